/*
 * Stand-in for ExoPlayer r1's GeobMetadata (ExoPlayer r1 is not served): an ID3 encapsulated
 * object frame.
 */
package com.google.android.exoplayer.metadata;

public class GeobMetadata {
    public static final String TYPE = "GEOB";

    public final String mimeType;
    public final String filename;
    public final String description;

    /**
     * Holds no data bytes, unlike the library's frame.
     */
    public GeobMetadata(String mimeType, String filename, String description) {
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
    }
}

/*
 * Stand-in for ExoPlayer r1's PrivMetadata (ExoPlayer r1 is not served): an ID3 private frame.
 */
package com.google.android.exoplayer.metadata;

public class PrivMetadata {
    public static final String TYPE = "PRIV";

    public final String owner;

    /**
     * Holds no private bytes, unlike the library's frame.
     */
    public PrivMetadata(String owner) {
        this.owner = owner;
    }
}

/*
 * Stand-in for ExoPlayer r1's Extractor (ExoPlayer r1 is not served): reads a container format.
 */
package com.google.android.exoplayer.extractor;

/**
 * The library's Extractor declares no getMimeType.
 */
public interface Extractor {
    /**
     * The media type of what it reads, such as video/mp4.
     */
    String getMimeType();
}

/*
 * Stand-in for ExoPlayer r1's Mp4Extractor (ExoPlayer r1 is not served).
 */
package com.google.android.exoplayer.extractor.mp4;

import com.google.android.exoplayer.extractor.Extractor;

public final class Mp4Extractor implements Extractor {
    @Override
    public String getMimeType() {
        return "video/mp4";
    }
}

/*
 * Stand-in for ExoPlayer r1's AudioCapabilities (ExoPlayer r1 is not served): the encodings and
 * channel count that the audio output takes.
 */
package com.google.android.exoplayer.audio;

import java.util.Arrays;

public final class AudioCapabilities {
    private final int[] mSupportedEncodings;
    private final int mMaxChannelCount;

    public AudioCapabilities(int[] supportedEncodings, int maxChannelCount) {
        mSupportedEncodings = supportedEncodings.clone();
        Arrays.sort(mSupportedEncodings);
        mMaxChannelCount = maxChannelCount;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AudioCapabilities)) {
            return false;
        }
        AudioCapabilities that = (AudioCapabilities) other;
        return Arrays.equals(mSupportedEncodings, that.mSupportedEncodings) && mMaxChannelCount == that.mMaxChannelCount;
    }

    @Override
    public int hashCode() {
        return mMaxChannelCount + 31 * Arrays.hashCode(mSupportedEncodings);
    }
}

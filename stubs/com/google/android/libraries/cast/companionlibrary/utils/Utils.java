/*
 * Stand-in for the Cast Companion Library's Utils (the library is not served): a MediaInfo as a
 * Bundle, to hand on to a screen.
 */
package com.google.android.libraries.cast.companionlibrary.utils;

import android.os.Bundle;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

public class Utils {
    public static final String KEY_URL = "movie-urls";
    public static final String KEY_CONTENT_TYPE = "content-type";
    public static final String KEY_STREAM_TYPE = "stream-type";

    /**
     * Null for a null MediaInfo.
     */
    public static Bundle mediaInfoToBundle(MediaInfo info) {
        if (info == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, info.getContentId());
        bundle.putString(KEY_CONTENT_TYPE, info.getContentType());
        bundle.putInt(KEY_STREAM_TYPE, info.getStreamType());
        // The library's Utils also keeps more of the metadata, such as subtitle and images.
        if (info.getMetadata() != null) {
            bundle.putString(MediaMetadata.KEY_TITLE, info.getMetadata().getString(MediaMetadata.KEY_TITLE));
        }
        return bundle;
    }
}

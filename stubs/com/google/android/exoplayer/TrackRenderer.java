/*
 * Stand-in for ExoPlayer r1's renderers (ExoPlayer r1 is not served): one track of a media, known
 * by its URI and type; it takes the surface it is given and decodes nothing.
 */
package com.google.android.exoplayer;

import android.net.Uri;

public class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
    public static final int MSG_SET_SURFACE = 1;

    private final Uri mUri;
    private final String mMimeType;

    public TrackRenderer(Uri uri, String mimeType) {
        mUri = uri;
        mMimeType = mimeType;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getMimeType() {
        return mMimeType;
    }

    @Override
    public void handleMessage(int messageType, Object message) {
    }
}

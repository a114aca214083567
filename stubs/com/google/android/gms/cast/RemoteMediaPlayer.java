/*
 * Stand-in for the Cast SDK's RemoteMediaPlayer (play-services-cast is not served): the player on
 * the cast device, as VideoCastManager's stand-in keeps it.
 */
package com.google.android.gms.cast;

public class RemoteMediaPlayer {
    private MediaInfo mMediaInfo;
    /**
     * Idle from the start, where the Cast SDK gives null until a status arrives.
     */
    private MediaStatus mMediaStatus = new MediaStatus(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_NONE);

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public MediaStatus getMediaStatus() {
        return mMediaStatus;
    }

    public void setMedia(MediaInfo mediaInfo, MediaStatus mediaStatus) {
        mMediaInfo = mediaInfo;
        mMediaStatus = mediaStatus;
    }
}

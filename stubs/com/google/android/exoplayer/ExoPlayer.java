/*
 * Stand-in for ExoPlayer r1 (not served), the media renderer: it decodes nothing. prepare reads the
 * renderers' media, and the player then runs through its states and its position by the clock, as
 * the real one does, telling its listeners of each state.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);
    }

    /**
     * A renderer or other part that takes messages from the player, such as a surface to draw on.
     */
    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    void addListener(Listener listener);

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void release();

    int getPlaybackState();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);

    final class Factory {
        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            // rendererCount is ignored here; the library builds its player for that many
            // renderers.
            return new ClockPlayer();
        }
    }

    final class ClockPlayer implements ExoPlayer {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<>();
        private TrackRenderer[] mRenderers;
        private int mState = STATE_IDLE;
        private boolean mPlayWhenReady;
        private long mPosition;
        private long mPlayingSince;

        @Override
        public void addListener(Listener listener) {
            mListeners.add(listener);
        }

        @Override
        public void prepare(TrackRenderer... renderers) {
            mRenderers = renderers;
            setState(STATE_PREPARING);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mState != STATE_PREPARING) {
                        return;
                    }
                    for (TrackRenderer renderer : mRenderers) {
                        if (renderer.getUri() == null || renderer.getUri().getScheme() == null) {
                            mState = STATE_IDLE;
                            for (Listener listener : mListeners) {
                                listener.onPlayerError(new ExoPlaybackException("Can't read " + renderer.getUri()));
                            }
                            return;
                        }
                    }
                    mPlayingSince = SystemClock.elapsedRealtime();
                    // Skips BUFFERING, and never reaches ENDED, unlike the real player.
                    setState(STATE_READY);
                }
            });
        }

        private void setState(int state) {
            mState = state;
            for (Listener listener : mListeners) {
                listener.onPlayerStateChanged(mPlayWhenReady, state);
            }
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            if (mPlayWhenReady != playWhenReady) {
                mPosition = getCurrentPosition();
                mPlayingSince = SystemClock.elapsedRealtime();
                mPlayWhenReady = playWhenReady;
                setState(mState);
            }
        }

        @Override
        public boolean getPlayWhenReady() {
            return mPlayWhenReady;
        }

        @Override
        public void seekTo(long positionMs) {
            mPosition = positionMs;
            mPlayingSince = SystemClock.elapsedRealtime();
        }

        @Override
        public void release() {
            mPosition = getCurrentPosition();
            setState(STATE_IDLE);
            mListeners.clear();
            mRenderers = null;
        }

        @Override
        public int getPlaybackState() {
            return mState;
        }

        @Override
        public long getCurrentPosition() {
            if (mState == STATE_READY && mPlayWhenReady) {
                return mPosition + SystemClock.elapsedRealtime() - mPlayingSince;
            }
            return mPosition;
        }

        /**
         * Unknown: nothing is decoded, so no stream's length is read.
         */
        @Override
        public long getDuration() {
            return -1;
        }

        @Override
        public int getBufferedPercentage() {
            return mState == STATE_READY ? 100 : 0;
        }

        @Override
        public void sendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
            // Runs later on the main looper; the real player delivers on its playback thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(target, messageType, message);
                }
            });
        }

        @Override
        public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
            // Runs at once on the caller's thread; the real player waits for its playback thread.
            deliver(target, messageType, message);
        }

        private void deliver(ExoPlayerComponent target, int messageType, Object message) {
            try {
                target.handleMessage(messageType, message);
            } catch (ExoPlaybackException e) {
                for (Listener listener : mListeners) {
                    listener.onPlayerError(e);
                }
            }
        }
    }
}

/*
 * Calls go in this order: construct with a RendererBuilder, register listeners and a surface, then
 * prepare, which asks the builder for renderers; the builder answers through onRenderers or
 * onRenderersError. mRenderers and mSurface are the shared state: surface changes reach the
 * renderers only once mRenderers is set, and onRenderers replays the stored surface. ExoPlayer's
 * own state changes and errors come back through onPlayerStateChanged and onPlayerError and fan
 * out to every added Listener. release ends the player for good.
 */
package nl.dortadex.widget.exo;

import android.view.Surface;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.TrackRenderer;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps ExoPlayer for StreamActivity: a RendererBuilder makes the renderers for the stream, the
 * player plays them on the surface it is given and passes its states and errors on to the
 * listeners.
 */
public class Player implements ExoPlayer.Listener {

    /**
     * Builds the renderers of one stream and hands them to the player, or an error.
     */
    public interface RendererBuilder {
        void buildRenderers(Player player);

        void cancel();
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
    }

    public interface InfoListener {
        void onRenderersBuilt(TrackRenderer[] renderers);
    }

    public interface InternalErrorListener {
        void onRendererInitializationError(Exception e);
    }

    public interface TextListener {
        void onText(String text);
    }

    public interface Id3MetadataListener {
        void onId3Metadata(Map<String, Object> metadata);
    }

    private final RendererBuilder mRendererBuilder;
    private final ExoPlayer mPlayer;
    /**
     * A copy-on-write list, so a listener added while the others are being called doesn't break
     * the loop that calls them.
     */
    private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<>();
    private InfoListener mInfoListener;
    private InternalErrorListener mInternalErrorListener;
    private TextListener mTextListener;
    private Id3MetadataListener mId3MetadataListener;
    private TrackRenderer[] mRenderers;
    private Surface mSurface;
    private boolean mBackgrounded;

    public Player(RendererBuilder rendererBuilder) {
        mRendererBuilder = rendererBuilder;
        mPlayer = ExoPlayer.Factory.newInstance(1);
        // Routes ExoPlayer's state changes and errors to onPlayerStateChanged and onPlayerError
        // below.
        mPlayer.addListener(this);
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void setInfoListener(InfoListener listener) {
        mInfoListener = listener;
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        mInternalErrorListener = listener;
    }

    public void setTextListener(TextListener listener) {
        mTextListener = listener;
    }

    public void setMetadataListener(Id3MetadataListener listener) {
        mId3MetadataListener = listener;
    }

    /**
     * Controls for a MediaController: play, pause and seek on this player.
     */
    public MediaController.MediaPlayerControl getPlayerControl() {
        return new MediaController.MediaPlayerControl() {
            @Override
            public void start() {
                mPlayer.setPlayWhenReady(true);
            }

            @Override
            public void pause() {
                mPlayer.setPlayWhenReady(false);
            }

            @Override
            public int getDuration() {
                // Duration and position are milliseconds from ExoPlayer, narrowed to int as
                // MediaPlayerControl expects.
                return (int) mPlayer.getDuration();
            }

            @Override
            public int getCurrentPosition() {
                return (int) mPlayer.getCurrentPosition();
            }

            @Override
            public void seekTo(int position) {
                mPlayer.seekTo(position);
            }

            @Override
            public boolean isPlaying() {
                // Reports the play-when-ready flag, so the controller shows playing even while the
                // stream is still buffering.
                return mPlayer.getPlayWhenReady();
            }

            @Override
            public int getBufferPercentage() {
                return mPlayer.getBufferedPercentage();
            }

            @Override
            public boolean canPause() {
                return true;
            }

            @Override
            public boolean canSeekBackward() {
                return true;
            }

            @Override
            public boolean canSeekForward() {
                return true;
            }

            @Override
            public int getAudioSessionId() {
                return 0;
            }
        };
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        // Not blocking: the renderers get the surface later on ExoPlayer's own thread; if none are
        // built yet it is only stored.
        pushSurface(false);
    }

    /**
     * Takes the surface away from the renderers before the surface goes.
     */
    public void blockingClearSurface() {
        mSurface = null;
        pushSurface(true);
    }

    private void pushSurface(boolean blocking) {
        // Before prepare has produced renderers there is no one to tell; onRenderers sends the
        // stored surface then.
        if (mRenderers == null) {
            return;
        }
        for (TrackRenderer renderer : mRenderers) {
            if (blocking) {
                // blockingSendMessage waits until the renderer has handled the message, whereas
                // sendMessage returns at once.
                mPlayer.blockingSendMessage(renderer, TrackRenderer.MSG_SET_SURFACE, mSurface);
            } else {
                mPlayer.sendMessage(renderer, TrackRenderer.MSG_SET_SURFACE, mSurface);
            }
        }
    }

    /**
     * In the background the video isn't drawn; the sound goes on.
     */
    public void setBackgrounded(boolean backgrounded) {
        // A call with the current value does nothing.
        if (mBackgrounded != backgrounded) {
            mBackgrounded = backgrounded;
            if (backgrounded) {
                blockingClearSurface();
            } else {
                pushSurface(false);
            }
        }
    }

    public void prepare() {
        // Forgets the old renderers first, so a surface change while the new ones are built isn't
        // sent to renderers that are about to go.
        mRenderers = null;
        // Stops an earlier build that may still be running before a new one starts.
        mRendererBuilder.cancel();
        mRendererBuilder.buildRenderers(this);
    }

    /**
     * Called by the RendererBuilder with the stream's renderers.
     */
    void onRenderers(TrackRenderer... renderers) {
        mRenderers = renderers;
        if (mInfoListener != null) {
            mInfoListener.onRenderersBuilt(renderers);
        }
        // The surface goes to the new renderers before ExoPlayer is prepared with them.
        pushSurface(false);
        mPlayer.prepare(renderers);
    }

    /**
     * Called by the RendererBuilder when it can't build the renderers.
     */
    void onRenderersError(Exception e) {
        // A build error reaches both the internal error listener and every Listener, whereas a
        // playback error in onPlayerError goes only to the Listeners.
        if (mInternalErrorListener != null) {
            mInternalErrorListener.onRendererInitializationError(e);
        }
        for (Listener listener : mListeners) {
            listener.onError(e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayer.setPlayWhenReady(playWhenReady);
    }

    public void seekTo(long positionMs) {
        mPlayer.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public void release() {
        mRendererBuilder.cancel();
        mSurface = null;
        // A released ExoPlayer can't be prepared again, so playing after this needs a new Player.
        mPlayer.release();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        for (Listener listener : mListeners) {
            listener.onStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        for (Listener listener : mListeners) {
            listener.onError(e);
        }
    }
}

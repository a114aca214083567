/*
 * Registered on a Player as its Listener, InfoListener and InternalErrorListener, it writes each
 * callback to the debug log, and errors to the error log with their stack trace. Call startSession
 * before playback: until then the start time is 0, so times are counted from the device's boot.
 */
package nl.dortadex.widget;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.TrackRenderer;

import nl.dortadex.widget.exo.Player;

/**
 * Logs what the player does, with the time since the session started.
 */
public class EventLogger implements Player.Listener, Player.InfoListener, Player.InternalErrorListener {
    private static final String TAG = "EventLogger";

    private long mSessionStartTimeMs;

    public void startSession() {
        mSessionStartTimeMs = SystemClock.elapsedRealtime();
        Log.d(TAG, "start [0]");
    }

    public void endSession() {
        Log.d(TAG, "end [" + getSessionTimeString() + "]");
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
        // The state is shortened to one letter by getStateString, e.g. "state [3.50, true, R]".
        Log.d(TAG, "state [" + getSessionTimeString() + ", " + playWhenReady + ", " + getStateString(state) + "]");
    }

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "playerFailed [" + getSessionTimeString() + "]", e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + ", " + pixelWidthHeightRatio + "]");
    }

    @Override
    public void onRenderersBuilt(TrackRenderer[] renderers) {
        // One log line per renderer that the builder produced.
        for (TrackRenderer renderer : renderers) {
            Log.d(TAG, "renderer [" + getSessionTimeString() + ", " + renderer.getMimeType() + ", " + renderer.getUri() + "]");
        }
    }

    @Override
    public void onRendererInitializationError(Exception e) {
        Log.e(TAG, "internalError [" + getSessionTimeString() + ", rendererInitError]", e);
    }

    private String getSessionTimeString() {
        // Seconds with two decimals: 1234 ms after startSession gives "1.23"; the default locale
        // picks the decimal sign, so it can be "1,23".
        return String.format("%.2f", (SystemClock.elapsedRealtime() - mSessionStartTimeMs) / 1000f);
    }

    private static String getStateString(int state) {
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
                return "B";
            case ExoPlayer.STATE_ENDED:
                return "E";
            case ExoPlayer.STATE_IDLE:
                return "I";
            case ExoPlayer.STATE_PREPARING:
                return "P";
            case ExoPlayer.STATE_READY:
                return "R";
            default:
                // Any state outside the five known ones logs as "?".
                return "?";
        }
    }
}

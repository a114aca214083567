/*
 * Wraps a VideoCastManager so the app can start, pause, stop and follow media on a cast receiver
 * while keeping a MiniController widget in step with the remote player. Callers pass a VideoIntent
 * to startCastVideo. If a device is selected but its receiver application has not connected yet,
 * the MediaInfo and start position are parked until the consumer's onApplicationConnected runs
 * onCastConnected, which loads them. The inner consumer reacts to metadata and player-status
 * callbacks by refreshing the mini controller, notifying metadata listeners and one-shot start
 * listeners, and running a one-second timer that pushes position and duration to the controller
 * during VOD playback. The selected device, the connected flag, the video type and the last URL
 * live in fields of the single shared instance.
 */
package nl.dortadex.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.media.MediaRouter;
import android.util.Log;
import android.view.View;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import nl.dortadex.R;
import nl.dortadex.cast.widget.MiniController;
import nl.dortadex.manager.ga.TrackingManager;

import timber.log.Timber;

public class CastFacade {

    private static final String TAG = "CastStateMachine";

    public static final String MIME_HLS = "application/vnd.apple.mpegurl";
    /**
     * Metadata key under which a MediaInfo carries its stream URL; setVideoUrl copies that value
     * into mUrl.
     */
    private static final String ARG_VIDEO_URL = "arg_videoUrl";

    public static final String ARG_USER_TOKEN = "arg_userToken";

    /**
     * Metadata key whose int value is TYPE_LIVE or TYPE_VOD; resumeCasting and each non-idle
     * status update read it into mVideoType.
     */
    public static final String ARG_VIDEO_TYPE = "arg_videoType";

    public static final String CAST_RECEIVER_ID = "CE02CE03";

    public static final double VOLUME_INCREMENT = 0.05;

    /**
     * Built on the first getInstance call and shared by every later caller, so every field below
     * is global to the app.
     */
    private static CastFacade mInstance;
    private VideoCastManager mCastManager;
    private Context mContext;
    private MiniController mMiniController;
    /**
     * Set by onDeviceSelected, or filled lazily from the route extras in getSelectedDevice; null
     * means no device is known.
     */
    private CastDevice mSelectedDevice;
    private MediaInfo mLastCreatedCreatedMediaInfo;
    private OnCastConnectedListener mOnCastConnectedListener;
    /**
     * Media parked by startCastVideo while the receiver app is still connecting. It is cleared
     * after onCastConnected loads it, on application disconnect, or when the device selection
     * becomes null.
     */
    private MediaInfo mPendingMediaInfo;
    /**
     * Created on the thread that builds the facade; UpdateSeekbarTask posts through it so widget
     * updates run on that thread rather than on the Timer's background thread.
     */
    private Handler mHandler;
    /**
     * Drives UpdateSeekbarTask once a second during VOD playback; it is cancelled on play/pause,
     * on non-playing states and on idle.
     */
    private Timer mSeekBarTimer;
    private OnCastStartListener mCastStartListener;
    private int mPendingMediaInfoStartPosition;
    /**
     * True from onApplicationConnected until a connection failure, an application disconnect or a
     * null device selection; startCastVideo uses it to choose between loading now and parking the
     * media.
     */
    private boolean mApplicationConnected;
    private String mUrl;
    /**
     * Stays VOD until remote metadata says otherwise. TYPE_LIVE keeps the seek-bar timer off and
     * turns a remote pause into a full stop.
     */
    private int mVideoType = TYPE_VOD;
    private boolean mUiVisible = true;
    private long mLastPosition = 0;

    public static final int TYPE_LIVE = 1;

    public static final int TYPE_VOD = 2;

    /**
     * Plain list, so duplicates are allowed and each registered copy is called.
     */
    private ArrayList<OnMetaDataUpdate> mListeners = new ArrayList<>();

    private CastFacade(Context context, VideoCastManager castManagerInstance) {
        mCastManager = castManagerInstance;
        mContext = context;

        // The consumer is registered once per instance, which is why construction goes only
        // through getInstance.
        mCastManager.addVideoCastConsumer(new FoxCastConsumer());
        mHandler = new Handler();
    }

    public static CastFacade getInstance(Context context) {
        // The null check is not synchronized, and later calls ignore their context argument and
        // return the instance built with the first one.
        if (mInstance == null) {
            mInstance = new CastFacade(context, VideoCastManager.getInstance());
        }
        return mInstance;
    }

    /**
     * Set the OnCastConnectedListener to get notifications when the device is connected.
     *
     * @param onCastConnectedListener
     */
    public void setOnCastConnectedListener(OnCastConnectedListener onCastConnectedListener) {
        this.mOnCastConnectedListener = onCastConnectedListener;
    }

    public OnCastConnectedListener getOnCastConnectedListener() {
        return mOnCastConnectedListener;
    }

    /**
     * Leaves mUrl unchanged when info or its metadata is null, so an earlier URL survives; only an
     * IDLE status in the consumer clears it.
     */
    public void setVideoUrl(MediaInfo info) throws TransientNetworkDisconnectionException, NoConnectionException {
        if (info != null && info.getMetadata() != null) {
            mUrl = info.getMetadata().getString(ARG_VIDEO_URL);
        }
    }

    /**
     * Set the OnCastStartListener to get notifications when casting has started
     *
     * @param onCastStartListener
     */
    public void setOnCastStartListener(OnCastStartListener onCastStartListener) {
        this.mCastStartListener = onCastStartListener;
    }

    public OnCastStartListener getOnCastStartListener() {
        return this.mCastStartListener;
    }


    public void setMiniController(MiniController miniController) {
        // A null argument is ignored and any earlier controller stays in place; a non-null one
        // replaces the field and is also registered with the cast manager.
        if (miniController != null) {
            this.mMiniController = miniController;
            mCastManager.addMiniController(this.mMiniController);
        }
    }

    public void removeMiniController(MiniController miniController) {
        // Only the controller currently held is removed, so an older widget passed in later cannot
        // detach the newer one.
        if (mMiniController == miniController && mMiniController != null) {
            mCastManager.removeMiniController(miniController);
            mMiniController = null;
        }
    }

    public void startCastVideo(final VideoIntent videoIntent, OnCastStartListener startListener) {
        // Same as the three-argument form with the start position at zero.
        startCastVideo(videoIntent, startListener, 0);
    }

    public void startCastVideo(final VideoIntent videoIntent, OnCastStartListener startListener, int startPositionMsec) {
        // A non-null listener replaces the stored one; passing null keeps whatever listener was
        // set before.
        if (startListener != null) {
            setOnCastStartListener(startListener);
        }
        try {
            MediaInfo mediaInfo = videoIntent.getMediaInfo(mContext.getApplicationContext());

            // Loads right away when the receiver app is connected or no device is known; the
            // loading UI and start listener run only in this branch.
            if (getSelectedDevice() == null || mApplicationConnected) {
                mCastManager.loadMedia(mediaInfo, true, startPositionMsec);
                onCastStartLoading(mediaInfo);
            } else {
                // Device selected but receiver app not yet connected: load once connected.
                mPendingMediaInfo = mediaInfo;
                mPendingMediaInfoStartPosition = startPositionMsec;
                onCastConnecting();
            }
        } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
            // Failures are only logged, and the start listener is not told about them.
            CastFacade.handleException(mContext, e);
        }
    }

    /**
     * Reached both when media is parked and when a device is selected. The controller switches to
     * a buffering placeholder only when parked media exists to take a title from, but the
     * connecting listener is told either way.
     */
    private void onCastConnecting() {
        if (mMiniController != null && mPendingMediaInfo != null) {

            mMiniController.setVisibility(View.VISIBLE);
            mMiniController.setPlaybackStatus(MediaStatus.PLAYER_STATE_BUFFERING, 0);
            mMiniController.setTitle(
                    mPendingMediaInfo.getMetadata() != null
                            ? mPendingMediaInfo.getMetadata().getString(MediaMetadata.KEY_TITLE)
                            : null);
            mMiniController.setSubtitle("Cast connecting message");
            mMiniController.setLoadingVisibility(true);
        }

        if (mOnCastConnectedListener != null) {
            mOnCastConnectedListener.onConnecting();
        }
    }

    /**
     * Parked media is cleared even when its load throws, so a failed load is not retried on a
     * later connection.
     */
    private void onCastConnected() {
        if (mPendingMediaInfo != null) {
            try {
                mCastManager.loadMedia(mPendingMediaInfo, true, mPendingMediaInfoStartPosition);
            } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
                CastFacade.handleException(mContext, e);
            }
            mPendingMediaInfo = null;
            mPendingMediaInfoStartPosition = 0;
        }

        if (mOnCastConnectedListener != null) {
            mOnCastConnectedListener.onConnected();
            // Dropping the listener makes it one-shot, so a caller must set it again to hear about
            // the next connection.
            mOnCastConnectedListener = null;
        }

        TrackingManager.sendEvent(3, "chromecast", "connect with chromecast");
    }

    /**
     * The subtitle shows the selected device's friendly name only when a device is known. The
     * first metadata image, if any, becomes the icon.
     */
    private void onCastStartLoading(final MediaInfo mediaInfo) {
        if (mMiniController != null) {
            mMiniController.setVisibility(View.VISIBLE);
            mMiniController.setTitle(mediaInfo.getMetadata() != null ? mediaInfo.getMetadata().getString(MediaMetadata.KEY_TITLE) : null);
            CastDevice device = getSelectedDevice();
            if (device != null) {
                mMiniController.setSubtitle("Casten naar " + device.getFriendlyName());
            }

            if (mediaInfo.getMetadata() != null && mediaInfo.getMetadata().getImages().size() > 0) {
                mMiniController.setIcon(mediaInfo.getMetadata().getImages().get(0).getUrl());
            }
            mMiniController.setLoadingVisibility(true);
        }
        if (mCastStartListener != null) {
            mCastStartListener.onCastStartLoading(mediaInfo);
        }
    }

    /**
     * Returns null when there is no remote player. As a side effect it refreshes mUrl from the
     * returned media's metadata, and any failure there is only printed.
     */
    public MediaInfo getCurrentMediaInfo() {
        MediaInfo mediaInfo = null;
        if (mCastManager.getRemoteMediaPlayer() != null) {
            mediaInfo = mCastManager.getRemoteMediaPlayer().getMediaInfo();
            try {
                setVideoUrl(mediaInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mediaInfo;
    }

    public Bundle getCurrentMediaInfoWrapper() {
        // Converts the same MediaInfo into a Bundle through the companion library's helper.
        return Utils.mediaInfoToBundle(getCurrentMediaInfo());
    }

    public MediaInfo getLastCreatedMediaInfo() {
        return mLastCreatedCreatedMediaInfo;
    }

    /**
     * Reports whether the receiver has a non-idle player and syncs the mini controller to match:
     * hidden when disconnected or idle, otherwise filled with the remote title, icon and device
     * subtitle.
     */
    public boolean resumeCasting() {
        boolean isMediaPlaying = false;
        Timber.i("CastUtils:  resumeCasting");
        // Any state other than IDLE counts as playing, so PAUSED and BUFFERING also return true.
        if (mCastManager.isConnected() && mCastManager.getPlaybackStatus() != MediaStatus.PLAYER_STATE_IDLE) {
            isMediaPlaying = true;
        }

        if (mCastManager.isConnected()) {
            if (mMiniController != null) {
                Context context = mMiniController.getContext();
                try {
                    MediaInfo info = mCastManager.getRemoteMediaInformation();
                    if (!isMediaPlaying) {
                        mMiniController.setVisibility(View.GONE);
                        Log.e(TAG, "Hide mini because: INFO == null");
                    } else {
                        setVideoUrl(info);
                        // The video type is read before setControllerData so later status updates
                        // and the seek-bar timer use it; if the metadata is null, the exception is
                        // caught and logged.
                        mVideoType = info.getMetadata().getInt(ARG_VIDEO_TYPE);
                        setControllerData(info, false);
                    }
                } catch (Exception e) {
                    CastFacade.handleException(context, e);
                }
            }
        } else {
            if (mMiniController != null) {
                Log.e(TAG, "Hide mini because: NOT CONNECTED");
                hideMediaController(mMiniController);
            }
        }

        return isMediaPlaying;
    }

    /**
     * Requires mMiniController to be set and a device to be selected, because both are
     * dereferenced without checks. isLoading drives the spinner; status handlers pass true for
     * every state except PLAYING and PAUSED.
     */
    public void setControllerData(MediaInfo info, boolean isLoading) throws TransientNetworkDisconnectionException, NoConnectionException {
        setVideoUrl(info);

        if (info.getMetadata() != null) {
            mMiniController.setTitle(info.getMetadata().getString(MediaMetadata.KEY_TITLE));
            if (info.getMetadata().getImages().size() > 0) {
                mMiniController.setIcon(info.getMetadata().getImages().get(0).getUrl());
            }
        }
        // The subtitle comes from a string resource formatted with the selected device's friendly
        // name.
        mMiniController.setSubtitle(mContext.getString(R.string.cast_casting_message, getSelectedDevice().getFriendlyName()));
        mMiniController.setLoadingVisibility(isLoading);
    }

    private void hideMediaController(MiniController miniController) {
        if (miniController != null) {
            mMiniController.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the two companion-library connection exceptions to short messages and anything else to
     * a generic one, then only writes that message to the error log.
     */
    public static void handleException(Context context, Exception e) {
        String message = null;
        if (e instanceof TransientNetworkDisconnectionException) {
            message = "Temporary loss of connectivity";
        } else if (e instanceof NoConnectionException) {
            message = "Connection gone";
        } else {
            message = "Action failed";
        }
        if (message != null && message.length() > 0) {
            Log.e(TAG, "handledException: " + message);
        }
    }

    public void playPause(View v, boolean override) {
        try {
            // With override false the toggle always happens. With override true it happens only
            // when the remote media is not paused, so that call can pause but never resume.
            if (!override || !mCastManager.isRemoteMediaPaused()) {
                // The timer stops before the toggle; a later PLAYING status update restarts it.
                stopTrickplayTimer();
                mCastManager.onPlayPauseClicked(v);
            }
        } catch (Exception e) {
            CastFacade.handleException(mMiniController.getContext(), e);
        }
    }

    /**
     * Stops remote playback, hides the controller and removes the remote control client. If a step
     * throws, the remaining steps are skipped and the failure is logged.
     */
    public void stop() {
        try {
            mCastManager.stop();
            if (mMiniController != null) {
                mMiniController.setVisibility(View.GONE);
            }
            mCastManager.removeRemoteControlClient();
        } catch (Exception e) {
            CastFacade.handleException(mContext, e);
        }
    }

    /**
     * When nothing is cached and the current route is not the default one, the device is read from the
     * route extras and cached. The result can still be null.
     */
    private CastDevice getSelectedDevice() {
        // Fall back to the device stored in the current route's extras.
        if (mSelectedDevice == null && !mCastManager.getRouteInfo().isDefault()) {
            mSelectedDevice = CastDevice.getFromBundle(mCastManager.getRouteInfo().getExtras());
        }
        return mSelectedDevice;
    }

    public void playLocal(long position) {
    }

    private void stopTrickplayTimer() {
        // Only VOD uses the timer, so for live the cancel is skipped. A cancelled java.util.Timer
        // cannot be scheduled again, which is why restartTrickplayTimer builds a new one.
        if (mVideoType == TYPE_VOD && mSeekBarTimer != null) {
            mSeekBarTimer.cancel();
        }
    }

    private void restartTrickplayTimer() {
        if (mVideoType == TYPE_VOD) {
            stopTrickplayTimer();
            mSeekBarTimer = new Timer();
            // First tick after 100 ms, then every 1000 ms at a fixed rate.
            mSeekBarTimer.scheduleAtFixedRate(new UpdateSeekbarTask(), 100, 1000);
        }
    }

    /**
     * Runs on the Timer thread and does no work there beyond posting to mHandler.
     */
    private class UpdateSeekbarTask extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMiniController != null && mCastManager.isConnected()) {

                        // Skipped while buffering, which leaves the last progress on screen.
                        if (mCastManager.getPlaybackStatus() != MediaStatus.PLAYER_STATE_BUFFERING) {
                            try {
                                long position = mCastManager.getCurrentMediaPosition();
                                long duration = mCastManager.getMediaDuration();

                                // Position and duration are long milliseconds narrowed to int, so
                                // values above Integer.MAX_VALUE, about 24.8 days, would wrap.
                                mMiniController.setProgress((int) position, (int) duration);

                                mLastPosition = position;
                            } catch (Exception e) {
                                CastFacade.handleException(mMiniController.getContext(), e);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives every VideoCastConsumer callback from the cast manager. Most callbacks are only
     * logged or empty; the others update the connection flags, the parked media and the mini
     * controller.
     */
    private class FoxCastConsumer implements VideoCastConsumer {

        @Override
        public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
            Timber.i("CastUtils: onApplicationConnected");
            // Setting the flag before onCastConnected means a startCastVideo call made from the
            // connected listener loads directly instead of being parked again.
            mApplicationConnected = true;
            onCastConnected();
        }

        @Override
        public void onApplicationConnectionFailed(int errorCode) {
            Timber.i("CastUtils: onApplicationConnectionFailed");
            mApplicationConnected = false;
        }

        @Override
        public void onApplicationStopFailed(int errorCode) {
            Timber.i("CastUtils: onApplicationStopFailed");
        }

        @Override
        public void onApplicationStatusChanged(String appStatus) {
            Timber.i("CastUtils: onApplicationStatusChanged: " + appStatus + ", status " + mCastManager.getPlaybackStatus());
            // When the receiver reports the literal status "Ready To Cast" while media is still
            // parked, the connecting placeholder from onCastConnecting is hidden.
            if ("Ready To Cast".equals(appStatus) && mPendingMediaInfo != null) {
                hideMediaController(mMiniController);
            }
        }

        @Override
        public void onVolumeChanged(double value, boolean isMute) {
        }

        @Override
        public void onApplicationDisconnected(int errorCode) {
            Timber.i("CastUtils: onApplicationDisconnected: " + errorCode +
                    ", has mMiniController? " + (mMiniController == null ? "no" : "yes"));
            // Resets everything tied to the receiver session so a later connection starts clean
            // and cannot load stale parked media.
            if (mMiniController != null) {
                mMiniController.setVisibility(View.GONE);
            }
            mPendingMediaInfo = null;
            mPendingMediaInfoStartPosition = 0;
            mApplicationConnected = false;
        }

        @Override
        public void onRemoteMediaPlayerMetadataUpdated() {

            Timber.i("CastUtils: onRemoteMediaPlayerMetadataUpdated: has mMiniController? " +
                    (mMiniController == null ? "no" : "yes"));

            // With no mini controller registered nothing happens here, and metadata listeners are
            // not notified either.
            if (mMiniController != null) {
                try {

                    MediaInfo info = mCastManager.getRemoteMediaInformation();

                    // Listeners are called before the null check below, so they may receive null.
                    for (OnMetaDataUpdate listener : mListeners) {
                        listener.onUpdate(info);
                    }

                    setVideoUrl(info);

                    if (info != null) {
                        int status = mCastManager.getRemoteMediaPlayer().getMediaStatus().getPlayerState();
                        // The spinner stays on for every state except PLAYING and PAUSED; for
                        // example, BUFFERING passes true.
                        setControllerData(info, !(status == MediaStatus.PLAYER_STATE_PLAYING || status == MediaStatus.PLAYER_STATE_PAUSED));
                    }
                } catch (Exception e) {
                    CastFacade.handleException(mContext, e);
                }
            }
        }

        @Override
        public void onRemoteMediaPlayerStatusUpdated() {

            int state = mCastManager.getRemoteMediaPlayer().getMediaStatus().getPlayerState();

            // Pausing a live stream ends it: stop() halts remote playback and hides the controller
            // before the updates below run.
            if (state == MediaStatus.PLAYER_STATE_PAUSED && mVideoType == TYPE_LIVE) {
                stop();
            }

            if (mMiniController != null) {
                if (state == MediaStatus.PLAYER_STATE_IDLE) {

                    // IDLE always clears the cached URL. Only the FINISHED idle reason also hides
                    // the controller and passes null to listeners; other idle reasons, such as an
                    // error or interruption, leave the controller visible.
                    mUrl = null;

                    if (MediaStatus.IDLE_REASON_FINISHED == mCastManager.getRemoteMediaPlayer().getMediaStatus().getIdleReason()) {
                        mMiniController.setVisibility(View.GONE);

                        for (OnMetaDataUpdate listener : mListeners) {
                            listener.onUpdate(null);
                        }

                    }
                    stopTrickplayTimer();

                } else {
                    MediaInfo info = null;
                    try {
                        info = mCastManager.getRemoteMediaInformation();
                        if (info != null) {
                            // The type is refreshed on each non-idle update before the timer
                            // decision below, so a switch between live and VOD items takes effect
                            // on that same update.
                            mVideoType = info.getMetadata().getInt(ARG_VIDEO_TYPE);

                            if (mMiniController != null) {
                                setControllerData(info, !(state == MediaStatus.PLAYER_STATE_PLAYING || state == MediaStatus.PLAYER_STATE_PAUSED));
                            }
                        }
                    } catch (Exception e) {
                        CastFacade.handleException(mMiniController.getContext(), e);
                    }

                    Timber.i("CastUtils: playerState = " + state + ", videoType: " + mVideoType);

                    // For VOD, PLAYING restarts the seek-bar timer and every other non-idle state
                    // stops it; live streams never start it.
                    if (mVideoType == TYPE_VOD) {
                        if (state == MediaStatus.PLAYER_STATE_PLAYING) {
                            restartTrickplayTimer();
                        } else {
                            stopTrickplayTimer();
                            if (state == MediaStatus.PLAYER_STATE_PAUSED || mMiniController == null) {

                            } else {
                            }
                        }
                    }

                    if (mCastStartListener != null && state == MediaStatus.PLAYER_STATE_BUFFERING) {
                        Log.d(TAG, "Buffering....");
                    }

                    // The start listener fires on the first PLAYING status after it was set and is
                    // then cleared. If the media lookup failed, it is cleared without being
                    // called.
                    if (mCastStartListener != null && state == MediaStatus.PLAYER_STATE_PLAYING) {
                        Log.e(TAG, "On start listener");
                        if (info != null) {
                            mCastStartListener.onCastStartPlaying(info);
                        }
                        mCastStartListener = null;
                    }
                    // Passes the raw player state with no idle reason, so the controller's
                    // play/pause icon follows every non-idle update.
                    mMiniController.setPlaybackStatus(state, 0);
                }
            }
        }

        @Override
        public void onNamespaceRemoved() {
        }

        @Override
        public void onReconnectionStatusChanged(int status) {
        }

        @Override
        public void onDeviceSelected(CastDevice device) {
            // A null device clears the connected flag and parked media. A real device is cached,
            // so getSelectedDevice returns it without reading route extras, and the connecting UI
            // starts.
            mSelectedDevice = device;
            if (mSelectedDevice == null) {
                mApplicationConnected = false;
                mPendingMediaInfo = null;
                mPendingMediaInfoStartPosition = 0;
            } else {
                onCastConnecting();
            }
        }

        @Override
        public void onDataMessageSendFailed(int errorCode) {
        }

        @Override
        public void onDataMessageReceived(String message) {
            Timber.i("CastUtils: onDataMessageReceived: " + message);
        }

        @Override
        public void onConnected() {
            Timber.i("CastUtils: onConnected");
        }

        @Override
        public void onConnectionSuspended(int cause) {
            Timber.i("CastUtils: onConnectionSuspended: " + cause);
        }

        @Override
        public void onDisconnected() {
            // Only hides the controller and reports the event; the session flags are reset in
            // onApplicationDisconnected and onDeviceSelected instead.
            if (mMiniController != null) {
                mMiniController.setVisibility(View.GONE);
            }
            TrackingManager.sendEvent(3, "chromecast", "disconnect chromecast");

        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            Timber.i("CastUtils: onConnectionFailed: " + result);
        }

        @Override
        public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
            Timber.i("CastUtils: onCastDeviceDetected");
            // A newly detected device hides the controller only when no connection exists, so a
            // running session keeps its widget.
            if (!mCastManager.isConnected()) {
                hideMediaController(mMiniController);
            }
        }

        @Override
        public void onCastAvailabilityChanged(boolean castPresent) {
            Timber.i("CastUtils: onCastAvailabilityChanged: " + (castPresent ? "available" : "not available"));
        }

        @Override
        public void onConnectivityRecovered() {
            Timber.i("CastUtils: onConnectivityRecovered");
        }

        @Override
        public void onUiVisibilityChanged(boolean visible) {
            mUiVisible = visible;
        }

        @Override
        public void onFailed(int resourceId, int statusCode) {
            Timber.i("CastUtils: onFailed, i: " + resourceId + " i2: " + statusCode);
        }

        @Override
        public void onTextTrackStyleChanged(TextTrackStyle textTrackStyle) {
        }

        @Override
        public void onTextTrackEnabledChanged(boolean isEnabled) {
        }

        @Override
        public void onTextTrackLocaleChanged(Locale locale) {
        }

        @Override
        public void onMediaLoadResult(int statusCode) {
        }

        @Override
        public void onMediaQueueUpdated(List<MediaQueueItem> queueItems, MediaQueueItem item, int repeatMode, boolean shuffle) {
        }

        @Override
        public void onRemoteMediaPreloadStatusUpdated(MediaQueueItem item) {
        }

        @Override
        public void onRemoteMediaPlayerQueueStatusUpdated(List<MediaQueueItem> queueItems, MediaQueueItem item, int repeatMode, boolean shuffle) {
        }


        @Override
        public void onUpcomingPlayClicked(View upcomingView, MediaQueueItem upcomingItem) {

        }

        @Override
        public void onUpcomingStopClicked(View upcomingView, MediaQueueItem upcomingItem) {

        }

        @Override
        public void onMediaQueueOperationResult(int operationId, int statusCode) {

        }
    }

    public MiniController getMiniController() {
        return mMiniController;
    }

    /**
     * onConnecting can fire more than once, when media is parked and when a device is selected.
     * onConnected fires at most once per registration because the facade drops the listener
     * afterwards.
     */
    public interface OnCastConnectedListener {
        void onConnecting();

        void onConnected();
    }

    /**
     * onCastStartLoading fires only when startCastVideo loads directly, not for parked media
     * loaded after connecting. onCastStartPlaying fires once, on the first PLAYING status.
     */
    public interface OnCastStartListener {
        void onCastStartLoading(MediaInfo mediaInfo);

        void onCastStartPlaying(MediaInfo mediaInfo);
    }

    /**
     * Adding the same listener twice makes it fire twice, and a single remove drops only its first
     * occurrence.
     */
    public void addMetaDataListener(OnMetaDataUpdate listener) {
        mListeners.add(listener);
    }

    public void removeMetaDataListener(OnMetaDataUpdate listener) {
        mListeners.remove(listener);
    }

    /**
     * Receives the remote MediaInfo, which may be null, and is also called with null when playback
     * finishes.
     */
    public interface OnMetaDataUpdate {
        void onUpdate(MediaInfo info);
    }
}

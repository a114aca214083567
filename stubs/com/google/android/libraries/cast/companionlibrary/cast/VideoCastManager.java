/*
 * Stand-in for the Cast Companion Library's VideoCastManager (the library and the Cast SDK are not
 * served, and there is no cast device here). It plays the part of the device: onDeviceSelected
 * connects to a device that the host names, and the media loaded on it is kept and "played" by the
 * clock, with the consumers told of each change as the library tells them.
 */
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.media.MediaRouter;
import android.view.View;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

import java.util.ArrayList;
import java.util.List;

public class VideoCastManager {
    private static VideoCastManager sInstance;

    private final String mApplicationId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<VideoCastConsumer> mConsumers = new ArrayList<>();
    private CastDevice mDevice;
    private RemoteMediaPlayer mPlayer;
    private long mPosition;
    private long mPlayingSince;

    private VideoCastManager(String applicationId) {
        mApplicationId = applicationId;
    }

    public static synchronized VideoCastManager initialize(Context context, String applicationId,
                                                           Class<?> targetActivity, String dataNamespace) {
        // Only applicationId is kept; the library also uses targetActivity and dataNamespace,
        // which this stub ignores.
        if (sInstance == null) {
            sInstance = new VideoCastManager(applicationId);
        }
        return sInstance;
    }

    public static VideoCastManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("No VideoCastManager instance was found, did you forget to initialize it?");
        }
        return sInstance;
    }

    public void addVideoCastConsumer(VideoCastConsumer consumer) {
        mConsumers.add(consumer);
    }

    /**
     * The app's CastFacade fills its mini controller itself, so the manager keeps none.
     */
    public void addMiniController(View miniController) {
    }

    public void removeMiniController(View miniController) {
    }

    /**
     * A click on the button ends the cast; with no device connected there is nothing to choose, as
     * no device is found here.
     */
    public void addMediaRouterButton(View button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    onDeviceSelected(null);
                }
            }
        });
    }

    /**
     * Connects to the device and launches the receiver on it, or disconnects for null.
     */
    public void onDeviceSelected(CastDevice device) {
        // All callbacks fire before this returns, with wasLaunched always true; the library
        // connects asynchronously and reports later.
        mDevice = device;
        for (VideoCastConsumer consumer : new ArrayList<>(mConsumers)) {
            consumer.onDeviceSelected(device);
        }
        if (device != null) {
            mPlayer = new RemoteMediaPlayer();
            for (VideoCastConsumer consumer : new ArrayList<>(mConsumers)) {
                consumer.onConnected();
                consumer.onApplicationConnected(new ApplicationMetadata(), mApplicationId + "-session", true);
            }
        } else {
            mPlayer = null;
            for (VideoCastConsumer consumer : new ArrayList<>(mConsumers)) {
                consumer.onApplicationDisconnected(0);
                consumer.onDisconnected();
            }
        }
    }

    public boolean isConnected() {
        return mDevice != null;
    }

    public MediaRouter.RouteInfo getRouteInfo() {
        Bundle extras = new Bundle();
        if (mDevice == null) {
            return new MediaRouter.RouteInfo(true, extras);
        }
        mDevice.putInBundle(extras);
        return new MediaRouter.RouteInfo(false, extras);
    }

    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return mPlayer;
    }

    private void checkConnectivity() throws NoConnectionException {
        // This stub never throws TransientNetworkDisconnectionException; the library throws it
        // while a suspended connection is reconnecting.
        if (!isConnected()) {
            throw new NoConnectionException();
        }
    }

    /**
     * The device buffers, then plays (or holds, without autoPlay) from the given position.
     */
    public void loadMedia(final MediaInfo media, final boolean autoPlay, final int position)
            throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        mPosition = position;
        setStatus(media, MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.IDLE_REASON_NONE);
        notifyMetadata();
        // The device's answer comes on the next main-thread turn, not over the network; a later
        // load or a disconnect cancels it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null && mPlayer.getMediaInfo() == media) {
                    mPlayingSince = SystemClock.elapsedRealtime();
                    setStatus(media, autoPlay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
                }
            }
        });
    }

    private void setStatus(MediaInfo media, int state, int idleReason) {
        mPlayer.setMedia(media, new MediaStatus(state, idleReason));
        for (VideoCastConsumer consumer : new ArrayList<>(mConsumers)) {
            consumer.onRemoteMediaPlayerStatusUpdated();
        }
    }

    private void notifyMetadata() {
        for (VideoCastConsumer consumer : new ArrayList<>(mConsumers)) {
            consumer.onRemoteMediaPlayerMetadataUpdated();
        }
    }

    public int getPlaybackStatus() {
        return mPlayer == null ? MediaStatus.PLAYER_STATE_IDLE : mPlayer.getMediaStatus().getPlayerState();
    }

    public MediaInfo getRemoteMediaInformation() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return mPlayer.getMediaInfo();
    }

    public boolean isRemoteMediaPaused() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return getPlaybackStatus() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public void onPlayPauseClicked(View view) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        if (getPlaybackStatus() == MediaStatus.PLAYER_STATE_PLAYING) {
            mPosition = getCurrentMediaPosition();
            setStatus(mPlayer.getMediaInfo(), MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
        } else if (getPlaybackStatus() == MediaStatus.PLAYER_STATE_PAUSED) {
            mPlayingSince = SystemClock.elapsedRealtime();
            setStatus(mPlayer.getMediaInfo(), MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE);
        }
    }

    public void stop() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        mPosition = 0;
        setStatus(mPlayer.getMediaInfo(), MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_NONE);
    }

    /**
     * The phone's lock screen controls, which this host doesn't have.
     */
    public void removeRemoteControlClient() {
    }

    public long getCurrentMediaPosition() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        if (getPlaybackStatus() == MediaStatus.PLAYER_STATE_PLAYING) {
            return mPosition + SystemClock.elapsedRealtime() - mPlayingSince;
        }
        return mPosition;
    }

    /**
     * The stand-in device reads no media, so it knows no duration.
     */
    public long getMediaDuration() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return 0;
    }
}

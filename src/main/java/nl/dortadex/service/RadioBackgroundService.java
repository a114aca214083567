/*
 * Streams one audio URL with a MediaPlayer in a bound service and reports its state through
 * PREPARING, STARTED and STOPPED broadcasts. A client calls start(url), which requests audio
 * focus, resets the player and prepares it asynchronously; onPrepared then starts playback and
 * shows an ongoing notification. The notification's stop button and the noisy-audio receiver both
 * route back through RadioRouter. stop, completion and errors broadcast STOPPED, while
 * mIsPreparing blocks overlapping starts and mIsStoppedByUser decides whether regaining audio
 * focus restarts playback.
 */
package nl.dortadex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.IOException;

import nl.dortadex.R;
import nl.dortadex.activity.SplashActivity;
import nl.dortadex.util.RadioRouter;

/**
 * Background streaming service
 */
public class RadioBackgroundService extends Service implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "RadioBackgroundService";

    public static final int RADIO_NOTIFICATION = 1;
    /**
     * These are the actions RadioBroadcastReceiver filters for; changing one means its listener no
     * longer hears that state.
     */
    public static final String ACTION_RADIO_STARTED = "nl.dortadex.service.RadioBackgroundService.ACTION_RADIO_STARTED";
    public static final String ACTION_RADIO_STOPPED = "nl.dortadex.service.RadioBackgroundService.ACTION_RADIO_STOPPED";
    public static final String ACTION_RADIO_PREPARING = "nl.dortadex.service.RadioBackgroundService.ACTION_RADIO_PREPARING";

    private MediaPlayer mMediaPlayer;
    private String mRadioUrl;
    private AudioManager mAudioManager;
    /**
     * True from prepareAsync until onPrepared, onError or stop; while it is set, start only
     * records the new URL and does not play it.
     */
    private boolean mIsPreparing = false;
    /**
     * Set by stop(true) and cleared by start; while it is set, regaining audio focus does not
     * restart playback.
     */
    private boolean mIsStoppedByUser = false;

    private boolean mIsTemporaryLoss = false;

    @Override
    public boolean stopService(Intent name) {

        if (mMediaPlayer != null) {
            // Stopping with false leaves mIsStoppedByUser cleared, so a later focus gain may still
            // restart the stream.
            stop(false);
        }
        return super.stopService(name);
    }

    public static class MusicReceiver extends BroadcastReceiver {

        public MusicReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent when audio output is about to become noisy, for example when headphones are
            // unplugged; playback stops through RadioRouter.
            if(intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                RadioRouter.stop(context);
            }
        }
    }

    public void onCreate() {
        super.onCreate();

        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }

        // Listeners are attached once per service creation, and the same player is reused across
        // every start and stop.
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Release frees the player's native resources; the player cannot be used afterwards, so
        // the reference is dropped.
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    public void start(String url) {
        mIsStoppedByUser = false;
        mRadioUrl = url;
        if (null != mMediaPlayer && !mIsPreparing) {

            sendBroadcast(new Intent(ACTION_RADIO_PREPARING));

            try {

                mAudioManager = (AudioManager) getSystemService(RadioBackgroundService.AUDIO_SERVICE);
                // Focus changes from this request arrive in onAudioFocusChange below.
                mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                // Reset returns the player to its idle state, so setDataSource is allowed even
                // after an earlier stream or error.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mRadioUrl);
                mMediaPlayer.prepareAsync();
                // The flag is set only after prepareAsync returns; if setDataSource throws an
                // IOException, the catch clears the flag and broadcasts STOPPED instead.
                mIsPreparing = true;
            } catch (IOException e) {
                mIsPreparing = false;
                sendBroadcast(new Intent(ACTION_RADIO_STOPPED));
            }
        }
    }

    public void pause() {
        // Mutes rather than pausing: the stream keeps playing, and isPlaying stays true.
        mMediaPlayer.setVolume(0, 0);
    }

    public void stop(boolean asUser) {

        if (null != mMediaPlayer) {
            // Records whether the user caused the stop, which onAudioFocusChange checks before
            // restarting on a focus gain.
            mIsStoppedByUser = asUser;
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mIsPreparing = false;
            cancelNotification();
            sendBroadcast(new Intent(ACTION_RADIO_STOPPED));
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        sendBroadcast(new Intent(ACTION_RADIO_STARTED));
        mMediaPlayer.start();
        mIsPreparing = false;
        // The notification appears only once playback actually begins, not while the stream is
        // still preparing.
        startNotification();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        sendBroadcast(new Intent(ACTION_RADIO_STOPPED));
        cancelNotification();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mIsPreparing = false;
        sendBroadcast(new Intent(ACTION_RADIO_STOPPED));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    public class LocalBinder extends Binder {
        public RadioBackgroundService getService() {
            return RadioBackgroundService.this;
        }
    }

    public boolean isPlaying() {
        return (null != mMediaPlayer) ? mMediaPlayer.isPlaying() : false;
    }

    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        // Uses the same id as startNotification, so it removes that notification.
        notificationManager.cancel(RADIO_NOTIFICATION);
    }

    public void startNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, ButtonReceiver.class);
        intent.putExtra("notificationId", RADIO_NOTIFICATION);

        // The button's broadcast targets ButtonReceiver, which stops the radio through
        // RadioRouter.
        PendingIntent buttonIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(getBaseContext());

        Intent intentApp = new Intent(this, SplashActivity.class);
        intentApp.setAction(Intent.ACTION_MAIN);
        intentApp.addCategory(Intent.CATEGORY_LAUNCHER);

        // Tapping the notification body opens SplashActivity as a launcher entry.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intentApp, 0);
        nBuilder.setContentIntent(pIntent);

        // Lock-screen visibility is set only on Lollipop and later, where this constant exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        // An ongoing notification cannot be swiped away by the user, so cancelNotification is what
        // removes it.
        nBuilder.setOngoing(true);

        nBuilder.setContentTitle(getResources().getString(R.string.app_name) + " radio");
        nBuilder.setSmallIcon(R.drawable.ic_md_radio);
        nBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        nBuilder.addAction(R.drawable.btn_close, "STOP RADIO", buttonIntent);
        nBuilder.setPriority(Notification.PRIORITY_MAX);
        // The fixed id means a repeated onPrepared replaces this notification instead of adding a
        // second one.
        notificationManager.notify(RADIO_NOTIFICATION, nBuilder.build());
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        if (null != mMediaPlayer) {
            // Transient loss stops playback only while it is playing, full loss always stops it,
            // and gain restarts through RadioRouter unless the last stop was by the user.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (mMediaPlayer.isPlaying()) {
                    Log.e(TAG, "Lost transient");
                    RadioRouter.stop(this);
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (!mMediaPlayer.isPlaying() && !mIsStoppedByUser) {
                    RadioRouter.start(this);
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                Log.e(TAG, "Lost audiofocus");
                RadioRouter.stop(this);
            }
        }
    }

    /**
     * Handles the notification's STOP RADIO button that startNotification sets up.
     */
    public static class ButtonReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            RadioRouter.stop(true, context);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only logs buffering progress as a percentage; it changes no state.
        Log.e(TAG, "On buffering %" + percent);
    }
}

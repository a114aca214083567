/*
 * Bound service that repeatedly posts a non-forced Refresh event on the app bus at a fixed
 * interval. A client binds, gets the instance from LocalBinder and calls start(interval); the
 * runnable posts the event and, while the running flag is set, reschedules itself on the same
 * Handler. Refreshes repeat until stop clears the flag and removes pending callbacks. The Handler
 * is only created in onCreate, so start schedules nothing without it.
 */
package nl.dortadex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import nl.dortadex.App;

/**
 * Background service that checks every {interval} if a refresh is needed
 */
public class AutoRefreshBackgroundService extends Service {
    private static final String TAG = "AutoRfrshSrvc";

    private long mInterval;
    private boolean mIsRunning;
    private Handler mRefreshHandler;

    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "Dispatch non-forced refresh request...");

            // The running flag is read after the post, so a stop that takes effect during the post
            // prevents the next run.
            App.getBus().post(new Refresh(false));
            if (isRunnning()) {
                // Each run schedules exactly one next run; with an interval of 60000 a post comes
                // about every 60 s plus the time the post itself takes.
                start(mInterval);
            }
        }
    };

    @Override
    public boolean stopService(Intent name) {
        Log.i(TAG, "Stop Service");

        if (mRefreshHandler != null) {
            // Stop
            mRefreshHandler.removeCallbacks(mRefreshRunnable);
            mRefreshHandler = null;
        }

        return super.stopService(name);
    }

    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "Create Service");

        if (mRefreshHandler == null) {
            mRefreshHandler = new Handler();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i(TAG, "Destroy Service");

        if (mRefreshHandler != null) {
            mRefreshHandler = null;
        }

        // Clearing the flag keeps a runnable that was already posted from scheduling another run
        // after destruction.
        mIsRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Start command Service");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "Bind Service");
        return new LocalBinder();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i(TAG, "Rebind service");
        super.onRebind(intent);
    }

    public void start(long interval) {
        mInterval = interval;
        Log.i(TAG, "Start()");

        if (mRefreshHandler != null) {
            // The flag is set only when a Handler exists, so before onCreate or after onDestroy
            // start records the interval but leaves the service not running.
            mIsRunning = true;

            // Start new
            mRefreshHandler.postDelayed(mRefreshRunnable, mInterval);
        }
    }

    public void stop() {
        Log.i(TAG, "Stop()");
        mIsRunning = false;

        if (mRefreshHandler != null) {
            mRefreshHandler.removeCallbacks(mRefreshRunnable);
        }
    }

    public boolean isRunnning() {
        return mIsRunning;
    }

    public class LocalBinder extends Binder {
        public AutoRefreshBackgroundService getService() {
            return AutoRefreshBackgroundService.this;
        }
    }
}

package nl.dortadex.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.List;

import nl.dortadex.database.model.ClubInfo;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.service.RadioBackgroundService;

/**
 * Plays the club radio through RadioBackgroundService, bound to the application so it outlives
 * the screen that started it. The stream is the club info's radio URL.
 */
public class RadioRouter {
    private static RadioBackgroundService sService;
    /**
     * The URL to start once the service connects; null when nothing waits.
     */
    private static String sPendingUrl;

    private static final ServiceConnection sConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            sService = ((RadioBackgroundService.LocalBinder) binder).getService();
            // A stop before the connection clears this URL, so in that case nothing starts.
            if (sPendingUrl != null) {
                sService.start(sPendingUrl);
                sPendingUrl = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the service's process dies. The binding stays, so
            // onServiceConnected runs again later.
            sService = null;
        }
    };

    /**
     * Does nothing when the club has no radio URL.
     */
    public static void start(Context context) {
        List<ClubInfo> clubInfos = ClubInfo.getAll(context.getContentResolver());
        // Only the first club info row is used.
        String url = clubInfos == null || clubInfos.isEmpty() ? null : clubInfos.get(0).clubRadioHq;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TrackingManager.sendEvent(3, "radio", "radio on");
        // When the service is already bound, it starts at once. Otherwise the URL waits for
        // onServiceConnected.
        if (sService != null) {
            sService.start(url);
        } else {
            sPendingUrl = url;
            Context app = context.getApplicationContext();
            app.bindService(new Intent(app, RadioBackgroundService.class), sConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public static void stop(Context context) {
        stop(false, context);
    }

    /**
     * asUser tells a stop by the user from one by the system (audio focus, headphones out).
     */
    public static void stop(boolean asUser, Context context) {
        // Clearing the pending URL cancels a start that is still waiting on the connection.
        sPendingUrl = null;
        if (sService != null) {
            if (asUser) {
                TrackingManager.sendEvent(3, "radio", "radio off");
            }
            sService.stop(asUser);
        }
    }

    public static boolean isPlaying() {
        return sService != null && sService.isPlaying();
    }

    /**
     * Starts the radio when it is off and stops it when it plays; returns whether it now plays or
     * is starting.
     */
    public static boolean toggle(Context context) {
        if (isPlaying()) {
            stop(true, context);
            return false;
        }
        start(context);
        // Also true while binding is under way, since the URL waits in sPendingUrl.
        return sService != null || sPendingUrl != null;
    }
}

package nl.dortadex.util;

import android.widget.Toast;

import nl.dortadex.App;

public class MessageUtils {

    /**
     * Shows the message in a toast over whatever screen is open.
     */
    public static void show(String message) {
        // Uses the application context, so no screen is needed. Must run on a thread with a
        // Looper, such as the main thread.
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}

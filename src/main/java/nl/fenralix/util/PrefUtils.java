package nl.fenralix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * The app's default shared preferences without a context at hand: init once with the application
 * context. Objects are stored as their JSON.
 */
public class PrefUtils {
    /**
     * Holds the application context rather than the caller's, so keeping it in a static field
     * keeps no activity alive. Every read and write needs init to have run first.
     */
    private static Context sContext;
    private static final Gson sGson = new Gson();

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(sContext);
    }

    public static boolean getBooleanPref(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void setBooleanPref(String key, boolean value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getStringPref(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setStringPref(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getIntPref(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void setIntPref(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static <T> T getObjectPref(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        // Only what setObjectPref stored should live under the key, because any other string
        // stored there reaches Gson as it is.
        return json == null ? null : sGson.fromJson(json, type);
    }

    /**
     * A null value removes what is stored under the key.
     */
    public static void setObjectPref(String key, Object value) {
        if (value == null) {
            // Removing the key, rather than storing a JSON null, keeps getObjectPref answering
            // null for it.
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, sGson.toJson(value)).apply();
        }
    }
}

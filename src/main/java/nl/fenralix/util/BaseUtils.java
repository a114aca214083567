package nl.fenralix.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * Static helpers for the app's package info and for sizes from the system's resources.
 */
public class BaseUtils {

    /**
     * The version code of the installed app.
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimension(context, "navigation_bar_height");
    }

    public static int getNavigationBarWidth(Context context) {
        return getDimension(context, "navigation_bar_width");
    }

    /**
     * A size of the system's own resources, 0 where the system has none.
     */
    private static int getDimension(Context context, String name) {
        Resources resources = context.getResources();
        // The name is looked up at run time in the "android" package, and getIdentifier returns 0
        // when it isn't there.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

package nl.dortadex;

import android.app.Application;

import com.google.android.gms.tagmanager.TagManager;

/**
 * The application: holds what the whole app shares.
 */
public class App extends Application {
    private static TagManager sTagManager;

    @Override
    public void onCreate() {
        super.onCreate();
        sTagManager = TagManager.getInstance(this);
    }

    public static TagManager getTagManager() {
        return sTagManager;
    }
}

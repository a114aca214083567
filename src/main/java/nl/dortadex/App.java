package nl.dortadex;

import android.app.Application;

import com.google.android.gms.tagmanager.TagManager;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.squareup.otto.Bus;

import nl.dortadex.activity.BaseActivity;
import nl.dortadex.activity.MainActivity;
import nl.dortadex.cast.CastFacade;
import nl.dortadex.manager.ga.TrackingManager;
import nl.fenralix.util.PrefUtils;

/**
 * The application: holds what the whole app shares, the event bus, the screen in front, Tag
 * Manager, and starts the tracking and the cast manager.
 */
public class App extends Application {
    private static App sInstance;
    private static TagManager sTagManager;
    /**
     * Created with the class, so getBus never returns null, even before onCreate runs.
     */
    private static final Bus sBus = new Bus();
    private static BaseActivity sActiveActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the steps below, so code they reach through getInstance already gets this
        // application.
        sInstance = this;
        PrefUtils.init(this);
        sTagManager = TagManager.getInstance(this);
        TrackingManager.initialise(this);
        VideoCastManager.initialize(this, CastFacade.CAST_RECEIVER_ID, MainActivity.class, null);
    }

    /**
     * Null until onCreate has run.
     */
    public static App getInstance() {
        return sInstance;
    }

    /**
     * Null until onCreate has run.
     */
    public static TagManager getTagManager() {
        return sTagManager;
    }

    /**
     * Otto bus for events such as Refresh; it takes posts and registrations on the main thread.
     */
    public static Bus getBus() {
        return sBus;
    }

    /**
     * The screen that was created or resumed last.
     */
    public static BaseActivity getActiveActivity() {
        return sActiveActivity;
    }

    public static void setActiveActivity(BaseActivity activity) {
        sActiveActivity = activity;
    }
}

package nl.dortadex;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.ClubApiServer;
import nl.dortadex.activity.MainActivity;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.DatabaseConfigSQLiteOpenHelper;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.manager.tag.ContainerHolderSingleton;
import nl.dortadex.model.MenuItem;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.service.AutoRefreshBackgroundService;
import nl.dortadex.service.RadioBackgroundService;
import nl.dortadex.util.RadioRouter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The part of Android and of the outside world that Robolectric leaves to the tests and the
 * launcher: the club's API (the stand-in on the sample data, one for the whole run, as the app
 * keeps its Backend), the services the app binds to, and the screens the app starts.
 */
public class Host {
    /**
     * Created once per JVM and kept across tests, since the endpoint property is set only when the
     * server is made.
     */
    private static ClubApiServer sBackend;
    /**
     * Every screen started through start, in start order; tearDown destroys them newest first and
     * then empties the list.
     */
    private static final List<ActivityController<? extends Activity>> sStarted = new ArrayList<>();

    /**
     * What a screen needs before it starts: the club API, the services, the texts, and empty
     * tables.
     */
    public static void setUp() throws Exception {
        // Runs first, so the endpoint property is set before any screen makes the app build its
        // backend.
        backend();
        // the radio's service belongs to the test that bound it
        ReflectionHelpers.setStaticField(RadioRouter.class, "sService", null);
        bindServices();
        loadTexts();
        clearDatabase();
    }

    /**
     * Lets the work a test started finish (network calls, batches on the database thread) so
     * that none of it lands in the next test.
     */
    public static void tearDown() throws InterruptedException {
        // 500 ms of wall-clock time with the main looper running.
        runMainLooper(500);
        // the screens leave as a user leaves them, off the event bus that outlives the test
        for (int i = sStarted.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = sStarted.get(i);
            // A screen that is already destroyed is left alone, so no lifecycle step runs on it
            // twice.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // Emptied so the next test doesn't go through this test's screens again.
        sStarted.clear();
    }

    /**
     * Starts the stand-in API once and points the app's backend setting at it.
     */
    public static synchronized ClubApiServer backend() throws IOException {
        // Together with synchronized, this check keeps two callers from starting two servers.
        if (sBackend == null) {
            sBackend = new ClubApiServer(new InputStreamReader(
                    Files.newInputStream(Paths.get("stubs/backend/club.json")), StandardCharsets.UTF_8), 0);
            System.setProperty(Backend.PROPERTY_ENDPOINT, sBackend.getEndpoint());
        }
        return sBackend;
    }

    /**
     * Loads the screen texts from the app's default Tag Manager container, as the splash screen
     * does.
     */
    public static void loadTexts() throws InterruptedException {
        TagHelper.init("GTM-XXXXXXX", R.raw.gtm_v54, null);
        // Polls for the container holder; if none arrives within 5 s, the method returns without
        // it and without an error.
        for (long end = System.currentTimeMillis() + 5000; ContainerHolderSingleton.getContainerHolder() == null
                && System.currentTimeMillis() < end; ) {
            runMainLooper(20);
        }
    }

    /**
     * Grants the permissions the manifest asks for, as a phone does when it installs the app;
     * Robolectric's device grants none.
     */
    public static void grantPermissions(Application app) {
        try {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // The name looked up is the app's own; the checked exception is rethrown unchecked so
            // callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the services the app binds to, as the system does, and hands their binders to the
     * app.
     */
    public static void bindServices() {
        bind(AutoRefreshBackgroundService.class);
        bind(RadioBackgroundService.class);
    }

    private static void bind(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate, as the system would before a
        // bind.
        Service service = Robolectric.setupService(type);
        Intent intent = new Intent(app, type);
        // Registers the binder for intents equal to this one. Without it, the app's bindService
        // finds no service and its connection receives no binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    }

    /**
     * Empties the app's tables and their row numbers, as a new install has them: the database
     * helper outlives a test, its file does not.
     */
    public static void clearDatabase() {
        SQLiteDatabase db = DatabaseConfigSQLiteOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // The list includes sqlite_sequence, so emptying it restarts AUTOINCREMENT numbering at 1.
        // android_metadata is left out because Android keeps the database locale there.
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name != 'android_metadata'", null);
        while (tables.moveToNext()) {
            db.delete(tables.getString(0), null, null);
        }
        tables.close();
    }

    /**
     * Writes menu rows for the given pages, in this order, as the menu saves them, and starts the
     * main screen on them.
     */
    public static MainActivity startMain(MenuItemSkeleton.Type... pages) throws Exception {
        for (int i = 0; i < pages.length; i++) {
            MenuItem page = new MenuItem();
            page.setType(pages[i]);
            page.active = true;
            // The argument's index becomes the sort order; startMain(A, B) gives A order 0 and B
            // order 1.
            page.sortOrder = i;
            page.save(RuntimeEnvironment.getApplication().getContentResolver());
        }
        MainActivity main = (MainActivity) start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // One second for the screen to read the saved rows and build its pages.
        runMainLooper(1000);
        return main;
    }

    /**
     * The text of the TextView with the id under the root.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Starts the activity of the intent through its whole start.
     */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent must be explicit; an implicit
        // one has no component here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume and makes it visible.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        sStarted.add(screen);
        return screen.get();
    }

    /**
     * Runs the main looper until the app starts another screen, and starts that one; null when it
     * starts none within the time.
     */
    public static Activity followNextActivity(long timeoutMillis) throws Exception {
        for (long end = System.currentTimeMillis() + timeoutMillis; System.currentTimeMillis() < end; ) {
            runMainLooper(50);
            // Takes the oldest queued start; any later ones stay queued for the next call.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return start(next);
            }
        }
        return null;
    }

    /**
     * Lets the app's threads and network calls go on while the main looper runs what they post,
     * its clock going along with the real one.
     */
    public static void runMainLooper(long millis) throws InterruptedException {
        // Each round sleeps 10 ms of real time and then advances the looper's clock by 10 ms, so
        // posted delays keep pace with background threads. 500 ms is at most 50 rounds, and fewer
        // when idling itself takes time.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}

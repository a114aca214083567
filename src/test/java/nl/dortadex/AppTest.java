/*
 * Checks app-wide behaviour under Robolectric, with Host setting up and tearing down the
 * environment around each test. The tests cover three things: texts resolve from the loaded
 * container, the launcher's first screen sends a screen-view hit that the analytics logger
 * reports, and the main screen posts a refresh on the bus every minute. The refresh test registers
 * this instance as a bus subscriber, so onRefresh only collects events between register and
 * unregister.
 */
package nl.dortadex;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nl.dortadex.activity.MainActivity;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.service.Refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Filled by onRefresh while this object is registered on the bus. JUnit creates a new instance
     * for each test method, so each test starts with an empty list.
     */
    private final List<Refresh> mRefreshes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    @Test
    public void textsComeFromTheTagManagerContainer() {
        // Every type except UNDEFINED must have a non-empty title. The type's name is the
        // assertion message, so a failure names the type that lacks a text.
        for (MenuItemSkeleton.Type type : MenuItemSkeleton.Type.values()) {
            if (type != MenuItemSkeleton.Type.UNDEFINED) {
                assertFalse(type.name(), type.getTitle().isEmpty());
            }
        }
        // Titles and strings take arguments that fill the placeholders of the container's text, so
        // the argument "5" appears in the resolved title.
        assertEquals("Speelronde 5", MenuItemSkeleton.Type.PLAY_ROUND.getTitle("5"));
        assertEquals("Wissel: K. Visser voor M. Bakker", TagHelper.getString("m2m_event_text_substitution", "K. Visser", "M. Bakker"));
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // setText writes the resolved string into the view, and the test checks it by reading the
        // view back.
        TagHelper.setText(view, "account_logged_in_as", "jan");
        assertEquals("Ingelogd als jan", view.getText().toString());
    }

    /**
     * The launcher's first screen reports its view, and the analytics library takes the hit for
     * delivery; its logger tells of each hit at the verbose level (as adb's setprop log.tag.GAv4).
     */
    @Test
    public void screenOpenedFromTheLauncherSendsItsViewToAnalytics() throws Exception {
        // ShadowLog records only loggable entries, so raising this tag to verbose makes the hit
        // messages that delivered() searches appear.
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher intent rather than a class name, so the first screen is
        // whatever the manifest declares.
        Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(Host.followNextActivity(10000) instanceof MainActivity);

        // The hit is sent off the test thread, so this polls the main looper in 100 ms steps for
        // up to 5 s and stops as soon as a delivery is logged.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && delivered().isEmpty(); ) {
            Host.runMainLooper(100);
        }
        String hit = delivered();
        // The whole hit is the failure message. The hit must be a screenview whose cd value starts
        // with matchday/.
        assertTrue(hit, hit.contains("t=screenview") && hit.contains("cd=matchday/"));
    }

    /**
     * Returns the first message of the tag that starts with "Delivering hit", or an empty string
     * while none is logged, which the polling loop reads as not yet delivered.
     */
    private static String delivered() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            if (item.msg.startsWith("Delivering hit")) {
                return item.msg;
            }
        }
        return "";
    }

    /**
     * Otto calls this for each Refresh posted on the bus while this instance is registered.
     */
    @Subscribe
    public void onRefresh(Refresh refresh) {
        mRefreshes.add(refresh);
    }

    @Test
    public void mainScreenRefreshesEveryMinute() throws Exception {
        Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The test joins the bus after the screen has started, so only refreshes posted afterwards
        // are counted.
        App.getBus().register(this);

        // Advances the main looper's clock by 59 s, and no refresh may be posted within that first
        // minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(mRefreshes.isEmpty());
        // Another 62 s makes 121 s in all, past the 60 s and 120 s marks, so exactly two refreshes
        // are expected. The first must not be a forced one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals(2, mRefreshes.size());
        assertFalse(mRefreshes.get(0).isForced());
        // The bus outlives the test, so unregistering stops it calling into this instance
        // afterwards.
        App.getBus().unregister(this);
    }
}

/*
 * Follows the normal start path from the splash screen to the main screen via
 * Host.followNextActivity. It then checks that the main screen's pager holds the default menu's
 * pages, with the match day first and matching the toolbar's title.
 */
package nl.dortadex;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.dortadex.activity.BaseActivity;
import nl.dortadex.activity.MainActivity;
import nl.dortadex.activity.SplashActivity;
import nl.dortadex.fragment.MatchDayFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    @Test
    public void splashLeadsToMainScreenWithTheDefaultMenuPages() throws Exception {
        Host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));

        // Waits up to 10 s of real time for the splash screen to start the next activity. A null
        // result fails the instanceof check.
        Activity main = Host.followNextActivity(10000);
        assertTrue(main instanceof MainActivity);
        // Gives the main screen half a second to fill its pager and attach its fragments before
        // they are inspected.
        Host.runMainLooper(500);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // the eight pages of the default menu, the match day first
        assertEquals(8, pager.getAdapter().getCount());
        // The first fragment in the fragment manager must be the match day page.
        assertTrue(((MainActivity) main).getSupportFragmentManager().getFragments().get(0) instanceof MatchDayFragment);
        // The toolbar title must be the first page's title.
        assertEquals("Wedstrijddag", ((BaseActivity) main).getToolbar().getTitle());
    }
}

/*
 * Exercises the menu screen, which is opened from the main screen's toolbar navigation button. The
 * tests cover its row order; taps that select a pager page or open an in-app web page, the
 * browser, about or push settings; and gestures, where a long-press drag reorders rows and a swipe
 * switches a page off and on. Each test reaches the main screen through the splash screen, so the
 * default menu is built as on a real start. The menu's results are handed back to the main screen
 * by hand with receiveResult before its pager is checked. The h1000dp qualifier gives a tall
 * screen, because rows() and tap() see only the rows laid out as RecyclerView children.
 */
package nl.dortadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nl.dortadex.Host;
import nl.dortadex.R;
import nl.dortadex.adapter.pager.MainPagerAdapter;
import nl.dortadex.fragment.MatchDayFragment;
import nl.dortadex.fragment.MatchListFragment;
import nl.dortadex.fragment.NewsListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MenuTest {
    /**
     * The main screen reached through the splash screen in setUp. Every test opens the menu from
     * it.
     */
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        Host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        mMain = (MainActivity) Host.followNextActivity(10000);
        // Lets the main screen settle its pager and toolbar before the menu is opened.
        Host.runMainLooper(200);
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    private MenuActivity openMenu() throws Exception {
        // Clicking the navigation button makes the main screen start the menu, which
        // followNextActivity then starts and returns.
        mMain.getToolbar().getChildAt(findNavigationButton()).performClick();
        return (MenuActivity) Host.followNextActivity(1000);
    }

    /**
     * Treats the first toolbar child that has a content description, or is an ImageButton, as the
     * navigation button. It throws AssertionError when the toolbar has neither.
     */
    private int findNavigationButton() {
        for (int i = 0; i < mMain.getToolbar().getChildCount(); i++) {
            if (mMain.getToolbar().getChildAt(i).getContentDescription() != null
                    || mMain.getToolbar().getChildAt(i) instanceof android.widget.ImageButton) {
                return i;
            }
        }
        throw new AssertionError("no navigation button");
    }

    /**
     * Reads the titles of the rows currently attached to the list, in child order. Rows outside
     * the laid-out area are not included.
     */
    private static List<String> rows(MenuActivity menu) {
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.holder_menu_title)).getText().toString());
        }
        return rows;
    }

    /**
     * Clicks the first attached row whose title equals the text exactly, and fails when no
     * laid-out row has it.
     */
    private static void tap(MenuActivity menu, String title) {
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.holder_menu_title)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void tappedPageShowsOnTheMainScreen() throws Exception {
        MenuActivity menu = openMenu();
        // The whole order is compared as one string, so a failure shows every row.
        assertEquals("[Wedstrijddag, Nieuws, Wedstrijden, Stand, Speelronde 5, Selectie, Social, Facebook, Pushberichten, Over de app, Stadion, Webshop]",
                rows(menu).toString());

        // Tapping a page row finishes the menu with a result.
        tap(menu, "Stand");
        assertTrue(menu.isFinishing());
        // receiveResult replays the menu's result code and intent into the main screen as the
        // system would on return. Nothing else delivers the result here.
        shadowOf(mMain).receiveResult(new Intent(mMain, MenuActivity.class), shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        Host.runMainLooper(200);

        ViewPager pager = (ViewPager) mMain.findViewById(R.id.pager);
        // Stand is the fourth row, so the pager moves to index 3 and the toolbar takes its title.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Stand", mMain.getToolbar().getTitle());
    }

    @Test
    public void clubPagesOpenInTheAppOrTheBrowser() throws Exception {
        MenuActivity menu = openMenu();
        tap(menu, "Stadion");
        Activity page = Host.followNextActivity(1000);
        // This page opens inside the app. The address is checked through the web view's last
        // loaded URL.
        assertTrue(page instanceof WebviewActivity);
        assertEquals("Het stadion", ((WebviewActivity) page).getToolbar().getTitle());
        assertEquals("https://www.sportsapp.example/stadion", shadowOf(((android.webkit.WebView) page.findViewById(R.id.activity_webview_webview))).getLastLoadedUrl());

        // The menu screen is still the one being tapped.
        tap(menu, "Webshop");
        // This row starts an ACTION_VIEW intent for the browser, read from the application's queue
        // of started activities rather than followed.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.sportsapp.example/", browser.getDataString());
    }

    @Test
    public void fixedRowsOpenAboutAndPushSettings() throws Exception {
        MenuActivity menu = openMenu();
        tap(menu, "Over de app");
        Activity about = Host.followNextActivity(1000);
        assertTrue(about instanceof AboutActivity);
        // The about screen fills in its version text when it starts.
        assertEquals("Versie 1", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        tap(menu, "Pushberichten");
        assertTrue(Host.followNextActivity(1000) instanceof PushSettingsActivity);
    }

    /**
     * Builds one event at the given point, using the gesture's shared down time and the current
     * time as event time, dispatches it to the list and recycles it. All events of one gesture
     * pass the same downTime.
     */
    private static void touch(RecyclerView list, int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A finger swipe over the row, to the right, past half the list's width.
     */
    private static void swipe(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, 10, y, down);
        // Moves the finger in 30 px steps starting at x 40. For a 480 px wide list the moves fall
        // at 40, 70, …, 430, because 0.9 × 480 is 432.
        for (int x = 40; x <= list.getWidth() * 0.9; x += 30) {
            touch(list, MotionEvent.ACTION_MOVE, x, y, down);
        }
        touch(list, MotionEvent.ACTION_UP, list.getWidth() * 0.9f, y, down);
        // Two seconds of looper time let the swipe settle and the list update before rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * A long press on the row, then a drag down over the next rows.
     */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        float x = list.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, x, y, down);
        // Holding still for a second of looper time makes the press a long press before the finger
        // starts to move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ends half a row beyond the target. Dragging from row 0 to row 2 with 100 px rows,
        // starting at y 50, ends at 50 + 2.5 × 100 = 300.
        float end = y + (to - from + 0.5f) * row.getHeight();
        // Uses quarter-row steps with 50 ms of looper time after each, so the list can react as
        // the finger passes rows. With the numbers above, the moves fall at 50, 75, …, 300.
        for (float step = y; step <= end; step += row.getHeight() / 4f) {
            touch(list, MotionEvent.ACTION_MOVE, x, step, down);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        touch(list, MotionEvent.ACTION_UP, x, end, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void dragReordersAndSwipeSwitchesPagesOffAndOn() throws Exception {
        MenuActivity menu = openMenu();
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.recyclerview);

        drag(list, 0, 2);
        // The first row, dragged two rows down, is now third, and the two rows below it have moved
        // up one place each.
        assertEquals("[Nieuws, Wedstrijden, Wedstrijddag, Stand]", rows(menu).subList(0, 4).toString());

        // Swiping the second row switches that page off.
        swipe(list, 1);
        List<String> switchedOff = rows(menu);
        assertEquals("[Nieuws, Wedstrijddag, Stand]", switchedOff.subList(0, 3).toString());
        // The switched-off row has left its place and is now the last attached row.
        assertEquals("Wedstrijden", switchedOff.get(switchedOff.size() - 1));

        // Swiping the same row again switches it back on.
        swipe(list, switchedOff.size() - 1);
        // The row is back at index 7.
        assertEquals("Wedstrijden", rows(menu).get(7));

        // the pages of the main screen follow the menu
        menu.finish();
        // The menu finishes with RESULT_CANCELED and no data.
        shadowOf(mMain).receiveResult(new Intent(mMain, MenuActivity.class), Activity.RESULT_CANCELED, null);
        Host.runMainLooper(200);
        MainPagerAdapter pages = (MainPagerAdapter) ((ViewPager) mMain.findViewById(R.id.pager)).getAdapter();
        // Even without data in the result, the main screen's pages follow the menu's new order.
        // The news list is first, the match day second, and the matches page, switched off and on
        // again, is last at index 7.
        assertEquals(8, pages.getCount());
        assertTrue(pages.getItem(0) instanceof NewsListFragment);
        assertTrue(pages.getItem(1) instanceof MatchDayFragment);
        assertTrue(pages.getItem(7) instanceof MatchListFragment);
    }
}

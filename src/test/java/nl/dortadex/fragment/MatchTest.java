/*
 * Robolectric UI tests for the match screens: match day, match list, play round, standings,
 * minute-to-minute and lineup. Each test starts from Host.setUp with no signed-in user and opens a
 * screen, either through Host.startMain with menu types or through the detail helper with
 * DetailActivity extras. It lets the main looper run so data loads from the test backend, then
 * reads view texts, colours and the intents Robolectric records for started activities. The
 * class-level tall screen leaves room for list rows to be laid out; the two lineup tests override
 * it with phone and tablet sizes and scroll with synthetic swipes.
 */
package nl.dortadex.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.ClubApiServer;
import nl.dortadex.App;
import nl.dortadex.Host;
import nl.dortadex.R;
import nl.dortadex.activity.DetailActivity;
import nl.dortadex.activity.MainActivity;
import nl.dortadex.adapter.recycler.MatchListRecyclerAdapter;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.PlayRoundMatch;
import nl.dortadex.database.model.Standing;
import nl.dortadex.database.model.StandingRow;
import nl.dortadex.helper.AuthHelper;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.model.auth.Me;
import nl.dortadex.service.Refresh;
import nl.dortadex.view.LineupView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen lets the RecyclerViews lay out the rows the tests fetch by position, since
 * findViewHolderForAdapterPosition returns null for rows that are not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MatchTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // Each test begins signed out, which the live-stream test relies on for its first toast.
        AuthHelper.logout();
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }


    /**
     * Starts DetailActivity on the given type and id, then gives it 1000 ms of looper time to load
     * before returning it.
     */
    private static Activity detail(int type, long matchId) throws Exception {
        Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.ARG_TYPE, type).putExtra(DetailActivity.ARG_ID, matchId));
        Host.runMainLooper(1000);
        return detail;
    }

    @Test
    public void matchDayShowsTheCurrentMatchAndOpensItsBlocks() throws Exception {
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.MATCHDAY);
        // Working from the root view lets every field of the page be looked up by id.
        View day = main.findViewById(R.id.competition).getRootView();
        assertEquals("Eredivisie", Host.text(day, R.id.competition));
        assertEquals("Rapid Westerveld", Host.text(day, R.id.club_home));
        assertEquals("SC Dortadex", Host.text(day, R.id.club_away));
        assertEquals("1", Host.text(day, R.id.score_home));
        assertEquals("0", Host.text(day, R.id.score_away));
        assertEquals("Live", Host.text(day, R.id.state_text));
        assertEquals("63'", Host.text(day, R.id.state_minute));
        assertEquals("P. de Vries", Host.text(day, R.id.fragment_matchday_referee));
        assertEquals("Westerveld Park", Host.text(day, R.id.fragment_matchday_venue));

        main.findViewById(R.id.block_lineup).performClick();
        // Robolectric records the intent the click started; it must ask for the lineup of match
        // 1002.
        Intent lineup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.TYPE_LINEUP, lineup.getIntExtra(DetailActivity.ARG_TYPE, -1));
        assertEquals(1002L, lineup.getLongExtra(DetailActivity.ARG_ID, 0));
        // Looper time between the clicks lets the first one finish before the second is made.
        Host.runMainLooper(100);
        main.findViewById(R.id.block_m2m).performClick();
        assertEquals(DetailActivity.TYPE_M2M, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra(DetailActivity.ARG_TYPE, -1));
    }

    @Test
    public void matchDayOfAClubWithoutACurrentMatchShowsNoMatch() throws Exception {
        // The club data file is read from disk, its home is set to current match 0, and the result
        // is served from a separate ClubApiServer.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/club.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("home").addProperty("current_match_id", 0);
        ClubApiServer club = new ClubApiServer(data, 0);
        // Pointing the endpoint property at that server and clearing the Backend singleton makes
        // the next getInstance build a client for it.
        System.setProperty(Backend.PROPERTY_ENDPOINT, club.getEndpoint());
        ReflectionHelpers.setStaticField(Backend.class, "sInstance", null);
        try {
            MainActivity main = Host.startMain(MenuItemSkeleton.Type.MATCHDAY);
            // With no current match the competition stays empty and the lineup block starts
            // nothing.
            assertEquals("", Host.text(main.findViewById(R.id.competition).getRootView(), R.id.competition));
            main.findViewById(R.id.block_lineup).performClick();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // The finally block stops that server, points the property back at Host's backend and
            // clears the singleton again, so later tests do not reach the altered data.
            club.stop();
            System.setProperty(Backend.PROPERTY_ENDPOINT, Host.backend().getEndpoint());
            ReflectionHelpers.setStaticField(Backend.class, "sInstance", null);
        }
    }

    @Test
    public void liveStreamAsksForSignInThenForRights() throws Exception {
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.MATCHDAY);
        main.findViewById(R.id.thumbnail).performClick();
        // Signed out, the thumbnail answers with the sign-in toast.
        assertEquals("Log in om de livestream te bekijken", ShadowToast.getTextOfLatestToast());

        // An empty token plus a profile with a username passes the sign-in check, so the second
        // click reaches the rights check instead.
        AuthHelper.setToken(new nl.dortadex.model.auth.Token());
        Me me = new Me();
        me.username = "jan";
        AuthHelper.setMe(me);
        main.findViewById(R.id.thumbnail).performClick();
        assertEquals("Je hebt geen rechten om de livestream te bekijken", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void matchListScrollsToTheLiveMatchAndOpensIt() throws Exception {
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.MATCH_LIST);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        // Three matches come back from the test backend.
        assertEquals(3, list.getAdapter().getItemCount());
        // newest first: the upcoming match, the live one, the result
        assertEquals(Integer.valueOf(1), ((MatchListRecyclerAdapter) list.getAdapter()).getMostRelevantPosition());

        // Clicking row 1 opens the match day in a DetailActivity, which followNextActivity waits
        // up to 1000 ms for.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity day = Host.followNextActivity(1000);
        Host.runMainLooper(1000);
        assertEquals("Wedstrijd", ((DetailActivity) day).getToolbar().getTitle());
        assertEquals("Rapid Westerveld", Host.text(day.getWindow().getDecorView(), R.id.club_home));
    }

    @Test
    public void playRoundShowsTheRoundByDayAndOpensTheClubMatch() throws Exception {
        // the round's number comes with the club's home, which the match day loads
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.MATCHDAY, MenuItemSkeleton.Type.PLAY_ROUND);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        Host.runMainLooper(1000);
        // The round's list is looked up under the pager's second child.
        RecyclerView list = (RecyclerView) ((ViewPager) main.findViewById(R.id.pager)).getChildAt(1).findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Speelronde 5", main.getToolbar().getTitle());
        View clubMatch = list.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 holds the club's match, named by short name and marked with the match-day block
        // colour.
        assertEquals("DOR", Host.text(clubMatch, R.id.club_away));
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.bg_matchday_block),
                ((ColorDrawable) clubMatch.findViewById(R.id.match_container).getBackground()).getColor());

        // another refresh replaces the round
        App.getBus().post(new Refresh(true));
        Host.runMainLooper(1000);
        assertEquals(3, PlayRoundMatch.getAll(main.getContentResolver()).size());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent day = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Clicking the club's match must start the match detail for match 1002.
        assertEquals(DetailActivity.TYPE_MATCH, day.getIntExtra(DetailActivity.ARG_TYPE, -1));
        assertEquals(1002L, day.getLongExtra(DetailActivity.ARG_ID, 0));
    }

    @Test
    public void standingsShowTheTableWithTheClubHighlighted() throws Exception {
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.STANDINGS);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        // Six list items; the first carries the league name together with the top club.
        assertEquals(6, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Eredivisie", Host.text(first, R.id.league));
        assertEquals("Rapid Westerveld", Host.text(first, R.id.name));
        LinearLayout club = (LinearLayout) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.row);
        assertEquals("SC Dortadex", Host.text(club, R.id.name));
        assertEquals("+5", Host.text(club, R.id.balance));
        // The club's own row is highlighted with the live-round colour.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.bg_match_round_live),
                ((ColorDrawable) club.getBackground()).getColor());

        // another refresh replaces the table
        App.getBus().post(new Refresh(true));
        Host.runMainLooper(1000);
        assertEquals(6, StandingRow.getAll(main.getContentResolver()).size());
    }

    @Test
    public void standingsFetchReplacesTheStoredTableOfItsLeagueAndKeepsTheOthers() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Two tables are stored first, for leagues 1 and 2, with one row each.
        Standing.fromJson("{\"league\":{\"id\":1},\"rows\":[{\"position\":1,\"club_name\":\"Oude Club\"}]}").save(resolver);
        Standing.fromJson("{\"league\":{\"id\":2},\"rows\":[{\"position\":1,\"club_name\":\"VV Zuid\"}]}").save(resolver);
        Host.startMain(MenuItemSkeleton.Type.STANDINGS);
        Host.runMainLooper(1000);

        List<String> clubs = new ArrayList<>();
        for (StandingRow row : StandingRow.getAll(resolver)) {
            clubs.add(row.clubName);
        }
        assertEquals(2, Standing.getAll(resolver).size());
        // Seven rows remain: the six of the fetched table and the single row of league 2, whose
        // club must still be present.
        assertEquals(7, clubs.size());
        assertTrue(clubs.contains("Rapid Westerveld"));
        assertTrue(clubs.contains("VV Zuid"));
    }

    @Test
    public void minuteToMinuteShowsTheEventsUnderTheMatchHeader() throws Exception {
        // The stored match gives the header its score and short names before the minute-to-minute
        // screen opens for match 1002.
        Match.fromJson("{\"id\":1002,\"score_home\":1,\"club_home\":{\"id\":15,\"name\":\"Rapid Westerveld\",\"short_name\":\"RAW\"},"
                + "\"club_away\":{\"id\":232,\"name\":\"SC Dortadex\",\"short_name\":\"DOR\"}}").save(RuntimeEnvironment.getApplication().getContentResolver());
        Activity detail = detail(DetailActivity.TYPE_M2M, 1002);

        View header = detail.getWindow().getDecorView();
        assertEquals("1 - 0", Host.text(header, R.id.toolbar_score));
        assertEquals("RAW", Host.text(header, R.id.toolbar_name_home));
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerview);
        // Six event items; position 0 holds the 58th-minute substitution and position 4 a goal.
        assertEquals(6, list.getAdapter().getItemCount());
        View last = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("58'", Host.text(last, R.id.holder_match_event_minute));
        assertEquals("Wissel: K. Visser voor M. Bakker", Host.text(last, R.id.holder_match_event_action));
        assertEquals("Doelpunt R. de Wit (Rapid Westerveld)", Host.text(list.findViewHolderForAdapterPosition(4).itemView, R.id.holder_match_event_action));
    }

    /**
     * The lineup of the live match, opened from its block on the match day.
     */
    private static Activity lineupFromTheMatchDay() throws Exception {
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.MATCHDAY);
        main.findViewById(R.id.block_lineup).performClick();
        // followNextActivity waits up to 1000 ms for the lineup screen, which then gets 1000 ms to
        // load.
        Activity detail = Host.followNextActivity(1000);
        Host.runMainLooper(1000);

        // Each side's LineupView must show eleven pins, counted across its row layouts.
        assertEquals(11, pins((LineupView) detail.findViewById(R.id.soccer_match_lineup_home)));
        assertEquals(11, pins((LineupView) detail.findViewById(R.id.soccer_match_lineup_away)));
        return detail;
    }

    /**
     * A finger drawn up the screen over the view, from the bottom of its part on screen by the
     * given distance.
     */
    private static void swipeUp(View view, int distance) {
        Rect visible = new Rect();
        // Gestures start from the on-screen part of the view, so a partly scrolled-off view is
        // touched where it can be seen.
        view.getGlobalVisibleRect(visible);
        long down = SystemClock.uptimeMillis();
        // Steps of 10 px: DOWN at 0, MOVE up to the distance, then one UP; distance 400 gives
        // DOWN, 40 moves and an UP at step 410, with y held at bottom - 405.
        for (int moved = 0; moved <= distance + 10; moved += 10) {
            int action = moved == 0 ? MotionEvent.ACTION_DOWN : moved > distance ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event time grows 20 ms per pixel moved, so the move phase of a 400 px swipe spans
            // 8000 ms, while x stays at the visible centre.
            MotionEvent event = MotionEvent.obtain(down, down + moved * 20, action, visible.centerX(), visible.bottom - 5 - Math.min(moved, distance), 0);
            // Dispatching from the root lets every scrolling parent see and intercept the gesture.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Two seconds of idle time let any scroll settle before the caller checks positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static boolean wholeOnScreen(View view) {
        Rect visible = new Rect();
        // A view counts as whole on screen only when its visible height equals its full height.
        return view.getGlobalVisibleRect(visible) && visible.height() == view.getHeight();
    }

    /**
     * A phone-sized screen replaces the class's tall qualifier for this test.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void lineupShowsBothFormationsAndTheListThatScrollsOnAPhone() throws Exception {
        Activity detail = lineupFromTheMatchDay();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerview);
        // More than eleven rows, so the list has rows to scroll through.
        assertTrue(list.getAdapter().getItemCount() > 11);

        // the page scrolls down to the list, which shows its first rows and scrolls through them itself
        swipeUp(detail.findViewById(R.id.soccer_match_lineup_away), 400);
        assertTrue(wholeOnScreen(list));
        assertTrue(list.getChildCount() > 0);
        // Before its own swipe the list starts at row 0.
        assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)));
        swipeUp(list, 200);
        // A swipe on the list itself moves its first visible row past 0.
        assertTrue(list.getChildAdapterPosition(list.getChildAt(0)) > 0);
    }

    /**
     * A tablet-sized screen replaces the class qualifier for this test.
     */
    @Test
    @Config(qualifiers = "w720dp-h1000dp")
    public void lineupListHoldsAllItsRowsOnLargeScreensAndThePageScrolls() throws Exception {
        Activity detail = lineupFromTheMatchDay();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerview);
        // Every adapter row is laid out as a child, so the list is as tall as its content.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());

        // The last row is taken before the swipe, and the page must scroll it wholly into view.
        View lastRow = list.getChildAt(list.getChildCount() - 1);
        swipeUp(list, 800);
        assertTrue(wholeOnScreen(lastRow));
    }

    private static int pins(LineupView lineup) {
        // Sums the children of each row layout, one per pin.
        int pins = 0;
        for (int row = 0; row < lineup.getChildCount(); row++) {
            pins += ((LinearLayout) lineup.getChildAt(row)).getChildCount();
        }
        return pins;
    }
}

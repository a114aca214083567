/*
 * Robolectric tests for the squad and player screens on a tall h1400dp configuration. The squad
 * list groups players by type under header ids. Starring a player moves them into a favourites
 * group at the top, and tapping a row opens that player's detail screen. On large landscape
 * screens the squad becomes a sectioned grid with real header rows. The player screen shows
 * profile, season and social tabs, stores passport and season data, and saves the favourite flag
 * from its toolbar menu.
 */
package nl.dortadex.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import nl.dortadex.Host;
import nl.dortadex.R;
import nl.dortadex.activity.MainActivity;
import nl.dortadex.activity.PlayerDetailActivity;
import nl.dortadex.adapter.SectionedGridRecyclerViewAdapter;
import nl.dortadex.adapter.recycler.TeamRecyclerAdapter;
import nl.dortadex.database.model.Player;
import nl.dortadex.database.model.PlayerSkeleton;
import nl.dortadex.model.MenuItemSkeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class TeamTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }


    @Test
    public void squadIsGroupedByTypeWithFavouritesFirstAndOpensThePlayer() throws Exception {
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.TEAM);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        TeamRecyclerAdapter team = (TeamRecyclerAdapter) list.getAdapter();
        // 13 players, with headers given by getHeaderId and not as extra adapter rows.
        assertEquals(13, team.getItemCount());
        // forwards first, by shirt number
        assertEquals(PlayerSkeleton.PlayerType.FORWARD.ordinal(), team.getHeaderId(0));
        assertEquals("F. Vos", Host.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.name));

        // the star of the keeper makes him the first, under his own header
        View keeper = list.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("J. Mulder", Host.text(keeper, R.id.name));
        keeper.findViewById(R.id.add_to_favorite).performClick();
        // The looper runs so that the reordered list is rebound before positions are read again.
        Host.runMainLooper(500);
        assertEquals(PlayerSkeleton.PlayerType.FAVORITE.ordinal(), team.getHeaderId(0));
        assertEquals("J. Mulder", Host.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.name));
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_to_favorite).isSelected());

        // Position 1 now holds the first forward, so his detail screen is expected.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity player = Host.followNextActivity(1000);
        assertTrue(player instanceof PlayerDetailActivity);
        assertEquals("F. Vos", Host.text(player.getWindow().getDecorView(), R.id.activty_player_detail_name));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void squadIsASectionedGridOnLargeScreens() throws Exception {
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.TEAM);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        SectionedGridRecyclerViewAdapter grid = (SectionedGridRecyclerViewAdapter) list.getAdapter();
        // four types, each under its header
        assertEquals(17, grid.getItemCount());
        assertTrue(grid.isSectionHeaderPosition(0));
        assertEquals("Aanvallers", Host.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.holder_playertype_title));
        assertEquals("F. Vos", Host.text(list.findViewHolderForAdapterPosition(1).itemView, R.id.name));
    }

    @Test
    public void playerShowsPassportSeasonAndSocialAndStarsAFavourite() throws Exception {
        // The record holds only identity fields. The passport and season values checked below are
        // not in it, yet are expected to be stored for player 301 after the screen loads.
        Player.fromJson("{\"id\":301,\"display_name\":\"R. de Wit\",\"last_name\":\"de Wit\",\"type\":\"Forward\",\"shirt_number\":9}")
                .save(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver());
        PlayerDetailActivity player = (PlayerDetailActivity) Host.start(new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), PlayerDetailActivity.class).putExtra(PlayerDetailActivity.EXTRA_PLAYER, 301L));
        Host.runMainLooper(1000);
        View screen = player.getWindow().getDecorView();

        assertEquals("R. de Wit", Host.text(screen, R.id.activty_player_detail_name));
        ViewPager tabs = (ViewPager) player.findViewById(R.id.viewpager);
        // Page 1 of the ViewPager is the season tab.
        assertEquals("Seizoen", tabs.getAdapter().getPageTitle(1));
        assertEquals("Aanvaller", Host.text(screen, R.id.fragment_player_profile_type));
        assertEquals("70 kg", Host.text(screen, R.id.fragment_player_profile_weight));
        assertEquals("10 januari 1990", Host.text(screen, R.id.fragment_player_profile_dateofbirth));
        assertEquals("4", Host.text(screen, R.id.fragment_player_season_matches_played));
        Player stored = Player.getById(player.getContentResolver(), 301);
        assertEquals("Nederland", stored.getPassport(player.getContentResolver()).getNationality());
        assertEquals(4, stored.getSeason(player.getContentResolver()).matches_played);

        // Switching to page 2 without animation and running the looper lets its social list load 1
        // post.
        tabs.setCurrentItem(2, false);
        Host.runMainLooper(1000);
        RecyclerView social = (RecyclerView) player.findViewById(R.id.recyclerview);
        assertEquals(1, social.getAdapter().getItemCount());

        // onOptionsItemSelected is called directly with the toolbar's favourite item. The flag is
        // then read back through the content resolver, so the stored value is what gets checked.
        player.onOptionsItemSelected(player.getToolbar().getMenu().findItem(R.id.player_detail_favorite));
        assertTrue(Player.getById(player.getContentResolver(), 301).isFavorite);
    }
}

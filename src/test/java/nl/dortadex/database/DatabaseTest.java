/*
 * Robolectric tests of the local storage behind the content resolver: models parsed from JSON are
 * saved, read back and queried through the selection builders. setUp empties the database before
 * each test, so every count starts from zero. The ids helper runs an ArticleSelection with a sort
 * order and returns server ids in cursor order; query does the same for menu items. Other tests
 * cover the formation rows built from a lineup and the live stream linked to a saved video.
 */
package nl.dortadex.database;

import android.content.ContentResolver;
import android.util.SparseArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.dortadex.Host;
import nl.dortadex.database.helpers.BatchJob;
import nl.dortadex.database.model.Article;
import nl.dortadex.database.model.ArticleCursor;
import nl.dortadex.database.model.ArticleSelection;
import nl.dortadex.database.model.Formation;
import nl.dortadex.database.model.LiveStream;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.VideoUrl;
import nl.dortadex.model.MenuItem;
import nl.dortadex.model.MenuItemSelection;
import nl.dortadex.model.MenuItemSkeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private ContentResolver mResolver;

    @Before
    public void setUp() {
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
        Host.clearDatabase();
    }

    @Test
    public void matchWithEventsSavesAndReadsBack() {
        Match match = Match.fromJson("{\"id\":77,\"state\":\"result\",\"club_home\":{\"id\":232},"
                + "\"recent_events\":[{\"id\":5,\"type\":\"goal\"},{\"id\":6,\"type\":\"card\"}]}");
        match.save(mResolver);
        // Saving fills in the local row id; a positive value shows a row was inserted.
        assertTrue(match._id > 0);

        // Lookup goes by server id 77 and must return the same local row.
        Match stored = Match.getById(mResolver, 77);
        assertEquals(match._id, stored._id);
        assertEquals(232, stored.getHomeClubId());
        // The two recent events are stored with the match and read back through the resolver.
        assertEquals(2, stored.getRecentEvents(mResolver).size());

        // saving the same server id again updates the row instead of adding one
        Match.fromJson("{\"id\":77,\"state\":\"live\"}").save(mResolver);
        assertEquals(1, Match.getAll(mResolver).size());
        assertEquals(Match.State.LIVE, Match.getById(mResolver, 77).getState());
    }

    @Test
    public void batchOfArticlesAndSelectionRules() throws Exception {
        List<Article> articles = new ArrayList<>();
        // Article i+1 gets type types[i] and date 1000*i, so ids 1 to 4 have dates 0, 1000, 2000
        // and 3000 and titles "Title 1" to "Title 4".
        String[] types = {"news", "video", "news", "photo"};
        for (int i = 0; i < types.length; i++) {
            articles.add(Article.fromJson("{\"id\":" + (i + 1) + ",\"type\":\"" + types[i] + "\",\"date\":" + (1000 * i)
                    + ",\"title\":\"Title " + (i + 1) + "\"}"));
        }
        // All four are written in one synchronous batch before any query runs.
        BatchJob.executeSync(mResolver, articles);

        // News rows are id 1 (date 0) and id 3 (date 2000), so newest first gives 3, 1.
        assertEquals(Arrays.asList(3L, 1L), ids(new ArticleSelection().type("news"), "date DESC"));
        // The rest are id 2 (video, 1000) and id 4 (photo, 3000), newest first 4, 2.
        assertEquals(Arrays.asList(4L, 2L), ids(new ArticleSelection().typeNot("news"), "date DESC"));
        // Several values for one field match a row holding any of them.
        assertEquals(Arrays.asList(1L, 2L, 4L), ids(new ArticleSelection().id(1, 2, 4), "date ASC"));
        assertEquals(Arrays.asList(3L), ids(new ArticleSelection().idNot(1, 2, 4), null));
        // Each pattern is a LIKE match and either may hit, so only "Title 2" and "Title 4"
        // qualify.
        assertEquals(Arrays.asList(2L, 4L), ids(new ArticleSelection().titleLike("%2", "%4"), "date ASC"));
        // News rows 1 and 3, minus id 1, leave 3.
        assertEquals(Arrays.asList(3L), ids(new ArticleSelection().type("news").and().idNot(1), null));
        // Id 1 (date 0) or the photo row 4 (date 3000), oldest first.
        assertEquals(Arrays.asList(1L, 4L), ids(new ArticleSelection().id(1).or().type("photo"), "date ASC"));
        // a copy keeps the conditions it was made with, and later ones stay on their own side
        ArticleSelection news = new ArticleSelection().type("news");
        ArticleSelection copy = new ArticleSelection(news).and().id(1);
        // The original still holds only the news condition, so both news rows match, while the
        // copy narrows to id 1.
        assertEquals(2, ids(news, null).size());
        assertEquals(Arrays.asList(1L), ids(copy, null));
        // an empty selection matches every row and deletes every row
        assertEquals("", new ArticleSelection().sel());
        assertNull(new ArticleSelection().args());
        // delete returns the number of rows removed, all four here.
        assertEquals(4, new ArticleSelection().delete(mResolver));
        assertEquals(0, ids(new ArticleSelection(), null).size());
    }

    @Test
    public void nullValuesAndBooleans() {
        // The first item has no title and is inactive; the second has a title and is active.
        MenuItem item = new MenuItem();
        item.setType(MenuItemSkeleton.Type.NEWS);
        item.active = false;
        item.save(mResolver);
        item = new MenuItem();
        item.setType(MenuItemSkeleton.Type.ABOUT);
        item.active = true;
        item.itemTitle = "Over";
        item.save(mResolver);

        // A null value is matched as a null title, so only the untitled row is found.
        assertEquals(1, query(new MenuItemSelection().itemTitle((String) null)).size());
        assertEquals(MenuItemSkeleton.Type.ABOUT, query(new MenuItemSelection().itemTitleNot((String) null)).get(0).getType());
        assertEquals(MenuItemSkeleton.Type.ABOUT, query(new MenuItemSelection().active(true)).get(0).getType());
        // One row cannot be both active and inactive, so the conjunction finds nothing.
        assertEquals(0, query(new MenuItemSelection().active(true).and().active(false)).size());
    }

    @Test
    public void formationsWithAHoldingOrAMidfieldThreeRowPlaceAllElevenStarters() {
        StringBuilder lineup = new StringBuilder();
        // Eleven starters with player ids 401 to 411, each at formation place 1 to 11 and none a
        // substitute.
        for (int place = 1; place <= 11; place++) {
            lineup.append(place > 1 ? "," : "").append("{\"player\":{\"id\":").append(400 + place)
                    .append(",\"display_name\":\"Speler ").append(place).append("\"},\"sub\":false,\"formation_place\":").append(place).append("}");
        }
        // Both formation strings go through the same check; the name is the assertion message, so
        // a failure tells which formation lost a player.
        for (String name : new String[] {"4141", "4321"}) {
            Formation formation = Formation.fromJson("{\"formation_home\":\"" + name + "\",\"lineup_home\":[" + lineup + "]}");
            SparseArray<TeamFormation.FormationRow> rows = new TeamFormation(formation, "SC Dortadex", TeamFormation.Side.HOME).getFormationRows();
            int placed = 0;
            // Sums the players over every row of the sparse array, whatever its keys are.
            for (int i = 0; i < rows.size(); i++) {
                placed += rows.valueAt(i).getPlayers().size();
            }
            assertEquals(name, 11, placed);
        }
    }

    @Test
    public void storedVideoLoadsItsOwnLiveStream() {
        VideoUrl second = null;
        // Two videos are saved, each with its own live stream, 31 then 32; second ends as the one
        // holding stream 32.
        for (long id = 31; id <= 32; id++) {
            second = VideoUrl.fromJson("{\"title\":\"Video " + id + "\"}");
            second.live_stream = LiveStream.fromJson("{\"id\":" + id + "}");
            second.save(mResolver);
        }
        // Reading the later video back by its row id must give its own stream 32, not the earlier
        // 31.
        assertEquals(32, VideoUrl.getByDbId(mResolver, second._id, 0).getLive_stream(mResolver).id);
    }

    private List<Long> ids(ArticleSelection selection, String order) {
        List<Long> ids = new ArrayList<>();
        // Runs the selection with the given sort order and collects server ids in the order the
        // cursor returns them.
        ArticleCursor cursor = selection.query(mResolver, null, order);
        for (Article article : cursor.getAll(mResolver, true)) {
            ids.add(article.id);
        }
        return ids;
    }

    private List<MenuItem> query(MenuItemSelection selection) {
        return selection.query(mResolver).getAll(mResolver, true);
    }
}

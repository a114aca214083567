/*
 * Robolectric tests for the news screens. The list shows newest first in pages of 20 and fetches
 * the next page once its last row is laid out. It becomes a three-column grid on large landscape
 * screens and opens an article on tap. The detail screen shows fresh content over an older stored
 * copy, keeps one share item and starts the stream screen from its play button. A match's video
 * list opens the linked article. title forces a row to be bound so that its holder can be read.
 */
package nl.dortadex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import nl.dortadex.Host;
import nl.dortadex.R;
import nl.dortadex.activity.DetailActivity;
import nl.dortadex.activity.MainActivity;
import nl.dortadex.activity.StreamActivity;
import nl.dortadex.database.model.Article;
import nl.dortadex.database.model.Match;
import nl.dortadex.model.MenuItemSkeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    /**
     * The measure and layout calls make the RecyclerView bind the row at the scrolled position.
     * Without them, findViewHolderForAdapterPosition can return null for a row that was off
     * screen.
     */
    private static String title(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.holder_news_title)).getText().toString();
    }

    @Test
    public void newestFirstPagedAtTheBottomAndTappedOpensTheArticle() throws Exception {
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.NEWS);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        // The first page has 20 rows with number 25 on top. After the second page the total is 25,
        // so that page adds 5 and row 24 is number 1.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Nieuwsbericht 25", title(list, 0));

        // the bottom of the first page asks for the next one
        title(list, 19);
        Host.runMainLooper(1000);
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("Video: Nieuwsbericht 1", title(list, 24));

        list.findViewHolderForAdapterPosition(24).itemView.performClick();
        Activity detail = Host.followNextActivity(1000);
        assertTrue(detail instanceof DetailActivity);
        Host.runMainLooper(500);
        assertEquals("Video: Nieuwsbericht 1", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void newsIsAGridOnLargeScreens() throws Exception {
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.NEWS);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        // Under sw720dp-land the layout manager is a GridLayoutManager with 3 spans, and the page
        // size is still 20.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void articleIsRefreshedSharesAndPlaysItsVideo() throws Exception {
        // the stored copy, as an older list had it
        Article.fromJson("{\"id\":5006,\"type\":\"news\",\"title\":\"Oud\",\"thumbnail_url\":\"\"}")
                .save(RuntimeEnvironment.getApplication().getContentResolver());
        Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.ARG_TYPE, DetailActivity.TYPE_NEWS).putExtra(DetailActivity.ARG_ID, 5006L));
        Host.runMainLooper(1000);

        assertEquals("Video: Nieuwsbericht 6", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("14 augustus 2015 19:00", ((TextView) detail.findViewById(R.id.date)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.play).getVisibility());

        ((DetailActivity) detail).getToolbar().getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Lees het hele artikel: https://www.sportsapp.example/nieuws/5006"));

        detail.findViewById(R.id.play).performClick();
        // Only the started intent is checked, so the stream screen itself is never created here.
        Intent stream = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StreamActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals("https://media.sportsapp.example/vod/nieuws-5006.mp4", stream.getStringExtra(StreamActivity.EXTRA_URL));
    }

    @Test
    public void storedCopyWithBodyAndShareLinkKeepsOneShareItemAndStopsTheSpinner() throws Exception {
        // With a body and a share link already stored, the screen has content before the refresh.
        // Afterwards the test expects exactly one share item and a hidden progress view.
        Article.fromJson("{\"id\":5006,\"type\":\"news\",\"title\":\"Oud\",\"thumbnail_url\":\"\",\"text\":\"<p>Oud</p>\","
                + "\"share_url\":\"https://www.sportsapp.example/nieuws/5006\"}")
                .save(RuntimeEnvironment.getApplication().getContentResolver());
        Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.ARG_TYPE, DetailActivity.TYPE_NEWS).putExtra(DetailActivity.ARG_ID, 5006L));
        Host.runMainLooper(1000);

        assertEquals("Video: Nieuwsbericht 6", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        Menu menu = ((DetailActivity) detail).getToolbar().getMenu();
        // Items are counted by id because the menu holds other items too, and a count of 2 would
        // mean the share item was added twice.
        int shares = 0;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == R.id.action_share) {
                shares++;
            }
        }
        assertEquals(1, shares);
        assertEquals(View.GONE, detail.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void matchVideosOpenTheirArticle() throws Exception {
        // Match 1002 between club ids 15 and 232, for which the video detail type lists 2 items.
        Match.fromJson("{\"id\":1002,\"club_home\":{\"id\":15,\"short_name\":\"RAW\"},\"club_away\":{\"id\":232,\"short_name\":\"DOR\"}}")
                .save(RuntimeEnvironment.getApplication().getContentResolver());
        Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.ARG_TYPE, DetailActivity.TYPE_VIDEO).putExtra(DetailActivity.ARG_ID, 1002L));
        Host.runMainLooper(1000);

        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity article = Host.followNextActivity(1000);
        Host.runMainLooper(500);
        // Only the title prefix is checked, so the first row may be either video.
        assertTrue(((TextView) article.findViewById(R.id.title)).getText().toString().startsWith("Video: Nieuwsbericht"));
    }
}

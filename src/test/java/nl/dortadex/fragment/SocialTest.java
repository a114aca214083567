/*
 * Robolectric tests for the social screens on a tall h1200dp configuration. The main feed mixes
 * two kinds of post rows. A match's social detail shows that match's posts, or the no-data text
 * when there are none. The club's web page loads its stored address and, after a load error,
 * offers a retry text that brings the page back when tapped. rows counts laid-out children by a
 * view id that only one kind of row holds, so the tall screen is what lets every item be counted.
 */
package nl.dortadex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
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
import nl.dortadex.database.model.ClubInfo;
import nl.dortadex.database.model.Match;
import nl.dortadex.model.MenuItemSkeleton;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SocialTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    /**
     * Looks at the list's current children, not at adapter items, and counts a child when it
     * contains the given view id.
     */
    private static int rows(RecyclerView list, int layout) {
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(layout) != null) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void feedShowsTwitterAndInstagramPosts() throws Exception {
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.SOCIAL_FEED);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        // 5 items split into 3 rows with the account-name view and 2 with the photo-text view, so
        // all 5 must be laid out as children.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(3, rows(list, R.id.holder_twitter_account_name));
        assertEquals(2, rows(list, R.id.holder_instagram_text));
    }

    @Test
    public void matchFeedShowsTheMatchPosts() throws Exception {
        Match.fromJson("{\"id\":1002}").save(RuntimeEnvironment.getApplication().getContentResolver());
        Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.ARG_TYPE, DetailActivity.TYPE_SOCIAL).putExtra(DetailActivity.ARG_ID, 1002L));
        Host.runMainLooper(1000);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first child is read directly, which relies on the row at index 0 already being laid
        // out.
        assertEquals("@scdortadex", ((TextView) list.getChildAt(0).findViewById(R.id.holder_twitter_account_name)).getText().toString());
    }

    @Test
    public void matchWithoutPostsShowsTheEmptyText() throws Exception {
        Match.fromJson("{\"id\":1003}").save(RuntimeEnvironment.getApplication().getContentResolver());
        Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.ARG_TYPE, DetailActivity.TYPE_SOCIAL).putExtra(DetailActivity.ARG_ID, 1003L));
        Host.runMainLooper(1000);
        // Match 1003 has no posts, so the adapter holds 0 items and the android.R.id.empty view
        // shows the no-data text.
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        TextView empty = (TextView) detail.findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Geen gegevens", empty.getText().toString());
    }

    @Test
    public void facebookPageLoadsAndOffersARetryWhenItFails() throws Exception {
        // Club 232 holds the page address, and the web view must load exactly that string.
        ClubInfo.fromJson("{\"id\":232,\"club_fb_share_url\":\"https://www.facebook.example/scdortadex\"}")
                .save(RuntimeEnvironment.getApplication().getContentResolver());
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.FACEBOOK);
        WebView page = (WebView) main.findViewById(R.id.fragment_facebook_webview);
        assertEquals("https://www.facebook.example/scdortadex", shadowOf(page).getLastLoadedUrl());

        // The web view client's error callback is called by hand with -2,
        // WebViewClient.ERROR_HOST_LOOKUP, to simulate a failed load.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "no network", "https://www.facebook.example/scdortadex");
        TextView retry = (TextView) main.findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("Geen internetverbinding. Tik om het opnieuw te proberen.", retry.getText().toString());

        // A tap hides the retry text and makes the web view visible again.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
    }
}

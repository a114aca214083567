/*
 * Robolectric tests that start the splash screen against the test backend and check what it leaves
 * behind: stored club pages, menu rows and notifications, and the signed-in state held by
 * AuthHelper. Each test runs between Host.setUp and Host.tearDown. startSplash is the common path:
 * it launches the splash, requires MainActivity to follow, then lets the main looper run. signIn
 * first fetches a real token from the backend, so the auth tests begin from a session the backend
 * knows.
 */
package nl.dortadex.activity;

import android.content.Intent;
import android.content.ContentResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nl.dortadex.Host;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.model.ClubPage;
import nl.dortadex.database.model.Notification;
import nl.dortadex.helper.AuthHelper;
import nl.dortadex.model.MenuItem;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.model.auth.Me;
import nl.dortadex.model.auth.Token;
import nl.dortadex.model.auth.TokenBody;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Read side for the stored rows that the assertions count.
     */
    private ContentResolver mResolver;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    private void startSplash() throws Exception {
        Host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The splash must hand over to MainActivity within 10000 ms or the test fails; the 200 ms
        // of looper time after that lets posted work finish before storage is read.
        assertTrue(Host.followNextActivity(10000) instanceof MainActivity);
        Host.runMainLooper(200);
    }

    @Test
    public void firstStartWritesMenuAndTopicsOnceAndClubPagesFromClubInfo() throws Exception {
        startSplash();
        // A second run checks that repeating the start adds nothing: the counts below must hold
        // after two starts.
        startSplash();

        assertEquals(2, ClubPage.getAll(mResolver).size());
        List<String> clubRows = new ArrayList<>();
        List<MenuItem> menu = MenuItem.getAll(mResolver, MenuItemSkeleton.ORDER);
        for (MenuItem item : menu) {
            if (item.getMenuType() == MenuItemSkeleton.MenuType.CLUBINFO) {
                clubRows.add(item.itemTitle);
            }
        }
        // eight pages, the two fixed rows and a row for each club page
        assertEquals(12, menu.size());
        assertEquals("[Stadion, Webshop]", clubRows.toString());
        assertEquals(7, Notification.getAll(mResolver).size());
    }

    @Test
    public void signedInUserGetsANewTokenAndProfile() throws Exception {
        Token token = signIn("jan");
        // A backend-issued token with an empty profile is the state the splash has to refresh.
        AuthHelper.setToken(token);
        AuthHelper.setMe(new Me());

        startSplash();

        // A different access token shows the token was refreshed, and the username shows the
        // profile was loaded.
        assertNotEquals(token.access_token, AuthHelper.getAccessToken());
        assertEquals("jan", AuthHelper.getMe().username);
    }

    @Test
    public void refusedRefreshLogsOut() throws Exception {
        Token token = signIn("jan");
        // A refresh token the backend does not know makes the refresh fail, which must clear the
        // session.
        token.refresh_token = "unknown";
        AuthHelper.setToken(token);
        AuthHelper.setMe(new Me());

        startSplash();

        assertFalse(AuthHelper.isLoggedIn());
        assertNull(AuthHelper.getRefreshToken());
    }

    @Test
    public void backDuringTheSplashOpensNoMainScreen() throws Exception {
        Host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).onBackPressed();
        // Pressing back straight after the start must keep any activity from following within 4000
        // ms.
        assertNull(Host.followNextActivity(4000));
    }

    private static Token signIn(String username) throws Exception {
        // One-element array so the anonymous callback can hand its token out of the inner class.
        final Token[] result = new Token[1];
        Backend.getInstance(RuntimeEnvironment.getApplication()).getAuthWebservice()
                .getToken(new TokenBody(username, "secret"), new Callback<Token>() {
                    @Override
                    public void success(Token token, Response response) {
                        result[0] = token;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        throw error;
                    }
                });
        // The callback is delivered through the main looper, so the looper is pumped in 20 ms
        // steps until a token arrives or 5000 ms pass; on timeout null is returned.
        for (long end = System.currentTimeMillis() + 5000; result[0] == null && System.currentTimeMillis() < end; ) {
            Host.runMainLooper(20);
        }
        return result[0];
    }
}

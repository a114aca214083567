/*
 * Robolectric tests for video playback. An article's play button opens the stream screen, whose
 * player reaches the ready state and moves forward. A live stream on the matchday screen opens
 * only when the backend grants the signed-in user a product; otherwise a toast is shown and
 * nothing starts. With a cast device selected, the same play button sends the video to the cast
 * manager, and its mini controller goes away when the toolbar cast button ends the session.
 * openArticle and signIn set up what each test needs, and tearDown clears the device held by the
 * VideoCastManager singleton.
 */
package nl.dortadex.cast;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import nl.dortadex.Host;
import nl.dortadex.R;
import nl.dortadex.activity.DetailActivity;
import nl.dortadex.activity.MainActivity;
import nl.dortadex.activity.StreamActivity;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.model.Article;
import nl.dortadex.helper.AuthHelper;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.model.auth.Me;
import nl.dortadex.model.auth.Token;
import nl.dortadex.model.auth.TokenBody;
import nl.dortadex.widget.exo.Player;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // Each test begins logged out, so any test that needs a user must call signIn itself.
        AuthHelper.logout();
    }

    @After
    public void tearDown() throws Exception {
        VideoCastManager.getInstance().onDeviceSelected(null);
        Host.tearDown();
    }

    /**
     * Saves a news article with the given id and empty title and thumbnail, then opens its detail
     * screen by type and id. It runs the main looper for 1000 before returning the detail
     * activity.
     */
    private static Activity openArticle(long id) throws Exception {
        Article.fromJson("{\"id\":" + id + ",\"type\":\"news\",\"title\":\"\",\"thumbnail_url\":\"\"}")
                .save(RuntimeEnvironment.getApplication().getContentResolver());
        Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.ARG_TYPE, DetailActivity.TYPE_NEWS).putExtra(DetailActivity.ARG_ID, id));
        Host.runMainLooper(1000);
        return detail;
    }

    @Test
    public void articleVideoPlaysInThePlayer() throws Exception {
        // Article 5006's play button starts the stream screen, and followNextActivity is given
        // 1000 to pick it up.
        openArticle(5006).findViewById(R.id.play).performClick();
        StreamActivity stream = (StreamActivity) Host.followNextActivity(1000);
        Host.runMainLooper(200);

        // the screen hands the video surface to the player once the system has created it
        assertTrue(shadowOf((SurfaceView) stream.findViewById(R.id.surface)).getFakeSurfaceHolder().getCallbacks().contains(stream));
        // Private fields are read by name through ReflectionHelpers: the screen's Player in
        // mPlayer, then the ExoPlayer in that object's own mPlayer. Renaming either field breaks
        // this test at run time, not at compile time.
        Player player = ReflectionHelpers.getField(stream, "mPlayer");
        assertEquals(ExoPlayer.STATE_READY, ((ExoPlayer) ReflectionHelpers.getField(player, "mPlayer")).getPlaybackState());
        assertTrue(player.getPlayerControl().isPlaying());
        // Sampling the position, running the looper another 300 and finding a larger position
        // shows that playback really advances, not just that it is flagged as playing.
        long position = player.getCurrentPosition();
        Host.runMainLooper(300);
        assertTrue(player.getCurrentPosition() > position);
    }

    /**
     * Fetches a token for the username with a fixed password and stores it, then fetches and
     * stores the user with getMe. Either failure rethrows the RetrofitError.
     */
    private static void signIn(String username) throws Exception {
        // One-element arrays let the anonymous callbacks write results that the enclosing method
        // can read, since captured locals must be effectively final.
        final Token[] token = new Token[1];
        final Me[] me = new Me[1];
        Backend.getInstance(RuntimeEnvironment.getApplication()).getAuthWebservice()
                .getToken(new TokenBody(username, "geheim"), new Callback<Token>() {
                    @Override
                    public void success(Token result, Response response) {
                        AuthHelper.setToken(result);
                        token[0] = result;
                        Backend.getInstance(RuntimeEnvironment.getApplication()).getUserWebservice().getMe(new Callback<Me>() {
                            @Override
                            public void success(Me result, Response response) {
                                AuthHelper.setMe(result);
                                me[0] = result;
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                throw error;
                            }
                        });
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        throw error;
                    }
                });
        // Runs the main looper in steps of 20 until the user has arrived or 5000 ms of wall-clock
        // time have passed. A timeout returns without error, so it only shows up later as a failed
        // assertion.
        for (long end = System.currentTimeMillis() + 5000; me[0] == null && System.currentTimeMillis() < end; ) {
            Host.runMainLooper(20);
        }
    }

    @Test
    public void liveStreamPlaysForAUserWithRights() throws Exception {
        // The product is granted on the backend before signIn fetches the user.
        Host.backend().grantProduct("kees", "Premium");
        signIn("kees");
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.MATCHDAY);

        main.findViewById(R.id.thumbnail).performClick();
        // The expected stream address and the live type travel as intent extras, so they are
        // checked on the started intent.
        Activity stream = Host.followNextActivity(5000);
        assertTrue(stream instanceof StreamActivity);
        assertEquals("https://live.sportsapp.example/501/manifest.ism/Manifest", stream.getIntent().getStringExtra(StreamActivity.EXTRA_URL));
        assertEquals(StreamActivity.TYPE_LIVE, stream.getIntent().getStringExtra(StreamActivity.EXTRA_TYPE));
    }

    @Test
    public void liveStreamIsRefusedToAUserWithoutAProduct() throws Exception {
        signIn("joop");
        // even when the app's copy of the user claims rights, the backend decides
        Me me = AuthHelper.getMe();
        // The local user object is edited to hold a Premium product and stored again, so the
        // refusal cannot come from the app's own copy.
        me.products = new java.util.ArrayList<>();
        nl.dortadex.model.auth.Product product = new nl.dortadex.model.auth.Product();
        product.setMembershipLevel("Premium");
        me.products.add(product);
        AuthHelper.setMe(me);
        MainActivity main = Host.startMain(MenuItemSkeleton.Type.MATCHDAY);

        main.findViewById(R.id.thumbnail).performClick();
        Host.runMainLooper(1000);
        assertEquals("De livestream kan nu niet worden gestart", ShadowToast.getTextOfLatestToast());
        // No started activity is queued, so the stream screen was never launched.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void videoGoesToAConnectedCastDevice() throws Exception {
        Activity detail = openArticle(5006);
        // The device is selected before the play button is pressed, so the video goes to the cast
        // manager instead of the stream screen.
        VideoCastManager.getInstance().onDeviceSelected(new CastDevice("Woonkamer"));

        detail.findViewById(R.id.play).performClick();
        Host.runMainLooper(200);

        assertEquals("https://media.sportsapp.example/vod/nieuws-5006.mp4",
                VideoCastManager.getInstance().getRemoteMediaInformation().getContentId());
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, VideoCastManager.getInstance().getPlaybackStatus());
        View mini = detail.findViewById(R.id.mini_controller);
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertTrue(textsOf(mini).contains("Video: Nieuwsbericht 6"));
        assertTrue(textsOf(mini).contains("Casten naar Woonkamer"));

        // the toolbar's cast button ends the cast
        detail.findViewById(R.id.menu_cast).performClick();
        // A disconnected cast manager and a hidden mini controller together show the session
        // ended.
        assertEquals(false, VideoCastManager.getInstance().isConnected());
        assertEquals(View.GONE, mini.getVisibility());
    }

    /**
     * Walks the view tree depth first and returns the text of each TextView, one per line. Any
     * other non-group view adds nothing. Callers use contains, so order and extra texts do not
     * matter.
     */
    private static String textsOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.append(textsOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}

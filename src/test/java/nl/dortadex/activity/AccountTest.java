/*
 * Drives sign-in through the UI. The main screen's login dialog opens the account screen, and the
 * test fills its fields, clicks login and polls until AuthHelper reports a login. One test then
 * calls the user service on the backend to confirm that requests carry the login, and then logs
 * out. The other test leaves the password empty and checks the error text, and that no token or
 * user was stored.
 */
package nl.dortadex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import nl.dortadex.Host;
import nl.dortadex.R;
import nl.dortadex.backend.Backend;
import nl.dortadex.helper.AuthHelper;
import nl.dortadex.model.auth.Me;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // Each test starts signed out. A login left over from an earlier test would make
        // isLoggedIn true at once, so signIn's polling would end before the new attempt finished.
        AuthHelper.logout();
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    /**
     * The login dialog opens the sign-in screen, as the live stream's block does for a user that
     * isn't signed in.
     */
    private AccountActivity openFromLoginDialog() throws Exception {
        // The dialog needs a running activity to show on, so the main screen is started first.
        MainActivity main = (MainActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Clicking the dialog's positive button makes the app start the account screen.
        AuthHelper.showLoginDialog(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // followNextActivity picks up the account screen's intent and starts it. It returns null,
        // and the cast then passes null, if nothing starts within a second.
        return (AccountActivity) Host.followNextActivity(1000);
    }

    private static void signIn(AccountActivity account, String username, String password) throws Exception {
        ((EditText) account.findViewById(R.id.account_username)).setText(username);
        ((EditText) account.findViewById(R.id.account_password)).setText(password);
        // The click starts the login, which completes through the main looper.
        account.findViewById(R.id.account_login).performClick();
        // Polls for up to 5 s in 20 ms steps until the user is logged in. When no login happens,
        // as with an empty password, the loop simply runs out and the caller checks the outcome.
        for (long end = System.currentTimeMillis() + 5000; !AuthHelper.isLoggedIn() && System.currentTimeMillis() < end; ) {
            Host.runMainLooper(20);
        }
    }

    @Test
    public void signInStoresTheUserAndAuthorizesRequests() throws Exception {
        AccountActivity account = openFromLoginDialog();
        signIn(account, "piet", "geheim");

        assertTrue(AuthHelper.isLoggedIn());
        assertEquals("piet", AuthHelper.getMe().username);
        // A successful sign-in finishes the account screen.
        assertTrue(account.isFinishing());
        // the authenticated services now send the token
        final Me[] me = new Me[1];
        // The one-element array lets the anonymous callback hand its result out, because captured
        // locals cannot be reassigned. The loop below keeps the main looper running until the
        // callback has set the result.
        Backend.getInstance(account).getUserWebservice().getMe(new Callback<Me>() {
            @Override
            public void success(Me result, Response response) {
                me[0] = result;
            }

            @Override
            public void failure(RetrofitError error) {
                // Rethrowing makes a failed request end the test with the request's error instead
                // of waiting out the timeout.
                throw error;
            }
        });
        for (long end = System.currentTimeMillis() + 5000; me[0] == null && System.currentTimeMillis() < end; ) {
            Host.runMainLooper(20);
        }
        // The server returns the user that belongs to the sent login, so it must be the one who
        // signed in.
        assertEquals("piet", me[0].username);

        // After logout(true) the user is signed out and no authorization header is built any more.
        AuthHelper.logout(true);
        assertFalse(AuthHelper.isLoggedIn());
        assertNull(AuthHelper.getAuthorizationHeader());
    }

    @Test
    public void emptyFieldShowsTheErrorAndStoresNothing() throws Exception {
        AccountActivity account = openFromLoginDialog();
        // With an empty password no login happens, so signIn's polling runs its full 5 s, which
        // gives the screen time to show its error.
        signIn(account, "piet", "");

        TextView error = (TextView) account.findViewById(R.id.account_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Vul je gebruikersnaam en wachtwoord in", error.getText().toString());
        // The rejected attempt must store neither a token nor a user.
        assertFalse(AuthHelper.hasToken());
        assertFalse(AuthHelper.hasMe());
    }
}

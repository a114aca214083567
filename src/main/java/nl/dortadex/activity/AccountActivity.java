/*
 * Shows a sign-in form or, when a user is signed in, who that is with a sign-out button. A sign-in
 * first trades user name and password for a token from the auth service, then fetches the user;
 * the token is stored between the two calls, and AuthHelper.logout runs if the second call fails.
 * While a request runs, the toolbar shows progress and the button is disabled. An extra chosen by
 * the caller decides whether the screen closes or just refreshes once signed in.
 */
package nl.dortadex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import nl.dortadex.R;
import nl.dortadex.backend.Backend;
import nl.dortadex.helper.AuthHelper;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.auth.Me;
import nl.dortadex.model.auth.Token;
import nl.dortadex.model.auth.TokenBody;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sign in with user name and password, or sign out when signed in. A sign in asks the auth service
 * for a token and then the user service for the user; only when both answer is anything stored.
 */
public class AccountActivity extends BaseActivity {

    /**
     * Intent extra read in onCreate; when it is absent it counts as false, so the screen stays
     * open after signing in.
     */
    public static final String ARG_FINISH_ON_LOGIN = "finish_on_login";

    @InjectView(R.id.account_username)
    EditText mUsername;
    @InjectView(R.id.account_password)
    EditText mPassword;
    @InjectView(R.id.account_error)
    TextView mError;
    @InjectView(R.id.account_status)
    TextView mStatus;
    @InjectView(R.id.account_login)
    Button mLogin;

    private boolean mFinishOnLogin;

    /**
     * @param finishOnLogin true to close the screen once signed in, back to where the user was
     */
    public static void start(Context context, boolean finishOnLogin) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra(ARG_FINISH_ON_LOGIN, finishOnLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateWithLayout(savedInstanceState, R.layout.activity_account);
        mFinishOnLogin = getIntent().getBooleanExtra(ARG_FINISH_ON_LOGIN, false);
        setTitle(TagHelper.getString("title_account"));
        showState();
        TrackingManager.sendView(3, "account");
    }

    /**
     * Hides both input fields when signed in and labels the single button for the action it will
     * take; the status text is empty when signed out.
     */
    private void showState() {
        boolean loggedIn = AuthHelper.isLoggedIn();
        mUsername.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        mPassword.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        mStatus.setText(loggedIn ? TagHelper.getString("account_logged_in_as", AuthHelper.getMe().username) : "");
        TagHelper.setText(mLogin, loggedIn ? "account_logout" : "account_login");
    }

    @OnClick(R.id.account_login)
    public void onLoginClicked() {
        // Any earlier error is hidden before each attempt, whichever branch follows.
        mError.setVisibility(View.GONE);
        // When signed in, the same button signs out and the screen switches back to the form.
        if (AuthHelper.isLoggedIn()) {
            AuthHelper.logout(true);
            showState();
            return;
        }

        // Only the user name is trimmed; the password is used exactly as typed, so spaces in it
        // count.
        String username = mUsername.getText().toString().trim();
        String password = mPassword.getText().toString();
        // An empty field, or a user name of only spaces, stops here without sending a request.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            showError(TagHelper.getString("account_error_empty"));
            return;
        }

        // Disabling the button keeps a second sign-in from starting while this one runs; each
        // success and failure path below turns it back on.
        setToolbarProgressVisible(true);
        mLogin.setEnabled(false);
        Backend.getInstance(this).getAuthWebservice().getToken(new TokenBody(username, password), new Callback<Token>() {
            @Override
            public void success(Token token, Response response) {
                AuthHelper.setToken(token);
                Backend.getInstance(AccountActivity.this).getUserWebservice().getMe(new Callback<Me>() {
                    @Override
                    public void success(Me me, Response response) {
                        AuthHelper.setMe(me, true);
                        setToolbarProgressVisible(false);
                        mLogin.setEnabled(true);
                        // With the extra set, the screen closes back to the caller; otherwise it
                        // shows the signed-in state.
                        if (mFinishOnLogin) {
                            finish();
                        } else {
                            showState();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // without the user the sign in is not complete: nothing stays stored
                        AuthHelper.logout();
                        onLoginFailed();
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                // No token came back, so nothing has been stored yet.
                onLoginFailed();
            }
        });
    }

    /**
     * Shared end of both failed calls: it logs the event, stops the progress, re-enables the
     * button and shows the error.
     */
    private void onLoginFailed() {
        TrackingManager.sendEvent(3, "authentication", "login error");
        setToolbarProgressVisible(false);
        mLogin.setEnabled(true);
        showError(TagHelper.getString("account_error_login"));
    }

    private void showError(String error) {
        mError.setText(error);
        mError.setVisibility(View.VISIBLE);
    }
}

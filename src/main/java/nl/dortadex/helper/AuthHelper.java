/*
 * Keeps the login state in preferences under three keys: the Token object under "access_token",
 * the refresh token string under "refresh_token" and the user profile under "me". Callers read and
 * write through these static methods; isLoggedIn needs both a token and a profile, and logout
 * clears all three. Login and logout also send a tracking event when the user triggered them.
 */
package nl.dortadex.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import nl.dortadex.activity.AccountActivity;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.auth.Me;
import nl.dortadex.model.auth.Token;
import nl.fenralix.util.PrefUtils;

public class AuthHelper {

    public static String getAuthorizationHeader() {
        Token t = getToken();
        // Joins type and value with one space, e.g. token_type "Bearer" and access_token "abc"
        // give "Bearer abc"; null when no token is stored.
        return t != null ? t.token_type + " " + t.access_token : null;
    }

    public static String getAccessToken() {
        // Reads the stored token twice, once to check it and once to take its value.
        return hasToken() ? getToken().access_token : null;
    }

    public static String getRefreshToken() {
        return PrefUtils.getStringPref("refresh_token", null);
    }

    public static Token getToken() {
        Token t = PrefUtils.getObjectPref("access_token", Token.class);
        return t;
    }

    public static void setMe(Me me) {
        setMe(me, false);
    }

    public static void setMe(Me me, boolean invokedByUser) {
        // Only a user-triggered login is tracked; passing false stores the profile silently.
        if (invokedByUser) {
            TrackingManager.sendEvent(3, "authentication", "login success");
        }
        PrefUtils.setObjectPref("me", me);
    }

    public static Me getMe() {
        Me m = PrefUtils.getObjectPref("me", Me.class);
        return m;
    }

    public static boolean hasMe() {
        return getMe() != null;
    }

    public static void setToken(Token token) {
        PrefUtils.setObjectPref("access_token", token);
        // The refresh token is also copied to its own key, so getRefreshToken works without
        // loading the whole Token.
        setRefreshToken(token.refresh_token);
    }

    public static void setRefreshToken(String refreshToken) {
        PrefUtils.setStringPref("refresh_token", refreshToken);
    }

    public static boolean hasToken() {
        return getToken() != null;
    }

    public static void clearToken() {
        PrefUtils.setObjectPref("access_token", null);
    }

    public static void clearMe() {
        PrefUtils.setObjectPref("me", null);
    }

    public static void clearRefresh() {
        PrefUtils.setStringPref("refresh_token", null);
    }

    public static void logout() {
        logout(false);
    }

    public static void logout(boolean invokedByUser) {
        if (invokedByUser) {
            TrackingManager.sendEvent(3, "authentication", "logged out");
        }
        clearToken();
        clearMe();
        clearRefresh();
    }

    public static boolean isLoggedIn() {
        return hasToken() && hasMe();
    }

    /**
     * Shows a dialog telling the user to log in; the negative button only dismisses it, while the
     * positive button opens AccountActivity with the flag set to true.
     */
    public static void showLoginDialog(final Context context) {
        AlertDialog d = new AlertDialog.Builder(context)
                .setMessage("Je moet ingelogd zijn om deze functionaliteit te gebruiken")
                .setTitle("LOG IN")
                .setNegativeButton("Annuleer", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("Log in", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AccountActivity.start(context, true);

                    }
                }).create();
        d.show();
    }
}

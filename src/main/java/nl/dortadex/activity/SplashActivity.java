/*
 * Runs the startup work behind the splash layout and then hands over to MainActivity. It registers
 * for push and initialises tags, then does two one-time seeding steps: the default side-menu rows
 * and the push-topic rows, each guarded by a boolean preference. It also starts two asynchronous
 * backend calls, one for club info and one to refresh the logged-in user. A background thread
 * waits three seconds and opens the main screen. Nothing waits for the network calls, so their
 * callbacks may land after the splash is gone; that is why they write through
 * App.getActiveActivity() rather than this activity.
 */
package nl.dortadex.activity;

import android.os.Bundle;
import android.util.Log;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import nl.dortadex.App;
import nl.dortadex.R;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.helpers.BatchJob;
import nl.dortadex.database.model.ClubInfo;
import nl.dortadex.database.model.ClubPage;
import nl.dortadex.database.model.ClubPageColumns;
import nl.dortadex.database.model.Notification;
import nl.dortadex.helper.AuthHelper;
import nl.dortadex.helper.PushHelper;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.model.MenuItem;
import nl.dortadex.model.MenuItemColumns;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.model.auth.Me;
import nl.dortadex.model.auth.Token;
import nl.dortadex.model.auth.TokenBody;
import nl.fenralix.util.PrefUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends BaseActivity {

    private static final String LOG_TAG = "SplashActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreateWithLayout(savedInstanceState, R.layout.activity_splash);

        initGcm();

        TagHelper.init("GTM-XXXXXXX", R.raw.gtm_v54, null);

        // Runs before updateClubInfo so the default rows exist first; the club-info refresh later
        // deletes only rows of its own menu type, so these defaults are kept.
        setupMenu();

        updateClubInfo();

        initNotifications();

        // The delay does not wait for the club-info or user requests started around it. The main
        // screen opens after 3000 ms whether or not those requests have finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    // A user who left the splash with back in the meantime gets no main screen.
                    if (isFinishing()) {
                        return;
                    }
                    // Finishing the splash before starting MainActivity keeps it off the back
                    // stack, so back from the main screen does not return here.
                    finish();
                    MainActivity.start(SplashActivity.this);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();

        // Only sends the request and returns, so onCreate completes without waiting on the token
        // refresh.
        refreshUser();
    }

    private void initGcm() {
        PushHelper.register();
    }

    /**
     * Replaces the stored club pages with the server's set and rebuilds the CLUBINFO menu entries
     * from them. On failure it leaves both untouched.
     */
    private void updateClubInfo() {
        Backend.getInstance(this).getWebservice().getClubInfo(new Callback<ClubInfo>() {
            @DebugLog
            @Override
            public void success(ClubInfo clubInfo, Response response) {
                // Deleting every club page before saving makes the result a replacement rather
                // than a merge, so a page the server no longer returns also disappears locally.
                App.getActiveActivity().getContentResolver().delete(ClubPageColumns.CONTENT_URI, null, null);
                clubInfo.save(App.getActiveActivity().getContentResolver());

                // Update menu
                List<MenuItem> menuItems = new ArrayList<>();

                // When clubPages is null the list stays empty. The delete below still removes the
                // old CLUBINFO menu rows, and nothing new is inserted.
                if (clubInfo.clubPages != null) {
                    for (ClubPage clubPage : clubInfo.clubPages) {
                        MenuItem newsItem = new MenuItem();
                        newsItem.setType(MenuItemSkeleton.Type.CLUBINFO);
                        newsItem.itemTitle = clubPage.menuTitle;
                        newsItem.active = true;
                        // Taking sortOrder from the page keeps the menu in the order the server
                        // gives the pages.
                        newsItem.sortOrder = clubPage.sortOrder;
                        newsItem.draggable = false;
                        // The menu type is stored as an enum ordinal, so reordering the MenuType
                        // constants would change the meaning of rows already saved.
                        newsItem.menuType = MenuItemSkeleton.MenuType.CLUBINFO.ordinal();
                        menuItems.add(newsItem);
                    }
                }

                // Matches only rows whose menu_type is the CLUBINFO ordinal. Rows of other menu
                // types, such as the FIXED entries from setupMenu, survive the delete.
                String where = "menu_type" + " = ?";
                String[] args = {
                    String.valueOf(MenuItemSkeleton.MenuType.CLUBINFO.ordinal())
                };

                App.getActiveActivity().getContentResolver().delete(MenuItemColumns.CONTENT_URI, where, args);

                // Writes all rebuilt club-info menu items in a single BatchJob call, after the old
                // ones have been deleted.
                BatchJob.execute(App.getActiveActivity().getContentResolver(), menuItems, null);
            }

            @Override
            public void failure(RetrofitError error) {
                // Only logs the cause; the club pages and menu items from the last successful
                // refresh stay in place.
                Log.e(LOG_TAG, "Retrofit failed while updating clubinfo", error.getCause());
            }
        });
    }

    /**
     * Seeds the default side menu once per install. The create_menu preference defaults to true
     * and is set to false only after every row is saved. If the app stops partway, the whole
     * seeding runs again on the next launch.
     */
    public void setupMenu() {

        if (PrefUtils.getBooleanPref("create_menu", true)) {
            MenuItem menuItem;
            menuItem = new MenuItem();
            menuItem.setType(MenuItemSkeleton.Type.MATCHDAY);
            menuItem.active = true;
            // Sort orders run 0 to 6 for the draggable entries. FACEBOOK takes 8, and the two
            // fixed entries below take 10.
            menuItem.sortOrder = 0;
            menuItem.save(getContentResolver());

            menuItem = new MenuItem();
            menuItem.setType(MenuItemSkeleton.Type.NEWS);
            menuItem.active = true;
            menuItem.sortOrder = 1;
            menuItem.save(getContentResolver());

            menuItem = new MenuItem();
            menuItem.setType(MenuItemSkeleton.Type.MATCH_LIST);
            menuItem.active = true;
            menuItem.sortOrder = 2;
            menuItem.save(getContentResolver());

            menuItem = new MenuItem();
            menuItem.setType(MenuItemSkeleton.Type.STANDINGS);
            menuItem.active = true;
            menuItem.sortOrder = 3;
            menuItem.save(getContentResolver());

            menuItem = new MenuItem();
            menuItem.setType(MenuItemSkeleton.Type.PLAY_ROUND);
            menuItem.active = true;
            menuItem.sortOrder = 4;
            menuItem.save(getContentResolver());

            menuItem = new MenuItem();
            menuItem.setType(MenuItemSkeleton.Type.TEAM);
            menuItem.active = true;
            menuItem.sortOrder = 5;
            menuItem.save(getContentResolver());

            menuItem = new MenuItem();
            menuItem.setType(MenuItemSkeleton.Type.SOCIAL_FEED);
            menuItem.active = true;
            menuItem.sortOrder = 6;
            menuItem.save(getContentResolver());

            menuItem = new MenuItem();
            menuItem.setType(MenuItemSkeleton.Type.FACEBOOK);
            menuItem.active = true;
            menuItem.sortOrder = 8;
            menuItem.save(getContentResolver());

            menuItem = new MenuItem();
            menuItem.setType(MenuItemSkeleton.Type.PUSH);
            menuItem.active = true;
            menuItem.sortOrder = 10;
            // PUSH and ABOUT are the only seeded rows marked non-draggable with the FIXED menu
            // type, and both share sort order 10.
            menuItem.draggable = false;
            menuItem.menuType = MenuItemSkeleton.MenuType.FIXED.ordinal();
            menuItem.save(getContentResolver());

            menuItem = new MenuItem();
            menuItem.setType(MenuItemSkeleton.Type.ABOUT);
            menuItem.active = true;
            menuItem.sortOrder = 10;
            menuItem.draggable = false;
            menuItem.menuType = MenuItemSkeleton.MenuType.FIXED.ordinal();
            menuItem.save(getContentResolver());

            PrefUtils.setBooleanPref("create_menu", false);
        }
    }

    /**
     * Creates the seven push-topic rows once, all enabled and marked unsynced, guarded by the
     * init_notifications preference. The flag is cleared only after the last save.
     */
    public void initNotifications() {

        if (PrefUtils.getBooleanPref("init_notifications", true)) {

            Notification notification;

            notification = new Notification();
            notification.setTopic("push_type_breaking_news");
            notification.setSynced(false);
            notification.setEnabled(true);
            notification.save(getContentResolver());

            notification = new Notification();
            notification.setTopic("push_type_news");
            notification.setSynced(false);
            notification.setEnabled(true);
            notification.save(getContentResolver());

            notification = new Notification();
            notification.setTopic("push_type_matches");
            notification.setSynced(false);
            notification.setEnabled(true);
            notification.save(getContentResolver());


            notification = new Notification();
            notification.setTopic("push_type_cards");
            notification.setSynced(false);
            notification.setEnabled(true);
            notification.save(getContentResolver());

            notification = new Notification();
            notification.setTopic("push_type_videos");
            notification.setSynced(false);
            notification.setEnabled(true);
            notification.save(getContentResolver());

            notification = new Notification();
            notification.setTopic("push_type_goals");
            notification.setSynced(false);
            notification.setEnabled(true);
            notification.save(getContentResolver());

            notification = new Notification();
            notification.setTopic("push_type_subs");
            notification.setSynced(false);
            notification.setEnabled(true);
            notification.save(getContentResolver());

            PrefUtils.setBooleanPref("init_notifications", false);
        }
    }

    /**
     * Does nothing unless a user is logged in. Otherwise it exchanges the stored refresh token for
     * a new token and then loads the user profile. A failure at either step logs the user out.
     */
    private void refreshUser() {
        if (AuthHelper.isLoggedIn()) {
            final String refreshToken = AuthHelper.getRefreshToken();
            Backend.getInstance(this).getAuthWebservice().getRefresh(new TokenBody(refreshToken), new Callback<Token>() {
                @Override
                public void success(Token token, Response response) {
                    // The new token is stored before the profile request is issued.
                    AuthHelper.setToken(token);

                    Backend.getInstance(SplashActivity.this).getUserWebservice().getMe(
                            new Callback<Me>() {
                                @Override
                                public void success(Me me, Response response) {
                                    AuthHelper.setMe(me);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A failed profile request logs out even though the token
                                    // refresh itself succeeded.
                                    AuthHelper.logout();
                                }
                            }
                    );


                }

                @Override
                public void failure(RetrofitError error) {
                    AuthHelper.logout();
                }
            });

        }
    }
}

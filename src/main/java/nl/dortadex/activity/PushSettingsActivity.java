/*
 * Lets the user switch push notification topics on and off and stores each choice as a
 * Notification record. onCreate loads the stored records into the toggles with mUserInput false,
 * so loading writes nothing back. It then registers this activity as the listener of every toggle,
 * hides five of them, and on a forced reset writes those five topics as disabled. onStateChanged
 * turns a toggle change into a saved, unsynced record plus a tracking event, and onDestroy calls
 * PushHelper.syncSubscriptions before the base teardown.
 */
package nl.dortadex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;

import nl.dortadex.R;
import nl.dortadex.database.model.Notification;
import nl.dortadex.helper.PushHelper;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.view.TagToggleButton;
import nl.fenralix.util.PrefUtils;

import timber.log.Timber;

public class PushSettingsActivity extends BaseActivity implements TagToggleButton.StateChangeListener {

    /* TagToggleButtons */
    @InjectView(R.id.breaking_news_toggle)
    TagToggleButton mBreakingNews;
    @InjectView(R.id.news_toggle)
    TagToggleButton mNews;
    @InjectView(R.id.matches_toggle)
    TagToggleButton mMatches;
    @InjectView(R.id.cards_toggle)
    TagToggleButton mCards;
    @InjectView(R.id.videos_toggle)
    TagToggleButton mVideos;
    @InjectView(R.id.goals_toggle)
    TagToggleButton mGoals;
    @InjectView(R.id.subs_toggle)
    TagToggleButton mSubs;

    /* Constants */
    private static final String LOG_TAG = "PushSettingsActivity";

    /* Members */
    private boolean mUserInput = true;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PushSettingsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * onCreate calls the base's onCreateWithLayout instead of super.onCreate, and the annotation
     * silences the lint check for the missing super call.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateWithLayout(savedInstanceState, R.layout.activity_push_settings);

        setTitle(TagHelper.getString("title_pushnotifications"));

        for (Notification notification : Notification.getAll(getContentResolver())) {
            // mUserInput is cleared around each setState, so a setState that reaches
            // onStateChanged returns at once instead of saving the value just read. Topics are
            // matched ignoring case, a topic matching none of the seven is skipped, and with no
            // stored records the toggles keep whatever state they start with.
            mUserInput = false;

            if (notification.getTopic().equalsIgnoreCase("push_type_breaking_news"))
                mBreakingNews.setState(notification.isEnabled());
            else if (notification.getTopic().equalsIgnoreCase("push_type_news"))
                mNews.setState(notification.isEnabled());
            else if (notification.getTopic().equalsIgnoreCase("push_type_matches"))
                mMatches.setState(notification.isEnabled());
            else if (notification.getTopic().equalsIgnoreCase("push_type_cards"))
                mCards.setState(notification.isEnabled());
            else if (notification.getTopic().equalsIgnoreCase("push_type_videos"))
                mVideos.setState(notification.isEnabled());
            else if (notification.getTopic().equalsIgnoreCase("push_type_goals"))
                mGoals.setState(notification.isEnabled());
            else if (notification.getTopic().equalsIgnoreCase("push_type_subs"))
                mSubs.setState(notification.isEnabled());

            mUserInput = true;
        }

        // Bind controls.
        mBreakingNews.setStateChangeListener(this);
        mNews.setStateChangeListener(this);
        mMatches.setStateChangeListener(this);
        mCards.setStateChangeListener(this);
        mVideos.setStateChangeListener(this);
        mGoals.setStateChangeListener(this);
        mSubs.setStateChangeListener(this);

        // Only news and matches stay visible, although all seven toggles load stored state and
        // have listeners.
        mBreakingNews.setVisibility(View.GONE);
        mCards.setVisibility(View.GONE);
        mVideos.setVisibility(View.GONE);
        mGoals.setVisibility(View.GONE);
        mSubs.setVisibility(View.GONE);

        // force_reset defaults to true, so this block runs when the preference was never set, and
        // it switches the preference off at the end, so it runs only once. It calls onStateChanged
        // directly with false for the five hidden toggles. Each call writes a disabled, unsynced
        // record for that topic and sends a push off event. mUserInput is set to true first so
        // that the guard lets the calls through.
        if (PrefUtils.getBooleanPref("force_reset", true)) {
            Timber.e("Reset subcriptions");
            mUserInput = true;
            onStateChanged(mBreakingNews, false);
            onStateChanged(mCards, false);
            onStateChanged(mVideos, false);
            onStateChanged(mGoals, false);
            onStateChanged(mSubs, false);
            mUserInput = true;

            PrefUtils.setBooleanPref("force_reset", false);
        }

        track();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including when a configuration change recreates the activity, and
        // runs before super.onDestroy.
        PushHelper.syncSubscriptions(this);
        super.onDestroy();
    }

    @Override
    public void onStateChanged(View view, boolean state) {

        // Ignores changes while mUserInput is false, which onCreate uses while restoring stored
        // states.
        if (!mUserInput)
            return;

        Notification notification;
        // Every case follows the same steps: look up the record by topic, create one with that
        // topic if none exists, store the new state, mark it unsynced, save it and track it. An id
        // outside the seven toggles does nothing. For example, switching news off saves
        // push_type_news with enabled false and synced false, and sends push off with label news.
        switch (view.getId()) {
            case R.id.breaking_news_toggle:
                notification = Notification.getByTopic(getContentResolver(), "push_type_breaking_news");
                if (notification == null) {
                    notification = new Notification();
                    notification.setTopic("push_type_breaking_news");
                }
                notification.setEnabled(state);
                notification.setSynced(false);
                notification.save(getContentResolver());
                // The tracking label is a short key rather than the topic: breaking here, and
                // video and sub for the videos and subs toggles.
                trackEvent("breaking", state);
                break;

            case R.id.news_toggle:
                notification = Notification.getByTopic(getContentResolver(), "push_type_news");
                if (notification == null) {
                    notification = new Notification();
                    notification.setTopic("push_type_news");
                }
                notification.setEnabled(state);
                notification.setSynced(false);
                notification.save(getContentResolver());
                trackEvent("news", state);
                break;

            case R.id.matches_toggle:
                notification = Notification.getByTopic(getContentResolver(), "push_type_matches");
                if (notification == null) {
                    notification = new Notification();
                    notification.setTopic("push_type_matches");
                }
                notification.setEnabled(state);
                notification.setSynced(false);
                notification.save(getContentResolver());
                trackEvent("matches", state);
                break;

            case R.id.cards_toggle:
                notification = Notification.getByTopic(getContentResolver(), "push_type_cards");
                if (notification == null) {
                    notification = new Notification();
                    notification.setTopic("push_type_cards");
                }
                notification.setEnabled(state);
                notification.setSynced(false);
                notification.save(getContentResolver());
                trackEvent("cards", state);
                break;

            case R.id.videos_toggle:
                notification = Notification.getByTopic(getContentResolver(), "push_type_videos");
                if (notification == null) {
                    notification = new Notification();
                    notification.setTopic("push_type_videos");
                }
                notification.setEnabled(state);
                notification.setSynced(false);
                notification.save(getContentResolver());
                trackEvent("video", state);
                break;

            case R.id.goals_toggle:
                notification = Notification.getByTopic(getContentResolver(), "push_type_goals");
                if (notification == null) {
                    notification = new Notification();
                    notification.setTopic("push_type_goals");
                }
                notification.setEnabled(state);
                notification.setSynced(false);
                notification.save(getContentResolver());
                trackEvent("goals", state);
                break;

            case R.id.subs_toggle:
                notification = Notification.getByTopic(getContentResolver(), "push_type_subs");
                if (notification == null) {
                    notification = new Notification();
                    notification.setTopic("push_type_subs");
                }
                notification.setEnabled(state);
                notification.setSynced(false);
                notification.save(getContentResolver());
                trackEvent("sub", state);
                break;
        }
    }

    /**
     * Reports the pushmessages screen view to TrackingManager once per onCreate.
     */
    public void track() {
        TrackingManager.sendView(3, "pushmessages");
    }

    /**
     * trackEvent("goals", true) sends category push, action push on and label goals; false gives
     * push off.
     */
    public void trackEvent(String key, boolean state) {
        TrackingManager.sendEvent(3, "push", state ? "push on" : "push off", key);
    }
}

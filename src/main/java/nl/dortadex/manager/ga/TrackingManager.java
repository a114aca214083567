/*
 * Sends screen views, events and timings to Google Analytics through trackers that are created on
 * first use and addressed by integer constants. initialise must run first because it stores the
 * application Context that getTracker needs to create trackers. It then creates the platform
 * tracker and, unless the customer ID is the literal "NULL", the customer tracker. The int
 * overloads of sendView and sendEvent turn a constant into a Tracker through getTracker, or fan
 * out to every cached tracker for TRACKER_ALL. They then call the Tracker overloads, which
 * lowercase the text and build the hit.
 */
package nl.dortadex.manager.ga;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import nl.dortadex.database.model.Match;

/**
 * TrackingManager for abstraction between multiple trackers.
 */
public class TrackingManager {

    private final static String TAG = "TrackingManager";

    public final static boolean DEBUG_MODE = false;

    /**
     * The platform tracker
     */
    public final static int TRACKER_CAPITALS = 1;
    /**
     * The customer tracker. Only created when a customer ID is configured.
     */
    public final static int TRACKER_CUSTOMER = 2;
    /**
     * TRACKER_ALL only selects the fan-out in sendView and sendEvent and is never a key of
     * mTrackers, so getTracker(TRACKER_ALL) prints a stack trace and returns null.
     */
    public final static int TRACKER_ALL = 3;

    // platform tracking ID
    public final static String UA_CAPITALS = "UA-00000000-1";
    // club specific tracking ID
    public final static String UA_CUSTOMER = "UA-00000000-2";


    /**
     * All values here are already lowercase, so the lowercasing in the Tracker overload of
     * sendEvent leaves them unchanged.
     */
    public class Categories {
        public static final String PUSH = "push";

        public static final String NEWS = "news";
        public static final String VIDEO = "video";
        public static final String SOCIAL = "social";
        public static final String FAVOURITES = "favourites";
        public static final String CHROMECAST = "chromecast";
        public static final String RADIO = "radio";
        public static final String AUTHENTICATION = "authentication";
        public static final String PERSONALISATION = "personalisation";

        public static final String NAVIGATION = "navigation";
    }

    public class Actions {
        public static final String PUSH_ON = "push on";
        public static final String PUSH_OFF = "push off";

        public static final String LOGIN_SUCCESS = "login success";
        public static final String LOGIN_ERROR = "login error";
        public static final String LOGGED_OUT = "logged out";
        public static final String START_SIGNUP = "start signup";
        public static final String EXPIRED_SESSION = "expired session";

        public static final String START_VOD = "start video on demand";
        public static final String START_LIVESTREAM = "start livestream";
        public static final String STOP_LIVE = "stop livestream";

        public static final String OPEN_CLUB_PAGE = "open club page";
        public static final String OPEN_RELATED_NEWS = "open related news";
        public static final String SHARE_ARTICLE = "share article";
        public static final String SHARE_ARTICLE_SUCCESS = "share article success";

        public static final String FAVOURITE_PLAYER = "favourite player";
        public static final String UNFAVOURITE_PLAYER = "unfavourite player";

        public static final String CAST_VOD = "cast vod";
        public static final String CAST_LIVE = "cast livestream";
        public static final String CONNECT_CHROMECAST = "connect with chromecast";
        public static final String DISCONNECT_CHROMECAST = "disconnect chromecast";

        public static final String RADIO_ON = "radio on";
        public static final String RADIO_OFF = "radio off";

        public static final String MOVE_MENU_ITEM = "move menu item";
        public static final String ACTIVATE_MENU_ITEM = "activate menu item";
        public static final String DEACTIVATE_MENU_ITEM = "deactivate menu item";

        public static final String DOWNLOAD_PHOTO = "download photo";
    }

    public class Values {
        public static final String PUSH_MATCHES = "matches";
        public static final String PUSH_SUB = "sub";
        public static final String PUSH_CARDS = "cards";
        public static final String PUSH_GOALS = "goals";
        public static final String PUSH_NEWS = "news";
        public static final String PUSH_BREAKING = "breaking";
        public static final String PUSH_VIDEO = "video";

        public static final String MATCH = "match/";
    }

    public class Keys {

    }

    /**
     * Screen names for sendView. Entries ending with a slash (MATCHDAY, TEAM_WITH_PLAYERNAME,
     * PHOTO_GALLERY_ARTICLE, NEWS_ARTICLE) and entries starting with one (the matchday and team
     * sections) only form a full name once joined with another segment.
     */
    public class Screens {
        public static final String MENU = "menu";
        public static final String MATCHES = "matches";
        public static final String STANDINGS = "standings";
        public static final String GAME_ROUNDS = "game rounds";
        public static final String TEAM = "team";
        public static final String TEAM_WITH_PLAYERNAME = "team/";

        public static final String ACCOUNT = "account";

        public static final String CLUBINFO = "clubinfo";
        public static final String NEWS = "news";
        public static final String PHOTO_GALLERY = "photogallery";
        public static final String PHOTO_GALLERY_ARTICLE = "photogallery/";
        public static final String ABOUT = "about";

        public static final String SOCIAL = "social";
        public static final String FACEBOOK = "facebook";
        public static final String PUSHMESSAGES = "pushmessages";

        //matchday section
        public static final String MATCHDAY = "matchday/";
        public static final String MATCHDAY_EVENTS = "/events";
        public static final String MATCHDAY_LINEUP = "/lineup";
        public static final String MATCHDAY_HISTORY = "/history";
        public static final String MATCHDAY_VIDEO = "/video";
        public static final String MATCHDAY_STATS = "/statistics";
        public static final String MATCHDAY_SOCIAL = "/social";
        public static final String MATCHDAY_MOTM = "/manofthematch";
        public static final String MATCHDAY_MIN2MIN = "/min2min";
        //team section
        public static final String TEAM_SEASON = "/season";
        public static final String TEAM_CAREER = "/career";
        public static final String TEAM_PASSPORT = "/passport";
        public static final String TEAM_SOCIAL = "/social";

        //article
        public static final String NEWS_ARTICLE = "news/";

    }

    //track a screen: fragment view
    public static void sendView(int tracker, String sScreenName) {
        Tracker mTracker;
        // For TRACKER_ALL only trackers already in mTrackers are reached, so a tracker not yet
        // created by initialise or getTracker receives nothing.
        if (tracker == TRACKER_ALL) {
            for (Tracker t : mTrackers.values()) {
                sendView(t, sScreenName);
            }
        } else {
            // Any other constant goes through getTracker, which creates and caches the tracker on
            // first use; an unknown id yields null, which the Tracker overload ignores.
            mTracker = getTracker(tracker);
            sendView(mTracker, sScreenName);
        }
    }

    public static void sendView(Tracker tracker, String sScreenName){
        // A null tracker, such as one returned for an unknown id, is skipped without error.
        if (tracker != null) {
            // The screen name is stored on the tracker, so it also applies to later hits from this
            // tracker until it is set again. Lowercasing keeps names consistent whatever casing
            // the caller used, and a null name throws NullPointerException here.
            tracker.setScreenName(sScreenName.toLowerCase());
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    //track an action: button clicks, video started, ...
    public static void sendEvent(int tracker, String cat, String act) {
        // Passes an empty label and a value of 0 rather than nulls, so both fields are set on the
        // resulting hit.
        sendEvent(tracker, cat, act, "", (long) 0);
    }

    public static void sendEvent(int tracker, String cat, String act, HashMap<String, String> labelMap){
        String mLabel = "";
        int counter = 0;
        // Joins the entries as key:value pairs separated by ", ", with no separator after the last
        // pair. For example {team=home, half=2} gives "team:home, half:2", in the HashMap's
        // iteration order, which is not guaranteed. An empty map gives an empty label.
        for(String key : labelMap.keySet()){
            counter++;
            String end = "";
            // The counter reaching the map size marks the last entry, which gets no trailing
            // separator.
            if(counter == labelMap.size())
                end = "";
            else
                end = ", ";

            String value = labelMap.get(key);
            mLabel = mLabel + key + ":" + value + end;
        }
        // The four-argument overload then fills in a value of 0.
        sendEvent(tracker, cat, act, mLabel);
    }

    public static void sendEvent(int tracker,String cat, String act, String label){
        sendEvent(tracker, cat, act, label, (long)0);

    }

    public static void sendEvent(int tracker, String cat, String act, String label, Long val) {
        Tracker mTracker;
        // Same dispatch as sendView(int, String): every cached tracker for TRACKER_ALL, otherwise
        // the single tracker from getTracker.
        if (tracker == TRACKER_ALL) {
            for (Tracker t : mTrackers.values()) {
                sendEvent(t, cat, act, label, val);
            }
        } else {
            mTracker = getTracker(tracker);
            sendEvent(mTracker, cat, act, label, val);
        }
    }

    public static void sendEvent(Tracker tracker, String cat, String act, String label, Long val) {
        // categories and actions to lower case
        if (cat != null) { cat = cat.toLowerCase(); }
        if (act != null) { act = act.toLowerCase(); }
        // The label is lowercased too, so keys and values joined by the HashMap overload arrive in
        // lowercase.
        if (label != null) { label = label.toLowerCase(); }

        if (tracker != null) {
            HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder();

            builder.setCategory(cat)
                    .setAction(act);

            // A null label or value is left off the hit, while a null category or action is handed
            // to the builder as it is.
            if (label != null) {
                builder.setLabel(label);
            }
            if (val != null) {
                builder.setValue(val);
            }

            tracker.send(builder.build());
        }
    }

    //measure performances of downloads, services, ...
    public static void startTimer() {
    }

    /**
     * Unlike sendView and sendEvent, this takes the Tracker directly, does not lowercase its
     * strings and throws NullPointerException on a null tracker.
     */
    public static void sendTimer(Tracker tracker, String cat, String name, String label) {
        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory(cat)       // (String) Timing category (required - nonzero)
                .setValue(0)            // (long) Timing interval in milliseconds
                .setVariable(name)      // (String) Timing variable
                .setLabel(label)        // (String) Timing label
                .build());
    }

    /**
     * Cache of created trackers keyed by TRACKER_CAPITALS or TRACKER_CUSTOMER. It is filled only
     * by getTracker and read by the TRACKER_ALL fan-out.
     */
    private static HashMap<Integer, Tracker> mTrackers = new HashMap<Integer, Tracker>();
    /**
     * Set by initialise. getTracker and getMatchLabel read it, so they depend on initialise having
     * run first.
     */
    private static Context mAppContext;

    public static void initialise(Context context) {
        mAppContext = context;
        getTracker(TRACKER_CAPITALS);

        // The customer tracker is skipped only when UA_CUSTOMER equals the literal string "NULL";
        // with the ID as declared, both trackers are created.
        if(!UA_CUSTOMER.equals("NULL"))
            getTracker(TRACKER_CUSTOMER);
    }

    /**
     * Returns the cached tracker for the id and creates it through GoogleAnalytics on the first
     * request. For example, the first getTracker(TRACKER_CUSTOMER) builds and stores a tracker for
     * UA_CUSTOMER, and later calls return that same instance.
     */
    public static Tracker getTracker(int trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mAppContext);
            Tracker t = null;

            switch (trackerId) {
                case TRACKER_CAPITALS:
                    t = analytics.newTracker(UA_CAPITALS);
                    break;

                case TRACKER_CUSTOMER:
                    t = analytics.newTracker(UA_CUSTOMER);
                    break;

                default:
                    break;
            }

            if (t != null) {
                mTrackers.put(trackerId, t);
            } else {
                // For an unknown id this only prints a stack trace. Nothing is stored, so the get
                // below returns null and every later call with that id repeats the attempt.
                try {
                    throw new Exception("TRACKER ID: " + trackerId + " IS NOT EXISTENT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return mTrackers.get(trackerId);
    }

    /**
     * Maps a tracker constant to a readable name. Unlike getTracker it also covers TRACKER_ALL,
     * and any other number gets a fallback text.
     */
    public static String getTrackerName(int trackerId) {
        String t = "";
        switch (trackerId) {
            case TRACKER_ALL:
                t = "All Trackers";
                break;

            case TRACKER_CAPITALS:
                t = "The Capitals Tracker";
                break;

            case TRACKER_CUSTOMER:
                t = "Customer Tracker";
                break;

            default:
                t = "Unknown tracker, has it been declared in TrackingManager.getTrackerName()?";
                break;
        }

        return t;
    }

    /**
     * Builds a "home - away" label from the match's club names. It loads the match by matchId
     * through the stored Context's content resolver only when m is null, and uses "{unknown} -
     * {unknown}" if there is still no match.
     */
    public static String getMatchLabel(long matchId, Match m){
        String sEventLabel = "";
        if(m == null)
            m = Match.getById(mAppContext.getContentResolver(), matchId, 1);
        if(m != null) {
            sEventLabel = m.getClubNameHome() + " - " + m.getClubNameAway();
        } else
            sEventLabel = "{unknown} - {unknown}";
        return sEventLabel;
    }

}

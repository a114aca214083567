/*
 * Builds and caches Gson configured with one JsonPathTypeAdapter per model class, so callers share
 * a single instance instead of repeating the adapter setup. init fills the adapter map and then
 * builds the default Gson from createGsonBuilder. createGsonBuilder creates the map itself with
 * LOWER_CASE_WITH_UNDERSCORES naming when init has not run yet, and getInstance calls init with
 * that same policy on first access. A later init call replaces both the map and the default
 * instance, while builders made earlier keep the adapters they were given.
 */
package nl.dortadex.database.helpers;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import nl.dortadex.database.model.Article;
import nl.dortadex.database.model.Club;
import nl.dortadex.database.model.ClubInfo;
import nl.dortadex.database.model.ClubPage;
import nl.dortadex.database.model.Formation;
import nl.dortadex.database.model.Home;
import nl.dortadex.database.model.League;
import nl.dortadex.database.model.Lineup;
import nl.dortadex.database.model.LiveStream;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.MatchEvent;
import nl.dortadex.database.model.Notification;
import nl.dortadex.database.model.PlayRoundMatch;
import nl.dortadex.database.model.Player;
import nl.dortadex.database.model.PlayerPassport;
import nl.dortadex.database.model.PlayerSeason;
import nl.dortadex.database.model.SocialNews;
import nl.dortadex.database.model.Standing;
import nl.dortadex.database.model.StandingRow;
import nl.dortadex.database.model.VideoUrl;
import nl.dortadex.model.MenuItem;
import nl.fenralix.datalayerlib.json.JsonPathTypeAdapter;

/**
 * Helper class for preventing toJson and fromJson typeAdapter overhead
 */
public class GsonHelper {
    private static final String TAG = "GsonHelper";

    /** Default Gson instance, created by init(defaultPolicy) or lazily on first access */
    private static Gson sDefaultGson;

    /** Json type adapters that are registered on every created GsonBuilder */
    private static HashMap<Class<?>, JsonPathTypeAdapter> sAdapters;

    /**
     * (Re)creates the type adapters and the default Gson instance with the given naming policy
     * @param defaultPolicy default json naming
     */
    public static synchronized void init(FieldNamingPolicy defaultPolicy) {
        // Any checked exception from building the adapters is wrapped in a RuntimeException, so
        // callers of init need no throws clause.
        try {
            // The adapters must be built first so that createGsonBuilder registers the ones made
            // with defaultPolicy instead of creating its own defaults.
            initAdapters(defaultPolicy);
            sDefaultGson = createGsonBuilder().create();
        } catch (Exception e) {
            throw new RuntimeException("Failed to initialize Gson", e);
        }
    }

    /**
     * Each call replaces the map with a new one, so adapters from an earlier policy are dropped
     * rather than merged. Exceptions thrown by the adapter constructors go straight to the caller.
     */
    private synchronized static void initAdapters(FieldNamingPolicy defaultPolicy) throws Exception {
        // DataLayer built-in and custom
        sAdapters = new HashMap<>();

        // Each adapter is given its own class and the naming policy; the map holds one adapter per
        // class, so a second put for the same class would replace the first.
        sAdapters.put(Lineup.class, new JsonPathTypeAdapter(Lineup.class, defaultPolicy));
        sAdapters.put(LiveStream.class, new JsonPathTypeAdapter(LiveStream.class, defaultPolicy));
        sAdapters.put(MenuItem.class, new JsonPathTypeAdapter(MenuItem.class, defaultPolicy));
        sAdapters.put(ClubInfo.class, new JsonPathTypeAdapter(ClubInfo.class, defaultPolicy));
        sAdapters.put(Match.class, new JsonPathTypeAdapter(Match.class, defaultPolicy));
        sAdapters.put(Standing.class, new JsonPathTypeAdapter(Standing.class, defaultPolicy));
        sAdapters.put(Notification.class, new JsonPathTypeAdapter(Notification.class, defaultPolicy));
        sAdapters.put(MatchEvent.class, new JsonPathTypeAdapter(MatchEvent.class, defaultPolicy));
        sAdapters.put(SocialNews.class, new JsonPathTypeAdapter(SocialNews.class, defaultPolicy));
        sAdapters.put(Formation.class, new JsonPathTypeAdapter(Formation.class, defaultPolicy));
        sAdapters.put(VideoUrl.class, new JsonPathTypeAdapter(VideoUrl.class, defaultPolicy));
        sAdapters.put(PlayerPassport.class, new JsonPathTypeAdapter(PlayerPassport.class, defaultPolicy));
        sAdapters.put(PlayRoundMatch.class, new JsonPathTypeAdapter(PlayRoundMatch.class, defaultPolicy));
        sAdapters.put(ClubPage.class, new JsonPathTypeAdapter(ClubPage.class, defaultPolicy));
        sAdapters.put(Home.class, new JsonPathTypeAdapter(Home.class, defaultPolicy));
        sAdapters.put(PlayerSeason.class, new JsonPathTypeAdapter(PlayerSeason.class, defaultPolicy));
        sAdapters.put(StandingRow.class, new JsonPathTypeAdapter(StandingRow.class, defaultPolicy));
        sAdapters.put(Player.class, new JsonPathTypeAdapter(Player.class, defaultPolicy));
        sAdapters.put(Article.class, new JsonPathTypeAdapter(Article.class, defaultPolicy));
        sAdapters.put(League.class, new JsonPathTypeAdapter(League.class, defaultPolicy));
        sAdapters.put(Club.class, new JsonPathTypeAdapter(Club.class, defaultPolicy));
    }

    /**
     * Creates a Gson builder with all json adapters already added
     * @return GsonBuilder with adapters
     */
    public static GsonBuilder createGsonBuilder() {
        try {
            // Make sure we're initialized
            if(sAdapters == null) {
                // Runs only when neither init nor an earlier builder call has filled the map, and
                // always uses the underscore policy in that case.
                initAdapters(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            }

            GsonBuilder builder = new GsonBuilder();
            // HashMap iteration order is not fixed, but every key is a distinct class, so the
            // order of registration does not change which adapter a type gets.
            for (Class<?> type : sAdapters.keySet()) {
                builder.registerTypeAdapter(type, sAdapters.get(type));
            }
            return builder;
        } catch (Exception e) {
            throw new RuntimeException("Failed to create GsonBuilder", e);
        }
    }

    /**
     * @return returns the default (built-in) Gson instance
     */
    public static Gson getInstance() {
        // Double checked locking
        if (sDefaultGson == null) {
            // Checking again inside the lock means that when two threads race here, only one of
            // them runs init. An instance already set by a direct init call with another policy is
            // kept and not overwritten.
            synchronized (GsonHelper.class) {
                // Make sure we only init with the default if it wasn't set by the user
                if (sDefaultGson == null) {
                    GsonHelper.init(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
                }
            }
        }

        return sDefaultGson;
    }
}

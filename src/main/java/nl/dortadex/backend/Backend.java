/*
 * Builds and hands out one shared set of Retrofit 1 REST clients for the club app's backend. The
 * private constructor runs once through getInstance and creates four RestAdapters, each turning
 * one annotated interface below into a proxy. The adapters differ in interceptor and converter:
 * the content adapter fills the club id path parameter, the user and authenticated adapters attach
 * an Authorization header from AuthHelper when one exists, and the token adapter adds neither.
 * Each base URL comes from a system property or else the interface's production endpoint. Every
 * service method returns void and delivers its result or error asynchronously to the Retrofit
 * Callback passed in.
 */
package nl.dortadex.backend;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import nl.dortadex.database.helpers.GsonHelper;
import nl.dortadex.database.model.Article;
import nl.dortadex.database.model.ClubInfo;
import nl.dortadex.database.model.Formation;
import nl.dortadex.database.model.Home;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.MatchEvent;
import nl.dortadex.database.model.Player;
import nl.dortadex.database.model.PlayerPassport;
import nl.dortadex.database.model.PlayerSeason;
import nl.dortadex.database.model.SocialNews;
import nl.dortadex.database.model.Standing;
import nl.dortadex.gcm.model.Registration;
import nl.dortadex.gcm.model.RegistrationBody;
import nl.dortadex.gcm.model.SubscriptionBody;
import nl.dortadex.helper.AuthHelper;
import nl.dortadex.model.auth.Me;
import nl.dortadex.model.auth.Token;
import nl.dortadex.model.auth.TokenBody;
import nl.dortadex.model.video.VideoBody;
import nl.dortadex.model.video.VideoToken;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Reached only through getInstance, so all callers share the same four service proxies and their
 * interceptors.
 */
public final class Backend {

    private static final String TAG = "Backend";

    private static Backend sInstance;

    private ContentResolver mContentResolver;
    private SharedPreferences mPreferences;

    private static RestAdapter.LogLevel LOG_LEVEL;



    /**
     * Kept as a String because addPathParam takes one; it is the only value ever put into
     * {club_id} on the content adapter.
     */
    private static final String sClubId = String.valueOf(232);

    /**
     * The first call constructs the instance and with it all adapters; later calls return that
     * same object.
     */
    public static Backend getInstance(Context context) {

        if (sInstance == null)
            sInstance = new Backend();

        // Replaced on every call, so the field holds the resolver of the Context passed most
        // recently, not the first one.
        sInstance.mContentResolver = context.getContentResolver();

        return sInstance;

    }

    // ---------------------------------------------------------------------------------------------

    private RequestInterceptor mAuthInterceptor = new RequestInterceptor() {

        @Override
        public void intercept(RequestFacade request) {

            // Requests are sent without an Authorization header whenever AuthHelper returns null,
            // so the same adapters serve calls made before a token exists.
            String authorizationHeader = AuthHelper.getAuthorizationHeader();

            if (authorizationHeader != null)
                request.addHeader("Authorization", AuthHelper.getAuthorizationHeader());

        }

    };

    private RequestInterceptor mContentInterceptor = new RequestInterceptor() {

        @Override
        public void intercept(RequestFacade request) {
            // Every request on this adapter gets the fixed club id, so each {club_id} placeholder
            // in DortadexWebservice is filled without callers passing it. Methods whose path has
            // no {club_id}, such as getNewsDetails, are unaffected.
            request.addPathParam("club_id", sClubId);
        }

    };


    private final DortadexWebservice mWebservice;
    private final DortadexAuthWebservice mAuthWebservice;
    private final DortadexUserWebservice mUserWebservice;
    private final DortadexAuthenticatedWebservice mVideoWebservice;

    // ---------------------------------------------------------------------------------------------

    private Backend() {
        // Must come before the builder calls below, because three of them pass LOG_LEVEL to
        // setLogLevel and would otherwise read the still-unset static.
        LOG_LEVEL = RestAdapter.LogLevel.NONE;
        // The interceptor fields are instance initializers, which Java runs before this
        // constructor body, so they are already non-null when the builders take them.
        mWebservice = getWebserviceInstance();
        mAuthWebservice = getAuthWebserviceInstance();
        mUserWebservice = getUserWebserviceInstance();
        mVideoWebservice = getAuthenticatedWebserviceInstance();
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * The system property that points all four endpoints at one base URL, such as
     * http://127.0.0.1:8080/v1; without it each service uses its production endpoint.
     */
    public static final String PROPERTY_ENDPOINT = "dortadex.backend.endpoint";

    /**
     * Read only while an adapter is being built, which happens once in the constructor; setting
     * the property after the first getInstance call changes nothing.
     */
    private static String getEndpoint(String productionEndpoint) {
        return System.getProperty(PROPERTY_ENDPOINT, productionEndpoint);
    }

    /**
     * Sets no log level, so this adapter keeps the builder's default, unlike the other three, and
     * sends the Authorization header but no club id.
     */
    private DortadexAuthenticatedWebservice getAuthenticatedWebserviceInstance() {
        return new RestAdapter.Builder()
                .setEndpoint(getEndpoint(DortadexAuthenticatedWebservice.ENDPOINT_PRODUCTION))
                .setConverter(new GsonConverter(GsonHelper.getInstance()))
                .setRequestInterceptor(mAuthInterceptor).build()
                .create(DortadexAuthenticatedWebservice.class);
    }

    /**
     * The only adapter that fills {club_id}; its GsonHelper converter parses the model classes
     * returned below.
     */
    private DortadexWebservice getWebserviceInstance() {
        return new RestAdapter.Builder()
                .setEndpoint(getEndpoint(DortadexWebservice.ENDPOINT_PRODUCTION))
                .setLogLevel(LOG_LEVEL)
                .setConverter(new GsonConverter(GsonHelper.getInstance()))
                .setRequestInterceptor(mContentInterceptor).build()
                .create(DortadexWebservice.class);
    }

    /**
     * No converter is set, so Me is parsed by Retrofit's default converter rather than the
     * GsonHelper instance used by the content adapters.
     */
    private DortadexUserWebservice getUserWebserviceInstance() {
        return new RestAdapter.Builder()
                .setEndpoint(getEndpoint(DortadexUserWebservice.ENDPOINT_PRODUCTION))
                .setLogLevel(LOG_LEVEL)
                .setRequestInterceptor(mAuthInterceptor).build()
                .create(DortadexUserWebservice.class);
    }

    /**
     * No interceptor: token requests carry neither an Authorization header nor a club id, as they
     * are made to obtain credentials in the first place.
     */
    private DortadexAuthWebservice getAuthWebserviceInstance() {
        return new RestAdapter.Builder()
                .setEndpoint(getEndpoint(DortadexAuthWebservice.ENDPOINT_PRODUCTION))
                .setLogLevel(LOG_LEVEL).build()
                .create(DortadexAuthWebservice.class);
    }

    // ---------------------------------------------------------------------------------------------

    public DortadexWebservice getWebservice() {
        // Returns the proxy built in the constructor, the same object on every call.
        return mWebservice;
    }

    public DortadexAuthWebservice getAuthWebservice() {
        return mAuthWebservice;
    }

    public DortadexUserWebservice getUserWebservice() {
        return mUserWebservice;
    }

    public DortadexAuthenticatedWebservice getAuthenticatedWebservice() {
        return mVideoWebservice;
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Session
     *
     * Obtain an access token to access the API.
     */
    public interface DortadexAuthWebservice {

    String ENDPOINT = "https://authapi-dev.sportsapp.example/v1";
    String ENDPOINT_PRODUCTION = "https://auth.sportsapp.example/v1";

        /**
         * getToken and getRefresh post to the same path; the server can tell them apart only by
         * what the TokenBody contains.
         */
        @POST("/token")
        public void getToken(@Body TokenBody tokenBody, Callback<Token> callback);

        @POST("/token")
        public void getRefresh(@Body TokenBody tokenBody, Callback<Token> callback);


    }


    public interface DortadexUserWebservice {

    String ENDPOINT = "https://usermgmtapi-dev.sportsapp.example/v1";
    String ENDPOINT_PRODUCTION = "https://users.sportsapp.example/v1";

        @GET("/me")
        public void getMe(Callback<Me> callback);

    }


    /**
     * Video service
     */
    public interface DortadexAuthenticatedWebservice {

    String ENDPOINT = "http://contentapi-dev.sportsapp.example/v1";
    String ENDPOINT_PRODUCTION = "https://api.sportsapp.example/v1";

        /**
         * Callback<Response> hands back the raw HTTP response unconverted, and motmBody, typed as
         * Object, is serialized by the GsonHelper converter whatever its class.
         */
        @POST("/match/{match_id}/motm/{player_id}")
        public void postMotm(@Path("match_id") long matchId, @Path("player_id") long playerId, @Body Object motmBody, Callback<Response> callback);

        /**
         * Sent as a POST with a VideoBody, even though it reads a video token back.
         */
        @POST("/video/{id}")
        public void getVideo(@Path("id") String id, @Body VideoBody videoBody, Callback<VideoToken> callback);

    }



    public interface DortadexWebservice {

        String ENDPOINT = "http://contentapi-dev.sportsapp.example/v1";
        String ENDPOINT_PRODUCTION = "https://api.sportsapp.example/v1";

        @GET("/club/{club_id}/clubinfo")
        void getClubInfo(Callback<ClubInfo> callback);

        @GET("/club/{club_id}/home")
        void getClubHome(Callback<Home> callback);

        /**
         * Called with newsType "video" this hits the same path as getVideos, which differs only by
         * also sending lastid.
         */
        @GET("/club/{club_id}/news/{match_id}/{news_type}")
        void getNews(@Path("match_id") long matchId, @Path("news_type") String newsType, Callback<ArrayList<Article>> callback);

        /**
         * Pages through all news: lastId marks where the previous page ended and pageSize caps the
         * number of articles returned.
         */
        @GET("/club/{club_id}/news/all")
        void getNews(@Query("lastid") long lastId, @Query("size") int pageSize, Callback<ArrayList<Article>> callback);

        @GET("/club/{club_id}/news/{news_type}")
        void getNews(@Path("news_type") String newsType, Callback<ArrayList<Article>> callback);


        /**
         * Path has no {club_id}, so the interceptor's club id is added but never placed in the
         * URL.
         */
        @GET("/news/{news_id}")
        void getNewsDetails(@Path("news_id") long newsId, Callback<Article> callback);

        @GET("/club/{club_id}/match/{match_id}")
        void getMatchDetail(@Path("match_id") long matchId, Callback<Match> callback);


        @GET("/club/{club_id}/standings")
        void getStandings(Callback<ArrayList<Standing>> callback);


        @GET("/club/{club_id}/matches")
        void getMatches(Callback<ArrayList<Match>> callback);

        @GET("/club/{club_id}/matches/round/relevant")
        void getRelevantRoundMatches(Callback<ArrayList<Match>> callback);


        /**
         * The match paths from here on are not scoped to the club; only match_id selects the data.
         */
        @GET("/match/{match_id}/formations")
        void getFormations(@Path("match_id") long matchId, Callback<Formation> callback);

        @GET("/match/{match_id}/events")
        void getMatchEvents(@Path("match_id") long matchId, Callback<ArrayList<MatchEvent>> callback);

        @GET("/match/liveResults")
        void getLiveResults(Callback<Match> callback);

        /**
         * Typed as Object, so Gson yields generic maps and lists instead of model classes, and
         * callers must walk that structure themselves.
         */
        @GET("/match/{match_id}/statistics")
        void getStats(@Path("match_id") long matchId, Callback<ArrayList<Object>> callback);

        @GET("/match/{match_id}/history")
        void getHistory(@Path("match_id") long matchId, Callback<Object> callback);


        @GET("/club/{club_id}/social")
        void getSocialFeed(Callback<ArrayList<SocialNews>> callback);

        /**
         * The trailing slash and the player_id query set this overload's URL apart from the plain
         * social feed above.
         */
        @GET("/club/{club_id}/social/")
        void getSocialFeed(@Query("player_id") ArrayList<Long> playerIdList, Callback<ArrayList<SocialNews>> callback);

        @GET("/club/{club_id}/social/{match_id}")
        void getSocialFeed(@Path("match_id") long matchId, Callback<ArrayList<SocialNews>> callback);


        @GET("/club/{club_id}/news/{match_id}/video")
        void getVideos(@Path("match_id") long matchId, @Query("lastid") long lastId, Callback<ArrayList<Article>> callback);


        @GET("/club/{club_id}/team")
        void getTeam(Callback<ArrayList<Player>> callback);

        /**
         * Takes playerId as an int while the other player methods take long; eventType picks the
         * last path segment.
         */
        @GET("/player/{player_id}/{event_type}")
        void getPlayerEventDetails(@Path("player_id") int playerId, @Path("event_type") String eventType, Callback<Object> callback);

        @GET("/player/{player_id}/social")
        void getPlayerSocial(@Path("player_id") long playerId, Callback<ArrayList<SocialNews>> callback);

        @GET("/player/{player_id}/season")
        void getSeason(@Path("player_id") long playerId, Callback<PlayerSeason> callback);

        @GET("/player/{player_id}/passport")
        public void getPassport(@Path("player_id") long playerId, Callback<PlayerPassport> callback);


        /**
         * Push registration posts the RegistrationBody and returns a Registration whose id the
         * three calls below expect in {registrationId}.
         */
        @POST("/club/{club_id}/notifications")
        public void register(@Body RegistrationBody registration, Callback<Registration> callback);


        /**
         * Removal uses its own unregister path rather than the notifications path used to
         * register.
         */
        @DELETE("/club/{club_id}/unregister/{registrationId}")
        public void unregister(@Path("registrationId") String registrationId, Callback<Object> callback);


        /**
         * Subscribe and unsubscribe share a body type and differ only in the final path segment.
         */
        @PUT("/club/{club_id}/notifications/{registrationId}/subscribe")
        public void subscribe(@Path("registrationId") String registrationId, @Body SubscriptionBody subscriptionBody, Callback<Object> callback);

        @PUT("/club/{club_id}/notifications/{registrationId}/unsubscribe")
        public void unsubscribe(@Path("registrationId") String registrationId, @Body SubscriptionBody subscriptionBody, Callback<Object> callback);



    }

}

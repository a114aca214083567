/*
 * Exposes a set of SQLite tables through an Android ContentProvider. Each table gets a collection
 * URI and a numeric "/#" row URI in a static UriMatcher, and getQueryParams turns a match into a
 * table name, a default order and a selection that carries the row id. insert first tries a
 * conflict-ignoring insert; when that yields -1 it builds a key selection from the values with
 * getUniqueSelectionForUri, updates the colliding row through update and reads back its _id.
 * update, delete and query all resolve their table through getQueryParams, and applyBatch runs a
 * list of operations in one transaction, notifying each distinct URI once. A background Handler
 * thread is started when the class loads and is handed out through getDbHandler.
 */
package nl.dortadex.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import nl.dortadex.database.model.ArticleSelection;
import nl.dortadex.database.model.ClubInfoSelection;
import nl.dortadex.database.model.ClubPageSelection;
import nl.dortadex.database.model.ClubSelection;
import nl.dortadex.database.model.FormationSelection;
import nl.dortadex.database.model.HomeSelection;
import nl.dortadex.database.model.LeagueSelection;
import nl.dortadex.database.model.LineupSelection;
import nl.dortadex.database.model.LiveStreamSelection;
import nl.dortadex.database.model.MatchEventSelection;
import nl.dortadex.database.model.MatchSelection;
import nl.dortadex.database.model.NotificationSelection;
import nl.dortadex.database.model.PlayRoundMatchSelection;
import nl.dortadex.database.model.PlayerPassportSelection;
import nl.dortadex.database.model.PlayerSeasonSelection;
import nl.dortadex.database.model.PlayerSelection;
import nl.dortadex.database.model.SocialNewsSelection;
import nl.dortadex.database.model.StandingRowSelection;
import nl.dortadex.database.model.StandingSelection;
import nl.dortadex.database.model.VideoUrlSelection;
import nl.dortadex.model.MenuItemSelection;
import nl.fenralix.datalayerlib.DataLayerLib;
import nl.fenralix.datalayerlib.database.base.AbstractSelection;

/**
 * Every read and write goes through the helper assigned in onCreate, so the CRUD methods depend on
 * onCreate having run first.
 */
public class DatabaseConfigProvider extends ContentProvider {

    /**
     * Every pattern in the static block is registered under this authority, so a URI with any
     * other authority matches nothing.
     */
    public static final String AUTHORITY = "nl.dortadex.vitesse.database";

    public static final String CONTENT_URI_BASE = "content://" + AUTHORITY;

    private static final String TAG = "DatabaseConfigProvider";
    private static final boolean DEBUG = false;

    /**
     * Rooted at NO_MATCH, so an unregistered URI matches as -1. getType turns that into null, and
     * getQueryParams turns it into an IllegalArgumentException.
     */
    protected static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Created once in the static initializer and shared by every instance and caller of
     * getDbHandler.
     */
    private static Handler sDbHandler;

    /**
     * Obtained from getInstance in onCreate, so this provider shares the helper that getInstance
     * hands to other users of that method.
     */
    protected DatabaseConfigSQLiteOpenHelper mDatabaseConfigSQLiteOpenHelper;

    /**
     * Codes come in pairs: an even code is the collection URI of a table and the next odd code is
     * its single-row URI. getQueryParams relies on each _ID case sitting directly above its
     * collection case so that it falls through. New codes must stay distinct from all existing
     * ones and must not equal NO_MATCH (-1).
     */
    protected static final int URI_TYPE_ARTICLE = 0;
    protected static final int URI_TYPE_ARTICLE_ID = 1;
    protected static final int URI_TYPE_CLUB_INFO = 2;
    protected static final int URI_TYPE_CLUB_INFO_ID = 3;
    protected static final int URI_TYPE_CLUB_PAGE = 4;
    protected static final int URI_TYPE_CLUB_PAGE_ID = 5;
    protected static final int URI_TYPE_CLUB = 6;
    protected static final int URI_TYPE_CLUB_ID = 7;
    protected static final int URI_TYPE_FORMATION = 8;
    protected static final int URI_TYPE_FORMATION_ID = 9;
    protected static final int URI_TYPE_HOME = 10;
    protected static final int URI_TYPE_HOME_ID = 11;
    protected static final int URI_TYPE_LEAGUE = 12;
    protected static final int URI_TYPE_LEAGUE_ID = 13;
    protected static final int URI_TYPE_LINEUP = 14;
    protected static final int URI_TYPE_LINEUP_ID = 15;
    protected static final int URI_TYPE_LIVE_STREAM = 16;
    protected static final int URI_TYPE_LIVE_STREAM_ID = 17;
    protected static final int URI_TYPE_MATCH_EVENT_V6 = 18;
    protected static final int URI_TYPE_MATCH_EVENT_V6_ID = 19;
    protected static final int URI_TYPE_MATCH = 20;
    protected static final int URI_TYPE_MATCH_ID = 21;
    protected static final int URI_TYPE_NOTIFICATION = 22;
    protected static final int URI_TYPE_NOTIFICATION_ID = 23;
    protected static final int URI_TYPE_PLAYERPASSPORT = 24;
    protected static final int URI_TYPE_PLAYERPASSPORT_ID = 25;
    protected static final int URI_TYPE_PLAYERSEASON = 26;
    protected static final int URI_TYPE_PLAYERSEASON_ID = 27;
    protected static final int URI_TYPE_PLAYER = 28;
    protected static final int URI_TYPE_PLAYER_ID = 29;
    protected static final int URI_TYPE_PLAY_ROUND_MATCH = 30;
    protected static final int URI_TYPE_PLAY_ROUND_MATCH_ID = 31;
    protected static final int URI_TYPE_SOCIAL_NEWS = 32;
    protected static final int URI_TYPE_SOCIAL_NEWS_ID = 33;
    protected static final int URI_TYPE_STANDING_ROW = 34;
    protected static final int URI_TYPE_STANDING_ROW_ID = 35;
    protected static final int URI_TYPE_STANDING = 36;
    protected static final int URI_TYPE_STANDING_ID = 37;
    protected static final int URI_TYPE_VIDEO_URL = 38;
    protected static final int URI_TYPE_VIDEO_URL_ID = 39;
    protected static final int URI_TYPE_MENU_ITEM = 40;
    protected static final int URI_TYPE_MENU_ITEM_ID = 41;

    /**
     * getType appends the table name to one of these prefixes, for example
     * "vnd.android.cursor.item/" + "match" for a URI ending in match/7.
     */
    private static final String TYPE_CURSOR_ITEM = "vnd.android.cursor.item/";
    private static final String TYPE_CURSOR_DIR = "vnd.android.cursor.dir/";

    static {
        // In UriMatcher, "#" matches only a numeric segment. "article/15" therefore resolves to
        // URI_TYPE_ARTICLE_ID, while "article/abc" matches nothing and is rejected later.
        URI_MATCHER.addURI(AUTHORITY, "article", URI_TYPE_ARTICLE);
        URI_MATCHER.addURI(AUTHORITY, "article/#", URI_TYPE_ARTICLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "club_info", URI_TYPE_CLUB_INFO);
        URI_MATCHER.addURI(AUTHORITY, "club_info/#", URI_TYPE_CLUB_INFO_ID);
        URI_MATCHER.addURI(AUTHORITY, "club_page", URI_TYPE_CLUB_PAGE);
        URI_MATCHER.addURI(AUTHORITY, "club_page/#", URI_TYPE_CLUB_PAGE_ID);
        URI_MATCHER.addURI(AUTHORITY, "club", URI_TYPE_CLUB);
        URI_MATCHER.addURI(AUTHORITY, "club/#", URI_TYPE_CLUB_ID);
        URI_MATCHER.addURI(AUTHORITY, "formation", URI_TYPE_FORMATION);
        URI_MATCHER.addURI(AUTHORITY, "formation/#", URI_TYPE_FORMATION_ID);
        URI_MATCHER.addURI(AUTHORITY, "home", URI_TYPE_HOME);
        URI_MATCHER.addURI(AUTHORITY, "home/#", URI_TYPE_HOME_ID);
        URI_MATCHER.addURI(AUTHORITY, "league", URI_TYPE_LEAGUE);
        URI_MATCHER.addURI(AUTHORITY, "league/#", URI_TYPE_LEAGUE_ID);
        URI_MATCHER.addURI(AUTHORITY, "lineup", URI_TYPE_LINEUP);
        URI_MATCHER.addURI(AUTHORITY, "lineup/#", URI_TYPE_LINEUP_ID);
        URI_MATCHER.addURI(AUTHORITY, "live_stream", URI_TYPE_LIVE_STREAM);
        URI_MATCHER.addURI(AUTHORITY, "live_stream/#", URI_TYPE_LIVE_STREAM_ID);
        URI_MATCHER.addURI(AUTHORITY, "match_event_v6", URI_TYPE_MATCH_EVENT_V6);
        URI_MATCHER.addURI(AUTHORITY, "match_event_v6/#", URI_TYPE_MATCH_EVENT_V6_ID);
        URI_MATCHER.addURI(AUTHORITY, "match", URI_TYPE_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "match/#", URI_TYPE_MATCH_ID);
        URI_MATCHER.addURI(AUTHORITY, "notification", URI_TYPE_NOTIFICATION);
        URI_MATCHER.addURI(AUTHORITY, "notification/#", URI_TYPE_NOTIFICATION_ID);
        URI_MATCHER.addURI(AUTHORITY, "playerpassport", URI_TYPE_PLAYERPASSPORT);
        URI_MATCHER.addURI(AUTHORITY, "playerpassport/#", URI_TYPE_PLAYERPASSPORT_ID);
        URI_MATCHER.addURI(AUTHORITY, "playerseason", URI_TYPE_PLAYERSEASON);
        URI_MATCHER.addURI(AUTHORITY, "playerseason/#", URI_TYPE_PLAYERSEASON_ID);
        URI_MATCHER.addURI(AUTHORITY, "player", URI_TYPE_PLAYER);
        URI_MATCHER.addURI(AUTHORITY, "player/#", URI_TYPE_PLAYER_ID);
        URI_MATCHER.addURI(AUTHORITY, "play_round_match", URI_TYPE_PLAY_ROUND_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "play_round_match/#", URI_TYPE_PLAY_ROUND_MATCH_ID);
        URI_MATCHER.addURI(AUTHORITY, "social_news", URI_TYPE_SOCIAL_NEWS);
        URI_MATCHER.addURI(AUTHORITY, "social_news/#", URI_TYPE_SOCIAL_NEWS_ID);
        URI_MATCHER.addURI(AUTHORITY, "standing_row", URI_TYPE_STANDING_ROW);
        URI_MATCHER.addURI(AUTHORITY, "standing_row/#", URI_TYPE_STANDING_ROW_ID);
        URI_MATCHER.addURI(AUTHORITY, "standing", URI_TYPE_STANDING);
        URI_MATCHER.addURI(AUTHORITY, "standing/#", URI_TYPE_STANDING_ID);
        URI_MATCHER.addURI(AUTHORITY, "video_url", URI_TYPE_VIDEO_URL);
        URI_MATCHER.addURI(AUTHORITY, "video_url/#", URI_TYPE_VIDEO_URL_ID);
        URI_MATCHER.addURI(AUTHORITY, "menu_item", URI_TYPE_MENU_ITEM);
        URI_MATCHER.addURI(AUTHORITY, "menu_item/#", URI_TYPE_MENU_ITEM_ID);

        // Started once at class load with the highest thread priority. Nothing in this class quits
        // its looper, so the thread stays alive for the life of the process.
        HandlerThread thread = new HandlerThread("DatabaseConfig", Thread.MAX_PRIORITY);
        thread.start();
        sDbHandler = new Handler(thread.getLooper());
    }

    /**
     * Runnables posted to this handler run one at a time, in posting order, on the
     * "DatabaseConfig" thread rather than on the caller's thread.
     */
    public static Handler getDbHandler() {
        return sDbHandler;
    }

    /**
     * Only in debug builds, reflection sets SQLiteDebug.DEBUG_SQL_STATEMENTS to true so that SQL
     * statements get logged. Any failure, such as a missing class or field or a denied access, is
     * caught and only logged, so the provider still reports successful creation.
     */
    @Override
    public boolean onCreate() {
        if (DataLayerLib.isDebug()) {
            try {
                Class<?> clazz = Class.forName("android.database.sqlite.SQLiteDebug");
                Field field = clazz.getDeclaredField("DEBUG_SQL_STATEMENTS");
                field.setAccessible(true);
                field.set(null, true);
            } catch (Throwable t) {
                if (DataLayerLib.isDebug()) Log.w(TAG, "Could not enable SQLiteDebug logging", t);
            }
        }

        // No database is opened here; each operation below asks the helper for a readable or
        // writable database when it runs.
        mDatabaseConfigSQLiteOpenHelper = DatabaseConfigSQLiteOpenHelper.getInstance(getContext());
        return true;
    }

    /**
     * Collection URIs get a dir type and numeric row URIs get an item type, both built from the
     * table name.
     */
    @Override
    public String getType(Uri uri) {
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            case URI_TYPE_ARTICLE:
                return TYPE_CURSOR_DIR + "article";
            case URI_TYPE_ARTICLE_ID:
                return TYPE_CURSOR_ITEM + "article";
            case URI_TYPE_CLUB_INFO:
                return TYPE_CURSOR_DIR + "club_info";
            case URI_TYPE_CLUB_INFO_ID:
                return TYPE_CURSOR_ITEM + "club_info";
            case URI_TYPE_CLUB_PAGE:
                return TYPE_CURSOR_DIR + "club_page";
            case URI_TYPE_CLUB_PAGE_ID:
                return TYPE_CURSOR_ITEM + "club_page";
            case URI_TYPE_CLUB:
                return TYPE_CURSOR_DIR + "club";
            case URI_TYPE_CLUB_ID:
                return TYPE_CURSOR_ITEM + "club";
            case URI_TYPE_FORMATION:
                return TYPE_CURSOR_DIR + "formation";
            case URI_TYPE_FORMATION_ID:
                return TYPE_CURSOR_ITEM + "formation";
            case URI_TYPE_HOME:
                return TYPE_CURSOR_DIR + "home";
            case URI_TYPE_HOME_ID:
                return TYPE_CURSOR_ITEM + "home";
            case URI_TYPE_LEAGUE:
                return TYPE_CURSOR_DIR + "league";
            case URI_TYPE_LEAGUE_ID:
                return TYPE_CURSOR_ITEM + "league";
            case URI_TYPE_LINEUP:
                return TYPE_CURSOR_DIR + "lineup";
            case URI_TYPE_LINEUP_ID:
                return TYPE_CURSOR_ITEM + "lineup";
            case URI_TYPE_LIVE_STREAM:
                return TYPE_CURSOR_DIR + "live_stream";
            case URI_TYPE_LIVE_STREAM_ID:
                return TYPE_CURSOR_ITEM + "live_stream";
            case URI_TYPE_MATCH_EVENT_V6:
                return TYPE_CURSOR_DIR + "match_event_v6";
            case URI_TYPE_MATCH_EVENT_V6_ID:
                return TYPE_CURSOR_ITEM + "match_event_v6";
            case URI_TYPE_MATCH:
                return TYPE_CURSOR_DIR + "match";
            case URI_TYPE_MATCH_ID:
                return TYPE_CURSOR_ITEM + "match";
            case URI_TYPE_NOTIFICATION:
                return TYPE_CURSOR_DIR + "notification";
            case URI_TYPE_NOTIFICATION_ID:
                return TYPE_CURSOR_ITEM + "notification";
            case URI_TYPE_PLAYERPASSPORT:
                return TYPE_CURSOR_DIR + "playerpassport";
            case URI_TYPE_PLAYERPASSPORT_ID:
                return TYPE_CURSOR_ITEM + "playerpassport";
            case URI_TYPE_PLAYERSEASON:
                return TYPE_CURSOR_DIR + "playerseason";
            case URI_TYPE_PLAYERSEASON_ID:
                return TYPE_CURSOR_ITEM + "playerseason";
            case URI_TYPE_PLAYER:
                return TYPE_CURSOR_DIR + "player";
            case URI_TYPE_PLAYER_ID:
                return TYPE_CURSOR_ITEM + "player";
            case URI_TYPE_PLAY_ROUND_MATCH:
                return TYPE_CURSOR_DIR + "play_round_match";
            case URI_TYPE_PLAY_ROUND_MATCH_ID:
                return TYPE_CURSOR_ITEM + "play_round_match";
            case URI_TYPE_SOCIAL_NEWS:
                return TYPE_CURSOR_DIR + "social_news";
            case URI_TYPE_SOCIAL_NEWS_ID:
                return TYPE_CURSOR_ITEM + "social_news";
            case URI_TYPE_STANDING_ROW:
                return TYPE_CURSOR_DIR + "standing_row";
            case URI_TYPE_STANDING_ROW_ID:
                return TYPE_CURSOR_ITEM + "standing_row";
            case URI_TYPE_STANDING:
                return TYPE_CURSOR_DIR + "standing";
            case URI_TYPE_STANDING_ID:
                return TYPE_CURSOR_ITEM + "standing";
            case URI_TYPE_VIDEO_URL:
                return TYPE_CURSOR_DIR + "video_url";
            case URI_TYPE_VIDEO_URL_ID:
                return TYPE_CURSOR_ITEM + "video_url";
            case URI_TYPE_MENU_ITEM:
                return TYPE_CURSOR_DIR + "menu_item";
            case URI_TYPE_MENU_ITEM_ID:
                return TYPE_CURSOR_ITEM + "menu_item";

        }
        // Reached for any URI the matcher rejects, including one with a foreign authority or a
        // non-numeric id.
        return null;
    }

    /**
     * Returns the collection URI with the resulting row id appended. When the insert collides on a
     * constraint, the existing row is updated instead and its _id is used.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (DataLayerLib.isDebug()) {
            Log.d(TAG, "insert uri=" + uri + " values=" + values);
        }
        // The table name is the raw last path segment, so callers are expected to pass a
        // collection URI such as .../club and not a row URI.
        final String table = uri.getLastPathSegment();
        long rowId = 0;
        try {
            // With CONFLICT_IGNORE a constraint collision makes the call return -1 instead of
            // throwing. Any SQLiteConstraintException that still escapes is logged with the URI
            // and values and then rethrown to the caller.
            rowId = mDatabaseConfigSQLiteOpenHelper.getWritableDatabase().insertWithOnConflict(table, null, values,
                    SQLiteDatabase.CONFLICT_IGNORE);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, String.format("insert exception uri = %s values = %s", uri.toString(), values.toString()), e);
            throw e;
        }

        if (rowId == -1) {
            // insert failed on a constraint, update the existing row instead
            final int uriType = URI_MATCHER.match(uri);
            // The key columns come from the values being inserted, not from the URI. A URI type
            // with no case in getUniqueSelectionForUri gives null and skips the update.
            final AbstractSelection selection = getUniqueSelectionForUri(uri, uriType, values);
            // Without a key condition the existing row cannot be identified, so nothing is updated.
            if (selection != null && !TextUtils.isEmpty(selection.sel())) {
                // This goes through this provider's own update, which resolves the table again via
                // getQueryParams and may send its own change notification before insert sends
                // another.
                final int count = update(uri, values, selection.sel(), selection.args());
                // Several matching rows are still all updated; the warning is the only effect, and
                // the _id read below comes from the first row the cursor returns.
                if (count > 1) {
                    Log.w(TAG, "update after insert with unique contraint violation caused multiple rows to be updated");
                }
                // Looks up the _id of the row that was just updated. For example, an insert into
                // club with id 12 that collides updates the row where id = 12; if that row has _id
                // 3, rowId becomes 3. If no row is found, rowId stays -1.
                final Cursor c = mDatabaseConfigSQLiteOpenHelper.getReadableDatabase().query(table, new String[]{BaseColumns._ID}, selection.sel(), selection.args(), null, null, null);
                if (c.moveToFirst()) {
                    // found row after failed insert
                    rowId = c.getLong(0);
                }
                c.close();
            }
        }

        // Observers are notified only when a row id was obtained. A QUERY_NOTIFY parameter that is
        // absent or exactly "true" allows the notification, and any other value, such as "false",
        // suppresses it.
        if (rowId != -1) {
            String notify = uri.getQueryParameter(QUERY_NOTIFY);
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        // An insert into .../article that gets row 42 returns .../article/42. When neither the
        // insert nor the fallback found a row, the appended segment is "-1".
        return uri.buildUpon().appendEncodedPath(String.valueOf(rowId)).build();
    }

    /**
     * Builds a selection that matches the row a failed insert collided with. Most types match on
     * "id", formation matches on "match_id", notification on "topic", standing on "league_id" and
     * standing row on "standing__id" and "position". Some types add no
     * condition at all. Any URI type that has no case here, including every _ID type, returns
     * null.
     */
    protected AbstractSelection getUniqueSelectionForUri(Uri uri, int uriType, ContentValues values) {
        AbstractSelection selection = null;
        switch (uriType) {
            case URI_TYPE_ARTICLE:
                ArticleSelection article = new ArticleSelection();
                // The key condition is added only when the value is present. Without "id" the
                // selection carries no condition for this table.
                if (values.containsKey("id")) {
                    article.id(values.getAsLong("id"));
                }
                selection = article;
                break;
            // No key condition is added for this type.
            case URI_TYPE_CLUB_PAGE:
                ClubPageSelection clubpage = new ClubPageSelection();
                selection = clubpage;
                break;
            case URI_TYPE_CLUB_INFO:
                ClubInfoSelection clubinfo = new ClubInfoSelection();
                if (values.containsKey("id")) {
                    clubinfo.id(values.getAsLong("id"));
                }
                selection = clubinfo;
                break;
            case URI_TYPE_CLUB:
                ClubSelection club = new ClubSelection();
                if (values.containsKey("id")) {
                    club.id(values.getAsLong("id"));
                }
                selection = club;
                break;
            case URI_TYPE_LINEUP:
                LineupSelection lineup = new LineupSelection();
                selection = lineup;
                break;
            case URI_TYPE_FORMATION:
                FormationSelection formation = new FormationSelection();
                if (values.containsKey("match_id")) {
                    formation.matchId(values.getAsLong("match_id"));
                }
                selection = formation;
                break;
            case URI_TYPE_HOME:
                HomeSelection home = new HomeSelection();
                if (values.containsKey("id")) {
                    home.id(values.getAsLong("id"));
                }
                selection = home;
                break;
            case URI_TYPE_LIVE_STREAM:
                LiveStreamSelection livestream = new LiveStreamSelection();
                selection = livestream;
                break;
            case URI_TYPE_LEAGUE:
                LeagueSelection league = new LeagueSelection();
                if (values.containsKey("id")) {
                    league.id(values.getAsLong("id"));
                }
                selection = league;
                break;
            case URI_TYPE_MATCH_EVENT_V6:
                MatchEventSelection matchEvent = new MatchEventSelection();
                if (values.containsKey("id")) {
                    matchEvent.id(values.getAsLong("id"));
                }
                selection = matchEvent;
                break;
            case URI_TYPE_PLAY_ROUND_MATCH:
                PlayRoundMatchSelection playroundmatch = new PlayRoundMatchSelection();
                selection = playroundmatch;
                break;
            case URI_TYPE_MATCH:
                MatchSelection match = new MatchSelection();
                if (values.containsKey("id")) {
                    match.id(values.getAsLong("id"));
                }
                selection = match;
                break;
            case URI_TYPE_SOCIAL_NEWS:
                SocialNewsSelection socialNews = new SocialNewsSelection();
                if (values.containsKey("id")) {
                    socialNews.id(values.getAsLong("id"));
                }
                selection = socialNews;
                break;
            case URI_TYPE_PLAYER:
                PlayerSelection player = new PlayerSelection();
                if (values.containsKey("id")) {
                    player.id(values.getAsLong("id"));
                }
                selection = player;
                break;
            case URI_TYPE_STANDING_ROW:
                StandingRowSelection standingRow = new StandingRowSelection();
                // Both values must be present. For example, standing__id 4 and position 2 match
                // the row at position 2 of standing 4; if either value is missing, no condition is
                // added.
                if (values.containsKey("standing__id") && values.containsKey("position")) {
                    standingRow.standing(values.getAsLong("standing__id")).and().position(values.getAsInteger("position"));
                }
                selection = standingRow;
                break;
            case URI_TYPE_PLAYERSEASON:
                PlayerSeasonSelection playerseason = new PlayerSeasonSelection();
                selection = playerseason;
                break;
            case URI_TYPE_STANDING:
                StandingSelection standing = new StandingSelection();
                if (values.containsKey("league_id")) {
                    // Unlike the other keys, league_id is read as an Integer, not a Long.
                    standing.leagueId(values.getAsInteger("league_id"));
                }
                selection = standing;
                break;
            case URI_TYPE_VIDEO_URL:
                VideoUrlSelection videoUrl = new VideoUrlSelection();
                selection = videoUrl;
                break;
            case URI_TYPE_PLAYERPASSPORT:
                PlayerPassportSelection playerPassport = new PlayerPassportSelection();
                selection = playerPassport;
                break;
            case URI_TYPE_NOTIFICATION:
                NotificationSelection notification = new NotificationSelection();
                // The key here is the string column "topic", read with getAsString, not a numeric
                // id.
                if (values.containsKey("topic")) {
                    notification.topic(values.getAsString("topic"));
                }
                selection = notification;
                break;
            case URI_TYPE_MENU_ITEM:
                MenuItemSelection menuItem = new MenuItemSelection();
                selection = menuItem;
                break;
        }
        return selection;
    }

    /**
     * Name of the query parameter that insert, update and delete check before calling
     * notifyChange; notify(uri, false) appends it with the value "false".
     */
    public static final String QUERY_NOTIFY = "QUERY_NOTIFY";

    /**
     * Numeric row URIs limit the update to that _id. For example, club/5 with the selection
     * "name=?" becomes "_id=5 and (name=?)", and selectionArgs are passed on unchanged because the
     * id is written into the text and not bound as an argument.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (DataLayerLib.isDebug()) {
            Log.d(TAG, "update uri=" + uri + " values=" + values + " selection=" + selection
                    + " selectionArgs=" + Arrays.toString(selectionArgs));
        }

        // A null projection is passed because only the table and selection are used for a write.
        QueryParams queryParams = getQueryParams(uri, selection, null);

        int res = 0;
        try {
            res = mDatabaseConfigSQLiteOpenHelper.getWritableDatabase().update(queryParams.table, values, queryParams.selection, selectionArgs);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, String.format("update exception uri = %s selection = %s selectionArgs = %s values = %s", uri.toString(), selection, Arrays.toString(selectionArgs), values.toString()), e);
            throw e;
        }
        // No notification is sent when no row changed, and observers of the URI are not woken for
        // an update that did nothing.
        if (res != 0) {
            String notify = uri.getQueryParameter(QUERY_NOTIFY);
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return res;
    }

    /**
     * Uses the same URI-to-table resolution as update. On a collection URI with a null selection,
     * the null where clause is passed to SQLiteDatabase.delete, which removes every row of the
     * table.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (DataLayerLib.isDebug()) {
            Log.d(TAG, "delete uri=" + uri + " selection=" + selection
                    + " selectionArgs=" + Arrays.toString(selectionArgs));
        }

        // Throws IllegalArgumentException for an unregistered URI before the database is touched.
        final QueryParams queryParams = getQueryParams(uri, selection, null);

        int res = 0;
        try {
            res = mDatabaseConfigSQLiteOpenHelper.getWritableDatabase().delete(queryParams.table, queryParams.selection, selectionArgs);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG,
                    String.format("delete exception uri = %s selection = %s, selectionArgs = %s", uri.toString(), selection, Arrays.toString(selectionArgs)), e);
            throw e;
        }

        // Notifies only when at least one row was deleted, under the same QUERY_NOTIFY rule as
        // insert and update.
        if (res != 0) {
            String notify = uri.getQueryParameter(QUERY_NOTIFY);
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        if (DataLayerLib.isDebug()) {
            Log.d(TAG, "deleted " + res + " items on uri " + uri);
        }
        return res;
    }

    /**
     * Name of the query parameter that carries a GROUP BY column into query, since
     * ContentProvider.query has no argument for grouping; groupBy() appends it.
     */
    public static final String QUERY_GROUP_BY = "QUERY_GROUP_BY";

    /**
     * Reads from tablesWithJoins and uses the default order of the table when the caller gives no
     * sortOrder. QUERY_NOTIFY is not consulted here.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Null when the parameter is absent, which leaves the query ungrouped.
        String groupBy = uri.getQueryParameter(QUERY_GROUP_BY);

        if (DataLayerLib.isDebug()) {
            Log.d(TAG, "query uri=" + uri + " selection=" + selection
                    + " selectionArgs=" + Arrays.toString(selectionArgs)
                    + " sortOrder=" + sortOrder
                    + " groupBy=" + groupBy);
        }

        QueryParams queryParams = getQueryParams(uri, selection, projection);

        // For social_news with a null sortOrder the rows come back ordered by news_date
        // descending. Every other table defaults to an empty order, which adds no ORDER BY clause.
        Cursor res = mDatabaseConfigSQLiteOpenHelper.getReadableDatabase().query(queryParams.tablesWithJoins, queryParams.projection, queryParams.selection, selectionArgs, groupBy, null,
                sortOrder == null ? queryParams.orderBy : sortOrder);
        // Makes the returned cursor observe this URI, so that notifyChange from insert, update,
        // delete or applyBatch on it reaches the cursor's observers.
        res.setNotificationUri(getContext().getContentResolver(), uri);
        // The clock starts after query() has returned, so the logged duration covers only the
        // getCount call below.
        long start = System.currentTimeMillis();
        // forces the query to run now
        res.getCount();
        if (DataLayerLib.isDebug()) {
            Log.d(TAG, "query uri=" + uri + " duration=" + (System.currentTimeMillis() - start) + "ms");
        }

        return res;
    }

    /**
     * Runs all operations inside one transaction on the helper's writable database. Each operation
     * is applied through this provider, so it reaches the insert, update, delete or query methods
     * above.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // Collected before the transaction starts. The HashSet collapses repeated URIs, so ten
        // inserts on the same table URI lead to a single notification at the end.
        HashSet<Uri> urisToNotify = new HashSet<>(operations.size());
        for (ContentProviderOperation operation : operations) {
            urisToNotify.add(operation.getUri());
        }
        ContentProviderResult[] results = null;
        SQLiteDatabase db = mDatabaseConfigSQLiteOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int numOperations = operations.size();
            int insertOperationsFailed = 0;
            results = new ContentProviderResult[numOperations];
            int i = 0;
            for (ContentProviderOperation operation : operations) {
                if (operation != null) {
                    try {
                        // Passing results lets an operation read back-references to the results of
                        // earlier operations in the same batch.
                        results[i] = operation.apply(this, results, i);
                    } catch (OperationApplicationException e) {
                        insertOperationsFailed++;
                        results[i] = null;
                    }
                    // When the operation allows a yield and another thread is waiting, the
                    // transaction is committed up to this point and then resumed, so earlier work
                    // is not undone by a later rollback.
                    if (operation.isYieldAllowed()) {
                        db.yieldIfContendedSafely();
                    }
                }
                i++;
            }
            db.setTransactionSuccessful();
            // Sent once per distinct URI, in addition to any notifications the individual
            // operations already sent themselves.
            for (Uri uri : urisToNotify) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } finally {
            // Commits when the transaction was marked successful and rolls back otherwise,
            // including when an exception escaped the loop.
            db.endTransaction();
        }
        // Has one entry per operation, in order; an entry is null where the operation was null or
        // failed with OperationApplicationException.
        return results;
    }

    /**
     * Returns the table names, default order and final selection for a URI; the projection is
     * passed through untouched. Numeric row URIs add an _id condition ahead of the caller's
     * selection.
     */
    protected QueryParams getQueryParams(Uri uri, String selection, String[] projection) {
        QueryParams res = new QueryParams();
        String id = null;
        int matchedId = URI_MATCHER.match(uri);
        res.projection = projection;
        switch (matchedId) {
            // Each _ID case deliberately has no break: it captures the numeric segment and then
            // falls into its collection case to set the table. Adding a break would leave the
            // table null.
            case URI_TYPE_ARTICLE_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_ARTICLE:
                res.table = "article";
                res.tablesWithJoins = "article";
                res.orderBy = "";
                break;
            case URI_TYPE_CLUB_INFO_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_CLUB_INFO:
                res.table = "club_info";
                res.tablesWithJoins = "club_info";
                res.orderBy = "";
                break;
            case URI_TYPE_CLUB_PAGE_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_CLUB_PAGE:
                res.table = "club_page";
                res.tablesWithJoins = "club_page";
                res.orderBy = "";
                break;
            case URI_TYPE_CLUB_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_CLUB:
                res.table = "club";
                res.tablesWithJoins = "club";
                res.orderBy = "";
                break;
            case URI_TYPE_FORMATION_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_FORMATION:
                res.table = "formation";
                res.tablesWithJoins = "formation";
                res.orderBy = "";
                break;
            case URI_TYPE_HOME_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_HOME:
                res.table = "home";
                res.tablesWithJoins = "home";
                res.orderBy = "";
                break;
            case URI_TYPE_LEAGUE_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_LEAGUE:
                res.table = "league";
                res.tablesWithJoins = "league";
                res.orderBy = "";
                break;
            case URI_TYPE_LINEUP_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_LINEUP:
                res.table = "lineup";
                res.tablesWithJoins = "lineup";
                res.orderBy = "";
                break;
            case URI_TYPE_LIVE_STREAM_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_LIVE_STREAM:
                res.table = "live_stream";
                res.tablesWithJoins = "live_stream";
                res.orderBy = "";
                break;
            case URI_TYPE_MATCH_EVENT_V6_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_MATCH_EVENT_V6:
                res.table = "match_event_v6";
                res.tablesWithJoins = "match_event_v6";
                res.orderBy = "";
                break;
            case URI_TYPE_MATCH_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_MATCH:
                res.table = "match";
                res.tablesWithJoins = "match";
                res.orderBy = "";
                break;
            case URI_TYPE_NOTIFICATION_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_NOTIFICATION:
                res.table = "notification";
                res.tablesWithJoins = "notification";
                res.orderBy = "";
                break;
            case URI_TYPE_PLAYERSEASON_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_PLAYERSEASON:
                res.table = "playerseason";
                res.tablesWithJoins = "playerseason";
                res.orderBy = "";
                break;
            case URI_TYPE_PLAYERPASSPORT_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_PLAYERPASSPORT:
                res.table = "playerpassport";
                res.tablesWithJoins = "playerpassport";
                res.orderBy = "";
                break;
            case URI_TYPE_PLAYER_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_PLAYER:
                res.table = "player";
                res.tablesWithJoins = "player";
                res.orderBy = "";
                break;
            case URI_TYPE_PLAY_ROUND_MATCH_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_PLAY_ROUND_MATCH:
                res.table = "play_round_match";
                res.tablesWithJoins = "play_round_match";
                res.orderBy = "";
                break;
            case URI_TYPE_SOCIAL_NEWS_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_SOCIAL_NEWS:
                res.table = "social_news";
                res.tablesWithJoins = "social_news";
                // The only table with a non-empty default order.
                res.orderBy = "news_date DESC";
                break;
            case URI_TYPE_STANDING_ROW_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_STANDING_ROW:
                res.table = "standing_row";
                res.tablesWithJoins = "standing_row";
                res.orderBy = "";
                break;
            case URI_TYPE_STANDING_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_STANDING:
                res.table = "standing";
                res.tablesWithJoins = "standing";
                res.orderBy = "";
                break;
            case URI_TYPE_VIDEO_URL_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_VIDEO_URL:
                res.table = "video_url";
                res.tablesWithJoins = "video_url";
                res.orderBy = "";
                break;
            case URI_TYPE_MENU_ITEM_ID:
                id = uri.getLastPathSegment();
            case URI_TYPE_MENU_ITEM:
                res.table = "menu_item";
                res.tablesWithJoins = "menu_item";
                res.orderBy = "";
                break;

            default:
                // update, delete and query all surface this exception for unregistered URIs.
                // insert reaches it only through its fallback call to update.
                throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }

        // The caller's selection is wrapped in parentheses so that an OR inside it cannot escape
        // the id condition. For example, club/5 with "a=1 or b=2" gives "_id=5 and (a=1 or b=2)",
        // and club/5 with no selection gives "_id=5". The id is always numeric because only "#"
        // patterns set it.
        if (id != null) {
            if (selection != null) {
                res.selection = BaseColumns._ID + "=" + id + " and (" + selection + ")";
            } else {
                res.selection = BaseColumns._ID + "=" + id;
            }
        } else {
            res.selection = selection;
        }
        return res;
    }

    /**
     * Appends QUERY_NOTIFY with "true" or "false". With false, insert, update and delete on the
     * returned URI skip notifyChange; query ignores the parameter.
     */
    public static Uri notify(Uri uri, boolean notify) {
        return uri.buildUpon().appendQueryParameter(QUERY_NOTIFY, String.valueOf(notify)).build();
    }

    /**
     * Appends QUERY_GROUP_BY, which query passes as the GROUP BY clause; for example, groupBy(uri,
     * "league_id") groups the rows by league_id.
     */
    public static Uri groupBy(Uri uri, String column) {
        return uri.buildUpon().appendQueryParameter(QUERY_GROUP_BY, column).build();
    }

    /**
     * table is used for writes and tablesWithJoins for reads; for every URI type here both hold
     * the same single table name.
     */
    protected static class QueryParams {
        public String table;
        public String tablesWithJoins;
        public String orderBy;
        public String selection;
        public String[] projection;
    }
}

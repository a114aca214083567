/*
 * Defines and maintains the app's local SQLite schema for articles, clubs, matches, lineups,
 * players, standings, streams, notifications and menu items, and hands out one shared helper per
 * process. getInstance builds the helper lazily with a fixed file name, version 6 and the default
 * error handler. When the file is first opened, SQLiteOpenHelper calls onConfigure, then onCreate
 * for an empty file or onUpgrade for an older one, then onOpen. onConfigure (API 16 and up) and
 * onOpen (below API 16) turn on foreign key enforcement for writable connections, so the
 * REFERENCES and ON DELETE CASCADE clauses in the table definitions take effect.
 */
package nl.dortadex.database;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import nl.fenralix.datalayerlib.DataLayerLib;

/**
 * This class provides easy access to the database.
 * <p>
 */
public class DatabaseConfigSQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Log tag used by the onCreate debug message and the onUpgrade message.
     */
    private static final String TAG = "DatabaseConfigSQLiteOpenHelper";

    /**
     * Process-wide shared helper. It stays null until the first getInstance call, and
     * getInstanceOrNull reads it without creating it.
     */
    private static DatabaseConfigSQLiteOpenHelper sInstance;
    /**
     * Holds the context given to the constructor. When the helper is built through getInstance,
     * this is the application context.
     */
    private final Context mContext;

    /**
     * File name handed to SQLiteOpenHelper, which resolves it inside the app's database directory.
     */
    public static final String DATABASE_FILE_NAME = "dortadex.db";
    /**
     * Schema version kept in the file's user_version. A fresh file gets onCreate, and a file with
     * a lower stored value gets onUpgrade(old, 6). A file with a higher value goes to the
     * framework's default onDowngrade, which throws.
     */
    private static final int DATABASE_VERSION = 6;

    /**
     * Returns the shared helper and creates it on the first call. Later calls ignore their context
     * argument. The first call needs a non-null context. Building the helper does not open the
     * file; that happens on the first getWritableDatabase or getReadableDatabase call.
     */
    public static DatabaseConfigSQLiteOpenHelper getInstance(Context context) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = newInstance(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Builds the helper with no cursor factory, so default cursors are used.
     * DefaultDatabaseErrorHandler deletes a database file that is reported as corrupt, so the next
     * open starts empty and runs onCreate again.
     */
    private static DatabaseConfigSQLiteOpenHelper newInstance(Context context) {
        return new DatabaseConfigSQLiteOpenHelper(context, DATABASE_FILE_NAME, null, DATABASE_VERSION, new DefaultDatabaseErrorHandler());
    }

    /**
     * Constructor should be private to prevent direct instantiation.
     * make call to static method "getInstance()" instead.
     */
    private DatabaseConfigSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.mContext = context;
    }

    /**
     * Five-argument constructor used by newInstance. It passes the error handler on to the
     * framework.
     */
    private DatabaseConfigSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        this.mContext = context;
    }

    /**
     * The framework calls this before onCreate, onUpgrade and onOpen, but only on API 16 and up.
     * setForeignKeyConstraintsEnabled exists only from that level, which the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Only writable connections get enforcement. A read-only connection cannot write rows that
        // would break a constraint.
        if (!db.isReadOnly()) {
            // SQLite keeps foreign key enforcement per connection and starts with it off. Without
            // this call, REFERENCES clauses are parsed but ignored, so deleting a player row would
            // leave its playerpassport and playerseason rows behind.
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    /**
     * Runs only for a file with no schema (user_version 0). The framework wraps it in a
     * transaction and sets the version to 6 afterwards, so a failed statement leaves the file
     * empty.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The debug message is written only when DataLayerLib.isDebug() returns true.
        if (DataLayerLib.isDebug()) {
            Log.d(TAG, "onCreate");
        }
        // Every statement uses IF NOT EXISTS, so it does not fail if the table or index is already
        // present.
        db.execSQL(SQL_CREATE_TABLE_ARTICLE);
        // The index serves lookups on article's [id] column. The other _V1 index statements do the
        // same for their own table's key column.
        db.execSQL(SQL_CREATE_INDICES_ARTICLE_V1);
        db.execSQL(SQL_CREATE_TABLE_CLUB_INFO);
        db.execSQL(SQL_CREATE_INDICES_CLUB_INFO_V1);
        // club_page rows point at club_info rows created just above. With enforcement on, deleting
        // a club_info row also deletes its pages.
        db.execSQL(SQL_CREATE_TABLE_CLUB_PAGE);
        db.execSQL(SQL_CREATE_TABLE_CLUB);
        db.execSQL(SQL_CREATE_INDICES_CLUB_V1);
        db.execSQL(SQL_CREATE_TABLE_FORMATION);
        db.execSQL(SQL_CREATE_INDICES_FORMATION_V1);
        // home references match, which is created further down. SQLite allows this because a
        // foreign key target is resolved only when rows are written, not when the table is
        // created.
        db.execSQL(SQL_CREATE_TABLE_HOME);
        db.execSQL(SQL_CREATE_INDICES_HOME_V1);
        db.execSQL(SQL_CREATE_TABLE_LEAGUE);
        db.execSQL(SQL_CREATE_INDICES_LEAGUE_V1);
        // lineup has two nullable links to formation, each unique together with player and set to
        // REPLACE. Because NULLs never collide in UNIQUE, a row with lineup_home__id 5 and
        // lineup_away__id NULL conflicts only with another home row for formation 5 and the same
        // player, which it then replaces.
        db.execSQL(SQL_CREATE_TABLE_LINEUP);
        // live_stream points at video_url, which is created later in this sequence.
        db.execSQL(SQL_CREATE_TABLE_LIVE_STREAM);
        // onUpgrade runs the same two statements for files older than version 6, so fresh and
        // upgraded files end up with identical match_event_v6 tables and indexes.
        db.execSQL(SQL_CREATE_TABLE_MATCH_EVENT_V6);
        db.execSQL(SQL_CREATE_INDICES_MATCH_EVENT_V6_V6);
        // match references live_stream and video_url. With enforcement on, deletes cascade in a
        // chain: removing a video_url row removes the live_stream rows that point at it, then the
        // match rows pointing at those, then their home, match_event_v6 and play_round_match rows.
        db.execSQL(SQL_CREATE_TABLE_MATCH);
        db.execSQL(SQL_CREATE_INDICES_MATCH_V1);
        // topic is unique with no ON CONFLICT clause, so inserting a duplicate topic fails with a
        // constraint error unless the caller picks a conflict strategy. is_synced and is_enabled
        // start at 0 when they are not given.
        db.execSQL(SQL_CREATE_TABLE_NOTIFICATION);
        // UNIQUE(player__id) ON CONFLICT REPLACE keeps at most one passport row per player, and
        // inserting another for the same player replaces the old one.
        db.execSQL(SQL_CREATE_TABLE_PLAYERPASSPORT);
        // Uses the same one-row-per-player REPLACE rule as playerpassport.
        db.execSQL(SQL_CREATE_TABLE_PLAYERSEASON);
        db.execSQL(SQL_CREATE_TABLE_PLAYER);
        db.execSQL(SQL_CREATE_INDICES_PLAYER_V1);
        db.execSQL(SQL_CREATE_TABLE_PLAY_ROUND_MATCH);
        // player_id and match_id are plain integers defaulting to -1 when omitted. They are not
        // foreign keys, so nothing cascades from them.
        db.execSQL(SQL_CREATE_TABLE_SOCIAL_NEWS);
        db.execSQL(SQL_CREATE_INDICES_SOCIAL_NEWS_V1);
        // A standing_row is unique per (standing__id, position). Inserting position 3 again for
        // the same standing replaces the earlier row.
        db.execSQL(SQL_CREATE_TABLE_STANDING_ROW);
        // Holds one standing per league_id, and a later insert for the same league replaces the
        // earlier row.
        db.execSQL(SQL_CREATE_TABLE_STANDING);
        db.execSQL(SQL_CREATE_TABLE_VIDEO_URL);
        db.execSQL(SQL_CREATE_TABLE_MENU_ITEM);
    }


    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_ARTICLE = "CREATE TABLE IF NOT EXISTS [article] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[id] INTEGER UNIQUE," +
            "[type] TEXT," +
            "[specific_type] TEXT," +
            "[date] INTEGER," +
            "[title] TEXT," +
            "[thumbnail_url] TEXT," +
            "[text] TEXT," +
            "[share_url] TEXT," +
            "[image_url] TEXT," +
            "[match_id] INTEGER);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_INDICES_ARTICLE_V1 = "CREATE INDEX IF NOT EXISTS index_article_id ON article([id])";
    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_CLUB_INFO = "CREATE TABLE IF NOT EXISTS [club_info] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[id] INTEGER UNIQUE," +
            "[club_name] TEXT," +
            "[club_short_name] TEXT," +
            "[club_icon_url] TEXT," +
            "[club_hashtag] TEXT," +
            "[club_fb_share_url] TEXT," +
            "[club_radio_lq] TEXT," +
            "[club_radio_hq] TEXT);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_INDICES_CLUB_INFO_V1 = "CREATE INDEX IF NOT EXISTS index_club_info_id ON club_info([id])";
    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_CLUB_PAGE = "CREATE TABLE IF NOT EXISTS [club_page] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[club_info__id] INTEGER REFERENCES club_info(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "[menu_title] TEXT," +
            "[page_title] TEXT," +
            "[page_url] TEXT," +
            "[open_type] TEXT," +
            "[sort_order] INTEGER);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_CLUB = "CREATE TABLE IF NOT EXISTS [club] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[id] INTEGER UNIQUE," +
            "[name] TEXT," +
            "[icon_url] TEXT," +
            "[short_name] TEXT);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_INDICES_CLUB_V1 = "CREATE INDEX IF NOT EXISTS index_club_id ON club([id])";
    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_FORMATION = "CREATE TABLE IF NOT EXISTS [formation] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[match_id] INTEGER UNIQUE," +
            "[formation_home] TEXT," +
            "[formation_away] TEXT);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_INDICES_FORMATION_V1 = "CREATE INDEX IF NOT EXISTS index_formation_match_id ON formation([match_id])";
    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_HOME = "CREATE TABLE IF NOT EXISTS [home] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[id] INTEGER UNIQUE," +
            "[current_match__id] INTEGER REFERENCES match(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "[current_round] INTEGER);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_INDICES_HOME_V1 = "CREATE INDEX IF NOT EXISTS index_home_id ON home([id])";
    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_LEAGUE = "CREATE TABLE IF NOT EXISTS [league] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[id] INTEGER UNIQUE," +
            "[name] TEXT);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_INDICES_LEAGUE_V1 = "CREATE INDEX IF NOT EXISTS index_league_id ON league([id])";
    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_LINEUP = "CREATE TABLE IF NOT EXISTS [lineup] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[lineup_home__id] INTEGER REFERENCES formation(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "[lineup_away__id] INTEGER REFERENCES formation(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "[player] TEXT," +
            "[position] TEXT," +
            "[sub] INTEGER," +
            "[formation_place] INTEGER," +
            "UNIQUE (lineup_away__id,player) ON CONFLICT REPLACE," +
            "UNIQUE (lineup_home__id,player) ON CONFLICT REPLACE);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_LIVE_STREAM = "CREATE TABLE IF NOT EXISTS [live_stream] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[id] INTEGER," +
            "[video__id] INTEGER REFERENCES video_url(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "[stream_state] TEXT);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_MATCH_EVENT_V6 = "CREATE TABLE IF NOT EXISTS [match_event_v6] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[events__id] INTEGER REFERENCES lineup(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "[id] INTEGER UNIQUE," +
            "[sort_order] INTEGER," +
            "[formatted_minute] TEXT," +
            "[type] TEXT," +
            "[action] TEXT," +
            "[icon_url] TEXT," +
            "[team] TEXT," +
            "[player1] TEXT," +
            "[player2] TEXT," +
            "[match__id] INTEGER REFERENCES match(_id) ON UPDATE CASCADE ON DELETE CASCADE);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_INDICES_MATCH_EVENT_V6_V6 = "CREATE INDEX IF NOT EXISTS index_match_event_v6_id ON match_event_v6([id])";
    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_MATCH_EVENT_V6_ORIGINAL = "CREATE TABLE IF NOT EXISTS [match_event_v6] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[events__id] INTEGER REFERENCES lineup(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "[id] INTEGER UNIQUE," +
            "[sort_order] INTEGER," +
            "[formatted_minute] TEXT," +
            "[type] TEXT," +
            "[action] TEXT," +
            "[icon_url] TEXT," +
            "[team] TEXT," +
            "[player1] TEXT," +
            "[player2] TEXT," +
            "[match__id] INTEGER REFERENCES match(_id) ON UPDATE CASCADE ON DELETE CASCADE);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_MATCH = "CREATE TABLE IF NOT EXISTS [match] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[id] INTEGER UNIQUE," +
            "[match_state] TEXT," +
            "[start_time] TEXT," +
            "[start_time_epoch] INTEGER," +
            "[starting_time] TEXT," +
            "[club_name_home] TEXT," +
            "[short_club_name_home] TEXT," +
            "[home_club_id] INTEGER," +
            "[club_name_away] TEXT," +
            "[short_club_name_away] TEXT," +
            "[away_club_id] INTEGER," +
            "[minute] INTEGER," +
            "[formatted_minute] TEXT," +
            "[score_home] INTEGER," +
            "[score_away] INTEGER," +
            "[shootout_home] TEXT," +
            "[shootout_away] TEXT," +
            "[league_name] TEXT," +
            "[round] INTEGER," +
            "[round_name] TEXT," +
            "[formation_available] INTEGER," +
            "[venue] TEXT," +
            "[referee] TEXT," +
            "[live_stream__id] INTEGER REFERENCES live_stream(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "[video__id] INTEGER REFERENCES video_url(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "[social_news_available] INTEGER," +
            "[match_video_available] INTEGER);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_INDICES_MATCH_V1 = "CREATE INDEX IF NOT EXISTS index_match_id ON match([id])";
    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_NOTIFICATION = "CREATE TABLE IF NOT EXISTS [notification] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[topic] TEXT UNIQUE," +
            "[is_synced] INTEGER DEFAULT 0," +
            "[is_enabled] INTEGER DEFAULT 0);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_PLAYERPASSPORT = "CREATE TABLE IF NOT EXISTS [playerpassport] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[player__id] INTEGER REFERENCES player(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "[shirt_number] INTEGER," +
            "[type] TEXT," +
            "[display_name] TEXT," +
            "[date_of_birth] TEXT," +
            "[place_of_birth] TEXT," +
            "[weight] INTEGER," +
            "[length] INTEGER," +
            "[biography] TEXT," +
            "[nationality] TEXT, UNIQUE (player__id) ON CONFLICT REPLACE );";

    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_PLAYERSEASON = "CREATE TABLE IF NOT EXISTS [playerseason] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[player__id] INTEGER REFERENCES player(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "[matches_played] INTEGER," +
            "[goals] INTEGER," +
            "[matches_base] INTEGER," +
            "[matches_sub] INTEGER," +
            "[yellow_cards] INTEGER," +
            "[red_cards] INTEGER," +
            "[matches_played_details] INTEGER," +
            "[matches_base_details] INTEGER," +
            "[matches_sub_details] INTEGER," +
            "[goals_details] INTEGER," +
            "[yellow_cards_details] INTEGER," +
            "[red_cards_details] INTEGER, UNIQUE (player__id) ON CONFLICT REPLACE );";

    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_PLAYER = "CREATE TABLE IF NOT EXISTS [player] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[id] INTEGER UNIQUE," +
            "[shirt_number] INTEGER," +
            "[player_type] INTEGER," +
            "[display_name] TEXT," +
            "[last_name] TEXT," +
            "[image_url] TEXT," +
            "[thumbnail_url] TEXT," +
            "[is_staff] INTEGER," +
            "[has_social] INTEGER," +
            "[is_favorite] INTEGER DEFAULT 0);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_INDICES_PLAYER_V1 = "CREATE INDEX IF NOT EXISTS index_player_id ON player([id])";
    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_PLAY_ROUND_MATCH = "CREATE TABLE IF NOT EXISTS [play_round_match] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[match__id] INTEGER REFERENCES match(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "[date] TEXT);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_SOCIAL_NEWS = "CREATE TABLE IF NOT EXISTS [social_news] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[id] INTEGER UNIQUE," +
            "[type] TEXT," +
            "[news_date] TEXT," +
            "[account_name] TEXT," +
            "[display_name] TEXT," +
            "[icon_url] TEXT," +
            "[text] TEXT," +
            "[image_url] TEXT," +
            "[is_player_social] INTEGER," +
            "[player_id] INTEGER DEFAULT -1," +
            "[match_id] INTEGER DEFAULT -1);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_INDICES_SOCIAL_NEWS_V1 = "CREATE INDEX IF NOT EXISTS index_social_news_id ON social_news([id])";
    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_STANDING_ROW = "CREATE TABLE IF NOT EXISTS [standing_row] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[position] INTEGER," +
            "[formatted_position] TEXT," +
            "[club_id] INTEGER," +
            "[club_name] TEXT," +
            "[matches_played] INTEGER," +
            "[matches_won] INTEGER," +
            "[matches_lost] INTEGER," +
            "[matches_drawn] INTEGER," +
            "[goals_for] INTEGER," +
            "[goals_against] INTEGER," +
            "[points] INTEGER," +
            "[standing__id] INTEGER REFERENCES standing(_id) ON UPDATE CASCADE ON DELETE CASCADE," +
            "UNIQUE (standing__id,position) ON CONFLICT REPLACE);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_STANDING = "CREATE TABLE IF NOT EXISTS [standing] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[league_name] TEXT," +
            "[league_id] INTEGER," +
            "[title] TEXT," +
            "[sort_order] INTEGER," +
            "[finished] INTEGER," +
            "[season_display] TEXT," +
            "[season_sorting] TEXT," +
            "UNIQUE (league_id) ON CONFLICT REPLACE);";

    /**
     * @hide
     */
    public static final String SQL_CREATE_TABLE_VIDEO_URL = "CREATE TABLE IF NOT EXISTS [video_url] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[video_format] TEXT," +
            "[video_url] TEXT," +
            "[locale] TEXT," +
            "[title] TEXT," +
            "[preview_image_url] TEXT);";

    /**
     * menu_item has no unique constraint, so inserting the same item twice keeps both rows.
     * menu_type becomes 0 when omitted.
     */
    public static final String SQL_CREATE_TABLE_MENU_ITEM = "CREATE TABLE IF NOT EXISTS [menu_item] " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "[type] TEXT," +
            "[active] INTEGER," +
            "[sort_order] INTEGER," +
            "[item_title] TEXT," +
            "[draggable] INTEGER," +
            "[menu_type] INTEGER DEFAULT 0);";

    /**
     * The framework calls this after onCreate or onUpgrade has committed, each time the helper
     * opens the database.
     */
    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            if (Build.VERSION.SDK_INT < 16) {
                db.execSQL("PRAGMA foreign_keys=ON;");
            }
        }
    }

    /**
     * Runs inside a framework transaction when the stored version is below 6, so newVersion is
     * always 6 here. Any oldVersion from 1 to 5 falls through to the same block, so a version-3
     * file gets the table and index once and is then stamped 6. Any other value changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Unlike the onCreate message, this one is logged regardless of the debug flag.
        Log.d(TAG, "onUpgrade from " + oldVersion + " to " + newVersion);
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // databases older than version 6 lack the match_event_v6 table
                db.execSQL(SQL_CREATE_TABLE_MATCH_EVENT_V6);
                // The index is created after its table because CREATE INDEX needs match_event_v6
                // to exist.
                db.execSQL(SQL_CREATE_INDICES_MATCH_EVENT_V6_V6);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the helper only if getInstance has already run in this process, and null otherwise,
     * so callers must handle null.
     */
    public static DatabaseConfigSQLiteOpenHelper getInstanceOrNull() {
        return sInstance;
    }
}

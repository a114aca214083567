/*
 * MatchColumns holds the schema of the match table: its content URI, one constant per column name,
 * and FULL_PROJECTION, which qualifies every column with the table name. The unqualified names are
 * collected in ALL_COLUMNS, which hasColumns uses to test whether a projection touches this table.
 * aliasColumnList builds "qualified AS prefixed" expressions from FULL_PROJECTION, and
 * getColumnsExcluding builds a list of unqualified names in the same fixed order. A new column
 * must be added in all three places, the projection, the set and the exclusion method, or the
 * lists will disagree.
 */
package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Columns of the match table.
 */
public class MatchColumns implements BaseColumns {

    public static final String TABLE_NAME = "match";

    /**
     * The authority of this URI is the same one Match.save passes to applyBatch, so a batch of
     * match operations reaches the provider that serves this URI.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/" + TABLE_NAME);

    public static final String DEFAULT_ORDER = "";

    /**
     * _ID is the local row key: Match uses it to choose between insert and update, for update
     * selections and for back-references.
     */
    public static final String _ID = "_id";

    /**
     * ID is the key Match.getUniqueSelection and getById select on, separate from the local _ID.
     */
    public static final String ID = "id";

    public static final String MATCH_STATE = "match_state";

    public static final String START_TIME = "start_time";

    public static final String START_TIME_EPOCH = "start_time_epoch";

    public static final String STARTING_TIME = "starting_time";

    public static final String CLUB_NAME_HOME = "club_name_home";

    public static final String SHORT_CLUB_NAME_HOME = "short_club_name_home";

    public static final String HOME_CLUB_ID = "home_club_id";

    public static final String CLUB_NAME_AWAY = "club_name_away";

    public static final String SHORT_CLUB_NAME_AWAY = "short_club_name_away";

    public static final String AWAY_CLUB_ID = "away_club_id";

    public static final String MINUTE = "minute";

    public static final String FORMATTED_MINUTE = "formatted_minute";

    public static final String SCORE_HOME = "score_home";

    public static final String SCORE_AWAY = "score_away";

    public static final String SHOOTOUT_HOME = "shootout_home";

    public static final String SHOOTOUT_AWAY = "shootout_away";

    public static final String LEAGUE_NAME = "league_name";

    public static final String ROUND = "round";

    public static final String ROUND_NAME = "round_name";

    public static final String FORMATION_AVAILABLE = "formation_available";

    public static final String VENUE = "venue";

    public static final String REFEREE = "referee";

    /**
     * Match fills this foreign-key column with a back-reference once a new live stream has been
     * inserted in the same batch; VIDEO__ID below works the same way for the video.
     */
    public static final String LIVE_STREAM__ID = "live_stream__id";

    public static final String VIDEO__ID = "video__id";

    public static final String SOCIAL_NEWS_AVAILABLE = "social_news_available";

    public static final String MATCH_VIDEO_AVAILABLE = "match_video_available";

    /**
     * There are 28 entries, each written as "match.<column>". aliasColumnList splits them on that
     * single dot.
     */
    public static final String[] FULL_PROJECTION = new String[] {
            TABLE_NAME + "." + _ID,
            TABLE_NAME + "." + ID,
            TABLE_NAME + "." + MATCH_STATE,
            TABLE_NAME + "." + START_TIME,
            TABLE_NAME + "." + START_TIME_EPOCH,
            TABLE_NAME + "." + STARTING_TIME,
            TABLE_NAME + "." + CLUB_NAME_HOME,
            TABLE_NAME + "." + SHORT_CLUB_NAME_HOME,
            TABLE_NAME + "." + HOME_CLUB_ID,
            TABLE_NAME + "." + CLUB_NAME_AWAY,
            TABLE_NAME + "." + SHORT_CLUB_NAME_AWAY,
            TABLE_NAME + "." + AWAY_CLUB_ID,
            TABLE_NAME + "." + MINUTE,
            TABLE_NAME + "." + FORMATTED_MINUTE,
            TABLE_NAME + "." + SCORE_HOME,
            TABLE_NAME + "." + SCORE_AWAY,
            TABLE_NAME + "." + SHOOTOUT_HOME,
            TABLE_NAME + "." + SHOOTOUT_AWAY,
            TABLE_NAME + "." + LEAGUE_NAME,
            TABLE_NAME + "." + ROUND,
            TABLE_NAME + "." + ROUND_NAME,
            TABLE_NAME + "." + FORMATION_AVAILABLE,
            TABLE_NAME + "." + VENUE,
            TABLE_NAME + "." + REFEREE,
            TABLE_NAME + "." + LIVE_STREAM__ID,
            TABLE_NAME + "." + VIDEO__ID,
            TABLE_NAME + "." + SOCIAL_NEWS_AVAILABLE,
            TABLE_NAME + "." + MATCH_VIDEO_AVAILABLE
    };

    /**
     * This set holds the same 28 names without the table prefix and serves only as the lookup in
     * hasColumns.
     */
    private static final Set<String> ALL_COLUMNS = new HashSet<String>();

    static {
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(ID);
        ALL_COLUMNS.add(MATCH_STATE);
        ALL_COLUMNS.add(START_TIME);
        ALL_COLUMNS.add(START_TIME_EPOCH);
        ALL_COLUMNS.add(STARTING_TIME);
        ALL_COLUMNS.add(CLUB_NAME_HOME);
        ALL_COLUMNS.add(SHORT_CLUB_NAME_HOME);
        ALL_COLUMNS.add(HOME_CLUB_ID);
        ALL_COLUMNS.add(CLUB_NAME_AWAY);
        ALL_COLUMNS.add(SHORT_CLUB_NAME_AWAY);
        ALL_COLUMNS.add(AWAY_CLUB_ID);
        ALL_COLUMNS.add(MINUTE);
        ALL_COLUMNS.add(FORMATTED_MINUTE);
        ALL_COLUMNS.add(SCORE_HOME);
        ALL_COLUMNS.add(SCORE_AWAY);
        ALL_COLUMNS.add(SHOOTOUT_HOME);
        ALL_COLUMNS.add(SHOOTOUT_AWAY);
        ALL_COLUMNS.add(LEAGUE_NAME);
        ALL_COLUMNS.add(ROUND);
        ALL_COLUMNS.add(ROUND_NAME);
        ALL_COLUMNS.add(FORMATION_AVAILABLE);
        ALL_COLUMNS.add(VENUE);
        ALL_COLUMNS.add(REFEREE);
        ALL_COLUMNS.add(LIVE_STREAM__ID);
        ALL_COLUMNS.add(VIDEO__ID);
        ALL_COLUMNS.add(SOCIAL_NEWS_AVAILABLE);
        ALL_COLUMNS.add(MATCH_VIDEO_AVAILABLE);
    }

    /**
     * A null projection counts as touching this table and gives true, while an empty array gives
     * false. Otherwise the first regular-expression match of prefix is removed from each entry,
     * wherever it occurs, and the method returns true on the first remaining name that is a
     * column. Example: {"m_score_home"} with prefix "m_" leaves "score_home" and returns true.
     */
    public static boolean hasColumns(String[] projection, String prefix) {
        boolean retVal = true;
        if (projection != null) {
            retVal = false;
            for (String s : projection) {
                s = s.replaceFirst(prefix, "");
                if (ALL_COLUMNS.contains(s)) {
                    retVal = true;
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * Same output as the two-argument form, with no table name put before the qualified column.
     */
    public static ArrayList<String> aliasColumnList(String prefix) {
        return aliasColumnList("", prefix);
    }
	
    /**
     * Each projection entry is split on a literal dot, since "[.]" is a regex character class. The
     * output is tableName, then the whole qualified entry, then " AS ", prefix and the bare
     * column. Example: "match.score_home" with prefix "m_" and no table name gives
     * "match.score_home AS m_score_home". tableName is joined with no separator.
     */
    public static ArrayList<String> aliasColumnList(String tableName, String prefix) {
        ArrayList<String> aliases = new ArrayList<>();
        for (String col : FULL_PROJECTION) {
            String[] pieces = col.split("[.]");
            String fullColName;
            if (pieces.length == 2) {
                fullColName = new StringBuilder()
                        .append(tableName)
                        .append(col)
                        .append(" AS ")
                        .append(prefix)
                        .append(pieces[1])
                        .toString();
            } else {
                fullColName = new StringBuilder()
                        .append(col)
                        .append(" AS ")
                        .append(prefix)
                        .append(col)
                        .toString();
            }
            aliases.add(fullColName);
        }
        return aliases;
    }

    public static List<String> getColumnsExcluding(String... excludedColumns) {
        List<String> columns = new ArrayList<>();
        // A null or empty argument keeps every column, so the result is all 28 names in projection
        // order.
        boolean includeAll = excludedColumns == null || excludedColumns.length == 0;
        // Names are compared exactly with the unqualified constants, so "match.minute" would not
        // exclude "minute". Example: getColumnsExcluding("minute") returns the other 27 names.
        List<String> excluded = includeAll ? new ArrayList<String>() : Arrays.asList(excludedColumns);
        if (includeAll || !excluded.contains(MatchColumns._ID)) {
            columns.add(MatchColumns._ID);
        }

        if (includeAll || !excluded.contains(MatchColumns.ID)) {
            columns.add(MatchColumns.ID);
        }

        if (includeAll || !excluded.contains(MatchColumns.MATCH_STATE)) {
            columns.add(MatchColumns.MATCH_STATE);
        }

        if (includeAll || !excluded.contains(MatchColumns.START_TIME)) {
            columns.add(MatchColumns.START_TIME);
        }

        if (includeAll || !excluded.contains(MatchColumns.START_TIME_EPOCH)) {
            columns.add(MatchColumns.START_TIME_EPOCH);
        }

        if (includeAll || !excluded.contains(MatchColumns.STARTING_TIME)) {
            columns.add(MatchColumns.STARTING_TIME);
        }

        if (includeAll || !excluded.contains(MatchColumns.CLUB_NAME_HOME)) {
            columns.add(MatchColumns.CLUB_NAME_HOME);
        }

        if (includeAll || !excluded.contains(MatchColumns.SHORT_CLUB_NAME_HOME)) {
            columns.add(MatchColumns.SHORT_CLUB_NAME_HOME);
        }

        if (includeAll || !excluded.contains(MatchColumns.HOME_CLUB_ID)) {
            columns.add(MatchColumns.HOME_CLUB_ID);
        }

        if (includeAll || !excluded.contains(MatchColumns.CLUB_NAME_AWAY)) {
            columns.add(MatchColumns.CLUB_NAME_AWAY);
        }

        if (includeAll || !excluded.contains(MatchColumns.SHORT_CLUB_NAME_AWAY)) {
            columns.add(MatchColumns.SHORT_CLUB_NAME_AWAY);
        }

        if (includeAll || !excluded.contains(MatchColumns.AWAY_CLUB_ID)) {
            columns.add(MatchColumns.AWAY_CLUB_ID);
        }

        if (includeAll || !excluded.contains(MatchColumns.MINUTE)) {
            columns.add(MatchColumns.MINUTE);
        }

        if (includeAll || !excluded.contains(MatchColumns.FORMATTED_MINUTE)) {
            columns.add(MatchColumns.FORMATTED_MINUTE);
        }

        if (includeAll || !excluded.contains(MatchColumns.SCORE_HOME)) {
            columns.add(MatchColumns.SCORE_HOME);
        }

        if (includeAll || !excluded.contains(MatchColumns.SCORE_AWAY)) {
            columns.add(MatchColumns.SCORE_AWAY);
        }

        if (includeAll || !excluded.contains(MatchColumns.SHOOTOUT_HOME)) {
            columns.add(MatchColumns.SHOOTOUT_HOME);
        }

        if (includeAll || !excluded.contains(MatchColumns.SHOOTOUT_AWAY)) {
            columns.add(MatchColumns.SHOOTOUT_AWAY);
        }

        if (includeAll || !excluded.contains(MatchColumns.LEAGUE_NAME)) {
            columns.add(MatchColumns.LEAGUE_NAME);
        }

        if (includeAll || !excluded.contains(MatchColumns.ROUND)) {
            columns.add(MatchColumns.ROUND);
        }

        if (includeAll || !excluded.contains(MatchColumns.ROUND_NAME)) {
            columns.add(MatchColumns.ROUND_NAME);
        }

        if (includeAll || !excluded.contains(MatchColumns.FORMATION_AVAILABLE)) {
            columns.add(MatchColumns.FORMATION_AVAILABLE);
        }

        if (includeAll || !excluded.contains(MatchColumns.VENUE)) {
            columns.add(MatchColumns.VENUE);
        }

        if (includeAll || !excluded.contains(MatchColumns.REFEREE)) {
            columns.add(MatchColumns.REFEREE);
        }

        if (includeAll || !excluded.contains(MatchColumns.LIVE_STREAM__ID)) {
            columns.add(MatchColumns.LIVE_STREAM__ID);
        }

        if (includeAll || !excluded.contains(MatchColumns.VIDEO__ID)) {
            columns.add(MatchColumns.VIDEO__ID);
        }

        if (includeAll || !excluded.contains(MatchColumns.SOCIAL_NEWS_AVAILABLE)) {
            columns.add(MatchColumns.SOCIAL_NEWS_AVAILABLE);
        }

        if (includeAll || !excluded.contains(MatchColumns.MATCH_VIDEO_AVAILABLE)) {
            columns.add(MatchColumns.MATCH_VIDEO_AVAILABLE);
        }

        return columns;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the arguments, with no check against the
     * known columns. Match.addAllContentOperations copies a caller's list before adding its saved
     * columns, so such a list can be passed there.
     */
    public static List<String> getColumns(String... includeColumns) {
        return Arrays.asList(includeColumns);
    }
}

/*
 * Describes the standing table for content-provider access: its content URI, its plain column
 * names, a table-qualified projection, and helpers that check, alias or filter those names.
 * aliasColumnList turns the qualified projection into prefixed aliases, which a prefixed cursor
 * can then read back. hasColumns and getColumnsExcluding work on the unqualified names.
 */
package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StandingColumns implements BaseColumns {

    public static final String TABLE_NAME = "standing";
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/" + TABLE_NAME);

    public static final String DEFAULT_ORDER = "";

    // @formatter:off
    public static final String _ID = "_id";
    public static final String LEAGUE_NAME = "league_name";
    public static final String LEAGUE_ID = "league_id";
    public static final String TITLE = "title";
    public static final String SORT_ORDER = "sort_order";
    public static final String FINISHED = "finished";
    public static final String SEASON_DISPLAY = "season_display";
    public static final String SEASON_SORTING = "season_sorting";
    // @formatter:on


    public static final String[] FULL_PROJECTION = {
            TABLE_NAME + "." + _ID,
            TABLE_NAME + "." + LEAGUE_NAME,
            TABLE_NAME + "." + LEAGUE_ID,
            TABLE_NAME + "." + TITLE,
            TABLE_NAME + "." + SORT_ORDER,
            TABLE_NAME + "." + FINISHED,
            TABLE_NAME + "." + SEASON_DISPLAY,
            TABLE_NAME + "." + SEASON_SORTING
    };


    /**
     * Unqualified column names, filled once by the static block below and used by hasColumns for
     * membership tests.
     */
    private static final Set<String> ALL_COLUMNS = new HashSet<>();
    static {
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(LEAGUE_NAME);
        ALL_COLUMNS.add(LEAGUE_ID);
        ALL_COLUMNS.add(TITLE);
        ALL_COLUMNS.add(SORT_ORDER);
        ALL_COLUMNS.add(FINISHED);
        ALL_COLUMNS.add(SEASON_DISPLAY);
        ALL_COLUMNS.add(SEASON_SORTING);
    }

    /**
     * Returns true for a null projection, which stands for all columns. Otherwise it returns true
     * once any entry, with its first match of prefix removed, is a standing column; for example,
     * prefix "s_" turns "s_title" into "title", which matches. replaceFirst reads prefix as a
     * regular expression, and an empty projection returns false.
     */
    public static boolean hasColumns(String[] projection, String prefix) {
        if(projection == null) return true;


        for (String c : projection) {
            c = c.replaceFirst(prefix, "");
            if (ALL_COLUMNS.contains(c)) return true;
        }
        return false;
    }


    public static ArrayList<String> aliasColumnList(String prefix) {
        return aliasColumnList("", prefix);
    }
    /**
     * Splits each FULL_PROJECTION entry at its dot and aliases the part after the dot. With
     * tablePrefix "" and prefix "s_", "standing.title" becomes "standing.title AS s_title".
     * tablePrefix goes before the table name, and the output keeps FULL_PROJECTION's order.
     */
    public static ArrayList<String> aliasColumnList(String tablePrefix, String prefix) {
        ArrayList<String> columns = new ArrayList<>();
        for(String col : FULL_PROJECTION) {
            String[] colParts = col.split("[.]");
            String fullColName;
            if(colParts.length == 2) {
                fullColName = tablePrefix+col + " AS " + prefix + colParts[1];
            } else {
                fullColName = col + " AS " + prefix + col;
            }
            columns.add(fullColName);
        }

        return columns;
    }

    public static List<String> getColumnsExcluding(String... columns) {
        List<String> result = new ArrayList<>();

        // A null or empty argument excludes nothing, so all eight columns come back. Otherwise the
        // fixed declaration order is kept and any listed name is skipped.
        boolean all = columns == null || columns.length == 0;
        List<String> colList = columns == null ? new ArrayList<String>() : Arrays.asList(columns);
        if (all || !colList.contains(_ID)) result.add(_ID);
        if (all || !colList.contains(LEAGUE_NAME)) result.add(LEAGUE_NAME);
        if (all || !colList.contains(LEAGUE_ID)) result.add(LEAGUE_ID);
        if (all || !colList.contains(TITLE)) result.add(TITLE);
        if (all || !colList.contains(SORT_ORDER)) result.add(SORT_ORDER);
        if (all || !colList.contains(FINISHED)) result.add(FINISHED);
        if (all || !colList.contains(SEASON_DISPLAY)) result.add(SEASON_DISPLAY);
        if (all || !colList.contains(SEASON_SORTING)) result.add(SEASON_SORTING);

        return result;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the given array, so adding or removing
     * elements throws.
     */
    public static List<String> getColumns(String... columns) {
        return Arrays.asList(columns);
    }
}

/*
 * Defines the playerseason table's name, content URI and column names, and derives the lists used
 * to query it. FULL_PROJECTION lists every column qualified with the table name in declaration
 * order, and aliasColumnList turns it into "column AS prefixname" entries for joins. ALL_COLUMNS,
 * filled in a static block with bare names, is the set hasColumns checks projections against.
 * getColumnsExcluding and getColumns build plain column-name lists. A new column has to be added
 * to FULL_PROJECTION, getColumnsExcluding and ALL_COLUMNS alike.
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
 * Table for a player in a specific season.
 */
public class PlayerSeasonColumns implements BaseColumns {
    public static final String TABLE_NAME = "playerseason";
    /**
     * Its authority is the same one PlayerSeason.save passes to applyBatch.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/playerseason");

    /**
     * Empty default order, leaving row order to the provider.
     */
    public static final String DEFAULT_ORDER = "";

    public static final String _ID = "_id";

    // The player this row belongs to.
    public static final String PLAYER__ID = "player__id";

    // Number of matches played.
    public static final String MATCHES_PLAYED = "matches_played";

    // Number of goals.
    public static final String GOALS = "goals";

    // Number of appearances in the starting line-up.
    public static final String MATCHES_BASE = "matches_base";

    // Number of appearances as a substitute.
    public static final String MATCHES_SUB = "matches_sub";

    // Number of yellow cards.
    public static final String YELLOW_CARDS = "yellow_cards";

    // Number of red cards.
    public static final String RED_CARDS = "red_cards";

    // Details of the matches played.
    public static final String MATCHES_PLAYED_DETAILS = "matches_played_details";

    // Details of the matches in the starting line-up.
    public static final String MATCHES_BASE_DETAILS = "matches_base_details";

    // Details of the matches entered as a substitute.
    public static final String MATCHES_SUB_DETAILS = "matches_sub_details";

    // Details of the goals.
    public static final String GOALS_DETAILS = "goals_details";

    // Details of the yellow cards.
    public static final String YELLOW_CARDS_DETAILS = "yellow_cards_details";

    // Details of the red cards.
    public static final String RED_CARDS_DETAILS = "red_cards_details";

    /**
     * Each entry is qualified, for example "playerseason.goals", which keeps the names unambiguous
     * when joined with other tables.
     */
    public static final String[] FULL_PROJECTION = new ArrayList<String>() {{
        add(TABLE_NAME + "." + _ID);
        add(TABLE_NAME + "." + PLAYER__ID);
        add(TABLE_NAME + "." + MATCHES_PLAYED);
        add(TABLE_NAME + "." + GOALS);
        add(TABLE_NAME + "." + MATCHES_BASE);
        add(TABLE_NAME + "." + MATCHES_SUB);
        add(TABLE_NAME + "." + YELLOW_CARDS);
        add(TABLE_NAME + "." + RED_CARDS);
        add(TABLE_NAME + "." + MATCHES_PLAYED_DETAILS);
        add(TABLE_NAME + "." + MATCHES_BASE_DETAILS);
        add(TABLE_NAME + "." + MATCHES_SUB_DETAILS);
        add(TABLE_NAME + "." + GOALS_DETAILS);
        add(TABLE_NAME + "." + YELLOW_CARDS_DETAILS);
        add(TABLE_NAME + "." + RED_CARDS_DETAILS);
    }}.toArray(new String[]{});

    /**
     * Returns true when at least one projection entry, with the first match of prefix removed, is
     * a bare column name. Example: prefix "ps_" and entry "ps_goals" becomes "goals" and matches.
     * A qualified entry such as "playerseason.goals" does not match, because the set holds bare
     * names.
     */
    public static boolean hasColumns(String[] columnsToCheck, String prefix) {
        // A null projection stands for all columns.
        boolean sCheck = true;
        if (columnsToCheck != null) {
            // A non-null projection must prove a match, so an empty array gives false.
            sCheck = false;
            for (String s : columnsToCheck) {
                // replaceFirst treats prefix as a regular expression, so characters such as "." in
                // it match any character rather than only themselves.
                if (ALL_COLUMNS.contains(s.replaceFirst(prefix, ""))) {
                    sCheck = true;
                    break;
                }
            }
        }
        return sCheck;
    }

    public static ArrayList<String> aliasColumnList(String prefix) {
        return aliasColumnList("", prefix);
    }
    public static ArrayList<String> aliasColumnList(String orignalTableName, String prefix) {
        ArrayList<String> res = new ArrayList<>();
        for (String col : FULL_PROJECTION) {
            // The dot is split literally; every FULL_PROJECTION entry has exactly one dot, so k[1]
            // is the bare column name.
            String[] k = col.split("[.]");
            if (k.length == 2) {
                // aliasColumnList("x_") yields "playerseason.goals AS x_goals"; orignalTableName
                // is put directly in front, with no separator added.
                res.add(orignalTableName + col + " AS " + prefix + k[1]);
            } else {
                // Entries without exactly one dot are aliased using the whole entry as the name.
                res.add(col + " AS " + prefix + col);
            }
        }
        return res;
    }

    public static List<String> getColumnsExcluding(String... columnNames) {
        List<String> cols = new ArrayList<>();
        // A null or empty argument means nothing is excluded and every column is returned.
        boolean addAll = columnNames == null || columnNames.length == 0;
        List<String> excl = addAll ? new ArrayList<String>() : Arrays.asList(columnNames);
        // Columns come out in declaration order, minus those named in the arguments.
        if (addAll || !excl.contains(_ID)) {
            cols.add(_ID);
        }
        if (addAll || !excl.contains(PLAYER__ID)) {
            cols.add(PLAYER__ID);
        }
        if (addAll || !excl.contains(MATCHES_PLAYED)) {
            cols.add(MATCHES_PLAYED);
        }
        if (addAll || !excl.contains(GOALS)) {
            cols.add(GOALS);
        }
        if (addAll || !excl.contains(MATCHES_BASE)) {
            cols.add(MATCHES_BASE);
        }
        if (addAll || !excl.contains(MATCHES_SUB)) {
            cols.add(MATCHES_SUB);
        }
        if (addAll || !excl.contains(YELLOW_CARDS)) {
            cols.add(YELLOW_CARDS);
        }
        if (addAll || !excl.contains(RED_CARDS)) {
            cols.add(RED_CARDS);
        }
        if (addAll || !excl.contains(MATCHES_PLAYED_DETAILS)) {
            cols.add(MATCHES_PLAYED_DETAILS);
        }
        if (addAll || !excl.contains(MATCHES_BASE_DETAILS)) {
            cols.add(MATCHES_BASE_DETAILS);
        }
        if (addAll || !excl.contains(MATCHES_SUB_DETAILS)) {
            cols.add(MATCHES_SUB_DETAILS);
        }
        if (addAll || !excl.contains(GOALS_DETAILS)) {
            cols.add(GOALS_DETAILS);
        }
        if (addAll || !excl.contains(YELLOW_CARDS_DETAILS)) {
            cols.add(YELLOW_CARDS_DETAILS);
        }
        if (addAll || !excl.contains(RED_CARDS_DETAILS)) {
            cols.add(RED_CARDS_DETAILS);
        }
        return cols;
    }

    public static List<String> getColumns(String... columnNames) {
        // Arrays.asList returns a fixed-size list backed by the given array, so adding or removing
        // entries throws.
        return Arrays.asList(columnNames);
    }

    /**
     * Holds bare column names without table qualifier, for hasColumns lookups.
     */
    private static final Set<String> ALL_COLUMNS = new HashSet<>();

    static {
        // Filled once when the class loads with the same fourteen columns as FULL_PROJECTION.
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(PLAYER__ID);
        ALL_COLUMNS.add(MATCHES_PLAYED);
        ALL_COLUMNS.add(GOALS);
        ALL_COLUMNS.add(MATCHES_BASE);
        ALL_COLUMNS.add(MATCHES_SUB);
        ALL_COLUMNS.add(YELLOW_CARDS);
        ALL_COLUMNS.add(RED_CARDS);
        ALL_COLUMNS.add(MATCHES_PLAYED_DETAILS);
        ALL_COLUMNS.add(MATCHES_BASE_DETAILS);
        ALL_COLUMNS.add(MATCHES_SUB_DETAILS);
        ALL_COLUMNS.add(GOALS_DETAILS);
        ALL_COLUMNS.add(YELLOW_CARDS_DETAILS);
        // Last of the fourteen entries; the set stays in step with FULL_PROJECTION only if both
        // are edited together.
        ALL_COLUMNS.add(RED_CARDS_DETAILS);
    }
}

/*
 * Declares the content URI, table name and column names of the home table, and offers helpers that
 * build projection lists from them. FULL_PROJECTION qualifies every column with the table name,
 * while ALL_COLUMNS holds the bare names used to test a projection. aliasColumnList rewrites
 * FULL_PROJECTION into "column AS alias" entries. getColumnsExcluding and getColumns produce plain
 * column lists of the kind HomeContentValues accepts.
 */
package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeColumns implements BaseColumns {
    // @formatter:off
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/home");

    public static final String TABLE_NAME = "home";

    public static final String ID = "id";
    public static final String CURRENT_MATCH__ID = "current_match__id";
    public static final String CURRENT_ROUND = "current_round";

    public static final String DEFAULT_ORDER = "";

    public static final String[] FULL_PROJECTION = new String[] {
            TABLE_NAME + "." + _ID,
            TABLE_NAME + "." + ID,
            TABLE_NAME + "." + CURRENT_MATCH__ID,
            TABLE_NAME + "." + CURRENT_ROUND,
    };

    /**
     * Bare column names with no table qualifier; the static block below fills it once and it is
     * only read afterwards.
     */
    private static final Set<String> ALL_COLUMNS = new HashSet<>();

    static {
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(ID);
        ALL_COLUMNS.add(CURRENT_MATCH__ID);
        ALL_COLUMNS.add(CURRENT_ROUND);
    }

    // @formatter:on

    public static boolean hasColumns(String[] projection, String prefix) {
        // A null projection stands for all columns, so it counts as a match.
        if (projection == null) return true;

        // Optimized for a single-column test
        if (projection.length == 1) {
            String colname = projection[0];
            // replaceFirst treats prefix as a regular expression and strips only its first match.
            colname = colname.replaceFirst(prefix, "");
            return ALL_COLUMNS.contains(colname);
        }

        // Returns true as soon as one stripped name is a home column; e.g. {"x", "h_id"} with
        // prefix "h_" becomes {"x", "id"} and yields true.
        boolean hasAnyColumn = false;
        for (String colname : projection) {
            colname = colname.replaceFirst(prefix, "");
            if (ALL_COLUMNS.contains(colname)) {
                hasAnyColumn = true;
                break;
            }
        }
        return hasAnyColumn;
    }

    public static ArrayList<String> aliasColumnList(String prefix) {
        return aliasColumnList("", prefix);
    }

    public static ArrayList<String> aliasColumnList(String projectionPrefix, String aliasPrefix) {
        ArrayList<String> projection = new ArrayList<>();
        for (String col : FULL_PROJECTION) {
            String[] colParts = col.split("[.]");
            String fullColName;
            // Each FULL_PROJECTION entry is "home.col", so the split gives two parts and the alias
            // uses only the part after the dot: with aliasPrefix "home__", "home.current_round"
            // becomes "home.current_round AS home__current_round".
            if (colParts.length == 2) {
                fullColName = projectionPrefix + col + " AS " + aliasPrefix + colParts[1];
            } else {
                fullColName = col + " AS " + aliasPrefix + col;
            }
            projection.add(fullColName);
        }
        return projection;
    }

    public static List<String> getColumnsExcluding(String... columnsToExclude) {
        List<String> columns = new ArrayList<>();
        // A null or empty exclusion list keeps all four columns; columns are added in
        // FULL_PROJECTION order.
        boolean allColumns = columnsToExclude == null || columnsToExclude.length == 0;
        List<String> excludeColumnList = allColumns ? Collections.<String>emptyList() : Arrays.asList(columnsToExclude);
        if (allColumns || !excludeColumnList.contains(_ID)) {
            columns.add(HomeColumns._ID);
        }
        if (allColumns || !excludeColumnList.contains(ID)) {
            columns.add(HomeColumns.ID);
        }
        if (allColumns || !excludeColumnList.contains(CURRENT_MATCH__ID)) {
            columns.add(HomeColumns.CURRENT_MATCH__ID);
        }
        if (allColumns || !excludeColumnList.contains(CURRENT_ROUND)) {
            columns.add(HomeColumns.CURRENT_ROUND);
        }
        return columns;
    }

    public static List<String> getColumns(String... columnsToInclude) {
        // Returns a fixed-size list view backed by the argument array.
        return Arrays.asList(columnsToInclude);
    }

}

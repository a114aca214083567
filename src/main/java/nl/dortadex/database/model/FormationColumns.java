/*
 * Holds the formation table's name, content URI and column names, along with helpers that build
 * column lists from them. `FULL_PROJECTION` gives each column qualified with the table name, and
 * `ALL_COLUMNS` gives the bare names that `hasColumns` checks against. The alias and filtering
 * helpers derive their output from these two sets, so a new column must be added to the constants,
 * the projection, the set and `getColumnsExcluding`.
 */
package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FormationColumns implements BaseColumns {

    public static final String TABLE_NAME = "formation";

    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/formation");

    /** Database id of the object. */
    public static final String _ID = BaseColumns._ID;

    public static final String MATCH_ID = "match_id";

    public static final String FORMATION_HOME = "formation_home";

    public static final String FORMATION_AWAY = "formation_away";

    public static final String DEFAULT_ORDER = "";

    // @formatter:off
    public static final String[] FULL_PROJECTION = new String[] {
            TABLE_NAME + "." + _ID,
            TABLE_NAME + "." + MATCH_ID,
            TABLE_NAME + "." + FORMATION_HOME,
            TABLE_NAME + "." + FORMATION_AWAY,
    };
    // @formatter:on

    private static final Set<String> ALL_COLUMNS = new HashSet<>();
    static {
        // These are bare names, without the table qualifier, because `hasColumns` strips the
        // prefix before it looks them up.
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(MATCH_ID);
        ALL_COLUMNS.add(FORMATION_HOME);
        ALL_COLUMNS.add(FORMATION_AWAY);
    }

    /**
     * Returns true as soon as one projection entry, with its first prefix match removed, is a
     * known column. For example, {"formation.match_id"} with prefix "formation." gives "match_id",
     * so the result is true. A null projection counts as selecting everything and returns true,
     * while an empty array returns false. `replaceFirst` treats `tablePrefix` as a regular
     * expression.
     */
    public static boolean hasColumns(String[] projection, String tablePrefix) {
        if (projection != null) {
            for (String name : projection) {
                String c = name.replaceFirst(tablePrefix, "");
                if (ALL_COLUMNS.contains(c)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    public static ArrayList<String> aliasColumnList(String prefix) {
        return aliasColumnList("", prefix);
    }

    /**
     * Turns each qualified column into an aliased select item. For example, currentPrefix "f_" and
     * prefix "home_" turn "formation.match_id" into "f_formation.match_id AS home_match_id". A
     * column without exactly one dot keeps its full text and is aliased as the prefix plus that
     * text.
     */
    public static ArrayList<String> aliasColumnList(String currentPrefix, String prefix) {
        ArrayList<String> columns = new ArrayList();
        for (String col : FULL_PROJECTION) {
            String[] colParts = col.split("[.]");
            String fullColName;
            if (colParts.length == 2) {
                fullColName = currentPrefix + col + " AS " + prefix + colParts[1];
            }
            else {
                fullColName = col + " AS " + prefix + col;
            }
            columns.add(fullColName);
        }
        return columns;
    }

    /**
     * Get the column list but remove any excluded item.
     *
     * @param excluded                  Excluded columns
     * @return  Filtered column list.
     */
    public static List<String> getColumnsExcluding(String... excluded) {
        List<String> columns = new ArrayList<>();
        // A null or empty exclusion list keeps all four columns, and the output always follows the
        // fixed order shown.
        boolean includeAll = excluded == null || excluded.length == 0;
        List<String> exclude = includeAll ? new ArrayList<String>() : Arrays.asList(excluded);
        if (includeAll || !exclude.contains(_ID)) {
            columns.add(_ID);
        }
        if (includeAll || !exclude.contains(MATCH_ID)) {
            columns.add(MATCH_ID);
        }
        if (includeAll || !exclude.contains(FORMATION_HOME)) {
            columns.add(FORMATION_HOME);
        }
        if (includeAll || !exclude.contains(FORMATION_AWAY)) {
            columns.add(FORMATION_AWAY);
        }
        return columns;
    }

    /**
     * Get a filtered column list.
     *
     * @param columns                  Columns to include
     * @return  Filtered column list.
     */
    public static List<String> getColumns(String... columns) {
        // `Arrays.asList` gives a fixed-size list backed by the argument array, and the names are
        // not checked against the known columns.
        return Arrays.asList(columns);
    }

}

/*
 * Column names, content URI and column-list helpers for the lineup table, in the same form as the
 * league columns. Lineup uses CONTENT_URI as the target of its batch operations, and
 * LINEUP_HOME__ID and LINEUP_AWAY__ID as the columns it fills from formation inserts by
 * back-reference. FULL_PROJECTION lists the seven columns qualified with "lineup.", while
 * ALL_COLUMNS holds the same seven bare names for hasColumns.
 */
package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LineupColumns implements BaseColumns {
    public static final String TABLE_NAME = "lineup";
    /**
     * Its authority is the one Lineup.save passes to applyBatch.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/lineup");

    /**
     * Primary key.
     */
    public static final String _ID = "_id";

    /**
     * Holds the home Formation's row id; Lineup sets it through a back-referenced update when that
     * formation is new in the same batch.
     */
    public static final String LINEUP_HOME__ID = "lineup_home__id";

    public static final String LINEUP_AWAY__ID = "lineup_away__id";

    public static final String PLAYER = "player";

    public static final String POSITION = "position";

    public static final String SUB = "sub";

    public static final String FORMATION_PLACE = "formation_place";

    public static final String DEFAULT_ORDER = "";

    // @formatter:off
    public static final String[] FULL_PROJECTION = {
        TABLE_NAME + "." + _ID,
        TABLE_NAME + "." + LINEUP_HOME__ID,
        TABLE_NAME + "." + LINEUP_AWAY__ID,
        TABLE_NAME + "." + PLAYER,
        TABLE_NAME + "." + POSITION,
        TABLE_NAME + "." + SUB,
        TABLE_NAME + "." + FORMATION_PLACE
    };
    // @formatter:on

    private static final Set<String> ALL_COLUMNS = new HashSet<String>();

    static {
        // Bare names only, so hasColumns matches once the table prefix is stripped from a
        // projection entry.
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(LINEUP_HOME__ID);
        ALL_COLUMNS.add(LINEUP_AWAY__ID);
        ALL_COLUMNS.add(PLAYER);
        ALL_COLUMNS.add(POSITION);
        ALL_COLUMNS.add(SUB);
        ALL_COLUMNS.add(FORMATION_PLACE);
    }

    /**
     * Returns true as soon as one entry, with the first match of tablePrefix (read as a regular
     * expression) removed, is a bare lineup column, and true for a null projection. Example:
     * {"away_sub"} with prefix "away_" reduces to "sub" and returns true; an empty array returns
     * false.
     */
    public static boolean hasColumns(String[] projection, String tablePrefix) {
        if(projection != null) {
            for(String c : projection) {
                c = c.replaceFirst(tablePrefix, "");
                if(ALL_COLUMNS.contains(c)) {
                    return true;
                }
            }
        }

        // A null projection selects every column.
        return projection == null;
    }

    public static ArrayList<String> aliasColumnList(String tablePrefix) {
        return aliasColumnList("", tablePrefix);
    }

    /**
     * Example: with referenceTableName "" and prefix "home_", "lineup.formation_place" becomes
     * "lineup.formation_place AS home_formation_place"; a non-empty referenceTableName is put
     * directly in front of the qualified name.
     */
    public static ArrayList<String> aliasColumnList(String referenceTableName, String tablePrefix) {

        ArrayList<String> list = new ArrayList<String>();
        for(String col : FULL_PROJECTION) {
            String[] colParts = col.split("[.]");
            String fullColName = col;

            if (colParts.length == 2) {
                fullColName = referenceTableName + col + " AS " + tablePrefix + colParts[1];
            } else {
                fullColName = col + " AS " + tablePrefix + col;
            }

            list.add(fullColName);
        }
        return list;
    }

    public static List<String> getColumnsExcluding(String... exclude) {
        List<String> columns = new ArrayList<String>();
        // Null or no arguments keep all seven columns, names not among them are ignored, and the
        // order stays fixed. Example: excluding "player" and "sub" leaves [_id, lineup_home__id,
        // lineup_away__id, position, formation_place].
        boolean all = exclude == null || exclude.length == 0;
        List<String> exList = all ? new ArrayList<String>() : Arrays.asList(exclude);

        if(all || !exList.contains(_ID)) {
            columns.add(_ID);
        }

        if(all || !exList.contains(LINEUP_HOME__ID)) {
            columns.add(LINEUP_HOME__ID);
        }

        if(all || !exList.contains(LINEUP_AWAY__ID)) {
            columns.add(LINEUP_AWAY__ID);
        }

        if(all || !exList.contains(PLAYER)) {
            columns.add(PLAYER);
        }

        if(all || !exList.contains(POSITION)) {
            columns.add(POSITION);
        }

        if(all || !exList.contains(SUB)) {
            columns.add(SUB);
        }

        if(all || !exList.contains(FORMATION_PLACE)) {
            columns.add(FORMATION_PLACE);
        }

        return columns;
    }
    
    public static List<String> getColumns(String... include) {
        // Returns the given names as a fixed-size list backed by the argument array; the names are
        // not checked against the table.
        return Arrays.asList(include);
    }
}

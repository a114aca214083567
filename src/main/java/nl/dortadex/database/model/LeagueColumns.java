/*
 * Column names, the content URI and column-list helpers for the league table, used when building
 * projections, aliased joins and save-column lists. FULL_PROJECTION holds table-qualified names
 * while ALL_COLUMNS holds the bare names, and the static helpers convert between or test against
 * these two forms.
 */
package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LeagueColumns implements BaseColumns {
    public static final String TABLE_NAME = "league";
    /**
     * Its authority is the same one Lineup.save passes to applyBatch.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/league");

    /**
     * Primary key.
     */
    public static final String _ID = "_id";

    public static final String ID = "id";

    public static final String NAME = "name";

    public static final String DEFAULT_ORDER = "";

    // @formatter:off
    public static final String[] FULL_PROJECTION = {
        TABLE_NAME + "." + _ID,
        TABLE_NAME + "." + ID,
        TABLE_NAME + "." + NAME
    };
    // @formatter:on

    private static final Set<String> ALL_COLUMNS = new HashSet<>();

    static {
        // Bare names without any table prefix, which hasColumns matches against.
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(ID);
        ALL_COLUMNS.add(NAME);
    }

    /**
     * Returns true as soon as one projection entry, with the first match of tablePrefix removed,
     * is a bare league column, and true for a null projection; replaceFirst reads tablePrefix as a
     * regular expression. Example: {"l_name"} with prefix "l_" reduces to "name" and returns true,
     * while a non-null projection with no match returns false.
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

    public static ArrayList<String> aliasColumnList(String referenceTableName, String tablePrefix) {

        ArrayList<String> list = new ArrayList<>();
        for(String col : FULL_PROJECTION) {
            String[] colParts = col.split("[.]");
            String fullColName = col;

            if (colParts.length == 2) {
                // Example: "league.name" with an empty referenceTableName and prefix "l_" becomes
                // "league.name AS l_name", the alias a prefixed LeagueCursor then reads.
                fullColName = referenceTableName + col + " AS " + tablePrefix + colParts[1];
            } else {
                fullColName = col + " AS " + tablePrefix + col;
            }

            list.add(fullColName);
        }
        return list;
    }

    public static List<String> getColumnsExcluding(String... exclude) {
        List<String> columns = new ArrayList<>();
        // A null or empty exclude list keeps every column, and the result follows the fixed
        // declaration order. Example: excluding "name" gives [_id, id].
        boolean all = exclude == null || exclude.length == 0;
        List<String> exList = all ? new ArrayList<String>() : Arrays.asList(exclude);

        if(all || !exList.contains(_ID)) {
            columns.add(_ID);
        }

        if(all || !exList.contains(ID)) {
            columns.add(ID);
        }

        if(all || !exList.contains(NAME)) {
            columns.add(NAME);
        }

        return columns;
    }
    
    public static List<String> getColumns(String... include) {
        // Returns the given names as a fixed-size list backed by the argument array.
        return Arrays.asList(include);
    }
}

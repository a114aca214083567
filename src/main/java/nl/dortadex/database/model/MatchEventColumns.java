/*
 * Holds the schema of the match_event_v6 table for the content provider. It defines the table URI,
 * the bare column names and a projection in which every name is qualified by the table name.
 * ALL_COLUMNS backs hasColumns, which checks whether a projection touches this table at all.
 * aliasColumnList turns FULL_PROJECTION into "x AS y" entries for queries that join several
 * tables. getColumnsExcluding and getColumns build the plain column lists that MatchEvent.save and
 * MatchEventContentValues use to pick which fields to write.
 */
package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MatchEventColumns implements BaseColumns {
    public static final String TABLE_NAME = "match_event_v6";
    /**
     * The authority in this URI must match the one MatchEvent.save passes to applyBatch, or the
     * batch would go to a different provider from the one that the operations' URIs point at.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/" + TABLE_NAME);

    public static final String _ID = "_id";
    public static final String EVENTS__ID = "events__id";
    public static final String ID = "id";
    public static final String SORT_ORDER = "sort_order";
    public static final String FORMATTED_MINUTE = "formatted_minute";
    public static final String TYPE = "type";
    public static final String ACTION = "action";
    public static final String ICON_URL = "icon_url";
    public static final String TEAM = "team";
    public static final String PLAYER1 = "player1";
    public static final String PLAYER2 = "player2";
    public static final String MATCH__ID = "match__id";

    public static final String DEFAULT_ORDER = "";
    /**
     * Each entry has the form "match_event_v6.<column>", so joined queries keep the names apart;
     * aliasColumnList relies on that single dot to split off the bare column.
     */
    public static final String[] FULL_PROJECTION = new String[]{TABLE_NAME + "." + _ID, TABLE_NAME + "." + EVENTS__ID, TABLE_NAME + "." + ID, TABLE_NAME + "." + SORT_ORDER, TABLE_NAME + "." + FORMATTED_MINUTE, TABLE_NAME + "." + TYPE, TABLE_NAME + "." + ACTION, TABLE_NAME + "." + ICON_URL, TABLE_NAME + "." + TEAM, TABLE_NAME + "." + PLAYER1, TABLE_NAME + "." + PLAYER2, TABLE_NAME + "." + MATCH__ID,};

    /**
     * Holds bare names without the table prefix, so hasColumns must strip its prefix before
     * looking a column up.
     */
    private static final Set<String> ALL_COLUMNS = new HashSet<>();

    static {
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(EVENTS__ID);
        ALL_COLUMNS.add(ID);
        ALL_COLUMNS.add(SORT_ORDER);
        ALL_COLUMNS.add(FORMATTED_MINUTE);
        ALL_COLUMNS.add(TYPE);
        ALL_COLUMNS.add(ACTION);
        ALL_COLUMNS.add(ICON_URL);
        ALL_COLUMNS.add(TEAM);
        ALL_COLUMNS.add(PLAYER1);
        ALL_COLUMNS.add(PLAYER2);
        ALL_COLUMNS.add(MATCH__ID);
    }

    /**
     * A null projection returns true, as a null projection asks for every column; an empty array
     * returns false. Only the first match of prefix is removed, and it is read as a regular
     * expression, so a "." in it matches any character.
     */
    public static boolean hasColumns(String[] projection, String prefix) {
        if (projection != null) {
            for (String column : projection) {
                String currentColumn = column.replaceFirst(prefix, "");
                if (ALL_COLUMNS.contains(currentColumn)) {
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
     * For "match_event_v6.team" with previousPrefix "" and prefix "me_" this yields
     * "match_event_v6.team AS me_team"; previousPrefix is put in front of the qualified name,
     * while the alias uses only the bare part.
     */
    public static ArrayList<String> aliasColumnList(String previousPrefix, String prefix) {
        ArrayList<String> columns = new ArrayList<>();

        for (String col : FULL_PROJECTION) {
            String[] colParts = col.split("[.]");
            String fullColName;
            if (colParts.length == 2) {
                fullColName = previousPrefix + col + " AS " + prefix + colParts[1];
            } else {
                fullColName = col + " AS " + prefix + col;
            }
            columns.add(fullColName);
        }

        return columns;
    }

    /**
     * Null or no arguments returns all twelve columns in declaration order; otherwise each name is
     * matched exactly, and names that are not columns of this table are ignored.
     */
    public static List<String> getColumnsExcluding(String... excludeColumns) {
        boolean returnAll = excludeColumns == null || excludeColumns.length == 0;
        List<String> projected = new ArrayList<>();
        List<String> excludedList = excludeColumns == null ? new ArrayList<String>() : Arrays.asList(excludeColumns);

        if (returnAll || !excludedList.contains(_ID)) {
            projected.add(_ID);
        }
        if (returnAll || !excludedList.contains(EVENTS__ID)) {
            projected.add(EVENTS__ID);
        }
        if (returnAll || !excludedList.contains(ID)) {
            projected.add(ID);
        }
        if (returnAll || !excludedList.contains(SORT_ORDER)) {
            projected.add(SORT_ORDER);
        }
        if (returnAll || !excludedList.contains(FORMATTED_MINUTE)) {
            projected.add(FORMATTED_MINUTE);
        }
        if (returnAll || !excludedList.contains(TYPE)) {
            projected.add(TYPE);
        }
        if (returnAll || !excludedList.contains(ACTION)) {
            projected.add(ACTION);
        }
        if (returnAll || !excludedList.contains(ICON_URL)) {
            projected.add(ICON_URL);
        }
        if (returnAll || !excludedList.contains(TEAM)) {
            projected.add(TEAM);
        }
        if (returnAll || !excludedList.contains(PLAYER1)) {
            projected.add(PLAYER1);
        }
        if (returnAll || !excludedList.contains(PLAYER2)) {
            projected.add(PLAYER2);
        }
        if (returnAll || !excludedList.contains(MATCH__ID)) {
            projected.add(MATCH__ID);
        }
        return projected;
    }

    /**
     * Arrays.asList gives a fixed-size view, so adding to the result throws; MatchEvent copies the
     * list before merging its save columns. With no arguments the list is empty, and
     * MatchEventContentValues then writes no values.
     */
    public static List<String> getColumns(String... includeColumns) {
        return Arrays.asList(includeColumns);
    }


}

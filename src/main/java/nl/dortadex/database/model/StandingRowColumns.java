/*
 * Defines the standing_row table's name, content URI and column names, and builds query
 * projections from them. The static block fills FULL_PROJECTION with table-qualified names and
 * ALL_COLUMNS with bare names, both from the same thirteen constants. A new column therefore has
 * to be added to both lists and to getColumnsExcluding. hasColumns tests a projection against the
 * bare set. aliasColumnList rewrites the qualified list into "name AS alias" entries that a cursor
 * with the matching prefix reads back.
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
 * Holds only static constants and helpers; implementing BaseColumns ties _ID to the platform's
 * standard id column name.
 */
public class StandingRowColumns implements BaseColumns {

    // <editor-fold desc="Table data" defaultstate="collapsed">

    /**
     * Table name.
     */
    public static final String TABLE_NAME = "standing_row";

    /**
     * Table content uri.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/standing_row");

    // </editor-fold>

    // <editor-fold desc="Default sort order" defaultstate="collapsed">

    /**
     * The default sort order for this table.
     */
    public static final String DEFAULT_ORDER = "";

    // </editor-fold>

    // <editor-fold desc="Columns" defaultstate="collapsed">

    public static final String _ID = BaseColumns._ID;
    /**
     * Bare column names; FULL_PROJECTION prefixes each with the table name and a dot, for example
     * standing_row.position.
     */
    public static final String POSITION = "position";
    public static final String FORMATTED_POSITION = "formatted_position";
    public static final String CLUB_ID = "club_id";
    public static final String CLUB_NAME = "club_name";
    public static final String MATCHES_PLAYED = "matches_played";
    public static final String MATCHES_WON = "matches_won";
    public static final String MATCHES_LOST = "matches_lost";
    public static final String MATCHES_DRAWN = "matches_drawn";
    public static final String GOALS_FOR = "goals_for";
    public static final String GOALS_AGAINST = "goals_against";
    public static final String POINTS = "points";

    /**
     * Prefix: standing
     */
    public static final String STANDING__ID = "standing__id";

    /**
     * All columns for this table.
     */
    public static final String[] FULL_PROJECTION;

    /**
     * Bare names used by hasColumns, which checks a projection entry here after stripping its
     * table part.
     */
    private static final Set<String> ALL_COLUMNS;

    static {
        // The order added here is the order of FULL_PROJECTION, starting with standing_row._id,
        // and aliasColumnList keeps it.
        ArrayList<String> list = new ArrayList<>();
        list.add(TABLE_NAME + "." + _ID);
        list.add(TABLE_NAME + "." + POSITION);
        list.add(TABLE_NAME + "." + FORMATTED_POSITION);
        list.add(TABLE_NAME + "." + CLUB_ID);
        list.add(TABLE_NAME + "." + CLUB_NAME);
        list.add(TABLE_NAME + "." + MATCHES_PLAYED);
        list.add(TABLE_NAME + "." + MATCHES_WON);
        list.add(TABLE_NAME + "." + MATCHES_LOST);
        list.add(TABLE_NAME + "." + MATCHES_DRAWN);
        list.add(TABLE_NAME + "." + GOALS_FOR);
        list.add(TABLE_NAME + "." + GOALS_AGAINST);
        list.add(TABLE_NAME + "." + POINTS);
        list.add(TABLE_NAME + "." + STANDING__ID);
        FULL_PROJECTION = list.toArray(new String[list.size()]);
        ALL_COLUMNS = new HashSet<>();
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(POSITION);
        ALL_COLUMNS.add(FORMATTED_POSITION);
        ALL_COLUMNS.add(CLUB_ID);
        ALL_COLUMNS.add(CLUB_NAME);
        ALL_COLUMNS.add(MATCHES_PLAYED);
        ALL_COLUMNS.add(MATCHES_WON);
        ALL_COLUMNS.add(MATCHES_LOST);
        ALL_COLUMNS.add(MATCHES_DRAWN);
        ALL_COLUMNS.add(GOALS_FOR);
        ALL_COLUMNS.add(GOALS_AGAINST);
        ALL_COLUMNS.add(POINTS);
        ALL_COLUMNS.add(STANDING__ID);
    }

    /**
     * Returns true as soon as one entry names a column of this table; it does not need every entry
     * to. A null projection counts as a request for every column and returns true, while an empty
     * array returns false. Example: for {"standing_row.points", "other.x"} with table
     * "standing_row", the first entry becomes "points", which is in ALL_COLUMNS, so the result is
     * true.
     */
    public static boolean hasColumns(String[] projection, String table) {
        if (projection != null) {
            for (String projectionItem : projection) {
                // replaceFirst treats table as a regular expression and removes only its first
                // match; the table name and a dot after it are removed together, so
                // "standing_row.position" becomes "position" for "standing_row" and "standing_row.".
                String cleanProjection = projectionItem.replaceFirst(table + "\\.?", "");
                // An unqualified entry such as "points" passes through unchanged and still
                // matches, while "other.points" keeps its prefix and misses.
                if (ALL_COLUMNS.contains(cleanProjection)) return true;
            }
            return false;
        }

        return true;
    }

    /**
     * Uses an empty table prefix, e.g. aliasColumnList("sr_") yields "standing_row.position AS
     * sr_position".
     */
    public static ArrayList<String> aliasColumnList(String aliasPrefix) {
        return aliasColumnList("", aliasPrefix);
    }

    /**
     * Every FULL_PROJECTION entry holds exactly one dot, so the split gives two parts and the
     * first branch applies. With tablePrefix "db." and aliasPrefix "sr_", "standing_row.points"
     * becomes "db.standing_row.points AS sr_points", which a StandingRowCursor built with prefix
     * "sr_" reads.
     */
    public static ArrayList<String> aliasColumnList(String tablePrefix, String aliasPrefix) {
        ArrayList<String> fullProjection = new ArrayList<>();
        for (String columnName : FULL_PROJECTION) {
            String[] columnNameSplit = columnName.split("[.]");
            String fullColumnName = (columnNameSplit.length == 2)
                    ? tablePrefix + columnName + " AS " + aliasPrefix + columnNameSplit[1]
                    : columnName + " AS " + aliasPrefix + columnName;
            fullProjection.add(fullColumnName);
        }
        return fullProjection;
    }

    /**
     * Returns bare names in declaration order, dropping any that exactly equal an argument, and a
     * null or empty argument keeps all thirteen. Qualified names and non-columns exclude nothing.
     * Example: getColumnsExcluding(_ID, POINTS) returns the other eleven, starting with position.
     */
    public static List<String> getColumnsExcluding(String... columnsToExclude) {
        List<String> filteredColumns = new ArrayList<>();

        boolean noColumnsToExclude = (columnsToExclude == null || columnsToExclude.length == 0);
        List<String> excludeColumns = Arrays.asList(noColumnsToExclude ? new String[0] : columnsToExclude);

        if (noColumnsToExclude || !excludeColumns.contains(_ID)) filteredColumns.add(_ID);
        if (noColumnsToExclude || !excludeColumns.contains(POSITION)) filteredColumns.add(POSITION);
        if (noColumnsToExclude || !excludeColumns.contains(FORMATTED_POSITION))
            filteredColumns.add(FORMATTED_POSITION);
        if (noColumnsToExclude || !excludeColumns.contains(CLUB_ID)) filteredColumns.add(CLUB_ID);
        if (noColumnsToExclude || !excludeColumns.contains(CLUB_NAME)) filteredColumns.add(CLUB_NAME);
        if (noColumnsToExclude || !excludeColumns.contains(MATCHES_PLAYED))
            filteredColumns.add(MATCHES_PLAYED);
        if (noColumnsToExclude || !excludeColumns.contains(MATCHES_WON))
            filteredColumns.add(MATCHES_WON);
        if (noColumnsToExclude || !excludeColumns.contains(MATCHES_LOST))
            filteredColumns.add(MATCHES_LOST);
        if (noColumnsToExclude || !excludeColumns.contains(MATCHES_DRAWN))
            filteredColumns.add(MATCHES_DRAWN);
        if (noColumnsToExclude || !excludeColumns.contains(GOALS_FOR))
            filteredColumns.add(GOALS_FOR);
        if (noColumnsToExclude || !excludeColumns.contains(GOALS_AGAINST))
            filteredColumns.add(GOALS_AGAINST);
        if (noColumnsToExclude || !excludeColumns.contains(POINTS))
            filteredColumns.add(POINTS);
        if (noColumnsToExclude || !excludeColumns.contains(STANDING__ID))
            filteredColumns.add(STANDING__ID);

        return filteredColumns;
    }

    /**
     * Returns a fixed-size list view backed by the argument array; the names are not checked
     * against this table.
     */
    public static List<String> getColumns(String... columns) {
        return Arrays.asList(columns);
    }

    // </editor-fold>
}

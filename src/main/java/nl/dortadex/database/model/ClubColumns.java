package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Column names and query helpers for the club table; column lists here must stay in step with each
 * other and with ClubContentValues.
 */
public class ClubColumns implements BaseColumns {

    public static final String DEFAULT_ORDER = "";

	// @formatter:off
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/club");

    public static final String ID = "id";

    public static final String NAME = "name";

    public static final String ICON_URL = "icon_url";

    public static final String SHORT_NAME = "short_name";

	// @formatter:on

    public static final String TABLE_NAME = "club";

    /**
     * Same value as BaseColumns._ID, redeclared so it sits beside the other column names.
     */
    public static final String _ID = "_id";

    public static final String[] FULL_PROJECTION;

    private static final Set<String> ALL_COLUMNS;

    static {
        ArrayList<String> list = new ArrayList<String>();
        // Table-qualified names, so a projection stays unambiguous when the club table is joined
        // with others.
        list.add("club._id");
        list.add("club.id");
        list.add("club.name");
        list.add("club.icon_url");
        list.add("club.short_name");
        FULL_PROJECTION = list.toArray(new String[list.size()]);

        // Unqualified names, matched against projections after their prefix is stripped in
        // hasColumns.
        ALL_COLUMNS = new HashSet<String>();
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(ID);
        ALL_COLUMNS.add(NAME);
        ALL_COLUMNS.add(ICON_URL);
        ALL_COLUMNS.add(SHORT_NAME);
    }

    /**
     * @param columns
     *            columns to be checked, or null
     * @param prefix
     *            prefix to strip from each column name before checking
     * @return true if the projection is null or contains at least one column of this class
     */
    public static boolean hasColumns(String[] columns, String prefix) {
        boolean retVal = true;
        if (columns != null) {
            for (String column : columns) {
                // The prefix is passed to replaceFirst as a regular expression, so characters such
                // as "." or "$" in it act as pattern syntax rather than literal text.
                column = column.replaceFirst(prefix, "");
                if (ALL_COLUMNS.contains(column)) return retVal;
            }
            // Reached only when no column matched; an empty array therefore yields false, while a
            // null array yields true.
            retVal = false;
        }
        return retVal;
    }

    /**
     * Create list with all columns of Club, where the column name is prepended
     * with 'prefix'
     * 
     * @param prefix
     *            string that will be prepended to the column name
     * @return list with all columns
     */
    public static ArrayList<String> aliasColumnList(String prefix) {
        return aliasColumnList("", prefix);
    }

    /**
     * Create list with all columns of Club, where the column name is prepended
     * with "prefix"
     * 
     * @param tablePrefix
     *            string that will be prepended to the qualified column
     * @param prefix
     *            string that will be prepended to the column name
     * @return list with all columns
     */
    public static ArrayList<String> aliasColumnList(String tablePrefix, String prefix) {
        ArrayList<String> columns = new ArrayList<String>();
        for (String s : FULL_PROJECTION) {
            // Every entry in FULL_PROJECTION has one dot, so the two-piece branch is always taken;
            // for example "club.name" with prefix "c_" becomes "club.name AS c_name".
            String[] pieces = s.split("[.]");
            String fullColName;
            if (pieces.length == 2) {
                fullColName = tablePrefix + s + " AS " + prefix + pieces[1];
            } else {
                fullColName = s + " AS " + prefix + s;
            }
            columns.add(fullColName);
        }
        return columns;
    }

    /**
     * @param fields
     *            the columns to exclude
     * @return these columns in a List of Strings
     */
    public static List<String> getColumnsExcluding(String... fields) {
        List<String> columnList = new ArrayList<String>();
        // Null or empty input excludes nothing and returns all five columns.
        boolean all = fields == null || fields.length == 0;
        List<String> tempList = all ? Collections.<String>emptyList() : Arrays.asList(fields);

        if (all || !tempList.contains(_ID)) columnList.add(_ID);
        if (all || !tempList.contains(ID)) columnList.add(ID);
        if (all || !tempList.contains(NAME)) columnList.add(NAME);
        if (all || !tempList.contains(ICON_URL)) columnList.add(ICON_URL);
        if (all || !tempList.contains(SHORT_NAME)) columnList.add(SHORT_NAME);
        return columnList;
    }

    /**
     * The purpose of this method is to strongly enforce the use of strings as
     * columns.
     * 
     * @param fields
     *            the columns to check
     * @return these columns in a List of Strings
     */
    public static List<String> getColumns(String... fields) {
        // The returned list is fixed-size and backed by the given array, so adding to it throws
        // and writing through it changes the caller's array.
        List<String> columnList = Arrays.asList(fields);
        return columnList;
    }

}

/*
 * Holds the content URI, table name and column names of the club_page table, plus helpers that
 * build column lists from them. The full projection qualifies each column with the table name for
 * queries, aliasColumnList renames columns for joined queries, and getColumnsExcluding produces
 * lists for the save methods that accept a column subset.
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

public class ClubPageColumns implements BaseColumns {

	/**
	 * Its authority must match the one ClubPage.save passes to applyBatch.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/club_page");

    public static final String DEFAULT_ORDER = "";
    
	public static final String TABLE_NAME = "club_page";

	public static final String _ID = "_id";
    public static final String CLUB_INFO__ID = "club_info__id";
	public static final String MENU_TITLE = "menu_title";
    public static final String PAGE_TITLE = "page_title";
    public static final String PAGE_URL = "page_url";
    public static final String OPEN_TYPE = "open_type";
	public static final String SORT_ORDER = "sort_order";
	
	/**
	 * Seven table-qualified names, such as "club_page.menu_title", in declaration order; ClubPage
	 * queries read rows through this projection.
	 */
	public static final String[] FULL_PROJECTION = new ArrayList<String>() {{
		add(TABLE_NAME + "." + _ID);
        add(TABLE_NAME + "." + CLUB_INFO__ID);
		add(TABLE_NAME + "." + MENU_TITLE);
        add(TABLE_NAME + "." + PAGE_TITLE);
        add(TABLE_NAME + "." + PAGE_URL);
        add(TABLE_NAME + "." + OPEN_TYPE);
		add(TABLE_NAME + "." + SORT_ORDER);
	}}.toArray(new String[0]);

    /**
     * Holds unqualified names, so hasColumns can match after stripping a prefix.
     */
    private static final Set<String> ALL_COLUMNS = new HashSet<>();
    static {
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(CLUB_INFO__ID);
        ALL_COLUMNS.add(MENU_TITLE);
        ALL_COLUMNS.add(PAGE_TITLE);
        ALL_COLUMNS.add(PAGE_URL);
        ALL_COLUMNS.add(OPEN_TYPE);
        ALL_COLUMNS.add(SORT_ORDER);
    }

    /**
     * A null projection counts as all columns and returns true; an empty array returns false. The
     * prefix is applied as a regular expression through replaceFirst. Example: prefix "cp_" turns
     * "cp_menu_title" into "menu_title", which matches.
     */
    public static boolean hasColumns(String[] projection, String prefix) {
        if (projection != null) {
            for (String column : projection) {
                column = column.replaceFirst(prefix, "");
                if (ALL_COLUMNS.contains(column)) return true;
            }
            return false;
        }
        return true;
    }

    public static ArrayList<String> aliasColumnList(String aliasName) {
        return aliasColumnList("", aliasName);
    }

    /**
     * Each entry becomes prefix + qualified name + " AS " + aliasName + bare name. Example: prefix
     * "p.", alias "cp_" gives "p.club_page.menu_title AS cp_menu_title".
     */
    public static ArrayList<String> aliasColumnList(String prefix, String aliasName) {
        ArrayList<String> columnList = new ArrayList<>();
        String fullColName;
        for (String col : FULL_PROJECTION) {
            String[] colParts = col.split("[.]");
            if (colParts.length == 2) {
                fullColName = prefix + col + " AS " + aliasName + colParts[1];
            } else {
                fullColName = col + " AS " + aliasName + col;
            }
            columnList.add(fullColName);
        }

        return columnList;
    }

    /**
     * A null or empty argument returns all seven columns; otherwise the named ones are left out
     * and the order of declaration is kept. Example: ("_id") returns the other six.
     */
    public static List<String> getColumnsExcluding(String... columns) {
        ArrayList<String> result = new ArrayList<>();
        boolean allColumns = columns == null || columns.length == 0;
        List<String> columnsList = columns == null ? Collections.<String>emptyList() : Arrays.asList(columns);

        if (allColumns || !columnsList.contains(_ID)) {
            result.add(_ID);
        }
        if (allColumns || !columnsList.contains(CLUB_INFO__ID)) {
            result.add(CLUB_INFO__ID);
        }
        if (allColumns || !columnsList.contains(MENU_TITLE)) {
            result.add(MENU_TITLE);
        }
        if (allColumns || !columnsList.contains(PAGE_TITLE)) {
            result.add(PAGE_TITLE);
        }
        if (allColumns || !columnsList.contains(PAGE_URL)) {
            result.add(PAGE_URL);
        }
        if (allColumns || !columnsList.contains(OPEN_TYPE)) {
            result.add(OPEN_TYPE);
        }
        if (allColumns || !columnsList.contains(SORT_ORDER)) {
            result.add(SORT_ORDER);
        }
        return result;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the argument array.
     */
    public static List<String> getColumns(String... columns) {
        return Arrays.asList(columns);
    }
}

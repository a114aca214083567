/*
 * Names the menu_item table, its content URI and its columns, and builds projection lists from
 * them for provider queries. FULL_PROJECTION holds table-qualified names, while ALL_COLUMNS and
 * getColumnsExcluding use bare names; hasColumns bridges the two by stripping a prefix.
 * aliasColumnList renames the qualified columns with a prefix so they can sit beside another
 * table's columns in one projection.
 */
package nl.dortadex.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MenuItemColumns implements BaseColumns {
    public static final String TABLE_NAME = "menu_item";
    /**
     * The authority here is the one MenuItem.save passes to applyBatch.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/" + TABLE_NAME);

    public static final String _ID = "_id";
    public static final String TYPE = "type";
    public static final String ACTIVE = "active";
    public static final String SORT_ORDER = "sort_order";
    public static final String ITEM_TITLE = "item_title";
    public static final String DRAGGABLE = "draggable";
    public static final String MENU_TYPE = "menu_type";

    public static final String DEFAULT_ORDER = "";

    // @formatter:off
    public static final String[] FULL_PROJECTION = {
            TABLE_NAME+"."+_ID,
            TABLE_NAME+"."+TYPE,
            TABLE_NAME+"."+ACTIVE,
            TABLE_NAME+"."+SORT_ORDER,
            TABLE_NAME+"."+ITEM_TITLE,
            TABLE_NAME+"."+DRAGGABLE,
            TABLE_NAME+"."+MENU_TYPE
    };
    // @formatter:on

    private static final Set<String> ALL_COLUMNS = new HashSet<String>();

    static {
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(TYPE);
        ALL_COLUMNS.add(ACTIVE);
        ALL_COLUMNS.add(SORT_ORDER);
        ALL_COLUMNS.add(ITEM_TITLE);
        ALL_COLUMNS.add(DRAGGABLE);
        ALL_COLUMNS.add(MENU_TYPE);
    }

    /**
     * True when projection is null, or when at least one entry is a known column once the first
     * match of tableNamePrefix is removed. For example, "menu_item.type" with prefix "menu_item."
     * becomes "type" and gives true, while an empty array gives false. replaceFirst treats the
     * prefix as a regular expression.
     */
    public static boolean hasColumns(String[] projection, String tableNamePrefix) {
        boolean retval = true;
        if (projection != null) {
            retval = false;
            for (String c : projection) {
                if (ALL_COLUMNS.contains(c.replaceFirst(tableNamePrefix, ""))) { retval = true; break; }
            }
        }
        return retval;
    }

    public static ArrayList<String> aliasColumnList(String prefix) {
        return aliasColumnList("", prefix);
    }

    /**
     * Each entry becomes source plus the qualified name, then " AS ", then prefix plus the bare
     * name. For example, source "" and prefix "mi_" turn "menu_item.type" into "menu_item.type AS
     * mi_type". The else branch handles entries that do not split into exactly two parts.
     */
    public static ArrayList<String> aliasColumnList(String source, String prefix) {
        ArrayList<String> projectionList = new ArrayList<>();
        for(String col : FULL_PROJECTION) {
            String[] parts = col.split("[.]");
            String fullColName = col;
            if(parts.length == 2) {
                fullColName = (source + col) + " AS " + (prefix + parts[1]);
            }
            else {
                fullColName = col + " AS " + prefix + col;
            }
            projectionList.add(fullColName);
        }

        return projectionList;

    }

    /**
     * Returns the bare names in the fixed table order, minus the ones named; names that are not
     * columns of this table are ignored. For example, excluding ACTIVE gives _id, type,
     * sort_order, item_title, draggable, menu_type.
     */
    public static List<String> getColumnsExcluding(String... columns) {
        List<String> projectionList = new ArrayList<>();
        // With no arguments or a null array, every column is returned.
        boolean all = columns == null || columns.length == 0;
        List<String> ex = all ? new ArrayList<String>() : Arrays.asList(columns);

        if(all || !ex.contains(_ID)) {
            projectionList.add(_ID);
        }
        if(all || !ex.contains(TYPE)) {
            projectionList.add(TYPE);
        }
        if(all || !ex.contains(ACTIVE)) {
            projectionList.add(ACTIVE);
        }
        if(all || !ex.contains(SORT_ORDER)) {
            projectionList.add(SORT_ORDER);
        }
        if(all || !ex.contains(ITEM_TITLE)) {
            projectionList.add(ITEM_TITLE);
        }
        if(all || !ex.contains(DRAGGABLE)) {
            projectionList.add(DRAGGABLE);
        }
        if(all || !ex.contains(MENU_TYPE)) {
            projectionList.add(MENU_TYPE);
        }

        return projectionList;
    }

    /**
     * Returns a fixed-size list backed by the given array, without checking the names against the
     * table.
     */
    public static List<String> getColumns(String... columns) {
        return Arrays.asList(columns);
    }
}

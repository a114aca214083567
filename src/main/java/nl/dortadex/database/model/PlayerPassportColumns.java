/*
 * Describes the playerpassport table for queries: its name, content URI, column names and the
 * table-qualified full projection, plus helpers that test projections, build aliased select lists
 * and pick column subsets. PlayerPassport, its cursor and its content-values builder all address
 * columns through these names, so each constant must match the real schema. ALL_COLUMNS is filled
 * once in the static block and only read afterwards; the helpers keep no other state.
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
 * The columns belonging to the PlayerPassport table
 */
@SuppressWarnings("ALL")
public class PlayerPassportColumns implements BaseColumns {
    public static final String TABLE_NAME = "playerpassport";

    // Uri to get the playerpassport table
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/" + TABLE_NAME);

    // The projection for the full table
    //noinspection ConstantConditions
    public static final String[] FULL_PROJECTION = new ArrayList<String>() {{
        // The column names are compile-time string constants, so their values are inlined here
        // even though they are declared further down. Each entry is qualified with the table name,
        // for example "playerpassport.shirt_number", so it stays unambiguous if the table is
        // joined.
        add(TABLE_NAME + "." + _ID);
        add(TABLE_NAME + "." + PLAYER__ID);
        add(TABLE_NAME + "." + SHIRT_NUMBER);
        add(TABLE_NAME + "." + TYPE);
        add(TABLE_NAME + "." + DISPLAY_NAME);
        add(TABLE_NAME + "." + DATE_OF_BIRTH);
        add(TABLE_NAME + "." + PLACE_OF_BIRTH);
        add(TABLE_NAME + "." + WEIGHT);
        add(TABLE_NAME + "." + LENGTH);
        add(TABLE_NAME + "." + BIOGRAPHY);
        add(TABLE_NAME + "." + NATIONALITY);
    }}.toArray(new String[0]);

    // The default sort order
    public static final String DEFAULT_ORDER = "";

    // All the column names and datatypes
    public static final String _ID = "_id";
    public static final String PLAYER__ID = "player__id";
    public static final String SHIRT_NUMBER = "shirt_number";
    public static final String TYPE = "type";
    public static final String DISPLAY_NAME = "display_name";
    public static final String DATE_OF_BIRTH = "date_of_birth";
    public static final String PLACE_OF_BIRTH = "place_of_birth";
    public static final String WEIGHT = "weight";
    public static final String LENGTH = "length";
    public static final String BIOGRAPHY = "biography";
    public static final String NATIONALITY = "nationality";

    /**
     * Holds the unqualified names only; hasColumns matches projection entries against it after
     * stripping the prefix.
     */
    private static final Set<String> ALL_COLUMNS = new HashSet<>();

    static {
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(PLAYER__ID);
        ALL_COLUMNS.add(SHIRT_NUMBER);
        ALL_COLUMNS.add(TYPE);
        ALL_COLUMNS.add(DISPLAY_NAME);
        ALL_COLUMNS.add(DATE_OF_BIRTH);
        ALL_COLUMNS.add(PLACE_OF_BIRTH);
        ALL_COLUMNS.add(WEIGHT);
        ALL_COLUMNS.add(LENGTH);
        ALL_COLUMNS.add(BIOGRAPHY);
        ALL_COLUMNS.add(NATIONALITY);
    }

    /**
     * Check if the provided column strings are present in this model
     *
     * @param projection The projection to check, null counts as all columns
     * @param prefix     A prefix to remove before matching
     * @return true when the fields are present
     */
    public static boolean hasColumns(String[] projection, String prefix) {
        // A null projection counts as asking for every column. Otherwise one matching entry is
        // enough: {"playerpassport.type", "foo"} with prefix "playerpassport." yields true, while
        // an empty array yields false.
        if (projection != null) {
            for (String s : projection) {
                // replaceFirst treats prefix as a regular expression, so a '.' in it matches any
                // character, and only the first occurrence is removed.
                String column = s.replaceFirst(prefix, "");
                if (ALL_COLUMNS.contains(column)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static ArrayList<String> aliasColumnList(String alias) {
        return aliasColumnList("", alias);
    }

    public static ArrayList<String> aliasColumnList(String prefix, String alias) {
        ArrayList<String> columns = new ArrayList<>();
        for (String col : FULL_PROJECTION) {
            String[] colParts = col.split("[.]");
            String fullColName;
            // Every FULL_PROJECTION entry holds exactly one dot, so this branch is taken. With
            // prefix "" and alias "pp_", "playerpassport.weight" becomes "playerpassport.weight AS
            // pp_weight", which a PlayerPassportCursor built with prefix "pp_" can read back.
            if (colParts.length == 2) {
                fullColName = prefix + col + " AS " + alias + colParts[1];
            } else {
                fullColName = col + " AS " + alias + col;
            }
            columns.add(fullColName);
        }
        return columns;
    }

    public static List<String> getColumnsExcluding(String... excluded) {
        List<String> columns = new ArrayList<>();
        // Null or no arguments give all eleven columns; names outside this table are ignored, and
        // the result keeps the table's column order.
        boolean all = excluded == null || excluded.length == 0;
        List<String> ex = all ? new ArrayList<String>() : Arrays.asList(excluded);
        if (all || !ex.contains(PlayerPassportColumns._ID)) {
            columns.add(PlayerPassportColumns._ID);
        }
        if (all || !ex.contains(PlayerPassportColumns.PLAYER__ID)) {
            columns.add(PlayerPassportColumns.PLAYER__ID);
        }
        if (all || !ex.contains(PlayerPassportColumns.SHIRT_NUMBER)) {
            columns.add(PlayerPassportColumns.SHIRT_NUMBER);
        }
        if (all || !ex.contains(PlayerPassportColumns.TYPE)) {
            columns.add(PlayerPassportColumns.TYPE);
        }
        if (all || !ex.contains(PlayerPassportColumns.DISPLAY_NAME)) {
            columns.add(PlayerPassportColumns.DISPLAY_NAME);
        }
        if (all || !ex.contains(PlayerPassportColumns.DATE_OF_BIRTH)) {
            columns.add(PlayerPassportColumns.DATE_OF_BIRTH);
        }
        if (all || !ex.contains(PlayerPassportColumns.PLACE_OF_BIRTH)) {
            columns.add(PlayerPassportColumns.PLACE_OF_BIRTH);
        }
        if (all || !ex.contains(PlayerPassportColumns.WEIGHT)) {
            columns.add(PlayerPassportColumns.WEIGHT);
        }
        if (all || !ex.contains(PlayerPassportColumns.LENGTH)) {
            columns.add(PlayerPassportColumns.LENGTH);
        }
        if (all || !ex.contains(PlayerPassportColumns.BIOGRAPHY)) {
            columns.add(PlayerPassportColumns.BIOGRAPHY);
        }
        if (all || !ex.contains(PlayerPassportColumns.NATIONALITY)) {
            columns.add(PlayerPassportColumns.NATIONALITY);
        }

        return columns;
    }

    /**
     * The result is a fixed-size view over the argument array, so adding to it throws;
     * PlayerPassport copies it before appending its saved columns.
     */
    public static List<String> getColumns(String... including) {
        return Arrays.asList(including);
    }
}

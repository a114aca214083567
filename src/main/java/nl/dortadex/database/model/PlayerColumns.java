/*
 * Holds the player table's name, content URI and column names, plus helpers that build projections
 * from them. FULL_PROJECTION gives table-qualified names for queries, and ALL_COLUMNS supports the
 * projection check. The alias helpers rename columns with a prefix so that PlayerCursor, given the
 * same prefix, can read them back from joined queries.
 */
package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlayerColumns implements BaseColumns {
    public static final String DEFAULT_ORDER = "";

    public static final String TABLE_NAME = "player";
    /**
     * Same authority that Player.save passes to applyBatch.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/" + TABLE_NAME);

    public static final String _ID = BaseColumns._ID;

    /**
     * The id for the API
     */
    public static final String ID = "id";

    /**
     * Shirt number
     */
    public static final String SHIRT_NUMBER = "shirt_number";

    public static final String PLAYER_TYPE = "player_type";

    /**
     * Full name from the player
     */
    public static final String DISPLAY_NAME = "display_name";

    /**
     * Last name
     */
    public static final String LAST_NAME = "last_name";

    public static final String IMAGE_URL = "image_url";

    public static final String THUMBNAIL_URL = "thumbnail_url";

    public static final String IS_STAFF = "is_staff";

    public static final String HAS_SOCIAL = "has_social";

    /**
     * If this is true, the player is in the users favourite list
     */
    public static final String IS_FAVORITE = "is_favorite";

    /**
     * Each name is qualified with the table so it stays unambiguous when the table is joined.
     */
    public static final String[] FULL_PROJECTION = new String[] {
            TABLE_NAME + "." + _ID,
            TABLE_NAME + "." + ID,
            TABLE_NAME + "." + SHIRT_NUMBER,
            TABLE_NAME + "." + PLAYER_TYPE,
            TABLE_NAME + "." + DISPLAY_NAME,
            TABLE_NAME + "." + LAST_NAME,
            TABLE_NAME + "." + IMAGE_URL,
            TABLE_NAME + "." + THUMBNAIL_URL,
            TABLE_NAME + "." + IS_STAFF,
            TABLE_NAME + "." + HAS_SOCIAL,
        TABLE_NAME + "." + IS_FAVORITE };

    /**
     * Unqualified names, filled by the static block below and used only for membership checks in
     * hasColumns.
     */
    private static final Set<String> ALL_COLUMNS = new HashSet<>();

    static{
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(ID);
        ALL_COLUMNS.add(SHIRT_NUMBER);
        ALL_COLUMNS.add(PLAYER_TYPE);
        ALL_COLUMNS.add(DISPLAY_NAME);
        ALL_COLUMNS.add(LAST_NAME);
        ALL_COLUMNS.add(IMAGE_URL);
        ALL_COLUMNS.add(THUMBNAIL_URL);
        ALL_COLUMNS.add(IS_STAFF);
        ALL_COLUMNS.add(HAS_SOCIAL);
        ALL_COLUMNS.add(IS_FAVORITE);
    }

    /**
     * Returns true if any projection entry, after its first match of prefix is removed, is one of
     * this table's columns; a null projection counts as true. prefix is a regular expression for
     * replaceFirst, so a dot in it matches any character. Example: {"player_last_name"} with
     * prefix "player_" leaves "last_name", a known column, so the result is true.
     */
    public static boolean hasColumns(String[] projection, String prefix) {
        if (projection != null) {
            for (String c : projection) {
                c = c.replaceFirst(prefix, "");
                if (ALL_COLUMNS.contains(c)) return true;
            }
            return false;
        }
        return true;
    }

    public static ArrayList<String> aliasColumnList(String prefix) {
        return aliasColumnList("", prefix);
    }

    /**
     * Turns each qualified entry into an aliased one. Example: "player.id" with tablePrefix "" and
     * prefix "p_" becomes "player.id AS p_id". An entry without exactly one dot is aliased as
     * prefix plus the whole name.
     */
    public static ArrayList<String> aliasColumnList(String tablePrefix, String prefix) {
        ArrayList<String> columns = new ArrayList<>();
        for (String col : FULL_PROJECTION) {
            String[] colParts = col.split("[.]");
            String fullColName;
            if (colParts.length == 2) {
                fullColName = tablePrefix + col + " AS " + prefix + colParts[1];
            } else {
                fullColName = col + " AS " + prefix + col;
            }
            columns.add(fullColName);
        }
        return columns;
    }

    @SuppressWarnings("WeakerAccess")
    public static List<String> getColumnsExcluding(String... excludedColumns) {
        List<String> columns = new ArrayList<>();
        // A null or empty argument skips every exclusion check.
        final boolean returnAll = (excludedColumns == null || excludedColumns.length == 0);
        // Exclusion compares exact unqualified names, so passing "player.id" would not exclude id.
        final List<String> excluded = returnAll ? new ArrayList<String>() : Arrays.asList(excludedColumns);
        if (returnAll || !excluded.contains(_ID)) columns.add(_ID);
        if (returnAll || !excluded.contains(ID)) columns.add(ID);
        if (returnAll || !excluded.contains(SHIRT_NUMBER)) columns.add(SHIRT_NUMBER);
        if (returnAll || !excluded.contains(PLAYER_TYPE)) columns.add(PLAYER_TYPE);
        if (returnAll || !excluded.contains(DISPLAY_NAME)) columns.add(DISPLAY_NAME);
        if (returnAll || !excluded.contains(LAST_NAME)) columns.add(LAST_NAME);
        if (returnAll || !excluded.contains(IMAGE_URL)) columns.add(IMAGE_URL);
        if (returnAll || !excluded.contains(THUMBNAIL_URL)) columns.add(THUMBNAIL_URL);
        if (returnAll || !excluded.contains(IS_STAFF)) columns.add(IS_STAFF);
        if (returnAll || !excluded.contains(HAS_SOCIAL)) columns.add(HAS_SOCIAL);
        return columns;
    }

    @SuppressWarnings("WeakerAccess")
    public static List<String> getColumns(String... columns) {
        return Arrays.asList(columns);
    }
}

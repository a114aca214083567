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
 * Contains all columns of the {@code club_info} table.
 */
public class ClubInfoColumns implements BaseColumns {

    public static final String DEFAULT_ORDER = "";
	// @formatter:off
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/club_info");

    public static final String ID = "id";

    public static final String CLUB_NAME = "club_name";

    public static final String CLUB_SHORT_NAME = "club_short_name";

    public static final String CLUB_ICON_URL = "club_icon_url";

    public static final String CLUB_HASHTAG = "club_hashtag";

    public static final String CLUB_FB_SHARE_URL = "club_fb_share_url";

    public static final String CLUB_RADIO_LQ = "club_radio_lq";

    public static final String CLUB_RADIO_HQ = "club_radio_hq";
	// @formatter:on

    public static final String TABLE_NAME = "club_info";
    /**
     * Same value as BaseColumns._ID, kept beside the other column names.
     */
    public static final String _ID = "_id";

    /**
     * Every entry is qualified with "club_info." so joins with other tables stay unambiguous.
     */
    public static final String[] FULL_PROJECTION;
    /**
     * Unqualified names, matched in hasColumns after the prefix is removed.
     */
    private static final Set<String> ALL_COLUMNS;

    static {
        ArrayList<String> list = new ArrayList<>();
        // Order here fixes the column order of FULL_PROJECTION and of aliasColumnList output.
        list.add("club_info._id");
        list.add("club_info.id");
        list.add("club_info.club_name");
        list.add("club_info.club_short_name");
        list.add("club_info.club_icon_url");
        list.add("club_info.club_hashtag");
        list.add("club_info.club_fb_share_url");
        list.add("club_info.club_radio_lq");
        list.add("club_info.club_radio_hq");
        FULL_PROJECTION = list.toArray(new String[list.size()]);

        ALL_COLUMNS = new HashSet<>();
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(ID);
        ALL_COLUMNS.add(CLUB_NAME);
        ALL_COLUMNS.add(CLUB_SHORT_NAME);
        ALL_COLUMNS.add(CLUB_ICON_URL);
        ALL_COLUMNS.add(CLUB_HASHTAG);
        ALL_COLUMNS.add(CLUB_FB_SHARE_URL);
        ALL_COLUMNS.add(CLUB_RADIO_LQ);
        ALL_COLUMNS.add(CLUB_RADIO_HQ);
    }

    /**
     * @param columns columns to be checked, or null
     * @param prefix prefix to strip from each column name before checking
     * @return true if the projection is null or contains at least one column of this class
     */
    public static boolean hasColumns(String[] columns, String prefix) {
        boolean retVal = true;
        if (columns != null) {
            for (String column : columns) {
                // The prefix is used as a regular expression and only its first match is removed,
                // for example "ci_club_name" with prefix "ci_" becomes "club_name".
                column = column.replaceFirst(prefix, "");
                if (ALL_COLUMNS.contains(column)) return retVal;
            }
            // Set only if no column matched, so an empty array gives false and a null array gives
            // true.
            retVal = false;
        }
        return retVal;
    }

    /**
     * Create list with all columns of ClubInfo, where the column name is prepended with 'prefix'
     *
     * @param prefix string that will be prepended to the column name
     * @return list with all columns
     */
    public static ArrayList<String> aliasColumnList(String prefix) {
        return aliasColumnList("", prefix);
    }

    /**
     * Create list with all columns of ClubInfo, where the column name is prepended with "prefix"
     *
     * @param tablePrefix string that will be prepended to the qualified column
     * @param prefix string that will be prepended to the column name
     * @return list with all columns
     */
    public static ArrayList<String> aliasColumnList(String tablePrefix, String prefix) {
        ArrayList<String> columns = new ArrayList<>();
        for (String s : FULL_PROJECTION) {
            String[] pieces = s.split("[.]");
            String fullColName;
            if (pieces.length == 2) {
                // Each projection entry has exactly one dot; "club_info.club_hashtag" with prefix
                // "ci_" becomes "club_info.club_hashtag AS ci_club_hashtag".
                fullColName = tablePrefix + s + " AS " + prefix + pieces[1];
            } else {
                // Fallback for an unqualified entry, aliasing the whole name.
                fullColName = s + " AS " + prefix + s;
            }
            columns.add(fullColName);
        }
        return columns;
    }

    /**
     * @param fields the columns to exclude
     * @return these columns in a List of Strings
     */
    public static List<String> getColumnsExcluding(String... fields) {
        List<String> columnList = new ArrayList<>();
        // A null or empty exclusion list means all nine columns are returned.
        boolean all = (fields == null || fields.length == 0);
        // Matching is exact, so qualified names like "club_info.id" exclude nothing.
        List<String> tempList = all ? Collections.<String>emptyList() : Arrays.asList(fields);

        if (all || !tempList.contains(_ID)) columnList.add(_ID);
        if (all || !tempList.contains(ID)) columnList.add(ID);
        if (all || !tempList.contains(CLUB_NAME)) columnList.add(CLUB_NAME);
        if (all || !tempList.contains(CLUB_SHORT_NAME)) columnList.add(CLUB_SHORT_NAME);
        if (all || !tempList.contains(CLUB_ICON_URL)) columnList.add(CLUB_ICON_URL);
        if (all || !tempList.contains(CLUB_HASHTAG)) columnList.add(CLUB_HASHTAG);
        if (all || !tempList.contains(CLUB_FB_SHARE_URL)) columnList.add(CLUB_FB_SHARE_URL);
        if (all || !tempList.contains(CLUB_RADIO_LQ)) columnList.add(CLUB_RADIO_LQ);
        if (all || !tempList.contains(CLUB_RADIO_HQ)) columnList.add(CLUB_RADIO_HQ);
        return columnList;
    }

    /**
     * The purpose of this method is to strongly enforce the use of strings as columns.
     *
     * @param fields the columns to check
     * @return these columns in a List of Strings
     */
    public static List<String> getColumns(String... fields) {
        // The list is fixed-size and shares the caller's array, so it cannot be grown by later
        // addAll calls.
        List<String> columnList = Arrays.asList(fields);
        return columnList;
    }
}

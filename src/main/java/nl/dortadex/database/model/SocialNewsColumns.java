package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Columns for the {@code social_news} table.
 */
@SuppressWarnings("UnusedDeclaration")
public class SocialNewsColumns implements BaseColumns {
    public static final String TABLE_NAME = "social_news";
    /**
     * The authority must match the one passed to applyBatch in SocialNews.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/" + TABLE_NAME);

    /**
     * Newest items first.
     */
    public static final String DEFAULT_ORDER = "news_date DESC";

    // @formatter:off
    public static final String _ID = "_id";
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String NEWS_DATE = "news_date";
    public static final String ACCOUNT_NAME = "account_name";
    public static final String DISPLAY_NAME = "display_name";
    public static final String ICON_URL = "icon_url";
    public static final String TEXT = "text";
    public static final String IMAGE_URL = "image_url";
    public static final String IS_PLAYER_SOCIAL = "is_player_social";
    public static final String PLAYER_ID = "player_id";
    public static final String MATCH_ID = "match_id";

    /**
     * Every column is qualified with the table name, so joins with other tables that share names
     * such as display_name or image_url stay unambiguous.
     */
    public static final String[] FULL_PROJECTION = {
            TABLE_NAME + "." + _ID,
            TABLE_NAME + "." + ID,
            TABLE_NAME + "." + TYPE,
            TABLE_NAME + "." + NEWS_DATE,
            TABLE_NAME + "." + ACCOUNT_NAME,
            TABLE_NAME + "." + DISPLAY_NAME,
            TABLE_NAME + "." + ICON_URL,
            TABLE_NAME + "." + TEXT,
            TABLE_NAME + "." + IMAGE_URL,
            TABLE_NAME + "." + IS_PLAYER_SOCIAL,
            TABLE_NAME + "." + PLAYER_ID,
            TABLE_NAME + "." + MATCH_ID,
    };
    // @formatter:on

    private static final Set<String> ALL_COLUMNS = new HashSet<>();

    static {
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(ID);
        ALL_COLUMNS.add(TYPE);
        ALL_COLUMNS.add(NEWS_DATE);
        ALL_COLUMNS.add(ACCOUNT_NAME);
        ALL_COLUMNS.add(DISPLAY_NAME);
        ALL_COLUMNS.add(ICON_URL);
        ALL_COLUMNS.add(TEXT);
        ALL_COLUMNS.add(IMAGE_URL);
        ALL_COLUMNS.add(IS_PLAYER_SOCIAL);
        ALL_COLUMNS.add(PLAYER_ID);
        ALL_COLUMNS.add(MATCH_ID);
    }

    public static boolean hasColumns(String[] projection, String tablePrefix) {
        // A null projection means all columns
        if (projection != null) {
            for (String c : projection) {
                // tablePrefix is used as a regular expression, so a "." in it matches any
                // character.
                String col = c.replaceFirst(tablePrefix, "");
                // True as soon as one projected column belongs to this table, not only when all of
                // them do.
                if (ALL_COLUMNS.contains(col)) return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Create list of columns with alias from projection
     *
     * @return Collection of fully qualified columns
     */
    public static ArrayList<String> aliasColumnList(String alias) {
        return aliasColumnList("", alias);
    }

    /**
     * Create list of columns with alias from projection
     *
     * @param alias Prefix to prepend to each column
     * @param aS    Alias name before the column
     * @return Collection of fully qualified columns
     */
    public static ArrayList<String> aliasColumnList(String alias, String aS) {
        // For "social_news.text" with arguments "x." and "n_" this gives "x.social_news.text AS
        // n_text".
        ArrayList<String> columns = new ArrayList<>();

        for (String col : FULL_PROJECTION) {
            String newColumn = "";
            String[] cl = col.split("[.]");
            if (cl.length == 2) {
                // Only the part after the dot is used in the alias, so the alias name holds no
                // table qualifier.
                newColumn = alias + col + " AS " + aS + cl[1];
            } else {
                // No reference table
                newColumn = col + " AS " + aS + col;
            }

            columns.add(newColumn);
        }
        return columns;
    }

    /**
     * Gets all columns except those specified by the {@code excluded} parameter.
     *
     * @param excluded The columns that will be left out.
     * @return The remaining columns.
     */
    public static List<String> getColumnsExcluding(String... excluded) {
        List<String> columns = new ArrayList<>();

        // Check if exclusion should be applied
        boolean shouldExclude = true;
        if (excluded == null || excluded.length == 0) {
            shouldExclude = false;
        }

        List<String> exclude = shouldExclude ? Arrays.asList(excluded) : new ArrayList<String>();

        // Apply exclusion if needed
        if (!shouldExclude || !exclude.contains(_ID)) {
            columns.add(_ID);
        }

        // Apply exclusion if needed
        if (!shouldExclude || !exclude.contains(ID)) {
            columns.add(ID);
        }

        // Apply exclusion if needed
        if (!shouldExclude || !exclude.contains(TYPE)) {
            columns.add(TYPE);
        }

        // Apply exclusion if needed
        if (!shouldExclude || !exclude.contains(NEWS_DATE)) {
            columns.add(NEWS_DATE);
        }

        // Apply exclusion if needed
        if (!shouldExclude || !exclude.contains(ACCOUNT_NAME)) {
            columns.add(ACCOUNT_NAME);
        }

        // Apply exclusion if needed
        if (!shouldExclude || !exclude.contains(DISPLAY_NAME)) {
            columns.add(DISPLAY_NAME);
        }

        // Apply exclusion if needed
        if (!shouldExclude || !exclude.contains(ICON_URL)) {
            columns.add(ICON_URL);
        }

        // Apply exclusion if needed
        if (!shouldExclude || !exclude.contains(TEXT)) {
            columns.add(TEXT);
        }

        // Apply exclusion if needed
        if (!shouldExclude || !exclude.contains(IMAGE_URL)) {
            columns.add(IMAGE_URL);
        }

        // Apply exclusion if needed
        if (!shouldExclude || !exclude.contains(IS_PLAYER_SOCIAL)) {
            columns.add(IS_PLAYER_SOCIAL);
        }

        return columns;
    }

    public static List<String> getColumns(String... included) {
        // Returns a fixed-size view backed by the given array, so adding to or removing from it
        // throws.
        return Arrays.asList(included);
    }
}

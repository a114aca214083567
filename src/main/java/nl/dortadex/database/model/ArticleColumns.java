package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Column names, projection and URI for the article table; the content URI's authority matches the
 * one passed to applyBatch.
 */
public class ArticleColumns implements BaseColumns {
    // Database table
    public static final String TABLE_NAME = "article";

    // Database content URI
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/article");

    // Default table order
    public static final String DEFAULT_ORDER = "";

    // -- Columns

    /** _id: Primary Key */
    public static final String _ID = BaseColumns._ID;
    /**
     * The id column differs from _id: _id is the local row key and id is the value used by getById
     * and the unique selection.
     */
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String SPECIFIC_TYPE = "specific_type";
    public static final String DATE = "date";
    public static final String TITLE = "title";
    public static final String THUMBNAIL_URL = "thumbnail_url";
    public static final String TEXT = "text";
    public static final String SHARE_URL = "share_url";
    public static final String IMAGE_URL = "image_url";
    public static final String MATCH_ID = "match_id";
    // -- Projections

    /** All columns from Article */
    public static final String[] FULL_PROJECTION = new String[] {
        ArticleColumns.TABLE_NAME + "." + _ID,
        ArticleColumns.TABLE_NAME + "." + ID,
        ArticleColumns.TABLE_NAME + "." + TYPE,
        ArticleColumns.TABLE_NAME + "." + SPECIFIC_TYPE,
        ArticleColumns.TABLE_NAME + "." + DATE,
        ArticleColumns.TABLE_NAME + "." + TITLE,
        ArticleColumns.TABLE_NAME + "." + THUMBNAIL_URL,
        ArticleColumns.TABLE_NAME + "." + TEXT,
        ArticleColumns.TABLE_NAME + "." + SHARE_URL,
        ArticleColumns.TABLE_NAME + "." + IMAGE_URL,
        ArticleColumns.TABLE_NAME + "." + MATCH_ID,
    };

    // All column names of this table
    private static final Set<String> ALL_COLUMNS = new HashSet<String>();

    static {
        ALL_COLUMNS.add("_id");
        ALL_COLUMNS.add("id");
        ALL_COLUMNS.add("type");
        ALL_COLUMNS.add("specific_type");
        ALL_COLUMNS.add("date");
        ALL_COLUMNS.add("title");
        ALL_COLUMNS.add("thumbnail_url");
        ALL_COLUMNS.add("text");
        ALL_COLUMNS.add("share_url");
        ALL_COLUMNS.add("image_url");
        ALL_COLUMNS.add("match_id");
    }

    /**
     * Finds out if the projection contains at least one column that is available in this database model
     * @param projection projection list
     * @param aliasPrefix prefix that is stripped from each projection entry before the lookup
     * @return true if the projection is null or contains a column of this model, false if not
     */
    public static boolean hasColumns(String[] projection, String aliasPrefix) {
        // A null projection means all columns, so it counts as containing this model's columns.
        boolean result = true;

        if (projection != null) {
            result = false;
            for ( String s : projection ) {
                // replaceFirst treats aliasPrefix as a regular expression, so a "." in the prefix
                // matches any character.
                String c = s.replaceFirst(aliasPrefix, "");
                if (ALL_COLUMNS.contains(c)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Get a list that can be used for Sqlite joins for example
     * @param aliasPrefix Prefix that will be added in the column alias, example: "myprefix."
     * @return list of aliased column names
     */
    public static ArrayList<String> aliasColumnList(String aliasPrefix) {
        return aliasColumnList("", aliasPrefix);
    }

    /**
     * Get a list that can be used for Sqlite joins for example
     * @param tablePrefix Prefix that will be added in front of the table name
     * @param aliasPrefix Prefix that will be added in the column alias, example: "myprefix."
     * @return list of aliased column names
     */
    public static ArrayList<String> aliasColumnList(String tablePrefix, String aliasPrefix) {
        ArrayList<String> columns = new ArrayList<String>();
        for (String col : FULL_PROJECTION) {
            // Splits "article.title" into table and column; the alias uses only the column part.
            // Example: with prefix "a." this gives "article.title AS a.title".
            String[] colParts = col.split("[.]");
            String fullColName;
            if(colParts.length == 2) {
                fullColName = tablePrefix + col + " AS " + aliasPrefix + colParts[1];
            } else {
                fullColName = col + " AS " + aliasPrefix + col;
            }

            columns.add(fullColName);
        }

        return columns;
    }

    /**
     * Gets a list of columns exluding the given ones (selection lookups, etc.)
     * @param excluded columns to exclude from this projection
     * @return projection without excluded columns
     */
    public static List<String> getColumnsExcluding(String... excluded) {
        List<String> result = new ArrayList<String>();
        boolean includeAll = excluded == null || excluded.length == 0;

        List<String> excludedList = excluded != null ? Arrays.asList(excluded) : new ArrayList<String>();

        // Without exclusions every listed column is returned. Example: excluding TITLE gives the
        // list without title.
        if(includeAll || !excludedList.contains(_ID)) {
            result.add(_ID);
        }
        if(includeAll || !excludedList.contains(ID)) {
            result.add(ID);
        }
        if(includeAll || !excludedList.contains(TYPE)) {
            result.add(TYPE);
        }
        if(includeAll || !excludedList.contains(SPECIFIC_TYPE)) {
            result.add(SPECIFIC_TYPE);
        }
        if(includeAll || !excludedList.contains(DATE)) {
            result.add(DATE);
        }
        if(includeAll || !excludedList.contains(TITLE)) {
            result.add(TITLE);
        }
        if(includeAll || !excludedList.contains(THUMBNAIL_URL)) {
            result.add(THUMBNAIL_URL);
        }
        if(includeAll || !excludedList.contains(TEXT)) {
            result.add(TEXT);
        }
        if(includeAll || !excludedList.contains(SHARE_URL)) {
            result.add(SHARE_URL);
        }
        // match_id is not added here, so this list never contains it even when nothing is
        // excluded.
        if(includeAll || !excludedList.contains(IMAGE_URL)) {
            result.add(IMAGE_URL);
        }

        return result;
    }

    /**
     * Gets a list of the given columns
     * @param included columns to use in this projection
     * @return fixed-size list of the given columns
     */
    public static List<String> getColumns(String... included) {
        // Arrays.asList returns a fixed-size view backed by the arguments, so adding to or
        // removing from the result throws.
        List<String> result = Arrays.asList(included);

        return result;
    }
}

/*
 * Holds the name, content URI and column names of the notification table, together with a full
 * projection and helpers that test, alias or filter those columns. FULL_PROJECTION qualifies every
 * column with the table name and is the projection the Notification getters query with.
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
 * Columns for the {@code notification} table.
 */
public class NotificationColumns implements BaseColumns {


    public static final String TABLE_NAME = "notification";

    @SuppressWarnings ("hiding")
    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/" + TABLE_NAME);

    /**
     * Primary key.
     */
    public static final String _ID = BaseColumns._ID;

    public static final String TOPIC = "topic";

    public static final String IS_SYNCED = "is_synced";

    public static final String IS_ENABLED = "is_enabled";

    public static final String DEFAULT_ORDER = "";

    // @formatter:off
    public static final String[] FULL_PROJECTION = new ArrayList<String>() {{
        // Each entry has the form table.column, so notification.topic names the topic column even
        // when other tables share the query.
        add(TABLE_NAME + "." + _ID);
        add(TABLE_NAME + "." + TOPIC);
        add(TABLE_NAME + "." + IS_SYNCED);
        add(TABLE_NAME + "." + IS_ENABLED);
    }}.toArray(new String[]{});
    // @formatter:on

    private static final Set<String> ALL_COLUMNS = new HashSet<>();

    static {
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(TOPIC);
        ALL_COLUMNS.add(IS_SYNCED);
        ALL_COLUMNS.add(IS_ENABLED);
    }

    /**
     * Returns true when projection is null or when any entry, after the first match of prefix is
     * removed, is a known column; it returns false only when none match. Example: {"n.topic"} with
     * prefix "n." gives "topic", which is known, so the result is true. replaceFirst treats prefix
     * as a regular expression.
     */
    public static boolean hasColumns(String[] projection, String prefix) {
        boolean result = true;
        if(projection != null) {
            for(String s : projection) {
                s = s.replaceFirst(prefix, "");
                if(ALL_COLUMNS.contains(s)) {
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    public static ArrayList<String> aliasColumnList(String alias) {
        return aliasColumnList("", alias);
    }

    /**
     * Renames every projected column with the alias in front of the bare name; prefix "" and alias
     * "n_" turn notification.topic into "notification.topic AS n_topic".
     */
    public static ArrayList<String> aliasColumnList(String prefix, String alias) {
        ArrayList<String> columns = new ArrayList<>();
        for (String col : FULL_PROJECTION) {
            String[] colParts = col.split("[.]");
            if (colParts.length == 2) {
                columns.add(prefix + col + " AS " + alias + colParts[1]);
            } else {
                columns.add(col + " AS " + alias + col);
            }
        }
        return columns;
    }

    /**
     * A null or empty argument returns all four columns; otherwise the named ones are left out,
     * keeping the fixed order. getColumnsExcluding(TOPIC) gives _id, is_synced and is_enabled.
     */
    public static List<String> getColumnsExcluding(String... columns) {
        List<String> result = new ArrayList<>();
        boolean returnAll = (columns == null || columns.length == 0);
        List<String> excluding = returnAll ? new ArrayList<String>() : Arrays.asList(columns);
        if (returnAll || !excluding.contains(_ID)) {
            result.add(_ID);
        }
        if (returnAll || !excluding.contains(TOPIC)) {
            result.add(TOPIC);
        }
        if (returnAll || !excluding.contains(IS_SYNCED)) {
            result.add(IS_SYNCED);
        }
        if (returnAll || !excluding.contains(IS_ENABLED)) {
            result.add(IS_ENABLED);
        }
        return result;
    }

    public static List<String> getColumns(String... columns) {
        return Arrays.asList(columns);
    }

}

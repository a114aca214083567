/*
 * Defines the live_stream table name, its provider URI and its four column names, and builds
 * column-name lists from them. It offers a table-qualified projection, an aliased projection for
 * joins, and lists that include or exclude given columns. ALL_COLUMNS is the set hasColumns checks
 * against.
 */
package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiveStreamColumns implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/live_stream");

    public static final String TABLE_NAME = "live_stream";

    public static final String ID = "id";

    public static final String VIDEO__ID = "video__id";

    public static final String STREAM_STATE = "stream_state";

    public static final String DEFAULT_ORDER = "";

    private static final Set<String> ALL_COLUMNS = new HashSet<>();

    static { // Populate ALL_COLUMNS
        ALL_COLUMNS.add(_ID);
        ALL_COLUMNS.add(ID);
        ALL_COLUMNS.add(VIDEO__ID);
        ALL_COLUMNS.add(STREAM_STATE);
    }

    /**
     * Returns true as soon as any projection entry, with its first prefix match removed, is a
     * known column. replaceFirst treats prefix as a regular expression. Example: prefix "ls_"
     * turns "ls_stream_state" into "stream_state", which gives true.
     */
    public static boolean hasColumns(String[] projection, String prefix) {
        if (projection != null) {
            for (String s : projection) {
                s = s.replaceFirst(prefix, "");
                if (ALL_COLUMNS.contains(s)) {
                    return true;
                }
            }
            return false;
        }
        // A null projection selects every column
        return true;
    }
    
    /**
     * Every entry is qualified with the table name, such as "live_stream._id", so a query joining
     * other tables does not mix up columns.
     */
    public static final String[] FULL_PROJECTION = new String[] {
			TABLE_NAME+"."+_ID,
			TABLE_NAME+"."+ID,
			TABLE_NAME+"."+VIDEO__ID,
			TABLE_NAME+"."+STREAM_STATE,
    };

    public static ArrayList<String> aliasColumnList(String prefix) {
    	return aliasColumnList("", prefix);
    }

    /**
     * appendAfterTableName goes in front of the whole qualified column. Example: prefix "ls_"
     * turns "live_stream.stream_state" into "live_stream.stream_state AS ls_stream_state".
     */
    public static ArrayList<String> aliasColumnList(String appendAfterTableName, String prefix) {
    	ArrayList<String> returnCols = new ArrayList<String>();
	    String[] split;
	    for (String col : FULL_PROJECTION) {
	    	split = col.split("[.]");
	    	String fullColName;
	    	if (split.length == 2) {
	    		fullColName = appendAfterTableName+col+" AS "+prefix+split[1];
	    	} else {
	    		fullColName = col+" AS "+prefix+col;
	    	}
	    	returnCols.add(fullColName);
	    }
	    return returnCols;
    }

    public static List<String> getColumnsExcluding(String... columns) {
        List<String> cols = new ArrayList<String>();
        // A null or empty argument keeps all four columns; otherwise each named column is dropped,
        // and the rest keep their fixed order.
        boolean allcols = (columns == null || columns.length == 0);
        List<String> args = allcols ? new ArrayList<String>() : Arrays.asList(columns);
        if (allcols || !args.contains(_ID)) cols.add(_ID);
        if (allcols || !args.contains(ID)) cols.add(ID);
        if (allcols || !args.contains(VIDEO__ID)) cols.add(VIDEO__ID);
        if (allcols || !args.contains(STREAM_STATE)) cols.add(STREAM_STATE);
        return cols;
    }

    public static List<String> getColumns(String... columns) {
        // The returned list is a fixed-size view over the varargs array.
        return Arrays.asList(columns);
    }
}

/*
 * Names the video_url columns and its provider URI, and builds column lists from them. These are
 * the table-qualified full projection, aliased select lists for joins, and include or exclude
 * lists for choosing which columns a save writes. ALL_COLUMNS is filled in the static block and is
 * what hasColumns checks against.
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
 * Columns for the table video_url.
 */
public class VideoUrlColumns implements BaseColumns
{
  public static final String TABLE_NAME = "video_url";
  public static final String _ID = "_id";
  public static final String VIDEO_FORMAT = "video_format";
  
  public static final String VIDEO_URL = "video_url";
  
  public static final String LOCALE = "locale";
  
  public static final String TITLE = "title";
  
  public static final String PREVIEW_IMAGE_URL = "preview_image_url";
  

  public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/video_url");
  
  
  public static final String[] FULL_PROJECTION =
  {
    TABLE_NAME+"."+_ID,
    TABLE_NAME+"."+VIDEO_FORMAT,
    TABLE_NAME+"."+VIDEO_URL,
    TABLE_NAME+"."+LOCALE,
    TABLE_NAME+"."+TITLE,
    TABLE_NAME+"."+PREVIEW_IMAGE_URL,
  };

  public static final String DEFAULT_ORDER = "";
  private static final Set<String> ALL_COLUMNS;
  
  public static boolean hasColumns(String[] projection,String table_alias)
  {
    // A null projection means all columns, so it counts as a match.
    if (projection == null) return true;
    for (String c : projection) {
      // replaceFirst treats table_alias as a regular expression and removes its first match. For
      // example, "v.title" with alias "v." becomes "title" and matches. One matching entry is
      // enough to return true.
      c = c.replaceFirst(table_alias,"");
      if (ALL_COLUMNS.contains(c)) return true;
    }
    return false;
  }
  
  public static ArrayList<String> aliasColumnList(String table_alias)
  {
  	return aliasColumnList("",table_alias);
  }
  
  public static ArrayList<String> aliasColumnList(String column_alias, String table_alias)
  {
  	ArrayList<String> list = new ArrayList<String>();
  	for (String col : FULL_PROJECTION)
	{		
		String full_col_name;
		String[] col_parts = col.split("[.]");
		if (col_parts.length == 2)
		{
			// Example: column_alias "" and table_alias "vu_" turn "video_url.title" into
			// "video_url.title AS vu_title". A non-empty column_alias is put in front of the
			// qualified name.
			full_col_name = column_alias+col+" AS "+table_alias+col_parts[1];
		}
		else
		{
			full_col_name = col+" AS "+table_alias+col;
		}
		list.add(full_col_name);
	}
  	return list;
  }
  
  public static List<String> getColumnsExcluding(String... columns)
  {
	  List<String> column_list = new ArrayList<String>();
	  boolean empty = columns == null || columns.length == 0;
  	  // An empty list stands in for a null or empty array.
  	  List<String> list = empty ? new ArrayList<String>() : Arrays.asList(columns);
  	  // Columns are added in declaration order, skipping any that are named. For example,
  	  // getColumnsExcluding("title") gives _id, video_format, video_url, locale,
  	  // preview_image_url.
  	  if (empty || !list.contains(_ID)) column_list.add(_ID);
  	  if (empty || !list.contains(VIDEO_FORMAT)) column_list.add(VIDEO_FORMAT);
  	  if (empty || !list.contains(VIDEO_URL)) column_list.add(VIDEO_URL);
  	  if (empty || !list.contains(LOCALE)) column_list.add(LOCALE);
  	  if (empty || !list.contains(TITLE)) column_list.add(TITLE);
  	  if (empty || !list.contains(PREVIEW_IMAGE_URL)) column_list.add(PREVIEW_IMAGE_URL);
  	  return column_list;
  }

  public static List<String> getColumns(String... columns)
  {
	  // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add to it.
	  return Arrays.asList(columns);
  }
  
  static
  {
    // Ensure that ALL_COLUMNS has all of the columns contained in this table.
    ALL_COLUMNS = new HashSet<String>();
  	ALL_COLUMNS.add(_ID);
  	ALL_COLUMNS.add(VIDEO_FORMAT);
  	ALL_COLUMNS.add(VIDEO_URL);
  	ALL_COLUMNS.add(LOCALE);
  	ALL_COLUMNS.add(TITLE);
  	ALL_COLUMNS.add(PREVIEW_IMAGE_URL);
  }
}

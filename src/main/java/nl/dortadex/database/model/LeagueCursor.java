/*
 * Wraps a query cursor for the league table and turns its rows into League objects. The optional
 * prefix is put in front of every column name read, which lets the cursor read columns renamed
 * with an "AS prefix+column" alias, such as those from LeagueColumns.aliasColumnList. The get and
 * getAll overloads all end in the fullest forms, which move the wrapped cursor and build each item
 * with fromCursor.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

public class LeagueCursor extends AbstractCursor<League> {

    private String prefix = "";
    private LeagueSelection selection = null;

    public LeagueCursor(Cursor cursor) {
        super(cursor);
    }

    public LeagueCursor(Cursor cursor, String tablePrefix) {
        super(cursor);
        // Must equal the tablePrefix used in the query's aliases, e.g. "l_" to read "l_name".
        prefix = tablePrefix;
    }

    public LeagueCursor(Cursor cursor, LeagueSelection sel) {
        super(cursor);
        selection = sel;
    }

    public long getIdVal() {
        String columnName = prefix + LeagueColumns.ID;
        return getLongOrNull(columnName);
    }


    public String getNameVal() {
        String columnName = prefix + LeagueColumns.NAME;
        return getStringOrNull(columnName);
    }


  public League get() {
    // Reads the row at the cursor's current position and leaves the cursor open.
    return get(null, getPosition(), false, 0);
  }

  public League get(ContentResolver contentResolver, int position) {
    return get(contentResolver, position, 1);
  }

  public League get(ContentResolver contentResolver, int position, int recursionDepth) {
    return get(contentResolver, position, false, recursionDepth);
  }

  /**
   * Get the league at the given cursor position.
   *
   * @param closeCursor boolean to close cursor after retrieving the item
   * @return the league, or null if the position could not be reached.
   */
  public League get(ContentResolver contentResolver, int position, boolean closeCursor, int recursionDepth) {
    Cursor cursor = getWrappedCursor();
    League league = null;
    // If the position cannot be reached, null is returned; the cursor is still closed when
    // closeCursor is set.
    if (cursor.moveToPosition(position)) {
      league = fromCursor();
    }

    if(closeCursor) {
      cursor.close();
    }

    return league;
  }

  public ArrayList<League> getAll() {
    return getAll(null, false, 0);
  }

  public ArrayList<League> getAll(ContentResolver contentResolver, boolean closeCursor) {
    return getAll(contentResolver, closeCursor, 1);
  }

  /**
   * Get all items pointed to by this cursor.
   *
   * @param closeCursor boolean to close cursor after retrieving all items
   * @return ArrayList containing all items.
   */
  public ArrayList<League> getAll(ContentResolver contentResolver, boolean closeCursor, int recursionDepth) {
    Cursor cursor = getWrappedCursor();
    // Sized to the row count; an empty cursor gives an empty list. Rows for which fromCursor
    // yields null are added as null entries.
    ArrayList<League> leagues = new ArrayList<>(cursor.getCount());
    if (cursor.moveToFirst()) {
      do {
        League league = fromCursor();
        leagues.add(league);
      } while (cursor.moveToNext());
    }

    if(closeCursor) {
      cursor.close();
    }

    return leagues;
  }

  /**
   * Builds one League from the current row; a row whose _id reads as 0 gives null and its other
   * columns are not read.
   */
  private League fromCursor() {
    League league = new League();

    league._id = this.getLongOrNull(prefix + LeagueColumns._ID);

    if(league._id == 0) {
      return null;
    }

    league.id = this.getLongOrNull(prefix + LeagueColumns.ID);

    league.name = this.getStringOrNull(prefix + LeagueColumns.NAME);

    return league;
  }

}

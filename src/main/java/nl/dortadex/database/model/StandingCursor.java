/*
 * Wraps a query cursor over standing rows and turns the current row, or every row, into Standing
 * objects. It can also load each standing's rows through StandingRowSelection, down to a given
 * recursion depth. Column names are read with an optional prefix, so the same code also works on
 * aliased columns. A StandingSelection, when given, supplies the selection, projection and sort
 * order for those rows. Every reading path goes through fromCursor, which yields null for a row
 * whose id is 0.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

public class StandingCursor extends AbstractCursor<Standing> {

    /**
     * Set only by the selection constructor. When it holds a rows selection, that selection
     * replaces the default standing-rows query in get and getAll.
     */
    private StandingSelection selection;
    /**
     * Prepended to every column name read. It is empty by default, or the alias prefix when the
     * columns were aliased, e.g. "s_" to read "s_title".
     */
    private String prefix = "";

    public StandingCursor(Cursor wrappedCursor) {
        super(wrappedCursor);
    }

    public StandingCursor(Cursor wrappedCursor, String prefix) {
        super(wrappedCursor);
        this.prefix = prefix;
    }

    public StandingCursor(Cursor wrappedCursor, StandingSelection selection) {
        super(wrappedCursor);
        this.selection = selection;
    }

    /**
     * League name of the standing.
     */
    public String getLeagueNameVal() {
        String columnName = prefix + StandingColumns.LEAGUE_NAME;
        return getStringOrNull(columnName);
    }

    /**
     * Id of the league this standing is for.
     */
    public int getLeagueIdVal() {
        String columnName = prefix + StandingColumns.LEAGUE_ID;
        return getIntOrNull(columnName);
    }

    /**
     * Title of the standing.
     */
    public String getTitleVal() {
        String columnName = prefix + StandingColumns.TITLE;
        return getStringOrNull(columnName);
    }

    /**
     * Sort order of the standing.
     */
    public int getSortOrderVal() {
        String columnName = prefix + StandingColumns.SORT_ORDER;
        return getIntOrNull(columnName);
    }

    /**
     * True if the season is finished.
     */
    public boolean getFinishedVal() {
        String columnName = prefix + StandingColumns.FINISHED;
        return getBooleanOrNull(columnName);
    }

    /**
     * Display string for the season.
     */
    public String getSeasonDisplayVal() {
        String columnName = prefix + StandingColumns.SEASON_DISPLAY;
        return getStringOrNull(columnName);
    }

    /**
     * Sorting value of the season.
     */
    public String getSeasonSortingVal() {
        String columnName = prefix + StandingColumns.SEASON_SORTING;
        return getStringOrNull(columnName);
    }



    /**
     * Reads the current position with depth 0, so no rows are loaded, no resolver is needed and
     * the cursor stays open.
     */
    public Standing get() {
        return get(null, getPosition(), false, 0);
    }

    public Standing get(ContentResolver contentResolver, int position) {
        // Depth 1 loads this standing's rows, and those rows are in turn read with depth 0.
        return get(contentResolver, position, 1);
    }

    public Standing get(ContentResolver contentResolver, int position, int recursionDepth) {
        return get(contentResolver, position, false, recursionDepth);
    }

    public Standing get(ContentResolver contentResolver, int position, boolean close, int recursionDepth) {
        Cursor c = getWrappedCursor();

        Standing item = null;
        // If the position cannot be reached, null is returned and no rows are queried. When close
        // is set, the wrapped cursor is closed in either case.
        if (c.moveToPosition(position)) {
            item = fromCursor();

            if (item != null && recursionDepth > 0) {
                // fromCursor can return null, in which case no rows are loaded.
                if(selection != null && selection.getRowsSelection() != null) {
                    // A copy of the custom rows selection is narrowed to this standing, as in getAll.
                    StandingRowSelection subSelection = new StandingRowSelection(selection.getRowsSelection());
                    if(!subSelection.sel().isEmpty()) {
                        subSelection.and().standing(item._id);
                    } else {
                        subSelection.standing(item._id);
                    }
                    // Passing true closes each rows cursor after it is read, and depth minus one
                    // limits how far the rows' own relations are followed.
                    item.rows = subSelection.query(contentResolver, selection.getRowsProjection(), selection.getRowsSortOrder()).getAll(contentResolver, true, recursionDepth-1);
                } else {
                    item.rows = new StandingRowSelection().standing(item._id).query(contentResolver).getAll(contentResolver, true, recursionDepth-1);
                }
            }
        }

        if (close) {
            c.close();
        }

        return item;
    }

    public ArrayList<Standing> getAll() {
        return getAll(null, false, 0);
    }

    public ArrayList<Standing> getAll(ContentResolver contentResolver, boolean close) {
        return getAll(contentResolver, close, 1);
    }

    public ArrayList<Standing> getAll(ContentResolver contentResolver, boolean close, int recursionDepth) {
        Cursor c = getWrappedCursor();
        // getCount only sizes the list up front. A row whose id is 0 is still added as a null
        // entry, so the list keeps one slot per cursor row.
        ArrayList<Standing> items = new ArrayList<>(c.getCount());
        if (c.moveToFirst()) {
            do {
                Standing item = fromCursor();

                if (item != null && recursionDepth > 0) {
                    if(selection != null && selection.getRowsSelection() != null) {
                        StandingRowSelection subSelection = new StandingRowSelection(selection.getRowsSelection());
                        if(!subSelection.sel().isEmpty()) {
                            subSelection.and().standing(item._id);
                        } else {
                            subSelection.standing(item._id);
                        }
                        item.rows = subSelection.query(contentResolver, selection.getRowsProjection(), selection.getRowsSortOrder()).getAll(contentResolver, true, recursionDepth-1);

                    } else {
                        item.rows = new StandingRowSelection().standing(item._id).query(contentResolver).getAll(contentResolver, true, recursionDepth-1);
                    }
                }

                items.add(item);
            } while (c.moveToNext());
        }

        if (close) {
            c.close();
        }

        return items;
    }

    /**
     * The id decides whether a row counts as present: an id of 0 yields null, and no other column
     * is read.
     */
    private Standing fromCursor() {
        Standing item = new Standing();
        item._id = getLongOrNull(prefix + StandingColumns._ID);

        if(item._id == 0L) {
            item = null;
        } else {
            item.leagueName = getStringOrNull( prefix + StandingColumns.LEAGUE_NAME);
            item.leagueId = getIntOrNull( prefix + StandingColumns.LEAGUE_ID);
            item.title = getStringOrNull( prefix + StandingColumns.TITLE);
            item.sortOrder = getIntOrNull( prefix + StandingColumns.SORT_ORDER);
            item.finished = getBooleanOrNull( prefix + StandingColumns.FINISHED);
            item.seasonDisplay = getStringOrNull( prefix + StandingColumns.SEASON_DISPLAY);
            item.seasonSorting = getStringOrNull( prefix + StandingColumns.SEASON_SORTING);
        }

        return item;
    }

}

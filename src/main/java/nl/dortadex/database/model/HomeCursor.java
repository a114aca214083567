/*
 * Reads home rows from a wrapped Cursor into Home objects and can load the referenced Match
 * through the content resolver. Each column is looked up as prefix plus its bare name, so a cursor
 * over aliased columns can be read by passing the alias prefix. recursionDepth limits how far
 * linked objects are followed: each level passes depth minus one to Match.getByDbId.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

public class HomeCursor extends AbstractCursor<Home> {

    /**
     * Prepended to every column name on lookup; empty for a plain home query.
     */
    private String prefix = "";
    private HomeSelection selection;

    public HomeCursor(Cursor cursor) {
        super(cursor);
    }

    public HomeCursor(Cursor cursor, String prefix) {
        super(cursor);
        this.prefix = prefix;
    }

    public HomeCursor(Cursor cursor, HomeSelection selection) {
        super(cursor);
        this.selection = selection;
    }

    public long getIdVal() {
        String columnName = prefix + HomeColumns.ID;
        return getLongOrNull(columnName);
    }

    public long getCurrentMatchDbId() {
        return getLongOrNull(prefix + HomeColumns.CURRENT_MATCH__ID);
    }

    public int getCurrentRoundVal() {
        String columnName = prefix + HomeColumns.CURRENT_ROUND;
        return getIntOrNull(columnName);
    }

    public Home get() {
        // Uses depth 0 and no resolver, so only currentMatchDbId is filled and currentMatch stays
        // unset.
        return get(null, getPosition(), false, 0);
    }

    public Home get(ContentResolver contentResolver, int position) {
        return get(contentResolver, position, 1);
    }

    public Home get(ContentResolver contentResolver, int position, int recursionDepth) {
        return get(contentResolver, position, false, recursionDepth);
    }

    public Home get(ContentResolver contentResolver, int position, boolean closeCursorAfter, int recursionDepth) {
        Home item = null;
        Cursor cursor = getWrappedCursor();
        // If position is out of range the method returns null, but the cursor is still closed when
        // closeCursorAfter is set.
        if (cursor.moveToPosition(position)) {
            item = fromCursor();

            if (item != null && recursionDepth > 0) {
                // With depth 2, the match is loaded with depth 1, so it can follow its own
                // references one level further.
                if (item.currentMatchDbId > 0) {
                    item.currentMatch = Match.getByDbId(contentResolver, item.currentMatchDbId, recursionDepth - 1);
                }
            }
        }

        if (closeCursorAfter) {
            cursor.close();
        }

        return item;
    }

    public ArrayList<Home> getAll() {
        return getAll(null, false, 0);
    }

    public ArrayList<Home> getAll(ContentResolver contentResolver, boolean closeCursorAfter) {
        return getAll(contentResolver, closeCursorAfter, 1);
    }

    public ArrayList<Home> getAll(ContentResolver contentResolver, boolean closeCursorAfter, int recursionDepth) {
        ArrayList<Home> items;
        Cursor cursor = getWrappedCursor();
        // A row whose _id reads as 0 comes back from fromCursor as null and is still added, so the
        // list can hold null entries.
        items = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                Home item = fromCursor();
                if (item != null && recursionDepth > 0) {
                    if (item.currentMatchDbId > 0) {
                        item.currentMatch = Match.getByDbId(contentResolver, item.currentMatchDbId, recursionDepth - 1);
                    }
                }
                items.add(item);
            } while (cursor.moveToNext());
        }

        if (closeCursorAfter) {
            cursor.close();
        }

        return items;
    }

    private Home fromCursor() {
        Home item = new Home();
        item._id = getLongOrNull(prefix + HomeColumns._ID);
        // An _id of 0 is taken to mean there is no row to read.
        if (item._id == 0) {
            return null;
        }
        item.id = getLongOrNull(prefix + HomeColumns.ID);
        item.currentMatchDbId = getLongOrNull(prefix + HomeColumns.CURRENT_MATCH__ID);
        item.currentRound = getIntOrNull(prefix + HomeColumns.CURRENT_ROUND);

        return item;
    }
}

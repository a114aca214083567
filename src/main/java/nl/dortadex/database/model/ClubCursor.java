package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

/**
 * Cursor wrapper for the {@code club} table.
 */
public class ClubCursor extends AbstractCursor<Club> {
    /**
     * Prepended to every column name looked up, for cursors whose columns were aliased with
     * aliasColumnList.
     */
    private String prefix = "";
    private ClubSelection selection;

	public ClubCursor(Cursor cursor) {
		super(cursor);
	}

    public ClubCursor(Cursor cursor, String prefix) {
        super(cursor);
        this.prefix = prefix;
    }

    public ClubCursor(Cursor cursor, ClubSelection selection) {
        super(cursor);
        this.selection = selection;
    }

	public long getIdVal() {
        String columnName = prefix+ClubColumns.ID;
		return getLongOrNull(columnName);
	}

	public String getNameVal() {
        String columnName = prefix+ClubColumns.NAME;
		return getStringOrNull(columnName);
	}

	public String getIconUrlVal() {
        String columnName = prefix+ClubColumns.ICON_URL;
		return getStringOrNull(columnName);
	}

	public String getShortNameVal() {
        String columnName = prefix+ClubColumns.SHORT_NAME;
		return getStringOrNull(columnName);
	}

    /**
     * Non-recursive get, without ContentResolver object
     *
     * @return The Club object at the cursor's current position or null
     */
    public Club get() {
        // Reads the current row without moving the cursor and never closes it.
        return get(null, getPosition(), false, 0);
    }

    /**
     * Recursive get, with ContentResolver, and position as position
     *
     * @param contentResolver The contentResolver required to get the object
     * @param position The position of the Club
     * @return The Club object at the given position or null
     */
    public Club get(ContentResolver contentResolver, int position) {
        return get(contentResolver, position, 1);
    }

    /**
     * Recursive get, with ContentResolver, and position as position
     *
     * @param contentResolver The contentResolver required to get the object
     * @param position The position of the Club
     * @return The Club object at the given position or null
     */
    public Club get(ContentResolver contentResolver, int position, int depth) {
        return get(contentResolver, position, false, depth);
    }

    /**
     * Recursive get, with ContentResolver, and position as position
     *
     * @param contentResolver The contentResolver required to get the object
     * @param position The position of the Club
     * @param close If set to true, the cursor closes after the operation.
     * @param depth The depth for retrieving child objects
     * @return The Club object at the given position, or null
     */
    public Club get(ContentResolver contentResolver, int position, boolean close, int depth) {
        Club club = null;
        Cursor wrappedCursor = getWrappedCursor();
        // If the position is out of range the result is null rather than an exception.
        if (wrappedCursor.moveToPosition(position)) {
            club = fromCursor();
        }
        // Closing happens even when nothing was read, so the cursor cannot be reused after a
        // close=true call.
        if (close) wrappedCursor.close();
        return club;
    }

    /**
     * Non-recursive getAll, without ContentResolver object
     *
     * @return All retrieved Club objects
     */
    public ArrayList<Club> getAll() {
        return getAll(null, false, 0);
    }

    /**
     * Recursive getAll, with ContentResolver
     *
     * @return All retrieved Club objects
     */
    public ArrayList<Club> getAll(ContentResolver contentResolver, boolean close) {
        return getAll(contentResolver, close, 1);
    }

    public ArrayList<Club> getAll(ContentResolver contentResolver, boolean close, int depth) {
        Cursor wrappedCursor = getWrappedCursor();
        // Sized to the row count, so the list is allocated once.
        ArrayList<Club> returnList = new ArrayList<Club>(wrappedCursor.getCount());
        Club castItem;
        if (wrappedCursor.moveToFirst()) {
            do {
                castItem = fromCursor();
                returnList.add(castItem);
            } while (wrappedCursor.moveToNext());
        }
        if (close) wrappedCursor.close();
        return returnList;
    }

    private Club fromCursor() {
        Club item = new Club();
        item._id = getLongOrNull(prefix + ClubColumns._ID);
        // A zero _id, as for a null _id column or a row with no match in an outer join, is treated
        // as no row, and null is stored in the list.
        if (item._id == 0) {
            item = null;
        } else {
            item.id = getLongOrNull(prefix + ClubColumns.ID);
            item.name = getStringOrNull(prefix + ClubColumns.NAME);
            item.iconUrl = getStringOrNull(prefix + ClubColumns.ICON_URL);
            item.shortName = getStringOrNull(prefix + ClubColumns.SHORT_NAME);
        }
        return item;
    }
}

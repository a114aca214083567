/*
 * Wraps a Cursor of club_page rows and turns each row into a ClubPage. Column names can be read
 * with a prefix for aliased joins. A row whose _id reads as 0 produces null, and with depth above
 * zero each page's ClubInfo is loaded through ClubInfo.getByDbId at depth - 1. The getAll flag on
 * the read methods decides whether the wrapped cursor is closed afterwards.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

public class ClubPageCursor extends AbstractCursor<ClubPage> {

    private ClubPageSelection selection;
    /**
     * Prepended to every column name read; it must match the alias given to
     * ClubPageColumns.aliasColumnList, for example "cp_" for "cp_menu_title".
     */
    private String prefix = "";

    public ClubPageCursor(Cursor cursor) {
        super(cursor);
    }

    public ClubPageCursor(Cursor cursor, String prefix) {
        super(cursor);
        this.prefix = prefix;
    }

    public ClubPageCursor(Cursor cursor, ClubPageSelection selection) {
        super(cursor);
        this.selection = selection;
    }

    public long getClubInfoDbId() {
        return getLongOrNull(prefix + ClubPageColumns.CLUB_INFO__ID);
    }

    public String getMenuTitleVal() {
        String columnName = prefix + ClubPageColumns.MENU_TITLE;
        return getStringOrNull(columnName);
    }

    public String getPageTitleVal() {
        String columnName = prefix + ClubPageColumns.PAGE_TITLE;
        return getStringOrNull(columnName);
    }

    public String getPageUrlVal() {
        String columnName = prefix + ClubPageColumns.PAGE_URL;
        return getStringOrNull(columnName);
    }

    public String getOpenTypeVal() {
        String columnName = prefix + ClubPageColumns.OPEN_TYPE;
        return getStringOrNull(columnName);
    }

    public int getSortOrderVal() {
        String columnName = prefix + ClubPageColumns.SORT_ORDER;
        return getIntOrNull(columnName);
    }

    /**
     * Reads the current row with depth 0, so no club info is loaded, and the cursor stays open.
     */
    public ClubPage get() {
        return get(null, this.getPosition(), false, 0);
    }

    /**
     * Get the {@link ClubPage} object at the given row position.
     */
    public ClubPage get(ContentResolver contentResolver, int position) {
        return this.get(contentResolver, position, 1);
    }

    public ClubPage get(ContentResolver contentResolver, int position, int depth) {
        return this.get(contentResolver, position, false, depth);
    }

    /**
     * The getAll flag closes the wrapped cursor after reading. Depth counts down per level: depth
     * 2 loads the club info at depth 1.
     */
    public ClubPage get(ContentResolver contentResolver, int position, boolean getAll, int depth) {
        ClubPage res = null;
        Cursor cursor = getWrappedCursor();

        // When the position is out of range, moveToPosition fails and null is returned.
        if (cursor.moveToPosition(position)) {
            res = fromCursor();
            // res is null when the row's _id is 0, so the club info is loaded only for a real row.
            if (res != null && depth > 0) {
                // A non-positive clubInfoDbId means no link, so the club info is left null.
                if (res.clubInfoDbId > 0) res.clubInfo = ClubInfo.getByDbId(contentResolver, res.clubInfoDbId, depth-1);
            }
        }

        if ( getAll ) {
            cursor.close();
        }

        return res;
    }

    public ArrayList<ClubPage> getAll() {
        return getAll(null, false, 0);
    }

    public ArrayList<ClubPage> getAll(ContentResolver contentResolver, boolean getAll) {
        return getAll(contentResolver, getAll, 1);
    }

    /**
     * Reads from the first row to the end. A row with _id 0 is added to the list as a null entry,
     * so callers may find nulls in the result.
     */
    public ArrayList<ClubPage> getAll(ContentResolver contentResolver, boolean getAll, int depth) {
        ArrayList<ClubPage> items = new ArrayList<ClubPage>();
        Cursor cursor = this.getWrappedCursor();
        ClubPage item;
        // The capacity is reserved up front from the row count, so the list does not grow while
        // rows are added.
        items.ensureCapacity(cursor.getCount());

        // On an empty cursor moveToFirst fails and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                item = fromCursor();
                if (item != null && depth > 0) {
                    if (item.clubInfoDbId > 0)
                        item.clubInfo = ClubInfo.getByDbId(contentResolver, item.clubInfoDbId, depth - 1);
                }

                items.add(item);
            } while (cursor.moveToNext());
        }

        if (getAll) {
            cursor.close();
        }

        return items;
    }

    /**
     * Reads the row at the current cursor position. When _id is 0, the remaining columns are not
     * read and null is returned.
     */
    private ClubPage fromCursor() {
        ClubPage item = new ClubPage();

        item._id = getLongOrNull(prefix + ClubPageColumns._ID);
        if ( item._id == 0 ) {
            item = null;
        } else {
            item.clubInfoDbId = this.getClubInfoDbId();
            item.menuTitle = this.getMenuTitleVal();
            item.pageTitle = this.getPageTitleVal();
            item.pageUrl = this.getPageUrlVal();
            item.openType = this.getOpenTypeVal();
            item.sortOrder = this.getSortOrderVal();
        }

        return item;
    }
}

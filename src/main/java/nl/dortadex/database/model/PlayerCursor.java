/*
 * Wraps a raw Cursor over the player table and turns rows into Player objects. Column names are
 * read with an optional prefix, so rows from aliased, joined queries built by
 * PlayerColumns.aliasColumnList can be read the same way. A single-row get can also load the
 * passport and season children; getAll reads only the player columns.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

public class PlayerCursor extends AbstractCursor<Player> {

    /**
     * Prepended to every column name read and empty for plain queries. Example: prefix "p_" reads
     * "p_shirt_number".
     */
    private String prefix = "";
    private PlayerSelection selection;

    public PlayerCursor(Cursor cursor) {
        super(cursor);
    }

    public PlayerCursor(Cursor cursor, String prefix) {
        super(cursor);
        this.prefix = prefix;
    }

    public PlayerCursor(Cursor cursor, PlayerSelection selection) {
        super(cursor);
        this.selection = selection;
    }

    /**
     * The id for the API
     */
    public long getIdVal() {
        // Each getter reads one column of the current row under the prefix, so the cursor must
        // already be positioned on a row.
        String columnName =  prefix + PlayerColumns.ID;
        return getLongOrNull(columnName);
    }

    /**
     * Shirt number
     */
    public int getShirtNumberVal() {
        String columnName =  prefix + PlayerColumns.SHIRT_NUMBER;
        return getIntOrNull(columnName);
    }

    public int getPlayerTypeVal() {
        String columnName =  prefix + PlayerColumns.PLAYER_TYPE;
        return getIntOrNull(columnName);
    }

    /**
     * Full name from the player
     */
    public String getDisplayNameVal() {
        String columnName =  prefix + PlayerColumns.DISPLAY_NAME;
        return getStringOrNull(columnName);
    }

    /**
     * Last name
     */
    public String getLastNameVal() {
        String columnName =  prefix + PlayerColumns.LAST_NAME;
        return getStringOrNull(columnName);
    }

    public String getImageUrlVal() {
        String columnName =  prefix + PlayerColumns.IMAGE_URL;
        return getStringOrNull(columnName);
    }

    public String getThumbnailUrlVal() {
        String columnName =  prefix + PlayerColumns.THUMBNAIL_URL;
        return getStringOrNull(columnName);
    }

    public boolean getIsStaffVal() {
        String columnName =  prefix + PlayerColumns.IS_STAFF;
        return getBooleanOrNull(columnName);
    }

    public boolean getHasSocialVal() {
        String columnName =  prefix + PlayerColumns.HAS_SOCIAL;
        return getBooleanOrNull(columnName);
    }

    /**
     * If this is true, the player is in the users favourite list
     */
    public boolean getIsFavoriteVal() {
        String columnName =  prefix + PlayerColumns.IS_FAVORITE;
        return getBooleanOrNull(columnName);
    }

    /**
     * Reads the current row without a resolver, so no children are loaded and the cursor stays
     * open.
     */
    public Player get() {
        return get(null, getPosition(), false, 0);
    }

    public Player get(ContentResolver contentResolver, int position) {
        return get(contentResolver, position, 1);
    }

    public Player get(ContentResolver contentResolver, int position, int recursionDepth) {
        return get(contentResolver, position, false, recursionDepth);
    }
        
    /**
     * Returns null if moving to position fails or the row's _id is 0. With recursionDepth above
     * zero, one query each fills passport and season, which needs a non-null resolver. The
     * children are fetched at depth 0, so loading stops after one level. When close is true, the
     * wrapped cursor is closed whether or not a row was found.
     */
    public Player get(ContentResolver contentResolver, int position, boolean close, int recursionDepth) {
        final Cursor cursor = getWrappedCursor();
        Player item = null;
        if (cursor.moveToPosition(position)) {
            item = fromCursor();
            if (item != null && recursionDepth > 0) {
                item.passport = new PlayerPassportSelection().player(item._id).query(contentResolver).get(null, 0, true, 0);
                item.season = new PlayerSeasonSelection().player(item._id).query(contentResolver).get(null, 0, true, 0);
            }
        }
        if (close) {
            cursor.close();
        }
        return item;
    }


    public ArrayList<Player> getAll() {
        return getAll(null, false, 0);
    }

    public ArrayList<Player> getAll(ContentResolver contentResolver, boolean close) {
        return getAll(contentResolver, close, 1);
    }

    /**
     * Reads every row from the first onward, leaving the cursor after the last row. A row whose
     * _id reads as 0 adds a null entry, so list positions still match row positions.
     */
    public ArrayList<Player> getAll(ContentResolver contentResolver, boolean close, int recursionDepth) {

        final Cursor cursor = getWrappedCursor();

        // Capacity is sized to the row count so the list does not have to grow while rows are
        // read.
        ArrayList<Player> items = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                Player item = fromCursor();
                items.add(item);
            } while (cursor.moveToNext());
        }
        if (close) {
            cursor.close();
        }
        return items;
    }

    /**
     * Reads the row at the current position. A local _id of 0 is treated as no row and yields
     * null, and the other columns are read only when the id is nonzero.
     */
    private Player fromCursor() {
        Player item = new Player();
        item._id = getLongOrNull(prefix + PlayerColumns._ID);
        if (item._id == 0) {
            item = null;
        } else {
            item.id = getLongOrNull(prefix + PlayerColumns.ID);
            item.shirtNumber = getIntOrNull(prefix + PlayerColumns.SHIRT_NUMBER);
            item.playerType = getIntOrNull(prefix + PlayerColumns.PLAYER_TYPE);
            item.displayName = getStringOrNull(prefix + PlayerColumns.DISPLAY_NAME);
            item.lastName = getStringOrNull(prefix + PlayerColumns.LAST_NAME);
            item.imageUrl = getStringOrNull(prefix + PlayerColumns.IMAGE_URL);
            item.thumbnailUrl = getStringOrNull(prefix + PlayerColumns.THUMBNAIL_URL);
            item.isStaff = getBooleanOrNull(prefix + PlayerColumns.IS_STAFF);
            item.hasSocial = getBooleanOrNull(prefix + PlayerColumns.HAS_SOCIAL);
            item.isFavorite = getBooleanOrNull(prefix + PlayerColumns.IS_FAVORITE);
        }
        return item;
    }
}

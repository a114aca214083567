/*
 * Builds the ContentValues written to the player table, either from a Player's fields or through
 * chained put calls. The Player constructor fills a default column set, the column-list
 * constructor writes only the named columns, and update applies the stored values to the rows a
 * PlayerSelection picks. Values live in mContentValues, inherited from AbstractContentValues.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

public class PlayerContentValues extends AbstractContentValues {

    /**
     * Starts empty, for building values with the put methods, as Player.updateIsFavorite does.
     */
    public PlayerContentValues() {
    }

    public PlayerContentValues(Player item) {
        setValues(item);
    }

    /**
     * A null list falls back to the default set; otherwise each column is written only if named.
     * Example: columns {"id", "is_favorite"} yields just those two keys. _ID is written only when
     * nonzero, even if named, so an unsaved player never sends id 0.
     */
    public PlayerContentValues(Player item, List<String> columns) {
        if (columns == null) {
            setValues(item);
            return;
        }
        if (item._id != 0 && columns.contains(PlayerColumns._ID)) {
            mContentValues.put(PlayerColumns._ID, item._id);
        }
        if (columns.contains(PlayerColumns.ID)) {
            mContentValues.put(PlayerColumns.ID, item.id);
        }
        if (columns.contains(PlayerColumns.SHIRT_NUMBER)) {
            mContentValues.put(PlayerColumns.SHIRT_NUMBER, item.shirtNumber);
        }
        if (columns.contains(PlayerColumns.PLAYER_TYPE)) {
            mContentValues.put(PlayerColumns.PLAYER_TYPE, item.playerType);
        }
        if (columns.contains(PlayerColumns.DISPLAY_NAME)) {
            mContentValues.put(PlayerColumns.DISPLAY_NAME, item.displayName);
        }
        if (columns.contains(PlayerColumns.LAST_NAME)) {
            mContentValues.put(PlayerColumns.LAST_NAME, item.lastName);
        }
        if (columns.contains(PlayerColumns.IMAGE_URL)) {
            mContentValues.put(PlayerColumns.IMAGE_URL, item.imageUrl);
        }
        if (columns.contains(PlayerColumns.THUMBNAIL_URL)) {
            mContentValues.put(PlayerColumns.THUMBNAIL_URL, item.thumbnailUrl);
        }
        if (columns.contains(PlayerColumns.IS_STAFF)) {
            mContentValues.put(PlayerColumns.IS_STAFF, item.isStaff);
        }
        if (columns.contains(PlayerColumns.HAS_SOCIAL)) {
            mContentValues.put(PlayerColumns.HAS_SOCIAL, item.hasSocial);
        }
        if (columns.contains(PlayerColumns.IS_FAVORITE)) {
            mContentValues.put(PlayerColumns.IS_FAVORITE, item.isFavorite);
        }
    }

    /**
     * Fills the default set used when no column list is given. _ID is left out while it is 0, so
     * an insert gets an id assigned by the provider.
     */
    private void setValues(Player item) {
        if (item._id != 0) {
            mContentValues.put(PlayerColumns._ID, item._id);
        }
        mContentValues.put(PlayerColumns.ID, item.id);
        mContentValues.put(PlayerColumns.SHIRT_NUMBER, item.shirtNumber);
        mContentValues.put(PlayerColumns.PLAYER_TYPE, item.playerType);
        mContentValues.put(PlayerColumns.DISPLAY_NAME, item.displayName);
        mContentValues.put(PlayerColumns.LAST_NAME, item.lastName);
        mContentValues.put(PlayerColumns.IMAGE_URL, item.imageUrl);
        mContentValues.put(PlayerColumns.THUMBNAIL_URL, item.thumbnailUrl);
        mContentValues.put(PlayerColumns.IS_STAFF, item.isStaff);
        mContentValues.put(PlayerColumns.HAS_SOCIAL, item.hasSocial);
    }

    @Override
    public Uri uri() {
        return PlayerColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where The selection to use (can be null).
     */
    public int update(ContentResolver contentResolver, PlayerSelection where) {
        // A null where passes a null selection and null args, which makes the resolver update
        // every row. Returns the number of rows changed.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
    }

    /**
     * Each put method returns this so calls can be chained; a later put for the same column
     * replaces the earlier value.
     */
    public PlayerContentValues putId(long value) {
        mContentValues.put(PlayerColumns.ID, value);
        return this;
    }

    /**
     * The Null variants store SQL NULL for the column. That differs from leaving the column out,
     * which makes an update leave the column untouched.
     */
    public PlayerContentValues putIdNull() {
        mContentValues.putNull(PlayerColumns.ID);
        return this;
    }
    
    public PlayerContentValues putShirtNumber(int value) {
        mContentValues.put(PlayerColumns.SHIRT_NUMBER, value);
        return this;
    }

    public PlayerContentValues putShirtNumberNull() {
        mContentValues.putNull(PlayerColumns.SHIRT_NUMBER);
        return this;
    }
    
    /**
     * Stores the int as given; PlayerCursor.getPlayerTypeVal reads it back as an int.
     */
    public PlayerContentValues putPlayerType(int value) {
        mContentValues.put(PlayerColumns.PLAYER_TYPE, value);
        return this;
    }

    public PlayerContentValues putPlayerTypeNull() {
        mContentValues.putNull(PlayerColumns.PLAYER_TYPE);
        return this;
    }
    
    public PlayerContentValues putDisplayName(String value) {
        mContentValues.put(PlayerColumns.DISPLAY_NAME, value);
        return this;
    }

    public PlayerContentValues putDisplayNameNull() {
        mContentValues.putNull(PlayerColumns.DISPLAY_NAME);
        return this;
    }
    
    public PlayerContentValues putLastName(String value) {
        mContentValues.put(PlayerColumns.LAST_NAME, value);
        return this;
    }

    public PlayerContentValues putLastNameNull() {
        mContentValues.putNull(PlayerColumns.LAST_NAME);
        return this;
    }
    
    public PlayerContentValues putImageUrl(String value) {
        mContentValues.put(PlayerColumns.IMAGE_URL, value);
        return this;
    }

    public PlayerContentValues putImageUrlNull() {
        mContentValues.putNull(PlayerColumns.IMAGE_URL);
        return this;
    }
    
    public PlayerContentValues putThumbnailUrl(String value) {
        mContentValues.put(PlayerColumns.THUMBNAIL_URL, value);
        return this;
    }

    public PlayerContentValues putThumbnailUrlNull() {
        mContentValues.putNull(PlayerColumns.THUMBNAIL_URL);
        return this;
    }
    
    /**
     * Boolean values go into ContentValues as Boolean objects, so their stored form is decided by
     * the provider.
     */
    public PlayerContentValues putIsStaff(boolean value) {
        mContentValues.put(PlayerColumns.IS_STAFF, value);
        return this;
    }

    public PlayerContentValues putIsStaffNull() {
        mContentValues.putNull(PlayerColumns.IS_STAFF);
        return this;
    }
    
    public PlayerContentValues putHasSocial(boolean value) {
        mContentValues.put(PlayerColumns.HAS_SOCIAL, value);
        return this;
    }

    public PlayerContentValues putHasSocialNull() {
        mContentValues.putNull(PlayerColumns.HAS_SOCIAL);
        return this;
    }

    /**
     * The only column Player.updateIsFavorite puts, so an update built that way touches nothing
     * else.
     */
    public PlayerContentValues putIsFavorite(boolean value) {
        mContentValues.put(PlayerColumns.IS_FAVORITE, value);
        return this;
    }

    public PlayerContentValues putIsFavoriteNull() {
        mContentValues.putNull(PlayerColumns.IS_FAVORITE);
        return this;
    }
}

/*
 * Collects column values for rows of the club table and sends them to the content resolver as an
 * update against the club URI. Values come from a Club object, either every column or only a
 * listed subset, or from the chainable put methods. All methods write into the one inherited
 * mContentValues map, which update then reads through values().
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

/**
 * Content values wrapper for the {@code club} table.
 */
public class ClubContentValues extends AbstractContentValues {
    @Override
    public Uri uri() {
        return ClubColumns.CONTENT_URI;
    }


    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where The selection to use (can be {@code null}).
     */
    public int update(ContentResolver contentResolver, @Nullable ClubSelection where) {
        // A null where sends neither a selection nor arguments. The result is the resolver's count
        // of updated rows.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
    }

    public ClubContentValues() {
    }

    public ClubContentValues(Club item) {
        setValues(item);
    }

    public ClubContentValues(Club item, List<String> fields) {
        // A null field list falls back to setValues, which copies every column.
        if (fields == null) {
            setValues(item);
        } else {
            // A zero _id counts as unset and is never written. For example, fields [_id, name]
            // with _id 0 put only name.
            if (item._id != 0 && fields.contains(ClubColumns._ID))
                mContentValues.put(ClubColumns._ID, item._id);
            // A listed column is copied even when the item's value is null.
            if (fields.contains(ClubColumns.ID))
                mContentValues.put(ClubColumns.ID, item.id);
            if (fields.contains(ClubColumns.NAME))
                mContentValues.put(ClubColumns.NAME, item.name);
            if (fields.contains(ClubColumns.ICON_URL))
                mContentValues.put(ClubColumns.ICON_URL, item.iconUrl);
            if (fields.contains(ClubColumns.SHORT_NAME))
                mContentValues.put(ClubColumns.SHORT_NAME, item.shortName);
        }
    }

    private void setValues(Club item) {
        // Same zero-_id rule as the subset constructor, so a new item carries no _id key.
        if (item._id != 0)
            mContentValues.put(ClubColumns._ID, item._id);
        mContentValues.put(ClubColumns.ID, item.id);
        mContentValues.put(ClubColumns.NAME, item.name);
        mContentValues.put(ClubColumns.ICON_URL, item.iconUrl);
        mContentValues.put(ClubColumns.SHORT_NAME, item.shortName);
    }

    /**
     * Each put returns this so calls chain, e.g. new
     * ClubContentValues().putId(5).putName("x").update(resolver, null).
     */
    public ClubContentValues putId(long value) {
        mContentValues.put(ClubColumns.ID, value);
        return this;
    }


    /**
     * Stores an explicit NULL. Leaving the key out instead leaves that column untouched on update.
     */
    public ClubContentValues putIdNull() {
        mContentValues.putNull(ClubColumns.ID);
        return this;
    }

    public ClubContentValues putName(@Nullable String value) {
        mContentValues.put(ClubColumns.NAME, value);
        return this;
    }


    public ClubContentValues putNameNull() {
        mContentValues.putNull(ClubColumns.NAME);
        return this;
    }

    public ClubContentValues putIconUrl(@Nullable String value) {
        mContentValues.put(ClubColumns.ICON_URL, value);
        return this;
    }


    public ClubContentValues putIconUrlNull() {
        mContentValues.putNull(ClubColumns.ICON_URL);
        return this;
    }

    public ClubContentValues putShortName(@Nullable String value) {
        mContentValues.put(ClubColumns.SHORT_NAME, value);
        return this;
    }


    public ClubContentValues putShortNameNull() {
        mContentValues.putNull(ClubColumns.SHORT_NAME);
        return this;
    }
}

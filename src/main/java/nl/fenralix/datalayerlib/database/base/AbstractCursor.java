/*
 * Cursor wrapper that adds typed reads by column name, caches column indexes and handles SQL NULL.
 * Each getter resolves its column through getCachedColumnIndexOrThrow, then checks isNull before
 * reading. getDbId reads the standard _id column the same way.
 */
package nl.fenralix.datalayerlib.database.base;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.BaseColumns;

import java.util.Date;
import java.util.HashMap;

public abstract class AbstractCursor<T> extends CursorWrapper {
    /**
     * Maps column name to index; filled on first lookup and kept for the life of this wrapper.
     */
    private HashMap<String, Integer> mColumnIndexes;

    public AbstractCursor(Cursor cursor) {
        super(cursor);
        mColumnIndexes = new HashMap<>();
    }

    public long getDbId() {
        return getLongOrNull(BaseColumns._ID);
    }

    /**
     * A missing column makes getColumnIndexOrThrow throw IllegalArgumentException, and nothing is
     * cached for it.
     */
    protected int getCachedColumnIndexOrThrow(String colName) {
        Integer index = mColumnIndexes.get(colName);
        if (index == null) {
            index = getColumnIndexOrThrow(colName);
            mColumnIndexes.put(colName, index);
        }

        return index;
    }

    public String getStringOrNull(String colName) {
        Integer index = getCachedColumnIndexOrThrow(colName);
        return isNull(index) ? null : getString(index);
    }

    /**
     * NULL maps to 0 here, and to 0 or false in the long, float, double and boolean getters; only
     * the string, short and date getters return null.
     */
    public Integer getIntOrNull(String colName) {
        Integer index = getCachedColumnIndexOrThrow(colName);
        return isNull(index) ? 0 : getInt(index);
    }

    public Long getLongOrNull(String colName) {
        Integer index = getCachedColumnIndexOrThrow(colName);
        return isNull(index) ? 0l : getLong(index);
    }

    public Float getFloatOrNull(String colName) {
        Integer index = getCachedColumnIndexOrThrow(colName);
        return isNull(index) ? 0f : getFloat(index);
    }

    public Double getDoubleOrNull(String colName) {
        Integer index = getCachedColumnIndexOrThrow(colName);
        return isNull(index) ? 0.0 : getDouble(index);
    }

    public Boolean getBooleanOrNull(String colName) {
        Integer index = getCachedColumnIndexOrThrow(colName);
        return isNull(index) ? false : (getInt(index) != 0);
    }

    public Short getShortOrNull(String colName) {
        Integer index = getCachedColumnIndexOrThrow(colName);
        return isNull(index) ? null : getShort(index);
    }

    public Date getDate(String colName) {
        Integer index = getCachedColumnIndexOrThrow(colName);
        // Non-null values are read as epoch milliseconds.
        return isNull(index) ? null : new Date(getLong(index));
    }
}

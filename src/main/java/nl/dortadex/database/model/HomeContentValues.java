/*
 * Builds the ContentValues for a home row, either from a Home object or field by field through
 * chained put calls, for writes to the home content URI. The Home-based constructors store the
 * referenced Match as its database _id. update sends the stored values, with an optional
 * HomeSelection, to the content resolver.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

public class HomeContentValues extends AbstractContentValues {
    @Override
    public Uri uri() {
        return HomeColumns.CONTENT_URI;
    }


    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where           The selection to use (can be null).
     */
    public int update(ContentResolver contentResolver, HomeSelection where) {
        // With a null selection, both the where clause and its arguments are passed as null.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
    }

    public HomeContentValues() {
    }

    public HomeContentValues(Home item) {
        setValues(item);
    }

    public HomeContentValues(Home item, List<String> columns) {
        if (columns == null) {
            setValues(item);
        } else {
            // Only the listed columns are written; _id is skipped while it is still 0, so a row
            // that has not been saved yet gets its id from the database.
            if (item._id != 0 && columns.contains(HomeColumns._ID)) {
                mContentValues.put(HomeColumns._ID, item._id);
            }
            if (columns.contains(HomeColumns.ID)) {
                mContentValues.put(HomeColumns.ID, item.id);
            }
            if (columns.contains(HomeColumns.CURRENT_MATCH__ID)) {
                // A missing match, or one not yet saved (_id 0), stores SQL NULL rather than a
                // foreign key of 0.
                if (item.currentMatch != null && item.currentMatch._id != 0) {
                    mContentValues.put(HomeColumns.CURRENT_MATCH__ID, item.currentMatch._id);
                } else {
                    mContentValues.putNull(HomeColumns.CURRENT_MATCH__ID);
                }
            }
            if (columns.contains(HomeColumns.CURRENT_ROUND)) {
                mContentValues.put(HomeColumns.CURRENT_ROUND, item.currentRound);
            }
        }
    }

    /**
     * Writes every column, using the same _id and match rules as the column-filtered constructor.
     */
    private void setValues(Home item) {
        if (item._id != 0) {
            mContentValues.put(HomeColumns._ID, item._id);
        }
        mContentValues.put(HomeColumns.ID, item.id);
        if (item.currentMatch != null && item.currentMatch._id != 0) {
            mContentValues.put(HomeColumns.CURRENT_MATCH__ID, item.currentMatch._id);
        } else {
            mContentValues.putNull(HomeColumns.CURRENT_MATCH__ID);
        }
        mContentValues.put(HomeColumns.CURRENT_ROUND, item.currentRound);
    }


    public HomeContentValues putId(long value) {
        mContentValues.put(HomeColumns.ID, value);
        return this;
    }

    public HomeContentValues putIdNull() {
        mContentValues.putNull(HomeColumns.ID);
        return this;
    }

    public HomeContentValues putCurrentMatch(Match value) {
        // Stores value._id as it is, so a match with _id 0 writes 0 rather than NULL; value must
        // not be null.
        mContentValues.put(HomeColumns.CURRENT_MATCH__ID, value._id);
        return this;
    }

    public HomeContentValues putCurrentMatchNull() {
        mContentValues.putNull(HomeColumns.CURRENT_MATCH__ID);
        return this;
    }

    public HomeContentValues putCurrentRound(int value) {
        mContentValues.put(HomeColumns.CURRENT_ROUND, value);
        return this;
    }

    public HomeContentValues putCurrentRoundNull() {
        mContentValues.putNull(HomeColumns.CURRENT_ROUND);
        return this;
    }

}

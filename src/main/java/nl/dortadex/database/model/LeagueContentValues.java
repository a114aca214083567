/*
 * Fills a ContentValues map for a league row, either from a League object or through chained put
 * calls, and sends it to the league content URI as an update. The values live in mContentValues
 * from the base class, and uri() names the target for the base class and for update.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

public class LeagueContentValues extends AbstractContentValues {

    public LeagueContentValues() {
        super();
    }

    public LeagueContentValues(League item) {
        super();
        setValues(item);
    }

    /**
     * With a null saveColumns every column is written as in setValues; otherwise only listed
     * columns are put, so an empty list yields no values at all.
     */
    public LeagueContentValues(League item, List<String> saveColumns) {
        super();
        if(saveColumns == null) {
            setValues(item);
        }else {

            // A zero _id marks an item not yet stored and is left out, the same way setValues
            // treats it.
            if(item._id != 0 && saveColumns.contains(LeagueColumns._ID)) {
                mContentValues.put(LeagueColumns._ID, item._id);
            }

            if(saveColumns.contains(LeagueColumns.ID)) {
                mContentValues.put(LeagueColumns.ID, item.id);
            }

            if(saveColumns.contains(LeagueColumns.NAME)) {
                mContentValues.put(LeagueColumns.NAME, item.name);
            }
        }
    }

    private void setValues(League item) {

        if(item._id != 0) {
            mContentValues.put(LeagueColumns._ID, item._id);
        }

        mContentValues.put(LeagueColumns.ID, item.id);

        mContentValues.put(LeagueColumns.NAME, item.name);
    }

    @Override
    public Uri uri() {
        return LeagueColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where The selection to use (can be null).
     */
    public int update(ContentResolver contentResolver, LeagueSelection where) {
        // A null where passes null selection and null arguments to the resolver; the result is the
        // resolver's count of updated rows.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
    }

    /**
     * Each put method writes one column and returns this so calls can be chained.
     */
    public LeagueContentValues putId(long value) {
        mContentValues.put(LeagueColumns.ID, value);
        return this;
    }

    public LeagueContentValues putIdNull() {
        mContentValues.putNull(LeagueColumns.ID);
        return this;
    }

    public LeagueContentValues putName(String value) {
        mContentValues.put(LeagueColumns.NAME, value);
        return this;
    }

    public LeagueContentValues putNameNull() {
        mContentValues.putNull(LeagueColumns.NAME);
        return this;
    }

}

/*
 * Builds the `ContentValues` for a formation row, either from a whole `Formation` or limited to a
 * list of save columns. The fluent put methods add or null single columns. `update` applies the
 * stored values to the formation content URI, using an optional `FormationSelection` as the
 * filter.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

public class FormationContentValues extends AbstractContentValues {
    @Override
    public Uri uri() {
        return FormationColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored in this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where           The selection to use (can be null).
     */
    public int update(ContentResolver contentResolver, FormationSelection where) {
        // With a null `where`, both the selection and its arguments are passed as null.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
    }

    public FormationContentValues() {
        super();
    }

    /**
     * Copies every column from the item, as `setValues` does.
     */
    public FormationContentValues(final Formation item) {
        setValues(item);
    }

    /**
     * Create content values that only hold the columns in the given column list.
     *
     * @param item The Formation the content values belong to.
     * @param saveColumns List of columns to include.
     */
    public FormationContentValues(final Formation item, List<String> saveColumns) {
        // A null column list behaves like the single-argument constructor and copies every column.
        if (saveColumns == null) {
            setValues(item);
        }
        else {
            // The key is written only when the item already has a nonzero `_id` and the list names
            // it. `Formation` treats `_id` 0 as a new row and inserts it, so the database assigns
            // the key.
            if (item._id != 0 && saveColumns.contains(FormationColumns._ID)) {
                mContentValues.put(FormationColumns._ID, item._id);
            }

            // Listed columns are written even when the field is null or zero. Unlisted columns are
            // left out, so an update does not touch them.
            if (saveColumns.contains(FormationColumns.MATCH_ID)) {
                mContentValues.put(FormationColumns.MATCH_ID, item.matchId);
            }
            if (saveColumns.contains(FormationColumns.FORMATION_HOME)) {
                mContentValues.put(FormationColumns.FORMATION_HOME, item.formationHome);
            }
            if (saveColumns.contains(FormationColumns.FORMATION_AWAY)) {
                mContentValues.put(FormationColumns.FORMATION_AWAY, item.formationAway);
            }
        }
    }

    private void setValues(final Formation item) {
        // A zero `_id` is left out so that an insert does not force a key of 0.
        if (item._id != 0) {
            mContentValues.put(FormationColumns._ID, item._id);
        }

        mContentValues.put(FormationColumns.MATCH_ID, item.matchId);
        mContentValues.put(FormationColumns.FORMATION_HOME, item.formationHome);
        mContentValues.put(FormationColumns.FORMATION_AWAY, item.formationAway);
    }

    public FormationContentValues putMatchId(long value) {
        mContentValues.put(FormationColumns.MATCH_ID, value);
        return this;
    }

    /**
     * `putNull` stores an explicit SQL NULL, which clears the column on update, whereas a column
     * that is simply absent leaves the stored value untouched.
     */
    public FormationContentValues putMatchIdNull() {
        mContentValues.putNull(FormationColumns.MATCH_ID);
        return this;
    }

    public FormationContentValues putFormationHome(String value) {
        mContentValues.put(FormationColumns.FORMATION_HOME, value);
        return this;
    }

    public FormationContentValues putFormationHomeNull() {
        mContentValues.putNull(FormationColumns.FORMATION_HOME);
        return this;
    }

    public FormationContentValues putFormationAway(String value) {
        mContentValues.put(FormationColumns.FORMATION_AWAY, value);
        return this;
    }

    public FormationContentValues putFormationAwayNull() {
        mContentValues.putNull(FormationColumns.FORMATION_AWAY);
        return this;
    }

}

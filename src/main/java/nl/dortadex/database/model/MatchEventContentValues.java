/*
 * Wraps the ContentValues of one match_event row for inserts and updates. It is filled either from
 * a MatchEvent (all columns, or only those named in a list) or by chaining the put methods on an
 * empty instance. MatchEvent.addAllContentOperations takes values() from it to build its insert or
 * update operation. The events__id and match__id links are taken from the linked objects' _id and
 * are written as NULL while those objects are unsaved. MatchEvent then sets them with follow-up
 * updates that back-reference the linked rows' inserts.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

/**
 * Content values wrapper for the {@code match_event} table.
 */
public class MatchEventContentValues extends AbstractContentValues {
    @Override
    public Uri uri() {
        return MatchEventColumns.CONTENT_URI;
    }


    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where           The selection to use (can be {@code null}).
     */
    public int update(ContentResolver contentResolver, MatchEventSelection where) {
        // Returns the number of rows changed; a null where passes null selection and arguments, so
        // no filter is sent to the provider.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where != null ? where.args() : null);
    }

    /**
     * Starts empty, for building values with the chained put methods.
     */
    public MatchEventContentValues() {
    }

    public MatchEventContentValues(MatchEvent item) {
        setValues(item);
    }

    /**
     * A null list behaves like setValues. Otherwise only listed columns are written, and an empty
     * list writes nothing. Duplicates in the list are harmless because only contains is checked.
     * _id is written only when it is non-zero and listed. A listed link column is always written,
     * either with the linked _id or as NULL.
     */
    public MatchEventContentValues(MatchEvent item, List<String> columns) {
        if (columns == null) {
            setValues(item);
        } else {
            if (item._id != 0 && columns.contains(MatchEventColumns._ID)) {
                mContentValues.put(MatchEventColumns._ID, item._id);
            }
            if (columns.contains(MatchEventColumns.EVENTS__ID)) {
                if (item.events != null && item.events._id != 0) {
                    mContentValues.put(MatchEventColumns.EVENTS__ID, item.events._id);
                } else {
                    mContentValues.putNull(MatchEventColumns.EVENTS__ID);
                }
            }
            if (columns.contains(MatchEventColumns.ID)) {
                mContentValues.put(MatchEventColumns.ID, item.id);
            }
            if (columns.contains(MatchEventColumns.SORT_ORDER)) {
                mContentValues.put(MatchEventColumns.SORT_ORDER, item.sortOrder);
            }
            if (columns.contains(MatchEventColumns.FORMATTED_MINUTE)) {
                mContentValues.put(MatchEventColumns.FORMATTED_MINUTE, item.formattedMinute);
            }
            if (columns.contains(MatchEventColumns.TYPE)) {
                mContentValues.put(MatchEventColumns.TYPE, item.type);
            }
            if (columns.contains(MatchEventColumns.ACTION)) {
                mContentValues.put(MatchEventColumns.ACTION, item.action);
            }
            if (columns.contains(MatchEventColumns.ICON_URL)) {
                mContentValues.put(MatchEventColumns.ICON_URL, item.iconUrl);
            }
            if (columns.contains(MatchEventColumns.TEAM)) {
                mContentValues.put(MatchEventColumns.TEAM, item.team);
            }
            if (columns.contains(MatchEventColumns.PLAYER1)) {
                mContentValues.put(MatchEventColumns.PLAYER1, item.player1);
            }
            if (columns.contains(MatchEventColumns.PLAYER2)) {
                mContentValues.put(MatchEventColumns.PLAYER2, item.player2);
            }
            if (columns.contains(MatchEventColumns.MATCH__ID)) {
                if (item.match != null && item.match._id != 0) {
                    mContentValues.put(MatchEventColumns.MATCH__ID, item.match._id);
                } else {
                    mContentValues.putNull(MatchEventColumns.MATCH__ID);
                }
            }
        }
    }

    /**
     * _id is left out when it is 0, so an insert lets the database assign one. A link becomes NULL
     * when the related object is absent or unsaved: events with _id 7 gives events__id 7, while a
     * new Lineup with _id 0 gives NULL, which MatchEvent later fills from the Lineup's insert
     * result.
     */
    private void setValues(MatchEvent item) {
        if (item._id != 0) {
            mContentValues.put(MatchEventColumns._ID, item._id);
        }
        if (item.events != null && item.events._id != 0) {
            mContentValues.put(MatchEventColumns.EVENTS__ID, item.events._id);
        } else {
            mContentValues.putNull(MatchEventColumns.EVENTS__ID);
        }
        mContentValues.put(MatchEventColumns.ID, item.id);
        mContentValues.put(MatchEventColumns.SORT_ORDER, item.sortOrder);
        mContentValues.put(MatchEventColumns.FORMATTED_MINUTE, item.formattedMinute);
        mContentValues.put(MatchEventColumns.TYPE, item.type);
        mContentValues.put(MatchEventColumns.ACTION, item.action);
        mContentValues.put(MatchEventColumns.ICON_URL, item.iconUrl);
        mContentValues.put(MatchEventColumns.TEAM, item.team);
        mContentValues.put(MatchEventColumns.PLAYER1, item.player1);
        mContentValues.put(MatchEventColumns.PLAYER2, item.player2);
        if (item.match != null && item.match._id != 0) {
            mContentValues.put(MatchEventColumns.MATCH__ID, item.match._id);
        } else {
            mContentValues.putNull(MatchEventColumns.MATCH__ID);
        }
    }

    /**
     * Reads value._id directly, so a null value throws NullPointerException, and an unsaved Lineup
     * stores 0 rather than the NULL that setValues would write.
     */
    public MatchEventContentValues putEvents(Lineup value) {
        mContentValues.put(MatchEventColumns.EVENTS__ID, value._id);
        return this;
    }

    public MatchEventContentValues putEventsNull() {
        mContentValues.putNull(MatchEventColumns.EVENTS__ID);
        return this;
    }

    /**
     * Sets the id column, which getUniqueSelection in MatchEvent uses as the row's unique key.
     */
    public MatchEventContentValues putId(long value) {
        mContentValues.put(MatchEventColumns.ID, value);
        return this;
    }

    /**
     * Each put...Null method writes an explicit NULL, so an update clears that column; leaving the
     * key out of the values leaves the column unchanged instead.
     */
    public MatchEventContentValues putIdNull() {
        mContentValues.putNull(MatchEventColumns.ID);
        return this;
    }

    public MatchEventContentValues putSortOrder(int value) {
        mContentValues.put(MatchEventColumns.SORT_ORDER, value);
        return this;
    }

    public MatchEventContentValues putSortOrderNull() {
        mContentValues.putNull(MatchEventColumns.SORT_ORDER);
        return this;
    }

    public MatchEventContentValues putFormattedMinute(String value) {
        mContentValues.put(MatchEventColumns.FORMATTED_MINUTE, value);
        return this;
    }

    public MatchEventContentValues putFormattedMinuteNull() {
        mContentValues.putNull(MatchEventColumns.FORMATTED_MINUTE);
        return this;
    }

    public MatchEventContentValues putType(String value) {
        mContentValues.put(MatchEventColumns.TYPE, value);
        return this;
    }

    public MatchEventContentValues putTypeNull() {
        mContentValues.putNull(MatchEventColumns.TYPE);
        return this;
    }

    public MatchEventContentValues putAction(String value) {
        mContentValues.put(MatchEventColumns.ACTION, value);
        return this;
    }

    public MatchEventContentValues putActionNull() {
        mContentValues.putNull(MatchEventColumns.ACTION);
        return this;
    }

    public MatchEventContentValues putIconUrl(String value) {
        mContentValues.put(MatchEventColumns.ICON_URL, value);
        return this;
    }

    public MatchEventContentValues putIconUrlNull() {
        mContentValues.putNull(MatchEventColumns.ICON_URL);
        return this;
    }

    public MatchEventContentValues putTeam(String value) {
        mContentValues.put(MatchEventColumns.TEAM, value);
        return this;
    }

    public MatchEventContentValues putTeamNull() {
        mContentValues.putNull(MatchEventColumns.TEAM);
        return this;
    }

    public MatchEventContentValues putPlayer1(String value) {
        mContentValues.put(MatchEventColumns.PLAYER1, value);
        return this;
    }

    public MatchEventContentValues putPlayer1Null() {
        mContentValues.putNull(MatchEventColumns.PLAYER1);
        return this;
    }

    public MatchEventContentValues putPlayer2(String value) {
        mContentValues.put(MatchEventColumns.PLAYER2, value);
        return this;
    }

    public MatchEventContentValues putPlayer2Null() {
        mContentValues.putNull(MatchEventColumns.PLAYER2);
        return this;
    }

    /**
     * Like putEvents, this needs a non-null Match and stores its _id as given, including 0.
     */
    public MatchEventContentValues putMatch(Match value) {
        mContentValues.put(MatchEventColumns.MATCH__ID, value._id);
        return this;
    }

    public MatchEventContentValues putMatchNull() {
        mContentValues.putNull(MatchEventColumns.MATCH__ID);
        return this;
    }

}

/*
 * Collects column values for one standing_row write, either copied from a StandingRow or set
 * column by column through chained put methods, and applies them with update against a
 * StandingRowSelection. Every value goes into the inherited mContentValues under a bare column
 * name. The linked Standing is stored only as its _id in standing__id. An item _id of 0 is treated
 * as not assigned and left out.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

/**
 * Value holder whose writes go to the standing_row content URI.
 */
public class StandingRowContentValues extends AbstractContentValues {
    @Override
    public Uri uri() {
        return StandingRowColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where           The selection to use (can be null).
     */
    public int update(ContentResolver contentResolver, StandingRowSelection where) {
        // The selection's sel() and args() are passed as a pair, and with no selection both are
        // null, so no filter is given to the provider. Returns the row count reported by
        // ContentResolver.update.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where != null ? where.args() : null);
    }

    /**
     * Starts empty, so only columns later given to a put method are written.
     */
    public StandingRowContentValues() {
        super();
    }

    /**
     * Copies every column of item, with the _id and standing rules of setValues.
     */
    public StandingRowContentValues(StandingRow item) {
        super();
        setValues(item);
    }

    /**
     * Copies only the columns whose bare names appear in includedColumns, such as a list from
     * StandingRowColumns.getColumnsExcluding; table-qualified names match nothing. A null list
     * copies everything, an empty list copies nothing.
     */
    public StandingRowContentValues(StandingRow item, List<String> includedColumns) {
        super();
        if (includedColumns == null) {
            setValues(item);
        } else {
            // _ID is written only when it is both listed and non-zero, so an item with _id 0 never
            // sends an id.
            if (item._id != 0 && includedColumns.contains(StandingRowColumns._ID))
                mContentValues.put(StandingRowColumns._ID, item._id);
            if (includedColumns.contains(StandingRowColumns.POSITION))
                mContentValues.put(StandingRowColumns.POSITION, item.position);
            if (includedColumns.contains(StandingRowColumns.FORMATTED_POSITION))
                mContentValues.put(StandingRowColumns.FORMATTED_POSITION, item.formattedPosition);
            if (includedColumns.contains(StandingRowColumns.CLUB_ID))
                mContentValues.put(StandingRowColumns.CLUB_ID, item.clubId);
            if (includedColumns.contains(StandingRowColumns.CLUB_NAME))
                mContentValues.put(StandingRowColumns.CLUB_NAME, item.clubName);
            if (includedColumns.contains(StandingRowColumns.MATCHES_PLAYED))
                mContentValues.put(StandingRowColumns.MATCHES_PLAYED, item.matchesPlayed);
            if (includedColumns.contains(StandingRowColumns.MATCHES_WON))
                mContentValues.put(StandingRowColumns.MATCHES_WON, item.matchesWon);
            if (includedColumns.contains(StandingRowColumns.MATCHES_LOST))
                mContentValues.put(StandingRowColumns.MATCHES_LOST, item.matchesLost);
            if (includedColumns.contains(StandingRowColumns.MATCHES_DRAWN))
                mContentValues.put(StandingRowColumns.MATCHES_DRAWN, item.matchesDrawn);
            if (includedColumns.contains(StandingRowColumns.GOALS_FOR))
                mContentValues.put(StandingRowColumns.GOALS_FOR, item.goalsFor);
            if (includedColumns.contains(StandingRowColumns.GOALS_AGAINST))
                mContentValues.put(StandingRowColumns.GOALS_AGAINST, item.goalsAgainst);
            if (includedColumns.contains(StandingRowColumns.POINTS))
                mContentValues.put(StandingRowColumns.POINTS, item.points);
            // Once standing__id is listed, a value is always written: the Standing's _id when
            // present and non-zero, otherwise an explicit NULL that clears the link on update.
            if (includedColumns.contains(StandingRowColumns.STANDING__ID)) {
                if (item.standing != null && item.standing._id != 0) {
                    mContentValues.put(StandingRowColumns.STANDING__ID, item.standing._id);
                } else {
                    mContentValues.putNull(StandingRowColumns.STANDING__ID);
                }
            }
        }
    }

    /**
     * Writes every column except _ID, which is skipped when 0, taking values from item as they are
     * with no range checks.
     */
    private void setValues(StandingRow item) {
        if (item._id != 0) mContentValues.put(StandingRowColumns._ID, item._id);
        mContentValues.put(StandingRowColumns.POSITION, item.position);
        mContentValues.put(StandingRowColumns.FORMATTED_POSITION, item.formattedPosition);
        mContentValues.put(StandingRowColumns.CLUB_ID, item.clubId);
        mContentValues.put(StandingRowColumns.CLUB_NAME, item.clubName);
        mContentValues.put(StandingRowColumns.MATCHES_PLAYED, item.matchesPlayed);
        mContentValues.put(StandingRowColumns.MATCHES_WON, item.matchesWon);
        mContentValues.put(StandingRowColumns.MATCHES_LOST, item.matchesLost);
        mContentValues.put(StandingRowColumns.MATCHES_DRAWN, item.matchesDrawn);
        mContentValues.put(StandingRowColumns.GOALS_FOR, item.goalsFor);
        mContentValues.put(StandingRowColumns.GOALS_AGAINST, item.goalsAgainst);
        mContentValues.put(StandingRowColumns.POINTS, item.points);

        // A missing Standing, or one with _id 0, is written as NULL rather than 0, so the row
        // links to no standing in either case.
        if (item.standing != null && item.standing._id != 0) {
            mContentValues.put(StandingRowColumns.STANDING__ID, item.standing._id);
        } else {
            mContentValues.putNull(StandingRowColumns.STANDING__ID);
        }
    }

    /**
     * Each put method overwrites any earlier value for the same column and returns this, so calls
     * can be chained before update.
     */
    public StandingRowContentValues putPosition(int value) {
        mContentValues.put(StandingRowColumns.POSITION, value);
        return this;
    }

    /**
     * A ...Null method stores an explicit NULL, so update clears that column, whereas a column
     * never put is left unchanged by update.
     */
    public StandingRowContentValues putPositionNull() {
        mContentValues.putNull(StandingRowColumns.POSITION);
        return this;
    }

    public StandingRowContentValues putFormattedPosition(String value) {
        mContentValues.put(StandingRowColumns.FORMATTED_POSITION, value);
        return this;
    }

    public StandingRowContentValues putFormattedPositionNull() {
        mContentValues.putNull(StandingRowColumns.FORMATTED_POSITION);
        return this;
    }

    public StandingRowContentValues putClubId(int value) {
        mContentValues.put(StandingRowColumns.CLUB_ID, value);
        return this;
    }

    public StandingRowContentValues putClubIdNull() {
        mContentValues.putNull(StandingRowColumns.CLUB_ID);
        return this;
    }

    public StandingRowContentValues putClubName(String value) {
        mContentValues.put(StandingRowColumns.CLUB_NAME, value);
        return this;
    }

    public StandingRowContentValues putClubNameNull() {
        mContentValues.putNull(StandingRowColumns.CLUB_NAME);
        return this;
    }

    public StandingRowContentValues putMatchesPlayed(int value) {
        mContentValues.put(StandingRowColumns.MATCHES_PLAYED, value);
        return this;
    }

    public StandingRowContentValues putMatchesPlayedNull() {
        mContentValues.putNull(StandingRowColumns.MATCHES_PLAYED);
        return this;
    }

    public StandingRowContentValues putMatchesWon(int value) {
        mContentValues.put(StandingRowColumns.MATCHES_WON, value);
        return this;
    }

    public StandingRowContentValues putMatchesWonNull() {
        mContentValues.putNull(StandingRowColumns.MATCHES_WON);
        return this;
    }

    public StandingRowContentValues putMatchesLost(int value) {
        mContentValues.put(StandingRowColumns.MATCHES_LOST, value);
        return this;
    }

    public StandingRowContentValues putMatchesLostNull() {
        mContentValues.putNull(StandingRowColumns.MATCHES_LOST);
        return this;
    }

    public StandingRowContentValues putMatchesDrawn(int value) {
        mContentValues.put(StandingRowColumns.MATCHES_DRAWN, value);
        return this;
    }

    public StandingRowContentValues putMatchesDrawnNull() {
        mContentValues.putNull(StandingRowColumns.MATCHES_DRAWN);
        return this;
    }

    public StandingRowContentValues putGoalsFor(int value) {
        mContentValues.put(StandingRowColumns.GOALS_FOR, value);
        return this;
    }

    public StandingRowContentValues putGoalsForNull() {
        mContentValues.putNull(StandingRowColumns.GOALS_FOR);
        return this;
    }

    public StandingRowContentValues putGoalsAgainst(int value) {
        mContentValues.put(StandingRowColumns.GOALS_AGAINST, value);
        return this;
    }

    public StandingRowContentValues putGoalsAgainstNull() {
        mContentValues.putNull(StandingRowColumns.GOALS_AGAINST);
        return this;
    }

    public StandingRowContentValues putPoints(int value) {
        mContentValues.put(StandingRowColumns.POINTS, value);
        return this;
    }

    public StandingRowContentValues putPointsNull() {
        mContentValues.putNull(StandingRowColumns.POINTS);
        return this;
    }

    /**
     * value must not be null, since its _id is read directly. The _id goes in as it is, including
     * 0, unlike the constructors, which write NULL in that case. putStandingNull clears the link
     * instead.
     */
    public StandingRowContentValues putStanding(Standing value) {
        mContentValues.put(StandingRowColumns.STANDING__ID, value._id);
        return this;
    }

    public StandingRowContentValues putStandingNull() {
        mContentValues.putNull(StandingRowColumns.STANDING__ID);
        return this;
    }
}

/*
 * Reads standing_row rows from a wrapped Cursor and turns them into StandingRow objects, looking
 * up each column by prefix plus bare name so aliased projections can be read. fromCursor builds
 * one item from the current row. get and getAll move the wrapped cursor, call fromCursor and, when
 * dataLoadDepth is above zero, fetch the linked Standing through Standing.getByDbId with one level
 * less of depth. Closing the wrapped cursor depends on the flag the caller passes.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

/**
 * Cursor wrapper for the {@code standing_row} table.
 */
public class StandingRowCursor extends AbstractCursor<StandingRow> {
    /**
     * Prepended to every column name read, so it must match the projection's alias prefix, e.g.
     * "sr_" with StandingRowColumns.aliasColumnList("sr_"); the empty default reads bare names.
     */
    private String prefix = "";

    private StandingRowSelection selection;

    public StandingRowCursor(Cursor cursor) {
        super(cursor);
    }

    public StandingRowCursor(Cursor cursor, String prefix) {
        super(cursor);
        this.prefix = prefix;
    }

    /**
     * Keeps the empty prefix, so the projection must expose bare column names.
     */
    public StandingRowCursor(Cursor cursor, StandingRowSelection selection) {
        super(cursor);
        this.selection = selection;
    }

    /**
     * Get the {@code position} value.
     */
    public int getPositionVal() {
        // Reads from the current row, so the wrapped cursor must already be on a valid row.
        String name = prefix + StandingRowColumns.POSITION;
        return getIntOrNull(name);
    }

    /**
     * Get the {@code formatted_position} value.
     * Can be {@code null}.
     */
    public String getFormattedPositionVal() {
        String name = prefix + StandingRowColumns.FORMATTED_POSITION;
        return getStringOrNull(name);
    }

    /**
     * Get the {@code club_id} value.
     */
    public int getClubIdVal() {
        String name = prefix + StandingRowColumns.CLUB_ID;
        return getIntOrNull(name);
    }

    /**
     * Get the {@code club_name} value.
     * Can be {@code null}.
     */
    public String getClubNameVal() {
        String name = prefix + StandingRowColumns.CLUB_NAME;
        return getStringOrNull(name);
    }

    /**
     * Get the {@code matches_played} value.
     */
    public int getMatchesPlayedVal() {
        String name = prefix + StandingRowColumns.MATCHES_PLAYED;
        return getIntOrNull(name);
    }

    /**
     * Get the {@code matches_won} value.
     */
    public int getMatchesWonVal() {
        String name = prefix + StandingRowColumns.MATCHES_WON;
        return getIntOrNull(name);
    }

    /**
     * Get the {@code matches_lost} value.
     */
    public int getMatchesLostVal() {
        String name = prefix + StandingRowColumns.MATCHES_LOST;
        return getIntOrNull(name);
    }

    /**
     * Get the {@code matches_drawn} value.
     */
    public int getMatchesDrawnVal() {
        String name = prefix + StandingRowColumns.MATCHES_DRAWN;
        return getIntOrNull(name);
    }

    /**
     * Get the {@code goals_for} value.
     */
    public int getGoalsForVal() {
        String name = prefix + StandingRowColumns.GOALS_FOR;
        return getIntOrNull(name);
    }

    /**
     * Get the {@code goals_against} value.
     */
    public int getGoalsAgainstVal() {
        String name = prefix + StandingRowColumns.GOALS_AGAINST;
        return getIntOrNull(name);
    }

    /**
     * Get the {@code points} value.
     */
    public int getPointsVal() {
        String name = prefix + StandingRowColumns.POINTS;
        return getIntOrNull(name);
    }

    /**
     * Get the {@code standing__id} value.
     */
    public long getStandingDbId() {
        // Returns the raw standing__id foreign key of the current row without loading the
        // Standing.
        return getLongOrNull(prefix + StandingRowColumns.STANDING__ID);
    }

    public StandingRow get() {
        // Reads the row at the current position with depth 0, so no Standing is loaded and no
        // resolver is used, and leaves the cursor open.
        return get(null, getPosition(), false, 0);
    }

    public StandingRow get(ContentResolver contentResolver, int position) {
        // Depth 1 loads the linked Standing, which itself gets depth 0 and loads nothing further.
        return get(contentResolver, position, 1);
    }

    public StandingRow get(ContentResolver contentResolver, int position, int dataLoadDepth) {
        return get(contentResolver, position, false, dataLoadDepth);
    }

    /**
     * Returns null when position is outside the cursor's rows or the row's _id reads 0. Example:
     * with dataLoadDepth 2 and standingDbId 7 it calls Standing.getByDbId(contentResolver, 7, 1),
     * while a standingDbId of 0 or less skips the lookup.
     */
    public StandingRow get(ContentResolver contentResolver, int position, boolean closePrevious, int dataLoadDepth) {
        Cursor wrappedCursor = getWrappedCursor();
        StandingRow item = null;
        if (wrappedCursor.moveToPosition(position)) {
            item = fromCursor();

            if (dataLoadDepth > 0 && item != null && item.standingDbId > 0)
                item.standing = Standing.getByDbId(contentResolver, item.standingDbId, dataLoadDepth - 1);
        }
        // Closes even when the move failed, so after a call with closePrevious true this wrapper
        // cannot be read again.
        if (closePrevious) wrappedCursor.close();
        return item;
    }

    public ArrayList<StandingRow> getAll() {
        return getAll(null, false, 0);
    }

    public ArrayList<StandingRow> getAll(ContentResolver contentResolver, boolean close) {
        return getAll(contentResolver, close, 1);
    }

    public ArrayList<StandingRow> getAll(ContentResolver contentResolver, boolean close, int dataLoadDepth) {
        Cursor wrappedCursor = getWrappedCursor();
        // Sized from getCount; the list gets one entry per row, null for any row whose _id reads
        // 0, and stays empty for an empty cursor.
        ArrayList<StandingRow> list = new ArrayList<>(wrappedCursor.getCount());
        if (wrappedCursor.moveToFirst()) {
            do {
                StandingRow item = fromCursor();
                if (dataLoadDepth > 0 && item != null && item.standingDbId > 0)
                    item.standing = Standing.getByDbId(contentResolver, item.standingDbId, dataLoadDepth - 1);
                list.add(item);
            } while (wrappedCursor.moveToNext());
        }
        // When not closed, the cursor is left past its last row.
        if (close) wrappedCursor.close();
        return list;
    }

    /**
     * Treats an _id of 0 as no row and returns null before reading anything else, otherwise fills
     * every field from the current row. Only standingDbId is set for the link, and the callers
     * fill standing.
     */
    private StandingRow fromCursor() {
        StandingRow item = new StandingRow();
        item._id = getLongOrNull(prefix + StandingRowColumns._ID);
        if (item._id == 0) {
            return null;
        }
        else {
            item.position = getIntOrNull(prefix + StandingRowColumns.POSITION);
            item.formattedPosition = getStringOrNull(prefix + StandingRowColumns.FORMATTED_POSITION);
            item.clubId = getIntOrNull(prefix + StandingRowColumns.CLUB_ID);
            item.clubName = getStringOrNull(prefix + StandingRowColumns.CLUB_NAME);
            item.matchesPlayed = getIntOrNull(prefix + StandingRowColumns.MATCHES_PLAYED);
            item.matchesWon = getIntOrNull(prefix + StandingRowColumns.MATCHES_WON);
            item.matchesLost = getIntOrNull(prefix + StandingRowColumns.MATCHES_LOST);
            item.matchesDrawn = getIntOrNull(prefix + StandingRowColumns.MATCHES_DRAWN);
            item.goalsFor = getIntOrNull(prefix + StandingRowColumns.GOALS_FOR);
            item.goalsAgainst = getIntOrNull(prefix + StandingRowColumns.GOALS_AGAINST);
            item.points = getIntOrNull(prefix + StandingRowColumns.POINTS);
            item.standingDbId = getLongOrNull(prefix + StandingRowColumns.STANDING__ID);
            return item;
        }
    }
}

/*
 * Collects column values for one standing row in the inherited mContentValues map, either copied
 * from a Standing object or set one at a time through the chained put methods. It can then apply
 * those values as an update through the content resolver. Keys are the unqualified names from
 * StandingColumns, so the map can go straight into insert or update operations on the standing
 * URI.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

public class StandingContentValues extends AbstractContentValues {
    @Override
    public Uri uri() {
        return StandingColumns.CONTENT_URI;
    }

    public StandingContentValues() {
        super();
    }

    public StandingContentValues(Standing item) {
        super();
        setValues(item);
    }

    /**
     * A null list copies every field, as setValues does. Otherwise only the listed columns are
     * put, so an update built from this object leaves the other columns unchanged. The id is still
     * skipped when it is 0, even if it is listed.
     */
    public StandingContentValues(Standing item, List<String> columns) {
        super();
        if (columns == null) {
            setValues(item);
        } else {
            if (item._id != 0 && columns.contains(StandingColumns._ID)) mContentValues.put(StandingColumns._ID, item._id);
            if (columns.contains(StandingColumns.LEAGUE_NAME)) mContentValues.put(StandingColumns.LEAGUE_NAME, item.leagueName);
            if (columns.contains(StandingColumns.LEAGUE_ID)) mContentValues.put(StandingColumns.LEAGUE_ID, item.leagueId);
            if (columns.contains(StandingColumns.TITLE)) mContentValues.put(StandingColumns.TITLE, item.title);
            if (columns.contains(StandingColumns.SORT_ORDER)) mContentValues.put(StandingColumns.SORT_ORDER, item.sortOrder);
            if (columns.contains(StandingColumns.FINISHED)) mContentValues.put(StandingColumns.FINISHED, item.finished);
            if (columns.contains(StandingColumns.SEASON_DISPLAY)) mContentValues.put(StandingColumns.SEASON_DISPLAY, item.seasonDisplay);
            if (columns.contains(StandingColumns.SEASON_SORTING)) mContentValues.put(StandingColumns.SEASON_SORTING, item.seasonSorting);
        }
    }

    /**
     * The id is put only when it is nonzero, so an unsaved item (id 0) yields values without _id
     * and an insert lets the database assign one. Every other field is always put, nulls included.
     */
    private void setValues(Standing item) {
        if (item._id != 0) mContentValues.put(StandingColumns._ID, item._id);
        mContentValues.put(StandingColumns.LEAGUE_NAME, item.leagueName);
        mContentValues.put(StandingColumns.LEAGUE_ID, item.leagueId);
        mContentValues.put(StandingColumns.TITLE, item.title);
        mContentValues.put(StandingColumns.SORT_ORDER, item.sortOrder);
        mContentValues.put(StandingColumns.FINISHED, item.finished);
        mContentValues.put(StandingColumns.SEASON_DISPLAY, item.seasonDisplay);
        mContentValues.put(StandingColumns.SEASON_SORTING, item.seasonSorting);
    }


    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where The selection to use (can be {@code null}).
     */
    public int update(ContentResolver contentResolver, StandingSelection where) {
        // A null where passes null for both the selection and its arguments. Otherwise both come
        // from the same StandingSelection, so placeholders and values stay matched. The result is
        // the row count returned by ContentResolver.update.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
    }

    /**
     * League name of the standing.
     */
    public StandingContentValues putLeagueName(String value) {
        mContentValues.put(StandingColumns.LEAGUE_NAME, value);
        // Returning this lets calls chain, e.g. new
        // StandingContentValues().putTitle(t).putSortOrder(2).update(resolver, where).
        return this;
    }

    /**
     * The Null variants store an explicit SQL NULL. Leaving a key out is different: during an
     * update the column then keeps its current value.
     */
    public StandingContentValues putLeagueNameNull() {
        mContentValues.putNull(StandingColumns.LEAGUE_NAME);
        return this;
    }

    /**
     * Id of the league this standing is for.
     */
    public StandingContentValues putLeagueId(int value) {
        mContentValues.put(StandingColumns.LEAGUE_ID, value);
        return this;
    }

    public StandingContentValues putLeagueIdNull() {
        mContentValues.putNull(StandingColumns.LEAGUE_ID);
        return this;
    }

    /**
     * Title of the standing.
     */
    public StandingContentValues putTitle(String value) {
        mContentValues.put(StandingColumns.TITLE, value);
        return this;
    }

    public StandingContentValues putTitleNull() {
        mContentValues.putNull(StandingColumns.TITLE);
        return this;
    }

    /**
     * Sort order of the standing.
     */
    public StandingContentValues putSortOrder(int value) {
        mContentValues.put(StandingColumns.SORT_ORDER, value);
        return this;
    }

    public StandingContentValues putSortOrderNull() {
        mContentValues.putNull(StandingColumns.SORT_ORDER);
        return this;
    }

    /**
     * True if the season is finished.
     */
    public StandingContentValues putFinished(boolean value) {
        mContentValues.put(StandingColumns.FINISHED, value);
        return this;
    }

    public StandingContentValues putFinishedNull() {
        mContentValues.putNull(StandingColumns.FINISHED);
        return this;
    }

    /**
     * Display string for the season.
     */
    public StandingContentValues putSeasonDisplay(String value) {
        mContentValues.put(StandingColumns.SEASON_DISPLAY, value);
        return this;
    }

    public StandingContentValues putSeasonDisplayNull() {
        mContentValues.putNull(StandingColumns.SEASON_DISPLAY);
        return this;
    }

    /**
     * Sorting value of the season.
     */
    public StandingContentValues putSeasonSorting(String value) {
        mContentValues.put(StandingColumns.SEASON_SORTING, value);
        return this;
    }

    public StandingContentValues putSeasonSortingNull() {
        mContentValues.putNull(StandingColumns.SEASON_SORTING);
        return this;
    }
}

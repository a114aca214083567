/*
 * Wraps a database cursor over formation rows and turns each row into a Formation, optionally
 * loading the row's home and away Lineup lists by running one further LineupSelection query per
 * list. Column names are read as prefix plus column name, so the same code can read prefixed
 * columns when a prefix is given. The recursion depth passed to get or getAll sets how many
 * relation levels are loaded: each level passes depth minus one to the Lineup cursors, and zero
 * stops the extra queries. A FormationSelection handed to the constructor supplies optional lineup
 * filters, projections and sort orders for those sub-queries.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

public class FormationCursor extends AbstractCursor<Formation> {
    /**
     * Prepended to every column name read; stays empty unless the two-argument String constructor
     * sets it.
     */
    private String prefix = "";
    /**
     * Source of the optional lineup sub-selections; null means each lineup list is loaded with an
     * unfiltered LineupSelection restricted only by the formation id.
     */
    private FormationSelection selection;

    public FormationCursor(Cursor cursor) {
        super(cursor);
    }

    public FormationCursor(Cursor cursor, String tablePrefix) {
        super(cursor);
        prefix = tablePrefix;
    }

    /**
     * Used by FormationSelection.query, which passes itself so its lineup sub-selections apply
     * when rows are expanded; the prefix stays empty here.
     */
    public FormationCursor(Cursor cursor, FormationSelection formationSelection) {
        super(cursor);
        selection = formationSelection;
    }

    public long getMatchIdVal() {
        String columnName = prefix + "match_id";
        return getLongOrNull(columnName);
    }

    public String getFormationHomeVal() {
        String columnName = prefix + "formation_home";
        return getStringOrNull(columnName);
    }

    public String getFormationAwayVal() {
        String columnName = prefix + "formation_away";
        return getStringOrNull(columnName);
    }

    /**
     * Reads the current row with depth 0 and no resolver, so no lineup query runs and the cursor
     * stays open.
     */
    public Formation get() {
        return get(null, getPosition(), false, 0);
    }

    public Formation get(ContentResolver contentResolver, int position) {
        return get(contentResolver, position, 1);
    }

    public Formation get(ContentResolver contentResolver, int position, int recursionDepth) {
        return get(contentResolver, position, false, recursionDepth);
    }

    /**
     * Moves the wrapped cursor to position and builds the model; if the move fails the result is
     * null, and if close is set the cursor is closed in either case. With depth 1 the formation
     * and both lineup lists are loaded, and the lineups themselves get depth 0.
     */
    public Formation get(ContentResolver contentResolver, int position, boolean close, int recursionDepth) {
        Cursor c = getWrappedCursor();
        Formation res = null;
        if (c.moveToPosition(position)) {
            res = fromCursor();

            // A positive depth needs a non-null contentResolver, because the lineup queries run
            // through it.
            if (res != null && recursionDepth > 0) {
                if (selection != null && selection.getLineupHomeSelection() != null) {
                    // The stored home sub-selection is copied and restricted to this formation's
                    // _id.
                    LineupSelection subSel = new LineupSelection(selection.getLineupHomeSelection());
                    // An id clause on an empty selection would start with a stray AND, so and() is
                    // used only when clauses already exist.
                    if (!subSel.sel().isEmpty()) {
                        subSel.and().lineup_home(res._id);
                    } else {
                        subSel.lineup_home(res._id);
                    }
                    // Each sub-cursor is read with close set to true, so it is closed once its
                    // lineups are built.
                    res.lineupHome = subSel
                            .query(contentResolver,
                                    selection.getLineupHomeProjection(),
                                    selection.getLineupHomeSortOrder())
                            .getAll(contentResolver, true, recursionDepth - 1);
                } else {
                    // Without a stored sub-selection, all lineups whose lineup_home equals this
                    // formation's _id are queried with the default projection and order.
                    res.lineupHome = new LineupSelection()
                            .lineup_home(res._id)
                            .query(contentResolver)
                            .getAll(contentResolver, true, recursionDepth - 1);
                }

                if (selection != null && selection.getLineupAwaySelection() != null) {
                    LineupSelection subSel = new LineupSelection(selection.getLineupAwaySelection());
                    if (!subSel.sel().isEmpty()) {
                        subSel.and().lineup_away(res._id);
                    } else {
                        subSel.lineup_away(res._id);
                    }
                    res.lineupAway = subSel
                            .query(contentResolver,
                                    selection.getLineupAwayProjection(),
                                    selection.getLineupAwaySortOrder())
                            .getAll(contentResolver, true, recursionDepth - 1);
                } else {
                    res.lineupAway = new LineupSelection()
                            .lineup_away(res._id)
                            .query(contentResolver)
                            .getAll(contentResolver, true, recursionDepth - 1);
                }
            }
        }

        // Closing is left to the caller unless close is set, which lets the same cursor be read
        // again.
        if (close) {
            c.close();
        }
        return res;
    }

    /**
     * Reads every row with depth 0 and no resolver, so lineups stay unloaded and the cursor stays
     * open.
     */
    public ArrayList<Formation> getAll() {
        return getAll(null, false, 0);
    }

    public ArrayList<Formation> getAll(ContentResolver contentResolver, boolean closeCursor) {
        return getAll(contentResolver, closeCursor, 1);
    }

    public ArrayList<Formation> getAll(ContentResolver contentResolver, boolean closeCursor, int recursionDepth) {
        Cursor c = getWrappedCursor();
        // Sized to the row count; starts at the first row and walks forward until moveToNext
        // fails, so an empty cursor yields an empty list.
        ArrayList<Formation> res = new ArrayList(c.getCount());
        if (c.moveToFirst()) {
            do {
                Formation item = fromCursor();
                // A null item from a zero _id loads no lineups.
                if (item != null && recursionDepth > 0) {
                    if (selection != null && selection.getLineupHomeSelection() != null) {
                        LineupSelection subSel = new LineupSelection(selection.getLineupHomeSelection());
                        if (!subSel.sel().isEmpty()) {
                            subSel.and().lineup_home(item._id);
                        } else {
                            subSel.lineup_home(item._id);
                        }

                        item.lineupHome = subSel
                                .query(contentResolver,
                                        selection.getLineupHomeProjection(),
                                        selection.getLineupHomeSortOrder())
                                .getAll(contentResolver, true, recursionDepth - 1);
                    } else {
                        item.lineupHome = new LineupSelection()
                                .lineup_home(item._id)
                                .query(contentResolver)
                                .getAll(contentResolver, true, recursionDepth - 1);
                    }

                    if (selection != null && selection.getLineupAwaySelection() != null) {
                        LineupSelection subSel = new LineupSelection(selection.getLineupAwaySelection());
                        if (!subSel.sel().isEmpty()) {
                            subSel.and().lineup_away(item._id);
                        } else {
                            subSel.lineup_away(item._id);
                        }

                        item.lineupAway = subSel
                                .query(contentResolver,
                                        selection.getLineupAwayProjection(),
                                        selection.getLineupAwaySortOrder())
                                .getAll(contentResolver, true, recursionDepth - 1);
                    } else {
                        item.lineupAway = new LineupSelection()
                                .lineup_away(item._id)
                                .query(contentResolver)
                                .getAll(contentResolver, true, recursionDepth - 1);
                    }
                }

                // Rows with a zero _id are added as null entries, so the list length always equals
                // the row count.
                res.add(item);
            } while (c.moveToNext());
        }

        if (closeCursor) {
            c.close();
        }
        return res;
    }

    /**
     * Builds a model from the current row; a zero _id makes it return null before the other
     * columns are read.
     */
    private Formation fromCursor() {
        Formation model = new Formation();
        model._id = getLongOrNull(prefix + "_id");

        if (model._id == 0) {
            return null;
        }

        model.matchId = getLongOrNull(prefix + "match_id");
        model.formationHome = getStringOrNull(prefix + "formation_home");
        model.formationAway = getStringOrNull(prefix + "formation_away");
        return model;
    }


}

/*
 * Builds the WHERE clause and arguments for formation queries and runs them through a
 * ContentResolver, returning a FormationCursor that keeps a reference to this selection. Each
 * filter method qualifies its column with a table name, by default prefix plus "formation.", and
 * adds an equals, not-equals or LIKE clause. The selection also stores optional LineupSelection
 * objects with their projection and sort order for the home and away lineups; the cursor reads
 * these when it loads lineups for each formation row. Builder methods return this so calls can be
 * chained.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

public class FormationSelection extends AbstractSelection<FormationSelection> {
    private String prefix = "";
    private String tableName;
    /**
     * Defaults to the formation content URI; setUri replaces it, and query always uses the current
     * value.
     */
    private Uri uri = FormationColumns.CONTENT_URI;

    private LineupSelection lineupHomeSelection;
    /**
     * Empty string, not null, is the default sort order passed to lineup sub-queries.
     */
    private String lineupHomeSortOrder = "";
    private String[] lineupHomeProjection;

    private LineupSelection lineupAwaySelection;
    private String lineupAwaySortOrder = "";
    private String[] lineupAwayProjection;

    public FormationSelection() {
        super();
    }

    public FormationSelection(String prefix) {
        super();
        this.prefix = prefix;
    }

    /**
     * Copies the clauses through the base copy constructor and deep-copies each lineup
     * sub-selection, so adding clauses to the copy leaves the source unchanged; projection arrays
     * are shared by reference.
     */
    public FormationSelection(FormationSelection sel) {
        super(sel);
        this.prefix = sel.prefix;
        this.tableName = sel.tableName;
        this.uri = sel.uri;
        if (sel.lineupHomeSelection != null) {
            this.lineupHomeSelection = new LineupSelection(sel.lineupHomeSelection);
            this.lineupHomeSortOrder = sel.lineupHomeSortOrder;
            this.lineupHomeProjection = sel.lineupHomeProjection;
        }
        if (sel.lineupAwaySelection != null) {
            this.lineupAwaySelection = new LineupSelection(sel.lineupAwaySelection);
            this.lineupAwaySortOrder = sel.lineupAwaySortOrder;
            this.lineupAwayProjection = sel.lineupAwayProjection;
        }
    }

    /**
     * Appends the dot itself, so setTableName("f") makes the id column "f._id".
     */
    public FormationSelection setTableName(String tableName) {
        this.tableName = tableName + ".";
        return this;
    }

    public LineupSelection createLineupHomeSelection() {
        return createLineupHomeSelection(LineupColumns.FULL_PROJECTION, "");
    }

    public LineupSelection createLineupHomeSelection(String sortOrder) {
        return createLineupHomeSelection(LineupColumns.FULL_PROJECTION, sortOrder);
    }

    public LineupSelection createLineupHomeSelection(String[] projection) {
        return createLineupHomeSelection(projection, "");
    }

    /**
     * Replaces any earlier home sub-selection and returns the new empty one for the caller to
     * fill; its clauses are combined with the formation id when the cursor loads lineups.
     */
    public LineupSelection createLineupHomeSelection(String[] projection, String sortOrder) {
        lineupHomeSelection = new LineupSelection();
        this.lineupHomeSortOrder = sortOrder;
        this.lineupHomeProjection = projection;
        return lineupHomeSelection;
    }

    public LineupSelection getLineupHomeSelection() {
        return lineupHomeSelection;
    }

    public String getLineupHomeSortOrder() {
        return lineupHomeSortOrder;
    }

    public String[] getLineupHomeProjection() {
        return lineupHomeProjection;
    }


    public LineupSelection createLineupAwaySelection() {
        return createLineupAwaySelection(LineupColumns.FULL_PROJECTION, "");
    }

    public LineupSelection createLineupAwaySelection(String sortOrder) {
        return createLineupAwaySelection(LineupColumns.FULL_PROJECTION, sortOrder);
    }

    public LineupSelection createLineupAwaySelection(String[] projection) {
        return createLineupAwaySelection(projection, "");
    }

    public LineupSelection createLineupAwaySelection(String[] projection, String sortOrder) {
        lineupAwaySelection = new LineupSelection();
        this.lineupAwaySortOrder = sortOrder;
        this.lineupAwayProjection = projection;
        return lineupAwaySelection;
    }

    public LineupSelection getLineupAwaySelection() {
        return lineupAwaySelection;
    }

    public String getLineupAwaySortOrder() {
        return lineupAwaySortOrder;
    }

    public String[] getLineupAwayProjection() {
        return lineupAwayProjection;
    }


    /**
     * With prefix "m_" and no table name set, columns become "m_formation.match_id" and the like.
     */
    private String getTableName() {
        return (tableName == null) ? (prefix + "formation.") : tableName;
    }

    public FormationSelection setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    /**
     * Returns null when the resolver returns null; otherwise the cursor is linked to this
     * selection so the lineup sub-selections apply.
     */
    public FormationCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        return cursor == null ? null : new FormationCursor(cursor, this);
    }

    public FormationCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    /**
     * Uses the full formation projection and the provider's default order.
     */
    public FormationCursor query(ContentResolver contentResolver) {
        return query(contentResolver, FormationColumns.FULL_PROJECTION, null);
    }


    @Override
    public FormationSelection _id(long... value) {
        addEquals(getTableName() + "_id", toObjectArray(value));
        return this;
    }

    public FormationSelection matchId(long... value) {
        addEquals(getTableName() + "match_id", toObjectArray(value));
        return this;
    }

    public FormationSelection matchIdNot(long... value) {
        addNotEquals(getTableName() + "match_id", toObjectArray(value));
        return this;
    }

    public FormationSelection formationHome(String... value) {
        addEquals(getTableName() + "formation_home", value);
        return this;
    }

    public FormationSelection formationHomeNot(String... value) {
        addNotEquals(getTableName() + "formation_home", value);
        return this;
    }

    public FormationSelection formationHomeLike(String... value) {
        addLike(getTableName() + "formation_home", value);
        return this;
    }

    public FormationSelection formationAway(String... value) {
        addEquals(getTableName() + "formation_away", value);
        return this;
    }

    public FormationSelection formationAwayNot(String... value) {
        addNotEquals(getTableName() + "formation_away", value);
        return this;
    }

    public FormationSelection formationAwayLike(String... value) {
        addLike(getTableName() + "formation_away", value);
        return this;
    }

}

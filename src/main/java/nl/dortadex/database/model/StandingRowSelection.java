/*
 * Builds filters on standing_row columns through chained calls and runs them as a ContentResolver
 * query, wrapping the result in a StandingRowCursor. Each filter method qualifies its column with
 * getTableName() at the moment it is called and passes it to the inherited addEquals, addNotEquals
 * or addLike. query reads the collected clause back through sel() and args(). The qualifier comes
 * from setTableName when one was given, otherwise from prefix plus the table name.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

/**
 * Selection for the {@code standing_row} table.
 */
public class StandingRowSelection extends AbstractSelection<StandingRowSelection> {
    /**
     * Prepended to standing_row in the default qualifier, e.g. prefix "a_" gives
     * "a_standing_row.position".
     */
    private String prefix = "";
    private Uri uri = StandingRowColumns.CONTENT_URI;
    private StandingSelection standingSelection;

    /**
     * Null until setTableName is called, then stored with its trailing dot so getTableName returns
     * it unchanged.
     */
    private String tableName;

    public StandingRowSelection() {
        super();
    }

    public StandingRowSelection(String prefix) {
        super();
        this.prefix = prefix;
    }

    /**
     * Copies prefix, table name and URI along with the base filters, and rebuilds any nested
     * standing selection as a new StandingSelection instead of sharing it.
     */
    public StandingRowSelection(StandingRowSelection other) {
        super(other);

        prefix = other.prefix;
        tableName = other.tableName;
        uri = other.uri;

        if (other.standingSelection != null) {
            this.standingSelection = new StandingSelection(other.standingSelection);
        }
    }

    /**
     * Replaces the prefix-based qualifier; setTableName("sr") makes later filters use
     * "sr.position", while filters added before the call keep their old name.
     */
    public StandingRowSelection setTableName(String tableName) {
        this.tableName = tableName + ".";
        return this;
    }

    private String getTableName() {
        return tableName == null ? prefix + StandingRowColumns.TABLE_NAME + "." : tableName;
    }

    /**
     * Changes the URI that uri() returns and query uses; column qualifiers are unaffected.
     */
    public StandingRowSelection setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    public StandingRowCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        // sel() and args() reflect only the filters added so far, so every filter has to be set
        // before querying.
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        // Returns null when the resolver returns no cursor; the wrapper keeps an empty prefix, so
        // it reads bare column names.
        return cursor == null ? null : new StandingRowCursor(cursor, this);
    }

    public StandingRowCursor query(ContentResolver contentResolver, String[] projection) {
        // Passes no sort order, so ordering is left to the provider.
        return query(contentResolver, projection, null);
    }

    public StandingRowCursor query(ContentResolver contentResolver) {
        // Requests all thirteen table-qualified columns from FULL_PROJECTION.
        return query(contentResolver, StandingRowColumns.FULL_PROJECTION, null);
    }

    @Override
    public StandingRowSelection _id(long... value) {
        // toObjectArray boxes the primitive values before they are added as equality filters on
        // the qualified column.
        addEquals(getTableName() + StandingRowColumns._ID, toObjectArray(value));
        return this;
    }

    public StandingRowSelection position(int... value) {
        addEquals(getTableName() + StandingRowColumns.POSITION, toObjectArray(value));
        return this;
    }

    public StandingRowSelection positionNot(int... value) {
        // Not variants add inequality filters on the same qualified column.
        addNotEquals(getTableName() + StandingRowColumns.POSITION, toObjectArray(value));
        return this;
    }

    public StandingRowSelection formattedPosition(String... value) {
        // String values need no boxing and go to the base filter as given.
        addEquals(getTableName() + StandingRowColumns.FORMATTED_POSITION, value);
        return this;
    }

    public StandingRowSelection formattedPositionNot(String... value) {
        addNotEquals(getTableName() + StandingRowColumns.FORMATTED_POSITION, value);
        return this;
    }

    public StandingRowSelection formattedPositionLike(String... value) {
        // The values go to addLike unchanged, for a LIKE match on the qualified column.
        addLike(getTableName() + StandingRowColumns.FORMATTED_POSITION, value);
        return this;
    }

    public StandingRowSelection clubId(int... value) {
        addEquals(getTableName() + StandingRowColumns.CLUB_ID, toObjectArray(value));
        return this;
    }

    public StandingRowSelection clubIdNot(int... value) {
        addNotEquals(getTableName() + StandingRowColumns.CLUB_ID, toObjectArray(value));
        return this;
    }

    public StandingRowSelection clubName(String... value) {
        addEquals(getTableName() + StandingRowColumns.CLUB_NAME, value);
        return this;
    }

    public StandingRowSelection clubNameNot(String... value) {
        addNotEquals(getTableName() + StandingRowColumns.CLUB_NAME, value);
        return this;
    }

    public StandingRowSelection clubNameLike(String... value) {
        addLike(getTableName() + StandingRowColumns.CLUB_NAME, value);
        return this;
    }

    public StandingRowSelection matchesPlayed(int... value) {
        addEquals(getTableName() + StandingRowColumns.MATCHES_PLAYED, toObjectArray(value));
        return this;
    }

    public StandingRowSelection matchesPlayedNot(int... value) {
        addNotEquals(getTableName() + StandingRowColumns.MATCHES_PLAYED, toObjectArray(value));
        return this;
    }

    public StandingRowSelection matchesWon(int... value) {
        addEquals(getTableName() + StandingRowColumns.MATCHES_WON, toObjectArray(value));
        return this;
    }

    public StandingRowSelection matchesWonNot(int... value) {
        addNotEquals(getTableName() + StandingRowColumns.MATCHES_WON, toObjectArray(value));
        return this;
    }

    public StandingRowSelection matchesLost(int... value) {
        addEquals(getTableName() + StandingRowColumns.MATCHES_LOST, toObjectArray(value));
        return this;
    }

    public StandingRowSelection matchesLostNot(int... value) {
        addNotEquals(getTableName() + StandingRowColumns.MATCHES_LOST, toObjectArray(value));
        return this;
    }

    public StandingRowSelection matchesDrawn(int... value) {
        addEquals(getTableName() + StandingRowColumns.MATCHES_DRAWN, toObjectArray(value));
        return this;
    }

    public StandingRowSelection matchesDrawnNot(int... value) {
        addNotEquals(getTableName() + StandingRowColumns.MATCHES_DRAWN, toObjectArray(value));
        return this;
    }

    public StandingRowSelection goalsFor(int... value) {
        addEquals(getTableName() + StandingRowColumns.GOALS_FOR, toObjectArray(value));
        return this;
    }

    public StandingRowSelection goalsForNot(int... value) {
        addNotEquals(getTableName() + StandingRowColumns.GOALS_FOR, toObjectArray(value));
        return this;
    }

    public StandingRowSelection goalsAgainst(int... value) {
        addEquals(getTableName() + StandingRowColumns.GOALS_AGAINST, toObjectArray(value));
        return this;
    }

    public StandingRowSelection goalsAgainstNot(int... value) {
        addNotEquals(getTableName() + StandingRowColumns.GOALS_AGAINST, toObjectArray(value));
        return this;
    }

    public StandingRowSelection points(int... value) {
        addEquals(getTableName() + StandingRowColumns.POINTS, toObjectArray(value));
        return this;
    }

    public StandingRowSelection pointsNot(int... value) {
        addNotEquals(getTableName() + StandingRowColumns.POINTS, toObjectArray(value));
        return this;
    }

    public StandingRowSelection standing(long... value) {
        // Filters on the standing__id foreign key by Standing _id values rather than by Standing
        // objects.
        addEquals(getTableName() + StandingRowColumns.STANDING__ID, toObjectArray(value));
        return this;
    }

    public StandingRowSelection standingNot(long... value) {
        addNotEquals(getTableName() + StandingRowColumns.STANDING__ID, toObjectArray(value));
        return this;
    }
}

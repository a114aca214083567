package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

/**
 * Builds WHERE clauses for the home table, with optional prefix, table alias and URI override for
 * joined queries.
 */
public class HomeSelection extends AbstractSelection<HomeSelection> {

    private String prefix = "";
    private Uri uri = HomeColumns.CONTENT_URI;
    private String tableName;
    private MatchSelection currentMatchSelection;

    public HomeSelection() {
    }

    public HomeSelection(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Copies the prefix, table name and a new copy of the nested match selection, but not a URI
     * set with setUri; the copy uses the default URI.
     */
    public HomeSelection(HomeSelection other) {
        super(other);
        this.prefix = other.prefix;
        this.tableName = other.tableName;
        this.uri = other.uri;
        if (other.currentMatchSelection != null) {
            this.currentMatchSelection = new MatchSelection(other.currentMatchSelection);
        }
    }

    public HomeSelection setTableName(String tableName) {
        // The trailing dot is added here, so callers pass the bare alias, e.g. "h" gives "h.id".
        this.tableName = tableName + ".";
        return this;
    }

    private String getTableName() {
        // Without an explicit table name, columns are qualified as prefix + "home.", e.g.
        // "home._id".
        return tableName == null ? prefix + HomeColumns.TABLE_NAME + "." : tableName;
    }

    public HomeSelection setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      The projection to use, or null for the default (all columns).
     * @param sortOrder       How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself), or null.
     * @return A HomeCursor object, which is positioned before the first entry, or null
     */
    public HomeCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        // Returns null when the resolver returns no cursor, so callers must check for null.
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        if (cursor == null) {
            return null;
        }
        return new HomeCursor(cursor, this);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      The projection to use, or null for the default (all columns).
     * @return A HomeCursor object, which is positioned before the first entry, or null
     */
    public HomeCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @return A HomeCursor object, which is positioned before the first entry, or null
     */
    public HomeCursor query(ContentResolver contentResolver) {
        // Uses the table-qualified FULL_PROJECTION instead of null, unlike the overloads given a
        // projection.
        return query(contentResolver, HomeColumns.FULL_PROJECTION, null);
    }


    @Override
    public HomeSelection _id(long... value) {
        // Several values make an equals-any-of test against the qualified _id column.
        addEquals(getTableName() + HomeColumns._ID, toObjectArray(value));
        return this;
    }

    public HomeSelection id(long... value) {
        addEquals(getTableName() + HomeColumns.ID, toObjectArray(value));
        return this;
    }

    public HomeSelection idNot(long... value) {
        addNotEquals(getTableName() + HomeColumns.ID, toObjectArray(value));
        return this;
    }


    public HomeSelection currentMatch(long... value) {
        addEquals(getTableName() + HomeColumns.CURRENT_MATCH__ID, toObjectArray(value));
        return this;
    }

    public HomeSelection currentMatchNot(long... value) {
        addNotEquals(getTableName() + HomeColumns.CURRENT_MATCH__ID, toObjectArray(value));
        return this;
    }

    public HomeSelection currentRound(int... value) {
        addEquals(getTableName() + HomeColumns.CURRENT_ROUND, toObjectArray(value));
        return this;
    }

    public HomeSelection currentRoundNot(int... value) {
        addNotEquals(getTableName() + HomeColumns.CURRENT_ROUND, toObjectArray(value));
        return this;
    }

}

/*
 * Builds a selection for league rows through chained condition methods and runs it as a query that
 * returns a LeagueCursor. Each condition names its column qualified by a table name, taken from
 * setTableName or else from prefix plus "league.", and the condition text and arguments are kept
 * by the base class and read back through sel() and args(). The target URI defaults to the league
 * content URI and can be replaced with setUri.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

public class LeagueSelection extends AbstractSelection<LeagueSelection> {

    private String prefix = "";
    private Uri uri = LeagueColumns.CONTENT_URI;
    private String tableName;

    public LeagueSelection() {
        super();
    }

    public LeagueSelection(String tablePrefix) {
        prefix = tablePrefix;
    }

    /**
     * Copies the base-class state plus prefix, table name and URI, so the copy queries the same
     * target.
     */
    public LeagueSelection(LeagueSelection selection) {
        super(selection);
        prefix = selection.prefix;
        tableName = selection.tableName;
        uri = selection.uri;
    }

    public LeagueSelection setTableName(String name) {
        // The dot is appended here, so pass the bare name: setTableName("l") makes conditions on
        // "l.name".
        tableName = name + ".";
        return this;
    }

    private String getTableName() {
        // Example: with no table name and an empty prefix the name column becomes "league.name";
        // with prefix "x_" it becomes "x_league.name".
        return tableName == null ? prefix + LeagueColumns.TABLE_NAME + "." : tableName;
    }

    public LeagueSelection setUri(Uri setUri) {
        uri = setUri;
        return this;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    public LeagueCursor query(ContentResolver contentResolver, String[] projection, String orderBy) {
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), orderBy);
        // Returns null when the resolver yields no cursor; the new cursor gets this selection but
        // no column prefix.
        return cursor == null ? null : new LeagueCursor(cursor, this);
    }

    public LeagueCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    public LeagueCursor query(ContentResolver contentResolver) {
        // Without a projection argument every league column is requested.
        return query(contentResolver, LeagueColumns.FULL_PROJECTION, null);
    }

    @Override
    public LeagueSelection _id(long... value) {
        addEquals(getTableName() + LeagueColumns._ID, toObjectArray(value));
        return this;
    }

    public LeagueSelection id(long... value) {
        // Long arguments are boxed through toObjectArray before being handed to the base class.
        addEquals(getTableName() + LeagueColumns.ID, toObjectArray(value));
        return this;
    }

    public LeagueSelection idNot(long... value) {
        addNotEquals(getTableName() + LeagueColumns.ID, toObjectArray(value));
        return this;
    }

    public LeagueSelection name(String... value) {
        addEquals(getTableName() + LeagueColumns.NAME, value);
        return this;
    }

    public LeagueSelection nameNot(String... value) {
        addNotEquals(getTableName() + LeagueColumns.NAME, value);
        return this;
    }

    public LeagueSelection nameLike(String... value) {
        addLike(getTableName() + LeagueColumns.NAME, value);
        return this;
    }

}

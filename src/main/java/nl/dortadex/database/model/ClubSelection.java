/*
 * Builds a filter on club rows by chaining column conditions, then runs it through a
 * `ContentResolver`. Each filter method qualifies its column name with `getTableName()` and passes
 * the values to the `addEquals`, `addNotEquals` or `addLike` helpers inherited from
 * `AbstractSelection`. `query` then hands the accumulated `sel()` and `args()` to the resolver and
 * wraps the cursor in a `ClubCursor`. The qualifier is read when each condition is added, so
 * `setTableName` must be called before the filter methods it should affect.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

public class ClubSelection extends AbstractSelection<ClubSelection> {

    private Uri uri = ClubColumns.CONTENT_URI;

    private String prefix = "";

    private String tableName;

    public ClubSelection() {
        super();
    }

    /**
     * The prefix goes in front of the default table qualifier, so prefix "m_" makes the name
     * filter target "m_club.name".
     */
    public ClubSelection(String prefix) {
        super();
        this.prefix = prefix;
    }

    /**
     * Copies the inherited conditions through `super(copy)` and then the three local settings, so
     * the copy queries the same URI with the same qualifier.
     */
    public ClubSelection(ClubSelection copy) {
        super(copy);
        this.prefix = copy.prefix;
        this.tableName = copy.tableName;
        this.uri = copy.uri;
    }

    /**
     * The dot is appended here, so passing "t" gives columns such as "t.name". Once set, this
     * value replaces the prefix-based qualifier entirely.
     */
    public ClubSelection setTableName(String tableName) {
        this.tableName = tableName + ".";
        return this;
    }

    private String getTableName() {
        return tableName == null ? (prefix + "club.") : tableName;
    }

    public ClubSelection setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    public ClubCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        // A null cursor from the resolver is returned as null instead of being wrapped, so callers
        // must check for it.
        return cursor == null ? null : new ClubCursor(cursor, this);
    }

    public ClubCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    /**
     * Uses the full club projection and passes a null sort order.
     */
    public ClubCursor query(ContentResolver contentResolver) {
        return query(contentResolver, ClubColumns.FULL_PROJECTION);
    }

    /**
     * Targets the "_id" row key column, while `id` below targets the separate "id" column.
     * `toObjectArray` turns the long varargs into the object array the add helpers take.
     */
    @Override
    public ClubSelection _id(long... value) {
        addEquals(getTableName() + "_id", toObjectArray(value));
        return this;
    }

    public ClubSelection id(long... value) {
        addEquals(getTableName() + "id", toObjectArray(value));
        return this;
    }

    public ClubSelection idNot(long... value) {
        addNotEquals(getTableName() + "id", toObjectArray(value));
        return this;
    }

    public ClubSelection name(String... value) {
        addEquals(getTableName() + "name", value);
        return this;
    }

    public ClubSelection nameNot(String... value) {
        addNotEquals(getTableName() + "name", value);
        return this;
    }

    public ClubSelection nameLike(String... value) {
        addLike(getTableName() + "name", value);
        return this;
    }

    public ClubSelection iconUrl(String... value) {
        addEquals(getTableName() + "icon_url", value);
        return this;
    }

    public ClubSelection iconUrlNot(String... value) {
        addNotEquals(getTableName() + "icon_url", value);
        return this;
    }

    public ClubSelection iconUrlLike(String... value) {
        addLike(getTableName() + "icon_url", value);
        return this;
    }

    public ClubSelection shortName(String... value) {
        addEquals(getTableName() + "short_name", value);
        return this;
    }

    public ClubSelection shortNameNot(String... value) {
        addNotEquals(getTableName() + "short_name", value);
        return this;
    }

    public ClubSelection shortNameLike(String... value) {
        addLike(getTableName() + "short_name", value);
        return this;
    }

}

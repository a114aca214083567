/*
 * Builds a filter over the playerpassport table through fluent calls, each adding an equals,
 * not-equals or LIKE condition on one column and returning the same object for chaining. Column
 * names are qualified by getTableName: an explicit table name if one was set, otherwise the prefix
 * plus "playerpassport.". This lets the same filter address the table under a join alias. query
 * hands the inherited sel() and args() to the ContentResolver and wraps the returned cursor in a
 * PlayerPassportCursor. The qualifier must be set before conditions are added, since each
 * condition builds its column name at the moment it is added.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

/**
 * Selection for the {@code playerpassport} table.
 */
public class PlayerPassportSelection extends AbstractSelection<PlayerPassportSelection> {

    /**
     * Goes in front of "playerpassport." when no table name is set; empty by default, so columns
     * read as "playerpassport._id".
     */
    private String prefix = "";
    /**
     * Stored with its trailing dot already appended by setTableName; null means the prefix-based
     * name is used instead.
     */
    private String tableName;
    /**
     * Only the copy constructor touches this in the code here, rebuilding it when the source has
     * one.
     */
    private PlayerSelection playerSelection;
    /**
     * Target of query; starts at the table's content URI and is replaced only through setUri.
     */
    private Uri uri = PlayerPassportColumns.CONTENT_URI;

    /**
     * Default constructor.
     */
    public PlayerPassportSelection() {
    }

    /**
     * Constructor which sets a table prefix for joins.
     *
     * @param prefix Table prefix.
     */
    public PlayerPassportSelection(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Copy constructor.
     *
     * @param passportSelection PlayerPassportSelection to be duplicated.
     */
    public PlayerPassportSelection(PlayerPassportSelection passportSelection) {
        super(passportSelection);
        // The copy keeps the source's qualifier and URI, so conditions added to it later are
        // qualified the same way as in the source.
        this.prefix = passportSelection.prefix;
        this.tableName = passportSelection.tableName;
        this.uri = passportSelection.uri;
        if (passportSelection.playerSelection != null) {
            // A new PlayerSelection is built from the source's one instead of sharing the
            // reference; a null one stays null in the copy.
            this.playerSelection = new PlayerSelection(passportSelection.playerSelection);
        }
    }

    public PlayerPassportSelection setTableName(String tableName) {
        // The dot is added here, so setTableName("pp") followed by player(3) adds a condition on
        // "pp.player__id".
        this.tableName = tableName + ".";
        return this;
    }

    private String getTableName() {
        // An explicit table name wins over the prefix; with no table name and prefix "a_" the id
        // column becomes "a_playerpassport._id".
        return tableName == null ? prefix + "playerpassport." : tableName;
    }

    public PlayerPassportSelection setUri(Uri uri) {
        // Changes only where query sends the request; column qualifiers are unaffected.
        this.uri = uri;
        return this;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    public PlayerPassportCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        // ContentResolver.query can return null, in which case null is returned instead of a
        // wrapped cursor; otherwise the cursor keeps a reference to this selection.
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        return cursor == null ? null : new PlayerPassportCursor(cursor, this);
    }

    public PlayerPassportCursor query(ContentResolver contentResolver, String[] projection) {
        // A null sort order leaves row order to the provider.
        return query(contentResolver, projection, null);
    }

    public PlayerPassportCursor query(ContentResolver contentResolver) {
        // Asks for every column of the table through FULL_PROJECTION.
        return query(contentResolver, PlayerPassportColumns.FULL_PROJECTION, null);
    }

    @Override
    public PlayerPassportSelection _id(long... value) {
        // Primitive varargs are boxed with toObjectArray because the base methods take object
        // arrays; the String filters below pass their arrays directly.
        addEquals(getTableName() + "_id", toObjectArray(value));
        return this;
    }

    public PlayerPassportSelection player(long... value) {
        // Filters on the player__id column, which holds the _id of the linked player row.
        addEquals(getTableName() + "player__id", toObjectArray(value));
        return this;
    }

    public PlayerPassportSelection playerNot(long... value) {
        addNotEquals(getTableName() + "player__id", toObjectArray(value));
        return this;
    }

    public PlayerPassportSelection shirt_number(int... value) {
        // Numeric columns such as shirt_number, weight and length get only equals and not-equals
        // methods, with no LIKE variant.
        addEquals(getTableName() + "shirt_number", toObjectArray(value));
        return this;
    }

    public PlayerPassportSelection shirt_numberNot(int... value) {
        addNotEquals(getTableName() + "shirt_number", toObjectArray(value));
        return this;
    }

    public PlayerPassportSelection type(String... value) {
        addEquals(getTableName() + "type", value);
        return this;
    }

    public PlayerPassportSelection typeNot(String... value) {
        addNotEquals(getTableName() + "type", value);
        return this;
    }

    public PlayerPassportSelection typeLike(String... value) {
        // Text columns get a third, LIKE-based method next to the equals and not-equals pair.
        addLike(getTableName() + "type", value);
        return this;
    }

    public PlayerPassportSelection display_name(String... value) {
        addEquals(getTableName() + "display_name", value);
        return this;
    }

    public PlayerPassportSelection display_nameNot(String... value) {
        addNotEquals(getTableName() + "display_name", value);
        return this;
    }

    public PlayerPassportSelection display_nameLike(String... value) {
        addLike(getTableName() + "display_name", value);
        return this;
    }

    public PlayerPassportSelection date_of_birth(String... value) {
        // date_of_birth is filtered as text, so an equals match needs exactly the stored string
        // form of the date.
        addEquals(getTableName() + "date_of_birth", value);
        return this;
    }

    public PlayerPassportSelection date_of_birthNot(String... value) {
        addNotEquals(getTableName() + "date_of_birth", value);
        return this;
    }

    public PlayerPassportSelection date_of_birthLike(String... value) {
        addLike(getTableName() + "date_of_birth", value);
        return this;
    }

    public PlayerPassportSelection place_of_birth(String... value) {
        addEquals(getTableName() + "place_of_birth", value);
        return this;
    }

    public PlayerPassportSelection place_of_birthNot(String... value) {
        addNotEquals(getTableName() + "place_of_birth", value);
        return this;
    }

    public PlayerPassportSelection place_of_birthLike(String... value) {
        addLike(getTableName() + "place_of_birth", value);
        return this;
    }

    public PlayerPassportSelection weight(int... value) {
        // Same boxing as the other int columns before the value reaches addEquals.
        addEquals(getTableName() + "weight", toObjectArray(value));
        return this;
    }

    public PlayerPassportSelection weightNot(int... value) {
        addNotEquals(getTableName() + "weight", toObjectArray(value));
        return this;
    }

    public PlayerPassportSelection length(int... value) {
        addEquals(getTableName() + "length", toObjectArray(value));
        return this;
    }

    public PlayerPassportSelection lengthNot(int... value) {
        addNotEquals(getTableName() + "length", toObjectArray(value));
        return this;
    }

    public PlayerPassportSelection biography(String... value) {
        addEquals(getTableName() + "biography", value);
        return this;
    }

    public PlayerPassportSelection biographyNot(String... value) {
        addNotEquals(getTableName() + "biography", value);
        return this;
    }

    public PlayerPassportSelection biographyLike(String... value) {
        addLike(getTableName() + "biography", value);
        return this;
    }

    public PlayerPassportSelection nationality(String... value) {
        addEquals(getTableName() + "nationality", value);
        return this;
    }

    public PlayerPassportSelection nationalityNot(String... value) {
        addNotEquals(getTableName() + "nationality", value);
        return this;
    }

    public PlayerPassportSelection nationalityLike(String... value) {
        // Every column follows the same pattern of methods built on getTableName(), so a new
        // column needs the same methods to be filterable.
        addLike(getTableName() + "nationality", value);
        return this;
    }
}

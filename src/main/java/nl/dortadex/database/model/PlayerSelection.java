/*
 * Builds a filter over the player table by chaining calls: each column method adds an equals,
 * not-equals or like condition through the inherited helpers, naming the column with the current
 * table qualifier, and returns this. query then sends the selection text and arguments gathered so
 * far to the uri held here, and wraps the resulting cursor in a PlayerCursor together with this
 * selection. Each condition takes its qualifier at the moment it is added, so the prefix or
 * setTableName must be settled before any column methods are called.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

/**
 * Selection for the {@code player} table.
 */
@SuppressWarnings({"unchecked", "UnusedDeclaration", "unused"})
public class PlayerSelection extends AbstractSelection<PlayerSelection> {
    // Prepended to the default qualifier, so prefix "home_" makes the id filter name the column
    // home_player.id. It is ignored once setTableName has been called.
    private String prefix = "";

    private Uri uri = PlayerColumns.CONTENT_URI;
    // Holds the alias with its trailing dot already appended; while it is null, getTableName falls
    // back to the prefixed default.
    private String tableName;

    private PlayerPassportSelection passportSelection;
    private PlayerSeasonSelection seasonSelection;

    public PlayerSelection() {
    }

    public PlayerSelection(String prefix) {
        this.prefix = prefix;
    }

    // Copies the qualifier settings and the uri, and creates new nested passport and season
    // selections through their copy constructors rather than sharing the source's objects.
    public PlayerSelection(PlayerSelection selection) {
        super(selection);

        prefix = selection.prefix;
        tableName = selection.tableName;
        uri = selection.uri;

        if (selection.passportSelection != null) {
            passportSelection = new PlayerPassportSelection(selection.passportSelection);
        }

        if (selection.seasonSelection != null) {
            seasonSelection = new PlayerSeasonSelection(selection.seasonSelection);
        }
    }

    // The dot is appended here, so pass a bare name: setTableName("p") makes later filters name
    // p.id, p.shirt_number and so on. Conditions added before this call keep their old qualifier.
    public PlayerSelection setTableName(String tableName) {
        this.tableName = tableName + ".";

        return this;
    }

    // An explicit table name takes precedence over the prefix.
    private String getTableName() {
        if (tableName != null) {
            return tableName;
        } else {
            return prefix + "player.";
        }
    }

    public PlayerSelection setUri(Uri uri) {
        this.uri = uri;

        return this;
    }

    // CAREFULL when using a custom uri, not all columns might be available.
    @Override
    public Uri uri() {
        return uri;
    }

    // Returns null when the resolver yields no cursor, so callers must check the result before
    // using it.
    public PlayerCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        return cursor == null ? null : new PlayerCursor(cursor, this);
    }

    // Passes a null sort order, which leaves ordering to the provider.
    public PlayerCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    // Requests every column in PlayerColumns.FULL_PROJECTION and passes no sort order.
    public PlayerCursor query(ContentResolver contentResolver) {
        return query(contentResolver, PlayerColumns.FULL_PROJECTION, null);
    }

    @Override
    public PlayerSelection _id(long... value) {
        addEquals(getTableName() + "_id", toObjectArray(value));
        return this;
    }

    public PlayerSelection id(long... value) {
        addEquals(getTableName() + "id", toObjectArray(value));
        return this;
    }

    public PlayerSelection idNot(long... value) {
        addNotEquals(getTableName() + "id", toObjectArray(value));
        return this;
    }

    // Primitive values are boxed by toObjectArray before they are handed to the selection helpers;
    // the long and boolean filters do the same.
    public PlayerSelection shirtNumber(int... value) {
        addEquals(getTableName() + "shirt_number", toObjectArray(value));
        return this;
    }

    public PlayerSelection shirtNumberNot(int... value) {
        addNotEquals(getTableName() + "shirt_number", toObjectArray(value));
        return this;
    }

    public PlayerSelection playerType(int... value) {
        addEquals(getTableName() + "player_type", toObjectArray(value));
        return this;
    }

    public PlayerSelection playerTypeNot(int... value) {
        addNotEquals(getTableName() + "player_type", toObjectArray(value));
        return this;
    }

    public PlayerSelection displayName(String... value) {
        addEquals(getTableName() + "display_name", value);
        return this;
    }

    public PlayerSelection displayNameNot(String... value) {
        addNotEquals(getTableName() + "display_name", value);
        return this;
    }

    public PlayerSelection displayNameLike(String... value) {
        addLike(getTableName() + "display_name", value);
        return this;
    }

    public PlayerSelection lastName(String... value) {
        addEquals(getTableName() + "last_name", value);
        return this;
    }

    public PlayerSelection lastNameNot(String... value) {
        addNotEquals(getTableName() + "last_name", value);
        return this;
    }

    public PlayerSelection lastNameLike(String... value) {
        addLike(getTableName() + "last_name", value);
        return this;
    }

    public PlayerSelection imageUrl(String... value) {
        addEquals(getTableName() + "image_url", value);
        return this;
    }

    public PlayerSelection imageUrlNot(String... value) {
        addNotEquals(getTableName() + "image_url", value);
        return this;
    }

    public PlayerSelection imageUrlLike(String... value) {
        addLike(getTableName() + "image_url", value);
        return this;
    }

    public PlayerSelection thumbnailUrl(String... value) {
        addEquals(getTableName() + "thumbnail_url", value);
        return this;
    }

    public PlayerSelection thumbnailUrlNot(String... value) {
        addNotEquals(getTableName() + "thumbnail_url", value);
        return this;
    }

    public PlayerSelection thumbnailUrlLike(String... value) {
        addLike(getTableName() + "thumbnail_url", value);
        return this;
    }

    public PlayerSelection isStaff(boolean... value) {
        addEquals(getTableName() + "is_staff", toObjectArray(value));
        return this;
    }

    public PlayerSelection isStaffNot(boolean... value) {
        addNotEquals(getTableName() + "is_staff", toObjectArray(value));
        return this;
    }

    public PlayerSelection hasSocial(boolean... value) {
        addEquals(getTableName() + "has_social", toObjectArray(value));
        return this;
    }

    public PlayerSelection hasSocialNot(boolean... value) {
        addNotEquals(getTableName() + "has_social", toObjectArray(value));
        return this;
    }

    // Filters on the favourite flag, whose column definition in the skeleton gives a default of 0.
    public PlayerSelection isFavorite(boolean... value) {
        addEquals(getTableName() + "is_favorite", toObjectArray(value));
        return this;
    }

    public PlayerSelection isFavoriteNot(boolean... value) {
        addNotEquals(getTableName() + "is_favorite", toObjectArray(value));
        return this;
    }
}

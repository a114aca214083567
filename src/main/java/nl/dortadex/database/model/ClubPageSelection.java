package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

/**
 * Builds where-clauses on club_page columns. Each method adds a condition and returns this, so
 * calls can be chained.
 */
public class ClubPageSelection extends AbstractSelection<ClubPageSelection> {

    private String prefix = "";
    private String tableName;
    private Uri uri = ClubPageColumns.CONTENT_URI;

    private ClubInfoSelection clubInfoSelection;

    public ClubPageSelection() {
        // Empty constructor
    }

    public ClubPageSelection(String prefix) {
        this.prefix = prefix;
    }

    /**
     * A nested club info selection is copied as a new object rather than shared. The uri is not
     * copied, so the copy uses the default CONTENT_URI.
     */
    public ClubPageSelection(ClubPageSelection src) {
        super(src);
        this.prefix = src.prefix;
        this.tableName = src.tableName;

        if ( src.clubInfoSelection != null ) {
            this.clubInfoSelection = new ClubInfoSelection(src.clubInfoSelection);
        }
    }

    public ClubPageSelection setTableName(String value) {
        // A dot is appended, so pass the bare table or alias name.
        this.tableName = value + ".";
        return this;
    }

    private String getTableName() {
        // By default the names are qualified as prefix + "club_page.", for example
        // "club_page._id".
        return this.tableName == null ? prefix + ClubPageColumns.TABLE_NAME + "." : this.tableName;
    }

    /**
     * Set the uri to query.
     */
    public ClubPageSelection setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    @Override
    public Uri uri() {
        return this.uri;
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      A list of which columns to return. Passing null will return all columns, which is inefficient.
     * @param sortOrder       Column(s) together with the order to sort by to use for sorting the data returned.
     * @return A {@link ClubPageCursor} object, which is positioned before the first entry, or null.
     */
    public @Nullable ClubPageCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        // Returns null if the provider returns no cursor. getByDbId calls this through the
        // two-argument overload.
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        if ( cursor == null ) {
            return null;
        }
        return new ClubPageCursor(cursor, this);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      A list of which columns to return. Passing null will return all columns, which is inefficient.
     * @return A {@link ClubPageCursor} object, which is positioned before the first entry, or null.
     */
    public @Nullable ClubPageCursor query(ContentResolver contentResolver, String[] projection) {
        return this.query(contentResolver, projection, null);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @return A {@link ClubPageCursor} object, which is positioned before the first entry, or null.
     */
    public ClubPageCursor query(ContentResolver contentResolver) {
        return this.query(contentResolver, ClubPageColumns.FULL_PROJECTION, null);
    }

    @Override
    public ClubPageSelection _id(long... value) {
        addEquals(this.getTableName() + ClubPageColumns._ID, toObjectArray(value));
        return this;
    }

    /**
     * Matches on the stored club_info__id values, not on a ClubInfo object.
     */
    public ClubPageSelection clubInfo(long... value) {
        addEquals(getTableName() + ClubPageColumns.CLUB_INFO__ID, toObjectArray(value));
        return this;
    }

    public ClubPageSelection clubInfoNot(long... value) {
        addNotEquals(getTableName() + ClubPageColumns.CLUB_INFO__ID, toObjectArray(value));
        return this;
    }

    public ClubPageSelection menuTitle(@Nullable String... value) {
        addEquals(getTableName() + ClubPageColumns.MENU_TITLE, value);
        return this;
    }

    public ClubPageSelection menuTitleNot(@Nullable String... value) {
        addNotEquals(getTableName() + ClubPageColumns.MENU_TITLE, value);
        return this;
    }

    public ClubPageSelection menuTitleLike(@Nullable String... value) {
        addLike(getTableName() + ClubPageColumns.MENU_TITLE, value);
        return this;
    }

    public ClubPageSelection pageTitle(@Nullable String... value) {
        addEquals(getTableName() + ClubPageColumns.PAGE_TITLE, value);
        return this;
    }

    public ClubPageSelection pageTitleNot(@Nullable String... value) {
        addNotEquals(getTableName() + ClubPageColumns.PAGE_TITLE, value);
        return this;
    }

    public ClubPageSelection pageTitleLike(@Nullable String... value) {
        addLike(getTableName() + ClubPageColumns.PAGE_TITLE, value);
        return this;
    }

    public ClubPageSelection pageUrl(@Nullable String... value) {
        addEquals(getTableName() + ClubPageColumns.PAGE_URL, value);
        return this;
    }

    public ClubPageSelection pageUrlNot(@Nullable String... value) {
        addNotEquals(getTableName() + ClubPageColumns.PAGE_URL, value);
        return this;
    }

    public ClubPageSelection pageUrlLike(@Nullable String... value) {
        addLike(getTableName() + ClubPageColumns.PAGE_URL, value);
        return this;
    }

    public ClubPageSelection openType(@Nullable String... value) {
        addEquals(getTableName() + ClubPageColumns.OPEN_TYPE, value);
        return this;
    }

    public ClubPageSelection openTypeNot(@Nullable String... value) {
        addNotEquals(getTableName() + ClubPageColumns.OPEN_TYPE, value);
        return this;
    }

    public ClubPageSelection openTypeLike(@Nullable String... value) {
        addLike(getTableName() + ClubPageColumns.OPEN_TYPE, value);
        return this;
    }

    public ClubPageSelection sortOrder(int... value) {
        addEquals(getTableName() + ClubPageColumns.SORT_ORDER, toObjectArray(value));
        return this;
    }

    public ClubPageSelection sortOrderNot(int... value) {
        addNotEquals(getTableName() + ClubPageColumns.SORT_ORDER, toObjectArray(value));
        return this;
    }

}

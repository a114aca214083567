package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

// Disable warnings for unused code, since not all methods may be used in a given selection, but we
// still want them in all Selection classes
@SuppressWarnings("UnusedDeclaration")
public class ClubInfoSelection extends AbstractSelection<ClubInfoSelection> {
    /**
     * Holds the qualifier with its trailing dot; when null, prefix + "club_info." is used instead.
     */
    private String tableName;
    private String prefix = "";

    public ClubInfoSelection() { }

    public ClubInfoSelection(String prefix) {
        this.prefix = prefix;
    }

    /**
     * The child ClubPage selection is copied so changes to the copy leave the source alone;
     * projection and sort order are shared by reference.
     */
    public ClubInfoSelection(ClubInfoSelection selection) {
        super(selection);
        this.prefix = selection.prefix;
        this.tableName = selection.tableName;
        if(selection.clubPagesSelection != null) {
            this.clubPagesSelection = new ClubPageSelection(selection.clubPagesSelection);
            this.clubPagesSortOrder = selection.clubPagesSortOrder;
            this.clubPagesProjection = selection.clubPagesProjection;
        }
    }

    public ClubInfoSelection setTableName(String tableName) {
        // The dot is added here, so pass a bare name: "alias" gives the qualifier "alias.".
        this.tableName = tableName + ".";
        return this;
    }


    /**
     * One-To-Many connection to whole ClubPage object
     */
    private ClubPageSelection clubPagesSelection;

    /**
     * Sortorder and projection from the parent query is saved, so we use new calls with the right parameters for ClubPage
     */
    private String clubPagesSortOrder = "";
    private String[] clubPagesProjection;

    /**
     * One-To-Many connection to whole ClubPage object
     */
    public ClubPageSelection createClubPagesSelection() {
        return createClubPagesSelection(ClubPageColumns.FULL_PROJECTION, "");
    }

    public ClubPageSelection createClubPagesSelection(String sortOrder) {
        return createClubPagesSelection(ClubPageColumns.FULL_PROJECTION, sortOrder);
    }

    public ClubPageSelection createClubPagesSelection(String[] projection) {
        return createClubPagesSelection(projection, "");
    }

    /**
     * Replaces any earlier child selection; the returned object is the same instance that is
     * stored, so filters added to it are used by nested cursor loads.
     */
    public ClubPageSelection createClubPagesSelection(String[] projection, String sortOrder) {
        clubPagesSelection = new ClubPageSelection();
        clubPagesSortOrder = sortOrder;
        clubPagesProjection = projection;

        return clubPagesSelection;
    }

    public ClubPageSelection getClubPagesSelection() {
        return clubPagesSelection;
    }

    public String getClubPagesSortOrder() {
        return clubPagesSortOrder;
    }

    public String[] getClubPagesProjection() {
        return clubPagesProjection;
    }


    private String getTableName() {
        // Column filters are table-qualified, for example "club_info.club_name" or with prefix "p"
        // "pclub_info.club_name", so they stay unambiguous in joins.
        return tableName == null ? prefix + "club_info." : tableName;
    }

    /**
     * Uri for the current selection
     */
    private Uri uri = ClubInfoColumns.CONTENT_URI;

    public ClubInfoSelection setUri(Uri uri) {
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
     * @param contentResolver     The content resolver to query.
     * @param projection          A list of which columns to return. Passing null will return all columns, which is
     *                            inefficient.
     * @param sortOrder           How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY
     *                            itself). Passing null will use the default sort order, which may be unordered.
     * @return A {@link ClubInfoCursor} object, which wraps the cursor and provides an
     * API to get values correctly typed, or null
     * @see ClubInfoCursor
     */
    public ClubInfoCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        // A null cursor from the resolver is returned as null, not wrapped. The cursor keeps this
        // selection so nested loads can reuse its child settings.
        return (cursor == null) ? null : new ClubInfoCursor(cursor, this);
    }

    /**
     * Equivalent to calling {@link #query(ContentResolver, String[], String)}
     * with no sort order.
     */
    public ClubInfoCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    /**
     * Equivalent to calling {@link #query(ContentResolver, String[], String)}
     * with the default projection and no sort order
     */
    public ClubInfoCursor query(ContentResolver contentResolver) {
        return query(contentResolver, ClubInfoColumns.FULL_PROJECTION);
    }


    @Override
    public ClubInfoSelection _id(long... value) {
        // Several values match any of them; the base class decides how they are combined.
        addEquals(getTableName() + "_id", toObjectArray(value));
        return this;
    }

    public ClubInfoSelection id(long... value) {
        addEquals(getTableName() + "id", toObjectArray(value));
        return this;
    }

    public ClubInfoSelection idNot(long... value) {
        addNotEquals(getTableName() + "id", toObjectArray(value));
        return this;
    }


    public ClubInfoSelection clubName(String... value) {
        addEquals(getTableName() + "club_name", value);
        return this;
    }

    public ClubInfoSelection clubNameNot(String... value) {
        addNotEquals(getTableName() + "club_name", value);
        return this;
    }

    public ClubInfoSelection clubNameLike(String... value) {
        addLike(getTableName() + "club_name", value);
        return this;
    }

    public ClubInfoSelection clubShortName(String... value) {
        addEquals(getTableName() + "club_short_name", value);
        return this;
    }

    public ClubInfoSelection clubShortNameNot(String... value) {
        addNotEquals(getTableName() + "club_short_name", value);
        return this;
    }

    public ClubInfoSelection clubShortNameLike(String... value) {
        addLike(getTableName() + "club_short_name", value);
        return this;
    }

    public ClubInfoSelection clubIconUrl(String... value) {
        addEquals(getTableName() + "club_icon_url", value);
        return this;
    }

    public ClubInfoSelection clubIconUrlNot(String... value) {
        addNotEquals(getTableName() + "club_icon_url", value);
        return this;
    }

    public ClubInfoSelection clubIconUrlLike(String... value) {
        addLike(getTableName() + "club_icon_url", value);
        return this;
    }

    public ClubInfoSelection clubHashtag(String... value) {
        addEquals(getTableName() + "club_hashtag", value);
        return this;
    }

    public ClubInfoSelection clubHashtagNot(String... value) {
        addNotEquals(getTableName() + "club_hashtag", value);
        return this;
    }

    public ClubInfoSelection clubHashtagLike(String... value) {
        addLike(getTableName() + "club_hashtag", value);
        return this;
    }

    public ClubInfoSelection clubFbShareUrl(String... value) {
        addEquals(getTableName() + "club_fb_share_url", value);
        return this;
    }

    public ClubInfoSelection clubFbShareUrlNot(String... value) {
        addNotEquals(getTableName() + "club_fb_share_url", value);
        return this;
    }

    public ClubInfoSelection clubFbShareUrlLike(String... value) {
        addLike(getTableName() + "club_fb_share_url", value);
        return this;
    }

    public ClubInfoSelection clubRadioLq(String... value) {
        addEquals(getTableName() + "club_radio_lq", value);
        return this;
    }

    public ClubInfoSelection clubRadioLqNot(String... value) {
        addNotEquals(getTableName() + "club_radio_lq", value);
        return this;
    }

    public ClubInfoSelection clubRadioLqLike(String... value) {
        addLike(getTableName() + "club_radio_lq", value);
        return this;
    }

    public ClubInfoSelection clubRadioHq(String... value) {
        addEquals(getTableName() + "club_radio_hq", value);
        return this;
    }

    public ClubInfoSelection clubRadioHqNot(String... value) {
        addNotEquals(getTableName() + "club_radio_hq", value);
        return this;
    }

    public ClubInfoSelection clubRadioHqLike(String... value) {
        addLike(getTableName() + "club_radio_hq", value);
        return this;
    }
}

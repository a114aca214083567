/*
 * Builds the WHERE clause and arguments for playerseason rows through chained filter calls. Each
 * call adds an equality or inequality test on one column and returns this. Column names are
 * qualified by a table name, either set with setTableName or derived as prefix + "playerseason.",
 * so the filters still apply when several tables are queried together. query runs the collected
 * sel() and args() against uri(), which is CONTENT_URI unless setUri replaces it, and wraps the
 * result in a PlayerSeasonCursor. PlayerSeasonContentValues.update takes the same sel() and args()
 * to limit which rows it changes.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

public class PlayerSeasonSelection extends AbstractSelection<PlayerSeasonSelection> {
    /**
     * Returns the field rather than the constant, so setUri redirects query as well.
     */
    @Override
    public Uri uri() {
        return uri;
    }

    /**
     * Used only to build the default table qualifier while tableName is null.
     */
    private String prefix = "";
    private Uri uri = PlayerSeasonColumns.CONTENT_URI;
    /**
     * Stays null until setTableName is called, and is then stored with its trailing dot.
     */
    private String tableName;

    public PlayerSeasonSelection() {

    }

    /**
     * Changes the default qualifier. Example: prefix "x_" makes filters name
     * "x_playerseason.goals".
     */
    public PlayerSeasonSelection(String prefix) {
        this.prefix = prefix;
    }

    /**
     * The copy gets its own PlayerSelection, so later changes to the copy's player filter do not
     * reach the original. The uri is copied too.
     */
    public PlayerSeasonSelection(PlayerSeasonSelection other) {
        super(other);
        this.prefix = other.prefix;
        this.tableName = other.tableName;
        this.uri = other.uri;
        // A null player filter stays null in the copy.
        if (other.playerSelection != null) {
            this.playerSelection = new PlayerSelection(other.playerSelection);
        }
    }

    /**
     * The dot is appended here, so pass the bare name. Example: setTableName("ps") makes the _id
     * filter use "ps._id". This value replaces the prefix-based default.
     */
    public PlayerSeasonSelection setTableName(String tableName) {
        this.tableName = tableName + ".";
        return this;
    }

    /**
     * With the default empty prefix this yields "playerseason.", so _id filters on
     * "playerseason._id".
     */
    private String getTableName() {
        if(this.tableName == null) {
            return this.prefix + "playerseason" + ".";
        }
        return this.tableName;
    }

    public PlayerSeasonSelection setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      The projection to use.
     * @param sortOrder       The sort order to use.
     * @return A {@code PlayerSeasonCursor} object, which is positioned before the first entry, or {@code null}.
     */
    public PlayerSeasonCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        // The resolver may return null, and then no wrapper is built. The cursor receives this
        // selection object itself, not a copy.
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        if (cursor == null) {
            return null;
        } else {
            return new PlayerSeasonCursor(cursor, this);
        }
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      The projection to use.
     * @return A {@code PlayerSeasonCursor} object, which is positioned before the first entry, or {@code null}.
     */
    public PlayerSeasonCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @return A {@code PlayerSeasonCursor} object, which is positioned before the first entry, or {@code null}.
     */
    public PlayerSeasonCursor query(ContentResolver contentResolver) {
        // Falls back to PlayerSeasonColumns.FULL_PROJECTION and passes no sort order.
        return query(contentResolver, PlayerSeasonColumns.FULL_PROJECTION);
    }



    @Override
    public PlayerSeasonSelection _id(long... value) {
        // toObjectArray boxes the primitive varargs for addEquals. The column is qualified, for
        // example "playerseason._id".
        addEquals(getTableName() + "_id", toObjectArray(value));
        return this;
    }

    /**
     * Filters on the stored foreign-key id only. The Player's own fields are not part of this
     * test.
     */
    public PlayerSeasonSelection player(long... value) {
        addEquals(getTableName() + "player__id", toObjectArray(value));
        return this;
    }

    /**
     * Inequality counterpart of player, built on the same qualified player__id column.
     */
    public PlayerSeasonSelection playerNot(long... value) {
        addNotEquals(getTableName() + "player__id", toObjectArray(value));
        return this;
    }

    /**
     * Copied into a new PlayerSelection by the copy constructor, so the copies do not share it.
     */
    private PlayerSelection playerSelection;

    public PlayerSeasonSelection matches_played(int... value) {
        addEquals(getTableName() + "matches_played", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection matches_playedNot(int... value) {
        addNotEquals(getTableName() + "matches_played", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection goals(int... value) {
        addEquals(getTableName() + "goals", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection goalsNot(int... value) {
        addNotEquals(getTableName() + "goals", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection matches_base(int... value) {
        addEquals(getTableName() + "matches_base", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection matches_baseNot(int... value) {
        addNotEquals(getTableName() + "matches_base", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection matches_sub(int... value) {
        addEquals(getTableName() + "matches_sub", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection matches_subNot(int... value) {
        addNotEquals(getTableName() + "matches_sub", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection yellow_cards(int... value) {
        addEquals(getTableName() + "yellow_cards", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection yellow_cardsNot(int... value) {
        addNotEquals(getTableName() + "yellow_cards", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection red_cards(int... value) {
        addEquals(getTableName() + "red_cards", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection red_cardsNot(int... value) {
        addNotEquals(getTableName() + "red_cards", toObjectArray(value));
        return this;
    }

    /**
     * Boolean arrays pass through the same toObjectArray and addEquals path as the int filters.
     */
    public PlayerSeasonSelection matches_played_details(boolean... value) {
        addEquals(getTableName() + "matches_played_details", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection matches_played_detailsNot(boolean... value) {
        addNotEquals(getTableName() + "matches_played_details", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection matches_base_details(boolean... value) {
        addEquals(getTableName() + "matches_base_details", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection matches_base_detailsNot(boolean... value) {
        addNotEquals(getTableName() + "matches_base_details", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection matches_sub_details(boolean... value) {
        addEquals(getTableName() + "matches_sub_details", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection matches_sub_detailsNot(boolean... value) {
        addNotEquals(getTableName() + "matches_sub_details", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection goals_details(boolean... value) {
        addEquals(getTableName() + "goals_details", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection goals_detailsNot(boolean... value) {
        addNotEquals(getTableName() + "goals_details", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection yellow_cards_details(boolean... value) {
        addEquals(getTableName() + "yellow_cards_details", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection yellow_cards_detailsNot(boolean... value) {
        addNotEquals(getTableName() + "yellow_cards_details", toObjectArray(value));
        return this;
    }

    public PlayerSeasonSelection red_cards_details(boolean... value) {
        addEquals(getTableName() + "red_cards_details", toObjectArray(value));
        return this;
    }

    /**
     * Like every filter here, the column name is taken from getTableName() at call time, so
     * setTableName or the prefix must be set before adding filters.
     */
    public PlayerSeasonSelection red_cards_detailsNot(boolean... value) {
        addNotEquals(getTableName() + "red_cards_details", toObjectArray(value));
        return this;
    }

}

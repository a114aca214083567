package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

/**
 * Selection for the {@code match_event_v6} table.
 */
public class MatchEventSelection extends AbstractSelection<MatchEventSelection> {
    private String prefix = "";
    private String tableName;
    private Uri uri = MatchEventColumns.CONTENT_URI;
    private LineupSelection eventsSelection;
    private MatchSelection matchSelection;

    public MatchEventSelection() {
    }

    public MatchEventSelection(String prefix) {
        this.prefix = prefix;
    }

    /**
     * The related selections are copied, so changing them on the copy leaves the original
     * untouched.
     */
    public MatchEventSelection(MatchEventSelection other) {
        super(other);
        this.prefix = other.prefix;
        this.tableName = other.tableName;
        this.uri = other.uri;
        if (other.eventsSelection != null) {
            this.eventsSelection = new LineupSelection(other.eventsSelection);
        }
        if (other.matchSelection != null) {
            this.matchSelection = new MatchSelection(other.matchSelection);
        }
    }

    /**
     * A dot is appended here, so pass the bare name, for example "e" becomes the qualifier "e.",
     * giving "e.type".
     */
    public MatchEventSelection setTableName(String tableName){
    	this.tableName = tableName+".";
    	return this;
    }
    
    private String getTableName(){
    	// Without an explicit table name, columns are qualified with the prefix plus the table,
    	// for example prefix "x_" gives "x_match_event_v6.type".
    	return tableName==null ? prefix+"match_event_v6." : tableName;
    }
    
    /**
     * The URI decides which content provider path is queried; sel and args stay unchanged.
     */
    public MatchEventSelection setUri(Uri uri){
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
     * @param projection      A list of which columns to return. Passing null will return all columns, which is inefficient.
     * @param sortOrder       How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself). Passing null will use the default sort order, which may be unordered.
     * @return A {@code MatchEventCursor} object, which is positioned before the first entry, or null.
     */
    public MatchEventCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        // Filters added before this call become the WHERE clause and its arguments; a null from
        // the resolver is passed on as null.
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        if (cursor == null) {
            return null;
        }
        // The cursor keeps this selection but uses no prefix, so columns are read by bare name.
        return new MatchEventCursor(cursor, this);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      A list of which columns to return. Passing null will return all columns, which is inefficient.
     * @return A {@code MatchEventCursor} object, which is positioned before the first entry, or null.
     */
    public MatchEventCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    /**
     * Query the given content resolver using this selection
     * and retrieve all columns. See {@link #query(ContentResolver, String[], String)}.
     *
     * @param contentResolver The content resolver to query.
     * @return A {@code MatchEventCursor} object, which is positioned before the first entry, or null.
     */
    public MatchEventCursor query(ContentResolver contentResolver) {
        // Requests the full projection rather than null, so every column that MatchEventCursor
        // reads is present.
        return query(contentResolver, MatchEventColumns.FULL_PROJECTION, null);
    }

    /**
     * Only return items with a {@code _id} of the provided values.
     * Omitting this filter means returning all items.
     */
    @Override
    public MatchEventSelection _id(long... value) {
        // Each filter method adds one more condition to the selection; how several conditions
        // combine is set by AbstractSelection.
        addEquals(getTableName() + "_id", toObjectArray(value));
        return this;
    }

    /**
     * Only return items with a {@code EVENTS__ID} of the provided values.
     * Omitting this filter means returning all items.
     */
    public MatchEventSelection events(long... value) {
        // The long values are boxed into an Object array for the selection arguments.
        addEquals(getTableName() + "events__id", toObjectArray(value));
        return this;
    }

    /**
     * Only return items that do not contain the {@code EVENTS__ID} values.
     */
    public MatchEventSelection eventsNot(long... value) {
        addNotEquals(getTableName() + "events__id", toObjectArray(value));
        return this;
    }


    /**
     * Remote identifier.
     * Only return items with a {@code ID} of the provided values.
     * Omitting this filter means returning all items.
     */
    public MatchEventSelection id(long... value) {
        addEquals(getTableName() + "id", toObjectArray(value));
        return this;
    }

    /**
     * Remote identifier.
     * Only return items that do not contain the {@code ID} values.
     */
    public MatchEventSelection idNot(long... value) {
        addNotEquals(getTableName() + "id", toObjectArray(value));
        return this;
    }


    /**
     * The order this event takes place in.
     * Only return items with a {@code SORT_ORDER} of the provided values.
     * Omitting this filter means returning all items.
     */
    public MatchEventSelection sortOrder(int... value) {
        addEquals(getTableName() + "sort_order", toObjectArray(value));
        return this;
    }

    /**
     * The order this event takes place in.
     * Only return items that do not contain the {@code SORT_ORDER} values.
     */
    public MatchEventSelection sortOrderNot(int... value) {
        addNotEquals(getTableName() + "sort_order", toObjectArray(value));
        return this;
    }


    /**
     * The minute or time in minutes this event takes place..
     * Only return items with a {@code FORMATTED_MINUTE} of the provided values.
     * Omitting this filter means returning all items.
     */
    public MatchEventSelection formattedMinute(String... value) {
        addEquals(getTableName() + "formatted_minute", value);
        return this;
    }

    /**
     * The minute or time in minutes this event takes place..
     * Only return items that do not contain the {@code FORMATTED_MINUTE} values.
     */
    public MatchEventSelection formattedMinuteNot(String... value) {
        addNotEquals(getTableName() + "formatted_minute", value);
        return this;
    }

    /**
     * The values are used as LIKE patterns, so the caller supplies any wildcards.
     */
    public MatchEventSelection formattedMinuteLike(String... value) {
        addLike(getTableName() + "formatted_minute", value);
        return this;
    }

    /**
     * The type of event e.g. red card.
     * Only return items with a {@code TYPE} of the provided values.
     * Omitting this filter means returning all items.
     */
    public MatchEventSelection type(String... value) {
        addEquals(getTableName() + "type", value);
        return this;
    }

    /**
     * The type of event e.g. red card.
     * Only return items that do not contain the {@code TYPE} values.
     */
    public MatchEventSelection typeNot(String... value) {
        addNotEquals(getTableName() + "type", value);
        return this;
    }

    public MatchEventSelection typeLike(String... value) {
        addLike(getTableName() + "type", value);
        return this;
    }

    /**
     * The action of the event.
     * Only return items with a {@code ACTION} of the provided values.
     * Omitting this filter means returning all items.
     */
    public MatchEventSelection action(String... value) {
        addEquals(getTableName() + "action", value);
        return this;
    }

    /**
     * The action of the event.
     * Only return items that do not contain the {@code ACTION} values.
     */
    public MatchEventSelection actionNot(String... value) {
        addNotEquals(getTableName() + "action", value);
        return this;
    }

    public MatchEventSelection actionLike(String... value) {
        addLike(getTableName() + "action", value);
        return this;
    }

    /**
     * The url to the icon visualising the event.
     * Only return items with a {@code ICON_URL} of the provided values.
     * Omitting this filter means returning all items.
     */
    public MatchEventSelection iconUrl(String... value) {
        addEquals(getTableName() + "icon_url", value);
        return this;
    }

    /**
     * The url to the icon visualising the event.
     * Only return items that do not contain the {@code ICON_URL} values.
     */
    public MatchEventSelection iconUrlNot(String... value) {
        addNotEquals(getTableName() + "icon_url", value);
        return this;
    }

    public MatchEventSelection iconUrlLike(String... value) {
        addLike(getTableName() + "icon_url", value);
        return this;
    }

    /**
     * The team to which the event applies.
     * Only return items with a {@code TEAM} of the provided values.
     * Omitting this filter means returning all items.
     */
    public MatchEventSelection team(String... value) {
        addEquals(getTableName() + "team", value);
        return this;
    }

    /**
     * The team to which the event applies.
     * Only return items that do not contain the {@code TEAM} values.
     */
    public MatchEventSelection teamNot(String... value) {
        addNotEquals(getTableName() + "team", value);
        return this;
    }

    public MatchEventSelection teamLike(String... value) {
        addLike(getTableName() + "team", value);
        return this;
    }

    /**
     * The 1st/main player involved in the event.
     * Only return items with a {@code PLAYER1} of the provided values.
     * Omitting this filter means returning all items.
     */
    public MatchEventSelection player1(String... value) {
        addEquals(getTableName() + "player1", value);
        return this;
    }

    /**
     * The 1st/main player involved in the event.
     * Only return items that do not contain the {@code PLAYER1} values.
     */
    public MatchEventSelection player1Not(String... value) {
        addNotEquals(getTableName() + "player1", value);
        return this;
    }

    public MatchEventSelection player1Like(String... value) {
        addLike(getTableName() + "player1", value);
        return this;
    }

    /**
     * The 2nd player involved in the event.
     * Only return items with a {@code PLAYER2} of the provided values.
     * Omitting this filter means returning all items.
     */
    public MatchEventSelection player2(String... value) {
        addEquals(getTableName() + "player2", value);
        return this;
    }

    /**
     * The 2nd player involved in the event.
     * Only return items that do not contain the {@code PLAYER2} values.
     */
    public MatchEventSelection player2Not(String... value) {
        addNotEquals(getTableName() + "player2", value);
        return this;
    }

    public MatchEventSelection player2Like(String... value) {
        addLike(getTableName() + "player2", value);
        return this;
    }

    /**
     * Primary key of the match object.
     * Only return items with a {@code MATCH__ID} of the provided values.
     * Omitting this filter means returning all items.
     */
    public MatchEventSelection match(long... value) {
        // Filters on the local match primary key, not on the remote match id.
        addEquals(getTableName() + "match__id", toObjectArray(value));
        return this;
    }

    /**
     * Primary key of the match object.
     * Only return items that do not contain the {@code MATCH__ID} values.
     */
    public MatchEventSelection matchNot(long... value) {
        addNotEquals(getTableName() + "match__id", toObjectArray(value));
        return this;
    }

}

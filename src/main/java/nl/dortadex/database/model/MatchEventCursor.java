/*
 * Reads rows of a match_event_v6 query into MatchEvent objects, either one row by position or all
 * rows in order. Every column name is built from prefix plus the bare column name, so a cursor
 * made with a prefix reads columns that carry it. fromCursor maps a row to an object for both get
 * and getAll. When recursionDepth is above zero, the related Lineup and Match objects are fetched
 * through the ContentResolver, each with one less depth. The wrapped cursor is closed only when
 * closeAfter is true; otherwise the caller stays responsible for it.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

/**
 * Cursor wrapper for the {@code match_event_v6} table.
 */
public class MatchEventCursor extends AbstractCursor<MatchEvent> {
    private MatchEventSelection selection;
    /**
     * Defaults to empty, so the constructors without a prefix read the bare column names; with
     * prefix "m_" the id column is read from "m_id".
     */
    private String prefix = "";
    /**
     * Primary key of the events-object in the database.
     */
    public long getEventsDbId() {
        return getLongOrNull(prefix + "events__id");
    }

    /**
     * Get the {@code id} value.
     */
    public long getIdVal() {
        String columnName = prefix + "id";
        return getLongOrNull(columnName);
    }

    /**
     * Get the {@code sort_order} value.
     */
    public int getSortOrderVal() {
        String columnName = prefix + "sort_order";
        return getIntOrNull(columnName);
    }

    /**
     * Get the {@code formatted_minute} value.
     * Can be {@code null}.
     */
    public String getFormattedMinuteVal() {
        String columnName = prefix + "formatted_minute";
        return getStringOrNull(columnName);
    }

    /**
     * Get the {@code type} value.
     * Can be {@code null}.
     */
    public String getTypeVal() {
        String columnName = prefix + "type";
        return getStringOrNull(columnName);
    }

    /**
     * Get the {@code action} value.
     * Can be {@code null}.
     */
    public String getActionVal() {
        String columnName = prefix + "action";
        return getStringOrNull(columnName);
    }

    /**
     * Get the {@code icon_url} value.
     * Can be {@code null}.
     */
    public String getIconUrlVal() {
        String columnName = prefix + "icon_url";
        return getStringOrNull(columnName);
    }

    /**
     * Get the {@code team} value.
     * Can be {@code null}.
     */
    public String getTeamVal() {
        String columnName = prefix + "team";
        return getStringOrNull(columnName);
    }

    /**
     * Get the {@code player1} value.
     * Can be {@code null}.
     */
    public String getPlayer1Val() {
        String columnName = prefix + "player1";
        return getStringOrNull(columnName);
    }

    /**
     * Get the {@code player2} value.
     * Can be {@code null}.
     */
    public String getPlayer2Val() {
        String columnName = prefix + "player2";
        return getStringOrNull(columnName);
    }

    /**
     * Primary key of the match-object in the database.
     */
    public long getMatchDbId() {
        return getLongOrNull(prefix + "match__id");
    }

    public MatchEventCursor(Cursor cursor) {
        super(cursor);
    }

    public MatchEventCursor(Cursor cursor, MatchEventSelection selection) {
        super(cursor);
    	this.selection = selection;
    }

    public MatchEventCursor(Cursor cursor, String prefix) {
        super(cursor);
        this.prefix = prefix;
    }

    /**
     * Maps only the current row: depth 0 means no relation lookups, which is why no
     * ContentResolver is needed.
     */
    public MatchEvent get() {
        return get(null, getPosition(), false, 0);
    }

    /**
     * Defaults to depth 1, so events and match are fetched, but with depth 0, so their own
     * relations are not.
     */
    public MatchEvent get(ContentResolver contentResolver, int position) {
        return get(contentResolver, position, 1);
    }

    public MatchEvent get(ContentResolver contentResolver, int position, int recursionDepth) {
        return get(contentResolver, position, false, recursionDepth);
    }

    public MatchEvent get(ContentResolver contentResolver, int position, boolean closeAfter, int recursionDepth) {
        Cursor cursor = getWrappedCursor();
        MatchEvent item = null;
        // Returns null when position is outside the rows, because moveToPosition then fails; the
        // cursor is still closed if closeAfter is set.
        if (cursor.moveToPosition(position)) {
            item = fromCursor();
            // A relation is looked up only when its stored key is positive; with recursionDepth 2
            // the related objects are loaded with depth 1.
            if (item != null && recursionDepth > 0) {
                if (item.eventsDbId > 0) {
                    item.events = Lineup.getByDbId(contentResolver, item.eventsDbId, recursionDepth - 1);
                }
                if (item.matchDbId > 0) {
                    item.match = Match.getByDbId(contentResolver, item.matchDbId, recursionDepth - 1);
                }
            }
        }
        if (closeAfter) {
            cursor.close();
        }
        return item;
    }

    public ArrayList<MatchEvent> getAll() {
        return getAll(null, false, 0);
    }

    public ArrayList<MatchEvent> getAll(ContentResolver contentResolver, boolean closeAfter) {
        return getAll(contentResolver, closeAfter, 1);
    }

    public ArrayList<MatchEvent> getAll(ContentResolver contentResolver, boolean closeAfter, int recursionDepth) {
        Cursor cursor = getWrappedCursor();
        // The list is presized to the row count, and a row whose _id reads as 0 still adds a null
        // entry, so the list size always equals the row count.
        ArrayList<MatchEvent> items = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                MatchEvent item = fromCursor();
                if (item != null && recursionDepth > 0) {
                    if (item.eventsDbId > 0) {
                        item.events = Lineup.getByDbId(contentResolver, item.eventsDbId, recursionDepth - 1);
                    }
                    if (item.matchDbId > 0) {
                        item.match = Match.getByDbId(contentResolver, item.matchDbId, recursionDepth - 1);
                    }
                }
                items.add(item);
            } while (cursor.moveToNext());
        }
        if (closeAfter) {
            cursor.close();
        }
        return items;
    }

    /**
     * Builds a MatchEvent from the row the wrapped cursor currently points at, so the caller must
     * position the cursor first.
     */
    private MatchEvent fromCursor() {
        MatchEvent item = new MatchEvent();
  
	    item._id = getLongOrNull(prefix + "_id");
	    // An _id of 0 makes the method return null without reading the other columns, and get and
	    // getAll then skip the relation lookups for that row.
	    if( item._id ==0 ){
	        item = null;
		}else{
			item.eventsDbId = getLongOrNull(prefix + "events__id");
			item.id = getLongOrNull(prefix + "id");
			item.sortOrder = getIntOrNull(prefix + "sort_order");
			item.formattedMinute = getStringOrNull(prefix + "formatted_minute");
			item.type = getStringOrNull(prefix + "type");
			item.action = getStringOrNull(prefix + "action");
			item.iconUrl = getStringOrNull(prefix + "icon_url");
			item.team = getStringOrNull(prefix + "team");
			item.player1 = getStringOrNull(prefix + "player1");
			item.player2 = getStringOrNull(prefix + "player2");
			item.matchDbId = getLongOrNull(prefix + "match__id");
		}
        return item;
    }
}

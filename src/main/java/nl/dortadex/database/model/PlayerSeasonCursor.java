/*
 * Wraps a query Cursor and turns its rows into PlayerSeason objects, either one row by position or
 * every row at once. Every column is looked up by prefix + name, so the same class can read
 * results whose column names carry a prefix. get and getAll can also load the linked Player
 * through Player.getByDbId, passing relationLevel - 1 so that each level goes one step deeper;
 * level 0 skips the lookup. Both can close the wrapped cursor once they finish. Rows whose _id
 * reads as 0 become null objects.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

public class PlayerSeasonCursor extends AbstractCursor<PlayerSeason> {

    /**
     * The empty default means plain column names. With prefix "x." the goals column is read as
     * "x.goals".
     */
    private String prefix = "";
    private PlayerSeasonSelection selection;

    public PlayerSeasonCursor(Cursor cursor) {
        super(cursor);
    }

    public PlayerSeasonCursor(Cursor cursor, String prefix) {
        super(cursor);
        this.prefix = prefix;
    }

    public PlayerSeasonCursor(Cursor cursor, PlayerSeasonSelection selection) {
        super(cursor);
        this.selection = selection;
    }

    /**
     * Returns only the stored foreign-key id of the current row and does not load the Player.
     */
    public long getPlayerDbId() {
        return getLongOrNull(prefix + "player__id");
    }



    public int getMatches_playedVal() {
        return getIntOrNull(prefix + "matches_played");
    }



    public int getGoalsVal() {
        return getIntOrNull(prefix + "goals");
    }



    public int getMatches_baseVal() {
        return getIntOrNull(prefix + "matches_base");
    }



    public int getMatches_subVal() {
        return getIntOrNull(prefix + "matches_sub");
    }



    public int getYellow_cardsVal() {
        return getIntOrNull(prefix + "yellow_cards");
    }



    public int getRed_cardsVal() {
        return getIntOrNull(prefix + "red_cards");
    }



    public boolean getMatches_played_detailsVal() {
        return getBooleanOrNull(prefix + "matches_played_details");
    }



    public boolean getMatches_base_detailsVal() {
        return getBooleanOrNull(prefix + "matches_base_details");
    }



    public boolean getMatches_sub_detailsVal() {
        return getBooleanOrNull(prefix + "matches_sub_details");
    }



    public boolean getGoals_detailsVal() {
        return getBooleanOrNull(prefix + "goals_details");
    }



    public boolean getYellow_cards_detailsVal() {
        return getBooleanOrNull(prefix + "yellow_cards_details");
    }



    public boolean getRed_cards_detailsVal() {
        return getBooleanOrNull(prefix + "red_cards_details");
    }


    /**
     * Reads the row the cursor is on now. It uses relationLevel 0, so item.player stays unset, the
     * null resolver is never used and the cursor stays open.
     */
    public PlayerSeason get() {
        return this.get(null, this.getPosition(), false, 0);
    }

    /**
     * A default depth of 1 loads the player itself but passes level 0 on, so the player's own
     * relations are not loaded.
     */
    public PlayerSeason get(ContentResolver resolver, int position) {
        return this.get(resolver, position, 1);
    }

    public PlayerSeason get(ContentResolver resolver, int position, int relationLevel) {
        return get(resolver, position, false, relationLevel);
    }

    /**
     * moveToPosition moves the shared wrapped cursor, so callers see the new position afterwards.
     * A position out of range makes the move fail and the result null. When close is true the
     * cursor is closed even if nothing was read.
     */
    public PlayerSeason get(ContentResolver resolver, int position, boolean close, int relationLevel) {
        Cursor cursor = this.getWrappedCursor();
        PlayerSeason item = null;
        if (cursor.moveToPosition(position)) {
            item = this.fromCursor();
            if(relationLevel > 0){

                        // Skips rows that were read as null and rows with no positive player id.
                        // Example: relationLevel 2 calls Player.getByDbId with level 1.
                        if (item != null && item.playerDbId > 0) {
                            item.player = Player.getByDbId(resolver, item.playerDbId, relationLevel - 1);
                }
            }
        }
        if (close) {
            cursor.close();
        }
        return item;
    }

    public ArrayList<PlayerSeason> getAll() {
        return this.getAll(null, false, 0);
    }

    public ArrayList<PlayerSeason> getAll(ContentResolver resolver, boolean close) {
        return this.getAll(resolver, close, 1);
    }

    /**
     * Always starts at the first row, whatever the current position, and leaves the cursor past
     * the last row. The list is presized to getCount. A row whose _id is 0 adds a null entry, so
     * the list can hold nulls.
     */
    public ArrayList<PlayerSeason> getAll(ContentResolver resolver, boolean close, int relationLevel) {
        Cursor cursor = this.getWrappedCursor();
        ArrayList<PlayerSeason> objects = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                PlayerSeason item = this.fromCursor();
                if(relationLevel > 0) {
                    if (item != null && item.playerDbId > 0) {
                        item.player = Player.getByDbId(resolver, item.playerDbId, relationLevel - 1);
                    }
                }
                objects.add(item);
            } while (cursor.moveToNext());
        }
        if (close) {
            cursor.close();
        }
        return objects;
    }

    /**
     * Treats an _id of 0 as no row and returns null. Otherwise it fills every field from its
     * prefixed column. Only playerDbId is set here; the player object is attached later by get or
     * getAll when relationLevel > 0.
     */
    private PlayerSeason fromCursor() {
        //noinspection ConstantConditions
        PlayerSeason item = new PlayerSeason();
        item._id = getLongOrNull(prefix + "_id");
        if (item._id == 0) {
            item = null;
        } else {
            item.playerDbId = getLongOrNull(prefix + "player__id");
            item.matches_played = getIntOrNull(prefix + "matches_played");
            item.goals = getIntOrNull(prefix + "goals");
            item.matches_base = getIntOrNull(prefix + "matches_base");
            item.matches_sub = getIntOrNull(prefix + "matches_sub");
            item.yellow_cards = getIntOrNull(prefix + "yellow_cards");
            item.red_cards = getIntOrNull(prefix + "red_cards");
            item.matches_played_details = getBooleanOrNull(prefix + "matches_played_details");
            item.matches_base_details = getBooleanOrNull(prefix + "matches_base_details");
            item.matches_sub_details = getBooleanOrNull(prefix + "matches_sub_details");
            item.goals_details = getBooleanOrNull(prefix + "goals_details");
            item.yellow_cards_details = getBooleanOrNull(prefix + "yellow_cards_details");
            item.red_cards_details = getBooleanOrNull(prefix + "red_cards_details");
        }
        return item;
    }
}

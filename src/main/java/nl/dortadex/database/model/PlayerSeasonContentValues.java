/*
 * Builds the column-to-value map for one playerseason row, so it can be written through a
 * ContentResolver at PlayerSeasonColumns.CONTENT_URI. The map is the inherited mContentValues. It
 * is filled either from a PlayerSeason instance, with all columns or a chosen subset, or by
 * chained put calls that each set one column and return this. update sends values() together with
 * the WHERE clause and arguments of a PlayerSeasonSelection. The linked player is stored only as
 * its _id in player__id, and becomes SQL NULL when the instance has no player or the player's id
 * is 0.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

public class PlayerSeasonContentValues extends AbstractContentValues {
    @Override
    public Uri uri() {
        return PlayerSeasonColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored in this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where           The selection to use (can be {@code null}).
     */
    public int update(ContentResolver contentResolver, PlayerSeasonSelection where) {
        // A null selection sends null as both the clause and its arguments, so no WHERE filter is
        // passed to the resolver. The returned int is whatever count the resolver reports.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
    }

    /**
     * Starts with an empty map that the put methods fill one column at a time.
     */
    public PlayerSeasonContentValues() {
    }

    /**
     * Copies every column of the instance through setValues.
     */
    public PlayerSeasonContentValues(PlayerSeason instance) {
        this.setValues(instance);
    }

    /**
     * Only listed column names are written, and a null list means every column. Matching uses
     * List.contains, so names must equal the column strings exactly. Example: columns ["goals",
     * "player__id"] with instance.player null gives {goals: instance.goals, player__id: NULL}, and
     * no other keys.
     */
    public PlayerSeasonContentValues(PlayerSeason instance, List<String> columns) {
        if (columns == null) {
            this.setValues(instance);
        } else {
            // An _id of 0 is never put, even when "_id" is listed, so an instance with id 0 yields
            // a map without an _id key.
            if (instance._id != 0 && columns.contains("_id")) {
                this.mContentValues.put("_id", instance._id);
            }
            if (columns.contains("player__id")) {
                if (instance.player != null && instance.player._id != 0) {
                    this.mContentValues.put("player__id", instance.player._id);
                } else {
                    // Writes an explicit NULL rather than leaving the key out, so listing
                    // player__id clears the stored link when there is no player with a real id.
                    this.mContentValues.putNull("player__id");

                }
            }

            if (columns.contains("matches_played")) {
                this.mContentValues.put("matches_played", instance.matches_played);
            }

            if (columns.contains("goals")) {
                this.mContentValues.put("goals", instance.goals);
            }

            if (columns.contains("matches_base")) {
                this.mContentValues.put("matches_base", instance.matches_base);
            }

            if (columns.contains("matches_sub")) {
                this.mContentValues.put("matches_sub", instance.matches_sub);
            }

            if (columns.contains("yellow_cards")) {
                this.mContentValues.put("yellow_cards", instance.yellow_cards);
            }

            if (columns.contains("red_cards")) {
                this.mContentValues.put("red_cards", instance.red_cards);
            }

            if (columns.contains("matches_played_details")) {
                this.mContentValues.put("matches_played_details", instance.matches_played_details);
            }

            if (columns.contains("matches_base_details")) {
                this.mContentValues.put("matches_base_details", instance.matches_base_details);
            }

            if (columns.contains("matches_sub_details")) {
                this.mContentValues.put("matches_sub_details", instance.matches_sub_details);
            }

            if (columns.contains("goals_details")) {
                this.mContentValues.put("goals_details", instance.goals_details);
            }

            if (columns.contains("yellow_cards_details")) {
                this.mContentValues.put("yellow_cards_details", instance.yellow_cards_details);
            }

            if (columns.contains("red_cards_details")) {
                this.mContentValues.put("red_cards_details", instance.red_cards_details);
            }
        }
    }

    /**
     * Always writes every counter and flag, so primitive defaults (0, false) on the instance
     * overwrite whatever those columns held. _id is added only when it is nonzero.
     */
    private void setValues(PlayerSeason instance) {
        if (instance._id != 0) {
            this.mContentValues.put("_id", instance._id);
        }
        if (instance.player != null && instance.player._id != 0) {
            this.mContentValues.put("player__id", instance.player._id);
        } else {
            this.mContentValues.putNull("player__id");
        }

        this.mContentValues.put("matches_played", instance.matches_played);
        this.mContentValues.put("goals", instance.goals);
        this.mContentValues.put("matches_base", instance.matches_base);
        this.mContentValues.put("matches_sub", instance.matches_sub);
        this.mContentValues.put("yellow_cards", instance.yellow_cards);
        this.mContentValues.put("red_cards", instance.red_cards);
        this.mContentValues.put("matches_played_details", instance.matches_played_details);
        this.mContentValues.put("matches_base_details", instance.matches_base_details);
        this.mContentValues.put("matches_sub_details", instance.matches_sub_details);
        this.mContentValues.put("goals_details", instance.goals_details);
        this.mContentValues.put("yellow_cards_details", instance.yellow_cards_details);
        this.mContentValues.put("red_cards_details", instance.red_cards_details);
    }

    /**
     * Dereferences value, so a null Player throws NullPointerException. Use putPlayerNull to clear
     * the link. Unlike setValues, a player whose _id is 0 is written as 0, not NULL.
     */
    public PlayerSeasonContentValues putPlayer(Player value) {
        mContentValues.put("player__id", value._id);
        return this;
    }


    /**
     * Stores SQL NULL in player__id, which differs from storing id 0.
     */
    public PlayerSeasonContentValues putPlayerNull() {
        mContentValues.putNull("player__id");
        return this;
    }


    public PlayerSeasonContentValues putMatches_played(int value) {
        mContentValues.put("matches_played", value);
        return this;
    }

    /**
     * Stores SQL NULL, which is distinct from the count 0 that putMatches_played(0) would store.
     * The other ...Null methods behave the same for their own columns.
     */
    public PlayerSeasonContentValues putMatches_playedNull() {
        mContentValues.putNull("matches_played");
        return this;
    }


    public PlayerSeasonContentValues putGoals(int value) {
        mContentValues.put("goals", value);
        return this;
    }

    public PlayerSeasonContentValues putGoalsNull() {
        mContentValues.putNull("goals");
        return this;
    }


    public PlayerSeasonContentValues putMatches_base(int value) {
        mContentValues.put("matches_base", value);
        return this;
    }

    public PlayerSeasonContentValues putMatches_baseNull() {
        mContentValues.putNull("matches_base");
        return this;
    }


    public PlayerSeasonContentValues putMatches_sub(int value) {
        mContentValues.put("matches_sub", value);
        return this;
    }

    public PlayerSeasonContentValues putMatches_subNull() {
        mContentValues.putNull("matches_sub");
        return this;
    }


    public PlayerSeasonContentValues putYellow_cards(int value) {
        mContentValues.put("yellow_cards", value);
        return this;
    }

    public PlayerSeasonContentValues putYellow_cardsNull() {
        mContentValues.putNull("yellow_cards");
        return this;
    }


    public PlayerSeasonContentValues putRed_cards(int value) {
        mContentValues.put("red_cards", value);
        return this;
    }

    public PlayerSeasonContentValues putRed_cardsNull() {
        mContentValues.putNull("red_cards");
        return this;
    }


    /**
     * Booleans go through the ContentValues put(String, Boolean) overload. The matching ...Null
     * methods store NULL rather than false.
     */
    public PlayerSeasonContentValues putMatches_played_details(boolean value) {
        mContentValues.put("matches_played_details", value);
        return this;
    }

    public PlayerSeasonContentValues putMatches_played_detailsNull() {
        mContentValues.putNull("matches_played_details");
        return this;
    }


    public PlayerSeasonContentValues putMatches_base_details(boolean value) {
        mContentValues.put("matches_base_details", value);
        return this;
    }

    public PlayerSeasonContentValues putMatches_base_detailsNull() {
        mContentValues.putNull("matches_base_details");
        return this;
    }


    public PlayerSeasonContentValues putMatches_sub_details(boolean value) {
        mContentValues.put("matches_sub_details", value);
        return this;
    }

    public PlayerSeasonContentValues putMatches_sub_detailsNull() {
        mContentValues.putNull("matches_sub_details");
        return this;
    }


    public PlayerSeasonContentValues putGoals_details(boolean value) {
        mContentValues.put("goals_details", value);
        return this;
    }

    public PlayerSeasonContentValues putGoals_detailsNull() {
        mContentValues.putNull("goals_details");
        return this;
    }


    public PlayerSeasonContentValues putYellow_cards_details(boolean value) {
        mContentValues.put("yellow_cards_details", value);
        return this;
    }

    public PlayerSeasonContentValues putYellow_cards_detailsNull() {
        mContentValues.putNull("yellow_cards_details");
        return this;
    }


    public PlayerSeasonContentValues putRed_cards_details(boolean value) {
        mContentValues.put("red_cards_details", value);
        return this;
    }

    /**
     * Like every put method here, this returns this so calls can be chained before update or an
     * insert.
     */
    public PlayerSeasonContentValues putRed_cards_detailsNull() {
        mContentValues.putNull("red_cards_details");
        return this;
    }

}

/*
 * Declares the playerseason table through annotations. Each @Column field is one column, player is
 * a foreign-key reference, and CONSTRAINT is a table-level rule. The column names used by the
 * content-values, cursor and selection classes match these fields, with player stored as
 * player__id.
 */
package nl.dortadex.database.model;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Constraint;
import nl.fenralix.datalayerlib.database.annotations.ForeignKey;
import nl.fenralix.datalayerlib.database.annotations.ModelName;
import nl.fenralix.datalayerlib.database.annotations.Table;

@ModelName(value = "PlayerSeason")
@Table(name = "playerseason")
public class PlayerSeasonSkeleton extends AbstractSkeleton {

    /**
     * In SQLite, ON CONFLICT REPLACE deletes the existing row with the same player__id before
     * inserting the new one. That keeps at most one row per player, and an insert for that player
     * replaces the old row.
     */
    @Constraint
    public static final String CONSTRAINT = " UNIQUE (player__id) ON CONFLICT REPLACE ";
    private static final String LOG_TAG = "PlayerSeasonSkeleton";

    /**
     * Kept in the table as player__id, the linked Player's _id.
     */
    @Column
    @ForeignKey(foreignVar = "season")
    public Player player;

    @Column

    public int matches_played;

    @Column

    public int goals;

    @Column

    public int matches_base;

    @Column

    public int matches_sub;

    @Column

    public int yellow_cards;

    @Column

    public int red_cards;

    @Column

    public boolean matches_played_details;

    @Column

    public boolean matches_base_details;

    @Column

    public boolean matches_sub_details;

    @Column

    public boolean goals_details;

    @Column

    public boolean yellow_cards_details;

    @Column

    public boolean red_cards_details;

}

/*
 * Describes the table row for one club's line in a standing: its position, the club, and its
 * match, goal and point totals.
 */
package nl.dortadex.database.model;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Table;

/**
 * One club's line in a standing; a standing holds one row per position.
 */
@Table
public class StandingRowSkeleton extends AbstractSkeleton {

    @Column
    public int position;

    /**
     * Text for the position, stored next to the numeric position.
     */
    @Column
    public String formattedPosition;

    /**
     * An int that ImageUtils.getClubLogo, which takes a long, accepts to build the club's logo
     * URL.
     */
    @Column
    public int clubId;

    @Column
    public String clubName;

    @Column
    public int matchesPlayed;

    @Column
    public int matchesWon;

    @Column
    public int matchesLost;

    @Column
    public int matchesDrawn;

    @Column
    public int goalsFor;

    @Column
    public int goalsAgainst;

    @Column
    public int points;
}

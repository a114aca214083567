package nl.dortadex.database.model;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.ForeignKey;
import nl.fenralix.datalayerlib.database.annotations.Table;

/**
 * A match of the current play round, with the starting time it is sorted on.
 */
@Table(createLoader = true)
public class PlayRoundMatchSkeleton extends AbstractSkeleton {

    /**
     * Stored as a reference to the Match row, not as a copy of the match's fields.
     */
    @Column
    @ForeignKey
    public Match match;

    /**
     * The starting time is kept as text and is not parsed here.
     */
    @Column
    public String date;

    public void setMatch(Match match) {
        this.match = match;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

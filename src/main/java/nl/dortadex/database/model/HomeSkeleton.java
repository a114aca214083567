/*
 * Declares the fields of a home record; the Table, Column and ForeignKey annotations mark which
 * fields are stored as columns, and currentMatch is stored as a reference to a Match row.
 * clubPages carries no Column annotation.
 */
package nl.dortadex.database.model;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.ForeignKey;
import nl.fenralix.datalayerlib.database.annotations.Table;

@Table(createLoader = true)
public class HomeSkeleton extends AbstractSkeleton {
    public ArrayList<ClubPage> clubPages;
    @Column
    public int currentRound;
    @ForeignKey
    @Column
    public Match currentMatch;
    /**
     * Indexed and unique, so at most one home row can carry a given id.
     */
    @Column(indexed = true, unique = true, searchable = true)
    public long id = 0;

    public Match getCurrentMatch() {
        return currentMatch;
    }

    public void setCurrentMatch(Match currentMatch) {
        this.currentMatch = currentMatch;
    }

    public int getCurrentRound() {
        return currentRound;
    }

    public void setCurrentRound(int currentRound) {
        this.currentRound = currentRound;
    }

}

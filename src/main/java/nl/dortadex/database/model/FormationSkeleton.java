/*
 * Declares the fields of the "formation" table through annotations: a match id marked indexed,
 * unique and searchable, two formation strings, and two one-to-many lineup lists linked by the
 * lineup_home and lineup_away keys that FormationCursor uses to query Lineup rows. The rest of the
 * class is plain getters and setters.
 */
package nl.dortadex.database.model;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.ForeignKey;
import nl.fenralix.datalayerlib.database.annotations.ModelName;
import nl.fenralix.datalayerlib.database.annotations.Table;

@ModelName("Formation")
@Table(name = "formation", createLoader = true)
public class FormationSkeleton extends AbstractSkeleton {
    @Column(indexed = true, unique = true, searchable = true)
    public long matchId;

    @Column
    public String formationHome;

    @Column
    public String formationAway;

    /**
     * Filled by FormationCursor with lineups whose lineup_home equals the formation's _id, and
     * only when the recursion depth is positive.
     */
    @Column
    @ForeignKey(type = ForeignKey.Relationship.oneToMany, foreignVar = "lineup_home")
    public ArrayList<Lineup> lineupHome;

    @Column
    @ForeignKey(type = ForeignKey.Relationship.oneToMany, foreignVar = "lineup_away")
    public ArrayList<Lineup> lineupAway;

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public String getFormationHome() {
        return formationHome;
    }

    public void setFormationHome(String formationHome) {
        this.formationHome = formationHome;
    }

    public String getFormationAway() {
        return formationAway;
    }

    public void setFormationAway(String formationAway) {
        this.formationAway = formationAway;
    }

    public ArrayList<Lineup> getLineupHome() {
        return lineupHome;
    }

    public void setLineupHome(ArrayList<Lineup> lineupHome) {
        this.lineupHome = lineupHome;
    }

    public ArrayList<Lineup> getLineupAway() {
        return lineupAway;
    }

    public void setLineupAway(ArrayList<Lineup> lineupAway) {
        this.lineupAway = lineupAway;
    }
}

/*
 * Declares the fields stored for a standing and where each one is read from in JSON. @Column marks
 * fields saved as columns, and @JsonPath reads a value from a nested key such as league.name. The
 * @ForeignKey field relates the standing to its StandingRow entries one-to-many. The plain getters
 * and setters give access to the same public fields.
 */
package nl.dortadex.database.model;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Constraint;
import nl.fenralix.datalayerlib.database.annotations.ForeignKey;
import nl.fenralix.datalayerlib.database.annotations.Table;
import nl.fenralix.datalayerlib.json.annotations.JsonPath;

@Table(createLoader = true)
public class StandingSkeleton extends AbstractSkeleton {


    @Column
    @JsonPath("league.name")
    public String leagueName;

    @Column
    @JsonPath("league.id")
    public int leagueId;

    /**
     * Under SQLite's ON CONFLICT REPLACE, writing a standing whose league_id already exists
     * deletes the old row and stores the new one. This keeps one standing per league.
     */
    @Constraint public static final String UNIQUE_LEAGUE_ID = "UNIQUE (league_id) ON CONFLICT REPLACE";

    @Column
    public String title;

    @Column
    public int sortOrder;

    @Column
    public boolean finished;

    @Column
    @ForeignKey(type = ForeignKey.Relationship.oneToMany, foreignVar = "standing")
    public ArrayList<StandingRow> rows;

    @Column
    @JsonPath("season.season_display")
    public String seasonDisplay;
    @Column
    @JsonPath("season.season_sorting")
    public String seasonSorting;



    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public ArrayList<StandingRow> getRows() {
        return rows;
    }

    public void setRows(ArrayList<StandingRow> rows) {
        this.rows = rows;
    }

    public String getSeasonDisplay() {
        return seasonDisplay;
    }

    public void setSeasonDisplay(String seasonDisplay) {
        this.seasonDisplay = seasonDisplay;
    }

    public String getSeasonSorting() {
        return seasonSorting;
    }

    public void setSeasonSorting(String seasonSorting) {
        this.seasonSorting = seasonSorting;
    }

}

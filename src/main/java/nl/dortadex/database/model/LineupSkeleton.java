/*
 * Declares the lineup table model through annotations: each @Column field becomes a column, and
 * the two @Constraint strings keep a player unique per home formation and per away formation, with
 * a conflicting insert replacing the earlier row. The events list is marked as a one-to-many
 * relation, which the cursor fills by querying match events whose events column equals the
 * lineup's _id.
 */
package nl.dortadex.database.model;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Constraint;
import nl.fenralix.datalayerlib.database.annotations.ForeignKey;
import nl.fenralix.datalayerlib.database.annotations.ModelName;
import nl.fenralix.datalayerlib.database.annotations.Table;

/**
 * Lineup database model
 */
@Table(name = "lineup")
@ModelName("Lineup")
public class LineupSkeleton extends AbstractSkeleton {
  /**
   * Both constraints include player, which is stored as JSON text, so uniqueness compares the
   * serialized player.
   */
  @Constraint
  public static final String UNIQUE_AWAY_LINUP = "UNIQUE (lineup_away__id,player) ON CONFLICT REPLACE";
  @Constraint
  public static final String UNIQUE_HOME_LINUP = "UNIQUE (lineup_home__id,player) ON CONFLICT REPLACE";

  @Column
  public Player player;
  @Column
  public String position;
  @Column
  public boolean sub;
  @Column
  public int formationPlace;
  @ForeignKey(type = ForeignKey.Relationship.oneToMany, foreignVar = "events")
  @Column
  public ArrayList<MatchEvent> events;

  public Player getPlayer() {
    return player;
  }

  public void setPlayer(Player player) {
    this.player = player;
  }

  public String getPosition() {
    return position;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  public boolean isSubstitue() {
    return sub;
  }

  public void setIsSubstitue(boolean isSub) {
    this.sub = isSub;
  }

  public int getFormationPlace() {
    return formationPlace;
  }

  public void setFormationPlace(int formationPlace) {
    this.formationPlace = formationPlace;
  }

  public ArrayList<MatchEvent> getEvents() {
    return events;
  }

  public void setEvents(ArrayList<MatchEvent> events) {
    this.events = events;
  }
}

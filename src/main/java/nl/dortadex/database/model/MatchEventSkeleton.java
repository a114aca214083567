/*
 * Declares the fields of a match event and, through the Table and Column annotations, the
 * match_event_v6 table they map to. MatchEventCursor reads the same fields from snake_case columns
 * such as sort_order and formatted_minute. getEnumType turns the free-text type into a
 * MatchEventType by matching its api string.
 */
package nl.dortadex.database.model;

import java.io.Serializable;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Table;
import nl.fenralix.datalayerlib.json.annotations.JsonPath;

@Table(name = "match_event_v6", createLoader = true, version = 6)
public class MatchEventSkeleton extends AbstractSkeleton implements Serializable {

    /**
     * These are two team values for the team field; the field itself is a plain String and is not
     * checked against them.
     */
    public static final String TEAM_HOME = "home";
    public static final String TEAM_AWAY = "away";
    
    /**
     * id is the only column marked unique, indexed and searchable, and MatchEventSelection.id
     * filters on it.
     */
    @Column(indexed = true, searchable = true, unique = true)
    public long id;
    @Column
    public int sortOrder;
    @Column
    public String formattedMinute;
    @Column
    public String type;
    @Column
    public String action;
    @Column
    public String iconUrl;
    @Column
    public String team;
    /**
     * The JSON value comes from display_name inside player_short_1 rather than from a top-level
     * key; player2 does the same with player_short_2.
     */
    @JsonPath("player_short_1.display_name")
    @Column
    public String player1;
    @JsonPath("player_short_2.display_name")
    @Column
    public String player2;
    
	public MatchEventSkeleton(){super();}
    
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    
    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
    
    public String getFormattedMinute() {
        return formattedMinute;
    }

    public void setFormattedMinute(String formattedMinute) {
        this.formattedMinute = formattedMinute;
    }

    public String getType() {
        return type;
    }
    
    /**
     * Returns null for a type not listed in MatchEventType, so callers must handle a missing enum
     * value.
     */
    public MatchEventSkeleton.MatchEventType getEnumType(){
    	return MatchEventType.getByString(type);
    }

    public void setType(String type) {
        this.type = type;
    }
    
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    
    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getPlayer2() {
        return player2;
    }

    public void setPlayer2(String player2) {
        this.player2 = player2;
    }
    
    public String getPlayer1() {
        return player1;
    }

    public void setPlayer1(String player1) {
        this.player1 = player1;
    }

    public enum MatchEventType {
        Sub("substitution"),
        YellowCard("yellow_card"),
        SecondYellowCard("second_yellow_card"),
        RedCard("red_card"),
        Goal("goal"),
        PenaltyScore("penalty_scored"),
        PenaltyMiss("penalty_missed"),
        FirstHalfStart("first_half_start"),
        FirstHalfStop("first_half_stop"),
        SecondHalfStart("second_half_start"),
        SecondHalfStop("second_half_stop"),
        HasResult("has_result");

        final String apiValue;

        MatchEventType(String value) {
            this.apiValue = value;
        }

        /**
         * Compares case-insensitively against each apiValue in declaration order and returns null
         * when none matches, including when apiValue is null; for example, "RED_CARD" gives
         * RedCard.
         */
        public static MatchEventType getByString(String apiValue) {
            for (MatchEventType type : MatchEventType.values()) {
                if (type.apiValue.equalsIgnoreCase(apiValue))
                    return type;
            }
            return null;
        }
    }
}

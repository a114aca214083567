/*
 * Holds one match as both a database row and a JSON target, with annotations mapping fields to
 * columns, nested JSON paths and related tables. After deserialization, postDeserialize derives
 * the parsed start date and its epoch milliseconds from the starting-time text. It also turns the
 * raw state string into the State enum, which is the form stored in the matchState column and
 * filtered on by MatchSelection.
 */
package nl.dortadex.database.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import nl.dortadex.util.DateUtils;
import nl.dortadex.util.ImageUtils;
import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.ForeignKey;
import nl.fenralix.datalayerlib.database.annotations.Table;
import nl.fenralix.datalayerlib.json.annotations.JsonPath;
import nl.fenralix.datalayerlib.json.annotations.Transient;

@Table(createLoader = true)
public class MatchSkeleton extends AbstractSkeleton implements Serializable {

	/**
	 * The serialized names are the lowercase JSON forms; the constant names are what
	 * MatchSelection compares against the column.
	 */
	public enum State {

		@SerializedName("live") LIVE,
		@SerializedName("upcoming") UPCOMING,
		@SerializedName("result") RESULT,
        @SerializedName("cancelled") CANCELLED,
        @SerializedName("postponed") POSTPONED,
        @SerializedName("discontinued") DISCONTINUED;

		// Case-insensitive lookup; unknown names fall back to UPCOMING
		public static State getStateFromName(String paramName) {
			// A null name matches no constant and so also yields UPCOMING; for example "Result"
			// returns RESULT and "unknown" returns UPCOMING.
			for (State s : values()) {
				if (s.name().equalsIgnoreCase(paramName)) {
					return s;
				}
			}
			return UPCOMING;
		}

	}

	public @Column
	boolean formationAvailable;
	public @Column
	String referee;
	public @Column
	String venue;

	/**
	 * This is the match id that MatchSelection.id() filters on, separate from the row's "_id".
	 */
	public @Column(indexed = true, searchable = true, unique = true)
	long id;

	/**
	 * Filled from state in postDeserialize, or directly through setState.
	 */
	public @Column
	MatchSkeleton.State matchState;

	/**
	 * Raw state text from the JSON; it has no column annotation and is only read by
	 * postDeserialize.
	 */
	public String state;

	public @Column
	String startingTime;

	/**
	 * Stays 0 when startingTime is null at deserialization.
	 */
	public @Column
	long startTimeEpoch = 0;

	/**
	 * Set by postDeserialize from startingTime or by setStartTime.
	 */
	@Transient
	public @Column
	Date startTime;

	public @Column
	int minute;
	public @Column
	String formattedMinute;
	public @Column
	int scoreHome;
	public @Column
	int scoreAway;

	public @Column
	String shootoutHome;
	public @Column
	String shootoutAway;

	public @Column
	int round;
	public @Column
	String roundName;
	/**
	 * These paths pull values out of nested JSON objects, e.g. "club_home.id" reads id inside
	 * club_home.
	 */
	public @Column
	@JsonPath("league.name")
	String leagueName;

	public @Column
	@JsonPath("club_home.name")
	String clubNameHome;

	public @Column
	@JsonPath("club_home.short_name")
	String shortClubNameHome;

	public @Column
	@JsonPath("club_home.id")
	long homeClubId;

	public @Column
	@JsonPath("club_away.name")
	String clubNameAway;

	public @Column
	@JsonPath("club_away.short_name")
	String shortClubNameAway;

	public @Column
	@JsonPath("club_away.id")
	long awayClubId;

	public @Column
	@ForeignKey
	LiveStream liveStream;

	/**
	 * Declared one-to-many with foreignVar "match"; MatchSelection creates a separate
	 * MatchEventSelection for these rows.
	 */
	public @Column
	@ForeignKey(type = ForeignKey.Relationship.oneToMany, foreignVar = "match")
	List<MatchEvent> recentEvents;

	public @Column
	@ForeignKey
	VideoUrl video;

    public @Column boolean socialNewsAvailable;
    public @Column boolean matchVideoAvailable;

	public boolean isFormationAvailable() {
		return formationAvailable;
	}

	public void setFormationAvailable(boolean formationAvailable) {
		this.formationAvailable = formationAvailable;
	}

	public String getReferee() {
		return referee;
	}

	public void setReferee(String referee) {
		this.referee = referee;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public State getState() {
		return matchState;
	}

	public void setState(State state) {
		this.matchState = state;
	}

	public String getStartingTime() {
		return startingTime;
	}

	public void setStartingTime(String startingTime) {
		this.startingTime = startingTime;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public String getFormattedMinute() {
		return formattedMinute;
	}

	public void setFormattedMinute(String formattedMinute) {
		this.formattedMinute = formattedMinute;
	}

	public int getScoreHome() {
		return scoreHome;
	}

	public void setScoreHome(int scoreHome) {
		this.scoreHome = scoreHome;
	}

	public int getScoreAway() {
		return scoreAway;
	}

	public void setScoreAway(int scoreAway) {
		this.scoreAway = scoreAway;
	}

	/**
	 * Despite the "is" prefix this returns the shootout string; getShootoutHome returns the same
	 * field.
	 */
	public String isShootoutHome() {
		return shootoutHome;
	}

	public void setShootoutHome(String shootoutHome) {
		this.shootoutHome = shootoutHome;
	}

	public String isShootoutAway() {
		return shootoutAway;
	}

	public void setShootoutAway(String shootoutAway) {
		this.shootoutAway = shootoutAway;
	}

	public int getRound() {
		return round;
	}

	public void setRound(int round) {
		this.round = round;
	}

	public String getRoundName() {
		return roundName;
	}

	public void setRoundName(String roundName) {
		this.roundName = roundName;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public Date getStartTime() {
		return startTime;
	}

	/**
	 * Formats startTime with the given pattern; startTime is unset until postDeserialize or
	 * setStartTime runs.
	 */
	public String getStartTime(String format) {
		return DateUtils.getStringFromDate(startTime, format);
	}

	public void setStartTime(Date paramStartTime) {
		startTime = paramStartTime;
	}

	public String getClubNameHome() {
		return clubNameHome;
	}

	public void setClubNameHome(String clubNameHome) {
		this.clubNameHome = clubNameHome;
	}

	public String getClubNameAway() {
		return clubNameAway;
	}

	public void setClubNameAway(String clubNameAway) {
		this.clubNameAway = clubNameAway;
	}

	public long getHomeClubId() {
		return this.homeClubId;
	}

	/**
	 * The logo address is built from the club id alone, so it changes only when homeClubId does.
	 */
	public String getHomeClubLogoUrl() {
		return ImageUtils.getClubLogo(this.homeClubId);
	}

	public long getAwayClubId() {
		return this.awayClubId;
	}

	public String getAwayClubLogoUrl() {
		return ImageUtils.getClubLogo(this.awayClubId);
	}

	public String getShootoutHome() {
		return shootoutHome;
	}

	public String getShootoutAway() {
		return shootoutAway;
	}


   public String getShortClubNameHome() {
      return shortClubNameHome;
   }

   public void setShortClubNameHome(String shortClubNameHome) {
      this.shortClubNameHome = shortClubNameHome;
   }

   public String getShortClubNameAway() {
      return shortClubNameAway;
   }

   public void setShortClubNameAway(String shortClubNameAway) {
      this.shortClubNameAway = shortClubNameAway;
   }

	@Override
	public void postDeserialize() {
		// Superclass processing runs first, then the derived fields are filled.
		super.postDeserialize();
		// The text must follow yyyy-MM-dd'T'HH:mm:ss; the parsed Date also supplies
		// startTimeEpoch, its millisecond value.
		if (this.startingTime != null) {
			this.startTime = DateUtils.getDateFromString("yyyy-MM-dd'T'HH:mm:ss", this.startingTime);
			this.startTimeEpoch = startTime.getTime();
		}
		// matchState is replaced only when raw state text arrived, so a null state leaves any
		// existing value in place.
		if (this.state != null) {
			this.matchState = MatchSkeleton.State.getStateFromName(this.state);
		}
	}
}

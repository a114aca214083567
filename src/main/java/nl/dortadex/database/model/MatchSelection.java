/*
 * Builds the filter for content-provider queries on matches and runs them. Each column method
 * (exact, Not and Like forms) qualifies the column name with getTableName(), passes the values to
 * the inherited addEquals, addNotEquals or addLike, and returns this so calls can be chained.
 * Long, int and boolean varargs go through toObjectArray first, and State values are turned into
 * their constant names. query() sends uri(), the inherited sel() and args(), a projection and a
 * sort order to the ContentResolver, and wraps the result in a MatchCursor that keeps this
 * selection. Call setTableName before adding filters, because each filter resolves its column name
 * at the moment it is called.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

public class MatchSelection extends AbstractSelection<MatchSelection> {
	/**
	 * Used only when tableName is unset: getTableName() then yields prefix + "match.", so the
	 * default empty prefix gives bare "match." column qualifiers.
	 */
	private String prefix = "";
	/**
	 * Starts as the match content URI; setUri can point queries elsewhere, and the copy
	 * constructor carries the value over.
	 */
	private Uri uri = MatchColumns.CONTENT_URI;
	/**
	 * Already ends with a dot once set, because setTableName appends it; null means "derive from
	 * prefix".
	 */
	private String tableName;
	/**
	 * These three nested selections are duplicated through their own copy constructors when this
	 * selection is copied, so the copy and the source do not share them.
	 */
	private LiveStreamSelection liveStreamSelection;
	private VideoUrlSelection videoSelection;
	private MatchEventSelection recentEventsSelection;
	/**
	 * Stays the empty string until createRecentEventsSelection stores a caller's sort order.
	 */
	private String recentEventsSortOrder = "";
	/**
	 * Null until createRecentEventsSelection stores a projection; the no-projection overloads
	 * store MatchEventColumns.FULL_PROJECTION.
	 */
	private String[] recentEventsProjection;

	public MatchSelection() {
	}

	public MatchSelection(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * The superclass copy takes the inherited filter state; this constructor then copies the
	 * match-specific prefix, table name, URI and nested selections.
	 */
	public MatchSelection(MatchSelection paramSelection) {
		super(paramSelection);
		this.prefix = paramSelection.prefix;
		this.tableName = paramSelection.tableName;
		this.uri = paramSelection.uri;

      // Special handling for foreignkey selections
      if (paramSelection.liveStreamSelection != null) {
         this.liveStreamSelection = new LiveStreamSelection(paramSelection.liveStreamSelection);
      }
      if (paramSelection.videoSelection != null) {
         this.videoSelection = new VideoUrlSelection(paramSelection.videoSelection);
      }
      if (paramSelection.recentEventsSelection != null) {
         this.recentEventsSelection = new MatchEventSelection(paramSelection.recentEventsSelection);
         // Sort order and projection are copied only when a recent-events selection exists, so a
         // copy of a selection without one keeps "" and null.
         this.recentEventsSortOrder = paramSelection.recentEventsSortOrder;
         // Only the array reference is assigned, so source and copy hold the same projection array
         // and a change to its elements shows in both.
         this.recentEventsProjection = paramSelection.recentEventsProjection;
      }
	}

	/**
	 * Pass the bare name: setTableName("m") makes getTableName() return "m.", so id() then filters
	 * on "m.id".
	 */
	public MatchSelection setTableName(String paramString) {
		this.tableName = (paramString + ".");
		return this;
	}

   /**
    * Creates and returns a MatchEventSelection that can be used for querying the recentEvents table that is related to this MatchSelection.
    *
    * @return An AbstractSelection object that can be used for querying
    */
   public MatchEventSelection createRecentEventsSelection() {
      // The no-argument, sort-only and projection-only overloads all route to the two-argument
      // form, filling FULL_PROJECTION or "" for the missing part.
      return this.createRecentEventsSelection(MatchEventColumns.FULL_PROJECTION, "");
   }

   /**
    * Creates and returns a MatchEventSelection that can be used for querying the recentEvents table that is related to this MatchSelection.
    *
    * @param sortOrder Override the default sorting order, see {@link android.content.ContentResolver#query(Uri, String[], String, String[], String)}
    *
    * @return An AbstractSelection object that can be used for querying
    */
   public MatchEventSelection createRecentEventsSelection(String sortOrder) {
      return this.createRecentEventsSelection(MatchEventColumns.FULL_PROJECTION, sortOrder);
   }

   /**
    * Creates and returns a MatchEventSelection that can be used for querying the recentEvents table that is related to this MatchSelection.
    *
    * @param projection The projection to use when querying
    *
    * @return An AbstractSelection object that can be used for querying
    */
   public MatchEventSelection createRecentEventsSelection(String[] projection) {
      return this.createRecentEventsSelection(projection, "");
   }

   /**
    * Creates and returns a MatchEventSelection that can be used for querying the recentEvents table that is related to this MatchSelection.
    *
    * @param projection The projection to use when querying
    * @param sortOrder Override the default sorting order, see {@link android.content.ContentResolver#query(Uri, String[], String, String[], String)}
    *
    * @return An AbstractSelection object that can be used for querying
    */
   public MatchEventSelection createRecentEventsSelection(String[] projection, String sortOrder) {
      // Each call discards any earlier recent-events selection together with its sort order and
      // projection; the caller adds filters to the returned object, which this selection keeps.
      this.recentEventsSelection = new MatchEventSelection();
      this.recentEventsSortOrder = sortOrder;
      this.recentEventsProjection = projection;

      return recentEventsSelection;
   }

   /**
    * Together with the two getters below this exposes what createRecentEventsSelection stored; all
    * three return null, "" and null if it was never called.
    */
   public MatchEventSelection getRecentEventsSelection() {
      return this.recentEventsSelection;
   }

   public String getRecentEventsSortOrder() {
      return this.recentEventsSortOrder;
   }

   public String[] getRecentEventsProjection() {
      return this.recentEventsProjection;
   }

   /**
	 * Returns tableName, default prefix + "match."
	 */
	private String getTableName() {
		// Example: with prefix "home_" and no table name this returns "home_match.", so _id()
		// filters on "home_match._id".
		return tableName == null ? prefix + "match." : tableName;
	}

	/**
	 * Only uri() reads this value, and query() uses uri(), so the new URI applies to queries run
	 * after this call.
	 */
	public MatchSelection setUri(Uri paramUri) {
		uri = paramUri;
		return this;
	}

	@Override
	public Uri uri() {
		return uri;
	}

	/**
	 * The selection string and arguments are built from every filter added so far.
	 */
	public MatchCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
		Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
		// The resolver can return null; the null is passed on instead of being wrapped, so callers
		// must check for it.
		if (cursor == null) {
			return null;
		}
		// The cursor wrapper receives this selection as well as the raw cursor.
		return new MatchCursor(cursor, this);
	}

	public MatchCursor query(ContentResolver contentResolver, String[] projection) {
		// A null sort order leaves row order to the content provider.
		return query(contentResolver, projection, null);
	}

	public MatchCursor query(ContentResolver contentResolver) {
		// Requests every match column through MatchColumns.FULL_PROJECTION.
		return query(contentResolver, MatchColumns.FULL_PROJECTION, null);
	}

	/**
	 * Targets the "_id" column, which is distinct from the match's own "id" column that id() and
	 * idNot() filter on.
	 */
	@Override
	public MatchSelection _id(long... value) {
		addEquals(getTableName() + "_id", toObjectArray(value));
		return this;
	}

	/**
	 * Filters on the "id" column, which holds the match id stored in MatchSkeleton.id.
	 */
	public MatchSelection id(long... _id_value) {
		addEquals(getTableName() + "id", toObjectArray(_id_value));
		return this;
	}

	public MatchSelection idNot(long... _id_value) {
		addNotEquals(getTableName() + "id", toObjectArray(_id_value));
		return this;
	}

	/**
	 * Values are compared by enum constant name, so LIVE becomes the string "LIVE" rather than its
	 * lowercase serialized form.
	 */
	public MatchSelection matchState(MatchSkeleton.State... state_values) {
		String[] stateValues = new String[state_values.length];
		for (int i = 0; i < state_values.length; i++) {
			stateValues[i] = state_values[i].name();
		}
		addEquals(getTableName() + "match_state", stateValues);
		return this;
	}

	public MatchSelection matchStateNot(MatchSkeleton.State... state_values) {
		String[] stateValues = new String[state_values.length];
		for (int i = 0; i < state_values.length; i++) {
			stateValues[i] = state_values[i].name();
		}
		addNotEquals(getTableName() + "match_state", stateValues);
		return this;
	}

	/**
	 * The patterns are the plain constant names, with no wildcards added here.
	 */
	public MatchSelection matchStateLike(MatchSkeleton.State... state_values) {
		String[] stateValues = new String[state_values.length];
		for (int i = 0; i < state_values.length; i++) {
			stateValues[i] = state_values[i].name();
		}
		addLike(getTableName() + "match_state", stateValues);
		return this;
	}

	/**
	 * Matches exact millisecond values derived in MatchSkeleton.postDeserialize; the only
	 * operators offered for this column are equal and not-equal.
	 */
	public MatchSelection startTimeEpoch(long... start_time_epoch_values) {
		addEquals(getTableName() + "start_time_epoch", toObjectArray(start_time_epoch_values));
		return this;
	}

	public MatchSelection startTimeEpochNot(long... start_time_epoch_values) {
		addNotEquals(getTableName() + "start_time_epoch", toObjectArray(start_time_epoch_values));
		return this;
	}

	/**
	 * Compares against the raw start-time text as stored, not the parsed date.
	 */
	public MatchSelection startingTime(String... starting_time_values) {
		addEquals(getTableName() + "starting_time", starting_time_values);
		return this;
	}

	public MatchSelection startingTimeNot(String... starting_time_values) {
		addNotEquals(getTableName() + "starting_time", starting_time_values);
		return this;
	}

	public MatchSelection startingTimeLike(String... starting_time_values) {
		addLike(getTableName() + "starting_time", starting_time_values);
		return this;
	}

	public MatchSelection clubNameHome(String... club_name_home_values) {
		addEquals(getTableName() + "club_name_home", club_name_home_values);
		return this;
	}

	public MatchSelection clubNameHomeNot(String... club_name_home_values) {
		addNotEquals(getTableName() + "club_name_home", club_name_home_values);
		return this;
	}

	public MatchSelection clubNameHomeLike(String... club_name_home_values) {
		addLike(getTableName() + "club_name_home", club_name_home_values);
		return this;
	}

   /**
    * The short-name filters take the same kind of string values as the full club-name filters but
    * target the short_club_name columns.
    */
   public MatchSelection shortClubNameHome(String... club_name_home_values) {
      addEquals(getTableName() + "short_club_name_home", club_name_home_values);
      return this;
   }

   public MatchSelection shortClubNameHomeNot(String... club_name_home_values) {
      addNotEquals(getTableName() + "short_club_name_home", club_name_home_values);
      return this;
   }

   public MatchSelection shortClubNameHomeLike(String... club_name_home_values) {
      addLike(getTableName() + "short_club_name_home", club_name_home_values);
      return this;
   }

	/**
	 * Compares the numeric club id taken from the club_home object of the JSON.
	 */
	public MatchSelection homeClubId(long... _home_value) {
		addEquals(getTableName() + "home_club_id", toObjectArray(_home_value));
		return this;
	}

	public MatchSelection homeClubIdNot(long... _home_value) {
		addNotEquals(getTableName() + "home_club_id", toObjectArray(_home_value));
		return this;
	}

	public MatchSelection clubNameAway(String... club_name_away_values) {
		addEquals(getTableName() + "club_name_away", club_name_away_values);
		return this;
	}

	public MatchSelection clubNameAwayNot(String... club_name_away_values) {
		addNotEquals(getTableName() + "club_name_away", club_name_away_values);
		return this;
	}

	public MatchSelection clubNameAwayLike(String... club_name_away_values) {
		addLike(getTableName() + "club_name_away", club_name_away_values);
		return this;
	}

   public MatchSelection shortClubNameAway(String... club_name_away_values) {
      addEquals(getTableName() + "short_club_name_away", club_name_away_values);
      return this;
   }

   public MatchSelection shortClubNameAwayNot(String... club_name_away_values) {
      addNotEquals(getTableName() + "short_club_name_away", club_name_away_values);
      return this;
   }

   public MatchSelection shortClubNameAwayLike(String... club_name_away_values) {
      addLike(getTableName() + "short_club_name_away", club_name_away_values);
      return this;
   }

	public MatchSelection awayClubId(long... _away_value) {
		addEquals(getTableName() + "away_club_id", toObjectArray(_away_value));
		return this;
	}

	public MatchSelection awayClubIdNot(long... _away_value) {
		addNotEquals(getTableName() + "away_club_id", toObjectArray(_away_value));
		return this;
	}

	/**
	 * The int columns (minute, scores, round) have only equal and not-equal forms; their values
	 * are boxed by toObjectArray.
	 */
	public MatchSelection minute(int... minute_values) {
		addEquals(getTableName() + "minute", toObjectArray(minute_values));
		return this;
	}

	public MatchSelection minuteNot(int... minute_values) {
		addNotEquals(getTableName() + "minute", toObjectArray(minute_values));
		return this;
	}

	public MatchSelection formattedMinute(String... formatted_minute_values) {
		addEquals(getTableName() + "formatted_minute", formatted_minute_values);
		return this;
	}

	public MatchSelection formattedMinuteNot(String... formatted_minute_values) {
		addNotEquals(getTableName() + "formatted_minute", formatted_minute_values);
		return this;
	}

	public MatchSelection formattedMinuteLike(String... formatted_minute_values) {
		addLike(getTableName() + "formatted_minute", formatted_minute_values);
		return this;
	}

	public MatchSelection scoreHome(int... score_home_values) {
		addEquals(getTableName() + "score_home", toObjectArray(score_home_values));
		return this;
	}

	public MatchSelection scoreHomeNot(int... score_home_values) {
		addNotEquals(getTableName() + "score_home", toObjectArray(score_home_values));
		return this;
	}

	public MatchSelection scoreAway(int... score_away_values) {
		addEquals(getTableName() + "score_away", toObjectArray(score_away_values));
		return this;
	}

	public MatchSelection scoreAwayNot(int... score_away_values) {
		addNotEquals(getTableName() + "score_away", toObjectArray(score_away_values));
		return this;
	}

	/**
	 * Shootout values are strings, so they also get a Like form, unlike the int score columns.
	 */
	public MatchSelection shootoutHome(String... shootout_home_values) {
		addEquals(getTableName() + "shootout_home", shootout_home_values);
		return this;
	}

	public MatchSelection shootoutHomeNot(String... shootout_home_values) {
		addNotEquals(getTableName() + "shootout_home", shootout_home_values);
		return this;
	}

	public MatchSelection shootoutHomeLike(String... shootout_home_values) {
		addLike(getTableName() + "shootout_home", shootout_home_values);
		return this;
	}

	public MatchSelection shootoutAway(String... shootout_away_values) {
		addEquals(getTableName() + "shootout_away", shootout_away_values);
		return this;
	}

	public MatchSelection shootoutAwayNot(String... shootout_away_values) {
		addNotEquals(getTableName() + "shootout_away", shootout_away_values);
		return this;
	}

	public MatchSelection shootoutAwayLike(String... shootout_away_values) {
		addLike(getTableName() + "shootout_away", shootout_away_values);
		return this;
	}

	public MatchSelection leagueName(String... league_name_values) {
		addEquals(getTableName() + "league_name", league_name_values);
		return this;
	}

	public MatchSelection leagueNameNot(String... league_name_values) {
		addNotEquals(getTableName() + "league_name", league_name_values);
		return this;
	}

	public MatchSelection leagueNameLike(String... league_name_values) {
		addLike(getTableName() + "league_name", league_name_values);
		return this;
	}

	public MatchSelection round(int... round_values) {
		addEquals(getTableName() + "round", toObjectArray(round_values));
		return this;
	}

	public MatchSelection roundNot(int... round_values) {
		addNotEquals(getTableName() + "round", toObjectArray(round_values));
		return this;
	}

	public MatchSelection roundName(String... round_name_values) {
		addEquals(getTableName() + "round_name", round_name_values);
		return this;
	}

	public MatchSelection roundNameNot(String... round_name_values) {
		addNotEquals(getTableName() + "round_name", round_name_values);
		return this;
	}

	public MatchSelection roundNameLike(String... round_name_values) {
		addLike(getTableName() + "round_name", round_name_values);
		return this;
	}

	/**
	 * Booleans are boxed through toObjectArray; how they compare with the stored values is left to
	 * the superclass.
	 */
	public MatchSelection formationAvailable(boolean... formation_available_values) {
		addEquals(getTableName() + "formation_available", toObjectArray(formation_available_values));
		return this;
	}

	public MatchSelection formationAvailableNot(boolean... formation_available_values) {
		addNotEquals(getTableName() + "formation_available", toObjectArray(formation_available_values));
		return this;
	}

	public MatchSelection venue(String... venue_values) {
		addEquals(getTableName() + "venue", venue_values);
		return this;
	}

	public MatchSelection venueNot(String... venue_values) {
		addNotEquals(getTableName() + "venue", venue_values);
		return this;
	}

	public MatchSelection venueLike(String... venue_values) {
		addLike(getTableName() + "venue", venue_values);
		return this;
	}

	public MatchSelection referee(String... referee_values) {
		addEquals(getTableName() + "referee", referee_values);
		return this;
	}

	public MatchSelection refereeNot(String... referee_values) {
		addNotEquals(getTableName() + "referee", referee_values);
		return this;
	}

	public MatchSelection refereeLike(String... referee_values) {
		addLike(getTableName() + "referee", referee_values);
		return this;
	}

	/**
	 * Filters on the stored foreign-key id of the linked live stream; the double underscore joins
	 * the field name and "_id".
	 */
	public MatchSelection liveStream(long... live_stream__id_values) {
		addEquals(getTableName() + "live_stream__id", toObjectArray(live_stream__id_values));
		return this;
	}

	public MatchSelection liveStreamNot(long... live_stream__id_values) {
		addNotEquals(getTableName() + "live_stream__id", toObjectArray(live_stream__id_values));
		return this;
	}

	/**
	 * Same pattern for the linked video row: the column is "video" followed by "__id".
	 */
	public MatchSelection video(long... video__id_values) {
		addEquals(getTableName() + "video__id", toObjectArray(video__id_values));
		return this;
	}

	public MatchSelection videoNot(long... video__id_values) {
		addNotEquals(getTableName() + "video__id", toObjectArray(video__id_values));
		return this;
	}

	/**
	 * The two availability flags below follow the same boolean pattern as formationAvailable.
	 */
	public MatchSelection socialNewsAvailable(boolean... social_news_available_values) {
		addEquals(getTableName() + "social_news_available", toObjectArray(social_news_available_values));
		return this;
	}

	public MatchSelection socialNewsAvailableNot(boolean... social_news_available_values) {
		addNotEquals(getTableName() + "social_news_available", toObjectArray(social_news_available_values));
		return this;
	}

	public MatchSelection matchVideoAvailable(boolean... match_video_available_values) {
		addEquals(getTableName() + "match_video_available", toObjectArray(match_video_available_values));
		return this;
	}

	public MatchSelection matchVideoAvailableNot(boolean... match_video_available_values) {
		addNotEquals(getTableName() + "match_video_available", toObjectArray(match_video_available_values));
		return this;
	}
}

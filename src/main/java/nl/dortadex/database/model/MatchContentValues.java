/*
 * Turns a match record into a ContentValues row for the content provider and applies it through a
 * ContentResolver at MatchColumns.CONTENT_URI. A row can be filled from a whole Match, from a
 * chosen list of columns, or key by key with the chainable put methods, which each return this.
 * Enum states are stored by their constant name and the start Date as JSON text from GsonHelper.
 * MatchCursor reverses both when it reads rows back. Linked live stream and video objects are not
 * written; only their _id goes in as a foreign key.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Date;
import java.util.List;

import nl.dortadex.database.helpers.GsonHelper;
import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

/**
 * Holds one pending row in the inherited mContentValues map. ContentValues keeps one value per
 * key, so a later put for the same column replaces an earlier one and the last call wins.
 */
public class MatchContentValues extends AbstractContentValues {
    /**
     * Starts with no keys, for building a partial row with the put methods before an insert or an
     * update; only the keys set are sent.
     */
    public MatchContentValues() {
    }

    /**
     * Copies every mapped field of the match through setValues, as the columns-list constructor
     * does when its list is null.
     */
    public MatchContentValues(Match item) {
        setValues(item);
    }

    /**
     * Copies only the fields whose column names appear in columns, matched by exact string through
     * List.contains. With ["id", "minute"] the row gets just those two keys, an empty list gives
     * an empty row, and names that are not columns here are ignored.
     */
    public MatchContentValues(Match item, List<String> columns) {
        // A null list means no filter, so the whole match is copied.
        if (columns == null) {
            setValues(item);
        } else {
            // A zero _id is left out even when "_id" is requested, so the row never carries 0 as
            // its key; a nonzero one is written.
            if (item._id != 0 && columns.contains("_id")) {
                mContentValues.put("_id", item._id);
            }
            if (columns.contains("id")) {
                mContentValues.put("id", item.id);
            }
            // The state is stored as its enum name so MatchCursor can rebuild it with valueOf; a
            // null state is written as SQL NULL, not skipped.
            if (columns.contains("match_state")) {
                if (item.matchState != null) {
                    mContentValues.put("match_state", item.matchState.name());
                } else {
                    mContentValues.putNull("match_state");
                }
            }
            // Unlike match_state, a null startTime puts no key at all. An update then leaves the
            // stored start_time as it is instead of clearing it.
            if (columns.contains("start_time") && item.startTime != null)
                mContentValues.put("start_time", GsonHelper.getInstance().toJson(item.startTime));
            if (columns.contains("start_time_epoch")) {
                mContentValues.put("start_time_epoch", item.startTimeEpoch);
            }
            if (columns.contains("starting_time")) {
                mContentValues.put("starting_time", item.startingTime);
            }
            if (columns.contains("club_name_home")) {
                mContentValues.put("club_name_home", item.clubNameHome);
            }
            if (columns.contains("short_club_name_home")) {
                mContentValues.put("short_club_name_home", item.shortClubNameHome);
            }
            if (columns.contains("home_club_id")) {
                mContentValues.put("home_club_id", item.homeClubId);
            }
            if (columns.contains("club_name_away")) {
                mContentValues.put("club_name_away", item.clubNameAway);
            }
            if (columns.contains("short_club_name_away")) {
                mContentValues.put("short_club_name_away", item.shortClubNameAway);
            }
            if (columns.contains("away_club_id")) {
                mContentValues.put("away_club_id", item.awayClubId);
            }
            if (columns.contains("minute")) {
                mContentValues.put("minute", item.minute);
            }
            if (columns.contains("formatted_minute")) {
                mContentValues.put("formatted_minute", item.formattedMinute);
            }
            if (columns.contains("score_home")) {
                mContentValues.put("score_home", item.scoreHome);
            }
            if (columns.contains("score_away")) {
                mContentValues.put("score_away", item.scoreAway);
            }
            if (columns.contains("shootout_home")) {
                mContentValues.put("shootout_home", item.shootoutHome);
            }
            if (columns.contains("shootout_away")) {
                mContentValues.put("shootout_away", item.shootoutAway);
            }
            if (columns.contains("league_name")) {
                mContentValues.put("league_name", item.leagueName);
            }
            if (columns.contains("round")) {
                mContentValues.put("round", item.round);
            }
            if (columns.contains("round_name")) {
                mContentValues.put("round_name", item.roundName);
            }
            if (columns.contains("formation_available")) {
                mContentValues.put("formation_available", item.formationAvailable);
            }
            if (columns.contains("venue")) {
                mContentValues.put("venue", item.venue);
            }
            if (columns.contains("referee")) {
                mContentValues.put("referee", item.referee);
            }
            // The linked live stream is stored only by its database _id. A missing object or one
            // with _id 0 writes NULL, which MatchCursor then leaves unresolved.
            if (columns.contains("live_stream__id")) {
                if (item.liveStream != null && item.liveStream._id != 0) {
                    mContentValues.put("live_stream__id", item.liveStream._id);
                } else {
                    mContentValues.putNull("live_stream__id");
                }
            }
            // Same rule as live_stream__id: the video's _id is the foreign key, and a missing
            // object or a zero _id writes NULL.
            if (columns.contains("video__id")) {
                if (item.video != null && item.video._id != 0) {
                    mContentValues.put("video__id", item.video._id);
                } else {
                    mContentValues.putNull("video__id");
                }
            }
            if (columns.contains("social_news_available")) {
                mContentValues.put("social_news_available", item.socialNewsAvailable);
            }
            if (columns.contains("match_video_available")) {
                mContentValues.put("match_video_available", item.matchVideoAvailable);
            }
        }
    }

    /**
     * Writes every column from the match in one pass, using the same null and zero rules as the
     * filtered constructor. Key for key, the result equals the filtered path given a list with
     * every column name.
     */
    private void setValues(Match item) {
        // _id is left out when it is 0, so the row never carries 0 as its key.
        if (item._id != 0) {
            mContentValues.put("_id", item._id);
        }
        mContentValues.put("id", item.id);
        if (item.matchState != null) {
            mContentValues.put("match_state", item.matchState.name());
        } else {
            mContentValues.putNull("match_state");
        }
        // A null startTime is skipped here too, so no start_time key is written.
        if (item.startTime != null)
            mContentValues.put("start_time", GsonHelper.getInstance().toJson(item.startTime));
        mContentValues.put("start_time_epoch", item.startTimeEpoch);
        mContentValues.put("starting_time", item.startingTime);
        mContentValues.put("club_name_home", item.clubNameHome);
        mContentValues.put("short_club_name_home", item.shortClubNameHome);
        mContentValues.put("home_club_id", item.homeClubId);
        mContentValues.put("club_name_away", item.clubNameAway);
        mContentValues.put("short_club_name_away", item.shortClubNameAway);
        mContentValues.put("away_club_id", item.awayClubId);
        mContentValues.put("minute", item.minute);
        mContentValues.put("formatted_minute", item.formattedMinute);
        mContentValues.put("score_home", item.scoreHome);
        mContentValues.put("score_away", item.scoreAway);
        mContentValues.put("shootout_home", item.shootoutHome);
        mContentValues.put("shootout_away", item.shootoutAway);
        mContentValues.put("league_name", item.leagueName);
        mContentValues.put("round", item.round);
        mContentValues.put("round_name", item.roundName);
        mContentValues.put("formation_available", item.formationAvailable);
        mContentValues.put("venue", item.venue);
        mContentValues.put("referee", item.referee);
        // Both foreign keys fall back to NULL when the linked object is absent or has _id 0.
        if (item.liveStream != null && item.liveStream._id != 0) {
            mContentValues.put("live_stream__id", item.liveStream._id);
        } else {
            mContentValues.putNull("live_stream__id");
        }
        if (item.video != null && item.video._id != 0) {
            mContentValues.put("video__id", item.video._id);
        } else {
            mContentValues.putNull("video__id");
        }
        mContentValues.put("social_news_available", item.socialNewsAvailable);
        mContentValues.put("match_video_available", item.matchVideoAvailable);
    }

    /**
     * Tells the inherited insert and update code which provider table these values belong to.
     */
    @Override
    public Uri uri() {
        return MatchColumns.CONTENT_URI;
    }


    /**
     * Sends the current values to the provider and returns the number of rows ContentResolver
     * reports as updated. With a null where, both the selection string and its arguments are
     * passed as null; otherwise both come from the same MatchSelection, so placeholders and
     * arguments stay paired.
     */
    public int update(ContentResolver contentResolver, MatchSelection where) {
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where != null ? where.args() : null);
    }

    /**
     * Unique identifier.
     */
    public MatchContentValues putId(long value) {
        mContentValues.put("id", value);
        return this;
    }

    /**
     * Each put method has a Null twin that writes SQL NULL. This is the only way to clear columns
     * whose put method takes a primitive long, int or boolean.
     */
    public MatchContentValues putIdNull() {
        mContentValues.putNull("id");
        return this;
    }

    /**
     * Stores the enum constant name, such as the value of name(); passing null behaves like
     * putMatchStateNull.
     */
    public MatchContentValues putMatchState(MatchSkeleton.State value) {
        if (value == null) {
            mContentValues.putNull("match_state");
        } else {
            mContentValues.put("match_state", value.name());
        }
        return this;
    }

    public MatchContentValues putMatchStateNull() {
        mContentValues.putNull("match_state");
        return this;
    }

    /**
     * Stores the date as GsonHelper JSON text, the same form MatchCursor.getStartTimeVal parses
     * back; a null date writes SQL NULL.
     */
    public MatchContentValues putStartTime(Date value) {
        if (value == null) {
            mContentValues.putNull("start_time");
        } else {
            mContentValues.put("start_time", GsonHelper.getInstance().toJson(value));
        }
        return this;
    }

    public MatchContentValues putStartTimeNull() {
        mContentValues.putNull("start_time");
        return this;
    }

    /**
     * Stores the raw long as given; it is not derived from or checked against start_time.
     */
    public MatchContentValues putStartTimeEpoch(long value) {
        mContentValues.put("start_time_epoch", value);
        return this;
    }

    public MatchContentValues putStartTimeEpochNull() {
        mContentValues.putNull("start_time_epoch");
        return this;
    }

    public MatchContentValues putStartingTime(String value) {
        mContentValues.put("starting_time", value);
        return this;
    }

    public MatchContentValues putStartingTimeNull() {
        mContentValues.putNull("starting_time");
        return this;
    }

    public MatchContentValues putClubNameHome(String value) {
        mContentValues.put("club_name_home", value);
        return this;
    }

    public MatchContentValues putClubNameHomeNull() {
        mContentValues.putNull("club_name_home");
        return this;
    }

    public MatchContentValues putShortClubNameHome(String value) {
        mContentValues.put("short_club_name_home", value);
        return this;
    }

    public MatchContentValues putShortClubNameHomeNull() {
        mContentValues.putNull("short_club_name_home");
        return this;
    }

    public MatchContentValues putHomeClubId(long value) {
        mContentValues.put("home_club_id", value);
        return this;
    }

    public MatchContentValues putHomeClubIdNull() {
        mContentValues.putNull("home_club_id");
        return this;
    }

    public MatchContentValues putClubNameAway(String value) {
        mContentValues.put("club_name_away", value);
        return this;
    }

    public MatchContentValues putClubNameAwayNull() {
        mContentValues.putNull("club_name_away");
        return this;
    }

    public MatchContentValues putShortClubNameAway(String value) {
        mContentValues.put("short_club_name_away", value);
        return this;
    }

    public MatchContentValues putShortClubNameAwayNull() {
        mContentValues.putNull("short_club_name_away");
        return this;
    }

    public MatchContentValues putAwayClubId(long value) {
        mContentValues.put("away_club_id", value);
        return this;
    }

    public MatchContentValues putAwayClubIdNull() {
        mContentValues.putNull("away_club_id");
        return this;
    }

    /**
     * Minute, scores and round are plain ints here; MatchCursor reads them back with getIntOrNull.
     */
    public MatchContentValues putMinute(int value) {
        mContentValues.put("minute", value);
        return this;
    }

    public MatchContentValues putMinuteNull() {
        mContentValues.putNull("minute");
        return this;
    }

    public MatchContentValues putFormattedMinute(String value) {
        mContentValues.put("formatted_minute", value);
        return this;
    }

    public MatchContentValues putFormattedMinuteNull() {
        mContentValues.putNull("formatted_minute");
        return this;
    }

    public MatchContentValues putScoreHome(int value) {
        mContentValues.put("score_home", value);
        return this;
    }

    public MatchContentValues putScoreHomeNull() {
        mContentValues.putNull("score_home");
        return this;
    }

    public MatchContentValues putScoreAway(int value) {
        mContentValues.put("score_away", value);
        return this;
    }

    public MatchContentValues putScoreAwayNull() {
        mContentValues.putNull("score_away");
        return this;
    }

    /**
     * Shootout scores are stored as strings, not ints, and are passed through unchanged.
     */
    public MatchContentValues putShootoutHome(String value) {
        mContentValues.put("shootout_home", value);
        return this;
    }

    public MatchContentValues putShootoutHomeNull() {
        mContentValues.putNull("shootout_home");
        return this;
    }

    public MatchContentValues putShootoutAway(String value) {
        mContentValues.put("shootout_away", value);
        return this;
    }

    public MatchContentValues putShootoutAwayNull() {
        mContentValues.putNull("shootout_away");
        return this;
    }

    public MatchContentValues putLeagueName(String value) {
        mContentValues.put("league_name", value);
        return this;
    }

    public MatchContentValues putLeagueNameNull() {
        mContentValues.putNull("league_name");
        return this;
    }

    public MatchContentValues putRound(int value) {
        mContentValues.put("round", value);
        return this;
    }

    public MatchContentValues putRoundNull() {
        mContentValues.putNull("round");
        return this;
    }

    public MatchContentValues putRoundName(String value) {
        mContentValues.put("round_name", value);
        return this;
    }

    public MatchContentValues putRoundNameNull() {
        mContentValues.putNull("round_name");
        return this;
    }

    /**
     * Stored through ContentValues' boolean form; MatchCursor reads it back with getBooleanOrNull.
     */
    public MatchContentValues putFormationAvailable(boolean value) {
        mContentValues.put("formation_available", value);
        return this;
    }

    public MatchContentValues putFormationAvailableNull() {
        mContentValues.putNull("formation_available");
        return this;
    }

    public MatchContentValues putVenue(String value) {
        mContentValues.put("venue", value);
        return this;
    }

    public MatchContentValues putVenueNull() {
        mContentValues.putNull("venue");
        return this;
    }

    public MatchContentValues putReferee(String value) {
        mContentValues.put("referee", value);
        return this;
    }

    public MatchContentValues putRefereeNull() {
        mContentValues.putNull("referee");
        return this;
    }

    /**
     * Writes only the stream's _id as the live_stream__id foreign key; the LiveStream row itself
     * is not saved by this call.
     */
    public MatchContentValues putLiveStream(LiveStream value) {
        mContentValues.put("live_stream__id", value._id);
        return this;
    }

    public MatchContentValues putLiveStreamNull() {
        mContentValues.putNull("live_stream__id");
        return this;
    }

    /**
     * Writes only the video's _id as the video__id foreign key; the VideoUrl row is not saved
     * here.
     */
    public MatchContentValues putVideo(VideoUrl value) {
        mContentValues.put("video__id", value._id);
        return this;
    }

    public MatchContentValues putVideoNull() {
        mContentValues.putNull("video__id");
        return this;
    }

    /**
     * Same boolean storage as putFormationAvailable.
     */
    public MatchContentValues putSocialNewsAvailable(boolean value) {
        mContentValues.put("social_news_available", value);
        return this;
    }

    public MatchContentValues putSocialNewsAvailableNull() {
        mContentValues.putNull("social_news_available");
        return this;
    }

    public MatchContentValues putMatchVideoAvailable(boolean value) {
        mContentValues.put("match_video_available", value);
        return this;
    }

    public MatchContentValues putMatchVideoAvailableNull() {
        mContentValues.putNull("match_video_available");
        return this;
    }
}

/*
 * Reads match rows from a wrapped Cursor and rebuilds Match objects, the reverse of what
 * MatchContentValues writes. An optional column-name prefix lets the same reader work on query
 * results whose match columns carry a prefix. get and getAll build each row with fromCursor. When
 * recursionDepth is above zero, they also issue further queries through the ContentResolver to
 * attach the linked live stream, the video and the match's recent events, with depth reduced by
 * one at each level. An optional MatchSelection supplies a custom filter, projection and sort
 * order for those event queries.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;

import nl.dortadex.database.helpers.GsonHelper;
import nl.fenralix.datalayerlib.database.base.AbstractCursor;

/**
 * The getXxxVal readers act on whatever row the wrapped cursor is at, so the caller must position
 * it first.
 */
public class MatchCursor extends AbstractCursor<Match> {
    /**
     * Prepended to every column name read; the default empty string reads bare names, and a prefix
     * "m_" would read "m_minute" for the minute.
     */
    private String prefix = "";
    /**
     * Stays null unless set through the selection constructor; get and getAll then load recent
     * events with a default query for the match.
     */
    private MatchSelection selection;

    public MatchCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * For cursors whose match columns are named with a prefix, for example when several tables are
     * read in one query.
     */
    public MatchCursor(Cursor cursor, String prefix) {
        super(cursor);
        this.prefix = prefix;
    }

    /**
     * Keeps the selection so its recent-events filter, projection and sort order can be reused
     * when events are loaded for each match.
     */
    public MatchCursor(Cursor cursor, MatchSelection selection) {
        super(cursor);
        this.selection = selection;
    }

    /**
     * Unique identifier.
     */
    public long getIdVal() {
        String columnName = prefix + "id";
        return getLongOrNull(columnName);
    }

    /**
     * Current state of the match.
     */
    public MatchSkeleton.State getMatchStateVal() {
        // A NULL column yields null. Enum.valueOf throws IllegalArgumentException if the stored
        // text names no State constant.
        String columnName = prefix + "match_state";
        String stringVal = getStringOrNull(columnName);
        return stringVal == null ? null : MatchSkeleton.State.valueOf(stringVal);
    }

    /**
     * Planned start time of the match.
     */
    public Date getStartTimeVal() {
        String columnName = prefix + "start_time";
        String json = getStringOrNull(columnName);
        // An empty string is treated like NULL, so no JSON parse is tried on it.
        if (json == null || json.length() <= 0) {
            return null;
        } else {
            return GsonHelper.getInstance().fromJson(json, Date.class);
        }
    }

    /**
     * Planned start time of the match as an epoch value.
     */
    public long getStartTimeEpochVal() {
        String columnName = prefix + "start_time_epoch";
        return getLongOrNull(columnName);
    }

    /**
     * String representation of the start time.
     */
    public String getStartingTimeVal() {
        String columnName = prefix + "starting_time";
        return getStringOrNull(columnName);
    }

    /**
     * Club name of the home team.
     */
    public String getClubNameHomeVal() {
        String columnName = prefix + "club_name_home";
        return getStringOrNull(columnName);
    }

    /**
     * Short club name of the home team.
     */
    public String getShortClubNameHomeVal() {
        String columnName = prefix + "short_club_name_home";
        return getStringOrNull(columnName);
    }

    /**
     * Unique id of the home team.
     */
    public long getHomeClubIdVal() {
        String columnName = prefix + "home_club_id";
        return getLongOrNull(columnName);
    }

    /**
     * Club name of the away team.
     */
    public String getClubNameAwayVal() {
        String columnName = prefix + "club_name_away";
        return getStringOrNull(columnName);
    }

    /**
     * Short club name of the away team.
     */
    public String getShortClubNameAwayVal() {
        String columnName = prefix + "short_club_name_away";
        return getStringOrNull(columnName);
    }

    /**
     * Unique id of the away team.
     */
    public long getAwayClubIdVal() {
        String columnName = prefix + "away_club_id";
        return getLongOrNull(columnName);
    }

    /**
     * Current match minute.
     */
    public int getMinuteVal() {
        String columnName = prefix + "minute";
        return getIntOrNull(columnName);
    }

    /**
     * Formatted match minute.
     */
    public String getFormattedMinuteVal() {
        String columnName = prefix + "formatted_minute";
        return getStringOrNull(columnName);
    }

    /**
     * Current score for the home team.
     */
    public int getScoreHomeVal() {
        String columnName = prefix + "score_home";
        return getIntOrNull(columnName);
    }

    /**
     * Current score for the away team.
     */
    public int getScoreAwayVal() {
        String columnName = prefix + "score_away";
        return getIntOrNull(columnName);
    }

    /**
     * Shootout score for the home team.
     */
    public String getShootoutHomeVal() {
        String columnName = prefix + "shootout_home";
        return getStringOrNull(columnName);
    }

    /**
     * Shootout score for the away team.
     */
    public String getShootoutAwayVal() {
        String columnName = prefix + "shootout_away";
        return getStringOrNull(columnName);
    }

    /**
     * Competition name.
     */
    public String getLeagueNameVal() {
        String columnName = prefix + "league_name";
        return getStringOrNull(columnName);
    }

    /**
     * Round number within this competition.
     */
    public int getRoundVal() {
        String columnName = prefix + "round";
        return getIntOrNull(columnName);
    }

    /**
     * Round name within this competition.
     */
    public String getRoundNameVal() {
        String columnName = prefix + "round_name";
        return getStringOrNull(columnName);
    }

    /**
     * If {@code true}, there's a (predicted) formation available.
     */
    public boolean getFormationAvailableVal() {
        String columnName = prefix + "formation_available";
        return getBooleanOrNull(columnName);
    }

    /**
     * Stadium/place of the match.
     */
    public String getVenueVal() {
        String columnName = prefix + "venue";
        return getStringOrNull(columnName);
    }

    /**
     * Main referee for the match.
     */
    public String getRefereeVal() {
        String columnName = prefix + "referee";
        return getStringOrNull(columnName);
    }

    /**
     * Returns the stored foreign key only; no LiveStream is queried.
     */
    public long getLiveStreamDbId() {
        return getLongOrNull(prefix + "live_stream__id");
    }

    public long getVideoDbId() {
        return getLongOrNull(prefix + "video__id");
    }

    /**
     * Whether social news is available for this match.
     */
    public boolean getSocialNewsAvailableVal() {
        String columnName = prefix + "social_news_available";
        return getBooleanOrNull(columnName);
    }

    /**
     * if a match has video available
     */
    public boolean getMatchVideoAvailableVal() {
        String columnName = prefix + "match_video_available";
        return getBooleanOrNull(columnName);
    }

    /**
     * Get the {@code Match} object at the current cursor position.
     */
    public Match get() {
        // Depth 0 with no resolver builds the row's own fields only, so liveStream, video and
        // recentEvents stay unset and the cursor stays open.
        return get(null, getPosition(), false, 0);
    }

    /**
     * Depth 1 loads the linked stream, video and events one level deep without closing this
     * cursor.
     */
    public Match get(ContentResolver contentResolver, int position) {
        return get(contentResolver, position, 1);
    }

    @SuppressWarnings("WeakerAccess")
    public Match get(ContentResolver contentResolver, int position, int recursionDepth) {
        return get(contentResolver, position, false, recursionDepth);
    }

    /**
     * Moves to position, builds the match and optionally closes the cursor. The cursor is left at
     * the new position for later reads. If the position cannot be reached, null is returned and
     * nothing is loaded.
     */
    @SuppressWarnings("WeakerAccess")
    public Match get(ContentResolver contentResolver, int position, boolean close, int recursionDepth) {
        Cursor cursor = getWrappedCursor();
        Match item = null;
        if (cursor.moveToPosition(position)) {
            item = fromCursor();
            // An item can be null here when its _id is 0, so its fields are only read when it is set.
            if (item != null && recursionDepth > 0) {
                // Only positive ids are looked up, so a NULL or zero foreign key leaves liveStream
                // unset. The nested load gets one less depth, which bounds how far the chain of
                // queries goes.
                if (item.liveStreamDbId > 0)
                    item.liveStream = LiveStream.getByDbId(contentResolver, item.liveStreamDbId, recursionDepth - 1);

                if (item.videoDbId > 0)
                    item.video = VideoUrl.getByDbId(contentResolver, item.videoDbId, recursionDepth - 1);

                // As in getAll, a match filter is added to a copy of the custom events selection,
                // so only this match's events are loaded.
                if (selection != null && selection.getRecentEventsSelection() != null) {
                    MatchEventSelection itemSelection = new MatchEventSelection(selection.getRecentEventsSelection());
                    // A non-empty copied filter needs and() before the match clause; an empty one
                    // takes the match clause directly, avoiding a leading AND.
                    if (!itemSelection.sel().isEmpty()) {
                        itemSelection.and().match(item._id);
                    } else {
                        itemSelection.match(item._id);
                    }
                    // The events cursor is closed by getAll(..., true, ...), so each match's
                    // nested query releases its cursor at once.
                    item.recentEvents = itemSelection.query(contentResolver, selection.getRecentEventsProjection(), selection.getRecentEventsSortOrder()).getAll(contentResolver, true, recursionDepth - 1);
                } else
                    item.recentEvents = new MatchEventSelection().match(item._id).query(contentResolver).getAll(contentResolver, true, recursionDepth - 1);
            }
        }
        // Closing is optional so a caller can go on reading other positions from the same cursor.
        if (close) {
            cursor.close();
        }
        return item;
    }

    /**
     * Depth 0 reads the flat rows only and leaves the cursor open, so no ContentResolver is
     * needed.
     */
    public ArrayList<Match> getAll() {
        return getAll(null, false, 0);
    }

    public ArrayList<Match> getAll(ContentResolver contentResolver, boolean close) {
        return getAll(contentResolver, close, 1);
    }

    @SuppressWarnings("WeakerAccess")
    public ArrayList<Match> getAll(ContentResolver contentResolver, boolean close, int recursionDepth) {
        Cursor cursor = getWrappedCursor();
        // Sized to the row count up front, since each row adds one entry.
        ArrayList<Match> items = new ArrayList<>(cursor.getCount());
        // An empty cursor skips the loop and yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                Match item = fromCursor();
                if (item != null && recursionDepth > 0) {
                    if (item.liveStreamDbId > 0)
                        item.liveStream = LiveStream.getByDbId(contentResolver, item.liveStreamDbId, recursionDepth - 1);

                    if (item.videoDbId > 0)
                        item.video = VideoUrl.getByDbId(contentResolver, item.videoDbId, recursionDepth - 1);

                    // Same per-match event query as in get: a copy of the custom filter narrowed
                    // to this match's _id.
                    if (selection != null && selection.getRecentEventsSelection() != null) {
                        MatchEventSelection itemSelection = new MatchEventSelection(selection.getRecentEventsSelection());
                        if (!itemSelection.sel().isEmpty()) {
                            itemSelection.and().match(item._id);
                        } else {
                            itemSelection.match(item._id);
                        }
                        item.recentEvents = itemSelection.query(contentResolver, selection.getRecentEventsProjection(), selection.getRecentEventsSortOrder()).getAll(contentResolver, true, recursionDepth - 1);
                    } else {
                        item.recentEvents = new MatchEventSelection().match(item._id).query(contentResolver).getAll(contentResolver, true, recursionDepth - 1);
                    }
                }
                items.add(item);
            } while (cursor.moveToNext());
        }
        if (close) {
            cursor.close();
        }
        return items;
    }

    /**
     * Reads the current row into a new Match and returns null when _id reads as 0. Linked objects
     * are held only as their foreign keys, liveStreamDbId and videoDbId, for get and getAll to
     * resolve.
     */
    private Match fromCursor() {
        Match item = new Match();
        item._id = getLongOrNull(prefix + "_id");
        if (item._id == 0)
            return null;
        item.id = getLongOrNull(prefix + "id");

        // A NULL state leaves matchState at the Match default; a stored name is parsed with
        // valueOf.
        String matchStateStringValue = getStringOrNull(prefix + "match_state");
        if (matchStateStringValue != null) {
            item.matchState = MatchSkeleton.State.valueOf(matchStateStringValue);
        }

        String startTimeStringValue = getStringOrNull(prefix + "start_time");
        if (startTimeStringValue != null) {
            // Parses the JSON text written by MatchContentValues back into a Date; NULL leaves
            // startTime unset.
            item.startTime = GsonHelper.getInstance().fromJson(startTimeStringValue, new TypeToken<Date>() {}.getType());
        }

        item.startTimeEpoch = getLongOrNull(prefix + "start_time_epoch");
        item.startingTime = getStringOrNull(prefix + "starting_time");
        item.clubNameHome = getStringOrNull(prefix + "club_name_home");
        item.shortClubNameHome = getStringOrNull(prefix + "short_club_name_home");
        item.homeClubId = getLongOrNull(prefix + "home_club_id");
        item.clubNameAway = getStringOrNull(prefix + "club_name_away");
        item.shortClubNameAway = getStringOrNull(prefix + "short_club_name_away");
        item.awayClubId = getLongOrNull(prefix + "away_club_id");
        item.minute = getIntOrNull(prefix + "minute");
        item.formattedMinute = getStringOrNull(prefix + "formatted_minute");
        item.scoreHome = getIntOrNull(prefix + "score_home");
        item.scoreAway = getIntOrNull(prefix + "score_away");
        item.shootoutHome = getStringOrNull(prefix + "shootout_home");
        item.shootoutAway = getStringOrNull(prefix + "shootout_away");
        item.leagueName = getStringOrNull(prefix + "league_name");
        item.round = getIntOrNull(prefix + "round");
        item.roundName = getStringOrNull(prefix + "round_name");
        item.formationAvailable = getBooleanOrNull(prefix + "formation_available");
        item.venue = getStringOrNull(prefix + "venue");
        item.referee = getStringOrNull(prefix + "referee");
        // Only the foreign keys are read here; get and getAll turn positive ones into objects when
        // depth allows.
        item.liveStreamDbId = getLongOrNull(prefix + "live_stream__id");
        item.videoDbId = getLongOrNull(prefix + "video__id");
        item.socialNewsAvailable = getBooleanOrNull(prefix + "social_news_available");
        item.matchVideoAvailable = getBooleanOrNull(prefix + "match_video_available");

        return item;
    }
}

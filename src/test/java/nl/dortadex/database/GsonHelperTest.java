/*
 * Checks the JSON mapping of the database models. It reads API JSON into a Match, including nested
 * club, league and event values, and checks the parsed state and start time. It checks Article's
 * snake_case fields, Match with null or wrongly shaped nested values, and the JSON that Match
 * writes back.
 */
package nl.dortadex.database;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import nl.dortadex.database.helpers.GsonHelper;
import nl.dortadex.database.model.Article;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.MatchSkeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GsonHelperTest {
    /**
     * In this input, starting_time holds a parseable time while start_time holds a non-date
     * string. The home club has a short name but the away club does not, and one recent event
     * nests a player.
     */
    private static final String MATCH = "{\"id\":77,\"state\":\"live\",\"starting_time\":\"2015-08-15T20:45:00\","
            + "\"start_time\":\"not a date\",\"score_home\":2,\"league\":{\"name\":\"Eredivisie\"},"
            + "\"club_home\":{\"id\":232,\"name\":\"Home FC\",\"short_name\":\"HOM\"},"
            + "\"club_away\":{\"id\":7,\"name\":\"Away FC\"},"
            + "\"recent_events\":[{\"id\":5,\"type\":\"goal\",\"player_short_1\":{\"display_name\":\"Jansen\"}}]}";

    @Test
    public void matchFromApiJson() {
        Match match = Match.fromJson(MATCH);

        assertEquals(77, match.getId());
        assertEquals(2, match.getScoreHome());
        assertEquals("Eredivisie", match.getLeagueName());
        assertEquals(232, match.getHomeClubId());
        assertEquals("HOM", match.getShortClubNameHome());
        assertEquals("Away FC", match.getClubNameAway());
        // the nested model goes through its own adapter, its path included
        assertEquals("Jansen", match.recentEvents.get(0).player1);
        // postDeserialize: the state and the start time come from the raw strings
        assertEquals(MatchSkeleton.State.LIVE, match.getState());
        Calendar start = Calendar.getInstance();
        start.setTime(match.getStartTime());
        // starting_time carries no zone, and the assertion expects hour 20 from a Calendar in the
        // default time zone.
        assertEquals(20, start.get(Calendar.HOUR_OF_DAY));
        // startTimeEpoch must equal the Date's milliseconds, so both values come from the same
        // parsed time.
        assertEquals(match.getStartTime().getTime(), match.startTimeEpoch);
    }

    @Test
    public void pathRules() {
        // snake_case names; a missing nested object leaves the field at its default
        Article article = GsonHelper.getInstance().fromJson(
                "{\"id\":3,\"thumbnail_url\":\"t.jpg\",\"share_url\":\"s\",\"match_id\":9,\"video\":{\"video_url\":\"v.mp4\"}}",
                Article.class);
        assertEquals("t.jpg", article.getThumbnailUrl());
        assertEquals(9, article.matchId);
        assertEquals("v.mp4", article.getVideo().getVideoUrl());
        // club_home is null and league is a plain string instead of an object, so the home club id
        // stays 0 and the league name is null. No state field leaves the state null.
        Match match = Match.fromJson("{\"id\":1,\"club_home\":null,\"league\":\"flat\"}");
        assertEquals(0, match.getHomeClubId());
        assertNull(match.getLeagueName());
        assertNull(match.getState());

        // writing puts dotted paths back in nested objects and leaves @Transient fields out
        JsonObject json = JsonParser.parseString(Match.fromJson(MATCH).toJson()).getAsJsonObject();
        assertEquals(232, json.getAsJsonObject("club_home").get("id").getAsLong());
        assertEquals("HOM", json.getAsJsonObject("club_home").get("short_name").getAsString());
        assertEquals("Eredivisie", json.getAsJsonObject("league").get("name").getAsString());
        // start_time is missing from the output although the input had it, and so is _id.
        assertFalse(json.has("start_time"));
        assertFalse(json.has("_id"));
    }
}

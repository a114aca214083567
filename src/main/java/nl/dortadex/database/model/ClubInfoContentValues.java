/*
 * Builds the column-to-value map for one club_info row and sends it to a ContentResolver update at
 * ClubInfoColumns.CONTENT_URI. The map is the inherited mContentValues. It can be filled in one of
 * two ways: from a whole ClubInfo object, optionally limited to a list of column names, or by
 * chaining the put methods, each of which returns this. update() then passes the map together with
 * an optional ClubInfoSelection.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

public class ClubInfoContentValues extends AbstractContentValues {
    /**
     * Starts with an empty map, so only the columns set later through the put methods end up in
     * it.
     */
    public ClubInfoContentValues() {
    }

    public ClubInfoContentValues(ClubInfo value) {
        super();

        setValues(value);
    }

    /**
     * A null list behaves like the single-argument constructor. Otherwise only the listed names
     * are copied. For example, with columns ["club_name", "_id"] and _id 5, the map holds _id=5
     * and club_name, and no other columns.
     */
    public ClubInfoContentValues(ClubInfo value, List<String> columns) {
        if (columns == null) {
            setValues(value);
        } else {
            // _id must both be nonzero and be listed. With _id 0 it is skipped even when "_id" is
            // in the list.
            if (value._id != 0 && columns.contains("_id")) {
                mContentValues.put("_id", value._id);
            }

            if (columns.contains("id")) {
                mContentValues.put("id", value.id);
            }

            if (columns.contains("club_name")) {
                mContentValues.put("club_name", value.clubName);
            }

            if (columns.contains("club_short_name")) {
                mContentValues.put("club_short_name", value.clubShortName);
            }

            if (columns.contains("club_icon_url")) {
                mContentValues.put("club_icon_url", value.clubIconUrl);
            }

            if (columns.contains("club_hashtag")) {
                mContentValues.put("club_hashtag", value.clubHashtag);
            }

            if (columns.contains("club_fb_share_url")) {
                mContentValues.put("club_fb_share_url", value.clubFbShareUrl);
            }

            if (columns.contains("club_radio_lq")) {
                mContentValues.put("club_radio_lq", value.clubRadioLq);
            }

            if (columns.contains("club_radio_hq")) {
                mContentValues.put("club_radio_hq", value.clubRadioHq);
            }
        }
    }

    /**
     * Copies every column. Null strings are stored as nulls rather than being left out.
     */
    private void setValues(ClubInfo value) {
        // An _id of 0 is never written, so an object whose _id is still 0 adds no _id column to
        // the map.
        if (value._id != 0) {
            mContentValues.put("_id", value._id);
        }

        mContentValues.put("id", value.id);
        mContentValues.put("club_name", value.clubName);
        mContentValues.put("club_short_name", value.clubShortName);
        mContentValues.put("club_icon_url", value.clubIconUrl);
        mContentValues.put("club_hashtag", value.clubHashtag);
        mContentValues.put("club_fb_share_url", value.clubFbShareUrl);
        mContentValues.put("club_radio_lq", value.clubRadioLq);
        mContentValues.put("club_radio_hq", value.clubRadioHq);
    }

    /**
     * The target URI is fixed for this class and cannot be changed per instance.
     */
    @Override
    public Uri uri() {
        return ClubInfoColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored by this object and the given
     * selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where           The selection to use (can be null).
     */
    public int update(ContentResolver contentResolver, ClubInfoSelection where) {
        // A null selection passes null for both the selection text and its arguments, so no filter
        // from this class is applied. The return value is the row count reported by
        // ContentResolver.update.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(),
                where == null ? null : where.args());
    }

    /**
     * Writes the "id" column, not the "_id" key. No put method here sets _id; only the
     * constructors can do that.
     */
    public ClubInfoContentValues putId(long value) {
        mContentValues.put("id", value);
        return this;
    }

    /**
     * Stores an explicit null for "id", which differs from leaving the key out, where the column
     * would not be touched by an update.
     */
    public ClubInfoContentValues putIdNull() {
        mContentValues.putNull("id");
        return this;
    }

    public ClubInfoContentValues putClubName(String value) {
        mContentValues.put("club_name", value);
        return this;
    }

    public ClubInfoContentValues putClubNameNull() {
        mContentValues.putNull("club_name");
        return this;
    }

    public ClubInfoContentValues putClubShortName(String value) {
        mContentValues.put("club_short_name", value);
        return this;
    }

    public ClubInfoContentValues putClubShortNameNull() {
        mContentValues.putNull("club_short_name");
        return this;
    }

    public ClubInfoContentValues putClubIconUrl(String value) {
        mContentValues.put("club_icon_url", value);
        return this;
    }

    public ClubInfoContentValues putClubIconUrlNull() {
        mContentValues.putNull("club_icon_url");
        return this;
    }

    public ClubInfoContentValues putClubHashtag(String value) {
        mContentValues.put("club_hashtag", value);
        return this;
    }

    public ClubInfoContentValues putClubHashtagNull() {
        mContentValues.putNull("club_hashtag");
        return this;
    }

    public ClubInfoContentValues putClubFbShareUrl(String value) {
        mContentValues.put("club_fb_share_url", value);
        return this;
    }

    public ClubInfoContentValues putClubFbShareUrlNull() {
        mContentValues.putNull("club_fb_share_url");
        return this;
    }

    public ClubInfoContentValues putClubRadioLq(String value) {
        mContentValues.put("club_radio_lq", value);
        return this;
    }

    public ClubInfoContentValues putClubRadioLqNull() {
        mContentValues.putNull("club_radio_lq");
        return this;
    }

    public ClubInfoContentValues putClubRadioHq(String value) {
        mContentValues.put("club_radio_hq", value);
        return this;
    }

    public ClubInfoContentValues putClubRadioHqNull() {
        mContentValues.putNull("club_radio_hq");
        return this;
    }
}

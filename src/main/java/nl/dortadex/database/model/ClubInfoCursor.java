package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

@SuppressWarnings("UnusedDeclaration")
public class ClubInfoCursor extends AbstractCursor<ClubInfo> {
    /**
     * The prefix is put before every column name, so a join that aliases club_info columns (for
     * example "ci.club_name") can still be read; the empty default means plain names.
     */
    private String prefix = "";
    /**
     * When set, it carries the child ClubPage selection, projection and sort order used for nested
     * loads.
     */
    private ClubInfoSelection selection;                                                            // Saving original selection so we can use it for the recursive get calls

    /**
     * Construct a new cursor.
     *
     * @param cursor The source cursor (must not be null).
     */
    public ClubInfoCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Construct a new cursor.
     *
     * @param cursor The source cursor (must not be null).
     * @param prefix Column prefix
     */
    public ClubInfoCursor(Cursor cursor, String prefix) {
        super(cursor);

        this.prefix = prefix;
    }

    /**
     * Construct a new cursor.
     *
     * @param cursor         The source cursor (must not be null).
     * @param clubInfoSelection Selection of the cursor
     */
    public ClubInfoCursor(Cursor cursor, ClubInfoSelection clubInfoSelection) {
        super(cursor);

        this.selection = clubInfoSelection;
    }

    /**
     * Get the value of the cursor for this item
     */
    public long getIdVal() {
        // A NULL column still returns a primitive long, so null and 0 cannot be told apart here.
        String column = prefix + "id";
        return getLongOrNull(column);
    }

    /**
     * Get the value of the cursor for this item
     */
    public String getClubNameVal() {
        String column = prefix + "club_name";
        return getStringOrNull(column);
    }

    /**
     * Get the value of the cursor for this item
     */
    public String getClubShortNameVal() {
        String column = prefix + "club_short_name";
        return getStringOrNull(column);
    }

    /**
     * Get the value of the cursor for this item
     */
    public String getClubIconUrlVal() {
        String column = prefix + "club_icon_url";
        return getStringOrNull(column);
    }

    /**
     * Get the value of the cursor for this item
     */
    public String getClubHashtagVal() {
        String column = prefix + "club_hashtag";
        return getStringOrNull(column);
    }

    /**
     * Get the value of the cursor for this item
     */
    public String getClubFbShareUrlVal() {
        String column = prefix + "club_fb_share_url";
        return getStringOrNull(column);
    }

    /**
     * Get the value of the cursor for this item
     */
    public String getClubRadioLqVal() {
        String column = prefix + "club_radio_lq";
        return getStringOrNull(column);
    }

    /**
     * Get the value of the cursor for this item
     */
    public String getClubRadioHqVal() {
        String column = prefix + "club_radio_hq";
        return getStringOrNull(column);
    }

    public ClubInfo get() {
        return get(null, getPosition(), false, 0);
    }

    public ClubInfo get(ContentResolver contentResolver, int position) {
        return get(contentResolver, position, 1);
    }

    public ClubInfo get(ContentResolver contentResolver, int position, int levels) {
        return get(contentResolver, position, false, levels);
    }

    /**
     * levels sets how deep relations are loaded: 0 reads only this row, 1 adds its ClubPages, and
     * each level down is one less. A position off the cursor returns null.
     */
    public ClubInfo get(ContentResolver contentResolver, int position, boolean close, int levels) {
        Cursor c = getWrappedCursor();
        ClubInfo result = null;
        if (c.moveToPosition(position)) {
            // fromCursor returns null for a row with _id 0, so pages are loaded only for a real row.
            result = fromCursor();

            if (result != null && levels > 0) {
                // The saved child selection is copied and narrowed to this row's _id, so only this
                // club's pages are attached.
                if(selection != null && selection.getClubPagesSelection() != null) {
                    ClubPageSelection cplr = new ClubPageSelection(selection.getClubPagesSelection());
                    //add to old query
                    if(!cplr.sel().isEmpty()) {
                        cplr.and().clubInfo(result._id);
                    } else {
                        cplr.clubInfo(result._id);
                    }
                    // The child cursor is always closed after reading, whatever close is.
                    result.clubPages = cplr.query(contentResolver, selection.getClubPagesProjection(), selection.getClubPagesSortOrder()).getAll(contentResolver, true, (levels - 1));
                } else {
                    result.clubPages = new ClubPageSelection().clubInfo(result._id).query(contentResolver).getAll(contentResolver, true, (levels - 1));
                }
            }
        }

        // close only affects this cursor; when false the caller must close it.
        if (close) {
            c.close();
        }

        return result;
    }

    /**
     * Reads every row with no relations and leaves the cursor open.
     */
    public ArrayList<ClubInfo> getAll() {
        return getAll(null, false, 0);
    }

    public ArrayList<ClubInfo> getAll(ContentResolver contentResolver, boolean close) {
        return getAll(contentResolver, close, 1);
    }

    public ArrayList<ClubInfo> getAll(ContentResolver contentResolver, boolean close, int levels) {
        Cursor c = getWrappedCursor();
        // Sized by the row count; rows whose _id is 0 are still added, as null entries.
        ArrayList<ClubInfo> result = new ArrayList<>(c.getCount());
        if (c.moveToFirst()) {
            do {
                ClubInfo entry = fromCursor();

                if(entry != null && levels > 0) {
                    if(selection != null && selection.getClubPagesSelection() != null) {
                        // Copied so that adding this row's _id does not pile up filters on the
                        // shared selection across loop passes.
                        ClubPageSelection cplr = new ClubPageSelection(selection.getClubPagesSelection());
                        //add to old query
                        if(!cplr.sel().isEmpty()) {
                            cplr.and().clubInfo(entry._id);
                        } else {
                            cplr.clubInfo(entry._id);
                        }
                        entry.clubPages = cplr.query(contentResolver, selection.getClubPagesProjection(), selection.getClubPagesSortOrder()).getAll(contentResolver, true, (levels - 1));
                    } else {
                        entry.clubPages = new ClubPageSelection().clubInfo(entry._id).query(contentResolver).getAll(contentResolver, true, (levels - 1));
                    }
                }

                result.add(entry);
            } while (c.moveToNext());
        }

        if (close) {
            c.close();
        }

        return result;
    }

    /**
     * Retrieve a {@link ClubInfo} object from the current row.
     */
    private ClubInfo fromCursor() {
        ClubInfo entry = new ClubInfo();
        // _id must be in the projection: if it is missing or NULL it reads as 0 and the row is
        // treated as invalid.
        entry._id = getLongOrNull(prefix + "_id");

        //entry is not valid -> return null;
        if(entry._id == 0) {
            return null;
        }

        entry.id = getLongOrNull(prefix + "id");
        entry.clubName = getStringOrNull(prefix + "club_name");
        entry.clubShortName = getStringOrNull(prefix + "club_short_name");
        entry.clubIconUrl = getStringOrNull(prefix + "club_icon_url");
        entry.clubHashtag = getStringOrNull(prefix + "club_hashtag");
        entry.clubFbShareUrl = getStringOrNull(prefix + "club_fb_share_url");
        entry.clubRadioLq = getStringOrNull(prefix + "club_radio_lq");
        entry.clubRadioHq = getStringOrNull(prefix + "club_radio_hq");

        return entry;
    }
}

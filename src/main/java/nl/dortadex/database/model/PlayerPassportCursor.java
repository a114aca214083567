package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

import static nl.dortadex.database.model.PlayerPassportColumns.BIOGRAPHY;
import static nl.dortadex.database.model.PlayerPassportColumns.DATE_OF_BIRTH;
import static nl.dortadex.database.model.PlayerPassportColumns.DISPLAY_NAME;
import static nl.dortadex.database.model.PlayerPassportColumns.LENGTH;
import static nl.dortadex.database.model.PlayerPassportColumns.NATIONALITY;
import static nl.dortadex.database.model.PlayerPassportColumns.PLACE_OF_BIRTH;
import static nl.dortadex.database.model.PlayerPassportColumns.PLAYER__ID;
import static nl.dortadex.database.model.PlayerPassportColumns.SHIRT_NUMBER;
import static nl.dortadex.database.model.PlayerPassportColumns.TYPE;
import static nl.dortadex.database.model.PlayerPassportColumns.WEIGHT;

/**
 * Cursor wrapper for the playerpassport table.
 */
public class PlayerPassportCursor extends AbstractCursor<PlayerPassport> {
    // The selection used to retrieve this cursor
    private PlayerPassportSelection selection;

    // The prefix to use when querying the column values
    private String prefix = "";

    public PlayerPassportCursor(Cursor cursor) {
        super(cursor);
    }

    public PlayerPassportCursor(Cursor cursor, String prefix) {
        super(cursor);
        this.prefix = prefix;
    }

    public PlayerPassportCursor(Cursor cursor, PlayerPassportSelection selection) {
        super(cursor);
        this.selection = selection;
    }

    /**
     * Returns 0 when the column is null, which callers treat as no player.
     */
    public long getPlayerDbId() {
        return getLongOrNull(prefix + PLAYER__ID);
    }

    public int getShirt_numberVal() {
        String columnName = prefix + SHIRT_NUMBER;
        return getIntOrNull(columnName);
    }

    public String getTypeVal() {
        String columnName = prefix + TYPE;
        return getStringOrNull(columnName);
    }

    public String getDisplay_nameVal() {
        String columnName = prefix + DISPLAY_NAME;
        return getStringOrNull(columnName);
    }

    public String getDate_of_birthVal() {
        String columnName = prefix + DATE_OF_BIRTH;
        return getStringOrNull(columnName);
    }

    public String getPlace_of_birthVal() {
        String columnName = prefix + PLACE_OF_BIRTH;
        return getStringOrNull(columnName);
    }

    public int getWeightVal() {
        String columnName = prefix + WEIGHT;
        return getIntOrNull(columnName);
    }

    public int getLengthVal() {
        String columnName = prefix + LENGTH;
        return getIntOrNull(columnName);
    }

    public String getBiographyVal() {
        String columnName = prefix + BIOGRAPHY;
        return getStringOrNull(columnName);
    }

    public String getNationalityVal() {
        String columnName = prefix + NATIONALITY;
        return getStringOrNull(columnName);
    }

    /**
     * Get a playerpassport object using the current position of the cursor.
     *
     * @return The newly created PlayerPassport object.
     */
    public PlayerPassport get() {
        // A null resolver and depth 0, so the related player is never loaded here.
        return get(null, getPosition(), false, 0);
    }

    /**
     * Get a playerpassport object using the provided index.
     *
     * @param position The position to retrieve
     * @return The newly created PlayerPassport object.
     */
    public PlayerPassport get(ContentResolver contentResolver, int position) {
        return get(contentResolver, position, 1);
    }

    /**
     * Get a playerpassport object using the provided index.
     *
     * @param contentResolver The Contentresolver to use to use for querying the related objects
     * @param position        The position to retrieve
     * @param recursionDepth  The depth to which to retrieve related objects
     * @return The newly created PlayerPassport object.
     */
    public PlayerPassport get(ContentResolver contentResolver,
                              int position,
                              int recursionDepth) {
        return get(contentResolver, position, false, recursionDepth);
    }

    /**
     * Get a playerpassport object using the provided index.
     *
     * @param contentResolver The Contentresolver to use to use for querying the related objects
     * @param position        The position to retrieve
     * @param recursionDepth  The depth to which to retrieve related objects
     * @param close           Whether to close the cursor after retrieving the object
     * @return The newly created PlayerPassport object.
     */
    public PlayerPassport get(ContentResolver contentResolver,
                              int position,
                              boolean close,
                              int recursionDepth) {
        Cursor cursor = getWrappedCursor();

        PlayerPassport item = null;
        // An out-of-range position gives a null item instead of an error.
        boolean hasItem = cursor.moveToPosition(position);

        if (hasItem) {
            item = fromCursor();
            // Each level of depth loads one more level of related objects; the player is fetched
            // with one level less.
            if (recursionDepth > 0 && item != null &&
                    item.playerDbId > 0) {
                item.player = Player.getByDbId(contentResolver, item.playerDbId, recursionDepth - 1);
            }
        }
        if (close) {
            cursor.close();
        }
        return item;
    }

    /**
     * Get all playerpassport objects in an arraylist.
     *
     * @return The newly created PlayerPassport objects.
     */
    public ArrayList<PlayerPassport> getAll() {
        // Depth 0 means no related player is loaded, so a null resolver is fine.
        return getAll(null, false, 0);
    }

    /**
     * Get all playerpassport objects in an arraylist.
     *
     * @param contentResolver The contentresolver to query for related objects
     * @param close           Whether to close the cursor after retrieving all the objects
     * @return The newly created PlayerPassport objects.
     */
    public ArrayList<PlayerPassport> getAll(ContentResolver contentResolver, boolean close) {
        return getAll(contentResolver, close, 1);
    }

    /**
     * Get all playerpassport objects in an arraylist.
     *
     * @param contentResolver The contentresolver to query for related objects
     * @param close           Whether to close the cursor after retrieving all the objects
     * @param recursionDepth  The depth to which to retrieve related objects
     * @return The newly created PlayerPassport objects.
     */
    public ArrayList<PlayerPassport> getAll(ContentResolver contentResolver,
                                            boolean close,
                                            int recursionDepth) {
        Cursor cursor = getWrappedCursor();
        // Sized by the row count so the list does not have to grow while filling.
        ArrayList<PlayerPassport> items = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                // A row with an _id of 0 gives null here, and that null is added to the list
                // unchanged.
                PlayerPassport item = fromCursor();

                // A row whose player id is not positive is left with no player.
                if (recursionDepth > 0 && item != null &&
                        item.playerDbId > 0) {
                    item.player = Player.getByDbId(contentResolver,
                            item.playerDbId,
                            recursionDepth - 1);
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
     * Create a playerpassport object from the current cursor record.
     *
     * @return The playerpassport object, or null when the record has no id.
     */
    private PlayerPassport fromCursor() {
        // Only the stored player id is read; the Player itself is loaded by the callers when depth
        // allows.
        PlayerPassport item = new PlayerPassport();
        item._id = getLongOrNull(prefix + PlayerPassportColumns._ID);
        // An _id of 0 or null marks the row as having no record, e.g. an unmatched side of a join,
        // so null is returned.
        if (item._id == 0) {
            item = null;
        } else {

            item.playerDbId = getLongOrNull(prefix + PLAYER__ID);
            item.shirt_number = getIntOrNull(prefix + SHIRT_NUMBER);
            item.type = getStringOrNull(prefix + TYPE);
            item.display_name = getStringOrNull(prefix + DISPLAY_NAME);
            item.date_of_birth = getStringOrNull(prefix + DATE_OF_BIRTH);
            item.place_of_birth = getStringOrNull(prefix + PLACE_OF_BIRTH);
            item.weight = getIntOrNull(prefix + WEIGHT);
            item.length = getIntOrNull(prefix + LENGTH);
            item.biography = getStringOrNull(prefix + BIOGRAPHY);
            item.nationality = getStringOrNull(prefix + NATIONALITY);

        }

        return item;
    }

}

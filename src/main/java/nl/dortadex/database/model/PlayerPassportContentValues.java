/*
 * Turns a PlayerPassport into a ContentValues map keyed by the table's column names, with either
 * every column or a chosen subset, and offers chainable put methods for building a map by hand.
 * The inherited mContentValues holds the map; PlayerPassport reads it through values() when
 * building its insert and update batch operations, and update applies it directly through a
 * ContentResolver. The player link is stored as the player's row id, not as the object.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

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
import static nl.dortadex.database.model.PlayerPassportColumns._ID;

/**
 * Content values wrapper for the playerpassport table.
 */
public class PlayerPassportContentValues extends AbstractContentValues {
    /**
     * Starts with an empty map, to be filled with the put methods before calling update.
     */
    public PlayerPassportContentValues() {
    }

    public PlayerPassportContentValues(PlayerPassport item) {
        setValues(item);
    }

    /**
     * A null list behaves exactly like the single-argument constructor. Otherwise a key is written
     * only when its name is in the list, so for ["display_name", "weight"] the map holds just
     * those two keys and an update leaves the other columns as they are.
     */
    public PlayerPassportContentValues(PlayerPassport item,
                                       List<String> columns) {
        if (columns == null) {
            this.setValues(item);
        } else {
            // _id is added only when the object already has a row id and the list names it; a zero
            // id stays out so an insert lets the provider assign one.
            if (item._id != 0 && columns.contains(_ID)) {
                mContentValues.put(_ID,
                        item._id);
            }
            if (columns.contains(PLAYER__ID)) {
                // A missing or not-yet-saved player (id 0) writes SQL NULL;
                // PlayerPassport.addAllContentOperations then adds a separate update that fills
                // player__id by back reference once the player's insert has run.
                if (item.player != null && item.player._id != 0) {
                    mContentValues.put(PLAYER__ID,
                            item.player._id);
                } else {
                    mContentValues.putNull(PLAYER__ID);
                }
            }
            if (columns.contains(SHIRT_NUMBER)) {
                mContentValues.put(SHIRT_NUMBER,
                        item.shirt_number);
            }
            if (columns.contains(TYPE)) {
                mContentValues.put(TYPE,
                        item.type);
            }
            if (columns.contains(DISPLAY_NAME)) {
                mContentValues.put(DISPLAY_NAME,
                        item.display_name);
            }
            if (columns.contains(DATE_OF_BIRTH)) {
                mContentValues.put(DATE_OF_BIRTH,
                        item.date_of_birth);
            }
            if (columns.contains(PLACE_OF_BIRTH)) {
                mContentValues.put(PLACE_OF_BIRTH,
                        item.place_of_birth);
            }
            if (columns.contains(WEIGHT)) {
                mContentValues.put(WEIGHT,
                        item.weight);
            }
            if (columns.contains(LENGTH)) {
                mContentValues.put(LENGTH,
                        item.length);
            }
            if (columns.contains(BIOGRAPHY)) {
                mContentValues.put(BIOGRAPHY,
                        item.biography);
            }
            if (columns.contains(NATIONALITY)) {
                mContentValues.put(NATIONALITY,
                        item.nationality);
            }
        }
    }

    /**
     * Writes every column, except _id when it is 0, so the map has ten keys for a new object and
     * eleven for a saved one.
     */
    private void setValues(PlayerPassport item) {
        if (item._id != 0) {
            mContentValues.put(_ID,
                    item._id);
        }
        if (item.player != null && item.player._id != 0) {
            mContentValues.put(PLAYER__ID,
                    item.player._id);
        } else {
            mContentValues.putNull(PLAYER__ID);
        }
        mContentValues.put(SHIRT_NUMBER,
                item.shirt_number);
        mContentValues.put(TYPE,
                item.type);
        mContentValues.put(DISPLAY_NAME,
                item.display_name);
        mContentValues.put(DATE_OF_BIRTH,
                item.date_of_birth);
        mContentValues.put(PLACE_OF_BIRTH,
                item.place_of_birth);
        mContentValues.put(WEIGHT,
                item.weight);
        mContentValues.put(LENGTH,
                item.length);
        mContentValues.put(BIOGRAPHY,
                item.biography);
        mContentValues.put(NATIONALITY,
                item.nationality);

    }

    @Override
    public Uri uri() {
        return PlayerPassportColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where           The selection to use (can be null).
     */
    public int update(ContentResolver contentResolver,
                      PlayerPassportSelection where) {
        // Returns the row count reported by the provider; a null where passes neither selection
        // nor arguments.
        return contentResolver.update(uri(),
                values(),
                where == null ? null : where.sel(),
                where == null ? null : where.args());
    }

    /**
     * Writes value._id as it is, even 0, unlike the constructors, which write NULL for an unsaved
     * player; a null value throws NullPointerException.
     */
    public PlayerPassportContentValues putPlayer(Player value) {
        mContentValues.put(PLAYER__ID,
                value._id);
        return this;
    }

    public PlayerPassportContentValues putPlayerNull() {
        mContentValues.putNull(PLAYER__ID);
        return this;
    }

    /**
     * Each putX writes one key and returns this so calls can be chained; the matching putXNull
     * stores SQL NULL for that column rather than removing the key.
     */
    public PlayerPassportContentValues putShirt_number(int value) {
        mContentValues.put(SHIRT_NUMBER,
                value);
        return this;
    }

    public PlayerPassportContentValues putShirt_numberNull() {
        mContentValues.putNull(SHIRT_NUMBER);
        return this;
    }


    public PlayerPassportContentValues putType(String value) {
        mContentValues.put(TYPE,
                value);
        return this;
    }

    public PlayerPassportContentValues putTypeNull() {
        mContentValues.putNull(TYPE);
        return this;
    }


    public PlayerPassportContentValues putDisplay_name(String value) {
        mContentValues.put(DISPLAY_NAME,
                value);
        return this;
    }

    public PlayerPassportContentValues putDisplay_nameNull() {
        mContentValues.putNull(DISPLAY_NAME);
        return this;
    }


    public PlayerPassportContentValues putDate_of_birth(String value) {
        mContentValues.put(DATE_OF_BIRTH,
                value);
        return this;
    }

    public PlayerPassportContentValues putDate_of_birthNull() {
        mContentValues.putNull(DATE_OF_BIRTH);
        return this;
    }


    public PlayerPassportContentValues putPlace_of_birth(String value) {
        mContentValues.put(PLACE_OF_BIRTH,
                value);
        return this;
    }

    public PlayerPassportContentValues putPlace_of_birthNull() {
        mContentValues.putNull(PLACE_OF_BIRTH);
        return this;
    }


    /**
     * Clearing weight or length needs putWeightNull or putLengthNull; passing 0 here stores 0 as a
     * real value.
     */
    public PlayerPassportContentValues putWeight(int value) {
        mContentValues.put(WEIGHT,
                value);
        return this;
    }

    public PlayerPassportContentValues putWeightNull() {
        mContentValues.putNull(WEIGHT);
        return this;
    }


    public PlayerPassportContentValues putLength(int value) {
        mContentValues.put(LENGTH,
                value);
        return this;
    }

    public PlayerPassportContentValues putLengthNull() {
        mContentValues.putNull(LENGTH);
        return this;
    }


    public PlayerPassportContentValues putBiography(String value) {
        mContentValues.put(BIOGRAPHY,
                value);
        return this;
    }

    public PlayerPassportContentValues putBiographyNull() {
        mContentValues.putNull(BIOGRAPHY);
        return this;
    }


    public PlayerPassportContentValues putNationality(String value) {
        mContentValues.put(NATIONALITY,
                value);
        return this;
    }

    /**
     * Like the other Null variants, this keeps the key in the map, so a later update explicitly
     * sets nationality to NULL.
     */
    public PlayerPassportContentValues putNationalityNull() {
        mContentValues.putNull(NATIONALITY);
        return this;
    }

}

/*
 * Represents one player row and moves it between the content provider and memory, with a passport
 * and a season as one-to-one children. Saving walks the player and then its children into one
 * ContentProviderOperation batch. A shared map from model to batch index makes sure each model is
 * written once, and after the batch runs, ids of inserted rows are copied back into the models.
 * Reads go through PlayerSelection and PlayerCursor, by local _id or by API id, and at recursion
 * depth above zero they also fetch the children. PlayerContentValues turns the fields into column
 * values, and the optional save-column list narrows which columns a save writes.
 */
package nl.dortadex.database.model;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.dortadex.database.helpers.GsonHelper;
import nl.fenralix.datalayerlib.database.base.DatabaseModel;

public class Player extends PlayerSkeleton implements DatabaseModel {
    private static final String TAG = Player.class.getSimpleName();

    /**
     * Extra column names merged into every save of this object. When both this list and the
     * caller's list are null, PlayerContentValues writes its full default set.
     */
    private List<String> mSaveColumns;
    /**
     * Cached child; saved after the player, loaded lazily by getPassport or eagerly by
     * PlayerCursor.get at depth above zero.
     */
    public PlayerPassport passport;
    public PlayerSeason season;

    @Override
    public void setSaveColumns(List<String> saveColumns) {
        mSaveColumns = saveColumns;
    }

    public List<String> getSaveColumns() {
        return mSaveColumns;
    }

    /**
     * Serializes through the shared GsonHelper instance, so that instance's configuration decides
     * the output.
     */
    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }

    public static Player fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, Player.class);
    }

    /**
     * Starts a fresh walk with no back-reference and no columns beyond mSaveColumns.
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items,
                                       ArrayList<ContentProviderOperation> operations) {
        return addAllContentOperations(items, operations, null, 0, null);
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items,
                                       ArrayList<ContentProviderOperation> operations,
                                       List<String> columns) {
        return addAllContentOperations(items, operations, null, 0, columns);
    }

    /**
     * Returns this player's index in operations and adds an operation only on the first visit. A
     * repeat visit, such as a child walking back to its player, just returns the stored index.
     * Example: with an empty batch the player gets index 0, and if passport and season each add
     * one operation they get 1 and 2.
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items,
                                       ArrayList<ContentProviderOperation> operations,
                                       String backRefKey, int backRefPosition,
                                       List<String> columns) {
        Integer operationIndex = items.get(this);
        if (operationIndex == null) {
            // A null columns list means the full default set, so saved columns take its place;
            // otherwise they are appended, and a repeated name does not change the contains checks
            // in PlayerContentValues.
            if (mSaveColumns != null) {
                if (columns == null) {
                    columns = mSaveColumns;
                } else {
                    // The saved columns are added to a copy of the caller's list.
                    columns = new ArrayList<String>(columns);
                    // Working on the copy matters: a list from PlayerColumns.getColumns is
                    // fixed-size and would throw on addAll.
                    columns.addAll(mSaveColumns);
                }
            }
            // Read before the add so it equals the new operation's position, which is how save
            // later finds this model's result.
            operationIndex = operations.size();
            PlayerContentValues contentValues = getContentValues(columns);
            ContentProviderOperation.Builder builder;
            // An _id of 0 marks a row not yet stored, so it is inserted; otherwise the row is
            // updated by its local _ID. PlayerContentValues leaves _ID out while it is 0, so the
            // provider assigns one.
            if (this._id == 0) {
                builder = ContentProviderOperation.newInsert(PlayerColumns.CONTENT_URI)
                        .withValues(contentValues.values());
            } else {
                builder = ContentProviderOperation.newUpdate(PlayerColumns.CONTENT_URI)
                        .withValues(contentValues.values())
                        .withSelection(PlayerColumns._ID + "=?", new String[]{String.valueOf(_id)});
            }
            // When the batch runs, backRefKey is filled with the id produced by the operation at
            // backRefPosition, linking this row to one inserted earlier in the same batch.
            if (backRefKey != null) {
                builder.withValueBackReference(backRefKey, backRefPosition);
            }
            operations.add(builder.build());
            // Recorded before the children run, so their walk back to this player finds the entry
            // and adds no second operation.
            items.put(this, operationIndex);
            // Each child is pointed at this instance before its own operations are added.
            if (passport != null) {
                passport.player = this;
                passport.addAllContentOperations(items, operations);
            }
            if (season != null) {
                season.player = this;
                season.addAllContentOperations(items, operations);
            }
        }
        return operationIndex;
    }

    /**
     * The Passport (One to one relation)
     *
     * @return cached or loaded player passport object
     */
    public PlayerPassport getPassport(@Nullable ContentResolver contentResolver) {
        // Queries only when nothing is cached, the row has a local id and a resolver is given.
        // Otherwise it returns the cached value, which may be null. A loaded value is cached, so
        // later calls skip the query.
        if (passport == null && this._id != 0 && contentResolver != null) {
            passport = new PlayerPassportSelection().player(_id).query(contentResolver).get(null, 0, true, 0);
        }
        return passport;
    }

    /**
     * The season (One to one relation)
     *
     * @return cached or loaded player season object
     */
    public PlayerSeason getSeason(@Nullable ContentResolver contentResolver) {
        // Same lazy rule as getPassport, here for the season child.
        if (season == null && this._id != 0 && contentResolver != null) {
            season = new PlayerSeasonSelection().player(_id).query(contentResolver).get(null, 0, true, 0);
        }
        return season;
    }

    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    public ContentProviderResult save(ContentResolver contentResolver, List<String> columns) {
        // Stays null if applying the batch fails; otherwise it holds the result at index 0, which
        // is always this player's own operation because the batch starts empty.
        ContentProviderResult result = null;
        // Runs before any operation is built, so field changes it makes are included in the batch.
        onBeforeSave(contentResolver);
        HashMap<DatabaseModel, Integer> items = new HashMap<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        addAllContentOperations(items, operations, null, 0, columns);
        try {
            // The authority is the same as in PlayerColumns.CONTENT_URI. One batch lets child
            // operations reference rows inserted earlier in it.
            ContentProviderResult[] results = contentResolver.applyBatch("nl.dortadex.vitesse.database", operations);
            for (DatabaseModel item : items.keySet()) {
                int index = items.get(item);
                // Only results that carry a uri, as inserts do, yield a new id; update results
                // leave the model's id unchanged.
                if (results[index] != null && results[index].uri != null) {
                    item.setDbId(ContentUris.parseId(results[index].uri));
                }
            }
            result = results[0];
        } catch (RemoteException e) {
        } catch (OperationApplicationException e) {
        }
        return result;
    }

    @Override
    public final PlayerContentValues getContentValues() {
        return new PlayerContentValues(this);
    }

    public final PlayerContentValues getContentValues(List<String> columns) {
        return new PlayerContentValues(this, columns);
    }

    @Override
    public final Uri getContentUri() {
        return PlayerColumns.CONTENT_URI;
    }

    @Override
    public final PlayerSelection newSelectionInstance() {
        return new PlayerSelection();
    }

    @Override
    public final PlayerSelection getUniqueSelection() {
        // Builds the full value set only to read the API id, so the selection matches on ID, not
        // on the local _ID.
        return getUniqueSelection(getContentValues().values());
    }

    public final PlayerSelection getUniqueSelection(ContentValues values) {
        PlayerSelection selection = new PlayerSelection();
        // values must hold PlayerColumns.ID; ContentValues.getAsLong returns null for a missing
        // key.
        selection.id(values.getAsLong(PlayerColumns.ID));
        return selection;
    }

    public static List<Player> getAll(ContentResolver contentResolver) {
        return getAll(contentResolver, 1);
    }

    public static List<Player> getAll(ContentResolver contentResolver, int recursionDepth) {
        return getAll(contentResolver, recursionDepth, null);
    }

    public static List<Player> getAll(ContentResolver contentResolver, String sortOrder) {
        return getAll(contentResolver, 1, sortOrder);
    }

    /**
     * Queries with a new PlayerSelection that has no conditions added and with the table-qualified
     * full projection; a null sortOrder leaves the order to the provider. Any exception is printed
     * and becomes a null return, unlike the empty list returned for no rows. The cursor is closed
     * in every case.
     */
    public static List<Player> getAll(ContentResolver contentResolver, int recursionDepth, String sortOrder) {
        PlayerCursor cursor = null;
        try {
            PlayerSelection selection = new PlayerSelection();
            cursor = new PlayerCursor(contentResolver.query(PlayerColumns.CONTENT_URI, PlayerColumns.FULL_PROJECTION, selection.sel(), selection.args(), sortOrder));
            return cursor.getAll(contentResolver, false, recursionDepth);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Get a unique instance from the database using a db id
     *
     * @param contentResolver contentResolver instance
     * @param id              the local database id
     * @return An instance or null
     */
    public static Player getByDbId(ContentResolver contentResolver, long id) {
        return getByDbId(contentResolver, id, 1);
    }

    /**
     * Get a unique instance from the database using a db id
     *
     * @param contentResolver contentResolver instance
     * @param recursionDepth  the depth of retrieving referenced items from the DB
     * @param id              the local database id
     * @return An instance or null
     */
    public static Player getByDbId(ContentResolver contentResolver, long id,
                                   int recursionDepth) {
        // Matches on the local _id; recursionDepth above zero also loads passport and season.
        final PlayerSelection selection = new PlayerSelection();
        selection._id(id);
        final PlayerCursor cursor = selection.query(contentResolver, PlayerColumns.FULL_PROJECTION);
        try {
            // An out-of-range position is turned into null rather than thrown.
            return cursor.get(contentResolver, 0, recursionDepth);
        } catch (CursorIndexOutOfBoundsException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    public static Player getById(ContentResolver contentResolver, long searchKey) {
        return getById(contentResolver, searchKey, 1);
    }

    /**
     * Matches on the API id column and returns the first matching row, or null when none matches.
     */
    public static Player getById(ContentResolver contentResolver, long searchKey, int recursionDepth) {
        Player retVal = null;
        PlayerCursor c = null;
        try {
            PlayerSelection selection = new PlayerSelection();
            selection.id(searchKey);
            c = new PlayerCursor(contentResolver.query(PlayerColumns.CONTENT_URI, PlayerColumns.FULL_PROJECTION, selection.sel(), selection.args(), null));

            if (c.moveToFirst()) retVal = c.get(contentResolver, 0, recursionDepth);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return retVal;
    }

    /**
     * Update the is_favorite column of the provided player
     *
     * @param contentResolver content resolver
     * @return The updated rows (should be 0 or 1)
     */
    public int updateIsFavorite(ContentResolver contentResolver) {
        // Writes only is_favorite and leaves the other columns as they are; the target row comes
        // from getUniqueSelection, that is, by API id.
        PlayerContentValues values = new PlayerContentValues();
        values.putIsFavorite(this.isFavorite);
        return contentResolver.update(PlayerColumns.CONTENT_URI, values.values(), getUniqueSelection().sel(), getUniqueSelection().args());
    }
}

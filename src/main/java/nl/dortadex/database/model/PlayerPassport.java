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

/**
 * The model object to represent a row in the playerpassport table.
 */
public class PlayerPassport extends PlayerPassportSkeleton implements DatabaseModel {

    private static final String TAG = "PlayerPassport";

    private List<String> mSaveColumns;

    @Override
    public void setSaveColumns(List<String> saveColumns) {
        mSaveColumns = saveColumns;
    }

    public List<String> getSaveColumns() {
        return mSaveColumns;
    }


    // Non-database reference items
    public long playerDbId;

    /**
     * Get this object's JSON represenation as a string
     *
     * @return The JSON representation as a string
     */
    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }

    /**
     * Get an object from its JSON representation as a string
     *
     * @param json The  JSON representation of the object as a string
     * @return the object
     */
    public static PlayerPassport fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, PlayerPassport.class);
    }


    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items,
                                       ArrayList<ContentProviderOperation> operations) {
        return addAllContentOperations(items, operations, null, 0, null);
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items,
                                       ArrayList<ContentProviderOperation> operations, List<String> columns) {
        return addAllContentOperations(items, operations, null, 0, columns);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items,
                                       ArrayList<ContentProviderOperation> operations,
                                       String backRefKey,
                                       int backRefPosition, List<String> columns) {
        // A model already present in items has its operation queued, so its stored index is
        // returned and nothing is added twice; this also stops cycles between related models.
        Integer operationIndex = items.get(this);

        if (operationIndex == null) {
            if (mSaveColumns != null) {
                if (columns == null) {
                    columns = mSaveColumns;
                } else {
                    // The saved columns are added to a copy of the caller's list.
                    columns = new ArrayList<String>(columns);
                    columns.addAll(mSaveColumns);
                }
            }
            // The index this row's own operation will occupy; it is recorded before the player's
            // operations are appended so later back references can point at it.
            operationIndex = operations.size();
            PlayerPassportContentValues contentValues = getContentValues(columns);
            ContentProviderOperation.Builder builder;
            // An _id of 0 means the row is not stored yet, so an insert is queued; any other value
            // updates the row with that _id.
            if (_id == 0) {
                builder = ContentProviderOperation
                        .newInsert(PlayerPassportColumns.CONTENT_URI)
                        .withValues(contentValues.values());

            } else {
                builder = ContentProviderOperation
                        .newUpdate(PlayerPassportColumns.CONTENT_URI)
                        .withValues(contentValues.values())
                        .withSelection(PlayerPassportColumns._ID + "=?", new String[]{String.valueOf(_id)});
            }

            // When given, the column named by backRefKey is filled from the result of the
            // operation at backRefPosition in the same batch.
            if (backRefKey != null) {
                builder.withValueBackReference(backRefKey, backRefPosition);
            }
            operations.add(builder.build());

            // Recorded before recursing into the player so that a path leading back to this object
            // finds it in items and stops.
            items.put(this, operationIndex);

            if (player != null) {
                int itemOperationIndex = player.addAllContentOperations(items, operations);

                // A new player gets its _id only when the batch runs, so player__id is written by
                // a second update that takes the id from the player's operation result.
                if (player._id == 0) {
                    builder = ContentProviderOperation
                            .newUpdate(PlayerPassportColumns.CONTENT_URI);
                    if (_id == 0) {
                        // For a new passport the selection argument is filled from the insert
                        // result at operationIndex; the empty array slot is only a placeholder for
                        // that back reference.
                        builder.withSelection(PlayerPassportColumns._ID + "=?", new String[1])
                                .withSelectionBackReference(0, operationIndex);

                    } else {
                        builder.withSelection(PlayerPassportColumns._ID + "=?",
                                new String[]{String.valueOf(_id)});

                    }

                    builder.withValueBackReference(PlayerPassportColumns.PLAYER__ID, itemOperationIndex);
                    operations.add(builder.build());
                }
            }
        }

        return operationIndex;
    }



    /**
     * Get the value for player. May be null if the value isn't needed or not valid.
     *
     * @param contentResolver   The content resolver to use to retrieve the object. If provided as null then
     *                          only a previously assigned object will be returned.
     * @return the value.
     */
    public Player getPlayer(@Nullable ContentResolver contentResolver) {
        // A lazy load happens only when no player is set, a stored player id exists and a resolver
        // is given; otherwise the current value, possibly null, is returned.
        if (player == null && playerDbId != 0 && contentResolver != null) {
            player = Player.getByDbId(contentResolver, playerDbId);
        }
        return player;
    }

    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    public ContentProviderResult save(ContentResolver contentResolver, List<String> columns) {
        onBeforeSave(contentResolver);
        HashMap<DatabaseModel, Integer> items = new HashMap<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Index 0 of operations is always this object's own operation, since items starts empty.
        addAllContentOperations(items, operations, null, 0, columns);
        ContentProviderResult result = null;
        try {
            ContentProviderResult[] results = contentResolver.applyBatch("nl.dortadex.vitesse.database", operations);
            // Each model that got an insert receives the new row id parsed from the returned uri;
            // for updates the uri is null and nothing changes.
            for (DatabaseModel item : items.keySet()) {
                int index = items.get(item);
                if (results[index] != null && results[index].uri !=
                        null) {
                    item.setDbId(ContentUris.parseId(results[index].uri));
                }
            }
            // The result of this object's own operation. If the batch throws, the error is dropped
            // and null is returned.
            result = results[0];
        } catch (RemoteException | OperationApplicationException e) {
        }
        return result;
    }

    /**
     * Get a ContentValues record for the object's fields with all fields present.
     *
     * @return The ContentValues
     */
    @Override
    public final PlayerPassportContentValues getContentValues() {
        return new PlayerPassportContentValues(this);
    }

    /**
     * Get a ContentValues record for the object's fields. Only supplied columns will be included.
     *
     * @param columns The columns which needs to be inserted into the database. If null all columns will
     *                be included.
     * @return The ContentValues
     */
    public final PlayerPassportContentValues getContentValues(List<String> columns) {
        return new PlayerPassportContentValues(this, columns);
    }

    @Override
    public final Uri getContentUri() {
        return PlayerPassportColumns.CONTENT_URI;
    }

    @Override
    public final PlayerPassportSelection newSelectionInstance() {
        return new PlayerPassportSelection();
    }

    /**
     * Get a selection object for a single entry. The table defines no unique columns, so the
     * selection has no conditions.
     *
     * @return The selection
     */
    @Override
    public final PlayerPassportSelection getUniqueSelection() {
        // The values are not used by the selection, so this always yields a selection with no
        // conditions.
        return getUniqueSelection(getContentValues().values());
    }

    /**
     * Get a selection object for a single entry. The table defines no unique columns, so the
     * selection has no conditions.
     *
     * @param values The contentvalue set to generate the extra details from.
     * @return The selection
     */
    public final PlayerPassportSelection getUniqueSelection(ContentValues values) {
        PlayerPassportSelection selection = new PlayerPassportSelection();
        return selection;
    }

    /**
     * Get all rows in the playerpassport table.
     *
     * @param contentResolver The contentresolver to use to execute the query
     * @return The list of all objects found.
     */
    public static List<PlayerPassport> getAll(ContentResolver contentResolver) {
        return getAll(contentResolver, 1);
    }

    /**
     * Function to get all rows from the table using the default sort order.
     *
     * @param contentResolver The content resolver to ruse
     * @param recursionDepth  The depth to which to retrieve related objects
     * @return The list of all objects found.
     */
    public static List<PlayerPassport> getAll(ContentResolver contentResolver,
                                              int recursionDepth) {
        return getAll(contentResolver, recursionDepth, null);
    }

    /**
     * Function to get all rows from the table using the custom sort order.
     *
     * @param contentResolver The content resolver to ruse
     * @param sortOrder       The sort order to apply in the query. When null uses the default order.
     * @return The list of all objects found.
     */
    public static List<PlayerPassport> getAll(ContentResolver contentResolver,
                                              String sortOrder) {
        return getAll(contentResolver, 1, sortOrder);
    }

    /**
     * Function to get all rows from the table for the object using the custom sort order.
     *
     * @param contentResolver The content resolver to ruse
     * @param sortOrder       The sort order to apply in the query. When null uses the default order.
     * @param recursionDepth  The depth to which to retrieve related objects
     * @return The list of all objects found, or null when the query failed.
     */
    public static List<PlayerPassport> getAll(ContentResolver contentResolver,
                                              int recursionDepth,
                                              String sortOrder) {
        PlayerPassportCursor cursor = null;
        List<PlayerPassport> items = null;
        try {
            PlayerPassportSelection selection = new PlayerPassportSelection();
            cursor = new PlayerPassportCursor(contentResolver.query(PlayerPassportColumns.CONTENT_URI,
                    PlayerPassportColumns.FULL_PROJECTION,
                    selection.sel(),
                    selection.args(),
                    sortOrder));
            // Any failure is printed and swallowed, in which case null is returned instead of a
            // list.
            items = cursor.getAll(contentResolver, false, recursionDepth);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Get a playerpassport object for the given "_id".
     *
     * @param contentResolver The android contentresolver
     * @param id              The unique id
     * @return The PlayerPassport object or null when not found.
     */
    public static PlayerPassport getByDbId(ContentResolver contentResolver,
                                           long id) {
        return getByDbId(contentResolver, id, 1);
    }

    /**
     * Get a playerpassport object for the given "_id".
     *
     * @param contentResolver The android contentresolver
     * @param id              The unique id
     * @param recursionDepth  The depth to which to retrieve related objects
     * @return The PlayerPassport object or null when not found.
     */
    public static PlayerPassport getByDbId(ContentResolver contentResolver,
                                           long id,
                                           int recursionDepth) {
        PlayerPassport item = null;
        PlayerPassportSelection selection = new PlayerPassportSelection();
        selection._id(id);
        PlayerPassportCursor cursor = selection.query(contentResolver, PlayerPassportColumns.FULL_PROJECTION);

        try {
            // An empty result makes the cursor throw here, which turns into a null return.
            item = cursor.get(contentResolver, 0, recursionDepth);
        } catch (CursorIndexOutOfBoundsException ignored) {

        } finally {
            cursor.close();
        }
        return item;
    }


}

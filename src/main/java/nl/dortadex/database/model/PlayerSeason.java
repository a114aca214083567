/*
 * Stores and loads a player's season record through a ContentProvider. save collects
 * ContentProviderOperations through addAllContentOperations, which records each model's operation
 * position in a shared map so a model already there is not queued again. For a linked player with
 * no database id yet, it also queues the player's operations and an update that fills player__id
 * from the player's insert result by back reference. save then runs the whole list as one batch
 * and writes the ids of inserted rows back to each mapped model. getAll and getByDbId read rows
 * through cursors, and getPlayer loads the linked player lazily from playerDbId.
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

public class PlayerSeason extends PlayerSeasonSkeleton implements DatabaseModel {

    private static final String TAG = "PlayerSeason";

    /**
     * Id of the linked player row, used by getPlayer to fetch the player when none is attached; 0
     * means no link is known.
     */
    public long playerDbId;
    /**
     * Columns this model always wants saved; merged into whatever list the caller passes when
     * operations are built.
     */
    private List<String> mSaveColumns;

    @Override
    public void setSaveColumns(List<String> saveColumns) {
        mSaveColumns = saveColumns;
    }

    public List<String> getSaveColumns() {
        return mSaveColumns;
    }

    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }

    public static PlayerSeason fromJson(String item) {
        return GsonHelper.getInstance().fromJson(item, PlayerSeason.class);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> map, ArrayList<ContentProviderOperation> operations) {
        // Same as the overload below with no back reference and no column restriction from the
        // caller.
        return addAllContentOperations(map, operations, null, 0, null);
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> map, ArrayList<ContentProviderOperation> operations, List<String> saveColumns) {
        return addAllContentOperations(map, operations, null, 0, saveColumns);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> map, ArrayList<ContentProviderOperation> operations, String backRefColumn, int backRefPosition, List<String> saveColumns) {
        // A model already in the map has its operation queued; its stored position is returned and
        // nothing is added.
        Integer count = map.get(this);
        if (count == null) {
            if (mSaveColumns != null) {
                if (saveColumns == null) {
                    // With no caller list, the model's own list is used as is.
                    saveColumns = mSaveColumns;
                } else {
                    // The saved columns are added to a copy of the caller's list.
                    saveColumns = new ArrayList<String>(saveColumns);
                    saveColumns.addAll(mSaveColumns);
                }
            }
            // Position the next operation will take in the list; the map, the back references
            // below and save all point at it.
            int myCount = operations.size();
            ContentValues cv = getContentValues(saveColumns).values();
            ContentProviderOperation.Builder builder;
            // An _id of 0 marks a row not yet stored, so it is inserted; otherwise an update
            // matches the row by its _id.
            if (_id == 0) {
                builder = ContentProviderOperation.newInsert(getContentUri()).withValues(cv);
            } else {
                builder = ContentProviderOperation.newUpdate(getContentUri()).withValues(cv)
                        .withSelection(PlayerSeasonColumns._ID + "=?", new String[]{String.valueOf(_id)});
            }
            if (backRefColumn != null) {
                // Fills backRefColumn from the result of the operation at backRefPosition when the
                // batch runs.
                builder.withValueBackReference(backRefColumn, backRefPosition);
            }
            operations.add(builder.build());
            // Registered before recursing into the player so that a path leading back to this
            // model finds it in the map instead of queuing it twice.
            map.put(this, myCount);

            if (player != null) {
                // The player's operations are appended after this one; ref is the position of the
                // player's own operation.
                int ref = player.addAllContentOperations(map, operations);
                // Only a player without a stored id needs its id taken from the batch, so only
                // then is the extra update queued.
                if (player._id == 0) {
                    builder = ContentProviderOperation.newUpdate(getContentUri());
                    // If this item is not saved, find by back reference.
                    if (_id == 0) {
                        // The placeholder argument 0 is replaced by the id from result myCount.
                        // Example: this insert at position 0, player insert at 1, then this update
                        // at 2 selects the row from result 0 and sets player__id from result 1.
                        builder.withSelection(PlayerSeasonColumns._ID + "=?", new String[1])
                                .withSelectionBackReference(0, myCount);
                    } else {
                        builder.withSelection(PlayerSeasonColumns._ID + "=?", new String[]{String.valueOf(_id)});
                    }
                    // player__id takes the id from the player's operation result at position ref.
                    builder.withValueBackReference(PlayerSeasonColumns.PLAYER__ID, ref);
                    operations.add(builder.build());
                }
            }
            count = myCount;
        }
        // Position of this model's main operation, whether queued now or earlier.
        return count;
    }

    public Player getPlayer(@Nullable ContentResolver contentResolver) {
        // Loads only when no player is attached, an id is known and a resolver was given;
        // otherwise the current field, possibly null, is returned.
        if (player == null && playerDbId != 0 && contentResolver != null) {
            player = Player.getByDbId(contentResolver, playerDbId);
        }
        return player;
    }

    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    public ContentProviderResult save(ContentResolver contentResolver, List<String> saveColumns) {
        ContentProviderResult result = null;

        // Runs before any operation is built, so changes it makes end up in the saved values.
        onBeforeSave(contentResolver);

        // The map starts empty here, so this model's operation lands at position 0.
        HashMap<DatabaseModel, Integer> operationsMap = new HashMap<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        addAllContentOperations(operationsMap, operations, saveColumns);
        try {
            // Every queued operation runs in one batch on the nl.dortadex.vitesse.database
            // authority.
            ContentProviderResult[] results = contentResolver.applyBatch("nl.dortadex.vitesse.database", operations);
            Integer pos;
            for (DatabaseModel item : operationsMap.keySet()) {
                pos = operationsMap.get(item);
                // Only results that carry a URI, as inserts do, yield a new id; updates report a
                // count with no URI and leave ids unchanged.
                if (results[pos] != null && results[pos].uri != null) {
                    // After save: set db _ids
                    item.setDbId(ContentUris.parseId(results[pos].uri));
                }
            }
            // Position 0 holds this model's own operation because it was queued first into the
            // empty list.
            result = results[0];
        } catch (RemoteException | OperationApplicationException e) {
            // Batch failed; the result stays null.
        }

        return result;
    }

    @Override
    public final PlayerSeasonContentValues getContentValues() {
        return new PlayerSeasonContentValues(this);
    }

    public final PlayerSeasonContentValues getContentValues(List<String> saveColumns) {
        return new PlayerSeasonContentValues(this, saveColumns);
    }

    @Override
    public final Uri getContentUri() {
        return PlayerSeasonColumns.CONTENT_URI;
    }

    @Override
    public final PlayerSeasonSelection newSelectionInstance() {
        return new PlayerSeasonSelection();
    }

    @Override
    public final PlayerSeasonSelection getUniqueSelection() {
        // Built from the content values of all current fields.
        return getUniqueSelection(getContentValues().values());
    }

    public final PlayerSeasonSelection getUniqueSelection(ContentValues values) {
        PlayerSeasonSelection s = new PlayerSeasonSelection();
        return s;
    }

    public static List<PlayerSeason> getAll(ContentResolver contentResolver) {
        // Uses recursion level 1 and leaves row order to the provider.
        return getAll(contentResolver, 1);
    }

    public static List<PlayerSeason> getAll(ContentResolver contentResolver, int recursionLevel) {
        return getAll(contentResolver, recursionLevel, null);
    }

    public static List<PlayerSeason> getAll(ContentResolver contentResolver, String order) {
        return getAll(contentResolver, 1, order);
    }

    public static List<PlayerSeason> getAll(ContentResolver contentResolver, int recursionLevel, String order) {
        List<PlayerSeason> items = null;
        PlayerSeasonCursor cur = null;
        try {
            PlayerSeasonSelection selection = new PlayerSeasonSelection();
            // A new selection with no conditions is passed, so no row filter is added here.
            cur = new PlayerSeasonCursor(contentResolver.query(PlayerSeasonColumns.CONTENT_URI, PlayerSeasonColumns.FULL_PROJECTION, selection.sel(), selection.args(), order));
            items = cur.getAll(contentResolver, false, recursionLevel);
        } catch (Exception ex) {
            // Any failure is printed and null is returned, so callers must tell null apart from an
            // empty list.
            ex.printStackTrace();
        } finally {
            if (cur != null) {
                // The cursor is closed on both the success and the failure path.
                cur.close();
            }
        }
        return items;
    }

    public static PlayerSeason getByDbId(ContentResolver contentResolver, long id) {
        return getByDbId(contentResolver, id, 1);
    }

    public static PlayerSeason getByDbId(ContentResolver contentResolver, long id, int recursionLevel) {
        PlayerSeasonSelection selection = new PlayerSeasonSelection();
        // Restricts the query to the row with the given _id.
        selection._id(id);
        PlayerSeasonCursor cursor = selection.query(contentResolver, PlayerSeasonColumns.FULL_PROJECTION);
        try {
            // When no row matched, reading position 0 throws CursorIndexOutOfBoundsException,
            // which is turned into a null result.
            return cursor.get(contentResolver, 0, recursionLevel);
        } catch (CursorIndexOutOfBoundsException e) {
            return null;
        } finally {
            // Closed even when the read fails.
            cursor.close();
        }
    }
}

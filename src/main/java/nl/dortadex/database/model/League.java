/*
 * Adds database operations to a League: saving in one content provider batch, reading by database
 * _id, by id or all rows, and JSON conversion through GsonHelper. addAllContentOperations records
 * each model once in a map from model to operation index. save uses that map to write the database
 * ids returned by inserts back into the models. Reads go through LeagueSelection and LeagueCursor,
 * and recursionDepth, 1 by default, bounds how far referenced objects are loaded.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.dortadex.database.helpers.GsonHelper;
import nl.fenralix.datalayerlib.database.base.DatabaseModel;

public class League extends LeagueSkeleton implements DatabaseModel {

    private static final String TAG = League.class.getSimpleName();
    /**
     * Columns that are always written when this league is saved, in addition to any columns the
     * caller passes.
     */
    private List<String> mSaveColumns;

    @Override
    public void setSaveColumns(List<String> saveColumns) {
        this.mSaveColumns = saveColumns;
    }

    public List<String> getSaveColumns() {
        return mSaveColumns;
    }

    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }

    public static League fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, League.class);
    }


    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items, ArrayList<ContentProviderOperation> operations) {
        return addAllContentOperations(items, operations, null, 0, null);
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items, ArrayList<ContentProviderOperation> operations, List<String> columns) {
        return addAllContentOperations(items, operations, null, 0, columns);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items, ArrayList<ContentProviderOperation> operations, String backRefColumn, int backRefPos, List<String> columns) {
        // A model already in the map returns its earlier index, and no second operation is added.
        Integer index = items.get(this);
        if (index == null) {
            // When the caller passes no list, mSaveColumns itself is used as the column list.
            if (mSaveColumns != null) {
                if (columns == null) {
                    columns = mSaveColumns;
                } else {
                    // The saved columns are added to a copy of the caller's list.
                    columns = new ArrayList<String>(columns);
                    columns.addAll(mSaveColumns);
                }
            }

            // The index is the position this operation will take, e.g. 0 for an empty list, and it
            // matches the position of its result in the array that applyBatch returns.
            index = operations.size();
            LeagueContentValues values = getContentValues(columns);
            ContentProviderOperation.Builder builder;
            // An _id of 0 means the league has no row yet, so it is inserted; otherwise its
            // existing row is updated by _id.
            if (_id == 0) {
                builder = ContentProviderOperation.newInsert(LeagueColumns.CONTENT_URI)
                        .withValues(values.values());
            } else {
                builder = ContentProviderOperation.newUpdate(LeagueColumns.CONTENT_URI)
                        .withValues(values.values())
                        .withSelection("_id=?", new String[]{String.valueOf(_id)});
            }
            // Fills backRefColumn with the _id produced by the operation at backRefPos in the same
            // batch.
            if (backRefColumn != null) {
                builder.withValueBackReference(backRefColumn, backRefPos);
            }
            operations.add(builder.build());
            items.put(this, index);
        }
        return index;
    }

    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    public ContentProviderResult save(ContentResolver contentResolver, List<String> columns) {
        ContentProviderResult result = null;

        onBeforeSave(contentResolver);

        HashMap<DatabaseModel, Integer> items = new HashMap<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // This model's operation is the first in the fresh list, so results[0] below is its own
        // result.
        addAllContentOperations(items, operations, null, 0, columns);

        try {
            ContentProviderResult[] results
                    = contentResolver.applyBatch("nl.dortadex.vitesse.database", operations);
            for (DatabaseModel item : items.keySet()) {
                int index = items.get(item);
                if (results[index] != null) {
                    // Insert results carry the new row URI, and its trailing number becomes the
                    // model's database id.
                    if (results[index].uri != null) {
                        item.setDbId(ContentUris.parseId(results[index].uri));
                    }
                }
            }
            // If applyBatch throws RemoteException or OperationApplicationException, the result
            // stays null and no ids are set.
            result = results[0];
        } catch (RemoteException e) {
        } catch (OperationApplicationException e) {
        }
        return result;
    }

    @Override
    public final LeagueContentValues getContentValues() {
        return new LeagueContentValues(this);
    }

    public final LeagueContentValues getContentValues(List<String> columns) {
        return new LeagueContentValues(this, columns);
    }


    @Override
    public final Uri getContentUri() {
        return LeagueColumns.CONTENT_URI;
    }


    @Override
    public final LeagueSelection newSelectionInstance() {
        return new LeagueSelection();
    }

    @Override
    public final LeagueSelection getUniqueSelection() {
        // The selection matches on the id column taken from this league's own content values.
        return getUniqueSelection(getContentValues().values());
    }

    public final LeagueSelection getUniqueSelection(ContentValues contentValues) {
        LeagueSelection where = new LeagueSelection();
        where.id(contentValues.getAsLong("id"));
        return where;
    }

    public static List<League> getAll(ContentResolver contentResolver) {
        return getAll(contentResolver, 1);
    }

    public static List<League> getAll(ContentResolver contentResolver, int recursionDepth) {
        return getAll(contentResolver, recursionDepth, null);
    }

    public static List<League> getAll(ContentResolver contentResolver, String sortOrder) {
        return getAll(contentResolver, 1, sortOrder);
    }

    public static List<League> getAll(ContentResolver contentResolver, int recursionDepth, String sortOrder) {
        LeagueCursor cursor = null;
        List<League> result = null;
        try {
            LeagueSelection where = new LeagueSelection();
            // The selection has no conditions, so all rows are queried; on any exception the stack
            // trace is printed and null is returned, and the cursor is closed in every case.
            cursor = new LeagueCursor(contentResolver.query(LeagueColumns.CONTENT_URI, LeagueColumns.FULL_PROJECTION,
                    where.sel(), where.args(),
                    sortOrder));
            result = cursor.getAll(contentResolver, false, recursionDepth);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static League getByDbId(ContentResolver contentResolver, long dbId) {
        return getByDbId(contentResolver, dbId, 1);
    }

    public static League getByDbId(ContentResolver contentResolver, long dbId, int recursionDepth) {
        LeagueSelection selection = new LeagueSelection();
        selection._id(dbId);
        // If reading position 0 throws CursorIndexOutOfBoundsException, null is returned; the
        // cursor is closed in every case.
        LeagueCursor cursor = selection.query(contentResolver, LeagueColumns.FULL_PROJECTION);
        try {
            return cursor.get(contentResolver, 0, recursionDepth);
        } catch (CursorIndexOutOfBoundsException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    public static League getById(ContentResolver contentResolver, long id) {
        return getById(contentResolver, id, 1);
    }

    public static League getById(ContentResolver contentResolver, long id, int recursionDepth) {
        League result = null;
        LeagueCursor cursor = null;

        try {
            LeagueSelection where = new LeagueSelection();
            where.id(id);
            cursor = new LeagueCursor(contentResolver.query(LeagueColumns.CONTENT_URI,
                    LeagueColumns.FULL_PROJECTION, where.sel(),
                    where.args(),
                    null));

            // moveToFirst is false for an empty result, which leaves the result null.
            if (cursor.moveToFirst()) {
                result = cursor.get(contentResolver, 0, recursionDepth);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

}

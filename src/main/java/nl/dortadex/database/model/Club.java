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

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.dortadex.database.helpers.GsonHelper;
import nl.fenralix.datalayerlib.database.base.DatabaseModel;

/**
 * Persists a club through batched ContentProvider operations and supplies static lookup helpers.
 */
public class Club extends ClubSkeleton implements DatabaseModel {
    private static final String TAG = "Club";

    private List<String> mSaveColumns;

    public Club() {
        super();
    }

    @Override
    public void setSaveColumns(List<String> saveColumns) {
        this.mSaveColumns = saveColumns;
    }


    public List<String> getSaveColumns() {
        return mSaveColumns;
    }

    public String toJson() {
        Gson gson = GsonHelper.getInstance();
        return gson.toJson(this);
    }

    public static Club fromJson(String json) {
        Gson gson = GsonHelper.getInstance();
        return gson.fromJson(json, Club.class);
    }

    /**
     * Inserts / updates all needed rows to save this object into the database. Other operations will be referenced using back references.
     * <p/>
     * This method is used recursively.
     *
     * @param resultMap          Stores all item positions within the content provider operations list, related to the object.
     * @param saveContentValues  Array, where all content values will be inserted.
     * @param backRefKey         Defines which key will be used to define the back reference.
     * @param backRefPosition    Defines which will be used for the back reference.
     * @param columns            List of columns, which should be included within the created content values.
     *                           <p/>
     *                           Pass in null to include all values of the model.
     * @return Returns the position of this operation within the saveContentValues array.
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> resultMap, ArrayList<ContentProviderOperation>
            saveContentValues, String backRefKey, int backRefPosition, List<String> columns) {
        // resultMap guards against recursion: an object already queued returns its existing
        // position and adds no second operation.
        Integer position = resultMap.get(this);
        if (position == null) {
            if (mSaveColumns != null) {
                if (columns == null) {
                    columns = mSaveColumns;
                } else {
                    // The saved columns are added to a copy of the caller's list.
                    columns = new ArrayList<String>(columns);
                    columns.addAll(mSaveColumns);
                }
            }
            // The position is taken before the add, so it is this operation's index in the batch
            // for back references and for reading results.
            position = saveContentValues.size();
            ClubContentValues values = getContentValues(columns);
            ContentProviderOperation.Builder operation;
            // An ID is only set, if the object was loaded from database or inserted previously. Therefore we just update the item if this is given.
            if (this._id == 0) {
                operation = ContentProviderOperation.newInsert(ClubColumns.CONTENT_URI)
                        .withValues(values.values());

            } else {
                operation = ContentProviderOperation.newUpdate(ClubColumns.CONTENT_URI)
                        .withValues(values.values()).withSelection("_id=?", new String[]{String.valueOf(this._id)});
            }
            if (backRefKey != null) {
                // The back reference fills backRefKey with the id produced by the operation at
                // backRefPosition when the batch is applied.
                operation.withValueBackReference(backRefKey, backRefPosition);
            }
            saveContentValues.add(operation.build());
            resultMap.put(this, position);
        }
        return position;
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> resultMap, ArrayList<ContentProviderOperation>
            saveContentValues, List<String> columns) {
        return addAllContentOperations(resultMap, saveContentValues, null, 0, columns);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> resultMap, ArrayList<ContentProviderOperation>
            saveContentValues) {
        return addAllContentOperations(resultMap, saveContentValues, null, 0, null);
    }

    public ContentProviderResult save(ContentResolver resolver, List<String> columns) {
        onBeforeSave(resolver);
        ContentProviderResult[] results;
        ContentProviderResult result = null;
        HashMap<DatabaseModel, Integer> resultMap = new HashMap<>();
        ArrayList<ContentProviderOperation> saveContentValues = new ArrayList<>();
        addAllContentOperations(resultMap, saveContentValues, null, 0, columns);
        try {
            // All queued operations are applied as one batch on this authority.
            results = resolver.applyBatch("nl.dortadex.vitesse.database", saveContentValues);
            for (DatabaseModel item : resultMap.keySet()) {
                int position = resultMap.get(item);

                // Only inserts return a uri; updates leave it null, so only newly inserted objects
                // get their database id set here.
                if (results[position] != null && results[position].uri != null) {
                    long itemId = ContentUris.parseId(results[position].uri);
                    item.setDbId(itemId);
                }
            }
            // Index 0 is this object's own operation because it was queued first. If the batch
            // fails the exception is swallowed and null is returned.
            result = results[0];
        } catch (RemoteException | OperationApplicationException e) {

        }
        return result;
    }

    public ContentProviderResult save(ContentResolver resolver) {
        return save(resolver, null);
    }

    @Override
    public final ClubContentValues getContentValues() {
        return new ClubContentValues(this);
    }

    public final ClubContentValues getContentValues(List<String> saveColumns) {
        return new ClubContentValues(this, saveColumns);

    }

    @Override
    public final Uri getContentUri() {
        return ClubColumns.CONTENT_URI;
    }

    @Override
    public final ClubSelection newSelectionInstance() {
        return new ClubSelection();
    }

    @Override
    public final ClubSelection getUniqueSelection() {
        return getUniqueSelection(getContentValues().values());
    }

    public final ClubSelection getUniqueSelection(ContentValues values) {
        ClubSelection selection = new ClubSelection();
        // Uniqueness is taken from the "id" column, not from _id; a missing id gives null here.
        selection.id(values.getAsLong("id"));
        return selection;
    }

    public static List<Club> getAll(ContentResolver contentResolver) {
        return getAll(contentResolver, 1);
    }

    public static List<Club> getAll(ContentResolver contentResolver, int recursionCount) {
        return getAll(contentResolver, recursionCount, null);
    }

    public static List<Club> getAll(ContentResolver contentResolver, String sortOrder) {
        return getAll(contentResolver, 1, sortOrder);
    }

    public static List<Club> getAll(ContentResolver contentResolver, int recursionCount, String sortOrder) {
        List<Club> items = null;
        ClubCursor cursor = null;
        try {
            ClubSelection selection = new ClubSelection();
            cursor = new ClubCursor(contentResolver.query(ClubColumns.CONTENT_URI, ClubColumns.FULL_PROJECTION,
                    selection.sel(), selection.args(), sortOrder));
            // Any exception is printed and null is returned rather than an empty list; the cursor
            // is always closed.
            items = cursor.getAll(contentResolver, false, recursionCount);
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
     * Queries the item using the specified {@code id}
     *
     * @param contentResolver Resolver to handle the query.
     * @param id              Id (dbId) of object, which should be queried.
     * @return Object, or null if object wasn't found within database.
     */
    public static Club getByDbId(ContentResolver contentResolver, long id) {
        return getByDbId(contentResolver, id, 1);
    }

    /**
     * Queries the item using the specified {@code id}
     *
     * @param contentResolver Resolver to handle the query.
     * @param id              Id (dbId) of object, which should be queried.
     * @param recursionDepth  Recursion depth. Defines if additional entities should also be queried.
     * @return Object, or null if object wasn't found within database.
     */
    public static Club getByDbId(ContentResolver contentResolver, long id, int recursionDepth) {
        ClubSelection selection = new ClubSelection();
        selection._id(id);
        ClubCursor cursor = selection.query(contentResolver, ClubColumns.FULL_PROJECTION);
        try {
            // The depth is ignored by ArticleCursor's get; here a missing row yields null from the
            // catch, and the cursor is always closed.
            return cursor.get(contentResolver, 0, recursionDepth);
        } catch (CursorIndexOutOfBoundsException cursorException) {
            return null;
        } finally {
            cursor.close();
        }
    }

    public static Club getById(ContentResolver contentResolver, long searchValue) {
        return getById(contentResolver, searchValue, 1);
    }

    public static Club getById(ContentResolver contentResolver, long searchValue, int recursionDepth) {
        Club item = null;
        ClubCursor cursor = null;
        try {
            ClubSelection selection = new ClubSelection();
            selection.id(searchValue);
            cursor = new ClubCursor(contentResolver.query(ClubColumns.CONTENT_URI,
                    ClubColumns.FULL_PROJECTION, selection.sel(), selection.args(),
                    null));
            // Without a matching row the result stays null; only the first match is used when the
            // id occurs more than once.
            if (cursor.moveToFirst()) {
                item = cursor.get(contentResolver, 0, recursionDepth);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }

}

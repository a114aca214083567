/*
 * A Home model that saves itself and its linked current Match through one ContentProvider batch,
 * and loads Home rows by database id, by the "id" column or all at once. Saving first builds a
 * list of insert or update operations, then applies them together; a shared map from model to
 * operation index keeps each model from being queued twice and lets later operations refer back to
 * earlier results. After the batch succeeds, each saved model receives the database id parsed from
 * its result URI. JSON conversion goes through a shared Gson helper.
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

public class Home extends HomeSkeleton implements DatabaseModel {
    private final static String TAG = "Home";

    /**
     * Database id of the current match, used by getCurrentMatch to load it when the match object
     * is not set.
     */
    public long currentMatchDbId = 0;

    /**
     * Extra columns that every save of this model writes, merged with any columns the caller
     * names.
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

    public static Home fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, Home.class);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> savedItems, ArrayList<ContentProviderOperation> operationList) {
           return addAllContentOperations(savedItems, operationList, null, 0, null);
    }
    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> savedItems, ArrayList<ContentProviderOperation> operationList, List<String> onlyTheseColumns) {
        return addAllContentOperations(savedItems, operationList, null, 0, onlyTheseColumns);
    }

    /**
     * Returns the index of this model's operation in operationList; a model already in savedItems
     * adds nothing and returns its earlier index, which also stops loops between linked models.
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> savedItems, ArrayList<ContentProviderOperation> operationList, String valueBackRefKey, int valueBackRefIndex, List<String> onlyTheseColumns) {
        Integer index = savedItems.get(this);
        if (index == null) {

            // When the caller names no columns, the saved columns alone limit what is written.
            if (mSaveColumns != null) {
                if (onlyTheseColumns == null) {
                    onlyTheseColumns = mSaveColumns;
                } else {
                    // The saved columns are added to a copy of the caller's list.
                    onlyTheseColumns = new ArrayList<String>(onlyTheseColumns);
                    onlyTheseColumns.addAll(mSaveColumns);
                }
            }
            // The index is the list size before adding, so it points at this model's own
            // operation.
            index = operationList.size();
            HomeContentValues values = getContentValues(onlyTheseColumns);
            ContentProviderOperation.Builder builder;
            // A zero _id means no database row yet, so an insert is queued; otherwise an update
            // keyed by _id.
            if (_id == 0) {
                builder = ContentProviderOperation.newInsert(HomeColumns.CONTENT_URI)
                        .withValues(values.values());
            } else {
                builder = ContentProviderOperation.newUpdate(HomeColumns.CONTENT_URI)
                        .withValues(values.values())
                        .withSelection("_id=?", new String[]{String.valueOf(_id)});
            }
            // Lets a parent model fill one of this row's columns from the id produced by an
            // earlier operation at valueBackRefIndex.
            if (valueBackRefKey != null) {
                builder.withValueBackReference(valueBackRefKey, valueBackRefIndex);
            }
            operationList.add(builder.build());
            // Registered before the match is processed, so a match that links back to this Home
            // finds it and does not queue it again.
            savedItems.put(this, index);

            // A freshly inserted match gets its id linked back into this row
            if (currentMatch != null) {
                int subIndex = currentMatch.addAllContentOperations(savedItems, operationList);
                if (currentMatch._id == 0) {
                    builder = ContentProviderOperation.newUpdate(HomeColumns.CONTENT_URI);
                    if (_id == 0) {
                        // The selection argument is left empty and filled from the insert result
                        // at index, which gives the new row's id.
                        builder.withSelection("_id=?", new String[1]).withSelectionBackReference(0, index);
                    } else {
                        builder.withSelection("_id=?", new String[]{String.valueOf(_id)});
                    }
                    // The match's id comes from its own operation at subIndex; this update only
                    // runs when the match had no _id before saving.
                    builder.withValueBackReference("current_match__id", subIndex);
                    operationList.add(builder.build());
                }
            }

        }
        return index;
    }

    /**
     * Lazily loads the match once per object; without a resolver or a nonzero currentMatchDbId it
     * returns whatever is already set, possibly null.
     */
    public Match getCurrentMatch(@Nullable ContentResolver contentResolver) {
        if (currentMatch == null && currentMatchDbId != 0 && contentResolver != null) {
            currentMatch = Match.getByDbId(contentResolver, currentMatchDbId);
        }
        return currentMatch;
    }


    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    /**
     * Runs onBeforeSave, queues operations, applies them as one batch, then sets database ids; a
     * RemoteException or OperationApplicationException leaves the result null.
     */
    public ContentProviderResult save(ContentResolver contentResolver, List<String> onlyTheseColumns) {
        ContentProviderResult result = null;
        ContentProviderResult[] results;

        onBeforeSave(contentResolver);

        HashMap<DatabaseModel, Integer> savedItems = new HashMap<DatabaseModel, Integer>();

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        if (onlyTheseColumns == null) {
            addAllContentOperations(savedItems, operations);
        } else {
            addAllContentOperations(savedItems, operations, onlyTheseColumns);
        }

        try {
            results = contentResolver.applyBatch("nl.dortadex.vitesse.database", operations);

            // Only results with a URI carry a new id, so models saved by update keep their current
            // id.
            for (DatabaseModel item : savedItems.keySet()) {
                int index = savedItems.get(item);
                if (results[index] != null && results[index].uri != null) {
                    item.setDbId(ContentUris.parseId(results[index].uri));
                }
            }
            // This model's operation was queued first into an empty list, so index 0 is its
            // result.
            result = results[0];

        } catch (RemoteException | OperationApplicationException e) {
        }

        return result;
    }

    @Override
    public final HomeContentValues getContentValues() {
        return new HomeContentValues(this);
    }

    public final HomeContentValues getContentValues(List<String> onlyTheseColumns) {
        return new HomeContentValues(this, onlyTheseColumns);
    }

    @Override
    public final Uri getContentUri() {
        return HomeColumns.CONTENT_URI;
    }

    @Override
    public final HomeSelection newSelectionInstance() {
        return new HomeSelection();
    }

    @Override
    public final HomeSelection getUniqueSelection() {
        return getUniqueSelection(getContentValues().values());
    }

    /**
     * Matches on the "id" column taken from the content values, not on the database _id.
     */
    public final HomeSelection getUniqueSelection(ContentValues contentValues) {
        HomeSelection selection = new HomeSelection();

        selection.id(contentValues.getAsLong("id"));

        return selection;
    }

    public static List<Home> getAll(ContentResolver contentResolver) {
        return getAll(contentResolver, 1);
    }

    public static List<Home> getAll(ContentResolver contentResolver, int initialRecursionDepth) {
        return getAll(contentResolver, initialRecursionDepth, null);
    }

    public static List<Home> getAll(ContentResolver contentResolver, String sortOrder) {
        return getAll(contentResolver, 1, sortOrder);
    }

    /**
     * Any exception is printed and leaves the result null; the cursor is closed in every case.
     */
    public static List<Home> getAll(ContentResolver contentResolver, int initialRecursionDepth, String sortOrder) {
        HomeCursor cursor = null;
        List<Home> items = null;
        try {
            HomeSelection selection = new HomeSelection();
            cursor = new HomeCursor(contentResolver.query(HomeColumns.CONTENT_URI, HomeColumns.FULL_PROJECTION, selection.sel(), selection.args(), sortOrder));
            items = cursor.getAll(contentResolver, false, initialRecursionDepth);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    public static Home getByDbId(ContentResolver resolver, long dbId) {
        return getByDbId(resolver, dbId, 1);
    }

    /**
     * A CursorIndexOutOfBoundsException while reading row 0 gives null, and the cursor is closed
     * in every case.
     */
    public static Home getByDbId(ContentResolver resolver, long dbId, int initialRecursionDepth) {
        HomeSelection selection = new HomeSelection();
        selection._id(dbId);
        HomeCursor cursor = selection.query(resolver, HomeColumns.FULL_PROJECTION);

        try {
            return cursor.get(resolver, 0, initialRecursionDepth);
        } catch (CursorIndexOutOfBoundsException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    public static Home getById(ContentResolver resolver, long id) {
        return getById(resolver, id, 1);
    }

    public static Home getById(ContentResolver resolver, long id, int initialRecursionDepth) {
        HomeCursor cursor = null;
        Home item = null;
        try {

            HomeSelection selection = new HomeSelection();
            selection.id(id);
            cursor = new HomeCursor(resolver.query(HomeColumns.CONTENT_URI, HomeColumns.FULL_PROJECTION, selection.sel(), selection.args(), null));

            // With no matching row the method returns null without reading.
            if (cursor.moveToFirst()) {
                item = cursor.get(resolver, 0, initialRecursionDepth);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }
}

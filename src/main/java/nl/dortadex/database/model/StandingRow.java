/*
 * Models one standing row as a database entity that can turn itself and its linked standing into
 * one batch of content-provider operations, apply it, and write back ids assigned on insert.
 * addAllContentOperations shares a map from model to operation index with the standing's own
 * method. That way each object is written once, and later operations can back-reference earlier
 * results. save starts a fresh map and list, fills them and applies the batch, while the static
 * getters read rows through StandingRowCursor.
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

public class StandingRow extends StandingRowSkeleton implements DatabaseModel {

    private static final String TAG = "StandingRow";
    /**
     * Columns set through setSaveColumns. They are merged into every save, on top of any columns
     * the caller passes.
     */
    private List<String> mSaveColumns;

    public long standingDbId;
    public Standing standing;


    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }

    public static StandingRow fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, StandingRow.class);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> allItems, ArrayList<ContentProviderOperation> operations) {
        return addAllContentOperations(allItems, operations, null, 0, null);
    }

    @Override
    public void setSaveColumns(List<String> columns) {
        mSaveColumns = columns;
    }

    public List<String> getSaveColumns() {
        return mSaveColumns;
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> allItems, ArrayList<ContentProviderOperation> operations, List<String> columns) {
        return addAllContentOperations(allItems, operations, null, 0, columns);
    }

    /**
     * Returns the index of this row's own operation in operations, which back references use to
     * reach its result.
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> allItems, ArrayList<ContentProviderOperation> operations, String backRef, int backRefIndex, List<String> columns) {

        // Check if it already was added
        Integer itemIndex = allItems.get(this);
        // A row already in allItems returns its earlier index and adds nothing, so a row reached
        // twice in one batch is written only once.
        if(itemIndex == null) {
            // Add all provided save columns
            if(mSaveColumns != null) {
                if(columns == null) {
                    columns = mSaveColumns;
                } else {
                    // The saved columns are added to a copy of the caller's list.
                    columns = new ArrayList<String>(columns);
                    columns.addAll(mSaveColumns);
                }
            }

            ContentProviderOperation.Builder builder;
            // The operation about to be added will sit at the current size, e.g. 0 when save calls
            // with an empty list.
            itemIndex = operations.size();

            StandingRowContentValues values = getContentValues(columns);

            if (_id == 0) {
                builder = ContentProviderOperation.newInsert(getContentUri()).withValues(values.values());
            } else {
                builder = ContentProviderOperation.newUpdate(getContentUri()).withValues(values.values()).withSelection("_id=?", new String[]{String.valueOf(_id)});
            }


            // backRef names a column whose value is taken from the result at backRefIndex, letting
            // a caller link this row to an object inserted earlier in the same batch.
            if(backRef != null) {
                builder.withValueBackReference(backRef, backRefIndex);
            }

            operations.add(builder.build());

            // The row is recorded before its standing is visited. If the standing's operations
            // lead back to this row, the lookup at the top then returns this index instead of
            // adding a second operation.
            allItems.put(this, itemIndex);

            int standingIndex;
            if (standing != null) {
                standingIndex = standing.addAllContentOperations(allItems, operations);

                // Link this row to the newly inserted standing
                if(standing._id == 0) {
                    // The row's own operation was built before the standing had an id, so a
                    // separate update fills standing__id from the standing's result once both have
                    // run.
                    builder = ContentProviderOperation.newUpdate(getContentUri());
                    if (_id == 0) {
                        // For a new row, the single selection argument is filled from the id in
                        // result itemIndex, e.g. result 0 when this row's insert was the first
                        // operation.
                        builder.withSelection("_id=?", new String[1]).withSelectionBackReference(0, itemIndex);
                    } else {
                        builder.withSelection( "_id=?", new String[]{String.valueOf(_id)});
                    }
                    builder.withValueBackReference("standing__id", standingIndex);
                    operations.add(builder.build());
                }
            }
        }

        return itemIndex;
    }

    public Standing getStanding(@Nullable ContentResolver contentResolver) {
        // After a successful load the field is set, so later calls return it without a query. With
        // no resolver or a standingDbId of 0, the field is returned as it is, possibly null.
        if(standing == null && standingDbId != 0 && contentResolver != null) standing = Standing.getByDbId(contentResolver, standingDbId);
        return standing;
    }

    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    public ContentProviderResult save(ContentResolver contentResolver, List<String> columns) {
        ContentProviderResult[] results = null;
        ContentProviderResult firstResult = null;

        // Call on before save listener
        onBeforeSave(contentResolver);

        // Create objects to store the operations in
        HashMap<DatabaseModel, Integer> allItems = new HashMap<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // Create the operations for this item and its relations
        addAllContentOperations(allItems, operations, null, 0, columns);

        try {
            // Insert all the items in the database
            results = contentResolver.applyBatch("nl.dortadex.vitesse.database", operations);

            // Update all the items with their new primary key
            for (DatabaseModel model : allItems.keySet()) {
                // Only results that carry a uri set an id. Update results carry a count instead,
                // so updated models keep their id.
                Integer key = allItems.get(model);
                if(results[key] != null && results[key].uri != null) {
                    long dbId = ContentUris.parseId(results[key].uri);
                    model.setDbId(dbId);
                }
            }

            // Index 0 is this row's own operation, because the list started empty. If applyBatch
            // throws one of the caught exceptions, null is returned.
            firstResult = results[0];

        } catch (RemoteException | OperationApplicationException e) {
        }

        return firstResult;
    }

    @Override
    public final StandingRowContentValues getContentValues() {
        return new StandingRowContentValues(this);
    }

    public final StandingRowContentValues getContentValues(List<String> saveColumns) {
        return new StandingRowContentValues(this, saveColumns);
    }

    @Override
    public final Uri getContentUri() {
        return StandingRowColumns.CONTENT_URI;
    }

    @Override
    public final StandingRowSelection newSelectionInstance() {
        return new StandingRowSelection();
    }

    @Override
    public final StandingRowSelection getUniqueSelection() {
        StandingRowContentValues values = getContentValues();
        return getUniqueSelection(values.values());
    }

    public final StandingRowSelection getUniqueSelection(ContentValues values) {
        StandingRowSelection selection = new StandingRowSelection();
        return selection;
    }

    public static List<StandingRow> getAll(ContentResolver contentResolver) {
        return getAll(contentResolver, 1);
    }

    public static List<StandingRow> getAll(ContentResolver contentResolver, int recursionDepth) {
        return getAll(contentResolver, recursionDepth, null);
    }

    public static List<StandingRow> getAll(ContentResolver contentResolver, String sorOrder) {
        return getAll(contentResolver, 1, sorOrder);
    }

    public static List<StandingRow> getAll(ContentResolver contentResolver, int recursionDepth, String sortOrder) {
        List<StandingRow> avatars = null;

        StandingRowCursor cursor = null;

        try {
            StandingRowSelection selection = new StandingRowSelection();
            // Queries every row with an empty selection and the full projection. Any exception is
            // printed and null is returned, and the finally block closes the cursor because getAll
            // is told not to.
            cursor = new StandingRowCursor(contentResolver.query(StandingRowColumns.CONTENT_URI, StandingRowColumns.FULL_PROJECTION, selection.sel(), selection.args(), sortOrder));
            avatars = cursor.getAll(contentResolver, false, recursionDepth);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return avatars;
    }

    public static StandingRow getByDbId(ContentResolver contentResolver, long dbId) {
        return getByDbId(contentResolver, dbId, 1);
    }

    public static StandingRow getByDbId(ContentResolver contentResolver, long dbId, int recursionDepth) {
        StandingRowSelection where = new StandingRowSelection();
        where._id(dbId);
        StandingRowCursor cursor = where.query(contentResolver, StandingRowColumns.FULL_PROJECTION);

        StandingRow model;
        try {
            // If reading position 0 throws the out-of-bounds exception, null is returned. The
            // cursor is closed in every case.
            model = cursor.get(contentResolver, 0, recursionDepth);
        } catch (CursorIndexOutOfBoundsException E) {
            model = null;
        } finally {
            cursor.close();
        }

        return model;
    }
}

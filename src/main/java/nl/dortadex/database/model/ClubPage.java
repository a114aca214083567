/*
 * Represents one club_page row together with its optional linked ClubInfo, and writes both to the
 * content provider in a single batch. The save methods build a list of ContentProviderOperations
 * through addAllContentOperations and apply it with applyBatch. They then pass each new row id,
 * parsed from the result URIs, back to its model. A map from model to operation index is shared
 * across the recursion: it keeps any object from being queued twice and later finds each model's
 * result. The static lookups query through ClubPageCursor and can also load each page's ClubInfo,
 * down to the requested depth.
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

public class ClubPage extends ClubPageSkeleton implements DatabaseModel {

    private static final String TAG = ClubPage.class.getSimpleName();

    public long clubInfoDbId;
    public ClubInfo clubInfo;

    /**
     * Columns given through setSaveColumns are merged into columnsToProcess on every batch build;
     * null adds nothing.
     */
    private List<String> mSaveColumns;

    @Override
    public void setSaveColumns(List<String> saveColumns) {
        this.mSaveColumns = saveColumns;
    }

    public List<String> getSaveColumns() {
        return this.mSaveColumns;
    }

    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }

    public static ClubPage fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, ClubPage.class);
    }

    /**
     * With a null column list, ClubPageContentValues writes every column, and no value is
     * back-referenced.
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> existingItems, ArrayList<ContentProviderOperation> contentProviderOperations) {
        return this.addAllContentOperations(existingItems, contentProviderOperations, null, 0, null);
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> existingItems, ArrayList<ContentProviderOperation> contentProviderOperations, List<String> columnsToProcess) {
        return this.addAllContentOperations(existingItems, contentProviderOperations, null, 0, columnsToProcess);
    }

    /**
     * Returns the index of this page's operation in contentProviderOperations. If existingItems
     * already holds this object, the stored index is returned and nothing is added, so a model
     * reached twice in one batch yields one operation.
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> existingItems, ArrayList<ContentProviderOperation> contentProviderOperations, String backRefKey, int backRefIndex, List<String> columnsToProcess) {
        Integer itemIndex = existingItems.get(this);

        if ( itemIndex == null ) {
            List<String> columns = mSaveColumns;
            if ( columns != null ) {
                if ( columnsToProcess == null ) {
                    columnsToProcess = columns;
                } else {
                    // The caller's list is extended in place, so it keeps the mSaveColumns entries
                    // after the call.
                    columnsToProcess.addAll(columns);
                }
            }
            // The size taken before the add is the position the new operation will occupy; with
            // three operations queued, this page's operation gets index 3.
            itemIndex = contentProviderOperations.size();
            ClubPageContentValues contentValues = getContentValues(columnsToProcess);
            ContentProviderOperation.Builder operationBuilder;

            // An _id of 0 means the row is not stored yet, so an insert is queued; otherwise an
            // update targets the existing row by _id.
            if ( this._id == 0 ) {
                operationBuilder = ContentProviderOperation.newInsert(ClubPageColumns.CONTENT_URI).withValues(contentValues.values());
            } else {
                operationBuilder = ContentProviderOperation.newUpdate(ClubPageColumns.CONTENT_URI).withValues(contentValues.values()).withSelection("_id=?", new String[]{String.valueOf(this._id)});
            }

            // The value of column backRefKey is taken from the result of the operation at
            // backRefIndex when the batch runs.
            if ( backRefKey != null ) {
                operationBuilder.withValueBackReference(backRefKey, backRefIndex);
            }
            contentProviderOperations.add(operationBuilder.build());
            // The index is recorded before the club info is processed, so any later request for
            // this page in the same batch reuses it.
            existingItems.put(this, itemIndex);

            // The club info is queued after the page. While clubInfo._id is 0, the page's own
            // values hold null for CLUB_INFO__ID, so a separate link update is needed.
            if ( clubInfo != null ) {
                int itemIndex2 = clubInfo.addAllContentOperations(existingItems, contentProviderOperations);
                if (clubInfo._id == 0) {
                    // Link the newly inserted club info to this page once its id is known
                    operationBuilder = ContentProviderOperation.newUpdate(ClubPageColumns.CONTENT_URI);
                    if (this._id == 0) {
                        // new String[1] reserves one selection argument, which is filled from the
                        // page insert's result. Example: page insert at 0, club info insert at 1,
                        // then a link update at 2 selects _id from result 0 and sets club_info__id
                        // from result 1.
                        operationBuilder.withSelection("_id=?", new String[1]).withSelectionBackReference(0, itemIndex);
                    } else {
                        operationBuilder.withSelection("_id=?", new String[]{String.valueOf(this._id)});
                    }
                    operationBuilder.withValueBackReference(ClubPageColumns.CLUB_INFO__ID, itemIndex2);
                    contentProviderOperations.add(operationBuilder.build());
                }
            }
        }

        // This is either the index found in existingItems or the index of the operation just
        // added.
        return itemIndex;
    }

    /**
     * Loads the club info at most once: only when none is held, a stored id exists and a resolver
     * is given; otherwise the current field, possibly null, is returned.
     */
    public ClubInfo getClubInfo(@Nullable ContentResolver contentResolver) {
        if (this.clubInfo == null && this.clubInfoDbId != 0 && contentResolver != null) {
            this.clubInfo = ClubInfo.getByDbId(contentResolver, this.clubInfoDbId);
        }

        return this.clubInfo;
    }

    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    public ContentProviderResult save(ContentResolver contentResolver, List<String> columnsToProcess) {
        // onBeforeSave runs before the values are read, so any change it makes to the model is
        // included in the batch.
        onBeforeSave(contentResolver);
        // A fresh map and list per save mean this page, not yet in the map, is always queued
        // first, at index 0.
        HashMap<DatabaseModel, Integer> existingItems = new HashMap<>();
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();
        this.addAllContentOperations(existingItems, contentProviderOperations, null, 0, columnsToProcess);
        ContentProviderResult[] results;
        ContentProviderResult result = null;
        try {
            // The authority here must match the one in ClubPageColumns.CONTENT_URI for the batch
            // to reach the club_page provider.
            results = contentResolver.applyBatch("nl.dortadex.vitesse.database", contentProviderOperations);
            for (DatabaseModel key : existingItems.keySet()) {
                int position = existingItems.get(key);
                // Update results carry a count but no URI, so only rows that were inserted get an
                // id passed to setDbId.
                if ( results[position] != null && results[position].uri != null ) {
                    key.setDbId(ContentUris.parseId(results[position].uri));
                }
            }

            // results[0] is this page's own insert or update result, because its operation was
            // queued first.
            result = results[0];
        } catch (RemoteException | OperationApplicationException e) {
        }

        return result;
    }

    @Override
    public final ClubPageContentValues getContentValues() {
        return new ClubPageContentValues(this);
    }

    public final ClubPageContentValues getContentValues(List<String> sqlColumns) {
        return new ClubPageContentValues(this, sqlColumns);
    }

    @Override
    public final Uri getContentUri() {
        return ClubPageColumns.CONTENT_URI;
    }

    @Override
    public final ClubPageSelection newSelectionInstance() {
        return new ClubPageSelection();
    }

    @Override
    public final ClubPageSelection getUniqueSelection() {
        return getUniqueSelection(this.getContentValues().values());
    }

    public final ClubPageSelection getUniqueSelection(ContentValues contentValues) {
        ClubPageSelection selection = new ClubPageSelection();

        return selection;
    }

    public static List<ClubPage> getAll(ContentResolver contentResolver) {
        return getAll(contentResolver, 1);
    }

    public static List<ClubPage> getAll(ContentResolver contentResolver, int depth) {
        return getAll(contentResolver, depth, null);
    }

    public static List<ClubPage> getAll(ContentResolver contentResolver, String sortOrder) {
        return getAll(contentResolver, 1, sortOrder);
    }

    /**
     * Any exception is printed and null is returned instead of a list. The cursor is closed either
     * way, and depth 1 also loads each page's club info.
     */
    public static List<ClubPage> getAll(ContentResolver contentResolver, int depth, String sortOrder) {
        ClubPageCursor cursor = null;
        ArrayList<ClubPage> result = null;

        try {
            ClubPageSelection selection = new ClubPageSelection();
            // The selection has no conditions added, so every club_page row is read, in sortOrder
            // or the provider's default order.
            cursor = new ClubPageCursor(contentResolver.query(ClubPageColumns.CONTENT_URI, ClubPageColumns.FULL_PROJECTION, selection.sel(), selection.args(), sortOrder));

            result = cursor.getAll(contentResolver, false, depth);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }

        return result;
    }

    public static ClubPage getByDbId(ContentResolver contentResolver, long dbId) {
        return getByDbId(contentResolver, dbId, 1);
    }

    /**
     * Reads row 0 of the rows matching dbId. ClubPageCursor.get returns null when that row does
     * not exist or has _id 0.
     */
    public static ClubPage getByDbId(ContentResolver contentResolver, long dbId, int depth) {
        ClubPageSelection selection = new ClubPageSelection()._id(dbId);
        ClubPageCursor cursor = selection.query(contentResolver, ClubPageColumns.FULL_PROJECTION);

        try {
            return cursor.get(contentResolver, 0, depth);
        } catch (CursorIndexOutOfBoundsException e) {
            return null;
        } finally {
            cursor.close();
        }

    }

    public static List<ClubPage> getByMenuTitle(ContentResolver contentResolver, String menuTitle) {
        return getByMenuTitle(contentResolver, menuTitle, 1);
    }

    /**
     * Unlike getAll, exceptions from the query propagate to the caller, though the cursor is still
     * closed by the finally block.
     */
    public static List<ClubPage> getByMenuTitle(ContentResolver contentResolver, String menuTitle, int depth) {
        ClubPageCursor cursor = null;
        List<ClubPage> retVal;

        try {
            ClubPageSelection selection = new ClubPageSelection();
            selection.menuTitle(menuTitle);
            cursor = new ClubPageCursor(contentResolver.query(ClubPageColumns.CONTENT_URI, ClubPageColumns.FULL_PROJECTION, selection.sel(), selection.args(), null));

            retVal = cursor.getAll(contentResolver, false, depth);
        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }

        return retVal;
    }
}

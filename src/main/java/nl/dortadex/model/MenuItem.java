/*
 * Persists and loads menu item rows through the Android content provider at
 * MenuItemColumns.CONTENT_URI, and converts items to and from JSON through a shared GsonHelper.
 * save turns this item into one ContentProviderOperation via addAllContentOperations, applies the
 * batch and writes any new row id back with setDbId. The static getters build a MenuItemSelection,
 * query with the full projection and wrap the rows in a MenuItemCursor that turns them into
 * MenuItem objects. The columns written can be narrowed per call and through setSaveColumns.
 */
package nl.dortadex.model;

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

public class MenuItem extends MenuItemSkeleton implements DatabaseModel {
    private static final String TAG = "MenuItem";

    /**
     * Columns set through setSaveColumns. addAllContentOperations uses them alone when the caller
     * passes no list, and appends them to a copy of the caller's list otherwise.
     */
    private List<String> mSaveColumns;

    @Override
    public void setSaveColumns(List<String> columns) {
        mSaveColumns = columns;
    }

    public List<String> getSaveColumns() {
        return mSaveColumns;
    }

    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }

    public static MenuItem fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, MenuItem.class);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> itemMap, ArrayList<ContentProviderOperation> batchOperations) {
        return addAllContentOperations(itemMap, batchOperations, null, 0, null);
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> itemMap, ArrayList<ContentProviderOperation> batchOperations, List<String> columns) {
        return addAllContentOperations(itemMap, batchOperations, null, 0, columns);
    }

    /**
     * Adds this item's insert or update to batchOperations once per itemMap and returns the batch
     * index of that operation, which save later uses to find this item's result. If itemMap
     * already holds the item, nothing is added and the stored index is returned. For example, with
     * two operations already in the batch, a new item gets index 2.
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> itemMap, ArrayList<ContentProviderOperation> batchOperations, String backRefKey, int backRefPosition, List<String> columns) {
        Integer backRefCount = itemMap.get(this);
        if(backRefCount == null) {
            if(mSaveColumns != null) {
                if(columns == null) {
                    columns = mSaveColumns;
                }
                else {
                    // The saved columns are added to a copy of the caller's list.
                    columns = new ArrayList<String>(columns);
                    columns.addAll(mSaveColumns);
                }
            }
            // Read before the add, so the size equals the index the new operation will take.
            backRefCount = batchOperations.size();
            MenuItemContentValues cv = getContentValues(columns);
            ContentProviderOperation.Builder cpo;
            // An _id of 0 means the row has not been stored yet, so an insert is built; otherwise
            // it is an update restricted to the row with this _id.
            if(_id == 0 ) {
                cpo = ContentProviderOperation.newInsert(MenuItemColumns.CONTENT_URI).withValues(cv.values());
            }
            else {
                cpo = ContentProviderOperation.newUpdate(MenuItemColumns.CONTENT_URI).withValues(cv.values()).withSelection(MenuItemColumns._ID + "=?", new String[]{String.valueOf(_id)});
            }
            // With a key, the column named backRefKey takes the id produced by the operation at
            // backRefPosition earlier in the same batch.
            if(backRefKey != null) {
                cpo.withValueBackReference(backRefKey,backRefPosition);
            }
            batchOperations.add(cpo.build());

            // Recording the index stops this item from being added a second time when called again
            // with the same map.
            itemMap.put(this, backRefCount);

        }
        return backRefCount;
    }

    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    public ContentProviderResult save(ContentResolver contentResolver, List<String> columns) {
        ContentProviderResult cpr = null;
        // onBeforeSave runs before the content values are read, so any changes it makes are
        // included in the operation.
        onBeforeSave(contentResolver);
        HashMap<DatabaseModel, Integer> itemMap = new HashMap<DatabaseModel, Integer>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // With a fresh map and an empty list, this item's operation lands at index 0.
        addAllContentOperations(itemMap, operations,null,0, columns);

        try {
            // The authority matches the one in MenuItemColumns.CONTENT_URI, so the batch reaches
            // the provider that owns this table.
            ContentProviderResult[] res = contentResolver.applyBatch("nl.dortadex.vitesse.database", operations);
            // Only results that carry a URI, as inserts return, give a new id, which
            // ContentUris.parseId takes from the last path segment. Update results carry no URI,
            // so those items keep their current id.
            for(DatabaseModel item : itemMap.keySet()) {
                int backRefCount = itemMap.get(item);
                if(res[backRefCount] != null && res[backRefCount].uri != null) {
                    item.setDbId(ContentUris.parseId(res[backRefCount].uri));
                }
            }

            // Index 0 is this item's own operation, added first above.
            cpr = res[0];
        } catch (RemoteException | OperationApplicationException e) {
        }

        // On RemoteException or OperationApplicationException cpr stays null, so a null return
        // means the batch failed.
        return cpr;
    }

    /**
     * Get the content values for this item
     * @return the ContentValues to use in a query
     */
    public final MenuItemContentValues getContentValues() {
        return new MenuItemContentValues(this);
    }

    public final MenuItemContentValues getContentValues(List<String> columns) {
        return new MenuItemContentValues(this, columns);
    }

    /**
     * Get the uri to this table
     */
    public final Uri getContentUri() {
        return MenuItemColumns.CONTENT_URI;
    }

    /**
     * Get a new empty selection object
     * @return empty selection
     */
    public final MenuItemSelection newSelectionInstance() {
        return new MenuItemSelection();
    }

    /**
     * Get a selection, containing all identity fields
     * @return an selection for a unique item
     */
    public final MenuItemSelection getUniqueSelection() {
        return getUniqueSelection(getContentValues().values());
    }

    public final MenuItemSelection getUniqueSelection(ContentValues isBaseNonNullValues) {
        MenuItemSelection ms = new MenuItemSelection();
        return ms;
    }

    public static List<MenuItem> getAll(ContentResolver contentResolver) {
        return getAll(contentResolver, 1);
    }

    public static List<MenuItem> getAll(ContentResolver contentResolver, int recursiveLimit) {
        return getAll(contentResolver, recursiveLimit, null);
    }

    public static List<MenuItem> getAll(ContentResolver contentResolver, String sortOrder) {
        return getAll(contentResolver, 1, sortOrder);
    }


    /**
     * Queries every row with an empty selection, in sortOrder (null leaves the order to the
     * provider). Returns null instead of a list if anything throws, and still closes the cursor in
     * finally.
     */
    public static List<MenuItem> getAll(ContentResolver contentResolver, int recursiveLimit, String sortOrder) {

        MenuItemCursor cursor = null;
        ArrayList<MenuItem> items = null;
        try {
            MenuItemSelection selection = new MenuItemSelection();
            cursor = new MenuItemCursor(contentResolver.query(MenuItemColumns.CONTENT_URI, MenuItemColumns.FULL_PROJECTION, 
                        selection.sel(), selection.args(), sortOrder));
            items = cursor.getAll(contentResolver, false, recursiveLimit);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) { cursor.close(); }
        }

        return items;
    }
    public static MenuItem getByDbId(ContentResolver contentResolver, long searchKey) {
        return getByDbId(contentResolver, searchKey, 1);
    }

    /**
     * Reads only position 0 of the cursor. A CursorIndexOutOfBoundsException from that read, as
     * when no row has the id, yields null.
     */
    public static MenuItem getByDbId(ContentResolver contentResolver, long searchKey, int recursiveLimit) {
        MenuItem retVal;
        MenuItemSelection selection = new MenuItemSelection();
        selection._id(searchKey);
        MenuItemCursor cursor = selection.query(contentResolver, MenuItemColumns.FULL_PROJECTION);
        try {
            int position = 0;
            retVal = cursor.get(contentResolver, position, recursiveLimit);
        } catch (CursorIndexOutOfBoundsException  ex) {
            retVal = null;
        }
        finally {
            cursor.close();
        }
        return retVal;
    }

    public static List<MenuItem> getByType(ContentResolver contentResolver, Type searchKey) {
        return getByType(contentResolver, searchKey, 1);
    }

    /**
     * Unlike getAll, exceptions from the query reach the caller; the finally block still closes
     * the cursor.
     */
    public static List<MenuItem> getByType(ContentResolver contentResolver, Type searchKey, int recursiveLimit) {
        List<MenuItem> retVal;
        MenuItemCursor c = null;
        try {
            MenuItemSelection selection = new MenuItemSelection();
            selection.type(searchKey);
            c = new MenuItemCursor(contentResolver.query(MenuItemColumns.CONTENT_URI,
                    MenuItemColumns.FULL_PROJECTION, 
                    selection.sel(), selection.args(),null));
            retVal = c.getAll(contentResolver, false);
        } finally {
            if(c != null) {
                c.close();
            }
        }

        return retVal;
    }

    public static List<MenuItem> getByActive(ContentResolver contentResolver, boolean searchKey) {
        return getByActive(contentResolver, searchKey, 1);
    }

    /**
     * Same query pattern as getByType, filtering on the active flag.
     */
    public static List<MenuItem> getByActive(ContentResolver contentResolver, boolean searchKey, int recursiveLimit) {
        List<MenuItem> retVal;
        MenuItemCursor c = null;
        try {
            MenuItemSelection selection = new MenuItemSelection();
            selection.active(searchKey);
            c = new MenuItemCursor(contentResolver.query(MenuItemColumns.CONTENT_URI,
                    MenuItemColumns.FULL_PROJECTION, 
                    selection.sel(), selection.args(),null));
            retVal = c.getAll(contentResolver, false);
        } finally {
             if(c != null) {
                 c.close();
            }
        }

        return retVal;
    }

    public static List<MenuItem> getBySortOrder(ContentResolver contentResolver, int searchKey) {
        return getBySortOrder(contentResolver, searchKey, 1);
    }

    /**
     * Same query pattern as getByType, filtering on the stored sort order value.
     */
    public static List<MenuItem> getBySortOrder(ContentResolver contentResolver, int searchKey, int recursiveLimit) {
        List<MenuItem> retVal;
        MenuItemCursor c = null;
        try {
            MenuItemSelection selection = new MenuItemSelection();
            selection.sortOrder(searchKey);
            c = new MenuItemCursor(contentResolver.query(MenuItemColumns.CONTENT_URI,
                    MenuItemColumns.FULL_PROJECTION, 
                    selection.sel(), selection.args(),null));
            retVal = c.getAll(contentResolver, false);
        } finally {
             if(c != null) {
                 c.close();
            }
        }

        return retVal;
    }

}

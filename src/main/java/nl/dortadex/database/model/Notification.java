/*
 * Persists one notification setting, a topic with synced and enabled flags, through a content
 * provider, and loads such settings back. Saving goes through addAllContentOperations, which
 * builds one insert or update operation and records its index in a shared map so each model is
 * queued once. save then applies the batch and writes each new row id back into its model. The
 * static getters build a NotificationSelection or an empty one, query CONTENT_URI with
 * FULL_PROJECTION, map rows through NotificationCursor and close the cursor in a finally block.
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

public class Notification extends NotificationSkeleton implements DatabaseModel {

    private static final String TAG = "Notification";

    /**
     * Extra columns appended to the column list of every save; while null, the caller's list is
     * used as given, and a null caller list means all fields.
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

    public static Notification fromJson(final String value) {
        return GsonHelper.getInstance().fromJson(value, Notification.class);
    }

    /**
     * Passes null columns, so getContentValues(null) fills every field.
     */
    public int addAllContentOperations(
            final HashMap<DatabaseModel, Integer> addedList,
            ArrayList<ContentProviderOperation> list
    ) {
        return addAllContentOperations(addedList, list, null, 0, null);
    }

    @Override
    @SuppressWarnings ("unchecked")
    public int addAllContentOperations(
            final HashMap<DatabaseModel, Integer> addedList,
            ArrayList<ContentProviderOperation> list,
            List<String> columns
    ) {
        return addAllContentOperations(addedList, list, null, 0, columns);
    }

    /**
     * Returns the index of this model's operation in list; a caller can pass that index as
     * backRefValue to a later model so one of its columns is filled from this operation's result.
     */
    public int addAllContentOperations(
            final HashMap<DatabaseModel, Integer> addedList,
            ArrayList<ContentProviderOperation> list,
            String backRefKey,
            int backRefValue,
            List<String> columns
    ) {
        ContentProviderOperation.Builder builder;
        // A model already in addedList keeps its earlier index and adds no second operation.
        Integer i = addedList.get(this);
        if (i == null) {
            if (mSaveColumns != null) {
                // When both lists exist, the saved columns are appended to a copy of the caller's
                // list.
                if (columns == null) columns = mSaveColumns;
                else {
                    columns = new ArrayList<String>(columns);
                    columns.addAll(mSaveColumns);
                }
            }
            // Taken before the add, so it is the position the new operation will have; with two
            // operations already queued, i is 2.
            i = list.size();
            final NotificationContentValues values = getContentValues(columns);
            // An _id of 0 marks a row not yet stored, so it is inserted; otherwise the existing
            // row is updated by matching its _id.
            if (_id == 0) {
                builder = ContentProviderOperation.newInsert(NotificationColumns.CONTENT_URI).withValues(values.values());
            } else {
                builder = ContentProviderOperation.newUpdate(NotificationColumns.CONTENT_URI).withValues(values.values()).withSelection("_id=?", new String[]{String.valueOf(_id)});
            }
            // The named column takes its value from the result of the earlier operation at index
            // backRefValue, not from this model.
            if (backRefKey != null) {
                builder.withValueBackReference(backRefKey, backRefValue);
            }
            list.add(builder.build());
            // Recorded only after the operation is queued, so the stored index always points at a
            // real entry.
            addedList.put(this, i);
        }
        return i;
    }

    public ContentProviderResult save(ContentResolver cr) {
        return save(cr, null);
    }

    /**
     * onBeforeSave runs before the content values are built, so any field it changes is included
     * in the saved row.
     */
    public ContentProviderResult save(ContentResolver cr, List<String> columns) {
        onBeforeSave(cr);

        HashMap<DatabaseModel, Integer> addedList = new HashMap<>();
        ArrayList<ContentProviderOperation> operationlist = new ArrayList<>();

        // The map and list start empty here, so this model's operation is at index 0.
        addAllContentOperations(addedList, operationlist, null, 0, columns);
        try {
            ContentProviderResult[] res = cr.applyBatch("nl.dortadex.vitesse.database", operationlist);
            // Each insert result carries the URI of the new row, and parseId reads its trailing
            // number; a URI ending in /7 sets the id to 7. Results without a URI, such as updates,
            // leave the id unchanged.
            for (DatabaseModel item : addedList.keySet()) {
                int position = addedList.get(item);
                if(res[position] != null && res[position].uri != null) {
                    item.setDbId(ContentUris.parseId(res[position].uri));
                }
            }
            // Index 0 holds this model's own result, because its operation was queued first.
            return res[0];
        }
        catch (RemoteException e) {
        }
        catch (OperationApplicationException e) {
        }

        // Reached only when applyBatch throws one of the two caught exceptions.
        return null;
    }

    @Override
    public final NotificationContentValues getContentValues() {
        return new NotificationContentValues(this);
    }

    public final NotificationContentValues getContentValues(List<String> columns) {
        return new NotificationContentValues(this, columns);
    }

    @Override
    public final Uri getContentUri() {
        return NotificationColumns.CONTENT_URI;
    }

    @Override
    public final NotificationSelection newSelectionInstance() {
        return new NotificationSelection();
    }

    @Override
    public final NotificationSelection getUniqueSelection() {
        // getContentValues() always puts the topic, so the selection below has a value to match
        // on.
        return getUniqueSelection(getContentValues().values());
    }

    /**
     * Only the topic is matched, because topic is the column declared unique; every other value is
     * ignored.
     */
    public final NotificationSelection getUniqueSelection(final ContentValues values) {
        final NotificationSelection selection = new NotificationSelection();
        selection.topic(values.getAsString(NotificationColumns.TOPIC));
		return selection;
    }

    public static List<Notification> getAll(final ContentResolver contentResolver) {
        // Uses a recursion depth of 1 and no sort order, so rows come back in the provider's
        // default order.
        return getAll(contentResolver, 1);
    }

    public static List<Notification> getAll(final ContentResolver contentResolver, int recursionDepth) {
        return getAll(contentResolver, recursionDepth, null);
    }

    public static List<Notification> getAll(final ContentResolver contentResolver, String sortOrder) {
        return getAll(contentResolver, 1, sortOrder);
    }

    /**
     * The selection has no conditions, so every row is returned. getAll copies all rows into a
     * list before the finally block closes the cursor. Any exception while querying or reading is
     * printed and null is returned.
     */
    public static List<Notification> getAll(final ContentResolver contentResolver, int recursionDepth, String sortOrder) {
        NotificationCursor c = null;
        try {
            NotificationSelection notificationSelection = new NotificationSelection();

            try {
                c = new NotificationCursor(contentResolver.query(
                        NotificationColumns.CONTENT_URI,
                        NotificationColumns.FULL_PROJECTION,
                        notificationSelection.sel(),
                        notificationSelection.args(),
                        sortOrder
                ));

                return c.getAll(contentResolver, false, recursionDepth);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (c != null) c.close();
        }

        return null;
    }

    public static Notification getByDbId(
            final ContentResolver contentResolver,
            final long value
    ) {
        return getByDbId(contentResolver, value, 1);
    }

    /**
     * Matches on _id and reads position 0. When no row matches, the cursor cannot move there and
     * the result is null.
     */
    public static Notification getByDbId(
            final ContentResolver contentResolver,
            final long value,
            int recursionDepth
    ) {
        final NotificationSelection selection = new NotificationSelection();
        selection._id(value);
        // query the db
        final NotificationCursor c = selection.query(contentResolver, NotificationColumns.FULL_PROJECTION);
        try {
            return c.get(contentResolver, 0, recursionDepth);
        } catch (CursorIndexOutOfBoundsException e) {
            return null;
        } finally {
            c.close();
        }
    }

    public static Notification getByTopic(
            final ContentResolver contentResolver,
            final String value
    ) {
        return getByTopic(contentResolver, value, 1);
    }

    /**
     * moveToFirst is checked first, so an empty result gives null. Since topic is unique, the
     * first row is the only match.
     */
    public static Notification getByTopic(
            final ContentResolver contentResolver,
            final String value,
            int recursionDepth
    ) {
        Notification retVal = null;
        NotificationCursor c = null;
        try {
            final NotificationSelection where = new NotificationSelection();
            where.topic(value);
            // query the db
            c = new NotificationCursor(contentResolver.query(NotificationColumns.CONTENT_URI,
                    NotificationColumns.FULL_PROJECTION, where.sel(), where.args(), null));
            if (c.moveToFirst()) retVal = c.get(contentResolver, 0, recursionDepth);
        } finally {
            if (c != null) c.close();
        }
        return retVal;
    }

    public static List<Notification> getByIsSynced(
            final ContentResolver contentResolver,
            final boolean value
    ) {
        return getByIsSynced(contentResolver, value, 1);
    }

    /**
     * Returns every row whose flag equals value; if no row matches, the list is empty rather than
     * null.
     */
    public static List<Notification> getByIsSynced(
            final ContentResolver contentResolver,
            final boolean value,
            int recursionDepth
    ) {
        NotificationCursor c = null;
        List<Notification> retVal;
        try {
            final NotificationSelection where = new NotificationSelection();
            where.isSynced(value);
            // query the db
            c = new NotificationCursor(contentResolver.query(NotificationColumns.CONTENT_URI,
                    NotificationColumns.FULL_PROJECTION, where.sel(), where.args(), null));
            retVal = c.getAll(contentResolver, false);
        } finally {
            if (c != null) c.close();
        }
        return retVal;
    }

    public static List<Notification> getByIsEnabled(
            final ContentResolver contentResolver,
            final boolean value
    ) {
        return getByIsEnabled(contentResolver, value, 1);
    }

    /**
     * Works like getByIsSynced but filters on the enabled flag.
     */
    public static List<Notification> getByIsEnabled(
            final ContentResolver contentResolver,
            final boolean value,
            int recursionDepth
    ) {
        NotificationCursor c = null;
        List<Notification> retVal;
        try {
            final NotificationSelection where = new NotificationSelection();
            where.isEnabled(value);
            // query the db
            c = new NotificationCursor(contentResolver.query(NotificationColumns.CONTENT_URI,
                    NotificationColumns.FULL_PROJECTION, where.sel(), where.args(), null));
            retVal = c.getAll(contentResolver, false);
        } finally {
            if (c != null) c.close();
        }
        return retVal;
    }
}

/*
 * Fills ContentValues for a notification row, either from a Notification model or through chained
 * put calls, and can run an update against the table URI. Notification.save and getUniqueSelection
 * take their row values from it.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

/**
 * Content values wrapper for the {@code notification} table.
 */
public class NotificationContentValues extends AbstractContentValues {

    public NotificationContentValues() {
    }

    public NotificationContentValues(Notification item) {
        setValues(item);
    }

    /**
     * With a column list, only the listed fields are written, and _id also needs a nonzero value;
     * a null list behaves like the single-argument constructor.
     */
    public NotificationContentValues(Notification item, List<String> columns) {
        if (columns == null) {
            setValues(item);
        } else {
            if (item._id != 0 && columns.contains(NotificationColumns._ID)) {
                mContentValues.put(NotificationColumns._ID, item._id);
            }
            if (columns.contains(NotificationColumns.TOPIC)) {
                mContentValues.put(NotificationColumns.TOPIC, item.topic);
            }
            if (columns.contains(NotificationColumns.IS_SYNCED)) {
                mContentValues.put(NotificationColumns.IS_SYNCED, item.isSynced);
            }
            if (columns.contains(NotificationColumns.IS_ENABLED)) {
                mContentValues.put(NotificationColumns.IS_ENABLED, item.isEnabled);
            }
        }
    }

    private void setValues(Notification item) {
        // An _id of 0 means the item is not stored yet, so an insert of such an item carries no id
        // column.
        if (item._id != 0) {
            mContentValues.put(NotificationColumns._ID, item._id);
        }
        mContentValues.put(NotificationColumns.TOPIC, item.topic);
        mContentValues.put(NotificationColumns.IS_SYNCED, item.isSynced);
        mContentValues.put(NotificationColumns.IS_ENABLED, item.isEnabled);
    }

    @Override
    public Uri uri() {
        return NotificationColumns.CONTENT_URI;
    }

    public int update(ContentResolver contentResolver, NotificationSelection where) {
        // A null where sends no selection and no arguments, so the provider gets no row filter.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
    }


    public NotificationContentValues putTopic(String value) {
        mContentValues.put(NotificationColumns.TOPIC, value);
        return this;
    }

    public NotificationContentValues putTopicNull() {
        // Writes an explicit NULL; leaving the key out would instead leave the column unchanged on
        // an update.
        mContentValues.putNull(NotificationColumns.TOPIC);
        return this;
    }


    public NotificationContentValues putIsSynced(boolean value) {
        mContentValues.put(NotificationColumns.IS_SYNCED, value);
        return this;
    }

    public NotificationContentValues putIsSyncedNull() {
        mContentValues.putNull(NotificationColumns.IS_SYNCED);
        return this;
    }


    public NotificationContentValues putIsEnabled(boolean value) {
        mContentValues.put(NotificationColumns.IS_ENABLED, value);
        return this;
    }

    public NotificationContentValues putIsEnabledNull() {
        mContentValues.putNull(NotificationColumns.IS_ENABLED);
        return this;
    }
}

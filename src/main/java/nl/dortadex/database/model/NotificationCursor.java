package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

/**
 * Cursor wrapper for the {@code notification} table.
 */
public class NotificationCursor extends AbstractCursor<Notification> {

    private String prefix = "";
    private NotificationSelection selection;

    public NotificationCursor(Cursor cursor) {
        super(cursor);
    }

    public NotificationCursor(Cursor cursor, String prefix) {
        super(cursor);
        this.prefix = prefix;
    }

    public NotificationCursor(Cursor cursor, NotificationSelection selection) {
        super(cursor);
        this.selection = selection;
    }

    /**
     * Get the {@code topic} value.
     * Can be {@code null}.
     */
    public String getTopicVal() {
        String columnName = prefix + NotificationColumns.TOPIC;
        return getStringOrNull(columnName);
    }

    /**
     * Get the {@code is_synced} value.
     */
    public boolean getIsSyncedVal() {
        String columnName = prefix + NotificationColumns.IS_SYNCED;
        return getBooleanOrNull(columnName);
    }

    /**
     * Get the {@code is_enabled} value.
     */
    public boolean getIsEnabledVal() {
        String columnName = prefix + NotificationColumns.IS_ENABLED;
        return getBooleanOrNull(columnName);
    }

    /**
     * Shortcut for calling {@link #get(ContentResolver, int, boolean, int)} at the current position with default parameters.
     */
    public Notification get() {
        return get(null, getPosition(), false, 0);
    }

    /**
     * Shortcut for calling {@link #get(ContentResolver, int, int)} with given position and default recursion depth.
     */
    public Notification get(ContentResolver contentResolver, int position) {
        return get(contentResolver, position, 1);
    }

    public Notification get(ContentResolver contentResolver, int position, int recursionDepth) {
        return get(contentResolver, position, false, recursionDepth);
    }

    /**
     * Get the {@link Notification} object at the given cursor position.
     *
     * @param contentResolver Unused
     * @param position        Absolute position in the cursor table to retrieve the item from
     * @param close           If set: close the cursor before returning the result item
     * @param recursionDepth  Unused
     * @return The item retrieved from the database
     */
    public Notification get(ContentResolver contentResolver, int position, boolean close, int recursionDepth) {
        Notification item = null;
        Cursor cursor = getWrappedCursor();
        if (cursor.moveToPosition(position)) {
            item = fromCursor();
        }
        if (close) cursor.close();
        return item;
    }

    /**
     * Shortcut for calling {@link #getAll(ContentResolver, boolean, int)} with default parameters.
     */
    public ArrayList<Notification> getAll() {
        return getAll(null, false, 0);
    }

    /**
     * Shortcut for calling {@link #getAll(ContentResolver, boolean, int)} with given parameters and default recursion depth.
     */
    public ArrayList<Notification> getAll(ContentResolver contentResolver, boolean close) {
        return getAll(contentResolver, close, 1);
    }

    /**
     * Get all {@link Notification} objects in the cursor.
     *
     * @param contentResolver Unused
     * @param close           If set: close the cursor before returning the result items
     * @param recursionDepth  Unused
     * @return A list of items retrieved from the cursor
     */
    public ArrayList<Notification> getAll(ContentResolver contentResolver, boolean close, int recursionDepth) {
        ArrayList<Notification> items;
        Cursor cursor = getWrappedCursor();
        items = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                Notification item = fromCursor();
                items.add(item);
            } while (cursor.moveToNext());
        }
        if (close) cursor.close();
        return items;
    }

    /**
     * Fill in a new item, or return null if the row has no id. This method does not close the cursor.
     */
    private Notification fromCursor() {
        Notification item = new Notification();
        item._id = getLongOrNull(prefix + NotificationColumns._ID);
        if (item._id == 0) return null;
        item.topic = getStringOrNull(prefix + NotificationColumns.TOPIC);
        item.isSynced = getBooleanOrNull(prefix + NotificationColumns.IS_SYNCED);
        item.isEnabled = getBooleanOrNull(prefix + NotificationColumns.IS_ENABLED);
        return item;
    }

}

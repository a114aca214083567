package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

/**
 * Selection wrapper for the {@code notification} table.
 */
public class NotificationSelection extends AbstractSelection<NotificationSelection> {

    private String prefix = "";
    private String tableName;
    private Uri uri = NotificationColumns.CONTENT_URI;

    public NotificationSelection() {
    }

    public NotificationSelection(String prefix) {
        this.prefix = prefix;
    }

    public NotificationSelection(NotificationSelection other) {
        super(other);
        this.prefix = other.prefix;
        this.tableName = other.tableName;
        this.uri = other.uri;
    }

    /**
     * A dot is appended here, so pass the bare table or alias name.
     */
    public NotificationSelection setTableName(String tableName) {
        this.tableName = tableName + ".";
        return this;
    }

    /**
     * Without an explicit name, columns are qualified as prefix + "notification.", which keeps
     * them unambiguous in joins.
     */
    private String getTableName() {
        return tableName == null ? prefix + NotificationColumns.TABLE_NAME + "." : tableName;
    }

    public NotificationSelection setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      A list of which columns to return. Passing null will return all columns, which is inefficient.
     * @param sortOrder       How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself). Passing null will use the default sort order, which may be unordered.
     * @return A {@code NotificationCursor} object, which is positioned before the first entry, or null.
     */
    public NotificationCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        // Returns null when the provider returns no cursor; callers such as getByDbId do not check
        // for that.
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        return cursor == null ? null : new NotificationCursor(cursor, this);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      A list of which columns to return. Passing null will return all columns, which is inefficient.
     * @return A {@code NotificationCursor} object, which is positioned before the first entry, or null.
     * @see #query(ContentResolver, String[], String)
     */
    public NotificationCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @return A {@code NotificationCursor} object, which is positioned before the first entry, or null.
     * @see #query(ContentResolver, String[], String)
     */
    public NotificationCursor query(ContentResolver contentResolver) {
        return query(contentResolver, NotificationColumns.FULL_PROJECTION, null);
    }


    /**
     * Several values give a match on any of them, combined by the base class.
     */
    @Override
    public NotificationSelection _id(long... value) {
        addEquals(getTableName() + NotificationColumns._ID, toObjectArray(value));
        return this;
    }

    public NotificationSelection topic(String... value) {
        addEquals(getTableName() + NotificationColumns.TOPIC, value);
        return this;
    }

    public NotificationSelection topicNot(String... value) {
        addNotEquals(getTableName() + NotificationColumns.TOPIC, value);
        return this;
    }

    public NotificationSelection topicLike(String... value) {
        addLike(getTableName() + NotificationColumns.TOPIC, value);
        return this;
    }

    public NotificationSelection isSynced(boolean... value) {
        addEquals(getTableName() + NotificationColumns.IS_SYNCED, toObjectArray(value));
        return this;
    }

    public NotificationSelection isSyncedNot(boolean... value) {
        addNotEquals(getTableName() + NotificationColumns.IS_SYNCED, toObjectArray(value));
        return this;
    }

    public NotificationSelection isEnabled(boolean... value) {
        addEquals(getTableName() + NotificationColumns.IS_ENABLED, toObjectArray(value));
        return this;
    }

    public NotificationSelection isEnabledNot(boolean... value) {
        addNotEquals(getTableName() + NotificationColumns.IS_ENABLED, toObjectArray(value));
        return this;
    }
}

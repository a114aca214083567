package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

@SuppressWarnings("unused")
public class LiveStreamSelection extends AbstractSelection<LiveStreamSelection> {
    private String prefix = "";
    private VideoUrlSelection videoSelection;
    private Uri uri = LiveStreamColumns.CONTENT_URI;
    private String tableName;


    public LiveStreamSelection() { }

    /** The prefix is a prefix for when you use joins. Then we need to call the selection with the required prefix added
     * to it */
    public LiveStreamSelection (String prefix) {
        this.prefix = prefix;
    }


    /**
     * Copy constructor, can be used to create specific queries based on our cursor.
     */
    public LiveStreamSelection(LiveStreamSelection that) {
        super(that);
        this.prefix = that.prefix;
        this.tableName = that.tableName;
        this.uri = that.uri;
        // The video selection is copied, so changes to the copy do not affect the original.
        if(that.videoSelection != null) this.videoSelection = new VideoUrlSelection(that.videoSelection);
    }

    /** Setting the tableName will have priority over prefix, so once a tableName is set the prefix is ignored */
    public LiveStreamSelection setTableName(final String tableName)
    {
        // The dot is added here, so pass the table name or alias without it.
        this.tableName = tableName + ".";
        return this;
    }

    /** If we have the tablename set, we prefer using that one as it will work better with multiple tables and joins */
    private String getTableName() {
        // Column names are qualified like "live_stream._id", or "<prefix>live_stream._id", so they
        // stay unambiguous in joins.
        return tableName == null ? prefix + LiveStreamColumns.TABLE_NAME + "." : tableName;
    }

    public LiveStreamSelection setUri(Uri newUri)
    {
        this.uri = newUri;
        return this;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    public LiveStreamCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        // ContentResolver.query can return null, for example when the provider is unavailable, and
        // callers must handle a null cursor.
        if(cursor == null) return null;
        return new LiveStreamCursor(cursor, this);
    }

    public LiveStreamCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    public LiveStreamCursor query(ContentResolver contentResolver) {
        return query(contentResolver, LiveStreamColumns.FULL_PROJECTION, null);
    }

    @Override
    public LiveStreamSelection _id(long... value) {
        // With several values the column can match any one of them.
        addEquals(getTableName() + LiveStreamColumns._ID, toObjectArray(value));
        return this;
    }

    public LiveStreamSelection id(long... value) {
        addEquals(getTableName() + LiveStreamColumns.ID, toObjectArray(value));
        return this;
    }

    public LiveStreamSelection idNot(long... value) {
        addNotEquals(getTableName() + LiveStreamColumns.ID, toObjectArray(value));
        return this;
    }

    public LiveStreamSelection video(long... value) {
        addEquals(getTableName() + LiveStreamColumns.VIDEO__ID, toObjectArray(value));
        return this;
    }

    public LiveStreamSelection videoNot(long... value) {
        addNotEquals(getTableName() + LiveStreamColumns.VIDEO__ID, toObjectArray(value));
        return this;
    }

    public LiveStreamSelection streamState(String... value) {
        addEquals(getTableName() + LiveStreamColumns.STREAM_STATE, value);
        return this;
    }

    public LiveStreamSelection streamStateNot(String... value) {
        addNotEquals(getTableName() + LiveStreamColumns.STREAM_STATE, value);
        return this;
    }

    public LiveStreamSelection streamStateLike(String... value) {
        // Each value is used as a LIKE pattern, so callers supply any % or _ wildcards.
        addLike(getTableName() + LiveStreamColumns.STREAM_STATE, value);
        return this;
    }
}

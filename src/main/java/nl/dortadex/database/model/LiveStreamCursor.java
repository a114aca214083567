package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

@SuppressWarnings("UnusedDeclaration")
public class LiveStreamCursor extends AbstractCursor<LiveStream> {
    private String prefix = "";
    private LiveStreamSelection selection;

    /**
     * Create a new {@code LiveStreamCursor} which offers a typed view to a raw {@link Cursor}.
     *
     * @param cursor The raw {@link Cursor} to wrap.
     */
    public LiveStreamCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Create a new {@code LiveStreamCursor} which offers a typed view to a raw {@link Cursor}.
     *
     * @param cursor The raw {@link Cursor} to wrap.
     * @param prefix The column prefix for when you do a join, otherwise we cannot use this.
     */
    public LiveStreamCursor(Cursor cursor, String prefix) {
        super(cursor);
        this.prefix = prefix;
    }

    public LiveStreamCursor(Cursor cursor, LiveStreamSelection selection) {
        super(cursor);
        this.selection = selection;
    }

    /**
     * Id of the live stream, when not available this will return 0.
     */
    public long getIdVal() {
        String col = prefix + LiveStreamColumns.ID;
        return getLongOrNull(col);
    }

    /**
     * Database id of the live stream video url, when not available this will return 0.
     */
    public long getVideoDbId() {
        return getLongOrNull(prefix + LiveStreamColumns.VIDEO__ID);
    }

    /**
     * Possible values for the stream state of a live stream are 'on air', 'off air'
     */
    public String getStreamStateVal() {
        String col = prefix + LiveStreamColumns.STREAM_STATE;
        return getStringOrNull(col);
    }

    public LiveStream get() {
        return get(null, getPosition(), false, 0);
    }

    public LiveStream get(ContentResolver contentResolver, int position) {
        return get(contentResolver, position, 1);
    }

    public LiveStream get(ContentResolver contentResolver, int position, int recursionDepth) {
        return get(contentResolver, position, false, recursionDepth);
    }

    /**
     * recursionDepth controls how many levels of related VideoUrl rows are loaded. A depth of 0
     * loads none, and each level down uses one less.
     */
    public LiveStream get(ContentResolver contentResolver, int position, boolean closeCursor, int recursionDepth) {
        final Cursor c = getWrappedCursor();
        LiveStream item = null;
        // Returns null when the position is out of range or the row's _id is 0.
        if (c.moveToPosition(position)) {
            item = fromCursor();
            if (item != null && recursionDepth > 0 && item.videoDbId > 0) {
                item.video = VideoUrl.getByDbId(contentResolver, item.videoDbId, recursionDepth - 1);
            }
        }
        if (closeCursor) {
            c.close();
        }
        return item;
    }

    public ArrayList<LiveStream> getAll() {
        return getAll(null, false, 0);
    }

    public ArrayList<LiveStream> getAll(ContentResolver contentResolver, boolean closeCursor) {
        return getAll(contentResolver, closeCursor, 1);
    }

    public ArrayList<LiveStream> getAll(ContentResolver contentResolver, boolean closeCursor, int recursionDepth) {
        final Cursor c = getWrappedCursor();
        LiveStream item;
        // The list can hold null entries for rows whose _id reads as 0.
        final ArrayList<LiveStream> items = new ArrayList<>(c.getCount());
        if (c.moveToFirst()) {
            do {
                item = fromCursor();
                // The related video is loaded only when a resolver is given and the foreign key is
                // positive.
                if (item != null && recursionDepth > 0 && item.videoDbId > 0) {
                    item.video = VideoUrl.getByDbId(contentResolver, item.videoDbId, recursionDepth - 1);
                }
                items.add(item);
            } while (c.moveToNext());
        }
        if (closeCursor) {
            c.close();
        }
        return items;
    }

    private LiveStream fromCursor() {
        LiveStream item = new LiveStream();
        // A missing or NULL _id reads as 0, and such a row becomes null instead of an object.
        item._id = getLongOrNull(prefix + LiveStreamColumns._ID) ;
        if (item._id == 0) {
            item = null;
        } else {
            item.id = getLongOrNull(prefix + LiveStreamColumns.ID) ;
            item.videoDbId = getLongOrNull(prefix + LiveStreamColumns.VIDEO__ID) ;
            item.streamState = getStringOrNull(prefix + LiveStreamColumns.STREAM_STATE);
        }
        return item;
    }
}

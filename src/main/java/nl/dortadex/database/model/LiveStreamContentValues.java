/*
 * Turns a LiveStream into ContentValues keyed by live_stream column names, either all columns or
 * only the listed save columns, and can run an update with them. The put methods fill values one
 * at a time and return this, so calls can be chained.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

@SuppressWarnings("UnusedDeclaration")
public class LiveStreamContentValues extends AbstractContentValues {

    /**
     * Starts empty; values come only from the put methods.
     */
    public LiveStreamContentValues() {
    }

    public LiveStreamContentValues(LiveStream item) {
        setValues(item);
    }

    public LiveStreamContentValues(LiveStream item, List<String> saveColumns) {
        // A null list means no limit, so every column is written, as in the single-argument
        // constructor.
        if(saveColumns == null){
            setValues(item);
        } else {
            // _id is written only when it is listed and nonzero, so a row not yet stored never
            // gets an _id of 0.
            if(item._id != 0 && saveColumns.contains(LiveStreamColumns._ID)){
                mContentValues.put(LiveStreamColumns._ID, item._id);
            }
            if(saveColumns.contains(LiveStreamColumns.ID)) {
                mContentValues.put(LiveStreamColumns.ID, item.id);
            }
            if(saveColumns.contains(LiveStreamColumns.VIDEO__ID)) {
                // A video whose _id is 0 is not stored yet, so null is written here;
                // LiveStream.addAllContentOperations then adds an update that sets the real id.
                if (item.video != null && item.video._id != 0) {
                    mContentValues.put(LiveStreamColumns.VIDEO__ID, item.video._id);
                } else {
                    mContentValues.putNull(LiveStreamColumns.VIDEO__ID);
                }
            }
            if(saveColumns.contains(LiveStreamColumns.STREAM_STATE)) {
                mContentValues.put(LiveStreamColumns.STREAM_STATE, item.streamState);
            }
        }
    }

    private void setValues(LiveStream item) {
        // Unlike the listed-columns path, the other three columns are always written, and a
        // missing or unsaved video becomes null.
        if(item._id != 0){
            mContentValues.put(LiveStreamColumns._ID, item._id);
        }
        mContentValues.put(LiveStreamColumns.ID, item.id);
        if (item.video != null && item.video._id != 0) {
            mContentValues.put(LiveStreamColumns.VIDEO__ID, item.video._id);
        } else {
            mContentValues.putNull(LiveStreamColumns.VIDEO__ID);
        }
        mContentValues.put(LiveStreamColumns.STREAM_STATE, item.streamState);
    }

    @Override
    public Uri uri() {
        return LiveStreamColumns.CONTENT_URI;
    }

    public int update(ContentResolver contentResolver, @Nullable LiveStreamSelection where) {
        // A null where passes null for both the selection and its arguments; the return value is
        // the number of rows the resolver reports as updated.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where != null ? where.args()
                : null);
    }

    /**
     * Id
     */
    public LiveStreamContentValues putId(long value) {
        mContentValues.put(LiveStreamColumns.ID, value);
        return this;
    }

    public LiveStreamContentValues putIdNull() {
        mContentValues.putNull("id");
        return this;
    }

    /**
     * Video url
     */
    public LiveStreamContentValues putVideo(VideoUrl value) {
        // Stores only the video's database _id, which is the value the video__id column holds.
        mContentValues.put(LiveStreamColumns.VIDEO__ID, value._id);
        return this;
    }

    public LiveStreamContentValues putVideoNull() {
        mContentValues.putNull("video__id");
        return this;
    }

    /**
     * Stream state
     */
    public LiveStreamContentValues putStreamState(String value) {
        mContentValues.put(LiveStreamColumns.STREAM_STATE, value);
        return this;
    }

    public LiveStreamContentValues putStreamStateNull() {
        mContentValues.putNull("stream_state");
        return this;
    }
}

/*
 * Represents a video URL record that can be turned into JSON with Gson, saved as a batch of
 * content provider operations together with its linked live stream, and loaded back through
 * cursors. save builds the batch with addAllContentOperations and applies it to the provider
 * authority. It then copies the id from each insert's result URI back onto the model that produced
 * it. The addedParents map is shared across the models in one batch: it holds each queued model's
 * index in the operation list, which stops a model from being queued twice and links each result
 * to its model. mSaveColumns narrows which columns are written.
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
import java.util.Iterator;
import java.util.List;

import nl.dortadex.database.helpers.GsonHelper;
import nl.fenralix.datalayerlib.database.base.DatabaseModel;

public class VideoUrl extends VideoUrlSkeleton implements DatabaseModel {

    private static final String TAG = "VideoUrl";
    public LiveStream live_stream;
    /**
     * Columns that are always written for this instance. They are merged with any list passed to a
     * save.
     */
    private List<String> mSaveColumns;

    @Override
    public void setSaveColumns(List<String> saveColumns)
    {
        mSaveColumns = saveColumns;
    }
    public List<String> getSaveColumns()
    {
        return mSaveColumns;
    }

    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }

    public static VideoUrl fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, VideoUrl.class);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> addedParents, ArrayList<ContentProviderOperation> operationList) {
        return addAllContentOperations(addedParents, operationList, null, 0, null);
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> addedParents, ArrayList<ContentProviderOperation> operationList,List<String> saveColumns)
    {
        return addAllContentOperations(addedParents, operationList, null, 0, saveColumns);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> addedParents, ArrayList<ContentProviderOperation> operationList, String back_reference_column, int back_reference_id, List<String> saveColumns) {
        // If this model is already in the map, only its recorded index is returned, so a model
        // reached again through the live stream link is not queued a second time.
        Integer operation_index = addedParents.get(this);
        if (operation_index == null) {
            if(mSaveColumns != null) {
                if (saveColumns == null) {
                    saveColumns = mSaveColumns;
                } else {
                    // The caller's list is copied before mSaveColumns is added. This leaves the
                    // caller's list unchanged, and it also works when the caller's list is the
                    // fixed-size list from VideoUrlColumns.getColumns.
                    saveColumns = new ArrayList<String>(saveColumns);
                    saveColumns.addAll(mSaveColumns);
                }
            }
            // The size is read before add, so it equals the index this operation will take, for
            // example 0 in a fresh save.
            operation_index = operationList.size();
            VideoUrlContentValues values = getContentValues(saveColumns);
            ContentProviderOperation.Builder builder;
            // An _id of 0 marks an unsaved record, which is inserted. Any other _id updates the
            // row whose _id matches.
            if (_id == 0) {
                builder = ContentProviderOperation.newInsert(VideoUrlColumns.CONTENT_URI).withValues(values.values());
            }
            else {
                builder = ContentProviderOperation.newUpdate(VideoUrlColumns.CONTENT_URI).withValues(values.values()).withSelection(VideoUrlColumns._ID+"=?", new String[]{String.valueOf(_id)});
            }
            if (back_reference_column != null) {
                // Fills back_reference_column with the id from the result of the earlier operation
                // at index back_reference_id in this same batch.
                builder.withValueBackReference(back_reference_column, back_reference_id);
            }
            operationList.add(builder.build());
            addedParents.put(this, operation_index);

            // The live stream is queued after this video's own operation, with its video field
            // pointing at this model.
            if (live_stream != null) {
                live_stream.video = this;
                live_stream.addAllContentOperations(addedParents, operationList);
            }
        }
        return operation_index;
    }

    /**
     * Loads lazily only for a stored video when a resolver is given; it takes the live stream row
     * linked to this video.
     */
    public LiveStream getLive_stream(@Nullable ContentResolver contentResolver) {
        if (live_stream == null && _id != 0 && contentResolver != null) {
            LiveStreamCursor cursor = new LiveStreamSelection().video(_id).query(contentResolver);
            live_stream = cursor.get(null, 0, true, 0);
        }
        return live_stream;
    }

    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    public ContentProviderResult save(ContentResolver contentResolver, List<String> saveColumns) {
        ContentProviderResult result = null;
        onBeforeSave(contentResolver);
        HashMap<DatabaseModel, Integer> added_parents = new HashMap<>();
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        addAllContentOperations(added_parents, operationList, null, 0, saveColumns);
        try {
            // Runs every queued operation in one applyBatch on the authority that CONTENT_URI also
            // uses.
            ContentProviderResult[] results = contentResolver.applyBatch("nl.dortadex.vitesse.database", operationList);
            Iterator<DatabaseModel> iterator = added_parents.keySet().iterator();
            while (iterator.hasNext()) {
                DatabaseModel item = iterator.next();
                int index = added_parents.get(item);
                // Only insert results carry a URI; update results hold a row count. So only newly
                // inserted models get their id set here.
                if(results[index] != null){
                    if(results[index].uri != null) {
                        item.setDbId(ContentUris.parseId(results[index].uri));
                    }
                }
            }
            // In a fresh list this video's own operation is at index 0, so this is its result. If
            // the batch throws, the exception is ignored and null is returned.
            result = results[0];
        } catch (RemoteException | OperationApplicationException e) {
        }
        return result;
    }

    @Override
    public final VideoUrlContentValues getContentValues()
    {
        return new VideoUrlContentValues(this);
    }

    public final VideoUrlContentValues getContentValues(List<String> saveColumns)
    {
        return new VideoUrlContentValues(this, saveColumns);
    }

    @Override
    public final Uri getContentUri()
    {
        return VideoUrlColumns.CONTENT_URI;
    }

    @Override
    public final VideoUrlSelection newSelectionInstance()
    {
        return new VideoUrlSelection();
    }

    @Override
    public final VideoUrlSelection getUniqueSelection()
    {
        return getUniqueSelection(getContentValues().values());
    }

    public final VideoUrlSelection getUniqueSelection(ContentValues item)
    {
        return new VideoUrlSelection();
    }

    public static List<VideoUrl> getAll(ContentResolver contentResolver)
    {
        return getAll(contentResolver, 1, null);
    }

    public static List<VideoUrl> getAll(ContentResolver contentResolver, int load_level)
    {
        return getAll(contentResolver, load_level, null);
    }

    public static List<VideoUrl> getAll(ContentResolver contentResolver, String sortOrder)
    {
        return getAll(contentResolver, 1, sortOrder);
    }

    /**
     * The selection has no conditions, so every video_url row is read. Any exception is printed
     * and the method returns null instead of a list. The cursor is closed on every path.
     */
    public static List<VideoUrl> getAll(ContentResolver contentResolver, int load_level, String sortOrder)
    {
        VideoUrlCursor cursor = null;
        List<VideoUrl> all = null;
        try {
            VideoUrlSelection where = new VideoUrlSelection();
            cursor = new VideoUrlCursor(contentResolver.query(VideoUrlColumns.CONTENT_URI, VideoUrlColumns.FULL_PROJECTION, where.sel(), where.args(), sortOrder));
            all = cursor.getAll(contentResolver, false, load_level);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }
        return all;
    }

    public static VideoUrl getByDbId(ContentResolver contentResolver, long dbID)
    {
        return getByDbId(contentResolver, dbID, 1);
    }

    /**
     * Returns null when no row has the given id, because reading position 0 of an empty cursor
     * throws CursorIndexOutOfBoundsException. The cursor is closed either way.
     */
    public static VideoUrl getByDbId(ContentResolver contentResolver, long dbID, int load_level)
    {
        VideoUrlCursor cursor;
        VideoUrlSelection where = new VideoUrlSelection();
        where._id(dbID);
        cursor = where.query(contentResolver, VideoUrlColumns.FULL_PROJECTION);
        try {
            return cursor.get(contentResolver, 0, load_level);
        } catch (CursorIndexOutOfBoundsException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

}

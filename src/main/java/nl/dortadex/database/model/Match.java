/*
 * Match is one row of the match table, read and written through an Android ContentResolver. Saving
 * turns a match and its linked live stream, video and recent events into one batch of
 * ContentProviderOperation objects. The match's own insert or update comes first, and
 * back-references copy the ids of newly inserted rows into foreign-key columns. save applies the
 * batch and writes the generated ids back onto each model. Loading goes through MatchSelection and
 * MatchCursor at a given depth, and the related objects are also fetched lazily from their stored
 * row ids.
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

public class Match extends MatchSkeleton implements DatabaseModel {
    private static final String TAG = "Match";

    /**
     * Row id of the linked live stream; getLiveStream loads from it only while the liveStream
     * object is unset, and zero means there is nothing to load.
     */
    public long liveStreamDbId;
    public long videoDbId;
    /**
     * Extra columns merged into the column list of every save; null leaves the caller's list as it
     * is.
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

    public static Match fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, Match.class);
    }

    /**
     * Starts a top-level chain with no back-reference, so the position argument of 0 is not used.
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> allInsertedItems, ArrayList<ContentProviderOperation> operations) {
        return addAllContentOperations(allInsertedItems, operations, null, 0, null);
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> allInsertedItems, ArrayList<ContentProviderOperation> operations, List<String> saveColumns) {
        return addAllContentOperations(allInsertedItems, operations, null, 0, saveColumns);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> allInsertedItems,
                                       ArrayList<ContentProviderOperation> operations, String backRefKey,
                                       int backRefPosition, List<String> saveColumns) {
        // allInsertedItems maps each model already in this batch to its operation index. If an
        // object is reached a second time, for example through an event's link back to this match,
        // its earlier index is returned and no second operation is added.
        Integer operationIndex = allInsertedItems.get(this);
        if (operationIndex == null) {
            if (mSaveColumns != null) {
                if (saveColumns == null) {
                    // With no caller list, the saved columns are used directly and are not
                    // modified.
                    saveColumns = mSaveColumns;
                } else {
                    // The saved columns are added to a copy of the caller's list.
                    saveColumns = new ArrayList<String>(saveColumns);
                    saveColumns.addAll(mSaveColumns);
                }
            }
            // This is the index the operation will have once added; in save the list starts empty,
            // so a match saved directly gets index 0.
            operationIndex = operations.size();
            MatchContentValues contentValues = getContentValues(saveColumns);
            ContentProviderOperation.Builder builder;
            // _id of 0 marks a row not yet stored, so it is inserted; otherwise the row with that
            // _id is updated with the values from getContentValues(saveColumns).
            if (_id == 0) {
                builder = ContentProviderOperation.newInsert(MatchColumns.CONTENT_URI).withValues(contentValues.values());
            } else {
                builder = ContentProviderOperation.newUpdate(MatchColumns.CONTENT_URI).withValues(contentValues.values()).withSelection("_id=?", new String[]{String.valueOf(_id)});
            }

            // When this match is saved as a child, backRefKey names the column filled at apply
            // time from the result of the parent's operation at backRefPosition.
            if (backRefKey != null) {
                builder.withValueBackReference(backRefKey, backRefPosition);
            }
            operations.add(builder.build());
            // The entry is recorded before the children are visited, so any path that leads back
            // here resolves to this index.
            allInsertedItems.put(this, operationIndex);

            int itemOperationIndex;
            if (liveStream != null) {
                itemOperationIndex = liveStream.addAllContentOperations(allInsertedItems, operations);
                // The match's values were built before the live stream's insert joined the batch.
                // For a new live stream, a separate update therefore sets live_stream__id from a
                // back-reference to that insert.
                if (liveStream._id == 0) {
                    builder = ContentProviderOperation.newUpdate(MatchColumns.CONTENT_URI);
                    if (_id == 0) {
                        // The one-slot argument array is a placeholder that
                        // withSelectionBackReference fills at apply time with the id produced by
                        // this match's own insert.
                        builder.withSelection("_id=?", new String[1]).withSelectionBackReference(0, operationIndex);
                    } else {
                        builder.withSelection("_id=?", new String[]{String.valueOf(_id)});
                    }
                    builder.withValueBackReference("live_stream__id", itemOperationIndex);
                    operations.add(builder.build());
                }
            }

            if (video != null) {
                itemOperationIndex = video.addAllContentOperations(allInsertedItems, operations);
                // Same pattern as the live stream, filling video__id from the video's insert.
                if (video._id == 0) {
                    builder = ContentProviderOperation.newUpdate(MatchColumns.CONTENT_URI);
                    if (_id == 0) {
                        builder.withSelection("_id=?", new String[1]).withSelectionBackReference(0, operationIndex);
                    } else {
                        builder.withSelection("_id=?", new String[]{String.valueOf(_id)});
                    }
                    builder.withValueBackReference("video__id", itemOperationIndex);
                    operations.add(builder.build());
                }
            }

            if (recentEvents != null) {
                for (MatchEvent item : recentEvents) {
                    // A new match gives each event match__id through a back-reference to its
                    // insert in the same batch; a stored match gives its _id through the event's
                    // link to it.
                    item.match = this;
                    item.addAllContentOperations(allInsertedItems, operations, _id == 0 ? "match__id" : null, operationIndex, null);
                }
            }

        }

        // This is the index of this object's own operation, whether it was just added or found in
        // the map.
        return operationIndex;
    }

    /**
     * The loaded object is cached in liveStream, so later calls skip the query. The result is null
     * when nothing is loaded and either the row id is 0 or no resolver is given.
     */
    public LiveStream getLiveStream(@Nullable ContentResolver contentResolver) {
        if (liveStream == null && liveStreamDbId != 0 && contentResolver != null) {
            liveStream = LiveStream.getByDbId(contentResolver, liveStreamDbId);
        }
        return liveStream;
    }

    public VideoUrl getVideo(@Nullable ContentResolver contentResolver) {
        if (video == null && videoDbId != 0 && contentResolver != null) {
            video = VideoUrl.getByDbId(contentResolver, videoDbId);
        }
        return video;
    }

    /**
     * The default depth of 0 passes -1 to the event cursor.
     */
    public List<MatchEvent> getRecentEvents(@Nullable ContentResolver contentResolver) {
        return getRecentEvents(contentResolver, 0);
    }

    /**
     * The query runs only while recentEvents is null, so a loaded list, even an empty one, is
     * reused. The URI query parameter carries this match's _id, and the events are read at one
     * level less than depth.
     */
    public List<MatchEvent> getRecentEvents(@Nullable ContentResolver contentResolver, int depth) {
        if (recentEvents == null) {
            Uri.Builder uriBuilder = MatchEventColumns.CONTENT_URI.buildUpon();
            uriBuilder.appendQueryParameter("ref_match_recent_events_parent_id", String.valueOf(_id));
            MatchEventCursor cursor = new MatchEventCursor(contentResolver.query(uriBuilder.build(), null, null, null, null));
            recentEvents = cursor.getAll(contentResolver, true, depth - 1);
        }
        return recentEvents;
    }

    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    /**
     * onBeforeSave runs before any operation is built. The whole graph then goes into one new
     * batch and one applyBatch call.
     */
    public ContentProviderResult save(ContentResolver contentResolver, List<String> saveColumns) {
        onBeforeSave(contentResolver);
        ContentProviderResult result = null;
        HashMap<DatabaseModel, Integer> allInsertedItems = new HashMap<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        addAllContentOperations(allInsertedItems, operations, null, 0, saveColumns);

        try {
            ContentProviderResult[] operationResult = contentResolver.applyBatch("nl.dortadex.vitesse.database", operations);
            for (DatabaseModel item : allInsertedItems.keySet()) {
                int index = allInsertedItems.get(item);
                // Only results that carry a URI, which inserts produce, yield a new id. Models
                // that were updated keep the ids they already had.
                if (operationResult[index] != null && operationResult[index].uri != null) {
                    item.setDbId(ContentUris.parseId(operationResult[index].uri));
                }
            }
            // Index 0 holds this match's own insert or update. If applyBatch throws
            // RemoteException or OperationApplicationException, the result stays null and no ids
            // are set.
            result = operationResult[0];
        } catch (RemoteException | OperationApplicationException e) {
        }

        return result;
    }

    /**
     * Get the content values for this item.
     */
    @Override
    public final MatchContentValues getContentValues() {
        return new MatchContentValues(this);
    }

    /**
     * Get the content values for this item.
     * @param saveColumns List with columns which should be used for the content values
     */
    public final MatchContentValues getContentValues(List<String> saveColumns) {
        return new MatchContentValues(this, saveColumns);
    }

    /**
     * Get insert Uri for this item.
     */
    @Override
    public final Uri getContentUri() {
        return MatchColumns.CONTENT_URI;
    }

    /**
     * Get an empty instance of the selection for this item.
     */
    @Override
    public final MatchSelection newSelectionInstance() {
        return new MatchSelection();
    }

    /**
     * Get selection which can be used to find this object.
     */
    @Override
    public final MatchSelection getUniqueSelection() {
        // The unique selection matches the id column taken from the current content values, not
        // the local _id.
        return getUniqueSelection(getContentValues().values());
    }

    public final MatchSelection getUniqueSelection(ContentValues values) {
        MatchSelection selection = new MatchSelection();
        selection.id(values.getAsLong(MatchColumns.ID));
        return selection;
    }

    public static List<Match> getAll(ContentResolver contentResolver) {
        // The getAll overloads default to depth 1 and no sort order.
        return getAll(contentResolver, 1);
    }

    public static List<Match> getAll(ContentResolver contentResolver, int depth) {
        return getAll(contentResolver, depth, null);
    }

    public static List<Match> getAll(ContentResolver contentResolver, String sortOrder) {
        return getAll(contentResolver, 1, sortOrder);
    }

    /**
     * An empty MatchSelection is used, so every match row is read. Any exception is printed and
     * null is returned, and the cursor is closed in both cases.
     */
    public static List<Match> getAll(ContentResolver contentResolver, int depth, String sortOrder) {
        MatchCursor cursor = null;
        List<Match> retVal = null;
        try {
            MatchSelection selection = new MatchSelection();
            cursor = new MatchCursor(contentResolver.query(MatchColumns.CONTENT_URI, MatchColumns.FULL_PROJECTION, selection.sel(), selection.args(), sortOrder));
            retVal = cursor.getAll(contentResolver, false, depth);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return retVal;
    }

    public static Match getByDbId(ContentResolver contentResolver, long dbId) {
        return getByDbId(contentResolver, dbId, 1);
    }

    /**
     * The row is selected by _id. If there is no row at position 0, the
     * CursorIndexOutOfBoundsException is caught and null is returned.
     */
    public static Match getByDbId(ContentResolver contentResolver, long dbId, int depth) {
        MatchSelection selection = new MatchSelection();
        selection._id(dbId);
        MatchCursor cursor = selection.query(contentResolver, MatchColumns.FULL_PROJECTION);
        Match object = null;
        try {
            object = cursor.get(contentResolver, 0, depth);
        } catch (CursorIndexOutOfBoundsException e) {
            object = null;
        } finally {
            cursor.close();
        }
        return object;
    }

    public static Match getById(ContentResolver contentResolver, long id) {
        return getById(contentResolver, id, 1);
    }

    /**
     * The row is selected by the id column. An empty cursor gives null, and unlike getAll,
     * exceptions from the query reach the caller, although the cursor is still closed.
     */
    public static Match getById(ContentResolver contentResolver, long id, int depth) {
        Match retVal = null;
        MatchCursor c = null;
        try {
            MatchSelection selection = new MatchSelection();
            selection.id(id);
            c = new MatchCursor(
                    contentResolver.query(
                            MatchColumns.CONTENT_URI,
                            MatchColumns.FULL_PROJECTION,
                            selection.sel(),
                            selection.args(),
                            null));

            if (c.moveToFirst()) {
                retVal = c.get(contentResolver, 0, depth);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return retVal;
    }
}

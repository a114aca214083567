/*
 * Writes a live stream row, and the video it links to, through one content provider batch, and
 * reads rows back. save builds the operations with addAllContentOperations. That method records
 * each model's operation index in a shared map, so a model reached twice gets only one operation
 * and later operations can back-reference it. After applyBatch, each inserted model gets its new
 * id from its result URI. The static getAll and getByDbId query the provider through
 * LiveStreamCursor, which fills video down to a recursion depth.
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

@SuppressWarnings({"unused"})
public class LiveStream extends LiveStreamSkeleton implements DatabaseModel {
	// Database id of the linked video, as filled in by LiveStreamCursor; getVideo uses it to load
	// video on demand, and 0 means no link.
	public long videoDbId;

	// Columns this object limits its save to; null adds no limit, and addAllContentOperations
	// merges it with any list the caller passes.
	private List<String> mSaveColumns;

	@Override
	public void setSaveColumns(List<String> columns) {
		mSaveColumns = columns;
	}

	public List<String> getSaveColumns() {
		return mSaveColumns;
	}

	private static final String TAG = "LiveStream";

	public String toJson() {
		return GsonHelper.getInstance().toJson(this);
	}

	public static LiveStream fromJson(String json) {
		return GsonHelper.getInstance().fromJson(json,
				LiveStream.class);
	}

	public int addAllContentOperations(HashMap<DatabaseModel, Integer> items,
			ArrayList<ContentProviderOperation> operations) {
		// Starts a chain with no back reference and no column limit from the caller.
		return addAllContentOperations(items, operations, null, 0, null);
	}

	@Override
	public int addAllContentOperations(HashMap<DatabaseModel, Integer> items,
			ArrayList<ContentProviderOperation> operations,
			List<String> saveColumns) {
		return addAllContentOperations(items, operations, null, 0, saveColumns);
	}

	// Returns the index of this object's write in operations. The items map acts as a visited set:
	// if this object is already in it, the stored index is returned and nothing is added, which
	// stops duplicates and cycles. Example with empty lists and a new stream and new video: the
	// stream insert goes to index 0, the video insert to 1 and the linking update to 2, and 0 is
	// returned.
	public int addAllContentOperations(HashMap<DatabaseModel, Integer> items,
			ArrayList<ContentProviderOperation> operations, String backRefKey,
			int backRefPosition, List<String> saveColumns) {
		Integer operationIndex;

		operationIndex = items.get(this);

		if (operationIndex == null) {

			// Columns set on this object are merged into a copy of the caller's list.
			if(mSaveColumns != null){
				if(saveColumns == null){
					saveColumns = mSaveColumns;
				} else {
					saveColumns = new ArrayList<String>(saveColumns);
					saveColumns.addAll(mSaveColumns);
				}
			}

			// Taken before the add so it equals the position of the operation added below.
			operationIndex = operations.size();

			ContentProviderOperation.Builder builder;
			LiveStreamContentValues contentValues = getContentValues(saveColumns);

			// An _id of 0 marks a row not yet stored, so it is inserted; otherwise the row is
			// updated, matched by _id.
			if (_id == 0) { // New object
				builder = ContentProviderOperation.newInsert(
						LiveStreamColumns.CONTENT_URI).withValues(
						contentValues.values());
			} else { // Existing object, update
				builder = ContentProviderOperation
						.newUpdate(LiveStreamColumns.CONTENT_URI)
						.withValues(contentValues.values())
						.withSelection(LiveStreamColumns._ID + "=?",
								new String[] { String.valueOf(_id) });
			}

			// Back reference
			if (backRefKey != null) {
				// Fills the backRefKey column from the result of the earlier operation at
				// backRefPosition.
				builder.withValueBackReference(backRefKey, backRefPosition);
			}

			operations.add(builder.build());

			// Recorded before recursing into video, so a path that leads back here reuses this
			// index instead of adding a second write.
			items.put(this, operationIndex);

			if (video != null) {
				int videoOperationIndex = video.addAllContentOperations(items, operations);
				// LiveStreamContentValues writes VIDEO__ID as null for a video whose _id is 0, so
				// this extra update sets it from the result of the video's insert.
				if (video._id == 0) {
					// Link the newly inserted video to this row once its id is known
					builder = ContentProviderOperation
							.newUpdate(LiveStreamColumns.CONTENT_URI);
					if (_id == 0) {
						// When this row is new, its _id is not known yet either; the single
						// selection argument is filled from the result of this row's own insert.
						builder.withSelection(LiveStreamColumns._ID + "=?",
								new String[1]).withSelectionBackReference(0,
								operationIndex);
					} else {
						builder.withSelection(LiveStreamColumns._ID + "=?",
								new String[] { String.valueOf(_id) });
					}
					builder.withValueBackReference(LiveStreamColumns.VIDEO__ID, videoOperationIndex);
					operations.add(builder.build());
				}
			}
		}
		return operationIndex;
	}

	/**
	 * Get the {@code VideoUrl} object associated with this object.
	 */
	public VideoUrl getVideo(@Nullable ContentResolver contentResolver) {
		// Loads only while video is null; with no resolver or a videoDbId of 0, it returns the
		// current value, which may be null.
		if (video == null) {
			if (videoDbId != 0 && contentResolver != null) {
				video = VideoUrl.getByDbId(contentResolver, videoDbId);
			}
		}
		return video;
	}

	public ContentProviderResult save(ContentResolver contentResolver) {
		return save(contentResolver, null);
	}

	public ContentProviderResult save(ContentResolver contentResolver, List<String> saveColumns) {
		onBeforeSave(contentResolver);

		HashMap<DatabaseModel, Integer> items = new HashMap<DatabaseModel, Integer>();
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

		addAllContentOperations(items, operations, saveColumns);
		try {
			ContentProviderResult[] results = contentResolver.applyBatch(
					"nl.dortadex.vitesse.database", operations);
			// Only insert results carry a URI, so only newly inserted models get their ids set;
			// updated models keep theirs.
			for (DatabaseModel item : items.keySet()) {
				int index = items.get(item);
				if (results[index] != null && results[index].uri != null) {
					item.setDbId(ContentUris.parseId(results[index].uri));
				}
			}
			// Index 0 is this object's own operation, because operations started empty. On either
			// caught exception, null is returned and no ids are set.
			return results[0];
		} catch (RemoteException | OperationApplicationException e) {
			return null;
		}
	}

	@Override
	public final LiveStreamContentValues getContentValues() {
		return new LiveStreamContentValues(this);
	}

	public final LiveStreamContentValues getContentValues(List<String> saveColumns) {
		return new LiveStreamContentValues(this, saveColumns);
	}

	@Override
	public final Uri getContentUri() {
		return LiveStreamColumns.CONTENT_URI;
	}

	@Override
	public final LiveStreamSelection newSelectionInstance() {
		return new LiveStreamSelection();
	}

	@Override
	public final LiveStreamSelection getUniqueSelection() {
		return getUniqueSelection(getContentValues().values());
	}

	public final LiveStreamSelection getUniqueSelection(ContentValues values) {
		LiveStreamSelection selection = new LiveStreamSelection();
		return selection;
	}

	public static List<LiveStream> getAll(ContentResolver contentResolver) {
		// Depth 1 loads each stream's video but does not recurse past it.
		return getAll(contentResolver, 1);
	}

	public static List<LiveStream> getAll(ContentResolver contentResolver,
			int recursionDepth) {
		return getAll(contentResolver, recursionDepth, null);
	}

	public static List<LiveStream> getAll(ContentResolver contentResolver,
			String sortOrder) {
		return getAll(contentResolver, 1, sortOrder);
	}

	public static List<LiveStream> getAll(ContentResolver contentResolver,
			int recursionDepth, String sortOrder) {
		LiveStreamCursor c = null;
		List<LiveStream> items = null;
		try {
			LiveStreamSelection selection = new LiveStreamSelection();
			c = new LiveStreamCursor(contentResolver.query(LiveStreamColumns.CONTENT_URI,
					LiveStreamColumns.FULL_PROJECTION, selection.sel(), selection.args(),
					sortOrder));
			items = c.getAll(contentResolver, false, recursionDepth);
		} catch (Exception e) {
			// Any failure is printed, and null is returned instead of a list if it happens before
			// items is assigned.
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return items;
	}

	public static LiveStream getByDbId(ContentResolver contentResolver, long dbId) {
		return getByDbId(contentResolver, dbId, 1);
	}

	public static LiveStream getByDbId(ContentResolver contentResolver, long dbId,
			int recursionDepth) {
		LiveStreamSelection selection = new LiveStreamSelection();
		selection._id(dbId); // We can safely avoid using a limiter, cause _id is
		// unique
		LiveStreamCursor c = selection.query(contentResolver, LiveStreamColumns.FULL_PROJECTION);
		try {
			// Reads position 0; an empty result gives null.
			return c.get(contentResolver, 0, recursionDepth);
		} catch (CursorIndexOutOfBoundsException e) {
			return null;
		} finally {
			c.close();
		}
	}
}

/*
 * Stores a Standing and its StandingRow children through a content provider and loads them back.
 * save turns the object graph into one batch. addAllContentOperations appends an insert or update
 * for this standing and then recurses into each row. The shared processed map records each model's
 * operation index, so no model is queued twice and the results can be matched back. After the
 * batch runs, each model whose result carries a URI gets its new database id, and getRows loads
 * the children on first access.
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

public class Standing extends StandingSkeleton implements DatabaseModel {
  private static final String TAG = "Standing";

	/**
	 * Columns this object always wants written, merged with any list a caller passes; null adds no
	 * restriction.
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

	public static Standing fromJson(String json) {
		return GsonHelper.getInstance().fromJson(json, Standing.class);
	}

	public int addAllContentOperations(HashMap<DatabaseModel, Integer> processed, ArrayList<ContentProviderOperation> operations) {
		return addAllContentOperations(processed, operations, null, 0, null);
	}

	@Override
	public int addAllContentOperations(HashMap<DatabaseModel, Integer> processed, ArrayList<ContentProviderOperation> operations, List<String> saveColumns) {
		return addAllContentOperations(processed, operations, null, 0, saveColumns);
	}

	/**
	 * ret is this standing's index in operations, and returning it lets a parent point a back
	 * reference at it. For example, with two operations already queued, ret is 2 and the rows
	 * refer back to index 2. A standing already in processed only gets its earlier index back.
	 */
	public int addAllContentOperations(HashMap<DatabaseModel, Integer> processed, ArrayList<ContentProviderOperation> operations, String backReferenceField, int backReferencePos, List<String> saveColumns) {
		Integer ret = processed.get(this);
		if(ret == null) {
			if(mSaveColumns != null) {
				if(saveColumns == null) {
					saveColumns = mSaveColumns;
				} else {
					// The saved columns are added to a copy of the caller's list.
					saveColumns = new ArrayList<String>(saveColumns);
					saveColumns.addAll(mSaveColumns);
				}
			}
			ret = operations.size();

  		StandingContentValues values = getContentValues(saveColumns);
      ContentProviderOperation.Builder builder;
  		// An _id of 0 means the standing is not yet stored, so an insert is queued; otherwise an
  		// update keyed by _id is queued.
  		if (_id == 0) {
      	builder = ContentProviderOperation.newInsert(StandingColumns.CONTENT_URI).withValues(values.values());
  		} else {
      	builder = ContentProviderOperation.newUpdate(StandingColumns.CONTENT_URI).withValues(values.values()).withSelection("_id=?", new String[]{String.valueOf(_id)});
  		}
  		// When the batch runs, the back reference fills the named field from the result at
  		// backReferencePos, a value that does not exist when the operation is built.
  		if (backReferenceField != null) {
      	builder.withValueBackReference(backReferenceField, backReferencePos);
  		}
  		operations.add(builder.build());
  		// Recorded before the rows are visited, so a later visit to this standing during the
  		// recursion finds it in processed.
  		processed.put(this, ret);
  		if(rows != null) {
  			for(StandingRow item : rows) {
					// A new standing gives each row standing__id from its insert result through a back
					// reference; an update result holds only a count, so a stored standing gives its
					// _id through the row's link to it.
					item.standing = this;
					item.addAllContentOperations(processed, operations, _id == 0 ? "standing__id" : null, ret, null);
  			}
  		}
		}
		return ret;
	}

	public ArrayList<StandingRow> getRows(@Nullable ContentResolver cr) {
		return getRows(cr, 0);
	}

	/**
	 * Loads rows only while rows is null, so later calls return the cached list. The query selects
	 * children through the ref_standing_rows_parent_id parameter set to this _id; getAll closes
	 * the cursor and descends one level less.
	 */
	public ArrayList<StandingRow> getRows(@Nullable ContentResolver cr, int recursionDepth) {
		if(rows == null) {
			Uri.Builder builder = StandingRowColumns.CONTENT_URI.buildUpon();
			builder.appendQueryParameter("ref_standing_rows_parent_id", String.valueOf(_id));
			
			StandingRowCursor cursor = new StandingRowCursor(cr.query(builder.build(), null, null, null, null));
			
			rows = cursor.getAll(cr, true, recursionDepth - 1);
		}
		return rows;
	}

	public ContentProviderResult save(ContentResolver resolver) {
		return save(resolver, null);
	}

	/**
	 * operations starts empty, so this standing is operation 0 and results[0] is its own result. A
	 * RemoteException or OperationApplicationException leaves the ids unchanged and returns null.
	 */
	public ContentProviderResult save(ContentResolver resolver, List<String> saveColumns) {
		onBeforeSave(resolver);
		HashMap<DatabaseModel, Integer> processed = new HashMap<>();
		ArrayList<ContentProviderOperation> operations = new ArrayList<>();
		addAllContentOperations(processed, operations, null, 0, saveColumns);
		try {
			ContentProviderResult[] results = resolver.applyBatch("nl.dortadex.vitesse.database", operations);
			for(DatabaseModel obj : processed.keySet()) {
				int uriIndex = processed.get(obj);
				// Only results that carry a URI, such as those of inserts, set an id; update
				// results have no URI, so updated models keep their ids.
				if(results[uriIndex] != null && results[uriIndex].uri != null) {
					obj.setDbId(ContentUris.parseId(results[uriIndex].uri));
				}
			}
			return results[0];
		} catch (RemoteException e) {
		} catch (OperationApplicationException e) {
		}
		return null;
 	}
 	
	@Override
	public final StandingContentValues getContentValues() {
		return new StandingContentValues(this);
	}
	
	public final StandingContentValues getContentValues(List<String> saveColumns) {
		return new StandingContentValues(this, saveColumns);
	}

	@Override
	public final Uri getContentUri() {
		return StandingColumns.CONTENT_URI;
	}

	@Override
	public final StandingSelection newSelectionInstance() {
		return new StandingSelection();
	}

	@Override
	public final StandingSelection getUniqueSelection() {
		return getUniqueSelection(getContentValues().values());
	}
	
	public final StandingSelection getUniqueSelection(ContentValues values) {
		StandingSelection selection = new StandingSelection();
		return selection;
	}
	
	public static List<Standing> getAll(ContentResolver ctx) {
		return getAll(ctx, 1);
	}

	public static List<Standing> getAll(ContentResolver ctx, int recursionDepth) {
		return getAll(ctx, recursionDepth, null);
	}

	public static List<Standing> getAll(ContentResolver ctx, String sort) {
		return getAll(ctx, 1, sort);
	}

	/**
	 * Runs an unfiltered query over all columns. Any exception is printed and leaves null instead
	 * of a list, and the cursor is closed if it was created.
	 */
	public static List<Standing> getAll(ContentResolver ctx, int recursionDepth, String sort) {
		StandingCursor cursor = null;
		List<Standing> ret = null;
		try {
			StandingSelection selection = new StandingSelection();
			cursor = new StandingCursor(ctx.query(StandingColumns.CONTENT_URI, StandingColumns.FULL_PROJECTION, selection.sel(), selection.args(), sort));
			ret = cursor.getAll(ctx, false, recursionDepth);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	public static Standing getByDbId(ContentResolver ctx, long dbId) {
		return getByDbId(ctx, dbId, 1);
	}

	/**
	 * Queries by _id and reads position 0. When no row matches, the result is null, either from
	 * get's failed move or from the caught exception.
	 */
	public static Standing getByDbId(ContentResolver ctx, long dbId, int recursionDepth) {
		StandingSelection selection = new StandingSelection();
		selection._id(dbId);
		StandingCursor cursor = selection.query(ctx, StandingColumns.FULL_PROJECTION);
		try {
			return cursor.get(ctx, 0, recursionDepth);
		} catch(CursorIndexOutOfBoundsException ex) {
			return null;
		} finally {
			cursor.close();
		}
	}
}

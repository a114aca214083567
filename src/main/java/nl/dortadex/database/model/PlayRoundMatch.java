/*
 * Represents one play_round_match row, which links to a Match and carries a date, and handles its
 * own saving and loading. save() collects an insert or update for this row, and recursively for
 * its Match, into one ContentProvider batch through addAllContentOperations. The savedItems map
 * records the batch position of each model's operation, so that ids produced by inserts can be
 * written back onto the right objects after applyBatch. Loading goes through
 * PlayRoundMatchSelection and PlayRoundMatchCursor. The linked Match is either resolved while
 * reading rows or fetched lazily from matchDbId.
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

public class PlayRoundMatch extends PlayRoundMatchSkeleton implements DatabaseModel
{
	private static final String TAG = "PlayRoundMatch";
	/**
	 * Columns limit set on this instance; when non-null they are merged into the columns passed to
	 * addAllContentOperations.
	 */
	private List<String> mSaveColumns;
	/**
	 * Foreign key read from the match__id column; getMatch and the cursor use it to load the Match
	 * object.
	 */
	public long matchDbId;

	@Override
	public void setSaveColumns(List<String> columns)
	{
		mSaveColumns = columns;
	}

	public List<String> getSaveColumns()
	{
		return mSaveColumns;
	}

	public String toJson()
	{
		return GsonHelper.getInstance().toJson(this);
	}

	public static PlayRoundMatch fromJson(String jsonString)
	{
		return GsonHelper.getInstance().fromJson(jsonString, PlayRoundMatch.class);
	}

	public int addAllContentOperations(HashMap<DatabaseModel, Integer> savedItems, ArrayList<ContentProviderOperation> operations)
	{
		return addAllContentOperations(savedItems, operations, null, 0, null);
	}

	@Override
	public int addAllContentOperations(HashMap<DatabaseModel, Integer> savedItems, ArrayList<ContentProviderOperation> operations, List<String> saveColumns)
	{
		return addAllContentOperations(savedItems, operations, null, 0, saveColumns);
	}

	public int addAllContentOperations(HashMap<DatabaseModel, Integer> savedItems, ArrayList<ContentProviderOperation> operations, String backrefKey, int backrefIndex, List<String> saveColumns)
	{
		// A model already in savedItems returns its earlier batch index and adds nothing, so a
		// model reached twice in the object graph is written only once.
		Integer currentIndex = savedItems.get(this);

		if (currentIndex == null)
		{
			if (mSaveColumns != null)
			{
				if (saveColumns == null)
					saveColumns = mSaveColumns;
				else
					saveColumns = new ArrayList<String>(saveColumns);
					saveColumns.addAll(mSaveColumns);
			}

			// The index is taken before adding, so it is this row's position in the batch results;
			// in an empty batch it is 0.
			currentIndex = operations.size();
			PlayRoundMatchContentValues values = getContentValues(saveColumns);
			ContentProviderOperation.Builder builder = null;

			// An _id of 0 means the row has never been stored, so it is inserted; otherwise the
			// existing row is updated by _id.
			if (_id == 0)
				builder = ContentProviderOperation.newInsert(PlayRoundMatchColumns.CONTENT_URI).withValues(values.values());
			else
				builder = ContentProviderOperation.newUpdate(PlayRoundMatchColumns.CONTENT_URI).withValues(values.values()).withSelection(PlayRoundMatchColumns._ID + "=?", new String[] { String.valueOf(_id) });

			// Fills backrefKey in this row with the id produced by the operation at backrefIndex
			// in the same batch.
			if (backrefKey != null)
				builder.withValueBackReference(backrefKey, backrefIndex);

			operations.add(builder.build());
			savedItems.put(this, currentIndex);

			if (match != null)
			{
				int matchResultIndex = match.addAllContentOperations(savedItems, operations);

				// A new match only gets its id when the batch runs, so link it afterwards via a back reference
				if (match._id == 0)
				{
					builder = ContentProviderOperation.newUpdate(PlayRoundMatchColumns.CONTENT_URI);

					// The empty one-slot argument array is filled at run time with the id from
					// this row's own insert. For example, with this row at 0 and the match at 1,
					// the update at 2 sets match__id from result 1 on the row produced by result
					// 0.
					if (_id == 0)
						builder.withSelection(PlayRoundMatchColumns._ID + "=?", new String[1]).withSelectionBackReference(0, currentIndex);
					else
						builder.withSelection(PlayRoundMatchColumns._ID + "=?", new String[] { String.valueOf(_id) });

					builder.withValueBackReference(PlayRoundMatchColumns.MATCH__ID, matchResultIndex);
					operations.add(builder.build());
				}
			}
		}

		return currentIndex;
	}

	/**
	 * Loads the Match only when it is not already set, matchDbId is non-zero and a resolver is
	 * given; otherwise it returns the current field, which may be null.
	 */
	public Match getMatch(@Nullable ContentResolver contentResolver)
	{
		if (match == null && matchDbId != 0 && contentResolver != null)
			match = Match.getByDbId(contentResolver, matchDbId);

		return match;
	}

	public ContentProviderResult save(ContentResolver contentResolver)
	{
		return save(contentResolver, null);
	}

	/**
	 * onBeforeSave runs before values are read. Only results that carry a uri, such as inserts,
	 * set a db id on their model. results[0] is this row's own operation because the batch starts
	 * empty. A RemoteException or OperationApplicationException leaves the result null.
	 */
	public ContentProviderResult save(ContentResolver contentResolver, List<String> saveColumns)
	{
		ContentProviderResult result = null;
		onBeforeSave(contentResolver);
		HashMap<DatabaseModel, Integer> savedItems = new HashMap<>();
		ArrayList<ContentProviderOperation> operations = new ArrayList<>();
		addAllContentOperations(savedItems, operations, null, 0, saveColumns);

		try
		{
			ContentProviderResult[] results = contentResolver.applyBatch("nl.dortadex.vitesse.database", operations);

			for (DatabaseModel item : savedItems.keySet())
			{
				int resultIndex = savedItems.get(item);

				if (results[resultIndex] != null && results[resultIndex].uri != null)
					item.setDbId(ContentUris.parseId(results[resultIndex].uri));
			}

			result = results[0];
		}
		catch (RemoteException e)
		{
		}
		catch (OperationApplicationException e)
		{
		}

		return result;
	}

	@Override
	public final PlayRoundMatchContentValues getContentValues()
	{
		return new PlayRoundMatchContentValues(this);
	}

	public final PlayRoundMatchContentValues getContentValues(List<String> saveColumns)
	{
		return new PlayRoundMatchContentValues(this, saveColumns);
	}

	@Override
	public final Uri getContentUri()
	{
		return PlayRoundMatchColumns.CONTENT_URI;
	}

	@Override
	public final PlayRoundMatchSelection newSelectionInstance()
	{
		return new PlayRoundMatchSelection();
	}

	@Override
	public final PlayRoundMatchSelection getUniqueSelection()
	{
		return getUniqueSelection(getContentValues().values());
	}

	public final PlayRoundMatchSelection getUniqueSelection(ContentValues values)
	{
		PlayRoundMatchSelection selection = new PlayRoundMatchSelection();
		return selection;
	}

	public static List<PlayRoundMatch> getAll(ContentResolver contentResolver)
	{
		return getAll(contentResolver, 1);
	}

	public static List<PlayRoundMatch> getAll(ContentResolver contentResolver, int recursionDepth)
	{
		return getAll(contentResolver, recursionDepth, null);
	}

	public static List<PlayRoundMatch> getAll(ContentResolver contentResolver, String orderBy)
	{
		return getAll(contentResolver, 1, orderBy);
	}

	/**
	 * Queries every row with an empty selection. The default depth of 1 also loads each row's
	 * Match. Any exception is printed and null is returned instead of a list, and the cursor is
	 * closed in every case.
	 */
	public static List<PlayRoundMatch> getAll(ContentResolver contentResolver, int recursionDepth, String orderBy)
	{
		PlayRoundMatchCursor cursor = null;
		List<PlayRoundMatch> items = null;

		try
		{
			PlayRoundMatchSelection selection = new PlayRoundMatchSelection();
			cursor = new PlayRoundMatchCursor(contentResolver.query(PlayRoundMatchColumns.CONTENT_URI, PlayRoundMatchColumns.FULL_PROJECTION, selection.sel(), selection.args(), orderBy));
			items = cursor.getAll(contentResolver, false, recursionDepth);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return items;
	}

	public static PlayRoundMatch getByDbId(ContentResolver contentResolver, long dbId)
	{
		return getByDbId(contentResolver, dbId, 1);
	}

	/**
	 * Reads only position 0 of the _id query. When no row matches, null is returned.
	 */
	public static PlayRoundMatch getByDbId(ContentResolver contentResolver, long dbId, int recursionDepth)
	{
		PlayRoundMatchCursor cursor = null;
		PlayRoundMatch item = null;

		PlayRoundMatchSelection where = new PlayRoundMatchSelection();
		where._id(dbId);
		cursor = where.query(contentResolver, PlayRoundMatchColumns.FULL_PROJECTION);

		try
		{
			item = cursor.get(contentResolver, 0, recursionDepth);
		}
		catch (CursorIndexOutOfBoundsException e)
		{}
		finally
		{
			cursor.close();
		}

		return item;
	}
}

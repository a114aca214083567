/*
 * Wraps a query Cursor and turns its rows into PlayRoundMatch objects. Column names are read with
 * an optional alias prefix, which allows reading from joined results. get and getAll load each
 * row's Match when recursionDepth is above 0, passing depth minus one down to Match.getByDbId.
 * Their close flag decides whether the wrapped cursor is closed afterwards.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

public class PlayRoundMatchCursor extends AbstractCursor<PlayRoundMatch>
{
	private PlayRoundMatchSelection selection;
	/**
	 * Prepended to every column name read; it is empty unless a table alias is given.
	 */
	private String prefix = "";

	public PlayRoundMatchCursor(Cursor cursor)
	{
		super(cursor);
	}

	public PlayRoundMatchCursor(Cursor cursor, String tableAlias)
	{
		super(cursor);
		prefix = tableAlias;
	}

	public PlayRoundMatchCursor(Cursor cursor, PlayRoundMatchSelection selection)
	{
		super(cursor);
		this.selection = selection;
	}

	public long getMatchDbId()
	{
		String colName = prefix + PlayRoundMatchColumns.MATCH__ID;
		return getLongOrNull(colName);
	}

	public String getDateVal()
	{
		String colName = prefix + PlayRoundMatchColumns.DATE;
		return getStringOrNull(colName);
	}
	/**
	 * Uses no resolver and depth 0, so the Match object is never loaded here; only matchDbId is
	 * filled.
	 */
	public PlayRoundMatch get ()
	{
		return get (null, getPosition(), false, 0);
	}

	public PlayRoundMatch get (ContentResolver contentResolver, int position)
	{
		return get(contentResolver, position, 1);
	}

	public PlayRoundMatch get (ContentResolver contentResolver, int position, int recursionDepth)
	{
		return get(contentResolver, position, false, recursionDepth);
	}

	/**
	 * A position the cursor cannot move to yields null. For example, depth 1 loads the Match with
	 * depth 0, so that Match's own links are not followed.
	 */
	public PlayRoundMatch get (ContentResolver contentResolver, int position, boolean close, int recursionDepth)
	{
		Cursor cursor = getWrappedCursor();

		PlayRoundMatch item = null;

		if (cursor.moveToPosition(position))
		{
			item = fromCursor();

			if (recursionDepth > 0 && item != null)
			{
				if (item.matchDbId > 0)
					item.match = Match.getByDbId (contentResolver, item.matchDbId, recursionDepth - 1);
			}
		}

		if (close) cursor.close();

		return item;
	}

	public ArrayList<PlayRoundMatch> getAll()
	{
		return getAll (null, false, 0);
	}

	public ArrayList<PlayRoundMatch> getAll(ContentResolver contentResolver, boolean close)
	{
		return getAll(contentResolver, close, 1);
	}

	/**
	 * Rows with _id 0 come back as null entries in the list.
	 */
	public ArrayList<PlayRoundMatch> getAll(ContentResolver contentResolver, boolean close, int recursionDepth)
	{
		Cursor cursor = getWrappedCursor();
		// The list is sized to the row count; rows that convert to null still take a slot.
		ArrayList<PlayRoundMatch> items = new ArrayList<PlayRoundMatch>(cursor.getCount());

		if (cursor.moveToFirst())
		{
			do
			{
				PlayRoundMatch item = fromCursor();

				if (recursionDepth > 0 && item != null)
				{
					if (item.matchDbId > 0)
						item.match = Match.getByDbId (contentResolver, item.matchDbId, recursionDepth - 1);
				}

				items.add(item);
			} while (cursor.moveToNext());
		}

		if (close) cursor.close();

		return items;
	}

	/**
	 * A row whose _id reads as 0 is returned as null and its other columns are not read.
	 */
	private PlayRoundMatch fromCursor()
	{
		PlayRoundMatch item = new PlayRoundMatch();

		item._id = getLongOrNull(prefix + PlayRoundMatchColumns._ID);
		if (item._id == 0) item = null;
		else
		{
			item.matchDbId = getLongOrNull(prefix + PlayRoundMatchColumns.MATCH__ID);
			item.date = getStringOrNull(prefix + PlayRoundMatchColumns.DATE);
		}

		return item;
	}
}

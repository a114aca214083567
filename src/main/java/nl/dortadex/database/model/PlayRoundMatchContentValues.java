/*
 * Builds the ContentValues written for a play_round_match row, either from a PlayRoundMatch or
 * through chained put methods. PlayRoundMatch.addAllContentOperations uses the column-limited
 * constructor for batch inserts and updates, and update() applies the values directly through a
 * ContentResolver.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

public class PlayRoundMatchContentValues extends AbstractContentValues
{
	public PlayRoundMatchContentValues()
	{		
	}
	
	public PlayRoundMatchContentValues(PlayRoundMatch item)
	{
		setValues(item);
	}
	
	/**
	 * A null list writes every column. A list writes only the columns it names, so unlisted
	 * columns are left unchanged on update.
	 */
	public PlayRoundMatchContentValues(PlayRoundMatch item, List<String> columns)
	{
		if (columns == null)
			setValues(item);
		else
		{
			// _id is omitted when it is 0, so an insert lets the database assign it.
			if (item._id != 0 && columns.contains(PlayRoundMatchColumns._ID))
				mContentValues.put(PlayRoundMatchColumns._ID, item._id);
			if (columns.contains(PlayRoundMatchColumns.MATCH__ID))
			{
				// An unsaved Match, whose _id is 0, is stored as null here. PlayRoundMatch then
				// sets the link with a back-reference update in the same batch.
				if (item.match != null && item.match._id != 0)
					mContentValues.put(PlayRoundMatchColumns.MATCH__ID, item.match._id);
				else
					mContentValues.putNull(PlayRoundMatchColumns.MATCH__ID);
			}
			if (columns.contains(PlayRoundMatchColumns.DATE))
				mContentValues.put(PlayRoundMatchColumns.DATE, item.date);
		}
	}
	
	private void setValues(PlayRoundMatch item)
	{
		if (item._id != 0)
			mContentValues.put(PlayRoundMatchColumns._ID, item._id);
		if (item.match != null && item.match._id != 0)
			mContentValues.put(PlayRoundMatchColumns.MATCH__ID, item.match._id);
		else
			mContentValues.putNull(PlayRoundMatchColumns.MATCH__ID);
		mContentValues.put(PlayRoundMatchColumns.DATE, item.date);
	}
	
	@Override
	public Uri uri() 
	{
		return PlayRoundMatchColumns.CONTENT_URI;
	}

	/**
	 * A null where passes no selection, so every row at uri() is updated. The method returns the
	 * resolver's count of updated rows.
	 */
	public int update(ContentResolver contentResolver, PlayRoundMatchSelection where) 
	{
		return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
	}
		
	/**
	 * Writes value._id as it is, including 0. value must not be null.
	 */
	public PlayRoundMatchContentValues putMatch(Match value)
	{
		mContentValues.put(PlayRoundMatchColumns.MATCH__ID, value._id);
		return this;
	}
	
	public PlayRoundMatchContentValues putMatchNull()
	{
		mContentValues.putNull(PlayRoundMatchColumns.MATCH__ID);
		return this;
	}
	
	public PlayRoundMatchContentValues putDate(String value)
	{
		mContentValues.put(PlayRoundMatchColumns.DATE, value);
		return this;
	}
	
	public PlayRoundMatchContentValues putDateNull()
	{
		mContentValues.putNull(PlayRoundMatchColumns.DATE);
		return this;
	}
}

/*
 * Builds a WHERE clause for play_round_match through the AbstractSelection base, with chained
 * methods. Each filter qualifies its column with a table prefix from getTableName. query runs the
 * built selection against uri() and wraps the result in a PlayRoundMatchCursor.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

public class PlayRoundMatchSelection extends AbstractSelection<PlayRoundMatchSelection>
{
	private Uri uri = PlayRoundMatchColumns.CONTENT_URI;
	private String tableName;
	private String prefix = "";
	private MatchSelection matchSelection;

	public PlayRoundMatchSelection()
	{}

	public PlayRoundMatchSelection(String tableAlias)
	{
		prefix = tableAlias;
	}

	/**
	 * Copies prefix, table name and uri. matchSelection gets a new MatchSelection, so the copy
	 * does not share it with the original.
	 */
	public PlayRoundMatchSelection(PlayRoundMatchSelection other)
	{
		super(other);

		prefix = other.prefix;
		tableName = other.tableName;
		uri = other.uri;

		if (other.matchSelection != null)
			matchSelection = new MatchSelection(other.matchSelection);
	}

	/**
	 * A dot is appended, so "pr" produces columns such as "pr.date"; once set, the tableName
	 * replaces the default prefix plus table name.
	 */
	public PlayRoundMatchSelection setTableName(String tableName)
	{
		this.tableName = tableName + ".";
		return this;
	}

	private String getTableName()
	{
		// By default the qualifier is prefix plus "play_round_match."; for example, prefix "a_"
		// gives "a_play_round_match._id".
		return tableName == null ? prefix + "play_round_match." : tableName;
	}

	public PlayRoundMatchSelection setUri(Uri uri)
	{
		this.uri = uri;
		return this;
	}

	@Override
	public Uri uri() {
		return uri;
	}

	/**
	 * A null cursor from the resolver is returned as null rather than wrapped. Otherwise the
	 * cursor keeps a reference to this selection.
	 */
	public PlayRoundMatchCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) 
	{
		Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
		
		if (cursor == null)
			return null;
		else
			return new PlayRoundMatchCursor(cursor, this);
	}
	
	public PlayRoundMatchCursor query(ContentResolver contentResolver, String[] projection) 
	{
		return query(contentResolver, projection, null);
	}
	
	public PlayRoundMatchCursor query(ContentResolver contentResolver) 
	{
		return query(contentResolver, PlayRoundMatchColumns.FULL_PROJECTION, null);
	}
	
	@Override
	public PlayRoundMatchSelection _id(long... value)
	{
		// The long values are boxed into an Object array for the base class.
		addEquals(getTableName() + "_id", toObjectArray(value));
		return this;
	}
	
	public PlayRoundMatchSelection match(long... value)
	{
		addEquals(getTableName() + "match__id", toObjectArray(value));
		return this;
	}
	
	public PlayRoundMatchSelection matchNot(long... value)
	{
		addNotEquals(getTableName() + "match__id", toObjectArray(value));
		return this;
	}
	
	public PlayRoundMatchSelection date(String... value)
	{
		addEquals(getTableName() + "date", value);
		return this;
	}

	public PlayRoundMatchSelection dateNot(String... value)
	{
		addNotEquals(getTableName() + "date", value);
		return this;
	}

	public PlayRoundMatchSelection dateLike(String... value)
	{
		addLike(getTableName() + "date", value);
		return this;
	}

}

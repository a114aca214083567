/*
 * Holds the table name, content URI and column names for play_round_match, plus helpers that build
 * projections and column lists. FULL_PROJECTION qualifies each name with the table, while
 * ALL_COLUMNS holds the bare names used for membership checks. aliasColumnList produces "AS"
 * select entries for joins, and getColumnsExcluding builds the saveColumns lists consumed by the
 * content values.
 */
package nl.dortadex.database.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlayRoundMatchColumns implements BaseColumns
{
	public static final String TABLE_NAME = "play_round_match";
	public static final Uri CONTENT_URI = Uri.parse("content://nl.dortadex.vitesse.database/" + TABLE_NAME);
	public static final String _ID = BaseColumns._ID;
	public static final String MATCH__ID = "match__id";
	public static final String DATE = "date";
	
	public static final String DEFAULT_ORDER = "";

	public static final String[] FULL_PROJECTION = {
		TABLE_NAME + "." + _ID,
		TABLE_NAME + "." + MATCH__ID,
		TABLE_NAME + "." + DATE,
	};

	/**
	 * Unqualified column names, filled once in the static block below.
	 */
	private static final Set<String> ALL_COLUMNS;

	static
	{
		ALL_COLUMNS = new HashSet<>();
		ALL_COLUMNS.add(BaseColumns._ID);
		ALL_COLUMNS.add(PlayRoundMatchColumns.MATCH__ID);
		ALL_COLUMNS.add(PlayRoundMatchColumns.DATE);
	}

	/**
	 * A null projection counts as containing the columns. Otherwise each entry has the first match
	 * of alias removed, and the check passes on the first bare name that remains. For example,
	 * "pr_date" with alias "pr_" becomes "date", which is true. replaceFirst treats alias as a
	 * regular expression.
	 */
	public static boolean hasColumns(String[] projection, String alias)
	{
		boolean hasColumns = true;

		if (projection != null)
		{
			hasColumns = false;

			for (String column : projection)
			{
				column = column.replaceFirst(alias, "");

				if (PlayRoundMatchColumns.ALL_COLUMNS.contains(column))
				{
					hasColumns = true;
					break;
				}
			}
		}

		return hasColumns;
	}

	public static ArrayList<String> aliasColumnList(String alias)
	{
		return aliasColumnList("", alias);
	}

	/**
	 * Splits each qualified name at the dot. For example, fromTableAlias "" and alias "m_" turn
	 * "play_round_match.date" into "play_round_match.date AS m_date".
	 */
	public static ArrayList<String> aliasColumnList(String fromTableAlias, String alias)
	{
		ArrayList<String> columns = new ArrayList<>();

		for (String column : PlayRoundMatchColumns.FULL_PROJECTION)
		{
			String[] parts = column.split("[.]");
			String fullColumnName;

			if (parts.length == 2)
				fullColumnName = fromTableAlias + column + " AS " + alias + parts[1];
			else
				fullColumnName = column + " AS " + alias + column;

			columns.add(fullColumnName);
		}

		return columns;
	}

	/**
	 * A null or empty argument yields all three columns, always in the order _id, match__id, date.
	 * Passing DATE gives [_id, match__id].
	 */
	public static List<String> getColumnsExcluding(String... columns)
	{
		List<String> respondingColumns = new ArrayList<>();
		boolean addAll = columns == null || columns.length == 0;
		final List<String> columnsList = addAll ? new ArrayList<String>() : Arrays.asList(columns);
		if (addAll || !columnsList.contains(_ID))
			respondingColumns.add(_ID);

		if (addAll || !columnsList.contains(MATCH__ID))
			respondingColumns.add(MATCH__ID);

		if (addAll || !columnsList.contains(DATE))
			respondingColumns.add(DATE);

		return respondingColumns;
	}

	/**
	 * The returned list is backed by the argument array and has a fixed size.
	 */
	public static List<String> getColumns(String... columns)
	{
		return Arrays.asList(columns);
	}
}

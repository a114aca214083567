/*
 * Wraps a query result Cursor over social_news rows and turns those rows into SocialNews objects.
 * It can read one column at a time through the typed get...Val readers, or whole rows through get
 * and getAll, which both build objects with fromCursor. An optional prefix goes in front of every
 * column name, so the same reader works on results whose columns carry a prefix. Values are read
 * at the wrapped cursor's current position, which get and getAll move before reading.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

public class SocialNewsCursor extends AbstractCursor<SocialNews> {
	/**
	 * Empty by default, so plain column names such as "text" are read; with prefix "sn_" the
	 * reader looks up "sn_text".
	 */
	private String prefix = "";
	private SocialNewsSelection selection;

	public SocialNewsCursor(Cursor cursor, String prefix) {
		super(cursor);
		this.prefix = prefix;
	}

	public SocialNewsCursor(Cursor cursor) {
		super(cursor);
	}

	/**
	 * Keeps the selection that produced the rows; the prefix stays empty in this case.
	 */
	public SocialNewsCursor(Cursor cursor, SocialNewsSelection selection) {
		super(cursor);
		this.selection = selection;
	}
	
	public long getIdVal() {
		String n = prefix + "id";
		return getLongOrNull(n);
	}

	public String getTypeVal() {
		String n = prefix + "type";
		return getStringOrNull(n);
	}

	public String getNewsDateVal() {
		String n = prefix + "news_date";
		return getStringOrNull(n);
	}

	public String getAccountNameVal() {
		String n = prefix + "account_name";
		return getStringOrNull(n);
	}

	public String getDisplayNameVal() {
		String n = prefix + "display_name";
		return getStringOrNull(n);
	}

	public String getIconUrlVal() {
		String n = prefix + "icon_url";
		return getStringOrNull(n);
	}

	public String getTextVal() {
		String n = prefix + "text";
		return getStringOrNull(n);
	}

	public String getImageUrlVal() {
		String n = prefix + "image_url";
		return getStringOrNull(n);
	}

	public boolean getIsPlayerSocialVal() {
		String n = prefix + "is_player_social";
		return getBooleanOrNull(n);
	}

	public long getPlayer_idVal() {
		String n = prefix + "player_id";
		return getLongOrNull(n);
	}

	public long getMatch_idVal() {
		String n = prefix + "match_id";
		return getLongOrNull(n);
	}

	/**
	 * Reads the row at the current position and does not close the cursor.
	 */
	public SocialNews get() {
		return get(null, getPosition(), false, 0);
	}

	public SocialNews get(ContentResolver contentResolver, int pos) {
		return get(contentResolver, pos, 1);
	}

	public SocialNews get(ContentResolver contentResolver, int pos, int recursionDepth) {
		return get(contentResolver, pos, false, recursionDepth);
	}

	/**
	 * Returns null when moveToPosition fails for an out-of-range pos, or when the row's _id reads
	 * as 0. Closing is optional because the caller may want to read more rows afterwards.
	 */
	public SocialNews get(ContentResolver contentResolver, int pos, boolean closeCursorAfterwards, int recursionDepth) {
		SocialNews ret = null;
		Cursor cursor = getWrappedCursor();
		if(cursor.moveToPosition(pos)) {
			ret = fromCursor();
		}
		if(closeCursorAfterwards) {
			cursor.close();
		}
		return ret;
	}

	public ArrayList<SocialNews> getAll() {
		return getAll(null, false, 0);
	}

	public ArrayList<SocialNews> getAll(ContentResolver contentResolver, boolean closeCursorAfterwards) {
		return getAll(contentResolver, closeCursorAfterwards, 1);
	}

	/**
	 * Walks from the first row to the last, and an empty cursor gives an empty list. Entries can
	 * be null for rows whose _id reads as 0.
	 */
	public ArrayList<SocialNews> getAll(ContentResolver contentResolver, boolean closeCursorAfterwards, int recursionDepth) {
		Cursor cursor = getWrappedCursor();
		ArrayList<SocialNews> value = new ArrayList<>(cursor.getCount());
		if (cursor.moveToFirst()) {
			do {
				SocialNews v = fromCursor();
				value.add(v);
			} while (cursor.moveToNext());
		 }
		 if(closeCursorAfterwards) {
		 	cursor.close();
		 }
		 return value;
	}

	/**
	 * A zero _id is taken to mean no stored row and yields null before any other column is read.
	 */
	private SocialNews fromCursor() {
		SocialNews object = new SocialNews();
		object._id = getLongOrNull(prefix + "_id");
		if (object._id == 0) {
			object = null;
		} else {
		
			object.id = getLongOrNull(prefix + "id");
			object.type = getStringOrNull(prefix + "type");
			object.newsDate = getStringOrNull(prefix + "news_date");
			object.accountName = getStringOrNull(prefix + "account_name");
			object.displayName = getStringOrNull(prefix + "display_name");
			object.iconUrl = getStringOrNull(prefix + "icon_url");
			object.text = getStringOrNull(prefix + "text");
			object.imageUrl = getStringOrNull(prefix + "image_url");
			object.isPlayerSocial = getBooleanOrNull(prefix + "is_player_social");
			object.player_id = getLongOrNull(prefix + "player_id");
			object.match_id = getLongOrNull(prefix + "match_id");
		}
		return object;
	}
}

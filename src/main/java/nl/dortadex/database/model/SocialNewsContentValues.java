/*
 * Collects column values for one social_news row in the inherited mContentValues map, for
 * inserting or updating through a ContentResolver at SocialNewsColumns.CONTENT_URI. The values
 * come from a SocialNews object, either whole or filtered by a list of column names, or from
 * chained put calls, each of which returns this. update sends the gathered values with the
 * selection's where clause and arguments. With a null selection both are null, so the update is
 * not restricted to any rows at the URI.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

public class SocialNewsContentValues extends AbstractContentValues {
	@Override
	public Uri uri() {
		return SocialNewsColumns.CONTENT_URI;
	}

	public SocialNewsContentValues() {
	}

	public SocialNewsContentValues(SocialNews value) {
		setValues(value);
	}

	/**
	 * With a non-null saveColumns, only the named columns are copied, so a partial update leaves
	 * the other columns alone; for example ["text","type"] puts exactly those two keys. A null
	 * list falls back to setValues. Unlike setValues, this path can also write player_id and
	 * match_id.
	 */
	public SocialNewsContentValues(SocialNews value, List<String> saveColumns) {
		if(saveColumns == null) {
			setValues(value);
		} else {
			// _id is written only when it is nonzero and listed. A value of 0 marks an object not
			// yet stored, and leaving the key out lets the database assign the id.
			if (value._id != 0 && saveColumns.contains("_id")) {
				mContentValues.put("_id", value._id);
			}
			if (saveColumns.contains("id")) {
				mContentValues.put("id", value.id);
			}
			if (saveColumns.contains("type")) {
				mContentValues.put("type", value.type);
			}
			if (saveColumns.contains("news_date")) {
				mContentValues.put("news_date", value.newsDate);
			}
			if (saveColumns.contains("account_name")) {
				mContentValues.put("account_name", value.accountName);
			}
			if (saveColumns.contains("display_name")) {
				mContentValues.put("display_name", value.displayName);
			}
			if (saveColumns.contains("icon_url")) {
				mContentValues.put("icon_url", value.iconUrl);
			}
			if (saveColumns.contains("text")) {
				mContentValues.put("text", value.text);
			}
			if (saveColumns.contains("image_url")) {
				mContentValues.put("image_url", value.imageUrl);
			}
			if (saveColumns.contains("is_player_social")) {
				mContentValues.put("is_player_social", value.isPlayerSocial);
			}
			if (saveColumns.contains("player_id")) {
				mContentValues.put("player_id", value.player_id);
			}
			if (saveColumns.contains("match_id")) {
				mContentValues.put("match_id", value.match_id);
			}
		}
	}

	/**
	 * Copies the core fields for a full save. player_id and match_id are not written here, so they
	 * reach the database only through the column-list constructor or through putPlayer_id and
	 * putMatch_id.
	 */
	private void setValues(SocialNews value) {
		if (value._id != 0) {
			mContentValues.put("_id", value._id);
		}
		mContentValues.put("id", value.id);
		mContentValues.put("type", value.type);
		mContentValues.put("news_date", value.newsDate);
		mContentValues.put("account_name", value.accountName);
		mContentValues.put("display_name", value.displayName);
		mContentValues.put("icon_url", value.iconUrl);
		mContentValues.put("text", value.text);
		mContentValues.put("image_url", value.imageUrl);
		mContentValues.put("is_player_social", value.isPlayerSocial);
	}

	/**
	 * Returns the row count that the resolver reports as updated.
	 */
	public int update(ContentResolver contentResolver, SocialNewsSelection where) {
		return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
	}
	
	
	/**
	 * Each put method overwrites any value already held for its column. Each Null variant stores
	 * an explicit SQL NULL rather than removing the key.
	 */
	public SocialNewsContentValues putId(long value) {
			mContentValues.put("id", value);
			return this;
	}

	public SocialNewsContentValues putIdNull() {
			mContentValues.putNull("id");
			return this;
	}
	
	public SocialNewsContentValues putType(String value) {
			mContentValues.put("type", value);
			return this;
	}

	public SocialNewsContentValues putTypeNull() {
			mContentValues.putNull("type");
			return this;
	}
	
	public SocialNewsContentValues putNewsDate(String value) {
			mContentValues.put("news_date", value);
			return this;
	}

	public SocialNewsContentValues putNewsDateNull() {
			mContentValues.putNull("news_date");
			return this;
	}
	
	public SocialNewsContentValues putAccountName(String value) {
			mContentValues.put("account_name", value);
			return this;
	}

	public SocialNewsContentValues putAccountNameNull() {
			mContentValues.putNull("account_name");
			return this;
	}
	
	public SocialNewsContentValues putDisplayName(String value) {
			mContentValues.put("display_name", value);
			return this;
	}

	public SocialNewsContentValues putDisplayNameNull() {
			mContentValues.putNull("display_name");
			return this;
	}
	
	public SocialNewsContentValues putIconUrl(String value) {
			mContentValues.put("icon_url", value);
			return this;
	}

	public SocialNewsContentValues putIconUrlNull() {
			mContentValues.putNull("icon_url");
			return this;
	}
	
	public SocialNewsContentValues putText(String value) {
			mContentValues.put("text", value);
			return this;
	}

	public SocialNewsContentValues putTextNull() {
			mContentValues.putNull("text");
			return this;
	}
	
	public SocialNewsContentValues putImageUrl(String value) {
			mContentValues.put("image_url", value);
			return this;
	}

	public SocialNewsContentValues putImageUrlNull() {
			mContentValues.putNull("image_url");
			return this;
	}
	
	public SocialNewsContentValues putIsPlayerSocial(boolean value) {
			mContentValues.put("is_player_social", value);
			return this;
	}

	public SocialNewsContentValues putIsPlayerSocialNull() {
			mContentValues.putNull("is_player_social");
			return this;
	}
	
	public SocialNewsContentValues putPlayer_id(long value) {
			mContentValues.put("player_id", value);
			return this;
	}

	public SocialNewsContentValues putPlayer_idNull() {
			mContentValues.putNull("player_id");
			return this;
	}
	
	public SocialNewsContentValues putMatch_id(long value) {
			mContentValues.put("match_id", value);
			return this;
	}

	public SocialNewsContentValues putMatch_idNull() {
			mContentValues.putNull("match_id");
			return this;
	}
	
}

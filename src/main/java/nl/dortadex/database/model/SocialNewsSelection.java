/*
 * Builds a where clause for social_news by chaining field conditions, each of which returns this.
 * Every condition names its column through getTableName, so column names are qualified with a
 * table name. The inherited sel and args supply the clause and its arguments to query, which wraps
 * the result in a SocialNewsCursor, and to SocialNewsContentValues.update. uri decides which
 * provider path a query goes to and can be redirected with setUri.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

public class SocialNewsSelection extends AbstractSelection<SocialNewsSelection> {
	private String prefix = "";

	/**
	 * tablePrefix goes in front of the default table name, so "p_" makes the columns read
	 * "p_social_news.id".
	 */
	public SocialNewsSelection(String tablePrefix) {
		this.prefix = tablePrefix;
	}

	public SocialNewsSelection() {
	}

	/**
	 * Copies the parent's conditions through the super constructor, then copies the qualifier,
	 * table name and uri.
	 */
	public SocialNewsSelection(SocialNewsSelection from) {
		super(from);
		this.prefix = from.prefix;
		this.tableName = from.tableName;
		this.uri = from.uri;
	}

	private String tableName;

	/**
	 * The dot is added here, so pass a bare name: setTableName("sn") yields "sn.id". Once it is
	 * set, it replaces the prefix-based default entirely.
	 */
	public SocialNewsSelection setTableName(String tableName) {
		this.tableName = tableName + ".";
		return this;
	}

	/**
	 * Falls back to prefix + "social_news." while no table name has been set.
	 */
	private String getTableName() {
		return (tableName == null) ? prefix + "social_news." : tableName;
	}

	/**
	 * Defaults to the social_news content URI; setUri lets the same conditions target another
	 * provider path.
	 */
	private Uri uri = SocialNewsColumns.CONTENT_URI;

	public SocialNewsSelection setUri(Uri uri) {
		this.uri = uri;
		return this;
	}

	@Override
	public Uri uri() {
		return uri;
	}

	/**
	 * Returns null when the resolver returns no cursor, so callers must check before reading. The
	 * cursor is built with this selection and no prefix, so it reads columns by their plain names.
	 */
	public SocialNewsCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
		Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
		return cursor == null ? null : new SocialNewsCursor(cursor, this);
	}

	public SocialNewsCursor query(ContentResolver contentResolver, String[] projection) {
		return query(contentResolver, projection, null);
	}

	/**
	 * Requests every column in FULL_PROJECTION, with the provider's default order.
	 */
	public SocialNewsCursor query(ContentResolver contentResolver) {
		return query(contentResolver, SocialNewsColumns.FULL_PROJECTION, null);
	}

	/**
	 * Long values are boxed through toObjectArray because the inherited condition builders take
	 * object arrays.
	 */
	@Override
	public SocialNewsSelection _id(long... value) {
		addEquals(getTableName() + "_id", toObjectArray(value));
		return this;
	}

	public SocialNewsSelection id(long... value) {
		addEquals(getTableName() + "id", toObjectArray(value));
		return this;
	}
	public SocialNewsSelection idNot(long... value) {
		addNotEquals(getTableName() + "id", toObjectArray(value));
		return this;
	}
	public SocialNewsSelection type(String... value) {
		addEquals(getTableName() + "type", value);
		return this;
	}
	public SocialNewsSelection typeNot(String... value) {
		addNotEquals(getTableName() + "type", value);
		return this;
	}
	public SocialNewsSelection typeLike(String... value) {
		addLike(getTableName() + "type", value);
		return this;
	}
	public SocialNewsSelection newsDate(String... value) {
		addEquals(getTableName() + "news_date", value);
		return this;
	}
	public SocialNewsSelection newsDateNot(String... value) {
		addNotEquals(getTableName() + "news_date", value);
		return this;
	}
	public SocialNewsSelection newsDateLike(String... value) {
		addLike(getTableName() + "news_date", value);
		return this;
	}
	public SocialNewsSelection accountName(String... value) {
		addEquals(getTableName() + "account_name", value);
		return this;
	}
	public SocialNewsSelection accountNameNot(String... value) {
		addNotEquals(getTableName() + "account_name", value);
		return this;
	}
	public SocialNewsSelection accountNameLike(String... value) {
		addLike(getTableName() + "account_name", value);
		return this;
	}
	public SocialNewsSelection displayName(String... value) {
		addEquals(getTableName() + "display_name", value);
		return this;
	}
	public SocialNewsSelection displayNameNot(String... value) {
		addNotEquals(getTableName() + "display_name", value);
		return this;
	}
	public SocialNewsSelection displayNameLike(String... value) {
		addLike(getTableName() + "display_name", value);
		return this;
	}
	public SocialNewsSelection iconUrl(String... value) {
		addEquals(getTableName() + "icon_url", value);
		return this;
	}
	public SocialNewsSelection iconUrlNot(String... value) {
		addNotEquals(getTableName() + "icon_url", value);
		return this;
	}
	public SocialNewsSelection iconUrlLike(String... value) {
		addLike(getTableName() + "icon_url", value);
		return this;
	}
	public SocialNewsSelection text(String... value) {
		addEquals(getTableName() + "text", value);
		return this;
	}
	public SocialNewsSelection textNot(String... value) {
		addNotEquals(getTableName() + "text", value);
		return this;
	}
	public SocialNewsSelection textLike(String... value) {
		addLike(getTableName() + "text", value);
		return this;
	}
	public SocialNewsSelection imageUrl(String... value) {
		addEquals(getTableName() + "image_url", value);
		return this;
	}
	public SocialNewsSelection imageUrlNot(String... value) {
		addNotEquals(getTableName() + "image_url", value);
		return this;
	}
	public SocialNewsSelection imageUrlLike(String... value) {
		addLike(getTableName() + "image_url", value);
		return this;
	}
	/**
	 * Booleans are boxed the same way. This column and the numeric id columns have no Like
	 * variant.
	 */
	public SocialNewsSelection isPlayerSocial(boolean... value) {
		addEquals(getTableName() + "is_player_social", toObjectArray(value));
		return this;
	}
	public SocialNewsSelection isPlayerSocialNot(boolean... value) {
		addNotEquals(getTableName() + "is_player_social", toObjectArray(value));
		return this;
	}
	public SocialNewsSelection player_id(long... value) {
		addEquals(getTableName() + "player_id", toObjectArray(value));
		return this;
	}
	public SocialNewsSelection player_idNot(long... value) {
		addNotEquals(getTableName() + "player_id", toObjectArray(value));
		return this;
	}
	public SocialNewsSelection match_id(long... value) {
		addEquals(getTableName() + "match_id", toObjectArray(value));
		return this;
	}
	public SocialNewsSelection match_idNot(long... value) {
		addNotEquals(getTableName() + "match_id", toObjectArray(value));
		return this;
	}

}

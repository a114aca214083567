package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

/**
 * Selection for the {@code article} table.
 */
public class ArticleSelection extends AbstractSelection<ArticleSelection> {
    /**
     * Adds an additional prefix in front of every column name.
     */
    private String prefix = "";
    /**
     * This uri will be used to actually query the database.
     */
    private Uri uri = ArticleColumns.CONTENT_URI;
    /**
     * Adds an additional prefix in front of every column name, to handle conflicts when using joins.
     */
    private String tableName;

    public ArticleSelection() {
        super();
    }

    public ArticleSelection(String prefix) {
        super();
        // The prefix affects only the default table qualifier, for example prefix "a_" gives
        // "a_article.id".
        this.prefix = prefix;
    }

    /**
     * Creates a copy of the given selection, including its prefix and table name.
     */
    public ArticleSelection(ArticleSelection other) {
        super(other);
        prefix = other.prefix;
        tableName = other.tableName;
        uri = other.uri;
    }

    /**
     * Specify an additional tableName, which will be added in front of every column name.
     */
    public ArticleSelection setTableName(String tableName) {
        // The dot is appended here, so callers pass a bare name: setTableName("x") gives columns
        // like "x.id".
        this.tableName = tableName + ".";
        return this;
    }

    /**
     * Returns the prefix, which will be added in front of every column
     *
     * @return The specified tableName or prefix + "article."
     */
    private String getTableName() {
        // An explicit table name overrides both the prefix and "article.".
        return this.tableName == null ? prefix + "article." : this.tableName;
    }

    /**
     * Specify an uri, which should be used to address the database
     */
    public ArticleSelection setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    /**
     * Returns the content uri used for queries.
     *
     * @return The uri set for this selection, by default the article content uri.
     */
    @Override
    public Uri uri() {
        return uri;
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      The projection to use.
     * @param sortOrder       The sort order to use.
     * @return A {@code ArticleCursor} object, which is positioned before the first entry, or null.
     */
    public ArticleCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        // The cursor gets this selection but not its prefix, so reading uses unprefixed column
        // names.
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        return cursor == null ? null : new ArticleCursor(cursor, this);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      The projection to use.
     * @return A {@code ArticleCursor} object, which is positioned before the first entry, or null.
     */
    public ArticleCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @return A {@code ArticleCursor} object, which is positioned before the first entry, or null.
     */
    public ArticleCursor query(ContentResolver contentResolver) {
        return query(contentResolver, ArticleColumns.FULL_PROJECTION, null);
    }

    /**
     * Appends an {@code IN} clause for the given {@code dbId} parameter.
     * Matches rows, based on the {@code _id} column.
     *
     * @param dbIds Value to match.
     */
    @Override
    public ArticleSelection _id(long... dbIds) {
        // Several ids are joined into one IN clause; every column filter is qualified with the
        // table name to keep joins unambiguous.
        addEquals(getTableName() + "_id", toObjectArray(dbIds));
        return this;
    }


    public ArticleSelection id(long... value) {
        addEquals(getTableName() + "id", toObjectArray(value));
        return this;
    }

    public ArticleSelection idNot(long... value) {
        addNotEquals(getTableName() + "id", toObjectArray(value));
        return this;
    }

    public ArticleSelection type(String... value) {
        addEquals(getTableName() + "type", value);
        return this;
    }

    public ArticleSelection typeNot(String... value) {
        addNotEquals(getTableName() + "type", value);
        return this;
    }

    public ArticleSelection typeLike(String... value) {
        addLike(getTableName() + "type", value);
        return this;
    }

    public ArticleSelection specificType(String... value) {
        addEquals(getTableName() + "specific_type", value);
        return this;
    }

    public ArticleSelection specificTypeNot(String... value) {
        addNotEquals(getTableName() + "specific_type", value);
        return this;
    }

    public ArticleSelection specificTypeLike(String... value) {
        addLike(getTableName() + "specific_type", value);
        return this;
    }

    public ArticleSelection date(long... value) {
        addEquals(getTableName() + "date", toObjectArray(value));
        return this;
    }

    public ArticleSelection dateNot(long... value) {
        addNotEquals(getTableName() + "date", toObjectArray(value));
        return this;
    }

    public ArticleSelection title(String... value) {
        addEquals(getTableName() + "title", value);
        return this;
    }

    public ArticleSelection titleNot(String... value) {
        addNotEquals(getTableName() + "title", value);
        return this;
    }

    public ArticleSelection titleLike(String... value) {
        addLike(getTableName() + "title", value);
        return this;
    }

    public ArticleSelection thumbnailUrl(String... value) {
        addEquals(getTableName() + "thumbnail_url", value);
        return this;
    }

    public ArticleSelection thumbnailUrlNot(String... value) {
        addNotEquals(getTableName() + "thumbnail_url", value);
        return this;
    }

    public ArticleSelection thumbnailUrlLike(String... value) {
        addLike(getTableName() + "thumbnail_url", value);
        return this;
    }

    public ArticleSelection text(String... value) {
        addEquals(getTableName() + "text", value);
        return this;
    }

    public ArticleSelection textNot(String... value) {
        addNotEquals(getTableName() + "text", value);
        return this;
    }

    public ArticleSelection textLike(String... value) {
        addLike(getTableName() + "text", value);
        return this;
    }

    public ArticleSelection share_url(String... value) {
        addEquals(getTableName() + "share_url", value);
        return this;
    }

    public ArticleSelection share_urlNot(String... value) {
        addNotEquals(getTableName() + "share_url", value);
        return this;
    }

    public ArticleSelection share_urlLike(String... value) {
        addLike(getTableName() + "share_url", value);
        return this;
    }

    public ArticleSelection image_url(String... value) {
        addEquals(getTableName() + "image_url", value);
        return this;
    }

    public ArticleSelection image_urlNot(String... value) {
        addNotEquals(getTableName() + "image_url", value);
        return this;
    }

    public ArticleSelection image_urlLike(String... value) {
        addLike(getTableName() + "image_url", value);
        return this;
    }

    public ArticleSelection matchId(long... value) {
        addEquals(getTableName() + "match_id", toObjectArray(value));
        return this;
    }

    public ArticleSelection matchIdNot(long... value) {
        addNotEquals(getTableName() + "match_id", toObjectArray(value));
        return this;
    }
}

/*
 * Reads article rows from a wrapped Cursor and turns them into Article models. Every column lookup
 * is by name with prefix in front, so the same code can read columns that carry a qualifier. The
 * single-value getters read whatever row the cursor is on. get and getAll move the wrapped cursor
 * themselves and build models through fromCursor, so they change the position those getters then
 * see.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

/**
 * Cursor wrapper for the {@code article} table.
 */
public class ArticleCursor extends AbstractCursor<Article> {
    /**
     * Empty by default, so column names are used bare. With prefix "a." set through the
     * constructor, getTitleVal reads column "a.title".
     */
    private String prefix = "";
    private ArticleSelection selection;

    public ArticleCursor(Cursor cursor) {
        super(cursor);
    }

    public ArticleCursor(Cursor cursor, String prefix) {
        super(cursor);
        this.prefix = prefix;
    }

    public ArticleCursor(Cursor cursor, ArticleSelection selection) {
        super(cursor);
        this.selection = selection;
    }

    /**
     * Get the {@code id} value.
     */
    public long getIdVal() {
        String column = prefix + "id";
        return getLongOrNull(column);
    }

    /**
     * Get the {@code type} value.
     * Can be {@code null}.
     */
    public String getTypeVal() {
        String column = prefix + "type";
        return getStringOrNull(column);
    }

    /**
     * Get the {@code specific_type} value.
     * Can be {@code null}.
     */
    public String getSpecificTypeVal() {
        String column = prefix + "specific_type";
        return getStringOrNull(column);
    }

    /**
     * Get the {@code date} value.
     */
    public long getDateVal() {
        String column = prefix + "date";
        return getLongOrNull(column);
    }

    /**
     * Get the {@code title} value.
     * Can be {@code null}.
     */
    public String getTitleVal() {
        String column = prefix + "title";
        return getStringOrNull(column);
    }

    /**
     * Get the {@code thumbnail_url} value.
     * Can be {@code null}.
     */
    public String getThumbnailUrlVal() {
        String column = prefix + "thumbnail_url";
        return getStringOrNull(column);
    }

    /**
     * Get the {@code text} value.
     * Can be {@code null}.
     */
    public String getTextVal() {
        String column = prefix + "text";
        return getStringOrNull(column);
    }

    /**
     * Get the {@code share_url} value.
     * Can be {@code null}.
     */
    public String getShare_urlVal() {
        String column = prefix + "share_url";
        return getStringOrNull(column);
    }

    /**
     * Get the {@code image_url} value.
     * Can be {@code null}.
     */
    public String getImage_urlVal() {
        String column = prefix + "image_url";
        return getStringOrNull(column);
    }

    /**
     * Get the {@code match_id} value.
     */
    public long getMatchIdVal() {
        String column = prefix + "match_id";
        return getLongOrNull(column);
    }

    /**
     * Builds the model at the current position and leaves the cursor open.
     */
    public Article get() {
        return get(null, this.getPosition(), false, 0);
    }

    public Article get(ContentResolver contentResolver, int position) {
        return get(contentResolver, position, 1);
    }

    public Article get(ContentResolver contentResolver, int position, int recursionDepth) {
        return get(contentResolver, position, false, recursionDepth);
    }

    public Article get(ContentResolver contentResolver, int position, boolean closeCursor, int recursionDepth) {
        Cursor c = getWrappedCursor();
        Article item = null;
        // moveToPosition returns false for a position outside the rows, and then null is returned
        // without reading. A row whose _id reads as 0 also yields null, through fromCursor.
        if (c.moveToPosition(position)) {
            item = fromCursor();
        }
        // Closing follows the read on both the found and not-found paths, so the cursor is
        // unusable afterwards when closeCursor is true.
        if (closeCursor) {
            c.close();
        }
        return item;
    }

    public ArrayList<Article> getAll() {
        return getAll(null, false, 0);
    }

    public ArrayList<Article> getAll(ContentResolver contentResolver, boolean closeCursor) {
        return getAll(contentResolver, closeCursor, 1);
    }

    public ArrayList<Article> getAll(ContentResolver contentResolver, boolean closeCursor, int recursionDepth) {
        Cursor c = getWrappedCursor();
        // Presized to the row count. An empty cursor fails moveToFirst and gives an empty list,
        // not null.
        ArrayList<Article> items = new ArrayList<>(c.getCount());
        if(c.moveToFirst()) {
            do {
                // A row with _id 0 adds a null entry rather than being skipped, so the list length
                // equals the row count.
                Article item = fromCursor();
                items.add(item);
            } while(c.moveToNext());
        }
        // The loop has left the cursor past the last row, so callers that keep it open must
        // reposition before reading single values.
        if (closeCursor) {
            c.close();
        }
        return items;
    }

    private Article fromCursor() {
        Article model = new Article();
        // _id is read first because it decides whether a model is built at all.
        model._id = getLongOrNull(prefix + "_id");
        // An _id of 0 discards the new model and returns null, with no other column read.
        if(model._id == 0) {
            model = null;
        } else {
            // These column names match the keys ArticleContentValues writes, including match_id.
            model.id = getLongOrNull(prefix + "id");
            model.type = getStringOrNull(prefix + "type");
            model.specificType = getStringOrNull(prefix + "specific_type");
            model.date = getLongOrNull(prefix + "date");
            model.title = getStringOrNull(prefix + "title");
            model.thumbnailUrl = getStringOrNull(prefix + "thumbnail_url");
            model.text = getStringOrNull(prefix + "text");
            model.share_url = getStringOrNull(prefix + "share_url");
            model.image_url = getStringOrNull(prefix + "image_url");
            model.matchId = getLongOrNull(prefix + "match_id");
        }

        return model;
    }
}

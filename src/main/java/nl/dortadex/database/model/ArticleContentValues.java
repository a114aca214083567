/*
 * Collects article column values into the inherited mContentValues for inserts and updates against
 * the article content URI. A model can be copied in whole through setValues, or column by column
 * through a caller's list of column names. The chained put methods then add single columns. update
 * hands the collected values() to the ContentResolver together with the selection's clause and
 * arguments.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

/**
 * Used to build content values of the model, which can be used to resolve with the content provider.
 */
public class ArticleContentValues extends AbstractContentValues {


    /**
     * Starts with no values, to be filled through the put methods.
     */
    public ArticleContentValues() {
        super();
    }

    /**
     * Used to create content values out of all fields of the model.
     *
     * @param model The model, containing the data.
     */
    public ArticleContentValues(Article model) {
        super();
        setValues(model);
    }

    /**
     * Used to create content values out of the fields, specified by the saveColumns array.
     *
     * @param model       The model, containing the data.
     * @param saveColumns The columns to include within the content values object. Pass in null to include all columns.
     */
    public ArticleContentValues(Article model, List<String> saveColumns) {
        super();
        // A null list takes the same path as the one-argument constructor, so every column that
        // setValues writes is included.
        if (saveColumns == null) {
            setValues(model);
        } else {
            // The _id column needs both a listing and a nonzero value, so a model whose _id is 0
            // never writes that key, whatever the list says.
            if (model._id != 0 && saveColumns.contains("_id")) {
                mContentValues.put("_id", model._id);
            }
            // Each remaining column is copied only when its exact name appears in the list. Names
            // that match no column are ignored, and listing a name twice changes nothing.
            if (saveColumns.contains("id")) {
                mContentValues.put("id", model.id);
            }
            if (saveColumns.contains("type")) {
                mContentValues.put("type", model.type);
            }
            if (saveColumns.contains("specific_type")) {
                mContentValues.put("specific_type", model.specificType);
            }
            if (saveColumns.contains("date")) {
                mContentValues.put("date", model.date);
            }
            if (saveColumns.contains("title")) {
                mContentValues.put("title", model.title);
            }
            if (saveColumns.contains("thumbnail_url")) {
                mContentValues.put("thumbnail_url", model.thumbnailUrl);
            }
            if (saveColumns.contains("text")) {
                mContentValues.put("text", model.text);
            }
            if (saveColumns.contains("share_url")) {
                mContentValues.put("share_url", model.share_url);
            }
            if (saveColumns.contains("image_url")) {
                mContentValues.put("image_url", model.image_url);
            }
            if (saveColumns.contains("match_id")) {
                mContentValues.put("match_id", model.matchId);
            }
        }
    }

    /**
     * Inserts all values of the passed model.
     * @param model
     */
    private void setValues(Article model) {
        // A zero _id is left out, so a model that was never stored does not carry a key of 0 into
        // the values.
        if (model._id != 0) {
            mContentValues.put("_id", model._id);
        }
        mContentValues.put("id", model.id);
        mContentValues.put("type", model.type);
        mContentValues.put("specific_type", model.specificType);
        mContentValues.put("date", model.date);
        mContentValues.put("title", model.title);
        mContentValues.put("thumbnail_url", model.thumbnailUrl);
        mContentValues.put("text", model.text);
        mContentValues.put("share_url", model.share_url);
        // The full copy ends with image_url. match_id is not among the columns written here, so it
        // is absent unless putMatchId, putMatchIdNull or the column-list constructor adds it.
        mContentValues.put("image_url", model.image_url);
    }

    @Override
    public Uri uri() {
        // Fixed to the article content URI, so update always targets that URI regardless of how
        // the values were built.
        return ArticleColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored in this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where           The selection to use (can be null).
     */
    public int update(ContentResolver contentResolver, ArticleSelection where) {
        // A null where passes null for both the clause and its arguments, giving the provider no
        // filter. The returned number is the row count ContentResolver.update reports.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(),
                where == null ? null : where.args());
    }

    /**
     * Each put returns this so calls chain, e.g. new ArticleContentValues().putId(5).putTitle(t)
     * yields values holding only the keys id and title.
     */
    public ArticleContentValues putId(long value) {
        mContentValues.put("id", value);
        return this;
    }

    /**
     * putNull stores an explicit NULL that an update writes to the row, whereas leaving the key
     * out keeps the stored value.
     */
    public ArticleContentValues putIdNull() {
        mContentValues.putNull("id");
        return this;
    }

    public ArticleContentValues putType(String value) {
        mContentValues.put("type", value);
        return this;
    }

    public ArticleContentValues putTypeNull() {
        mContentValues.putNull("type");
        return this;
    }

    public ArticleContentValues putSpecificType(String value) {
        mContentValues.put("specific_type", value);
        return this;
    }

    public ArticleContentValues putSpecificTypeNull() {
        mContentValues.putNull("specific_type");
        return this;
    }

    public ArticleContentValues putDate(long value) {
        mContentValues.put("date", value);
        return this;
    }

    public ArticleContentValues putDateNull() {
        mContentValues.putNull("date");
        return this;
    }

    public ArticleContentValues putTitle(String value) {
        mContentValues.put("title", value);
        return this;
    }

    public ArticleContentValues putTitleNull() {
        mContentValues.putNull("title");
        return this;
    }

    public ArticleContentValues putThumbnailUrl(String value) {
        mContentValues.put("thumbnail_url", value);
        return this;
    }

    public ArticleContentValues putThumbnailUrlNull() {
        mContentValues.putNull("thumbnail_url");
        return this;
    }

    public ArticleContentValues putText(String value) {
        mContentValues.put("text", value);
        return this;
    }

    public ArticleContentValues putTextNull() {
        mContentValues.putNull("text");
        return this;
    }

    public ArticleContentValues putShare_url(String value) {
        mContentValues.put("share_url", value);
        return this;
    }

    public ArticleContentValues putShare_urlNull() {
        mContentValues.putNull("share_url");
        return this;
    }

    public ArticleContentValues putImage_url(String value) {
        mContentValues.put("image_url", value);
        return this;
    }

    public ArticleContentValues putImage_urlNull() {
        mContentValues.putNull("image_url");
        return this;
    }

    /**
     * Together with putMatchIdNull and the column-list constructor, this is a way to include
     * match_id, which setValues does not write.
     */
    public ArticleContentValues putMatchId(long value) {
        mContentValues.put("match_id", value);
        return this;
    }

    public ArticleContentValues putMatchIdNull() {
        mContentValues.putNull("match_id");
        return this;
    }
}

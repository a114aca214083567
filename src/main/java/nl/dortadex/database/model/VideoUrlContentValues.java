/*
 * Collects the values written to a video_url row. They can be filled from a VideoUrl model or
 * column by column through chained put methods, and update applies them. The model constructors
 * either write every column or only those listed in saveColumns, which is how VideoUrl narrows a
 * save to chosen fields. In both cases _id is left out when it is 0, so an insert lets the
 * provider assign the id.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

public class VideoUrlContentValues extends AbstractContentValues {

    public VideoUrlContentValues() {
    }

    public VideoUrlContentValues(VideoUrl item) {
        setValues(item);
    }

    /**
     * A null list behaves like the one-argument constructor. An empty list produces no values at
     * all. ["title"] produces only title.
     */
    public VideoUrlContentValues(VideoUrl item, List<String> saveColumns) {
        if (saveColumns == null) {
            setValues(item);
        } else {
            // _id is written only when it is both non-zero and listed.
            if (item._id != 0 && saveColumns.contains(VideoUrlColumns._ID)) {
                mContentValues.put(VideoUrlColumns._ID, item._id);
            }
            if (saveColumns.contains(VideoUrlColumns.VIDEO_FORMAT)) {
                mContentValues.put(VideoUrlColumns.VIDEO_FORMAT, item.videoFormat);
            }
            if (saveColumns.contains(VideoUrlColumns.VIDEO_URL)) {
                mContentValues.put(VideoUrlColumns.VIDEO_URL, item.videoUrl);
            }
            if (saveColumns.contains(VideoUrlColumns.LOCALE)) {
                mContentValues.put(VideoUrlColumns.LOCALE, item.locale);
            }
            if (saveColumns.contains(VideoUrlColumns.TITLE)) {
                mContentValues.put(VideoUrlColumns.TITLE, item.title);
            }
            if (saveColumns.contains(VideoUrlColumns.PREVIEW_IMAGE_URL)) {
                mContentValues.put(VideoUrlColumns.PREVIEW_IMAGE_URL, item.preview_image_url);
            }
        }
    }

    private void setValues(VideoUrl item) {
        // A zero _id marks an unsaved model, so the id column is left out and the provider assigns
        // one on insert.
        if (item._id != 0) {
            mContentValues.put(VideoUrlColumns._ID, item._id);
        }
        mContentValues.put(VideoUrlColumns.VIDEO_FORMAT, item.videoFormat);
        mContentValues.put(VideoUrlColumns.VIDEO_URL, item.videoUrl);
        mContentValues.put(VideoUrlColumns.LOCALE, item.locale);
        mContentValues.put(VideoUrlColumns.TITLE, item.title);
        mContentValues.put(VideoUrlColumns.PREVIEW_IMAGE_URL, item.preview_image_url);
    }

    @Override
    public Uri uri() {
        return VideoUrlColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where           The selection to use (can be {@code null}).
     */
    public int update(ContentResolver contentResolver, VideoUrlSelection where) {
        // With a null where, both the selection and its arguments are null, so which rows change
        // is left to the provider. Returns the number of rows the resolver reports as updated.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where != null ? where.args() : null);
    }
    

    public VideoUrlContentValues putVideoFormat(String value) {
        mContentValues.put(VideoUrlColumns.VIDEO_FORMAT, value);
        return this;
    }

    /**
     * Stores an explicit SQL NULL. Simply not putting the column would instead leave it unchanged
     * on update.
     */
    public VideoUrlContentValues putVideoFormatNull() {
        mContentValues.putNull(VideoUrlColumns.VIDEO_FORMAT);
        return this;
    }
    
    
    public VideoUrlContentValues putVideoUrl(String value) {
        mContentValues.put(VideoUrlColumns.VIDEO_URL, value);
        return this;
    }

    public VideoUrlContentValues putVideoUrlNull() {
        mContentValues.putNull(VideoUrlColumns.VIDEO_URL);
        return this;
    }
    
    
    public VideoUrlContentValues putLocale(String value) {
        mContentValues.put(VideoUrlColumns.LOCALE, value);
        return this;
    }

    public VideoUrlContentValues putLocaleNull() {
        mContentValues.putNull(VideoUrlColumns.LOCALE);
        return this;
    }
    
    
    public VideoUrlContentValues putTitle(String value) {
        mContentValues.put(VideoUrlColumns.TITLE, value);
        return this;
    }

    public VideoUrlContentValues putTitleNull() {
        mContentValues.putNull(VideoUrlColumns.TITLE);
        return this;
    }
    
    
    public VideoUrlContentValues putPreview_image_url(String value) {
        mContentValues.put(VideoUrlColumns.PREVIEW_IMAGE_URL, value);
        return this;
    }

    public VideoUrlContentValues putPreview_image_urlNull() {
        mContentValues.putNull(VideoUrlColumns.PREVIEW_IMAGE_URL);
        return this;
    }
    

}

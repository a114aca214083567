/*
 * Builds a filter over the video URL table by adding equals, not-equals and like conditions on
 * fully qualified column names, through the AbstractSelection helpers. Each filter method returns
 * this, so calls can be chained before query. query passes uri(), sel() and args() to
 * ContentResolver.query and wraps the result in a VideoUrlCursor that keeps this selection.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

public class VideoUrlSelection extends AbstractSelection<VideoUrlSelection> {
    private String prefix = "";
    /**
     * Stays null until setTableName is called; getTableName then falls back to the prefix plus
     * "video_url.".
     */
    private String tableName;

    private Uri uri = VideoUrlColumns.CONTENT_URI;

    private LiveStreamSelection live_streamSelection;

    public VideoUrlSelection(){}

    public VideoUrlSelection(String prefix){
        this.prefix = prefix;
    }

    /**
     * Copies the prefix, table name and a new LiveStreamSelection built from the source's one. The
     * uri is not copied, so the copy queries VideoUrlColumns.CONTENT_URI.
     */
    public VideoUrlSelection(VideoUrlSelection selection){
        super(selection);
        this.prefix = selection.prefix;
        this.tableName = selection.tableName;
        if(selection.live_streamSelection != null){
            this.live_streamSelection = new LiveStreamSelection(selection.live_streamSelection);
        }
    }

    /**
     * The table name used as column qualifier in local queries
     */
    public VideoUrlSelection setTableName(String name){
        // The dot is added here, so setTableName("v") makes later filters use "v._id". The
        // qualifier is read when each filter is added, so conditions added before this call keep
        // the old one.
        this.tableName = name + ".";
        return this;
    }

    private String getTableName(){
        // With prefix "x_" and no table name set, a column comes out as "x_video_url.title".
        return this.tableName == null ? prefix + "video_url." : this.tableName;
    }

    public VideoUrlSelection setUri(Uri uri){
        this.uri = uri;
        return this;
    }

    /**
     * The uri of the content provider. Can be overridden by the setter.
     */
    @Override
    public Uri uri(){
        return this.uri;
    }

    /**
     * @param projection A custom projection
     * @return A new cursor with the query results
     */
    public VideoUrlCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        Cursor crs = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        // ContentResolver.query can return null, for example when no provider serves the uri. That
        // null is passed on rather than wrapped.
        return crs == null ? null : new VideoUrlCursor(crs, this);
    }

    /**
     * @param projection A custom projection
     * @return A new cursor with the query results
     */
    public VideoUrlCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    /**
     * @return A new cursor with the query results
     */
    public VideoUrlCursor query(ContentResolver contentResolver) {
        // Uses the full column projection and a null sort order, which leaves the row order to the
        // provider.
        return query(contentResolver, VideoUrlColumns.FULL_PROJECTION, null);
    }


    /**
     * @param ids Primary key
     */
    @Override
    public VideoUrlSelection _id(long... ids){
        // toObjectArray turns the primitive long values into objects so that they fit the
        // object-based addEquals helper.
        addEquals(getTableName() + "_id", toObjectArray(ids));
        return this;
    }

    public VideoUrlSelection videoFormat(String... values){
        addEquals(getTableName() + "video_format", values);
        return this;
    }

    public VideoUrlSelection videoFormatNot(String... values){
        addNotEquals(getTableName() + "video_format", values);
        return this;
    }

    public VideoUrlSelection videoFormatLike(String... values){
        addLike(getTableName() + "video_format", values);
        return this;
    }

    public VideoUrlSelection videoUrl(String... values){
        addEquals(getTableName() + "video_url", values);
        return this;
    }

    public VideoUrlSelection videoUrlNot(String... values){
        addNotEquals(getTableName() + "video_url", values);
        return this;
    }

    public VideoUrlSelection videoUrlLike(String... values){
        addLike(getTableName() + "video_url", values);
        return this;
    }

    public VideoUrlSelection locale(String... values){
        addEquals(getTableName() + "locale", values);
        return this;
    }

    public VideoUrlSelection localeNot(String... values){
        addNotEquals(getTableName() + "locale", values);
        return this;
    }

    public VideoUrlSelection localeLike(String... values){
        addLike(getTableName() + "locale", values);
        return this;
    }

    public VideoUrlSelection title(String... values){
        addEquals(getTableName() + "title", values);
        return this;
    }

    public VideoUrlSelection titleNot(String... values){
        addNotEquals(getTableName() + "title", values);
        return this;
    }

    public VideoUrlSelection titleLike(String... values){
        addLike(getTableName() + "title", values);
        return this;
    }

    public VideoUrlSelection preview_image_url(String... values){
        addEquals(getTableName() + "preview_image_url", values);
        return this;
    }

    public VideoUrlSelection preview_image_urlNot(String... values){
        addNotEquals(getTableName() + "preview_image_url", values);
        return this;
    }

    public VideoUrlSelection preview_image_urlLike(String... values){
        addLike(getTableName() + "preview_image_url", values);
        return this;
    }
}

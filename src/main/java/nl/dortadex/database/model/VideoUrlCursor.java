/*
 * Maps rows of a wrapped Android Cursor into VideoUrl objects, reading each column by its name
 * with an optional prefix in front. The get variants position the cursor on one row and the getAll
 * variants walk every row, and both build each object through fromCursor. When depth is above
 * zero, get also loads the row's live stream through a nested LiveStreamSelection query.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

public class VideoUrlCursor extends AbstractCursor<VideoUrl>{
	
	public VideoUrlCursor(Cursor c) {
		super(c);
	}
	
	/**
	 * The prefix is put in front of every column name read here, so prefix "vu_" reads "vu_title"
	 * instead of "title".
	 */
	public VideoUrlCursor(Cursor c, String prefix){
		super(c);
		this.prefix = prefix;
	}
	
	
    public VideoUrlCursor (Cursor c, VideoUrlSelection selection) {
    	super(c);
    	this.selection = selection;
    }

	/**
	 * Field initializers run before the constructor body, so the prefix set in the two-argument
	 * constructor replaces this empty default.
	 */
	private String prefix = "";
	
	private VideoUrlSelection selection;

	/**
	 * Get the value of column videoFormat
	 */
	public String getVideoFormatVal() {
		String columnName = prefix + "video_format";
		return getStringOrNull(columnName);
	}
	
	/**
	 * Get the value of column videoUrl
	 */
	public String getVideoUrlVal() {
		String columnName = prefix + "video_url";
		return getStringOrNull(columnName);
	}
	
	/**
	 * Get the value of column locale
	 */
	public String getLocaleVal() {
		String columnName = prefix + "locale";
		return getStringOrNull(columnName);
	}
	
	/**
	 * Get the value of column title
	 */
	public String getTitleVal() {
		String columnName = prefix + "title";
		return getStringOrNull(columnName);
	}
	
	/**
	 * Get the value of column preview_image_url
	 */
	public String getPreview_image_urlVal() {
		String columnName = prefix + "preview_image_url";
		return getStringOrNull(columnName);
	}

	public VideoUrl get() {
		// Depth 0 skips the live stream query, so passing a null resolver is fine here.
		return get(null, getPosition(), false, 0);
	}


    public VideoUrl get(ContentResolver resolver, int position){
        return get(resolver, position, 1);
    }


    public VideoUrl get(ContentResolver resolver, int position, int depth) {
        return get(resolver, position, false, depth);
    }


	/**
	 * Returns null when the position cannot be reached or the row's _id is 0, and still closes the
	 * wrapped cursor when close is true. The nested live stream cursor is read at position 0 and
	 * closed straight away.
	 */
	public VideoUrl get(ContentResolver resolver, int position, boolean close, int depth){
		VideoUrl r = null;
		final Cursor wrappedCursor = this.getWrappedCursor();
		if(wrappedCursor.moveToPosition(position)){
			r = fromCursor();	
            if(depth > 0 && r != null){
                // A row whose _id is 0 leaves r null here, so the live stream is loaded only for a real row.
                r.live_stream = new LiveStreamSelection().video(r._id).query(resolver).get(null, 0, true, 0);
            }
		}
		if(close){
			wrappedCursor.close();
		}
		return r;
	}

	public ArrayList<VideoUrl> getAll(){
		return getAll(null, false, 0);
	}

    public ArrayList<VideoUrl> getAll(ContentResolver resolver, boolean close) {
        return getAll(resolver, close, 1);
    }
	
	public ArrayList<VideoUrl> getAll(ContentResolver resolver, boolean close, int depth){
		Cursor wrappedCursor = this.getWrappedCursor();
		// The list is sized to the row count, and an empty cursor fails moveToFirst, so an empty
		// list comes back.
		final ArrayList<VideoUrl> items = new ArrayList<VideoUrl>(wrappedCursor.getCount());
		if(wrappedCursor.moveToFirst()){
			do{
				VideoUrl r = fromCursor();
				// A row whose _id is 0 makes fromCursor return null, and that null is still added
				// to the list.
				items.add(r);
			}
			while(wrappedCursor.moveToNext());
		}
		if(close){
			wrappedCursor.close();
		}
		return items;
	}
	
	private VideoUrl fromCursor() {
		VideoUrl r = new VideoUrl();
		// Returns null as soon as _id is 0, before any other column is read.
		r._id = getLongOrNull(prefix + "_id");
		if(r._id == 0){
			return null;
		}
		
		r.videoFormat = getStringOrNull(prefix + "video_format");
		
		r.videoUrl = getStringOrNull(prefix + "video_url");
		
		r.locale = getStringOrNull(prefix + "locale");
		
		r.title = getStringOrNull(prefix + "title");
		
		r.preview_image_url = getStringOrNull(prefix + "preview_image_url");
		
		
		return r;
	}
}

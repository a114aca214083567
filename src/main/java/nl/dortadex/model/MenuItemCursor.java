package nl.dortadex.model;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;

import nl.fenralix.datalayerlib.database.base.AbstractCursor;

/**
 * Wraps a cursor and maps its rows to MenuItem objects; prefix is put before each column name so
 * joined queries with aliased columns can be read.
 */
public class MenuItemCursor extends AbstractCursor<MenuItem> {
	private String prefix = "";
    private MenuItemSelection selection;

	public MenuItemCursor(Cursor cursor) {
			super(cursor);
	}

	public MenuItemCursor(Cursor cursor, String prefix){
		super(cursor);
		this.prefix = prefix;
	}

	public MenuItemCursor(Cursor cursor, MenuItemSelection selection){
		super(cursor);
		this.selection = selection;
	}

    /**
     * Getter for the type:Type of the current row, may be null
     */
    public MenuItemSkeleton.Type getTypeVal(){
        String key = prefix + "type";
		String val = getStringOrNull(key);
		// valueOf throws IllegalArgumentException if the stored name matches no Type constant.
		return val == null ? null : MenuItemSkeleton.Type.valueOf(val);
    }

    /**
     * Getter for the active:Active of the current row
     */
    public boolean getActiveVal(){
        String key = prefix + "active";
		return getBooleanOrNull(key);
    }

    /**
     * Getter for the sortOrder:SortOrder of the current row
     */
    public int getSortOrderVal(){
        String key = prefix + "sort_order";
		return getIntOrNull(key);
    }

    /**
     * Getter for the itemTitle:ItemTitle of the current row
     */
    public String getItemTitleVal(){
        String key = prefix + "item_title";
		return getStringOrNull(key);
    }

    /**
     * Getter for the draggable:Draggable of the current row
     */
    public boolean getDraggableVal(){
        String key = prefix + "draggable";
		return getBooleanOrNull(key);
    }

	/**
	 * Getter for the menu_type:menu_type of the current row
	 */
	public int getMenuTypeVal(){
		String key = prefix + "menu_type";
		return getIntOrNull(key);
	}

    /**
     * Just a wrapper for get(null, getPosition(), false, 0)
     */
    public MenuItem get() {
        // Reads the current position without closing the cursor; the recursion depth of 0 is
        // passed on but never read below.
        return get(null,getPosition(),false,0);
    }

    /**
     * Convenience-method for retrieving the current cursor position as an object
     *
     * @param context an optional content resolver
     * @param position the position to retrieve the item from
     * @return new instance of the class pointed at the idx position
     */
    public MenuItem get(ContentResolver context, int position) {
        return get(context, position,1);
    }

    /**
     * Convenience-method for retrieving the current cursor position as an object
     *
     * @param context an optional content resolver
     * @param position the position to retrieve the item from
     * @return new instance of the class pointed at the idx position
     */
    public MenuItem get(ContentResolver context, int position, int recursionDepth) {
        return get(context, position,false, recursionDepth);
    }

    /**
     * Convenience-method for retrieving the current cursor position as an object
     *
	 * @param close: Delegation of closing cursor - true causes closing
     * @param context an optional content resolver
     * @param position the position to retrieve the item from
     * @return new instance of the class pointed at the idx position
     */
    public MenuItem get(ContentResolver context, int position, boolean close, int recursionDepth) {
        // A position the cursor cannot move to yields null, not an exception; with close set the
        // cursor is closed either way.
        Cursor c = getWrappedCursor();
        MenuItem ret = null;
        if (c.moveToPosition(position)) ret = fromCursor();
		if (close) c.close();
		return ret;
    }


	/**
	 * Convenience method for retrieving all items as ArrayList of MenuItem
	 *
	 * @return ArrayList of MenuItem
	 */
	public ArrayList<MenuItem> getAll() {
		return getAll(null, false, 0);
	}

	/**
	 * Convenience method for retrieving all items as ArrayList of MenuItem
	 * @param context: an optional content resolver
	 * @param close: Delegation of closing cursor - true causes closing
	 * @return ArrayList of MenuItem
	 */
    public ArrayList<MenuItem> getAll(ContentResolver context, boolean close) {
        return getAll(context, close,1);
    }

	public ArrayList<MenuItem> getAll(ContentResolver context, boolean close, int recursionDepth) {
		Cursor c = getWrappedCursor();
		// Sized from the row count; an empty cursor gives an empty list, never null.
		ArrayList<MenuItem> ret = new ArrayList<MenuItem>(c.getCount());
		if (c.moveToFirst()) do {
			// fromCursor returns null for rows whose _id reads as 0, so the list may hold null
			// entries.
			MenuItem item = fromCursor();
        	ret.add(item);
		} while (c.moveToNext());
        if (close) c.close();
		return ret;
	}

    private MenuItem fromCursor(){
        MenuItem item = new MenuItem();
        // A missing or 0 _id marks the row as empty, for instance a join with no match, and the
        // whole item becomes null.
        item._id = getLongOrNull(prefix + "_id");
        if (item._id != 0 ){
			String val = null;
			val = getStringOrNull(prefix + "type");
			// A null type column leaves item.type at its default of null.
			if (val != null) item.type = (MenuItemSkeleton.Type.valueOf(val));
			item.active = getBooleanOrNull(prefix + "active");
			item.sortOrder = getIntOrNull(prefix + "sort_order");
			item.itemTitle = getStringOrNull(prefix + "item_title");
			item.draggable = getBooleanOrNull(prefix + "draggable");
			item.menuType = getIntOrNull(prefix + "menu_type");
        } else item = null;
        return item;

    }
}

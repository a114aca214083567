package nl.dortadex.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

/**
 * Builds the column values for one menu_item row, keyed by the same column names the cursor and
 * selection classes read and filter on.
 */
public class MenuItemContentValues extends AbstractContentValues {
	public MenuItemContentValues() {
    }

    public MenuItemContentValues(MenuItem item) {
		setValues(item);
	}

	/**
	 * A null projection writes every column; otherwise only the listed columns are written, so
	 * unlisted columns keep their stored value on update.
	 */
	public MenuItemContentValues(MenuItem item, List<String> projection){
		if (null == projection){
			setValues(item);
		} else {
			// An _id of 0 counts as unset and is left out, so the store can assign the key on
			// insert.
			if (item._id != 0L && projection.contains("_id"))
					mContentValues.put("_id", item._id);
			if (projection.contains("type"))
					if (null != item.type)
						mContentValues.put("type", item.type.name());
					else
						mContentValues.putNull("type");
			if (projection.contains("active"))
					mContentValues.put("active", item.active);
			if (projection.contains("sort_order"))
					mContentValues.put("sort_order", item.sortOrder);
			if (projection.contains("item_title"))
				mContentValues.put("item_title", item.itemTitle);
			if (projection.contains("draggable"))
				mContentValues.put("draggable", item.draggable);
			if (projection.contains("menu_type"))
				mContentValues.put("menu_type", item.menuType);
		}
	}

	/**
	 * Writes every column; only _id is skipped, and only when it is 0.
	 */
	private void setValues(MenuItem item){
		if (item._id != 0L)
			mContentValues.put("_id", item._id);
		// The enum is stored by name, so renaming a Type constant breaks reading rows already
		// stored under the old name.
		if (null != item.type)
			mContentValues.put("type", item.type.name());
		else
			mContentValues.putNull("type");
		mContentValues.put("active", item.active);
		mContentValues.put("sort_order", item.sortOrder);
		mContentValues.put("item_title", item.itemTitle);
		mContentValues.put("draggable", item.draggable);
		mContentValues.put("menu_type", item.menuType);
	}

	/**
	 * Returns the content-provider-style URI for this table
	 */
    @Override
    public Uri uri() {
		return MenuItemColumns.CONTENT_URI;
	}

	/**
	 * Updates row(s) in the database
	 * @param contentResolver the resolver to run the update on
	 * @param selection an optional MenuItemSelection
	 * @return Number of items updated
	 */
	public int update(ContentResolver contentResolver, MenuItemSelection selection) {
		// A null selection passes a null where clause and null args, which targets every row
		// behind the URI.
		return contentResolver.update(uri(), values(), selection == null ? null : selection.sel(), selection != null ? selection.args() : null);
	}

	/**
	 *
	 * @param value Item type, stored by its name; may be null
	 * @return Modified class
	 */
	public MenuItemContentValues putType(MenuItemSkeleton.Type value) {
		if (value == null) {
			mContentValues.putNull("type");
		} else {
        mContentValues.put("type", value.name());
		}
		return this;
	}

	public MenuItemContentValues putTypeNull() {
		mContentValues.putNull("type");
		return this;
	}

	/**
	 *
	 * @param value New value for active toggle;
	 * @return Modified class
	 */
	public MenuItemContentValues putActive(boolean value) {
        mContentValues.put("active", value);
		return this;
	}

	public MenuItemContentValues putActiveNull() {
		mContentValues.putNull("active");
		return this;
	}

	/**
	 *
	 * @param value New OrderIndex for this MenuItem
	 * @return Modified class
	 */
	public MenuItemContentValues putSortOrder(int value) {
        mContentValues.put("sort_order", value);
		return this;
	}

	public MenuItemContentValues putSortOrderNull() {
		mContentValues.putNull("sort_order");
		return this;
	}

	/**
	 *
	 * @param value New title for this MenuItem
	 * @return Modified class
	 */
	public MenuItemContentValues putItemTitle(String value) {
        mContentValues.put("item_title", value);
		return this;
	}

	public MenuItemContentValues putItemTitleNull() {
		mContentValues.putNull("item_title");
		return this;
	}

	/**
	 *
	 * @param value to set value of draggable
	 * @return Modified class
	 */
	public MenuItemContentValues putDraggable(boolean value) {
        mContentValues.put("draggable", value);
		return this;
	}

	public MenuItemContentValues putDraggableNull() {
		mContentValues.putNull("draggable");
		return this;
	}

	/**
	 *
	 * @param value to set value of menu type
	 * @return Modified class
	 */
	public MenuItemContentValues putMenuType(int value) {
		mContentValues.put("menu_type", value);
		return this;
	}

	public MenuItemContentValues putMenuTypeNull() {
		mContentValues.putNull("menu_type");
		return this;
	}


}

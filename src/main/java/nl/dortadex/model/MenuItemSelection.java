package nl.dortadex.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

/**
 * Builds where clauses on menu_item columns; every column name is qualified by getTableName() so
 * filters still resolve in joined queries.
 */
public class MenuItemSelection extends AbstractSelection<MenuItemSelection>{
	private String prefix = "";
	private Uri uri = MenuItemColumns.CONTENT_URI;
	private String tableName;

	public MenuItemSelection() {
	}

	public MenuItemSelection(String prefix) {
		this.prefix = prefix;
	}


	/**
	 * The URI is not copied, so the copy falls back to MenuItemColumns.CONTENT_URI even if setUri
	 * was called on the original.
	 */
	public MenuItemSelection(MenuItemSelection sel){
		super(sel);
		this.prefix = sel.prefix;
		this.tableName = sel.tableName;
	}

	public MenuItemSelection setTableName(String tableName){
		// The dot is appended here, so callers pass the bare table or alias name, such as "m" to
		// get "m._id".
		this.tableName = tableName + ".";
		return this;
	}


	private String getTableName(){
		// Without an explicit table name, prefix + "menu_item." is used, e.g. prefix "p_" gives
		// "p_menu_item.type".
		return this.tableName == null ? prefix + "menu_item." : this.tableName;
	}

	public MenuItemSelection setUri(Uri uri){
		this.uri = uri;
		return this;
	}

	@Override
	public Uri uri() {
		return uri;
	}

	/**
	 * Run query on Resolver
	 * @param resolver: The Content Resolver for the Application
	 * @param projection: Projection for query
	 * @param orderBy: orderBy for query
	 * @return MenuItemCursor with bound Selection
	 */
    public MenuItemCursor query(ContentResolver resolver, String[] projection, String orderBy){
		Cursor c = resolver.query(uri(), projection, sel(), args(), orderBy);
		// A null result from the resolver gives null, not an empty cursor; the returned cursor
		// keeps a reference to this selection.
		return c == null ? null : new MenuItemCursor(c, this);
	}
	/**
	 * Run query on Resolver
	 * @param resolver: The Content Resolver for the Application
	 * @param projection: Projection for query
	 * @return MenuItemCursor with bound Selection
	 */
    public MenuItemCursor query(ContentResolver resolver, String[] projection){
		return query(resolver, projection, null);
	}
	/**
	 * Run query on Resolver
	 * @param resolver: The Content Resolver for the Application
	 * @return MenuItemCursor with bound Selection
	 */
	public MenuItemCursor query(ContentResolver resolver){
		return query(resolver, MenuItemColumns.FULL_PROJECTION, null);
	}

	@Override
	public MenuItemSelection _id(long... value) {
		addEquals(getTableName() + "_id", toObjectArray(value));
		return this;
	}

	public MenuItemSelection type(MenuItemSkeleton.Type... value) {
		// Convert it to an enumeration-string representation
		String[] val = new String[value.length];
		for (int i = 0; i < value.length; i++)  val[i] = value[i].name();
		addEquals(getTableName() + "type", val);
		return this;
	}

	public MenuItemSelection typeNot(MenuItemSkeleton.Type... value) {
		// Convert it to an enumeration-string representation
		String[] val = new String[value.length];
		for (int i = 0; i < value.length; i++)  val[i] = value[i].name();
		addNotEquals(getTableName() + "type", val);
		return this;
	}

    public MenuItemSelection typeLike(MenuItemSkeleton.Type... value) {
        // Convert it to an enumeration-string representation
        String[] val = new String[value.length];
        // LIKE on the plain names matches exactly unless the names hold wildcard characters.
        for (int i = 0; i < value.length; i++)  val[i] = value[i].name();
        addLike(getTableName() + "type", val);
        return this;
    }

	public MenuItemSelection active(boolean... value) {
		addEquals(getTableName() + "active", toObjectArray(value));
		return this;
	}

	public MenuItemSelection activeNot(boolean... value) {
		addNotEquals(getTableName() + "active", toObjectArray(value));
		return this;
	}

	public MenuItemSelection sortOrder(int... value) {
		addEquals(getTableName() + "sort_order", toObjectArray(value));
		return this;
	}

	public MenuItemSelection sortOrderNot(int... value) {
		addNotEquals(getTableName() + "sort_order", toObjectArray(value));
		return this;
	}

	public MenuItemSelection itemTitle(String... value) {
		addEquals(getTableName() + "item_title", value);
		return this;
	}

	public MenuItemSelection itemTitleNot(String... value) {
		addNotEquals(getTableName() + "item_title", value);
		return this;
	}

	public MenuItemSelection itemTitleLike(String... value) {
		addLike(getTableName() + "item_title", value);
		return this;
	}

	public MenuItemSelection draggable(boolean... value) {
		addEquals(getTableName() + "draggable", toObjectArray(value));
		return this;
	}

	public MenuItemSelection draggableNot(boolean... value) {
		addNotEquals(getTableName() + "draggable", toObjectArray(value));
		return this;
	}

	public MenuItemSelection menuType(int... value) {
		addEquals(getTableName() + "menu_type", toObjectArray(value));
		return this;
	}

	public MenuItemSelection menuTypeNot(int... value) {
		addNotEquals(getTableName() + "menu_type", toObjectArray(value));
		return this;
	}

}

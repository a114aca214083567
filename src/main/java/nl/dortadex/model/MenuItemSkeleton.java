package nl.dortadex.model;

import nl.dortadex.helper.TagHelper;
import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Table;

@Table
public class MenuItemSkeleton extends AbstractSkeleton{
	/**
	 * Draggable items come first, then active ones, then ascending sort_order within each group.
	 */
	public static final String ORDER = "draggable DESC,active DESC,sort_order ASC";

    public enum MenuType{
        DRAGGABLE,CLUBINFO,FIXED
    }

	/**
	 * Each constant carries a tag that TagHelper resolves to a display title; the constant name
	 * itself is what gets stored in the type column.
	 */
	public enum Type{
		FACEBOOK("menu_facebook"),
		MATCHDAY("menu_matchday"),
		MATCH_LIST("menu_games"),
		NEWS("menu_news"),
		PHOTO_REPORT("menu_photostory"),
		PLAY_ROUND("menu_playing_round_nr"),
		SOCIAL_FEED("title_social"),
		STANDINGS("menu_standings"),
		TEAM("menu_team"),
		ABOUT("menu_about"),
        CLUBINFO("menu_clubinfo"),
		PUSH("menu_push_messages"),
		UNDEFINED("<UNKNOWN>");

		private String tag;

		Type(String tag){
			this.tag = tag;
		}

		public String getTitle(){
			return TagHelper.getString(tag);
		}

		public String getTitle(String amount){
			return TagHelper.getString(tag, amount);
		}
	}

	@Column(searchable=true) public Type type;
	@Column(searchable=true) public boolean active;
	@Column(searchable=true) public int sortOrder;
	@Column public String itemTitle;
	/**
	 * New items are draggable unless set otherwise; the cursor overwrites this with the stored
	 * value.
	 */
	@Column public boolean draggable=true;
    /**
     * Stored as the ordinal of MenuType: 0 is DRAGGABLE, 1 is CLUBINFO and 2 is FIXED.
     */
    @Column(defaultValue = "0") public int menuType;

	/**
	 * Getter for the type:Type of this skeleton
	 * @return the item type, may be null
	 */
	public Type getType() {
		return type;
	}

    public MenuType getMenuType(){
        // Relies on the ordinal order of MenuType, so reordering its constants changes the meaning
        // of stored rows; values outside 0 to 2 throw ArrayIndexOutOfBoundsException.
        return MenuType.values()[this.menuType];
    }

	/**
	 * Setter for the type:Type of this skeleton
	 * @param type the item type
	 */
	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * Getter for the active:Active of this skeleton
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Setter for the active:Active of this skeleton
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Getter for the draggable:Draggable of this skeleton
	 */
	public boolean isDraggable() {
		return draggable;
	}

	/**
	 * Setter for the draggable:Draggable of this skeleton
	 */
	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}
	/**
	 * Getter for the sortOrder:SortOrder of this skeleton
	 */
	public int getSortOrder() {
		return sortOrder;
	}

	/**
	 * Setter for the sortOrder:SortOrder of this skeleton
	 */
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}








}

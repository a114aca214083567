/*
 * Describes a menu page record for the data layer library. `@Table` marks the class as a table and
 * each `@Column` field becomes a column, with plain getters and setters around the public fields.
 */
package nl.dortadex.database.model;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Table;

/**
 * Class which represents a Page
 */
@Table
public class ClubPageSkeleton extends AbstractSkeleton {

    @Column(searchable = true)
    public String menuTitle;

    @Column
    public String pageTitle;

    @Column
    public String pageUrl;

    @Column
    public String openType;

    @Column
    public int sortOrder;

    /**
     * These are the expected values of `openType`, but `setOpenType` does not check them, so any
     * string is stored as given.
     */
    public static final String OPEN_TYPE_EXTERNAL   = "external";
    public static final String OPEN_TYPE_INTERNAL   = "internal";

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}

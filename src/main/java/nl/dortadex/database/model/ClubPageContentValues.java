/*
 * Turns a ClubPage into ContentValues for the club_page table, either for every column or only for
 * a listed subset. These values are used by the batch operations in ClubPage. Fluent put methods
 * fill values by hand, and update applies them to rows chosen by a ClubPageSelection.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.List;

import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

public class ClubPageContentValues extends AbstractContentValues {

    public ClubPageContentValues() {
        // Empty constructor
    }

    public ClubPageContentValues(ClubPage item) {
        this.setValues(item);
    }

    /**
     * A null list behaves like the one-argument constructor; otherwise each column is written only
     * if named. A named String column with a null field is written as null. Example:
     * ["menu_title"] yields just menu_title.
     */
    public ClubPageContentValues(ClubPage item, List<String> sqlColumns) {
        if ( sqlColumns == null ) {
            this.setValues(item);
        } else {
            // _id is left out when 0, so an insert lets the provider assign the id.
            if ( item._id != 0 && sqlColumns.contains(ClubPageColumns._ID) ) {
                mContentValues.put(ClubPageColumns._ID, item._id);
            }
            if (sqlColumns.contains(ClubPageColumns.CLUB_INFO__ID)) {
                // The stored id is taken from the loaded clubInfo object, not from clubInfoDbId. A
                // page whose club info is not loaded or not yet saved writes null here.
                if (item.clubInfo != null && item.clubInfo._id != 0) {
                    mContentValues.put(ClubPageColumns.CLUB_INFO__ID, item.clubInfo._id);
                } else {
                    mContentValues.putNull(ClubPageColumns.CLUB_INFO__ID);
                }
            }
            if (sqlColumns.contains(ClubPageColumns.MENU_TITLE)) {
                mContentValues.put(ClubPageColumns.MENU_TITLE, item.menuTitle);
            }
            if (sqlColumns.contains(ClubPageColumns.PAGE_TITLE)) {
                mContentValues.put(ClubPageColumns.PAGE_TITLE, item.pageTitle);
            }
            if (sqlColumns.contains(ClubPageColumns.PAGE_URL)) {
                mContentValues.put(ClubPageColumns.PAGE_URL, item.pageUrl);
            }
            if (sqlColumns.contains(ClubPageColumns.OPEN_TYPE)) {
                mContentValues.put(ClubPageColumns.OPEN_TYPE, item.openType);
            }
            if (sqlColumns.contains(ClubPageColumns.SORT_ORDER)) {
                mContentValues.put(ClubPageColumns.SORT_ORDER, item.sortOrder);
            }
        }
    }

    /**
     * Writes all seven columns except _id when it is 0. CLUB_INFO__ID follows the same clubInfo
     * rule as the subset constructor.
     */
    private void setValues(ClubPage item) {
        if ( item._id != 0 ) {
            mContentValues.put(ClubPageColumns._ID, item._id);
        }
        if (item.clubInfo != null && item.clubInfo._id != 0) {
            mContentValues.put(ClubPageColumns.CLUB_INFO__ID, item.clubInfo._id);
        } else {
            mContentValues.putNull(ClubPageColumns.CLUB_INFO__ID);
        }
        mContentValues.put(ClubPageColumns.MENU_TITLE, item.menuTitle);
        mContentValues.put(ClubPageColumns.PAGE_TITLE, item.pageTitle);
        mContentValues.put(ClubPageColumns.PAGE_URL, item.pageUrl);
        mContentValues.put(ClubPageColumns.OPEN_TYPE, item.openType);
        mContentValues.put(ClubPageColumns.SORT_ORDER, item.sortOrder);
    }

    @Override
    public Uri uri() {
        return ClubPageColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where The selection to use (can be {@code null}).
     * @return The number of rows updated.
     */
    public int update(ContentResolver contentResolver, @Nullable ClubPageSelection where) {
        // A null where passes a null selection and null arguments to the provider.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
    }
    
    public ClubPageContentValues putClubInfo(ClubInfo value) {
        // Reads value._id directly, so value must not be null; an unsaved club info gives 0.
        mContentValues.put(ClubPageColumns.CLUB_INFO__ID, value._id);
        return this;
    }

    public ClubPageContentValues putClubInfoNull() {
        mContentValues.putNull(ClubPageColumns.CLUB_INFO__ID);
        return this;
    }

    public ClubPageContentValues putMenuTitle(@Nullable String value) {
        mContentValues.put(ClubPageColumns.MENU_TITLE, value);
        return this;
    }

    public ClubPageContentValues putMenuTitleNull() {
        mContentValues.putNull(ClubPageColumns.MENU_TITLE);
        return this;
    }

    public ClubPageContentValues putPageTitle(@Nullable String value) {
        mContentValues.put(ClubPageColumns.PAGE_TITLE, value);
        return this;
    }

    public ClubPageContentValues putPageTitleNull() {
        mContentValues.putNull(ClubPageColumns.PAGE_TITLE);
        return this;
    }

    public ClubPageContentValues putPageUrl(@Nullable String value) {
        mContentValues.put(ClubPageColumns.PAGE_URL, value);
        return this;
    }

    public ClubPageContentValues putPageUrlNull() {
        mContentValues.putNull(ClubPageColumns.PAGE_URL);
        return this;
    }

    public ClubPageContentValues putOpenType(@Nullable String value) {
        mContentValues.put(ClubPageColumns.OPEN_TYPE, value);
        return this;
    }

    public ClubPageContentValues putOpenTypeNull() {
        mContentValues.putNull(ClubPageColumns.OPEN_TYPE);
        return this;
    }

    /**
     * Takes a primitive; putSortOrderNull is the way to store null.
     */
    public ClubPageContentValues putSortOrder(int value) {
        mContentValues.put(ClubPageColumns.SORT_ORDER, value);
        return this;
    }

    public ClubPageContentValues putSortOrderNull() {
        mContentValues.putNull(ClubPageColumns.SORT_ORDER);
        return this;
    }
}

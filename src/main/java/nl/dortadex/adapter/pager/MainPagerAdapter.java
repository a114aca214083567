/*
 * Supplies the main screen's swipe pages, one per menu item read from the content provider with
 * the draggable(true) selection, in ascending sort_order. The list is read once in the
 * constructor, so the page count and order stay fixed for the adapter's life. getItem maps each
 * item's type to a new fragment of the matching class. As a state pager adapter, it may destroy
 * fragments that leave view and call getItem again later to rebuild them.
 */
package nl.dortadex.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import nl.dortadex.activity.BaseActivity;
import nl.dortadex.fragment.FacebookFragment;
import nl.dortadex.fragment.MatchDayFragment;
import nl.dortadex.fragment.MatchListFragment;
import nl.dortadex.fragment.NewsListFragment;
import nl.dortadex.fragment.PhotoStoryFragment;
import nl.dortadex.fragment.PlayRoundFragment;
import nl.dortadex.fragment.SocialFeedFragment;
import nl.dortadex.fragment.StandingsFragment;
import nl.dortadex.fragment.TeamFragment;
import nl.dortadex.model.MenuItem;
import nl.dortadex.model.MenuItemColumns;
import nl.dortadex.model.MenuItemSelection;
import nl.dortadex.model.MenuItemSkeleton;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MenuItem> mMenuItems;

    public MainPagerAdapter(BaseActivity activity) {
        super(activity.getSupportFragmentManager());

        MenuItemSelection selection = new MenuItemSelection();
        selection.draggable(true);
        // Rows are ordered by sort_order, so position 0 is the item with the lowest sort_order.
        // getAll turns the query result into the list that getItem and getCount index.
        mMenuItems = selection.query(activity.getContentResolver(), MenuItemColumns.FULL_PROJECTION, "sort_order ASC")
                .getAll(activity.getContentResolver(), true);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions below getCount, which is this list's size, so the
        // lookup stays in range.
        MenuItem item = mMenuItems.get(position);
        MenuItemSkeleton.Type type = item.getType();

        Fragment fragment = null;
        switch (type) {
            case FACEBOOK:
                fragment = new FacebookFragment();
                break;
            case MATCHDAY:
                fragment = new MatchDayFragment();
                break;
            case MATCH_LIST:
                fragment = new MatchListFragment();
                break;
            case NEWS:
                fragment = new NewsListFragment();
                break;
            case PHOTO_REPORT:
                fragment = new PhotoStoryFragment();
                break;
            case PLAY_ROUND:
                fragment = new PlayRoundFragment();
                break;
            case SOCIAL_FEED:
                fragment = new SocialFeedFragment();
                break;
            case STANDINGS:
                fragment = new StandingsFragment();
                break;
            case TEAM:
                fragment = new TeamFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at the number of items read in the constructor, so later changes to
        // the menu table are not picked up.
        return mMenuItems.size();
    }

}

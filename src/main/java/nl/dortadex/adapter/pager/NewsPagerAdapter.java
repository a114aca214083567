/*
 * Feeds a pager with one detail page for each article in the given list, and rebuilds the pages
 * whenever the list is replaced.
 */
package nl.dortadex.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import nl.dortadex.database.model.Article;
import nl.dortadex.fragment.NewsDetailFragment;

/**
 * One page for each article, showing it in a NewsDetailFragment.
 */
public class NewsPagerAdapter extends FragmentStatePagerAdapter {
    private List<Article> mItems = new ArrayList<>();

    public NewsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(List<Article> items) {
        // The given list itself is kept and read on each call; it is not copied.
        mItems = items;
        notifyDataSetChanged();
    }

    public Article getObject(int position) {
        return mItems.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return NewsDetailFragment.getInstance(mItems.get(position));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged, so no
     * page keeps showing an article from the old list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

/*
 * Shows articles as pages the user can swipe through. onCreate reads the start position and builds
 * the adapter, onViewCreated attaches that adapter to the pager, and onActivityCreated starts
 * loader 0, which queries all articles with the newest first. When the load finishes, the adapter
 * receives the items and the pager jumps once to the start position. Selecting a page records the
 * shown article's id for getCurrentId, and getArticle returns the article at the current page.
 */
package nl.dortadex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import nl.dortadex.R;
import nl.dortadex.activity.BaseActivity;
import nl.dortadex.adapter.pager.NewsPagerAdapter;
import nl.dortadex.database.model.Article;
import nl.dortadex.database.model.ArticleColumns;
import nl.dortadex.database.model.ArticleLoader;
import nl.dortadex.database.model.ArticleSelection;

public class NewsPagerFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<ArticleLoader.Result>,
        ViewPager.OnPageChangeListener {

    @InjectView(R.id.pager)
    ViewPager pager;

    public static final String ARG_TYPE = "type";
    public static final String ARG_POSITION = "position";

    private int mInitialPosition;
    private NewsPagerAdapter mAdapter;
    private long mCurrentId;

    /**
     * Stores the start page index in the arguments; onCreate reads it back and uses 0 if it is
     * absent.
     */
    public static NewsPagerFragment getInstance(int position) {
        NewsPagerFragment fragment = new NewsPagerFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInitialPosition = getArguments().getInt(ARG_POSITION, 0);
        mAdapter = new NewsPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateViewWithLayout(inflater, container, null, R.layout.fragment_pager_news);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loader 0 lives only as long as the view, so destroying it here means no load result is
        // delivered to a detached pager, and a recreated view starts a fresh load in
        // onActivityCreated.
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager.addOnPageChangeListener(this);
        pager.setAdapter(mAdapter);
        pager.setOffscreenPageLimit(0);
    }

    @Override
    public Loader<ArticleLoader.Result> onCreateLoader(int id, Bundle args) {
        // The empty selection matches all articles, sorted by date descending, so page 0 is the
        // newest article.
        return new ArticleLoader(getActivity(), ArticleColumns.CONTENT_URI, ArticleColumns.FULL_PROJECTION, new ArticleSelection(), "date DESC", 0);
    }

    @Override
    public void onLoadFinished(Loader<ArticleLoader.Result> loader, ArticleLoader.Result data) {
        mAdapter.setItems(data.getItems());
        // After the first jump mInitialPosition becomes -1. With a start position of 3, only the
        // first result moves the pager to page 3, and later reloads leave the user's current page
        // alone.
        if (mInitialPosition >= 0) {
            pager.setCurrentItem(mInitialPosition, false);
            mInitialPosition = -1;
        }
    }

    @Override
    public void onLoaderReset(Loader<ArticleLoader.Result> loader) {
        // empty implementation
    }

    /**
     * Returns the adapter's item at the pager's current index, so it depends on the items
     * delivered by the loader.
     */
    public Article getArticle() {
        return mAdapter.getObject(pager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // mCurrentId updates only while the host activity, cast to BaseActivity, has a toolbar.
        // Otherwise it keeps its previous value, which is 0 before any update.
        if (((BaseActivity)getActivity()).getToolbar() != null) {
            mCurrentId = mAdapter.getObject(pager.getCurrentItem()).id;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public long getCurrentId() {
        return mCurrentId;
    }
}

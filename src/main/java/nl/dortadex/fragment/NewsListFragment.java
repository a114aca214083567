/*
 * Shows the news feed as a list that pages through articles stored in a content provider. A cursor
 * loader reads the stored articles newest first into the recycler adapter. Each network fetch
 * writes its results with BatchJob and then restarts the loader so the list redraws. onResume
 * forces a fetch, and scrolling to the end asks for the next page. mLoading and mLastNewsId stop
 * the same page from being requested twice.
 */
package nl.dortadex.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import nl.dortadex.App;
import nl.dortadex.R;
import nl.dortadex.activity.DetailActivity;
import nl.dortadex.adapter.recycler.CursorRecyclerAdapter;
import nl.dortadex.adapter.recycler.NewsRecyclerAdapter;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.helpers.BatchJob;
import nl.dortadex.database.model.Article;
import nl.dortadex.database.model.ArticleColumns;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.service.Refresh;
import nl.dortadex.view.EmptyRecyclerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class NewsListFragment extends HomeFragment implements LoaderManager.LoaderCallbacks<Cursor>, Callback<ArrayList<Article>> {

    NewsRecyclerAdapter mAdapter;
    @InjectView(R.id.recyclerview)
    EmptyRecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private boolean mLoading = false;
    /**
     * Scroll figures that onScrolled refreshes on each scroll event; each is only used inside that
     * callback.
     */
    int mPastVisiblesItems, mVisibleItemCount, mTotalItemCount, mLastVisibleItem;
    /**
     * Item id that last triggered a page request; 0 until the first such request.
     */
    private long mLastNewsId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mType = MenuItemSkeleton.Type.NEWS;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Loader 0 goes with the view because its callbacks use mAdapter and mRecyclerView.
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_news, MenuItemSkeleton.Type.NEWS);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getResources().getBoolean(R.bool.is_large_screen)) {
            // Large screens show three columns; other screens show one vertical list.
            mLayoutManager = new GridLayoutManager(getActivity(), 3);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        // Starts with a null cursor until onLoadFinished swaps one in.
        mAdapter = new NewsRecyclerAdapter(getActivity(), null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(ButterKnife.findById(view, android.R.id.empty));

        mAdapter.setOnClickListener(new CursorRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                DetailActivity.start(getActivity(), 7, mAdapter.getItemId(position));
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                mVisibleItemCount = mLayoutManager.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                // GridLayoutManager extends LinearLayoutManager, so for a grid both branches run
                // and produce the same values.
                if (mLayoutManager instanceof LinearLayoutManager) {
                    mPastVisiblesItems = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                    mLastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                }
                if (mLayoutManager instanceof GridLayoutManager) {

                    mPastVisiblesItems = ((GridLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                    mLastVisibleItem = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                }


                if (!mLoading) {
                    // The end is reached when the first visible position plus the visible count
                    // reaches the total, for example 15 + 5 >= 20.
                    if ((mVisibleItemCount + mPastVisiblesItems) >= mTotalItemCount) {
                        long lastId = mAdapter.getItemId(mLastVisibleItem);
                        // Requesting only for a new last id keeps repeated scroll events at the
                        // bottom from asking for the same page again; success clears mLoading.
                        if (mLastNewsId != lastId) {
                            mLoading = true;
                            mLastNewsId = lastId;
                            onRefresh(new Refresh(false));
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forced, so a fetch of the newest articles runs on each resume even if the fragment is
        // not visible.
        onRefresh(new Refresh(true));
    }

    @Subscribe
    public void onRefresh(Refresh refresh) {

        // A refresh that is not forced only runs while the fragment is visible to the user.
        if (getUserVisibleHint() || refresh.isForced()) {
            // initLoader reuses loader 0 if it already exists instead of creating it again.
            getLoaderManager().initLoader(0, null, this);
            // Requests 20 articles after mLastNewsId, or the newest 20 (id zero) when forced. Zero
            // is the starting value, which is never changed until the user scrolls to the bottom.
            Backend.getInstance(getActivity()).getWebservice().getNews(refresh.isForced() ? 0 : mLastNewsId, 20, this);
            if (refresh.isForced()) {
                // The loading indicator is shown only for forced refreshes, not for paging.
                mRecyclerView.setLoadingVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Returns the id of the newest stored article by date, or 0 when nothing is stored; the cursor
     * is closed even if the query throws.
     */
    private long getLastNewsId() {
        long id = 0;
        Cursor c = null;
        try {
            c = getActivity().getContentResolver().query(ArticleColumns.CONTENT_URI, null, null, null, "date" + " DESC");
            if (c.getCount() > 0) {
                c.moveToFirst();
                id = c.getLong(c.getColumnIndex("id"));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        Timber.e(id + "<<<<");
        return id;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // All columns of all stored articles, newest date first, which is the same order
        // getLastNewsId uses.
        CursorLoader cl = new CursorLoader(getActivity(), ArticleColumns.CONTENT_URI, null, null, null, "date" + " DESC");
        return cl;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // The indicator is hidden only once rows exist, so an empty store keeps a forced refresh's
        // spinner up until the fetch returns.
        if (data.getCount() > 0) {
            mRecyclerView.setLoadingVisibility(View.GONE);
        }
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // A null cursor stops the adapter from using the cursor the loader is about to release.
        mAdapter.swapCursor(null);
    }

    @Override
    public void success(ArrayList<Article> articles, Response response) {
        // Writes through the active activity's resolver, so storing still works when this fragment
        // is detached; the loader restarts only while attached.
        BatchJob.execute(App.getActiveActivity().getContentResolver(), articles, null);
        if (getActivity() != null) {
            getLoaderManager().restartLoader(0, null, this);
        }

        mRecyclerView.setLoadingVisibility(View.GONE);
        // Clears the guard so the next scroll to the end can request another page.
        mLoading = false;
    }


    @Override
    public void failure(RetrofitError error) {
        mRecyclerView.setLoadingVisibility(View.GONE);
        if (getActivity() != null) {

            String errorStr = "";
            if (error != null && error.getResponse() != null) {
                // The HTTP status is appended when there is a response, for example "Networkerror
                // 500"; without one the message ends after the space.
                errorStr = "" + error.getResponse().getStatus();
            }

            Toast.makeText(getActivity(), "Networkerror " + errorStr, Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A screen view is sent each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            track();
        }
    }

    public void track() {
        TrackingManager.sendView(3, "news");

    }
}

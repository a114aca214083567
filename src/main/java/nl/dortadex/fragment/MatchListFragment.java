/*
 * Lists matches from the content provider and keeps them up to date from the webservice. Loader 2
 * reads the rows where either the home or the away club id is 232, newest start time first, and
 * feeds the adapter. onRefresh starts that loader and calls getMatches. success writes the fetched
 * matches with BatchJob into a content resolver. autoPosition is shared by both result paths:
 * whichever first finds a relevant position scrolls there once. Tapping a row opens DetailActivity
 * for that match, and the screen view is tracked each time the page becomes visible.
 */
package nl.dortadex.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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
import nl.dortadex.adapter.recycler.BaseRecyclerAdapter;
import nl.dortadex.adapter.recycler.MatchListRecyclerAdapter;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.helpers.BatchJob;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.MatchColumns;
import nl.dortadex.database.model.MatchLoader;
import nl.dortadex.database.model.MatchSelection;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.service.Refresh;
import nl.dortadex.view.EmptyRecyclerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MatchListFragment extends HomeFragment implements Callback<ArrayList<Match>>, LoaderManager.LoaderCallbacks<MatchLoader.Result>, BaseRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "MatchListFragment";
    @InjectView(R.id.recyclerview)
    EmptyRecyclerView mRecyclerView;

    private MatchListRecyclerAdapter mAdapter;

    /**
     * Starts true and turns false after the first automatic scroll. Later loads then keep the
     * user's scroll position.
     */
    private boolean autoPosition = true;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mType = MenuItemSkeleton.Type.MATCH_LIST;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Passes the menu type as well as the layout, unlike the fragments that open a single
        // match.
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_match_list, MenuItemSkeleton.Type.MATCH_LIST);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new MatchListRecyclerAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(ButterKnife.findById(view, android.R.id.empty));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the loader that onRefresh starts under id 2.
        getLoaderManager().destroyLoader(2);
    }

    @Override
    public void onResume() {
        super.onResume();

        // load the matches
        onRefresh(new Refresh(true));
    }

    @Subscribe
    public void onRefresh(final Refresh refresh) {
        if (getUserVisibleHint() || refresh.isForced()) {
            // initLoader reuses a loader that already has id 2, so repeated refreshes do not stack
            // loaders.
            getLoaderManager().initLoader(2, null, this);

            Backend.getInstance(getActivity()).getWebservice().getMatches(this);

            if (refresh.isForced()) {
                mRecyclerView.setLoadingVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void success(final ArrayList<Match> matches, final Response response) {
        // Passes no callback. The list is filled by onLoadFinished, not by this method.
        BatchJob.execute(App.getActiveActivity().getContentResolver(), matches, null);
        mRecyclerView.setLoadingVisibility(View.GONE);

        Log.d(TAG, "autoPosition: " + autoPosition);

        // autoscroll to most relevant match
        if (autoPosition) {
            // When no position is found, autoPosition stays true and the next load tries again.
            final Integer position = mAdapter.getMostRelevantPosition();
            if (position != null) {
                Log.d(TAG, "Scrolling to position [" + position + "] of [" + mAdapter.getItemCount() + "].");
                mRecyclerView.scrollToPosition(position);

                autoPosition = false;
            }
        }
    }

    @Override
    public void failure(final RetrofitError error) {
        // Hidden before the attachment check, so the spinner stops even when no toast can be
        // shown.
        mRecyclerView.setLoadingVisibility(View.GONE);

        if (getActivity() != null) {
            String code = "";
            if (error != null && error.getResponse() != null) {
                code = String.valueOf(error.getResponse().getStatus());
            }
            Toast.makeText(getActivity(), "Networkerror " + code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Loader<MatchLoader.Result> onCreateLoader(final int id, final Bundle args) {
        // The rows are sorted by start_time_epoch descending, so the newest match comes first.
        return new MatchLoader(getActivity(), MatchColumns.CONTENT_URI, null, new MatchSelection().homeClubId(232L).or().awayClubId(232L), "start_time_epoch DESC", 0);
    }

    @Override
    public void onLoadFinished(final Loader<MatchLoader.Result> loader, final MatchLoader.Result data) {
        // Unlike the line-up fragment, this assumes getItems() is never null.
        mAdapter.setData(data.getItems());

        if (data.getItems().size() > 0) {
            mRecyclerView.setLoadingVisibility(View.GONE);
        }

        Log.d(TAG, "autoPosition: " + autoPosition);

        // autoscroll to most relevant match
        if (autoPosition) {
            final Integer position = mAdapter.getMostRelevantPosition();
            if (position != null) {
                Log.d(TAG, "Scrolling to position [" + position + "] of [" + mAdapter.getItemCount() + "].");
                mRecyclerView.scrollToPosition(position);

                autoPosition = false;
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader<MatchLoader.Result> loader) {
        // the loaded data is no longer valid
        mAdapter.clearData();
    }

    @Override
    public void onItemClick(final View view, int position, final Object item) {
        // The adapter must hand back Match objects, because the item is cast without a check.
        DetailActivity.start(getActivity(), 8, ((Match) item).getId());
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Tracks on every change to visible, for example each time the user pages back to this
        // tab.
        if (isVisibleToUser) {
            track();
        }
    }

    public void track() {
        // ga house keeping
        TrackingManager.sendView(3, "matches");
    }
}

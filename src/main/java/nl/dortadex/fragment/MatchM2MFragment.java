/*
 * Shows the minute-by-minute events of one match. The id comes from the arguments, and onCreate
 * loads the Match that the adapter, the loader query and the stored events all rely on. onRefresh
 * starts loader 4, which reads the events for mMatch._id with the highest sort_order first, and
 * fetches the events from the webservice. success links each event to the match and writes the
 * batch with BatchJob. The adapter only gets new items when onLoadFinished delivers rows.
 */
package nl.dortadex.fragment;

import android.content.ContentProviderResult;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

import nl.dortadex.R;
import nl.dortadex.adapter.recycler.MatchEventRecyclerAdapter;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.helpers.BatchJob;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.MatchEvent;
import nl.dortadex.database.model.MatchEventColumns;
import nl.dortadex.database.model.MatchEventLoader;
import nl.dortadex.database.model.MatchEventSelection;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.service.Refresh;
import nl.dortadex.view.EmptyRecyclerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MatchM2MFragment extends BaseFragment implements Callback<ArrayList<MatchEvent>>, LoaderManager.LoaderCallbacks<MatchEventLoader.Result> {

    /**
     * Key that newInstance writes and onCreate reads.
     */
    public static final String ARG_MATCH_ID = "match_id";

    /**
     * Build the fragment with this method, so onCreate finds the match id in its arguments.
     */
    public static MatchM2MFragment newInstance(long matchId) {
        final MatchM2MFragment fragment = new MatchM2MFragment();

        final Bundle args = new Bundle();
        args.putLong(ARG_MATCH_ID, matchId);
        fragment.setArguments(args);

        return fragment;
    }

    @InjectView(R.id.recyclerview)
    EmptyRecyclerView mRecyclerView;

    /**
     * Created in onViewCreated; its items are replaced only in onLoadFinished.
     */
    private MatchEventRecyclerAdapter mAdapter;

    /**
     * Must be non-null: onCreateLoader reads mMatch._id, and success attaches the match to each
     * event.
     */
    private Match mMatch;

    private long mMatchId;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMatchId = getArguments().getLong(ARG_MATCH_ID);

        // Runs before track(), which uses mMatch in its label.
        mMatch = Match.getById(getActivity().getContentResolver(), mMatchId);

        track();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_minute_to_minute);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new MatchEventRecyclerAdapter(getActivity(), mMatch);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(ButterKnife.findById(view, android.R.id.empty));
    }

    @Override
    public void onResume() {
        super.onResume();

        // load the match events
        onRefresh(new Refresh(true));
    }

    @Subscribe
    public void onRefresh(final Refresh refresh) {
        if (getUserVisibleHint() || refresh.isForced()) {
            // initLoader reuses an existing loader with id 4, so repeated refreshes keep one
            // loader.
            getLoaderManager().initLoader(4, null, this);

            // The result comes back through success or failure on this fragment.
            Backend.getInstance(getActivity()).getWebservice().getMatchEvents(mMatchId, this);

            if (refresh.isForced()) {
                mRecyclerView.setLoadingVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Released only when the fragment is destroyed, so the loader lives on when the view is
        // destroyed and rebuilt.
        getLoaderManager().destroyLoader(4);
    }

    @Override
    @DebugLog
    public void success(final ArrayList<MatchEvent> matchEvents, final Response response) {
        // If the fragment is detached the response is dropped and nothing is stored.
        if (getActivity() != null) {
            mRecyclerView.setLoadingVisibility(View.GONE);

            // The loader reads the events by their match, so they are saved with it.
            for (MatchEvent event : matchEvents) {
                event.match = mMatch;
            }
            // The write runs with a callback. done may fire after the view is gone, hence the
            // getView() check, and failure ignores write errors.
            BatchJob.execute(getActivity().getContentResolver(), matchEvents, new BatchJob.Callback() {
                @Override
                public void done(final ContentProviderResult[] result) {
                    // check view
                    if (MatchM2MFragment.this.getView() != null) {
                        // Redraws the current items only; new rows reach the adapter through
                        // onLoadFinished.
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void failure(final Exception error) {
                }
            });
        }
    }

    @Override
    public void failure(final RetrofitError error) {
        // Returns before touching any view, so a detached fragment shows no toast.
        if (getActivity() == null) {
            return;
        }
        mRecyclerView.setLoadingVisibility(View.GONE);

        String code = "";
        if (error != null && error.getResponse() != null) {
            code = String.valueOf(error.getResponse().getStatus());
        }
        Toast.makeText(getActivity(), "Networkerror " + code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Loader<MatchEventLoader.Result> onCreateLoader(final int id, final Bundle args) {
        // The events are selected by the stored match row's _id, not by mMatchId.
        return new MatchEventLoader(
                getActivity(),
                MatchEventColumns.CONTENT_URI,
                null,// projection
                new MatchEventSelection().match(mMatch._id),
                "sort_order DESC",//sort
                0);
    }

    @Override
    public void onLoadFinished(final Loader<MatchEventLoader.Result> loader, final MatchEventLoader.Result result) {
        // A null or empty result leaves the adapter as it was, and the spinner stays up until the
        // network callback hides it.
        if (result.getItems() != null) {
            if (result.getItems().size() > 0) {
                // remove spinner
                mRecyclerView.setLoadingVisibility(View.GONE);

                mAdapter.setItems(result.getItems());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader<MatchEventLoader.Result> loader) {
    }

    public void track() {
        // The view path is "matchday/<label>/min2min"; ids of zero or less are not tracked.
        if (mMatchId > 0) {
            // ga house keeping
            TrackingManager.sendView(3, "matchday/" + TrackingManager.getMatchLabel(mMatchId, mMatch) + "/min2min");
        }
    }
}

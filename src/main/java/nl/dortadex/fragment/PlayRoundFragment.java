/*
 * Lists the current round's matches from a local play-round table that is refreshed from the
 * webservice. onRefresh runs on resume and on Otto Refresh events; it starts loader 8 over the
 * play-round rows and requests the relevant round matches. On success the matches are stored, the
 * play-round table is emptied, and one row is written per match. onLoadFinished turns those rows
 * back into Match objects for the adapter. The loading indicator stays visible until rows arrive
 * or the request ends, and tapping a match involving club id 232 opens its detail screen.
 */
package nl.dortadex.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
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
import nl.dortadex.adapter.recycler.BaseRecyclerAdapter;
import nl.dortadex.adapter.recycler.PlayRoundRecyclerAdapter;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.helpers.BatchJob;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.PlayRoundMatch;
import nl.dortadex.database.model.PlayRoundMatchColumns;
import nl.dortadex.database.model.PlayRoundMatchLoader;
import nl.dortadex.database.model.PlayRoundMatchSelection;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.service.Refresh;
import nl.dortadex.view.EmptyRecyclerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlayRoundFragment extends HomeFragment
        implements Callback<ArrayList<Match>>, LoaderManager.LoaderCallbacks<PlayRoundMatchLoader.Result>, BaseRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "PlayRoundFragment";

    @InjectView(R.id.recyclerview) EmptyRecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private PlayRoundRecyclerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = MenuItemSkeleton.Type.PLAY_ROUND;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_playround, MenuItemSkeleton.Type.PLAY_ROUND);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter and layout manager are rebuilt with each new view, and this fragment handles
        // item taps through onItemClick.
        mAdapter = new PlayRoundRecyclerAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(ButterKnife.findById(view, android.R.id.empty));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A forced refresh loads and fetches even when this page is not the visible tab, and it
        // also shows the loading indicator.
        onRefresh(new Refresh(true));
    }

    @Subscribe
    public void onRefresh(Refresh refresh) {
        // Events that are not forced act only while the fragment is the visible page. initLoader
        // reuses loader 8 if it already exists, so repeated refreshes do not restart the query.
        if (getUserVisibleHint() || refresh.isForced()) {
            getLoaderManager().initLoader(8, null, this);
            Backend.getInstance(getActivity()).getWebservice().getRelevantRoundMatches(this);

            if (refresh.isForced()) {
                mRecyclerView.setLoadingVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getLoaderManager().destroyLoader(8);
    }

    @Override
    public void success(ArrayList<Match> matches, Response response) {
        // Matches are first written through BatchJob. Then every play-round row is deleted and the
        // table is refilled, so it mirrors this response, with each row dated by its match's
        // starting time to match the loader's date ASC order.
        BatchJob.execute(App.getActiveActivity().getContentResolver(), matches, null);

        new PlayRoundMatchSelection().delete(App.getActiveActivity().getContentResolver());

        for(Match match : matches) {
            PlayRoundMatch pr = new PlayRoundMatch();
            pr.setMatch(match);
            pr.setDate(match.getStartingTime());
            pr.save(App.getActiveActivity().getContentResolver());
        }

        mRecyclerView.setLoadingVisibility(View.GONE);
    }

    @Override
    public void failure(RetrofitError error) {
        // The indicator is hidden even when the fragment is detached, but the toast needs an
        // activity. The status stays blank when the error has no HTTP response, for example when
        // there is no connection, which gives the text "Networkerror ".
        mRecyclerView.setLoadingVisibility(View.GONE);

        if (getActivity() != null) {
            String status = "";
            if (error != null && error.getResponse() != null) {
                status = String.valueOf(error.getResponse().getStatus());
            }
            Toast.makeText(getActivity(), "Networkerror " + status, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Loader<PlayRoundMatchLoader.Result> onCreateLoader(int id, Bundle args) {
        // Loads all play-round rows with the earliest date first; the null projection selects the
        // default columns.
        return new PlayRoundMatchLoader(getActivity(), PlayRoundMatchColumns.CONTENT_URI, null, new PlayRoundMatchSelection(), "date ASC", 1);
    }

    @Override
    public void onLoadFinished(Loader<PlayRoundMatchLoader.Result> loader, PlayRoundMatchLoader.Result data) {
        // convert to Match objects
        ArrayList<Match> matches = new ArrayList<>();
        for(PlayRoundMatch pr : data.getItems()) {
            // Each row resolves its Match through the content resolver, so this makes one lookup
            // per row.
            matches.add(pr.getMatch(getActivity().getContentResolver()));
        }

        mAdapter.setData(matches);
        // Scrolls to the position the adapter reports for club id 232.
        int position = mAdapter.getPositionForTeam(232);
        mRecyclerView.scrollToPosition(position);

        // An empty result leaves the indicator unchanged, so after a forced refresh it keeps
        // showing until success or failure hides it.
        if (matches.size() > 0) {
            mRecyclerView.setLoadingVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<PlayRoundMatchLoader.Result> loader) {
        mAdapter.setData(new ArrayList<Match>());
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // The clicked object is cast to Match. Only matches with 232 as home or away club open
        // DetailActivity with 8 and the match id; taps on other matches do nothing.
        if ((((Match) object).homeClubId == 232) || (((Match) object).awayClubId == 232)) {
            DetailActivity.start(getActivity(), 8, (((Match) object).getId()));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends the view to tracking each time this page becomes visible to the user.
        if(isVisibleToUser){
            track();
        }
    }

    public void track() {
        TrackingManager.sendView(3, "game rounds");
    }
}

/*
 * Shows league standings by pairing two sources: a loader that reads stored standing rows into the
 * adapter, and a web call that fetches fresh standings and writes them to the content provider.
 * Each resume forces a refresh, and Refresh events reach onRefresh through the annotated
 * subscriber. The loading indicator is shown on a forced refresh and hidden when the fetch ends,
 * or once the loader returns at least one row. The adapter is created in onViewCreated, and the
 * later callbacks use it.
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
import nl.dortadex.adapter.recycler.StandingsRecyclerAdapter;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.helpers.BatchJob;
import nl.dortadex.database.model.Standing;
import nl.dortadex.database.model.StandingColumns;
import nl.dortadex.database.model.StandingLoader;
import nl.dortadex.database.model.StandingSelection;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.service.Refresh;
import nl.dortadex.view.EmptyRecyclerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment which displays the current standings for the team's league.
 */
public class StandingsFragment extends HomeFragment implements Callback<ArrayList<Standing>>,
        LoaderManager.LoaderCallbacks<StandingLoader.Result> {

    private static final String TAG = "StandingsFragment";

    private StandingsRecyclerAdapter mAdapter;

    @InjectView(R.id.recyclerview)
    EmptyRecyclerView mRecyclerView;

    public StandingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = MenuItemSkeleton.Type.STANDINGS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_standings, MenuItemSkeleton.Type.STANDINGS);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before the loader delivers data, because onLoadFinished and
        // onLoaderReset call it without a null check.
        mAdapter = new StandingsRecyclerAdapter(getActivity());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(ButterKnife.findById(view, android.R.id.empty));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passing a forced refresh means the visibility check in onRefresh is bypassed, so every
        // resume starts a fetch and shows the loading indicator.
        onRefresh(new Refresh(true));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Loader id 3 is the same id used by initLoader in onRefresh, so this tears down the
        // standings loader along with the view.
        getLoaderManager().destroyLoader(3);
    }

    public void success(ArrayList<Standing> standings, Response response) {

        // The response list is not shown directly; it is stored through BatchJob, and the screen
        // is filled by the loader reading the standings content URI.
        Log.e(TAG, "Successfully retrieved data");

        BatchJob.execute(App.getActiveActivity().getContentResolver(), standings, null);

        mRecyclerView.setLoadingVisibility(View.GONE);
    }

    public void failure(RetrofitError error) {

        // The indicator is hidden before the activity check, so this runs even when the fragment
        // has no activity.
        mRecyclerView.setLoadingVisibility(View.GONE);

        if (getActivity() != null) {
            // Cause stays empty when there is no HTTP response, giving "Networkerror " with a
            // trailing space; a 404 status gives "Networkerror 404".
            String cause = "";
            if (error != null && error.getResponse() != null) {
                cause = String.valueOf(error.getResponse().getStatus());
            }
            Toast.makeText(getActivity(), "Networkerror " + cause, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onRefresh(Refresh refresh) {

        // Only a visible fragment or a forced refresh fetches, so unforced refresh events for
        // fragments the user cannot see are ignored.
        if (getUserVisibleHint() || refresh.isForced()) {
            // Prepare the loader, either re-connect with an existing one, or start a new one.
            getLoaderManager().initLoader(3, null, this);

            // This fragment is the Retrofit callback, so the outcome arrives in success or
            // failure.
            Backend.getInstance(getActivity()).getWebservice().getStandings(this);

            // Unforced refreshes update quietly without showing the loading indicator.
            if (refresh.isForced()) {
                mRecyclerView.setLoadingVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Loader<StandingLoader.Result> onCreateLoader(int id, Bundle args) {
        // The loader queries the standing content URI with an empty selection; the result's items
        // become the adapter's data.
        return new StandingLoader(getActivity(), StandingColumns.CONTENT_URI, null, new StandingSelection(), null, 1);
    }

    @Override
    public void onLoadFinished(Loader<StandingLoader.Result> loader, StandingLoader.Result data) {
        mAdapter.setData(data.getItems());
        // While the stored list is empty the indicator stays up, so a fetch still in progress
        // keeps showing as loading rather than as an empty screen.
        if (data.getItems().size() > 0) {
            mRecyclerView.setLoadingVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<StandingLoader.Result> loader) {
        // Clearing the adapter drops its hold on the loader's data once that data becomes invalid.
        mAdapter.setData(null);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A screen view is reported only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) track();
    }

    public void track() {
        TrackingManager.sendView(3, "standings");
    }

}

/*
 * Shows the line-up of one match: a pitch view for each club, the two formation strings, and a
 * recycler list of players. The match id comes in through the arguments, and onCreate reads the
 * Match row before the view exists, so the adapter can get the club ids and the pitches the club
 * names. onResume forces a refresh that asks the webservice for formations, and success renders
 * the result. The loader callbacks render a stored Formation in the same way, using only the first
 * row.
 */
package nl.dortadex.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;

import nl.dortadex.R;
import nl.dortadex.adapter.recycler.LineupRecyclerAdapter;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.TeamFormation;
import nl.dortadex.database.model.Formation;
import nl.dortadex.database.model.FormationColumns;
import nl.dortadex.database.model.FormationLoader;
import nl.dortadex.database.model.FormationSelection;
import nl.dortadex.database.model.Match;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.service.Refresh;
import nl.dortadex.util.ConverterUtils;
import nl.dortadex.view.EmptyRecyclerView;
import nl.dortadex.view.LineupView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MatchLineupFragment extends BaseFragment implements Callback<Formation>, LoaderManager.LoaderCallbacks<FormationLoader.Result> {

    /**
     * Key that newInstance writes and onCreate reads; both sides must use it.
     */
    public static final String ARG_MATCH_ID = "match_id";

    /**
     * Build the fragment with this method. onCreate calls getArguments().getLong, which needs the
     * bundle set here.
     */
    public static MatchLineupFragment newInstance(long matchId) {
        final MatchLineupFragment fragment = new MatchLineupFragment();

        final Bundle args = new Bundle();
        args.putLong(ARG_MATCH_ID, matchId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The injector writes these fields directly, so they stay non-private; they are null before
     * onViewCreated and after reset.
     */
    @InjectView(R.id.soccer_match_lineup_home)
    public LineupView mHomeLineup;

    @InjectView(R.id.soccer_match_lineup_away)
    public LineupView mAwayLineup;

    @InjectView(R.id.recyclerview)
    public EmptyRecyclerView mRecyclerView;

    @InjectView(R.id.home_formation)
    TextView mHomeFormation;

    @InjectView(R.id.away_formation)
    TextView mAwayFormation;

    /**
     * Created in onViewCreated; both success and onLoadFinished expect it to exist.
     */
    private LineupRecyclerAdapter mAdapter;

    /**
     * Loaded once in onCreate; supplies the club ids, the club names and the tracking label.
     */
    private Match mMatch;

    /**
     * Only ids above zero are tracked; see track().
     */
    private long mMatchId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMatchId = getArguments().getLong(ARG_MATCH_ID);

        // Must run before track() and onViewCreated, because both read mMatch.
        mMatch = Match.getById(getActivity().getContentResolver(), mMatchId);

        track();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_match_lineup);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses mMatch fields, so a match with no stored row makes this line fail.
        mAdapter = new LineupRecyclerAdapter(getActivity(), mMatch.homeClubId, mMatch.awayClubId);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(ButterKnife.findById(view, android.R.id.empty));

        // large screens: fixed-size list without its own touch handling
        if (getResources().getBoolean(R.bool.is_large_screen)) {
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setTouchHandling(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // load the formations
        onRefresh(new Refresh(true));
    }

    @Subscribe
    public void onRefresh(final Refresh refresh) {
        // A bus refresh that is not forced only reaches a visible page; for example, a plain
        // Refresh while another tab is shown does nothing here.
        if (getUserVisibleHint() || refresh.isForced()) {
            // The result comes back through success or failure on this fragment.
            Backend.getInstance(getActivity()).getWebservice().getFormations(mMatchId, this);

            if (refresh.isForced()) {
                mRecyclerView.setLoadingVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getLoaderManager().destroyLoader(5);
    }

    @Override
    public void success(final Formation formation, final Response response) {
        // The callback can arrive after the fragment is detached.
        if (getActivity() == null) {
            return;
        }

        mAdapter.setData(formation);

        // set height of recycler
        if (getResources().getBoolean(R.bool.is_large_screen)) {
            // The list is sized to its content. With 2 headers and 11 items the height is 2 ×
            // dpToPx(60) + 11 × dpToPx(50), and the cast to int drops any fraction.
            final float headerHeight = ConverterUtils.dpToPx(60) * mAdapter.getHeaderCount();
            final float rowHeight = ConverterUtils.dpToPx(50) * mAdapter.getItemCount();
            mRecyclerView.getLayoutParams().height = (int) (headerHeight + rowHeight);
        }

        // Shows the formation if either side has one; a side with no formation gets empty text.
        if (formation != null && (formation.formationHome != null || formation.formationAway != null)) {
            // Inserts " - " after each character except the last, so "433" becomes "4 - 3 - 3".
            mHomeFormation.setText(formation.formationHome != null ? formation.formationHome.replaceAll(".(?=.)", "$0 - ") : "");
            mAwayFormation.setText(formation.formationAway != null ? formation.formationAway.replaceAll(".(?=.)", "$0 - ") : "");

            mHomeLineup.setFormation(new TeamFormation(formation, mMatch.getClubNameHome(), TeamFormation.Side.HOME));
            mAwayLineup.setFormation(new TeamFormation(formation, mMatch.getClubNameAway(), TeamFormation.Side.AWAY));
        } else {
            // Clearing both pitches keeps an earlier line-up from staying on screen.
            mHomeLineup.removeAllViews();
            mAwayLineup.removeAllViews();
        }

        // Hidden in both branches, so an empty answer also stops the spinner.
        mRecyclerView.setLoadingVisibility(View.GONE);
    }

    @Override
    public void failure(final RetrofitError error) {
        // No HTTP response leaves code empty, so the toast reads "Networkerror "; a 404 response
        // gives "Networkerror 404".
        if (getActivity() != null) {
            String code = "";
            if (error != null && error.getResponse() != null) {
                code = String.valueOf(error.getResponse().getStatus());
            }
            Toast.makeText(getActivity(), "Networkerror " + code, Toast.LENGTH_SHORT).show();
            mRecyclerView.setLoadingVisibility(View.GONE);
        }
    }

    @Override
    public Loader<FormationLoader.Result> onCreateLoader(final int id, final Bundle args) {
        return new FormationLoader(getActivity(), FormationColumns.CONTENT_URI, null, new FormationSelection(), null, 2);
    }

    @Override
    public void onLoadFinished(final Loader<FormationLoader.Result> loader, final FormationLoader.Result data) {
        // Only the first row is used; a null or empty result gives null, which clears the pitches
        // below.
        Formation formation = null;
        if (data.getItems() != null && data.getItems().size() > 0) {
            formation = data.getItems().get(0);
        }

        mAdapter.setData(formation);

        // With no rows the spinner stays up, so the network answer decides what is shown.
        if (data.getItems() != null && data.getItems().size() > 0) {
            mRecyclerView.setLoadingVisibility(View.GONE);
        }

        // set height of recycler
        if (getResources().getBoolean(R.bool.is_large_screen)) {
            final float headerHeight = ConverterUtils.dpToPx(60) * mAdapter.getHeaderCount();
            final float rowHeight = ConverterUtils.dpToPx(50) * mAdapter.getItemCount();
            mRecyclerView.getLayoutParams().height = (int) (headerHeight + rowHeight);
        }

        if (formation != null && (formation.formationHome != null || formation.formationAway != null)) {
            mHomeFormation.setText(formation.formationHome != null ? formation.formationHome.replaceAll(".(?=.)", "$0 - ") : "");
            mAwayFormation.setText(formation.formationAway != null ? formation.formationAway.replaceAll(".(?=.)", "$0 - ") : "");

            mHomeLineup.setFormation(new TeamFormation(formation, mMatch.getClubNameHome(), TeamFormation.Side.HOME));
            mAwayLineup.setFormation(new TeamFormation(formation, mMatch.getClubNameAway(), TeamFormation.Side.AWAY));
        } else {
            mHomeLineup.removeAllViews();
            mAwayLineup.removeAllViews();
        }
    }

    @Override
    public void onLoaderReset(final Loader<FormationLoader.Result> loader) {
        // Drops everything taken from the released data, both from the list and from the pitches.
        mAdapter.setData(null);

        mHomeLineup.removeAllViews();
        mAwayLineup.removeAllViews();
    }

    public void track() {
        // The view path is "matchday/<label>/lineup", with the label built from the id and the
        // match.
        if (mMatchId > 0) {
            // ga house keeping
            TrackingManager.sendView(3, "matchday/" + TrackingManager.getMatchLabel(mMatchId, mMatch) + "/lineup");
        }
    }
}

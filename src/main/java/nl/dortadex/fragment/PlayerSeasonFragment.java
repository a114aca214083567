/*
 * Shows one player's season statistics, first from the locally stored copy and then from a fresh
 * web service response. onCreate loads the player by the ID argument and starts the request.
 * onViewCreated fills the text views from the stored season. success attaches the new season to
 * the player, saves it and refills the views, while failure shows a short toast.
 */
package nl.dortadex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import nl.dortadex.R;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.model.Player;
import nl.dortadex.database.model.PlayerSeason;
import nl.dortadex.manager.ga.TrackingManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlayerSeasonFragment extends BaseFragment implements Callback<PlayerSeason> {
    private static final String ARG_ID = "ARG_ID";
    private static final String LOG_TAG = "PlayerSeasonFragment";

    /**
     * Stores the player's database ID under ARG_ID, where onCreate reads it back.
     */
    public static PlayerSeasonFragment getInstance(long _id) {
        PlayerSeasonFragment fragment = new PlayerSeasonFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, _id);
        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(R.id.fragment_player_season_matches_played)
    TextView mMatchesPlayed;
    @InjectView(R.id.fragment_player_season_goals)
    TextView mGoals;
    @InjectView(R.id.fragment_player_season_matches_base)
    TextView mMatchesBase;
    @InjectView(R.id.fragment_player_season_matches_sub)
    TextView mMatchesSub;
    @InjectView(R.id.fragment_player_season_yellow_cards)
    TextView mYellowCards;
    @InjectView(R.id.fragment_player_season_red_cards)
    TextView mRedCards;

    private Player mPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through getInstance, since getArguments is null otherwise.
        long _id = getArguments().getLong(ARG_ID);

        mPlayer = Player.getById(getActivity().getContentResolver(), _id);

        Log.d(LOG_TAG, "player.getDisplayName(): " + mPlayer.getDisplayName());

        // The request reports back to success or failure on this fragment. mPlayer is assigned
        // above, so it is already set when either callback runs.
        Backend.getInstance(getActivity()).getWebservice().getSeason(mPlayer.getId(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_player_season);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the season already stored for the player, if any, before the network answer
        // arrives.
        initializeUI(mPlayer.getSeason(getActivity().getContentResolver()));
    }

    private void initializeUI(PlayerSeason season) {
        // Does nothing when no season is stored yet or the views are not bound yet, for example
        // when a response arrives before onViewCreated.
        if (season != null && mMatchesPlayed != null) {
            mMatchesPlayed.setText(String.valueOf(season.matches_played));
            mGoals.setText(String.valueOf(season.goals));
            mMatchesBase.setText(String.valueOf(season.matches_base));
            mMatchesSub.setText(String.valueOf(season.matches_sub));
            mYellowCards.setText(String.valueOf(season.yellow_cards));
            mRedCards.setText(String.valueOf(season.red_cards));
        }
    }

    @Override
    public void success(PlayerSeason playerSeason, Response response) {
        // The season is attached to the in-memory player even after detaching. It is saved and
        // shown only while an activity exists, because the content resolver comes from it.
        mPlayer.season = playerSeason;
        if (getActivity() == null) {
            return;
        }
        mPlayer.save(getActivity().getContentResolver());

        initializeUI(playerSeason);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // A connection failure carries no HTTP response
        Response response = retrofitError.getResponse();
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), "Networkerror " + (response != null ? response.getStatus() : ""), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before onCreate, while mPlayer is still null, and no view is
        // sent for that call.
        if (isVisibleToUser && mPlayer != null) {
            track();
        }
    }

    public void track() {
        // For a player shown as Player One, the path is team/Player One/season.
        TrackingManager.sendView(3, "team/" + mPlayer.getDisplayName() + "/season");
    }
}

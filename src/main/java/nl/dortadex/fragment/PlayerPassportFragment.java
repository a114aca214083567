/*
 * Shows a player's passport details. onCreate loads the player from the content resolver using the
 * id in the arguments and requests the passport from the webservice; onViewCreated fills the views
 * from any locally stored passport. On success the passport is attached to the player, saved, and
 * shown again if the view exists. Tracking fires when the fragment becomes visible, with the
 * player's display name in the view name.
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

import java.util.Date;

import nl.dortadex.R;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.model.Player;
import nl.dortadex.database.model.PlayerPassport;
import nl.dortadex.database.model.PlayerSkeleton;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.util.DateUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlayerPassportFragment extends BaseFragment implements Callback<PlayerPassport> {
    private static final String LOG_TAG = "PlayerPassportFragment";
    private static final String ARG_ID = "ARG_ID";

    @InjectView(R.id.fragment_player_profile_shirtnumber) TextView mPlayerShirtNumber;
    @InjectView(R.id.fragment_player_profile_type) TextView mPlayerType;
    @InjectView(R.id.fragment_player_profile_nationality) TextView mPlayerNationality;
    @InjectView(R.id.fragment_player_profile_dateofbirth) TextView mPlayerDateOfBirth;
    @InjectView(R.id.fragment_player_profile_placeofbirth) TextView mPlayerPlaceOfBirth;
    @InjectView(R.id.fragment_player_profile_weight) TextView mPlayerWeight;
    @InjectView(R.id.fragment_player_profile_height) TextView mPlayerHeight;
    @InjectView(R.id.fragment_player_profile_bio) TextView mPlayerBio;

    private Player mPlayer;

    /**
     * The player id is stored under ARG_ID; onCreate reads it back, with getLong giving 0 if it is
     * absent.
     */
    public static PlayerPassportFragment getInstance(long id) {
        PlayerPassportFragment fragment = new PlayerPassportFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long id = getArguments().getLong(ARG_ID);
        // A player must exist for this id, because the log line, the passport request and track
        // all dereference mPlayer.
        mPlayer = Player.getById(getActivity().getContentResolver(), id);

        Log.d(LOG_TAG, "player.getDisplayName(): " + mPlayer.getDisplayName());

        // The request starts before any view exists, which is why success checks getView before
        // updating the UI.
        Backend.getInstance(getActivity()).getWebservice().getPassport(mPlayer.getId(), this);
        // This covers a visible hint that was set before onCreate, when setUserVisibleHint skipped
        // tracking because mPlayer was still null.
        if (getUserVisibleHint()) {
            track();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_player_passport);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows whatever passport is already stored locally, so data from an earlier fetch appears
        // before the network reply; the passport may be null.
        PlayerPassport record = mPlayer.getPassport(getActivity().getContentResolver());
        initializeUI(record);
    }

    private void initializeUI(PlayerPassport record) {
        // The shirt number is always set. With a null record, all other fields keep their layout
        // defaults.
        mPlayerShirtNumber.setText(String.valueOf(mPlayer.getShirtNumber()));

        if (record != null) {
            // Maps the stored type string to a PlayerType and shows the text of its singular tag.
            PlayerSkeleton.PlayerType type = PlayerSkeleton.PlayerType.getByString(record.getType());
            String typeName = TagHelper.getString(type.tagSingular);
            mPlayerType.setText(typeName);
            mPlayerNationality.setText(record.getNationality());
            mPlayerPlaceOfBirth.setText(record.getPlace_of_birth());
            // Weight and length are formatted into string resources rather than shown raw.
            mPlayerWeight.setText(getString(R.string.player_passport_weight, record.getWeight()));
            mPlayerHeight.setText(getString(R.string.player_passport_length, record.getLength()));
            mPlayerBio.setText(record.getBiography());

            // The birth date is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and rewritten as
            // day, full month name and year.
            Date date = DateUtils.getDateFromString("yyyy-MM-dd'T'HH:mm:ss", record.getDate_of_birth());
            String formatedDateOfBirth = DateUtils.getStringFromDate(date, "dd MMMM yyyy");
            mPlayerDateOfBirth.setText(formatedDateOfBirth);
        }
    }

    @Override
    public void success(PlayerPassport record, Response response) {
        // Replies that arrive after detachment are dropped. Otherwise the passport is saved with
        // the player even when the view is gone, so the next onViewCreated finds it locally.
        if (getActivity() != null) {
            mPlayer.passport = record;
            mPlayer.save(getActivity().getContentResolver());
            if (getView() != null) {
                initializeUI(record);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // A toast appears only when there is an HTTP response and an activity; errors without a
        // response pass silently.
        if (error != null && error.getResponse() != null && getActivity() != null) {
            Toast.makeText(getActivity(), "Networkerror " + error.getResponse().getStatus(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager shows the first tab before it creates it; onCreate tracks it then.
        if(isVisibleToUser && mPlayer != null){
            track();
        }
    }

    public void track() {
        // The view name embeds the display name, giving team/<display name>/passport.
        TrackingManager.sendView(3, "team/"+mPlayer.getDisplayName()+"/passport");
    }
}

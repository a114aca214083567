/*
 * Lists the social news items for the player shown by the host PlayerDetailActivity. A
 * CursorLoader reads that player's rows from the SocialNews content provider into the recycler
 * adapter, while a web service request fetches the latest items. success tags each item with the
 * player's ID, writes the items in a batch and then tells the adapter to refresh. The host must be
 * a PlayerDetailActivity, because onAttach casts to it and every player lookup goes through it.
 */
package nl.dortadex.fragment;

import android.app.Activity;
import android.content.ContentProviderResult;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import nl.dortadex.R;
import nl.dortadex.activity.PlayerDetailActivity;
import nl.dortadex.adapter.recycler.SocialFeedCursorRecyclerAdapter;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.helpers.BatchJob;
import nl.dortadex.database.model.Player;
import nl.dortadex.database.model.SocialNews;
import nl.dortadex.database.model.SocialNewsColumns;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.view.EmptyRecyclerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlayerSocialFragment extends BaseFragment implements Callback<ArrayList<SocialNews>>, LoaderManager.LoaderCallbacks<Cursor> {

    private Player mPlayer;
    private SocialFeedCursorRecyclerAdapter mAdapter;
    /**
     * Identifies the loader within this fragment's LoaderManager: onCreate starts it and onDestroy
     * destroys it by this ID.
     */
    private static final int SOCIAL_LOADER_ID = 6;

    private PlayerDetailActivity mActivity;

    @InjectView(R.id.recyclerview)
    EmptyRecyclerView mRecyclerView;

    public static PlayerSocialFragment getInstance(long _id) {
        PlayerSocialFragment fragment = new PlayerSocialFragment();
        Bundle args = new Bundle();
        args.putLong("_id", _id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the fragment is hosted by any other activity type.
        mActivity = (PlayerDetailActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on onAttach having set mActivity, which the fragment lifecycle does before
        // onCreate.
        mPlayer = mActivity.getPlayer();
        // Rows already stored for this player reach the adapter through onLoadFinished,
        // independently of the network request below.
        getLoaderManager().initLoader(SOCIAL_LOADER_ID, null, this);
        Backend.getInstance(getActivity()).getWebservice().getPlayerSocial(mPlayer.getId(), this);
        if (getUserVisibleHint()) {
            track();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_player_social);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both onLoadFinished and the batch callback use mAdapter, so they rely on it being set
        // here.
        mAdapter = new SocialFeedCursorRecyclerAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(ButterKnife.findById(view, android.R.id.empty));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(SOCIAL_LOADER_ID);
    }

    @Override
    public void success(ArrayList<SocialNews> socialNewses, Response response) {
        // A response that arrives after the fragment is detached is dropped, since both the
        // content resolver and the player come from the activity.
        if (getActivity() != null) {
            Player player = mActivity.getPlayer();
            for (SocialNews socialNews : socialNewses) {
                socialNews.player_id = player.getId();
            }

            // player_id is appended to the column list so the IDs stamped above are among the
            // columns handed to BatchJob.
            List<String> playerColumns = SocialNewsColumns.getColumnsExcluding();
            playerColumns.add("player_id");

            BatchJob.execute(getActivity().getContentResolver(), socialNewses, playerColumns, new BatchJob.Callback() {
                @Override
                public void done(ContentProviderResult[] result) {
                    // The view may already be destroyed by the time done runs, so the adapter is
                    // refreshed only while the fragment still shows its list.
                    if (getView() != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void failure(Exception e) {

                }
            });
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // A connection failure carries no HTTP response
        Response response = retrofitError.getResponse();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Networkerror " + (response != null ? response.getStatus() : ""), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Player player = mActivity.getPlayer();
        // Example: a player with ID 42 gives the selection player_id = ? with the argument 42, so
        // only that player's rows load.
        String[] filterParams = new String[]{String.valueOf(player.getId())};

        return new CursorLoader(getActivity(),
                SocialNewsColumns.CONTENT_URI,
                null, "player_id".concat(" = ?"), filterParams, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Passing null lets the adapter release the cursor that the loader is about to close.
        mAdapter.swapCursor(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager shows a tab before it creates it; onCreate tracks it then.
        if (isVisibleToUser && mPlayer != null) {
            track();
        }
    }

    public void track() {
        TrackingManager.sendView(3, "team/" + mPlayer.getDisplayName() + "/social");
    }
}

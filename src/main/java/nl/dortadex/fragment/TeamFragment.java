/*
 * Shows the team's players, favourites first, by pairing a cursor loader over stored players with
 * a web call that fetches players and stores them through BatchJob. On small screens the list uses
 * a linear layout with sticky section headers. On large screens it uses a three-column grid whose
 * adapter is wrapped in a sectioned adapter, rebuilt on every load from the sorted cursor. Tapping
 * an item either toggles that player's favourite flag and saves it, or opens the player's detail
 * screen. Each resume forces a refresh, and Refresh events arrive through the subscriber.
 */
package nl.dortadex.fragment;

import android.content.ContentProviderResult;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import nl.dortadex.R;
import nl.dortadex.activity.PlayerDetailActivity;
import nl.dortadex.adapter.SectionedGridRecyclerViewAdapter;
import nl.dortadex.adapter.recycler.CursorRecyclerAdapter;
import nl.dortadex.adapter.recycler.TeamRecyclerAdapter;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.helpers.BatchJob;
import nl.dortadex.database.model.Player;
import nl.dortadex.database.model.PlayerColumns;
import nl.dortadex.database.model.PlayerSkeleton;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.service.Refresh;
import nl.dortadex.view.EmptyRecyclerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamFragment extends HomeFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        Callback<ArrayList<Player>>,
        CursorRecyclerAdapter.OnItemClickListener {

    private static final String LOG_TAG = "TeamFragment";

    @InjectView(R.id.recyclerview)
    EmptyRecyclerView mRecyclerView;

    private TeamRecyclerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mType = MenuItemSkeleton.Type.TEAM;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_team, MenuItemSkeleton.Type.TEAM);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment itself is the click listener, so taps come back to onItemClick.
        mAdapter = new TeamRecyclerAdapter(getActivity(), this);

        mRecyclerView.setEmptyView(ButterKnife.findById(view, android.R.id.empty));

        // On large screens no adapter is set here: onLoadFinished installs a sectioned wrapper
        // around mAdapter once there is a cursor to compute sections from.
        if (getResources().getBoolean(R.bool.is_large_screen)) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mRecyclerView.setHasFixedSize(true);
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The sticky header decoration reads headers from mAdapter, so it is only used where
            // mAdapter is set directly.
            mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A forced refresh bypasses the visibility check in onRefresh, so each resume fetches and
        // shows the loading indicator.
        onRefresh(new Refresh(true));
    }

    @Subscribe
    public void onRefresh(Refresh refresh) {

        // Only a visible fragment or a forced refresh fetches; unforced events for hidden
        // fragments do nothing.
        if (getUserVisibleHint() || refresh.isForced()) {

            // Loader id 0 identifies the player cursor loader; initLoader reuses an existing one
            // instead of starting a new query.
            getLoaderManager().initLoader(0, null, this);

            Backend.getInstance(getActivity()).getWebservice().getTeam(this);

            if (refresh.isForced()) {
                mRecyclerView.setLoadingVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getLoaderManager().destroyLoader(0);
    }

    @DebugLog
    @Override
    public void onItemClick(View view, int position, long id) {

        // The adapter's item id is the database id, which is used to load the full player record.
        Player player = Player.getByDbId(mContext.getContentResolver(), id);

        switch (view.getId()) {
            case R.id.add_to_favorite:
                // Saving is limited to the default column list plus is_favorite, so the toggled
                // flag is written together with those columns.
                List<String> fields = PlayerColumns.getColumnsExcluding();
                fields.add("is_favorite");
                // Each tap flips the flag, so two taps return the player to the original state.
                player.isFavorite = !player.isFavorite;
                player.save(getActivity().getContentResolver(), fields);
                mAdapter.notifyDataSetChanged();
                // The event label reflects the new state; for example, a player who was not a
                // favourite produces "favourite player".
                TrackingManager.sendEvent(3, "favourites",
                        player.isFavorite ? "favourite player" : "unfavourite player",
                        player.getDisplayName());
                break;
            default:
                // Any click on a view other than the favourite button opens the detail screen for
                // that player.
                PlayerDetailActivity.start(getActivity(), player.getId());
                break;
        }
    }

    @Override
    public void success(ArrayList<Player> players, Response response) {

        // The whole update is skipped if the response arrives after the fragment has lost its
        // activity.
        if (getActivity() != null) {

            mRecyclerView.setLoadingVisibility(View.GONE);

            BatchJob.execute(getActivity().getContentResolver(), players, new BatchJob.Callback() {
                @Override
                public void done(ContentProviderResult[] result) {

                    // BatchJob reports completion later, possibly after the view is destroyed, so
                    // the adapter is refreshed only while a view still exists.
                    if (getView() != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void failure(Exception exception) {

                }
            });

        }
    }

    @Override
    public void failure(RetrofitError error) {

        if (getActivity() != null) {
            // The indicator is hidden only when there is an activity, and the status code is added
            // to the message when a response exists.
            mRecyclerView.setLoadingVisibility(View.GONE);

            String cause = "";
            if (error != null && error.getResponse() != null) {
                cause = String.valueOf(error.getResponse().getStatus());
            }
            Toast.makeText(getActivity(), "Networkerror " + cause, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one header for each run of equal type. It relies on the cursor being sorted by
     * favourite, then type, and moves it to before the first row itself.
     */
    private List<SectionedGridRecyclerViewAdapter.Section> getSectionHeaders(Cursor cursor) {
        // For example, if getType yields 4, 4, 2, 2, 1 for rows 0 to 4, the sections start at
        // positions 0, 2 and 4.
        List<SectionedGridRecyclerViewAdapter.Section> result = new ArrayList<SectionedGridRecyclerViewAdapter.Section>();
        // Starting at -1, which no type matches, guarantees the first row always opens a section.
        int lastType = -1;
        int thisType;
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            thisType = getType(cursor);
            if (lastType != thisType) {
                // Looking up an enum by ordinal and then reading its ordinal returns thisType
                // unchanged, so layoutType equals thisType.
                int layoutType = PlayerSkeleton.PlayerType.values()[thisType].ordinal();
                String tag = TagHelper.getString(PlayerSkeleton.PlayerType.values()[layoutType].tagPlural);
                // The section begins at the cursor position of the first row in each run, and its
                // title is the tag text for that type's plural.
                result.add(new SectionedGridRecyclerViewAdapter.Section(cursor.getPosition(), tag));
            }
            lastType = thisType;
        }
        return result;
    }

    private int getType(Cursor data) {
        // The flag counts as set only when the column holds exactly 1.
        boolean isFavorite = data.getInt(data.getColumnIndex("is_favorite"))
                == 1;
        // Favourite status overrides the stored player_type, so all favourites fall into one
        // section, whatever their type.
        return isFavorite ? PlayerSkeleton.PlayerType.FAVORITE.ordinal() : PlayerSkeleton.PlayerType.values()[data.getInt(data.getColumnIndex("player_type"))].ordinal();
    }

    // LoaderManager.LoaderCallbacks<Cursor> implementation

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Favourites sort first, then player_type descending, then shirt number ascending; this
        // keeps each type in one contiguous run, which getSectionHeaders depends on.
        String sortOrder = "is_favorite" + " DESC" + ", "
                + "player_type" + " DESC" + ", "
                + "shirt_number" + " ASC";
        return new CursorLoader(getActivity(), PlayerColumns.CONTENT_URI, null, null, null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // The cursor is swapped in first, so the sectioned wrapper built below wraps an adapter
        // that already has the new data.
        mAdapter.swapCursor(data);

        // An empty result keeps the indicator visible while a fetch may still be running.
        if (data.getCount() > 0) {
            mRecyclerView.setLoadingVisibility(View.GONE);
        }

        // A new sectioned adapter is built and set on every load, so section headers always match
        // the current cursor order.
        if (getResources().getBoolean(R.bool.is_large_screen)) {
            List<SectionedGridRecyclerViewAdapter.Section> sectionHeaders = getSectionHeaders(data);
            // The array is only sized for toArray, which fills it with the list's sections.
            SectionedGridRecyclerViewAdapter.Section[] tmpArray = new SectionedGridRecyclerViewAdapter.Section[sectionHeaders
                    .size()];
            SectionedGridRecyclerViewAdapter mSectionedAdapter = new SectionedGridRecyclerViewAdapter(
                    getActivity(), R.layout.holder_playertype, R.id.holder_playertype_title,
                    mRecyclerView, mAdapter);

            mSectionedAdapter.setSections(sectionHeaders.toArray(tmpArray));
            mRecyclerView.setAdapter(mSectionedAdapter);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releasing the cursor stops the adapter from using data the loader is about to close.
        mAdapter.swapCursor(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) track();
    }

    public void track() {
        TrackingManager.sendView(3, "team");
    }

}

/*
 * Shows a social news feed, either for one match when built with a match ID or for all items
 * otherwise. A CursorLoader reads the matching rows from the SocialNews content provider into the
 * recycler adapter, and each refresh requests the feed from the web service. success stamps the
 * items with the match ID when there is one, writes them in a batch and refreshes the adapter.
 * Refreshes come from onResume, which forces one, and from Refresh events delivered to onRefresh
 * through its Otto subscription.
 */
package nl.dortadex.fragment;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import nl.dortadex.R;
import nl.dortadex.adapter.recycler.SocialFeedCursorRecyclerAdapter;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.helpers.BatchJob;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.SocialNews;
import nl.dortadex.database.model.SocialNewsColumns;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.service.Refresh;
import nl.dortadex.view.EmptyRecyclerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class SocialFeedFragment extends HomeFragment implements Callback<ArrayList<SocialNews>>, LoaderManager.LoaderCallbacks<Cursor> {
    private static final int SOCIAL_LOADER_ID = 6;

    private SocialFeedCursorRecyclerAdapter mAdapter;

    @Nullable
    private Match mMatch;
    /**
     * Both mMatch and mMatchId stay null for the general feed. A non-null mMatchId switches the
     * loader query, the web request and the stored columns to match mode.
     */
    @Nullable
    private Long mMatchId;
    public static final String ARG_MATCH_ID = "match_id";

    @InjectView(R.id.recyclerview)
    EmptyRecyclerView mRecyclerView;

    public static SocialFeedFragment newInstance(long matchId) {
        SocialFeedFragment fragment = new SocialFeedFragment();

        Bundle args = new Bundle();
        args.putLong(SocialFeedFragment.ARG_MATCH_ID, matchId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = MenuItemSkeleton.Type.SOCIAL_FEED;

        // Only a fragment built through newInstance carries a match ID; without one the fragment
        // shows the general feed.
        if (getArguments() != null && getArguments().containsKey(ARG_MATCH_ID)) {
            mMatchId = getArguments().getLong(ARG_MATCH_ID);
            mMatch = Match.getById(getActivity().getContentResolver(), mMatchId);
            // track runs after mMatch is loaded, so the match label it builds can use the match.
            track();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_social_feed,
                MenuItemSkeleton.Type.SOCIAL_FEED);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new SocialFeedCursorRecyclerAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(ButterKnife.findById(view, android.R.id.empty));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Because the refresh is forced, the feed is fetched on every resume, even while the
        // user-visible hint is false.
        onRefresh(new Refresh(true));
    }

    @Subscribe
    public void onRefresh(Refresh refresh) {
        // Unforced events are ignored while this fragment is not the visible one, and only forced
        // refreshes show the loading indicator.
        if (getUserVisibleHint() || refresh.isForced()) {
            if(refresh.isForced()){
                mRecyclerView.setLoadingVisibility(View.VISIBLE);
            }

            // initLoader reuses an existing loader with this ID, so repeated refreshes do not
            // create new loaders; only the first call creates one.
            getLoaderManager().initLoader(SOCIAL_LOADER_ID, null, this);
            if (getArguments() != null && getArguments().containsKey(ARG_MATCH_ID)) {
                mMatchId = getArguments().getLong(ARG_MATCH_ID);
                Backend.getInstance(getActivity()).getWebservice().getSocialFeed(mMatchId, this);

                Timber.e("Match social");

            } else {
                Backend.getInstance(getActivity()).getWebservice().getSocialFeed(this);
                Timber.e("Generic Social");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(SOCIAL_LOADER_ID);
    }

    @Override
    public void success(ArrayList<SocialNews> socialNewses, Response response) {
        if (getActivity() != null) {
            // The loading indicator is hidden as soon as the response arrives, before the batch
            // write finishes.
            mRecyclerView.setLoadingVisibility(View.GONE);
            List<String> playerColumns = null;
            // For a match feed, each item is stamped with the match ID and match_id joins the
            // column list. For the general feed no list is built, and null is passed on.
            if (mMatchId != null) {
                for (SocialNews socialNews : socialNewses) {
                    socialNews.match_id = mMatchId;
                }

                playerColumns = SocialNewsColumns.getColumnsExcluding();
                playerColumns.add("match_id");
            }

            BatchJob.execute(getActivity().getContentResolver(), socialNewses, playerColumns, new BatchJob.Callback() {
                @Override
                public void done(ContentProviderResult[] result) {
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
        // Hides the loading indicator that a forced refresh shows, so it does not stay up after a
        // failed request.
        mRecyclerView.setLoadingVisibility(View.GONE);
        if (retrofitError != null && retrofitError.getResponse() != null) {
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader;
        // Example: match ID 7 gives the selection match_id = ? with the argument 7, while without
        // a match ID the loader reads every SocialNews row.
        if (mMatchId != null) {
            Timber.e("GEt match social ");
            String[] filterParams = new String[]{String.valueOf(mMatchId)};

            loader = new CursorLoader(getActivity(),
                    SocialNewsColumns.CONTENT_URI,
                    null, "match_id".concat(" = ?"), filterParams, null);
        } else {

            loader = new CursorLoader(getActivity(),
                    SocialNewsColumns.CONTENT_URI,
                    null, null, null, null
            );
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An empty cursor leaves the loading indicator up until a network callback hides it, while
        // any stored row hides it at once.
        if (data.getCount() > 0) {
            mRecyclerView.setLoadingVisibility(View.GONE);
        }
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            track();
        }
    }

    public void track() {
        // A match ID of 0 or below is tracked as the general social view, the same as having no
        // match ID.
        if (mMatchId != null && mMatchId > 0) {
            TrackingManager.sendView(3, "matchday/" + TrackingManager.getMatchLabel(mMatchId, mMatch) + "/social");
        } else {
            TrackingManager.sendView(3, "social");
        }
    }
}

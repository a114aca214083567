/*
 * Lists the video articles that belong to one match, with the match id read from the fragment
 * arguments. A cursor loader reads stored articles of type video for that match, while a web call
 * fetches the match's videos, tags each one with the match id, stores them through BatchJob and
 * then restarts the loader. Layout is a three-column grid on large screens and a linear list
 * otherwise, and tapping an item opens its detail screen. Tracking uses the match loaded in
 * onCreate to build a label.
 */
package nl.dortadex.fragment;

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

import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import nl.dortadex.App;
import nl.dortadex.R;
import nl.dortadex.activity.DetailActivity;
import nl.dortadex.adapter.recycler.CursorRecyclerAdapter;
import nl.dortadex.adapter.recycler.NewsRecyclerAdapter;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.helpers.BatchJob;
import nl.dortadex.database.model.Article;
import nl.dortadex.database.model.ArticleColumns;
import nl.dortadex.database.model.Match;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.view.EmptyRecyclerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment which displays the videos.
 */
public class VideoListFragment extends HomeFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        Callback<ArrayList<Article>> {

    public static final String ARG_MATCH_ID = "ARG_MATCH_ID";

    @InjectView(R.id.recyclerview)
    EmptyRecyclerView mRecyclerView;

    NewsRecyclerAdapter mAdapter;

    private long mMatchId;

    private Match mMatch;

    /**
     * Arguments carry the match id, so the value survives when the fragment is recreated.
     */
    public static VideoListFragment newInstance(long matchId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_MATCH_ID, matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mType = MenuItemSkeleton.Type.NEWS;
        // This relies on the arguments set by newInstance; without them getArguments is null and
        // this line throws.
        mMatchId = getArguments().getLong(ARG_MATCH_ID);
        // The match is loaded once here for the tracking label, before track is called.
        mMatch = Match.getById(getActivity().getContentResolver(), mMatchId);

        track();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loader id 7 is the id that success restarts after storing new videos.
        getLoaderManager().initLoader(7, null, this);

        long lastId = getLastVideoId();
        Backend.getInstance(getActivity()).getWebservice().getVideos(mMatchId, lastId, this);
        // The indicator stays up until either the fetch finishes or the loader returns.
        mRecyclerView.setLoadingVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_videos, MenuItemSkeleton.Type.NEWS);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getResources().getBoolean(R.bool.is_large_screen)) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // The adapter starts without a cursor; onLoadFinished supplies one.
        mAdapter = new NewsRecyclerAdapter(getActivity(), null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnClickListener(new CursorRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long id) {
                // The adapter's id at the tapped position is passed to the detail screen.
                DetailActivity.start(getActivity(), 9, mAdapter.getItemId(position));
            }
        });
    }

    private long getLastVideoId() {

        long result = 0;

        return result;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only rows whose type is video and whose match_id matches are selected; for a match id of
        // 42 the arguments are "video" and "42".
        final String selection = "type" + " = ? " + " AND " + "match_id" + " = ? ";
        final String[] selectionArgs = {"video", String.valueOf(mMatchId)};
        return new CursorLoader(getActivity(), ArticleColumns.CONTENT_URI, null, selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
        // Unlike the other lists, the indicator is hidden even when the result is empty.
        mRecyclerView.setLoadingVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void success(ArrayList<Article> tList, Response response) {

        mRecyclerView.setLoadingVisibility(View.GONE);

        // Each article is given this fragment's match id so that the loader's match_id selection
        // finds it once stored.
        for (Article article : tList) {
            article.matchId = mMatchId;
        }
        List<String> fields = ArticleColumns.getColumnsExcluding();
        // match_id is added to the saved columns so that the value set above is actually written.
        fields.add("match_id");
        BatchJob.execute(App.getActiveActivity().getContentResolver(), tList, fields, null);

        // The loader is restarted to query again after the write, but only while the fragment
        // still has an activity, because the reply can arrive after it detaches.
        if (getActivity() != null) {
            getLoaderManager().restartLoader(7, null, this);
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

    public void track() {

        // A match id of 0, which getLong also returns when the key is missing, sends no screen
        // view.
        if (mMatchId > 0) {
            TrackingManager.sendView(3,
                    "matchday/" + TrackingManager.getMatchLabel(mMatchId, mMatch) + "/video"
            );
        }
    }
}

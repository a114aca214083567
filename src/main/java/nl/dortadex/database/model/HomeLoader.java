/*
 * Loads home rows on a background thread for the support loader framework and wraps the cursor in
 * a Result, together with the Home list built from it when mCreateObjects is set. The loader owns
 * the cursor of the Result held in mResult. It closes the old cursor when a new one is delivered,
 * and it closes cursors when a load is cancelled and on reset. The content observer registered on
 * each cursor marks the loader as changed, so a change to the data starts a new load.
 */
package nl.dortadex.database.model;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import java.util.List;

public class HomeLoader extends AsyncTaskLoader<HomeLoader.Result> {
    Result mResult;
    final Loader<Result>.ForceLoadContentObserver mObserver = new Loader.ForceLoadContentObserver();
    final Uri mUri;
    final String[] mProjection;
    final HomeSelection mSelection;
    final String mSortOrder;
    final int mRecursionDepth;
    final boolean mCreateObjects;

    @Override
    public Result loadInBackground() {
        // mSelection must not be null; the query uses the selection's own URI and mUri is not read
        // here.
        HomeCursor cursor = mSelection.query(getContext().getContentResolver(), mProjection, mSortOrder);
        Result result = null;
        if (cursor != null) {
            cursor.registerContentObserver(mObserver);
            List<Home> items = null;
            if (mCreateObjects) {
                // The list is read with closeCursorAfter false because the cursor stays open and
                // is handed on in the Result.
                items = cursor.getAll(getContext().getContentResolver(), false, mRecursionDepth);
            }
            result = new Result(items, cursor);
        }
        return result;
    }

    @Override
    public void deliverResult(Result result) {
        // A result that arrives after reset has no receiver, so its cursor is closed at once.
        if (isReset()) {
            // An async query came in while the loader is reset
            if (result != null) {
                result.mCursor.close();
            }
            return;
        }
        Result old = mResult;
        mResult = result;

        if (isStarted()) {
            super.deliverResult(result);
        }

        if (old != null) {
            // The old cursor is closed only after the new result has been delivered, and never
            // when the same cursor is being delivered again.
            if (result == null || old.mCursor != result.mCursor) {
                if (!old.mCursor.isClosed()) {
                    old.mCursor.close();
                }
            }
        }
    }

    public static class Result {
        private final List<Home> mItems;
        private final HomeCursor mCursor;

        public Result(List<Home> items, HomeCursor cursor) {
            mItems = items;
            mCursor = cursor;
        }

        public List<Home> getItems() {
            return mItems;
        }

        public HomeCursor getCursor() {
            return mCursor;
        }
    }

    public HomeLoader(Context context, Uri uri, String[] projection, HomeSelection selection, String sortOrder, int recursionDepth) {
        this(context, uri, projection, selection, sortOrder, recursionDepth, true);
    }

    public HomeLoader(Context context, Uri uri, String[] projection, HomeSelection selection, String sortOrder, int recursionDepth, boolean createObjects) {
        super(context);
        mUri = uri;
        mProjection = projection;
        mSelection = selection;
        mSortOrder = sortOrder;
        mRecursionDepth = recursionDepth;
        mCreateObjects = createObjects;
    }

    @Override
    protected void onStartLoading() {
        // A cached result is delivered again first; a new load starts only when there is no result
        // or the content changed while the loader was stopped.
        if (mResult != null) {
            deliverResult(mResult);
        }
        if (takeContentChanged() || mResult == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public void onCanceled(Result result) {
        // A cancelled load's cursor is never delivered, so it is closed here.
        if (result != null && !result.mCursor.isClosed()) {
            result.mCursor.close();
        }
    }

    @Override
    protected void onReset() {
        // onStopLoading cancels any running load before the held cursor is closed and dropped.
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (mResult != null) {
            if (!mResult.mCursor.isClosed()) {
                mResult.mCursor.close();
            }
        }
        mResult = null;
    }
}

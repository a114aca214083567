package nl.dortadex.database.model;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import java.util.List;

/**
 * Loads standings off the UI thread and keeps the cursor open for change notifications; this class
 * closes every cursor it replaces or discards.
 */
public class StandingLoader extends AsyncTaskLoader<StandingLoader.Result> {
    final Loader<Result>.ForceLoadContentObserver mObserver = new Loader.ForceLoadContentObserver();
    final boolean mCreateObjects;
    final Uri mUri;
    final String[] mProjection;
    final StandingSelection mSelection;
    final String mSortOrder;
    final int mRecursionDepth;
    Result mResult;

    public static class Result {
        private final List<Standing> mItems;
        private final StandingCursor mCursor;

        public Result(List<Standing> items, StandingCursor cursor) {
            mItems = items;
            mCursor = cursor;
        }

        public List<Standing> getItems() {
            return mItems;
        }

        public StandingCursor getCursor() {
            return mCursor;
        }
    }


    public StandingLoader(Context context, Uri uri, String[] projection, StandingSelection selection, String sortOrder, int recursionDepth) {
        this(context, uri, projection, selection, sortOrder, recursionDepth, true);
    }

    public StandingLoader(Context context, Uri uri, String[] projection, StandingSelection selection, String sortOrder, int recursionDepth, boolean createObjects) {
        super(context);
        mUri = uri;
        mProjection = projection;
        mSelection = selection;
        mSortOrder = sortOrder;
        mRecursionDepth = recursionDepth;
        mCreateObjects = createObjects;
    }

    /**
     * Runs on a worker thread to load the data of our Loader.
     */
    @Override
    public Result loadInBackground() {
        // mSelection must not be null; a null cursor gives a null result.
        StandingCursor cursor = mSelection.query(getContext().getContentResolver(), mProjection, mSortOrder);
        if (cursor != null) {
            // Registered before the objects are built so a change made during loading still
            // triggers a reload.
            cursor.registerContentObserver(mObserver);
            List<Standing> items = null;
            if(mCreateObjects) {
                items = cursor.getAll(getContext().getContentResolver(), false, mRecursionDepth);
            }

            return new Result(items, cursor);
        }

        return null;
    }


    /* Runs on the UI thread */
    @Override
    public void deliverResult(Result data) {
        if (isReset()) {
            // An async query came in while the loader is reset
            if (data != null) {
                data.mCursor.close();
            }
            return;
        }
        Result oldResult = mResult;
        mResult = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        // The old cursor is closed only after the new result is delivered, and never when both
        // results share the same cursor.
        if (oldResult != null && (data == null || oldResult.mCursor != data.mCursor) && !oldResult.mCursor.isClosed()) {
            oldResult.mCursor.close();
        }
    }

    /**
     * Starts an asynchronous load of the data. When the result is ready the callbacks
     * will be called on the UI thread. If a previous load has been completed and is still valid
     * the result may be passed to the callbacks immediately.
     *
     * Must be called from the UI thread
     */
    @Override
    protected void onStartLoading() {
        if (mResult != null) {
            deliverResult(mResult);
        }
        // Reloads when content changed while stopped or when nothing was loaded yet; a cached
        // result is still delivered first.
        if (takeContentChanged() || mResult == null) {
            forceLoad();
        }
    }

    /**
     * Must be called from the UI thread
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public void onCanceled(Result data) {
        // A load finished after cancellation is discarded, so its cursor is closed here.
        if (data != null && !data.mCursor.isClosed()) {
            data.mCursor.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (mResult != null && !mResult.mCursor.isClosed()) {
            mResult.mCursor.close();
        }
        mResult = null;
    }
}

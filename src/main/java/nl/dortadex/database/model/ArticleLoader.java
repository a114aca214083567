package nl.dortadex.database.model;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import java.util.List;

/**
 * Helper for loading a list of articles from the content provider.
 */
public class ArticleLoader extends AsyncTaskLoader<ArticleLoader.Result> {

    /**
     * The result class is used to easily get the model list and the cursor from this loader.
     */
    public static class Result {
        private final List<Article> mItems;
        private final ArticleCursor mCursor;

        public Result(List<Article> items, ArticleCursor cursor) {
            this.mItems = items;
            this.mCursor = cursor;
        }

        /**
         * @return The list of items which were loaded from this loader.
         */
        public List<Article> getItems() {
            return mItems;
        }

        /**
         * @return The cursor which was returned from the loader. This cursor can be useful for CursorAdapters.
         */
        public ArticleCursor getCursor() {
            return mCursor;
        }
    }

    final Loader<Result>.ForceLoadContentObserver mObserver = new Loader.ForceLoadContentObserver();
    final Uri mUri;
    final String[] mProjection;
    final ArticleSelection mSelection;
    final String mSortOrder;
    final int mRecursionDepth;
    final boolean mCreateObjects;
    Result mResult;

    @Override
    public Result loadInBackground() {
        Result result = null;
        // mUri is not used here; the query goes to the selection's own uri.
        ArticleCursor cursor = mSelection.query(getContext().getContentResolver(), mProjection, mSortOrder);
        if (cursor != null) {
            // Registering the observer makes later content changes force a reload of this loader.
            cursor.registerContentObserver(mObserver);
            List<Article> items = null;
            if (mCreateObjects) {
                // With createObjects false the result carries only the cursor and getItems()
                // returns null.
                items = cursor.getAll(getContext().getContentResolver(), false, mRecursionDepth);
            }
            result = new Result(items, cursor);
        }

        return result;
    }

    /* Runs on the UI thread */
    @Override
    public void deliverResult(Result newResult) {
        // After a reset nobody will take ownership of the new cursor, so it is closed here to
        // avoid a leak.
        if (isReset()) {
            // An async query came in while the loader is stopped
            if (newResult != null) {
                newResult.mCursor.close();
            }
            return;
        }
        Result oldResult = mResult;
        // The new result is stored even when stopped, so onStartLoading can deliver it later.
        mResult = newResult;
        if (isStarted()) {
            super.deliverResult(newResult);
        }

        // Close old cursor
        if (oldResult != null) {
            // The old cursor is closed only after the new one is delivered, and only if it is a
            // different object, because a redelivered result shares its cursor.
            if (newResult == null || oldResult.mCursor != newResult.mCursor) {
                if (!oldResult.mCursor.isClosed()) {
                    oldResult.mCursor.close();
                }
            }
        }
    }

    /**
     * Instantiates and configures a new {@link ArticleLoader}. It loads the model objects within the background thread.
     *
     * @param context       The context to use for this loader.
     * @param projection    The content provider projection to use.
     * @param selection     The content provider selection to use.
     * @param sortOrder     The sort order to user.
     * @param recursionDepth  Recursion depth. Defines if additional entities should also be queried.
     */
    public ArticleLoader(Context context, Uri uri, String[] projection, ArticleSelection selection, String sortOrder,
                         int recursionDepth) {
        this(context, uri, projection, selection, sortOrder, recursionDepth, true);
    }

    /**
     * Instantiates and configures a new {@link ArticleLoader}.
     *
     * @param context       The context to use for this loader.
     * @param projection    The content provider projection to use.
     * @param selection     The content provider selection to use.
     * @param sortOrder     The sort order to user.
     * @param recursionDepth  Recursion depth. Defines if additional entities should also be queried.
     * @param createObjects True, if model objects should be created within the background thread.
     */
    public ArticleLoader(Context context, Uri uri, String[] projection, ArticleSelection selection, String sortOrder,
                         int recursionDepth, boolean createObjects) {
        super(context);
        mUri = uri;
        mProjection = projection;
        mSelection = selection;
        mSortOrder = sortOrder;
        mRecursionDepth = recursionDepth;
        mCreateObjects = createObjects;
    }

    /**
     * Starts an asynchronous load of the articles list data. When the result is ready the callbacks
     * will be called on the UI thread. If a previous load has been completed and is still valid
     * the result may be passed to the callbacks immediately.
     * <p/>
     * Must be called from the UI thread
     */
    @Override
    protected void onStartLoading() {
        // A cached result is handed out first for a quick display, and then a reload is started if
        // content changed or nothing is cached yet.
        if (mResult != null) {
            deliverResult(mResult);
        }
        if (takeContentChanged() || mResult == null) {
            forceLoad();
        }
    }

    /**
     * Must be called from the UI thread
     */
    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * Must be called from the UI thread
     */
    @Override
    public void onCanceled(Result result) {
        // A load that was cancelled still opened a cursor, and that cursor must be closed here.
        if (result != null) {
            if (!result.mCursor.isClosed()) {
                result.mCursor.close();
            }
        }
    }

    @Override
    protected void onReset() {
        // The load is stopped before the cached cursor is closed, so no pending delivery uses a
        // closed cursor.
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

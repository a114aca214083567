/*
 * Loads formations on a background thread for the support-library loader framework, returning a
 * Result that holds the open FormationCursor and, when asked, the list of Formation models built
 * from it. The query runs through the given FormationSelection with the stored projection and sort
 * order. A content observer on the cursor forces a reload when the data changes. Delivery, cancel
 * and reset each close the cursor that is no longer in use, so only the latest result's cursor
 * stays open.
 */
package nl.dortadex.database.model;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import java.util.List;

public class FormationLoader extends AsyncTaskLoader<FormationLoader.Result> {
    /**
     * Registered on each new cursor; a content change marks the loader so the next start or an
     * active loader reloads.
     */
    final Loader<Result>.ForceLoadContentObserver mObserver = new Loader.ForceLoadContentObserver();
    final Uri mUri;
    final String[] mProjection;
    final FormationSelection mSelection;
    final String mSortOrder;
    /**
     * False skips model building, leaving the Result with a null item list and only the cursor.
     */
    final boolean mCreateObjects;
    final int mRecursionDepth;

    Result mResult;

    @Override
    public Result loadInBackground() {
        // A null cursor from the query makes this return null, which deliverResult accepts.
        FormationCursor cursor = mSelection.query(getContext().getContentResolver(),
                mProjection,
                mSortOrder);
        if( cursor != null ) {
            cursor.registerContentObserver(mObserver);

            List<Formation> items = null;
            if (mCreateObjects) {
                // The cursor is left open because it travels inside the Result to the consumer.
                items = cursor.getAll(getContext().getContentResolver(), false, mRecursionDepth);
            }

            return new Result(items, cursor);
        }
        return null;
    }

    @Override
    public void deliverResult(Result data) {
        if (isReset()) {
            // An async query came in while the loader is reset
            if (data != null) {
                data.mCursor.close();
            }

            return;
        }
        Result oldData = mResult;
        mResult = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        // The old cursor is closed only after the new result is delivered, and not when the same
        // cursor is delivered again.
        if (oldData != null && (data == null || oldData.mCursor != data.mCursor)) {
            // Take care not to double-close the cursor
            if( !oldData.mCursor.isClosed() ) {
                oldData.mCursor.close();
            }
        }
    }
    public FormationLoader(Context context, Uri uri, String[] projection, FormationSelection selection,
                           String sortOrder, int recursionDepth) {
        this(context, uri, projection, selection, sortOrder, recursionDepth, true);
    }

    public FormationLoader(Context context, Uri uri, String[] projection, FormationSelection selection,
                           String sortOrder, int recursionDepth, boolean createObjects) {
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
        // A cached result is handed out at once; a new load runs only if content changed or
        // nothing is cached yet.
        if (mResult != null) {
            deliverResult(mResult);
        }
        if (takeContentChanged() || mResult == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * A cancelled load's cursor is never delivered, so it is closed here.
     */
    @Override
    public void onCanceled(Result data) {
        if ((data != null) && (!data.mCursor.isClosed())) {
            data.mCursor.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();

        if ((mResult != null) && (!mResult.mCursor.isClosed())) {
            mResult.mCursor.close();
        }

        mResult = null;
    }

    public static class Result {
        private final List<Formation> mItems;
        private final FormationCursor mCursor;


        public Result(List<Formation> items, FormationCursor cursor) {
            mItems = items;
            mCursor = cursor;
        }

        public List<Formation> getItems() {
            return mItems;
        }

        public FormationCursor getCursor() {
            return mCursor;
        }
    }

}

/*
 * Runs a MatchSelection query on a background thread and delivers the MatchCursor, plus the Match
 * objects built from it when requested, wrapped in a Result. mObserver is attached to each queried
 * cursor, so a data change schedules a reload. The cursor belongs to the loader until it is
 * replaced or the loader is reset. deliverResult closes a replaced cursor after handing out the
 * new one, and onCanceled and onReset close cursors the client will not receive or no longer
 * needs.
 */
package nl.dortadex.database.model;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

/**
 * A AsyncTaskLoader that wraps the given query as a {@link nl.dortadex.database.model.MatchCursor}.
 */
public class MatchLoader extends AsyncTaskLoader<MatchLoader.Result> {
    final ForceLoadContentObserver mObserver = new ForceLoadContentObserver();

    final Uri mUri;
    final String[] mProjection;
    final MatchSelection mSelection;
    final String mSortOrder;
    final int mRecursionDepth;
    final boolean mCreateObjects;
    
    Result mResult;

    @Override
    public Result loadInBackground() {
        MatchCursor cursor = mSelection.query(getContext().getContentResolver(), mProjection, mSortOrder);
        if (cursor != null) {
            // Reload when the underlying data changes.
        	cursor.registerContentObserver(mObserver);
        	//only build the objects when requested
        	List<Match> items = null;
        	// Objects are built from the same cursor without closing it, down to mRecursionDepth
        	// levels of relations; the cursor then stays open inside the Result.
        	if(mCreateObjects){ items = cursor.getAll(getContext().getContentResolver(), false, mRecursionDepth); };
			Result cursorResult = new Result(items, cursor);
            return cursorResult;
        }
        return null;
    }

    @Override
    public void deliverResult(Result data) {
        // Once the loader is reset, an incoming result has no client, so its cursor is closed and
        // nothing is stored.
        if (isReset()) {
            // An async query came in while the loader is stopped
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

        // Skipping the close when the cursor is unchanged matters because onStartLoading
        // re-delivers mResult itself; closing it would hand the client a closed cursor.
        if (oldResult != null && (data == null || oldResult.mCursor != data.mCursor) && !oldResult.mCursor.isClosed()) {
            oldResult.mCursor.close();
        }
    }

    /**
     * Creates a loader that also builds the item objects.
     */
    public MatchLoader(Context context, Uri uri, String[] projection, MatchSelection selection, String sortOrder, int recursionDepth) {
        this( context, uri, projection, selection, sortOrder, recursionDepth, true);
    }
    
    public MatchLoader(Context context, Uri uri, String[] projection, MatchSelection selection, String sortOrder, int recursionDepth, boolean createObjects) {
        super(context);
        this.mUri = uri;
        this.mProjection = projection;
        this.mSelection = selection;
        this.mSortOrder = sortOrder;
        this.mRecursionDepth = recursionDepth;
        this.mCreateObjects = createObjects;
    }

    @Override
    protected void onStartLoading() {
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
    public void onCanceled(Result data) {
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
        // Clearing mResult makes the next onStartLoading run a fresh load.
        mResult = null;
    }

    /**
     * Items are null when the loader was created with createObjects false; the cursor is never
     * null here, since loadInBackground returns null rather than a Result without one.
     */
    public static class Result {
        private final List<Match> mItems;
		private final MatchCursor mCursor;

        public Result(List<Match> items, MatchCursor cursor) {
            this.mItems = items;
            this.mCursor = cursor;
        }

        public List<Match> getItems() {
            return mItems;
        }

        public MatchCursor getCursor() {
            return this.mCursor;
        }
    }
}

/*
 * Loads match events off the main thread through MatchEventSelection.query and hands the resulting
 * cursor, plus the built MatchEvent list when requested, to the loader's client as a Result. The
 * queried cursor is registered with mObserver, so a change to its data marks the loader for a new
 * load. mResult holds the last delivered Result; deliverResult swaps it and closes the replaced
 * cursor. onCanceled and onReset close cursors that will not be delivered or are no longer needed.
 */
package nl.dortadex.database.model;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

/**
 * A AsyncTaskLoader that wraps the given query as a {@link nl.dortadex.database.model.MatchEventCursor}.
 */
public class MatchEventLoader extends AsyncTaskLoader<MatchEventLoader.Result> {
	final ForceLoadContentObserver mObserver = new ForceLoadContentObserver();
    final Uri mUri;
    final String[] mProjection;
    final MatchEventSelection mSelection;
    final String mSortOrder;
    final int mRecursionDepth;
    final boolean mCreateObjects;
    
    Result mResult;

    @Override
    public Result loadInBackground() {
        MatchEventCursor cursor = mSelection.query(getContext().getContentResolver(), mProjection, mSortOrder);
        if (cursor != null) {
            // Reload when the underlying data changes.
        	cursor.registerContentObserver(mObserver);
        	//only build the objects when requested
        	List<MatchEvent> items = null;
        	// getAll is told not to close the cursor because the Result keeps it open for the
        	// client; with mCreateObjects false the items stay null.
        	if(mCreateObjects){ items = cursor.getAll(getContext().getContentResolver(), false, mRecursionDepth); };
			Result cursorResult = new Result(items, cursor);
            return cursorResult;
        }
        return null;
    }

    @Override
    public void deliverResult(Result data) {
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

        // The old cursor is closed only after the new result is delivered, and only when it is a
        // different cursor, so re-delivering the cached result from onStartLoading does not close
        // the cursor the client still holds.
        if (oldResult != null && (data == null || oldResult.mCursor != data.mCursor) && !oldResult.mCursor.isClosed()) {
            oldResult.mCursor.close();
        }
    }

    /**
     * Creates a loader that also builds the item objects.
     */
    public MatchEventLoader(Context context, Uri uri, String[] projection, MatchEventSelection selection, String sortOrder, int recursionDepth) {
        this( context, uri, projection, selection, sortOrder, recursionDepth, true);
    }
    
    public MatchEventLoader(Context context, Uri uri, String[] projection, MatchEventSelection selection, String sortOrder, int recursionDepth, boolean createObjects) {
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
        // A new load runs when content changed while stopped or when nothing has been loaded yet;
        // otherwise only the cached result is delivered.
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
        mResult = null;
    }

    /**
     * Pairs the open cursor with the built items; getItems returns null when the loader was made
     * with createObjects false.
     */
    public static class Result {
        private final List<MatchEvent> mItems;
		private final MatchEventCursor mCursor;

        public Result(List<MatchEvent> items, MatchEventCursor cursor) {
            this.mItems = items;
            this.mCursor = cursor;
        }

        public List<MatchEvent> getItems() {
            return mItems;
        }

        public MatchEventCursor getCursor() {
            return this.mCursor;
        }
    }
}

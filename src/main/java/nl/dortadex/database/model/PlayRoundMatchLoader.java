/*
 * Runs a PlayRoundMatchSelection query off the main thread and delivers a Result holding the open
 * cursor and, optionally, the objects built from it. A content observer on the cursor triggers a
 * reload when the data changes. The loader owns every cursor it produces: a cursor is closed when
 * a different result replaces it, when a load is canceled, and on reset.
 */
package nl.dortadex.database.model;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import java.util.List;

public class PlayRoundMatchLoader extends AsyncTaskLoader<PlayRoundMatchLoader.Result>
{
	/**
	 * The last delivered result; it is re-delivered on start and its cursor is closed on reset.
	 */
	Result mResult;
	final Loader<Result>.ForceLoadContentObserver mObserver = new ForceLoadContentObserver();
	final Uri	mUri;
	final String[] mProjection;
	final PlayRoundMatchSelection mSelection;
	final String mSortOrder;
	final int mRecursionDepth;
	final boolean mCreateObjects;


	@Override
	public Result loadInBackground()
	{
		// mSelection must be non-null, and the query goes to the selection's own uri.
		PlayRoundMatchCursor data = mSelection.query(getContext().getContentResolver(), mProjection, mSortOrder);
		Result result = null;

		if (data != null)
		{
			data.registerContentObserver(mObserver);

			List<PlayRoundMatch> items = null;
			// With createObjects false, items stays null and callers read the cursor instead.
			if (mCreateObjects)
			{
				items = data.getAll(getContext().getContentResolver(), false, mRecursionDepth);
			}

			// The cursor is left open because the Result hands it to the caller.
			result = new Result(items, data);
		}

		return result;
	}

	@Override
	public void deliverResult(Result data)
	{
		// A load that finishes after reset is discarded, and its cursor is closed.
		if (isReset())
		{
			if (data != null)
				data.mCursor.close();

			return;
		}

		Result oldResult = mResult;
		mResult = data;

		if (isStarted())
			super.deliverResult(data);

		// The old cursor is closed only after the new result is delivered, and only when it is a
		// different cursor, so the cursor being shown is never closed.
		if (oldResult != null && (data == null || oldResult.mCursor != data.mCursor))
		{
			if (!oldResult.mCursor.isClosed())
				oldResult.mCursor.close();
		}
	}

	public PlayRoundMatchLoader(Context context, Uri uri, String[] projection, PlayRoundMatchSelection selection, String sortOrder, int recursionDepth)
	{
		this(context, uri, projection, selection, sortOrder, recursionDepth, true);
	}

	public PlayRoundMatchLoader(Context context, Uri uri, String[] projection, PlayRoundMatchSelection selection, String sortOrder, int recursionDepth, boolean createObjects)
	{
		super(context);

		mUri = uri;
		mProjection = projection;
		mSelection = selection;
		mSortOrder = sortOrder;
		mRecursionDepth = recursionDepth;
		mCreateObjects = createObjects;
	}

	@Override
	protected void onStartLoading()
	{
		if (mResult != null)
			deliverResult(mResult);

		// Reloads when content changed while stopped or when nothing has been loaded yet.
		if (takeContentChanged() || mResult == null)
			forceLoad();
	}

	@Override
	protected void onStopLoading()
	{
		cancelLoad();
	}

	@Override
	public void onCanceled(Result data)
	{
		// A canceled load's cursor is never delivered, so it is closed here.
		if (data != null && !data.mCursor.isClosed())
			data.mCursor.close();
	}

	@Override
	protected void onReset()
	{
		super.onReset();

		onStopLoading();

		if (mResult != null)
		{
			if (!mResult.mCursor.isClosed())
				mResult.mCursor.close();
		}

		mResult = null;
	}

	/**
	 * Pairs the built objects, which may be null, with the cursor they came from.
	 */
	public static class Result
	{
		private final List<PlayRoundMatch> mItems;
		private final 	PlayRoundMatchCursor 			mCursor;

		public Result(List<PlayRoundMatch> items, PlayRoundMatchCursor cursor)
		{
			mItems = items;
			mCursor = cursor;
		}

		public List<PlayRoundMatch> getItems()
		{
			return mItems;
		}

		public PlayRoundMatchCursor getCursor()
		{
			return mCursor;
		}
	}
}

/*
 * Adapts a database Cursor to a RecyclerView. The item count is the cursor's row count, and each
 * item id comes from a row id column (BaseColumns._ID unless getDbIdCol is overridden). Each bind
 * moves the cursor to its row and hands it to the subclass's cursor-taking onBindViewHolder. A
 * DataSetObserver registered on the current cursor keeps a validity flag in step and refreshes the
 * whole list on change or invalidation. swapCursor moves that observer to a new cursor;
 * changeCursor also closes the old one.
 */
package nl.dortadex.adapter.recycler;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import nl.dortadex.view.RecyclingImageView;

import timber.log.Timber;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder, C extends Cursor> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, long id);
    }

    /**
     * Maps an adapter position, then a child view id, to a saved image size. It is filled by
     * recycleImages.
     */
    protected HashMap<Integer, HashMap<Integer, Point>> mImageDimensions = new HashMap<>();
    protected HashMap<Integer, HashMap<Integer, RecyclingImageView.OnImageChangedListener>> mListeners = new HashMap<>();
    private OnItemClickListener mClickListener;
    private Context mContext;
    private C mCursor;
    private DataSetObserver mDataSetObserver;
    /**
     * False when there is no cursor or after the cursor reports invalidation. While false, the
     * count is 0 and binding throws.
     */
    private boolean mDataValid;
    /**
     * Column index of the row id in the current cursor, or -1 when there is no cursor.
     */
    private int mRowIdColumn;

    public CursorRecyclerAdapter(Context context) {
        this(context, null);
    }

    public OnItemClickListener getOnClickListener() {
        return mClickListener;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    public CursorRecyclerAdapter(Context context, C cursor) {
        super();
        mContext = context;
        mCursor = cursor;
        mDataValid = (cursor != null);
        // getColumnIndex yields -1 if the column is missing. swapCursor uses getColumnIndexOrThrow
        // instead and throws for such a cursor.
        mRowIdColumn = (mDataValid ? mCursor.getColumnIndex(getDbIdCol()) : -1);

        mDataSetObserver = new NotifyingDataSetObserver();
        if (null != mCursor) {
            mCursor.registerDataSetObserver(mDataSetObserver);
        }
    }

    public C getCursor() {
        return mCursor;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mDataValid && (null != mCursor) ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // moveToPosition fails for a position outside the cursor. The id is then 0, the same as
        // when there is no valid cursor.
        return mDataValid && (null != mCursor) && mCursor.moveToPosition(position) ? mCursor.getLong(mRowIdColumn) : 0;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The argument is ignored, so any call turns stable ids on, with ids taken from the row id
        // column.
        super.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(VH viewHolder, final int position) {
        // The RecyclerView only binds positions below getItemCount, and that count is 0 without
        // valid data.
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        // The listener captures the position from bind time and looks up the row id at click time,
        // which moves the cursor to that row.
        if(mClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onItemClick(v, position, getItemId(position));
                }
            });
        }

        // The cursor is already on this row when the subclass's bind runs.
        onBindViewHolder(viewHolder, mCursor);
    }

    /**
     * Image recycling.
     */
    public void recycleImages(ViewGroup v, final int position) {
        // Walks the row's view tree recursively. Each RecyclingImageView gets a listener that,
        // when its image changes, records the view's current width and height under this position
        // and child id. Any size stored earlier is applied as the view's fixed layout size.
        // Example: an image that reported 400 by 250 after loading is laid out at 400 by 250 on
        // the next bind of the same position.
        if(mImageDimensions.get(position) == null) {
            mImageDimensions.put(position, new HashMap<Integer, Point>());
        }

        if(mListeners.get(position) == null) {
            mListeners.put(position, new HashMap<Integer, RecyclingImageView.OnImageChangedListener>());
        }

        for(int i = 0; i < v.getChildCount(); i++) {
            final View child = v.getChildAt(i);
            if(child instanceof  RecyclingImageView) {
                ((RecyclingImageView) child).setImageChangeListiner(new RecyclingImageView.OnImageChangedListener() {
                    @Override
                    public void imageChangedinView() {
                        Timber.e("Changed image");
                        mImageDimensions.get(position).put(child.getId(), new Point(child.getWidth(), child.getHeight()));

                        Timber.e(child.getWidth()+", "+child.getHeight());
                    }
                });

                if(mImageDimensions.get(position).get(child.getId()) != null) {
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    Point dimensions = mImageDimensions.get(position).get(child.getId());

                    Timber.e("Saved " + dimensions.x + "," + dimensions.y);
                    params.height = dimensions.y;
                    params.width = dimensions.x;
                    child.setLayoutParams(params);
                }

            } else if(child instanceof ViewGroup) {
                // Nested groups use the same position key, so child ids must be unique within a
                // row, or their sizes overwrite each other.
                recycleImages((ViewGroup)child, position);
            }
        }
    }

    /**
     * Fills the holder from the cursor's current row, which the position-based bind has already
     * selected.
     */
    public abstract void onBindViewHolder(VH viewHolder, C cursor);

    public void changeCursor(C cursor) {
        // changeCursor closes whatever swapCursor returns. Passing the current cursor returns
        // null, so the cursor still in use stays open.
        C old = swapCursor(cursor);
        if (null != old) {
            old.close();
        }
    }

    public C swapCursor(C newCursor) {
        return swapCursor(newCursor, false);
    }

    public C swapCursor(C newCursor, boolean forceCloseOldCursor) {
        if (newCursor == mCursor) {
            // nothing to do
            return null;
        }

        boolean closeOldCursor = forceCloseOldCursor;

        Cursor oldCursor = mCursor;
        // The observer moves with the cursor, so changes to the old cursor no longer refresh this
        // adapter.
        if ((null != oldCursor) && (null != mDataSetObserver)) {
            oldCursor.unregisterDataSetObserver(mDataSetObserver);
        }

        mCursor = newCursor;
        if (null != mCursor) {

            if (null != mDataSetObserver) {
                mCursor.registerDataSetObserver(mDataSetObserver);
            }

            // Throws IllegalArgumentException if the new cursor has no id column.
            mRowIdColumn = newCursor.getColumnIndexOrThrow(getDbIdCol());
            mDataValid = true;

            notifyDataSetChanged();
        } else {
            mRowIdColumn = -1;
            mDataValid = false;

            notifyDataSetChanged();
        }

        // With forced closing, the old cursor is closed and null is returned, leaving the caller
        // nothing to close.
        if (closeOldCursor) {
            if (oldCursor != null && !oldCursor.isClosed()) {
                oldCursor.close();
                oldCursor = null;
            }
        }

        //noinspection unchecked
        return (C) oldCursor;
    }

    @NonNull
    public String getDbIdCol() {
        // Both the constructor and swapCursor read this to find the row id column.
        return BaseColumns._ID;
    }

    /**
     * Attached to whichever cursor is current. A cursor change gives no per-row detail, so it sets
     * mDataValid and refreshes the whole list.
     */
    private class NotifyingDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            // After invalidation the count stays 0 until a change or a new cursor makes the data
            // valid again.
            mDataValid = false;
            notifyDataSetChanged();
        }
    }
    
}

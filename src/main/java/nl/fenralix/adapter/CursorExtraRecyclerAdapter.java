/*
 * Lets a RecyclerView mix cursor rows with standalone objects pinned to chosen adapter positions.
 * The extra objects sit in a sparse map keyed by position, and getItemCount adds them to the base
 * count. getItemId and onBindViewHolder check that map first; otherwise they turn the position
 * into a cursor row through adjustedPosition. Subclasses supply the binding and the ids for extra
 * objects.
 */
package nl.fenralix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import java.util.List;

public abstract class CursorExtraRecyclerAdapter<VH extends RecyclerView.ViewHolder, C extends Cursor> extends CursorRecyclerAdapter<VH, C>
{
    /**
     * Created on the first add or insert; keys are adapter positions, which SparseArray keeps
     * sorted.
     */
    private SparseArray<Object> mExtraItems;

    public CursorExtraRecyclerAdapter(Context context) {
        super(context);
    }

    public CursorExtraRecyclerAdapter(Context context, C cursor) {
        super(context, cursor);
    }

    /**
     * Stores or replaces the object at that position and sends no change notification.
     */
    public void addExtraItem(int index, Object object) {
        if (mExtraItems == null)
            mExtraItems = new SparseArray<>();

        mExtraItems.put(index, object);
    }

    public void clearExtraItems() {
        if (mExtraItems != null)
            mExtraItems.clear();
    }

    /**
     * Places the objects at consecutive keys from startPos and notifies one inserted range; a null
     * list does nothing.
     */
    public void insertExtraItems(int startPos, List<?> objects) {
        if (objects != null) {
            if (mExtraItems == null) {
                mExtraItems = new SparseArray<>();
            }
            int i = startPos;
            for (int iter = 0; iter < objects.size(); iter++) {
                mExtraItems.put(i, objects.get(iter));
                i++;
            }
            notifyItemRangeInserted(startPos, objects.size());
        }
    }

    public Object getExtraItem(int position) {
        return (mExtraItems != null && mExtraItems.get(position) != null)
                ? mExtraItems.get(position)
                : null;
    }

    @Override
    public int getItemCount() {
        int extraItemsCount = 0;
        if (mExtraItems != null)
            extraItemsCount = mExtraItems.size();

        return super.getItemCount() + extraItemsCount;
    }

    @Override
    public long getItemId(int position) {
        return (mExtraItems != null && mExtraItems.get(position) != null)
                ? getExtraItemId(mExtraItems.get(position))
                : super.getItemId(adjustedPosition(position));
    }

    /**
     * Maps an adapter position to a cursor position by subtracting the number
     * of extra items placed before it.
     */
    public int adjustedPosition(int position) {
        // Counts extra keys below position by scanning from the highest key down. For example,
        // extras at 0 and 3 with position 5 stop at index 1, giving 2 and cursor row 3. If no key
        // is lower, the loop ends at -1, which is reset to 0.
        int adjusted = 0;
        if (mExtraItems != null) {
            for (adjusted = mExtraItems.size() - 1; adjusted >= 0; adjusted--) {
                if (mExtraItems.keyAt(adjusted) < position) {
                    adjusted++;
                    break;
                }
            }

            if (adjusted < 0)
                adjusted = 0;
        }

        return position - adjusted;
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        if (mExtraItems != null && mExtraItems.get(position) != null) {
            onBindExtraViewHolder(viewHolder, mExtraItems.get(position));
        } else {
            int adjustedPosition = adjustedPosition(position);
            // If the cursor cannot reach that row, the holder is left unbound.
            if (getCursor().moveToPosition(adjustedPosition)) {
                super.onBindViewHolder(viewHolder, adjustedPosition);
            }
        }
    }

    public abstract void onBindExtraViewHolder(VH viewHolder, Object extraItem);

    public abstract long getExtraItemId(Object extraItem);
}

/*
 * Extends the cursor adapter so that extra, non-cursor items can sit at chosen adapter positions
 * among the cursor rows. Extras are kept in a SparseArray keyed by adapter position. The item
 * count is the cursor rows plus the extras. A position without an extra maps back to a cursor row
 * by subtracting the number of extras at lower positions. Subclasses bind extras and give them ids
 * through the two abstract methods.
 */
package nl.dortadex.adapter.recycler;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.List;

public abstract class CursorExtraRecyclerAdapter<VH extends RecyclerView.ViewHolder, C extends Cursor> extends CursorRecyclerAdapter<VH, C> {

	/**
	 * Null until the first extra is added. Every reader checks for null and treats it as no
	 * extras.
	 */
	private SparseArray<Object> mExtraItems;

	public abstract void onBindExtraViewHolder(VH viewHolder, Object extraItem);
	public abstract long getExtraItemId(Object extraItem);

	public CursorExtraRecyclerAdapter(Context context) {
		super(context);
	}

	public CursorExtraRecyclerAdapter(Context context, C cursor) {
		super(context, cursor);
	}

	public void addExtraItem(int position, Object extraItem) {
		if(mExtraItems == null) {
			mExtraItems = new SparseArray<>();
		}

		mExtraItems.put(position, extraItem);
	}

	public void clearExtraItems() {
		if(mExtraItems != null) {
			mExtraItems.clear();
		}
	}

	/**
	 * Items go to consecutive keys from startPosition and replace any extra already stored at
	 * those keys; existing keys are not shifted. The RecyclerView is then told that
	 * extraItems.size() items were inserted.
	 */
	public void insertExtraItems(int startPosition, List<?> extraItems) {
		if(extraItems != null) {
			if(mExtraItems == null) {
				mExtraItems = new SparseArray<>();
			}

			int newPosition = startPosition;
			for(int iter = 0; iter < extraItems.size(); iter++) {
				mExtraItems.put(newPosition, extraItems.get(iter));
				newPosition++;
			}
			notifyItemRangeInserted(startPosition, extraItems.size());
		}
	}

	public Object getExtraItem(int position) {
		return mExtraItems != null && mExtraItems.get(position) != null ? mExtraItems.get(position) : null;
	}

	@Override
	public int getItemCount() {
		// Each extra adds one position on top of the cursor rows.
		int count = mExtraItems != null ? mExtraItems.size() : 0;
		return super.getItemCount() + count;
	}

	@Override
	public long getItemId(int position) {
		return mExtraItems != null && mExtraItems.get(position) != null ? getExtraItemId(mExtraItems.get(position)) : super.getItemId(adjustedPosition(position));
	}

	public int adjustedPosition(int position) {
		int offset = 0;

		if(mExtraItems != null) {
			// Scans from the highest key down. SparseArray keeps its keys sorted, so the first key
			// below position, found at index iter, means iter+1 extras come before it. Example:
			// with extras at 2 and 5 and position 4, key 5 is skipped, key 2 sits at index 0, so
			// the offset is 1 and cursor row 3 is used.
			for(int iter = mExtraItems.size()-1; iter >= 0; iter--) {
				if(mExtraItems.keyAt(iter) < position) {
					offset = iter+1;
					break;
				}
			}

			if(offset < 0) {
				offset = 0;
			}
		}

		return position - offset;
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		// An extra takes priority over the cursor row that would otherwise fall at the same
		// position.
		if(mExtraItems!= null && mExtraItems.get(position) != null) {
			this.onBindExtraViewHolder(holder, mExtraItems.get(position));
		} else {
			super.onBindViewHolder(holder, adjustedPosition(position));
			// The base class captured the cursor row for the click; it reports the adapter
			// position instead, which getItemId maps to the row itself.
			if(getOnClickListener() != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getOnClickListener().onItemClick(v, position, getItemId(position));
					}
				});
			}
		}
	}
}

/*
 * Base RecyclerView adapter that keeps image views at a remembered size while rows are rebound,
 * and forwards row clicks together with the row's object. For each adapter position it stores, per
 * child view id, the measured size of each RecyclingImageView child. On later binds of that
 * position it applies the stored size as the child's layout size. The count, getObject and
 * view-holder creation return empty defaults here.
 */
package nl.dortadex.adapter.recycler;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import nl.dortadex.view.RecyclingImageView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Keyed by adapter position, then by child view id. Each Point holds the width in x and the
     * height in y.
     */
    protected HashMap<Integer, HashMap<Integer,Point>> mImageDimensions = new HashMap<>();
    /**
     * Uses the same keys as mImageDimensions. At most one listener is created for each position
     * and child id.
     */
    protected HashMap<Integer, HashMap<Integer, RecyclingImageView.OnImageChangedListener>> mListeners = new HashMap<>();

    protected OnItemClickListener mOnClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, Object object);
    }

    public OnItemClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public int getItemCount() { return 0; }
    public Object getObject(int position) { return null; }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The per-position maps are created on first bind, so the lookups further down never hit a
        // null inner map.
        if(mImageDimensions.get(position) == null) {
            mImageDimensions.put(position, new HashMap<Integer, Point>());
        }

        if(mListeners.get(position) == null) {
            mListeners.put(position, new HashMap<Integer, RecyclingImageView.OnImageChangedListener>());
        }

        if(mOnClickListener != null) {
            // A fresh listener is set on every bind, capturing this bind's position. getObject is
            // called at click time, not bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickListener.onItemClick(v, position, getObject(position));
                }
            });
        }

        // Only direct children of the item view are checked. The item view must be a ViewGroup, or
        // the cast throws.
        for (int i = 0; i < ((ViewGroup) holder.itemView).getChildCount(); i++) {
            final View child = ((ViewGroup) holder.itemView).getChildAt(i);

            if(child instanceof RecyclingImageView) {
                // A size is stored only once per child and only after measuring. Before the first
                // layout both sizes are 0 and nothing is saved, so a row's first bind may apply no
                // size.
                if(mImageDimensions.get(position).get(child.getId()) == null
                        && child.getMeasuredWidth() > 0 && child.getMeasuredHeight() > 0) {
                    mImageDimensions.get(position).put(child.getId(), new Point(child.getMeasuredWidth(), child.getMeasuredHeight()));
                }

                if(mListeners.get(position).get(child.getId()) ==null) {
                    mListeners.get(position).put(child.getId(), new RecyclingImageView.OnImageChangedListener() {
                        @Override
                        public void imageChangedinView() {
                            if(mImageDimensions.get(position).get(child.getId()) == null) {
                                mImageDimensions.get(position).put(child.getId(), new Point(child.getMeasuredWidth(), child.getMeasuredHeight()));
                            }
                        }
                    });
                }

                ViewGroup.LayoutParams params = child.getLayoutParams();

                Point dimensions = mImageDimensions.get(position).get(child.getId());

                // Example: a child measured at 300 by 200 on an earlier bind gets width 300 and
                // height 200 as fixed layout sizes on each later bind of that position.
                if(dimensions != null) {
                    params.height = dimensions.y;
                    params.width = dimensions.x;
                    child.setLayoutParams(params);
                }
            }
        }
    }
}

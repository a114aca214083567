package nl.dortadex.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import nl.dortadex.R;

/**
 * A RecyclerView that shows its empty view while it has no rows and is not loading. While loading,
 * the sibling view with id loading shows instead.
 */
public class EmptyRecyclerView extends RecyclerView {
    private View mEmptyView;
    private boolean mLoading;
    private boolean mTouchHandling = true;

    /**
     * Changes, inserts and removals recheck emptiness. Moves and item changes keep the count the
     * same, so they need no check.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregister from the old adapter first, so it stops updating this view's empty state.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        // Recheck at once, because the new adapter may already be empty or filled.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    /**
     * View.VISIBLE while the rows are being fetched, View.GONE when that is over.
     */
    public void setLoadingVisibility(int visibility) {
        // Only VISIBLE counts as loading; INVISIBLE and GONE both end it.
        mLoading = visibility == VISIBLE;
        // The loading view is looked up in the parent on every call. When there is no parent or no
        // such view, this step is skipped.
        View loading = getParent() == null ? null : ((View) getParent()).findViewById(R.id.loading);
        if (loading != null) {
            loading.setVisibility(visibility);
        }
        updateEmptyView();
    }

    /**
     * With false the list takes no touches, so a scrolling parent scrolls it along.
     */
    public void setTouchHandling(boolean touchHandling) {
        mTouchHandling = touchHandling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Without touch handling the list neither intercepts nor consumes touches, so they go to
        // the parent.
        return mTouchHandling && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return mTouchHandling && super.onTouchEvent(e);
    }

    private void updateEmptyView() {
        if (mEmptyView != null) {
            // No adapter counts as empty.
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            // Loading takes precedence over empty: the empty view never shows while rows are being
            // fetched.
            mEmptyView.setVisibility(empty && !mLoading ? VISIBLE : GONE);
        }
    }
}

/*
 * Shows the menu rows read through the content resolver in MenuItemSkeleton.ORDER, and turns drags
 * and swipes into saved changes. A drag renumbers the sort order of the leading run of draggable
 * rows and saves only that column. A swipe flips a page between on and off, saves its active,
 * draggable and sort-order columns, then reloads every row so the page lands in its new place. Row
 * clicks and swipe results go to the EventListener, if one is set.
 */
package nl.dortadex.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.InjectView;
import nl.dortadex.R;
import nl.dortadex.database.model.Home;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.MenuItem;
import nl.dortadex.model.MenuItemColumns;
import nl.dortadex.model.MenuItemSkeleton;

/**
 * The menu's rows in menu order: the pages first (they are the draggable rows, in the main pager's
 * order), then the club pages and fixed rows, then the pages that are switched off. A page is
 * dragged among the pages to reorder them, and swiped to switch it off or on again.
 */
public class MenuRecyclerAdapter extends RecyclerView.Adapter<MenuRecyclerAdapter.MenuViewHolder>
        implements DraggableItemAdapter<MenuRecyclerAdapter.MenuViewHolder>, SwipeableItemAdapter<MenuRecyclerAdapter.MenuViewHolder> {

    /**
     * Callbacks for the screen that holds the menu; each position is the row's position at the
     * moment of the click or swipe.
     */
    public interface EventListener {
        void onItemRemoved(int position);

        void onItemPinned(int position);

        /**
         * pinned is true when the clicked row is switched off.
         */
        void onItemViewClicked(View v, int position, boolean pinned);
    }

    /**
     * Only these columns are passed to save, after a drag and after a swipe respectively.
     */
    private static final List<String> SORT_COLUMNS = Arrays.asList(MenuItemColumns.SORT_ORDER);
    private static final List<String> SWITCH_COLUMNS = Arrays.asList(MenuItemColumns.ACTIVE, MenuItemColumns.DRAGGABLE, MenuItemColumns.SORT_ORDER);

    private final Context mContext;
    private List<MenuItem> mItems;
    private EventListener mEventListener;

    public MenuRecyclerAdapter(Context context) {
        mContext = context;
        load();
    }

    /**
     * Replaces the list with a fresh query and redraws everything; onSwipeItem relies on this to
     * move the swiped row to its new place.
     */
    private void load() {
        mItems = MenuItem.getAll(mContext.getContentResolver(), MenuItemSkeleton.ORDER);
        notifyDataSetChanged();
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public MenuItem getItemAtPosition(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int position) {
        final MenuItem item = mItems.get(position);
        holder.title.setText(getTitle(item));
        // Switched-off rows are dimmed to 40% opacity.
        holder.title.setAlpha(item.isActive() ? 1f : 0.4f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    // The holder's adapter position is read at click time, so it stays correct
                    // after rows have moved since binding.
                    mEventListener.onItemViewClicked(v, holder.getAdapterPosition(), !item.isActive());
                }
            }
        });
    }

    /**
     * A club page's own title, the play round with the current round's number, else the type's.
     */
    private String getTitle(MenuItem item) {
        if (item.getMenuType() == MenuItemSkeleton.MenuType.CLUBINFO) {
            return item.itemTitle;
        } else if (item.getType() == MenuItemSkeleton.Type.PLAY_ROUND) {
            // Reads the Home row with id 0; when that row is missing or its round is negative, the
            // title gets an empty string in place of the number.
            Home home = Home.getById(mContext.getContentResolver(), 0L);
            return item.getType().getTitle(home != null && home.getCurrentRound() >= 0 ? String.valueOf(home.getCurrentRound()) : "");
        }
        return item.getType().getTitle();
    }

    @Override
    public boolean onCheckCanStartDrag(MenuViewHolder holder, int position, int x, int y) {
        return mItems.get(position).isDraggable();
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Drops are allowed only onto draggable rows, so a page cannot leave the block of pages.
        return mItems.get(dropPosition).isDraggable();
    }

    /**
     * The pages get their new place as their sort order, which the main pager shows them in.
     */
    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // Moves the row, then numbers the leading draggable rows 0, 1, 2 and so on by list index;
        // the loop stops at the first row that is not draggable. Dragging the third page to the
        // top of A, B, C gives C, A, B with orders 0, 1 and 2.
        mItems.add(toPosition, mItems.remove(fromPosition));
        List<MenuItem> pages = new ArrayList<>();
        for (int i = 0; i < mItems.size() && mItems.get(i).isDraggable(); i++) {
            mItems.get(i).setSortOrder(i);
            pages.add(mItems.get(i));
        }
        // Every page is saved after numbering, since one move can shift all of their orders.
        for (MenuItem page : pages) {
            page.save(mContext.getContentResolver(), SORT_COLUMNS);
        }
        notifyItemMoved(fromPosition, toPosition);
        // The event carries the type of the row now at toPosition, which is the moved one.
        TrackingManager.sendEvent(3, "personalisation", "move menu item", mItems.get(toPosition).getType().name());
    }

    /**
     * Only pages switch, the club pages and fixed rows stay.
     */
    @Override
    public int onGetSwipeReactionType(MenuViewHolder holder, int position, int x, int y) {
        // Checks the menu type rather than the draggable flag, which onSwipeItem clears.
        return mItems.get(position).getMenuType() == MenuItemSkeleton.MenuType.DRAGGABLE
                ? RecyclerViewSwipeManager.REACTION_CAN_SWIPE_BOTH : RecyclerViewSwipeManager.REACTION_CAN_NOT_SWIPE_BOTH;
    }

    /**
     * A page that is on goes off: it leaves the pager and stops being draggable. A page that is off
     * comes back on as the last page.
     */
    @Override
    public void onSwipeItem(MenuViewHolder holder, int position, int result) {
        MenuItem item = mItems.get(position);
        if (item.isActive()) {
            item.setActive(false);
            item.setDraggable(false);
        } else {
            // Counts the leading run of draggable rows; the revived page takes the last one's sort
            // order plus one, or 0 when there are none. With pages ordered 0 to 4, it gets 5.
            int pages = 0;
            while (pages < mItems.size() && mItems.get(pages).isDraggable()) {
                pages++;
            }
            item.setActive(true);
            item.setDraggable(true);
            item.setSortOrder(pages == 0 ? 0 : mItems.get(pages - 1).getSortOrder() + 1);
        }
        item.save(mContext.getContentResolver(), SWITCH_COLUMNS);
        TrackingManager.sendEvent(3, "personalisation", item.isActive() ? "activate menu item" : "deactivate menu item", item.getType().name());
        // Reloading moves the row to its new place, so the listener is given the position the row
        // had before the swipe.
        load();
        if (mEventListener != null) {
            if (item.isActive()) {
                mEventListener.onItemPinned(position);
            } else {
                mEventListener.onItemRemoved(position);
            }
        }
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.holder_menu_title)
        TextView title;

        public MenuViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }
}

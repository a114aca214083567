/*
 * Runs the slide-down menu overlay that another activity opens for a result. onCreate builds a
 * recycler view of menu items whose adapter is wrapped for drag-and-drop and swipe, and sets up a
 * radio toggle. Item clicks are routed to club pages, settings screens, or back to the caller with
 * the chosen position. The toggle follows radio state through a broadcast receiver created with
 * the activity, registered in onCreate and unregistered in onDestroy. Every finish plays the
 * slide-out animation.
 */
package nl.dortadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.InjectView;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;

import hugo.weaving.DebugLog;

import java.util.List;

import nl.dortadex.R;
import nl.dortadex.adapter.recycler.MenuRecyclerAdapter;
import nl.dortadex.database.model.ClubInfo;
import nl.dortadex.database.model.ClubPage;
import nl.dortadex.database.model.ClubPageColumns;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.MenuItem;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.receiver.RadioBroadcastReceiver;
import nl.dortadex.util.RadioRouter;

public class MenuActivity extends BaseActivity implements RadioBroadcastReceiver.OnBroadcastReceivedListener {

    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Called from an Activity to start the Menu (overlay)
     *
     * @param fromActivity The Activity which you started from
     */
    public static void start(Activity fromActivity) {
        Intent starter = new Intent(fromActivity, MenuActivity.class);
        // The caller matches the result by REQUEST_CODE and, for draggable items, reads the
        // position from ARG_POSITION.
        fromActivity.startActivityForResult(starter, REQUEST_CODE);

        // Slide the menu in from the top
        fromActivity.overridePendingTransition(R.anim.slide_in_top, R.anim.still);
    }

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;
    @InjectView(R.id.radio_toggle)
    ToggleButton mRadioToggle;
    private RadioBroadcastReceiver mRadioBroadcastReceiver;

    public static final int REQUEST_CODE = 4919;
    public static final String ARG_POSITION = "position";

    public static final float SWIPE_AMOUNT = 0.3f;

    /**
     * Created here with this activity as listener, so it already exists when onCreate registers
     * it.
     */
    public MenuActivity() {
        mRadioBroadcastReceiver = new RadioBroadcastReceiver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreateWithLayout(savedInstanceState, R.layout.activity_menu);

        // Register receiver (using a listener)
        registerReceiver(mRadioBroadcastReceiver, RadioBroadcastReceiver.getIntentFilter());

        // Disable radio button if url is empty
        List<ClubInfo> clubInfos = ClubInfo.getAll(getContentResolver());
        // Only the first ClubInfo row counts; with no rows, or no radio URL in that row, the
        // toggle is disabled and dimmed to 30% opacity.
        ClubInfo info = (clubInfos.size() == 0) ? null : clubInfos.get(0);

        if (info == null || TextUtils.isEmpty(info.clubRadioHq)) {
            mRadioToggle.setEnabled(false);
            mRadioToggle.setAlpha(0.3f);
        }

        mLayoutManager = new LinearLayoutManager(this);

        // touch guard manager  (this class is required to suppress scrolling while swipe-dismiss animation is running)
        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);

        // drag & drop manager
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

        // swipe manager
        mRecyclerViewSwipeManager = new RecyclerViewSwipeManager();

        // Final so the click listener can look up the clicked item in this unwrapped adapter by
        // the reported position.
        final MenuRecyclerAdapter myItemAdapter = new MenuRecyclerAdapter(this);
        myItemAdapter.setEventListener(new MenuRecyclerAdapter.EventListener() {
            @Override
            @DebugLog
            public void onItemRemoved(int position) {
            }

            @Override
            @DebugLog
            public void onItemPinned(int position) {
            }

            @Override
            @DebugLog
            public void onItemViewClicked(View v, int position, boolean pinned) {
                MenuItem selectedItem = myItemAdapter.getItemAtPosition(position);

                switch (selectedItem.getMenuType()) {
                    case CLUBINFO:
                        Cursor c = null;
                        // Finds the club page whose menu_title equals the item title, passed as a
                        // bound argument rather than spliced into the SQL, then reloads that page
                        // by its _id.
                        String selectionClause = "menu_title" + " = ?";
                        String[] selectionArgs = new String[]{selectedItem.itemTitle};
                        try {
                            c = getContentResolver().query(ClubPageColumns.CONTENT_URI, null, selectionClause, selectionArgs, null);
                            c.moveToFirst();
                            ClubPage selectedPage = ClubPage.getByDbId(getContentResolver(), c.getInt(c.getColumnIndex(BaseColumns._ID)));
                            Intent intent;
                            // An openType of "internal", in any letter case, opens the page in
                            // WebviewActivity by id; any other value hands the page URL to
                            // whichever app handles ACTION_VIEW.
                            if (selectedPage.openType.equalsIgnoreCase("internal")) {
                                intent = new Intent(MenuActivity.this, WebviewActivity.class);
                                intent.putExtra("EXTRA_CLUBPAGE_ID", selectedPage._id);
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(selectedPage.getPageUrl()));
                            }
                            startActivity(intent);
                        } finally {
                            if (c != null) {
                                c.close();
                            }
                        }
                        break;

                    case FIXED:
                        // Only PUSH and ABOUT fixed items open a screen; other fixed types do
                        // nothing, and the menu stays open.
                        if (selectedItem.getType() == MenuItemSkeleton.Type.PUSH) {
                            PushSettingsActivity.start(MenuActivity.this);
                        } else if (selectedItem.getType() == MenuItemSkeleton.Type.ABOUT) {
                            AboutActivity.start(MenuActivity.this);
                        }
                        break;

                    case DRAGGABLE:
                        // No break: the position result is set and the case falls through to
                        // default, which closes the menu. Other types reach default without a
                        // result, so the caller sees RESULT_CANCELED.
                        setResult(Activity.RESULT_OK, new Intent().putExtra(ARG_POSITION, position));

                    default:
                        finish();
                        break;
                }


            }
        });

        // The item adapter is wrapped for dragging first and the result for swiping, so the
        // recycler view receives the swipe wrapper around the drag wrapper.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(myItemAdapter);      // wrap for dragging
        mWrappedAdapter = mRecyclerViewSwipeManager.createWrappedAdapter(mWrappedAdapter);      // wrap for swiping

        final GeneralItemAnimator animator = new SwipeDismissItemAnimator();
        // Disable the change animation in order to make turning back animation of swiped item works properly.
        animator.setSupportsChangeAnimations(false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);

        mRecyclerViewTouchActionGuardManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewSwipeManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);

        // Set correct text for the togglebutton
        mRadioToggle.setTextOff(TagHelper.getString("radio_off"));
        mRadioToggle.setTextOn(TagHelper.getString("radio_on"));
        // The checked state is set before the listener is attached, so syncing to the current
        // radio state does not start or stop playback.
        mRadioToggle.setChecked(RadioRouter.isPlaying());
        mRadioToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    RadioRouter.start(MenuActivity.this);
                } else {
                    RadioRouter.stop(true, MenuActivity.this);
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(0xffffff);
        }

        TrackingManager.sendView(3, "menu");
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(mRadioBroadcastReceiver);

        super.onDestroy();
    }

    /**
     * Receiver callbacks keep the toggle in step with playback started or stopped outside this
     * screen.
     */
    @Override
    public void onStarted() {
        mRadioToggle.setChecked(true);
    }

    @Override
    public void onStopped() {
        mRadioToggle.setChecked(false);
    }

    @Override
    public void onPreparing() {

    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.still, R.anim.slide_out_top);
    }
}

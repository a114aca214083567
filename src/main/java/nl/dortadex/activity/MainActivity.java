package nl.dortadex.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;
import nl.dortadex.R;
import nl.dortadex.adapter.pager.MainPagerAdapter;
import nl.dortadex.service.AutoRefreshBackgroundService;

/**
 * The main screen: a page for each page row of the menu, in the menu's order. The toolbar's menu
 * button opens the menu, which returns the page to show; the pages are built again then, as the
 * menu may have changed them. While the screen is in front, the pages refresh every minute.
 */
public class MainActivity extends BaseActivity {

    /**
     * 60 * 1000 milliseconds, one minute.
     */
    public static final long REFRESH_INTERVAL = 60 * 1000;

    @InjectView(R.id.pager)
    ViewPager mPager;

    private AutoRefreshBackgroundService mRefreshService;

    private final ServiceConnection mRefreshConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only started once bound, as bindService returns before the connection arrives.
            mRefreshService = ((AutoRefreshBackgroundService.LocalBinder) service).getService();
            mRefreshService.start(REFRESH_INTERVAL);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mRefreshService = null;
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateWithLayout(savedInstanceState, R.layout.activity_main);

        // The pager tells the page it shows before it attaches it, so the page hears it again once
        // it is resumed, and can then set the title. That is after the pager's layout pass, which
        // resumes the page, so the toolbar lays out the new title.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, final Fragment fragment) {
                mPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page may be paused or swiped away before the post runs. Only a page
                        // still resumed and shown hears it again.
                        if (fragment.isResumed() && fragment.getUserVisibleHint()) {
                            fragment.setUserVisibleHint(true);
                        }
                    }
                });
            }
        }, false);
        mPager.setAdapter(new MainPagerAdapter(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindService(new Intent(this, AutoRefreshBackgroundService.class), mRefreshConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // Null when the connection has not arrived yet or was lost. Then there is nothing to stop.
        if (mRefreshService != null) {
            mRefreshService.stop();
            mRefreshService = null;
        }
        // Matches the bind in onStart, so each start and stop pair binds once.
        unbindService(mRefreshConnection);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MenuActivity.REQUEST_CODE) {
            int current = mPager.getCurrentItem();
            // A new adapter builds every page again, as the menu may have changed which pages
            // there are and their order.
            MainPagerAdapter adapter = new MainPagerAdapter(this);
            mPager.setAdapter(adapter);
            // Without RESULT_OK there may be no data, so the page shown before is kept. With it,
            // the menu's position is used, or 0 if absent.
            int position = resultCode == Activity.RESULT_OK ? data.getIntExtra(MenuActivity.ARG_POSITION, 0) : current;
            // There may be fewer pages now. A position past the end leaves the pager where the new
            // adapter put it.
            if (position < adapter.getCount()) {
                mPager.setCurrentItem(position, false);
            }
        }
    }
}

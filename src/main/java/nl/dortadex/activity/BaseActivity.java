/*
 * Gives every screen a shared frame: a subclass calls onCreateWithLayout from its own onCreate,
 * which locks orientation, runs the platform onCreate, inflates the subclass layout into the base
 * container, binds views, styles the toolbar and hooks up the cast mini controller. The order
 * matters because binding needs the child layout in place, and both setup steps read the bound
 * fields. The activity is registered with the app event bus only between onResume and onPause. Its
 * context is wrapped for font handling before anything is inflated.
 */
package nl.dortadex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import nl.dortadex.App;
import nl.dortadex.R;
import nl.dortadex.cast.CastFacade;
import nl.dortadex.cast.widget.MiniController;
import nl.dortadex.util.ImageUtils;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Host FrameLayout from the base layout that receives each subclass layout.
     */
    FrameLayout mBaseContainer;

    @Optional
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @Optional
    @InjectView(R.id.mini_controller)
    MiniController mMiniController;


    /**
     * Same as the three-argument form, with orientation locking on.
     */
    protected void onCreateWithLayout(Bundle savedInstanceState, @LayoutRes int layout) {
        onCreateWithLayout(savedInstanceState, layout, true);
    }

    protected void onCreateWithLayout(Bundle savedInstanceState, @LayoutRes int layout, boolean restrictOrientation) {
        if (restrictOrientation) {
            // Screens without the large-screen flag are held in portrait; large screens may rotate
            // only between the two landscape directions.
            if (!getResources().getBoolean(R.bool.is_large_screen)) {
                // Force Portrait mode
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // Force landscape mode, following the sensor
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        // Runs the parent onCreate from here, after the orientation request; the subclasses shown
        // reach it only through this method and do not call super.onCreate themselves.
        super.onCreate(savedInstanceState);

        // Set this one as the active Activity
        App.setActiveActivity(this);

        setContentView(R.layout.base_activity);

        mBaseContainer = (FrameLayout) findViewById(R.id.base_container);

        // Inflate the child layout onto the base container
        mBaseContainer.addView(getLayoutInflater().inflate(layout, null));

        // Inject all the views
        ButterKnife.inject(this);

        setupToolbar();

        initGoogleCast();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Activity is going to start, set this one as the active Activity
        App.setActiveActivity(this);
        // Also re-register with the Bus so we don't miss any events
        App.getBus().register(this);
        Timber.i("Register for otto: " + this);
    }

    @Override
    public void onPause() {
        super.onPause();
        App.getBus().unregister(this);
        Timber.i("Remove registration for otto: " + this);
    }

    private void initGoogleCast() {
        // MenuActivity is skipped even when its layout contains a mini controller.
        if (mMiniController == null || this instanceof MenuActivity) {
            // No MiniController in current activity, ignore the googlecast
            Timber.i("Activity " + this.getClass().toString() + " does not contain a MiniController");
            return;
        }
        CastFacade.getInstance(this).setMiniController(mMiniController);
    }

    public void setupToolbar() {
        if (mToolbar != null) {
            // MainActivity gets a tinted menu icon that opens the menu overlay; every other
            // subclass gets a back icon that navigates to its declared parent activity.
            if (this instanceof MainActivity) {
                mToolbar.setNavigationIcon(ImageUtils.getTintedDrawable(this, R.drawable.btn_menu, R.color.text_toolbar));
                mToolbar.setTitleTextAppearance(this, R.style.TextAppearance_Bar);
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MenuActivity.start(BaseActivity.this);
                    }
                });
            } else {
                mToolbar.setNavigationIcon(ImageUtils.getTintedDrawable(this, R.drawable.btn_back, R.color.text_toolbar));
                mToolbar.setTitleTextAppearance(this, R.style.TextAppearance_Bar);
                final Activity activity = this;
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavUtils.navigateUpFromSameTask(activity);
                    }
                });
            }

            mToolbar.inflateMenu(R.menu.menu_cast);
            mToolbar.getMenu().findItem(R.id.cast);

            if (mToolbar.getMenu() != null && mToolbar.getMenu().findItem(R.id.menu_cast) != null) {
            }

            // Tints the indeterminate spinner with the toolbar text colour, then hides it until a
            // caller asks for progress.
            ProgressBar progressBar = (ProgressBar) mToolbar.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(getResources().getColor(R.color.text_toolbar),
                            PorterDuff.Mode.SRC_ATOP);

            setToolbarProgressVisible(false);
        }
    }

    public void setToolbarProgressVisible(boolean visible) {
        if (mToolbar != null) {
            ProgressBar progressBar = (ProgressBar) mToolbar.findViewById(R.id.progress);
            // GONE rather than INVISIBLE, so the hidden spinner takes no toolbar space.
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * A String overload beside the platform setTitle(CharSequence): String arguments resolve here
     * and only change the toolbar title, and nothing happens without a toolbar.
     */
    public void setTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its font settings to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}

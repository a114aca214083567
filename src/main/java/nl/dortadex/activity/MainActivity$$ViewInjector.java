package nl.dortadex.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;

/**
 * Binds MainActivity's pager after the base class has bound its own views; the pager is required.
 */
public class MainActivity$$ViewInjector<T extends nl.dortadex.activity.MainActivity> extends nl.dortadex.activity.BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The base class's views are bound first. The pager is required and fails inject if
        // activity_main lacks it.
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.pager, "field 'mPager'");
        target.mPager = (ViewPager) finder.castView(view, R.id.pager, "field 'mPager'");
    }

    /**
     * Clears the pager after the base class's fields.
     */
    @Override
    public void reset(T target) {
        super.reset(target);

        target.mPager = null;
    }
}

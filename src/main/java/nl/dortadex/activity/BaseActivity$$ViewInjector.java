/*
 * Binds the toolbar and mini controller views of a BaseActivity and clears them again. Both
 * lookups are optional, so either field stays null when its id is absent from the inflated views.
 */
package nl.dortadex.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;
import nl.dortadex.cast.widget.MiniController;

public class BaseActivity$$ViewInjector<T extends nl.dortadex.activity.BaseActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findOptionalView(source, R.id.toolbar, null);
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findOptionalView(source, R.id.mini_controller, null);
    target.mMiniController = (MiniController) finder.castView(view, R.id.mini_controller, "field 'mMiniController'");
    }

    /**
     * Nulls both bindings so the target no longer holds these views.
     */
    @Override public void reset(T target) {
    target.mToolbar = null;
    target.mMiniController = null;
    }
}

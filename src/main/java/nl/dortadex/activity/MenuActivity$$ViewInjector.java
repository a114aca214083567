/*
 * Extends the base injector: the superclass binds the optional toolbar and mini controller first.
 * The recycler view and radio toggle are then bound as required views, which ButterKnife reports
 * as an error when they are missing.
 */
package nl.dortadex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class MenuActivity$$ViewInjector<T extends nl.dortadex.activity.MenuActivity> extends nl.dortadex.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.radio_toggle, "field 'mRadioToggle'");
    target.mRadioToggle = (ToggleButton) finder.castView(view, R.id.radio_toggle, "field 'mRadioToggle'");
  }

  @Override public void reset(T target) {
    // Clears the base bindings too, mirroring inject.
    super.reset(target);

    target.mRecyclerView = null;
    target.mRadioToggle = null;
  }
}

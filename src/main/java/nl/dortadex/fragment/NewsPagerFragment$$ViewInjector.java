/*
 * Binds a NewsPagerFragment's pager field to the view with id pager in inject, which fails if that
 * view is missing or has the wrong type, and sets the field back to null in reset.
 */
package nl.dortadex.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class NewsPagerFragment$$ViewInjector<T extends NewsPagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void reset(T target) {
    target.pager = null;
  }
}

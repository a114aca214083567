/*
 * Binds MatchM2MFragment's single recycler view field by resource id in inject, failing if the
 * view is missing, and nulls that field in reset.
 */
package nl.dortadex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class MatchM2MFragment$$ViewInjector<T extends nl.dortadex.fragment.MatchM2MFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void reset(final T target) {
    target.mRecyclerView = null;
  }
}

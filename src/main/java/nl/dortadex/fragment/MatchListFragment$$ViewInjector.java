/*
 * Binds MatchListFragment's views on top of DebugFragment's. inject first lets the superclass bind
 * its fields and then binds mRecyclerView. reset clears the superclass fields and then nulls
 * mRecyclerView.
 */
package nl.dortadex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class MatchListFragment$$ViewInjector<T extends nl.dortadex.fragment.MatchListFragment> extends DebugFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void reset(final T target) {
    super.reset(target);

    target.mRecyclerView = null;
  }
}

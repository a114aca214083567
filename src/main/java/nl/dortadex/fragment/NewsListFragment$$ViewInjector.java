/*
 * Extends the debug fragment's injector. inject lets the parent bind its fields first and then
 * binds the recycler view, and reset clears the parent's fields before the recycler view.
 */
package nl.dortadex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class NewsListFragment$$ViewInjector<T extends nl.dortadex.fragment.NewsListFragment> extends DebugFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mRecyclerView = null;
  }
}

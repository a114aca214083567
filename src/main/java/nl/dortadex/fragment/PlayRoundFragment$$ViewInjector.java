/*
 * Extends the debug fragment's injector. inject first binds the parent's views and then binds the
 * recyclerview id to mRecyclerView; reset clears the parent's fields before setting mRecyclerView
 * to null.
 */
package nl.dortadex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;
import nl.dortadex.view.EmptyRecyclerView;

public class PlayRoundFragment$$ViewInjector<T extends PlayRoundFragment> extends DebugFragment$$ViewInjector<T> {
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

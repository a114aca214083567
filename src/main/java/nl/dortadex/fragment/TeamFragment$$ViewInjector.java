/*
 * Fills and clears the recycler view field of a team fragment: inject runs the parent's binding
 * first, then looks up the required recycler view and casts it into the target's field.
 */
package nl.dortadex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;
import nl.dortadex.view.EmptyRecyclerView;

public class TeamFragment$$ViewInjector<T extends TeamFragment> extends DebugFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Reset mirrors inject, so the field is null after the parent's fields are cleared.
    target.mRecyclerView = null;
  }
}

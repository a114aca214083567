/*
 * Adds the feed's EmptyRecyclerView binding on top of what DebugFragment$$ViewInjector binds; both
 * inject and reset hand the inherited fields to super first.
 */
package nl.dortadex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;
import nl.dortadex.view.EmptyRecyclerView;

public class SocialFeedFragment$$ViewInjector<T extends nl.dortadex.fragment.SocialFeedFragment> extends DebugFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (EmptyRecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mRecyclerView = null;
  }
}

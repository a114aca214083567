/*
 * Binds the fragment's single EmptyRecyclerView from the layout in inject and clears the field in
 * reset. A layout without the recyclerview ID makes inject throw.
 */
package nl.dortadex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;
import nl.dortadex.view.EmptyRecyclerView;

public class PlayerSocialFragment$$ViewInjector<T extends nl.dortadex.fragment.PlayerSocialFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (EmptyRecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}

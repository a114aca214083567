/*
 * Binds the two optional views of DebugFragment from its inflated view, and reset clears them
 * again. Subclass injectors call this first and then bind their own views.
 */
package nl.dortadex.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class DebugFragment$$ViewInjector<T extends nl.dortadex.fragment.DebugFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // An optional lookup leaves the field null when the layout has no view with this id.
    view = finder.findOptionalView(source, R.id.background, null);
    target.background = view;
    view = finder.findOptionalView(source, R.id.text, null);
    // castView checks that the view found is a TextView. A missing view stays null.
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void reset(T target) {
    target.background = null;
    target.text = null;
  }
}

/*
 * Binds the two views that WebviewActivity marks for injection to its fields, after the base
 * injector has bound its own fields, and clears them again on reset.
 */
package nl.dortadex.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class WebviewActivity$$ViewInjector<T extends nl.dortadex.activity.WebviewActivity> extends nl.dortadex.activity.BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent injector runs first, so fields declared on BaseActivity are bound before this
    // class's fields.
    super.inject(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_webview_webview, "field 'mWebview'");
    target.mWebview = (WebView) finder.castView(view, R.id.activity_webview_webview, "field 'mWebview'");
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress, "field 'mProgressBar'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);
    // Nulling the fields drops this activity's references to the views once they are reset.
    target.mWebview = null;
    target.mProgressBar = null;
  }
}

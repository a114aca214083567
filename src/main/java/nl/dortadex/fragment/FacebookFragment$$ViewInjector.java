/*
 * Binds the FacebookFragment views after the parent injector has filled the optional debug views.
 * The three views here are required, so inflating a layout that lacks any of them fails during
 * injection. reset clears the parent's fields first and then these three.
 */
package nl.dortadex.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import nl.dortadex.R;
import nl.dortadex.view.TagTextView;

public class FacebookFragment$$ViewInjector<T extends nl.dortadex.fragment.FacebookFragment>
    extends nl.dortadex.fragment.DebugFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Runs first so that background and text are bound, or left null, before the required lookups.
    super.inject(finder, target, source);

    View view;
    // A required lookup throws when the id is missing, and the message names the field it was
    // meant for.
    view = finder.findRequiredView(source, R.id.fragment_facebook_webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.fragment_facebook_webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    // The empty view uses the platform android.R.id.empty id and is cast to TagTextView.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, android.R.id.empty, "field 'mEmptyText'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mWebview = null;
    target.mProgressBar = null;
    target.mEmptyText = null;
  }
}

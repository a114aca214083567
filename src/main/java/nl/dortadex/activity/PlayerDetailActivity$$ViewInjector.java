/*
 * Binds the player detail screen's views onto the activity's fields. inject first lets the parent
 * injector bind the base activity's views, then looks up each id in source and casts the result
 * into the matching field. reset clears the parent's fields and then these four, so the activity
 * keeps no references to the views afterward.
 */
package nl.dortadex.activity;

import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class PlayerDetailActivity$$ViewInjector<T extends nl.dortadex.activity.PlayerDetailActivity> extends nl.dortadex.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from source, and castView fails when the view
    // is not of the field's type; the quoted field name appears in either error.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'mPlayerThumbnail'");
    target.mPlayerThumbnail = finder.castView(view, R.id.thumbnail, "field 'mPlayerThumbnail'");
    view = finder.findRequiredView(source, R.id.activty_player_detail_name, "field 'mPlayerName'");
    target.mPlayerName = finder.castView(view, R.id.activty_player_detail_name, "field 'mPlayerName'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mViewPager = null;
    target.mTabs = null;
    target.mPlayerThumbnail = null;
    target.mPlayerName = null;
  }
}

/*
 * Binds the seven notification toggles of the push settings screen to the activity's fields.
 * inject runs the parent injector for the base activity's views, then finds each id in source and
 * casts the result into its field. reset clears the parent's fields and then all seven. The
 * activity's onCreate dereferences these fields, so they must be bound by then.
 */
package nl.dortadex.activity;

import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class PushSettingsActivity$$ViewInjector<T extends nl.dortadex.activity.PushSettingsActivity> extends nl.dortadex.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when an id is missing from source, and castView fails when the view
    // is not of the field's type; both put the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.breaking_news_toggle, "field 'mBreakingNews'");
    target.mBreakingNews = finder.castView(view, R.id.breaking_news_toggle, "field 'mBreakingNews'");
    view = finder.findRequiredView(source, R.id.news_toggle, "field 'mNews'");
    target.mNews = finder.castView(view, R.id.news_toggle, "field 'mNews'");
    view = finder.findRequiredView(source, R.id.matches_toggle, "field 'mMatches'");
    target.mMatches = finder.castView(view, R.id.matches_toggle, "field 'mMatches'");
    view = finder.findRequiredView(source, R.id.cards_toggle, "field 'mCards'");
    target.mCards = finder.castView(view, R.id.cards_toggle, "field 'mCards'");
    view = finder.findRequiredView(source, R.id.videos_toggle, "field 'mVideos'");
    target.mVideos = finder.castView(view, R.id.videos_toggle, "field 'mVideos'");
    view = finder.findRequiredView(source, R.id.goals_toggle, "field 'mGoals'");
    target.mGoals = finder.castView(view, R.id.goals_toggle, "field 'mGoals'");
    view = finder.findRequiredView(source, R.id.subs_toggle, "field 'mSubs'");
    target.mSubs = finder.castView(view, R.id.subs_toggle, "field 'mSubs'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mBreakingNews = null;
    target.mNews = null;
    target.mMatches = null;
    target.mCards = null;
    target.mVideos = null;
    target.mGoals = null;
    target.mSubs = null;
  }
}

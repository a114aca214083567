/*
 * Binds the five view fields of MatchLineupFragment to their views by resource id, and clears them
 * again. inject looks up each id with findRequiredView, which fails if the view is missing, and
 * castView casts the view to the field's type. The quoted field name is used only in error
 * messages. reset nulls the same five fields so that the fragment keeps no views after its layout
 * is gone.
 */
package nl.dortadex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class MatchLineupFragment$$ViewInjector<T extends nl.dortadex.fragment.MatchLineupFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The order of lookups does not matter, because each field is bound on its own; the view
    // variable is only reused as scratch.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.soccer_match_lineup_home, "field 'mHomeLineup'");
    target.mHomeLineup = finder.castView(view, R.id.soccer_match_lineup_home, "field 'mHomeLineup'");
    view = finder.findRequiredView(source, R.id.soccer_match_lineup_away, "field 'mAwayLineup'");
    target.mAwayLineup = finder.castView(view, R.id.soccer_match_lineup_away, "field 'mAwayLineup'");
    view = finder.findRequiredView(source, R.id.home_formation, "field 'mHomeFormation'");
    target.mHomeFormation = finder.castView(view, R.id.home_formation, "field 'mHomeFormation'");
    view = finder.findRequiredView(source, R.id.away_formation, "field 'mAwayFormation'");
    target.mAwayFormation = finder.castView(view, R.id.away_formation, "field 'mAwayFormation'");
  }

  @Override public void reset(final T target) {
    target.mRecyclerView = null;
    target.mHomeLineup = null;
    target.mAwayLineup = null;
    target.mHomeFormation = null;
    target.mAwayFormation = null;
  }
}

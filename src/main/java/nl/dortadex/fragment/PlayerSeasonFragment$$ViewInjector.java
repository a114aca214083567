/*
 * Binds the six statistic TextViews of the player season screen from its layout and releases them
 * again. inject looks up each view by its resource ID and casts it into the matching field. reset
 * nulls the same six fields, so the fragment holds no views once its layout is gone.
 */
package nl.dortadex.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class PlayerSeasonFragment$$ViewInjector<T extends nl.dortadex.fragment.PlayerSeasonFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an ID is missing from the source layout, and its error names the
   * field from the description string. castView casts the view to the field's declared TextView
   * type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_player_season_matches_played, "field 'mMatchesPlayed'");
    target.mMatchesPlayed = finder.castView(view, R.id.fragment_player_season_matches_played, "field 'mMatchesPlayed'");
    view = finder.findRequiredView(source, R.id.fragment_player_season_goals, "field 'mGoals'");
    target.mGoals = finder.castView(view, R.id.fragment_player_season_goals, "field 'mGoals'");
    view = finder.findRequiredView(source, R.id.fragment_player_season_matches_base, "field 'mMatchesBase'");
    target.mMatchesBase = finder.castView(view, R.id.fragment_player_season_matches_base, "field 'mMatchesBase'");
    view = finder.findRequiredView(source, R.id.fragment_player_season_matches_sub, "field 'mMatchesSub'");
    target.mMatchesSub = finder.castView(view, R.id.fragment_player_season_matches_sub, "field 'mMatchesSub'");
    view = finder.findRequiredView(source, R.id.fragment_player_season_yellow_cards, "field 'mYellowCards'");
    target.mYellowCards = finder.castView(view, R.id.fragment_player_season_yellow_cards, "field 'mYellowCards'");
    view = finder.findRequiredView(source, R.id.fragment_player_season_red_cards, "field 'mRedCards'");
    target.mRedCards = finder.castView(view, R.id.fragment_player_season_red_cards, "field 'mRedCards'");
  }

  /**
   * Must clear every field that inject sets, so a view added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mMatchesPlayed = null;
    target.mGoals = null;
    target.mMatchesBase = null;
    target.mMatchesSub = null;
    target.mYellowCards = null;
    target.mRedCards = null;
  }
}

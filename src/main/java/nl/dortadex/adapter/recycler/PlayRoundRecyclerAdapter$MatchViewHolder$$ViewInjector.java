/*
 * Binds the seven view fields of a match row holder to the views in its row layout, and clears
 * them again. inject looks up each view by its layout id through the finder and then casts it to
 * the field's declared type. reset nulls the same seven fields so the holder stops referencing its
 * views. inject must run before any of the holder's fields are read.
 */
package nl.dortadex.adapter.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class PlayRoundRecyclerAdapter$MatchViewHolder$$ViewInjector<T extends PlayRoundRecyclerAdapter.MatchViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every field follows the same two steps: a required lookup by id, then a cast. The quoted
    // description names the field in the error the finder raises when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.club_home, "field 'homeClub'");
    target.homeClub = finder.castView(view, R.id.club_home, "field 'homeClub'");
    view = finder.findRequiredView(source, R.id.club_away, "field 'awayClub'");
    target.awayClub = finder.castView(view, R.id.club_away, "field 'awayClub'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.home_logo, "field 'logoHome'");
    target.logoHome = finder.castView(view, R.id.home_logo, "field 'logoHome'");
    view = finder.findRequiredView(source, R.id.away_logo, "field 'logoAway'");
    target.logoAway = finder.castView(view, R.id.away_logo, "field 'logoAway'");
    view = finder.findRequiredView(source, R.id.match_detail, "field 'matchDetail'");
    target.matchDetail = finder.castView(view, R.id.match_detail, "field 'matchDetail'");
    view = finder.findRequiredView(source, R.id.match_container, "field 'matchContainer'");
    target.matchContainer = finder.castView(view, R.id.match_container, "field 'matchContainer'");
  }

  /**
   * Must match inject field for field, or a field left out here would keep its view after reset.
   */
  @Override public void reset(T target) {
    target.homeClub = null;
    target.awayClub = null;
    target.date = null;
    target.logoHome = null;
    target.logoAway = null;
    target.matchDetail = null;
    target.matchContainer = null;
  }
}

/*
 * Binds the ten view fields of a MatchViewHolder to the views with the matching IDs under a given
 * source, and clears them again. inject assigns each field through a lookup-and-cast pair, and
 * reset nulls the same fields.
 */
package nl.dortadex.adapter.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

/**
 * Generic over T so the same binder serves MatchViewHolder and any subclass of it.
 */
@SuppressWarnings("all")
public class MatchListRecyclerAdapter$MatchViewHolder$$ViewInjector<T extends MatchListRecyclerAdapter.MatchViewHolder> implements ButterKnife.Injector<T> {
  /**
   * For each field, findRequiredView looks the ID up under source and castView casts it to the
   * field's declared type. The quoted field name is passed along for the error raised when a view
   * is missing or of the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.match_container, "field 'matchContainer'");
    target.matchContainer = finder.castView(view, R.id.match_container, "field 'matchContainer'");
    view = finder.findRequiredView(source, R.id.match_detail, "field 'matchDetail'");
    target.matchDetail = finder.castView(view, R.id.match_detail, "field 'matchDetail'");
    view = finder.findRequiredView(source, R.id.club_away, "field 'clubAway'");
    target.clubAway = finder.castView(view, R.id.club_away, "field 'clubAway'");
    view = finder.findRequiredView(source, R.id.club_home, "field 'clubHome'");
    target.clubHome = finder.castView(view, R.id.club_home, "field 'clubHome'");
    view = finder.findRequiredView(source, R.id.score_away, "field 'scoreAway'");
    target.scoreAway = finder.castView(view, R.id.score_away, "field 'scoreAway'");
    view = finder.findRequiredView(source, R.id.score_home, "field 'scoreHome'");
    target.scoreHome = finder.castView(view, R.id.score_home, "field 'scoreHome'");
    view = finder.findRequiredView(source, R.id.league, "field 'league'");
    target.league = finder.castView(view, R.id.league, "field 'league'");
    view = finder.findRequiredView(source, R.id.up_next, "field 'upNext'");
    target.upNext = finder.castView(view, R.id.up_next, "field 'upNext'");
    view = finder.findRequiredView(source, R.id.home_logo, "field 'logoHome'");
    target.logoHome = finder.castView(view, R.id.home_logo, "field 'logoHome'");
    view = finder.findRequiredView(source, R.id.away_logo, "field 'logoAway'");
    target.logoAway = finder.castView(view, R.id.away_logo, "field 'logoAway'");
  }

  /**
   * Sets every field that inject assigns back to null, so the holder drops its references to the
   * views.
   */
  @Override public void reset(T target) {
    target.matchContainer = null;
    target.matchDetail = null;
    target.clubAway = null;
    target.clubHome = null;
    target.scoreAway = null;
    target.scoreHome = null;
    target.league = null;
    target.upNext = null;
    target.logoHome = null;
    target.logoAway = null;
  }
}

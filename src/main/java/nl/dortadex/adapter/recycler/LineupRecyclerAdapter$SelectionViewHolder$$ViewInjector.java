/*
 * Binds the lineup row holder's four text views (home shirt number and name, away shirt number and
 * name) by looking each id up in the inflated view and casting it into the matching field. Every
 * lookup is required, so a layout lacking any of them fails during inject. reset nulls the same
 * fields, and the header injector extends this one and calls both methods first.
 */
package nl.dortadex.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class LineupRecyclerAdapter$SelectionViewHolder$$ViewInjector<T extends LineupRecyclerAdapter.SelectionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.place_home, "field 'placeHome'");
    target.placeHome = finder.castView(view, R.id.place_home, "field 'placeHome'");
    view = finder.findRequiredView(source, R.id.name_home, "field 'nameHome'");
    target.nameHome = finder.castView(view, R.id.name_home, "field 'nameHome'");
    view = finder.findRequiredView(source, R.id.position_away, "field 'positionAway'");
    target.positionAway = finder.castView(view, R.id.position_away, "field 'positionAway'");
    view = finder.findRequiredView(source, R.id.name_away, "field 'nameAway'");
    target.nameAway = finder.castView(view, R.id.name_away, "field 'nameAway'");
  }

  @Override public void reset(T target) {
    target.placeHome = null;
    target.nameHome = null;
    target.positionAway = null;
    target.nameAway = null;
  }
}

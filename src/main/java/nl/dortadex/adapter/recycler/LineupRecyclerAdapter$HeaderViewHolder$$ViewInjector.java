/*
 * Binds the header row's views on top of the four row views. The superclass injector runs first
 * and fills the player fields. The two section-title text views and the two club logo images are
 * then looked up by id and cast into the holder's fields. reset clears them after the superclass
 * reset has cleared the row fields.
 */
package nl.dortadex.adapter.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class LineupRecyclerAdapter$HeaderViewHolder$$ViewInjector<T extends LineupRecyclerAdapter.HeaderViewHolder> extends LineupRecyclerAdapter$SelectionViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.type_name1, "field 'typeName1'");
    target.typeName1 = finder.castView(view, R.id.type_name1, "field 'typeName1'");
    // type_name2 is looked up as optional, so a header layout without it leaves typeName2 null
    // instead of failing; HeaderViewHolder.bindData checks for null before using it.
    view = finder.findOptionalView(source, R.id.type_name2, null);
    target.typeName2 = finder.castView(view, R.id.type_name2, "field 'typeName2'");
    view = finder.findRequiredView(source, R.id.home_logo, "field 'homeLogo'");
    target.homeLogo = finder.castView(view, R.id.home_logo, "field 'homeLogo'");
    view = finder.findRequiredView(source, R.id.away_logo, "field 'awayLogo'");
    target.awayLogo = finder.castView(view, R.id.away_logo, "field 'awayLogo'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.typeName1 = null;
    target.typeName2 = null;
    target.homeLogo = null;
    target.awayLogo = null;
  }
}

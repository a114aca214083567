/*
 * Looks up each view of a standings row holder by resource id in the given source and stores it in
 * the matching holder field; reset nulls every field again. The first seven lookups are required,
 * while won, lost and draw use the optional lookup. A layout without those three columns therefore
 * leaves those fields null, which is why bindData checks them before writing.
 */
package nl.dortadex.adapter.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class StandingsRecyclerAdapter$StandingViewHolder$$ViewInjector<T extends StandingsRecyclerAdapter.StandingViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field text
        // names the field in that failure's message.
        view = finder.findRequiredView(source, R.id.row, "field 'row'");
        target.row = finder.castView(view, R.id.row, "field 'row'");
        view = finder.findRequiredView(source, R.id.position, "field 'position'");
        target.position = finder.castView(view, R.id.position, "field 'position'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.played, "field 'played'");
        target.played = finder.castView(view, R.id.played, "field 'played'");
        view = finder.findRequiredView(source, R.id.points, "field 'points'");
        target.points = finder.castView(view, R.id.points, "field 'points'");
        view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
        target.balance = finder.castView(view, R.id.balance, "field 'balance'");
        view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
        target.logo = finder.castView(view, R.id.logo, "field 'logo'");
        // The optional lookup is given no description, so a layout lacking this id produces no
        // error here.
        view = finder.findOptionalView(source, R.id.won, null);
        target.won = finder.castView(view, R.id.won, "field 'won'");
        view = finder.findOptionalView(source, R.id.lost, null);
        target.lost = finder.castView(view, R.id.lost, "field 'lost'");
        view = finder.findOptionalView(source, R.id.draw, null);
        target.draw = finder.castView(view, R.id.draw, "field 'draw'");
    }

    @Override
    public void reset(T target) {

        // Clearing every field drops the holder's references to the views found by inject.
        target.row = null;
        target.position = null;
        target.name = null;
        target.played = null;
        target.points = null;
        target.balance = null;
        target.logo = null;
        target.won = null;
        target.lost = null;
        target.draw = null;
    }
}

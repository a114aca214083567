/*
 * Binds the league title view of a standings header holder and clears it on reset, on top of the
 * row views handled by the standing-row injector.
 */
package nl.dortadex.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class StandingsRecyclerAdapter$HeaderViewHolder$$ViewInjector<T extends StandingsRecyclerAdapter.HeaderViewHolder> extends StandingsRecyclerAdapter$StandingViewHolder$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent injector runs first so a header holder gets every row field as well, since
        // headers bind a full standing row too.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.league, "field 'league'");
        target.league = finder.castView(view, R.id.league, "field 'league'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.league = null;
    }
}

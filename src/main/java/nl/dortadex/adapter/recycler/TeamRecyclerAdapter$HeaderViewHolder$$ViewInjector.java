/*
 * Finds the required title view of a team-list section header by id in the source and stores it in
 * the holder's title field; reset clears that field again.
 */
package nl.dortadex.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class TeamRecyclerAdapter$HeaderViewHolder$$ViewInjector<T extends TeamRecyclerAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.holder_playertype_title, "field 'title'");
        target.title = finder.castView(view, R.id.holder_playertype_title, "field 'title'");
    }

    @Override
    public void reset(T target) {

        target.title = null;
    }
}

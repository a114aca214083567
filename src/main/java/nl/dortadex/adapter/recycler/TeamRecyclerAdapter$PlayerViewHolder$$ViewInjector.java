/*
 * Fills each view field of a player row holder by looking up its resource id in the source, and
 * reset sets them all back to null. Every lookup is required, so a layout missing any of these ids
 * fails during injection instead of leaving a null field.
 */
package nl.dortadex.adapter.recycler;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;
import nl.dortadex.view.CircleImageView;

public class TeamRecyclerAdapter$PlayerViewHolder$$ViewInjector<T extends TeamRecyclerAdapter.PlayerViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'");
        target.thumbnail = finder.castView(view, R.id.thumbnail, "field 'thumbnail'");
        view = finder.findRequiredView(source, R.id.number, "field 'number'");
        target.number = finder.castView(view, R.id.number, "field 'number'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        // The id add_to_social maps to the field addToSocial. The quoted text names the field, not
        // the id, for the failure message.
        view = finder.findRequiredView(source, R.id.add_to_social, "field 'addToSocial'");
        target.addToSocial = finder.castView(view, R.id.add_to_social, "field 'addToSocial'");
        view = finder.findRequiredView(source, R.id.add_to_favorite, "field 'addToFavorite'");
        target.addToFavorite = finder.castView(view, R.id.add_to_favorite, "field 'addToFavorite'");
    }

    @Override
    public void reset(T target) {

        // Clearing the fields drops the holder's references to the views found by inject.
        target.thumbnail = null;
        target.number = null;
        target.name = null;
        target.addToSocial = null;
        target.addToFavorite = null;
    }
}

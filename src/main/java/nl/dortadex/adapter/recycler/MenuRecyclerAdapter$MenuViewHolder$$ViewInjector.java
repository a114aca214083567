package nl.dortadex.adapter.recycler;

import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;

/**
 * Binds the menu row's title; the view is required, so a missing id in holder_menu_item fails
 * inject.
 */
public class MenuRecyclerAdapter$MenuViewHolder$$ViewInjector<T extends MenuRecyclerAdapter.MenuViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws if holder_menu_item has no view with this id. The message names the field.
        view = finder.findRequiredView(source, R.id.holder_menu_title, "field 'title'");
        target.title = finder.castView(view, R.id.holder_menu_title, "field 'title'");
    }

    @Override
    public void reset(T target) {
        // Only clears the field. Nothing else was set.
        target.title = null;
    }
}

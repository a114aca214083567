/*
 * Binds the five view fields of an Instagram post holder to their views by layout id, and clears
 * them again. inject does a required lookup for each id through the finder and then casts the view
 * to the field's type. reset nulls the same five fields.
 */
package nl.dortadex.adapter.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class SocialFeedCursorRecyclerAdapter$InstagramViewHolder$$ViewInjector<T extends SocialFeedCursorRecyclerAdapter.InstagramViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If an id is missing from the layout, the finder raises an error that carries the quoted
    // field description.
    view = finder.findRequiredView(source, R.id.holder_instagram_thumb, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.holder_instagram_thumb, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.holder_instagram_display_name, "field 'displayName'");
    target.displayName = finder.castView(view, R.id.holder_instagram_display_name, "field 'displayName'");
    view = finder.findRequiredView(source, R.id.holder_instagram_date, "field 'date'");
    target.date = finder.castView(view, R.id.holder_instagram_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.holder_instagram_text, "field 'text'");
    target.text = finder.castView(view, R.id.holder_instagram_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.holder_instagram_image, "field 'image'");
    target.image = finder.castView(view, R.id.holder_instagram_image, "field 'image'");
  }

  /**
   * Must clear exactly the fields that inject set, so no view stays referenced after reset.
   */
  @Override public void reset(T target) {
    target.iconView = null;
    target.displayName = null;
    target.date = null;
    target.text = null;
    target.image = null;
  }
}

/*
 * Binds the six view fields of a Twitter post holder, including the account name that the
 * Instagram holder lacks, to their views by layout id, and clears them again. For each field,
 * inject finds the required view through the finder and casts it to the field's type. reset nulls
 * all six fields.
 */
package nl.dortadex.adapter.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class SocialFeedCursorRecyclerAdapter$TwitterViewHolder$$ViewInjector<T extends SocialFeedCursorRecyclerAdapter.TwitterViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field in the error the finder raises when this id is absent from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.holder_twitter_thumb, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.holder_twitter_thumb, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.holder_twitter_display_name, "field 'displayName'");
    target.displayName = finder.castView(view, R.id.holder_twitter_display_name, "field 'displayName'");
    view = finder.findRequiredView(source, R.id.holder_twitter_account_name, "field 'accountName'");
    target.accountName = finder.castView(view, R.id.holder_twitter_account_name, "field 'accountName'");
    view = finder.findRequiredView(source, R.id.holder_twitter_date, "field 'date'");
    target.date = finder.castView(view, R.id.holder_twitter_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.holder_twitter_text, "field 'text'");
    target.text = finder.castView(view, R.id.holder_twitter_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.holder_twitter_image, "field 'image'");
    target.image = finder.castView(view, R.id.holder_twitter_image, "field 'image'");
  }

  /**
   * Mirrors inject field for field. A field left out here would keep its view after reset.
   */
  @Override public void reset(T target) {
    target.iconView = null;
    target.displayName = null;
    target.accountName = null;
    target.date = null;
    target.text = null;
    target.image = null;
  }
}

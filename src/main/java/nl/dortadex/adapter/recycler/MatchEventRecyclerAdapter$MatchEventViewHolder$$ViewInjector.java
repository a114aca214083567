/*
 * Binds the match event holder's minute text, action text and icon image. Each required id is
 * looked up in the inflated view and cast into the holder's field, so a layout missing any of them
 * fails during inject. reset clears all three fields.
 */
package nl.dortadex.adapter.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class MatchEventRecyclerAdapter$MatchEventViewHolder$$ViewInjector<T extends MatchEventRecyclerAdapter.MatchEventViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.holder_match_event_minute, "field 'minute'");
    target.minute = finder.castView(view, R.id.holder_match_event_minute, "field 'minute'");
    view = finder.findRequiredView(source, R.id.holder_match_event_action, "field 'action'");
    target.action = finder.castView(view, R.id.holder_match_event_action, "field 'action'");
    view = finder.findRequiredView(source, R.id.holder_match_event_image, "field 'image'");
    target.image = finder.castView(view, R.id.holder_match_event_image, "field 'image'");
  }

  @Override public void reset(T target) {
    target.minute = null;
    target.action = null;
    target.image = null;
  }
}

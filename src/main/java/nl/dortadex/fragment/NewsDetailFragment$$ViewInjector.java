/*
 * Binds the news detail fragment's view fields to the views in a layout source using ButterKnife's
 * Finder, and clears them again. inject looks up each required id, casts it to the field's type
 * and assigns it. The play view also gets a click listener that calls onPlayClicked on the target.
 * reset nulls each of the seven fields that inject sets, so the fragment keeps no views after
 * teardown.
 */
package nl.dortadex.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.dortadex.R;

public class NewsDetailFragment$$ViewInjector<T extends nl.dortadex.fragment.NewsDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the id is not in
    // the layout.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'ivThumbnail'");
    target.ivThumbnail = finder.castView(view, R.id.thumbnail, "field 'ivThumbnail'");
    view = finder.findRequiredView(source, R.id.date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.play, "field 'ivPlay' and method 'onPlayClicked'");
    // ivPlay is declared as a plain View, so it is assigned without a cast.
    target.ivPlay = view;
    // The debouncing listener drops clicks that follow another too closely; target is final so
    // this anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPlayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.duration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.body, "field 'tvBody'");
    target.tvBody = finder.castView(view, R.id.body, "field 'tvBody'");
  }

  @Override public void reset(T target) {
    target.mScrollView = null;
    target.tvTitle = null;
    target.ivThumbnail = null;
    target.tvDate = null;
    target.ivPlay = null;
    target.tvDuration = null;
    target.tvBody = null;
  }
}

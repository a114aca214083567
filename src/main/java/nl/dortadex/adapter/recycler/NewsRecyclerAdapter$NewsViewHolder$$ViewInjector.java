/*
 * Binds the four views of a news row (image, title, date and play icon) to the holder's fields,
 * and clears them on reset.
 */
package nl.dortadex.adapter.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;
import nl.dortadex.view.RecyclingImageView;

/**
 * Binds every news-row field; each view is required, so a missing id in holder_news fails inject.
 */
public class NewsRecyclerAdapter$NewsViewHolder$$ViewInjector<T extends NewsRecyclerAdapter.NewsViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup throws when holder_news lacks the id and names the field; castView then
        // casts the view to the field's type, which for image is RecyclingImageView.
        View view;
        view = finder.findRequiredView(source, R.id.holder_news_image, "field 'image'");
        target.image = finder.castView(view, R.id.holder_news_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.holder_news_title, "field 'title'");
        target.title = finder.castView(view, R.id.holder_news_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.holder_news_date, "field 'date'");
        target.date = finder.castView(view, R.id.holder_news_date, "field 'date'");
        view = finder.findRequiredView(source, R.id.holder_news_play, "field 'play'");
        target.play = finder.castView(view, R.id.holder_news_play, "field 'play'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields releases the holder's references to the row's views.
        target.image = null;
        target.title = null;
        target.date = null;
        target.play = null;
    }
}

/*
 * Binds cursor rows of the article table to news rows. For each row it sets the title, a formatted
 * date, the play icon for videos and a thumbnail loaded by Glide. Cursor handling and row ids come
 * from CursorRecyclerAdapter, which getDbIdCol tells to use the article's ID column.
 */
package nl.dortadex.adapter.recycler;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Date;

import butterknife.ButterKnife;
import butterknife.InjectView;
import nl.dortadex.C;
import nl.dortadex.R;
import nl.dortadex.database.model.ArticleColumns;
import nl.dortadex.view.RecyclingImageView;

/**
 * Rows of news articles from the article table: image, title, date and, for a video, the play
 * icon. The item ids are the articles' server ids, which the detail screen and the paging ask for.
 */
public class NewsRecyclerAdapter extends CursorRecyclerAdapter<NewsRecyclerAdapter.NewsViewHolder, Cursor> {

    public NewsRecyclerAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @NonNull
    @Override
    public String getDbIdCol() {
        return ArticleColumns.ID;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_news, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, Cursor cursor) {
        holder.title.setText(cursor.getString(cursor.getColumnIndex(ArticleColumns.TITLE)));
        long date = cursor.getLong(cursor.getColumnIndex(ArticleColumns.DATE));
        // A date of 0 or less leaves the text empty instead of being formatted as a date near the
        // epoch.
        holder.date.setText(date > 0 ? C.SDF_NEWS.format(new Date(date)) : "");
        // The icon shows only when the type is exactly "video"; a null type hides it.
        holder.play.setVisibility("video".equals(cursor.getString(cursor.getColumnIndex(ArticleColumns.TYPE))) ? View.VISIBLE : View.GONE);

        // A template URL gets a fixed size, as the row's image is not measured yet
        String thumbUrl = cursor.getString(cursor.getColumnIndex(ArticleColumns.THUMBNAIL_URL));
        // Each "{size}" in the URL is replaced with "600x400", and a URL without it is loaded
        // unchanged. The placeholder shows while the image loads and also replaces it when loading
        // fails.
        Glide.with(getContext())
                .load(thumbUrl == null ? null : thumbUrl.replace("{size}", "600x400"))
                .placeholder(R.drawable.bg_placeholder_article_large)
                .error(R.drawable.bg_placeholder_article_large)
                .into(holder.image);
        recycleImages((ViewGroup) holder.itemView, cursor.getPosition());
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.holder_news_image)
        RecyclingImageView image;
        @InjectView(R.id.holder_news_title)
        TextView title;
        @InjectView(R.id.holder_news_date)
        TextView date;
        @InjectView(R.id.holder_news_play)
        ImageView play;

        public NewsViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }
}

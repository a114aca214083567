/*
 * Shows a cursor-backed feed of social posts using two row types, one for Twitter and one for
 * Instagram. For both view-type selection and binding, the row id at a position is used to load
 * the full SocialNews record through the content resolver. isTwitter decides the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the record to that
 * type's bind method. Each bind method loads the icon and any attached image with Glide, fills the
 * text fields, and shows the post time as elapsed time.
 */
package nl.dortadex.adapter.recycler;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;

import java.util.Date;

import nl.dortadex.R;
import nl.dortadex.database.model.SocialNews;
import nl.dortadex.util.DateUtils;

public class SocialFeedCursorRecyclerAdapter extends CursorRecyclerAdapter {

    private LayoutInflater mInflater;

    /**
     * These are the only values getItemViewType returns. onCreateViewHolder returns null for any
     * other viewType.
     */
    public static final int VIEW_TYPE_TWITTER = 1;
    public static final int VIEW_TYPE_INSTAGRAM = 2;

    public SocialFeedCursorRecyclerAdapter(Context context) {
        super(context);

        this.mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemViewType(int position) {
        // Runs a record lookup on each call. Any post whose isTwitter is false is treated as an
        // Instagram post.
        long id = getItemId(position);

        SocialNews socialNews = SocialNews.getByDbId(getContext().getContentResolver(), id);

        return socialNews.isTwitter() ? VIEW_TYPE_TWITTER : VIEW_TYPE_INSTAGRAM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TWITTER) {
            return new TwitterViewHolder(mInflater.inflate(R.layout.holder_twitter, parent, false));
        } else if (viewType == VIEW_TYPE_INSTAGRAM) {
            return new InstagramViewHolder(mInflater.inflate(R.layout.holder_instagram, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        // The cursor is already moved to this row, so its position gives the same id that
        // getItemViewType uses.
        long id = getItemId(cursor.getPosition());

        SocialNews socialNews = SocialNews.getByDbId(getContext().getContentResolver(), id);

        // The view type is worked out again with a second lookup. Each cast matches the holder
        // because onCreateViewHolder built it from the same type.
        switch (getItemViewType(cursor.getPosition())) {
            case VIEW_TYPE_TWITTER:
                bindTwitterViewHolder((TwitterViewHolder) viewHolder, socialNews);
                break;
            case VIEW_TYPE_INSTAGRAM:
                bindInstagramViewHolder((InstagramViewHolder) viewHolder, socialNews);
                break;
        }
    }

    public void bindTwitterViewHolder(TwitterViewHolder twitterHolder, SocialNews socialNews) {
        // A null or empty icon URL shows the club placeholder directly instead of starting a load.
        if (!TextUtils.isEmpty(socialNews.getIconUrl())) {
            Glide.with(getContext())
                    .load(socialNews.getIconUrl())
                    .centerCrop()
                    .into(twitterHolder.iconView);
        } else {
            twitterHolder.iconView.setImageResource(R.drawable.placeholder_club);
        }

        // Visibility is set in both branches because a reused holder may still be showing or
        // hiding the image from an earlier post.
        if (!TextUtils.isEmpty(socialNews.getImageUrl())) {
            twitterHolder.image.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(socialNews.getImageUrl())
                    .into(twitterHolder.image);
        } else {
            twitterHolder.image.setVisibility(View.GONE);
        }

        twitterHolder.displayName.setText(socialNews.getDisplayName());
        // For example, an account name "club" is shown as "@club".
        twitterHolder.accountName.setText("@" + socialNews.getAccountName());
        twitterHolder.text.setText(socialNews.getText());

        // The post date is read in yyyy-MM-dd'T'HH:mm:ss form, and its milliseconds are passed to
        // DateUtils to build the elapsed-time text.
        Date postDate = DateUtils.getDateFromString("yyyy-MM-dd'T'HH:mm:ss", socialNews.getNewsDate());
        long postDateMili = postDate.getTime();

        twitterHolder.date.setText(DateUtils.getReadableElapsedTime(postDateMili));
    }

    /**
     * Works like the Twitter binding, except that the attached image is also center-cropped and
     * there is no account name.
     */
    public void bindInstagramViewHolder(InstagramViewHolder instagramHolder, SocialNews socialNews) {
        if (!TextUtils.isEmpty(socialNews.getIconUrl())) {
            Glide.with(getContext())
                    .load(socialNews.getIconUrl())
                    .centerCrop()
                    .into(instagramHolder.iconView);
        } else {
            instagramHolder.iconView.setImageResource(R.drawable.placeholder_club);
        }

        if (!TextUtils.isEmpty(socialNews.getImageUrl())) {
            instagramHolder.image.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(socialNews.getImageUrl())
                    .centerCrop()
                    .into(instagramHolder.image);
        } else {
            instagramHolder.image.setVisibility(View.GONE);
        }

        instagramHolder.displayName.setText(socialNews.getDisplayName());
        instagramHolder.text.setText(socialNews.getText());

        Date postDate = DateUtils.getDateFromString("yyyy-MM-dd'T'HH:mm:ss", socialNews.getNewsDate());
        long postDateMili = postDate.getTime();

        instagramHolder.date.setText(DateUtils.getReadableElapsedTime(postDateMili));
    }

    public class TwitterViewHolder extends RecyclerView.ViewHolder {

        /**
         * This and the other annotated fields are filled by ButterKnife.inject in the constructor.
         */
        @InjectView(R.id.holder_twitter_thumb)
        ImageView iconView;

        @InjectView(R.id.holder_twitter_display_name)
        TextView displayName;

        @InjectView(R.id.holder_twitter_account_name)
        TextView accountName;

        @InjectView(R.id.holder_twitter_date)
        TextView date;

        @InjectView(R.id.holder_twitter_text)
        TextView text;

        @InjectView(R.id.holder_twitter_image)
        ImageView image;

        public TwitterViewHolder(View itemView) {
            super(itemView);

            ButterKnife.inject(this, itemView);
        }
    }

    public class InstagramViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields stay null until ButterKnife.inject runs in the constructor below.
         */
        @InjectView(R.id.holder_instagram_thumb)
        ImageView iconView;

        @InjectView(R.id.holder_instagram_display_name)
        TextView displayName;

        @InjectView(R.id.holder_instagram_date)
        TextView date;

        @InjectView(R.id.holder_instagram_text)
        TextView text;

        @InjectView(R.id.holder_instagram_image)
        ImageView image;

        public InstagramViewHolder(View itemView) {
            super(itemView);

            ButterKnife.inject(this, itemView);
        }
    }

}

/*
 * Shows players from a database cursor as a list grouped under sticky section headers, with
 * favourites forming their own section. Each row binds the name, shirt number, favourite star and
 * a transformed photo from the cursor row passed in. Tapping the star reports that row's position
 * and id to the listener given to the constructor. getHeaderId moves the shared cursor to a
 * position and derives the section from is_favorite or player_type. onBindHeaderViewHolder turns
 * that section into a plural title, and getItemViewType reuses the same section number as the view
 * type.
 */
package nl.dortadex.adapter.recycler;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import nl.dortadex.R;
import nl.dortadex.database.model.PlayerSkeleton;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.util.ImageUtils;
import nl.dortadex.view.CircleImageView;

public class TeamRecyclerAdapter extends CursorRecyclerAdapter implements StickyRecyclerHeadersAdapter {

    /**
     * The listener is stored through the base class and fetched later by each favourite button's
     * click handler.
     */
    public TeamRecyclerAdapter(Context context, OnItemClickListener pOnClickListener) {
        super(context);
        setOnClickListener(pOnClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same player layout. With a null parent, the layout's root
        // layout params are not applied.
        View view = View.inflate(parent.getContext(), R.layout.holder_player, null);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final Cursor cursor) {
        PlayerViewHolder playerHolder = (PlayerViewHolder) viewHolder;

        playerHolder.name.setText(cursor.getString(cursor.getColumnIndex("display_name")));
        playerHolder.number.setText(cursor.getString(cursor.getColumnIndex("shirt_number")));

        // Only an is_favorite value of exactly 1 counts as a favourite; any other value shows the
        // empty star.
        boolean isFavorite = (1 == cursor.getInt(cursor.getColumnIndex("is_favorite")));
        // Both selected state and image are set on every bind, so a recycled holder never keeps
        // the previous player's star.
        playerHolder.addToFavorite.setSelected(isFavorite);
        playerHolder.addToFavorite.setImageResource(isFavorite ? R.drawable.ic_star_filled : R.drawable.ic_star);
        // Position and id are captured in final locals at bind time, so the click reports the
        // values from this bind.
        final int position = cursor.getPosition();
        final long dbId = getItemId(position);
        playerHolder.addToFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImageButton Favorite
                getOnClickListener().onItemClick(v, position, dbId);
            }
        });

        // Set thumbnail image
        String thumbUrl = ImageUtils.getPlayerPhoto(cursor.getLong(cursor.getColumnIndex("id")));
        // The photo URL is built from the player's id column and passed through
        // ImageUtils.CircleTransform. The same portrait placeholder shows while loading and on
        // failure.
        Glide
                .with(getContext())
                .load(thumbUrl)
                .transform(new BitmapTransformation[]{new ImageUtils.CircleTransform(getContext())})
                .placeholder(R.drawable.placeholder_portrait_big)
                .error(R.drawable.placeholder_portrait_big)
                .into(playerHolder.thumbnail);
    }

    /**
     * The section number doubles as the view type, but onCreateViewHolder ignores it and always
     * builds a player holder.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (getCursor() == null) {
            viewType = 0;
        } else {
            viewType = (int)getHeaderId(position);
            getCursor().moveToPosition(position);
        }

        return viewType;
    }

    /**
     * For example, a row with is_favorite 1 gets FAVORITE's ordinal whatever its player_type is. A
     * row with is_favorite 0 and player_type 2 gets 2, since values()[n].ordinal() equals n. A
     * player_type outside the enum's range throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public long getHeaderId(int position) {
        long headerId;
        if (getCursor() == null) {
            // Without a cursor, every position falls in section 0.
            headerId = 0;
        } else {
            getCursor().moveToPosition(position);
            boolean isFavorite = (1 == getCursor().getInt(getCursor().getColumnIndex("is_favorite")));
            if (isFavorite) {
                headerId = PlayerSkeleton.PlayerType.FAVORITE.ordinal();
            } else {
                int rawPlayerType = getCursor().getInt(getCursor().getColumnIndex("player_type"));
                headerId = PlayerSkeleton.PlayerType.values()[rawPlayerType].ordinal();
            }
        }

        return headerId;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_playertype, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no cursor, the header keeps whatever title it showed before.
        if (getCursor() != null) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            long headerType = getHeaderId(position);
            // The header id is an ordinal, so it indexes straight back into PlayerType to reach
            // its plural tag, which is resolved through TagHelper.getString.
            String header = TagHelper.getString(PlayerSkeleton.PlayerType.values()[(int)headerType].tagPlural);
            headerHolder.title.setText(header);
        }
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.thumbnail)
        CircleImageView thumbnail;
        @InjectView(R.id.number)
        TextView number;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.add_to_social)
        TextView addToSocial;
        @InjectView(R.id.add_to_favorite)
        ImageButton addToFavorite;

        public PlayerViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.holder_playertype_title)
        TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}

/*
 * Shows one player's detail screen. start passes a player id as a long extra, and onCreate loads
 * that player through the content resolver. onCreate then gives the player's id to a tabbed pager
 * and fills in a round photo and the display name. The loaded player stays in mPlayer, which the
 * menu callbacks read and write to show and flip the favorite star, and which getPlayer exposes.
 */
package nl.dortadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;

import java.util.List;

import nl.dortadex.R;
import nl.dortadex.adapter.pager.PlayerDetailPagerAdapter;
import nl.dortadex.database.model.Player;
import nl.dortadex.database.model.PlayerColumns;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.util.ImageUtils;

public class PlayerDetailActivity extends BaseActivity {

    /* Controls. */
    @InjectView(R.id.viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @InjectView(R.id.thumbnail)
    ImageView mPlayerThumbnail;
    @InjectView(R.id.activty_player_detail_name)
    TextView mPlayerName;

    /* Intent extra. */
    public final static String EXTRA_PLAYER = "extra_player";

    /* Constants. */
    private static final String LOG_TAG = "PlayerDetailActivty";

    /* Members. */
    private Player mPlayer;
    private PlayerDetailPagerAdapter mAdapter;

    /**
     * The id goes under EXTRA_PLAYER as a long; onCreate reads it back with default 0, so a
     * missing extra becomes id 0.
     */
    public static void start(Activity activity, long playerId) {
        Log.i(LOG_TAG, "startLive(" + playerId + ")");
        Intent intent = new Intent(activity, PlayerDetailActivity.class);
        intent.putExtra(EXTRA_PLAYER, playerId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateWithLayout(savedInstanceState, R.layout.activity_player_detail);

        setSupportActionBar(getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
            // The navigation icon becomes btn_back tinted to text_toolbar, replacing the untinted
            // indicator set just before.
            mToolbar.setNavigationIcon(ImageUtils.getTintedDrawable(this, R.drawable.btn_back, R.color.text_toolbar));
        }

        Log.d(LOG_TAG, "EXTRA_PLAYER: " + getIntent().getLongExtra(EXTRA_PLAYER, 0));
        // The id must name a stored player, because getId is called on the result straight away
        // without a null check.
        mPlayer = Player.getById(getContentResolver(), getIntent().getLongExtra(EXTRA_PLAYER, 0));
        Log.d(LOG_TAG, "mPlayer: " + mPlayer.getId());
        mAdapter = new PlayerDetailPagerAdapter(getSupportFragmentManager(), mPlayer.getId());
        mViewPager.setAdapter(mAdapter);
        // The tabs stretch to share the strip's width, and setViewPager links strip and pager so
        // that selecting a tab and swiping pages follow each other.
        mTabs.setShouldExpand(true);
        mTabs.setViewPager(mViewPager);

        // The photo URL is built from the player id. Glide crops the image with CircleTransform
        // and shows the big portrait placeholder while it loads and when loading fails.
        String thumbUrl = ImageUtils.getPlayerPhoto(mPlayer.getId());
        Glide.with(this).load(thumbUrl)
                .transform(new ImageUtils.CircleTransform(this))
                .placeholder(R.drawable.placeholder_portrait_big)
                .error(R.drawable.placeholder_portrait_big)
                .into(mPlayerThumbnail);

        mPlayerName.setText(mPlayer.getDisplayName());

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The Exo2-MediumCondensed font from assets is applied to the same strip as mTabs, which
        // is fetched here again by id.
        Typeface mediumExoBold = Typeface.create(Typeface.createFromAsset(getAssets(), "Exo2-MediumCondensed.otf"), Typeface.NORMAL);
        tabs.setTypeface(mediumExoBold, Typeface.NORMAL);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        mToolbar.inflateMenu(R.menu.player_detail);

        MenuItem item = menu.findItem(R.id.player_detail_favorite);
        // The favorite icon mirrors mPlayer.isFavorite: a filled star when true, an outline star
        // when false.
        item.setIcon(mPlayer.isFavorite ? R.drawable.ic_star_filled_action_bar : R.drawable.ic_star_action_bar);

        ImageUtils.tintMenuIcons(mToolbar, R.color.text_toolbar);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for home and favorite, which are handled here; for any other id the base
        // class's answer is returned.
        boolean ret = true;

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.player_detail_favorite:
                // save receives the columns from getColumnsExcluding() with is_favorite appended,
                // so the flipped flag is part of what is written.
                List<String> columns = PlayerColumns.getColumnsExcluding();
                columns.add("is_favorite");

                // marked holds the old value. Flipping a favorite (true) stores false, sends the
                // unfavourite player event and shows the outline star; a non-favorite goes the
                // other way.
                boolean marked = mPlayer.isFavorite;
                mPlayer.isFavorite = marked ? false : true;
                mPlayer.save(getContentResolver(), columns);

                TrackingManager.sendEvent(3, "favourites", marked ? "unfavourite player" : "favourite player", mPlayer.getDisplayName());

                item.setIcon(mPlayer.isFavorite ? R.drawable.ic_star_filled_action_bar : R.drawable.ic_star_action_bar);
                ImageUtils.tintMenuIcons(mToolbar, R.color.text_toolbar);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    /**
     * Returns the player loaded in onCreate; it is null until then.
     */
    public Player getPlayer() {
        return mPlayer;
    }
}

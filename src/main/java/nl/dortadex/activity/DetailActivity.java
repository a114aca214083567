/*
 * Hosts many detail screens in one activity. Each start overload packs a screen type, plus an
 * optional match or article id and list position, into the intent. onCreate reads these back to
 * choose one fragment for the main_content container. Match-related types replace the toolbar
 * contents with a score header built from the Match for that id, while news, match-day and
 * Facebook types only set a translated title. Unknown types, including those with no case of their
 * own, get an empty Fragment.
 */
package nl.dortadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import nl.dortadex.R;
import nl.dortadex.database.model.Article;
import nl.dortadex.database.model.Match;
import nl.dortadex.fragment.FacebookFragment;
import nl.dortadex.fragment.MatchDayFragment;
import nl.dortadex.fragment.MatchLineupFragment;
import nl.dortadex.fragment.MatchM2MFragment;
import nl.dortadex.fragment.NewsDetailFragment;
import nl.dortadex.fragment.SocialFeedFragment;
import nl.dortadex.fragment.VideoListFragment;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.util.ImageUtils;

public class DetailActivity extends BaseActivity {

    /**
     * Intent extra keys shared by the start overloads and onCreate.
     */
    public static final String ARG_TYPE = "type";
    public static final String ARG_POSITION = "position";
    public static final String ARG_ID = "id";

    // General types
    public final static int TYPE_LINEUP = 0;
    public final static int TYPE_M2M = 1;
    public final static int TYPE_VIDEO = 2;
    /**
     * TYPE_HISTORY and TYPE_MOTM have no case in onCreate, so they show an empty fragment.
     */
    public final static int TYPE_HISTORY = 3;
    public final static int TYPE_SOCIAL = 4;
    public final static int TYPE_MATCHDETAILS = 5;
    public final static int TYPE_MOTM = 6;
    public final static int TYPE_NEWS = 7;
    public final static int TYPE_MATCH = 8;
    public final static int TYPE_NEWS_VIDEO = 9;
    public final static int TYPE_FACEBOOK = 10;


    private int mType;
    private long mId;
    private int mPosition;

    /**
     * Each overload only adds the extras it receives; onCreate fills the rest with defaults.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(ARG_TYPE, type);

        activity.startActivity(intent);
    }

    public static void start(Activity activity, int type, int position) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(ARG_TYPE, type);
        intent.putExtra(ARG_POSITION, position);

        activity.startActivity(intent);
    }

    public static void start(Activity activity, int type, long id) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(ARG_TYPE, type);
        intent.putExtra(ARG_ID, id);

        activity.startActivity(intent);
    }

    public static void start(Activity activity, int type, long id, int position) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(ARG_TYPE, type);
        intent.putExtra(ARG_ID, id);
        intent.putExtra(ARG_POSITION, position);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateWithLayout(savedInstanceState, R.layout.activity_detail);

        // A missing type reads as -1, which falls to the default case; a missing id reads as 0 and
        // is still used for the lookups below.
        mType = getIntent().getIntExtra(ARG_TYPE, -1);
        mPosition = getIntent().getIntExtra(ARG_POSITION, 0);
        mId = getIntent().getLongExtra(ARG_ID, 0L);

        Fragment fragment;
        // Looked up for every type, but only the cases that call setToolbarMatchData use it; that
        // method skips the score fields when it is null.
        Match match = Match.getById(getContentResolver(), mId);


        // Set Toolbar Icon
        mToolbar.setNavigationIcon(ImageUtils.getTintedDrawable(this, R.drawable.btn_back, R.color.text_toolbar));
        // Replaces the up-navigation listener set by setupToolbar, so the icon returns to the
        // previous screen instead of the declared parent.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        switch (mType) {
            case TYPE_LINEUP:
                // Score-header types: the toolbar header is built from the match, and the fragment
                // gets the same id to load its own data.
                setToolbarMatchData(match);
                fragment = MatchLineupFragment.newInstance(mId);
                break;
            case TYPE_M2M:
                setToolbarMatchData(match);
                fragment = MatchM2MFragment.newInstance(mId);
                break;
            case TYPE_SOCIAL:
                setToolbarMatchData(match);
                fragment = SocialFeedFragment.newInstance(mId);
                break;
            case TYPE_MATCHDETAILS:
                setToolbarMatchData(match);
                fragment = new Fragment();
                break;
            // Uses the same news fragment as TYPE_NEWS but keeps the toolbar title unchanged.
            case TYPE_NEWS_VIDEO:
                Article newsVideo = Article.getById(getContentResolver(), mId);
                fragment = NewsDetailFragment.getInstance(newsVideo);
                break;
            case TYPE_NEWS:
                Article newsArticle = Article.getById(getContentResolver(), mId);
                fragment = NewsDetailFragment.getInstance(newsArticle);
                // Set Toolbar Title
                mToolbar.setTitle(TagHelper.getString("title_news"));
                break;
            case TYPE_VIDEO:
                setToolbarMatchData(match);
                fragment = VideoListFragment.newInstance(mId);
                break;
            case TYPE_MATCH:
                mToolbar.setTitle(TagHelper.getString("title_match"));
                fragment = MatchDayFragment.newInstance(mId);
                break;
            case TYPE_FACEBOOK:
                mToolbar.setTitle(TagHelper.getString("menu_facebook"));
                fragment = FacebookFragment.getInstance();
                break;
            default:
                fragment = new Fragment();
        }

        // replace swaps out whatever the container holds, and commit schedules the change rather
        // than applying it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, fragment)
                .commit();

    }

    /**
     * Swaps the toolbar contents for the match header: children are removed and insets are zeroed
     * so the header spans the full width.
     */
    public void setToolbarMatchData(Match match) {
        mToolbar.removeAllViews();
        mToolbar.setContentInsetsAbsolute(0,0);
        // Inflated with the toolbar as parent so its layout params are built for it, but
        // attachToRoot is false and the view is added manually after it is filled.
        View toolbarView = LayoutInflater.from(this).inflate(R.layout.toolbar_match, mToolbar, false);

        // Only a non-null match fills the header; for example, scoreHome 2 and scoreAway 1 give
        // the text 2 - 1. Otherwise the header keeps what its layout defines.
        if (match != null) {
            ((TextView) ButterKnife.findById(toolbarView, R.id.toolbar_score)).setText(match.scoreHome + " - " + match.scoreAway);
            ((TextView) ButterKnife.findById(toolbarView, R.id.toolbar_name_home)).setText(match.getShortClubNameHome());
            ((TextView) ButterKnife.findById(toolbarView, R.id.toolbar_name_away)).setText(match.getShortClubNameAway());

            // Glide loads each club logo by club id into its image view and shows the placeholder
            // when loading fails.
            Glide.with(this)
                    .load(ImageUtils.getClubLogo(match.homeClubId))
                    .error(R.drawable.placeholder_club)
                    .into(((ImageView) ButterKnife.findById(toolbarView, R.id.toolbar_logo_home)));
            Glide.with(this)
                    .load(ImageUtils.getClubLogo(match.awayClubId))
                    .error(R.drawable.placeholder_club)
                    .into(((ImageView) ButterKnife.findById(toolbarView, R.id.toolbar_logo_away)));
        }
        mToolbar.addView(toolbarView);


        // The header's own back button calls onBackPressed, matching the navigation listener set
        // in onCreate; it is wired even when the match is null.
        ButterKnife.findById(toolbarView, R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

/*
 * Shows one match on a match-day screen: club names, logos, score, state, date, referee and venue.
 * It also shows a video or live-stream preview, four content blocks that open detail screens, and
 * a radio toggle. Each refresh starts a local loader and a web request together. Without a match
 * id it asks for the club home and adopts that home's current match; otherwise it asks for the
 * match with mMatchId. The web callbacks set mMatch and save through the content resolver, while
 * the loader callbacks set mMatch and mMatchId and then call populateViews, which fills the views
 * through setMatchDetail. mMatchId, mMatch, mHasBeenTracked and mVisibleToUser are shared by the
 * callbacks, the click handlers and track, which sends at most one tracking view per period of
 * visibility.
 */
package nl.dortadex.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.util.List;

import nl.dortadex.R;
import nl.dortadex.activity.DetailActivity;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.model.ClubInfo;
import nl.dortadex.database.model.Home;
import nl.dortadex.database.model.HomeColumns;
import nl.dortadex.database.model.HomeLoader;
import nl.dortadex.database.model.HomeSelection;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.MatchColumns;
import nl.dortadex.database.model.MatchLoader;
import nl.dortadex.database.model.MatchSelection;
import nl.dortadex.helper.AuthHelper;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.helper.VideoHelper;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.model.auth.Me;
import nl.dortadex.receiver.RadioBroadcastReceiver;
import nl.dortadex.service.Refresh;
import nl.dortadex.util.MessageUtils;
import nl.dortadex.util.RadioRouter;
import nl.dortadex.view.TagTextView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class MatchDayFragment extends HomeFragment implements RadioBroadcastReceiver.OnBroadcastReceivedListener {
    private static final String LOG_TAG = "MatchDayFragment";

    /**
     * Web response for a single match. It stores the match in mMatch and mMatchId and saves it
     * through the content resolver; the getActivity check skips both once the fragment has no host
     * activity.
     */
    private class MatchCallback implements Callback<Match> {

        @Override
        public void success(Match match, Response response) {
            if (getActivity() != null) {
                mMatch = match;
                mMatchId = mMatch.getId();
                match.save(getActivity().getContentResolver());
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (error != null && error.getResponse() != null) {
            }
        }
    }

    /**
     * Web response for the club home. When it carries a current match, that match becomes mMatch
     * and its id becomes mMatchId, which switches every later onRefresh to the match path. The
     * home itself is saved in either case.
     */
    private class HomeCallback implements Callback<Home> {
        @Override
        public void success(Home home, Response response) {
            if (getActivity() != null) {
                // Without a current match the fragment keeps asking for the club home.
                if (home.currentMatch != null) {
                    mMatch = home.currentMatch;
                    mMatchId = mMatch.getId();
                }
                home.save(getActivity().getContentResolver());
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (error != null && error.getResponse() != null) {
            }
        }
    }

    /**
     * Loader for the stored match whose id equals mMatchId at creation time. The selection is
     * built inside onCreateLoader, so a loader already registered under id 9 keeps its original
     * query even if mMatchId changes later.
     */
    private class MatchLoaderCallback implements LoaderManager.LoaderCallbacks<MatchLoader.Result> {

        @Override
        public Loader<MatchLoader.Result> onCreateLoader(int id, Bundle args) {
            return new MatchLoader(getActivity(), MatchColumns.CONTENT_URI, null,
                    new MatchSelection().id(mMatchId), null,
                    3);
        }

        @Override
        public void onLoadFinished(Loader<MatchLoader.Result> loader, MatchLoader.Result data) {
            // An empty or missing result keeps the previous mMatch. populateViews still runs and
            // falls back to the inactive block state when no match has ever been loaded.
            if (data.getItems() != null && data.getItems().size() > 0) {
                mMatch = data.getItems().get(0);
                mMatchId = mMatch.getId();
            }
            Timber.e("loader finish Home");
            // Tracking runs before populating, so the tracking label is built from the match that
            // was just loaded.
            track(false);
            populateViews();

        }

        @Override
        public void onLoaderReset(Loader<MatchLoader.Result> loader) {
            loader.abandon();
        }
    }

    /**
     * Loads stored home rows using the currentMatch(1L) selection and adopts the current match of
     * the first row that comes back.
     */
    private class HomeLoaderCallback implements LoaderManager.LoaderCallbacks<HomeLoader.Result> {
        @Override
        public Loader<HomeLoader.Result> onCreateLoader(int id, Bundle args) {
            return new HomeLoader(getActivity(), HomeColumns.CONTENT_URI, null,
                    new HomeSelection().currentMatch(1L), null, 3);
        }

        @Override
        public void onLoadFinished(Loader<HomeLoader.Result> loader, HomeLoader.Result data) {
            if (data.getItems() != null && data.getItems().size() > 0) {
                // Unlike the match loader, this one calls track only when a row was found;
                // populateViews runs either way.
                mMatch = data.getItems().get(0).getCurrentMatch();
                mMatchId = mMatch.getId();
                track(false);
            }
            Timber.e("loader finish Home");
            populateViews();
        }

        @Override
        public void onLoaderReset(Loader<HomeLoader.Result> loader) {
            loader.abandon();
        }
    }

    /**
     * Bundle key that newInstance writes the match id under and onCreate reads back.
     */
    public static final String ARG_ID = "id";

    @InjectView(R.id.video_title) TextView tvVideoTitle;

    @InjectView(R.id.block_lineup) View mBlockLineUp;
    @InjectView(R.id.block_videos) View mBlockVideo;
    @InjectView(R.id.block_social) View mBlockSocial;
    @InjectView(R.id.block_m2m)    View mBlockM2m;
    @InjectView(R.id.block_radio)  View mBlockRadio;

    @InjectView(R.id.contentindicator_lineup) View mIndicatorLineup;
    @InjectView(R.id.contentindicator_videos) View mIndicatorVideo;
    @InjectView(R.id.contentindicator_social) View mIndicatorSocial;
    @InjectView(R.id.contentindicator_m2m) View mIndicatorMinute2Minute;

    @InjectView(R.id.container_stream) View streamContainer;

    @InjectView(R.id.competition) TextView tvCompetition;
    @InjectView(R.id.club_home) TextView tvClubHome;
    @InjectView(R.id.club_away) TextView tvClubAway;

    @InjectView(R.id.radio_text) TagTextView mRadioText;
    @InjectView(R.id.radio_image)  ImageView mRadioImage;

    @InjectView(R.id.logo_home) ImageView mLogoHome;
    @InjectView(R.id.logo_away) ImageView mLogoAway;

    @InjectView(R.id.starting_time) TextView tvStartingTime;
    @InjectView(R.id.score_home) TextView tvScoreHome;
    @InjectView(R.id.score_away) TextView tvScoreAway;
    @InjectView(R.id.thumbnail) ImageView ivStreamThumbnail;

    @InjectView(R.id.date) TextView tvDate;
    @InjectView(R.id.state) View vState;
    @InjectView(R.id.state_text) TextView tvStateText;
    @InjectView(R.id.state_minute) TextView tvStateMinute;

    /**
     * May stay null when the inflated layout has no such view, which is why every visibility
     * change on it is wrapped in a null check.
     */
    @Optional @InjectView(R.id.fragment_matchday_scoredash) View mScoreDash;
    @InjectView(R.id.fragment_matchday_referee) TextView mReferee;
    @InjectView(R.id.fragment_matchday_venue) TextView mVenue;

    /**
     * Null selects the club-home path in onRefresh. It is set from the arguments, from a home's
     * current match, or from a loaded match.
     */
    private Long mMatchId;
    /**
     * The last match received from any web or loader callback. populateViews and the click
     * handlers read it and treat null as no data.
     */
    private Match mMatch;

    /**
     * Built once with this fragment as its listener. It is registered in onViewCreated and
     * unregistered in onDestroyView, so each view lifetime registers it once.
     */
    private RadioBroadcastReceiver mRadioBroadcastReceiver = new RadioBroadcastReceiver(this);
    /**
     * True once track has sent a view for the current visible period. It is cleared in onCreate
     * and whenever the fragment is hidden.
     */
    private boolean mHasBeenTracked;
    /**
     * Holds the last value passed to setUserVisibleHint; track reads it to decide whether the
     * fragment counts as visible.
     */
    private boolean mVisibleToUser = false;


    /**
     * The id travels in the arguments Bundle, so Android restores it when it recreates the
     * fragment, and onCreate reads it from there.
     */
    public static MatchDayFragment newInstance(long matchId) {
        MatchDayFragment fragment = new MatchDayFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = MenuItemSkeleton.Type.MATCHDAY;
        if (getArguments() != null) {
            // Autoboxing makes mMatchId non-null whenever arguments exist, even when ARG_ID is
            // absent (it is then -1), so onRefresh takes the match path. Only a fragment created
            // without arguments follows the club-home path.
            mMatchId = getArguments().getLong(ARG_ID, -1);
            mHasBeenTracked = false;
            // Forced tracking here sends a view before any visibility hint has arrived. In a new
            // instance mMatch is still null at this point, so only the id is available for the
            // label.
            track(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_matchday, MenuItemSkeleton.Type.MATCHDAY);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the unregister call in onDestroyView; Android throws IllegalArgumentException
        // when it is asked to unregister a receiver that is not registered.
        getActivity().registerReceiver(mRadioBroadcastReceiver, RadioBroadcastReceiver.getIntentFilter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh is forced, so data reloads on every resume even when the user-visible hint
        // is false.
        onRefresh(new Refresh(true));
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mRadioBroadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ids 1 and 9 are the home and match loader ids used in onRefresh, and the two places must
        // stay in step.
        getLoaderManager().destroyLoader(1);
        getLoaderManager().destroyLoader(9);
    }

    private void populateViews() {
        if (mMatch != null) {
            Timber.e("Populate");
            tvCompetition.setText(mMatch.getLeagueName());
            mReferee.setText(mMatch.getReferee());
            mVenue.setText(mMatch.getVenue());
            // Referee and venue are hidden when they are null or empty, so a blank field takes no
            // space in the layout.
            mReferee.setVisibility((mMatch.getReferee() != null && !mMatch.getReferee().isEmpty()) ? View.VISIBLE : View.GONE);
            mVenue.setVisibility((mMatch.getVenue() != null && !mMatch.getVenue().isEmpty()) ? View.VISIBLE : View.GONE);
            setMatchDetail(mMatch);
        } else {
            // With no match, toggleContentIndicators gives all four blocks their inactive look.
            toggleContentIndicators(null);
        }

        // disable the radio block if we have no radio stream to play.
        List<ClubInfo> clubInfos =  ClubInfo.getAll(getActivity().getContentResolver());
        // Only the first stored club info is consulted. When there is none, the radio counts as
        // unavailable.
        ClubInfo clubInfo = (clubInfos.size() == 0) ? null : clubInfos.get(0);
        if (clubInfo == null || TextUtils.isEmpty(clubInfo.clubRadioHq)) {
            // Clearing the click listener, dimming to half alpha and disabling the view together
            // make the radio block inert and visibly inactive.
            mBlockRadio.setOnClickListener(null);
            mBlockRadio.setAlpha(0.5f);
            mBlockRadio.setEnabled(false);
        }
        // The radio label and icon are synced with RadioRouter's current playing state on every
        // populate.
        setRadioResource(RadioRouter.isPlaying());
    }

    //region Onclick methods
    @OnClick(R.id.block_lineup)
    public void onBlockLineupClicked() {
        // Each block opens DetailActivity only under the same condition that
        // toggleContentIndicators uses to show its indicator, so a block without an indicator does
        // nothing when tapped.
        if (mMatch != null && mMatch.formationAvailable) {
            DetailActivity.start(getActivity(), 0, mMatchId);
        }
    }

    @OnClick(R.id.block_videos)
    public void onBlockVideoClicked() {
        if (mMatch != null && mMatch.matchVideoAvailable) {
            DetailActivity.start(getActivity(), 2, mMatchId);
        }
    }

    @OnClick(R.id.block_social)
    public void onBlockSocialClicked() {
        if (mMatch != null && mMatch.socialNewsAvailable) {
            DetailActivity.start(getActivity(), 4, mMatchId);
        }
    }

    @OnClick(R.id.block_m2m)
    public void onBlockM2mClicked() {
        // The block needs a non-null, non-empty recentEvents list, the same test that shows its
        // indicator.
        if (mMatch != null && mMatch.recentEvents != null && mMatch.recentEvents.size() >0) {
            DetailActivity.start(getActivity(), 1, mMatchId);
        }
    }

    @OnClick(R.id.block_radio)
    public void onBlockRadioClicked() {
        // toggle returns the new playing state, which updates the label and icon at once;
        // onStarted and onStopped set the same resources again when the receiver reports a change.
        boolean isActive = RadioRouter.toggle(getActivity());
        setRadioResource(isActive);
    }
    //endregion

    //region Auxilary methods
    @Subscribe
    public void onRefresh(Refresh refresh) {
        // A Refresh that is not forced is ignored unless the user-visible hint is set.
        if (getUserVisibleHint() || refresh.isForced()) {
            if (mMatchId == null) {
                // initLoader reuses an existing loader with the same id, so repeated refreshes
                // keep one loader per path while starting a new web request each time.
                getLoaderManager().initLoader(1, null, new HomeLoaderCallback());
                Backend.getInstance(getActivity()).getWebservice().getClubHome(new HomeCallback());
            } else {
                getLoaderManager().initLoader(9, null, new MatchLoaderCallback());
                Backend.getInstance(getActivity()).getWebservice().getMatchDetail(mMatchId, new MatchCallback());
            }
        }
    }

    /**
     * The label is set through TagHelper with one of two keys, and the image is set to the
     * matching on or off drawable.
     */
    private void setRadioResource(boolean isActive) {
        TagHelper.setText(mRadioText, (isActive) ? "radio_button_on" : "radio_button_off");
        mRadioImage.setImageResource((isActive) ? R.drawable.ic_md_radio_on : R.drawable.ic_md_radio_off);
    }

    /**
     * Fills the club, logo, score and minute views from the match, then uses match.getState() to
     * choose which of the date, state and score views show and what they contain.
     */
    public void setMatchDetail(@NonNull final Match match) {
        toggleContentIndicators(match);

        try {
            // Each logo loads only when its URL is non-empty; otherwise the view keeps whatever
            // image it had. A failed load shows placeholder_club.
            if(!TextUtils.isEmpty(match.getHomeClubLogoUrl())) {
                Glide.with(getActivity())
                        .load(match.getHomeClubLogoUrl())
                        .placeholder(R.drawable.placeholder_club)
                        .error(R.drawable.placeholder_club)
                        .into(mLogoHome);
            }

            if (!TextUtils.isEmpty(match.getAwayClubLogoUrl())) {
                Glide.with(getActivity()) //TODO precache this
                        .load(match.getAwayClubLogoUrl())
                        .placeholder(R.drawable.placeholder_club)
                        .error(R.drawable.placeholder_club)
                        .into(mLogoAway);
            }
        } catch (IllegalArgumentException e) {
            // we cannot effectively decide which layout is used, so we guard against the exception here
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        tvClubHome.setText(match.getClubNameHome());
        tvClubAway.setText(match.getClubNameAway());

        tvScoreHome.setText(String.valueOf(mMatch.getScoreHome()));
        tvScoreAway.setText(String.valueOf(mMatch.getScoreAway()));
        tvStateMinute.setText(mMatch.getFormattedMinute());
        // The raw toString of the start time is only a fallback: every state in the switch that
        // shows tvDate writes it again with a pattern.
        if (mMatch.getStartTime() != null){
            tvDate.setText(mMatch.getStartTime().toString());
        }

        Log.i("MatchDayFragment", "match.getState(): " + match.getState().name());
        Timber.e(" Match: "+ match);

        // This call must come before the switch, because the RESULT branch reads streamContainer's
        // visibility, which displayVideoPreview sets.
        displayVideoPreview(match);

        // Upcoming, cancelled and postponed matches show the date and kickoff time with blank
        // scores. Live and discontinued matches hide the date and show the state box with the
        // minute and the score. Results show the date and the score.
        switch (match.getState()) {
            case UPCOMING:
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(match.getStartTime("dd MMMM yyyy"));
                vState.setVisibility(View.GONE);
                tvStartingTime.setText(match.getStartTime("HH:mm"));
                tvScoreHome.setText("");
                tvScoreAway.setText("");
                if (mScoreDash != null) {
                    mScoreDash.setVisibility(View.GONE);
                }
                break;
            case CANCELLED:
                tvDate.setVisibility(View.VISIBLE);
                // A cancelled match gets the long date pattern with the weekday, followed by the
                // canceled string in parentheses; the postponed case below follows the same
                // pattern with its own string.
                tvDate.setText(match.getStartTime("EEEE dd MMMM yyyy")+" ("+getString(R.string.canceled)+")");
                vState.setVisibility(View.GONE);
                tvStartingTime.setText(match.getStartTime("HH:mm"));
                tvScoreHome.setText("");
                tvScoreAway.setText("");
                if (mScoreDash != null) {
                    mScoreDash.setVisibility(View.GONE);
                }
                break;
            case POSTPONED:
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(match.getStartTime("EEEE dd MMMM yyyy")+" ("+getString(R.string.postponed)+")");
                vState.setVisibility(View.GONE);
                tvStartingTime.setText(match.getStartTime("HH:mm"));
                tvScoreHome.setText("");
                tvScoreAway.setText("");
                if (mScoreDash != null) {
                    mScoreDash.setVisibility(View.GONE);
                }
                break;
            case LIVE:
                tvDate.setVisibility(View.GONE);
                vState.setVisibility(View.VISIBLE);
                tvStateText.setText(R.string.live);
                tvStartingTime.setText("");
                tvStateMinute.setText(match.getFormattedMinute());
                tvScoreHome.setText(String.valueOf(match.getScoreHome()));
                tvScoreAway.setText(String.valueOf(match.getScoreAway()));
                if (mScoreDash != null) {
                    mScoreDash.setVisibility(View.VISIBLE);
                }

                break;
            case DISCONTINUED:
                tvDate.setVisibility(View.GONE);
                vState.setVisibility(View.VISIBLE);
                tvStateText.setText(R.string.discontinued);
                tvStateMinute.setText(match.getFormattedMinute());
                tvStartingTime.setText("");
                tvScoreHome.setText(String.valueOf(match.getScoreHome()));
                tvScoreAway.setText(String.valueOf(match.getScoreAway()));
                if (mScoreDash != null) {
                    mScoreDash.setVisibility(View.VISIBLE);
                }
                break;
            case RESULT:
                vState.setVisibility(View.GONE);
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(match.getStartTime("dd MMMM yyyy"));
                tvStartingTime.setText("");
                tvScoreHome.setText(String.valueOf(match.getScoreHome()));
                tvScoreAway.setText(String.valueOf(match.getScoreAway()));
                if(mScoreDash != null) {
                    mScoreDash.setVisibility(View.VISIBLE);
                }

                // On large screens without a stream, the score is shown in the starting time field.
                boolean isTablet = getResources().getBoolean(R.bool.is_large_screen);
                if (isTablet) {
                    if (streamContainer.getVisibility() != View.VISIBLE) {
                        // The score moves into tvStartingTime with the header score style and a
                        // font loaded from the app's assets. For example, scores 2 and 1 give "2 -
                        // 1", and the separate score views and the dash are hidden.
                        tvStartingTime.setTextAppearance(getActivity(), R.style.TextAppearance_Header_Score);
                        tvStartingTime.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"Exo2-MediumCondensed.otf"));
                        tvStartingTime.setText(String.format("%s - %s", mMatch.getScoreHome(), match.getScoreAway()));
                        tvScoreHome.setVisibility(View.GONE);
                        tvScoreAway.setVisibility(View.GONE);
                        if (mScoreDash != null) {
                            mScoreDash.setVisibility(View.GONE);
                        }

                    }
                    else{
                        // With a stream showing, the style is reset and the score views are shown
                        // again, undoing the branch above if an earlier call took it.
                        tvStartingTime.setTextAppearance(getActivity(), R.style.TextAppearance_Header_4);
                        tvStartingTime.setText("");
                        tvScoreHome.setVisibility(View.VISIBLE);
                        tvScoreAway.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                Log.e("MatchDayFragment", "Unknown match state.");
        }
    }

    /**
     * For each of the four blocks one test decides both the indicator's visibility and the
     * background. Available content gets the bg_matchday_block drawable, and missing content gets
     * the plain color of the same name. The tests match those in the click handlers.
     */
    private void toggleContentIndicators(@Nullable Match match) {
        if (match != null && match.formationAvailable) {
            mIndicatorLineup.setVisibility(View.VISIBLE);
            mBlockLineUp.setBackgroundResource(R.drawable.bg_matchday_block);
        } else {
            mIndicatorLineup.setVisibility(View.GONE);
            mBlockLineUp.setBackgroundColor(getResources().getColor(R.color.bg_matchday_block));
        }

        if (match != null && match.matchVideoAvailable) {
            mIndicatorVideo.setVisibility(View.VISIBLE);
            mBlockVideo.setBackgroundResource(R.drawable.bg_matchday_block);
        } else {
            mIndicatorVideo.setVisibility(View.GONE);
            mBlockVideo.setBackgroundColor(getResources().getColor(R.color.bg_matchday_block));
        }

        if (match != null && match.socialNewsAvailable) {
            mIndicatorSocial.setVisibility(View.VISIBLE);
            mBlockSocial.setBackgroundResource(R.drawable.bg_matchday_block);
        } else {
            mIndicatorSocial.setVisibility(View.GONE);
            mBlockSocial.setBackgroundColor(getResources().getColor(R.color.bg_matchday_block));
        }

        if (match != null && match.recentEvents != null && match.recentEvents.size() > 0) {
            mIndicatorMinute2Minute.setVisibility(View.VISIBLE);
            mBlockM2m.setBackgroundResource(R.drawable.bg_matchday_block);
        } else {
            mIndicatorMinute2Minute.setVisibility(View.GONE);
            mBlockM2m.setBackgroundColor(getResources().getColor(R.color.bg_matchday_block));
        }
    }

    /**
     * Picks an on-air live stream first, then a match video, and otherwise no preview. The first
     * two cases show streamContainer and hide tvStartingTime; the last case reverses both.
     */
    private void displayVideoPreview(@NonNull final Match match) {
        streamContainer.setVisibility(View.VISIBLE);
        tvStartingTime.setVisibility(View.GONE);
        // Only the exact state "on air" counts as live; any other stream state falls through to
        // the video check.
        if(match.liveStream!=null && match.liveStream.getStreamState().equals("on air")) {
            tvVideoTitle.setText(match.liveStream.video.getTitle());
            ivStreamThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login and rights are checked on each tap rather than when the listener is
                    // set, so a login that happens after the preview appears takes effect.
                    Me me = AuthHelper.getMe();
                    if (me != null) {
                        if (me.hasRights()) {
                            VideoHelper.start(MatchDayFragment.this.getActivity(), match, match.liveStream, null);
                        } else {
                            MessageUtils.show(TagHelper.getString("livestream_no_rights_message"));
                        }
                    } else {
                        AuthHelper.showLoginDialog(getActivity());
                        MessageUtils.show(TagHelper.getString("livestream_not_logged_in_message"));
                    }
                }
            });
        } else if (match.video != null){
            // The preview URL's {size} token is filled with 400x225 before Glide loads the image
            // into the thumbnail.
            Glide.with(this).load(match.video.preview_image_url.replace("{size}", "400x225")).into(ivStreamThumbnail);
            tvVideoTitle.setText(match.video.getTitle());
            ivStreamThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.e("Start match vod");
                    VideoHelper.start(MatchDayFragment.this.getActivity(), match, null);
                }
            });
        }else{
            // With neither a live stream nor a video, the time field takes the place of the
            // preview.
            streamContainer.setVisibility(View.GONE);
            tvStartingTime.setVisibility(View.VISIBLE);
        }
    }

    //endregion

    //region Implements RadioBroadcastReceiver.OnBroadcastReceivedListener
    @Override
    public void onPreparing() {
		// TODO: nothing for now, maybe some text should say 'preparing'?
	}

    @Override
    public void onStarted() {
		// Playback that starts or stops without a tap on the block still updates the label and
		// icon.
		setRadioResource(true);
	}
	
	@Override
	public void onStopped() {
		setRadioResource(false);
	}
    //endregion

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisibleToUser = isVisibleToUser;
        // Becoming visible sends a view once per visible period; without a match id nothing is
        // sent yet.
        if(isVisibleToUser && mMatchId != null && !mHasBeenTracked){
            track(false);
        }

        // Clearing the flag when the page is hidden lets the next showing send another view.
        if (!isVisibleToUser) {
            mHasBeenTracked = false;
        }
    }

    /**
     * force makes the fragment count as visible, which onCreate relies on before any hint arrives.
     * The label is "matchday/" followed by TrackingManager.getMatchLabel for mMatchId and mMatch.
     */
    public void track(boolean force) {
        if (!mHasBeenTracked && mMatchId != null) {
            boolean isActuallyVisible = mVisibleToUser || force;
            if (isActuallyVisible) {
                TrackingManager.sendView(3, "matchday/" +
                                TrackingManager.getMatchLabel(mMatchId, mMatch)
                );
                // The flag is set only after sending, so a call made while hidden or before an id
                // is known leaves tracking pending for the next eligible call.
                mHasBeenTracked = true;

            }
        }
    }
}

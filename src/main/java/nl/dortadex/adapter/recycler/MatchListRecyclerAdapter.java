/*
 * Supplies a RecyclerView with one holder_match row per match and marks one row as the next
 * upcoming match. setData copies the list, works out the first live match position and the
 * upcoming-marker position, then notifies the view. onBindViewHolder gives each Match to
 * MatchViewHolder.setMatchDetail, which resets the row and fills it by match state. It then calls
 * setUpcomingMatch on at most one row. getMostRelevantPosition exposes the live position, or the
 * upcoming position when no match is live.
 */
package nl.dortadex.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.dortadex.R;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.MatchSkeleton;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.util.ConverterUtils;
import nl.dortadex.util.DateUtils;

public class MatchListRecyclerAdapter extends BaseRecyclerAdapter
{
    private static final String TAG = "MatchListRecyclerAdp";

    /**
     * Not static, so setMatchDetail can use the adapter's mLayoutInflater. Its view fields are
     * filled by ButterKnife.inject in the constructor.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.match_container)
        RelativeLayout matchContainer;

        @InjectView(R.id.match_detail)
        LinearLayout matchDetail;

        @InjectView(R.id.club_away)
        TextView clubAway;

        @InjectView(R.id.club_home)
        TextView clubHome;

        @InjectView(R.id.score_away)
        TextView scoreAway;

        @InjectView(R.id.score_home)
        TextView scoreHome;

        @InjectView(R.id.league)
        TextView league;

        @InjectView(R.id.up_next)
        TextView upNext;

        @InjectView(R.id.home_logo)
        ImageView logoHome;

        @InjectView(R.id.away_logo)
        ImageView logoAway;

        public MatchViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        /**
         * Sets names and league, loads both logos, then builds the detail area according to the
         * match state. A state not handled in the switch keeps only the reset values below.
         */
        public void setMatchDetail(@NonNull Match match)
        {
            clubHome.setText(match.clubNameHome);
            clubAway.setText(match.clubNameAway);
            league.setText(match.leagueName);

            // If the load fails, Glide shows placeholder_club. If starting the load throws
            // IllegalArgumentException, the same placeholder is set directly, so a bad logo never
            // stops the rest of the bind.
            try{
                Glide.with(logoHome.getContext())
                        .load(match.getHomeClubLogoUrl())
                        .error(R.drawable.placeholder_club)
                        .into(logoHome);
            }
            catch (IllegalArgumentException ex)
            {
                logoHome.setImageResource(R.drawable.placeholder_club);
            }

            try{
                Glide.with(logoAway.getContext())
                        .load(match.getAwayClubLogoUrl())
                        .error(R.drawable.placeholder_club)
                        .into(logoAway);
            }
            catch (IllegalArgumentException ex)
            {
                logoAway.setImageResource(R.drawable.placeholder_club);
            }

            // Holders are reused by RecyclerView, so everything a previous match may have changed
            // is reset first. After removeAllViews, the views inflated below become children 0, 1,
            // 2 in call order, which the getChildAt indexes rely on.
            matchDetail.removeAllViews();
            matchContainer.setBackgroundResource(R.drawable.bg_transparent_button);
            // Cleared because the upcoming, cancelled and postponed states show only the kick-off
            // time, in scoreHome. Made visible again because setUpcomingMatch may have hidden it
            // on this reused row.
            scoreAway.setText("");
            scoreAway.setVisibility(View.VISIBLE);
            upNext.setVisibility(View.GONE);

            // Passing matchDetail as root attaches each inflated view as its next child. Here the
            // date text is child 0.
            switch (match.getState()) {
                case UPCOMING:
                    //Render view_match_date_text
                    mLayoutInflater.inflate(R.layout.view_match_date_text, matchDetail);

                    //Format starting_time
                    ((TextView) matchDetail.getChildAt(0)).setText(parseDate(match.getStartingTime(), "EEEE dd MMMM yyyy"));

                    //Render score_home
                    scoreHome.setText(parseDate(match.getStartingTime(), "HH:mm"));

                    break;
                case RESULT:
                    //Render view_match_date_text
                    mLayoutInflater.inflate(R.layout.view_match_date_text, matchDetail);

                    //Format starting_time
                    ((TextView) matchDetail.getChildAt(0)).setText(parseDate(match.getStartingTime(), "EEEE dd MMMM yyyy"));

                    //Render score_home, score_away
                    scoreHome.setText(String.valueOf(match.getScoreHome()) + "   ");
                    scoreAway.setText(String.valueOf(match.getScoreAway()) + "   ");

                    break;
                case CANCELLED:
                    //Render view_match_date_text
                    mLayoutInflater.inflate(R.layout.view_match_date_text, matchDetail);

                    //Format starting_time
                    ((TextView) matchDetail.getChildAt(0)).setText(parseDate(match.getStartingTime(), "dd MMMM yyyy"));
                    // Adds 3 dp of right padding, converted to pixels and truncated to int,
                    // between the date (child 0) and the state label inflated next (child 1).
                    matchDetail.getChildAt(0).setPadding(0, 0, (int) ConverterUtils.dpToPx(3), 0);

                    //Render view_match_state_text
                    mLayoutInflater.inflate(R.layout.view_match_state_text, matchDetail);

                    TagHelper.setText(((TextView) matchDetail.getChildAt(1)), "match_state_canceled");

                    //Render score_home
                    scoreHome.setText(parseDate(match.getStartingTime(), "HH:mm"));


                    break;
                case POSTPONED:
                    //Render view_match_date_text
                    mLayoutInflater.inflate(R.layout.view_match_date_text, matchDetail);

                    //Format starting_time
                    ((TextView) matchDetail.getChildAt(0)).setText(parseDate(match.getStartingTime(), "dd MMMM yyyy"));
                    matchDetail.getChildAt(0).setPadding(0, 0, (int) ConverterUtils.dpToPx(3), 0);

                    //Render view_match_state_text
                    mLayoutInflater.inflate(R.layout.view_match_state_text, matchDetail);

                    TagHelper.setText(((TextView) matchDetail.getChildAt(1)), "match_state_postponed");

                    //Render score_home
                    scoreHome.setText(parseDate(match.getStartingTime(), "HH:mm"));
                    break;
                case LIVE:
                    //Update background
                    matchContainer.setBackgroundResource(R.drawable.bg_matchday_block);

                    //Render view_match_state_text
                    mLayoutInflater.inflate(R.layout.view_match_state_text, matchDetail);

                    TagHelper.setText(((TextView) matchDetail.getChildAt(0)), "match_state_live");

                    String liveMinutes = match.getFormattedMinute();

                    // TextUtils.isEmpty is true for null and for "", so no minute view is added in
                    // either case.
                    if (!TextUtils.isEmpty(liveMinutes)) {
                        mLayoutInflater.inflate(R.layout.view_match_state_text, matchDetail);

                        ((TextView) matchDetail.getChildAt(1)).setText(liveMinutes);
                    }

                    //Render score_home, score_away
                    scoreHome.setText(String.valueOf(match.getScoreHome()) + "   ");
                    scoreAway.setText(String.valueOf(match.getScoreAway()) + "   ");

                    break;
                case DISCONTINUED:
                    //Render view_match_date_text
                    mLayoutInflater.inflate(R.layout.view_match_date_text, matchDetail);

                    //Format starting_time
                    ((TextView) matchDetail.getChildAt(0)).setText(parseDate(match.getStartingTime(), "dd MMMM yyyy"));
                    matchDetail.getChildAt(0).setPadding(0, 0, (int) ConverterUtils.dpToPx(3), 0);

                    //Render view_match_state_text
                    mLayoutInflater.inflate(R.layout.view_match_state_text, matchDetail);

                    TagHelper.setText(((TextView) matchDetail.getChildAt(1)), "match_state_discontinued");

                    // DISCONTINUED has date as child 0 and state as child 1, so the minute text,
                    // when present, is child 2.
                    String dicountiunedMinutes = match.getFormattedMinute();

                    if (!TextUtils.isEmpty(dicountiunedMinutes)) {
                        mLayoutInflater.inflate(R.layout.view_match_state_text, matchDetail);

                        ((TextView) matchDetail.getChildAt(2)).setText(dicountiunedMinutes);
                    }

                    //Render score_home, score_away
                    scoreHome.setText(String.valueOf(match.getScoreHome()) + "   ");
                    scoreAway.setText(String.valueOf(match.getScoreAway()) + "   ");

                    break;
            }
        }

        /**
         * Must run after setMatchDetail, which sets upNext to GONE and scoreAway to VISIBLE. Here
         * that is reversed for the one marked row.
         */
        public void setUpcomingMatch()
        {
            upNext.setVisibility(View.VISIBLE);
            scoreAway.setVisibility(View.GONE);
        }

        @DebugLog
        private String parseDate(@NonNull String dateString, @NonNull String outputFormat)
        {
            // The input must match "yyyy-MM-dd'T'HH:mm:ss". For a value whose time part is
            // 20:45:00, outputFormat "HH:mm" gives "20:45".
            Date date = DateUtils.getDateFromString("yyyy-MM-dd'T'HH:mm:ss", dateString);

            return DateUtils.getStringFromDate(date, outputFormat);
        }
    }

    /**
     * Both are worked out in setData from the current list. Null means no such position.
     */
    private Integer mLiveMatchPosition = null;
    private Integer mFirstUpcomingMatchPosition = null;

    /**
     * Starts empty so getItemCount is 0 before setData. clearData sets it to null instead.
     */
    private ArrayList<Match> mMatches = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;

    public MatchListRecyclerAdapter(@NonNull Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The int argument is the view type, which is ignored because every row uses holder_match.
        // Passing false lets the parent supply layout params while RecyclerView does the
        // attaching.
        return new MatchViewHolder(mLayoutInflater.inflate(R.layout.holder_match, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);

        MatchViewHolder viewHolder = (MatchViewHolder) holder;
        Match match = getObject(position);

        viewHolder.setMatchDetail(match);

        // The null check comes first because comparing position with the Integer unboxes it. The
        // state check is needed because the marker can be 0 for a list that starts with a
        // non-upcoming match. For [RESULT, UPCOMING] the marker is 0 and row 0 is a RESULT, so no
        // row is marked. For [UPCOMING, UPCOMING, RESULT] with no live match, row 1 is marked.
        if(match.getState() == MatchSkeleton.State.UPCOMING && !containsLiveMatch() && mFirstUpcomingMatchPosition != null && position == mFirstUpcomingMatchPosition)
        {
            viewHolder.setUpcomingMatch();
        }
    }

    public void setData(@NonNull List<Match> matches) {
        // Copied into a new ArrayList so later changes to the caller's list do not alter the
        // adapter.
        this.mMatches = new ArrayList<Match>(matches);

        // Worked out before notifyDataSetChanged so that the binds it triggers see positions for
        // the new list.
        mLiveMatchPosition = getLiveMatchPosition();
        mFirstUpcomingMatchPosition = getFirstUpcomingMatchPosition();

        notifyDataSetChanged();
    }

    public void clearData(){
        // Null rather than empty. getItemCount maps null to 0.
        this.mMatches = null;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mMatches == null ? 0 : mMatches.size();
    }

    @Override
    public Match getObject(int position)
    {
        return mMatches.get(position);
    }

    /**
     * Returns the index of the first LIVE match, or null if there is none. For [RESULT, LIVE,
     * LIVE] it returns 1.
     */
    private Integer getLiveMatchPosition()
    {
        if(mMatches != null)
        {
            for (int i  = 0; i < mMatches.size(); i++)
            {
                Match match = mMatches.get(i);

                if(match.getState() == MatchSkeleton.State.LIVE)
                {
                    return i;
                }
            }
        }

        return null;
    }

    private boolean containsLiveMatch()
    {
        return mLiveMatchPosition != null;
    }

    @Nullable
    public Integer getMostRelevantPosition()
    {
        // For [RESULT, LIVE, UPCOMING] this is 1. For [UPCOMING, UPCOMING, RESULT] with nothing
        // live it is 1, from the upcoming marker. It is null only when nothing is live and every
        // match is upcoming.
        return containsLiveMatch() ? mLiveMatchPosition : mFirstUpcomingMatchPosition;
    }

    // Position of the last upcoming match before the first non-upcoming one (0 if the list starts with a
    // non-upcoming match), or null when every match is upcoming
    private Integer getFirstUpcomingMatchPosition()
    {
        int firstUpcoming = 0;

        for (int i  = 0; i < mMatches.size(); i++)
        {
            Match match = mMatches.get(i);

            if(match.getState() != MatchSkeleton.State.UPCOMING)
            {
                return firstUpcoming;
            }

            firstUpcoming = i;
        }

        return null;
    }
}

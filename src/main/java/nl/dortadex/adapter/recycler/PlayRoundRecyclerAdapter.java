/*
 * Shows a list of matches as RecyclerView rows, each with club names, club logos, a detail area
 * that depends on the match state, and a date header. setData copies the caller's list and
 * refreshes every row. onBindViewHolder fills each reused holder through setMatchDetail and then
 * setDateHeader, passing the previous row's starting time so that later rows can hide the header
 * when DateUtils.compareDates finds the two times equal. getPositionForTeam scans the same list to
 * find a row index for a club id.
 */
package nl.dortadex.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import nl.dortadex.R;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.MatchSkeleton;
import nl.dortadex.util.DateUtils;

public class PlayRoundRecyclerAdapter extends BaseRecyclerAdapter {

    private static final String TAG = "PlayRoundRecyclerAdap.";

    /**
     * Never null: it starts empty, and setData replaces it with a new copy instead of changing it
     * in place.
     */
    private ArrayList<Match> mMatches = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;

    public PlayRoundRecyclerAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(@Nullable List<Match> info) {
        // Copying keeps later changes to the caller's list out of the adapter until setData is
        // called again. A null list becomes an empty one, so the adapter shows zero rows.
        mMatches = info == null ? new ArrayList<Match>() : new ArrayList<>(info);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent but without attaching gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        return new MatchViewHolder(mLayoutInflater.inflate(R.layout.holder_playround_match,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        MatchViewHolder m = (MatchViewHolder) holder;

        Match match = getObject(position);

        m.setMatchDetail(match);
        // The first row has no previous row, so it passes null and gets a header whenever its own
        // time parses.
        m.setDateHeader(match.getStartingTime(),
                position == 0 ? null : getObject(position - 1).getStartingTime());

    }

    @Override
    public int getItemCount() {
        return mMatches.size();
    }

    @Override
    public Match getObject(int position) {
        // position must be from 0 to size minus 1, or the list throws IndexOutOfBoundsException.
        return mMatches.get(position);
    }

    /**
     * PlayRoundRecyclerAdapter -- ViewHolder
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.club_home)
        TextView homeClub;

        @InjectView(R.id.club_away)
        TextView awayClub;

        @InjectView(R.id.date)
        TextView date;

        @InjectView(R.id.home_logo)
        ImageView logoHome;

        @InjectView(R.id.away_logo)
        ImageView logoAway;

        /**
         * Cleared and refilled on every bind with one layout chosen by the match state.
         */
        @InjectView(R.id.match_detail)
        LinearLayout matchDetail;

        @InjectView(R.id.match_container)
        RelativeLayout matchContainer;

        public MatchViewHolder(View itemView) {
            super(itemView);
            // Must run after super so that itemView is set, and the annotated fields stay null
            // until this call.
            ButterKnife.inject(this, itemView);
        }

        public void setMatchDetail(Match match) {

            // Prefers the short club name and falls back to the full name when the short one is
            // null or empty.
            homeClub.setText(TextUtils.isEmpty(match.shortClubNameHome) ?
                    match.clubNameHome : match.shortClubNameHome);

            awayClub.setText(TextUtils.isEmpty(match.shortClubNameAway) ?
                    match.clubNameAway : match.shortClubNameAway);

            try {

                // error() shows the placeholder when loading fails later. An
                // IllegalArgumentException thrown while the request is being set up is caught
                // below and shows the same placeholder at once.
                Glide.with(logoHome.getContext())
                        .load(match.getHomeClubLogoUrl())
                        .error(R.drawable.placeholder_club)
                        .into(logoHome);
            } catch (IllegalArgumentException ex) {
                logoHome.setImageResource(R.drawable.placeholder_club);
            }

            try {
                Glide.with(logoAway.getContext())
                        .load(match.getAwayClubLogoUrl())
                        .error(R.drawable.placeholder_club)
                        .into(logoAway);
            } catch (IllegalArgumentException ex) {
                logoAway.setImageResource(R.drawable.placeholder_club);
            }

            // Holders are reused, so the previous match's detail views must go first. Otherwise
            // getChildAt(0) at the end would return the old child.
            matchDetail.removeAllViews();

            // Rows where club id 232 plays home or away get the highlight colour. All other rows
            // are set to transparent explicitly, because a reused holder would otherwise keep its
            // last colour.
            if (match.homeClubId == 232 || match.awayClubId == 232) {
                matchContainer.setBackgroundColor(matchContainer.getContext().getResources().getColor(R.color.bg_matchday_block));
            } else {
                matchContainer.setBackgroundColor(0x00);
            }

            int layoutID;
            String text;
            // Most states pick a layout and a text that are applied after the switch. LIVE and
            // DISCONTINUED build their own detail view and return early. Any other state returns
            // and leaves matchDetail empty.
            switch (match.getState()) {
                case UPCOMING:
                    layoutID = R.layout.view_match_score_text;
                    // The starting time is read as UTC in yyyy-MM-dd'T'HH:mm:ss form, and only the
                    // hour and minute are shown. If parsing fails, the text stays empty.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("nl", "NL"));
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                    try {
                        Date date = formatter.parse(match.getStartingTime());
                        Log.d(TAG, "date: " + date.toString());

                        text = DateUtils.getStringFromDate(date, "HH:mm");
                        Log.v(TAG, "text: " + text);

                    } catch (ParseException e) {
                        Log.w(TAG, e);
                        text = "";
                    }
                    break;
                case LIVE:
                    // A live match is always highlighted, overriding the club-based choice above,
                    // and then falls through to share the score layout with DISCONTINUED.
                    matchContainer.setBackgroundColor(matchContainer.getContext().getResources().getColor(R.color.bg_matchday_block));
                    // falls through
                case DISCONTINUED:
                    int stateResource = match.getState() == MatchSkeleton.State.LIVE
                            ? R.string.live : R.string.discontinued;

                    // Passing matchDetail as the root attaches the inflated view, so the
                    // findViewById calls that follow reach its score and state views.
                    mLayoutInflater.inflate(R.layout.view_match_round_detail, matchDetail);
                    ((TextView) matchDetail.findViewById(R.id.home_score)).setText(String
                            .valueOf(match.getScoreHome()));
                    ((TextView) matchDetail.findViewById(R.id.away_score)).setText(String
                            .valueOf(match.getScoreAway()));
                    ((TextView) matchDetail.findViewById(R.id.state)).setText(matchDetail
                            .getContext().getText(stateResource));
                    ((TextView) matchDetail.findViewById(R.id.state_minute)).setText(match
                            .getFormattedMinute());
                    // Returns early to skip the shared inflate at the end, which would otherwise
                    // add a second child.
                    return;
                case RESULT:
                    layoutID = R.layout.view_match_score_text;
                    // For example, a home score of 2 and an away score of 1 give "2 - 1".
                    text = String.valueOf(match.getScoreHome()) + " - " +
                            match.getScoreAway();
                    break;
                case CANCELLED:
                    layoutID = R.layout.view_match_state_text;
                    text = matchDetail.getContext().getString(R.string.canceled);
                    break;
                case POSTPONED:
                    layoutID = R.layout.view_match_state_text;
                    text = matchDetail.getContext().getString(R.string.postponed);
                    break;
                default:
                    return;
            }

            // matchDetail was emptied above, so the child at index 0 is the root of the chosen
            // layout. Both text layouts must therefore have a TextView as their root.
            mLayoutInflater.inflate(layoutID, matchDetail);
            ((TextView) matchDetail.getChildAt(0)).setText(text);
        }

        /**
         * Shows the header with the full day and date, or hides it when the starting time does not
         * parse or when compareDates returns 0 for this row and the previous one.
         */
        public void setDateHeader(@NonNull String startingTime, @Nullable String previousStartingTime) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("nl", "NL"));
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date current = null;
            Date previous = null;

            // On a parse failure current can stay null; the header is then hidden.
            try {
                current = formatter.parse(startingTime);

                if (previousStartingTime != null) {
                    // If only this parse fails, current is already set and previous stays null, so
                    // the header is still shown.
                    previous = formatter.parse(previousStartingTime);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (current == null) {
                date.setVisibility(View.GONE);
                return;
            }

            if (previous != null &&
                    DateUtils.compareDates(current, previous) == 0) {
                date.setVisibility(View.GONE);
                return;
            }

            // Reuses the same UTC formatter with the Dutch locale, so the weekday and month names
            // come out in Dutch.
            formatter.applyPattern("EEEE dd MMMM yyyy");
            date.setText(formatter.format(current));
            date.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the index of the first match where the id is the home or the away club. It also
     * returns 0 when no match has the id or the list is empty, the same value a hit on the first
     * row gives.
     */
    public int getPositionForTeam(int bossoId) {
        for (int i = 0; i < mMatches.size(); i++) {
            Match match = mMatches.get(i);

            if ((match.homeClubId == bossoId || match.awayClubId == bossoId)) {
                return i;
            }
        }
        return 0;
    }
}

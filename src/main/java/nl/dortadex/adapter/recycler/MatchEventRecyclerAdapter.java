/*
 * Shows a match's events as a list of rows with a minute, an icon and a text. The constructor
 * fills the list with the match's recent events, read through the context's content resolver, and
 * setItems later replaces that list and refreshes the view. Binding maps each event's type string
 * to a MatchEventType and picks an icon and a TagHelper text for it. For goals it also uses the
 * stored match to get the scoring club's name.
 */
package nl.dortadex.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import nl.dortadex.R;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.MatchEvent;
import nl.dortadex.database.model.MatchEventSkeleton;
import nl.dortadex.helper.TagHelper;

public class MatchEventRecyclerAdapter extends BaseRecyclerAdapter {

    /**
     * Read only for the scoring club's name in goal events.
     */
    private Match mMatch;
    private ArrayList<MatchEvent> mEvents;

    public MatchEventRecyclerAdapter(Context context, Match match) {
        mMatch = match;
        mEvents = new ArrayList<>();
        // The events are added into a list the adapter owns, so setItems can clear and refill it
        // without touching the source list.
        mEvents.addAll(match.getRecentEvents(context.getContentResolver()));
    }

    @DebugLog
    public void setItems(List<MatchEvent> events) {
        // Replaces rather than appends: with 5 current events and a new list of 7, the adapter
        // holds 7.
        mEvents.clear();
        mEvents.addAll(events);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mEvents.size();
    }

    @Override
    public Object getObject(int position) {
        return mEvents.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MatchEvent event = (MatchEvent) getObject(position);
        MatchEventViewHolder matchEventViewHolder = (MatchEventViewHolder) holder;
        matchEventViewHolder.minute.setText(event.getFormattedMinute());

        final String player1 = event.getPlayer1();
        final String player2 = event.getPlayer2();
        // Any team value other than "home" counts as away; the flag is used only to choose the
        // club name for goals.
        final boolean isHome = event.getTeam().equals("home");
        // A null result goes to the else branch, which only clears the icon.
        final MatchEventSkeleton.MatchEventType eventType = MatchEventSkeleton.MatchEventType.getByString(event.getType());
        if (eventType != null) {
            switch (eventType) {
                case Goal:
                    // Each shown case sets VISIBLE explicitly because holders are recycled, and a
                    // holder may have been hidden by an earlier SecondHalfStop row.
                    matchEventViewHolder.itemView.setVisibility(View.VISIBLE);
                    matchEventViewHolder.image.setImageResource(R.drawable.ic_doelpunten);

                    String team = isHome ? mMatch.getClubNameHome() : mMatch.getClubNameAway();
                    // The goal text receives the scorer and the scoring side's club; for example,
                    // a home goal uses getClubNameHome().
                    matchEventViewHolder.action.setText(TagHelper.getString("m2m_event_text_goal", player1, team));
                    break;
                case Sub:
                    matchEventViewHolder.itemView.setVisibility(View.VISIBLE);
                    matchEventViewHolder.image.setImageResource(R.drawable.ic_wissel);

                    // The substitution text receives both players in the order player1, player2.
                    String text = TagHelper.getString("m2m_event_text_substitution", player1, player2);
                    matchEventViewHolder.action.setText(text);
                    break;
                case YellowCard:
                    matchEventViewHolder.itemView.setVisibility(View.VISIBLE);
                    matchEventViewHolder.image.setImageResource(R.drawable.ic_gelekaart);
                    matchEventViewHolder.action.setText(TagHelper.getString("m2m_event_text_yellow_card", player1));
                    break;
                case SecondYellowCard:
                    matchEventViewHolder.itemView.setVisibility(View.VISIBLE);
                    matchEventViewHolder.image.setImageResource(R.drawable.ic_geel_rood);
                    matchEventViewHolder.action.setText(TagHelper.getString("m2m_event_text_yellow_red_card", player1));
                    break;
                case RedCard:
                    matchEventViewHolder.itemView.setVisibility(View.VISIBLE);
                    matchEventViewHolder.image.setImageResource(R.drawable.ic_rodekaart);
                    matchEventViewHolder.action.setText(TagHelper.getString("m2m_event_text_red_card", player1));
                    break;
                case FirstHalfStart:
                    matchEventViewHolder.itemView.setVisibility(View.VISIBLE);
                    matchEventViewHolder.image.setImageResource(R.drawable.ic_start_wedstrijd);
                    matchEventViewHolder.action.setText(TagHelper.getString("m2m_match_started"));
                    break;
                case FirstHalfStop:
                    matchEventViewHolder.itemView.setVisibility(View.VISIBLE);
                    matchEventViewHolder.image.setImageResource(R.drawable.ic_start_wedstrijd);
                    matchEventViewHolder.action.setText(TagHelper.getString("m2m_end_first_half"));
                    break;
                case SecondHalfStart:
                    matchEventViewHolder.itemView.setVisibility(View.VISIBLE);
                    matchEventViewHolder.image.setImageResource(R.drawable.ic_start_wedstrijd);
                    matchEventViewHolder.action.setText(TagHelper.getString("m2m_begin_second_half"));
                    break;
                case SecondHalfStop:
                    // The end of the second half is not shown: the row is collapsed with GONE, and
                    // its icon and text are left as they were.
                    matchEventViewHolder.itemView.setVisibility(View.GONE);

                    break;
                case HasResult:
                    matchEventViewHolder.itemView.setVisibility(View.VISIBLE);
                    matchEventViewHolder.image.setImageResource(R.drawable.ic_start_wedstrijd);
                    matchEventViewHolder.action.setText(TagHelper.getString("m2m_match_ended"));
                    break;
                // Enum values without a case only clear the icon with resource 0; visibility and
                // texts keep whatever the recycled holder had.
                default:
                    matchEventViewHolder.image.setImageResource(0);
                    break;
            }
        } else {
            matchEventViewHolder.image.setImageResource(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every event uses the same layout, so viewType is not read.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_match_event, parent, false);
        return new MatchEventViewHolder(view);
    }

    /**
     * Holder whose three views are filled by ButterKnife.inject in its constructor.
     */
    public class MatchEventViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.holder_match_event_minute)
        TextView minute;
        @InjectView(R.id.holder_match_event_action)
        TextView action;
        @InjectView(R.id.holder_match_event_image)
        ImageView image;

        public MatchEventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}

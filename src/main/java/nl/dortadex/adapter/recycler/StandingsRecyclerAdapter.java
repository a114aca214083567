/*
 * Flattens a list of league standings into one scrolling list of table rows, with a league header
 * above the first row of each standing. setData copies every standing's rows into mRows in list
 * order and records each league name under the standing's id. getItemViewType then marks a
 * position as a header when it is the first one or when its standingDbId differs from the previous
 * row's. Header holders extend the row holder, so every position binds a full standing row, and
 * headers also look up their league name by standingDbId in mLeagues.
 */
package nl.dortadex.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.dortadex.R;
import nl.dortadex.database.model.Standing;
import nl.dortadex.database.model.StandingRow;
import nl.dortadex.util.ImageUtils;

public class StandingsRecyclerAdapter extends BaseRecyclerAdapter {
    private static final String TAG = "StandingsRecyclerAdap..";
    private static final int VIEWTYPE_ROW = 0, VIEWTYPE_HEADER = 1;
    private final LayoutInflater mLayoutInflater;
    private ArrayList<StandingRow> mRows = new ArrayList<>();
    private Map<Long, String> mLeagues = new HashMap<>(); // standingDbId, leagueName

    public StandingsRecyclerAdapter(@NonNull Context context) {
        super();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the header type falls through to the plain row layout.
        switch (viewType) {
            case VIEWTYPE_HEADER:
                return new HeaderViewHolder(mLayoutInflater.inflate(R.layout.holder_standing_row_header, parent, false));
        }
        return new StandingViewHolder(mLayoutInflater.inflate(R.layout.holder_standing_row, parent, false));
    }

    /**
     * Both holder types created above are StandingViewHolder, so the cast holds, and dynamic
     * dispatch runs HeaderViewHolder.bindData for header positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StandingViewHolder) holder).bindData(getObject(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a header. For example, rows from standings 7, 7, 9 give header,
        // row, header.
        if (position > 0) {
            final StandingRow currentRow = mRows.get(position), previousRow = mRows.get(position - 1);
            if (currentRow.standingDbId == previousRow.standingDbId) {
                return VIEWTYPE_ROW;
            }
        }
        return VIEWTYPE_HEADER;
    }

    /**
     * Replaces the rows and leagues rather than appending, and a null list leaves the adapter
     * empty. A duplicate _id keeps the later league name in the map.
     */
    public void setData(@Nullable List<Standing> standings) {
        mRows = new ArrayList<>();
        mLeagues = new HashMap<>();
        if (standings != null) {
            for (Standing standing : standings) {
                mRows.addAll(standing.rows);
                mLeagues.put(standing._id, standing.leagueName);
            }
        }
        // A full refresh is used because header positions can shift anywhere in the list after new
        // data.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public StandingRow getObject(int position) {
        return mRows.get(position);
    }

    public class StandingViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.row)
        LinearLayout row;
        @InjectView(R.id.position)
        TextView position;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.played)
        TextView played;
        @InjectView(R.id.points)
        TextView points;
        @InjectView(R.id.balance)
        TextView balance;
        @InjectView(R.id.logo)
        ImageView logo;
        @Optional @InjectView(R.id.won)
        TextView won;
        @Optional @InjectView(R.id.lost)
        TextView lost;
        @Optional @InjectView(R.id.draw)
        TextView draw;

        public StandingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bindData(StandingRow standingRow) {
            // Rows of club 232 are highlighted
            row.setBackgroundColor(standingRow.clubId == 232 ? row.getResources().getColor(R.color.bg_match_round_live) : 0);
            position.setText(standingRow.formattedPosition);
            name.setText(standingRow.clubName);
            played.setText(String.valueOf(standingRow.matchesPlayed));
            points.setText(String.valueOf(standingRow.points));
            balance.setText(formatGoalBalance(standingRow.goalsFor, standingRow.goalsAgainst));
            // These views are null when the inflated layout lacks the optional columns.
            if (won != null) won.setText(String.valueOf(standingRow.matchesWon));
            if (draw != null) draw.setText(String.valueOf(standingRow.matchesDrawn));
            if (lost != null) lost.setText(String.valueOf(standingRow.matchesLost));
            // An IllegalArgumentException from this call falls back to the placeholder directly. A
            // load that fails after starting shows the same placeholder through error().
            try {
                Glide.with(logo.getContext())
                        .load(ImageUtils.getClubLogo(standingRow.clubId))
                        .error(R.drawable.placeholder_club)
                        .into(logo);
            } catch (IllegalArgumentException e) {
                logo.setImageResource(R.drawable.placeholder_club);
            }
        }

        /**
         * Only positive balances get an explicit sign. For example, 30 and 18 give "+12", 10 and
         * 10 give "0", and 5 and 9 give "-4".
         */
        private String formatGoalBalance(int goalsFor, int goalsAgainst) {
            int balance = goalsFor - goalsAgainst;
            return balance > 0 ? "+" + balance : String.valueOf(balance);
        }
    }

    public class HeaderViewHolder extends StandingViewHolder {
        @InjectView(R.id.league)
        TextView league;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void bindData(StandingRow standingRow) {
            super.bindData(standingRow);
            // A standingDbId missing from mLeagues makes the map return null, which is then passed
            // as the title text.
            league.setText(mLeagues.get(standingRow.standingDbId));
        }
    }
}

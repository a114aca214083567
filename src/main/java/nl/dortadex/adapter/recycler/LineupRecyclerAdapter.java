/*
 * Builds a two-column lineup list for one match, with home on the left and away on the right.
 * setData splits each side's lineups into starters, substitutes and staff, sorts the starters by
 * formation place, and pairs the two sides index by index into RowData rows grouped by section.
 * getItemViewType marks the first row of each section as a header, whose layout adds the section
 * title and both club logos to that row's player pair. Both holder types are filled through
 * bindData, which HeaderViewHolder overrides.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import nl.dortadex.R;
import nl.dortadex.database.model.Formation;
import nl.dortadex.database.model.Lineup;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.util.ImageUtils;

public class LineupRecyclerAdapter extends BaseRecyclerAdapter {

    private static final String TAG = "MatchListRecyclerAdap.";

    private static int VIEWTYPE_ROW = 0;
    private static int VIEWTYPE_HEADER = 1;
    private final LayoutInflater mLayoutInflater;

    private ArrayList<RowData> mRows = new ArrayList<>();
    /**
     * Number of non-empty sections built by the last setData, from 0 to 3; header rows are
     * ordinary entries in mRows, not extra positions.
     */
    private int mHeaderCount = 0;

    private final long mHomeClubId;
    private final long mAwayClubId;

    public LineupRecyclerAdapter(@NonNull Context context, long homeClubId, long awayClubId) {
        mLayoutInflater = LayoutInflater.from(context);
        mHomeClubId = homeClubId;
        mAwayClubId = awayClubId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_HEADER) {
            return new HeaderViewHolder(mLayoutInflater.inflate(R.layout.holder_match_lineup_header, parent, false));
        } else {
            return new SelectionViewHolder(mLayoutInflater.inflate(R.layout.holder_match_lineup_row, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds for both view types because HeaderViewHolder extends SelectionViewHolder;
        // the overridden bindData then also fills in a header's title and logos.
        SelectionViewHolder viewHolder = (SelectionViewHolder) holder;
        viewHolder.bindData(getObject(position));
    }

    public void setData(@Nullable Formation formation) {
        // Rows and header count are rebuilt from scratch on every call, so a null formation leaves
        // an empty list.
        mRows = new ArrayList<>();
        mHeaderCount = 0;
        int maxSize;

        if (formation != null) {
            ArrayList<Lineup> selectionHome = new ArrayList<>();
            ArrayList<Lineup> selectionAway = new ArrayList<>();

            ArrayList<Lineup> subHome = new ArrayList<>();
            ArrayList<Lineup> subAway = new ArrayList<>();

            ArrayList<Lineup> staffHome = new ArrayList<>();
            ArrayList<Lineup> staffAway = new ArrayList<>();

            // Walks up to the longer of the two lineups and checks each index against each list,
            // so lists of different lengths are both read in full.
            int size = formation.lineupHome.size() > formation.lineupAway.size() ? formation.lineupHome.size() : formation.lineupAway.size();

            for (int i = 0; i < size; i++) {
                if (i < formation.lineupHome.size()) {
                    Lineup lineup = formation.lineupHome.get(i);

                    // Staff is tested first, so a staff entry lands in the staff section even if
                    // it is also flagged as a substitute; anything that is neither counts as a
                    // starter.
                    if (lineup.player.isStaff()) {
                        staffHome.add(lineup);
                    } else if (lineup.isSubstitue()) {
                        subHome.add(lineup);
                    } else {
                        selectionHome.add(lineup);
                    }
                }

                if (i < formation.lineupAway.size()) {
                    Lineup lineup = formation.lineupAway.get(i);

                    if (lineup.player.isStaff()) {
                        staffAway.add(lineup);
                    } else if (lineup.isSubstitue()) {
                        subAway.add(lineup);
                    } else {
                        selectionAway.add(lineup);
                    }
                }
            }

            // Only starters are ordered by formation place; substitutes and staff keep the order
            // of the source lists.
            Collections.sort(selectionHome, new FormationPlaceComparator());
            Collections.sort(selectionAway, new FormationPlaceComparator());

            // maxSize is the longer side's count, and the shorter side is padded with null. For
            // example, 11 home and 10 away starters give 11 SELECTION rows, and the last one has a
            // null away side that RowData renders as empty strings.
            if (selectionHome.size() > selectionAway.size()) {
                maxSize = selectionHome.size();
            } else {
                maxSize = selectionAway.size();
            }

            // A section counts toward mHeaderCount only when at least one side has entries, so an
            // empty section adds neither a header nor rows.
            mHeaderCount += maxSize > 0 ? 1 : 0; // use a header space

            // Add the players
            for (int i = 0; i < maxSize; i++) {
                Lineup homeLineup = i < selectionHome.size() ? selectionHome.get(i) : null;
                Lineup awayLineup = i < selectionAway.size() ? selectionAway.get(i) : null;

                mRows.add(new RowData(homeLineup, awayLineup, RowType.SELECTION));
            }

            // Substitutes are paired the same way and appended after all starters, keeping each
            // section one contiguous block as getItemViewType requires.
            if (subHome.size() > subAway.size()) {
                maxSize = subHome.size();
            } else {
                maxSize = subAway.size();
            }

            mHeaderCount += maxSize > 0 ? 1 : 0; // use a header space

            // Add the subs
            for (int i = 0; i < maxSize; i++) {
                Lineup homeLineup = i < subHome.size() ? subHome.get(i) : null;
                Lineup awayLineup = i < subAway.size() ? subAway.get(i) : null;

                mRows.add(new RowData(homeLineup, awayLineup, RowType.SUBSTITUTE));
            }


            if (staffHome.size() > staffAway.size()) {
                maxSize = staffHome.size();
            } else {
                maxSize = staffAway.size();
            }

            mHeaderCount += maxSize > 0 ? 1 : 0; // use a header space

            // Add the staff
            for (int i = 0; i < maxSize; i++) {
                Lineup homeLineup = i < staffHome.size() ? staffHome.get(i) : null;
                Lineup awayLineup = i < staffAway.size() ? staffAway.get(i) : null;

                mRows.add(new RowData(homeLineup, awayLineup, RowType.STAFF));
            }
        }

        // Notifies even when nothing was built, so a null formation also clears the list on
        // screen.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a header when it is the first row or when its section type differs from the row
        // before it. For example, 11 SELECTION rows followed by 5 SUBSTITUTE rows make positions 0
        // and 11 headers.
        if (position > 0) {
            RowData currentRow = mRows.get(position);
            RowData precedingRow = mRows.get(position - 1);

            // A new section starts with a header
            if (currentRow.rowType == precedingRow.rowType) {
                return VIEWTYPE_ROW;
            } else {
                return VIEWTYPE_HEADER;
            }
        }

        return VIEWTYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    /**
     * Reports the section count from the last setData; getItemCount does not add it, since each
     * header is itself one of the rows.
     */
    public int getHeaderCount() {
        return mHeaderCount;
    }

    @Override
    public RowData getObject(int position) {
        return mRows.get(position);
    }

    public class SelectionViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.place_home)
        TextView placeHome;
        @InjectView(R.id.name_home)
        TextView nameHome;
        @InjectView(R.id.position_away)
        TextView positionAway;
        @InjectView(R.id.name_away)
        TextView nameAway;

        public SelectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Always writes all four precomputed strings, so a padded side shows blank text rather
         * than what a recycled view held before.
         */
        public void bindData(RowData data) {
            placeHome.setText(data.clubHomePlace);
            nameHome.setText(data.clubHomePlayerName);

            positionAway.setText(data.clubAwayPlace);
            nameAway.setText(data.clubAwayPlayerName);
        }
    }

    /**
     * Header row holder: it shows the section's first player pair plus the section title and both
     * club logos.
     */
    public class HeaderViewHolder extends SelectionViewHolder {
        @InjectView(R.id.type_name1)
        TextView typeName1;
        @Optional
        @InjectView(R.id.type_name2)
        TextView typeName2;

        @InjectView(R.id.home_logo)
        ImageView homeLogo;
        @InjectView(R.id.away_logo)
        ImageView awayLogo;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void bindData(RowData data) {
            super.bindData(data);
            // The title comes from the row type's tag through TagHelper; typeName2 is optional in
            // the layout, so it is set only when present.
            TagHelper.setText(typeName1, data.rowType.stringTag);

            if (typeName2 != null) {
                TagHelper.setText(typeName2,data.rowType.stringTag);
            }

            // Glide's error() covers loads that fail, while the catch covers an
            // IllegalArgumentException thrown when the request is set up; both cases end with the
            // club placeholder.
            try {
                Glide.with(homeLogo.getContext()).load(ImageUtils.getClubLogo(mHomeClubId)).error(R.drawable.placeholder_club).into(homeLogo);
            } catch (IllegalArgumentException e) {
                homeLogo.setImageResource(R.drawable.placeholder_club);
            }

            try {
                Glide.with(awayLogo.getContext()).load(ImageUtils.getClubLogo(mAwayClubId)).error(R.drawable.placeholder_club).into(awayLogo);
            } catch (IllegalArgumentException e) {
                awayLogo.setImageResource(R.drawable.placeholder_club);
            }
        }
    }

    /**
     * Section kinds; each carries the tag key that TagHelper resolves into the header title.
     */
    private enum RowType {
        SELECTION("team_base_players"),
        SUBSTITUTE("team_reserve_players"),
        STAFF("team_coach");

        public final String stringTag;

        RowType(String stringTag) {
            this.stringTag = stringTag;
        }
    }

    /**
     * Immutable display strings for one home/away pair. A null side becomes an empty name and an
     * empty number, and the place fields hold the player's shirt number as text.
     */
    private final class RowData {
        public final String clubHomePlayerName;
        public final String clubHomePlace;

        public final String clubAwayPlayerName;
        public final String clubAwayPlace;

        public final RowType rowType;

        public RowData(@Nullable Lineup homePlayer, @Nullable Lineup awayPlayer, @NonNull RowType rowType) {
            this.rowType = rowType;
            clubHomePlayerName = homePlayer == null ? "" : homePlayer.player.getDisplayName();
            clubHomePlace = homePlayer == null ? "" : String.valueOf(homePlayer.player.shirtNumber);

            clubAwayPlayerName = awayPlayer == null ? "" : awayPlayer.player.getDisplayName();
            clubAwayPlace = awayPlayer == null ? "" : String.valueOf(awayPlayer.player.shirtNumber);
        }
    }

    /**
     * Orders lineups by ascending formationPlace using comparisons rather than subtraction, so it
     * cannot overflow. Equal places return 0, and because Collections.sort is stable, ties keep
     * their source order.
     */
    public class FormationPlaceComparator implements Comparator<Lineup> {
        @Override
        public int compare(Lineup lhs, Lineup rhs) {
            return (lhs.formationPlace < rhs.formationPlace) ? -1 : ((lhs.formationPlace == rhs.formationPlace) ? 0 : 1);
        }
    }
}

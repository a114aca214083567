/*
 * Builds the whole lineup in one pass: setFormation throws away the previous children, turns each
 * formation row into a horizontal line and each player in it into a pin made by createPin. Lines
 * share the view's height equally and pins share their line's width equally, so the layout depends
 * only on how many rows and players there are.
 */
package nl.dortadex.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dortadex.database.TeamFormation;
import nl.dortadex.database.model.Player;

/**
 * One team's half of the pitch: a line of players for each row of its formation, each player a
 * pin in the club's colours with the shirt number and the name below.
 */
public class LineupView extends LinearLayout {

    public LineupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFormation(TeamFormation formation) {
        // Clears the lines of the previous formation, so a second call replaces them instead of
        // stacking new lines below.
        removeAllViews();
        SparseArray<TeamFormation.FormationRow> rows = formation.getFormationRows();
        for (int r = 0; r < rows.size(); r++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setGravity(Gravity.CENTER);
            SparseArray<Player> players = rows.valueAt(r).getPlayers();
            for (int p = 0; p < players.size(); p++) {
                Player player = players.valueAt(p);
                // An empty slot gets no pin and no space, so a row with three of four players
                // spreads the three over the full width.
                if (player != null) {
                    line.addView(createPin(formation, player), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                }
            }
            // Zero height with weight 1 gives each line an equal share; with four rows each gets a
            // quarter.
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    private LinearLayout createPin(TeamFormation formation, Player player) {
        LinearLayout pin = new LinearLayout(getContext());
        pin.setOrientation(VERTICAL);
        pin.setGravity(Gravity.CENTER_HORIZONTAL);

        // A 28 dp square in pixels, e.g. 84 px at density 3.0; with the oval background it shows
        // as a circle.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        TextView number = new TextView(getContext());
        number.setGravity(Gravity.CENTER);
        number.setText(String.valueOf(player.getShirtNumber()));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(formation.mClub.getPinColor());
        number.setTextColor(formation.mClub.getTextColor());
        number.setBackground(circle);
        pin.addView(number, new LayoutParams(size, size));

        TextView name = new TextView(getContext());
        name.setGravity(Gravity.CENTER);
        name.setSingleLine();
        name.setText(player.getDisplayName());
        pin.addView(name);
        return pin;
    }
}

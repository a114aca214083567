/*
 * Turns one side of a match formation into a grid of rows and columns of players. The constructor
 * picks the home or away lineup and formation name, indexes the starting players by formation
 * place, then uses a hard-coded table per formation name to call parseRow once per row. parseRow
 * looks the players up by place and keys them by column. Rows are stored as FormationRow objects
 * in a sparse array keyed by row index, with the keeper added last at row 6. For the home side,
 * parseRow reverses each row's players and the constructor then flips the row indices, so the
 * whole grid is mirrored both ways.
 */
package nl.dortadex.database;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.ArrayList;

import nl.dortadex.database.model.ClubSkeleton;
import nl.dortadex.database.model.Formation;
import nl.dortadex.database.model.Lineup;
import nl.dortadex.database.model.Player;

/**
 * Represents the formation played by a team. Ie. 343 or 532
 */
public class TeamFormation {
    private static final String TAG = "TeamFormation";

    /**
     * Maps row index to row. The constructor fills it once and, for the home side, swaps in a
     * flipped copy at the end, which is what getFormationRows returns. Row indices that a layout
     * does not use are simply absent.
     */
    private SparseArray<FormationRow> mFormationRows = new SparseArray<>();
    /**
     * Starting players keyed by formationPlace. parseRow reads from it, so it must be filled
     * before any row is built.
     */
    private SparseArray<Player> players = new SparseArray<>();
    /**
     * True when built for Side.HOME; it drives both the column reversal in parseRow and the row
     * flip at the end of the constructor.
     */
    private final boolean mIsHome;

    public final ClubSkeleton.ClubColors mClub;

    public int getPlayersCount() {
        // Counts distinct positive formation places among the starters, not lineup entries: two
        // starters sharing one place count once.
        return players == null ? 0 : players.size();
    }

    /**
     * Chooses which lineup and formation string the constructor reads, and whether the grid is
     * mirrored.
     */
    public enum Side { HOME, AWAY }

    /**
     * row positions within the base index. So position can be split in row & id within row.
     * Base index is the first digit
     * The other digit is position within that row, always starting at 0 going up.
     */
    private static final int INDEX_ATTACKER_FRONT = 0; // 0,x
    private static final int INDEX_ATTACKER_BACK = 1; // 1,x
    private static final int INDEX_ATTACKER_MIDFIELD = 2; // 2,x

    private static final int INDEX_DEFENDER_MIDFIELD = 3; // 3,x
    private static final int INDEX_DEFENDER_FRONT = 4; // 4,x
    private static final int INDEX_DEFENDER_BACK = 5; // 5,x

    /**
     * Keeper row. It is also the pivot for home mirroring, where row r moves to 6 - r, so the
     * keeper ends at row 0 and row 0 ends at row 6.
     */
    private static final int INDEX_KEEPER = 6; // 6,x

    public TeamFormation(Formation formation, String teamName, Side playsAs) {
        // Assigned before any parseRow call, since parseRow reads it to pick the column order.
        mIsHome = playsAs == Side.HOME;

        mClub = ClubSkeleton.ClubColors.getClubFromName(teamName);

        // A null lineup makes the for-each loop below throw NullPointerException.
        ArrayList<Lineup> lineup = null;
        if (playsAs == Side.HOME) {
            lineup = formation.getLineupHome();
        } else {
            lineup = formation.getLineupAway();
        }

        // The name selects the layout table below and is compared with equals, so a null name
        // throws NullPointerException. A name that starts with none of 4, 5 or 3 and matches no
        // exact name gets only the keeper row.
        String formationName = null;
        if (playsAs == Side.HOME) {
            formationName = formation.formationHome;
        } else {
            formationName = formation.formationAway;
        }

        for(Lineup player : lineup) {
            // Substitutes never enter players, so they appear in no row and do not count toward
            // the 11 checked by isFormationComplete.
            if (player.isSubstitue()) continue;

            // Places of 0 or below are ignored. If two entries share a place, the later one wins
            // because put overwrites.
            if (player.formationPlace > 0) {
                this.players.put(player.formationPlace, player.getPlayer());
            }
        }

        // Each formation fills rows keyed by row index; within a row the players are keyed by column
        if (formationName.equals("41212")) {
            // Used only as the special flag of the back-four row.
            boolean fill = true;

            // Back four at row 5. For the away side, columns 0 to 3 hold places 2, 5, 6, 3; for
            // the home side they hold 3, 6, 5, 2.
            int positions[] = new int[] { 0, 1,2,3 };
            int order[] = new int[] {2,5,6,3};
            SparseArray<Player> row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_BACK, new FormationRow(fill, row));


            positions = new int[] { 2 };
            order = new int[] {4};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_FRONT, new FormationRow(false, row));

            positions = new int[] { 1, 3 };
            order = new int[] {7, 11};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_MIDFIELD, new FormationRow(false, row));

            positions = new int[] { 2 };
            order = new int[] {8};
            row = parseRow(positions, order);
            // INDEX_DEFENDER_MIDFIELD - 1 is row 2, so this layout fills rows 0, 2, 3, 4 and 5 and
            // leaves row 1 empty.
            mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 1, new FormationRow(false, row));

            positions = new int[] { 1,2 };
            order = new int[] {9,10};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_ATTACKER_FRONT, new FormationRow(true, row));
        }
        else if (formationName.startsWith("4")) {

            // Each named branch below adds only midfield and attack rows. The back four is added
            // after the chain for every name starting with 4, including names no branch matches.
            if (formationName.equals("442")) {

                int positions[] = new int[] {0,1,2,3};
                int order[] = new int[] {7,4,8,11};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_MIDFIELD, new FormationRow(true, row));

                positions = new int[] {1,2};
                order = new int[] {10,9};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_FRONT, new FormationRow(true, row));
            }
            else if (formationName.equals("433")) {

                int positions[] = new int[] {1,2,3};
                int order[] = new int[] {7,4,8};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_MIDFIELD, new FormationRow(false, row));

                positions = new int[] {1,2,3};
                order = new int[] {10,9,11};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_FRONT, new FormationRow(false, row));
            }
            else if (formationName.equals("451")) {

                int positions[] = new int[] {1,2,3};
                int order[] = new int[] {4,10,8};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD, new FormationRow(false, row));

                // Wide players 7 and 11 take the outer columns 0 and 4 of row 2, ahead of the
                // three at row 3.
                positions = new int[] {0,4};
                order = new int[] {7,11};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_MIDFIELD, new FormationRow(false, row));

                positions = new int[] {2};
                order = new int[] {9};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_FRONT, new FormationRow(false, row));
            }
            else if (formationName.equals("4411")) {

                int positions[] = new int[] { 0, 1,2,3 };
                int order[] = new int[] {7, 4, 8, 11};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD, new FormationRow(true, row));


                positions = new int[] {2};
                order = new int[] {10};
                row = parseRow(positions, order);
                // INDEX_DEFENDER_MIDFIELD - 2 is row 1 and - 3 is row 0. 4411 keeps its midfield
                // four at row 3, which is why its back four goes to row 5 rather than row 4 below.
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 2, new FormationRow(false, row));

                positions = new int[] {2};
                order = new int[] {9};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 3, new FormationRow(false, row));
            }
            else if (formationName.equals("4141")) {

                int positions[] = new int[] {2};
                int order[] = new int[] {4};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD, new FormationRow(false, row));

                positions = new int[] {0, 1,2,3};
                order = new int[] {7, 8, 10, 11};
                row = parseRow(positions, order);

                // Row 1 holds the four midfielders in front of the holding player in row 3.
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 2, new FormationRow(true, row));


                positions = new int[] {2};
                order = new int[] {9};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 3, new FormationRow(false, row));
            }
            else if (formationName.equals("4231")) {

                int positions[] = new int[] {1,2};
                int order[] = new int[] {8,4};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD, new FormationRow(true, row));

                positions = new int[] {1,2,3};
                order = new int[] {7,10,11};//middenvelders
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 2, new FormationRow(false, row));

                positions = new int[] {2};
                order = new int[] {9};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 3, new FormationRow(false, row));
            }
            else if (formationName.equals("4321")) {

                int positions[] = new int[] { 1,2,3};
                int order[] = new int[] {7,4,8};
                SparseArray<Player> row = parseRow(positions, order);
                // Row 3 is used for the midfield three, in front of the back four put in row 4
                // further down.
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD, new FormationRow(false, row));

                positions = new int[] {1,2};
                order = new int[] {11,10};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 2, new FormationRow(true, row));

                positions = new int[] {2};
                order = new int[] {9};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 3, new FormationRow(false, row));
            }
            else if (formationName.equals("4222")) {

                // All three rows use columns 1 and 2, at rows 3, 1 and 0, leaving row 2 empty.
                int positions[] = new int[] {1,2};
                int order[] = new int[] {4,8};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD, new FormationRow(true, row));

                positions = new int[] {1,2};
                order = new int[] {7,11};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 2, new FormationRow(true, row));

                positions = new int[] {1,2};
                order = new int[] {10,9};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 3, new FormationRow(true, row));
            }
            else if (formationName.equals("4132")) {

                int positions[] = new int[] {2};
                int order[] = new int[] {4};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD, new FormationRow(false, row));

                // Columns 0, 2 and 4 spread three players across five columns, with gaps at 1 and
                // 3.
                positions = new int[] {0, 2, 4};
                order = new int[] {7,8,11};

                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 2, new FormationRow(false, row));


                positions = new int[] {1,2};
                order = new int[] {9,10};

                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 3, new FormationRow(true, row));
            }
            else if (formationName.equals("4240")) {

                int positions[] = new int[] {1,2};
                int order[] = new int[] {4,8};
                SparseArray<Player> row = parseRow(positions, order);
                // Only rows 2 and 1 are filled here, leaving rows 0 and 3 empty. The back four
                // still goes to row 4.
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 1, new FormationRow(true, row));

                positions = new int[] {0,1,2,3};
                order = new int[] {7,9,10,11};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 2, new FormationRow(false, row));
            }
            else if (formationName.equals("4312")) {

                int positions[] = new int[] {1,2,3};
                int order[] = new int[] {7,4,11};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD, new FormationRow(false, row));

                positions = new int[] {2};
                order = new int[] {8};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 2, new FormationRow(false, row));

                positions = new int[] {1,2};
                order = new int[] {9,10};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 3, new FormationRow(true, row));
            }
            // Shared back four for every name starting with 4: row 4 (INDEX_DEFENDER_MIDFIELD +
            // 1), or row 5 (+ 2) for 4411, which then leaves row 4 empty.
            int positions[] = new int[] {0,1,2,3};
            int order[] = new int[] {2,5,6,3};
            SparseArray<Player> row = parseRow(positions, order);

            mFormationRows.put(formationName.equals("4411") ? INDEX_DEFENDER_MIDFIELD + 2 : INDEX_DEFENDER_MIDFIELD + 1, new FormationRow(true, row));
        }
        else if (formationName.startsWith("5")) {
            // Only 532 and 541 get midfield and attack rows. Any other name starting with 5 gets
            // just the back five plus the keeper.
            if (formationName.equals("532")) {
                int positions[] = new int[] {1,2,3};
                int order[] = new int[] {11,8,7};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 1, new FormationRow(false, row));

                positions = new int[] {1,2};
                order = new int[] {9,10};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 3, new FormationRow(true, row));
            }
            else if (formationName.equals("541")) {
                int positions[] = new int[] {0,1,2,3};
                int order[] = new int[] {11,10,8,7};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 1, new FormationRow(true, row));

                positions = new int[] { 2 };
                order = new int[] {9};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_DEFENDER_MIDFIELD - 3, new FormationRow(false, row));
            }
            // Back five across columns 0 to 4 at row 4. The away side gets places 3, 4, 5, 6, 2;
            // the home side reverses this to 2, 6, 5, 4, 3.
            int positions[] = new int[] {0,1,2,3, 4};
            int order[] = new int[] {3,4,5,6, 2};
            SparseArray<Player> row = parseRow(positions, order);

            mFormationRows.put(INDEX_DEFENDER_FRONT, new FormationRow(false, row));


        }
        else if (formationName.equals("352")) {
            // 352, 31312, 3142 and 343d are matched with equals before the startsWith("3") branch.
            // They therefore skip its shared midfield and back-three rows and lay out every row
            // themselves, with the back three at row 5.
            int positions[] = new int[] {1,2,3};
            int order[] = new int[] {6, 5, 4};
            SparseArray<Player> row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_BACK, new FormationRow(false, row));

            positions = new int[] {1,2,3};
            order = new int[] {7,11,8};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_FRONT, new FormationRow(false, row));

            positions = new int[] {0,4};
            order = new int[] {2,3};
            row = parseRow(positions, order);
            // INDEX_ATTACKER_BACK + 2 is row 3, holding places 2 and 3 in the outer columns 0 and
            // 4.
            mFormationRows.put(INDEX_ATTACKER_BACK + 2, new FormationRow(false, row));

            positions = new int[] {1,2};
            order = new int[] {10,9};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_ATTACKER_BACK, new FormationRow(true, row));
        }

        else if (formationName.equals("31312")) {
            int positions[] = new int[] {1,2,3};
            int order[] = new int[] {6, 5, 4};
            SparseArray<Player> row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_MIDFIELD + 2, new FormationRow(false, row));

            positions = new int[] { 2 };
            order = new int[] {7};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_MIDFIELD + 1, new FormationRow(false, row));


            positions = new int[] {1,2,3};
            order = new int[] {2,8,3};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_MIDFIELD, new FormationRow(false, row));

            positions = new int[] {2};
            order = new int[] {9};
            row = parseRow(positions, order);
            // Literal row 1, the same value as INDEX_ATTACKER_BACK.
            mFormationRows.put(1, new FormationRow(false, row));

            positions = new int[] {1,2};
            order = new int[] {10,11};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_ATTACKER_FRONT, new FormationRow(true, row));
        }

        else if (formationName.equals("3142")) {
            int positions[] = new int[] {1,2,3};
            int order[] = new int[] {6,5,4};
            SparseArray<Player> row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_MIDFIELD + 2, new FormationRow(false, row));

            positions = new int[] { 2 };
            order = new int[] {8};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_MIDFIELD + 1, new FormationRow(false, row));

            positions = new int[] {0, 4};
            order = new int[] {2,3};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_MIDFIELD, new FormationRow(false, row));

            positions = new int[] { 2 };
            order = new int[] {7};
            row = parseRow(positions, order);
            mFormationRows.put(1, new FormationRow(false, row));

            positions = new int[] {0,2,4};
            order = new int[] {10,9,11};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_ATTACKER_FRONT, new FormationRow(false, row));
        }
        else if (formationName.equals("343d")) {
            // 343d also starts with 34, but it is matched here first, so the shared 34 midfield
            // row further down never applies to it.
            int positions[] = new int[] {1,2,3};
            int order[] = new int[] {6, 5, 4};

            SparseArray<Player> row = parseRow(positions, order);

            mFormationRows.put(INDEX_DEFENDER_MIDFIELD + 2, new FormationRow(false, row));

            positions = new int[] { 2 };
            order = new int[] {8};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_MIDFIELD + 1, new FormationRow(false, row));

            positions = new int[] {0, 3};
            order = new int[] {2,3};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_DEFENDER_MIDFIELD, new FormationRow(false, row));

            positions = new int[] { 2 };
            order = new int[] {7};
            row = parseRow(positions, order);
            // INDEX_ATTACKER_FRONT + 2 is row 2 and + 1 is row 1, so this layout leaves row 0
            // empty.
            mFormationRows.put(INDEX_ATTACKER_FRONT + 2, new FormationRow(false, row));

            positions = new int[] {1,2,3};
            order = new int[] {10,9,11};
            row = parseRow(positions, order);
            mFormationRows.put(INDEX_ATTACKER_FRONT + 1, new FormationRow(false, row));
        }

        else if (formationName.startsWith("3")) {

            // Only attack rows are set per name here. Midfield and the back three are added below
            // by prefix, so an unmatched name such as one starting with 36 gets just the back
            // three and the keeper.
            if (formationName.equals("343")) {
                int positions[] = new int[] {1,2,3};
                int order[] = new int[] {11,9,10};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_FRONT, new FormationRow(false, row));
            }
            else if (formationName.equals("3511")) {

                int positions[] = new int[] {3};
                int order[] = new int[] {9};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_FRONT, new FormationRow(false, row));

                positions = new int[] {3};
                order = new int[] {10};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_BACK, new FormationRow(false, row));
            }
            else if (formationName.equals("3421")) {
                int positions[] = new int[] {3};
                int order[] = new int[] {9};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_FRONT, new FormationRow(false, row));

                positions = new int[] {1,2};
                order = new int[] {11,10};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_BACK, new FormationRow(true, row));
            }
            else if (formationName.equals("3412")) {

                int positions[] = new int[] {1,2};// aanvaller
                int order[] = new int[] {11,10};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_FRONT, new FormationRow(true, row));

                positions = new int[] {3};
                order = new int[] {9};
                row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_BACK, new FormationRow(false, row));
            }

            // Four across, at row 2 for 343 and at row 3 for other 34 names such as 3421 and 3412.
            // For 343 the front three sit at row 0, so rows 1 and 3 stay empty.
            if (formationName.startsWith("34")) {
                int positions[] = new int[] {0,1,2,3};
                int order[] = new int[] {3, 8, 7,2};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(formationName.equals("343") ? INDEX_ATTACKER_MIDFIELD : INDEX_DEFENDER_MIDFIELD, new FormationRow(true, row));
            }
            else if (formationName.startsWith("35")) {


                // Five across at row 2. For 3511, places 9 and 10 sit alone in column 3 of rows 0
                // and 1, leaving row 3 empty.
                int positions[] = new int[] {0,1,2,3,4};
                int order[] = new int[] {3, 8, 11, 7,2};
                SparseArray<Player> row = parseRow(positions, order);
                mFormationRows.put(INDEX_ATTACKER_MIDFIELD, new FormationRow(false, row));
            }

            // Back three at row 4 (INDEX_KEEPER - 2) for every name reaching this branch, even one
            // that matched no name above.
            int positions[] = new int[] {1,2,3};
            int order[] = new int[] {4,5,6};
            SparseArray<Player> row = parseRow(positions, order);

            mFormationRows.put(INDEX_KEEPER - 2, new FormationRow(false, row));

        }
        // The keeper row is added only when at least one starter was indexed, so an empty lineup
        // leaves the map with no rows at all.
        if (players.size() > 0) {
            // Place 1 is always looked up. If no starter holds it, column 2 of the keeper row
            // holds null.
            int positions[] = new int[] {2};
            int order[] = new int[] {1};
            SparseArray<Player> row = parseRow(positions, order);

            mFormationRows.put(INDEX_KEEPER, new FormationRow(false, row));
        }


        // Mirror the rows for the home side
        if (mIsHome && mFormationRows != null) {
            // Rows are copied into a new map keyed by INDEX_KEEPER - row, e.g. keeper 6 to 0, row
            // 4 to 2, row 0 to 6. Together with the column reversal in parseRow, this mirrors the
            // grid both ways.
            SparseArray<FormationRow> rowsReversed = new SparseArray<>();
            for (int columnIterator = 0; columnIterator < mFormationRows.size(); columnIterator++) {

                int rowPos = mFormationRows.keyAt(columnIterator);
                rowsReversed.put(INDEX_KEEPER - rowPos, mFormationRows.get(rowPos));
            }
            // From here on the field refers to the flipped map; the unflipped one is dropped.
            mFormationRows = rowsReversed;
        }
    }

    /**
     * Generates the row and sets the players in the correct sequence
     * @param positions column index within the row for each player
     * @param playerPos formation places of the players, read in reverse for the home side
     * @return the row with the players keyed by column
     */
    @NonNull
    private SparseArray<Player> parseRow(int[] positions, int[] playerPos ) {
        // positions and playerPos must have equal length. The home side reads playerPos[length - 1
        // - i] and the away side reads playerPos[i], so a longer positions array throws
        // ArrayIndexOutOfBoundsException.
        SparseArray<Player> row = new SparseArray<>();

        if (mIsHome) {
            for(int i = 0; i <positions.length; i++) {
                // Example with positions {0,1,2,3} and places {2,5,6,3}: the home side puts places
                // 3, 6, 5, 2 into columns 0 to 3.
                row.put(positions[i], players.get(playerPos[playerPos.length - 1 - i]));
            }
        }
        else {
            for(int i = 0; i <positions.length; i++) {
               // The away side keeps table order, so the same example gives columns 0 to 3 places
               // 2, 5, 6, 3. A place with no starter is put as a null player, so the row's size
               // still counts that column.
               row.put(positions[i], players.get(playerPos[i]));
            }
        }
        return row;
    }

    public boolean isHome() {
        return mIsHome;
    }

    /**
     * Returns the field itself, mirrored for the home side, so changes made by a caller alter this
     * object's rows.
     */
    public SparseArray<FormationRow> getFormationRows() {
        return mFormationRows;
    }


    /**
     * One row of the grid: players keyed by column, plus the special flag chosen per row in the
     * constructor tables. getPlayers returns the same array that parseRow built.
     */
    public class FormationRow {
        /**
         * Stored as given. In the tables it is true for every two-player row placed in columns 1
         * and 2, and false for every five-wide row.
         */
        private boolean special = false;

        // players keyed by column within the row
        private SparseArray<Player> mPlayers = new SparseArray<>();

        public FormationRow(boolean special, SparseArray<Player> players) {
            this.special = special;
            mPlayers = players;
        }

        public boolean isSpecial() { return special; }

        public SparseArray<Player> getPlayers() {
            return mPlayers;
        }
    }

    public boolean isFormationComplete() {
        // True only for exactly 11 distinct positive formation places among the starters. It
        // depends on players alone, not on whether each place found a column in the layout.
        return players.size() == 11;
    }
}

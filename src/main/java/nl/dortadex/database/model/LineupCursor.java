package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import nl.dortadex.database.helpers.GsonHelper;
import nl.fenralix.datalayerlib.database.base.AbstractCursor;

/**
 * Cursor wrapper for the {@code lineup} table.
 */
public class LineupCursor extends AbstractCursor< Lineup > {

    private String prefix = "";
    private LineupSelection selection;

    public LineupCursor( Cursor cursor ) {
        super( cursor );
    }

    public LineupCursor( Cursor cursor, String prefix ) {
        super( cursor );
        this.prefix = prefix;
    }

    public LineupCursor( Cursor cursor, LineupSelection selection ) {
        super( cursor );
        this.selection = selection;
    }

    public long getLineup_homeDbId() {
        // prefix lets the same reader work on joined queries whose columns carry a table alias.
        return getLongOrNull( prefix + "lineup_home__id" );
    }

    public long getLineup_awayDbId() {
        return getLongOrNull( prefix + "lineup_away__id" );
    }

    /**
     * Empty and null JSON both give null; fromCursor decodes any non-null string, so the two can
     * differ on an empty value.
     */
    public Player getPlayerVal() {
        String playerJson = getStringOrNull( prefix + "player" );
        return (playerJson != null && playerJson.length() > 0)
                ? GsonHelper.getInstance().fromJson( playerJson, Player.class ) : null;
    }

    public String getPositionVal() {
        return getStringOrNull( prefix + "position" );
    }

    public boolean getSubVal() {
        return getBooleanOrNull( prefix + "sub" );
    }

    public int getFormationPlaceVal() {
        return getIntOrNull( prefix + "formation_place" );
    }

    /**
     * Get the lineup at the current cursor position, without relations.
     */
    public Lineup get() {
        return get( null, getPosition(), false, 0 );
    }
    /**
     * Get the lineup at the given position, with relations loaded one level deep.
     */
    public Lineup get( ContentResolver resolver, int position ) {
        return get( resolver, position, 1 );
    }
    /**
     * Get the lineup at the given position, with relations loaded up to the given depth.
     * @param level How many levels of relations to load; 0 loads none.
     */
    public Lineup get( ContentResolver resolver, int position, int level ) {
        return get( resolver, position, false, level );
    }

    /**
     * Get the lineup at the given position, with relations loaded up to the given depth.
     * @param close when true close the cursor
     * @param level How many levels of relations to load; 0 loads none.
     */
    public Lineup get( ContentResolver resolver,int position, boolean close, int level ) {
        // Moves the shared wrapped cursor, so the position seen by other callers changes.
        Cursor cursor = getWrappedCursor();
        Lineup lineup = null;
        if ( cursor.moveToPosition( position ) ) {
            // Can be null when the row has no _id, and the relation loading below then
            // dereferences it.
            lineup = fromCursor();
            // Each nested load passes level-1, so level 2 loads formations and events plus their
            // own direct relations, and stops there.
            if (lineup != null && level > 0) {
                if (lineup.lineup_homeDbId > 0)
                    lineup.lineup_home = Formation.getByDbId(resolver, lineup.lineup_homeDbId, level-1);
                if (lineup.lineup_awayDbId > 0)
                    lineup.lineup_away = Formation.getByDbId(resolver, lineup.lineup_awayDbId, level-1);
                // The selection's events filter is copied and restricted to this lineup's _id, as
                // getAll does.
                if (selection != null && selection.getEventsSelection() != null) {
                    MatchEventSelection sel = new MatchEventSelection( selection.getEventsSelection() );
                    if (!sel.sel().isEmpty()) {
                        sel.and().events(lineup._id);
                    }else
                        sel.events(lineup._id);
                    lineup.events = sel.query(resolver,
                            selection.getEventsProjection(),
                            selection.getEventsSortOrder())
                            .getAll(resolver, true, level-1);
                }else{
                    // Every event query here and below closes its own cursor through
                    // getAll(resolver, true, ...).
                    lineup.events = new MatchEventSelection().events( lineup._id ).query( resolver )
                            .getAll(resolver, true, level - 1);
                }
            }
        }
        if (close) cursor.close();
        return lineup;
    }
    public ArrayList< Lineup > getAll() {
        return getAll( null, false, 0 );
    }

    public ArrayList< Lineup > getAll( ContentResolver resolver,boolean close ) {
        return getAll( resolver, close, 1 );
    }

    public ArrayList< Lineup > getAll( ContentResolver resolver, boolean close, int level ) {
        Cursor cursor = getWrappedCursor();
        // Sized from the row count up front; null rows from fromCursor are still added.
        ArrayList< Lineup > lineups = new ArrayList<>( cursor.getCount() );
        if ( cursor.moveToFirst() ) {
            do {
                Lineup lineup = fromCursor();
                if (lineup != null && level > 0) {
                    if (lineup.lineup_homeDbId > 0)
                        lineup.lineup_home = Formation.getByDbId(resolver, lineup.lineup_homeDbId, level-1);
                    if (lineup.lineup_awayDbId > 0)
                        lineup.lineup_away = Formation.getByDbId(resolver, lineup.lineup_awayDbId, level-1);
                    if (selection != null && selection.getEventsSelection() != null) {
                        // Copied per row so the lineup condition added next never builds up across
                        // rows on the shared selection.
                        MatchEventSelection sel = new MatchEventSelection( selection.getEventsSelection() );
                        // An empty selection must not start with "and", which would give invalid
                        // SQL.
                        if (!sel.sel().isEmpty()) {
                            sel.and().events(lineup._id);
                        }else
                            sel.events(lineup._id);
                        lineup.events = sel.query(resolver,
                                selection.getEventsProjection(), selection.getEventsSortOrder() ).getAll(resolver, true, level-1);
                    }else {
                        lineup.events = new MatchEventSelection().events( lineup._id ).query( resolver)
                        .getAll(resolver, true, level - 1);
                    }
                }
                lineups.add( lineup );
            } while ( cursor.moveToNext() );
        }
        if ( close ) {
            cursor.close();
        }
        return lineups;
    }

    /**
     * Read the row at the current cursor position; returns null when it has no {@code _id}.
     * Related formations are only stored by id here.
     */
    private Lineup fromCursor() {
        Lineup lineup = new Lineup();
        lineup._id = getLongOrNull( prefix + "_id" );
        // A row without a usable _id (NULL reads as 0) gives no object at all.
        if ( lineup._id == 0 ) return null;
        lineup.lineup_homeDbId = getLongOrNull( prefix + "lineup_home__id" );
        lineup.lineup_awayDbId = getLongOrNull( prefix + "lineup_away__id" );
        String playerStr = getStringOrNull( prefix + "player" );
        if ( playerStr != null ) {
            // A TypeToken yields the same Player type as Player.class here.
            lineup.player = GsonHelper.getInstance().fromJson(playerStr, new TypeToken<Player>(){}.getType());
        }
        lineup.position = getStringOrNull( prefix + "position" );
        lineup.sub = getBooleanOrNull( prefix + "sub" );
        lineup.formationPlace = getIntOrNull( prefix + "formation_place" );
        return lineup;
    }
}

package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

/**
 * Selection for the {@code lineup} table.
 */
public class LineupSelection extends AbstractSelection< LineupSelection > {

    private String prefix = "";
    private String tableName;
    private MatchEventSelection eventsSelection;
    private String eventsSortOrder = "";
    private String[] eventsProjection;
    /** Table Column dependency */
    private FormationSelection lineup_homeSelection;
    private FormationSelection lineup_awaySelection;

    private Uri uri = LineupColumns.CONTENT_URI;

    public LineupSelection() {
        super();
    }

    public LineupSelection( String prefix ) {
        this.prefix = prefix;
    }

    /**
     * Nested formation and event selections are copied, so changing the copy leaves the source
     * alone; the events projection array is shared.
     */
    public LineupSelection( LineupSelection selection ) {
        super( selection );
        this.prefix = selection.prefix;
        this.tableName = selection.tableName;
        this.uri = selection.uri;
        if (selection.lineup_homeSelection != null) {
            this.lineup_homeSelection = new FormationSelection( selection.lineup_homeSelection );
        }
        if (selection.lineup_awaySelection != null) {
            this.lineup_awaySelection = new FormationSelection( selection.lineup_awaySelection );
        }
        if (selection.eventsSelection != null) {
            this.eventsSelection = new MatchEventSelection( selection.eventsSelection );
            // Sort order and projection are copied only with an events selection; otherwise the
            // defaults stay.
            this.eventsSortOrder = selection.eventsSortOrder;
            this.eventsProjection = selection.eventsProjection;
        }
    }

    /** Set a specific TableName to the selection object */
    public LineupSelection setTableName(String tableName){
        // Stores the name with a trailing dot, so pass it without one: "l" gives "l._id".
        this.tableName = tableName + ".";
        return this;
    }
    public MatchEventSelection createEventsSelection(){
        return createEventsSelection(MatchEventColumns.FULL_PROJECTION, "");
    }
    public MatchEventSelection createEventsSelection(String sortOrder){
        return createEventsSelection(MatchEventColumns.FULL_PROJECTION, sortOrder);
    }
    public MatchEventSelection createEventsSelection(String[] projection){
        return createEventsSelection(projection, "");
    }
    /**
     * Replaces any earlier events selection; the caller fills in the returned object, which later
     * loads read.
     */
    public MatchEventSelection createEventsSelection(String[] projection, String sortOrder){
        this.eventsSelection = new MatchEventSelection();
        this.eventsSortOrder = sortOrder;
        this.eventsProjection = projection;
        return eventsSelection;
    }

    public MatchEventSelection getEventsSelection(){
        return eventsSelection;
    }

    public String getEventsSortOrder(){
        return eventsSortOrder;
    }
    public String[] getEventsProjection(){
        return eventsProjection;
    }
    private String getTableName(){
        // Column names are qualified, for example prefix "m_" gives "m_lineup.position", so they
        // stay unambiguous in joins.
        return tableName != null ? tableName : prefix +"lineup.";
    }

    /**
     * Set a specific content URI to the selection object
     */
    public LineupSelection setUri(Uri uri){
        this.uri = uri;
        return this;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      The projection to use.
     * @param sortOrder       An optional sort order.
     * @return A {@code LineupCursor} object, which is positioned before the first entry, or null.
     */
    public LineupCursor query( ContentResolver contentResolver, String[] projection,
                               String sortOrder) {
        Cursor cursor = contentResolver
                .query(uri(), projection, sel(), args(), sortOrder);
        // The cursor keeps this selection so get and getAll can apply its events filter,
        // projection and sort order.
        return cursor == null ? null : new LineupCursor(cursor, this);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      The projection to use.
     * @return A {@code LineupCursor} object, which is positioned before the first entry, or null.
     */
    public LineupCursor query( ContentResolver contentResolver, String[] projection ) {
        return query( contentResolver, projection, null );
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @return A {@code LineupCursor} object, which is positioned before the first entry, or null.
     */
    public LineupCursor query( ContentResolver contentResolver ) {
        return query( contentResolver, LineupColumns.FULL_PROJECTION );
    }

    @Override
    public LineupSelection _id( long... value ) {
        // All values for one column go into a single equality condition; see AbstractSelection for
        // how they are combined.
        addEquals( getTableName() + "_id", toObjectArray( value ) );
        return this;
    }

    public LineupSelection lineup_home( long... value ) {
        addEquals( getTableName() + "lineup_home__id", toObjectArray( value ) );
        return this;
    }

    public LineupSelection lineup_homeNot( long... value ) {
        addNotEquals( getTableName() + "lineup_home__id", toObjectArray( value ) );
        return this;
    }

    public LineupSelection lineup_away( long... value ) {
        addEquals( getTableName() + "lineup_away__id", toObjectArray( value ) );
        return this;
    }

    public LineupSelection lineup_awayNot( long... value ) {
        addNotEquals( getTableName() + "lineup_away__id", toObjectArray( value ) );
        return this;
    }

    public LineupSelection position( String... value ) {
        addEquals( getTableName() + "position", value );
        return this;
    }

    public LineupSelection positionNot( String... value ) {
        addNotEquals( getTableName() + "position", value );
        return this;
    }

    public LineupSelection positionLike( String... value ) {
        addLike( getTableName() + "position", value );
        return this;
    }

    public LineupSelection sub( boolean... value ) {
        addEquals( getTableName() + "sub", toObjectArray( value ) );
        return this;
    }

    public LineupSelection subNot( boolean... value ) {
        addNotEquals( getTableName() + "sub", toObjectArray( value ) );
        return this;
    }

    public LineupSelection formationPlace( int... value ) {
        addEquals( getTableName() + "formation_place", toObjectArray( value ) );
        return this;
    }

    public LineupSelection formationPlaceNot( int... value ) {
        addNotEquals( getTableName() + "formation_place", toObjectArray( value ) );
        return this;
    }
}

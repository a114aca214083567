/*
 * Builds the column-to-value map written to the lineup table's content URI, from a whole Lineup,
 * from a Lineup limited to named columns, or field by field through chained put methods. The home
 * and away formations are stored only as their _id, and the player as JSON text from the shared
 * Gson helper. update sends the collected values to the content resolver, with an optional
 * LineupSelection as the filter.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.List;

import nl.dortadex.database.helpers.GsonHelper;
import nl.fenralix.datalayerlib.database.base.AbstractContentValues;

/**
 * Content values wrapper for the {@code lineup} table.
 */
public class LineupContentValues extends AbstractContentValues {
    public LineupContentValues() {
    }

    public LineupContentValues( Lineup lineup ) {
        setValues( lineup );
    }

    /**
     * Copies only the columns named in updateables; a null list copies every column as setValues
     * does, and an empty list adds none. For example, ["sub"] puts only sub.
     */
    public LineupContentValues( Lineup lineup, List< String > updateables ) {
        if ( updateables == null ) {
            setValues( lineup );
            return;
        }

        // An _id of 0 counts as no id and is left out even when listed.
        if ( lineup._id != 0 && updateables.contains( "_id" ) ) {
            mContentValues.put( "_id", lineup._id );
        }

        if ( updateables.contains( "lineup_home__id" ) ) {
            // A missing formation, or one whose _id is 0, sets the foreign key to null rather than
            // writing 0.
            if (lineup.lineup_home != null && lineup.lineup_home._id != 0) {
                mContentValues.put( "lineup_home__id", lineup.lineup_home._id  );
            } else {
                mContentValues.putNull( "lineup_home__id" );
            }
        }

        if ( updateables.contains( "lineup_away__id" ) ) {
            if (lineup.lineup_away != null && lineup.lineup_away._id != 0) {
                mContentValues.put( "lineup_away__id", lineup.lineup_away._id  );
            } else {
                mContentValues.putNull( "lineup_away__id" );
            }
        }

        // Unlike the formation columns, a null player adds no value at all instead of a null, so
        // the column is not part of the write.
        if ( updateables.contains( "player" ) && lineup.player != null ) {
            mContentValues.put( "player",
                    GsonHelper.getInstance().toJson( lineup.player ) );
        }
        if ( updateables.contains( "position" ) ) {
            mContentValues.put( "position", lineup.position );
        }
        if ( updateables.contains( "sub" ) ) {
            mContentValues.put( "sub", lineup.sub );
        }
        if ( updateables.contains( "formation_place" ) ) {
            mContentValues.put( "formation_place", lineup.formationPlace );
        }

    }

    /**
     * Fills every column; _id and player are left out when unset, while both formation keys are
     * always present and are null when absent.
     */
    private void setValues( Lineup lineup ) {
        if ( lineup._id != 0 ) {
            mContentValues.put( "_id", lineup._id );
        }
        if ( lineup.lineup_home != null && lineup.lineup_home._id != 0 ) {
            mContentValues.put( "lineup_home__id", lineup.lineup_home._id  );
        } else {
            mContentValues.putNull( "lineup_home__id" );
        }
        if ( lineup.lineup_away != null && lineup.lineup_away._id != 0 ) {
            mContentValues.put( "lineup_away__id", lineup.lineup_away._id  );
        } else {
            mContentValues.putNull( "lineup_away__id" );
        }
        if (lineup.player != null) {
            mContentValues.put( "player",
                    GsonHelper.getInstance().toJson( lineup.player ) );
        }

        mContentValues.put( "position", lineup.position );
        mContentValues.put( "sub", lineup.sub );
        mContentValues.put( "formation_place", lineup.formationPlace );
    }

    @Override
    public Uri uri() {
        return LineupColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where           The selection to use (can be {@code null}).
     */
    public int update( ContentResolver contentResolver, LineupSelection where ) {
        // A null where passes a null selection and null arguments, so no filter is applied; the
        // result is the row count the resolver reports as updated.
        return contentResolver.update( uri(), values(),
                where == null ? null : where.sel(), where == null ? null : where.args() );
    }

    /**
     * Unlike the constructors, this writes value._id as it is, including 0, and throws on a null
     * value; use putLineup_homeNull to clear the key.
     */
    public LineupContentValues putLineup_home( Formation value ) {
        mContentValues.put( "lineup_home__id", value._id );
        return this;
    }

    public LineupContentValues putLineup_homeNull() {
        mContentValues.putNull( "lineup_home__id" );
        return this;
    }

    public LineupContentValues putLineup_away( Formation value ) {
        mContentValues.put( "lineup_away__id", value._id );
        return this;
    }

    public LineupContentValues putLineup_awayNull() {
        mContentValues.putNull( "lineup_away__id" );
        return this;
    }

    /**
     * A null value clears the column, as putPlayerNull does; otherwise the player is stored as
     * Gson JSON.
     */
    public LineupContentValues putPlayer( Player value ) {
        if ( value == null ) {
            mContentValues.putNull( "player" );
        } else {
            mContentValues.put( "player",
                    GsonHelper.getInstance().toJson( value ) );
        }
        return this;
    }

    public LineupContentValues putPlayerNull() {
        mContentValues.putNull( "player" );
        return this;
    }

    public LineupContentValues putPosition( String value ) {
        mContentValues.put( "position", value );
        return this;
    }

    public LineupContentValues putPositionNull() {
        mContentValues.putNull( "position" );
        return this;
    }

    public LineupContentValues putSub( boolean value ) {
        mContentValues.put( "sub", value );
        return this;
    }

    public LineupContentValues putSubNull() {
        mContentValues.putNull( "sub" );
        return this;
    }

    public LineupContentValues putFormationPlace( int value ) {
        mContentValues.put( "formation_place", value );
        return this;
    }

    public LineupContentValues putFormationPlaceNull() {
        mContentValues.putNull( "formation_place" );
        return this;
    }
}

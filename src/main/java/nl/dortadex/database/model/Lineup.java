/*
 * Represents a lineup row with links to two Formation records, home and away, and a list of
 * MatchEvent children, and moves that graph between objects, JSON and the content provider. save
 * turns the whole graph into one batch of ContentProviderOperations through
 * addAllContentOperations, applies it, and writes the new row ids back into each model that
 * produced an insert result. The read side loads the formations and events on first access and
 * offers static lookups by row id or for all rows. A shared map from model to operation index
 * keeps each model in the batch once and lets later operations refer back to earlier results.
 */
package nl.dortadex.database.model;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import nl.dortadex.database.helpers.GsonHelper;
import nl.fenralix.datalayerlib.database.base.DatabaseModel;

public class Lineup extends LineupSkeleton implements DatabaseModel {
    private static final String TAG = "Lineup";
    public Formation lineup_away;
    /**
     * Row id getLineup_away uses to load the away formation when lineup_away is null; 0 means no
     * link.
     */
    public long lineup_awayDbId;
    public Formation lineup_home;
    public long lineup_homeDbId;
    /**
     * Per-instance column list merged into the caller's list when this lineup is saved; null adds
     * no restriction.
     */
    private List<String> mSaveColumns;

    /**
     * If present only these columns are saved, otherwise all columns are saved.
     */
    @Override
    public void setSaveColumns(List<String> columns) {
        mSaveColumns = columns;
    }

    public List<String> getSaveColumns() {
        return mSaveColumns;
    }

    /**
     * Convert to JSON and return the result as String.
     *
     * @return json String.
     */
    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }

    public static Lineup fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, Lineup.class);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> itemsPosMap, ArrayList<ContentProviderOperation> cpo) {
        return addAllContentOperations(itemsPosMap, cpo, null, 0, null);
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> itemsPosMap, ArrayList<ContentProviderOperation> cpo, List<String> saveColumns) {
        return addAllContentOperations(itemsPosMap, cpo, null, 0, saveColumns);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> itemsPosMap, ArrayList<ContentProviderOperation> cpo, String backRefKey, int backRefPosition, List<String> saveColumns) {
        // A model already in the map keeps its existing operation index and adds nothing, so a
        // model reached twice while walking the graph gets only one operation.
        Integer pos = itemsPosMap.get(this);
        if(pos == null) {

            // Overrule the given table columns with the saved columns for this instance.
            if(mSaveColumns != null) {
                if(saveColumns == null) {
                    saveColumns = mSaveColumns;
                } else {
                    // The saved columns are added to a copy of the caller's list.
                    saveColumns = new ArrayList<String>(saveColumns);
                    saveColumns.addAll(mSaveColumns);
                }
            }

            ContentProviderOperation.Builder builder;
            // This lineup's operation goes at the current end of the batch; its index is what
            // children back-reference and what this method returns.
            pos = cpo.size();
            LineupContentValues cv = this.getContentValues(saveColumns);
            // A zero _id means the row is new and is inserted; otherwise the row with that _id is
            // updated.
            if(_id == 0) {
                builder = ContentProviderOperation.newInsert(LineupColumns.CONTENT_URI).withValues(cv.values());
            } else {
                builder = ContentProviderOperation.newUpdate(LineupColumns.CONTENT_URI).withValues(cv.values()).withSelection(
                    LineupColumns._ID + "=?", new String[]{String.valueOf(_id)
                    }
                );
            }

            if(backRefKey != null) {
                // Fills the backRefKey column with the id produced by the operation at
                // backRefPosition, linking this row to a parent inserted in the same batch.
                builder.withValueBackReference(backRefKey, backRefPosition);
            }

            cpo.add(builder.build());
            // Recorded before the children are visited, so a child that reaches this lineup again
            // finds it in the map.
            itemsPosMap.put(this, pos);
        
            if(lineup_home != null) {
                int position = lineup_home.addAllContentOperations(itemsPosMap, cpo);

                // A new formation has no id until the batch runs, so a separate update sets
                // lineup_home__id afterwards from the formation's insert result. Example: a lineup
                // insert at index 0 and a formation insert at index 1 give an update at index 2
                // that selects _id = result 0's id and sets lineup_home__id to result 1's id.
                if(lineup_home._id == 0) {
                    builder = ContentProviderOperation.newUpdate(LineupColumns.CONTENT_URI);
                    if(_id == 0) {
                        // The single selection argument is left empty and filled by back-reference
                        // with the id from this lineup's own insert at pos.
                        builder.withSelection(LineupColumns._ID + "=?", new String[1]).withSelectionBackReference(0, pos);
                    } else {
                        builder.withSelection(LineupColumns._ID + "=?", new String[] { String.valueOf(_id) });
                    }
                    builder.withValueBackReference(LineupColumns.LINEUP_HOME__ID, position);
                    cpo.add(builder.build());
                }
            }
        
            if(lineup_away != null) {
                int position = lineup_away.addAllContentOperations(itemsPosMap, cpo);

                // Same linking as for the home formation, this time writing lineup_away__id.
                if(lineup_away._id == 0) {
                    builder = ContentProviderOperation.newUpdate(LineupColumns.CONTENT_URI);
                    if(_id == 0) {
                        builder.withSelection(LineupColumns._ID + "=?", new String[1]).withSelectionBackReference(0, pos);
                    } else {
                        builder.withSelection(LineupColumns._ID + "=?", new String[] { String.valueOf(_id) });
                    }
                    builder.withValueBackReference(LineupColumns.LINEUP_AWAY__ID, position);
                    cpo.add(builder.build());
                }
            }
        
            if(events != null) {
                for(MatchEvent one : events) {
                    // Each event's "events__id" column is back-referenced to this lineup's insert,
                    // so the events are linked even when the lineup is new.
                    one.events = this;
                    one.addAllContentOperations(itemsPosMap, cpo, _id == 0 ? "events__id" : null, pos, null);
                }
            }
        }
        // The index of this lineup's own operation, whether it was added now or earlier.
        return pos;
    }

    /**
    * Get from lineup.lineup_home, you can use this function to force a new
    * DB request.
    *
    * @param contentResolver The ContentResolver to query on.
    * @return Formation for
    * @link {Lineup.lineup_home}.
    */
    public Formation getLineup_home(@Nullable ContentResolver contentResolver) {
        // Queries only when no formation is held, a linked row id is known and a resolver is
        // given; the loaded formation is kept in the field, so later calls return it without a
        // query.
        if(lineup_home == null && lineup_homeDbId != 0 && contentResolver != null) {
            lineup_home = Formation.getByDbId(contentResolver, lineup_homeDbId);
        }

        return lineup_home;
    }

    /**
    * Get from lineup.lineup_away, you can use this function to force a new
    * DB request.
    *
    * @param contentResolver The ContentResolver to query on.
    * @return Formation for
    * @link {Lineup.lineup_away}.
    */
    public Formation getLineup_away(@Nullable ContentResolver contentResolver) {
        // Same lazy load as for the home formation, using lineup_awayDbId.
        if(lineup_away == null && lineup_awayDbId != 0 && contentResolver != null) {
            lineup_away = Formation.getByDbId(contentResolver, lineup_awayDbId);
        }

        return lineup_away;
    }

    /**
    * Get from lineup.events, you can use this function to force a new
    * DB request.
    *
    * @param contentResolver The ContentResolver to query on.
    * @return ArrayList of MatchEvent for
    * @link {Lineup.events}.
    */
    public ArrayList<MatchEvent> getEvents(@Nullable ContentResolver contentResolver) {
        return getEvents(contentResolver, 0);
    }

    public ArrayList<MatchEvent> getEvents(@Nullable ContentResolver contentResolver, int recursionDepth) {
        // Loads only while events is null, asking for MatchEvent rows with this lineup's _id as
        // the ref_lineup_events_parent_id query parameter; the result is kept in events.
        if(events == null) {
            Uri.Builder builder = MatchEventColumns.CONTENT_URI.buildUpon();
            builder.appendQueryParameter("ref_lineup_events_parent_id", "" + _id);
            Cursor cursor = contentResolver.query(builder.build(), null, null, null, null);
            MatchEventCursor dbCursor = new nl.dortadex.database.model.MatchEventCursor(cursor);
            // getAll closes the cursor, and the events are read one recursion level lower than
            // this call.
            events = dbCursor.getAll(contentResolver, true, recursionDepth - 1);
        }

        return events;
    }



    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    public ContentProviderResult save(ContentResolver contentResolver, List<String> saveColumns) {
        // onBeforeSave runs before any operation is built.
        onBeforeSave(contentResolver);
        ContentProviderResult[] contentProviderResults = null;
        ContentProviderResult contentProviderResult = null;
        HashMap<DatabaseModel, Integer> itemsPosMap = new HashMap<>();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        // Starts from an empty map and list, so this lineup's own operation lands at index 0.
        this.addAllContentOperations(itemsPosMap, ops, null, 0, saveColumns);

        try {
            // The authority matches the one in LineupColumns.CONTENT_URI.
            contentProviderResults = contentResolver.applyBatch("nl.dortadex.vitesse.database", ops);

            Set<DatabaseModel> keys = itemsPosMap.keySet();
            for(DatabaseModel one : keys) {
                int position = itemsPosMap.get(one);

                // Update results carry a count rather than a URI and are skipped, so only models
                // whose operation was an insert get a new id; the extra linking updates are not in
                // the map and are never checked.
                if(contentProviderResults[position] != null && contentProviderResults[position].uri != null)
                {
                    one.setDbId(ContentUris.parseId(contentProviderResults[position].uri));
                }
            }

            // Index 0 is this lineup's own insert or update.
            contentProviderResult = contentProviderResults[0];
        } catch (RemoteException | OperationApplicationException e) {
            // A failed batch yields a null result.
        }

        return contentProviderResult;
    }

    @Override
    public final LineupContentValues getContentValues() {
        return new LineupContentValues(this);
    }

    public final LineupContentValues getContentValues(List<String> columns) {
        return new LineupContentValues(this, columns);
    }

    @Override
    public final Uri getContentUri() {
        return LineupColumns.CONTENT_URI;
    }

    @Override
    public final LineupSelection newSelectionInstance() {
        return new LineupSelection();
    }

    @Override
    public final LineupSelection getUniqueSelection() {
        return getUniqueSelection(getContentValues().values());
    }

    public final LineupSelection getUniqueSelection(ContentValues contentValues) {
        LineupSelection select = new LineupSelection();

        return select;
    }

    public static List<Lineup> getAll(ContentResolver contentResolver) {
        return getAll(contentResolver, 1);
    }

    public static List<Lineup> getAll(ContentResolver contentResolver, int recursionDepth) {
        return getAll(contentResolver, recursionDepth, null);
    }

    public static List<Lineup> getAll(ContentResolver contentResolver, String orderBy) {
        return getAll(contentResolver, 1, orderBy);
    }

    /**
     * Reads every lineup row with an empty selection; the cursor is closed in finally, which is
     * why getAll is told not to close it, and any exception leaves the result null.
     */
    public static List<Lineup> getAll(ContentResolver contentResolver, int recursionDepth, String orderBy) {
        ArrayList<Lineup> items = null;
        LineupCursor cursor = null;
        try {
            LineupSelection selection = new LineupSelection();

            cursor = new LineupCursor(
                contentResolver.query(
                    LineupColumns.CONTENT_URI,
                    LineupColumns.FULL_PROJECTION,
                    selection.sel(),
                    selection.args(),
                    orderBy
                )
            );

            items = cursor.getAll(contentResolver, false, recursionDepth);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    public static Lineup getByDbId(ContentResolver contentResolver, long _id) {
        return getByDbId(contentResolver, _id, 1);
    }

    /**
     * Selects by row id and reads the first row; a CursorIndexOutOfBoundsException from that read
     * ends in null, and the cursor is closed either way.
     */
    public static Lineup getByDbId(ContentResolver contentResolver, long _id, int recursionDepth) {
        LineupSelection select = new LineupSelection();
        select._id(_id);

        LineupCursor cursor = select.query(contentResolver, LineupColumns.FULL_PROJECTION);

        try {
            return cursor.get(contentResolver, 0, recursionDepth);
        } catch (CursorIndexOutOfBoundsException e) {
            //Do nothing.
        } finally {
            cursor.close();
        }

        return null;
    }
}

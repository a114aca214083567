package nl.dortadex.database.model;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.dortadex.database.helpers.GsonHelper;
import nl.fenralix.datalayerlib.database.base.DatabaseModel;

/**
 * Class which represents a formation
 */
public class Formation extends FormationSkeleton implements DatabaseModel {

    /* Non-database columns */
    private static final String TAG = "Formation";

    /**
     * Columns this object always wants written; merged into any list passed to a save.
     */
    private List<String> mSaveColumns;

    @Override
    public void setSaveColumns(List<String> columns) {
        mSaveColumns = columns;
    }

    public List<String> getSaveColumns() {
        return mSaveColumns;
    }

    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }

    public static Formation fromJson(String jsonString) {
        return GsonHelper.getInstance().fromJson(jsonString, Formation.class);
    }

    /**
     * Add all the operations required for this object and the child objects.
     *
     * @param items      Items to add the key for.
     * @param operations List of operations to build.
     * @return the index of the operation for this object.
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items, ArrayList<ContentProviderOperation> operations) {
        // Top-level call: no parent back reference, and all columns are written.
        return addAllContentOperations(items, operations, null, 0, null);
    }

    /**
     * Add all the operations required for this object and the child objects.
     *
     * @param items      Items to add the key for.
     * @param operations List of operations to build.
     * @param saveColumns List of saveColumns to include in the update, or null to include everything.
     * @return the index of the operation for this object.
     */
    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items, ArrayList<ContentProviderOperation> operations, List<String> saveColumns) {
        return addAllContentOperations(items, operations, null, 0, saveColumns);
    }

    /**
     * Add all the operations required for this object and the child objects.
     *
     * @param items             Items to add the key for.
     * @param operations        List of operations to build.
     * @param backRefKey        Database key of the object we are a child of.
     * @param backRefPosition   Position of the parent in the transaction we are a child of.
     * @param saveColumns       List of saveColumns to include in the update, or null to include everything.
     * @return the index of the operation for this object.
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items, ArrayList<ContentProviderOperation> operations, String backRefKey, int backRefPosition, List<String> saveColumns) {
        // items maps each model already queued to its operation index; this stops a shared or
        // cyclic child from being queued twice.
        Integer ret = items.get(this);

        // If we have already saved the object in the process, return immediately.
        if (ret == null) {

            if (mSaveColumns != null) {
                if (saveColumns == null) {
                    saveColumns = mSaveColumns;
                }
                else {
                    // The saved columns are added to a copy of the caller's list.
                    saveColumns = new ArrayList<String>(saveColumns);
                    saveColumns.addAll(mSaveColumns);
                }
            }

            // The index this insert will have in the batch; children use it as a back reference to
            // pick up the new row id.
            ret = operations.size(); //Store the index of the operation so we can add the database id for newly added items.
            FormationContentValues cv = getContentValues(saveColumns);
            ContentProviderOperation.Builder op;
            // _id 0 means the row has never been stored, so it is inserted; any other value
            // updates the row with that _id.
            if (_id == 0) {
                op = ContentProviderOperation.newInsert(FormationColumns.CONTENT_URI)
                        .withValues(cv.values());
            }
            else {
                op = ContentProviderOperation.newUpdate(FormationColumns.CONTENT_URI)
                        .withValues(cv.values())
                        .withSelection(FormationColumns._ID + "=?", new String[] {String.valueOf(_id)});
            }
            if (backRefKey != null) {
                // Fills the parent key column with the id produced by the parent's operation at
                // backRefPosition, which is not yet known when the batch is built.
                op.withValueBackReference(backRefKey, backRefPosition);
            }
            operations.add(op.build());
            // Recorded before the children are visited, so a child that points back here finds it
            // and stops the recursion.
            items.put(this, ret);

            if (lineupHome != null) {
                for (Lineup spr : lineupHome) {
                    // Children go after the parent so their back reference points at an earlier
                    // operation, as applyBatch requires. Each child is passed a null column list
                    // and writes all its columns.
                    spr.lineup_home = this;
                    spr.addAllContentOperations(items, operations, _id == 0 ? "lineup_home__id" : null, ret, null);
                }
            }

            if (lineupAway != null) {
                for (Lineup spr : lineupAway) {
                    spr.lineup_away = this;
                    spr.addAllContentOperations(items, operations, _id == 0 ? "lineup_away__id" : null, ret, null);
                }
            }
        }

        return ret;
    }

    /**
     * Get the list of lineupHome (home formation)
     *
     * @param contentResolver The content resolver to use.
     * @return list of lineup or null if no lineup are found.
     */
    public ArrayList<Lineup> getLineupHome(@Nullable ContentResolver contentResolver) {
        return getLineupHome(contentResolver, 0);
    }

    /**
     * Get the list of lineupHome (home formation)
     *
     * @param contentResolver The content resolver to use.
     * @param recursionDepth  Nr of levels to get child classes for.
     * @return list of lineup or null if no lineup are found.
     */
    public ArrayList<Lineup> getLineupHome(@Nullable ContentResolver contentResolver, int recursionDepth) {
        // Loaded from the database only once; after that the cached list is returned, even if the
        // rows have changed. contentResolver must not be null when the list is not cached.
        if (lineupHome == null) {

            Uri.Builder uri = LineupColumns.CONTENT_URI.buildUpon();
            uri.appendQueryParameter("ref_formation_lineup_home_parent_id", String.valueOf(_id));
            LineupCursor cursor = new LineupCursor(contentResolver.query(uri.build(), null, null, null, null));
            // Children are loaded one level shallower, so with depth 0 the lineups are read at
            // depth -1 and their own children are not loaded.
            lineupHome = cursor.getAll(contentResolver, true, recursionDepth - 1);
        }
        return lineupHome;
    }


    /**
     * Get the list of lineupAway (away formation)
     *
     * @param contentResolver The content resolver to use.
     * @return list of lineup or null if no lineup are found.
     */
    public ArrayList<Lineup> getLineupAway(@Nullable ContentResolver contentResolver) {
        return getLineupAway(contentResolver, 0);
    }

    /**
     * Get the list of lineupAway (away formation)
     *
     * @param contentResolver The content resolver to use.
     * @param recursionDepth  Nr of levels to get child classes for.
     * @return list of lineup or null if no lineup are found.
     */
    public ArrayList<Lineup> getLineupAway(@Nullable ContentResolver contentResolver, int recursionDepth) {
        // Same caching and depth rule as getLineupHome, but for the away side.
        if (lineupAway == null) {

            Uri.Builder uri = LineupColumns.CONTENT_URI.buildUpon();
            uri.appendQueryParameter("ref_formation_lineup_away_parent_id", String.valueOf(_id));
            LineupCursor cursor = new LineupCursor(contentResolver.query(uri.build(), null, null, null, null));
            lineupAway = cursor.getAll(contentResolver, true, recursionDepth - 1);
        }
        return lineupAway;
    }


    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    /**
     * Save the given value as a new, or as existing record.
     * When there are variables which are dependent on child-class inserting (i.e. an ID),
     * override the {@link #onBeforeSave(ContentResolver)} method which will be executed before the save execution.
     *
     * @param contentResolver The contentResolver to use.
     * @return Result of the save action.
     */
    public ContentProviderResult save(ContentResolver contentResolver, List<String> saveColumns) {
        // Runs before the operations are built, so values it sets are included in the save.
        onBeforeSave(contentResolver);

        HashMap<DatabaseModel, Integer> items = new HashMap<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        addAllContentOperations(items, operations, null, 0, saveColumns);

        ContentProviderResult result = null;
        try {
            // Either the whole batch is applied or none of it; a failure leaves result null.
            ContentProviderResult[] results = contentResolver.applyBatch("nl.dortadex.vitesse.database", operations);
            //Update the id of all added items.
            for (DatabaseModel dm : items.keySet()) {
                // Maps each queued model back to the result at its operation index, so new rows
                // get their database id.
                int index = items.get(dm);
                if (results[index] != null && results[index].uri != null) {
                    dm.setDbId(ContentUris.parseId(results[index].uri));
                }
            }
            // Operation 0 is always this object's own operation, because it is queued first.
            result = results[0];
        }
        catch (RemoteException e) {

        }
        catch (OperationApplicationException e) {

        }

        // Null when the batch fails; the exceptions are swallowed, so callers can only check for
        // null.
        return result;
    }


    @Override
    public final FormationContentValues getContentValues() {
        return new FormationContentValues(this);
    }

    public final FormationContentValues getContentValues(List<String> columns) {
        return new FormationContentValues(this, columns);
    }

    @Override
    public final Uri getContentUri() {
        return FormationColumns.CONTENT_URI;
    }

    @Override
    public final FormationSelection newSelectionInstance() {
        return new FormationSelection();
    }

    @Override
    public final FormationSelection getUniqueSelection() {
        // Uniqueness is decided by match_id, so one formation per match.
        return getUniqueSelection(getContentValues().values());
    }

    public final FormationSelection getUniqueSelection(ContentValues values) {
        FormationSelection selection = new FormationSelection();
        // getAsLong returns null if the values hold no match_id; unboxing that for matchId would
        // throw.
        selection.matchId(values.getAsLong(FormationColumns.MATCH_ID));
        return selection;
    }

    /**
     * Fetch a list of all objects in the database.
     *
     * @param contentResolver The contentResolver to query
     * @return The List of all objects.
     */
    public static List<Formation> getAll(ContentResolver contentResolver) {
        return Formation.getAll(contentResolver, 1);
    }

    /**
     * Fetch a list of all objects in the database.
     *
     * @param contentResolver The contentResolver to query
     * @param recursionDepth  Nr of levels to get child classes for.
     * @return The List of all objects.
     */
    public static List<Formation> getAll(ContentResolver contentResolver, int recursionDepth) {
        return getAll(contentResolver, recursionDepth, null);
    }

    /**
     * Fetch a list of all objects in the database.
     *
     * @param contentResolver The contentResolver to query
     * @param order           Order by statement
     * @return The List of all objects.
     */
    public static List<Formation> getAll(ContentResolver contentResolver, String order) {
        return getAll(contentResolver, 1, order);
    }

    /**
     * Fetch a list of all objects in the database.
     *
     * @param contentResolver The content resolver to use.
     * @param recursionDepth  Nr of levels to get child classes for.
     * @param order           Order by statement
     * @return The List of all objects, or null when the query fails.
     */
    public static List<Formation> getAll(ContentResolver contentResolver, int recursionDepth, String order) {
        ArrayList<Formation> items = null;
        FormationCursor cursor = null;
        try {
            FormationSelection selection = new FormationSelection();
            cursor = new FormationCursor(contentResolver.query(FormationColumns.CONTENT_URI, FormationColumns.FULL_PROJECTION, selection.sel(), selection.args(), order));
            // Top-level rows are read with the boolean false, whereas child lineups are read with
            // true.
            items = cursor.getAll(contentResolver, false, recursionDepth);
        }
        catch (Exception e) {
            // Any failure, including a null cursor from the resolver, is only printed, and null is
            // returned instead of an empty list.
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }


    /**
     * Get the object with the given id from the database.
     *
     * @param contentResolver The content resolver to use.
     * @param dbId            The database id to search for.
     * @return The retrieved object.
     */
    public static Formation getByDbId(ContentResolver contentResolver, long dbId) {
        return getByDbId(contentResolver, dbId, 1);
    }

    /**
     * Get the object with the given id from the database.
     *
     * @param contentResolver The content resolver to use.
     * @param dbId            The database id to search for.
     * @param recursionDepth  Nr of levels to get child classes for.
     * @return The retrieved object.
     */
    public static Formation getByDbId(ContentResolver contentResolver, long dbId, int recursionDepth) {
        FormationSelection selection = new FormationSelection();
        selection._id(dbId);
        FormationCursor cursor = selection.query(contentResolver, FormationColumns.FULL_PROJECTION);
        try {
            // A missing row shows up as CursorIndexOutOfBoundsException and gives null.
            return cursor.get(contentResolver, 0, recursionDepth);
        }
        catch (CursorIndexOutOfBoundsException e) {
            //Not found
        }
        finally {
            // Closed on every path; query may return null, in which case the close here throws
            // NullPointerException.
            cursor.close();
        }
        return null;
    }


    /**
     * Get the Formation with the given matchId.
     *
     * @param contentResolver The content resolver to use.
     * @param searchKey       The searchKey to search for.
     * @return The retrieved object.
     */
    public static Formation getByMatchId(ContentResolver contentResolver, long searchKey) {
        return getByMatchId(contentResolver, searchKey, 1);
    }

    /**
     * Get the Formation with the given matchId.
     *
     * @param contentResolver The content resolver to use.
     * @param searchKey       The searchKey to search for.
     * @param recursionDepth  Nr of levels to get child classes for.
     * @return The retrieved object.
     */
    public static Formation getByMatchId(ContentResolver contentResolver, long searchKey, int recursionDepth) {
        Formation item = null;
        FormationCursor c = null;
        try {
            FormationSelection selection = new FormationSelection();
            selection.matchId(searchKey);
            c = new FormationCursor(contentResolver.query(FormationColumns.CONTENT_URI, FormationColumns.FULL_PROJECTION, selection.sel(), selection.args(), null));
            // An empty result gives null without throwing; if several rows share the match id,
            // only the first is used.
            if(c.moveToFirst()) {
                item = c.get(contentResolver, 0, recursionDepth);
            }
        }
        finally {
            if(c != null) {
                c.close();
            }
        }

        return item;
    }
}

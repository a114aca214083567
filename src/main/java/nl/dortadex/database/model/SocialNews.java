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
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.dortadex.database.helpers.GsonHelper;
import nl.fenralix.datalayerlib.database.base.DatabaseModel;

/**
 * Social News object
 */
@SuppressWarnings("UnusedDeclaration")
public class SocialNews extends SocialNewsSkeleton implements DatabaseModel{
    private static final String TAG = "SocialNews";

    private List<String> mSaveColumns;

    @Override
    public void setSaveColumns(List<String> saveColumns) {
        mSaveColumns = saveColumns;
    }

    public List<String> getSaveColumns() {
        return mSaveColumns;
    }

    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }

    public static SocialNews fromJson(String jsonString) {
        return GsonHelper.getInstance().fromJson(jsonString, SocialNews.class);
    }
    
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> savedItemsMap, ArrayList<ContentProviderOperation> operationList) {
        return addAllContentOperations(savedItemsMap, operationList, null, 0, null);
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> savedItemsMap, ArrayList<ContentProviderOperation> operationList, List<String> updateColumns) {
        return addAllContentOperations(savedItemsMap, operationList, null, 0, updateColumns);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> savedItemsMap, ArrayList<ContentProviderOperation> operationList, String backRefKey, int backRefPosition, List<String> updateColumns) {
        //Adds all the operations from an object, and its child references to the operationList.

        //Checks if the object has been saved in a previous (child) call.
        //If it was, it returns immediately (so no endless loop on circular references)
        Integer memoryPosition = savedItemsMap.get(this);
        // A model already in savedItemsMap is not added again; its earlier operation index is
        // returned instead, which stops repeats on shared or circular references.
        if (memoryPosition == null) {
            if (mSaveColumns != null) {
                if (updateColumns == null) {
                    updateColumns = mSaveColumns;
                } else {
                    // The saved columns are added to a copy of the caller's list.
                    updateColumns = new ArrayList<String>(updateColumns);
                    updateColumns.addAll(mSaveColumns);
                }
            }
            //First THIS object gets added.
            memoryPosition = operationList.size();
            //Creates the ContentValues using its own method
            SocialNewsContentValues cv = getContentValues(updateColumns);
            ContentProviderOperation.Builder operationBuilder;
            //Can it take the Db _Id to Update a record?
            if (_id == 0) {
                operationBuilder = ContentProviderOperation.newInsert(getContentUri()).withValues(cv.values());
            } else {
                operationBuilder = ContentProviderOperation.newUpdate(getContentUri())
                        .withValues(cv.values())
                        .withSelection(BaseColumns._ID + "=?", new String[]{_id + ""});
            }
            //Does THIS object have an reference from its parent?
            if (backRefKey != null) {
                // Fills backRefKey from the result of an earlier operation at backRefPosition in
                // the same batch.
                operationBuilder.withValueBackReference(backRefKey, backRefPosition);
            }
            operationList.add(operationBuilder.build());
            // Recorded only after the operation is appended, so the stored index matches its slot
            // in operationList.
            savedItemsMap.put(this, memoryPosition);//Puts itself in the saved map.

        }
        return memoryPosition;

    }

    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    /**
     * Saves all the items of this instance (and all its referenced children when they havent been saved yet)
     * to the database, and updates the database id of each object instance for later reference
     */
    public ContentProviderResult save(ContentResolver contentResolver, List<String> updateColumns) {
        ContentProviderResult result = null;
        onBeforeSave(contentResolver);

        HashMap<DatabaseModel, Integer> savedItemsMap = new HashMap<>();
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        addAllContentOperations(savedItemsMap, operationList, updateColumns);

        try {
            // Must be the authority of SocialNewsColumns.CONTENT_URI, or the batch goes to another
            // provider.
            ContentProviderResult[] results = contentResolver.applyBatch("nl.dortadex.vitesse.database", operationList);
            for (DatabaseModel savedItem : savedItemsMap.keySet()) {
                int pos = savedItemsMap.get(savedItem);
                // Only insert results carry a uri; update results are skipped, so updated items
                // keep their existing dbId.
                if (results[pos] != null && results[pos].uri != null) { //If a new record was inserted
                    long id = ContentUris.parseId(results[pos].uri);
                    savedItem.setDbId(id);
                }
            }
            // Index 0 is this object's own operation, since it is always added first.
            result = results[0];
        } catch (RemoteException | OperationApplicationException e) {
        }
        return result;
    }

    @Override
    public final SocialNewsContentValues getContentValues() {
            return new SocialNewsContentValues(this);
    }

    public final SocialNewsContentValues getContentValues(List<String> updateColumns) {
        return new SocialNewsContentValues(this, updateColumns);
    }

    @Override
    public final Uri getContentUri() {
        return SocialNewsColumns.CONTENT_URI;
    }

    @Override
    public final SocialNewsSelection newSelectionInstance() {
        return new SocialNewsSelection();
    }

    @Override
    public final SocialNewsSelection getUniqueSelection() {
        return getUniqueSelection(getContentValues().values());
    }

    public final SocialNewsSelection getUniqueSelection(ContentValues cv) {
        SocialNewsSelection us = new SocialNewsSelection();

        // Selects by the well-known "id" column, not the database _id; cv.getAsLong gives null
        // when "id" is absent.
        us.id(cv.getAsLong("id"));


        return us;
    }

    /**
     * Retrieves all records
     */
    public static List<SocialNews> getAll(ContentResolver contentResolver) {
        return getAll(contentResolver, 1);
    }

    /**
     * Retrieves all records, retrieving all associated child records (with selfreference the children will retrieve all associated (grand)children too)
     *
     * @param childRecursionDepth The recursion depth for child objects. 1 = 1 deep; only the children of the queried object. 0 = no children at all.
     */
    public static List<SocialNews> getAll(ContentResolver contentResolver, int childRecursionDepth) {
        return getAll(contentResolver, childRecursionDepth, null);
    }

    /**
     * Retrieves all records, retrieving all associated child records (with selfreference the children will retrieve all associated (grand)children too)
     *
     * @param sortOrder       The sortOrder to be used when quering the content
     */
    public static List<SocialNews> getAll(ContentResolver contentResolver, String sortOrder) {
        return getAll(contentResolver, 1, sortOrder);
    }

    /**
     * Retrieves all records
     *
     * @param childRecursionDepth The recursion depth for child objects. 1 = 1 deep; only the children of the queried object. 0 = no children at all.
     * @param sortOrder           The sortOrder to be used when quering the content
     * @return The records, or null when querying failed
     */
    public static List<SocialNews> getAll(ContentResolver contentResolver, int childRecursionDepth, String sortOrder) {
        SocialNewsCursor cursor = null;
        List<SocialNews> resultList = null;
        try {
            SocialNewsSelection where = new SocialNewsSelection();
            cursor = new SocialNewsCursor(contentResolver.query(SocialNewsColumns.CONTENT_URI, SocialNewsColumns.FULL_PROJECTION, where.sel(), where.args(), sortOrder));
            // Any failure, including a null cursor from the query, is logged and ends with a null
            // result rather than an empty list.
            resultList = cursor.getAll(contentResolver, false, childRecursionDepth);
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultList;
    }

    /**
     * Gets the SocialNews object from the database with given primary key _id.
     *
     * @param contentResolver The contentResolver
     * @param dbId            The database (unique PRIMARY KEY _id column) id of the requested item.
     */
    public static SocialNews getByDbId(ContentResolver contentResolver, long dbId) {
        return getByDbId(contentResolver, dbId, 1);
    }

    /**
     * Gets the SocialNews object from the database with given primary key _id.
     *
     * @param contentResolver     The contentResolver
     * @param dbId                The database (unique PRIMARY KEY _id column) id of the requested item.
     * @param childRecursionDepth The recursion depth for child objects. 1 = 1 deep; only the children of the queried object. 0 = no children at all.
     * @return The item, or null when it does not exist
     */
    public static SocialNews getByDbId(ContentResolver contentResolver, long dbId, int childRecursionDepth) {
        SocialNews item = null;
        SocialNewsSelection where = new SocialNewsSelection();
        where._id(dbId);
        // The result of where.query is used without a null check, so a null cursor throws in the
        // close below.
        SocialNewsCursor cursor = where.query(contentResolver, SocialNewsColumns.FULL_PROJECTION);
        try {
            // An empty result surfaces as CursorIndexOutOfBoundsException, which is mapped to
            // null.
            item = cursor.get(contentResolver, 0, childRecursionDepth);
        } catch (CursorIndexOutOfBoundsException error) {
            item = null;
        }
        finally {
            cursor.close();
        }
        return item;
    }

    /**
     * Gets the SocialNews object with given wellKnownId.
     *
     * @param contentResolver The contentResolver
     * @param wellKnownId     The unique id of the requested item.
     */
    public static SocialNews getById(ContentResolver contentResolver, long wellKnownId) {
        return getById(contentResolver, wellKnownId, 1);
    }

    /**
     * Gets the SocialNews object with given wellKnownId.
     *
     * @param contentResolver     The contentResolver
     * @param wellKnownId         The unique id of the requested item.
     * @param childRecursionDepth The recursion depth for child objects. 1 = 1 deep; only the children of the queried object. 0 = no children at all.
     * @return The item, or null when it does not exist
     */
    public static SocialNews getById(ContentResolver contentResolver, long wellKnownId, int childRecursionDepth) {
        SocialNews retVal = null;
        SocialNewsCursor c = null;
        try {
            SocialNewsSelection where = new SocialNewsSelection();
            where.id(wellKnownId);
            c = new SocialNewsCursor(contentResolver.query(SocialNewsColumns.CONTENT_URI, SocialNewsColumns.FULL_PROJECTION, where.sel(), where.args(), null));
            // Guards an empty result, so no match returns null without throwing.
            if (c.moveToFirst()) {
                retVal = c.get(contentResolver, 0, childRecursionDepth);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return retVal;
    }

    public int updatePlayer_id(ContentResolver contentResolver) {
        SocialNewsContentValues contentValues = new SocialNewsContentValues();
        contentValues.putPlayer_id(player_id);
        // Builds the unique selection twice; both build the same id filter, so sel() and args()
        // line up.
        return contentResolver.update(SocialNewsColumns.CONTENT_URI, contentValues.values(), getUniqueSelection().sel(), getUniqueSelection().args());
    }

    public int updateMatch_id(ContentResolver contentResolver) {
        SocialNewsContentValues contentValues = new SocialNewsContentValues();
        contentValues.putMatch_id(match_id);
        return contentResolver.update(SocialNewsColumns.CONTENT_URI, contentValues.values(), getUniqueSelection().sel(), getUniqueSelection().args());
    }
}

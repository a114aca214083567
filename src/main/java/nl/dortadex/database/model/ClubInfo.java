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
 * Representation of the table CLUBINFO.
 */
public class ClubInfo extends ClubInfoSkeleton implements DatabaseModel {
	/**
	 * Table model for club_info that turns itself and its club pages into one batch of provider
	 * operations.
	 */
	private static final String TAG = "ClubInfo";
    private List<String> mSaveColumns;

    @Override
    public void setSaveColumns(List<String> columns) {
        mSaveColumns = columns;
    }

    public List<String> getSaveColumns() {
        return mSaveColumns;
    }


    /**
     * @return represents this object in json format
     */
    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }

    /**
     * @return creates ClubInfo object from json
     */
    public static ClubInfo fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, ClubInfo.class);
    }


    public int addAllContentOperations(HashMap<DatabaseModel, Integer> alreadyAddedModels, ArrayList<ContentProviderOperation> contentProviderOperations) {
        return addAllContentOperations(alreadyAddedModels, contentProviderOperations, null, 0, null);
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> alreadyAddedModels, ArrayList<ContentProviderOperation> contentProviderOperations, List<String> columns) {
        return addAllContentOperations(alreadyAddedModels, contentProviderOperations, null, 0, columns);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> alreadyAddedModels, ArrayList<ContentProviderOperation> contentProviderOperations, String referenceKey, int referenceIndex, List<String> columns) {
        // The map prevents the same object being added twice when models reference each other, and
        // gives the operation index used for back references.
        Integer index = alreadyAddedModels.get(this);
        if (index == null) {
            if (getSaveColumns() != null) {
                if (columns == null) {
                    columns = getSaveColumns();
                } else {
                    // This adds to the caller's list; an unmodifiable list such as one from
                    // getColumns throws here.
                    columns.addAll(getSaveColumns());
                }
            }
            // Taken before the add, so it is the index this object's operation will have in the
            // batch.
            index = contentProviderOperations.size();
            ClubInfoContentValues cvs = getContentValues(columns);
            ContentProviderOperation.Builder op;
            // No _id means insert; otherwise update the row with that _id.
            if (this._id == 0) {
                op = ContentProviderOperation
                        .newInsert(ClubInfoColumns.CONTENT_URI)
                        .withValues(cvs.values());
            } else {
                op = ContentProviderOperation
                        .newUpdate(ClubInfoColumns.CONTENT_URI)
                        .withValues(cvs.values())
                        .withSelection("_id=?", new String[]{String.valueOf(this._id)});
            }
            if (referenceKey != null) {
                // Fills referenceKey with the _id produced by the operation at referenceIndex,
                // linking a child to a parent inserted in the same batch.
                op.withValueBackReference(referenceKey, referenceIndex);
            }
            contentProviderOperations.add(op.build());
            // Registered before the children are visited, so a child that points back to this
            // object finds it and does not add it again.
            alreadyAddedModels.put(this, index);

            // child pages reference a new row through a back reference to its insert, a stored
            // row through their link to it
            if (clubPages != null) {
                for (ClubPage ins : clubPages) {
                    ins.clubInfo = this;
                    ins.addAllContentOperations(alreadyAddedModels, contentProviderOperations, _id == 0 ? "club_info__id" : null, index, null);
                }
            }
        }
        return index;
	}

    public List<ClubPage> getClubPages(@Nullable ContentResolver contentResolver) {
        return getClubPages(contentResolver, 0);
    }

    public List<ClubPage> getClubPages(@Nullable ContentResolver contentResolver, int depth) {
        // Loaded once and cached; later calls return the cached list even if the database changed.
        // A null resolver throws here when nothing is cached.
        if (clubPages == null) {
            Uri.Builder uri = ClubPageColumns.CONTENT_URI.buildUpon();
            uri.appendQueryParameter("ref_club_info_club_pages_parent_id", String.valueOf(_id));

            ClubPageCursor c = new ClubPageCursor(contentResolver.query(uri.build(), null, null, null, null));
            // Depth drops by one per level, so nested loads stop as depth runs out.
            clubPages = c.getAll(contentResolver, true, depth-1);
            return clubPages;
        } else {
            return clubPages;
        }
    }

    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    public ContentProviderResult save(ContentResolver contentResolver, List<String> columns) {
        // The hook runs before operations are built, so changes it makes to fields are saved.
        onBeforeSave(contentResolver);
        HashMap<DatabaseModel, Integer> alreadyAddedModels = new HashMap<>();
        ArrayList<ContentProviderOperation> upsertOperations = new ArrayList<>();
        addAllContentOperations(alreadyAddedModels, upsertOperations, columns);
        try {
            ContentProviderResult[] results = contentResolver.applyBatch("nl.dortadex.vitesse.database", upsertOperations);
            for (DatabaseModel item : alreadyAddedModels.keySet()) {
                int index = alreadyAddedModels.get(item);
                // Only inserts return a row uri, so only newly inserted models get their database
                // id set.
                if (results[index] != null && results[index].uri != null) {
                    item.setDbId(ContentUris.parseId(results[index].uri));
                }
            }
            // Index 0 is this object's own operation because it is added first when not already in
            // the map.
            return results[0];
        } catch (RemoteException | OperationApplicationException e) {
            // a failed batch yields a null result
        }
        return null;
    }


    @Override
    public final ClubInfoContentValues getContentValues() {
        return new ClubInfoContentValues(this);
    }


    public final ClubInfoContentValues getContentValues(List<String> columns) {
        return new ClubInfoContentValues(this, columns);
    }


    @Override
    public final Uri getContentUri() {
        return ClubInfoColumns.CONTENT_URI;
    }

    @Override
    public final ClubInfoSelection newSelectionInstance() {
        return new ClubInfoSelection();
    }

    @Override
    public final ClubInfoSelection getUniqueSelection() {
        // Based on the id column, not _id; an object without an id gives a null value here.
        return getUniqueSelection(getContentValues().values());
    }


    public final ClubInfoSelection getUniqueSelection(ContentValues contentValues) {
        ClubInfoSelection sl = new ClubInfoSelection();
        sl.id(contentValues.getAsLong(ClubInfoColumns.ID));
        return sl;
    }

    /**
     * Retrieve all data of type ClubInfo from the ContentProvider
     *
     * @param contentResolver the required contentResolver to query
     * @return ArrayList of retrieved objects
     */
    public static List<ClubInfo> getAll(ContentResolver contentResolver) {
        return getAll(contentResolver, 1);
    }

    /**
     * Retrieve all data of type ClubInfo from the ContentProvider
     *
     * @param contentResolver the required contentResolver to query
     * @param depth The depth for retrieving child objects
     * @return ArrayList of retrieved objects
     */
    public static List<ClubInfo> getAll(ContentResolver contentResolver, int depth) {
        return getAll(contentResolver, depth, null);
    }

    /**
     * Retrieve all data of type ClubInfo from the ContentProvider
     *
     * @param contentResolver the required contentResolver to query
     * @param sortOrder the sort order of the query
     * @return ArrayList of retrieved objects
     */
    public static List<ClubInfo> getAll(ContentResolver contentResolver, String sortOrder) {
        return getAll(contentResolver, 1, sortOrder);
    }

    /**
     * Retrieve all data of type ClubInfo from the ContentProvider
     *
     * @param contentResolver the required contentResolver to query
     * @param depth The depth for retrieving child objects
     * @param sortOrder the sort order of the query
     * @return ArrayList of retrieved objects, or null on failure
     */
    public static List<ClubInfo> getAll(ContentResolver contentResolver, int depth, String sortOrder) {
        List<ClubInfo> retVal = null;
        ClubInfoCursor cursor = null;
        try {
            ClubInfoSelection selection = new ClubInfoSelection();
            // An empty selection, so every row is returned.
            cursor = new ClubInfoCursor(contentResolver.query(ClubInfoColumns.CONTENT_URI, ClubInfoColumns.FULL_PROJECTION, selection.sel(), selection.args(), sortOrder));
            retVal = cursor.getAll(contentResolver, false, depth);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return retVal;
    }

    /**
     * Retrieve one instance of type ClubInfo from the ContentProvider, using the id as keyword
     *
     * @param contentResolver the required contentResolver to query
     * @param searchKey the search key
     * @return object if found, else null
     */
    public static ClubInfo getByDbId(ContentResolver contentResolver, long searchKey) {
        return getByDbId(contentResolver, searchKey, 1);
    }

    /**
     * Retrieve one instance of type ClubInfo from the ContentProvider, using the id as keyword
     *
     * @param contentResolver the required contentResolver to query
     * @param searchKey the search key
     * @param depth The depth for retrieving child objects
     * @return object if found, else null
     */
    public static ClubInfo getByDbId(ContentResolver contentResolver, long searchKey, int depth) {
        ClubInfo clubInfo = null;
        ClubInfoSelection selection = new ClubInfoSelection();
        selection._id(searchKey);
        // The cursor is created outside the try, so a failing query is not caught and no close is
        // attempted.
        ClubInfoCursor cursor = selection.query(contentResolver, ClubInfoColumns.FULL_PROJECTION);
        try {
            // Out-of-range position returns null from the cursor's get; the catch covers
            // exceptions raised while reading the row.
            clubInfo = cursor.get(contentResolver, 0, depth);
        } catch (CursorIndexOutOfBoundsException coobe) {
            //do nothing
        } finally {
            cursor.close();
        }
        return clubInfo;
    }

    /**
     * Retrieve one instance of type ClubInfo from the ContentProvider, using the id as keyword
     *
     * @param contentResolver the required contentResolver to query
     * @param searchKey the search key
     * @return object if found, else null
     */
    public static ClubInfo getById(ContentResolver contentResolver, long searchKey) {
        return getById(contentResolver, searchKey, 1);
    }

    /**
     * Retrieve one instance of type ClubInfo from the ContentProvider, using the id as keyword
     *
     * @param contentResolver the required contentResolver to query
     * @param searchKey the search key
     * @param depth The depth for retrieving child objects
     * @return object if found, else null
     */
    public static ClubInfo getById(ContentResolver contentResolver, long searchKey, int depth) {
        ClubInfo retVal = null;
        ClubInfoCursor cursor = null;
        try {
            ClubInfoSelection selection = new ClubInfoSelection();
            selection.id(searchKey);
            cursor = new ClubInfoCursor(contentResolver.query(ClubInfoColumns.CONTENT_URI, ClubInfoColumns.FULL_PROJECTION, selection.sel(), selection.args(), null));
            // An empty result leaves retVal null.
            if (cursor.moveToFirst()) {
                retVal = cursor.get(contentResolver, 0, depth);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return retVal;
    }

    /**
     * Retrieve all instances of type ClubInfo from the ContentProvider, using the club_fb_share_url as keyword
     *
     * @param contentResolver the required contentResolver to query
     * @param searchKey the search key
     * @return list of found objects
     */
    public static List<ClubInfo> getByClubFbShareUrl(ContentResolver contentResolver, String searchKey) {
        return getByClubFbShareUrl(contentResolver, searchKey, 1);
    }

    /**
     * Retrieve all instances of type ClubInfo from the ContentProvider, using the club_fb_share_url as keyword
     *
     * @param contentResolver the required contentResolver to query
     * @param searchKey the search key
     * @param depth The depth for retrieving child objects
     * @return list of found objects
     */
    public static List<ClubInfo> getByClubFbShareUrl(ContentResolver contentResolver, String searchKey, int depth) {
        List<ClubInfo> retVal = null;
        ClubInfoCursor cursor = null;
        try {
            ClubInfoSelection selection = new ClubInfoSelection();
            selection.clubFbShareUrl(searchKey);
            cursor = new ClubInfoCursor(contentResolver.query(ClubInfoColumns.CONTENT_URI, ClubInfoColumns.FULL_PROJECTION, selection.sel(), selection.args(), null));
            // Unlike the unfiltered getAll, failures here propagate to the caller after the cursor
            // is closed.
            retVal = cursor.getAll(contentResolver, false, depth);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return retVal;
    }
}

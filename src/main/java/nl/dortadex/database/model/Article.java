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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.dortadex.database.helpers.GsonHelper;
import nl.fenralix.datalayerlib.database.base.DatabaseModel;

/**
 * Database model for the article table; write operations are built into a batch and rows are read
 * through ArticleCursor.
 */
public class Article extends ArticleSkeleton implements DatabaseModel {
    private static final String TAG = "Article";
    /** Columns to save, null for saving all columns */
    private List<String> mSaveColumns;

    /**
     * Sets the columns that need to be saved
     * @param saveColumns list of columns
     */
    @Override
    public void setSaveColumns(List<String> saveColumns) {
        mSaveColumns = saveColumns;
    }

    /**
     * Get columns that need to be saved
     * @return list of columns or null for saving all columns
     */
    public List<String> getSaveColumns() {
        return mSaveColumns;
    }

    /**
     * Converts the instance to a json string
     * @return json representation of this instance
     */
    public String toJson() {
        // Uses the shared Gson instance, so the naming policy chosen in GsonHelper.init decides
        // the json field names.
        return GsonHelper.getInstance().toJson(this);
    }

    /**
     * Converts the json to a new Article instance
     * @param json json string
     * @return new Article instance
     */
    public static Article fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, Article.class);
    }

    /**
     * Adds the insert/update operations to the given batch operations list
     * @param items hash map with references to items already in the list
     * @param operations list with operations to add
     * @return saved index as reference for other objects
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items, ArrayList<ContentProviderOperation> operations) {
        // Convenience entry point with no back reference and all columns.
        return addAllContentOperations(items, operations, null, 0, null);
    }

    /**
     * Adds the insert/update operations to the given batch operations list
     * @param items hash map with references to items already in the list
     * @param operations list with operations to add
     * @param columns required columns for saving
     * @return saved index as reference for other objects
     */
    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items, ArrayList<ContentProviderOperation> operations, List<String> columns) {
        return addAllContentOperations(items, operations, null, 0, columns);
    }

    /**
     * Adds the insert/update operations to the given batch operations list
     * @param items hash map with references to items already in the list
     * @param operations list with operations to add
     * @param backRefKey key value for back references
     * @param backRefPosition position of the back reference
     * @param columns required columns for saving
     * @return saved index as reference for other objects
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> items, ArrayList<ContentProviderOperation> operations, String backRefKey, int backRefPosition, List<String> columns) {
        // A model already present in the map is not added again; its earlier operation index is
        // returned instead.
        Integer operationIndex = items.get(this);
        if(operationIndex == null) {
            // Merge the columns set through setSaveColumns into the requested columns
            if(mSaveColumns != null) {
                // A copy is made before adding, so the caller's list is never modified; duplicate
                // names can result when both lists contain a column.
                if (columns == null) {
                    columns = mSaveColumns;
                } else {
                    columns = new ArrayList<>(columns);
                    columns = new ArrayList<String>(columns);
                    columns.addAll(mSaveColumns);
                }
            }

            // The index is taken before adding, so it equals this operation's position in the
            // batch. Example: with 3 operations already present, this one gets index 3.
            operationIndex = operations.size();

            ArticleContentValues contentValues = getContentValues(columns);

            ContentProviderOperation.Builder builder;
            // A _id of 0 means no database row yet, so an insert is made; any other value updates
            // the row with that _id.
            if(_id == 0) {
                builder = ContentProviderOperation.newInsert(ArticleColumns.CONTENT_URI).withValues(contentValues.values());
            } else {
                builder = ContentProviderOperation.newUpdate(ArticleColumns.CONTENT_URI).withValues(contentValues.values()).withSelection(ArticleColumns._ID + "=?", new String[] {String.valueOf(_id)});
            }

            if(backRefKey != null) {
                // The column named by backRefKey gets the id produced by the operation at
                // backRefPosition once the batch runs.
                builder.withValueBackReference(backRefKey, backRefPosition);
            }

            operations.add(builder.build());
            // Recorded after the add so the stored index matches the operation's real position in
            // the list.
            items.put(this, operationIndex);
        }

        return operationIndex;
    }

    /**
     * Saves this object to the database
     * @param contentResolver ContentResolver to save with
     * @return call result
     */
    public ContentProviderResult save(ContentResolver contentResolver) {
        return save(contentResolver, null);
    }

    /**
     * Saves this object to the database
     * @param contentResolver ContentResolver to save with
     * @param columns columns to sync
     * @return call result
     */
    public ContentProviderResult save(ContentResolver contentResolver, List<String> columns) {
        ContentProviderResult result = null;
        // Runs before the operations are built, so changes made in the hook end up in the saved
        // values.
        onBeforeSave(contentResolver);

        HashMap<DatabaseModel, Integer> items = new HashMap<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        addAllContentOperations(items, operations, null, 0, columns);

        try {
            ContentProviderResult[] results = contentResolver.applyBatch("nl.dortadex.vitesse.database", operations);
            // Every model saved in the batch receives the id parsed from its result URI; results
            // without a URI, such as updates, leave the id as it was.
            for(DatabaseModel item : items.keySet()) {
                int index = items.get(item);
                if(results[index] != null && results[index].uri != null) {
                    item.setDbId(ContentUris.parseId(results[index].uri));
                }
            }
            // Returns the result of the first operation, which belongs to this object because it
            // was added first.
            result = results[0];
        } catch (RemoteException e) {
        } catch (OperationApplicationException e) {
        }
        return result;
    }

    /**
     * Creates an ArticleContentValues instance filled with all attributes
     * @return instance with all attributes
     */
    @Override
    public final ArticleContentValues getContentValues() {
        return new ArticleContentValues(this);
    }

    /**
     * Creates an ArticleContentValues instance only filled with the selected attributes
     * @param columns selected columns to add, pass null to fill with everything
     * @return instance with the selected attributes
     */
    public final ArticleContentValues getContentValues(List<String> columns) {
        return new ArticleContentValues(this, columns);
    }

    /**
     * Get the base content uri of the table
     * @return base uri to query
     */
    @Override
    public final Uri getContentUri() {
        return ArticleColumns.CONTENT_URI;
    }

    /**
     * Creates a new Article selection instance
     * @return selection object with all available selection operations
     */
    @Override
    public final ArticleSelection newSelectionInstance() {
        return new ArticleSelection();
    }

    /**
     * Get the most unique selection, here a lookup on the id field
     * @return unique selection object that will lookup the exact instance of this object
     */
    @Override
    public final ArticleSelection getUniqueSelection() {
        // Builds the selection from the full set of values, so it matches on this object's id
        // column.
        return getUniqueSelection(getContentValues().values());
    }

    /**
     * Get the most unique selection, here a lookup on the id field
     * @return unique selection object that will lookup the exact instance of this object
     */
    public final ArticleSelection getUniqueSelection(ContentValues values) {
        ArticleSelection selection = newSelectionInstance();
        // Selects on the id column rather than the _id column.
        selection.id(values.getAsLong(ArticleColumns.ID));

        return selection;
    }

    /**
     * Gets all models in the given table
     * @param resolver ContentResolver instance to be used for cursor creation
     *
     * @return list containing found models, or null if the query failed
     */
    public static List<Article> getAll(ContentResolver resolver) {
        // A depth of 1 loads each article together with its one-to-many relations.
        return getAll(resolver, 1);
    }

    /**
     * Gets all models in the given table
     * @param resolver ContentResolver instance to be used for cursor creation
     * @param recursiveDepth how deep to go in searching relationships (0 = just the base object, 1 = just the base instance and its related one-to-many models)
     *
     * @return list containing found models, or null if the query failed
     */
    public static List<Article> getAll(ContentResolver resolver, int recursiveDepth) {
        return getAll(resolver, recursiveDepth, null);
    }

    /**
     * Gets all models in the given table
     * @param resolver ContentResolver instance to be used for cursor creation
     * @param orderClause optional order clause (can be null)
     *
     * @return list containing found models, or null if the query failed
     */
    public static List<Article> getAll(ContentResolver resolver, String orderClause) {
        return getAll(resolver, 1, orderClause);
    }

    /**
     * Gets all models in the given table
     * @param resolver ContentResolver instance to be used for cursor creation
     * @param recursiveDepth how deep to go in searching relationships (0 = just the base object, 1 = just the base instance and its related one-to-many models)
     * @param orderClause optional order clause (can be null)
     *
     * @return list containing found models, or null if the query failed
     */
    public static List<Article> getAll(ContentResolver resolver, int recursiveDepth, String orderClause) {
        ArticleCursor cursor = null;
        try {
            List<Article> items = null;
            try {
                ArticleSelection selection = new ArticleSelection();
                // An empty selection, so every row in the table is returned.
                cursor = new ArticleCursor(resolver.query(ArticleColumns.CONTENT_URI, ArticleColumns.FULL_PROJECTION, selection.sel(), selection.args(), orderClause));
                items = cursor.getAll(resolver, false, recursiveDepth);
            } catch (Exception e) {
                // Failures are only printed; the method then returns null instead of throwing.
                e.printStackTrace();
            }

            return items;
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Gets a specific model from the database by its DB row ID
     * @param resolver ContentResolver instance to be used for cursor creation
     * @param dbId db identification number (_id in the database table)
     * @return model or null if not found
     */
    public static Article getByDbId(ContentResolver resolver, long dbId) {
        return getByDbId(resolver, dbId, 1);
    }

    /**
     * Gets a specific model from the database by its DB row ID
     * @param resolver ContentResolver instance to be used for cursor creation
     * @param dbId db identification number (_id in the database table)
     * @param recursiveDepth how deep to go in searching relationships (0 = just the base object, 1 = just the base instance and its related one-to-many models)
     * @return model or null if not found
     */
    public static Article getByDbId(ContentResolver resolver, long dbId, int recursiveDepth) {
        ArticleSelection selection = new ArticleSelection();
        selection._id(dbId);

        ArticleCursor cursor = selection.query(resolver, ArticleColumns.FULL_PROJECTION);
        try {
            // Reading row 0 of an empty cursor throws CursorIndexOutOfBoundsException, which is
            // turned into a null result.
            return cursor.get(resolver, 0, recursiveDepth);
        } catch(CursorIndexOutOfBoundsException cie) {
            // No row found
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Gets a specific model from the database by its unique identifier
     * @param resolver ContentResolver instance to be used for cursor creation
     * @param id unique identification number (id in the database table)
     * @return model or null if not found
     */
    public static Article getById(ContentResolver resolver, long id) {
        return getById(resolver, id, 1);
    }

    /**
     * Gets a specific model from the database by its unique identifier
     * @param resolver ContentResolver instance to be used for cursor creation
     * @param id unique identification number (id in the database table)
     * @param recursiveDepth how deep to go in searching relationships (0 = just the base object, 1 = just the base instance and its related one-to-many models)
     * @return model or null if not found
     */
    public static Article getById(ContentResolver resolver, long id, int recursiveDepth) {
        Article item = null;
        ArticleCursor c = null;
        try {
            ArticleSelection selection = new ArticleSelection();
            selection.id(id);
            c = new ArticleCursor(resolver.query(ArticleColumns.CONTENT_URI, ArticleColumns.FULL_PROJECTION, selection.sel(), selection.args(), null));
            // An empty result leaves the item null instead of throwing.
            if(c.moveToFirst()) {
                item = c.get(resolver, 0, recursiveDepth);
            }
        } finally {
            if(c != null) {
                c.close();
            }
        }

        return item;
    }

    /**
     * Updates the matchId field on the correct row in the database
     * @param resolver ContentResolver instance to be used for the update
     * @return number of updated rows
     */
    public int updateMatchId(ContentResolver resolver) {
        ArticleContentValues values = new ArticleContentValues();
                values.putMatchId(matchId);

        // Only the match_id column is written, on rows with the same id value as this object.
        return resolver.update(ArticleColumns.CONTENT_URI, values.values(), getUniqueSelection().sel(), getUniqueSelection().args());
    }


}

package nl.dortadex.database.helpers;

import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.dortadex.database.DatabaseConfigProvider;
import nl.fenralix.datalayerlib.database.base.DatabaseModel;

/**
 * Helper class for executing multiple insert/update/delete statements in a batch on various thread's, examples:
 *
 * Sync (make sure that you're on the worker thread):
 * BatchJob.executeSync(getContentResolver(), databaseModelList);
 *
 * On the UI thread (but with proper callbacks):
 * BatchJob.execute(getContentResolver(), databaseModelList, new BatchJob.Callback() {
 *      @Override
 *      public void done(ContentProviderResult[] result) {
 *          // Batch operation done...
 *          // Will run on the caller its Handler (critical for UI related operations)
 *      }
 *
 *      @Override
 *      public void failure(Exception exception) {
 *          // Batch operation failed....
 *          // Will run on the caller its Handler (critical for UI related operations)
 *      }
 * });
 */
public class BatchJob {
    /**
     * Callback definition used for async requests using the BatchJob helper
     */
    public interface Callback {
        /**
         * Will run when the batch job is done
         * @param result batch job result
         */
        void done(ContentProviderResult[] result);

        /**
         * Will run when the batch job failed
         * @param exception exception that made the batch job fail
         */
        void failure(Exception exception);
    }

    /**
     * Creates a new batch job on the given ContentProviderClient and executes the given databaseModels synchronous
     * @param provider ContentProviderClient to run the batch on
     * @param databaseModels list of insert/update/delete objects
     * @return result
     * @throws RemoteException
     * @throws OperationApplicationException
     */
    @WorkerThread
    public static ContentProviderResult[] executeSync(ContentProviderClient provider, List<? extends DatabaseModel> databaseModels) throws RemoteException, OperationApplicationException {
        // Delegates with null columns, so every column of each model is written.
        return executeSync(provider, databaseModels, null);
    }

    /**
     * Creates a new batch job on the given ContentProviderClient and executes the given databaseModels synchronous
     * @param provider ContentProviderClient to run the batch on
     * @param databaseModels list of insert/update/delete objects
     * @param columns list of columns to sync, leave null to sync all columns)
     * @return result
     * @throws RemoteException
     * @throws OperationApplicationException
     */
    @WorkerThread
    public static ContentProviderResult[] executeSync(ContentProviderClient provider, List<? extends DatabaseModel> databaseModels, List<String> columns) throws RemoteException, OperationApplicationException {
        // Runs on the calling thread and blocks until the provider has applied the whole batch;
        // exceptions reach the caller unchanged.
        return provider.applyBatch(getOperations(databaseModels, columns));
    }

    /**
     * Creates a new batch job on the given ContentProviderClient and executes the given databaseModels async
     * @param provider ContentProviderClient to run the batch on
     * @param databaseModels list of insert/update/delete objects
     * @param callback callback to run
     */
    public static void execute(ContentProviderClient provider, List<? extends DatabaseModel> databaseModels, Callback callback) {
        execute(provider, databaseModels, null, callback);
    }

    /**
     * Creates a new batch job on the given ContentProviderClient and executes the given databaseModels async
     * @param provider ContentProviderClient to run the batch on
     * @param databaseModels list of insert/update/delete objects
     * @param columns columns to sync, leave null to sync all columns)
     * @param callback callback to run
     */
    public static void execute(final ContentProviderClient provider, final List<? extends DatabaseModel> databaseModels, final List<String> columns, final Callback callback) {
        // Captures the looper of the calling thread so the callback runs there rather than on the
        // database handler. Looper.myLooper() is null on a thread without a looper, so this
        // overload must be called from a looper thread such as the UI thread.
        final Handler caller = new Handler(Looper.myLooper());
        // The batch itself runs on the shared database handler, so batches posted from several
        // threads run one after another in posting order.
        DatabaseConfigProvider.getDbHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The operation list is built on the database thread too, so the models must
                    // not be changed by the caller until the callback has run.
                    final ContentProviderResult[] result = provider.applyBatch(getOperations(databaseModels, columns));
                    // A null callback is allowed; the batch still runs and its result or error is
                    // dropped.
                    if(callback != null) {
                        caller.post(new Runnable() {
                            @Override
                            public void run() {
                                // The result array is delivered on the caller's looper, after the
                                // batch has fully completed.
                                callback.done(result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if(callback != null) {
                        caller.post(new Runnable() {
                            @Override
                            public void run() {
                                // The exception is handed to the caller's looper instead of being
                                // rethrown.
                                callback.failure(e);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Creates a new batch job on the given ContentResolver and executes the given databaseModels synchronous
     * @param contentResolver ContentResolver to run the batch on
     * @param databaseModels list of insert/update/delete objects
     * @return result
     * @throws RemoteException
     * @throws OperationApplicationException
     */
    @WorkerThread
    public static ContentProviderResult[] executeSync(ContentResolver contentResolver, List<? extends DatabaseModel> databaseModels) throws RemoteException, OperationApplicationException {
        return executeSync(contentResolver, databaseModels, null);
    }

    /**
     * Creates a new batch job on the given ContentResolver and executes the given databaseModels synchronous
     * @param contentResolver ContentResolver to run the batch on
     * @param databaseModels list of insert/update/delete objects
     * @param columns list of columns to sync, leave null to sync all columns)
     * @return result
     * @throws RemoteException
     * @throws OperationApplicationException
     */
    @WorkerThread
    public static ContentProviderResult[] executeSync(ContentResolver contentResolver, List<? extends DatabaseModel> databaseModels, List<String> columns) throws RemoteException, OperationApplicationException {
        // Sends the batch to the authority this app's content URIs use; operations whose URI has
        // another authority are not meant for this call.
        return contentResolver.applyBatch("nl.dortadex.vitesse.database", getOperations(databaseModels, columns));
    }

    /**
     * Creates a new batch job on the given ContentResolver and executes the given databaseModels async
     * @param contentResolver ContentResolver to run the batch on
     * @param databaseModels list of insert/update/delete objects
     * @param callback callback to run
     */
    public static void execute(ContentResolver contentResolver, List<? extends DatabaseModel> databaseModels, Callback callback) {
        execute(contentResolver, databaseModels, null, callback);
    }

    /**
     * Creates a new batch job on the given ContentResolver and executes the given databaseModels async
     * @param contentResolver ContentResolver to run the batch on
     * @param databaseModels list of insert/update/delete objects
     * @param columns columns to sync, leave null to sync all columns)
     * @param callback callback to run
     */
    public static void execute(final ContentResolver contentResolver, final List<? extends DatabaseModel> databaseModels, final List<String> columns, final Callback callback) {
        // Same looper requirement as the ContentProviderClient overload: the calling thread must
        // have a looper for the callback handler.
        final Handler caller = new Handler(Looper.myLooper());
        DatabaseConfigProvider.getDbHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same flow as the ContentProviderClient overload, but applied through the
                    // resolver under the fixed authority.
                    final ContentProviderResult[] result = contentResolver.applyBatch("nl.dortadex.vitesse.database", getOperations(databaseModels, columns));
                    if(callback != null) {
                        caller.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.done(result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if(callback != null) {
                        caller.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.failure(e);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Creates a list of ContentProviderOperations for the given DatabaseModels
     * @param databaseModels list with objects that need to be synced
     * @param columns optional list of columns to sync (leave null to sync all columns)
     * @return operation list
     */
    public static ArrayList<ContentProviderOperation> getOperations(List<? extends DatabaseModel> databaseModels, List<String> columns) {
        // Sized for one operation per model; models that add related rows make the list grow past
        // this.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(databaseModels.size());
        // Shared across all models so a model reached from several places is added only once, and
        // its operation index can be used for back references.
        HashMap<DatabaseModel, Integer> itemsMap = new HashMap<>(databaseModels.size());
        for (DatabaseModel item : databaseModels) {
            // Each model appends its own operations and any related ones, in list order, which
            // fixes the indexes back references point to.
            item.addAllContentOperations(itemsMap, operations, columns);
        }
        
        return operations;
    }
}

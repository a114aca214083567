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
 * Row model for the match_event table that can save itself, with its linked Lineup and Match, as
 * one content provider batch and load those links lazily.
 */
public class MatchEvent extends MatchEventSkeleton implements DatabaseModel {

    private static final String TAG = "MatchEvent";
    public long eventsDbId;
    public Lineup events;
    public long matchDbId;
    public Match match;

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

    public static MatchEvent fromJson(String json) {
        return GsonHelper.getInstance().fromJson(json, MatchEvent.class);
    }

    public int addAllContentOperations(HashMap<DatabaseModel, Integer> applyedItems, ArrayList<ContentProviderOperation> operations) {
        return addAllContentOperations(applyedItems, operations, null, 0, null);
    }

    @Override
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> applyedItems, ArrayList<ContentProviderOperation> operations, List<String> columns) {
        return addAllContentOperations(applyedItems, operations, null, 0, columns);
    }

    /**
     * Returns the index in operations of this item's insert or update; an item already in
     * applyedItems adds nothing and returns its earlier index, which also stops cycles between
     * linked models.
     */
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> applyedItems, ArrayList<ContentProviderOperation> operations, String backRefKey, int backRefPosition, List<String> columns) {
        Integer position = applyedItems.get(this);
        if (position == null) {

            // Columns set on the model are added to the caller's list, which is changed in place
            // when it is not null.
            if (mSaveColumns != null) {
                if (columns == null) {
                    columns = mSaveColumns;
                } else {
                    columns = new ArrayList<String>(columns);
                    columns.addAll(mSaveColumns);
                }
            }

            // Taken before the add, so position is the index this item's operation will have.
            position = operations.size();
            final ContentProviderOperation.Builder builder;

            final MatchEventContentValues values = getContentValues(columns);
            // An _id of 0 marks a row not yet stored, so it is inserted; otherwise the row with
            // that _id is updated.
            if (_id == 0) {
                builder = ContentProviderOperation.newInsert(MatchEventColumns.CONTENT_URI).withValues(values.values());
            } else {
                builder = ContentProviderOperation.newUpdate(MatchEventColumns.CONTENT_URI).withValues(values.values()).withSelection(MatchEventColumns._ID + "=?", new String[]{String.valueOf(_id)});

            }

            if (backRefKey != null) {
                builder.withValueBackReference(backRefKey, backRefPosition);
            }

            operations.add(builder.build());

            // Registered before the children are visited, so a child that links back here finds
            // this position instead of adding a second operation.
            applyedItems.put(this, position);

            Integer newPosition;

            if (events != null) {
                newPosition = events.addAllContentOperations(applyedItems, operations);
                // A new Lineup has no _id when this row's values are built, so the foreign key is
                // filled in by a later update that reads the id back from the Lineup's batch
                // result.
                if (events._id == 0) {
                    final ContentProviderOperation.Builder updateBuilder = ContentProviderOperation.newUpdate(MatchEventColumns.CONTENT_URI);
                    if (_id == 0) {
                        // This row is new too, so its own _id is read from the result at position
                        // into selection argument 0.
                        updateBuilder.withSelection(MatchEventColumns._ID + "=?", new String[1]).withSelectionBackReference(0, position);
                    } else {
                        updateBuilder.withSelection(MatchEventColumns._ID + "=?", new String[]{String.valueOf(_id)});
                    }
                    updateBuilder.withValueBackReference(MatchEventColumns.EVENTS__ID, newPosition);

                    operations.add(updateBuilder.build());

                }
            }

            if (match != null) {
                newPosition = match.addAllContentOperations(applyedItems, operations);
                // Same deferred foreign key as for events, here for a Match that is still to be
                // inserted.
                if (match._id == 0) {
                    final ContentProviderOperation.Builder updateBuilder = ContentProviderOperation.newUpdate(MatchEventColumns.CONTENT_URI);
                    if (_id == 0) {
                        updateBuilder.withSelection(MatchEventColumns._ID + "=?", new String[1]).withSelectionBackReference(0, position);
                    } else {
                        updateBuilder.withSelection(MatchEventColumns._ID + "=?", new String[]{String.valueOf(_id)});
                    }
                    updateBuilder.withValueBackReference(MatchEventColumns.MATCH__ID, newPosition);

                    operations.add(updateBuilder.build());

                }
            }

        }

        return position;
    }

    /**
     * Loads the Lineup once from eventsDbId when it is not set yet; without a resolver or with
     * eventsDbId 0 the field is returned as it is, which may be null.
     */
    public Lineup getEvents(@Nullable ContentResolver resolver) {

        if (events == null && eventsDbId != 0 && resolver != null) {
            events = Lineup.getByDbId(resolver, eventsDbId);
        }
        return events;

    }

    /**
     * Loads the Match once from matchDbId when it is not set yet; without a resolver or with
     * matchDbId 0 the field is returned as it is.
     */
    public Match getMatch(@Nullable ContentResolver resolver) {

        if (match == null && matchDbId != 0 && resolver != null) {
            match = Match.getByDbId(resolver, matchDbId);
        }
        return match;

    }

    public ContentProviderResult save(ContentResolver resolver) {
        return save(resolver, null);
    }

    /**
     * Saves this item and its linked models in one batch. Returns the result of the first
     * operation, which is this item's own, or null when the batch throws.
     */
    public ContentProviderResult save(ContentResolver resolver, List<String> columns) {
        ContentProviderResult result = null;
        this.onBeforeSave(resolver);
        final HashMap<DatabaseModel, Integer> applyedItems = new HashMap<>();
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        addAllContentOperations(applyedItems, operations, null, 0, columns);

        try {
            final ContentProviderResult[] results = resolver.applyBatch("nl.dortadex.vitesse.database", operations);

            // Each model's operation index points into results, and inserted rows get their new id
            // from the returned uri; updates return no uri and keep their id.
            for (final DatabaseModel item : applyedItems.keySet()) {
                final int index = applyedItems.get(item);
                if (results[index] != null && results[index].uri != null) {
                    item.setDbId(ContentUris.parseId(results[index].uri));
                }
            }
            result = results[0];
        } catch (RemoteException | OperationApplicationException e) {
        }

        return result;

    }


    /**
     * Get the {@code match_event} data as a {@link nl.dortadex.database.model.MatchEventContentValues} object.
     */
    @Override
    public final MatchEventContentValues getContentValues() {
        return new MatchEventContentValues(this);
    }

    /**
     * Get the {@code match_event} data as a {@link nl.dortadex.database.model.MatchEventContentValues} object only using the
     * properties in the supplied list of columns
     */
    public final MatchEventContentValues getContentValues(List<String> columns) {
        return new MatchEventContentValues(this, columns);
    }

    /**
     * Get the content URI of the {@code match_event} table.
     */
    @Override
    public final Uri getContentUri() {
        return MatchEventColumns.CONTENT_URI;
    }

    /**
     * Creates a new selection specifically for the match_event table.
     */
    @Override
    public final MatchEventSelection newSelectionInstance() {
        return new MatchEventSelection();
    }

    /**
     * Creates a selection statement around the {@code id} column.
     */
    @Override
    public final MatchEventSelection getUniqueSelection() {
        return getUniqueSelection(getContentValues().values());
    }

    public final MatchEventSelection getUniqueSelection(ContentValues values) {
        MatchEventSelection builder = new MatchEventSelection();
        // The selection is keyed on the id column, not on the local _id.
        builder.id(values.getAsLong(MatchEventColumns.ID));
        return builder;
    }

    /**
     * Get the complete list of {@code match_event} with a recursion depth of 1.
     *
     * @param resolver the resolver that will be used
     */
    public static List<MatchEvent> getAll(android.content.ContentResolver resolver) {
        return getAll(resolver, 1);
    }

    /**
     * Get the complete list of {@code match_event}.
     *
     * @param resolver      the resolver that will be used
     * @param recursiveDeep defines how deep the recursion will continue
     */
    public static List<MatchEvent> getAll(android.content.ContentResolver resolver, int recursiveDeep) {
        return getAll(resolver, recursiveDeep, null);
    }

    /**
     * Get the complete list of {@code match_event} with a recursion depth of 1.
     */
    public static List<MatchEvent> getAll(android.content.ContentResolver resolver, String sortOrder) {
        return getAll(resolver, 1, sortOrder);
    }

    /**
     * Get the complete list of {@code match_event}.
     *
     * @param resolver      the resolver that will be used
     * @param recursiveDeep defines how deep the recursion will continue
     * @param sortOrder     the sortOrder
     * @return the list, or {@code null} if the query failed
     */
    public static List<MatchEvent> getAll(android.content.ContentResolver resolver, int recursiveDeep, String sortOrder) {
        MatchEventCursor cursor = null;
        List<MatchEvent> items = null;
        try {
            MatchEventSelection where = new MatchEventSelection();
            cursor = new MatchEventCursor(resolver.query(MatchEventColumns.CONTENT_URI, MatchEventColumns.FULL_PROJECTION,
                    where.sel(), where.args(), sortOrder));
            items = cursor.getAll(resolver, false, recursiveDeep);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Get a single {@code match_event} with a recursion depth of 1.
     * <p/>
     * Be aware that using this method could cause several SQL question to the database.
     */
    public static MatchEvent getByDbId(android.content.ContentResolver resolver, long dbId) {
        return getByDbId(resolver, dbId, 1);
    }


    /**
     * Get a single {@code match_event} with children instances defined by the recursiveDeep.
     * <p/>
     * Be aware that using this method could cause several SQL question to the database.
     *
     * @param resolver      the resolver that will be used
     * @param recursiveDeep defines how deep the recursion will continue
     * @return the item, or {@code null} if there is none
     */
    public static MatchEvent getByDbId(android.content.ContentResolver resolver, long dbId, int recursiveDeep) {
        MatchEventSelection where = new MatchEventSelection();
        where._id(dbId);
        MatchEventCursor cursor = where.query(resolver, MatchEventColumns.FULL_PROJECTION);

        MatchEvent item;
        try {
            // Index 0 on an empty cursor throws, which is turned into a null result.
            item = cursor.get(resolver, 0, recursiveDeep);
        } catch (CursorIndexOutOfBoundsException e) {
            item = null;
        } finally {
            cursor.close();
        }

        return item;
    }

    /**
     * Get a single {@code match_event} with a recursion depth of 1.
     * <p/>
     * Be aware that using this method could cause several SQL question to the database.
     */
    public static MatchEvent getById(android.content.ContentResolver resolver, long id) {
        return getById(resolver, id, 1);
    }


    /**
     * Get a single {@code match_event} with children instances defined by the recursiveDeep.
     * <p/>
     * Be aware that using this method could cause several SQL question to the database.
     *
     * @param resolver      the resolver that will be used
     * @param searchValue   the value to search for {@code id}
     * @param recursiveDeep defines how deep the recursion will continue
     * @return the item, or {@code null} if there is none
     */
    public static MatchEvent getById(android.content.ContentResolver resolver, long searchValue, int recursiveDeep) {
        MatchEventCursor c = null;
        MatchEvent item = null;
        try {
            MatchEventSelection where = new MatchEventSelection();
            where.id(searchValue);
            c = new MatchEventCursor(resolver.query(MatchEventColumns.CONTENT_URI, MatchEventColumns.FULL_PROJECTION, where.sel(), where.args(), null));
            // moveToFirst returns false on an empty result, leaving item null.
            if (c.moveToFirst()) {
                item = c.get(resolver, 0, recursiveDeep);
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return item;
    }


}

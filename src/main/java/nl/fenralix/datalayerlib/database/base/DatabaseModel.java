/*
 * Contract for a storable model: its content URI and values, selection builders, a row id setter,
 * and a method that adds content provider operations to a shared batch list, given a parent map
 * and save columns.
 */
package nl.fenralix.datalayerlib.database.base;

import android.content.ContentProviderOperation;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface DatabaseModel {
    public Uri getContentUri();
    public AbstractContentValues getContentValues();
    public void setDbId(long id);
    public AbstractSelection newSelectionInstance();
    public AbstractSelection getUniqueSelection();
    public int addAllContentOperations(HashMap<DatabaseModel, Integer> parent,
                                       ArrayList<ContentProviderOperation> contentProviderOperationsList,
                                       List<String> saveColumns);
}

/*
 * Base for model objects that carry a database row id marked Transient, with no-op hooks that
 * subclasses may override around serialization and saving.
 */
package nl.fenralix.datalayerlib.base;

import android.content.ContentResolver;

import java.util.List;

import nl.fenralix.datalayerlib.json.annotations.Transient;

public abstract class AbstractSkeleton {
    @Transient
    public long _id;

    @Override
    public boolean equals(Object object) {
        // Starts from Object's reference equality, so the result is true only for the same
        // instance.
        boolean result = super.equals(object);
        if (result && object instanceof AbstractSkeleton) {
            if (_id == ((AbstractSkeleton) object)._id)
                result = true;
            else
                result = false;
        }

        return result;
    }

    public void setDbId(long _id) {
        this._id = _id;
    }

    public void postDeserialize() {
    }

    public void preSerialize() {
    }

    public void onBeforeSave(ContentResolver contentResolver) {
    }

    public void setSaveColumns(List<String> saveColumns) {
    }
}

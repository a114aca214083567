package nl.fenralix.datalayerlib.database.base;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Base of the generated content values wrappers: subclasses put their columns in mContentValues and
 * name the URI of their table.
 */
public abstract class AbstractContentValues {
    /**
     * Subclass setters put into this; values() hands out this same object, so a write uses every
     * put so far.
     */
    protected final ContentValues mContentValues = new ContentValues();

    /**
     * Returns the URI the values are written to.
     */
    public abstract Uri uri();

    /**
     * Returns the values itself, not a copy, so later puts show up in it.
     */
    public ContentValues values() {
        return mContentValues;
    }
}

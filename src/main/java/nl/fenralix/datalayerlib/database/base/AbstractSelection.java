package nl.fenralix.datalayerlib.database.base;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base of the generated selections. Each condition is appended as it is added; conditions are
 * joined only by an explicit and() or or(), so two conditions in a row need one of them between.
 */
public abstract class AbstractSelection<T extends AbstractSelection<T>> {
    /**
     * The where clause is built up in order; each ? in it has its argument at the same position in
     * mSelectionArgs.
     */
    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mSelectionArgs = new ArrayList<>();

    public AbstractSelection() {
    }

    /**
     * Copy constructor: the copy starts with the same conditions and arguments, and later
     * conditions on either one leave the other as it is.
     */
    public AbstractSelection(AbstractSelection<T> copy) {
        mSelection.append(copy.mSelection);
        mSelectionArgs.addAll(copy.mSelectionArgs);
    }

    /**
     * Returns the URI the selection is queried and deleted on.
     */
    public abstract Uri uri();

    public abstract T _id(long... value);

    /**
     * One value gives "column=?", several give "column IN (?,?)", and a null value (or a single null
     * in the array) gives "column IS NULL".
     */
    protected void addEquals(String column, Object[] value) {
        addCondition(column, value, "=?", " IN (", " IS NULL");
    }

    /**
     * The negation of addEquals: "column<>?", "column NOT IN (?,?)" or "column IS NOT NULL".
     */
    protected void addNotEquals(String column, Object[] value) {
        addCondition(column, value, "<>?", " NOT IN (", " IS NOT NULL");
    }

    private void addCondition(String column, Object[] value, String single, String in, String isNull) {
        mSelection.append(column);
        // A null array and a single null both mean IS NULL, and no argument is added.
        if (value == null || (value.length == 1 && value[0] == null)) {
            mSelection.append(isNull);
        } else if (value.length == 1) {
            mSelection.append(single);
            mSelectionArgs.add(valueOf(value[0]));
        } else {
            // Example: values {3, 5} give "column IN (?,?)" with the arguments "3" and "5".
            mSelection.append(in);
            for (int i = 0; i < value.length; i++) {
                mSelection.append(i == 0 ? "?" : ",?");
                mSelectionArgs.add(valueOf(value[i]));
            }
            mSelection.append(")");
        }
    }

    /**
     * Matches a row when the column is like any of the patterns; the patterns are used as given,
     * so the caller puts in the % wildcards.
     */
    protected void addLike(String column, String[] values) {
        // Brackets keep the ORs together when this is joined to other conditions with AND.
        // Example: {"%ab%", "x%"} gives "(column LIKE ? OR column LIKE ?)".
        mSelection.append("(");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                mSelection.append(" OR ");
            }
            mSelection.append(column).append(" LIKE ?");
            mSelectionArgs.add(values[i]);
        }
        mSelection.append(")");
    }

    /**
     * Booleans are stored as 1 and 0 and dates as epoch milliseconds, so they are compared that way.
     */
    private static String valueOf(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        } else if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }

    /**
     * Boxes primitives so the generated column methods can pass them to addEquals.
     */
    protected static Object[] toObjectArray(long... array) {
        Object[] res = new Object[array.length];
        for (int i = 0; i < array.length; i++) {
            res[i] = array[i];
        }
        return res;
    }

    protected static Object[] toObjectArray(int... array) {
        Object[] res = new Object[array.length];
        for (int i = 0; i < array.length; i++) {
            res[i] = array[i];
        }
        return res;
    }

    protected static Object[] toObjectArray(boolean... array) {
        Object[] res = new Object[array.length];
        for (int i = 0; i < array.length; i++) {
            res[i] = array[i];
        }
        return res;
    }

    @SuppressWarnings("unchecked")
    public T and() {
        mSelection.append(" AND ");
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T or() {
        mSelection.append(" OR ");
        return (T) this;
    }

    /**
     * The where clause, empty (never null) when nothing was added.
     */
    public String sel() {
        return mSelection.toString();
    }

    /**
     * The arguments for the ? in sel(), or null when there are none.
     */
    public String[] args() {
        return mSelectionArgs.isEmpty() ? null : mSelectionArgs.toArray(new String[mSelectionArgs.size()]);
    }

    /**
     * Deletes the rows this selection matches, all rows when it is empty.
     */
    public int delete(ContentResolver contentResolver) {
        return contentResolver.delete(uri(), sel(), args());
    }
}

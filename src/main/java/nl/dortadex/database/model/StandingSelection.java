/*
 * Builds a filter on the standing table for a content provider query, and optionally a second
 * filter for that standing's rows. Each column method adds an equals, not-equals or LIKE condition
 * through the base class and returns this, so calls can be chained. The column name in each
 * condition is qualified by the table name read at that moment, so setTableName must be called
 * before any condition that should use it. query runs the collected sel() and args() against the
 * current uri and passes this selection to the StandingCursor it returns.
 */
package nl.dortadex.database.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nl.fenralix.datalayerlib.database.base.AbstractSelection;

public class StandingSelection extends AbstractSelection<StandingSelection> {
    
	/**
	 * Used only while tableName is null. It is put in front of "standing.", so the default empty
	 * prefix qualifies columns as standing.title.
	 */
	private String prefix = "";
	/**
	 * Holds the qualifier with its trailing dot already added. Null means the prefix-based default
	 * applies.
	 */
	private String tableName;
	/**
	 * Query target, which setUri can replace.
	 */
	private Uri uri = nl.dortadex.database.model.StandingColumns.CONTENT_URI;
	/**
	 * Stays null until a createRowsSelection overload is called.
	 */
	private StandingRowSelection rowsSelection;
	private String rowsSortOrder = "";
	private String[] rowsProjection;
	
    public StandingSelection() {
    }
    
    public StandingSelection(String prefix) {
    	this.prefix = prefix;
	}
    
    /**
     * The row selection is rebuilt through its own copy constructor, but the projection array is
     * shared with the source. The rows sort order and projection are copied only when the source
     * has a row selection.
     */
    public StandingSelection(StandingSelection selection) {
        super(selection);
        this.prefix = selection.prefix;
        this.tableName = selection.tableName;
        
        if (selection.rowsSelection != null) {
        	this.rowsSelection = new StandingRowSelection(selection.rowsSelection);
        	this.rowsSortOrder = selection.rowsSortOrder;
        	this.rowsProjection = selection.rowsProjection;
        }
    }

    public StandingSelection setTableName(String tableName) {
        // The dot is added here, so setTableName("s") makes conditions read s.title; getTableName
        // returns this value unchanged.
        this.tableName = tableName+".";
        return this;
    }

    public StandingRowSelection createRowsSelection() {
    	return createRowsSelection(StandingRowColumns.FULL_PROJECTION, "");
    }
    
    public StandingRowSelection createRowsSelection(String sortOrder) {
    	return createRowsSelection(StandingRowColumns.FULL_PROJECTION, sortOrder);
    }
    
    public StandingRowSelection createRowsSelection(String[] projection) {
    	return createRowsSelection(projection, "");
    }
    
    /**
     * Each call replaces any earlier row selection, sort order and projection. The caller adds
     * conditions to the returned object.
     */
    public StandingRowSelection createRowsSelection(String[] projection, String sortOrder) {
    	this.rowsSelection = new StandingRowSelection();
    	this.rowsSortOrder = sortOrder;
    	this.rowsProjection = projection;
    	return this.rowsSelection;
    }
    
    public StandingRowSelection getRowsSelection() {
    	return this.rowsSelection;
    }
    
	public String getRowsSortOrder() {
		return this.rowsSortOrder;
	}
	
	public String[] getRowsProjection() {
		return this.rowsProjection;
	}
    
    private String getTableName() {
        // With prefix "x_" and no table name this returns "x_standing.", so leagueId(3) filters on
        // x_standing.league_id.
        return (tableName == null ? prefix+"standing." : tableName);
    }
    
    public StandingSelection setUri(Uri uri) {
    	this.uri = uri;
    	return this;
    }
    
    @Override
    public Uri uri() {
        return this.uri;
    }

    /**
     * Returns null, not an empty cursor, when the resolver returns no cursor. A null sortOrder
     * leaves ordering to the provider.
     */
    public StandingCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
    	Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
    	return cursor == null ? null : new StandingCursor(cursor, this);    
    }
    
    public StandingCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    public StandingCursor query(ContentResolver contentResolver) {
    	return query(contentResolver, StandingColumns.FULL_PROJECTION, null);
    }

	@Override
	public StandingSelection _id(long... value) {
		// toObjectArray boxes the primitive varargs into the object array that the base add
		// methods take.
		addEquals(getTableName()+"_id", toObjectArray(value));
		return this;
	}

	public StandingSelection leagueName(String... value) {
		addEquals(getTableName()+"league_name", value);
		return this;
	}

	
	public StandingSelection leagueNameNot(String... value) {
		addNotEquals(getTableName()+"league_name", value);
		return this;
	}

	
	/**
	 * Values are passed through as LIKE patterns, so callers supply any wildcards themselves.
	 */
	public StandingSelection leagueNameLike(String... value) {
		addLike(getTableName()+"league_name", value);
		return this;
	}

	
	public StandingSelection leagueId(int... value) {
		addEquals(getTableName()+"league_id", toObjectArray(value));
		return this;
	}

	
	public StandingSelection leagueIdNot(int... value) {
		addNotEquals(getTableName()+"league_id", toObjectArray(value));
		return this;
	}

	
	public StandingSelection title(String... value) {
		addEquals(getTableName()+"title", value);
		return this;
	}

	
	public StandingSelection titleNot(String... value) {
		addNotEquals(getTableName()+"title", value);
		return this;
	}

	
	public StandingSelection titleLike(String... value) {
		addLike(getTableName()+"title", value);
		return this;
	}

	
	public StandingSelection sortOrder(int... value) {
		addEquals(getTableName()+"sort_order", toObjectArray(value));
		return this;
	}

	
	public StandingSelection sortOrderNot(int... value) {
		addNotEquals(getTableName()+"sort_order", toObjectArray(value));
		return this;
	}

	
	public StandingSelection finished(boolean... value) {
		addEquals(getTableName()+"finished", toObjectArray(value));
		return this;
	}

	
	public StandingSelection finishedNot(boolean... value) {
		addNotEquals(getTableName()+"finished", toObjectArray(value));
		return this;
	}

	
	public StandingSelection seasonDisplay(String... value) {
		addEquals(getTableName()+"season_display", value);
		return this;
	}

	
	public StandingSelection seasonDisplayNot(String... value) {
		addNotEquals(getTableName()+"season_display", value);
		return this;
	}

	
	public StandingSelection seasonDisplayLike(String... value) {
		addLike(getTableName()+"season_display", value);
		return this;
	}

	
	public StandingSelection seasonSorting(String... value) {
		addEquals(getTableName()+"season_sorting", value);
		return this;
	}

	
	public StandingSelection seasonSortingNot(String... value) {
		addNotEquals(getTableName()+"season_sorting", value);
		return this;
	}

	
	public StandingSelection seasonSortingLike(String... value) {
		addLike(getTableName()+"season_sorting", value);
		return this;
	}
}

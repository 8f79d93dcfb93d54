package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.FloatValueSet;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGFloatArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

/**
 * Column holding float values. Float.MAX_VALUE is reserved as the null marker, and the tracked
 * distinct values never include it.
 */
public class TWGDbRealColumn extends TWGDbColumn {

    /* list of distinct values */
    private FloatValueSet columnDistinctValues = new FloatValueSet();
    
    /** Value reserved to indicate that no value is indicated (null) */
    public static final float NULL = Float.MAX_VALUE;
    
    static final long serialVersionUID = 8337898298019333253L;
    
    public TWGDbRealColumn(String realName, String tokenName) {
	// The column default is the NULL marker, so an unset value is stored as Float.MAX_VALUE.
	super(realName, tokenName, 7, 0, new Float(NULL));
    }
    
    public TWGDbRealColumn (TWGDbRealColumn copyCol) {
    	super(copyCol);
    	// Builds its own FloatValueSet from the source's set instead of sharing the field, so the
    	// filter column gets a separate set object.
    	columnDistinctValues = new FloatValueSet(copyCol.columnDistinctValues);
    }
    
    protected TWGDbColumn createFilterColumn(Locale loc, TWGDatabaseTable table) {
    	TWGDbRealColumn col = new TWGDbRealColumn(this);
    	col.setDisplayName(loc,table);
    	return col;
    }
    
    protected Serializable getDistinctValues(Locale loc, TWGDatabaseTable table) {
    	return columnDistinctValues;
    }
    
    protected void setDistinctValues(Object vals) {
    	replaceDistinctValues((FloatValueSet) vals);
    }
    
    /**
     * Read distinct values from a result set object and replace them in the column object.
     * 
     * @param rs
     *            result set containing distinct column values in one column
     * 
     * @throws TWGDbException
     *             when a SQLException occurs
     */
    protected void replaceDistinctValues(ResultSet rs) throws TWGDbException {
	FloatValueSet newValues;
	float value;

	newValues = new FloatValueSet();
	try {
	    while (rs.next()) {
		value = rs.getFloat(1);
		// JDBC getFloat returns 0 for SQL NULL, so without this check a NULL row would add 0 as a
		// distinct value.
		if (!rs.wasNull() && value != NULL) {
		    // Values go in unsorted for speed; a single sort at the end restores order.
		    newValues.unsortedInsertValue(value);
		}
	    }
	} catch (SQLException e) {
	    String err = "TWGDbIntegerColumn.replaceDistinctValues: SQL error reading result set";
	    TWGRas.error(2L, err, e);
	    throw new TWGDbSQLException(err, e);
	}

	// Merge in the configured initial distinct values, if any
	DataValue initialDistinctValues = getInitialDistinctValues();
	if (initialDistinctValues != null) {
	    switch (initialDistinctValues.getDataValueType()) {
	    case 15:
		newValues.InsertValue(((TWGFloat) initialDistinctValues).getValue());
		break;
	    case 16:
		float tempValues[] = ((TWGFloatArray)initialDistinctValues).getValue();
		newValues.InsertArray(tempValues, 0, tempValues.length);
		break;
	    default:
		TWGRas.debug(2L, "TWGDbRealColumn - unsupported initial distinct value type");
	    }

	}

	// Needed because unsortedInsertValue leaves the set unordered. Sorting happens before the new
	// set is published.
	newValues.sortValues();
	// The field is replaced only after the full set is built, so readers never see a half-filled
	// list.
	columnDistinctValues = newValues;
    }

    /**
     * Update tracked distinct values to those listed in the FloatValueSet passed to this method.
     */
    protected synchronized void replaceDistinctValues(FloatValueSet newValues) {
	columnDistinctValues = newValues;
	// This edits the caller's set itself, because the field now refers to it. Any NULL marker it
	// held is removed from that set.
	columnDistinctValues.RemoveValue(NULL);
    }

    /**
     * Update tracked distinct values after addition of a new row into the table represented by this
     * column object.
     */
    protected void insertDistinctValue(Object value) throws TWGDbException {
	float tempFloat;

        tempFloat = ((Number)value).floatValue();
	// Rows holding the NULL marker are not counted as distinct values. The value must be a Number,
	// or the cast throws ClassCastException.
	if (tempFloat!=NULL) {
	    columnDistinctValues.InsertValue(tempFloat);
	}
    }

    /**
     * Return all values in the distinct values list.
     * 
     * @return array of values in distinct values list
     */
    public float[] getValues() {
	refreshDistinctIfNeeded();
	return columnDistinctValues.GetValues();
    }

    /**
     * Set the default value of this column object (use when the value paramater is a float).
     * 
     */
    public void setDefaultValue(float defaultValue) {
	super.setDefaultValue(new Float(defaultValue));
    }

    /**
     * Set the default value of this column object (use when the value parameter is a Float).
     * 
     */
    public void setDefaultValue(Float defaultValue) {
	super.setDefaultValue(defaultValue);
    }

    public void setDistinctValues(FloatValueSet values) {
    	setQueryDistinctValues(false);
    	replaceDistinctValues(values);
    }

    public void setInitialDistinctValues(TWGFloat dv) {
	super.setInitialDistinctValues(dv);
    }

    public void setInitialDistinctValues(TWGFloatArray dv) {
	super.setInitialDistinctValues(dv);
    }

    /**
     * Return a String value that contains readable output describing this column object.
     * 
     * @return output describing this column object
     */
    public String toString() {
	String out = null;

	out = super.toString() + "\n\tDistinct Values:  \n" + columnDistinctValues.toString();

	return (out);
    }

}

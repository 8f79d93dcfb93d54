package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.DoubleValueSet;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGDoubleArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

/**
 * This class defines a double column in a TWGCommand database table. This is a
 * subclass of TWGDbColumn and it inherits most properties and methods from the
 * parent class.
 */

public class TWGDbDoubleColumn extends TWGDbColumn {
	/**
	 * The distinct values stored in this column
	 */
	private DoubleValueSet columnDistinctValues = new DoubleValueSet();

	/**
	 * A defined NULL value for comparisons
	 */
	public static final double NULL = Double.MAX_VALUE;

	/**
	 * Fixed serialization id so that serialized instances stay compatible with this class.
	 */
	static final long serialVersionUID = -2565662819259256868L;

	/**
	 * Creates a new instance of the TWGDbDoubleColumn class.
	 */
	public TWGDbDoubleColumn(String realName, String tokenName) {
		// Passes 8 and 0 to the parent along with Double.MAX_VALUE as this column's NULL marker
		// value.
		super(realName, tokenName, 8, 0, new Double(
				TWGDbDoubleColumn.NULL));
	}

	/**
	 * Creates a new instance of the TWGDbDoubleColumn class as a copy of the
	 * input column.
	 */
	public TWGDbDoubleColumn(TWGDbDoubleColumn copyCol) {
		super(copyCol);
		// The copy gets its own distinct value set, so later inserts into the copy leave the
		// source column unchanged.
		this.columnDistinctValues = new DoubleValueSet(
				copyCol.columnDistinctValues);
	}

	/**
	 * Create a filter column object from this column
	 * 
	 * @return The filter colum object
	 */
	protected TWGDbColumn createFilterColumn(Locale loc, TWGDatabaseTable table) {

		TWGDbDoubleColumn col = new TWGDbDoubleColumn(this);
		col.setDisplayName(loc, table);
		return col;
	}

	protected Serializable getDistinctValues(Locale loc, TWGDatabaseTable table) {
		return this.columnDistinctValues;
	}

	protected void setDistinctValues(Object vals) {
		replaceDistinctValues((DoubleValueSet) vals);
	}

	/**
	 * Replace the distinct values in the column using the contents of an SQL
	 * result set
	 */
	protected void replaceDistinctValues(ResultSet rs) throws TWGDbException {
		// Gather the new values
		DoubleValueSet newValues = new DoubleValueSet();
		try {
			while (rs.next()) {
				double value = rs.getDouble(1);
				// SQL NULL rows are skipped so that getDouble's 0 is not taken as a real value.
				if (!rs.wasNull() && value != NULL) {
					newValues.unsortedInsertValue(value);
				}
			}
		} catch (SQLException e) {
			String err = "TWGDbIntegerColumn.replaceDistinctValues: SQL error reading result set"; // $NON-NLS-1$
			TWGRas.error(2L, err, e);
			throw new TWGDbSQLException(err, e);
		}

		// Process the initial values, if necessary
		DataValue initialDistinctValues = getInitialDistinctValues();
		if (initialDistinctValues != null) {
			switch (initialDistinctValues.getDataValueType()) {
			// Type 13 is a single TWGDouble; type 14 below is a TWGDoubleArray; any other type is
			// only logged and ignored.
			case 13: {
				newValues.InsertValue((((TWGDouble) initialDistinctValues)
						.getValue()));
			}
				break;
			case 14: {
				double[] values = ((TWGDoubleArray) initialDistinctValues)
						.getValue();
				newValues.InsertArray(values, 0, values.length);
			}
				break;
			default:
				TWGRas
						.debug(2L,
								"TWGDbDoubleColumn - unsupported initial distinct value type"); // $NON-NLS-1$
			}
		}

		// Sort the distinct values before installing them
		newValues.sortValues();
		// The new set is built and sorted in full before it is assigned, so readers never see a
		// half-built list.
		this.columnDistinctValues = newValues;
	}

	/**
	 * Replace the distinct values in the column
	 */
	protected synchronized void replaceDistinctValues(DoubleValueSet newValues) {
		this.columnDistinctValues = newValues;
		// The NULL marker is always removed, so it never appears as a distinct value.
		this.columnDistinctValues.RemoveValue(TWGDbDoubleColumn.NULL);
	}

	/**
	 * Add a distinct value to the column
	 */
	protected void insertDistinctValue(Object value) throws TWGDbException {
		// Accepts any Number; a value equal to NULL is dropped, matching replaceDistinctValues.
		double tempDouble = ((Number) value).doubleValue();
		if (tempDouble != TWGDbDoubleColumn.NULL) {
			this.columnDistinctValues.InsertValue(tempDouble);
		}
	}

	/**
	 * Return the values array as a 64-bit real array.
	 * 
	 * @return Returns the values.
	 */
	public double[] getValues() {
		// The values may be refreshed from the database before they are returned.
		refreshDistinctIfNeeded();
		return this.columnDistinctValues.GetValues();
	}

	/**
	 * Set the default value for the column
	 */
	public void setDefaultValue(double defaultValue) {
		super.setDefaultValue(new Double(defaultValue));
	}

	/**
	 * Set the default value for the column
	 */
	public void setDefaultValue(Double defaultValue) {
		super.setDefaultValue(defaultValue);
	}

	/**
	 * Specify a list of distinct values for the column.
	 */
	public void setDistinctValues(DoubleValueSet values) {
		// Explicitly supplied values turn off querying, so they are not replaced by database
		// contents.
		setQueryDistinctValues(false);
		replaceDistinctValues(values);
	}

	/**
	 * Set the initial distinct values
	 * 
	 * @param dv
	 *            One or more initial values to set the initial distinct values
	 *            for the column to.
	 */
	public void setInitialDistinctValues(TWGDouble dv) {
		super.setInitialDistinctValues(dv);
	}

	/**
	 * Set the initial distinct values
	 * 
	 * @param dv
	 *            One or more initial values to set the initial distinct values
	 *            for the column to.
	 */
	public void setInitialDistinctValues(TWGDoubleArray dv) {
		super.setInitialDistinctValues(dv);
	}

	/**
	 * Returns a string that describes this TWGDbDoubleColumn object
	 * 
	 * @return a string that describes this TWGDbDoubleColumn object
	 */
	public String toString() {
		String out = null;
		out = super.toString() + "\n\tDistinct Values:  \n" // $NON-NLS-1$
				+ this.columnDistinctValues.toString();
		return out;
	}
}

/*
 * Keeps the distinct values of a character column as two parallel string arrays: real database
 * values and, for mapped columns, the display strings at the same index.
 * replaceDistinctValues(ResultSet) reads distinct strings from a query and merges in the column's
 * initial distinct values. For a mapped column with none, it first loads them from "ColumnValue"
 * keys of the table's English bundle. It then drops the NULL marker, sorts, and stores the result
 * in both arrays. getDistinctValues localizes the display array through the table and sorts both
 * arrays together by locale, returning a form that setDistinctValues(Object) can unpack again.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LocalizedStringSortSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A character column of the TWG system.
 */
public class TWGDbCharColumn extends TWGDbColumn implements java.io.Serializable {
    /**
     * Real values, kept index-aligned with columnDisplayValues. sortValues reorders both together,
     * and replaceDistinctValues fills both with the same strings.
     */
    protected TWGStringArray columnValues = new TWGStringArray();
    protected TWGStringArray columnDisplayValues = new TWGStringArray ();
    /**
     * When non-null, this set takes precedence: getValues and getDisplayValues both return its
     * values instead of the two arrays.
     */
    protected StringValueSet columnDistinctValues = null;
    static final long serialVersionUID = 7862738024153306491L;

	/**
	 * Represents a null filter
	 */
	public static final String NULL = "\uFFFF";

    /**
     * Creates a new instance of TWGDbCharColumn.
     *
     * @param newDbName The column name in the backend database.
     * @param newTokenName The column name token defined for a particular table locale bundle
     * which maps to the database column name.  This token value is defined
     * in the string (properties) table bundle and used to obtain localized
     * display strings for the specified D-locale.
     * @param newColLength The maximum length of this database table column.
     */
    public TWGDbCharColumn(String newDbName, String newTokenName, int newColLength) {
        // The NULL marker is handed to the superclass; replaceDistinctValues later removes it from
        // the distinct list so it is never offered as a real value.
        super(newDbName, newTokenName, 1, newColLength, NULL);
    }

    /**
     * New TWGStringArray objects are built from the source's values. columnDistinctValues is not
     * carried over, so it starts as null in the copy.
     */
    public TWGDbCharColumn(TWGDbCharColumn col) {
        super(col);
        if(col.columnValues != null) {
            columnValues = new TWGStringArray(col.columnValues.getValue());
        }

        if(col.columnDisplayValues != null) {
            columnDisplayValues = new TWGStringArray(col.columnDisplayValues.getValue());
        }
    }

    /**
     * Filter columns are copies of this column whose display name is set for the given locale and
     * table.
     */
    protected TWGDbColumn createFilterColumn(Locale loc, TWGDatabaseTable table) {
        TWGDbCharColumn col = new TWGDbCharColumn(this);
        col.setDisplayName(loc, table);
        return col;
    }

    /**
     * Sets the default value for this column.
     *
     * @param newDefaultValue the default value to apply to this column.
     *
     */
    public void setDefaultValue(String newDefaultValue) {
        super.setDefaultValue(newDefaultValue);
    }

    /**
     * Set to true if the column is mapped
     */
    public void setMappedColumn(boolean mapped) {
        super.setMappedColumn(mapped);
    }

    /**
     * Sort values based on the locale
     */
    public void sortValues(Locale l) {

        TWGRas.entry(2L, "TWGDbCharColumn.sortValues");

        // The unbraced if covers the whole try block, so non-mapped columns are never reordered
        // here. A NullPointerException raised inside the block is caught and ignored.
        if (isMappedColumn())
        try {

            TWGRas.debug(2L, "column display values(before) " + columnDisplayValues.toString());
            TWGRas.debug(2L, "column values(before) " + columnValues.toString());
            Collator coll = Collator.getInstance(l);
            String[] displayValues = columnDisplayValues.getValue();
            String[] realValues = columnValues.getValue();
            // Each display value is paired with the real value at the same index and the set is
            // ordered with the locale's collator. GetValues then yields the display strings and
            // GetObject(i) the real value for position i. For example, display {"Beta","Alpha"}
            // with real {"b","a"} becomes display {"Alpha","Beta"} and real {"a","b"}.
            LocalizedStringSortSet localSortValues = new LocalizedStringSortSet(displayValues, 0, (Object[]) realValues, 0, realValues.length, coll);
            TWGRas.debug(2L, "localSortValues " + localSortValues.toString());
            String[] tempDisplayValues = localSortValues.GetValues();
            String[] tempRealValues = new String[localSortValues.Length()];
            for (int i = 0; i < realValues.length; i++)
                tempRealValues[i] = (String) localSortValues.GetObject(i);
            columnDisplayValues = new TWGStringArray(tempDisplayValues);
            columnValues = new TWGStringArray(tempRealValues);
            TWGRas.debug(2L, "column display values(after) " + columnDisplayValues.toString());
            TWGRas.debug(2L, "column values(after) " + columnValues.toString());
        } catch (NullPointerException e) {
        }
        TWGRas.exit(2L, "TWGDbCharColumn.sortValues");
    }

    /**
     * Get the values for the column
     */
    public String[] getValues() {
        // If columnDistinctValues is set after the refresh, its values are returned instead of
        // columnValues.
        refreshDistinctIfNeeded();

        if(columnDistinctValues != null) {
            return columnDistinctValues.GetValues();
        }

        return columnValues.getValue();
    }

    /**
     * Get the display values for the column
     */

    public String[] getDisplayValues() {
        refreshDistinctIfNeeded();

        if(columnDistinctValues != null) {
            return columnDistinctValues.GetValues();
        }

        // Only mapped columns have separate display strings; otherwise the real values double as
        // display values.
        if (isMappedColumn())

            return columnDisplayValues.getValue();
        return columnValues.getValue();
    }
    /**
     * A mapped column returns a two-element Vector with real values at index 0 and display values
     * at index 1. setDistinctValues(Object) reads them back by those positions. An unmapped column
     * returns its TWGStringArray directly.
     */
    protected Serializable getDistinctValues(Locale loc, TWGDatabaseTable table) {
        TWGRas.entry(2L, "TWGDbCharColumn.getDistinctValues");
        if (isMappedColumn()) {
            // Display strings are looked up by the column's token name for every current real
            // value. sortValues then reorders both arrays together.
            String[] displayValues = table.getDisplayValues(getTokenColumnName(), columnValues.getValue(), loc);
            columnDisplayValues = new TWGStringArray(displayValues);
            sortValues(loc);
            Vector vec = new Vector(2);
            vec.addElement(columnValues);
            vec.addElement(columnDisplayValues);
            TWGRas.exit(2L, "TWGDbCharColumn.getDistinctValues ");
            return vec;
        } else {
            TWGRas.exit(2L, "TWGDbCharColumn.getDistinctValues ");
            sortValues(loc);
            return columnValues;
        }

    }


    /**
     * Replaces the current list of column distinct data values with a list
     * obtained from a passed query result set.
     *
     * @param rs The database query result set containing the values which will
     * replace the current columns distinct data values.
     * @exception TWGDbException if an error occurrs replacing the distinct data
     * values.
     */
    protected void replaceDistinctValues (ResultSet rs)
        throws TWGDbException
    {

        TWGRas.entry(2L, "TWGDbCharColumn.replaceDistinctValues ");
        // Values are collected unsorted and sorted once after the merge with the initial values.
        StringValueSet newValues = new StringValueSet ();
        try
        {
            //get the distinct values from the result set
            while (rs.next ()) {
                String value = rs.getString (1);
                // Both SQL NULLs and Java nulls are skipped. Every other value passes through
                // TWGDatabase.trimEndSpaces before insertion.
                if (!rs.wasNull () && value != null)

                    newValues.unsortedInsertValue(TWGDatabase.trimEndSpaces (value));
            }
        }
        catch (SQLException e)
        {
            String err = "TWGDbCharColumn.replaceDistinctValues: SQL error reading result set";
            TWGRas.error(2L, err, e);
            // On a read error the stored arrays are left as they were, because they are only
            // replaced after the merge below.
            throw new TWGDbSQLException(err, e);

        }

		DataValue initialDistinctValues = getInitialDistinctValues();

        // A mapped column with no initial values gathers "ColumnValue" entries from the table
        // bundle. It then seeds every matching character column that still lacks initial values,
        // which can include this one. A TWGDbException from this step is only logged.
        if (initialDistinctValues == null && isMappedColumn()) {
                TWGRas.debug(2L, "distinct values are null and the column is mapped");
                try {
                    TWGDatabaseTable table = getTable();
                    Hashtable columnValues = new Hashtable();
                    getColumnValues(columnValues, table);
                    setDistinctValuesFrom(columnValues);
                } catch (TWGDbException e) {
                    TWGRas.debug(2L, "TWGDbException");
                }

                // When the bundle supplied nothing for this column, an empty TWGStringArray is set
                // as its initial value.
                if(getInitialDistinctValues() == null) {
                	setInitialDistinctValues(new TWGStringArray());
                }
            }



        // add initial distinct values to the new values

		initialDistinctValues = getInitialDistinctValues();

        if (initialDistinctValues != null) {

			// Type code 0 is cast to a single TWGString and code 1 to a TWGStringArray. Any other
			// type is only logged and adds nothing.
			switch(initialDistinctValues.getDataValueType()) {
				case 0: {
				    newValues.unsortedInsertValue(((TWGString) initialDistinctValues).getValue());
					break;
				}

				case 1: {
				    String[] values = ((TWGStringArray) initialDistinctValues).getValue();
				    newValues.InsertArray(values, 0 ,values.length);
					break;
				}

				default:
					TWGRas.debug(2L, "unsupported data value type");

			}



        }
        // Removal happens after the merge, so the NULL marker is dropped whether it came from the
        // result set or from the initial values.
        newValues.RemoveValue(NULL);
        newValues.sortValues();


        synchronized(columnValues) {
            columnValues = new TWGStringArray(newValues.GetValues());
            // Display strings start equal to the real values; getDistinctValues replaces them with
            // localized strings for mapped columns.
            columnDisplayValues = new TWGStringArray(newValues.GetValues());
        }

        TWGRas.debug(2L, "column values " + columnValues.toString());
        TWGRas.debug(2L, "column display " + columnDisplayValues.toString());

        newValues = null;
        TWGRas.exit(2L, "TWGDbCharColumn.replaceDistinctValues ");
    }




    /**
     * Each key has the form "table.column" and is split at its first dot. For example,
     * "Disk.Status" looks up table "Disk" and column "Status". Only a character column with no
     * initial values and a non-empty array gets seeded. Lookup failures are ignored, and the loop
     * moves on to the next key.
     */
    private void setDistinctValuesFrom(Hashtable columnValues) {


        java.util.Enumeration e = columnValues.keys();
        while (e.hasMoreElements()) {

            String tableColumn = (String)e.nextElement();
            int index = tableColumn.indexOf(".");
            if(index != -1) {
                String      shortClassName = tableColumn.substring(0, index);
                String      columnName = tableColumn.substring(index+1);


                try {
                        TWGDatabaseTable dbTable = TWGDatabaseTable.getTableBy(shortClassName);
                        TWGDbColumn     dbColumn = dbTable.getColumn(columnName);

                        if(dbColumn instanceof TWGDbCharColumn) {
                            if(dbColumn.getInitialDistinctValues() == null) {
                                Object values = columnValues.get(tableColumn);
                                if(values instanceof TWGStringArray) {
                                    TWGStringArray sa = (TWGStringArray)values;
                                    if(sa.getLength() > 0)
                                        ((TWGDbCharColumn)dbColumn).setInitialDistinctValues(sa);

                                }
                            }
                        }

                } catch (TWGDbException exp) {

 }


            }
        }


    }
    /**
     * Scans English bundle keys of the form ColumnValue.<table>.<column>.<value> and groups the
     * values under "table.column". For example, keys ColumnValue.Disk.Status.Online and
     * ColumnValue.Disk.Status.Offline yield "Disk.Status" mapped to ["Online","Offline"]. A
     * NullPointerException, such as from a missing bundle, stops the scan and keeps whatever was
     * collected so far.
     */
    private void getColumnValues(java.util.Hashtable columnValues, TWGDatabaseTable table) {

        TWGRas.entry(2L, "TWGDbCharColumn.getColumnValues");
        try {


            MultiLocaleBundle mlb = table.getMultiLocaleBundle();
            ResourceBundle rb = mlb.GetBundleForLocale(Locale.ENGLISH);
            Enumeration keys = rb.getKeys();
            while (keys.hasMoreElements()) {
                    Object key = keys.nextElement();
                    TWGRas.debug(2L, "The key is " + key);
                    if (key instanceof String) {
                        TWGRas.debug(2L, "we have a string");
                        StringTokenizer st = new StringTokenizer((String)key, ".");
                            if (st.nextToken().equals("ColumnValue")) {
                                TWGRas.debug(2L, "found a column value");
                                String tableName = st.nextToken();
                                String columnName = st.nextToken();

                                String tableColumnKey = tableName + "." + columnName;

                                TWGStringArray valueArray = null;
                                Object tempObject = columnValues.get(tableColumnKey);
                                if (tempObject == null)
                                    valueArray = new TWGStringArray();
                                else
                                    valueArray = (TWGStringArray) tempObject;
                                String value  = st.nextToken();
                                valueArray.appendValue(value);
                                columnValues.put(tableColumnKey, valueArray);
                                TWGRas.debug(2L, "append value " + value + " for table " + tableColumnKey);

                            }
                    }
            }

        } catch (NullPointerException e) {}

        TWGRas.exit(2L, "TWGDbCharColumn.getColumnValues");
    }  // end of getColumnValues

    /**
     * Only the real values are replaced; columnDisplayValues keeps its previous contents.
     */
    protected synchronized void replaceDistinctValues(TWGStringArray newValues)
    {
        columnValues = new TWGStringArray (newValues.getValue ());
    }

    /**
     * Accepts either result shape of getDistinctValues; any other object is ignored.
     */
    protected void setDistinctValues(Object vals) {
        if(vals instanceof TWGStringArray)
            replaceDistinctValues((TWGStringArray)vals);
        else if (vals instanceof Vector) {
            Vector vec = (Vector)vals;
            columnValues = (TWGStringArray)vec.elementAt(0);
            columnDisplayValues = (TWGStringArray)vec.elementAt(1);
        }
    }

    /**
     * Null and non-String values are ignored. Accepted strings are appended at the end without
     * sorting or duplicate checks.
     */
    protected void insertDistinctValue(Object value)
        throws TWGDbException
    {
        if (value != null && value instanceof String)
            columnValues.appendValue ((String)value);
    }

	/**
	 * Passes false to setQueryDistinctValues before installing the supplied values.
	 */
	public void setDistinctValues(TWGStringArray values) {
		setQueryDistinctValues(false);
		replaceDistinctValues(values);
	}

    public void setInitialDistinctValues(TWGString dv) {
    	super.setInitialDistinctValues(dv);
	}

	public void setInitialDistinctValues(TWGStringArray dv) {
		super.setInitialDistinctValues(dv);
	}

    /**
     * Implement toString to allow an easy to read dump of the contents
     * of the instance.
     *
     * @return String representation of the instance
     *
     */
    public String toString() {
        // Only the real values are dumped; display values are not included.
        String out = null;
        out = super.toString()
            + "\n"
            + "\tDistinct Values:  " + "\n"
            + columnValues.toString();

        return out;
    }
}

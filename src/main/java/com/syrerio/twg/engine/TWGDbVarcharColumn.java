package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LocalizedStringSortSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;

/**
 *
 * This class represents a VARCHAR column in a database.
 *
 * @see TWGDbColumn
 */
public class TWGDbVarcharColumn extends TWGDbColumn 
{
    protected TWGStringArray columnValues = new TWGStringArray();
    protected TWGStringArray columnDisplayValues = new TWGStringArray();
    protected StringValueSet columnDistinctValues = null;
    /**
     * Special string to be used in the values set to represent the Null value.
     * Since null is actually a valid string there is no reliable value we can use
     * that will not occur as real data in the system, so we will use this unprintable
     * character to signify the string NULL. NULL in a Varchar may happen on the condition
     * that all the values in the Varchar column are NULL, which is possible when the DBMS 
     * is not explicity NOT NULL when creating the table. It basically gives you
     * an extra state you can have for your column.
     */
    public static final String NULL="\uFFFF";
    static final long serialVersionUID = -9050710323132302961L;
    
    /**
     * Default constructor.
     * @param   colName     the name of the column.
     * @param   colToken    the name of the column token.
     * @param   size        the byte size of the column type.
     */
    public TWGDbVarcharColumn(String colName, String colToken, int size)
    {
        super(colName, colToken, Types.VARCHAR, size, TWGDbVarcharColumn.NULL);
    }
    /**
     * Copy constructor.
     * @param   copyCol the TWGDbVarcharColumn to copy.
     */
    public TWGDbVarcharColumn(TWGDbVarcharColumn copyCol)
    {
        super(copyCol);
        // The arrays are rebuilt from their values so the copy does not share the source's array
        // objects.
        if (copyCol.columnValues != null)
          this.columnValues = new TWGStringArray(copyCol.columnValues.getValue());
        if (copyCol.columnDisplayValues != null)
          this.columnDisplayValues = new TWGStringArray(copyCol.columnDisplayValues.getValue());
    }
    /**
     * Create a column object suitable for use as a filter column.
     * @param loc the locale.
     * @param table the containing table.
     * @return a suitable TWGDbColumn filter.
     */
    protected TWGDbColumn createFilterColumn(Locale loc, TWGDatabaseTable table)
    {
        TWGDbVarcharColumn col = new TWGDbVarcharColumn(this);
        col.setDisplayName(loc, table);
        return col;
    }
    /**
     * Set the column default value.
     * @param   defaultValue    the default column value.
     */
    public void setDefaultValue(String defaultValue)
    {
        super.setDefaultValue(defaultValue);
    }
    /**
     * Set the mapped column attribute.
     * If the column is mapped to a parent table, a list of display values
     * are retrieved from the parent table.
     * @param   mapped  mapped column attribute flag.
     */
    public void setMappedColumn(boolean mapped)
    {
        super.setMappedColumn(mapped);
    }
    /**
     * This method is used to sort values for the column.  If the column is mapped to a 
     * parent table then the values are sorted based on the post-mapped list. The
     * pre-mapped values list is then sorted identically.  This routine should
     * normally only be called for a parent column attached to a child table.
     * @param loc Locale to use when sorting.
     */
    public void sortValues(Locale loc)
    {
    	// Unmapped columns are left as they are, so only mapped columns get their pairs reordered.
    	if (isMappedColumn())
    	{
	    	Collator coll = Collator.getInstance(loc);
	    	String []displayValues = columnDisplayValues.getValue();
	    	String []realValues = columnValues.getValue();
	    	// Display values are sorted by the locale's collator, with each real value carried
	    	// along so both arrays stay paired by index.
	    	LocalizedStringSortSet localSortValues = new LocalizedStringSortSet(displayValues, 0, 
	    			(Object [])realValues, 0, realValues.length, coll);
	    	String []tempDisplayValues = localSortValues.GetValues();
	    	// Construct the new parent values array with values corresponding to the new display values array.
	    	String []tempRealValues = new String[localSortValues.Length()]; 	
	    	// Assumes the sort set keeps one entry per real value; if it dropped duplicate display
	    	// values, Length() would be smaller and this loop would overrun.
	    	for (int i=0;i<realValues.length;i++)
	    	{
	            tempRealValues[i] = (String)localSortValues.GetObject(i);
	    	}
	    	columnDisplayValues = new TWGStringArray(tempDisplayValues);
	    	columnValues = new TWGStringArray(tempRealValues);
    	}
    }
    /**
     * Retrieve the distinct column values.
     * @return an array of distinct column values.
     */
    public String[] getValues()
    {
    	// A cached distinct set, when present, takes priority for both real and display values.
    	refreshDistinctIfNeeded();
    	if (columnDistinctValues != null)
    		return columnDistinctValues.GetValues();
        return columnValues.getValue();
    }
    /**
     * Retrieve the distinct column display values, which may differ
     * from the actual values if the column is mapped to a parent table.
     * @return an array of distinct column display values.
     */
    public String[] getDisplayValues()
    {
    	refreshDistinctIfNeeded();
    	if (columnDistinctValues != null)
    		return columnDistinctValues.GetValues();
        if (isMappedColumn())
            return columnDisplayValues.getValue();
        else
            return columnValues.getValue();
    }
    /**
     * Get the distinct column values.
     * @param loc the locale.
     * @param table the containing table.
     */
    protected Serializable getDistinctValues(Locale loc, TWGDatabaseTable table)
    {
    	TWGRas.entry(2L, "TWGDbVarcharColumn.getDistinctValues");
        
        // Mapped columns return both arrays in a Vector, real values first, which
        // setDistinctValues unpacks in that order.
        if(isMappedColumn()) {
            String []displayValues = table.getDisplayValues(getTokenColumnName(), columnValues.getValue(),
                    loc);
            columnDisplayValues = new TWGStringArray(displayValues);
            // done to sort the parent values for all post-mapped columns.
            sortValues(loc); 
            Vector vec = new Vector(2);
            vec.addElement(columnValues);
            vec.addElement(columnDisplayValues);
            TWGRas.exit(2L, "TWGDbVarcharColumn.getDistinctValues ");
            return vec;
        }
        else {
	        // sortValues does nothing for unmapped columns, so the values go out in their stored
	        // order.
	        sortValues(loc);
	    	TWGRas.exit(2L, "TWGDbVarcharColumn.getDistinctValues ");
	        return columnValues;
        }
    }
    /**
     * Set the distinct column values.
     * @param   vals   an Object containing the array of distinct column values and
     * possibly an array of local display values.
     */
    protected void setDistinctValues(Object vals)
    {
        // Accepts either shape produced by getDistinctValues; any other type is ignored.
        if (vals instanceof TWGStringArray)
            replaceDistinctValues((TWGStringArray)vals);
        else if (vals instanceof Vector)
        {
            Vector vec = (Vector) vals;
            columnValues = (TWGStringArray)vec.elementAt(0);
            columnDisplayValues = (TWGStringArray)vec.elementAt(1);
        }
    }
    /**
     * This method replaces the set of distinct column values with the supplied values.
     * The set of values is determined by a server query, passed in this object. The
     * query may be modified by the current set of filters.
     * @param rs the ResultSet used to retrieve values.
     */
    protected void replaceDistinctValues(ResultSet rs) throws TWGDbException
    {
    	StringValueSet newValues = new StringValueSet();
        try
        {
            while (rs.next())
	        {
	            String value = rs.getString(1);
	            // Database nulls are dropped; trailing spaces are trimmed so padded values match.
	            if (!rs.wasNull() && value != null)
	            {
	            	newValues.unsortedInsertValue(TWGDatabase.trimEndSpaces(value));
	            }
	        }
        }
        catch(SQLException e)
        {
        	String err="TWGDbVarcharColumn.replaceDistinctValues: SQL error reading result set";
        	TWGRas.error(2L, err, e);
            throw new TWGDbSQLException(err, e);
        }
    	// Get any initial values and add them to the column values.
    	DataValue initialDistinctValues = getInitialDistinctValues();
    	if (initialDistinctValues != null)
    	{
    		// Type 0 is a single TWGString and type 1 a TWGStringArray; other types are logged and
    		// skipped.
    		switch (initialDistinctValues.getDataValueType())
    		{
    		case 0: // single string
                newValues.unsortedInsertValue(((TWGString)initialDistinctValues).getValue());
    			break;
    		case 1: // string array
	            String[] values = ((TWGStringArray)initialDistinctValues).getValue();
	            newValues.InsertArray(values, 0, values.length);
	    		break;
    		default:
            	TWGRas.debug(2L, "TWGDbVarcharColumn - unsupported data value type");
    		}
    	}
    	// The NULL marker may come in through the initial values, so it is stripped before
    	// sorting.
    	newValues.RemoveValue(NULL);
    	newValues.sortValues();
    	// Note: For a parent column of a child table, we need to get the list of post-mapped values
    	// and build the local display values list to correspond to these values.
		// Set the columnValues and columnDisplayValues with the distinct values for the read-only column.
		synchronized(columnValues)
		{
			// If we have a read-only column, then columnDisplayValues are a duplicate of columnValues.
	    	columnValues = new TWGStringArray(newValues.GetValues());
	    	columnDisplayValues = new TWGStringArray(newValues.GetValues());
		}
		newValues = null;
   }
    /**
     * This method replaces the array of distinct column values with the supplied values.
     */
    protected synchronized void replaceDistinctValues(TWGStringArray newValues)
    {
        // Only the real values are replaced; the display values keep their previous contents.
        columnValues = new TWGStringArray(newValues.getValue());
        return;
    }
    /**
     * This method inserts the supplied value into the set of distinct column values.
     * @param value the distinct column value to insert.
     */
    protected void insertDistinctValue(Object value) throws TWGDbException
    {
        // Non-String values are ignored silently; the value is appended without any duplicate
        // check.
        if (value != null && value instanceof String) 
            columnValues.appendValue((String)value);
    }    
    /**
     * Set the array of distinct column values.
     * @param values the array of distinct column values.
     */
    public void setDistinctValues(TWGStringArray values)
    {
    	// Marks the values as explicitly supplied so they are not fetched by query.
    	setQueryDistinctValues(false);
        replaceDistinctValues(values);
    }
	/**
	 * Initialize distinct values for the column.
	 * @param dv a TWGString containing the values array, with one value.
	 */
	public void setInitialDistinctValues(TWGString dv)
	{
		super.setInitialDistinctValues(dv);
	}
	/**
	 * Initialize distinct values for the column.
	 * @param dv a TWGStringArray containing the values array.
	 */
	public void setInitialDistinctValues(TWGStringArray dv)
	{
		super.setInitialDistinctValues(dv);
	}
	
    /**
     * Get the column as a string.
     * @return the column as a string.
     */
    public String toString()
    {
        String out = null;
        
        out = super.toString() + "\n\tDistinct Values: " + " \n" + columnValues.toString();

        return out;
    }
}

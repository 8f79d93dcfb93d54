package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LocalizedStringSortSet;
import com.syrerio.twg.libs.LongSortSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.IpAddrUtil;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;

  /**
  * TCPIP address columns
  *
  * Data Values unique to TCPIP In this implementation, tcpip addresses are
  * sorted so that values that can be converted to integers are sorted as integer
  * values before text values. Changes to distinct values are done synchronously
  * to avoid corrupting values while they are being updated.
  *
  */
public class TWGDbTCPIPColumn extends TWGDbCharColumn implements Serializable {
   
    /** Version identifier for serialization */
    static final long serialVersionUID = 1223545458398098221L;

    // ======================================================
    // variable declaration
    private TWGStringArray TCPIPDistinctValues = new TWGStringArray();

    private TWGStringArray TCPIPDisplayValues = new TWGStringArray();

    private int setlen = 0;

    private String[] TCPIPValues = null;

    // ======================================================
    // constructors
    public TWGDbTCPIPColumn(String realName, String tokenName, int colLength) {
        super(realName, tokenName, colLength);
        // Filter processing is turned on so filtering goes through getMatchingMoids and compareTo
        // in this class.
        setFilterProcessing(true);
    }

    public TWGDbTCPIPColumn(TWGDbTCPIPColumn copyCol) {
        super(copyCol);

        if (copyCol.TCPIPDistinctValues != null)
            this.TCPIPDistinctValues = new TWGStringArray(
                copyCol.TCPIPDistinctValues.getValue());

        if (copyCol.TCPIPDisplayValues != null)
            this.TCPIPDisplayValues = new TWGStringArray(
                copyCol.TCPIPDisplayValues.getValue());
        setFilterProcessing(true);
    }

    // ======================================================
    // inherited methods

    protected TWGDbColumn createFilterColumn(Locale loc, TWGDatabaseTable table) {
        TWGDbTCPIPColumn col = new TWGDbTCPIPColumn(this);
        col.setDisplayName(loc, table);

        return col;
    }

    // If the column has mapped values, we need to return a vector of
    // TWGStringArrays
    protected Serializable getDistinctValues(Locale loc, TWGDatabaseTable table) {
        if (isMappedColumn()) {
            // For mapped columns, the display values are looked up again on every call and then
            // sorted together with the distinct values.
            String[] displayValues = table.getDisplayValues(getTokenColumnName(),
                    TCPIPDistinctValues.getValue(), loc);
            TCPIPDisplayValues = new TWGStringArray(displayValues);
            sortValues(loc);

            // A mapped column returns a pair of distinct and display arrays; setDistinctValues
            // expects the same order.
            Vector vec = new Vector(2);

            vec.addElement(TCPIPDistinctValues);
            vec.addElement(TCPIPDisplayValues);
            TWGRas.exit(2, "TWGDbTCPIPColumn.getDistinctValues ");
            return vec;
        }
        sortValues(loc);

        return TCPIPDistinctValues;
    }

    protected void setDistinctValues(Object vals) {
        if (vals instanceof TWGStringArray) // non-mapped column
            replaceDistinctValues((TWGStringArray) vals);
        else if (vals instanceof Vector) { // mapped column

            Vector vec = (Vector) vals;
            TCPIPDistinctValues = (TWGStringArray) vec.elementAt(0);
            TCPIPDisplayValues = (TWGStringArray) vec.elementAt(1);
        }
    }

    protected void replaceDistinctValues(ResultSet rs) throws TWGDbException {
        TWGRas.entry(2, "TWGDbTCPIPColumn.replaceDistinctValues ");

        // Create a temporary non-synchronized dynamic array to hold distinct
        // values.
        StringValueSet newValues = new StringValueSet();

        try {
            String addr;
            String trimmed;

            // Load the distinct values from the query results into the
            // temporary string set.
            // Trim the values going in
            while (rs.next()) {
                addr = rs.getString(1);
                TWGRas.debug(2, "String value \"" + addr + "\"");
                if (!rs.wasNull() && (addr != null)) {
                    trimmed = addr.trim();
                    TWGRas.debug(2, "trimmed String value \"" + trimmed + "\"");
                    newValues.unsortedInsertValue(trimmed);
                }
            }
        }catch (SQLException e) {
            String err = "TWGDbTCPIPColumn.replaceDistinctValues: "
                    + "SQL error reading result set";
            TWGRas.error(2, err, e);
            throw new TWGDbSQLException(err, e);
        }

        // Look for hard-coded distinct values to add.
        DataValue initialDistinctValues = this.getInitialDistinctValues();

        if (initialDistinctValues != null) {
            TWGRas.debug(2, "we have some initial distinct values to add");

            // Type 0 is a single TWGString and type 1 is a TWGStringArray; any other type is
            // ignored.
            switch (initialDistinctValues.getDataValueType()) {
                case 0: {
                    newValues.unsortedInsertValue(((TWGString) initialDistinctValues)
                        .getValue());

                    break;
                }

                case 1: {
                    String[] values = ((TWGStringArray) initialDistinctValues).getValue();
                    newValues.InsertArray(values, 0, values.length);
                    break;
                }

                default: {
                    break;
                }
            }
        }

        // Remove the out of range value.
        newValues.RemoveValue("\uFFFF");

        // sort
        newValues.sortValues();

        // Replace the permanent distinct values structure with the contents
        // of the temporary structure. Use the sync block to be sure
        // that the replacement is atomic.

        synchronized (this.TCPIPDistinctValues) {
            // The display values start out identical to the distinct values; mapping replaces them
            // in getDistinctValues.
            this.TCPIPDistinctValues = new TWGStringArray(newValues.GetValues());
            this.TCPIPDisplayValues = new TWGStringArray(newValues.GetValues());
        }

        // Clean up.
        newValues = null;
        TWGRas.exit(2, "TWGDbTCPIPColumn.replaceDistinctValues ");
    }

    protected synchronized void replaceDistinctValues(TWGStringArray newValues) {
        // Replace the permanent distinct values structure with the contents
        // of the temporary structure. Use the sync block to be sure
        // that the replacement is atomic.
        synchronized (this.TCPIPDistinctValues) {
            TCPIPDistinctValues = new TWGStringArray(newValues.getValue());
            TCPIPDisplayValues = new TWGStringArray(newValues.getValue());
        }
    }

    /**
     * ================================================== method: sortValues(Locale
     * loc) Purpose: sorts the values in first by integer then by non-integer
     * values The numeric values are listed only once in numerical order, then the
     * non-numeric values are appended to the list, sorted in alphabetical order
     *
     */
    public void sortValues(Locale loc) {
        TWGRas.entry(2, "TWGDbTCPIPColumn.sortValues( " + loc.toString());

        if (isMappedColumn()) {
            TWGRas.debug(2, "mapped");

            // part of display array to sort that are not IP strings
            TWGStringArray nonIPDisplayValues = new TWGStringArray();
            // part of distinct array to sort that are not IP strings
            TWGStringArray nonIPDistinctValues = new TWGStringArray();
            // part of distinct array that are IP strings
            TWGStringArray TCPIPStringValues = new TWGStringArray();
            // IP sets in long format (integer value IPs)
            LongValueSet ipValues = new LongValueSet();

            // separate arrays into IP and non IP arrays. This allows for non IP
            // values to be sorted alphanumerically as well as
            // the IP values to be sorted numerically rather than alphanumerically

            getTCPIPArrayFrom(nonIPDisplayValues, nonIPDistinctValues, ipValues);

            // convert long ips into strings
            TCPIPStringValues = getTCPIPStringValueSetFrom(ipValues.GetValues());

            // Sort the distinct values alphabetically according to the
            // locale collator.
            Collator coll = Collator.getInstance(loc);

            String[] displayValues = nonIPDisplayValues.getValue();
            String[] realValues = nonIPDistinctValues.getValue();

            // Non-IP display values are sorted by the locale collator, carrying each real value
            // along as an object so the pairs stay together.
            LocalizedStringSortSet localSortValues = new LocalizedStringSortSet(
                    displayValues, 0, (Object[]) realValues, 0,
                    realValues.length, coll);
            String[] tempDisplayValues = localSortValues.GetValues();

            String[] tempRealValues = new String[localSortValues.Length()];

            for (int i = 0; i < realValues.length; i++)
                tempRealValues[i] = (String) localSortValues.GetObject(i);

            // The lock is taken on the current array object, but the field is reassigned inside
            // the block, so later callers lock on the new object.
            synchronized (TCPIPDistinctValues) {
                // The result is all IPs in numeric order, followed by the non-IP values in
                // collated order, for both the distinct and the display arrays.
                TCPIPDistinctValues = new TWGStringArray(TCPIPStringValues.getValue());

                for (int i = 0; i < tempRealValues.length; i++) {
                    TCPIPDistinctValues.appendValue(tempRealValues[i]);
                }
                TCPIPDisplayValues = new TWGStringArray(TCPIPStringValues.getValue());

                for (int i = 0; i < tempDisplayValues.length; i++)
                    TCPIPDisplayValues.appendValue(tempDisplayValues[i]);

                nonIPDisplayValues = null;
                nonIPDistinctValues = null;
                TCPIPStringValues = null;
                ipValues = null;
            }
        }else {
            TWGRas.debug(2, "not mapped");

            // part of display array to sort that are not IP strings
            TWGStringArray nonIPDisplayValues = new TWGStringArray();
            // part of distinct array to sort that are not IP strings
            TWGStringArray nonIPDistinctValues = new TWGStringArray();
            // part of distinct array that are IP strings
            TWGStringArray TCPIPStringValues = new TWGStringArray();
            // IP sets in long format (integer value IPs)
            LongValueSet ipValues = new LongValueSet();

            // separate arrays into IP and non IP arrays. This allows for non IP
            // values to be sorted alphanumerically as well as
            // the IP values to be sorted numerically rather than alphanumerically
            getTCPIPArrayFrom(nonIPDisplayValues, nonIPDistinctValues, ipValues);

            // convert long ips into strings
            TCPIPStringValues = getTCPIPStringValueSetFrom(ipValues.GetValues());

            synchronized (TCPIPDistinctValues) {
                // When the column is not mapped, no display array is rebuilt, and non-IP values
                // keep their original order.
                TCPIPDistinctValues = TCPIPStringValues;

                for (int i = 0; i < nonIPDistinctValues.getLength(); i++)
                    TCPIPDistinctValues
                    .appendValue(nonIPDistinctValues.getValueAt(i));

                nonIPDisplayValues = null;
                nonIPDistinctValues = null;
                TCPIPStringValues = null;
                ipValues = null;
            }
        }

        TWGRas.exit(2, "TWGDbTCPIPColumn.sortValues");
    }

    public String[] getValues() {
        TWGRas.entry(2, "Ras-TWGDbTCPIPColumn.getValues");
        System.out.println("out-TWGDbTCPIPColumn.getValues");
        this.refreshDistinctIfNeeded();

        // When TCPIPValues is not null, it takes precedence over the distinct and display arrays.
        if (TCPIPValues != null)
            return TCPIPValues;
        return TCPIPDistinctValues.getValue();
    }

    public String[] getDisplayValues() {
        this.refreshDistinctIfNeeded();

        if (TCPIPValues != null)
            return TCPIPValues;

        if (isMappedColumn())
            return TCPIPDisplayValues.getValue();
        return TCPIPDistinctValues.getValue();
    }

    /**
     * ================================================== method:
     * insertDistinctValue(Object value) Purpose: Methods for adding and replacing
     * distinct values
     *
     */
    protected void insertDistinctValue(Object value) {
        // Values that are not Strings are ignored, and the appended value is not sorted into
        // place.
        if ((value == null) || !(value instanceof String))
            return;
        TCPIPDistinctValues.appendValue((String) value);
        TCPIPDisplayValues.appendValue((String) value);
    }

    public void setDistinctValues(TWGStringArray values) {
        // Distinct values that are set explicitly turn off querying of distinct values.
        setQueryDistinctValues(false);
        this.replaceDistinctValues(values);
    }

    public void setInitialDistinctValues(TWGInteger dv) {
        // Integer initial values are stored as IP address strings so they sort and compare like
        // the values read from the database.
        String ipAddr = IpAddrUtil.ipAddrToString(dv.getValue());
        super.setInitialDistinctValues(new TWGString(ipAddr));
    }

    public void setInitialDistinctValues(TWGIntegerArray dv) {
        TWGStringArray ipStrings = new TWGStringArray();

        for (int i = 0; i < dv.getLength(); i++) {
            String ipAddr = IpAddrUtil.ipAddrToString(dv.getValueAt(i));
            ipStrings.appendValue(ipAddr);
        }

        super.setInitialDistinctValues(ipStrings);
    }

    /**
     * ================================================== method:
     * getTCPIPArrayFrom(TWGStringArray nonIPDisplayValues, TWGStringArray
     * nonIPDistinctValues, LongValueSet ipValues) Purpose: Separates IP addresses
     * from non-IP addresses
     *
     */
    private void getTCPIPArrayFrom(TWGStringArray nonIPDisplayValues,
                                   TWGStringArray nonIPDistinctValues, LongValueSet ipValues) {
        // This parallel index assumes the distinct and display arrays have the same length and
        // order; both sort branches keep them aligned.
        for (int i = 0; i < TCPIPDistinctValues.getLength(); i++) {
            try {
                // An address that fails to parse throws NumberFormatException, and that exception
                // is the only thing that routes a value to the non-IP lists.
                ipValues.InsertValue(IpAddrUtil
                    .getIpAddrAsLong(TCPIPDistinctValues.getValueAt(i)));
            }catch (NumberFormatException ex) {
                // not an IP
                nonIPDisplayValues
                .appendValue(TCPIPDisplayValues.getValueAt(i));
                nonIPDistinctValues.appendValue(TCPIPDistinctValues
                    .getValueAt(i));
            }
        }
    }

    /**
     * ================================================== method:
     * getTCPIPStringValueSetFrom(long [] TCPIPIntValues) Purpose: Converts
     * integer values to strings
     *
     */
    private TWGStringArray getTCPIPStringValueSetFrom(long[] TCPIPIntValues) {
        TWGStringArray IPValues = new TWGStringArray();

        for (int i = 0; i < TCPIPIntValues.length; i++) {
            IPValues.appendValue(IpAddrUtil.ipAddrToString(TCPIPIntValues[i]));
        }

        return IPValues;
    }

    public IntValueSet getMatchingMoids(TWGFilterConstraint filterConstraint,
                                          TWGDbConnection conn, IntValueSet moids)
    {
        IntValueSet results = new IntValueSet();
        // Not setup to handle recursive filter constraints for this
        // column type
        if( filterConstraint.isParent() ) return results;


        // Get the IPs into a sorted array and find all those that match

        // Need to go to the database
        String dbTableName = filterConstraint.getTableName();

        // Get all the IP addresses from the table being queried
        LongSortSet ipSortSet = new LongSortSet();
        StringSortSet nonipSortSet = new StringSortSet();

        // Get all the IPs from the database for the corresponding ids.
        // Note: Some of these may be non-IP address values
        getIPValuesFromDatabase( conn, dbTableName, ipSortSet, nonipSortSet, moids );

        // Figure out which ones qualify and create a list of MOIDs
        results = findMatchingMoids( filterConstraint, ipSortSet, nonipSortSet ); 

        return results;
    }

    public boolean compareTo(DataValue dv, TWGDbColumnFilter colFilter)
    {
        boolean result = false;   // number of value sets has to be 1
        String filterOperator = colFilter.getOperator().trim();
        Vector tempValues = colFilter.getValuesAsObject(); // Each filter value is in the vector..

        // Value read from database may be an IP or a non-IP value
        if( dv.getDataValueType() == 0 && tempValues.size()==1)
        {
            String ipString = dv.toString().trim();

            // Filter value may be an IP address or a quoted non-IP value
            String tempValue = (String) tempValues.elementAt(0);  
            // Single quotes are turned into spaces and then trimmed, so 'abc' becomes abc before
            // it is compared.
            tempValue    = tempValue.replace('\'', ' ');
            tempValue    = tempValue.trim();

            try
            {
                long ipAddress = IpAddrUtil.getIpAddrAsLong( ipString );
                try
                {
                    // The filter value is IP string, check both values as long
                    long value = IpAddrUtil.getIpAddrAsLong( tempValue );
                    result = meetsCondition( ipAddress, value, filterOperator );
                }catch(NumberFormatException ex)
                {
                    // The filter value might not be a valid IP string, check both 
                    // as string values
                    result = meetsCondition( ipString, tempValue, filterOperator );
                } 
            }catch(NumberFormatException ex)
            {
                // The database value is not valid IP string, check both as string values
                result = meetsCondition( ipString, tempValue, filterOperator );
            }
        }

        return result;
    }

    private void getIPValuesFromDatabase(TWGDbConnection conn, String dbTableName, 
            LongSortSet ipSortSet, StringSortSet nonipSortSet, IntValueSet moids )
    {
        ResultSet rs = null;
        Statement stmt = null;
        try
        {
            TWGDatabaseTable dbTable = TWGDatabaseTable.getTable(dbTableName);
            String moidColumnName = dbTable.getRealColumnName( "MANAGED_OBJ_ID" );
            String sql = "SELECT " + moidColumnName + ", " + getRealColumnName() + " FROM " + dbTableName;

            // if there are moids to filter from then add it to query and re try
            String origSql = new String( sql );
            // The MOID IN clause is built only for 1 to 9 MOIDs; larger or empty sets query the
            // whole table.
            if( moids != null && (moids.Length() > 0) &&  (moids.Length()  < 10) ) // only for small moid sets
            {
                // Form a statement for the MOIDs in moids set 
                try {
                    sql = sql + " WHERE " + dbTableName + "." + moidColumnName + " IN ( ";
                    for( int i = 0; i < moids.Length(); i++ )
                    {
                        // The MOIDs are ints formatted by Integer.toString, so only digits go into
                        // this SQL text.
                        sql = sql + Integer.toString( moids.GetValue(i) );
                        if( i < (moids.Length() - 1) )
                        {
                            sql = sql + " , ";
                        }
                    }
                    sql = sql + " )";
                }catch(NullPointerException ex)
                {
                    // Something wrong on the moids list, probably not built correctly?
                    // Just use the original query
                    TWGRas.error(2, "Null pointer when building where clause",ex);
                    // If the clause cannot be built, the unfiltered query is used instead.
                    sql = origSql;
                }
            }

            TWGRas.debug(2,"SQL : " + sql);
            stmt = conn.createStatement();
            rs = stmt.executeQuery( sql );

            while (rs.next())
            {
                int moid = rs.getInt(1);

                // Check if NULL
                String tcpip = rs.getString(2);
                // Trimming happens before wasNull is checked, so a SQL NULL and a Java null are
                // both skipped below.
                if( tcpip != null )
                {
                    tcpip = tcpip.trim();
                }

                if (!rs.wasNull() && (tcpip != null) ) 
                {
                    try
                    {
                        long ipAddress = IpAddrUtil.getIpAddrAsLong( tcpip );                         
                        // Rows are inserted unsorted, and both sets are sorted once after the
                        // loop; Find and ordered scans rely on that sort.
                        ipSortSet.unsortedInsertValue( ipAddress, new TWGInteger(moid) );
                    }catch(NumberFormatException ex)
                    {
                        // String is not a valid IP address
                        nonipSortSet.unsortedInsertValue( tcpip, new TWGInteger(moid) );
                    }
                }
            }

            // Sort both 
            ipSortSet.sortValues();
            nonipSortSet.sortValues();
        }catch( TWGDbException ex )
        {
            // No point in continuing along...
            TWGRas.error(2, "Error getting result set for TCPIP columns",ex);
        }catch(SQLException sqlex )
        {
            TWGRas.error(2, "Error getting result set for TCPIP columns",sqlex);
        }finally
        {
            // Now clean up any ResultSet and statement objects
            try 
            {
                // The ResultSet is closed before its Statement.
                if( rs != null ) rs.close();
                if( stmt != null ) stmt.close();
            }catch(SQLException sqlx)
            {
                TWGRas.error(2,"Error cleaning up statement or result set");
            }
        }
    }

   
    private IntValueSet findMatchingMoids( TWGFilterConstraint filterConstraint, 
                                          LongSortSet ipSortSet, StringSortSet nonipSortSet )
    {
        IntValueSet results = new IntValueSet();
        TWGDbColumnFilter columnFilter = filterConstraint.getColumnFilter();
        
        // Figure out which ones qualify and create a list of MOIDs
        String filterOperator = columnFilter.getOperator().trim();

        Vector tempValues = columnFilter.getValuesAsObject(); // Each value set has a filter value in each vector.. 
        // One filter operator and (1) filter values only per set

        // a. Check if value is convertible to IP address - 2 cases
        //     a.1 If not, need to scan all the ips looking for it anyway.
        //     a.2 If is, check other IP addresses 

        if( tempValues.size() == 1 )
        {
            // Each filter value is in the vector...
            String tempValue = (String) tempValues.elementAt(0);  

            // remove quotes
            tempValue    = tempValue.replace('\'', ' ');
            tempValue    = tempValue.trim();

            try
            {
                
                long value = IpAddrUtil.getIpAddrAsLong(tempValue);

                // Filter value is a valid IP address. Need to compare to all the others
                for( int i = 0; i < ipSortSet.Length(); i++ )
                {
                    try {
                        if( meetsCondition(ipSortSet.GetValue(i), value, filterOperator) )
                        {
                            TWGInteger moid = (TWGInteger) ipSortSet.GetObject(i);
                            results.InsertValue(moid.getValue());
                        }
                    }catch(ArrayIndexOutOfBoundsException ex)
                    {
                        // Array is inconsistent, skip this entry
                    }				
                }
            }catch( NumberFormatException ex )
            {
                // String is not a valid IP address. Check if the operator
                // is "<" or "<=". If it is then all the IPs qualify.
                if( filterOperator.equalsIgnoreCase("<") || 
                    filterOperator.equalsIgnoreCase("<=") )
                {
                    Object[] allIPMoids = ipSortSet.GetObjects();

                    for( int i = 0; i < allIPMoids.length; i++ )
                    {
                        results.InsertValue( ((TWGInteger)allIPMoids[i]).getValue() );
                    }
                }

                // Cannot convert to an IP - compare to strings. 
                for( int i = 0; i < nonipSortSet.Length(); i++ )
                {
                    if( meetsCondition(nonipSortSet.GetValue(i), tempValue, filterOperator) )
                    {
                        TWGInteger moid = (TWGInteger) nonipSortSet.GetObject(i);
                        results.InsertValue(moid.getValue());
                    }
                }
            }
        }else if( tempValues.size() > 1 )
        {
            IntValueSet matches = new IntValueSet();
			// map non-standard operators to standard ones for use below.
			String standardOperator = filterOperator;
			// "=" with a list acts as In, and "!=" or "^=" act as Not In; any other operator falls
			// to the error branch and returns an empty set.
			if( filterOperator.equals("=") )
				standardOperator = "In";
			else if( filterOperator.equals("!=") || filterOperator.equals("^=") )
				standardOperator = "Not In";

            // Multiple values go to the ID only.. means equals in between the lists
            for( int i = 0; i < tempValues.size(); i++ )
            { 
                // Each filter value is in the vector..
                String tempValue = (String) tempValues.elementAt(i);  
                
                // remove quotes
                tempValue    = tempValue.replace('\'', ' ');
                tempValue    = tempValue.trim();

                // First look in the IP list
                try
                {
                    long value = IpAddrUtil.getIpAddrAsLong(tempValue);

                    // Filter value is a valid IP address. Look it up in the IP list
                    Object[] found = ipSortSet.FindAll( value );
					for( int k = 0; k < found.length; k++ )
						matches.InsertValue(((TWGInteger) found[k]).getValue());
                }catch(NumberFormatException ex )
                {
                    // Cannot convert to an IP - compare to strings. 
                    // Note that filter may be a number value read as a string?
                    Object[] found = nonipSortSet.FindAll( tempValue );
					for( int k = 0; k < found.length; k++ )
						matches.InsertValue(((TWGInteger) found[k]).getValue());
				}
			}
			// With the matches, we now need to take all objects in the sort set and
			// either intersect (if standard operator) the match set or exclude the match set
			// to get the list of objects that qualify.
			if( standardOperator.equalsIgnoreCase("In") )
			{
				results = new IntValueSet(matches);
			}else if( standardOperator.equalsIgnoreCase("Not In") )
			{
				// All MOIDs from both the IP and the non-IP sets are gathered and sorted before
				// they are combined with the matches.
				IntValueSet allMoids = new IntValueSet();
				Object[] moidList = ipSortSet.GetObjects();	
				for( int i = 0; i < moidList.length; i++ )
					allMoids.unsortedInsertValue(((TWGInteger) moidList[i]).getValue());

				moidList = nonipSortSet.GetObjects();	
				for( int i = 0; i < moidList.length; i++ )
					allMoids.unsortedInsertValue(((TWGInteger) moidList[i]).getValue());

				allMoids.sortValues();
				// Not In keeps every MOID that is not in the matched set.
				results = IntValueSet.Difference(allMoids, matches);
				allMoids = null;
				moidList = null;
			}else
			{
				// Not sure what operator it is
				TWGRas.error(2,"The filter operator is unknown " + filterOperator );
			}
			matches = null;
		}else
			TWGRas.error(2,"Unexpected number of filter values"); // Can't handle this right now

		return results;
	}

	private boolean meetsCondition( long value1, long value2, String filterOperator )
	{
		boolean result = false;

		if( filterOperator.equalsIgnoreCase("<") )
		{
			if( value1 < value2 )
				result = true;
		}else if( filterOperator.equalsIgnoreCase("<=") )
		{
			if( value1 <= value2 )
				result = true;
		}else if( filterOperator.equalsIgnoreCase(">") )
		{
			if( value1 > value2 )
				result = true;
		}else if( filterOperator.equalsIgnoreCase(">=") )
		{
			if( value1 >= value2 )
				result = true;
		}else if( filterOperator.equalsIgnoreCase("=") )
		{
			if( value1 == value2 )
				result = true;
		}else if( filterOperator.equalsIgnoreCase("^=")  || filterOperator.equalsIgnoreCase("!=") )
		{
			if( value1 != value2 )
				result = true;
		}
		return result;
    }

    private boolean meetsCondition( String value1, String value2, String filterOperator )
    {
        boolean result = false;

        if( filterOperator.equalsIgnoreCase("<") )
        {
            if( value1.compareTo(value2) < 0 )
                result = true;
        }else if( filterOperator.equalsIgnoreCase("<=") )
        {
            if( value1.compareTo(value2) <= 0 )
                result = true;
        }else if( filterOperator.equalsIgnoreCase(">") )
        {
            if( value1.compareTo(value2) > 0 )
                result = true;
        }else if( filterOperator.equalsIgnoreCase(">=") )
        {
            if( value1.compareTo(value2) >= 0 )
                result = true;
        }else if( filterOperator.equalsIgnoreCase("=") )
        {
            if( value1.compareTo(value2) == 0 )
                result = true;
        }else if( filterOperator.equalsIgnoreCase("^=") || filterOperator.equalsIgnoreCase("!=") )
        {
            if( value1.compareTo(value2) != 0 )
                result = true;
        }

        return result;
    }
}

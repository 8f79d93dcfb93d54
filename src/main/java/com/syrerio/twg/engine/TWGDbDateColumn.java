/*
 * Keeps the distinct values of a DATE column as a LongValueSet of millisecond times.
 * Long.MAX_VALUE marks NULL and 0 counts as invalid. Values arrive three ways: read from a JDBC
 * result set and parsed through a shared GMT TWGDbISOTimeParse, installed as a whole set, or
 * inserted one at a time. All three paths drop 0, and the set and single-value paths also drop the
 * NULL marker. getValues lets the base class refresh the values before returning the array.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Locale;
import java.util.TimeZone;

public class TWGDbDateColumn
extends TWGDbColumn
{
    /**
     * The replace methods swap this reference for a new set; only insertDistinctValue adds to the
     * current set in place.
     */
    private LongValueSet columnDistinctValues = new LongValueSet();
    /**
     * The same value the name constructor passes to the base class.
     */
    static final long NULL = Long.MAX_VALUE;
    /**
     * One GMT parser is shared by all instances, so every column turns the same date text into the
     * same millisecond value.
     */
    private static TWGDbISOTimeParse isoparse = new TWGDbISOTimeParse(TimeZone.getTimeZone("GMT"));
    static final long serialVersionUID = 7839635195225687184L;

    public TWGDbDateColumn(String realName, String tokenName)
    {
        super(realName, tokenName,
            java.sql.Types.DATE,
            0, new Long(Long.MAX_VALUE));
    }

    /** 
     * Copy constructor which performs a deep copy of the ValueSet component.
     */
    public TWGDbDateColumn(TWGDbDateColumn copyCol)
    {
        super(copyCol);
        columnDistinctValues = new LongValueSet(copyCol.columnDistinctValues);
    }

    protected TWGDbColumn createFilterColumn(Locale loc,
                                             TWGDatabaseTable table)
    {
        // The copy gives each filter column its own distinct-value set, so changing the filter
        // leaves this column's set untouched; the display name is set on the copy afterwards.
        TWGDbDateColumn col = new TWGDbDateColumn(this);

        col.setDisplayName(loc, table);

        return col;
    }

    /**
     * Initialize the default value to the provided value
     */
    public void setDefaultValue(long defaultValue)
    {
        super.setDefaultValue(new Long(defaultValue));
    } /* void setDefaultValue(long) */

    /**
     * Initialize the default value to the provided value
     */
    public void setDefaultValue(java.sql.Date defaultValue)
    {
        // Stored as the date's yyyy-mm-dd text from java.sql.Date.toString; a null argument throws
        // NullPointerException.
        super.setDefaultValue(defaultValue.toString());
    } /* void setDefaultValue(java.sql.Date) */

    /**
     * Initialize the default value to the provided value.
     */
    public void setDefaultValue(String defaultValue)
    {
        super.setDefaultValue(defaultValue);
    } /* void setDefaultValue(String) */

    protected Serializable getDistinctValues(Locale loc,
                                             TWGDatabaseTable table)
    {
        // Returns the live set, not a copy.
        return columnDistinctValues;
    } /* Serializable getDistinctValues(Locale,TWGDatabaseTable) */

    protected void setDistinctValues(Object vals)
    {
        // Any object that is not a LongValueSet fails with ClassCastException.
        replaceDistinctValues((LongValueSet) vals);
    } /* void setDistinctValues(Object) */

    protected void replaceDistinctValues(ResultSet rs)
        throws TWGDbException
    {
       // Rows are gathered into a new set, and the field is assigned only after the loop and sort,
       // so a failure part way leaves the old values in place.
       LongValueSet newValues = new LongValueSet();
       String temp_date = "";

       try
       {
            java.sql.Date value;
            long dateLong;

            while(rs.next())
            {
                value  = rs.getDate(1);

                if(rs.wasNull() || value == null)
                    continue;

                // parse the date string into a GMT time value
                temp_date = value.toString().trim();

                // The date is reparsed from its text with the GMT parser, so the stored value
                // comes from that text rather than from the Date's own millisecond value.
                dateLong = isoparse.parseUsingYYMMDD(temp_date).getTime();

                if(dateLong == 0)
                    continue;      // Skip invalid values


                // No need to perform sort & unique on each insertion
                newValues.unsortedInsertValue(dateLong);
            } // end of while
       }
       catch(java.sql.SQLException e)
       {
            String err = "TWGDbDateTimeColumn.replaceDistinctValues: SQL error reading result set";
            TWGRas.error(2L, err, e);

            // The failure is logged and rethrown wrapped in TWGDbSQLException, with
            // columnDistinctValues unchanged.
            throw new TWGDbSQLException(err, e);
       }
       catch (ParseException e)
       {
            String err = "ParseException in replaceDistinctValues method of TWGDbDateColumn. Column:" +
                         getRealColumnName();
            TWGRas.error(2L, err, e);

            throw new TWGDbException(err, e);
       }

       // The unsorted inserts above depend on this single sort before the set becomes the column's
       // values.
       newValues.sortValues();
       columnDistinctValues = newValues;
    } /* void replaceDistinctValues(ResultSet) */

    /**
     * Synchronized, unlike the ResultSet variant. The caller's set object itself becomes the
     * column's set, so 0 and the NULL marker are removed from that object.
     */
    protected synchronized void replaceDistinctValues(LongValueSet newValues)
    {
         columnDistinctValues = newValues;

         // we should have already checked these, but just to be safe ...
         columnDistinctValues.RemoveValue((long) 0);
         columnDistinctValues.RemoveValue(Long.MAX_VALUE);
    }

    protected void insertDistinctValue(Object value)
        throws TWGDbException
    {
         long dateLong;

         // A non-Long value throws ClassCastException, and null throws NullPointerException.
         dateLong = ((Long) value).longValue();

         if(dateLong == (long) 0 || dateLong == Long.MAX_VALUE)
             return;    // check for invalid value -- 0

         // SORT INSERT INTO VECT
         columnDistinctValues.InsertValue(dateLong);
   } /* void insertDistinctValue(Object) */


    public long [] getValues()
    {
        // Asks the base class to reload the values when it judges them stale, then returns the
        // set's array.
        refreshDistinctIfNeeded();

        return columnDistinctValues.GetValues();
    } // long [] GetValues();

    public void setDistinctValues(LongValueSet values)
    {
        // Calls setQueryDistinctValues(false) before installing the given set, which then loses 0
        // and Long.MAX_VALUE.
        setQueryDistinctValues(false);

        replaceDistinctValues(values);
    } /* void setDistinctValues */

    public void setInitialDistinctValues(TWGLong dv)
    {
       super.setInitialDistinctValues(dv);
    }

    public void setInitialDistinctValues(TWGLongArray dv)
    {
       super.setInitialDistinctValues(dv);
    }


    public void setInitialDistinctValues(TWGDate dv)
    {
       super.setInitialDistinctValues(dv);
    }


    public String toString()
    {
        String out = null;

        out = super.toString();
        out += "\n\tDistinct Values:  \n";
        out += columnDistinctValues.toString();

        return out;
    } /* String toString() */

} /* class TWGDbDateColumn */

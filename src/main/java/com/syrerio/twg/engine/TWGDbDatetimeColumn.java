package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Locale;
import java.util.TimeZone;

/*****************************************************************************
 * Class TWGDbDatetimeColumn represents a single DATETIME column in the TWGServer WinCom schema.
 *****************************************************************************/

public class TWGDbDatetimeColumn
	extends TWGDbColumn
{
	private LongValueSet columnDistinctValues = new LongValueSet();
	
	/*
	 * We represent the NULL (invalid) value as the maximum long value
	 * 9,223,372,036,854,775,807 (2^63 - 1).
	 * if a null value has been encountered this will be used as a marker.
	 */
	public static final long 		NULL = Long.MAX_VALUE;

static final long serialVersionUID = -5287494178356652860L;

	/**
	 * Shared by all instances; timestamps are read as GMT so values match across server time
	 * zones.
	 */
	private static TWGDbISOTimeParse isoparse = new TWGDbISOTimeParse(TimeZone.getTimeZone("GMT"));
	
		
    /*****************************************************************************
     * TWGDbDatetimeColumn Constructor
     *****************************************************************************/

       public TWGDbDatetimeColumn(String realName, String tokenName)
       {
	    // 101 is passed as the SQL type in place of a java.sql.Types constant.
	    super(
            realName,
            tokenName,
            101,
            0,
            new Long(Long.MAX_VALUE));
       }

    
    /*****************************************************************************
     * TWGDbDatetimeColumn Copy Constructor
     *****************************************************************************/

      public TWGDbDatetimeColumn(TWGDbDatetimeColumn copyCol)
      {
	 super(copyCol);
	 // The distinct set is copied so the copy and the source can change their values
	 // independently.
	 columnDistinctValues = new LongValueSet(copyCol.columnDistinctValues);
      }
      
    /*****************************************************************************
     * createFilterColumn
     *****************************************************************************/

      protected TWGDbColumn createFilterColumn(Locale loc,
					       TWGDatabaseTable table)
      {
	TWGDbDatetimeColumn col = new TWGDbDatetimeColumn(this);
	col.setDisplayName(loc, table);
	return col;
      }

      /**
       * This set the default value to a specified string
       *
       * @param	defaultValue - the value to be set as the default
       */
	public void setDefaultValue(String defaultValue)
	{
		super.setDefaultValue(defaultValue);
	}
	
      /**
       * This set the default value to a specified long value
       *
       * @param	defaultValue - the value to be set as the default
       */
	public void setDefaultValue(long defaultValue)
	{
		super.setDefaultValue(new Long(defaultValue));
	}

      /**
       * This set the default value to a specified Timestamp value
       *
       * @param	defaultValue - the value to be set as the default
       */
	public void setDefaultValue(Timestamp defaultValue)
	{
		super.setDefaultValue(defaultValue.toString());
	}
		
    /*****************************************************************************
     * getDistinctValues
     *****************************************************************************/

    protected Serializable getDistinctValues(Locale loc,
                                             TWGDatabaseTable table)
    {
	return columnDistinctValues;
    }
    
    /*****************************************************************************
     * setDistinctValues
     *****************************************************************************/
    
    protected void setDistinctValues(Object vals)
    {
	replaceDistinctValues((LongValueSet) vals);
    }

    /*****************************************************************************
     * replaceDistinctValues
     *****************************************************************************/

	protected void replaceDistinctValues(ResultSet rs)
		throws TWGDbException
    {	
	LongValueSet newValues = new LongValueSet();
	String tempDatetime = "";

	try 
        {
	    Timestamp value;
	    long      dateLong;
	    
	    while(rs.next())
		{
		    value = rs.getTimestamp(1);
		    
		    if(rs.wasNull() || value == null)
			continue;

                    // parse the timestamp string into a GMT time value
                    tempDatetime = value.toString().trim();
                    // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff, which is parsed as
                    // GMT.
                    dateLong = isoparse.parseUsingYYMMDDHHMMSS(tempDatetime).getTime();
                    
                    // A parsed value of 0 counts as invalid, so the GMT epoch instant is never
                    // kept.
                    if(dateLong == 0)
                        continue;      // Skip invalid values

		    
		    // No need to perform sort & unique on each insertion
		    newValues.unsortedInsertValue(dateLong);
		} // end of while
	} catch(java.sql.SQLException e) 
            {
		String err = "TWGDbDateTimeColumn.replaceDistinctValues: SQL error reading result set";
		TWGRas.error(2L, err, e);
		
		throw new TWGDbSQLException(err, e);
            }
        catch (ParseException e)
            {
            String err = "ParseException in replaceDistinctValues method of TWGDbDatetimeColumn. Column:" +
                getRealColumnName();
            TWGRas.error(2L, err, e);
            
            throw new TWGDbException(err, e);
            }
            
        
        // ***** MERGE ANY INITIAL DISTINCT VALUES INTO THE QUERIED ONES *****

        DataValue initialDistinctValues = getInitialDistinctValues();
        if (initialDistinctValues != null)
        {
           // Type codes are 2 for TWGLong, 3 for TWGLongArray and 12 for TWGDate; any other type
           // is logged and ignored.
           switch (initialDistinctValues.getDataValueType())
           {
              // ****** DataValueLong
              case 2:
              {
                 long initialDistinctValue = ((TWGLong)initialDistinctValues).getValue();
                 // Unlike queried values, initial values are not checked for 0 or the null marker
                 // here.
                 newValues.InsertValue(initialDistinctValue);
                 break;
              }
              
              // ****** DataValueLongArray
              case 3:
              {
                 long[] initialDistinctValueArray = ((TWGLongArray)initialDistinctValues).getValue();
                 newValues.InsertArray(initialDistinctValueArray, 0, initialDistinctValueArray.length);
                 break;

              }

              // ****** DataValueDate
               case 12:
               {
                  long initialDateValue = ((TWGDate)initialDistinctValues).getValue().getTime();
                  newValues.InsertValue(initialDateValue);
                  break;
               }

              // ****** should never get here 
               default:
               {
                  TWGRas.debug(2L, "unsupported data value type");
               }
           } // end switch
        } // end if

        // One sort after all inserts; the set is swapped in only on success, so a failure keeps
        // the old values.
        newValues.sortValues();
	columnDistinctValues = newValues;
    } /* void replaceDistinctValues(ResultSet) */

    /**
     * Takes the given set itself, not a copy, and removes 0 and the null marker from it, so the
     * caller's set is changed too.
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
        
	// Value must be a Long; 0 and the null marker are dropped, as in replaceDistinctValues.
	dateLong = ((Long) value).longValue();

	if(dateLong == 0  || dateLong == Long.MAX_VALUE)
	    return;    // check for invalid value -- 0
	
	// SORT INSERT INTO VECT
        columnDistinctValues.InsertValue(dateLong);
   } /* void insertDistinctValue(Object) */
   

	/**  
	 * method to return the value array of distinct query values,
	 * refreshing them first if needed
	 *
	 * @return long []  - the list of all distinct values
	 */
    public long [] getValues()
    {
        refreshDistinctIfNeeded();
        
        return columnDistinctValues.GetValues();
    } // long [] GetValues();

	/**
	 * set the distinct values for this column
	 * 
	 * @param values   the values
	 */
    public void setDistinctValues(LongValueSet values)
    {
        // Marks the values as supplied by the caller before they are installed.
        setQueryDistinctValues(false);
        replaceDistinctValues(values);  
    } /* void setDistinctValues */

   /**
    * This records any TWGLong data values found in the USQL
    * file.  These values are filled in when the filter
    * values are loaded.
    */
   public void setInitialDistinctValues(TWGLong dv)
   {
      super.setInitialDistinctValues(dv);
   }


   /**
    * This records any TWGLongArray data values found in the USQL
    * file.  These values are filled in when the filter
    * values are loaded.
    */
   public void setInitialDistinctValues(TWGLongArray dv)
   {
      super.setInitialDistinctValues(dv);
   }

	
    /*****************************************************************************
     * toString
     *****************************************************************************/
	
    public String toString()
    {
	String out = null;
	
	out = super.toString();
	out += "\n\tDistinct Values:  \n";
	out += columnDistinctValues.toString();
	
	return out;
    } /* String toString() */

    
    
} /* class TWGDbDatetimeColumn */

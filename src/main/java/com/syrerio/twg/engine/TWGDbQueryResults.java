package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.sql.Types;

/**
 * This class implements the response object from the database when running
 * a query request.  The query result will be either a result set structure
 * (format 1) or a report structure (format 2), as given by the query format.
 *
 * @see TWGDbResultSet
 */
public class TWGDbQueryResults implements Serializable 
{ 
   private static final int HDRLEN_OFF              = 0;
   private static final int QUERY_ID                = 4;
   private static final int QUERY_FORMAT            = 12;
   private static final int NUM_OF_QUERYRESULT      = 14;

   private static final int HDRLEN                  = 18;

   private TWGDbResultSet rs = null;    

   private Vect rrs = null;
   
   private int queryFormat = 1;
   
   private Long queryId ;
   
   /** 
   	* Set as a fixed # so that the compiler does not generate one.
   	* Once this object is set as fixed, we cannot change it incompatibly, otherwise this may
   	* throw an InvalidClassException... this is used for versioning...do not change!!.
   	*/
   static final long serialVersionUID = -2680830537386685632L;
   
   /**
	 * Default constructor with no args.
	 */
   public TWGDbQueryResults() 
   {   
   }
   
   public TWGDbQueryResults(Long qId) 
   {     
      queryId = qId;
   }

   /**
	 * Constructor to build this object from the network byte buffers.
	 *
	 * @param cmd Command holding the buffers.  The first buffer is the header of this 
	 * object; it is followed either by the two buffers of a TWGDbResultSet, or by two 
	 * buffers for each TWGDbQueryResult of a report.
	 */
   public TWGDbQueryResults(Command cmd) throws TWGDbException
   {
      int num_parms = cmd.NumInputParms();
     
      if ( num_parms == 0 )
      {
         String err  = "No paramaters found for TWGDbQueryResults!";
         
         TWGRas.error(2L,err);
         
         throw new TWGDbException(err);
      }
      
      // The first buffer holds the header
      byte[] buf = cmd.OutputParm(0);
         
      int hdrlen = IntelByteBuffer.ReadLONG (buf, HDRLEN_OFF);
	  
      if (hdrlen < HDRLEN)
         throw new TWGDbException (" received header length " + hdrlen + " is less than " + " minimum requirement: " + HDRLEN);
         
       long query_id = IntelByteBuffer.ReadLong64(buf,QUERY_ID);
         
       if (query_id != 0)
       {
          queryId = new Long(query_id);
	  
          queryFormat = IntelByteBuffer.ReadSHORT (buf, QUERY_FORMAT);
	
          if (queryFormat != 1 && queryFormat != 2)
             queryFormat = 1;

	      switch (queryFormat)
	      {
	         case 1:	   
	            rs = new TWGDbResultSet(cmd.OutputParm(1),cmd.OutputParm(2));	      
		      break;
	    
	         case 2:

		     int num = IntelByteBuffer.ReadLONG (buf, NUM_OF_QUERYRESULT);
		
		    rrs = new Vect(num);
	      
		    for(int i=1;i < num+1;i++)
	            rrs.addElement(new TWGDbQueryResult (cmd.OutputParm(i*2-1), cmd.OutputParm(i*2)));

		    break;

	       default:
	          throw new TWGDbException(" Invalid query format!");
           }
        }
	    else
	       throw new TWGDbException(" no query id received to run query!");
   }
   
   public void setResultSet(TWGDbResultSet resultSet) 
   { 
      rs = resultSet;
   }
   
   public void setReportResultSet(Vect reportResultSet) 
   {     
      rrs = reportResultSet;
   }

   public void setQueryId(Long qid) 
   { 
      queryId = qid;
   }
   
   public void setQueryId(long qId) 
   { 
      queryId = new Long(qId);
   }
   
   public void setQueryFormat(int qf) 
   { 
      queryFormat = qf;
   }

   public Long getQueryId()
   {
      return queryId;
   }

   private TWGDbResultSet getJoinResultSet() 
   {     
        return rs;
   }
   
   private Vect getReportResultSet() 
   {      
      return rrs;
   }

   public int getFormat()
   { 
      return queryFormat;
   }
   
   public int getNumOfColumns() 
   { 
      TWGDbQueryResult rs = null;

      int columnCount = 0;
      
      if (queryFormat == 2) 
	  {
         
		 // Each query result also holds the OBJECT_ID column, so it is not counted per result.
         for(int i = 0;i < rrs.size();i++) 
		 {
            rs = (TWGDbQueryResult)rrs.elementAt(i);
            
            columnCount = columnCount + (rs.getColumnCount()-1);            
         }
		 
		 // At the end, we need to add the column count for the OBJECT_ID
         columnCount = columnCount + 1;
         
      } 
	  else 
	  {     
         columnCount = this.rs.getColumnCount();
      }
      
      return columnCount;
   }
   
   /**
	 * Get the result set of this query result object, which should either be
	 * a JOIN or REPORT format.
	 *
	 * @return TWGDbResultSet populated according to the format determined
	 * at construction.
	 * @exception TWGDbException when we do not understand the format of
	 * the query result object.
	 */
   public TWGDbResultSet getResultSet() throws TWGDbException 
   { 
      switch (queryFormat) 
	  {
	     case 1:
	         return getJoinResultSet();
	     
 	    case 2:
            return getResultSetForReport();
	    
 	    default:
	       throw new TWGDbException(" Incorrect query format!");
       }
   }

	/**
	 * Build a single result set from the query results of the report.
	 *
	 * @return TWGDbResultSet which is populated with the meta data and rows of all query results.
	 */
   private TWGDbResultSet getResultSetForReport() throws TWGDbException
   {   
      TWGDbResultSet trs  = new TWGDbResultSet(queryId);

	  getMetaData(trs);
      
      getRows(trs);
      
      return trs;
   }
   
    /**
     * Loop through each vector element and get the meta data associated with it
     * that we can populate a resultset with for all query results.
     */
   private void getMetaData(TWGDbResultSet trs) throws TWGDbException 
   {   
      TWGDbQueryResult tqrs = null;
     
      Vect reportResultSets = getReportResultSet();
	  
      int[] map=null;
     
      TWGDbQueryColumn queryColumn =null;
      
      String fullColumnName = "";
      
      for(int i=0;i<reportResultSets.size();i++) 
	  {
         
		 tqrs = (TWGDbQueryResult)reportResultSets.elementAt(i);
	     
	    /**
	     * Just in case we found nothing, we want to ensure that we do not insert 
	     * anything into the query results.
	     */
         if (tqrs.getColumnCount() != 0) 
		 {
            
            map= tqrs.getColumnIds();
                              
            if (i==0) 
		    {
			   // Add the first two columns, starting with the object id.
               for(int n=0;n<2;n++) 
			   {
                  queryColumn = tqrs.getColumn(n);
                  queryColumn.setColumnId(n+1);
                  //The column id is only guaranteed to be unique
                  //within the table.
                  fullColumnName = queryColumn.getTableTokenName() + "." + queryColumn.getColumnTokenName();
                  trs.addColumnMetaData(fullColumnName,n+1,queryColumn);
               }
            } 
		    else 
		    {
               for(int j=1;j<tqrs.getColumnCount();j++) 
			   {
                  queryColumn = tqrs.getColumn(j);
                  
                  queryColumn.setColumnId(map[j]);
				  
				  //Column id is only guaranteed to be unique within a Table
                  // and not among all tables, so we append the table name
                  // to create a unique name.  We use this as the keys in the 
                  // trs result set.
                  fullColumnName = queryColumn.getTableTokenName() + "." + queryColumn.getColumnTokenName();                  
				  trs.addColumnMetaData(fullColumnName,map[j],queryColumn);
               }               
            }
         }
      }
   }
   
   /**
    * Populate the TWGDbResultSet with it's values from the TWGDbQueryResult.  This method
    * is called inside getResultSetForReport.  It simply populates the TWGDbResultSet with
    * the data contained in the TWGDbQueryResult objects.  
    */
   private void getRows(TWGDbResultSet trs) throws TWGDbException 
   {  
      int[] MOIDs    = new int[0];
      TWGDbRow[] rows = null;
      
      int maxNumOfRows = 0;
      TWGDbRow row = null;
      TWGDbRow[][] arrayOfRows = null;
	  
	 TWGDbQueryResult tqrs = null;
     
     int numOfColumns = getNumOfColumns();
      
      switch (queryFormat) 
	  {
	     case 1:
	   	    break;
	    
	    case 2:
	    {
			 Vect reportResultSets = getReportResultSet();           
		     int numOfSets = reportResultSets.size();
			int[][] maps=new int[numOfSets][];         
		    int[][] types = new int[numOfSets][];
			  
		    //if no results were found, we should still create a result set-
			// even if it contains no meta data and no data.
			if (numOfSets != 0) 
			{
				tqrs = (TWGDbQueryResult)reportResultSets.elementAt(0);    
            	MOIDs = tqrs.getMOIDs();
             }

			// IMPORTANT NOTE: if no results, no rows for the trs, but trs is still created.
	         for(int i=0;i<MOIDs.length;i++) 
			 {			         
				 maxNumOfRows = 0;        
				 arrayOfRows = new TWGDbRow[numOfSets][];            	             
	         	for(int j=0;j< numOfSets;j++)            
	         	{               
	         		tqrs = (TWGDbQueryResult)reportResultSets.elementAt(j);                            
		           	if (i==0) 
		           	{
	                    maps[j] = tqrs.getColumnIds();                   
		              	types[j] = tqrs.getColumnTypes();               
	               	}            
	               
	               	// A particular query result may not have a record for this MOID so will be an
	               	// array length of 0.  This is no problem though because this is filled in later
	               	// in the fillInValues method.
		        	arrayOfRows[j] =tqrs.getAllRowByMOID(MOIDs[i]);            
	                  
		           	if (j > 0 && arrayOfRows[j].length > maxNumOfRows) 
		           	{                           
		              	maxNumOfRows = arrayOfRows[j].length;            
		           	}                        
	            }			         
	         	rows = fillInValues(arrayOfRows,types,maps,numOfColumns,Math.max(maxNumOfRows,1));		   
		   
	        	for(int n=0;n< rows.length;n++)            
	        	{               
	        		row = rows[n];                 
			
		            row.setColumnValue(new Integer(MOIDs[i]),1);
		            trs.addRow(row);            
		        }            
	         	arrayOfRows = null;            
		    }
	    }
		   break;
	    
	    default:
	       throw new TWGDbException("Invalid query format.");        
      }   
   }   
   
   
   private TWGDbRow[] fillInValues(TWGDbRow[][] arrayOfRows,int[][] types, int[][] maps , int numOfColumns , int maxNumOfRows)
              throws TWGDbException 
   {

      int[] map = null;

      int columnType;

      TWGDbRow singleQueryRow = null;

      Object value = null;

      int[] type = null;

      TWGDbRow[] rows = null;

      TWGDbRow[] dbRows = new TWGDbRow[maxNumOfRows];

      TWGDbRow row = null;
 
      TWGDbQueryResult rs = null;

      int rowNumber=0;

      /**
      * Fill out rows with placeholder values so that all the rows have the same number of columns.
      * The values from each query result then replace the placeholders, and columns for which
      * a query result has no row get the maximum value of their type.
      */
      for(int i=0;i< maxNumOfRows;i++)
      {
         row = new TWGDbRow(numOfColumns);
         for(int k=0;k < numOfColumns;k++)
         {
            row.addColumnValue(new Integer(1));
         }
         
         
         rows = null;
         
         /**
          * Populate the row.  Because each table does not share the same column ids,
          * we need to remap each value to it's appropriate column id.
          */
         for (int m=0;m<arrayOfRows.length;m++)
         {
            rows = arrayOfRows[m];
            
            rs = null;
            
            map = maps[m];
            
            if (m == 0)
               rowNumber = 0;
            else
               rowNumber = i;

            // When the value is missing for this row, it is filled in based on the type of
            // column.  this needs to happen for each tables columns, and not just each
            // rows..
         
            if (rows.length > rowNumber)
            {
               singleQueryRow = rows[rowNumber];
            
               for (int i2=1;i2<=singleQueryRow.getNumValues();i2++)
               {
                  value = singleQueryRow.getValueAt(i2);
                  row.setColumnValue(value,map[i2]);
               }
            }
            else
            {
               type = types[m];
            
               for(int i2=1;i2<type.length;i2++)
               {
                  columnType = type[i2];
                  switch(columnType)
                  {
                     case Types.CHAR:
                     case Types.VARCHAR:
                     {
                        value = new String("\uffff");
                        break;
                     }
                     case Types.INTEGER:
                     {
                        value = new Integer(Integer.MAX_VALUE);
                        break;
                     }
                     case Types.SMALLINT:
                     {
                        value = new Short(Short.MAX_VALUE);
                        break;
                     }
                     case Types.REAL:
                     {
                        value = new Float(Float.MAX_VALUE);
                        break;
                     }
                     case Types.DOUBLE:
                     {
                        value = new Double(Double.MAX_VALUE);
                        break;
                     }
                     case Types.DATE:
                     case 101:
                     {
                        value = new Long(Long.MAX_VALUE);
                        break;
                     }
                     default:
                        throw new TWGDbException("Invalid Column Data Type");
                  }
                  
                  row.setColumnValue(value,map[i2]);
               }
            }
            
         }
         
         dbRows[i] = row;
      }
      
      return dbRows;
   }
   
      private void setBufferParms(byte[] buf) 
   {   
      /**
       * Set the HDRLEN of this Object, which we will use on the receiving end
       * as a sanity check to ensure that we are not losing portions of our buffer.
       */
      IntelByteBuffer.WriteLONG(buf,HDRLEN,HDRLEN_OFF);
      
      if (queryId != null)
         IntelByteBuffer.WriteLong64(buf,queryId.longValue(),QUERY_ID);
      
      /**
       * We need to know if we are running a query as a REPORT or JOIN.
       */
      IntelByteBuffer.WriteSHORT(buf,queryFormat,QUERY_FORMAT);
      
      if (queryFormat == 2)
      {
           /**
    	* How many queries have we run to yield our report.  We get the actual
    	* query result objects in separate buffers sent with this one.
    	*/
          IntelByteBuffer.WriteLONG(buf,rrs.size(),NUM_OF_QUERYRESULT);
      }
   }

   private void setBufferParms(Command cmd) throws TWGDbException 
   {   
      byte[] buf = new byte[getBufferLen()];
           
      setBufferParms(buf);
      
      cmd.AddOutputParm(buf);
      
      TWGDbQueryResult result = null;
      
      switch (queryFormat)
      {
         case 2:
         	
         	for(int i=0;i< rrs.size();i++)         
            {   
               result = (TWGDbQueryResult)rrs.elementAt(i);
             
            // Each result adds it's own output parameters.
               result.setBufferParms(cmd);         
	    }
	     break; 

	 case 1:
            rs.setBufferParms(cmd);
	    break;
	    
	 default:
           throw new TWGDbException (" Invalid query format!");      
      }
   }

   protected void setIntelByteBufferParms(Command cmd) throws TWGDbException 
   {         
      setBufferParms(cmd);
   }


   private int getBufferLen()
   {  
       return HDRLEN;
   }
}

package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntSortSet;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * This class implements a single result from a database-style query.  It 
 * holds the column meta data and the rows of the result, keyed by MOID, 
 * plus methods to interact with certain columns and rows.
 */
public class TWGDbQueryResult implements Serializable 
{    
    private static final int HDRLEN_OFF           = 0;
    private static final int COLUMN_IDS_OFF       = 4;
    private static final int NUM_OF_MOIDS         = 8;
    private static final int HDRLEN               = 12;
	
    private static final int NUM_OF_COLUMNS       = 0;
    
    private HashTbl metaData; // column meta data keyed by column id
     
    /**
	 * IntSortSet allows us to store multiple rows for the same MOID, 
	 * and keeps the rows sorted by MOID.  We can easily get all the 
	 * rows associated with the MOID of interest.
	 */
    private IntSortSet iss;

    private int[] columnIds = null;

    /** 
     * Fixed so that the compiler does not generate one.  Once this object 
     * is set as fixed, we cannot change it incompatibly, otherwise this may 
     * throw an InvalidClassException.  This id is used for versioning, 
     * do not change!!
     */
    static final long serialVersionUID = 5849465642695947438L;
 
    /** 
     * Default constructor with no arguments, creating an empty result.
     */
    public TWGDbQueryResult() 
    {    
       metaData = new HashTbl();
		      
       iss = new IntSortSet();       		      
    }
    
    /**
	 * Convert byte arrays received from the native side to an object this 
	 * class can understand.
	 * 
	 * @param rowBuf buffer containing rows as well as any additional 
	 * information, such as the number of rows
	 * @param columnBuf  buffer containing meta data
	 */
    public TWGDbQueryResult(byte[] rowBuf, byte[] columnBuf) throws TWGDbException 
    {    
       metaData = new HashTbl();
		      
       iss = new IntSortSet();
       
       initParmsByBuf(rowBuf,columnBuf);
    }
    
    /** 
     * Add MetaData to this object using the column id as the key.
     */
    protected void addColumnMetaData(int columnId, TWGDbQueryColumn columnData) 
    {    
       Integer ky = new Integer(columnId);
       
       metaData.put(ky, columnData);
    }
    
    /** 
     * Add values to the internal structure
     */
    protected void addRow(int MOID, TWGDbRow row) 
    {    
       iss.InsertValue(MOID,row);
    }
    
    protected void setColumnIds (int[] column_ids) 
    {    
       columnIds = column_ids;
    }
	
	/** 
     * Return a list of Column Ids
     *
     * @return array of column identifiers for the columns retrived 
     * in this result.
     */
    public int[] getColumnIds () 
    {    
       return columnIds;
    }
    
    /** 
     * Return the number of columns.
     *
     * @return number of columns in this result.
     */
    public int getColumnCount() 
    {    
       return metaData.size();
    }
    
    private Enumeration getSelectedColumnIds() 
    {
       return metaData.keys();
    }
    
     /**
     * Return a  column
     *
     * @param columnId - get column having the specified id
     *
     * @return TWGDbQueryColumn representing the column having the specified object id.
     * @exception TWGDbException when an object id does not 
     * exist in this instance.
     */
    protected TWGDbQueryColumn getColumn(int columnId) throws TWGDbException 
    {    
       // the result is null when the integer key does not match one in the hashtable.       
       if ( (com.syrerio.twg.engine.TWGDbQueryColumn)metaData.get(new Integer(columnId)) == null )
         throw new TWGDbException(" Column " + columnId +       
                       " does not exist in the TWGDbQueryResult object");
       else        
         return (com.syrerio.twg.engine.TWGDbQueryColumn)metaData.get(new Integer(columnId));  
    }   
     
	/**
	 * Get the types for the columns that we selected.
	 *
	 * @return array of ints, with values such as Types.CHAR and Types.INTEGER
	 */
    public int[] getColumnTypes() throws TWGDbException
    {    
	   int columnNumber = metaData.size();
	   TWGDbQueryColumn queryColumn = null;
	   int types[] = new  int[columnNumber];
	   for(int i=0;i< columnNumber;i++)
	   {
	     queryColumn = getColumn(i);
	     types[i] = queryColumn.getColumnType();
	   }
	   return types;	
    } 
    
     /**
     * Given a moid, return all rows having that moid value
     *
     * @param MOID - get all rows having a matching MOID
     *
     * @return TWGDbRows all rows having the MOID value
     */
    public  TWGDbRow[] getAllRowByMOID(int MOID) 
    {		
       Object[] rows = iss.FindAll(MOID);
       
       TWGDbRow row = null;
       
       TWGDbRow[] dbRows = new TWGDbRow[rows.length];
       
       for (int i = 0; i < rows.length; i++) 
       { 
          row = (TWGDbRow)rows[i];
          
          dbRows[i] = row;
       }
       
       return dbRows;     
    } 
    /**
     * Get the number of rows in the result.  All row numbers are 
     * numbered base 1!!!
     * @return int indicating the number of rows in the result.
     */
    public int getNumOfRows() 
    {    
       return  iss.Length();
    }
    
    /**
     * Get the number of rows having the given moid.
     * @return int indicating the number of rows in the result
     * having the given moid.
     */
    public int getNumOfRowsByMOID(int MOID) 
    {   
       
       Object[] rows = iss.FindAll(MOID);
       
       return rows.length;       
    }
    
    /**
     * Get the value of the MOID in the underlying structure.  Does 
     * not necessarily correspond to a row index.  numbered base 1!!
     * 
     * @param j the nth index in the structure.
     * @return int indicating the value of the MOID at the nth index.
     * @exception TWGDbException when an incorrect index is passed.
     */
    private int getMOIDValue(int j) throws TWGDbException 
    {    
       int result;
       
       try 
       {
          result = iss.GetValue(j-1);
       } 
       catch (ArrayIndexOutOfBoundsException ex) 
       {
          throw new TWGDbException(" Invalid index " + j + 
          " for value of MOID",ex);
       }
       
       return result;       
    }   
    
    /**
     * Get all the MOIDs in the underlying structure
     * 
     * @return int[] containing the MOIDs in the structure.
     */
    public int[] getMOIDs() 
    {    
         return iss.GetValues();       
    }
      
     /**
     * 	Get the row at the given row number.  Rows are numbered base 1!!!
     * @param rowNumber the nth row in the result.
     * @return TWGDbRow containing the data at row rowNumber.
     * @exception TWGDbException when an incorrect row number is provided.
     */
    public TWGDbRow getRow(int rowNumber) throws TWGDbException 
    {
       TWGDbRow result;
       
       try 
       {
          result = (TWGDbRow)iss.GetObject(rowNumber-1);
       } 
       catch (ArrayIndexOutOfBoundsException ex) 
       {
          throw new TWGDbException(" Invalid index " + rowNumber + " for row",ex);
       }
       
       return result;      
    }
    
    /**
     * Read the column meta data from the buffer.  The buffer starts with 
     * the number of columns (4 bytes), followed by the data of each column.
     *
     * @param columnBuf The buffer containing meta data regarding the query.
     * @return offset just past the meta data.
    */
    protected int initMetaDataByBuffer(byte[] columnBuf) throws TWGDbException
    {       
       int off=0;
       TWGDbQueryColumn queryColumn = null;
       
       int n = IntelByteBuffer.ReadLONG (columnBuf,off);
       off+=4;
       
	   for(int j=0;j<n;j++)
       {
          queryColumn = new TWGDbQueryColumn(columnBuf,off);
          
          addColumnMetaData(queryColumn.getColumnId(),queryColumn);
          off = off + queryColumn.getBufferLen();          
       }
       
       return off;
    }
    
    
     public int setMetaDataBuffer(byte[] columnBuf) throws TWGDbException 
     {
        // total off from the beginning of the buffer in bytes.
        int off = 0;
        
        int size = getColumnCount();
        
        IntelByteBuffer.WriteLONG(columnBuf,size,off);
        
        off += 4;
        
        TWGDbQueryColumn queryColumn = null;
        
        Enumeration column_ids = getSelectedColumnIds();
        
        while (column_ids.hasMoreElements()) 
        {
           Integer column_id = (Integer)column_ids.nextElement();
           
           queryColumn = getColumn(column_id);
           // set the info, 
           off = queryColumn.setBufferParms(columnBuf,off);
        }        
        return off;
     }
    
    /** 
     * Initialize the values stored in this instance, using information that we
     * have received in the buffers.
     * 
     * @param rowBuf 
     * <PRE>
     * Offsets for off buffer:
     *    0  HEADER LENGTH
     *    4  COLUMN OFFSET (defaults to 0)
     *    8  NUM_OF_MOIDS
     *    ... COLUMN ARRAY AND DATA ...
     *    ------------------------------    
     *   (COLUMN OFFSET) COL_TO_SELECT_NUM (4 bytes)      
     *      COL_ARRAY (COL_TO_SELECT_NUM*4 bytes)      
      </PRE>
     * @param columnBuf - Column data corresponding to the corresponding row buffer.
     * @exception TWGDbException thrown when bad data is received in the 
     * buffer, for example a header length that is too small.
    */
    protected int initParmsByBuf(byte[] rowBuf,byte[] columnBuf) throws TWGDbException 
    {
        // get the columnBuffer first so that we can setup the column types.
        initMetaDataByBuffer (columnBuf);       
        // total len from the beginning of the buffer in bytes.
        int off = 0;         
        // length to store the remaining items in buffer 
        int arrayLen=0;         
		int[] types = getColumnTypes();         
		int[] columnTypes = new int[types.length-1] ;         
		System.arraycopy(types,1,columnTypes,0,columnTypes.length);         
        int hdrlen = IntelByteBuffer.ReadLONG (rowBuf, HDRLEN_OFF);        
        if (hdrlen < HDRLEN)           
			throw new TWGDbException (" received header length " + hdrlen +              
                                 " is less than " +              
                                 " minimum requirement: " + HDRLEN);         
        off = IntelByteBuffer.ReadLONG (rowBuf, COLUMN_IDS_OFF);        
        if (off != 0) 
		{           
			arrayLen = IntelByteBuffer.ReadLONG (rowBuf, off);            
			off += 4; 
                  
			columnIds = IntelByteBuffer.ReadLONGArray(rowBuf,off,arrayLen);            
			off = off + arrayLen * 4;         
		}         
		else
		{
			off = hdrlen;
		}
		int numOfMOID = IntelByteBuffer.ReadLONG (rowBuf, NUM_OF_MOIDS);         
		TWGDbRow row = null;                  
		for(int i=0;i<numOfMOID;i++)         
        {            
			int MOID = IntelByteBuffer.ReadLONG (rowBuf, off);            
            off += 4;                        
			int numOfRows = IntelByteBuffer.ReadLONG (rowBuf, off);            
			off += 4;                                 
			for(int j=0;j< numOfRows; j++)            
			{                          
				row = new TWGDbRow(rowBuf,off,columnTypes);               
				addRow(MOID,row);               
				off = off + row.getBufferLen();            
			}         
		}         
	    return off;      
	}
      
     /**
     * Write this object into the given buffers.
     * @param rowBuf The byte array buffer, allocated outside by the requesting method, to 
	 * 		hold the rows.  The data is stored in the following manner:             
      * @param columnBuf The buffer containing meta data regarding the query.
      * <PRE>
      *    0  HEADER LENGTH
      *    4  COLUMN OFFSET
      *    8  NUM_OF_MOIDS
      *   12  COL_TO_SELECT_NUM, followed by the COL_ARRAY
             <For each MOID> 
               MOID                
               Num of rows having this MOID 
               <For each row>  
                 Row data 
               </For each row>   
             </For each MOID> 
      * </PRE>
     */
    public void setBufferParms(byte[] rowBuf ,byte[] columnBuf ) throws TWGDbException 
    {            	
        setMetaDataBuffer(columnBuf);
        
        int[] types = getColumnTypes();
        // the first column is left out of the row values
        int[] columnTypes = new int[types.length-1];
        System.arraycopy(types,1,columnTypes,0,columnTypes.length);
        
       //local var to indicate the current off
		int off = HDRLEN;
		
		//point to the head of the buffer and write out HDRLEN
		IntelByteBuffer.WriteLONG(rowBuf,HDRLEN,HDRLEN_OFF);
		
		IntelByteBuffer.WriteLONG(rowBuf,HDRLEN,COLUMN_IDS_OFF);
		
		IntelByteBuffer.WriteLONG( rowBuf, this.getColumnIds().length, HDRLEN ); 
		
		off+=4;
		
		off = IntelByteBuffer.WriteLONGArray(rowBuf,columnIds,off);   
		
		TWGDbRow row = null;
		
		int[] MOIDS = this.getMOIDs();
		
		IntelByteBuffer.WriteLONG( rowBuf,MOIDS.length, NUM_OF_MOIDS );         
		
        for (int k = 0; k < MOIDS.length; k++) 
        {     
		   int MOID = MOIDS[k];
		   
      	   off = IntelByteBuffer.WriteLONG(rowBuf,MOID,off);
					
		   TWGDbRow[] rows = getAllRowByMOID(MOID);
		  				
		   off = IntelByteBuffer.WriteLONG(rowBuf,rows.length,off);
		   							
		   for(int j=0;j< rows.length; j++)					
           {									
			  row = rows[j];
				
			  off = row.setBufferParms(rowBuf,off,columnTypes);					
           }				
        }
     }
     
     /**
     * Add this object to the command as two output parameters: the row 
     * buffer followed by the meta data buffer.
     *
     * @param cmd - The hosting command to respond to.
     */
     protected void setBufferParms(Command cmd) throws TWGDbException 
     {          
        byte[] rowBuf = new byte[ getRowBufferLen() ];
        byte[] columnBuf = new byte[getMetaDataBufferLen()];
        
        setBufferParms(rowBuf,columnBuf);
        
        // add parameters for cmd
        cmd.AddOutputParm(rowBuf);
        cmd.AddOutputParm(columnBuf);
     }
    
    protected void setIntelByteBufferParms(Command cmd) throws TWGDbException 
    {         
       setBufferParms(cmd);
    }
    
    public int getRowBufferLen () 
    {    
       int len = 0;
       len += HDRLEN;
       len += 4 + columnIds.length * 4;  
	   int[] MOIDS = this.getMOIDs();  
	   TWGDbRow row = null;
	   	   
	   for (int k = 0; k < MOIDS.length; k++) 
	   {     
	      int MOID = MOIDS[k];	   
	   	  TWGDbRow[] rows = getAllRowByMOID(MOID);  
	   	   
	   	  len += 8;
	   	   
	   	  for(int j=0;j< rows.length; j++)					
	   	  {	   	  	
	   	  	row = rows[j];
	   	  	len += row.getBufferLen();
	   	  }    
	   } 
	    
	   return len;
    }
    
	public int getMetaDataBufferLen() throws TWGDbException
	{
		
		int len = 0;
		len += 4;//number of columns
        TWGDbQueryColumn queryColumn = null; 
        Enumeration column_ids = getSelectedColumnIds();        
        while (column_ids.hasMoreElements())
        {
           Integer column_id = (Integer)column_ids.nextElement();
           queryColumn = getColumn(column_id);
	       len += queryColumn.getBufferLen();        
        }		
        return len;
    }
 }

/*
 * Holds a few database metadata values (product and driver names and versions, plus several size
 * limits) and converts them to and from a byte layout that is passed as a command parameter. The
 * layout starts with a 40-byte header of ten 4-byte slots. The first five slots hold the buffer
 * positions of packed strings, and the last five hold int values directly. setIntelByteBufferParms
 * sizes the buffer with getIntelByteBufferSize, writes the strings back to back from offset 40,
 * and hands the buffer to the command. The byte[] constructor follows the same header slots to
 * rebuild the fields.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * Allows read access to some of the metadata (certainly not all!) that the database driver
 * provides. 
 * 
 */
public class TWGDbMetaData implements Serializable {

    /**
     * Written as the first packed string, so every buffer produced here carries this value ahead
     * of the product name.
     */
    private String dbVersion = "1.2";
    
    
    private String		   product_name;
    private String		   product_version;
    private String		   driver;
    private String		   driver_version;
    private int			   columns_in_select;
    private int			   tables_in_select;
    private int			   max_column_name_length;
    private int			   max_table_name_length;
    private int			   max_char_length;
    private int			   max_primary_keys_length;


    static final long serialVersionUID = 1340262922782256918L;

    // offset definitions for serialization
    private static final int   DB_VERSION_OFFSET_OFFSET                = 0;
    /**
     * Slots 4 through 16 each hold the byte position where a string starts; slots 20 through 36
     * hold the int itself.
     */
    private static final int   PRODUCT_NAME_OFF_OFFSET                 = 4;
    private static final int   PRODUCT_VERSION_OFF_OFFSET              = 8;
    private static final int   DRIVER_OFF_OFFSET                       = 12;
    private static final int   DRIVER_VERSION_OFF_OFFSET               = 16;
    private static final int   COLUMNS_IN_SELECT_OFFSET                = 20;
    private static final int   TABLES_IN_SELECT_OFFSET                 = 24;
    private static final int   MAX_COLUMN_NAME_LENGTH_OFFSET           = 28;
    private static final int   MAX_TABLE_NAME_LENGTH_OFFSET            = 32;
    private static final int   MAX_CHAR_LENGTH_OFFSET                  = 36;
    /**
     * Ten slots of 4 bytes each (offsets 0 to 36) give 40, so the first packed string begins at
     * byte 40.
     */
    private static int   HEADER_SIZE                                 = 40;

    
    /**
     * Constructor
     */
    public TWGDbMetaData (String product_name,
			  String product_version,
			  String driver,
			  String driver_version,
			  int    columns_in_select,
			  int    tables_in_select,
			  int    max_column_name_length,
			  int    max_table_name_length,
			  int    max_char_length,
			  int    max_primary_keys_length)
    {
	

	this.product_name = product_name;
	this.product_version = product_version;
	this.driver = driver;
	this.driver_version = driver_version;
	this.columns_in_select = columns_in_select;
	this.tables_in_select = tables_in_select;
	this.max_column_name_length = max_column_name_length;
	this.max_table_name_length = max_table_name_length;
	this.max_char_length = max_char_length;
	this.max_primary_keys_length = max_primary_keys_length;

    }	
    
    /*
     * Intel Byte Buffer Constructor
     * 
     */
    public TWGDbMetaData (byte[] buf) throws TWGDbException {
        // Each string slot is read with ReadLONG to get a position, and ReadCompUnicode then
        // decodes the string found at that position in the same buffer.
        try
        {
            // the version string is read but not kept
            IntelByteBuffer.ReadCompUnicode( buf,      
           	     IntelByteBuffer.ReadLONG( buf, DB_VERSION_OFFSET_OFFSET ));
            product_name     = IntelByteBuffer.ReadCompUnicode( buf,      
        	            IntelByteBuffer.ReadLONG( buf, PRODUCT_NAME_OFF_OFFSET ));
            product_version  = IntelByteBuffer.ReadCompUnicode( buf,
                            IntelByteBuffer.ReadLONG( buf, PRODUCT_VERSION_OFF_OFFSET ));
            driver  = IntelByteBuffer.ReadCompUnicode( buf,
                            IntelByteBuffer.ReadLONG( buf, DRIVER_OFF_OFFSET ));
            driver_version  = IntelByteBuffer.ReadCompUnicode( buf,
                            IntelByteBuffer.ReadLONG( buf, DRIVER_VERSION_OFF_OFFSET ));
            // The limits are stored inline in the header, so they are read straight from their
            // fixed slots and need no extra hop through a position.
            columns_in_select  =  IntelByteBuffer.ReadLONG( buf, COLUMNS_IN_SELECT_OFFSET);
            tables_in_select   =  IntelByteBuffer.ReadLONG( buf, TABLES_IN_SELECT_OFFSET);
            max_column_name_length  =  IntelByteBuffer.ReadLONG( buf, MAX_COLUMN_NAME_LENGTH_OFFSET);
            max_table_name_length  =  IntelByteBuffer.ReadLONG( buf, MAX_TABLE_NAME_LENGTH_OFFSET);
            max_char_length   =  IntelByteBuffer.ReadLONG( buf, MAX_CHAR_LENGTH_OFFSET);
            
        } catch( NullPointerException e ) {
            // A null buffer, for example, lands here; the error is logged and rethrown as
            // TWGDbParameterException with the original exception as its cause.
            String err = "Null pointer exception parsing meta data parms";
            TWGRas.error(2L, err, e);
            throw new TWGDbParameterException(err, e);
         }

 
    }

    /**
     * returns the product name as returned by the db metadata
     */
    public String getDatabaseProductName() {
	return product_name;
    }
    
   
    /**
     * returns the product's version number
     *
     */
    public String getDatabaseProductVersion() {
	return product_version;
    }

    /**
     * returns the driver name 
     *
     */
    public String getDriverName() {
	return driver;
    }

    /**
     * returns the driver version
     *
     */
    public String getDriverVersion() {
	return driver_version;
    }

	/**
	 * returns the max number of columns allowable in a select.
	 */
	public int getMaxColumnsInSelect() {
		return this.columns_in_select;
	}

	/**
	 * returns the max number of tables allowable in a select.
	 */
	public int getMaxTablesInSelect() {
		return this.tables_in_select;
	}

	/**
	 * returns the max length of column names
	 */
	public int getMaxColumnNameLength() {
		return this.max_column_name_length;
	}

	/**
	 * returns the max length of table names
	 */
	public int getMaxTableNameLength() {
		return this.max_table_name_length;
	}

    /**
     * returns the max length of any char related column field
     */
    public int getMaxCharLength() {
        return max_char_length;
    }

    /**
     * returns the max number of table columns that can be the keys columns
     * in any one index.
     */
    public int getMaxPrimaryKeysLength() {
        return max_primary_keys_length;
    }

	
    /**
     * Writes this object's fields into a buffer and adds it as an output parm of the command
     */
    public void setIntelByteBufferParms (Command cmd) {
        
        // The size must count exactly the strings written below, in any order, plus the header; a
        // string added here but not there would run past the end of the array.
        byte[] buf = new byte[getIntelByteBufferSize()];
        
        // Strings are packed directly after the header, so the first one goes at byte 40.
        int next_offset = HEADER_SIZE;
        
        // write version number
        IntelByteBuffer.WriteLONG( buf, next_offset, DB_VERSION_OFFSET_OFFSET );
        // The header slot is filled before each string is written, with the position that string
        // will start at; WriteCompUnicode returns the byte after the string, which becomes the
        // next string's start.
        next_offset = IntelByteBuffer.WriteCompUnicode (buf, 
                                                        dbVersion,
                                                        next_offset);
        IntelByteBuffer.WriteLONG( buf, next_offset, PRODUCT_NAME_OFF_OFFSET );
        next_offset = IntelByteBuffer.WriteCompUnicode (buf, 
        								product_name,
                                        next_offset);
        IntelByteBuffer.WriteLONG( buf, next_offset, PRODUCT_VERSION_OFF_OFFSET);
        next_offset = IntelByteBuffer.WriteCompUnicode (buf, 
        								product_version,
                                        next_offset);
        IntelByteBuffer.WriteLONG( buf, next_offset, DRIVER_OFF_OFFSET);
        next_offset = IntelByteBuffer.WriteCompUnicode (buf, 
        								driver,
                                        next_offset);
        IntelByteBuffer.WriteLONG( buf, next_offset, DRIVER_VERSION_OFF_OFFSET);
        next_offset = IntelByteBuffer.WriteCompUnicode (buf, 
				driver_version,
                                        next_offset);
        // The int values go into their fixed header slots, which the string writes above never
        // touch because strings start at byte 40.
        IntelByteBuffer.WriteLONG( buf, columns_in_select, COLUMNS_IN_SELECT_OFFSET);
        IntelByteBuffer.WriteLONG( buf, tables_in_select, TABLES_IN_SELECT_OFFSET);
        IntelByteBuffer.WriteLONG( buf, max_column_name_length, 
        		MAX_COLUMN_NAME_LENGTH_OFFSET);
        IntelByteBuffer.WriteLONG( buf, max_table_name_length, 
        		MAX_TABLE_NAME_LENGTH_OFFSET);
        IntelByteBuffer.WriteLONG( buf, max_char_length, 
        		MAX_CHAR_LENGTH_OFFSET);
        // The finished buffer has the layout that the byte[] constructor parses.
        cmd.AddOutputParm(buf);      
        return;
    }

    /**
     * Get intel buffer parm size
     */
    protected int getIntelByteBufferSize () {

        // The total is the 40-byte header plus the encoded length of each of the five strings that
        // setIntelByteBufferParms writes.
        int offset = HEADER_SIZE;
        offset += IntelByteBuffer.GetCompUnicodeLength( dbVersion);
        offset += IntelByteBuffer.GetCompUnicodeLength( product_name);
        offset += IntelByteBuffer.GetCompUnicodeLength( product_version);
        offset += IntelByteBuffer.GetCompUnicodeLength( driver);
        offset += IntelByteBuffer.GetCompUnicodeLength( driver_version);
        return offset;
    }

}

package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Vector;

/*
 
 Instance of this class represents the following structure in Intel-ByteBuffer
 
 STRUCT {
   LONG  header_size; Offset to the end of DbStoreRow header structure
   LONG  version_off; Offset to the version string
   LONG  dbname_off; Offset to the dbname string
   LONG  update_type; Type of row update to perform
   LONG  numRows; Number of DbStore rows objects that follow
   LONG  cmdflags; Command flags
   STRUCT {
     DbStoreRow DbStoreRows[numRows]} ==> Always present
   } [Variable Size]
 ENDSTRUCT
 
 
 */

/**
 * This class is used to update the contents of a controlling managed nodes
 * database tables.
 *
 * @see TWGDbStoreRow
*/

public class TWGDbStoreRowsCmd implements Serializable {

  /** ID of the Store Row command */
  public final static int TWG_DB_STORE_ROWS_CMD = 65537;

  /** ID of the Store Row command (Intel byte-buffer format) */
  public final static int TWG_DB_STORE_ROWS_CMD_INTEL = 69633;

  /**
   * Defaults kept when a constructor does not override them. The Command-based constructor
   * replaces version, name and type, but leaves cmdflags at 0 for a 20-byte header.
   */
  private String dbVersion = "1.2";
  private String dbName = "TWGSERVER";
  private int updateType = 3;
  private int cmdflags = 0;
  private java.util.Vector rows;


  static final long serialVersionUID = 6967464425961526926L;
  private static final int HEADER_SIZE_OFFSET = 0;
  private static final int DB_VERSION_OFF_OFFSET = 4;
  private static final int DB_NAME_OFF_OFFSET = 8;
  private static final int UPDATE_TYPE_OFFSET = 12;
  private static final int NUMBER_OF_ROWS_OFFSET = 16;
  private static final int CMDFLAGS_OFFSET = 20;
  /**
   * Header length without the cmdflags word. Buffers with this header still parse, with cmdflags
   * left at 0.
   */
  private static final int HEADER_SIZE_001 = 20;
  private static final int HEADER_SIZE = 24;

  /*
   *
   * Command Bit defintiions
   *
   * Bit 1:
   *
   * Signals an auto inventory update.
   */

  private static final int CMDFLAGS_SIGNALINVUPDATE = 0x0001;


  /**
   * Creates a new StoreRowsCmd object specifying a default
   * dbname and dbversion
   */
  public TWGDbStoreRowsCmd() {
    rows = new Vector();
  }

  /**
   * Creates a new StoreRowsCmd object specifying the
   * command type and the default dbname and dbversion
   * 
   * @param type the update type of the command
   */
  public TWGDbStoreRowsCmd(int type) {
    this();
    updateType = type;
    cmdflags = 0x0000;

  }


  /**
   * Creates a new StoreRowsCmd object with specified
   * dbname, version and command type.
   * 
   * @param version the version the db update command is compatible with
   * @param db the name to store the inventory under
   * @param type the update type of the command
   */
  public TWGDbStoreRowsCmd(String version, String db, int type) {
    this();
    dbVersion = version;
    dbName = db;
    updateType = type;
    cmdflags = 0x0000;
  }


  /**
   * Creates a new StoreRowsCmd object with specified
   * dbname and version and the default command type.
   * 
   * @param version the version the db update command is compatible with
   * @param db the name to store the inventory under
   */
  public TWGDbStoreRowsCmd(String version, String db) {
    this();
    dbVersion = version;
    dbName = db;
    cmdflags = 0;
  }



  /**
   * Creates a new StoreRowsCmd object using data in an encoded
   * Command object
   * 
   * @param cmd the command that was received by a Transcend server
   */
  protected TWGDbStoreRowsCmd(Command cmd) throws TWGDbException {

    int num_parms = cmd.NumInputParms();

    // Parameter 0 carries the command header and every further parameter carries one row, so fewer
    // than two parameters cannot hold any row.
    switch (num_parms) {
    case 0:
			     {
				     String err = "No paramaters found for Store Rows command";
				     TWGRas.error (2L, err);
				     throw new TWGDbParameterException (err);
			     }
    case 1: 
			     {
				     String err = "No row data found for Store Rows command";
				     TWGRas.error (2L, err);
				     throw new TWGDbParameterException (err);       
			     }
    default:
		     {

			     byte[] buf = cmd.InputParm(0);
			     int numRows;
			     try {
				     // The version string is written right after the header, so its offset doubles
				     // as the header length. A value above 20 means the cmdflags word is present.
				     int hdrlen = IntelByteBuffer.ReadLONG(buf, DB_VERSION_OFF_OFFSET);
				     dbVersion = IntelByteBuffer.ReadCompUnicode (buf, hdrlen);
				     dbName = IntelByteBuffer.ReadCompUnicode (buf, 
						     IntelByteBuffer.ReadLONG(buf, DB_NAME_OFF_OFFSET));
				     updateType = IntelByteBuffer.ReadLONG (buf, UPDATE_TYPE_OFFSET);
				     numRows = IntelByteBuffer.ReadLONG (buf, NUMBER_OF_ROWS_OFFSET);

				     if (hdrlen > HEADER_SIZE_001) {
					     cmdflags = IntelByteBuffer.ReadLONG(buf,CMDFLAGS_OFFSET);
				     } 
				     
			     } catch (NullPointerException e) {
				     String err = "Null pointer exception parsing Store Rows command parms";
				     TWGRas.error (2L, err, e);
				     throw new TWGDbParameterException (err, e);
			     }

			     // Keeps InputParm(i) within the received parameters for every i up to numRows. A
			     // numRows of 0 is accepted and yields no rows, and parameters past numRows are
			     // ignored.
			     if (numRows < 0 || numRows > num_parms - 1) {
				     String err = new StringBuffer()
					     .append("Invalid number of rows for Store Rows command: ")
					     .append(numRows).toString();
				     TWGRas.error (2L, err);
				     throw new TWGDbParameterException (err);
			     }

			     rows = new Vector(numRows);
			     for (int i = 1; i <= numRows; i++) {
				     /* Read the data into vector of TWGDbStoreRows */
				     rows.addElement(new TWGDbStoreRow(cmd.InputParm(i),dbVersion));
			     }
		     }

    }

  }



  /**
   * Method to copy Row data to a supplied Command
   * paramater buffer.
   *
   *
   * @param cmd the command object to set the paramater data in
   */
  public void setIntelByteBufferParms(Command cmd) 
    throws TWGDbException {

    byte [] buf = new byte[getIntelByteBufferSize()];

    IntelByteBuffer.WriteLONG (buf, HEADER_SIZE, HEADER_SIZE_OFFSET);
    // The version string starts where the 24-byte header ends, which is how the reader detects the
    // header length.
    IntelByteBuffer.WriteLONG (buf, HEADER_SIZE, DB_VERSION_OFF_OFFSET);

    int next_offset = IntelByteBuffer.WriteCompUnicode (buf,
        dbVersion,HEADER_SIZE);

    IntelByteBuffer.WriteLONG (buf, next_offset, DB_NAME_OFF_OFFSET);

    next_offset = IntelByteBuffer.WriteCompUnicode (buf, dbName, next_offset);
    IntelByteBuffer.WriteLONG (buf, updateType, UPDATE_TYPE_OFFSET);
    int numRows = rows.size();
    IntelByteBuffer.WriteLONG (buf, numRows, NUMBER_OF_ROWS_OFFSET);
    IntelByteBuffer.WriteLONG (buf, cmdflags, CMDFLAGS_OFFSET);

    // The header must be added before the rows, so it ends up as parameter 0 and the rows as
    // 1..numRows.
    cmd.AddInputParm(buf);
	
    for (int i = 0; i < numRows; i++) {
      ((TWGDbStoreRow)rows.elementAt(i)).setIntelByteBufferParms (cmd,dbVersion);	
  }

}

    /*
     * Returns private internal value indicating size needed for
     * private Intel buffer used to write command parameter info.
     */
    protected int getIntelByteBufferSize() {

      // Only the header buffer is sized here; each row sizes its own buffer.
      int offset = HEADER_SIZE;

      offset += 
        IntelByteBuffer.GetCompUnicodeLength(dbVersion);
      
      offset +=
        IntelByteBuffer.GetCompUnicodeLength(dbName);
            
      offset += 4; // updateType
      offset += 4; // numRows

      return offset;
    }

    /**
     * Adds a row object to the collection of rows to
     * update in the controlling managed nodes database
     * @param rowData row to update in the database
     */
    public void addRow(TWGDbStoreRow rowData) {
        rows.addElement(rowData);
    }


  /**
   * Returns the version of the Store Rows command
   **/
  public String getVersion() {
    return dbVersion;
  }

  /**
   * Returns the database name this command is modifying
   **/
  public String getDbName() {
    return dbName;
  }

    /**
     * Returns the type of update to perform
     * @return an int type constant
     */
    public int getType() {
        return updateType;
    }   

    /**
     * Returns the number of rows to be used
     * in the update
     * @return the number of rows
     */
    public int getNumRows() {
      return rows.size();
    }

    /**
     * Returns the database row data for the specific
     * update row
     * @param rownum the number of row to return
     * @return the row data
     */
    public TWGDbStoreRow getRowAt(int rownum) {
      // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside
      // 0..getNumRows()-1.
      return (TWGDbStoreRow)rows.elementAt(rownum);
    }

    /*
     * Get the vector of rows for the specified command
     */
    public Vector getRows () {
	// Returns the live vector, so changes to it alter what setIntelByteBufferParms writes.
	return rows;
    }
    /*
     * Sets or clears the auto inventory update signal flag
     * of this command.
     * @param do_signal flag indicating whether the signal flag is set
     */
 
    public void setAutoInventoryUpdateSignal(boolean do_signal) {
	// Only bit 0x0001 changes; the other cmdflags bits keep their value.
	if (do_signal) {
		/* enable our signal flag in the command */
		cmdflags |= CMDFLAGS_SIGNALINVUPDATE;
	} else {
		/* disable our signal flag in the command */
		cmdflags &= ~(CMDFLAGS_SIGNALINVUPDATE);
	}

   }

   /**
     *
     * Returns the state of the AutoInventoryUpdate flag
     */
    public boolean getAutoInventoryUpdateSignal() {
	return ((cmdflags & CMDFLAGS_SIGNALINVUPDATE) != 0);
    }

   
}

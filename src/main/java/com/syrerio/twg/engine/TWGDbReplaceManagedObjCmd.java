package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Vector;

/**
 * Represents a command to replace (update and/or insert and/or delete) rows for one managed object. The
 * data includes a list of TWGDbStoreRow objects.
 * 
 * <p>
 * Wire format is represented as follows:
 * 
 * <p>
 * First buffer:
 * 
 * <p>
 * [LONG 0] header size (24 in version 1.2)
 * 
 * [LONG 4] offset in buffer to DbVersion as STREAM_COMPUNICODE (24 in version 1.2)
 * 
 * <br>
 * [LONG 8] offset in buffer to DbName as STREAM_COMPUNICODE
 * 
 * <br>
 * [LONG 12] Interchange ID of the managed object associated with the data
 * 
 * <br>
 * [LONG 16] number of STREAM_TWG_DB_STORE_ROW buffers that follow
 * 
 * <br>
 * [LONG 20] command flags. 0x01 is the auto inventory update signal
 * 
 * <br>
 * [STREAM_COMPUNICODE] DbVersion
 * 
 * <br>
 * [STREAM_COMPUNICODE] DbName
 */
public class TWGDbReplaceManagedObjCmd implements Serializable {
    /** API number for updating metadata table for one managed object */
    public static final int TWG_DB_REPLACE_MANAGEDOBJ_CMD = 0x00010012;

    public static final int TWG_DB_REPLACE_MANAGEDOBJ_CMD_INTEL = 0x00011012;

    /** Database API version of this command format */
    private String dbVersion = "1.2";

    /** Name of the database to update */
    private String dbName = "TWGSERVER"; // Default database name

    /** Interchange ID of the MO whose rows are being updated/added/deleted */
    private int managedObjId;

    /** Vector contains the rows */
    private Vector rows;

    /** Command flags */
    private int cmdflags = 0;
    
    static final long serialVersionUID = 8203151038394989846L;

    /* Offsets into byte buffer where the specified value is stored. */
    private static final int HEADER_SIZE_OFFSET = 0;

    private static final int DB_VERSION_OFF_OFFSET = 4;

    private static final int DB_NAME_OFF_OFFSET = 8;

    private static final int MANAGED_OBJECT_ID_OFFSET = 12;

    private static final int NUMBER_OF_ROWS_OFFSET = 16;

    private static final int CMDFLAGS_OFFSET = 20;

    /** Size of header without the command flags field */
    private static final int HEADER_SIZE_001 = 20;

    /** Current header size */
    private static final int HEADER_SIZE = 24; // default, current header size

    private static final int CMDFLAGS_SIGNALINVUPDATE = 1;

    /**
     * Constructor.
     * 
     * @param managed_object_id
     *            Interchange ID of managed object for rows
     */
    public TWGDbReplaceManagedObjCmd(int managed_object_id) {
	managedObjId = managed_object_id;
	rows = new Vector();
	cmdflags = 0;
    }

    /**
     * Constructor.
     * 
     * @param version
     *            Version string
     * @param db
     *            database name
     * @param managed_object_id
     *            Interchange ID of managed object for rows
     */
    public TWGDbReplaceManagedObjCmd(String version, String db, int managed_object_id) {
	dbVersion = version;
	dbName = db;
	managedObjId = managed_object_id;
	rows = new Vector();
	cmdflags = 0;
    }

    /**
     * Contructor with Intel-format byte buffer objects.
     * 
     * @param cmd
     *            Command object with IntelByteBuffer[] parameters
     * @throws TWGDbParameterException
     *             when an error occurs parsing the parameters
     */
    protected TWGDbReplaceManagedObjCmd(Command cmd) throws TWGDbException {
	byte[] buf;
	int i;
	int numrows;
	int hdrlen;

	int numParms = cmd.NumInputParms();
	// Parameter 0 is the header, so a valid command needs at least one more parameter for row
	// data.
	if (numParms == 0) {
	    String err = "No paramaters found for replace managed object command";
	    TWGRas.error(2L, err);
	    throw new TWGDbParameterException(err);
	}
	if (numParms == 1) {
	    String err = "No row data found for replace managed object command";
	    TWGRas.error(2L, err);
	    throw new TWGDbParameterException(err);
	}

	buf = cmd.InputParm(0);
	try {
	    // The header length is read from the DbVersion offset, not from the header size field. The
	    // version string starts right after the header, so the two are equal.
	    hdrlen = IntelByteBuffer.ReadLONG(buf, DB_VERSION_OFF_OFFSET);
	    dbVersion = IntelByteBuffer.ReadCompUnicode(buf, hdrlen);
	    dbName = IntelByteBuffer.ReadCompUnicode(buf, IntelByteBuffer.ReadLONG(buf, DB_NAME_OFF_OFFSET));
	    managedObjId = IntelByteBuffer.ReadLONG(buf, MANAGED_OBJECT_ID_OFFSET);
	    numrows = IntelByteBuffer.ReadLONG(buf, NUMBER_OF_ROWS_OFFSET);
	    // Keeps older 20-byte headers readable: the flags field is read only when the header is
	    // longer than that.
	    if (hdrlen > HEADER_SIZE_001) {
		cmdflags = IntelByteBuffer.ReadLONG(buf, CMDFLAGS_OFFSET);
	    } else {
		cmdflags = 0;
	    }
	} catch (java.lang.NullPointerException e) {
	    String err = "Null pointer exception parsing replace managed object command parms";
	    TWGRas.error(2L, err, e);
	    throw new TWGDbParameterException(err, e);
	}

	// The row count must fit the buffers that follow the header. For example, 4 parameters allow 0
	// to 3 rows, and parameters beyond numrows are ignored.
	if (numrows < 0 || numrows > numParms - 1) {
	    String err = "Invalid row count " + numrows + " for replace managed object command";
	    TWGRas.error(2L, err);
	    throw new TWGDbParameterException(err);
	}

	rows = new Vector(numrows);
	/* Parse all STREAM_TWG_DB_STORE_ROW buffers */
	for (i = 1; i <= numrows; i++) {
	    // Each row buffer is parsed with the DbVersion from this command's header.
	    rows.addElement(new TWGDbStoreRow(cmd.InputParm(i), dbVersion));
	}
    }

    /**
     * Append a row to the rows list.
     * 
     * @param rowData
     *            Object describing a row to insert/update/delete
     */
    public void addRow(TWGDbStoreRow rowData) {
	rows.addElement(rowData);
    }

    /**
     * Get the row object at the specified index.
     * 
     * @param rownum
     *            index of row (0-origin)
     */
    public TWGDbStoreRow getRowAt(int rownum) {
	return (TWGDbStoreRow) rows.elementAt(rownum);
    }

    /**
     * return Vector of rows.
     */
    public Vector getRows() {
	// Returns the live Vector, so changes to it change the rows this command will write.
	return rows;
    }

    /**
     * Return the number of rows in the row list.
     */
    public int getNumRows() {
	return rows.size();
    }

    /**
     * Return the version string for the Database API associated with this object.
     */
    public String getVersion() {
	return dbVersion;
    }

    public String getDbName() {
	return dbName;
    }

    public int getManagedObjId() {
	return managedObjId;
    }

    /**
     * Prepare the Command object to contain a replace managed object command in Intel-format byte buffers.
     * 
     * @param cmd
     *            Command object to fill in
     */
    public void setIntelByteBufferParms(Command cmd) throws TWGDbException {
	byte[] buf;
	int next_offset;
	int numRows;
	int i;

	buf = new byte[getHeaderIntelByteBufferSize()];
	// The current 24-byte format with the flags field is always written, no matter which header
	// size was read.
	IntelByteBuffer.WriteLONG(buf, HEADER_SIZE, HEADER_SIZE_OFFSET);
	IntelByteBuffer.WriteLONG(buf, HEADER_SIZE, DB_VERSION_OFF_OFFSET);
	// DbVersion starts right after the header. The returned offset is where DbName begins.
	next_offset = IntelByteBuffer.WriteCompUnicode(buf, dbVersion, HEADER_SIZE);
	IntelByteBuffer.WriteLONG(buf, next_offset, DB_NAME_OFF_OFFSET);
	next_offset = IntelByteBuffer.WriteCompUnicode(buf, dbName, next_offset);
	IntelByteBuffer.WriteLONG(buf, managedObjId, MANAGED_OBJECT_ID_OFFSET);
	numRows = rows.size();
	IntelByteBuffer.WriteLONG(buf, numRows, NUMBER_OF_ROWS_OFFSET);
	IntelByteBuffer.WriteLONG(buf, cmdflags, CMDFLAGS_OFFSET);
	// The header must be the first input parameter and the rows follow in order, which matches how
	// the parsing constructor reads them.
	cmd.AddInputParm(buf);

	for (i = 0; i < numRows; i++) {
	    ((TWGDbStoreRow) rows.elementAt(i)).setIntelByteBufferParms(cmd, dbVersion);
	}

    }

    /**
     * Return the minimum number of bytes that should be used for the buffer that holds the fixed portion of the command.
     */
    protected int getHeaderIntelByteBufferSize() {
	// Size = 24 + length of DbVersion + length of DbName + 8 extra bytes.
	int offset = HEADER_SIZE;
	offset += IntelByteBuffer.GetCompUnicodeLength(this.dbVersion);
	offset += IntelByteBuffer.GetCompUnicodeLength(this.dbName);
	offset += 4;
	offset += 4;
	return offset;
    }

    public void setAutoInventoryUpdateSignal(boolean do_signal) {
	if (do_signal) {
	    // Only bit 0x01 is set or cleared; other flag bits are left as they are.
	    cmdflags |= CMDFLAGS_SIGNALINVUPDATE;
	} else {
	    cmdflags &= ~CMDFLAGS_SIGNALINVUPDATE;
	}
    }

    public boolean getAutoInventoryUpdateSignal() {
	return ((cmdflags & CMDFLAGS_SIGNALINVUPDATE) != 0);
    }

}

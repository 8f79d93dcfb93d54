package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * Represents a reply from the database engine server
 * 
 * <p>
 * Wire format is represented as follows:
 * 
 * <p>
 * First output parameter if needed:
 * 
 * <p>
 * [LONG 0] offset in buffer to DbVersion as STREAM_COMPUNICODE (12)
 * 
 * <br>
 * [LONG 4] Number of rows changed (inserted/updated/deleted)
 * 
 * <br>
 * [LONG 8] Number of commands processed
 * 
 * <br>
 * [STREAM_COMPUNICODE] DbVersion
 */
public class TWGDbReply implements Serializable {
    /** Database API version of this command format */
    private String dbVersion = "1.2";

    /** The number of rows changed */
    private int rowsChanged = 0;

    /** The number of commands proccessed */
    private int commandsProcessed = 0;
    
    static final long serialVersionUID = -4480965278445382579L;

    /** Offset of offset to dbVersion string in byte buffer. */
    private static final int VERSION_OFFSET_OFFSET = 0;

    /** Offset of number of rows changed in byte buffer. */
    private static final int ROWS_CHANGED_OFFSET = 4;

    /** Offset of number of commands processed in byte buffer. */
    private static final int COMMANDS_PROCESSED_OFFSET = 8;

    /** Size of the fixed header portion of the byte buffer. */
    private static int HEADER_SIZE = 12;

    /**
     * Constructor.
     * 
     * @param changes
     *            The number of rows changed
     * @param commands
     *            The number of commands processed
     */
    public TWGDbReply(int changes, int commands) {
	rowsChanged = changes;
	commandsProcessed = commands;
    }

    /**
     * Leaves the defaults in place: DbVersion "1.2" and both counts zero.
     */
    public TWGDbReply() {
    }

    /**
     * Constructor to get values from an IntelByteBuffer byte array buffer.
     * 
     * @param buf
     *            IntelByteBuffer format buffer containing the fields of this object
     * @throws TWGDbParameterException
     *             when an error occurs parsing the parameters
     */
    public TWGDbReply(byte[] buf) throws TWGDbException {
	try {
	    // The version is found through the offset stored at position 0, so a reader does not
	    // assume it starts at byte 12.
	    dbVersion = IntelByteBuffer.ReadCompUnicode(buf, IntelByteBuffer.ReadLONG(buf, VERSION_OFFSET_OFFSET));
	    rowsChanged = IntelByteBuffer.ReadLONG(buf, ROWS_CHANGED_OFFSET);
	    commandsProcessed = IntelByteBuffer.ReadLONG(buf, COMMANDS_PROCESSED_OFFSET);
	} catch (java.lang.NullPointerException e) {
	    String err = "Null pointer exception parsing reply data";
	    TWGRas.error(2L, err, e);
	    throw new TWGDbParameterException(err, e);
	}
    }

    /**
     * Set the number of rows changed.
     * 
     * @param changes
     *            The number of rows changed
     */
    public void setRowsChanged(int changes) {
	rowsChanged = changes;
    }

    /**
     * Set the number of commands processed.
     * 
     * @param commands
     *            The number of commands processed
     */
    public void setCommandsProcessed(int commands) {
	commandsProcessed = commands;
    }

    /**
     * Return the number of commands processed.
     */
    public int getCommandsProcessed() {
	return commandsProcessed;
    }

    /**
     * Return the number of rows changed.
     */
    public int getRowsChanged() {
	return rowsChanged;
    }

    /**
     * Fill in the Command object with the command's parameters.
     * 
     * @param cmd
     *            Command object to receive parameters
     */
    public void setIntelByteBufferParms(Command cmd) {
	byte[] buf;

	buf = new byte[getIntelByteBufferSize()];
	// The version string is placed right after the 12-byte header, and that offset is recorded so
	// readers can find it.
	IntelByteBuffer.WriteLONG(buf, HEADER_SIZE, VERSION_OFFSET_OFFSET);
	IntelByteBuffer.WriteCompUnicode(buf, dbVersion, HEADER_SIZE);
	IntelByteBuffer.WriteLONG(buf, rowsChanged, ROWS_CHANGED_OFFSET);
	IntelByteBuffer.WriteLONG(buf, commandsProcessed, COMMANDS_PROCESSED_OFFSET);
	// Added as an output parameter, because the reply travels back in the same Command object.
	cmd.AddOutputParm(buf);
    }

    /**
     * Return the minimum number of bytes that should be used for the buffer that holds the command's parameters.
     */
    protected int getIntelByteBufferSize() {
	// For example, the buffer is 12 bytes plus whatever GetCompUnicodeLength returns for
	// dbVersion.
	return HEADER_SIZE + IntelByteBuffer.GetCompUnicodeLength(dbVersion);
    }
}

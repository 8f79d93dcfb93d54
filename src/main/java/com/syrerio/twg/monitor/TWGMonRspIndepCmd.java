package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * <p>
 * This class is the response to the TWGMonCmdIndepCmd command.
 * </p>
 * 
 * @see TWGMonRsp
 */

public class TWGMonRspIndepCmd extends TWGMonRsp implements Serializable, TWGByteStreamable
{
    static final long serialVersionUID = 3445042330545330502L;

    private static final int CURRENT_BYTESTREAM_VERSION = 1;

    private int version;
    private TWGMonIndepCmd cmd;

    /**
     * Default class constructor.
     */
    public TWGMonRspIndepCmd()
    {
	super();
	this.version = CURRENT_BYTESTREAM_VERSION;
	this.cmd = null;
    }

    /**
     * Public Interface Constructor for use internal TWG only.
     * 
     * @param iBuf
     * @throws TWGByteStreamException
     */

    public TWGMonRspIndepCmd(IntelByteBuffer iBuf) throws TWGByteStreamException
    {
	super(iBuf);

	int endOffset = iBuf.GetOffset() + iBuf.ReadLONG();
	this.version = iBuf.ReadLONG();

	if (version >= 1)
	{
	    this.cmd = new TWGMonIndepCmd(iBuf);
	    iBuf.SetOffset(endOffset);
	}
	else
	{
	    // throw an exception
	    String msg = "TWGMonRspIndepCmd: Unsupported version = " + version
		    + " Expecting version = " + CURRENT_BYTESTREAM_VERSION;

	    TWGRas.error(512L, msg);
	    throw new TWGByteStreamException(msg);
	}
    }

    /**
     * For Internal TWG Use only.
     */
    public int getIntelByteBufferSize()
    {

	int size = 0;

	size += super.getIntelByteBufferSize(); // super class values
	size += 4; // Length byte
	size += 4; // Version Bytes
	size += this.cmd.getIntelByteBufferSize();

	return size;
    }

    /**
     * For Internal TWG Use only.
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
	int startOffset, endOffset;

	super.writeIntelByteBuffer(iBuf);
	startOffset = iBuf.GetOffset();
	iBuf.SetOffset(startOffset + 4);

	iBuf.WriteLONG(this.version);

	this.cmd.writeIntelByteBuffer(iBuf);

	endOffset = iBuf.GetOffset();
	iBuf.WriteLONG(endOffset - startOffset, startOffset);

	return iBuf;
    }

    /**
     * <p>
     * Returns an Independent command contained in this response object.
     * </p>
     * 
     * @return TWGMonIndepCmd.
     */
    public TWGMonIndepCmd getCommand()
    {
	return this.cmd;
    }

    /**
     * <p>
     * For use internal TWG only.<br>
     * Sets the command contained in this response.
     * </p>
     * 
     * @param cmd
     *            the command to carry in the response.
     */
    public void setCommand(TWGMonIndepCmd cmd)
    {
	this.cmd = cmd;
    }
}

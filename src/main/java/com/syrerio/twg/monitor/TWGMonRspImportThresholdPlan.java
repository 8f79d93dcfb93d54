package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * <p>
 * This class is the response to the TWGMonCmdImportThresholdPlan command.
 * </p>
 */
public class TWGMonRspImportThresholdPlan extends TWGMonRsp implements Serializable,
	TWGByteStreamable
{

    static final long serialVersionUID = -3595694207362629981L;
    private static final int CURRENT_BYTESTREAM_VERSION = 1;

    private int version = CURRENT_BYTESTREAM_VERSION;
    private int newResponseCount = 0;
    private int updateResponseCount = 0;
    private int[] newResponses = new int[0];
    private int[] updateResponses = new int[0];

    /**
     * <p>
     * This method provides printable string representation of
     * TWGMonRspImportThresholdPlan object.</br>
     * </p>
     * 
     * @return String
     * 
     */
    public String toString()
    {
	String rs = "TWGMonRspImportThresholdPlan object: ";
	rs += "\n\tnewResponseCount = " + newResponseCount;
	for (int i = 0; i < newResponseCount; i++)
	{
	    rs += ", newResponses[" + i + "] = " + newResponses[i];
	}

	rs += "\n\tupdateResponseCount = " + updateResponseCount;
	for (int i = 0; i < updateResponseCount; i++)
	{
	    rs += ", updateResponses[" + i + "] = " + updateResponses[i];
	}

	return rs;
    } // end toString

    /**
     * Public Default Constructor for TWGMonRspImportThresholdPlan class.
     * 
     * 
     */
    public TWGMonRspImportThresholdPlan()
    {
	super();

	version = CURRENT_BYTESTREAM_VERSION;

    } // end Constructor

    /**
     * Public Interface Constructor for use internal TWG.
     * 
     * 
     */
    public TWGMonRspImportThresholdPlan(IntelByteBuffer iBuf) throws TWGByteStreamException
    {
	super(iBuf);
	int endOffset = iBuf.GetOffset() + iBuf.ReadLONG();
	version = iBuf.ReadLONG();
	if (version >= 1)
	{
	    this.newResponseCount = iBuf.ReadLONG();
	    this.newResponses = new int[newResponseCount];

	    for (int i = 0; i < newResponseCount; i++)
	    {
		this.newResponses[i] = iBuf.ReadLONG();
	    }// end loop

	    this.updateResponseCount = iBuf.ReadLONG();
	    this.updateResponses = new int[updateResponseCount];

	    for (int i = 0; i < updateResponseCount; i++)
	    {
		this.updateResponses[i] = iBuf.ReadLONG();
	    }// end loop

	    iBuf.SetOffset(endOffset);
	} // end if
	else
	{
	    // throw an exception
	    String msg = "TWGMonRspImportRecData: Unsupported version = " + version
		    + " Expecting version = " + CURRENT_BYTESTREAM_VERSION;

	    TWGRas.error(512L, msg);
	    throw new TWGByteStreamException(msg);
	}
    } // end Interface Constructor

    /** {@inheritDoc} */
    public int getIntelByteBufferSize()
    {
	int size = 0;

	size += super.getIntelByteBufferSize(); // super class values
	size += 4; // Length byte
	size += 4; // Version Bytes
	size += 4; // newResponseCount Bytes
	size += (4 * newResponseCount); // newResponses Bytes
	size += 4; // updateResponseCount Bytes

	size += (4 * updateResponseCount); // updateResponses Bytes

	return size;
    } // end getIntelByteBufferSize

    /** {@inheritDoc} */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
	int startOffset, endOffset;

	super.writeIntelByteBuffer(iBuf);
	startOffset = iBuf.GetOffset();
	iBuf.SetOffset(startOffset + 4);

	iBuf.WriteLONG(this.version);
	iBuf.WriteLONG(this.newResponseCount);

	for (int i = 0; i < newResponseCount; i++)
	{
	    iBuf.WriteLONG(newResponses[i]);
	}// end loop

	iBuf.WriteLONG(this.updateResponseCount);

	for (int i = 0; i < updateResponseCount; i++)
	{
	    iBuf.WriteLONG(updateResponses[i]);
	}// end loop

	endOffset = iBuf.GetOffset();
	iBuf.WriteLONG(endOffset - startOffset, startOffset);

	return iBuf;
    } // end writeIntelByteBuffer

    /**
     * <p>
     * This method sets the number of new import Plan responses that is
     * contained in the response. This method should only be called by TWG
     * internal components.
     * </p>
     * 
     * @param newResponseCount
     * 
     */
    public void setNewResponseCount(int newResponseCount)
    {
	this.newResponseCount = newResponseCount;
	this.newResponses = new int[newResponseCount];
    } // end setNewResponseCount

    /**
     * <p>
     * This method gets the number of new import Plan responses that is received
     * as a result of the import plan command.
     * </p>
     * 
     * @return int
     * 
     */
    public int getNewResponseCount()
    {
	return this.newResponseCount;
    } // end getNewResponseCount

    /**
     * <p>
     * This method sets the number of update import Plan responses that is
     * contained in the response. This method should only be called by TWG
     * internal components.
     * </p>
     * 
     * @param updateResponseCount
     * 
     */
    public void setUpdateResponseCount(int updateResponseCount)
    {
	this.updateResponseCount = updateResponseCount;
	this.updateResponses = new int[updateResponseCount];
    } // end setUpdateResponseCount

    /**
     * <p>
     * This method gets the number of update import Plan responses that is
     * received as a result of the import plan command.
     * </p>
     * 
     * @return int
     * 
     */
    public int getUpdateResponseCount()
    {
	return this.updateResponseCount;
    } // end getUpdateResponseCount

    /**
     * <p>
     * This method sets the response code in the newResponses array indicated by
     * the parameter index. This method should only be called by TWG internal
     * components.
     * </p>
     * 
     * @param index offset into the responses array to receive the response
     *        code
     * @param newResponses response code that corresponds to the entry at the
     *        offset
     * 
     */
    public void setNewPlanResult(int index, int newResponses)
    {
	this.newResponses[index] = newResponses;
    } // end setNewPlanResult

    /**
     * <p>
     * This method gets the response code from the newResponses array indicated
     * by the parameter index.
     * </p>
     * 
     * 
     * @param index offset within the response array
     * 
     * @return int
     * 
     */

    public int getNewPlanResult(int index)
    {
	return this.newResponses[index];
    } // end getNewPlanResult

    /**
     * <p>
     * This method sets the response code in the updateResponses array indicated
     * by the parameter index. This method should only be called by TWG internal
     * components.
     * </p>
     * 
     * @param index offset into the responses array to receive the response
     *        code
     * @param updateResponses response code that corresponds to the entry at
     *        the offset
     * 
     */
    public void setUpdatePlanResult(int index, int updateResponses)
    {
	this.updateResponses[index] = updateResponses;
    } // end setUpdatePlanResult

    /**
     * <p>
     * This method gets the response code from the updateResponses array
     * indicated by the parameter index.
     * </p>
     * 
     * 
     * @param index offset within the response array
     * 
     * @return int
     * 
     */

    public int getUpdatePlanResult(int index)
    {
	return this.updateResponses[index];
    } // end getUpdatePlanResult
}

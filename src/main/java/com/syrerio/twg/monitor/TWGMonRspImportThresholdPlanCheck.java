package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * This class contains the response array to the TWGMonCmdImportThresholdPlan
 * command.
 * </p>
 * 
 * @see TWGMonRsp
 */
public class TWGMonRspImportThresholdPlanCheck extends TWGMonRsp implements Serializable,
	TWGByteStreamable
{
    static final long serialVersionUID = -3595694207362629981L;
    private static final int CURRENT_BYTESTREAM_VERSION = 1;

    /*
     * non-public
     */
    private int version = CURRENT_BYTESTREAM_VERSION;
    /*
     * Each position in the arrays corresponds to an entry in the import
     * collection. matchFound tells whether a matching record was found for
     * that entry.
     */
    private String importServerName = "";
    private Date importFileCreatedDate = new Date();
    private int responseCount = 0;
    private boolean[] matchFound = new boolean[0];
    private boolean[] matchModified = new boolean[0];
    private java.util.Date[] importLastUpdate = new java.util.Date[0];
    private java.util.Date[] matchLastUpdate = new java.util.Date[0];
    private String[] importTaskName = new String[0];
    private long[] matchToid = new long[0];
    private GlobalUniqueID[] importGUIDs = new GlobalUniqueID[0];

    /**
     * Default public Constructor for the TWGMonRspImportThresholdPlanCheck
     * class.
     */
    public TWGMonRspImportThresholdPlanCheck()
    {
	super();
	version = CURRENT_BYTESTREAM_VERSION;
    } // end constructor

    /**
     * Public Interface Constructor for use internal TWG only.
     * 
     * @param iBuf
     * @throws TWGByteStreamException
     */
    public TWGMonRspImportThresholdPlanCheck(IntelByteBuffer iBuf) throws TWGByteStreamException
    {
	super(iBuf);
	int endOffset = iBuf.GetOffset() + iBuf.ReadLONG();
	version = iBuf.ReadLONG();
	if (version >= 1)
	{
	    importServerName = iBuf.ReadCompUnicode();
	    importFileCreatedDate = new Date(iBuf.ReadLong64());
	    this.responseCount = iBuf.ReadLONG();
	    this.matchFound = new boolean[responseCount];
	    this.matchModified = new boolean[responseCount];
	    this.matchLastUpdate = new Date[responseCount];
	    this.importLastUpdate = new Date[responseCount];
	    this.importTaskName = new String[responseCount];
	    this.importGUIDs = new GlobalUniqueID[responseCount];
	    this.matchToid = new long[responseCount];

	    for (int i = 0; i < responseCount; i++)
	    {
		this.matchFound[i] = (iBuf.ReadCHAR() == 1);
		this.matchModified[i] = (iBuf.ReadCHAR() == 1);
		this.matchLastUpdate[i] = new Date(iBuf.ReadLong64());
		this.importLastUpdate[i] = new Date(iBuf.ReadLong64());
		importTaskName[i] = iBuf.ReadCompUnicode();
		this.matchToid[i] = iBuf.ReadLong64();
		importGUIDs[i] = new GlobalUniqueID(iBuf);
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
    }

    /** {@inheritDoc} */
    public int getIntelByteBufferSize()
    {

	int size = 0;
	int strLen = 0;
	int length = 0;

	size += super.getIntelByteBufferSize(); // super class values
	size += 4; // Length byte
	size += 4; // Version Bytes
	strLen = IntelByteBuffer.GetCompUnicodeLength(importServerName);
	size += strLen;
	size += 8; // importFileCreatedDate bytes
	size += 4; // responseCount Bytes
	for (int i = 0; i < responseCount; i++)
	{
	    size += 1; // matchFound bytes
	    size += 1; // matchModified bytes
	    size += 8; // matchLastUpdate Bytes
	    size += 8; // importLastUpdate Bytes

	    length = IntelByteBuffer.GetCompUnicodeLength(importTaskName[i]);
	    size += length;

	    size += 8; // matchToid bytes
	    size += importGUIDs[i].getIntelByteBufferSize(); // importGUIDs
	}

	return size;
    }

    /** {@inheritDoc} */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
	int startOffset, endOffset;

	super.writeIntelByteBuffer(iBuf);
	startOffset = iBuf.GetOffset();
	iBuf.SetOffset(startOffset + 4);

	iBuf.WriteLONG(this.version);
	iBuf.WriteCompUnicode(importServerName);
	iBuf.WriteLong64(importFileCreatedDate.getTime());
	iBuf.WriteLONG(this.responseCount);

	for (int i = 0; i < responseCount; i++)
	{
	    iBuf.WriteCHAR(matchFound[i] ? 1 : 0);
	    iBuf.WriteCHAR(matchModified[i] ? 1 : 0);
	    iBuf.WriteLong64(matchLastUpdate[i].getTime());
	    iBuf.WriteLong64(importLastUpdate[i].getTime());
	    iBuf.WriteCompUnicode(importTaskName[i]);
	    iBuf.WriteLong64(matchToid[i]);
	    importGUIDs[i].writeIntelByteBuffer(iBuf);
	}// end loop

	endOffset = iBuf.GetOffset();
	iBuf.WriteLONG(endOffset - startOffset, startOffset);

	return iBuf;
    }

    /**
     * This method returns the number of response entries.
     * 
     * @return int
     */
    public int getResponseCount()
    {
	return this.responseCount;
    }

    /**
     * This method sets the number of response entries and resets all entry
     * arrays to default values. This method should only be called by internal
     * TWG components.
     * 
     * @param responseCount
     *            int
     */
    public void setResponseCount(int responseCount)
    {
	this.responseCount = responseCount;
	this.matchFound = new boolean[responseCount];
	this.matchModified = new boolean[responseCount];
	this.matchLastUpdate = new Date[responseCount];
	this.importLastUpdate = new Date[responseCount];
	this.importTaskName = new String[responseCount];
	this.matchToid = new long[responseCount];
	this.importGUIDs = new GlobalUniqueID[responseCount];

	for (int i = 0; i < responseCount; i++)
	{
	    this.matchFound[i] = false;
	    this.matchModified[i] = false;
	    this.matchLastUpdate[i] = new Date();
	    this.importLastUpdate[i] = this.matchLastUpdate[i];
	    this.importTaskName[i]  = "";
	    this.matchToid[i] = 0;
	    this.importGUIDs[i] = new GlobalUniqueID(2);
	}
    }

    /**
     * <p>
     * This method returns true if a match was found for this entry.
     * </p>
     * 
     * @return boolean
     */
    public boolean getMatchFound(int i)
    {
	return this.matchFound[i];
    }

    /**
     * <p>
     * This method sets a match boolean for this entry index. This method should
     * only be called by TWG internal components.
     * </p>
     * 
     * @param matchFound
     *            match
     */
    public void setMatchFound(int i, boolean matchFound)
    {
	this.matchFound[i] = matchFound;
    }

    /**
     * <p>
     * This method returns the name of the TWG server the import came from.
     * </p>
     * 
     * @return String
     */
    public String getImportServerName()
    {
	return importServerName;
    }

    /**
     * <p>
     * This method sets this importServerName for this return array. This method
     * should only be called by TWG internal components.
     * </p>
     * 
     * @param importServerName
     *            String
     */
    public void setImportServerName(String importServerName)
    {
	this.importServerName = importServerName;
    }

    /**
     * <p>
     * Returns date the import file was created on the source TWG server.
     * </p>
     */
    public Date getImportFileCreatedDate()
    {
	return importFileCreatedDate;
    }

    /**
     * <p>
     * Sets the date the import file was created on the source TWG server.
     * </p>
     * 
     * @param importFileCreatedDate
     *            as a Date object.
     */
    public void setImportFileCreatedDate(Date importFileCreatedDate)
    {
	this.importFileCreatedDate = importFileCreatedDate;
    }

    public String getImportTaskName(int i)
    {
	return importTaskName[i];
    }

    public void setImportTaskName(int i, String importTaskName)
    {
	this.importTaskName[i] = importTaskName;
    }

    /**
     * <p>
     * This method returns the source import record GUID for this match.
     * </p>
     * 
     * @return GUID
     */
    public GlobalUniqueID getImportGUID(int i)
    {
	return importGUIDs[i];
    }

    public void setImportGUID(int i, GlobalUniqueID importGUID)
    {
	this.importGUIDs[i] = importGUID;
    }

    public boolean getMatchModified(int i)
    {
	return matchModified[i];
    }

    public void setMatchModified(int i, boolean matchModified)
    {
	this.matchModified[i] = matchModified;
    }

    public long getMatchToid(int i)
    {
	return matchToid[i];
    }

    public void setMatchToid(int i, long matchToid)
    {
	this.matchToid[i] = matchToid;
    }

    /**
     * <p>
     * This method gets the date the matching record was last modified.
     * </p>
     * 
     * @return Date
     */
    public Date getMatchLastUpdate(int i)
    {
	return matchLastUpdate[i];
    }

    /**
     * <p>
     * This method sets the date the matching record was last modified. This
     * method should only be called by TWG internal components.
     * </p>
     * 
     * @param matchLastUpdate
     */
    public void setMatchLastUpdate(int i, Date matchLastUpdate)
    {
	this.matchLastUpdate[i] = matchLastUpdate;
    }

    /**
     * <p>
     * This method gets the source server import record modified date.
     * </p>
     * 
     * @return Date
     */
    public Date getImportLastUpdate(int i)
    {
	return this.importLastUpdate[i];
    }

    /**
     * <p>
     * This method sets the source server import record modified date for this
     * entry. This method should only be called by TWG internal components.
     * </p>
     * 
     * @param importLastUpdate
     */
    public void setImportLastUpdate(int i, Date importLastUpdate)
    {
	this.importLastUpdate[i] = importLastUpdate;
    }

    /**
     * <p>
     * Returns string representation of TWGMonRspImportThresholdPlanCheck.
     * </p>
     * 
     * @return string
     */
    public String toString()
    {
	SimpleDateFormat formatter = new SimpleDateFormat();
	StringBuffer rs = new StringBuffer(" TWGMonRspImportThresholdPlanCheck : ");

	rs.append(" importServerName = ");
	rs.append(importServerName);

	rs.append(",  responseCount = ");
	rs.append(responseCount);

	for (int i = 0; i < responseCount; i++)
	{
	    rs.append("\n\t  [index] = ");
	    rs.append(i);

	    rs.append(", importtaskName = ");
	    rs.append(importTaskName[i]);

	    rs.append(", importGUIDs = ");
	    rs.append(importGUIDs[i]);

	    rs.append(", matchFound = ");
	    rs.append(matchFound[i]);

	    rs.append(", matchToid = ");
	    rs.append(matchToid[i]);

	    rs.append(", matchModified = ");
	    rs.append(matchModified[i]);

	    if (matchLastUpdate != null)
	    {
		rs.append(", matchLastUpdate = ");
		rs.append(formatter.format(matchLastUpdate[i]));
	    }
	    if (importLastUpdate != null)
	    {
		rs.append(", importLastUpdate = ");
		rs.append(formatter.format(importLastUpdate[i]));
	    }
	}

	return rs.toString();
    }// end toString

}

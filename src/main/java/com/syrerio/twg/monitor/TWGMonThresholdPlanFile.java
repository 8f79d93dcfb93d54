package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Vector;

/**
 * Record layout: total size, version, server name, timestamp, task data, entry count, then one
 * threshold followed by one policy for each entry.
 */
public class TWGMonThresholdPlanFile 
{
	// ----------------------------------------
	// Static data
	// -----------------------------------------
	// Define this version.
	private static final int CURRENT_BYTESTREAM_VERSION = 1;

	// -----------------------------------------
	// Instance data
	// -----------------------------------------
	private int version;
	private String serverName;
	private Date fileCreatedDate;
	private TWGMonThresholdPlanTaskData taskData;
	private Vector selectedThreshSet;
	private Vector selectedPolicySet;
	
	// ----------------------------------------
	// Constructor
	// ----------------------------------------
	public TWGMonThresholdPlanFile(String serverName,
		TWGMonThresholdPlanTaskData taskData,
		Vector selectedThreshSet,
		Vector selectedPolicySet)
	{
		// Initialize the data
		this.version = CURRENT_BYTESTREAM_VERSION;
		this.serverName = serverName;
		this.fileCreatedDate = new Date();
		this.taskData = taskData;
		this.selectedThreshSet = selectedThreshSet;
		this.selectedPolicySet = selectedPolicySet;
	}
	
	/*
	* Reading Constructor for file read
	*/
	public TWGMonThresholdPlanFile(RandomAccessFile file)
	throws IOException, TWGMonThresholdManagerException
	{
		/*
	 	** Read the entire record so we can do finite math
	 	*/
		long dataLength = file.length() - file.getFilePointer();
		long marker = file.length();
		marker = file.getFilePointer();
		// Reads everything from the current file pointer to the end of the file into memory. The
		// record's own length is then taken from its first LONG.
		byte[] byteArray = new byte[(int)dataLength];
		file.readFully(byteArray);
		IntelByteBuffer iBuf = new IntelByteBuffer(byteArray);
		
		// The first LONG is the total record size, including itself; writeData writes it as
		// bufSize.
		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
		
		// Position the file at the end of this record
		file.seek(marker + finalOffset);
		
		// Pick up the data version.
		this.version = iBuf.ReadLONG();
		
		// Verify that we can read the version number provided
		if (this.version >= CURRENT_BYTESTREAM_VERSION)
		{
			// Retrieve String Data.
			this.serverName = iBuf.ReadCompUnicode();
			this.fileCreatedDate = new Date(iBuf.ReadLong64());
			
			// Construct the Task Data Record
			this.taskData = new TWGMonThresholdPlanTaskData(iBuf);
			
			// Read the size of the arrays we are constructing
			int setSize = iBuf.ReadLONG();
			
			// Each entry takes up at least one byte of the remaining record
			int remaining = byteArray.length - iBuf.GetOffset();
			// Each entry takes at least one byte, so a negative count, or one larger than the
			// bytes left, is rejected before any vectors are allocated.
			if (setSize < 0 || setSize > remaining)
			{
				throw new IOException("TWGMonThresholdPlanFile:  Invalid threshold count = " + setSize);
			}
			
			this.selectedThreshSet = new Vector(setSize);
			this.selectedPolicySet = new Vector(setSize);
			
			// Build the two arrays in parallel
			for (int index = 0;index < setSize;++index)
			{
				// Peel out the Threshold
				TWGMonThreshold tempThreshRec = new TWGMonThreshold(iBuf);
				this.selectedThreshSet.addElement(tempThreshRec);
				
				// Now peel out the Policy
				TWGMonThresholdTargetPolicy policy = 
					TWGMonThresholdTargetPolicy.buildFromByteBuffer(iBuf, null);
				this.selectedPolicySet.addElement(policy);				
			}				
		}
		else
		{
			// Unsupported verions encountered log an error
			String message = "TWGMonThresholdPlanFile:  Unsupported version = "
				+ this.version + " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
			TWGRas.error(512L, message);
		}
	}
	
	// ----------------------------------------
	// Accessor methods
	// ---------------------------------------
	
	public String getServerName()
	{
		return (this.serverName);
	}
	
	public Date getFileCreatedDate()
	{
		return (this.fileCreatedDate);
	}
	
	public TWGMonThresholdPlanTaskData getTaskData()
	{
		return (this.taskData);
	}
		
	public Vector getSelectedThreshSet()
	{
		return (this.selectedThreshSet);
	}

	public Vector getSelectedpolicySet()
	{
		return (this.selectedPolicySet);
	}
	
	
	// -------------------------------------------------
	// Method used to write the data
	// -------------------------------------------------
	public void writeData(RandomAccessFile handle)
	throws IOException
	{	
		// Local variables
		int bufSize = 0;
		
		// First figure out how much data is going to be used.
		// Step 1 - Always write the data byte array size 
		bufSize += 4;
		
		// Step 2 - Always write the version id
		bufSize += 4;
		
		// Step 3 - Write out the server name
		bufSize += IntelByteBuffer.GetCompUnicodeLength(this.serverName);
		
		// Step 4 - Write out the timestamp
		bufSize += 8;
		
		// Step 5 - Write out the Task Data
		bufSize += this.taskData.getIntelByteBufferSize();
		
		// Step 6 - Write out the size of the array
		bufSize += 4;
		
		// Setp 7, and up:  Walk the selected and policy array lists to calculate space
		for (int index = 0;index < selectedThreshSet.size();++index)
		{
			// Add the size of the Threshold rec
			TWGMonThreshold tempThreshRec = (TWGMonThreshold)
				this.selectedThreshSet.elementAt(index);
			bufSize += tempThreshRec.getIntelByteBufferSize(); 
			
			// Now add the size of the policy
			TWGMonThresholdTargetPolicy policy = (TWGMonThresholdTargetPolicy)
				this.selectedPolicySet.elementAt(index);
			// selectedPolicySet must have at least as many elements as selectedThreshSet, because
			// both are indexed together.
			bufSize += TWGMonThresholdTargetPolicy.getIntelByteBufferSize(policy);	
		}		
		
		// Bytebuffer is allocated
		IntelByteBuffer iBuf = new IntelByteBuffer(bufSize);
		
		// Write the overall size:
		iBuf.WriteLONG(bufSize);
		
		// Write the version
		iBuf.WriteLONG(this.version);
		
		// Write the server name
		iBuf.WriteCompUnicode(this.serverName);
		
		// Write the timestamp
		iBuf.WriteLong64(this.fileCreatedDate.getTime());
		
		// Write the Task Data
		this.taskData.writeIntelByteBuffer(iBuf);
		
		// Write the size of the arrays
		iBuf.WriteLONG(this.selectedThreshSet.size());
		
		// Walk through and write both arrays together
		for (int index = 0;index < selectedThreshSet.size();++index)
		{
			// Write the Threshold rec
			TWGMonThreshold tempThreshRec = (TWGMonThreshold)
				this.selectedThreshSet.elementAt(index);
			tempThreshRec.writeIntelByteBuffer(iBuf); 
			
			// Now write the policy
			TWGMonThresholdTargetPolicy policy = (TWGMonThresholdTargetPolicy)
				this.selectedPolicySet.elementAt(index);
			TWGMonThresholdTargetPolicy.writeIntelByteBuffer(iBuf, policy);	
		}		
		
		// Write out the buffer
		handle.write(iBuf.GetBuffer());	
		
	}
}

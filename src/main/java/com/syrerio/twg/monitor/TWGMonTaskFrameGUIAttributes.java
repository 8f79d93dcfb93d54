/*
 * Holds monitor task frame GUI settings (trailing level count, split position, empty-folder popup
 * flag and two byte arrays of find data) and moves them to and from a byte stream.
 * saveTaskSpecificData writes a version number followed by the fields, and
 * retrieveTaskSpecificData reads them back in exactly the same order, so any change to one method
 * has to be mirrored in the other. Fields keep their defaults until a retrieve overwrites them.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.TWGTaskFrameGUIAttributes;
import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.log.TWGRas;

import java.awt.Dimension;

public class TWGMonTaskFrameGUIAttributes extends TWGTaskFrameGUIAttributes
{
	public static final int DEFAULT_TRAILING_LEVEL_COUNT = 1;
	public static final boolean DEFAULT_EMPTY_FOLDER_POPUP = true;

	/**
	 * Written as the first int of every save, whatever version was last read.
	 */
	private static final int CURRENT_VERSION = 1;

	private byte[] sysFindData = null;
	private byte[] treeFindData = null;
	private float splitPos = 0.25f;

	private int trailingLevelCount = DEFAULT_TRAILING_LEVEL_COUNT;
	private boolean emptyFolderPopup = DEFAULT_EMPTY_FOLDER_POPUP;

	/**
	 * Starts at CURRENT_VERSION and is replaced by the version read in retrieveTaskSpecificData.
	 */
	private int version = CURRENT_VERSION;

	//	-------------------------------------------------------------------------	
	public TWGMonTaskFrameGUIAttributes(String key, Dimension defaultSize)
	{
		super(key, defaultSize, 0.50f, 0L);
	}
	
	//	-------------------------------------------------------------------------	
	public String toString()
	{
		String result = super.toString();
		result += "TWGMonTaskFrameGUIAttributes Object: " + hashCode();
		result += "  trailingLevelCount = " + trailingLevelCount;
		result += ", splitPos = " + splitPos;
		return result;
	}
	
	//	-------------------------------------------------------------------------	
	public void saveTaskSpecificData(TWGByteArrayOutputStream bos)
	{
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "Entering TWGMonTaskFrameGUIAttributes.saveTaskSpecificData");

		byte[] temp = null;
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L, "TWGMonTaskFrameGUIAttributes.saveTaskSpecificData:  version = " + CURRENT_VERSION);
		// Stream layout: int version, int trailingLevelCount, float splitPos, boolean
		// emptyFolderPopup, then for treeFindData and then sysFindData an int length followed by
		// that many bytes.
		bos.writeInt(CURRENT_VERSION);
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L, "TWGMonTaskFrameGUIAttributes.saveTaskSpecificData: " + this);
		bos.writeInt(trailingLevelCount);
		bos.writeFloat(splitPos);

		bos.writeBoolean(emptyFolderPopup);

		temp = treeFindData;
		// A null array is written as length 0 with no bytes; an empty array gives the same 0. A
		// 3-byte array is written as int 3 followed by its 3 bytes.
		if (temp == null)
			bos.writeInt(0);
		else
		{
			bos.writeInt(temp.length);
			bos.write(temp,0,temp.length);
		}
		temp = sysFindData;
		if (temp == null)
			bos.writeInt(0);
		else
		{
			bos.writeInt(temp.length);
			bos.write(temp, 0, temp.length);
		}
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "Exiting TWGMonTaskFrameGUIAttributes.saveTaskSpecificData");
	}

	//	-------------------------------------------------------------------------	
	public void setTrailingLevelCount(int count)
	{
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L, "TWGMonTaskFrameGUIAttributes.setTrailingLevelCount:  count = " + count);
		trailingLevelCount = count;
	}

	//	-------------------------------------------------------------------------	
	public int getTrailingLevelCount()
	{
		return trailingLevelCount;
	}

	//	-------------------------------------------------------------------------	
	public void setSplitPos(float pos)
	{
		splitPos = pos;
	}

	//	-------------------------------------------------------------------------	
	public float getSplitPos()
	{
		return splitPos;
	}

	//	-------------------------------------------------------------------------	
	public void setEmptyFolderPopup(boolean popup)
	{
		emptyFolderPopup = popup;
	}

	//	-------------------------------------------------------------------------	
	public boolean getEmptyFolderPopup()
	{
		return emptyFolderPopup;
	}

	//	-------------------------------------------------------------------------	
	public void setTreeFindData(byte[] databytes)
	{
		treeFindData = databytes;
	}

	//	-------------------------------------------------------------------------	
	public byte[] getTreeFindData()
	{
		return treeFindData;
	}

	//	-------------------------------------------------------------------------	
	public void setSysFindData(byte[] databytes)
	{
		sysFindData = databytes;
	}

	//	-------------------------------------------------------------------------	
	public byte[] getSysFindData()
	{
		return sysFindData;
	}

	//	-------------------------------------------------------------------------	
	public void retrieveTaskSpecificData(TWGByteArrayInputStream bis)
	{
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "Entering TWGMonTaskFrameGUIAttributes.retrieveTaskSpecificData");

		byte[] temp = null;
		// The version is stored but does not change how the fields after it are read.
		version = bis.readInt();
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L, "TWGMonTaskFrameGUIAttributes.retrieveTaskSpecificData:  version = " + version);

		trailingLevelCount = bis.readInt();
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L, "TWGMonTaskFrameGUIAttributes.retrieveTaskSpecificData:  trailingLevelCount = " + trailingLevelCount);
		splitPos = bis.readFloat();
		emptyFolderPopup = bis.readBoolean();

		int bufsize = 0;
		bufsize = bis.readInt();
		// A length of 0 leaves the current array untouched, so a null saved this way does not
		// clear data already held.
		if (bufsize > 0)
		{
			// A new array of the saved length receives the bytes, so the field never shares a
			// buffer with the stream.
			temp = new byte[bufsize];
			bis.read(temp,0,bufsize);
			treeFindData = temp;
		}
		bufsize = bis.readInt();
		if (bufsize > 0)
		{
			temp = new byte[bufsize];
			bis.read(temp,0,bufsize);
			sysFindData = temp;
		}
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "Exiting TWGMonTaskFrameGUIAttributes.retrieveTaskSpecificData:  this = "
					+ this.toString());
	}
}

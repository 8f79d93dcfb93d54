package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

/**
 * Serializable rules configuration: a rule base directory and receive ports string, written to and
 * read from an IntelByteBuffer as length, version, then two length-prefixed strings.
 */
public class TECRulesConfig
	implements TWGByteStreamable, RulesEngineConstants
{

	// ************ class fields and methods ******************

	private static final int BYTESTREAM_VERSION_1 = 1;

	//  ************* fields *****************

	private int version = BYTESTREAM_VERSION_1;
	private String rulebaseDir = null;
	private String receivePorts = null;

	/**
	 * Either argument may be null; a null string is written with a zero length prefix and read
	 * back as null.
	 */
	public TECRulesConfig(String rbDir, String ports)
	{
		if(TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entryExit(268435456L, "TECRulesConfig.ctor");
		}

		rulebaseDir = rbDir;
		receivePorts = ports;
	}

	public TECRulesConfig(IntelByteBuffer iBuf)
		throws TWGByteStreamException
	{
		if(TWGRas.isDebugEnabledH(268435456L))
		{
			TWGRas.entryH(268435456L, "TECRulesConfig.ctor: IntelByteBuffer constructor");
		}

		// save current offset to calculate total length in bytes later
		int finalOffset = iBuf.GetOffset();

		// Read the length, we don't need this yet, but we have to read it right
		// to keep, the buffer in order.
		int size = iBuf.ReadLONG();

		// skip to the next message if there is an input size mismatch
		finalOffset += size;

		// read the version and see if we recognize it
		version = iBuf.ReadLONG();

		// Any version at or above 1 is read with the version 1 layout; newer writers must only
		// append fields, which the SetOffset jump to finalOffset then skips.
		if(version >= BYTESTREAM_VERSION_1)
		{
			int strLen = 0;

			// PATH
			strLen = iBuf.ReadLONG();
	
			// A zero length means the writer had no string, so the field stays null instead of
			// reading a string that was never written.
			if(strLen > 0)
			{
				rulebaseDir = iBuf.ReadCompUnicode();
			}

			// PORTS
			strLen = iBuf.ReadLONG();
	
			if(strLen > 0)
			{
				receivePorts = iBuf.ReadCompUnicode();
			}

			// Move to the next message
			iBuf.SetOffset(finalOffset);

			if(TWGRas.isDebugEnabledH(268435456L))
			{
				TWGRas.exitH(268435456L, "TECRulesConfig.ctor: IntelByteBuffer constructor");
			}

		}
		else
		{
			String message = "TECRulesConfig.ctor: Unsupported version = " + version + " Expecting version >= " + BYTESTREAM_VERSION_1;
			TWGRas.error(268435456L,message);
			throw new TWGByteStreamException(message);
		}
	}

	/**
	 * Must add up to exactly what writeIntelByteBuffer writes, since getIntelByteBuffer allocates
	 * this many bytes. Example: two 10-byte strings give 4+4+4+10+4+10 = 36.
	 */
	public int getIntelByteBufferSize()
	{
		int offset = 0;
		int strLen = 0;

		// length
		offset += 4;

		// version
		offset += 4;

		// rulebaseDir strLen
		offset += 4;
	
		// rulebaseDir
		strLen = IntelByteBuffer.GetCompUnicodeLength(rulebaseDir);
	
		// Strings add bytes only when their length is positive, matching the write side which
		// skips empty ones.
		if(strLen > 0)
		{
			offset += strLen;
		}

		// receivePorts strLen
		offset += 4;
	
		// receivePorts
		strLen = IntelByteBuffer.GetCompUnicodeLength(receivePorts);
	
		if(strLen > 0)
		{
			offset += strLen;
		}

		if(TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entryExit(268435456L, "TECEngineConfig.getIntelByteBufferSize: returning size="+offset);
		}

		return offset;
	}

	/**
	 * Writes the record at the buffer's current offset; the leading length counts itself, so a
	 * reader can jump from its start to the next record.
	 */
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
		int strLen = 0;
		char c = 0;

		if(TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECEngineConfig.writeIntelByteBufferSize");
		}

		// save initial offset to calculate total length later
		int initOffset = iBuf.GetOffset();

		// Skip the length, we will write it later
		iBuf.SetOffset(initOffset + 4);

		// version
		iBuf.WriteLONG(version);

		// rulebaseDir
		strLen = IntelByteBuffer.GetCompUnicodeLength(rulebaseDir);
		iBuf.WriteLONG(strLen);
		if(strLen > 0)
		{
			iBuf.WriteCompUnicode(rulebaseDir);
		}

		// receivePorts
		strLen = IntelByteBuffer.GetCompUnicodeLength(receivePorts);
		iBuf.WriteLONG(strLen);
		if(strLen > 0)
		{
			iBuf.WriteCompUnicode(receivePorts);
		}

		// Write the length in now
		int finalOffset = iBuf.GetOffset();
		// Back-fills the reserved length slot at the starting offset now that the total size is
		// known.
		iBuf.WriteLONG(finalOffset - initOffset, initOffset);

		if(TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECEngineConfig.writeIntelByteBufferSize: size="+(finalOffset-initOffset));
		}

		return iBuf;
	}

	public IntelByteBuffer getIntelByteBuffer()
	{
		int iSize = getIntelByteBufferSize();
		IntelByteBuffer iBuf = new IntelByteBuffer(iSize);
		return writeIntelByteBuffer(iBuf);
	}

	public String getRuleBaseDirectory()
	{
		return rulebaseDir;
	}

	public String getReceivePorts()
	{
		return receivePorts;
	}

	public void setRuleBaseDirectory(String rbDir)
	{
		rulebaseDir = rbDir;
	}

	public void setReceivePorts(String ports)
	{
		receivePorts = ports;
	}

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		String nl = System.getProperty("line.separator");
		buff.append("TECRulesConfig:"+nl);

		if(rulebaseDir != null)
		{
			buff.append("     RuleBaseDirectory = "+getRuleBaseDirectory()+nl);
		}
		else
		{
			buff.append("     RuleBaseDirectory = null"+nl);
		}

		if(receivePorts != null)
		{
			buff.append("     ReceivePorts = "+getReceivePorts()+nl);
		}
		else
		{
			buff.append("     ReceivePorts = null"+nl);
		}

		return buff.toString();
	}
}

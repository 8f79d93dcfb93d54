/*
 * Holds the settings for a rules engine listener, its event cache, tracing and receive logging,
 * and converts them to and from a length-prefixed binary record in an IntelByteBuffer.
 * getIntelByteBufferSize counts the bytes the writer will produce, getIntelByteBuffer allocates a
 * buffer of that size and fills it through writeIntelByteBuffer, and the IntelByteBuffer
 * constructor reads the same fields back in the same order. The reader, writer and size count must
 * list the fields in one shared order, or the record will not round-trip. engineConfigChanged
 * compares another instance field by field, and equals returns its inverse. Fields start at their
 * initializer values and are replaced by setters or by deserialization.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

/**
 * Implements TWGByteStreamable for its byte-stream form. RulesEngineConstants is implemented but
 * none of its members are referenced in this class.
 */
public class TECEngineConfig implements TWGByteStreamable, RulesEngineConstants {
	private static final int BYTESTREAM_VERSION_1 = 1;
	/**
	 * Written as the second 4-byte value of every record. A record read with a higher version
	 * keeps that number here, so writing the object again sends the higher number back out.
	 */
	private int version = BYTESTREAM_VERSION_1;

	// The version number must be raised if fields are added or removed
	
	private boolean	ruleEngineEnabled									= false;
	private int 	enginePort											= 5530;

	private int		tecRuleCacheSize									= 10000;
	private int		tecRuleCacheFullHistory								= 86400;
	private int		tecRuleCacheNonClosedHistory						= 15552000;
	private int		tecRuleCacheCleanFreq								= 3600;

	private boolean tecRuleTrace										= false;
	private String	tecRuleTraceFile									= "tec_rules_trace.log";
	private String	tecRuleHost											= "&ipname&:&port";
	private int		tecServerHandle										= 1;
	/**
	 * Not part of the byte stream or of the change comparison, so only its initializer value can
	 * be returned by its getter.
	 */
	private String  tecOriginalDiagConfigFile							= "sample.tec_diag_config";
	private String	tecDiagConfigFile									= "tec_diag_config.ini";
	private String	tecRuleBufferFile									= "tec_rule_buffer.dat";
	private String	tecRuleCacheFile									= "tec_rule_event_cache.dat";
	private int		tecRuleBufsize										= 1024;
	private String	tecRulePassword										= "";
	private boolean tecRecvLog											= true;
	private int		tecRecvBufNoSize									= 500;

	/**
	 * Keeps every initializer default and only emits an entry/exit trace.
	 */
	public TECEngineConfig() {
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entryExit(268435456L, "TECEngineConfig.ctor");
		}
	}

	/**
	 * Reads a record in the layout written by writeIntelByteBuffer, starting at the buffer's
	 * current offset, and leaves the offset just past the record. Throws TWGByteStreamException,
	 * after logging an error, if the stored version is below 1.
	 */
	public TECEngineConfig(IntelByteBuffer iBuf) throws TWGByteStreamException {
		if (TWGRas.isDebugEnabledH(268435456L)) {
			TWGRas.entryH(268435456L, "TECEngineConfig.ctor: IntelByteBuffer constructor");
		}
		
		// The record's start offset; adding the stored size gives the offset where the record
		// ends.
		int finalOffset = iBuf.GetOffset();

		int size = iBuf.ReadLONG(); // the initial size integer = length of buffer in bytes
		// For example, a record starting at offset 10 with a stored size of 120 ends at offset
		// 130, whatever the fields below consume.
		finalOffset += size;

		version = iBuf.ReadLONG(); // the version number
		// Any version of 1 or higher is read with the version 1 layout. Bytes that a higher
		// version adds after these fields are skipped by the jump to finalOffset.
		if (version >= BYTESTREAM_VERSION_1)
		{
			int strLen = 0;
			int tempSize = 0;
			char c = 0;

			// Any nonzero byte counts as true, while the writer only ever stores 0 or 1.
			c = (char) iBuf.ReadUCHAR();
			if (c == 0) {
				ruleEngineEnabled = false;
			} else {
				ruleEngineEnabled = true;
			}
			
			// These seven 4-byte integers must stay in the exact order written by
			// writeIntelByteBuffer and counted by getIntelByteBufferSize.
			enginePort = iBuf.ReadLONG();

			tecRuleCacheSize = iBuf.ReadLONG();
			tecRuleCacheFullHistory = iBuf.ReadLONG();
			tecRuleCacheNonClosedHistory = iBuf.ReadLONG();
			tecRuleCacheCleanFreq = iBuf.ReadLONG();

			tecServerHandle = iBuf.ReadLONG();
			tecRuleBufsize = iBuf.ReadLONG();
			tecRecvBufNoSize = iBuf.ReadLONG();

			c = (char) iBuf.ReadUCHAR();
			if (c == 0) {
				tecRuleTrace = false;
			} else {
				tecRuleTrace = true;
			}

			c = (char) iBuf.ReadUCHAR();
			if (c == 0) {
				tecRecvLog = false;
			} else {
				tecRecvLog = true;
			}

			/////////////////////////variable length data//////////////////////
			strLen = iBuf.ReadLONG();
			// Each string has a 4-byte length in front. The value is used only to decide whether a
			// string follows. A length of zero or less leaves the field at its initializer value,
			// so a string the writer skipped does not come back as an empty value here.
			if (strLen > 0) {
				tecRuleTraceFile = iBuf.ReadCompUnicode();
			}

			strLen = iBuf.ReadLONG();
			if (strLen > 0) {
				tecRuleHost = iBuf.ReadCompUnicode();
			}

			strLen = iBuf.ReadLONG();
			if (strLen > 0) {
				tecDiagConfigFile = iBuf.ReadCompUnicode();
			}

			strLen = iBuf.ReadLONG();
			if (strLen > 0) {
				tecRuleBufferFile = iBuf.ReadCompUnicode();
			}

			strLen = iBuf.ReadLONG();
			if (strLen > 0) {
				tecRulePassword = iBuf.ReadCompUnicode();
			}

			strLen = iBuf.ReadLONG();
			if (strLen > 0) {
				tecRuleCacheFile = iBuf.ReadCompUnicode();
			}


			// Moves to the end given by the size prefix rather than trusting the bytes consumed
			// above, so the next reader of this buffer starts at the following record.
			iBuf.SetOffset(finalOffset);
			if (TWGRas.isDebugEnabledH(268435456L)) {
				TWGRas.exitH(268435456L, "TECEngineConfig.ctor: IntelByteBuffer constructor");
			}
			return;
		}

		// Only reached when the version is below 1. The offset is left just after the version
		// field, not at the record's end.
		String message = "TECEngineConfig.ctor: Unsupported version = " + version
		+ " Expecting version >= " + BYTESTREAM_VERSION_1;
		TWGRas.error(268435456L, message);
		throw new TWGByteStreamException(message);
	}

	// This method returns the size in bytes that the buffer will be calculated for use in
	// the getIntelByteBuffer step
	public int getIntelByteBufferSize() {
		// The sum must match exactly what writeIntelByteBuffer produces, because
		// getIntelByteBuffer allocates exactly this many bytes.
		int offset = 0;
		int strLen = 0;
		
		// The fixed part totals 43 bytes: two 4-byte header values, seven 4-byte integers, one
		// 4-byte port and three 1-byte flags.
		offset += 4;	// the initial length of this message

		offset += 4;	// the version number
		
		// Set the common property items
		offset += 1;	//	ruleEngineEnabled
		offset += 4;	//	enginePort

		offset += 4;	//	tecRuleCacheSize
		offset += 4;	//	tecRuleCacheFullHistory
		offset += 4;	//	tecRuleCacheNonClosedHistory
		offset += 4;	//	tecRuleCacheCleanFreq

		offset += 4;	// tecServerHandle
		offset += 4;	// tecRuleBufsize
		offset += 4;	// tecRecvBufNoSize

		offset += 1;	//	tecRuleTrace
		offset += 1;	//	tecRecvLog

		////////////////////////////////////////////////////////////////////
		// Set the variable length items
		
		offset += 4;  // size
		// Each of the six strings costs 4 bytes for its length, plus the length itself when it is
		// positive. Fixed and prefix bytes together come to 67. If the six string lengths summed
		// to 100, the result would be 167.
		strLen = IntelByteBuffer.GetCompUnicodeLength(tecRuleTraceFile);
		if (strLen > 0) {
			offset += strLen;
		}
		
		offset += 4;  // size
		strLen = IntelByteBuffer.GetCompUnicodeLength(tecRuleHost);
		if (strLen > 0) {
			offset += strLen;
		}
		
		offset += 4;  // size
		strLen = IntelByteBuffer.GetCompUnicodeLength(tecDiagConfigFile);
		if (strLen > 0) {
			offset += strLen;
		}
		
		offset += 4;  // size
		strLen = IntelByteBuffer.GetCompUnicodeLength(tecRuleBufferFile);
		if (strLen > 0) {
			offset += strLen;
		}
		
		offset += 4;  // size
		strLen = IntelByteBuffer.GetCompUnicodeLength(tecRulePassword);
		if (strLen > 0) {
			offset += strLen;
		}
		
		offset += 4;  // size
		strLen = IntelByteBuffer.GetCompUnicodeLength(tecRuleCacheFile);
		if (strLen > 0) {
			offset += strLen;
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entryExit(268435456L, "TECEngineConfig.getIntelByteBufferSize: returning size="
					+ offset);
		}
		return offset;
	}

	// This method writes the data for the object into the buffer provided
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
		// Writes one record at the buffer's current offset and returns the same buffer with its
		// offset just past the record. The buffer must have room for getIntelByteBufferSize bytes
		// from that offset.
		int strLen = 0;
		char c = 0;

		if (TWGRas.isDebugEnabled(268435456L)) 
			TWGRas.entry(268435456L, "TECEngineConfig.writeIntelByteBufferSize");

		// The size is not known until every field is written, so 4 bytes are skipped here and
		// filled in at the end.
		int initOffset = iBuf.GetOffset();
		iBuf.SetOffset(initOffset + 4);

		// Write out our version 
		iBuf.WriteLONG(version);

		// write the common items
		c = 0;
		// Booleans go out as a single byte, 1 for true and 0 for false, which the reader turns
		// back into a boolean from zero or nonzero.
		if (ruleEngineEnabled) {
			c = 1;
		}
		iBuf.WriteUCHAR(c);
		
		iBuf.WriteLONG(enginePort);

		iBuf.WriteLONG(tecRuleCacheSize);
		iBuf.WriteLONG(tecRuleCacheFullHistory);
		iBuf.WriteLONG(tecRuleCacheNonClosedHistory);
		iBuf.WriteLONG(tecRuleCacheCleanFreq);


		iBuf.WriteLONG(tecServerHandle);
		iBuf.WriteLONG(tecRuleBufsize);
		iBuf.WriteLONG(tecRecvBufNoSize);

		c = 0;
		if (tecRuleTrace) {
			c = 1;
		}
		iBuf.WriteUCHAR(c);
		
		c = 0;
		if (tecRecvLog) {
			c = 1;
		}
		iBuf.WriteUCHAR(c);

		//////////////////////////////////////////////////////////////
		// write the various variable length data items
		strLen = IntelByteBuffer.GetCompUnicodeLength(tecRuleTraceFile);
		// The length is written even when it is zero, so the reader always finds one 4-byte value
		// per string. The string bytes themselves follow only when the length is positive.
		iBuf.WriteLONG(strLen);
		if (strLen > 0) {
			iBuf.WriteCompUnicode(tecRuleTraceFile);
		}

		strLen = IntelByteBuffer.GetCompUnicodeLength(tecRuleHost);
		iBuf.WriteLONG(strLen);
		if (strLen > 0) {
			iBuf.WriteCompUnicode(tecRuleHost);
		}
		
		strLen = IntelByteBuffer.GetCompUnicodeLength(tecDiagConfigFile);
		iBuf.WriteLONG(strLen);
		if (strLen > 0) {
			iBuf.WriteCompUnicode(tecDiagConfigFile);
		}
		
		strLen = IntelByteBuffer.GetCompUnicodeLength(tecRuleBufferFile);
		iBuf.WriteLONG(strLen);
		if (strLen > 0) {
			iBuf.WriteCompUnicode(tecRuleBufferFile);
		}
		
		strLen = IntelByteBuffer.GetCompUnicodeLength(tecRulePassword);
		iBuf.WriteLONG(strLen);
		if (strLen > 0) {
			iBuf.WriteCompUnicode(tecRulePassword);
		}
		
		strLen = IntelByteBuffer.GetCompUnicodeLength(tecRuleCacheFile);
		iBuf.WriteLONG(strLen);
		if (strLen > 0) {
			iBuf.WriteCompUnicode(tecRuleCacheFile);
		}
		
		int finalOffset = iBuf.GetOffset();
		// Back-fills the reserved slot at initOffset with the record's total size, including those
		// 4 bytes. This is the size the reader adds to its start offset to find the record's end.
		iBuf.WriteLONG(finalOffset - initOffset, initOffset);

		if (TWGRas.isDebugEnabled(268435456L)) 
			TWGRas.exit(268435456L,
					"TECEngineConfig.writeIntelByteBufferSize: size=" + (finalOffset - initOffset));

		return iBuf;
	}

	// This method creates an IntelByteBuffer and populates it with the data
	public IntelByteBuffer getIntelByteBuffer() {
		// Sizing before writing lets the buffer be created at its final length in one step.
		int iSize = getIntelByteBufferSize();
		IntelByteBuffer iBuf = new IntelByteBuffer(iSize);
		return writeIntelByteBuffer(iBuf);
	}

	/**
	 * Reports whether the given configuration matches this one on every field compared by
	 * engineConfigChanged. A null argument counts as different, so the result is false. The
	 * parameter type is TECEngineConfig, so this method does not take the place of
	 * Object.equals(Object).
	 */
	public boolean equals(TECEngineConfig oldCfg) {
		boolean different = false;
		
		// Even a match depends only on the fields that engineConfigChanged compares, so the
		// version and the original diagnostics file name play no part.
		if (oldCfg != null) {
			if (engineConfigChanged(oldCfg)) {
				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas.debug(268435456L, "TECEngineConfig.equals: rules engine config differs");
				}
				different = true;
			}
		} else {
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L, "TECEngineConfig.equals: called with a null TECEngineConfig, so we can only assume they are different");
			}
			different = true;
		}

		return !different;
	}

	/**
	 * Returns true if any compared field differs from oldCfg, or if oldCfg is null. It does not
	 * stop at the first difference, so with tracing on, every differing field is logged on its
	 * own.
	 */
	public boolean engineConfigChanged(TECEngineConfig oldCfg) {
		boolean brc = false;
		
		if (oldCfg != null) {
			String str1 = null;
			String str2 = null;

			// Numbers and booleans are compared directly. Strings are compared after the
			// normalisation shown below.
			if (this.getTecRuleEngineEnabled() != oldCfg.getTecRuleEngineEnabled()) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRuleEngineEnabled differs");
				}	
				brc = true;
			}
			
			if (this.getEnginePort() != oldCfg.getEnginePort()) { 
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: enginePort differs");
				}	
				brc = true;
			}	
			
			if (this.getTecRuleCacheSize() != oldCfg.getTecRuleCacheSize()) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRuleCacheSize differs");
				}	
				brc = true;
			}	
			
			if (this.getTecRuleCacheFullHistory() != oldCfg.getTecRuleCacheFullHistory()) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRuleCacheFullHistory differs");
				}	
				brc = true;
			}
			
			if (this.getTecRuleCacheNonClosedHistory() != oldCfg.getTecRuleCacheNonClosedHistory()) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRuleCacheNonClosedHistory differs");
				}	
				brc = true;
			}
			
			if (this.getTecRuleCacheCleanFreq() != oldCfg.getTecRuleCacheCleanFreq()) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRuleCacheCleanFreq differs");
				}	
				brc = true;
			}
			
			if (this.getTecRuleTrace() != oldCfg.getTecRuleTrace()) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRuleTrace differs");
				}	
				brc = true;
			}
			
			str1 = this.getTecRuleTraceFile();
			str2 = oldCfg.getTecRuleTraceFile();
			// A null string is treated as empty, and both sides are trimmed before comparing. So
			// null matches an empty value, and a value with extra spaces around it matches the
			// same value without them.
			if (str1 == null) {
				str1 = "";
			}
			if (str2 == null) {
				str2 = "";
			}
			if (!str1.trim().equals(str2.trim())) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRuleTraceFile differs");
				}	
				brc = true;
			}
			
			str1 = this.getTecRuleHost();
			str2 = oldCfg.getTecRuleHost();
			if (str1 == null) {
				str1 = "";
			}
			if (str2 == null) {
				str2 = "";
			}
			if (!str1.trim().equals(str2.trim())) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRuleHost differs");
				}	
				brc = true;
			}
			
			if (this.getTecServerHandle() != oldCfg.getTecServerHandle()) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecServerHandle differs");
				}	
				brc = true;
			}
			
			str1 = this.getTecDiagConfigFile();
			str2 = oldCfg.getTecDiagConfigFile();
			if (str1 == null) {
				str1 = "";
			}
			if (str2 == null) {
				str2 = "";
			}
			if (!str1.trim().equals(str2.trim())) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecDiagConfigFile differs");
				}	
				brc = true;
			}
			
			str1 = this.getTecRuleBufferFile();
			str2 = oldCfg.getTecRuleBufferFile();
			if (str1 == null) {
				str1 = "";
			}
			if (str2 == null) {
				str2 = "";
			}
			if (!str1.trim().equals(str2.trim())) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRuleBufferFile differs");
				}	
				brc = true;
			}
			
			if (this.getTecRuleBufSize() != oldCfg.getTecRuleBufSize()) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRuleBufsize differs");
				}	
				brc = true;
			}
			
			str1 = this.getTecRulePassword();
			str2 = oldCfg.getTecRulePassword();
			if (str1 == null) {
				str1 = "";
			}
			if (str2 == null) {
				str2 = "";
			}
			if (!str1.trim().equals(str2.trim())) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRulePassword differs");
				}	
				brc = true;
			}
			
			if (this.getTecRecvLog() != oldCfg.getTecRecvLog()) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRecvLog differs");
				}	
				brc = true;
			}
			
			if (this.getTecRecvBufNoSize() != oldCfg.getTecRecvBufNoSize()) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRecvBufNoSize differs");
				}	
				brc = true;
			}
			
			str1 = this.getTecRuleCacheFile();
			str2 = oldCfg.getTecRuleCacheFile();
			if (str1 == null) {
				str1 = "";
			}
			if (str2 == null) {
				str2 = "";
			}
			if (!str1.trim().equals(str2.trim())) {
				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: tecRuleCacheFile differs");
				}	
				brc = true;
			}
			
		} else {
			if (TWGRas.isDebugEnabledH(268435456L)) {
				TWGRas.debugH(268435456L, "TECEngineConfig.engineConfigChanged: called with a null TECEngineConfig");
			}
			// A missing configuration to compare against is reported as a change.
			brc = true;
		}
		
		
		return brc;
	}
	
	public int getEnginePort() {
		return enginePort;
	}

	public int getTecRuleCacheSize() {
		return tecRuleCacheSize;
	}

	public int getTecRuleCacheFullHistory() {
		return tecRuleCacheFullHistory;
	}

	public int getTecRuleCacheNonClosedHistory() {
		return tecRuleCacheNonClosedHistory;
	}

	public int getTecRuleCacheCleanFreq() {
		return tecRuleCacheCleanFreq;
	}

	public boolean getTecRuleEngineEnabled() {
		return ruleEngineEnabled;
	}

	public boolean getTecRuleTrace() {
		return tecRuleTrace;
	}

	public String getTecRuleTraceFile() {
		return tecRuleTraceFile;
	}

	public String getTecRuleHost() {
		return tecRuleHost;
	}

	public int getTecServerHandle() {
		return tecServerHandle;
	}

	public String getTecDiagConfigFile() {
		return tecDiagConfigFile;
	}

	/**
	 * Returns the initializer value, because no setter, reader or comparison touches this field.
	 */
	public String getOriginalTecDiagConfigFile() {
		return tecOriginalDiagConfigFile;
	}
	
	public String getTecRuleBufferFile() {
		return tecRuleBufferFile;
	}

	public int getTecRuleBufSize() {
		return tecRuleBufsize;
	}

	public String getTecRulePassword() {
		return tecRulePassword;
	}

	public boolean getTecRecvLog() {
		return tecRecvLog;
	}

	public String getTecRuleCacheFile() {
		return tecRuleCacheFile;
	}

	public int getTecRecvBufNoSize() {
		return tecRecvBufNoSize;
	}

	/**
	 * Perform some simple validation on the listen port value.
	 */
	public static boolean validateRuleEnginePort(int port) {
		// Accepts values from 1 to 65536 inclusive and rejects anything else, including zero and
		// negatives. For example, 5530 gives true and 0 gives false.
		if (port < 1 || port > 65536) {
			return false;
		}

		return true;
	}

	public void setEnginePort(int port) {
		enginePort = port;
	}

	public void setTecRuleCacheSize(int size) {
		tecRuleCacheSize = size;
	}

	public void setTecRuleCacheFile(String file) {
		tecRuleCacheFile = file;	
	}

	public void setTecRuleCacheFullHistory(int fhist) {
		tecRuleCacheFullHistory = fhist;	
	}

	public void setTecRuleCacheNonClosedHistory(int chist) {
		tecRuleCacheNonClosedHistory = chist;	
	}	

	public void setTecRuleCacheCleanFreq(int cfreq) {
		tecRuleCacheCleanFreq = cfreq;	
	}	

	public void setTecRuleEngineEnabled(boolean enable) {
		ruleEngineEnabled = enable;
	}

	public void setTecRuleTrace(boolean rtrace) {
		tecRuleTrace = rtrace;
	}

	public void setTecRuleTraceFile(String rtraceFile) {
		tecRuleTraceFile = rtraceFile;
	}

	public void setTecRuleHost(String host) {
		tecRuleHost = host;
	}

	public void setTecServerHandle(int sh) {
		tecServerHandle = sh;
	}

	public void setTecDiagConfigFile(String diagFile) {
		tecDiagConfigFile = diagFile;
	}

	public void setTecRuleBufferFile(String file) {
		tecRuleBufferFile = file;
	}

	public void setTecRuleBufSize(int size) {
		tecRuleBufsize = size;	
	}

	public void setTecRulePassword(String pw) {
		tecRulePassword = pw;	
	}

	public void setTecRecvLog(boolean val) {
		tecRecvLog = val;	
	}

	public void setTecRecvBufNoSize(int size) {
		tecRecvBufNoSize = size;	
	}

	/**
	 * Builds one line per setting using the platform line separator. Names of null string fields
	 * are left out, except the rule cache file, which is always printed.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		String nl = System.getProperty("line.separator");
		
		buff.append("TECEngineConfig:" + nl);
		buff.append("     RuleEngineEnabled = " + getTecRuleEngineEnabled() + nl);
		buff.append("     EnginePort = " + getEnginePort() + nl);

		buff.append("     RuleCacheSize = " + getTecRuleCacheSize() + nl);
		buff.append("     RuleCacheFullHistory = " + getTecRuleCacheFullHistory() + nl);
		buff.append("     RuleCacheNonClosedHistory = " + getTecRuleCacheNonClosedHistory() + nl);
		buff.append("     RuleCacheCleanFreq = " + getTecRuleCacheCleanFreq() + nl);

		buff.append("     ServerHandle = " + getTecServerHandle() + nl);	
		buff.append("     RuleTrace = " + getTecRuleTrace() + nl);
		if (tecRuleTraceFile != null) {
			buff.append("     RuleTraceFile = " + getTecRuleTraceFile() + nl);
		}
		if (tecRuleHost != null) {
			buff.append("     RuleHost = " + getTecRuleHost() + nl);
		}
		if (tecDiagConfigFile != null) {
			buff.append("     DiagConfigFile = " + getTecDiagConfigFile() + nl);
		}
		if (tecRuleBufferFile != null) {
			buff.append("     RuleBufferFile = " + getTecRuleBufferFile() + nl);
		}
		buff.append("     RuleBufsize = " + getTecRuleBufSize() + nl);
		if (tecRulePassword != null) {
			// The password value is never printed. When it is non-null, only a fixed mask is
			// shown.
			buff.append("     RulePassword = ********" + nl);
		}
		buff.append("     RecvLog = " + getTecRecvLog() + nl);		
		buff.append("     RecvBufNoSize = " + getTecRecvBufNoSize() + nl);		
		buff.append("     RuleCacheFile = " + getTecRuleCacheFile() + nl);
		return buff.toString();
	}

}

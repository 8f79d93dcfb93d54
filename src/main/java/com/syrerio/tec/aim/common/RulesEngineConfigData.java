package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.util.StringTokenizer;

public class RulesEngineConfigData implements TWGByteStreamable,
		RulesEngineConstants {

	// Instance data
	private int version = BYTESTREAM_VERSION_3; // default

	private ConfigDataId cfgId = new ConfigDataId();

	private String subtaskName = null;

	private String observerPorts = "5529";

	private RuleBaseInfo rbInfo = null;

	private boolean licenseEnabled = true;

	private int statusRefreshInterval = 60;

	private TECEngineConfig engConfig = new TECEngineConfig();

	private long timestamp = 0; // assume 0 when not set

	private static final int BYTESTREAM_VERSION_0 = 0;

	private static final int BYTESTREAM_VERSION_1 = 1;

	private static final int BYTESTREAM_VERSION_2 = 2;

	// added timestamp
	private static final int BYTESTREAM_VERSION_3 = 3;

	public static final int minPortValue = 1;

	public static final int maxPortValue = 65536;

	public RulesEngineConfigData() {
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.entryExit(268435456L, "RulesEngineConfigData.ctor");

		// The newest data should always have the highest value
		timestamp = System.currentTimeMillis();
	}

	public RulesEngineConfigData(IntelByteBuffer iBuf)
			throws TWGByteStreamException {
		if (TWGRas.isDebugEnabledH(268435456L))
			TWGRas
					.entryH(268435456L,
							"RulesEngineConfigData.ctor: IntelByteBuffer constructor");
		// The size prefix counts from the start of this record, including the 4-byte size field
		// itself, so finalOffset is where the record ends. Seeking there at the end skips any
		// trailing bytes a newer writer appended.
		int finalOffset = iBuf.GetOffset();

		int size = iBuf.ReadLONG(); // read the size of this object
		finalOffset += size; // save the final offset

		version = iBuf.ReadLONG(); // read the version used

		// Every non-negative version is accepted; versions above 3 are read with the version 3
		// layout, and the size prefix skips their extra fields.
		if (version >= BYTESTREAM_VERSION_0) {
			int strLen = 0;
			int tempSize = 0;
			char c = 0;

			// Version 0

			cfgId = new ConfigDataId(iBuf);

			// Strings are stored as a length followed by compressed unicode; a zero length means
			// nothing follows and the field keeps its default, null here.
			strLen = iBuf.ReadLONG();
			if (strLen > 0) {
				subtaskName = iBuf.ReadCompUnicode();
			}

			statusRefreshInterval = iBuf.ReadLONG();

			tempSize = iBuf.ReadLONG(); // size of the observer port string
			if (tempSize > 0) {
				observerPorts = iBuf.ReadCompUnicode();
			} else {
				// Unlike subtaskName, an empty observer port string becomes "" rather than keeping
				// the "5529" default, so an explicitly cleared list survives a round trip.
				observerPorts = "";
			}

			// A zero size means no rule base was written; rbInfo stays null.
			tempSize = iBuf.ReadLONG();
			if (tempSize > 0) {
				rbInfo = new RuleBaseInfo(iBuf);
			}

			// 1 byte - licenseEnabled flag
			c = (char) iBuf.ReadUCHAR();
			if (c == 0) {
				licenseEnabled = false;
			} else {
				licenseEnabled = true;
			}

			// Old versions of the code had all these configuration items,
			// not a separate engine config block
			if (version <= BYTESTREAM_VERSION_1) {
				// 1 byte - tecRuleEngineEnabled flag
				c = (char) iBuf.ReadUCHAR();
				if (c == 0) {
					engConfig.setTecRuleEngineEnabled(false);
				} else {
					engConfig.setTecRuleEngineEnabled(true);
				}

				engConfig.setEnginePort(iBuf.ReadLONG());

				engConfig.setTecRuleCacheSize(iBuf.ReadLONG());

				engConfig.setTecRuleCacheFullHistory(iBuf.ReadLONG());

				engConfig.setTecRuleCacheNonClosedHistory(iBuf.ReadLONG());

				engConfig.setTecRuleCacheCleanFreq(iBuf.ReadLONG());

				engConfig.setTecServerHandle(iBuf.ReadLONG());

				engConfig.setTecRuleBufSize(iBuf.ReadLONG());

				engConfig.setTecRecvBufNoSize(iBuf.ReadLONG());

				// 1 byte - tecRuleTrace flag
				c = (char) iBuf.ReadUCHAR();
				if (c == 0) {
					engConfig.setTecRuleTrace(false);
				} else {
					engConfig.setTecRuleTrace(true);
				}

				// 1 byte - tecRecvLog flag
				c = (char) iBuf.ReadUCHAR();
				if (c == 0) {
					engConfig.setTecRecvLog(false);
				} else {
					engConfig.setTecRecvLog(true);
				}

				strLen = iBuf.ReadLONG();
				if (strLen > 0) {
					engConfig.setTecRuleTraceFile(iBuf.ReadCompUnicode());
				}

				strLen = iBuf.ReadLONG();
				if (strLen > 0) {
					engConfig.setTecRuleHost(iBuf.ReadCompUnicode());
				}

				strLen = iBuf.ReadLONG();
				if (strLen > 0) {
					engConfig.setTecDiagConfigFile(iBuf.ReadCompUnicode());
				}

				strLen = iBuf.ReadLONG();
				if (strLen > 0) {
					engConfig.setTecRuleBufferFile(iBuf.ReadCompUnicode());
				}

				strLen = iBuf.ReadLONG();
				if (strLen > 0) {
					engConfig.setTecRulePassword(iBuf.ReadCompUnicode());
				}

				// The rule cache file path exists only in version 1, so a version 0 stream ends
				// after the password.
				if (version >= BYTESTREAM_VERSION_1) {
					strLen = iBuf.ReadLONG();
					if (strLen > 0) {
						engConfig.setTecRuleCacheFile(iBuf.ReadCompUnicode());
					}
				}
			} else {
				// A zero size keeps the default TECEngineConfig from the field initializer instead
				// of leaving engConfig null.
				tempSize = iBuf.ReadLONG(); // size of the engine config
				if (tempSize > 0) {
					engConfig = new TECEngineConfig(iBuf);
				}

				// If version is 3, or higher
				if (version >= BYTESTREAM_VERSION_3) {
					// Streams before version 3 carry no timestamp, so it stays 0, which sorts
					// older than any freshly built object.
					timestamp = iBuf.ReadLong64();
				}
			}

			// Jumping to the recorded end rather than trusting what was read keeps the buffer
			// aligned for the next record even when this reader understands fewer fields than the
			// writer wrote.
			iBuf.SetOffset(finalOffset);

			if (TWGRas.isDebugEnabledH(268435456L))
				TWGRas.exitH(268435456L,
						"RulesEngineConfigData.ctor: IntelByteBuffer constructor");
		} else { // unrecognized version
			String message = "RulesEngineConfigData.ctor: Unsupported version = "
					+ version
					+ " Expecting version >= " + BYTESTREAM_VERSION_0;
			TWGRas.error(268435456L, message);
			throw new TWGByteStreamException(message);
		}
	}

	/*
	 * Methods implementing the TWGByteStreamable interface
	 */

	/**
	 * Returns the number of usable bytes in the byte array for this object.
	 * 
	 * @return the number of bytes as an int
	 */
	public int getIntelByteBufferSize() {
		// This must match writeIntelByteBuffer byte for byte, because getIntelByteBuffer allocates
		// exactly this size. The writer always emits the version 3 layout with the timestamp, so
		// the 8 timestamp bytes are always counted.
		int offset = 0;
		int strLen = 0;

		offset += 4; // 4 bytes for the buffer size
		offset += 4; // 4 bytes for the version number

		offset += cfgId.getIntelByteBufferSize(); // for cfgId

		offset += 4; // 4 bytes for the size field for subtaskName

		strLen = IntelByteBuffer.GetCompUnicodeLength(subtaskName);
		if (strLen > 0)
			offset += strLen; // for subtaskName

		offset += 4; // 4 bytes for the statusRefreshInterval

		offset += 4; // 4 bytes for the size field for observerPorts

		strLen = IntelByteBuffer.GetCompUnicodeLength(observerPorts);
		if (strLen > 0)
			offset += strLen; // for observerPorts

		offset += 4; // 4 bytes for the size field for rbInfo

		if (rbInfo != null) {
			offset += rbInfo.getIntelByteBufferSize();
		}

		offset++; // 1 byte for the licenseEnabled flag

		offset += 4; // 4 bytes for the size field for the engine config

		if (engConfig != null) {
			offset += engConfig.getIntelByteBufferSize();
		}

		offset += 8; // 8 bytes for the timestamp

		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.entryExit(268435456L,
					"RulesEngineConfigData.getIntelByteBufferSize: returning size="
							+ offset);

		return offset;
	}

	/**
	 * Returns this object as an IntelByteBuffer
	 * 
	 * @return the IntelByteBuffer
	 */
	public IntelByteBuffer getIntelByteBuffer() {
		int iSize = getIntelByteBufferSize();
		IntelByteBuffer iBuf = new IntelByteBuffer(iSize);
		return writeIntelByteBuffer(iBuf);
	}

	/**
	 * Write this object to an existing IntelByteBuffer
	 * 
	 * @param iBuf
	 *            the IntelByteBuffer to which this object will be written
	 *            beginning at the current offset.
	 * 
	 * @return A modified version of its argument with its data appended at the
	 *         current offset.
	 */
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
		int strLen = 0;
		char c = 0;

		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.entry(268435456L,
					"RulesEngineConfigData.writeIntelByteBufferSize");

		int initOffset = iBuf.GetOffset(); // save the initial offset

		// The size is not known yet, so its 4 bytes are skipped here and filled in at the end.
		iBuf.SetOffset(initOffset + 4); // bump pointer past size field

		iBuf.WriteLONG(BYTESTREAM_VERSION_3); // write the version of the layout used

		cfgId.writeIntelByteBuffer(iBuf);

		strLen = IntelByteBuffer.GetCompUnicodeLength(subtaskName);
		iBuf.WriteLONG(strLen); // write the size of the string
		if (strLen > 0)
			iBuf.WriteCompUnicode(subtaskName); // write the unicode string

		iBuf.WriteLONG(statusRefreshInterval);

		strLen = IntelByteBuffer.GetCompUnicodeLength(observerPorts);
		iBuf.WriteLONG(strLen); // write the size of the string
		if (strLen > 0)
			iBuf.WriteCompUnicode(observerPorts); // write the unicode string

		// add the rulebase info, if set
		if (rbInfo != null) {
			iBuf.WriteLONG(rbInfo.getIntelByteBufferSize());
			rbInfo.writeIntelByteBuffer(iBuf);
		} else
			iBuf.WriteLONG(0);

		// 1 byte for the licenseEnabled flag
		c = 0;
		if (licenseEnabled) {
			c = 1;
		}
		iBuf.WriteUCHAR(c);

		// The size of the engine config is written before its body so readers can skip or default
		// it; a zero size tells the reader to keep its own default.
		if (engConfig != null) {
			iBuf.WriteLONG(engConfig.getIntelByteBufferSize());
			engConfig.writeIntelByteBuffer(iBuf);
		} else
			iBuf.WriteLONG(0);

		iBuf.WriteLong64(timestamp);

		// Store the total size
		int finalOffset = iBuf.GetOffset();
		// Backpatches the size at the saved start offset; it includes the size field itself,
		// matching what the reading constructor adds to its start offset.
		iBuf.WriteLONG(finalOffset - initOffset, initOffset);

		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.exit(268435456L,
					"RulesEngineConfigData.writeIntelByteBufferSize: size="
							+ (finalOffset - initOffset));

		return iBuf;
	}

	/**
	 * Despite the name this does not override Object.equals; it takes a RulesEngineConfigData and
	 * returns true only when none of the four change checks finds a difference. A null argument
	 * counts as different.
	 */
	public boolean equals(RulesEngineConfigData oldCfg) {
		boolean different = false;

		if (oldCfg != null) {
			// Every check runs even after one finds a difference, so the debug log lists all
			// differing groups.
			if (rulebaseConfigChanged(oldCfg)) {
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas
							.debug(268435456L,
									"RulesEngineConfigData.equals: rule base differs");
				different = true;
			}
			if (observerConfigChanged(oldCfg)) {
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
							"RulesEngineConfigData.equals: observer config differs");
				different = true;
			}
			if (engineConfigChanged(oldCfg)) {
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
							"RulesEngineConfigData.equals: rules engine config differs");
				different = true;
			}
			if (otherParamsChanged(oldCfg)) {
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
							"RulesEngineConfigData.equals: other params differs");
				different = true;
			}
		} else {
			if (TWGRas.isDebugEnabled(268435456L))
				TWGRas
						.debug(
								268435456L,
								"RulesEngineConfigData.equals: called with a null ConfigData, so we can only assume they are different");
			different = true;
		}
		
		//return same, not different
		return !different;
	}

	/**
	 * The timestamp is part of this comparison, so two objects built separately with identical
	 * settings still differ unless their timestamps are copied.
	 */
	public boolean otherParamsChanged(RulesEngineConfigData oldCfg) {
		boolean brc = false;

		if (oldCfg != null) {
			if (getOID() != oldCfg.getOID()) {
				if (TWGRas.isDebugEnabledH(268435456L))
					TWGRas.debugH(268435456L,
							"RulesEngineConfigData.otherParamsChanged: OID differs");
				brc = true;
			}
			if (getUID() != oldCfg.getUID()) {
				if (TWGRas.isDebugEnabledH(268435456L))
					TWGRas.debugH(268435456L,
							"RulesEngineConfigData.otherParamsChanged: UID differs");
				brc = true;
			}
			if (getTecStatusRefreshInterval() != oldCfg
					.getTecStatusRefreshInterval()) {
				if (TWGRas.isDebugEnabledH(268435456L))
					TWGRas.debugH(268435456L,
							"RulesEngineConfigData.otherParamsChanged: statusRefreshInterval differs");
				brc = true;
			}
			// A null subtask name is treated the same as an empty one.
			String str1 = getSubtaskName();
			if (str1 == null)
				str1 = "";
			String str2 = oldCfg.getSubtaskName();
			if (str2 == null)
				str2 = "";
			if (!str1.equals(str2)) {
				if (TWGRas.isDebugEnabledH(268435456L))
					TWGRas.debugH(268435456L,
							"RulesEngineConfigData.otherParamsChanged: subtaskName differs");
				brc = true;
			}
			if (getTimestamp() != oldCfg.getTimestamp()) {
				if (TWGRas.isDebugEnabledH(268435456L))
					TWGRas.debugH(268435456L,
							"RulesEngineConfigData.otherParamsChanged: timestamp differs");
				brc = true;
			}
		} else {
			if (TWGRas.isDebugEnabledH(268435456L))
				TWGRas
						.debugH(
								268435456L,
								"RulesEngineConfigData.otherParamsChanged: called with a null ConfigData, so we can only assume they are different");
			brc = true;
		}

		return brc;
	}

	public boolean observerConfigChanged(RulesEngineConfigData oldCfg) {
		boolean brc = false;

		if (oldCfg != null) {
			// Comparison is on the raw string, so "5529 5530" and "5530 5529", or strings
			// differing only in spacing, count as changed.
			if (!getObserverPorts().equals(
					oldCfg.getObserverPorts())) {
				if (TWGRas.isDebugEnabledH(268435456L))
					TWGRas.debugH(268435456L,
							"RulesEngineConfigData.observerConfigChanged: observer receive ports");
				brc = true;
			}
		} else {
			if (TWGRas.isDebugEnabledH(268435456L))
				TWGRas
						.debugH(
								268435456L,
								"RulesEngineConfigData.observerConfigChanged: called with a null ConfigData, so we can only assume they are different");
			brc = true;
		}

		return brc;
	}

	public boolean rulebaseConfigChanged(RulesEngineConfigData oldCfg) {
		boolean brc = false;

		if (oldCfg != null) {
			RuleBaseInfo rbInfo1 = getRuleBaseInfo();
			RuleBaseInfo rbInfo2 = oldCfg.getRuleBaseInfo();

			// Two null rule bases count as equal; exactly one null counts as changed.
			if (rbInfo1 != null && rbInfo2 != null) {
				if (!rbInfo1.equals(rbInfo2)) {
					if (TWGRas.isDebugEnabledH(268435456L))
						TWGRas
								.debugH(268435456L,
										"RulesEngineConfigData.rulebaseConfigChanged: RuleBaseInfo contents differs");
					brc = true;
				}
			} else if (rbInfo1 == null && rbInfo2 == null) {
				if (TWGRas.isDebugEnabledH(268435456L))
					TWGRas
							.debugH(
									268435456L,
									"RulesEngineConfigData.rulebaseConfigChanged: both RuleBaseInfo were null, so they do not differ");
				brc = false;
			} else {
				if (TWGRas.isDebugEnabledH(268435456L))
					TWGRas
							.debugH(
									268435456L,
									"RulesEngineConfigData.rulebaseConfigChanged: one RuleBaseInfo was null, so they differ");
				brc = true;
			}
		} else {
			if (TWGRas.isDebugEnabledH(268435456L))
				TWGRas
						.debugH(
								268435456L,
								"RulesEngineConfigData.rulebaseConfigChanged: called with a null ConfigData, so we can only assume they are different");
			brc = true;
		}

		return brc;
	}

	public boolean engineConfigChanged(RulesEngineConfigData oldCfg) {
		boolean brc = false;

		if (oldCfg != null) {
			TECEngineConfig engConfig1 = getEngineConfig();
			TECEngineConfig engConfig2 = oldCfg.getEngineConfig();

			// Same null rules as the rule base comparison: both null equal, one null changed.
			if (engConfig1 != null && engConfig2 != null) {
				if (!engConfig1.equals(engConfig2)) {
					if (TWGRas.isDebugEnabledH(268435456L))
						TWGRas
								.debugH(268435456L,
										"RulesEngineConfigData.engineConfigChanged: TECEngineConfig contents differs");
					brc = true;
				}
			} else if (engConfig1 == null && engConfig2 == null) {
				if (TWGRas.isDebugEnabledH(268435456L))
					TWGRas
							.debugH(
									268435456L,
									"RulesEngineConfigData.engineConfigChanged: both TECEngineConfig were null, so they do not differ");
				brc = false;
			} else {
				if (TWGRas.isDebugEnabledH(268435456L))
					TWGRas
							.debugH(
									268435456L,
									"RulesEngineConfigData.engineConfigChanged: one TECEngineConfig was null, so they differ");
				brc = true;
			}
		} else {
			if (TWGRas.isDebugEnabledH(268435456L))
				TWGRas
						.debugH(
								268435456L,
								"RulesEngineConfigData.engineConfigChanged: called with a null object, can only assume they are different");
			brc = true;
		}

		return brc;
	}

	/*
	 * Getters
	 */

	public ConfigDataId getConfigDataId() {
		return cfgId;
	}

	public long getOID() {
		return cfgId.getOID();
	}

	public long getUID() {
		return cfgId.getUID();
	}

	public long getConfigIdFlags() {
		return cfgId.getFlags();
	}

	public TECEngineConfig getEngineConfig() {
		return engConfig;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getEnginePort() {
		return engConfig.getEnginePort();
	}

	public int getTecRuleCacheSize() {
		return engConfig.getTecRuleCacheSize();
	}

	public int getTecRuleCacheFullHistory() {
		return engConfig.getTecRuleCacheFullHistory();
	}

	public int getTecRuleCacheNonClosedHistory() {
		return engConfig.getTecRuleCacheNonClosedHistory();
	}

	public int getTecRuleCacheCleanFreq() {
		return engConfig.getTecRuleCacheCleanFreq();
	}

	public boolean getTecRuleTrace() {
		return engConfig.getTecRuleTrace();
	}

	public String getTecRuleTraceFile() {
		return engConfig.getTecRuleTraceFile();
	}

	public String getTecRuleHost() {
		return engConfig.getTecRuleHost();
	}

	public int getTecServerHandle() {
		return engConfig.getTecServerHandle();
	}

	public String getTecDiagConfigFile() {
		return engConfig.getTecDiagConfigFile();
	}

	public String getOriginalTecDiagConfigFile()
	{
		return engConfig.getOriginalTecDiagConfigFile();
	}
	public String getTecRuleBufferFile() {
		return engConfig.getTecRuleBufferFile();
	}

	public int getTecRuleBufSize() {
		return engConfig.getTecRuleBufSize();
	}

	public String getTecRulePassword() {
		return engConfig.getTecRulePassword();
	}

	public boolean getTecRecvLog() {
		return engConfig.getTecRecvLog();
	}

	public int getTecRecvBufNoSize() {
		return engConfig.getTecRecvBufNoSize();
	}

	public String getTecRuleCacheFile() {
		return engConfig.getTecRuleCacheFile();
	}

	public String getObserverPorts() {
		return observerPorts;
	}

	/**
	 * Parses a whitespace-separated list into port numbers. Returns null if the string is null,
	 * empty, all blank, or if any token is not a non-negative int; one bad token discards the
	 * ports already collected. For example "5529 5530" gives both ports, while "5529 x" gives
	 * null. Unlike validateObserverPortsFromString, no upper bound is checked here, so 0 and 70000
	 * are accepted.
	 */
	public static int[] getObserverPortsFromString(String str) {
		IntValueSet ports = new IntValueSet(1);
		// Returns null when the string is empty or holds an invalid entry.
		// There is no instance here, so TWGRas is used directly.
		boolean changeit = false;
		if (str != null) {
			if (str.length() > 0) {
				str = str.trim();
				StringTokenizer st = new StringTokenizer(str);
				// Setting st to null on a bad entry ends the loop; running out of tokens leaves it
				// through the break.
				while (st != null) {
					// go through and take only valid numbers
					if (st.hasMoreTokens()) {

						String nextValue = st.nextToken();
						// this may get pretty convoluted. Check everything
						// first:
						// is it an int?
						// is it >= 0
						int intval = -1;
						try {
							int intinput = Integer
									.valueOf(nextValue.trim())
									.intValue();
							// Negative numbers are turned into the -1 marker and handled like
							// non-numeric tokens.
							if (intinput >= 0)
								intval = intinput;
						} catch (NumberFormatException ne) {
						}
						if (intval != -1) {
							// do the insert, and set the change flag
							ports.InsertValue(intval);
							changeit = true;
						} else {
							// log the error
							TWGRas.error(268435456L,
									"RulesEngineConfigData.getObserverPortsFromString: found an invalid entry");
							// wipe out the values if one was found invalid
							changeit = false;
							st = null;
						}
					} else {
						// no tokens found, end of processing the list
						break;
					}
				}
			}
		}

		if (!changeit) {
			ports.reset();
		}

		if (TWGRas.isDebugEnabledH(268435456L))
			TWGRas.debugH(268435456L,
					"RulesEngineConfigData.getObserverPortsFromString: returning set="
							+ ports.toString());

		if (changeit)
			return ports.GetValues();
		else
			return null;
	}
	
	/**
	 * Validates a blank separated list of observer ports. Returns true if
	 * every entry is a number between 1 and 65536; a null or empty string is
	 * considered valid.
	 * 
	 * @param str
	 *            the list of ports
	 * @return true if all entries are valid
	 */
	public static boolean validateObserverPortsFromString(String str) {
		IntValueSet ports = new IntValueSet(1);
		boolean changeit = false;
		if (str != null) {
			if (str.length() > 0) {
				str = str.trim();
				StringTokenizer st = new StringTokenizer(str);
				while (st != null) {
					// go through and take only valid numbers
					if (st.hasMoreTokens()) {

						String nextValue = st.nextToken();
						// this may get pretty convoluted. Check everything
						// first:
						// is it an int?
						// is it >= 0
						int intval = -1;
						try {
							int intinput = Integer
									.valueOf(nextValue.trim())
									.intValue();
							if (intinput >= 0)
								intval = intinput;
						} catch (NumberFormatException ne) {
						}
						if (intval == -1) {
							// any invalid #'s fail the list check
							return false;
						} else {
							if (intval < 1 || intval > 65536)
								return false;
						}
					} else {
						// no tokens found, end of processing the list
						break;
					}
				}
			}
		}
		return true;
	}

	/**
	 * The accepted range is minPortValue to maxPortValue inclusive, 1 through 65536.
	 */
	public static boolean validateRuleEnginePort(int port) {
		if (port < minPortValue || port > maxPortValue) {
			return false;
		} else {
			return true;
		}
	}

	public String getRuleBaseName() {
		String s = null;
		if (rbInfo != null)
			s = rbInfo.getRuleBaseName();
		return s;
	}

	public RuleBaseInfo getRuleBaseInfo() {
		return rbInfo;
	}

	/**
	 * Returns the unique id created by the RuleBaseInfo, or 0 when no rule
	 * base is set.
	 * 
	 * @return the unique id
	 */
	public int getRuleBaseInfoUniqueId() {
		int id = 0;
		if (rbInfo != null) {
			// The id is computed each call by createUniqueId rather than stored here.
			id = rbInfo.createUniqueId();
		}
		return id;
	}

	public boolean getLicenseEnabled() {
		return licenseEnabled;
	}

	public boolean getRuleEngineEnabled() {
		return engConfig.getTecRuleEngineEnabled();
	}

	public String getSubtaskName() {
		return subtaskName;
	}

	public int getTecStatusRefreshInterval() {
		return statusRefreshInterval;
	}

	/*
	 * Setters
	 */

	public void setConfigDataId(ConfigDataId cid) {
		// A null argument is replaced with a fresh ConfigDataId so the delegating getters and
		// setters never meet a null cfgId.
		if (cid != null) {
			cfgId = cid;
		} else {
			cfgId = new ConfigDataId();
		}
	}

	public void setOID(long id) {
		cfgId.setOID(id);
	}

	public void setUID(long id) {
		cfgId.setUID(id);
	}

	public void setConfigIdFlags(long flags) {
		cfgId.setFlags(flags);
	}

	public void setEngineConfig(TECEngineConfig cfg) {
		// Null is replaced with a default TECEngineConfig for the same reason; the many engine
		// getters and setters call engConfig directly.
		if (cfg != null) {
			engConfig = cfg;
		} else {
			engConfig = new TECEngineConfig();
		}
	}

	public void setTimestamp(long time) {
		this.timestamp = time;
	}

	public void setEnginePort(int port) {
		engConfig.setEnginePort(port);
	}

	public void setTecRuleCacheSize(int size) {
		engConfig.setTecRuleCacheSize(size);
	}

	public void setTecRuleCacheFile(String file) {
		engConfig.setTecRuleCacheFile(file);
	}

	public void setTecRuleCacheFullHistory(int fhist) {
		engConfig.setTecRuleCacheFullHistory(fhist);
	}

	public void setTecRuleCacheNonClosedHistory(int chist) {
		engConfig.setTecRuleCacheNonClosedHistory(chist);
	}

	public void setTecRuleCacheCleanFreq(int cfreq) {
		engConfig.setTecRuleCacheCleanFreq(cfreq);
	}

	public void setTecRuleTrace(boolean rtrace) {
		engConfig.setTecRuleTrace(rtrace);
	}

	public void setTecRuleTraceFile(String rtraceFile) {
		engConfig.setTecRuleTraceFile(rtraceFile);
	}

	public void setTecRuleHost(String host) {
		engConfig.setTecRuleHost(host);
	}

	public void setTecServerHandle(int sh) {
		engConfig.setTecServerHandle(sh);
	}

	public void setTecDiagConfigFile(String diagFile) {
		engConfig.setTecDiagConfigFile(diagFile);
	}

	public void setTecRuleBufferFile(String file) {
		engConfig.setTecRuleBufferFile(file);
	}

	public void setTecRuleBufSize(int size) {
		engConfig.setTecRuleBufSize(size);
	}

	public void setTecRulePassword(String pw) {
		engConfig.setTecRulePassword(pw);
	}

	public void setTecRecvLog(boolean val) {
		engConfig.setTecRecvLog(val);
	}

	public void setTecRecvBufNoSize(int size) {
		engConfig.setTecRecvBufNoSize(size);
	}

	// if the calling code only has one port
	public void setObserverPort(int port) {
		// Replaces the whole list with one port; no range check is made.
		observerPorts = "" + port;
	}

	public void setObserverPorts(String ports) {
		// Null is stored as "" so observerConfigChanged can call equals on it without a null
		// check.
		if (ports != null) {
			observerPorts = ports;
		} else {
			observerPorts = "";
		}
	}

	public void setRuleBaseInfo(RuleBaseInfo rb) {
		rbInfo = rb;
	}

	public void setLicenseEnabled(boolean enabled) {
		licenseEnabled = enabled;
	}

	public void setRuleEngineEnabled(boolean enabled) {
		engConfig.setTecRuleEngineEnabled(enabled);
	}

	public void setSubtaskName(String name) {
		subtaskName = name;
	}

	public void setTecStatusRefreshInterval(int val) {
		statusRefreshInterval = val;
	}

	/*
	 * Utilities
	 */
	public String toString() {
		// Uses the platform line separator, so the output differs between systems.
		StringBuffer buff = new StringBuffer();
		String nl = System.getProperty("line.separator");

		//
		// Make sure we can print out various things which may be set to null
		//
		if (cfgId != null) {
			buff.append(cfgId.toString());
		} else {
			buff.append("ConfigDataId = null" + nl);
		}

		//
		// TECEventObserver specific data
		//
		buff.append("TECEventObserver:" + nl);
		buff.append("     observerPorts = " + getObserverPorts() + nl);
		if (rbInfo != null) {
			buff.append(rbInfo.toString());
		} else {
			buff.append("RuleBaseInfo = null" + nl);
		}

		//
		// TECRulesEngine specific data
		//
		buff.append("TECRulesEngine:" + nl);
		buff.append("     licenseEnabled = " + getLicenseEnabled() + nl);
		buff.append("     statusRefreshInterval = "
				+ getTecStatusRefreshInterval() + nl);
		buff.append("     timestamp = " + getTimestamp() + nl);
		if (engConfig != null) {
			buff.append(engConfig.toString());
		} else {
			buff.append("TECEngineConfig = null" + nl);
		}

		return buff.toString();
	}	
}

/*
 * Turns incoming SNMP trap events into mapped base events and hands them to the event router.
 * receiveEvent filters on the event type and passes traps to HandleKnownIBMTraps. That method
 * flattens the varbinds, looks up a TWGSnmpMapperRule by trap OID, sends PET traps through
 * TWGPETTrap, resolves the sending managed object and enqueues a new TWGBaseEvent. The mapper, the
 * PET trap handler and the duplicate manager are created once in the constructor. A daemon Timer
 * prunes the duplicate manager every five minutes, so that manager is used from the timer thread
 * as well as from event delivery.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.FindObjectByAttribCmd;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.GUID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class TWGEventMappingManagement implements com.syrerio.twg.engine.TWGEventListener {
	private String ASFPETFamily = "ASF";

	private volatile boolean keepCleaningPET = true;

	private TWGSnmpMapper mapper;
	/**
	 * Written by each HandleKnownIBMTraps call, so it holds the rule of the last trap handled
	 * rather than a per-call value.
	 */
	private TWGSnmpMapperRule mapperRule;

	// PET TRAP fields
	private TWGPETTrapDuplicateManager dupManager;
	/**
	 * Created as a daemon timer (argument true), so it does not keep the JVM running.
	 */
	private Timer timerTask = new java.util.Timer(true);
	private TWGPETTrap pettrap = null;

	/**
	 * Runs on the timer thread and passes the current time to dupManager.cleanup.
	 */
	class PETCleanTask extends TimerTask {
		public void run() {
			dupManager.cleanup(System.currentTimeMillis());
		}
	}

	public TWGEventMappingManagement() {
		// Periodic cleanup of the duplicate PET trap manager
		PETCleanTask myt = new PETCleanTask();

		dupManager = new TWGPETTrapDuplicateManager();
		// Trap generator & filter
		pettrap = new TWGPETTrap(dupManager);

		// looking up events in the table based on OID
		mapper = new TWGSnmpMapper();
		// First run after 300000 ms and then every 300000 ms, i.e. every five minutes; scheduling
		// comes after dupManager is created because run() dereferences it.
		timerTask.scheduleAtFixedRate(myt, 300000, 300000);
	}

	/**
	 * Event types not starting with "SNMP" are ignored.
	 */
	public void receiveEvent(TWGEventEvent event) {
		TWGBaseEvent tbe = event.getEvent();

		// only SNMP traps are handled
		if (!tbe.getType().startsWith("SNMP")) {
			return;
		}

		if (!HandleKnownIBMTraps(tbe)) {
			return;
		}

	}

	public void receivePublishList(Vector publishList) {
		// Mapper doesn't use this list, ignore it
	}

	public void receivePublish(TWGPublish publish) {
		// Not used by the mapper
	}

	public void receiveUnpublish(TWGUnpublish unpublish) {
		// Not used by the mapper
	}

	/**
	 * Returns the PET handler's code, whose meanings are listed where the result is tested below.
	 */
	private int handlePETTrap(TWGBaseEvent evt, TWGSnmpMapperRule mapperRule) {
		// Hand the PET trap over for duplicate checking and event generation
		return pettrap.generateEvent(evt, mapperRule);
	}

	/**
	 * Returns true when the trap should proceed: for an unmapped OID, when the PET handler answers
	 * 2, or when the matched rule's proceed flag is set. Returns false when the PET handler
	 * answers 0 or 1.
	 */
	private boolean HandleKnownIBMTraps(TWGBaseEvent trap) {
		long moid = 0;
		String oid = null;
		String name = null;
		boolean publishFlag = false;

		String snmpTrapOID;

		TWGRas.debug(128L, "SNMP update: In HandleKnownIBMTraps");

		// Drops the first five characters, e.g. type "SNMP.1.2.3" gives OID "1.2.3".
		snmpTrapOID = trap.getType().substring(5);// remove the type of event
		// SNMP
		// from front

		Vector varbinds = new Vector();
		Hashtable variables = new Hashtable();
		Vector det = trap.getDetails();

		TWGRas.debug(128L, "Number var bindings: " + det.size());

		// Each detail becomes an "oid==value" string in varbinds, kept in order for the index
		// lookups further down, and an oid-to-value entry in variables; a repeated OID keeps only
		// its last value in variables.
		for (int i = 0; i < det.size(); i++) {
			TWGEventDetail d = (TWGEventDetail) det.elementAt(i);

			String varoid = d.getId();

			StringBuffer sb = new StringBuffer();
			Object v = d.getData();
			int dataType = d.getDataType();

			switch (dataType) {
			case TWGEventDetail.TYPE_CHAR:
			case TWGEventDetail.TYPE_SHORT:
			case TWGEventDetail.TYPE_INT:
			case TWGEventDetail.TYPE_LONG:
			case TWGEventDetail.TYPE_BOOLEAN:
			case TWGEventDetail.TYPE_FLOAT:
			case TWGEventDetail.TYPE_DOUBLE:
			case TWGEventDetail.TYPE_BYTE:
				sb.append(v);
				break;

			case TWGEventDetail.TYPE_OCTETS:
				// byte array
				if (v != null) {
					// Octet data arrives as boxed Byte[]; it is unboxed and turned into text by
					// IntelByteBuffer.BytesToString.
					Byte[] boxedBytes = (Byte[]) v;

					byte[] ba = new byte[boxedBytes.length];
					for (int j = 0; j < ba.length; j++) ba[j] = boxedBytes[j].byteValue();

					sb.append(IntelByteBuffer.BytesToString(ba));
				} else
					sb.append(v);
				break;

			case TWGEventDetail.TYPE_STRING:
			case TWGEventDetail.TYPE_DATETIME:
			case TWGEventDetail.TYPE_UNICHAR:
				sb.append(v);
				break;

			default:
				// Data types not listed above are recorded as "?".
				sb.append('?');
				break;
			}

			varbinds.add(varoid + "==" + sb.toString().trim());
			variables.put(varoid, sb.toString().trim());
		}

		TWGRas.debug(128L, "OID=" + snmpTrapOID);
		TWGRas.debug(128L, "varbinds=" + varbinds);

		mapperRule = mapper.findByOID(snmpTrapOID, varbinds);

		if (mapperRule == null) {
			StringTokenizer st = new StringTokenizer(snmpTrapOID, ".");
			Vector ids = new Vector();
			while (st.hasMoreElements()) {
				ids.addElement(st.nextElement());
			}
			// add zero to get PET Traps
			ids.add(ids.size() - 1, "0");
			Enumeration en = ids.elements();
			snmpTrapOID = (String) en.nextElement();
			while (en.hasMoreElements()) {
				snmpTrapOID = snmpTrapOID + "." + (String) en.nextElement();
			}
			mapperRule = mapper.findByOID(snmpTrapOID, varbinds);
		}

		if (mapperRule == null) {
			TWGRas.debug(128L, "OID not found in mapper");

			// An unmapped PET trap still goes to the PET handler, with a rule built here. Every
			// dot-separated component of the received OID becomes both a keyword and a qualifier,
			// the family is ASFPETFamily, there are no event variables, and category and
			// description come from the trap. The handler's answer is ignored.
			if (TWGPETTrap.isPETTrap(snmpTrapOID))
			{
				String type = trap.getType().substring(5);// remove the type of
				// event
				// SNMP
				// from front

				StringTokenizer st = new StringTokenizer(type, ".");
				TWGRas.debug(128L, "TWGSnmpMapper.loadSnmpMapRules: type: " + type);
				int nKeywords = 0;
				int i = 1;
				// Counts the tokens so the array can be sized, then tokenizes again to fill it.
				while (st.hasMoreElements()) {
					String temp = (String) st.nextElement();
					nKeywords = i;
					i++;
				}
				st = new StringTokenizer(type, ".");
				String keywords[] = new String[nKeywords];
				for (i = 0; i < nKeywords; i++) {
					keywords[i] = (String) st.nextElement();
					keywords[i] = keywords[i].trim();
					if (TWGRas.isTraceSNMP) {
						TWGRas.debug(128L, "TWGSnmpMapper.loadSnmpMapRules: keyword: " + keywords[i]);
					}
				}
				String[] eventvars = new String[0];

				TWGSnmpMapperRule dummyRule = new TWGSnmpMapperRule();
				dummyRule.setCategory(trap.getCategory());
				dummyRule.setFamily(ASFPETFamily);
				dummyRule.setKeywords(keywords);
				dummyRule.setQualifiers(keywords);
				dummyRule.setOID(trap.getType().substring(5));
				dummyRule.setEventVariables(eventvars);
				dummyRule.setDescription(trap.getText());

				handlePETTrap(trap, dummyRule);
			}
			return (true); // allow the trap to proceed
		}

		if (TWGPETTrap.isPETTrap(snmpTrapOID))
		{
			// Ask the PET trap handler whether the trap is consumed or proceeds
			// 0 Error code
			// 1 Should consume the PET Alert
			// 2 Should continue Processing PET Alert
			int retValue = handlePETTrap(trap, mapperRule);

			// Any code other than 0, 1 or 2 falls through to the normal mapping path below.
			if (retValue == 0) // proceed Flag Error
				return (false); // Don't proceed & consume the rule
			else if (retValue == 1)
				return (false); // PET Trap consumed
			else if (retValue == 2) // Should proceed PET Alert
				return (true);
		}

		TWGRas.debug(128L, "This is not a PET Trap...");
		TWGRas.debug(128L, "Mapper found OID");

		String findObjectType = null;
		String findMOType = null;
		DataValue srcAddr = null;
		String srcName = null;
		findMOType = "com.syrerio.twg.engine.TWGNativeManagedObject";

		// Take the source IPAddr, name or UUID from the variable bindings named by the rule
		try {
			// Three sources are tried in order: IP address, host name, UUID. A later hit overrides
			// the attribute and value of an earlier one, but a UUID hit leaves srcName from an
			// earlier hit. A rule field with no OID makes Hashtable.get throw
			// NullPointerException, which is caught so that source is skipped.
			String nameoid = mapperRule.getSrcIPAddr();
			String szValue = (String) variables.get(nameoid);
			if (szValue != null) {
				srcName = szValue;
				srcAddr = new TWGString(szValue);
				findObjectType = "MO.IPaddrs";
			}
		} catch (MissingResourceException exception) {
		} catch (NullPointerException exception) {
		}

		try {
			String nameoid = mapperRule.getSrcName();
			String szValue = (String) variables.get(nameoid);
			if (szValue != null) {
				srcName = szValue;
				srcAddr = new TWGString(szValue);
				findObjectType = "MO.IPhosts";
			}
		} catch (MissingResourceException exception) {
		} catch (NullPointerException exception) {
		}

		try {
			String nameoid = mapperRule.getSrcUUID();
			String szValue = (String) variables.get(nameoid);
			if (szValue != null) {
				// The UUID is matched as its byte array against the MO.UUID attribute.
				GUID guid = new GUID(szValue);
				srcAddr = new TWGByteArray(guid.getByteArray());
				findObjectType = "MO.UUID";
			}
		} catch (MissingResourceException exception) {
		} catch (NullPointerException exception) {
		}

		// No source found in the variable bindings
		if (srcAddr == null) {
			// With no source in the bindings, the trap's managed object name is matched as an IP
			// address.
			findObjectType = "MO.IPaddrs";

			// Fall back to the managed object name of the trap
			srcName = trap.getManagedObjectName();
			srcAddr = new TWGString(srcName);
		}

		TWGRas.debug(128L, "Find " + findMOType + " with " + findObjectType + " equal " + srcAddr);

		String[] attrArr = new String[1];
		DataValue[] dataArr = new DataValue[1];

		attrArr[0] = findObjectType;
		dataArr[0] = srcAddr;

		// First search native managed objects, then any managed object
		int retries = 2;
		boolean isFound = false;
		while (!isFound && retries > 0) {
			if (retries == 1) {
				TWGRas.debug(128L, "Retrying, searching for any TWGManagedObject");
				findMOType = "com.syrerio.twg.engine.TWGManagedObject";
			}
			retries--;
			FindObjectByAttribCmd fobac = new FindObjectByAttribCmd(findMOType, attrArr, dataArr);

			try {
				TWGServerServiceNode.GetServiceNode().SendCommand(fobac);
				LongValueSet lvs = fobac.getMatchingIDs();
				if (lvs != null && lvs.Length() > 0) {
					isFound = true;
					// Only the first matching ID is used.
					moid = lvs.GetValue(0);
					TWGRas.debug(128L, "MOID found: " + moid + " for address: " + srcAddr);
				} else {
					TWGRas.debug(128L, "Failed to find MOID for address: " + srcAddr);
				}
			} catch (BadServiceNodeImplException exception) {
				TWGRas.debug(128L, "BadServiceNodeImplException Sending Alert", exception);
			} catch (ServiceNodeException exception) {
				TWGRas.debug(128L, "ServiceNodeException Sending Alert", exception);
			} catch (InterruptedException exception) {
				TWGRas.debug(128L, "InterruptedException Sending Alert", exception);
			}
		}

		{
			TWGRas.debug(128L, "\nSendIBMTrapEvent");

			// If the eventVariables exist EVTVARS is Given ,
			// Else if the eventVariableIndexes exist EVTVARS is Given
			String[] eventVars = mapperRule.getEventVariables();

			// Values are looked up by OID; an OID absent from the trap yields a single space so
			// positions still line up.
			String[] neweventVars = new String[eventVars.length];

			System.arraycopy(eventVars, 0, neweventVars, 0, eventVars.length);

			for (int i = 0; i < eventVars.length; i++) {
				TWGRas.debug(128L, "EventVar" + i + ": " + eventVars[i] + "=");

				String szValue = (String) variables.get(eventVars[i]);
				if (szValue != null) {
					neweventVars[i] = szValue;
				} else {
					neweventVars[i] = " ";
				}
				TWGRas.debug(128L, "EventVar" + i + ": " + neweventVars[i]);
			}

			// Index fallback: each entry of varIndexes is parsed as a position in varbinds, e.g.
			// "1" picks the second binding, and the text after "==" is taken. StringTokenizer
			// treats each '=' as a delimiter, so "1.2.3==abc" gives "abc" and an empty value gives
			// "".
			if (eventVars.length == 0) {
				// If there is no value for eventVariables
				String[] varIndexes = mapperRule.getEventVariableIndexes();

				if (varIndexes != null) {
					neweventVars = new String[varIndexes.length];
					for (int z = 0; z < varIndexes.length; z++) {

						int position = new Integer(varIndexes[z]).intValue();

						String varbindatindex = (String) varbinds.elementAt(position);

						StringTokenizer st = new StringTokenizer(varbindatindex, "==");
						st.nextElement();

						if (varbindatindex != null)
						{
							neweventVars[z] = st.hasMoreElements() ? (String) st.nextElement() : "";
						}
						TWGRas.debug(128L, "Position based : EventVar " + z + " : " + neweventVars[z]);
					}
				}
			}

			TWGNLSString actualText = null;
			actualText = new TWGNLSString(mapperRule.getDescription(), mapperRule.getBundleName());

			// Built from the rule's family, qualifiers, severity and category, the resolved moid,
			// the rule description resolved against its bundle, the default locale and the event
			// variables.
			TWGBaseEvent ev = new TWGBaseEvent(mapperRule.getFamily(), mapperRule.getQualifiers(), mapperRule.getSeverity(), moid, null, actualText
				.toString(),
				Locale.getDefault(), neweventVars, null,
				mapperRule.getCategory());

			ev.setTextKeywordAndBundleName(mapperRule.getDescription(), mapperRule.getBundleName());

			if (srcName != null) {
				ev.setSenderName(srcName);
			}

			TWGPublishDetail publishDetail = new TWGPublishDetail(mapperRule.getFamily(), mapperRule.getQualifiers(), Locale.getDefault());

			// Copy the trap's event details
			for (int ii = 0; ii < trap.getDetails().size(); ii++) {
				String typeString = null;
				String unitsLabel = null;

				TWGEventDetail detail = trap.getEventDetail(ii);

				if (detail != null) {
					ev.addEventDetail(detail);
				} else {
					ev.addEventDetail(new TWGEventDetail("", ""));
				}
			}

			TWGManagedObject managedObject = null;
			if (moid != 0) {
				// The lookup takes an int, so moid is narrowed here.
				managedObject = TWGManagedObject.getManagedObjectByID((int) moid);
			}

			TWGEventRouter.enqueueEvent(managedObject, ev);

			// The rule's proceed flag decides whether the original trap continues.
			return (mapperRule.getProceedFlag());
		}
	}
}

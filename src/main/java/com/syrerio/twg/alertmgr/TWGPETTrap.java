/*
 * Turns an incoming PET trap into one or more platform events. generateEvent stores the trap and
 * mapper rule, then parseTrapID takes the numeric trap ID from the last OID component.
 * parseVarBindAndGenerateEvent then decodes the fixed-offset variable-binding bytes and asks the
 * shared duplicate manager about the GUID and sequence number. If the trap is new, it looks up
 * matching managed objects and enqueues one event per match. getSeverity and the sensor,
 * event-type and offset helpers all read the trapID field, so parseTrapID must run first. Per-trap
 * state lives in instance fields, so severity, category and qualifiers carry over between calls on
 * the same instance.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.snmp.data.OctetString;
import com.syrerio.twg.engine.FindObjectByAttribCmd;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.GUID;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGByteArrayInputStr;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;

public class TWGPETTrap {
	String OID = null;
	int trapID=0;
	int TrapType = 0;
	/**
	 * Raw variable-binding bytes of the current trap, unboxed from the first event detail;
	 * getSeverity also reads byte 26 from here.
	 */
	byte[] varbindData;
	String dot = ".";
	String bundle=null;
	 int category = 0;
	public static final String PETTRAPOID = "1.3.6.1.4.1.3183.1";

	public static final int NON_DUPLICATE_PET_TRAP = 0;
	public static final int DUPLICATE_PET_TRAP = 1;
	public static final int REGULAR_TRAP = 2;
	
	String PETFamily = "ASF";
	String[] qualifiers = {"Unknown"};
	/**
	 * Starts at 5 and is changed only by getSeverity; if no mapping applies, the value from an
	 * earlier trap on this instance remains.
	 */
	short severity = 5;
	long moid = 0L;
	TWGBaseEvent ev;
	TWGEventDetail detail = null;
	TWGPublishEventType publishEvent = null;
	TWGDetail pdetail=null;
	TWGBaseEvent pdu = null;
	String textTemplate = null;
	TWGNLSString actualText = null;
	TWGManagedObject managedObject = null;
	TWGPETTrapDuplicateManager dupManager = null;
	/**
	 * OID text after the "PET: " prefix; it also forms part of the duplicate-manager key.
	 */
	String wholeTrapId = null;

	public TWGPETTrap(TWGPETTrapDuplicateManager indupmanager)
	{
		super();
		dupManager = indupmanager;
	}

	/**
	 * Returns REGULAR_TRAP when the type is not a parseable PET OID, and DUPLICATE_PET_TRAP when
	 * the duplicate manager has already seen the trap. Otherwise events have already been
	 * enqueued, and the rule's proceed flag chooses between REGULAR_TRAP and
	 * NON_DUPLICATE_PET_TRAP.
	 */
	public int generateEvent(TWGBaseEvent incomingTrap, TWGSnmpMapperRule mapperRule)
	{
		pdu = incomingTrap;
		bundle = mapperRule.bundleName;
		// Only the qualifiers assignment belongs to the else; the following statements run because
		// the if branch has already returned.
		if(!parseTrapID())
			return REGULAR_TRAP;
		else 
		qualifiers = mapperRule.getQualifiers();
		textTemplate = mapperRule.getDescription();
		actualText = new TWGNLSString(textTemplate, bundle );
		PETFamily = mapperRule.getFamily();
		int parseReturnValue = parseVarBindAndGenerateEvent(mapperRule.getEventVariables());
		if (parseReturnValue == DUPLICATE_PET_TRAP) 
			return DUPLICATE_PET_TRAP;
		else
		{
			// When set, the caller gets REGULAR_TRAP even though PET events were enqueued, so the
			// trap can go on through regular handling as well.
			boolean proceedflag = mapperRule.getProceedFlag();
			if(proceedflag)
			return REGULAR_TRAP;
			else
			return NON_DUPLICATE_PET_TRAP;	
		}
				
	}
	
	/**
	 * Plain prefix test on the OID text; a null argument throws NullPointerException.
	 */
	public static boolean isPETTrap(String trapoid) {
		if (trapoid.startsWith(PETTRAPOID))	//1.3.6.1.4.1.3183.1
			return true;
		return false;
	}
	
	//This will return if the parsing is true or false
	boolean parseTrapID() {
		int lastDot = 0;
		String trapIdStr = null;
		try {
			// Assumes the event type starts with the five-character "PET: " prefix; a shorter type
			// throws StringIndexOutOfBoundsException, which is not caught here.
			wholeTrapId = pdu.getType().substring("PET: ".length());
			if (wholeTrapId.startsWith(PETTRAPOID) == false) {
			return false;
			}
			
				TWGRas.debug(128L, "Wholetrapid : " + wholeTrapId);
				lastDot = wholeTrapId.lastIndexOf(dot);
				// Takes the last dotted component, e.g. an OID ending ".459267" gives "459267", so
				// trapID = 0x070203: sensor type 7, event type 2, offset 3.
				trapIdStr = wholeTrapId.substring(lastDot+1);
				TWGRas.debug(128L, "Substring : " + trapIdStr);
				trapID = new Integer(trapIdStr).intValue();
				return true; 
		} catch (NumberFormatException nfe) {
			TWGRas.debug(128L, "Number format exception..."+wholeTrapId+"--"+lastDot+"--"+trapIdStr);
			return false; 	
		}
			}
	
	//Parses the PET variable bindings, checks for duplicates and enqueues an event
	//for each matching managed object
	
	int parseVarBindAndGenerateEvent(String[] eventVars) {
		
		//Variable declaration
		String name = null;
		String eventtype = null;
		String offset = null;
		String sensortype = null;
		byte[] guidbytearray1 = new byte[16];
		byte[] sequencebytearray1 = new byte[4];
		byte[] timestampbytearray = new byte[8];
		byte[] utcoffsetbytearray = new byte[4];
		byte[] trapsourcetypearray = new byte[1];
		byte[] eventsourcetypearray = new byte[1];
		byte[] eventseverityarray = new byte[1];
		byte[] sensordevicearray = new byte[1];
		byte[] sensornumberarray = new byte[1];
		byte[] entitybytearray = new byte[1];
		byte[] entityinstancearray = new byte[1];
		byte[] eventdatabytearray = new byte[8];
		byte[] languagecodearray = new byte[1];
		byte[] manufacturerid = new byte[8];
		byte[] systemid = new byte[4];
		byte[] oemcustom = new byte[64];
		
		//Variable bindings are got from the event detail
		TWGEventDetail ted=pdu.getEventDetail(1);
		ted.getDataType();
		Object v=ted.getData();
		// The detail data must be a Byte array; any other type throws ClassCastException out of
		// generateEvent.
		Byte[] Ba=(Byte[])v;
		
		varbindData = new byte[Ba.length];
	for(int j=0;j<varbindData.length;j++) {
		varbindData[j]=Ba[j].byteValue();
	}	
		TWGRas.debug(128L, "TWGPETTrap.parseVarBindAndGenerateEvent: varbindData = " + varbindData);
		// Is this a duplicate event?
	try{
		byte[] guidbytearray = new byte[16];
		// Bytes 0-15 of the binding are the GUID; a binding shorter than 16 bytes throws, and the
		// catch below skips the duplicate check.
		System.arraycopy(varbindData, 0, guidbytearray, 0, 16);
		GUID guid = new GUID(guidbytearray);
		byte[] sequencebytearray = new byte[4];
		// The 2-byte sequence number at offset 16 goes into the last two bytes of a zeroed 4-byte
		// buffer before readInt.
		System.arraycopy(varbindData, 16, sequencebytearray, 2, 2);
		TWGByteArrayInputStr tais = new TWGByteArrayInputStr(sequencebytearray);
		int seqnumber = tais.readInt();
		
		// check that it is not a Duplicate trap
			if (dupManager.isDuplicate(guid, seqnumber, wholeTrapId, System.currentTimeMillis()))
			{
				return DUPLICATE_PET_TRAP;		// we found a duplicate - finished working with this 
			}
	} catch (Exception e) 
	{ 	
		TWGRas.debug(128L, "Unknown error getting uuid and sequence number");
	}
	
		String findObjectType = null;
		String findMOType = null;
		DataValue srcAddr = null;
		String srcName = null;
		
		findMOType = "com.syrerio.twg.engine.TWGManagedObject";
		// First tries to look up the object by GUID; the catches leave srcAddr null, which selects
		// the address fallback below.
		try{
			byte[] guidbytearray = new byte[16];
			System.arraycopy(varbindData,0,guidbytearray,0,16);
			GUID guid = new GUID(guidbytearray);
			srcAddr = new TWGByteArray(guid.getByteArray());
			findObjectType = "MO.UUID";
			} catch(MissingResourceException e) {
					TWGRas.debug(128L, "Missing Resource Exception"+e.toString());
				} catch(NullPointerException ne) {
					TWGRas.debug(128L, "Null pointer exception"+ne.toString());
				} catch(IndexOutOfBoundsException ie) {
					TWGRas.debug(128L, "Index out of bounds exception"+ie.toString());
				}
		if(srcAddr==null) {
			TWGRas.debug(128L, "Could not get through UUID. Using through IP");
			// Falls back to matching the trap's managed-object name against the address attribute.
			findObjectType = "MO.IPaddrs";
			srcName = pdu.getManagedObjectName();
			srcAddr = new TWGString(srcName);
			}
		TWGRas.debug(128L, "Find " + findMOType + " with " + findObjectType + " equal " + srcAddr);
		String[] attrArr = new String[1];
		DataValue[] dataArr = new DataValue[1];
		LongValueSet lvs = null;
		moid = 0L;
		attrArr[0] = findObjectType;
		dataArr[0] = srcAddr;
		int retries = 2;
		boolean isFound = false;
		// At most two lookup commands are sent; a service-node exception or an empty result uses
		// up one attempt.
		while ((isFound == false) && (retries > 0)) {
			if (retries == 1) {
				TWGRas.debug(128L, "Retrying, searching for any TWGManagedObject");
				findMOType = "com.syrerio.twg.engine.TWGManagedObject";
			}
			retries--;
			FindObjectByAttribCmd fobac = new FindObjectByAttribCmd(findMOType, attrArr, dataArr);
			try {
				TWGServerServiceNode.GetServiceNode().SendCommand(fobac);
				lvs = fobac.getMatchingIDs();
				// An empty result becomes the single value 0, so one event with no managed object
				// is still produced.
				if (lvs == null || lvs.Length()<=0) {
					lvs = new LongValueSet();
					lvs.InsertValue(0L);
					TWGRas.debug(128L, "Failed to find MOID for address: " + srcAddr);
				} else
					isFound = true;

                    } catch (BadServiceNodeImplException badSer1) {
                            TWGRas.debug(128L, "BadServiceNodeImplException Sending Alert", badSer1);
                    } catch (ServiceNodeException servic1) {
                            TWGRas.debug(128L, "ServiceNodeException Sending Alert", servic1);
                    } catch (java.lang.InterruptedException e) {
                            TWGRas.debug(128L, "InterruptedException Sending Alert", e);
                    }
		}

		// Reached with null only when every attempt threw; it gets the same single-zero set.
		if (lvs == null) {
			lvs = new LongValueSet();
			lvs.InsertValue(0L);
		}

		// Save off some data; get the offset from the event itself.
		try {			
			// Fills each zeroed buffer from its fixed binding offset. Where a field is shorter
			// than its buffer, it is right-aligned so readInt and readLong see leading zeros.
			sensortype = getSensorType();		
			eventtype = getEventType();
			offset = getOffset();
			System.arraycopy(varbindData,0, guidbytearray1, 0, 16);
			System.arraycopy(varbindData,16, sequencebytearray1, 2, 2);
			System.arraycopy(varbindData,18,timestampbytearray, 4, 4);
			System.arraycopy(varbindData,22,utcoffsetbytearray, 2, 2);
			System.arraycopy(varbindData,24,trapsourcetypearray, 0, 1);
			System.arraycopy(varbindData,25,eventsourcetypearray, 0, 1);
			System.arraycopy(varbindData,26,eventseverityarray, 0, 1);
			System.arraycopy(varbindData,27,sensordevicearray, 0, 1);
			System.arraycopy(varbindData,28,sensornumberarray, 0, 1);
			System.arraycopy(varbindData,29,entitybytearray, 0, 1);
			System.arraycopy(varbindData,30,entityinstancearray, 0, 1);
			System.arraycopy(varbindData,31,eventdatabytearray, 0, 8);
			System.arraycopy(varbindData,39,languagecodearray, 0, 1);
			System.arraycopy(varbindData,40,manufacturerid, 4, 4);
			System.arraycopy(varbindData,44,systemid, 2, 2);
			int lengthofvarbind = varbindData.length;
			// The OEM field runs from byte 46 to the end of the binding: a 60-byte binding gives
			// 110-60 = 50 missing, so 64-50 = 14 bytes are copied. A binding over 110 bytes asks
			// for more than 64 and throws.
			int missingbytes = 110-lengthofvarbind;
			System.arraycopy(varbindData,46,oemcustom, 0, 64-missingbytes);
		} catch(StringIndexOutOfBoundsException sioobe) {
			TWGRas.debug(128L, "sioobe " + sioobe.toString());
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			TWGRas.debug(128L, "aioobe " + aioobe.toString());
		}

		// From the hex data, determine the correlation state.
		byte eventseverity = eventseverityarray[0];
		// Severity byte 4 or bit 0x80 of the trap ID marks category 1; getSeverity normally
		// replaces this value.
		if ((eventseverity == 4) || ((trapID & 128) == 128)) {
			category = 1; 
		} else {
			category = 0;
		}

			// Sets the severity and category fields from the trap ID, manufacturer ID and severity
			// byte.
			getSeverity(manufacturerid);
			// Maps detail names to hex text (or the helper strings) so the rule's event variables
			// can be filled by name.
			Hashtable detailsVec = new Hashtable();

			
			try {
				detailsVec.put("ALLVARBIND", byteArrayToString(varbindData));
				detailsVec.put("SENSORTYPE", new String(sensortype));
				detailsVec.put("EVENTTYPE", new String(eventtype));
				detailsVec.put("OFFSET", new String(offset));
				detailsVec.put("GUID",byteArrayToString(guidbytearray1));
				TWGByteArrayInputStr tais = new TWGByteArrayInputStr(sequencebytearray1);
				detailsVec.put("SEQUENCEID",new Integer(tais.readInt()).toString());
				tais = new TWGByteArrayInputStr(timestampbytearray);
				detailsVec.put("LOCALTIMESTAMP",new Long(tais.readLong()).toString());
				tais = new TWGByteArrayInputStr(utcoffsetbytearray);
				detailsVec.put("UTCOFFSET",new Integer(tais.readInt()).toString());
				detailsVec.put("TRAPSOURCETYPE",byteArrayToString(trapsourcetypearray));
				detailsVec.put("EVENTSOURCETYPE",byteArrayToString(eventsourcetypearray));
				detailsVec.put("EVENTSEVERITY",byteArrayToString(eventseverityarray));
				detailsVec.put("SENSORDEVICE",byteArrayToString(sensordevicearray));
				detailsVec.put("SENSORNUMBER",byteArrayToString(sensornumberarray));
				detailsVec.put("ENTITY",byteArrayToString(entitybytearray));
				// A zero entity instance is shown as "-" instead of "00".
				if (entityinstancearray[0] == 0) {
					detailsVec.put("ENTITYINSTANCE", "-");
				} else {
					detailsVec.put("ENTITYINSTANCE",byteArrayToString(entityinstancearray));
				}
				detailsVec.put("EVENTDATA",byteArrayToString(eventdatabytearray));
				detailsVec.put("LANGUAGECODE",byteArrayToString(languagecodearray));
				tais = new TWGByteArrayInputStr(manufacturerid);
				detailsVec.put("MANUFACTURERID",new   Long(tais.readLong()).toString());
				tais = new TWGByteArrayInputStr(systemid);
				detailsVec.put("SYSTEMID",new   Integer(tais.readInt()).toString());
				detailsVec.put("OEMCUSTOMFIELD",byteArrayToString(oemcustom));
			} catch (NullPointerException npe) {}
			
			// Names from the mapper rule are replaced by their values in rule order; unknown names
			// become empty strings.
			String[] newEventVars = new String[eventVars.length];
			for (int i = 0; i < eventVars.length; i++) {
				String szValue = (String)detailsVec.get(eventVars[i]);
				TWGRas.debug(128L, "event var " + eventVars[i] + " <--> " + szValue);
				if (szValue != null) {
					newEventVars[i] = szValue;
				} else {
					newEventVars[i] = "";
				}
			}
		// One event per matching MOID, each built fresh with the same text, variables and details.
		for (int i=0; i<lvs.Length(); i++) {
			moid = lvs.GetValue(i);
			if (moid != 0L) {
				TWGRas.debug(128L, "MOID found: " + moid + " for address: " + srcAddr);
			} else {
				TWGRas.debug(128L, "MOID set to zero for address: " + srcAddr);
			}
			ev = new TWGBaseEvent(PETFamily, qualifiers, severity, moid, null, actualText.toString(), Locale.getDefault(), newEventVars, null, category);
			ev.setTextKeywordAndBundleName(textTemplate, bundle);
			ev.setSenderName(pdu.getSenderName());
			detail=new TWGEventDetail("ALLVARBIND",varbindData);
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("SENSORTYPE",sensortype);
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("EVENTTYPE",eventtype);
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("OFFSET",offset);
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("GUID",guidbytearray1);
			ev.addEventDetail(detail);
			// The sequence and timestamp buffers are read again into numeric details, unlike the
			// hex text used for the variables.
			TWGByteArrayInputStr tais = new TWGByteArrayInputStr(sequencebytearray1);
			detail=new TWGEventDetail("SEQUENCEID",tais.readInt());
			ev.addEventDetail(detail);
			tais = new TWGByteArrayInputStr(timestampbytearray);
			detail=new TWGEventDetail("LOCALTIMESTAMP",tais.readLong());
			ev.addEventDetail(detail);
			tais = new TWGByteArrayInputStr(utcoffsetbytearray);
			detail=new TWGEventDetail("UTCOFFSET",tais.readInt());
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("TRAPSOURCETYPE",trapsourcetypearray);
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("EVENTSOURCETYPE",eventsourcetypearray);
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("EVENTSEVERITY",eventseverityarray);
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("SENSORDEVICE",sensordevicearray);
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("SENSORNUMBER",sensornumberarray);
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("ENTITY",entitybytearray);
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("ENTITYINSTANCE",entityinstancearray);
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("EVENTDATA",eventdatabytearray);
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("LANGUAGECODE",languagecodearray);
			ev.addEventDetail(detail);
			tais = new TWGByteArrayInputStr(manufacturerid);
			detail=new TWGEventDetail("MANUFACTURERID",tais.readLong());
			ev.addEventDetail(detail);
			tais = new TWGByteArrayInputStr(systemid);
			detail=new TWGEventDetail("SYSTEMID",tais.readInt());
			ev.addEventDetail(detail);
			detail=new TWGEventDetail("OEMCUSTOMFIELD",oemcustom);
			ev.addEventDetail(detail);			

			// For MOID 0 the event is enqueued with a null managed object.
			if (moid != 0L) {
				managedObject = TWGManagedObject.getManagedObjectByID((int) moid);
				TWGRas.debug(128L, "Getting managed object by id");
			} else {
				managedObject = null;
			}
			TWGEventRouter.enqueueEvent(managedObject, ev);
		}
		
		// Returned even when no managed object matched.
		return NON_DUPLICATE_PET_TRAP;
		}
		
	String getOffset() {
		// Low byte of trapID, e.g. 0x070203 gives 3, wrapped as a one-byte OctetString.
		int sensoroffset = trapID & 0x000000FF;
		byte[] sensoroffsetbyte = new byte[1];
		sensoroffsetbyte[0] = new Integer(sensoroffset).byteValue();
		return (new OctetString(sensoroffsetbyte)).toString();
	}
	
	String getEventType() {
		// Second byte of trapID, e.g. 0x070203 gives 2.
		int eventtype = trapID & 0x0000FF00;
		eventtype = eventtype >>8;
		byte[] eventtypebyte = new byte[1];
		eventtypebyte[0] = new Integer(eventtype).byteValue();
		return (new OctetString(eventtypebyte).toString());
	}

	String getSensorType() {
		// Third byte of trapID, e.g. 0x070203 gives 7.
		int eventtype = trapID & 0x00FF0000;
		eventtype = eventtype >>16;
		byte[] eventtypebyte = new byte[1];
		eventtypebyte[0] = new Integer(eventtype).byteValue();
		return (new OctetString(eventtypebyte).toString());
	}

	/**
	 * Starts from bit 0x80 of the trap ID as the recovery flag and inverts it for some event types
	 * and offsets. It then sets severity 4 on recovery, or maps varbind byte 26 otherwise, and
	 * sets category to match.
	 */
	void getSeverity(byte[] manufacturerarr) {
		try {
			int sensorType = trapID & 0x00FF0000;
			sensorType = sensorType >>16;
			int eventType = trapID & 0x0000FF00;
			eventType = eventType >> 8;
			// Only the low four bits count as the offset here, e.g. 0x070283 gives offset 3 with
			// bit 0x80 set.
			int offset = trapID  & 0x0000000F;
			boolean bIBMmfg = false;
			TWGByteArrayInputStr tais = new TWGByteArrayInputStr(manufacturerarr);
			long manufacturer = new Long(tais.readLong()).longValue();
			// This manufacturer flag only affects the sensor type 0xC1 case below.
			if ((manufacturer == 2) || (manufacturer == 0x4f4d)) {
				bIBMmfg = true;
			}
			boolean bRecovery = ((trapID & 128) == 128);
			
			// Event types 4-6 invert at offset 0 and types 8-9 at offset 1. Type 0x6F inverts only
			// for the listed sensor-type and offset pairs, e.g. sensor 7 with offset 9.
			switch(eventType) {
				case 4:
				case 5:
				case 6:
					if (offset == 0) {
						bRecovery = !bRecovery;
					}
					break;
                                case 8:
                                case 9:
                                        if (offset == 1) {
                                                bRecovery = !bRecovery;
                                        }
                                        break;
                                case 0x6F:
					// 7:7, 7:9, 8:0, 0x29:2, 0xC1:0
                                        if (((((sensorType & 0xFF) == 7) && (offset == 7)) || 
					      (((sensorType & 0xFF) == 7) && (offset == 9)) || 
					      (((sensorType & 0xFF) == 8) && (offset == 0)) ||
					      (((sensorType & 0xFF) == 0x29) && (offset == 2)) ||
					      (((sensorType & 0xFF) == 0xC1) && (offset == 0) && bIBMmfg))) {
                                                bRecovery = !bRecovery;
                                        }
                                        break;
                                default:
					break;

			}
			if (bRecovery) {
				severity = 4;
			} else {
				// Map the trap's event severity byte to an event severity.
				byte eventseverity = (varbindData.length > 26) ? varbindData[26] : 0;
				// Only the single-bit values listed are mapped, e.g. 0x08 gives 3 and 0x20 gives
				// 0; any other byte leaves severity unchanged.
				if (eventseverity == 0x00)  {
					severity = 5;
				}
				if (eventseverity == 0x01)  {
					severity = 4;
				}
				if (eventseverity == 0x02)  {
					severity = 4;
				}
				if (eventseverity == 0x04)  {
					severity = 4;
				}
				if (eventseverity == 0x08)  {
					severity = 3;
				}
				if (eventseverity == 0x10)  {
					severity = 1;
				}
				if (eventseverity == 0x20)  {
					severity = 0;
				}
			}
			category = (bRecovery) ? 1 : 0;
		} catch(StringIndexOutOfBoundsException sioobe) { 
			TWGRas.debug(128L, "sioobe " + sioobe.toString());
		} catch ( NullPointerException npe ) {
			TWGRas.debug(128L, "sioobe " + npe.toString());
		} catch(NumberFormatException nfe) { }
	}

       /**
         * Return printable representation of opaque data in protocol fields.
         */
        private String byteArrayToString(byte[] buf) {
                String s = "";
                int len = buf.length;
                String b;
                for (int i=0; i<len; i++) {
                        // Each byte becomes two lowercase hex digits, e.g. {0x0A, 0xFF} gives
                        // "0aff"; an empty array gives "".
                        b = Integer.toHexString(0xFF & buf[i]);
                        if (b.length() < 2) // left pad with zero if shorter than 2
                                b = "0" + b;
                        s += b;
                }
                return s;
        }
}

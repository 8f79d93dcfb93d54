/*
 * Turns received SNMP traps and informs into alert-manager events. When the trap-listener property
 * is "true", an instance registers as an Observer on a shared static SNMP stack, which then passes
 * each received SNMPPDU to update; SubmitTrap sends an SnmpTrap down the same path. update takes
 * the trap OID from the second variable binding and builds a publish event type and a base event.
 * It then finds or optionally auto-adds the sending device, turns each later variable binding into
 * a readable detail using MIB repository lookups, and queues the results on the event router.
 * findPretty and getNlsString supply MIB names and localized labels.
 */
package com.syrerio.twg.snmp;

import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.utils.DisplayHint;
import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGDetail;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.snmputils.TimeticksVbl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

class TWGSnmpTrapObserver
    implements Observer
{

    /**
     * Holds the same bundle name that the constructor passes to getSharedBundle as a literal.
     */
    private static final String ADDRESSNLSCLASS = "com.syrerio.twg.snmp.TWGSNMPResources";
    /**
     * Static, so every instance shares one stack. Only the first instance that finds it null
     * registers for traps and adds itself as observer.
     */
    private static SNMP Stack;
    private static boolean Registered = false;
    /**
     * The fields from here to isPretty are written by each update call rather than held in locals,
     * so each call overwrites what the previous call left.
     */
    private TWGBaseEvent event;
    private TWGEventDetail detail;
    private TWGDetail pdetail;
    private static String msg;
    private boolean isPretty;
    /**
     * True only when the listener property enabled the stack. update uses it to choose between the
     * device address and the managed object name as sender.
     */
    private boolean ISITD;
    private MultiLocaleBundle mlb;
    TWGPublishEventType publishEvent;

    /**
     * The bundle is optional. If it is missing, mlb stays null and getNlsString returns null for
     * every label instead of throwing.
     */
    public TWGSnmpTrapObserver() throws TWGSNMPException {

        ISITD = false;

        try {
            mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.snmp.TWGSNMPResources");
        } catch(MissingResourceException missingResourceException) {
            mlb = null;
        }
        if(!Registered) {
            Registered = true;
        }
        // Only this path registers for traps. Without the property the instance still handles
        // traps handed to it through SubmitTrap.
        if(TWGConfigProperties.get("twg.snmp.trap.listener").equalsIgnoreCase("true")) {
            ISITD = true;
            InitITDStack();
        }
    }

    /**
     * The stack found on TWGSNMPDevice is reused when there is one, and a new SNMP is built only
     * otherwise. Registration with all-null arguments and addObserver happen once, because later
     * calls see a non-null Stack and skip the block.
     */
    private void InitITDStack() throws TWGSNMPException {

        if(Stack == null) {
            Stack = TWGSNMPDevice.GetSNMPStack();
            if(Stack == null) {
                Stack = new SNMP();
            }
            if(Stack != null && ISITD) {
                Stack.TrapRegister(null, null, null, null);
                Stack.addObserver(this);
            }
        }
    }

    /**
     * Reports only whether the static stack exists. It does not say whether traps are still
     * registered, since TermITDStack leaves Stack set.
     */
    public boolean IsITDStackActive() {

        if(Stack != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Undoes the TrapRegister call but keeps the observer and the Stack reference.
     */
    public void TermITDStack() {

        if(Stack != null) {
            Stack.TrapUnregister(null, null, null, null);
        }
    }

    /**
     * Wraps the trap in an SNMPPDU and runs it through update directly with no Observable. Any
     * exception from the wrap or from processing gives false, and the trap produces no event.
     */
    public boolean SubmitTrap(SnmpTrap snmpTrap) {

        try {
            SNMPPDU regularpdu = new SNMPPDU(snmpTrap);
            update(null, regularpdu);
        } catch(Exception exception) {
            return false;
        }
        return true;
    }

    /**
     * obj must be an SNMPPDU; anything else throws ClassCastException. A PDU with fewer than two
     * variable bindings produces nothing, because all the work sits inside the count check.
     */
    public void update(Observable observable, Object obj) {

        SNMPPDU sent = (SNMPPDU) obj;

        String oid = null;
        String name = null;
        int type = 0;
        TWGMIBItem2 OIDVal = null;
        boolean publishFlag = false;
        Vector vec = null;
        StringTokenizer parser = null;
        String value = null;
        String genTrapStr = "1.3.6.1.6.3.1.1.5.";

        Vector repVec = null;
        TWGPublishDetail publish = null;

        // trace only trap PDU types
        if (TWGRas.isTraceSNMP)
           if ((sent.GetType() == SNMPPDU.SNMP_PDU_V1TRAP) ||
               (sent.GetType() == SNMPPDU.SNMP_PDU_TRAP) ||
               (sent.GetType() == SNMPPDU.SNMP_PDU_INFORM))
              sent.printTrap();

        // get the trap OID which is always defined in the second variable binding
        // in V2C this is sysTrapOID.0 in V1 this is snmpTrapOID
        if (sent.GetVblCount() >= 2)
        {
            // Parse the OID string removing the 0 at the end.
            value = sent.GetVblString(2);
            // Cuts a generic-trap OID that ends in ".0" to the prefix plus one character. For
            // example, "1.3.6.1.6.3.1.1.5.3.0" (prefix length 18) becomes "1.3.6.1.6.3.1.1.5.3".
            if(value.regionMatches(0,genTrapStr,0,genTrapStr.length()) && value.endsWith(".0"))
              value = value.substring(0,genTrapStr.length()+1);

            if (TWGRas.isTraceSNMP)
               TWGRas.debug(4096L, "Event OID = " + value);

            // trapOID keeps this form, taken before the ".0" removal below. Only the auto-add and
            // ping checks use it.
            String trapOID = value;
            // Only a capacity hint: one slot per two characters of the OID string.
            int vectorsize = (value.length() / 2) + 1;
            vec = new Vector(vectorsize);
            int startidx = 0;
            int endidx = value.indexOf('.', startidx);
            parser = new StringTokenizer(value, ".");
            try {
                while(parser.hasMoreElements()) {
                    vec.addElement(parser.nextElement());
                }

            } catch(NoSuchElementException exception) {}
            int lastElement = vec.size();
            // A "0" in the next-to-last position is dropped. For example, tokens 1.3.6.1.4.1.9.0.5
            // become 1.3.6.1.4.1.9.5, so the rebuilt OID can match a trap entry in the MIB
            // repository.
            if(lastElement >= 2) {
                String temp = (String)vec.elementAt(lastElement - 2);
                if(temp.equals("0")) {
                    vec.removeElementAt(lastElement - 2);
                }
            }

            // If the OID had no tokens, no event is built.
            if(vec.isEmpty()) {
                return;
            }
            Enumeration enumeration = vec.elements();
            String oidString = (String)enumeration.nextElement();
            while(enumeration.hasMoreElements()) {
                String element = (String)enumeration.nextElement();
                oidString = oidString + "." + element;
            }

            // value now holds the rejoined OID. The MIB trap lookups and findPretty below use this
            // form.
            value = oidString;

            String msgTemplate = "";
            TWGMIBItem2 mibItem = TWGMIBRepository.findTrap(value);
            if(mibItem != null) {
                msgTemplate = mibItem.getDescription();
            } else {
                msgTemplate = "";
            }

            // qualifiers are the raw numeric OID parts. The publish type, the publish detail and
            // the base event all use them as the event key.
            String[] qualifiers = new String[vec.size()];
            vec.copyInto(qualifiers);
            repVec = new Vector(vec.size());

            String tempstr = "";
            // findPretty swaps known OID prefixes for MIB names. This gives the display version of
            // the qualifiers.
            tempstr = findPretty(value);
            parser = new StringTokenizer(tempstr, ".");
            try {
                while(parser.hasMoreElements()) {
                    repVec.addElement(parser.nextElement());
                }
            }
            catch(NoSuchElementException exception) { }

            int size = repVec.size();
            mibItem = TWGMIBRepository.findTrap(value);
            // When the trap itself is known, its MIB name replaces the last display part, so the
            // readable name ends with the trap name and not its number.
            if(mibItem != null) {
                repVec.removeElementAt(size - 1);
                repVec.insertElementAt(mibItem.getName(), size - 1);
            }
            publishFlag = true;
            String[] replaceQualifiers = new String[repVec.size()];
            repVec.copyInto(replaceQualifiers);
            // If TWGPublishEventType cannot be built, publishFlag turns false, and the
            // publishEvent field is then not queued at the end.
            if(publishFlag == true) {
                try {
                    publishEvent = new TWGPublishEventType("SNMP", qualifiers, 1, Locale.US, replaceQualifiers);
                }
                catch(TWGPublishException publishException) {
                    publishFlag = false;
                }
            }

            int moid = 0;
            // A moid of 0 means the sending address is not a known device.
            moid = TWGSNMPDevice.GetSNMPDeviceID(sent.Src.GetAddress());
            // Auto-add runs only for unknown senders when the factory allows it, and not for the
            // two excluded trap OIDs. The sender is probed with the trap's community. Only a
            // device that answers as SNMP is registered, through the multi-homed check, with this
            // host's address as source.
            if((moid == 0) && TWGSNMPDeviceObjectFactory.GetFactory().getAutoAddEnabled()) {
              if (!trapOID.equals("1.3.6.1.6.3.1.1.5.5") &&
                  !trapOID.startsWith("1.3.6.1.4.1.3183.1")) {

                InetAddress localAddress = null;
                try {
                    // Try to auto add a device.
                    TWGSNMPNewDevice newDevice = new TWGSNMPNewDevice(sent.Src.GetAddress(), sent.Context.GetContext(),false);
                    TWGSNMPNewDeviceCheck newDeviceCheck = new TWGSNMPNewDeviceCheck(newDevice);

                    if(newDeviceCheck.isSNMP()) { // is SNMP
                        localAddress = InetAddress.getLocalHost();
                        SNMPEntity Source = new SNMPEntity(localAddress.getHostAddress());

                        SNMPDeviceData deviceData = new SNMPDeviceData();
                        deviceData.ipAddress = sent.Src.GetAddress();
                        deviceData.version = sent.getVersion();
                        deviceData.communityName = sent.Context.GetContext();
                        deviceData.mask = 0;
                        deviceData.systemSubTree = newDeviceCheck.getSystemSubTree();
                        deviceData.switchType = newDevice.switchType;

                        SNMPMultiHomedcheck multiHomedCheck = new SNMPMultiHomedcheck(Source, deviceData,true);
                        moid = (int)multiHomedCheck.getMoid();
                    }
                } catch(UnknownHostException exception) { }
              }
            }

            TWGManagedObject managedObject = null;
            if (moid != 0)
               managedObject = TWGManagedObject.getManagedObjectByID(moid);

            // The event carries the raw qualifiers and the MIB description as message template.
            // Locale.US is fixed here and in every detail below.
            event = new TWGBaseEvent("SNMP", qualifiers, (short)5, moid, null, msgTemplate, Locale.US,null,null,0);
            if (managedObject != null)
               event.setManagedObjectFingerprint(managedObject.getFingerprint());

            // The device address is the sender name unless the stack is in use and the device is
            // known.
            if(!ISITD || (managedObject == null)) {
                event.setSenderName(sent.Src.GetAddress());
            }
            else {
               event.setSenderName(managedObject.getName());
               // A known SNMP device in state 3 is pinged only when its stored community equals
               // the trap's community and the trap OID is not the excluded one.
               if(managedObject.getState() == 3 ) {
                  if(managedObject instanceof TWGSNMPDevice)
                     if( (((TWGSNMPDevice)(managedObject)).GetContext().equals(sent.Context.GetContext())) &&
                          !trapOID.equals("1.3.6.1.6.3.1.1.5.5") )
                             managedObject.startPing();
               }
            }

            publish = new TWGPublishDetail("SNMP", qualifiers, Locale.US);
            // The community name is always the first detail. Its label comes from the bundle and
            // is null when the bundle or the key is missing.
            event.addEventDetail(new TWGEventDetail(getNlsString("communityName"), null, Locale.US, getNlsString("communityName"), sent.Context.GetContext()));

            String text;
            // Variable bindings are numbered from 1. Bindings 1 and 2 hold the trap header and the
            // trap OID, so the details start at 3.
            for(int i = 3; i <= sent.GetVblCount(); i++) {
                String typeString = null;
                String unitsLabel = null;

                detail = null;
                isPretty = false;
                type = sent.GetVblItemType(i);

                oid = null;
                oid = sent.GetVblItemName(i);
                OIDVal = null;
                OIDVal = TWGMIBRepository.find(oid);
                if(OIDVal != null) {
                    name = null;
                    name = OIDVal.getName();
                    // A MIB object that is not yet published gets a TWGDetail in the publish
                    // record. It also marks isPretty, which selects the two-argument
                    // TWGEventDetail form for this binding.
                    if(!OIDVal.IsPublished()) {
                        pdetail = new TWGDetail(oid, name, oid);
                        publish.addDetail(pdetail);
                        isPretty = true;
                    } else {
                        isPretty = false;
                    }
                    typeString = OIDVal.getTypeAsString();
                    unitsLabel = OIDVal.getUnitsLabel();
                }

                String id = null;
                id = sent.GetVblItemName(i);
                id = findPretty(id);

                String displayHint = null;
                if(typeString != null && typeString.length() > 0) {
                    // The display hint is the type string of the binding's syntax type as found in
                    // the MIB repository, not of the object itself.
                    TWGMIBItem2 typeMibItem = TWGMIBRepository.findType(typeString);
                    if(typeMibItem != null)
                        displayHint = typeMibItem.getTypeAsString();
                }

                // type is the ASN.1 tag of the value. The cases format by tag, adding the MIB
                // units label where one is defined.
                switch(type) {
                  case 6: // OID
                        text = new String(TWGSNMPDevice.formatOID(sent.GetVblOID(i)) + " (" + sent.GetVblOID(i) + ")");
                        if(isPretty)
                            detail = new TWGEventDetail(id, text);
                        else
                            detail = new TWGEventDetail(id, null, Locale.US, id, text);
                        break;
                  case -126:
                  case -127:
                  // These exception tags and Null set no detail, so the code after the switch adds
                  // an empty-valued detail for them.
                  case -128: // Exception
                  case 5:   // Null
                        break;
                  case 2:   // Integer
                        // A display hint takes precedence over enumerated labels and plain
                        // numbers.
                        if(displayHint != null && displayHint.length() > 0) {
                            text = DisplayHint.stringFromHint(displayHint, sent.GetVblInt(i));
                            if(unitsLabel != null)
                                text = text + " " + unitsLabel;
                            if(isPretty)
                                detail = new TWGEventDetail(id, text);
                            else
                                detail = new TWGEventDetail(id, null, Locale.US, id, text);
                        } else if(OIDVal != null && OIDVal.ValuesPresent()) {
                            // enumerated value: show its label with the number
                            String cValue = null;
                            // The value is matched against every enumerated ID. For labels {1: up,
                            // 2: down} and a value of 2, the text is "down(2)".
                            int current = sent.GetVblInt(i);
                            Enumeration keys = OIDVal.GetValueIDs();
                            while(keys.hasMoreElements()) {
                                Long index = (Long)keys.nextElement();
                                String sValue = OIDVal.GetValue(index);
                                if(Long.valueOf(current).equals(index))
                                    cValue = sValue;
                            }
                            text = cValue + "(" + current + ")";
                            if(isPretty)
                                detail = new TWGEventDetail(id, text);
                            else
                                detail = new TWGEventDetail(id, null, Locale.US, id, text);
                        } else {
                            text = "" + sent.GetVblInt(i);
                            if(unitsLabel != null)
                                text = text + " " + unitsLabel;
                            if(isPretty)
                                detail = new TWGEventDetail(id, text);
                            else
                                detail = new TWGEventDetail(id, null, Locale.US, id, text);
                        }
                        break;
                  case 71: // int64
                  case 65:  // Counter
                  case 66:   // Gauge
                        text = new String("");
                        // The 64-bit getter keeps unsigned 32-bit counter and gauge values above
                        // Integer.MAX_VALUE intact.
                        text += sent.GetVblInt64(i);

                        if(unitsLabel != null)
                            text = text + " " + unitsLabel;
                        if(isPretty)
                            detail = new TWGEventDetail(id, text);
                        else
                            detail = new TWGEventDetail(id, null, Locale.US, id, text);
                        break;
                  case 67:  // Timeticks
                        long ticks;
                        ticks = sent.GetVblInt64(i);

                        String timeString = TimeticksVbl.formatTimeValue(ticks);
                        if(isPretty)
                            detail = new TWGEventDetail(id, timeString);
                        else
                            detail = new TWGEventDetail(id, null, Locale.US, id, timeString);
                        break;
                  case 70: // Opaque
                        String opaqueString = null;
                        opaqueString = sent.GetVblString(i);

                        if(unitsLabel != null)
                            opaqueString = opaqueString + " " + unitsLabel;
                        if(isPretty)
                            detail = new TWGEventDetail(id, opaqueString);
                        else
                            detail = new TWGEventDetail(id, null, Locale.US, id, opaqueString);
                        break;
                  case 3:
                  case 4:
                  case 68:
                        // Only tag 4 is formatted here, with the display hint or printable text.
                        // Tags 3 and 68 leave visible false and formattedString null, so they fall
                        // through to the raw-octet detail.
                        boolean visible = false;
                        String formattedString = null;
                        if(type == 4) {
                            byte octets[] = (byte[])null;
                            octets = sent.GetVblOctet(i);

                            if(displayHint != null && displayHint.length() > 0) {
                                formattedString = DisplayHint.stringFromHint(displayHint, octets);
                            } else {
                                OctetString octetString = null;
                                octetString = new OctetString(octets);
                                // Octets are shown as a string only when they form a display
                                // string. Otherwise the raw bytes are kept in the detail.
                                visible = octetString.isDisplayString();
                            }
                        }
                        if(visible) {
                            if(isPretty)
                                detail = new TWGEventDetail(id, sent.GetVblString(i));
                            else
                                detail = new TWGEventDetail(id, null, Locale.US, id, sent.GetVblString(i));
                        } else
                        if(isPretty) {
                            if(formattedString != null)
                                detail = new TWGEventDetail(id, formattedString);
                            else
                                detail = new TWGEventDetail(id, sent.GetVblOctet(i));
                        } else
                        if(formattedString != null)
                            detail = new TWGEventDetail(id, null, Locale.US, id, formattedString);
                        else
                            detail = new TWGEventDetail(id, null, Locale.US, id, sent.GetVblOctet(i));
                        break;
                  default:
                        if(isPretty)
                            detail = new TWGEventDetail(id, sent.GetVblString(i));
                        else
                            detail = new TWGEventDetail(id, null, Locale.US, id, sent.GetVblString(i));
                        break;
                }
                // Every binding adds exactly one detail, so the details stay in the same order as
                // the bindings.
                if(detail != null)
                    event.addEventDetail(detail);
                else if(isPretty)
                    event.addEventDetail(new TWGEventDetail(id, ""));
                else
                    event.addEventDetail(new TWGEventDetail(id, null, Locale.US, id, ""));
            }

            // Publish records are queued before the event itself.
            if(publishFlag)
               TWGEventRouter.enqueuePublish(publishEvent);
            if(publish.getNumDetails() > 0)
                TWGEventRouter.enqueuePublish(publish);
            TWGEventRouter.enqueueEvent(managedObject, event);
        }
    }

    private String findPretty(String vid)
    {
        String tempstr = "";
        StringTokenizer st = new StringTokenizer(vid, ".");
        String s = new String();
        String key = new String();
        while(st.hasMoreTokens())
        {
            s = st.nextToken();
            key += s;
            TWGMIBItem2 item = TWGMIBRepository.find(key);
            if(item != null)
            {
                tempstr += item.getName() + ".";
                key += ".";
            }
            else 
            {
                tempstr += s + ".";
                while(st.hasMoreTokens())
                    tempstr += st.nextToken() + ".";
                // Removes the trailing dot left by the appending loop.
                tempstr = tempstr.substring(0, tempstr.length()-1);
                return tempstr;
            }
        }
        tempstr = tempstr.substring(0, tempstr.length()-1);
        return tempstr;
    }
    
    /**
     * Uses the JVM default locale, while the events use Locale.US. Returns null when there is no
     * bundle or no entry for ID.
     */
    public String getNlsString(String ID) {

        String nlsname = null;
        if(mlb == null) {
            return null;
        }
        try {
            nlsname = mlb.getString(Locale.getDefault(), ID);
        } catch(MissingResourceException missingResourceException) {
            nlsname = null;
        }
        return nlsname;
    }

}

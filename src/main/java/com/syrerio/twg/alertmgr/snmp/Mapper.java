/*
 * Loads a two-way table between event type strings and OID suffixes from SNMPTRAP.MAP in the
 * product data directory, then uses it to turn a TWGEvent into an outgoing SNMP message in one of
 * three shapes. The constructor runs getMap, which reads the file line by line through readLine
 * and fills theBossmanMap (type to OID) and theOidMap (OID to type); getOid, getVOid and
 * getEventType only read those two maps. buildTrapPdu, buildSNMPPDU and buildSnmpTrap share one
 * pattern: pick the trap OID from the event's ugly type, add fixed event fields under the 202 arc,
 * then add one binding per event detail. The file handle, spareByte and readLineOverRun are shared
 * state between getMap and readLine and only have meaning while getMap has the file open.
 */
package com.syrerio.twg.alertmgr.snmp;

import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;
import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.snmp.SNMPPDU;
import com.syrerio.twg.snmputils.IntegerVbl;
import com.syrerio.twg.snmputils.OpaqueVbl;
import com.syrerio.twg.snmputils.OutgoingTrap;
import com.syrerio.twg.snmputils.StringVbl;
import com.syrerio.twg.snmputils.TimeticksVbl;
import com.syrerio.twg.snmputils.UnsignedVbl;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

/****************************************************************************

  Description:
     The purpose of this class is to map Bossman objects to SNMP traps and 
   visa-versa.

****************************************************************************/


public class Mapper {
    ///////////////////////////////
    // private fields...

    private DataInputStream file;
    /**
     * Byte read after a '\r' that turned out not to be '\n'; readLine hands it back as the first
     * byte of the next line.
     */
    private byte spareByte;
    /**
     * True while spareByte holds a pushed-back byte that the next readLine call must consume
     * before reading the file again.
     */
    private boolean readLineOverRun = false;
    /**
     * Keyed by the text left of '=' in the map file, valued by the text right of it; also holds
     * the "Detail." keys that getVOid looks up.
     */
    private HeirarchicalHash theBossmanMap = new HeirarchicalHash();
    /**
     * Reverse of theBossmanMap: the same pairs with key and value swapped, filled in the same
     * getMap step.
     */
    private HeirarchicalHash theOidMap = new HeirarchicalHash();
    /**
     * Enterprise prefix that every OID literal in the builders below starts with.
     */
    public static final String bossmanOid = "1.3.6.1.4.1.2.6.159";
    private int maxTrapSize = 2048;
    ///////////////////////////////
    // public methods...


    public void setMaxTrapSize( int newMaxTrapSize ) {
        maxTrapSize = newMaxTrapSize;
    }


    /**
     * The map is loaded eagerly; if the file is absent both maps stay empty, every lookup returns
     * null, and the builders fall back to their default trap OIDs and numbered detail bindings.
     */
    public Mapper() {
        // gotta read the file...
        getMap();
    }


    /**
     * Each non-comment line of the form "type = oid" adds one pair to both maps; blank lines,
     * lines starting with '#', lines with no '=' and lines with an empty side are skipped without
     * error.
     */
    public void getMap() {
        String fileName = TWGEnvironment.getProdDataDirectory() + File.separator + "SNMPTRAP.MAP";
        File pdf = new File(fileName);

        // A missing map file is not treated as an error; the maps simply stay as they are.
        if (!pdf.exists())
            return;

        try {
            file = new DataInputStream(
                    new BufferedInputStream(new FileInputStream(pdf)));
        } catch (FileNotFoundException e) {
            TWGRas.error(128L,
                         "Mapper.getMap() encountered an exception.", e);
            return;
        }
        // The entry trace is written only once the file is open, so a missing or unopenable file
        // logs no entry/exit pair.
        TWGRas.entry(128L, "Mapper: getMap() started.");


        String input;
        // One mapping object is filled per accepted line and replaced with a fresh one after its
        // pair is stored.
        SnmpMapping aLine = new SnmpMapping();

        try {
            do {
                // In a do-while, continue jumps to the loop condition, so a null from readLine
                // falls through to the "input != null" test and ends the loop.
                if ((input = readLine()) == null)
                    continue; // EOF
                if ( input.length() == 0 )
                    continue;
                // readLine returns the whole 500-byte buffer, so the unused tail comes back as NUL
                // characters; trim strips them along with ordinary surrounding spaces.
                String sval = input.trim();
                if (sval.startsWith("#")) {
                    // this is a comment line, ignore.
                    continue;
                }
                // look for an = sign.
                int index = sval.lastIndexOf("=");
                // The split uses the last '=', so only the text after the final '=' becomes the
                // OID and any earlier '=' stays part of the type.
                if (index == -1)
                    continue;

                // Example: "Detail.Disk.Free = 12.3" gives type "Detail.Disk.Free" and oid "12.3",
                // each trimmed of spaces around the '='.
                String type = sval.substring(0, index).trim();
                String oid = sval.substring(index + 1).trim();

                if (type.length() == 0)
                    continue;
                if (oid.length() == 0)
                    continue;

                TWGRas.debug(128L, "Mapper.getMap(): Needs Bossman Type (setting it)");
                aLine.setBossmanType(type);
                TWGRas.debug(128L, "Mapper.getMap(): doesn't have a Bossman Oid, (setting it).");
                aLine.setOid(oid);

                // The pair is stored in both directions so forward lookups (getOid, getVOid) and
                // reverse lookups (getEventType) use the same file entries.
                theBossmanMap.put(aLine.getBossmanType(), aLine.getOid());
                theOidMap.put(aLine.getOid(), aLine.getBossmanType());

                TWGRas.debug(128L, " Type[" + aLine.getBossmanType()
                             + "] and OID[" + aLine.getOid() + "].");
                // now reset.
                aLine = new SnmpMapping();

            } while (input != null); // end of input loop
            // The stream is closed and the field cleared only after the loop reaches end of file
            // normally; readLine must not be called after this point.
            file.close();
            file = null;
        } catch (IOException e) {
            TWGRas.error(128L,
                         "Mapper.getMap() encountered an IOException.", e);
        }
        TWGRas.debug(128L,
                     "theBossmanMap: " + theBossmanMap.toString());
        TWGRas.debug(128L, "theOidMap: " + theOidMap.toString());
        TWGRas.exit(128L, "Mapper.getMap() finished.");
    } // end of getMap Block.

    /**
     * Reads bytes one at a time into a 500-byte buffer until a line end, treating LF, CR or CR
     * followed by LF as a single terminator. A line longer than 500 bytes comes back in pieces:
     * the loop exits when the buffer is full and the rest is returned by the next call. The result
     * is null only when end of file is hit before any byte of a new line was read.
     */
    private String readLine() throws IOException {
        byte[] buffer = new byte[500];
        int i = 0;
        try {
            while (i < buffer.length) {
                byte theByte;
                // A byte pushed back by the previous call must be used before anything new is
                // read, or it would be lost.
                if (readLineOverRun) {
                    theByte = spareByte;
                    readLineOverRun = false;
                } else {
                    theByte = file.readByte();
                }

                switch (theByte) {
                case (byte) '\n':
                    // The string is decoded from the entire buffer, not just the first i bytes, so
                    // callers see trailing NUL characters after the line text.
                    return new String(buffer, "UTF-8");
                case (byte) '\r':
                    // One byte of lookahead lets "\r\n" count as one line end; any other byte is
                    // kept in spareByte for the next call so no data is dropped.
                    byte nextByte = file.readByte();
                    if (nextByte != (byte) '\n') {
                        spareByte = nextByte;
                        readLineOverRun = true;
                    }
                    return new String(buffer, "UTF-8");
                default:
                    buffer[i++] = theByte;
                }
            }
        } catch (EOFException e) {
            // At end of file a partly filled buffer is still returned as a final line; only an
            // empty one signals the end with null.
            if (i == 0)
                return null;
        }
        return new String(buffer, "UTF-8");
    }

    // call with TWGEvent.getUglyType() as the argument.


    public String getOid(String eventType) {
        String returnValue = null;
        TWGRas.debug(128L, "getOid: eventType = "+eventType);
        if (eventType != null) {
            // The key must match the left side of a map file line exactly; a null event type skips
            // the lookup and returns null.
            returnValue = (String) theBossmanMap.get(eventType);
        }
        TWGRas.debug(128L, "Mapper.getOid = " + returnValue);
        return returnValue;
    }

    /**
     * Finds a per-detail OID suffix by building the key "Detail.<type components>.<detailId>" and,
     * if absent, retrying with the type's trailing components dropped one at a time. Example: type
     * "A.B.C", detail "X" tries "Detail.A.B.C.X", then "Detail.A.B.X", then "Detail.A.X" (twice,
     * since the first component is kept even when len reaches 0), returning the first hit or null.
     */
    public String getVOid(String eventType,String detailId) {
        String returnValue = null;
      String newString = null;
        int len;
        TWGRas.debug(128L, "getVOid: eventType = "+eventType);
        if (eventType != null) {
           // StringTokenizer discards empty tokens, so "A..B" splits into just A and B.
           StringTokenizer st = new StringTokenizer(eventType,".");
           Vector vec = new Vector();
           do {
             String temps = (String)st.nextElement();
             vec.add(temps);
           } while(st.hasMoreElements());
           len = vec.size();
          // The first component is placed outside the loop, so every key tried keeps it and the
          // prefix never shrinks below one type component.
          newString="Detail."+(String)vec.elementAt(0);
          for (int i=1;i<len;i++) {
              newString=newString+"."+(String)vec.elementAt(i);
          }
          newString=newString+"."+detailId;
            returnValue = (String) theBossmanMap.get(newString);
            TWGRas.debug(128L, "Mapper.getVOid before loop = " + newString + " and return value : "+returnValue + " len : "+len);
            if(returnValue == null) {
                // drop trailing type components until a mapping is found
                while(--len>=0) {
                    newString="Detail."+(String)vec.elementAt(0);
                   for (int i=1;i<len;i++) {
                       newString=newString+"."+(String)vec.elementAt(i);
                   }
                   newString=newString+"."+detailId;
                   returnValue=(String) theBossmanMap.get(newString);
                   TWGRas.debug(128L, "Mapper.getVOid loop = " + newString + " and return value : "+returnValue + " len : "+len);
                   if(returnValue != null) break;
                }
            }
        }
        TWGRas.debug(128L, "Mapper.getVOid = " + returnValue);
        return returnValue;
    }



    // call with an OID (String)

    public String getEventType(String trapOid) {
        String returnValue = null;
        if (trapOid != null) {
            // Reverse lookup keyed by the OID text exactly as written right of '=' in the map
            // file; a null argument returns null without a lookup.
            returnValue = (String) theOidMap.get(trapOid);
        }
        TWGRas.debug(128L, "Mapper.getEventType = " + returnValue);
        return returnValue;
    }


    // input -> TWGEvent object
    // return -> an "Outgoing trap" object...a SNMP PDU.
    public OutgoingTrap buildTrapPdu(TWGEvent bossmanEvent) {

        TWGRas.entry(128L, "Mapper.buildTrapPdu() started.");

        // Events whose ugly type has no mapping get the bare 201 arc as trap OID; mapped ones get
        // "201.<suffix>", e.g. suffix "5" gives "1.3.6.1.4.1.2.6.159.201.5".
        String postfixOid = getOid(bossmanEvent.getUglyType());
        String trapOid;
        if (postfixOid == null) {
            trapOid = "1.3.6.1.4.1.2.6.159.201";
            TWGRas.debug(128L, "Mapper.buildTrapPdu(): Building Trap PDU with OID [" + trapOid + "].  No mapping for " + bossmanEvent.getUglyType());
        } else {
            trapOid = "1.3.6.1.4.1.2.6.159.201." + postfixOid;
        }

        // The trap is stamped with the event's own date rather than the time of sending.
        OutgoingTrap outgoingTrap = new OutgoingTrap (
                                           trapOid, bossmanEvent.getDate());

        // add the bindings.
        outgoingTrap.addBinding(new StringVbl("1.3.6.1.4.1.2.6.159.202.1", bossmanEvent.getType()));
        // Type, severity and category bindings (202.1, 202.2, 202.6) are always added; sender,
        // managed object and text (202.3 to 202.5) only when non-null and non-empty.
        outgoingTrap.addBinding(new StringVbl("1.3.6.1.4.1.2.6.159.202.2", bossmanEvent.toStringSeverity()));
        if (bossmanEvent.getSenderName() != null && bossmanEvent.getSenderName().length() != 0)
            outgoingTrap.addBinding(new StringVbl("1.3.6.1.4.1.2.6.159.202.3", bossmanEvent.getSenderName()));
        if (bossmanEvent.getManagedObjectName() != null && bossmanEvent.getManagedObjectName().length() != 0)
            outgoingTrap.addBinding(new StringVbl("1.3.6.1.4.1.2.6.159.202.4", bossmanEvent.getManagedObjectName()));
        if (bossmanEvent.getText() != null && bossmanEvent.getText().length() != 0)
            outgoingTrap.addBinding(new StringVbl("1.3.6.1.4.1.2.6.159.202.5", bossmanEvent.getText()));


        outgoingTrap.addBinding(new StringVbl("1.3.6.1.4.1.2.6.159.202.6", bossmanEvent.toStringCategory()));


        TWGEventDetail aDetail;
                // One counter per detail type, so each type numbers its bindings from 1 on its own
                // sub-arc. Example: details int, int, string give 9696.3.1, 9696.3.2 and 9696.9.1.
                int bytesVals = 0;
                int shortVals = 0;
                int charVals = 0;
                int unicodeCharVals = 0;
                int integerVals = 0;
                int longVals = 0;
                int booleanVals = 0;
                int floatVals = 0;
                int doubleVals = 0;
                int byteArrayVals = 0;
                int stringVals = 0;
                int dateVals = 0;
        // An event without a detail collection produces a trap with only the fixed 202 bindings.
        if (bossmanEvent.getDetails() != null) {
            Enumeration someDetails = bossmanEvent.getDetails().elements();
            while (someDetails.hasMoreElements()) {
                aDetail = (TWGEventDetail) someDetails.nextElement();
                if (aDetail != null) {

                    switch (aDetail.getDataType()) {


                    case TWGEventDetail.TYPE_BYTE: // byte
                        bytesVals++;
                        // Byte details use sub-arc 12, which is why the byte counter is numbered
                        // apart from short (2) and int (3).
                        outgoingTrap.addBinding(new IntegerVbl("1.3.6.1.4.1.2.6.159.9696." + 12 + "." + bytesVals,
                                                 ((Byte) aDetail.getData()).byteValue()));
                        
                        break;
                    case TWGEventDetail.TYPE_SHORT: // short
                        shortVals++;
                        outgoingTrap.addBinding(new IntegerVbl("1.3.6.1.4.1.2.6.159.9696." + 2 + "." + shortVals,
                                                 ((Short) aDetail.getData()).intValue()));
                  
                        break;
                    case TWGEventDetail.TYPE_CHAR: // character
                        charVals++;
                        outgoingTrap.addBinding(new StringVbl("1.3.6.1.4.1.2.6.159.9696." + 1 + "." + charVals, ((Character) aDetail.getData()).toString()));
                        break;

                    case TWGEventDetail.TYPE_UNICHAR: // unicode character
                        unicodeCharVals++;
                        outgoingTrap.addBinding(new StringVbl("1.3.6.1.4.1.2.6.159.9696." + 11 + "." + unicodeCharVals, ((Character) aDetail.getData()).toString()));
                        break;

                    case TWGEventDetail.TYPE_INT: // int
                        integerVals++;
                        outgoingTrap.addBinding(new IntegerVbl("1.3.6.1.4.1.2.6.159.9696." + 3 + "." + integerVals,
                                                 ((Integer) aDetail.getData()).intValue()));
                     
                        break;

                    case TWGEventDetail.TYPE_LONG: // long
                        longVals++;
                        // Long values are bound through UnsignedVbl, while smaller integer types
                        // use IntegerVbl.
                        outgoingTrap.addBinding(new UnsignedVbl("1.3.6.1.4.1.2.6.159.9696." + 4 + "." + longVals,
							    ((Long) aDetail.getData()).longValue()));
                        break;

                    case TWGEventDetail.TYPE_BOOLEAN: // boolean
                        booleanVals++;
                        // Booleans become the integers 1 for true and 0 for false here.
                        outgoingTrap.addBinding(new IntegerVbl("1.3.6.1.4.1.2.6.159.9696." + 5 + "." + booleanVals,
                                                 ((Boolean) aDetail.getData()).booleanValue() ? 1 : 0));
                        break;

                    case TWGEventDetail.TYPE_FLOAT: // float
                        floatVals++;
                        // Floats and doubles are carried as their Java text form, not as numbers.
                        outgoingTrap.addBinding(new StringVbl("1.3.6.1.4.1.2.6.159.9696." + 6 + "." + floatVals,
                                                 ((Float) aDetail.getData()).toString()));
                        break;

                    case TWGEventDetail.TYPE_DOUBLE: // double
                        doubleVals++;
                        outgoingTrap.addBinding(new StringVbl("1.3.6.1.4.1.2.6.159.9696." + 7 + "." + doubleVals, ((Double) aDetail.getData()).toString()));
                        break;

                    // needs special work.
                    case TWGEventDetail.TYPE_OCTETS: // byte array
				        // Null or empty byte arrays add no binding and do not use up an index,
				        // keeping the sub-arc 8 numbers contiguous.
				        if (aDetail.getData() !=null && ((Byte[])aDetail.getData()).length!=0) {
                           byteArrayVals++;
                            outgoingTrap.addBinding(new OpaqueVbl("1.3.6.1.4.1.2.6.159.9696." + 8 + "." + byteArrayVals,
							     (Byte[]) aDetail.getData()));
				        }
                        break;

                    case TWGEventDetail.TYPE_STRING: // string
				        // Null or empty strings are skipped the same way, leaving the sub-arc 9
				        // counter untouched.
				        if (aDetail.getData() != null && ((String)aDetail.getData()).length()!=0) {
                            stringVals++;
                            outgoingTrap.addBinding(new StringVbl("1.3.6.1.4.1.2.6.159.9696." + 9 + "." + stringVals,
                                                 (String) aDetail.getData()));
				        }
                        break;

                    case TWGEventDetail.TYPE_DATETIME: // date
                        dateVals++;
                        // Dates are bound as TimeticksVbl built straight from the Date value.
                        outgoingTrap.addBinding(new TimeticksVbl("1.3.6.1.4.1.2.6.159.9696." + 10 + "." + dateVals,
                                                 (Date) aDetail.getData()));
                        break;

                    default:
                        // Details of an unrecognised type are logged and dropped; no binding and
                        // no counter change.
                        TWGRas.debug(128L, "Mapper: Tried to convert an event detail that doesn't have a known type.  Ignoring detail:" + aDetail);
                        break;
                    }

                }
            }
        }

        TWGRas.exit(128L, "Mapper: buildTrapPdu() finished sans errors.");
        return outgoingTrap;



    }


  
  
    /////////////////////////////////////////
    // buildSNMPPDU()
    // input -> TWGEvent object
    // return -> an SNMPPDU object...
  
  public SNMPPDU buildSNMPPDU(boolean inform, int traptype, TWGEvent bossmanEvent, Observer srcobserver) {
  
      TWGRas.entry(128L, "Mapper.buildSNMPPDU() started.");

      // Bindings are added in SNMPv2 notification order: sysUpTime.0 first, carrying the event
      // time in hundredths of a second masked to its low 24 bits (1,000 ms gives 100, and the
      // value wraps at 16,777,215), then snmpTrapOID.0, then the event fields and details.
      SNMPPDU snmppdu = null;

     
      // For a plain trap the PDU kind comes from traptype, which is compared against 164 and 167
      // only; the inform flag takes precedence over traptype.
      if (!inform) {

        if (traptype == 164) {
          snmppdu = new SNMPPDU(164);
        }
        if (traptype == 167) {
          snmppdu = new SNMPPDU(167);
        }
      } 
      else {
          SNMPPDU snmppdu1 = snmppdu;
             // informs are built with the observer-based constructor
             snmppdu = new SNMPPDU (166, srcobserver);
          // Informs are marked as version 2 explicitly; the trap branches leave the version as the
          // SNMPPDU constructor sets it.
          snmppdu.setVersion(2);
      }

      // 67 = TimeTicks
      snmppdu.AddVblItem(0,"1.3.6.1.2.1.1.3.0",67,bossmanEvent.getDate().getTime()/10 & 0xFFFFFF);


      String postfixOid = getOid(bossmanEvent.getUglyType());
      String trapOid;
      if (postfixOid == null) {
        // The unmapped default here is "201.2", unlike the bare "201" used by the other two
        // builders.
        trapOid = "1.3.6.1.4.1.2.6.159.201.2";
        TWGRas.debug(128L, "Mapper.buildSNMPPDU(): Building Trap PDU with OID [" + trapOid + "].  No mapping for " + bossmanEvent.getUglyType());
      } else {
        trapOid = "1.3.6.1.4.1.2.6.159.201." + postfixOid;
      }
      // Kept so that a type-167 PDU can repeat the trap OID as snmpTrapEnterprise.0 once all other
      // bindings are in place.
      String enterprise = trapOid;

      // 6 = OBJECT IDENTIFIER
      snmppdu.AddVblItem(0, "1.3.6.1.6.3.1.1.4.1.0",6,trapOid);
      // Every Java platform must support UTF-8, so the catch is not reached in practice; if it
      // were, the header bindings after the failing one would be missing.
      try {
        String temp1 = bossmanEvent.getType();
        // 4 = OCTET STRING
        snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.202.1",4,
        temp1.getBytes("UTF-8").length,temp1.getBytes("UTF-8"));

        temp1 = bossmanEvent.toStringSeverity();
        snmppdu.AddVblItem(0, "1.3.6.1.4.1.2.6.159.202.2",0x04,temp1.getBytes("UTF-8").length,temp1.getBytes("UTF-8"));

        // As in buildTrapPdu, sender, managed object and text are added only when non-null and
        // non-empty.
        if (bossmanEvent.getSenderName() != null && bossmanEvent.getSenderName().length() != 0) {
          temp1 = bossmanEvent.getSenderName();
          snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.202.3",0x04,temp1.getBytes("UTF-8").length,temp1.getBytes("UTF-8"));
        }
        if (bossmanEvent.getManagedObjectName() != null && bossmanEvent.getManagedObjectName().length() != 0) {
          temp1 = bossmanEvent.getManagedObjectName();
          snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.202.4",0x04,temp1.getBytes("UTF-8").length,temp1.getBytes("UTF-8"));
        }

        if (bossmanEvent.getText() != null && bossmanEvent.getText().length() != 0) {
          temp1 = bossmanEvent.getText();
          snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.202.5",0x04,temp1.getBytes("UTF-8").length,temp1.getBytes("UTF-8"));
        }

        temp1 = bossmanEvent.toStringCategory();
        TWGRas.debug(4096L, "Category : "+temp1);
        byte[] temp2 = temp1.getBytes("UTF-8");
        snmppdu.AddVblItem(0, "1.3.6.1.4.1.2.6.159.202.6",4,temp2.length,temp2);
      } catch(UnsupportedEncodingException uee) {
        TWGRas.debug(128L, "Unsupported encoding exception....");
      }


      TWGEventDetail aDetail;
                // Counters number the fallback bindings per type on the 9696 sub-arcs, as in
                // buildTrapPdu, but here only details without a per-detail mapping use them.
                int bytesVals = 0;
                int shortVals = 0;
                int charVals = 0;
                int unicodeCharVals = 0;
                int integerVals = 0;
                int longVals = 0;
                int booleanVals = 0;
                int floatVals = 0;
                int doubleVals = 0;
                int byteArrayVals = 0;
                int stringVals = 0;
                int dateVals = 0;
									String strValue;
									// Holds the getVOid result for the current detail; it is
									// recomputed for each detail before it is read.
									String varbindid=null;

      if (bossmanEvent.getDetails() != null) {
        Enumeration someDetails = bossmanEvent.getDetails().elements();
        while (someDetails.hasMoreElements()) {
          aDetail = (TWGEventDetail) someDetails.nextElement();
          if (aDetail != null) {
            // 2 = INTEGER, 4 = OCTET STRING
            switch (aDetail.getDataType()) {
            case TWGEventDetail.TYPE_BYTE: // byte
             	// Each detail first looks for its own mapping by event type and detail id. A hit
             	// binds it under "201.<varbindid>" and leaves the type counter unchanged; a miss
             	// uses the next 9696 index. Example: with "Detail.A.B.X = 7" in the file, detail X
             	// of type "A.B" goes to ...201.7.
             	varbindid = getVOid(bossmanEvent.getUglyType(),aDetail.getId());
            	if (varbindid == null) {
								bytesVals++;
								// Byte values are widened and sent as INTEGER.
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.9696." + 12 + "." + bytesVals,2,((Byte) aDetail.getData()).byteValue());
							} else {
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.201."+varbindid,2,((Byte) aDetail.getData()).byteValue());
							}
              break;

            case TWGEventDetail.TYPE_SHORT: // short
             	varbindid = getVOid(bossmanEvent.getUglyType(),aDetail.getId());
            	if (varbindid == null) {
								shortVals++;
								Short i2 = (Short) aDetail.getData();
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.9696." + 2 + "." + shortVals,2,i2.intValue());						

							} else {
								Short i2 = (Short) aDetail.getData();
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.201."+varbindid,2,i2.intValue());
							}
              break;

            case TWGEventDetail.TYPE_CHAR: // character
             	varbindid = getVOid(bossmanEvent.getUglyType(),aDetail.getId());
            	if (varbindid == null) {
								charVals++;
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.9696." + 1 + "." + charVals,0x04,((Character) aDetail.getData()).toString());
							} else {
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.201."+varbindid,0x04,((Character) aDetail.getData()).toString());
							}
              break;

            case TWGEventDetail.TYPE_UNICHAR: // unicode character
             	varbindid = getVOid(bossmanEvent.getUglyType(),aDetail.getId());
            	if (varbindid == null) {
								unicodeCharVals++;
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.9696." + 11 + "." + unicodeCharVals,0x04,((Character) aDetail.getData()).toString());
							} else {
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.201."+varbindid,0x04,((Character) aDetail.getData()).toString());
							}
              break;

            case TWGEventDetail.TYPE_INT: // int
             	varbindid = getVOid(bossmanEvent.getUglyType(),aDetail.getId());
            	if (varbindid == null) {
								integerVals++;
								Integer in = (Integer) aDetail.getData();
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.9696." + 3 + "." + integerVals,2,in.intValue());
							} else {
								Integer in = (Integer) aDetail.getData();
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.201."+varbindid,2,in.intValue());
							}
              break;

            case TWGEventDetail.TYPE_LONG: // long
             	varbindid = getVOid(bossmanEvent.getUglyType(),aDetail.getId());
            	if (varbindid == null) {
								longVals++;
								// Long values are sent as their decimal text in an OCTET STRING,
								// unlike the other two builders.
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.9696." + 4 + "." + longVals,0x04,((Long) aDetail.getData()).toString());
							} else {
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.201."+varbindid,0x04,((Long) aDetail.getData()).toString());
							}
              break;

            case TWGEventDetail.TYPE_BOOLEAN: // boolean, sent as TruthValue (1 = true, 2 = false)
             	varbindid = getVOid(bossmanEvent.getUglyType(),aDetail.getId());
            	if (varbindid == null) {
								booleanVals++;
								Boolean bo = (Boolean) aDetail.getData();
								// The same Boolean gives 1 for true and 2 for false here, against
								// 1 and 0 in the other two builders.
								int bi = bo.booleanValue() ? 1 : 2;
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.9696." + 5 + "." + booleanVals,2,bi);
							} else {
								Boolean bo = (Boolean) aDetail.getData();
								int bi = bo.booleanValue() ? 1 : 2;
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.201."+varbindid,2,bi);
							}
              break;

            case TWGEventDetail.TYPE_FLOAT: // float
             	varbindid = getVOid(bossmanEvent.getUglyType(),aDetail.getId());
            	if (varbindid == null) {
								floatVals++;
								// Float and double values are sent as their Java text form.
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.9696." + 6 + "." + floatVals,0x04,((Float) aDetail.getData()).toString());
							} else {
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.201."+varbindid,0x04,((Float) aDetail.getData()).toString());
							}
              break;

            case TWGEventDetail.TYPE_DOUBLE: // double
             	varbindid = getVOid(bossmanEvent.getUglyType(),aDetail.getId());
            	if (varbindid == null) {
								doubleVals++;
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.9696." + 7 + "." + doubleVals,0x04,((Double) aDetail.getData()).toString());
							} else {
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.201."+varbindid,0x04,((Double) aDetail.getData()).toString());
							}
              break;


            // needs special work.
            case TWGEventDetail.TYPE_OCTETS: // byte array
            	 // Here the mapping is looked up before the null check, and the counter below is
            	 // advanced even when a mapping is used, so a mapped byte array still takes up a
            	 // 9696.8 index.
            	 varbindid = getVOid(bossmanEvent.getUglyType(),aDetail.getId());
				if (aDetail.getData() != null) {
							Byte[] v=(Byte[]) aDetail.getData();
							if (v.length !=0) {
    							byteArrayVals++;
                                // The boxed Byte array is unboxed element by element because
                                // OctetString takes a primitive byte array.
                                byte vv[] = new byte[v.length];
                                for (int ii=0;ii<v.length;ii++)
                                   vv[ii] = v[ii].byteValue();
                         	    if (varbindid == null) {
								    // The bytes are sent as the display text produced by
								    // OctetString, not as raw octets.
								    strValue = (new OctetString(vv)).toDisplayString();
     								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.9696." + 8 + "." + byteArrayVals,0x04,strValue);
	     						} else {
                                    strValue = (new OctetString(vv)).toDisplayString();
    		    					snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.201."+varbindid,0x04,strValue);
	    						}
							}
				        }
              break;

            case TWGEventDetail.TYPE_STRING: // string
	            	 varbindid = getVOid(bossmanEvent.getUglyType(),aDetail.getId());
					 if (aDetail.getData() != null && ((String)aDetail.getData()).length()!=0) {
    				 	 try {
                              strValue=(String)aDetail.getData();
                              // Converted to UTF-8 so the binding length is the byte count; the
                              // counter is bumped before the branch, so mapped strings also take
                              // up a 9696.9 index.
                              byte[] barray = strValue.getBytes("UTF-8");
                              stringVals++;
                              if (varbindid == null) {
    	    		    		 snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.9696." + 9 + "." + stringVals,0x04,barray.length,barray);
	    						} else {
    								 snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.201."+varbindid,0x04,barray.length,barray);
    	    					}
            	          } catch(UnsupportedEncodingException uee) {
	            	            TWGRas.debug(128L, "Unsupported encoding exception....");
    	                  }
					}
              break;

            case TWGEventDetail.TYPE_DATETIME: // date
             	varbindid = getVOid(bossmanEvent.getUglyType(),aDetail.getId());
            	if (varbindid == null) {
								dateVals++;
								// Dates are sent as Date.toString text, whereas buildTrapPdu binds
								// them as time ticks.
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.9696." + 10 + "." + dateVals,0x04,((Date) aDetail.getData()).toString());
							} else {
								snmppdu.AddVblItem(0,"1.3.6.1.4.1.2.6.159.201."+varbindid,0x04,((Date) aDetail.getData()).toString());
							}
              break;

            default:
              TWGRas.debug(128L, "Mapper: Tried to convert an event detail that doesn't have a known type.  Ignoring detail:" + aDetail);
              break;
            }
          }
        }
      }

      // Only type 167 gets the enterprise binding appended, and it is added last, after all detail
      // bindings.
      if (traptype == 167) {

        snmppdu.AddVblItem(0, "1.3.6.1.6.3.1.1.4.3.0",6,enterprise);
      }

      return snmppdu;
  } 


  public SnmpTrap buildSnmpTrap(TWGEvent bossmanEvent) {

    TWGRas.entry(128L, "Mapper.buildSnmpTrap() started.");

    // Same trap OID rule as buildTrapPdu: bare "201" when unmapped, "201.<suffix>" otherwise.
    String postfixOid = getOid(bossmanEvent.getUglyType());
    String trapOid;
    if (postfixOid == null) {
        trapOid = "1.3.6.1.4.1.2.6.159.201";
        TWGRas.debug(128L, "Mapper.buildSnmpTrap(): Building Trap PDU with OID [" + trapOid + "].  No mapping for " + bossmanEvent.getUglyType());
    } else {
        trapOid = "1.3.6.1.4.1.2.6.159.201." + postfixOid;
    }

    // Builds an SNMPv1-style trap whose header fields are set directly on the SnmpTrap object
    // rather than through bindings.
    SnmpTrap outgoingTrap = new SnmpTrap();
    // The community string is fixed to "public" for every trap built here.
    outgoingTrap.communityString = new OctetString("public", true);
    // Generic trap 6 is the SNMPv1 enterprise-specific code, so receivers identify the event by
    // the enterprise OID together with specific trap 1.
    outgoingTrap.genericTrap = 6;    
    outgoingTrap.specificTrap = 1;
    outgoingTrap.enterprise = new OID(trapOid);
    // Same 24-bit hundredths-of-a-second value as the sysUpTime binding in buildSNMPPDU.
    outgoingTrap.timeStamp = new TimeTicks(bossmanEvent.getDate().getTime()/10 & 0xFFFFFF);
    
    try {
        // The agent address is the local host's address as resolved at build time.
        outgoingTrap.agentAddr = new IPAddress(InetAddress.getLocalHost().getHostAddress());
    } catch (UnknownHostException e) {
        // If the local host name cannot be resolved, a fixed literal address is used so the trap
        // still has an agent address.
        outgoingTrap.agentAddr = new IPAddress("1.2.3.4");
    };

    // add the bindings.
    outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.202.1", bossmanEvent.getType());
    // The fixed event fields follow the same always/only-if-non-empty rule as in buildTrapPdu.
    outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.202.2", bossmanEvent.toStringSeverity());
    if (bossmanEvent.getSenderName() != null && bossmanEvent.getSenderName().length() != 0)
        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.202.3", bossmanEvent.getSenderName());
    if (bossmanEvent.getManagedObjectName() != null && bossmanEvent.getManagedObjectName().length() != 0)
        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.202.4", bossmanEvent.getManagedObjectName());
    if (bossmanEvent.getText() != null && bossmanEvent.getText().length() != 0)
        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.202.5", bossmanEvent.getText());


    outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.202.6", bossmanEvent.toStringCategory());


    TWGEventDetail aDetail;
                // Per-type counters and sub-arcs match buildTrapPdu, so the same event yields the
                // same binding OIDs here.
                int bytesVals = 0;
                int shortVals = 0;
                int charVals = 0;
                int unicodeCharVals = 0;
                int integerVals = 0;
                int longVals = 0;
                int booleanVals = 0;
                int floatVals = 0;
                int doubleVals = 0;
                int byteArrayVals = 0;
                int stringVals = 0;
                int dateVals = 0;
    if (bossmanEvent.getDetails() != null) {                
        Enumeration someDetails = bossmanEvent.getDetails().elements();        
        while (someDetails.hasMoreElements()) {
            aDetail = (TWGEventDetail) someDetails.nextElement();            
            if (aDetail != null) {
                switch (aDetail.getDataType()) {                    
                    case TWGEventDetail.TYPE_BYTE: // byte
                        bytesVals++;
                        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.9696." + 12 + "." + bytesVals, 
                            new Integer(((Byte)aDetail.getData()).byteValue()) );
                        break;
                    case TWGEventDetail.TYPE_SHORT: // short
                        shortVals++;
                        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.9696." + 2 + "." + shortVals, 
                            new Integer(((Short)aDetail.getData()).intValue()) );
                        break;
                    case TWGEventDetail.TYPE_CHAR: // character
                        charVals++;
                        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.9696." + 1 + "." + charVals, 
                            ((Character)aDetail.getData()).toString());
                        break;                        
                    case TWGEventDetail.TYPE_UNICHAR: // unicode character
                        unicodeCharVals++;
                        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.9696." + 11 + "." + unicodeCharVals, 
                            ((Character)aDetail.getData()).toString());
                        break;
                    case TWGEventDetail.TYPE_INT: // int
                        integerVals++;
                        // The Integer detail value is passed through as the same object.
                        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.9696." + 3 + "." + integerVals, 
                            ((Integer) aDetail.getData()) );                        
                        break;
                    case TWGEventDetail.TYPE_LONG: // long
                        longVals++;
                        // Long values are passed as Long objects; how they are encoded is left to
                        // SnmpTrap.addVarBind.
                        Long lo=(Long)aDetail.getData();
                        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.9696." + 4 + "." + longVals, 
						lo);
                        break;                        
                    case TWGEventDetail.TYPE_BOOLEAN: // boolean
                        booleanVals++;
                        // Booleans become 1 or 0, as in buildTrapPdu.
                        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.9696." + 5 + "." + booleanVals, 
                            new Integer (((Boolean)aDetail.getData()).booleanValue() ? 1 : 0) );
                        break;
                    case TWGEventDetail.TYPE_FLOAT: // float
                        floatVals++;
                        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.9696." + 6 + "." + floatVals, 
                            ((Float)aDetail.getData()).toString());
                        break;                        
                    case TWGEventDetail.TYPE_DOUBLE: // double
                        doubleVals++;
                        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.9696." + 7 + "." + doubleVals, 
                            ((Double)aDetail.getData()).toString());
                        break;                        

                    // needs special work.
			         case TWGEventDetail.TYPE_OCTETS: // byte array
                        // Null or empty arrays are skipped without using an index; others are
                        // unboxed into a byte array.
                        if (aDetail.getData() != null) {
                           Byte[] v=(Byte[]) aDetail.getData();
                           if (v.length !=0) {
                               byteArrayVals++;
                               byte vv[] = new byte[v.length];
                               for (int ii=0;ii<v.length;ii++)
                                  vv[ii] = v[ii].byteValue();
                               // Byte arrays are bound as an OctetString rather than as display
                               // text.
                               outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.9696." + 8 + "." + byteArrayVals, new OctetString(vv));
       				        }
         				}
                        break;

                    case TWGEventDetail.TYPE_STRING: // string
        				// Null or empty strings add nothing and leave the sub-arc 9 counter
        				// unchanged.
        				if (aDetail.getData() != null && ((String)aDetail.getData()).length() != 0) {
	                        stringVals++;
                            outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.9696." + 9 + "." + stringVals, 
                            (String)aDetail.getData());
           				}
                        break;                        
                    
                    case TWGEventDetail.TYPE_DATETIME: // date
                        dateVals++;
                        // Dates are sent as Date.toString text, as in buildSNMPPDU.
                        outgoingTrap.addVarBind("1.3.6.1.4.1.2.6.159.9696." + 10 + "." + dateVals, 
                            ((Date)aDetail.getData()).toString());
                        break;                        
                                            
                    default:
                        TWGRas.debug(128L, "Mapper: Tried to convert an event detail that doesn't have a known type.  Ignoring detail:" + aDetail);
                        break;
                }

            }
        }        
    }

    // The exit trace is reached only if no cast or lookup above throws, so its absence in the log
    // marks a failed build.
    TWGRas.exit(128L, "Mapper: buildSnmpTrap() finished sans errors.");
    return outgoingTrap;




  } 


} // end of class Mapper

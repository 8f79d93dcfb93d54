package com.syrerio.twg.tec;

import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.alertmgr.TWGPartialEvent;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * TecEventPacket is a TEC event transport data object.  The object can
 * be instantiated from a <code>byte[]</code>, a payload <code>String</code>,
 * or a <code>TWGEvent</code>.
 * @see com.syrerio.twg.alertmgr.TWGEvent
 * @see java.net.InetAddress
 * 
*/
public class TecEventPacket {
	private InetAddress inAddr = null;
	private String className = null;
	private Hashtable slots = new Hashtable();
	private static final int TEC_HEADER_SIZE 	= 0x24;
	private static final char SEMI_COLON 		= ';';
	private static final char SINGLE_QUOTE 		= '\'';
	private static final char LINE_FEED 		= '\n';
	private static final char EQUALS 			= '=';
	private static final byte EOT_FLAG 			= 1;
	private static final char UTF8_FLAG                 = 0x03;

	/**
	 * Null data is not handled here; getPayload reads data.length directly.
	 */
	TecEventPacket(InetAddress inAddr, byte[] data) {
		this(inAddr, getPayload(data));
	}
	public static String getPayload(byte[] data) {
		if (TWGRas.isDebugEnabledH(128L)) {
			TWGRas.entryH(128L,
				"TecEventPacket.getPayload(): data = " + IntelByteBuffer.BytesToString(data));
		}

		String payload = null;
        try {

		  // The wire header is TEC_HEADER_SIZE (0x24 = 36) bytes, so only data longer than that
		  // has a payload; shorter or header-only input returns null.
		  if (data.length > 36) {
            // Byte 36 is the flag written by getBytes("UTF8"); when set, the payload starts one
            // byte later and is decoded as UTF-8.
            if ( data[36] == UTF8_FLAG )
		    {
			   // Length skips the header and the flag: for 50 bytes, 50 - 36 - 1 = 13 bytes from
			   // offset 37.
			   payload = new String(data,37,data.length - 36 -1,"UTF8");
            }
            else 
            {
		      // Without the flag the bytes are decoded with the platform default charset, so both
		      // ends must share it.
		      payload = new String(data, 36, data.length - 36);
            }
    		
		  }

	    } catch (UnsupportedEncodingException uee) {
           TWGRas.error(128L, "TecEventPacket.getPayload()", uee);
        } 
        if (TWGRas.isDebugEnabledH(128L)) {
		  TWGRas.exitH(128L, "TecEventPacket.getPayload()");
		}
	    return payload;
	}

	/**
	 * Parses "Class;\nslot=value;\n..." text. With no ';' the class name stays null and parsing
	 * restarts at index 0.
	 */
	TecEventPacket(InetAddress inAddr, String payload) {
		if (TWGRas.isDebugEnabledH(128L)) {
			TWGRas.entryH(128L,
				"TecEventPacket.TecEventPacket: payload = \"" + payload + "\"");
		}
		StringBuffer sb = new StringBuffer();
		this.inAddr = inAddr;
		if (payload != null && payload.length() > 0) {
			int start = 0;
			int posEquals = 0;
			int posSemiColon = payload.indexOf(SEMI_COLON);

			if (posSemiColon != -1)
				className = payload.substring(0, posSemiColon);

			// When no ';' was found, posSemiColon is -1 and start becomes 0.
			start = posSemiColon + 1;

			// A single line feed after each ';' is skipped so it does not become part of the next
			// slot name.
			if (start < payload.length() && payload.charAt(start) == LINE_FEED)
				start++;

			posEquals = payload.indexOf(EQUALS, start);

			while (posEquals != -1) {
				String slotid = payload.substring(start, posEquals);
				String slotval = "";

				// A quoted value runs to the next lone quote; a doubled quote stands for one
				// quote, undoing embelishedString.
				if (posEquals + 1 < payload.length()
						&& payload.charAt((posEquals + 1)) == SINGLE_QUOTE) {
					int pos = posEquals + 2;

					sb.setLength(0);

					char c;
					boolean done = false;

					while (!done && pos < payload.length()) {
						c = payload.charAt(pos);

						if (c == SINGLE_QUOTE) {
							int tmp = pos + 1;

							if (tmp < payload.length() && payload.charAt(tmp) == SINGLE_QUOTE) {
								sb.append('\'');
								pos++;
							} else {
								done = true;
							}
						} else {
							sb.append(c);
						}

						pos++;
					}

					slotval = sb.toString();
					// Text between the closing quote and the next ';' is ignored.
					posSemiColon = payload.indexOf(SEMI_COLON, pos);
				} else {
					posSemiColon = payload.indexOf(SEMI_COLON,
							posEquals + 1);

					// An unquoted value with no ending ';' is stored as an empty string, and the
					// loop then ends.
					if (posSemiColon != -1)
						slotval = payload.substring(posEquals + 1, posSemiColon);
				}

				// A repeated slot name overwrites the earlier value.
				slots.put(slotid, slotval);

				if (TWGRas.isDebugEnabledH(128L)) {
					TWGRas.debug(128L,
						"TecEventPacket.TecEventPacket: Add slot " + slotid
						+ " = " + slotval);
				}

				if (posSemiColon == -1)
					break;

				start = posSemiColon + 1;

				if (start < payload.length() && payload.charAt(start) == LINE_FEED)
					start++;

				posEquals = payload.indexOf(EQUALS, start);
			}
		}
		if (TWGRas.isDebugEnabledH(128L)) {
			TWGRas.exitH(128L, "TecEventPacket.TecEventPacket");
		}
	}
	
	/**
	 * Creates a new TecEventPacket object from a block of data,
	 * with no INET address set.
	 * @param data The event block received from a TEC server.
	 */
	TecEventPacket(byte[] data) {
		this(null, data);
	}
	/**
	 * Creates a new TecEventPacket object from a given TWGEvent.
	 * <p>
	 * Method: create a TecEventPacket object using the result of
	 * the EventToTecEventMapper's mapping of the TWGEvent object
	 * to a TecEventPacket.
	 * <p>
	 * Slots not set by the mapping (adapter host, date, hostname,
	 * message and severity) are filled in from the event where possible.
	 * If there is no mapper or no class name is found, an exception
	 * is thrown.  It is up to the client code to create an object
	 * manually from a TWGEvent if an exception is thrown.
	 *
	 * @param event - the event to be mapped
 	 * @param timeZone - the time zone of the log source
	 * @throws EventToTecEventException
	 * @see EventToTecEventMapper
	 * @see com.syrerio.twg.alertmgr.TWGEvent
	*/
	public TecEventPacket(TWGEvent event, TimeZone timeZone) throws EventToTecEventException {
		EventToTecEventMapper eventToTecMapper = EventToTecEventMapper.getMapper();
		if(eventToTecMapper != null) {
			className = eventToTecMapper.map(event, timeZone, slots);
			if(className != null) {
				className = event.expandString(className, timeZone, false);
				// Each default below is added only when the mapper did not set that slot, so
				// mapped values always win.
				if(! slots.containsKey("adapter_host")) {
					try {
						InetAddress localhost = InetAddress.getLocalHost();
						// When the local host cannot be resolved, adapter_host is left unset.
						slots.put("adapter_host", localhost.getHostAddress());
					} catch (UnknownHostException e) {}
				}
				if(! slots.containsKey("date")) {
					// Example output: "Mar 5, 2004 14:07:09 GMT", using the default locale and
					// time zone, not the timeZone argument.
					SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy HH:mm:ss zzz");
					String dateTime = dateFormat.format(event.getDate());
					slots.put("date", dateTime);
				}
				if(! slots.containsKey("hostname")) {
					long managedObjectId = event.getManagedObjectId();
					if (managedObjectId != 0) {
						TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(
							TWGPersistentObject.toPersistID(managedObjectId));
						if (mo != null) {
							DataValue value = mo.getAttributeValue("MO.IPhosts", event.getLocale());
							if (value instanceof TWGStringArray) {
    								String ipHosts[] = ((TWGStringArray) value).getValue();
								// Only the first IP host of the managed object is used.
								if (ipHosts.length > 0) {
									slots.put("hostname", ipHosts[0]);
								}
							}
						}
					}
				}
				if(! slots.containsKey("msg")) {
					String eventText = event.expandString("&text", timeZone, false);
					if(eventText != null && eventText.length() > 0)
						slots.put("msg", eventText);
				}
				if(! slots.containsKey("severity")) {
					String severity = event.expandString("&rawsev", timeZone, false);
					if(severity != null && severity.length() > 0)
						slots.put("severity", severity);
				}
			} else {
				throw new EventToTecEventException("unable to determine tec class name");
			}
		} else {
			throw new EventToTecEventException("no mapper");
		}
	}
	/**
	 * Creates a new TecEventPacket object from a given TWGEvent.
	 * <p>
	 * Method: create a TecEventPacket object using slot name value pairs to
	 * parallel the properties of the TWGEvent.
	 * <ul>
	 * 	<li>Event text to the slot "msg".
	 * 	<li>Severity to the slot "severity".
	 * 	<li>Last event type qualifier to the class name.
	 * 	<li>All details as slots.
	 * </ul>
	 * @param event the event from which to take information
	 * @see com.syrerio.twg.alertmgr.TWGEvent
	*/
	public TecEventPacket(TWGEvent event) {
		String typeQualifiers[] = event.getTypeQualifiers();
		
		if (typeQualifiers != null)
			className = typeQualifiers[typeQualifiers.length-1];
		
        String text = event.getText();
    
		if(text != null)
			slots.put("msg", text);
			
		// Severity is rendered in the US locale and upper-cased so the text does not depend on the
		// server locale.
		slots.put("severity", TWGPartialEvent.toStringSeverity(event.getSeverity(),
			Locale.US).toUpperCase());

		// add details to TEC packet
		Vector details = event.getDetails();

		if (details != null) {
			Enumeration e = details.elements();

			while (e.hasMoreElements()) {
				TWGEventDetail detail = (TWGEventDetail) e.nextElement();

				String data = detail.DataToString();

				// Details whose data renders as null are skipped; a null id would throw from
				// Hashtable.
				if(data != null)
					slots.put(detail.getId(), data);
			}
		}
	}
	/**
	 * True only when a mapper exists and it is not empty.
	 */
	public static boolean canMapToTecEvent() {
		boolean canMap = false;
		EventToTecEventMapper eventToTecMapper = EventToTecEventMapper.getMapper();
		if(eventToTecMapper != null)
			canMap = ! eventToTecMapper.isEmpty();
		return canMap;
	}
	/**
	 * Get the byte representation of this TecEventPacket, for submission
	 * to the event server, using the default file encoding.
	 * @return byte representation of the event for submission to the event server.
	 */
	public byte[] getBytes() {
		return getBytes(System.getProperty("file.encoding"));
	}
	public byte[] getBytes(String enc) {
		byte header[] = new byte[] { 
			'<', 'S', 'T', 'A', 'R', 'T', '>', '>', 
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00
		};

		StringBuffer payload = new StringBuffer();
		
		// Only the exact name "UTF8" adds the flag character that getPayload checks; other
		// spellings of UTF-8 are sent without it.
		if( ( enc != null ) &&  enc.equals( "UTF8" ) )
		{
		  // adds the utf-8 flag here
          // the receiver uses this to know how to interpret the encoding and handle the byte header size

          payload.append( UTF8_FLAG );
        }	

		payload.append(className + ";\n");

		if (slots != null) {
			// Hashtable order is unspecified, so slot order in the output may change between runs.
			Enumeration e = slots.keys();
			
			while (e.hasMoreElements()) {
				String slotid = (String) e.nextElement();
				String slotval = (String) slots.get(slotid);
				
				// Values wrapped in brackets are written as-is, unquoted.
				if (slotval.startsWith("[") && slotval.endsWith("]"))
					payload.append(slotid + "=" + slotval + ";\n");
				else if (TecEventPacket.containsSpecialChars(slotval))
					payload.append(slotid + "='" + TecEventPacket.embelishedString(slotval) + "';\n");
				else
					payload.append(slotid + "=" + TecEventPacket.embelishedString(slotval) + ";\n");
			}
		}
		payload.append("END\n");

		byte bytes[] = null;
        byte packet[] = null;
        try {
		   // An unknown encoding makes this method return null instead of throwing.
		   bytes =  payload.toString().getBytes( enc );   
        }
        catch ( UnsupportedEncodingException ue )
        {
            bytes = null;
        }
        if ( bytes == null )
        {
            return packet;
        }

		// The size counts the trailing EOT byte too: 100 payload bytes are written as 101 = 00 00
		// 00 65.
		byte b[] = convertToBytes(bytes.length + 1);

		// Element 0x1c (28) is start of msg size
		header[28] = b[0];
		header[29] = b[1];
		header[30] = b[2];
		header[31] = b[3];

		// Element 0x20 (32) is start of duplicate msg size
		header[32] = b[0];
		header[33] = b[1];
		header[34] = b[2];
		header[35] = b[3];

		// Packet layout: 36-byte header, payload, then one EOT byte.
		packet = new byte[header.length + bytes.length + 1];
		System.arraycopy(header, 0, packet, 0, header.length);
		System.arraycopy(bytes, 0, packet, header.length, bytes.length);
		packet[header.length + bytes.length] = EOT_FLAG;
		return packet;
	}
	public void setInetAddress(InetAddress inAddr) {
		this.inAddr = inAddr;
	}
	public InetAddress getInetAddress() {
		return inAddr;
	}
	/**
	 * Check if a string contains a <i>slot, value pair</i>
	 * unfriendly characters.
	 * @param string <code>String</code> to check.
	 * @return <code>true</code> if any problematic characters are found;
	 * <code>false</code> if none found.
	 */
	public static boolean containsSpecialChars(final String string) {
		// Values containing any of these characters are wrapped in single quotes when serialised.
		int specialChars[] = new int[] { '=', ':', ';', ' ', ',' };
		boolean found = false;

		if (string != null) {
			for (int i = 0; i < specialChars.length; i++) {
				if (string.indexOf(specialChars[i]) > -1)
					return true;
			}
		}

		return found;
	}

	/**
	 * Escape single quotes by doubling them.
	 * @param oldString String to transform.
	 * @return String with characters escaped as necessary.
	 * @see #containsSpecialChars(String)
	 */
	public static String embelishedString(final String oldString) {
		if (oldString != null) {
			int posQuote = oldString.indexOf('\'');

			if (posQuote > -1) {
				StringBuffer newString = new StringBuffer();
				int start = 0;

				while (posQuote > -1) {
					newString.append(oldString.substring(start, posQuote));
					newString.append("''");

					start = posQuote + 1;
					posQuote = oldString.indexOf('\'', start);
				}

				if (start < oldString.length())
					newString.append(oldString.substring(start));

				return newString.toString();
			}
		}

		return oldString;
	}

	/**
	 * Get a 4-element <code>byte[]</code> with the int value
	 * stored in it, most significant byte first.
	 * @param br Integer to transform into bytes.
	 * @return The integer, transformed into an array of 4 bytes.
	 */
	private byte[] convertToBytes(final int br) {
		byte b[] = new byte[4];

		// The mask and shift by 24 keep only the top byte, so the sign bit does not matter.
		b[0] = (byte) ((br & 0xFF000000) >> 24);
		b[1] = (byte) ((br & 0x00FF0000) >> 16);
		b[2] = (byte) ((br & 0x0000FF00) >> 8);
		b[3] = (byte) (br & 0x000000FF);

		return b;
	}

	/**
	 * Get the class name associated with the packet.
	 * @return Tivoli class name.
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Get the value of a given slot.
	 * @param slotName Name of the slot to look up.
	 * @return value of the slot.
	 */
	public String getSlotValue(String slotName) {
		return (String) slots.get(slotName);
	}

	/**
	 * Get slot names.
	 * @return Array of all known slot names.
	 */
	public String[] getSlotNames() {
		// Returns null, not an empty array, when there are no slots.
		String slotNames[] = null;
		int numSlotNames = slots.size();

		if (numSlotNames != 0) {
			slotNames = new String[numSlotNames];

			int i = 0;
			Enumeration keys = slots.keys();

			while (keys.hasMoreElements()) {
				slotNames[i] = (String) keys.nextElement();
				i++;
			}
		}

		return slotNames;
	}

	/**
	 * Unlike getBytes, empty values are quoted, null values are skipped, and no line feeds or flag
	 * are written.
	 */
	public String toEifString() {
		StringBuffer buf = new StringBuffer(getClassName() + ";");
		Enumeration e = slots.keys();

		while (e.hasMoreElements()) {
			String slotName = (String) e.nextElement();
			String slotValue = (String) slots.get(slotName);

			if (slotValue != null) {
				if (slotValue.startsWith("[") && slotValue.endsWith("]"))
					buf.append(slotName + "=" + slotValue + ";");
				else if (!slotValue.equals("") && !containsSpecialChars(slotValue))
				buf.append(slotName + "=" + embelishedString(slotValue) + ";");
				else
					buf.append(slotName + "='" + embelishedString(slotValue) + "';");
			}
		}

		buf.append("END");

		return buf.toString();
	}
	/**
	 * Raw debug form: values are neither quoted nor escaped, so the result may not parse back.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append(className + ";");

		Enumeration e = slots.keys();

		while (e.hasMoreElements()) {
			String slotName = (String) e.nextElement();
            String slotValue = (String) slots.get(slotName);
			buf.append(slotName + "=" + slotValue + ";");
		}

		buf.append("END");

		return buf.toString();
	}
}

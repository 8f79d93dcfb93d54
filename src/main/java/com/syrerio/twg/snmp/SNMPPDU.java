package com.syrerio.twg.snmp;

import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.data.OID;
import com.syrerio.twg.log.TWGRas;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * <ul>
 * <li>An SNMP protocol data unit: its type, request id, error status and the variable binding
 * list (VBL).
 * <li>A request is handed to {@link SNMP#SubmitPDU}; when the agent answers or the request times
 * out, its observers are notified with the request itself as the Observable, and
 * GetResponsePDU / IsTimedOut tell which.
 * <li>VBL items are numbered from 1. Item types are the BER tags of SNMP, with the exception
 * values noSuchObject, noSuchInstance and endOfMibView as -128, -127 and -126.
 * </ul>
 */
public class SNMPPDU extends Observable {

	/** PDU types (BER tags). */
	public static final int SNMP_PDU_GET = 160;

	public static final int SNMP_PDU_RESPONSE = 162;

	public static final int SNMP_PDU_V1TRAP = 164;
	public static final int SNMP_PDU_GETBULK = 165;
	public static final int SNMP_PDU_INFORM = 166;
	public static final int SNMP_PDU_TRAP = 167;
	public static final int SNMP_PDU_REPORT = 168;

	/** VBL item syntaxes. */
	public static final int SNMP_SYNTAX_INT = 2;

	public static final int SNMP_SYNTAX_BITS = 3;
	public static final int SNMP_SYNTAX_OCTETS = 4;
	public static final int SNMP_SYNTAX_NULL = 5;
	public static final int SNMP_SYNTAX_OID = 6;
	public static final int SNMP_SYNTAX_SEQUENCE = 48;
	public static final int SNMP_SYNTAX_IPADDR = 64;
	public static final int SNMP_SYNTAX_CNTR32 = 65;
	public static final int SNMP_SYNTAX_GAUGE32 = 66;
	public static final int SNMP_SYNTAX_TIMETICKS = 67;
	public static final int SNMP_SYNTAX_OPAQUE = 68;
	public static final int SNMP_SYNTAX_NSAPADDR = 69;
	public static final int SNMP_SYNTAX_CNTR64 = 70;
	public static final int SNMP_SYNTAX_UINT32 = 71;
	public static final int SNMP_SYNTAX_NOSUCHOBJECT = -128;
	public static final int SNMP_SYNTAX_NOSUCHINSTANCE = -127;
	public static final int SNMP_SYNTAX_ENDOFMIBVIEW = -126;
	/** The type given for an item added without a value; sent as NULL. */
	public static final int SNMP_SYNTAX_EMPTY = 65535;

	/** Return codes of the VBL and stack calls (1 is success). */
	static final int SNMPAPI_SUCCESS = 1;
	static final int SNMPAPI_INDEX_INVALID = 7;
	static final int SNMPAPI_OID_INVALID = 9;
	static final int SNMPAPI_SYNTAX_INVALID = 14;

	static final String SYS_UPTIME = "1.3.6.1.2.1.1.3.0";
	static final String SNMP_TRAP_OID = "1.3.6.1.6.3.1.1.4.1.0";
	static final String SNMP_TRAP_ENTERPRISE = "1.3.6.1.6.3.1.1.4.3.0";
	static final String GENERIC_TRAPS = "1.3.6.1.6.3.1.1.5";

	private static int nextReqID = (int) (System.currentTimeMillis() & 0x3FFFFFFF);

	/** The PDU type, one of the SNMP_PDU_ values. */
	public int Type;
	/** For a received PDU, the entity it came from. */
	public SNMPEntity Src;
	/** For a received PDU, its community (or context). */
	public SNMPContext Context;

	private int reqID;
	private int version = 1;
	private int error;
	private int errorIndex;
	private int nonRepeaters;
	private int maxRepetitions;
	private Vector vbl = new Vector();
	private SNMPPDU response;
	private boolean timedOut;
	private byte[] engineID;
	private SNMPEntity responseDest;
	private SNMPContext responseContext;

	/** One VBL item. */
	static class Item {
		String name;
		int type;
		Object value; // Long, BigInteger (Counter64), byte[], String (OID), or null

		Item(String name, int type, Object value) {
			this.name = name;
			this.type = type;
			this.value = value;
		}
	}

	/**
	 * A PDU that nobody waits on, e.g. a trap.
	 */
	public SNMPPDU(int type) {
		this.Type = type;
		synchronized (SNMPPDU.class) {
			reqID = nextReqID++;
			if (nextReqID <= 0)
				nextReqID = 1;
		}
	}

	/**
	 * A request whose response or timeout is reported to done.
	 */
	public SNMPPDU(int type, Observer done) {
		this(type);
		if (done != null)
			addObserver(done);
	}

	/**
	 * An SNMPv1 trap in the SNMPv2 form (RFC 3584, 3.1): sysUpTime.0 and snmpTrapOID.0 first, then
	 * the trap's bindings. Src is the trap's agent address and Context its community.
	 */
	public SNMPPDU(SnmpTrap trap) {
		this(SNMP_PDU_V1TRAP);
		version = 1;
		Src = new SNMPEntity(trap.agentAddr == null ? "0.0.0.0" : trap.agentAddr.toString());
		Context = new SNMPContext(trap.communityString == null ? "" : trap.communityString.toString());
		long[] ent = (trap.enterprise == null) ? new long[0] : trap.enterprise.value;
		setV1TrapFields(ent, trap.genericTrap, trap.specificTrap, trap.timeStamp == null ? 0 : trap.timeStamp.value);
		for (Enumeration e = trap.varBinds.elements(); e.hasMoreElements();) {
			SnmpTrap.VarBind vb = (SnmpTrap.VarBind) e.nextElement();
			if (vb.value instanceof Integer)
				AddVblItem(0, vb.oid, SNMP_SYNTAX_INT, ((Integer) vb.value).intValue());
			else if (vb.value instanceof Long)
				AddVblItem(0, vb.oid, SNMP_SYNTAX_CNTR64, vb.value.toString());
			else if (vb.value instanceof byte[])
				AddVblItem(0, vb.oid, SNMP_SYNTAX_OCTETS, (byte[]) vb.value);
			else if (vb.value == null)
				AddVblItem(0, vb.oid);
			else
				AddVblItem(0, vb.oid, SNMP_SYNTAX_OCTETS, vb.value.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Puts sysUpTime.0 and snmpTrapOID.0 at the head of the VBL from SNMPv1 trap fields.
	 */
	void setV1TrapFields(long[] enterprise, int generic, int specific, long timeStamp) {
		String trapOID;
		if (generic >= 0 && generic < 6) {
			trapOID = GENERIC_TRAPS + "." + (generic + 1);
		} else {
			trapOID = new OID(enterprise).toString() + ".0." + specific;
		}
		vbl.insertElementAt(new Item(SNMP_TRAP_OID, SNMP_SYNTAX_OID, trapOID), 0);
		vbl.insertElementAt(new Item(SYS_UPTIME, SNMP_SYNTAX_TIMETICKS, Long.valueOf(timeStamp & 0xFFFFFFFFL)), 0);
	}

	// ------------------------------------------------------------------ VBL building

	/** Adds a name with no value (for a GET, GETNEXT or GETBULK). */
	public int AddVblItem(int index, String name) {
		return add(index, name, SNMP_SYNTAX_NULL, null);
	}

	/** Adds a name whose type carries no value (NULL or an exception value). */
	public int AddVblItem(int index, String name, int type) {
		if (type != SNMP_SYNTAX_NULL && type != SNMP_SYNTAX_EMPTY && type != SNMP_SYNTAX_NOSUCHOBJECT
				&& type != SNMP_SYNTAX_NOSUCHINSTANCE && type != SNMP_SYNTAX_ENDOFMIBVIEW)
			return SNMPAPI_SYNTAX_INVALID;
		return add(index, name, type == SNMP_SYNTAX_EMPTY ? SNMP_SYNTAX_NULL : type, null);
	}

	/** Adds a number: INTEGER, or an unsigned type (Counter32, Gauge32, TimeTicks, UInteger32). */
	public int AddVblItem(int index, String name, int type, int value) {
		if (isUnsigned(type) || type == SNMP_SYNTAX_CNTR64)
			return AddVblItem(index, name, type, (long) value & 0xFFFFFFFFL);
		return AddVblItem(index, name, type, (long) value);
	}

	/** Adds a number of any numeric type. */
	public int AddVblItem(int index, String name, int type, long value) {
		switch (type) {
		case SNMP_SYNTAX_INT:
			if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE)
				return SNMPAPI_SYNTAX_INVALID;
			return add(index, name, type, Long.valueOf(value));
		case SNMP_SYNTAX_CNTR32:
		case SNMP_SYNTAX_GAUGE32:
		case SNMP_SYNTAX_TIMETICKS:
		case SNMP_SYNTAX_UINT32:
			return add(index, name, type, Long.valueOf(value & 0xFFFFFFFFL));
		case SNMP_SYNTAX_CNTR64:
			return add(index, name, type, unsigned64(value));
		default:
			return SNMPAPI_SYNTAX_INVALID;
		}
	}

	/**
	 * Adds a value given as text: an OID or IpAddress in dotted form, a Counter64 or other number
	 * in decimal, octets as the text's bytes; a null text adds the item with no value.
	 */
	public int AddVblItem(int index, String name, int type, String value) {
		if (value == null)
			return add(index, name, isException(type) ? type : SNMP_SYNTAX_NULL, null);
		try {
			switch (type) {
			case SNMP_SYNTAX_OID:
				return add(index, name, type, new OID(value).toString());
			case SNMP_SYNTAX_IPADDR:
				return add(index, name, type, new com.syrerio.snmp.data.IPAddress(value).value);
			case SNMP_SYNTAX_CNTR64: {
				BigInteger b = new BigInteger(value.trim());
				if (b.signum() < 0 || b.bitLength() > 64)
					return SNMPAPI_SYNTAX_INVALID;
				return add(index, name, type, b);
			}
			case SNMP_SYNTAX_INT:
			case SNMP_SYNTAX_CNTR32:
			case SNMP_SYNTAX_GAUGE32:
			case SNMP_SYNTAX_TIMETICKS:
			case SNMP_SYNTAX_UINT32:
				return AddVblItem(index, name, type, Long.parseLong(value.trim()));
			case SNMP_SYNTAX_OCTETS:
			case SNMP_SYNTAX_BITS:
			case SNMP_SYNTAX_OPAQUE:
			case SNMP_SYNTAX_NSAPADDR:
				return add(index, name, type, value.getBytes(StandardCharsets.UTF_8));
			default:
				return isException(type) || type == SNMP_SYNTAX_NULL ? add(index, name, type, null) : SNMPAPI_SYNTAX_INVALID;
			}
		} catch (NumberFormatException e) {
			return SNMPAPI_SYNTAX_INVALID;
		}
	}

	/** Adds octets (OCTET STRING, BITS, Opaque, IpAddress, NsapAddress). */
	public int AddVblItem(int index, String name, int type, byte[] value) {
		if (value == null)
			return add(index, name, SNMP_SYNTAX_NULL, null);
		return AddVblItem(index, name, type, value.length, value);
	}

	/** Adds the first length octets of value. */
	public int AddVblItem(int index, String name, int type, int length, byte[] value) {
		switch (type) {
		case SNMP_SYNTAX_OCTETS:
		case SNMP_SYNTAX_BITS:
		case SNMP_SYNTAX_OPAQUE:
		case SNMP_SYNTAX_NSAPADDR:
		case SNMP_SYNTAX_IPADDR:
			if (length < 0 || length > value.length || (type == SNMP_SYNTAX_IPADDR && length != 4))
				return SNMPAPI_SYNTAX_INVALID;
			byte[] b = new byte[length];
			System.arraycopy(value, 0, b, 0, length);
			return add(index, name, type, b);
		default:
			return SNMPAPI_SYNTAX_INVALID;
		}
	}

	/**
	 * Index 0 appends; 1 to count+1 inserts at that position.
	 */
	private int add(int index, String name, int type, Object value) {
		String oid;
		try {
			oid = new OID(name).toString();
			if (oid.length() == 0)
				return SNMPAPI_OID_INVALID;
		} catch (RuntimeException e) {
			return SNMPAPI_OID_INVALID;
		}
		Item item = new Item(oid, type, value);
		synchronized (vbl) {
			if (index == 0) {
				vbl.addElement(item);
			} else if (index >= 1 && index <= vbl.size() + 1) {
				vbl.insertElementAt(item, index - 1);
			} else {
				return SNMPAPI_INDEX_INVALID;
			}
		}
		return SNMPAPI_SUCCESS;
	}

	/** Adds an item decoded from a message; the value is already in its stored form. */
	void addDecoded(String name, int type, Object value) {
		vbl.addElement(new Item(name, type, value));
	}

	static boolean isUnsigned(int type) {
		return type == SNMP_SYNTAX_CNTR32 || type == SNMP_SYNTAX_GAUGE32 || type == SNMP_SYNTAX_TIMETICKS
				|| type == SNMP_SYNTAX_UINT32;
	}

	static boolean isException(int type) {
		return type == SNMP_SYNTAX_NOSUCHOBJECT || type == SNMP_SYNTAX_NOSUCHINSTANCE || type == SNMP_SYNTAX_ENDOFMIBVIEW;
	}

	private static BigInteger unsigned64(long v) {
		BigInteger b = BigInteger.valueOf(v);
		return (v >= 0) ? b : b.add(BigInteger.ONE.shiftLeft(64));
	}

	// ------------------------------------------------------------------ VBL reading

	Vector items() {
		return vbl;
	}

	public int GetVblCount() {
		return vbl.size();
	}

	private Item item(int i) {
		if (i < 1 || i > vbl.size())
			return null;
		return (Item) vbl.elementAt(i - 1);
	}

	/** The OID of item i in dotted form, or null. */
	public String GetVblItemName(int i) {
		Item it = item(i);
		return (it == null) ? null : it.name;
	}

	/** The syntax of item i, or SNMP_SYNTAX_NULL when there is no such item. */
	public int GetVblItemType(int i) {
		Item it = item(i);
		return (it == null) ? SNMP_SYNTAX_NULL : it.type;
	}

	/** True when item i exists and holds a value (not NULL or an exception value). */
	public boolean IsVblItemValid(int i) {
		Item it = item(i);
		return it != null && it.type != SNMP_SYNTAX_NULL && !isException(it.type);
	}

	/** The value of a numeric item as an int (0 for other items). */
	public int GetVblInt(int i) {
		return (int) GetVblInt64(i);
	}

	/** The value of a numeric item (Counter64 as its low 64 bits; 0 for other items). */
	public long GetVblInt64(int i) {
		Item it = item(i);
		if (it == null)
			return 0;
		if (it.value instanceof Long)
			return ((Long) it.value).longValue();
		if (it.value instanceof BigInteger)
			return ((BigInteger) it.value).longValue();
		return 0;
	}

	/** Same as GetVblInt64. */
	public long GetVblint64(int i) {
		return GetVblInt64(i);
	}

	/** The octets of an octet-valued item (OCTET STRING, BITS, Opaque, IpAddress), or null. */
	public byte[] GetVblOctet(int i) {
		Item it = item(i);
		if (it == null || !(it.value instanceof byte[]))
			return null;
		return (byte[]) it.value;
	}

	/** The value of an OID item in dotted form, or null. */
	public String GetVblOID(int i) {
		Item it = item(i);
		if (it == null || it.type != SNMP_SYNTAX_OID)
			return null;
		return (String) it.value;
	}

	/**
	 * The value of item i as text: octets as characters, an OID or IpAddress in dotted form,
	 * numbers in decimal; "" for an item without a value, null when there is no such item.
	 */
	public String GetVblString(int i) {
		Item it = item(i);
		if (it == null)
			return null;
		if (it.value == null)
			return "";
		if (it.type == SNMP_SYNTAX_IPADDR && ((byte[]) it.value).length == 4)
			return new com.syrerio.snmp.data.IPAddress((byte[]) it.value).toString();
		if (it.value instanceof byte[])
			return new String((byte[]) it.value, StandardCharsets.UTF_8);
		return it.value.toString();
	}

	// ------------------------------------------------------------------ PDU fields

	public int GetType() {
		return Type;
	}

	public int GetReqID() {
		return reqID;
	}

	void setReqID(int id) {
		reqID = id;
	}

	/** The SNMP version: 1, 2 (v2c) or 3. */
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/** The error status: of a response as received, of a request once its response arrived. */
	public int GetError() {
		return error;
	}

	public int GetErrorIndex() {
		return errorIndex;
	}

	void setError(int error, int index) {
		this.error = error;
		this.errorIndex = index;
	}

	public void setNonRepeaters(int n) {
		nonRepeaters = n;
	}

	public void setMaxRepetitions(int n) {
		maxRepetitions = n;
	}

	int getNonRepeaters() {
		return nonRepeaters;
	}

	int getMaxRepetitions() {
		return maxRepetitions;
	}

	/** The authoritative engine id of an SNMPv3 message; null for SNMPv1 and v2c. */
	public byte[] getEngineID() {
		return engineID;
	}

	/** The response to this request, or null while none has arrived. */
	public SNMPPDU GetResponsePDU() {
		return response;
	}

	public boolean IsTimedOut() {
		return timedOut;
	}

	/** The entity this request was sent to. */
	public SNMPEntity GetResponseDest() {
		return responseDest;
	}

	/** The context this request was sent with. */
	public SNMPContext GetResponseContext() {
		return responseContext;
	}

	void setSent(SNMPEntity dest, SNMPContext context) {
		responseDest = dest;
		responseContext = context;
	}

	/** Records the answer and tells the observers. */
	void complete(SNMPPDU rsp) {
		if (rsp != null) {
			response = rsp;
			error = rsp.GetError();
			errorIndex = rsp.GetErrorIndex();
		} else {
			timedOut = true;
		}
		setChanged();
		notifyObservers(rsp);
	}

	/** Traces a received trap: its sender, community and bindings. */
	public void printTrap() {
		StringBuffer sb = new StringBuffer("SNMP trap type ").append(Type).append(" v").append(version);
		if (Src != null)
			sb.append(" from ").append(Src.GetAddress());
		if (Context != null)
			sb.append(" community ").append(Context.GetContext());
		for (int i = 1; i <= GetVblCount(); i++)
			sb.append("\n  ").append(GetVblItemName(i)).append(" (").append(GetVblItemType(i)).append(") = ").append(GetVblString(i));
		TWGRas.debug(4096L, sb.toString());
	}

	/**
	 * Splits a trap OID into SNMPv1 trap fields (RFC 3584, 3.2): {enterprise, generic, specific}.
	 */
	static Object[] v1TrapFields(String trapOID, String enterpriseOID) {
		long[] parts = new OID(trapOID).value;
		if (trapOID.startsWith(GENERIC_TRAPS + ".") && parts.length == 10) {
			long[] ent = (enterpriseOID != null) ? new OID(enterpriseOID).value : new OID(GENERIC_TRAPS).value;
			return new Object[] { ent, Integer.valueOf((int) parts[9] - 1), Integer.valueOf(0) };
		}
		int cut = parts.length - 1;
		if (cut >= 1 && parts[cut - 1] == 0)
			cut--;
		long[] ent = new long[Math.max(cut, 0)];
		System.arraycopy(parts, 0, ent, 0, ent.length);
		return new Object[] { ent, Integer.valueOf(6), Integer.valueOf((int) parts[parts.length - 1]) };
	}
}

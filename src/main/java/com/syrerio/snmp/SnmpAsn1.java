package com.syrerio.snmp;

import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

/**
 * ASN.1 Basic Encoding Rules for SNMP messages (RFC 1157, RFC 3416): the tags, the writers that
 * build tag-length-value items and a {@link Reader} that takes them apart.
 */
public class SnmpAsn1 {

	public static final int INTEGER = 0x02;
	public static final int BIT_STRING = 0x03;
	public static final int OCTET_STRING = 0x04;
	public static final int NULL = 0x05;
	public static final int OBJECT_ID = 0x06;
	public static final int SEQUENCE = 0x30;
	public static final int IPADDRESS = 0x40;
	public static final int COUNTER32 = 0x41;
	public static final int GAUGE32 = 0x42;
	public static final int TIMETICKS = 0x43;
	public static final int OPAQUE = 0x44;
	public static final int NSAP = 0x45;
	public static final int COUNTER64 = 0x46;
	public static final int UINTEGER32 = 0x47;
	public static final int NO_SUCH_OBJECT = 0x80;
	public static final int NO_SUCH_INSTANCE = 0x81;
	public static final int END_OF_MIB_VIEW = 0x82;
	public static final int TRAP_V1 = 0xA4;

	/**
	 * Encodes an SNMPv1 trap message: SEQUENCE { version 0, community, Trap-PDU }.
	 * @param community the community to send, or null for the trap's own communityString
	 */
	public static byte[] encode(SnmpTrap trap, OctetString community) {
		OctetString comm = (community != null) ? community : trap.communityString;
		ByteArrayOutputStream vbl = new ByteArrayOutputStream();
		for (Enumeration e = trap.varBinds.elements(); e.hasMoreElements();) {
			SnmpTrap.VarBind vb = (SnmpTrap.VarBind) e.nextElement();
			byte[] value;
			if (vb.value instanceof Integer)
				value = integer(INTEGER, ((Integer) vb.value).longValue());
			else if (vb.value instanceof Long)
				value = unsigned(COUNTER64, ((Long) vb.value).longValue());
			else if (vb.value instanceof byte[])
				value = tlv(OCTET_STRING, (byte[]) vb.value);
			else if (vb.value == null)
				value = tlv(NULL, new byte[0]);
			else
				value = tlv(OCTET_STRING, vb.value.toString().getBytes(StandardCharsets.UTF_8));
			write(vbl, sequence(SEQUENCE, new byte[][] { oid(new OID(vb.oid).value), value }));
		}
		byte[] pdu = sequence(TRAP_V1, new byte[][] {
			oid(trap.enterprise == null ? new long[0] : trap.enterprise.value),
			tlv(IPADDRESS, trap.agentAddr == null ? new byte[4] : trap.agentAddr.value),
			integer(INTEGER, trap.genericTrap),
			integer(INTEGER, trap.specificTrap),
			unsigned(TIMETICKS, trap.timeStamp == null ? 0 : trap.timeStamp.value),
			tlv(SEQUENCE, vbl.toByteArray()) });
		return sequence(SEQUENCE, new byte[][] {
			integer(INTEGER, 0),
			tlv(OCTET_STRING, comm == null ? new byte[0] : comm.value),
			pdu });
	}

	// ---------------------------------------------------------------- writers

	/** One item: tag, definite length, content. */
	public static byte[] tlv(int tag, byte[] content) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(content.length + 6);
		out.write(tag);
		int len = content.length;
		if (len < 0x80) {
			out.write(len);
		} else {
			int n = (len > 0xFFFFFF) ? 4 : (len > 0xFFFF) ? 3 : (len > 0xFF) ? 2 : 1;
			out.write(0x80 | n);
			for (int i = n - 1; i >= 0; i--)
				out.write((len >> (8 * i)) & 0xFF);
		}
		write(out, content);
		return out.toByteArray();
	}

	/** A constructed item holding the given encoded items in order. */
	public static byte[] sequence(int tag, byte[][] items) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < items.length; i++)
			write(out, items[i]);
		return tlv(tag, out.toByteArray());
	}

	/** A signed integer in the fewest two's complement octets. */
	public static byte[] integer(int tag, long v) {
		return tlv(tag, BigInteger.valueOf(v).toByteArray());
	}

	/** An unsigned number (Counter, Gauge, TimeTicks, Counter64): a leading zero keeps it positive. */
	public static byte[] unsigned(int tag, long v) {
		BigInteger b = (v >= 0) ? BigInteger.valueOf(v) : BigInteger.valueOf(v).add(BigInteger.ONE.shiftLeft(64));
		return tlv(tag, b.toByteArray());
	}

	/** An OBJECT IDENTIFIER: the first two parts as 40 * a + b, then base-128 parts. */
	public static byte[] oid(long[] parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (parts.length == 1) {
			base128(out, parts[0] * 40);
		} else if (parts.length >= 2) {
			base128(out, parts[0] * 40 + parts[1]);
			for (int i = 2; i < parts.length; i++)
				base128(out, parts[i]);
		}
		return tlv(OBJECT_ID, out.toByteArray());
	}

	private static void base128(ByteArrayOutputStream out, long v) {
		int n = 1;
		while ((v >>> (7 * n)) != 0 && n < 10)
			n++;
		for (int i = n - 1; i >= 0; i--) {
			int b = (int) ((v >>> (7 * i)) & 0x7F);
			out.write(i > 0 ? (b | 0x80) : b);
		}
	}

	private static void write(ByteArrayOutputStream out, byte[] b) {
		out.write(b, 0, b.length);
	}

	// ---------------------------------------------------------------- reader

	/** Thrown for a message that is not well-formed BER. */
	public static class DecodeException extends Exception {
		public DecodeException(String msg) {
			super(msg);
		}
	}

	/**
	 * Reads the items of one constructed item (or a whole message) in order.
	 */
	public static class Reader {
		private final byte[] buf;
		private int pos;
		private final int end;
		private int lastTag;

		public Reader(byte[] buf, int off, int len) {
			this.buf = buf;
			this.pos = off;
			this.end = off + len;
		}

		public boolean hasMore() {
			return pos < end;
		}

		/** The tag of the item last read. */
		public int lastTag() {
			return lastTag;
		}

		/** Reads the next item's tag and length and returns its content. */
		public byte[] next() throws DecodeException {
			int[] span = nextSpan();
			byte[] c = new byte[span[1]];
			System.arraycopy(buf, span[0], c, 0, span[1]);
			return c;
		}

		/** Reads the next item, which must have the tag, and returns a reader over its content. */
		public Reader enter(int tag) throws DecodeException {
			int[] span = nextSpan();
			if (lastTag != tag)
				throw new DecodeException("Expected tag 0x" + Integer.toHexString(tag) + ", found 0x" + Integer.toHexString(lastTag));
			return new Reader(buf, span[0], span[1]);
		}

		/** Reads an item any constructed tag and returns a reader over its content. */
		public Reader enterAny() throws DecodeException {
			int[] span = nextSpan();
			return new Reader(buf, span[0], span[1]);
		}

		public long readInteger() throws DecodeException {
			return toSigned(next());
		}

		private int[] nextSpan() throws DecodeException {
			need(2);
			lastTag = buf[pos++] & 0xFF;
			int len = buf[pos++] & 0xFF;
			if (len >= 0x80) {
				int n = len & 0x7F;
				if (n == 0 || n > 4)
					throw new DecodeException("Unsupported length form");
				need(n);
				len = 0;
				for (int i = 0; i < n; i++)
					len = (len << 8) | (buf[pos++] & 0xFF);
			}
			if (len < 0 || len > end - pos)
				throw new DecodeException("Item longer than its container");
			int[] span = new int[] { pos, len };
			pos += len;
			return span;
		}

		private void need(int n) throws DecodeException {
			if (end - pos < n)
				throw new DecodeException("Message truncated");
		}
	}

	/** The value of two's complement content octets. */
	public static long toSigned(byte[] c) {
		if (c.length == 0)
			return 0;
		return new BigInteger(c).longValue();
	}

	/** The value of unsigned content octets (a leading zero octet is allowed). */
	public static long toUnsigned(byte[] c) {
		long v = 0;
		for (int i = 0; i < c.length; i++)
			v = (v << 8) | (c[i] & 0xFF);
		return v;
	}

	/** The parts of OBJECT IDENTIFIER content octets. */
	public static long[] toOid(byte[] c) throws DecodeException {
		java.util.Vector parts = new java.util.Vector();
		long v = 0;
		boolean first = true;
		for (int i = 0; i < c.length; i++) {
			v = (v << 7) | (c[i] & 0x7F);
			if ((c[i] & 0x80) == 0) {
				if (first) {
					long a = Math.min(v / 40, 2);
					parts.addElement(Long.valueOf(a));
					parts.addElement(Long.valueOf(v - 40 * a));
					first = false;
				} else {
					parts.addElement(Long.valueOf(v));
				}
				v = 0;
			} else if (i == c.length - 1) {
				throw new DecodeException("OID ends inside a sub-identifier");
			}
		}
		long[] r = new long[parts.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = ((Long) parts.elementAt(i)).longValue();
		return r;
	}
}

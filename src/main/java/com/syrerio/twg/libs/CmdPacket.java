package com.syrerio.twg.libs;

import java.util.Vector;

/**
 * A command packet as the IPC core routes it: a command or its reply in one byte buffer,
 * little-endian (Intel) numbers.
 * <pre>
 *  0 ULONG  total length          4 USHORT header length       6 BYTE packet type
 *  7 BYTE   session mode          8 ULONG  command id         12 USHORT relay step number
 * 14 USHORT flags (1 hold, 2 release)                         16 ULONG  command code (request)
 *                                                                        or return code (reply)
 * 20 ULONG  return address offset 24 ULONG return address length (with its NUL)
 * 28 ULONG  destination offset    32 ULONG destination length (with its NUL)
 * 36 ULONG  parameter count       40 ULONG parameter length table offset  44 ULONG parm offset
 * 48 return address, destination address (ASCIIZ), length table (ULONG each), parameters
 * </pre>
 * Packet types: bit 0 set for a reply; 0 request, 1 reply, 2 request that opens a send-back
 * authorization (its return code field holds the time), 3 failure reply made by the IPC
 * machinery (addresses already final). Offsets are kept relative to the packet start in the
 * buffer and handed out as buffer indexes.
 */
public class CmdPacket {

	public static final int HEADER_LEN = 48;

	public static final byte TYPE_REQUEST = 0;
	public static final byte TYPE_REPLY = 1;
	public static final byte TYPE_SENDBACK_AUTH = 2;
	public static final byte TYPE_FAIL_REPLY = 3;

	public static final int FLAG_SESSION_HOLD = 1;
	public static final int FLAG_SESSION_RELEASE = 2;

	private byte[] buf;
	private int start;
	private int offset;

	public CmdPacket(byte[] data, int start) {
		buf = data;
		this.start = start;
		offset = start;
	}

	public byte[] GetBuffer() {
		return buf;
	}

	public void SetStart(int s) {
		start = s;
	}

	/** sets the read position (a buffer index) of {@link #ReadASCIIZ()} */
	public void SetOffset(int off) {
		offset = off;
	}

	/** reads a NUL-terminated string at the read position and moves past it */
	public String ReadASCIIZ() {
		String s = ReadASCIIZ(offset);
		offset += s.length() + 1;
		return s;
	}

	public String ReadASCIIZ(int off) {
		int e = off;
		while (e < buf.length && buf[e] != 0)
			e++;
		return new String(buf, off, e - off, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	// ----------------------------------------------------------------- header fields

	public long Length() {
		return getUL(0);
	}

	public void SetLength(long l) {
		putUL(0, l);
	}

	public int HeaderLen() {
		return getUS(4);
	}

	public void SetHeaderLen(int l) {
		putUS(4, l);
	}

	public byte PacketType() {
		return buf[start + 6];
	}

	public void SetPacketType(byte t) {
		buf[start + 6] = t;
	}

	public byte SessionMode() {
		return buf[start + 7];
	}

	public void SetSessionMode(byte m) {
		buf[start + 7] = m;
	}

	public int CmdID() {
		return (int) getUL(8);
	}

	public void SetCmdID(int id) {
		putUL(8, id & 0xFFFFFFFFL);
	}

	public int StepNum() {
		return getUS(12);
	}

	public void SetStepNum(int n) {
		putUS(12, n);
	}

	public int Flags() {
		return getUS(14);
	}

	public void SetFlags(int f) {
		putUS(14, f);
	}

	/** the command code of a request, the return code of a reply */
	public long CmdRetCode() {
		return getUL(16);
	}

	public void SetCmdRetCode(long rc) {
		putUL(16, rc);
	}

	public int ReturnAddrOff() {
		return start + (int) getUL(20);
	}

	public void SetReturnAddrOff(int off) {
		putUL(20, off - start);
	}

	public int ReturnAddrLen() {
		return (int) getUL(24);
	}

	public void SetReturnAddrLen(int l) {
		putUL(24, l);
	}

	public int DestAddrOff() {
		return start + (int) getUL(28);
	}

	public void SetDestAddrOff(int off) {
		putUL(28, off - start);
	}

	public int DestAddrLen() {
		return (int) getUL(32);
	}

	public void SetDestAddrLen(int l) {
		putUL(32, l);
	}

	public int NumParms() {
		return (int) getUL(36);
	}

	public void SetNumParms(int n) {
		putUL(36, n);
	}

	public int ParmLenTableOff() {
		return start + (int) getUL(40);
	}

	public void SetParmLenTableOff(int off) {
		putUL(40, off - start);
	}

	public int ParmOff() {
		return start + (int) getUL(44);
	}

	public void SetParmOff(int off) {
		putUL(44, off - start);
	}

	public String DestinationAddress() {
		return ReadASCIIZ(DestAddrOff());
	}

	public String ReturnAddress() {
		return ReadASCIIZ(ReturnAddrOff());
	}

	/** the parameters of the packet, each in its own array */
	public Vector Parms() {
		int n = NumParms();
		Vector v = new Vector(n);
		int tbl = ParmLenTableOff();
		int p = ParmOff();
		for (int i = 0; i < n; i++) {
			int l = (int) readUL(buf, tbl + 4 * i);
			byte[] b = new byte[l];
			System.arraycopy(buf, p, b, 0, l);
			v.addElement(b);
			p += l;
		}
		return v;
	}

	// ----------------------------------------------------------------- building

	/**
	 * Builds a packet.
	 *
	 * @param type     packet type
	 * @param code     command code of a request, return code of a reply
	 * @param parms    the parameters (byte arrays)
	 */
	public static CmdPacket Build(byte type, int cmd_id, long code, String dest, String ret, Vector parms,
			byte session_mode, int flags) {
		byte[] d = ascii(dest);
		byte[] r = ascii(ret);
		int n = (parms == null) ? 0 : parms.size();
		long total = HEADER_LEN + r.length + 1 + d.length + 1 + 4L * n;
		for (int i = 0; i < n; i++)
			total += ((byte[]) parms.elementAt(i)).length;
		if (total > Integer.MAX_VALUE - 8)
			throw new IllegalArgumentException("command too large");
		byte[] b = new byte[(int) total];
		CmdPacket p = new CmdPacket(b, 0);
		p.SetLength(total);
		p.SetHeaderLen(HEADER_LEN);
		p.SetPacketType(type);
		p.SetSessionMode(session_mode);
		p.SetCmdID(cmd_id);
		p.SetStepNum(0);
		p.SetFlags(flags);
		p.SetCmdRetCode(code);
		int off = HEADER_LEN;
		p.SetReturnAddrOff(off);
		p.SetReturnAddrLen(r.length + 1);
		System.arraycopy(r, 0, b, off, r.length);
		off += r.length + 1;
		p.SetDestAddrOff(off);
		p.SetDestAddrLen(d.length + 1);
		System.arraycopy(d, 0, b, off, d.length);
		off += d.length + 1;
		p.SetNumParms(n);
		p.SetParmLenTableOff(off);
		int poff = off + 4 * n;
		p.SetParmOff(poff);
		for (int i = 0; i < n; i++) {
			byte[] parm = (byte[]) parms.elementAt(i);
			writeUL(b, off + 4 * i, parm.length);
			System.arraycopy(parm, 0, b, poff, parm.length);
			poff += parm.length;
		}
		return p;
	}

	/** a failure reply, made by the IPC machinery, to the request in data at start */
	public static CmdPacket BuildFailReply(byte[] data, int start, long rc) {
		CmdPacket req = new CmdPacket(data, start);
		return Build(TYPE_FAIL_REPLY, req.CmdID(), rc, req.ReturnAddress(), req.DestinationAddress(), null,
				req.SessionMode(), 0);
	}

	private static byte[] ascii(String s) {
		return (s == null ? "" : s).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	// ----------------------------------------------------------------- number helpers

	private long getUL(int off) {
		return readUL(buf, start + off);
	}

	private void putUL(int off, long v) {
		writeUL(buf, start + off, v);
	}

	private int getUS(int off) {
		int i = start + off;
		return (buf[i] & 0xFF) | ((buf[i + 1] & 0xFF) << 8);
	}

	private void putUS(int off, int v) {
		int i = start + off;
		buf[i] = (byte) v;
		buf[i + 1] = (byte) (v >> 8);
	}

	static long readUL(byte[] b, int i) {
		return (b[i] & 0xFFL) | ((b[i + 1] & 0xFFL) << 8) | ((b[i + 2] & 0xFFL) << 16) | ((b[i + 3] & 0xFFL) << 24);
	}

	static void writeUL(byte[] b, int i, long v) {
		b[i] = (byte) v;
		b[i + 1] = (byte) (v >> 8);
		b[i + 2] = (byte) (v >> 16);
		b[i + 3] = (byte) (v >> 24);
	}
}

package com.syrerio.twg.libs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.StreamCorruptedException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A request sent from one service node to another, and the reply that comes back.
 * <p>
 * The sender sets the command code, the destination address and the input parameters; the
 * receiving node's listener sets the return code and the output parameters. The reply is copied
 * into the sender's command object before {@link #CommandComplete()} runs, which is before
 * {@link ServiceNode#SendCommand} returns, or later for {@link ServiceNode#SendAsynchCommand}.
 * <p>
 * Addresses are service node names, optionally prefixed by a path of relays separated by
 * "::" (for example "TCPIP::host::TWGAgent").
 * <p>
 * Return codes from 0xFFFF0000 up are set by the IPC machinery itself: see the RC_ constants.
 */
public class Command {

	/** the destination could not be reached or the transfer failed */
	public static final long RC_SEND_FAILED = 0xFFFF0000L;
	/** the destination refused the command (not authorized) */
	public static final long RC_ACCESS_DENIED = 0xFFFF0001L;
	/** no reply came back within the command's time-out (not public: subclasses elsewhere name their own RC_TIMEOUT) */
	static final long RC_TIMEOUT = 0xFFFF0002L;
	/** the destination node has no listener for the command code */
	public static final long RC_NOT_SUPPORTED = 0xFFFF0003L;
	/** the link that carried the command closed before the reply came back */
	public static final long RC_LINK_CLOSED = 0xFFFF0004L;
	/** the destination address cannot be resolved, or the relay path is too long */
	public static final long RC_BAD_ADDRESS = 0xFFFF0005L;

	/** default time-out for a command that sets none, in milliseconds */
	public static final int DEFAULT_TIMEOUT = 60000;

	private static final Hashtable cmdDebugStrings = new Hashtable();
	private static int nextCmdId = 1;

	private long cmdCode;
	private long retCode;
	private String destAddr = "";
	private String retAddr;
	private int cmdId;
	private int timeOut = DEFAULT_TIMEOUT;
	private byte sessionMode;
	private boolean sessionHold;
	private boolean sessionRelease;
	private Vector inParms = new Vector();
	private Vector outParms = new Vector();
	private int inIndex;
	private int outIndex;
	private CommandCompleteListener completeListener;
	private String debugString;

	// state kept by the service node machinery
	boolean postponed;
	boolean replied;
	boolean completed;
	ServiceNode receivedBy;

	public Command(long code) {
		cmdCode = code;
		cmdId = newCmdId();
	}

	public Command(long code, CommandCompleteListener ccl) {
		this(code);
		completeListener = ccl;
	}

	/**
	 * Copy of another command: code, addresses, return code, time-out, session settings, listener
	 * and all parameters (the parameter arrays are shared, not cloned).
	 */
	public Command(Command cmd) {
		cmdCode = cmd.cmdCode;
		retCode = cmd.retCode;
		destAddr = cmd.destAddr;
		retAddr = cmd.retAddr;
		cmdId = cmd.cmdId;
		timeOut = cmd.timeOut;
		sessionMode = cmd.sessionMode;
		sessionHold = cmd.sessionHold;
		sessionRelease = cmd.sessionRelease;
		inParms = (Vector) cmd.inParms.clone();
		outParms = (Vector) cmd.outParms.clone();
		completeListener = cmd.completeListener;
		debugString = cmd.debugString;
		postponed = cmd.postponed;
		receivedBy = cmd.receivedBy;
	}

	static synchronized int newCmdId() {
		int id = nextCmdId++;
		if (nextCmdId <= 0)
			nextCmdId = 1;
		return id;
	}

	// ----------------------------------------------------------------- code, addresses, rc

	public long CommandCode() {
		return cmdCode;
	}

	public void SetCommandCode(long code) {
		cmdCode = code;
	}

	public long ReturnCode() {
		return retCode;
	}

	public void SetReturnCode(long rc) {
		retCode = rc & 0xFFFFFFFFL;
	}

	public String DestinationAddress() {
		return destAddr;
	}

	public void SetDestinationAddress(String dest) {
		destAddr = (dest == null) ? "" : dest;
	}

	/**
	 * For a command to send, the address its reply goes to, set with
	 * {@link #SetReturnAddress(String)}; "" means the sending node. For a received command, the
	 * address it was sent to on this system, without the path that led here (its
	 * {@link #DestinationAddress()} is then the sender, with the relay path the command came
	 * through, where the reply goes).
	 */
	public String ReturnAddress() {
		return (retAddr == null) ? "" : retAddr;
	}

	public void SetReturnAddress(String ret) {
		retAddr = ret;
	}

	boolean hasReturnAddress() {
		return retAddr != null;
	}

	public int CmdId() {
		return cmdId;
	}

	void SetCmdId(int id) {
		cmdId = id;
	}

	/** time-out for the reply, in milliseconds; 0 or less waits without limit */
	public int TimeOut() {
		return timeOut;
	}

	public void SetTimeOut(int ms) {
		timeOut = ms;
	}

	public byte SessionMode() {
		return sessionMode;
	}

	/** asks the transport to carry this command over a session (2) instead of datagrams (0) */
	public void SetSessionMode(byte mode) {
		sessionMode = mode;
	}

	public boolean SessionHold() {
		return sessionHold;
	}

	/** keeps the transport session to the destination open after this command */
	public void SetSessionHold(boolean hold) {
		sessionHold = hold;
	}

	public boolean SessionRelease() {
		return sessionRelease;
	}

	/** releases a held transport session after this command */
	public void SetSessionRelease(boolean release) {
		sessionRelease = release;
	}

	// ----------------------------------------------------------------- completion

	public void setCommandCompleteListener(CommandCompleteListener ccl) {
		completeListener = ccl;
	}

	/**
	 * Called when the reply of a send has arrived (or the send failed or timed
	 * out, with the return code telling which). Tells the command complete listener; subclasses
	 * override it to handle their own replies.
	 */
	public void CommandComplete() {
		if (completeListener != null)
			completeListener.CommandComplete(this);
	}

	/**
	 * Called by a receiving listener to answer later: the reply is sent by
	 * {@link ServiceNode#SendPostponedReply(Command)} instead of when the listener returns.
	 */
	public void PostponeReply() {
		postponed = true;
	}

	// ----------------------------------------------------------------- input parameters

	public int NumInputParms() {
		return inParms.size();
	}

	public byte[] InputParm(int idx) {
		if (idx < 0 || idx >= inParms.size())
			return null;
		return (byte[]) inParms.elementAt(idx);
	}

	/** the next input parameter after {@link #ResetIndex()}, or null after the last one */
	public byte[] InputParm() {
		return InputParm(inIndex++);
	}

	public int InputParmLength(int idx) {
		byte[] b = InputParm(idx);
		return (b == null) ? 0 : b.length;
	}

	/** adds the array itself as the next input parameter */
	public void AttachInputParm(byte[] parm) {
		inParms.addElement(parm == null ? new byte[0] : parm);
	}

	/** adds a copy of the array as the next input parameter */
	public void AddInputParm(byte[] parm) {
		AttachInputParm(parm == null ? null : parm.clone());
	}

	public void AddInputParm(byte[] parm, int offset, int length) {
		byte[] b = new byte[length];
		System.arraycopy(parm, offset, b, 0, length);
		inParms.addElement(b);
	}

	/** takes an input parameter out, leaving its place empty: the others keep their indexes */
	public byte[] DetachInputParm(int idx) {
		if (idx < 0 || idx >= inParms.size())
			return null;
		byte[] b = (byte[]) inParms.elementAt(idx);
		inParms.setElementAt(new byte[0], idx);
		return b;
	}

	public void ResetInput() {
		inParms.removeAllElements();
		inIndex = 0;
	}

	public void AddObjectAsInputParm(Object obj) throws NotSerializableException {
		AttachInputParm(serialize(obj, false));
	}

	public Object GetObjectFromInputParm(int idx) throws ObjectStreamException, ClassNotFoundException {
		return deserialize(InputParm(idx), false);
	}

	// ----------------------------------------------------------------- output parameters

	public int NumOutputParms() {
		return outParms.size();
	}

	public byte[] OutputParm(int idx) {
		if (idx < 0 || idx >= outParms.size())
			return null;
		return (byte[]) outParms.elementAt(idx);
	}

	/** the next output parameter after {@link #ResetIndex()}, or null after the last one */
	public byte[] OutputParm() {
		return OutputParm(outIndex++);
	}

	public int OutputParmLength(int idx) {
		byte[] b = OutputParm(idx);
		return (b == null) ? 0 : b.length;
	}

	public void AttachOutputParm(byte[] parm) {
		outParms.addElement(parm == null ? new byte[0] : parm);
	}

	public void AddOutputParm(byte[] parm) {
		AttachOutputParm(parm == null ? null : parm.clone());
	}

	public byte[] DetachOutputParm(int idx) {
		if (idx < 0 || idx >= outParms.size())
			return null;
		byte[] b = (byte[]) outParms.elementAt(idx);
		outParms.setElementAt(new byte[0], idx);
		return b;
	}

	public void ResetOutput() {
		outParms.removeAllElements();
		outIndex = 0;
	}

	public void AddObjectAsOutputParm(Object obj) throws NotSerializableException {
		AttachOutputParm(serialize(obj, false));
	}

	public Object GetObjectFromOutputParm(int idx) throws ObjectStreamException, ClassNotFoundException {
		return deserialize(OutputParm(idx), false);
	}

	/** restarts the sequential reads of {@link #InputParm()} and {@link #OutputParm()} */
	public void ResetIndex() {
		inIndex = 0;
		outIndex = 0;
	}

	Vector inputParms() {
		return inParms;
	}

	Vector outputParms() {
		return outParms;
	}

	void setOutputParms(Vector v) {
		outParms = v;
		outIndex = 0;
	}

	void setInputParms(Vector v) {
		inParms = v;
		inIndex = 0;
	}

	/** the type of packet the command is sent as */
	byte packetType() {
		return CmdPacket.TYPE_REQUEST;
	}

	/** the value sent in the packet's code field */
	long packetCode() {
		return cmdCode;
	}

	// ----------------------------------------------------------------- object helpers

	/** Java-serializes an object and GZIP-compresses the bytes */
	public static byte[] CompressObject(Object obj) throws NotSerializableException {
		return serialize(obj, true);
	}

	public static Object DecompressObject(byte[] buf) throws ObjectStreamException, ClassNotFoundException {
		return deserialize(buf, true);
	}

	private static byte[] serialize(Object obj, boolean zip) throws NotSerializableException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream gz = zip ? new GZIPOutputStream(bos) : null;
			ObjectOutputStream oos = new ObjectOutputStream(zip ? (java.io.OutputStream) gz : bos);
			oos.writeObject(obj);
			oos.close();
			return bos.toByteArray();
		} catch (NotSerializableException e) {
			throw e;
		} catch (IOException e) {
			NotSerializableException nse = new NotSerializableException(String.valueOf(e));
			nse.initCause(e);
			throw nse;
		}
	}

	private static Object deserialize(byte[] buf, boolean zip) throws ObjectStreamException, ClassNotFoundException {
		if (buf == null)
			throw new StreamCorruptedException("no such parameter");
		try {
			java.io.InputStream in = new ByteArrayInputStream(buf);
			if (zip)
				in = new GZIPInputStream(in);
			ObjectInputStream ois = new ObjectInputStream(in);
			try {
				return ois.readObject();
			} finally {
				ois.close();
			}
		} catch (ObjectStreamException e) {
			throw e;
		} catch (IOException e) {
			StreamCorruptedException sce = new StreamCorruptedException(String.valueOf(e));
			sce.initCause(e);
			throw sce;
		}
	}

	// ----------------------------------------------------------------- debug text

	/** names this command's code in trace output */
	public void setCommandCodeDebugString(String s) {
		debugString = s;
	}

	static void setDebugString(long code, String s) {
		cmdDebugStrings.put(Long.valueOf(code), s);
	}

	public String getCommandCodeDebugString() {
		if (debugString != null)
			return debugString;
		String s = (String) cmdDebugStrings.get(Long.valueOf(cmdCode));
		return (s != null) ? s : ("0x" + Long.toHexString(cmdCode));
	}

	/**
	 * true for the return codes that tell the command never reached its destination (send
	 * failure, closed link, bad address, delivery failure of a relay); a time-out or a refusal is
	 * not one
	 */
	public static boolean isSendFailedRC(long rc) {
		rc &= 0xFFFFFFFFL;
		return rc == RC_SEND_FAILED || rc == RC_LINK_CLOSED || rc == RC_BAD_ADDRESS
				|| (rc & 0xFFFFF000L) == 0xFFFF1000L;
	}

	/** a return code as text, naming the codes set by the IPC machinery */
	public static String ReturnCodeToString(long rc) {
		rc &= 0xFFFFFFFFL;
		String hex = "0x" + Long.toHexString(rc).toUpperCase();
		if (rc == RC_SEND_FAILED)
			return hex + " (send failed)";
		if (rc == RC_ACCESS_DENIED)
			return hex + " (access denied)";
		if (rc == RC_TIMEOUT)
			return hex + " (timed out)";
		if (rc == RC_NOT_SUPPORTED)
			return hex + " (command not supported)";
		if (rc == RC_LINK_CLOSED)
			return hex + " (link closed)";
		if (rc == RC_BAD_ADDRESS)
			return hex + " (bad address)";
		if ((rc & 0xFFFFF000L) == 0xFFFF1000L)
			return hex + " (delivery failed)";
		return hex;
	}

	/** hex and character dump of a buffer, 16 bytes a line, each line starting with prefix */
	public static String hexDump(String prefix, byte[] data) {
		StringBuffer sb = new StringBuffer();
		if (data == null)
			return prefix + "(null)";
		for (int i = 0; i < data.length; i += 16) {
			sb.append(prefix);
			String off = Integer.toHexString(i);
			for (int k = off.length(); k < 8; k++)
				sb.append('0');
			sb.append(off).append(": ");
			StringBuffer chars = new StringBuffer();
			for (int j = 0; j < 16; j++) {
				if (i + j < data.length) {
					int b = data[i + j] & 0xFF;
					if (b < 16)
						sb.append('0');
					sb.append(Integer.toHexString(b)).append(' ');
					chars.append((b >= 32 && b < 127) ? (char) b : '.');
				} else {
					sb.append("   ");
				}
			}
			sb.append(' ').append(chars).append('\n');
		}
		return sb.toString();
	}

	public String toString() {
		return "Command[" + getCommandCodeDebugString() + " id=" + cmdId + " dest=" + destAddr + " ret="
				+ retAddr + " rc=" + ReturnCodeToString(retCode) + " in=" + inParms.size() + " out="
				+ outParms.size() + "]";
	}
}

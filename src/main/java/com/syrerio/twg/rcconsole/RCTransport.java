package com.syrerio.twg.rcconsole;

import com.syrerio.twg.engine.NativeManagedObjectGetIPCPaths;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

/**
 * The link between one remote-control console and the remote-control server: commands go to the
 * server's gateway service with the console command code (RCConsole.RC_CONSOLE_*) and the data as
 * the first input parameter; the server's messages (RCConsole.RCTRANSP_*) come back to this
 * console's own service node and are read with ReceiveData.
 */
public class RCTransport {
	/**
	 * Service name of the server side of the console transport.
	 */
	static final String RC_GATEWAY = "RCGateway";
	/**
	 * Times a command refused with RC_SERVER_TOO_BUSY is sent again, and the pause between.
	 */
	private static final int BUSY_RETRIES = 50;
	private static final long BUSY_WAIT = 100L;

	/**
	 * The console's service node; also used for the console's other requests to the server.
	 */
	RCServiceNode rcServiceNode;
	private RCDataManager dataManager;
	private boolean closed;

	/**
	 * Creates the console's service node.
	 * @throws ServiceNodeException The node could not be created.
	 */
	public RCTransport() throws ServiceNodeException {
		dataManager = new RCDataManager();
		rcServiceNode = new RCServiceNode(dataManager);
		if (!rcServiceNode.Create()) {
			throw new ServiceNodeException("Remote control service node could not be created");
		}
	}

	/**
	 * Asks the server for the IPC path of a system's agent.
	 * @param moid The managed object id of the system.
	 * @return The agent's preferred path, or null if the system is not a native managed object,
	 * is not online, or the server could not be asked.
	 */
	public String GetPathForTarget(long moid) {
		NativeManagedObjectGetIPCPaths cmd = new NativeManagedObjectGetIPCPaths(new long[] {moid});
		try {
			rcServiceNode.SendCommand(cmd);
		} catch (ServiceNodeException e) {
			return null;
		} catch (InterruptedException e) {
			return null;
		}
		if (cmd.ReturnCode() != 0L) {
			return null;
		}
		return cmd.GetPreferredPath(0);
	}

	/**
	 * Sends a command without data.
	 * @return RC_SUCCESS, the server's return code or the transport's error code.
	 */
	public long SendCommand(int command) {
		return send(command, null);
	}

	/**
	 * Sends a command with data.
	 */
	public long SendCommandAndData(int command, byte[] data) {
		return send(command, data);
	}

	/**
	 * Sends a command with a one-byte value.
	 */
	public long SendCommandAndByte(int command, int value) {
		byte[] b = new byte[1];
		IntelByteBuffer.WriteCHAR(b, value, 0);
		return send(command, b);
	}

	/**
	 * Sends a command with a two-byte value.
	 */
	public long SendCommandAndShort(int command, int value) {
		byte[] b = new byte[2];
		IntelByteBuffer.WriteSHORT(b, value, 0);
		return send(command, b);
	}

	/**
	 * Sends a command with a four-byte value.
	 */
	public long SendCommandAndInt(int command, int value) {
		byte[] b = new byte[4];
		IntelByteBuffer.WriteLONG(b, value, 0);
		return send(command, b);
	}

	/**
	 * Sends a command with a string as two-byte characters ending in a zero character.
	 */
	public long SendCommandAndUnicodeString(int command, String value) {
		char[] chars = value.toCharArray();
		byte[] b = new byte[(chars.length + 1) * 2];
		IntelByteBuffer.WriteUnicodeArray(b, chars, 0);
		IntelByteBuffer.WriteUnicode(b, '\0', chars.length * 2);
		return send(command, b);
	}

	/**
	 * Waits for the next message from the server.
	 * @return The message (a two-byte RCTRANSP_ type, then its data), or null once the transport
	 * is closed.
	 */
	public byte[] ReceiveData() {
		return dataManager.getData();
	}

	/**
	 * Closes the console's service node; a thread waiting in ReceiveData gets null.
	 */
	public void Close() {
		synchronized (this) {
			if (closed) {
				return;
			}
			closed = true;
		}
		dataManager.close();
		try {
			rcServiceNode.Close();
		} catch (ServiceNodeException e) {
			// the node is gone either way
		}
	}

	private long send(int command, byte[] data) {
		if (closed) {
			return RCConsole.RC_ERROR_CLOSED;
		}
		long rc = RCConsole.RC_SERVER_TOO_BUSY;
		for (int attempt = 0; attempt <= BUSY_RETRIES && rc == RCConsole.RC_SERVER_TOO_BUSY; attempt++) {
			if (attempt > 0) {
				try {
					Thread.sleep(BUSY_WAIT);
				} catch (InterruptedException e) {
					return RCConsole.RC_ERROR_CLOSED;
				}
			}
			Command cmd = new Command(command);
			cmd.SetDestinationAddress(RC_GATEWAY);
			if (data != null) {
				cmd.AttachInputParm(data);
			}
			try {
				rcServiceNode.SendCommand(cmd);
			} catch (ServiceNodeClosedException e) {
				return RCConsole.RC_ERROR_CLOSED;
			} catch (ServiceNodeException e) {
				return RCConsole.RC_ERROR_CLOSED;
			} catch (InterruptedException e) {
				return RCConsole.RC_ERROR_CLOSED;
			}
			rc = cmd.ReturnCode();
		}
		return rc;
	}
}

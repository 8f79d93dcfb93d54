package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Command that carries one serialized event to a remote event server, along with an ordered list
 * of server addresses that callers can step through with getNextServerAddress when a send fails.
 */
public class ForwardEventToServerCmd extends Command {
	public final static int CommandCode = 0x5423AB;

	private long key = 0;
	private long expiration = 0;
	private String serverAddresses[] = null;
	private int serverIndex = 0;
	private ForwardEventObject replyObj = null;

	//***************************************************************************************************************
	//	Constructor
	//  Parameters
	//      TWGBaseEvent the event to forward to the remote server.
	//		String[] the addresses of the event servers to send the event to
	//      long expiration time of the command in milli seconds
	//***************************************************************************************************************

	public ForwardEventToServerCmd(
		TWGBaseEvent event,
		String servers[],
		long expTime) {
		super(CommandCode);

		// serverIndex is still its initializer 0 here, so this constructor always addresses
		// servers[0]. A null or empty servers array throws here, before any field is set.
		String target = servers[serverIndex];
		// A null or empty address yields the bare "TWGEvent" destination; otherwise the result is
		// "address::TWGEvent", for example "NETBIOS::TWGSVR1::TWGEvent".
		if ((target == null) || (target.length() == 0))
			target = "TWGEvent";
		else
			target = target + "::" + "TWGEvent";

		// Set the destination address to the name of the
		// default machine in the command
		SetDestinationAddress(target);

		// The array is kept by reference, not copied, so later changes the caller makes to it are
		// seen by getServerAddress and getNextServerAddress.
		setServerAddresses(servers);

		// Stored only for callers to read back; it is not the command time-out set below.
		expiration = expTime;

		// zero the managed objId in the event to be passed to the remote server
		// the managed object must be unique in the target machine.
		event.setManagedObjectId(0);

		// 1 Standard parm
		AttachInputParm(event.toIntelByteBuffer().GetBuffer());
		// Fixed time-out of 300000 ms (5 * 60 * 1000), independent of expTime.
		SetTimeOut(5 * 60 * 1000);
	}

	//***************************************************************************************************************
	//	Constructor
	//  Parameters
	//      TWGBaseEvent the event to forward to the remote server.
	//		String[] the addresses of the event servers to send the event to
	//      long expiration time of the command in milli seconds
	//      long Key
	//***************************************************************************************************************
	public ForwardEventToServerCmd(
		TWGBaseEvent event,
		String servers[],
		long expTime,
		long key) {
		// Addresses servers[0]; only the key is added on top of the basic constructor.
		this(event, servers, expTime);
		setKey(key);
	}

	//***************************************************************************************************************
	//	Constructor
	//  Parameters
	//      TWGBaseEvent the event to forward to the remote server.
	//		String[] the addresses of the event servers to send the event to
	//      int index of the server address to send the event to
	//      long expiration time of the command in milli seconds
	//      long Key
	//***************************************************************************************************************
	public ForwardEventToServerCmd(
		TWGBaseEvent event,
		String servers[],
		int serverIndex,
		long expTime,
		long key) {
		// The chained constructor first sets the destination to servers[0]; that destination is
		// replaced below once the index is known.
		this(event, servers, expTime);

		// The index must be set before the destination is rebuilt, so that getServerAddress and
		// getNextServerAddress start from the same position. No bounds check is done here; an
		// out-of-range index throws on the next line.
		setServerIndex(serverIndex);

		// Uses the same null/empty rule as the basic constructor, so the destination is either
		// "TWGEvent" or "address::TWGEvent".
		String target = servers[serverIndex];
		if ((target == null) || (target.length() == 0))
			target = "TWGEvent";
		else
			target = target + "::" + "TWGEvent";

		// Set the destination address to the name of the
		// selected machine in the command
		SetDestinationAddress(target);

		setKey(key);
	}
	//***************************************************************************************************************
	//	Get the Key
	//  Returns
	//  The key that the sending program can use to identify the sent command
	//***************************************************************************************************************
	public long getKey() {
		return key;
	}
	//***************************************************************************************************************
	//	Set the Key
	//  Parameters
	//      long Key
	//***************************************************************************************************************
	public void setKey(long key) {
		this.key = key;
	}
	//***************************************************************************************************************
	//	Get the Server Index
	//  Returns
	//  The Server Index
	//***************************************************************************************************************
	public int getServerIndex() {
		return serverIndex;
	}
	//***************************************************************************************************************
	//	Set the Server Index
	//  Parameters
	//      int Server Index
	//***************************************************************************************************************
	public void setServerIndex(int index) {
		serverIndex = index;
	}
	//***************************************************************************************************************
	//	Get the expiration time in milli-seconds
	//  Returns
	//  The expiration time
	//***************************************************************************************************************
	public long getExpiration() {
		return expiration;
	}
	//***************************************************************************************************************
	//	Set the expiration time in milli-seconds
	//  Parameters
	//      long expiration time
	//***************************************************************************************************************
	public void setExpiration(long expTime) {
		expiration = expTime;
	}

	//***************************************************************************************************************
	//	Get the TWGBaseEvent (reconstruct the object from the buffer)
	//  Returns
	//  The TWGBaseEvent specified by the client
	//***************************************************************************************************************
	public TWGBaseEvent getEvent() {
		TWGBaseEvent event = null;
		// Builds a new event object from input parm 0 on each call, so edits to the returned event
		// do not change the command's payload.
		event = new TWGBaseEvent(new IntelByteBuffer(InputParm(0)));
		return event;
	}

	//***************************************************************************************************************
	//	Get the current Server Address for this command
	//  Returns
	//  TThe Server Address for this client
	//***************************************************************************************************************
	public String getServerAddress() {
		// Throws if the index was set outside the array bounds through setServerIndex.
		return serverAddresses[serverIndex];
	}

	//***************************************************************************************************************
	//	Get the primary remote server address
	//  Returns
	//  The server address for this client
	//***************************************************************************************************************
	public String getPrimaryServerAddress() {
		// Always index 0, whatever the current serverIndex is.
		return serverAddresses[0];
	}

	//***************************************************************************************************************
	//	Set the server Addresses (must not be null)
	//  Parameters
	//		String[]  the addresses of the event servers to send the event to
	//***************************************************************************************************************
	private void setServerAddresses(String[] addresses) {
		serverAddresses = addresses;
	}

	//***************************************************************************************************************
	//	Get the Server Addresses
	//  Returns
	//  TThe Server Addresses for this client
	//***************************************************************************************************************
	public String[] getServerAddresses() {
		return serverAddresses;
	}

	//****************************************************************************************************************
	//	Advance to the next server address
	//  Returns
	//  The next address, or null (and the index reset to 0) when the list is exhausted
	//****************************************************************************************************************
	public String getNextServerAddress() {
		// Moves past the current address before the bounds test. With 3 addresses and an index of
		// 2, the index becomes 3, wraps to 0, and the call returns null.
		serverIndex++;
		if (serverIndex >= serverAddresses.length) {
			// Resetting to 0 lets a caller start a fresh pass, but the null return must be treated
			// as the end of the list, otherwise the loop never stops.
			serverIndex = 0;
			return null;
		}
		else {
			return serverAddresses[serverIndex];
		}
	}

	/**
	 * Holds whatever reply object the caller attaches; this class never reads it itself.
	 */
	public void setReplyObj(ForwardEventObject obj) {
		replyObj = obj;
	}

	public ForwardEventObject getReplyObj() {
		return replyObj;
	}
}

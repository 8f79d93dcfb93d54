/*
 * Models one network endpoint, named by protocol plus address, and keeps its state for sending
 * datagrams through a TWGDatagramSocket and for the security handshake. Simple sends run one at a
 * time: startOrEnqueueSimpleSend admits a single transfer id and queues the rest, and
 * endAndDequeueNextSimpleSend releases that id and hands back the next queued transfer. The
 * inbound and outbound keys each carry an auth state, and the key setters keep the two in step.
 * When an authAffinity endpoint is linked, the setters mirror key, state and privilege changes
 * onto it.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.security.SecureRandom;

public abstract class TWGNetAddress
{
	// state of security grant for an endpoint
	public static final int AUTH_STATE_NOT_AUTHORIZED = 0;
	public static final int AUTH_STATE_IN_PROGRESS = 1;
	public static final int AUTH_STATE_COMPLETE = 2;
	/**
	 * Zero doubles as "no key": setting it resets the matching state to not authorized, and
	 * CheckInbound accepts it without any check.
	 */
	public static final int INVALID_KEY = 0; // must not return this
	// source of inbound security keys
	private static final SecureRandom KEY_RANDOM = new SecureRandom();
	private int	out_sec_key = INVALID_KEY;
	private int out_sec_state;
	private int in_sec_key = INVALID_KEY;
	private int in_sec_state;
	private int last_simple_recv;
	private int last_auth_xfer_id;
	/**
	 * Zero means no simple send is active, so a transfer id of zero would never mark the endpoint
	 * busy.
	 */
	private int active_simple_send_xferid;
	int session_caps;
	long last_sess_req;
	boolean got_session_caps;

	protected TWGDatagramSocket	sock;
	protected String protocol_name;
	protected String address_name;
	protected String qualified_address_name;
	StringValueSet in_privs;

	private boolean is_reliable = false;
	
	TWGNetAddress authAffinity;

	byte[] queuedRequest;

	ObjectQueue waitingSimpleSends = new ObjectQueue();
	
	/**
	 * Leaves sock null and is the only place is_reliable becomes true.
	 */
	TWGNetAddress(String name, String protocol_name)
	{
		this.protocol_name = protocol_name;
		// protocol_name must already be set here, because setAddressName builds the qualified name
		// from it.
		setAddressName(name);
		is_reliable = true;
	}

	public boolean isReliable()
	{
		return is_reliable;
	}

	/**
	 * The address name stays null, so toString returns null until setAddressName is called.
	 */
	public TWGNetAddress(TWGDatagramSocket sock)
	{
		this.sock = sock;
		protocol_name = sock.getProtocolName();
	}

	public String getAddressName()
	{
		return address_name;
	}

	public void setAddressName(String addr_name)
	{
		address_name = addr_name;
		// For example, protocol "TCPIP" and address "host1" give "TCPIP::host1".
		qualified_address_name = protocol_name + "::" + address_name;
	}

	public String getProtocolName()
	{
		return protocol_name;
	}

	public String toString()
	{
		return qualified_address_name;
	}

	public TWGDatagramSocket getDatagramSocket() { return sock; }
	
	// send a raw, contiguous buffer to this address.  (will be called
	// from datagram object to be sent).
	public void	SendDatagram(byte[] b, int len) throws IOException
	{
		sock.SendDatagram(this, b, len);	
	}

	public void SendDatagram(byte[] b, int len, boolean delayed) throws IOException
	{
		// A delayed send hands the buffer to a DelayedDgram instead of sending it now.
		if (!delayed)
			SendDatagram(b, len);
		else
			new TWGDatagram.DelayedDgram(this, b, len);
	}
	
	// begin a send.  Either the send proceeds or it is queued onto
	// this endpoint and true is returned if it can proceed.  No-one other
	// than the caller should access the buffer of the send.
	public synchronized boolean startOrEnqueueSimpleSend(int xferid, Object xfer)
	{
		// The check and the claim happen under the object lock, so two callers cannot both see the
		// endpoint as idle.
		if (active_simple_send_xferid == 0)
		{
			active_simple_send_xferid = xferid;
			return true;
		}
		else
		{
			waitingSimpleSends.enqueue(xfer);
			return false;
		}
	}

	// end the active send and get the next item queued for sending.
	// if no send is in progress or the xferid doesnt match, the active
	// send id is not changed
	public synchronized Object endAndDequeueNextSimpleSend(int xferid)
	{
		Object obj = null;
		if (active_simple_send_xferid == xferid)
		{
			active_simple_send_xferid = 0;
			// The head of the queue is taken out, but the active id is left at zero, so the
			// returned transfer is not marked active here.
			obj = waitingSimpleSends.peek();
			if (obj != null)
			{
				waitingSimpleSends.remove(obj);
			}
		}
		return obj;
	}
	
	public void SetLastSimpleRecv(int xfid)
	{
		last_simple_recv = xfid;
	}

	public int GetLastSimpleRecv()
	{
		return last_simple_recv;
	}

	public void SetLastAuthXferId(int xfid)
	{
		last_auth_xfer_id = xfid;
	}

	public int GetLastAuthXferId()
	{
		return last_auth_xfer_id;
	}
	
	public void SetOutSecKey(int key)
	{
		out_sec_key = key;
		if (key == INVALID_KEY)
		{
			out_sec_state = AUTH_STATE_NOT_AUTHORIZED;
		}
		else
		{
			out_sec_state = AUTH_STATE_COMPLETE;
		}
		if (authAffinity != null)
		{
			authAffinity.SetOutSecKey(key);
		}
	}
	
	public void InvalidateOutSecKey()
	{
		SetOutSecKey(INVALID_KEY);
		if (authAffinity != null)
		{
			authAffinity.InvalidateOutSecKey();
		}	
	}
	
	public void InvalidateInSecKey()
	{
		SetInSecKey(INVALID_KEY);
		in_privs = null;
		if (authAffinity != null)
		{
			authAffinity.InvalidateInSecKey();
		}
	}
	
	public void SetInSecKey(int key)
	{
		in_sec_key = key;
		if (key == INVALID_KEY)
		{
			in_sec_state = AUTH_STATE_NOT_AUTHORIZED;
		}
		else
		{
			in_sec_state = AUTH_STATE_COMPLETE;
		}
		if (authAffinity != null)
		{
			authAffinity.SetInSecKey(key);
		}
	}

	public int GetInSecKey()
	{
		return in_sec_key;
	}

	public int GetOutSecKey()
	{
		return out_sec_key;
	}
	
	public int GetInSecState()
	{
		return in_sec_state;
	}

	public int GetOutSecState()
	{
		return out_sec_state;
	}

	public void SetOutSecState(int s)
	{
		out_sec_state = s;
		if (authAffinity != null)
		{
			authAffinity.SetOutSecState(s);
		}
	}

	public void SetInSecState(int s)
	{
		in_sec_state = s;
		if (authAffinity != null)
		{
			authAffinity.SetInSecState(s);
		}
	}

	public void SetInPrivs(StringValueSet privs)
	{
		in_privs = privs;
		if (authAffinity != null)
		{
			authAffinity.SetInPrivs(privs);
		}
	}

	void SetAuthAffinity(TWGNetAddress addr)
	{
		authAffinity = addr;
		if (addr != null)
		{
			addr.SetInSecState(GetInSecState());
			addr.SetOutSecState(GetOutSecState());
			addr.SetInSecKey(GetInSecKey());
			addr.SetOutSecKey(GetOutSecKey());
			// Privileges are assigned directly rather than through SetInPrivs, so they reach addr
			// but are not passed on to addr's own affinity.
			addr.in_privs = getPrivSet();
		}
	}

        public void GrantInbound(StringValueSet privs, int xfer_id)
        {
		int key;
		// An existing key is reused, so repeated grants hand out the same key; a fresh random key
		// of 0 is bumped to 1 because 0 means no key.
		if (in_sec_key == INVALID_KEY)
		{
			key = KEY_RANDOM.nextInt();
			if (key == INVALID_KEY)
			{
				key++;
			}
		}
		else
		{
			key = in_sec_key;
		}
		SetInSecKey(key);
		SetInPrivs(privs);
		try
		{
			// in_sec_key now holds the key chosen above. A failed send is only logged, and the
			// grant still stands locally.
			TWGDatagram.SendAuthGrant(this, xfer_id, in_sec_key);
		}
		catch (IOException e)
		{
			TWGRas.debug(TWGRas.NETIPC, 
				"failed to send auth grant to " + getAddressName());
		}
		// if there is a queued request, forward it now
		if (queuedRequest != null)
		{
			// The field is cleared before forwarding, so a request that fails to forward is
			// dropped and not retried.
			byte[] dg = queuedRequest;
			queuedRequest = null;
			try
			{
				TWGDatagram.ForwardRelayDatagram(dg, dg.length, this);
			}
			catch (IOException e)
			{
				TWGRas.debug(TWGRas.NETIPC, 
					"failed to forward queued relay datagram from " + getAddressName());
			}
		}
	}

	public boolean CheckInbound(int key)
	{
		if (key == INVALID_KEY)
			// no key given: accepted
			return true;
		// A key is accepted only when the grant is complete and the key matches. Otherwise the
		// state drops to in progress and a reject is sent; a failed reject send is ignored and
		// false is still returned.
		if ((in_sec_state == AUTH_STATE_COMPLETE) && (key == in_sec_key))
		{
			return true;
		}
		else // invalid key
		{
			in_sec_state = AUTH_STATE_IN_PROGRESS;
			// tell user we dont know who he is
			try
			{
				TWGDatagram.SendAuthReject(this, key);
			}
			catch (IOException e) {}
			return false;
		}
	}

	public StringValueSet getPrivSet()
	{
		return in_privs;
	}

	public boolean hasSecMgrAccess()
	{
		// Find gives a non-negative index when "SecMgr" is present; null privileges deny access.
		if ((in_privs != null) && (in_privs.Find("SecMgr") >= 0))
		{
			return true;
		}
		return false;
	}
}

package com.syrerio.twg.netipc;

public abstract class TWGIPCXfer extends TimerNode {

	// Common states
	protected static final int STATE_START = 0;

	// Sending states
	protected static final int STATE_WAIT_INIT_ACK = 1;

	protected static final int STATE_WAIT_FOR_ACK = 2;

	protected static final int STATE_SEND_COMPLETE = 3;

	protected static final int STATE_SEND_FAILED = 4;

	// Receiving states
	protected static final int STATE_INIT_RECEIVED = 5;

	protected static final int STATE_RECEIVING_DATA = 6;

	protected static final int STATE_RECV_DONE = 7;

	protected static final int STATE_RECV_COMPLETED = 8;

	protected static final int STATE_RECV_FAILED = 9;

	// Security related states
	protected static final int STATE_WAIT_SIMPLE_ACK = 10;

	protected static final int STATE_WAIT_SIMPLE_START = 11;

	protected static final int STATE_WAIT_AUTH = 12;

	protected static final int STATE_AUTH_FAIL = 13;

	protected static final int STATE_FAILED_SECURITY = 14;

	// Session related states
	protected static final int STATE_WAIT_SESSION_HANDLE = 15;

	protected static final int STATE_SESSION_TRANSFER = 16;

	protected static final int STATE_SESSION_UNAVAIL = 17;

	protected static final int STATE_SESSION_FAILED = 18;

	protected static final int STATE_GOT_SESSION_RESPONSE = 19;

	// Number of packets in this xfer
	protected int num_pkts;

	// Number of bytes per packet (- DGRAM header)
	protected int bytes_per_pkt;

	protected int pkt_len;

	// Number of packets in a window
	protected int window_len;

	protected int cur_window;

	protected int num_windows;

	// Transfer state

	protected int state;

	// Transfer ID of this transfer
	protected int xfer_id;

	// The length of the data sent or received
	protected int total_length;

	// The offset within the sent data
	protected int data_offset;

	// Remaining number of retries before giving up
	protected int retries_left;

	protected TWGNetAddress address; // Address of dest (send) or src (recv)

	protected TWGDatagramSocket sock;

	protected TWGIPCTransportProtocol net;

	protected byte[] acked_packets;

	// All the data being sent or received
	protected byte[] data;

	protected TimerWaiter waiter; // Thread to use for timeouts

	protected boolean active = false; // set to true when on active chain

	public TWGIPCXfer(TWGIPCTransportProtocol net, TimerWaiter waiter,
			TWGNetAddress addr, int xfid)
	{
		this.net = net;
		this.waiter = waiter;
		xfer_id = xfid;
		setAddress(addr);
		state = STATE_START;
	}

	protected void setAddress(TWGNetAddress addr)
	{
		address = addr;
		sock = address.getDatagramSocket();
		if (sock != null)
		{
			pkt_len = sock.GetMaxSendDatagramSize();
			window_len = sock.GetDefaultWindowSize();
		}
		else
		{
			pkt_len = 4032;
			window_len = 16;
		}
	}

	protected void setActive(int timeout)
	{
		// Set timeout even if already active
		if (!active)
		{
			active = true;
			activate();
		}
		setTimer(timeout);
	}

	protected abstract void inactivate();

	protected abstract void activate();

	abstract void ReceiveXferData(TWGNetAddress addr, byte[] data, int len);

	/* Start or restart timer.
	 */
	protected void setTimer(int timeout)
	{
		waiter.remove(this); // Get out of chain before changing it

		startTime = System.currentTimeMillis();
		popTime = startTime + timeout;
		waiter.insert(this);
	}

	protected void cleanup()
	{
		// Clean up everything then destroy this xfer
		if (active)
		{
			active = false;
			inactivate();
		}
		waiter.remove(this);
	}

	protected void setXferID(int xfid)
	{
		inactivate();
		xfer_id = xfid;
		activate();
	}

	/* Mark a range of packets as received.
	 */
	boolean MarkPacket(int start_seq, int len)
	{
		int end_seq = start_seq + len - 1;
		int window_start = cur_window * window_len;
		int window_end = window_start + window_len - 1;
		boolean updated = false;

		// Check for the simple case that we're not interested in this data

		if (start_seq > window_end || end_seq < window_start || len == 0)
			return false;

		// Mark the segment requested, just for within the current window

		if (start_seq < window_start)
			start_seq = window_start;
		if (end_seq > window_end)
			end_seq = window_end;

		start_seq -= window_start;
		end_seq -= window_start;

		for (int i = start_seq; i <= end_seq; i++)
		{
			// If not already marked, then updated
			if ((acked_packets[i / 8] & (1 << (i % 8))) == 0)
			{
				acked_packets[i / 8] |= (1 << (i % 8));
				updated = true;
			}
		}

		return updated;

	}

	boolean AllMarked()
	{
		// If not on last window, then not all marked
		if (((num_pkts + window_len - 1) / window_len) != cur_window + 1)
		{
			return false;
		}
		return WindowAllMarked();
	}

	boolean WindowAllMarked()
	{
		int cur_len;

		if (((num_pkts + window_len - 1) / window_len) == cur_window + 1)
		{
			cur_len = ((num_pkts - 1) % window_len) + 1;
		}
		else
		{
			cur_len = window_len;
		}
		// Loop through marked bytes, quick exit and return false as soon as
		// we get one that isn't all marked

		int i;

		for (i = 0; i < cur_len / 8; i++)
		{
			if (acked_packets[i] != (byte) 255)
			{
				return false;
			}
		}
		// Check the last byte
		byte mask = (byte) (255 >> (8 - (cur_len % 8)));
		if (mask != 0)
		{
			if ((acked_packets[cur_len / 8] & mask) != mask)
			{
				return false;
			}
		}
		return true;
	}

	boolean Marked(int seq)
	{
		// Packets before the current window are all marked
		int first_in_window = cur_window * window_len;
		if (seq < first_in_window)
			return true;

		seq -= first_in_window;

		// Packets beyond the current window are not marked
		if (seq >= window_len)
			return false;

		if ((acked_packets[seq / 8] & (1 << (seq % 8))) == 0)
		{
			return false;
		}
		return true;
	}

}

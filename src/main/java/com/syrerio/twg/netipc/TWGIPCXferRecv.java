package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;

/* This object receives data from the transport interface, implementing all
 * the receiving part of the protocol
 */
public class TWGIPCXferRecv extends TWGIPCXfer {
  public static String recvXferToString(TWGNetAddress address, int xferid){
    return new StringBuffer().append(address.getAddressName()).append("|").append(Integer.toString(xferid)).toString();
  }

	// Xfer data for stringifying
	private String xferIdString;

	private long maxXferWaitTime;

	private String prepend_string;

	private int prepend_length;

	private IntelByteBuffer return_prepend;

	public TWGIPCXferRecv(TWGNetAddress address, byte[] b, int len,
			TWGIPCTransportProtocol net)
	{
		super(net, net.recvWaiter, address, TWGDatagram.GetXferID(b));
		// Extract data we got from the send-init

		total_length = (int) IntelByteBuffer.ReadULONG(b, 3);

		int l = (int) IntelByteBuffer.ReadULONG(b, 7);
		if (l < pkt_len)
			pkt_len = l;

		l = (int) IntelByteBuffer.ReadULONG(b, 11);
		if (l < window_len)
			window_len = l;

		// Creating the prepend string
		prepend_string = new StringBuffer().append(address.toString()).append(
				"::").toString();
		prepend_length = prepend_string.length();

		// Calculate tables

		bytes_per_pkt = pkt_len - 7; // Max packet size minus 7 byte header
		num_pkts = (total_length + bytes_per_pkt - 1) / bytes_per_pkt;
		num_windows = (num_pkts + window_len - 1) / window_len;

		if (!address.isReliable())
			acked_packets = new byte[(window_len + 7) / 8]; // Bits for data
															// marks

		// Create the buffer to hold all the data as we get it

		data = new byte[total_length + prepend_length];

		state = STATE_INIT_RECEIVED;

		// For receipt, we use the max retry count and ack timeout values
		if (!address.isReliable())
		{
			maxXferWaitTime = sock.GetMaxXferWaitTime();
			retries_left = sock.GetMaxSendInitRetries(); // Starts out waiting
															// for initAck
			setActive(sock.GetRecvAckTimeout());

			DoSendInitAck();

		}
		else
		{
			maxXferWaitTime = 30000; // 30 seconds
			retries_left = 0;
			setActive(30000);
		}

		if (TWGRas.isTraceNETIPC)
			TWGRas.debugH(TWGRas.NETIPC, "TWGIPCXferRecv id=" + xfer_id
					+ " total length=" + total_length + ", num_pkts="
					+ num_pkts + ", pkt_len=" + pkt_len + ", window_len="
					+ window_len + ", num_windows=" + num_windows);
	}

	protected void activate()
	{
		synchronized (net.activeRecvs)
		{
			xferIdString = recvXferToString(address, xfer_id);
			net.activeRecvs.put(xferIdString, this); // Add to active recv hash
		}
	}

	protected void inactivate()
	{
		synchronized (net.activeRecvs)
		{
			net.activeRecvs.remove(xferIdString);
		}
	}

	void ReceiveXferData(TWGNetAddress address, byte[] b, int len)
	{
		int seq_id;

		switch (state)
		{
			case STATE_INIT_RECEIVED:
			case STATE_RECEIVING_DATA:
				if (b[0] != 68)
					return; // IGNORE, only a data packet handled in this state

				if (state == STATE_INIT_RECEIVED)
				{
					state = STATE_RECEIVING_DATA;
					cur_window = 0;
					if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh)
						TWGRas.debugH(TWGRas.NETIPC, "XferRecv receiving id="
								+ xfer_id + ", length=" + total_length
								+ ", bytes per pkt=" + bytes_per_pkt);
				}

				seq_id = (int) IntelByteBuffer.ReadULONG(b, 3);
				// If we didn't mark it, it was unexpected, so don't worry about
				// it
				if (!address.isReliable())
				{
					if (!MarkPacket(seq_id, 1))
						return;
				}

				System.arraycopy(b, 7, data,
						prepend_length + bytes_per_pkt * seq_id,
						len - 7);

				if (!address.isReliable())
				{
					// Check if we've got the last packet from the whole send,
					// if not wait for more packets
					if (AllMarked())
					{
						// Got everything, send last ack
						if (SendAllAcks())
							ReceiveDone();
						else
							Fail();
						return;
					}

					else if (WindowAllMarked())
					{
						// Send acks
						if (!SendAllAcks())
						{
							// if the send fails, then can't continue..
							Fail();
							return;
						}

						cur_window++;

						// Clear out old markings

						for (int i = 0; i < (window_len + 7) / 8; i++)
						{
							acked_packets[i] = (byte) 0;
						}
					}
					// Reset for the next ack
					retries_left = sock.GetMaxRecvAckRetries();
					setTimer(sock.GetRecvAckTimeout());
					break;
				}
				else
				{
					seq_id++;
					if (seq_id >= num_pkts)
					{
						ReceiveDone();
						Complete();
					}
				}
				break;

			case STATE_RECV_DONE:
				if (b[0] == 20)
				{
					// Last packet means other side is done sending, we're done
					// too
					Complete();
				}
				// Else ignore this packet
				break;

			default:
				break;
		}
	}

	/* Here we have a timeout expiring.
	 */
	public final void process()
	{
		if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh)
			TWGRas.debugH(TWGRas.NETIPC, "XferRecv timeout: elapsed time="
					+ elapsedTime + ", state=" + state + ", retries="
					+ retries_left);

		// Give up once the transfer has been waiting too long
		if (elapsedTime > maxXferWaitTime)
		{
			Fail(); // Death to the transfer object
			return;
		}

		// Out of retries: finish if all data is in, otherwise fail
		if (--retries_left <= 0)
		{
			if (state == STATE_RECV_DONE)
				Complete();
			else
				Fail();
			return;
		}

		switch (state)
		{
			case STATE_INIT_RECEIVED:
				// Send reply again to sender
				if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh)
					TWGRas.debugH(TWGRas.NETIPC,
							"XferRecv timeout: re-sending init ack");
				setTimer(sock.GetSendInitTimeout());
				DoSendInitAck();
				break;

			case STATE_RECEIVING_DATA:
				// Send acks again if waiting
				if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh)
					TWGRas.debugH(TWGRas.NETIPC,
							"XferRecv timeout: re-sending data acks");
				setTimer(sock.GetRecvAckTimeout());
				SendAllAcks();
				break;

			case STATE_RECV_DONE:
				// Send acks again, still waiting for the sender's last packet
				if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh)
					TWGRas
							.debugH(TWGRas.NETIPC,
									"XferRecv timeout: re-sending data acks (waiting for end)");
				setTimer(sock.GetSendDoneTimeout());
				SendAllAcks();
				break;

			default:
				break;
		}
	}

	/* Got all pieces to a send; wait for the sender to finish.
	 */
	private void ReceiveDone()
	{
		state = STATE_RECV_DONE;

		if (!address.isReliable())
		{
			// Start up our timer again looking for the last packet from the
			// sender.
			retries_left = sock.GetMaxRecvAckRetries();
			setTimer(sock.GetSendDoneTimeout());
		}
	}

	private void Fail()
	{
		state = STATE_RECV_FAILED;

		cleanup();
	}

	public void Complete()
	{
		state = STATE_RECV_COMPLETED;

		net.ReceiveIPCPacket(data, total_length, prepend_string,
				prepend_length, address);

		// Clean up this recv
		cleanup();
	}

	public boolean DoSendInitAck()
	{
		try
		{
			TWGDatagram.SendInitAck(address, xfer_id, pkt_len, window_len);
		}
		catch (IOException e)
		{
			Fail();
			return false;
		}

		return true;
	}

	public boolean SendAllAcks()
	{
		// Sending form is to send the longest sequences possible;
		// if we hit the end of a packet, send off the last batch of data

		int cur_ack_seq = 0;
		int num_in_seq = 0; // Number seen so far in sequence
		int first_seq_id = 0; // ID of start of this sequence
		boolean in_seq = false; // We're not currently within a good sequences
		boolean successful = false;

		int max_ack_seq = (pkt_len - 3) / 8 + 1;

		int length = 3 + max_ack_seq * 8;

		IntelByteBuffer ackdg = new IntelByteBuffer(length);

		ackdg.WriteCHAR(-120);
		ackdg.WriteUSHORT(xfer_id);

		// If not the first window, then account for things already marked
		// outside this window

		if (cur_window != 0)
		{
			in_seq = true;
			first_seq_id = 0;
			num_in_seq = (cur_window) * window_len;
		}
		for (int i = cur_window * window_len; i < (cur_window + 1)
				* window_len
				&& i < num_pkts; i++)
		{
			// Case 1. in sequence, and packet marked
			if (in_seq)
			{
				if (Marked(i))
				{
					// Just add to the sequence, we're in a good streak...
					num_in_seq++;
				}
				else
				{
					// Found one we haven't received.
					// End out this sequence and note that we've received
					// that just ended and that we're not in a sequence
					// currently
					ackdg.WriteULONG(first_seq_id);
					ackdg.WriteULONG(num_in_seq);
					in_seq = false;
					cur_ack_seq++;
				}
			}
			else
			// Not in sequence now
			{
				if (Marked(i))
				{
					// Found one we DID get, start a new sequence
					in_seq = true;
					num_in_seq = 1;
					first_seq_id = i;
				}
			}
			// Send the packet if the sequences are stacking up
			// and they won't fit on the ack packet
			if (cur_ack_seq == max_ack_seq)
			{
				// Send off our ack and reset
				successful = SendEncryptedAck(address,
						ackdg.GetBuffer(), 0, 3 + ((max_ack_seq - 1) * 8));

				if (!successful)
					return false;
				cur_ack_seq = 0;
			}
		}
		// Send the last sequence if necessary
		if (in_seq)
		{
			cur_ack_seq++;
			ackdg.WriteULONG(first_seq_id);
			ackdg.WriteULONG(num_in_seq);
		}

		if (cur_ack_seq != 0)
		{
			successful = SendEncryptedAck(address,
					ackdg.GetBuffer(),
					0,
					3 + (cur_ack_seq * 8));

			if (!successful)
				return false;
		}

		return true;
	}

	protected boolean SendEncryptedAck(TWGNetAddress addr, byte[] buf,
			int offset, int length)
	{
		boolean successful = true;
		try
		{
			byte[] cipherData = TWGDatagram.encryptBuffer(address,
					buf,
					offset,
					length);
			if (cipherData == null)
			{
				TWGRas
						.error(
								TWGRas.NETIPC,
								"TWGIPCXferRecv.SendEncryptedAck:  "
										+ "Creating or encrypting send data packet failed to "
										+ address);
				throw new IOException("TWGIPCXferRecv.SendEncryptedAck:  "
						+ "Creating or encrypting send data packet failed to "
						+ address);
			}

			address.SendDatagram(cipherData, cipherData.length);
		}
		catch (IOException ioe)
		{
			Fail();
			successful = false;
		}
		return successful;
	}

}

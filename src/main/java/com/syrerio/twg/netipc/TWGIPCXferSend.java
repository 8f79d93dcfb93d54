/*
 * Sends one byte range to a network address as a state machine driven by a numeric state and three
 * entry points. processSends acts on the current state, ReceiveXferData reacts to replies whose
 * first byte selects the handling, and process handles timer expiry. Before sending it may need a
 * session address and an outbound security key. It then sends either one simple datagram when the
 * data fits in a packet, or windowed data packets after an init exchange, with per-window ack
 * tracking on unreliable addresses. Each transfer ends in Complete or Fail, and both release the
 * address's simple-send slot through Done.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.CmdPacket;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;

public class TWGIPCXferSend extends TWGIPCXfer{
    /**
     * Passed as the password argument of every authorization request this class sends, alongside
     * the wildcard user id.
     */
    private static final byte[] BLANK_PASSWORD = new byte[10];
    private static final String WILDCARD_USERID = "*";
    private static final long SESS_REQ_UNAVAIL_PERIOD = 120000L;
    /**
     * Shared by all instances; read and advanced only inside GetNextXferID while holding
     * xferidSync.
     */
    private static int next_xfer_id = 0;
    private static Object xferidSync = new Object();
    /**
     * Zero skips sessions entirely; 1 makes a session mandatory so the transfer fails without one;
     * any other nonzero value prefers a session but falls back to the plain address.
     */
    private byte sessionMode;
    /**
     * Only the low bit is tested: when it is clear the address must hold an outbound security key
     * before any data is sent.
     */
    private byte packetType;
    /**
     * Filled by requestSessionIsWaiting when a session already exists, or by getOpenSession after
     * a positive session response; null afterwards means no session could be used.
     */
    private TWGNetAddress sessionAddress;
    /**
     * Once a session address is adopted, retries drop to 3, auth and session timers to 3000 ms,
     * and process ends the transfer only after 60000 ms have elapsed.
     */
    private boolean useSession;
    private boolean isAuthReqSent;
    /**
     * True only when the key was already in place at send time; process uses it to notice the
     * address losing that key mid-transfer.
     */
    private boolean isSendAuthorized = false;
    private int key       = 0;
    /**
     * Return code handed to Fail when sessionMode is 1 and no session is obtained; set by
     * requestSessionIsWaiting or by a negative session response.
     */
    private long session_fail_rc;

    /**
     * Ids cycle 1, 2, ..., 65534 and then wrap to 1: at 65534 the counter is reset to 0 before the
     * increment, so 0 is not returned and every id fits the USHORT written into data packets.
     */
    private static int GetNextXferID()
    {
        synchronized (xferidSync)
        {
            if (next_xfer_id >= 65534)
                next_xfer_id = 0;
            next_xfer_id++;
            return next_xfer_id;
        }
    }

    /**
     * Keeps a reference to the caller's array and sends bytes start to start+len from it later, so
     * the array is read after the constructor returns.
     */
    public TWGIPCXferSend(byte[] b, int start, int len,
                          TWGNetAddress address,
                          TWGIPCTransportProtocol net,
                          byte sess_mode,
                          byte pkt_type)
    {
        // The id is drawn before the superclass runs, so the transfer is registered under it from
        // the start.
        super(net, net.sendWaiter, address, GetNextXferID());
        data = b;
        data_offset = start;
        total_length = len;
        sessionMode = sess_mode;
        packetType = pkt_type;
        // Queues the transfer right away; the first processSends pass sees the initial state.
        enqueueOnSendQueue();
    }

    final void processSends()
    {
        switch (state)
        {
            // State 0 is the starting point and the restart point after authorization. With
            // sessions enabled, a pending session request ends this pass; otherwise it moves to
            // state 16 and falls to the common checks below.
            case 0:
                if (sessionMode != 0)
                {
                    if (requestSessionIsWaiting())
                    {
                        if (TWGRas.isTraceNETIPC)
                            TWGRas.debugH(TWGRas.NETIPC,
                                    "TWGIPCXferSend.processSends waiting for session for xfer " + xfer_id);

                        return;
                    }
                    state = 16;
                }
                break;
            // These states send the unacked packets of the current window.
            case 2:
            case 12:
            case 16:
                SendDataPkts();
                return;
            // State 11 means the address was busy with another simple send; being queued again
            // means the slot may be free, so the start is retried.
            case 11:
                AttemptStartSimpleSend();
                return;
            case 17:
                // session request was answered without a session; continue below
                break;
            case 19:
                if (TWGRas.isTraceNETIPC)
                    TWGRas.debug(TWGRas.NETIPC, "TWGIPCXferSend STATE_GOT_SESSION_RESPONSE for xfer " + xfer_id);

                // If opening fails, sessionAddress stays as requestSessionIsWaiting left it, so
                // the checks below see no session and a required-session transfer fails.
                try
                {
                    sessionAddress = net.getOpenSession(address, null);
                }
                catch (IOException ioEx)
                {
                    TWGRas.error(TWGRas.NETIPC, "Error opening session to " + address, ioEx);
                }
                catch (TWGInitParmException initParmEx)
                {
                    TWGRas.error(TWGRas.NETIPC, "Error opening session to " + address, initParmEx);
                }
                state = 16;
                break;
            // An unknown state is only logged; the transfer is left as it is.
            default:
                TWGRas.error(TWGRas.NETIPC, "Invalid xfer state " + state + " for xfer " + xfer_id);
                return;
        }
        // This and every later step runs only after states 0, 17 and 19, which break rather than
        // return.
        if (sessionMode != 0)
        {
            if (sessionAddress == null)
            {
                if (sessionMode == 1)
                {
                    TWGRas.debug(TWGRas.NETIPC, "TWGIPCXferSend (session required) failed - no session available");
                    Fail(session_fail_rc);
                    return;
                }
                if (TWGRas.isTraceNETIPC)
                    TWGRas.debugH(TWGRas.NETIPC, "SendXfer session preferred but none available to address " + address.getAddressName() + " for xfer " + xfer_id);
            } else
            {
                useSession = true;
                // From here on every datagram of this transfer goes to the session address instead
                // of the original one.
                setAddress(sessionAddress);
                if (TWGRas.isTraceNETIPC)
                    TWGRas.debugH(TWGRas.NETIPC, "SendXfer set session address " + address.getAddressName() + " for xfer " + xfer_id);
            }
        }
        // Outbound security state 2 on the address means a key is ready and is used as is. Any
        // other value parks the transfer in state 12 with a timer. An auth request is sent only
        // when the state is 0, because state 1 means a request is already outstanding for this
        // address. Without one, this transfer waits and rechecks in process.
        if ((packetType & 1) == 0)
        {
            if (address.GetOutSecState() == 2)
            {
                isSendAuthorized = true;
                key = address.GetOutSecKey();
            } else
            {
                if (TWGRas.isTraceNETIPC)
                    TWGRas.debugH(TWGRas.NETIPC, "TWGIPCXferSend authorization needed to " + address.getAddressName() + " for xfer " + xfer_id);
                retries_left = useSession ? 3 : sock.GetMaxSendInitRetries();
                state = 12;
                setActive(useSession ? 3000 : sock.GetSendInitTimeout());
                if (address.GetOutSecState() == 0)
                    SendAuthRequest();
                return;
            }
        }
        // Data packets carry a 7-byte header (type byte, 2-byte id, 4-byte sequence), so with
        // pkt_len 1024 up to 1017 bytes go out as one simple send.
        if (total_length <= pkt_len - 7)
            AttemptStartSimpleSend();
        else
        if (address.isReliable())
        {
            state = 1;
            DoSendInit();
            InitParms(pkt_len, window_len);
            enqueueOnSendQueue();
        } else
        {
            state = 1;
            retries_left = sock.GetMaxSendInitRetries();
            DoSendInit();
        }
    }

    /**
     * Replies whose first byte does not match the current state fall through unchanged, leaving
     * the timer to drive retries.
     */
    final void ReceiveXferData(TWGNetAddress sourceAddress, byte[] data, int length) {
        switch (state) {
            case 2:
                if (data[0] == -120) {
                    // After a 3-byte header, each ack is a 4-byte window number and a 4-byte
                    // packet number. The count is (length - 11) / 8 + 1, so length 27 gives 3 acks
                    // at offsets 3, 11 and 19.
                    int num_acks = (length - 3 - 8) / 8 + 1;
                    boolean found_good_ack = false;

                    for(int ix = 0; ix < num_acks; ++ix) {
                        int ack_cur_window = (int)IntelByteBuffer.ReadULONG(data, 3 + ix * 8);
                        int ack_pkt = (int)IntelByteBuffer.ReadULONG(data, 7 + ix * 8);
                        if (this.MarkPacket(ack_cur_window, ack_pkt)) {
                            found_good_ack = true;
                        }
                    }

                    // When no ack matched, retries_left is not refreshed, so repeated useless acks
                    // still let the retry limit run out.
                    if (!found_good_ack) {
                        if (TWGRas.isTraceNETIPC) {
                            TWGRas.debugH(TWGRas.NETIPC, "XferSend: no valid acks received of " + num_acks);
                        }
                    } else {
                        if (this.AllMarked()) {
                            this.DoSendEnd();
                        } else {
                            // A fully acked window moves cur_window on and clears its bitmap of
                            // (window_len + 7) / 8 bytes, e.g. 3 bytes for a window of 20. The
                            // transfer is then queued so the next window is sent.
                            if (this.WindowAllMarked()) {
                                ++this.cur_window;
                                for (int ix = 0; ix < (this.window_len + 7) / 8; ++ix) {
                                    this.acked_packets[ix] = 0;
                                }
                                this.enqueueOnSendQueue();
                            }

                            // Any useful ack restores the full data-retry budget.
                            this.retries_left = this.sock.GetMaxDataRetries();
                        }
                    }
                } else if (data[0] == 74) {
                    TWGRas.debugH(TWGRas.NETIPC, "TWGIPCXferSend received " + TWGDatagram.typeToString((byte)74) + " from " + sourceAddress + " for xfer " + this.xfer_id);
                    this.Fail(4294901764L);
                }
                break;
            case 10:
                // State 10 is an unreliable simple send waiting for its acknowledgement; byte 24
                // finishes it.
                if (data[0] == 24) {
                    this.Complete();
                } else if (data[0] == 74) {
                    TWGRas.debugH(TWGRas.NETIPC, "TWGIPCXferSend received " + TWGDatagram.typeToString((byte)74) + " from " + sourceAddress + " for xfer " + this.xfer_id);
                    this.Fail(4294901764L);
                }
                break;
            case 12:
                // The key is read as a signed 4-byte value at offset 3 and stored on the address
                // for every transfer to it. This transfer then releases its id, takes a fresh one,
                // and restarts from state 0 so processSends finds the key in place.
                if (data[0] == 53) {
                    sourceAddress.SetOutSecKey(IntelByteBuffer.ReadLONG(data, 3));
                    this.Done();
                    this.setXferID(GetNextXferID());
                    this.state = 0;
                    this.enqueueOnSendQueue();
                } else if (data[0] == 57) {
                    // A challenge is answered by the registered security modules. An empty answer
                    // sends nothing, and the transfer keeps waiting in state 12 until its timer
                    // fires.
                    byte[] rtnbuf = TWGIPCSecurityModuleManager.ProcessAllChallenges(null, 0, null, sourceAddress.getProtocolName(), sourceAddress.getAddressName(), data, 3);
                    if (rtnbuf.length > 0) {
                        try {
                            TWGDatagram.SendAuthResponse(sourceAddress, this.xfer_id, rtnbuf);
                        } catch (IOException ioEx) {
                            this.Fail();
                        }
                    }
                }
                break;
            case 15:
                // The session response holds capability flags at offset 3 and a result code at
                // offset 5. Result 0 records the caps and queues the transfer to open the session.
                // Result 1 stores caps -1, which requestSessionIsWaiting uses to hold off new
                // requests for 120 s. Result 2 stores caps -2, which blocks further session
                // requests to this address.
                if (data[0] == 33) {
                    int rc = IntelByteBuffer.ReadUSHORT(data, 5);
                    int caps = IntelByteBuffer.ReadUSHORT(data, 3);
                    switch (rc) {
                        case 0:
                            this.state = 19;
                            sourceAddress.got_session_caps = true;
                            sourceAddress.session_caps = caps;
                            IntelByteBuffer.ReadUSHORT(data, 7);
                            if (TWGRas.isTraceNETIPC) {
                                TWGRas.debugH(TWGRas.NETIPC, "session response is OK");
                            }

                            this.enqueueOnSendQueue();
                            return;
                        case 1:
                            this.state = 17;
                            sourceAddress.got_session_caps = true;
                            sourceAddress.session_caps = -1;
                            if (TWGRas.isTraceNETIPC) {
                                TWGRas.debugH(TWGRas.NETIPC, "session response - no session available");
                            }

                            this.session_fail_rc = 4294934535L;
                            this.enqueueOnSendQueue();
                            return;
                        case 2:
                            this.state = 17;
                            sourceAddress.got_session_caps = true;
                            sourceAddress.session_caps = -2;
                            if (TWGRas.isTraceNETIPC) {
                                TWGRas.debugH(TWGRas.NETIPC, "session response - not session capable");
                            }

                            this.session_fail_rc = 4294934533L;
                            this.enqueueOnSendQueue();
                        default:
                            return;
                    }
                } else if (data[0] == 74) {
                    TWGRas.debugH(TWGRas.NETIPC, "TWGIPCXferSend received " + TWGDatagram.typeToString((byte)74) + " from " + sourceAddress + " for xfer " + this.xfer_id);
                    this.Fail(4294901764L);
                }
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 13:
            case 14:
            case 16:
            case 17:
            case 18:
            case 19:
            default:
                break;
            case 1:
                if (data[0] == 34) {
                    // The ack bitmap is sized from the window_len proposed in the init. The check
                    // below accepts only a window that is the same or smaller, so the bitmap is
                    // always big enough.
                    if (!sourceAddress.isReliable()) {
                        this.retries_left = this.sock.GetMaxDataRetries();
                        this.acked_packets = new byte[(this.window_len + 7) / 8];
                    }

                    int new_pkt_len = (int)IntelByteBuffer.ReadULONG(data, 3);
                    int new_window_len = (int)IntelByteBuffer.ReadULONG(data, 7);
                    // The receiver may only shrink the parameters: pkt_len must be above 7 and at
                    // most the proposed one, and the window must be from 1 to the proposed one.
                    // With a 1024/16 proposal, 512/8 is accepted and 2048/8 fails the transfer.
                    if (new_pkt_len <= 7 || new_pkt_len > this.pkt_len
                            || new_window_len <= 0 || new_window_len > this.window_len) {
                        TWGRas.error(TWGRas.NETIPC, "TWGIPCXferSend received invalid send init parameters pkt_len=" + new_pkt_len + " window_len=" + new_window_len + " from " + sourceAddress + " for xfer " + this.xfer_id);
                        this.Fail();
                        return;
                    }
                    this.InitParms(new_pkt_len, new_window_len);
                    this.enqueueOnSendQueue();
                } else if (data[0] == 74) {
                    TWGRas.debugH(TWGRas.NETIPC, "TWGIPCXferSend received " + TWGDatagram.typeToString((byte)74) + " from " + sourceAddress + " for xfer " + this.xfer_id);
                    this.Fail(4294901764L);
                }
        }

    }

    /**
     * Timer expiry for the current state: first the overall limits are checked, then authorization
     * loss, then a per-state retry.
     */
    public final void process()
    {
        if (TWGRas.isTraceNETIPC)
            TWGRas.debugH(TWGRas.NETIPC, "XferSend timeout xferid=" + xfer_id + " elapsed=" + elapsedTime + " state=" + state + " retries=" + retries_left);
        // Without a session, each call spends one retry unless the elapsed-time test has already
        // ended the transfer. With a session, only 60000 ms of elapsed time ends it.
        if (useSession && elapsedTime > 60000 || !useSession && (elapsedTime > sock.GetMaxXferWaitTime() || --retries_left <= 0))
        {
            // If this transfer's own auth request is still pending, the key is invalidated on the
            // address so that a later transfer starts a new request.
            if (isAuthReqSent && address.GetOutSecState() == 1)
            {
                if (TWGRas.isTraceNETIPC)
                    TWGRas.debug(TWGRas.NETIPC, "XferSend timeout: failed to request authorization to send for xfer " + xfer_id);
                address.InvalidateOutSecKey();
            }
            Timeout();
            return;
        }
        // The address lost the key this transfer had been using. The transfer goes back to waiting
        // in state 12, and it sends a new request only if no other request is outstanding.
        if (isSendAuthorized && address.GetOutSecState() != 2)
        {
            if (TWGRas.isTraceNETIPC)
                TWGRas.debug(TWGRas.NETIPC, "XferSend timeout: send auth rejected - waiting for new send auth for xfer " + xfer_id);
            isSendAuthorized = false;
            if (address.GetOutSecState() == 0)
            {
                state = 12;
                setActive(useSession ? 3000 : sock.GetSendInitTimeout());
                SendAuthRequest();
            }
            return;
        }
        switch (state)
        {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 13:
            case 14:
            case 16:
            case 17:
            case 18:
            case 19:
            default:
                break;

            case 1:
                if (TWGRas.isTraceNETIPC)
                    TWGRas.debugH(TWGRas.NETIPC, "XferSend timeout: resending init for xfer " + xfer_id);
                DoSendInit();
                break;

            // SendDataPkts skips packets already marked as acked, so only unacked packets of the
            // window are sent again on unreliable addresses.
            case 2:
                if (TWGRas.isTraceNETIPC)
                    TWGRas.debugH(TWGRas.NETIPC, "XferSend timeout: sending current window of unacked data for xfer " + xfer_id);
                enqueueOnSendQueue();
                break;

            case 3:
                Complete();
                break;

            case 10:
                if (TWGRas.isTraceNETIPC)
                    TWGRas.debugH(TWGRas.NETIPC, "XferSend timeout: resending simple send for xfer " + xfer_id);
                DoSimpleSend();
                break;

            case 12:
                // A ready key, or a request pending that this transfer did not send, restarts it
                // from state 0 so processSends checks again. Only a transfer that sent its own
                // request resends it and rearms the timer.
                if (address.GetOutSecState() == 2 || address.GetOutSecState() == 1 && !isAuthReqSent)
                {
                    state = 0;
                    enqueueOnSendQueue();
                    break;
                }
                if (isAuthReqSent)
                {
                    setActive(useSession ? 3000 : sock.GetSendInitTimeout());
                    if (TWGRas.isTraceNETIPC)
                        TWGRas.debugH(TWGRas.NETIPC, "XferSend timeout: resending AuthRequest xfer_id=" + xfer_id);
                    SendAuthRequest();
                }
                break;

            // The session request is resent without rearming the timer here.
            case 15:
                if (TWGRas.isTraceNETIPC)
                    TWGRas.debugH(TWGRas.NETIPC, "XferSend timeout: resending session request for xfer " + xfer_id);
                SendSessionRequest();
                break;
        }
    }

    /**
     * Sizes are derived from the accepted parameters. With total_length 5000, pkt_len 1024 and
     * window_len 2, bytes_per_pkt is 1017, num_pkts is ceil(5000/1017) = 5 and num_windows is
     * ceil(5/2) = 3.
     */
    private final void InitParms(int new_pkt_len, int new_window_len)
    {
        pkt_len = new_pkt_len;
        window_len = new_window_len;
        bytes_per_pkt = pkt_len - 7;
        num_pkts = (total_length + bytes_per_pkt - 1) / (bytes_per_pkt);
        num_windows = (num_pkts + window_len - 1) / window_len;

        state = useSession ? 16 : 2;
    }

    private final void SendAuthRequest()
    {
        // The address is marked as having a request outstanding before sending, so other transfers
        // to it wait instead of sending their own. A send failure resets it to 0 so a later
        // transfer can try again.
        address.SetOutSecState(1);
        isAuthReqSent = true;
        if (TWGRas.isTraceNETIPC)
            TWGRas.debugH(TWGRas.NETIPC, "TWGIPCXferSend sending auth request to " + address.getAddressName() + " for xfer " + xfer_id);
        byte[] bids = TWGIPCSecurityModuleManager.GetAllBids(null, 0, null, address.getProtocolName(), address.getAddressName());
        try
        {
            TWGDatagram.SendAuthReq(address, xfer_id, BLANK_PASSWORD, WILDCARD_USERID, bids);
        }
        catch (IOException ioEx)
        {
            address.SetOutSecState(0);
            Fail();
        }
    }

    private final void SendSessionRequest()
    {
        if (TWGRas.isTraceNETIPC)
            TWGRas.debugH(TWGRas.NETIPC, "TWGIPCXferSend sending session request to " + address.getAddressName() + " for xfer " + xfer_id);
        try
        {
            TWGDatagram.SendSessHandleReq(address, xfer_id);
        }
        catch (IOException ioEx)
        {
            Fail();
        }
    }

    /**
     * Only unreliable addresses arm the init-reply timer; a reliable address moves on to data
     * without waiting.
     */
    private final void DoSendInit()
    {
        if (!address.isReliable())
            setActive(sock.GetSendInitTimeout());
        try
        {
            TWGDatagram.SendInit(address, xfer_id, address.GetOutSecKey(), total_length, pkt_len, window_len);
        }
        catch (IOException ioEx)
        {
            TWGRas.error(TWGRas.NETIPC, "TWGIPCXferSend failed to send DGRAM_SEND_INIT to " + address.getAddressName() + " for xfer " + xfer_id + "." + ioEx.getMessage());
            Fail();
        }
    }

    private final void AttemptStartSimpleSend()
    {
        // On an unreliable address only one simple send runs at a time. When another holds the
        // slot, the transfer stays in state 11 until Done on that one queues it again.
        if (!address.isReliable())
        {
            state = 11;
            if (!address.startOrEnqueueSimpleSend(xfer_id, this))
                return;
            state = 10;
            retries_left = sock.GetMaxSendAckRetries();
        }
        DoSimpleSend();
    }

    /**
     * On a reliable address a successful send completes at once. Otherwise the timer is armed and
     * the transfer waits in state 10 for the acknowledgement.
     */
    private final void DoSimpleSend()
    {
        if (!address.isReliable())
            setActive(sock.GetSimpleSendTimeout());
        try
        {
            TWGDatagram.SendSimple(address, xfer_id, address.GetOutSecKey(), data, data_offset, total_length);
            if (address.isReliable())
                Complete();
        }
        catch (IOException ioEx)
        {
            TWGRas.error(TWGRas.NETIPC, "TWGIPCXferSend failed to send DGRAM_SIMPLE_SEND to " + address.getAddressName() + " for xfer " + xfer_id + ". " + "key=" + address.GetOutSecKey() + " " + ioEx.getMessage());
            Fail();
        }
    }

    /**
     * The end datagram is sent only on unreliable addresses. A reliable transfer completes as soon
     * as its last window is out.
     */
    private final void DoSendEnd()
    {
        if (!address.isReliable())
        {
            try
            {
                TWGDatagram.SendEnd(address, xfer_id);
            }
            catch (IOException ioEx)
            {
                TWGRas.error(TWGRas.NETIPC, "TWGIPCXferSend failed to send DGRAM_SEND_END to " + address.getAddressName() + " for xfer " + xfer_id + " " + ioEx.getMessage());
                Fail();
                return;
            }
        }
        Complete();
    }

    /**
     * One buffer is reused for every packet of the current window. Packets from cur_window *
     * window_len are sent, stopping at the window end or at num_pkts. In the 5-packet, window-2
     * example, window 1 sends packets 2 and 3, and window 2 sends only packet 4, with 5000 -
     * 4*1017 = 932 bytes.
     */
    private final void SendDataPkts() {
        IntelByteBuffer send_buf = new IntelByteBuffer(this.bytes_per_pkt + 7);

        int pkt;

        for(pkt = this.cur_window * this.window_len; pkt < (this.cur_window + 1) * this.window_len && pkt < this.num_pkts; ++pkt) {
            if (this.address.isReliable() || !this.Marked(pkt)) {
                send_buf.SetOffset(0);
                send_buf.WriteCHAR(68);
                send_buf.WriteUSHORT(this.xfer_id);
                send_buf.WriteULONG(pkt);
                int len = this.total_length - pkt * this.bytes_per_pkt;
                if (len > this.bytes_per_pkt) {
                    len = this.bytes_per_pkt;
                }

                send_buf.WriteCHARArray(this.data, this.data_offset + pkt * this.bytes_per_pkt, len);
                len += 7;

                try {
                    byte[] packetData = TWGDatagram.encryptBuffer(this.address, send_buf.GetBuffer(), 0, len);
                    // A null result from encryption is turned into an IOException so it fails the
                    // transfer through the same path as a send error.
                    if (packetData == null) {
                        TWGRas.error(TWGRas.NETIPC, "TWGIPCXferSend.SendDataPkts:  Creating or encrypting send data packet failed to " + this.address);
                        throw new IOException("TWGIPCXferSend.SendDataPkts:  Creating or encrypting send data packet failed to " + this.address);
                    }

                    this.address.SendDatagram(packetData, packetData.length);
                } catch (IOException ioEx) {
                    TWGRas.error(TWGRas.NETIPC, "TWGIPCXferSend failed to send data to " + this.address.getAddressName() + " for xfer " + this.xfer_id + " " + " seq id " + pkt + " " + ioEx.getMessage());
                    this.Fail();
                    return;
                }
            }
        }

        // An unreliable address now waits for acks under the data-ack timer. A reliable one moves
        // straight to the next window, or ends after the last.
        if (!this.address.isReliable()) {
            this.setActive(this.sock.GetDataAckTimeout());
        } else {
            ++this.cur_window;
            if (this.cur_window < this.num_windows) {
                this.enqueueOnSendQueue();
            } else {
                this.DoSendEnd();
            }
        }

    }

    private final void Complete() {
        this.state = 3;
        this.Done();
        // When byte 6 of the sent data is 2, the data is parsed as a command packet. Its
        // destination, return address and return code are passed to the transport's
        // AddSendBackAuth.
        if (this.data[this.data_offset + 6] == 2) {
            CmdPacket cpkt = new CmdPacket(this.data, this.data_offset);
            cpkt.SetOffset(cpkt.DestAddrOff());
            String destination = cpkt.ReadASCIIZ();
            cpkt.SetOffset(cpkt.ReturnAddrOff());
            String originator = cpkt.ReadASCIIZ();
            this.net.AddSendBackAuth(destination, originator, cpkt.CmdRetCode());
        }

        if (TWGRas.isTraceNETIPC) {
            TWGRas.debugH(TWGRas.NETIPC, "XferSend completed, xferid=" + this.xfer_id);
        }

    }

    /**
     * Shared end step for Complete, Fail and a key reply. After cleanup it frees the address's
     * simple-send slot and queues the next transfer that was waiting for it.
     */
    private final void Done() {
        this.cleanup();
        Object next_simple = this.address.endAndDequeueNextSimpleSend(this.xfer_id);
        if (next_simple != null) {
            this.net.enqueueSend(next_simple);
        }

    }

    private final void Fail() {
        this.Fail(4294901760L);
    }

    private final void Timeout() {
        this.Fail(4294901762L);
    }

    /**
     * The fail reply is built from the original data, so the sender of that command learns the rc.
     */
    private final void Fail(long rc) {
        this.state = 4;
        this.Done();
        if (TWGRas.isTraceNETIPC) {
            TWGRas.debugH(TWGRas.NETIPC, "XferSend: send failed, xferid=" + this.xfer_id + ", rc=" + Command.ReturnCodeToString(rc));
        }

        this.net.SendFailReply(this.data, this.data_offset, rc);
    }

    private final void enqueueOnSendQueue() {
        this.net.enqueueSend(this);
    }

    /**
     * Returns true only when a session request was just sent, and the caller then waits in state
     * 15. An existing session returns false with sessionAddress set. Every other false result
     * leaves sessionAddress null and sets session_fail_rc for a required-session failure.
     */
    private final boolean requestSessionIsWaiting()
    {
        sessionAddress = net.getSession(address.getAddressName());
        if (sessionAddress == null)
        {
            if (!net.isSessionCapable())
            {
                session_fail_rc = 4294934532L;
                return false;
            }
            if (net.isSessionPoolFull())
            {
                session_fail_rc = 4294934534L;
                return false;
            }
            if (address.got_session_caps)
            {
                if (address.session_caps == -2)
                {
                    session_fail_rc = 4294934533L;
                    return false;
                }
                // A prior "no session available" answer suppresses new requests until 120000
                // ms have passed since the last request; after that window a fresh request is
                // sent.
                if (address.session_caps == -1 && address.last_sess_req + 120000L > System.currentTimeMillis())
                {
                    session_fail_rc = 4294934535L;
                    return false;
                }
            }
            // The request time is stored on the address, since the 120000 ms hold-off above is
            // measured from it.
            address.last_sess_req = System.currentTimeMillis();
            state = 15;
            retries_left = useSession ? 3 : sock.GetMaxSendInitRetries();
            setActive(useSession ? 3000 : sock.GetSendInitTimeout());
            SendSessionRequest();
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Registers this transfer in the transport's active-send table under its current id;
     * inactivate removes that entry.
     */
    protected final void activate()
    {
        net.activeSends.InsertObject(xfer_id, this);
    }

    protected final void inactivate()
    {
        net.activeSends.RemoveObject(xfer_id);
    }
}

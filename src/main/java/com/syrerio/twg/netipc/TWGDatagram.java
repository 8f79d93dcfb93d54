package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.util.Random;

/**
 * The datagrams of the network IPC protocol: their type codes, the command codes of the
 * security manager, and the methods that build and send each datagram.
 * <p>
 * Every datagram starts with its type byte; most carry the 2-byte transfer id at offset 1
 * (numbers are little-endian):
 * <pre>
 * SIMPLE_SEND   type, xfer id, key LONG (3), command packet (7..)
 * SEND_INIT     type, xfer id, total length ULONG (3), packet length ULONG (7), window ULONG (11), key LONG (15)
 * SEND_INIT_ACK type, xfer id, packet length ULONG (3), window ULONG (7)
 * SEND_DATA     type, xfer id, sequence ULONG (3), data (7..)
 * DATA_ACK      type, xfer id, {first sequence ULONG, count ULONG}...
 * SIMPLE_ACK, SEND_END   type, xfer id
 * AUTH_REQ      type, xfer id, password (10 bytes), user id ASCIIZ (13), security module bids
 * AUTH_CHAL, AUTH_RESP   type, xfer id, data (3..)
 * AUTH_GRANT    type, xfer id, key LONG (3)           AUTH_REJECT   type, xfer id 0, key LONG (3)
 * SESS_HANDLE_REQ  type, xfer id, session capabilities USHORT (3)
 * SESS_HANDLE_RESP type, xfer id, capabilities USHORT (3), status USHORT (5), handle USHORT (7)
 * ENCRYPT_REJECT   type, xfer id, rejected type (3)
 * PING          type, xfer id, options (3)             PING_BY_UID  type, xfer id, count (3), uids (4..)
 * DISCOVERY_REQ type, flags, domain id LONG (2)
 * CONFIG_UPDATE type, xfer id 0, flags LONG (3)
 * LICENSE_CHECK type, xfer id 0, sender uid Long64 (3), count USHORT (11), key hashcodes Long64 (13..)
 * RELAY         type, subtype (1 relay, 2 relayed, 3 relay as broadcast), name length USHORT (2),
 *               name ASCIIZ (4), the relayed datagram
 * SEND_DH*, SEND_ENCRYPT_ACK   type, signature, data (see {@link IPCDigest})
 * SEND_ENCRYPT  type, the key information encrypted under the Diffie-Hellman key
 * </pre>
 * Datagrams of the transfer protocol are encrypted for their address when encryption is on
 * ({@link #encryptBuffer}); the security, key exchange and discovery datagrams are not.
 */
public class TWGDatagram
{
    public static final byte DGRAM_DISCOVERY_ACK = 0x0C;
    public static final byte DGRAM_SEND_INIT = 0x11;
    public static final byte DGRAM_SESS_HANDLE_REQ = 0x12;
    public static final byte DGRAM_SEND_END = 0x14;
    public static final byte DGRAM_SIMPLE_ACK = 0x18;
    public static final byte DGRAM_SEND_DH = 0x1A;
    public static final byte DGRAM_SESS_HANDLE_RESP = 0x21;
    public static final byte DGRAM_SEND_INIT_ACK = 0x22;
    public static final byte DGRAM_AUTH_REQ = 0x31;
    public static final byte DGRAM_AUTH_RESP = 0x32;
    public static final byte DGRAM_AUTH_GRANT = 0x35;
    public static final byte DGRAM_CONFIG_UPDATE = 0x38;
    public static final byte DGRAM_AUTH_CHAL = 0x39;
    public static final byte DGRAM_SEND_DH_ACK = 0x3A;
    public static final byte DGRAM_SIMPLE_SEND = 0x41;
    public static final byte DGRAM_SEND_DATA = 0x44;
    public static final byte DGRAM_PING_ACK = 0x48;
    public static final byte DGRAM_ENCRYPT_REJECT = 0x4A;
    public static final byte DGRAM_AUTH_REJECT = 0x53;
    public static final byte DGRAM_SEND_ENCRYPT_ACK = 0x5A;
    public static final byte DGRAM_PING = (byte) 0x81;
    public static final byte DGRAM_LICENSE_CHECK = (byte) 0x83;
    public static final byte DGRAM_PING_BY_UID = (byte) 0x84;
    public static final byte DGRAM_DATA_ACK = (byte) 0x88;
    public static final byte DGRAM_RELAY = (byte) 0x92;
    public static final byte DGRAM_SEND_DH_VER = (byte) 0xA1;
    public static final byte DGRAM_ENCRYPTED = (byte) 0xA2;
    public static final byte DGRAM_SEND_DH_VER_ACK = (byte) 0xA3;
    public static final byte DGRAM_SEND_ENCRYPT = (byte) 0xA5;
    public static final byte DGRAM_DISCOVERY_REQ = (byte) 0xC0;

    /** relay subtypes */
    public static final byte RELAY_DELIVER = 2;
    public static final byte RELAY_BROADCAST = 3;

    /** ping options: bit 0 asks the pinged system to answer again when it starts or stops */
    public static final byte PING_OPT_BOOT_ACK = 1;

    // Command codes of the security manager ("SecMgr")
    public static final int SECMGR_SET_IN_PWD = 516;
    public static final int SECMGR_ADD_PUBLIC_SERV = 517;
    public static final int SECMGR_DEL_PUBLIC_SERV = 518;
    public static final int SECMGR_CHECK_NETIPC = 519;
    public static final int SECMGR_SECMOD_COMMAND = 524;
    public static final int SECMGR_LIST_SECMODS = 525;
    public static final int SECMGR_SECMOD_ACCESS_REQ_COMMAND = 526;
    public static final int SECMGR_SECMOD_ENCRYPT_QUERY_COMMAND = 527;
    public static final int SECMGR_VALIDATE_UID_PWD_COMMAND = 528;
    public static final int SECMGR_GET_ENCRYPTION_SETTINGS_CMD = 529;
    public static final int SECMGR_UPDATE_ENCRYPTION_SETTINGS_CMD = 530;

    // Request types of SECMGR_UPDATE_ENCRYPTION_SETTINGS_CMD
    public static final int SECMGR_CHG_ENCRYPT_FLAG = 1;
    public static final int SECMGR_CREATE_NEW_KEY_FLAG = 2;
    public static final int SECMGR_REFRESH_KEYS_FLAG = 3;

    /** the version of the key exchange this side speaks */
    static final int ENCRYPTION_VERSION = 1;

    /** the longest random delay (ms) of a delayed datagram */
    static final int MAX_DELAY = 1000;

    /** transfer ids of pings, apart from those of the transfers */
    private static int next_ping_id = 0;
    private static final Random delayRandom = new Random();

    private TWGDatagram()
    {
    }

    /**
     * A datagram sent after a random delay, so that the answers of many systems to one broadcast
     * do not all arrive at once.
     */
    public static class DelayedDgram extends TimerNode
    {
        private final TWGNetAddress address;
        private final byte[] data;
        private final int length;

        public DelayedDgram(TWGNetAddress address, byte[] b, int len)
        {
            this.address = address;
            data = new byte[len];
            System.arraycopy(b, 0, data, 0, len);
            length = len;
            int delay;
            synchronized (delayRandom)
            {
                delay = delayRandom.nextInt(MAX_DELAY) + 1;
            }
            if (defaultWaiter == null)
                process();
            else
                startDefaultWaiter(delay);
        }

        public void process()
        {
            try
            {
                address.SendDatagram(data, length);
            }
            catch (IOException e)
            {
                TWGRas.debug(TWGRas.NETIPC, "delayed datagram to " + address + " not sent: " + e);
            }
        }
    }

    // ----------------------------------------------------------------- reading and tracing

    /** the transfer id of a datagram (offset 1) */
    public static int GetXferID(byte[] data)
    {
        if (data == null || data.length < 3)
            return 0;
        return IntelByteBuffer.ReadUSHORT(data, 1);
    }

    public static String typeToString(byte type)
    {
        switch (type)
        {
            case DGRAM_DISCOVERY_ACK: return "DGRAM_DISCOVERY_ACK";
            case DGRAM_SEND_INIT: return "DGRAM_SEND_INIT";
            case DGRAM_SESS_HANDLE_REQ: return "DGRAM_SESS_HANDLE_REQ";
            case DGRAM_SEND_END: return "DGRAM_SEND_END";
            case DGRAM_SIMPLE_ACK: return "DGRAM_SIMPLE_ACK";
            case DGRAM_SEND_DH: return "DGRAM_SEND_DH";
            case DGRAM_SESS_HANDLE_RESP: return "DGRAM_SESS_HANDLE_RESP";
            case DGRAM_SEND_INIT_ACK: return "DGRAM_SEND_INIT_ACK";
            case DGRAM_AUTH_REQ: return "DGRAM_AUTH_REQ";
            case DGRAM_AUTH_RESP: return "DGRAM_AUTH_RESP";
            case DGRAM_AUTH_GRANT: return "DGRAM_AUTH_GRANT";
            case DGRAM_CONFIG_UPDATE: return "DGRAM_CONFIG_UPDATE";
            case DGRAM_AUTH_CHAL: return "DGRAM_AUTH_CHAL";
            case DGRAM_SEND_DH_ACK: return "DGRAM_SEND_DH_ACK";
            case DGRAM_SIMPLE_SEND: return "DGRAM_SIMPLE_SEND";
            case DGRAM_SEND_DATA: return "DGRAM_SEND_DATA";
            case DGRAM_PING_ACK: return "DGRAM_PING_ACK";
            case DGRAM_ENCRYPT_REJECT: return "DGRAM_ENCRYPT_REJECT";
            case DGRAM_AUTH_REJECT: return "DGRAM_AUTH_REJECT";
            case DGRAM_SEND_ENCRYPT_ACK: return "DGRAM_SEND_ENCRYPT_ACK";
            case DGRAM_PING: return "DGRAM_PING";
            case DGRAM_LICENSE_CHECK: return "DGRAM_LICENSE_CHECK";
            case DGRAM_PING_BY_UID: return "DGRAM_PING_BY_UID";
            case DGRAM_DATA_ACK: return "DGRAM_DATA_ACK";
            case DGRAM_RELAY: return "DGRAM_RELAY";
            case DGRAM_SEND_DH_VER: return "DGRAM_SEND_DH_VER";
            case DGRAM_ENCRYPTED: return "DGRAM_ENCRYPTED";
            case DGRAM_SEND_DH_VER_ACK: return "DGRAM_SEND_DH_VER_ACK";
            case DGRAM_SEND_ENCRYPT: return "DGRAM_SEND_ENCRYPT";
            case DGRAM_DISCOVERY_REQ: return "DGRAM_DISCOVERY_REQ";
            default: return "DGRAM_0x" + Integer.toHexString(type & 0xFF);
        }
    }

    /** a one-line description of the datagram at the offset, for traces */
    public static String formatDatagramDebug(byte[] data, int off)
    {
        if (data == null || off >= data.length)
            return "(empty)";
        StringBuffer sb = new StringBuffer(typeToString(data[off]));
        int len = data.length - off;
        if (len >= 3 && data[off] != DGRAM_DISCOVERY_REQ && data[off] != DGRAM_RELAY
            && data[off] != DGRAM_ENCRYPTED)
            sb.append(" xfer=").append(IntelByteBuffer.ReadUSHORT(data, off + 1));
        switch (data[off])
        {
            case DGRAM_SIMPLE_SEND:
                if (len >= 7)
                    sb.append(" key=").append(IntelByteBuffer.ReadLONG(data, off + 3));
                break;
            case DGRAM_SEND_INIT:
                if (len >= 19)
                    sb.append(" total=").append(IntelByteBuffer.ReadULONG(data, off + 3))
                      .append(" pkt=").append(IntelByteBuffer.ReadULONG(data, off + 7))
                      .append(" window=").append(IntelByteBuffer.ReadULONG(data, off + 11));
                break;
            case DGRAM_SEND_DATA:
                if (len >= 7)
                    sb.append(" seq=").append(IntelByteBuffer.ReadULONG(data, off + 3));
                break;
            default:
                break;
        }
        sb.append(" len=").append(len);
        return sb.toString();
    }

    // ----------------------------------------------------------------- building and sending

    /** a datagram of the type with the transfer id, sized for the given body */
    private static IntelByteBuffer header(byte type, int xfer_id, int body)
    {
        IntelByteBuffer b = new IntelByteBuffer(3 + body);
        b.WriteCHAR(type);
        b.WriteUSHORT(xfer_id);
        return b;
    }

    private static void send(TWGNetAddress address, IntelByteBuffer b) throws IOException
    {
        byte[] d = b.GetBuffer();
        trace("[SEND]", address, d);
        address.SendDatagram(d, d.length);
    }

    /** sends a datagram of the transfer protocol, encrypted for the address when encryption is on */
    private static void sendEncrypted(TWGNetAddress address, IntelByteBuffer b) throws IOException
    {
        byte[] d = b.GetBuffer();
        trace("[SEND]", address, d);
        byte[] c = encryptBuffer(address, d, 0, d.length);
        if (c == null)
            throw new IOException("Encrypting " + typeToString(d[0]) + " for " + address + " failed");
        address.SendDatagram(c, c.length);
    }

    private static void trace(String what, TWGNetAddress address, byte[] d)
    {
        if (TWGRas.isTraceNETIPC && TWGRas.isDebugEnabledH(TWGRas.NETIPC))
            TWGRas.debugH(TWGRas.NETIPC, what + " " + address + " " + formatDatagramDebug(d, 0));
    }

    /**
     * The datagram as it goes to the address: encrypted under the address's key when encryption
     * is on, otherwise a copy.
     *
     * @return null if it could not be encrypted
     */
    public static byte[] encryptBuffer(TWGNetAddress address, byte[] buf, int offset, int length)
    {
        if (!TWGSecMgrServiceNode.isEncryptionEnabled())
        {
            byte[] c = new byte[length];
            System.arraycopy(buf, offset, c, 0, length);
            return c;
        }
        return new EncryptObject(address.toString()).encrypt(buf, offset, length);
    }

    public static void SendSimple(TWGNetAddress address, int xfer_id, int key, byte[] data, int offset, int length)
        throws IOException
    {
        IntelByteBuffer b = header(DGRAM_SIMPLE_SEND, xfer_id, 4 + length);
        b.WriteLONG(key);
        b.WriteCHARArray(data, offset, length);
        sendEncrypted(address, b);
    }

    public static void SendSimpleAck(TWGNetAddress address, int xfer_id) throws IOException
    {
        sendEncrypted(address, header(DGRAM_SIMPLE_ACK, xfer_id, 0));
    }

    public static void SendInit(TWGNetAddress address, int xfer_id, int key, int total_length, int pkt_len,
                                int window_len) throws IOException
    {
        IntelByteBuffer b = header(DGRAM_SEND_INIT, xfer_id, 16);
        b.WriteULONG(total_length);
        b.WriteULONG(pkt_len);
        b.WriteULONG(window_len);
        b.WriteLONG(key);
        sendEncrypted(address, b);
    }

    public static void SendInitAck(TWGNetAddress address, int xfer_id, int pkt_len, int window_len)
        throws IOException
    {
        IntelByteBuffer b = header(DGRAM_SEND_INIT_ACK, xfer_id, 8);
        b.WriteULONG(pkt_len);
        b.WriteULONG(window_len);
        sendEncrypted(address, b);
    }

    public static void SendEnd(TWGNetAddress address, int xfer_id) throws IOException
    {
        sendEncrypted(address, header(DGRAM_SEND_END, xfer_id, 0));
    }

    public static void SendSessHandleReq(TWGNetAddress address, int xfer_id) throws IOException
    {
        IntelByteBuffer b = header(DGRAM_SESS_HANDLE_REQ, xfer_id, 2);
        b.WriteUSHORT(1); // session capabilities: sessions with their own authorization
        sendEncrypted(address, b);
    }

    public static void SendSessHandleResp(TWGNetAddress address, int xfer_id, int status, int handle)
        throws IOException
    {
        IntelByteBuffer b = header(DGRAM_SESS_HANDLE_RESP, xfer_id, 6);
        b.WriteUSHORT(1);
        b.WriteUSHORT(status);
        b.WriteUSHORT(handle);
        sendEncrypted(address, b);
    }

    public static void SendEncryptionReject(TWGNetAddress address, int xfer_id, byte rejected_type)
        throws IOException
    {
        IntelByteBuffer b = header(DGRAM_ENCRYPT_REJECT, xfer_id, 1);
        b.WriteCHAR(rejected_type);
        send(address, b);
    }

    public static void SendAuthReq(TWGNetAddress address, int xfer_id, byte[] password, String userid, byte[] bids)
        throws IOException
    {
        int bidlen = (bids == null) ? 0 : bids.length;
        IntelByteBuffer b = header(DGRAM_AUTH_REQ, xfer_id, 10 + userid.length() + 1 + bidlen);
        byte[] pw = new byte[10];
        if (password != null)
            System.arraycopy(password, 0, pw, 0, Math.min(10, password.length));
        b.WriteCHARArray(pw);
        b.WriteASCIIZ(userid);
        if (bidlen > 0)
            b.WriteCHARArray(bids);
        send(address, b);
    }

    public static void SendAuthChallenge(TWGNetAddress address, int xfer_id, byte[] chal) throws IOException
    {
        send(address, withData(DGRAM_AUTH_CHAL, xfer_id, chal));
    }

    public static void SendAuthResponse(TWGNetAddress address, int xfer_id, byte[] resp) throws IOException
    {
        send(address, withData(DGRAM_AUTH_RESP, xfer_id, resp));
    }

    private static IntelByteBuffer withData(byte type, int xfer_id, byte[] data)
    {
        int len = (data == null) ? 0 : data.length;
        IntelByteBuffer b = header(type, xfer_id, len);
        if (len > 0)
            b.WriteCHARArray(data);
        return b;
    }

    public static void SendAuthGrant(TWGNetAddress address, int xfer_id, int key) throws IOException
    {
        IntelByteBuffer b = header(DGRAM_AUTH_GRANT, xfer_id, 4);
        b.WriteLONG(key);
        send(address, b);
    }

    /** tells the address that the key it sent is not known here */
    public static void SendAuthReject(TWGNetAddress address, int key) throws IOException
    {
        IntelByteBuffer b = header(DGRAM_AUTH_REJECT, 0, 4);
        b.WriteLONG(key);
        send(address, b);
    }

    public static void SendConfigUpdate(TWGNetAddress address, int flags) throws IOException
    {
        IntelByteBuffer b = header(DGRAM_CONFIG_UPDATE, 0, 4);
        b.WriteLONG(flags);
        sendEncrypted(address, b);
    }

    /** the next transfer id of a ping */
    static int NextPingID()
    {
        synchronized (delayRandom)
        {
            if (++next_ping_id > 0xFFFF)
                next_ping_id = 1;
            return next_ping_id;
        }
    }

    /** pings the address; its ping acknowledgement answers with the returned transfer id */
    public static int SendPing(TWGNetAddress address, byte options) throws IOException
    {
        int xfer_id = NextPingID();
        IntelByteBuffer b = header(DGRAM_PING, xfer_id, 1);
        b.WriteCHAR(options);
        send(address, b);
        return xfer_id;
    }

    /** pings the address for its system information, the transfer id or -1 if the ping failed */
    public static int sendGetInfoPing(TWGNetAddress address)
    {
        try
        {
            return SendPing(address, (byte) 0);
        }
        catch (IOException e)
        {
            TWGRas.debug(TWGRas.NETIPC, "ping to " + address + " failed: " + e);
            return -1;
        }
    }

    public static void BroadcastDiscoveryRequest(TWGDatagramSocket sock) throws IOException
    {
        IntelByteBuffer b = new IntelByteBuffer(6);
        b.WriteCHAR(DGRAM_DISCOVERY_REQ);
        b.WriteCHAR((byte) 0);
        b.WriteLONG(0); // all domains
        sock.BroadcastDatagram(b.GetBuffer(), 6);
    }

    public static void BroadcastLicenseCheck(TWGDatagramSocket sock, long[] hashcodes) throws IOException
    {
        IntelByteBuffer b = header(DGRAM_LICENSE_CHECK, 0, 10 + 8 * hashcodes.length);
        b.WriteLong64(localUID());
        b.WriteUSHORT(hashcodes.length);
        for (int i = 0; i < hashcodes.length; i++)
            b.WriteLong64(hashcodes[i]);
        sock.BroadcastDatagram(b.GetBuffer(), b.GetBuffer().length);
    }

    /** sends a wake-on-LAN packet (6 bytes 0xFF, then the hardware address 16 times) */
    public static void BroadcastWakeup(TWGNetAddress address, byte[] mac) throws IOException
    {
        byte[] b = new byte[6 + 16 * 6];
        for (int i = 0; i < 6; i++)
            b[i] = (byte) 0xFF;
        for (int i = 0; i < 16; i++)
            System.arraycopy(mac, 0, b, 6 + i * 6, 6);
        address.getDatagramSocket().BroadcastDatagramOnDiscardPort(b, b.length);
    }

    /**
     * Passes on a relay request that arrived from the address: to the system it names, or to
     * the whole network for a broadcast relay (or no name), as a relayed datagram that names the
     * address it came from.
     */
    public static void ForwardRelayDatagram(byte[] data, int len, TWGNetAddress from) throws IOException
    {
        if (len < 4)
            return;
        int namelen = IntelByteBuffer.ReadUSHORT(data, 2);
        int inner = 4 + namelen;
        if (inner > len)
            return;
        String target = (namelen > 0) ? IntelByteBuffer.ReadASCIIZ(data, 4) : "";
        String src = from.getAddressName();
        IntelByteBuffer b = new IntelByteBuffer(4 + src.length() + 1 + len - inner);
        b.WriteCHAR(DGRAM_RELAY);
        b.WriteCHAR(RELAY_DELIVER);
        b.WriteUSHORT(src.length() + 1);
        b.WriteASCIIZ(src);
        b.WriteCHARArray(data, inner, len - inner);
        byte[] out = b.GetBuffer();
        TWGDatagramSocket sock = from.getDatagramSocket();
        if (data[1] == RELAY_BROADCAST || target.length() == 0)
        {
            sock.BroadcastDatagram(out, out.length);
        }
        else
        {
            try
            {
                sock.GetNetAddress(sock.NormalizeAddressName(target)).SendDatagram(out, out.length);
            }
            catch (TWGNetAddressException e)
            {
                throw new IOException("Bad relay target " + target + ": " + e.getMessage());
            }
        }
    }

    // ----------------------------------------------------------------- key exchange

    static long localUID()
    {
        try
        {
            return IntelByteBuffer.ReadLong64(ServiceNode.LocalUniqueID(), 0);
        }
        catch (ServiceNodeException e)
        {
            return 0L;
        }
    }

    /** type, signature over type and data, data */
    private static byte[] signed(byte type, byte[] body, long uid, int version)
    {
        byte[] text = new byte[1 + body.length];
        text[0] = type;
        System.arraycopy(body, 0, text, 1, body.length);
        byte[] sig = new IPCDigest(version).getSignature(uid, text);
        if (sig == null)
            sig = new byte[0];
        byte[] out = new byte[text.length + sig.length];
        out[0] = type;
        System.arraycopy(sig, 0, out, 1, sig.length);
        System.arraycopy(body, 0, out, 1 + sig.length, body.length);
        return out;
    }

    private static void sendSigned(TWGNetAddress address, byte type, byte[] body, int version) throws IOException
    {
        byte[] d = signed(type, body, 0L, version);
        trace("[SEND]", address, d);
        address.SendDatagram(d, d.length);
    }

    /** this system's Diffie-Hellman public value, made first if there is none */
    private static byte[] localDHKey() throws IOException
    {
        DHKeyManager dh = DHKeyManager.getInstance();
        if (dh.getLocalDHKeyInformation() == null)
            dh.generateNewKey();
        byte[] key = dh.getLocalPublicKey();
        if (key == null)
            throw new IOException("No local Diffie-Hellman key");
        return key;
    }

    private static byte[] dhBody(boolean versioned) throws IOException
    {
        byte[] key = localDHKey();
        IntelByteBuffer b = new IntelByteBuffer((versioned ? 14 : 8) + key.length);
        if (versioned)
            b.WriteUSHORT(ENCRYPTION_VERSION);
        b.WriteLong64(localUID());
        if (versioned)
            b.WriteULONG(key.length);
        b.WriteCHARArray(key);
        return b.GetBuffer();
    }

    /** starts a key exchange with the address: this system's Diffie-Hellman value */
    public static void SendDHInfo(TWGNetAddress address) throws IOException
    {
        sendSigned(address, DGRAM_SEND_DH_VER, dhBody(true), 1);
    }

    /** answers a key exchange of the older protocol */
    public static void SendDHInfoAck(TWGNetAddress address) throws IOException
    {
        sendSigned(address, DGRAM_SEND_DH_ACK, dhBody(false), 0);
    }

    public static void SendDHVerInfoAck(TWGNetAddress address) throws IOException
    {
        sendSigned(address, DGRAM_SEND_DH_VER_ACK, dhBody(true), 1);
    }

    /**
     * Sends the address the symmetric key it is to use with this system (made now if there is
     * none), encrypted under the key agreed with it by Diffie-Hellman.
     */
    public static void SendEncryptionInfo(TWGNetAddress address) throws IOException
    {
        DHKeyManager dh = DHKeyManager.getInstance();
        long uid = dh.getUIDFromKeys(address.toString());
        KeyInformation session = dh.getKeyInformation(uid);
        if (uid == 0L || session == null)
            throw new IOException("No Diffie-Hellman key agreed with " + address);
        SymmetricKeyManager skm = SymmetricKeyManager.getInstance();
        SymmetricKeyInformation sym = skm.getLocalSymmetricKeyInformation(uid);
        if (sym == null)
        {
            skm.generateNewKey(uid);
            sym = skm.getLocalSymmetricKeyInformation(uid);
            if (sym == null)
                throw new IOException("No symmetric key for " + address);
        }
        byte[] key = sym.getKey();
        long local = localUID();
        IntelByteBuffer plain = new IntelByteBuffer(13 + key.length);
        plain.WriteCHAR(DGRAM_SEND_ENCRYPT);
        plain.WriteLong64(local);
        plain.WriteLONG(sym.getCipher());
        plain.WriteCHARArray(key);
        int version = dh.getVersion(uid);
        byte[] iv = new byte[8];
        if (version >= 1)
            IntelByteBuffer.WriteLong64(iv, local, 0);
        SymmetricKeyInformation wrap = new SymmetricKeyInformation(version < 1 ? 3 : 4, session.getKey());
        byte[] c = EncryptObject.encrypt(plain.GetBuffer(), 0, plain.GetBuffer().length, iv, uid, wrap);
        if (c == null)
            throw new IOException("Encrypting the key information for " + address + " failed");
        byte[] d = new byte[1 + c.length];
        d[0] = DGRAM_SEND_ENCRYPT;
        System.arraycopy(c, 0, d, 1, c.length);
        trace("[SEND]", address, d);
        address.SendDatagram(d, d.length);
    }

    public static void SendEncryptionInfoAck(TWGNetAddress address) throws IOException
    {
        DHKeyManager dh = DHKeyManager.getInstance();
        int version = dh.getVersion(dh.getUIDFromKeys(address.toString()));
        byte[] body = new byte[8];
        IntelByteBuffer.WriteLong64(body, localUID(), 0);
        sendSigned(address, DGRAM_SEND_ENCRYPT_ACK, body, version);
    }
}

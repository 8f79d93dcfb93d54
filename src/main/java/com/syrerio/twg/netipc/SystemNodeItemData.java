package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemNodeItemData {

    private String system_name;
    private String protocol_name;
    private String protocol_addr;

    private byte[] id;

    private int status;

    private int[] group_list;

    private byte online_alert_sev;
    private byte offline_alert_sev;
    private int pres_check_time;

    private int attribs;

    private byte[] mac_addr;

    private String[] error_cond;

    private long unique_id;

    private int timezone;
    private int start_time;
    private byte[] uuid;
    private byte enc_id;
    private byte oem_id;
    private byte chg_config_cnt;
    private byte arch_type;
    private int num_mac_addresses;
    private byte[][] mac_addresses;

    // Version of the encryption protocol
    //
    private int enc_version = 0;

    public static final int SNID_V11_LEN = 43;
    public static final int SNID_V20_LEN = 53;
    public static final int SNID_V30_LEN = 57;
    public static final int SNID_V41_LEN = 65;
    public static final int SNID_V50_LEN = 66;
    public static final int SNID_DIRV1_LEN = 70;
    public static final int SNID_DIRV2PRE_LEN = 88;
    public static final int SNID_DIRV2_LEN = 89;
    public static final int SNID_DIRV3_LEN = 98;

    public static final byte NOTIFY_SEV_DISABLED = -1;
    public static final byte NOTIFY_SEV_NO_DEFAULT = -2;
    public static final int PRES_CHECK_NO_DEFAULT = 0;
    public static final int PRES_CHECK_DEFAULT = 600000;

    public static final long UNKNOWN_UNIQUE_ID = 0L;

    // Offsets of fields in the external representation of an SNID
    //
    private static final int SNID_LENGTH_OFF = 0;
    private static final int SNID_SYSADDR_OFF = 4;
    private static final int SNID_SYSNAME_OFF = 8;
    private static final int SNID_NETNAME_OFF = 12;
    private static final int SNID_ID_OFF = 16;
    private static final int SNID_ID_LEN = 9;
    private static final int SNID_STATUS_OFF = 25;
    private static final int SNID_GRPLISTOFF_OFF = 29;
    private static final int SNID_GRPLISTLEN_OFF = 33;
    private static final int SNID_ONLINESEV_OFF = 37;
    private static final int SNID_OFFLINESEV_OFF = 38;
    private static final int SNID_PRESCHKTIME_OFF = 39;
    private static final int SNID_ATTRIBS_OFF = 43;
    private static final int SNID_MACADDR_OFF = 47;
    private static final int SNID_MACADDR_LEN = 6;
    private static final int SNID_ERRCONDOFF_OFF = 53;
    private static final int SNID_ERRCONDCNT_OFF = 55;
    private static final int SNID_UNIQUEID_OFF = 57;
    private static final int SNID_TIMEZONE_OFF = 65;
    private static final int SNID_STARTTIME_OFF = 66;
    private static final int SNID_UUID_OFF = 70;
    private static final int SNID_OEM_ID_OFF = 86;
    private static final int SNID_ENC_ID_OFF = 87;
    private static final int SNID_CFG_CHANGE_CNT_OFF = 88;
    private static final int SNID_ARCH_TYPE_OFF = 89;
    private static final int SNID_NUMMAC_OFF = 90;
    private static final int SNID_MACADDRS_OFF = 94;

    // Values for nodestatus field
    //
    public static final int STATUS_ONLINE = 0x00000001;
    public static final int STATUS_UNKNOWN = 0x00000002;
    public static final int STATUS_KEYS_READY = 0x00000004; // set if we have session keys
    public static final int STATUS_KEYS_EXCHANGE = 0x00000008; // set if keys exchange underway

    // Values of possible attribs fields bit masks
    //
    public static final int PING_ATTR_SERVER = 0x00000001;
    public static final int PING_ATTR_MANAGER = 0x00080000;
    public static final int PING_ATTR_WAKE_UP = 0x00800000;
    public static final int PING_ATTR_RESTART_SUP = 0x01000000;
    public static final int PING_ATTR_PWROFF_SUP = 0x02000000;
    public static final int PING_ATTR_SHUTDOWN_SUP = 0x04000000;
    public static final int PING_ATTR_SESSION_SUP = 0x08000000;
    public static final int PING_ATTR_ROVER_SUP = 0x10000000;
    public static final int PING_ATTR_OPEN_SECURITY = 0x20000000;
    public static final int PING_ATTR_ACCESS_REQ_SUP = 0x40000000;
    public static final int PING_ATTR_ENCRYPT_ENABLED = 0x80000000;

    public static final int PING_ATTR_OS_TYPE = 0x0000007e;
    public static final int PING_ATTR_OS_TYPE_OFF = 1;

    public static final int PING_ATTR_OS_MAJOR_VER = 0x00000f80;
    public static final int PING_ATTR_OS_MAJOR_VER_OFF = 7;

    public static final int PING_ATTR_OS_MINOR_VER = 0x0007f000;
    public static final int PING_ATTR_OS_MINOR_VER_OFF = 12;

    // Values for OS Type
    //
    public static final int OS_TYPE_UNKNOWN = 0x00000000;
    public static final int OS_TYPE_OS2 = 0x00000001;
    public static final int OS_TYPE_WINDOWS = 0x00000002;
    public static final int OS_TYPE_NETWARE = 0x00000003;
    public static final int OS_TYPE_WINDOWS_NT = 0x00000004;
    public static final int OS_TYPE_AIX = 0x00000005;
    public static final int OS_TYPE_BANYAN = 0x00000006;
    public static final int OS_TYPE_DOS = 0x00000007;
    public static final int OS_TYPE_SCO_XENIX = 0x00000008;
    public static final int OS_TYPE_UNIX_SYS_V = 0x00000009;
    public static final int OS_TYPE_WORKPLACE_OS = 0x0000000a; // WPOS
    public static final int OS_TYPE_WINDOWS_9X = 0x0000000b; // Windows 95, 98, ME
    public static final int OS_TYPE_OS400 = 0x0000000c; // OS/400
    public static final int OS_TYPE_LINUX = 0x0000000d; // LINUX
    public static final int OS_TYPE_HPUX = 0x0000000e; // HPUX
    public static final int OS_TYPE_SOLARIS = 0x0000000f; // SOLARIS
    public static final int OS_TYPE_UNIXWARE = 0x00000010; // UNIXWARE
    public static final int OS_TYPE_DYNIX = 0x00000011; // DYNIX

    /**
     * Creates an SNID.
     */
    public SystemNodeItemData() {
        this.online_alert_sev = NOTIFY_SEV_DISABLED;
        this.offline_alert_sev = NOTIFY_SEV_DISABLED;
        this.pres_check_time = PRES_CHECK_DEFAULT;
        this.id = new byte[SNID_ID_LEN];
        this.oem_id = 0;
        this.enc_id = 2;
        this.uuid = new byte[16];
        this.chg_config_cnt = 0;
        this.arch_type = 0;
        this.group_list = new int[0];
    }

    /**
     * Creates an SNID.
     */
    public SystemNodeItemData(byte[] buf, int start, boolean unicode) {
        ReadSNID(buf, start, unicode);
    }

    /**
     * Creates an SNID.
     */
    public SystemNodeItemData(SystemNodeItemData snid) {
        system_name = snid.system_name;
        protocol_name = snid.protocol_name;
        protocol_addr = snid.protocol_addr;

        id = new byte[snid.id.length];
        System.arraycopy(snid.id, 0, id, 0, snid.id.length);

        status = snid.status;

        group_list = new int[snid.group_list.length];
        System.arraycopy(snid.group_list, 0, group_list, 0, snid.group_list.length);

        online_alert_sev = snid.online_alert_sev;
        offline_alert_sev = snid.offline_alert_sev;
        pres_check_time = snid.pres_check_time;

        attribs = snid.attribs;

        if (snid.mac_addr != null) {
            mac_addr = new byte[snid.mac_addr.length];
            System.arraycopy(snid.mac_addr, 0, mac_addr, 0, snid.mac_addr.length);
        } else
            mac_addr = null;

        if (snid.error_cond != null) {
            error_cond = new String[snid.error_cond.length];
            System.arraycopy(snid.error_cond, 0, error_cond, 0, snid.error_cond.length);
        } else
            error_cond = null;

        unique_id = snid.unique_id;

        timezone = snid.timezone;
        start_time = snid.start_time;
        uuid = new byte[16];
        System.arraycopy(snid.uuid, 0, uuid, 0, 16);
        enc_id = snid.enc_id;
        oem_id = snid.oem_id;
        chg_config_cnt = snid.chg_config_cnt;
        arch_type = snid.arch_type;
        num_mac_addresses = snid.num_mac_addresses;
        mac_addresses = new byte[snid.num_mac_addresses][6];
        if (snid.num_mac_addresses != 0)
            System.arraycopy(snid.mac_addresses, 0, mac_addresses, 0, snid.num_mac_addresses);
    }

    /**
     * Populates the SystemNodeItemData's fields from the given byte[] with an external representation of the SNID.
     */
    public int ReadSNID(byte[] buf, int start, boolean unicode) {
        IntelByteBuffer snid = new IntelByteBuffer(buf, start);
        int overall_len = snid.ReadLONG(SNID_LENGTH_OFF);
        int hdrlen = snid.ReadLONG(SNID_SYSADDR_OFF);

        // Get the system names and protocol
        //
        if (unicode) {
            system_name = snid.ReadCompUnicode(snid.ReadLONG(SNID_SYSNAME_OFF));
            protocol_name = snid.ReadCompUnicode(snid.ReadLONG(SNID_NETNAME_OFF));
            protocol_addr = snid.ReadCompUnicode(snid.ReadLONG(SNID_SYSADDR_OFF)); // Get the Address String too
        } else {
            system_name = snid.ReadASCIIZ(snid.ReadLONG(SNID_SYSNAME_OFF));
            protocol_name = snid.ReadASCIIZ(snid.ReadLONG(SNID_NETNAME_OFF));
            protocol_addr = snid.ReadASCIIZ(snid.ReadLONG(SNID_SYSADDR_OFF)); // Get the Address String too
        }

        // Get the NID field
        //
        id = snid.ReadCHARArray(SNID_ID_OFF, SNID_ID_LEN);

        // Get the initial status bits
        //
        status = snid.ReadLONG(SNID_STATUS_OFF);

        // Get the group list
        //
        int grpcnt = snid.ReadLONG(SNID_GRPLISTLEN_OFF);
        int grpoff = snid.ReadLONG(SNID_GRPLISTOFF_OFF);
        group_list = snid.ReadLONGArray(grpoff, grpcnt);

        // Get the alert notification levels
        //
        online_alert_sev = snid.ReadCHAR(SNID_ONLINESEV_OFF);
        offline_alert_sev = snid.ReadCHAR(SNID_OFFLINESEV_OFF);
        pres_check_time = snid.ReadLONG(SNID_PRESCHKTIME_OFF);

        // If a version that contains the attribs is used, get it
        //
        if (hdrlen >= SNID_V20_LEN)
            attribs = snid.ReadLONG(SNID_ATTRIBS_OFF);
        else
            attribs = 0;

        // Get the MAC address
        //
        if (hdrlen >= SNID_V20_LEN) {
            mac_addr = snid.ReadCHARArray(SNID_MACADDR_OFF, SNID_MACADDR_LEN);

            // If every byte is zero, assume no MAC address
            //
            if (mac_addr[0] == (byte) 0 && mac_addr[1] == (byte) 0 && mac_addr[2] == (byte) 0
                    && mac_addr[3] == (byte) 0 && mac_addr[4] == (byte) 0 && mac_addr[5] == (byte) 0)
                mac_addr = null;
        } else
            mac_addr = null;

        // Deal with any added error conditions
        //
        error_cond = null;

        if (hdrlen >= SNID_V30_LEN) {
            // Get the error condition count and offset
            //
            int err_cnt = snid.ReadUSHORT(SNID_ERRCONDCNT_OFF);
            int err_off = snid.ReadUSHORT(SNID_ERRCONDOFF_OFF);

            // If there are any error conditions, process them
            //
            if (err_cnt > 0) {
                // Grab the error conditions into our error conditions list
                //
                error_cond = new String[err_cnt];

                // Move buffer's current index to the first error condition
                //
                snid.SetOffset(err_off);

                // Read in error condition strings
                //
                for (int i = 0; i < err_cnt; i++) {
                    if (unicode)
                        error_cond[i] = snid.ReadCompUnicode();
                    else
                        error_cond[i] = snid.ReadASCIIZ();
                }
            }
        }

        if (hdrlen >= SNID_V41_LEN) {
            // Get the unique ID
            //
            unique_id = snid.ReadLong64(SNID_UNIQUEID_OFF);
        }

        if ((hdrlen >= SNID_V50_LEN))
            timezone = snid.ReadCHAR(SNID_TIMEZONE_OFF);
        else
            timezone = -1;

        if (hdrlen >= SNID_DIRV1_LEN)
            start_time = snid.ReadLONG(SNID_STARTTIME_OFF);
        else
            start_time = 0;

        if (hdrlen >= SNID_DIRV2PRE_LEN) {
            uuid = snid.ReadCHARArray(SNID_UUID_OFF, 16);
            enc_id = snid.ReadCHAR(SNID_ENC_ID_OFF);
            oem_id = snid.ReadCHAR(SNID_OEM_ID_OFF);
        } else {
            uuid = new byte[16];
            oem_id = 0;
            enc_id = 2;
        }

        if (hdrlen >= SNID_DIRV2_LEN)
            chg_config_cnt = snid.ReadCHAR(SNID_CFG_CHANGE_CNT_OFF);
        else
            chg_config_cnt = 0;

        if (hdrlen >= SNID_DIRV3_LEN) {
            arch_type = snid.ReadCHAR(SNID_ARCH_TYPE_OFF);
            num_mac_addresses = snid.ReadLONG(SNID_NUMMAC_OFF);
            mac_addresses = new byte[num_mac_addresses][6];
            for (int i = 0; i < num_mac_addresses; i++) {
                mac_addresses[i] = snid.ReadCHARArray(snid.ReadLONG(SNID_MACADDRS_OFF) + i * 6, 6);
            }
        } else {
            num_mac_addresses = 0;
            arch_type = 0;
        }

        return start + overall_len;
    }

    /**
     * Returns the length in bytes of the external representation of the SNID for compressed strings
     */
    public int GetSNIDLength(boolean unicode) {
        int len = SNID_DIRV3_LEN;

        // Accumulate the lengths of the strings
        //
        if (unicode)
            len += CompUnicodeString.GetEncodedLength(system_name)
                    + CompUnicodeString.GetEncodedLength(protocol_name)
                    + CompUnicodeString.GetEncodedLength(protocol_addr);
        else
            len += IntelByteBuffer.GetASCIIZLength(system_name)
                    + IntelByteBuffer.GetASCIIZLength(protocol_name)
                    + IntelByteBuffer.GetASCIIZLength(protocol_addr);

        // Allow for the group list
        //
        len += (group_list.length * 4);

        // Allow for error conditions
        //
        if (error_cond != null) {
            if (unicode)
                for (int i = 0; i < error_cond.length; i++) {
                    len += CompUnicodeString.GetEncodedLength(error_cond[i]);
                }
            else
                for (int i = 0; i < error_cond.length; i++) {
                    len += IntelByteBuffer.GetASCIIZLength(error_cond[i]);
                }
        }

        // the Mac addresses
        len += (num_mac_addresses * 6);

        return len;
    }

    /**
     * Writes the SNID in external format to the given byte[].
     */
    public int WriteSNID(byte[] buf, int start, boolean unicode) {
        int off = SNID_DIRV3_LEN;

        // Write the protocol address offset, then the address into the buffer
        //
        if (unicode) {
            IntelByteBuffer.WriteLONG(buf, off, start + SNID_SYSADDR_OFF);
            off = IntelByteBuffer.WriteCompUnicode(buf, protocol_addr, start + off) - start;

            // Write the system name offset, then the system name into the buffer
            //
            IntelByteBuffer.WriteLONG(buf, off, start + SNID_SYSNAME_OFF);
            off = IntelByteBuffer.WriteCompUnicode(buf, system_name, start + off) - start;

            // Write the protocol name offset, then the protocol name into the buffer
            //
            IntelByteBuffer.WriteLONG(buf, off, start + SNID_NETNAME_OFF);
            off = IntelByteBuffer.WriteCompUnicode(buf, protocol_name, start + off) - start;
        } else {

            // Write the protocol address offset, then the address into the buffer
            //
            IntelByteBuffer.WriteLONG(buf, off, start + SNID_SYSADDR_OFF);
            off = IntelByteBuffer.WriteASCIIZ(buf, protocol_addr, start + off) - start;

            // Write the system name offset, then the system name into the buffer
            //
            IntelByteBuffer.WriteLONG(buf, off, start + SNID_SYSNAME_OFF);
            off = IntelByteBuffer.WriteASCIIZ(buf, system_name, start + off) - start;

            // Write the protocol name offset, then the protocol name into the buffer
            //
            IntelByteBuffer.WriteLONG(buf, off, start + SNID_NETNAME_OFF);
            off = IntelByteBuffer.WriteASCIIZ(buf, protocol_name, start + off) - start;
        }

        // Write the node ID into the buffer
        //
        IntelByteBuffer.WriteCHARArray(buf, id, start + SNID_ID_OFF);

        // Write status bits into the buffer
        //
        IntelByteBuffer.WriteLONG(buf, status, start + SNID_STATUS_OFF);

        // Write the group list length into the buffer
        //
        int grpcnt = group_list.length;
        IntelByteBuffer.WriteLONG(buf, grpcnt, start + SNID_GRPLISTLEN_OFF);

        // Write the group list offset, then the list into the buffer
        //
        IntelByteBuffer.WriteLONG(buf, off, start + SNID_GRPLISTOFF_OFF);
        IntelByteBuffer.WriteLONGArray(buf, group_list, start + off);
        off += (group_list.length * 4);

        // Write the notification severities
        //
        IntelByteBuffer.WriteCHAR(buf, online_alert_sev, start + SNID_ONLINESEV_OFF);
        IntelByteBuffer.WriteCHAR(buf, offline_alert_sev, start + SNID_OFFLINESEV_OFF);
        IntelByteBuffer.WriteLONG(buf, pres_check_time, start + SNID_PRESCHKTIME_OFF);

        IntelByteBuffer.WriteLONG(buf, attribs, start + SNID_ATTRIBS_OFF);

        // Write the MAC address or zeros if no MAC address
        //
        if (mac_addr != null)
            IntelByteBuffer.WriteCHARArray(buf, mac_addr, start + SNID_MACADDR_OFF);
        else
            for (int i = 0; i < SNID_MACADDR_LEN; i++)
                buf[start + SNID_MACADDR_OFF + i] = 0;

        // If there are any error conditions, write them to the buffer
        //
        if (error_cond != null) {
            // Write out the offset first
            //
            IntelByteBuffer.WriteUSHORT(buf, off, start + SNID_ERRCONDOFF_OFF);
            IntelByteBuffer.WriteUSHORT(buf, error_cond.length, start + SNID_ERRCONDCNT_OFF);

            // Now write out the strings
            if (unicode) {
                for (int i = 0; i < error_cond.length; i++) {
                    off = IntelByteBuffer.WriteCompUnicode(buf, error_cond[i], start + off) - start;
                }
            } else {
                for (int i = 0; i < error_cond.length; i++) {
                    off = IntelByteBuffer.WriteASCIIZ(buf, error_cond[i], start + off) - start;
                }
            }
        } else {

            // This may never occur here, but we don't want to propagate any
            // dirty data if it does.
            //
            IntelByteBuffer.WriteUSHORT(buf, 0, start + SNID_ERRCONDOFF_OFF);
            IntelByteBuffer.WriteUSHORT(buf, 0, start + SNID_ERRCONDCNT_OFF);
        }

        IntelByteBuffer.WriteLong64(buf, unique_id, start + SNID_UNIQUEID_OFF);
        IntelByteBuffer.WriteCHAR(buf, timezone, start + SNID_TIMEZONE_OFF);
        IntelByteBuffer.WriteLONG(buf, start_time, start + SNID_STARTTIME_OFF);

        for (int j = 0; j < 16; j++)
            buf[start + SNID_UUID_OFF + j] = uuid[j];

        IntelByteBuffer.WriteCHAR(buf, oem_id, start + SNID_OEM_ID_OFF);
        IntelByteBuffer.WriteCHAR(buf, enc_id, start + SNID_ENC_ID_OFF);
        IntelByteBuffer.WriteCHAR(buf, chg_config_cnt, start + SNID_CFG_CHANGE_CNT_OFF);
        IntelByteBuffer.WriteCHAR(buf, arch_type, start + SNID_ARCH_TYPE_OFF);

        IntelByteBuffer.WriteLONG(buf, num_mac_addresses, start + SNID_NUMMAC_OFF);
        IntelByteBuffer.WriteLONG(buf, off, start + SNID_MACADDRS_OFF);

        for (int j = 0; j < num_mac_addresses; j++)
            off = IntelByteBuffer.WriteCHARArray(buf, mac_addresses[j], start + off) - start;

        IntelByteBuffer.WriteLONG(buf, off, start + SNID_LENGTH_OFF);

        return start + off;
    }

    /* ****************************************************************************** */
    /* PUBLIC METHODS */
    /* ****************************************************************************** */

    /**
     * @return The system name of the node 
     */
    public final String Name() {
        return system_name;
    }

    /* ****************************************************************************** */
    /**
	 * Sets the system name
	 * @param sysname the system name
	 */
    public void SetName(String sysname) {
        system_name = sysname;
    }

    /* ****************************************************************************** */
    /**
	 * @return the protocol name
	 */
    public final String ProtocolName() {
        return protocol_name;
    }

    /* ****************************************************************************** */
    /**
	 * Sets the protocol name
	 * @param pname the new protocol name
	 */
    public void SetProtocolName(String pname) {
        protocol_name = pname;
    }

    /* ****************************************************************************** */
    /**
	 * @return the protocol address of this node
	 */
    public final String ProtocolAddress() {
        return protocol_addr;
    }

    /* ****************************************************************************** */
    /**
	 * Sets the protocol address
	 * @param paddr
	 */
    public void SetProtocolAddress(String paddr) {
        protocol_addr = paddr;
    }

    /* ****************************************************************************** */
    /**
	 * @return the raw ID field as a 9-byte array
	 */
    public final byte[] IDField() {
        return id;
    }

    /* ****************************************************************************** */
    /**
	 * Populates the ID field from a 9-byte input array
	 * @param nidfield a 9-byte array containing raw ID field information
	 */
    public void SetIDField(byte[] nidfield) {
        id = nidfield;
    }

    /* ****************************************************************************** */
    /**
	 * @return an integer with flags that indicate status
	 */
    public final int Status() {
        return status;
    }

    /* ****************************************************************************** */
    /**
	 * @return true if the node is currently online
	 */
    public final boolean IsOnline() {
        if ((status & STATUS_ONLINE) != 0)
            return true;
        return false;
    }

    /* ****************************************************************************** */
    /**
	 * @return true if the last check to the node provided a known state
	 */
    public final boolean IsKnownState() {
        if ((status & STATUS_UNKNOWN) == 0)
            return true;
        return false;
    }

    /* ****************************************************************************** */
    /**
	 * @return true if key managed agent has a key
	 */
    public final boolean AreKeysReady() {
        if ((status & STATUS_KEYS_READY) != 0)
            return true;
        return false;
    }

    /* ****************************************************************************** */
    /**
	 * @return true if the node is exchanging keys
	 */
    public final boolean KeysExchange() {
        if ((status & STATUS_KEYS_EXCHANGE) != 0)
            return true;
        return false;
    }

    /**
	 * Sets the status flags.
	 * @param nstat an integer with the new status flags
	 */
    public void SetStatus(int nstat) {
        status = nstat;
    }

    /* ****************************************************************************** */
    /**
	 * @return an array of IDs for the groups belonging to which this node belongs
	 */
    public final int[] GroupIDs() {
        return group_list;
    }

    /* ****************************************************************************** */
    /**
	 * Sets the value of the group IDs array
	 * @param ngrplist an array of integers for the new group ID array
	 */
    public void SetGroupIDs(int[] ngrplist) {
        group_list = new int[ngrplist.length];
        System.arraycopy(ngrplist, 0, group_list, 0, ngrplist.length);
    }

    /* ****************************************************************************** */
    /**
	 * @return the severity level at which online notifications should be sent
	 */
    public final byte OnlineAlertSev() {
        return online_alert_sev;
    }

    /* ****************************************************************************** */
    /**
	 * sets the online alert severity
	 * @param nsev the new online alert severity
	 */
    public void SetOnlineAlertSev(byte nsev) {
        online_alert_sev = nsev;
    }

    /* ****************************************************************************** */
    /**
	 * @return the severity level at which offline notifications should be sent
	 */
    public final byte OfflineAlertSev() {
        return offline_alert_sev;
    }

    /* ****************************************************************************** */
    /**
	 * sets the offline alert severity
	 * @param nsev the new offline alert severity
	 */
    public void SetOfflineAlertSev(byte nsev) {
        offline_alert_sev = nsev;
    }

    /* ****************************************************************************** */
    /**
	 * @return the interval at which SPiDER should check the node's presence
	 */
    public final int PresCheckInterval() {
        return pres_check_time;
    }

    /* ****************************************************************************** */
    /**
	 * the interval at which SPiDER should check the node's presence
     * @param nint the new interval
	 */
    public void SetPresCheckInterval(int nint) {
        pres_check_time = nint;
    }

    /* ****************************************************************************** */
    /**
	 * @return flag bitmask of various node attributes
	 */
    public final int Attribs() {
        return attribs;
    }

    /* ****************************************************************************** */
    /**
	 * Set various node attributes with a flag bitmask
	 * @param nflags a flag bitmask with various node attributes
	 */
    public void SetAttribs(int nflags) {
        attribs = nflags;
    }

    /* ****************************************************************************** */
    /**
	 * @return the 6-byte MAC Address associated with this node
	 */
    public final byte[] MACAddress() {
        return mac_addr;
    }

    /**
     * @return the MAC address associated with this node in ASCII format, bytes in reverse order
     */
    public final String getMacAddrAsString() {
        if (mac_addr == null)
            return null;
        byte[] rev_mac = new byte[6];
        for (int j = 0; j < 6; j++) {
            rev_mac[j] = mac_addr[5 - j];
        }
        return IntelByteBuffer.BytesToString(rev_mac, 0, 6);
    }

    /* ****************************************************************************** */
    /**
	 * Set the MAC Address associated with this node
	 * @param nmac a MAC address to associate with the node
	 */
    public void SetMACAddress(byte[] nmac) {
        if (nmac != null) {
            mac_addr = new byte[6];
            System.arraycopy(nmac, 0, mac_addr, 0, 6);
        } else
            mac_addr = null;
    }

    /* ****************************************************************************** */
    /**
	 * @return an array of condition strings that describe the error conditions reported by this node
	 */
    public String[] ErrorConditions() {
        return error_cond;
    }

    /* ****************************************************************************** */
    /**
	 * Set the arrays of condition strings
	 * @param nerr the array of new condition strings
	 */
    public void SetErrorConditions(String[] nerr) {
        error_cond = new String[nerr.length];
        System.arraycopy(nerr, 0, error_cond, 0, nerr.length);
    }

    /* ****************************************************************************** */
    /**
	 * @return a 64 bit unique identifier 
	 */
    public long UniqueID() {
        return unique_id;
    }

    /* ****************************************************************************** */
    /**
	 * Set the unique identifier
	 * @param nuid the newly set unique identifier
	 */
    public void SetUniqueID(long nuid) {
        unique_id = nuid;
    }

    /* ****************************************************************************** */
    /**
	 * test with another {@link SystemNodeItemData}
     * @param snid another SNID
     * @return true if equal
     */
    public boolean equals(SystemNodeItemData snid) {
        if (status != snid.status)
            return false;
        return equalsExceptStatus(snid);
    }

    /* ****************************************************************************** */
    /**
     * test with another {@link SystemNodeItemData} but ignore the status byte
     * @param snid another SNID
     * @return true if equal (except status)
     */
    public boolean equalsExceptStatus(SystemNodeItemData snid) {
        if (attribs != snid.attribs)
            return false;
        if (group_list.length != snid.group_list.length)
            return false;
        if (online_alert_sev != snid.online_alert_sev)
            return false;
        if (offline_alert_sev != snid.offline_alert_sev)
            return false;
        if (pres_check_time != snid.pres_check_time)
            return false;
        if (unique_id != snid.unique_id)
            return false;
        if (oem_id != snid.oem_id)
            return false;
        if (enc_id != snid.enc_id)
            return false;
        if (chg_config_cnt != snid.chg_config_cnt)
            return false;
        if (arch_type != snid.arch_type)
            return false;
        if (num_mac_addresses != snid.num_mac_addresses)
            return false;

        if (!system_name.equals(snid.system_name))
            return false;
        if (!protocol_name.equals(snid.protocol_name))
            return false;
        if (!protocol_addr.equals(snid.protocol_addr))
            return false;

        int i;

        for (i = 0; i < group_list.length; i++)
            if (group_list[i] != snid.group_list[i])
                return false;

        for (i = 0; i < id.length; i++)
            if (id[i] != snid.id[i])
                return false;

        for (i = 0; i < uuid.length; i++)
            if (uuid[i] != snid.uuid[i])
                return false;

        if (mac_addr == null && snid.mac_addr != null)
            return false;
        else if (mac_addr != null && snid.mac_addr == null)
            return false;

        for (i = 0; mac_addr != null && i < mac_addr.length; i++)
            if (mac_addr[i] != snid.mac_addr[i])
                return false;

        if (error_cond == null && snid.error_cond != null)
            return false;
        else if (error_cond != null && snid.error_cond == null)
            return false;
        else if (error_cond != null && snid.error_cond != null) {
            if (error_cond.length != snid.error_cond.length)
                return false;
            for (i = 0; i < error_cond.length; i++)
                if (!error_cond[i].equals(snid.error_cond[i]))
                    return false;
        }

        for (i = 0; i < num_mac_addresses; i++)
            if (!SystemNode.ByteArraysMatch(mac_addresses[i], snid.mac_addresses[i]))
                return false;

        return true;
    }

    public static long readUniqueID(byte[] buf, int off) {
        return IntelByteBuffer.ReadLong64(buf, off + SNID_UNIQUEID_OFF);
    }

    /**
     * Reads the system name of the node from a given buffer. Use this method when you don't need to 
     * know which encoding was used.
     * @param buf the buffer
     * @param off the offset
     * @return the name of the node
     */
    public static String readName(byte[] buf, int off) {
        int nameoff = IntelByteBuffer.ReadLONG(buf, off + SNID_SYSNAME_OFF);
        return IntelByteBuffer.ReadCompUnicode(buf, off + nameoff);
    }

    public static int readStatus(byte[] buf, int off) {
        return IntelByteBuffer.ReadLONG(buf, off + SNID_STATUS_OFF);
    }

    public static boolean testGroupIDMembership(byte[] buf, int off, int grp_id) {
        int grpcnt = IntelByteBuffer.ReadLONG(buf, off + SNID_GRPLISTLEN_OFF);
        int grpoff = IntelByteBuffer.ReadLONG(buf, off + SNID_GRPLISTOFF_OFF);

        for (int i = 0; i < grpcnt; i++) {
            if (IntelByteBuffer.ReadLONG(buf, off + grpoff) == grp_id)
                return true;
            grpoff += 4;
        }
        return false;
    }

    public boolean equalsExceptStatus(byte[] buf, int off) {
        if (attribs != IntelByteBuffer.ReadLONG(buf, off + SNID_ATTRIBS_OFF))
            return false;
        int grplen = IntelByteBuffer.ReadLONG(buf, off + SNID_GRPLISTLEN_OFF);
        if (group_list.length != grplen)
            return false;
        if (online_alert_sev != buf[off + SNID_ONLINESEV_OFF])
            return false;
        if (offline_alert_sev != buf[off + SNID_OFFLINESEV_OFF])
            return false;
        if (pres_check_time != IntelByteBuffer.ReadLONG(buf, off + SNID_PRESCHKTIME_OFF))
            return false;
        if (unique_id != IntelByteBuffer.ReadLong64(buf, off + SNID_UNIQUEID_OFF))
            return false;
        if (!CompUnicodeString.isEqual(system_name, buf, off + IntelByteBuffer.ReadLONG(buf, off + SNID_SYSNAME_OFF)))
            return false;
        if (!CompUnicodeString.isEqual(protocol_name, buf, off + IntelByteBuffer.ReadLONG(buf, off + SNID_NETNAME_OFF)))
            return false;
        int hdrlen = IntelByteBuffer.ReadLONG(buf, off + SNID_SYSADDR_OFF);
        int newtm = 0;
        if (hdrlen >= SNID_DIRV1_LEN)
            newtm = IntelByteBuffer.ReadLONG(buf, off + SNID_STARTTIME_OFF);
        if (newtm != start_time)
            return false;

        byte new_oem = 0;
        if (hdrlen >= SNID_DIRV2PRE_LEN)
            new_oem = IntelByteBuffer.ReadCHAR(buf, off + SNID_OEM_ID_OFF);
        if (new_oem != oem_id)
            return false;

        byte new_enc = 2;
        if (hdrlen >= SNID_DIRV2PRE_LEN)
            new_enc = IntelByteBuffer.ReadCHAR(buf, off + SNID_ENC_ID_OFF);
        if (new_enc != enc_id)
            return false;

        byte new_chg_config_cnt = 0;
        if (hdrlen >= SNID_DIRV2_LEN)
            new_chg_config_cnt = IntelByteBuffer.ReadCHAR(buf, off + SNID_CFG_CHANGE_CNT_OFF);
        if (new_chg_config_cnt != chg_config_cnt)
            return false;

        byte new_arch_type = 0;
        if (hdrlen >= SNID_DIRV3_LEN)
            new_arch_type = IntelByteBuffer.ReadCHAR(buf, off + SNID_ARCH_TYPE_OFF);
        if (new_arch_type != arch_type)
            return false;

        if (!CompUnicodeString.isEqual(protocol_addr, buf, off + hdrlen))
            return false;
        int grpoff = IntelByteBuffer.ReadLONG(buf, off + SNID_GRPLISTOFF_OFF);
        int i;
        for (i = 0; i < grplen; i++) {
            if (group_list[i] != IntelByteBuffer.ReadLONG(buf, off + grpoff))
                return false;
            grpoff += 4;
        }
        for (i = 0; i < SNID_ID_LEN; i++) {
            if (id[i] != buf[off + SNID_ID_OFF + i])
                return false;
        }

        int new_num_mac_addresses = 0;
        if (hdrlen >= SNID_DIRV3_LEN)
            new_num_mac_addresses = IntelByteBuffer.ReadLONG(buf, off + SNID_NUMMAC_OFF);
        if (new_num_mac_addresses != num_mac_addresses)
            return false;

        if (mac_addr == null
                && (buf[off + SNID_MACADDR_OFF + 0] != (byte) 0 || buf[off + SNID_MACADDR_OFF + 1] != (byte) 0
                        || buf[off + SNID_MACADDR_OFF + 2] != (byte) 0 || buf[off + SNID_MACADDR_OFF + 3] != (byte) 0
                        || buf[off + SNID_MACADDR_OFF + 4] != (byte) 0 || buf[off + SNID_MACADDR_OFF + 5] != (byte) 0))
            return false;

        if (mac_addr != null
                && (buf[off + SNID_MACADDR_OFF + 0] != mac_addr[0]
                        || buf[off + SNID_MACADDR_OFF + 1] != mac_addr[1]
                        || buf[off + SNID_MACADDR_OFF + 2] != mac_addr[2]
                        || buf[off + SNID_MACADDR_OFF + 3] != mac_addr[3]
                        || buf[off + SNID_MACADDR_OFF + 4] != mac_addr[4] || buf[off + SNID_MACADDR_OFF + 5] != mac_addr[5]))
            return false;

        if (hdrlen >= SNID_DIRV2PRE_LEN) {
            for (i = 0; i < 16; i++)
                if (uuid[i] != buf[off + SNID_UUID_OFF + i])
                    return false;
        } else {
            for (i = 0; i < 16; i++)
                if (uuid[i] != 0)
                    return false;
        }

        if (hdrlen >= SNID_DIRV3_LEN && new_num_mac_addresses > 0) {
            byte[][] new_mac_addresses = new byte[new_num_mac_addresses][6];

            for (i = 0; i < new_num_mac_addresses; i++) {
                new_mac_addresses[i] =
                        IntelByteBuffer.ReadCHARArray(buf, IntelByteBuffer.ReadLONG(buf, off + SNID_MACADDRS_OFF) + off
                                + i * 6, 6);
                if (!SystemNode.ByteArraysMatch(new_mac_addresses[i], mac_addresses[i]))
                    return false;
            }
        }
        return true;
    }

    public boolean equals(byte[] buf, int off) {
        if (status != IntelByteBuffer.ReadLONG(buf, off + SNID_STATUS_OFF))
            return false;
        return equalsExceptStatus(buf, off);
    }

    // Following methods provide easy access to values
    // of bits in a node's 'attribs' field.
    //

    /**
     * @return true if the node supports power on
     */
    public boolean isWakeOnLANSupported() {
        if (((attribs & PING_ATTR_WAKE_UP) != 0) && (this.mac_addresses != null)) {
            return true;
        } else
            return false;
    }

    /**
     * @return true if the node supports powerdown
     */
    public boolean isPowerdownSupported() {
        if ((attribs & PING_ATTR_PWROFF_SUP) != 0)
            return true;
        else
            return false;
    }

    /* ****************************************************************************** */
    /**
     * @return true if the node supports access requests
     */
    public boolean isAccessRequestSupported() {
        if ((attribs & PING_ATTR_ACCESS_REQ_SUP) != 0)
            return true;
        else
            return false;
    }

    /* ****************************************************************************** */
    /**
     * @return true iff encryption is enabled
     */
    public boolean isEncryptionEnabled() {
        if ((attribs & PING_ATTR_ENCRYPT_ENABLED) != 0)
            return true;
        else
            return false;
    }

    public boolean isManager() {
        if ((attribs & PING_ATTR_MANAGER) != 0)
            return true;
        else
            return false;
    }

    /**
     * @return true if the node supports restart
     */
    public boolean isRestartSupported() {
        if ((attribs & PING_ATTR_RESTART_SUP) != 0)
            return true;
        else
            return false;
    }

    /**
     * @return true if the node supports shutdown
     */
    public boolean isShutdownSupported() {
        if ((attribs & PING_ATTR_SHUTDOWN_SUP) != 0)
            return true;
        else
            return false;
    }

    /**
     * @return the operating system type code from the attribs field
     */
    public int getOSType() {
        return ((attribs & PING_ATTR_OS_TYPE) >> PING_ATTR_OS_TYPE_OFF);
    }

    /**
     * Extracts the operating system major version from the client's attribs field.
     */
    public int getOSMajorVersion() {
        return ((attribs & PING_ATTR_OS_MAJOR_VER) >> PING_ATTR_OS_MAJOR_VER_OFF);
    }

    /**
     * Extracts the operating system minor version from the client's attribs field.
     */
    public int getOSMinorVersion() {
        return ((attribs & PING_ATTR_OS_MINOR_VER) >> PING_ATTR_OS_MINOR_VER_OFF);
    }

    // THIS AREA HAS FIELDS FOR THE DIRECTORY SERVICE

    public int getTimeZone() {
        return (timezone * 15);
    }

    public void setTimeZone(int off) {
        timezone = off / 15;
    }

    public int getStartTime() {
        return start_time;
    }

    public void setStartTime(int st) {
        start_time = st;
    }

    public byte[] getUUID() {
        return uuid;
    }

    public void setUUID(byte[] uuid) {
        this.uuid = uuid;
    }

    public int getEnclosureID() {
        return 0xff & enc_id;
    }

    public void setEnclosureID(int enc_id) {
        this.enc_id = (byte) (0xff & enc_id);
    }

    public int getOEMID() {
        return 0xff & oem_id;
    }

    public void setOEMID(int oem_id) {
        this.oem_id = (byte) (0xff & oem_id);
    }

    public int getArchType() {
        return 0xff & arch_type;
    }

    public void setArchType(int arch) {
        this.arch_type = (byte) (0xff & arch);
    }

    public int getNumMacAddresses() {
        return num_mac_addresses;
    }

    public void setNumMacAddresses(int num) {
        this.num_mac_addresses = num;
    }

    public byte[][] getMacAddresses() {
        return mac_addresses;
    }

    public String[] getMacAddrsAsStrings() {
        String[] MACStrings = new String[num_mac_addresses];

        for (int i = 0; i < num_mac_addresses; i++) {
            byte[] rev_mac = new byte[6];
            for (int j = 0; j < 6; j++) {
                rev_mac[j] = mac_addresses[i][5 - j];
            }
            MACStrings[i] = IntelByteBuffer.BytesToString(rev_mac, 0, 6);
        }

        return MACStrings;
    }

    public void setMacAddresses(byte[][] nmac_addresses, int num) {
        mac_addresses = new byte[num][6];
        if (num != 0)
            System.arraycopy(nmac_addresses, 0, mac_addresses, 0, num);
    }

    public int getEncryptVersion() {
        return 0xff & enc_version;
    }

    public void setEncryptVersion(int version) {
        this.enc_version = version;
    }

    public int getChangeConfigCount() {
        return 0xff & chg_config_cnt;
    }

    public int UpdateChangeConfigCount() {
        return chg_config_cnt++;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(this.getClass().getName());
        sb.append("@");
        sb.append(Integer.toHexString(this.hashCode()));
        sb.append("[system_name=");
        sb.append(system_name);
        sb.append(", protocol_name=");
        sb.append(protocol_name);
        sb.append(", protocol_addr=");
        sb.append(protocol_addr);

        if (id != null) {
            sb.append(", id=");
            sb.append(IntelByteBuffer.BytesToString(id));
        }

        sb.append(", status=");
        sb.append(status);

        if (group_list != null) {
            sb.append(", group_list=");
            sb.append("[ ");
            for (int i = 0; i < group_list.length; i++) {
                sb.append(group_list[i]);
                sb.append(" ");
            }
            sb.append("]");
        }

        sb.append(", online_alert_sev=");
        sb.append(online_alert_sev);
        sb.append(", offline_alert_sev=");
        sb.append(offline_alert_sev);
        sb.append(", pres_check_time=");
        sb.append(pres_check_time);
        sb.append(", attribs=0x");
        sb.append(Integer.toHexString(attribs));

        if (mac_addr != null) {
            sb.append(", mac_addr=");
            sb.append(IntelByteBuffer.BytesToString(mac_addr));
        }
        if (error_cond != null) {
            sb.append(", error_cond=");
            sb.append(Arrays.asList(error_cond));
        }
        sb.append(", unique_id=");
        sb.append(Long.toHexString(unique_id));
        sb.append(", timezone=");
        sb.append(timezone);
        sb.append(", start_time=");
        sb.append(start_time);

        if (uuid != null) {
            sb.append(", uuid=");
            sb.append(IntelByteBuffer.BytesToString(uuid));
        }

        sb.append(", enc_id=");
        sb.append(enc_id);
        sb.append(", enc_version=");
        sb.append(enc_version);
        sb.append(", oem_id=");
        sb.append(oem_id);
        sb.append(", chg_config_cnt=");
        sb.append(chg_config_cnt);
        sb.append(", arch_type=");
        sb.append(arch_type);
        sb.append(", num_mac_addresses=");
        sb.append(num_mac_addresses);

        if (mac_addresses != null) {
            sb.append(", mac_addresses=");
            List list = new ArrayList(this.num_mac_addresses);
            for (int i = 0; i < mac_addresses.length; i++) {
                if (mac_addresses[i] != null) {
                    list.add(IntelByteBuffer.BytesToString(mac_addresses[i]));
                }
            }
            sb.append(list);
        }

        sb.append("]");
        return sb.toString();
    }

}

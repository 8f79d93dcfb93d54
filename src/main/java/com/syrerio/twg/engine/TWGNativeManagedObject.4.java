package com.syrerio.twg.engine;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.GUID;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.SystemNodeItemData;
import com.syrerio.twg.netipc.UpdateEncryptionSettingsCmd;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class TWGNativeManagedObject extends TWGManagedObject
				    implements TWGDistConfigAgentUpdate, LegacyCIMSessionContext
{
    /**
     * Each entry is the type code for the attribute at the same index in attrib_ids and
     * attrib_labels. The three arrays must stay in the same order, because getAttributeType and
     * getAttributeDescription match by index and loop only as far as this array's length.
     */
    private static final int[] attrib_types = {
        0,    // preferred_attr
        2,    // inst_id_attr
        1,    // available_paths_attr
        1,    // ip_addrs_attr
        1,    // ip_hosts_attr
        1,    // ipx_addrs_attr
        0,    // os_type_attr
        2,    // os_maj_ver_attr
        2,    // os_min_ver_attr
        0,    // agent_type_attr
        0,    // agent_version_attr
        0,    // agent_display_version_attr
        12,   // agent_date_attr
        9,    // uuid_attr
        9,    // mac_addr_attr
        2,    // agent_version_num_attr
        2,    // agent_display_version_num_attr
        0,    // computer_name_attr
        1,    // all_mac_addrs_attr
        8,    // arch_type_attr
    };

    private static MultiLocaleBundle nls_bundle =
	MultiLocaleBundle.getSharedBundle("com.syrerio.twg.engine.NativeEngineNLS");

    private long unique_id;
    /**
     * Shared by all instances and keyed by node tag. Per-object native_node_list keys are looked
     * up here, for example in setPingInterval.
     */
    private static IntKeyTable common_node_list = new IntKeyTable();
    private static LongKeyTable common_obj_list = new LongKeyTable();

    private IntKeyTable native_node_list;
    private String best_path;
    public String temp_best_path;
    /**
     * The queue and the in-progress flag are static, so at most one available-services request is
     * in flight across all objects. Both are guarded by synchronizing on svc_req_needed.
     */
    private static ObjectQueue svc_req_needed = new ObjectQueue();
    private static boolean is_svc_req_in_progress = false;
    private String os_type;
    private int os_maj_ver;
    private int os_min_ver;
    private int agent_type;
    private int agent_ver;
    private int agent_disp_ver;
    private byte[] uuid;
    private byte[] mac_addr;
    private String computer_name;
    private byte arch_type = (byte)0;

    private static class RefreshEncryptionKeysCmdHandler implements CommandCompleteListener {
        private TWGNativeManagedObject nmo;
        private Object req_obj;
        private TWGManagedObjectActionListener listener;

        private RefreshEncryptionKeysCmdHandler(TWGNativeManagedObject nmo, Object req_obj, TWGManagedObjectActionListener listener)
        {
            this.nmo = nmo;
            this.req_obj = req_obj;
            this.listener = listener;
        }

        public void CommandComplete(Command cmd)
        {
            if(listener != null)
                listener.actionResultNofication(nmo, req_obj, (int)cmd.ReturnCode());
        }
    }

    /**
     * Returns true even when a send fails; send errors are only traced.
     */
    protected boolean startPingInternal(boolean reauth)
    {
        // With known native nodes, one ping command is sent per node tag. With none, the add
        // request is resent using temp_best_path.
        int[] tags = native_node_list.GetAllKeys();
	if (tags.length > 0)
	{
    		for (int i = 0; i < tags.length; i++)
    		{
    			Command cmd = new Command(8);

    			// Set the command to go to the net manager on the server.
    			cmd.SetDestinationAddress("NetMgr");

    			// The parameter order is fixed: an empty access parameter, the NID, the maximum
    			// age (0 here), then the flags.
    			byte[] parm = new byte[0];
    			// Add the server access parameters to the command.
    			cmd.AttachInputParm(parm);

    			// Insert the NID of the system to check.
    			parm = new byte[4];
    			IntelByteBuffer.WriteULONG(parm, tags[i], 0);
    			cmd.AttachInputParm(parm);

    			// Insert the maximum age of the target system config data.
    			parm = new byte[4];
    			IntelByteBuffer.WriteULONG(parm, 0L, 0);
    			cmd.AttachInputParm(parm);

    			// Insert the ping flags.
    			int flags = 0;
    			// Bit 1 asks for re-authentication; no other flag bit is set here.
    			if (reauth) flags |= 1;
    			parm = new byte[4];
    			IntelByteBuffer.WriteLONG(parm, flags, 0);
    			cmd.AttachInputParm(parm);

			if (TWGRas.isTraceENGINE)
			    TWGRas.debug(4L, "NativeMO ping flags=" + Integer.toHexString(flags));

    			try
    			{
    				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
    			}
    			catch (ServiceNodeException snx)
    			{
			    if (TWGRas.isTraceENGINE)
				TWGRas.error(4L, "Error during startPing() - " + snx);
    			}
    			catch (InterruptedException ix)
    			{
			    if (TWGRas.isTraceENGINE)
				TWGRas.error(4L, "Error during startPing() - " + ix);
    			}
    		}
	}
	else
	{
	    // No native nodes are known, so send the request for adding
	    // the NMO again after a failed morph.

	    best_path = temp_best_path;
	    if (TWGRas.isTraceENGINE)
		TWGRas.debug(4L, "Re-trying to add NMO due to failed morph, best_path = " + best_path);
	    if (best_path != null) {
		String protocolName = null;
		String protocolAddress = null;
		// StringTokenizer treats each ':' as a delimiter, so "::" acts like ":". Only the first
		// two tokens are used; for "TCPIP::host" the protocol is "TCPIP" and the address is
		// "host".
		StringTokenizer pathTokens = new StringTokenizer(best_path, "::");
		if (pathTokens.hasMoreTokens())
		    protocolName = pathTokens.nextToken();
		if (pathTokens.hasMoreTokens())
		    protocolAddress = pathTokens.nextToken();

		if (TWGRas.isTraceENGINE)
		    TWGRas.debug(4L, "startPing Re-try NMO cmd protocol = " +
				 protocolName + ", address = " + protocolAddress);
		
		NativeManagedObjectAddObject nmo_cmd = new NativeManagedObjectAddObject(getName(), protocolName, 
								protocolAddress, unique_id);
		
		try {
		    TWGServerServiceNode.GetServiceNode().SendAsynchCommand(nmo_cmd);
    		}
		catch (ServiceNodeException snx)  {
		    if (TWGRas.isTraceENGINE)
			TWGRas.error(4L, "Error during NMO add startPing() - " + snx);
		}
		catch (InterruptedException ix) {
		    if (TWGRas.isTraceENGINE)
			TWGRas.error(4L, "Error during NMO add startPing() - " + ix);
		}
	    }
	}

	// A re-authenticating ping also queues a high-priority service list request for this object.
	if (reauth) startServiceRequest(true);

	return true;
    }

    /**
     * Set the ping/presence check interval for this object.  An
     * interval of zero turns off the presence check of the native
     * nodes.
     *
     * @param intr the new interval
     */
    public void setPingInterval(long intr)
    {
	super.setPingInterval(intr);

        int[] tags = native_node_list.GetAllKeys();
        for(int i = 0; i < tags.length; i++)
            {
                SystemNodeItemData snid = (SystemNodeItemData)common_node_list.FindObject(tags[i]);

		// A zero interval is sent as -1 to stop the presence check. Any other value comes from
		// getPingInterval(), which reads back what the superclass stored, narrowed to int.
		if(intr == 0)
		    snid.SetPresCheckInterval(-1);
		else
		    snid.SetPresCheckInterval((int)getPingInterval());

                try
                {
                    SendChangeSystemCommand(snid, tags[i], true);
                }
                catch(ServiceNodeException snx)
                {
		    TWGRas.error(4L, "ServiceNode error in native managed object",snx);
                }
                catch(InterruptedException  ix)
                {
		    TWGRas.debug(4L, "interrupted in native managed object",ix);
                }
            }//for
    }

    /**
     * Modify a system's configuration.
     */
    private void SendChangeSystemCommand(SystemNodeItemData snid, int tag, boolean use_unicode)
        throws ServiceNodeException, InterruptedException
    {
        // The length and the write must use the same use_unicode flag, or the buffer will not
        // match the encoded SNID.
        int len = snid.GetSNIDLength(use_unicode);
        byte[] buf = new byte[len];
        snid.WriteSNID(buf, 0, use_unicode);

	Command cmd;

	// Command 41 carries the unicode SNID form and command 8 the other form. The tag follows as a
	// 4-byte little-endian signed value.
	if (use_unicode)
	    cmd = new Command(41);
	else
	    cmd = new Command(8);

	cmd.SetDestinationAddress("NetMgr");
	cmd.AttachInputParm(buf);

	buf = new byte[4];
	IntelByteBuffer.WriteLONG(buf, tag, 0);
	cmd.AttachInputParm(buf);

	TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
    }

    public String[] getAttributeIDList()
    {
	String[] s = super.getAttributeIDList();
	// The subclass IDs come after the superclass IDs, so the superclass order is unchanged.
	String[] new_s = new String[s.length + attrib_ids.length];
	System.arraycopy(s, 0, new_s, 0, s.length);
	System.arraycopy(attrib_ids, 0, new_s, s.length, attrib_ids.length);
	return new_s;
    }

    public DataValue getAttributeValue(String id, Locale loc)
    {
	if(id.equals(attrib_ids[0])) // preferred_attr
	    {
		String pth = getPreferredPath();
		if(pth != null)
		    return new TWGString(pth);
		return null;
	    }
	if(id.equals(attrib_ids[1])) // inst_id_attr
	    return new TWGLong(unique_id);
	if(id.equals(attrib_ids[2])) // available_paths_attr
	    return new TWGStringArray(GetAvailablePaths());
	if(id.equals(attrib_ids[3])) // ip_addrs_attr
	    return getAllIPAddrs();
	if(id.equals(attrib_ids[4])) // ip_hosts_attr
	    return getAllIPHosts();
	if(id.equals(attrib_ids[5])) // ipx_addrs_attr
	    return getAllIPXAddrs();
	if(id.equals(attrib_ids[6])) // os_type_attr
	    return new TWGString(os_type);
	if (id.equals(attrib_ids[7]))  // os_maj_ver_attr
	    return new TWGLong(os_maj_ver);
	if (id.equals(attrib_ids[8]))  // os_min_ver_attr
	    return new TWGLong(os_min_ver);
	if(id.equals(attrib_ids[9])) // agent_type_attr
	    {
		// Only agent types 1 and 2 have a value; any other type yields null.
		if(agent_type == 1)
		    return new TWGString("Director_Agent");
		else if(agent_type == 2)
		    return new TWGString("Director_Server");
		return null;
	    }
	if(id.equals(attrib_ids[10])) // agent_version_attr
	    {
		String v = getAgentVersion();
		if(v != null)
		    return new TWGString(v);
		return null;
	    }
	if(id.equals(attrib_ids[11])) // agent_display_version_attr
	    {
		String v = getAgentDisplayVersion();
		if(v != null)
		    return new TWGString(v);
		return null;
	    }
	if(id.equals(attrib_ids[12])) // agent_date_attr
	    {
		Date d = getAgentDate();
		if(d != null)
		    return new TWGDate(d);
		return null;
	    }
	if(id.equals(attrib_ids[13])) // uuid_attr
	    {
		if(uuid != null)
		    return new TWGByteArray(uuid);
		return null;
	    }
	if(id.equals(attrib_ids[14])) // mac_addr_attr
	    {
		if(mac_addr != null)
		    return new TWGByteArray(mac_addr);
		return null;
	    }

	if(id.equals(attrib_ids[15])) // agent_version_num_attr
	    return new TWGLong(agent_ver);

	if(id.equals(attrib_ids[16])) // agent_display_version_num_attr
	    return new TWGLong(agent_disp_ver);

	if(id.equals(attrib_ids[17])) // computer_name_attr
	    {
		// An empty computer name is reported as no value (null), not as an empty string.
		if(computer_name.length() > 0)
		    return new TWGString(computer_name);
		return null;
	    }

	if (id.equals(attrib_ids[18]))
	{
	    String[] macList = getAllMACAddrs();
	    if (macList.length > 0)
		return new TWGStringArray(macList);

	    return null;
	}

	// The byte is returned as stored; 0 means no node reported an architecture.
	if (id.equals(attrib_ids[19]))
	    return new TWGByte(arch_type);
        
        return super.getAttributeValue(id, loc);
    }

    public boolean setAttributeValue(String id, DataValue val)
    {
	return super.setAttributeValue(id, val);
    }

    public int getAttributeType(String id)
    {
	for (int i = 0; i < attrib_types.length; i++)
	    if (id.equals(attrib_ids[i]))
		return attrib_types[i];

	return super.getAttributeType(id);
    }

    public String getAttributeDescription(String id, Locale loc)
    {
	for (int i = 0; i < attrib_types.length; i++)
	    if (id.equals(attrib_ids[i]))
		return nls_bundle.getString(loc, attrib_labels[i], attrib_labels[i]);

	return super.getAttributeDescription(id, loc);
    }

    public String getAttributeValueString(String id, Locale loc)
    {
	if(id.equals(attrib_ids[1])) // inst_id_attr
	    {
		// The ID is zero-padded to 16 hex digits, so unique_id 0x1A2B gives "0000000000001a2b".
		// Negative IDs already have 16 digits.
		String s = Long.toHexString(unique_id);
		if(s.length() < 16)
		    {
			String pad = "0000000000000000";
			s = pad.substring(0, 16 - s.length()) + s;
		    }
		return s;
	    }

	if(id.equals(attrib_ids[6])) // os_type_attr
	    {
		// The lookup runs from the most specific key to the least specific. For type T, 5.2,
		// "attrib.ostype.T.5.2" is tried first, then "attrib.ostype.T.5", then "attrib.ostype.T",
		// and finally the raw os_type. An empty or null os_type falls through to the superclass.
		if (os_type != null && os_type.length() > 0){
		  String s = nls_bundle.getString(loc, "attrib.ostype." + os_type, os_type);
            	  s = nls_bundle.getString(loc, "attrib.ostype." + os_type + "." + os_maj_ver, s);
                  return nls_bundle.getString(loc, "attrib.ostype." + os_type + "." + os_maj_ver + "." + os_min_ver, s);
                }
	    }

	if(id.equals(attrib_ids[9])) // agent_type_attr
	    {
		// Unknown agent types are not handled here and fall through to the superclass string.
		if(agent_type == 1)
		    return nls_bundle.getString(loc, "attrib.agenttype.agent", "Director_Agent");
		else if(agent_type == 2)
		    return nls_bundle.getString(loc, "attrib.agenttype.server", "Director_Server");
	    }

	// The version attributes get an empty display string here, while getAttributeValue still
	// returns their values.
	if(id.equals(attrib_ids[10])) // agent_version_attr
	    return "";

	if(id.equals(attrib_ids[12])) // agent_date_attr
	    {
		Date d = getAgentDate();
		// A null agent date falls through to the superclass.
		if(d != null)
		    {
			DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, loc);
			return df.format(d);
		    }
	    }

	if(id.equals(attrib_ids[13])) // uuid_attr
	    {
		if(uuid != null)
		    {
			GUID guid = new GUID(uuid);
			return guid.toAlternateString().toUpperCase();
		    }
		return null;
	    }

	if(id.equals(attrib_ids[14])) // mac_addr_attr
	    {
		if(mac_addr != null)
		    return IntelByteBuffer.BytesToString(mac_addr);
		return null;
	    }

	if(id.equals(attrib_ids[15])) // agent_version_num_attr
	    return "";

	if(id.equals(attrib_ids[16])) // agent_display_version_num_attr
	    return "";

	if(id.equals(attrib_ids[19])) // arch_type_attr
	    return nls_bundle.getString(loc, "attrib.arch_type." + arch_type, "");
        
        return super.getAttributeValueString(id, loc);
    }

    /**
     * Construct and return a new fingerprint for this object.
     *
     * @return a fingerprint of this object instance
     */
    public TWGManagedObjectFingerprint getFingerprint()
    {
        TWGManagedObjectFingerprint fingerprint = new TWGNativeManagedObjectFingerprint(unique_id);
        return fingerprint;
    }

    protected void startServiceRequest()
    {
	startServiceRequest(false);
    }

    /**
     * When a request is in flight, this object is queued; high_pri puts it ahead of normal
     * entries. With no best_path, nothing is sent and nothing is queued. A failed send clears the
     * flag so a later call can start a request.
     */
    protected void startServiceRequest(boolean high_pri)
    {
        synchronized(svc_req_needed)
            {
                if(is_svc_req_in_progress)
		{
		    if (high_pri)
			enqueueHighPriorityServiceRequest(this);
		    else
			svc_req_needed.enqueue(this);
		}
                else
                    {
                        if(best_path != null)
                            {
                                ListAvailServicesCommand cmd = new ListAvailServicesCommand(this);
				is_svc_req_in_progress = true;
                                try
                                {
                                    TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
                                }
                                catch(ServiceNodeException snx)
                                {
				    TWGRas.error(4L, "Error requesting available service list for " + getName(), snx);
				    is_svc_req_in_progress = false;
                                }
                                catch(InterruptedException ix)
                                {
				    TWGRas.error(4L, "Error requesting available service list for " + getName(), ix);
				    is_svc_req_in_progress = false;
                                }
                            }
                    }
            }

        return;
    }

    /**
     * Start a service request on every present, accessible
     * NativeManagedObject whose client supports the given service.
     */
    public static void startServiceRequest(String base_svc)
    {
	Object[] nmos = common_obj_list.GetAllObjects();
	for (int i = 0; i < nmos.length; i++)
	{
	    TWGNativeManagedObject nmo = (TWGNativeManagedObject) nmos[i];
	    // Only objects in state 5 that are not access-denied and whose client supports base_svc
	    // are asked.
	    if (nmo.getState() == 5 &&
		!nmo.isAccessDenied() &&
		nmo.IsClientServiceSupported(base_svc))
		nmo.startServiceRequest();
	}
    }


    public boolean refreshEncryptionKeys(Object req_id_obj, TWGManagedObjectActionListener listener)
    {
	// The result is false if the send throws. The listener, if any, later gets the command's
	// return code, narrowed to int.
	boolean refreshed = false; // assure failure reply on error

        UpdateEncryptionSettingsCmd cmd = new UpdateEncryptionSettingsCmd(UniqueID());
        cmd.setCommandCompleteListener(new RefreshEncryptionKeysCmdHandler(this, req_id_obj, listener));
        try
        {
            refreshed = TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
        }
        catch(ServiceNodeException sne)
        {
            TWGRas.debug(4L, "TWGNativeManagedObject.refreshEncryptionKeys SendAsynchCommand failed.", sne);
        }
        catch (java.lang.InterruptedException ie)
        {
            TWGRas.debug(4L, "TWGNativeManagedObject.refreshEncryptionKeys SendAsynchCommand failed.", ie);
        }
	return refreshed;
    }

    /**
     * Returns null, not an empty array, when no TCPIP address resolves. "$UID" entries are
     * skipped, and each remaining address goes through InetAddress.getByName, which may block on a
     * name lookup.
     */
    private TWGStringArray getAllIPAddrs()
    {
	TWGStringArray sa = null;
	Object[] nodes = native_node_list.GetAllObjects();
	for (int i = 0; i < nodes.length; i++)
	{
	    SystemNodeItemData snid = (SystemNodeItemData)nodes[i];
	    if(snid.ProtocolName().startsWith("TCPIP") && !snid.ProtocolAddress().startsWith("$UID"))
		{
		    try
			{
			    InetAddress addr =
			    InetAddress.getByName(snid.ProtocolAddress());
			    if(addr != null)
				{
				    if(sa == null)
					sa = new TWGStringArray();
				    sa.appendValue(addr.getHostAddress());
				}
			}
			catch(UnknownHostException uhx)
			{
			    // Intentionally ignore
			}
			catch(IllegalArgumentException iae)
			{
			    // Intentionally ignore
			}
		}
	}
	return(sa);
    }

    private TWGStringArray getAllIPHosts()
    {
	TWGStringArray sa = null;
	Object[] nodes = native_node_list.GetAllObjects();
	for (int i = 0; i < nodes.length; i++)
	{
	    SystemNodeItemData snid = (SystemNodeItemData)nodes[i];

	    if(snid.ProtocolName().startsWith("TCPIP") && !snid.ProtocolAddress().startsWith("$UID"))
		{
		    try
			{
			    InetAddress addr =
			    InetAddress.getByName(snid.ProtocolAddress());
			    if(addr != null)
				{
				    String hn = addr.getHostName();
				    // A trailing dot from a fully qualified name is dropped, so "host.example."
				    // becomes "host.example".
				    if(hn.lastIndexOf('.') == (hn.length() - 1))
					hn = hn.substring(0, hn.length() - 1);

				    // getHostName returns the numeric address when no name is found, so such
				    // entries are left out.
				    if(!hn.equals(addr.getHostAddress()))
					{
					    if(sa == null)
						sa = new TWGStringArray();
					    sa.appendValue(hn);
					}
				}
			}
			catch(UnknownHostException uhx)
			{
			    // Intentionally ignore
			}
			catch(IllegalArgumentException iae)
			{
			    // Intentionally ignore
			}
		}
	}
	return(sa);
    }

    private TWGStringArray getAllIPXAddrs()
    {
	TWGStringArray sa = null;
	Object[] nodes = native_node_list.GetAllObjects();
	for (int i = 0; i < nodes.length; i++)
	{
	    SystemNodeItemData snid = (SystemNodeItemData)nodes[i];
	    if(snid.ProtocolName().equals("IPX"))
		{
		    if(sa == null)
			sa = new TWGStringArray();
		    sa.appendValue(snid.ProtocolAddress());
		}
	}
	return(sa);
    }

    protected void updateAttributes()
    {
        // Each capability flag is true when any native node reports it.
        boolean is_powerdown_sup = false;
        boolean is_restart_sup = false;
        boolean is_shutdown_sup = false;
        boolean is_wakeup_sup = false;
        boolean is_secmgr_avail = IsClientServiceSupported("NativeMO.SecMgr");
        boolean is_server = false;
        boolean is_laptop = false;
        boolean is_open_security = false;
        boolean is_encrypt_enabled = false;
        int os_type_id = 0;
        int maj_ver = 0;
        int min_ver = 0;
        boolean is_online_os = false;
        byte[] new_uuid = null;
        byte[] new_mac = null;
        byte new_arch_type = (byte)0;
	int new_tz = -1;
        int new_oem_id = 0;
        boolean acc_req_supported = false;
	Object[] nodes = native_node_list.GetAllObjects();

	for (int i = 0; i < nodes.length; i++)
	{
	    SystemNodeItemData snid = (SystemNodeItemData) nodes[i];

            if (snid.isPowerdownSupported()) is_powerdown_sup = true;
            if (snid.isRestartSupported()) is_restart_sup = true;
            if (snid.isShutdownSupported()) is_shutdown_sup = true;
            if (snid.isWakeOnLANSupported()) is_wakeup_sup = true;

            // Either of these two attribute bits marks the system as a server.
            if((snid.Attribs() & 0x00000001) != 0) is_server = true;
            if((snid.Attribs() & 0x00080000) != 0) is_server = true;
            if((snid.Attribs() & 0x20000000) != 0) is_open_security = true;
            if (snid.isAccessRequestSupported()) acc_req_supported = true;
            if (snid.isEncryptionEnabled())
	    {
		is_encrypt_enabled = true;
	    }

            // The first node always sets the OS info, and a node reporting OS type 0 leaves the
            // slot open for the next one. After that, each online node overwrites it, so the last
            // online node wins.
            if(snid.IsOnline() || os_type_id == 0) // We take a value that is online and does the update one time for offline systems.
                {
                    os_type_id = snid.getOSType();
                    maj_ver = snid.getOSMajorVersion();
                    min_ver = snid.getOSMinorVersion();
                }

            // Enclosure IDs 6 and 7 mark a server; 8 to 12 and 14 mark a laptop.
            int enc_id = snid.getEnclosureID();
            switch(enc_id)
                {
                case 6:
                case 7:
                    is_server = true;
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                    is_laptop = true;
                    break;
                }

            // We take a valid value that is online and overwrite the uuid once.
            if(snid.IsOnline() || new_uuid == null) new_uuid = snid.getUUID();

	    // We take a valid value that is online and overwrite the mac once.
            if(snid.IsOnline() || new_mac == null)
	    {
	      new_mac = snid.MACAddress();
            }

 	    // The last online node sets the time zone. Without any online node, the first node in a
 	    // known state sets it. The value stays -1 when neither applies.
 	    if(snid.IsOnline())
	    {
         	new_tz = snid.getTimeZone();
    	    }
            else
            {
                if (snid.IsKnownState())
                  if (new_tz == -1)
                    new_tz = snid.getTimeZone();
            }
	    
    	    // Looking for and taking the one that is not equal to 0.
	    if (snid.getOEMID() != 0)
	      new_oem_id = snid.getOEMID();
	    
    	    // Looking for and taking the one that is not equal to 0.
	    if (snid.getArchType() != (byte)0)
			new_arch_type = (byte)(0xFF & snid.getArchType());
	}

        if (new_oem_id != getOEMID())
        {
          setOEMID(new_oem_id);
        }
        
	if(new_tz != getAgentTimezoneOffset())
	{
	    setAgentTimezoneOffset(new_tz);
	}

	if (new_arch_type != getArchType())
	{
	    setArchType(new_arch_type, false);
	}

        setUUID(new_uuid, false);
        if(new_mac != null){
          // The first six bytes are stored in reverse order, so 01 02 03 04 05 06 becomes 06 05 04
          // 03 02 01. A non-null MAC must have at least six bytes.
          byte new_mac2[] = new byte[6];
          for(int i = 0; i < 6; i++)
            new_mac2[i] = new_mac[5-i];
          new_mac = new_mac2;
        }

        setMACAddress(new_mac, false);
        // Shutdown, power-down and restart are offered only when the NativeMO.SecMgr service is
        // supported. Restart is also enabled for the listed OS type IDs even if no node reports
        // it.
        setShutdownSupported(is_secmgr_avail && is_shutdown_sup);
        setPowerdownSupported(is_secmgr_avail && is_powerdown_sup);
        setRestartSupported(is_secmgr_avail &&
                            (is_restart_sup ||
			     os_type_id == 1 ||
			     os_type_id == 2 ||
			     os_type_id == 3 ||
			     os_type_id == 4 ||
			     os_type_id == 11 ||
			     os_type_id == 13 ||
			     os_type_id == 5));
        setWakeOnLANSupported(is_wakeup_sup);
        // This save runs after the UUID, MAC, time zone, OEM, architecture and support flags are
        // set. The OS info, access-request, encryption, image set and unsecure flag set below come
        // after it.
        updateDatabaseRecord(true);  // Call this to save the settings just changed.
        setOSInfo(os_type_id, maj_ver, min_ver);
        setAccessRequestSupported(acc_req_supported);
        setEncryptionEnabled(is_encrypt_enabled);
        setEncryptionKeyResetEnabled(is_encrypt_enabled);
        // A laptop enclosure takes priority over the server marks; otherwise the desktop image set
        // is used.
        if(is_laptop)
            setImageSet(getLaptopImageSet());
        else if(is_server)
            setImageSet(getServerImageSet());
        else
            setImageSet(getDesktopImageSet());
        setClientUnsecureFlag(is_open_security);
    }

    public void requestShutdown(Object req_id_obj,
                                TWGManagedObjectActionListener result_listener)
    {
        // Shutdown is sent through the restart action path with action code 271.
        requestRestartAction(req_id_obj, result_listener, 271);
    }
}

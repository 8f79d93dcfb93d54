package com.syrerio.twg.engine;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.SystemNodeItemData;
import java.util.ArrayList;

/*
 * Managed Object class for native MOs
 */
public class TWGNativeManagedObject extends TWGManagedObject implements TWGDistConfigAgentUpdate,
                                                                        LegacyCIMSessionContext {

    private long unique_id;
    private long base_unique_id;

    /**
     * Shared across all native MOs: SNID tag to SNID. Each MO's native_node_list holds its own
     * subset under the same tags.
     */
    private static IntKeyTable     common_node_list = new IntKeyTable();
    /**
     * Unique ID to native MO.
     */
    private static LongKeyTable    common_obj_list = new LongKeyTable();
    private IntKeyTable            native_node_list;
    /**
     * Unique IDs of MOs whose base_unique_id differs from unique_id.
     */
    private static LongValueSet    cloned_obj_ids = new LongValueSet();

    private String          best_path;
    private static String [] proto_priority = null;

    private int             agent_type;
    private int             agent_ver;
    private int             agent_disp_ver;
    private int             start_time;
    private byte []         uuid;
    private byte []         mac_addr;
    private String          computer_name;
    private byte            agt_prod_id = 0;
    private byte            agt_prod_ver = 0;
    private byte            agt_prod_func_lvl = 0;
    private byte            agt_prod_oem_id = 0;
    private byte            arch_type = 0;
    private int             chg_config_cnt = 0;   // this is used to tracking updates
    private byte []         unknown_rec_hashcode = new byte [16];

    /** Keeps only the SNIDs whose tags are given and removes all others. */
    public static void ValidateSNIDs(int [] systags) throws TWGObjectDestroyException {
        IntKeyTable valid_snid = new IntKeyTable();

        for (int i=0; i<systags.length; i++) {
            SystemNodeItemData snid = (SystemNodeItemData) common_node_list.RemoveObject(systags[i]);
            if (snid != null) {
                valid_snid.InsertObject(systags[i],snid);
            }
        }

        // The table is swapped before cleanup, so RemoveSNIDByTag's own removal misses harmlessly.
        // Duplicate tags are kept once, because the second removal finds nothing. An empty array
        // drops every SNID.
        IntKeyTable deleted_tab = common_node_list;
        common_node_list = valid_snid;

        int [] keys = deleted_tab.GetAllKeys();
        for (int i=0; i<keys.length; i++) {
            SystemNodeItemData s = (SystemNodeItemData) deleted_tab.FindObject(keys[i]);
            if (s != null) {
                RemoveSNIDByTag(keys[i],s);
            }
        }
    }

    private static void RemoveSNIDByTag(int tag, SystemNodeItemData snid) throws TWGObjectDestroyException {

        common_node_list.RemoveObject(tag);
        // A zero unique ID means the SNID has no owning MO, so only the shared table entry is
        // dropped.
        if (snid.UniqueID() == 0) {
            return;
        }

        // Remove the SNID for a MO not already destroyed
        TWGNativeManagedObject obj = (TWGNativeManagedObject)common_obj_list.FindObject(snid.UniqueID());
        if (obj != null) {
            obj.native_node_list.RemoveObject(tag);
            boolean did_ipc_updt = obj.UpdateBestIPCPath();
            obj.updateAttributes();
            boolean did_state_updt = obj.CheckAndUpdateState();
            try {
                obj.saveAndUpdateIfNeeded();
            } catch (TWGPersistentObjectSaveException posx) {
                throw new TWGObjectDestroyException(posx);
            }
            // An address-change notification is sent only when the best path changed and the state
            // did not.
            if (did_ipc_updt && !did_state_updt) {
                obj.ObjectAddressEntryChangeNotify();
            }
            
        }
    }

    public static TWGNativeManagedObject FindByUniqueID(long uid) {
        return (TWGNativeManagedObject)common_obj_list.FindObject(uid);
    }

    public void Delete() {
        // The unique ID is cleared before the SNIDs are dropped and before the base class deletes
        // the object.
        SetUniqueID(0L,true,false);
        native_node_list.EmptyTable();
        super.Delete();
    }

    public void Destroy() throws TWGObjectDestroyException {

        // remove all the SNIDs
        int [] tags = native_node_list.GetAllKeys();
        for(int i=0;i<tags.length;i++) {
            // Command 7 goes to NetMgr with the SNID tag and the group tag, each as a 4-byte
            // value.
            Command cmd = new Command(7L);
            cmd.SetDestinationAddress("NetMgr");

            byte []  data = new byte[4];
            IntelByteBuffer.WriteLONG(data,tags[i],0);
            cmd.AttachInputParm(data);

            // TWG group tag
            byte   [] grp_tag = new byte[4];
            IntelByteBuffer.WriteLONG(grp_tag,
                TWGNativeManagedObjectFactory.GetTWGGroupTag(), 0);
            cmd.AttachInputParm(grp_tag);

            try {
                TWGServerServiceNode.GetServiceNode().SendLocalAsyncCommand(cmd);
            } catch (ServiceNodeException snx) {
                String err = "Error during Destroy() - " + snx;
                if (TWGRas.isTraceENGINE) {
                    TWGRas.error(4L,err);
                }
                // A failed send stops Destroy before the clone ID is released and before
                // super.Destroy. Commands already sent for earlier tags are not undone.
                throw new TWGObjectDestroyException(err,snx);
            } catch (InterruptedException iox) {
                String err = "Error during Destroy() - " + iox;
                if (TWGRas.isTraceENGINE) {
                    TWGRas.error(4L,err);
                }
                throw new TWGObjectDestroyException(err,iox);
               }
        }

        // Only clones have their ID in cloned_obj_ids; restoreData adds it when base_unique_id
        // differs from unique_id.
        if (base_unique_id != unique_id) {
            cloned_obj_ids.RemoveValue(unique_id);
        }
        super.Destroy();
    }

    public static void DumpAll() {

        TWGRas.entry(4L, "<< TWGNativeManagedObject.DumpAll >>");

        long [] keys = common_obj_list.GetAllKeys();
        for (int i=0; i<keys.length; i++) {
            TWGRas.debug(4L,"key="+keys[i]);
            TWGNativeManagedObject obj = (TWGNativeManagedObject)common_obj_list.FindObject(keys[i]);
            TWGRas.debug(4L,"  "+Long.toHexString(keys[i])+": name='"+obj.getName()+"'");
            
            int [] tags = obj.native_node_list.GetAllKeys();
            for (int j=0; j<tags.length; j++) {
                // Assumes every tag in an MO's own list is also present in the shared table.
                SystemNodeItemData snid = (SystemNodeItemData)common_node_list.FindObject(tags[j]);
                TWGRas.debug(4L,"    tag="+Integer.toHexString(tags[j])+
                             ", proto="+snid.ProtocolName()+", addr="+snid.ProtocolAddress());
            }
        }

        TWGRas.exit(4L, "<< TWGNativeManagedObject.DumpAll >>");
    }

    protected void saveData(TWGPersistentObjectDictionary dictionary)
                       throws TWGPersistentObjectSaveException {

        super.saveData(dictionary);
        int len = 87; // header length
        int [] keys = native_node_list.GetAllKeys();
        for(int i=0;i<keys.length;i++) {
            SystemNodeItemData snid = (SystemNodeItemData)native_node_list.FindObject(keys[i]);
            // length of snid plus length of tag
            len += (4 + snid.GetSNIDLength(true));
        }
        len += IntelByteBuffer.GetCompUnicodeLength(computer_name);
        byte [] buf = new byte[len];
        // Record layout, all offsets fixed: 0 header length (87), 4 unique_id, 12 offset of first
        // SNID, 16 SNID count, 20 agent_type, 24 agent_ver, 28 16-byte hash, 44 base_unique_id, 52
        // 16-byte UUID, 68 6-byte MAC, 74 offset of computer name, 78 agent_disp_ver, 82-86 one
        // byte each. Tagged SNIDs follow, then the computer name.
        IntelByteBuffer.WriteLONG(buf,87,0); // header length
        IntelByteBuffer.WriteLong64(buf,unique_id,4);
        IntelByteBuffer.WriteLONG(buf,87,12); // start of SNIDs
        IntelByteBuffer.WriteLONG(buf,keys.length,16);
        IntelByteBuffer.WriteLONG(buf,agent_type,20);
        IntelByteBuffer.WriteLONG(buf,agent_ver,24);
        System.arraycopy(unknown_rec_hashcode,0,buf,28,16);
        IntelByteBuffer.WriteLong64(buf,base_unique_id,44);
        if (uuid != null) {
            System.arraycopy(uuid,0,buf,52,16);
        }
        if (mac_addr != null) {
            System.arraycopy(mac_addr,0,buf,68,6);
        }

        int off = 87;
        for(int i=0;i<keys.length;i++) {
            IntelByteBuffer.WriteLONG(buf,keys[i],off + 0);
            SystemNodeItemData snid = (SystemNodeItemData)native_node_list.FindObject(keys[i]);
            off = snid.WriteSNID(buf,off + 4,true);
        }
        // The computer name offset is the end of the last SNID.
        IntelByteBuffer.WriteLONG(buf,off,74);

        off = IntelByteBuffer.WriteCompUnicode(buf,computer_name,off);
        IntelByteBuffer.WriteLONG(buf,agent_disp_ver,78);
        IntelByteBuffer.WriteUCHAR(buf,agt_prod_id,82);
        IntelByteBuffer.WriteUCHAR(buf,agt_prod_ver,83);
        IntelByteBuffer.WriteUCHAR(buf,agt_prod_func_lvl,84);
        IntelByteBuffer.WriteUCHAR(buf,agt_prod_oem_id,85);
        IntelByteBuffer.WriteUCHAR(buf,arch_type,86);

        dictionary.put("com.syrerio.twg.engine.TWGNativeManagedObject",buf);
    }

    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
                               throws TWGPersistentObjectRestoreException {

        super.restoreData(dictionary,resolveObjectReferences);
        if (!resolveObjectReferences) { 
            byte [] buf = dictionary.get("com.syrerio.twg.engine.TWGNativeManagedObject");
            if (buf == null) {
                throw new TWGPersistentObjectRestoreException("no data");
            }

            int hdrlen = IntelByteBuffer.ReadLONG(buf,0);
            SetUniqueID(IntelByteBuffer.ReadLong64(buf,4),true);
            // Each field group is read only when the stored header reaches past its offset, so
            // shorter records from older writers restore with defaults. Any new field must go
            // after offset 86, and this header length must grow with it.
            if (hdrlen > 20) {
                agent_type = IntelByteBuffer.ReadLONG(buf,20);
                agent_ver = IntelByteBuffer.ReadLONG(buf,24);
            } else {
                agent_type = 0;
                agent_ver = 0;
            }
            if (hdrlen > 28) {
                System.arraycopy(buf,28,unknown_rec_hashcode,0,16);
            }
            if (hdrlen > 44) {
                base_unique_id = IntelByteBuffer.ReadLong64(buf,44);
                if (base_unique_id != unique_id) {
                    TWGRas.debug(4L,"cloned ID="+unique_id);
                    cloned_obj_ids.InsertValue(unique_id);
                }
            } else {
                base_unique_id = unique_id;
            }
            if (hdrlen > 52) {
                // UUID immediately follows
                setUUID(IntelByteBuffer.ReadCHARArray(buf,52,16),true);
                setMACAddress(IntelByteBuffer.ReadCHARArray(buf,68,6),true);
            } else {
                setUUID(null,true);
                setMACAddress(null,true);
            }
            if (hdrlen > 74) {
                int off = IntelByteBuffer.ReadLONG(buf,74);
                computer_name = IntelByteBuffer.ReadCompUnicode(buf,off);
            } else {
                computer_name = "";
            }
            if (hdrlen > 78) {
                agent_disp_ver = IntelByteBuffer.ReadLONG(buf,78);
                agt_prod_id = (byte)IntelByteBuffer.ReadUCHAR(buf,82);
                agt_prod_ver = (byte)IntelByteBuffer.ReadUCHAR(buf,83);
                agt_prod_func_lvl = (byte)IntelByteBuffer.ReadUCHAR(buf,84);
                agt_prod_oem_id = (byte)IntelByteBuffer.ReadUCHAR(buf,85);
            } else {
                agent_disp_ver = agent_ver;
                agt_prod_id = 0;
                agt_prod_ver = 0;
                agt_prod_func_lvl = 0;
                agt_prod_oem_id = 0;
            }
            if (hdrlen > 86) {
                arch_type = (byte)IntelByteBuffer.ReadUCHAR(buf,86);
            } else {
                arch_type = 0;
            }

            int cnt = IntelByteBuffer.ReadLONG(buf,16);
            // SNIDs start at the offset stored at 12, not a fixed 87, so a record with a different
            // header length still reads correctly.
            int off = IntelByteBuffer.ReadLONG(buf,12);
            native_node_list.EmptyTable();
            for (int i=0; i<cnt; i++) {
                int tag = IntelByteBuffer.ReadLONG(buf,off+0);
                SystemNodeItemData snid = new SystemNodeItemData();
                off = snid.ReadSNID(buf,off+4,true);
                // This relies on the clone ID being inserted at line 239, before this loop. Moving
                // SNID restore earlier would mark every SNID of a clone as unknown.
                if(isAClonedMO()) {
                    snid.SetStatus(0);
                } else {
                    // when adding the snid, set it to unknown as we do nt know where it came from
                    snid.SetStatus(2);
                }
                native_node_list.InsertObject(tag, snid);
                common_node_list.InsertObject(tag, snid);
            }

            updateIPAddressSet(false);
            UpdateBestIPCPath();
            updateAttributes();
            CheckAndUpdateState();
        }
    }

    private boolean CheckAndUpdateState() {
        return CheckAndUpdateState(false, 0);
    }

    private boolean CheckAndUpdateState(boolean updateEncryption, int keyExchange) {
        Object [] oids  = native_node_list.GetAllObjects();
        int newstate = 0;
        boolean did_start = false;
        boolean did_restart = false;
        int new_chg_count = 0;
        int new_oem_id = 0;

        for (int i=0; i<oids.length; i++) {
            SystemNodeItemData snid = (SystemNodeItemData)oids[i];

            // do not spawn agent if we are doing a key exchange
            if (snid.IsOnline() && (keyExchange == 0)) {

                newstate = 5;

                // start_time only moves forward. A newer start after a nonzero earlier one counts
                // as a restart; the first start seen does not.
                if (snid.getStartTime() != 0 && start_time < snid.getStartTime()) {
                    if (start_time != 0) {
                        did_restart = true;
                    }
                    start_time = snid.getStartTime();
                }
            } else if ((keyExchange != 0)) {
                // key exchange in progress: state unknown
                newstate = 0;
                if (TWGRas.isTraceNETIPC)
                    TWGRas.debugH(4L, "AddUpdateSNID.doing key exchange."+
                                  "set MOSTATE_UNKNOWN for " + getName());
            } else if (snid.IsKnownState() && newstate == 0) {
                newstate = 3;
            }
            new_chg_count = new_chg_count + snid.getChangeConfigCount();
            if (snid.getOEMID() != 0)
                new_oem_id = snid.getOEMID();
        }
        // The last SNID with a nonzero OEM ID wins. If none has one, the MO's OEM ID is reset to
        // 0.
        if (new_oem_id != getOEMID())
            setOEMID(new_oem_id);
        // A restart while already online drops the state to 3 first. The compare below then sees a
        // change, sets 5 again and starts the service, so a restarted agent gets its service
        // restarted.
        if (getState() == 5 && did_restart &&
            newstate == 5) {
            setState(3);
        }

        boolean did_update = false;
        if (getState() != newstate) {
            setState(newstate);
            did_update = true;
            if (newstate == 5) {
                // start service on ok.
                startServiceRequest();
                did_start = true;
            }
        }
        // encryption update requested
        if (updateEncryption && !did_start) {
            startServiceRequest();
            did_start = true;
        }
        // retry on access denied
        if (getState()== 5 && this.isAccessDenied()
                && this.isClientUnsecure() && !did_start) {
            this.startServiceRequest();
            did_start = true;
        }
        // starts the service manager agent for configuration change
        if (new_chg_count != chg_config_cnt) {
            chg_config_cnt = new_chg_count;
            if (getState() == 5 && !did_start)
                startServiceRequest();
        }
        return did_update;
    }

    // checks whether this MO is a cloned MO
    private boolean isAClonedMO() {
        boolean aClone = false;
        if(cloned_obj_ids.containsValue(UniqueID())) {
            aClone = true;
        }
        return aClone;
    }

    private boolean UpdateBestIPCPath() {
        
        // The priority list is read once and cached in a static for all MOs; later changes to the
        // property are not seen. Runs of spaces are absorbed by trim, so "A  B C" gives
        // {"A","B","C"}.
        if (proto_priority == null) {
            String list = TWGConfigProperties.get("twg.protocol.priority");
            
            // trim all leading & trailing spaces
            list = list.trim();
            
            // split the space separated protocol list
            ArrayList pathList = new ArrayList();
            while (list.length() > 0) {
            int space = list.indexOf(' ');
                    
                if (space > 0) {
                    pathList.add(list.substring(0,space));
                    list = list.substring((space+1)).trim();
                    
                } else {
                  //last entry in the string
                    pathList.add(list);
                    list = "";
                }
             }  
            proto_priority = new String [pathList.size()]; 
            proto_priority = (String []) pathList.toArray(proto_priority);
        }
        
        Object [] oids = native_node_list.GetAllObjects();
        String best = null;
        int best_index = proto_priority.length;
       for (int i=0; i<oids.length; i++) {
            SystemNodeItemData snid = (SystemNodeItemData)oids[i];
            if (snid.IsOnline()) {
                // The first online SNID becomes the fallback path even when its protocol is not
                // listed. A later SNID replaces the best only with a strictly higher-priority
                // (lower-index) protocol.
                if (best == null) {
                    best = snid.ProtocolName()+"::"+snid.ProtocolAddress();
                }
                for (int j=0; j < best_index; j++) {
                    if (proto_priority[j].equals(snid.ProtocolName())) {
                        best_index = j;
                        best = snid.ProtocolName()+"::"+snid.ProtocolAddress();
                    }
                }
            }
        }

        boolean did_update = false;
        // True on any change, including to or from null, which happens when no SNID is online.
        if (best_path != null && best == null || 
            best_path == null && best != null || 
            best_path != null && best != null && !best_path.equals(best)) {
            best_path = best;
            did_update = true;
        }
        return did_update;
    }

    public String GetPerferredPath() {
        return getPreferredPath();
    }

    public String getPreferredPath() {
        return best_path;
    }

    public String [] GetAvailablePaths() {
        Object [] oids = native_node_list.GetAllObjects();
        int cnt = 0;

        for (int i=0;i<oids.length;i++) {
            SystemNodeItemData snid = (SystemNodeItemData)oids[i];
            if (snid.IsOnline()) {
                cnt++;
            }
        }

        // Two passes size the array exactly. The result is empty, not null, when no SNID is
        // online.
        String [] set = new String [cnt];

        cnt = 0;
        for (int i=0;i<oids.length;i++) {
            SystemNodeItemData snid = (SystemNodeItemData)oids[i];
            if (snid.IsOnline()) {
                set[cnt++] = snid.ProtocolName()+"::"+snid.ProtocolAddress();
            }
        }

        return set;
    }

    public boolean IsClientServiceSupported(String svcname) {
        boolean test = super.IsClientServiceSupported(svcname);

        // "NativeMO.ProcMgr" is also accepted when only "NativeMO.ProcMgrNIT" is supported.
        if (!test && svcname.equals("NativeMO.ProcMgr")) {
            test = super.IsClientServiceSupported("NativeMO.ProcMgrNIT");
        }

        return test;
    }

    public void ClientServiceStart(String svcname, ClientServiceListener cslistener) {
        ClientServiceStart(svcname,cslistener,null);
    }

    public void ClientServiceStart(String svcname, ClientServiceListener cslistener, TWGUser userid) {

        if (IsClientServiceSupported(svcname)) {
            String sname = null;
            // "NativeMO.X" and "MO.X" start service X; any "CIM." or "DMI." name goes to the CIM
            // or DMI manager.
            if (svcname.startsWith("NativeMO.")) {
                sname = svcname.substring("NativeMO.".length());
            } else if (svcname.startsWith("MO.")) {
                sname = svcname.substring("MO.".length());
            } else if (svcname.startsWith("CIM.")) {
                sname = "CIMMgr";
            } else if (svcname.startsWith("DMI.")) {
                sname = "DMIMgr";
            }
            if (sname != null) {
                if (best_path != null) {
                    NativeServiceStartCommand cmd = new NativeServiceStartCommand(sname,cslistener,this,userid);
                    // An empty path addresses the local SvcMgr; otherwise it is the "proto::addr"
                    // path of the best SNID.
                    if (best_path.length() == 0) {
                        cmd.SetDestinationAddress("SvcMgr");
                    } else {
                        cmd.SetDestinationAddress(best_path+"::"+"SvcMgr");
                    }
                    try {
                        TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
                    } catch (ServiceNodeException snx) {
                        cslistener.ClientServiceStartCompleted(this,3);
                    } catch (InterruptedException ix) {
                        cslistener.ClientServiceStartCompleted(this,3);
                    }
                } else {
                    // Status 3 reports a failed start, including when no SNID is online; status 2
                    // means the service is not supported.
                    cslistener.ClientServiceStartCompleted(this,3);
                }
            } else {
                cslistener.ClientServiceStartCompleted(this,3);
            }
        } else {
            cslistener.ClientServiceStartCompleted(this,2);
        }
    }

    public void ClientServiceStop(String svcname, ClientServiceListener cslistener) {
        ClientServiceStop(svcname,cslistener,null);
    }

    public void ClientServiceStop(String svcname, ClientServiceListener cslistener, TWGUser userid) {

        if (IsClientServiceSupported(svcname)) {
            String sname = null;
            if (svcname.startsWith("NativeMO.")) {
                sname = svcname.substring("NativeMO.".length());
            } else if (svcname.startsWith("MO.")) {
                sname = svcname.substring("MO.".length());
            } else if (svcname.startsWith("CIM.")) {
                sname = "CIMMgr";
            } else if (svcname.startsWith("DMI.")) {
                sname = "DMIMgr";
            }
            if (sname != null) {
                if (best_path != null) {
                    NativeServiceStopCommand cmd = new NativeServiceStopCommand(sname,cslistener,this,userid);
                    if (best_path.length() == 0) {
                        cmd.SetDestinationAddress("SvcMgr");
                    } else {
                        cmd.SetDestinationAddress(best_path+"::"+"SvcMgr");
                    }
                    try {
                        TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
                    } catch (ServiceNodeException snx) {
                        cslistener.ClientServiceStopCompleted(this,4);
                    } catch (InterruptedException ix) {
                        cslistener.ClientServiceStopCompleted(this,4);
                    }
                } else {
                    // Stop failures report status 4; unsupported services report 2.
                    cslistener.ClientServiceStopCompleted(this,4);
                }
            } else {
                cslistener.ClientServiceStopCompleted(this,4);
            }
        } else {
            cslistener.ClientServiceStopCompleted(this,2);
        }
    }

    public boolean startPing() {
        return startPingInternal(false);
    }

    public boolean startPingWithReauthenticate() {
        return startPingInternal(true);
    }

}

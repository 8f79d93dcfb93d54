package com.syrerio.twg.engine;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.SystemNodeItemData;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.TimeZone;

public class TWGNativeManagedObject extends TWGManagedObject
                                    implements TWGDistConfigAgentUpdate, LegacyCIMSessionContext
{
    private long         unique_id;
    private long         base_unique_id;
	/**
	 * Shared by all objects, keyed by systag, holding the latest SystemNodeItemData for each node.
	 */
	private static IntKeyTable		common_node_list = new IntKeyTable();
    /**
     * Maps each nonzero unique ID to its object and is kept in step by SetUniqueID.
     */
    private static LongKeyTable     common_obj_list = new LongKeyTable();
	/**
	 * This object's own nodes, keyed by systag.
	 */
	private IntKeyTable				native_node_list;
    private static LongValueSet     cloned_obj_ids = new LongValueSet();
    private String                  best_path;
    private static String allowed_os_types = null;
    private static Object                AddUpdateSNIDLock = new Object();

    private static AddSystemCommandListener addCommandListener = null;
    /**
     * -1 means the base delay has not been read yet.
     */
    private static long delay_before_cloning = -1;

    private StringValueSet          ipAddressSet;



    private String os_type;
    private int    os_maj_ver;
    private int    os_min_ver;
    private int    agent_type;
    private int    agent_ver;
    private int    agent_disp_ver;
    private int    start_time;
    private byte[] uuid;
    private byte[] mac_addr;
    private String computer_name;
    private byte arch_type=0;
    private int status_flags;

    private static final int DMI_ENC_HANDHELD = 0x0B;
    private static final int DMI_ENC_DOCKINGSTATION = 0x0C;
    private static final int DMI_ENC_SUBNOTEBOOK = 0x0E;

    private final static String hexdigits = "0123456789ABCDEF";
    /**
     * Indexed by the decoded OS type. WINDOWS with major version 4 or later lands at index 11.
     */
    private final static String os_type_codes[] = { "", "OS2", "WINDOWS",
                                                    "NETWARE", "WINDOWS_NT",
                                                    "AIX", "VINES",
                                                    "DOS", "SCOUNIX",
                                                    "UNIX_SYS_V", "",
                                                    "WINDOWS_9X", "OS400",
                                                    "LINUX", "HPUX",
                                                    "SOLARIS", "UNIXWARE",
                                                    "DYNIX" };

    private static final TimeZone gmt_tz = TimeZone.getTimeZone( "GMT" );
    private static byte[] server_uid = null;


    public TWGNativeManagedObject()
    {
        super();
        // 0 keeps a new object out of common_obj_list until an ID is set.
        unique_id = 0;
        native_node_list = new IntKeyTable();
        ipAddressSet = new StringValueSet();
        best_path = null;
        setConsoleDeletable(true);
        setConsoleRenamable(true);
        os_type = ""; os_maj_ver = 0; os_min_ver = 0; agent_type = agent_ver =
                                                      agent_disp_ver =
                                                      start_time = 0;
        status_flags = 0; uuid = null; mac_addr = null; computer_name = "";
    }

    /**
     * Returns null when ObjectID() throws InvalidObjectIDException.
     */
    public CIMOMHandle newLegacyCIMClient( String namespace )
                                          throws CIMException {
        StringValueSet ipSet = getIPAddressList();

        try {
            CIMOMHandle cl =
                          CIMModule.newTWGCIMClient( namespace, ipSet, ObjectID() );

            return ( cl );
        } catch( InvalidObjectIDException ioide ) {
            System.out.println(
                    "TWGNativeManagedObject:newLegacyCIMClient:Exception : " +
                    ioide );
            return ( null );
        }

    }

    public String getNameSpace() {

        return ( "root/ibmsd" );
    }

    public boolean supportsCIMProfile( String name ) {

        return ( true );
    }

    public Certificate getCertificate() {

        return ( null );
    }

    public char[] getPassword() {

        return ( null );
    }

    public String getUsername() {

        return ( null );
    }

    public java.net.InetAddress getInetAddress() {

        return ( null );
    }

    protected void copyTo( TWGManagedObject managedObject )
    {
        super.copyTo( managedObject );
        if( managedObject instanceof TWGNativeManagedObject )
        {
            int[] keys;
            Object[] obj;
            TWGNativeManagedObject nativeManagedObject =
                                                   ( TWGNativeManagedObject ) managedObject;

            long our_uid = unique_id;

            // This object must leave common_obj_list before the copy is registered under the same
            // ID. Removal is by key, so in the other order it would drop the copy's entry. This
            // object's base_unique_id is left unchanged and no save is flagged.
            SetUniqueID( 0, true, false );
            nativeManagedObject.SetUniqueID( our_uid, true );
            keys = native_node_list.GetAllKeys();
            obj  = native_node_list.GetAllObjects();

            for( int i = 0; i < keys.length; i++ )
                nativeManagedObject.native_node_list.InsertObject( keys[ i ],
                                                                   obj[ i ] );
            nativeManagedObject.best_path = best_path;
            nativeManagedObject.os_type = os_type;
            nativeManagedObject.os_maj_ver = os_maj_ver;
            nativeManagedObject.os_min_ver = os_min_ver;
            nativeManagedObject.agent_type = agent_type;
            nativeManagedObject.agent_ver = agent_ver;
            nativeManagedObject.agent_disp_ver = agent_disp_ver;
            nativeManagedObject.start_time = start_time;
            nativeManagedObject.status_flags = status_flags;
            // Overrides the base ID that SetUniqueID just set to our_uid, so the copy keeps this
            // object's base.
            nativeManagedObject.base_unique_id = base_unique_id;

            if( mac_addr != null )
            {
                // Copies exactly 6 and 16 bytes, the sizes the setters store.
                nativeManagedObject.mac_addr = new byte[ 6 ];
                System.arraycopy( mac_addr, 0,
                                  nativeManagedObject.mac_addr, 0, 6 );
            }
            else
                nativeManagedObject.mac_addr = null;

            if( uuid != null )
            {
                nativeManagedObject.uuid = new byte[ 16 ];
                System.arraycopy( uuid, 0, nativeManagedObject.uuid, 0, 16 );
            }
            else
                nativeManagedObject.uuid = null;
        }
    }

    public void SetUniqueID( long uid )
    {
        SetUniqueID( uid, false, true );
    }

    public void SetUniqueID( long uid, boolean no_save )
    {
        SetUniqueID( uid, no_save, true );
    }

    /**
     * base_unique_id is set before the early return, so it changes even when unique_id already
     * equals uid. A nonzero unique_id keys this object in common_obj_list, and changing it re-keys
     * the entry. A save is flagged only on an actual change, and only if no_save is false.
     */
    private void SetUniqueID( long uid, boolean no_save, boolean setBaseUID)
    {
        if (setBaseUID)
            base_unique_id = uid;
        if( unique_id == uid )
            return;
        if( unique_id != 0 )
        {
            common_obj_list.RemoveObject( unique_id );
        }
        unique_id = uid;
        if( unique_id != 0 )
            common_obj_list.InsertObject( unique_id, this );
        if( !no_save )
            setSaveRequired();
    }

    public long UniqueID()
    {
        return unique_id;
    }

    /**
     * An all-zero UUID is treated as null. A non-null value needs at least 16 bytes, and only the
     * first 16 are kept, in this object's own array. A save is flagged only when the stored value
     * changes and no_save is false.
     */
    public void setUUID( byte[] new_val, boolean no_save )
    {
        if( new_val != null )
        {
            byte[] v = null;
            for( int i = 0; i < 16 && v == null; i++ )
            {
                if( new_val[ i ] != 0 )
                    v = new_val;
            }
            new_val = v;
        }
        if( new_val == null && uuid != null )
        {
            uuid = null;
            if( !no_save )
                setSaveRequired();
        }
        else if( new_val != null && uuid == null )
        {
            uuid = new byte[ 16 ];
            System.arraycopy( new_val, 0, uuid, 0, 16 );
            if( !no_save )
                setSaveRequired();
        }
        else if( new_val != null && uuid != null )
        {
            boolean match = true;
            for( int i = 0; i < 16 && match; i++ )
            {
                if( new_val[ i ] != uuid[ i ] )
                    match = false;
            }
            if( !match )
            {
                System.arraycopy( new_val, 0, uuid, 0, 16 );
                if( !no_save )
                    setSaveRequired();
            }
        }
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getUUID()
    {
        return uuid;
    }

    public void setArchType( byte new_val, boolean no_save )
    {
        if( new_val != arch_type )
        {
            arch_type = new_val;
            if( !no_save )
                setSaveRequired();
        }
    }

    public byte getArchType()
    {
        return arch_type;
    }

    /**
     * Same rules as setUUID, with 6 bytes.
     */
    public void setMACAddress( byte[] new_val, boolean no_save )
    {
        if( new_val != null )
        {
            byte[] v = null;
            for( int i = 0; i < 6 && v == null; i++ )
            {
                if( new_val[ i ] != 0 )
                    v = new_val;
            }
            new_val = v;
        }
        if( new_val == null && mac_addr != null )
        {
            mac_addr = null;
            if( !no_save )
                setSaveRequired();
        }
        else if( new_val != null && mac_addr == null )
        {
            mac_addr = new byte[ 6 ];
            System.arraycopy( new_val, 0, mac_addr, 0, 6 );
            if( !no_save )
                setSaveRequired();
        }
        else if( new_val != null && mac_addr != null )
        {
            boolean match = true;
            for( int i = 0; i < 6 && match; i++ )
            {
                if( new_val[ i ] != mac_addr[ i ] )
                    match = false;
            }
            if( !match )
            {
                System.arraycopy( new_val, 0, mac_addr, 0, 6 );
                if( !no_save )
                    setSaveRequired();
            }
        }
    }

    public byte[] getMACAddress()
    {
        return mac_addr;
    }

    // This routine returns an array that contains all the MAC addresses established for this MO,
    // in textual format.  Note that there can be multiple MAC addresses for a single MO
    // if that MO has multiple network interfaces.

    public String[] getAllMACAddrs()
    {
        // Addresses from all nodes are merged in first-seen order, with duplicates dropped.
        Object[] nodes = native_node_list.GetAllObjects();
        ArrayList macList = new ArrayList();
        int i;

        for (i=0; i<nodes.length; i++)
        {
           SystemNodeItemData snid = (SystemNodeItemData) nodes[i];
           String macs[] = snid.getMacAddrsAsStrings();
           for( int j = 0; j < macs.length; j++ )
           {
                if( !macList.contains( macs[ j ] ) )
                    macList.add( macs[ j ] );
           }
        }
        // The single stored MAC is used only when no node reported any address.
        if( macList.isEmpty() && mac_addr != null )
            macList.add( IntelByteBuffer.BytesToString(mac_addr) );

        String sa[] = new String[macList.size()];
        sa = (String[]) macList.toArray(sa);
        return sa;
    }

    public static int[] GetAllSNIDTags()
    {
        return common_node_list.GetAllKeys();
    }

    public static SystemNodeItemData GetSNIDByTag( int systag )
    {
        SystemNodeItemData snid;

        snid = (SystemNodeItemData)common_node_list.FindObject( systag );

        return snid;
    }

    public static void AddUpdateSNID( int systag, byte snidbuf[],
                                      int snidoff )
              throws TWGPersistentObjectSaveException,
                     TWGObjectDestroyException
    {
       // The whole update runs under one static lock, so concurrent calls cannot interleave
       // changes to common_node_list, common_obj_list and the per-object node tables.
       synchronized(AddUpdateSNIDLock) {
        boolean did_ipc_updt = false;
        boolean did_state_updt = false;
        boolean obj_is_new = false;
        long uid = SystemNodeItemData.readUniqueID( snidbuf, snidoff );

        boolean is_in_grp = TWGNativeManagedObjectFactory.IsSNIDInTWGGroup( snidbuf, snidoff );

        // OS type and OS major version are packed into bytes 43 and 44 of the SNID
        int ostype = ( snidbuf[ snidoff + 43 ] >> 1 ) & 0x3f;
        // Byte 43 holds ostype in bits 1-6 and the low bit of osmajor in bit 7. Bits 0-3 of byte
        // 44 supply the upper four bits of osmajor. Example: byte 43 = 0x85 and byte 44 = 0x02
        // give ostype 2 and osmajor 1 | 4 = 5, so ostype becomes 11 below. ostype ranges over
        // 0..63 and osmajor over 0..31.
        int osmajor = ( ( snidbuf[ snidoff + 43 ] >> 7 ) & 1 ) | ( ( snidbuf[ snidoff + 44 ] << 1 ) & 0x1e );
        // WINDOWS with major version 4 or later is handled as WINDOWS_9X
        if( ostype == 2 && osmajor >= 4 )
            ostype = 11;

        if( allowed_os_types == null )
            allowed_os_types = License.getProductFunctionalityAttribute( "mo.native.allowedOSbits", "YYNYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY" );
        // The remap to 11 runs first, so the flag at index 2 only governs WINDOWS below major
        // version 4. Each character position stands for one ostype value, and anything but 'Y'
        // treats the system as outside the group. That removes any existing entry for systag at
        // the end. The string is read from License once and then kept for the life of the process.
        if( allowed_os_types.charAt( ostype ) != 'Y' )
           is_in_grp = false;

        SystemNodeItemData old_snid = (SystemNodeItemData)common_node_list.FindObject( systag );
        if ( is_in_grp )
        {
            // if is_in_grp, then recheck if old_snid found and system info in snidbuf is the same
            if(old_snid != null)
            {
                 // Identical data for this systag means nothing to do: no save and no
                 // notification.
                 if( old_snid.equals( snidbuf, snidoff ) )
                     return;
            }

            // at this point, the system node is in the tivoli group and the system information in snidbuf
            // is different from the system with the same systag currently found in common_node_list.
            // we need to verify if need to update common_node_list.

            // old_snid found, but with a different unique ID?
            if( old_snid != null && old_snid.UniqueID() != uid )
            {
                // When a systag moves to a new UID, the old object loses this node and recomputes
                // its path, state, attributes and IP set. It is saved before the new owner is
                // handled.
                TWGNativeManagedObject old_obj = (TWGNativeManagedObject)common_obj_list.FindObject( old_snid.UniqueID() );
                if (old_obj != null)
                {
                    // Nuke the one with the old unique ID.
                    old_obj.native_node_list.RemoveObject( systag );
                    old_obj.setSaveRequired();
                    did_ipc_updt = old_obj.UpdateBestIPCPath();
                    did_state_updt = old_obj.CheckAndUpdateState();
                    old_obj.updateAttributes();
                    old_obj.saveAndUpdateIfNeeded();
                    old_obj.updateIPAddressSet( true );
                    // The address-change notice is sent only when the path changed and the state
                    // did not.
                    if( did_ipc_updt && !did_state_updt )
                        old_obj.ObjectAddressEntryChangeNotify();
                    // And fall through.
                }
            }

            // A SNID without a unique ID is not bound to an object.
            if( uid == 0 )
                return;

            TWGNativeManagedObject obj = (TWGNativeManagedObject)common_obj_list.FindObject( uid );

            // snid stays null only on the status-only path, where old_snid is non-null. Later code
            // relies on this to update old_snid instead and to skip cloning.
            SystemNodeItemData snid = null;
            if( old_snid != null && obj != null && old_snid.equalsExceptStatus( snidbuf, snidoff ) )
            {
               /* Only Status change? Make sure we update previous snid status */
               if( !obj.isAClonedMO() ) // do not change sever status again!
                  old_snid.SetStatus( SystemNodeItemData.readStatus( snidbuf,
                                                                     snidoff ) );
            } else {
               snid = new SystemNodeItemData();
               snid.ReadSNID( snidbuf, snidoff, true );
               // Replaces any older SNID under systag in the shared table before an object is
               // looked up or created. This entry stays even when the lookup below returns early.
               common_node_list.InsertObject( systag, snid );

               if( obj == null )
               {
                   // With no native object for this UID, a TCPIP system is first matched against
                   // existing managed objects, first by UID and then by IP, host name and MAC. A
                   // match only starts pinging that object and returns, so no native object is
                   // created. Any service-node or serialization failure falls through to creation.
                   if( snid.ProtocolName().startsWith( "TCPIP" ) )
                   {
                       try {
                       final int FIND_BY_UID = 6, FIND_BY_ADDRESS_INFO = 8;
                       final String TIER_SERVER = "com.syrerio.twg.tier.TierTaskServer";
                       Command findByUIDCmd =  new Command(FIND_BY_UID);
                       findByUIDCmd.AddObjectAsInputParm(new Long(snid.UniqueID()));
                       findByUIDCmd.SetDestinationAddress(TIER_SERVER);
                       TWGServerServiceNode.GetServiceNode().SendCommand(findByUIDCmd);
                       if(findByUIDCmd.ReturnCode() == 0)
                       {
                           long moid = ((Long)(findByUIDCmd.GetObjectFromOutputParm(0))).longValue()   ;
                           if(moid != 0)
                           {
                               TWGManagedObject managedObject = getManagedObjectByID(TWGPersistentObject.toPersistID(moid));
                               if(managedObject != null)
                               {
                                   managedObject.startPing();
                                   return;
                               }
                           } else {
                               // UID not found .. try by IP, host name and MAC Addresses
                               Command findByAddressCmd =  new Command(FIND_BY_ADDRESS_INFO);
                               findByAddressCmd.SetDestinationAddress(TIER_SERVER);
                               TWGStringArray ipStringArray = new TWGStringArray();
                               ipStringArray.appendValue(snid.ProtocolAddress());
                               TWGStringArray hostStringArray = new TWGStringArray();
                               try {
                                   // getByName may resolve through DNS. A failure leaves the host
                                   // list empty rather than stopping the lookup.
                                   java.net.InetAddress inetAddress = java.net.InetAddress.getByName(snid.ProtocolAddress());
                                   if (inetAddress != null)
                                       hostStringArray.appendValue(inetAddress.getHostName());
                               } catch (java.net.UnknownHostException exception) {
                                   /*Ignore this*/
                               }
                               TWGStringArray macStringArray = new TWGStringArray(snid.getMacAddrsAsStrings());
                               findByAddressCmd.AddObjectAsInputParm(ipStringArray);
                               findByAddressCmd.AddObjectAsInputParm(hostStringArray);
                               findByAddressCmd.AddObjectAsInputParm(macStringArray);
                               TWGServerServiceNode.GetServiceNode().SendCommand(findByAddressCmd);
                               if(findByAddressCmd.ReturnCode() == 0)
                               {
                                   moid = ((Long)(findByAddressCmd.GetObjectFromOutputParm(0))).longValue();
                                   if (moid != 0 ) {
                                       TWGManagedObject managedObject = getManagedObjectByID(TWGPersistentObject.toPersistID(moid));
                                       if(managedObject != null)
                                       {
                                           managedObject.startPing();
                                           return;
                                       }
                                   }
                               }
                           }
                       }
                       } catch (ServiceNodeClosedException e) { /* Ignore this */
                       } catch (ServiceNodeException e) { /* Ignore this */
                       } catch (InterruptedException e) { /* Ignore this */
                       } catch (NotSerializableException e) { /* Ignore this */
                       } catch (ObjectStreamException e) { /* Ignore this */
                       } catch (ClassNotFoundException e) { /* Ignore this */
                       }
                   }
                   obj = new TWGNativeManagedObject();
                   obj.setName( snid.Name() );
                   obj.SetUniqueID( uid );
                   obj.base_unique_id = uid;
                   obj_is_new = true;
               }
               // The SNID of a cloned MO gets status 0
               if ( obj.isAClonedMO() )
                   snid.SetStatus(0);

                   obj.native_node_list.InsertObject( systag, snid );
                   obj.updateIPAddressSet(true); // TODO: Should be immediate?
                   obj.setSaveRequired();
                   obj.UpdateShadowVersion(); // TODO: Should be immediate!

               // -1 on the SNID and 0 on the object both mean no presence check, so that pair
               // counts as equal. Otherwise the object's interval wins and is sent to the system.
               // Errors are logged and the update carries on.
               if (snid.PresCheckInterval() != obj.getPingInterval() && !(snid.PresCheckInterval() == -1 && obj.getPingInterval() == 0))
               {
                    if (obj.getPingInterval() == 0)
                        snid.SetPresCheckInterval(-1);
                    else
                        snid.SetPresCheckInterval( (int) obj.getPingInterval());
                    try {
                        obj.SendChangeSystemCommand(snid,systag, true);
                    }
                    catch (ServiceNodeException snx) {
                        TWGRas.error(4L, "ServiceNode error in native managed object", snx);
                    }
                    catch (InterruptedException ix) {
                        TWGRas.error(4L, "interrupted in native managed object", ix);
                    }
                }
            }

            int new_status = SystemNodeItemData.readStatus( snidbuf, snidoff );

			// bit 0: isOnline
			// bit 2: isEncryptReady
			// bit 3: needKeyExchange
			//
			int isOnline = new_status & 0x1;
			int isEncryptReady = new_status & 4;
			int keyExchange = new_status & 8;
			if ( TWGRas.isTraceNETIPC )
				TWGRas.debugH( 4L, "AddUpdateSNID.new_status="+new_status+
					".keyExchange="+keyExchange +".isEncryptReady="+isEncryptReady );
			boolean updateEncryption = false;
			if( isEncryptReady != 0 )
			{
				// The stored status is the raw status with bit 2 cleared. For example, 0x5 is kept
				// as 0x1 and updateEncryption is set.
				if ( snid != null )
               		snid.SetStatus( SystemNodeItemData.readStatus( snidbuf, snidoff ) & ~( 0x00000004) );
            	else
               		old_snid.SetStatus( SystemNodeItemData.readStatus( snidbuf, snidoff ) & ~( 0x00000004) );
			}

			if ( isOnline != 0 && isEncryptReady != 0)
				updateEncryption = true;

            if ( TWGRas.isTraceNETIPC )
				TWGRas.debugH( 4L, "AddUpdateSNID.name=" + obj.getName() + ".obj state=" + obj.getState() );

			did_ipc_updt = obj.UpdateBestIPCPath();
          obj.updateAttributes();
          obj.saveAndUpdateIfNeeded();
			did_state_updt = obj.CheckAndUpdateState( updateEncryption, keyExchange );

			if( did_ipc_updt && !did_state_updt )
            	obj.ObjectAddressEntryChangeNotify();

            // Cloning
            if( obj_is_new )
            {
                 if ( delay_before_cloning == -1 )
                 {
                    String delay = TWGConfigProperties.get("twg.clonedmo.delay");
                    try
                    {
                       // delay_before_cloning starts at -1, so a delay of 5 gives 4 here. A
                       // missing or unparsable value sets it to 1 instead, since parseInt also
                       // throws NumberFormatException on null.
                       delay_before_cloning += Integer.parseInt( delay );
                    }
                    catch (NumberFormatException ex)
                    {
                       delay_before_cloning = 1;
                    }
                 }
                 String interval = TWGConfigProperties.get("twg.clonedmo.interval");
                 try
                 {
                    // The interval is added for every new object and the total is never reset, so
                    // clone events are staggered. With delay 5 and interval 2, the first three new
                    // objects wait 6, 8 and 10 minutes. An unparsable interval leaves the total
                    // unchanged.
                    delay_before_cloning += Integer.parseInt( interval );
                 }
                 catch (NumberFormatException ex)
                 {
                 }

                 int clone_cnt = TWGNativeManagedObjectFactory.getCloneCount();
                 // Clone events are only queued when a clone count is configured, and never for an
                 // object whose name already contains "Clone".
                 if ((clone_cnt != 0) && (obj.getName() != null) && (obj.getName().indexOf("Clone") == -1)
                     && snid != null)
                 {
                     AddClonedMoidEvent acme = new AddClonedMoidEvent(obj);
                     TWGRas.debug(4L, "AddClonedMoidEvent with a time of " + Long.toString(delay_before_cloning));
                     // Minutes to milliseconds: 6 becomes 360000.
                     TWGQueueTimer.enqueue( acme, delay_before_cloning * 60 * 1000L,
                                         false );
                 }

            }
         } else if( old_snid != null )
            RemoveSNIDByTag( systag, old_snid );
        }
    } // AddUpdateSNID

    // Creates a cloned MO for the SNID unless an object with its unique ID already exists
    private static TWGNativeManagedObject createClonedNativeManagedObject(SystemNodeItemData snid, long base_unique_id)
       throws TWGPersistentObjectSaveException
    {
        // An existing object for the UID is returned as is and is expected to be listed in
        // cloned_obj_ids.
        long unique_id = snid.UniqueID();

        TWGRas.entry( 4L, "TWGNativeManagedObject.createClonedNativeManagedObject: UID = "+Long.toHexString(unique_id) );
        TWGNativeManagedObject newobj = (TWGNativeManagedObject)common_obj_list.FindObject( unique_id );
        if (newobj == null) {
            TWGRas.debug( 4L, "SNID - create a new cloned object");
            newobj = new TWGNativeManagedObject();
            newobj.setName(snid.Name());
            // Set before SetUniqueID, which is called with setBaseUID false so it does not
            // overwrite this value with the SNID's own ID.
            newobj.base_unique_id = base_unique_id;

            newobj.SetUniqueID( snid.UniqueID(), false, false );
            newobj.setSaveRequired();
            newobj.UpdateShadowVersion();
            newobj.saveAndUpdateIfNeeded();
        } else {
            TWGRas.debug( 4L, "SNID - cloned object already created.");

            // This should never happen!
            if (!cloned_obj_ids.containsValue(unique_id))
                TWGRas.error(4L, "SNID - unique id is not in cloned_obj_ids but it should be");
        }

        TWGRas.exit( 4L, "TWGNativeManagedObject.createClonedNativeManagedObject" );
        return newobj;
    }

    private AddSystemCommandListener getAddSystemCommandListener()
    {
        // One listener instance is shared by all objects and created on first use.
        if (addCommandListener == null)
            addCommandListener = new AddSystemCommandListener();
        return addCommandListener;
    }

    public StringValueSet getIPAddressList()
    {
        StringValueSet ipSet = new StringValueSet();
        Object[] snidSet = native_node_list.GetAllObjects();
        for (int i = 0; i < snidSet.length; i++)
        {
            SystemNodeItemData snid = (SystemNodeItemData)snidSet[i];
            // iterate over SNIDs only if they use TCP/IP
            if (snid.ProtocolName().startsWith("TCPIP") && !snid.ProtocolAddress().startsWith("$UID")) {
                try
                {
                        java.net.InetAddress addr = java.net.InetAddress.getByName(snid.ProtocolAddress());
                        if( addr != null )
                            ipSet.InsertValue(addr.getHostAddress());
                }
                catch(java.net.UnknownHostException uhe)
                {
                    // ignore this
                }
                catch(IllegalArgumentException iae)
                {
                    // ignore this
                }
            }
        }
        return ipSet;
    }

    /**
     * Replaces ipAddressSet when the resolved addresses differ. Returns the previous set only when
     * it changed, and null otherwise. Listeners get the old and new values only if notifyListeners
     * is true.
     */
    StringValueSet updateIPAddressSet( boolean notifyListeners )
    {
        StringValueSet newIPSet = null;
        StringValueSet oldIPSet = null;

        if (TWGRas.isTraceENGINE)
            TWGRas.entry( 4L, "TWGNativeManagedObject.updateIPAddressSet");

        newIPSet = getIPAddressList();

        if (!ipAddressSet.equals(newIPSet))
        {
            oldIPSet = ipAddressSet;
            ipAddressSet = newIPSet;
            if (notifyListeners)
            {
				ObjectChangedNotify(9);
	            TWGManagedObject.ipAddressChangeNotify(this, oldIPSet.GetValues(), newIPSet.GetValues());
            }
        }

        if (TWGRas.isTraceENGINE)
            TWGRas.exit( 4L, "TWGNativeManagedObject.updateIPAddressSet" +
                         "    Total IP addresses: " + ipAddressSet.Length() +
                         "   IP Set changed: " + (oldIPSet != null) );

        return oldIPSet;
    }

}

/*
 * Connects the managed-object engine to the NetMgr and SecMgr services by sending asynchronous
 * Command objects through the server service node. Activate sends the cached SNID records and a
 * public-key request, and the key reply starts a repeating get-updates loop. Each update reply is
 * queued as a batch event, parsed into domain, system and license-conflict records, and followed
 * by the next request, or by a timed retry after a failure. The static twg_grp_tag is learned from
 * the domain record named TWG_GROUP_NAME and is stamped into the SNIDs built in instanceOf and
 * AddNewObject; while it is unknown, a domain add is sent. Registered server commands answer path,
 * ID and SNID queries and forward object adds to NetMgr, while instanceOf probes each TCPIP
 * interface and address to decide whether a tiered object can turn into a native one.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.DomainNodeItemData;
import com.syrerio.twg.netipc.SystemNodeItemData;

import java.util.ArrayList;

/**
 * Managed object factory for native managed objects.
 */
public class TWGNativeManagedObjectFactory extends TWGManagedObjectFactory
                                           implements CommandCompleteListener,
                                                      TWGServerCommandHandler,
                                                      License.KeyListener {
    /**
     * Class name the no-argument constructor passes to the superclass; it names the managed object
     * type this factory creates.
     */
    public static final String MO_CLASS = "com.syrerio.twg.engine.TWGNativeManagedObject";

    /** Resource bundle containing NLS message labels and text for this object */
    public final static String NLSCLASS = "com.syrerio.twg.engine.NativeEngineNLS";

    /**
     * Key passed to setName together with the product bundle name.
     */
    private static final String MONAME = "nativemof.name";

    // capability flag bits of the update reply
    private static final int UNICODE_TEXT_DATA = 1;
    /**
     * Bit tested in the capability flags of an update reply; when set, processUpdateResult sends
     * the domain add in its unicode form, command 38 instead of 3.
     */
    private static final int UNICODE_TEXT_DATA_2 = 2;

    // types of update records
    private static final int UPDATE_REC_DOMAIN_TAGS = 1;
    /**
     * Record type values read from the long at offset 0 of each update output parameter after the
     * first; processUpdateResult dispatches on them.
     */
    private static final int UPDATE_REC_SYSTEM_TAGS = 2;
    private static final int UPDATE_REC_DOMAIN = 3;
    private static final int UPDATE_REC_SYSTEM = 4;
    private static final int UPDATE_REC_GLOBAL_DEFS = 5;

    /**
     * Record type for a block of license conflict records, which processLicenseConflicts parses.
     */
    private static final int LICENSE_CONFLICT_RECS = 6;


    /** Special SNID group name used to tag twg-managed Native MO's. */
    private static final String TWG_GROUP_NAME = "$$TWG$$";
    /**
     * Value of twg_grp_tag while no domain named TWG_GROUP_NAME has been seen; while it holds,
     * each update pass tries to add that domain unless an add is already pending.
     */
    private static final int UNKNOWN_GROUP_TAG = 0;

    /**
     * Product code handed to setLicenseProductCode in the constructor.
     */
    private static final int LICENSE_PROD_ID = 1;

    /**
     * Class name given to setAddressEntryShadow; getOurAddressEntryRecord builds its records
     * through that class.
     */
    private static final String ADDRESSSHADOWCLASS =
        "com.syrerio.twg.engine.TWGNativeAddressEntryShadow";

    /**
     * Set by the constructor so GetFactory returns the most recently built instance; each later
     * construction replaces it.
     */
    private static TWGNativeManagedObjectFactory factory = null;

    /**
     * True from a successful Activate until Deactivate or a service node failure. While it is
     * false, CommandComplete, the queued update and retry events, and the simulated-node stepper
     * do nothing.
     */
    private boolean is_active;
    /**
     * Version from the last successful update reply, starting at 0; each get-updates request sends
     * it back.
     */
    private int current_version;
    /**
     * Static, so every instance and the static helpers share one group tag.
     */
    private static int twg_grp_tag = UNKNOWN_GROUP_TAG;
    /**
     * Stops processUpdateResult from sending a second domain add while one is pending. It is
     * cleared when the add completes with a return code other than 1, or when the domain tag list
     * contains the group tag.
     */
    private boolean add_in_progress;

    private boolean auto_add_enabled;

    /**
     * Domain record for the TWG group. It starts with the group name and a 600000 ms presence
     * interval, and is replaced by the record read from NetMgr when that name appears in an
     * update; the domain add and change commands send it.
     */
    private DomainNodeItemData dnidTWG;

    /**
     * Copy of output parameter 1 of a successful public-key reply; null until one arrives, and
     * getPublicKeys returns it.
     */
    private static byte[] pub_keys = null;

    /**
     * Image set located from NATIVE_FILTER_IMGS; its persistent ID becomes the filter image set.
     */
    private TWGImageSet filter_img_set = null;
    private static final String NATIVE_FILTER_IMGS[] = {
        "/com/syrerio/twg/engine/images/dtico16e.gif",
        "/com/syrerio/twg/engine/images/dtico32e.gif" };

    // settings for simulated clone MO's
    private static int clone_cnt = 0;
    /**
     * Both are reread from configuration on each Activate; a SimNodeStepper is started only when
     * both are non-zero.
     */
    private static int clone_steptime = 0;

    /**
     * Creates the factory and sets up its filter image set.
     */
    public TWGNativeManagedObjectFactory()
            throws ClassNotFoundException {

        // The shared setup, including command handler registration, runs in the other constructor
        // before the image set is handled.
        this(MO_CLASS);

        // If either exception below is thrown, oid stays 0 and setFilterImageSet receives 0.
        int oid = 0;
        try {
            filter_img_set =
                TWGImageSet.FindImageSet(NATIVE_FILTER_IMGS, NLSCLASS);
            // Persist the image set if it has no resource bundle yet
            String rb = filter_img_set.getResourceBundle();
            if(rb == null) {
                filter_img_set.setResourceBundle(rb);
                filter_img_set.save();
            }
            oid = filter_img_set.PersistID();
        } catch(InvalidObjectIDException ioidx) {
        } catch(TWGPersistentObjectSaveException posx) {
        }
        setFilterImageSet(oid);
    }

    /**
     * Creates the factory for the given managed object class.
     */
    public TWGNativeManagedObjectFactory(String managedObjectClassName)
            throws ClassNotFoundException {
        super(managedObjectClassName);
        // Records this instance for GetFactory before any handler or listener can call back into
        // it.
        factory = this;
        is_active = false;
        current_version = 0;
        add_in_progress = false;
        SetDiscoverySupported(true);
        setPingType(2);
        setAddressEntryShadow(ADDRESSSHADOWCLASS);
        setName(MONAME, BaseOEMProductInfo.getProductBundleName());

        // register for server command callbacks
        TWGServerServiceNode.RegisterServerCommandHandler("GetIPCPaths.NativeMO.tivoli", this);
        // Each handler name registered here must also be unregistered in Delete and routed in
        // ServerCommandReceived, or its commands go unanswered.
        TWGServerServiceNode.RegisterServerCommandHandler("GetAllIDs.NativeMO.tivoli", this);
        TWGServerServiceNode.RegisterServerCommandHandler("GetIDsByUIDs.NativeMO.tivoli", this);
        TWGServerServiceNode.RegisterServerCommandHandler("AddObject.NativeMO.tivoli", this);
        TWGServerServiceNode.RegisterServerCommandHandler("GetSNIDRecords.NativeMO.tivoli", this);
        setAddObjectClassname(
            "add.object.title",
            "com.syrerio.twg.engine.TWGNewObjectPanel" );
        setEditObjectClassname(null);
        setLicenseProductCode(LICENSE_PROD_ID);
        setClientSecureSupport(true);
        // Default group domain record, sent in a domain add if NetMgr reports no domain with this
        // name.
        dnidTWG = new DomainNodeItemData();
        // 600000 ms is 10 minutes, the same default that getAgentPingInterval substitutes for a
        // stored 0.
        dnidTWG.SetDefPresenceCheckInterval(600000);
        dnidTWG.SetName(TWG_GROUP_NAME);
        // Registers for license key changes, so keysChanged resends the hash codes; the call below
        // sends them once at construction.
        License.addKeyListener(this);
        sendKeyHashcodes();
    }

    /**
     * Unregisters the server command handlers and the key listener.
     */
    public void Delete() {
        // Handlers and the key listener are removed before the superclass cleanup, so no command
        // arrives at a half-deleted factory.
        TWGServerServiceNode.UnregisterServerCommandHandler("GetIPCPaths.NativeMO.tivoli");
        TWGServerServiceNode.UnregisterServerCommandHandler("GetAllIDs.NativeMO.tivoli");
        TWGServerServiceNode.UnregisterServerCommandHandler("GetIDsByUIDs.NativeMO.tivoli");
        TWGServerServiceNode.UnregisterServerCommandHandler("AddObject.NativeMO.tivoli");
        TWGServerServiceNode.UnregisterServerCommandHandler("GetSNIDRecords.NativeMO.tivoli");
        License.removeKeyListener(this);
        super.Delete();
    }

    /**
     * Returns the most recently created factory instance.
     */
    public static TWGNativeManagedObjectFactory GetFactory() {
        // Null until a constructor has run.
        return factory;
    }

    /**
     * Given a managed object, determine if this class is happy with
     * the object. To be eligible to morph in-place into an object
     * of this type, the managed object needs to be a tiered managed
     * object with an attribute, MO.IPaddrs, returning a String array
     * (DataValue). Every address is checked over every TCPIP interface;
     * the answer is delivered asynchronously through the callback.
     */
    public byte instanceOf(TWGMofInstanceOf mofInstanceOf, TWGManagedObject managedObject) {
        // Return value 2, like the byte passed to callback on a match, marks an instance; 3 marks
        // not an instance; 0 means the answer comes later through mofInstanceOf.callback.
        if(managedObject instanceof TWGNativeManagedObject) {
            return 2;
        } else if(managedObject.getClass().getName().equals("com.syrerio.twg.tier.TieredManagedObject")) {
            DataValue dataValue = managedObject.getAttributeValue("MO.IPaddrs", null);
            // Type 1 is the type the cast below handles as a string array; a missing attribute or
            // any other type ends with 3.
            if(dataValue != null && dataValue.getDataValueType() == 1) {
                TWGStringArray ipStringArray = (TWGStringArray)dataValue;

                // Stays empty if the interface query throws or returns a non-zero code; then no
                // probe is sent and the method returns 3.
                ArrayList interfacesList = new ArrayList();
                try {
                    // Synchronous NetMgr query for the protocol interfaces; the 4-byte input holds
                    // the address type value 1 at offset 0.
                    Command cmd = new Command(17L);
                    cmd.SetDestinationAddress("NetMgr");

                    // input parm is the address type
                    byte[] buffer = new byte[4];
                    IntelByteBuffer.WriteLONG(buffer, 1, 0);

                    cmd.AttachInputParm(buffer);
                    TWGServerServiceNode.GetServiceNode().SendCommand(cmd);

                    if(cmd.ReturnCode() == 0L) {
                        // get number of protocols
                        int numInterfaces = IntelByteBuffer.ReadUSHORT(cmd.OutputParm(0), 0);

                        // get all the interfaces
                        for(int interfaceIndex = 0; interfaceIndex < numInterfaces; interfaceIndex++) {
                            String interfaceName = IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(interfaceIndex + 1), 0);


                            // Only interfaces whose name starts with TCPIP are kept for the
                            // address probes.
                            if(interfaceName.startsWith("TCPIP")) {
                                interfacesList.add(interfaceName);
                            }

                        }

                    }
                } catch(ServiceNodeException e) {
                } catch(InterruptedException e) {
                }


                //send NETMGR_GET_SYSTEM_INFO requests with every IP address/interface
                GetSystemInfoCmdListener getInfoCmdListner = new GetSystemInfoCmdListener((interfacesList.size() * ipStringArray.getLength()), mofInstanceOf, managedObject);

                // The listener expects one reply per interface and address pair; for example, 2
                // TCPIP interfaces and 3 addresses give 6. noError records whether any probe was
                // sent, and failedSends counts those that were not.
                boolean noError = false;
                int failedSends = 0;

                for(int i = 0; i < interfacesList.size(); i++) {
                    for(int j = 0; j < ipStringArray.getLength(); j++) {
                        // Each probe gets its own asynchronous command, and all of them share the
                        // one listener that counts replies.
                        Command getInfoCmd = new Command(9L, getInfoCmdListner);
                        getInfoCmd.SetDestinationAddress("NetMgr");
                        SystemNodeItemData snid = new SystemNodeItemData();
                        snid.SetName(managedObject.getName());
                        snid.SetProtocolName((String)interfacesList.get(i));
                        snid.SetProtocolAddress(ipStringArray.getValueAt(j));
                        // The probe SNID carries unique ID 0 and the group tag; the real unique ID
                        // comes from the reply SNID.
                        snid.SetUniqueID(0);
                        int[] grps = new int[1];
                        grps[0] = twg_grp_tag;
                        snid.SetGroupIDs(grps);
                        // The buffer is sized by GetSNIDLength with the same true flag that
                        // WriteSNID uses, so the record fills it exactly.
                        byte[] buf = new byte[snid.GetSNIDLength(true)];
                        snid.WriteSNID(buf, 0, true);
                        getInfoCmd.AttachInputParm(buf);

                        if(TWGRas.isTraceENGINE)
                            TWGRas.debugH(4L,"instanceOf: morph check for " + interfacesList.get(i) + "::" + ipStringArray.getValueAt(j));

                        try {
                            TWGServerServiceNode.GetServiceNode().SendAsynchCommand(getInfoCmd);
                            noError = true;
                        } catch (com.syrerio.twg.libs.ServiceNodeException e) {
                            TWGRas.error(4L, "ServiceNodeException sending NETMGR_GET_SYSTEM_INFO",e);
                            failedSends++;
                        } catch (InterruptedException e) {
                            TWGRas.error(4L, "InterruptedException sending NETMGR_GET_SYSTEM_INFO",e);
                            failedSends++;
                        }

                    }
                }

                // A single successful send is enough to hand the answer to the asynchronous
                // listener; probes that failed to send are removed from the listener's
                // expected reply count.
                if(noError) {
                    // Replies may arrive before this call, so sendsFailed itself checks whether
                    // the reduced total is already met; when every probe was sent, failedSends is
                    // 0 and it returns at once.
                    getInfoCmdListner.sendsFailed(failedSends);
                    return 0;
                }

                // Every send failed, so the listener will get no replies and the answer is
                // returned directly.
                return 3;

            }

            // MO.IPaddrs is missing or is not the string array type.
            return 3;
        }

        // Neither a native object nor the tiered class.
        return 3;
    }

    // Listener for responses to NETMGR_GET_SYSTEM_INFO command
    private static class GetSystemInfoCmdListener implements CommandCompleteListener {

        /**
         * maxResponses starts at the number of probes and shrinks by the failed sends; responses
         * counts completed probes; didCallback suppresses the negative callback once a callback
         * has been made.
         */
        private int maxResponses;
        private int responses;
        private boolean didCallback;
        private TWGMofInstanceOf mofInstanceOf;
        private TWGManagedObject managedObject;

        private GetSystemInfoCmdListener(int maxResponses, TWGMofInstanceOf mofInstanceOf, TWGManagedObject managedObject) {
            this.maxResponses = maxResponses;
            this.mofInstanceOf = mofInstanceOf;
            this.managedObject = managedObject;
        }

        /**
         * Synchronized with CommandComplete so the reduction and the completion check see one
         * consistent count. For example, 6 expected, 2 failed sends and 4 replies already in give
         * 4 >= 4, so callback 3 fires here.
         */
        private synchronized void sendsFailed(int failed) {
            if(failed <= 0)
                return;
            maxResponses -= failed;
            if(responses >= maxResponses && !didCallback) {
                mofInstanceOf.callback((byte)3);
                didCallback = true;
            }
        }

        /**
         * Runs once per probe reply; all counting and callbacks happen under the lock on this
         * listener.
         */
        public void CommandComplete(Command cmd) {
            boolean isInstance = false;

            synchronized (this) {
                responses++;

                if(TWGRas.isTraceENGINE) {
                    // Tracing only: the probe's own input SNID is decoded to log which interface
                    // and address answered.
                    byte[] inputParm = cmd.InputParm(0);
                    SystemNodeItemData snid = new SystemNodeItemData();
                    snid.ReadSNID(inputParm, 0, true);
                    TWGRas.debugH(4L,"GetSystemInfoCmdListener.CommandComplete: "
                                                                         +snid.ProtocolName()+"::"+snid.ProtocolAddress()
                                                                         +" response "+responses+" of "+maxResponses
                                                                         +", rc = "+Command.ReturnCodeToString(cmd.ReturnCode()));
                }

                // Return code 0 means NetMgr found a system at that path; its SNID is read from
                // output parameter 0.
                if(cmd.ReturnCode() == 0) {
                    // this is the one, get SNID attribs from parm

                    byte[] outputParm = cmd.OutputParm(0);
                    SystemNodeItemData snid = new SystemNodeItemData();
                    snid.ReadSNID(outputParm, 0, true);

                    //make sure that the id is non-zero and not yet known
                    //if not, then we cannot morph, the object will remain what it is
                    if((snid.UniqueID() != 0) && (TWGNativeManagedObject.FindByUniqueID(snid.UniqueID()) == null)){
                        //if we get here then we can now morph, populate some parms and
                        //make instance yes.
                        managedObject.setAgentTimezoneOffset(snid.getTimeZone());
                        managedObject.setOEMID(snid.getOEMID());
                        managedObject.setAttributeValue("NativeMO.uniqueid", new TWGLong(snid.UniqueID()));
                        managedObject.setAttributeValue("NativeMO.path", new TWGString(snid.ProtocolName() + "::" + snid.ProtocolAddress()));
                        mofInstanceOf.callback((byte)2);
                        didCallback = true;

                    }

                }

                // if all responses have arrived without a matching SNID,
                // report that the object is not an instance
                if(responses >= maxResponses) {

                    if(!didCallback) {
                        mofInstanceOf.callback((byte)3);
                    }

                }
            }

        }
    } // end GetSystemInfoCmdListener

    /**
     * Returns a TWG managed object of this class that has a matching
     * fingerprint.
     *
     * @param fingerprint the fingerprint to use when locating the
     *                    managed object.
     * @return a TWG managed object.
     */
    protected TWGManagedObject getManagedObjectByFingerprint(
        TWGManagedObjectFingerprint fingerprint) {
        // Any other fingerprint type yields null; a native fingerprint is looked up by its unique
        // identifier.
        TWGManagedObject mo = null;
        if (fingerprint instanceof TWGNativeManagedObjectFingerprint) {
          TWGNativeManagedObjectFingerprint nativeFingerprint =
                (TWGNativeManagedObjectFingerprint) fingerprint;
          long uniqueIdentifier = nativeFingerprint.getUniqueIdentifier();
          mo = TWGNativeManagedObject.FindByUniqueID(uniqueIdentifier);
        }
        return mo;
    }

    /**
     * Handles completions of this factory's own asynchronous commands by command code; all of them
     * are ignored while the factory is inactive.
     */
    public void CommandComplete(Command cmd) {
        if(!is_active)
            return;
        // Update replies are handed to the batch queue rather than parsed here;
        // UpdateProcessingEvent calls processUpdateResult if the factory is still active.
        if(cmd.CommandCode() == 20L) {
            UpdateProcessingEvent evt = new UpdateProcessingEvent(this, cmd);
            TWGQueueBatch.enqueue(evt);
        } else if(cmd.CommandCode() == 3L ||
                  cmd.CommandCode() == 38L) {
            // the pending domain add ends unless the return code is 1
            if(cmd.ReturnCode() != 1L)
                add_in_progress = false;
        } else if(cmd.CommandCode() == 524L) {
            // The keys are kept only if the call succeeds, output 0 has at least 4 bytes and its
            // first long is 0. Either way, the update loop starts here, so updates after Activate
            // depend on this reply arriving.
            if(cmd.ReturnCode() == 0 &&
               cmd.OutputParmLength(0) >= 4 &&
               IntelByteBuffer.ReadLONG(cmd.OutputParm(0), 0) == 0) {

                // Copied into a new array sized from the reported length of output 1.
                pub_keys = new byte[cmd.OutputParmLength(1)];
                System.arraycopy(cmd.OutputParm(1), 0, pub_keys, 0, cmd.OutputParmLength(1));
                TWGRas.debug(4L, "Public keys received");
            }
            try {
              SendGetUpdates();
            } catch(ServiceNodeException snx) {
                TWGRas.error(4L, "Error starting updates - " + snx);
            } catch(InterruptedException ix) {
                TWGRas.error(4L, "Error starting updates - " + ix);
            }
        } else if(cmd.CommandCode() == 52L) {
            // The reply to the initial SNID records request is only logged.
            TWGRas.debug(4L, "Return from NETMGR_SET_INIT_SNID_RECORDS, rc="+cmd.ReturnCode());
        }

    }

    /**
     * Parses one get-updates reply and then asks again: at once after the special code below or
     * after success, and after 300000 ms through RetryUpdateRequest for any other code. Any
     * exception stops the loop by clearing is_active.
     */
    private void processUpdateResult(Command cmd) {
        try {
            // For this return code nothing is parsed, and the request is reissued with
            // current_version unchanged.
            if(cmd.ReturnCode() == 4294901762L) {
                // request the updates again
                SendGetUpdates();

            } else if(cmd.ReturnCode() == 0) {
                byte[] oparm0 = cmd.OutputParm (0);
                int cap_flags = 0;
                // Output 0 holds the new version at offset 0 and, when at least 8 bytes long, the
                // capability flags at offset 4; a 4-byte parameter leaves the flags at 0.
                current_version = IntelByteBuffer.ReadLONG(oparm0, 0);
                if(oparm0.length >= 8)
                    cap_flags = IntelByteBuffer.ReadLONG(oparm0, 4);
                boolean is_unicode = false;
                boolean is_unicode_2 = false;
                // Bit 1 selects unicode text when decoding domain records; bit 2 selects the
                // unicode domain add command.
                if ((cap_flags & UNICODE_TEXT_DATA) != 0)
                    is_unicode = true;
                if ((cap_flags & UNICODE_TEXT_DATA_2) != 0)
                    is_unicode_2 = true;
                int p_cnt = cmd.NumOutputParms();

                // One scratch record is reused for other domains. When the group record is found,
                // it is kept as dnidTWG and a fresh scratch record is made so later reads cannot
                // overwrite it.
                DomainNodeItemData dnid = new DomainNodeItemData();
                for(int i = 1; i < p_cnt; i++) {
                    byte[] oparm = cmd.OutputParm(i);
                    // Each later output parameter is one record, whose type is the long at offset
                    // 0.
                    int rtype = IntelByteBuffer.ReadLONG(oparm, 0);
                    if (rtype == UPDATE_REC_DOMAIN_TAGS) {
                        // The tags fill the rest of the parameter; for example, a 20-byte record
                        // holds 20/4 - 1 = 4 tags starting at offset 4.
                        int list[] =
                            IntelByteBuffer.ReadLONGArray(oparm, 4, (oparm.length/4 - 1));
                        boolean found = false;
                        for(int j = 0; !found && j < list.length; j++) {
                            if(list[j] == twg_grp_tag) {
                                found = true;
                            }
                        }
                        // If the group tag is no longer listed, it is forgotten so a domain add is
                        // tried after the loop; if it is listed, any pending add is treated as
                        // done.
                        if(!found) {
                            twg_grp_tag = UNKNOWN_GROUP_TAG;
                        } else {
                            add_in_progress = false;
                        }
                    } else if(rtype == UPDATE_REC_SYSTEM_TAGS) {
                        int list[] =
                            IntelByteBuffer.ReadLONGArray(oparm, 4, (oparm.length/4 - 1));
                        // The list of system tags in the reply is handed to
                        // TWGNativeManagedObject.ValidateSNIDs.
                        TWGNativeManagedObject.ValidateSNIDs(list);
                    } else if(rtype == UPDATE_REC_DOMAIN) {
                        // Domain record: tag at offset 4, domain data from offset 8 in the text
                        // form chosen by bit 1.
                        int tag = IntelByteBuffer.ReadLONG(oparm, 4);
                        dnid.ReadDNID(oparm, 8, is_unicode);
                        if(dnid.Name().equals(TWG_GROUP_NAME)) {
                            twg_grp_tag = tag;
                            dnidTWG = dnid;
                            dnid = new DomainNodeItemData();
                        }
                    } else if(rtype == UPDATE_REC_SYSTEM) {
                        // System record: tag at offset 4, with the SNID data at offset 8 passed on
                        // as buffer and offset.
                        int tag = IntelByteBuffer.ReadLONG(oparm, 4);
                        TWGNativeManagedObject.AddUpdateSNID(tag, oparm, 8);
                    } else if(rtype == UPDATE_REC_GLOBAL_DEFS) {
                        // not used
                    } else if(rtype == LICENSE_CONFLICT_RECS) {
                        processLicenseConflicts(oparm);
                    }
                }
                // Checked after all records, so a domain record in the same reply can set the tag
                // first; add_in_progress is set before sending so the next reply does not add
                // again.
                if((twg_grp_tag == UNKNOWN_GROUP_TAG) && (!add_in_progress)) {
                    add_in_progress = true;
                    SendAddDomainCommand(dnidTWG, is_unicode_2);
                }

                // The next request carries the version just stored in current_version.
                SendGetUpdates();
            } else {
                TWGRas.error(4L, "NETMGR_GET_UPDATES command failed, rc=" + cmd.ReturnCode());
                RetryUpdateRequest rur = new RetryUpdateRequest(this);
                // Retried after 300000 ms (5 minutes) through the timer queue.
                TWGQueueTimer.enqueue(rur, 300000, false);
            }
        } catch(ServiceNodeException snx) {
            TWGRas.error(4L, "ServiceNode error in native factory", snx);
            is_active = false;
        } catch(InterruptedException ix) {
            is_active = false;
            TWGRas.debug(4L, "interrupted in native factory", ix);
        } catch(TWGPersistentObjectSaveException posx) {
            is_active = false;
            TWGRas.debug(4L, "save() exception in native factory", posx);
        } catch(TWGObjectDestroyException odx) {
            is_active = false;
            TWGRas.debug(4L, "Destroy() exception in native factory", odx);
        }
    }

    /**
     * Tests a serialized SNID at the given offset for membership in the current group tag; while
     * the tag is UNKNOWN_GROUP_TAG, the test is against 0.
     */
    public static boolean IsSNIDInTWGGroup(byte[] snidbuf, int snidoff) {
        return SystemNodeItemData.testGroupIDMembership(snidbuf, snidoff, twg_grp_tag);
    }

    /**
     * Its completion returns to CommandComplete under code 20. The 8-byte input is current_version
     * followed by the UNICODE_TEXT_DATA flag, with a 120000 ms timeout.
     */
    private void SendGetUpdates()
        throws ServiceNodeException, InterruptedException {
        Command cmd = new Command(20L, this);
        cmd.SetDestinationAddress("NetMgr");
        cmd.SetTimeOut(120000);

        byte[] parm0 = new byte[8];
        IntelByteBuffer.WriteLONG(parm0, current_version, 0);
        IntelByteBuffer.WriteLONG(parm0, UNICODE_TEXT_DATA, 4);
        cmd.AttachInputParm(parm0);

        TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
    }

    /** Sends the set of SNID records to NetMgr so they can be
     * cached locally.
     */
    private void SendInitSNIDRecordsRequest()
         throws ServiceNodeException, InterruptedException {
        // Input 0 holds the record count and the ping interval cast to int. Each following
        // parameter is a 4-byte tag followed by the SNID written from offset 4; for example, a
        // 60-byte SNID gives a 64-byte parameter.
        Command cmd = new Command(52L, this);
        cmd.SetDestinationAddress("NetMgr");
        cmd.SetTimeOut(120000);

        byte[] parm0 = new byte[8];
        int[] tags = TWGNativeManagedObject.GetAllSNIDTags();
        int num_tags = tags.length;
        IntelByteBuffer.WriteLONG(parm0, num_tags, 0);
        IntelByteBuffer.WriteLONG(parm0, (int)getPingInterval(), 4);
        cmd.AttachInputParm(parm0);

        SystemNodeItemData snid = null;
        for(int i = 0; i < num_tags; i++) {
            snid = TWGNativeManagedObject.GetSNIDByTag(tags[i]);
            int len = snid.GetSNIDLength(true);
            byte[] buf = new byte[4 + len];
            IntelByteBuffer.WriteLONG(buf, tags[i], 0);
            snid.WriteSNID(buf, 4, true);
            cmd.AttachInputParm(buf);
        }
        TWGRas.debug(4L, "SendInitSNIDRecordsRequest number of snid records: " + num_tags);

        TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
    }


    private void SendPubKeyRequest()
         throws ServiceNodeException, InterruptedException {
        // Sends SecMgr two longs, 1 and 5. The reply returns to CommandComplete under code 524,
        // where the keys are stored and updates begin.
        Command cmd = new Command(524L, this);
        cmd.SetDestinationAddress("SecMgr");
        cmd.SetTimeOut(120000);

        byte[] parm0 = new byte[8];
        IntelByteBuffer.WriteLONG(parm0, 1, 0);
        IntelByteBuffer.WriteLONG(parm0, 5, 4);
        cmd.AttachInputParm(parm0);
        TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
    }

    /**
     * The unicode flag selects both the record encoding and the command code, 38 or 3;
     * CommandComplete clears add_in_progress on either code.
     */
    private void SendAddDomainCommand(DomainNodeItemData dnid, boolean use_unicode)
          throws ServiceNodeException, InterruptedException {
        int len = dnid.GetDNIDLength(use_unicode);
        byte[] buf = new byte[len];
        dnid.WriteDNID(buf, 0, use_unicode);

        Command cmd;
        if(use_unicode) {
            cmd = new Command(38L, this);
        } else {
            cmd = new Command(3L, this);
        }
        cmd.SetDestinationAddress("NetMgr");
        cmd.AttachInputParm(buf);
        TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
    }

    /**
     * Like the add command but with codes 39 or 5, plus a second 4-byte parameter holding the
     * current twg_grp_tag.
     */
    private void SendChangeDomainCommand(DomainNodeItemData dnid, boolean use_unicode)
          throws ServiceNodeException, InterruptedException {
        int len = dnid.GetDNIDLength(use_unicode);
        byte[] buf = new byte[len];
        dnid.WriteDNID(buf, 0, use_unicode);

        Command cmd;
        if(use_unicode) {
            cmd = new Command(39L, this);
        } else {
            cmd = new Command(5L, this);
        }
        cmd.SetDestinationAddress("NetMgr");
        cmd.AttachInputParm(buf);
        buf = new byte[4];
        IntelByteBuffer.WriteLONG(buf, twg_grp_tag, 0);
        cmd.AttachInputParm(buf);
        TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
    }


    /**
     * Activates the factory.
     */
    public void Activate()
            throws ManagedObjectFactoryActivateException {
        try {
            // Clone settings are reread on every call; a stepper is started only when both the
            // count and the step time are non-zero.
            clone_cnt = TWGConfigProperties.getAsInt("twg.clonedmo.count", 0);
            clone_steptime = TWGConfigProperties.getAsInt("twg.clonedmo.steptime", 0);
            if(clone_cnt != 0) {
                TWGRas.debug(4L, "clone_cnt = " + clone_cnt);
            if(clone_steptime != 0) {
                TWGRas.debug(4L, "clone_steptime = " + clone_steptime);
                SimNodeStepper sns = new SimNodeStepper(this, clone_steptime, clone_cnt);
                sns.doEnqueue();
            }
            }
            // The initial records and the key request go out only when the factory changes from
            // inactive to active; the key reply then starts the update loop.
            if(!is_active) {
                is_active = true;
                SendInitSNIDRecordsRequest();
                SendPubKeyRequest();
            }
        } catch(ServiceNodeClosedException sncx) {
            // Any send failure leaves the factory inactive and is rethrown as an activate
            // exception.
            is_active = false;
            throw new ManagedObjectFactoryActivateException("Native factory activate failed", sncx);
        } catch(ServiceNodeException snx) {
            is_active = false;
            throw new ManagedObjectFactoryActivateException("Native factory activate failed", snx);
        } catch(InterruptedException ix) {
            is_active = false;
            throw new ManagedObjectFactoryActivateException("Native factory activate failed", ix);
        }

    }

    /**
     * Marks the factory as no longer active.
     */
    public void Deactivate() {
        // Only the flag changes; commands already sent still complete, but CommandComplete and the
        // queued events ignore them.
        if(is_active) {
            is_active = false;
        }
    }

    /** Returns the group tag associated with SNID records manipulated
     * by the TWG Engine.
     */
    public static int GetTWGGroupTag() {
        return twg_grp_tag;
    }

    /**
     * Starts a discovery pass for the TWG group.
     */
    public void StartDiscoveryPass()
            throws ManagedObjectFactoryDiscoverException {
        TWGRas.entry(4L, "TWGNativeManagedObjectFactory.StartDiscoveryPass");

        try {
            // Sends NetMgr the current group tag as the 4-byte input; no listener is attached to
            // this command.
            Command cmd = new Command(18L);
            byte[] buf = new byte[4];
            IntelByteBuffer.WriteLONG(buf, twg_grp_tag, 0);
            cmd.AttachInputParm(buf);
            cmd.SetDestinationAddress("NetMgr");
            TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
        } catch(ServiceNodeException snx) {
            throw new ManagedObjectFactoryDiscoverException("Native factory discovery failed", snx);
        } catch(InterruptedException ix) {
            throw new ManagedObjectFactoryDiscoverException("Native factory discovery failed", ix);
        } finally {
            // The exit trace runs in finally, so it pairs with the entry trace whether or not the
            // send throws.
            TWGRas.exit(4L, "TWGNativeManagedObjectFactory.StartDiscoveryPass");
        }
    }


    /**
     * Routes by handler name; a name not listed here leaves the command untouched.
     */
    public void ServerCommandReceived(String cmdname, Command cmd) {
        if(cmdname.equals("GetIPCPaths.NativeMO.tivoli"))
            GetIPCPaths(cmd);
        else if(cmdname.equals("GetAllIDs.NativeMO.tivoli"))
            GetAllNativeMO(cmd);
        else if(cmdname.equals("GetIDsByUIDs.NativeMO.tivoli"))
            GetIDsByUIDs(cmd);
        else if(cmdname.equals("AddObject.NativeMO.tivoli"))
            AddNewObject(cmd);
        else if(cmdname.equals("GetSNIDRecords.NativeMO.tivoli"))
            GetAllSNIDRecords(cmd);
    }

    private void GetIPCPaths(Command cmd) {
        // Input 1 holds 4-byte object IDs, and one output parameter is attached per ID, in order;
        // for example, 12 bytes give 3 IDs. Each output starts with a status byte: 0 followed by
        // the path for a native object in state 5 with a path, 1 for another native object, and 2
        // for anything else.
        int cnt = cmd.InputParmLength(1) / 4;
        long ids[] = IntelByteBuffer.ReadULONGArray(cmd.InputParm(1), 0, cnt);
        for(int i = 0; i < ids.length; i++) {
            TWGObject o = TWGObject.FindObject(ids[i]);
            byte[] buf;
            if(o != null && o instanceof TWGNativeManagedObject) {
                TWGNativeManagedObject nmo = (TWGNativeManagedObject)o;
                String p = nmo.getPreferredPath();
                if(p != null && nmo.getState() == 5) {
                    // One status byte plus the encoded path length; the path is written at offset
                    // 1.
                    buf = new byte[1 + IntelByteBuffer.GetCompUnicodeLength(p)];
                    buf[0] = 0;
                    IntelByteBuffer.WriteCompUnicode(buf, p, 1);
                } else {
                    buf = new byte[1];
                    buf[0] = 1;
                }
            } else {
                buf = new byte[1];
                buf[0] = 2;
            }
            cmd.AttachOutputParm(buf);
        }
        // The return code is 0 even when some entries carry status 1 or 2.
        cmd.SetReturnCode(0);
    }

    /**
     * Same layout as SendInitSNIDRecordsRequest, but attached as output parameters of the incoming
     * command.
     */
    private void GetAllSNIDRecords(Command cmd) {
        TWGRas.debug(4L, "GetSNIDRecords command received");
        byte[] parm0 = new byte[8];
        int[] tags = TWGNativeManagedObject.GetAllSNIDTags();
        int num_tags = tags.length;
        IntelByteBuffer.WriteLONG(parm0, num_tags, 0);
        IntelByteBuffer.WriteLONG(parm0, (int)getPingInterval(), 4);
        cmd.AttachOutputParm(parm0);

        SystemNodeItemData snid = null;
        for(int i = 0; i < num_tags; i++) {
            snid = TWGNativeManagedObject.GetSNIDByTag(tags[i]);
            int len = snid.GetSNIDLength(true);
            byte[] buf = new byte[4 + len];
            IntelByteBuffer.WriteLONG(buf, tags[i], 0);
            snid.WriteSNID(buf, 4, true);
            cmd.AttachOutputParm(buf);
        }
        // The logged count includes the header parameter, so it is one more than the number of
        // records.
        TWGRas.debug(4L, "GetSNIDRecords number of records sent: " + cmd.NumOutputParms());
        cmd.SetReturnCode(0);
    }

    /**
     * The IDs are packed as consecutive 4-byte values in one output parameter; an empty set gives
     * an empty parameter.
     */
    private void GetAllNativeMO(Command cmd) {
        IntValueSet idset = getManagedObjectSetAsIds(true);
        int ids[] = idset.GetValues();
        byte[] buf = new byte[ids.length * 4];
        IntelByteBuffer.WriteLONGArray(buf, ids, 0);
        cmd.AttachOutputParm(buf);
        cmd.SetReturnCode(0);
    }

    /**
     * Input 1 is a packed array of 8-byte unique IDs, and the output has one 8-byte object ID per
     * entry in the same order, with all bits set when no native object matches or its ID is
     * invalid. For example, 20 bytes give 2 entries and the last 4 bytes are ignored.
     */
    private void GetIDsByUIDs(Command cmd) {
        if(cmd.InputParmLength(0) == 0) {
            cmd.SetReturnCode(2);
            return;
        }
        IntelByteBuffer in_parm = new IntelByteBuffer(cmd.InputParm(1));
        byte[] uids = in_parm.GetBuffer();
        int cnt = uids.length / 8;
        IntelByteBuffer out_parm = new IntelByteBuffer(cnt * 8);

        for(int i = 0; i < cnt; i++) {
            TWGNativeManagedObject nmo =
                TWGNativeManagedObject.FindByUniqueID(IntelByteBuffer.ReadLong64(uids, 8 * i));
            long oid = 0xffffffffffffffffl;
            try {
                if(nmo != null)
                    oid = nmo.ObjectID();
            } catch(InvalidObjectIDException ioidx) {
            }
            out_parm.WriteLong64(oid);
        }
        cmd.AttachOutputParm(out_parm.GetBuffer());
        cmd.SetReturnCode(0);
    }

    /**
     * Carries the postponed AddObject command and turns NetMgr's answer into its reply: NetMgr
     * code 1 becomes 0, 0 becomes 1, and anything else becomes 2.
     */
    private static class NetMgrAddSystemCmd extends Command {
        private Command out_cmd;

        protected NetMgrAddSystemCmd(Command out) {
                super(40L);
            SetDestinationAddress("NetMgr");
            out_cmd = out;
        }

        /**
         * Runs when NetMgr answers; the reply goes out on the original command through
         * SendPostponedReply.
         */
        public void CommandComplete() {
            int rc = 0;
            if(ReturnCode() == 1L) {
                rc = 0;
            } else if (ReturnCode() == 0L) {
                rc = 1;
            } else {
                rc = 2;
            }
            out_cmd.SetReturnCode(rc);
            try {
                TWGServerServiceNode.GetServiceNode().SendPostponedReply(out_cmd);
            } catch(ServiceNodeException snx) {
                TWGRas.error(4L, "Error sending reply to AddObject");
            }
        }
    }

    /**
     * Expects at least five inputs: strings read at offset 0 from parameters 1 to 3, and an 8-byte
     * unique ID in parameter 4. Fewer inputs set code 3, and an empty network or address sets code
     * 1, both without contacting NetMgr.
     */
    private void AddNewObject(Command cmd) {
        if(cmd.NumInputParms() < 5) {
            cmd.SetReturnCode(3);
            return;
        }

        String nam = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(1), 0);
        String net = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(2), 0);
        String addr = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(3), 0);

        if(addr.length() == 0 || net.length() == 0) {
            cmd.SetReturnCode(1);
            return;
        }

        long uid = IntelByteBuffer.ReadLong64(cmd.InputParm(4), 0);

        SystemNodeItemData snid = new SystemNodeItemData();
        snid.SetName(nam);
        snid.SetProtocolName(net);
        snid.SetProtocolAddress(addr);
        snid.SetUniqueID(uid);
        // The system is placed in the TWG group by its tag, both in the SNID and in a second
        // 4-byte parameter.
        int[] grps = new int[1];
        grps[0] = twg_grp_tag;
        snid.SetGroupIDs(grps);
        // The reply is postponed here and sent by NetMgrAddSystemCmd when NetMgr answers. If the
        // send fails, a failure reply is sent here instead.
        cmd.PostponeReply();
        NetMgrAddSystemCmd addcmd = new NetMgrAddSystemCmd(cmd);
        byte[] buf = new byte[snid.GetSNIDLength(true)];
        snid.WriteSNID(buf, 0, true);
        addcmd.AttachInputParm(buf);
        buf = new byte[4];
        IntelByteBuffer.WriteLONG(buf, twg_grp_tag, 0);
        addcmd.AttachInputParm(buf);
        try {
            TWGServerServiceNode.GetServiceNode().SendAsynchCommand(addcmd);
        } catch(ServiceNodeException snx) {
            TWGRas.error(4L, "Error sending AddObject");
            sendAddFailedReply(cmd);
        } catch(InterruptedException ix) {
            sendAddFailedReply(cmd);
        }
    }

    /**
     * Replies on a command whose reply was already postponed, so it must only follow
     * PostponeReply.
     */
    private static void sendAddFailedReply(Command cmd) {
        cmd.SetReturnCode(2);
        try {
            TWGServerServiceNode.GetServiceNode().SendPostponedReply(cmd);
        } catch(ServiceNodeException snx) {
            TWGRas.error(4L, "Error sending reply to AddObject");
        }
    }

    /*

        Methods implemented by classes extending

        TWGManagedObjectFactory, "the hook methods"
     */

    /*

      Methods related to address entry shadow

     */
    protected byte[] getOurAddressEntryRecord(TWGManagedObject obj) {
        // The cast is unchecked, so only native objects may be passed; a missing preferred path
        // becomes the empty string.
        String path = ((TWGNativeManagedObject)obj).getPreferredPath();
        if(path == null)
            path = "";
        return TWGNativeAddressEntryShadow.buildAddressEntryRecord(path);
    }


    /*

     Helper classes

    */
    private static class RetryUpdateRequest implements TWGQueueElement {
        TWGNativeManagedObjectFactory f;

        protected RetryUpdateRequest(TWGNativeManagedObjectFactory fac) {
            f = fac;
        }

        /**
         * Runs from the timer queue; if the factory is still active, one get-updates request is
         * reissued, and a send error is logged without a further retry.
         */
        public void process(int qType) {
            try {
            if(f.is_active) {
                f.SendGetUpdates();
            }
            } catch(ServiceNodeException snx) {
                TWGRas.error(4L, "Error resending update");
            } catch(InterruptedException ix) {
            }
        }
    }

    /**
     * Holds one update reply until the batch queue processes it; the is_active check at that time
     * drops replies for an inactive factory.
     */
    private static class UpdateProcessingEvent implements TWGQueueElement {
        private Command cmd;
        private TWGNativeManagedObjectFactory fact;

        protected UpdateProcessingEvent(TWGNativeManagedObjectFactory f, Command update_cmd) {
            cmd = update_cmd;
            fact = f;
        }

        public void process(int qType) {
            if(fact.is_active)
                fact.processUpdateResult(cmd);
        }
    }

    /**
     * If this returns false, then the user preference for
     * auto add is irrelevent.
     */
    public boolean getAutoAddSupported() {
        return true;
    }

    /**
     * If this returns false, then MO's will be added only
     * by invoking the AddObject plan - it makes no sense
     * to enable this feature unless this function returns true.
     */
    public boolean getAutoAddEnabled() {
        boolean b = false;
        try {
            // Auto add is on when the FEATURE_FLAGS_ADDUNKNOWNAGENTS bit is set in the service
            // node feature flags; an error reading them counts as off.
            b = (ServiceNode.GetFeatureFlags() & FEATURE_FLAGS_ADDUNKNOWNAGENTS) != 0;
        } catch(ServiceNodeException ignore) {
        }
        return b;
    }

    /**
     * Set the auto add enable state for this MOF.  If the value is
     * true, then new MO's will be added automatically when they
     * are recognized by TWG.
     *
     * @param enab The requested enable state
     *
     * @returns The set value, which may not be the requested
     * value if support is disabled.
     */
    public boolean setAutoAddEnabled(boolean enab) {
        // Only that bit changes and the other flags are kept; for example, flags 0x05 become 0x45
        // when enabled. The result is read back, so a failed write reports the state actually in
        // effect.
        try {
            int flags = ServiceNode.GetFeatureFlags();
            if(enab) {
                flags |= FEATURE_FLAGS_ADDUNKNOWNAGENTS;
            } else {
                flags &= ~FEATURE_FLAGS_ADDUNKNOWNAGENTS;
            }
            ServiceNode.SetFeatureFlags(flags);
            setSaveRequired();
        } catch(ServiceNodeException ignore) {
        }
        return getAutoAddEnabled();
    }

    /**
     * Null until a successful public-key reply has been stored.
     */
    static byte[] getPublicKeys() {
        return pub_keys;
    }

    /**
     * Returns the agent presence ping interval, in milliseconds,
     * to be used for agents in the TWG domain if different from
     * the preferred path presence ping interval.
     * The value 0 is used to indicate not to perform agent ping
     * operations.
     *
     * @return agent presence ping interval, in milliseconds, or
     *         0 indicating not to perform agent ping operations
     * @see #getPingInterval
     */
    public long getAgentPingInterval() {
        // Maps the stored interval: 0 becomes the 600000 ms default, -1 becomes 0 (no agent ping),
        // and other values pass through.
        int pingint = dnidTWG.DefPresenceCheckInterval();
        if(pingint == 0)
            pingint = 600000;
        else if(pingint == -1)
            pingint = 0;
        return pingint;
    }

    /**
     * Sets the managed object, path ping interval, in milliseconds,
     * to be used for periodic objectExists ping operations.
     * The value 0 or negative is used to indicate not to perform
     * ping operations.
     *
     * @param intr preferred-path ping interval, in milliseconds,
     *              or 0/negative indicating not to PING objects
     */
    public void setPingInterval(long intr) {
        // Updates both the path ping interval and the agent interval in the TWG domain record.
        super.setPingInterval(intr);
        setAgentPingInterval(intr);
    }

    /**
     * Method used to set the ping interval for agents in
     * the TWG domain.  Most classes will want to use the
     * parent's setPingInterval(long) instead.
     *
     * @param pingInterval preferred-path ping interval, in milliseconds,
     *              or 0/negative indicating not to PING agents
     */
    public void setAgentPingInterval(long pingInterval) {

       // Narrowed to int; 0 is stored as -1 because a stored 0 reads as the default, so setting 0
       // reads back as 0 through getAgentPingInterval.
       int dnidPingInterval = (int)pingInterval;
       if(dnidPingInterval == 0)
           dnidPingInterval = -1;
       dnidTWG.SetDefPresenceCheckInterval(dnidPingInterval);

        try {
            // Pushes the changed record to NetMgr in unicode form; a send failure deactivates the
            // factory, just as an update failure does.
            SendChangeDomainCommand(dnidTWG, true);
        } catch(ServiceNodeException snx) {
            TWGRas.error(4L, "ServiceNode error in native factory", snx);
            is_active = false;
        } catch(InterruptedException ix) {
            is_active = false;
            TWGRas.debug(4L, "interrupted in native factory", ix);
        }



    }

    private static class SimNodeStepper implements TWGQueueElement {
        private int step_time;
        private int clone_cnt;
        private TWGNativeManagedObjectFactory fact;

        protected SimNodeStepper(TWGNativeManagedObjectFactory f, int steptime, int clonecnt) {
            fact = f;
            step_time = steptime;
            clone_cnt = clonecnt;
        }

        /**
         * Moves to the next simulated node and schedules the following step while the factory is
         * active; once it is inactive, the chain of steps ends.
         */
        public void process(int qType) {
            if(fact.is_active) {
                TWGNativeManagedObject.switchToNextSimulatedNode();
                doEnqueue();
            }
        }

        public void doEnqueue() {
            int n_c = TWGNativeManagedObject.getNumClones();
            // Spreads step_time minutes, multiplied by 60000, across the steps. For example, 100
            // clones with count 10 and step time 2 give 10 steps and 60000*2/10 = 12000 ms; fewer
            // clones than the count still give 1 step.
            int steps = n_c / clone_cnt;
            if(steps < 1)
                steps = 1;
            long t = (60000L * step_time / steps);
            TWGQueueTimer.enqueue(this, t, false);
        }
    }

    static int getCloneCount() {
        return clone_cnt;
    }

    static int getCloneStepTime() {
        return clone_steptime;
    }

    private static class LicenseDups {
        /**
         * One remembered license conflict, keyed by unique ID and key hash; last_ts is the
         * timestamp last reported and last_popup_oid the object ID of the popup issued for it.
         */
        private long uid;
        private long key_hash;
        private int last_ts;
        private String sysname;
        private String protoname;
        private String address;
        private long last_popup_oid;

        protected LicenseDups() {
        }
    }

    /**
     * Static list shared by every instance; nothing in this class removes entries, so each unique
     * ID and key hash pair stays known.
     */
    private static Vect lic_dups = new Vect();

    private static void processLicenseConflicts(byte[] oparm) {
        // The count is the long at offset 4 and records start at offset 8. Within a record, offset
        // 0 is its length, 4 the unique ID, 12 the key hash and 20 the timestamp, while 24, 28 and
        // 32 hold record-relative offsets of the system name, protocol and address strings.
        int cnt = IntelByteBuffer.ReadLONG(oparm, 4);
        int off = 8;
        for(int i = 0; i < cnt; i++) {
            long uid = IntelByteBuffer.ReadLong64(oparm, off + 4);
            long key_hash = IntelByteBuffer.ReadLong64(oparm, off + 12);
            int last_ts = IntelByteBuffer.ReadLONG(oparm, off + 20);
            int lcnt = lic_dups.size();
            boolean match = false;
            for(int j = 0; !match && j < lcnt; j++) {
                LicenseDups d = (LicenseDups)lic_dups.elementAt(j);
                if(d.uid == uid && d.key_hash == key_hash) {
                    // exact match - no popup while the timestamp is unchanged;
                    // if the timestamp has changed, refresh the record and
                    // pop up again unless the last popup still exists.
                    if(d.last_ts != last_ts) {
                        int off2 = IntelByteBuffer.ReadLONG(oparm, off + 24);
                        d.sysname = IntelByteBuffer.ReadCompUnicode(oparm, off + off2);
                        off2 = IntelByteBuffer.ReadLONG(oparm, off + 28);
                        d.protoname = IntelByteBuffer.ReadCompUnicode(oparm, off + off2);
                        off2 = IntelByteBuffer.ReadLONG(oparm, off + 32);
                        d.address = IntelByteBuffer.ReadCompUnicode(oparm, off + off2);
                        d.last_ts = last_ts;
                        // A new popup is issued only if none was recorded or its object no longer
                        // exists; an open popup is left in place.
                        if(d.last_popup_oid == 0 || TWGObject.FindObject(d.last_popup_oid) == null) {
                            d.last_popup_oid = License.issueLicensePopup(d.key_hash, d.sysname, d.protoname, d.address);
                        }
                    }
                    match = true;
                }
            }
            // A new pair is stored, and a popup is issued for it.
            if(!match) {
                LicenseDups ld = new LicenseDups();
                ld.uid = uid;
                ld.key_hash = key_hash;
                ld.last_ts = last_ts;
                int off2 = IntelByteBuffer.ReadLONG(oparm, off + 24);
                ld.sysname = IntelByteBuffer.ReadCompUnicode(oparm, off + off2);
                off2 = IntelByteBuffer.ReadLONG(oparm, off + 28);
                ld.protoname = IntelByteBuffer.ReadCompUnicode(oparm, off + off2);
                off2 = IntelByteBuffer.ReadLONG(oparm, off + 32);
                ld.address = IntelByteBuffer.ReadCompUnicode(oparm, off + off2);

                lic_dups.addElement(ld);
                ld.last_popup_oid = License.issueLicensePopup(ld.key_hash, ld.sysname, ld.protoname, ld.address);
            }
            // Advances by the record's own length so variable-length records can be walked; for
            // example, a record at offset 8 with length 60 puts the next one at 68.
            off += IntelByteBuffer.ReadLONG(oparm, off + 0);
        }
    }
    // offsets into license record
    private static final int LICCONF_COUNT_OFF = 4;
    private static final int LICCONF_REC_OFF = 8;
    private static final int LICREC_LEN_OFF = 0;
    private static final int LICREC_UID_OFF = 4;
    private static final int LICREC_KEYHASH_OFF = 12;
    private static final int LICREC_TIMESTAMPOFF = 20;
    private static final int LICREC_OFFNAME_OFF = 24;
    private static final int LICREC_OFFPROTO_OFF = 28;
    private static final int LICREC_OFFADDR_OFF = 32;

    private static final int FEATURE_FLAGS_ADDUNKNOWNAGENTS = 0x40;

    /**
     * License key listener callback; resends the current hash codes to NetMgr.
     */
    public final void keysChanged() {
        sendKeyHashcodes();
    }

    /**
     * Each parameter is 12 bytes: the 8-byte hash, then the primary product ID, license version,
     * functionality level and OEM ID, each cast to a single byte so higher bits are dropped.
     */
    private static void sendKeyHashcodes() {
        long[] hashcodes = License.getActiveRetailKeyHashcodes();

        // Always send at least one; a hashcode of 0 is a placeholder.
        if(hashcodes.length == 0) {
            hashcodes = new long[1];
            hashcodes[0] = 0;
        }

        // Sent asynchronously with no completion listener; send errors are only logged.
        Command keyscmd = new Command(51L);
        keyscmd.SetDestinationAddress("NetMgr");
        for(int i = 0; i < hashcodes.length; i++) {
            byte[] b = new byte[12];
            IntelByteBuffer.WriteLong64(b, hashcodes[i], 0);
            b[8] = (byte)License.getPrimaryProductID();
            b[9] = (byte)License.getPrimaryServerLicenseVersion();
            b[10] = (byte)License.getPrimaryProductFunctionalityLevel();
            b[11] = (byte)License.getPrimaryProductOEMID();
            keyscmd.AttachInputParm(b);
        }
        try {
            TWGServerServiceNode.GetServiceNode().SendAsynchCommand(keyscmd);
        } catch(ServiceNodeException snx) {
            TWGRas.error(4L, "Error sending AddObject");
        } catch(InterruptedException ix) {
        }
    }
}

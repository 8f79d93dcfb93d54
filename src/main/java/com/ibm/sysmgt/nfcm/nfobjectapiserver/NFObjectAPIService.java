/*
 * Serves the NFObjectAPI command node. The constructor makes sure a shared attribute store exists
 * and hands this service to it, then registers one inner listener per command code. Most listeners
 * read their inputs by position from the Command and resolve a persistent or managed object by ID.
 * They then ask NFObjectAPIServer for an API object, API list, remote object or object data and
 * add it as an output parameter. Most start from a failure return code and switch it to 0 only
 * once their work completes, so any exception is logged and leaves the failure code. The static
 * store is shared by all instances and by the static put, get and remove helpers, which fail until
 * a store exists.
 */
package com.ibm.sysmgt.nfcm.nfobjectapiserver;

import com.ibm.sysmgt.nfcm.libs.NFServicePostponed;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIConst;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObject;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.cluster.TWGClusterManagedObject;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.TWGLinkInitException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

public class NFObjectAPIService extends NFServicePostponed
        implements NFObjectAPIConst {

    /**
     * Server instance that receives listener add and remove requests; it is set once, in the
     * constructor.
     */
    private NFObjectAPIServer apiserver;
    /**
     * Shared by every instance and by the static helpers. It stays null until the first
     * constructor runs or setAPIAttributes is called.
     */
    static NFObjectAPIAttributes apiattributes = null;

    public NFObjectAPIService(NFObjectAPIServer apiserver)
            throws IOException,
            TWGLinkInitException,
            ServiceNodeClosedException,
            BadServiceNodeImplException,
            ServiceNodeException {

        super("NFObjectAPI");
        this.apiserver = apiserver;
        if (TWGRas.isTraceOBJECT_API) TWGRas.entry(137438953472L, " NFObjectAPIService()");

        // A store is created only on first construction, so later instances reuse the same store,
        // including one installed through setAPIAttributes.
        if (apiattributes == null) {
            apiattributes = new NFObjectAPIAttributes();
        }

        // Runs before the listeners below are registered, and gives the store this service node.
        apiattributes.initCmdHandlers(this);

        // Each command code maps to one inner listener; the codes used are 10, 11 and 50 through
        // 58.
        RegisterCommandListener(10L, new loadPreferences());
        RegisterCommandListener(11L, new savePreferences());
        RegisterCommandListener(51L, new addMOListener());
        RegisterCommandListener(52L, new removeMOListener());
        RegisterCommandListener(53L, new getAPI());
        RegisterCommandListener(54L, new getAPIList());
        RegisterCommandListener(55L, new getRemoteObject());
        RegisterCommandListener(56L, new getRemoteObjectData());
        RegisterCommandListener(57L, new getAssociatedMembers());
        RegisterCommandListener(58L, new getRemoteObjects());
        // Code 50 does no lookup and only answers with return code 0.
        RegisterCommandListener(50L, new serverCheck());

    }

    /**
     * Replaces the store for all instances and helpers at once; passing null makes the helpers
     * throw afterwards.
     */
    public static void setAPIAttributes( NFObjectAPIAttributes attribs )
    {
        apiattributes = attribs;
    }


    /**
     * Stores the value under the pid and key pair, and throws NFObjectAPIException when no store
     * exists yet.
     */
    public static void putAttribute(int pid, String key, Object value)
            throws NFObjectAPIException {
        if (apiattributes == null)
            throw new NFObjectAPIException();

        apiattributes.put(pid, key, value);
    }

    public static void removeAttribute(int pid, String key)
            throws NFObjectAPIException {
        if (apiattributes == null)
            throw new NFObjectAPIException();

        apiattributes.remove(pid, key);
    }

    /**
     * loadPreferences treats a null result from here as a preference group that was never saved.
     */
    public static Object getAttribute(int pid, String key)
            throws NFObjectAPIException {
        if (apiattributes == null)
            throw new NFObjectAPIException();
        return apiattributes.get(pid, key);
    }

    /**
     * Command 10: input 0 is a unique ID string, and the reply is the preference Hashtable kept
     * under pid 0 and that ID.
     */
    private class loadPreferences implements CommandReceivedListener, NFObjectAPIConst {
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            if (TWGRas.isTraceOBJECT_API) TWGRas.entry(137438953472L, "loadPreferences.CommandReceived()");

            // A failed cast or lookup is logged by the catch and leaves this failure code in
            // place.
            long rc = 4294901763L;

            try {
                String uniqueID = (String) cmd.GetObjectFromInputParm(0);

                Hashtable prefGroup =
                        (Hashtable) getAttribute(0, uniqueID);
                // An unsaved ID yields an empty table rather than null, so a successful reply
                // always carries a Hashtable.
                if (prefGroup == null) prefGroup = new Hashtable();

                cmd.AddObjectAsOutputParm(prefGroup);
                rc = 0L;
            } catch (Exception e) {
                TWGRas.error(137438953472L, "loadPreferences.CommandReceived()", e);
            }
            cmd.SetReturnCode(rc);
            return true;
        }
    }

    /**
     * Command 11: stores the Hashtable from input 1 under pid 0 and the ID from input 0, the same
     * slot loadPreferences reads.
     */
    private class savePreferences implements CommandReceivedListener, NFObjectAPIConst {
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            if (TWGRas.isTraceOBJECT_API) TWGRas.entry(137438953472L, "savePreferences.CommandReceived()");

            long rc = 4294901763L;

            try {
                String uniqueID = (String) cmd.GetObjectFromInputParm(0);
                Hashtable prefGroup =
                        (Hashtable) cmd.GetObjectFromInputParm(1);

                putAttribute(0, uniqueID, prefGroup);
                rc = 0L;
            } catch (Exception e) {
                TWGRas.error(137438953472L, "savePreferences.CommandReceived()", e);
            }
            cmd.SetReturnCode(rc);
            return true;
        }
    }

    /**
     * Command 53: the inputs are an object ID, an API name, a Locale and a TimeZone. The reply is
     * the API object registered under that name for the object.
     */
    private class getAPI implements CommandReceivedListener, NFObjectAPIConst {
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            if (TWGRas.isTraceOBJECT_API) TWGRas.entry(137438953472L, "getAPI.CommandReceived()");

            long rc = 4294901763L;
            try {
                long oid = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
                String apiname = (String) cmd.GetObjectFromInputParm(1);
                Locale locale = (Locale) cmd.GetObjectFromInputParm(2);
                TimeZone timeZone = null;
                // Only ClassNotFoundException falls back to the default zone. Any other failure
                // reading input 3 reaches the outer catch and keeps the failure code.
                try {
                    timeZone = (TimeZone) cmd.GetObjectFromInputParm(3);
                } catch (ClassNotFoundException e) {
                    // fall back to the default time zone
                    timeZone = TimeZone.getDefault();
                }

                TWGObject obj = TWGPersistentObject.FindObject(oid);

                // An unknown object ID leaves the failure code set and adds no output.
                if ((obj != null)) {
                    Object apiObject = null;
                    apiObject =
                            NFObjectAPIServer.getRegisteredAPI(apiname, oid, locale, timeZone);
                    // Code 2 marks an existing object for which getRegisteredAPI gave null, which
                    // keeps it apart from the preset failure code.
                    if (apiObject == null) {
                        rc = 2L;
                    } else {
                        cmd.AddObjectAsOutputParm(apiObject);
                        rc = 0L;
                    }
                }
            } catch (Exception e) {
                TWGRas.error(137438953472L, "getAPI.CommandReceived()", e);
            }
            cmd.SetReturnCode(rc);
            return true;
        }
    }

    /**
     * Command 54: returns NFObjectAPIServer's registered API list for an existing object ID. An
     * unknown ID is handled the same way as in getAPI.
     */
    private class getAPIList implements CommandReceivedListener,
            NFObjectAPIConst {
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            if (TWGRas.isTraceOBJECT_API)
                TWGRas.entry(137438953472L, "getAPIList.CommandReceived()");

            long rc = 4294901763L;
            try {
                long oid = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
                TWGObject obj = TWGPersistentObject.FindObject(oid);

                if ((obj != null)) {
                    cmd.AddObjectAsOutputParm(
                            NFObjectAPIServer.getRegisteredAPIList(oid));
                    rc = 0L;
                }
            } catch (Exception e) {
                TWGRas.error(137438953472L, "getAPIList.CommandReceived()", e);
            }
            cmd.SetReturnCode(rc);
            return true;
        }
    }

    /**
     * Command 55: input 0 is a managed object ID; the value 0 means the object is looked up by the
     * system name in input 1.
     */
    private class getRemoteObject implements CommandReceivedListener,
            NFObjectAPIConst {
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            if (TWGRas.isTraceOBJECT_API)
                TWGRas.entry(137438953472L, "getRemoteObject.CommandReceived()");

            long rc = 4294901763L;
            try {
                long moid = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
                if (TWGRas.isTraceOBJECT_API)
	                TWGRas.debug(137438953472L, "getRemoteObject - moid = " + moid);
                // The name match ignores case and the first match wins. With no match, moid stays
                // 0 and goes on to the ID lookup below unchanged.
                if (moid == 0) {
                	String systemName = (String) cmd.GetObjectFromInputParm(1);
    				if (TWGRas.isTraceOBJECT_API)
    					    TWGRas.debug(137438953472L, " - looking up moid of " + systemName);
    				TWGManagedObject[] mObjs =	TWGManagedObject.getAllManagedObjects();
    				for(int i=0; i < mObjs.length; i++) {
    				    if (mObjs[i].getName().equalsIgnoreCase(systemName)){
    				    	// found system name
    				    	moid = mObjs[i].ObjectID();
    				    	if (TWGRas.isTraceOBJECT_API)
    				    		TWGRas.debug(137438953472L, " - found " + systemName + " moid " + moid );
    					    break;
    					}
    				}
    			}
                // The long object ID is turned into the int persistent ID that
                // getManagedObjectByID takes.
                int pid = TWGPersistentObject.toPersistID(moid);
                TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(pid);
                // Throwing here sends a missing object through the catch, so it is logged and
                // keeps the failure code.
                if (mo == null) {
                    throw new NFObjectAPIException("invalid managed object");
                }
                cmd.AddObjectAsOutputParm(NFObjectAPIServer.getRemoteObject(mo));
                rc = 0L;
            } catch (Exception e) {
                TWGRas.error(137438953472L, "getRemoteObject.CommandReceived()", e);
            }
            cmd.SetReturnCode(rc);
            return true;
        }
    }

    /**
     * Command 56: returns NFObjectAPIServer's data for the managed object whose ID is input 0.
     */
    private class getRemoteObjectData implements CommandReceivedListener,
            NFObjectAPIConst {
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            if (TWGRas.isTraceOBJECT_API)
                TWGRas.entry(137438953472L, "getRemoteObjectData.CommandReceived()");

            long rc = 4294901763L;
            try {
                long moid = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
                int pid = TWGPersistentObject.toPersistID(moid);
                TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(pid);
                if (mo != null) {
                    if (TWGRas.isTraceOBJECT_API)
                        TWGRas.debug(137438953472L, "getRemoteObjectData: mo is valid, get remote object data");

                    cmd.AddObjectAsOutputParm(
                            NFObjectAPIServer.getRemoteObjectData(mo));
                    rc = 0L;
                } else {
                    if (TWGRas.isTraceOBJECT_API)
                        TWGRas.debug(137438953472L, "getRemoteObjectData: invalid managed object");
                    cmd.SetReturnCode(4294901763L);
                }
            } catch (Exception e) {
                TWGRas.error(137438953472L, "getRemoteObjectData.CommandReceived()", e);
            }
            cmd.SetReturnCode(rc);
            return true;
        }
    }

    /**
     * Command 57: the reply is a LongValueSet of member IDs. A managed object that is not a
     * cluster gets an empty set with code 0.
     */
    private class getAssociatedMembers implements CommandReceivedListener,
            NFObjectAPIConst {
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            if (TWGRas.isTraceOBJECT_API)
                TWGRas.entry(137438953472L, "getAssociatedMembers.CommandReceived()");

            long rc = 4294901763L;
            try {
                long moid = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
                int pid = TWGPersistentObject.toPersistID(moid);
                TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(pid);
                if (mo != null) {
                    LongValueSet moidSet = new LongValueSet();
                    if (mo instanceof TWGClusterManagedObject) {
                        // Cluster member IDs come back as ints. They are wrapped in an IntValueSet
                        // over the whole array, then converted into the LongValueSet the reply
                        // uses.
                        int[] moids = ((TWGClusterManagedObject) mo).getMemberIDs();
                        IntValueSet persistSet =
                                new IntValueSet(moids, 0, moids.length);
                        moidSet = new LongValueSet(persistSet);
                    }
                    cmd.AddObjectAsOutputParm(moidSet);
                    rc = 0L;
                } else {
                    TWGRas.error(137438953472L, "getAssociatedMembers: invalid managed object");
                    cmd.SetReturnCode(4294901763L);
                }
            } catch (Exception e) {
                TWGRas.error(137438953472L, "getAssociatedMembers.CommandReceived()", e);
            }
            cmd.SetReturnCode(rc);
            return true;
        }
    }

    /**
     * Command 58: the reply is an array of remote objects built from the managed objects, ordered
     * by upper-cased name.
     */
    private class getRemoteObjects implements CommandReceivedListener {
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            if (TWGRas.isTraceOBJECT_API) TWGRas.entry(137438953472L, "getRemoteObjects.CommandReceived()");

            try {
                TWGManagedObject[] mObjs = TWGManagedObject.getAllManagedObjects();

                // sort the remote system names case-insensitive
                StringSortSet sortedMembers = new StringSortSet();
                for (int i = 0; i < mObjs.length; i++) {
                    // Objects whose runtime class name is exactly NFRackManagedObject are left
                    // out; because the test compares exact names, subclasses stay in.
                    if (!(mObjs[i].getClass().getName().equals("com.ibm.sysmgt.nfrack.NFRackManagedObject"))) {
                        // Upper-casing the key makes the order case-insensitive; for example, beta
                        // and Alpha sort as ALPHA then BETA.
                        String name = mObjs[i].getName().toUpperCase();
                        sortedMembers.InsertValue(name, mObjs[i]);
                    }
                }

                // Length is read after all inserts, so the array size matches the set and array
                // slot i holds the object at sort position i.
                int len = sortedMembers.Length();
                NFRemoteObject[] remoteObjects = new NFRemoteObject[len];
                TWGManagedObject managedObject = null;
                for (int i = 0; i < len; i++) {
                    managedObject = (TWGManagedObject) sortedMembers.GetObject(i);
                    remoteObjects[i] = NFObjectAPIServer.getRemoteObject(managedObject);
                }
                // The set is reset only after every object has been read out of it.
                sortedMembers.reset();
                cmd.AddObjectAsOutputParm(remoteObjects);
            } catch (Exception e) {
                TWGRas.error(137438953472L, "getRemoteObjects.CommandReceived()", e);
                cmd.SetReturnCode(4294901763L);
            }
            if (TWGRas.isTraceOBJECT_API) TWGRas.exit(137438953472L, "getRemoteObjects.CommandReceived()");
            return true;
        }
    }

    /**
     * Command 51: registers the command's destination address as an event listener for the managed
     * object named by input 0.
     */
    private class addMOListener implements CommandReceivedListener, NFObjectAPIConst {
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            if (TWGRas.isTraceOBJECT_API)
                TWGRas.entry(137438953472L, "addListener.CommandReceived()");

            try {
                long clusterMOID = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
                int pid = TWGPersistentObject.toPersistID(clusterMOID);
                TWGManagedObject mo =
                        TWGManagedObject.getManagedObjectByID(pid);
                if (mo != null) {
                    String destAddr = cmd.DestinationAddress();
                    if (TWGRas.isTraceOBJECT_API)
                        TWGRas.debug(137438953472L, "cluster = " + clusterMOID +
                                " listener = " + destAddr);
                    // The listener is keyed by the int persistent ID, not by the long object ID
                    // given as input.
                    apiserver.addEventListener(pid, destAddr);
                    cmd.SetReturnCode(0L);
                }
            } catch (Exception e) {
                TWGRas.error(137438953472L, "addListener.CommandReceived()", e);
                cmd.SetReturnCode(4294901763L);
            }
            return true;
        }
    }

    /**
     * Command 52: undoes addMOListener for the same object ID and address.
     */
    private class removeMOListener implements CommandReceivedListener, NFObjectAPIConst {
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            if (TWGRas.isTraceOBJECT_API)
                TWGRas.entry(137438953472L, "removeListener.CommandReceived()");

            try {
                long clusterMOID = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
                int pid = TWGPersistentObject.toPersistID(clusterMOID);
                TWGManagedObject mo =
                        TWGManagedObject.getManagedObjectByID(pid);
                if (mo != null) {
                    String destAddr = cmd.DestinationAddress();
                    if (TWGRas.isTraceOBJECT_API)
                        TWGRas.debug(137438953472L, "cluster = " + clusterMOID +
                                " listener = " + destAddr);
                    apiserver.removeEventListener(pid, destAddr);
                    cmd.SetReturnCode(0L);
                }
            } catch (Exception e) {
                TWGRas.error(137438953472L, "removeListener.CommandReceived()", e);
                cmd.SetReturnCode(4294901763L);
            }
            return true;
        }
    }

    private class serverCheck implements CommandReceivedListener, NFObjectAPIConst {
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
        	if (TWGRas.isTraceOBJECT_API)
                TWGRas.entry(137438953472L, "serverCheck.CommandReceived()");
        	cmd.SetReturnCode(0L);
        	return true;
        }
    }
}

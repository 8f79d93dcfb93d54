/*
 * Keeps track of remote managed objects, keyed by moid, in two shared static tables: one holds
 * each client's latest state and the other its raw address entry. initialize stores the service
 * node and the event subscriber queue, then registers one ClientListener for both life-cycle and
 * state-change callbacks. Those callbacks fill the tables, and getMoidArray, getIPCPath and
 * isCommunicable read them. When a client's new state is normal online or error online, an
 * AddClientQueryListCmd for its moid is put on the queue.
 */
package com.syrerio.twg.evtsub;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.RemoteMOLifeCycleListener;
import com.syrerio.twg.engine.RemoteMOStateChangeListener;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

/**
 * {@code EventSubscriberClientListener}<br>
 * 
 * EventSubscriber class for keeping track of remote clients.
 * 
 */
public class EventSubscriberClientListener {
    /**
     * Raw address entry bytes per moid, written on create, change and any callback that carries a
     * non-null entry.
     */
    public static LongKeyTable clientAddressTable = new LongKeyTable();
    /**
     * Integer state per moid: 1 on create, -1 on destroy, otherwise the newstate of the latest
     * state change.
     */
    public static LongKeyTable clientStateTable = new LongKeyTable();
    private static String rasMsg = null;
    /**
     * Set by initialize; the send helpers take their own node parameter, which hides this field
     * inside them.
     */
    private static ServiceNode sn = null;
    public static ObjectQueue eventSubscriberQueue = null;

    /**
     * The queue is assigned before the listener is registered, so a state change arriving right
     * after registration already has a queue to enqueue into. Always returns true.
     */
    public static boolean initialize(ServiceNode helperSN, ObjectQueue evtSubQueue) {
        sn = helperSN;
        // set the event subscriber queue
        eventSubscriberQueue = evtSubQueue;
        // add the remote MO listeners
        ClientListener clientListener = new ClientListener();
        TWGRemoteTaskManager.addRemoteMOLifeCycleListener(clientListener);
        TWGRemoteTaskManager.addRemoteMOStateChangeListener(clientListener);
        if (TWGRas.isTraceALERTS) {
            rasMsg = "Event Subscriber Client Listener initialization complete";
            TWGRas.debug(128L, rasMsg);
        }
        if (TWGOutput.outputEnabled) {
            rasMsg = "Event Subscriber Client Listener initialization complete";
            System.out.println(rasMsg);
        }
        return true;
    }

    /**
     * Keys come from the state table, so destroyed clients (state -1) are still listed.
     */
    public static long[] getMoidArray() {
        return clientStateTable.GetAllKeys();
    }

    // get the IPCPath for the moid
    public static String getIPCPath(long moid) {
        String ipcPath = null;
        // The stored entry is parsed again on every call rather than caching the path.
        byte[] addressEntry = (byte[])clientAddressTable.FindObject(moid);
        if (addressEntry != null) {
            TWGNativeAddressEntryShadow nae = new TWGNativeAddressEntryShadow();
            // A malformed entry is swallowed and yields null, the same as an unknown moid.
            try {
                nae.initAddressEntry(addressEntry, 0, addressEntry.length);
                ipcPath = nae.getIPCPath();
            } catch (AddressEntryFormatException aefx) {
            }
        }
        return ipcPath;
    }

    // get the State for the moid
    public static boolean isCommunicable(long moid) {
        boolean communicable = false;
        Integer state = (Integer)clientStateTable.FindObject(moid);
        if (state != null) {
            switch (state) {
            case com.syrerio.twg.engine.TWGManagedObject.MOSTATE_ERROR_ONLINE:
            case com.syrerio.twg.engine.TWGManagedObject.MOSTATE_NORMAL_ONLINE:
                if (EventSubscriberClientListener.getIPCPath(moid) != null) {
                    communicable = true;
                }
            }
        } else {
            communicable = true;
        }
        return communicable;
    }

    /**
     * Returns false after printing the message if any of the three exceptions is thrown; a null
     * node is treated as success without sending anything.
     */
    private static boolean sendCommand(ServiceNode sn, Command cmd) {
        if (sn != null) {
            try {
                sn.SendCommand(cmd);
            } catch (ServiceNodeClosedException e) {
                System.out.println(e.getMessage());
                return false;
            } catch (ServiceNodeException e) {
                System.out.println(e.getMessage());
                return false;
            } catch (InterruptedException e) {
                System.out.println(e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Same contract as sendCommand but goes through SendAsynchCommand.
     */
    private static boolean sendAsynchCommand(ServiceNode sn, Command cmd) {
        if (sn != null) {
            try {
                sn.SendAsynchCommand(cmd);
            } catch (ServiceNodeClosedException e) {
                System.out.println(e.getMessage());
                return false;
            } catch (ServiceNodeException e) {
                System.out.println(e.getMessage());
                return false;
            } catch (InterruptedException e) {
                System.out.println(e.getMessage());
                return false;
            }
        }
        return true;
    }

    private static class ClientListener implements RemoteMOLifeCycleListener, RemoteMOStateChangeListener {
        public ClientListener() {}

        public void remoteMOLifeCycleChanged(long moid, long mofoid, int status, String objectID, byte[] addressEntry) {
            // if the status is inserted then save off the information
            switch (status) {
            // CREATED records state 1 and the address; DESTROYED marks state -1 but leaves the
            // address in place; CHANGED replaces only the address.
            case RemoteMOLifeCycleListener.CREATED:
                clientStateTable.InsertObject(moid, new Integer(1));
                clientAddressTable.InsertObject(moid, addressEntry);
                break;
            case RemoteMOLifeCycleListener.DESTROYED:
                clientStateTable.InsertObject(moid, new Integer(-1));
                break;
            case RemoteMOLifeCycleListener.CHANGED:
                clientAddressTable.InsertObject(moid, addressEntry);
            }
            String ipcPath = null;
            // Whatever the status, a non-null entry is parsed and stored again, including on
            // DESTROYED; a parse failure is ignored.
            if (addressEntry != null) {
                TWGNativeAddressEntryShadow nae = new TWGNativeAddressEntryShadow();
                try {
                    nae.initAddressEntry(addressEntry, 0, addressEntry.length);
                    ipcPath = nae.getIPCPath();
                } catch (AddressEntryFormatException aefx) {
                }
                clientAddressTable.InsertObject(moid, addressEntry);
            }
            String nullStr = "                              ";
            // objectID must be non-null or this throws NullPointerException; with 30 spaces, a
            // 12-character id gives 18, and an id of 30 or more characters is clamped to 1.
            int len = nullStr.length() - objectID.length();
            if (len <= 0) {
                len = 1;
            }
            nullStr.substring(0, len);
        }

        /**
         * The new state is recorded before anything else, so isCommunicable sees it even if
         * parsing the address fails.
         */
        public void remoteMOStateChanged(long moid, long mofoid, int oldstate, int newstate, String objectID,
                byte[] addressEntry) {
            // always save off the state
            clientStateTable.InsertObject(moid, new Integer(newstate));
            String ipcPath = null;
            if (addressEntry != null) {
                TWGNativeAddressEntryShadow nae = new TWGNativeAddressEntryShadow();
                try {
                    nae.initAddressEntry(addressEntry, 0, addressEntry.length);
                    ipcPath = nae.getIPCPath();
                } catch (AddressEntryFormatException aefx) {
                }
                clientAddressTable.InsertObject(moid, addressEntry);
            }
            String nullStr = "                              ";
            int len = nullStr.length() - objectID.length();
            if (len <= 0) {
                len = 1;
            }
            nullStr.substring(0, len);
            // Only the two online states enqueue, and each such change enqueues a fresh command,
            // including repeated online-to-online changes.
            switch (newstate) {
            case com.syrerio.twg.engine.TWGManagedObject.MOSTATE_ERROR_ONLINE:
            case com.syrerio.twg.engine.TWGManagedObject.MOSTATE_NORMAL_ONLINE:
                // add the client to the query list
                AddClientQueryListCmd addClient = new AddClientQueryListCmd(moid);
                eventSubscriberQueue.enqueue(addClient);
                break;
            }
        }

        /**
         * Maps raw state numbers to padded labels; 3 and 5 both give NORMAL_ONLINE, 1 and -1 match
         * the values written on create and destroy, and any other value gives UNDEFINED.
         */
        public static String stateToString(int stateVal) {
            switch (stateVal) {
            case 1:
                return "INDETERMINATE";
            case 3:
                return "NORMAL_ONLINE";
            case 5:
                return "NORMAL_ONLINE";
            case 4:
                return "ERROR_ONLINE ";
            case 2:
                return "ERROR-OFFLINE";
            case 6:
                return "UNLICENSED   ";
            case 0:
                return "UNKNOWN      ";
            case -1:
                return "INVALID      ";
            }
            return "UNDEFINED";
        }
    }
}

package com.syrerio.twg.netipc;

import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;

public class SymmetricKeyStatus
{
    private final static int INIT_HASH_TABLE_SIZE = 100;
    private static Hashtable encryptedClients = new Hashtable(INIT_HASH_TABLE_SIZE);
    private static boolean isServer = false;

    private SymmetricKeyStatus()
    {
        isServer = TWGIPCTransport.isManager();

    }

    protected static SymmetricKeyStatus getInstance()
    {
       return Singleton.thisInstance; 
    }

    protected boolean addUID(long uid)
    {
        boolean uidAdded=false;
        if (contains(uid))
        {
            uidAdded = true;  // We already know about this UID.
        } // End if.
        else
        {
            try   // See if we can add the UID to the hash table.
            {
                encryptedClients.put(new Long(uid), new Long(0));
                uidAdded=true;
            } // End try.
            catch(NullPointerException nullEx)
            {
                TWGRas.error(TWGRas.NETIPC, "SymmetricKeyStatus.addUID:  could not save uid = "+KeyManager.uidToString(uid)+" in hash table.  " +
                             "Either tag or uid was null.");
            } // End catch.
            if (TWGRas.isDebugEnabledH(TWGRas.NETIPC) && uidAdded)
            {
                TWGRas.debugH(TWGRas.NETIPC, "SymmetricKeyStatus.addUID: added uid = "+KeyManager.uidToString(uid));
            } // End if.
        } // End else.

        return(uidAdded);
    } // End addUID.
    
    protected boolean removeUID(long uid) 
    {
        boolean uidRemoved=false;
        Long uidObject = new Long(uid);
        Long tagObject=(Long)encryptedClients.remove(uidObject);
        if (tagObject != null)
        {
            uidRemoved = true;
        } // End if.
        else if (TWGRas.isDebugEnabledH(TWGRas.NETIPC))
        {
            TWGRas.debugH(TWGRas.NETIPC, "SymmetricKeyStatus.removeUID:  could not remove uid = "+KeyManager.uidToString(uid)+" from hash table.  " +
                          "The UID either was not in the table or the operation failed.");
        } // End if.

        if (TWGRas.isDebugEnabledH(TWGRas.NETIPC) && uidRemoved)
        {
            TWGRas.debugH(TWGRas.NETIPC, "SymmetricKeyStatus.removeUID: removed uid = "+KeyManager.uidToString(uid));
        }

        return(uidRemoved);
    } // End removeUID.


    protected boolean resetUIDs()
    {
        boolean resetSuccessful=false;

        encryptedClients.clear();   // Clear our table of uids.
        if (encryptedClients.isEmpty()) resetSuccessful=true;

        return(resetSuccessful);
    } // End resetUIDs.

    protected boolean contains(long uid)
    {
        boolean hasUID=false;
        hasUID = encryptedClients.containsKey(new Long(uid));
        if (hasUID && TWGRas.isDebugEnabledH(TWGRas.NETIPC)) 
        {
            TWGRas.debugH(TWGRas.NETIPC, "SymmetricKeyStatus.contains:  uid = "+KeyManager.uidToString(uid)+" found.");
        }
        else 
        { 
            TWGRas.debugH(TWGRas.NETIPC, "SymmetricKeyStatus.contains:  uid = "+KeyManager.uidToString(uid)+" not found.");
        }
        return(hasUID);
    } // End contains.

    protected java.util.Enumeration uids()
    {
        return(encryptedClients.keys());
    } // End uids.

    protected synchronized void close()
    {
        // If we are the server and know about clients, clear out our list of clients.
        if (isServer && encryptedClients != null)
        {
            encryptedClients.clear();
        }
    } // End close.


    private static class Singleton
    {
        protected static SymmetricKeyStatus thisInstance;
        static
        {
            thisInstance = new SymmetricKeyStatus();
        } // End static.
    } // End Singleton.
} // End SymmetricKeyStatus class.

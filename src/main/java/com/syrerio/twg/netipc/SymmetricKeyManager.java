package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class SymmetricKeyManager extends KeyManager
{
    private static long localUID=0;
    /** Information about keys for use with the current IPC connection. */
    private static Map localKeysByUID= Collections.synchronizedMap(new HashMap());

    protected SymmetricKeyManager()
    {
        if (TWGIPCTransport.isManager() && TWGSecMgrServiceNode.isEncryptionRequired()) {
	    int desiredCipher=-1;
                
	    try {
	      localUID = IntelByteBuffer.ReadLong64(ServiceNode.LocalUniqueID(), 0);
	      desiredCipher=TWGSecMgrServiceNode.getCipher();
	    } // End try...
	    catch(BadServiceNodeImplException badSNImplEx) {
	      TWGRas.error(TWGRas.NETIPC, "SymmetricKeyManager.constructor:  exception on service node.", badSNImplEx);
	    } // End catch ...
	    catch(ServiceNodeException snEx) {
	      TWGRas.error(TWGRas.NETIPC, "SymmetricKeyManager.constructor:  exception on service node.", snEx);
	    } // End catch ...
	} // End if.
    } // End SymmetricKeyManager constructor.

    protected static SymmetricKeyManager getInstance()
    {
       return Singleton.thisInstance;
    }

    protected boolean addKey(long uid, int cipher, byte[] key)
    {
        SymmetricKeyInformation keyInfoObject= new SymmetricKeyInformation(cipher, key);
        boolean keyAdded=addKey(uid, keyInfoObject);
        return(keyAdded);
    } // End addKey.

    protected boolean addKey(String address, long uid, int cipher, byte[] key)
    {
        SymmetricKeyInformation keyInfoObject= new SymmetricKeyInformation(cipher, key);
        boolean keyAdded=addKey(address, uid, keyInfoObject);
        return(keyAdded);
    } // End addKey.

    protected boolean addLocalKey(long uid, int cipher, byte[] key) 
    {
      SymmetricKeyInformation keyInfoObject= new SymmetricKeyInformation(cipher, key);
      boolean keyAdded=addLocalKey(uid, keyInfoObject);
      return(keyAdded);
    } // End addLocalKey.

    private boolean addLocalKey(long uid, SymmetricKeyInformation keyInfoObject) 
    {
      if (uid == 0 || keyInfoObject == null)
        {
            TWGRas.error(TWGRas.NETIPC, "SymmetricKeyManager.addLocalKey requires non-zero uid and non-null key.");
        } // End if.

      SymmetricKeyInformation ski=(SymmetricKeyInformation)localKeysByUID.put(new Long(uid), keyInfoObject);
      if (TWGRas.isDebugEnabled(TWGRas.NETIPC)) {
	if (ski != null) {
	  TWGRas.debug(TWGRas.NETIPC, "SymmetricKeyManager.addLocalKey Replaced existing key for uid: "+uidToString(uid));
	} // End if.
	else {
	  TWGRas.debug(TWGRas.NETIPC, "SymmetricKeyManager.addLocalKey Added new key for uid: "+uidToString(uid));
	} // End else.
      } // End if.            

      return(true);
    } // End addLocalKey.

    protected boolean removeLocalKey(long uid)
    {
      boolean keyRemoved=false;

      SymmetricKeyInformation keyInfoObject=(SymmetricKeyInformation)localKeysByUID.remove(new Long(uid));  // Try to remove the key from the hash table.

      if (keyInfoObject != null) {
	keyRemoved = true;
      } // End if.
      else if (TWGRas.isDebugEnabledH(TWGRas.NETIPC)) {
	TWGRas.error(TWGRas.NETIPC, "SymmetricKeyManager.removeLocalKey:  could not remove uid = "+KeyManager.uidToString(uid)+" from hash table.  " +
		     "The UID either was not in the table or the operation failed.");
      } // End if.
            
      return(keyRemoved);
    } // End removeLocalKey.

    protected SymmetricKeyInformation getSymmetricKeyInformation(long uid)
    {
      SymmetricKeyInformation foundKeyInfoObject=(SymmetricKeyInformation)getKeyInformation(uid);
        
      if (foundKeyInfoObject != null && TWGRas.isDebugEnabledH(TWGRas.NETIPC)) {
	TWGRas.debugH(TWGRas.NETIPC, "SymmetricKeyManager.getKeyInformation:  uid = "+uidToString(uid)+" and key information found.");
      } // End if.

      return(foundKeyInfoObject);
    } // End getSymmetricKeyInformation.

    protected long getLocalUID()
    {
      if (localUID == 0) {	// The local UID may not have been available when this object was constructed, so try again.
	try {
	  localUID = IntelByteBuffer.ReadLong64(ServiceNode.LocalUniqueID(), 0);
	} // End try...
	catch(BadServiceNodeImplException badSNImplEx) {
	  TWGRas.error(TWGRas.NETIPC, "SymmetricKeyManager.getLocalUID:  exception on service node.", badSNImplEx);
	} // End catch ...
	catch(ServiceNodeException snEx) {
	  TWGRas.error(TWGRas.NETIPC, "SymmetricKeyManager.getLocalUID:  exception on service node.", snEx);
	} // End catch ...
      } // End if.
	
      return(localUID);
    }  // End getLocalUID.

    protected SymmetricKeyInformation getLocalSymmetricKeyInformation(long uid)
    {
        SymmetricKeyInformation currentLocalKeyInfo=(SymmetricKeyInformation)localKeysByUID.get(new Long(uid));
        if (currentLocalKeyInfo != null && TWGRas.isDebugEnabledH(TWGRas.NETIPC))
        {
            TWGRas.debugH(TWGRas.NETIPC, "SymmetricKeyManager.getLocalSymmetricKeyInformation:  uid = "+uidToString(uid)+" and key information found.");
        } // End if.

        return(currentLocalKeyInfo);
    } // End getLocalSymmetricKeyInformation.

    protected boolean containsAgentKey(long uid)
    {
        boolean hasUID=false;
        hasUID = localKeysByUID.containsKey(new Long(uid));
        if (hasUID && TWGRas.isDebugEnabledH(TWGRas.NETIPC))
        {
            TWGRas.debugH(TWGRas.NETIPC, "SymmetricKeyManager.containsAgentKey:  uid = "+uidToString(uid)+" found.");
        } // End if.
        else
        { 
            TWGRas.debugH(TWGRas.NETIPC, "SymmetricKeyManager.containsAgentKey:  uid = "+uidToString(uid)+" not found.");
        } // End else.
        return(hasUID);
    } // End containsAgentKey.

    protected void resetLocalKeyTable()
    {
        localKeysByUID.clear();
    } // End resetLocalKeyTable.

    protected synchronized void close()
    { 
        super.close();
        localKeysByUID.clear();        
    } // End close.

    /** Generates a new key for the local machine.  Updates our table of keys with this new key.
     *  The remote side cannot communicate with us until it learns this key.  New client sockets will
     *  ask for this key upon connection.
     */
    protected boolean generateNewKey(long uid)
    {
      int cipher=TWGSecMgrServiceNode.getCipher();
      return(generateNewKey(uid, cipher));
    } // End generateNewKey.

    /** Returns a newly generated key using the given cipher.
     * @return byte[] new key, or null if the cipher is not valid.
     */
    public static byte[] generateNewKey(int cipher) throws KeyGenerationException
    {
      SecretKey secretKey;
      byte[] returnedKey=null;

      if (SymmetricKeyInformation.isValidCipher(cipher))
	{
	  try
	    {
	      KeyGenerator KG=null;
	      switch(cipher)
		{
		case 1:
		  KG = KeyGenerator.getInstance("DES", "IBMJCE");
		  break;
		case 2:
		  KG = KeyGenerator.getInstance("DESede", "IBMJCE");
		  break;
		case 3:
		  KG = KeyGenerator.getInstance("Blowfish", "IBMJCE");
		  KG.init(128);
		  break;
		case 4:
		  KG = KeyGenerator.getInstance("AES", "IBMJCE");
		  break;
		default:
		  cipher = 2;
		  KG = KeyGenerator.getInstance("DESede", "IBMJCE");
		} // End switch.
	      secretKey = KG.generateKey();
	      returnedKey=secretKey.getEncoded();
	    } // End try.
	  catch(NoSuchAlgorithmException noAlgorithmEx)
	    {
	      TWGRas.error(TWGRas.NETIPC, "SymmetricKeyManager.generateNewKey:  no such algorithm ("+SymmetricKeyInformation.cipherAsString(cipher)+").");
	      KeyGenerationException kgx = new KeyGenerationException("SymmetricKeyManager.generateNewKey:  no such algorithm ("+ SymmetricKeyInformation.cipherAsString(cipher)+").");
	      kgx.initCause(noAlgorithmEx);
	      throw kgx;
	    } // End catch.
	  catch(NoSuchProviderException noProviderEx)
	    {
	      TWGRas.error(TWGRas.NETIPC, "SymmetricKeyManager.generateNewKey:  no such provider exception (IBMJCE).");
	      KeyGenerationException kgx = new KeyGenerationException("SymmetricKeyManager.generateNewKey:  no such provider exception (IBMJCE).");
	      kgx.initCause(noProviderEx);
	      throw kgx;
	    }
	}
      return(returnedKey);
    } // End generateNewKey.

    /** Generates a new key for the local machine.  Updates our table of keys with this new key.
     *  The remote side cannot communicate with us until it learns this key.  New client sockets will
     *  ask for this key upon connection.
     */
    protected boolean generateNewKey(long uid, int cipher)
    {
      if (TWGRas.isDebugEnabled(TWGRas.NETIPC)) {
	TWGRas.debugH(TWGRas.NETIPC, "SymmetricKeyManager.generateNewKey for "+uidToString(uid)+".Cipher="+cipher);
      }

      boolean generateKeySuccessful=false;
      if (localKeysByUID.containsKey(new Long(uid))) {
	removeLocalKey(uid);
      } // End if.

      if (SymmetricKeyInformation.isValidCipher(cipher))
        {
	  try {
	    byte[] key=null;
	    key=generateNewKey(cipher);
	    if (key != null) {
	      generateKeySuccessful=addLocalKey(uid, cipher, key);
	    } // End if.
	    else {
	      TWGRas.error(TWGRas.NETIPC, "SymmetricKeyManager.generateNewKey:  could not add generated key.");
	    } // End else.
	  } // End try.
	  catch(KeyGenerationException kgeEx) {
	    TWGRas.error(TWGRas.NETIPC, "SymmetricKeyManager.generateNewKey:  exception when generating a new key.", kgeEx);
	  } // End catch.
	} // End if.
      else {
	TWGRas.error(TWGRas.NETIPC, "SymmetricKeyManager.generateNewKey:  could not open or read encryption file.  " +
			 "SecMgr service node is not available.");
      } // End else.

      return(generateKeySuccessful);
    } // End generateNewKey.


  private static class Singleton
  {
        protected static SymmetricKeyManager thisInstance;
        static 
        {
            thisInstance = new SymmetricKeyManager();
         }  // End static.
    } // End Singleton.

} // End SymmetricKeyManager class.

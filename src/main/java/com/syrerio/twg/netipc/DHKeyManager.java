package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPublicKeySpec;

/**
  * Implementation of KeyManager for storing DH Key information.
  * <p>
  *     Instances of the DHKeyManager class provide mechanisms for
  *     obtaining, managing and accessing Diffie-Hellman (DH)
  *     public and private keys.
  * </p>
  * @see com.syrerio.twg.netipc.KeyManager
  */
public class DHKeyManager extends KeyManager
{
    /** The AD UID for the system containing this service. */
    private static long localUID = 0;

    /** The local Key information used in establishing key exchanges. */
    private static KeyPair localKeyInfo = null;

    //  This is used so that access to localKeyInfo will be globally
    //  synchronized accross all instances of this class.
    private static Object keyLock = new Object();

    // Singleton class constructor
    protected DHKeyManager()
    {
        // Only read the local UID and generate keys if
        // encryption is required
        if(TWGSecMgrServiceNode.isEncryptionRequired())
        {
           boolean exceptionTaken = false;
           try
           {
               localUID = com.syrerio.twg.libs.IntelByteBuffer.ReadLong64(ServiceNode.LocalUniqueID(), 0);
           }
           catch(com.syrerio.twg.libs.BadServiceNodeImplException badSNImplEx)
           {
               TWGRas.error(TWGRas.NETIPC,
                            "DHKeyManager.constructor:  exception on service node.", badSNImplEx);
           }
           catch(com.syrerio.twg.libs.ServiceNodeException snEx)
           {
               TWGRas.error(TWGRas.NETIPC,
                            "DHKeyManager.constructor:  exception on service node.", snEx);
           }

           // Create the local key pair to use
           if(!generateNewKey())
               TWGRas.error(TWGRas.NETIPC,
                            "DHKeyManager.constructor:  error when generating new DH keys.");

        }
    }


    private static class Singleton
    {
	   static protected DHKeyManager thisInstance = new DHKeyManager();
    }

    /**
       Return the singleton instance of the DHKeyManager.
       @return The singleton instance of this class.
    */
    static protected DHKeyManager getInstance()
    {
       return Singleton.thisInstance;
    }


    /**
       Associates a key with an AD UID.
       @param theAddress The address of the source of the key.
       @param UID The AD UID to be associated with the key.
       @param key The DH public key value to associate with the AD UID.
       @return true - the key was added, false - otherwise.
    */
    protected boolean addKey(String theAddress, long UID, byte[] key)
    {
        boolean keyAdded = false;

        try
        {
            BigInteger y = null;

            y = new BigInteger(1,key);
            DHPublicKeySpec publicKeySpec = new DHPublicKeySpec(y, skip1024Modulus, skip1024Base);

            KeyFactory keyFactory = KeyFactory.getInstance("DiffieHellman", "IBMJCE");
            PublicKey remotePublicKey = keyFactory.generatePublic(publicKeySpec);

            // Generate the symmetric key using a key agreement
            if(localKeyInfo != null)
            {
                KeyAgreement keyAgreement = KeyAgreement.getInstance("DH");
                if(keyAgreement != null)
                {
                    // Synchronize on keyLock, in case there is a global shutdown
                    // in progress, and in case the localKeyInfo value gets
                    // changed.
                    synchronized(keyLock)
                    {
                        keyAgreement.init(localKeyInfo.getPrivate());
                    }

                    keyAgreement.doPhase(remotePublicKey, true);
                    byte[] tempKey = keyAgreement.generateSecret();

                    byte[] sessionKey = null;
                    if(tempKey != null)
                    {
                        // Needs to be 16 bytes long
                        sessionKey = new byte[16];
                        System.arraycopy(tempKey, 0, sessionKey, 0, sessionKey.length);
                    }
                    else
                    {
                        TWGRas.error(TWGRas.NETIPC,
                                     "DHKeyManager.addKey:  session key could not be resolved.");
                    }

                    keyAdded = addKey(theAddress, UID, new KeyInformation(sessionKey));
                }
                else
                {
                    TWGRas.error(TWGRas.NETIPC,
                                 "DHKeyManager.addKey:  " +
                                 "KeyAgreement object is null for uid = " +
                                 KeyManager.uidToString(UID));
                }
            }
            else
            {
                TWGRas.error(TWGRas.NETIPC,
                             "DHKeyManager.generateNewKey:  local DH key pair is null.  " +
                             "Cannot initialize key agreement.");
            }
        }
        catch(java.security.InvalidKeyException invalidKeyEx)
        {
            TWGRas.error(TWGRas.NETIPC,
                         "DHKeyManager.addKey:  " +
                         "InvalidKey exception during key agreement." , invalidKeyEx);
        }
        catch(java.security.spec.InvalidKeySpecException invKeySpecEx)
        {
            TWGRas.error(TWGRas.NETIPC,
                         "DHKeyManager.addKey:  " +
                         "InvalidKeySpec exception during key agreement." , invKeySpecEx);
        }
        catch(java.security.NoSuchAlgorithmException noAlgorithmEx)
        {
            TWGRas.error(TWGRas.NETIPC,
                         "DHKeyManager.addKey:  no such algorithm DH.", noAlgorithmEx);
        }
        catch(java.security.NoSuchProviderException noSuchProviderEx)
        {
            TWGRas.error(TWGRas.NETIPC,
                         "DHKeyManager.addKey:  no such provider IBMJCE.", noSuchProviderEx);
        }

        return keyAdded;
    }


    /**
        A method to store the local DH key pair.
        @param keyInfoObject The key pair to be stored as the local key information.
        @return true - the value was successfully added, false - otherwise.
    */
    private boolean addLocalKey(KeyPair keyInfoObject)
    {
        boolean keyAdded = false;

        if(keyInfoObject != null)
        {
            // Synchronize on keyLock, in case there is a global shutdown
            // in progress, and in case the localKeyInfo value gets
            // changed.
            synchronized(keyLock)
            {
                localKeyInfo = keyInfoObject;
                keyAdded = true;
            }
        }

        return keyAdded;
    }


    /**
       Remove the local key information used in establishing DH
       key exchanges.
       @return true - the local key information was removed, false - otherwise.
    */
    protected boolean removeLocalKey()
    {
        boolean keyRemoved = false;

        // Synchronize on keyLock, in case there is a global shutdown
        // in progress, and in case the localKeyInfo value gets
        // changed.
        synchronized(keyLock)
        {
            localKeyInfo = null;
            keyRemoved = true;
        }

        return keyRemoved;
    }


    /**
       Used when establishing session keys.
       @param UID The AD UID key to look for in values table.
       @return The Key information found in values table, null if not.
    */
    protected KeyInformation getDHKeyInformation(long UID)
    {
        KeyInformation foundKeyInfoObject = null;

        foundKeyInfoObject = getKeyInformation(UID);
 
        if(foundKeyInfoObject != null && TWGRas.isDebugEnabledH(TWGRas.NETIPC))
            TWGRas.debugH(TWGRas.NETIPC,
                         "DHKeyManager.getDHKeyInformation:  uid = " +
                         KeyManager.uidToString(UID) + " and key information found.");

        return foundKeyInfoObject;
    }


    /**
       Accessor method to retrieve the local UID value.
       <p>
           If the value is not yet set, it is read from the local
           service node.
       </p>
       @return The UID representing the AD entry for the local system.
    */
    protected long getLocalUID()
    {
        if (localUID == 0)
        {
           try
           {
               localUID = IntelByteBuffer.ReadLong64(ServiceNode.LocalUniqueID(), 0);
           }
           catch(com.syrerio.twg.libs.BadServiceNodeImplException badSNImplEx)
           {
               TWGRas.error(TWGRas.NETIPC,
                            "DHKeyManager.getLocalUID:  exception on service node.", badSNImplEx);
           }
           catch(com.syrerio.twg.libs.ServiceNodeException snEx)
           {
               TWGRas.error(TWGRas.NETIPC,
                            "DHKeyManager.getLocalUID:  exception on service node.", snEx);
           }
        }

        return localUID;
    }


    /**
       Accessor method to retrieve the local Diffie-Hellman
       Public Key information for the DHKeyManager instance in 
       the form of a byte array.
       <p>
           This can be used to obtain the byte array for
	   the purpose of sending to remote hosts for mutual key agreement.
       </p>
       @return The local Diffie-Hellman Public Key byte array.
    */
    protected byte[] getLocalPublicKey()
    {
        byte[] publicKeyAsByteArray = null;
        DHPublicKey publicKey = null;

        // Synchronize on keyLock, in case there is a global shutdown
        // in progress, and in case the localKeyInfo value gets
        // changed.
        synchronized(keyLock)
        {
            if(localKeyInfo != null)
                publicKey = (DHPublicKey)localKeyInfo.getPublic();

            if(publicKey != null)
                publicKeyAsByteArray = publicKey.getY().toByteArray();
        }

        return publicKeyAsByteArray;
    }


    /**
       Accessor method to retrieve the local Diffie-Hellman
       Key information for the DHKeyManager instance.
       @return The local DH KeyPair object.
    */
    protected KeyPair getLocalDHKeyInformation()
    {
        KeyPair currentLocalKeyInfo = null;

        // Synchronize on keyLock, in case there is a global shutdown
        // in progress, and in case the localKeyInfo value gets
        // changed.
        synchronized(keyLock)
        {
            currentLocalKeyInfo = localKeyInfo;
        }

        return currentLocalKeyInfo;
    }


    /**
       Free resources in use.
    */
    protected synchronized void close()
    {
        super.close();
 
        //  Remove the keys associated with the local system
        synchronized(keyLock)
        {
            localKeyInfo = null;
        }
    }


    /**
        Generate a new DH key pair that can be exchanged with remote hosts.
        <p>
            This generates a new key pair for the instance.
            The method performs the following operations;
	</p>
        <p>
	    <ul>
                <li>
                   Create the new Diffie-Hellman Parameter Specification.
                </li>
		<li>
                   Create a new DH Key Pair Generator instance.
      	        </li>
		<li>
                   Create the new key pair and add to this instance
		</li>
            </ul>
        </p>
    */
    protected boolean generateNewKey()
    {
        boolean generateKeySuccessful = false;

        //  Remove the existing keys, if not already null
        synchronized(keyLock)
        {
            localKeyInfo = null;
        }

        try
        {

            DHParameterSpec dhSkipParamSpec = new DHParameterSpec(skip1024Modulus, skip1024Base);
            KeyPairGenerator KG = KeyPairGenerator.getInstance("DH");
            KG.initialize(dhSkipParamSpec, new SecureRandom());

            generateKeySuccessful = addLocalKey(KG.generateKeyPair());
        }
        catch(java.security.InvalidAlgorithmParameterException invAlgorithmParmEx)
        {
            TWGRas.error(TWGRas.NETIPC,
                         "DHKeyManager.generateNewKey:  invalid algorithm DH.", invAlgorithmParmEx);
        }
        catch(java.security.NoSuchAlgorithmException noAlgorithmEx)
        {
            TWGRas.error(TWGRas.NETIPC,
                         "DHKeyManager.generateNewKey:  no such algorithm DH.", noAlgorithmEx);
        }

        return generateKeySuccessful;
    }


    private final static byte[] skip1024ModulusBytes = { (byte)0xB0, (byte)0x98,
                                                  (byte)0x9E, (byte)0x7C,
					          (byte)0x9A, (byte)0x38,
					          (byte)0xAC, (byte)0xB6,
					          (byte)0xE5, (byte)0xDE,
					          (byte)0x0E, (byte)0x44,
					          (byte)0xB4, (byte)0x61,
					          (byte)0xD4, (byte)0x74,
					          (byte)0xF7, (byte)0xF8,
					          (byte)0x92, (byte)0x89,
					          (byte)0x32, (byte)0xE1,
					          (byte)0x61, (byte)0x59,
					          (byte)0x27, (byte)0x0D,
					          (byte)0x20, (byte)0xCE,
					          (byte)0xE1, (byte)0xAF,
					          (byte)0x94, (byte)0x56,
					          (byte)0x03, (byte)0xCB,
					          (byte)0xD0, (byte)0xBD,
					          (byte)0xFE, (byte)0xC8,
					          (byte)0x29, (byte)0x94,
					          (byte)0x91, (byte)0x1A,
					          (byte)0x16, (byte)0xD5,
					          (byte)0x45, (byte)0x43,
					          (byte)0xBB, (byte)0xA5,
					          (byte)0x6B, (byte)0xD3,
					          (byte)0x3E, (byte)0x7E,
					          (byte)0x3E, (byte)0x3C,
					          (byte)0xD2, (byte)0xC7,
					          (byte)0x36, (byte)0xC2,
					          (byte)0x57, (byte)0x66,
					          (byte)0x05, (byte)0x26,
					          (byte)0xE5, (byte)0x63,
					          (byte)0xC4, (byte)0x73,
					          (byte)0x54, (byte)0xA8,
					          (byte)0xEE, (byte)0xC9,
					          (byte)0x65, (byte)0xB3,
					          (byte)0x2B, (byte)0x67,
					          (byte)0x63, (byte)0x1E,
					          (byte)0xA0, (byte)0xA4,
					          (byte)0x7F, (byte)0x2D,
					          (byte)0xFC, (byte)0x85,
					          (byte)0x0F, (byte)0xAA,
					          (byte)0x0A, (byte)0xD0,
					          (byte)0x85, (byte)0x53,
					          (byte)0xEE, (byte)0x28,
					          (byte)0xC9, (byte)0x6B,
					          (byte)0x73, (byte)0x6E,
					          (byte)0xB9, (byte)0x4C,
					          (byte)0x08, (byte)0x0E,
					          (byte)0x81, (byte)0xFF,
					          (byte)0xE6, (byte)0x00,
					          (byte)0x5E, (byte)0xEB,
					          (byte)0x0F, (byte)0xE7,
						  (byte)0xF9, (byte)0xA3,
					          (byte)0x19, (byte)0x6F,
					          (byte)0xD0, (byte)0xD3,
					          (byte)0xD0, (byte)0x26,					  (byte)0x15, (byte)0x55,
					          (byte)0xDE, (byte)0x0C,
					          (byte)0xB3, (byte)0xB1,
					          (byte)0xB7, (byte)0xEE,
					          (byte)0xBB, (byte)0x7A,
					          (byte)0x57, (byte)0x9E,
					          (byte)0x98, (byte)0xE3 };

    private final static BigInteger skip1024Modulus = new BigInteger(1, skip1024ModulusBytes);
    private final static BigInteger skip1024Base = BigInteger.valueOf(2);
}

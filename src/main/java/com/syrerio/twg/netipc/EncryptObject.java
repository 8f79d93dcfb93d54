package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts outgoing IPC data for a destination address using the symmetric key negotiated for that destination.
 */
public class EncryptObject {
    private static boolean encryptionEnabled = false;
    private static boolean isServer = false;
    private long uid = 0;
    private boolean encryptionRequired = false;
    private SymmetricKeyInformation keyInfo = null;
    private String destAddress = null;

    static {
        isServer = TWGIPCTransport.isManager();
    }

    /**
     * Default constuctor.
     */
    private EncryptObject() {
    }


    /**
     * Constuctor.
     * @param theDestAddress The destination address.
     */
    protected EncryptObject(String theDestAddress) {
        destAddress = theDestAddress;
        encryptionEnabled = TWGSecMgrServiceNode.isEncryptionEnabled();
        if (encryptionEnabled) {
            uid = getUID();
            encryptionRequired = encryptionEnabled;
            if (uid != 0L) {
                if (isServer && SystemNode.FindByAddress(theDestAddress) != null) {
                    if (SymmetricKeyStatus.getInstance().contains(uid)) {
                        //  A key has already been sent to this destination, so use the local key.
                        TWGRas.debugH(TWGRas.NETIPC, "EncryptObject.constructor:we have sent a key, then use the server's key.");
                        keyInfo = SymmetricKeyManager.getInstance().getLocalSymmetricKeyInformation(uid);
                    } else {
                        //  No key has been sent, so use the key received from the destination.
                        TWGRas.debugH(TWGRas.NETIPC, "EncryptObject.constructor:the key has not been sent. Use the cipher key received.");
                        encryptionRequired = encryptionEnabled && isDestinationEncrypted();
                        keyInfo = SymmetricKeyManager.getInstance().getSymmetricKeyInformation(uid);
                    }
                }

                else {
                    keyInfo = SymmetricKeyManager.getInstance().getSymmetricKeyInformation(uid);
                }
            }

            if(TWGRas.isDebugEnabledH(TWGRas.NETIPC)){
            	if(keyInfo!=null){
            		TWGRas.debugH(TWGRas.NETIPC,
            		new StringBuffer(). append("EncryptObject.constructor: ").
            		append(" destAddress = ").append(theDestAddress).append(" uid = ").
            		append(KeyManager.uidToString(uid)).append(" keyInfo = ").
            		append(keyInfo.toString()).toString());
            	}
            	else{
            		TWGRas.debugH(TWGRas.NETIPC,
            		new StringBuffer(). append("EncryptObject.constructor: ").
            		append(" destAddress = ").append(theDestAddress).append(" uid = ").
            		append(KeyManager.uidToString(uid)).append(" keyInfo = ").
            		append("null").toString());
            	}
            }
        }
    }


    /**
     * Determine if encryption is required.
     * @return boolean True if encryption is required; false otherwise.
     */
    protected boolean isEncryptionRequired() {
        return encryptionRequired;
    }


    /**
     * Encrypt the data.
     * @param plaintext The data to encrypt.
     * @param offset    The offset within the supplied data of the data to send.
     * @param length    The length of the data to send.
     * @return byte[]   The byte array containing the encrypted text.
     */
    protected byte[] encrypt(byte[] plaintext, int offset, int length) {
        byte[] ciphertext = null;

        if (encryptionRequired) {
            if (keyInfo != null) {
                try {
                	 ciphertext = doEncryption(plaintext, offset, length, ServiceNode.LocalUniqueID(), uid, keyInfo);
                } catch (ServiceNodeException snEx) {
                    TWGRas.error(TWGRas.NETIPC, "EncryptObject.encrypt:  exception on ServerMain/TWGAgent service node.", snEx);
                    ciphertext = null;
                }
            } else {
                TWGRas.debug(TWGRas.NETIPC, "EncryptedObject.keyinfo is null!");
            }
        } else { // no encryption; we should return the plain data.
            ciphertext = new byte[length];
            System.arraycopy(plaintext, offset, ciphertext, 0, length);
        }

        return ciphertext;
    }


    public static byte[] encrypt(byte[] plaintext, int offset, int length, byte[] uidBytes, long destuid, SymmetricKeyInformation keyInfo) {
        byte[] ciphertext = null;

        if (TWGRas.isDebugEnabledH(TWGRas.NETIPC)){
        	 TWGRas.debugH(TWGRas.NETIPC, new StringBuffer()
                     .append("EncryptObject.encrypt.src uid=")
                     .append(KeyManager.uidToString(IntelByteBuffer.ReadLong64(uidBytes, 0)))
                     .append(".destuid=")
                     .append(KeyManager.uidToString(destuid))
                     .toString());

        }
        if (keyInfo != null) {
        	 ciphertext = doEncryption(plaintext, offset, length, uidBytes, destuid, keyInfo);
        }else{
        	TWGRas.error(TWGRas.NETIPC, "EncryptObject.encrypt: keyInfo = null ");
        }

        return ciphertext;
    }


    /**
     * Get a UID to use for encrypted communication.
     * @return long The UID to use for encryption.
     */
    private long getUID() {
        long uid = DHKeyManager.getInstance().getUIDFromKeys(destAddress);

        if (uid == 0L) {
            if (isServer) {
                //  On the server, fall back to the system node's UID.
                uid = SystemNode.GetUIDByAddress(destAddress);
            }
        }

        if(TWGRas.isDebugEnabledH(TWGRas.NETIPC))
        	TWGRas.debugH(TWGRas.NETIPC, new StringBuffer().append("EncryptObject.getUID: ").append(" destAddress = ").append(destAddress).append(" uid = ").append(KeyManager.uidToString(uid)).toString());

        return uid;
    }


    /**
     * Determine if the destination is encrypted.
     * @return boolean True is encryption is enabled on the destination; false otherwise.
     */
    private boolean isDestinationEncrypted() {
        boolean destEncrypted = false;

        if (isServer) {
            SystemNode sn = SystemNode.FindByAddress(destAddress);
            if (sn != null) if (sn.snid.isEncryptionEnabled()) destEncrypted = true;
        }

        return destEncrypted;
    }

    /**
     * Prefix the data with its two-byte length, pad it to a multiple of 16 bytes, encrypt it with the
     * key's cipher using the source UID as IV, and add a signature.
     *@param plaintext The data to encrypt.
     *@param length    The length of the data to encrypt.
     *@param keyInfo   The symmetric key to use.
     *@return byte[]   The signed ciphertext, or null on error.
     */
    private static byte[] doEncryption(byte[] plaintext, int offset, int length, byte[] uidBytes, long destuid, SymmetricKeyInformation keyInfo) {
        byte[] ciphertext = null;
        boolean validKeyInfo = true;
        //  Pad the plaintext to the proper length.
        int newLength = length + 2;
        int paddedsize = (newLength % 16) == 0 ? newLength : newLength + (16 - (newLength % 16));
        byte[] buffer = new byte[paddedsize];
        IntelByteBuffer.WriteUSHORT(buffer, length, 0);
        System.arraycopy(plaintext, offset, buffer, 2, length);

        try {
            byte[] encKey;
            Cipher cipherObject = null;
            SecretKeySpec skeySpec = null;
            int outputSize = 0;

            encKey = keyInfo.getKey();

            if (encKey != null) {
                //  Set up for proper algorithm.
                switch (keyInfo.getCipher()) {
                    case 1: {
                        skeySpec = new SecretKeySpec(encKey, "DES");
                        cipherObject = Cipher.getInstance("DES/CBC/NoPadding");
                        IvParameterSpec ivSpec = new IvParameterSpec(uidBytes);
                        cipherObject.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
                        outputSize = cipherObject.getOutputSize(buffer.length);
                        break;
                    }

                    case 2: {
                        //  Expand a 16 byte key to 24 bytes by repeating the first 8 bytes.
                        if (encKey.length == 16) {
                            byte[] tempKey = new byte[24];
                            System.arraycopy(encKey, 0, tempKey, 0, 16);
                            System.arraycopy(encKey, 0, tempKey, 16, 8);
                            encKey = tempKey;
                        }

                        skeySpec = new SecretKeySpec(encKey, "DESede");
                        cipherObject = Cipher.getInstance("DESede/CBC/NoPadding");
                        IvParameterSpec ivSpec = new IvParameterSpec(uidBytes);
                        cipherObject.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
                        outputSize = cipherObject.getOutputSize(buffer.length);
                        break;
                    }

                    case 3: {
                        skeySpec = new SecretKeySpec(encKey, "Blowfish");
                        cipherObject = Cipher.getInstance("Blowfish/CBC/NoPadding");
                        IvParameterSpec ivSpec = new IvParameterSpec(uidBytes);
                        cipherObject.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
                        outputSize = cipherObject.getOutputSize(buffer.length);
                        break;
                    }
                    
                    case 4: {
                    	skeySpec = new SecretKeySpec(encKey, "AES");
                        cipherObject = Cipher.getInstance("AES/CBC/NoPadding");
                        byte[] ivBytes = new byte[16];
                        System.arraycopy(uidBytes, 0, ivBytes, 0, uidBytes.length);
                        System.arraycopy(uidBytes, 0, ivBytes, 8, uidBytes.length);
                        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
                        cipherObject.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
                        outputSize = cipherObject.getOutputSize(buffer.length);
                        break;
                    }
                    		
                    default: {
                        TWGRas.error(TWGRas.NETIPC,
                                new StringBuffer().append("EncryptObject.doEncryption:  unknown cipher algorithm specified = ")
                                                  .append(keyInfo.getCipher())
                                                  .toString());
                        validKeyInfo = false;
                    }
                }

                if (validKeyInfo) {
                	ciphertext = new byte[outputSize + 1];
                    cipherObject.doFinal(buffer, 0, buffer.length, ciphertext, 1);
                    ciphertext[0] = TWGDatagram.DGRAM_ENCRYPTED;
                    ciphertext = addSignature(destuid, ciphertext);
                }
            }

            else TWGRas.error(TWGRas.NETIPC, "EncryptObject.doEncryption: key was null.");
        }

        catch (Exception ex) {
            TWGRas.error(TWGRas.NETIPC, new StringBuffer().append("EncryptObject.doEncryption:  exception - ").append(ex).toString(), ex);
            ciphertext = null;
        }

        return ciphertext;
    }

    private static byte[] addSignature(long uid, byte[] ciphertext) {
        IntelByteBuffer newCiphertext = null;
        int enc_version = 0;
        if (ciphertext != null){
        	if (uid != 0L) {
        		enc_version = DHKeyManager.getInstance().getVersion(uid);
        		if(TWGRas.isDebugEnabledH(TWGRas.NETIPC))
        			TWGRas.debugH(TWGRas.NETIPC,new StringBuffer().append("EncryptObject.addSignature.get version=").append(enc_version).toString());

        	}else{
        		if(TWGRas.isDebugEnabledH(TWGRas.NETIPC))
        			TWGRas.debugH(TWGRas.NETIPC,"EncryptObject.addSignature.dest uid is 0. version is 0.");
        	}
        	IPCDigest digest = new IPCDigest(enc_version);
        	byte[] signature = digest.getSignature(uid, ciphertext);
        	newCiphertext = new IntelByteBuffer(ciphertext.length + signature.length);
        	if (newCiphertext != null) {
        		newCiphertext.WriteCHAR(TWGDatagram.DGRAM_ENCRYPTED);
        		newCiphertext.WriteCHARArray(signature);
        		newCiphertext.WriteCHARArray(ciphertext, 1, ciphertext.length - 1);
        	} else {
        		TWGRas.error(TWGRas.NETIPC, "EncryptObject.addSignature:  could not create new IntelByteBuffer to add signature");
        	}
        }
        return newCiphertext.GetBuffer();
    }
}

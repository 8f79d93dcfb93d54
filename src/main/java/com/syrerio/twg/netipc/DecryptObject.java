package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
  * Class for handling decryption functionality for the TWG Security Manager.
  */
public class DecryptObject
{
    // A boolean indicator to show if the current process is running on
    // a manager or not.

    private static boolean isServer = false;

    static
    {
        isServer = TWGIPCTransport.isManager();
    }

    private long uid = 0; 
    private SymmetricKeyInformation keyInfo = null; 
    private String srcAddress = null; 

    private DecryptObject() {
    }

    protected DecryptObject(String srcAddress) {
        this.srcAddress = srcAddress;

        // Get the UID from the source address 
        uid = getUID();

        // Get the call key
        if (uid != 0) {
            keyInfo = SymmetricKeyManager.getInstance().getSymmetricKeyInformation(uid);
            // on a server, if there's no symmetric key, ask the local key mgr for its symmetric key  
            if (isServer && keyInfo == null) {
                TWGRas.debugH(TWGRas.NETIPC, 
                              "DecryptObject().Use local symmetric key to decrypt data from " + srcAddress);
                keyInfo = SymmetricKeyManager.getInstance().getLocalSymmetricKeyInformation(uid);
            }
        }

        if (TWGRas.isDebugEnabledH(TWGRas.NETIPC)) {
            if (keyInfo != null) {
                TWGRas.debugH(TWGRas.NETIPC, 
                              "DecryptObject.constructor:  srcAddress = " + srcAddress + "" +
                              " uid = " + KeyManager.uidToString(uid));
            } else {
                TWGRas.debugH(TWGRas.NETIPC, 
                              "DecryptObject.constructor:  srcAddress = " + srcAddress + "" +
                              " uid = " + KeyManager.uidToString(uid) + " keyInfo = null");
            }
        }
    }

    /**
    * Is the text in an encrypted buffer
    * @param buf 	input buffer
    * @param offset 	offset of the first byte in the buffer
    * @return	True if encrypted. False otherwise.
    */
    protected boolean isEncryptedBuffer(byte[] buf, int offset) {
        // first byte of an encrypted byte array is 0xa2
        boolean isEncrypted = false;

	if (offset < buf.length && buf[offset]==TWGDatagram.DGRAM_ENCRYPTED) { 
	    isEncrypted = true;
        }

	return isEncrypted;

    }

    /**
    * Is the packet of the encrypted type? Type means the first byte 
    * @param buf 	input buffer
    * @param offset 	offset of the type byte in the buffer
    * @return	True if encrypted. False otherwise.
    */
    protected boolean isEncryptedTypeDatagram(byte[] buf, int offset) {
        boolean isEncryptedType = false;

	if (offset < buf.length) {

	   byte type = buf[offset];

           // verify that the discriminant is valid
 
           switch (type)
           {
              case -125:
              case -120:
              case 17:
              case 18:
              case 20:
              case 24:
              case 33:
              case 34:
              case 56:
              case 65:
              case 68:
	   
                   isEncryptedType = true;
	           break;
           }
	}

        return isEncryptedType;

    }

    /**
    * Decrypt
    * @param ciphertext cipher text
    * @param offset 	offset of the cipher text in the buffer
    * @param length 	length of the cipher text
    * @return	the plain text, or null if it could not be decrypted
    */
    protected byte[] decrypt(byte[] ciphertext, int offset, int length) {
	    
	    byte[] plaintext = null;

            if(length>=0&&length<=ciphertext.length){
               if (isEncryptedBuffer(ciphertext, offset)) {
		   //it is an encrypted data.
	           if (keyInfo != null) {
	               byte[] uidBytes = new byte[8];
		       IntelByteBuffer.WriteLong64(uidBytes, uid, 0);
		       plaintext = doDecryption(ciphertext, offset, length, uidBytes, keyInfo); 
		   }
	       } else {
	           if (isServer && acceptPlaintextFromSource()) {
                       //if manager.
		       plaintext = new byte[length];
		       System.arraycopy(ciphertext, offset, plaintext, 0, length);
	           } else {
		       if (!isEncryptedTypeDatagram(ciphertext, offset)) {
		          plaintext = new byte[length];
		          System.arraycopy(ciphertext, offset, plaintext, 0, length);
		       }
	           }
	       }
	   }else{
	       TWGRas.error(TWGRas.NETIPC,
		     "DecryptObject.decrypt."+
		     "negtive size for input text. "+
		     "size="+length+
		     ".cipher len="+ciphertext.length);
	   }
	   return plaintext;
    }

    /**
    * static decrypt interface for external service
    * @param ciphertext 	cipher text
    * @param offset 		offset of the cipher text in the buffer
    * @param length		ciphertext length
    * @param uidBytes 		UID bytes
    * @param keyInfo 		source key information
    * @see SymmetricKeyInformation 
    */
    protected static byte[] decrypt(byte[] ciphertext, int offset, int length, 
				    byte[] uidBytes, SymmetricKeyInformation keyInfo) {
	    
	    byte[] plaintext = null;

            if(length>=0){
               if (keyInfo != null) {
		   plaintext = doDecryption(ciphertext, offset, length, uidBytes, keyInfo); 
	       }
	   }else{
	       TWGRas.error(TWGRas.NETIPC, "DecryptObject.decrypt. "
				        +"Negive size for input text. " +"size="+ length);
	   }
	   return plaintext;
    }

    private long getUID() {
        long uid = DHKeyManager.getInstance().getUIDFromKeys(srcAddress);

	// on a server, get the UID from the address
        if (uid == 0 && isServer) {
           uid  = SystemNode.GetUIDByAddress(srcAddress);
	}

        if (TWGRas.isDebugEnabledH(TWGRas.NETIPC)) {
            TWGRas.debugH(TWGRas.NETIPC, 
                           "DecryptObject.getUID:  srcAddress = " + srcAddress + "" +
                           " uid = " + KeyManager.uidToString(uid));
        }

	return uid;
    }

    private boolean acceptPlaintextFromSource() {
        boolean accept = false;

        if (isServer) {
            SystemNode sn = SystemNode.FindByAddress(srcAddress);

            if (sn != null && !sn.snid.isEncryptionEnabled()) {
                accept = true;
            }
        }

        return accept;

    }

    private static byte[] doDecryption(byte []ciphertext, int offset, int length, byte[] uidBytes,  SymmetricKeyInformation keyInfo) {
	    
            byte[] buffer = null; 
            byte[] plaintext = null;
            boolean validKeyInfo = true;

            try
            {
                Cipher cipherObject = null;
                SecretKeySpec skeySpec = null;

                // Get the encryption key 
                byte [] encKey = keyInfo.getKey();

                if (encKey != null) {
 
                   // Create a new SecretKeySpec and Cipher for the appropriate algorithm if
                   // the key information is okay 
                   //
                   switch ((keyInfo.getCipher()))
                   {
                      case 1:
                      {
                         skeySpec = new SecretKeySpec(encKey, "DES");
                         cipherObject = Cipher.getInstance("DES/CBC/NoPadding");

                         IvParameterSpec ivSpec = new IvParameterSpec(uidBytes);
                         cipherObject.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
                         break;
                      }

                      case 2:
                      {
	                 // Key needs to be 24 bytes in length
                         if (encKey.length == 16)
                         {
                             byte[] tempKey = new byte[24];
                        
                             System.arraycopy(encKey, 0, tempKey, 0, 16);
                             System.arraycopy(encKey, 0, tempKey, 16, 8);
                             encKey = tempKey;
                         }

                         skeySpec = new SecretKeySpec(encKey, "DESede");
                         cipherObject = Cipher.getInstance("DESede/CBC/NoPadding");

                         IvParameterSpec ivSpec = new IvParameterSpec(uidBytes);
                         cipherObject.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
                         break;
                      }

                      case 3:
                      {
                         skeySpec = new SecretKeySpec(encKey, "Blowfish");
                         cipherObject = Cipher.getInstance("Blowfish/CBC/NoPadding");

                         IvParameterSpec ivSpec = new IvParameterSpec(uidBytes);
                         cipherObject.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
                         break;
                      }

                      case 4:
                      {
                         skeySpec = new SecretKeySpec(encKey, "AES");
                         cipherObject = Cipher.getInstance("AES/CBC/NoPadding");
                         
                         // AES requires an 16 byte IV parameter spec and initialization vector
	                 byte[] ivBytes = new byte[16];
                         System.arraycopy(uidBytes, 0, ivBytes, 0, uidBytes.length);
                         System.arraycopy(uidBytes, 0, ivBytes, 8, uidBytes.length);
                         IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

                         // Initialize the cipher
                         cipherObject.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

                         break;
                      }

                      default:
                      {
                         TWGRas.error(TWGRas.NETIPC,
                                      "DecryptObject.doDecryption:  " +
                                      "unknown cipher algorithm specified = " + keyInfo.getCipher());

                         validKeyInfo = false;
                         break;
                      }
        
                   }
                   
                   // Perform the actual decryption
                   if (validKeyInfo)
                   {
		      // Authenticate the sender
		      int enc_version = 0;

		      if (IntelByteBuffer.ReadLong64(uidBytes, 0) != 0) 
		         enc_version = DHKeyManager.getInstance().getVersion(IntelByteBuffer.ReadLong64(uidBytes,0));

		      IPCDigest digest = new IPCDigest(enc_version);
		      byte [] signature = digest.verifySignature(IntelByteBuffer.ReadLong64(uidBytes, 0), 
								 ciphertext, 
								 offset, 
								 length); 

                      if (signature != null) {
                         // Start reading at 1 after the stored offset
                         buffer = cipherObject.doFinal(ciphertext, offset + 1 + signature.length, 
						                 length - signature.length - 1);
	              } else {
		         TWGRas.error(TWGRas.NETIPC,
                               "DecryptObject.doDecryption:  " + "ciphertext source (uid = "
			                                      + KeyManager.uidToString(IntelByteBuffer.ReadLong64(uidBytes, 0))
							      + ") could not be authenticated.");
                      }

                      if(buffer!=null){
		         // The decrypted buffer starts with the unpadded size, followed by the plain text.
                         int unpaddedSize = com.syrerio.twg.libs.IntelByteBuffer.ReadUSHORT(buffer, 0);
                         if(unpaddedSize<=buffer.length-2){
                           plaintext = new byte[unpaddedSize];
                           System.arraycopy(buffer, 2, plaintext, 0, plaintext.length);
                         }else{
        	           TWGRas.error(TWGRas.NETIPC,
		                        "DecryptObject.doDecryption: " +
		                        "decrypted text size is too long."+
		                        "buffer.length="+buffer.length+
		                        ".unpaddedSize="+unpaddedSize);
                         }
                      }else{
                         TWGRas.debugH(TWGRas.NETIPC,
	                               "DecryptObject.doDecryption: decrypted text is null!");
                      }
                   }
                }
                else
                {
                   TWGRas.error(TWGRas.NETIPC,
                                "DecryptObject.doDecryption: key was null.");
                }
            }
            catch(Exception ex)
            {
               TWGRas.error(TWGRas.NETIPC,
                            "DecryptObject.doDecryption:  exception - " + ex, ex);

               plaintext = null;
            }
	   return plaintext;
    }

}

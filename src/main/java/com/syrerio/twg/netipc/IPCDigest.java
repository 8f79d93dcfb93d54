package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

/**
 * Utility class to generate and check signatures.  If the required DSA keys are present in the keystore,
 * DSA signatures are created and checked for the signed message types.  Otherwise an MD5 digest of the
 * data plus the session key (or a known value) is used.
 */
public class IPCDigest {
    /**
     * The length of the MD5 signature in bytes.
     */
    protected static int SIZEOF_MD5_SIGNATURE = 16;
    
    /*
     * Old keystore location; the file is deleted if present.
     */
    private static String old_certsFile = new StringBuffer().append(TWGEnvironment.getDataDirectory())
                                                        .append(File.separator)
                                                        .append("director.p12")
                                                        .toString();
    
    private static String cacertsFile = new StringBuffer().append(TWGEnvironment.getProdDataDirectory())
    													  .append(File.separator)
    													  .append("security")
    													  .append(File.separator)
    													  .append("director.p12")
    													  .toString();

    /**
     * The private key.
     */
    private PrivateKey privateKey = null;
    
    /**
     * The public key.
     */
    private PublicKey publicKey = null;
    private static PrivateKey privateKey1 = null;
    private static PublicKey publicKey1 = null;
    private static PrivateKey privateKey2 = null;
    private static PublicKey publicKey2 = null;    
    
    /**
     * Flag to determine if DSA keys are present in the key stores.  If true, digital signatures (DSA) will be used. 
     * If false, MD5 digests with a known string added to the data will be used.
     */
    private static boolean haveDSAKeys = false;
    
    /**
     * Keystore alias for the private key
     */ 
    private static final String keyAlias = "director";
    
    /**
     * Keystore alias for the certificate containing the public key
     */ 
    private static final String certAlias = "director_cert";
    
    /**
     * Keystore alias for the private key
     */ 
    private static final String keyAlias2 = "director2";
    
    /**
     * Keystore alias for the certificate containing the public key
     */ 
    private static final String certAlias2 = "director2_cert";
    
    /**
     * The value appended to the data before MD5 hashing if no session key is available.  It must be the
     * same on all nodes.
     */
    private static final byte[] standardValue = { (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00,
                                                  (byte) 0x00 };
                                                        
    /**
     * Static initializer
     */
    static {
        try {
        	File file =new File(old_certsFile);
            if (file.exists()){
                file.delete();
            }
            char[] keypass = generatePW();
        	
        	KeyStore keyStore = KeyStore.getInstance("PKCS12");
    	
            FileInputStream fis = new FileInputStream(cacertsFile);
            keyStore.load(fis, keypass);
        
            privateKey1 = (PrivateKey) keyStore.getKey(keyAlias, keypass);
            if (privateKey1 == null)
                TWGRas.error(TWGRas.NETIPC, "IPCDigest.initializer:privateKey1 is null!");
        
            Certificate cert1 = keyStore.getCertificate(certAlias);
            if (cert1 != null) publicKey1 = cert1.getPublicKey();
            else
                TWGRas.error(TWGRas.NETIPC, "IPCDigest.initializer:certificate1 is null!");
            
            privateKey2 = (PrivateKey) keyStore.getKey(keyAlias2, keypass);
	        if (privateKey2 == null)
	            TWGRas.error(TWGRas.NETIPC, "IPCDigest.initializer:privateKey2 is null!");
	            
	        Certificate cert2 = keyStore.getCertificate(certAlias2);
	        if (cert2 != null) 
	        	publicKey2 = cert2.getPublicKey();
	        else
	            TWGRas.error(TWGRas.NETIPC, "IPCDigest.initializer:certificate2 is null!");
            
            if (privateKey1 == null || privateKey2 == null || publicKey1 == null || publicKey2 == null)
                TWGRas.error(TWGRas.NETIPC, "IPCDigest.keys are null!");
            else
                TWGRas.debug(TWGRas.NETIPC, "IPCDigest.keys are not null");

            fis.close();
            
            if (publicKey1 != null && privateKey2 != null && publicKey2 != null && privateKey1 != null) haveDSAKeys = true;
        }
        
        catch (IOException ioEx) {
            TWGRas.error(TWGRas.NETIPC, "IPCDigest.initializer: IOException on MD5", ioEx);
        }
        
        catch (KeyStoreException ksEx) {
            TWGRas.error(TWGRas.NETIPC, "IPCDigest.initializer: KeyStoreException on MD5", ksEx);
        }
        
        catch (java.security.NoSuchAlgorithmException noSuchAlgorithmEx) {
            TWGRas.error(TWGRas.NETIPC, "IPCDigest.initializer: noSuchAlgorithmEx on MD5", noSuchAlgorithmEx);
        }
        
        catch (java.security.UnrecoverableKeyException unRecKeyEx) {
            TWGRas.error(TWGRas.NETIPC, "IPCDigest.initializer: UnrecoverableKeyException on MD5", unRecKeyEx);
            privateKey1 = null;
            publicKey1 = null;
            privateKey2 = null;
            publicKey2 = null;
        }
        
        catch (java.security.cert.CertificateException certEx) {
            TWGRas.error(TWGRas.NETIPC, "IPCDigest.initializer: CertificateException on MD5", certEx);
            privateKey1 = null;
            publicKey1 = null;
            privateKey2 = null;
            publicKey2 = null;
        }
    }
    
    
    /**
     * Constructor.  Sets the private and public keys to use for signature and verification.
     */
    protected IPCDigest(int version) {
    	if(version<1){
    	  privateKey = privateKey1;
          publicKey = publicKey1;
    	}else {
    		privateKey=privateKey2;
    		publicKey=publicKey2;
    	}
       
    }
    
    /**
     * Get the signature.  This method is used for the case that the byte array to sign is the 
     * entire array.
     * @param   uid   The UID of the node where the data is headed.
     * @param   text  The text to be signed.
     * @return  byte[]    The byte array containing the resultant digest.
     */
    protected byte[] getSignature(long uid, byte[] text) {return getSignature(uid, text, 0, text.length);}
    
    
     /**
     * Get the signature.
     * @param   uid     The UID of the node where the data is headed.
     * @param   text    The text to be signed.
     * @param   offset  The offset within the supplied array where the data to be signed starts.
     * @param   length  The length of the data to be signed.
     * @return  byte[]  The byte array containing the resultant digest.
     */
    protected byte[] getSignature(long uid, byte[] text, int offset, int length) {
        byte[] signature = null;
        
        if (text != null) {
            byte  type = text[offset];
            
            switch (type) {
            	case TWGDatagram.DGRAM_SEND_DH:
                case TWGDatagram.DGRAM_SEND_DH_ACK:
                case TWGDatagram.DGRAM_SEND_ENCRYPT_ACK:
                case TWGDatagram.DGRAM_SEND_DH_VER:
                case TWGDatagram.DGRAM_SEND_DH_VER_ACK:
                case TWGDatagram.DGRAM_SEND_ENCRYPT: 
                	try {
                		if (haveDSAKeys) {
                			Signature dsa = Signature.getInstance("SHA1withDSA");
                			dsa.initSign(privateKey);
                			dsa.update(text, offset, length);
                			signature = dsa.sign();
                		} else signature=getMD5Digest(uid,text,offset,length);
                	}
                
                	catch (java.security.NoSuchAlgorithmException noSuchAlgorithmEx) {
                		TWGRas.error(TWGRas.NETIPC, "IPCDigest.getSignature: NoSuchAlgorithException on Signature", noSuchAlgorithmEx);
                	}
                
                	catch (java.security.InvalidKeyException invKeyEx) {
                		TWGRas.error(TWGRas.NETIPC, "IPCDigest.getSignature: InvalidKeyException for Signature", invKeyEx);
                	}
                
                	catch (java.security.SignatureException signEx)	{
                		TWGRas.error(TWGRas.NETIPC, "IPCDigest.getSignature: SignatureException for Signature", signEx);
                	}
                		                	
                	break;
                	
                default:
                	signature = getMD5Digest(uid, text, offset, length);
                	break;
          }
        }
        
        return signature;
    }
    

     /**
     * Verify the signature.  This method is used for the case that the byte array to check is the 
     * entire array.
     * @param   uid   The UID of the node where the data is headed.
     * @param   text  The text to be checked.
     * @return  byte[]  The byte array containing the resultant digest.
     */
    protected byte[] verifySignature(long uid, byte[] text){return verifySignature(uid, text, 0, text.length);}
    
     /**
     * Verify the signature.
     * @param   uid   The UID of the node where the data is headed.
     * @param   text  The signed text to be checked.
     * @param   offset  The offset within the supplied array where the data to be checked starts.
     * @param   length  The length of the data to be checked.
     * @return  byte[]  The byte array containing the resultant digest.
     */
    protected byte[] verifySignature(long uid, byte[] text, int offset, int length) {
        byte[] signature = null;

        if (text != null) {
            byte  type = text[offset];
           
            switch (type) {
           		case TWGDatagram.DGRAM_SEND_DH:
                case TWGDatagram.DGRAM_SEND_DH_ACK:
                case TWGDatagram.DGRAM_SEND_ENCRYPT_ACK:
                case TWGDatagram.DGRAM_SEND_DH_VER:
                case TWGDatagram.DGRAM_SEND_DH_VER_ACK:
                case TWGDatagram.DGRAM_SEND_ENCRYPT: {
            		try {
			        	int  sigLength = 0;
			        
			        	if (haveDSAKeys) {
			        		if (length > 3 && text[offset + 1] == 0x30 && text[offset + 3] == 0x02) sigLength =   (int)  text[offset + 2] + 2;
			        
			        		if (length > sigLength && sigLength > 0) {
			        			byte[] dsaSignature = new byte[sigLength];
			        			System.arraycopy(text, offset + 1, dsaSignature, 0, sigLength);
			        			Signature dsa = Signature.getInstance("SHA1withDSA");
			        			dsa.initVerify(publicKey);
			        			dsa.update(text, offset, 1);
			        			dsa.update(text,offset + sigLength + 1, length - sigLength - 1);
			        			if (dsa.verify(dsaSignature)) signature = dsaSignature;
			        		}
			        	} else signature=verifyMD5Digest(uid,text,offset,length);
			        } 
			        catch (java.security.NoSuchAlgorithmException noSuchAlgorithmEx) {
			        	TWGRas.error(TWGRas.NETIPC, "IPCDigest.verifySignature: NoSuchAlgorithException on Signature", noSuchAlgorithmEx);
			        }
			        
			        catch (java.security.InvalidKeyException invKeyEx) {
			            TWGRas.error(TWGRas.NETIPC, "IPCDigest.verifySignature: InvalidKeyException for Signature", invKeyEx);
			        }
			        
			        catch (java.security.SignatureException signEx) {
			            TWGRas.error(TWGRas.NETIPC, "IPCDigest.verifySignature: SignatureException for Signature", signEx);
			        }
			        
			        break;
			    }
			    
			    default:
			    	signature=verifyMD5Digest(uid,text,offset,length);
			    	break;
            }
        }
       
        return signature;
    }
   
    
    /**
     * Get the MD5 digest.  This method is used for the case that the entire byte array is selected to create
     * the digest.  The session key, or the standard value if none is available, is added to the text data.
     * @param uid       The UID of the node where the data is headed.
     * @param text      The text to be digested and signed.
     * @return          An array containing the MD5 digest.
     */
    protected byte[] getMD5Digest(long uid, byte[] text) { return getMD5Digest(uid, text, 0, text.length); }

    
    /**
     * Get the MD5 digest.
     * @param offset    The offset within the array of the text to process
     * @param length    The length of the data to be digested and signed.
     * @return          An array containing the MD5 digest.
     */
    protected byte[] getMD5Digest(long uid, byte[] text, int offset, int length) {
        byte[] digest = null;
        
        if (text != null) {
            //  Get the session key (if available) for the destination UID.
            byte[] sessionKey = getSessionKey(uid);
            
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(text, offset, length);
                if (sessionKey == null) md.update(standardValue);
                else md.update(sessionKey);
                digest = md.digest();
            } 
            catch (java.security.NoSuchAlgorithmException noSuchAlgorithmEx) {
                TWGRas.error(TWGRas.NETIPC, "IPCDigest.getMD5Digest: NoSuchAlgorithmException for MD5", noSuchAlgorithmEx);
            }
        }
        
        return digest;
    }
    
    
    /**
     * Verify the MD5 digest.  This method is used for the case that the entire byte array
     * is to be verified.
     * @param uid       The UID of the node the data came from.
     * @param text      The text to be checked.
     * @return          An array containing the MD5 digest.
     */
    protected byte[] verifyMD5Digest(long uid, byte[] text) {
        return verifyMD5Digest(uid, text, 0, text.length);
    }

    
    /**
     * Verify the MD5 digest.
     * @param offset    The offset within the array of the text to process
     * @param text      The text to be checked.
     * @param   length  The length of the text.
     * @return          An array containing the MD5 digest.
     */
    protected byte[] verifyMD5Digest(long uid, byte[] text, int offset, int length) {
        byte[] returnedDigest = null;
        
        if (text != null && length > IPCDigest.SIZEOF_MD5_SIGNATURE) {
            //  Get the session key (if available) for the destination UID.
            byte[] sessionKey = getSessionKey(uid);
            
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(text, offset, 1);
                md.update(text, offset + IPCDigest.SIZEOF_MD5_SIGNATURE + 1, length - IPCDigest.SIZEOF_MD5_SIGNATURE - 1);
                if (sessionKey == null) md.update(standardValue);
                else md.update(sessionKey);
                byte[] digest = md.digest();

                if (digest != null) {
                    boolean verifyFailed = false;
                    
                    int sigOffset = offset + 1;
                    for (int i = 0; i < IPCDigest.SIZEOF_MD5_SIGNATURE && !verifyFailed; i++) {
                        if (digest[i] != text[sigOffset + i]) verifyFailed = true;
                    }
                    
                    if (!verifyFailed) returnedDigest = digest;
                }
            } 
            catch (java.security.NoSuchAlgorithmException noSuchAlgorithmEx) {
                TWGRas.error(TWGRas.NETIPC, "IPCDigest.verifyMD5Digest: NoSuchAlgorithException on MD5", noSuchAlgorithmEx);
            }
        }
        
        return returnedDigest;
    }
    
    
     /**
     * Get the session key.  If a 16 byte key is present in the key manager, it is used for the hash; otherwise
     * null is returned and the standardValue is used instead.
     * @param uid       The UID of the node where the data is headed.
     * @return          The encoded session key.
     */
    private static byte[] getSessionKey(long uid) {
        byte[] encodedSessionKey = null;
        KeyInformation sessionKey = null;

        //  Get the key for the session.
        if (uid != 0L) sessionKey = DHKeyManager.getInstance().getKeyInformation(uid);
        if (sessionKey != null) {
            byte[] tempKey = sessionKey.getKey();
            if (tempKey != null && tempKey.length == IPCDigest.SIZEOF_MD5_SIGNATURE) encodedSessionKey = tempKey;
        }
        
        return encodedSessionKey;
    }
     
    
    private static char[] generatePW(){
		StringBuffer strBuf = new StringBuffer(8);							
		strBuf.append('c');strBuf.append('h');strBuf.append('a');strBuf.append('n');strBuf.append('g');strBuf.append('e');strBuf.append('i');strBuf.append('t');
		char passwdStr[] = new char[strBuf.length()];

		strBuf.getChars(0, strBuf.length(), passwdStr, 0);
		return(passwdStr);
	}    
}

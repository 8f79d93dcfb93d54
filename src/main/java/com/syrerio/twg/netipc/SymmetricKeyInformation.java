package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Contains utility methods that allow a symmetric key to be generated and
 * returned as well as read from a bag file.  Also contains the cipher that
 * was used to generate the key.
 *
 */
public class SymmetricKeyInformation extends KeyInformation
        implements SymmetricKeyInformationConstants {


   /**
   * Cipher used to generate the key.
   */
   private int cipher = NO_ENCRYPTION;


   /**
    * Constructor. Default no-arg constructor. Does nothing.
    */
   protected SymmetricKeyInformation() {
   }


    /**
    * Constructor that sets the Cipher and the key.
    *
    * @param cipher cipher to be used to generate key
    * @param key key used for encryption
    */
   protected SymmetricKeyInformation(int cipher, byte[] key) {
      this.cipher = cipher;
      setKey(key);
   }


   /**
    * Constructor that sets the Cipher and the key.
    *
    * @param cipher cipher to be used to generate key
    * @param key key used for encryption
    */
   protected SymmetricKeyInformation(String cipher, byte[] key) {
      if (cipher != null) {
         this.cipher = cipherAsInt(cipher);
      }

      setKey(key);
   }


   /**
   * Constructor that takes a byte array representing information read
   * from a bag file during deserialization.  The first 4 bytes hold the
   * cipher, the remaining bytes hold the key.
   *
   * @param bagFileData bag file data as a byte array
   */
   protected SymmetricKeyInformation(byte[] bagFileData) {
      if ((bagFileData != null) && (bagFileData.length >= 4)) {
         this.cipher = IntelByteBuffer.ReadLONG(bagFileData, 0);
         if (bagFileData.length > 4) {
            setKey(IntelByteBuffer.ReadCHARArray(bagFileData, 4,
                bagFileData.length - 4));
         } else {
            TWGRas.debugH(TWGRas.NETIPC, "KeyInformation.constructor:  " +
              "key in bagFileData is null.");
         }
      } else {
         TWGRas.error(TWGRas.NETIPC, "KeyInformation.constructor:  " +
            "bagFileData is improperly formatted or null.");
      }
   }


   /**
   * Sets the Cipher that is used for encryption.
   *
   * @param cipher cipher used for encryption
   */
   protected void setCipher(int cipher) {
      this.cipher = cipher;
   }


   /**
   * Sets the Cipher that is used for encryption.
   *
   * @param cipher cipher used for encryption
   */
   protected void setCipher(String cipher) {
      this.cipher = cipherAsInt(cipher);
   }


    /**
    * Retrieves the Cipher that is used for encryption.
    *
    * @return The cipher.
    */
   protected int getCipher() {
       return this.cipher;
   }


   /**
    * Returns the key and its cipher in a byte array.  The returned value
    * may be used when the key is stored in a bag file.  Contained within
    * the byte array is the cipher at offset 0, followed by the key data.
    *
    * @return A byte array containing the key, and the cipher.
    */
   protected byte[] getBagFileData() {
      byte[] buf = null;

      byte[] key = getKey();
      if (key != null) {
         buf = new byte[4 + key.length];

         // Cipher
         IntelByteBuffer.WriteLONG(buf, this.cipher, 0);

         // Key
         IntelByteBuffer.WriteCHARArray(buf, key, 0, key.length, 4);

      } else {
         buf = new byte[4];

         // Cipher
         IntelByteBuffer.WriteLONG(buf, this.cipher, 0);
    }

    return buf;
   }


   /**
   * Returns the string description of the given cipher.
   *
   * @param cipher The integer value of the cipher.
   * @return A string value describing the cipher.
   */
    public static String cipherAsString(int cipher)
    {
        String cipherString = null;

        switch (cipher) {
            case NO_ENCRYPTION: {
                cipherString = NO_ENCRYPTION_STRING;
                break;
            }
            case DES: {
                cipherString = DES_STRING;
                break;
            }
            case TRIPLE_DES: {
                cipherString = TRIPLE_DES_STRING;
                break;
            }
            case BLOWFISH: {
                cipherString = BLOWFISH_STRING;
                break;
            }
            case AES: {
                cipherString = AES_STRING;
                break;
            }
            default: {
                cipherString = UNKNOWN_CIPHER_STRING;
                break;
            }
        }   // switch

        return cipherString;
    }


   /**
   * Returns the integer value of the given cipher string.
   *
   * @param cipherString The string description of the cipher.
   * @return An integer value describing the cipher.
   */
    public static int cipherAsInt(String cipherString) {
        int cipher = UNKNOWN_CIPHER;
        if (cipherString.equals(NO_ENCRYPTION_STRING))
            cipher = NO_ENCRYPTION;
        else if (cipherString.equals(DES_STRING))
            cipher = DES;
        else if (cipherString.equals(TRIPLE_DES_STRING))
            cipher = TRIPLE_DES;
        else if (cipherString.equals(BLOWFISH_STRING))
            cipher = BLOWFISH;
        else if (cipherString.equals(AES_STRING))
            cipher = AES;

        return cipher;
    }


   /**
   * Returns true if the given cipher is valid.
   *
   * @param cipher Value to check for valid cipher.
   * @return true = valid cipher; false = invalid cipher.
   */
    public static boolean isValidCipher(int cipher) {
        boolean isValid = false;

        switch (cipher) {

            case NO_ENCRYPTION: {
                break;
            }
            case DES: {
                isValid = true;
                break;
            }
            case TRIPLE_DES: {
                isValid = true;
                break;
            }
            case BLOWFISH: {
                isValid = true;
                break;
            }
            case AES: {
                isValid = true;
                break;
            }
            default: {
                break;
            }
        } // end switch

        return isValid;
    }


    /**
    * Generates a key using the cipher specified from the
    * passed in parameter.  Unknown ciphers fall back to Triple DES.
    *
    * @param cipher The cipher to be used.
    * @return The generated key of the passed in type.
    * @throws KeyGenerationException Thrown if any issues arise during key
    *         generation.
    */
    public static byte[] generateNewKey(int cipher)
            throws KeyGenerationException {

        byte[] newKey = null;
        try {
            KeyGenerator KG = null;

            switch (cipher) {

                case DES: {
                        KG = KeyGenerator.getInstance("DES", "IBMJCE");
                        break;
                    }
                case BLOWFISH: {
                        KG = KeyGenerator.getInstance("Blowfish", "IBMJCE");
                        // Use a 128-bit Blowfish key.
                        KG.init(128);
                        break;
                    }
                case AES: {
                        KG = KeyGenerator.getInstance("AES", "IBMJCE");
                        break;
                    }
                case TRIPLE_DES:
                default: {
                        cipher = TRIPLE_DES;
                        KG = KeyGenerator.getInstance("DESede", "IBMJCE");
                        break;
                    }
            } // end switch

            SecretKey secretKey = KG.generateKey();

            newKey = secretKey.getEncoded();

        } catch (NoSuchAlgorithmException noAlgorithmEx) {

            TWGRas.error(TWGRas.NETIPC,
                "SymmetricKeyManager.generateNewKey:  " +
                "no such algorithm (" + cipherAsString(cipher) + ").");

            KeyGenerationException kgx = new KeyGenerationException(
                "SymmetricKeyManager.generateNewKey:  " +
                "no such algorithm (" + cipherAsString(cipher) + ").");

            kgx.initCause(noAlgorithmEx);

            throw kgx;
        } catch (NoSuchProviderException noProviderEx) {

            TWGRas.error(TWGRas.NETIPC,
                "SymmetricKeyManager.generateNewKey:  " +
                "no such provider exception (IBMJCE).");

            KeyGenerationException kgx = new KeyGenerationException(
                "SymmetricKeyManager.generateNewKey:  " +
                "no such provider exception (IBMJCE).");

            kgx.initCause(noProviderEx);

            throw kgx;
        }

        return newKey;
    }
} // SymmetricKeyInformation

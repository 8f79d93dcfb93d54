/*
 * Codes 0 to 4 name the ciphers and are stored as the first four bytes of bag-file data;
 * cipherAsString and cipherAsInt map each one to its string by exact match.
 */
package com.syrerio.twg.netipc;

/**
 * Contains constants used for generating and storing keys.
 *
 */
public interface SymmetricKeyInformationConstants {

   int NO_ENCRYPTION       = 0;
   int DES                 = 1;
   int TRIPLE_DES          = 2;
   int BLOWFISH            = 3;
   int AES                 = 4;
   
   /**
    * cipherAsInt returns 127 for any unmatched string, and isValidCipher rejects it.
    */
   int UNKNOWN_CIPHER      = 127;
    
   String NO_ENCRYPTION_STRING      = "No encryption";
   String DES_STRING                = "Data Encryption Standard";
   String TRIPLE_DES_STRING         = "Triple Data Encryption Standard";
   String BLOWFISH_STRING           = "Blowfish";
   String AES_STRING                = "Advanced Encryption Standard";
   String UNKNOWN_CIPHER_STRING     = "Unknown cipher algorithm";
}

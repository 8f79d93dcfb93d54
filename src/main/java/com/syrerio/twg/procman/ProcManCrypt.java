/*
 * Encrypts and decrypts byte arrays with DES in CBC mode, using one key schedule and a fixed
 * initialization vector shared by both directions. The schedule is derived lazily from a built-in
 * password and cached in static state, and each output length is rounded up to a multiple of 8.
 */
package com.syrerio.twg.procman;

import com.syrerio.twg.gateway.DES;

public class ProcManCrypt
{
  private static long[][] sched;
  private static boolean initialized = false;
  private static final byte[] DES_IVEC =
  {1, 7, 3, 8, 5, 7, 6, 2};

  /**
   * Synchronized so concurrent first calls build the schedule only once; later calls return the
   * cached array.
   */
  private static synchronized long[][] getSched()
  {
    if (!initialized)
    {
      sched = DES.allocate_key_sched();
      byte[] key = new byte[8];

      // The key is derived from the password, its parity is fixed, and then the schedule is built,
      // in that order.
      DES.des_string_to_key(generatePW(), key);
      DES.des_fixup_key_parity(key, 0);
      DES.des_key_sched(key, 0, sched);

      initialized = true;
    }
    return sched;
  }

  // Builds the password the DES key is derived from, one character at a time
  private static char[] generatePW()
  {
    StringBuffer strBuf = new StringBuffer(12);
    strBuf.append('C');
    strBuf.append('H');
    strBuf.append('A');
    strBuf.append('N');
    strBuf.append('G');
    strBuf.append('E');
    strBuf.append('M');
    strBuf.append('E');
    strBuf.append('_');
    strBuf.append('K');
    strBuf.append('E');
    strBuf.append('Y');

    char[] password = new char[strBuf.length()];
    strBuf.getChars(0, strBuf.length(), password, 0);

    return password;
  }

  public static byte[] encrypt(byte[] buf)
  {
    int   len = buf.length;
    // Rounds up to the next multiple of 8: 13 bytes gives 13 + 3 = 16, 16 stays 16, and empty
    // input gives empty output.
    byte output[] = new byte[(len % 8) != 0 ? len + (8 - (len % 8)) : len];

    DES.des_cbc_encrypt(buf, 0, output, 0, len, getSched(), DES_IVEC, true);
    return output;
  }

  public static byte[] decrypt(byte[] buf)
  {
    int   len = buf.length;
    byte output[] = new byte[(len % 8) != 0 ? len + (8 - (len % 8)) : len];

    // The final false selects decryption, using the same schedule and IV as encrypt.
    DES.des_cbc_encrypt(buf, 0, output, 0, output.length, getSched(), DES_IVEC, false);
    return output;
  }
}

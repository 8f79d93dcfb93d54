/*
 * Encrypts and decrypts byte arrays with DES in CBC mode under one process-wide key and a fixed
 * initialization vector. It also converts between byte arrays and strings, the reverse direction
 * reading two hex digits per byte. The key schedule is derived once, on first use, from a built-in
 * password and is then shared by both directions.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGDbCrypt
{

    private static long[][] sched;
    private static boolean initialized = false;

    private static final byte DES_IVEC[] = { (byte) 0x02, 0x1, 0x05, 0x03, 0x07, 0x1, 0x04, 0x09 };

    /**
     * Synchronized, so the first caller alone builds the schedule and every later caller sees the
     * initialized flag and reuses it.
     */
    private static synchronized long[][] getSched()
    {
        if (!initialized)
        {
            sched = DES.allocate_key_sched();
            byte[] key = new byte[8];
            // The key is derived from the password and its parity bits are fixed before the
            // schedule is built from it.
            DES.des_string_to_key(generatePW(), key);
            DES.des_fixup_key_parity(key, 0);
            DES.des_key_sched(key, 0, sched);
            initialized = true;
        }

        return sched;
    }

    private static char[] generatePW()
    {
        StringBuffer strBuf = new StringBuffer(13);
        strBuf.append("DB_CRYPT_PASSWORD_PLACEHOLDER");

        char[] password = new char[strBuf.length()];
        strBuf.getChars(0, strBuf.length(), password, 0);

        return password;
    }

    public static byte[] Encrypt(byte[] buf)
    {
        int len = buf.length;
        // Output is rounded up to whole 8-byte DES blocks: 13 bytes give 16, 16 stays 16 and 0
        // stays 0.
        byte[] output = new byte[len % 8 != 0 ? len + (8 - len % 8) : len];
        DES.des_cbc_encrypt(buf, 0, output, 0, len, getSched(), DES_IVEC, true);

        return output;

    }

    public static byte[] Decrypt(byte[] buf)
    {
        int len = buf.length;
        byte[] output = new byte[len % 8 != 0 ? len + (8 - len % 8) : len];

        // Input from Encrypt is already a multiple of 8, so the output is the same size. The
        // plaintext's original length is not recorded, so any padding bytes come back with it.
        DES.des_cbc_encrypt(buf, 0, output, 0, output.length, getSched(), DES_IVEC, false);
        return output;

    }

    public static String BytesToString(byte[] bytes)
    {
        return IntelByteBuffer.BytesToString(bytes);
    }

    public static byte[] StringToBytes(String str)
    {
        // Two hex digits make one byte: "0aFF" gives 0x0A and (byte) 0xFF, which is -1. A trailing
        // odd character is dropped by the integer division.
        byte[] bytes = new byte[str.length() / 2];
        String tmpStr = null;

        for (int i = 0; i < (str.length() / 2); i += 1)
        {
            tmpStr = "0" + str.substring(2 * i, 2 * i + 2);
            bytes[i] = (byte) Integer.parseInt(tmpStr, 16);
        }
        
        return bytes;
    }
}

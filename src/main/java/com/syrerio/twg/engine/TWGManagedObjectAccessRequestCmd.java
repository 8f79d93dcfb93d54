package com.syrerio.twg.engine;

import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

import java.util.Random;

public class TWGManagedObjectAccessRequestCmd extends Command {
    private static Random sr = null;

    public TWGManagedObjectAccessRequestCmd(String uid, String pwd,
            LongValueSet oids) {
        super(8238L);

        SetDestinationAddress("TWGServer");

        SetTimeOut(60000);

        byte buf[] = new byte[IntelByteBuffer.GetCompUnicodeLength(uid)];
        IntelByteBuffer.WriteCompUnicode(buf, uid, 0);
        AttachInputParm(buf);

        /*
         * Encrypted passwords are transmitted in the form: an 8 byte IV, followed by the encrypted
         * data; the encrypted data must be multiple of 8.
         * 
         * The password is encrypted using an 8 byte IV using DES in CBC mode.
         */
        int pwdlen = (IntelByteBuffer.GetCompUnicodeLength(pwd) + 7) & ~7;
        byte[] encPwd = new byte[8 + pwdlen];

        // generate an IV and encrypt the password using it and a
        // hard coded key to obscure over the wire... not a crypto solution!
        if (sr == null)
            sr = new Random();
        byte[] key = new byte[8];
        DES.des_string_to_key(generatePW(), key);
        byte[] ivec = new byte[8];
        sr.nextBytes(ivec);
        for (int i = 0; i < 8; i++) {
            // mix the rand bytes into the key
            key[i] ^= ivec[i];
            // public IV at start of encPwd is the rand bytes
            encPwd[i] = ivec[i];
        }
        DES.des_fixup_key_parity(key, 0);
        byte[] inp = new byte[pwdlen];
        IntelByteBuffer.WriteCompUnicode(inp, pwd, 0);
        // encrypt password with derived key
        long[][] keySched = DES.allocate_key_sched();
        DES.des_key_sched(key, 0, keySched);
        DES.des_cbc_encrypt(inp, 0, encPwd, 8, pwdlen, keySched, ivec, true);

        AttachInputParm(encPwd);

        buf = new byte[IntelByteBuffer.GetLongValueSetLength(oids)];
        IntelByteBuffer.WriteLongValueSet(buf, oids, 0);
        AttachInputParm(buf);
    }

    public int getResultCode(int index) {
        byte[] result = OutputParm(0);
        if (result != null && result.length > index) {
            return result[index];
        }
        return TWGManagedObjectActionListener.RESULT_FAILED;
    }

    /**
     * Builds the fixed password that the transport key is derived from.
     */
    private static char[] generatePW() {
        StringBuffer sb = new StringBuffer(16);
        sb.append('P');
        sb.append('L');
        sb.append('A');
        sb.append('C');
        sb.append('E');
        sb.append('H');
        sb.append('O');
        sb.append('L');
        sb.append('D');
        sb.append('E');
        sb.append('R');
        sb.append('_');
        sb.append('K');
        sb.append('E');
        sb.append('Y');
        sb.append('0');
        char[] password = new char[sb.length()];
        sb.getChars(0, sb.length(), password, 0);
        return password;
    }
}

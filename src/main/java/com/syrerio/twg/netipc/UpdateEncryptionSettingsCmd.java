package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.Command;

/**
 * Changes the encryption settings of the server's security manager. Input parameter 0 holds the
 * request type in its first byte ({@link TWGDatagram#SECMGR_CHG_ENCRYPT_FLAG} change the cipher,
 * {@link TWGDatagram#SECMGR_CREATE_NEW_KEY_FLAG} make a new key for one system,
 * {@link TWGDatagram#SECMGR_REFRESH_KEYS_FLAG} send the keys again), parameter 1 the cipher (a
 * little-endian LONG) and, for a new key, parameter 2 the system's unique id (8 bytes).
 */
public class UpdateEncryptionSettingsCmd extends Command
{
    /**
     * @param type   the request type
     * @param cipher the new cipher (for a change of cipher)
     */
    public UpdateEncryptionSettingsCmd(int type, int cipher)
    {
        super(TWGDatagram.SECMGR_UPDATE_ENCRYPTION_SETTINGS_CMD);
        SetDestinationAddress("SecMgr");
        AttachInputParm(new byte[] { (byte) type });
        AttachInputParm(intel(cipher, 4));
    }

    /** asks for a new key for the system with this unique id */
    public UpdateEncryptionSettingsCmd(long uid)
    {
        this(TWGDatagram.SECMGR_CREATE_NEW_KEY_FLAG, 0);
        AttachInputParm(intel(uid, 8));
    }

    private static byte[] intel(long v, int len)
    {
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++)
            b[i] = (byte) (v >>> (8 * i));
        return b;
    }
}

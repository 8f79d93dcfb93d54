package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.Command;

/**
 * Asks the server's security manager for its encryption settings: output parameter 0 holds the
 * cipher in use, the others the ciphers that can be chosen (each a little-endian LONG).
 */
public class GetEncryptionSettingsCmd extends Command
{
    public GetEncryptionSettingsCmd()
    {
        super(TWGDatagram.SECMGR_GET_ENCRYPTION_SETTINGS_CMD);
        SetDestinationAddress("SecMgr");
    }
}

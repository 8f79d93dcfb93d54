package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.Command;

/**
 * Asks the local security manager to let other systems send to a service node without the
 * security handshake (the node becomes a public service).
 */
public class TWGSetSvcNodePublicCmd extends Command
{
    public TWGSetSvcNodePublicCmd(String sn_name)
    {
        super(TWGDatagram.SECMGR_ADD_PUBLIC_SERV);
        SetDestinationAddress("SecMgr");
        byte[] name = sn_name.getBytes();
        byte[] parm = new byte[name.length + 1];
        System.arraycopy(name, 0, parm, 0, name.length);
        AttachInputParm(parm);
    }
}

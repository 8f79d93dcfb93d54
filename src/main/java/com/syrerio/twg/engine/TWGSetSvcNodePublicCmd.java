/*
 * Re-exposes the netipc command class in the engine package, forwarding the name unchanged.
 */
package com.syrerio.twg.engine;

public class TWGSetSvcNodePublicCmd extends com.syrerio.twg.netipc.TWGSetSvcNodePublicCmd
{
    public TWGSetSvcNodePublicCmd(String sn_name)
    {
        super(sn_name);
    }
}

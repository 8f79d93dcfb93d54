package com.syrerio.tec.eif;

/**
 * A committed-to-TME event channel for passing event strings to
 * a TEC event server.  Not implemented.
 */
class TMEEvChannel implements EvChannel
{
/**
 * Every method only reports that it is not implemented. connected() always returns false, so
 * TECAgent in TME mode never sends and goes straight to caching.
 */
public TMEEvChannel(int mode)
{
EIFDbg.NOT_IMPLEMENTED();
}

public boolean connect(String server, int port)
{
EIFDbg.NOT_IMPLEMENTED();
return false;
}

public boolean connected()
{
EIFDbg.NOT_IMPLEMENTED();
return false;
}

public boolean sendEvent(String event)
{
EIFDbg.NOT_IMPLEMENTED();
return false;
}

public void close() 
{
EIFDbg.NOT_IMPLEMENTED();
}

}

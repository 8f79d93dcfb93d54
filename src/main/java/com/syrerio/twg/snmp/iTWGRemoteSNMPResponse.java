/*
 * Callback interface for remote SNMP outcomes: an error, or the result of a get, set or get-next
 * for one OID, each passing the TWGRemoteSNMP object involved.
 */
package com.syrerio.twg.snmp;

public interface iTWGRemoteSNMPResponse
{

    public abstract void SNMPError(TWGRemoteSNMP remoteSnmp, String errorText, long version);

    public abstract void SNMPGetResponse(TWGRemoteSNMP remoteSnmp, long requestID, String oid, Object value, int errorframes, int nonrepeaters);

    public abstract void SNMPSetResponse(TWGRemoteSNMP remoteSnmp, long request, String oid, int error);

    public abstract void SNMPGetNextResponse(TWGRemoteSNMP remoteSnmp, long requestID, String oid, Object value, int errorframes, int nonrepeaters);
}

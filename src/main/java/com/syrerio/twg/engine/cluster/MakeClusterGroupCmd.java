/*
 * Sends a request to the TWGServer destination carrying one cluster object id, which
 * IntelByteBuffer.WriteULONG writes into a four-byte buffer at offset 0, and treats return code
 * zero as success.
 */
package com.syrerio.twg.engine.cluster;

import com.syrerio.twg.engine.TWGServerCommand;
import com.syrerio.twg.libs.IntelByteBuffer;

public class MakeClusterGroupCmd extends TWGServerCommand {
        
    public static final String CMDNAME = "MakeClusterGroup.Cluster.tivoli";

    public MakeClusterGroupCmd(long clust_oid)
    {
	super(CMDNAME);
	byte byteAr[];
	SetDestinationAddress("TWGServer");
        byteAr = new byte[4];
	IntelByteBuffer.WriteULONG(byteAr, clust_oid, 0);
	AttachInputParm(byteAr);
    }

    public boolean wasSuccessful() {
        return ReturnCode() == 0 ? true : false;
    }
}

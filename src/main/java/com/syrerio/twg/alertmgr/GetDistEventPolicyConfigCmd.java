/*
 * Builds a request to the event server for distributed event policy configurations and decodes its
 * reply. The id constructor packs a count followed by 8-byte ids into one input parameter. Each
 * output parameter is one record read by index: a 64-bit object id at offset 0, a config count at
 * offset 8, and configs packed back to back from offset 12.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * GetDistEventPolicyConfigCmd command object
 */
public class GetDistEventPolicyConfigCmd extends Command {
    /**
     * The command code number
     */
    final public static int CommandCode = TWGEventManagerServiceNode.GET_DIST_EVENT_POLICY_CONFIG;


    public GetDistEventPolicyConfigCmd() {
        super(CommandCode);
        SetDestinationAddress("TWGEventServer");
    }

    public GetDistEventPolicyConfigCmd(long[] oids) {
        super(CommandCode);
        SetDestinationAddress("TWGEventServer");
        // Four bytes for the count plus eight per id, so three ids give 28 bytes.
        byte[] parm = new byte[4 + (oids.length * 8)];
        IntelByteBuffer.WriteLONG(parm, oids.length, 0);
        IntelByteBuffer.WriteLong64Array(parm, oids, 4);
        AttachInputParm(parm);
    }

    public int numRecordsReturned() {
        return(NumOutputParms());
    }

    public long getObjectID(int index) {
        if (index < NumOutputParms()) {
            OutputParm(index);
            return(IntelByteBuffer.ReadLong64(OutputParm(index), 0));
        }
        // An index past the last record yields 0 instead of throwing.
        return(0);
    }

    public TWGDistEventPolicyConfig[] getDistEventPolicyConfigs(int index) {

        TWGDistEventPolicyConfig[] EPCs = null;
        if (index < NumOutputParms()) {
            int numEPCs = IntelByteBuffer.ReadLONG(OutputParm(index), 8);
            int offEPCs = 12;
            byte[] parm = OutputParm(index);
            IntelByteBuffer buf = new IntelByteBuffer(parm, 0);

            EPCs = new TWGDistEventPolicyConfig[numEPCs];
            for (int i = 0; i < numEPCs; i++) {
                EPCs[i] = new TWGDistEventPolicyConfig();
                // Each config returns its own encoded size, which moves the offset to the next
                // config.
                int sizeOfEPC = EPCs[i].readTWGDistEventPolicyConfig(buf, offEPCs);
                offEPCs += sizeOfEPC;
            }
        }
        // Null when the index is past the last record.
        return(EPCs);
    }
}

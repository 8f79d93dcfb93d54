package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * This class represents a command for retrieving a software distribution status object for a given
 * managed object.
 */
public class SwDHistoryContentCommand extends Command {
    // The name of the sw-dist service node object.
    static final String SWD_HIST_OH_SN = "SwDHistServiceNode"; //$NON-NLS-1$

    // Command identifier
    static final long SWD_HIST_CONTENT_REQ = 1042;

    /**
     * Constructor for building the Command object string.
     */
    public SwDHistoryContentCommand(long moid, long coid) {
        // The command ID identifies this request to the history service node named by
        // SWD_HIST_OH_SN.
        super(SWD_HIST_CONTENT_REQ);
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "SwDHistoryContentCommand.SwDHistoryContentCommand. moid = " //$NON-NLS-1$
                    + moid + " coid = " + coid); //$NON-NLS-1$

        SetDestinationAddress(SWD_HIST_OH_SN);

        // Input param 0 is moid.
        byte[] moidBB = new byte[8];
        // Each ID is sent as its own 8-byte input parameter in the same byte order that
        // getManObjID and getContObjID read.
        IntelByteBuffer.WriteLong64(moidBB, moid, 0);
        // Input param 1 is the ContentInfo objectID
        byte[] coidBB = new byte[8];
        IntelByteBuffer.WriteLong64(coidBB, coid, 0);

        // The order matters: input parameter 0 is the moid and parameter 1 is the content info ID.
        AttachInputParm(moidBB);
        AttachInputParm(coidBB);

        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "SwDHistoryContentCommand.SwDHistoryContentCommand. "); //$NON-NLS-1$

    }

    /**
     * Constructor for parsing a Command object to retrieve results.
     */
    public SwDHistoryContentCommand(Command cmd) {
        super(cmd);
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entryExit(262144L, "SwDHistoryContentCommand.SwDHistoryContentCommand. "); //$NON-NLS-1$
    }

    /**
     * The method to return the Managed objectID
     * 
     * @return The managed objectID associated with the command.
     */
    public long getManObjID() {
        // Reads input parameter 0, which the building constructor fills with the managed object
        // ID.
        byte[] bb = InputParm(0);
        long moid = IntelByteBuffer.ReadLong64(bb, 0);
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "SwDHistoryContentCommand.getManObjID. " + moid); //$NON-NLS-1$
        return moid;
    }

    /**
     * The method to return the ContentInfo objectID
     * 
     * @return The ContentInfo objectID associated with the command.
     */
    public long getContObjID() {
        // Reads input parameter 1, which the building constructor fills with the content info
        // object ID.
        byte[] bb = InputParm(1);
        long coid = IntelByteBuffer.ReadLong64(bb, 0);
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "SwDHistoryContentCommand.getContObjID. " + coid); //$NON-NLS-1$
        return coid;
    }

    /**
     * This method sets the distribution status object into the Command command data object.
     * 
     * @param ds
     *            The DistributionStatus object to be set into the Command output parm.
     */
    public void setDistStatus(DistributionStatus ds) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "SwDHistoryContentCommand.setDistStatus. "); //$NON-NLS-1$

        // The status is sent in its fixed 32-byte form, including the task ID but not the name.
        byte[] bb = ds.flatten();
        AttachOutputParm(bb);
    }

    /**
     * This method returns the distribution status object contained in the command data object.
     * 
     * @return DistributionStatus object
     */
    public DistributionStatus getDistStatus() {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "SwDHistoryContentCommand.getDistStatus. "); //$NON-NLS-1$

        // Expects the status as output parameter 0, as setDistStatus attaches it.
        byte[] bb = OutputParm(0);
        return new DistributionStatus(bb);
    }
}

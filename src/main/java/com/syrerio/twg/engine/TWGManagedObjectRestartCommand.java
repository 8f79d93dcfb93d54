package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

/**
 * TWGManagedObjectRestartCommand is the command that is sent to restart, shut down, power down or wake up managed objects.
 * 
 * Input Parameters: 1) TYPE_LONG; Request type REQUEST_RESTART = 0x00000000 REQUEST_SHUTDOWN = 0x00000001 REQUEST_POWERDOWN = 0x00000002 REQUEST_WAKEONLAN = 0x00000003 2) TYPE_LONGVALSET; list of object IDs
 * 
 * Output Parameters (for each object ID): TYPE_UNSIGNEDCHAR; status 0 = succeeded 1 = unsupported request type 2 = no such target 3 = target can't be accessed 4 = not authorized 5 = other
 * 
 */
public class TWGManagedObjectRestartCommand extends Command {

    public static final int REQUEST_RESTART = 0;
    public static final int REQUEST_SHUTDOWN = 1;
    public static final int REQUEST_POWERDOWN = 2;
    public static final int REQUEST_WAKEONLAN = 3;

    /**
     * TWGManagedObjectRestartCommand constructor.
     * 
     * @param req_code
     *            the request type.
     * @param mo_ids
     *            List of object IDs the request applies to.
     */
    public TWGManagedObjectRestartCommand(int req_code, LongValueSet mo_ids) {
        super(8208L);

        SetDestinationAddress("TWGServer");
        SetTimeOut(30000);

        final byte reqCodeBuf[] = new byte[4];
        IntelByteBuffer.WriteLONG(reqCodeBuf, req_code, 0);
        AttachInputParm(reqCodeBuf);

        // The length of the return parms is 1 byte * number of object ids.
        final byte buf[] = new byte[IntelByteBuffer.GetLongValueSetLength(mo_ids)];
        IntelByteBuffer.WriteLongValueSet(buf, mo_ids, 0);
        AttachInputParm(buf);
    }

    /**
     * getResultCode returns the result code for the object at the given index.
     * 
     * @param index
     *            the index of the result code to be returned.
     * @return the byte value of the requested result code, or RESULT_FAILED if there is no output or the index is outside the range of the command result codes.
     */
    public int getResultCode(int index) {
        final byte[] parm = OutputParm(0);

        if ((parm != null) && (parm.length > index)) {
            return parm[index];
        }
        return TWGManagedObjectActionListener.RESULT_FAILED;
    }
}

package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

/**
 * TWGManagedObjectDeleteCommand is the command that will accept a list of ManagedObject IDs for destruction and then returns a status for each of them.
 * 
 * Input Parameters: 1) TYPE_LONGVALSET; list of object IDs
 * 
 * Output Parameters (for each object ID): TYPE_UNSIGNEDCHAR; status 0 = succeeded 1 = no such ObjectId 2 = type of object can't be deleted 3 = object not deletable 4 = delete failed
 * 
 */
public class TWGManagedObjectDeleteCommand extends Command {

    public static final byte DELETE_OBJECT_SUCCESS = 0;
    public static final byte DELETE_OBJECT_INVALID_OBJ_ID = 1;
    public static final byte DELETE_OBJECT_INVALID_OBJ_TYPE = 2;
    public static final byte DELETE_OBJECT_UNDELETABLE = 3;
    public static final byte DELETE_OBJECT_DELETE_ERROR = 4;

    /**
     * TWGManagedObjectDeleteCommand constructor.
     * 
     * @param mo_ids
     *            List of object IDs to delete.
     */
    public TWGManagedObjectDeleteCommand(LongValueSet mo_ids) {
        super(8200L);

        SetDestinationAddress("TWGServer");

        // The length of the return parms is 1 byte * number of object ids.
        byte buf[] = new byte[IntelByteBuffer.GetLongValueSetLength(mo_ids)];
        IntelByteBuffer.WriteLongValueSet(buf, mo_ids, 0);
        AttachInputParm(buf);
    }

    /**
     * getDeleteResultCode returns the delete result code for the object at the given index.
     * 
     * @param index
     *            the index of the result code to be returned.
     * @return the byte value of the requested result code, or DELETE_OBJECT_INVALID_OBJ_ID if there is no output or the index is outside the range of the command result codes.
     */
    public byte getDeleteResultCode(int index) {
        final byte[] parm = OutputParm(0);

        if ((parm != null) && (parm.length > index)) {
            return parm[index];
        }
        return DELETE_OBJECT_INVALID_OBJ_ID;
    }
}

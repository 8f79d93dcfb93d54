package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

/**
 *  TWGFilterDeleteCommand: Command used to delete one or more filter objects.
 */
public class TWGFilterDeleteCommand extends Command
  {

  /**
   * Per-object result codes, one byte each, in the order of the submitted id list.
   */
  public static final byte DELETE_OBJECT_SUCCESS           = (byte) 0;
  public static final byte DELETE_OBJECT_INVALID_OBJ_ID    = (byte) 1;
  public static final byte DELETE_OBJECT_INVALID_OBJ_TYPE  = (byte) 2;
  public static final byte DELETE_OBJECT_UNDELETABLE       = (byte) 3;
  public static final byte DELETE_OBJECT_DELETE_ERROR      = (byte) 4;

    /**
   * Constructor for TWGFilterDeleteCommand.
   * @param    mo_ids    List of object ids of the objects to delete.
   */
  public TWGFilterDeleteCommand(LongValueSet mo_ids)
    {
    // Addressed to the server; the only input parameter is the id set packed with IntelByteBuffer.
    super(8202L);
    SetDestinationAddress("TWGServer");
    byte[] buf = new byte[IntelByteBuffer.GetLongValueSetLength(mo_ids)];
    IntelByteBuffer.WriteLongValueSet(buf, mo_ids, 0);
    AttachInputParm(buf);
    }


 /**
   * This method returns the delete result of an object in the delete set.
   * The object is identified by using an index that corresponds to the delete list
   * submitted when the delete was initiated.  This list is transferred on the input 
   * parms, and once the command has executed, the reply parameters hold a list of 
   * codes that reflect the results of each object the client tried to delete.
   */
    public byte getDeleteResultCode(int n)
              {
              byte[] p = OutputParm(0);
              // An index past the reply, or a missing reply, is reported as an invalid object id
              // instead of throwing.
              if ((p == null) || (p.length <= n)) return DELETE_OBJECT_INVALID_OBJ_ID;
              return p[n];
              }
    }

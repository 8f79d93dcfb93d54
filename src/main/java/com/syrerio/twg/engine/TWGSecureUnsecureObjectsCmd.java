/*
 * Builds a command, addressed to the server, that secures or unsecures a set of object IDs, and
 * reads the result code for each object from the reply.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

/**
  * Command used by the engine to send a server instruction to secure or unsecure client objects
  */
public class TWGSecureUnsecureObjectsCmd extends Command
{
  private LongValueSet set;

  public TWGSecureUnsecureObjectsCmd(LongValueSet moids,boolean do_unsec)
  {
    // The code chosen here is the one wasSecureObjectRequest tests later.
    super(do_unsec?8225L:8224L);
    set = new LongValueSet(moids);
    byte[] parm = new byte[IntelByteBuffer.GetLongValueSetLength(moids)];
    IntelByteBuffer.WriteLongValueSet(parm,moids,0);
    AttachInputParm(parm);
    SetDestinationAddress("TWGServer");
    // The timeout grows with the target count: 3 objects give 15000 + 45000 = 60000 ms.
    SetTimeOut(15*1000+15*1000*moids.Length());
  }

  public int getResultByOID(long oid)
  {
    // Output parm 0 holds one result byte per target, in set order; an unknown ID or a shorter
    // reply yields INVALID.
    int index = set.Find(oid);
    if(index<0)
      return TWGSecureRequestListener.INVALID;
    if(index<OutputParmLength(0))
      return (int) OutputParm(0)[index];
    else
      return TWGSecureRequestListener.INVALID;
  }

  public LongValueSet getTargets()
  {
     return set;
  }

  public boolean wasSecureObjectRequest()
  {
    return CommandCode()==8224L;
  }
}

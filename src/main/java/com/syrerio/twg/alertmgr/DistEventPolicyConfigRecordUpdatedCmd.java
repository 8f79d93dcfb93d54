/*
 * Builds a command for "TWGEventServer" that carries two input parameters in order: the object id
 * written as 8 bytes by WriteLong64, then the caller's record bytes as given.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class DistEventPolicyConfigRecordUpdatedCmd extends Command {
   public static final int CommandCode = TWGEventManagerServiceNode.DIST_EVENT_POLICY_RECORD_UPDATED;
   
   public DistEventPolicyConfigRecordUpdatedCmd( long oid, byte[] record ) {

      super( TWGEventManagerServiceNode.DIST_EVENT_POLICY_RECORD_UPDATED );
      SetDestinationAddress( "TWGEventServer" );
      byte[] oidBytes = new byte[8];
      IntelByteBuffer.WriteLong64(oidBytes, oid, 0);
      AttachInputParm( oidBytes );
      AttachInputParm( record );
   }
}

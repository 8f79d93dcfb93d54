/*
 * Builds a command with code 168429056 for TWGEventServer. Its input parameters are the object id,
 * packed into 8 bytes by WriteLong64, followed by the caller's record bytes.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class DistEventPolicyConfigRecordUpdatedCmd extends Command {
   public static final int CommandCode = 168429056;
   
   public DistEventPolicyConfigRecordUpdatedCmd( long oid, byte[] record ) {

      super( 168429056L );
      SetDestinationAddress( "TWGEventServer" );
      byte[] oidBytes = new byte[8];
      IntelByteBuffer.WriteLong64(oidBytes, oid, 0);
      AttachInputParm( oidBytes );
      AttachInputParm( record );
   }
}

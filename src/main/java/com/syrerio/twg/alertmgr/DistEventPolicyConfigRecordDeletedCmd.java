/*
 * Builds a command with code 168429057, addressed to TWGEventServer, that carries the object id as
 * an input parameter, packed into 8 bytes by WriteLong64 at offset 0.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class DistEventPolicyConfigRecordDeletedCmd extends Command {
   public static final int CommandCode = 168429057;
   
   public DistEventPolicyConfigRecordDeletedCmd( long oid ) {
      super( 168429057L );
      SetDestinationAddress( "TWGEventServer" );
      byte[] oidBytes = new byte[8];
      IntelByteBuffer.WriteLong64(oidBytes, oid, 0);
      AttachInputParm( oidBytes );
   }
}

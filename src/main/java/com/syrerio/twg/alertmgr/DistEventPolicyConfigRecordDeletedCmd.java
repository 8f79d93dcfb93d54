package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class DistEventPolicyConfigRecordDeletedCmd extends Command {
   /**
    * This must equal the code passed to super; both use the same constant.
    */
   public static final int CommandCode = TWGEventManagerServiceNode.DIST_EVENT_POLICY_RECORD_DELETED;
   
   public DistEventPolicyConfigRecordDeletedCmd( long oid ) {
      super( TWGEventManagerServiceNode.DIST_EVENT_POLICY_RECORD_DELETED );
      SetDestinationAddress( "TWGEventServer" );
      byte[] oidBytes = new byte[8];
      // The 64-bit oid is sent as an 8-byte parameter through IntelByteBuffer.WriteLong64.
      IntelByteBuffer.WriteLong64(oidBytes, oid, 0);
      AttachInputParm( oidBytes );
   }
}

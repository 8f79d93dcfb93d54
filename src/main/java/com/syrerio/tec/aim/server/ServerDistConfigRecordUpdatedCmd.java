/*
 * Builds a command with code TEC_RULES_SERVER_MASTERED_DISTCFG_UPDATED, addressed to
 * TECRULESSERVER, whose two input parameters are the oid packed into 8 bytes and then the record
 * bytes.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class ServerDistConfigRecordUpdatedCmd extends Command
{

  ///////////////////////////////////////////////////////////////////////////
  // Methods in class ServerDistConfigRecordUpdatedCmd
  ///////////////////////////////////////////////////////////////////////////

  public ServerDistConfigRecordUpdatedCmd(long oid, byte[] record)
  {
    super(com.syrerio.tec.aim.common.RulesEngineConstants.TEC_RULES_SERVER_MASTERED_DISTCFG_UPDATED);

    SetDestinationAddress("TECRULESSERVER");

    byte[] oidBytes = new byte[8];
    IntelByteBuffer.WriteLong64(oidBytes, oid, 0);

    // The oid is attached before the record, so a receiver finds the 8-byte oid first and the
    // record second.
    AttachInputParm(oidBytes);
    AttachInputParm(record);

  }
  

} // end of class ServerDistConfigRecordUpdatedCmd

/*
 * Builds a command with code TEC_RULES_SERVER_MASTERED_DISTCFG_DELETED, addressed to
 * TECRULESSERVER, whose only input parameter is the record's oid packed into an 8-byte array.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class ServerDistConfigRecordDeletedCmd extends Command
{

  ///////////////////////////////////////////////////////////////////////////
  // Methods in class ServerDistConfigRecordDeletedCmd
  ///////////////////////////////////////////////////////////////////////////

  public ServerDistConfigRecordDeletedCmd(long oid)
  {
    super(com.syrerio.tec.aim.common.RulesEngineConstants.TEC_RULES_SERVER_MASTERED_DISTCFG_DELETED);

    SetDestinationAddress("TECRULESSERVER");

    // Eight bytes hold the full 64-bit oid, which WriteLong64 writes starting at offset 0.
    byte[] oidBytes = new byte[8];
    IntelByteBuffer.WriteLong64(oidBytes, oid, 0);

    AttachInputParm(oidBytes);

  }
  

} // end of class ServerDistConfigRecordDeletedCmd

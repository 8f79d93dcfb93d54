package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGServerCommand;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class implements a command to create a new problem report set on the TWG server
 * 
 */
public class CreateProblemReportSetCmd extends TWGServerCommand
{

  public CreateProblemReportSetCmd(long[] flt_ids)
  {
    super("ProbMgr.CreateProblemSet");

    // Server Name
    SetDestinationAddress("TWGServer");

    // Attach count followed by the list of 64-bit ids
    int len = 4 + (flt_ids.length * 8);
    
    byte[] buffer = new byte[len];
    
    int off = IntelByteBuffer.WriteLONG(buffer, flt_ids.length, 0);
    off = IntelByteBuffer.WriteLong64Array(buffer, flt_ids, off);

    AttachInputParm(buffer);

  }

  public boolean wasSuccessful()
  {
    return (ReturnCode() == 0);
  }
  
  public long getProblemReportSetID()
  {  
    // The set ID is returned only if the server sent at least 8 bytes; otherwise the result is 0.
    if (OutputParmLength(0) >= 8)
    {
      return IntelByteBuffer.ReadLong64(OutputParm(0), 0);
    }
    
    return 0;
  }
}

package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

// Command object to be executed on alert server
public class TWGEventActionPlanSubscribeCommand extends Command {

  // Constructor for command
  public TWGEventActionPlanSubscribeCommand(long cmdCode) {
    // Command code EVENTMGR_SUBSCRIBE_PLAN addresses the subscribe handler on the TWGEventServer destination.
    // The 8-byte input parameter holds cmdCode.
    super(TWGEventManagerServiceNode.EVENTMGR_SUBSCRIBE_PLAN);
    SetDestinationAddress("TWGEventServer");
    byte[] buf = new byte[8];
    IntelByteBuffer.WriteLong64(buf, cmdCode, 0);
    AttachInputParm(buf);
  }

  // Get number of serialized plans in output parms
  public int getNumPlans() {
    if (ReturnCode() == 0 && NumOutputParms() != 0) {
      return IntelByteBuffer.ReadLONG(OutputParm(0), 0);
    }
    return 0;
  }

  // Get list of TWGEventActionPlanStore objects
  public TWGEventActionPlanStore[] getPlans() {
    // Output parameter 0 holds the plan count, and each following parameter holds one serialized
    // plan. The count is rejected if negative or larger than the number of plan parameters
    // present.
    if (ReturnCode() == 0 && NumOutputParms() >= 2) {
      int cnt = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
      if (cnt < 0 || cnt > NumOutputParms() - 1) {
        return null;
      }
      TWGEventActionPlanStore[] plans = new TWGEventActionPlanStore[cnt];
      for (int i = 0; i < cnt; i++) {
        plans[i] = new TWGEventActionPlanStore(new IntelByteBuffer(OutputParm(i+1)));
      }
      return plans;
    }
    return null;
  }

}

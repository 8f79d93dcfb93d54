/*
 * Collects hardware monitors with AddHM and, when Compress runs, serializes each one as an input
 * parameter, in the order they were added. Compress must follow the last AddHM call; calling it
 * again appends every monitor a second time.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;

import java.io.NotSerializableException;
import java.util.ArrayList;

public class TWGInvHMApplyCommand extends Command
{
  public static final int INVENTORY_HARDWARE_MONITOR_APPLY_CMD = 0x00555502;

  ArrayList hmlist = new ArrayList();

  public TWGInvHMApplyCommand()
  {
    super(INVENTORY_HARDWARE_MONITOR_APPLY_CMD);
    SetDestinationAddress("TWGInv");
  }
  
  public TWGInvHMApplyCommand(CommandCompleteListener ccl)
  {
    super(INVENTORY_HARDWARE_MONITOR_APPLY_CMD, ccl);
    SetDestinationAddress("TWGInv");
  }

  public boolean AddHM(HWMonitor hwm)
  {
    return hmlist.add(hwm);
  }
  
  public boolean Compress()
  {
    HWMonitor temp;
    Object HMList[] = hmlist.toArray();
    for (int i = 0; i < HMList.length; i++)
    {
        temp = (HWMonitor) HMList[i];
        try
        {
          AddObjectAsInputParm(temp);
        }
        catch (NotSerializableException nse)
        {
          // A monitor that cannot be serialized is skipped with a console message, and Compress
          // still returns true.
          System.out.println("TWGInvHMApplyCommand.Compress: Not Serializable Exception"+nse);
        }
    }
    return true;
  }
}

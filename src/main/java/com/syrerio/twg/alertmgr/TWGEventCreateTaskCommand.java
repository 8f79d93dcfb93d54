/*
 * Builds a create-task request for the event server from a task class and an entity handle, sent
 * as a 4-byte and an 8-byte input parameter, then reads the new task id from the first output
 * parameter.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGEventCreateTaskCommand extends Command
{
   public final static int FILTER    = 1;
   public final static int PLAN      = 2;
   
   public TWGEventCreateTaskCommand(int taskClass, long entityHandle)
   {
      super(TWGEventManagerServiceNode.EVENTMGR_CREATE_TASK);
      SetDestinationAddress( "TWGEventServer" );
      
      // LONG - 1 is filter and 2 is planItem
      
      byte[] buf = new byte[4];
      IntelByteBuffer.WriteLONG(buf, taskClass, 0);
      AttachInputParm(buf);

      // ULONG64 - key of the filter or plan item
      buf = new byte[8];
      IntelByteBuffer.WriteLong64(buf, entityHandle, 0);
      AttachInputParm(buf);
   }
   
   public long getTaskId()
   {
      long handle = 0;
      // Yields 0 when the return code is nonzero or no output came back, so 0 also means no task.
      if (ReturnCode() == 0L && NumOutputParms() != 0)
      {
         byte[] buf = OutputParm(0);
         handle = IntelByteBuffer.ReadLong64(buf, 0);
      }
      return(handle);
   }
}

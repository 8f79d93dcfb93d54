/*
 * Bundles one task invocation: the task ID, the subtask ID, the managed-object and folder-object
 * target sets, and an untyped parameter. The constructor sets every field, no method changes them,
 * and the getters return the stored references, so the target sets are the caller's own objects,
 * not copies.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.libs.LongValueSet;

/**
 * Cached task invocation: task, subtask, managed and folder object targets
 * and the task parameter.
 */
public class TWGCachedTaskConsole
{
  private long ivTaskID;
  private String ivSubtaskID;
  private LongValueSet ivMOs;
  private LongValueSet ivFOs;
  private Object ivTaskParm;
  
  public TWGCachedTaskConsole(long task, String subTask, LongValueSet mos, LongValueSet fos, Object data)
  {
    ivTaskID    = task;
    ivSubtaskID = subTask;
    ivMOs       = mos;
    ivFOs       = fos;
    ivTaskParm  = data;
  }
  
  public long getTaskID()
  {
    return ivTaskID;
  }
  
  public String getSubtaskID()
  {
    return ivSubtaskID;
  }
  
  public LongValueSet getMOTargets()
  {
    return ivMOs;
  }
  
  public LongValueSet getFOTargets()
  {
    return ivFOs;
  }
  
  public Object getTaskParm()
  {
    return ivTaskParm;
  }
}

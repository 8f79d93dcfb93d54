package com.syrerio.twg.engine;

import com.syrerio.twg.log.TWGRas;

/**
 * Task server for the DiscoverAllTask, which starts an immediate discovery
 * of all managed objects when its subtask is activated.
 **/
public class DiscoverAllTaskServer implements TWGTaskServer 
{
  /**
   * Subtask activations are matched against SUBTASK_ID_DISCOVER_ALL by exact, case-sensitive
   * string equality.
   */
  public static final String TASK_ID = "Tivoli|Engine|DiscoverAllTask";
  public static final String SUBTASK_ID_DISCOVER_ALL = "DiscoverAllSubtask";
  /**
   * Static, so one deactivation stops the run loop of every instance, and a new instance after
   * deactivation finds it already false. It is not volatile; run reads it inside a synchronized
   * block after each wake-up.
   */
  private static boolean keepGoing = true;
  
  /**
   * Constructs a TaskServer for the DiscoverAllTask.
   **/
  public DiscoverAllTaskServer() 
  {
    if (TWGRas.isTraceENGINE) TWGRas.entryExit(4L, "DiscoverAllTaskServer.<init>");
  }
  
  /**
   * Initializes the server for this task. Always succeeds.
   */
  public boolean serverActivate(TWGTask task)
  {
    if (TWGRas.isTraceENGINE) TWGRas.entryExit(4L, "DiscoverAllTaskServer.serverActivate");
    return true;
  }
  
  /**
   * Informs the server for this task to start shutting down.
   */
  public void serverDeactivate()
  {
    if (TWGRas.isTraceENGINE) TWGRas.entryExit(4L, "DiscoverAllTaskServer.serverDeactivate");
    // Cleared before the notify so that a run thread woken by it sees false and leaves the loop.
    keepGoing = false;
    
    //  notify the run method it is now ok to end
    synchronized(this)
    {
      // The monitor is this instance, so only a run thread waiting on this same object is woken.
      notifyAll();
    }
  }
  
  /**
   * Assigns and activates a subtask for this server. 
   */
  public int subtaskActivate(TWGTaskActivation activation)
  {
    if (TWGRas.isTraceENGINE) TWGRas.entry(4L, "DiscoverAllTaskServer.subtaskActivate");
    
    // by default we received a bad activation
    int rc = 1;
    
    TWGSubtask subtask = activation.getSubtask();
    String subtaskId = subtask.getID();
    if (TWGRas.isTraceENGINE) 
      TWGRas.debug(4L, "DiscoverAllTaskServer.subtaskActivate: subtask id = "+subtaskId);

    
    //  start immediate auto discovery.
    if (SUBTASK_ID_DISCOVER_ALL.equals(subtaskId))
    {
      // This runs on the caller's thread, so the activation returns only after this call does.
      TWGManagedObjectFactory.ProcessAllImmedDiscovery();
      // A status of -1 is set only on the discovery path; an unmatched activation is left as it
      // was.
      activation.setStatus(-1);
      rc = 0;
    }
    
    if (TWGRas.isTraceENGINE) TWGRas.exit(4L, "DiscoverAllTaskServer.subtaskActivate: return ( " + rc + " )");
    return rc;
  }
  
  /**
   * Deactivates a subtask activation; nothing needs to be done.
   */
  public void subtaskDeactivate(TWGTaskActivation activation)
  {
    if (TWGRas.isTraceENGINE) TWGRas.entryExit(4L, "DiscoverAllTaskServer.subtaskDeactivate");
  }
  
  /**
   * Waits until the server is deactivated.
   */
  public void run()
  {
    if (TWGRas.isTraceENGINE) TWGRas.entry(4L, "DiscoverAllTaskServer.run");
    
    // The flag is re-checked after every wake-up, so interrupts and spurious wake-ups just go back
    // to waiting. If deactivation happens before run starts, the loop body never runs.
    while(keepGoing)
    {
      //  wait as long as it takes
      synchronized(this)
      {
        try
        {
          // With no timeout, this returns only on notify, interrupt or a spurious wake-up.
          this.wait();
        }
        catch(InterruptedException e)
        {}
      }
    }
    
    if (TWGRas.isTraceENGINE) TWGRas.exit(4L, "DiscoverAllTaskServer.run");
  }
}

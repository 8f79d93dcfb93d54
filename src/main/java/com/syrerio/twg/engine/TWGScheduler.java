package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Class that handles scheduler commands and initialization.
 * It is the entry point for commands from the scheduler consoles.
 */
public class TWGScheduler implements TWGQueueElement, TWGJobListener
{
  /** The singleton instance of this class */
  private static TWGScheduler sched = null;

  /** Processes incoming commands */
  private CommandProcessor cmdProcessor = new CommandProcessor();

  /** Service node used to communicate with other scheduler processes */
  private ServiceNode sn = TWGServerServiceNode.GetServiceNode();

  /** StringValueSet of the addresses of all scheduler consoles */
  private static StringValueSet consoles = new StringValueSet();

  /** number of milliseconds in 24 hours */
  private static final long cleanUpTime = 24*60*60*1000;

  /**
   * Creates the singleton, schedules the clean up task and registers
   * as job listener.
   */
  private TWGScheduler()
  {
    // run clean up task every 24 hours
    TWGQueueTimer.enqueue(this, cleanUpTime, false);

    TWGJob.addJobListener(this);

  }  /************************************************************************/

  /**
   * Initializes the singleton.
   * @throws TWGSchedulerException
   */
  static void initialize() throws TWGSchedulerException
  {
    try
    {
      // The TWGScheduler class is used as a Mutex.
      synchronized(TWGScheduler.class)
      {
        if (sched != null)
        {
          return;
        }

        sched = new TWGScheduler();
      }

      TWGJob.initialize();  // initialize job class
      TWGTask.schedulerInitialized();
    }
    catch (Exception e)
    {
      TWGRas.error(2048L, "TWGScheduler.initialize: exception", e);
    }
  }  /************************************************************************/

  /**
   * Terminates the singleton.
   */
  static synchronized void terminate()
  {
    TWGJob.terminate();

    if (sched != null)
    {
      sched.cmdProcessor.deregister();
      sched = null;
    }
  }  /************************************************************************/

  /**
   * Called from the queues. For queue type 0 this element is passed on to the
   * batch queue, otherwise old activations of all jobs are deleted and the
   * clean up task is scheduled again.
   * @param qType  The type of the queue that is processing this element.
   */
  public void process(int qType)
  {
    if (qType == 0)
    {
      TWGQueueBatch.enqueue(this);
    }
    else
    {
      long[] joids = TWGJob.getAllIdentifiers();

      for (int i = 0; i < joids.length; i++)
      {
        TWGJob job = TWGJob.find(joids[i]);

        if (job != null)
        {
          job.deleteOldActivations();
        }
      }
  
      TWGQueueTimer.enqueue(this, cleanUpTime, false);  // run clean up task in 24 hours
    }
  }  /************************************************************************/
  

  /**
   * Adds the given address to the list of our consoles.
   * @param address  The address of the console.
   */
  static void registerConsole(String address)
  {
    if (TWGRas.isTraceSCHEDULER)
    {
      TWGRas.entryExit(2048L, "TWGScheduler.registerConsole: address=" + address);
    }

    consoles.InsertValue(address);

    // Use the list of all time triggers to send create trigger commands to the console

    long[] oids = TWGTimeTrigger.getAllIdentifiers();

    for (int i = 0; i < oids.length; i++)
    {
      TWGTimeTrigger trigger = TWGTimeTrigger.find(oids[i]);

      if (TWGRas.isTraceSCHEDULER)
      {
        TWGRas.debug(2048L, "TWGScheduler.registerConsole: sending trigger " + trigger.getLabel());
      }

      triggerCreated(trigger, address);
    }

    // use the list of all jobs to send create job commands for each job
    oids = TWGJob.getAllIdentifiers();

    for (int i = 0; i < oids.length; i++)
    {
      TWGJob job = TWGJob.find(oids[i]);

      if (job != null)
      {
        if (TWGRas.isTraceSCHEDULER)
        {
          TWGRas.debug(2048L, "TWGScheduler.registerConsole: sending job " + job.getLabel());
        }

        jobCreated(job, address);
      }
    }

  }  /************************************************************************/

  /**
   * Removes the given address from the list of our consoles.
   * @param address  The address of the console.
   */
  static void deregisterConsole(String address)
  {
    if (TWGRas.isTraceSCHEDULER)
    {
      TWGRas.entryExit(2048L, "TWGScheduler.deregisterConsole: address=" + address);
    }

    consoles.RemoveValue(address);

  }  /************************************************************************/

  /**
   * Sends trigger create update to all remote scheduler instances.
   * @param trigger  The TWGTimeTrigger that was created.
   */
  static void triggerCreated(TWGTimeTrigger trigger)
  {
    triggerCreated(trigger, null);
  }

  /**
   * Sends trigger create update to the given scheduler instance.
   * @param trigger     The TWGTimeTrigger that was created.
   * @param address     If not null, the address of the remote scheduler instance
   *                    to which the command is sent. If null, the command is sent
   *                    to all schduler instances.
   */
  static void triggerCreated(TWGTimeTrigger trigger, String address)
  {
    final int CMD_TRIGGER_CREATED = 1001;
    Command cmd = new Command(12289L);
    byte[] subCommand = new byte[4];
    IntelByteBuffer.WriteLONG(subCommand, CMD_TRIGGER_CREATED, 0);
    cmd.AttachInputParm(subCommand);
    cmd.AttachInputParm(trigger.flatten(true));   // include moid list

    if (address == null)
    {
      broadcastCommand(cmd);
    }
    else
    {
      cmd.SetDestinationAddress(address);
      sendAsynchCommand(cmd);
    }

  }  /************************************************************************/

  /**
   * Sends trigger delete update to all remote scheduler instances.
   * @param troid  The ID of the time trigger that was deleted.
   */
  static void timeTriggerDeleted(long troid)
  {
    final int CMD_TRIGGER_DELETED = 1002;
    Command cmd = new Command(12289L);
    IntelByteBuffer buf = new IntelByteBuffer(12);  // 4 bytes for command index + 8 bytes for troid
    buf.WriteLONG(CMD_TRIGGER_DELETED);
    buf.WriteLong64(troid);
    cmd.AttachInputParm(buf.GetBuffer());
    broadcastCommand(cmd);
  }  /************************************************************************/

  /**
   * Sends trigger update to all remote scheduler instances.
   * @param trigger  The TWGTimeTrigger that was updated.
   */
  static void timeTriggerUpdated(TWGTimeTrigger trigger)
  {
    try
    {
      final int CMD_TRIGGER_UPDATED = 1003;
      long troid = trigger.ObjectID();
      IntelByteBuffer buf = new IntelByteBuffer(28);  // 4 bytes for command index + 8 bytes for troid + 8 bytes for latest date + 8 bytes for next date
      buf.WriteLONG(CMD_TRIGGER_UPDATED);
      buf.WriteLong64(troid);
      Date temp = trigger.getLatestDate();
      buf.WriteLong64((temp != null) ? temp.getTime() : 0);
      temp = trigger.getNextDate();
      buf.WriteLong64((temp != null) ? temp.getTime() : 0);
      Command cmd = new Command(12289L);
      cmd.AttachInputParm(buf.GetBuffer());
    
      broadcastCommand(cmd);
    }
    catch (InvalidObjectIDException ioid)
    {
      TWGRas.error(2048L, "TWGScheduler.timeTriggerUpdated: exception", ioid);
    }

  }  /************************************************************************/

  /**
   * Called when a job was created; sends the update to all consoles.
   * @param job  The TWGJob that was created.
   */
  public void jobCreate(TWGJob job)
  {
    jobCreated(job);
  }

  /**
   * Sends job create update to all remote scheduler instances.
   * @param job  The TWGJob that was created.
   */
  static void jobCreated(TWGJob job)
  {
    jobCreated(job, null);
  }

  /**
   * Sends job create update to the given scheduler instance.
   * @param job         The TWGJob that was created.
   * @param address     If not null, the address of the remote scheduler instance
   *                    to which the command is sent. If null, the command is sent
   *                    to all schduler instances.
   */
  static void jobCreated(TWGJob job, String address)
  {
    final int CMD_JOB_CREATED = 1004;
    Command cmd = new Command(12289L);
    byte[] subCommand = new byte[4];
    IntelByteBuffer.WriteLONG(subCommand, CMD_JOB_CREATED, 0);
    cmd.AttachInputParm(subCommand);
    cmd.AttachInputParm(job.toByteArray());

    if (address == null)
    {
      broadcastCommand(cmd);
    }
    else
    {
      cmd.SetDestinationAddress(address);

      if (sendAsynchCommand(cmd) == false)
      {
        if (TWGRas.isTraceSCHEDULER)
        {
          TWGRas.debug(2048L, "TWGScheduler.jobCreated: error sending job created update to " +
                       address);
        }
      }
    }

  }  /************************************************************************/

  /**
   * Called when a job was deleted; sends the update to all consoles.
   * @param joid  The ID of the job that was deleted.
   */
  public void jobDelete(long joid)
  {
    jobDeleted(joid);
  }

  /**
   * Sends job delete update to all remote scheduler instances.
   * @param joid  The ID of the job that was deleted.
   */
  static void jobDeleted(long joid)
  {
    final int CMD_JOB_DELETED = 1005;
    Command cmd = new Command(12289L);
    IntelByteBuffer buf = new IntelByteBuffer(12);  // 4 bytes for command index + 8 bytes for joid
    buf.WriteLONG(CMD_JOB_DELETED);
    buf.WriteLong64(joid);
    cmd.AttachInputParm(buf.GetBuffer());
    broadcastCommand(cmd);
  }  /************************************************************************/

  /**
   * Called when a job was renamed; sends the update to all consoles.
   * @param job  The TWGJob that was renamed.
   * @param label  The new name for the job.
   */
  public void jobRename(TWGJob job, String label)
  {
    jobRenamed(job, label);
  }

  /**
   * Sends job renamed update to all remote scheduler instances.
   * @param job  The TWGJob that was renamed.
   * @param label  The new name for the job.
   */
  static void jobRenamed(TWGJob job, String label)
  {
    final int CMD_JOB_RENAMED = 1013;
    Command cmd = new Command(12289L);
    IntelByteBuffer buf = new IntelByteBuffer(12 + IntelByteBuffer.GetUTF8Length(label));  // 4 bytes for command index + 8 bytes for joid + label
    buf.WriteLONG(CMD_JOB_RENAMED);
    buf.WriteLong64(job.getIdentifier());
    buf.WriteUTF8(label);
    cmd.AttachInputParm(buf.GetBuffer());
    broadcastCommand(cmd);
  }  /************************************************************************/

  /**
   * Called when the enabled status of a job changed; sends the update to all consoles.
   * @param job  The TWGJob that was enabled or disabled.
   * @param flag  The enable status, true or false
   */
  public void jobEnable(TWGJob job, boolean flag)
  {
    jobEnabled(job, flag);
  }

  /**
   * Sends job enabled update to all remote scheduler instances.
   * @param job  The TWGJob that was enabled or disabled.
   * @param flag  The enable status, true or false
   */
  static void jobEnabled(TWGJob job, boolean flag)
  {
    final int CMD_JOB_ENABLED = 1014;
    Command cmd = new Command(12289L);
    IntelByteBuffer buf = new IntelByteBuffer(13);  // 4 bytes for command index + 8 bytes for joid + 1 byte for enabled flag
    buf.WriteLONG(CMD_JOB_ENABLED);
    buf.WriteLong64(job.getIdentifier());
    buf.WriteUCHAR(flag ? 1 : 0);
    cmd.AttachInputParm(buf.GetBuffer());
    broadcastCommand(cmd);
  }  /************************************************************************/

  /**
   * Called when the tasks of a job were deleted; sends the update to all consoles.
   * @param job  The TWGJob for which the tasks were deleted.
   * @param cancel  The flag sent along with the update.
   */
  public void jobTaskDelete(TWGJob job, boolean cancel)
  {
    jobTaskDeleted(job, cancel);
  }

  /**
   * Sends job task deleted update to all remote scheduler instances.
   * @param job  The TWGJob for which all tasks were deleted
   * @param cancel  The flag sent along with the update.
   */
  static void jobTaskDeleted(TWGJob job, boolean cancel)
  {
    final int CMD_JOB_TASK_DELETED = 1015;
    Command cmd = new Command(12289L);
    IntelByteBuffer buf = new IntelByteBuffer(13);  // 4 bytes for command index + 8 bytes for joid + 1 byte for the flag
    buf.WriteLONG(CMD_JOB_TASK_DELETED);
    buf.WriteLong64(job.getIdentifier());
    buf.WriteUCHAR(cancel ? 1 : 0);
    cmd.AttachInputParm(buf.GetBuffer());
    broadcastCommand(cmd);
  }

  /**
   * Called when a job activation was created; sends the update to all consoles.
   * @param act  The TWGJobActivation that was created.
   */
  public void jobActivationCreate(TWGJobActivation act)
  {
    jobActivationCreated(act.getJob().getIdentifier(), act.flatten());
  }  /************************************************************************/

  /**
   * Sends job activation create update to all remote scheduler instances.
   * @param joid  The job ID of the job which the activation was created.
   * @param flatAct  The flattened TWGJobActivation that was created.
   */
  static void jobActivationCreated(long joid, byte[] flatAct)
  {
    final int CMD_JOB_ACT_CREATED = 1007;
    Command cmd = new Command(12289L);
    IntelByteBuffer buf = new IntelByteBuffer(16 + flatAct.length);  // 4 bytes for command index + 8 bytes for joid + 4 bytes for length + activation data
    buf.WriteLONG(CMD_JOB_ACT_CREATED);
    buf.WriteLong64(joid);
    buf.WriteLONG(flatAct.length);
    buf.WriteCHARArray(flatAct);
    cmd.AttachInputParm(buf.GetBuffer());
    broadcastCommand(cmd);
  }  /************************************************************************/

  /**
   * Sends job activation status update to all remote scheduler instances.
   * @param act  The activation that was updated.
   * @param status  The new status of the activation.
   */
  public void jobActivationUpdate(TWGJobActivation act, int status)
  {
    IntelByteBuffer buf = new IntelByteBuffer(8);
    buf.WriteLONG(1);
    buf.WriteLONG(status);
    jobActivationUpdated(act.getJob().getIdentifier(), act.GetID(), buf.GetBuffer());
  }  /************************************************************************/
                                            
  /**
   * Sends job activation update to all remote scheduler instances.
   * @param joid  The job ID of the job with which the updated activation is
   *     associated.
   * @param jactoid  The job activation ID of the activation that was updated.
   * @param data  A flattened representation of the update to the activation.
   */
  static void jobActivationUpdated(long joid, int jactoid, byte[] data)
  {
    final int CMD_JOB_ACT_UPDATED = 1009;
    Command cmd = new Command(12289L);
    IntelByteBuffer buf = new IntelByteBuffer(20 + data.length);  // 4 bytes for command index + 8 bytes for joid + 4 bytes for jactoid + 4 bytes for length + data
    buf.WriteLONG(CMD_JOB_ACT_UPDATED);
    buf.WriteLong64(joid);
    buf.WriteLONG(jactoid);
    buf.WriteLONG(data.length);
    buf.WriteCHARArray(data);
    cmd.AttachInputParm(buf.GetBuffer());
    broadcastCommand(cmd);
  }  /************************************************************************/

  /**
   * Sends job activation client status update to all remote scheduler instances.
   * @param act  The activation that was updated.
   * @param moid  The ID of the managed object whose status changed.
   * @param status  The new status for the managed object.
   */
  public void jobActivationClientUpdate(TWGJobActivation act, long moid, int status)
  {
    IntelByteBuffer buf = new IntelByteBuffer(16);  // 4 bytes for update type + 8 bytes for moid + 4 bytes for status
    buf.WriteLONG(2);
    buf.WriteLong64(moid);
    buf.WriteLONG(status);
    jobActivationUpdated(act.getJob().getIdentifier(), act.GetID(), buf.GetBuffer());
  }  /************************************************************************/

  /**
   * Called when a job activation was deleted; sends the update to all consoles.
   * @param joid  The job ID of the job for which the activation was deleted.
   * @param jactoid  The job activation ID of the activation that was deleted.
   */
  public void jobActivationDelete(long joid, int jactoid)
  {
    jobActivationDeleted(joid, jactoid);
  }

  /**
   * Sends job activation delete update to all remote scheduler instances.
   * @param joid  The job ID of the job for which the activation was deleted.
   * @param jactoid  The job activation ID of the activation that was deleted.
   */
  static void jobActivationDeleted(long joid, int jactoid)
  {
    final int CMD_JOB_ACT_DELETED = 1008;
    Command cmd = new Command(12289L);
    IntelByteBuffer buf = new IntelByteBuffer(16);  // 4 bytes for command index + 8 bytes for joid + 4 bytes for jactoid
    buf.WriteLONG(CMD_JOB_ACT_DELETED);
    buf.WriteLong64(joid);
    buf.WriteLONG(jactoid);
    cmd.AttachInputParm(buf.GetBuffer());
    broadcastCommand(cmd);
  }  /************************************************************************/

  /**
   * Creates a new multi-task TWGJob using the data from the given IntelByteBuffer.
   * @param buf  The buffer from which the data is obtained.
   */
  static TWGJob createMultitaskJob(IntelByteBuffer buf)
  {
    String label = buf.ReadUTF8();
    long taskcount = buf.ReadLong64();
    long[] toid = new long[(int)taskcount];
    String[] subtaskID = new String[(int)taskcount];

    for (int i = 0; i < taskcount; i++)
    {
      toid[i] = buf.ReadLong64();
      subtaskID[i] = buf.ReadUTF8();
    }

    LongValueSet moidSet = null;

    if (buf.ReadUCHAR() != 0)
    {
      moidSet = buf.ReadLongValueSet();
    }

    LongValueSet foidSet = null;

    if (buf.ReadUCHAR() != 0)
    {
      foidSet = buf.ReadLongValueSet();
    }

    int flags = buf.ReadLONG();
    int maxActs = buf.ReadLONG();
    int maxDays = buf.ReadLONG();
    int len = buf.ReadLONG();
    byte[] jobActData = null;

    if (len != 0)
    {
      jobActData = buf.ReadCHARArray(len);
    }

    TWGJob job = null;

    try
    {
      if (TWGRas.isTraceSCHEDULER)
      {
        TWGRas.debug(2048L, "TWGScheduler.createMultitaskJob: label=" + label +
                     ", taskcount=" + taskcount + ", toid=" + new LongValueSet(toid, 0, toid.length) +
                     ", subtaskID=" + new StringValueSet(subtaskID, 0, subtaskID.length) + 
                     ", moidSet=" + moidSet + ", foidSet=" + foidSet +
                     ", flags=" + flags + ", maxActs=" + maxActs + ", maxDays=" + maxDays);
      }

      job = new TWGJob(label, taskcount, toid, subtaskID, moidSet, foidSet, flags, maxActs, maxDays, jobActData);
    }
    catch (InstantiationException ie)
    {
      TWGRas.error(2048L, "TWGScheduler.createMultitaskJob: exception creating multitask job " + label, ie);
    }

    return job;

  }  /************************************************************************/

  /**
   * Creates a new TWGJob using the data from the given IntelByteBuffer.
   * @param buf  The buffer from which the data is obtained.
   */
  static TWGJob createJob(IntelByteBuffer buf)
  {
    String label = buf.ReadUTF8();
    long toid = buf.ReadLong64();
    String subtaskID = buf.ReadUTF8();
    LongValueSet moidSet = null;

    if (buf.ReadUCHAR() != 0)
    {
      moidSet = buf.ReadLongValueSet();
    }

    LongValueSet foidSet = null;

    if (buf.ReadUCHAR() != 0)
    {
      foidSet = buf.ReadLongValueSet();
    }

    int flags = buf.ReadLONG();
    int maxActs = buf.ReadLONG();
    int maxDays = buf.ReadLONG();
    byte[] jobActData = null;
    int jobActDataLength = buf.ReadLONG();

    if (jobActDataLength != 0)
    {
      jobActData = buf.ReadCHARArray(jobActDataLength);
    }

    TWGJob job = null;

    try
    {
      if (TWGRas.isTraceSCHEDULER)
      {
        TWGRas.debug(2048L, "TWGScheduler.createJob: label=" + label +
                     ", toid=" + toid + ", subtaskID=" + subtaskID + ", moidSet=" + moidSet + ", foidSet=" + foidSet +
                     ", flags=" + flags + ", maxActs=" + maxActs + ", maxDays=" + maxDays);
      }

      job = new TWGJob(label, toid, subtaskID, moidSet, foidSet, flags, maxActs, maxDays, jobActData);
    }
    catch (InstantiationException ie)
    {
      TWGRas.error(2048L, "TWGScheduler.createJob: exception creating job " + label, ie);
    }

    return job;

  }  /************************************************************************/

  /**
   * Starts the jobs specified by the given LongValueSet.
   * @param jobIDs  The LongValueSet containing the ID of each job to be started.
   */
  static void startJobs(LongValueSet jobIDs)
  {
    if (TWGRas.isTraceSCHEDULER)
    {
      TWGRas.debug(2048L, "TWGScheduler.startJobs: jobIDs=" + jobIDs);
    }

    int length = jobIDs.Length();

    for (int i = 0; i < length; i++)
    {
      long joid = jobIDs.GetValue(i);

      TWGJob job = TWGJob.find(joid);

      if (job != null)
      {
        if (job.isEnabled())
        {
          int actID = job.activate(true, null, null);

          if (TWGRas.isTraceSCHEDULER)
          {
            TWGRas.debug(2048L, "TWGScheduler.startJobs: job " + job.getLabel() + " (" + joid +
                         ") started, actID=" + actID);
          }
        }
        else if (TWGRas.isTraceSCHEDULER)
        {
          TWGRas.debug(2048L, "TWGScheduler.startJobs: job " + job.getLabel() + " (" + joid +
                       ") disabled");
        }
      }
      else
      {
        TWGRas.error(2048L, "TWGScheduler.startJobs: invalid jobID=" + joid);
      }
    }

  }  /************************************************************************/

  /**
   * Attaches the given job to the given timetrigger.
   * @param buf  The buffer from which the data is obtained.
   * @return the long return code which indicates whether the request was
   *         successfully handled or not.
   */
  static long attachJobToTrigger(IntelByteBuffer buf, String user, String hostname)
  {
    long joid = buf.ReadLong64();
    long troid = buf.ReadLong64();
    long rc = TWGTimeTrigger.attachJobToTrigger(joid, troid, user, hostname);

    if (rc == 0)
    {
      Command cmd = new Command(12289L);
      cmd.AttachInputParm(buf.GetBuffer());
      broadcastCommand(cmd);
    }

    return rc;

  }  /************************************************************************/

  /**
   * Detaches the given job from the given timetrigger.
   * @param buf  The buffer from which the data is obtained.
   * @return the long return code which indicates whether the request was
   *         successfully handled or not.
   */
  static long detachJobFromTrigger(IntelByteBuffer buf)
  {
    long joid = buf.ReadLong64();
    long troid = buf.ReadLong64();
    long rc = TWGTimeTrigger.detachJobFromTrigger(joid, troid);

    if (rc == 0)
    {
      Command cmd = new Command(12289L);
      cmd.AttachInputParm(buf.GetBuffer());
      broadcastCommand(cmd);
    }

    return rc;

  }  /************************************************************************/

  /**
   * Gets a list of all dates on which the trigger with the specified id
   * will fire within the specified date range.
   * @param buf  The buffer from which the data is obtained.
   */
  static byte[] getTriggerDates(IntelByteBuffer buf)
  {
    byte[] bytes = null;
    long troid = buf.ReadLong64();
    TWGTimeTrigger trigger = TWGTimeTrigger.find(troid);

    if (trigger != null)
    {
      Vector dates = trigger.getDates(new Date(buf.ReadLong64()), new Date(buf.ReadLong64()), buf.ReadLONG());
      int count = dates.size();
      IntelByteBuffer newBuf = new IntelByteBuffer(4 + 8 * count);
      newBuf.WriteLONG(count);

      for (int i = 0; i < count; i++)
      {
        newBuf.WriteLong64(((Date)dates.elementAt(i)).getTime());
      }

      bytes = newBuf.GetBuffer();
    }
    else
    {
      bytes = new byte[4];
      IntelByteBuffer.WriteLONG(bytes, 0, 0);
    }

    return bytes;

  }  /************************************************************************/

  /**
   * Sends the given command to all scheduler consoles.
   * @param cmd  The Command to be sent.
   */
  static final void broadcastCommand(Command cmd)
  {
    int length = consoles.Length();

    for (int i = 0; i < length; i++)
    {
      Command tempCmd;

      if (i == length - 1)
      {
        tempCmd = cmd;
      }
      else
      {
        tempCmd = new Command(cmd);
      }

      tempCmd.SetDestinationAddress(consoles.GetValue(i));

      if (sendAsynchCommand(tempCmd) == false)
      {
        if (TWGRas.isTraceSCHEDULER)
        {
          TWGRas.debug(2048L, "TWGScheduler.broadcastCommand: error sending command to " +
                       tempCmd.DestinationAddress());
        }
      }
    }

  }  /************************************************************************/

  /**
   * Sends the given command to the specified scheduler console.
   * @param cmd  The Command to be sent.
   * @return true upon successful transmission, false otherwise.
   */
  static final boolean sendCommand(Command cmd)
  {
    boolean rc = true;

    try
    {
      sched.sn.SendCommand(cmd);
    }
    catch (ServiceNodeClosedException sncx)
    {
      TWGRas.error(2048L, "TWGScheduler.sendCommand: error sending command to " +
                   cmd.DestinationAddress() + "; exception = " + sncx);
      rc = false;
    }
    catch (ServiceNodeException snx)
    {
      TWGRas.error(2048L, "TWGScheduler.sendCommand: error sending command to " +
                   cmd.DestinationAddress() + "; exception = " + snx);
      rc = false;
    }
    catch (InterruptedException ix)
    {
      TWGRas.error(2048L, "TWGScheduler.sendCommand: error sending command to " +
                   cmd.DestinationAddress() + "; exception = " + ix);
      rc = false;
    }

    return rc;

  }  /************************************************************************/

  /**
   * Sends the given command asynchronously to the specified scheduler console.
   * @param cmd  The Command to be sent.
   * @return true upon successful transmission, false otherwise.
   */
  static final boolean sendAsynchCommand(Command cmd)
  {
    boolean rc = true;

    try
    {
      sched.sn.SendAsynchCommand(cmd);
    }
    catch (ServiceNodeClosedException sncx)
    {
      TWGRas.error(2048L, "TWGScheduler.sendAsynchCommand: error sending command to " +
                   cmd.DestinationAddress() + "; exception = " + sncx);
      rc = false;
    }
    catch (ServiceNodeException snx)
    {
      TWGRas.error(2048L, "TWGScheduler.sendAsynchCommand: error sending command to " +
                   cmd.DestinationAddress() + "; exception = " + snx);
      rc = false;
    }
    catch (InterruptedException ix)
    {
      TWGRas.error(2048L, "TWGScheduler.sendAsynchCommand: error sending command to " +
                   cmd.DestinationAddress() + "; exception = " + ix);
      rc = false;
    }

    return rc;

  }  /************************************************************************/

  /** Encapsulates a thread that processes commands. */
  private static class CommandProcessor implements Runnable, CommandReceivedListener
  {
    /** The thread on which this class is running */
    protected Thread myThread = null;

    /** The command queue */
    private ObjectQueue cmdQueue = new ObjectQueue();

    /** Service node used to communicate with other scheduler processes */
    private ServiceNode sn = TWGServerServiceNode.GetServiceNode();

    /** The command id */
    private long cmdCode = 12289L;

    /**
     * Flag used to signal that no further work should be done and the thread
     * should terminate.
     */
    private volatile boolean keepGoing = true;

    /** Constructor */
    CommandProcessor()
    {
      if (TWGRas.isTraceSCHEDULER)
      {
        TWGRas.entryExit(2048L, "TWGScheduler.CommandProcessor.<init>");
      }

      myThread = new ServiceThread(this);
      myThread.setName("Scheduler");
      myThread.setDaemon(true);
      myThread.start();

      // register to receive scheduler commands
      sn.RegisterCommandListener(cmdCode, this);

    }

    /**
     * Stops processing commands.
     */
    public void deregister()
    {
      if (TWGRas.isTraceSCHEDULER)
      {
        TWGRas.entryExit(2048L, "TWGScheduler.CommandProcessor.deregister");
      }

      // turn off the keep going flag and notify the thread
      keepGoing = false;

      // deregister from receiving commands
      sn.DeregisterCommandListener(cmdCode);

      Thread mt = myThread;

      // causes the thread to wakeup from wait if it is sleeping
      cmdQueue.enqueue(null);

      if (mt != null)
      {
        try
        {
          mt.join();
        }
        catch (InterruptedException ix)
        {
          TWGRas.error(2048L, "TWGScheduler.CommandProcessor.deregister: exception = " + ix);
        }

      }
    }

    /**
     * This is the handler for command events of the given code received from the ServiceNode.
     * The command is added to the command queue and the reply is postponed.
     *
     * @param sn The ServiceNode from which the command was received.
     * @param cmd The command received.
     * @return True: event was handled; False: not handled.
     */
    public boolean CommandReceived(ServiceNode sn, Command cmd)
    {
      if (TWGRas.isTraceSCHEDULER)
      {
        TWGRas.entryExit(2048L, "TWGScheduler.CommandProcessor.CommandReceived: command code " +
                         cmd.CommandCode() + " from " + cmd.DestinationAddress());
      }

      // queue the command and postpone the reply
      cmdQueue.enqueue(cmd);
      cmd.PostponeReply();

      return true;

    }  /************************************************************************/

    /** The thread run method */
    public void run()
    {
      if (TWGRas.isTraceSCHEDULER)
      {
        TWGRas.entry(2048L, "TWGScheduler.CommandProcessor.run");
      }

      // run until the keepGoing flag is set to false
      while (keepGoing)
      {
        Command cmd = null;

        synchronized (cmdQueue)
        {
          // see if it's time to quit
          if (keepGoing)
          {
            try
            {
              cmd = (Command)cmdQueue.dequeue();
            }
            catch (InterruptedException e)
            {
              continue;
            }
          }
        }

        if (cmd != null)
        {
          IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));
          final int cmdCode = buf.ReadLONG();
          long rc = 0L;
          String user = null;
          String hostname = null;

          TWGActiveConsole con = TWGActiveConsole.getConsole(cmd);

          if ((con != null) && (con.getUser() != null))
          {
            user = con.getUser().getName();
          }

          if (con != null)
          {
            hostname = con.getHostName();
          }

          if (TWGRas.isTraceSCHEDULER)
          {
            TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: command code " + cmdCode +
                         " from " + cmd.DestinationAddress() + ", from user " + user + " on system " + hostname);
          }

          try
          {
            switch (cmdCode)
            {
              case 1:  // register console
                TWGScheduler.registerConsole(cmd.DestinationAddress());
                break;
              case 2:  // deregister console
                TWGScheduler.deregisterConsole(cmd.DestinationAddress());
                break;
              case 3:  // create time trigger
              {
                TWGTimeTrigger trigger = new TWGTimeTrigger(buf);

                if (trigger != null)
                {
                  buf = new IntelByteBuffer(8);  // 8 bytes for trigger ID

                  try
                  {
                    buf.WriteLong64(trigger.ObjectID());
                    cmd.AttachOutputParm(buf.GetBuffer());
                  }
                  catch (InvalidObjectIDException ioid)
                  {
                    if (TWGRas.isTraceSCHEDULER)
                    {
                      TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: exception creating time trigger; exception = " +
                                   ioid);
                    }

                    rc = 1L;
                  }
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: error creating time trigger");
                  }

                  rc = 1L;
                }
                break;
              }
              case 4:  // delete time trigger
              {
                long troid = buf.ReadLong64();
                rc = TWGTimeTrigger.destroyTrigger(troid);
                break;
              }
              case 5:  // create job
              {
                TWGJob job = TWGScheduler.createJob(buf);

                if (job != null)
                {
                  buf = new IntelByteBuffer(8);  // 8 bytes for job ID
                  buf.WriteLong64(job.getIdentifier());
                  cmd.AttachOutputParm(buf.GetBuffer());
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: error creating job");
                  }

                  rc = 1L;
                }
                break;
              }
              case 6:  // start job
              {
                int jactoid = 0;
                long joid = buf.ReadLong64();
                TWGJob job = TWGJob.find(joid);

                if (job == null)
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid job id " + joid);
                  }

                  rc = 3L;
                }
                else
                {
                  if (buf.GetOffset() == buf.GetBuffer().length)  // no further data
                  {
                    jactoid = job.activate(false, user, hostname);
                  }
                  else
                  {
                    LongValueSet moidSet = null;
                    LongValueSet foidSet = null;

                    if (buf.ReadCHAR() != 0)
                    {
                      moidSet = buf.ReadLongValueSet();
                    }

                    if (buf.ReadCHAR() != 0)
                    {
                      foidSet = buf.ReadLongValueSet();
                    }

                    byte[] jobActData = null;
                    int count = buf.ReadLONG();

                    if (count != 0)
                    {
                      jobActData = buf.ReadCHARArray(count);
                    }

                    jactoid = job.activate(moidSet, foidSet, user, hostname, jobActData);
                  }

                  buf = new IntelByteBuffer(4);  // 4 bytes for jactoid
                  buf.WriteLONG(jactoid);
                  cmd.AttachOutputParm(buf.GetBuffer());
                }
                break;
              }
              case 7:  // delete job
              {
                long joid = buf.ReadLong64();
                TWGJob.delete(joid);
                break;
              }
              case 8:  // cancel activation
              {
                long joid = buf.ReadLong64();
                TWGJob job = TWGJob.find(joid);

                if (job != null)
                {
                  if (buf.GetOffset() == buf.GetBuffer().length)
                  {
                    job.cancelAllActiveActivations();
                  }
                  else
                  {
                    job.cancelActivation(buf.ReadLONG());
                  }
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid job id " + joid);
                  }

                  rc = 3L;
                }

                break;
              }
              case 9:  // delete activation
              {
                long joid = buf.ReadLong64();
                TWGJob job = TWGJob.find(joid);

                if (job != null)
                {
                  job.deleteActivation(buf.ReadLONG());
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid job id " + joid);
                  }

                  rc = 3L;
                }

                break;
              }
              case 10:  // attach job to trigger
              {
                rc = TWGScheduler.attachJobToTrigger(buf, user, hostname);
                break;
              }
              case 11:  // detach job from trigger
              {
                rc = TWGScheduler.detachJobFromTrigger(buf);
                break;
              }
              case 13:  // set job label
              {
                long joid = buf.ReadLong64();
                TWGJob job = TWGJob.find(joid);

                if (job != null)
                {
                  job.setLabel(buf.ReadUTF8());
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid job id " + joid);
                  }

                  rc = 3L;
                }
                break;
              }
              case 14:  // set job enabled
              {
                long joid = buf.ReadLong64();
                TWGJob job = TWGJob.find(joid);

                if (job != null)
                {
                  job.setEnabled(buf.ReadUCHAR() != 0);
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid job id " + joid);
                  }

                  rc = 3L;
                }
                break;
              }
              case 15:  // create multitask job
              {
                TWGJob job = TWGScheduler.createMultitaskJob(buf);

                if (job != null)
                {
                  buf = new IntelByteBuffer(8);  // 8 bytes for job ID
                  buf.WriteLong64(job.getIdentifier());
                  cmd.AttachOutputParm(buf.GetBuffer());
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: error creating multitask job");
                  }

                  rc = 1L;
                }
                break;
              }
              case 16:  // get managed object ids of a filter
              {
                long foid = buf.ReadLong64();
                TWGObject object = TWGObject.FindObject(foid);

                if (object != null)
                {
                  if ((object instanceof TWGFilter))
                  {
                    TWGFilter filter = (TWGFilter)object;
                    TWGManagedObjectSet set = filter.getManagedObjectSet();
                    IntValueSet moidValueSet = null;
                    if (set != null)
                    {
                      moidValueSet = set.getValueSet();
                    }
                    else
                    {
                      int[] objs = TWGManagedObject.getAllManagedObjectIDs();
                      IntValueSet allMos = new IntValueSet(objs, 0, objs.length);
                      moidValueSet = new IntValueSet();
                      filter.processNewChangedManagedObjects(allMos, moidValueSet);
                    }

                    if (moidValueSet.Length() > 0)
                    {
                      IntelByteBuffer outparm = new IntelByteBuffer(IntelByteBuffer.GetIntValueSetLength(moidValueSet));
                      outparm.WriteIntValueSet(moidValueSet);
                      cmd.AttachOutputParm(outparm.GetBuffer());
                      rc = 0L;
                    }
                    else
                    {
                      TWGRas.debug(2048L,
                                   "TWGScheduler.CommandProcessor.run: moid set was empty for: " + foid);
                      rc = 1L;
                    }
                  }
                  else
                  {
                    if (TWGRas.isTraceSCHEDULER)
                    {
                      TWGRas.debug(2048L,
                        "TWGScheduler.CommandProcessor.run: invalid filter id " + foid);
                    }
                    rc = 5L;
                  }
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid filter id " + foid);
                  }
                  rc = 5L;
                }
                break;
              }
              case 17:  // get agent timezone offset
              {
                int moid = buf.ReadLONG();
                TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(moid);

                if (mo != null)
                {
                  int tzoff = mo.getAgentTimezoneOffset();

                  try
                  {
                    cmd.AddObjectAsOutputParm(new Integer(tzoff));
                  }
                  catch (NotSerializableException nse)
                  {
                    rc = 1L;
                  }
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid moid " + moid);
                  }

                  rc = 6L;
                }
                break;
              }
              case 18:  // not supported
                rc = 7L;
                break;
              case 19:  // change start date of a time trigger
              {
                long troid = buf.ReadLONG();
                TWGTimeTrigger trigger = TWGTimeTrigger.find(troid);

                if (trigger != null)
                {
                  trigger.changeStartDate(buf.ReadLong64());
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid time trigger id " + troid);
                  }

                  rc = 2L;
                }
                break;
              }
              case 20:  // reexecute job
              {
                long joid = buf.ReadLong64();
                TWGJob job = TWGJob.find(joid);

                if (job != null)
                {
                  rc = job.reexecute(buf.ReadLongValueSet(), user, hostname);
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid job id " + joid);
                  }

                  rc = 3L;
                }
                break;
              }
              case 21:  // remove dependant job
              {
                long joid = buf.ReadLong64();
                TWGJob job = TWGJob.find(joid);

                if (job != null)
                {
                  long depjoid = buf.ReadLong64();
                  job.removeDependantJob(depjoid);
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid job id " + joid);
                  }

                  rc = 3L;
                }
                break;
              }
              case 22:  // add dependant job and detach it from all time triggers
              {
                long joid = buf.ReadLong64();
                TWGJob job = TWGJob.find(joid);

                if (job != null)
                {
                  long depjoid = buf.ReadLong64();
                  job.addDependantJob(depjoid);
                  long[] toids = TWGTimeTrigger.getAllIdentifiers();

                  for (int i = 0; i < toids.length; i++)
                  {
                    TWGTimeTrigger.detachJobFromTrigger(depjoid, toids[i]);
                  }
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid job id " + joid);
                  }

                  rc = 3L;
                }
                break;
              }
              case 23:  // get job
              {
                long joid = buf.ReadLong64();
                TWGJob job = TWGJob.find(joid);

                if (job != null)
                {
                  cmd.AttachOutputParm(job.toByteArray());
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid job id " + joid);
                  }

                  rc = 3L;
                }
                break;
              }
              case 24:  // get local timezone offset
              {
                Calendar calendar = Calendar.getInstance();
                int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
                offset = offset / 1000 / 60;  // to minutes
                try
                {
                  cmd.AddObjectAsOutputParm(new Integer(offset));
                }
                catch (NotSerializableException nse)
                {
                  rc = 1L;
                }
                break;
              }
              case 25:  // get local timezone
              {
                try
                {
                  cmd.AddObjectAsOutputParm(TimeZone.getDefault());
                }
                catch (NotSerializableException nse)
                {
                  rc = 1L;
                }
                break;
              }
              case 26:  // get timezone offset of the job's first subtask
              {
                long joid = buf.ReadLong64();
                TWGJob job = TWGJob.find(joid);

                if (job != null)
                {
                  int tzoff = job.getFirstTZOffset();
                  IntelByteBuffer outparm = new IntelByteBuffer(4);
                  outparm.WriteLONG(tzoff);
                  cmd.AttachOutputParm(outparm.GetBuffer());
                }
                else
                {
                  if (TWGRas.isTraceSCHEDULER)
                  {
                    TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid job id " + joid);
                  }

                  rc = 3L;
                }
                break;
              }
              case 1001:  // get trigger dates
              {
                cmd.AttachOutputParm(TWGScheduler.getTriggerDates(buf));
                break;
              }
              default:
              {
                if (TWGRas.isTraceSCHEDULER)
                {
                  TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: invalid command code " +
                               cmdCode);
                }

                rc = 1L;
              }
            }
          }
          catch (Exception e)
          {
            TWGRas.error(2048L, "TWGScheduler.CommandProcessor.run: exception processing command code " +
                         cmdCode + " from " + cmd.DestinationAddress(), e);
            rc = 1L;
          }

          cmd.SetReturnCode(rc);

          if (TWGRas.isTraceSCHEDULER)
          {
            TWGRas.debug(2048L, "TWGScheduler.CommandProcessor.run: return code " + rc);
          }

          try
          {
            sn.SendPostponedReply(cmd);
          }
          catch (ServiceNodeException snx)
          {
            TWGRas.error(2048L, "TWGScheduler.CommandProcessor.run: exception sending reply for " +
                         "command code " + cmdCode + " to " + cmd.DestinationAddress(), snx);
          }
        }
      }

      if (TWGRas.isTraceSCHEDULER)
      {
        TWGRas.entry(2048L, "TWGScheduler.CommandProcessor.run");
      }

    }  /************************************************************************/

  }

}

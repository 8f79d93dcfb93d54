package com.syrerio.twg.ServiceDesk;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectLifeCycleListener;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobListener;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGRemoteTrigger;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This Service Desk software distribution server controller.
 */
public class ServiceDeskSoftwareDistribution implements ServiceDeskServerListener, TWGManagedObjectLifeCycleListener, TWGRemoteJobListener
{

	private static ServiceDeskSoftwareDistribution swd;

	/**
	 * Initializes the software distribution server controller.
	 */
	public static void initialize()
	{
		// Listeners are registered before the stored activations are walked, so every reply
		// address with pending results is marked offline and later gets a serverOnline catch-up.
		swd = new ServiceDeskSoftwareDistribution();
		ServiceDeskServer.addListener(swd);
		TWGRemoteJobManager.addListener(swd);
		TWGManagedObject.RegisterLifeCycleListener(swd); 
		Vector v = ServiceDeskActivationObject.getAllActivations();
		Enumeration e = v.elements();
		while(e.hasMoreElements())
		{
			ServiceDeskActivationObject act = (ServiceDeskActivationObject) e.nextElement();
			// Each stored activation marks its reply address offline, even when several
			// activations share one address.
			ServiceDeskServer.addServerOffline(act.getReplyAddress());
		}
	}

	/**
	 * Terminates the software distribution server controller.
	 */
	public static void terminate()
	{
		if (swd != null)
		{
			TWGManagedObject.UnregisterLifeCycleListener(swd); 
			TWGRemoteJobManager.removeListener(swd);
			ServiceDeskServer.removeListener(swd);
			swd = null;
		}
	}

	/**
	 * Processes the Service Desk software distribution particular commands sent to the software distribution kernel.
	 */
	public void processCommand(Command cmd)
	{
		// Each recognised command runs on its own new thread; the runnable's constructor postpones
		// the reply so that processCommand can return at once. Unknown codes are ignored and get
		// no postponed reply.
		if (cmd.CommandCode() == ServiceDeskConstants.GET_SOFTWARE_PACKAGES)
		{
			new Thread(new GetSoftwarePackages(cmd)).start();
		}
		if (cmd.CommandCode() == ServiceDeskConstants.DISTRIBUTE_SOFTWARE_PACKAGE)
		{
			new Thread(new DistributeSoftwarePackage(cmd)).start();
		}
		if (cmd.CommandCode() == ServiceDeskConstants.EXECUTE_SYSTEM_COMMAND)
		{
			new Thread(new ExecuteSystemCommand(cmd)).start();
		}
		if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_GET_EXECUTION_LIST)
		{
			new Thread(new DiagActivationList(cmd)).start();
		}
		if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_GET_EXECUTION_DETAILS)
		{
			new Thread(new DiagActivationDetails(cmd)).start();
		}
	}

	/**
	 * Handles a successfully delivered client result by removing that client from the matching activation.
	 */
	public void commandComplete(Command cmd)
	{
		if (cmd.CommandCode() == ServiceDeskConstants.EXECUTION_RESULT && cmd.ReturnCode() == 0)
		{
			String identifier = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
			String reply_address = cmd.DestinationAddress();
			long moid = IntelByteBuffer.ReadLong64(cmd.InputParm(1), 0);
			// The result parameters are read by fixed position: 0 identifier, 1 client moid, 3
			// activation ID, 4 job ID; parameter 2, the return code, is not needed here.
			int act_id = IntelByteBuffer.ReadLONG(cmd.InputParm(3), 0);
			long job_id = IntelByteBuffer.ReadLong64(cmd.InputParm(4), 0);

			ServiceDeskActivationObject sda = null;
			Vector v = ServiceDeskActivationObject.getAllActivations();
			Enumeration e = v.elements();

			// The loop stops at the first activation that matches identifier, reply address, job
			// ID, activation ID and client, so at most one activation is changed per result.
			while( e.hasMoreElements() && sda == null )
			{
				sda = (ServiceDeskActivationObject) e.nextElement();
				if (	identifier.equals(sda.getIdentifier()) &&
					reply_address.equals(sda.getReplyAddress()) &&
					job_id == sda.getJobID() &&
					act_id == sda.getActivationID() &&
					sda.getActiveList().containsValue(moid))
				{
					synchronized(sda)
					{
						sda.getActiveList().RemoveValue(moid);
					}

					// An activation that still has clients waiting is saved; the one whose last
					// client was just removed is destroyed, so persisted activations always have
					// at least one pending client.
					if (sda.getActiveList().Length() > 0)
					{
						sda.save();
					}
					else
					{
						sda.destroy();
					}
				}
				else
				{
					sda = null;
				}
			}
		}
	}

	public void serverOffline(String server, Command notifyMe)
	{
	}

	/**
	 * This is where we catch up with all of the notifications we missed.
	 */
	public void serverOnline(String server)
	{
		TWGRas.debug(1073741824L, "Server back online (" + server + ")");
		Vector v = ServiceDeskActivationObject.getAllActivations();
		Enumeration e = v.elements();

		while (e.hasMoreElements())
		{
			ServiceDeskActivationObject act = (ServiceDeskActivationObject) e.nextElement();

			if (act.getReplyAddress().equals(server))
			{
				TWGRemoteJobActivation jact=null;
				TWGRemoteJob job=TWGRemoteJob.find(act.getJobID());
				if (job!=null)
					jact=job.findActivation(act.getActivationID());

				if (job != null && jact !=null)
				{
					// Each client still waiting on this activation is resent with its current
					// status. A client whose object is gone, is not a managed object, or is
					// deleted gets status 5, as does a status of -1.
					long moids[] = act.getActiveList().GetValues();
					for (int i = 0; i < moids.length; i++)
					{
						int status = 5;
						TWGObject obj = TWGObject.FindObject(moids[i]);
						if (obj != null && (obj instanceof TWGManagedObject) && obj.isDeleted() == false)
						{
							status = jact.GetClientStatus(moids[i]);
							if (status == -1) status = 5;
						}
						// This reuses the client-updated path, so only statuses 2 to 5 are
						// actually sent; other statuses leave the client waiting.
						jobActivationClientUpdated(jact, moids[i], status);
					}
				}
				else
				{
					TWGRas.debug(1073741824L, "Unable to find job or activation.");
					long moids[] = act.getActiveList().GetValues();
					for(int i=0;i<moids.length;i++)
					{
						Command cmd = new Command(ServiceDeskConstants.EXECUTION_RESULT);
						cmd.SetDestinationAddress(act.getReplyAddress());
						ServiceDeskUtil.addStringToCommand(cmd, act.getIdentifier());            //add identifier - string
						ServiceDeskUtil.addLongToCommand(cmd,moids[i]);                                              //add client moid - long
						ServiceDeskUtil.addIntToCommand(cmd,5);                                     //add job return code  - int
						ServiceDeskUtil.addIntToCommand(cmd, act.getActivationID());          //add job activation id - int
						ServiceDeskUtil.addLongToCommand(cmd, act.getJobID());                       //add job id - long
						ServiceDeskUtil.addBooleanToCommand(cmd,true);                                 //add activation complete - boolean
						ServiceDeskServer.sendAsynchCommand(cmd);
					}
				}
			}
		}
	}

	public void triggerCreated(TWGRemoteTrigger trigger)
	{
	}

	public void triggerUpdated(TWGRemoteTrigger trigger)
	{
	}

	public void triggerDeleted(long troid)
	{
	}

	public void jobCreated(TWGRemoteJob job)
	{
	}

	public void jobDeleted(long joid)
	{
	}

	public void jobRenamed(TWGRemoteJob job, String label)
	{
	}

	public void jobEnabled(TWGRemoteJob job, boolean enabled)
	{
	}

	public void jobTaskDeleted(TWGRemoteJob job, boolean deleted)
	{
	}

	public void jobAttachedToTrigger(long joid, long troid)
	{
	}

	public void jobDetachedFromTrigger(long joid, long troid)
	{
	}

	public void jobActivationCreated(TWGRemoteJobActivation act)
	{
	}

	public void jobActivationUpdated(TWGRemoteJobActivation act, int status)
	{
	}

	public void jobActivationClientUpdated(TWGRemoteJobActivation act, long clientOid, int clientStatus)
	{
		Vector v = ServiceDeskActivationObject.getAllActivations();
		Enumeration e = v.elements();

		while (e.hasMoreElements())
		{
			ServiceDeskActivationObject sda = (ServiceDeskActivationObject) e.nextElement();

			// Matching is by job ID, activation ID and membership of the client in the active
			// list; the reply address is not checked, so every activation that matches is
			// notified.
			if (sda.getJobID() == act.getJob().getIdentifier() && sda.getActivationID() == act.getID() && sda.getActiveList().containsValue(clientOid))
			{
			// If this is one of the missing results...
				switch (clientStatus)
				{
					// Only statuses 2 to 5 are forwarded as results; any other status is treated
					// as still in progress and nothing is sent.
					case 2:
					case 3:
					case 4:
					case 5:
					{
						final Command cmd = new Command(ServiceDeskConstants.EXECUTION_RESULT);
						cmd.SetDestinationAddress(sda.getReplyAddress());
						ServiceDeskUtil.addStringToCommand(cmd, sda.getIdentifier());            //add identifier - string
						ServiceDeskUtil.addLongToCommand(cmd,clientOid);                                              //add client moid - long
						ServiceDeskUtil.addIntToCommand(cmd,clientStatus);                                     //add job return code  - int
						ServiceDeskUtil.addIntToCommand(cmd, act.getID());          //add job activation id - int
						ServiceDeskUtil.addLongToCommand(cmd, act.getJob().getIdentifier());            //add job id - long
						// The client is not removed from the active list here; removal happens
						// only in commandComplete after the reply address accepts the result.
						ServiceDeskUtil.addBooleanToCommand(cmd,sda.isActivationComplete());      //activation complete flag
						ServiceDeskServer.sendAsynchCommand(cmd);
						break;
					}
					default:
					{
						// Do nothing.
						break;
					}
				}
			}
		}

	}

	public void jobActivationDeleted(TWGRemoteJobActivation act)
	{
	// Make sure this isn't in one of our missing lists.
		Vector v = ServiceDeskActivationObject.getAllActivations();
		Enumeration e = v.elements();

		while (e.hasMoreElements())
		{
			final ServiceDeskActivationObject sda = (ServiceDeskActivationObject) e.nextElement();
			
			// Once the job activation is deleted, no more client updates can come, so each client
			// still waiting is reported with status 5 and the activation complete flag set to
			// true.
			if (sda.getJobID() == act.getJob().getIdentifier() && sda.getActivationID() == act.getID())
			{
			// If this is our missing results...
				long [] moids = sda.getActiveList().GetValues();
				for(int i= 0; i< moids.length; i++)
				{
					final Command cmd = new Command(ServiceDeskConstants.EXECUTION_RESULT);
					cmd.SetDestinationAddress(sda.getReplyAddress());
					ServiceDeskUtil.addStringToCommand(cmd, sda.getIdentifier());            //add identifier - string
					ServiceDeskUtil.addLongToCommand(cmd,moids[i]);                                              //add client moid - long
					ServiceDeskUtil.addIntToCommand(cmd,5);                                     //add job return code  - int
					ServiceDeskUtil.addIntToCommand(cmd, sda.getActivationID());          //add job activation id - int
					ServiceDeskUtil.addLongToCommand(cmd, sda.getJobID());            //add job id - long
					ServiceDeskUtil.addBooleanToCommand(cmd, true);      //activation complete flag
					ServiceDeskServer.sendAsynchCommand(cmd);
				}
			}
		}

	}

	/**
	 * This is what gets notified when somebody asks us for the list of software packages on a server.
	 */
	class GetSoftwarePackages implements Runnable
	{

		Command cmd;
 /**
  * Constructor for the GetSoftwarePackages object.
  */
		public GetSoftwarePackages(Command new_cmd)
		{
			cmd = new_cmd;
			cmd.PostponeReply();
		}

 /**
  * Main processing method for the GetSoftwarePackages object.
  */
		public void run()
		{
			// The caller must have access to the software package task; otherwise the reply
			// carries 0x8003 and lists no packages.
			if(ServiceDeskServer.isTaskAvailable(cmd, "Tivoli|TWGSwPackageTask"))
			{
				TWGRas.debug(1073741824L, "Getting software package list");
				long[] tasks = TWGTask.getAllTaskIdentifiers();
				for(int i = 0; i < tasks.length; i++)
				{
					TWGTask task = TWGTask.getTask(tasks[i]);
					if (task == null || task.isTaskDeleted() == true || task.isDisabled() == true)
					{
					// skip 
					}
					else
					{
						TWGTask parent = task.getParent();
						// A package is any task whose parent is the software package task and that
						// is neither deleted nor disabled; each title key becomes one output
						// parameter.
						if (parent != null && parent.getID().equals("Tivoli|TWGSwPackageTask"))
						{
							TWGRas.debug(1073741824L, "Package = " + task.getTitleKey());
							String pkg_title = task.getTitleKey();
							int len = CompUnicodeString.GetEncodedLength(pkg_title);
							IntelByteBuffer b = new IntelByteBuffer(len);
							b.WriteCompUnicode(pkg_title);
							cmd.AddOutputParm(b.GetBuffer());
						}
					}
				}
				cmd.SetReturnCode(0);
			}
			else
			{
				cmd.SetReturnCode(ServiceDeskConstants.ERROR_USER_AUTHORIZATION);
			}
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}

	/**
	 * This is what gets notified when somebody asks us to distribute a particular software package to a set of managed objects.
	 */
	class DistributeSoftwarePackage implements Runnable
	{

		Command cmd;
		public DistributeSoftwarePackage(Command new_cmd)
		{
			cmd = new_cmd;
			cmd.PostponeReply();
		}

		public void run()
		{
			if(ServiceDeskServer.isTaskAvailable(cmd, "Tivoli|TWGSwPackageTask"))
			{
				LongValueSet moids = new LongValueSet();
				LongValueSet invalid_moids = new LongValueSet();
				// The input layout is: parameter 0 reply address, 1 package title key, 2 label,
				// and from 3 on one 64-bit moid per target.
				IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
				String addr = b.ReadCompUnicode();
				TWGRas.debug(1073741824L, "DEBUG: addr = " + addr);
				b = new IntelByteBuffer(cmd.InputParm(1));
				String pkg = b.ReadCompUnicode();
				TWGRas.debug(1073741824L, "DEBUG: pkg = " + pkg);
				b = new IntelByteBuffer(cmd.InputParm(2));
				String label = b.ReadCompUnicode();
				TWGRas.debug(1073741824L, "DEBUG: label = " + label);
				for (int index = 3; index < cmd.NumInputParms(); index++)
				{
					b = new IntelByteBuffer(cmd.InputParm(index));
					long moid = b.ReadLong64();
					TWGObject obj = TWGObject.FindObject(moid);
					// Targets that cannot be found or are not managed objects are kept apart in
					// invalid_moids and never go into the job activation.
					if ((obj != null) && (obj instanceof TWGManagedObject))
						moids.InsertValue(moid);
					else
						invalid_moids.InsertValue(moid);
				}
				// If no target is a valid managed object the request fails with 0x8004, and no
				// per-target results are sent.
				if (moids.Length() > 0)
				{
					if(ServiceDeskServer.areObjectsAvailable(ServiceDeskServer.getUser(cmd), moids) == false)
					{
						cmd.SetReturnCode(ServiceDeskConstants.ERROR_USER_AUTHORIZATION);
					}
					else
					{
						long[] tasks = TWGTask.getAllTaskIdentifiers();
						TWGTask task = null;
						int i = 0;
						// The first task whose title key equals the package name and that is
						// neither deleted nor disabled is used, so duplicate titles resolve to the
						// earliest task identifier.
						while ((task == null) && (i < tasks.length))
						{
							task = TWGTask.getTask(tasks[i]);
							if(task == null || task.isTaskDeleted() == true || task.isDisabled() == true || pkg.equals(task.getTitleKey()) == false)
								task = null;
							i++;
						}
						if (task != null)
						{
							TWGRas.debug(1073741824L, "Distributing software package : " + pkg);
							TWGSubtask subtask = task.getSubtask("distributeSubtask");
							int act = 0;
							if (subtask != null)
								act = TWGRemoteJobManager.activateJob(subtask.getJobID(), moids, null, null);
							// A return of 0 means no activation was made, whether the subtask is
							// missing or activateJob failed; the reply then carries 0x8001.
							if (act == 0)
							{
								TWGRas.debug(1073741824L, "Job activation failure!");
								cmd.SetReturnCode(ServiceDeskConstants.ERROR_JOB_ACTIVATION_FAILED);
							}
							else
							{
								// The new activation object records which clients still owe
								// results to addr, under the given label, job ID and activation
								// ID.
								new ServiceDeskActivationObject( label, addr, subtask.getJobID(), act, moids);
								cmd.SetReturnCode(0);
							}
						}
						else
						{
							TWGRas.debug(1073741824L, "Invalid package name!");
							cmd.SetReturnCode(ServiceDeskConstants.ERROR_INVALID_PACKAGE_NAME);
						}
					}
				}
				else
				{
					cmd.SetReturnCode(ServiceDeskConstants.ERROR_INVALID_MOID);
				}
				// Invalid targets are reported to addr as 0x8004 results only when the activation
				// succeeded. The activation ID and job ID are 0 because they belong to no job.
				if (cmd.ReturnCode() == 0)
					for (int j = 0; j < invalid_moids.Length(); j++)
						try
						{
							long invalid_moid = invalid_moids.GetValue(j);
							final Command c = new Command(ServiceDeskConstants.EXECUTION_RESULT);
							c.SetDestinationAddress(addr);
							ServiceDeskUtil.addStringToCommand(c, label);
							ServiceDeskUtil.addLongToCommand(c, invalid_moid);
							ServiceDeskUtil.addIntToCommand(c, ServiceDeskConstants.ERROR_INVALID_MOID);
							ServiceDeskUtil.addIntToCommand(c,0);
							ServiceDeskUtil.addLongToCommand(c,0);
							// The complete flag is true only on the last invalid target and only
							// when there are no valid targets. Valid targets always exist on this
							// path, so the flag is always false here.
							if ((j == invalid_moids.Length() - 1) && (moids.Length() == 0))
								ServiceDeskUtil.addBooleanToCommand(c, true);
							else
								ServiceDeskUtil.addBooleanToCommand(c, false);
							ServiceDeskServer.sendAsynchCommand(c);
						}
						catch(ArrayIndexOutOfBoundsException e){}/* Move on! */
			}
			else
			{
				cmd.SetReturnCode(ServiceDeskConstants.ERROR_USER_AUTHORIZATION);
			}
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}

	class ExecuteSystemCommand implements Runnable
	{
		Command cmd;

		public ExecuteSystemCommand(Command new_cmd)
		{
			cmd = new_cmd;
			cmd.PostponeReply();
		}

		public void run()
		{
			LongValueSet moids = new LongValueSet();
			LongValueSet invalid_moids = new LongValueSet();
			IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
			String addr = b.ReadCompUnicode();
			TWGRas.debug(1073741824L, "DEBUG: addr = " + addr);
			b = new IntelByteBuffer(cmd.InputParm(1));
			// Parameter 1 is the system command number: 0 reboot, 1 shutdown, 2 power down, 3
			// wake-on-LAN, each mapped to a subtask and a privilege name; any other value leaves
			// internalName null.
			int sysCmd = b.ReadLONG();
			TWGRas.debug(1073741824L, "DEBUG: sysCmd = " + sysCmd);
			b = new IntelByteBuffer(cmd.InputParm(2));
			String label = b.ReadCompUnicode();
			TWGRas.debug(1073741824L, "DEBUG: label = " + label);
			for (int index = 3; index < cmd.NumInputParms(); index++)
			{
				b = new IntelByteBuffer(cmd.InputParm(index));
				long moid = b.ReadLong64();
				TWGObject obj = TWGObject.FindObject(moid);
				if ((obj != null) && (obj instanceof TWGManagedObject))
					moids.InsertValue(moid);
				else
					invalid_moids.InsertValue(moid);
			}
			TWGTask task = TWGTask.getTask("Tivoli|ConsoleTask");
			if (task != null)
			{
				String subtaskName = null;
				String internalName = null;

				// Map the system command to its subtask and privilege
				switch(sysCmd)
				{
					case 0:
					{
						subtaskName = "TWGRebootManagedObject";
						internalName = "engine.restartMOs";
						break;
					}
					case 1:
					{
						subtaskName = "TWGShutdownManagedObject";
						internalName = "engine.shutdownMOs";
						break;
					}
					case 2:
					{
						subtaskName = "TWGPowerdownManagedObject";
						internalName = "engine.powerdownMOs";
						break;
					}
					case 3:
					{
						subtaskName = "TWGWakeOnLANManagedObject";
						internalName = "engine.wakeupMOs";
						break;
					}
					default:
					{
						break;
					}
				}

				// Make sure they can run this command
				if (internalName != null)
				{
					if(ServiceDeskServer.isPriviledgeAvailable(cmd, internalName) == false)
					{
						internalName = null;
					}
					else
					{
						if(ServiceDeskServer.areObjectsAvailable(ServiceDeskServer.getUser(cmd), moids) == false)
						{
							internalName = null;
						}
					}
				}

				// An unknown command, a missing privilege, or a target the user cannot access all
				// come out as 0x8003.
				if (internalName == null)
				{
					cmd.SetReturnCode(ServiceDeskConstants.ERROR_USER_AUTHORIZATION);		// Report that user does not have access to command (or object)
				}
				else
				{
					TWGRas.debug(1073741824L, "Executing system command : " + subtaskName);
					TWGSubtask subtask = task.getSubtask(subtaskName);
					int act = 0;
					if (subtask != null)
						act = TWGRemoteJobManager.activateJob(subtask.getJobID(), moids, null, null);
					if (act == 0)
					{
						TWGRas.debug(1073741824L, "Job activation failure!");
						cmd.SetReturnCode(ServiceDeskConstants.ERROR_JOB_ACTIVATION_FAILED);
					}
					else
					{
						new ServiceDeskActivationObject( label, addr, subtask.getJobID(), act, moids);
						cmd.SetReturnCode(0);
					}
				}
				if (cmd.ReturnCode() == 0)
					for (int j = 0; j < invalid_moids.Length(); j++)
						try 
						{
							long invalid_moid = invalid_moids.GetValue(j);
							final Command c = new Command(ServiceDeskConstants.EXECUTION_RESULT);
							c.SetDestinationAddress(addr);
							ServiceDeskUtil.addStringToCommand(c, label);
							ServiceDeskUtil.addLongToCommand(c, invalid_moid);
							ServiceDeskUtil.addIntToCommand(c, ServiceDeskConstants.ERROR_INVALID_MOID);
							ServiceDeskUtil.addIntToCommand(c,0);
							ServiceDeskUtil.addLongToCommand(c,0);
							// With no valid targets, an activation returning non-zero makes the
							// last invalid result carry complete = true.
							if ((j == invalid_moids.Length() - 1) && (moids.Length() == 0))
								ServiceDeskUtil.addBooleanToCommand(c, true);
							else
								ServiceDeskUtil.addBooleanToCommand(c, false);
							ServiceDeskServer.sendAsynchCommand(c);
						}
						catch(ArrayIndexOutOfBoundsException e){}/* Move on! */
			}
			else
			{
				TWGRas.debug(1073741824L, "Cannot locate task for system command!");
				cmd.SetReturnCode(ServiceDeskConstants.ERROR_JOB_ACTIVATION_FAILED);
			}
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}


	/**
	 * This is what gets notified when somebody asks us for the list of servers with waiting activations.
	 */
	class DiagActivationList implements Runnable
	{

		Command cmd;

		DiagActivationList(Command cmd)
		{
			this.cmd = cmd;
			cmd.PostponeReply();
		}

		public void run()
		{
			Vector v = ServiceDeskActivationObject.getAllActivations();
			Vector servers = new Vector();
			Enumeration e = v.elements();
			while(e.hasMoreElements())
			{
				ServiceDeskActivationObject obj = (ServiceDeskActivationObject) e.nextElement();
				String s = obj.getReplyAddress();
				// Each reply address is listed once even if it has several waiting activations;
				// the address order follows the first time it is seen.
				if(!servers.contains(s))
					servers.addElement(s);
			}
			e = servers.elements();
			while(e.hasMoreElements())
			{
				String s = (String) e.nextElement();
				int l = CompUnicodeString.GetEncodedLength(s);
				IntelByteBuffer b = new IntelByteBuffer(l);
				b.WriteCompUnicode(s);
				cmd.AttachOutputParm(b.GetBuffer());
			}
			cmd.SetReturnCode(0);
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}

	/**
	 * This is what gets notified when somebody asks us for the details of the waiting activations of a server.
	 */
	class DiagActivationDetails implements Runnable
	{

		Command cmd;

		DiagActivationDetails(Command cmd)
		{
			this.cmd = cmd;
			cmd.PostponeReply();
		}

		public void run()
		{
			String s = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0),0);
			Vector v = ServiceDeskActivationObject.getAllActivations();
			Vector servers = new Vector();
			Enumeration e = v.elements();
			while(e.hasMoreElements())
			{
				ServiceDeskActivationObject obj = (ServiceDeskActivationObject) e.nextElement();
				if(s.equals(obj.getReplyAddress()))
				{
					int l = CompUnicodeString.GetEncodedLength(obj.getIdentifier());
					IntelByteBuffer b = new IntelByteBuffer(l);
					b.WriteCompUnicode(obj.getIdentifier());
					cmd.AttachOutputParm(b.GetBuffer());
					// Each matching activation adds five output parameters in a fixed order:
					// identifier, 8-byte job ID, 4-byte activation ID, client list, and a 1-byte
					// complete flag (1 for complete, 0 otherwise).
					b = new IntelByteBuffer(8);
					b.WriteLong64(obj.getJobID());
					cmd.AttachOutputParm(b.GetBuffer());
					b = new IntelByteBuffer(4);
					b.WriteLONG(obj.getActivationID());
					cmd.AttachOutputParm(b.GetBuffer());
					long c[] = obj.getActiveList().GetValues();
					// The client list is encoded as a 4-byte count followed by 8 bytes per moid;
					// for 3 clients this is 4 + 8*3 = 28 bytes.
					l = 4 + (8 * c.length);
					b = new IntelByteBuffer(l);
					b.WriteLONG(c.length);
					for(int i4 = 0; i4 < c.length; i4++)
						b.WriteLong64(c[i4]);
					cmd.AttachOutputParm(b.GetBuffer());
					byte[] buf = new byte[1];
					buf[0] = (byte) 0;
					if(obj.isActivationComplete())
						buf[0] = (byte) 1;
					cmd.AttachOutputParm(buf);
				}
			}
			cmd.SetReturnCode(0);
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}

    public static void RasDump()
    {
	    Vector v = ServiceDeskActivationObject.getAllActivations();
	    Enumeration e = v.elements();
	    while(e.hasMoreElements())
	    {
		    ServiceDeskActivationObject obj = (ServiceDeskActivationObject) e.nextElement();
			String sn = obj.getReplyAddress();
		    TWGRas.debug(1073741824L, sn + ": Identifier = " + obj.getIdentifier());
		    TWGRas.debug(1073741824L, sn + ": Job ID = " + obj.getJobID());
		    TWGRas.debug(1073741824L, sn + ": Activation ID = " + obj.getActivationID());
		    long c[] = obj.getActiveList().GetValues();
		    // The values are copied into a LongValueSet only so that its toString formats the list
		    // for the log.
		    LongValueSet lvs = new LongValueSet();
		    for(int i = 0; i < c.length; i++)
			    lvs.InsertValue( c[i]);
		    TWGRas.debug(1073741824L, sn + ": Waiting to send results for " + lvs.toString());
		    if(obj.isActivationComplete())
			    TWGRas.debug(1073741824L, sn + ": Activation complete." );
		    else
			    TWGRas.debug(1073741824L, sn + ": Activation is NOT complete (yet)." );
	    }
    }

	public void managedObjectCreated(TWGManagedObject twgmo)
	{
	}

	public void managedObjectDestroyed(TWGManagedObject twgmo)
	{
		// The destroyed object is handled on its own thread; its ID is read in the constructor,
		// while the object is still at hand.
		new Thread(new ObjectDeleted(twgmo)).start();
	}

	public void managedObjectChanged(TWGManagedObject twgmo, int i)
	{
	}

	class ObjectDeleted implements Runnable
	{

		long oid;

		ObjectDeleted(TWGManagedObject mo)
		{
			try
			{
				// If the ID cannot be read, oid keeps its default of 0 and the run still scans the
				// activations for that value.
				oid = mo.ObjectID();
			}
			catch(InvalidObjectIDException e){}
		}

		public void run()
		{
			// Make sure this isn't in one of our missing lists.
			Vector v = ServiceDeskActivationObject.getAllActivations();
			Enumeration e = v.elements();

			while (e.hasMoreElements())
			{
				final ServiceDeskActivationObject sda = (ServiceDeskActivationObject) e.nextElement();
				// Every activation that is still waiting on the destroyed object gets a status 5
				// result for it. The object stays in the active list until commandComplete
				// confirms delivery.
				if(sda.getActiveList().containsValue(oid) )
				{
					// If this is one of the missing results...
					final Command cmd = new Command(ServiceDeskConstants.EXECUTION_RESULT);
					
					cmd.SetDestinationAddress(sda.getReplyAddress());
					ServiceDeskUtil.addStringToCommand(cmd, sda.getIdentifier());            //add identifier - string
					ServiceDeskUtil.addLongToCommand(cmd,oid);                                              //add client moid - long
					ServiceDeskUtil.addIntToCommand(cmd,5);                                     //add job return code  - int
					ServiceDeskUtil.addIntToCommand(cmd, sda.getActivationID());          //add job activation id - int
					ServiceDeskUtil.addLongToCommand(cmd, sda.getJobID());            //add job id - long
					ServiceDeskUtil.addBooleanToCommand(cmd,sda.isActivationComplete());      //activation complete flag
					ServiceDeskServer.sendAsynchCommand(cmd);
				}
			}
		}
	}
}

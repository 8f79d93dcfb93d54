/*
 * Runs the service desk task server. Activation builds a service node and the shared state; run
 * registers this object as the command listener, starts a startup thread and then blocks
 * processing commands until the node stops. The startup thread waits for the scheduler and for
 * remote jobs to be shadowed, then turns on software distribution, inventory and problem
 * management unless their license attribute is "false". Each incoming command goes to every
 * registered listener first, and the diagnostic queries are then answered here. Completed outgoing
 * commands drive an offline list: failures add the destination, and echo replies with return code
 * zero remove it.
 */
package com.syrerio.twg.ServiceDesk;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.License;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGJob;
import com.syrerio.twg.engine.TWGManagedObjectSet;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.engine.TWGUser;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGIPCServerLink;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

public class ServiceDeskServer implements TWGTaskServer, CommandReceivedListener, CommandCompleteListener
{
	/**
	 * Publishes this instance in the static server field, which sendAsynchCommand uses as the
	 * completion listener, so construction must come before any asynchronous send.
	 */
	public ServiceDeskServer()
	{
		server = this;
		TWGRas.entryExit(1073741824L,"ServiceDeskServer.ServiceDeskServer");
	}

	/**
	 * Must run before run and before any static helper, since it creates the offline list, the
	 * listener list and the service node they all use. Returns false if the node cannot be created
	 * or throws, and the periodic callback is set only when creation succeeds.
	 */
	public boolean serverActivate(TWGTask val)
	{
		TWGRas.entry(1073741824L,"ServiceDeskServer.serverActivate");
		boolean bRc = false;	
		serverTask = val;
		offline = new Vector();
		listeners = new Vector();
		
		try
		{
			sn = new ServiceDeskServiceNode();
			if (!sn.Create())
			{
				TWGRas.error(1073741824L,"Service Node Create Failed.");
			}
			else
			{
				bRc = true;
				// Starts the node's periodic callback, which resends an echo command to each
				// offline server.
				sn.SetPeriodicCallback(5000);						
			}
		}
		catch(ServiceNodeException x)
		{
			TWGRas.error(1073741824L,"Service Node Error"+x);			
		}
		TWGRas.exit(1073741824L,"ServiceDeskServer.serverActivate");
		return bRc;
	}
	/**
	 * Blocks in ProcessCommands for the life of the task, so the default listener must be
	 * registered before that call or incoming commands would not reach CommandReceived.
	 */
	public void run()
	{
		TWGRas.entry(1073741824L,"ServiceDeskServer.run");
		Thread.currentThread().setName("ServiceDeskServer");
		sn.RegisterDefaultCommandListener(this);
		// Startup work runs on its own thread so it can wait on the scheduler without holding up
		// command processing.
		new Thread(new StartupThread()).start();
		try
		{
			sn.ProcessCommands();
		}catch(ServiceNodeClosedException snce){}
		  catch(ServiceNodeException sne){}
		  catch(InterruptedException ie){}
		// All three exceptions from ProcessCommands are swallowed, so every way out falls through
		// to here. Setting shutdown stops the startup thread's wait loops, and only features that
		// were turned on get terminated.
		shutdown = true;
		if (inv_supported)
			ServiceDeskInventory.terminate();
		if (swd_supported)
			ServiceDeskSoftwareDistribution.terminate();
		if (prb_supported)
			ServiceDeskProblemManagement.terminate();
		
		TWGRas.exit(1073741824L,"ServiceDeskServer.run");
	}

	/**
	 * Subtask activation does nothing here and always returns 0.
	 */
	public int subtaskActivate(TWGTaskActivation val)
	{
		return 0;
	}
	public void serverDeactivate()
	{
		TWGRas.entry(1073741824L,"ServiceDeskServer.serverDeactivate");
		
		try 
		{
			// run treats a ServiceNodeClosedException from ProcessCommands like a normal return,
			// then sets shutdown and terminates the enabled features.
			sn.Close();
		} 
		catch(ServiceNodeException e) 
		{
			TWGRas.error(1073741824L,"Service Node Close Failed...Exiting JVM...",e);
		} 
		TWGRas.exit(1073741824L,"ServiceDeskServer.serverDeactivate");
	}
	public void subtaskDeactivate(TWGTaskActivation val)
	{
	}

	/**
	 * Waits in 500 ms steps on two conditions and checks shutdown on each pass, so it gives up
	 * once run has ended.
	 */
	class StartupThread implements Runnable
	{		
		public void run()
		{
			//wait for the scheduler to be ready.
			while (!TWGTask.isSchedulerReady() && !shutdown)
			{
				try
				{
					Thread.currentThread().sleep(500);
				}
				catch(InterruptedException x){}				
			}
			if (!shutdown)
			{
				TWGRas.debug(1073741824L,"Scheduler is now ready.");
				// The remote job manager gets the service node before the job counts are compared.
				TWGRemoteJobManager.initialize(sn);
				TWGRas.debug(1073741824L,"Waiting for remote jobs to be shadowed.");
				long remote_jobs[] = TWGRemoteJob.getAllIdentifiers();
				long server_jobs[] = TWGJob.getAllIdentifiers();
				// Shadowing counts as complete when the remote job count equals the server job
				// count. Only the counts are compared, not the identifiers.
				while(remote_jobs.length != server_jobs.length && !shutdown)
				{
					try
					{
						Thread.currentThread().sleep(500);
					}
					catch(InterruptedException ie){}		
					remote_jobs = TWGRemoteJob.getAllIdentifiers();
					server_jobs = TWGJob.getAllIdentifiers();
				}
			}
			if (!shutdown)
			{
				TWGRas.debug(1073741824L,"Initializing listeners and objects.");
				ServiceDeskObject.initialize();

				// A feature is on unless its license attribute is exactly "false", and the default
				// passed here is "true". The flag set in each branch is what run, RasDump and the
				// diagnostic queries read later.
				String support = License.getProductFunctionalityAttribute("service_desk.software_distribution", "true");
				if (support.equals("false"))
					TWGRas.debug(1073741824L,"Service Desk Software Distribution disabled.");
				else
				{
					swd_supported = true;
					ServiceDeskSoftwareDistribution.initialize();
				}
				support = License.getProductFunctionalityAttribute("service_desk.inventory", "true");
				if (support.equals("false"))
					TWGRas.debug(1073741824L,"Service Desk Inventory disabled.");
				else
				{
					inv_supported = true;
					ServiceDeskInventory.initialize();
				}
				support = License.getProductFunctionalityAttribute("service_desk.problem_management", "true");
				if (support.equals("false"))
					TWGRas.debug(1073741824L,"Service Desk Problem Management disabled.");
				else
				{
					prb_supported = true;
					ServiceDeskProblemManagement.initialize();
				}				
			}
		}
	}
	
	/**
	 * Every command is passed to each listener first. After that, the handled diagnostic codes
	 * overwrite the preset return code 32773 with 0, so an unrecognized code keeps 32773 unless a
	 * listener changed it. Always returns true.
	 */
	public boolean CommandReceived(ServiceNode sn2, Command cmd)
	{
		cmd.SetReturnCode(32773L);
		//send the command to all waiting listeners
		Enumeration e = listeners.elements();
		while(e.hasMoreElements())
		{
			ServiceDeskServerListener l = (ServiceDeskServerListener)e.nextElement();
			l.processCommand(cmd);
		}		
		// RAS dump requests: all, inventory, software distribution, problem management
		if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_RAS_ALL ||
			cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_RAS_INVENTORY ||
			cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_RAS_SOFTWARE_DISTRIBUTION ||
			cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_RAS_PROBLEM_MANAGEMENT )
		{
			// The dump runs on a new thread so the reply is not held up; return code 0 only means
			// the dump was started.
			new Thread(new RasDump(cmd.CommandCode())).start();
			cmd.SetReturnCode(0L);
		}	
		// Feature queries reply with one byte: 1 when the feature was enabled at startup, and 0
		// otherwise, including before the startup thread has reached that point.
		if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_INVENTORY )
		{
			byte buf[] = new byte[1];
			buf[0] = 0;
			if (inv_supported)
				buf[0] = 1;
			cmd.AttachOutputParm(buf);
			cmd.SetReturnCode(0L);
		}
		if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_SOFTWARE_DISTRIBUTION )
		{
			byte buf[] = new byte[1];
			buf[0] = 0;
			if (swd_supported)
				buf[0] = 1;
			cmd.AttachOutputParm(buf);
			cmd.SetReturnCode(0L);
		}
		if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_PROBLEM_MANAGEMENT)
		{
			byte buf[] = new byte[1];
			buf[0] = 0;
			if (prb_supported)
				buf[0] = 1;
			cmd.AttachOutputParm(buf);
			cmd.SetReturnCode(0L);
		}
		if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_SERVER_OFFLINE)
		{
			// Input parameter 0 holds the server address, read from offset 0. The reply byte is 1
			// when that address is on the offline list.
			String server = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
			byte buf[] = new byte[1];
			buf[0] = 0;
			if (offline.contains(server))
				buf[0] = 1;
			cmd.AttachOutputParm(buf);
			cmd.SetReturnCode(0L);
		}
		if (cmd.CommandCode() == ServiceDeskConstants.TASK_AVAILABILITY)
		{
			String task = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
			TWGRas.debug(1073741824L,"Look for task "+task);
			// Access is judged for the user behind the command's destination address, and the
			// result goes back as a boolean output parameter.
			boolean b = isTaskAvailable(cmd,task);
			ServiceDeskUtil.addBooleanToCommand(cmd, b, false);
			cmd.SetReturnCode(0L);			
		}
		return true;
	}

	/**
	 * Handles the results of commands sent through sendAsynchCommand and of the periodic echoes.
	 * The destination address is the key used in the offline list.
	 */
	public void CommandComplete(Command cmd)
	{
		Enumeration e;
		String server = cmd.DestinationAddress();
		
		// echo reply
		if (cmd.CommandCode() == ServiceDeskConstants.SERVICE_NODE_READY)
		{
			// A failed echo is ignored here. The server stays offline and is echoed again on the
			// next periodic callback.
			if (cmd.ReturnCode() == 0L)
			{
				// removeElement returns false when the server was not offline, but listeners are
				// told it is online either way.
				if (offline.removeElement(server))
				{
					TWGRas.debug(1073741824L,"Service node back online :"+server);
				}
				e = listeners.elements();
				while(e.hasMoreElements())
				{
					ServiceDeskServerListener l = (ServiceDeskServerListener)e.nextElement();
					l.serverOnline(server);
				}						
			}
		}
		else
		{
			// Any nonzero return code marks the destination offline, notifies listeners through
			// serverOffline and triggers an inventory RAS dump. The two named codes differ only in
			// their log text: for example, -65534 logs a send timeout and then takes the same
			// steps as the default case.
			switch((int)cmd.ReturnCode())
			{
			case 0:
				break;
			case -65536:
				TWGRas.debug(1073741824L,"Command failed, send failed");
				setServerOffline(server, cmd);
				ServiceDeskInventory.RasDump();
				break;
			case -65534:
				TWGRas.debug(1073741824L,"Command failed, send timeout");
				setServerOffline(server, cmd);
				ServiceDeskInventory.RasDump();
				break;
			default:
                TWGRas.debug(1073741824L,"Failed command, ReturnCode :"+Integer.toHexString((int)cmd.ReturnCode()));
				setServerOffline(server, cmd);
				ServiceDeskInventory.RasDump();
				break;
			}
			//pass every completed non-echo command on to the listeners
			e = listeners.elements();
			while(e.hasMoreElements())
			{
				ServiceDeskServerListener l = (ServiceDeskServerListener)e.nextElement();
				l.commandComplete(cmd);
			}
		}
	}

	/**
	 * Exceptions from the node are swallowed, so the caller is not told if the reply failed.
	 */
	public static void sendPostponedReply(Command cmd)
	{
		try
		{
			sn.SendPostponedReply(cmd);
		}
		catch(ServiceNodeClosedException snce){}
		catch(ServiceNodeException sne){}	
	}
	/**
	 * Setting the server as completion listener routes the outcome to CommandComplete, which
	 * updates the offline list and tells the listeners. A send that throws is swallowed and never
	 * reaches CommandComplete.
	 */
	public static void sendAsynchCommand(Command cmd)
	{
		try
		{
			cmd.setCommandCompleteListener(server);
			sn.SendAsynchCommand(cmd);
		}catch(ServiceNodeClosedException snce){}
		  catch(ServiceNodeException sne){}
		  catch(InterruptedException ie){}
	}
	/**
	 * Sends synchronously with no completion listener set, so the result does not pass through
	 * CommandComplete. Exceptions are swallowed.
	 */
	public static void sendCommand(Command cmd)
	{
		try
		{
			sn.SendCommand(cmd);
		}catch(ServiceNodeClosedException snce){}
		catch(ServiceNodeException sne){}
		catch(InterruptedException ie){}
	}
	public static ServiceDeskServer getServiceDeskServer()
	{
		return server;
	}
	/**
	 * Listeners receive every incoming command and every asynchronous completion. Call only after
	 * serverActivate, which creates the list.
	 */
	public static void addListener(ServiceDeskServerListener l)
	{
		listeners.addElement(l);
	}
	public static void removeListener(ServiceDeskServerListener l)
	{
		listeners.removeElement(l);		
	}
	/**
	 * Adds the server to the offline list only once, but notifies every listener on each call, so
	 * repeated failures for one server produce repeated serverOffline calls.
	 */
	public static void setServerOffline(String server, Command cmd)
	{
		addServerOffline(server);
		Enumeration e = listeners.elements();
		while(e.hasMoreElements())
		{
			ServiceDeskServerListener l = (ServiceDeskServerListener)e.nextElement();
			l.serverOffline(server, cmd);
		}		
	}
	public static void addServerOffline(String server)
	{
		if (!offline.contains(server))
		{
			TWGRas.debug(1073741824L,"Adding to offline list: "+server);
			offline.addElement(server);
		}
	}
	/**
	 * Returns null when no IPC link exists for the command's destination address.
	 */
	public static String getUser(Command cmd)
	{
		String user = null;
		TWGIPCServerLink link = TWGIPCServerLink.FindIPCServerLinkForServiceNode(cmd.DestinationAddress());
		if (link != null)
		{
			user = link.UserID();
		}
		return user;		
	}
	public static boolean isServerOffline(String server)
	{
		return offline.contains(server);
	}
	/**
	 * Defaults to true: a missing link for the destination, or a user without task limits, passes.
	 * For a limited user, the task's object id must appear in User.taskaccesslist; that id is 0
	 * when the task is missing or its id is invalid. For example, a list of 12 and 40 with a task
	 * id of 40 gives true.
	 */
	public static boolean isTaskAvailable(Command cmd, String task_id)
	{
		boolean ok = true;
		TWGRas.debug(1073741824L,"Verifying task availability...");
		TWGIPCServerLink link = TWGIPCServerLink.FindIPCServerLinkForServiceNode(cmd.DestinationAddress());
		if (link != null)
		{
			TWGUser user = TWGUser.find(link.UserID());
			if (user.isTaskLimited())
			{
				ok = false;
				TWGTask task = TWGTask.getTask(task_id);
				long toid = 0;
				TWGLongArray task_access = (TWGLongArray)user.getAttributeValue("User.taskaccesslist",null);
				try 
				{
					if (task != null)
						toid = task.ObjectID();
				} 
				catch(InvalidObjectIDException ioide) {}				
				long t[] = task_access.getValue();
				for(int i=0; i<t.length; i++)
				{
					if (t[i] == toid)
					{
						ok = true;
						TWGRas.debug(1073741824L,"Task access is ok.");
					}
				}
				if (!ok)
					TWGRas.debug(1073741824L,"The user does not have task access.");
			}
			else
				TWGRas.debug(1073741824L,"Tasks are not limited for the user.");
		}
		return ok;
	}	
	/**
	 * Unlike the task check, there is no limit flag. Whenever a link exists, User.privset must
	 * contain priv_id by exact, case-sensitive string match; without a link the answer is true.
	 */
	public static boolean isPriviledgeAvailable(Command cmd, String priv_id)
	{
		boolean ok = true;
		TWGRas.debug(1073741824L,"Verifying priviledge availability...");
		TWGIPCServerLink link = TWGIPCServerLink.FindIPCServerLinkForServiceNode(cmd.DestinationAddress());
		if (link != null)
		{
			TWGUser user = TWGUser.find(link.UserID());
			TWGStringArray priv_access = (TWGStringArray)user.getAttributeValue("User.privset",null);
			ok = false;
			String t[] = priv_access.getValue();
			for(int i=0; i<t.length; i++)
			{
				if (t[i].equals(priv_id))
				{
					ok = true;
					TWGRas.debug(1073741824L,"Priviledge is ok.");
				}
			}
			if (!ok)
				TWGRas.debug(1073741824L,"The user does not have priviledge access.");
		}
		return ok;			
	}
	/**
	 * Returns true when userid is null or empty, when the user is not filter limited, or when oids
	 * is empty. Returns false for an unknown user or for a limited user with no filters. Otherwise
	 * every object id must be in at least one of the user's filters, and checking stops at the
	 * first id found in none.
	 */
	public static boolean areObjectsAvailable(String userid, LongValueSet oids)
	{
		boolean ok = true;
		TWGRas.debug(1073741824L,"Verifying if objects are availability..."+oids.toString());
		if (userid != null && userid.length() > 0)
		{
			TWGUser user = TWGUser.find(userid);
			if (user == null)
			{
				ok = false;
				TWGRas.debug(1073741824L,"Cannot find user!");				
			}
			else if (user.isFilterLimited())
			{
				TWGLongArray filter_access = (TWGLongArray)user.getAttributeValue("User.filteraccesslist",null);
				long foids[] = filter_access.getValue();
				if (foids != null && foids.length > 0)
				{
					// Each filter's member set is built on first use and cached by filter index,
					// so later object ids reuse it.
					IntValueSet filter_set[] = new IntValueSet[foids.length];
					for(int i=0; i<oids.Length() && ok; i++)
					{
						TWGRas.debug(1073741824L,"Checking object : "+oids.GetValue(i));
						ok = false;
						for(int j=0; j<foids.length && !ok; j++)
						{
							TWGRas.debug(1073741824L,"   Testing filter : "+foids[j]);
							if (filter_set[j] == null)
							{
								TWGFilter filter = (TWGFilter)TWGObject.FindObject(foids[j]);
								TWGManagedObjectSet set = filter.getManagedObjectSet();
								if (set != null)
								{
									int objs[] = set.getMoids();
									filter_set[j] = new IntValueSet(objs,0,objs.length);
								}
								else
								{
									// A filter without a managed object set is evaluated only
									// against the ids from the current one onward, since earlier
									// ids are already decided. The cached result then covers the
									// later ids. For example, with oids 5 and 9 and i at 1, only 9
									// is fed to the filter.
									IntValueSet all_mos = new IntValueSet();
									//fill in values
									for (int k = i; k < oids.Length(); k++)
									{
										all_mos.InsertValue((int)oids.GetValue(k));
									}
									filter_set[j] = new IntValueSet();
									filter.processNewChangedManagedObjects(all_mos,filter_set[j]);										
								}
							}
							// Ids are cast to int for the lookup, matching the int sets built
							// above.
							if (filter_set[j].Find((int)oids.GetValue(i)) != -1)
							{
								ok = true;
								TWGRas.debug(1073741824L,"   Object is available.");																
							}
							else
							{
								TWGRas.debug(1073741824L,"   Object is NOT available!.");																								
							}
						}
					}
				}
				else
				{
					ok = false;
					TWGRas.debug(1073741824L,"No filters for user!");									
				}
			}
			else
			{
				TWGRas.debug(1073741824L,"User is not group limited.");
			}
		}
		return ok;		
	}
	/**
	 * Runs the RAS dumps selected by one diagnostic code. DIAG_RAS_ALL matches all three blocks
	 * and each other code matches only its own feature; a disabled feature only logs its support
	 * flag.
	 */
	class RasDump implements Runnable
	{
		long cmd_code;
		RasDump(long cmd_code2)
		{
			cmd_code = cmd_code2;
		}
		public void run()
		{
			if (cmd_code == ServiceDeskDiagnosticConstants.DIAG_RAS_ALL ||
				cmd_code == ServiceDeskDiagnosticConstants.DIAG_RAS_INVENTORY )
			{
				TWGRas.debug(1073741824L,"Service Desk Inventory Migration support = "+inv_supported);
				if (inv_supported)
					ServiceDeskInventory.RasDump();
			}
			if (cmd_code == ServiceDeskDiagnosticConstants.DIAG_RAS_ALL ||
				cmd_code == ServiceDeskDiagnosticConstants.DIAG_RAS_SOFTWARE_DISTRIBUTION )
			{
				TWGRas.debug(1073741824L,"Service Desk Software Distribution support = "+swd_supported);
				if (swd_supported)
					ServiceDeskSoftwareDistribution.RasDump();
			}
			if (cmd_code == ServiceDeskDiagnosticConstants.DIAG_RAS_ALL ||
				cmd_code == ServiceDeskDiagnosticConstants.DIAG_RAS_PROBLEM_MANAGEMENT )
			{
				TWGRas.debug(1073741824L,"Service Desk Problem Management support = "+prb_supported);
				if (prb_supported)
					ServiceDeskProblemManagement.RasDump();
			}
		}
	}	
	class ServiceDeskServiceNode extends ServiceNode
	{
		public ServiceDeskServiceNode() throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException
		{
			super("ITDSD", false);
		}
		// echo every offline server so it is noticed when it comes back
		public boolean PeriodicCallback()
		{
			// Each echo is sent asynchronously with the server as completion listener, so a zero
			// return code reaching CommandComplete removes the address from the list. Send
			// exceptions are swallowed, and the address is tried again on the next callback.
			Enumeration e = offline.elements();
			while(e.hasMoreElements())
			{
				String s = (String)e.nextElement();
				Command cmd = new Command(ServiceDeskConstants.SERVICE_NODE_READY);
				cmd.SetDestinationAddress(s);
				try
				{
					cmd.setCommandCompleteListener(ServiceDeskServer.this);
					SendAsynchCommand(cmd);
				}catch(ServiceNodeClosedException snce){}
				  catch(ServiceNodeException sne){}
				  catch(InterruptedException ie){}
			}		
			return true;
		}
	}	
	private static TWGTask serverTask = null;
	/**
	 * Destination addresses currently treated as offline, kept free of duplicates by
	 * addServerOffline. The list is shared by command handling, the periodic callback and the
	 * static helpers.
	 */
	private static Vector offline = null;
	private static ServiceDeskServer server =  null;
	private static Vector listeners = null;
	/**
	 * Static so the static send helpers can reach the node created in serverActivate.
	 */
	private static ServiceDeskServiceNode sn = null;
	/**
	 * Set once run's command loop ends, and polled by the startup thread so it stops waiting.
	 */
	private boolean shutdown = false;
	/**
	 * Set by the startup thread from the license attributes and read by run, RasDump and the
	 * diagnostic queries. Each stays false until startup reaches its feature.
	 */
	private boolean inv_supported = false;
	private boolean swd_supported = false;
	private boolean prb_supported = false;
}

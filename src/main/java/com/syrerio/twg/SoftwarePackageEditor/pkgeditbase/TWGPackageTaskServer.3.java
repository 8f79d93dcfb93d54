package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.SoftwarePackageEditor.BlockExtractor;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Static state is shared by the service node and the static helpers, so one node serves every
 * console and package lock in this process.
 */
public class TWGPackageTaskServer implements TWGTaskServer
{
	private static PackageTaskServiceNode sn = null;
	private static TWGSwPackageAccessManager twgAccessManager = null;
	
    private static ActiveConsoles activeConsoles = new ActiveConsoles();

    // Directory where packages are stored
	private static String pkgStoreDirectory = null;
	
	// activation id passed when the subtask is deactivated
	private static long dummyActId = 0;
	private static LongKeyTable taskActivations = null;

    // Add SW Package
	protected static int addSwPackage(String pkgName, String pkgDesc, String fileName, String xmlData)
	{
		if(TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "Entering TWGPackageTaskServer.addSwPackage() - pkgName = " + pkgName
																				   + " fileName = " + fileName);
		
		// Setup Files
		String file = pkgStoreDirectory + fileName;
		try
		{
			// fileName comes from the caller, so the combined path is checked before anything is
			// written; a name that resolves outside the store is refused with the same code 6 as
			// an I/O failure.
			if(!isInPackageStore(file))
			{
				TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error, package file name is outside the package directory: " + fileName);
				return 6;
			}
		} catch(IOException e) {
			TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error IOException, cannot resolve package file name. " + e);
			return 6;
		}
		PrintWriter fpOut = null;
		try
		{
			// Descriptor is written as UTF-8 so it matches the byte stream handed to the package
			// builder below, which also encodes pkgDesc as UTF-8.
			fpOut = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file + ".fp"), "UTF8"));
			
			// Build File Package Descriptor
			fpOut.println(pkgDesc);
			fpOut.flush();
			fpOut.close();
			
			if(xmlData != null)
			{
				if(TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "TWGPackageTaskServer.addSwPackage() - writing .xml file. ");
				fpOut = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file + ".xml"), "UTF8"));
				fpOut.println(xmlData);
				fpOut.flush();
				// Setting fpOut to null after close keeps the finally block from closing it twice;
				// the first writer has no such reset, so the finally block closes it a second time
				// when xmlData is null.
				fpOut.close(); fpOut = null;
			}
		} catch(IOException e) {
			TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error IOException, failed to create package desc. file. " + e);
			return 6;
		} finally {
			// Covers an exception thrown between opening a writer and closing it, so no file
			// handle is left open on the error return.
			if(fpOut != null)
				fpOut.close();
		}
		
		try
		{
			if(TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGPackageTaskServer.addSwPackage() - building package. ");

			// The builder reads the descriptor from memory rather than from the .fp file just
			// written, so both take the same text.
			TWGFilePackContext fpc = new TWGFilePackContext(new ByteArrayInputStream(pkgDesc.getBytes("UTF8")), file);
			int rc = fpc.fp_operation();
			
			// Builder codes 1, 2 and 3 map to return codes 8, 13 and 12; every other value,
			// including 0, counts as success and the method returns 1.
			switch(rc)
			{
				case 1:
					TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error, cannot write block file.");
					return 8;
					
				case 2:
					TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error, file size limit exceeded.");
					return 13;
					
				case 3:
					TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error, file signature invalid.");
					return 12;
					
				default:
					if(TWGRas.isTraceSW_DIST)
						TWGRas.debug(262144L, "TWGPackageTaskServer.addSwPackage() - rc considered good. rc = " + rc);
					break;
			}
			
			if(TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGPackageTaskServer.addSwPackage() - finished building package. ");
		} catch(IOException e) {
			TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error IOException, cannot write block file. " + e);
			return 6;
		}

		if(TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.addSwPackage()");
		return 1;
	}

	// Checks that a path built from the package directory stays below that directory
	private static boolean isInPackageStore(String path) throws IOException
	{
		// Appending a character and taking the parent yields the store directory whether or not
		// pkgStoreDirectory ends in a separator; a null parent means the store is the current
		// directory, hence the empty File.
		File baseDir = new File(pkgStoreDirectory + "x").getParentFile();
		File base = (baseDir == null ? new File("") : baseDir).getCanonicalFile();
		// Both sides are canonical, so ".." segments and symbolic links in fileName are resolved
		// before the ancestor walk; the target passes only if some ancestor equals the store
		// itself.
		for(File f = new File(path).getCanonicalFile().getParentFile(); f != null; f = f.getParentFile())
		{
			if(f.equals(base))
				return true;
		}
		return false;
	}

	static class PackageTaskServiceNode extends ServiceNode implements BlockExtractor.Listener
	{
	    private volatile boolean extractComplete = false;
	    
	    private Object LOCK;
		
		PackageTaskServiceNode() throws BadServiceNodeImplException,
									    ServiceNodeClosedException,
									    ServiceNodeException 
		{
			super("TWGPackageTaskServer");
			
			if(TWGRas.isTraceSW_DIST)
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.PackageTaskServiceNode()");
			
			// Maintenance below runs every 10000 ms through PeriodicCallback.
			SetPeriodicCallback(10000);
			
			LOCK = new Object();
			
			if(TWGRas.isTraceSW_DIST)
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.PackageTaskServiceNode()");
		}
		
		/**
		 * Synchronized so a maintenance pass never overlaps another call on this node that holds
		 * the same monitor.
		 */
		public synchronized boolean PeriodicCallback()
		{
            if(TWGRas.isTraceSW_DIST)
                TWGRas.entry(262144L, "Entering TWGPackageTaskServer.PeriodicCallback() .... Doing Maintinance..");
		    
		    // go through the consoles and drop those
		    // that are no longer connected.
		    for(int i = 0; i < activeConsoles.size(); i++)
			{
			    String connectAddress = activeConsoles.get(i).toString();
                if(TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "Active Console: " + connectAddress);
			    
                try
                {
					if(!ConnectionActive(connectAddress))
					{
                        if(TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - Active Console: " + connectAddress);
						
                        // Removing while indexing forward skips the console that moves into slot
                        // i; it is picked up on the next pass ten seconds later.
                        activeConsoles.removeConsole(connectAddress);
					}else if(TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - Active Console: " + connectAddress + " = still active");
					}
				} catch(BadServiceNodeImplException x) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.PeriodicCallback() - Error, Bad Service Node.", x);
				} catch (ServiceNodeException x) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.PeriodicCallback() - Error, Service Node Exception.", x);
				}
			}
		    
		    
		    // for every package in the list
		    // 1. get the read lockers; release those no longer active;
		    // 2. get the write locker; release it if no longer active;
		    // 3. remove the package if it had no lockers.
			for(Enumeration e = twgAccessManager.getManagedPackageList(); e.hasMoreElements();)
			{
				String tmp = (String)e.nextElement();
				// Lockers are fetched before any release, so rl and wl describe the package as it
				// was at the start of this pass.
				Vector rl = twgAccessManager.getReadLockers(tmp);
				String wl = twgAccessManager.getWriteLocker(tmp);
				
                if(TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - Read Lockers for " + tmp + ":");
				
				for(int i = 0; i < rl.size(); i++)
				{
					String tmp2 = (String)rl.elementAt(i);
					
					try
					{
					    if(!ConnectionActive(tmp2))
						{
                            if(TWGRas.isTraceSW_DIST)
                                TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - \t " + tmp2 + ": no longer active");
						    
					        // As with consoles, releasing may shrink rl while it is indexed, so a
					        // stale reader can survive until the next pass.
					        twgAccessManager.releaseLockForRead(tmp, tmp2);
						}else if(TWGRas.isTraceSW_DIST) {
                            TWGRas.debug(262144L, "\t" + tmp2 + ": still active");
						}
					} catch(BadServiceNodeImplException x) {
                        TWGRas.error(262144L, "TWGPackageTaskServer.PeriodicCallback() - Error, Bad Service Node.", x);
					} catch (ServiceNodeException x) {
                        TWGRas.error(262144L, "TWGPackageTaskServer.PeriodicCallback() - Error, Sercvice Node Exception.", x);
					}
				}

				if(wl != null)
				{
	                try
                    {
	    		    	if(!ConnectionActive(wl))
					    {
					        twgAccessManager.releaseLockForWrite(tmp, wl);
		                    if(TWGRas.isTraceSW_DIST)
		                        TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - Write Locker " + wl + " for " + tmp + ":no longer active");
					    }else if(TWGRas.isTraceSW_DIST) {
                            TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - Write Locker " + wl + " for " + tmp + ": still active");
					    }
					} catch(BadServiceNodeImplException x) {
                        TWGRas.error(262144L, "TWGPackageTaskServer.PeriodicCallback() - Error, Badd Service Node.", x);
					} catch (ServiceNodeException x) {
                        TWGRas.error(262144L, "TWGPackageTaskServer.PeriodicCallback() - Error, Service Node Exception", x);
					}
				}
				
				// drop the package once it has no read or write lockers
				if(rl.size() == 0 && wl == null)
				{
					twgAccessManager.remove(tmp);
				}
			}
		
			// if there are no active consoles, no locks held and no
			// task activations, then deactivate the subtask
			if(activeConsoles.size() == 0 && !twgAccessManager.areLocksHeld() && taskActivations.Count() == 0)
			    TWGRemoteTaskManager.deactivateSubtask(sn, dummyActId);
                
            if(TWGRas.isTraceSW_DIST)
			{
			    TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - " +
			                                          "\n\tActive Consoles = " + activeConsoles.size() + 
			                                          "\n\tActive Locks = " + twgAccessManager.areLocksHeld() +
			                                          "\n\tTask Activations = " + taskActivations.Count());
			}
			
			if(TWGRas.isTraceSW_DIST)
                TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.PeriodicCallback()." +
				                               " Service node will remain active.");
			
			
			// Returning true keeps the periodic callback scheduled even after the subtask is
			// deactivated.
			return true;
		}
	

		/**
		 * Replies with command id 1 carrying taskId, sent back to the address taken from the
		 * incoming command; failures are logged and never thrown to the caller.
		 */
		private void sendSuccessCommand(Command respondingTo, String taskId)
		{
			if(TWGRas.isTraceSW_DIST)
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.sendSuccessCommand()");
			
			try
			{
				Command resp = new Command(1L);
				resp.AddObjectAsInputParm(taskId);
				resp.SetDestinationAddress(respondingTo.DestinationAddress());
				SendAsynchCommand(resp);
			}catch(InterruptedException e) {
				TWGRas.error(262144L, "TWGPackageTaskServer.sendSuccessCommand() - Error InterruptedException, Unable to send failure command", e);	
			}catch(NotSerializableException e) {
				TWGRas.error(262144L, "TWGPackageTaskServer.sendSuccessCommand() - Error NotSerializableException, Unable to send failure command", e);
			}catch(ServiceNodeException e) {
				TWGRas.error(262144L, "TWGPackageTaskServer.sendSuccessCommand() - Error ServiceNodeException, Unable to send failure command", e);
			}

			if(TWGRas.isTraceSW_DIST)
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.sendSuccessCommand()");
		}
		
		/**
		 * Replies with command id 2 and no parameters; like the success reply it is asynchronous,
		 * so delivery is not confirmed here.
		 */
		private void sendFailureCommand(Command respondingTo)
		{
			if(TWGRas.isTraceSW_DIST)
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.sendFailureCommand()");
			
			try
			{
				Command resp = new Command(2L);
				resp.SetDestinationAddress(respondingTo.DestinationAddress());
				SendAsynchCommand(resp);
			}catch(ServiceNodeClosedException e) {
				TWGRas.error(262144L, "TWGPackageTaskServer.sendFailureCommand() - Error ServiceNodeClosedException, Unable to send failure command", e);
			}catch(ServiceNodeException e) {
				TWGRas.error(262144L, "TWGPackageTaskServer.sendFailureCommand() - Error ServiceNodeException, Unable to send failure command", e);
			}catch(InterruptedException e) {
				TWGRas.error(262144L, "TWGPackageTaskServer.sendFailureCommand() - Error InterruptedException, Unable to send failure command", e);	
			}

			if(TWGRas.isTraceSW_DIST)
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.sendFailureCommand()");
		}

	}
}

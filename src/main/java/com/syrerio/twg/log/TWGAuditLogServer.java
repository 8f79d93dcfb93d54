package com.syrerio.twg.log;

import com.syrerio.twg.engine.ServerCli;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.engine.TWGUser;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.util.Vector;

/**
 * Task server of the Audit Log facility; processes the audit commands
 * received on the AUDIT service node.
 */
public class TWGAuditLogServer implements TWGTaskServer, CommandReceivedListener {
	
	private ServiceNode 	sn;
		
    // ----------------------------------------------------
    // TaskServer interface methods and attributes
    // ----------------------------------------------------

	// server is being activated
	public boolean serverActivate(TWGTask task)
	{        
	    boolean ok = false;
	    if (TWGRas.isTraceLOG) TWGRas.entry(4194304L, "TWGAuditLogServer.serverActivate");
	    
	    // create the audit log service node
	    try {
	    	// The node must exist before run registers listeners on it and before serverDeactivate
	    	// closes it.
	    	sn = new TWGAuditLogServiceNode();
	        if(sn.Create() == false) {
	        	TWGRas.error(4194304L, "TWGAuditLogServer.serverActivate: Service Node Create Failed.");
	        	ok = false;
	        } else {
	        	ok = true;
	        }
		} catch (ServiceNodeException e) {	    	
	    	// Construction errors return false, with sn possibly left null.
	    	TWGRas.error(4194304L, "Service Node Error" + e);
		}
	    if (TWGRas.isTraceLOG) TWGRas.exit(4194304L, "TWGAuditLogServer.serverActivate");
		return(ok);
	}
	    
	// server is being deactivated
	public void serverDeactivate()
	{
	    if (TWGRas.isTraceLOG) TWGRas.entry(4194304L, "TWGAuditLogServer.serverDeactivate");
		//Delete resource
	    try {
			// This fails with a null pointer if activation never assigned sn.
			sn.Close();
		} catch (ServiceNodeException e) {
			TWGRas.error(4194304L, "Service Node Close Failed.", e);
		}
		if (TWGRas.isTraceLOG) TWGRas.exit(4194304L, "TWGAuditLogServer.serverDeactivate");
	}
	
	// subtask is being activated
	public int subtaskActivate(TWGTaskActivation act)
	{
	    if (TWGRas.isTraceLOG) TWGRas.entry(4194304L, "TWGAuditLogServer.subtaskActivate");
	    
	    LongValueSet lvs;
	    long moid;
	    TWGManagedObject mo;
	    String path;
	    
	    TWGRas.debug(4194304L , "TWGAuditLogServer.subtaskActivate: act = ");
	    moid = -1;
	    mo =  null;
	    path = null;
	    if ( act != null )
	    {
		    lvs = act.getMoid();
		    TWGRas.debug(4194304L , "TWGAuditLogServer.subtaskActivate: act.getMoid() = " + lvs);
			if ( lvs != null )
			{
			    // Only the first moid of the activation is used.
			    moid = lvs.GetValue(0);
			    mo = TWGManagedObject.getManagedObjectByID((int)moid);
			    path = null;
			    if ( mo instanceof TWGNativeManagedObject)
			    {
			        // Only native managed objects get an agent path; for others path stays null.
			        path = ((TWGNativeManagedObject)mo).getPreferredPath() + "::AuditAgent";
			    }
			}
	    } // act != null
	    if (TWGRas.isTraceLOG) TWGRas.entry(4194304L , "TWGAuditLogServer.subtaskActivate: path = " + path + ", moid = " + moid);
	    
	
	    
	    if (TWGRas.isTraceLOG) TWGRas.exit(4194304L, "TWGAuditLogServer.subtaskActivate");

		return(0); // subtask activated properly
	}
	
	// subtask is being deactivated
	public void subtaskDeactivate(TWGTaskActivation act)
	{
	    if (TWGRas.isTraceLOG) TWGRas.entry(4194304L, "TWGAuditLogServer.subtaskDeactivate");
	    
	    if (TWGRas.isTraceLOG) TWGRas.exit(4194304L, "TWGAuditLogServer.subtaskDeactivate");
	}

	public void run() {
	    if (TWGRas.isTraceLOG) TWGRas.entry(4194304L, "TWGAuditLogServer.run");
		// The server will spend it's entire life here unless we get poked to stop
		
		try {
			// Register the default command listener for this audit service node
			sn.RegisterDefaultCommandListener(this);
			// This blocks until the node closes or fails; every exit simply ends the run.
			sn.ProcessCommands(); // This is the main loop.  Process commands until needed to quit
		} catch(ServiceNodeClosedException cE) {
			//Time to go away...carefully
		} catch(ServiceNodeException sE) {
		} catch(InterruptedException iE) {
		}
		if (TWGRas.isTraceLOG) TWGRas.exit(4194304L, "TWGAuditLogServer.run");
	}

	private class TWGAuditLogServiceNode extends ServiceNode {
		TWGAuditLogServiceNode()
			throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException {
			// The node is registered under the name "AUDIT".
			super("AUDIT", false);  // Audit Log Service
		    if (TWGRas.isTraceLOG) TWGRas.entry(4194304L, "TWGAuditLogServiceNode.CTOR");
		    if (TWGRas.isTraceLOG) TWGRas.exit(4194304L, "TWGAuditLogServiceNode.CTOR");
		}
	}

	/**
	 * The command received notification.  The command is the input; results
	 * are set as the command's return code and output parameters.
	 */
	public boolean CommandReceived(ServiceNode sn, Command cmd) {
	    if (TWGRas.isTraceLOG) TWGRas.entry(4194304L, "TWGAuditLogServer.CommandReceived");
	    
	    // Each case sets its own return code; unknown codes get none, but the command is still
	    // reported as handled.
	    switch((int)cmd.CommandCode()) {
			case 4097: // AUDIT_RECORD_CMD
			{
				System.out.println("TWGAuditLogServer.CommandReceived: got AUDIT_RECORD_CMD");
				try {
					// Parameter 0 must be a TWGAuditRecord array; null elements are skipped when
					// resolving but still passed to the audit log.
					TWGAuditRecord arr[] = (TWGAuditRecord [])cmd.GetObjectFromInputParm(0);
					
					for (int i=0; i<arr.length; i++) {
						if (arr[i] != null) resolveRecord(arr[i]);
					}
					System.out.println("TWGAuditLogServer.CommandReceived: about to audit a remote audit record");
					TWGAuditManager.getAuditLog().audit(arr);
					
					cmd.SetReturnCode(0); // Return result OK
				} catch (Exception ex) {
					System.out.println("Exception thrown in AUDIT_RECORD_CMD processing");
					ex.printStackTrace();
					// Any failure, including a cast or missing parameter, is reported as -1.
					cmd.SetReturnCode(-1); // Return result ERROR
				}
				
			}
		    break;
			case 4113: // AUDIT_PROP_PUT_CMD
			{
				try {
					Long targetMoid = (Long)cmd.GetObjectFromInputParm(0);
					TWGAuditSettings inputSettings = (TWGAuditSettings) cmd.GetObjectFromInputParm(1);
					// A missing parameter 2 throws and the command returns -1.
					boolean deleteAuditLogs = ((Boolean) cmd.GetObjectFromInputParm(2)).booleanValue();
					
					String user = null;
					String hostname = null;
					TWGActiveConsole con = TWGActiveConsole.getConsole(cmd);
					if ((con != null) && (con.getUser() != null)) {
						user = con.getUser().getName();
					}
					if (con != null) hostname = con.getHostName();
			
					// Only a null target moid means the server's own settings; any other value is
					// refused.
					if (targetMoid == null) {
						// local change
						TWGAuditManager.changeAuditLogSettings(inputSettings, deleteAuditLogs, user, hostname);
						cmd.SetReturnCode(0);
					} else {
						System.out.println("ERROR: somehow the command was sent to change the agent audit settings");
						cmd.SetReturnCode(-1); // Return result Error
					}
				} catch (Exception ex) {
					System.out.println("Exception thrown in AUDIT_PROP_PUT_CMD processing");
					cmd.SetReturnCode(-1); // Return result ERROR
				}
			}
			break;
			case 4129: // AUDIT_PROP_GET_CMD
				try {
					Long targetMoid = (Long)cmd.GetObjectFromInputParm(0);

					if (targetMoid == null) {
						TWGAuditSettings settings = TWGAuditManager.getAuditSettings();
						cmd.AddObjectAsOutputParm(settings);
						cmd.SetReturnCode(0); // Return result is OK
					} else {
						System.out.println("ERROR: somehow the command was sent to retrieve the agent audit settings");
						cmd.SetReturnCode(-1); // Return result is ERROR
					}
				} catch (Exception ex) {
					System.out.println("Exception thrown in AUDIT_PROP_GET_CMD processing");
					cmd.SetReturnCode(-1); // Return result is ERROR
				}
			break;
			case 4145: // audit file name request
				try {
					Long targetMoid = (Long)cmd.GetObjectFromInputParm(0);
            
					if (targetMoid == null) {
						TWGAuditSettings settings = TWGAuditManager.getAuditSettings();
						String fileName = settings.fileName;
						String[] fullFilename = new String[2];
						
						if ((fileName != null) && (fileName.length() > 0)) {
							int i = -1;
							int substitutionIndex = fileName.indexOf("%g");
							// Numbering applies when numberOfFiles differs from 1 or a %g is
							// present; the first file gets number 0, so "audit%g.log" becomes
							// "audit0.log" and "audit.log" becomes "audit.log.0".
							if ((settings.numberOfFiles != 1) || (substitutionIndex != -1)) {
								// multiple files or a %g pattern: the first file gets the number 0
								if (substitutionIndex == -1) {
									fileName += ".0";
								} else {
									String prefix = fileName.substring(0 ,substitutionIndex);
									String suffix = fileName.substring(substitutionIndex + 2, fileName.length());
									fileName = prefix + "0" + suffix;									
								}
							} 
							// This splits at the last separator: "logs/audit.log" gives name
							// "audit.log" and directory "logs".
							if ((i = fileName.lastIndexOf(File.separatorChar)) != -1) {
								// partial path
								fullFilename[0] = fileName.substring(i + 1, fileName.length());
								fullFilename[1] = fileName.substring(0, i);
							} else {
								// just file name
								fullFilename[0] = fileName;
								// A bare file name is paired with the log directory.
								fullFilename[1] = TWGEnvironment.getLogDirectory();
							}
            
							cmd.SetReturnCode(0); // Return result is OK
							// The output is a pair: element 0 is the file name, element 1 the
							// directory.
							cmd.AddObjectAsOutputParm(fullFilename); // Add to output parm 0
						} else {
							cmd.SetReturnCode(-1); // Return result is ERROR
						}
					} else {
						System.out.println("ERROR: somehow the command was sent to retrieve the agent audit filename");
						// A non-null target is refused here yet still returns 0.
						cmd.SetReturnCode(0); // Return result is OK
					}
				} catch (Exception ex) {
					System.out.println("Exception thrown in AUDIT_PROP_GET_CMD processing");
					cmd.SetReturnCode(-1); // Return result is ERROR
				}
			break;
			case 4161: // AUDIT_DELETE_LOGS_CMD
				try {
					Long targetMoid = (Long)cmd.GetObjectFromInputParm(0);
	            
					if (targetMoid == null) {
						String logKey = (String)cmd.GetObjectFromInputParm(1);
						TWGAuditManager.deleteAuditLogs(logKey);
						cmd.SetReturnCode(0); // Return result is OK
					} else {
						System.out.println("ERROR: somehow the command was sent to delete the agent audit logs");
						// As with the file name request, a refused agent target returns 0.
						cmd.SetReturnCode(0); // Return result is OK
					}
				} catch (Exception ex) {
					System.out.println("Exception thrown in AUDIT_DELETE_LOGS_CMD processing");
					cmd.SetReturnCode(-1); // Return result is ERROR
				}
			break;
			default:
				System.out.println("TWGAuditLogServer.CommandReceived: Unknown command code: "+(int)cmd.CommandCode());
			break;
	    }
		if (TWGRas.isTraceLOG) TWGRas.exit(4194304L, "TWGAuditLogServer.CommandReceived");
		// Returning true marks the command as consumed for every code.
		return(true);  // Done with this cmd
	}
	
	/**
	 * used to resolve managed object ids and group ids which were passed in as the
	 * targets for an audit record and turn them into their actual names
	 * @param moids  array containing the moids of the managed objects whose names are needed
	 * @param foids  array containing the foids of the group objects whose names are needed
	 * @return the names, or null if there are none
	 */
	public static String[] getListOfNames(LongValueSet moids, LongValueSet foids) {
		// Moids are listed first, then group foids, keeping input order within each.
		TWGManagedObject mo = null;
		TWGFilter grp;
		Vector tempList = new Vector();
		String[] systemNames = null;

	    for (int i=0; ((moids != null) && (i<moids.Length())); i++) {
			// The moid is converted with toPersistID before lookup.
			mo = TWGManagedObject.getManagedObjectByID(TWGManagedObject.toPersistID(moids.GetValue(i)));
			if ((mo != null)  && (mo.getName() != null) && (mo.getName().length() > 0)){
				// Known names show as "name (id)"; unknown or empty names fall back to the bare
				// id.
				tempList.add(mo.getName()+" ("+moids.GetValue(i)+")");
			} else {
				tempList.add(Long.toString(moids.GetValue(i)));
			}
		}
		for (int i=0; ((foids != null) && (i<foids.Length())); i++) {
		  	grp = ServerCli.GroupFacility.getGroup(foids.GetValue(i));
			if ((grp != null) && (grp.getName() != null) && (grp.getName().length() > 0)) {
				tempList.add(grp.getName()+" ("+foids.GetValue(i)+")");
			} else {
				tempList.add(Long.toString(foids.GetValue(i)));
			}
		}
		// Empty or null inputs give null, not an empty array.
		if (tempList.size() > 0) {
			systemNames = new String[tempList.size()];
			for (int i=0; i<tempList.size(); i++) {
				systemNames[i] = (String) tempList.get(i);
			}
		}
		return systemNames;
	}

	/**
	 * Fills in the user and requesting system only when a console for the record's service node is
	 * found.
	 */
	private void resolveRecord(TWGAuditRecord record) {
		TWGActiveConsole con = null;
		
		String serverServiceNode = record.getServerServiceNode();
		if (serverServiceNode != null) {
			con = TWGActiveConsole.FindConsoleForServiceNode(serverServiceNode);
		}
		if (con != null) {
			TWGUser twgUser = con.getUser();
			if (twgUser != null) {
				// The user is shown as "name (full name)".
				String strUser = twgUser.getName() + " (" + twgUser.getFullName() + ")";
				record.setUser(strUser);
			}
			String hostName = con.getHostName();
			if ((hostName != null) && (hostName.length() > 0)) {
				record.setRequestingSystem(hostName);
			}
		}
	}
}

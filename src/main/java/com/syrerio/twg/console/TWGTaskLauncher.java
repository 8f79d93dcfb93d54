/*
 * Parses slash-style command-line options, logs on to a management server, waits until the object
 * shadow reports this console's own active-console object, then finds the named task and subtask
 * and launches it against a group, named systems or numeric object IDs. main runs run() on a
 * daemon thread inside a thread group whose handler reports uncaught exceptions in a dialog and
 * exits. run() logs on with retries, builds the console GUI object and registers this instance as
 * an object listener. The first EndNotificationSet after CreateObjectNotify has seen the current
 * console triggers findTaskAndTarget at most once. Group targets are resolved by an asynchronous
 * command whose completion listener does the launch, and a DES helper pair turns /E= hex text back
 * into a password.
 */
package com.syrerio.twg.console;

import com.syrerio.console.TivoliConsole;
import com.syrerio.console.UFSplashFrame;
import com.syrerio.twg.engine.ResolveFilterMembersCommand;
import com.syrerio.twg.engine.TWGConActiveConsole;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGGatewayInitException;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.guilibs.TWGMessageDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBadPasswordException;
import com.syrerio.twg.libs.TWGBadUserIDException;
import com.syrerio.twg.libs.TWGDisabledUserIDException;
import com.syrerio.twg.libs.TWGDownlevelConsoleException;
import com.syrerio.twg.libs.TWGExpiredPasswordException;
import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.libs.TWGLinkNotSupportedException;
import com.syrerio.twg.libs.TWGLogonCountExceededException;
import com.syrerio.twg.libs.TWGUplevelConsoleException;
import com.syrerio.twg.libs.TWGUserIDCountExceededException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.LoginInfo;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFPlugInComponent;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;
import com.syrerio.uif.core.UFStringPreference;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Command-line launcher that logs into the IT Director server,
 * finds the requested task and launches it against the requested targets.
 */
public class TWGTaskLauncher implements Runnable, TWGConObjectListener {
    /**
     * Loaded in initializeAndLogin and null before that; the thread group's handler also reads it
     * through the static launcher field.
     */
    private ResourceBundle consoleResources = null;
    /**
     * Used both to load the bundle and as the bundle name passed to NLSUtilities lookups.
     */
    private static String consoleResourcesBundleName = "com.syrerio.console.Resources.TivoliConsoleResources";
    /**
     * Non-null only while the splash is on screen.
     */
    private UFSplashFrame splash = null;
    /**
     * Created only after a successful logon; CreateObjectNotify forwards to it only once it
     * exists, and launchTask relies on it.
     */
    private TWGMainGUI nongui;
    
    // Utility variables
    public String  sepToken = ",";
    
    // Startup/Login options
    public String  ivTaskName;
    /**
     * When null, FindRequestedTask picks the first interactive subtask instead of matching an ID.
     */
    public String  ivSubtaskName;
    /**
     * Overridden by /I=, or by the LastProductInfo preference, but the preference applies only
     * while ivDefProdInfo is still true.
     */
    public String  ivProdInfo = "prodinfo.ITDDefaultProductInfo";
    /**
     * Static so getDirectorServerName can return it; filled from /H=, saved preferences, the local
     * host name or the login dialog, in that order of precedence.
     */
    public static String  ivHostName = null;
    /**
     * Filled from /U=, the LastUser preference, the user.name property or the login dialog.
     */
    public static String  ivUserName = null;
    /**
     * Comes from /P=, from the decrypted /E= value, or from the login dialog on each attempt.
     */
    public String  ivPassword = null;
    
    // Target options
    public String  ivGroupName;
    /**
     * Comma-separated system names, each matched by exact name against managed objects.
     */
    public String  ivSystems;
    /**
     * Comma-separated decimal object IDs; each must parse as a long and name a managed object in
     * the shadow.
     */
    public String  ivMoids;
    /**
     * The login loop exits once loginCount exceeds this, so a value of 3 allows three attempts.
     */
    public int     ivMaxRetries = 3;
    
    /**
     * Set by findTaskAndTarget and read by launchTask.
     */
    public TWGSubtask      subTask = null;
    /**
     * Managed-object IDs passed to launchTask; for a group target the completion listener fills it
     * with the group's members.
     */
    public LongValueSet    moidSet = null;
    /**
     * Holds the single filter ID of a group target; stays null for system and object-ID targets.
     */
    public LongValueSet    foidSet = null;
    
    
    // Flags
    public boolean ivGroupTarget = false;
    /**
     * When set, the login dialog is shown before every attempt and every login error is shown in a
     * message box.
     */
    public boolean ivLoginPrompt = false;
    public boolean ivShowSplash = false;
    /**
     * Set only when a created active-console object reports itself as the current console.
     */
    public boolean ivConsoleInit = false;
    /**
     * Set before findTaskAndTarget runs so later notification sets never start a second launch.
     */
    public boolean taskLaunched = false;
    /**
     * Cleared by /I= so the saved product-info preference does not replace the name given on the
     * command line.
     */
    public boolean ivDefProdInfo = true;

    /**
     * Bundle holding the login error and task-target error texts.
     */
    public static String  ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
    
   private static final String COPYRIGHT = "Licensed Materials-Property of Example Vendor, " +
                                    "09N6996, (C) Copyright Example Vendor 1999, 2005, " +
                                    "All rights reserved, US Government Users " +
                                    "Restricted Rights:  Use, duplication, or " +
                                    "disclosure restricted by GSA ADP Schedule " +
                                    "Contract with Example Vendor";
    
    /**
     * Static so the static nested thread group can reach the instance's console resources from its
     * handler.
     */
    static TWGTaskLauncher launcher;
    
	/**
	 * Any thread started in this group, or in threads it creates (which inherit the group), ends
	 * in uncaughtException, which shows the details in a dialog and ends the process.
	 */
	private static class LauncherThreadGroup extends ThreadGroup {
		// A ThreadGroup is used to catch unhandled exceptions from worker
		// threads.	Otherwise exceptions would just silently kill the thread
		// (e.g.	NullPointerException occuring on a redraw Thread will cause
		// Java to catch the exception and the GUI will never update and no
		// message will be printed
		private LauncherThreadGroup() {
			super("LauncherThreadGroup");
		}

		/**
		 * ThreadDeath keeps the default handling; anything else is printed to stderr, described in
		 * a dialog with the full trace as details, and ends the whole JVM with status -1, not just
		 * the failing thread.
		 */
		public void uncaughtException(Thread thrd, Throwable excpt) {
			if (excpt instanceof ThreadDeath) {
				// if a thread has been stopped (killed)
				super.uncaughtException(thrd, excpt);			// call to run group default processing
			} else {
				// print the exception to the log
				excpt.printStackTrace(System.err);
				// An empty-titled frame serves only as the owner of the error dialog.
				UFFrame frame = new UFFrame("");
                TWGMessageDialog diag = new TWGMessageDialog(frame, 
                                            NLSUtilities.getNLSString(consoleResourcesBundleName, launcher.consoleResources, "UnableToContinueError"), 
                                            true, false);
                Date d = new Date(); 
				// Print the exception call stack
                CharArrayWriter trc = new CharArrayWriter();
                // The trace is written into an in-memory buffer so it can be handed to the dialog
                // as one string.
                PrintWriter trcp = new PrintWriter(trc);
				trcp.println("Unhandled Exception Error:");
				trcp.println("Time:" + d);
				trcp.println("Application: TWGTaskLauncher");
				trcp.println("Thread: " + thrd.getName() );
				trcp.println("Thread Group: " + thrd.getThreadGroup().getName() );
				trcp.println("Exception: " + excpt);
				excpt.printStackTrace(trcp);
                // Flushing makes sure everything written through the PrintWriter has reached the
                // CharArrayWriter before its contents are read.
                trcp.flush();
                String stacktrc = trc.toString();
                diag.setDetails(stacktrc);
                diag.show();
				// Exiting here also stops every other thread, so no partial task launch continues
				// after an unhandled error.
				System.exit(-1);
			}
		}
	}

    /**
     * Prints usage and exits with status 1 when fewer than two arguments are given, so "/T=name"
     * alone is refused even though only a task name is required later.
     */
    public static void main(String[] args) {
        if (args.length < 2) { // At least two command line args must be provided
	        System.out.println("Error: parameters required");
            System.out.println("java com.syrerio.twg.console.TWGTaskLauncher /A /B= /G= /H= /L /P= /S= /T= /U=");
            System.out.println("  Task options:");
            System.out.println("    /T=<taskname>      Name of the task to launch");
            System.out.println("    /B=<subtaskname>   Name of the subtask to launch for the task.  If not specified,");
            System.out.println("                       uses first interactive subtask found for task.");
            System.out.println("  Target options:");
            System.out.println("    /G=<grouptarget>   Name of the group to target for the task/subtask");
            System.out.println("    /S=<systemtarget>  Name of the system(s) to target for the task/subtask");
            System.out.println("    /M=<moidtarget>    Object ID of the system(s) to target for the task/subtask");
            System.out.println("  Login options:");
            System.out.println("    /L                 Provide a login prompt to access IT Director Server");
            System.out.println("    /H=<hostname>      Name of the IT Director server to log into");
            System.out.println("    /U=<userid>        User ID to log into the IT Director server");
            System.out.println("    /P=<password>      Password to use for the User ID");
            System.out.println("    /E=<password>      encrypted password to use for the User ID");
            System.out.println("  Other options:");
            System.out.println("    /A                 Display the product splash screen before starting task");
            System.out.println("    /I=<prodinfoname>  Provide a product information file name");
            Runtime.getRuntime().exit(1);
        }
        
        // Setup a thread group so we can catch any unhandled exceptions and print the data to the trace
		LauncherThreadGroup ctg = new LauncherThreadGroup();
        // The constructor parses the arguments and may already exit with status 2 before any
        // thread starts.
        launcher = new TWGTaskLauncher(args);
        // Running inside the custom group routes this thread's uncaught exceptions to the dialog
        // handler.
        Thread real_main = new Thread(ctg, launcher, "TWGTaskLauncher");
        real_main.setDaemon(true);
        real_main.start(); // This thread will invoke run()
        try {
            // join returns once run() ends, which is after logon and listener registration; the
            // task itself is launched later from listener callbacks.
            real_main.join();
        }
        catch (InterruptedException ix) {}
    }

    public void run() {
        initializeAndLogin(); // Login to the IT Director server
    }

    /**
     * BeginNotificationSet, DeleteObjectNotify and ModifiedObjectNotify are listener callbacks
     * this launcher has no use for.
     */
    public void BeginNotificationSet() {
    }

    public void DeleteObjectNotify(long oid) {
    }

    /**
     * Only active-console objects matter: the current console marks the console as initialized,
     * and every active console is passed on to the GUI object once it exists.
     */
    public void CreateObjectNotify(TWGConObject obj) {
        if (obj instanceof TWGConActiveConsole) {
            TWGConActiveConsole ac = (TWGConActiveConsole) obj;
            if (ac.isCurrentConsole())
                ivConsoleInit = true;
            
            if (nongui != null) {
                nongui.CreateObjectNotify(obj);
            }
        }
    }

    public void ModifiedObjectNotify(TWGConObject obj) {        
    }
    
    /**
     * Waiting for the end of a notification set means the shadow batch is complete before tasks,
     * groups and systems are looked up by name.
     */
    public void EndNotificationSet() {
        if (ivConsoleInit && !taskLaunched) {
            taskLaunched = true;
            findTaskAndTarget(); // Launch the task, if it is found
        }
    }


    /**
     * Arguments are applied in order, so a repeated option keeps its last value, for example "/T=a
     * /T=b" launches b.
     */
    public TWGTaskLauncher(String[] args) {
        // Process command line args
        for(int i=0; i < args.length; i++) {
            processArgument(args[i]);
        }
        // Exits with status 2 when no /T= option was given.
        if (ivTaskName == null) {
            System.out.println("Error: no task specified");
            System.exit(2);
        }
    }
    
    /**
     * Matching is case-sensitive and unrecognized arguments are ignored without a message;
     * substring(3) drops the three-character "/X=" prefix.
     */
    private void processArgument(String arg) {
        // Process task options
        if (arg.startsWith("/T=")) {
            ivTaskName = arg.substring(3);
        }
        else if (arg.startsWith("/B=")) {
            ivSubtaskName = arg.substring(3);
        }
        else if (arg.equals("/A")) {
            ivShowSplash = true;
        }
        // Process login options
        else if (arg.equals("/L")) {
            ivLoginPrompt = true;
        }
        else if (arg.startsWith("/H=")) {
            ivHostName = arg.substring(3);
        }
        else if (arg.startsWith("/U=")) {
            ivUserName = arg.substring(3);
        }
        else if (arg.startsWith("/P=")) {
            ivPassword = arg.substring(3);
        }
        else if (arg.startsWith("/E=")) {
            String encryptedPassword = arg.substring(3);
            // The /E= value is decrypted at parse time, so ivPassword always holds the plain
            // password.
            ivPassword = decrypt(encryptedPassword);
        }
        // Process target options
        else if (arg.startsWith("/G=")) {
            ivGroupName = arg.substring(3);
            // /G= is checked before /S= and /M= in findTaskAndTarget, so a group name wins
            // whenever one was given.
            ivGroupTarget = true;
        }
        else if (arg.startsWith("/S=")) {
            ivSystems = arg.substring(3);
            ivGroupTarget = false;
        }
        else if (arg.startsWith("/M=")) {
            ivMoids = arg.substring(3);
            ivGroupTarget = false;
        }
        // Process product information name
        else if (arg.startsWith("/I=")) {
            ivProdInfo = arg.substring(3);
            ivDefProdInfo = false;
        }
    }
    
    /**
     * Sets the look and feel, loads resources and saved logon defaults, optionally shows the
     * splash, logs on with retries, then builds the GUI object, starts tracing and begins
     * listening for shadow objects.
     */
    private void initializeAndLogin() { 
        try {
            // Any failure to set the system look and feel is ignored and the default one stays in
            // use.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (UnsupportedLookAndFeelException uslafx) {
        } catch (ClassNotFoundException cnfx) {
        } catch (InstantiationException ix) {
        } catch (IllegalAccessException iax) {
        }

        // Loaded early because the uncaught-exception dialog looks up its text in this bundle.
        consoleResources = ResourceBundle.getBundle(consoleResourcesBundleName);
        
        // Must run before the login loop so saved preferences can supply the host and user when
        // /H= or /U= are absent.
        loadLoginPrefs();
        
        // Initialize the TivoliConsole component
        TivoliConsole tcon = new TivoliConsole(); 
        
        // Set product information pointer for the TWGMainGUI so it uses our version
        TWGMainGUI.setProductInfo(new TWGProductInfo(ivProdInfo));
        
        // The splash stays up for 1.5 seconds and is then cancelled before the logon starts.
        if (ivShowSplash) {
            splash = new UFSplashFrame();
            splash.setVisible(true);
            
            try {
                Thread.sleep(1500);
            } catch (InterruptedException iex) {}
            
            splash.consoleCancel();
            splash = null;
            // Asks the JVM to run pending finalizers after the splash reference is dropped.
            System.runFinalization();
        }
        
        // Login
        int loginCount = 1;
        boolean loggedIn = false;
        Exception except = null;
        // With ivMaxRetries of 3, attempts run with loginCount 1, 2 and 3; after a third failure
        // the count becomes 4 and the process exits with status 2.
        while (!loggedIn) {
            if (loginCount > ivMaxRetries)
                System.exit(2); // Unable to login.
            
            // The dialog is pre-filled with the current host and user; a null result means the
            // user cancelled, which exits with status 2.
            if (ivLoginPrompt) {
                LoginInfo loginInfo = TWGLoginDialog.getLoginInfo(new UFFrame(), ivHostName, ivUserName);
                if (loginInfo == null) 
                    System.exit(2); // Unable to login (user cancelled).
                
                ivHostName = loginInfo.getHost();
                ivUserName = loginInfo.getUser();
                ivPassword = loginInfo.getPasswd();
            }
            
            // The service node is initialized and the logon tried together, so any failure in
            // either step retries both on the next pass.
            try {
                // Initialize the console service node and log on
                TWGConsoleServiceNode.initialize();
                TWGConsoleServiceNode.logonToServer(ivHostName, ivUserName, ivPassword, 0);
                loggedIn = true;
            }
            catch (TWGGatewayInitException gix) {
                loginError("TWGErrorGatewayInit", loginCount);
                except = gix;
            }
            catch (TWGInitParmException ipx) {
                except = ipx;
                loginError("TWGErrorInitParm", loginCount);
            }
            catch (TWGDownlevelConsoleException dcx) {
                except = dcx;
                loginError("TWGDownlevelConsoleException", loginCount);
            }
            catch (TWGUplevelConsoleException ucx) {
                except = ucx;
                loginError("TWGUplevelConsoleException", loginCount);
            }
            catch (TWGLinkNotSupportedException lnsx) {                        
                except = lnsx;
                loginError("TWGErrorLinkNotSupported", loginCount);
            }        
            catch (TWGUserIDCountExceededException uidcxx) {
                except = uidcxx;
                loginError("TWGErrorTooManyUsers", loginCount);
            }
            catch (TWGLogonCountExceededException lcxx) {
                except = lcxx;
                loginError("TWGErrorTooManyLogons", loginCount);
            }
            catch (TWGExpiredPasswordException xpx) {                
                except = xpx;
                loginError("TWGErrorExpiredPwd", loginCount);
            }
            catch (TWGDisabledUserIDException dux) {
                except = dux;
                loginError("TWGErrorDisabledUserID", loginCount);
            }
            catch (TWGBadUserIDException buix) {
                except = buix;
                // A bad user ID and a bad password share one message key, so the message does not
                // reveal which of the two was wrong.
                loginError("TWGErrorBadUserIDPwd", loginCount);
            }
            catch (TWGBadPasswordException bpx) {
                except = bpx;
                loginError("TWGErrorBadUserIDPwd", loginCount);
            }
            catch (UnknownHostException uhx) {
                // This catch must precede the IOException catch, because UnknownHostException is a
                // subclass and would otherwise be unreachable.
                except = uhx;
                loginError("TWGErrorUnknownHost", loginCount);
                
            }
            catch (IOException iox) {
                except = iox;
                loginError("TWGErrorIO", loginCount);
            }        
            catch (ServiceNodeException snx) {
                except = snx;
                loginError("TWGErrorServiceNode", loginCount);
            }   
            catch (InterruptedException ie) {
                except = ie;
                loginError("InterruptedException", loginCount);
            }
            finally {
                // In case any exception is thrown we try to login again
                loginCount++;
                
                if (except != null) {
                    System.out.println("Error: logon failed " + except);
                }
            }
        } // While (!loggedIn)
        
        // Continue with the console initialization
        System.out.println("TWGTaskLauncher: Logon successful");
        
        // Initialize the console GUI components
        nongui = new TWGMainGUI(tcon);
        
        // Setup the main window attributes
        TWGMainGUIAttributes ivg = nongui.getGUIAttributes();
        // Applies the window attributes kept in the GUI attributes before tracing starts.
        nongui.setWindowAttributes(ivg.getWindowAttributes());      
        
        // Initialize tracing
        if (ivg.isRAStoTWGRas() ) {
            // The GUI attributes choose between the default TWGRas target, the TWGConRas target,
            // or the numeric initializer.
            TWGRas.initialize();                                        // Use TWGRas
        } else if (ivg.isRAStoTWGConRas() ) {
            TWGRas.initialize("TWGConRas");                             // Use TWGRas
        } else {
            TWGRas.initialize(1);
        }   
       
        // Registered after the GUI object exists, so forwarded active-console notifications always
        // find it, and before the shadow refresh starts so the refresh's notifications reach this
        // listener.
        TWGConObject.RegisterListener(this);
        
        try {
            // Failures to start the refresh are ignored; the launch depends on notifications
            // arriving afterwards.
            TWGConsoleServiceNode.startShadowRefresh();
        }
        catch (ServiceNodeException snx) {}
        catch (InterruptedException iex) {}
    }

    public static String getDirectorServerName() {
        return ivHostName;
    }
    
    /**
     * Exits with status 2 when the task, a group, or any usable target is missing and with status
     * 3 when the targets do not support the task; otherwise it launches directly or after group
     * resolution.
     */
    private void findTaskAndTarget() {
        subTask = FindRequestedTask(ivTaskName, ivSubtaskName);
        if (subTask == null) {
            System.exit(2); // Task was not found
        }
        
        if (subTask.isTargeted()) {
            // The group branch is taken first, so /S= and /M= are ignored whenever /G= was given.
            if (ivGroupName != null) {
                long targetId = FindTargetGroup(ivGroupName);
                // FindTargetGroup returns 0 when no filter matches the name, so 0 means not found
                // here.
                if (targetId == 0) {
                    System.out.println("Error: group target not found");
                    System.exit(2); // Group was not found
                }
                else {
                    // The launch is not done here; ResolveGroup's completion listener calls
                    // launchTask once the members are known.
                    foidSet = new LongValueSet();
                    foidSet.InsertValue(targetId);
                    ResolveGroup(targetId); // This will cause the task to be launched
                }
            }
            else if (ivSystems != null || ivMoids != null) {
                // Names and object IDs may both be given and go into one set; invalid entries are
                // reported and skipped while the valid ones are kept.
                moidSet = new LongValueSet();
                if (ivSystems != null) {
	                // StringTokenizer never returns empty tokens, so "a,,b" yields only a and b.
	                StringTokenizer st = new StringTokenizer(ivSystems, sepToken, false);

    	            // Add the targets to the member oid set
        	        while (st.hasMoreTokens()) {
            	        String systemName = st.nextToken();
                	    long systemOID = FindTargetSystem(systemName);
	                    if (systemOID != 0) {
    	                    moidSet.InsertValue(systemOID);
        	            }
            	        else {
                	        System.out.println("Error: Invalid target system specified (" + systemName + ")");
                    	}
	                }
                }
                if (ivMoids != null) {
	                StringTokenizer st = new StringTokenizer(ivMoids, sepToken, false);

    	            // Add the targets to the member oid set
        	        while (st.hasMoreTokens()) {
            	        String systemName = st.nextToken();
            	        long systemOID;
            	        try {
                            // Non-numeric text such as "abc" throws NumberFormatException and is
                            // reported as an invalid target.
                            systemOID = (long) Long.valueOf(systemName);
                            TWGConObject conObj = TWGConObject.FindObject(systemOID);
                            if (conObj == null) {
                            	systemOID = 0; 
                            } else {
                                // Only managed objects are inserted, which is what allows the
                                // later casts to TWGConManagedObject when checking licenses.
                                if (conObj instanceof TWGConManagedObject) {
                                    moidSet.InsertValue(systemOID);
                                } else {
                                	systemOID = 0;                        	
                                }
                            }

            	        } catch (java.lang.NumberFormatException nfe) {
            	        	systemOID = 0;
            	        }
	                    if (systemOID == 0) {
    	                    System.out.println("Error: Invalid target system specified (" + systemName + ")");
        	            }
            	    }
                }
                // An empty set, for example when every listed name was invalid, falls through to
                // the "no valid targets" exit.
                if (moidSet.Length() > 0) {
                    IntValueSet taskSet = TWGConsoleUtilities.getCommonTasks(moidSet); // Get supported tasks
                    // The task's object ID is narrowed to int for the IntValueSet lookup, and Find
                    // returns -1 when the task is not among the targets' supported tasks.
                    if (taskSet.Find((int) subTask.getConTask().ObjectID()) != -1) {
                        launchTask(); // Launch the task since the target is valid and supported
                    }
                    else {
                        // The dialog title joins the error title, a separator and the task name.
                        ResourceBundle viewResources = ResourceBundle.getBundle(ivViewResourcesBundleName); 
                        String taskTitle = NLSUtilities.getNLSString(ivViewResourcesBundleName, viewResources, "DragTaskErrorTitle") +
                                        " " + NLSUtilities.getNLSString(ivViewResourcesBundleName, viewResources, "TWGTitleSeparator") + " " + 
                                        subTask.getConTask().getName();
                        String taskError;
                        // With several targets the loop stops at the first unlicensed one: any
                        // unlicensed target selects the license message, otherwise the generic
                        // not-supported message.
                        if (moidSet.Length() > 1) {
							boolean lics = true;
							for (int i = 0; i < moidSet.Length() && lics; i++) {
								TWGConManagedObject mobj = (TWGConManagedObject) TWGConObject.FindObject(moidSet.GetValue(i));
								if (mobj != null) {
									if (mobj.lacksLicense()) {
										lics = false;
									}
								}
							}
							if (lics) {
									taskError = "SourceItemsDoNotSupportTask";
							} else {
									taskError = "TargetItemLacksLicense";
							}
                        } else {
							// With one target, an unlicensed object gets its own message; an
							// object missing from the shadow falls back to the not-supported
							// message.
							TWGConManagedObject mobj = (TWGConManagedObject) TWGConObject.FindObject(moidSet.GetValue(0));
							if (mobj != null) {
								if (mobj.lacksLicense()) {
									taskError = "TaskTargetIsUnlicensed";
								} else {
									taskError = "SourceDoesNotSupportTask";
								}
							} else {
								taskError = "SourceDoesNotSupportTask";
						    }
                        }
                        String taskErrorText = NLSUtilities.getNLSString(ivViewResourcesBundleName, viewResources, taskError);
                        System.out.println("Error: " + taskErrorText);
                        // the message box waits for its OK: shown to a user who logs on at the prompt
                        if (ivLoginPrompt)
                            TWGOptionPane.showMessageDialog(null, taskErrorText, taskTitle, JOptionPane.ERROR_MESSAGE);
                        // Status 3 separates an unsupported task and target combination from the
                        // status 2 failures.
                        System.exit(3); // Invalid task/target combination
                    }
                }
                else {
                    System.out.println("Error: No valid targets specified for targeted task.");
                    System.exit(2); // Targeted task has no valid targets.
                }
            }
            else {
                System.out.println("Error: No target specified for targeted task.");
                System.exit(2); // Targeted task has no target.
            }
        }
        else {
            launchTask(); // Launch the non-targeted task
        }        
    }
    
    /**
     * For a non-targeted task both sets are null; for systems only moidSet is set; for a group
     * both sets are set.
     */
    private void launchTask() {        
        System.out.println("TWGTaskLauncher: launching " + subTask.getName() + " ...");
        nongui.launchTask(subTask, moidSet, foidSet, null, 1);        
    }
    
    /**
     * Returns null, after printing why, when the task or the requested subtask is missing; the
     * loop stops at the first match, comparing the subtask ID rather than its display name.
     */
    public TWGSubtask FindRequestedTask(String taskName, String subtName)
    {
        TWGSubtask subt = null;
        
        // Find the Task Object for the requested task
        TWGConTask taskObj = TWGConTask.getTask(taskName);
        if (taskObj != null)
        {            
            // If no subtask, then we will pick the first subtask that is interactive
            // Get the subtask names and put in an enumeration
            Enumeration allSubtasks = taskObj.getAllSubtasks();
            while (allSubtasks.hasMoreElements() && subt==null)  {
                TWGSubtask temp = (TWGSubtask)allSubtasks.nextElement();
                
                if (subtName != null) {
                    if (temp.getID().equals(subtName)) {
                        subt = temp;
                    }
                }
                else {
                    if (temp.isInteractive())
                        subt = temp;
                }
            } 
            
           // When no subtask name was given and no interactive subtask exists, the message shows
           // "null" as the bad subtask.
           if (subt == null) {        
                System.out.println("Error: subtask not found, bad subtask=" + subtName);
            }
        }
        else {
            System.out.println("Error: task not found, bad task=" + taskName);
        }
        
        return subt;
    }
    
    /**
     * Scans every filter object in the shadow and returns the ID of the first one whose name
     * matches exactly, case included, or 0 when none does.
     */
    public long FindTargetGroup(String groupName) {
		long gid = 0;
		try {
			Class cls = Class.forName("com.syrerio.twg.engine.TWGConFilter");
			Enumeration enumeration = TWGConObject.AllObjects(cls);
			while (enumeration.hasMoreElements() && gid == 0) {
				TWGConFilter f = (TWGConFilter) enumeration.nextElement();
				if (f.getName().equals(groupName)) {
					gid = f.ObjectID();
				}
			}
		} catch (ClassNotFoundException cnfx) {
		}
		return gid;
    }
    
    /**
     * Same linear scan over managed objects, returning the first exact name match or 0.
     */
    public long FindTargetSystem(String sysName) {
		long oid = 0;
		try {
			Class cls = Class.forName("com.syrerio.twg.engine.TWGConManagedObject");
			Enumeration enumeration = TWGConObject.AllObjects(cls);
			while (enumeration.hasMoreElements() && oid == 0) {
				TWGConManagedObject s = (TWGConManagedObject) enumeration.nextElement();
				if (s.getName().equals(sysName)) {
					oid = s.ObjectID();
				}
			}
		} catch (ClassNotFoundException cnfx) {
		}
		return oid;
    }
    
    /**
     * Sends the member-resolution command asynchronously and returns at once; a send failure is
     * printed and nothing is launched.
     */
    public void ResolveGroup(long gid)
    {
        // First, find the actual filter object in the shadow
        TWGConFilter f = (TWGConFilter)TWGConObject.FindObject(gid);
        
        ResolveFilterMembersCommand cmd = new ResolveFilterMembersCommand(gid);
        cmd.setCommandCompleteListener( new ResolveGroupCmdCompListener(gid) );
        try {
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
        }
        catch (ServiceNodeException snx) { System.out.println(snx); }
        catch (InterruptedException ix) {}
    }
    
    /**
     * An inner (non-static) class so the completion callback can set the outer moidSet and call
     * launchTask.
     */
    class ResolveGroupCmdCompListener implements CommandCompleteListener
    {
        private long groupID=0;
        
        public ResolveGroupCmdCompListener(long grpId)
        {
            groupID = grpId;
        }
        /**
         * A zero return code with a non-null member set launches the task with the group's
         * members; any other result only prints the group ID and return code.
         */
        public void CommandComplete(Command cmd) {
            if (cmd instanceof ResolveFilterMembersCommand) {
                if (cmd.ReturnCode() == 0) {
                    moidSet = ((ResolveFilterMembersCommand)cmd).getMemberManagedObjectIDs();                    
                    if (moidSet != null) {
                        launchTask(); // Launch the task, if group targeted task is specified
                    }
                    else {
                        System.out.println("Error: resolving group " + groupID);
                    }
                }
                else
                    System.out.println("Error: resolving group " + groupID + ", rc=" + cmd.ReturnCode());
            }
        }
    }
    
    /**
     * The message box appears on every failure when prompting, otherwise only when loginCount
     * equals ivMaxRetries-1, so with 3 retries only the second failure shows it; {0} and {1} in
     * the message take the product's server and user-guide names.
     */
    private void loginError(String sid, int loginCount) {        
        if ((loginCount == (ivMaxRetries-1)) || ivLoginPrompt) {
            // Text strings are defined in the ResBundle MainViewResources
            ResourceBundle viewResources = ResourceBundle.getBundle(ivViewResourcesBundleName);
            TWGProductInfo pi = TWGMainGUI.getProductInfo();
            
            String[] parms = new String[2];
            parms[0] = pi.getProductServerName();
            parms[1] = pi.getProductUserGuideName();
            String msg = MessageFormat.format(NLSUtilities.getNLSString(ivViewResourcesBundleName, viewResources, sid), parms);
            TWGOptionPane.showMessageDialog(JOptionPane.getRootFrame(), msg, pi.getLoginTitleText(), JOptionPane.WARNING_MESSAGE);
        }
    }
    
    /**
     * Saved preferences fill the host and user only when the command line left them unset; without
     * any saved preferences the local host name is used, and user.name is tried only when the host
     * was also missing.
     */
    private void loadLoginPrefs()
    {
    	UFPrefGroup grp  = UFPlugInComponent.loadPreferences(TWGMainViewPlugIn.LOGINPREFS); 
    	if (grp != null) {
    		UFPreference pref; 
    		pref = grp.getPreference("LastHost");
    		if (pref != null) {
    			if (ivHostName == null)
    				ivHostName = ((String) ((UFStringPreference) pref).getPref(""));    			
    		}
    		pref = grp.getPreference("LastUser");
    		if (pref != null) {
    			if (ivUserName == null)
				    ivUserName = ((String) ((UFStringPreference) pref).getPref(""));
    		}
    		if (ivDefProdInfo) {
				pref = grp.getPreference("LastProductInfo");
				if (pref != null) {
				    ivProdInfo = ((String) ((UFStringPreference) pref).getPref(""));
				}    		    
    		}
    	} else {
			if (ivHostName == null) {
		        try {  
				    ivHostName = InetAddress.getLocalHost().getHostName();
				}
				catch (UnknownHostException uhex){}
				try {
				    if (ivUserName == null)
				        ivUserName = System.getProperty("user.name");
				}
				catch ( SecurityException sex){}
			}
    	}    	
    }   
    
    /** 
     * Encrypt the given String with DES and return the encoded String.
     */
	 public static String encrypt(String str)
	    {
		// The string is serialized in compact Unicode form, encrypted, and turned back into text;
		// decrypt reverses this with stringToBytes and ReadCompUnicode.
		byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(str)];

		IntelByteBuffer.WriteCompUnicode(buf, str, 0);
		byte[] encryptedBuf = encrypt(buf);
		return (IntelByteBuffer.BytesToString(encryptedBuf));
	    }
		    
	 /**
	  * The output is padded up to the next multiple of 8 bytes because DES works on 8-byte blocks:
	  * 13 input bytes give 16, while 16 stay 16.
	  */
	 private static byte[] encrypt(byte[] buf)
	    {

		int len = buf.length;
		// DES operates on 8-byte blocks
		byte[] output = new byte[(len % 8 != 0) ? len + (8 - (len % 8))
			: len];

		// The true flag selects encryption; the same key schedule and IV are used by decrypt so
		// the two directions match.
		DES.des_cbc_encrypt(buf, 0, output, 0, len, getSched(), DES_IVEC, true);

		return (output);
	    }
	    
	    /*
	     * Decrypt a hex-encoded encrypted String and return the plain String.
	     */
		private static String decrypt(String buffer)
	    {
		// The hex text is turned into bytes, decrypted, then read back as compact Unicode starting
		// at offset 0.
		byte[] buf = stringToBytes(buffer);
		return (IntelByteBuffer.ReadCompUnicode(decrypt(buf), 0));
	    }
		
	private static byte[] decrypt(byte[] buf)
	    {
		int len = buf.length;
		// DES operates on 8-byte blocks
		byte[] output = new byte[(len % 8 != 0) ? len + (8 - (len % 8))
			: len];

		// The false flag selects decryption, using the shared schedule and IV.
		DES.des_cbc_encrypt(buf, 0, output, 0, output.length, getSched(),
			DES_IVEC, false);

		return (output);
	    }
		
	    
	    /**
	     * Each byte comes from two characters, so an odd trailing character is dropped; "ABC"
	     * yields one byte.
	     */
	    private static byte[] stringToBytes(String str)
	    {
		byte[] bytes;
		bytes = new byte[str.length() / 2]; // input is in hex
		String tmpStr = null;
		for (int i = 0; i < str.length() / 2; i++)
		{
		    // The leading "0" leaves the value unchanged: "ff" parses as 255 and the cast stores
		    // -1, and a non-hex pair leaves its byte at 0.
		    tmpStr = "0" + str.substring(2 * i, 2 * i + 2);
		    try
		    {
			bytes[i] = (byte) Integer.parseInt(tmpStr, 16);
		    } catch (NumberFormatException ex)
		    {
			// OK to skip non-numbers
		    }
		}
		return (bytes);
	    }
	
	
	/**
	 * This value is based on the key schedule used when the app data
	 * was encrypted.
	 * NOTE: This is our default KEY schedule - we'll use the same one
	 * when creating and parsing an encrypted password.
	 */
	private static synchronized long[][] getSched()
	{
	
		// The schedule is built once and then reused; the method is synchronized so two first
		// callers cannot build it at the same time.
		if (!initialized)
		{
		    sched = DES.allocate_key_sched();
		
		    byte[] key = new byte[8];
		    // The key is derived from the fixed password, adjusted for DES parity, and expanded
		    // into the schedule; initialized is set only after the schedule is complete.
		    DES.des_string_to_key(generatePW(), key);
		    DES.des_fixup_key_parity(key, 0);
		    DES.des_key_sched(key, 0, sched);
		    initialized = true;
		}
		return (sched);
	}
	
	   /**
		* Generate password for encryption and decryption.
		* 
		*/
	    private static char[] generatePW()
	    {
		// Returns the same characters on every call, so encryption and decryption always derive
		// the same key.
		StringBuffer strBuf = new StringBuffer(17);

		strBuf.append("<KEY-PLACEHOLDER>");

		
		char[] password = new char[strBuf.length()];
		strBuf.getChars(0, strBuf.length(), password, 0);

		return (password);
	    }
	    
	    /** Used for Jave DES encryption */
	    private static long[][] sched;

	    /** Used for Jave DES encryption */
	    private static boolean initialized = false;
	    
	    /**
		 * Initialization vector.  Required by DES to get it started.
		 */
		private static final byte[] DES_IVEC = { 2, 1, 5, 3, 7, 1, 4, 9 };
	
}

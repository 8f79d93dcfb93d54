/*
 * Registers command bundles by scanning their public methods, and files each matching method under
 * its lower-cased bundle name in bundleToCmdMap. Unless the bundle is legacy or the name clashes,
 * the method is also filed under its lower-cased command name alone in directCmdMap. initialize
 * loads the priority bundles first, so their command names are reserved and a later bundle that
 * reuses one throws. Enqueued elements are wrapped in CmdProcessor and run on threadBank threads,
 * which look up the command, invoke it reflectively, audit the outcome and pass the result back to
 * the element. While a command runs, runtimeClientSinkMap ties the running thread to its element.
 */
package com.syrerio.twg.cli;

import com.syrerio.twg.engine.ServerCli;
import com.syrerio.twg.engine.TWGGatewayInitException;
import com.syrerio.twg.engine.cli.CliService;
import com.syrerio.twg.engine.cli.ICliBundle;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

/**
 * 
 * Keeps CLI bundle registrations and command mappings; executes queued commands
 * 
 */
public final class TWGCLIService {

    /**
     * Base name of the resource bundle that getString loads its messages from.
     */
    private static final String RESBUNDLE = "com.syrerio.twg.engine.cli.CliServiceNLS";
    
    /**
     * Worker thread count handed to threadBank.
     */
    private static final int THREAD_COUNT = 2;

    /**
     * Worker queue that runs every CmdProcessor created by enqueue.
     */
    private static QueueBatch threadBank = new QueueBatch("TWGCLI-ThreadBank", THREAD_COUNT, true, 2000);
    
    // maps executing threads to their queue elements
    private static Map runtimeClientSinkMap = Collections.synchronizedMap(new HashMap());
    
    /**
     * Filled with lower-cased bundle names by registerPriorityBundle.
     */
    private static Set reservedBundleNames = new HashSet();
    /**
     * Lower-cased names of non-legacy priority commands; register throws
     * ReservedNameSpaceException when a later bundle brings one of these names.
     */
    private static Set reservedCmdNames = new HashSet();
    
    /**
     * Maps a lower-cased command name to the one container that may run it without a bundle name;
     * CmdProcessor uses it when the element carries no bundle name.
     */
    private static Map directCmdMap = new HashMap();
    /**
     * Maps a lower-cased bundle name to a Set of containers, because several registrations may
     * share a bundle name as long as their command names differ; also serves as the registration
     * lock.
     */
    private static Map bundleToCmdMap = new HashMap();
    
    /**
     * Names offered by two non-priority bundles; once blocked, a name never re-enters directCmdMap
     * and must be called with its bundle name.
     */
    private static Set blockedDirectCmds = new HashSet();
    
    /**
     * A method qualifies as a non-legacy command only with exactly these parameter types and an
     * int return; CmdProcessor builds its argument array in this same order.
     */
    private static final Class[] CMD_SIGNATURE = {
            Locale.class,
            String[].class,
            String[].class,
            Writer.class,
            Writer.class,
            Reader.class
        };
    
    /**
     * Legacy commands take only locale, arguments and one writer, get no pre-processing, and
     * receive error text on that stdout writer.
     */
    private static final Class[] CMD_SIGNATURE_LEGACY = {
            Locale.class,
            String[].class,
            Writer.class
        };
    
    // resource bundle related variables
    private static ResourceBundle nlsBundle = null;
    /**
     * Locale that nlsBundle was loaded for; getString compares it by identity, not equals.
     */
    private static Locale currentLocale = null;
    
    /**
     * Initialize the CLI service
     */
    public static void initialize() {
        // Priority bundles go in before any registerBundle call, so their command names are
        // reserved for the clash checks in register.
        loadPriorityBundles();
        
        // register the legacy server CLI bundle and CLI commands
        registerPriorityBundle("server", true, new ServerCli(), CMD_SIGNATURE_LEGACY);
        // A second "cli" container joins the set under the same bundle key; lookups by bundle name
        // pick whichever container in the set holds the command.
        registerPriorityBundle("cli", true, CLIBundle.getLegacyCLIBundle(), CMD_SIGNATURE_LEGACY);
    }
    
    /**
     * Initialize any supporting CLI daemons
     */
    public static void initializeDaemons() throws ServiceNodeException, IOException, TWGGatewayInitException {
        TWGRas.debugH(4L, "TWGCLIService.initializeDaemons()");
        // Discovery starts before the socket daemon, and the engine CLI service starts last.
        CLIMODiscoveryService.initialize();
        CLISocketDaemon.initialize();
        CliService.initialize();
    }
    
    /**
     * Terminate the supporting CLI daemons
     */
    public static void terminate() {
        TWGRas.debugH(4L, "TWGCLIService.terminate()");
        
        CLISocketDaemon.terminate();
        CliService.terminate();
    }
    
    /**
     * Register a CLI bundle for use with the CLI service
     * 
     * @param name the CLI bundle name
     * @param bundle the bundle object
     * @return true if adding the bundle was successful, false otherwise
     * @throws ReservedNameSpaceException
     */
    public static boolean registerBundle(String name, TWGCLIBundle bundle) throws ReservedNameSpaceException {
        TWGRas.debugH(4L, "TWGCLIService.registerBundle() " + bundle);
        // Registrations hold this lock so they cannot interleave with each other or with
        // getBundleContainers; if register throws partway, the map entries it already made for
        // earlier commands stay, but the container is not added to bundleToCmdMap.
        synchronized(bundleToCmdMap) {
            if (name == null) {
                TWGRas.error(4L, "TWGCLIService.registerBundle() Error registering command bundle: name == null");
                return false;
            }
            if (bundle == null) {
                TWGRas.error(4L, "TWGCLIService.registerBundle() Error registering command bundle '" + name + "': bundle == null");
                return false;
            }
            
            // register returns how many methods matched the signature; zero means nothing was
            // stored.
            if (register(name, false, bundle, CMD_SIGNATURE) == 0) {
                TWGRas.debugH(4L, "TWGCLIService.registerBundle() Failed. No commands found");
                return false;
            }
            return true;
        }
    }
    
    public static boolean registerBundle(String name, ICliBundle bundle) throws ReservedNameSpaceException {
        TWGRas.debugH(4L, "TWGCLIService.registerBundle() " + bundle);
        synchronized(bundleToCmdMap) {
            if (name == null) {
                TWGRas.error(4L, "TWGCLIService.registerBundle() Error registering command bundle: name == null");
                return false;
            }
            if (bundle == null) {
                TWGRas.error(4L, "TWGCLIService.registerBundle() Error registering command bundle '" + name + "': bundle == null");
                return false;
            }
            
            // ICliBundle objects are registered as legacy with the three-parameter signature, so
            // their commands are reachable only together with the bundle name.
            if (register(name, true, bundle, CMD_SIGNATURE_LEGACY) == 0) {
                TWGRas.debugH(4L, "TWGCLIService.registerBundle() Failed. No commands found");
                return false;
            }
            return true;
        }
    }
    
    /**
     * Check for a valid command (case sensitive)
     * 
     * @param cmdName the command name
     * @return true if the command is genuine, false otherwise
     */
    public static boolean validateCommand(String cmdName) {
        return validateCommand(cmdName, true);
    }

    /**
     * Check for a valid command
     * 
     * @param cmdName the command name
     * @param caseSensitive pass true to enforce case sensitivity
     * @return true if the command is genuine, false otherwise
     */
    public static boolean validateCommand(String cmdName, boolean caseSensitive) {
        if (caseSensitive) {
            // The lookup uses the lower-case key, then the method's real name decides; for a
            // registered "ListAll", "listall" finds the container but fails the final equals.
            String cmdNameKey = cmdName.toLowerCase();
            BundleContainer c = (BundleContainer)directCmdMap.get(cmdNameKey);
            if (c == null) return false;
            Method cmd = c.getCmd(cmdNameKey);
            if (cmd == null) return false;
            if (cmd.getName().equals(cmdName)) return true;
            return false;
        } else {
            // Only presence in directCmdMap counts, so legacy or blocked commands report false
            // here even though they run when given a bundle name.
            return directCmdMap.containsKey(cmdName.toLowerCase());
        }
    }
    
    public static boolean validateCommand(String bundleName, String cmdName) {
        return validateCommand(bundleName, cmdName, true);
    }
    
    public static boolean validateCommand(String bundleName, String cmdName, boolean caseSensitive) {
        String bundleNameKey = bundleName.toLowerCase();
        String cmdNameKey = cmdName.toLowerCase();
        
        // Takes the first container in the bundle's set that holds the command.
        BundleContainer c = getBundleContainer(bundleNameKey, cmdNameKey);
        if (c == null) return false;
        Method cmd = c.getCmd(cmdNameKey);
        if (cmd == null) return false;
        // Legacy containers skip the case check, so any casing of bundle and command name passes
        // for them.
        if (caseSensitive && !c.isLegacyBundle()) {
            if (!c.getBundleName().equals(bundleName)) return false;
            if (!cmd.getName().equals(cmdName)) return false;
        }
        return true;
    }
    
    public static boolean isLegacy(String bundleName, String cmdName) {
        String bundleNameKey = bundleName.toLowerCase();
        String cmdNameKey = cmdName.toLowerCase();
        BundleContainer c = getBundleContainer(bundleNameKey, cmdNameKey);
        // An unknown command also yields false, the same as a non-legacy one.
        if (c == null) return false;
        return c.isLegacyBundle();
    }
    
    /**
     * Return the CLI queue element being executed by a thread
     * 
     * @param cmdThread the executing thread
     * @return the queue element, or null if the thread executes none
     */
    static TWGCLIQueueElement getExecutionElement(Thread cmdThread) {
        // Null unless the thread is between the put and remove in CmdProcessor.process.
        return (TWGCLIQueueElement)runtimeClientSinkMap.get(cmdThread);
    }
    
    /**
     * Enqueue a command element for processing
     * 
     * @param element the queue element to enqueue for processing
     */
    public static void enqueue(TWGCLIQueueElement element) {
        // Returns at once; the command runs later on a threadBank thread and its result reaches
        // the element through executionComplete.
        threadBank.enqueue(new CmdProcessor(element));
    }
    
    private static void loadPriorityBundles() {
        registerPriorityBundle("cli", CLIBundle.getCommonCLIBundle());
        registerPriorityBundle("managedobject", new ManagedObjectBundle());
        registerPriorityBundle("group", new GroupBundle());
        registerPriorityBundle("task", new TaskBundle());
        registerPriorityBundle("hwcontrol", new HWControlBundle());
    }
    
    private static int register(String bundleName, boolean legacyBundle, Object bundle, Class[] paramSignature) throws ReservedNameSpaceException {
        // Only public methods whose parameters and int return match paramSignature exactly become
        // commands.
        Set cmds = getCommands(bundle, paramSignature);
        if (cmds.size() == 0) return 0;
        
        String bundleKey = bundleName.toLowerCase();
        
        BundleContainer bundleContainer = new BundleContainer(bundleName, legacyBundle, bundle);
        
        Iterator i = cmds.iterator();
        while(i.hasNext()) {
            Method cmd = (Method)i.next();
            String cmdNameKey = cmd.getName().toLowerCase();
            // Rejects a command name that an earlier container under the same bundle name already
            // holds.
            if (containsBundleContainer(bundleKey, cmdNameKey)) {
                throw new ReservedNameSpaceException("Duplicate registration " + bundleName + "/" + cmdNameKey);
            }
            bundleContainer.putCmd(cmdNameKey, cmd);

            // For non-priority clashes, the first bundle offering "list" enters the direct map;
            // the second removes it and blocks the name; a third is skipped at the blocked check.
            // This check runs before the legacy test, so a legacy command can also evict and block
            // a direct name.
            if (directCmdMap.containsKey(cmdNameKey)) {
                if (reservedCmdNames.contains(cmdNameKey)) {
                    throw new ReservedNameSpaceException("Priority command exists with name " + cmdNameKey);
                } else {
                    directCmdMap.remove(cmdNameKey);
                    blockedDirectCmds.add(cmdNameKey);
                    continue;
                }
            }
            // Legacy commands stay reachable only through their bundle name.
            if (legacyBundle) continue;
            if (blockedDirectCmds.contains(cmdNameKey)) continue;
            // add the cmdNameKey to the direct map ...
            directCmdMap.put(cmdNameKey, bundleContainer);
        }
        
        // update the master mapping ...
        putBundleContainer(bundleKey, bundleContainer);
        return cmds.size();
    }
    
    private static void registerPriorityBundle(String bundleName, TWGCLIBundle bundle) {
        registerPriorityBundle(bundleName, false, bundle, CMD_SIGNATURE);
    }
    
    /**
     * Priority registration skips duplicate and reserved checks, so a later priority bundle
     * overwrites an earlier direct entry for the same command name.
     */
    private static void registerPriorityBundle(String bundleName, boolean legacyBundle, Object bundle, Class[] paramSignature) {
        reservedBundleNames.add(bundleName.toLowerCase());
        
        Set cmds = getCommands(bundle, paramSignature);
        BundleContainer bundleContainer = new BundleContainer(bundleName, legacyBundle, bundle);
        // The container is stored before its commands are added; the set holds the same object, so
        // commands added afterwards are visible through it.
        putBundleContainer(bundleName.toLowerCase(), bundleContainer);
        
        Iterator i = cmds.iterator();
        while(i.hasNext()) {
            Method cmd = (Method)i.next();
            String cmdName = cmd.getName().toLowerCase();
            bundleContainer.putCmd(cmdName, cmd);
            if (!legacyBundle) {
                directCmdMap.put(cmdName, bundleContainer);
                reservedCmdNames.add(cmdName);
            }
        }
    }
    
    /**
     * getMethods includes inherited public methods; matching uses exact type equality, so a method
     * returning Integer, or one taking StringWriter where Writer is expected, is not picked up.
     */
    private static Set getCommands(Object bundle, Class[] paramSignature) {
        Class bundleClass = bundle.getClass();
        Method[] methods = bundleClass.getMethods();
        Set cmds = new HashSet();
        for(int i=0; i<methods.length; i++) {
            if (methods[i].getParameterTypes().length != paramSignature.length) continue;
            // Integer.TYPE is the primitive int class.
            if (!methods[i].getReturnType().equals(Integer.TYPE)) continue;
            Class[] checkTypes = methods[i].getParameterTypes();
            boolean match = true;
            for (int j=0; j<paramSignature.length; j++) {
                if (!checkTypes[j].equals(paramSignature[j])) {
                    match = false;
                    break;
                }
            }
            if (!match) continue;
            cmds.add(methods[i]);
        }
        return cmds;
    }
    
    /**
     * Callers pass the name already lower-cased; the set is created on the first container for
     * that name.
     */
    private static void putBundleContainer(String bundleName, BundleContainer bundleContainer) {
        Set bundles = (Set)bundleToCmdMap.get(bundleName);
        if (bundles == null) {
            bundles = new HashSet();
            bundleToCmdMap.put(bundleName, bundles);
        }
        bundles.add(bundleContainer);
    }
    
    private static BundleContainer getBundleContainer(String bundleName, String cmdName) {
        Set bundles = (Set)bundleToCmdMap.get(bundleName);
        if (bundles == null) return null;
        Iterator i = bundles.iterator();
        while(i.hasNext()) {
            BundleContainer c = (BundleContainer)i.next();
            if (c.getCmd(cmdName) != null) return c;
        }
        return null;
    }
    
    static BundleContainer[] getBundleContainers() {
        // The list size is only an initial capacity guess; the snapshot is built under the
        // registration lock and returned as an array detached from the maps.
        ArrayList bcList = new ArrayList(bundleToCmdMap.size() * 2);
        BundleContainer[] containers = null;
        synchronized(bundleToCmdMap) {
            Iterator setIt = bundleToCmdMap.values().iterator();
            while(setIt.hasNext()) {
                Set bundleSet = (Set)setIt.next();
                Iterator bcIt = bundleSet.iterator();
                while(bcIt.hasNext()) {
                    bcList.add(bcIt.next());
                }
            }
            BundleContainer[] bc = new BundleContainer[bcList.size()];
            containers = (BundleContainer[])bcList.toArray(bc);
        }
        return containers;
    }
    
    private static boolean containsBundleContainer(String bundleName, String cmdName) {
        return getBundleContainer(bundleName, cmdName) != null;
    }
    
    /**
     * Serves a message from the cached bundle when the same Locale object is asked for again.
     * Otherwise, or when the key is missing, it reloads the bundle for the caller's locale and
     * retries, falling back to English if loading fails; if the key is still missing, the key
     * itself is returned.
     */
    static String getString(Locale locale, String key) {
        String str = null;
        try {
            // An equal but distinct Locale object fails this identity test and forces a reload.
            if(locale == currentLocale) {
                str = nlsBundle.getString(key);
            }
        }
        catch(Exception ex) {
        }
        
        if(str != null) {
            return str;
        }

        try { 
            // A failed load leaves nlsBundle and currentLocale unchanged before the fallback runs.
            nlsBundle = ResourceBundle.getBundle(RESBUNDLE, locale);
            currentLocale = locale;
        }
        catch (Exception ex) {
            // If the English load also throws, that exception leaves getString.
            currentLocale = Locale.ENGLISH;
            nlsBundle = ResourceBundle.getBundle(RESBUNDLE, currentLocale);
        } 
        try { 
            return nlsBundle.getString(key);
        } 
        catch (Exception ex) {  }
        return key;
    }
    
    /**
     * Enqueued command processor implementation
     * 
     */
    private static class CmdProcessor implements QueueElement {
        
        TWGCLIQueueElement element = null;
        
        protected CmdProcessor(TWGCLIQueueElement _element) {
            element = _element;
        }
        
        /**
         * Finds the container either by bundle name or through the direct map, runs pre-processing
         * for non-legacy commands, then invokes the command and enforces the reserved-code rule.
         * It then writes a success or failure audit record, logs the elapsed time, and reports the
         * result to the element.
         */
        public void process(int qType) {
            TWGRas.debugH(4L, "CmdProcessor.process() " + element);
            
            Thread thread = Thread.currentThread();
            // The mapping is set before lookup, so getExecutionElement works during preProcess and
            // inside the command.
            runtimeClientSinkMap.put(thread, element);
            
            BundleContainer bundleContainer = null;
            
            String bundleName = element.getBundleName();
            String cmdName = element.getCommandName();
            String userName = element.getUserName(); 
            
            Writer errOut = null;
            
            long t0 = System.currentTimeMillis();
            
            int result = 0;
            boolean executed = false;
            
            // With a bundle name only that bundle's containers are searched; without one only the
            // direct map is, so legacy and blocked commands need a bundle name.
            if (bundleName != null) {
                bundleContainer = getBundleContainer(bundleName.toLowerCase(), cmdName.toLowerCase());
            } else {
                bundleContainer = (BundleContainer)directCmdMap.get(cmdName.toLowerCase());
            }
            
            try {
                // An unknown command leaves bundleContainer null; the resulting exception is
                // handled by the catch below, which sets result to 125.
                Method cmd = bundleContainer.getCmd(cmdName.toLowerCase());
                Object[] parms = null;
                
                if(!bundleContainer.isLegacyBundle()) {
                    // enforce the pre-processor with common CLIs
                    result = element.preProcess();
                    parms = new Object[] {
                            element.getLocale(),
                            element.getCommandArgs(),
                            element.getFiles(),
                            element.getStdout(),
                            element.getStderr(),
                            element.getStdin()
                    };
                    errOut = element.getStderr();
                } else {
                    // no pre-processing for legacy handlers
                    parms = new Object[] {
                            element.getLocale(),
                            element.getCommandArgs(),
                            element.getStdout()
                    };
                    errOut = element.getStdout();
                }
                
                if (result == 0) {
                    // Argument order must match the signature the method was registered with; an
                    // exception thrown by the command arrives wrapped, which is why the catch
                    // prefers getCause.
                    Integer iresult = (Integer)cmd.invoke(bundleContainer.getBundle(), parms);
                    result = (int)iresult;
                    executed = true;
                }
                
                // Only results the command itself returned are checked, so preProcess may still
                // yield values from 2 to 9; an offending command result becomes 8 after the error
                // text is written.
                if (executed && !bundleContainer.isLegacyBundle() && result >= 2 && result <= 9) {
                    // ensure that allowed reserved result codes are not used by common CLI
                    TWGRas.error(4L, "CmdProcessor.process() Invalid return code used by commom command");        
                    errOut.write(getString(element.getLocale(), "exec.err.InvalidCode"));
                    errOut.flush();
                    result = 8;
                }
                
                // a result greater than 0 is audited as a failure, otherwise as a success
                if (result > 0) {
          			// Arguments are joined with single spaces, so {"-a","x"} gives "-a x"; with no
          			// arguments strargs stays empty and the audited text is the command name
          			// followed by a space.
          			String clocalhost = "localhost";
        			String strargs = "";
        			String getComm[] = element.getCommandArgs();
        			if (getComm.length >=1) { 
        				//appended each value in CommandArg array with a blank space and then the last one without a blank
        				for(int i=0; i<(getComm.length-1); i++) {
        					   strargs= strargs + getComm[i] + " ";
        					   }
        				strargs= strargs + getComm[getComm.length-1];
        			}

       			TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
        			if (auditLog.auditingEnabled(4096L)){
        			// The failure record carries the command line and the numeric result as
        			// strings.
        			auditLog.audit(56,userName,clocalhost, null, new String[] 
        			        				                	                                            {cmdName+" "+strargs,result+""});
        			}
                } else {
          			// Zero and negative results are both audited as success.
          			String clocalhost = "localhost";
        			String strargs = "";
        			String getComm[] = element.getCommandArgs();
        			
        			if (getComm.length >=1) {
        				//appended each value in CommandArg array with a blank space and then the last one without a blank
        				for(int i=0; i<(getComm.length-1); i++) {
        				   strargs= strargs + getComm[i] + " ";
        				   }
        				strargs= strargs + getComm[getComm.length-1];
        			}
       			TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
        			if (auditLog.auditingEnabled(4096L)){
        			auditLog.audit(55,userName,clocalhost, null, new String[]		{cmdName+" "+strargs});
        			}
                } 
                
            } catch (Exception e) {
                // command failed "unexpectedly"
            	
                TWGRas.error(4L, "CLICommandProcessor " + e);
                // The stack trace is captured into a string so it can go to the error log in one
                // entry.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);

                // The cause, when present, is the command's own exception rather than the
                // reflection wrapper.
                Throwable ec = e.getCause();
                if (ec != null) {
                    pw.println(ec);
                    ec.printStackTrace(pw);
                    pw.flush();
                } else {
                    pw.println(e);
                    e.printStackTrace(pw);
                    pw.flush();
                }

                TWGRas.error(4L, "CLICommandProcessor Cause:\n" + sw.toString());
                
                try {
                    // Any failure while writing the message is ignored, so the result is still set
                    // and delivered.
                    errOut.write(getString(element.getLocale(), "exec.err.CmdFailed"));
                    errOut.flush();
                } catch(Exception ex) {
                    // does nothing...
                }
                // Every exception, whether from lookup, preProcess, invoke or auditing, ends with
                // result 125.
                result = 125;
            }
            
            // Elapsed time covers lookup, pre-processing, invocation and the outcome audit.
            long time = System.currentTimeMillis() - t0;
            String timeStr = time + "";
      			String clocalhost = "localhost";

      			TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
        			if (auditLog.auditingEnabled(2)){
        			// The timing record is written for success and failure alike.
        			auditLog.audit(2,userName, clocalhost, null, new String[] {timeStr});

            }
            
            // remove the association between direct client thread and the
            // runtime properties mapped by the hash table
            runtimeClientSinkMap.remove(thread);
            // The thread mapping is already removed, so getExecutionElement returns null for this
            // thread during the callback.
            element.executionComplete(result);
        }
        
    }
    
    /**
     * Holds a command bundle instance and its commands keyed by
     * lower-case command name
     * 
     */
    static class BundleContainer {
        
        /**
         * Bundle name in its registered casing; validateCommand compares it case-sensitively.
         */
        private String bundleName = null;
        private boolean legacyBundle = false;
        private Object bundle = null;
        /**
         * A TreeMap keeps commands ordered by lower-case name, so getCmds returns them in that
         * order.
         */
        private Map cmds = new TreeMap();
        
        public BundleContainer(String _bundleName, boolean _legacyBundle, Object _bundle) {
            bundleName = _bundleName;
            legacyBundle = _legacyBundle;
            bundle = _bundle;
        }
        
        public String getBundleName() {
            return bundleName;
        }
        
        public boolean isLegacyBundle() {
            return legacyBundle;
        }
        
        public void putCmd(String cmdName, Method cmd) {
            // An existing command under the same key is replaced.
            cmds.put(cmdName, cmd);
        }
        
        public Method getCmd(String cmdName) {
            return (Method)cmds.get(cmdName);
        }
        
        public Method[] getCmds() {
            Method[] m = new Method[cmds.size()];
            return (Method[])cmds.values().toArray(m);
        }
        
        public Object getBundle() {
            return bundle;
        }
        
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("Bundle: " + bundle.getClass().getName());
            sb.append("\nLegacy: " + legacyBundle);
            sb.append("\nCommands:\n" + cmds + "\n\n");
            return sb.toString();
        }
        
    }
}

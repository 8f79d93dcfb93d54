/*
 * Command-line tool that logs on to a server and can print the list of known event types. main
 * loads the message bundle, routes System.out and System.err to an error file, parses the
 * arguments into static fields, connects (prompting for anything not given), creates a
 * ServiceNode, then either lists event types or prints short help before quit. The listing sends a
 * TWGGetEventTypePairsCommand, and EventTreeProcesor flattens the returned tree into one
 * dot-joined label path per leaf. Those paths are merged with the generic events from the bundle,
 * sorted and printed. msg and interaction must be set before any help or error text is printed,
 * which is why main sets them first.
 */
package com.syrerio.twg.alertmgr.cli;

import com.syrerio.twg.alertmgr.EventTypeNode;
import com.syrerio.twg.alertmgr.EventTypeTree;
import com.syrerio.twg.alertmgr.TWGGetEventTypePairsCommand;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConActiveConsole;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGGatewayInitException;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGLinkInitException;
import com.syrerio.twg.log.TWGOutput;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class DirEvent {

    public static BufferedReader stdIn;
    public static PrintWriter interaction;
    /**
     * Captured when the class is initialised, before main redirects System.out, so listings
     * written here still reach the console.
     */
    public static PrintStream conOut=System.out;
    
    /**
     * Created in main after logon and closed by quit.
     */
    public static ServiceNode sn;
    
    /**
     * A null server, user or password makes connectToServer prompt for it.
     */
    public static String server=null;
    public static String user=null;
    public static String passwd=null;
    
    /**
     * Null means the event list goes to conOut.
     */
    public static String eventsFileName=null;
    
    public static boolean doEventRetrieval=false;

	private static ResourceBundle msg;
	/**
	 * Number of bundle keys genericEvents.1 to genericEvents.22; each must exist or getString
	 * throws MissingResourceException.
	 */
	public final static int GEN_EVT_COUNT = 22;
	public final static String genEventMsgBase = "genericEvents.";


    public static void main(String args[]) {
		try {
			msg = ResourceBundle.getBundle("com.syrerio.twg.alertmgr.cli.DirEventResources", Locale.getDefault());
		} catch(Exception e) {
			// If unable to load resources for default locale, try US
			msg = ResourceBundle.getBundle("com.syrerio.twg.alertmgr.cli.DirEventResources", Locale.US);
		}
        
        // Setup for output and input through the DOS shell
        try {
            OutputStreamWriter osw = new OutputStreamWriter(System.out);
            // When the default is Cp1252, console text is encoded as Cp850 instead, the code page
            // of the shell window.
            if (osw.getEncoding().equals("Cp1252")) {
                osw=new OutputStreamWriter(System.out, "Cp850");
            }
            interaction = new PrintWriter(osw, true);
            stdIn = new BufferedReader(new InputStreamReader(System.in));
            String errFile = "DirEventsError.out";
            // From here on stack traces and the System.err messages in performEventRetrieval go to
            // this file; user-facing text goes through interaction.
            PrintStream logOut=new PrintStream(new FileOutputStream(errFile));
            System.setErr(logOut);
            System.setOut(logOut);
            TWGOutput.setEnabled(true);
        } catch (Exception e) {
        	e.printStackTrace();
            System.exit(1);
        }
        
        // False after no arguments, "-?" or an unknown argument; help has already been printed, so
        // the exit code is 0.
        if (!ProcessCmdLineArguments(args)) {
        	System.exit(0);
        }
        
        if (!connectToServer()) {
            // The bundle message takes the product name as its first argument.
            String errString=msg.getString("connect_err");
            String productInfo=TWGMainGUI.getProductInfo().getProductName();
            Object[] prms= {productInfo};
            interaction.println(MessageFormat.format(errString, prms));
            System.exit(1);
        }
        
        try {
            sn = new ServiceNode ( );
            // A false result from Create is turned into the same exception, so both failures exit
            // with 1.
            if (!sn.Create()) {
                throw new ServiceNodeException();
            }
        } catch (ServiceNodeException e) {
        	e.printStackTrace();
            System.exit(1);
        }
        
        // quit runs afterwards on both branches, closing sn and ending the console service node.
        if ( doEventRetrieval) {
            PrintStream eventsOut=conOut;
            try {
	            if (eventsFileName != null) {
	            	eventsOut=new PrintStream(new FileOutputStream(eventsFileName));
	            }
            }
            catch (Exception e) {
            	e.printStackTrace();
            	System.exit(1);
            }
        	// Details of a failure are in the error file; only the short message reaches the
        	// console.
        	if (!performEventRetrieval(eventsOut)) interaction.println(msg.getString("event_rtv_err"));
        }
        else {
        	printShortHelp();
        }
        
        quit(0);
    }

    /**
     * Options are matched case-insensitively except "-?", and parsing stops at the first bad one.
     * "-s", "-u" and "-p" need a following value; as the last argument they fall through to the
     * unknown-argument branch. Example: "-s host -pe out.txt" sets server, doEventRetrieval and
     * eventsFileName.
     */
    private static boolean ProcessCmdLineArguments(String args[]) {
        if (args.length==0) {
        	printShortHelp();
            return(false);
        }
        
        boolean rc=true;
        // Each branch advances lpIdx by itself, by two for an option with a value.
        for (int lpIdx=0; lpIdx<args.length && rc; ) {
            if (args[lpIdx].equalsIgnoreCase("-s") && lpIdx+1<args.length) {
                server=args[lpIdx+1];
                lpIdx+=2;
            }
            else if (args[lpIdx].equalsIgnoreCase("-u") && lpIdx+1<args.length) {
                user=args[lpIdx+1];
                lpIdx+=2;
            }
            else if (args[lpIdx].equalsIgnoreCase("-p") && lpIdx+1<args.length) {
                passwd=args[lpIdx+1];
                lpIdx+=2;
            }
            else if (args[lpIdx].equalsIgnoreCase("-pe")) {
            	doEventRetrieval=true;
            	// The next argument is taken as the file name only if it does not look like an
            	// option, so "-pe -u bob" prints to the console.
            	if (lpIdx+1<args.length && !args[lpIdx+1].startsWith("-")) {
            		eventsFileName=args[lpIdx+1];
            		lpIdx++;
            	}
	            lpIdx++;
            }
            else if (args[lpIdx].equals("-?")) {
                printArgHelp(null);
                rc=false;
            }
            else {
                printArgHelp(args[lpIdx]);
                rc=false;
            }
        }
        
        return(rc);
    }
    
    /**
     * Prompts on the console for each missing value, reading one line for each. Any exception from
     * reading or logon is swallowed and reported as false.
     */
    private static boolean connectToServer() {
        boolean rc=false;
        try {                
            if (server==null) {
            	interaction.print(msg.getString("server"));
            	interaction.flush();
                server=stdIn.readLine();
            }
            if (user==null) {
            	interaction.print(msg.getString("name"));
            	interaction.flush();
                user=stdIn.readLine();
            }
            if (passwd==null) {
            	interaction.print(msg.getString("password"));
            	interaction.flush();
                passwd=stdIn.readLine();
            }
            // Returns only after the shadow refresh has reported the current console.
            Login.logonToServer(server,user,passwd);
            rc=true;
        }
        catch (Exception e) {
        }
        return(rc);
        
    }

    /**
     * A non-null badValue adds a line naming the rejected argument before the usage text.
     */
    public static void printArgHelp(String badValue) {
        interaction.println(msg.getString("title_help"));
        interaction.println("========================================================");
        if ( badValue != null ) {
            interaction.println();
            interaction.println(msg.getString("input_err_help")+badValue);
            interaction.println();
        }
        interaction.println(msg.getString("usage_help_1"));
        interaction.println(msg.getString("usage_help_2"));
        interaction.println(msg.getString("usage_help_3"));
        interaction.println(msg.getString("usage_help_4"));
    }
    
    public static void printShortHelp() {
        interaction.println(msg.getString("short_help"));
    }

    /**
     * A failure to close sn is only printed, so termination and exit still happen.
     */
    public static void quit(int rc) {
        try {
            sn.Close();
        }
        catch (ServiceNodeException e) {
        	e.printStackTrace();
        }
        TWGConsoleServiceNode.terminate();
        System.exit(rc);
    }

    /**
     * Returns false when SendCommand returns false or the tree has no leaves. Otherwise it prints
     * a count followed by one bracketed path per line, such as "[A.C.D]".
     */
    public static boolean performEventRetrieval(final PrintStream eventsOut) {        
        boolean rc=true;
        
        // Gather all event types
        TWGGetEventTypePairsCommand getEvtTypesCmd = new TWGGetEventTypePairsCommand(0L, Locale.getDefault());
        try {
            rc = sn.SendCommand(getEvtTypesCmd);
        }
        catch (Exception e) {
        	System.out.println(e.getMessage());
        	e.printStackTrace();
        }
        if (!rc) {
        	System.err.println("GetEventType Command execution failed");
        	return(false);
        }
        
        EventTreeProcesor etp = new EventTreeProcesor(getEvtTypesCmd.getTypes());
        int eventTypeCount = etp.getUniquePathCount();

        
        if (eventTypeCount > 0) {
            String[] eventTypeList = etp.getLabeledPath();
            
            //Now add the generic monitoring event types to the list
            String [] genericMonitorEvents = new String[GEN_EVT_COUNT];
            // Keys genericEvents.1 to genericEvents.22 fill indices 0 to 21.
            for (int i = 1; i <= GEN_EVT_COUNT; i++) {
            	genericMonitorEvents[i-1] = msg.getString(genEventMsgBase + i);
            }
            
            // The printed count is taken from the merged array, not from eventTypeCount.
            eventTypeList = StringValueSet.UnionArrays(eventTypeList,
            										   eventTypeCount,
            										   genericMonitorEvents,
            										   genericMonitorEvents.length);
            //Sort the union array
            StringValueSet.Sort(eventTypeList, 0, eventTypeList.length);
            
            eventsOut.println(msg.getString("event_count")+eventTypeList.length);
            for (int i=0; i<eventTypeList.length; i++) {
                eventsOut.println("["+eventTypeList[i]+"]");
            }
        }
        else {
        	System.err.println("GetEventType Command retrieved nothing");
            rc=false;
        }
        
        return(rc);
    }

    /**
     * Listener that lets logonToServer block until the first notification set that includes the
     * current console has ended.
     */
    private static class Login
    implements TWGConObjectListener {
    
        /**
         * _initConsole marks that the current console appeared in the set in progress;
         * _refreshDone is the condition the logon thread waits on.
         */
        private boolean _initConsole;
        private boolean _refreshDone;
    
        public Login() {
            super();
        }
    
        // Logs on and waits until the shadow refresh has reported the current console
        public static void logonToServer (String server,String user,String passwd) 
        throws InterruptedException,IOException,ServiceNodeException,TWGGatewayInitException,TWGLinkInitException {
            Login login = new Login();
            
            TWGConsoleServiceNode.initialize();
            TWGConsoleServiceNode.logonToServer(server,user, passwd, 0);
            TWGConObject.RegisterListener (login);
            TWGConsoleServiceNode.startShadowRefresh();
            // The loop guards against spurious wakeups; an interrupt ends the wait early, and the
            // listener is still deregistered.
            synchronized(login) {
                try {
                    while (!login._refreshDone)
                        login.wait();
                } catch (InterruptedException e) {
                };
            }
            TWGConObject.DeregisterListener (login);
        }
    
        public void BeginNotificationSet() {
        }
    
        public void DeleteObjectNotify(long oid) {
        }
    
        public void CreateObjectNotify(TWGConObject obj) {
            if (obj instanceof TWGConActiveConsole) {
                TWGConActiveConsole ac = (TWGConActiveConsole)obj;
                if (ac.isCurrentConsole()) {
                    _initConsole = true;
                }
            }
        }
    
        public void ModifiedObjectNotify(TWGConObject obj) {
        }
    
        /**
         * Only the end of a set that reported the current console wakes the waiter; synchronized
         * because notify needs the monitor held.
         */
        public synchronized void EndNotificationSet() {
            if (_initConsole) {
                _initConsole = false;
                _refreshDone = true;
                this.notify();
            }
        }
    };    

    /**
     * Turns the event type tree into label paths, one per leaf, in depth-first order.
     */
    private static class EventTreeProcesor {
        private EventTypeTree tree;
        
        public EventTreeProcesor( EventTypeTree evtTree) {
            tree=evtTree;
        }
        
        /**
         * Counts leaves below each root; a root with no children counts as one. Example: root A
         * with children B and C, where C has D and E, gives 3.
         */
        public int getUniquePathCount() {
            if (tree==null) {
                return(0);
            }

            int size=0;
            for (int i=0; i<tree.getNumNodes(); i++) {
                size += doRecursiveUniquePathCount((EventTypeNode)tree.getEventTypeChildren(null).elementAt(i));
            }
            return(size);
        }
        
        /**
         * Creates one empty buffer per leaf and lets doRecursiveLabeling fill them; null for a
         * null tree.
         */
        public String[] getLabeledPath() {
            if (tree==null) {
                return(null);
            }

            int treePathCt=getUniquePathCount();
            StringBuffer[] evtList=new StringBuffer[treePathCt];
            for (int i=0; i<treePathCt; i++) {
                evtList[i]=new StringBuffer();
            }

            int evtListIdx=0;
            for (int treeIdx=0; treeIdx<tree.getNumNodes(); treeIdx++) {
                // Each root returns how many buffers it filled, which moves the start index for
                // the next root.
                evtListIdx += doRecursiveLabeling((EventTypeNode)tree.getEventTypeChildren(null).elementAt(treeIdx), evtList, evtListIdx);
            }
            
            String[] strEvtList=new String[treePathCt];
            for (int i=0; i<treePathCt; i++) {
                strEvtList[i]=new String(evtList[i].toString());
            }
            
            return(strEvtList);
        }

        private int doRecursiveUniquePathCount(EventTypeNode node) {
            int subNodeNum=node.getNumNodes();
            if (subNodeNum==0) {
                return(1);
            }
            
            int size=0;
            for (int i=0; i<node.getNumNodes(); i++) {
                size += doRecursiveUniquePathCount((EventTypeNode)node.getNodes().elementAt(i));
            }
            return(size);
        }

        /**
         * Appends this node's label and "." to every buffer in its range, which starts at pathIdx
         * and is as long as its leaf count. The children then fill consecutive parts of that
         * range, and a leaf adds its label with no dot. Example: A with children B and C, C with D
         * and E, gives "A.B", "A.C.D", "A.C.E". The leaf count is returned so the caller can move
         * to the next range.
         */
        private int doRecursiveLabeling(EventTypeNode node, StringBuffer[] pathArray, int pathIdx) {
            int subNodeNum=node.getNumNodes();
            if (subNodeNum==0) {
                pathArray[pathIdx].append(node.getNamePair().getLabel());
                return(1);
            }
            
            int totalPathNum=doRecursiveUniquePathCount(node);
            for (int index=0; index<totalPathNum; index++) {
                pathArray[pathIdx+index].append(node.getNamePair().getLabel()+".");
            }
            
            int currPathIdx=pathIdx;
            for (int index=0; index<subNodeNum; index++) {
                currPathIdx += doRecursiveLabeling((EventTypeNode)node.getNodes().elementAt(index), pathArray, currPathIdx);
            }
            return(totalPathNum);
        }
    }
}

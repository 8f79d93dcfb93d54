/*
 * Loads every extension file whose name ends in "." plus a type from the extensions directory, and
 * runs each one on its own daemon thread inside a protected thread group named after the file. The
 * constructor records the runner in static tables and starts the thread. run() then creates the
 * extension, registers service nodes from its numbered properties and initializes it. It marks
 * completion in a global and a per-type starting table, which waitAll and waitAllType watch.
 * term() and unregister() reverse the registration, and SubagentAbendListener unregisters an
 * extension whose thread group reports an uncaught throwable.
 */
package com.syrerio.twg.agent;

import com.syrerio.twg.libs.ProtectedThreadGroup;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeUninstalledOptionException;
import com.syrerio.twg.libs.StringList;
import com.syrerio.twg.libs.SuffixFilenameFilter;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.libs.UncaughtExceptionListener;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class TWGAgentExtensionRunner implements Runnable
{
    /**
     * Type suffix for subagent files, so a file named like "disk.TWGSubagent" is picked up by
     * initSubagents.
     */
    public final static String EXT_TYPE_SUBAGENT = "TWGSubagent";

    // static data for subagents and other extensions common to the agent

    static Hashtable extTypes = new Hashtable();    // keyed by name
    /**
     * Every live runner by extension name; entries leave in unregister, and the constructor uses
     * this table to reject duplicates.
     */
    static Hashtable extByName = new Hashtable();   // keyed by name
    /**
     * Names whose init has not yet completed, across all types; guarded by extWait and emptied by
     * setInitComplete.
     */
    static Hashtable extStarted = new Hashtable();  // keyed by name

    /**
     * One listener shared by all extension thread groups; it finds the runner from the group name.
     */
    static SubagentAbendListener abendListener = new SubagentAbendListener();
    /**
     * Held by initSubagents and termSubagents so subagent start and stop do not interleave.
     */
    static Object subagentStartMutex = new Object();  // recursive locking ok
    /**
     * Monitor for the global extStarted table; waitAll waits on it and setInitComplete notifies
     * it.
     */
    private static Object extWait = new Object();

    // instance data for all extensions

    TWGAgentExtension   ext = null;
    ExtensionType       exttype = null;
    String              extName = null;
    ProtectedThreadGroup extThreadGroup = null;
    Thread              extThread = null;
    /**
     * Publish names of the service nodes this runner registered, walked by unregister to
     * deregister them; num_nodes counts them.
     */
    StringList          nodes = new StringList();
    int                 num_nodes = 0;
    boolean             ifnoserver = false;
    private TWGAgentExtensionLifecycleListener lifeListener = null;

    /**
     * Puts the runner in all three tables before starting the thread, so a thread that fails at
     * once still finds its name to remove in setInitComplete; starting first could leave a name
     * stuck and make waitAll run to its timeout.
     */
    TWGAgentExtensionRunner(String extName, ExtensionType exttype, TWGAgentExtensionLifecycleListener lifeListener)
        throws TWGAgentExtensionException
    {
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.entry(33554432L, "TWGAgentExtensionRunner.<init>: " + extName);
        }
        
        // The name needs a dot after at least one character: "disk.TWGSubagent" passes, while
        // ".TWGSubagent" (index 0) and "disk" (index -1) are rejected.
        int dotIndex = extName.lastIndexOf(".");
        if (dotIndex < 1)
        {
            throw new TWGAgentExtensionException("Invalid name format");
        }
        
        // Rejects a name that is already live; once unregister removes it, the same name may be
        // started again.
        if (extByName.containsKey(extName))
        {
            String err = "Failed to initialize duplicate extension " + extName;
            TWGRas.error(33554432L, "TWGAgentExtensionRunner.<init>: " + err);
            throw new TWGAgentExtensionException(err);
        }
        this.extName = extName;
        this.exttype = exttype;
        this.lifeListener = lifeListener;
        extThreadGroup = new ProtectedThreadGroup(extName);
        // Hooks the shared abend listener to this group, whose name equals extName so the listener
        // can find this runner.
        extThreadGroup.SetUncaughtExceptionListener(abendListener);
        extThread = new Thread(extThreadGroup, this, extName);
        // Daemon, so a running extension does not keep the JVM alive.
        extThread.setDaemon(true);
        
        extByName.put(extName, this);
        extStarted.put(extName, this);
        exttype.extStarted.put(extName, this);
        
        extThread.start();

        if (TWGRas.isTraceAGENT)
        {
            TWGRas.exit(33554432L, "TWGAgentExtensionRunner.<init>: " + extName);
        }
    }

    /**
     * Runs on the extension's own thread. Each checked exception caught here ends in setFailed, so
     * waiters in waitAll are released; runAgentExtension is entered only after readiness and the
     * listener notice.
     */
    public void run()
    {
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.entry(33554432L, "TWGAgentExtensionRunner.run: " + extName);
        }
        try
        {
            // ext stays null until this returns, so findImplByName yields null in this window and
            // unregister skips the terminate notice.
            ext = TWGAgentExtension.create(extName, this);
            if (TWGRas.isTraceAGENT)
            {
                TWGRas.debug(33554432L, "TWGAgentExtensionRunner.run: "
                        + "Created extension from properties: " + extName);
            }
            
            // Initialize and register service nodes
            
            initServiceNodes();
            
            ext.initAgentExtension();
            // Marks init complete before runAgentExtension, which may run for the thread's
            // lifetime, so waiters are not held by a long-running body.
            setReady();
            
            // Notify the lifecycle listener that the extension has been
            // initialized and is ready
            
            if (lifeListener != null)
            {
                lifeListener.AgentExtensionInitialized(new TWGAgentExtensionEvent(ext));
            }
            
            ext.runAgentExtension();
        }
        catch (TWGAgentUninstalledOptionException e)
        {
            // An uninstalled option fails the extension quietly: no application error is logged
            // and the group is just stopped and destroyed. An exception from runAgentExtension
            // also lands in these catches after setReady; setInitComplete then removes an absent
            // name, which Hashtable ignores.
            setFailed();
            extThreadGroup.stop();
            extThreadGroup.destroy();
        }
        catch (TWGAgentExtensionUninstalledOptionException e)
        {
            // Must be caught before its parent TWGAgentExtensionException, since Java requires a
            // subclass catch to come first.
            setFailed();
            extThreadGroup.stop();
            extThreadGroup.destroy();
        }
        catch (TWGAgentExtensionException e)
        {
            setFailed();
            // Real extension errors are logged as application errors with code 1; agent errors
            // below use code 2.
            TWGOpSysEvent.logApplicationError(extThreadGroup.getName(), 1, e.toString(), e);
            extThreadGroup.stop();
            extThreadGroup.destroy();
        }
        catch (TWGAgentException e)
        {
            setFailed();
            TWGOpSysEvent.logApplicationError(extThreadGroup.getName(), 2, e.toString(), e);
            extThreadGroup.stop();
            extThreadGroup.destroy();
        }
        
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.exit(33554432L, "TWGAgentExtensionRunner.run: " + extName);
        }
    }

    /**
     * Reads twg.extension.servicenode.0, .1 and so on, and stops at the first missing index, so a
     * gap hides later stanzas. A value like "classname:a.B|name:n|publishas:p|prestart:true" is
     * split on "|" and then on ":"; keys are case-insensitive and values trimmed.
     */
    private void initServiceNodes()
        throws TWGAgentExtensionException, TWGAgentException
    {
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.entry(33554432L, "TWGAgentExtensionRunner.initServiceNodes");
        }
        
        // Look for service node stanzas

        boolean done = false;
        for (int i = 0; !done; i++)
        {
            String propKey = "twg.extension.servicenode." + i;
            String propVal = ext.getProperty(propKey);
            if (propVal == null)
            {
                done = true;
            }
            else
            {
                StringTokenizer     tok;
                StringTokenizer     tok2;
                String              token;
                String              attrib;
                String              value;
                String              classname = null;
                String              name = null;
                String              publishName = null;
                boolean             prestart     = false;
                
                tok = new StringTokenizer(propVal, "|");
                while (tok.hasMoreTokens())
                {
                    token  = tok.nextToken().trim();
                    tok2   = new StringTokenizer(token, ":");
                    // Only the text between the first and second colon becomes the value, so
                    // "classname:a:b" yields "a"; a part with no colon makes nextToken throw
                    // NoSuchElementException.
                    attrib = tok2.nextToken().trim().toLowerCase();
                    value  = tok2.nextToken().trim();
                    
                    if (attrib.equals("classname"))
                    {
                        classname = value;
                    }
                    else if (attrib.equals("name"))
                    {
                        name = value;
                    }
                    else if (attrib.equals("publishas"))
                    {
                        publishName = value;
                    }
                    else if (attrib.equals("prestart"))
                    {
                        // Only "true" in any letter case gives true; any other text gives false.
                        prestart = Boolean.valueOf(value).booleanValue();
                    }
                    else
                    {
                        throw new TWGAgentExtensionException("Invalid parameter "
                            + attrib + " for property " + propKey);
                    }
                }
                
                String err = null;
                // classname is checked first, so a stanza missing both keys reports classname.
                if (classname == null)
                {
                    err = "classname";
                }
                else if (name == null)
                {
                    err = "name";
                }
                if (err != null)
                {
                    throw new TWGAgentExtensionException(
                            "Required keyword " + err
                            + " not found for property " + propKey);
                }
                
                // Without publishas the node is published under its own name.
                if (publishName == null)
                {
                    publishName = name;
                }
                
                registerService(name, publishName, classname, prestart);
            }
        }

        // An extension that is just the base class must define at least one node, otherwise it has
        // nothing to run and fails.
        if (ext.getClass().getName().equals("com.syrerio.twg.agent.TWGAgentExtension")
            && num_nodes < 1)
        {
            throw new TWGAgentExtensionException(
                    "Extension not created - no TWGAgentExtension subclass or service nodes defined");
        }

        if (TWGRas.isTraceAGENT)
        {
            TWGRas.exit(33554432L, "TWGAgentExtensionRunner.initServiceNodes");
        }
    }

    /**
     * Registers the node with TWGAgent and records publishName in nodes and num_nodes only on
     * success. The uninstalled-option failure is rethrown as TWGAgentUninstalledOptionException so
     * run() fails the extension without logging an application error.
     */
    ServiceNode registerService(String publishName,
            String nodeName,
            String classname,
            boolean prestart) throws TWGAgentException
    {
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.entry(33554432L, "TWGAgentExtensionRunner.registerService: "
                + "publishName = " + publishName
                + ", nodeName = " + nodeName
                + ", classname = " + classname
                + ", prestart = " + prestart);
        }
        
        ServiceNode sn = null;

        try
        {
            sn = TWGAgent.registerService(publishName, nodeName, classname, prestart);
            nodes.InsertString(publishName);
            num_nodes++;
        }
        catch (ServiceNodeUninstalledOptionException e)
        {
            throw new TWGAgentUninstalledOptionException(e.toString(), e);
        }
        
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.exit(33554432L, "TWGAgentExtensionRunner.registerService");
        }
        
        return sn;
    }

    /**
     * Drops the name from this runner's list and count, then asks TWGAgent to deregister it and
     * returns TWGAgent's result.
     */
    boolean deregisterService(String name)
    {
        nodes.RemoveString(name);
        num_nodes--;
        return TWGAgent.deregisterService(name);
    }

    /**
     * Unregisters first, so the extension leaves the lookup table and its service nodes are
     * deregistered before it is asked to terminate. The thread group is stopped even when
     * terminateAgentExtension throws, and that error is rethrown wrapped only after the stop.
     */
    void term() throws TWGAgentExtensionException
    {
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.entry(33554432L, "TWGAgentExtensionRunner.term: " + extName);
        }
        
        // Unregister the extension from static lookup

        unregister();
        
        // Have the extension terminate itself

        Exception excp = null;
        if (ext != null)
        {
            try
            {
                ext.terminateAgentExtension();
            }
            catch (TWGAgentExtensionException e)
            {
                excp = e;
            }
        }
        extThreadGroup.stop();
        
        if (excp != null)
        {
            throw new TWGAgentExtensionException("Termination error: " + excp, excp);
        }
        
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.exit(33554432L, "TWGAgentExtensionRunner.term: " + extName);
        }
    }

    /**
     * Called both by term() and by the abend listener. Removing the name from extByName makes
     * findImplByName return null and lets the same name be started again.
     */
    void unregister()
    {
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.entry(33554432L, "TWGAgentExtensionRunner.unregister: " + extName);
        }
        
        extByName.remove(extName);
        String nam;
        for (Enumeration enumeration = nodes.GetStrings(); enumeration.hasMoreElements(); )
        {
            nam = (String) enumeration.nextElement();
            deregisterService(nam);
            if (TWGRas.isTraceAGENT)
            {
                TWGRas.debug(33554432L, "TWGAgentExtensionRunner.unregister: "
                        + "Deregistered service node: " + nam);
            }
        }
        
        // Notify the lifecycle listener that the extension is terminating

        if (lifeListener != null && ext != null)
        {
            try
            {
                // Sent only if the extension object was created; a listener's
                // TWGAgentExtensionException is ignored so it cannot halt the unregister.
                lifeListener.AgentExtensionTerminated(new TWGAgentExtensionEvent(ext));
            }
            catch (TWGAgentExtensionException e)
            {
                // ignored
            }
        }
        
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.exit(33554432L, "TWGAgentExtensionRunner.unregister: " + extName);
        }
    }

    /**
     * setFailed and setReady differ only in their trace text; both end in setInitComplete.
     */
    public void setFailed()
    {
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.debug(33554432L, "TWGAgentExtensionRunner.setFailed: "
                + "Extension " + extName + " failed to initialize");
        }
        
        setInitComplete();
    }

    public void setReady()
    {
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.debug(33554432L, "TWGAgentExtensionRunner.setReady: "
                    + "Extension " + extName + " initialized and ready");
        }
        
        setInitComplete();
    }

    /**
     * Removes the name from the per-type table and then from the global one, each under its own
     * monitor. When a table becomes empty, notify wakes one thread waiting on that monitor.
     * Removing a name twice is harmless.
     */
    public void setInitComplete()
    {
        synchronized (exttype.extWait)
        {
            exttype.extStarted.remove(extName);
            
            if (exttype.extStarted.size() == 0)
            {
                exttype.extWait.notify();
            }
        }
        
        synchronized (extWait)
        {
            extStarted.remove(extName);
            
            if (extStarted.size() == 0)
            {
                extWait.notify();
            }
        }
    }

    /**
     * Returns the extension object, not the runner; null for an unknown name or before run() has
     * created it.
     */
    public static Object findImplByName(String extName)
    {
        TWGAgentExtensionRunner ext =
            (TWGAgentExtensionRunner) extByName.get(extName);
        if (ext == null)
        {
            return null;
        }
        
        return ext.ext;
    }

    /**
     * Starts all subagent files, then waits up to 60000 ms (60 s) on the global table, which
     * covers every type still starting. Names still starting at the timeout are only traced, not
     * thrown; if initAllType throws, the wait is skipped and the error propagates.
     */
    static void initSubagents() throws TWGAgentExtensionException
    {
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.entry(33554432L, "TWGAgentExtensionRunner.initSubagents");
        }
        
        synchronized (subagentStartMutex)
        {
            initAllType( EXT_TYPE_SUBAGENT, null );
            // Wait for all subagents to initialize
            Enumeration enumeration = waitAll(60000);
            if (TWGRas.isTraceAGENT && (enumeration != null))
            {
                TWGRas.debug(33554432L, "TWGAgentExtensionRunner.initSubagents: "
                    + "Extensions failed to initialize before timeout:");
                while (enumeration.hasMoreElements())
                {
                    TWGRas.debug(33554432L, "  "
                            + (String) enumeration.nextElement());
                }
            }
        }
        
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.exit(33554432L, "TWGAgentExtensionRunner.initSubagents");
        }
    }

    static void termSubagents() throws TWGAgentExtensionException
    {
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.entry(33554432L, "TWGAgentExtensionRunner.termSubagents");
        }
        
        // Terminate all subagents
        
        synchronized (subagentStartMutex)
        {
            termAllType(EXT_TYPE_SUBAGENT);
        }
        
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.exit(33554432L, "TWGAgentExtensionRunner.termSubagents");
        }
    }

    // Wait for all extensions to finish starting

    public static Enumeration waitAll(long waittime)
    {
        // A waittime of zero or less skips waiting and only reports. An interrupt restarts the
        // wait with the full waittime, so the total can exceed it. Returns null when every
        // extension has completed init, otherwise the names still starting.
        if (waittime > 0)
        {
            synchronized (extWait)
            {
                if (extStarted.size() > 0)
                {
                    boolean done = false;
                    while (!done)
                    {
                        try
                        {
                            if (TWGRas.isTraceAGENT)
                            {
                                TWGRas.entry(33554432L, "TWGAgentExtensionRunner.waitAll: "
                                        + "Waiting for all extensions to initialize");
                            }
                            extWait.wait(waittime);
                            // One wait ends the loop whether it was woken by notify or by the
                            // timeout; the caller tells which from the return value.
                            done = true;
                        }
                        catch (InterruptedException e)
                        {
                        }
                    }
                }
            }
        }
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.debug(33554432L, "TWGAgentExtensionRunner.waitAll: "
                    + "Done waiting for all extensions to initialize");
        }
        
        return (extStarted.size() == 0) ? null : extStarted.keys();
    }

    // Wait for all extensions of a particular type to finish starting

    public static Enumeration waitAllType(String extType, long waittime)
    {
        // Unlike waitAll, null here also means no wait happened, for a waittime of zero or less or
        // a type never loaded, so null does not prove that all started.
        if (waittime <= 0)
        {
            return null;
        }
        
        ExtensionType exttype = (ExtensionType) extTypes.get(extType);
        if (exttype == null)
        {
            return null;
        }
        
        synchronized (exttype.extWait)
        {
            if (exttype.extStarted.size() > 0)
            {
                boolean done = false;
                while (!done)
                {
                    try
                    {
                        if (TWGRas.isTraceAGENT)
                        {
                            TWGRas.entry(33554432L, "TWGAgentExtensionRunner.waitAllType: "
                                + "Waiting for extensions of type " + extType + " to initialize");
                        }
                        exttype.extWait.wait(waittime);
                        done = true;
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            }
        }
        
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.debug(33554432L, "TWGAgentExtensionRunner.waitAllType: "
                + "Done waiting for extensions of type " + extType + " to initialize");
        }
        
        return (exttype.extStarted.size() == 0) ? null : exttype.extStarted.keys();
    }

    /**
     * Each file found becomes an extension name, for example "disk.TWGSubagent" for type
     * "TWGSubagent". With no files it returns quietly and creates no ExtensionType, so waitAllType
     * then returns null for the type.
     */
    public static void initAllType(String extType, TWGAgentExtensionLifecycleListener listener)
        throws TWGAgentExtensionException
    {
        String              filename = "";
        String[]            dirlist;
        int                 errors = 0;
        int                 numLoaded = 0;
        
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.entry(33554432L, "TWGAgentExtensionRunner.initAllType: "
                + "extType = " + extType);
        }
        
        dirlist = SuffixFilenameFilter.findFilenamesWithSuffix(
                 TWGEnvironment.getExtensionsDirectory(), "." + extType);
        
        if (dirlist == null || dirlist.length == 0)
        {
            if (TWGRas.isTraceAGENT)
            {
                TWGRas.debug(33554432L, "TWGAgentExtensionRunner.initAllType: "
                        + "No extensions found for type " + extType);
            }
            
            // Return without error and warn in trace
            return;
        }
        
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.debug(33554432L, "TWGAgentExtensionRunner.initAllType: "
                + "Number of extension files found: " + dirlist.length);
        }
        
        // A fresh ExtensionType replaces any earlier one for this type in extTypes.
        ExtensionType exttype = new ExtensionType(extType);
        extTypes.put(extType, exttype);
        
        for (int i = 0; i < dirlist.length; i++)
        {
            try
            {
                filename = dirlist[i];
                // The constructor only starts the thread; later init failures go through
                // setFailed, not here. Only constructor errors are counted, and the loop goes on
                // with the remaining files.
                new TWGAgentExtensionRunner(filename, exttype, listener);
                numLoaded++;
            }
            catch (TWGAgentExtensionException e)
            {
                errors++;
                TWGRas.error(33554432L, "TWGAgentExtensionRunner.initAllType: " +
                        "Error initializing extension \"" + filename + "\"", e);
            }
        }
        
        // The error count is thrown only after every file was tried, so extensions that started
        // keep running.
        if (errors > 0)
        {
            throw new TWGAgentExtensionException(
                    "Number of errant extension initializations for type " + extType + ": " + errors);
        }
        
        TWGRas.exit(33554432L, "TWGAgentExtensionRunner.initAllType");
    }

    /**
     * Matches by case-insensitive suffix of the name, so "disk.twgsubagent" matches "TWGSubagent".
     * Each term() error is counted and traced while the rest still terminate, and the count is
     * thrown at the end.
     */
    public static void termAllType(String extType) throws TWGAgentExtensionException
    {
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.entry(33554432L, "TWGAgentExtensionRunner.termAllType: "
                + "extType = " + extType);
        }
        
        int errors = 0;
        String extTypeUpper = extType.toUpperCase();
        
        Enumeration enumeration = extByName.elements();
        while (enumeration.hasMoreElements())
        {
            TWGAgentExtensionRunner nextExt =
                (TWGAgentExtensionRunner) enumeration.nextElement();
            
            if (nextExt.extName.toUpperCase().endsWith(extTypeUpper))
            {
                try
                {
                    nextExt.term();
                }
                catch (TWGAgentExtensionException e)
                {
                    errors++;
                    TWGRas.error(33554432L, "TWGAgentExtensionRunner.termAllType: " +
                        "Error terminating extension \"" + nextExt.extName + "\"", e);
                }
            }
        }
        
        if (errors > 0)
        {
            throw new TWGAgentExtensionException("Number of errant extension terminations: " + errors);
        }
        
        if (TWGRas.isTraceAGENT)
        {
            TWGRas.exit(33554432L, "TWGAgentExtensionRunner.termAllType");
        }
    }

    // static inner classes

    static class ExtensionType
    {
        String      name;
        /**
         * Names of this type whose init is not complete; guarded by extWait below.
         */
        Hashtable   extStarted = new Hashtable();   // keyed by name
        Object      extWait = new Object(); // recursive locking ok
        
        ExtensionType(String name)
        {
            this.name = name;
        }
    }

    /**
     * Looks up the runner by the failing thread's group name, which the constructor set to
     * extName, and unregisters it. It then passes the throwable on if the extension itself
     * implements UncaughtExceptionListener. A group name that matches no live runner is ignored.
     */
    static class SubagentAbendListener implements UncaughtExceptionListener
    {
        public void uncaughtException(Thread thrd, Throwable excp)
        {
            TWGAgentExtensionRunner ext = (TWGAgentExtensionRunner)
                    extByName.get(thrd.getThreadGroup().getName());
            
            if (ext != null)
            {
                ext.unregister();
                if (ext.ext instanceof UncaughtExceptionListener )
                {
                    ((UncaughtExceptionListener) ext.ext).uncaughtException(thrd, excp);
                }
            }
        }
        
    } // end class SubagentAbendListener

} // end class TWGAgentExtensionRunner

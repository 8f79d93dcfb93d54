/*
 * Accepts remote command-line sessions on each data link listed in the gateway configuration and
 * tracks them until they end. initialize loads one shared security handler, builds a server for
 * each numbered link entry, and only then starts a daemon thread per server. Each thread runs
 * run(), which blocks in TWGServerListen and wraps every accepted session in a TWGIPCServerLink
 * bound to the shared handler and that server's listener. The listener audits logons and removes
 * sessions from serverLinks when they fail or end. terminate stops each thread, closes its link,
 * shuts down sessions still in serverLinks and empties the static list.
 */
package com.syrerio.twg.engine.cli;

import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.engine.TWGGatewayInitException;
import com.syrerio.twg.engine.UserLogonEventSender;
import com.syrerio.twg.libs.TWGDataLink;
import com.syrerio.twg.libs.TWGIPCDataLink;
import com.syrerio.twg.libs.TWGIPCDataLinkListener;
import com.syrerio.twg.libs.TWGIPCSecurity;
import com.syrerio.twg.libs.TWGIPCServerLink;
import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.libs.TWGLinkNotSupportedException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class TWGCLIServer implements Runnable {

    /**
     * Created once by initialize from the configured class name and handed to every session of
     * every link. The threads that build sessions are started only after this is set, so no
     * session gets a null handler from the shown code.
     */
    private static TWGIPCSecurity security = null;
    /**
     * Holds only the servers whose link initialized without an exception; initialize fills it and
     * starts each entry, and terminate stops each entry and clears it.
     */
    private static Vect clisrvs = new Vect();         // static list of live instances

    /**
     * One listener per server, created in the constructor and given to each accepted session so
     * its callbacks reach this server's sessionDone.
     */
    private IPCDataLinkListener link_listener;        // callback structure
    /**
     * Sessions accepted by run and not yet reported failed or terminated; the accept thread adds
     * to it while listener callbacks remove from it, and StopProcessing shuts down whatever is
     * still here.
     */
    private Set serverLinks = Collections.synchronizedSet(new HashSet());
    /**
     * The listening link; run closes it and sets it to null when its loop ends, which is why
     * StopProcessing checks for null before closing.
     */
    private TWGDataLink link;                         // datalink instance
    /**
     * Null until StartProcessing and again after StopProcessing, so StopProcessing does nothing
     * for a server that was never started or was already stopped.
     */
    private Thread thrd;                              // processing thread
    /**
     * Kept only for the thread name built in StartProcessing.
     */
    private String init_str;                          // initialization parameter string

    //
    // Construct a new server data link.
    //
    private TWGCLIServer(TWGDataLink lnk, String init)
            throws IOException, TWGInitParmException, TWGLinkNotSupportedException {
        init_str = init;
        link = lnk;
        // The link is set up before the listener exists; any exception from this call leaves the
        // constructor, and initialize then logs it and skips this link.
        link.TWGInitializeServerLink(init);
        link_listener = new IPCDataLinkListener(this);
        thrd = null;
    }

    //
    // Start running this server datalink listener
    //
    private void StartProcessing() {
        thrd = new Thread(this, "TWGCLIServer <" + link.TWGGetLinkDriverName(Locale.getDefault())
                + " using \"" + init_str + "\">");
        // As a daemon, this accept thread alone does not keep the JVM running.
        thrd.setDaemon(true);
        thrd.start();
    }

    //
    // Shutdown this link and any remaining server sessions
    // associated with it.
    //
    private void StopProcessing() {
        if (thrd != null) {
            thrd.stop();             // halt the run loop
            thrd = null;
            // run clears link in its finally block when it exits, so by this point the link may
            // already be closed and null.
            if (link != null) {      // close the link
                try {
                    link.TWGCloseLink();
                } catch (IOException iox) {
                    TWGRas.debug(4L, "TWGCLIServer.StopProcessing: close", iox);
                }
            }
            // Every session still registered is shut down; one that already ended was removed
            // through sessionDone and is not visited.
            try {
                Iterator i = serverLinks.iterator();
                while (i.hasNext()) {
                    TWGIPCServerLink slnk = (TWGIPCServerLink) i.next();
                    slnk.Shutdown();
                }
            } catch (Exception e) {
                TWGRas.debug(4L, "TWGCLIServer.StopProcessing: shutdown", e);
            }
        }
    }

    //
    // Initialize CLI Server - must be called during gateway
    // initialization.
    //
    public static void initialize() throws TWGGatewayInitException {

        // Load security handler class

        String sechand = TWGConfigProperties.get("twg.cli.gateway.security");
        // The security handler is required: without it initialize fails before any link entry is
        // read.
        if (sechand == null) {
            throw new TWGGatewayInitException("Missing security handler");
        }
        try {
            // The class named in configuration is built with its no-argument constructor; each
            // reflective failure is logged and rethrown as TWGGatewayInitException carrying the
            // cause.
            Class sec = Class.forName(sechand);
            security = (TWGIPCSecurity) sec.newInstance();
        } catch (ClassNotFoundException cnfx) {
            TWGRas.error(4L, "TWGCLIServer.initialize", cnfx);
            throw new TWGGatewayInitException("Error loading security handler - " + sechand, cnfx);
        } catch (IllegalAccessException x) {
            TWGRas.error(4L, "TWGCLIServer.initialize", x);
            throw new TWGGatewayInitException("Error constructing security handler - " + sechand, x);
        } catch (InstantiationException x) {
            TWGRas.error(4L, "TWGCLIServer.initialize", x);
            throw new TWGGatewayInitException("Error instantiating security handler - "
                    + sechand, x);
        }

        // Load link initiators.

        boolean done = false;
        // Entries are read as link.1, link.2 and so on, stopping at the first missing number: with
        // link.1, link.2 and link.4 set, the loop reads 1 and 2, finds 3 absent and never reaches
        // 4.
        for (int i = 1; !done; i++) {
            String linkclass = com.syrerio.twg.engine.TWGConfigProperties.get("twg.cli.gateway.link."
                    + i);
            if (linkclass == null) {
                done = true;
            } else {
                String linkparms = com.syrerio.twg.engine.TWGConfigProperties.get("twg.cli.gateway.link."
                        + i + ".initparam");
                if (linkparms == null) {
                    linkparms = "";  // initialization parms optional
                }
                String msg = "TWGCLIServer.initialize: CLI link." + i
                        + ": class=" + linkclass + ", parms='" + linkparms + "'";
                TWGRas.debug(4L, msg);
                try {
                    Class lnk = Class.forName(linkclass);
                    TWGDataLink dlink = (TWGDataLink) lnk.newInstance();
                    TWGCLIServer clisrv = new TWGCLIServer(dlink, linkparms);
                    clisrvs.addElement(clisrv);
                } catch (Exception x) {
                    TWGRas.error(4L, "CLI link." + i + " initial failed: class="
                            + linkclass + ", parms='" + linkparms + "' - " + x);
                }
            }
        }

        // Start any links that have been initialized.

        for (int idx = 0; idx < clisrvs.size(); idx++) {
            // Starting happens in a second pass after every configured entry has been tried, and
            // the list holds only links that constructed without error.
            TWGCLIServer clisrv = (TWGCLIServer) clisrvs.elementAt(idx);
            clisrv.StartProcessing();
        }
    }

    //
    // Terminate the CLI Server link managers (stop listeners and
    // close their data links).
    //
    public static void terminate() {
        for (int i = 0; i < clisrvs.size(); i++) {
            TWGCLIServer clisrv = (TWGCLIServer) clisrvs.elementAt(i);
            // Each server's thread is stopped, its link closed and its remaining sessions shut
            // down, in list order.
            clisrv.StopProcessing();
        }
        // Emptying the list drops every server reference; a later initialize fills it again from
        // configuration.
        clisrvs.setSize(0);
    }

    //
    // Accept sessions on the data link.
    //
    public void run() {
        TWGIPCServerLink slnk;

        try {
            while (true) {
                // Blocks until a client connects and returns a data link for that one session,
                // then the loop waits for the next.
                TWGDataLink sess = link.TWGServerListen();
                // Each session gets the shared security handler and this server's listener, whose
                // callbacks later remove it from serverLinks.
                slnk = new TWGIPCServerLink(sess, security, link_listener);
                serverLinks.add(slnk);
                sess = null;
            }
        } catch (IOException iox) {
            // An IOException ends the accept loop; it is logged at debug level and the finally
            // block closes the listening link.
            TWGRas.debug(4L, "TWGCLIServer.run: listen", iox);
        } finally {
            try {
                // After this close and the null below, the server accepts nothing more; the shown
                // code calls StartProcessing only from initialize.
                link.TWGCloseLink();
            } catch (IOException ioxx) {
                TWGRas.debug(4L, "TWGCLIServer.run: close", ioxx);
            }
            link = null;
        }
    }

    //
    // Called by IPCDataLinkListener to indicate that a session
    // is done.
    //
    void sessionDone(TWGIPCDataLink sess) {
        // Removing a session that is not in the set leaves the set as it was, so a second call for
        // the same session changes nothing.
        serverLinks.remove(sess);
    }

    //
    // Listener for IPC data link start/termination.
    //

    private class IPCDataLinkListener implements TWGIPCDataLinkListener {
        /**
         * The outer server whose serverLinks these callbacks update.
         */
        private TWGCLIServer cliServer;

        protected IPCDataLinkListener(TWGCLIServer inCliServer) {
            cliServer = inCliServer;
        }

        // Notify of failed link logon attempt.

        public void TWGIPCLinkFailed(TWGIPCDataLink lnk, String usr, byte code) {
            TWGRas.debug(4L,
                    "TWGCLIServer.IPCDataLinkListener.TWGIPCLinkFailed: " + usr + " " + code);
            // Sessions given this listener are the TWGIPCServerLink objects built in run, so the
            // cast matches them.
            TWGIPCServerLink sl = (TWGIPCServerLink) lnk;
            UserLogonEventSender.ConsoleLogonFailed(sl, usr, code);
            // After the failure event is sent the session leaves serverLinks, so StopProcessing
            // will not shut it down later.
            cliServer.sessionDone(lnk);
        }

        // Notify of link started (successful user logon).

        public void TWGIPCLinkStarted(TWGIPCDataLink lnk) {
            TWGRas.debug(4L,
                    "TWGCLIServer.IPCDataLinkListener.TWGIPCLinkStarted");
            TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
            // The start record is written only when auditingEnabled(2L) is true; the session stays
            // in serverLinks until it fails or terminates.
            if (auditLog.auditingEnabled(2L)) {
                TWGIPCServerLink sl = (TWGIPCServerLink) lnk;
                auditLog.audit(1, sl.UserID(),
                        sl.getHostName(), null, null);
            }
        }

        // Notify of link termination.

        public void TWGIPCLinkTerminated(TWGIPCDataLink lnk) {
            TWGRas.debug(4L,
                    "TWGCLIServer.IPCDataLinkListener.TWGIPCLinkTerminated");
            TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
            if (auditLog.auditingEnabled(2L)) {
                TWGIPCServerLink sl = (TWGIPCServerLink) lnk;
                if (sl.UserID() != null) { // Only log for successfully connected sessions.
                    // The termination record carries one parameter holding a single space.
                    String msgparms[] = new String[1];
                    msgparms[0] = " ";
                    auditLog.audit(2, sl.UserID(),
                            sl.getHostName(), null, msgparms);
                }
            }
            // Removal happens whether or not auditing ran or the user ID was set.
            cliServer.sessionDone(lnk);
        }
    }
}

/*
 * Manages the console's single connection to the server. initialize reads a properties file from
 * the data directory and loads the gateway link drivers it lists. logonToServer installs a remote
 * factory for the chosen driver and creates the one shared node, which the static send methods
 * then use. The shadow refresh runs as a loop: startShadowRefresh sends a first update request,
 * CommandComplete queues each finished command on work_queue, and ShadowUpdateResponse.process
 * applies the reply and sends the next request stamped with the stored shadow version. The calls
 * must come in the order initialize, logonToServer, then the sending methods, and terminate closes
 * both the node and the factory.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeRemoteImplFactory;
import com.syrerio.twg.libs.TWGBadPasswordException;
import com.syrerio.twg.libs.TWGBadUserIDException;
import com.syrerio.twg.libs.TWGDataLink;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.libs.TWGLinkNotSupportedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class TWGConsoleServiceNode extends ServiceNode
    implements CommandCompleteListener
{
    /**
     * Properties file named TWGConsole.prop, read from the environment's data directory by
     * initialize.
     */
    public  static final String
                            CON_PROPERTIES =
                                    TWGEnvironment.getDataDirectory()
                                    + File.separator
                                    + "TWGConsole.prop"
                                    ;

    public static final String
                            GATEWAY_LINK="twg.gateway.link",
                            SUPPRESS_LOGININFO="twg.suppress.logininfo";

    /**
     * One queue for the whole class; every command passed to CommandComplete goes through it
     * wrapped in a ShadowUpdateResponse.
     */
    private static final QueueBatch work_queue  =new QueueBatch ( "TWGConsoleServiceNode");

    private static final Properties console_prop=new Properties ();
    /**
     * Parallel lists indexed by driver position, holding the name the driver reports, its class
     * name and its init parameter string; entry n of each belongs to property
     * twg.gateway.link.(n+1).
     */
    private static Vector           linknames   =new Vector ();
    private static Vector           linkclass   =new Vector ();
    private static Vector           linkinit    =new Vector ();
    private static boolean        suppressLoginInfo    = false;

    private static boolean          init_done   =false,
                                    logon_done  =false;

    private static TWGConsoleServiceNode  console_sn=null;
    private static ServiceNodeRemoteImplFactory   snrif     =null;

    /**
     * Version returned by the last applied update and sent with each following request; it is 0
     * before any reply has been applied.
     */
    private                 long    shadow_version=0;

    /**
     * Set by terminate before closing, so later failures on this node do not start a second
     * shutdown or show the dialog again.
     */
    private                 boolean inTerminate = false;
    /**
     * Position of the first loaded driver that reports the name SSL, or TCPIP for the field below;
     * -1 when no such driver was loaded.
     */
    private static                  int     sslLinkIndex = -1;
    private static                  int     tcpLinkIndex = -1;

    private TWGConsoleServiceNode ( ) throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException {
    }


    public static void initialize ( ) throws IOException, TWGGatewayInitException {
        // Only a successful run sets init_done, so a call that throws can be retried.
        if ( init_done ) { return; }
        // A missing file makes FileInputStream throw, so initialize fails with an IOException
        // before any driver is loaded.
        InputStream conprop = new FileInputStream(CON_PROPERTIES);
        if ( conprop != null ) {
            console_prop.load ( conprop );
            conprop.close ( );
            conprop=null;
        }

        boolean                 done        =false;
        int                     i   =0;
        String                  lclass, linkparms;

        // Numbering starts at 1 and stops at the first gap: if .1 and .2 are set and .3 is absent,
        // two drivers load at indexes 0 and 1, and a .4 entry is never read.
        while ( !done ) {
            lclass  =console_prop.getProperty ( GATEWAY_LINK + "." + (i+1) );
            if ( lclass != null ) {
                linkparms   =console_prop.getProperty ( GATEWAY_LINK + "." + (i+1) + ".initparam" );

                // A driver with no initparam entry gets an empty init string.
                if ( linkparms == null ) { linkparms=""; }

                try {
                    // Each driver class needs a public no-argument constructor and must implement
                    // TWGDataLink; any loading failure aborts initialization, wrapped in
                    // TWGGatewayInitException.
                    Class   lnk     =Class.forName ( lclass );
                    TWGDataLink   dlink   =(TWGDataLink  )lnk.newInstance ( );

                    linknames.addElement ( dlink.TWGGetLinkDriverName ( Locale.getDefault() ) );
                    linkclass.addElement ( lclass );
                    linkinit.addElement ( linkparms );

                    //determine if we can have an SSL link
                    if ( sslLinkIndex == -1 && dlink.TWGGetLinkDriverName ( Locale.getDefault() ).equals ( "SSL" ) ){
                            // i equals the vector position, because every pass that does not end
                            // the loop adds exactly one entry; this index can therefore be passed
                            // to logonToServer.
                            sslLinkIndex=i;
                        }
                    if ( tcpLinkIndex == -1 && dlink.TWGGetLinkDriverName ( Locale.getDefault() ).equals ( "TCPIP" ) ){
                            tcpLinkIndex=i;
                        }
                } catch ( ClassNotFoundException cnfx ) {
                    throw new TWGGatewayInitException ( "Error loading link driver - " + lclass, cnfx );
                } catch ( IllegalAccessException x ) {
                    throw new TWGGatewayInitException ( "Error constructing link driver - " + lclass, x );
                } catch ( InstantiationException x ) {
                    throw new TWGGatewayInitException ( "Error instantiating link driver - " + lclass, x );
                }
            } else {
                done=true;
            }
            i++;
        }

        String  tmpobj = console_prop.getProperty(SUPPRESS_LOGININFO,"false");
        // Only the text true, in any letter case, turns the flag on; any other value leaves it
        // false.
        if(tmpobj != null && tmpobj.equalsIgnoreCase("true"))
            suppressLoginInfo = true;

        init_done=true;
    }

        public static boolean suppressLoginInfo(){
                return suppressLoginInfo;
        }

        public static boolean isSSLLinkAvailable(){
                return sslLinkIndex != -1;
        }
        
    public static String[]  getLinkDriverNames ( ) {
        String[]    lst = new String[linknames.size ( )];

        for ( int i=0; i<lst.length; i++ ) {
            lst[i]  =(String  )linknames.elementAt(i);
        }
        return lst;
    }
	
    public static int getAvailableLinkDriverIndex(boolean isSSLRequired) throws TWGLinkNotSupportedException {
    	// Picks the first SSL or the first TCPIP driver found by initialize, and throws when no
    	// driver of that kind was loaded.
    	int index = isSSLRequired ? sslLinkIndex:tcpLinkIndex;
    	if( index == -1) {
    		throw new TWGLinkNotSupportedException("Requested link type not available");
    	}
    	return index;
	}

    public static void logonToServer (
            String  hostname,
            String  userid,
            String  password,
            int     driver_index )
                throws  IOException, TWGInitParmException, TWGLinkNotSupportedException, TWGBadUserIDException,
                        TWGBadPasswordException, UnknownHostException, ServiceNodeException, InterruptedException
    {
        // Logon needs the driver lists, so a call made before initialize fails.
        if ( !init_done ) { throw new TWGLinkNotSupportedException ( ); }
        if ( driver_index >= linkclass.size ( ) ) {
            throw new TWGLinkNotSupportedException ( );
        }

        // The factory carries the driver class, its init string, the host and the credentials; it
        // is installed as the global ServiceNode factory before the node below is created.
        snrif   =new ServiceNodeRemoteImplFactory (
                (String  )linkclass.elementAt(driver_index),
                (String  )linkinit.elementAt(driver_index),
                hostname,
                userid,
                password
        );

        ServiceNode.SetServiceNodeFactory ( snrif );

        logon_done=true;

        // The one node used by every static send method; until this line runs, console_sn is null.
        console_sn  =new TWGConsoleServiceNode ( );
    }

    public static void startShadowRefresh ( ) throws ServiceNodeException, InterruptedException {
        // Starts the refresh loop with the current shadow_version, which is 0 on a fresh node;
        // every later request is sent from ShadowUpdateResponse.process.
        TWGUpdateRequestCommand urc = new TWGUpdateRequestCommand ( console_sn );
        urc.SetDestinationAddress ( "TWGServer" );
        // Send locale info.
        urc.AddTimestampAndLocale(console_sn.shadow_version,Locale.getDefault()); 
        console_sn.SendAsynchCommand ( urc );
    }
    
    public static void getWizardProperties (CommandCompleteListener ccl) throws ServiceNodeException, InterruptedException{
        // Load and save use the same wizard command class and differ only in the code and, for a
        // put, one input property. The result goes to ccl, not to this node.
        long cmdcode = 8257L;
        TWGWizardLoadSaveCommand wrc = new TWGWizardLoadSaveCommand (cmdcode,ccl);
        wrc.SetDestinationAddress ( "TWGServer" );
        console_sn.SendAsynchCommand ( wrc );
    }

    public static void putWizardProperty(String key, String value, CommandCompleteListener ccl) throws ServiceNodeException,InterruptedException{
        long cmdcode = 8258L;
        TWGWizardLoadSaveCommand wpc = new TWGWizardLoadSaveCommand (cmdcode,ccl);
        wpc.addInputProperty(key,value);
        wpc.SetDestinationAddress ( "TWGServer" );
        console_sn.SendAsynchCommand ( wpc );
    }

    public static TWGConsoleServiceNode getConsoleServiceNode ( ) throws ServiceNodeClosedException {
        // Without a logged-on node, callers get ServiceNodeClosedException instead of null.
        if(console_sn == null)
            throw new ServiceNodeClosedException();

        return console_sn;
    }

    public static void terminate ( ) {
        if ( console_sn != null ) {
            // Set before Close, so a completion handled during or after shutdown does not call
            // terminate again or show the closed dialog.
            console_sn.inTerminate=true;

            try {
                // Close errors are ignored so that the factory below is still shut down.
                console_sn.Close ( );
            } catch ( ServiceNodeException ssnx ) { }

            console_sn=null;
        }

        if ( snrif != null ) {
            // The factory is unhooked from ServiceNode first and then shut down; both fields end
            // up null.
            ServiceNode.SetServiceNodeFactory ( null );

            snrif.Shutdown ( );
            snrif=null;
        }
    }


    /////////////////////////////////////////////////////////////////////////////

    public void CommandComplete (Command cmd ) {
        // Processing is deferred to work_queue; ShadowUpdateResponse does the work.
        work_queue.enqueue ( new ShadowUpdateResponse ( this, cmd ) );
    }


    private static class ShadowUpdateResponse implements QueueElement {
        TWGConsoleServiceNode   console_sn;
        private Command           cmd;

        ShadowUpdateResponse ( TWGConsoleServiceNode sn, Command command ) {
            console_sn=sn;
            cmd=command;
        }

        public void process ( int queueType ) {
            // Only replies with command code 8192 are handled; any other command is dropped
            // without a resend.
            if ( cmd.CommandCode ( ) == 8192L ) {
                // Return code 0xFFFF0002 skips the update but still goes on to send the next
                // request. Any other non-zero code ends the session with no resend, and 0 applies
                // the update.
                if ( cmd.ReturnCode ( ) != 0xFFFF0002L ) {
                    if ( cmd.ReturnCode ( ) != 0 ) {
                        if ( !console_sn.inTerminate ) {
                            terminate ( );

                            TWGMainGUI    gui =TWGMainGUI.getMainConsole ( );

                            if ( gui != null ) {
                                gui.showServiceNodeClosedDialog ( );
                            }
                        }
                    return;
                    }

                    // The version returned by applying the reply becomes the timestamp of the next
                    // request.
                    console_sn.shadow_version=
                            TWGConObject.ProcessUpdateRequest ( (TWGUpdateRequestCommand )cmd );
                }

                TWGUpdateRequestCommand urc = new TWGUpdateRequestCommand ( console_sn );
                urc.SetDestinationAddress ( "TWGServer" );
                // Send locale info.
                urc.AddTimestampAndLocale(console_sn.shadow_version,Locale.getDefault()); 
                // An interrupted send is ignored, which ends the loop without notice; a
                // ServiceNodeException ends the session just like a failed reply.
                try {
                    console_sn.SendAsynchCommand ( urc );
                } catch ( InterruptedException ix ) {
                } catch ( ServiceNodeException snx ) {
                    if ( !console_sn.inTerminate ) {
                        terminate ( );

                        TWGMainGUI    gui =TWGMainGUI.getMainConsole ( );
                        if ( gui != null ) {
                            gui.showServiceNodeClosedDialog ( );
                        }
                    }
                return;
                }
            }
        }
    }

    /**
     * Returns the shared Properties object itself, so callers read and change the same values
     * initialize loaded.
     */
    public static Properties getConsoleProperties ( ) {
        return console_prop;
    }


}

/*
 * Wraps a ServiceNode as a command-handling service. The constructor creates an NFServiceNodeLink
 * for outgoing commands, registers an inner handler for EXTENDED_CMD, and registers this object as
 * the default handler for every other code. Extended commands carry a name in input parameter 0,
 * which extCommand looks up in extCmdListeners, filled by RegisterExtendedCommandListener. Plain
 * codes reach CommandReceived, which subclasses override. Both handlers set the same error return
 * code when nothing matches and return true.
 */
package com.ibm.sysmgt.nfcm.libs;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import java.util.Hashtable;

public class NFService extends ServiceNode implements CommandReceivedListener {
	public static final long RC_SUCCESS = 0x00000000;
	public static final long RC_PENDING = 0xffffffff;
	public static final long RC_INVALID_CMD_CODE = 0x00001003;

	public static final long RC_UNSUPPORTED_CMD = 0x00000001;
	public static final long EXTENDED_CMD = 0x0000f001;       // 61441 extended command code

	protected CommandReceivedListener	extListener;	// Extended Command Handler
	/**
	 * Maps a command name string to its CommandReceivedListener and is read by extCommand, so a
	 * name must equal input parameter 0 exactly; Hashtable rejects null keys and values.
	 */
	protected Hashtable 				extCmdListeners = new Hashtable();
	/**
	 * Outgoing side of the service, set once by the constructor and returned by Link().
	 */
	protected NFServiceNodeLink			snLink;

/*****************************************************************************
 * Contructor
 ****************************************************************************/  
	public NFService() throws ServiceNodeException, 
							  ServiceNodeClosedException,
							  BadServiceNodeImplException {
		// A null name is passed on to ServiceNode unchanged.
		this( null );
	}
	public NFService(String	snName) throws ServiceNodeException, 
								           ServiceNodeClosedException,
								           BadServiceNodeImplException {
		this( snName, false );
	}
	public NFService(String	snName,
					 boolean createRequester) throws ServiceNodeException, 
													 ServiceNodeClosedException,
													 BadServiceNodeImplException {
		this( snName, createRequester, true );
	}
	public NFService(String     snName,
					 boolean    createRequester,
					 boolean    makeThrd) throws ServiceNodeException, 
											     ServiceNodeClosedException,
											     BadServiceNodeImplException {
		super(snName, makeThrd);
		// A requester link gets its own new ServiceNode as its source; otherwise commands are sent
		// from this service itself. Both links start with an empty target string, which
		// commandSetup copies into every command until setDestinationAddress changes it.
		if( createRequester ) {		// Create a Requester
			snLink = new NFServiceNodeLink("");
		} else {					// Register as a service
			snLink = new NFServiceNodeLink(this, "");
		}
		extListener = new NFService.extCommand();
 		RegisterCommandListener(EXTENDED_CMD, extListener);
		// Because this call dispatches dynamically, a subclass override of CommandReceived, such
		// as NFServicePostponed's, is the one that gets called for unmatched codes.
		RegisterDefaultCommandListener(this);
	}

	/**
	 * Returns null instead of throwing once the node is closed, so callers such as the default
	 * handler's log line need no try block.
	 */
	public String Name() {
		String name = null;
		try {
			name = super.Name();
		} catch (ServiceNodeClosedException nfe) { }
		return name;
	}

	public	NFServiceNodeLink Link() { return snLink; }

	public void RegisteCommandCompleteListener(long cmd,
									           CommandCompleteListener ccListener) {
		// Delegates to the link, whose commandSetup attaches the listener to outgoing commands
		// with that code.
		snLink.RegisteCommandCompleteListener(cmd,ccListener);
	}

	public	void RegisterExtendedCommandListener(String cmdName, 
												 CommandReceivedListener listener) {
		extCmdListeners.put(cmdName, listener);
	}
	public void UnregisterExtendedCommandListener(String cmdName) {
		extCmdListeners.remove( cmdName );
	}

	/*************************************************************************
 		* Handler for extended commands.  The command name is taken from the
		* first input parameter and the command is passed on to the listener
		* registered under that name.
 		************************************************************************/
	private class extCommand implements CommandReceivedListener {
		public boolean CommandReceived( ServiceNode sn, Command cmd) { 
			try {
				// If parameter 0 is not a String, the ClassCastException is only logged by the
				// catch below, and no return code is set here.
				String cmdName = (String)cmd.GetObjectFromInputParm(0);
				CommandReceivedListener listener = (CommandReceivedListener)extCmdListeners.get(cmdName);
				if( listener == null ) {
					System.out.println("--- NFService.CommandReceived() - No CommandReceived Handler for cmd " + cmdName );
					cmd.SetReturnCode(0xffff1003L);
				} else {
					listener.CommandReceived( sn, cmd);
				}
			} catch (Exception e) {
					System.out.println("extCommand.CommandReceived() " + e);
			}
			return true;
		}
	}

	/*****************************************************************************
	* Default Command Received Listener.  Reports that no handler exists for
	* the received command.  Subclasses override this to handle their commands.
	*****************************************************************************/
    public boolean CommandReceived( ServiceNode sn, Command cmd) {
		System.out.println("--- NFService.CommandReceived() (" + Name() + ") - No CommandReceived Handler for cmd " + cmd.CommandCode());
		// Same code as extCommand uses for an unknown name, so both kinds of miss look alike to
		// the sender.
		cmd.SetReturnCode(0xffff1003L);
		return true;
	}

    protected void finalize( ) throws Throwable {
		// Closes the underlying node when the garbage collector reclaims this object, so a service
		// nobody closed still releases its node.
		Close();
	}
}

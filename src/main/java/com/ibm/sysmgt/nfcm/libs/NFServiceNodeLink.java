/*
 * Sends Commands from a source ServiceNode to a target address, applying per-link settings before
 * each send. commandSetup stamps the timeout, the destination and any CommandCompleteListener
 * registered for the command's code. Both send methods call it first, then turn closed-node,
 * service and interrupt exceptions into a false result. The target and timeout can change between
 * sends, and listeners are kept per command code in a lazily created table.
 */
package com.ibm.sysmgt.nfcm.libs;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import java.util.Hashtable;

public class	NFServiceNodeLink {			// TWG Service Connection Handling

/**
 * 120 * 1000 = 120000 ms, two minutes, copied into cmd_timeout by the two-argument constructor
 * that every constructor reaches.
 */
public static final int DEFAULT_CMD_TIMEOUT = 120*1000;	/* timeout in mSecs */
    private ServiceNode                 snSource;
    private String                      snTarget;
	/**
	 * Keyed by the boxed long command code. It stays null until the no-argument constructor or the
	 * first registration creates it, and commandSetup allows for that.
	 */
	private Hashtable					cmdcompletelisteners = null;
	private int 						cmd_timeout;	

/*****************************************************************************
 * Constructor  (has been overloaded to receive CommandCompletData)
 ****************************************************************************/
    public NFServiceNodeLink() throws BadServiceNodeImplException, 
									  ServiceNodeException, 
									  ServiceNodeClosedException {
		this("");
		// Runs after this("") has built a new ServiceNode with an empty target.
		cmdcompletelisteners = new Hashtable();
	}
	
    public NFServiceNodeLink(String target) throws BadServiceNodeImplException, 
												   ServiceNodeException, 
												   ServiceNodeClosedException {
		// Builds a fresh ServiceNode as the source, which can throw the declared service
		// exceptions.
		this( new ServiceNode(), target );
	}
	
    public NFServiceNodeLink(ServiceNode source, String target) {
		snSource = source;
		snTarget = target;
		cmd_timeout = DEFAULT_CMD_TIMEOUT;
	}
	
/*****************************************************************************
 * Methods to Access Classes Data
 ****************************************************************************/
   public boolean isConnectionActive() {
		return NFServiceNodeFactory.isConnectionActive( snSource, snTarget );
	}
	
	public ServiceNode getServiceNode() { return snSource; }
	
	public void setDestinationAddress(String target) { snTarget = target; }
	
	public void setTimeOut(int timeout) { cmd_timeout = timeout; }
	
	public void RegisteCommandCompleteListener(long cmd,
									           CommandCompleteListener ccListener) {
		if( cmdcompletelisteners == null ) {
			cmdcompletelisteners = new Hashtable();
		}
		// A second registration for the same code replaces the first.
		cmdcompletelisteners.put( new Long(cmd), ccListener);
	}

/*****************************************************************************
 * Common Command Setup required for ALL Commands
 ****************************************************************************/
    private void commandSetup( Command cmd ) {
		cmd.SetTimeOut(cmd_timeout);
		cmd.SetDestinationAddress(snTarget);
		
		CommandCompleteListener listener = null;
		if( cmdcompletelisteners != null ) {
			// Long keys compare by value, so a command with code 5 finds a listener registered
			// under 5 even though a new Long is built here.
			listener = (CommandCompleteListener)cmdcompletelisteners.get( new Long(cmd.CommandCode()) );
		}
		// With no registered listener, the command keeps whatever completion listener it already
		// had.
		if( listener != null ) {
			cmd.setCommandCompleteListener( listener );
		}
	}

/*****************************************************************************
 * Asynchronous Commands
 ****************************************************************************/
    public boolean sendAsynchCommand(Command cmd) {
		boolean flag = true;
		
		commandSetup( cmd );
		
		try {
			// A true result only means SendAsynchCommand did not throw.
			snSource.SendAsynchCommand(cmd);
		} catch ( ServiceNodeClosedException e ) {
			flag = false;
		} catch ( ServiceNodeException e ) {
			flag = false;
		} catch ( InterruptedException e ) {
			flag = false;
		}
		
		return flag;
	}
	
/*****************************************************************************
 * Synchronous Commands
 ****************************************************************************/
    public boolean sendCommand(Command cmd) {
		boolean flag = true;
       
		commandSetup( cmd );
		
		try {
			// For any of these exceptions, false is all that remains; the exception is not logged
			// or rethrown.
			snSource.SendCommand(cmd);
		} catch ( ServiceNodeClosedException e ) {
			flag = false;
		} catch ( ServiceNodeException e ) {
			flag = false;
		} catch ( InterruptedException e ) {
			flag = false;
		}
		
		return flag;
	}


}

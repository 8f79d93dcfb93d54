/*
 * Extends NFService so that registered commands are answered later from a work queue rather than
 * inside the receiving handler. CommandReceived and the extCommand handler look up a listener by
 * command code, or by the name in input parameter 0. On a match they mark the reply as postponed
 * and enqueue a WorkRequest, whose process method runs the listener and then sends the postponed
 * reply. Extended names missing from this class's own table fall back to the base class's handler
 * and its table.
 */
package com.ibm.sysmgt.nfcm.libs;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import java.util.Hashtable;

public class NFServicePostponed extends NFService {
	protected Hashtable		cmdListeners = null;
	/**
	 * Hides NFService.extCmdListeners. RegisterPostponedExtCommandListener fills this table, while
	 * RegisterExtendedCommandListener still fills the base one, which is consulted only through
	 * the extListener fallback.
	 */
	protected Hashtable		extCmdListeners = new Hashtable();
	protected QueueBatch    workQueue;  /** a dynamic work request queue */


    public NFServicePostponed() throws ServiceNodeException, 
								  ServiceNodeClosedException,
								  BadServiceNodeImplException {
		this("");
	}
	
    public NFServicePostponed(String	snName) throws ServiceNodeException, 
											   ServiceNodeClosedException,
											   BadServiceNodeImplException {
		this( snName, false );
	}
	
    public NFServicePostponed(String	snName,
					 		  boolean	createRequester) throws ServiceNodeException, 
															ServiceNodeClosedException,
															BadServiceNodeImplException {
		this( snName, createRequester, true );
	}
	
    public NFServicePostponed(String	snName,
					 		  boolean	createRequester,
					 		  boolean   makeThrd) throws ServiceNodeException, 
														ServiceNodeClosedException,
														BadServiceNodeImplException {
		super( snName, createRequester, makeThrd );
		// Created after super returns; by then the base constructor has already registered this
		// object as the default listener.
		cmdListeners 	= new Hashtable();
		extCmdListeners = new Hashtable();
		// Registers this class's extended handler for EXTENDED_CMD, after the base constructor
		// registered its own for the same code.
		RegisterCommandListener( EXTENDED_CMD, new NFServicePostponed.extCommand() );
		workQueue = new QueueBatch("NFServicePostponed Queue",
								   1,
								   true,
								   30000);
	}
	
	public void RegisterPostponedCommandListener(long cmd,
										   		 CommandReceivedListener cmdListener) {
		cmdListeners.put(new Long(cmd), cmdListener);
	}
	public void UnregisterPostponedCommandListener(long cmd) {
		cmdListeners.remove(new Long(cmd));
	}

	public void RegisterPostponedExtCommandListener(String cmdName,
										   		 CommandReceivedListener listener) {
		extCmdListeners.put(cmdName, listener);
	}
	public void UnregisterPostponedExtCommandListener(String cmdName) {
		extCmdListeners.remove(cmdName);
	}

    public boolean CommandReceived( ServiceNode sn, Command cmd) {
		// Only codes added through RegisterPostponedCommandListener are handled; the key is boxed
		// as in registration, so lookup is by value.
		CommandReceivedListener listener = (CommandReceivedListener) cmdListeners.get(new Long( cmd.CommandCode()) );
		if( listener == null ) {
			System.out.println("--- NFService.CommandReceived() - No CommandReceived Handler for cmd " + cmd.CommandCode() );
			cmd.SetReturnCode( 0xffff1003L );
		} else {
			// Set before the listener runs, so the listener can change it on the queue before
			// process sends the reply.
			cmd.SetReturnCode(RC_SUCCESS);
			// Marked before enqueueing, so the work item never reaches a command that is not yet
			// held for a postponed reply.
			cmd.PostponeReply();
			workQueue.enqueue(new WorkRequest(this, cmd, listener));
		}
		return true;
	}

	private class extCommand implements CommandReceivedListener {
		public boolean CommandReceived( ServiceNode sn, Command cmd) { 
			try {
				String cmdName = (String)cmd.GetObjectFromInputParm(0);
				CommandReceivedListener listener = (CommandReceivedListener)extCmdListeners.get(cmdName);
				if( listener == null ) {
					// Unknown names go to the base handler, which answers at once from NFService's
					// table or sets the error code.
					extListener.CommandReceived( sn, cmd);
				} else {
					// Extended commands start as RC_PENDING, whereas plain ones start as
					// RC_SUCCESS.
					cmd.SetReturnCode( RC_PENDING );
					cmd.PostponeReply();
					// Queued with the receiving node sn, whereas CommandReceived queues this
					// service; process replies through that node.
					workQueue.enqueue(new WorkRequest(sn, cmd, listener));
				}
			} catch (Exception e) {
					System.out.println("extCommand.CommandReceived() " + e);
			}
			return true;
		}
	}


	class WorkRequest implements QueueElement {
		private ServiceNode service;
		private Command command;
		private CommandReceivedListener listener;
	
		public WorkRequest(ServiceNode svc,
						   Command cmd,
						   CommandReceivedListener lstnr) {
			service = svc;
			command = cmd;
			listener = lstnr;
		}
	
		/**
 		* process() dispatches a command to it's destination service
		*/
	
		public final void process(int qType) {
			// Runs from the queue, after the receiving handler has already returned true. The
			// reply below is sent only after the listener returns, so it carries the listener's
			// results.
			listener.CommandReceived(service,command);
			try {
				// Failures to send the reply are dropped without logging.
				service.SendPostponedReply(command);
			} catch (ServiceNodeClosedException e) { 
			} catch (ServiceNodeException e) { }
		}
	}

}

/*
 * Relays data between the remote-control server and its consoles over a service node named by
 * LOCAL_SERVICE_NAME, and keeps the shared state both directions use. Outgoing data goes through
 * ConsoleTransportSend as numbered asynchronous ConsoleCommands. Their completions in
 * CommandComplete update the console's record and wake throttled senders. Incoming commands reach
 * ConsoleServiceNode.CommandReceived, which queues them per client in clientQueues for
 * ConsoleTransportReceive to poll. Callers are expected to run ConsoleTransportInitialize first,
 * then Open, Send, Receive and Close per console, and ConsoleTransportTerminate last; the console
 * list is guarded by this object's monitor and each record's own monitor.
 */
package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RCServerToConsole implements RCConsoleConstants {
	
	/**
	 * Command sent to one console, carrying its retry count so a resend can be cut off after
	 * MAX_RETRY_CNT attempts.
	 */
	class ConsoleCommand extends Command {
		private long send_time;
		private int retry_num;
		
		public ConsoleCommand(long cmd,int ret_num) {
			super(cmd);
			retry_num = ret_num;
			SetTimeOut(45000);
			send_time = System.currentTimeMillis();
		}
		
		public ConsoleCommand(long cmd) {
			this(cmd,0);
		}
	   	
	    public void CommandComplete() {
	    	
	    	// On this return code the command is resent a limited number of times
	    	if((ReturnCode() == 4294901762L) && (retry_num < MAX_RETRY_CNT)) {
		    	// The resend copies the command code, every input parameter and the destination
		    	// into a new command with retry_num one higher, so with MAX_RETRY_CNT 3 a command
		    	// is sent at most four times.
		    	ConsoleCommand cmd = new ConsoleCommand(CommandCode(),retry_num + 1);
		    	for(int i = 0; i < NumInputParms(); i++)
		    		cmd.AddInputParm(InputParm(i),0,InputParmLength(i));
		    	cmd.SetDestinationAddress(DestinationAddress());
				try {
					pServiceNode.SendAsynchCommand(cmd);
				} catch (InterruptedException exception) {
					TWGRas.error( 1024L  , "InterruptedException " + exception);
				}
			    catch (ServiceNodeClosedException exception) {
			    	TWGRas.error( 1024L  , "ServiceNodeClosedException " + exception);
			    }
			    catch (ServiceNodeException exception) {
			    	TWGRas.error( 1024L  , "ServiceNodeException " + exception);			    	
			    } catch (NullPointerException npe) {
			    	TWGRas.error( 1024L  , "NullPointerException " + npe);
		    	}
	    	} else { 
		    	// Locks the outer object to look up the console's record by destination name; the
		    	// scan stops at the first record whose name is null.
		    	synchronized(RCServerToConsole.this) {
		    		ConsoleRecord cpos = console_list;
		    		ConsoleRecord pos = null;
		    		while((cpos != null) && (pos == null) && (cpos.console_name != null)) {
		    			if(cpos.console_name.equals(DestinationAddress()))
		    				pos = cpos;
		    			else
		    				cpos = cpos.next;
		    		}
		    		// Only the first return code is kept, and a zero leaves the field at zero, so
		    		// the field ends up holding the first nonzero code. Once it is set,
		    		// ConsoleTransportSend returns it instead of sending.
		    		if((pos != null) && (pos.last_error_code == 0L))
		    			pos.last_error_code = ReturnCode();
		    		if(ReturnCode() != 0L) { 
		        		if (TWGRas.isTraceREMOTE_CTL) {
		        			TWGRas.debug(1024L, "RCServerToConsole.CommandComplete! rc = " + ReturnCodeToString(ReturnCode()));
		        			TWGRas.debug(1024L, "RCServerToConsole.CommandComplete! : cmd.CommandCode = " + CommandCode() );
		        			TWGRas.debug(1024L, "RCServerToConsole.CommandComplete! : cmd.DestinationAddress = " + DestinationAddress());
		        			TWGRas.debug(1024L, "RCServerToConsole.CommandComplete! : cmd.ReturnAddress = " + ReturnAddress());
		        		}
		       		} else {
				        if (TWGRas.isTraceREMOTE_CTL) {
				        	TWGRas.debug(1024L, "RCServerToConsole.CommandComplete! rc = " + ReturnCodeToString(ReturnCode()));
				        }
		       		}
		    		if(pos != null) {
		    			// Notifying only when the count reaches 4 matches the wait loop in
		    			// ConsoleTransportSend, which waits until at most 4 commands are in
		    			// progress.
		    			synchronized(pos) {
		    				pos.in_progress--;
		    			if (TWGRas.isTraceREMOTE_CTL) TWGRas.debug(1024L,"in_progress = " + pos.in_progress);	
		    				// wake a sender waiting in ConsoleTransportSend
		    				if(pos.in_progress == 4)
		    					pos.notify();
		    			}
		    		}
		   		}
		   		// For any nonzero return code, a command with code 0 whose first parameter holds
		   		// the value 6 is handed to this node's own CommandReceived. It is therefore queued
		   		// like an incoming message from this console.
		   		if((ReturnCode() != 0L)){
		       		if (TWGRas.isTraceREMOTE_CTL) TWGRas.debug(1024L, " RCServerToConsole.CommandComplete! : error occurred terminate console ");	
					Command end_cmd = new Command(0);
					end_cmd.SetDestinationAddress(DestinationAddress());
					byte[] b = new byte[4];
					IntelByteBuffer.WriteLONG(b,6,0);
					end_cmd.AddInputParm(b);
					if(pServiceNode != null)
						pServiceNode.CommandReceived(end_cmd);
		   		}
   		
				}
				}

	}
	
	/**
	 * Service node whose CommandReceived turns each incoming command into an RCConsoleData and
	 * queues it for the client that owns the destination console.
	 */
	class ConsoleServiceNode extends ServiceNode {
		ConsoleServiceNode(String serviceNodename)
			throws
				BadServiceNodeImplException,
				ServiceNodeClosedException,
				ServiceNodeException 
		{super(serviceNodename,
			   true);
		}
				/**
				 * Always returns true; a full queue is reported only through the command's return
				 * code, 4.
				 */
				public boolean CommandReceived(Command cmd)
				{
				RCClient client = null;
				int rc = 0;
	
	        	if (TWGRas.isTraceREMOTE_CTL) TWGRas.debug(1024L   ,">> Command Received from " + 
		              cmd.DestinationAddress());
	
	        	RCConsoleData consoleData = new RCConsoleData();                 
	        	consoleData.commandCode    = (int) cmd.CommandCode();
	        	consoleData.dataBuffer     = cmd.InputParm(0);
	        	consoleData.consoleBuffer  = cmd.DestinationAddress();
	        	consoleData.rc             = 0L;
				
				// Holds clientQueues while taking RCServer.client_list and, on the full-queue
				// path, this outer object as well, so other code taking these locks has to use the
				// same order.
				synchronized(clientQueues) {
				synchronized(RCServer.client_list) {
					client = RCServer.findClientForConsole(consoleData.consoleBuffer);
				}
				if (client != null)
				{
        	  		// Queues are keyed by the client's target_system. If that client has no queue,
        	  		// the data is dropped with return code 0.
        	  		ObjectQueue commandQueue = (ObjectQueue)clientQueues.get(client.target_system);
        	  		if (commandQueue != null){
        	  			// Each queue is capped at 500 entries; the Master queue uses the same
        	  			// limit.
        	  			if (commandQueue.getQueueLength() < 500){ 
        	  				commandQueue.enqueue(consoleData);
        	  				}
        	  			else {
        	  				// When the queue is full and the command code is 6, a command with
        	  				// code 0 carrying the value 6, addressed to LOCAL_SERVICE_NAME, is
        	  				// passed back into this method. This happens only if the console still
        	  				// has a record.
        	  				if( consoleData.commandCode == 6){
        	  					System.out.println("RCServerToConsole.CommandReceived before issuing consoleTerminate ");	
    			        		synchronized(RCServerToConsole.this) {  			        			
						    		if (TWGRas.isTraceREMOTE_CTL) TWGRas.debug(1024L, "RCServerToConsole.CommandReceived : lock semaphore ");	
        	  						
						    		ConsoleRecord cpos = console_list;
						    		ConsoleRecord pos = null;
						    		while((cpos != null) && (pos == null) && (cpos.console_name != null)) {
						    			if(cpos.console_name.equals(cmd.DestinationAddress())) {
						    				if (TWGRas.isTraceREMOTE_CTL)  TWGRas.debug(1024L, "RCServerToConsole.CommandReceived console name " + cpos.console_name);
						    				if (TWGRas.isTraceREMOTE_CTL)  TWGRas.debug(1024L, "RCServerToConsole.CommandReceived destination address " + cmd.DestinationAddress());
						    			 pos = cpos;
						    			}
						    			else
						    				cpos = cpos.next;
						    		}
						    		if(pos != null) {
										Command force_end_cmd = new Command(0);
										force_end_cmd.SetDestinationAddress(LOCAL_SERVICE_NAME);
										byte[] b= new byte[4];
										 TWGRas.error(1024L, "RCServerToConsole.CommandComplete! : set RcServer.RC_CONSOLE_TERMINATE ");
										IntelByteBuffer.WriteLONG(b,6,0);
									    force_end_cmd.AddInputParm(b);
									    if(pServiceNode != null)
									    	pServiceNode.CommandReceived(force_end_cmd);
						    		}
        	  					}
        	  				}
        	  				TWGRas.error( 1024L   , "RCServerToConsole: CommandReceived: buffer full for client " + 
        	  						client.target_system);
        	  				 rc = 4;
        	  			}
            	  		} 
					else if (TWGRas.isTraceREMOTE_CTL)  TWGRas.debug(1024L   ,"RCServerToConsole: CommandReceived: commandQueue == null");
				}
				else {
					// Commands for consoles without a client go to a shared queue under the key
					// "Master", created on first use.
					ObjectQueue commandQueue = (ObjectQueue)clientQueues.get("Master");
					if(commandQueue == null) {
						commandQueue = new ObjectQueue();
						clientQueues.put("Master",commandQueue);				    		
					}
       	  			if (commandQueue.getQueueLength() < 500){ 
        	  			commandQueue.enqueue(consoleData);
        	  			}
        	  		else  {
        	  			TWGRas.error( 1024L   ,"RCServerToConsole: CommandReceived: Master buffer full");
        	  			 rc = 4;
        	  		}
				 	}
				}
				
        	  cmd.SetReturnCode(rc);
        	  
        	  return true;
		}
	}
	
	private static class DataBuffer {
		private int commandCode;
		private String pszConsole;                 
		private int ulLength;
		private int ulMaxLength;
		private byte[] pData;			
	}
	
	/**
	 * One entry in a singly linked list of open consoles, newest first.
	 */
	private static class ConsoleRecord {
		private String console_name;
		private long last_error_code;
		/**
		 * Incremented before each send and used as that command's code, so each console's commands
		 * are numbered 1, 2, 3 and so on.
		 */
		private long last_cmd_sent;
		/**
		 * Number of sent commands whose completion has not yet arrived; it drives the throttle in
		 * ConsoleTransportSend.
		 */
		private long in_progress;
		private ConsoleRecord next;
		/**
		 * Set by ConsoleTransportClose so a sender waiting on this record stops waiting and fails
		 * with -6.
		 */
		private boolean closed;
	}
	
    private static final  String LOCAL_SERVICE_NAME           =  "RCGateway";
    private static final String ENGINE_SERVER_NAME        = "TWGServer";
    private static final String RC_TASK_ID            = "Tivoli|TWGRCConsole";
    
    private static final int  SHUTDOWN_ID            = 7;
    private static final long TASK_COMMAND            =  0x3000;
       
    private static final long  MAX_RETRY_CNT                =  3;
    
    private static RCServerToConsole serverToConsole;
    
    // The class is a Singleton
    static RCServerToConsole getServerToConsole() {
    	// The instance is created lazily and discarded by ConsoleTransportTerminate, so a later
    	// call builds a fresh one.
    	if(serverToConsole == null)
    		serverToConsole = new RCServerToConsole();
    	return serverToConsole;
    }
    
    // Members
    	private ConsoleServiceNode pServiceNode;
    	/**
    	 * Set only by ConsoleTransportTerminate; once set, Send returns -6 and Receive returns
    	 * data with rc -6.
    	 */
    	private boolean close_in_progress;
    	private ConsoleRecord console_list;
    	
    	/**
    	 * Maps a client's target system name, or "Master", to its ObjectQueue of RCConsoleData.
    	 */
    	Map clientQueues = new HashMap();
    
	// Creates the service node used to talk to the consoles.
	long ConsoleTransportInitialize() {
		// Returns 0 on success and -3 if the node already exists, cannot be built or fails Create;
		// the console list is emptied in every case.
		long rc = 0L;
		console_list = null;
		if(pServiceNode == null) { 
			try{
				pServiceNode = new ConsoleServiceNode(LOCAL_SERVICE_NAME);
			}catch(BadServiceNodeImplException bse) {
				TWGRas.error( 1024L   ,  "BadServiceNodeImplException " + bse);
			}
			catch(ServiceNodeClosedException sce) {
	        	TWGRas.error( 1024L   ,  
	                 "ServiceNodeClosedException " + sce);
			}
			catch(ServiceNodeException se) {
	        	TWGRas.error( 1024L   ,  
	                 "ServiceNodeException " + se);
			}
			// A node whose Create fails is dropped, so a later call can try again.
			if(pServiceNode == null || !pServiceNode.Create()) {
				pServiceNode = null;
				rc = -3L;
			}
		} else
			rc = -3L;
		
		if(rc != 0L)
			TWGRas.error( 1024L   ,  "ConsoleTransportInitialize() = " + rc);
		else if (TWGRas.isTraceREMOTE_CTL)
			TWGRas.debug( 1024L   ,  "ConsoleTransportInitialize() = RCTRANSP_SUCCESS");
		
		return rc;			
		}

	// Sends data to the given console asynchronously,
	// waiting first while too many commands to it are still in progress.
	long ConsoleTransportSend(String console,byte [] data,int data_length) {
		// -6 means closing or not found; if it stays -6, no send is attempted.
		long rc = -6L;
		ConsoleRecord pos = null;
		synchronized(this) {
    		if(close_in_progress)
    			rc = -6L;
    		else
    			pos = console_list;      	        	
	        	// When closing, pos is null and this loop does not run.
	        	while((pos != null) && (pos.console_name != null) && (rc == -6L)) {
	        		if(pos.console_name.equals(console))
	        			rc = 0L;
	        		else
	        			pos = pos.next;
	            }
        	// A console that already had an error returns that code instead of 0.
        	if(rc == 0L)
        		rc = pos.last_error_code;
    	}
		// Throttle: with more than 6 commands in progress, the sender waits until completions
		// bring the count down to 4, e.g. 7 in progress needs 3 completions. The one-second timed
		// wait makes the loop recheck even when no notify arrives.
		if((rc == 0L) && (pos.in_progress > 6)) {
			if (TWGRas.isTraceREMOTE_CTL) TWGRas.debug(1024L,"Console is busy " + pos.in_progress + ".  Waiting...");
          	while((pos.in_progress > 4) && (!close_in_progress) && (!pos.closed)) {
          		try {
	          		synchronized(pos) {
	          			pos.wait(1000);
	          		}
          		}catch(InterruptedException ie){
          			TWGRas.error( 1024L ,  "Exception " + ie);
          		}
          	}
          	if((close_in_progress) || (pos.closed))
          		rc = -6L;
            }
		// The counters change under the record's lock, which CommandComplete also takes when it
		// decrements.
		if(rc == 0L) {
			synchronized(pos) {
				pos.last_cmd_sent++;
				pos.in_progress++;
			}
			ConsoleCommand cmd = new ConsoleCommand(pos.last_cmd_sent);
			cmd.AddInputParm(data,0,data_length);
			cmd.SetDestinationAddress(console);

			try {
					pServiceNode.SendAsynchCommand(cmd);
			} catch (InterruptedException exception) {
				rc = -6L;
				TWGRas.error(  1024L, 
				  "InterruptedException " + exception);
			}
			catch(ServiceNodeException sne){
				rc = -6L;
				TWGRas.error( 1024L  ,  
				 "ServiceNodeException " + sne);				
			}
			// A failed send gives back its in_progress slot, but last_cmd_sent keeps its new
			// value.
			if(rc != 0L)
				synchronized(pos) {
					pos.in_progress--;
				}
			if (TWGRas.isTraceREMOTE_CTL) TWGRas.debug(1024L,"SendAsynchCommand " + pos.in_progress);
		}
		if(rc != 0L)
			TWGRas.debug(1024L, "ConsoleTransportSend(" + console + ") = " + rc);
		else if (TWGRas.isTraceREMOTE_CTL)
			TWGRas.debug(1024L, "ConsoleTransportSend(" + console + ") = RCTRANSP_SUCCESS");
		return rc;
	}	

	// Returns the next queued data for the target, waiting at most the given timeout.
	// Returns null when the target has no queue.
	RCConsoleData ConsoleTransportReceive(String target,int nReceiveTimeout){
	
		// If the dequeue is interrupted, this empty object with rc 0 is returned.
		RCConsoleData consoleData = new RCConsoleData();
		ObjectQueue commandQueue;
		consoleData.rc = 0L;
		if(!close_in_progress) {
			

			synchronized(clientQueues) {				
				 commandQueue = (ObjectQueue)clientQueues.get(target);
			}
			// With no queue for the target, the call still sleeps the full timeout before
			// returning null, so a polling caller does not spin.
			if(commandQueue == null) {			
				try {
					Thread.sleep(nReceiveTimeout);
				} catch (InterruptedException exception) {
				}
				return null;
			}
			try {
				consoleData = (RCConsoleData)commandQueue.dequeue(nReceiveTimeout);
			} catch (InterruptedException exception) {}
		} else {
			try {
				Thread.sleep(nReceiveTimeout);
			} catch (InterruptedException exception) {}
			// During shutdown the caller still waits the timeout, then gets an object carrying -6.
			consoleData.rc = -6L;
		}
		if((consoleData != null) && (consoleData.rc != 0L)) {
			if (TWGRas.isTraceREMOTE_CTL) TWGRas.debug(1024L, "ConsoleTransportReceive() = " + consoleData.rc);
		} else
			if (TWGRas.isTraceREMOTE_CTL) 
				if (TWGRas.isTraceREMOTE_CTL) TWGRas.debug(1024L, "ConsoleTransportReceive() = RCTRANSP_SUCCESS");
	    return consoleData;
	}	

	// Wakes all waiting senders, empties the client queues, sends the shutdown
	// command to the engine server and closes the service node.
	long ConsoleTransportTerminate(){
		synchronized(this) {
			// Setting the flag under the lock and then notifying every record lets waiting senders
			// see it and leave with -6.
			close_in_progress = true;
	    	ConsoleRecord pos = console_list;
	    	while(pos != null) {
	    		synchronized(pos) {
	    			pos.notify();
	    		}
	    		pos = pos.next;
	    	}
		}
	    	// Dequeues entries from each client queue, then empties the map so Receive finds no
	    	// queues.
	    	synchronized(clientQueues) {
	    		if (clientQueues.size() != 0) {
		    		Iterator it = clientQueues.entrySet().iterator();
		    		while (it.hasNext()) {
		    			Map.Entry entry = (Map.Entry) it.next();
						ObjectQueue commandQueue = (ObjectQueue)entry.getValue();
						for (int ii=0; ii < commandQueue.getQueueLength(); ii++) {
							try {
								commandQueue.dequeue();
							} catch (InterruptedException e) {}
						}
						commandQueue = null;
	    			
		    		}
	    				
		    		
				
					clientQueues.clear();
				}
	    	
    		}
    	if(pServiceNode != null) {
    		String terminateId = RC_TASK_ID;
	        // Layout: a 4-byte SHUTDOWN_ID, then the task id as zero-terminated ASCII from offset
	        // 4; the 19-character id gives 4 + 19 + 1 = 24 bytes.
	        byte []b = new byte[4 /*sizeof(long)*/ + terminateId.length() + 1 /*null*/];
	        IntelByteBuffer.WriteLONG(b,SHUTDOWN_ID,0);
	        IntelByteBuffer.WriteASCIIZ(b,terminateId,4);
			Command pCmd = new Command(TASK_COMMAND);
            pCmd.AddInputParm(b);
        	pCmd.SetDestinationAddress(ENGINE_SERVER_NAME);
        	try {
				// Sent synchronously to ENGINE_SERVER_NAME, unlike the console traffic.
				pServiceNode.SendCommand(pCmd);
			} catch (InterruptedException exception) {
				TWGRas.error(  1024L, 
				  "InterruptedException " + exception);
			}
			catch(ServiceNodeClosedException sce) {
				TWGRas.error(  1024L, 
				  "ServiceNodeClosedException " + sce);
			}
			catch(ServiceNodeException se) {
				TWGRas.error( 1024L  ,  
				 "ServiceNodeException " + se);				
			}
        }
    	
    	if(pServiceNode != null) {
    		try {pServiceNode.Close();}
    		catch(ServiceNodeException se) {
    			TWGRas.error( 1024L  ,  
   				 "ServiceNodeException " + se);				
    		}
    		pServiceNode = null;
    	}
    	 if (TWGRas.isTraceREMOTE_CTL)   TWGRas.debug(1024L, "ConsoleTransportTerminate() = RCTRANSP_SUCCESS");
	    // Clears the singleton so the next getServerToConsole creates a new instance.
	    serverToConsole = null;
		return 0;
	}	

	// Adds a record for the given console at the head of the console list.
	long ConsoleTransportOpen(String console){
		
		ConsoleRecord new_console = new ConsoleRecord();
    	new_console.console_name = console;
    	new_console.last_error_code = 0L;
    	new_console.last_cmd_sent = 0;
    	new_console.in_progress = 0;
    	new_console.closed = false;
    	synchronized(this) {
    		// Prepends without checking for duplicates; lookups by name find the newest record
    		// first.
    		new_console.next = console_list;
    		console_list = new_console;
    	}
    	if(TWGRas.isTraceREMOTE_CTL) TWGRas.debug(1024L, "ConsoleTransportOpen(" + console + ") = RCTRANSP_SUCCESS");
	return 0L;
	}
	
	// Marks the given console closed and removes its record from the console list.
	long ConsoleTransportClose(String console) {
		// Returns -6 if no record has the given name.
		long rc = -6L;
       	ConsoleRecord previous = null;
       	// The head is read once the lock is taken.
       	ConsoleRecord pos;
       	synchronized(this) {
       		pos = console_list;
	the_loop:	while((pos != null) && (pos.console_name != null)) {
	        if(pos.console_name.equals(console)) {
	        	// Sets closed but does not notify, so a sender waiting on this record notices it
	        	// on its next one-second wakeup.
	        	pos.closed = true;
	        	rc = 0L;
	        	if(previous != null)
	        		previous.next = pos.next;
	        	else
	        		console_list = pos.next;
	        	previous = pos;
	        	pos = null;
	        	break the_loop;
	        }
	        previous = pos;
	        pos = pos.next;
	    }
       	}
       	// After the loop, previous points at the removed record, and its name is cleared once the
       	// lock is released.
       	if((rc == 0L) && (previous != null)) {
       		previous.console_name = null;
       		previous = null;
       	}
      	if(rc != 0L) {
      		if (TWGRas.isTraceREMOTE_CTL) TWGRas.debug(1024L, "ConsoleTransportClose(" + console + ") = " + rc);
      	} else
      		if (TWGRas.isTraceREMOTE_CTL) 
      			if (TWGRas.isTraceREMOTE_CTL) TWGRas.debug(1024L, "ConsoleTransportClose(" + console + ") = RCTRANSP_SUCCESS");
	return rc;
	}	
	
}

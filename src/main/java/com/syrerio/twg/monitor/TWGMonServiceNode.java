/*
 * Receives monitor commands on a service node and answers them later from a worker queue.
 * CommandReceived sets return code 0, wraps the command in a WorkRequest, queues it on borg and
 * postpones the reply. The queue later calls WorkRequest.process, which runs processCommand and
 * then SendPostponedReply. processCommand decodes the command either as a Java-serialized
 * TWGMonCmd or from a byte stream, and passes it to the matching monServer method.
 * serializeResponse writes the response back in the same encoding as the request. A shutdown code
 * makes processCommand return false, and the node is then closed after the reply has been
 * attempted.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * TWGMonServiceNode handles incoming commands and queues them for processing on a worker thread
 *
 */
public class TWGMonServiceNode extends ServiceNode
{
	// Member Fields

	TWGMonServer monServer = null;

	// Queue that hands received commands over to the worker thread
	QueueBatch borg = new QueueBatch( "MonServiceNode command queue", 3, true, 60000 );

	// Constructors

	/**
	 * Constructor for TWGMonServiceNode.
	 *
	 * @throws BadServiceNodeImplException
	 * @throws ServiceNodeClosedException
	 * @throws ServiceNodeException
	 */
	public TWGMonServiceNode( String sn_name, TWGMonServer server )
			throws BadServiceNodeImplException, 
				ServiceNodeClosedException, 
				ServiceNodeException
	{
		// Tracing in both constructors is gated on debug mask 512, the same mask every trace and
		// error call in this class uses.
		super( sn_name, true );
		if ( TWGRas.isDebugEnabled( 512L ) )
		{
			TWGRas.entry( 512L, "Entering TWGMonServiceNode.ctor /w Name" );
		}
		monServer = server;
		if ( TWGRas.isDebugEnabled( 512L ) )
		{
			TWGRas.exit( 512L, "Exiting TWGMonServiceNode.ctor /w Name" );
		}
	}

	/**
	 * Same as the named constructor, but registers under the fixed name "TWGMon". The server
	 * passed in receives every decoded command.
	 */
	public TWGMonServiceNode( TWGMonServer server ) 
			throws BadServiceNodeImplException, 
				ServiceNodeClosedException, 
				ServiceNodeException 
	{
		super( "TWGMon", true );
		if ( TWGRas.isDebugEnabled( 512L ) )
		{
			TWGRas.entry( 512L, "Entering TWGMonServiceNode.ctor /wo Name" );
		}
		monServer = server;
		if ( TWGRas.isDebugEnabled( 512L ) )
		{
			TWGRas.exit( 512L, "Exiting TWGMonServiceNode.ctor /wo Name" );
		}
	}

	// Methods

	public boolean CommandReceived( Command cmd )
	{

		// Always true here; whether to stop is decided later on the worker thread by
		// processCommand.
		boolean continueProcessing = true;

		// Don't do anything here; all the work will be done on the
		// worker thread, and the reply will be sent later.

		cmd.SetReturnCode( 0 );

		// Binds this node to the command so the worker can call processCommand and
		// SendPostponedReply on the same node instance.
		WorkRequest request = new WorkRequest( this, cmd );

		borg.enqueue( request );

		// Keeps the base node from answering when this method returns; the answer goes out from
		// WorkRequest.process via SendPostponedReply, carrying whatever return code processing
		// set.
		cmd.PostponeReply();

		return continueProcessing;

	}

	/**
	 * Works in two passes. The first switch turns input parm 0 into monCmd. The second switch
	 * hands monCmd to monServer and adds the response as an output parm. Returns false only for
	 * the two shutdown codes, which tells WorkRequest.process to close the node.
	 */
	private boolean processCommand(Command cmd)
	{
		if (TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(
				512L,
				"Entering TWGMonServiceNode.ProcessCommand: CommandCode = "
					+ cmd.CommandCode());
		}
		// Default response used when no handler runs; decode failures set RC 12 or 11 on it, and
		// that RC becomes the command's return code.
		TWGMonRsp response = new TWGMonRsp();

		TWGMonCmd monCmd = null;
		boolean continueProcessing = true;
		boolean useByteStream = false;
		// deserializedCommand gates every handler call; useByteStream is set only by the
		// byte-stream path so that the reply matches the request's encoding.
		boolean deserializedCommand = false;

		
		int commandCode = (int) cmd.CommandCode();
		// Only the codes listed below are decoded by Java object serialization. Every other code,
		// including each BYTESTREAM code and any unknown code, goes to the default byte-stream
		// branch.
		switch (commandCode)
		{
			// These are the commands that use Java Object Serialization
			
			case TWGMonCmd.TWG_MON_SHUTDOWN:
			case TWGMonCmd.TWG_MON_FIND_NODES_CMD:
			case TWGMonCmd.TWG_MON_START_MON_CMD:
			case TWGMonCmd.TWG_MON_STOP_MON_CMD:
			case TWGMonCmd.TWG_MON_START_REC_CMD:
			case TWGMonCmd.TWG_MON_STOP_REC_CMD:
			case TWGMonCmd.TWG_MON_GET_CONFIG_CMD:
			case TWGMonCmd.TWG_MON_SET_ALIAS_CMD:
			case TWGMonCmd.TWG_MON_GET_ALIAS_CMD:
			case TWGMonCmd.TWG_MON_DELETE_ALIAS_CMD:
			case TWGMonCmd.TWG_MON_GET_UPDATES_CMD:
			case TWGMonCmd.TWG_MON_THRESHOLD_CREATE_CMD:
			case TWGMonCmd.TWG_MON_THRESHOLD_DELETE_CMD:
			case TWGMonCmd.TWG_MON_THRESHOLD_ENABLE_CMD:
			case TWGMonCmd.TWG_MON_THRESHOLD_DISABLE_CMD:
			case TWGMonCmd.TWG_MON_THRESHOLD_GET_CMD:
			case TWGMonCmd.TWG_MON_THRESHOLD_UPDATE_CMD:
			case TWGMonCmd.TWG_MON_INDEPENDENT_CMD_CMD:
			case TWGMonCmd.TWG_MON_GET_REC_LIST_CMD:
			case TWGMonCmd.TWG_MON_GET_REC_DATA_CMD:
			case TWGMonCmd.TWG_MON_DELETE_REC_DATA_CMD:
			case TWGMonCmd.TWG_MON_EXPORT_REC_DATA_CMD:
			case TWGMonCmd.TWG_MON_START_SESSION_CMD:
			case TWGMonCmd.TWG_MON_STOP_SESSION_CMD:
			case TWGMonCmd.TWG_MON_THRESHOLD_PLAN_EXPORT_CMD:
			case TWGMonCmd.TWG_MON_THRESHOLD_PLAN_IMPORT_CHECK_CMD:
			case TWGMonCmd.TWG_MON_THRESHOLD_PLAN_IMPORT_CMD:
			case TWGMonCmd.TWG_MON_GET_ALERT_PATHS_CMD:
			case TWGMonCmd.TWG_MON_THRESHOLD_PROPERTY_EXPORT_CMD:
				Object tempCmd = null;
				try
				{
					// If parm 0 holds an object that is not a TWGMonCmd, monCmd stays null and
					// deserializedCommand false, so no handler runs and the default RC is
					// returned.
					tempCmd = cmd.GetObjectFromInputParm(0);
					if (tempCmd instanceof TWGMonCmd)
					{
						monCmd = (TWGMonCmd) tempCmd;
						deserializedCommand = true;
					}
				} catch (ObjectStreamException e)
				{
					// Stream errors give RC 12 and an unknown class gives RC 11; no output parm is
					// added in either case.
					TWGRas.error( 512L, "TWGMonServiceNode.ProcessCommand: Error: could not deserialize object string" );
					response.setRC(12);
				} catch (ClassNotFoundException e)
				{
				TWGRas.error( 512L, "TWGMonServiceNode.ProcessCommand: Error: command object class unknown" );
					response.setRC(11);
				}
				break;
				
			// These are IntelByteBuffer based classes
			default:
				// A null input parm is not logged; monCmd stays null and the reply carries only
				// the default RC.
				byte[] byteStream = cmd.InputParm(0);
				if ( byteStream != null )
				{
					IntelByteBuffer iBuf =
						new IntelByteBuffer(byteStream);
					try
					{ 
						switch( commandCode )
						{
							// No command object is built for byte-stream shutdown, so monCmd stays
							// null; the shutdown case in the second switch does not check
							// deserializedCommand.
							case TWGMonCmd.TWG_MON_BYTESTREAM_SHUTDOWN:
								break;
							
							case TWGMonCmd.TWG_MON_BYTESTREAM_FIND_NODES_CMD:
								monCmd = new TWGMonCmdFindNodes( iBuf );
								break;
							
							case TWGMonCmd.TWG_MON_BYTESTREAM_START_MON_CMD:
								monCmd = new TWGMonCmdStartMon( iBuf );
								break;
							
							case TWGMonCmd.TWG_MON_BYTESTREAM_STOP_MON_CMD:
								monCmd = new TWGMonCmdStopMon( iBuf );
								break;
							
							case TWGMonCmd.TWG_MON_BYTESTREAM_START_REC_CMD:
								monCmd = new TWGMonCmdStartRec( iBuf );
								break;
							
							case TWGMonCmd.TWG_MON_BYTESTREAM_STOP_REC_CMD:
								monCmd = new TWGMonCmdStopRec( iBuf );
								break;
							
							case TWGMonCmd.TWG_MON_BYTESTREAM_GET_CONFIG_CMD:
								monCmd = new TWGMonCmdGetConfig( iBuf );
								break;
								
							case TWGMonCmd.TWG_MON_BYTESTREAM_SET_ALIAS_CMD:
								monCmd = new TWGMonCmdSetAttrAlias( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_GET_ALIAS_CMD:
								monCmd = new TWGMonCmdGetAttrAlias( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_DELETE_ALIAS_CMD:
								monCmd = new TWGMonCmdDelAttrAlias( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_GET_UPDATES_CMD:
								monCmd = new TWGMonCmdGetUpdates( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_CREATE_CMD:
								monCmd = new TWGMonCmdCreateThreshold( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_DELETE_CMD:
								monCmd = new TWGMonCmdDeleteThreshold( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_ENABLE_CMD:
								monCmd = new TWGMonCmdEnableThreshold( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_DISABLE_CMD:
								monCmd = new TWGMonCmdDisableThreshold( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_GET_CMD:
								monCmd = new TWGMonCmdGetThreshold( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_UPDATE_CMD:
								monCmd = new TWGMonCmdUpdateThreshold( iBuf );
								break;
								
							case TWGMonCmd.TWG_MON_BYTESTREAM_INDEPENDENT_CMD_CMD:
								monCmd = new TWGMonCmdIndepCmd( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_GET_REC_LIST_CMD:
								monCmd = new TWGMonCmdGetRecList( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_GET_REC_DATA_CMD:
								monCmd = new TWGMonCmdGetRecData( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_DELETE_REC_DATA_CMD:
								monCmd = new TWGMonCmdDeleteRecData( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_EXPORT_REC_DATA_CMD:
								monCmd = new TWGMonCmdExportRecData( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_START_SESSION_CMD:
								monCmd = new TWGMonCmdStartSession( iBuf );
								break;

							case TWGMonCmd.TWG_MON_BYTESTREAM_STOP_SESSION_CMD:
								monCmd = new TWGMonCmdStopSession( iBuf );
								break;
								
							case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PLAN_EXPORT_CMD:
								monCmd = new TWGMonCmdExportThresholdPlan( iBuf );
								break;								

							case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PLAN_IMPORT_CHECK_CMD:
								monCmd = new TWGMonCmdImportThresholdPlanCheck( iBuf );
								break;						
								
							case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PLAN_IMPORT_CMD:
								monCmd = new TWGMonCmdImportThresholdPlan( iBuf );
								break;			
								
							case TWGMonCmd.TWG_MON_BYTESTREAM_GET_ALERT_PATHS_CMD:
								monCmd = new TWGMonCmdGetAlertPaths( iBuf );
								break;
								
							case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PROPERTY_EXPORT_CMD:
								monCmd = new TWGMonCmdExportThresholdAsProperty( iBuf );
								break;		
								
							// An unknown code is logged only; the second switch also falls to its
							// default, so nothing is called and the default RC is returned.
							default:
								TWGRas.error( 512L, "TWGMonServiceNode.ProcessCommand: unknown command code=" + (int) cmd.CommandCode() );
							}
						}catch (TWGByteStreamException e)
						{
							response.setRC(12);
						}
						// Example: for TWG_MON_BYTESTREAM_GET_CONFIG_CMD with a valid buffer, both
						// flags become true, getConfig runs, and the reply is written as a byte
						// buffer.
						if (monCmd != null)
						{
							deserializedCommand = true;
							useByteStream = true;
						}
					}
			break;
		}
		
		// Only the find-nodes, start/stop monitor, get-updates and start/stop session handlers
		// receive this address.
		String returnAddress = cmd.DestinationAddress();
		
		switch ((int) cmd.CommandCode())
		{
			case TWGMonCmd.TWG_MON_SHUTDOWN :
			case TWGMonCmd.TWG_MON_BYTESTREAM_SHUTDOWN :
				
				if (TWGRas.isDebugEnabledH(512L))
				{
					TWGRas.exit(
						512L,
						"TWGMonServiceNode.ProcessCommand: Received Shutdown request monCmd info = "
						+ monCmd);
				}
				// A fresh response replaces any decode-error RC, so a shutdown always replies with
				// the default RC; continueProcessing false makes WorkRequest.process close the
				// node.
				response = new TWGMonRsp();
				continueProcessing = false;
				break;
				
			case TWGMonCmd.TWG_MON_FIND_NODES_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_FIND_NODES_CMD :
				// Each case pairs the object code with its byte-stream code. When decoding failed,
				// no server call is made and no output parm is added.
				if (deserializedCommand)
				{
					// findNodes and getUpdates also receive useByteStream, unlike the other
					// handlers.
					response = monServer.findNodes(monCmd, returnAddress, useByteStream);
					// The boolean result is ignored; a serialization failure is only logged, and
					// the return code still comes from the response.
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_START_MON_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_START_MON_CMD :
				if (deserializedCommand)
				{
					response = monServer.startMonitor(monCmd,returnAddress);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_STOP_MON_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_STOP_MON_CMD :
				if (deserializedCommand)
				{
					response = monServer.stopMonitor(monCmd,returnAddress);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_START_REC_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_START_REC_CMD :
				if (deserializedCommand)
				{
					response = monServer.startRecording(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_STOP_REC_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_STOP_REC_CMD :
				if (deserializedCommand)
				{
					response = monServer.stopRecording(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_GET_CONFIG_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_GET_CONFIG_CMD :
				if (deserializedCommand)
				{
					response = monServer.getConfig(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_SET_ALIAS_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_SET_ALIAS_CMD :
				if (deserializedCommand)
				{
					response = monServer.setAttributeAlias(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
			   break;

			case TWGMonCmd.TWG_MON_GET_ALIAS_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_GET_ALIAS_CMD :
				if (deserializedCommand)
				{
					response = monServer.getAttributeAlias(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_DELETE_ALIAS_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_DELETE_ALIAS_CMD :
				if (deserializedCommand)
				{
					response = monServer.deleteAttributeAlias(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_GET_UPDATES_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_GET_UPDATES_CMD :
				if (deserializedCommand)
				{
					response = monServer.getUpdates(monCmd,returnAddress, useByteStream);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_THRESHOLD_CREATE_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_CREATE_CMD :
				if (deserializedCommand)
				{
					response = monServer.createThreshold(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_THRESHOLD_DELETE_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_DELETE_CMD :
				if (deserializedCommand)
				{
					response = monServer.deleteThreshold(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_THRESHOLD_ENABLE_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_ENABLE_CMD :
				if (deserializedCommand)
				{
					response = monServer.enableThreshold(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_THRESHOLD_DISABLE_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_DISABLE_CMD :
				if (deserializedCommand)
				{
					response = monServer.disableThreshold(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_THRESHOLD_GET_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_GET_CMD :
				if (deserializedCommand)
				{
					response = monServer.getThreshold(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_THRESHOLD_UPDATE_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_UPDATE_CMD :
				if (deserializedCommand)
				{
					response = monServer.updateThreshold(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_INDEPENDENT_CMD_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_INDEPENDENT_CMD_CMD :
				if (deserializedCommand)
				{
					response = monServer.passthruCmd(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_GET_REC_LIST_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_GET_REC_LIST_CMD :
				if (deserializedCommand)
				{
					response = monServer.getRecordedList(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_GET_REC_DATA_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_GET_REC_DATA_CMD :
				if (deserializedCommand)
				{
					response = monServer.getRecordedData(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_DELETE_REC_DATA_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_DELETE_REC_DATA_CMD :
				if (deserializedCommand)
				{
					response = monServer.deleteRecordedData(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_EXPORT_REC_DATA_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_EXPORT_REC_DATA_CMD :
				if (deserializedCommand)
				{
					response = monServer.exportRecordedData(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_START_SESSION_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_START_SESSION_CMD :
				if (deserializedCommand)
				{
					response = monServer.startSession(monCmd, returnAddress);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case TWGMonCmd.TWG_MON_STOP_SESSION_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_STOP_SESSION_CMD :
				if (deserializedCommand)
				{
					response = monServer.stopSession(monCmd, returnAddress);
					serializeResponse(cmd, response, useByteStream);
				}
				break;
				
			case TWGMonCmd.TWG_MON_THRESHOLD_PLAN_EXPORT_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PLAN_EXPORT_CMD :
				if (deserializedCommand)
				{
					response = monServer.exportThresholdPlan(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;
				
			case TWGMonCmd.TWG_MON_THRESHOLD_PLAN_IMPORT_CHECK_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PLAN_IMPORT_CHECK_CMD :
				if (deserializedCommand)
				{
					response = monServer.importThresholdPlanCheck(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;
				
			case TWGMonCmd.TWG_MON_THRESHOLD_PLAN_IMPORT_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PLAN_IMPORT_CMD :
				if (deserializedCommand)
				{
					response = monServer.importThresholdPlan(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;
				
			case TWGMonCmd.TWG_MON_GET_ALERT_PATHS_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_GET_ALERT_PATHS_CMD :
				if (deserializedCommand)
				{
					response = monServer.getAlertPaths(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;
				
			case TWGMonCmd.TWG_MON_THRESHOLD_PROPERTY_EXPORT_CMD :
			case TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PROPERTY_EXPORT_CMD :
				if (deserializedCommand)
				{
					response = monServer.exportThresholdAsProperty(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;				

			default :
				break;
		}

		// Overwrites the 0 set in CommandReceived with the handler's RC, or with the default or
		// error RC when no handler ran.
		int rc = response.getRC();
		cmd.SetReturnCode(rc);

		if (TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(
				512L,
				"Exiting TWGMonServiceNode.ProcessCommand RC = " + rc);
		}

		return continueProcessing;
	}

	/**
	 * Adds the response as output parm of cmd. Returns true only when the object path succeeds;
	 * the byte-stream path returns false after adding its buffer.
	 */
	private boolean serializeResponse(Command cmd, TWGMonRsp response, boolean useByteStream)
	{
		boolean serialized = false;
		if (useByteStream)
		{
			// The byte-stream form comes from TWGByteStreamer, and its backing bytes become the
			// output parm.
			IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(response);
			cmd.AddOutputParm(iBuf.GetBuffer());
		}
		else
		{
			
			try
			{
				// On NotSerializableException no output parm is added and the error is logged.
				cmd.AddObjectAsOutputParm(response);
				serialized = true;
			} catch (NotSerializableException e)
			{
				TWGRas.error(512L, "TWGMonServiceNode.serializeResponse: Could not serialize response ", e);
			}
		}
		return serialized;
	}

	/**
	 * Queue element carrying one command and the node that must process and answer it.
	 */
	class WorkRequest implements QueueElement
	{

		/**
		 * The node whose processCommand, SendPostponedReply and Close are invoked.
		 */
		TWGMonServiceNode hugh = null;
		Command cmd = null;

		public WorkRequest( TWGMonServiceNode self, Command cmd )
		{
			this.hugh = self;
			this.cmd = cmd;
		}

		/**
		 * Does work only when calledFrom is 1; any other value drops to default with
		 * continueProcessing still true, so nothing is processed, replied or closed.
		 */
		public void process( int calledFrom )
		{

			boolean continueProcessing = true;

			switch ( calledFrom )
			{
				case 1:
					try
					{
						// Any exception is logged, printed, reported as application event 503 and
						// turns into return code 10. continueProcessing stays true, so a failing
						// shutdown does not close the node.
						continueProcessing = hugh.processCommand( cmd );
					}
					catch ( Exception e )
					{
						TWGRas.error(
							512L,
							"TWGMonServiceNode$WorkRequest.process: Caught exception trying to process command",
							e );
						TWGOutput.println( "Caught Exception in cmd processing: \n" + e );
						TWGOpSysEvent.logApplicationError(
							"TWGMonServer",
							503,
							"Error processing command. Exception =" + e, e );
						cmd.SetReturnCode( 10 );
					}

					try
					{
						// The reply is sent even after a processing exception, so the caller still
						// gets a return code.
						hugh.SendPostponedReply( cmd );
					}
					catch ( ServiceNodeClosedException e )
					{
						TWGRas.error(
							512L,
							"TWGMonServiceNode$WorkRequest.process: Caught exception trying send response",
							e );
						// These breaks only leave the switch; the close check below still runs, so
						// a shutdown closes the node even if its reply could not be sent.
						break;
					}
					catch ( ServiceNodeException e )
					{
						// Send failures are not logged for the two stop-monitor codes; for every
						// other code they are logged.
						if ( cmd.CommandCode() != TWGMonCmd.TWG_MON_BYTESTREAM_STOP_MON_CMD
							&& cmd.CommandCode() != TWGMonCmd.TWG_MON_STOP_MON_CMD )
						{
							TWGRas.error(
								512L,
								"TWGMonServiceNode$WorkRequest.process: Caught exception trying send response",
								e );
						}
						break;
					}

				// A successful reply in case 1 falls through to here and leaves the switch.
				default :
					break;

			}
			// Close runs only after the shutdown reply has been attempted, so the caller gets its
			// answer before the node shuts.
			if ( continueProcessing == false )
			{
				try
				{
					hugh.Close();
				}
				catch ( ServiceNodeException e )
				{
					TWGRas.error(
						512L,
						"TWGMonServiceNode$WorkRequest.process: Caught exception trying to close service node",
						e );
				}

			}
		}
	}


}

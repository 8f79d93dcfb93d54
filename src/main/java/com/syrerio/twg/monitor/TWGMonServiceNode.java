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

		boolean continueProcessing = true;

		// Don't do anything here; all the work will be done on the
		// worker thread, and the reply will be sent later.

		cmd.SetReturnCode( 0 );

		WorkRequest request = new WorkRequest( this, cmd );

		borg.enqueue( request );

		cmd.PostponeReply();

		return continueProcessing;

	}

	private boolean processCommand(Command cmd)
	{
		if (TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(
				512L,
				"Entering TWGMonServiceNode.ProcessCommand: CommandCode = "
					+ cmd.CommandCode());
		}
		TWGMonRsp response = new TWGMonRsp();

		TWGMonCmd monCmd = null;
		boolean continueProcessing = true;
		boolean useByteStream = false;
		boolean deserializedCommand = false;

		
		int commandCode = (int) cmd.CommandCode();
		switch (commandCode)
		{
			// These are the commands that use Java Object Serialization
			
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
				Object tempCmd = null;
				try
				{
					tempCmd = cmd.GetObjectFromInputParm(0);
					if (tempCmd instanceof TWGMonCmd)
					{
						monCmd = (TWGMonCmd) tempCmd;
						deserializedCommand = true;
					}
				} catch (ObjectStreamException e)
				{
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
				byte[] byteStream = cmd.InputParm(0);
				if ( byteStream != null )
				{
					IntelByteBuffer iBuf =
						new IntelByteBuffer(byteStream);
					try
					{ 
						switch( commandCode )
						{
							case 65536:
								break;
							
							case 65537:
								monCmd = new TWGMonCmdFindNodes( iBuf );
								break;
							
							case 65538:
								monCmd = new TWGMonCmdStartMon( iBuf );
								break;
							
							case 65539:
								monCmd = new TWGMonCmdStopMon( iBuf );
								break;
							
							case 65540:
								monCmd = new TWGMonCmdStartRec( iBuf );
								break;
							
							case 65541:
								monCmd = new TWGMonCmdStopRec( iBuf );
								break;
							
							case 65542:
								monCmd = new TWGMonCmdGetConfig( iBuf );
								break;
								
							case 65544:
								monCmd = new TWGMonCmdSetAttrAlias( iBuf );
								break;

							case 65545:
								monCmd = new TWGMonCmdGetAttrAlias( iBuf );
								break;

							case 65546:
								monCmd = new TWGMonCmdDelAttrAlias( iBuf );
								break;

							case 65547:
								monCmd = new TWGMonCmdGetUpdates( iBuf );
								break;

							case 65548:
								monCmd = new TWGMonCmdCreateThreshold( iBuf );
								break;

							case 65549:
								monCmd = new TWGMonCmdDeleteThreshold( iBuf );
								break;

							case 65550:
								monCmd = new TWGMonCmdEnableThreshold( iBuf );
								break;

							case 65551:
								monCmd = new TWGMonCmdDisableThreshold( iBuf );
								break;

							case 65552:
								monCmd = new TWGMonCmdGetThreshold( iBuf );
								break;

							case 65553:
								monCmd = new TWGMonCmdUpdateThreshold( iBuf );
								break;
								
							case 65554:
								monCmd = new TWGMonCmdIndepCmd( iBuf );
								break;

							case 65555:
								monCmd = new TWGMonCmdGetRecList( iBuf );
								break;

							case 65556:
								monCmd = new TWGMonCmdGetRecData( iBuf );
								break;

							case 65557:
								monCmd = new TWGMonCmdDeleteRecData( iBuf );
								break;

							case 65558:
								monCmd = new TWGMonCmdExportRecData( iBuf );
								break;

							case 65559:
								monCmd = new TWGMonCmdStartSession( iBuf );
								break;

							case 65560:
								monCmd = new TWGMonCmdStopSession( iBuf );
								break;
								
							case 65561:
								monCmd = new TWGMonCmdExportThresholdPlan( iBuf );
								break;								

							case 65562:
								monCmd = new TWGMonCmdImportThresholdPlanCheck( iBuf );
								break;						
								
							case 65563:
								monCmd = new TWGMonCmdImportThresholdPlan( iBuf );
								break;			
								
							case 65564:
								monCmd = new TWGMonCmdGetAlertPaths( iBuf );
								break;
								
							case 65565:
								monCmd = new TWGMonCmdExportThresholdAsProperty( iBuf );
								break;		
								
							default:
								TWGRas.error( 512L, "TWGMonServiceNode.ProcessCommand: unknown command code=" + (int) cmd.CommandCode() );
							}
						}catch (TWGByteStreamException e)
						{
							response.setRC(12);
						}
						if (monCmd != null)
						{
							deserializedCommand = true;
							useByteStream = true;
						}
					}
			break;
		}
		
		String returnAddress = cmd.DestinationAddress();
		
		switch ((int) cmd.CommandCode())
		{
			case 0 :
			case 65536 :
				
				if (TWGRas.isDebugEnabledH(512L))
				{
					TWGRas.exit(
						512L,
						"TWGMonServiceNode.ProcessCommand: Received Shutdown request monCmd info = "
						+ monCmd);
				}
				response = new TWGMonRsp();
				continueProcessing = false;
				break;
				
			case 1 :
			case 65537 :
				if (deserializedCommand)
				{
					response = monServer.findNodes(monCmd, returnAddress, useByteStream);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 2 :
			case 65538 :
				if (deserializedCommand)
				{
					response = monServer.startMonitor(monCmd,returnAddress);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 3 :
			case 65539 :
				if (deserializedCommand)
				{
					response = monServer.stopMonitor(monCmd,returnAddress);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 4 :
			case 65540 :
				if (deserializedCommand)
				{
					response = monServer.startRecording(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 5 :
			case 65541 :
				if (deserializedCommand)
				{
					response = monServer.stopRecording(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 6 :
			case 65542 :
				if (deserializedCommand)
				{
					response = monServer.getConfig(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 8 :
			case 65544 :
				if (deserializedCommand)
				{
					response = monServer.setAttributeAlias(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
			   break;

			case 9 :
			case 65545 :
				if (deserializedCommand)
				{
					response = monServer.getAttributeAlias(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 10 :
			case 65546 :
				if (deserializedCommand)
				{
					response = monServer.deleteAttributeAlias(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 11 :
			case 65547 :
				if (deserializedCommand)
				{
					response = monServer.getUpdates(monCmd,returnAddress, useByteStream);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 12 :
			case 65548 :
				if (deserializedCommand)
				{
					response = monServer.createThreshold(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 13 :
			case 65549 :
				if (deserializedCommand)
				{
					response = monServer.deleteThreshold(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 14 :
			case 65550 :
				if (deserializedCommand)
				{
					response = monServer.enableThreshold(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 15 :
			case 65551 :
				if (deserializedCommand)
				{
					response = monServer.disableThreshold(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 16 :
			case 65552 :
				if (deserializedCommand)
				{
					response = monServer.getThreshold(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 17 :
			case 65553 :
				if (deserializedCommand)
				{
					response = monServer.updateThreshold(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 18 :
			case 65554 :
				if (deserializedCommand)
				{
					response = monServer.passthruCmd(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 19 :
			case 65555 :
				if (deserializedCommand)
				{
					response = monServer.getRecordedList(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 20 :
			case 65556 :
				if (deserializedCommand)
				{
					response = monServer.getRecordedData(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 21 :
			case 65557 :
				if (deserializedCommand)
				{
					response = monServer.deleteRecordedData(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 22 :
			case 65558 :
				if (deserializedCommand)
				{
					response = monServer.exportRecordedData(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 23 :
			case 65559 :
				if (deserializedCommand)
				{
					response = monServer.startSession(monCmd, returnAddress);
					serializeResponse(cmd, response, useByteStream);
				}
				break;

			case 24 :
			case 65560 :
				if (deserializedCommand)
				{
					response = monServer.stopSession(monCmd, returnAddress);
					serializeResponse(cmd, response, useByteStream);
				}
				break;
				
			case 25 :
			case 65561 :
				if (deserializedCommand)
				{
					response = monServer.exportThresholdPlan(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;
				
			case 26 :
			case 65562 :
				if (deserializedCommand)
				{
					response = monServer.importThresholdPlanCheck(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;
				
			case 27 :
			case 65563 :
				if (deserializedCommand)
				{
					response = monServer.importThresholdPlan(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;
				
			case 28 :
			case 65564 :
				if (deserializedCommand)
				{
					response = monServer.getAlertPaths(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;
				
			case 29 :
			case 65565 :
				if (deserializedCommand)
				{
					response = monServer.exportThresholdAsProperty(monCmd);
					serializeResponse(cmd, response, useByteStream);
				}
				break;				

			default :
				break;
		}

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

	private boolean serializeResponse(Command cmd, TWGMonRsp response, boolean useByteStream)
	{
		boolean serialized = false;
		if (useByteStream)
		{
			IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(response);
			cmd.AddOutputParm(iBuf.GetBuffer());
		}
		else
		{
			
			try
			{
				cmd.AddObjectAsOutputParm(response);
				serialized = true;
			} catch (NotSerializableException e)
			{
				TWGRas.error(512L, "TWGMonServiceNode.serializeResponse: Could not serialize response ", e);
			}
		}
		return serialized;
	}

	class WorkRequest implements QueueElement
	{

		TWGMonServiceNode hugh = null;
		Command cmd = null;

		public WorkRequest( TWGMonServiceNode self, Command cmd )
		{
			this.hugh = self;
			this.cmd = cmd;
		}

		public void process( int calledFrom )
		{

			boolean continueProcessing = true;

			switch ( calledFrom )
			{
				case 1:
					try
					{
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
						hugh.SendPostponedReply( cmd );
					}
					catch ( ServiceNodeClosedException e )
					{
						TWGRas.error(
							512L,
							"TWGMonServiceNode$WorkRequest.process: Caught exception trying send response",
							e );
						break;
					}
					catch ( ServiceNodeException e )
					{
						if ( cmd.CommandCode() != 65539L
							&& cmd.CommandCode() != 3L )
						{
							TWGRas.error(
								512L,
								"TWGMonServiceNode$WorkRequest.process: Caught exception trying send response",
								e );
						}
						break;
					}

				default :
					break;

			}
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

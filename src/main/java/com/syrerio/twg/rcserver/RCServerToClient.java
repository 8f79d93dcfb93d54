package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.SendAuthorizationCommand;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Implements the transport layer for remote control connections to agents.
 */
public class RCServerToClient implements CommandCompleteListener, CommandReceivedListener, Runnable
{
	/** Transport function returned successfully. */
	protected static final int TRANSP_SUCCESS = 0;

	/** A system error occured. */
	protected static final int TRANSP_ERROR_SYSTEM = -1;

	/** The agent's buffer is too small. */
	protected static final int TRANSP_ERROR_BUFFER = -2;

	/** Unreachable network. */
	protected static final int TRANSP_ERROR_NETFIN = -3;

	/** The function timed out. */
	protected static final int TRANSP_ERROR_TIMEOUT = -4;

	/** No data currently available. */
	protected static final int TRANSP_ERROR_NODATA = -5;

	/** Connection closed. */
	protected static final int TRANSP_ERROR_CLOSED = -6;

	/** Connection name in use. */
	protected static final int TRANSP_ERROR_INUSE = -7;

	/** No log in was received. */
	protected static final int TRANSP_ERROR_NOLOG = -8;

	/** No thread was available. */
	protected static final int TRANSP_ERROR_NOTHREAD = -10;

	/** Keep alive to the agent was rejected. */
	protected static final int TRANSP_ERROR_KK_REJECT = -11;

	/** Keep alive to the agent timed out. */
	protected static final int TRANSP_ERROR_KK_TIMEOUT = -12;

	/** Sending to the agent failed. */
	protected static final int TRANSP_ERROR_SEND_FAIL = -13;

	/** More data in buffer after this was returned from a receive. */
	protected static final int TRANSP_WARN_MORE_DATA = -100;

	/** The maximum number of times to retry a timed out request. */
	protected static final int MAX_RETRY_CNT = 3;

	/** The maximum number of commands to send in a multicommand. */
	protected static final int MAX_BATCHED_CMDS = 64;

	/** Timeout passed with the authorization command. */
	private static final int NF_TIMEOUT = 1200000;

	/** Authorization timeout. */
	private static final int NF_AUTH_TIME = 50000;

	/** Flag passed by newer agents if they can handle multiple buffers at a time. */
	private static final long FLGS_MULTIBUFFER_SEND = 1;

	/** Flag passed by newer agents if we should use LZW compression on the DI commands. */
	static final long FLGS_LZW_DI_CMDS = 2;

	/** Flag passed by newer agents if we should use Zlib compression on the DI commands. */
	static final long FLGS_ZLIB_DI_CMDS = 4;

	/** If the time between sending a command and its completion is greater than
	 * this number of milliseconds we will decrease our buffering size. If it is
	 * less than half of this, the buffering size may be increased.
	 */
	private static final long TRANSMIT_TIME_THRESHOLD = 2000;

	/** The name of the local service node. */
	private static final String LocalServiceName = "Control";

	/** The name of the remote control service on the agent. */
	private static final String RemoteServiceName = "RWCService";

	/** The different maximum size buffers to be send to a remote DI. */
	private static final long[] max_buffered_bytes =
	{
		1024 * 8,
		1024 * 12,
		1024 * 16,
		1024 * 24,
		1024 * 32,
		1024 * 48,
		1024 * 64
	};

	/** The service node used to talk to the agents. */
	private RCServerToClientServiceNode serviceNode;

	/** A Vector of class ActiveConnection defined below. */
	private Vect active_list = new Vect();

	private int callback_count;

	private static RCServerToClient serverToClient = null;

	private RCServerToClient()
	{
    }	

	protected static RCServerToClient getServerToClient()
	{
		if ( serverToClient == null )
			serverToClient = new RCServerToClient();
		return serverToClient;
	}

	/**
	 * Start a connection to onto the NETFin bus.
	 * 
	 * @param destination
	 *            Name of destination for this process to connect to.
	 * @return Return Code.
	 */
	protected synchronized long Open(String destination)
	{
		long rc = TRANSP_SUCCESS;
	
		if (serviceNode == null)
		{
			// Create the serviceNode in another thread
			new Thread(this).start();
	
			// Give the new thread up to 10 seconds to complete.
			try
			{
				this.wait(10000);
			} catch (InterruptedException ie)
			{
			}
	
			// If serviceNode is still NULL after waiting for it to be allocated
			// then we'll assume the network is down.
	
			if (serviceNode == null)
			{
				TWGRas.error(1024L,
				        "ClientTransportOpen(" + destination + ") serviceNode == null");
				rc = TRANSP_ERROR_NETFIN;
			}
		}
	
		if (serviceNode != null)
		{
			ActiveConnection new_connection = new ActiveConnection();
	
			new_connection.system_name = destination;
			new_connection.target = destination + "::" + RemoteServiceName;
			new_connection.close_in_progress = false;
			new_connection.multibuffer_supported = false;
			new_connection.cmd_outstanding = false;
			new_connection.lzw_on_di_cmds = false;
			new_connection.zlib_on_di_cmds = false;
			new_connection.next_to_send = null;
			new_connection.next_to_send_bytes = 0;
			new_connection.data_buffers = new Vect();
			new_connection.last_error = TRANSP_SUCCESS;
			new_connection.max_buffered_bytes_index = 2;
			new_connection.last_command_sent = 1;
			new_connection.last_command_received = 1;
			new_connection.last_command_size = 0;
			new_connection.busy_start_time = 0;
			new_connection.input_compressor = null;
			new_connection.inflater = null;
	
			active_list.addElement(new_connection);
	
			SendAuthorizationCommand NFAuthorize = new SendAuthorizationCommand(
			        NF_TIMEOUT);
			NFAuthorize.SetDestinationAddress(new_connection.target);
			try
			{
				serviceNode.SendAsynchCommand(NFAuthorize);
				if ( TWGRas.isTraceREMOTE_CTL )
					TWGRas.debug(1024L,
				                 "Sending authorization command");
			} catch (InterruptedException ie)
			{
			} catch (ServiceNodeClosedException snce)
			{
			} catch (ServiceNodeException sne)
			{
			}
		}
	
		if (rc != TRANSP_SUCCESS)
			TWGRas.error(1024L,
			        "ClientTransportOpen(" + destination + ") = " + rc);
		else if ( TWGRas.isTraceREMOTE_CTL )
			TWGRas.debug(1024L,
			                         "ClientTransportOpen(" + destination
			                                 + ") = TRANSP_SUCCESS");
	
		return rc;
	}

	/**
	 * Send data out a connection to a NETFin process.
	 * 
	 * @param destination
	 *            Destination to send to.
	 * @param buffer
	 *            Buffer to send.
	 * @param buffer_length
	 *            The length of the buffer to send.
	 * @return Return Code.
	 */
	protected synchronized long Send(String destination, byte[] buffer,
	                                 int buffer_length)
	{
		ActiveConnection active = null;
		boolean done = false;
		long rc = TRANSP_SUCCESS;
	
		if (serviceNode == null)
		{
			TWGRas.error(1024L,
			        "ClientTransportSend(" + destination
			                + ") = TRANSP_ERROR_NETFIN");
			return TRANSP_ERROR_NETFIN;
		}
	
		// Find the specified (destination) active connection
		Enumeration enumeration = active_list.elements();
		while ((active == null) && (enumeration.hasMoreElements()))
		{
			active = (ActiveConnection) enumeration.nextElement();
			if (!active.system_name.equals(destination))
				active = null;
		}
	
		if (active == null)
		{
			TWGRas.error(1024L,
			        "ClientTransportSend(" + destination
			                + ") = TRANSP_ERROR_NETFIN");
			return TRANSP_ERROR_NETFIN;
		}
	
		if (active.close_in_progress)
		{
			TWGRas.error(1024L,
			        "ClientTransportSend(" + destination
			                + ") = TRANSP_ERROR_CLOSED");
			return TRANSP_ERROR_CLOSED;
		}
	
		if (active.last_error != TRANSP_SUCCESS)
		{
			TWGRas.error(1024L,
			        "ClientTransportSend(" + destination + ") = "
			                + active.last_error);
			return active.last_error;
		}
	
		while ((active.cmd_outstanding) && (!done))
		{
			if (active.next_to_send != null)
			{
				// Multi-command buffers are allowed...
				if (active.multibuffer_supported && (active.next_to_send_bytes +
				  buffer_length < max_buffered_bytes[active.max_buffered_bytes_index])
				  && (active.next_to_send.NumInputParms() <MAX_BATCHED_CMDS))
				{
					active.next_to_send.AddInputParm(buffer, 0, buffer_length);
					active.next_to_send_bytes += buffer_length;
					++active.last_command_sent;
					done = true;
				} else
				{
					if ( TWGRas.isTraceREMOTE_CTL )
		            TWGRas.debug(1024L,
		                "Maximum batched commands reached... waiting for room.");
					try
					{
						this.wait();
					} catch (InterruptedException ie)
					{
					}
				}
			} 
			else
			{
				active.next_to_send = new RCCommand(
				        active.last_command_sent++);
				active.next_to_send.setCommandCompleteListener(this);
				active.next_to_send.AddInputParm(buffer, 0, buffer_length);
				active.next_to_send.SetDestinationAddress(active.target);
				done = true;
			}
		}
	
		if (!done)
		{
			active.cmd_outstanding = true;
			RCCommand cmd = new RCCommand(active.last_command_sent++);
			cmd.setCommandCompleteListener(this);
	
			// The first command in a sequence also carries our protocol flags.
			cmd.AddInputParm(buffer, 0, buffer_length);
			cmd.SetDestinationAddress(active.target);
			if (active.last_command_sent == 2)
			{
				byte[] flags_bytes = new byte[4];
				IntelByteBuffer.WriteULONG(flags_bytes, FLGS_MULTIBUFFER_SEND |
				  FLGS_LZW_DI_CMDS | FLGS_ZLIB_DI_CMDS, 0);
				cmd.AddInputParm(flags_bytes);
			}
	
			try
			{
				serviceNode.SendAsynchCommand(cmd);
				if ( TWGRas.isTraceREMOTE_CTL )
					TWGRas.debug(1024L,	"Sending client asynch command (1 parm)");
	
			} catch (InterruptedException ie)
			{
				rc = TRANSP_ERROR_CLOSED;
			} catch (ServiceNodeClosedException snce)
			{
				rc = TRANSP_ERROR_CLOSED;
			} catch (ServiceNodeException sne)
			{
				rc = TRANSP_ERROR_CLOSED;
			} catch (NullPointerException npe)
			{
				rc = TRANSP_ERROR_CLOSED;
			}
		}
	
		if ( TWGRas.isTraceREMOTE_CTL )
			TWGRas.debug(1024L,
		        "ClientTransportSend(" + destination + ") = " + rc);
	
		return rc;
	}

	/**
	 * Close a connection to a NETFin process.
	 * 
	 * @param destination
	 *            Destination to close.
	 * @return Return Code.
	 */
	protected long Close(String destination)
	{
		ActiveConnection active = null;
		long rc = TRANSP_SUCCESS;
	
	byte[] null_cmd = { 0, 0};
	
		int wait_cnt = 0;
	
		synchronized (this)
		{
			// Find the specified (destination) active connection
			Enumeration enumeration = active_list.elements();
			while ((active == null) && (enumeration.hasMoreElements()))
			{
				active = (ActiveConnection) enumeration.nextElement();
				if (!active.system_name.equals(destination))
					active = null;
			}
	
			if (active == null)
			{
				TWGRas.error(1024L,
				        "ClientTransportClose(" + destination
				                + ") = TRANSP_ERROR_NETFIN");
				return TRANSP_ERROR_NETFIN;
			}
	
			if (active.close_in_progress)
			{
				TWGRas.error(1024L,
				        "ClientTransportClose(" + destination
				                + ") = TRANSP_ERROR_CLOSED");
				return TRANSP_ERROR_CLOSED;
			}
	
			active.close_in_progress = true;
	
			synchronized (active.data_buffers)
			{
				active.data_buffers.notify();
			}
	
			while (active.cmd_outstanding)
			{
				if ( TWGRas.isTraceREMOTE_CTL )
					TWGRas.debug(1024L,
				        "Waiting for outstanding command to complete...");
				try
				{
					this.wait();
				} catch (InterruptedException ie)
				{
				}
			}
	
			active_list.removeElement(active);
		}
	
		rc = active.last_error;
	
		while ((rc == TRANSP_SUCCESS) && (wait_cnt < 60))
		{
			if ( TWGRas.isTraceREMOTE_CTL )
				TWGRas.debug(1024L,
		        "Checking if client task has stopped yet...");
			RCCommand cmd = new RCCommand(active.last_command_sent++);
			if ( wait_cnt == 10 )
			{
				if ( TWGRas.isTraceREMOTE_CTL )
					TWGRas.debug(1024L,"Try to close agent internally!.");
	
				TYP_RC_NOTIF pdatabufNotify = new TYP_RC_NOTIF();
	pdatabufNotify.rc_notiftyp = TYP_RC_DATABUFR.NOTIFY_TERMINATE;
				cmd.AddInputParm(pdatabufNotify.toByteArray(),0,TYP_RC_NOTIF.SIZEOF_TYP_RC_NOTIF);
			}
			else
				cmd.AddInputParm(null_cmd);
			cmd.SetDestinationAddress(active.target);
			try
			{
				rc = -1;
				serviceNode.SendCommand(cmd);
				rc = cmd.ReturnCode();
			} catch (InterruptedException ie)
			{
				break;
			} catch (ServiceNodeClosedException snce)
			{
				break;
			} catch (ServiceNodeException sne)
			{
				break;
			} catch (NullPointerException npe)
			{
				break;
			}
			if (rc == TRANSP_SUCCESS)
			{
				try
				{
					Thread.currentThread();
					Thread.sleep(1000);
					++wait_cnt;
				} catch (InterruptedException ie)
				{
				}
			}
		}
	
		synchronized (this)
		{
			/*
			 * If there are no more active connections then close out the server
			 * object...
			 */
	
			if (active_list.size() == 0)
			{
				if ( TWGRas.isTraceREMOTE_CTL )
					TWGRas.debug(1024L,"Closing down server...");
				if (serviceNode != null)
				{
					try
					{
						serviceNode.SetPeriodicCallback(0);
						serviceNode.Close();
					} catch (ServiceNodeException e)
					{
					}
	
					serviceNode = null;
				}
			}
			active.data_buffers.removeAllElements();
		}
	
		if ( TWGRas.isTraceREMOTE_CTL )
			TWGRas.debug(1024L,"ClientTransportClose(" + destination
				                                 + ") = TRANSP_SUCCESS");
	
		return TRANSP_SUCCESS;
	}

	/**
	 * Allocates a serviceNode and processes its commands.
	 */
	public void run()
	{
		// Run this service thread at the highest priority.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
	
		try
		{
			serviceNode = new RCServerToClientServiceNode(this);
			serviceNode.SetPeriodicCallback(3000);
		} catch (BadServiceNodeImplException bsnie)
		{
			serviceNode = null;
		} catch (ServiceNodeClosedException snce)
		{
			serviceNode = null;
		} catch (ServiceNodeException sne)
		{
			serviceNode = null;
		}
	
		synchronized (this)
		{
			this.notifyAll();
		}
	
		if (serviceNode != null)
		{
			try
			{
				serviceNode.ProcessCommands();
			} catch (InterruptedException ie)
			{
			} catch (ServiceNodeClosedException snce)
			{
			} catch (ServiceNodeException sne)
			{
			}
		}
	}

	/*
	 * PeriodicCallback - Gets called every 3 seconds. This allows us to do keep
	 * alives to the DI's.
	 */
	public synchronized boolean PeriodicCallback()
	{
		byte[] null_cmd = { 0, 0};
		callback_count--;
	
		Enumeration enumeration = active_list.elements();
		while (enumeration.hasMoreElements())
		{
			ActiveConnection current = (ActiveConnection) enumeration
			        .nextElement();
	
			if ((callback_count < 1) || (current.last_command_received < 2))
			{
				SendAuthorizationCommand NFAuthorize = new SendAuthorizationCommand(
				        NF_TIMEOUT);
				NFAuthorize.SetDestinationAddress(current.target);
				try
				{
					serviceNode.SendAsynchCommand(NFAuthorize);
					if ( TWGRas.isTraceREMOTE_CTL )
						TWGRas.debug(1024L,"Sending authorization command to "
				        + current.target);
				} catch (InterruptedException ie)
				{
				} catch (ServiceNodeClosedException snce)
				{
				} catch (ServiceNodeException sne)
				{
				}
	
				if ((!current.cmd_outstanding) && (current.last_error == 0))
				{
					RCCommand cmd = new RCCommand(current.last_command_sent++);
					cmd.setCommandCompleteListener(this);
					cmd.AddInputParm(null_cmd);
					cmd.SetDestinationAddress(current.target);
					try
					{
						serviceNode.SendAsynchCommand(cmd);
						current.cmd_outstanding = true;
						if ( TWGRas.isTraceREMOTE_CTL )
							TWGRas.debug(1024L,"Sending dummy keep alive to " +
				            current.target);
					} catch (InterruptedException ie)
					{
					} catch (ServiceNodeClosedException snce)
					{
					} catch (ServiceNodeException sne)
					{
					}
				}
			}
		}
	
		if (callback_count < 1)
			callback_count = 10;
	
		return true;
	}

	/*
	 * CommandComplete - Gets called by the serviceNode on the completion of each
	 * asych command.
	 */
	public synchronized void CommandComplete(Command cmd)
	{
		ActiveConnection active = null;
		RCCommand rc_cmd = (RCCommand) cmd;
	
		if (cmd.ReturnCode() != 0)
		{
			TWGRas.error(1024L,"RCServerToClient.CommandComplete() : ReturnCode = "
		  	+ Command.ReturnCodeToString(cmd.ReturnCode()));
			TWGRas.error(1024L,"RCServerToClient.CommandComplete() : cmd.CommandCode = "
			+ cmd.CommandCode());
			TWGRas.error(1024L,"RCServerToClient.CommandComplete() : cmd.DestinationAddress = "
		  	+ cmd.DestinationAddress());
			TWGRas.error(1024L,"RCServerToClient.CommandComplete() : cmd.ReturnAddress = "
			+ cmd.ReturnAddress());
		} else
		{
			if ( TWGRas.isTraceREMOTE_CTL )
				TWGRas.debug(1024L,"RCServerToClient.CommandComplete() : ReturnCode = "
		  	+ Command.ReturnCodeToString(cmd.ReturnCode()));
		}
	
		// Find the specified (destination) active connection
		Enumeration enumeration = active_list.elements();
		while ((active == null) && (enumeration.hasMoreElements()))
		{
			active = (ActiveConnection) enumeration.nextElement();
	
			if (cmd.DestinationAddress().indexOf(active.target) == -1)
				active = null;
		}
	
		// If we still haven't found the active connection it is because it
		// was closed, so don't process this completion event.
	
		if (active != null)
		{
			// If we're transmitting to slowly then decrease the size of the
			// next block we'll be sending.
	
			long cur_time = System.currentTimeMillis();
			if (cur_time - rc_cmd.send_time > TRANSMIT_TIME_THRESHOLD)
			{
				if (active.max_buffered_bytes_index > 0)
					--active.max_buffered_bytes_index;
			}
	
			// If we're sending fast enough then increase the size of the
			// buffered data...
	
			else if (cur_time - rc_cmd.send_time < TRANSMIT_TIME_THRESHOLD / 2)
			{
				long sum_len = 0;
	
				for (int i = 0; i < cmd.NumInputParms(); ++i)
					sum_len += cmd.InputParmLength(i);
	
				if ((sum_len > max_buffered_bytes[active.max_buffered_bytes_index]
				        / 2)
				        && (active.max_buffered_bytes_index < 6))
					++active.max_buffered_bytes_index;
			}
	
			if (cmd.OutputParmLength(0) == 4)
			{
				long flgs = IntelByteBuffer.ReadULONG(cmd.OutputParm(0), 0);
				if ((flgs & FLGS_MULTIBUFFER_SEND) != 0)
					active.multibuffer_supported = true;
				if ((flgs & FLGS_LZW_DI_CMDS) != 0)
					active.lzw_on_di_cmds = true;
				if ((flgs & FLGS_ZLIB_DI_CMDS) != 0)
					active.zlib_on_di_cmds = true;
			}
	
			// The command timed out; resend it until the retry limit is reached.
			if (cmd.ReturnCode() == 4294901762L)
			{
				if (rc_cmd.retry_num < MAX_RETRY_CNT)
				{
					RCCommand newcmd = new RCCommand(cmd.CommandCode(),
					        rc_cmd.retry_num + 1);
					newcmd.setCommandCompleteListener(this);
					for (int i = 0; i < cmd.NumInputParms(); ++i)
						newcmd.AddInputParm(cmd.InputParm(i));
					newcmd.SetDestinationAddress(cmd.DestinationAddress());
					try
					{
						serviceNode.SendAsynchCommand(newcmd);
						if ( TWGRas.isTraceREMOTE_CTL )
							TWGRas.debug(1024L,"Resending client asynch command");
					} catch (InterruptedException ie)
					{
						active.last_error = TRANSP_ERROR_NETFIN;
					} catch (ServiceNodeClosedException snce)
					{
						active.last_error = TRANSP_ERROR_NETFIN;
					} catch (ServiceNodeException sne)
					{
						active.last_error = TRANSP_ERROR_NETFIN;
					}
				} else
					active.last_error = TRANSP_ERROR_TIMEOUT;
			} else
			{
				switch ((int) cmd.ReturnCode())
				{
				case 0:
					if (active.next_to_send != null)
					{
						try
						{
							serviceNode.SendAsynchCommand(active.next_to_send);
							if ( TWGRas.isTraceREMOTE_CTL )
								TWGRas.debug(1024L,"Sending client asynch command");
							active.next_to_send = null;
							active.next_to_send_bytes = 0;
						} catch (InterruptedException ie)
						{
							active.last_error = TRANSP_ERROR_NETFIN;
						} catch (ServiceNodeClosedException snce)
						{
							active.last_error = TRANSP_ERROR_NETFIN;
						} catch (ServiceNodeException sne)
						{
							active.last_error = TRANSP_ERROR_NETFIN;
						}
					} else
						active.cmd_outstanding = false;
					break;
	
				case 1:
					active.last_error = TRANSP_ERROR_BUFFER;
					break;
	
				case 2:
					active.last_error = TRANSP_ERROR_INUSE;
					break;
	
				case 3:
					active.last_error = TRANSP_ERROR_CLOSED;
					break;
	
				case 55:
					active.last_error = TRANSP_ERROR_KK_REJECT;
					break;
	
				case 56:
					active.last_error = TRANSP_ERROR_KK_TIMEOUT;
					break;
	
				default:
					active.last_error = TRANSP_ERROR_SEND_FAIL;
					break;
				}
			}
	
			if (active.last_error != TRANSP_SUCCESS)
			{
				if (active.next_to_send != null)
				{
					active.next_to_send = null;
					active.next_to_send_bytes = 0;
				}
				active.cmd_outstanding = false;
	
				synchronized (active.data_buffers)
				{
					active.data_buffers.notify();
				}
			}
			// Wake up any sender threads that are waiting on the above senders
			// to finish.
	
			this.notifyAll();
		}
	}

	static class RCServerToClientServiceNode extends ServiceNode
	{
		RCServerToClient server2client;

		public RCServerToClientServiceNode(RCServerToClient s2c)
		        throws BadServiceNodeImplException,
		        ServiceNodeClosedException, ServiceNodeException
		{
			super(LocalServiceName, false);
			server2client = s2c;
			RegisterDefaultCommandListener(s2c);
		}

		public boolean PeriodicCallback()
		{
			return server2client.PeriodicCallback();
		}
	}

	static class DataBuffer
	{
		public long count; // Command number in sequence of input commands

		public long length; // Length of data in buffer

		public byte[] data; // Data buffer

		public Command cmd; // If set this points to a command that
		                    // needs a postponed reply sent

	}

	static class ActiveConnection
	{
		public String system_name; // Name of system we are talking to

		public String target; // Service name of DI on that machine

		public boolean multibuffer_supported; // TRUE if DI supports multicommands

		public boolean cmd_outstanding; // TRUE if there is a command in
		                                // process.

		public boolean lzw_on_di_cmds; // TRUE if we should use LZW

		public boolean zlib_on_di_cmds; // TRUE if we should use Zlib

		public boolean close_in_progress; // TRUE when a close request is pending.

		public RCCommand next_to_send; // Next to send when outstanding multicmd
		                                // is done

		public long next_to_send_bytes; // Number of pending bytes for
		                                // next_to_send

		public Vect data_buffers; // Vector of DataBuffer Objects

		public long last_error; // Last error while processing this connection

		public long busy_start_time;

		public long last_command_sent;

		public long last_command_received;

		public long last_command_size;

		public int max_buffered_bytes_index; // Index into array of max_buffered_bytes

		public StreamLZCompressor input_compressor; // Current input decompressor
		                                            // being used.

		public Inflater inflater;
	}

	static class RCCommand extends Command
	{
		public long send_time;

		public int retry_num;

		public RCCommand(long cmd_code)
		{
			super(cmd_code);
			SetTimeOut(45000);
			send_time = System.currentTimeMillis();
			retry_num = 0;
		}

		public RCCommand(long cmd_code, int retry)
		{
			super(cmd_code);
			SetTimeOut(45000);
			send_time = System.currentTimeMillis();
			retry_num = retry;
		}
	}

	/**
	 * CommandReceived - callback from library when the DI sends us some data to
	 * hold for the clientReceive method.
	 * 
	 * @return return true if the command was processed successfully
	 */

	public boolean CommandReceived(ServiceNode sn, Command cmd)
	{
		if ((cmd.CommandCode() == 1) && (cmd.InputParmLength(1) == 4))
		{
			long flgs = IntelByteBuffer.ReadULONG(cmd.InputParm(1), 0);
			long ourflgs = 0;
			if ((flgs & FLGS_MULTIBUFFER_SEND) != 0)
				ourflgs |= FLGS_MULTIBUFFER_SEND;
			if ((flgs & FLGS_LZW_DI_CMDS) != 0)
				ourflgs |= FLGS_LZW_DI_CMDS;
			if ((flgs & FLGS_ZLIB_DI_CMDS) != 0)
				ourflgs |= FLGS_ZLIB_DI_CMDS;
			byte[] flags_bytes = new byte[4];
			IntelByteBuffer.WriteULONG(flags_bytes, ourflgs, 0);
			cmd.AddOutputParm(flags_bytes);
	
		}
	
		synchronized (this)
		{
			ActiveConnection active = null;
			DataBuffer first = null;
	
			// Find the specified (sender) active connection
	
			for (Enumeration enumeration = active_list.elements(); (active == null) && (enumeration.hasMoreElements());)
			{
				active = (ActiveConnection) enumeration.nextElement();
				if (!active.target.equals(cmd.DestinationAddress()))
					active = null;
			}
	
			// Walk through all the input parms of this command and place
			// them in the the
			// active connection's data_buffers vector. If there are multiple
			// input parms to this command then each parm is sequential and
			// the current command_code and increase by the counter of each
			// parm.
	
			int i = 0;
			while ((active != null) && (i < cmd.NumInputParms()))
			{
				// Each input buffer is sent with an ever increasing command
				// code. Retry attempts send with the same command code.
	
				long cmd_code = cmd.CommandCode() + i;
				byte[] cmd_input_parm = cmd.InputParm(i);
				int cmd_input_parm_len = cmd.InputParmLength(i);
	
				// Check if this is actually a retry packet, if so ignore it.
	
				if (cmd_code < active.last_command_received)
					cmd_code = 0;
	
				// In the first command only the first parm is data; the
				// following parms are ignored.
	
				if ((cmd.CommandCode() == 1) && (i > 0))
					cmd_code = 0;
	
				// cmd_code is zero when this parm can be ignored.
	
				if (cmd_code != 0)
				{
					DataBuffer buffer = new DataBuffer();
					buffer.length = 0;
					buffer.cmd = null;
	
					// Save this data away in a structure on an internal list
	
					buffer.count = cmd_code;
					buffer.data = cmd_input_parm;
					buffer.length = cmd_input_parm_len;
	
					active.data_buffers.addElement(buffer);
	
					if (first == null)
					{
						first = buffer;
	
						// Hold back the reply until Receive hands out this
						// buffer.
	
						cmd.PostponeReply();
						first.cmd = cmd;
					}
				}
	
				// If this new data makes the next expected packet available
				// then we need to let the receiver know
	
				if (cmd_code == active.last_command_received)
				{
					synchronized (active.data_buffers)
					{
						active.data_buffers.notify();
					}
				}
	
				++i;
			}
		}
	
		cmd.SetReturnCode(0);
	
		return true;
	}

	/**
	 * Receive data from an agent.
	 * 
	 * @param destination
	 *            Destination to receive data from
	 * 
	 * @return The received data and return code.
	 */
	
	protected RCClientData Receive(String destination)
	{
		RCClientData data = new RCClientData();
		ActiveConnection active = null;
		DataBuffer buffer = null;
		Command postponed = null;
	
		data.rc = TRANSP_SUCCESS;
		data.data = null;
	
		synchronized (this)
		{
			// Find the specified (destination) active connection
			Enumeration enumeration = active_list.elements();
			while ((active == null) && (enumeration.hasMoreElements()))
			{
				active = (ActiveConnection) enumeration.nextElement();
				if (!active.system_name.equals(destination))
					active = null;
			}
	
			if (active == null)
			{
				TWGRas.error(1024L,
				        "ClientTransportReceive(" + destination
				                + ") = active == null");
				data.rc = TRANSP_ERROR_CLOSED;
			}
		}
	
		while ((data.rc == TRANSP_SUCCESS) && (data.data == null))
		{
			buffer = null;
	
			synchronized (this)
			{
				// If there is a close requested then note it
	
				if (active.close_in_progress)
					data.rc = TRANSP_ERROR_CLOSED;
				else
					data.rc = active.last_error;
	
				// Loop through the data buffers and see if we have the next in
				// the sequence.
	
				if (data.rc == TRANSP_SUCCESS)
				{
					Enumeration enumeration = active.data_buffers.elements();
					while ((buffer == null) && (enumeration.hasMoreElements()))
					{
						buffer = (DataBuffer) enumeration.nextElement();
						if (active.last_command_received != buffer.count)
							buffer = null;
					}
	
					// If we found a buffer in the sequence send it back...
	
					if (buffer != null)
					{
						// Take the data and cmd values from the DataBuffer object
						active.data_buffers.removeElement(buffer);
						++active.last_command_received;
	
						data.data = buffer.data;
	
						if (buffer.cmd != null)
						{
							postponed = buffer.cmd;
	
							// This is used for Java to free the saved off Command 
	
							buffer.cmd = null;
						}
	
						if (active.data_buffers.size() > 0)
						{
							data.rc = TRANSP_WARN_MORE_DATA;
							if (active.busy_start_time == 0)
								active.busy_start_time = System.currentTimeMillis();
							else if (System.currentTimeMillis()
							  - active.busy_start_time > 1000)
							{
								data.rc = TRANSP_SUCCESS;
								active.busy_start_time = 0;
							}
						}
					}
				}
			}
	
			// If there was a postponed reply then send it...
			// This send command sends a reply to the agent to indicate to it
			// that the buffer is received.
			if (postponed != null)
			{
				try
				{
					serviceNode.SendPostponedReply(postponed);
				} catch (ServiceNodeClosedException snce)
				{
	
				} catch (ServiceNodeException sne)
				{
	
				}
	
				postponed = null;
			}
	
			// If there is no current buffer or an error wait for 30 seconds
			// before checking again.
	
			if ((data.rc == TRANSP_SUCCESS) && (data.data == null))
			{
				synchronized (active.data_buffers)
				{
					try
					{
						active.data_buffers.wait(30000);
					} catch (InterruptedException ie)
					{
					}
				}
			}
		}
	
		if ((active != null) && (data.data != null) && (data.data.length > 3))
		{
			/* Check if this buffer is compressed */
	
			if ((data.data[0] == ((byte) 0xFF)) && (data.data[1] == ((byte) 0xFF))
			        && (data.data[2] == ((byte) 0xFF))
			        && (data.data[3] == ((byte) 0xFF)))
			{
				/* compressed data */
	
				synchronized (active)
				{
					if ( TWGRas.isTraceREMOTE_CTL )
					TWGRas.debug(1024L,"Inflating ZLIB buffer");
	
					if (active.inflater == null)
						active.inflater = new Inflater();
					else
						active.inflater.reset();
	
					byte[] inflated = null;
					try
					{
						if (data.data.length < 8)
							throw new DataFormatException("ZLIB header too short");
	
						active.inflater.setInput(data.data, 8, data.data.length - 4 - 4);
	
						long decomp_size = IntelByteBuffer.ReadULONG(data.data, 4);
	
						inflated = inflateBuffer(active.inflater, decomp_size);
					} catch (DataFormatException dfe)
					{
						TWGRas.error(1024L,"Error decompressing ZLIB data.");
						TWGRas.error(1024L,"ZLIB data = "
				            + IntelByteBuffer.BytesToString(data.data, 8,
				            data.data.length - 4 - 4));
						inflated = null;
						data.rc = TRANSP_ERROR_SYSTEM;
						data.data = null;
					}
	
					if (inflated != null)
						data.data = inflated;
				}
			}
	
			/*
			 * A 00 00 FF FF header marks LZW compressed data.
			 */
			else if ((data.data[0] == 0) && (data.data[1] == 0)
			        && (data.data[2] == ((byte) 0xFF))
			        && (data.data[3] == ((byte) 0xFF)))
			{
				byte[] inflated;
				/* compressed data */
	
				synchronized (active)
				{
					if ( TWGRas.isTraceREMOTE_CTL )
						TWGRas.debug(1024L,"Decompressing LZW buffer");
	
					if (active.input_compressor == null)
						active.input_compressor = new StreamLZCompressor();
	
					try
					{
						inflated = active.input_compressor.Decompress(data.data, 8,
					        data.data.length - 8);
					} catch (ArrayIndexOutOfBoundsException aioobe)
					{
						TWGRas.error(1024L,"Error decompressing LZW data.");
						inflated = null;
						data.rc = TRANSP_ERROR_SYSTEM;
						data.data = null;
					}
	
					if (inflated != null)
						data.data = inflated;
				}
			}
	
		}
	
		if ((data.rc != TRANSP_SUCCESS) && (data.rc != TRANSP_WARN_MORE_DATA))
			TWGRas.error(1024L,"ClientTransportReceive(" + destination
			                                      + ") = " + data.rc);
		else if ( TWGRas.isTraceREMOTE_CTL )
				TWGRas.debug(1024L,"ClientTransportReceive(" + destination
			                                      + ") = TRANSP_SUCCESS");
	
		return data;
	}

	/**
	 * Inflates the pending input of the inflater, producing at most the given
	 * number of bytes. The output buffer grows with the data actually produced.
	 */
	private static byte[] inflateBuffer(Inflater inflater, long expected)
	        throws DataFormatException
	{
		int limit = (int) Math.max(0L, Math.min(expected, (long) Integer.MAX_VALUE - 8));
		byte[] out = new byte[Math.min(limit, 65536)];
		int total = 0;
		while (total < limit)
		{
			if (total == out.length)
				out = Arrays.copyOf(out, (int) Math.min((long) out.length * 2, (long) limit));
			int n = inflater.inflate(out, total, out.length - total);
			if (n == 0)
				break;
			total += n;
		}
		return (total == out.length) ? out : Arrays.copyOf(out, total);
	}

	/**
	 * Asks the agent's service manager to start the remote control service.
	 * 
	 */

	protected void StartService(String destination)
	{
		Command start_cmd = new Command(257);

		start_cmd.SetDestinationAddress(destination + "::" + "SvcMgr");

		byte[] name_bytes = new byte[RemoteServiceName.length() + 1];
		IntelByteBuffer.WriteASCIIZ(name_bytes, RemoteServiceName, 0);

		start_cmd.AddInputParm(name_bytes);

		try
		{
			serviceNode.SendAsynchCommand(start_cmd);
		} catch (InterruptedException ie)
		{
		} catch (ServiceNodeClosedException snce)
		{
		} catch (ServiceNodeException sne)
		{
		}
	}

	/**
	 * Asks the agent's service manager to stop the remote control service.
	 * 
	 */

	protected void StopService(String destination)
	{
		Command stop_cmd = new Command(258);

		stop_cmd.SetDestinationAddress(destination + "::" + "SvcMgr");

		byte[] name_bytes = new byte[RemoteServiceName.length() + 1];
		IntelByteBuffer.WriteASCIIZ(name_bytes, RemoteServiceName, 0);

		stop_cmd.AddInputParm(name_bytes);

		try
		{
			serviceNode.SendAsynchCommand(stop_cmd);
		} catch (InterruptedException ie)
		{
		} catch (ServiceNodeClosedException snce)
		{
		} catch (ServiceNodeException sne)
		{
		}
	}

	/**
	 * Waits until the connection has no outstanding command.
	 * 
	 */

	protected void WaitForCommands(String destination)
	{
		ActiveConnection active = null;

		synchronized (this)
		{
			// Find the specified (destination) active connection
			Enumeration enumeration = active_list.elements();
			while ((active == null) && (enumeration.hasMoreElements()))
			{
				active = (ActiveConnection) enumeration.nextElement();
				if (!active.system_name.equals(destination))
					active = null;
			}

			if (active != null)
			{
				while (active.cmd_outstanding)
				{
					if ( TWGRas.isTraceREMOTE_CTL )
						TWGRas.debug(1024L,"Waiting for outstanding command to complete...");
					try
					{
						this.wait();
					} catch (InterruptedException ie)
					{
					}
				}
			}
		}
	}
}

/*
 * Receives IPC commands on a service node and turns each valid CLI request into a queue element
 * that TWGCLIService runs later, with output streamed back through an IPC writer. One static
 * instance holds the node: initialize must run before commands arrive, and terminate deregisters
 * the listener, closes the node and drops the instance. Only command code 357 is unpacked. A
 * request that validates as a legacy command is queued and answered with 1317; anything else gets
 * code 1, and if a bundle name was given it also gets a localized not-found message and possibly
 * an audit record.
 */
package com.syrerio.twg.engine.cli;

import com.syrerio.twg.cli.TWGCLIQueueElement;
import com.syrerio.twg.cli.TWGCLIService;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IPCStringWriter;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * CLI Service
 */
public final class CliService implements CommandReceivedListener
{
	/** Name of the class related to the NLS stuff */
	private final static String RESOURCE_BUNDLE_CLASS_NAME =
		"com.syrerio.twg.engine.cli.CliServiceNLS";
	/** Name of Core Server bundle. */
	private final static String CORE_SERVER_BUNDLE_NAME =
		"server";

	/**
	 * Created eagerly; initialize recreates it only after terminate has set it to null.
	 */
	private static CliService cliSvr = new CliService();
	private boolean processCliRequests = true;
	private ServiceNode sn = null;
    /**
     * Starts null, so the first getString call throws inside its try, catches it, and then loads
     * the bundle.
     */
    ResourceBundle nlsBundle = null;
    Locale currentLocale = Locale.getDefault();

	/**
	 * Creates a Java-to-CLI server.
	 */ 
	public CliService()
	{
		TWGRas.debugH(	4L,
						"Created CliService");		
	}

	/**
	 * Returns null before initialize and after terminate.
	 */
	public static ServiceNode getServiceNode()
	{
		return cliSvr.sn;
	}

	public static void initialize() throws ServiceNodeException
	{
		TWGRas.debugH(4L, "CliService.initialize()");
		
		if(cliSvr == null)
		{
			cliSvr = new CliService();
		}
		cliSvr.sn = new ServiceNode( "CommandLineInterfaceServer");
		// This instance is registered as the default listener before Create. A failed Create is
		// logged and rethrown as ServiceNodeException.
		cliSvr.sn.RegisterDefaultCommandListener(cliSvr);
		if(cliSvr.sn.Create() == false)
		{
			TWGRas.error(4L, "CliService() ServiceNode.Create() failed");
			throw new ServiceNodeException();
		}
	}

	/**
	 * If deregistering or closing throws, the exception is logged and the null assignments after
	 * it are skipped, so cliSvr stays set.
	 */
	public static void terminate()
	{
		try
		{
			if(cliSvr != null)
			{
				// close down our service node connection
				if(cliSvr.sn != null)
				{
					cliSvr.sn.DeregisterDefaultCommandListener();
					cliSvr.sn.Close();
					cliSvr.sn = null;
				}
				
				cliSvr = null;
			}
		}
		catch (ServiceNodeException e)
		{
			TWGRas.error(4L, "CliService()-" + e);
		}
	}

	/**
	 * This method is called when an IPC command was received.
	 * 
	 * @param	sn		ServiceNode attached to.
	 * @param	cmd		IPC Command received by ServiceNode.
	 * @return	true	Service Command.
	 */
	public boolean CommandReceived(ServiceNode sn, Command cmd)
	{
		TWGRas.debug(4L, "CliService.commandReceived()");
	
		CLIIPCQueueElement pk = null;
		
		// Any other command code leaves pk null and gets return code 1.
		if((cmd.CommandCode() == 357L))
		{
			pk = getBundlePack( cmd );
		}
		
		if(pk != null)
		{
			// something needs to be
			//   processed asynchonously
			cmd.SetReturnCode( 1317L);		

			/* Queue the pack. */
			TWGCLIService.enqueue(pk);
		}
		else
		{
			cmd.SetReturnCode( 1L );

		}
		// Returns true for every command, including ones that were not processed.
		return true;
		
	}

	/**
	 * Returns null when the bundle name is missing or empty, or when validation fails; the
	 * not-found path also writes a message into cmd.
	 */
	private CLIIPCQueueElement getBundlePack(Command cmd)
	{
		String					bundleName		= "";
		String					cmdName			= null;
		String[]				args			= null;
		TWGAuditLog				auditLog		= null;
		StringBuffer			err				= null;
		CLIIPCQueueElement		bundleCmdPack		= null;
		String					clocalhost		= null;
		String					user			= null;
		
		/* Get the bundle name */
		bundleName = CliCommand.getBundleName(cmd);
	
		/* Get the user name */
		user = (CliCommand.getUser(cmd) == null) ? "LEGACYIPCUSER":CliCommand.getUser(cmd);
		
		args = CliCommand.getInputArgs(cmd);
				
		if((bundleName == null) || (bundleName.equals("")))
		{
			return null;
		}

		/* get the command name to execute */
		if((args == null) || (args.length == 0))
		{
			args = new String[1];
			args[0] = "help";
		}		
		else if(args[0] == null)
		{
			args[0] = "help";
		}		
		cmdName = args[0];


		clocalhost = "localhost";

		/* validate the command */
		if((TWGCLIService.validateCommand( bundleName, cmdName, false) && TWGCLIService.isLegacy(bundleName, cmdName)))
		{
				IPCStringWriter stdoutIPC = null;
				
				/* Get a handle to the IPC writer to
				 *   use for the CLI output stream.
				 */
				stdoutIPC = new IPCStringWriter( sn,
					1317L,
					cmd.DestinationAddress());
				
				// Drops the command name: {"list","-t"} becomes {"-t"}.
				String[] bundleCmd = new String[args.length - 1];
				System.arraycopy( args, 1, bundleCmd, 0, (args.length - 1));	
				
							
				bundleCmdPack = new CLIIPCQueueElement(user,
														bundleName,
														cmdName, 
														bundleCmd,
														new String[0],
														CliCommand.getLocale(cmd),
														stdoutIPC);
		}
		else
		{
			/* Command not found */
			err = new StringBuffer();
			// Uses currentLocale rather than the command's locale, giving e.g. "Error: bundle
			// command not found-> mybundle list".
			err.append( getString(currentLocale, "CNF_ERROR.1"));
			err.append(" " + bundleName + " " + cmdName + "\n");
			CliCommand.setOutputString(cmd, err.toString());
	
			bundleCmdPack = null;
			
			String[] bundleCmd = new String[args.length + 1];
			bundleCmd[0] = bundleName;
			System.arraycopy( args, 0, bundleCmd, 1, args.length);
	
			auditLog = TWGAuditManager.getAuditLog();
			// Audits event 56 with the user, "localhost" and the raw args, but only when auditing
			// for 4096 is enabled.
			if ( auditLog.auditingEnabled(4096L) )
				auditLog.audit( 56, user, clocalhost, null, args );
		}
	
		return bundleCmdPack;
	}
 
    /**
     * Uses the cached bundle only when locale is the same object as currentLocale, so an equal but
     * distinct Locale forces a reload. If the lookup fails or the bundle is null, it loads for the
     * requested locale, falls back to Locale.US on failure, and looks up the key again.
     */
    private String getString( Locale locale, String key )
    {
        String str = null;

		try 
		{
			if (locale == currentLocale)
				str = nlsBundle.getString( key );
		} 
		catch (Exception e) 
		{ 
		
		}
		
        if ( str != null )
            return str;

		try 
		{
			nlsBundle = ResourceBundle.getBundle("com.syrerio.twg.engine.cli.CliServiceNLS", locale);
            currentLocale = locale;
		} 
		catch (Exception e) 
		{
            currentLocale = Locale.US;
			nlsBundle = ResourceBundle.getBundle("com.syrerio.twg.engine.cli.CliServiceNLS", currentLocale); 
		}
	 
    	return nlsBundle.getString( key );
    } 
    
	/**
	 * Queue element that keeps its own reference to the IPC writer so it can finish the reply
	 * after execution.
	 */
	static class CLIIPCQueueElement extends TWGCLIQueueElement
	{
		protected IPCStringWriter stdoutIPC = null;
		
		public CLIIPCQueueElement(	String			_userName,
									String			_bundleName,
									String			_cmdName,
									String[]		_args,
									String[]		_files,
									Locale			_locale,
									IPCStringWriter	_stdoutIPC )
		{
			// The writer goes in the output position, and the other optional slots are null.
			super(_userName,
				_bundleName,
				_cmdName,
				_args,
				_files,
				_locale, 
				null,
				_stdoutIPC,
				null,
				null);
			
			stdoutIPC = _stdoutIPC;
		}
	
		/**
		 * Flushes buffered output before the return-code flush and close. An IOException logs and
		 * skips the remaining steps.
		 */
		public void executionComplete(int returnCode)
		{
			TWGRas.debugH(4L, "CLIIPCQueueElement.executionComplete() "+returnCode);
			try
			{
				stdoutIPC.flush();
				stdoutIPC.flush(returnCode);
				stdoutIPC.close();
			}
			catch (IOException e)
			{
				TWGRas.error(4L, "CLIIPCQueueExement.executionComplete() "+e);
			}
		}
	}

}

/*
 * Serves files through the FileBase service. The constructor checks access and asks SvcMgr to
 * start FileBase, falling back to a direct test command when that request fails. It then points
 * commands at FileBase and refreshes. cleanup asks SvcMgr to stop the service, then runs the
 * inherited cleanup.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeException;

/**
 * File source backed by the server's FileBase service, which is started
 * through SvcMgr on construction and stopped again on cleanup.
 */
public class FSServer extends FSAgent
{
	private boolean didcleanup = false;

	public FSServer() throws UserNotAuthorizedException, FTException
	{
		this(false);
	}

	/**
	 * A 257 command to SvcMgr that is sent and returns 0 is enough. A failed send or a nonzero
	 * code leads instead to a direct 257 to FileBase with a 120000 timeout, and its failure throws
	 * FTException.
	 */
	public FSServer(boolean ignoreUserAccess) throws UserNotAuthorizedException, FTException
	{
		super("");

		if(!ignoreUserAccess && !hasServerFSAccess())
			throw new UserNotAuthorizedException();
		
		try
		{
			Command svcQuery = new Command(257L);
			svcQuery.SetDestinationAddress("SvcMgr");

			// The service name travels as a zero-terminated ASCII string sized by GetASCIIZLength.
			byte[] serviceName = new byte[IntelByteBuffer.GetASCIIZLength("FileBase")];
			IntelByteBuffer.WriteASCIIZ(serviceName, "FileBase", 0);
			svcQuery.AttachInputParm(serviceName);

			if(FSServiceNode.SendCommand(svcQuery))
			{
				if(svcQuery.ReturnCode() != 0)
				{
					//test behind SvcMgr
					Command testCmd = new Command(257L);
					testCmd.SetDestinationAddress("FileBase");
					testCmd.SetTimeOut(120000);
			  
					try
					{
						if(!FSServiceNode.SendCommand(testCmd))
							throw new FTException("Unable to send test communication command to service.");
						else
						{
						  if (testCmd.ReturnCode() != 0){
							throw new FTException("Unable to start/communicate with service.");
						  }	
						}
					}
					catch(FTException ftx)
					{
					  // Any test failure is rethrown with the inner exception's text appended.
					  throw new FTException(new StringBuffer ().append("Exception caught while trying to start/communicate with service.").append(ftx).toString());
					}
				}
			}
			else
			{
				//test behind SvcMgr
				Command testCmd = new Command(257L);
				testCmd.SetDestinationAddress("FileBase");
				testCmd.SetTimeOut(120000);
		  
				try
				{
					if(!FSServiceNode.SendCommand(testCmd))
						throw new FTException("Unable to send test communication command to service.");
					else
					{
					  if (testCmd.ReturnCode() != 0) {
						throw new FTException("Unable to start/communicate with service.");
					  }	
					}
				}
				catch(FTException ftx)
				{
				  throw new FTException(new StringBuffer ().append("Exception caught while trying to start/communicate with service.").append(ftx).toString());
				}
			}
		}
		catch (ServiceNodeException e) { throw new FTException(new StringBuffer ().append("Service start failed. ").append(e).toString()); }
		catch (InterruptedException e) { throw new FTException(new StringBuffer ().append("Service start failed. ").append(e).toString()); }

		// Set only after FileBase has answered, so refresh and all later commands go to it.
		destinationAddress = "FileBase";

		refresh();
	}

	/**
	 * didcleanup is set before the stop is attempted, so a failed stop throws once and is never
	 * retried. super.cleanup runs only once the stop command has been queued.
	 */
	public synchronized void cleanup() throws FTException
	{
		if(!didcleanup)
		{
			didcleanup = true;

			try
			{
				Command stopCmd = new Command(258L);
				stopCmd.SetDestinationAddress("SvcMgr");

				byte[] serviceName = new byte[IntelByteBuffer.GetASCIIZLength("FileBase")];
				IntelByteBuffer.WriteASCIIZ(serviceName, "FileBase", 0);
				stopCmd.AttachInputParm(serviceName);

				if(!FSServiceNode.SendAsynchCommand(stopCmd))
					throw new FTException("Service Stop Failed due to failed command send.");
			}
			catch (ServiceNodeException e) { throw new FTException(new StringBuffer().append("Service stop failed. ").append(e).toString()); }
			catch (InterruptedException e) { throw new FTException(new StringBuffer().append("Service stop failed. ").append(e).toString()); }

			super.cleanup();
		}
	}
}

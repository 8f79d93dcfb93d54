/*
 * Wraps one ServiceNode and sends monitor commands to the fixed "TWGMonitorClientNC" destination.
 * Each command is built from serialized parameter buffers, sent through the synchronized sendCmd
 * (usually resent while it reports the code logged as CMDRET_SEND_TIMEOUT), and its output
 * parameters are decoded into monitor node lists, handles, data or independent-command results. A
 * typical sequence is findNodes to browse, acquireHandle to get a handle, getData with that
 * handle, then releaseHandle. The process-monitor methods pack a request payload and route it
 * through sendIndepCmd under a fixed programmatic path. All methods share sn and the
 * serviceNodeFunctioning flag, and callers must not issue commands after shutdown, which sets sn
 * to null.
 */
package com.syrerio.twg.monitor.AgentApi;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnAttributeNode;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnAttributePath;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnConstants;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnData;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnHandle;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnIndepCmd;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnParmList;
import com.syrerio.twg.monitor.TWGMonAttributeNode;
import com.syrerio.twg.monitor.TWGMonAttributeNodeList;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonCurrentData;
import com.syrerio.twg.monitor.TWGMonIndepCmd;
import com.syrerio.twg.procman.ProcMonPacket;

import java.util.Locale;
import java.util.Vector;

public class TWGMonAgentAPI
{

	/**
	 * Every command built here is addressed to this suffix, so all requests go to the same monitor
	 * client endpoint.
	 */
	private static final String NC_MONBASE_ADDRESS_SUFFIX = "TWGMonitorClientNC";
	/**
	 * Upper bound on sends in the retry loops: a command that keeps reporting the send-timeout
	 * code is sent at most 75 times, after which the timeout branch handles it.
	 */
	private static final int SEND_COMMAND_RETRY_ATTEMPTS = 75;

	/**
	 * Set by the constructor, dereferenced by sendCmd on every send, and closed and cleared by
	 * shutdown.
	 */
	private ServiceNode sn = null;

	/**
	 * Starts true and is cleared when Create fails or throws, when any command raises
	 * ServiceNodeClosedException or ServiceNodeException, or on shutdown. InterruptedException and
	 * a failed unique-ID lookup in sendIndepCmd leave it unchanged.
	 */
	private boolean serviceNodeFunctioning = true;

	/**
	 * Synchronizing on this serializes sends from all public methods over the one shared
	 * ServiceNode. Each method uses its own Command, so reading results after the send needs no
	 * lock. getData re-enters this lock, which Java allows.
	 */
	private synchronized void sendCmd(Command cmd) throws ServiceNodeClosedException, ServiceNodeException,
			InterruptedException
	{
		sn.SendCommand(cmd);
	}

	/**
	 * Creates the ServiceNode used to talk to the monitor client. If the ServiceNode cannot be created, the object is
	 * marked as not functional (see isOK()).
	 */
	public TWGMonAgentAPI()
	{
		try
		{
			sn = new ServiceNode();
			// A false return leaves sn assigned but marks the object unusable, so callers should
			// check isOK before sending.
			if (sn.Create())
			{
				System.out.println("ServiceNode created");
			}
			else
			{
				System.out.println("ServiceNode create failed");
				// Only the flag records the failure; no exception reaches the caller, and the same
				// holds for the three catch blocks below.
				serviceNodeFunctioning = false;
			}

		}
		catch (BadServiceNodeImplException e)
		{
			serviceNodeFunctioning = false;
		}
		catch (ServiceNodeClosedException e)
		{
			serviceNodeFunctioning = false;
		}
		catch (ServiceNodeException e)
		{
			serviceNodeFunctioning = false;
		}

	}

	/**
	 * this method returns whether or not the object is functional
	 * 
	 * @return boolean serviceNodeFunctioning
	 */
	public boolean isOK()
	{
		// Reflects only failures seen so far; a true result does not mean the next send will
		// succeed.
		return serviceNodeFunctioning;

	}

	/**
	 * <P> This is a base synchronous FindNodes function. The TWGMonPath given here is appended beneath the
	 * "Director Agent" root path. </P> 
	 * 
	 * @param p
	 *            the path to start the query from.
	 * @param neededLocale
	 *            the locale to use for the query.
	 * @return A new TWGMonNodeList with all of the nodes found below the path.
	 * 
	 */
	public TWGMonNodeList findNodes(TWGMonPath p, java.util.Locale neededLocale)
	{
		TWGMonAttributePath sourcePath;
		TWGMonBsmnAttributePath destPath;

		TWGMonNodeList outputNodeList = null;
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonAgentAPI.findNodes:  asking for path=" + p.toString()
							+ ", neededLocale = " + neededLocale);
		// Append the path given beneath the "Director Agent" root
		sourcePath = new TWGMonAttributePath();
		// Every query is rooted at "Director Agent", so callers pass paths relative to that root.
		// For example, p = [A, B] becomes [Director Agent, A, B].
		sourcePath.addLevelToPath("Director Agent");
		for(int i = 0; i < p.getLevels(); i++)
		{
			sourcePath.addLevelToPath(p.getLevel(i));
		}
		
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.debugH(512L, "TWGMonAgentAPI.findNodes:  monPath = " + sourcePath);
		Command cmd = new Command(TWGMonBsmnConstants.TWG_NC_GET_MON_ATTR_NODE_LIST);
		// Converts the monitor path, with the caller's locale, into the client's wire form; its
		// serialized bytes are the command's only input parameter.
		destPath = new TWGMonBsmnAttributePath(sourcePath, neededLocale);
		IntelByteBuffer destPathBuf = destPath.getIntelByteBuffer();

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L, "TWGMonAgentAPI.findNodes:  ncPath = "
					+ destPath);

		cmd.AddInputParm(destPathBuf.GetBuffer());
		// The serialized bytes already live in the command, so the local references are dropped
		// early.
		destPathBuf = null;
		destPath = null;

		TWGMonAttributeNode aNode = null;

		cmd.SetDestinationAddress(NC_MONBASE_ADDRESS_SUFFIX);

		// Created before the send so that a timeout, error or exception still yields an empty list
		// rather than null.
		TWGMonAttributeNodeList tempNodeList = new TWGMonAttributeNodeList(neededLocale);
		IntelByteBuffer destPListRspBuf = null;
		TWGMonBsmnParmList destPListRsp = null;

		// Clears any output parameters before sending, so the checks after the loop see only this
		// response.
		cmd.ResetOutput();
		cmd.SetTimeOut(60000);
		try
		{
			int i;
			long retcode;
			if (TWGRas.isDebugEnabled(512L))
				TWGRas.debugH(512L, "TWGMonAgentAPI.findNodes: Requesting List from Client ");
			// resend while the command reports CMDRET_SEND_TIMEOUT
			for (i = 0, retcode = 4294901762L; (i < SEND_COMMAND_RETRY_ATTEMPTS)
					&& (retcode == 4294901762L); i++, retcode = cmd.ReturnCode())
			{
				sendCmd(cmd);
			}

			// Output parameter 0 is a parameter list whose item count tells how many node buffers
			// follow, starting at index 1.
			if (cmd.ReturnCode() == 0 && cmd.NumOutputParms() > 0)
			{
				if (TWGRas.isDebugEnabled(512L))
					TWGRas.debugH(512L, "TWGMonAgentAPI.findNodes: Processing data returned from client ");
				destPListRspBuf = new IntelByteBuffer(cmd.OutputParm(0));
				destPListRsp = new TWGMonBsmnParmList(destPListRspBuf);
				if (TWGRas.isDebugEnabledH(512L))
					TWGRas.debugH(512L, "TWGMonAgentAPI.findNodes:  ncPListRsp = " + destPListRsp);
				// The loop is 1-based and inclusive because index 0 holds the list header. With an
				// item count of 3, parameters 1, 2 and 3 are decoded.
				for (int serverIndex = 1; serverIndex <= destPListRsp.getItemCount(); serverIndex++)
				{
					aNode = TWGMonBsmnAttributeNode.createMonAttributeNode(cmd
							.OutputParm(serverIndex), -1L);
					tempNodeList.addNodeToList(aNode);
					aNode = null;
				}

			}
			else if (cmd.ReturnCode() == 4294901762L)
			{
				TWGRas.error(512L, "TWGMonAgentAPI.findNodes: received CMDRET_SEND_TIMEOUT");

			}
			else
			{
				// Any other return code, or success with no output parameters, is logged at debug
				// level, and an empty list is returned.
				TWGRas.debug(512L,
						"TWGMonAgentAPI.findNodes: Error indicated in response from client. rc="
								+ Command.ReturnCodeToString(cmd.ReturnCode()));

			}
		}
		catch (ServiceNodeClosedException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.findNodes: Service Node Closed Exception", e);
			//disable the api
			serviceNodeFunctioning = false;
		}
		catch (ServiceNodeException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.findNodes: Service Node Exception", e);
			//disable the api
			serviceNodeFunctioning = false;
		}
		catch (InterruptedException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.findNodes: Interrupted Exception", e);
		}

		// Always built, even after failures. It wraps the caller's relative path p rather than the
		// prefixed sourcePath.
		outputNodeList = new TWGMonNodeList(p, tempNodeList);

		tempNodeList = null;
		destPListRspBuf = null;
		destPListRsp = null;
		aNode = null;

		return outputNodeList;
	}

	/**
	 * This function acquires a handle for the node at the given path, appended beneath the "Director Agent" root path.
	 * 
	 * @param p
	 *            the path to query on
	 * @param i
	 *            the int array whose first element receives the handle
	 * @return a status code: 0 means it worked, 12 that no handle was obtained.
	 */
	public int acquireHandle(TWGMonPath p, int [] i)
	{
		TWGMonAttributePath sourcePath;
		// Stays 12 unless a returned handle item carries RC 0, so timeouts, unexpected responses
		// and exceptions all report 12.
		int rc = 12;

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonAgentAPI.acquireHandle:  asking for path=" + p.toString());
		// Append the path given beneath the "Director Agent" root
		sourcePath = new TWGMonAttributePath();
		// Uses the same root prefix as findNodes, so both methods accept the same relative paths.
		sourcePath.addLevelToPath("Director Agent");
		for(int j = 0; j < p.getLevels(); j++)
		{
			sourcePath.addLevelToPath(p.getLevel(j));
		}
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.debugH(512L, "TWGMonAgentAPI.acquireHandle:  monPath = " + sourcePath);
		
		Command cmd = new Command(TWGMonBsmnConstants.TWG_NC_GET_MONITOR_HANDLE);

		// write the parms
		TWGMonBsmnParmList destPList = new TWGMonBsmnParmList(1);

		IntelByteBuffer destPListBuf = destPList.getIntelByteBuffer();
		cmd.AddInputParm(destPListBuf.GetBuffer());

		// Unlike findNodes, no locale is passed when serializing the path.
		TWGMonBsmnAttributePath destParms = new TWGMonBsmnAttributePath(sourcePath);
		IntelByteBuffer destParmsBuf = destParms.getIntelByteBuffer();

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L, "TWGMonAgentAPI.findNodes:  ncPath = "
					+ destParms);
		cmd.AddInputParm(destParmsBuf.GetBuffer());
		cmd.SetDestinationAddress(NC_MONBASE_ADDRESS_SUFFIX);
		
		cmd.ResetOutput();
		// This command gets a longer timeout value than the 60000 used by the other commands.
		cmd.SetTimeOut(100000);

		// Seeded with the timeout code so the retry loop below always sends at least once.
		long retcode = 4294901762L;

		try
		{
			// resend while the command reports CMDRET_SEND_TIMEOUT
			for (int j = 0; j < SEND_COMMAND_RETRY_ATTEMPTS && (retcode == 4294901762L); j++, retcode = cmd.ReturnCode())
			{
				sendCmd(cmd);
			}
			if (cmd.ReturnCode() == 0 && cmd.NumOutputParms() >= 1)
			{
				IntelByteBuffer destHandleBuf = null;
				IntelByteBuffer destPListRspBuf = null;
				TWGMonBsmnParmList destPListRsp = null;

				TWGMonBsmnHandle destHandle = null;

				destPListRspBuf = new IntelByteBuffer(cmd.OutputParm(0));
				destPListRsp = new TWGMonBsmnParmList(destPListRspBuf);

				// Item j is read from output parameter j + 1 because parameter 0 is the list
				// header. Each item overwrites i[0] and rc, so the last item decides the result.
				// For example, RC 0 followed by a nonzero RC ends with i[0] = 0 and rc = 12.
				for (int j = 0; j < destPListRsp.getItemCount(); j++)
				{
					destHandleBuf = new IntelByteBuffer(cmd.OutputParm(j + 1));
					destHandle = new TWGMonBsmnHandle(destHandleBuf);

					if (destHandle.getRC() == 0)
					{
						// The caller must pass an array of length at least one. It is written only
						// when the response contains handle items and is left untouched on every
						// failure path.
						i[0] = destHandle.getHandleAsInt();
						if (TWGRas.isDebugEnabled(512L))
							TWGRas.debug(512L,
									"TWGMonAgentAPI.acquireHandle: got handle" + i[0]);
						rc = 0;
					}
					else
					{
						i[0] = 0;
						if (TWGRas.isDebugEnabled(512L))
							TWGRas.debug(512L,
									"TWGMonAgentAPI.acquireHandle: did not get handle");
						rc = 12;
					}
					destHandle = null;
					destHandleBuf = null;

				}

				destPListRsp = null;
				destPListRspBuf = null;
			}
			else if (cmd.ReturnCode() == 4294901762L)
			{
				if (TWGRas.isDebugEnabledH(512L))
					TWGRas.debugH(512L,
							"TWGMonAgentAPI.acquireHandle: received CMDRET_SEND_TIMEOUT");
				rc = 12;
			}
			else
			{
				// rc keeps its initial 12 here, so a malformed response is reported the same way
				// as a missing handle.
				TWGRas
						.error(
								512L,
								"TWGMonAgentAPI.acquireHandle: ERROR - incorrect response received. cmd.ReturnCode() = "
										+ (Command.ReturnCodeToString(cmd.ReturnCode()))
										+ " cmd.NumOutputParms() =" + cmd.NumOutputParms());
			}
		}
		catch (ServiceNodeClosedException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.acquireHandle: Service Node Closed Exception", e);
			//disable the api
			serviceNodeFunctioning = false;
		}
		catch (ServiceNodeException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.acquireHandle: Service Node Exception", e);
			//disable the api
			serviceNodeFunctioning = false;
		}
		catch (InterruptedException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.acquireHandle: Interrupted Exception", e);

		}

		cmd = null;

		return rc;
	}

	/**
	 * This function frees a handle that was previously allocated by acquireHandle.
	 * 
	 * @param h
	 *            the handle to free
	 * 
	 * @return a status code: 0 means it worked, 8 that the handle was bad, 12 that the command timed out.
	 */
	public int releaseHandle(int h)
	{
		// Starts at 0, and only the bad-handle and timeout branches change it.
		int rcReleaseHandle = 0;
		Command cmd = null;
		TWGMonBsmnHandle nodeHandle = null;
		IntelByteBuffer nodeHandleBuf = null;
		IntelByteBuffer destPListRspBuf = null;
		TWGMonBsmnParmList destPListRsp = null;
		IntelByteBuffer nodeHandleRspBuf = null;
		TWGMonBsmnHandle nodeHandleRsp = null;

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L,
					"TWGMonAgentAPI.releaseHandle: freeing handle" + h);

		cmd = new Command(TWGMonBsmnConstants.TWG_NC_RELEASE_MONITOR_HANDLE);
		cmd.SetDestinationAddress(NC_MONBASE_ADDRESS_SUFFIX);
		cmd.SetTimeOut(60000);

		// write the parms
		TWGMonBsmnParmList destPList = new TWGMonBsmnParmList(1);

		IntelByteBuffer destPListBuf = destPList.getIntelByteBuffer();
		// Same request layout as acquireHandle: a one-item parameter list, then the serialized
		// handle.
		cmd.AddInputParm(destPListBuf.GetBuffer());
		destPListBuf = null;
		destPList = null;

		nodeHandle = new TWGMonBsmnHandle(h);

		nodeHandleBuf = nodeHandle.getIntelByteBuffer();
		cmd.AddInputParm(nodeHandleBuf.GetBuffer());

		nodeHandleBuf = null;
		nodeHandle = null;

		try
		{
			// Sent exactly once. There is no retry loop here, so a single send timeout goes
			// straight to the timeout branch.
			sendCmd(cmd);
			// A valid reply has exactly two output parameters: the list header at 0 and the handle
			// result at 1. Whether the release worked is decided only by the handle result's RC.
			if (cmd.ReturnCode() == 0 && cmd.NumOutputParms() == 2)
			{
				destPListRspBuf = new IntelByteBuffer(cmd.OutputParm(0));
				destPListRsp = new TWGMonBsmnParmList(destPListRspBuf);

				nodeHandleRspBuf = new IntelByteBuffer(cmd.OutputParm(1));
				nodeHandleRsp = new TWGMonBsmnHandle(nodeHandleRspBuf);

				if (nodeHandleRsp.getRC() == 0)
				{
					rcReleaseHandle = 0;
				}
				else
				{
					rcReleaseHandle = 8;
					if (TWGRas.isDebugEnabled(512L))
						TWGRas.debug(512L,
								"TWGMonAgentAPI.releaseHandle: received a bad handle");
				}
				nodeHandleRsp = null;
				nodeHandleRspBuf = null;

				destPListRsp = null;
				destPListRspBuf = null;
			}
			else if (cmd.ReturnCode() == 4294901762L)
			{
				TWGRas.error(512L,
						"TWGMonAgentAPI.releaseHandle: received CMDRET_SEND_TIMEOUT");
				rcReleaseHandle = 12;
			}
			else
			{
				TWGRas.error(512L,
						"TWGMonAgentAPI.releaseHandle: ERROR - incorrect response received. "
								+ " cmd.ReturnCode() ="
								+ Command.ReturnCodeToString(cmd.ReturnCode())
								+ " cmd.NumOutputParms() =" + cmd.NumOutputParms());
			}
		}
		catch (ServiceNodeClosedException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.releaseHandle: Service Node Closed Exception", e);
			//disable the api
			serviceNodeFunctioning = false;
		}
		catch (ServiceNodeException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.releaseHandle: Service Node Exception", e);
			//disable the api
			serviceNodeFunctioning = false;
		}
		catch (InterruptedException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.releaseHandle: Interrupted Exception", e);
		}

		return rcReleaseHandle;
	}

	/**
	 * This function retrieves the current data of the node referred to by a handle obtained from acquireHandle.
	 * 
	 * @param handle
	 *            the handle of the node
	 * @return a TWGMonData object
	 */
	public synchronized TWGMonData getData(int handle)
	{
		// The whole method is synchronized, so only one getData call runs on this object at a
		// time, and its sendCmd call re-enters the same lock.
		Command cmd = new Command(TWGMonBsmnConstants.TWG_NC_GET_MON_ATTR_DATA);
		// write the parms
		TWGMonBsmnParmList destPList = new TWGMonBsmnParmList(1);

		IntelByteBuffer destPListBuf = destPList.getIntelByteBuffer();
		cmd.AddInputParm(destPListBuf.GetBuffer());

		// write the handle
		TWGMonBsmnHandle destPPath = null;
		IntelByteBuffer destPPathBuf = null;

		destPPath = new TWGMonBsmnHandle(handle);

		destPPathBuf = destPPath.getIntelByteBuffer();
		cmd.AddInputParm(destPPathBuf.GetBuffer());

		destPPath = null;
		destPPathBuf = null;

		cmd.SetDestinationAddress(NC_MONBASE_ADDRESS_SUFFIX);
		cmd.SetTimeOut(60000);

		try
		{
			// Sent once without retry. The return code is inspected after the try block, so it is
			// also read when an exception interrupted the send.
			sendCmd(cmd);

		}
		catch (ServiceNodeClosedException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.getData: Service Node Closed Exception", e);
			//disable the api
			serviceNodeFunctioning = false;
		}
		catch (ServiceNodeException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.getData: Service Node Exception", e);
			//disable the api
			serviceNodeFunctioning = false;
		}
		catch (InterruptedException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.getData: Interrupted Exception", e);
		}

		TWGMonCurrentData currentData = null;

		// Expects exactly two outputs: the list header at 0 and the attribute data at 1.
		if (cmd.ReturnCode() == 0 && cmd.NumOutputParms() == 2)
		{
			if (TWGRas.isDebugEnabled(512L))
				TWGRas.debugH(512L,
						"TWGMonAgentAPI.getData: Attribute Data was returned");
			IntelByteBuffer destPListRspBuf = null;
			TWGMonBsmnParmList destPListRsp = null;

			IntelByteBuffer destDataRspBuf = null;
			TWGMonBsmnData destDataRsp = null;

			destPListRspBuf = new IntelByteBuffer(cmd.OutputParm(0));
			destPListRsp = new TWGMonBsmnParmList(destPListRspBuf);

			destDataRspBuf = new IntelByteBuffer(cmd.OutputParm(1));
			destDataRsp = new TWGMonBsmnData(destDataRspBuf);

			// Starts at 8, but every branch of the switch assigns it, so 8 is never returned.
			int returnCode = 8;
			
			// map the client return code to a monitor return code
			switch(destDataRsp.getRC())
			{
				case 0:
					returnCode = 0;
					break;
				case 8:
				case 12:
					returnCode = 16;
					break;
				case 9:
					returnCode = 17;
					break;
				default:
					returnCode = 1;
			}
			// Copies flags, numeric value, string value and timestamp from the reply, with an
			// empty string as the fifth argument.
			currentData = new TWGMonCurrentData(returnCode, destDataRsp
					.getFlags(), destDataRsp.getNumericValue(), destDataRsp.getStringValue(), "",
								destDataRsp.getTimeStampInMsecs());
		}
		else if (cmd.ReturnCode() == 4294901762L)
		{
			if (TWGRas.isDebugEnabled(512L))
				TWGRas.debugH(512L,
						"TWGMonAgentAPI.getData: CMDRET_SEND_TIMEOUT was returned.");
			// A send timeout produces data carrying only code 13, and any other failure produces
			// code 1, so getData never returns null.
			currentData = new TWGMonCurrentData(13);
		}
		else
		{
			if (TWGRas.isDebugEnabled(512L))
				TWGRas
						.debugH(
								512L,
								"TWGMonAgentAPI.getData: Attribute Data was not returned, rc="
										+ Command.ReturnCodeToString(cmd.ReturnCode()));
			currentData = new TWGMonCurrentData(1);
		}
		return new TWGMonData(currentData);
	}

	/**
	 * Shuts the object down when it is garbage collected.
	 */
	protected void finalize() throws Throwable
	{
		// Lets garbage collection close the ServiceNode if the owner never called shutdown.
		shutdown();
	}

	/**
	 * Closes the ServiceNode and marks the object as no longer functional.
	 */
	public void shutdown()
	{
		try
		{
			// A ServiceNodeException from Close is ignored, so the flag and sn are still cleared
			// whether or not the close succeeded.
			sn.Close();
		}
		catch (ServiceNodeException e)
		{
		}
		serviceNodeFunctioning = false;
		sn = null;

	}

	/**
	 * This function performs the send of an IndependentCmd object to the specified programmatic path.
	 * 
	 * @param pathInfo
	 *            the path to send the command to.
	 * @param indepCmd
	 *            the IndependentCmd object to send.
	 * @return the returned IndependentCmd object.
	 */
	TWGMonIndepCmd sendIndepCmd(TWGMonAttributePath pathInfo, TWGMonIndepCmd indepCmd)
	{
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L,
					"TWGMonAgentAPI.sendIndepCmd() entered:  pathinfo = " + pathInfo.toString());

		// RC 1 is the default result, and it is kept for unexpected responses and for all three
		// exceptions caught below.
		TWGMonIndepCmd resultCmd = new TWGMonIndepCmd();
		resultCmd.setRC(1);

		// write up the command that we wish to send
		Command cmd = new Command(TWGMonBsmnConstants.TWG_NC_INDEPENDENT_CMD);

		// The path is serialized with the "en" locale string regardless of the caller, and it is
		// used as given, with no "Director Agent" prefix added.
		TWGMonBsmnAttributePath destParm = new TWGMonBsmnAttributePath(pathInfo, "en");
		IntelByteBuffer destParmBuf = destParm.getIntelByteBuffer();

		cmd.AddInputParm(destParmBuf.GetBuffer());
		destParmBuf = null;
		destParm = null;

		byte[] sUID = null;

		try
		{
			// The local unique ID is embedded in the serialized command. If it cannot be obtained,
			// the method returns RC 1 without sending anything and without clearing
			// serviceNodeFunctioning.
			sUID = ServiceNode.LocalUniqueID();
		}
		catch (BadServiceNodeImplException bsnie)
		{
			TWGRas
					.error(
							512L,
							"TWGMonAgentAPI.sendIndepCmd:  Unable to get Server Unique ID, BadServiceNodeImplException Exception",
							bsnie);
			resultCmd.setRC(1);
			return resultCmd;
		}
		catch (ServiceNodeException sne)
		{
			TWGRas
					.error(
							512L,
							"TWGMonAgentAPI.sendIndepCmd:  Unable to get Server Unique ID, ServiceNodeException Exception",
							sne);
			resultCmd.setRC(1);
			return resultCmd;
		}

		TWGMonBsmnIndepCmd indepMonCmd = new TWGMonBsmnIndepCmd(indepCmd, sUID);
		sUID = null;
		IntelByteBuffer indepMonCmdBuf = indepMonCmd.getIntelByteBuffer();
		cmd.AddInputParm(indepMonCmdBuf.GetBuffer());
		indepMonCmdBuf = null;
		indepMonCmd = null;

		cmd.SetDestinationAddress(NC_MONBASE_ADDRESS_SUFFIX);
		cmd.SetTimeOut(60000);
		// send the command to the monitor client and get the response
		// using the service node.
		try
		{
			int i;
			long retcode;
			if (TWGRas.isDebugEnabled(512L))
				TWGRas.debug(512L, "TWGMonAgentAPI.sendIndepCmd: Send command");
			// resend while the command reports CMDRET_SEND_TIMEOUT
			for (i = 0, retcode = 4294901762L; (i < SEND_COMMAND_RETRY_ATTEMPTS)
					&& (retcode == 4294901762L); i++, retcode = cmd.ReturnCode())
			{
				sendCmd(cmd);
			}

			// check the command for success and process it
			if (cmd.ReturnCode() == 0 && cmd.NumOutputParms() == 1)
			{
				// get response and process it
				IntelByteBuffer indepMonCmdRspBuf = new IntelByteBuffer(cmd.OutputParm(0));
				TWGMonBsmnIndepCmd indepMonCmdRsp = new TWGMonBsmnIndepCmd(indepMonCmdRspBuf);

				// get the RC from the client and put into our TWGMonIndepCmd
				int originalNCRC = indepMonCmdRsp.getRC();
				// Maps the client RC: 0 copies the returned data and reports 0, 7 reports 19, and
				// any other value is logged and reports 1.
				if (originalNCRC == 0)
				{
					resultCmd.setDataArray(indepMonCmdRsp.getDataArray());
					resultCmd.setRC(0);
				}
				else if (originalNCRC == 7)
				{
					resultCmd.setRC(19);
				}
				else
				{
					TWGRas.error(512L,
							"TWGMonAgentAPI.sendIndepCmd: received client RC=" + originalNCRC);
					resultCmd.setRC(1);
				}

				indepMonCmdRspBuf = null;
				indepMonCmdRsp = null;
				if (TWGRas.isDebugEnabled(512L))
					TWGRas.debug(512L,
							"TWGMonAgentAPI.sendIndepCmd: returning resultCmd rc="
									+ resultCmd.getRC());
			}
			else if (cmd.ReturnCode() == 4294901762L)
			{
				TWGRas
						.error(512L,
								"TWGMonAgentAPI.sendIndepCmd: received CMDRET_SEND_TIMEOUT");
				// All retries timed out, so the result carries 13 and no data.
				resultCmd.setRC(13);
			}
			else
			{
				// resultCmd keeps RC 1 here.
				TWGRas.error(512L,
						"TWGMonAgentAPI.sendIndepCmd: ERROR - incorrect response received."
								+ " cmd.ReturnCode() = " + cmd.ReturnCode()
								+ " cmd.NumOutputParms() =" + cmd.NumOutputParms());
			}
		}
		catch (ServiceNodeClosedException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.sendIndepCmd: Service Node Closed Exception", e);
			//disable the api
			serviceNodeFunctioning = false;
		}
		catch (ServiceNodeException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.sendIndepCmd: Service Node Exception", e);
			//disable the api
			serviceNodeFunctioning = false;
		}
		catch (InterruptedException e)
		{
			TWGRas.error(512L,
					"TWGMonAgentAPI.sendIndepCmd: Interrupted Exception", e);
		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L,
					"Exiting TWGMonAgentAPI.sendIndepCmd(): resultCmd = " + resultCmd);
		return resultCmd;
	}

	public boolean addProcessMonitor(String executable)
	{
		if (TWGRas.isDebugEnabled(512L))
			TWGRas
					.entry(
							512L,
							"Entering TWGMonAgentAPI.addProcessMonitor: processName = "
									+ executable);
		// Names are uppercased before packing, and deleteProcessMonitor does the same, so both
		// match monitors case-insensitively. A null executable throws NullPointerException here.
		executable = executable.toUpperCase();
		ProcMonPacket packet = new ProcMonPacket();
		packet.setExecutable(executable);
		// Only the new-agent alert is enabled; start, stop and fail alerts are off for monitors
		// added here.
		packet.setStartAlert(false);
		packet.setStopAlert(false);
		packet.setFailAlert(false);
		packet.setNewAgentAlert(true);

		// Sized for a 4-byte ULONG command code followed by the packed packet, which is the order
		// in which the two writes below fill it.
		IntelByteBuffer buffer = new IntelByteBuffer(4 + packet.getSize());
		buffer.WriteULONG(TWGMonConstants.ADD_PROCESS_MONITOR);
		packet.pack(buffer);

		TWGMonIndepCmd indepCmd = new TWGMonIndepCmd();
		indepCmd.setDataArray(buffer.GetBuffer());

		// The full path including "Director Agent" is built here, because sendIndepCmd does not
		// add the root itself. The same three levels are used by all three process-monitor
		// methods.
		TWGMonAttributePath progPath = new TWGMonAttributePath();
		progPath.addLevelToPath("Director Agent");
		progPath.addLevelToPath("MONPROC");
		progPath.addLevelToPath("1093223018");
		// The path is set on the command object and also passed separately to sendIndepCmd, which
		// serializes it as the first input parameter.
		indepCmd.setProgramaticPath(progPath);
		TWGMonIndepCmd resultCmd = sendIndepCmd(progPath, indepCmd);

		long rc = resultCmd.getRC();

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"TWGMonAgentAPI.addProcessMonitor: cmd completed, rc = " + rc);

		// Any nonzero RC from sendIndepCmd, such as 13 for a timeout or 19 for client RC 7,
		// becomes false.
		if (rc != 0L)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public boolean deleteProcessMonitor(String executable)
	{
		if (TWGRas.isDebugEnabled(512L))
			TWGRas
					.entry(
							512L,
							"Entering TWGMonAgentAPI.deleteProcessMonitor: processName = "
									+ executable);
		executable = executable.toUpperCase();
		// One is added to the encoded length, and this value is both written as a field and used
		// to size the buffer.
		long len = CompUnicodeString.GetEncodedLength(executable) + 1;

		// Holds two ULONGs (command code and length) plus the encoded name. For example, an
		// encoded length of 10 gives len = 11 and a 19-byte buffer.
		IntelByteBuffer buffer = new IntelByteBuffer(8 + (int) len);
		buffer.WriteULONG(TWGMonConstants.SUB_DELETE);
		buffer.WriteULONG(len);
		buffer.WriteCompUnicode(executable);

		TWGMonIndepCmd indepCmd = new TWGMonIndepCmd();
		indepCmd.setDataArray(buffer.GetBuffer());

		TWGMonAttributePath progPath = new TWGMonAttributePath();
		progPath.addLevelToPath("Director Agent");
		progPath.addLevelToPath("MONPROC");
		progPath.addLevelToPath("1093223018");
		indepCmd.setProgramaticPath(progPath);
		TWGMonIndepCmd resultCmd = sendIndepCmd(progPath, indepCmd);

		long rc = resultCmd.getRC();

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"TWGMonAgentAPI.deleteProcessMonitor() - cmd completed, rc = " + rc);

		if (rc != 0L)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public Vector getProcessMonitorsList()
	{
		Vector monitorData = new Vector();
		IntelByteBuffer buffer = new IntelByteBuffer(4);
		// The request payload is only the 4-byte command code.
		buffer.WriteULONG(TWGMonConstants.SUB_LIST_ALL_2);

		TWGMonIndepCmd indepCmd = new TWGMonIndepCmd();
		indepCmd.setDataArray(buffer.GetBuffer());

		TWGMonAttributePath progPath = new TWGMonAttributePath();
		progPath.addLevelToPath("Director Agent");
		progPath.addLevelToPath("MONPROC");
		progPath.addLevelToPath("1093223018");
		indepCmd.setProgramaticPath(progPath);

		TWGMonIndepCmd resultCmd = sendIndepCmd(progPath, indepCmd);

		long rc = resultCmd.getRC();

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"TWGMonAgentAPI.getProcessMonitorsList:  cmd completed, rc = " + rc);

		// Failure returns an empty Vector, so callers cannot tell a failed query from an empty
		// monitor list.
		if (rc != 0L)
		{
			return monitorData;
		}

		byte[] byteBuffer = resultCmd.getDataArray();
		if (byteBuffer == null || byteBuffer.length == 0)
		{
			return monitorData;
		}
		IntelByteBuffer monitorList = new IntelByteBuffer(byteBuffer);
		// The reply starts with a ULONG count of the packets that follow in the same buffer.
		int count = (int) monitorList.ReadULONG();

		if (count == 0)
		{
			return monitorData;
		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "TWGMonAgentAPI.getProcessMonitorsList:  "
					+ count + " monitors to return");
		// Builds count packets from the same buffer one after another, so this depends on each
		// ProcMonPacket consuming exactly one packet's bytes. Only each packet's executable is
		// kept in the Vector.
		for (int i1 = 0; i1 < count; i1++)
		{
			ProcMonPacket aPacket = new ProcMonPacket(monitorList);
			monitorData.addElement(aPacket.getExecutable());
		}
		byteBuffer = null;
		monitorList = null;
		return monitorData;
	}

}

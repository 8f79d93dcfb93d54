/*
 * Builds a command that asks a target system's process manager to start, stop, pause or resume a
 * named service. setDestinationFromMoid looks up the target's "NativeMO.path" attribute through a
 * service node and addresses this command to that path plus "::ProcMgr". ready() checks that a
 * name and an action are set, then adds three input parameters: the sub-command, the service name
 * and the action. bReady is cleared by a failed lookup and set by ready().
 */
package com.syrerio.twg.procman;

import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;

public class NTServiceCommand extends Command
{
	// Constants for MControl operation
	private static final int OS_COMMAND = 0x73124545;
	private static final int SUB_COMMAND = 0x100;

	// Constants for the Action parameter of this command
	public static final int START = 1;
	public static final int STOP = 2;
	public static final int PAUSE = 3;
	public static final int RESUME = 4;

	// Constants for various return codes
	public static final int RC_OK = 0;
	public static final int RC_NO_SCM_ACCESS = 1;
	public static final int RC_INVALID_SVC_NAME = 2;
	public static final int RC_SVC_STATUS_FAIL = 3;
	public static final int RC_SVC_CMD_FAILED = 4;
	public static final int RC_SVC_INVALID_STATE = 5;

	// The last known good moid of the target system
	private long iTarget = -1;
	// The name of the service to operation upon
	private String szServiceName = null;
	// The commanded action to perform
	private int iAction = 0;

	private boolean bReady = false;

	public NTServiceCommand(long iTargetMoid)
	{
		super(OS_COMMAND);
		setDestinationFromMoid(iTargetMoid);
	}

	public NTServiceCommand()
	{
		super(OS_COMMAND);
	}

	// Resolves the destination through the given service node
	public NTServiceCommand(long iTargetMoid, ServiceNode node)
	{
		super(OS_COMMAND);
		setDestinationFromMoid(iTargetMoid, node);
	}

	public NTServiceCommand(String szName, int action, long moid)
	{
		super(OS_COMMAND);
		setServiceName(szName);
		setAction(action);
		boolean bDest = setDestinationFromMoid(moid);
		// Both steps must succeed: with a valid name and STOP but a failed lookup, bDest is false
		// and bReady ends false even though ready() returned true.
		bReady = ready() && bDest;
	}

	public boolean setDestinationFromMoid(long iTargetMoid)
	{
		return setDestinationFromMoid(iTargetMoid, null);
	}

	// Looks up the target's native path; uses the console service node when no node is given
	public boolean setDestinationFromMoid(long iTargetMoid, ServiceNode node)
	{
		TWGGetAttributeCommand cGetAddress = new TWGGetAttributeCommand(iTargetMoid, "NativeMO.path");
		// The attribute query goes to "TWGServer", not to the target itself.
		cGetAddress.SetDestinationAddress("TWGServer");

		if (node == null) // default console service node
		{
			try { TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cGetAddress); }
			catch (InterruptedException x)
			{
				TWGRas.error(32L,"NTServiceCommand.setDestinationFromMoid() - Error, InterruptedException", x);
				bReady = false;
				return(false);
			}
			catch (ServiceNodeClosedException x)
			{
				TWGRas.error(32L,"NTServiceCommand.setDestinationFromMoid() - Error, ServiceNodeClosedException", x);
				bReady = false;
				return(false);
			}
			catch (ServiceNodeException x)
			{
				TWGRas.error(32L,"NTServiceCommand.setDestinationFromMoid() - Error, ServiceNodeException", x);
				bReady = false;
				return(false);
			}
		}
		else // use the given node
		{
			try { node.SendCommand(cGetAddress); }
			catch (InterruptedException x)
			{
				TWGRas.error(32L,"NTServiceCommand.setDestinationFromMoid() - Error, InterruptedException", x);
				bReady = false;
				return(false);
			}
			catch (ServiceNodeClosedException x)
			{
				TWGRas.error(32L,"NTServiceCommand.setDestinationFromMoid() - Error, ServiceNodeClosedException", x);
				bReady = false;
				return(false);
			}
			catch (ServiceNodeException x)
			{
				TWGRas.error(32L,"NTServiceCommand.setDestinationFromMoid() - Error, ServiceNodeException", x);
				bReady = false;
				return(false);
			}
		}

		// Only a zero return code counts as success. On failure, iTarget and the destination keep
		// their earlier values.
		if ( cGetAddress.ReturnCode() == 0 )
		{
 			DataValue val = cGetAddress.getAttributeValue(iTargetMoid, "NativeMO.path");
 			TWGString str = (TWGString)val;
 			iTarget = iTargetMoid;
 			// A path value p becomes the destination p + "::ProcMgr".
 			SetDestinationAddress(str.toString() + "::ProcMgr");
		}
		else
		{
			bReady = false;
			return false;
		}
		return true;
	}

	public void setDestinationMoid(long iTargetMoid)
	{
		// Records the moid only; the destination address is not changed.
		iTarget = iTargetMoid;
	}

	public long getTargetMOID()
	{
		return iTarget;
	}

	public boolean ready()
	{
		boolean bRC = true;
		// One buffer is reused, and each value is written at offset 0 before its AddInputParm
		// call.
		IntelByteBuffer temp = new IntelByteBuffer(512);

		// iAction stays 0 until setAction receives a value from 1 to 4, so a new command is not
		// ready before then.
		if (szServiceName == null || iAction == 0)
		{
			bRC = false;
		}
		if (bRC)
		{
			temp.WriteULONG((long)(SUB_COMMAND), 0);
			AddInputParm(temp.GetBuffer());
			temp.WriteCompUnicode(szServiceName, 0);
			AddInputParm(temp.GetBuffer());
			temp.WriteULONG(iAction, 0);
			AddInputParm(temp.GetBuffer());
		}
		bReady = bRC;
		return bRC;
	}

	public void setServiceName(String name)
	{
		// A null name throws NullPointerException here.
		szServiceName = new String(name);
	}
	public String getServiceName()
	{
		return szServiceName;
	}
	public void setAction(int action)
	{
		// Values outside START..RESUME are ignored and the previous action is kept. For example,
		// setAction(7) on a new command leaves iAction at 0, so ready() returns false.
		if (action >= START && action <= RESUME)
		{
			iAction = action;
		}
	}
	public int getAction()
	{
		return iAction;
	}
	public boolean isReady()
	{
		return bReady;
	}
}

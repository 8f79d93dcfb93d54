package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGLongArray;

/**
 * This class's purpose is to create a service node that will receive commands from
 * other process.  The service node's name is <b>TWG_MON_ENGINE_SERVICE_NODE</b>
 */

public class MessengerServiceNode extends ServiceNode
{
	public static final String TWG_MON_ENGINE_SERVICE_NODE = "TWGMonEngine";
	private ContentInfoMgr iMgr;

	public MessengerServiceNode(ContentInfoMgr manager) throws ServiceNodeException
	{
		super(TWG_MON_ENGINE_SERVICE_NODE);
		iMgr = manager;
	}

	/**
	 * Always returns true; the outcome is reported through the command's return code, 6 for an
	 * unknown code.
	 */
	public boolean CommandReceived(Command cmd)
	{
		int rc = 0;
		switch ((int) cmd.CommandCode())
		{
			case Messenger.RECORDING_CHANGED:
			case Messenger.THRESHOLD_SYS_CHANGED:
			case Messenger.THRESHOLD_GRP_CHANGED:
			case Messenger.PLAN_TASK_CHANGED:
				rc = process(cmd);
				break;
			default:
				rc = 6;
				Ra.error("Unrecognized command code received - " + cmd.CommandCode());
				break;
		}
		cmd.SetReturnCode(rc);

		return true;
	}

	/**
	 * Validate and Process commands
	 * This method will process the Command object if it becomes necessary.
	 * @param cmd
	 * 
	 * @return 9 if the command does not carry exactly one input parameter, else 0
	 */
	private int process(Command cmd)
	{
		if (cmd.NumInputParms() != 1)
		{
			Ra.error("Received an invalid number of parameters: " + cmd);
			return 9;
		}
		TWGLongArray anLva = new TWGLongArray();
		// The parameter is read as a long array, the form Messenger.create writes.
		anLva.readDataValue(cmd.InputParm(0), 0);
		long[] values = anLva.getValue();

		switch ((int) cmd.CommandCode())
		{
			case Messenger.RECORDING_CHANGED:
				iMgr.updateRecording(values);
				break;
			case Messenger.THRESHOLD_SYS_CHANGED:
				iMgr.updateThresholdSys(values);
				break;
			case Messenger.THRESHOLD_GRP_CHANGED:
				iMgr.updateThresholdGrp(values);
				break;
			case Messenger.PLAN_TASK_CHANGED:
				// Only the first value is used; an empty array here would throw.
				iMgr.updatePlanTask(values[0]);
				break;
			default:
				Ra.error("Unknown command code: " + cmd.CommandCode());
				break;
		}

		return 0;
	}
}

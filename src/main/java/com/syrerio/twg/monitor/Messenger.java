package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.number.Nums;

/**
 * Sends change notifications as commands to the monitor engine service node; the node and
 * destination are static, so the last constructed instance sets them for every caller.
 */
public class Messenger
{
	public static final int RECORDING_CHANGED		= 1;
	public static final int THRESHOLD_SYS_CHANGED	= 2;
	public static final int THRESHOLD_GRP_CHANGED	= 3;
	public static final int PLAN_TASK_CHANGED		= 4;
	
	private static ServiceNode cSn;
	/**
	 * Same name that MessengerServiceNode registers under, so the default destination reaches it.
	 */
	private static String cDest = "TWGMonEngine";
	
	public Messenger(ServiceNode node)
	{
		cSn = node;
	}
	
	
	/**
	 * @param node - the service node used for the process to service node command communication
	 * @param destination - the string that refers to the public service node name that the dest process is using. 
	 */
	public Messenger(ServiceNode node, String destination)
	{
		this(node);
		// Replaces the destination for all later sends, not just this instance's.
		cDest = destination;
	}
	
	/** Sends the command asynchronously to the destination service node. */
	public static boolean send(Command cmd)
	{
		// Ra.exit is only reached on success; the error paths return without it.
		Ra.entry(cmd);
		cmd.SetTimeOut(60000);	// sets the timeout for the command to one minute
		cmd.SetDestinationAddress(cDest);
		try
		{
			cSn.SendAsynchCommand(cmd);
		}
		catch (ServiceNodeException e)
		{
			Ra.error(cmd, e);
			return false;
		}
		catch (InterruptedException e)
		{
			Ra.error(cmd, e);
			return false;
		} 

		Ra.exit();
		return true;
	}

	public static Command create(long cmdId, long value)
	{
		// The single long is wrapped in a one-element long array, the form the receiving node
		// reads.
		return create(cmdId, toTWGArray(value));
	}
	
	public static Command create(long cmdId, DataValue value)
	{
		Command cmd = new Command(cmdId);
		value.writeDataValueLength();
		// The buffer is sized from the value's own encoded length so writeDataValue fills it
		// exactly.
		byte[] buf = new byte[value.writeDataValueLength()];
		value.writeDataValue(buf, 0);
		cmd.AttachInputParm(buf);
		return cmd;
	}
	
	
	/**
	 * Sends a long to a specific service node after creating the Command object.  If the command fails logs it, does
	 * not generate an exception.
	 * @param cmdId			- the command id for the command to send
	 * @param value			- a single element in an long array
	 */
	public static void process(long cmdId, long value)
	{
		process(cmdId, toTWGArray(value));
	}

	/**
	 * Sends a datavalue to a specific service node after creating the Command object.  If the command fails logs it, does
	 * not generate an exception.
	 * @param cmdId			- the command id for the command to send
	 * @param value			- the value to pass to the command
	 */
	public static void process(long cmdId, DataValue value)
	{
		Command cmd = create(cmdId, value);
		// Failures are only logged, never thrown to the caller.
		if (send(cmd))
		{
			return;
		}
		else
		{
			// An error is logged only when the command also carries a non-zero return code.
			if (cmd.ReturnCode() != 0)
				Ra.error("" + cmd + " rc=" + Command.ReturnCodeToString(cmd.ReturnCode()));
		}
	}
	
	
	/********************************************* ConvenienceMethods within the class.****************************************************************************/
	
	/**
	 * This converts a long to a TWGLongArray of size 1.
	 * @param value the value to wrap
	 * @return an array holding the single value
	 */
	private static TWGLongArray toTWGArray(long value)
	{
		// Gives a one-element array, e.g. 42 becomes {42}.
		return new TWGLongArray(Nums.toArray(value, 1));
	}

}

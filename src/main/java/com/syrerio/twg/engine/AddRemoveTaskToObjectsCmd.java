package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

/**
 * AddRemoveTaskToObjectsCmd command object
 */

public class AddRemoveTaskToObjectsCmd extends Command
{

	/**
	 * Constructor
	 * @param task_id long task id to use for this cmd
	 * @param obj_ids LongValueSet - list of object ids to add the task to or remove it from
	 * @param do_add if true, then add the task to the objects, otherwise remove
	 */
	public AddRemoveTaskToObjectsCmd(long task_id, LongValueSet obj_ids, boolean do_add)
	{
		// The command code selects the operation: 8239 adds and 8240 removes.
		super( (do_add ? 8239L :
				 8240L));

		// The Task ID is the first parameter to the function, add it
		byte[] b = new byte[8];
		IntelByteBuffer.WriteLong64(b, task_id, 0);
		AttachInputParm(b);

		// The LongValueSet of obj_ids is the second parameter
		b = new byte[IntelByteBuffer.GetLongValueSetLength(obj_ids)];
		IntelByteBuffer.WriteLongValueSet(b, obj_ids, 0);
		AttachInputParm(b);
	}


	/**
	 * getResultForObject - get the result code for one object from the command output
	 * @parm n index of object in the obj_ids LongValueSet you want the result for
	 * @returns int with reason code for the particular object, 32 if there is no result for it
	 */
	public int getResultForObject(int n)
	{
		// Output parm 0 holds one byte per object, in obj_ids order. An index past its end gives
		// 32, and bytes are sign-extended to int.
		if (OutputParmLength(0) <= n)
			return 32;
		else
			return OutputParm(0)[n];
	}
}

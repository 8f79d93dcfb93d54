package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

/** 
 * Job service node handles a separate thread that will send commands to endpoints.
 *
 */
class TWGSwDistJobServiceNode extends ServiceNode
{

  /**
   * Job service node routine
	 *
   */
	public TWGSwDistJobServiceNode(String sn_name)
						throws BadServiceNodeImplException , ServiceNodeClosedException, ServiceNodeException
	{
		// The service node is created under the given name with the second argument set to true.
		super(sn_name,true);


		TWGRas.entryExit(262144L,
			"TWGSwDistJob.ServiceNode");
	}

	// ---------------------------------------------------------------------------------
  // process command received; no commands are handled, every one is rejected
	
	public boolean CommandReceived(Command cmd)
	{
		TWGRas.entryExit(262144L,
			"TWGSwDistJobSN.Command Received");

		long cmdcode=0;
		cmdcode=cmd.CommandCode();
		
		// With only a default branch, every command code is logged as an error and answered with
		// return code 48879.
		switch((int)cmdcode)
		{
 		default:
			TWGRas.error(262144L,
				"Received command "+cmdcode+" from "+cmd.ReturnAddress());
			cmd.SetReturnCode(48879L);
			// True is returned even for rejected commands.
			return true;
		}
	}


	  // ---------------------------------------------------------------------------------
	public boolean PeriodicCallback()
	{
		TWGRas.entryExitH(262144L,
			"TWGSwDistJobSN.Periodic callback");

		// The periodic callback does no work beyond a trace entry.
		return true;
	}

}

/*
 * Builds a create-config-subtask command for TECRULESSERVER entirely in its constructor, which
 * attaches two input parameters in order: the config data buffer, then a force flag. The command
 * can then go out through sendAsynch, which reports only whether the node accepted it, or through
 * send, which waits and maps the outcome to an int code. Neither send method rethrows; failures
 * are logged and folded into the result.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

public class TecRulesCmdCreateConfigSubtask extends Command
	implements RulesEngineConstants
{
	public TecRulesCmdCreateConfigSubtask(RulesEngineConfigData cfgData, boolean force)
		throws TWGByteStreamException
	{
		super(RulesEngineConstants.TEC_RULES_CREATE_CONFIG_SUBTASK);
		SetDestinationAddress("TECRULESSERVER");
		SetTimeOut(60000);
		// Attached before the flag, so the config data is input parameter 0 and the flag is
		// parameter 1.
		AttachInputParm(cfgData.getIntelByteBuffer().GetBuffer());
		IntelByteBuffer iBuf = new IntelByteBuffer(4);

		// Writes the flag as a number into a buffer sized 4: true writes 1 and false writes 0.
		if(force == true)
		{
			iBuf.WriteLONG(1);
		}
		else
		{
			iBuf.WriteLONG(0);
		}

		AttachInputParm(iBuf.GetBuffer());
	}

	public boolean sendAsynch(ServiceNode svcNode)
	{
		boolean brc = false;
		try
		{
			brc = svcNode.SendAsynchCommand(this);
		}
		catch(ServiceNodeClosedException snce)
		{
			String msg = "TecRulesCmdCreateConfigSubtask.sendAsynch: caught ServiceNodeClosedException="+snce.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(ServiceNodeException sne)
		{
			String msg = "TecRulesCmdCreateConfigSubtask.sendAsynch: caught ServiceNodeException="+sne.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(InterruptedException ie)
		{
			String msg = "TecRulesCmdCreateConfigSubtask.sendAsynch: caught InterruptedException="+ie.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(Exception e)
		{
			String msg = "TecRulesCmdCreateConfigSubtask.sendAsynch: caught Exception="+e.getMessage();
			TWGRas.error(268435456L,msg);
		}
		return brc;
	}

	public int send(ServiceNode svcNode)
	{
		// Stays 1 only when the call ends in InterruptedException or another Exception, because
		// those two handlers do not assign rc.
		int rc = 1;

		try
		{
			boolean brc = svcNode.SendCommand(this);

			if(brc == true)
			{
				// Just return the ret code
				rc = (int)ReturnCode();
			}
			else
			{
				// A false result from SendCommand yields 6, the same code as the two ServiceNode
				// exceptions.
				rc = 6;
			}
		}
		catch(ServiceNodeClosedException snce)
		{
			String msg = "TecRulesCmdCreateConfigSubtask.send: caught ServiceNodeClosedException="+snce.getMessage();
			TWGRas.error(268435456L,msg);
			rc = 6;
		}
		catch(ServiceNodeException sne)
		{
			String msg = "TecRulesCmdCreateConfigSubtask.send: caught ServiceNodeException="+sne.getMessage();
			TWGRas.error(268435456L,msg);
			rc = 6;
		}
		catch(InterruptedException ie)
		{
			String msg = "TecRulesCmdCreateConfigSubtask.send: caught InterruptedException="+ie.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(Exception e)
		{
			String msg = "TecRulesCmdCreateConfigSubtask.send: caught Exception="+e.getMessage();
			TWGRas.error(268435456L,msg);
		}
		return rc;
	}
}

/*
 * Builds a rule-base add command addressed to TECRULESSERVER and sends it without waiting for a
 * reply. A caller first runs encode with a RuleBaseInfo, which attaches its buffer as the input
 * parameter and sets the command's return code. It then runs sendAsynch to hand the command to a
 * ServiceNode.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

public class TecRulesCmdAddRB extends Command implements RulesEngineConstants
{
	/**
	 * Stays 3 until encode runs; encode sets 0 on success and 5 when attaching throws.
	 */
	private int rc = 3;
	/**
	 * Kept as a field, so a sendAsynch that throws returns the value left by the previous call,
	 * which is false on the first call.
	 */
	private boolean brc = false;

	public TecRulesCmdAddRB()
	{
		super(RulesEngineConstants.TEC_RULES_ADD_RULEBASE);
		SetDestinationAddress("TECRULESSERVER");
		SetTimeOut(300000);
	}

	public int encode(RuleBaseInfo rbInfo)
	{
		try
		{
			AttachInputParm(rbInfo.getIntelByteBuffer().GetBuffer());
			rc = 0;
		}
		catch(Exception e)
		{
			String msg = "TecRulesCmdAddRB.encode: caught Exception="+e.getMessage();
			TWGRas.error(268435456L,msg);
			rc = 5;
		}

		SetReturnCode(rc);
		return rc;
	}

	public boolean sendAsynch(ServiceNode svcNode)
	{
		try
		{
			brc = svcNode.SendAsynchCommand(this);
		}
		catch(ServiceNodeClosedException snce)
		{
			String msg = "TecRulesCmdAddRB.encode: caught ServiceNodeClosedException="+snce.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(ServiceNodeException sne)
		{
			String msg = "TecRulesCmdAddRB.encode: caught ServiceNodeException="+sne.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(InterruptedException ie)
		{
			String msg = "TecRulesCmdAddRB.encode: caught InterruptedException="+ie.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(Exception e)
		{
			String msg = "TecRulesCmdAddRB.encode: caught Exception="+e.getMessage();
			TWGRas.error(268435456L,msg);
		}
		return brc;
	}
}

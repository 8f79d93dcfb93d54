/*
 * Builds a delete-config-subtask command for TECRULESSERVER and reads its reply. encode attaches a
 * ConfigDataId's buffer as the input parameter, and sendAsynch hands the command to a ServiceNode.
 * decode is later given the response command and pulls back a ConfigDataId, which getConfigDataId
 * returns. The fields rc, cid and brc carry state between these calls, so one instance holds the
 * result of its latest encode or decode.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

public class TecRulesCmdDeleteConfigSubtask extends Command
	implements RulesEngineConstants
{

	/**
	 * Set by encode to the caller's id and replaced by decode when the reply carries one;
	 * otherwise it keeps the encoded id.
	 */
	private ConfigDataId cid = null;
	private int rc = 3;
	private boolean brc = false;

	public TecRulesCmdDeleteConfigSubtask()
	{
		super(RulesEngineConstants.TEC_RULES_DELETE_CONFIG_SUBTASK);
		SetDestinationAddress("TECRULESSERVER");
		SetTimeOut(60000);
	}

	public int encode(ConfigDataId cfgId)
	{
		cid = cfgId;

		// A null id attaches nothing and leaves the command's return code untouched; the method
		// then returns whatever rc holds, which is 3 on a fresh instance.
		if(cid != null)
		{
			try
			{
				IntelByteBuffer iBuf = cid.getIntelByteBuffer();
				AttachInputParm(iBuf.GetBuffer());
				rc = 0;
			}
			catch(Exception e)
			{
				String msg = "TecRulesCmdDeleteConfigSubtask.encode: caught Exception!"+e.getMessage();
				TWGRas.error(268435456L,msg);
				rc = 5;
			}

			SetReturnCode(rc);
		}

		return rc;
	}

	public int decode(Command cmd)
	{
		// The command code tells which command caused the response
		if((int)cmd.CommandCode() == RulesEngineConstants.TEC_RULES_DELETE_CONFIG_SUBTASK)
		{
			if(TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TecRulesCmdDeleteConfigSubtask.decode: rc="+cmd.ReturnCode()+", Parms="+cmd.NumInputParms());
			}

			rc = (int)cmd.ReturnCode();

			// Only a zero code with at least one parameter decodes parameter 0; a nonzero server
			// code is returned unchanged, and cid keeps its earlier value.
			if(rc == 0 && cmd.NumInputParms() > 0)
			{
				// Extract the ConfigDataId returned from the server
				try
				{
					IntelByteBuffer iBuf = new IntelByteBuffer(cmd.InputParm(0));
					cid = new ConfigDataId(iBuf);
				}
				catch(TWGByteStreamException bse)
				{
					String msg = "TecRulesCmdDeleteConfigSubtask.decode: caught TWGByteStreamException="+bse.getMessage();
					TWGRas.error(268435456L,msg);
					rc = 5;
				}
				catch(Exception e)
				{
					String msg = "TecRulesCmdDeleteConfigSubtask.decode: caught Exception="+e.getMessage();
					TWGRas.error(268435456L,msg);
					rc = 5;
				}
			}
			else if(rc == 0)
			{
				rc = 3;
				if(TWGRas.isDebugEnabled(268435456L))
				{
					TWGRas.debug(268435456L, "TecRulesCmdDeleteConfigSubtask.decode: setting rc="+rc);
				}
			}
		}
		else
		{
			if(TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TecRulesCmdDeleteConfigSubtask.decode: passed an invalid command id="+(int)cmd.CommandCode());
			}

			// A response for a different command returns 2 and leaves cid unchanged.
			rc = 2;
		}
		return rc;
	}

	public ConfigDataId getConfigDataId()
	{
		return cid;
	}

	public boolean sendAsynch(ServiceNode svcNode)
	{
		try
		{
			brc = svcNode.SendAsynchCommand(this);
		}
		catch(ServiceNodeClosedException snce)
		{
			String msg = "TecRulesCmdDeleteConfigSubtask.sendAsynch: caught ServiceNodeClosedException="+snce.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(ServiceNodeException sne)
		{
			String msg = "TecRulesCmdDeleteConfigSubtask.sendAsynch: caught ServiceNodeException="+sne.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(InterruptedException ie)
		{
			String msg = "TecRulesCmdDeleteConfigSubtask.sendAsynch: caught InterruptedException="+ie.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(Exception e)
		{
			String msg = "TecRulesCmdDeleteConfigSubtask.sendAsynch: caught Exception="+e.getMessage();
			TWGRas.error(268435456L,msg);
		}
		return brc;
	}
}

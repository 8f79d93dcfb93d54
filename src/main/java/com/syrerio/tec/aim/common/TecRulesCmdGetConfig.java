/*
 * Builds a get-config command for TECRULESSERVER and decodes its reply. The caller encodes a
 * ConfigDataId as the request's input parameter and sends it with sendAsynch. It then passes the
 * response command to decode, which replaces the stored id with the one the server sent back and
 * exposes it through getConfigDataId. Both encode and decode return 0 on success and 5 when the
 * buffer work throws.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

public class TecRulesCmdGetConfig extends Command
	implements RulesEngineConstants
{
	private ConfigDataId cid = null;
	private int rc = 3;
	private boolean brc = false;

	public TecRulesCmdGetConfig()
	{
		super(RulesEngineConstants.TEC_RULES_GET_CONFIG);
		SetDestinationAddress("TECRULESSERVER");
		SetTimeOut(60000);
	}

	public int encode(ConfigDataId cfgId)
	{
		cid = cfgId;

		// A null id is logged as an error but sets neither rc nor the command's return code, so a
		// fresh instance returns 3.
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
				TWGRas.error(268435456L,"TecRulesCmdGetConfig.encode: caught Exception!",e);
				rc = 5;
			}

			SetReturnCode(rc);
		}
		else
		{
			TWGRas.error(268435456L,"TecRulesCmdGetConfig.encode: was passed a null cfgId");
		}

		return rc;
	}

	public int decode(Command cmd)
	{
		// The command code tells which command caused the response
		if((int)cmd.CommandCode() == RulesEngineConstants.TEC_RULES_GET_CONFIG)
		{
			if(TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TecRulesCmdGetConfig.decode: rc="+cmd.ReturnCode()+", Parms="+cmd.NumInputParms());
			}

			rc = (int)cmd.ReturnCode();

			// Example: a reply with code 0 and one parameter yields 0 and a new cid, unless
			// building the ConfigDataId throws, which gives 5.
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
					String msg = "TecRulesCmdGetConfig.decode: caught TWGByteStreamException="+bse.getMessage();
					TWGRas.error(268435456L,msg);
					rc = 5;
				}
				catch(Exception e)
				{
					String msg = "TecRulesCmdGetConfig.decode: caught Exception="+e.getMessage();
					TWGRas.error(268435456L,msg);
					rc = 5;
				}
			}
			else if(rc == 0)
			{
				// A zero code with no parameters becomes 3, so 0 is returned only together with a
				// decoded id.
				rc = 3;
				if(TWGRas.isDebugEnabled(268435456L))
				{
					TWGRas.debug(268435456L, "TecRulesCmdGetConfig.decode: setting rc="+rc);
				}
			}
		}
		else
		{
			TWGRas.error(268435456L, "TecRulesCmdGetConfig.decode: passed an invalid command id="+(int)cmd.CommandCode());
			// A response for another command gives 2 and leaves cid as it was.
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
			// brc is a field, so if this call throws, the method returns the result of the
			// previous send, which is false on the first call.
			brc = svcNode.SendAsynchCommand(this);
		}
		catch(ServiceNodeClosedException snce)
		{
			String msg = "TecRulesCmdGetConfig.sendAsynch: caught ServiceNodeClosedException="+snce.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(ServiceNodeException sne)
		{
			String msg = "TecRulesCmdGetConfig.sendAsynch: caught ServiceNodeException="+sne.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(InterruptedException ie)
		{
			String msg = "TecRulesCmdGetConfig.sendAsynch: caught InterruptedException="+ie.getMessage();
			TWGRas.error(268435456L,msg);
		}
		catch(Exception e)
		{
			String msg = "TecRulesCmdGetConfig.sendAsynch: caught Exception="+e.getMessage();
			TWGRas.error(268435456L,msg);
		}
		return brc;
	}
}

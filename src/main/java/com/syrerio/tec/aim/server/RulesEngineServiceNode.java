/*
 * Receives commands from the service-node framework, switches on each command's code, decodes the
 * input parameters from IntelByteBuffer-wrapped byte arrays and hands the work to the RulesEngine
 * passed to the constructor. Any result objects are encoded back with getIntelByteBuffer and
 * attached as output parameters, and a numeric return code is set on the command. CommandReceived
 * does the dispatching and passes the TMOS commands to private helpers, which all work on one
 * subtask named "TMOS". CommandComplete handles replies to commands this node sent; only the
 * subscription reply is acted on. The engine reference and node name are set once in the
 * constructor and read by every handler.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.ConfigDataId;
import com.syrerio.tec.aim.common.DistConfigStatusRecord;
import com.syrerio.tec.aim.common.DistRuleBaseConfigRecord;
import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.RuleBaseInfoIndex;
import com.syrerio.tec.aim.common.RuleBaseStatus;
import com.syrerio.tec.aim.common.RulesEngineConfigData;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.tec.aim.common.TECEngineConfig;
import com.syrerio.tec.aim.common.TECRulesConfig;
import com.syrerio.tec.aim.common.TecRulesCmdDeleteConfigSubtask;
import com.syrerio.tec.aim.common.TecRulesCmdGetConfig;
import com.syrerio.tec.aim.common.TecRulesCmdGetConfigSubtask;
import com.syrerio.tec.aim.common.TecRulesCmdGetContentIdList;
import com.syrerio.tec.aim.common.TecRulesCmdGetStatus;
import com.syrerio.tec.aim.common.TecRulesCmdRemoveConfig;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

/**
It is the Rules Engine Service Node.  It handles all incoming
command to TWG.
*/


public class RulesEngineServiceNode extends ServiceNode implements
                                    CommandCompleteListener, RulesEngineConstants
{

  /** It is the rules engine server object. */
  private RulesEngine server = null;
  /** It is the name of the service node. */
  private String sn_name = null;

  /**
  It is the public contructor.  It needs the server node name and a
  server rules engine.
  */
  public RulesEngineServiceNode(String sn_name, RulesEngine server)
                          throws BadServiceNodeImplException, ServiceNodeClosedException,
                          ServiceNodeException
  {
    // Java runs the superclass constructor before the two field assignments below, so any code
    // reached from super() sees server and sn_name still null.
    super(sn_name, true);
    this.sn_name = sn_name;
    this.server = server;
  }

  /**
  It is called whenever a command is received.  The implementation receives
  the command and switches depending on the service node's implementation.
  */
  public boolean CommandReceived(Command cmd)
  {
    // Branches that log an invalid parameter count without assigning rc reply with this starting
    // value of 3, and so do the four DISTCFG notification branches, which never assign rc at all.
    int rc = 3;
    long cmd_code = 0;
    try
    {
      cmd_code = cmd.CommandCode();
      // The long command code is narrowed to int for the switch. Some cases use literal codes and
      // others use RulesEngineConstants values, so every case label must be a distinct int.
      switch ( (int)cmd_code)
      {
        case 2:
        {
          if(TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandReceived: TEC_RULES_SET_CONFIG entered");
          }
          if (cmd.NumInputParms() > 0)
          {
            // The first input parameter holds a serialized RulesEngineConfigData. Whatever
            // assignConfigData returns becomes the reply code.
            IntelByteBuffer iBuf = new IntelByteBuffer(cmd.InputParm(0));
            RulesEngineConfigData cfgData = new RulesEngineConfigData(iBuf);
            rc = server.assignConfigData(cfgData);
            // Setting locals to null here and in the other branches only drops references a little
            // before the method returns; it does not change the result.
            cfgData = null;
            iBuf = null;
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_SET_CONFIG");
          }
          break;
        }
        case 1:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommnadReceived: TEC_RULES_GET_CONFIG entered");
          }
          if (cmd.NumInputParms() > 0)
          {
            TecRulesCmdGetConfig tecCmd = new TecRulesCmdGetConfig();
            // If getConfigData finds nothing, rc keeps the value that decode returned and no
            // output parameter is added. The caller then gets no payload, with a code that may
            // still be 0.
            rc = tecCmd.decode(cmd);
            RulesEngineConfigData cfgData = server.getConfigData(tecCmd.getConfigDataId());
            if (cfgData != null)
            {
              IntelByteBuffer iBuf2 = cfgData.getIntelByteBuffer();
              cmd.AddOutputParm( iBuf2.GetBuffer() );
              rc = 0;
              iBuf2 = null;
            }
            tecCmd = null;
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_GET_CONFIG");
          }
          break;
        }
        case 3:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandReceived: TEC_RULES_REMOVE_CONFIG entered");
          }
          if (cmd.NumInputParms() >= 1)
          {
            TecRulesCmdRemoveConfig tecCmd = new TecRulesCmdRemoveConfig();
            rc = tecCmd.decode(cmd);
            // The decode result is overwritten at once, so the reply code comes from
            // removeConfigData alone.
            rc = server.removeConfigData(tecCmd.getConfigDataId());
            tecCmd = null;
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_REMOVE_CONFIG");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_CREATE_CONFIG_SUBTASK:
        {
          if(TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandReceived: TEC_RULES_CREATE_CONFIG_SUBTASK entered");
          }
          // This command needs two parameters: the serialized config data and a separate buffer
          // holding the force flag.
          if (cmd.NumInputParms() >= 2)
          {
            IntelByteBuffer iBuf = new IntelByteBuffer(cmd.InputParm(0));
            RulesEngineConfigData cfgData = new RulesEngineConfigData(iBuf);
            IntelByteBuffer iBuf2 = new IntelByteBuffer(cmd.InputParm(1));
            // Only a positive value turns force on. For example, 1 gives true, while 0 or -1 gives
            // false.
            int forceFlag = iBuf2.ReadLONG();
            boolean force = false;
            if (forceFlag > 0)
            {
              force = true;
            }
            rc = server.createConfigSubtask(cfgData, force);
            cfgData = null;
            iBuf = null;
            iBuf2 = null;
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_CREATE_CONFIG_SUBTASK");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_GET_CONFIG_SUBTASK:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandReceived: TEC_RULES_GET_CONFIG_SUBTASK entered");
          }
          if (cmd.NumInputParms() > 0)
          {
            TecRulesCmdGetConfigSubtask tecCmd = new TecRulesCmdGetConfigSubtask();
            rc = tecCmd.decode(cmd);
            // This follows the same lookup-then-encode pattern as the get-config branch, but it
            // asks the engine for a subtask. A null result leaves the decode code in rc.
            RulesEngineConfigData cfgData = server.getConfigSubtask(tecCmd.getConfigDataId());
            if (cfgData != null)
            {
              IntelByteBuffer iBuf2 = cfgData.getIntelByteBuffer();
              cmd.AddOutputParm( iBuf2.GetBuffer() );
              rc = 0;
              iBuf2 = null;
            }
            cfgData = null;
            tecCmd = null;
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_GET_CONFIG_SUBTASK");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_DELETE_CONFIG_SUBTASK:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandReceived: TEC_RULES_DELETE_CONFIG_SUBTASK entered");
          }
          if (cmd.NumInputParms() > 0)
          {
            TecRulesCmdDeleteConfigSubtask tecCmd = new TecRulesCmdDeleteConfigSubtask();
            rc = tecCmd.decode(cmd);
            rc = server.deleteConfigSubtask(tecCmd.getConfigDataId());
            tecCmd = null;
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_DELETE_CONFIG_SUBTASK");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_GET_RULEBASE_LIST:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommnadReceived: TEC_RULES_GET_RULEBASE_LIST entered");
          }
          // No input parameter is read. The whole rule base index comes from the engine, and a
          // null index is logged as an invalid request with rc left at 3.
          RuleBaseInfoIndex rbIndex = server.getRuleBaseInfoIndex();
          if (rbIndex != null)
          {
            if (TWGRas.isDebugEnabled(268435456L))
            {
              TWGRas.debug(268435456L, new StringBuffer()
                    .append("RulesEngineServiceNode.CommnadReceived: TEC_RULES_GET_RULEBASE_LIST returning")
                    .append(rbIndex.toString()).toString() );
            }
            IntelByteBuffer iBuf = rbIndex.getIntelByteBuffer();
            cmd.AddOutputParm(iBuf.GetBuffer());
            rc = 0;
            iBuf = null;
            rbIndex = null;
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_GET_RULEBASE_LIST");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_ADD_RULEBASE:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommnadReceived: TEC_RULES_ADD_RULEBASE entered");
          }
          if (cmd.NumInputParms() > 0)
          {
            try
            {
              IntelByteBuffer iBuf = new IntelByteBuffer(cmd.InputParm(0));
              RuleBaseInfo tempInfo = new RuleBaseInfo(iBuf);
              // The request is validated before the duplicate-name check. Only rc 0 from
              // validateRuleBaseInfo lets the add go ahead.
              rc = server.validateRuleBaseInfo(tempInfo);
              if (rc == 0)
              {
                // Duplicates are found by rule base name alone, so a request reusing an existing
                // name is refused even if its other fields differ.
                if (!server.containsRuleBaseName(tempInfo.getRuleBaseName()))
                {
                  // The RuleBaseInfo returned by the engine, not the decoded request, is what gets
                  // encoded into the reply.
                  RuleBaseInfo newInfo = server.addRuleBaseInfo(tempInfo);
                  if (newInfo != null)
                  {
                    IntelByteBuffer iBuf2 = newInfo.getIntelByteBuffer();
                    cmd.AddOutputParm(iBuf2.GetBuffer());
                    rc = 0;
                    iBuf2 = null;
                  }
                  else
                  {
                    rc = 3;
                    if (TWGRas.isDebugEnabled(268435456L))
                    {
                      TWGRas.debug(268435456L, "RulesEngineServiceNode.CommnadReceived: TEC_RULES_ADD_RULEBASE addRuleBaseInfo() failed");
                    }
                  }
                  newInfo = null;
                }
                else
                {
                  // A duplicate name and a failed validation both give 7. The two cases can only
                  // be told apart through the debug log.
                  rc = 7;
                  if (TWGRas.isDebugEnabled(268435456L))
                  {
                    TWGRas.debug(268435456L, "RulesEngineServiceNode.CommnadReceived: TEC_RULES_ADD_RULEBASE found duplicate rulebase");
                  }
                }
              }
              else
              {
                rc = 7;
                if (TWGRas.isDebugEnabled(268435456L))
                {
                  TWGRas.debug(268435456L, "RulesEngineServiceNode.CommnadReceived: TEC_RULES_ADD_RULEBASE validateRuleBaseInfo() failed");
                }
              }
              iBuf = null;
              tempInfo = null;
            }
            catch (Exception e)
            {
              // Exceptions thrown while decoding or adding are caught here, so this branch's error
              // log names the command. The reply code matches the outer Throwable handler.
              rc = 1;
              TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: TEC_RULES_ADD_RULEBASE caught an Exception!", e);
            }
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_ADD_RULEBASE");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_REMOVE_RULEBASE:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommnadReceived: TEC_RULES_REMOVE_RULEBASE entered");
          }
          if (cmd.NumInputParms() > 0)
          {
            IntelByteBuffer iBuf = new IntelByteBuffer(cmd.InputParm(0));
            RuleBaseInfo tempInfo = new RuleBaseInfo(iBuf);
            // There is no local try block here. A decoding failure reaches the outer catch, which
            // also sets 1 but logs a generic message.
            rc = server.removeRuleBaseInfo(tempInfo);
            iBuf = null;
            tempInfo = null;
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_REMOVE_RULEBASE");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_REFRESH_RULEBASE:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommnadReceived: TEC_RULES_REFRESH_RULEBASE entered");
          }
          if (cmd.NumInputParms() > 0)
          {
            try
            {
              IntelByteBuffer iBuf = new IntelByteBuffer(cmd.InputParm(0));
              RuleBaseInfo tempInfo = new RuleBaseInfo(iBuf);
              // Refresh returns a new RuleBaseInfo. That object is sent back on success, and a
              // null result gives 3.
              RuleBaseInfo newInfo = server.refreshRuleBaseInfo(tempInfo);
              if (newInfo != null)
              {
                IntelByteBuffer iBuf2 = newInfo.getIntelByteBuffer();
                cmd.AddOutputParm(iBuf2.GetBuffer());
                rc = 0;
                iBuf2 = null;
              }
              else
              {
                rc = 3;
              }
              iBuf = null;
              tempInfo = null;
              newInfo = null;
            }
            catch (Exception e)
            {
              rc = 1;
              TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: TEC_RULES_REFRESH_RULEBASE caught an Exception!", e);
            }
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_REFRESH_RULEBASE");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_GET_STATUS:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommnadReceived: TEC_RULES_GET_STATUS entered");
          }
          if (cmd.NumInputParms() > 0)
          {
            TecRulesCmdGetStatus tecCmd = new TecRulesCmdGetStatus();
            rc = tecCmd.decode(cmd);
            // The status record is looked up by the config id that was decoded from the command.
            // If none is found, rc keeps the decode result and nothing is attached.
            DistConfigStatusRecord status = server.getStatusRecord(tecCmd.getConfigDataId());
            if (status != null)
            {
              IntelByteBuffer iBuf2 = status.getIntelByteBuffer();
              cmd.AddOutputParm( iBuf2.GetBuffer() );
              rc = 0;
              iBuf2 = null;
            }
            status = null;
            tecCmd = null;
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_GET_STATUS");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_GET_CONTENT_ID_LIST:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandComplete: TEC_RULES_GET_CONTENT_ID_LIST");
          }
          // The input parameter count is not checked. The engine's content-id list is encoded
          // straight into the response, and the branch replies 0 unless encoding throws.
          TecRulesCmdGetContentIdList.encodeResponse(cmd, server.getStatusContentIdList());
          rc = 0;
          break;
        }
        case RulesEngineConstants.TEC_RULES_SERVER_MASTERED_DISTCFG_DELETED:
        {
          if (cmd.NumInputParms() >= 1)
          {
            // The object id is read as a 64-bit value from offset 0 of the first parameter. The
            // same read is used in all four DISTCFG notification branches.
            long oid = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
            server.handleServerDistConfigDeleted(oid);
            if (TWGRas.isDebugEnabled(268435456L))
            {
              TWGRas.debug(268435456L, new StringBuffer()
                  .append("RulesEngineServiceNode.CommnadReceived: SERVER_DISTCFG_DELETED notification received for oid=")
                  .append(oid).toString());
            }
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_SERVER_DISTCFG_DELETED");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_SERVER_MASTERED_DISTCFG_UPDATED:
        {
          if (cmd.NumInputParms() >= 2)
          {
            // For server-mastered updates, the second parameter decodes as a
            // DistRuleBaseConfigRecord. The client-mastered update branch decodes a
            // DistConfigStatusRecord instead.
            long oid = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
            IntelByteBuffer ibuf = new IntelByteBuffer(cmd.InputParm(1));
            DistRuleBaseConfigRecord record = new DistRuleBaseConfigRecord(ibuf);
            server.handleServerDistConfigUpdated(oid, record);
            if (TWGRas.isDebugEnabled(268435456L))
            {
              TWGRas.debug(268435456L, new StringBuffer()
                  .append("RulesEngineServiceNode.CommnadReceived: SERVER_DISTCFG_UPDATED notification received for oid=")
                  .append(oid).toString());
            }
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_SERVER_DISTCFG_UPDATED");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_CLIENT_MASTERED_DISTCFG_DELETED:
        {
          if (cmd.NumInputParms() >= 1)
          {
            long oid = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
            server.handleClientDistConfigDeleted(oid);
            if (TWGRas.isDebugEnabled(268435456L))
            {
              TWGRas.debug(268435456L, new StringBuffer()
                  .append("RulesEngineServiceNode.CommnadReceived: CLIENT_DISTCFG_DELETED notification received for oid=")
                  .append(oid).toString());
            }
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_CLIENT_DISTCFG_DELETED");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_CLIENT_MASTERED_DISTCFG_UPDATED:
        {
          if (cmd.NumInputParms() >= 2)
          {
            // Here the oid is logged before the record is decoded. The notification therefore
            // shows in the debug log even when decoding the second parameter throws.
            long oid = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
            if (TWGRas.isDebugEnabled(268435456L))
            {
              TWGRas.debug(268435456L, new StringBuffer()
                  .append("RulesEngineServiceNode.CommnadReceived: CLIENT_DISTCFG_UPDATED notification received for oid=")
                  .append(oid).toString());
            }
            IntelByteBuffer ibuf = new IntelByteBuffer(cmd.InputParm(1));
            DistConfigStatusRecord record = new DistConfigStatusRecord(ibuf);
            server.handleClientDistConfigUpdated(oid, record);
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TEC_RULES_CLIENT_DISTCFG_UPDATED");
          }
          break;
        }
        case RulesEngineConstants.TEC_RULES_CLIENT_MASTERED_DISTCFG_NOTIFY:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandComplete: TEC_RULES_CLIENT_MASTERED_DISTCFG_NOTIFY");
          }
          // This passes false when the notify arrives as an incoming command. CommandComplete
          // passes true for a completed subscription reply, so the flag tells setSubscriptions
          // which path delivered the command.
          rc = server.setSubscriptions(cmd, false);
          break;
        }
        case RulesEngineConstants.TMOS_SET_CONFIG:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandReceived: TMOS_SET_CONFIG entered");
          }
          if (cmd.NumInputParms() > 0)
          {
            // This branch only checks for at least one parameter. handleTMOSSetConfig requires
            // two, so a one-parameter request is logged there and returns 3.
            rc = handleTMOSSetConfig(cmd);
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TMOS_SET_CONFIG");
          }
          break;
        }
        case RulesEngineConstants.TMOS_GET_CONFIG:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandReceived: TMOS_GET_CONFIG entered");
          }
          if (cmd.NumInputParms() >= 0)
          {
            rc = handleTMOSGetConfig(cmd);
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TMOS_GET_CONFIG");
          }
          break;
        }
        case RulesEngineConstants.TMOS_START_CONFIG:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandReceived: TMOS_START_CONFIG entered");
          }
          if (cmd.NumInputParms() >= 0)
          {
            rc = handleTMOSApplyConfig(cmd);
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TMOS_START_CONFIG");
          }
          break;
        }
        case RulesEngineConstants.TMOS_STOP_CONFIG:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandReceived: TMOS_STOP_CONFIG entered");
          }
          if (cmd.NumInputParms() >= 0)
          {
            rc = handleTMOSRemoveConfig(cmd);
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TMOS_STOP_CONFIG");
          }
          break;
        }
        case RulesEngineConstants.TMOS_QUERY_CONFIG:
        {
          if (TWGRas.isDebugEnabled(268435456L))
          {
            TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandReceived: TMOS_QUERY_CONFIG entered");
          }
          if (cmd.NumInputParms() >= 0)
          {
            rc = handleTMOSQueryStatus(cmd);
          }
          else
          {
            TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: received invalid TMOS_QUERY_CONFIG");
          }
          break;
        }
        // Any code not matched above gives 2. The message is written both to the RAS error log and
        // to TWGOutput.
        default: 
        {
          // error
          rc = 2;
          String msg = new StringBuffer()
                           .append("RulesEngineServiceNode: CommandRecieved - Bad Command Code Recieved - ")
                           .append(cmd.CommandCode()).toString();
          TWGRas.error(268435456L, msg);
          TWGOutput.println(msg);
          break;
        }
      }
    } // end try
    catch (Throwable t)
    {
      // Throwable is caught so that errors as well as exceptions from any branch end up as rc 1
      // instead of escaping to the framework.
      rc = 1;
      TWGRas.error(268435456L, "RulesEngineServiceNode.CommnadReceived: caught Throwable!", t);
    }
    // The return code is set on every path that reaches here, and the method returns true whatever
    // rc holds.
    cmd.SetReturnCode(rc);
    return true;
  }

  /**
  It is required because the class implements CommandCompleteListener.
  It handles the completion of commands sent by this service node.
  */
  public void CommandComplete(Command cmd)
  {
    int rc = 2;
    // Only code 771 is handled. Every other completion is logged at debug level and otherwise
    // ignored.
    int cc = (int) cmd.CommandCode();
    switch (cc)
    {
      case 771:
      {
        // subscription responses
        if (TWGRas.isDebugEnabled(268435456L))
        {
          TWGRas.debug(268435456L, "RulesEngineServiceNode.CommandComplete: SVCMGR_SUBSCRIBE_DCFGMGR_REC");
        }
        // The completed command carries the subscription reply. The true flag separates this path
        // from the incoming notify in CommandReceived.
        rc = server.setSubscriptions(cmd, true);
        break;
      }
      default:
      {
        if (TWGRas.isDebugEnabled(268435456L))
        {
          TWGRas.debug(268435456L, new StringBuffer()
                        .append("RulesEngineServiceNode.CommandComplete: unknown command code=")
                        .append(cc).toString());
        }
        break;
      }
    }
  }

  /**
  It returns the service node's name.
  */
  public String getName()
  {
    return sn_name;
  }

  /**
  It is called to receive a TMOS set config call.
  */
  private int handleTMOSSetConfig(Command cmd)
  {
    int rc = 3;
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RulesEngineServiceNode.handleTMOSSetConfig");
    }
    // Two parameters are required: a serialized TECRulesConfig first and a TECEngineConfig second.
    // With fewer, rc stays 3.
    if (cmd.NumInputParms() >= 2)
    {
      try
      {
        IntelByteBuffer iBuf = null;
        iBuf = new IntelByteBuffer(cmd.InputParm(0));
        TECRulesConfig rbConfig = new TECRulesConfig(iBuf);
        iBuf = new IntelByteBuffer(cmd.InputParm(1));
        TECEngineConfig engConfig = new TECEngineConfig(iBuf);
        // The engine creates the RuleBaseInfo, and this code fills it in. The import path comes
        // from the rule base directory of the TMOS request, and both the name and the description
        // are set to the fixed string "TMOS".
        RuleBaseInfo rbInfo = server.createRuleBaseInfo();
        rbInfo.setSourceType(1);
        rbInfo.setImportPath(rbConfig.getRuleBaseDirectory());
        rbInfo.setRuleBaseName("TMOS");
        rbInfo.setDescription("TMOS");
        RulesEngineConfigData cfgData = new RulesEngineConfigData();
        cfgData.setEngineConfig(engConfig);
        cfgData.setRuleBaseInfo(rbInfo);
        // The receive ports from the rules config become the observer ports. handleTMOSGetConfig
        // later reads them back to rebuild a TECRulesConfig.
        cfgData.setObserverPorts(rbConfig.getReceivePorts());
        cfgData.setSubtaskName("TMOS");
        // see if subtask already exists
        RulesEngineConfigData oldData = server.getConfigSubtask("TMOS");
        if (oldData != null)
        {
          // set configId of old subtask on newly created config data
          cfgData.setConfigDataId(oldData.getConfigDataId());
          rc = server.createConfigSubtask(cfgData, true);
        }
        else
        {
          rc = server.createConfigSubtask(cfgData, false);
        }
      }
      catch (Throwable t)
      {
        TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSSetConfig: caught Throwable!", t);
        rc = 1;
      }
    }
    else
    {
      TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSSetConfig: received invalid number of command parms");
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, new StringBuffer()
                                        .append("RulesEngineServiceNode.handleTMOSSetConfig: returning rc=")
                                        .append(rc).toString());
    }
    return rc;
  }

  /**
  It is called to receive a TMOS get config call.
  */
  private int handleTMOSGetConfig(Command cmd)
  {
    int rc = 2;
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RulesEngineServiceNode.handleTMOSGetConfig");
    }
    if (cmd.NumInputParms() >= 0)
    {
      try
      {
        RulesEngineConfigData cfgData = server.getConfigSubtask("TMOS");
        if (cfgData != null)
        {
          RuleBaseInfo rbInfo = cfgData.getRuleBaseInfo();
          if (rbInfo != null)
          {
            // The TECRulesConfig is rebuilt from the stored import path and observer ports. The
            // two outputs are added in the same order that handleTMOSSetConfig reads its inputs:
            // rules config first, engine config second.
            TECRulesConfig rbCfg = new TECRulesConfig(rbInfo.getImportPath(), cfgData.getObserverPorts());
            TECEngineConfig engCfg = cfgData.getEngineConfig();
            IntelByteBuffer iBuf = null;
            iBuf = rbCfg.getIntelByteBuffer();
            cmd.AddOutputParm(iBuf.GetBuffer());
            iBuf = engCfg.getIntelByteBuffer();
            cmd.AddOutputParm(iBuf.GetBuffer());
            rc = 0;
            iBuf = null;
          }
          else
          {
            // A subtask with no RuleBaseInfo is treated the same as a missing subtask, and both
            // give 3.
            rc = 3;
          }
        }
        else
        {
          rc = 3;
        }
      }
      catch (Throwable t)
      {
        TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSSetConfig: caught Throwable!", t);
        rc = 1;
      }
    }
    else
    {
      TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSSetConfig: received invalid number of command parms");
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, new StringBuffer()
                                        .append("RulesEngineServiceNode.handleTMOSGetConfig: returning rc=")
                                        .append(rc).toString());
    }
    return rc;
  }

  /**
  It is called to receive a TMOS apply config call.
  */
  private int handleTMOSApplyConfig(Command cmd)
  {
    int rc = 2;
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RulesEngineServiceNode.handleTMOSApplyConfig");
    }
    if (cmd.NumInputParms() >= 0)
    {
      try
      {
        RulesEngineConfigData cfgData = server.getConfigSubtask("TMOS");
        if (cfgData != null)
        {
          ConfigDataId cfgId = cfgData.getConfigDataId();
          if (cfgId != null)
          {
            // The id of the stored "TMOS" subtask is stamped with the server's oid before the
            // engine is asked to assign it. The remove and query helpers do the same.
            cfgId.setOID(server.getServerOid());
            // The reply code is whatever assignConfigSubtask returns. A missing subtask or id
            // gives 3, and a Throwable gives 1.
            rc = server.assignConfigSubtask(cfgId);
          }
          else
          {
            rc = 3;
            TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSApplyConfig: cfgId was null");
          }
        }
        else
        {
          rc = 3;
          TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSApplyConfig: cfgData was null");
        }
      }
      catch (Throwable t)
      {
        TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSApplyConfig: caught Throwable!", t);
        rc = 1;
      }
    }
    else
    {
      TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSApplyConfig: received invalid number of command parms");
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, new StringBuffer()
                                        .append("RulesEngineServiceNode.handleTMOSApplyConfig: returning rc=")
                                        .append(rc).toString());
    }
    return rc;
  }

  /**
  It is called to receive a TMOS remove config call.
  */
  private int handleTMOSRemoveConfig(Command cmd)
  {
    int rc = 2;
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RulesEngineServiceNode.handleTMOSRemoveConfig");
    }
    if (cmd.NumInputParms() >= 0)
    {
      try
      {
        RulesEngineConfigData cfgData = server.getConfigSubtask("TMOS");
        if (cfgData != null)
        {
          ConfigDataId cfgId = cfgData.getConfigDataId();
          if (cfgId != null)
          {
            cfgId.setOID(server.getServerOid());
            // Removal goes through removeConfigData with the stamped id, the same engine call used
            // by the remove-config command branch.
            rc = server.removeConfigData(cfgId);
          }
          else
          {
            rc = 3;
            TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSRemoveConfig: cfgId was null");
          }
        }
        else
        {
          rc = 3;
          TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSRemoveConfig: cfgData was null");
        }
      }
      catch (Throwable t)
      {
        TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSRemoveConfig: caught Throwable!", t);
        rc = 1;
      }
    }
    else
    {
      TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSRemoveConfig: received invalid number of command parms");
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, new StringBuffer()
                                        .append("RulesEngineServiceNode.handleTMOSRemoveConfig: returning rc=")
                                        .append(rc).toString());
    }
    return rc;
  }

  /**
  It is called to receive a TMOS query config call.
  */
  private int handleTMOSQueryStatus(Command cmd)
  {
    int rc = 2;
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RulesEngineServiceNode.handleTMOSQueryStatus");
    }
    if (cmd.NumInputParms() >= 0)
    {
      try
      {
        RulesEngineConfigData cfgData = server.getConfigSubtask("TMOS");
        if (cfgData != null)
        {
          ConfigDataId cfgId = cfgData.getConfigDataId();
          if (cfgId != null)
          {
            cfgId.setOID(server.getServerOid());
            // This is a two-level lookup. The engine's status record is found by the stamped id,
            // and then the RuleBaseStatus inside it is found by the same id. Each missing level
            // gives 3 and its own error message.
            DistConfigStatusRecord statusRec = server.getStatusRecord(cfgId);
            if (statusRec != null)
            {
              RuleBaseStatus status = statusRec.getStatusRecord(cfgId);
              if (status != null)
              {
                // Only the single RuleBaseStatus is encoded, not the whole DistConfigStatusRecord
                // that the get-status command returns.
                IntelByteBuffer iBuf = status.getIntelByteBuffer();
                cmd.AddOutputParm(iBuf.GetBuffer());
                rc = 0;
                iBuf = null;
              }
              else
              {
                rc = 3;
                TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSQueryStatus: status was null");
              }
            }
            else
            {
              rc = 3;
              TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSQueryStatus: statusRec was null");
            }
          }
          else
          {
            rc = 3;
            TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSQueryStatus: cfgId was null");
          }
        }
        else
        {
          rc = 3;
          TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSQueryStatus: cfgData was null");
        }
      }
      catch (Throwable t)
      {
        TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSQueryStatus: caught Throwable!", t);
        rc = 1;
      }
    }
    else
    {
      TWGRas.error(268435456L, "RulesEngineServiceNode.handleTMOSQueryStatus: received invalid number of command parms");
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, new StringBuffer()
                                        .append("RulesEngineServiceNode.handleTMOSQueryStatus: returning rc=")
                                        .append(rc).toString());
    }
    return rc;
  }

} // end class

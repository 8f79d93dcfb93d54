/*
 * Event action handler that adds or removes a source group's members in a target static group, or
 * empties the target. ProcessEvent reads the three configured parameters, expands the group names
 * against the event and sends a first command asynchronously. When that first command is a member
 * resolve, the nested CCHandler receives its result, converts the member IDs and sends the
 * static-group update itself. The same CCHandler then receives the update's completion and closes
 * the action log entry. Any failure closes the entry early with an error message.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.alertmgr.TWGActionEndInfo;
import com.syrerio.twg.alertmgr.TWGActionInfo;
import com.syrerio.twg.alertmgr.TWGActionLogManager;
import com.syrerio.twg.alertmgr.TWGActionParm;
import com.syrerio.twg.alertmgr.TWGActionParmDropDown;
import com.syrerio.twg.alertmgr.TWGActionParmTextBox;
import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.alertmgr.TWGEventHandler;
import com.syrerio.twg.alertmgr.TWGEventServer;
import com.syrerio.twg.alertmgr.TWGMessage;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.TimeZone;

public class AddRemoveGroupToStaticGroupEventHandler
        implements TWGEventHandler
{
    /**
     * Completion listener that carries state from ProcessEvent into both asynchronous phases.
     * tgt_group_name and do_insert are set directly by ProcessEvent after construction, so they
     * must be filled in before the first command is sent.
     */
    private static class CCHandler
            implements CommandCompleteListener
    {

        private long logEntryKey;
        private String tgt_group_name;
        private boolean do_insert;

        public void CommandComplete(Command cmd)
        {
            // -2 is the status the code uses for failure; only a successful static-group update
            // switches it to -1.
            long logStatus = -2L;
            String logMsg = null;
            // A resolve result means phase one has finished. Any other command here is the
            // static-group update, sent either by this listener or directly by ProcessEvent for
            // the remove-all option.
            if (cmd instanceof ResolveFilterMembersCommand)
            {
                if (cmd.ReturnCode() == 0L)
                {
                    LongValueSet src_moids = ((ResolveFilterMembersCommand)cmd).getMemberManagedObjectIDs();
                    // The resolve returns a LongValueSet, while the update command takes an
                    // IntValueSet.
                    IntValueSet moids = new IntValueSet(src_moids);
                    AddRemoveMOIDsFromStaticGroupCmd cmd2 = new AddRemoveMOIDsFromStaticGroupCmd(tgt_group_name, moids, do_insert);
                    // Registering this same listener routes the update's completion back into the
                    // else branch below, where the log entry is finally closed.
                    cmd2.setCommandCompleteListener(this);
                    try
                    {
                        TWGEventServer.getServiceNode().SendAsynchCommand(cmd2);
                    }
                    catch (InterruptedException ix)
                    {
                        logMsg = "AddRemoveStaticSendMsgErr";
                    }
                    catch (ServiceNodeException snx)
                    {
                        logMsg = "AddRemoveStaticSendMsgErr";
                    }
                } else
                {
                    TWGRas.debug(128L, (new StringBuffer()).append("Group resolve failed, rc=").append(cmd.ReturnCode()).toString());
                    logMsg = "AddRemoveStaticSendMsgErr";
                }
                // After a successful resolve and send, logMsg stays null, so the entry is left
                // open until the update completes. A logEntryKey of 0 means no log entry exists.
                if (logEntryKey != 0L && logMsg != null)
                {
                    TWGActionEndInfo endInfo = new TWGActionEndInfo(logEntryKey, logStatus, logMsg, "com.syrerio.twg.engine.EngineNLS");
                    TWGActionLogManager.actionComplete(endInfo);
                }
            } else
            {
                if (cmd.ReturnCode() == 0L)
                {
                    TWGRas.debug(128L, "Static group successfully updated");
                    logMsg = "AddRemoveStaticSuccessfulUpdate";
                    logStatus = -1L;
                } else
                {
                    TWGRas.debug(128L, (new StringBuffer()).append("Static group update failed, rc=").append(cmd.ReturnCode()).toString());
                    logMsg = "AddRemoveStaticSendMsgErr";
                }
                if (logEntryKey != 0L)
                {
                    TWGActionEndInfo endInfo = new TWGActionEndInfo(logEntryKey, logStatus, logMsg, "com.syrerio.twg.engine.EngineNLS");
                    TWGActionLogManager.actionComplete(endInfo);
                }
            }
        }

        /**
         * Stores the action log key that both phases use to close the entry.
         */
        private CCHandler(long logkey)
        {
            logEntryKey = logkey;
        }

    }


    /**
     * Parameter indexes used by GetInfo, ProcessEvent and ValidateParm.
     */
    private static final int SOURCE_GROUP_NAME = 0;
    private static final int TARGET_GROUP_NAME = 1;
    private static final int ADD_REMOVE_OPTION = 2;
    /**
     * Drop-down option indexes, in the same order as the option strings declared in GetInfo.
     */
    private static final int ADD_SOURCE_INDEX = 0;
    private static final int REMOVE_SOURCE_INDEX = 1;
    private static final int REMOVE_ALL_MOID_INDEX = 2;
    private static final String BUNDLE_NAME = "com.syrerio.twg.engine.EngineNLS";

    /**
     * Declares text boxes for the source and target group names at indexes 0 and 1, and a
     * drop-down at index 2 that selects option 0 by default.
     */
    public boolean GetInfo(TWGActionInfo info)
    {
        info.setTitle("AddRemoveGroupToStaticGroupHandler", "com.syrerio.twg.engine.EngineNLS");
        info.addParm(new TWGActionParmTextBox(0, "SourceGroupNameFieldLabel", "com.syrerio.twg.engine.EngineNLS", "SourceGroupNameFieldSubLabel", "com.syrerio.twg.engine.EngineNLS", ""));
        info.addParm(new TWGActionParmTextBox(1, "TargetGroupNameFieldLabel", "com.syrerio.twg.engine.EngineNLS", "TargetGroupNameFieldSubLabel", "com.syrerio.twg.engine.EngineNLS", ""));
        String addrem_opts[] = {
            "AddSourceGroupToStatic", "RemoveSourceGroupFromStatic", "RemoveAllMOIDsFromStatic"
        };
        info.addParm(new TWGActionParmDropDown(2, "AddRemoveGroupOptionFieldLabel", "com.syrerio.twg.engine.EngineNLS", "AddRemoveGroupOptionFieldSubLabel", "com.syrerio.twg.engine.EngineNLS", addrem_opts, "com.syrerio.twg.engine.EngineNLS", 0));
        return true;
    }

    /**
     * No periodic work is needed; returning true just reports success.
     */
    public boolean PeriodicNote(int tick)
    {
        return true;
    }

    public boolean Init()
    {
        return true;
    }

    public boolean Term()
    {
        return true;
    }

    /**
     * Returns true only when a first command was sent. The outcome of the update is reported later
     * through CCHandler, not through this return value.
     */
    public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
    {
        boolean result = false;
        boolean err = false;
        long logStatus = -2L;
        String msg = null;
        String logMsg = null;
        try
        {
            ServiceNode sn = TWGEventServer.getServiceNode();
            if (sn != null)
            {
                TWGActionParmTextBox parmTB = (TWGActionParmTextBox)info.getParm(0);
                info.getTargetLocale();
                String src_grp_name;
                String tgt_grp_name;
                TimeZone timeZone = info.getTargetTimeZone();
                // Both names go through the event's string expansion in the target time zone, so
                // each configured value can be a template rather than a literal group name.
                src_grp_name = event.expandString(parmTB.getValue(), timeZone);
                parmTB = (TWGActionParmTextBox)info.getParm(1);
                tgt_grp_name = event.expandString(parmTB.getValue(), timeZone);
                TWGActionParmDropDown parmDD = (TWGActionParmDropDown)info.getParm(2);
                int addrem_opt = parmDD.getSelected();
                CCHandler hnd = new CCHandler(info.getLogKey());
                hnd.tgt_group_name = tgt_grp_name;
                Command cmd = null;
                // Options 0 and 1 first resolve the source group's members, and CCHandler then
                // inserts or removes them. Option 2 skips resolving and sends the update straight
                // away with null IDs, which AddRemoveMOIDsFromStaticGroupCmd turns into a
                // remove-all. The source name plays no part in option 2.
                if (addrem_opt == 0)
                {
                    hnd.do_insert = true;
                    cmd = new ResolveFilterMembersCommand(src_grp_name);
                } else
                if (addrem_opt == 1)
                {
                    hnd.do_insert = false;
                    cmd = new ResolveFilterMembersCommand(src_grp_name);
                } else
                if (addrem_opt == 2)
                {
                    cmd = new AddRemoveMOIDsFromStaticGroupCmd(tgt_grp_name, null, false);
                } else
                {
                    // Any other selection sends nothing. It is logged below as a bad option.
                    logMsg = "AddRemoveGroupToStaticBadOption";
                    err = true;
                }
                // cmd is null only on the bad-option path.
                if (cmd != null)
                {
                    cmd.setCommandCompleteListener(hnd);
                    sn.SendAsynchCommand(cmd);
                    result = true;
                }
            } else
            {
                msg = "Error: AddRemoveGroupToStaticGroupEventHandler cannot find service node";
                logMsg = "AddRemoveStaticSendMsgErr";
                TWGRas.error(128L, msg);
            }
        }
        catch (InterruptedException ix)
        {
            msg = (new StringBuffer()).append("Error sending AddRemoveGroupToStaticGroupEventHandler: ").append(ix).toString();
            logMsg = "AddRemoveStaticSendMsgErr";
            TWGRas.debug(128L, msg);
        }
        catch (ServiceNodeException snx)
        {
            msg = (new StringBuffer()).append("Error sending AddRemoveGroupToStaticGroupEventHandler: ").append(snx).toString();
            logMsg = "AddRemoveStaticSendMsgErr";
            TWGRas.debug(128L, msg);
        }
        // Only failures are logged here, always with status -2. A successful send leaves logMsg
        // null, and the entry is closed later by CCHandler.
        if (logMsg != null)
        {
            long logEntryKey = info.getLogKey();
            if (logEntryKey != 0L)
            {
                TWGActionEndInfo endInfo = new TWGActionEndInfo(logEntryKey, logStatus, logMsg, "com.syrerio.twg.engine.EngineNLS");
                TWGActionLogManager.actionComplete(endInfo);
            }
        }
        return result;
    }

    /**
     * Both group-name text boxes must hold something other than whitespace. Index 2 and any other
     * index return null, meaning no validation message.
     */
    public TWGMessage ValidateParm(TWGActionParm ap)
    {
        int index = ap.getIndex();
        TWGMessage msg = null;
        switch (index)
        {
        case 0:
        {
            TWGActionParmTextBox parmTB = (TWGActionParmTextBox)ap;
            String value = parmTB.getValue();
            if (value == null || value.trim().length() == 0)
            {
                msg = new TWGMessage("AddRemoveSrcGroupInputRequired", "com.syrerio.twg.engine.EngineNLS");
            }
            break;
        }

        case 1:
        {
            TWGActionParmTextBox parmTB = (TWGActionParmTextBox)ap;
            String value = parmTB.getValue();
            if (value == null || value.trim().length() == 0)
            {
                msg = new TWGMessage("AddRemoveTgtGroupInputRequired", "com.syrerio.twg.engine.EngineNLS");
            }
            break;
        }
        }
        return msg;
    }




}

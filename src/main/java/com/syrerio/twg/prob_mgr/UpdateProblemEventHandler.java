/*
 * Adds an action that updates an existing problem report when an event arrives. GetInfo declares
 * five configurable fields: problem ID, severity, state, owner and title. ProcessEvent reads those
 * fields back by the same indexes, expands the text fields against the event, and builds an
 * UpdateProblemReportCmd carrying only the changes chosen plus a series of note records describing
 * the event. It then sends the command asynchronously through the service node. Failures before
 * sending close the action log entry at once; otherwise CCHandler closes it when the command
 * completes, reusing the log key captured at send time.
 */
package com.syrerio.twg.prob_mgr;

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
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGFormattedString;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;

import java.util.TimeZone;

/**
 * TWGEventHandler for UpdateProblem Event Handler.
 */
public class UpdateProblemEventHandler implements TWGEventHandler
{
   /**
    * Parameter list
    */
   private static final int PROBLEM_ID = 0;
   /**
    * Parameter indexes, shared by the parm constructors in GetInfo and the info.getParm calls in
    * ProcessEvent and ValidateParm, so each index ties a form field to its value.
    */
   private static final int SEVERITY = 1;
   private static final int STATE = 2;
   private static final int OWNER = 3;
   private static final int TITLE = 4;

   /**
    * Positions in the severity drop-down built in GetInfo; FATAL through UNKNOWN, at positions 2
    * to 7, become problem severities 0 to 5 in ProcessEvent.
    */
   private static final int SEV_OPT_NO_CHANGE = 0;
   private static final int SEV_OPT_USE_EVENT = 1;
   private static final int SEV_OPT_FATAL = 2;
   private static final int SEV_OPT_CRITICAL = 3;
   private static final int SEV_OPT_MINOR = 4;
   private static final int SEV_OPT_WARNING = 5;
   private static final int SEV_OPT_HARMLESS = 6;
   private static final int SEV_OPT_UNKNOWN = 7;

   /**
    * Positions in the state drop-down; OPEN through CANCELLED, at positions 1 to 4, become problem
    * states 0 to 3 in ProcessEvent.
    */
   private static final int STATE_OPT_NO_CHANGE = 0;
   private static final int STATE_OPT_OPEN = 1;
   private static final int STATE_OPT_ACK = 2;
   private static final int STATE_OPT_RESOLVED = 3;
   private static final int STATE_OPT_CANCELLED = 4;

   /**
    * Resource bundle
    */
   private static final String BUNDLE_NAME =
      "com.syrerio.twg.prob_mgr.ProbMgrNLS";

   /**
    * sev ids
    */
   private static final String[] sev_ids =
   {
      "ProblemSevFatal",
      "ProblemSevCritical",
      "ProblemSevMinor",
      "ProblemSevWarning",
      "ProblemSevHarmless",
      "ProblemSevUnknown"
   };

   /**
    * category ids
    */
   private static final String[] cat_ids =
   {
      "ProblemCatAlert",
      "ProblemCatResolve"
   };

   /**
    * Do Nothing
    */
   public boolean Init()
   {
      // Nothing to prepare; returning true reports a successful start.
      return true;
   }

   /**
    * Do Nothing
    */
   public boolean Term()
   {
      // Nothing to release; returning true reports a successful stop.
      return true;
   }

   /**
    * GetInfo.
    *
    * @param info populated TWGActionInfo
    * @return boolean success or failure
    */
   public boolean GetInfo(TWGActionInfo info)
   {
      // Always set title
      info.setTitle("UpdateProblemReportHandler", BUNDLE_NAME);

      // Problem ID field with an empty default; ValidateParm rejects a blank value, and
      // ProcessEvent expands the text against each event before using it as the ID.
      TWGActionParmTextBox input_parm =
         new TWGActionParmTextBox(
            PROBLEM_ID,
            "UpdateProblemIDFieldLabel",
            BUNDLE_NAME,
            null,
            null,
            "");
      info.addParm(input_parm);

      // The order of these keys must match the SEV_OPT_* constants, because ProcessEvent switches
      // on the selected position rather than on the key.
      String[] sev_items =
      {
         "ProblemSevLeaveUnchanged",
         "ProblemSevUseEventSev",
         "ProblemSevFatal",
         "ProblemSevCritical",
         "ProblemSevMinor",
         "ProblemSevWarning",
         "ProblemSevHarmless",
         "ProblemSevUnknown"
      };

      // Initial selection 0 is "leave unchanged", so a newly configured action changes no severity
      // until the user picks another option.
      TWGActionParmDropDown input_dropdown_parm =
         new TWGActionParmDropDown(
            SEVERITY,
            "UpdateProblemSeverityFieldLabel",
            BUNDLE_NAME,
            null,
            null,
            sev_items,
            BUNDLE_NAME,
            0);
      info.addParm(input_dropdown_parm);

      // The order of these keys must match the STATE_OPT_* constants for the same reason as the
      // severity list.
      String [] state_items =
      {
         "ProblemStateLeaveUnchanged",
         "ProblemStateOpen",
         "ProblemStateAck",
         "ProblemStateResolved",
         "ProblemStateCancelled"
      };

      input_dropdown_parm =
         new TWGActionParmDropDown(
            STATE,
            "UpdateProblemStateFieldLabel",
            BUNDLE_NAME,
            null,
            null,
            state_items,
            BUNDLE_NAME,
            0);
      info.addParm(input_dropdown_parm);

      // Owner is optional; a value that expands to blank leaves the report's owner as it is.
      input_parm =
         new TWGActionParmTextBox(
            OWNER,
            "UpdateProblemOwnerFieldLabel",
            BUNDLE_NAME,
            null,
            null,
            "");
      info.addParm(input_parm);

      // Title is optional and follows the same blank rule as owner.
      input_parm =
         new TWGActionParmTextBox(
            TITLE,
            "UpdateProblemTitleFieldLabel",
            BUNDLE_NAME,
            null,
            null,
            "");
      info.addParm(input_parm);

      // Always reports success, since building the field list has no failing step.
      return(true);
   }

   /**
    * ProcessEvent.
    *
    * @param evt Event to Process
    * @param info populated TWGActionInfo used for RAS and automation logging
    * @return boolean success or failure
    */
   public boolean ProcessEvent(
      TWGEvent evt,
      TWGActionInfo info)
   {
      // result becomes true only once the command is handed to the service node; status -2 is what
      // any failure path writes to the action log.
      boolean result = false;
      long status = -2L;
      String msg=null;
      String logMsg=null;

      // Send the command to the server
      try
      {
         // Without a service node nothing can be sent, so the else branch logs an error and closes
         // the action log entry.
         ServiceNode sn = TWGEventServer.getServiceNode();
         if (sn != null)
         {
            TWGActionParmTextBox parmTB =
               (TWGActionParmTextBox) info.getParm(PROBLEM_ID);

            info.getTargetLocale();
            TimeZone timeZone = info.getTargetTimeZone();
            // The configured ID text is expanded against the event using the action's target time
            // zone before it keys the command.
            String id = evt.expandString(parmTB.getValue(), timeZone);

            // A nonexistent ID is not caught here; it surfaces only at completion, as return code
            // 100 in CCHandler.
            UpdateProblemReportCmd cmd = new UpdateProblemReportCmd(id);

            // Get the options configured by the user for the handler
            TWGActionParmDropDown parmDD =
               (TWGActionParmDropDown) info.getParm(SEVERITY);

            int sev = -1;
            // sev stays -1 to mean "do not touch severity"; any other value is sent as the new
            // problem severity.
            int sevopt = parmDD.getSelected();
            switch (sevopt)
            {
               case SEV_OPT_NO_CHANGE:
                  sev = -1;
                  break;
               // An event severity outside 0 to 4, for example 5, matches no inner case, so sev
               // stays -1 and no severity is set.
               case SEV_OPT_USE_EVENT:
                  {
                     // Event severities 0..4 map directly onto problem severities
                     switch (evt.getSeverity()) {
                        case 0:
                           sev = 0;
                           break;
                        case 1:
                           sev = 1;
                           break;
                        case 2:
                           sev = 2;
                           break;
                        case 3:
                           sev = 3;
                           break;
                        case 4:
                           sev = 4;
                           break;
                     }
                  }
                  break;
               case SEV_OPT_FATAL:
                  sev = 0;
                  break;
               case SEV_OPT_CRITICAL:
                  sev = 1;
                  break;
               case SEV_OPT_MINOR:
                  sev = 2;
                  break;
               case SEV_OPT_WARNING:
                  sev = 3;
                  break;
               case SEV_OPT_HARMLESS:
                  sev = 4;
                  break;
               case SEV_OPT_UNKNOWN:
               // Any unexpected position, for example 8, falls into the default and sets severity
               // 5, the same as choosing Unknown.
               default:
                  sev = 5;
                  break;
            }

            if (sev != -1)
            {
               // Populate the problem report with a severity
               cmd.updateProblemSeverity(sev);
            }

            parmDD = (TWGActionParmDropDown) info.getParm(STATE);
            int state = -1;
            int stateopt = parmDD.getSelected();
            // This switch has no default, so a position outside 0 to 4 keeps state at -1 and the
            // state is left unchanged.
            switch (stateopt)
            {
               case STATE_OPT_NO_CHANGE:
                  state = -1;
                  break;
               case STATE_OPT_OPEN:
                  state = 0;
                  break;
               case STATE_OPT_ACK:
                  state = 1;
                  break;
               case STATE_OPT_RESOLVED:
                  state = 2;
                  break;
               case STATE_OPT_CANCELLED:
                  state = 3;
                  break;
            }

            if (state != -1)
            {
               // Populate the new problem report with a state
               cmd.updateProblemState(state);
            }

            parmTB = (TWGActionParmTextBox) info.getParm(OWNER);
            // Owner text is expanded the same way as the ID, so it can vary from event to event.
            String owner = evt.expandString(parmTB.getValue(), timeZone);

            // A blank owner after expansion, for example "   ", leaves the owner unchanged rather
            // than clearing it; an empty field is saved as no value and reads back as null.
            if (owner != null && owner.trim().length() > 0)
            {
               // Populate the new problem report with a owner
               cmd.updateProblemOwner(owner);
            }

            parmTB = (TWGActionParmTextBox) info.getParm(TITLE);
            String t = evt.expandString(parmTB.getValue(), timeZone);

            // Same rule as owner: null or whitespace-only text means no title change; otherwise
            // the text is wrapped in a TWGString.
            if (t != null && t.trim().length() > 0)
            {
               // Populate the new problem report with a title
               TWGString title = new TWGString(t);
               cmd.updateProblemTitle(title);
            }

            // Add annote records to acknowledge the source of the update
            TWGFormattedString fs = new TWGFormattedString();
            // Notes are added in a fixed order: a fixed lead-in line, then one formatted line per
            // event detail, each filling format parameter 0.
            cmd.addNoteRecord(new TWGNLSString("NoteEventUsedToUpdate", BUNDLE_NAME));

            fs.setFormatStringValue(new TWGNLSString("NoteStringActionName", BUNDLE_NAME));
            // The action name is localized through the title bundle when one is set, used as raw
            // text when only a title exists, and left empty when neither is present.
            if (info.getTitleBundle() != null)
            {
               fs.setFormatParameterValue(0, new TWGNLSString(info.getTitle(),
               info.getTitleBundle()));
            }
            else if (info.getTitle() != null)
            {
               fs.setFormatParameterValue(0, new TWGString(info.getTitle()));
            }
            else
            {
               fs.setFormatParameterValue(0, new TWGString(""));
            }
            cmd.addNoteRecord(fs);

            fs = new TWGFormattedString();
            fs.setFormatStringValue(new TWGNLSString("NoteStringEventTime", BUNDLE_NAME));
            // The event time goes in as a TWGDate instead of text.
            fs.setFormatParameterValue(0, new TWGDate(evt.getDate()));
            cmd.addNoteRecord(fs);

            fs = new TWGFormattedString();
            fs.setFormatStringValue(new TWGNLSString("NoteStringEventType", BUNDLE_NAME));
            String tmp = evt.getType();
            // A null type is replaced with an empty string so the note always gets a parameter
            // value.
            if(tmp == null)
               tmp = "";
            fs.setFormatParameterValue(0, new TWGString(tmp));
            cmd.addNoteRecord(fs);

            fs = new TWGFormattedString();
            fs.setFormatStringValue(new TWGNLSString("NoteStringEventTitle", BUNDLE_NAME));
            if (evt.getText() != null)
            {
               fs.setFormatParameterValue(0, new TWGString(evt.getText()));
            }
            else
            {
               fs.setFormatParameterValue(0, new TWGString(""));
            }
            cmd.addNoteRecord(fs);

            fs = new TWGFormattedString();
            fs.setFormatStringValue(new TWGNLSString("NoteStringSystemName", BUNDLE_NAME));
            if (evt.getManagedObjectName() != null)
            {
               fs.setFormatParameterValue(0,
                  new TWGString(evt.getManagedObjectName()));
            }
            else
            {
               fs.setFormatParameterValue(0, new TWGString(""));
            }
            cmd.addNoteRecord(fs);

            fs = new TWGFormattedString();
            fs.setFormatStringValue(new TWGNLSString("NoteStringSeverity", BUNDLE_NAME));
            // The event severity indexes sev_ids directly, for example severity 2 selects
            // "ProblemSevMinor"; the array has six entries, covering severities 0 to 5.
            fs.setFormatParameterValue(
               0,
               new TWGNLSString(sev_ids[evt.getSeverity()], BUNDLE_NAME));
            cmd.addNoteRecord(fs);

            fs = new TWGFormattedString();
            fs.setFormatStringValue(new TWGNLSString("NoteStringCategory", BUNDLE_NAME));
            // The event category indexes cat_ids directly: 0 selects "ProblemCatAlert" and 1
            // selects "ProblemCatResolve".
            fs.setFormatParameterValue(
               0,
               new TWGNLSString(cat_ids[evt.getCategory()], BUNDLE_NAME));
            cmd.addNoteRecord(fs);

            fs = new TWGFormattedString();
            fs.setFormatStringValue(new TWGNLSString("NoteStringGroupName", BUNDLE_NAME));
            if (evt.getGroupName() != null)
            {
               fs.setFormatParameterValue(0, new TWGString(evt.getGroupName()));
            }
            else
            {
               fs.setFormatParameterValue(0, new TWGString(""));
            }
            cmd.addNoteRecord(fs);

            fs = new TWGFormattedString();
            fs.setFormatStringValue(new TWGNLSString("NoteStringSenderName", BUNDLE_NAME));
            if (evt.getSenderName() != null)
            {
               fs.setFormatParameterValue(0, new TWGString(evt.getSenderName()));
            }
            else
            {
               fs.setFormatParameterValue(0, new TWGString(""));
            }
            cmd.addNoteRecord(fs);

            // Register the listener for command complete
            cmd.setCommandCompleteListener(new CCHandler(info.getLogKey()));

            // Send the command
            sn.SendAsynchCommand(cmd);
            // true here means only that the command was queued; CCHandler records the real outcome
            // against the log key.
            result = true;
         }
         else
         {
            msg = "Error: UpdateProblemHandler cannot find service node";
            // Setting logMsg ensures the action log entry is closed below with status -2, since no
            // completion callback will ever run.
            logMsg = "OpenProblemSendMsgErr";
            TWGRas.error(128L, msg);
         }
      }
      catch (InterruptedException ix)
      {
         msg =
            "Error sending UpdateProblemReportCmd: "
               + ix;
         logMsg = "OpenProblemSendMsgErr";
         // Send failures are traced at debug level; result stays false and logMsg triggers the log
         // entry close below.
         TWGRas.debug(128L, msg);
      }
      catch (ServiceNodeException snx)
      {
         msg =
            "Error sending UpdateProblemReportCmd: "
               + snx;
         logMsg = "OpenProblemSendMsgErr";
         TWGRas.debug(128L, msg);
      }

      // logMsg is set only on failure paths, so after a successful send the entry stays open for
      // CCHandler to complete.
      if (logMsg != null)
      {
         // log completion of action
         long logEntryKey = info.getLogKey();
         // A key of 0 means no action log entry exists, so nothing is recorded.
         if (logEntryKey != 0L)
         {
            TWGActionEndInfo endInfo =
               new TWGActionEndInfo(
                  logEntryKey,
                  status,
                  logMsg,
                  BUNDLE_NAME);

            TWGActionLogManager.actionComplete(endInfo);
         }
      }

      return (result);
   }

   /**
    * Do nothing.
    */
   public boolean PeriodicNote(int timerID)
   {
      // No timers are used; returning true ignores any timer id.
      return true;
   }

   /**
    * Validate Parms.
    *
    * @param parm Parm to validate
    * @return status string if failed
    */
   public TWGMessage ValidateParm(TWGActionParm parm)
   {
      // Returns null when the value is acceptable and a message key otherwise; only the ID,
      // severity and state fields are checked, so owner and title accept any text.
      int index = parm.getIndex();
      TWGMessage msg = null;
      switch (index)
      {
         case PROBLEM_ID:
            {
               TWGActionParmTextBox parmTB = (TWGActionParmTextBox) parm;

               String value = parmTB.getValue();
               // A null ID, or one that is only whitespace such as "  ", fails with InputRequired.
               if (value == null || value.trim().length() == 0)
               {
                  msg = new TWGMessage("InputRequired", BUNDLE_NAME);
               }
            }
            break;

         case SEVERITY:
            {
               TWGActionParmDropDown parmDD = (TWGActionParmDropDown) parm;

               int sel_opt = parmDD.getSelected();
               // -1 means nothing is selected; every real position, including "leave unchanged" at
               // 0, passes.
               if (sel_opt == -1)
               {
                  msg = new TWGMessage("SelectionRequired", BUNDLE_NAME);
               }
            }
            break;

         case STATE:
            {
               TWGActionParmDropDown parmDD = (TWGActionParmDropDown) parm;

               int sel_opt = parmDD.getSelected();
               if (sel_opt == -1)
               {
                  msg = new TWGMessage("SelectionRequired", BUNDLE_NAME);
               }
            }
            break;
      }
      return msg;
   }

   // Define a nested class for command complete
   private static class CCHandler implements CommandCompleteListener
   {
      /**
       * The log key is kept here because completion runs after ProcessEvent has returned, with no
       * access to its TWGActionInfo.
       */
      private long logEntryKey;

      /**
       * Constructor.
       */
      private CCHandler(long logkey)
      {
         logEntryKey = logkey;
      }

      /**
       * command complete handler.
       */
      public void CommandComplete(Command cmd)
      {
         // The cast relies on this listener being registered only on an UpdateProblemReportCmd, as
         // ProcessEvent does.
         UpdateProblemReportCmd c = (UpdateProblemReportCmd) cmd;

         // status stays -2 on every failure branch and becomes -1 only on success.
         long status = -2L;
         String logMsg = null;
         String bundle_id = BUNDLE_NAME;

         // Success is checked first; after that return code 100 (bad problem ID), 104 (popup user
         // list failure) and any other code each map to their own log message.
         if (c.wasSuccessful())
         {
            // Report update successful
            TWGRas.debug(
               128L,
               "Problem report successfully updated, id="
                  + c.getProblemID());
            logMsg = "OpenProblemSuccessfulUpdate";
            status = -1L;
            logMsg = "OpenProblemSuccessful";
         }
         else if (c.ReturnCode() == 100)
         {
            TWGRas.debug(
               128L,
               "Problem report update failed, rc="
                  + c.ReturnCode()
                  + ", bad problem ID");
            logMsg = "InvalidProblemReportIDError";
         }
         else if (c.ReturnCode() == 104)
         {
            // Popup Exception -- failed to get user list on problem category popup
            TWGRas.debug(
               128L,
               "Problem report create failed, rc=" + c.ReturnCode());
            logMsg = "POPUP_FAILED_USER_LIST";
            // This message key lives in the event server's bundle, not in the handler's own
            // bundle, so bundle_id is switched to match.
            bundle_id = "com.syrerio.twg.alertmgr.TWGEventServerBundle";
         }
         else
         {
            // Report update failed
            TWGRas.debug(
               128L,
               "Problem report create failed, rc=" + c.ReturnCode());
            logMsg = "OpenProblemSendMsgErr";
         }

         // log completion of action
         if (logEntryKey != 0L)
         {
            // The entry is closed with the status, message and bundle chosen by the branch above.
            TWGActionEndInfo endInfo =
               new TWGActionEndInfo(logEntryKey, status, logMsg, bundle_id);

            TWGActionLogManager.actionComplete(endInfo);
         }
      }
   }
}

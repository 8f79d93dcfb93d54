package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGActionEndInfo;
import com.syrerio.twg.alertmgr.TWGActionInfo;
import com.syrerio.twg.alertmgr.TWGActionLogManager;
import com.syrerio.twg.alertmgr.TWGActionParm;
import com.syrerio.twg.alertmgr.TWGActionParmTextBox;
import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.alertmgr.TWGEventHandler;
import com.syrerio.twg.alertmgr.TWGEventServer;
import com.syrerio.twg.alertmgr.TWGMessage;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGFormattedString;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;

import java.util.Date;
import java.util.TimeZone;

/**
 * Handler to update a problem slot. 
 */
public class UpdateProblemDetailSlotEventHandler implements TWGEventHandler
{
    // The id's of the action parmaters
    private static final int PROBLEM_ID = 0;
    private static final int SLOT_ID    = 1;
    private static final int SLOT_VALUE = 2;
     
    // The name of the resource bundle with all NLS strings
    private static final String BUNDLE_NAME = "com.syrerio.twg.prob_mgr.ProbMgrNLS";    
    
    // Severity strings
    private static final String[] sev_ids = {"ProblemSevFatal", "ProblemSevCritical", "ProblemSevMinor", 
                                             "ProblemSevWarning", "ProblemSevHarmless", "ProblemSevUnknown"};
    
    // Category strings
    private static final String[] cat_ids = {"ProblemCatAlert", "ProblemCatResolve"};    
         
    /**
     * Method which gets the information about this action and fills in the
     * relevant fields which describe the action.
     *
     * @param info the TWGActionInfo object into which information about the action
     *             is stored.
     * @return a boolean indicating whether the information was filled in.
     */    
    public boolean GetInfo(TWGActionInfo info)
    {
        // The title and all labels are NLS keys looked up in BUNDLE_NAME.
        info.setTitle("UpdateProblemDetailSlotHandler", BUNDLE_NAME);
        
        // The parameter indexes must match the PROBLEM_ID, SLOT_ID and SLOT_VALUE constants,
        // because ProcessEvent and ValidateParm read the parameters back by them. Each text box
        // starts empty.
        info.addParm(new TWGActionParmTextBox(PROBLEM_ID,
                                          "UpdateProblemIDFieldLabel",
                                          BUNDLE_NAME,
                                          "UpdateProblemIDFieldSubLabel",
                                          BUNDLE_NAME, ""));
                                          
        info.addParm(new TWGActionParmTextBox(SLOT_ID,
                                          "UpdateSlotIDFieldLabel",
                                          BUNDLE_NAME,
                                          "UpdateSlotIDFieldSubLabel",
                                          BUNDLE_NAME, ""));
              
        // The slot value may begin with a type prefix such as "(int)" or "(timestamp)";
        // ProcessEvent uses it to choose the stored type.
        info.addParm(new TWGActionParmTextBox(SLOT_VALUE,
                                          "UpdateSlotValueFieldLabel",
                                          BUNDLE_NAME,
                                          "UpdateSlotValueFieldSubLabel",
                                          BUNDLE_NAME, ""));

        return true;
    }

    /**
     * Method which actually performs the action.
     *
     * @param event the Event which should be processed.
     * @param info  the TWGActionInfo object for this action.
     * @return a boolean indicating whether the action was completed successfully.
     */        
    public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
    {
        boolean result = false;
        // Stays -2 in this method, so every log entry written here records the failure status;
        // only CCHandler sets -1 for success.
        long status = -2L;
        String msg=null;
        String logMsg=null;
        
        try
        {
            ServiceNode sn = com.syrerio.twg.alertmgr.TWGEventServer.getServiceNode();
            if (sn != null)
            {
                // Get the name of the action parameters and expand them
                TWGActionParmTextBox parmTB = (TWGActionParmTextBox) info.getParm(PROBLEM_ID);
                // The return value is not used; only the time zone below affects expansion.
                info.getTargetLocale();
                TimeZone timeZone = info.getTargetTimeZone();
                
                // Parameter values can hold event variables; they are expanded against this event
                // in the target time zone, so dates inside them are formatted for that zone.
                String id = event.expandString(parmTB.getValue(),timeZone);
                // Build the update command for the problem report
                UpdateProblemReportCmd cmd = new UpdateProblemReportCmd(id);
                parmTB = (TWGActionParmTextBox) info.getParm(SLOT_ID);
                String slot_id = event.expandString(parmTB.getValue(),timeZone);
                parmTB = (TWGActionParmTextBox) info.getParm(SLOT_VALUE);
                String slot_val = event.expandString(parmTB.getValue(),timeZone);

                // See prepended text to figure out what type to use to pass to the update
                // command, default is String
                DataValue val = null;
                // Any prefixed value that fails to parse falls back to the whole original string,
                // prefix included, so "(int)abc" is stored as the text "(int)abc" rather than
                // failing the action.
                try
                {
                    // Each numeric prefix is matched case-sensitively and its length is cut off
                    // before parsing, e.g. "(int) 42" becomes substring(5) " 42", trimmed to 42. A
                    // value with no recognised prefix is passed through as text, prefix and all.
                    if( slot_val.startsWith("(float)") )
                        val = new TWGFloat(Float.valueOf(slot_val.substring(7).trim()).floatValue());
                    else if( slot_val.startsWith("(double)") )
                        val = new TWGDouble(Double.valueOf(slot_val.substring(8).trim()).doubleValue());
                    else if( slot_val.startsWith("(int)") )
                        val = new TWGInteger(Integer.valueOf(slot_val.substring(5).trim()).intValue());
                    else if( slot_val.startsWith("(long)") )
                        val = new TWGLong(Long.valueOf(slot_val.substring(6).trim()).longValue());
                    else if( slot_val.startsWith("(timestamp)") )
                        val = new TWGDate(new Date(Long.valueOf(slot_val.substring(11).trim()).longValue()));
                    else if( slot_val.startsWith("(short)") )
                        val = new TWGShort(Short.valueOf(slot_val.substring(7).trim()).shortValue());
                    else
                        val = new TWGString(slot_val);
                }
                catch(NumberFormatException nfx)
                {
                    // Just set it to string
                    val = new TWGString(slot_val);
                }
                // The slot name is passed as expanded, with no check that it is non-empty at run
                // time; ValidateParm only checks the unexpanded text.
                cmd.updateProblemSlot(slot_id,val);
                
                // And add a note that the slot was updated
                TWGFormattedString fs = new TWGFormattedString();
                // Notes are added in this order and describe the event that caused the update:
                // action name, time, type, title, system, severity, category, group, sender, then
                // the slot name and its new value.
                cmd.addNoteRecord(new TWGNLSString("NoteEventUsedToUpdateSlot",BUNDLE_NAME));
                fs.setFormatStringValue(new TWGNLSString("NoteStringActionName",BUNDLE_NAME));
                // A title with a bundle is passed as an NLS key so it is localised when shown;
                // otherwise the raw title text is used, and an empty string when there is none.
                if (info.getTitleBundle() != null)
                    fs.setFormatParameterValue(0, new TWGNLSString(info.getTitle(), info.getTitleBundle())); 
                else
                {
                    if (info.getTitle() != null)
                        fs.setFormatParameterValue(0, new TWGString(info.getTitle()));
                    else
                        fs.setFormatParameterValue(0, new TWGString(""));
                }
                cmd.addNoteRecord(fs);

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringEventTime",BUNDLE_NAME));
                fs.setFormatParameterValue(0, new TWGDate(event.getDate()));
                cmd.addNoteRecord(fs);

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringEventType",BUNDLE_NAME));
                String tmp = event.getType();
                if(tmp == null)
                    tmp = "";
                fs.setFormatParameterValue(0, new TWGString(tmp));
                cmd.addNoteRecord(fs);
               
                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringEventTitle",BUNDLE_NAME));
                if (event.getText() != null)
                    fs.setFormatParameterValue(0, new TWGString(event.getText()));
                else
                    fs.setFormatParameterValue(0, new TWGString(""));
                cmd.addNoteRecord(fs);

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringSystemName",BUNDLE_NAME));
                if (event.getManagedObjectName() != null)
                    fs.setFormatParameterValue(0, new TWGString(event.getManagedObjectName()));
                else
                    fs.setFormatParameterValue(0, new TWGString(""));
                cmd.addNoteRecord(fs);

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringSeverity",BUNDLE_NAME));
                // The event severity is used directly as an index into sev_ids, so it must lie in
                // 0..5; any other value throws ArrayIndexOutOfBoundsException, which the catches
                // below do not handle.
                fs.setFormatParameterValue(0, new TWGNLSString(sev_ids[event.getSeverity()], BUNDLE_NAME));
                cmd.addNoteRecord(fs);

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringCategory",BUNDLE_NAME));
                // The event category indexes cat_ids directly and must be 0 or 1; anything else
                // throws ArrayIndexOutOfBoundsException out of this method.
                fs.setFormatParameterValue(0, new TWGNLSString(cat_ids[event.getCategory()], BUNDLE_NAME));
                cmd.addNoteRecord(fs);

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringGroupName",BUNDLE_NAME));
                if (event.getGroupName() != null)
                    fs.setFormatParameterValue(0, new TWGString(event.getGroupName()));
                else
                    fs.setFormatParameterValue(0, new TWGString(""));
                cmd.addNoteRecord(fs);


                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringSenderName",BUNDLE_NAME));
                if (event.getSenderName() != null)
                    fs.setFormatParameterValue(0, new TWGString(event.getSenderName()));
                else
                    fs.setFormatParameterValue(0, new TWGString(""));
                cmd.addNoteRecord(fs);

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringSlotName",BUNDLE_NAME));
                fs.setFormatParameterValue(0, new TWGString(slot_id));
                cmd.addNoteRecord(fs);

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringSlotValue",BUNDLE_NAME));
                // Uses the typed value built above, so the note shows the same value that was sent
                // in the update.
                fs.setFormatParameterValue(0, val);
                cmd.addNoteRecord(fs);

                // The action log key is captured now because the completion callback runs after
                // this method has returned.
                cmd.setCommandCompleteListener(new CCHandler(info.getLogKey()));
                // The command is sent asynchronously, so returning true only means it was queued;
                // the real outcome is written to the action log later by CCHandler.
                sn.SendAsynchCommand(cmd);
                // Reached only when SendAsynchCommand did not throw.
                result = true;
            }
            else
            {
                msg="Error: UpdateProblemDetailSlotHandler cannot find service node";
                logMsg = "OpenProblemSendMsgErr";
                // Missing service node is logged as an error, while send failures below are logged
                // only at debug level.
                TWGRas.error(128L,msg);
            }
        }
        catch (InterruptedException ix)
        {
            msg="Error sending UpdateProblemReportCmd: "+ix;
            logMsg =  "OpenProblemSendMsgErr";
            TWGRas.debug(128L,msg);
        }
        catch (ServiceNodeException snx)
        {
            msg="Error sending UpdateProblemReportCmd: "+snx;
            logMsg =  "OpenProblemSendMsgErr";
            TWGRas.debug(128L,msg);
        }
        
        // If there is anything to put into the action logger, do it now.
        if (logMsg != null)
        {
            long logEntryKey = info.getLogKey();
            // A log key of 0 means there is no action log entry to close, so nothing is recorded.
            if (logEntryKey != 0L)
            {
                TWGActionEndInfo endInfo = new TWGActionEndInfo (logEntryKey,
                    status,
                    logMsg,
                    BUNDLE_NAME);
                TWGActionLogManager.actionComplete(endInfo);            
            }
        }

        return result;
    }                

    /**
     * Method which indicates what events this action handler
     * wants to receive. A periodic will cause this method to
     * be called every "period" seconds.
     *
     * @param period the period property of the Periodic event.
     * @return a boolean indicating whether this action was triggered successfully.
     */
    public boolean PeriodicNote(int period)
    {
        // Periodic notifications are not used; always reports success.
        return true;
    }

    /**
     * Method which is called on action initialization.
     *
     * @return a boolean indicating whether this action was initialized successfully.
     */
    public boolean Init()
    {  
        return true;
    }


    /**
     * Method which is called on action termination.
     *
     * @return a boolean indicating whether this action was terminated successfully.
     */
    public boolean Term()
    {  
        return true;
    }
    
    /**
     * Method which is called when the user has changed some of the data
     * in an action which has just been created or modified.  This method
     * will be called a lot for modifying actions since data is changed
     * from what the user inputs (e.g. js_hostname).  This method is called
     * for each individual field and is used to provide hints to the user
     * that something isn't quite right with the field.  This method should
     * not be used to do complete field checking since there are no guarantees
     * that all of the fields have been properly input.  This check method
     * may make it where the user is able to save an action but the action
     * will actually be deleted when it is being executed
     *
     * @param ap the Action parmater which would have changed.
     * @return a TWGMessage if there is some problem, which is then used to
     *         show to the user; null if no error message should be displayed.
     */
    public com.syrerio.twg.alertmgr.TWGMessage ValidateParm(TWGActionParm ap)
    {
        // Each parameter is checked on its own and only for being non-blank; the contents, such as
        // a numeric prefix on the slot value, are not checked.
        int index = ap.getIndex();
        TWGMessage msg = null;
        switch(index)
        {
            case PROBLEM_ID:
            {
                // Get the value and see if anything is in it
                TWGActionParmTextBox parmTB = (TWGActionParmTextBox) ap;
                String value = parmTB.getValue();
                // Whitespace-only input counts as empty.
                if (value == null || value.trim().length() == 0)
                    msg = new TWGMessage("InputRequired", BUNDLE_NAME);
            }break;

            case SLOT_ID:
            {
                // Get the value and see if anything is in it
                TWGActionParmTextBox parmTB = (TWGActionParmTextBox) ap;
                String value = parmTB.getValue();
                if (value == null || value.trim().length() == 0)
                    msg = new TWGMessage("InputRequired", BUNDLE_NAME);
            }break;

            
            case SLOT_VALUE:
            {
                // Get the value and see if anything is in it
                TWGActionParmTextBox parmTB = (TWGActionParmTextBox) ap;
                String value = parmTB.getValue();
                if (value == null || value.trim().length() == 0)
                    msg = new TWGMessage("InputRequired", BUNDLE_NAME);
            }break;

            default:
                break;
        }
        return msg;
    }


    /**
     * This is the completion handler called when the Update command completes.
     *
     */
    private static class CCHandler implements CommandCompleteListener
    {
        private long logEntryKey;

        private CCHandler(long logkey)
        {
            logEntryKey = logkey;
        }

        /**
         * Command complete callback. Records the outcome of the update
         * in the action log.
         */
        public void CommandComplete(Command cmd)
        {
            // Safe only because this listener is attached solely to UpdateProblemReportCmd in
            // ProcessEvent; any other command type would throw ClassCastException.
            UpdateProblemReportCmd c = (UpdateProblemReportCmd) cmd;
            long status = -2L;
            String logMsg=null;

            // On success the status becomes -1; on failure it stays -2, matching the failure
            // status used in ProcessEvent.
            if( c.wasSuccessful()) // Successful problem update
            {

                TWGRas.debug(128L, "Problem report successfully updated, id="+c.getProblemID());
                // Overwritten below, so the completion entry always uses "OpenProblemSuccessful".
                logMsg = "OpenProblemSuccessfulUpdate";
                status = -1L;
                
                // the command was successful, log completion
                logMsg = "OpenProblemSuccessful";
                                                
            }
            else
            {
                // This handler is shared by the update command, so a failure here means the slot
                // update was not applied.
                TWGRas.debug(128L, "Problem report create failed, rc="+c.ReturnCode());  
                logMsg = "OpenProblemSendMsgErr";
            }
            // As in ProcessEvent, a key of 0 means no log entry is closed.
            if (logEntryKey != 0L)
            {
                TWGActionEndInfo endInfo = new TWGActionEndInfo (logEntryKey,
                    status,
                    logMsg,
                    BUNDLE_NAME);
                TWGActionLogManager.actionComplete(endInfo);            
            }

        }
    }


}

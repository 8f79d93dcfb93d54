package com.syrerio.twg.alertmgr;

import com.syrerio.twg.log.TWGRas;

import java.util.Date;
import java.util.TimeZone;

public class TWGSetSysVarEventHandler implements TWGExtendedEventHandler {

    private static final int SYSVAR_ID = 0;
    private static final int VALUE = 1;
    private static final int RESET_VALUE = 2;
    private static final int AUTO_RESET_TIME = 3;

    private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

    /**
     * GetInfo
     *
     * @param info A TWGActionInfo object
     * @return true
    **/
    public boolean GetInfo(TWGActionInfo info)
    {
        // parameters are: id, value, reset value, auto reset time
        info.setTitle("TWGSetSysVarHandlerName", BUNDLE_NAME);
        info.addParm(new TWGActionParmTextBox(SYSVAR_ID, "SysVarIDFieldLabel", BUNDLE_NAME,
                                              "SysVarIDFieldSubLabel", BUNDLE_NAME, ""));
        info.addParm(new TWGActionParmTextBox(VALUE, "SysVarValueFieldLabel", BUNDLE_NAME,
                                              "SysVarValueFieldSubLabel", BUNDLE_NAME, ""));
        info.addParm(new TWGActionParmTextBox(RESET_VALUE, "SysVarResetValueFieldLabel", BUNDLE_NAME,
                                              "SysVarResetValueFieldSubLabel", BUNDLE_NAME, ""));
        info.addParm(new TWGActionParmTextBox(AUTO_RESET_TIME, "SysVarAutoResetPeriodFieldLabel", BUNDLE_NAME,
                                              "SysVarAutoResetPeriodFieldSubLabel", BUNDLE_NAME, "0"));

        return true;

    } // END of GetInfo(TWGActionInfo)


    /**
     * ProcessEvent
     * <P>
     * This is used to dispatch the event using the info defined in the record.
     *
     * @param event event to be processed
     * @param info the action info with the parms
     * @return false if the id is missing, true otherwise
    **/
    public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
    {
        // The local variables status, msg and logMsg are declared but not read in this method.
        boolean result = false;
        long status = -2L;
        String msg = null;
        String logMsg = null;
        
        info.getTargetLocale();
        TimeZone timeZone = info.getTargetTimeZone();

        TWGActionParmTextBox parmTB = (TWGActionParmTextBox)info.getParm(SYSVAR_ID);

        // expand the parms
        String id = event.expandString(parmTB.getValue(), timeZone);
        // Only a null ID stops the action; an empty ID is passed on, and ValidateParm is what
        // rejects a blank one.
        if(id == null)
            return false;
        
        parmTB = (TWGActionParmTextBox)info.getParm(VALUE);
        String value = event.expandString(parmTB.getValue(), timeZone);
        Object val_obj = null;
        // A blank value leaves val_obj null, so the variable is written with no value.
        if(value != null && value.trim().length() != 0)
        {
            val_obj = convertStringToValue(value);
        }
        parmTB = (TWGActionParmTextBox)info.getParm(RESET_VALUE);
        String reset_value = event.expandString(parmTB.getValue(), timeZone);
        // The reset value defaults to an empty string, which differs from "*" giving null, where
        // the trigger keeps the old value.
        Object reset_val_obj = "";
        
        if(reset_value != null && reset_value.trim().length() != 0)
        {
            if(reset_value.equals("*"))
                reset_val_obj = null; // trigger retains old value
            else
                reset_val_obj = convertStringToValue(reset_value);
        }

        parmTB = (TWGActionParmTextBox)info.getParm(AUTO_RESET_TIME);
        String reset_time = event.expandString(parmTB.getValue(), timeZone);
        long reset_period = 0;
        
        try
        {
            // The period is entered in seconds and stored in milliseconds, so "30" becomes 30000;
            // a bad number is logged and leaves the period at 0.
            reset_period = 1000 * Long.valueOf(reset_time).longValue();
        }
        catch(NumberFormatException nfx)
        {
            TWGRas.error(128L, "Format error in reset time : " + reset_time);
        }
        // The write happens even when the reset time failed to parse.
        TWGEventSysVar.writeValue(id, val_obj, reset_val_obj, reset_period);
        
        
        return true;
    }

 
     /**
     * PeriodicNote
     * <P>
     * This is used to periodically dispatch messages to show the queue is
     * still being processed
     *
     * @param i Not used
     * @return true always
    **/
    public boolean PeriodicNote(int i)
    {
        return true;
    }


    /**
     * Init
     * <P>
     * This is used when the event server is started or the action is imported.
     *
     * @return true
    **/
    public boolean Init()
    {
        return true;
    }


    /**
     * Term
     * <P>
     * This is used when the event server is stopped or the action is deleted.
     *
     * @return true
    **/
    public boolean Term()
    {
        return true;
    }

  
    /**
     * ValidateParm
     * <P>
     * Validates an incoming parameter from the client.
     *
     * @param parm The parm to be validated
     * @return an error message, or null if the parm is valid
     **/
    public TWGMessage ValidateParm(TWGActionParm parm)
    {
        int index = parm.getIndex();
        TWGMessage msg = null;

        // Only the ID and reset time are checked; VALUE and RESET_VALUE accept any text.
        switch(index)
        {
        case SYSVAR_ID:
            TWGActionParmTextBox parmTB = (TWGActionParmTextBox)parm;
            String value = parmTB.getValue();
            if(value == null || value.trim().length() == 0)
                msg = new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
            break;
        case AUTO_RESET_TIME:
            parmTB = (TWGActionParmTextBox)parm;
            value = parmTB.getValue();
            if(value != null && value.trim().length() != 0)
            {
                try
                {
                    Long.valueOf(value);
                }
                catch(NumberFormatException nfx)
                {
                    msg = new TWGMessage("VALIDATE_INVALID_PARM", BUNDLE_NAME);
                }
            }
            else
                msg = new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
            
        }
        return msg;
    }

    /**
     * A type prefix selects the conversion, so "(int) 5" gives Integer 5; an unprefixed or
     * unparsable value stays the original string.
     */
    public static Object convertStringToValue(String vs)
    {
        Object val = null;
        try
        {
            if(vs.startsWith("(int)"))
                val = Integer.valueOf(vs.substring(5).trim());
            else if(vs.startsWith("(long)"))
                val = Long.valueOf(vs.substring(6).trim());
            else if(vs.startsWith("(boolean)"))
                val = Boolean.valueOf(vs.substring(9).trim());
            else if(vs.startsWith("(timestamp)"))
                val = new Date(Long.valueOf(vs.substring(11).trim()).longValue());
            else
                val = vs;
        }
        catch(NumberFormatException nfx)
        {
            val = vs;
        }
        return val;
    }


    /**
     * Called when the action is being created.
     * @param info
     */
    public boolean Create(TWGActionInfo info)
    {
        // Only the prefix of the value string picks the template type; an ID with no prefix gets
        // the default code 9.
        TWGActionParmTextBox parmTB = (TWGActionParmTextBox)info.getParm(SYSVAR_ID);
        String id = parmTB.getValue();
        if(id != null)
        {
            parmTB = (TWGActionParmTextBox)info.getParm(VALUE);
            String val = parmTB.getValue();
            // detail type codes, chosen by the value's type prefix
            int type = 9;
            
            if(val != null)
            {
                if(val.startsWith("(int)"))
                    type = 3;
                else if(val.startsWith("(long)"))
                    type = 4;
                else if(val.startsWith("(boolean)"))
                    type = 5;
                else if(val.startsWith("(timestamp)"))
                    type = 10;
            }
            TWGEventSysVar.setSysVarTemplate(id, type);
        }
        return true;
    }


    /**
     * Called when the action is being deleted.
     * @param info
     */
    public void Destroy(TWGActionInfo info)
    {
    }
    
}

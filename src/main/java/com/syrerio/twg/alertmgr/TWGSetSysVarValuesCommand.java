/*
 * Builds an event-server command that sets system variable values, addressed to "TWGEventServer".
 * Each addSysVarValueSet call turns an id/value pair into a TWGEventDetail and attaches its bytes
 * as one more input parameter. Once the command has run, sysVarsOK and sysVarsNotSupported read
 * its return code.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;

import java.util.Date;

/**
 * TWGSetSysVarValuesCommand sets the values of system variables on the
 * event server
 *
**/


public class TWGSetSysVarValuesCommand extends Command
{

    public TWGSetSysVarValuesCommand ()
    {
        super(TWGEventManagerServiceNode.EVENTMGR_SET_SYSVAR_VALUES);

        SetDestinationAddress( "TWGEventServer");
    }

    public void addSysVarValueSet(String id, Object val)
    {
        TWGEventDetail det = null;
        // A null value is still sent, as an empty-string detail.
        if(val == null)
        {
            det = new TWGEventDetail(id, "");
        }
        else if(val instanceof Long)
        {
            det = new TWGEventDetail(id, ((Long)val).longValue());
        }
        else if(val instanceof Integer)
        {
            det = new TWGEventDetail(id, ((Integer)val).intValue());
        }
        else if(val instanceof Short)
        {
            det = new TWGEventDetail(id, ((Short)val).shortValue());
        }
        else if(val instanceof String)
        {
            det = new TWGEventDetail(id, (String)val);
        }
        else if(val instanceof Double)
        {
            det = new TWGEventDetail(id, ((Double)val).doubleValue());
        }
        else if(val instanceof Float)
        {
            det = new TWGEventDetail(id, ((Float)val).floatValue());
        }
        else if(val instanceof Date)
        {
            det = new TWGEventDetail(id, (Date)val);
        }
        else if(val instanceof Character)
        {
            det = new TWGEventDetail(id, ((Character)val).charValue());
        }
        else if(val instanceof Byte)
        {
            det = new TWGEventDetail(id, ((Byte)val).byteValue());
        }
        else
        {
            det = new TWGEventDetail(id, val.toString());
        }
        // The order of calls sets the order of the parameters.
        AttachInputParm( det.toIntelByteBuffer().GetBuffer());
    }
 
    
    public boolean sysVarsOK()
    {
        return ReturnCode() == 0L;
    }
    

    public boolean sysVarsNotSupported()
    {
        // Only this code counts as unsupported, so any other nonzero code makes both checks false.
        return ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_CMD_CODE;
    }


} // of TWGSetSysVarValuesCommand

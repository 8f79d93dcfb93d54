package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * TWGSetLogMaxCountCommand sets the maximum number of records in a log
 *
**/


public class TWGSetLogMaxCountCommand extends Command
{
    /** value for "log" parameter */
    public static final int         EVENT        = 1;

    /** value for "log" parameter */
    public static final  int        ACTION       = 2;


    /**
     * Construct a TWGSetLogMaxCountCommand
     *
     * @param log   the log ID you are changing, one of
     *                  EVENT
     *                  ACTION
     *
     * @param count the number of records in the log
     */

    public TWGSetLogMaxCountCommand ( int log, int count )
    {
        // Two separate 4-byte Intel-order parameters are sent: the log ID first, then the record
        // count; the order matters to the receiver.
        super( TWGEventManagerServiceNode.EVENTMGR_SET_LOG_MAX_COUNT);

        SetDestinationAddress( "TWGEventServer");

        byte[] buf = new byte[ 4];
        IntelByteBuffer.WriteLONG( buf, log, 0);
        AttachInputParm( buf);

        buf = new byte[ 4];
        IntelByteBuffer.WriteLONG( buf, count, 0);
        AttachInputParm( buf);
    }


} // of TWGSetLogMaxCountCommand

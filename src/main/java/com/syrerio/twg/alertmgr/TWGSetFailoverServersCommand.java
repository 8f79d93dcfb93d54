package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.StringTokenizer;

/**
 * TWGSetFailoverServersCommand sets the list of failover destinations
 * on the event server.
 *
 * The command takes a list of destinations as parameters, or null to
 * reset the list.
 *
**/


public class TWGSetFailoverServersCommand extends Command
{

    /**
     * Construct a TWGSetFailoverServersCommand.
     *
     * @param destinations  names of failover destinations in an array, or null
     *                      to reset the list
     *
    **/

    public TWGSetFailoverServersCommand( String[] destinations)
    {
        // Both constructors use the same command code and server destination, so they produce the
        // same request.
        super( TWGEventManagerServiceNode.EVENTMGR_SET_FAILOVER_SERVERS);

        SetDestinationAddress( "TWGEventServer");

        attachDestinations(destinations);
    }

    /**
     * Construct a TWGSetFailoverServersCommand.
     *
     * @param destinationsString  names of failover destinations in a comma-separated String,
     *                            or null to reset the list
     *
    **/

    public TWGSetFailoverServersCommand( String destinationsString)
    {
        super( TWGEventManagerServiceNode.EVENTMGR_SET_FAILOVER_SERVERS);

        SetDestinationAddress( "TWGEventServer");


        String[] destinations = null;
        if(destinationsString != null)
        {

            // Entries are split on commas and trimmed; empty fields are dropped, so "a,,b" gives
            // two destinations, and an empty string gives a count of zero, unlike null.
            StringTokenizer st = new StringTokenizer(destinationsString, ",");
            int cnt = st.countTokens();
            destinations = new String[cnt];
            for(int i = 0;i < cnt;i++)
            {
                destinations[i] = st.nextToken().trim();
            }

        }

        attachDestinations(destinations);
    }

    /**
     * The layout is a 4-byte count followed by each name in compressed Unicode; null is sent as a
     * count of zero.
     */
    private void attachDestinations(String[] destinations)
    {
        if(destinations == null)
        {
            byte[] buf = new byte[4];
            IntelByteBuffer.WriteLONG(buf, 0, 0);
            AttachInputParm(buf);
        }
        else
        {
            // The 4 bytes hold the count; each name adds its encoded length.
            int size = 4; // compute the size of the buffer
            for (int i = 0; i < destinations.length; i++)
            {
                size += IntelByteBuffer.GetCompUnicodeLength(destinations[i]);
            }

            IntelByteBuffer buf = new IntelByteBuffer(size);
            buf.WriteLONG(destinations.length);
            for (int i = 0; i < destinations.length; i++)
            {
                buf.WriteCompUnicode(destinations[i]);
            }
            AttachInputParm( buf.GetBuffer());
        }
    }

}

/*
 * Builds a command addressed to "TWGInv" whose only input parameter is a serialized set of long
 * ids. The answering side calls addTableClassNames to attach two string sets as output parameters.
 * The two getters then read those sets back by position. Output 0 holds the table class names for
 * the requested ids, and output 1 holds every inventory table class name, so the order of the two
 * AddOutputParm calls must match the indices the getters read.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;

public class TWGInvGetTableSetCommand extends Command
{
    public static final int GET_TABLE_SET_CMD = 0x0044444C;


    // ///////////////////////////////////////////////////////////////////////////
    public TWGInvGetTableSetCommand(LongValueSet moids)
    {
        super(TWGInvGetTableSetCommand.GET_TABLE_SET_CMD);
        SetDestinationAddress("TWGInv");


        // The buffer is sized exactly by GetLongValueSetLength, so WriteLongValueSet fills it from
        // offset 0 with no slack; the returned offset is not needed afterwards.
        byte[] moidbuf = new byte[IntelByteBuffer.GetLongValueSetLength(moids)];
        int offset = 0;

        offset = IntelByteBuffer.WriteLongValueSet(moidbuf, moids, offset);

        AddInputParm(moidbuf);
    }

    // //////////////////////////////////////////////////////////////////////////

    public StringValueSet getInvTableClassNamesForMOFIDs()
    {
        byte[] rc = OutputParm(0);

        // Returns null when the reply carries no first output parameter, instead of passing null
        // to the reader.
        return rc == null ? null : IntelByteBuffer.ReadStringValueSet(OutputParm(0), 0);
    }

    // //////////////////////////////////////////////////////////////////////////

    public StringValueSet getAllInvTableClassNames()
    {
        byte[] rc = OutputParm(1);

        // Same null guard as above, but for the second output parameter, which holds the full list
        // of table class names.
        return rc == null ? null : IntelByteBuffer.ReadStringValueSet(OutputParm(1), 0);
    }

    // //////////////////////////////////////////////////////////////////////////

    public static void addTableClassNames(Command cmd, StringValueSet svs, StringValueSet allInvTables)
    {
        byte[] invparms = new byte[IntelByteBuffer.GetStringValueSetLength(svs)];
        int offset = 0;

        // Output 0 must be added before output 1, because getInvTableClassNamesForMOFIDs reads
        // index 0 and getAllInvTableClassNames reads index 1.
        offset = IntelByteBuffer.WriteStringValueSet(invparms, svs, offset);

        cmd.AddOutputParm(invparms);

        // Second output parm: all inventory table class names
        byte[] altinvparms = new byte[IntelByteBuffer.GetStringValueSetLength(allInvTables)];
        // The offset is reset because the second set is written into its own fresh buffer, not
        // appended to the first.
        offset = 0;

        offset = IntelByteBuffer.WriteStringValueSet(altinvparms, allInvTables, offset);

        cmd.AddOutputParm(altinvparms);

    } // end of func
}

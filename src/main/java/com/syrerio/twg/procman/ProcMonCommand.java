/*
 * Builds a command that carries two input parameters. The first is an attribute path holding a
 * locale string and the component and connection names; the second is a command block holding an
 * 8-byte target system, the subcommand and the caller's data. Once an output parameter exists, the
 * getters parse the first one a single time and cache its return code, size and payload behind the
 * parsed flag.
 */
package com.syrerio.twg.procman;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class ProcMonCommand extends Command
{

    private int iSubcommand;
    private long indicator;
    public long iTarget;
    private byte outputData[];
    private int outputSize;
    private int rc;
    private boolean parsed;
    public static final int MONID_PROC_MONITOR = 1093223018;
    public static final int COMMAND_ID = 269;

    ProcMonCommand(String component, String connection, byte targetSys[], int Subcommand, byte Data[])
    {
        super(COMMAND_ID);
        outputSize = 0;
        rc = 0;
        parsed = false;
        String ProductID = "en_US";
        iSubcommand = Subcommand;
        int thirdPart = 11;
        // The third part starts at byte 11, and three 4-byte LONGs follow it, so the component
        // string begins at byte 23 and the connection string follows after its encoded length plus
        // one.
        int AsOfThirdPart = thirdPart + 4 + 4 + 4;
        int FourthPart = AsOfThirdPart + IntelByteBuffer.GetCompUnicodeLength(component) + 1;
        int AsOfFourthPart = FourthPart + IntelByteBuffer.GetCompUnicodeLength(connection) + 1;
        IntelByteBuffer AttrPath = new IntelByteBuffer(AsOfFourthPart);
        AttrPath.WriteLONG(AsOfFourthPart);
        AttrPath.WriteCHAR(1);
        AttrPath.WriteCompUnicode(ProductID);
        // The locale string is written first, then the offset jumps to byte 11 however long that
        // string encoded.
        AttrPath.SetOffset(thirdPart);
        AttrPath.WriteLONG(2);
        AttrPath.WriteLONG(AsOfThirdPart);
        AttrPath.WriteLONG(FourthPart);
        AttrPath.WriteCompUnicode(component);
        AttrPath.SetOffset(FourthPart);
        AttrPath.WriteCompUnicode(connection);
        AddInputParm(AttrPath.GetBuffer());
        // The header is 25 bytes: a 4-byte length, a 1-byte type, three 4-byte LONGs and an 8-byte
        // target; the data length adds 4 for the subcommand LONG that precedes Data.
        int fourOffset = 25;
        IntelByteBuffer AttrIndepCmd = new IntelByteBuffer(fourOffset + Data.length + 4);
        AttrIndepCmd.WriteLONG(fourOffset + Data.length + 4);
        AttrIndepCmd.WriteCHAR(2);
        AttrIndepCmd.WriteLONG(0);
        AttrIndepCmd.WriteLONG(Data.length + 4);
        AttrIndepCmd.WriteLONG(fourOffset);
        if(targetSys.length != 8)
        {
            byte Newone[] = new byte[8];
            System.arraycopy(targetSys, 0, Newone, 0, Newone.length);
            AttrIndepCmd.WriteCHARArray(Newone);
        } else
        {
            AttrIndepCmd.WriteCHARArray(targetSys);
        }
        AttrIndepCmd.WriteLONG(Subcommand);
        AttrIndepCmd.WriteCHARArray(Data);
        AddInputParm(AttrIndepCmd.GetBuffer());
    }

    public int getSubcommand()
    {
        return iSubcommand;
    }

    public void setPrivateIndicator(long ind)
    {
        indicator = ind;
    }

    public long getPrivateIndicator()
    {
        return indicator;
    }

    private void parseOutputData()
    {
        // The reply uses the same header layout: total size at 0, rc at 5, output size at 9, an
        // 8-byte server field at 17 and the payload from 25 up to the total size.
        IntelByteBuffer temp = new IntelByteBuffer(OutputParm(0));
        int size = temp.ReadLONG(0);
        temp.ReadCHAR(4);
        rc = temp.ReadLONG(5);
        outputSize = temp.ReadLONG(9);
        temp.ReadLONG(13);
        byte server[] = temp.ReadCHARArray(17, 8);
        outputData = temp.ReadCHARArray(25, size - 25);
        server = null;
        parsed = true;
    }

    public int getOutputDataSize()
    {
        if(parsed)
            return outputSize;
        // With no output parameter yet, the getter returns 0 and leaves parsed false, so a later
        // call can still parse.
        if(NumOutputParms() > 0 && !parsed)
        {
            parseOutputData();
            return outputSize;
        } else
        {
            return 0;
        }
    }

    public byte[] getOutputData()
    {
        if(parsed)
            return outputData;
        if(NumOutputParms() > 0 && !parsed)
        {
            parseOutputData();
            return outputData;
        } else
        {
            return null;
        }
    }

    public int getRC()
    {
        if(parsed)
            return rc;
        if(!parsed && NumOutputParms() > 0)
        {
            parseOutputData();
            return rc;
        } else
        {
            return 0;
        }
    }
}

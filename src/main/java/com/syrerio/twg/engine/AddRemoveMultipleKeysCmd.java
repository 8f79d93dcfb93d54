/*
 * Builds command 8237, which adds or removes several license key strings in one request. Its input
 * parameter packs a flag byte, a 4-byte key count and each key in compressed Unicode. The static
 * helpers let the receiving side read the flags and keys, then attach an output of one
 * clients-revoked byte plus one 4-byte return code per key. getKeyRCs and wereClientsRevoked read
 * that output back on the sending side.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class AddRemoveMultipleKeysCmd
        extends Command
        implements KeyCmdConstants
{

    private String keys[];
    private long rcs[];
    private static final byte ADD_FLAG = 1;
    private static final byte FORCE_FLAG = 2;

    public AddRemoveMultipleKeysCmd(String keys[], boolean isAdd, boolean force)
    {
        super(8237L);
        rcs = null;
        SetDestinationAddress("TWGServer");
        this.keys = keys;
        // The starting 5 bytes cover the flag byte and the 4-byte count.
        int len = 5;
        for (int i = 0; i < keys.length; i++)
        {
            len += IntelByteBuffer.GetCompUnicodeLength(keys[i]);
        }

        byte buf[] = new byte[len];
        // Bit 1 marks add and bit 2 marks force, so an add with force sends 3.
        byte flags = !isAdd ? 0 : ((byte) (1));
        if (force)
        {
            flags |= 2;
        }
        int off = IntelByteBuffer.WriteUCHAR(buf, flags, 0);
        off = IntelByteBuffer.WriteULONG(buf, keys.length, off);
        for (int i = 0; i < keys.length; i++)
        {
            off = IntelByteBuffer.WriteCompUnicode(buf, keys[i], off);
        }

        AttachInputParm(buf);
    }

    public String[] getKeys()
    {
        return keys;
    }

    /**
     * Returns 256 when no return codes have been parsed or when i is out of range.
     */
    public long getKeyRC(int i)
    {
        long rc = 256L;
        if (rcs == null)
            getKeyRCs();
        if (rcs != null && 0 <= i && i < rcs.length)
            rc = rcs[i];
        return rc;
    }

    public long[] getKeyRCs()
    {
        // Parses once and caches the result. It returns null unless exactly one output parameter
        // is present.
        if (rcs == null && NumOutputParms() == 1)
        {
            rcs = new long[keys.length];
            // skip the leading clients-revoked flag byte
            IntelByteBuffer ib = new IntelByteBuffer(OutputParm(0), 1);
            for (int i = 0; i < keys.length; i++)
            {
                rcs[i] = ib.ReadULONG();
            }

        }
        return rcs;
    }

    static boolean isAdd(Command cmd)
    {
        boolean rc = false;
        // Needs more than just the flag byte; otherwise it reports false.
        if (cmd.NumInputParms() == 1 && cmd.InputParmLength(0) > 1)
        {
            rc = (IntelByteBuffer.ReadUCHAR(cmd.InputParm(0), 0) & 1) == 1;
        }
        return rc;
    }

    static boolean isForce(Command cmd)
    {
        boolean rc = false;
        if (cmd.NumInputParms() == 1 && cmd.InputParmLength(0) > 1)
        {
            rc = (IntelByteBuffer.ReadUCHAR(cmd.InputParm(0), 0) & 2) == 2;
        }
        return rc;
    }

    static byte[][] getInputKeys(Command cmd)
    {
        IntelByteBuffer ib = new IntelByteBuffer(cmd.InputParm(0), 1);
        long count = ib.ReadULONG();
        // every encoded key occupies at least one byte after the flag and count
        long remaining = (long)cmd.InputParmLength(0) - 5L;
        // This check bounds the array allocation. For example, a 15-byte parameter allows at most
        // 10 keys.
        if (count < 0L || count > remaining)
        {
            throw new IllegalArgumentException((new StringBuffer()).append("Invalid key count: ").append(count).toString());
        }
        byte keys[][] = new byte[(int)count][];
        for (int i = 0; i < keys.length; i++)
        {
            keys[i] = License.keyStringToBytes(ib.ReadCompUnicode());
        }

        return keys;
    }

    static void attachKeyRCs(Command cmd, long[] rcs, boolean clientsRevoked)
    {
        // The output holds 1 flag byte plus 4 bytes per code, so three codes make 13 bytes.
        byte buf[] = new byte[4 * rcs.length + 1];
        int off = IntelByteBuffer.WriteUCHAR(buf, clientsRevoked ? ((byte) (1)) : 0, 0);
        for (int i = 0; i < rcs.length; i++)
        {
            off = IntelByteBuffer.WriteULONG(buf, rcs[i], off);
        }

        cmd.AttachOutputParm(buf);
    }

    public boolean areAllKeysOK()
    {
        // Any return code other than 258 counts as every key being accepted.
        return ReturnCode() != 258L;
    }

    public boolean wereClientsRevoked()
    {
        // Reads the flag byte that attachKeyRCs writes first.
        return OutputParm(0)[0] != 0;
    }




}

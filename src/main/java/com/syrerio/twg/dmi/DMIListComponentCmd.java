/*
 * Builds and recognises a version 1 component-list request. The first constructor holds the
 * request options until Pack runs. Pack then calls the base Pack and adds the options as one fixed
 * 15-byte parm. The second constructor wraps a received Command and accepts it only when parm 1
 * starts with the matching version.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIListComponentCmd extends DMICommand {
    static final int VERSION = 1;
    boolean         Next;
    int             MaxCount;
    boolean         GetPragma;
    boolean         GetDescription;
    int             CompID;

    public DMIListComponentCmd(boolean Next, int MaxCount
                    , boolean GetPragma, boolean GetDescription, int CompID) {
        super(3L);
        this.Next = Next;
        this.MaxCount = MaxCount;
        this.GetPragma = GetPragma;
        this.GetDescription = GetDescription;
        this.CompID = CompID;
    }

    public DMIListComponentCmd(Command cmd) {
        super(cmd);

        // Valid comes from the base constructor and is cleared here when the leading LONG of parm
        // 1 differs from VERSION; no other field is read back.
        if(Valid) {
            byte[]          buf = InputParm(1);
            IntelByteBuffer Walk = new IntelByteBuffer(buf);
            long            Version = Walk.ReadLONG();

            if(Version != DMIListComponentCmd.VERSION)   Valid = false;
            else                                           Valid = true;
        }
    }

    void Pack(int Correlator, String Language) {
        super.Pack(Correlator, Language);

        // version, MaxCount and CompID
        int         len = 12;
        byte[]      buf;

        // three flag chars
        len += 3;
        buf = new byte[len];

        IntelByteBuffer Write = new IntelByteBuffer(buf);

        Write.WriteLONG(VERSION);

        // The field order is the byte layout: the version, then the flag bytes Next, GetPragma and
        // GetDescription (1 for true, 0 for false), then MaxCount and CompID.
        if(Next)         Write.WriteCHAR(1);
        else             Write.WriteCHAR(0);

        if(GetPragma)    Write.WriteCHAR(1);
        else             Write.WriteCHAR(0);

        if(GetDescription) Write.WriteCHAR(1);
        else             Write.WriteCHAR(0);

        // long Maxcount
        Write.WriteLONG(MaxCount);

        // long ComponentID
        Write.WriteLONG(CompID);

        AddInputParm(buf);
    }
}

/*
 * Builds and recognises a version 1 group-list request. It works like the component-list request
 * but adds a GroupID. The first constructor keeps the options for Pack. Pack calls the base Pack
 * and then adds a single 19-byte parm. The decoding constructor checks only the version LONG at
 * the start of parm 1 and sets Valid from that comparison.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIListGroupCmd extends DMICommand {
    static final int VERSION = 1;
    boolean         Next;
    int             MaxCount;
    boolean         GetPragma;
    boolean         GetDescription;
    int             CompID;
    int             GroupID;

    public DMIListGroupCmd(boolean Next, int MaxCount
                                , boolean GetPragma, boolean GetDescription
                                                        , int CompID, int GroupID) {
        super(5L);
        this.Next = Next;
        this.MaxCount = MaxCount;
        this.GetPragma = GetPragma;
        this.GetDescription = GetDescription;
        this.CompID = CompID;
        this.GroupID = GroupID;
    }

    public DMIListGroupCmd(Command cmd) {
        super(cmd);

        // Valid from the base constructor is kept only when parm 1 begins with VERSION; the other
        // fields keep their Java defaults.
        if(Valid) {
            byte[]          buf = InputParm(1);
            IntelByteBuffer Walk = new IntelByteBuffer(buf);
            long            Version = Walk.ReadLONG();

            if(Version != DMIListGroupCmd.VERSION)   Valid = false;
            else                                           Valid = true;
        }
    }

    void Pack(int Correlator, String Language) {
        super.Pack(Correlator, Language);

        // version, MaxCount, CompID and GroupID
        int         len = 16;
        byte[]      buf;

        // three flag chars
        len += 3;
        buf = new byte[len];

        IntelByteBuffer Write = new IntelByteBuffer(buf);

        Write.WriteLONG(VERSION);
        // The layout is the version, then the flags Next, GetPragma and GetDescription as single 1
        // or 0 bytes, then MaxCount, CompID and GroupID; reordering these writes changes the bytes
        // sent.
        if(Next)             Write.WriteCHAR(1);
        else                 Write.WriteCHAR(0);
        if(GetPragma)    Write.WriteCHAR(1);
        else                 Write.WriteCHAR(0);
        if(GetDescription) Write.WriteCHAR(1);
        else                 Write.WriteCHAR(0);
        Write.WriteLONG(MaxCount);
        Write.WriteLONG(CompID);
        Write.WriteLONG(GroupID);

        AddInputParm(buf);
    }
}

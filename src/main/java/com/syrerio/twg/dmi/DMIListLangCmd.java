/*
 * Builds and recognises a version 1 language-list request. The request carries no flags, only
 * MaxCount and CompID. Pack calls the base Pack and then adds one 12-byte parm. The decoding
 * constructor accepts a Command only when parm 1 begins with VERSION.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIListLangCmd extends DMICommand {
    static final int VERSION = 1;
    int             MaxCount;
    int             CompID;

    public DMIListLangCmd(int MaxCount, int CompID) {
        super(13L);
        this.MaxCount = MaxCount;
        this.CompID  = CompID;
    }

    public DMIListLangCmd(Command cmd) {
        super(cmd);
        if(Valid) {
            byte[]          buf = InputParm(1);
            IntelByteBuffer Walk = new IntelByteBuffer(buf);
            long            Version = Walk.ReadLONG();

            if(Version != DMIListLangCmd.VERSION)     Valid = false;
            else                                            Valid = true;
        }
    }

    void Pack(int Correlator, String Language) {
        super.Pack(Correlator, Language);

        // version, MaxCount and CompID
        int         len = 12;
        byte[]      buf;

        buf = new byte[len];

        IntelByteBuffer Write = new IntelByteBuffer(buf);

        Write.WriteLONG(VERSION);
        Write.WriteLONG(MaxCount);
        Write.WriteLONG(CompID);
        AddInputParm(buf);
    }
}

/*
 * Builds a version 1 request that sets several attribute rows at once. Pack calls the base Pack
 * and then adds a fixed 12-byte parm. After that, each row adds two parms of its own, each sized
 * by that row's length methods before the row encodes itself into it.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMISetMultiAttrCmd extends DMICommand {
    static final int VERSION = 1;
    DMI_MultiRow[]  Rows = null;
    int             SetMode = 0;

    public DMISetMultiAttrCmd(int SetMode, DMI_MultiRow[] Rows) {
        super(21L);
        this.Rows = Rows;
        this.SetMode = SetMode;
    }

    public DMISetMultiAttrCmd(Command cmd) {
        super(cmd);
        if(Valid) {
            byte[]          buf = InputParm(1);
            IntelByteBuffer Walk = new IntelByteBuffer(buf);
            long            Version = Walk.ReadLONG();

            if(Version != DMISetMultiAttrCmd.VERSION)       Valid = false;
            else                                               Valid = true;
        }
    }

    void Pack(int Correlator, String Language) {
        super.Pack(Correlator, Language);

        byte[]          buf;

        IntelByteBuffer Write;

        // fixed input parms
        buf = new byte[12];

        Write = new IntelByteBuffer(buf);

        Write.WriteLONG(VERSION);
        if(Rows != null) Write.WriteLONG(Rows.length);
        else             Write.WriteLONG(0);
        Write.WriteLONG(SetMode);

        AddInputParm(buf);

        // Each row adds its base-and-key-list parm before its set-value parm, so 3 rows make this
        // method add 7 parms, including the fixed one.
        if(Rows != null)
            for(int x = 0 ; x != Rows.length ; x++) {
                // base and key list

                buf = new byte[Rows[x].GetBaseandKeylistLength()];

                Write = new IntelByteBuffer(buf);

                Rows[x].EncodeBaseandKeyList(Write);

                AddInputParm(buf);

                // add the set value

                buf = new byte[Rows[x].GetSetEncodeLength()];

                Write = new IntelByteBuffer(buf);

                Rows[x].EncodeSet(Write);

                AddInputParm(buf);
            }
    }
}

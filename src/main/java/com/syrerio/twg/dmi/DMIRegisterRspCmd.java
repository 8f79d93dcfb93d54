/*
 * Decodes a version 1 register reply. Parm 1 holds the version, two UTF-8 strings and a counted
 * list of LONG file-type codes, all read in sequence. On a version mismatch, every field stays
 * null.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIRegisterRspCmd extends DMICommand {
    static final int VERSION = 1;

    protected   String      SpecLevel = null;
    protected   String      description = null;
    protected   int[]       Filetypes = null;

    public DMIRegisterRspCmd(Command cmd) {
        super(cmd);

        if(Valid) {
            byte[]          buf = InputParm(1);
            IntelByteBuffer Walk = new IntelByteBuffer(buf);
            long            Version = Walk.ReadLONG();

            if(Version != DMIRegisterRspCmd.VERSION)   Valid = false;
            else {
                Valid = true;

                SpecLevel = Walk.ReadUTF8();
                description = Walk.ReadUTF8();

                int Count = Walk.ReadLONG();

                // Each code takes four bytes, so a count above buf.length / 4, or a negative one,
                // clears Valid. Filetypes is then left null, while SpecLevel and description keep
                // their decoded values.
                if(Count < 0 || Count > buf.length / 4) {
                    Valid = false;
                } else {
                    Filetypes = new int[Count];

                    for(int x = 0 ; x != Count ; x++)
                        Filetypes[x] = Walk.ReadLONG();
                }
            }
        }
    }
}

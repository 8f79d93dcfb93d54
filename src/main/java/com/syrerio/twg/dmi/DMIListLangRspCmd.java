/*
 * Decodes a version 1 language-list reply into a String array. Parm 1 carries the version, and
 * each parm from index 2 onward holds one UTF-8 string. List stays null on a version mismatch.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
* DMIListLangRspCmdDecoder
* Version 1 of the DMI_LIST_LANGUAGE_RESP command
*/

class DMIListLangRspCmd extends DMICommand {
    static final int VERSION = 1;
    String[]   List = null;

    public DMIListLangRspCmd(Command cmd) {
        super(cmd);

        if(Valid) {
            byte[]          buf = InputParm(1);
            IntelByteBuffer Walk = new IntelByteBuffer(buf);
            long            Version = Walk.ReadLONG();

            if(Version != DMIListLangRspCmd.VERSION)    Valid = false;
            else {
                Valid = true;

                int Count = NumInputParms();

                // A reply with 3 parms gives one language, taken from parm 2.
                List = new String[Count - 2];

                for(int x = 2 ; x != Count ; x++) {
                    buf = InputParm(x);
                    Walk = new IntelByteBuffer(buf);

                    List[x - 2] = Walk.ReadUTF8();
                }
            }
        }
    }
    public String[] GetList() {
        return List;
    }
}

/*
 * Decodes a version 1 component-list reply into an array of DMIComponent. Parm 1 carries the
 * version. Each parm from index 2 onward holds one component, read as a LONG ID followed by three
 * UTF-8 strings. GetList returns that array, or null when the version did not match.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
* DMIListComponentRspCmdDecoder
* Version 1 of the DMI_LIST_COMPONENT_RESP command
*/

class DMIListComponentRspCmd extends DMICommand {
    static final int VERSION = 1;
    DMIComponent[]   List = null;

    public DMIListComponentRspCmd(Command cmd) {
        super(cmd);

        if(Valid) {
            byte[]          buf = InputParm(1);
            IntelByteBuffer Walk = new IntelByteBuffer(buf);
            long            Version = Walk.ReadLONG();

            if(Version != DMIListComponentRspCmd.VERSION) Valid = false;
            else {
                Valid = true;

                int Count = NumInputParms();

                // There is one entry per parm after the first two, so a reply with 5 parms yields
                // 3 components, taken from parms 2, 3 and 4.
                List = new DMIComponent[Count - 2];

                for(int x = 2 ; x != Count ; x++) {
                    buf = InputParm(x);
                    Walk = new IntelByteBuffer(buf);

                    // Java evaluates arguments left to right, so the four reads consume the parm
                    // in its stored order.
                    List[x - 2] = new DMIComponent(Walk.ReadLONG()     /* ID */
                                                               , Walk.ReadUTF8()
                                                               , Walk.ReadUTF8()
                                                               , Walk.ReadUTF8());
                }
            }
        }
    }

    public DMIComponent[] GetList() {
        return List;
    }
}

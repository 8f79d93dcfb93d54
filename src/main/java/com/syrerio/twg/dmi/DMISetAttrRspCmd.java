/*
 * Decodes a version 1 set-attribute reply by checking the version LONG at the start of parm 1.
 * Valid ends false on a mismatch, and nothing else is read from the reply here.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
* DMISetAttrRspCmdDecoder
* Version 1 of the DMI_SET_ATTRIBUTE_RESP command
*/

class DMISetAttrRspCmd extends DMICommand {
    static final int VERSION = 1;
    DMIAttributeValue   Value = null;

    public DMISetAttrRspCmd(Command cmd) {
        super(cmd);
        if(Valid) {
            byte[]          buf = InputParm(1);
            IntelByteBuffer Walk = new IntelByteBuffer(buf);
            long            Version = Walk.ReadLONG();

            if(Version != DMISetAttrRspCmd.VERSION)     Valid = false;
            else                                              Valid = true;
        }
    }
}

/*
 * Decodes a version 1 reply to the multi-row set request by checking the version LONG at the start
 * of parm 1. Valid ends false on a mismatch, and no other data is read here.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
* DMISetMultiAttrRspCmdDecoder
* Version 1 response to the set multiple attributes command
*/

class DMISetMultiAttrRspCmd extends DMICommand {
    static final int VERSION = 1;
    DMIAttributeValue   Value = null;

    public DMISetMultiAttrRspCmd(Command cmd) {
        super(cmd);
        if(Valid) {
            byte[]          buf = InputParm(1);
            IntelByteBuffer Walk = new IntelByteBuffer(buf);
            long            Version = Walk.ReadLONG();

            if(Version != DMISetMultiAttrRspCmd.VERSION)    Valid = false;
            else                                                 Valid = true;
        }
    }
}

/*
 * Decodes the response to a single-attribute get. After the base class checks the header in
 * parameter 0, it checks the version in parameter 1. Only if that matches does it decode the value
 * from parameter 2, so GetValue returns null for any response that failed either check.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIGetAttrRspCmd extends DMICommand {

        static final int VERSION = 0x01;
        DMIAttributeValue Value=null;

    public DMIGetAttrRspCmd(Command cmd)
        {
                super(cmd);
                if (Valid)
                {
                        byte[] buf=InputParm(1);
                IntelByteBuffer Walk = new IntelByteBuffer(buf);
                        long Version=Walk.ReadLONG();
                        if (Version != VERSION)
                        {
                                Valid=false;
                        } else {
                                Valid=true;

                                buf=InputParm(2);
                                Walk = new IntelByteBuffer(buf);
                                Value = new DMIAttributeValue(Walk);
                        }
                }
        }

        public DMIAttributeValue GetValue()
        {
                return Value;
        }
}

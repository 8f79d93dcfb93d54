/*
 * Builds a test-action command for the event server, carrying a 64-bit key and a locale as two
 * input parameters, key first.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGTestActionCommand extends Command
{
        public TWGTestActionCommand(long key, Locale locale)
        {
                super(TWGEventManagerServiceNode.EVENTMGR_TEST_ACTION);
                SetDestinationAddress("TWGEventServer");
                byte[] buf = new byte[8];
                // Writes the key into all eight bytes of the buffer from offset 0.
                IntelByteBuffer.WriteLong64(buf, key, 0);
                AttachInputParm(buf);
                AttachInputParm(TWGLocale.toByteBuffer(locale));
        }
}

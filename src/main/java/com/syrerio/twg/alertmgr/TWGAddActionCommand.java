/*
 * Sends an action and a locale to the event server to add the action, then reads the reply. On
 * success, output parm 0 holds the resulting action. When the return code is
 * RC_INVALID_INPUT_PARM, the outputs describe the rejected parameters instead: parm 0 holds a
 * count, parm 1 holds that many 4-byte indexes, and parm 2 holds that many strings.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGAddActionCommand extends Command
{
    public TWGAddActionCommand(TWGAction action, Locale locale)
    {
        super(TWGEventManagerServiceNode.EVENTMGR_ADD_ACTION);

        this.SetDestinationAddress("TWGEventServer");

        // Input parm 0 is the serialized action and input parm 1 is the encoded locale.
        this.AttachInputParm(action.toIntelByteBuffer().GetBuffer());
        this.AttachInputParm(TWGLocale.toByteBuffer(locale));
    }

    public TWGAction getAction()
    {
        if (this.ReturnCode() != 0L || this.NumOutputParms() == 0)
            return null;

        return new TWGAction(new IntelByteBuffer(this.OutputParm(0)));
    }

    public int getNumBadParms()
    {
        if (this.ReturnCode() != TWGEventManagerServiceNode.RC_INVALID_INPUT_PARM || this.NumOutputParms() < 2)
            return 0;

        return IntelByteBuffer.ReadLONG(this.OutputParm(0), 0);
    }

    public int[] getBadParmIndex()
    {
        if (this.ReturnCode() != TWGEventManagerServiceNode.RC_INVALID_INPUT_PARM || this.NumOutputParms() < 2)
            return null;

        int cnt = IntelByteBuffer.ReadLONG(this.OutputParm(0), 0);
        int[] index = new int[cnt];

        IntelByteBuffer buf = new IntelByteBuffer(this.OutputParm(1));

        // The indexes are read one after another from the start of parm 1, so a count of 3 reads
        // 12 bytes.
        for (int i = 0; i < cnt; i++)
        {
            index[i] = buf.ReadLONG();
        }

        return index;
    }

    public String[] getBadParmMessages()
    {
        if (this.ReturnCode() != TWGEventManagerServiceNode.RC_INVALID_INPUT_PARM || this.NumOutputParms() < 3)
            return null;

        int cnt = IntelByteBuffer.ReadLONG(this.OutputParm(0), 0);
        String[] msgs = new String[cnt];

        // The number of messages comes from parm 0, the same count used for the indexes.
        IntelByteBuffer buf = new IntelByteBuffer(this.OutputParm(2));

        for (int i = 0; i < cnt; i++)
        {
            msgs[i] = buf.ReadCompUnicode();
        }

        return msgs;
    }
}

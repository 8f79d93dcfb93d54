/*
 * Builds a command that asks "TWGEventServer" to replace a filter, with overloads for event
 * filters and early event filters. Each overload sends the same opcode and the same three input
 * parameters: the serialized filter, the encoded locale and a 4-byte options word.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGReplaceEventFilterCommand extends Command
{
    public TWGReplaceEventFilterCommand(TWGEventFilter filter, Locale locale)
    {
        // Options default to 1.
        this(filter, locale, 1);
    }

    public TWGReplaceEventFilterCommand(TWGEventFilter filter, Locale locale, int options)
    {
        super(TWGEventManagerServiceNode.EVENTMGR_REPLACE_FILTER);

        SetDestinationAddress("TWGEventServer");

        AttachInputParm(filter.toIntelByteBuffer().GetBuffer());
        AttachInputParm(TWGLocale.toByteBuffer(locale));

        byte buf[] = new byte[4];
        // The options value fills the whole 4-byte buffer, written with IntelByteBuffer.WriteLONG
        // at offset 0.
        IntelByteBuffer.WriteLONG(buf, options, 0);

        AttachInputParm(buf);
    }

    /**
     * These overloads differ from the ones above only in the filter type serialized into the first
     * parameter.
     */
    public TWGReplaceEventFilterCommand(TWGEarlyEventFilter filter, Locale locale)
    {
        this(filter, locale, 1);
    }

    public TWGReplaceEventFilterCommand(TWGEarlyEventFilter filter, Locale locale, int options)
    {
        super(TWGEventManagerServiceNode.EVENTMGR_REPLACE_FILTER);

        SetDestinationAddress("TWGEventServer");

        AttachInputParm(filter.toIntelByteBuffer().GetBuffer());
        AttachInputParm(TWGLocale.toByteBuffer(locale));

        byte buf[] = new byte[4];
        IntelByteBuffer.WriteLONG(buf, options, 0);

        AttachInputParm(buf);
    }
} // public class TWGReplaceEventFilterCommand extends Command

/*
 * Builds the request that adds an event filter to TWGEventServer from either a current filter or
 * an early-format filter plus a locale, and decodes the stored filter from the reply. The reply's
 * format is told apart by the length of the last output parm: empty means the current encoding,
 * non-empty means the early encoding. Each getter converts between the two encodings so the caller
 * gets the kind it asked for.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGAddEventFilterCommand extends Command 
{
	public TWGAddEventFilterCommand(TWGEventFilter filter, Locale locale) 
	{
        super(0xA0A0103L);
        SetDestinationAddress("TWGEventServer");
		AttachInputParm(filter.toIntelByteBuffer().GetBuffer());
		AttachInputParm(TWGLocale.toByteBuffer(locale));
	}
	public TWGAddEventFilterCommand(TWGEarlyEventFilter filter, Locale locale) 
	{
        super(0xA0A0103L);
        SetDestinationAddress("TWGEventServer");
		AttachInputParm(filter.toIntelByteBuffer().GetBuffer());
		AttachInputParm(TWGLocale.toByteBuffer(locale));
	}
		
	public TWGEventFilter getFilter()
	{
		if (ReturnCode() == 0 && NumOutputParms() != 0) 
		{
            // With a single output parm the last parm is parm 0 itself, so a non-empty parm 0
            // takes the early-format branch; the current format needs a trailing empty parm.
            if( OutputParmLength( NumOutputParms()-1) == 0)
                return TWGEventFilter.newEventFilter(new IntelByteBuffer(OutputParm(0)));
            else // old filter - convert to new
            {
                TWGEarlyEventFilter old = new TWGEarlyEventFilter( new IntelByteBuffer(OutputParm(0)));
                return new TWGSimpleEventFilter( old );
            }
		}
		return null;
	}
    public TWGEarlyEventFilter getEarlyFilter()
	{
		if (ReturnCode() == 0 && NumOutputParms() != 0) 
		{
            if( OutputParmLength( NumOutputParms()-1) == 0)
            {
                // Only a current-format filter whose stored class name is TWGSimpleEventFilter can
                // be turned back into the early format; any other class falls through to the final
                // null.
                String className = TWGEventFilterHandle.getObjectClassName(OutputParm(0));
                if ( className.equals("com.syrerio.twg.alertmgr.TWGSimpleEventFilter"))
                {
                    TWGEventFilter f = TWGEventFilter.newEventFilter(new IntelByteBuffer(OutputParm(0)));
                    return new TWGEarlyEventFilter((TWGSimpleEventFilter)f);
                }
            }
            else
                return new TWGEarlyEventFilter(new IntelByteBuffer(OutputParm(0)));
		}
		return null;
	}
}

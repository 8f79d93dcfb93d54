/*
 * Builds a request to TWGEventServer carrying an 8-byte key and an encoded locale, then decodes
 * the server's reply after execution. Output parameter 0 holds the filter, and whether the last
 * output parameter is empty decides how it is decoded. Parameter 1 holds an event-type count, and
 * parameters from 2 on hold one label list per event type.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGGetEventFilterCommand extends Command {
	public TWGGetEventFilterCommand( long key, Locale loc ) {
		super(0xa0a0102L );

		SetDestinationAddress("TWGEventServer");
		byte[] buffer = new byte[8];
		// The 64-bit key fills all 8 bytes of the buffer, starting at offset 0.
		IntelByteBuffer.WriteLong64(buffer, key, 0);
		AttachInputParm(buffer);
		AttachInputParm( TWGLocale.toByteBuffer(loc) );
	}

	public TWGEventFilter getFilter() {
		TWGEventFilter handle = null;

		if( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			// An empty last parameter means parameter 0 goes to newEventFilter; otherwise it is
			// read as an early filter and wrapped in a simple filter.
			if( OutputParmLength( NumOutputParms()-1 ) == 0) {
				handle = TWGEventFilter.newEventFilter(
								new IntelByteBuffer( OutputParm(0) ) );
			} else {
				TWGEarlyEventFilter old = new TWGEarlyEventFilter(
											new IntelByteBuffer( OutputParm(0)));
				handle = new TWGSimpleEventFilter( old );
			}
		}

		return handle;
	}

	public TWGEarlyEventFilter getEarlyFilter() {
		TWGEventFilter f;
		TWGEarlyEventFilter ef = null;
		String className;

		if( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			if( OutputParmLength( NumOutputParms()-1 ) == 0) {
				className = TWGEventFilterHandle.getObjectClassName(OutputParm(0));
				// Only a simple filter is converted; any other class name leaves the result null.
				if( className.equals("com.syrerio.twg.alertmgr.TWGSimpleEventFilter") ) {
					f = TWGEventFilter.newEventFilter( new IntelByteBuffer(OutputParm(0)) );
					ef = new TWGEarlyEventFilter( (TWGSimpleEventFilter)f );
				}
			} else {
				ef = new TWGEarlyEventFilter(
					new IntelByteBuffer(OutputParm(0)));
			}
		}

		return ef;
	}

	public int getNumEventTypes() {
		int count = 0;

		if( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			TWGEventFilter filter = getFilter();
			if( filter != null ) {
				if( filter instanceof TWGSimpleEventFilter ) {
					// The count stays 0 unless parameter 1 exists and the decoded filter is a
					// simple one.
					if( NumOutputParms() > 1 ) {
						count = IntelByteBuffer.ReadLONG( OutputParm(1), 0 );
					}
				}
			}
		}

		return count;
	}

	public String[] getEventTypeDisplayLabels( int which ) {
		String[] output = null;

		if( ReturnCode() == 0L && NumOutputParms() >= 3 &&
			( which >= 0 && which <= getNumEventTypes()-1 ) ) {
			TWGEventFilter filter = getFilter();
			if( filter != null ) {
				if( filter instanceof TWGSimpleEventFilter ) {
					IntelByteBuffer buf = new IntelByteBuffer( OutputParm(2+which) );
					int num = buf.ReadLONG();
					// A zero label count returns null rather than an empty array.
					if( num != 0 ) {
						output = new String[num];
						for (int i=0; i < num; i++) {
						    output[i] = buf.ReadCompUnicode();
						}
					}
				}
			}
		}

		return output;
	}
}

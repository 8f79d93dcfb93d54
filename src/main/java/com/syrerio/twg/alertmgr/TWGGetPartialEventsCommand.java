/*
 * Requests partial events either by log selection (a count, a log selector and an optional filter)
 * or by an explicit list of log keys. Both forms send a locale and use the same command code and a
 * timeout of 180000. The reply holds a count in parameter 0 and one encoded event in each
 * following parameter.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;

import java.util.Locale;

public class TWGGetPartialEventsCommand extends Command {
	public TWGGetPartialEventsCommand( Locale loc, int logCount, int whichLog, TWGEventLogFilter filter ) {
		super( 0x0A0A0000L + 0x0005 );
		SetDestinationAddress("TWGEventServer");
		SetTimeOut(180000);
		AttachInputParm( TWGLocale.toByteBuffer(loc) );
		byte[] buffer = new byte[4];
		IntelByteBuffer.WriteLONG(buffer, logCount, 0);
		AttachInputParm(buffer);
		buffer = new byte[4];
		IntelByteBuffer.WriteLONG(buffer, whichLog, 0);
		AttachInputParm(buffer);
		// A null filter still takes its slot, as an empty parameter.
		if( filter == null ) {
			AttachInputParm( new byte[0] );
		} else {
			AttachInputParm(filter.toIntelByteBuffer().GetBuffer() );
		}
	}

	public TWGGetPartialEventsCommand( Locale loc, long[] logKeys ) {
		super( 0x0A0A0000L + 0x0005 );
		SetDestinationAddress("TWGEventServer");
		SetTimeOut(180000);
		AttachInputParm( TWGLocale.toByteBuffer(loc) );
		// Keys are packed at 8 bytes each, so three keys make a 24-byte parameter.
		byte[] buffer = new byte[logKeys.length * 8];
		IntelByteBuffer.WriteLong64Array(buffer, logKeys, 0);
		AttachInputParm(buffer);
	}

	public int getNumEvents() {
		int count = 0;

		if( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			count = IntelByteBuffer.ReadLONG( OutputParm(0), 0 );
		}

		return count;
	}

	public Vect getEvents() {
		Vect events = null;
		int count;

		if( ReturnCode() == 0L && NumOutputParms() >= 2 ) {
			count = IntelByteBuffer.ReadLONG( OutputParm(0), 0 );
			events = new Vect( count );
			// Parameters are read from the highest index down, so the Vect holds the events in
			// reverse of reply order; with a count of 3 it takes parameters 3, 2, 1.
			for( int i = count; i > 0; i-- ) {
				events.addElement( new TWGPartialEvent(
					new IntelByteBuffer( OutputParm(i) ) ) );
			}
		}

		return events;
	}
}

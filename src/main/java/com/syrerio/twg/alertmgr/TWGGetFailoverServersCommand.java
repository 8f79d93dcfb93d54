/*
 * Asks the event server for its failover server names and returns them either as an array or as
 * one comma-separated string. The reply's first parameter holds a count followed by the names.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGGetFailoverServersCommand extends Command {
	public TWGGetFailoverServersCommand() {
		super(0xa0a000cL );
		SetDestinationAddress("TWGEventServer");
	}

	public String[] getDestinations() {
		String[] destinations = null;

		if( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			IntelByteBuffer buf = new IntelByteBuffer(OutputParm(0));
			int num = buf.ReadLONG();

			// A count of 0 or less gives null, so any non-null array has at least one entry.
			if( num > 0 ) {
				destinations = new String[num];
				for( int i=0; i<num; i++ ) {
					destinations[i] = buf.ReadCompUnicode();
				}
			}
		}

		return destinations;
	}

	public String getDestinationsString() {
		String[] destinations = getDestinations();
		StringBuffer destinationString = null;
		String returnValue = null;

		// Names are joined with ", ", so names a and b give "a, b"; the result is null when there
		// are no names.
		if( destinations != null ) {
			destinationString = new StringBuffer( destinations[0] ); // for sure at least 1.
			for(int i=1; i<destinations.length; i++) {
				destinationString.append(", ");
				destinationString.append(destinations[i]);
			}

			returnValue = destinationString.toString();
		}

		return returnValue;
	}
}

/*
 * Asks for the manage properties of either filters or plans, chosen by FILTER or PLAN, in a
 * locale. The reply holds a count in output parameter 0 and one encoded property set in each
 * following parameter.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGGetEventManagePropertiesCommand extends Command {
	/**
	 * These values are sent as the 32-bit selector passed to the constructor.
	 */
	public static final int FILTER = 1;
	public static final int PLAN = 2;

	public TWGGetEventManagePropertiesCommand( int forWhat, Locale loc ) {
		super(0xa0a000aL );
		SetDestinationAddress("TWGEventServer");
		byte[] buffer = new byte[4];
		IntelByteBuffer.WriteLONG(buffer, forWhat, 0);
		AttachInputParm(buffer);
		AttachInputParm( TWGLocale.toByteBuffer(loc) );
	}

	public int getNumProperties() {
		int props = 0;

		if( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			props = IntelByteBuffer.ReadLONG( OutputParm(0), 0);
		}

		return props;
	}

	public TWGEventManageProperties[] getProperties() {
		TWGEventManageProperties[] mgmtProps = null;

		// Null unless the count parameter and at least one entry came back; entry i comes from
		// output parameter i + 1, so a count of 2 reads parameters 1 and 2.
		if( ReturnCode() == 0L &&
			NumOutputParms() != 0 && NumOutputParms() >= 2 ) {
			int numMgmtProps = IntelByteBuffer.ReadLONG( OutputParm(0), 0);
			mgmtProps = new TWGEventManageProperties[numMgmtProps];
			for( int i=0; i<numMgmtProps; i++ ) {
				mgmtProps[i] = new TWGEventManageProperties( new IntelByteBuffer(OutputParm(i+1)) );
			}
		}

		return mgmtProps;
	}
}

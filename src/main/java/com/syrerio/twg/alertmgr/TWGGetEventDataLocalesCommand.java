/*
 * Asks the event server which locales its event data exists in; the request carries no input
 * parameters.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;

import java.util.Locale;

public class TWGGetEventDataLocalesCommand extends Command {
	public TWGGetEventDataLocalesCommand() {
		super(0xa0a0506L );
		SetDestinationAddress("TWGEventServer");
	}

	public Locale[] getLocales() {
		Locale[] locales = null;
		int numLocales;

		// Each output parameter is one encoded locale, so the parameter count is the locale count;
		// an empty reply gives null rather than an empty array.
		if( ReturnCode() == 0L ) {
			numLocales = NumOutputParms();
			if( numLocales > 0 ) {
				locales = new Locale[numLocales];
				for( int i = 0; i < numLocales; i++ ) {
					locales[i] = TWGLocale.toLocale( OutputParm( i ), 0 );
				}
			}
		}

		return locales;
	}
}

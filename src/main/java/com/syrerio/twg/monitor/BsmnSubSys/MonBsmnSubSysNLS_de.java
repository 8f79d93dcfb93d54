package com.syrerio.twg.monitor.BsmnSubSys;

import java.util.ListResourceBundle;

public class MonBsmnSubSysNLS_de extends ListResourceBundle {



	/**
	 * German variant of the "Root1" entry; the key must stay identical to the base bundle so
	 * lookups for this locale find it.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * static array to assign roots for Director
	 */
	private static final Object[][] contents = {

		{"Root1", "Director-Agent"}

	};

}

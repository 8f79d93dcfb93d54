/*
 * German bundle for the same keys as SampNLS, chosen by ResourceBundle for de locales. Keys
 * missing here fall back to the base bundle. The test4 placeholders must be kept exactly as
 * written.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class SampNLS_de extends ListResourceBundle
{

	public SampNLS_de()
	{
	}

	public Object[][] getContents()
	{
		return contents;
	}

	private static final Object contents[][] = {
			{
					"test1", "Testzeichenfolge 1"
			}, {
					"test2", "Unicode-Zeichen 0\u00a0\340"
			}, {
					"test3", "Escape-Zeichenfolgen \\ \" ' b \t \n \r"
			}, {
					"test4", "Muster {0}: {1,number,percent} ({2,time})"
			}, {
					"sample.mof.name", "Beispiele f\374r verwaltete Objekte"
			}, {
					"tab1_lbl", "Beispiel-Tab. Nr. 1"
			}, {
					"tab2_lbl", "Beispiel-Tab. Nr. 2"
			}, {
					"tab3_lbl", "Beispiel-Tab. Nr. 3"
			}
	};

}

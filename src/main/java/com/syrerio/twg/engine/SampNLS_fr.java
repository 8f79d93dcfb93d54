/*
 * French bundle for the SampNLS keys, chosen by ResourceBundle for fr locales. Keys missing here
 * fall back to the base bundle. The test4 placeholders must stay unchanged.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class SampNLS_fr extends ListResourceBundle
{

	public SampNLS_fr()
	{
	}

	public Object[][] getContents()
	{
		return contents;
	}

	private static final Object contents[][] = {
			{
					"test1", "Cha\356ne de test 1"
			}, {
					"test2", "Carac Unicode 0\u00a0\340"
			}, {
					"test3", "S\351quences d'\351chappement \\ \" ' b \t \n \r"
			}, {
					"test4", "Mod\350le {0} : {1,number,percent} ({2,time})"
			}, {
					"sample.mof.name", "Echantillon d'objets g\351r\351s"
			}, {
					"tab1_lbl", "Echantillon Onglet #1"
			}, {
					"tab2_lbl", "Echantillon Onglet #2"
			}, {
					"tab3_lbl", "Echantillon Onglet #3"
			}
	};

}

/*
 * Spanish bundle for the SampNLS keys, chosen by ResourceBundle for es locales. Keys missing here
 * fall back to the base bundle. The test4 placeholders must stay unchanged.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class SampNLS_es extends ListResourceBundle
{

	public SampNLS_es()
	{
	}

	public Object[][] getContents()
	{
		return contents;
	}

	private static final Object contents[][] = {
			{
					"test1", "Serie de prueba 1"
			}, {
					"test2", "Unicode chars 0\u00a0\340"
			}, {
					"test3", "Secuencias de escape \\ \" ' b \t \n \r"
			}, {
					"test4", "Patr\363n {0}: {1,number,percent} ({2,time})"
			}, {
					"sample.mof.name", "Objetos gestionados de ejemplo"
			}, {
					"tab1_lbl", "Pesta\361a de ejemplo #1"
			}, {
					"tab2_lbl", "Pesta\361a de ejemplo #2"
			}, {
					"tab3_lbl", "Pesta\361a de ejemplo #3"
			}
	};

}

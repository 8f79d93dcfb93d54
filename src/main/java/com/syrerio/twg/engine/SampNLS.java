/*
 * Base resource bundle of sample strings that ResourceBundle falls back to when no locale bundle
 * matches or a key is missing. test4 is a MessageFormat pattern that takes a value, a percent and
 * a time.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class SampNLS extends ListResourceBundle
{

	public SampNLS()
	{
	}

	public Object[][] getContents()
	{
		return contents;
	}

	private static final Object contents[][] = {
			{
					"test1", "Test String 1"
			}, {
					"test2", "Unicode chars 0\u00a0\340"
			}, {
					"test3", "Escape sequences \\ \" ' b \t \n \r"
			}, {
					"test4", "Pattern {0}: {1,number,percent} ({2,time})"
			}, {
					"sample.mof.name", "Sample Managed Objects"
			}, {
					"tab1_lbl", "Sample Tab #1"
			}, {
					"tab2_lbl", "Sample Tab #2"
			}, {
					"tab3_lbl", "Sample Tab #3"
			}
	};

}

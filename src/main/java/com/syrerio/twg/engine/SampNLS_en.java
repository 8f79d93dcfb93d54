/*
 * English bundle whose text matches SampNLS, chosen by ResourceBundle for en locales ahead of the
 * base bundle.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class SampNLS_en extends ListResourceBundle
{

	public SampNLS_en()
	{
	}

	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The {n} placeholders in test4 are MessageFormat arguments and must be kept when editing.
	 */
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

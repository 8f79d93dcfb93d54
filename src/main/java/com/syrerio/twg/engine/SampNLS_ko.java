package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class SampNLS_ko extends ListResourceBundle
{

	public SampNLS_ko()
	{
	}

	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The keys and the test4 MessageFormat placeholders match the base bundle and must stay
	 * unchanged.
	 */
	private static final Object contents[][] = {
			{
					"test1", "\uD14C\uC2A4\uD2B8 \uC2A4\uD2B8\uB9C1 1"
			}, {
					"test2", "\uC720\uB2C8\uCF54\uB4DC \uBB38\uC790 0\u00a0\340"
			}, {
					"test3", "Escape \uC21C\uC11C \\ \" ' b \t \n \r"
			}, {
					"test4", "\uD328\uD134 {0}: {1,number,percent}({2,time})"
			}, {
					"sample.mof.name", "\uC0D8\uD50C \uAD00\uB9AC \uC624\uBE0C\uC81D\uD2B8"
			}, {
					"tab1_lbl", "\uC0D8\uD50C \uD0ED #1"
			}, {
					"tab2_lbl", "\uC0D8\uD50C \uD0ED #2"
			}, {
					"tab3_lbl", "\uC0D8\uD50C \uD0ED #3"
			}
	};

}

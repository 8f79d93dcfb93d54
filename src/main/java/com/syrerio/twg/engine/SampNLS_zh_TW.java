package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class SampNLS_zh_TW extends ListResourceBundle
{

	public SampNLS_zh_TW()
	{
	}

	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The keys and the test4 MessageFormat placeholders must match the base bundle.
	 */
	private static final Object contents[][] = {
			{
					"test1", "\u6E2C\u8A66\u5B57\u4E32 1"
			}, {
					"test2", "Unicode \u5B57\u5143 0\u00A0\u00E0"
			}, {
					"test3", "ESC \u5E8F\u5217 \\ \" ' b \t \n \r"
			}, {
					"test4", "\u578B\u6A23 {0}\uFF1A{1,number,percent} ({2,time})"
			}, {
					"sample.mof.name", "\u53D7\u7BA1\u7406\u7269\u4EF6\u7BC4\u4F8B"
			}, {
					"tab1_lbl", "\u6A19\u7C64 #1 \u7BC4\u4F8B"
			}, {
					"tab2_lbl", "\u6A19\u7C64 #2 \u7BC4\u4F8B"
			}, {
					"tab3_lbl", "\u6A19\u7C64 #3 \u7BC4\u4F8B"
			}
	};

}

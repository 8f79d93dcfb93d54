package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class SampNLS_zh_CN extends ListResourceBundle
{

	public SampNLS_zh_CN()
	{
	}

	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The test4 placeholders {0}, {1,number,percent} and {2,time} must stay exactly as in the base
	 * bundle.
	 */
	private static final Object contents[][] = {
			{
					"test1",
					"\u6D4B\u8BD5\u5B57\u7B26\u4E32 1"
			}, {
					"test2",
					"Unicode \u5B57\u7B26\u578B 0\u00A0\u00E0"
			}, {
					"test3",
					"\u6362\u7801\u5E8F\u5217 \\ \" ' b \t \n \r"
			}, {
					"test4",
					"\u6A21\u5F0F {0}\uFF1A{1,number,percent} ({2,time})"
			}, {
					"sample.mof.name",
					"\u6837\u672C\u53D7\u7BA1\u5BF9\u8C61"
			}, {
					"tab1_lbl",
					"\u6837\u672C Tab #1"
			}, {
					"tab2_lbl",
					"\u6837\u672C Tab #2"
			}, {
					"tab3_lbl",
					"\u6837\u672C Tab #3"
			}
	};

}

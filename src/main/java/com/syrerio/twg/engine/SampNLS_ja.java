package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class SampNLS_ja extends ListResourceBundle
{

	public SampNLS_ja()
	{
	}

	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Only the text differs from the base bundle. The keys, the test4 placeholders {0},
	 * {1,number,percent} and {2,time}, and the escape characters in test3 are the same.
	 */
	private static final Object contents[][] = {
			{
					"test1", "\u30C6\u30B9\u30C8\u30FB\u30B9\u30C8\u30EA\u30F3\u30B0 1"
			}, {
					"test2",
					"\u30E6\u30CB\u30B3\u30FC\u30C9\u6587\u5B57 0\u00A0\u00E0"
			}, {
					"test3",
					"\u30A8\u30B9\u30B1\u30FC\u30D7\u30FB\u30B7\u30FC\u30B1\u30F3\u30B9 \\ \" ' b \t \n \r"
			}, {
					"test4",
					"\u30D1\u30BF\u30FC\u30F3 {0}: {1,number,percent} ({2,time})"
			}, {
					"sample.mof.name",
					"\u30B5\u30F3\u30D7\u30EB\u7BA1\u7406\u5BFE\u8C61\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8"
			}, {
					"tab1_lbl",
					"\u30B5\u30F3\u30D7\u30EB\u30FB\u30BF\u30D6 #1"
			}, {
					"tab2_lbl",
					"\u30B5\u30F3\u30D7\u30EB\u30FB\u30BF\u30D6 #2"
			}, {
					"tab3_lbl",
					"\u30B5\u30F3\u30D7\u30EB\u30FB\u30BF\u30D6 #3"
			}
	};

}

/*
 * Maps Java encoding names such as "Cp1252" or "UTF8" to display labels for the zh_TW locale.
 * ResourceBundle.getBundle picks this class by its "_zh_TW" suffix when the base name
 * "encodingsNLS" in this package is requested for that locale. On the first lookup,
 * ListResourceBundle calls getContents and loads every key/value row into an internal map, and
 * later getString calls are answered from that map. A key absent here is looked up in the parent
 * bundles of the fallback chain, if any exist.
 */
package com.syrerio.twg.filetransfer.console;

import java.util.ListResourceBundle;

/**
 * getBundle creates this class by reflection, so it must stay public with its implicit public
 * no-arg constructor; adding a constructor with arguments and no no-arg one would make loading
 * fail. The label for any key not listed here comes from the less specific bundles, such as the
 * base "encodingsNLS" bundle if it exists. A key found in none of them makes getString throw
 * MissingResourceException.
 */
public class encodingsNLS_zh_TW extends ListResourceBundle {
	/**
	 * Hands back the shared static array itself, not a copy. ListResourceBundle reads it once,
	 * when its lookup table is first built. It uses element 0 of each row as the String key and
	 * element 1 as the value, and a null in either slot makes it throw NullPointerException while
	 * building that table.
	 */
	public Object[][] getContents() {
		return contents;
	}


	private static final Object[][] contents =
	{

		{
			"MacRomania",
			"Macintosh \u7F85\u99AC\u5C3C\u4E9E (MacRomania)"
		},

		{
			"Cp737",
			"PC \u5E0C\u81D8 (Cp737)"
		},

		{
			"MS950",
			"Windows \u7E41\u9AD4\u4E2D\u6587 (MS950)" 
		},

		{
			"Big5_HKSCS",
			"\u542B\u9999\u6E2F\u64F4\u5145\u7684 Big5\uFF0C\u7e41\u9ad4\u4e2d\u6587"
		},

		{
			"JIS0212",
			"JIS 0212\uFF0C\u65E5\u6587"
		},

		{
			"UnicodeBigUnmarked",
			"\u5341\u516D\u4F4D\u5143 Unicode\uFF0C\u5927\u5E8F\u6392\u5217\u6CD5\u4F4D\u5143\u7D44\u9806\u5E8F"
		},

		{
			"UnicodeLittleUnmarked",
			"\u5341\u516D\u4F4D\u5143 Unicode\uFF0C\u5C0F\u5E8F\u6392\u5217\u6CD5\u4F4D\u5143\u7D44\u9806\u5E8F"
		},

		{
			"ISO2022CN",
			"ISO 2022 CN\uFF0C\u4E2D\u6587"
		},

		{
			"KOI8_R",
			"\u4FC4\u6587 (KOI8-R)"
		},

		{
			"MacSymbol",
			"Macintosh \u7B26\u865F (MacSymbol)"
		},

		{
			"Cp33722",
			"IBM-eucJP - \u65E5\u6587 (5050 \u7684\u8D85\u96C6) (Cp33722)" 
		},

		{
			"Cp437",
			"MS-DOS \u7F8E\u570B\uFF0C\u6FB3\u5927\u5229\u4E9E\uFF0C\u7D10\u897F\u862D\uFF0C\u5357\u975E (Cp437)"
		},

		{
			"Cp1006",
			"IBM AIX \u5DF4\u57FA\u65AF\u5766 (\u70CF\u723E\u90FD\u6587) (Cp1006)"
		},

		{
			"MS949",
			"Windows \u97D3\u6587 (MS949)"
		},

		{
			"MacDingbat",
			"Macintosh Dingbat (MacDingbat)"
		},

		{
			"Cp922",
			"IBM \u611B\u6C99\u5C3C\u4E9E (AIX\uFF0CDOS) (Cp922)"
		},

		{
			"JISAutoDetect",
			"\u5075\u6E2C\u4E26\u5F9E SJIS\u3001EUC-JP\u3001ISO2022JP \u8F49\u63DB\u70BA Unicode"
		},

		{
			"MacIceland",
			"Macintosh \u51B0\u5CF6 (MacIceland)"
		},

		{
			"Cp921",
			"IBM \u62C9\u812B\u7DAD\u4E9E\uFF0C\u7ACB\u9676\u5B9B (AIX\uFF0CDOS) (Cp921)"
		},

		{
			"EUC_JP",
			"JIS0201\uFF0C0208\uFF0C0212\uFF0CEUC \u7DE8\u78BC\uFF0C\u65E5\u6587 (EUC_JP)"
		},

		{
			"JIS0208",
			"JIS 0208\uFF0C\u65E5\u6587"
		},

		{
			"Cp297",
			"IBM \u6CD5\u570B (Cp297)"
		},

		{
			"JIS0201",
			"JIS 0201\uFF0C\u65E5\u6587"
		},

		{
			"Cp037",
			"\u7F8E\u570B\uFF0C\u52A0\u62FF\u5927 (\u96D9\u8A9E\uFF0C\u6CD5\u6587)\uFF0C\u8377\u862D\uFF0C\u8461\u8404\u7259\uFF0C\u5DF4\u897F\uFF0C\u6FB3\u6D32 (Cp037)" 
		},

		{
			"Cp1258",
			"Windows \u8D8A\u5357\u6587 (Cp1258)"
		},

		{
			"Cp1257",
			"Windows \u6CE2\u7F85\u7684\u6D77 (Cp1257)"
		},

		{
			"Cp1256",
			"Windows \u963F\u62C9\u4F2F\u6587 (Cp1256)"
		},

		{
			"Cp1255",
			"Windows \u5E0C\u4F2F\u4F86\u6587 (Cp1255)"
		},

		{
			"Cp1254",
			"Windows \u571F\u8033\u5176\u6587 (Cp1254)"
		},

		{
			"Cp1253",
			"Windows \u5E0C\u81D8\u6587 (Cp1253)"
		},

		{
			"MacUkraine",
			"Macintosh \u70CF\u514B\u862D\u6587 (MacUkraine)"
		},

		{
			"Cp1252",
			"Windows \u62C9\u4E01\u6587 1 (Cp1252)"
		},

		{
			"Cp918",
			"IBM \u5DF4\u57FA\u65AF\u5766 (\u70CF\u723E\u90FD\u6587) (Cp918)"
		},

		{
			"Cp1251",
			"Windows \u65AF\u62C9\u592B\u8A9E (Cp1251)"
		},

		{
			"Cp1250",
			"Windows \u6771\u6B50\u8A9E (Cp1250)"
		},

		{
			"UnicodeBig",
			"\u5341\u516D\u4F4D\u5143 Unicode\uFF0C\u5927\u5E8F\u6392\u5217\u6CD5\u4F4D\u5143\u7D44\u9806\u5E8F\uFF0C\u5177\u6709\u4F4D\u5143\u7D44\u9806\u5E8F\u6A19\u8A18"
		},

		{
			"Cp424",
			"IBM \u5E0C\u4F2F\u4F86\u6587 (Cp424)"
		},

		{
			"MacArabic",
			"Macintosh \u963F\u62C9\u4F2F\u6587 (MacArabic)"
		},

		{
			"Cp420",
			"IBM \u963F\u62C9\u4F2F\u6587 (Cp420)"
		},

		{
			"EUC_CN",
			"GB2312\uFF0CEUC \u7DE8\u78BC\uFF0C\u7C21\u9AD4\u4E2D\u6587 (EUC_CN)"
		},

		{
			"MS936",
			"Windows \u7C21\u9AD4\u4E2D\u6587 (MS936)"
		},

		{
			"MS932",
			"Windows \u65E5\u6587 (MS932)"
		},

		{
			"MacThai",
			"Macintosh \u6CF0\u6587 (MacThai)"
		},

		{
			"Cp970",
			"AIX \u97D3\u6587 (Cp970)"
		},

		{
			"Cp875",
			"IBM \u5E0C\u81D8\u6587 (Cp875)"
		},

		{
			"Cp874",
			"IBM \u6CF0\u6587 (Cp874)"
		},

		{
			"ISO2022CN_GB",
			"GB 2312 (ISO-2022-CN \u683C\u5F0F)\uFF0C\u7C21\u9AD4\u4E2D\u6587"
		},

		{
			"Cp871",
			"IBM \u51B0\u5CF6 (Cp871)"
		},

		{
			"Cp870",
			"IBM \u591A\u7A2E\u8A9E\u8A00\u7684\u62C9\u4E01\u6587 2 (Cp870)"
		},

		{
			"Cp285",
			"IBM \u82F1\u570B\uFF0C\u611B\u723E\u862D (Cp285)" 
		},

		{
			"Cp775",
			"PC \u6CE2\u7F85\u7684\u6D77 (Cp775)"
		},

		{
			"Cp284",
			"IBM \u52A0\u6CF0\u9686\u5C3C\u4E9E\uFF0F\u897F\u73ED\u7259\uFF0C\u897F\u73ED\u7259\u6587\u62C9\u4E01\u7F8E\u6D32\u8A9E\u7CFB (Cp284)"
		},

		{
			"UnicodeLittle",
			"\u5341\u516D\u4F4D\u5143 Unicode\uFF0C\u5C0F\u5E8F\u6392\u5217\u6CD5\u4F4D\u5143\u7D44\u9806\u5E8F\uFF0C\u5177\u6709\u4F4D\u5143\u7D44\u9806\u5E8F\u6A19\u8A18"
		},

		{
			"Cp280",
			"IBM \u7FA9\u5927\u5229 (Cp280)" 
		},

		{
			"Cp1149",
			"Cp871 \u6B50\u76DF\u8A9E\u7CFB (Cp1149)"
		},

		{
			"Cp1148",
			"Cp500 \u6B50\u76DF\u8A9E\u7CFB (Cp1148)"
		},

		{
			"Cp1147",
			"Cp297 \u6B50\u76DF\u8A9E\u7CFB (Cp1147)"
		},

		{
			"TIS620",
			"TIS620\uFF0C\u6CF0\u6587"
		},

		{
			"Cp1146",
			"Cp285 \u6B50\u76DF\u8A9E\u7CFB (Cp1146)" 
		},

		{
			"Big5",
			"\u7e41\u9ad4\u4e2d\u6587 (Big5)"
		},

		{
			"Johab",
			"Johab\uFF0C\u97D3\u6587"
		},

		{
			"Cp1145",
			"Cp284 \u6B50\u76DF\u8A9E\u7CFB (Cp1145)"
		},

		{
			"Cp1144",
			"Cp280 \u6B50\u76DF\u8A9E\u7CFB (Cp1144)"
		},

		{
			"ISO8859_13",
			"ISO 8859-13"
		},

		{
			"Cp1143",
			"Cp278 \u6B50\u76DF\u8A9E\u7CFB (Cp1143)"
		},

		{
			"Cp1142",
			"Cp277 \u6B50\u76DF\u8A9E\u7CFB (Cp1142)"
		},

		{
			"MacCroatian",
			"Macintosh \u514B\u7F85\u57C3\u897F\u4E9E\u6587 (MacCroatian)"
		},

		{
			"Cp1141",
			"Cp273 \u6B50\u76DF\u8A9E\u7CFB (Cp1141)"
		},

		{
			"Cp1046",
			"IBM \u516C\u958B\u4FEE\u8A02\u7248 US EBCDIC (Cp1046)"
		},

		{
			"Cp1140",
			"Cp037 \u6B50\u76DF\u8A9E\u7CFB (Cp1140)"
		},

		{
			"Cp964",
			"AIX \u4E2D\u6587 (\u53F0\u7063) (Cp964)" 
		},

		{
			"Cp869",
			"IBM \u73FE\u4EE3\u5E0C\u81D8\u6587 (Cp869)"
		},

		{
			"Cp868",
			"MS-DOS \u5DF4\u57FA\u65AF\u5766\u6587 (Cp868)"
		},

		{
			"Cp866",
			"MS-DOS \u4FC4\u6587 (Cp866)"
		},

		{
			"EUC_TW",
			"CNS11643 (Plane 1-3)\uFF0C\u7E41\u9AD4\u4E2D\u6587\uFF0CEUC \u7DE8\u78BC (EUC_TW)"
		},

		{
			"Cp865",
			"MS-DOS \u5317\u6B50\u6587 (Cp865)"
		},

		{
			"Cp864",
			"PC \u963F\u62C9\u4F2F\u6587 (Cp864)"
		},

		{
			"MacTurkish",
			"Macintosh \u571F\u8033\u5176\u6587 (MacTurkish)"
		},

		{
			"Cp278",
			"IBM \u82AC\u862D\uFF0C\u745E\u5178 (Cp278)"
		},

		{
			"Cp863",
			"MS-DOS \u52A0\u62FF\u5927\u6CD5\u6587 (Cp863)"
		},

		{
			"Cp862",
			"PC \u5E0C\u4F2F\u4F86\u6587 (Cp862)"
		},

		{
			"Cp277",
			"IBM \u4E39\u9EA5\uFF0C\u632A\u5A01 (Cp277)"
		},

		{
			"Cp861",
			"MS-DOS \u51B0\u5CF6\u6587 (Cp861)"
		},

		{
			"Cp860",
			"MS-DOS \u8461\u8404\u7259\u6587 (Cp860)"
		},

		{
			"Cp273",
			"IBM \u5967\u5730\u5229\uFF0C\u5fb7\u570b (Cp273)"
		},

		{
			"SJIS",
			"Shift-JIS\uFF0C\u65E5\u6587 (SJIS)"
		},

		{
			"ASCII",
			"ASCII"
		},

		{
			"Cp500",
			"EBCDIC 500V1 (Cp500)"
		},

		{
			"ISO2022CN_CNS",
			"CNS 11643 (ISO-2022-CN \u683C\u5F0F)\uFF0C\u7e41\u9ad4\u4e2d\u6587"
		},

		{
			"MacGreek",
			"Macintosh \u5E0C\u81D8\u6587 (MacGreek)"
		},

		{
			"MacCyrillic",
			"Macintosh \u65AF\u62C9\u592B\u8A9E (MacCyrillic)"
		},

		{
			"Cp943C",
			"Cp943 \u7684\u8B8A\u5F0F (Cp943C)"
		},

		{
			"Cp1098",
			"IBM \u4f0a\u6717 (Farsi)/\u6ce2\u65af\u6587 (PC) (Cp1098)"
		},

		{
			"Cp858",
			"Cp850 \u6B50\u76DF\u8A9E\u7CFB (Cp858)"
		},

		{
			"Cp1097",
			"IBM \u4f0a\u6717 (Farsi)/\u6ce2\u65af\u6587 (Cp1097)"
		},

		{
			"Cp857",
			"IBM \u571F\u8033\u5176\u6587 (Cp857)"
		},

		{
			"Cp950",
			"PC \u4E2D\u6587 (\u9999\u6E2F\uFF0C\u53F0\u7063) (Cp950)"
		},

		{
			"Cp856",
			"IBM \u5E0C\u4F2F\u840A\u6587 (Cp856)"
		},

		{
			"Cp855",
			"IBM \u65AF\u62C9\u592B\u8A9E (Cp855)"
		},

		{
			"GBK",
			"\u7c21\u9ad4\u4e2d\u6587 (GBK)"
		},

		{
			"Cp949C",
			"Cp949 \u7684\u8B8A\u5F0F (Cp949C)"
		},

		{
			"Cp852",
			"MS-DOS \u62C9\u4E01\u6587 2 (Cp852)"
		},

		{
			"Cp850",
			"MS-DOS \u62C9\u4E01\u6587 1 (Cp850)"
		},

		{
			"MS874",
			"Windows \u6CF0\u6587 (MS874)"
		},

		{
			"Cp1383",
			"IBM AIX \u4E2D\u83EF\u4EBA\u6C11\u5171\u548C\u570B (PRC) (Cp1383)"
		},

		{
			"ISO2022KR",
			"ISO 2022 KR\uFF0C\u97D3\u6587"
		},

		{
			"UTF16",
			"UTF-16"
		},

		{
			"Cp1381",
			"IBM OS/2\uFF0CDOS \u4E2D\u83EF\u4EBA\u6C11\u5171\u548C\u570B (PRC) (Cp1381)"
		},

		{
			"MacCentralEurope",
			"Macintosh \u62C9\u4E01\u6587 2 (MacCentralEurope)"
		},

		{
			"Cp1124",
			"IBM AIX \u70CF\u514B\u862D (Cp1124)"
		},

		{
			"Cp949",
			"PC \u97d3\u6587 (Cp949)"
		},

		{
			"Cp1123",
			"IBM \u70CF\u514B\u862D (Cp1123)"
		},

		{
			"Cp948",
			"OS/2 \u4E2D\u6587 (\u53F0\u7063) 938 \u7684\u8D85\u96C6 (Cp948)"
		},

		{
			"Cp1122",
			"IBM \u611B\u6C99\u5C3C\u4E9E (Cp1122)"
		},

		{
			"Cp1026",
			"IBM \u62C9\u4E01\u6587 5\uFF0C\u571F\u8033\u5176 (Cp1026)"
		},

		{
			"Cp1025",
			"IBM \u591A\u8A9E\u65AF\u62C9\u592B\u6587\uFF1A\u4FDD\u52A0\u5229\u4E9E\uFF0C\u6CE2\u58EB\u5C3C\u4E9E\uFF0C\u8D6B\u585E\u54E5\u7DAD\u7D0D\uFF0C\u99AC\u5176\u9813 (FYR) (Cp1025)"
		},

		{
			"Cp942C",
			"Cp942 \u7684\u8B8A\u5F0F (Cp942C)"
		},

		{
			"Cp943",
			"\u65E5\u6587 (OS/2) Cp932 \u7684\u8D85\u96C6 (Cp942) \u53CA Shift-JIS(Cp943)"
		},

		{
			"Cp942",
			"\u65E5\u6587 (OS/2) 932 \u7684\u8D85\u96C6 (Cp942)"
		},

		{
			"MacRoman",
			"Macintosh \u7F85\u99AC (MacRoman)" 
		},

		{
			"MacHebrew",
			"Macintosh \u5E0C\u4F2F\u4F86\u6587 (MacHebrew)" 
		},

		{
			"ISO2022JP",
			"JIS0201\uFF0C0208\uFF0C0212\uFF0CISO2022 \u7DE8\u78BC\uFF0C\u65E5\u6587"
		},

		{
			"ISO8859_9",
			"ISO 8859-9"
		},

		{
			"ISO8859_8",
			"ISO 8859-8"
		},

		{
			"ISO8859_15_FDIS",
			"ISO 8859-15"
		},

		{
			"ISO8859_7",
			"ISO 8859-7"
		},

		{
			"UTF8",
			"UTF-8"
		},

		{
			"Cp939",
			"\u65E5\u6587\u62C9\u4E01\u6587\u6F22\u5B57\u8207 4370 UDC \u7684\u6DF7\u5408\u78BC\uFF1B5035 \u7684\u8D85\u96C6 (Cp939)" 
		},

		{
			"ISO8859_6",
			"ISO 8859-6"
		},

		{
			"ISO8859_5",
			"ISO 8859-5"
		},

		{
			"Cp1112",
			"IBM \u62C9\u812B\u7DAD\u4E9E\uFF0C\u7ACB\u9676\u5B9B (Cp1112)"
		},

		{
			"Cp937",
			"\u7e41\u9ad4\u4e2d\u6587\u4e3b\u6a5f\u78bc\u8207 6204 UDC \u7684\u6df7\u5408\u78bc\uff1b5033 \u7684\u8d85\u96c6 (Cp937)"
		},

		{
			"ISO8859_4",
			"ISO 8859-4"
		},

		{
			"ISO8859_3",
			"ISO 8859-3"
		},

		{
			"Cp935",
			"\u7c21\u9ad4\u4e2d\u6587\u4e3b\u6a5f\u78bc\u8207 1880 UDC \u7684\u6df7\u5408\u78bc\uff1b5031 \u7684\u8d85\u96c6 (Cp935)"
		},

		{
			"ISO8859_2",
			"ISO 8859-2"
		},

		{
			"ISO8859_1",
			"ISO 8859-1"
		},

		{
			"Cp933",
			"\u97d3\u6587\u8207 1880 UDC \u7684\u6df7\u5408\u78bc\uff1b5029 \u7684\u8d85\u96c6 (Cp933)"
		},

		{
			"EUC_JP_LINUX",
			"JIS0201\uFF0C0208\uFF0CEUC \u7de8\u78bc\uFF0C\u65e5\u6587 (EUC_JP_LINUX)"
		},

		{
			"Cp838",
			"IBM \u6CF0\u570B\u64F4\u5145\u7684 SBCS (Cp838)"
		},

		{
			"Cp930",
			"\u65E5\u6587\u7247\u5047\u540D\u6F22\u5B57\u8207 4370 UDC \u7684\u6DF7\u5408\u78BC\uFF1B5026 \u7684\u8D85\u96C6 (Cp930)" 
		},

		{
			"EUC_KR",
			"KS C 5601\uFF0CEUC \u7DE8\u78BC\uFF0C\u97D3\u6587 (EUC_KR)"
		}

	};

}

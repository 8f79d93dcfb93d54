/*
 * Supplies Japanese display text for alert and event identifiers, as a `ListResourceBundle` that
 * Java's `ResourceBundle` lookup can pick for a Japanese locale because of the `_ja` suffix on the
 * class name. A static initializer fills one shared key/value table when the class is first
 * initialized. `getContents` hands that same table to the `ListResourceBundle` machinery, which
 * turns the pairs into the map that `getString` and `getObject` search. Keys follow two patterns:
 * upper-case labels such as `MODEL` or `EVENTID`, and underscore-joined event or component names,
 * many prefixed with `ServeRAID`.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Holds no instance state. Each instance serves the one static table, so every bundle built from
 * this class gives the same answers.
 */
public class PublishCIMEventsResources_ja extends ListResourceBundle {

	/**
	 * Each row is a two-element pair. Index 0 is the `String` key and index 1 is the localized
	 * value. The table is built once in the static block below and never reassigned.
	 */
	private static final Object[][] contents;
	static {
		// The row count must equal the number of pairs assigned below, which is exactly 146 here.
		// One pair more would make `ii` reach 146 and throw `ArrayIndexOutOfBoundsException`,
		// which surfaces as an `ExceptionInInitializerError` when the class loads. One pair fewer
		// would leave trailing rows with null key and value, which the bundle's lookup table
		// cannot accept.
		contents = new Object[146][2];
		// Serves as a running row cursor. Each pair writes column 0 at the current row without
		// moving, then writes column 1 and post-increments. After the first pair `ii` is 1, after
		// the second it is 2, and so on.
		int ii = 0;
		// Every entry follows this two-line pattern. Insert new pairs as a complete key-then-value
		// couple so the post-increment on the value line keeps each key and value in the same row.
		// Row order does not change lookups, because the bundle rebuilds the pairs into a map
		// keyed by string.
		contents[ii][0] = "MODEL";
		contents[ii++][1] = "\u30e2\u30c7\u30eb";
		// `Array_Flash_Copy` keys and the `FlashCopy` keys further down are distinct strings. A
		// caller must use the exact spelling, since key lookup is an exact, case-sensitive string
		// match.
		contents[ii][0] = "ServeRAID_Array_Flash_Copy_Detected";
		contents[ii++][1] = "ServeRAID \u30a2\u30ec\u30a4\u30fb\u30d5\u30e9\u30c3\u30b7\u30e5\u30fb\u30b3\u30d4\u30fc\u306e\u691c\u51fa";
		contents[ii][0] = "ServeRAID_Enclosure_Fan_Fail";
		contents[ii++][1] = "ServeRAID \u7b50\u4f53\u30d5\u30a1\u30f3\u306e\u969c\u5bb3";
		contents[ii][0] = "ServeRAID_Expansion_Complete";
		contents[ii++][1] = "ServeRAID \u62e1\u5f35\u5b8c\u4e86";
		contents[ii][0] = "ServeRAID_Polling_Fail";
		contents[ii++][1] = "ServeRAID \u30dd\u30fc\u30ea\u30f3\u30b0\u969c\u5bb3";
		contents[ii][0] = "IPMI_Log";
		contents[ii++][1] = "IPMI \u30ed\u30b0";
		contents[ii][0] = "Automatic_Server_Restart";
		contents[ii++][1] = "\u81ea\u52d5\u7684\u306b\u30b5\u30fc\u30d0\u30fc\u3092\u518d\u8d77\u52d5";
		// Some keys, such as `UUID`, `ServeRAID` and `PFA`, map to the same text as the key
		// itself. An entry is still present so that a lookup finds a value in this bundle.
		contents[ii][0] = "UUID";
		contents[ii++][1] = "UUID";
		contents[ii][0] = "ServeRAID_FlashCopy_Complete";
		contents[ii++][1] = "ServeRAID \u30d5\u30e9\u30c3\u30b7\u30e5\u30fb\u30b3\u30d4\u30fc\u5b8c\u4e86";
		contents[ii][0] = "ServeRAID_Controller_Failover";
        contents[ii++][1] = "ServeRAID \u30b3\u30f3\u30c8\u30ed\u30fc\u30e9\u30fc\u30fb\u30d5\u30a7\u30a4\u30eb\u30aa\u30fc\u30d0\u30fc";
		contents[ii][0] = "ServeRAID_Init_Fail";
        contents[ii++][1] = "ServeRAID Init \u5931\u6557";
		contents[ii][0] = "IP_Change";
        contents[ii++][1] = "IP \u5909\u66f4";
		contents[ii][0] = "ServeRAID_FlashCopy_Detected";
		contents[ii++][1] = "ServeRAID \u30d5\u30e9\u30c3\u30b7\u30e5\u30fb\u30b3\u30d4\u30fc\u691c\u51fa";
		contents[ii][0] = "ServeRAID_Controller_Replaced";
        contents[ii++][1] = "ServeRAID \u30b3\u30f3\u30c8\u30ed\u30fc\u30e9\u30fc\u7f6e\u63db";
		contents[ii][0] = "ServeRAID_Drive_Removed";
        contents[ii++][1] = "ServeRAID \u30c9\u30e9\u30a4\u30d6\u53d6\u308a\u5916\u3057";
		contents[ii][0] = "ServeRAID_Enclosure_Power_Supply_Removed";
		contents[ii++][1] = "ServeRAID \u7b50\u4f53\u96fb\u6e90\u6a5f\u69cb\u306e\u53d6\u308a\u5916\u3057";
		contents[ii][0] = "ServeRAID_Controller_Mismatched_Versions";
		contents[ii++][1] = "ServeRAID \u30b3\u30f3\u30c8\u30ed\u30fc\u30e9\u30fc\u4e0d\u4e00\u81f4\u306e\u30d0\u30fc\u30b8\u30e7\u30f3";
		// The suffix spelling matters for callers. `ServeRAID_Enclosure_Temp_Ok` ends in `Ok`,
		// while `ServeRAID_Enclosure_OK` further down ends in `OK`. Asking for the wrong case
		// finds no entry here.
		contents[ii][0] = "ServeRAID_Enclosure_Temp_Ok";
		contents[ii++][1] = "ServeRAID \u7b50\u4f53 Temp Ok";
		contents[ii][0] = "ServeRAID_Logical_Drive_Off_Line";
		contents[ii++][1] = "ServeRAID \u30aa\u30d5\u30e9\u30a4\u30f3\u306e\u8ad6\u7406\u30c9\u30e9\u30a4\u30d6";
		contents[ii][0] = "ServeRAID_Compression_Fail";
        contents[ii++][1] = "ServeRAID \u5727\u7e2e\u306b\u5931\u6557";
		contents[ii][0] = "Memory_PFA";
        contents[ii++][1] = "\u30e1\u30e2\u30ea\u30fc PFA";
		contents[ii][0] = "ServeRAID_Expansion_Detected";
        contents[ii++][1] = "ServeRAID \u62e1\u5f35\u306e\u691c\u51fa";
		contents[ii][0] = "ServeRAID_Array_Flash_Copy_Fail";
		contents[ii++][1] = "ServeRAID \u30a2\u30ec\u30a4\u30fb\u30d5\u30e9\u30c3\u30b7\u30e5\u30fb\u30b3\u30d4\u30fc\u306b\u5931\u6557";
		contents[ii][0] = "ServeRAID_Compression_Complete";
		contents[ii++][1] = "ServeRAID \u5727\u7e2e\u5b8c\u4e86";
		// The upper-case `POWERSTATE` and the underscore key `Power_State` near the end of the
		// table are separate keys that carry an identical value string. Changing the text of one
		// does not change the other.
		contents[ii][0] = "POWERSTATE";
		contents[ii++][1] = "\u96fb\u6e90\u72b6\u614b";
		contents[ii][0] = "ServeRAID_Drive_Clear_Complete";
		contents[ii++][1] = "ServeRAID \u30c9\u30e9\u30a4\u30d6\u306e\u30af\u30ea\u30a2\u3092\u5b8c\u4e86";
		contents[ii][0] = "ServeRAID_FlashCopy_Fail";
		contents[ii++][1] = "ServeRAID \u30d5\u30e9\u30c3\u30b7\u30e5\u30fb\u30b3\u30d4\u30fc\u306b\u5931\u6557";
		contents[ii][0] = "CATEGORY";
		contents[ii++][1] = "\u30ab\u30c6\u30b4\u30ea\u30fc";
		contents[ii][0] = "ServeRAID_Copyback_Complete";
		contents[ii++][1] = "ServeRAID \u30b3\u30d4\u30fc\u30fb\u30d0\u30c3\u30af\u5b8c\u4e86";
		contents[ii][0] = "ServeRAID_Compression_Detected";
		contents[ii++][1] = "ServeRAID \u5727\u7e2e\u306e\u691c\u51fa";
		contents[ii][0] = "ServeRAID_Sync_Fail";
		contents[ii++][1] = "ServeRAID \u540c\u671f\u306b\u5931\u6557";
		contents[ii][0] = "ServeRAID_Drive_Clear_Detected";
		contents[ii++][1] = "ServeRAID \u30c9\u30e9\u30a4\u30d6\u306e\u30af\u30ea\u30a2\u3092\u691c\u51fa";
		contents[ii][0] = "ServeRAID_Enclosure_Power_Supply_Fail";
		contents[ii++][1] = "ServeRAID \u7b50\u4f53\u96fb\u6e90\u6a5f\u69cb\u306e\u969c\u5bb3";
		contents[ii][0] = "Network_Adapter";
		contents[ii++][1] = "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a2\u30c0\u30d7\u30bf\u30fc";
		contents[ii][0] = "Fan";
		contents[ii++][1] = "\u30d5\u30a1\u30f3";
		contents[ii][0] = "EVENTID";
		contents[ii++][1] = "\u30a4\u30d9\u30f3\u30c8 ID";
		contents[ii][0] = "ServeRAID_Copyback_Detected";
        contents[ii++][1] = "ServeRAID \u30b3\u30d4\u30fc\u30fb\u30d0\u30c3\u30af\u306e\u691c\u51fa";
		contents[ii][0] = "ServeRAID_Migration_Fail";
		contents[ii++][1] = "ServeRAID \u79fb\u884c\u306b\u5931\u6557";
		contents[ii][0] = "ServeRAID_Clear_Fail";
        contents[ii++][1] = "ServeRAID \u30af\u30ea\u30a2\u306b\u5931\u6557";
		contents[ii][0] = "TYPE";
		contents[ii++][1] = "\u30bf\u30a4\u30d7";
		contents[ii][0] = "INDICATIONTIME";
		contents[ii++][1] = "\u6307\u793a\u6642\u523b";
		contents[ii][0] = "ServeRAID_Controller_Added";
		contents[ii++][1] = "ServeRAID \u30b3\u30f3\u30c8\u30ed\u30fc\u30e9\u30fc\u8ffd\u52a0";
		// Some values keep the key's letters and only add a space. Here `LPARID` becomes `LPAR
		// ID`, so not every value is a full translation of its key.
		contents[ii][0] = "LPARID";
		contents[ii++][1] = "LPAR ID";
		contents[ii][0] = "ServeRAID_Array_Sync_Complete";
		contents[ii++][1] = "ServeRAID \u30a2\u30ec\u30a4\u540c\u671f\u5b8c\u4e86";
		contents[ii][0] = "Error_Log";
		contents[ii++][1] = "\u30a8\u30e9\u30fc\u30fb\u30ed\u30b0";
		contents[ii][0] = "ServeRAID_Rebuild_Fail";
		contents[ii++][1] = "ServeRAID \u518d\u30d3\u30eb\u30c9\u306e\u5931\u6557";
		// Dotted keys such as this one, `Network_Adapter.Online` and `Network_Adapter.Offline` sit
		// beside the plain `Network_Adapter` key. To the bundle the dot is an ordinary character,
		// so each is an independent entry with its own value.
		contents[ii][0] = "Network_Adapter.Failed";
        contents[ii++][1] = "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a2\u30c0\u30d7\u30bf\u30fc\u969c\u5bb3";
		contents[ii][0] = "ServeRAID_Array_Sync_Detected";
        contents[ii++][1] = "ServeRAID \u30a2\u30ec\u30a4\u540c\u671f\u306e\u691c\u51fa";
		contents[ii][0] = "ServeRAID_Defunct_Drive_FRU";
		contents[ii++][1] = "ServeRAID \u7121\u52b9\u30c9\u30e9\u30a4\u30d6 FRU";
		// The key is stored exactly as written, including the `Tempv` spelling. A caller must pass
		// the same string to get this value.
		contents[ii][0] = "ServeRAID_Battery_TempvNormal";
        contents[ii++][1] = "ServeRAID \u30d0\u30c3\u30c6\u30ea\u30fc\u30fb\u30c6\u30f3\u30d7\u30fb\u30ce\u30fc\u30de\u30eb";
		contents[ii][0] = "ServeRAID_Array_Rebuild_Fail";
		contents[ii++][1] = "ServeRAID \u30a2\u30ec\u30a4\u306e\u518d\u30d3\u30eb\u30c9\u306b\u5931\u6557";
		contents[ii][0] = "Redundant_Network_Adapter_Switchover";
		contents[ii++][1] = "\u5197\u9577\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a2\u30c0\u30d7\u30bf\u30fc\u30fb\u30b9\u30a4\u30c3\u30c1\u30aa\u30fc\u30d0\u30fc";
		contents[ii][0] = "Lease_Expiration";
		contents[ii++][1] = "\u30ea\u30fc\u30b9\u6e80\u4e86";
		contents[ii][0] = "Voltage";
		contents[ii++][1] = "\u96fb\u5727";
		contents[ii][0] = "ServeRAID_Controller_Bad_Stripes";
        contents[ii++][1] = "ServeRAID \u30b3\u30f3\u30c8\u30ed\u30fc\u30e9\u30fc\u7121\u52b9\u306a\u30b9\u30c8\u30e9\u30a4\u30d7";
		contents[ii][0] = "NEWIPADDRESS";
        contents[ii++][1] = "\u65b0\u898f IP \u30a2\u30c9\u30ec\u30b9";
		contents[ii][0] = "ServeRAID_Compaction_Complete";
		contents[ii++][1] = "ServeRAID \u53ce\u7e2e\u5b8c\u4e86";
		contents[ii][0] = "Processor_PFA";
		contents[ii++][1] = "\u30d7\u30ed\u30bb\u30c3\u30b5\u30fc PFA";
		contents[ii][0] = "ServeRAID_Enclosure_Fan_Installed";
        contents[ii++][1] = "ServeRAID \u7b50\u4f53\u30d5\u30a1\u30f3\u306e\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb";
		contents[ii][0] = "ServeRAID_No_Controllers";
		contents[ii++][1] = "ServeRAID \u30b3\u30f3\u30c8\u30ed\u30fc\u30e9\u30fc\u306a\u3057";
		contents[ii][0] = "Redundant_Network_Adapter_Switchback";
		contents[ii++][1] = "\u5197\u9577\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a2\u30c0\u30d7\u30bf\u30fc\u30fb\u30b9\u30a4\u30c3\u30c1\u30d0\u30c3\u30af";
		contents[ii][0] = "Network_Adapter.Online";
        contents[ii++][1] = "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a2\u30c0\u30d7\u30bf\u30fc\u30fb\u30aa\u30f3\u30e9\u30a4\u30f3";
		contents[ii][0] = "ServeRAID";
		contents[ii++][1] = "ServeRAID";
		contents[ii][0] = "ServeRAID_Compaction_Detected";
		contents[ii++][1] = "ServeRAID \u53ce\u7e2e\u306e\u691c\u51fa";
		contents[ii][0] = "LIFECYCLEEVENT";
        contents[ii++][1] = "\u30e9\u30a4\u30d5\u30fb\u30b5\u30a4\u30af\u30eb\u30fb\u30a4\u30d9\u30f3\u30c8";
		contents[ii][0] = "OLDIPADDRESS";
        contents[ii++][1] = "\u53e4\u3044 IP \u30a2\u30c9\u30ec\u30b9";
		contents[ii][0] = "ServeRAID_Logical_Drive_Blocked";
        contents[ii++][1] = "ServeRAID \u30d6\u30ed\u30c3\u30af\u3055\u308c\u305f\u8ad6\u7406\u30c9\u30e9\u30a4\u30d6";
		contents[ii][0] = "ServeRAID_Config_Fail";
        contents[ii++][1] = "ServeRAID \u8a2d\u5b9a\u969c\u5bb3";
		contents[ii][0] = "PFA";
		contents[ii++][1] = "PFA";
		contents[ii][0] = "System_Event";
        contents[ii++][1] = "\u30b7\u30b9\u30c6\u30e0\u30fb\u30a4\u30d9\u30f3\u30c8";
		contents[ii][0] = "ServeRAID_Enclosure_Fan_Removed";
        contents[ii++][1] = "ServeRAID \u7b50\u4f53\u30d5\u30a1\u30f3\u306e\u53d6\u308a\u5916\u3057";
		contents[ii][0] = "SERIALNUMBER";
        contents[ii++][1] = "\u30b7\u30ea\u30a2\u30eb\u756a\u53f7";
		contents[ii][0] = "ServeRAID_Array_Sync_Fail";
        contents[ii++][1] = "ServeRAID \u30a2\u30ec\u30a4\u540c\u671f\u306b\u5931\u6557";
		contents[ii][0] = "PROVIDERNAME";
        contents[ii++][1] = "\u30d7\u30ed\u30d0\u30a4\u30c0\u30fc\u540d";
		contents[ii][0] = "Server_Power_Supply";
		contents[ii++][1] = "SP \u96fb\u6e90\u6a5f\u69cb";
		contents[ii][0] = "ServeRAID_Enclosure_OK";
		contents[ii++][1] = "ServeRAID \u7b50\u4f53 OK";
		contents[ii][0] = "ServeRAID_Enclosure_Power_Supply_Ok";
        contents[ii++][1] = "ServeRAID \u7b50\u4f53\u96fb\u6e90\u6a5f\u69cb Ok";
		contents[ii][0] = "ServeRAID_Enclosure_Fail";
		contents[ii++][1] = "ServeRAID \u7b50\u4f53\u306e\u969c\u5bb3";
		contents[ii][0] = "ServeRAID_Dead_Battery";
		contents[ii++][1] = "ServeRAID \u30d0\u30c3\u30c6\u30ea\u30fc\u5207\u308c";
		contents[ii][0] = "ServeRAID_Array_Rebuild_Complete";
        contents[ii++][1] = "ServeRAID \u30a2\u30ec\u30a4\u306e\u518d\u30d3\u30eb\u30c9\u5b8c\u4e86";
		// The `_Critical_Periodic` key and the following `_Critical` key are different entries.
		// One is not a prefix match for the other, because lookup compares whole keys.
		contents[ii][0] = "ServeRAID_Logical_Drive_Critical_Periodic";
        contents[ii++][1] = "ServeRAID \u8ad6\u7406\u30c9\u30e9\u30a4\u30d6\u306e\u30af\u30ea\u30c6\u30a3\u30ab\u30eb\u5468\u671f\u6027";
		contents[ii][0] = "ServeRAID_Logical_Drive_Critical";
        contents[ii++][1] = "ServeRAID \u30af\u30ea\u30c6\u30a3\u30ab\u30eb\u306a\u8ad6\u7406\u30c9\u30e9\u30a4\u30d6";
		contents[ii][0] = "ServeRAID_Array_Rebuild_Detected";
		contents[ii++][1] = "ServeRAID \u30a2\u30ec\u30a4\u306e\u518d\u30d3\u30eb\u30c9\u306e\u691c\u51fa";
		contents[ii][0] = "ServeRAID_Controller_Fail";
        contents[ii++][1] = "ServeRAID \u30b3\u30f3\u30c8\u30ed\u30fc\u30e9\u30fc\u969c\u5bb3";
		contents[ii][0] = "ServeRAID_Drive_Verify_Complete";
		contents[ii++][1] = "ServeRAID \u30c9\u30e9\u30a4\u30d6\u691c\u67fb\u5b8c\u4e86";
		contents[ii][0] = "Service_Event";
		contents[ii++][1] = "\u30b5\u30fc\u30d3\u30b9\u30fb\u30a4\u30d9\u30f3\u30c8";
		contents[ii][0] = "Threshold_Indication";
		contents[ii++][1] = "\u3057\u304d\u3044\u5024\u8868\u793a";
		contents[ii][0] = "Life_Cycle";
		contents[ii++][1] = "\u30e9\u30a4\u30d5\u30fb\u30b5\u30a4\u30af\u30eb";
		contents[ii][0] = "ServeRAID_Dead_Battery_Cache";
		contents[ii++][1] = "ServeRAID \u30d0\u30c3\u30c6\u30ea\u30fc\u5207\u308c\u30ad\u30e3\u30c3\u30b7\u30e5";
		contents[ii][0] = "ServeRAID_PFA_Drive_FRU";
		contents[ii++][1] = "ServeRAID PFA \u30c9\u30e9\u30a4\u30d6 FRU";
		contents[ii][0] = "ServeRAID_Logical_Drive_Added";
		contents[ii++][1] = "ServeRAID \u8ad6\u7406\u30c9\u30e9\u30a4\u30d6\u8ffd\u52a0";
		contents[ii][0] = "Temperature";
		contents[ii++][1] = "\u6e29\u5ea6";
		contents[ii][0] = "ServeRAID_Health_Event";
		contents[ii++][1] = "ServeRAID \u30d8\u30eb\u30b9\u30fb\u30a4\u30d9\u30f3\u30c8";
		contents[ii][0] = "ServeRAID_Expansion_Fail";
		contents[ii++][1] = "ServeRAID \u62e1\u5f35\u306b\u5931\u6557";
		contents[ii][0] = "ServeRAID_Compaction_Fail";
		contents[ii++][1] = "ServeRAID \u53ce\u7e2e\u306b\u5931\u6557";
		contents[ii][0] = "System_Enclosure";
		contents[ii++][1] = "\u30b7\u30b9\u30c6\u30e0\u7b50\u4f53";
		contents[ii][0] = "Warranty_Expiration";
		contents[ii++][1] = "\u4fdd\u8a3c\u671f\u9593\u6e80\u4e86";
		contents[ii][0] = "PROBABLECAUSE";
		contents[ii++][1] = "\u63a8\u5b9a\u539f\u56e0";
		contents[ii][0] = "ServeRAID_Migration_Complete";
		contents[ii++][1] = "ServeRAID \u79fb\u884c\u5b8c\u4e86";
		contents[ii][0] = "SYSTEMCREATIONCLASSNAME";
        contents[ii++][1] = "\u30b7\u30b9\u30c6\u30e0\u4f5c\u6210\u30af\u30e9\u30b9\u540d";
		// The value for `System` is the same string later assigned to `Director_Agent_Events`.
		// Both keys therefore display identically, and editing one entry leaves the other
		// unchanged.
		contents[ii][0] = "System";
		contents[ii++][1] = "\u30b7\u30b9\u30c6\u30e0";
		contents[ii][0] = "ServeRAID_Copyback_Fail";
        contents[ii++][1] = "ServeRAID \u30b3\u30d4\u30fc\u30fb\u30d0\u30c3\u30af\u306b\u5931\u6557";
		contents[ii][0] = "ServeRAID_Drive_Verify_Detected";
        contents[ii++][1] = "ServeRAID \u30c9\u30e9\u30a4\u30d6\u691c\u67fb\u306e\u691c\u51fa";
		contents[ii][0] = "ServeRAID_Migration_Detected";
		contents[ii++][1] = "ServeRAID \u79fb\u884c\u306e\u691c\u51fa";
		contents[ii][0] = "SMART_Drive";
		contents[ii++][1] = "SMART \u30c9\u30e9\u30a4\u30d6";
		contents[ii][0] = "Disk_Space_Low";
		contents[ii++][1] = "\u30c7\u30a3\u30b9\u30af\u30fb\u30b9\u30da\u30fc\u30b9 - \u4f4e";
		contents[ii][0] = "ServeRAID_Decompression_Fail";
		contents[ii++][1] = "ServeRAID \u5727\u7e2e\u89e3\u9664\u306b\u5931\u6557";
		contents[ii][0] = "OTHERALERTTYPE";
        contents[ii++][1] = "\u305d\u306e\u4ed6\u306e\u30a2\u30e9\u30fc\u30c8\u30fb\u30bf\u30a4\u30d7";
		contents[ii][0] = "ServeRAID_Logical_Drive_OK";
		contents[ii++][1] = "ServeRAID \u8ad6\u7406\u30c9\u30e9\u30a4\u30d6 OK";
		contents[ii][0] = "SYSTEMNAME";
		contents[ii++][1] = "\u30b7\u30b9\u30c6\u30e0\u540d";
		contents[ii][0] = "ServeRAID_Init_Complete";
        contents[ii++][1] = "ServeRAID Init \u5b8c\u4e86";
		contents[ii][0] = "ServeRAID_Rebuild_Complete";
		contents[ii++][1] = "ServeRAID \u518d\u30d3\u30eb\u30c9\u306e\u7d42\u4e86";
		contents[ii][0] = "Remote_Login";
		contents[ii++][1] = "\u30ea\u30e2\u30fc\u30c8\u30fb\u30ed\u30b0\u30a4\u30f3";
		contents[ii][0] = "ServeRAID_Decompression_Complete";
        contents[ii++][1] = "ServeRAID \u5727\u7e2e\u89e3\u9664\u5b8c\u4e86";
		contents[ii][0] = "ServeRAID_Unsupported_Drive";
        contents[ii++][1] = "ServeRAID \u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\u30c9\u30e9\u30a4\u30d6";
		contents[ii][0] = "EVENTTIME";
		contents[ii++][1] = "\u30a4\u30d9\u30f3\u30c8\u6642\u523b";
		contents[ii][0] = "ServeRAID_Drive_Added";
		contents[ii++][1] = "ServeRAID \u30c9\u30e9\u30a4\u30d6\u8ffd\u52a0";
		contents[ii][0] = "ServeRAID_Test_Event";
		contents[ii++][1] = "ServeRAID \u30c6\u30b9\u30c8\u30fb\u30a4\u30d9\u30f3\u30c8";
		contents[ii][0] = "PROBABLECAUSEDESCRIPTION";
        contents[ii++][1] = "\u63a8\u5b9a\u539f\u56e0\u306e\u8aac\u660e";
		// `Power_Supply` and `Server_Power_Supply` above are separate keys with different value
		// strings, even though their names overlap.
		contents[ii][0] = "Power_Supply";
		contents[ii++][1] = "\u30b5\u30fc\u30d0\u30fc\u96fb\u6e90\u6a5f\u69cb";
		contents[ii][0] = "ServeRAID_Rebuild_Detected";
		contents[ii++][1] = "ServeRAID \u518d\u30d3\u30eb\u30c9\u306e\u691c\u51fa";
		contents[ii][0] = "ServeRAID_Decompression_Detected";
        contents[ii++][1] = "ServeRAID \u5727\u7e2e\u89e3\u9664\u306e\u691c\u51fa";
		contents[ii][0] = "ServeRAID_PFA_Drive";
		contents[ii++][1] = "ServeRAID PFA \u30c9\u30e9\u30a4\u30d6";
		contents[ii][0] = "ServeRAID_Logical_Drive_Removed";
        contents[ii++][1] = "ServeRAID \u8ad6\u7406\u30c9\u30e9\u30a4\u30d6\u53d6\u308a\u5916\u3057";
		contents[ii][0] = "ServeRAID_Controller_Battery_Overtemp";
        contents[ii++][1] = "ServeRAID \u30b3\u30f3\u30c8\u30ed\u30fc\u30e9\u30fc\u30fb\u30d0\u30c3\u30c6\u30ea\u30fc\u30fb\u30aa\u30fc\u30d0\u30fc\u30c6\u30f3\u30d7";
		contents[ii][0] = "ALERTINGMANAGEDELEMENT";
	    contents[ii++][1] = "\u30a2\u30e9\u30fc\u30c8\u7ba1\u7406\u5bfe\u8c61\u30a8\u30ec\u30e1\u30f3\u30c8";
		contents[ii][0] = "ServeRAID_Health";
	    contents[ii++][1] = "ServeRAID \u30d8\u30eb\u30b9";
		contents[ii][0] = "ServeRAID_Enclosure_Temp_Fail";
        contents[ii++][1] = "ServeRAID \u7b50\u4f53 Temp \u306b\u5931\u6557";
		contents[ii][0] = "ServeRAID_Defunct_Replaced";
		contents[ii++][1] = "ServeRAID \u7121\u52b9\u306a\u7f6e\u63db";
		contents[ii][0] = "Memory";
		contents[ii++][1] = "\u30e1\u30e2\u30ea\u30fc";
		contents[ii][0] = "ServeRAID_Enclosure_Power_Supply_Installed";
        contents[ii++][1] = "ServeRAID \u7b50\u4f53\u96fb\u6e90\u6a5f\u69cb\u306e\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb";
		contents[ii][0] = "DASD_Backplane";
		contents[ii++][1] = "DASD \u30d0\u30c3\u30af\u30d7\u30ec\u30fc\u30f3";
		contents[ii][0] = "ServeRAID_Init_Detected";
		contents[ii++][1] = "ServeRAID Init \u691c\u51fa";
		contents[ii][0] = "ServeRAID_Logical_Drive_Unblocked";
        contents[ii++][1] = "ServeRAID \u8ad6\u7406\u30c9\u30e9\u30a4\u30d6\u304c\u30d6\u30ed\u30c3\u30af\u3055\u308c\u3066\u3044\u307e\u305b\u3093";
		// This key shares its value with `POWERSTATE` earlier in the table; see the note there.
		// Neither key overwrites the other, because they differ in case and underscores.
		contents[ii][0] = "Power_State";
		contents[ii++][1] = "\u96fb\u6e90\u72b6\u614b";
		contents[ii][0] = "ServeRAID_Defunct_Drive";
        contents[ii++][1] = "ServeRAID \u7121\u52b9\u30c9\u30e9\u30a4\u30d6";
		contents[ii][0] = "ServeRAID_Sync_Complete";
		contents[ii++][1] = "ServeRAID \u540c\u671f\u5b8c\u4e86";
		// The value repeats the one stored for `System`, so a lookup of `Director_Agent_Events`
		// yields the same display text as a lookup of `System`.
		contents[ii][0] = "Director_Agent_Events";
		contents[ii++][1] = "\u30b7\u30b9\u30c6\u30e0";
		contents[ii][0] = "Redundant_Network_Adapter_Failover";
		contents[ii++][1] = "\u5197\u9577\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a2\u30c0\u30d7\u30bf\u30fc\u30fb\u30d5\u30a7\u30a4\u30eb\u30aa\u30fc\u30d0\u30fc";
		contents[ii][0] = "Processor";
		contents[ii++][1] = "\u30d7\u30ed\u30bb\u30c3\u30b5\u30fc";
		contents[ii][0] = "ServeRAID_Drive_Verify_Fail";
        contents[ii++][1] = "ServeRAID \u30c9\u30e9\u30a4\u30d6\u691c\u67fb\u306b\u5931\u6557";
        // Entries are not grouped by prefix. The `Array_Flash_Copy` family is split across the
        // table, so search the whole block for a key before adding it. A repeated key would leave
        // two rows, and the later one would replace the earlier in the lookup map.
        contents[ii][0] = "ServeRAID_Array_Flash_Copy_Complete";
		contents[ii++][1] = "ServeRAID \u30a2\u30ec\u30a4\u30fb\u30d5\u30e9\u30c3\u30b7\u30e5\u30fb\u30b3\u30d4\u30fc\u5b8c\u4e86";
		contents[ii][0] = "Network_Adapter.Offline";
        contents[ii++][1] = "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a2\u30c0\u30d7\u30bf\u30fc\u30fb\u30aa\u30d5\u30e9\u30a4\u30f3";
		contents[ii][0] = "Alert_Indication";
		contents[ii++][1] = "\u30a2\u30e9\u30fc\u30c8\u8868\u793a";
		contents[ii][0] = "ServeRAID_Sync_Detected";
		contents[ii++][1] = "ServeRAID \u540c\u671f\u306e\u691c\u51fa";
		contents[ii][0] = "ServeRAID_Enclosure_Fan_Ok";
		// This is the 146th pair. After its value line `ii` equals 146, matching the array length
		// set at the top of the block, so every row is filled.
		contents[ii++][1] = "ServeRAID \u7b50\u4f53\u30d5\u30a1\u30f3 Ok";
	}

	/**
	 * Returns the static table itself, with no copy, so every call and every instance sees the
	 * same array. `ListResourceBundle` reads it to build its key map. The static initializer has
	 * already run by the time any instance exists, so the table is complete when this is called.
	 */
	public Object[][] getContents() {
		return contents;
	}

}

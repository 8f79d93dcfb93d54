/*
 * Supplies a fixed table of string keys paired with Unicode-escaped text, which
 * java.util.ResourceBundle loads when a caller asks for the base name
 * com.syrerio.twg.alertmgr.PublishCIMEventsResources with the zh_TW locale. getContents hands the
 * static contents array to ListResourceBundle, which reads it on the first lookup and answers
 * later getString or getObject calls by key. Nothing changes after class initialization, so no
 * call order is needed beyond obtaining the bundle. Keys not found here are looked up in whatever
 * parent bundle getBundle attaches, and a key found nowhere raises MissingResourceException.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the locale suffix _zh_TW to the base
 * name, so renaming the class or moving the package stops it from being found for that locale.
 * Lookup then falls back to a less specific candidate, such as a _zh or base bundle if one exists,
 * or throws MissingResourceException if none does. getBundle creates the instance through a public
 * no-argument constructor, which the implicit default constructor provides here. Declaring only a
 * constructor that takes parameters would therefore make loading fail.
 */
public class PublishCIMEventsResources_zh_TW extends ListResourceBundle {

	/**
	 * ListResourceBundle declares this method protected, and widening it to public is legal. The
	 * base class calls it lazily on the first key lookup and copies the pairs into its own lookup
	 * map. Each inner array must hold exactly two elements: a String key at index 0 and its value
	 * at index 1. A non-String key makes that load fail with ClassCastException, and a null key or
	 * value makes it fail with NullPointerException. If a key appears twice, the later entry
	 * replaces the earlier one in the map.
	 */
	public Object[][] getContents() {
		// Returns the static array itself rather than a copy, so every instance of this bundle
		// reads the same table. Values are compared by exact content, not by key. For example,
		// getString("Power_State") and getString("POWERSTATE") return equal strings because both
		// entries hold the same escape sequence. Likewise, "Director_Agent_Events" and "System"
		// resolve to the same text. Changing one of a pair does not change the other.
		return contents;
	}

	/**
	 * Keys are matched exactly and case-sensitively, and dots carry no hierarchy.
	 * "Network_Adapter.Online" is one flat key, so looking up "Network_Adapter" never returns it,
	 * and "Power_Supply" and "Server_Power_Supply" are unrelated entries. The Java compiler turns
	 * each backslash-u escape into its character before parsing, so the loaded strings contain the
	 * characters themselves, not backslash sequences. A stray backslash-u written anywhere in this
	 * file is processed the same way. Some values are plain ASCII equal to their key, such as
	 * "PFA", "UUID" and "ServeRAID", and return that same text. Entry order does not affect lookup
	 * except between duplicate keys. A key added here is visible only through this zh_TW bundle
	 * and any child bundle that names it as its parent.
	 */
	private static final Object[][] contents = {
		{ "Remote_Login", "\u9060\u7aef\u767b\u5165" },
		{ "Network_Adapter", "\u7db2\u8def\u5361" },
		{ "Disk_Space_Low", "\u78c1\u789f\u7a7a\u9593\u4f4e" },
		{ "Error_Log", "\u932f\u8aa4\u65e5\u8a8c" },
		{ "Power_Supply", "\u4f3a\u670d\u5668\u96fb\u6e90\u4f9b\u61c9\u5668" },
		{ "Voltage", "\u96fb\u58d3" },
		{ "Director_Agent_Events", "\u7cfb\u7d71" },
		{ "Memory", "\u8a18\u61b6\u9ad4" },
		{ "DASD_Backplane", "DASD \u5e95\u677f" },
		{ "Processor", "\u8655\u7406\u5668" },
		{ "Fan", "\u98a8\u6247" },
		{ "Temperature", "\u6eab\u5ea6" },
		{ "Memory_PFA", "\u8a18\u61b6\u9ad4 PFA" },
		{ "Redundant_Network_Adapter_Failover", "\u5099\u63f4\u7db2\u8def\u914d\u63a5\u5361\u5931\u6548\u63a5\u66ff" },
		{ "Automatic_Server_Restart", "\u81ea\u52d5\u4f3a\u670d\u5668\u91cd\u65b0\u555f\u52d5" },
		{ "Lease_Expiration", "\u79df\u8cc3\u671f\u9650" },
		{ "Warranty_Expiration", "\u4fdd\u56fa\u671f\u9650" },
		{ "SMART_Drive", "SMART \u78c1\u789f\u6a5f" },
		{ "PFA", "PFA" },
		{ "Redundant_Network_Adapter_Switchover", "\u5099\u63f4\u7db2\u8def\u914d\u63a5\u5361\u5207\u63db" },
		{ "Redundant_Network_Adapter_Switchback", "\u5099\u63f4\u7db2\u8def\u914d\u63a5\u5361\u5207\u56de" },
		{ "Processor_PFA", "\u8655\u7406\u5668 PFA" },
		{ "System_Event", "\u7cfb\u7d71\u4e8b\u4ef6" },
		{ "Network_Adapter.Online", "\u7db2\u8def\u914d\u63a5\u5361\u9023\u7dda" },
		{ "Service_Event", "\u670d\u52d9\u7a0b\u5f0f\u4e8b\u4ef6" },
		{ "Network_Adapter.Failed", "\u7db2\u8def\u914d\u63a5\u5361\u6545\u969c" },
		{ "Network_Adapter.Offline", "\u7db2\u8def\u914d\u63a5\u5361\u96e2\u7dda" },
		{ "Alert_Indication", "\u8b66\u793a\u6307\u793a" },
		{ "System_Enclosure", "\u7cfb\u7d71\u6a5f\u9ad4" },
		{ "Threshold_Indication", "\u81e8\u754c\u503c\u6307\u793a" },
		{ "IP_Change", "IP \u8b8a\u66f4" },
		{ "CATEGORY", "\u7a2e\u985e" },
		{ "TYPE", "\u985e\u578b" },
		{ "EVENTID", "\u4e8b\u4ef6 ID" },
		{ "OLDIPADDRESS", "\u820a IP \u4f4d\u5740" },
		{ "NEWIPADDRESS", "\u65b0 IP \u4f4d\u5740" },
		{ "SYSTEMNAME", "\u7cfb\u7d71\u540d\u7a31" },
		{ "LPARID", "LPAR ID" },
		{ "EVENTTIME", "\u4e8b\u4ef6\u6642\u9593" },
		{ "PROBABLECAUSE", "\u53ef\u80fd\u539f\u56e0" },
		{ "PROBABLECAUSEDESCRIPTION", "\u53ef\u80fd\u539f\u56e0\u8aaa\u660e" },
		{ "PROVIDERNAME", "\u63d0\u4f9b\u8005\u540d\u7a31" },
		{ "ALERTINGMANAGEDELEMENT", "\u8b66\u793a\u7ba1\u7406\u5143\u7d20" },
		{ "SYSTEMCREATIONCLASSNAME", "\u7cfb\u7d71\u5efa\u7acb\u985e\u5225\u540d\u7a31" },
		{ "OTHERALERTTYPE", "\u5176\u4ed6\u8b66\u793a\u985e\u578b" },
		{ "UUID", "UUID" },
		{ "MODEL", "\u578b\u865f" },
		{ "SERIALNUMBER", "\u5e8f\u865f" },
		{ "POWERSTATE", "\u96fb\u6e90\u72c0\u614b" },
		{ "INDICATIONTIME", "\u8868\u793a\u6642\u9593" },
		{ "LIFECYCLEEVENT", "\u751f\u547d\u9031\u671f\u4e8b\u4ef6" },
		{ "IPMI_Log", "IPMI \u65e5\u8a8c" },
		{ "Server_Power_Supply", "SP \u96fb\u6e90\u4f9b\u61c9\u5668" },
		{ "Power_State", "\u96fb\u6e90\u72c0\u614b" },
		{ "Life_Cycle", "\u751f\u547d\u9031\u671f" },
		{ "System", "\u7cfb\u7d71" },
		{ "ServeRAID_Test_Event", "ServeRAID \u6e2c\u8a66\u4e8b\u4ef6" },
		{ "ServeRAID", "ServeRAID" },
		{ "ServeRAID_No_Controllers", "ServeRAID \u7121\u63a7\u5236\u5668" },
		{ "ServeRAID_Polling_Fail", "ServeRAID \u8f2a\u8a62\u5931\u6557" },
		{ "ServeRAID_Controller_Fail", "ServeRAID \u63a7\u5236\u5668\u6545\u969c" },
		{ "ServeRAID_Controller_Failover", "ServeRAID \u63a7\u5236\u5668\u5931\u6548\u63a5\u66ff" },
		{ "ServeRAID_Array_Rebuild_Fail", "ServeRAID \u9663\u5217\u91cd\u5efa\u5931\u6557" },
		{ "ServeRAID_Array_Sync_Fail", "ServeRAID \u9663\u5217\u540c\u6b65\u5931\u6557" },
		{ "ServeRAID_Logical_Drive_Critical", "ServeRAID \u908f\u8f2f\u78c1\u789f\u6a5f\u56b4\u91cd" },
		{ "ServeRAID_Controller_Mismatched_Versions", "ServeRAID \u63a7\u5236\u5668\u4e0d\u7b26\u7684\u7248\u672c" },
		{ "ServeRAID_Init_Fail", "ServeRAID \u8d77\u59cb\u5931\u6557" },
		{ "ServeRAID_Migration_Fail", "ServeRAID \u79fb\u8f49\u5931\u6557" },
		{ "ServeRAID_Compaction_Fail", "ServeRAID \u58d3\u7e2e\u5931\u6557" },
		{ "ServeRAID_Decompression_Fail", "ServeRAID \u89e3\u58d3\u7e2e\u5931\u6557" },
		{ "ServeRAID_Expansion_Fail", "ServeRAID \u5ef6\u4f38\u5931\u6557" },
		{ "ServeRAID_Flash_Copy_Fail", "ServeRAID \u5feb\u901f\u8907\u88fd\u5931\u6557" },
		{ "ServeRAID_Sync_Fail", "ServeRAID \u540c\u6b65\u5931\u6557" },
		{ "ServeRAID_Clear_Fail", "ServeRAID \u6e05\u9664\u5931\u6557" },
		{ "ServeRAID_Drive_Verify_Fail", "ServeRAID \u78c1\u789f\u6a5f\u9a57\u8b49\u5931\u6557" },
		{ "ServeRAID_Rebuild_Fail", "ServeRAID \u91cd\u5efa\u5931\u6557" },
		{ "ServeRAID_Compression_Fail", "ServeRAID \u58d3\u7e2e\u5931\u6557" },
		{ "ServeRAID_Copyback_Fail", "ServeRAID \u8907\u88fd\u56de\u5fa9\u5931\u6557" },
		{ "ServeRAID_Array_FlashCopy_Fail", "ServeRAID \u9663\u5217\u5feb\u901f\u8907\u88fd\u5931\u6557" },
		{ "ServeRAID_Dead_Battery", "ServeRAID \u640d\u58de\u7684\u96fb\u6c60" },
		{ "ServeRAID_Config_Fail", "ServeRAID \u914d\u7f6e\u5931\u6557" },
		{ "ServeRAID_Dead_Battery_Cache", "ServeRAID \u640d\u58de\u7684\u96fb\u6c60\u5feb\u53d6" },
		{ "ServeRAID_Expansion_Complete", "ServeRAID \u5ef6\u4f38\u5b8c\u6210" },
		{ "ServeRAID_Array_Rebuild_Complete", "ServeRAID \u9663\u5217\u91cd\u5efa\u5b8c\u6210" },
		{ "ServeRAID_Flash_Copy_Complete", "ServeRAID \u5feb\u901f\u8907\u88fd\u5b8c\u6210" },
		{ "ServeRAID_Array_Sync_Complete", "ServeRAID \u9663\u5217\u540c\u6b65\u5b8c\u6210" },
		{ "ServeRAID_Drive_Clear_Complete", "ServeRAID \u78c1\u789f\u6a5f\u6e05\u9664\u5b8c\u6210" },
		{ "ServeRAID_Drive_Verify_Complete", "ServeRAID \u78c1\u789f\u6a5f\u9a57\u8b49\u5b8c\u6210" },
		{ "ServeRAID_Compaction_Complete", "ServeRAID \u58d3\u7e2e\u5b8c\u6210" },
		{ "ServeRAID_Rebuild_Complete", "ServeRAID \u91cd\u5efa\u5b8c\u6210" },
		{ "ServeRAID_Migration_Complete", "ServeRAID \u79fb\u8f49\u5b8c\u6210" },
		{ "ServeRAID_Sync_Complete", "ServeRAID \u540c\u6b65\u5b8c\u6210" },
		{ "ServeRAID_Copyback_Complete", "ServeRAID \u8907\u88fd\u56de\u5fa9\u5b8c\u6210" },
		{ "ServeRAID_Decompression_Complete", "ServeRAID \u89e3\u58d3\u7e2e\u5b8c\u6210" },
		{ "ServeRAID_Init_Complete", "ServeRAID \u8d77\u59cb\u5b8c\u6210" },
		{ "ServeRAID_Compression_Complete", "ServeRAID \u58d3\u7e2e\u5b8c\u6210" },
		{ "ServeRAID_Array_FlashCopy_Complete", "ServeRAID \u9663\u5217\u5feb\u901f\u8907\u88fd\u5b8c\u6210" },
		{ "ServeRAID_Defunct_Replaced", "ServeRAID \u6545\u969c\u5df2\u66ff\u63db" },
		{ "ServeRAID_Controller_Replaced", "ServeRAID \u63a7\u5236\u5668\u5df2\u66ff\u63db" },
		{ "ServeRAID_Controller_Added", "ServeRAID \u63a7\u5236\u5668\u5df2\u65b0\u589e" },
		{ "ServeRAID_Drive_Added", "ServeRAID \u78c1\u789f\u6a5f\u5df2\u65b0\u589e" },
		{ "ServeRAID_Drive_Removed", "ServeRAID \u78c1\u789f\u6a5f\u5df2\u79fb\u9664" },
		{ "ServeRAID_Logical_Drive_OK", "ServeRAID \u908f\u8f2f\u78c1\u789f\u6a5f\u6b63\u5e38" },
		{ "ServeRAID_Logical_Drive_Off_Line", "ServeRAID \u908f\u8f2f\u78c1\u789f\u6a5f\u96e2\u7dda" },
		{ "ServeRAID_Logical_Drive_Critical_Periodic", "ServeRAID \u908f\u8f2f\u78c1\u789f\u6a5f\u9593\u6b47\u6027\u56b4\u91cd" },
		{ "ServeRAID_Logical_Drive_Blocked", "ServeRAID \u908f\u8f2f\u78c1\u789f\u6a5f\u88ab\u5c01\u9396" },
		{ "ServeRAID_Logical_Drive_Removed", "ServeRAID \u908f\u8f2f\u78c1\u789f\u6a5f\u5df2\u79fb\u9664" },
		{ "ServeRAID_Logical_Drive_Added", "ServeRAID \u908f\u8f2f\u78c1\u789f\u6a5f\u5df2\u65b0\u589e" },
		{ "ServeRAID_Logical_Drive_Unblocked", "ServeRAID \u908f\u8f2f\u78c1\u789f\u6a5f\u5df2\u89e3\u9664\u5c01\u9396" },
		{ "ServeRAID_Enclosure_Fan_Fail", "ServeRAID \u6a5f\u9ad4\u98a8\u6247\u6545\u969c" },
		{ "ServeRAID_Enclosure_Power_Supply_Fail", "ServeRAID \u6a5f\u9ad4\u96fb\u6e90\u4f9b\u61c9\u5668\u6545\u969c" },
		{ "ServeRAID_Enclosure_Temp_Fail", "ServeRAID \u6a5f\u9ad4\u6eab\u5ea6\u6709\u554f\u984c" },
		{ "ServeRAID_Enclosure_Fail", "ServeRAID \u6a5f\u9ad4\u6545\u969c" },
		{ "ServeRAID_Enclosure_OK", "ServeRAID \u6a5f\u9ad4\u6b63\u5e38" },
		{ "ServeRAID_Enclosure_Fan_Ok", "ServeRAID \u6a5f\u9ad4\u98a8\u6247\u6b63\u5e38" },
		{ "ServeRAID_Enclosure_Fan_Removed", "ServeRAID \u6a5f\u9ad4\u98a8\u6247\u5df2\u79fb\u9664" },
		{ "ServeRAID_Enclosure_Fan_Installed", "ServeRAID \u6a5f\u9ad4\u98a8\u6247\u5df2\u5b89\u88dd" },
		{ "ServeRAID_Enclosure_Power_Supply_Ok", "ServeRAID \u6a5f\u9ad4\u96fb\u6e90\u4f9b\u61c9\u5668\u6b63\u5e38" },
		{ "ServeRAID_Enclosure_Power_Supply_Removed", "ServeRAID \u6a5f\u9ad4\u96fb\u6e90\u4f9b\u61c9\u5668\u5df2\u79fb\u9664" },
		{ "ServeRAID_Enclosure_Power_Supply_Installed", "ServeRAID \u6a5f\u9ad4\u96fb\u6e90\u4f9b\u61c9\u5668\u5df2\u5b89\u88dd" },
		{ "ServeRAID_Defunct_Drive", "ServeRAID \u6545\u969c\u7684\u78c1\u789f\u6a5f" },
		{ "ServeRAID_Controller_Battery_Overtemp", "ServeRAID \u63a7\u5236\u5668\u96fb\u6c60\u6eab\u5ea6\u904e\u9ad8" },
		{ "ServeRAID_Battery_Temp_Normal", "ServeRAID \u96fb\u6c60\u6eab\u5ea6\u6b63\u5e38" },
		{ "ServeRAID_Health", "ServeRAID \u5065\u5eb7\u72c0\u614b" },
		{ "ServeRAID_Health_Event", "ServeRAID \u5065\u5eb7\u72c0\u614b\u4e8b\u4ef6" },
		{ "ServeRAID_Enclosure_Temp_Ok", "ServeRAID \u6a5f\u9ad4\u6eab\u5ea6\u6b63\u5e38" },
		{ "ServeRAID_PFA_Drive", "ServeRAID PFA \u78c1\u789f\u6a5f" },
		{ "ServeRAID_FlashCopy_Detected", "ServeRAID \u5feb\u901f\u8907\u88fd\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Init_Detected", "ServeRAID \u8d77\u59cb\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Controller_Bad_Stripes", "ServeRAID \u63a7\u5236\u5668\u640d\u58de\u7684\u5206\u6bb5" },
		{ "ServeRAID_Sync_Detected", "ServeRAID \u540c\u6b65\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Rebuild_Detected", "ServeRAID \u91cd\u5efa\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Drive_Verify_Detected", "ServeRAID \u78c1\u789f\u6a5f\u9a57\u8b49\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Copyback_Detected", "ServeRAID \u8907\u88fd\u56de\u5fa9\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Migration_Detected", "ServeRAID \u79fb\u8f49\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Drive_Clear_Detected", "ServeRAID \u78c1\u789f\u6a5f\u6e05\u9664\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Array_FlashCopy_Detected", "ServeRAID \u9663\u5217\u5feb\u901f\u8907\u88fd\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Compaction_Detected", "ServeRAID \u58d3\u7e2e\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Decompression_Detected", "ServeRAID \u89e3\u58d3\u7e2e\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Expansion_Detected", "ServeRAID \u5ef6\u4f38\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Compression_Detected", "ServeRAID \u58d3\u7e2e\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Array_Rebuild_Detected", "ServeRAID \u9663\u5217\u91cd\u5efa\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Array_Sync_Detected", "ServeRAID \u9663\u5217\u540c\u6b65\u5df2\u5075\u6e2c\u5230" },
		{ "ServeRAID_Unsupported_Drive", "ServeRAID \u4e0d\u53d7\u652f\u63f4\u7684\u78c1\u789f\u6a5f" },
		{ "ServeRAID_PFA_Drive_FRU", "ServeRAID PFA \u78c1\u789f\u6a5f FRU" },
		{ "ServeRAID_Defunct_Drive_FRU", "ServeRAID \u6545\u969c\u7684\u78c1\u789f\u6a5f FRU" }
	};
}

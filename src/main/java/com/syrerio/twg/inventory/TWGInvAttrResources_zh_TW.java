/*
 * Holds the zh_TW-locale strings for the inventory-configuration screen. ResourceBundle picks this
 * bundle over less specific ones when the requested locale is zh_TW, and then reads the rows
 * returned by getContents. The key set mirrors the zh_CN bundle row for row, so a key added to one
 * locale should be added to every sibling bundle. Any key left out here is searched along the
 * ResourceBundle parent chain before getString gives up with MissingResourceException.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

	/**
	 * TWGInvAttrResources_zh_TW class extends ListResourceBundle and contains
	 * unique String key names that reference correspondingly named titles,
	 * labels, button names, and tool tip text for visual elements relating to
	 * the inventory configuration.
	 * 
	 * 
	 */
public class TWGInvAttrResources_zh_TW extends ListResourceBundle
{

	/**
	 * Kept public and parameterless because ResourceBundle.getBundle instantiates locale bundles
	 * reflectively.
	 */
	public TWGInvAttrResources_zh_TW() {
	}

	/**
	 * Hands back the shared static array; ListResourceBundle copies its rows into its own lookup
	 * on first use, so later changes to the array are not seen through getString.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	private static final Object contents[][] = {

		// Key / localized text pairs
		{"new", "\u5efa\u7acb\u65b0\u81ea\u8a02\u96c6\u5408..."},
		{"disableinventory", "\u555f\u7528\u914d\u5099\u76e4\u9ede"},
		{"queuecollection", "\u63a2\u67e5\u6642\u9032\u884c\u4f47\u5217\u6536\u96c6"},
		{"maxconnSpinnerAccName", "\u6700\u5927\u540c\u6642\u6536\u96c6\u6578\u76ee (\u4ee3\u7406\u7ad9)"},
		{"retryfailed", "\u91cd\u8a66\u5931\u6557\u4ee3\u7406\u7ad9"},
		{"intervalSpinnerAccessibleDesc", "\u4f7f\u7528\u6b64\u6b04\u4f4d\u5b9a\u7fa9\u591a\u4e45\u5c0d\u6240\u6709\u7cfb\u7d71\u63a1\u53d6\u914d\u5099\u76e4\u9ede\u6536\u96c6 (\u4ee5\u5929\u70ba\u55ae\u4f4d)\u3002"},
		{"collectOnDiscoveryDataBoxAccessibleDesc", "\u52fe\u9078\u6b64\u65b9\u584a\uff0c\u5728\u7cfb\u7d71\u63a2\u67e5\u6642\u6536\u96c6\u914d\u5099\u76e4\u9ede\u8cc7\u6599\u3002"},
		{"collectInstPkgDataBoxAccessibleDesc", "\u52fe\u9078\u6b64\u65b9\u584a\uFF0C\u6536\u96c6\u9069\u7528\u7cfb\u7d71\u4e0a\u5df2\u5b89\u88dd\u7684\u5957\u4ef6\u7684\u914d\u5099\u76e4\u9ede\u8cc7\u6599\u3002"},
		{"maxconn", "\u6700\u5927\u540c\u6642\u6536\u96c6\u6578\u76ee\uFF1A"},
		{"allsoft", "\u53ea\u9650\u8edf\u9ad4\u8cc7\u6599"},
		{"timeoutGroupAccessibleDesc", "\u6b64\u756b\u9762\u8b93\u60a8\u80fd\u5b9a\u7fa9\u914d\u5099\u76e4\u9ede\u91cd\u65b0\u6574\u7406\u903e\u6642\u671f\u9593\u7684\u8a2d\u5b9a\u3002"},
		{"separatorAccName", "\u5206\u9694\u7b26\u865f"},
		{"alldata", "\u6240\u6709\u53ef\u7528\u7684\u8cc7\u6599"},
		{"defaultcoll", "\u9810\u8a2d\u6536\u96c6"},
		{"collectSoftwareDataBoxAccessibleDesc", "\u52fe\u9078\u6b64\u65b9\u584a\uFF0c\u555f\u7528\u8edf\u9ad4\u8cc7\u6599\u7684\u6536\u96c6\u3002"},
		{"daysLabel", "\u5929"},
		{"minutesLabel", "\u5206\u9418"},
		{"agents", "\u4ee3\u7406\u7ad9"},
		{"HelpButton", "\u8aaa\u660e"},
		{"selectdefaults", "\u9078\u53d6\u6bcf\u4e00\u500b\u4ee3\u7406\u7ad9\u985e\u578b\u7684\u9810\u8a2d\u8cc7\u6599\u6536\u96c6\uFF1A"},
		{"timeoutSpinnerAccessibleDesc", "\u4f7f\u7528\u6b64\u6b04\u4f4d\u6307\u5b9a\u500b\u5225\u7684\u91cd\u65b0\u6574\u7406\u5b8c\u6210\u4e4b\u524d\uFF0c\u9700\u7b49\u5f85\u7684\u5206\u9418\u6578\u3002"},
		{"collectall", "\u6536\u96c6\u6240\u6709\u53ef\u7528\u7684\u8cc7\u6599"},
		{"allhard", "\u53ea\u9650\u786c\u9ad4\u8cc7\u6599"},
		{"refreshinterval", "\u66f4\u65b0\u9593\u9694\uff1a"},
		{"enablerefresh", "\u5728\u8d77\u59cb\u6536\u96c6\u5f8c\u555f\u7528\u914d\u5099\u76e4\u9ede\u91cd\u65b0\u6574\u7406"},
		{"collectionGroupAccessibleDesc", "\u6b64\u756b\u9762\u8b93\u60a8\u80fd\u6307\u5b9a\u8981\u6536\u96c6\u4ec0\u9ebc\u985e\u578b\u7684\u914d\u5099\u76e4\u9ede\u8cc7\u6599\u3002"},
		{"intervalSpinnerAccName", "\u66f4\u65b0\u9593\u9694 (\u65e5)"},
		{"timeoutperiod", "\u903e\u6642\u671f\u9593\uff1a"},
		{"defcollection", "\u9810\u8a2d\u6536\u96c6\uff1a"},
		{"ResetToDefaultsButton", "\u9810\u8a2d\u503c"},
		{"invConfigTabLabel", "\u914d\u5099\u76e4\u9ede\u6536\u96c6"},
		{"ResetToStartButton", "\u91cd\u8a2d"},
		{"collectLabel", "\u6536\u96c6\u8a2d\u5b9a"},
		{"ResetToStartButtonToolTip", "\u8a2d\u70ba\u524d\u6b21\u5132\u5b58\u7684\u8a2d\u5b9a"},
		{"collectPatchesDataBoxAccessibleDesc", "\u52fe\u9078\u6b64\u65b9\u584a\uFF0C\u6536\u96c6\u9069\u7528\u7cfb\u7d71\u4e0a\u5df2\u5b89\u88dd\u7684\u4fee\u88dc\u7a0b\u5f0f\u7684\u914d\u5099\u76e4\u9ede\u8cc7\u6599\u3002"},
		{"ResetToDefaultsButtonToolTip", "\u8a2d\u70ba\u4f3a\u670d\u5668\u9810\u8a2d\u503c"},
		{"initConditionGroupAccessibleDesc", "\u6b64\u756b\u9762\u8b93\u60a8\u80fd\u5b9a\u7fa9\u914d\u5099\u76e4\u9ede\u66f4\u65b0\u9593\u9694\u7684\u8a2d\u5b9a\u3002"},
		{"enableinventory", "\u555f\u7528\u80cc\u666f\u914d\u5099\u76e4\u9ede\u6536\u96c6"},
		{"bldcustom", "\u5efa\u7f6e\u81ea\u8a02\u6536\u96c6"},
		{"tier2", "IBM Director \u4ee3\u7406\u7ad9 (\u5c64\u6b21 2)\uFF1A"},
		{"tier1", "IBM Director \u57fa\u6838\u670d\u52d9\u7cfb\u7d71 (\u5c64\u6b21 1)\uFF1A"},
		{"timeoutSpinnerAccName", "\u903e\u6642\u671f\u9593 (\u5206\u9418)"},
		{"tier0", "\u7121\u4ee3\u7406\u7ad9\u7cfb\u7d71 (\u5c64\u6b21 0)\uFF1A"},
		{"onlyInitialInvBoxAccessibleDesc", "\u52fe\u9078\u6b64\u65b9\u584a\uFF0C\u5728\u7b2c\u4e00\u6b21\u6536\u96c6\u5f8c\u505c\u7528\u914d\u5099\u76e4\u9ede\u91cd\u65b0\u6574\u7406\u3002"}
	};
}

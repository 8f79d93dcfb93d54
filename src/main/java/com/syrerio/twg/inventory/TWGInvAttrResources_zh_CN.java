/*
 * Supplies the zh_CN-locale text for the inventory-configuration screen as key/value pairs that
 * ResourceBundle.getBundle can load for this locale. ListResourceBundle calls getContents, builds
 * its key lookup from the rows, and answers getString and getObject from that lookup. The keys
 * must match those used by the other locale bundles of the same base name. A key that is absent
 * here is looked up along the ResourceBundle parent chain, and if no bundle has it, getString
 * throws MissingResourceException.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

	/**
	 * TWGInvAttrResources_zh_CN class extends ListResourceBundle and contains
	 * unique String key names that reference correspondingly named titles,
	 * labels, button names, and tool tip text for visual elements relating to
	 * the inventory configuration.
	 * 
	 * 
	 */
public class TWGInvAttrResources_zh_CN extends ListResourceBundle
{

	/**
	 * ResourceBundle.getBundle creates the bundle through this public no-argument constructor, so
	 * it must stay public and parameterless.
	 */
	public TWGInvAttrResources_zh_CN() {
	}

	/**
	 * Returns the static table itself, not a copy; ListResourceBundle reads it when the first key
	 * is requested and keeps its own lookup afterwards.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row must hold exactly two elements, a String key and its text, because
	 * ListResourceBundle reads element 0 as the key and element 1 as the value. A null key or
	 * value makes the first lookup fail with NullPointerException. If a key appears twice, the
	 * later row wins. The text is written as Unicode escapes so the source file stays ASCII
	 * whatever encoding the compiler assumes. Keys are case-sensitive, so "HelpButton" and
	 * "helpbutton" would be different entries.
	 */
	private static final Object contents[][] = {

		// Key / localized text pairs
		{"new", "\u521b\u5efa\u65b0\u5b9a\u5236\u6536\u96c6..."},
		{"disableinventory", "\u542f\u7528\u5e93\u5b58"},
		{"queuecollection", "\u5bf9\u53d1\u73b0\u7684\u961f\u5217\u6536\u96c6"},
		{"maxconnSpinnerAccName", "\u6700\u5927\u540c\u65f6\u6536\u96c6\u6570\uFF08\u4ee3\u7406\u7a0b\u5e8f\uFF09"},
		{"retryfailed", "\u91cd\u8bd5\u5931\u8d25\u4ee3\u7406\u7a0b\u5e8f"},
		{"intervalSpinnerAccessibleDesc", "\u4f7f\u7528\u8be5\u5b57\u6bb5\u5b9a\u4e49\u5bf9\u6240\u6709\u7cfb\u7edf\u8fdb\u884c\u5e93\u5b58\u6536\u96c6\u7684\u9891\u7387\uff0c\u4ee5\u5929\u8ba1\u3002"},
		{"collectOnDiscoveryDataBoxAccessibleDesc", "\u9009\u4e2d\u8be5\u6846\u4ee5\u6839\u636e\u7cfb\u7edf\u53d1\u73b0\u6765\u6536\u96c6\u5e93\u5b58\u6570\u636e\u3002"},
		{"collectInstPkgDataBoxAccessibleDesc", "\u9009\u4e2d\u8be5\u6846\u4ee5\u6536\u96c6\u5728\u9002\u7528\u7684\u7cfb\u7edf\u4e0a\u5b89\u88c5\u7684\u8f6f\u4ef6\u5305\u7684\u5e93\u5b58\u6570\u636e\u3002"},
		{"maxconn", "\u6700\u5927\u540c\u65f6\u6536\u96c6\u6570\uFF1A"},		
		{"allsoft", "\u4ec5\u8f6f\u4ef6\u6570\u636e"},
		{"timeoutGroupAccessibleDesc", "\u8be5\u9762\u677f\u4f7f\u60a8\u80fd\u591f\u5b9a\u4e49\u5e93\u5b58\u5237\u65b0\u8d85\u65f6\u5468\u671f\u7684\u8bbe\u7f6e\u3002"},
		{"separatorAccName", "\u5206\u9694\u7b26"},
		{"alldata", "\u6240\u6709\u53ef\u7528\u6570\u636e"},
		{"defaultcoll", "\u7f3a\u7701\u6536\u96c6"},
		{"collectSoftwareDataBoxAccessibleDesc", "\u9009\u4e2d\u8be5\u6846\u4ee5\u542f\u7528\u8f6f\u4ef6\u6570\u636e\u7684\u6536\u96c6\u3002"},
		{"daysLabel", "\u5929"},
		{"minutesLabel", "\u5206\u949f"},
		{"agents", "\u4ee3\u7406\u7a0b\u5e8f"},
		{"HelpButton", "\u5e2e\u52a9"},
		{"selectdefaults", "\u9009\u62e9\u6bcf\u4e2a\u4ee3\u7406\u7a0b\u5e8f\u7c7b\u578b\u7684\u7f3a\u7701\u6570\u636e\u6536\u96c6\uFF1A"},
		{"timeoutSpinnerAccessibleDesc", "\u4f7f\u7528\u8be5\u5b57\u6bb5\u6307\u5b9a\u7b49\u5f85\u5b8c\u6210\u5355\u4e2a\u5237\u65b0\u7684\u5206\u949f\u6570\u3002"},
		{"collectall", "\u6536\u96c6\u6240\u6709\u53ef\u7528\u6570\u636e"},
		{"allhard", "\u4ec5\u786c\u4ef6\u6570\u636e"},
		{"refreshinterval", "\u5237\u65b0\u65f6\u95f4\u95f4\u9694\uFF1A"},
		{"enablerefresh", "\u5728\u521d\u59cb\u6536\u96c6\u4e4b\u540e\u542f\u7528\u5e93\u5b58\u5237\u65b0"},
		{"collectionGroupAccessibleDesc", "\u8be5\u9762\u677f\u4f7f\u60a8\u80fd\u591f\u6307\u5b9a\u8981\u6536\u96c6\u7684\u5e93\u5b58\u6570\u636e\u7684\u7c7b\u578b\u3002"},
		{"intervalSpinnerAccName", "\u5237\u65b0\u65f6\u95f4\u95f4\u9694\uFF08\u5929\uFF09"},
		{"timeoutperiod", "\u8d85\u65f6\u65f6\u95f4\u6bb5\uFF1A"},
		{"defcollection", "\u7f3a\u7701\u6536\u96c6\uFF1A"},
		{"ResetToDefaultsButton", "\u7f3a\u7701\u503c"},
		{"invConfigTabLabel", "\u5e93\u5b58\u6536\u96c6"},
		{"ResetToStartButton", "\u590D\u4F4D"},
		{"collectLabel", "\u6536\u96c6\u8bbe\u7f6e"},
		{"ResetToStartButtonToolTip", "\u8bbe\u7f6e\u4e3a\u4e0a\u6b21\u4fdd\u5b58\u7684\u8bbe\u7f6e"},
		{"collectPatchesDataBoxAccessibleDesc", "\u9009\u4e2d\u8be5\u6846\u4ee5\u6536\u96c6\u5728\u9002\u7528\u7684\u7cfb\u7edf\u4e0a\u5b89\u88c5\u7684\u8865\u4e01\u7684\u5e93\u5b58\u6570\u636e\u3002"},
		{"ResetToDefaultsButtonToolTip", "\u8bbe\u7f6e\u4e3a\u670d\u52a1\u5668\u7f3a\u7701\u8bbe\u7f6e"},
		{"initConditionGroupAccessibleDesc", "\u8be5\u9762\u677f\u4f7f\u60a8\u80fd\u591f\u5b9a\u4e49\u5e93\u5b58\u5237\u65b0\u65f6\u95f4\u95f4\u9694\u7684\u8bbe\u7f6e\u3002"},
		{"enableinventory", "\u542f\u7528\u540e\u53f0\u5e93\u5b58\u6536\u96c6"},
		{"bldcustom", "\u6784\u5efa\u5b9a\u5236\u6536\u96c6"},
		{"tier2", "IBM Director Agent\uFF08\u7B2C 2 \u5C42\uFF09\uFF1A"},
		{"tier1", "IBM Director Core Services Systems\uFF08\u7B2C 1 \u5C42\uFF09\uFF1A"},
		{"timeoutSpinnerAccName", "\u8D85\u65F6\u5468\u671F\uFF08\u5206\u949F\uFF09"},
		{"tier0", "\u65E0\u4EE3\u7406\u7684\u7CFB\u7EDF\uFF08\u7B2C 0 \u5C42\uFF09\uFF1A"},
		{"onlyInitialInvBoxAccessibleDesc", "\u9009\u4E2D\u8BE5\u6846\u4EE5\u5728\u521D\u59CB\u6536\u96C6\u4E4B\u540E\u7981\u7528\u5E93\u5B58\u5237\u65B0\u3002"}
	};
}

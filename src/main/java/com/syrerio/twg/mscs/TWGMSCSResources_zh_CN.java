/*
 * Supplies the zh_CN translations of the cluster-management UI's text as key/value pairs, looked
 * up through the standard Java ResourceBundle mechanism. Calling ResourceBundle.getBundle with
 * this class's base name and a zh_CN locale selects this class because of its _zh_CN suffix.
 * ListResourceBundle then calls getContents to build its key lookup table. The keys cover menu
 * labels, confirmation and error prompts, property-page captions, state and role names, column
 * titles, accessibility descriptions and image descriptions. A key not found here is searched for
 * in the parent bundles of the lookup chain. If no bundle has it, getString throws
 * MissingResourceException.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

// Title:        TWGMSCSResources_zh_CN.java
// Description:  Localized resources for Microsoft Cluster
public class TWGMSCSResources_zh_CN extends ListResourceBundle {
	/**
	 * Returns the same static array on every call rather than a copy, so anything that writes into
	 * it changes the shared table. ListResourceBundle reads each row as {String key, Object value}
	 * when it builds its lookup map. A row whose key or value is null makes that load fail with
	 * NullPointerException. A key that is not a String fails its cast.
	 */
	public Object[][] getContents() { return contents; }

	static private final Object[][] contents = {
			{
				"menuAccessibleDesc",
				"\u6309\u6B64\u6309\u94AE\u4EE5\u4ECE {0} \u83DC\u5355\u9009\u62E9\u3002" },
			{ "dialogtitleEmptyGroupTarget", "\u65E0\u6548\u76EE\u6807\u9009\u62E9" },
			{ "dialogtxtEmptyGroupTarget", "\u6b64\u76ee\u6807\u662f\u7a7a\u7ec4" },
			{ "refreshAll", "\u5237\u65B0\u6240\u6709\u5C5E\u6027" },
			{
				"renameNewName",
				"\u8F93\u5165\u65B0\u7684\u5BF9\u8C61\u540D" },
			{ "renameCurrentName", "\u5F53\u524D\u540D\u79F0" },
			{ "renameTitle", "\u91CD\u547D\u540D\u5BF9\u8C61" },
			{ "areYouSureRename", "\u786E\u5B9A\u5E94\u5C06\u5BF9\u8C61\u201C{0}\u201D\u91CD\u547D\u540D\u4E3A\u201C{1}\u201D\u5417\uff1F" },
			{ "areYouSureDelRes", "\u786E\u5B9A\u5E94\u5220\u9664\u8D44\u6E90\u201C{0}\u201D\u5417\uff1F" },
			{ "areYouSureDelG", "\u786E\u5B9A\u5E94\u5220\u9664\u7EC4\u201C{0}\u201D\u5417\uff1F" },
			{ "newGroup", "\u65B0\u5EFA\u7EC4" },
			{ "specifyName", "\u6307\u5B9A\u540D\u79F0" },
			{ "specifyLabel", "\u6307\u5B9A\u6807\u6CE8" },
			{
				"areYouSureEvict",
				"\u786E\u5B9A\u5E94\u4ECE\u96C6\u7FA4\u9A71\u9010\u8282\u70B9\u201C{0}\u201D\u5417\uff1F" },
			{ "areYouSureStopSvc", "\u786E\u5B9A\u5E94\u505C\u6B62\u8282\u70B9\u201C{0}\u201D\u4E0A\u7684\u201C\u96C6\u7FA4\u670D\u52A1\u201D\u5417\uff1F" },
			{ "errNameBad", "\u91CD\u547D\u540D\u5BF9\u8C61\u201C{0}\u201D\u65F6\u53D1\u751F\u9519\u8BEF\u3002\u53EF\u80FD\u672A\u5C06\u5BF9\u8C61\u91CD\u547D\u540D\u4E3A\u201C{1}\u201D\u3002" },
			{ "errGeneral", "\u5B8C\u6210\u6700\u540E\u7684\u64CD\u4F5C\u65F6\u51FA\u9519\u3002" },
			{ "errOffline", "\u5C1D\u8BD5\u4F7F\u201C{0}\u201D\u8D44\u6E90\u8131\u673A\u65F6\u53D1\u751F\u9519\u8BEF\u3002" },
			{
				"areYouSureGN",
				"\u786E\u5B9A\u5E94\u5C06\u7EC4\u201C{0}\u201D\u4ECE\u8282\u70B9\u201C{1}\u201D\u79FB\u81F3\u8282\u70B9\u201C{2}\u201D\u5417\uff1F" },
			{
				"areYouSureRG",
				"\u786E\u5B9A\u5E94\u5C06\u8D44\u6E90\u201C{0}\u201D\u4ECE\u7EC4\u201C{1}\u201D\u79FB\u81F3\u7EC4\u201C{2}\u201D\u5417\uff1F" },
			{ "captionEqualToNull", "\u6240\u6709\u53D7\u7BA1\u5BF9\u8C61" },
			{ "TWGMSCSBrowseFrameTitle", "Microsoft \u96C6\u7FA4\u6D4F\u89C8\u5668" },
			{ "TWGMSCSBrowseMenuLabel", "Microsoft \u96C6\u7FA4\u6D4F\u89C8\u5668" },
			{ "TWGMSCSTaskFrameTitle", "Microsoft \u96C6\u7FA4\u670D\u52A1" },
			{ "pending", "\u8BF7\u6C42\u6682\u6302..." },
			{ "errQuorum", "\u7531\u4E8E\u96C6\u7FA4\u8D44\u6E90\u662F\u5B9A\u989D\u8D44\u6E90\uff0C\u6240\u4EE5\u4E0D\u80FD\u5220\u9664\u5B83\u6216\u4F7F\u5B83\u8131\u673A\u3002" },

			// images
			{
				"image.desc.com.tivoli.twg.engine.images.clus16on.gif",
				"\u201CMicrosoft \u96C6\u7FA4\u7EC4\u201D\u56FE\u6807" },
			{
				"image.desc.com.tivoli.twg.engine.images.clus32on.gif",
				"\u201CMicrosoft \u96C6\u7FA4\u7EC4\u201D\u56FE\u6807" },

			// Help index
			{ "TWGHelpIndex", "\u7D22\u5F15" },

			// Clock labels
			{ "MSeconds", "\u6BEB\u79D2" },
			{ "Seconds", "\u79D2" },
			{ "Hours", "\u5C0F\u65F6" },

			// Extension name and vendor
			{ "extension.name", "Microsoft \u96C6\u7FA4\u652F\u6301" },
			{ "extension.vendor", "IBM" },

			// network use for internal cluster traffic only
			{ "ppsClusterUseInternal", "\u4EC5\u7528\u4E8E\u5185\u90E8\u96C6\u7FA4\u901A\u4FE1" },
			// network use for client access only
			{ "ppsClusterUseClient", "\u4EC5\u7528\u4E8E\u5BA2\u6237\u673A\u8BBF\u95EE" },
			// network use for all traffic
			{ "ppsClusterUseAll", "\u7528\u4E8E\u6240\u6709\u901A\u4FE1" },

			// Accessible descriptions and names
			{
				"miEvictAccessibleDesc",
				"\u6309\u201C\u9A71\u9010\u8282\u70B9\u201D\u4EE5\u4ECE\u96C6\u7FA4\u9A71\u9010\u6240\u9009\u8282\u70B9\u3002" },
			{
				"miInitfailAccessibleDesc",
				"\u6309\u201c\u542f\u52a8\u6545\u969c\u201d\u4ee5\u521b\u5efa\u8be5\u8d44\u6e90\u7684\u6545\u969c\u4e8b\u4ef6\u3002" },
			{
				"miTakeofflineAccessibleDesc",
				"\u6309\u201C\u8131\u673A\u201D\u4EE5\u5C06\u8D44\u6E90\u72B6\u6001\u66F4\u6539\u4E3A\u8131\u673A\u3002" },
			{
				"miResumeAccessibleDesc",
				"\u6309\u201C\u6062\u590D\u8282\u70B9\u201D\u4EE5\u6062\u590D\u6240\u9009\u8282\u70B9\u4E0A\u7684\u64CD\u4F5C\u3002" },
			{
				"miPauseAccessibleDesc",
				"\u6309\u201C\u6682\u505C\u8282\u70B9\u201D\u4EE5\u4E34\u65F6\u505C\u6B62\u6240\u9009\u8282\u70B9\u4E0A\u7684\u64CD\u4F5C\u3002" },
			{
				"miBringonlineAccessibleDesc",
				"\u6309\u201C\u8054\u673A\u201D\u4EE5\u5C06\u8D44\u6E90\u72B6\u6001\u66F4\u6539\u4E3A\u8054\u673A\u3002" },
			{
				"miRenameAccessibleDesc",
				"\u6309\u201C\u91CD\u547D\u540D\u201D\u4EE5\u91CD\u547D\u540D\u6240\u9009\u8D44\u6E90\u3002" },
			{
				"miDeleteAccessibleDesc",
				"\u6309\u201C\u5220\u9664\u201D\u4EE5\u5220\u9664\u6240\u9009\u8D44\u6E90\u3002" },
			{
				"miNewresourceAccessibleDesc",
				"\u6309\u201C\u8D44\u6E90\u201D\u4EE5\u521B\u5EFA\u65B0\u7684\u8D44\u6E90\u3002" },
			{ "miNewgroupAccessibleDesc", "\u6309\u201C\u7EC4\u201D\u4EE5\u521B\u5EFA\u65B0\u7684\u7EC4\u3002" },
			{
				"mchangeGroupAccessibleDesc",
				"\u6309\u6B64\u6309\u94AE\u4EE5\u5C06\u6B64\u5BF9\u8C61\u7684\u7EC4\u66F4\u6539\u4E3A {0}\u3002" },
			{
				"miMovegroupAccessibleDesc",
				"\u6309\u6B64\u6309\u94AE\u4EE5\u5C06\u8BE5\u7EC4\u79FB\u81F3 {0} \u8282\u70B9\u3002" },
			{
				"miRefreshAccessibleDesc",
				"\u6309\u201C\u5237\u65B0\u201D\u4EE5\u663E\u793A\u66F4\u65B0\u7684\u89C6\u56FE\u3002" },
			{
				"miRefreshTreeAccessibleDesc",
				"\u6309\u201C\u5237\u65B0\u6240\u6709\u96C6\u7FA4\u201D\u4EE5\u66F4\u65B0\u6240\u6709\u96C6\u7FA4\u5BF9\u8C61\u7684\u72B6\u6001\u4FE1\u606F\u3002" },
			{
				"miExitAccessibleDesc",
				"\u6309\u201C\u5173\u95ED\u201D\u4F1A\u5173\u95ED\u8BE5\u7A97\u53E3\u3002" },
			{
				"miPropertiesAccessibleDesc",
				"\u6309\u5C5E\u6027\u4EE5\u67E5\u770B\u6709\u5173\u6240\u9009\u5BF9\u8C61\u7684\u8BE6\u7EC6\u4FE1\u606F\u3002" },
			{
				"selectAClass",
				"\u9009\u62E9\u96C6\u7FA4\u5BF9\u8C61\u5C06\u663E\u793A\u5B83\u7684\u5C5E\u6027\u3002" },
			{
				"selectAClassAccessibleDesc",
				"\u5728\u5DE6\u8FB9\u5C55\u5F00\u6811\u6216\u9009\u62E9\u4E00\u4E2A\u96C6\u7FA4\u5BF9\u8C61\u4EE5\u5728\u8BE5\u9762\u677F\u4E2D\u663E\u793A\u5176\u5C5E\u6027\u3002" },
			{
				"selectAnInstance",
				"\u9009\u62E9\u96C6\u7FA4\u5BF9\u8C61\u5C06\u663E\u793A\u5B83\u7684\u5C5E\u6027\u3002" },
			{
				"clusterServiceNodeIconAccessibleDesc",
				"\u201C\u4F7F\u7528\u670D\u52A1\u8282\u70B9\u7684\u96C6\u7FA4\u5BF9\u8C61\u201D\u56FE\u6807" },
			{
				"clusterNodeIconAccessibleDesc",
				"\u201C\u96C6\u7FA4\u8282\u70B9\u201D\u56FE\u6807" },
			{
				"clusterGroupIconAccessibleDesc",
				"\u201C\u96C6\u7FA4\u7EC4\u6216\u78C1\u76D8\u7EC4\u201D\u56FE\u6807" },
			{
				"MSCSClassesTreeAccessibleName",
				"\u96C6\u7FA4\u6811\u5F62\u89C6\u56FE" },
			{
				"MSCSClassesTreeAccessibleDesc",
				"\u8BE5\u9762\u677F\u663E\u793A\u96C6\u7FA4\u6D4F\u89C8\u5668\u4EFB\u52A1\u6240\u5E94\u7528\u4E8E\u7684\u96C6\u7FA4\u7684\u5217\u8868\u3002" },
			{
				"MSCSDetailsPropertiesTitle",
				"\u96C6\u7FA4\u5BF9\u8C61\u5C5E\u6027" },
			{ "MSCSDetailsPanelTitle", "\u8be6\u7ec6\u4fe1\u606f" },
			{ "MSCSDetailsPanelPropTitle", "\u5C5E\u6027" },
			{
				"MSCSPropertiesAccessibleName",
				"\u96C6\u7FA4\u5BF9\u8C61\u5C5E\u6027" },
			{
				"MSCSPropertiesAccessibleDesc",
				"\u8BE5\u9762\u677F\u663E\u793A\u6240\u9009\u96C6\u7FA4\u5BF9\u8C61\u7684\u503C\u3002" },
			{ "MSCSTableAccessibleName", "\u96C6\u7FA4\u5BF9\u8C61\u5C5E\u6027" },
			{
				"MSCSTableAccessibleDesc",
				"\u8BE5\u8868\u663E\u793A\u6240\u9009\u96C6\u7FA4\u5BF9\u8C61\u7684\u503C\u3002" },
			{ "MSCSTreePanelTitle", "\u96C6\u7FA4" },
			{
				"MSCSTreePanelTitleAccessibleDesc",
				"\u8BE5\u9762\u677F\u663E\u793A\u53EF\u7528\u96C6\u7FA4\u3002" },

			// Menu labels
			{ "mFile", "\u6587\u4EF6" },
			{ "mNew", "\u65b0\u5efa" },
			{ "mSelected", "\u5df2\u9009\u62e9" },
			{ "miMovegroup", "\u79FB\u52A8\u7EC4" },
			{ "miStartsvc", "\u542F\u52A8\u96C6\u7FA4\u670D\u52A1" },
			{ "miStopsvc", "\u505C\u6B62\u96C6\u7FA4\u670D\u52A1" },
			{ "miNewgroup", "\u7EC4" },
			{ "miNewresource", "\u8D44\u6E90" },
			{ "miRename", "\u91CD\u547D\u540D" },
			{ "miDelete", "\u5220\u9664" },
			{ "miBringonline", "\u8054\u673A" },
			{ "miTakeoffline", "\u8131\u673A" },
			{ "miPause", "\u6682\u505C\u8282\u70B9" },
			{ "miResume", "\u6062\u590D\u8282\u70B9" },
			{ "miInitfail", "\u542F\u52A8\u6545\u969C" },
			{ "miEvict", "\u9A71\u9010\u8282\u70B9" },
			{ "miRefresh", "\u5237\u65B0" },
			{ "miRefreshTree", "\u5237\u65B0\u6240\u6709\u96C6\u7FA4" },
			{ "miExit", "\u5173\u95ED" },
			{ "mOptions", "\u9009\u9879" },
			{ "mChangegroup", "\u66F4\u6539\u7EC4" },
			{ "miProperties", "\u5C5E\u6027" },
			{ "mHelp", "\u5E2E\u52A9" },
			{
				"ppGeneral",
				"\u5E38\u89C4" },
			{ "ppDependencies", "\u4F9D\u8D56\u6027" },
			{ "ppAdvanced", "\u9AD8\u7EA7" },
			{ "ppParameters", "\u53c2\u6570" },
			{ "ppFailover", "\u6545\u969C\u8F6C\u79FB" },
			{ "ppFailback", "\u6545\u969C\u56DE\u9000" },
			{ "ppQuorum", "\u5B9A\u989D" },
			{ "ppsTypeName", "\u7C7B\u578B\u540D\u79F0" },
			{ "ppsResDep", "\u8D44\u6E90\u4F9D\u8D56\u6027" },
			{
				"ppsResDepDesc",
				"\u6307\u5B9A\u201C\u96C6\u7FA4\u670D\u52A1\u201D\u5FC5\u987B\u4F7F\u54EA\u4E9B\u8D44\u6E90\u8054\u673A\uFF0C\u624D\u53EF\u4EE5\u4F7F\u6B64\u8D44\u6E90\u8054\u673A\u3002" },
			{ "ppsAffectGroup", "\u5F71\u54CD\u7EC4" },
			{ "ppsModify", "\u4FEE\u6539" },
			{ "ppsRunResSeparate", "\u5728\u5355\u72EC\u7684\u201C\u8D44\u6E90\u76D1\u89C6\u5668\u201D\u4E2D\u8FD0\u884C\u6B64\u8D44\u6E90" },
			{ "ppsQuorumCap", "\u5177\u6709\u5B9A\u989D\u80FD\u529B" },
			{ "ppsQuorumRes", "\u5B9A\u989D\u8D44\u6E90" },
			{ "ppsResetQLog", "\u590D\u4F4D\u5B9A\u989D\u65E5\u5FD7" },
			{ "ppsKB", "KB" },
			{ "ppsClusterMaint", "\u96C6\u7FA4\u7EF4\u62A4\u6587\u4EF6" },
			{ "ppsRestart", "\u91CD\u65B0\u542F\u52A8" },
			{ "ppsAllFailback", "\u5141\u8BB8\u6545\u969C\u56DE\u9000" },
			{ "ppsImmediate", "\u7ACB\u5373" },
			{ "ppsAnd", "\u548C" },
			{ "ppsPrevFailback", "\u9632\u6B62\u6545\u969C\u56DE\u9000" },
			{
				"ppsSpecifyValue",
				"\u6307\u5B9A\u503C" },
			{ "ppsThreshold", "\u9608\u503C" },
			{ "ppsPeriod", "\u5468\u671F" },
			{ "ppsUseResType", "\u4F7F\u7528\u6765\u81EA\u8D44\u6E90\u7C7B\u578B\u7684\u503C" },
			{ "ppsFailbackBetween", "\u6545\u969C\u56DE\u9000\uff08\u5728\u4EE5\u4E0B\u4E24\u8005\u4E4B\u95F4\uff09" },
			{ "ppNetPriority", "\u7F51\u7EDC\u4F18\u5148\u7EA7" },
			{ "ppsNetList", "\u7528\u4E8E\u5185\u90E8\u96C6\u7FA4\u901A\u4FE1\u7684\u7F51\u7EDC" },
			{ "ppsNetPriorityDesc", "\u5C06\u4EC5\u5728\u6700\u9AD8\u4F18\u5148\u7EA7\u7684\u53EF\u7528\u7F51\u7EDC\u4E0A\u4F20\u9001\u5185\u90E8\u96C6\u7FA4\u6570\u636E\u3002\u4F7F\u7528\u5411\u4E0A\u7BAD\u5934\u6309\u94AE\u63D0\u9AD8\u7F51\u7EDC\u7684\u4F18\u5148\u7EA7\u3002\u4F7F\u7528\u5411\u4E0B\u7BAD\u5934\u964D\u4F4E\u4F18\u5148\u7EA7\u3002" },
			{ "newGPrefDesc", "\u5C06\u9996\u9009\u8282\u70B9\u79FB\u5230\u53F3\u8FB9\uff0c\u6309\u4F18\u5148\u7EA7\u522B\u7684\u987A\u5E8F\u6392\u5217\u3002" },
			{ "ppsLooksAlivePoll", "\u201C\u201CLooks Alive\u201D\uff08\u8868\u73B0\u4E3A\u5DE5\u4F5C\u72B6\u6001\uff09\u201D\u8F6E\u8BE2\u65F6\u95F4\u95F4\u9694" },
			{ "ppsIsAlivePoll", "\u201C\u201CIs Alive\u201D\uff08\u5904\u4E8E\u5DE5\u4F5C\u72B6\u6001\uff09\u201D\u8F6E\u8BE2\u65F6\u95F4\u95F4\u9694" },
			{ "ppsPollIntervals", "\u8f6e\u8be2\u65f6\u95f4\u95f4\u9694" },
			{ "ppsDontRestart", "\u4E0D\u91CD\u65B0\u542F\u52A8" },
			{ "ppsPendingTimeout", "\u6682\u6302\u8D85\u65F6" },
			{ "ppsSubnetMask", "\u5B50\u7F51\u63A9\u7801" },
			{ "ppsMoveUp", "\u4e0a\u79fb" },
			{ "ppsMoveDown", "\u4e0b\u79fb" },
			{ "ppsPreferredOwners", "\u9996\u9009\u6240\u6709\u8005" },
			{ "ppsPossibleOwners", "\u53ef\u80fd\u7684\u6240\u6709\u8005" },
			{ "ppsEnableClusterUse", "\u5bf9\u96c6\u7fa4\u4f7f\u7528\u542f\u7528" },
			{ "ppsRootPath", "\u6839\u8def\u5f84" },
			{ "ppsPartition", "\u5206\u533a" },
			{ "ppsPermissions", "\u8bb8\u53ef\u6743" },

			// Owner and dependency list labels
			{ "mspLeftArrow", "<--" },
			{ "mspRightArrow", "-->" },
			{ "mspUpArrow", "^" },
			{ "mspDownArrow", "V" },
			{ "mspNodeOwn", "\u53ef\u80fd\u7684\u6240\u6709\u8005" },
			{ "mspNodeNoOwn", "\u4e0d\u662f\u53ef\u80fd\u7684\u6240\u6709\u8005\u7684\u8282\u70b9" },
			{ "mspNodePref", "\u9996\u9009\u6240\u6709\u8005" },
			{ "mspNodeNoPref", "\u4e0d\u662f\u9996\u9009\u6240\u6709\u8005\u7684\u8282\u70b9" },
			{ "mspResAvail", "\u53ef\u7528\u7684\u8d44\u6e90" },
			{ "mspModPref", "\u4fee\u6539\u9996\u9009\u6240\u6709\u8005" },
			{ "mspModPossOwn", "\u4fee\u6539\u53ef\u80fd\u7684\u6240\u6709\u8005" },
			{ "mspModDep", "\u4fee\u6539\u4f9d\u8d56\u6027" },

			{ "Yes", "\u662F" },
			{ "No", "\u5426" },
			{ "Ok", "\u786E\u5B9A" },
			{ "Cancel", "\u53D6\u6D88" },
			{ "Close", "\u5173\u95ED" },
			{ "Busy", "\u5FD9" },
			{ "Ready", "\u5C31\u7EEA" },
			{ "colon", ":" },

			// States
			{ "stateOffline", "\u8131\u673A" },
			{ "stateOffPending", "\u5373\u5C06\u8131\u673A" },
			{ "stateOnline", "\u8054\u673A" },
			{ "stateOnPending", "\u5373\u5C06\u8054\u673A" },
			{ "stateFailed", "\u5931\u8D25" },
			{ "stateUp", "\u6B63\u5728\u8FD0\u884C" },
			{ "stateJoining", "\u6B63\u5728\u8FDE\u63A5" },
			{ "stateDown", "\u505C\u673A" },
			{ "stateInitializing", "\u6B63\u5728\u521D\u59CB\u5316" },
			{ "stateUnknown", "\u672A\u77E5  " },
			{ "stateUnavailable", "\u4E0D\u53EF\u7528" },
			{ "statePaused", "\u5DF2\u6682\u505C" },
			{ "stateUnreachable", "\u4E0D\u53EF\u5230\u8FBE\u7684" },
			{ "statePartitioned", "\u5DF2\u5206\u533A" },
			{ "statePartial", "\u90E8\u5206\u8054\u673A" },
			{ "statePending", "\u6682\u6302" },
			{ "stateInherited", "\u5DF2\u7EE7\u627F" },

			{ "statuspnlRefreshDone", "\u5DF2\u5237\u65B0\u67E5\u8BE2..." },

			// Resource types
			{ "rtypeDTC", "\u5206\u5E03\u5F0F\u4E8B\u52A1\u534F\u8C03\u7A0B\u5E8F" },
			{ "rtypeFileShare", "\u6587\u4EF6\u5171\u4EAB" },
			{ "rtypeGenApp", "\u4E00\u822C\u5E94\u7528\u7A0B\u5E8F" },
			{ "rtypeGenSrv", "\u4E00\u822C\u670D\u52A1" },
			{ "rtypeIISRoot", "IIS \u865A\u62DF\u6839\u76EE\u5F55" },
			{ "rtypeIPAddr", "IP \u5730\u5740" },
			{ "rtypeMMQS", "Microsoft \u6D88\u606F\u961F\u5217\u670D\u52A1\u5668" },
			{ "rtypeNetName", "\u7F51\u7EDC\u540D" },
			{ "rtypePhysDisk", "\u7269\u7406\u78C1\u76D8" },
			{ "rtypePrtSpool", "\u6253\u5370\u5047\u8131\u673A\u7A0B\u5E8F" },
			{ "rtypeTimeSrv", "\u65F6\u95F4\u670D\u52A1" },

			// Object Names
			{ "objnameGroups", "\u7EC4" },
			{ "objnameResources", "\u8D44\u6E90" },
			{ "objnameNetInts", "\u7F51\u7EDC\u63A5\u53E3" },
			{ "objnameResTypes", "\u8D44\u6E90\u7C7B\u578B" },
			{ "objnameNetworks", "\u7F51\u7EDC" },
			{ "objnameActRes", "\u6D3B\u52A8\u8D44\u6E90" },
			{ "objnameActGroups", "\u6D3B\u52A8\u7EC4" },

			// Column titles
			{ "colnameState", "\u72B6\u6001" },
			{ "colnameName", "\u540D\u79F0" },
			{ "colnameDesc", "\u63CF\u8FF0" },
			{ "colnameAddress", "\u5730\u5740" },
			{ "colnameMask", "\u63A9\u7801" },
			{ "colnameResType", "\u8D44\u6E90\u7C7B\u578B" },
			{ "colnameResDLL", "\u8D44\u6E90 DLL" },
			{ "colnameOwner", "\u6240\u6709\u8005" },
			{ "colnameNode", "\u8282\u70B9" },
			{ "colnameGroup", "\u7EC4" },
			{ "colnameNetwork", "\u7F51\u7EDC" },
			{ "colnameRole", "\u89D2\u8272" },
			{ "colnameDispName", "\u663E\u793A\u540D\u79F0" },

			// Roles
			{ "roleNone", "\u65E0" },
			{ "roleBoth", "\u5185\u90E8\u8BBF\u95EE\u548C\u5BA2\u6237\u673A\u8BBF\u95EE" },
			{ "roleClient", "\u5BA2\u6237\u673A\u8BBF\u95EE" },
			{ "roleInternal", "\u5185\u90E8\u4F7F\u7528" },

			{ "privtok.TWGMSCS.ModifyCluster", "\u5141\u8BB8\u4FEE\u6539\u96C6\u7FA4\u8BBE\u7F6E" },

			{ "colnameAdapter", "\u9002\u914D\u5668" },
	};
}

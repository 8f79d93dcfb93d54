/*
 * Supplies the Korean text for the SLP configuration screens as a ListResourceBundle, where each
 * row of the table pairs a lookup key with the string a caller gets back from getString.
 * ResourceBundle.getBundle picks this class when the requested locale matches the ko suffix on the
 * class name, then calls getContents to build its key map. Keys missing here are looked up along
 * the parent bundle chain, and a key found nowhere raises MissingResourceException.
 */
package com.syrerio.twg.engine.slp;

import java.util.ListResourceBundle;

/**
 * The class must stay public with a public no-argument constructor (here the implicit one),
 * because getBundle creates it by reflection from its name.
 */
public class slpConfigNLS_ko extends ListResourceBundle {

	/**
	 * Each inner array is a key followed by its value, and ListResourceBundle loads them into a
	 * map. A key repeated further down therefore replaces the earlier row, and a null key or value
	 * makes loading fail with NullPointerException. Values are written as Unicode escapes, which
	 * the compiler turns into characters, so this file compiles the same under any source
	 * encoding. The DEFAULT entry keeps the key text itself as its value.
	 */
	private static final Object[][] contents =
	{
							{"slpScopesPanelAccessibleDesc", "\ubc1c\uacac \uc911 \uac80\uc0c9\ud560 SLP \ubc94\uc704"},
							{"slpDiscMaxTimeTextAccessibleDesc", "\ubc1c\uacac\uc744 \ub300\uae30\ud560 \ucd5c\ub300 \uc2dc\uac04(\ucd08)"},
							{"slpScopesRemoveButtonAccessibleDesc", "SLP \ubc94\uc704\ub97c \uc81c\uac70\ud569\ub2c8\ub2e4."},
							{"BadScopeStringMessage", "\uc62c\ubc14\ub974\uc9c0 \uc54a\uac70\ub098 \uc911\ubcf5\ub41c \ubc94\uc704\ub97c \uc785\ub825\ud588\uc2b5\ub2c8\ub2e4. \uc790\uc138\ud55c \uc815\ubcf4\ub294 SLP \uad00\ub9ac\uc790\uc5d0\uac8c \ubb38\uc758\ud558\uc2ed\uc2dc\uc624."},
							{"PredefinedDALabel", "\uc0ac\uc804 \uc815\uc758\ub41c \ub514\ub809\ud1a0\ub9ac \uc5d0\uc774\uc804\ud2b8 \uc11c\ubc84"},
							{"DiscoveryMaxtimeLabel", "\ucd08 \ub2e8\uc704\uc758 \ucd5c\ub300 \ub300\uae30 \uc2dc\uac04:"},
							{"slpAdd", "\ucd94\uac00"},
							{"SLPInfoTitle", "SLP \uc124\uc815 \uc800\uc7a5\ub428"},
							{"DiscoveryBroadcastCheckbox", "\ube0c\ub85c\ub4dc\uce90\uc2a4\ud2b8 \uc0ac\uc6a9"},
							{"DiscoveryLabel", "\ubc1c\uacac"},
							{"AddScopeTitle", "\ubc94\uc704 \ucd94\uac00"},
							{"SLPConfirmEntryMade", "SLP \uc124\uc815\uc774 \uc800\uc7a5\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
							{"slpDiscBroadcastCBAccessibleDesc", "\ubc1c\uacac\uc5d0 \ube0c\ub85c\ub4dc\uce90\uc2a4\ud2b8\ub97c \uc0ac\uc6a9\ud569\ub2c8\ub2e4."},
							{"DiscoveryMulticastCheckbox", "\uba40\ud2f0\uce90\uc2a4\ud2b8 \uc0ac\uc6a9"},
							{"slpScopesAddButtonAccessibleDesc", "SLP \ubc94\uc704\ub97c \ucd94\uac00\ud569\ub2c8\ub2e4."},
							{"slpPredefinedDAPanelAccessibleDesc", "\ubc1c\uacac \uc911 \uac80\uc0c9\ud560 \ub514\ub809\ud1a0\ub9ac \uc5d0\uc774\uc804\ud2b8 \uc11c\ubc84\uc758 \ubaa9\ub85d"},
							{"BadDAStringMessage", "\uc62c\ubc14\ub974\uc9c0 \uc54a\uac70\ub098 \uc911\ubcf5\ub41c \ub514\ub809\ud1a0\ub9ac \uc5d0\uc774\uc804\ud2b8 \uc774\ub984\uc744 \uc785\ub825\ud588\uc2b5\ub2c8\ub2e4. DA \uc774\ub984\uc740 \uc911\ubcf5\ub418\uc9c0 \uc54a\ub294 \uc62c\ubc14\ub978 \ud638\uc2a4\ud2b8 \uc774\ub984 \ub610\ub294 IP \uc8fc\uc18c\uc774\uc5b4\uc57c \ud569\ub2c8\ub2e4."},
							{"SLPPreferencesTitle", "SLP \uae30\ubcf8 \uc124\uc815"},
							{"slpDAAddButtonAccessibleDesc", "\uc0c8 \ub514\ub809\ud1a0\ub9ac \uc5d0\uc774\uc804\ud2b8\ub97c \ucd94\uac00\ud569\ub2c8\ub2e4."},
							{"SLPCommunicationErrorTitle", "\ud1b5\uc2e0 \uc624\ub958"},
							{"slpDARemoveButtonAccessibleDesc", "\ub514\ub809\ud1a0\ub9ac \uc5d0\uc774\uc804\ud2b8\ub97c \uc81c\uac70\ud569\ub2c8\ub2e4."},
							{"slpDiscoveryPanelAccessibleDesc", "\ubc1c\uacac \uc635\uc158"},
							{"InputErrorTitle", "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \ud56d\ubaa9"},
							{"SLPPreferencesToolTip", "SLP \ubc1c\uacac \uae30\ubcf8 \uc124\uc815\uc744 \uc124\uc815\ud558\ub824\uba74 \uc774 \ud0ed\uc744 \uc0ac\uc6a9\ud558\uc2ed\uc2dc\uc624."},
							{"ScopesLabel", "SLP \ubc94\uc704"},
							{"AddDATitle", "\ub514\ub809\ud1a0\ub9ac \uc5d0\uc774\uc804\ud2b8 \ucd94\uac00"},
							{"slpDiscMulticastCBAccessibleDesc", "\ubc1c\uacac\uc5d0 \uba40\ud2f0\uce90\uc2a4\ud2b8\ub97c \uc0ac\uc6a9\ud569\ub2c8\ub2e4."},
							{"AddDAMessage", "\ubc1c\uacac\uc5d0 \uc0ac\uc6a9\ud560 \ub514\ub809\ud1a0\ub9ac \uc5d0\uc774\uc804\ud2b8\ub97c \uc785\ub825\ud558\uc2ed\uc2dc\uc624."},
							{"SLPCommunicationErrorMessage", "\uc11c\ubc84\uc5d0 \uc124\uc815\uc744 \uc800\uc7a5\ud560 \ub54c \ud1b5\uc2e0 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4. \uc124\uc815\uc774 \uc800\uc7a5\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4."},
							{"DEFAULT", "DEFAULT"},
							{"slpRemove", "\uc81c\uac70"},
							{"AddScopeMessage", "\ubc1c\uacac\ud560 \ubc94\uc704\ub97c \uc785\ub825\ud558\uc2ed\uc2dc\uc624."},
	};

	/**
	 * ListResourceBundle calls this lazily, on the first key lookup, and receives the shared
	 * static array itself rather than a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}
}

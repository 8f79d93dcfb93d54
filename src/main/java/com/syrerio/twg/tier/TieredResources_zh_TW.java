package com.syrerio.twg.tier;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese resources for the tiered system support.
 *
 */

public class TieredResources_zh_TW extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this to build its key lookup, so every key used by callers must
	 * appear in the returned table, or the lookup for that key falls back to parent bundles.
	 */
	public Object[][] getContents() {
		return contents;
	}

	private static final Object[][] contents = {
		// LOCALIZE THIS
		  
			// protocol names:
		{ "protocol.cim",								"CIM"										}, //$NON-NLS-1$ //$NON-NLS-2$
		{ "protocol.dcom",							"DCOM"									}, //$NON-NLS-1$ //$NON-NLS-2$
		{ "protocol.ssh",								"SSH"										}, //$NON-NLS-1$ //$NON-NLS-2$
		
		//The 'Select IP address file' dialog box title.
		{ "selectAddrFile",							"\u9078\u53d6 IP \u4f4d\u5740\u6a94\u6848"	}, //$NON-NLS-1$ //$NON-NLS-2$

		// attribute labels
		{ "attrib.lbl.serialNumber",		"\u6a5f\u5668\u5e8f\u865f"			}, //$NON-NLS-1$ //$NON-NLS-2$
		{ "attrib.lbl.machTypeModel",		"\u6a5f\u578b\u548c\u578b\u865f"		}, //$NON-NLS-1$ //$NON-NLS-2$
		{ "attrib.lbl.lparid",					"LPAR ID"								}, //$NON-NLS-1$ //$NON-NLS-2$
		{ "attrib.lbl.ssh_version",			"SSH \u7248\u672c"				}, //$NON-NLS-1$ //$NON-NLS-2$
		{ "attrib.lbl.ssh_port",				"SSH \u57e0"						}, //$NON-NLS-1$ //$NON-NLS-2$
		{ "attrib.lbl.ssh_fingerprint",	"SSH \u4e3b\u6a5f\u91d1\u9470\u7279\u5fb5"	}, //$NON-NLS-1$ //$NON-NLS-2$'
		{ "attrib.lbl.wbemport",				"WBEM \u57e0"				}, //$NON-NLS-1$ //$NON-NLS-2$'
		{ "attrib.lbl.protocols",				"\u652f\u63f4\u7684\u901a\u8a0a\u5354\u5b9a"			}, //$NON-NLS-1$ //$NON-NLS-2$'
		{ "attrib.lbl.url",							"WEB URL"							}, //$NON-NLS-1$ //$NON-NLS-2$'
		
		{"maxAddressesExceeded",								"\u5df2\u8d85\u51fa\u4f4d\u5740\u7684\u6700\u5927\u6578\u76ee\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$'

		{"cert.export.usage",								"\u7528\u6cd5\uff1aExportCertificate <alias> <password>"}, //$NON-NLS-1$ //$NON-NLS-2$'
		{"cert.import.usage",								"\u7528\u6cd5\uff1aImportCertificate <filename> <alias> <password>"}, //$NON-NLS-1$ //$NON-NLS-2$'
		{"cert.complete",										"\u5df2\u5b8c\u6210"							}, //$NON-NLS-1$ //$NON-NLS-2$'
		{"cert.export.password",						"\u5bc6\u78bc\u81f3\u5c11\u61c9\u6709 6 \u500b\u5b57\u5143"							}, //$NON-NLS-1$ //$NON-NLS-2$'
		{"importTip",												"\u5f9e\u6a94\u6848\u532f\u5165"							}, //$NON-NLS-1$ //$NON-NLS-2$'

		{"unicastRangeAccessibleDesc",								"\u6b64\u756b\u9762\u53ef\u8b93\u60a8\u8f38\u5165\u7121\u4ee3\u7406\u7ad9\u7cfb\u7d71\u5075\u6e2c\u7684 IP \u4f4d\u5740\u7bc4\u570d\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$'

		{"tier1mof.name", "\u5c64\u6b21 1\uff1aIBM Director \u57fa\u6838\u670d\u52d9\u7cfb\u7d71"},
		{"extension.name", "\u7b49\u7d1a 0/1 \u7cfb\u7d71\u652f\u63f4"},
		
		{"extension.vendor", "IBM"},
		{"add.object.title", "\u7cfb\u7d71"},
		{"tier0mof.name", "\u5c64\u6b21 0\uff1a\u7121\u4ee3\u7406\u7ad9\u7cfb\u7d71"},
		{"wasNotFound", "\u627e\u4e0d\u5230"},
		{"import", "\u532f\u5165"},
		{"fileOpen", "\u6a94\u6848\u958b\u555f"},


		// END OF MATERIAL TO LOCALIZE
	};


}

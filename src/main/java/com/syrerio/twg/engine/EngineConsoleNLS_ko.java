package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Localizable resources associated with the MOF Client Engine Console.
 */
public class EngineConsoleNLS_ko extends ListResourceBundle
{
	static private final Object[][] contents =
	{
		// Class:java.lang.String
		// Panel:AddPanel - Label:Note
		{"addpanel.label.note","*\uC740 \uD544\uC218 \uD544\uB4DC\uB97C \uB098\uD0C0\uB0C4"},

		// Class:java.lang.String
		// Panel:AddPanel - Field
		{"addpanel.field.address.AccDesc","\uC774 \uD544\uB4DC\uC5D0 \uB124\uD2B8\uC6CC\uD06C \uC8FC\uC18C\uB97C \uC785\uB825\uD558\uC2ED\uC2DC\uC624."},

		// Class:java.lang.String
		// Panel:AddPanel - Field
		{"addpanel.field.sysname.AccDesc","\uC774 \uD544\uB4DC\uC5D0 \uC2DC\uC2A4\uD15C \uC774\uB984\uC744 \uC785\uB825\uD558\uC2ED\uC2DC\uC624."},

		// Class:java.lang.String
		// Panel:AddPanel - Combo box
		{"addpanel.combo.protocol.AccDesc","\uC774 \uCF64\uBCF4 \uC0C1\uC790\uC5D0\uC11C \uB124\uD2B8\uC6CC\uD06C \uD504\uB85C\uD1A0\uCF5C\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},

		// Class:java.lang.String
		// Panel:AddPanel - Dialogs
		{"addpanel.err.title","\uC11C\uBC84 \uD1B5\uC2E0 \uC624\uB958"},
		{"addpanel.err.msg","\uC9C0\uC6D0\uB418\uB294 \uB124\uD2B8\uC6CC\uD06C \uD504\uB85C\uD1A0\uCF5C\uC5D0 \uC561\uC138\uC2A4\uD558\uB294 \uC911\n\uD1B5\uC2E0 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD569\uB2C8\uB2E4."},

		// Class:java.lang.String
		// Panel:AddPanel - Indicator Text
		{"addpanel.indicator.ready","\uC900\uBE44"},
		{"addpanel.indicator.searching","\uAC80\uC0C9 \uC911..."},
		{"addpanel.indicator.protocols","\uD504\uB85C\uD1A0\uCF5C \uD310\uBCC4 \uC911..."},

		// Class:java.lang.String
		// Panel:AddPanel - Labels
		{"addpanel.label.address","\uB124\uD2B8\uC6CC\uD06C \uC8FC\uC18C *"},
		{"addpanel.label.sysname","\uC2DC\uC2A4\uD15C \uC774\uB984"},
		{"addpanel.label.protocol","\uB124\uD2B8\uC6CC\uD06C \uD504\uB85C\uD1A0\uCF5C *"},

		// Class:java.lang.String
		// Panel:MOFConfigPanel - Accessible Description
		{"mofconfig.accessibleDesc.autodiscperiod","\uC11C\uBC84\uC5D0\uC11C \uAD00\uB9AC\uD560 \uAE30\uD0C0 {0}\uC744(\uB97C) \uC790\uB3D9\uC73C\uB85C \uBC1C\uACAC\uD558\uB294 \uD69F\uC218\uB97C \uC774 \uCF64\uBCF4 \uC0C1\uC790\uC5D0\uC11C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
		{"mofconfig.accessibleDesc.autopingperiod","\uC11C\uBC84\uC5D0\uC11C \uAD00\uB9AC\uD560 \uC218 \uC788\uB294 {0}\uC758 \uC0C1\uD0DC\uB97C \uD655\uC778\uD558\uB294 \uD69F\uC218\uB97C \uC774 \uCF64\uBCF4 \uC0C1\uC790\uC5D0\uC11C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
		{"mofconfig.accessibleDesc.autoadd","\uC774 \uC0C1\uC790\uB97C \uC120\uD0DD\uD558\uC5EC \uC11C\uBC84\uC5D0 \uC811\uC18D\uD558\uB294 \uC54C \uC218 \uC5C6\uB294 {0}\uC744(\uB97C) \uADF8\uB8F9 \uB0B4\uC6A9 \uBD84\uD560\uCC3D\uC5D0 \uC790\uB3D9 \uCD94\uAC00\uD558\uB3C4\uB85D \uC11C\uBC84\uC5D0 \uC9C0\uC2DC\uD558\uC2ED\uC2DC\uC624."},
		{"mofconfig.accessibleDesc.autoclientsecure","\uC774 \uC0C1\uC790\uB97C \uC120\uD0DD\uD558\uC5EC \uC11C\uBC84\uC5D0\uC11C \uCC3E\uC544 \uAD00\uB9AC\uD560 \uC218 \uC788\uB294 \uBE44\uBCF4\uC548 {0}\uC744(\uB97C) \uC790\uB3D9 \uBCF4\uC548\uD558\uB3C4\uB85D \uC11C\uBC84\uC5D0 \uC9C0\uC2DC\uD558\uC2ED\uC2DC\uC624."},
		{"mofconfig.accessibleDesc.clientpanel","\uC774 \uD328\uB110\uC744 \uC0AC\uC6A9\uD558\uBA74 {0}\uC5D0\uC11C \uBC1C\uACAC, \uC874\uC7AC \uC720\uBB34 \uD655\uC778 \uBC0F \uC790\uB3D9 \uBCF4\uC548 \uAE30\uBCF8 \uC124\uC815\uC744 \uC9C0\uC815\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4."},

		// Class:java.lang.String
		// Panel:MOFConfigPanel - Labels
		{"mofconfig.label.autodiscperiod","\uC790\uB3D9 \uBC1C\uACAC \uAE30\uAC04(\uC2DC\uAC04)"},
		{"mofconfig.label.autopingperiod","\uC874\uC7AC \uD655\uC778 \uAE30\uAC04(\uBD84)"},
		{"mofconfig.label.autoadd","\uC11C\uBC84\uC5D0 \uC811\uC18D\uD558\uB294 \uC54C \uC218 \uC5C6\uB294 \uC5D0\uC774\uC804\uD2B8 \uC790\uB3D9 \uCD94\uAC00"},
		{"mofconfig.label.autoclientsecure","\uBE44\uBCF4\uC548 \uC2DC\uC2A4\uD15C \uC790\uB3D9 \uBCF4\uC548"},
		{"mofconfig.label.autopingperiod.accessibleDesc","\uAD00\uB9AC\uD558\uB294 \uAC01 SNMP \uC7A5\uCE58\uC758 \uC0C1\uD0DC\uB97C \uD655\uC778\uD558\uB294 \uC2DC\uB3C4 \uC0AC\uC774\uC758 \uC2DC\uAC04 \uAC04\uACA9(\uBD84)\uC785\uB2C8\uB2E4."},
		{"mofconfig.label.disabled","\uC0AC\uC6A9 \uBD88\uAC00\uB2A5"},
		{"mofconfig.label.autodiscperiod.accessibleDesc","\uAD00\uB9AC\uD560 SNMP \uC7A5\uCE58\uB97C \uC790\uB3D9\uC73C\uB85C \uBC1C\uACAC\uD558\uB294 \uC2DC\uB3C4 \uC0AC\uC774\uC758 \uC2DC\uAC04 \uAC04\uACA9(\uC2DC\uAC04)\uC785\uB2C8\uB2E4."},

		// Class:java.lang.String
		// Panel:ServerLinkPrefsPanel -- Title
		{"servlinkprefs.title.panel","\uC5F0\uACB0"},

		// Class:java.lang.String
		// Panel:ServerLinkPrefsPanel -- Title Border
		{"servlinkprefs.title.border","\uCF58\uC194 \uC5F0\uACB0"},

		// Class:java.lang.String
		// Panel:ServerLinkPrefsPanel -- Labels
		{"servlinkprefs.label.tcpcon","\uBE44\uBCF4\uC548 TCP \uCF58\uC194 \uC5F0\uACB0\uC744 \uD5C8\uC6A9\uD569\uB2C8\uB2E4."},
		{"servlinkprefs.label.sslcon","\uBCF4\uC548 SSL \uCF58\uC194 \uC5F0\uACB0\uC744 \uD5C8\uC6A9\uD569\uB2C8\uB2E4."},

		// Class:java.lang.String
		// Panel:ServerLinkPrefsPanel -- Tab Tooltip
		{"servlinkprefs.label.tabtooltip","\uC774 \uD0ED\uC744 \uC0AC\uC6A9\uD558\uBA74 \uCF58\uC194 \uC5F0\uACB0\uC744 \uAD6C\uC131\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4."},

		// Class:java.lang.String
		// Panel:ServerPrefsPanel -- Messages
		{"servprefs.message.restart","\uCF58\uC194 \uC5F0\uACB0\uC5D0\uC11C \uBCC0\uACBD\uD55C \uC0AC\uD56D\uC740\n\uC11C\uBC84\uB97C \uC7AC\uC2DC\uC791\uD560 \uB54C\uAE4C\uC9C0 \uC801\uC6A9\uB418\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},

		// Class:java.lang.String
		// Panel:ServerPrefsPanel
		{"servprefs.title.restart","\uC7AC\uC2DC\uC791 \uD544\uC694"},

		// Class:java.lang.String
		// Add Object candidate was found and a definitive result was returned to the console.
		// This refers to the title for a success result.
		{"addobject.goodrslt.title","\uCD94\uAC00 \uC644\uB8CC"},

		// Class:java.lang.String
		// Add Object candidate was found and a definitive result was returned to the console.
		// This refers to the message for a success result.
		// {0} is the name of the agent product.
		// This value is used with MessageFormat.format()
		{"addobject.goodrslt.msg","\uC0C8 \uC2DC\uC2A4\uD15C\uC5D0 \uCD94\uAC00\uD560 \uC694\uCCAD\uC744 \uC644\uB8CC\uD588\uC2B5\uB2C8\uB2E4.\n\uC0C8 \uC2DC\uC2A4\uD15C\uC774 \uD604\uC7AC \uC628\uB77C\uC778\uC774 \uC544\uB2C8\uACE0\n{0} \uC5D0\uC774\uC804\uD2B8\uB97C \uC2E4\uD589\uD558\uC9C0 \uC54A\uB294 \uACBD\uC6B0 \uC0C8 \uC2DC\uC2A4\uD15C\uC774 \uC989\uC2DC \uB098\uD0C0\uB098\uC9C0 \uC54A\uC744 \uC218 \uC788\uC2B5\uB2C8\uB2E4."},

		// Class:java.lang.String
		// Add Object candidate was found but an indefinitive result was returned to the console.
		// This refers to the title for an indefinitive result.
		{"addobject.badothrrslt.title","\uC2DC\uC2A4\uD15C \uCD94\uAC00 \uC624\uB958"},

		// Class:java.lang.String
		// Add Object candidate was found but an indefinitive result was returned to the console.
		// This refers to the message for an indefinitive result.
		{"addobject.badothrrslt.msg","\uC0C8 \uC2DC\uC2A4\uD15C\uC744 \uCD94\uAC00\uD558\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4.\n\uC2DC\uC2A4\uD15C\uC774 \uCD94\uAC00\uB418\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},

		// Class:java.lang.String
		// Add Object address provided does not produce a candidate for the console to add.
		// This refers to the title to an invalid address result.
		{"addobject.badaddrrslt.title","\uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uC8FC\uC18C \uC624\uB958"},

		// Class:java.lang.String
		// Add Object address provided does not produce a candidate for the console to add.
		// This refers to the message to an invalid address result.
		{"addobject.badaddrrslt.msg","\uC0C8 \uC2DC\uC2A4\uD15C\uC5D0 \uC81C\uACF5\uB41C \uC8FC\uC18C\uAC00 \uC62C\uBC14\uB974\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
	};

	/**
	 * ListResourceBundle calls this when a value is first needed and builds its key table from the
	 * returned pairs. In each pair the key must come first and be a String, with the value second.
	 * The same keys are expected in every locale variant of EngineConsoleNLS, so a key added or
	 * renamed here should also be added or renamed in the other variants.
	 */
	public Object[][] getContents()
	{
		// The one static array is returned on every call, without making a copy.
		return contents;
	}
}

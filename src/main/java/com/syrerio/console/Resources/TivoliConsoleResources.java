/*
 * Supplies the default English text for the console's user interface as one fixed key-to-value
 * table that Java's resource bundle machinery serves on request. Callers look strings up by key
 * through ResourceBundle.getBundle, using this class's fully qualified name as the base name. The
 * class name has no locale suffix, so it acts as the base bundle that locale-specific variants
 * fall back to. The table feeds button captions, tab and dialog titles, menu items, tooltips,
 * progress messages and error texts. Nothing changes after class loading, so lookups need no
 * particular call order.
 */
package com.syrerio.console.Resources;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written. The parent class calls it
 * lazily on the first lookup, copies the pairs into its own hash map, and answers getObject,
 * getString and getKeys from that map. A key that is absent here and in any parent bundle makes
 * the lookup throw MissingResourceException rather than return null, so renaming a key breaks
 * every caller still using the old name. Keys are case-sensitive literal strings, including the
 * ampersands in entries such as the look-and-feel check boxes.
 */
public class TivoliConsoleResources extends ListResourceBundle {

	private static final String COPYRIGHT =
		"Licensed Materials-Property of IBM, 09N6996, (C)Copyright IBM Corp 2002, All rights reserved, US Government Users Restricted Rights:  Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with IBM Corp";

	/**
	 * Returns the shared static table itself, not a copy, so any change a caller makes to the
	 * returned array is seen by every later reader of contents. The parent bundle reads the table
	 * only when it builds its lookup map. After the first lookup, replacing an element therefore
	 * does not change what an already loaded bundle instance returns. Each row must be a
	 * two-element array. Its first element must be a non-null String key and its second a non-null
	 * value, or building the map fails with an exception.
	 */
	public Object[][] getContents() {
		// The return is cheap because the array is built once during static initialisation, not on
		// each call, and the parent caches the result anyway.
		return contents;
	}

	/**
	 * Each row pairs a lookup key with its display text, and every value here is a String, so
	 * getString works on all of them without a ClassCastException. Embedded newline characters
	 * split a message across lines. For example, the bean-loading error becomes a heading line, a
	 * blank line, three lines of advice and a trailing newline, so whatever shows it must honour
	 * line breaks. Some values are not prose: the icon entry holds a resource path starting with a
	 * slash, and the help entry holds an HTML file name. When two rows share a key, the later row
	 * wins, because the parent's map keeps the last value put. The field is package-private, so
	 * classes in the same package can read it directly without going through a bundle.
	 */
	static final Object[][] contents =
		{
			{ "AboutDialogIconName", "/dat/com/syrerio/uif/Bitmaps/folder.gif" },
			{ "AboutDialogBeanName", "TME Console 4.0" },
			{
				"AboutSupportDialogEmailAddress",
				"support@vendor.example" },
			{ "LaunchButton", "Launch" },
			{ "TypeItInButton", "Type it in" },
			{ "GetFromFileButton", "Get from file" },
			{ "LoadFromURLButton", "Load from URL" },
			{ "SupportButton", "Support" },
			{ "CreditsButton", "Credits" },
			{ "ServerRadioButton", "Server" },
			{ "ClientRadioButton", "Client" },
			{ "CriticalRadioButton", "Critical" },
			{ "MajorRadioButton", "Major" },
			{ "MinorRadioButton", "Minor" },
			{ "NoImpactRadioButton", "No Impact" },
			{ "DismissButton", "Dismiss" },
			{ "SendAndCloseButton", "Send & Close" },
			{ "SendButton", "Send" },
			{ "ResetButton", "Reset" },
			{ "CancelButton", "Cancel" },
			{ "HelpButton", "Help" },
			{
				"Win95L&FCheckBox",
				"Win95 Look and Feel" },
			{
				"MotifL&FCheckBox",
				"Motif Look and Feel" },
			{ "JavaL&FCheckBox", "Java Look and Feel" },
			{ "ShowToolTipsCheckBox", "Show ToolTips" },
			{ "AvocationHeader", "Servers" },
			{ "HostHeader", "Host" },
			{ "UserIDHeader", "User ID" },
			{ "PasswordHeader", "Password" },
			{ "RemoveHeader", "Remove" },
			{ "ErrorText", "Error" },
			{ "WarningText", "Warning" },
			{
				"IOError",
				"Input/Output Error while attempting\nto get data from server" },
			{
				"BadURLError",
				"URL entered is in error.\nPlease enter a new URL" },
			{
				"FileNotFoundError",
				"File not found: \nPlease enter a new file name." },
			{
				"UnableToRecoverError",
				"An internal error occured during startup.\n"
					+ "The application is unable to recover.\n"
					+ "Press Details to see the error information." },
			{
				"UnableToContinueError",
				"An internal error has ocurred.\n"
					+ "The application is unable to continue." },
			{
				"UnableToLoadError",
				"Unable to launch the bean:\n\n"
					+ "Please check that the name was typed in correctly,\n"
					+ "the class file exists, and that the CLASSPATH\n"
					+ "environment variable is set correctly.\n" },
			{
				"UnableToFindError",
				"Unable to find the bean class:\n\n"
					+ "Please check that the name was typed in correctly,\n"
					+ "the class file exists, and that the CLASSPATH\n"
					+ "environment variable is set correctly.\n" },
			{
				"AlreadyInListError",
				"Entered bean name is already in the list." },
			{
				"NullNameOrClassError",
				"Either the \"Server Name\" field or\n"
					+ "the \"Server Class\" field is blank.\n\n"
					+ "Please make sure that both fields are\n"
					+ "filled in correctly.\n" },
			{
				"RegisterUserPrefsError",
				"Couldn't register Console User Preferences." },
			{
				"RegisterBeanPrefsError",
				"Couldn't register Console Bean Preferences." },
			{
				"AdministratorMenuItem",
				"Administrator" },
			{
				"ApplicationMenuItem",
				"Application" },
			{
				"NewConsoleMenuItem",
				"New Console" },
			{
				"TaskMenuItem",
				"Task" },
			{
				"TMEObjectMenuItem",
				"TME Object" },
			{
				"L&FTabLabel",
				"Look & Feel" },
			{
				"LanguageTabLabel",
				"Language/Locale" },
			{
				"TooltipTabLabel",
				"Tool Tips" },
			{
				"TivoliConsoleTabLabel",
				"Tivoli Console" },
			{
				"MailTabLabel",
				"Mail" },
			{
				"NoticeText",
				"Notice" },
			{
				"SelectFileText",
				"Select a file that contains initialization data" },
			{
				"Team",
				"Team" },
			{
				"AboutCreditsDialogTeamMembers",
				"Alex Carter    Jordan Miles     Sam Reed"+"\n"
					+ "Chris Doyle    Pat Morgan       Lee Hart"+"\n"
					+ "Robin Fields   Casey Lane" },
			{
				"AboutCopyrightDialogText",
				"Director Console Version 4.0 Copyright IBM, 2002.\n"
					+ "All rights reserved.\n\n"
					+ "Federal Acquisition Regulation (FAR) or Defense Federal\n"
					+ "Acquisiton Regulation Supplement (DFARS) RESTRICTED\n"
					+ "RIGHTS APPLY TO U.S. GOVERNMENT USE, as applicable:\n\n"
					+ "                     RESTRICTED RIGHTS LEGEND\n"
					+ "Use, reproduction, or disclosure is subject to restrictions\n"
					+ "as set forth in FAR 52.227-19(c)(2) Commercial Computer Software\n"
					+ "- Restricted Rights.  Unpublished-all rights reserved under the\n"
					+ "copyright laws of the United States.\n\n"
					+ "For Department of Defense (DoD), or NASA or DOE (under such\n"
					+ "equivalent procurement regulations of NASA, DOE), as applicable:\n\n"
					+ "                     RESTRICTED RIGHTS LEGEND\n"
					+ "Use, duplication, or disclosure by the Government is subject to\n"
					+ " restrictions as set forth in subparagraph (c)(1)(ii) in the Rights\n"
					+ " in Technical Data and Computer Software clause at DFARS 252.227-7013."+"\n"
					+ "      TIVOLI Systems, Inc.\n"
					+ "      100 Example Road, Example Plaza, Suite 100,"+"\n"
					+ "      Springfield, Example State, 00000"+"\n" },
			{
				"RegisteringTooltipText",
				"Registering Console Tooltip Customizer." },
			{
				"RegisteringLookText",
				"Registering Console Look & Feel Customizer." },
			{
				"RegisteringLanguageText",
				"Registering Console Language Customizer." },
			{
				"RegisteringConsoleText",
				"Registering Console Bean Customizer." },
			{
				"RegisteringMailText",
				"Registering Console Mail Customizer." },
			{
				"ConsoleTitleText",
				"Tivoli Console Version 4.0" },
			{
				"EnterLabel",
				"Enter the name of the bean:" },
			{
				"InstalledProducts",
				"Installed Products" },
			{
				"TypedInAvocationName",
				"Server Name:" },
			{
				"TypedInAvocationClass",
				"Server Class:" },
			{
				"TypedInAvocationAlternateClass",
				"Alternate Server Class [optional]:" },
			{
				"AboutSupportDialogName",
				"Name:" },
			{
				"AboutSupportDialogContactSupport",
				"Contact Support about:" },
			{
				"AboutSupportDialogEmail",
				"Email:" },
			{
				"AboutSupportDialogCompany",
				"Company:" },
			{
				"AboutSupportDialogSysType",
				"System Type:" },
			{
				"AboutSupportDialogOSRev",
				"Operating System Rev:" },
			{
				"AboutSupportDialogTivVer",
				"Tivoli Version:" },
			{
				"AboutSupportDialogPhone",
				"Phone:" },
			{
				"AboutSupportDialogFax",
				"Fax:" },
			{
				"AboutSupportDialogTMR",
				"TMR #:" },
			{
				"AboutSupportDialogProblem",
				"Problem on:" },
			{
				"AboutSupportDialogPriority",
				"Priority:" },
			{
				"AboutSupportDialogDesc",
				"Short Description (10 - 12 words):" },
			{
				"AboutSupportDialogAttempted",
				"Attempted Solutions:" },
			{
				"AboutSupportDialogErrorMsg",
				"Description/Error Messages:" },
			{
				"AboutSupportDialogSendTo",
				"Send To:" },
			{
				"AboutCopyrightFor",
				"Copyright for:" },
			{
				"NoPreferencesTextMsg",
				"There are no preferences registered." },
			{
				"LogDialogLabel",
				"Show dialog text between mail server and client." },
			{
				"SenderUserid",
				"User id of sender:" },
			{
				"MailServerName",
				"Host name of prefered SMTP mail server:" },
			{
				"AddBeanToLoadTitle",
				"Add Bean To Load" },
			{
				"AvocationSelectionTitle",
				"Server Connections" },
			{
				"OpenTitle",
				"Open Location" },
			{
				"TypedInAvocationItemTitle",
				"Type In A Server Name and Class Location" },
			{
				"AboutDialogTitle",
				"Installed Products" },
			{
				"TraceOptionsDialogTitle",
				"Trace Options" },
			{
				"TraceOptionsMenuItem",
				"Trace Options..." },
			{
				"AboutSupportDialogTitle",
				"Contact Support" },
			{
				"AboutCreditsDialogTitle",
				"Credits" },
			{
				"AboutCopyrightDialogTitle",
				"Copyright" },
			{
				"BeanPrefsDialogTitle",
				"Bean Preferences" },
			{
				"UserPrefsDialogTitle",
				"User Preferences" },
			{
				"SplashPageTitle",
				"Tivoli Console Startup" },
			{
				"LoadingTivoliConsoleText",
				"Loading Tivoli Console..." },
			{
				"AttemptingAgainText",
				"Attempting again to load Tivoli Console" },
			{
				"ShuttingDownText",
				"Shutting down the UIF..." },
			{
				"DisposingOfPlugInText",
				"Disposing of Tivoli Console PlugIn" },
			{
				"NotifyingOKToUseGUIText",
				"Notifying children it's OK to use the GUI" },
			{
				"SelectWindowToolTip",
				"Select a Window to bring to the foreground" },
			{
				"HistoryToolTip",
				"History of status updates" },
			{
				"HistoryPopupToolTip",
				"Most recent status update at bottom of list" },
			{
				"SelectItemToolTip",
				"Mouse-click on one of the items in the list" },
			{
				"HelpURL",
				"com.syrerio.console.Resources.TivoliConsoleResources.html" },
			{
				"CascadeMenuItem",
				"Cascade" },
			{
				"HTileMenuItem",
				"Tile Horizontally" },
			{
				"VTileMenuItem",
				"Tile Vertically" },
			{ "", "" } };
}

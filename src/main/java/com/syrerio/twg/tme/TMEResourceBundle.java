/*
 * Supplies the English texts stored under the base name com.syrerio.twg.tme.TMEResourceBundle,
 * which ResourceBundle.getBundle falls back to and which the locale bundles have as their parent.
 * The factory passes this base name to setName with key managed.object.factory.name, and the
 * configuration panel declares it with tab key managed.object.factory.config.tab.
 */
package com.syrerio.twg.tme;

import java.util.ListResourceBundle;

/**
 * Default strings for the "com.syrerio.twg.tme.TMEResourceBundle" name, used when no
 * locale-specific bundle matches. The keys must cover every key that TMEResourceBundle_en and
 * TMEResourceBundle_de provide.
 */
public class TMEResourceBundle extends ListResourceBundle 
{
	/**
	 * Hands back the static array itself; ListResourceBundle reads it into its own key table on
	 * the first lookup, so the order of the rows does not matter.
	 */
	public Object [][] getContents() { return contents; }

	/**
	 * Each row is a {key, text} pair, and a null key or text makes that first lookup throw
	 * NullPointerException. Keys ending in .tme are separate entries, not variants that getBundle
	 * picks on its own; the factory's key managed.object.factory.name resolves to TEC Event
	 * Systems here, not TME Systems.
	 */
	private static final Object[][] contents = 
	{
		{"add.error.message.name", "System name must be specified."},
		{"add.help.name", "Enter a name for new system"},
		{"edit.button.replace", "Replace"},
		{"add.button.replace", "Replace"},
		{"add.error.message.hosts", "At least one IP address or hostname must be specified"},
		{"extension.name", "TEC Event Systems"},
		{"edit.help.button.add", "Add a new IP address or hostname"},
		{"add.button.remove", "Remove"},
		{"edit.help.host", "Enter an IP address or hostname"},
		{"edit.help.button.replace", "Replace selected IP address or hostname"},
		{"edit.button.remove", "Remove"},
		{"managed.object.factory.config.tab", "TEC Event Systems"},
		{"add.button.add", "Add"},
		{"edit.error.message.failed", "Unable to modify attributes"},
		{"managed.object.attribute.ip.address","IP Addresses"},
		{"extension.vendor","IBM"},
		{"edit.error.title","TEC Event System Attributes"},
		{"edit.button.add", "Add"},
		{"add.error.title.tme", "Add TME Systems"},
		{"edit.label",  "IP Addresses and Hostnames"},
		{"extension.name.tme", "TME Systems"},
		{"managed.object.factory.name.tme", "TME Systems"},
		{"edit.help.button.remove", "Remove selected IP address or hostname"},
		{"managed.object.factory.config.tab.tme", "TME Systems"},
		{"add.help.button.remove", "Remove selected IP address or hostname"},
		{"add.error.title", "Add TEC Event Systems"},
		{"add.error.message.server", "Unable to add system {0}"},
		{"add.label.hosts", "IP Addresses and Hostnames"},
		{"add.help.host", "Enter an IP address or hostname"},
		{"managed.object.attribute.ip.hostname", "IP Hostnames"},
		{"edit.error.title.tme", "TME System Attributes"},
		{"add.label.name", "System Name"},
		{"add.help.button.add", "Add a new IP address or hostname"},
		{"add.help.button.replace", "Replace selected IP address or hostname"},
		{"managed.object.factory.name", "TEC Event Systems"},
		{"managed.object.attribute.hosts","IP Hosts"}
	};

}

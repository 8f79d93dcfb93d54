/*
 * Holds the German texts that ResourceBundle.getBundle picks for a German locale under the same
 * base name; any key missing here is looked up in the base bundle, which is its parent.
 */
package com.syrerio.twg.tme;

import java.util.ListResourceBundle;

/**
 * The class name must be the base name plus _de, or getBundle will never find it for German
 * locales.
 */
public class TMEResourceBundle_de extends ListResourceBundle 
{
	/**
	 * Returns the shared static table, not a copy, so callers must not modify it.
	 */
	public Object [][] getContents() { return contents; }

	/**
	 * Keys mirror the base bundle one for one, so every lookup for a German locale is answered
	 * here. The add.error.message.server text keeps the {0} placeholder, which stays literal
	 * unless the caller formats the text with MessageFormat and an argument; the translation must
	 * keep the placeholder for that argument to appear.
	 */
	private static final Object[][] contents = 
	{
		{"add.error.message.name", "Der Systemname muss angegeben werden."},
		{"add.help.name", "Geben Sie einen Namen für das neue System ein."},
		{"edit.button.replace", "Ersetzen"},
		{"add.button.replace", "Ersetzen"},
		{"add.error.message.hosts", "Mindestens eine IP-Adresse oder ein IP-Hostname muss angegeben werden."},
		{"extension.name", "TEC-Ereignissysteme"},
		{"edit.help.button.add", "Neue IP-Adresse oder IP-Hostnamen hinzufügen"},
		{"add.button.remove", "Entfernen"},
		{"edit.help.host", "Geben Sie eine IP-Adresse oder einen IP-Hostnamen ein."},
		{"edit.help.button.replace", "Ausgewählte IP-Adresse oder IP-Hostnamen ersetzen"},
		{"edit.button.remove", "Entfernen"},
		{"managed.object.factory.config.tab", "TEC-Ereignissysteme"},
		{"add.button.add", "Hinzufügen"},
		{"edit.error.message.failed", "Attribute konnten nicht geändert werden"},
		{"managed.object.attribute.ip.address","IP-Adressen"},
		{"extension.vendor","IBM"},
		{"edit.error.title","TEC-Ereignissystemattribute"},
		{"edit.button.add", "Hinzufügen"},
		{"add.error.title.tme", "TME-Systeme hinzufügen"},
		{"edit.label",  "IP-Adressen und IP-Hostnamen"},
		{"extension.name.tme", "TME-Systeme"},
		{"managed.object.factory.name.tme", "TME-Systeme"},
		{"edit.help.button.remove", "Ausgewählte IP-Adresse oder IP-Hostnamen entfernen"},
		{"managed.object.factory.config.tab.tme", "TME-Systeme"},
		{"add.help.button.remove", "Ausgewählte IP-Adresse oder IP-Hostnamen entfernen"},
		{"add.error.title", "TEC-Ereignissysteme hinzufügen"},
		{"add.error.message.server", "System {0} kann nicht hinzugefügt werden."},
		{"add.label.hosts", "IP-Adressen und -Hostnamen"},
		{"add.help.host", "Geben Sie eine IP-Adresse oder einen IP-Hostnamen an."},
		{"managed.object.attribute.ip.hostname", "IP-Hostnamen"},
		{"edit.error.title.tme", "TME-Systemattribute"},
		{"add.label.name", "Systemname"},
		{"add.help.button.add", "Neue IP-Adresse oder IP-Hostnamen hinzufügen"},
		{"add.help.button.replace", "Ausgewählte IP-Adresse oder IP-Hostnamen ersetzen"},
		{"managed.object.factory.name", "TEC-Ereignissysteme"},
		{"managed.object.attribute.hosts","IP-Hosts"}
	};

}

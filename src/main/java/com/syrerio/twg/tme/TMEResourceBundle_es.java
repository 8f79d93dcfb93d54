/*
 * Supplies the Spanish text for the TMEResourceBundle family. When ResourceBundle.getBundle is
 * asked for base name com.syrerio.twg.tme.TMEResourceBundle with a Spanish locale, it loads this
 * class, and ListResourceBundle reads the key/text pairs from getContents to answer getString
 * calls. A key missing from this table is looked up in the parent bundle chain, and
 * MissingResourceException is thrown only if no bundle in that chain has it.
 */
package com.syrerio.twg.tme;

import java.util.ListResourceBundle;

/**
 * ResourceBundle finds this class by its name, base name plus the _es suffix, so renaming the
 * class or moving it to another package cuts these strings off from Spanish lookups. The loader
 * needs a public no-argument constructor, and the implicit default one serves.
 */
public class TMEResourceBundle_es extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this on the first lookup to fill its key map. Every row must have a
	 * String key and a non-null value, or that load throws NullPointerException.
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself, not a copy, so every call sees the same table.
		return contents;
	}

	/**
	 * Each row is {key, text}, and the keys match those in the other locale files so one key
	 * resolves in every language. The {0} in add.error.message.server is a MessageFormat slot for
	 * the system name: formatting it with srv1 gives No se puede añadir sistema srv1. If a key
	 * appeared twice, the later row would overwrite the earlier one when the map is built.
	 */
	private static final Object[][] contents = {
	/* Add Event Server Identifiers Dialog */
	{ "add.label.name", "Nombre del sistema" }, { "add.error.title", "Añadir sistemas de sucesos TEC" },
			{ "add.help.name", "Escriba un nombre para el sistema nuevo" },
			{ "add.error.message.name", "Debe especificarse un nombre de sistema." },

			/* Add Managed TME Server Identifiers Dialog */
			{ "add.error.title.tme", "Añadir sistemas TME" },

			/* Add specific buttons */
			{ "add.button.add", "Añadir" },
			{ "add.help.button.add", "Añadir un nombre de sistema principal o dirección IP nuevo" },
			{ "add.error.message.hosts", "Debe especificarse al menos un nombre de sistema principal o dirección IP" },

			/* Add common buttons */
			{ "add.button.replace", "Reemplazar" },
			{ "add.help.button.replace", "Sustituir un nombre de sistema principal o dirección IP seleccionado" },
			{ "add.button.remove", "Eliminar" },
			{ "add.help.button.remove", "Eliminar un nombre de sistema principal o dirección IP seleccionado" },

			/* Host/IP address entry fields */
			{ "add.label.hosts", "Nombres de sistemas principales y direcciones IP" },
			{ "add.help.host", "Entre un nombre de sistema principal o dirección IP" },

			/* Extension info */
			{ "extension.name", "Sistemas de sucesos TEC" }, { "extension.vendor", "IBM" },

			/* Managed Object Factory info */
			{ "managed.object.factory.name", "Sistemas de sucesos TEC" },
			{ "managed.object.factory.config.tab", "Sistemas de sucesos TEC" },
			{ "managed.object.attribute.hosts", "Sistemas principales IP" },
			{ "managed.object.attribute.ip.address", "Direcciones IP" },
			{ "managed.object.attribute.ip.hostname", "Nombres de sistemas principales IP" },

			/* Managed TME Server Object Factory info */
			{ "extension.name.tme", "Sistemas TME" }, { "managed.object.factory.name.tme", "Sistemas TME" },
			{ "managed.object.factory.config.tab.tme", "Sistemas TME" },

			/* Edit dialog stuff */
			{ "edit.label", "Nombres de sistemas principales y direcciones IP" },
			{ "edit.help.host", "Entre un nombre de sistema principal o dirección IP" },
			{ "edit.button.add", "Añadir" },
			{ "edit.help.button.add", "Añadir un nombre de sistema principal o dirección IP nuevo" },
			{ "edit.button.replace", "Reemplazar" },
			{ "edit.help.button.replace", "Sustituir un nombre de sistema principal o dirección IP seleccionado" },
			{ "edit.button.remove", "Eliminar" },
			{ "edit.help.button.remove", "Eliminar un nombre de sistema principal o dirección IP seleccionado" },

			/* Add error message stuff */
			{ "add.error.message.server", "No se puede añadir sistema {0}" },

			/* Edit error message stuff */
			{ "edit.error.title", "Atributos de sistema de sucesos TEC" },
			{ "edit.error.message.failed", "No es posible modificar los atributos" },
			{ "edit.error.title.tme", "Atributos de sistema TME" },
	};
}

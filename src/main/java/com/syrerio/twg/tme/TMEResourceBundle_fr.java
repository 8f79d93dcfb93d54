/*
 * Holds the French text for the same keys as the other TMEResourceBundle locales.
 * ResourceBundle.getBundle picks this class for a French locale, and ListResourceBundle answers
 * each getString from the pairs that getContents returns. A missing key falls back to the parent
 * bundle chain.
 */
package com.syrerio.twg.tme;

import java.util.ListResourceBundle;

/**
 * The _fr suffix is what ties this class to French locales during bundle lookup. A language-only
 * suffix also serves regional variants such as fr_CA, unless a more specific bundle class exists
 * for them.
 */
public class TMEResourceBundle_fr extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this on the first lookup to build its key map. A null key or value
	 * would make that load fail.
	 */
	public Object[][] getContents() {
		// Returns the single static array on every call, not a copy.
		return contents;
	}

	/**
	 * add.error.message.server is meant for MessageFormat, where two quote marks produce one
	 * apostrophe. Formatting it with srv1 gives Impossible d'ajouter le système srv1.
	 */
	private static final Object[][] contents = {
	/* Add Event Server Identifiers Dialog */
	{ "add.label.name", "Nom du système" }, { "add.error.title", "Ajout de systèmes d'événements TEC" },
			{ "add.help.name", "Entrez le nom du nouveau système" },
			{ "add.error.message.name", "Vous devez indiquer un nom de système." },

			/* Add Managed TME Server Identifiers Dialog */
			{ "add.error.title.tme", "Ajout de systèmes TME" },

			/* Add specific buttons */
			{ "add.button.add", "Ajouter" }, { "add.help.button.add", "Ajoutez une nouvelle adresse IP ou un nouveau nom d'hôte" },
			{ "add.error.message.hosts",
					"Vous devez indiquer au moins une adresse IP ou un nom d'hôte" },

			/* Add common buttons */
			{ "add.button.replace", "Remplacer" },
			{ "add.help.button.replace", "Remplacez l'adresse IP ou le nom d'hôte sélectionné" },
			{ "add.button.remove", "Supprimer" },
			{ "add.help.button.remove", "Supprimez l'adresse IP ou le nom d'hôte sélectionné" },

			/* Host/IP address entry fields */
			{ "add.label.hosts", "Adresses IP et noms d'hôte" },
			{ "add.help.host", "Entrez une adresse IP ou un nom d'hôte" },

			/* Extension info */
			{ "extension.name", "Systèmes d'événements TEC" }, { "extension.vendor", "IBM" },

			/* Managed Object Factory info */
			{ "managed.object.factory.name", "Systèmes d'événements TEC" },
			{ "managed.object.factory.config.tab", "Systèmes d'événements TEC" },
			{ "managed.object.attribute.hosts", "Hôtes IP" },
			{ "managed.object.attribute.ip.address", "Adresses IP" },
			{ "managed.object.attribute.ip.hostname", "Noms d'hôte IP" },

			/* Managed TME Server Object Factory info */
			{ "extension.name.tme", "Systèmes TME" }, { "managed.object.factory.name.tme", "Systèmes TME" },
			{ "managed.object.factory.config.tab.tme", "Systèmes TME" },

			/* Edit dialog stuff */
			{ "edit.label", "Adresses IP et noms d'hôte" },
			{ "edit.help.host", "Entrez une adresse IP ou un nom d'hôte" }, { "edit.button.add", "Ajouter" },
			{ "edit.help.button.add", "Ajoutez une nouvelle adresse IP ou un nouveau nom d'hôte" },
			{ "edit.button.replace", "Remplacer" },
			{ "edit.help.button.replace", "Remplacez l'adresse IP ou le nom d'hôte sélectionné" },
			{ "edit.button.remove", "Supprimer" },
			{ "edit.help.button.remove", "Supprimez l'adresse IP ou le nom d'hôte sélectionné" },

			/* Add error message stuff */
			{ "add.error.message.server", "Impossible d''ajouter le système {0}" },

			/* Edit error message stuff */
			{ "edit.error.title", "Attributs de systèmes d'événements TEC" },
			{ "edit.error.message.failed", "Impossible de modifier les attributs" },
			{ "edit.error.title.tme", "Attributs de systèmes TME" },
	};
}

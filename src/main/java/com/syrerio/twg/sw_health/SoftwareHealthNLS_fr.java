/*
 * Provides the French strings for the software health feature under the same keys as the
 * unsuffixed base class. getBundle loads this class for French locales such as fr_FR or fr_CA,
 * which have no country-specific class, and chains the base class behind it as parent. A key
 * missing here is resolved there in English. Only the value text differs between languages, so
 * callers use the same keys whatever locale is active.
 */
package com.syrerio.twg.sw_health;

import java.util.ListResourceBundle;

/**
 * The _fr suffix is how getBundle associates this class with the French language.
 */
public class SoftwareHealthNLS_fr extends ListResourceBundle {

	// Static array of message tag-key pairs.
	private static final Object[][] contents = {
			// Menu items and dialog titles
	        { "menu.file",  "Fichier" },
	        { "menu.close",  "Fermer" },
	        { "menu.export",  "Exporter" },	 
	        { "menu.help",  "Aide" },
	        { "menu.help_index",  "Index" },	 
	        { "error",  "Erreur" },
	        { "info",  "Informations" },

	        // Extension messages
	        { "extension.name", "Prise en charge du serveur d'état de santé des logiciels" },
	        { "extension.vendor", "IBM" },
	        { "AgentName", "Système" },
	        { "IPAddress", "Adresse IP" },
	        { "HostName", "Hôte IP" },
	        { "BuildId", "ID de compilation" },
	        { "Version", "Version" },
	        { "Severity", "Gravité" },
	        { "SWHReport", "Rapport de l'état de santé actuel" },
	        { "SWHLogTitle", "Journal du contrôle de l'état de santé des logiciels" },
	        { "SWHCheckGroupCategory", "Etat de santé des logiciels" },
	        { "SWHCheckTitle", "Contrôle de l'état de santé des logiciels" },
	        { "Ready", "Prêt" },
	        { "PerformingCheck", "Exécution du contrôle de l'état de santé..." },
	        { "TimeRun", "Le dernier contrôle de l''état de santé a été réalisé à {0}." },
	        { "NoSystemsOutOfDate", "Aucun noeud final de ce module n'est obsolète." },
	        { "SWHReportAccessibleDesc", "Rapport sur le dernier contrôle de l'état de santé des logiciels." },
	        { "SystemsHeader", "Systèmes demandant une mise à jour :" },
	        { "SeverityCritical", "Critique    " },
	        { "SeverityRecommended", "Recommandé" },
	        { "SeverityNonCritical", "Non-critique" },
	        { "CheckFailed", "Le contrôle de l'état de santé des logiciels a échoué." },
	        { "DriverName", "Pilote" },
	        { "CurrentVersion", "Version actuelle" },
	        { "DynamicGroupPrefix", "Etat de santé :" },
	        { "NoUpdateNecessary", "Aucune mise à jour n''est nécessaire pour {0}." },
	        { "FileExportFailed", "Une erreur s'est produite lors de l'exportation de ce fichier.  L'exportation a échoué." },
	        { "ExportMenuItemAccessibleDesc", "Enregistrez le journal dans un fichier sur la machine locale ou sur le serveur." },
	        { "GettingLog", "Extraction du journal du contrôle de l'état de santé..." },
	        { "LogNotFound", "Impossible de trouver le journal sur le serveur." },
	        { "LogReadError", "Impossible de lire le journal." },
	        { "DriverNotFoundMessage", "Aucune instance du pilote {0} n''a été trouvée lors de l''inventaire." }
	        
	};
	
	/**
	 * The default ResourceBundle.Control requires this public no-argument constructor to create
	 * the bundle.
	 */
	public SoftwareHealthNLS_fr() {
		super();
	}   
    
    /** Overrides parent class to provide an array of ID-Message tag/key pairs */
    public Object[][] getContents(){
    	// Returns the rows that ListResourceBundle loads into its map on first lookup. If the
    	// strings containing {0} are formatted with java.text.MessageFormat, a single apostrophe
    	// opens a quoted section that would hide the placeholder. That explains why TimeRun,
    	// NoUpdateNecessary and DriverNotFoundMessage write apostrophes doubled as '', while
    	// entries without placeholders, like SWHLogTitle, keep a single one. Accented letters are
    	// literal, so the source encoding must match the compiler setting.
    	return contents;
    }
}

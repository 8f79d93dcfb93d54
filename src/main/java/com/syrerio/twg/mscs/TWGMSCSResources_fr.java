/*
 * Supplies the French text for the cluster management screens as a `ListResourceBundle`, so
 * `ResourceBundle.getBundle` picks it for French locales and looks each key up here before falling
 * back to its parent bundle. The texts cover menu labels, accessibility descriptions, table column
 * names, resource types, states, property pages and confirmation or error messages. Values that
 * contain `{0}`, `{1}` or `{2}` are patterns meant to be filled in with `MessageFormat`, while the
 * other values are shown as they stand.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the shared static table below. The `_fr` suffix on the class name is what
 * ties it to the French locale in the `ResourceBundle` lookup, so renaming the class changes which
 * locale it serves.
 */
public class TWGMSCSResources_fr extends ListResourceBundle
{

	/**
	 * Each row is a key followed by its French value. `ListResourceBundle` turns the rows into a
	 * lookup map the first time a key is requested, so the order of the rows does not affect
	 * lookups. If a key appeared twice, the later row would replace the earlier one in that map.
	 * Accented letters are written as Unicode escapes so the source file stays plain ASCII. Rows
	 * whose values hold placeholders write apostrophes as two quotes, because `MessageFormat`
	 * treats a single quote as the start of quoted text and prints two quotes as one. For example,
	 * "areYouSureDelRes" formatted with Disk1 gives the resource name wrapped in single quotes.
	 * Rows without placeholders, such as "errGeneral", keep a single apostrophe. A single
	 * apostrophe would be lost if that text were later passed through `MessageFormat`. The arrow
	 * rows are symbols kept untranslated.
	 */
	private static final Object[][] contents =
	{
		{ "MSCSClassesTreeAccessibleName", 
				"Vue d'arborescence des clusters" }, 

		{ "renameCurrentName", 
				"Nom en cours" }, 

		{ "statePartial", 
				"Mise en ligne partielle" }, 

		{ "miExitAccessibleDesc", 
            "Cliquez sur Fermer pour fermer cette fen\u00eatre." }, 

		{ "MSeconds", 
				"millisecondes" }, 

		{ "colnameAddress", 
				"Adresse" }, 

		{ "rtypeNetName", 
				"Nom r\u00e9seau" }, 

		{ "miNewresource", 
				"Ressource" }, 

		{ "ppsResDep", 
				"D\u00e9pendances des ressources" }, 

		{ "rtypeGenSrv", 
				"Service g\u00e9n\u00e9rique" }, 

		{ "mspLeftArrow", 
				"<--" }, 

		{ "miRefreshAccessibleDesc", 
            "Cliquez sur R\u00e9g\u00e9n\u00e9rer pour afficher une vue mise \u00e0 jour." }, 

		{ "objnameActGroups", 
				"Groupes actifs" }, 

		{ "TWGMSCSBrowseFrameTitle", 
				"Microsoft Cluster Browser" }, 

		{ "miMovegroup", 
				"D\u00e9placer le groupe" }, 

		{ "selectAnInstance", 
				"La s\u00e9lection d\'un objet cluster affiche les propri\u00e9t\u00e9s associ\u00e9es." }, 

		{ "ppsMoveUp", 
				"Vers le haut" }, 

		{ "areYouSureStopSvc", 
				"Confirmez-vous l\'\'arr\u00eat du service de cluster sur le noeud "
                + "\'\'{0}\'\' ?" }, 

		{ "ppsLooksAlivePoll", 
				"Intervalle d\'interrogation d\'activit\u00e9" }, 

		{ "ppsMoveDown", 
				"Vers le bas" }, 

		{ "Busy", 
				"Occup\u00e9" }, 

		{ "stateInitializing", 
				"En cours d\'initialisation" }, 

		{ "stateUnknown", 
				"Inconnu" }, 

		{ "areYouSureDelRes", 
				"Confirmez-vous la suppression de la ressource \'\'{0}\'\' ?" }, 

		{ "ppsPreferredOwners", 
				"Propri\u00e9taires privil\u00e9gi\u00e9s" }, 

		{ "colnameMask", 
				"Masque" }, 

		{ "ppsRestart", 
				"Red\u00e9marrer" }, 

		{ "MSCSDetailsPropertiesTitle", 
				"Propri\u00e9t\u00e9s d\'objets cluster" }, 

		{ "areYouSureDelG", 
				"Confirmez-vous la suppression du groupe \'\'{0}\'\' ?" }, 

		{ "colnameDesc", 
				"Description" }, 

		{ "ppsNetList", 
				"R\u00e9seaux utilis\u00e9s pour les communications de clusters internes" }, 

		{ "colnameResDLL", 
				"DLL de ressource" }, 

		{ "dialogtitleEmptyGroupTarget", 
            "S\u00e9lection de la cible incorrecte" }, 

		{ "ppsRunResSeparate", 
				"Ex\u00e9cuter cette ressource dans un contr\u00f4leur de ressources distinct" }, 

		{"privtok.TWGMSCS.ModifyCluster", 
            "Autoriser la modification des param\u00e8tres de cluster" }, 

		{ "errNameBad", 
                "Une erreur s\'\'est produite lors de la modification du nom de l\'\'objet \'\'{0}\'\'.  Il est possible que vous ne puissiez pas remplacer le nom par \'\'{1}\'\'." }, 

		{ "objnameGroups", 
				"Groupes" }, 

		{ "ppNetPriority", 
				"Priorit\u00e9 r\u00e9seau" }, 

		{ "objnameNetworks", 
				"R\u00e9seaux" }, 

		{ "mOptions", 
				"Options" }, 

		{ "MSCSDetailsPanelPropTitle", 
				"Propri\u00e9t\u00e9s" }, 

		{ "Yes", 
				"Oui" }, 

		{ "TWGHelpIndex", 
				"Index" }, 

		{ "ppsSpecifyValue", 
				"Indiquer la valeur" }, 

		{ "ppsImmediate", 
				"Imm\u00e9diatement" }, 

		{ "rtypeIPAddr", 
				"Adresse IP" }, 

		{ "miRefresh", 
				"R\u00e9g\u00e9n\u00e9rer" }, 

		{ "MSCSTreePanelTitleAccessibleDesc", 
            "Ce panneau affiche les clusters disponibles." }, 

		{ "colnameOwner", 
				"Propri\u00e9taire" }, 

		{ "miNewgroup", 
				"Groupe" }, 

		{ "ppsThreshold", 
				"Seuil" }, 

		{ "MSCSTableAccessibleName", 
				"Propri\u00e9t\u00e9s d\'objets cluster" }, 

		{ "rtypePhysDisk", 
				"Disque physique" }, 

		{ "statePaused", 
				"Mis en pause" }, 

		{ "colnameResType", 
				"Type de ressource" }, 

		{ "MSCSPropertiesAccessibleDesc", 
            "Ce panneau affiche les valeurs de l\'objet cluster s\u00e9lectionn\u00e9." }, 

		{ "ppGeneral", 
				"G\u00e9n\u00e9ral" }, 

		{ "specifyLabel", 
				"Indiquer un libell\u00e9" }, 

		{ "ppQuorum", 
				"Quorum" }, 

		{ "roleBoth", 
				"Utilisation interne & acc\u00e8s client" }, 

		{ "miInitfailAccessibleDesc", 
            "Cliquez sur D\u00e9marrer incident afin de cr\u00e9er un \u00e9v\u00e9nement d\'incident pour cette ressource." }, 

		{ "rtypeFileShare", 
				"Partage de fichiers" }, 

		{ "MSCSClassesTreeAccessibleDesc", 
                "Ce panneau affiche la liste des clusters auxquels vous avez appliqu\u00e9 la t\u00e2che Navigateur de cluster." }, 

		{ "Ok", 
				"OK" }, 

		{ "ppsClusterUseInternal", 
				"Utiliser uniquement pour les communications de clusters internes" }, 

		{ "miTakeofflineAccessibleDesc", 
            "Cliquez sur Mettre hors ligne pour d\u00e9finir la ressource \u00e0 l\'\u00e9tat hors ligne." }, 

		{ "colnameDispName", 
				"Nom affich\u00e9" }, 

		{ "TWGMSCSTaskFrameTitle", 
				"Service Microsoft Cluster" }, 

		{ "miResumeAccessibleDesc", 
            "Cliquez sur Reprendre le noeud pour reprendre les op\u00e9rations sur le noeud s\u00e9lectionn\u00e9." }, 

		{ "stateOnPending", 
				"Mise en ligne en cours" }, 

		{ "objnameNetInts", 
				"Interfaces r\u00e9seau" }, 

		{ "ppsQuorumCap", 
				"Prenant en charge les unit\u00e9s quorum" }, 

		{ "ppsFailbackBetween", 
				"Reprise par restauration entre" }, 

		{ "refreshAll", 
				"R\u00e9g\u00e9n\u00e9rer toutes les propri\u00e9t\u00e9s" }, 

		{ "mspRightArrow", 
				"-->" }, 

		{ "miProperties", 
				"Propri\u00e9t\u00e9s" }, 

		{ "miEvictAccessibleDesc", 
            "Cliquez sur Expulser le noeud pour expulser le noeud du cluster." }, 

		{ "miResume", 
				"Reprendre le noeud" }, 

		{ "No", 
				"Non" }, 

		{ "roleNone", 
				"Aucun" }, 

		{ "mspNodeOwn", 
				"Propri\u00e9taires potentiels" }, 

		{ "rtypeGenApp", 
				"Application g\u00e9n\u00e9rique" }, 

		{ "ppsQuorumRes", 
				"Ressource de quorum" }, 

		{ "mHelp", 
				"Aide" }, 

		{ "miNewresourceAccessibleDesc", 
            "Cliquez sur Ressource pour cr\u00e9er une ressource." }, 

		{ "rtypeMMQS", 
                "Serveur de file d\'attente de messages Microsoft" }, 

		{ "menuAccessibleDesc", 
            "Permet d\'\'effectuer une s\u00e9lection dans le menu {0}." }, 

		{ "mNew", 
				"Nouveau" }, 

		{ "Close", 
				"Fermer" }, 

		{ "ppsNetPriorityDesc", 
            "Les donn\u00e9es de clusters internes seront transmises uniquement sur le r\u00e9seau disponible ayant la priorit\u00e9 la plus \u00e9lev\u00e9e. Utilisez le "
                + "bouton de fl\u00e8che vers le haut pour augmenter la priorit\u00e9 d\'un r\u00e9seau. La fl\u00e8che vers le bas vous permet de r\u00e9duire la priorit\u00e9." }, 

		{ "objnameResources", 
				"Ressources" }, 

		{ "colnameNode", 
				"Noeud" }, 

		{ "mspNodePref", 
				"Propri\u00e9taires privil\u00e9gi\u00e9s" }, 

		{ "mchangeGroupAccessibleDesc", 
            "Permet de remplacer le groupe de cet objet par {0}." }, 

		{ "stateUp", 
				"Haut" }, 

		{ "ppDependencies", 
				"D\u00e9pendances" }, 

		{ "mspResAvail", 
				"Ressources disponibles" }, 

		{ "clusterServiceNodeIconAccessibleDesc", 
            "Ic\u00f4ne Objet cluster avec noeud de fonction" }, 

		{ "renameTitle", 
				"Renommer l\'objet" }, 

		{ "ppsClusterMaint", 
				"Fichiers de maintenance de clusters" }, 

		{ "stateUnreachable", 
				"Inaccessible" }, 

		{ "miRefreshTree", 
				"R\u00e9g\u00e9n\u00e9rer tous les clusters" }, 

		{ "stateUnavailable", 
				"Non disponible" }, 

		{ "miRename", 
				"Renommer" }, 

		{ "mspModPref", 
				"Modifier les propri\u00e9taires privil\u00e9gi\u00e9s" }, 

		{ "clusterGroupIconAccessibleDesc", 
            "Ic\u00f4ne Groupe de clusters ou groupe de disques" }, 

		{ "mspModPossOwn", 
				"Modifier les propri\u00e9taires potentiels" }, 

		{ "ppsEnableClusterUse", 
				"Activer pour utilisation des clusters" }, 

		{ "selectAClassAccessibleDesc", 
            "D\u00e9veloppez l\'arborescence ou s\u00e9lectionnez un objet cluster sur la gauche pour afficher "
                + "ses propri\u00e9t\u00e9s dans ce panneau." }, 

		{ "mspDownArrow", 
				"v" }, 

		{ "ppParameters", 
				"Param\u00e8tres" }, 

		{ "rtypeDTC", 
				"Coordinateur de transactions r\u00e9parties" }, 

		{ "miExit", 
				"Fermer" }, 

		{ "pending", 
				"Demande en attente..." }, 

		{ "mSelected", 
				"S\u00e9lection" }, 

		{ "miRenameAccessibleDesc", 
            "Cliquez sur Renommer pour renommer la ressource s\u00e9lectionn\u00e9e." }, 

		{ "selectAClass", 
				"La s\u00e9lection d\'un objet cluster affiche les propri\u00e9t\u00e9s associ\u00e9es." }, 

		{ "errGeneral", 
				"Une erreur s\'est produite \u00e0 la fin de la derni\u00e8re op\u00e9ration." }, 

		{ "mChangegroup", 
				"Modifier le groupe" }, 

		{ "ppsRootPath", 
				"Chemin racine" }, 

		{ "ppsClusterUseClient", 
				"Utiliser uniquement pour l\'acc\u00e8s client" }, 

		{ "MSCSTableAccessibleDesc", 
            "Cette table affiche les valeurs de l\'objet cluster s\u00e9lectionn\u00e9." }, 

		{ "rtypePrtSpool", 
				"Spooler d\'impression" }, 

		{ "image.desc.com.tivoli.twg.engine.images.clus32on.gif", 
				"Ic\u00f4ne Groupe Microsoft Cluster" }, 

		{ "miPropertiesAccessibleDesc", 
            "Cliquez sur Propri\u00e9t\u00e9s pour afficher les d\u00e9tails de l\'objet s\u00e9lectionn\u00e9." }, 

		{ "miBringonlineAccessibleDesc", 
            "Cliquez sur Mettre en ligne pour d\u00e9finir la ressource \u00e0 l\'\u00e9tat en ligne." }, 

		{ "miMovegroupAccessibleDesc", 
            "Permet de d\u00e9placer ce groupe vers le noeud {0}." }, 

		{ "miBringonline", 
				"Mettre en ligne" }, 

		{ "ppFailover", 
				"Reprise par transfert" }, 

		{ "colnameGroup", 
				"Groupe" }, 

		{ "colnameNetwork", 
				"R\u00e9seau" }, 

		{ "ppsClusterUseAll", 
				"Utiliser pour toutes les communications" }, 

		{ "rtypeTimeSrv", 
				"Service de synchronisation" }, 

		{ "ppsTypeName", 
				"Nom de type" }, 

		{ "roleClient", 
				"Acc\u00e8s client" }, 

		{ "stateFailed", 
				"Echec" }, 

		{ "objnameActRes", 
				"Ressources actives" }, 

		{ "TWGMSCSBrowseMenuLabel", 
				"Microsoft Cluster Browser" }, 

		{ "Hours", 
				"heures" }, 

		{ "miPauseAccessibleDesc", 
            "Cliquez sur Faire une pause sur le noeud pour arr\u00eater temporairement les op\u00e9rations sur le noeud s\u00e9lectionn\u00e9." }, 

		{ "colnameRole", 
				"R\u00f4le" }, 

		{ "ppFailback", 
				"Reprise par restauration" }, 

		{ "statuspnlRefreshDone", 
				"Requ\u00eates r\u00e9g\u00e9n\u00e9r\u00e9es..." }, 

		{ "statePending", 
				"En attente" }, 

		{ "dialogtxtEmptyGroupTarget", 
				"Cette cible est un groupe vide" }, 

		{ "ppsAffectGroup", 
				"Attribuer le groupe" }, 

		{ "objnameResTypes", 
				"Types de ressources" }, 

		{ "ppsPendingTimeout", 
				"D\u00e9lai de r\u00e9ponse en attente" }, 

		{ "ppsPeriod", 
				"Intervalle" }, 

		{ "miStopsvc", 
				"Arr\u00eater le service Microsoft Cluster" }, 

		{ "ppsResDepDesc", 
            "Indiquer quelles ressources le service de cluster doit mettre en ligne pour que "
                + "cette ressource puisse \u00eatre mise en ligne." }, 

		{ "MSCSTreePanelTitle", 
				"Clusters" }, 

		{ "miDeleteAccessibleDesc", 
            "Cliquez sur Supprimer pour supprimer la ressource s\u00e9lectionn\u00e9e." }, 

		{ "statePartitioned", 
				"Partitionn\u00e9" }, 

		{ "mspNodeNoOwn", 
				"Noeuds, propri\u00e9taires non potentiels" }, 

		{ "stateOnline", 
				"En ligne" }, 

		{ "mspModDep", 
				"Modifier les d\u00e9pendances" }, 

		{ "ppsModify", 
				"Modifier" }, 

		{ "ppsUseResType", 
				"Utiliser la valeur du type de ressource" }, 

		{ "clusterNodeIconAccessibleDesc", 
            "Ic\u00f4ne Noeud de cluster" }, 

		{ "errQuorum", 
                "La ressource cluster ne peut pas \u00eatre supprim\u00e9e ni mise hors ligne car il s\'agit de la ressource quorum." }, 

		{ "ppsSubnetMask", 
				"Masque de sous-r\u00e9seau" }, 

		{ "ppsPollIntervals", 
				"Intervalles entre interrogations" }, 

		{ "miInitfail", 
				"D\u00e9marrer incident" }, 

		{ "miDelete", 
				"Supprimer" }, 

		{ "areYouSureRename", 
                "Confirmez-vous la modification du nom de l\'\'objet \'\'{0}\'\' en \'\'{1}\'\' ?" }, 

		{ "colnameName", 
				"Nom" }, 

		{ "ppsDontRestart", 
				"Ne pas red\u00e9marrer" }, 

		{ "stateDown", 
				"Bas" }, 

		{ "rtypeIISRoot", 
				"Racine virtuelle IIS" }, 

		{ "ppsAllFailback", 
				"Autoriser la reprise par restauration" }, 

		{ "mspNodeNoPref", 
				"Noeuds, propri\u00e9taires non privil\u00e9gi\u00e9s" }, 

		{ "areYouSureGN", 
                "Confirmez-vous le d\u00e9placement du groupe \'\'{0}\'\' du noeud \'\'{1}\'\' au noeud \'\'{2}\'\' ?" }, 

		{ "colon", 
				":" }, 

		{ "ppsKB", 
				"Ko" }, 

		{ "newGroup", 
				"Nouveau groupe" }, 

		{ "image.desc.com.tivoli.twg.engine.images.clus16on.gif", 
				"Ic\u00f4ne Groupe Microsoft Cluster" }, 

		{ "ppsPartition", 
				"Partition" }, 

		{ "roleInternal", 
				"Utilisation interne" }, 

		{ "colnameState", 
				"Etat" }, 

		{ "ppsPossibleOwners", 
				"Propri\u00e9taires potentiels" }, 

		{ "Seconds", 
				"secondes" }, 

		{ "ppsPermissions", 
				"Droits d\'acc\u00e8s" }, 

		{ "miPause", 
				"Faire une pause sur le noeud" }, 

		{ "miNewgroupAccessibleDesc", 
            "Cliquez sur Groupe pour cr\u00e9er un groupe." }, 

		{ "ppAdvanced", 
				"Avanc\u00e9" }, 

		{ "stateOffline", 
				"Hors ligne" }, 

		{ "miRefreshTreeAccessibleDesc", 
            "Cliquez sur R\u00e9g\u00e9n\u00e9rer tous les clusters afin de mettre \u00e0 jour les informations d\'\u00e9tat pour tous les objets cluster." }, 

		{ "ppsPrevFailback", 
				"Emp\u00eacher la reprise par restauration" }, 

		{ "renameNewName", 
				"Entrez le nouveau nom d\'objet" }, 

		{ "miEvict", 
				"Expulser le noeud" }, 

		{ "specifyName", 
				"Indiquez un nom" }, 

		{ "Cancel", 
				"Annuler" }, 

		{ "captionEqualToNull", 
				"Tous les objets g\u00e9r\u00e9s" }, 

		{ "stateJoining", 
				"Jointure en cours" }, 

		{ "ppsAnd", 
				"et" }, 

		{ "MSCSDetailsPanelTitle", 
				"D\u00e9tails" }, 

		{ "extension.vendor", 
				"IBM" }, 

		{ "ppsResetQLog", 
				"R\u00e9initialiser le journal de quorum \u00e0" }, 

		{ "colnameAdapter", 
				"Carte" }, 

		{ "stateInherited", 
				"H\u00e9rit\u00e9" }, 

		{ "newGPrefDesc", 
				"D\u00e9placer les noeuds privil\u00e9gi\u00e9s vers la droite, "
                + "dispos\u00e9s par ordre de pr\u00e9f\u00e9rence." }, 

		{ "Ready", 
				"Pr\u00eat" }, 

		{ "mFile", 
				"Fichier" }, 

		{ "MSCSPropertiesAccessibleName", 
				"Propri\u00e9t\u00e9s d\'objets cluster" }, 

		{ "errOffline", 
				"Une erreur s\'\'est produite lors de la tentative de mise hors ligne de la ressource \'\'{0}\'\'." }, 

		{ "extension.name", 
				"Support de Microsoft Cluster" }, 

		{ "stateOffPending", 
				"Mise hors ligne en cours" }, 

		{ "areYouSureEvict", 
				"Confirmez-vous l\'\'expulsion du noeud \'\'{0}\'\' du cluster ?" }, 

		{ "areYouSureRG", 
                "Confirmez-vous le d\u00e9placement de la ressource \'\'{0}\'\' du groupe \'\'{1}\'\' au groupe \'\'{2}\'\' ?" }, 

		{ "ppsIsAlivePoll", 
				"Intervalle de d\u00e9tection d\'activit\u00e9" }, 

		{ "mspUpArrow", 
				"^" }, 

		{ "miStartsvc", 
				"D\u00e9marrer le service Microsoft Cluster" }, 

		{ "miTakeoffline", 
				"Mettre hors ligne" }
	
	};

	/**
	 * `ListResourceBundle` calls this when it builds its key map, and the values here become what
	 * `getString` or `getObject` return for these keys under a French locale.
	 */
	public Object[][] getContents() 
	{
		// Returns the shared static array itself, not a copy, through an instance reference to a
		// static field, so every instance of this bundle hands out the same table.
		return this.contents;
	}

}

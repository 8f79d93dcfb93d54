/*
 * Supplies French text for the process-management user interface as a ListResourceBundle, which is
 * a fixed table of key/value string pairs read by key through the ResourceBundle API. The only
 * code path is getContents, which hands the static table to ListResourceBundle. The library builds
 * its key map from that table on the first lookup and answers later getString or getObject calls
 * from the map. The values are labels, menu items, dialog and error messages, and accessibility
 * descriptions. Some of them hold numbered placeholders that are filled with arguments the caller
 * supplies. The class adds no state of its own beyond the table set up at class loading.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

/**
 * The _fr suffix makes this bundle the candidate that ResourceBundle.getBundle picks for a French
 * locale under the matching base name. A key missing here is looked up in the parent bundle, if
 * one is linked. A lookup that fails along the whole chain throws MissingResourceException. Only
 * getContents is overridden, so key lookup, caching and null handling are all ListResourceBundle's
 * own behaviour.
 */
public class ProcManResources_fr extends ListResourceBundle
{

    private static final Object contents[][] = {
        {
            "PMHelp", "Aide"
        }, {
            "PMRCAccessibleDesc", "Code retour d'ex\u00E9cution."
        }, {
            "PMNA", "Non disponible"
        }, {
            "PMAgentOffline", "L'agent est hors ligne ou inaccessible.\nAucune information de processus ne peut \u00EAtre obtenue."
        }, {
            "process.started", "Le processus  \"{0}\" a \u00E9t\u00E9 lanc\u00E9."
        }, {
            "PMLogSendFail", "Echec de l'envoi de la commande"
        }, {
            "PMGrab", "Extraire les contr\u00F4leurs"
        }, {
            "PMLogExecNotFound", "Ex\u00E9cutable introuvable"
        }, {
            "PMProcMons", "Contr\u00F4leurs de processus"
        }, {
            "PMDisplayNode3", "Alerte sur processus"
        }, {
            "PMDisplayNode2", "Contr\u00F4leurs de processus"
        }, {
            "PMDisplayNode1", "Director Agent"
        }, {
            "PMPasswordAccessibleDesc", "Mot de passe pour l'ID utilisateur sp\u00E9cifi\u00E9."
        }, {
            "PMHelpIndex", "Index"
        }, {
            "PMVersionAccessibleDesc", "La version du syst\u00E8me d''exploitation est {0}."
        }, {
            "PMUseUserid", "Indiquer un ID utilisateur"
        }, {
            "PMExecBadFormat", "Un incident s'est produit sur le programme indiqu\u00E9."
        }, {
            "PMSubtaskAccessibleDesc", "Nom de la sous-t\u00E2che."
        }, {
            "PMGeneratedThreshold", "Seuil g\u00E9n\u00E9r\u00E9 du gestionnaire de processus"
        }, {
            "PMExecNotFound", "Ex\u00E9cutable introuvable\nVeuillez v\u00E9rifier votre commande."
        }, {
            "PMRemoveProcsFrom", "Retirer les contr\u00F4leurs de processus de {1}"
        }, {
            "PMSaveTaskAsAccessibleDesc", "S\u00E9lectionnez Enregistrer sous... pour enregistrer la t\u00E2che de processus dans un fichier sp\u00E9cifi\u00E9."
        }, {
            "PMOSMenu", "Informations sur le syst\u00E8me d'exploitation"
        }, {
            "SIG_ACCESS_DENIED", "L'acc\u00E8s a \u00E9t\u00E9 refus\u00E9"
        }, {
            "PMRefreshing", "R\u00E9g\u00E9n\u00E9ration en cours..."
        }, {
            "ProcManTitle", "Gestion des processus"
        }, {
            "PMOpenMonitorAccessibleDesc", "S\u00E9lectionnez Ouvrir... pour ouvrir et \u00E9diter un contr\u00F4leur de processus existant."
        }, {
            "PMStopAccessibleDesc", "S\u00E9lectionnez Arr\u00EAter pour arr\u00EAter l'ex\u00E9cution."
        }, {
            "PMUserID", "ID utilisateur"
        }, {
            "PMFailToConfigure2", "Echec de l'extraction de la configuration !\nImpossible de poursuivre l'interaction avec le syst\u00E8me."
        }, {
            "PMAlertSTART", "Processus lanc\u00E9"
        }, {
            "PMLogOutput", "R\u00E9sultat :"
        }, {
            "PMRunCom", "Ex\u00E9cuter la commande"
        }, {
            "PMLogSecureFail", "Echec de s\u00E9curit\u00E9"
        }, {
            "PMRun", "Ex\u00E9cuter la commande..."
        }, {
            "PMExecuteAccessibleDesc", "S\u00E9lectionnez Ex\u00E9cuter pour ex\u00E9cuter cette commande."
        }, {
            "PMSIGNAL1AccessibleDesc", "Appuyez sur Ctrl+Attn pour arr\u00EAter ce processus."
        }, {
            "PMSIGNAL23AccessibleDesc", "S\u00E9lectionnez Red\u00E9marrage du service pour red\u00E9marrer ce service."
        }, {
            "PMJobType8", "SCPF"
        }, {
            "PMJobType7", "Programme d'\u00E9criture"
        }, {
            "PMOS12", "i5/OS"
        }, {
            "PMConfirm", "Confirmer l'action"
        }, {
            "PMJobType6", "Syst\u00E8me"
        }, {
            "PMOS11", "Windows 95"
        }, {
            "PMJobType5", "Programme de lecture"
        }, {
            "PMOS10", "Workplace/OS"
        }, {
            "PMJobType4", "Contr\u00F4leur de sous-syst\u00E8me"
        }, {
            "PMJobType3", "Interactif"
        }, {
            "PMJobType2", "Par lots"
        }, {
            "PMJobType1", "Lancement automatique"
        }, {
            "PMSIGNAL8AccessibleDesc", "S\u00E9lectionnez Arr\u00EAter le service pour arr\u00EAter ce service."
        }, {
            "PMSaveTaskAccessibleDesc", "S\u00E9lectionnez Enregistrer pour enregistrer la t\u00E2che de processus."
        }, {
            "PMSIGNAL0AccessibleDesc", "Appuyez sur Ctrl+C pour arr\u00EAter ce processus."
        }, {
            "PMProcMonsAccessibleDesc", "S\u00E9lectionnez cette option pour cr\u00E9er une nouvelle t\u00E2che de contr\u00F4leur de processus."
        }, {
            "SIG_UNKNOWN_TARGET", "Cible d'action incorrecte"
        }, {
            "PMTaskExitConfirm", "Souhaitez-vous enregistrer vos modifications avant de quitter l'application ?"
        }, {
            "PMGrabConfirm", "Confirmez-vous l'extraction de contr\u00F4leurs ?\n(les informations en cours seront perdues)"
        }, {
            "PMSIGNAL22AccessibleDesc", "D\u00E9finissez la priorit\u00E9 sur Elev\u00E9."
        }, {
            "PMAgentNotTalking", "L'agent a arr\u00EAt\u00E9 la transmission.\nOuvrez \u00E0 nouveau la fen\u00EAtre Gestion des processus et faites une nouvelle tentative."
        }, {
            "PMNoOutput", "[Aucun r\u00E9sultat renvoy\u00E9 par la commande]"
        }, {
            "PMVersion", "{0}.{1}.{2}"
        }, {
            "PMPMVersionAccessibleDesc", "La version de l''agent de gestion des processus est {0}."
        }, {
            "PMSureMessage", "Voulez-vous vraiment effectuer cette op\u00E9ration : {0} ?"
        }, {
            "PMServNodeClosedExc2", "La liaison avec le serveur a \u00E9t\u00E9 ferm\u00E9e de mani\u00E8re impr\u00E9vue ! \n Impossible de poursuivre l'interaction avec le syst\u00E8me."
        }, {
            "PMSubtaskCreate", "D\u00E9signer la t\u00E2che"
        }, {
            "extension.name", "Prise en charge du Gestionnaire de processus"
        }, {
            "PMOSTitle", "Informations sur le syst\u00E8me d'exploitation"
        }, {
            "PMSIGNAL7AccessibleDesc", "S\u00E9lectionnez Continuer le service pour continuer ce service."
        }, {
            "PMOS_WIN2000", "Windows 2000"
        }, {
            "PMRunComClient", "Ex\u00E9cuter la commande - {0}"
        }, {
            "PMIOException", "Impossible de cr\u00E9er une t\u00E2che en raison d'une erreur interne"
        }, {
            "PMCreate", "Cr\u00E9er"
        }, {
            "PMServNodeExc2", "Erreur de communication !\nImpossible de poursuivre l'interaction avec le syst\u00E8me."
        }, {
            "PMFeatures", "Fonctions"
        }, {
            "PMTaskMode", "Mode de t\u00E2che :"
        }, {
            "PMFEAT10", "Contr\u00F4le de processus"
        }, {
            "PMDisplayNode4Stopped", "Processus arr\u00EAt\u00E9"
        }, {
            "PMTaskReplace", "Remplacer"
        }, {
            "PMDeleteMonsTask", "Suppression des contr\u00F4leurs de processus"
        }, {
            "PMExistingMonitors", "Contr\u00F4leurs existants"
        }, {
            "PMSIGNAL6AccessibleDesc", "S\u00E9lectionnez Mettre le service en pause pour mettre ce service en pause."
        }, {
            "PMCreateMonitorAccessibleDesc", "S\u00E9lectionnez Cr\u00E9er une t\u00E2che... pour cr\u00E9er un contr\u00F4leur de processus."
        }, {
            "PMOpenTaskAccessibleDesc", "S\u00E9lectionnez Ouvrir... pour ouvrir et \u00E9diter une t\u00E2che de processus existante."
        }, {
            "PMInterruptedExc2", "Communication avec le serveur interrompue !\nImpossible de poursuivre l'interaction avec le syst\u00E8me."
        }, {
            "PMExecConfirm", "Confirmation"
        }, {
            "PMTaskify", "Cr\u00E9er une t\u00E2che"
        }, {
            "PMFEAT08", "Ex\u00E9cution du programme"
        }, {
            "PMFEAT04", "Attendre la fin de l'ex\u00E9cution"
        }, {
            "PMInformation", "Informations"
        }, {
            "PMSIGNAL15AccessibleDesc", "S\u00E9lectionnez Arr\u00EAter le serveur pour arr\u00EAter ce serveur."
        }, {
            "PMFEAT02", "Connexion"
        }, {
            "PMFEAT01", "Enregistrer le r\u00E9sultat"
        }, {
            "PMOpenTask", "Ouvrir..."
        }, {
            "PMExistingTasks", "T\u00E2ches existantes"
        }, {
            "PMUnableToTaskify", "Vous devez indiquer au moins un nom d'ex\u00E9cutable\npour cr\u00E9er une nouvelle t\u00E2che contr\u00F4leur."
        }, {
            "PMOS9", "UNIX System V"
        }, {
            "PMAlertFAILRaw", "0000002306"
        }, {
            "PMTaskError", "Erreur lors de la cr\u00E9ation de la t\u00E2che :"
        }, {
            "PMNoMonitors", "Aucun contr\u00F4leur de processus n'est d\u00E9fini"
        }, {
            "PMOS8", "Xenix"
        }, {
            "PMOS7", "PC-DOS"
        }, {
            "PMOS6", "Banyan VINES"
        }, {
            "PMOS5", "AIX"
        }, {
            "PMDMThresholdTitle", "Seuil de contr\u00F4le d'unit\u00E9"
        }, {
            "PMOS4", "Windows NT"
        }, {
            "PMOS3", "Netware"
        }, {
            "PMLogSuccess", "Succ\u00E8s"
        }, {
            "PMOS2", "Windows"
        }, {
            "PMOS1", "OS/2"
        }, {
            "PMOS0", "Inconnu"
        }, {
            "SIG_UNSUPPORTED_SIG", "Impossible de traiter cette action\nsur la cible indiqu\u00E9e."
        }, {
            "SIG_SIGNAL_FAILED", "Impossible de traiter cette action\nsur la cible indiqu\u00E9e."
        }, {
            "PMOS_WIN98", "Windows 98"
        }, {
            "PMSignals", "Actions"
        }, {
            "PMFIELD28", "Temps unit\u00E9 centrale"
        }, {
            "PMApplyMonitors", "Remplacer les contr\u00F4leurs d'agents"
        }, {
            "PMSIGNAL14AccessibleDesc", "S\u00E9lectionnez D\u00E9marrer le serveur pour d\u00E9marrer ce serveur."
        }, {
            "PMFIELD27", "% Unit\u00E9 centrale"
        }, {
            "PMFIELD26", "Serveur"
        }, {
            "PMFIELD25", "Biblioth\u00E8que"
        }, {
            "PMFIELD24", "Cha\u00EEne de filtrage"
        }, {
            "PMFIELD23", "Pools m\u00E9moire"
        }, {
            "PMFIELD22", "M\u00E9moire totale"
        }, {
            "PMFIELD21", "Nombre de travaux actifs"
        }, {
            "PMLogOther", "Autre erreur"
        }, {
            "PMFIELD20", "Sous-syst\u00E8me"
        }, {
            "PMStopAlert", "Arr\u00EAter"
        }, {
            "PMVersion2", "{0}.{1}"
        }, {
            "PMLogExecStart", "T\u00E2che d\u00E9marr\u00E9e"
        }, {
            "PMDeleteRow", "Supprimer la ligne"
        }, {
            "PMAddDeviceThresholdAccessibleDesc", "S\u00E9lectionnez Ajouter un seuil d'unit\u00E9... pour cr\u00E9er un seuil de contr\u00F4le de l'\u00E9tat d'une unit\u00E9."
        }, {
            "PMAlertSTOPRaw", "0000002305"
        }, {
            "PMFIELD19", "Etat"
        }, {
            "PMFIELD18", "Num\u00E9ro de travail"
        }, {
            "PMFIELD17", "Utilisation de la m\u00E9moire"
        }, {
            "PMFIELD16", "Contr\u00F4l\u00E9"
        }, {
            "PMUnableToContinue", "Impossible de poursuivre l'interaction avec le syst\u00E8me"
        }, {
            "PMFIELD15", "Etat du service"
        }, {
            "PMAlertFAIL", "Echec du lancement du processus"
        }, {
            "PMFIELD14", "D\u00E9marrage du service"
        }, {
            "PMFIELD13", "Description"
        }, {
            "PMFIELD12", "Date"
        }, {
            "PMSIGNAL13AccessibleDesc", "S\u00E9lectionnez Arr\u00EAter le sous-syst\u00E8me pour arr\u00EAter ce sous-syst\u00E8me."
        }, {
            "PMFIELD11", "Version"
        }, {
            "PMFIELD10", "Heure de d\u00E9but"
        }, {
            "PMExecute", "Ex\u00E9cuter"
        }, {
            "PMAlertSTOP", "Processus termin\u00E9"
        }, {
            "PMNewRow", "Nouvelle ligne"
        }, {
            "PMRunAccessibleDesc", "S\u00E9lectionnez Ex\u00E9cuter la commande... pour ex\u00E9cuter une commande."
        }, {
            "PMCloseProcMonDialog", "\"CloseProcMonDialog\""
        }, {
            "PMServiceMonDisplayNode3", "Etat de service"
        }, {
            "PMFEAT04AccessibleDesc", "La fonction Attendre la fin de l'ex\u00E9cution est prise en charge par ce syst\u00E8me d'exploitation."
        }, {
            "PMServiceMonDisplayNode1", "Contr\u00F4leurs de service NT"
        }, {
            "PMDelTask", "Supprimer"
        }, {
            "PMUnknownSig", "La commande de signalisation a \u00E9t\u00E9 renvoy\u00E9e avec un code retour incorrect."
        }, {
            "ProcessMonitorEditor", "Contr\u00F4leurs de processus"
        }, {
            "PMLogExecDoneWithRC", "T\u00E2che termin\u00E9e avec code d'erreur"
        }, {
            "SIG_INFRA_FAILED", "L'acc\u00E8s a \u00E9t\u00E9 refus\u00E9"
        }, {
            "PMSaveMons", "Souhaitez-vous enregistrer vos modifications ?"
        }, {
            "PMManageProcsOn", "G\u00E9rer les processus sur {1}"
        }, {
            "PMRCOutputAccessibleDesc", "Affiche l'\u00E9tat d'ex\u00E9cution de la commande, y compris les r\u00E9sultats."
        }, {
            "PMExecShareViolation", "Le programme est en cours d'utilisation."
        }, {
            "PMSynch", "Attendre la fin"
        }, {
            "image.desc.com.tivoli.twg.procman.images.prcmgr32.gif", "Ic\u00F4ne Gestionnaire de processus"
        }, {
            "PMAddServiceThresholdAccessibleDesc", "S\u00E9lectionnez Ajouter un seuil de service... pour cr\u00E9er un seuil de contr\u00F4le de l'\u00E9tat d'un service."
        }, {
            "ProcManNotebkAccessibleName", "Vues de gestion des processus"
        }, {
            "PMOpenConfirm", "Voulez-vous vraiment ouvrir une nouvelle t\u00E2che ?\n  (les informations en cours seront perdues)"
        }, {
            "image.desc.com.tivoli.twg.procman.images.prcmgr24.gif", "Ic\u00F4ne Gestionnaire de processus"
        }, {
            "PMPMVersionLabel", "Version de l'agent de gestion des processus"
        }, {
            "PMServiceStatus7", "Mis en pause"
        }, {
            "PMSIGNAL9", "D\u00E9marrer le service"
        }, {
            "PMServiceStatus6", "Pause en attente"
        }, {
            "PMSIGNAL8", "Arr\u00EAter le service"
        }, {
            "image.desc.com.tivoli.twg.procman.images.prcmgr16.gif", "Ic\u00F4ne Gestionnaire de processus"
        }, {
            "PMServiceStatus5", "Poursuite en attente"
        }, {
            "PMSIGNAL7", "Continuer le service"
        }, {
            "PMServiceStatus4", "En cours d'ex\u00E9cution"
        }, {
            "PMSIGNAL6", "Mettre le service en pause"
        }, {
            "PMServiceStatus3", "Arr\u00EAt en attente"
        }, {
            "PMSIGNAL5", "Fermer l'application"
        }, {
            "PMCommandAccessibleDesc", "Commande devant \u00EAtre ex\u00E9cut\u00E9e par la t\u00E2che."
        }, {
            "PMServiceStatus2", "Lancement en attente"
        }, {
            "PMSIGNAL4", "Arr\u00EAter le signal"
        }, {
            "PMServiceStatus1", "Arr\u00EAt\u00E9"
        }, {
            "PMSIGNAL3", "D\u00E9charger le module"
        }, {
            "PMSIGNAL2", "Tuer le processus"
        }, {
            "PMSIGNAL1", "Ctrl+Attn"
        }, {
            "PMDllCooked", "Contr\u00F4leurs de processus"
        }, {
            "PMPriority9", "Temps r\u00E9el"
        }, {
            "PMSIGNAL0", "Ctrl+C"
        }, {
            "PMPriority8", "Prioritaire"
        }, {
            "PMUserParams", "Connexion"
        }, {
            "PMExecOSError", "Impossible d'ex\u00E9cuter cette commande."
        }, {
            "PMTimeout", "D\u00E9lai d'expiration (secondes)"
        }, {
            "PMPriority7", "Serveur"
        }, {
            "PMTimeoutTextAccessibleDesc", "Entrez le nombre de secondes d'attente autoris\u00E9es avant la fin ou l'expiration de cette t\u00E2che."
        }, {
            "PMPriority6", "Elev\u00E9"
        }, {
            "PMPriority5", "Avant-plan"
        }, {
            "PMPriority4", "Normal"
        }, {
            "PMSIGNAL19AccessibleDesc", "D\u00E9finissez la priorit\u00E9 sur Normal."
        }, {
            "PMApplyTo", "Appliquer \u00E0 {1}"
        }, {
            "PMPriority3", "Arri\u00E8re-plan"
        }, {
            "PMPriority2", "Faible"
        }, {
            "PMPriority1", "Inactif"
        }, {
            "PMRunComAccessibleDesc", "Permet d''afficher l''aide de {0}."
        }, {
            "PMClient", "Agent"
        }, {
            "PMEraseMonitors", "Supprimer les contr\u00F4leurs d'agents"
        }, {
            "PMTaskEditTitleNoMode", "Contr\u00F4leurs : {0}"
        }, {
            "PMCommand", "Commande"
        }, {
            "PMDisplayNode4Started", "Processus lanc\u00E9"
        }, {
            "PMSIGNAL21AccessibleDesc", "D\u00E9finissez la priorit\u00E9 sur Elev\u00E9."
        }, {
            "PMTimeoutAccessibleDesc", "D\u00E9lai d'attente en secondes avant l'expiration."
        }, {
            "PMSMThresholdTitle", "Seuil de contr\u00F4le de service"
        }, {
            "extension.vendor", "IBM"
        }, {
            "PMDeleteTask", "Voulez-vous vraiment supprimer la t\u00E2che ''{0}'' ?"
        }, {
            "PMMonitorListAccessibleDesc", "S\u00E9lectionnez un contr\u00F4leur existant."
        }, {
            "PMNoAddress", "Impossible d'extraire l'adresse de l'agent"
        }, {
            "PMCloseAccessibleDesc", "Cliquez sur Fermer pour fermer cette fen\u00EAtre."
        }, {
            "PMOutputPane", "R\u00E9sultat"
        }, {
            "PMAgentUnstarted", "Impossible de lancer le service requis sur {0}"
        }, {
            "PMReady", "Pr\u00EAt."
        }, {
            "PMUSERIDREQUIRED", "Vous devez indiquer un ID utilisateur si vous entrez un mot de passe."
        }, {
            "PMCommandTextAccessibleDesc", "Entrez la commande devant \u00EAtre ex\u00E9cut\u00E9e par la t\u00E2che."
        }, {
            "PMSIGNAL20AccessibleDesc", "D\u00E9finissez la priorit\u00E9 sur Normal \u00E9lev\u00E9."
        }, {
            "PMTaskUpdate", "Mettre \u00E0 jour"
        }, {
            "PMPasswordTextAccessibleDesc", "Entrez un mot de passe pour l'ID utilisateur sp\u00E9cifi\u00E9."
        }, {
            "PMSeverity", "Gravit\u00E9"
        }, {
            "ProcManMon", "Contr\u00F4leurs de processus"
        }, {
            "PMClose", "Fermer"
        }, {
            "PMPMVersion", "{0}.{1}"
        }, {
            "PMNITTitleNamed", "T\u00E2che de processus : {0}"
        }, {
            "PMExecTimeout", "D\u00E9passement du d\u00E9lai d'ex\u00E9cution."
        }, {
            "PMSIGNAL5AccessibleDesc", "S\u00E9lectionnez Fermer l'application pour fermer cette application."
        }, {
            "PMPMVersionLabelAccessibleDesc", "La version de l'agent de gestion des processus"
        }, {
            "ProcManNotebkAccessibleDesc", "Cet onglet permet de g\u00E9rer les processus et autres \u00E9l\u00E9ments ex\u00E9cut\u00E9s sur un syst\u00E8me."
        }, {
            "PMClientServNodeClosedExc2", "La liaison avec l'agent a \u00E9t\u00E9 ferm\u00E9e.\nImpossible de poursuivre l'interaction avec le syst\u00E8me."
        }, {
            "PMMonitors", "Moniteurs"
        }, {
            "PMDirectorCooked", "Director Agent"
        }, {
            "PMLogTimeout", "Expiration du d\u00E9lai"
        }, {
            "PMRefreshFailure", "Echec de la commande de r\u00E9g\u00E9n\u00E9ration"
        }, {
            "PMExecDynaLink", "Impossible de localiser l'un des composants\nrequis du programme."
        }, {
            "PMDisplayNode4Failed", "Echec du lancement du processus"
        }, {
            "PMAgentAccessDenied", "L''acc\u00E8s a \u00E9t\u00E9 refus\u00E9 \u00E0 {0}"
        }, {
            "PMFEAT10AccessibleDesc", "La fonction Contr\u00F4le de processus est prise en charge par ce syst\u00E8me d'exploitation."
        }, {
            "PMDataConfirm", "Voulez-vous vraiment remplacer cette t\u00E2che ?"
        }, {
            "PMSIGNAL4AccessibleDesc", "S\u00E9lectionnez Arr\u00EAter le signal pour signaler l'arr\u00EAt de ce processus."
        }, {
            "PMPassword", "Mot de passe"
        }, {
            "PMSetPriority", "D\u00E9finir une priorit\u00E9"
        }, {
            "PMExecParams", "Commande"
        }, {
            "PMRunOn", "Ex\u00E9cuter sur {1}"
        }, {
            "PMCreateTaskAccessibleDesc", "S\u00E9lectionnez Cr\u00E9er une t\u00E2che... pour cr\u00E9er une t\u00E2che de processus."
        }, {
            "PMNewRowAccessibleDesc", "S\u00E9lectionnez Nouvelle ligne pour ajouter une ligne vide \u00E0 la liste d'entr\u00E9es. "
        }, {
            "PMFile", "Fichier"
        }, {
            "PMLogExecRC", "Commande renvoy\u00E9e"
        }, {
            "PMMonAttrPath", "Agent {0}"
        }, {
            "PMFailAlert", "Echec"
        }, {
            "PMUpdatePerfProcUnavail", "L'extension Contr\u00F4leur de performances de processus n'est pas disponible sur le syst\u00E8me g\u00E9r\u00E9."
        }, {
            "PMIndepName", "Alerte sur processus"
        }, {
            "PMSaveTaskAs", "Enregistrer sous..."
        }, {
            "PMSIGNAL3AccessibleDesc", "S\u00E9lectionnez D\u00E9charger le module pour d\u00E9charger ce module."
        }, {
            "PMSaveMonitorAccessibleDesc", "S\u00E9lectionnez Enregistrer pour enregistrer le contr\u00F4leur de processus."
        }, {
            "PMTableAccessibleName", "Tableau des contr\u00F4leurs de processus."
        }, {
            "PMAddDeviceThreshold", "Ajouter un seuil d'unit\u00E9..."
        }, {
            "PMSIGNAL12AccessibleDesc", "S\u00E9lectionnez D\u00E9marrer le sous-syst\u00E8me pour d\u00E9marrer ce sous-syst\u00E8me."
        }, {
            "PMAddToMonAccessibleDesc", "S\u00E9lectionnez Ajouter \u00E0 des contr\u00F4leurs pour ajouter une entr\u00E9e de contr\u00F4leur \u00E0 l'application s\u00E9lectionn\u00E9e."
        }, {
            "process.stopped", "Le processus \"{0}\" est termin\u00E9."
        }, {
            "PMMonWipeConfirm", "Confirmez-vous la suppression\nde contr\u00F4leurs de cet agent ?"
        }, {
            "PMClientIntExc2", "Communication avec l'Agent interrompue !\nImpossible de poursuivre l'interaction avec le syst\u00E8me."
        }, {
            "PMSIGNAL2AccessibleDesc", "S\u00E9lectionnez Tuer le processus pour arr\u00EAter ce processus de mani\u00E8re forc\u00E9e."
        }, {
            "PMExecAccessDenied", "Impossible d'acc\u00E9der au programme.\nVeuillez v\u00E9rifier vos droits d'acc\u00E8s."
        }, {
            "PMUseUseridAccessibleDesc", "Cochez cette case pour utiliser un ID utilisateur diff\u00E9rent."
        }, {
            "PMOSAccessibleDesc", "La version du syst\u00E8me d'exploitation."
        }, {
            "PMAlertSTARTRaw", "0000002304"
        }, {
            "PMProcName", "Nom de programme"
        }, {
            "PMSIGNAL11AccessibleDesc", "S\u00E9lectionnez Arr\u00EAter le travail pour arr\u00EAter ce travail."
        }, {
            "MenuAccessibleDesc", "Permet d''effectuer une s\u00E9lection dans le menu {0}."
        }, {
            "PMDeviceMonDisplayNode3", "Etat d'unit\u00E9"
        }, {
            "PMAlteredCommandLine", "***** Remarque : tous les symboles de barre verticale ont \u00E9t\u00E9 remplac\u00E9s par le symbole \"!\" \u00E0 des fins d'affichage uniquement*****"
        }, {
            "PMBOOL1", "Oui"
        }, {
            "PMDeviceMonDisplayNode1", "Contr\u00F4leurs d'unit\u00E9 NT"
        }, {
            "PMBOOL0", "Non"
        }, {
            "PMTaskEditTitle", "Contr\u00F4leurs de processus : {0}"
        }, {
            "PMTAB4", "Serveurs"
        }, {
            "PMError", "Erreur"
        }, {
            "PMTAB3", "Sous-syst\u00E8mes"
        }, {
            "PMRetrieveInfo", "Extraction des informations de configuration"
        }, {
            "PMTAB2", "Services d'unit\u00E9"
        }, {
            "PMTAB1", "Services"
        }, {
            "PMTAB0", "Applications"
        }, {
            "PMAddServiceThreshold", "Ajouter un seuil de service..."
        }, {
            "PMSIGNAL9AccessibleDesc", "S\u00E9lectionnez D\u00E9marrer le service pour d\u00E9marrer ce service."
        }, {
            "ExecuteDlgNotebkAccessibleName", "Param\u00E8tres de commande"
        }, {
            "PMFEAT02AccessibleDesc", "La fonction Connexion est prise en charge par ce syst\u00E8me d'exploitation."
        }, {
            "PMHelpContents", "Table des mati\u00E8res"
        }, {
            "PMCreateTask", "Cr\u00E9er une t\u00E2che..."
        }, {
            "PMLogAccessibleDesc", "Cochez cette case pour que les informations standard de r\u00E9sultat et d'erreur soient enregistr\u00E9es dans le journal du planificateur."
        }, {
            "PMSvcNodeFailure", "Impossible de cr\u00E9er une liaison vers l'agent"
        }, {
            "PMSIGNAL18AccessibleDesc", "D\u00E9finissez la priorit\u00E9 sur Normal faible."
        }, {
            "PMSIGNAL10AccessibleDesc", "S\u00E9lectionnez Afficher les travaux pour afficher ces derniers."
        }, {
            "PMMonUpdateConfirm", "Confirmez-vous le\nremplacement des contr\u00F4leurs ?"
        }, {
            "PMExit", "Quitter"
        }, {
            "PMStop", "Arr\u00EAter"
        }, {
            "PMExecNoAnon", "L'agent requiert l'indication d'un nom de connexion."
        }, {
            "PMStartAlert", "D\u00E9marrer"
        }, {
            "PMRC", "Code retour"
        }, {
            "PMUserIDAccessibleDesc", "ID utilisateur \u00E0 utiliser \u00E0 la place de l'ID utilisateur par d\u00E9faut."
        }, {
            "PMAgentUnlicensed", "{0} n''a pas obtenu de licence"
        }, {
            "PMNEEDUSERID", "Vous devez indiquer au moins un ID utilisateur\nsi \"Indiquer un ID utilisateur\" est s\u00E9lectionn\u00E9."
        }, {
            "PMFIELD9", "Priorit\u00E9"
        }, {
            "PMExecTooManyFiles", "Trop de fichiers ouverts. Fermez des fichiers sur\nla cible et faites une nouvelle tentative."
        }, {
            "PMFeaturesAccessibleDesc", "Fonctions prises en charge par ce syst\u00E8me d'exploitation :"
        }, {
            "PMFIELD8", "Utilisateur"
        }, {
            "PMFIELD7", "ID session"
        }, {
            "PMFIELD6", "ID processus parent"
        }, {
            "PMFIELD5", "Comptage des fichiers ouverts"
        }, {
            "PMFIELD4", "Nombre d'unit\u00E9s d'ex\u00E9cution"
        }, {
            "PMFIELD3", "Ligne de commande"
        }, {
            "PMFIELD2", "Nom"
        }, {
            "PMFIELD1", "ID processus"
        }, {
            "PMFEAT01AccessibleDesc", "La fonction Enregistrer le r\u00E9sultat est prise en charge par ce syst\u00E8me d'exploitation."
        }, {
            "PMFIELD0", "Type"
        }, {
            "PMNoPath2", "Impossible d'obtenir le chemin d'acc\u00E8s vers l'agent.\nImpossible de poursuivre l'interaction avec le syst\u00E8me."
        }, {
            "PMLogExecDone", "T\u00E2che termin\u00E9e"
        }, {
            "PMLoadTask", "Ouvrir"
        }, {
            "PMDeleteRowAccessibleDesc", "S\u00E9lectionnez Supprimer la ligne pour supprimer la ligne s\u00E9lectionn\u00E9e de la liste."
        }, {
            "PMAgentSecured", "Acc\u00E8s refus\u00E9 \u00E0 {0}"
        }, {
            "PMLog", "Journal"
        }, {
            "SIG_INVALID_GROUP", "Groupe indiqu\u00E9 incorrect"
        }, {
            "PMSIGNAL23", "Red\u00E9marrage du service"
        }, {
            "PMExecNoMem", "M\u00E9moire insuffisante pour ex\u00E9cuter ce programme."
        }, {
            "PMSIGNAL22", "Temps r\u00E9el"
        }, {
            "PMSIGNAL21", "Elev\u00E9"
        }, {
            "PMSIGNAL20", "Normal \u00E9lev\u00E9"
        }, {
            "PMSIGNAL17AccessibleDesc", "D\u00E9finissez la priorit\u00E9 sur Faible."
        }, {
            "PMTableAccessibleDesc", "S\u00E9lectionnez un contr\u00F4leur de processus."
        }, {
            "PMEdit", "Edition"
        }, {
            "ProcManNIT", "T\u00E2ches de processus"
        }, {
            "PMSIGNAL19", "Normal"
        }, {
            "PMFEAT08AccessibleDesc", "La fonction Ex\u00E9cution du programme est prise en charge par ce syst\u00E8me d'exploitation."
        }, {
            "PMSIGNAL18", "Normal faible"
        }, {
            "PMSaveTask", "Enregistrer"
        }, {
            "PMSIGNAL17", "Faible"
        }, {
            "PMSIGNAL16", "Arr\u00EAter imm\u00E9diatement le travail"
        }, {
            "PMManageOn", "G\u00E9rer sur {1}"
        }, {
            "PMSIGNAL15", "Arr\u00EAter le serveur"
        }, {
            "PMSIGNAL14", "D\u00E9marrer le serveur"
        }, {
            "PMSIGNAL13", "Arr\u00EAter le sous-syst\u00E8me"
        }, {
            "PMSIGNAL12", "D\u00E9marrer le sous-syst\u00E8me"
        }, {
            "PMSubtaskTextAccessibleDesc", "Entrez un nom pour cette sous-t\u00E2che."
        }, {
            "PMSIGNAL11", "Arr\u00EAter le travail"
        }, {
            "PMSIGNAL10", "Afficher les travaux"
        }, {
            "PMCorruptInfo2", "Les informations de configuration sont d\u00E9t\u00E9rior\u00E9es !\nImpossible de poursuivre l'interaction avec le syst\u00E8me."
        }, {
            "PMCancel", "Annuler"
        }, {
            "PMProcMgr", "ProcMgr"
        }, {
            "PMRCTextAccessibleDesc", "Le code retour d''ex\u00E9cution est {0}."
        }, {
            "PMAddToMon", "Ajouter \u00E0 des contr\u00F4leurs"
        }, {
            "PMExecFailed", "Echec de l'ex\u00E9cution.\nVeuillez v\u00E9rifier votre commande."
        }, {
            "PMNITTitleHelpMenuAccessibleDesc", "Permet d''afficher l''aide de {0}."
        }, {
            "PMSIGNAL16AccessibleDesc", "S\u00E9lectionnez Arr\u00EAter imm\u00E9diatement le travail pour arr\u00EAter ce travail imm\u00E9diatement."
        }, {
            "PMNITTitle", "T\u00E2che de processus"
        }, {
            "PMSynchAccessibleDesc", "Cochez cette case pour activer la zone D\u00E9lai d'expiration : l'\u00E9tat d'avancement sera contr\u00F4l\u00E9 et les r\u00E9sultats affich\u00E9s dans la sous-fen\u00EAtre R\u00E9sultat."
        }, {
            "PMOS", "Version du syst\u00E8me d'exploitation"
        }, {
            "PMUserIDTextAccessibleDesc", "Entrez un ID utilisateur qui sera utilis\u00E9 \u00E0 la place de l'ID utilisateur par d\u00E9faut."
        }, {
            "PMOK", "OK"
        }, {
            "PMSubtask", "Nom"
        }, {
            "PMPriority11", "Normal \u00E9lev\u00E9"
        }, {
            "PMPriority10", "Normal faible"
        }, {
            "PMAlteredCommandOutput", "* REMARQUE : tous les symboles de barre verticale ont \u00E9t\u00E9 remplac\u00E9s par le symbole \"!\" \u00E0 des fins d'affichage uniquement"
        }, {
            "SIG_INVALID_STATE", "Impossible de traiter cette action\nsur la cible indiqu\u00E9e pour le moment."
        }, {
            "PMSaveMonitorAsAccessibleDesc", "S\u00E9lectionnez Enregistrer sous... pour enregistrer le contr\u00F4leur de processus dans un fichier sp\u00E9cifi\u00E9."
        }, {
            "ExecuteDlgNotebkAccessibleDesc", "Cet onglet permet de sp\u00E9cifier les param\u00E8tres et le r\u00E9sultat d'affichage pour la commande."
        }, {
            "process.failed", "Echec du lancement du processus \"{0}\"."
        }, {
            "PMTaskListAccessibleDesc", "S\u00E9lectionnez une t\u00E2che existante."
        }, {
            "PMInvalidTimeout", "Le d\u00E9lai d'expiration ne doit pas exc\u00E9der 65535 secondes."
        }, {
            "PMLogScheduler", "La commande \"{0}\" sur {1} s''est termin\u00E9e avec {2}."
        }
    };

    /**
     * Returns the contents of this ListResourceBundle.
     */
    public java.lang.Object[][] getContents()
    {
        // Returns the static array itself, not a copy. ListResourceBundle builds its lookup map
        // from the array once, on the first key lookup, so later edits to the array would not
        // reach getString. Some values index from {1}, such as PMRunOn, PMApplyTo, PMManageOn and
        // PMRemoveProcsFrom. These need at least two MessageFormat arguments: args "a","srv" give
        // "Exécuter sur srv", while a single argument leaves "{1}" in the text. PMVersion with
        // "5","2","1" formats as "5.2.1".
        return contents;
    }
}

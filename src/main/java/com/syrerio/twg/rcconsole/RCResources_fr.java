/*
 * Supplies the French text for a remote control console as a ListResourceBundle. Each entry pairs
 * a string key with a display string: menu and button labels, window titles, error and information
 * messages, refresh-rate choices, timeout settings, and accessibility names and descriptions. A
 * ResourceBundle lookup under a French locale resolves to this class through its "_fr" suffix.
 * Keys missing here fall back to the parent bundle in the usual ResourceBundle chain. The class
 * holds no state beyond one static array, which every instance returns unchanged.
 */
package com.syrerio.twg.rcconsole;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending "_fr" to the base name, then creates it
 * by reflection. The class must therefore stay public and keep its implicit public no-argument
 * constructor. Renaming it, or adding a constructor that takes arguments, makes French lookups
 * fall back silently to the parent bundle.
 */
public class RCResources_fr
  extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this the first time a key is looked up and copies the pairs into its
   * own map. Each row must be a two-element array with a String key first. A null key or null
   * value makes that load throw NullPointerException, and a non-String key fails its cast. If a
   * key appears twice, the later row overwrites the earlier one.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance of this bundle
    // hands the same rows to its parent class. Callers that change the array would change the text
    // seen by later loads.
    return contents;
  }

  /**
   * Rows follow a leading-comma layout: only the first row lacks a comma, so a new row added
   * anywhere else must begin with one. The Unicode escapes are turned into accented letters by the
   * compiler before parsing, so the source stays ASCII while the values carry French characters.
   * Adjacent literals joined with + fold into a single constant string at compile time. The "\n"
   * in the log-session error and the second keyboard message breaks that text onto two lines
   * wherever it is shown.
   */
  private static final Object[][] contents =
  {
        { "extension.name", "Prise en charge du contr\u00F4le \u00E0 distance" }
      , { "extension.vendor", "IBM" }

      //  menu item labels
	  ,	{ "RCFile", "Fichier" }
      ,	{ "RCEdit", "Edition" }
      ,	{ "RCSession", "Session" }
      ,	{ "RCHelp", "Aide" }

      //  submenu items
      ,	{ "RCContents", "Table des mati\u00E8res" }
      ,	{ "RCAbout", "A propos" }

      //  control request labels
      ,	{ "RCMonitor", "Contr\u00F4leur" }
      ,	{ "RCActive", "Actif" }
      ,	{ "RCUser", "Utilisateur" }

      //  control request drop-down selections
      ,	{ "RCAltTab", "Alt+Tab" }
      ,	{ "RCAltEsc", "Alt+Echap" }
      ,	{ "RCCtrlEsc", "Ctrl+Echap" }
      ,	{ "RCCtrlAltDel", "Ctrl+Alt+Suppr" }

      //  button labels
      ,	{ "RCConnect", "Connexion en cours ..." }
      ,	{ "RCDelete", "Supprimer" }
      ,	{ "RCStop", "Arr\u00EAter" }
      ,	{ "RCPause", "Pause" }
      ,	{ "RCPlay", "Lire" }
      ,	{ "RCSuspend", "Interrompre" }
      ,	{ "RCExit", "Fermer" }
      ,	{ "RCStartLog", "Ouvrir la connexion \u00E0 la session..." }
      ,	{ "RCStopLog", "Fermer la connexion \u00E0 la session" }
      ,	{ "RCUnknown", "Inconnu" }

      //  titles
      ,	{ "RCConsoleTitle", "Contr\u00F4le \u00E0 distance" }
      ,	{ "RCRequestControl", "Demande de contr\u00F4le en cours ..." }
      ,	{ "RCActions", "Actions" }
      ,	{ "RCRefresh", "Fr\u00E9quence de r\u00E9g\u00E9n\u00E9ration" }
      ,	{ "RCTimeout", "D\u00E9lai d'expiration automatique" }
      ,	{ "RCErrorTitle", "Erreur" }
      ,	{ "RCKeys", "S\u00E9quences de touches" }

      //  error/information messages
      ,	{ "RCImproperChars",
          "Certains caract\u00E8res dans le nom de journal sont incompatibles avec le syst\u00E8me de fichiers." }

      ,	{ "RCSelfControl", "Le service de contr\u00F4le \u00E0 distance ne prend pas en charge l'auto-contr\u00F4le." }
      ,	{ "RCTransportError", "Une erreur de communication s'est produite." }
      ,	{ "RCCorruptFileError", "Le fichier journal est d\u00E9t\u00E9rior\u00E9." }
      ,	{ "RCTimeoutError", "D\u00E9passement du d\u00E9lai de communication." }
      ,	{ "RCRequestDenied",
        "La demande de contr\u00F4le a \u00E9t\u00E9 refus\u00E9e"   
        + " ou le syst\u00E8me cible a provoqu\u00E9 une modification de session." }
      ,	{ "RCClientFailed", "Le service de contr\u00F4le \u00E0 distance n'a pas pu d\u00E9marrer sur le syst\u00E8me cible." }
      ,	{ "RCClientEnded", "La session de contr\u00F4le \u00E0 distance a \u00E9t\u00E9 ferm\u00E9e." }
      ,	{ "RCTimeoutExpired", "D\u00E9lai d'expiration automatique termin\u00E9." }
      ,	{ "RCRequestBusy", "Une autre console demande actuellement le contr\u00F4le." }
      ,	{ "RCLogSessionError",
          "La connexion \u00E0 la session a \u00E9t\u00E9 ferm\u00E9e en raison d'une erreur" 
          + "\n" + "d'\u00E9criture sur le disque du serveur." 
          +"  V\u00E9rifiez que le serveur dispose de suffisamment d'espace de disque dur." }
      ,	{ "RCLogCreationError", "Erreur de cr\u00E9ation de journal." }
      ,	{ "RCDuplicateError", "Il existe d\u00E9j\u00E0 un journal portant ce nom." }
      ,	{ "RCDeleteError", "Impossible de supprimer le journal." }
      ,	{ "RCConnectError", "Le service de contr\u00F4le \u00E0 distance n'a pas pu se connecter." }
      ,	{ "RCJavaError", "La console de contr\u00F4le \u00E0 distance n'a pas pu allouer une ressource Java requise." }

      //  session playback item labels
      ,	{ "RCSessionPlayerTitle", "Lecteur de session de contr\u00F4le \u00E0 distance" }
      ,	{ "RCSaveSessionTitle", "Enregistrement de la session sous..." }
      ,	{ "RCSaveSessionMessage", "Veuillez entrer un nom descriptif pour le fichier journal de session." }
      ,	{ "RCSeconds", "seconde(s)." }
      ,	{ "RCIndex", "Index" }

      ,	{ "RCConsoleList", "Liste des consoles de contr\u00F4le \u00E0 distance" }
      ,	{ "RCRequestMessage",
          "Un autre utilisateur demande le contr\u00F4le.  Accepter la demande ?" }
      ,	{ "RCAgentInUseError",
      "L'agent demand\u00E9 est d\u00E9j\u00E0 en cours d'utilisation par un autre serveur." }
      ,	{ "RCKnockTimeout", "D\u00E9passement du d\u00E9lai de l'autorisation d'acc\u00E8s \u00E0 l'\u00E9cran." }
      ,	{ "RCKnockReject", "Autorisation d'acc\u00E8s \u00E0 l'\u00E9cran rejet\u00E9e." }
      ,	{ "RCConfirmTitle", "Confirmation" }
      ,	{ "RCDeleteConfirm", "Confirmez-vous la suppression du journal s\u00E9lectionn\u00E9 ?" }


      ,	{ "RCTransfer", "Transf\u00E9rer presse-papiers" }
      ,	{ "RCConsoleListTableAccessibleDesc",
      "Affiche la liste de toutes les consoles {0} disposant de sessions \u00E0 distance avec {1}." }
      ,	{ "RCMonitorAccessibleDesc",
      "S\u00E9lectionnez Ecran pour activer l'\u00E9tat de contr\u00F4le Ecran." }
      ,	{ "RCActiveAccessibleDesc",
      "S\u00E9lectionnez Actif pour un contr\u00F4le actif." }
      ,	{ "RCSuspendAccessibleDesc",
      "S\u00E9lectionnez Arr\u00EAt pour activer l'\u00E9tat de contr\u00F4le Arr\u00EAt." }
      ,	{ "RCCtrlAltDelAccessibleDesc",
      "Appuyez sur Ctrl+Alt+Suppr pour envoyer cette s\u00E9quence \u00E0 la session de contr\u00F4le \u00E0 distance." }
      ,	{ "RCAltTabAccessibleDesc",
      "Appuyez sur Alt+Tab pour envoyer cette s\u00E9quence \u00E0 la session de contr\u00F4le \u00E0 distance." }
      ,	{ "RCAltEscAccessibleDesc",
      "Appuyez sur Alt+Echap pour envoyer cette s\u00E9quence \u00E0 la session de contr\u00F4le \u00E0 distance." }
      ,	{ "RCCtrlEscAccessibleDesc",
      "Appuyez sur Ctrl+Echap pour envoyer cette s\u00E9quence \u00E0 la session de contr\u00F4le \u00E0 distance." }
      ,	{ "RCStartLogAccessibleDesc",
      "S\u00E9lectionnez Ouvrir la connexion \u00E0 la session... pour d\u00E9marrer l'enregistrement des images \u00E9cran de cette session." }
      ,	{ "RCStopLogAccessibleDesc",
      "S\u00E9lectionnez Fermer la connexion \u00E0 la session... pour arr\u00EAter l'enregistrement des images \u00E9cran de cette session." }
      ,	{ "RCConsolesAccessibleDesc",
      "S\u00E9lectionnez Liste des consoles pour afficher la liste des consoles disposant de sessions \u00E0 distance avec ce syst\u00E8me. " }
      ,	{ "image.desc.com.tivoli.twg.rcconsole.images.remwc16.gif", "Ic\u00F4ne de contr\u00F4le \u00E0 distance" }
      ,	{ "image.desc.com.tivoli.twg.rcconsole.images.remwc24.gif", "Ic\u00F4ne de contr\u00F4le \u00E0 distance" }
      ,	{ "image.desc.com.tivoli.twg.rcconsole.images.remwc32.gif", "Ic\u00F4ne de contr\u00F4le \u00E0 distance" }
      ,	{ "RCPlayAccessibleDesc",
      "S\u00E9lectionnez Lire pour d\u00E9marrer l'enregistrement." }
      ,	{ "RCStopAccessibleDesc",
      "S\u00E9lectionnez Arr\u00EAter pour arr\u00EAter l'enregistrement." }
      ,	{ "RCPauseAccessibleDesc",
      "S\u00E9lectionnez Pause pour mettre l'enregistrement en pause." }

      ,	{ "RCTransferAccessibleDesc",
      "S\u00E9lectionnez Transf\u00E9rer presse-papiers pour r\u00E9aliser la copie de la console de gestion dans le syst\u00E8me g\u00E9r\u00E9." }

      ,	{ "RCFast", "Rapide" }
      ,	{ "RCMedium", "Moyen" }
      ,	{ "RCSlow", "Lente" }
      ,	{ "RCFastest", "Tr\u00E8s rapide" }
      ,	{ "RCFastAccessibleDesc",
      "Cliquez sur Rapide pour s\u00E9lectionner cette fr\u00E9quence de r\u00E9g\u00E9n\u00E9ration." }
      ,	{ "RCMediumAccessibleDesc",
      "Cliquez sur Moyenne pour s\u00E9lectionner cette fr\u00E9quence de r\u00E9g\u00E9n\u00E9ration." }
      ,	{ "RCSlowAccessibleDesc",
      "Cliquez sur Lente pour s\u00E9lectionner cette fr\u00E9quence de r\u00E9g\u00E9n\u00E9ration." }
      ,	{ "RCFastestAccessibleDesc",
      "Cliquez sur Tr\u00E8s rapide pour s\u00E9lectionner cette fr\u00E9quence de r\u00E9g\u00E9n\u00E9ration." }
      ,	{ "RCImagePanelAccessibleDesc",
      "Pr\u00E9sente une image du bureau du syst\u00E8me g\u00E9r\u00E9 : {0}." }
      ,	{ "RCConsoles", "Liste des consoles" }
      ,	{ "RCStateComboBoxAccessibleDesc",
      "S\u00E9lectionnez l'\u00E9tat par d\u00E9faut de la session au d\u00E9marrage." }
      ,	{ "RCStateComboBoxAccessibleName",
      "S\u00E9lecteur d'\u00E9tat de session." }
      ,	{ "RCDefaultStateTitleComboAccessibleDesc",
      "S\u00E9lectionnez l'\u00E9tat de session au d\u00E9marrage souhait\u00E9." }
      ,	{ "RCDefaultStateTitleComboAccessibleName",
      "Param\u00E8tres de l'\u00E9tat de session au d\u00E9marrage." }
      ,	{ "RCDefaultState", "Etat de session par d\u00E9faut lors de la connexion \u00E0 un agent" }
      ,	{ "RCDefaultStateTitle", "Etat de session au d\u00E9marrage" }
      ,	{ "RCDefaultStateAccessibleDesc",
      "Etat de session par d\u00E9faut \u00E0 utiliser lors de la connexion \u00E0 un agent." }
      ,	{ "RCDefaultStateTitleAccessibleDesc",
      "Utilis\u00E9 pour configurer les param\u00E8tres de l'\u00E9tat de session au d\u00E9marrage." }
      ,	{ "RCKeyboard1",
		"Les informations du clavier client (" }
      ,	{ "RCKeyboard2",
		") sont introuvables sur le serveur.\n"
		+ "Les informations du clavier FR101 par d\u00E9faut seront utilis\u00E9es." }
      ,	{ "RCRefreshSettings", "Param\u00E8tres d'intervalle de fr\u00E9quence de r\u00E9g\u00E9n\u00E9ration" }
      ,	{ "RCTimeoutAccessibleDesc",
      "Utilis\u00E9 pour configurer les param\u00E8tres de d\u00E9lai d'expiration automatique." }
      ,	{ "RCConsoleTimeout",
      "Arr\u00EAter la connexion en cas d'inactivit\u00E9 de la console de contr\u00F4le \u00E0 distance" }
      ,	{ "RCConsoleTimeoutAccessibleDesc",
      "Cochez cette case pour arr\u00EAter la connexion lorsque la console de contr\u00F4le \u00E0 distance est inactive." }
      ,	{ "RCMinutes", "minute(s)" }
      ,	{ "RCMinutesAccessibleDesc",
      "Les unit\u00E9s de d\u00E9lai d'expiration sont exprim\u00E9es en minute(s)." }
      ,	{ "RCConsoleTimeoutSpinnerAccessibleDesc",
      "S\u00E9lectionnez ou entrez la valeur du d\u00E9lai d'expiration en minutes." }
      ,	{ "RCConsoleTimeoutSpinnerAccessibleName",
      "Configuration du d\u00E9lai d'expiration automatique." }

  };
}

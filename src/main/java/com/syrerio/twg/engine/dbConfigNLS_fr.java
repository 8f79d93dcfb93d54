/*
 * Supplies the French text for the database settings screens, the login panel, the error dialogs
 * and the command-line utility as a java.util.ListResourceBundle. ResourceBundle.getBundle picks
 * this class by its _fr suffix when French is the requested language, calls getContents on first
 * use and answers each key from the resulting table. A key not listed here is looked up in the
 * parent bundle of the same base name, and if no bundle has it, getString throws
 * MissingResourceException.
 */
package com.syrerio.twg.engine;

/**
 * ResourceBundle creates this class reflectively by name, so it must stay public with a public
 * no-argument constructor, which is the implicit one here.
 */
public class dbConfigNLS_fr extends java.util.ListResourceBundle  {

   /**
    * ListResourceBundle calls this lazily on the first lookup and copies the pairs into its own
    * map, so the table is read once per loaded instance. A null key or value in any row makes that
    * load throw NullPointerException, and if a key appears twice the later row wins.
    */
   public Object[][] getContents() {
      // Returns the shared static array itself rather than a copy.
      return contents;
   }

   /**
    * Each row is a key followed by its French string, and keys match case-sensitively, so a key
    * must be spelled exactly as in the other language bundles to translate the same message.
    * Entries with {0} are java.text.MessageFormat patterns: with the argument "x",
    * DatabaseCLIVersion yields "Version x". In that syntax an apostrophe starts quoted text, so if
    * a placeholder is added to a message such as "Délai d'attente ...", the apostrophe must be
    * doubled.
    */
   static private final Object[][] contents = {

  { "DatabaseRetryLabel", "Tentatives de relance de connexion :" },
  {"DatabaseConfirmPasswordToolTip", "Entrez le mot de passe de confirmation de connexion à la base de données" },
  { "DatabasePullDownEnabledDisabledLabel", "Activé autorisé Désactivé"},

  {"DatabaseErrorNoPassword", "Mot de passe nécessaire." },
  {"DatabaseDelayToolTip", "Délai d'attente en secondes pour établir la connexion à une base de données" },
  {"DatabaseModeLabel", "Mode de la base de données :" },
  {"DatabaseTypeTooltip", "Type de système de gestion de base de données" },
  {"DatabaseConfirmPasswordLabel", "Confirmation du mot de passe :" },
  {"NoDatabaseConfiguredMsg", "La base de données est désactivée, le mot de passe ne peut pas être mis à jour." },
  {"DatabaseErrorNoConfirmPassword", "Confirmation du mot de passe nécessaire." },
  {"DatabaseEvent", "Base de données"},
  {"DatabaseErrorNoUserID", "ID utilisateur nécessaire." },
  { "DatabaseJDBCDriverVersionLabel", "Version du pilote JDBC :" },
  { "DatabaseEncodingLabel", "Codage multilingue :" },
  { "DatabaseInfoTitle", "Informations base de données"},
  { "DatabaseConnectionAvailableEvent", "Connexion au serveur disponible" },
  { "DatabaseLoginLabel", "Paramètres de connexion à la base de données" },
  { "DatabaseCmdLineUsage", "Syntaxe : {0} -user <ID_utilisateur> -pwd <mot_de_passe> -confirmpwd <confirmation_du_mot_de_passe>" },
  { "DatabaseEncodingDisabledLabel", "Désactivé"},
  { "DatabaseSettingsLabel", "Paramètres de base de données" },
  { "DatabaseCLIVersion", "Version {0}"},
  { "DatabaseNameLabel", "Nom de la base de données :" },
  { "DatabaseDelayLabel", "Délai de connexion (secondes) :" },
  {"DatabaseConnectError", "La connexion à la base de données a échoué avec les modificatifs demandés.\nLa base de données a renvoyé la ou les erreur(s) suivante(s) :"},
  {"DatabaseInfoLabel", "Informations base de données"},
  { "DatabaseInactiveLabel", "Inactif"},
  {"DatabaseRetryToolTip", "Nombre de tentatives de relance autorisées pour établir la connexion à une base de données" },
  {"DatabaseUserIDToolTip", "Entrez l'ID utilisateur de connexion à la base de données" },
  {"DatabasePasswordToolTip", "Entrez le mot de passe de connexion à la base de données" },
  { "DatabaseLoginPanelAccessibleDesc", "Ce panneau permet de modifier l'ID utilisateur et le mot de passe, si nécessaire, pour l'accès à la base de données." },
  { "DatabaseProductVersionLabel", "Version de la base de données :" },
  { "DatabasePreferencesTitle", "Base de données" },
  { "DatabaseErrorPasswordsMustMatch", "Vous n'avez pas correctement confirmé le mot de passe.\nVeuillez vérifier que le mot de passe de confirmation correspond exactement au nouveau mot de passe." },
  { "DatabaseActiveLabel", "Actif" },
  {"DatabaseExceptionError", "Une erreur est survenue lors de la demande de la mise à jour\nsouhaitée.  Le message d'erreur est le suivant :" },
  {"DatabasePullDownDisabledLabel", "Désactivé" },
  {"DatabasePullDownEnabledLabel", "Activé" },
  { "DatabaseJDBCSubProtocolLabel", "Sous-protocole JDBC :" },
  { "DatabaseConnectionAvailable","Le serveur de base de données est maintenant disponible pour la connexion."},
  { "DatabaseInfoNoPasswordSupplied", "Vous avez demandé la mise à jour d'un ID utilisateur sans mot de passe.\nConfirmez-vous ne pas vouloir indiquer un mot de passe ?"},
  { "DatabaseUnknown", "Inconnu"},
  { "DatabaseConfirmEntryMade", "L'information indiquée a été mise à jour." },
  { "COPYRIGHT",       "(C) Copyright Sample Vendor 1999, 2005. All Rights Reserved."},
  { "DatabaseStateLabel", "Etat de la base de donnée :" },
  { "DatabaseUserIdNotValid", "L'ID utilisateur ne correspond pas, il doit être le même que l'ID utilisateur courant de connexion à la base de données."},
  { "DatabasePasswordLabel", "Mot de passe :" },
  { "DatabaseCLITitle", "{0} - Utilitaire Interface de ligne de commande de la base de données" },
  { "DatabaseJDBCDriverLabel", "Pilote JDBC :" },
  { "DatabaseErrorTitle", "Informations erreur base de données" },
  { "DatabaseErrorCommunicationProblem", "Echec de la communication avec le serveur."},
  { "DatabaseUserIDLabel", "ID utilisateur :" },
  { "DatabaseInfoPanelAccessibleDesc", "Ce panneau affiche des informations sur la base de données." },
  { "DatabaseEncodingToolTip", "Des cases à cocher permettent de définir les options de codage multilingue" },
  {"DatabaseNoChanges", "Les paramètres de la base de données n'ont pas été modifiés." },
  { "DatabaseConnectionNotAvailableEvent", "Connexion au serveur non disponible" },
  { "DatabaseProductNameLabel", "Fournisseur de la base de données :" },
  {"PropertyFileError",  "Une erreur s'est produite lors de la tentative de création du fichier de propriétés ou de son accès :"},
  { "DatabaseEncodingEnabledLabel", "Activé"},
  {"DatabaseStateToolTip","Sélectionnez l'état d'activation de base de données souhaité"}
   };

}

/*
 * Supplies the French texts for the software distribution task as a ListResourceBundle. Each
 * static field holds one translated item: a label, a title, an accessible name or description, a
 * status line or an error message. The contents table at the end pairs lookup keys with those
 * fields, or with inline literals. ListResourceBundle calls getContents to build its lookup table
 * and then answers getString and getObject for the French locale from it. Java runs static
 * initializers in textual order, so each field the table names must be declared above it. Texts
 * containing {n} placeholders follow the MessageFormat convention of doubled apostrophes; plain
 * texts keep single ones.
 */
package com.syrerio.twg.softwaredist;

import java.util.ListResourceBundle;

/**************************************************************
* TWGSwDistTaskResources_fr.java
*
* French resources for the software distribution task.
**************************************************************/
public class TWGSwDistTaskResources_fr extends ListResourceBundle {

   /**
    * Returns the key/value pairs of this bundle.
    */
   public Object[][] getContents() {
      // Returns the shared static table rather than building a new one on each call.
      // ListResourceBundle reads this array when it first builds its lookup, so each key must be a
      // non-null String and each value non-null, or loading the bundle fails. A key absent from
      // this table is searched for in the parent bundles of the ResourceBundle chain. If none has
      // it, getString throws MissingResourceException. Because the table stores the field values
      // as they were when the class was initialized, assigning a new value to one of the non-final
      // fields later would not change what lookups return.
      return contents;
    }

   /**
    * Use Redirect checkbox
    */
   static final private Object useRedirData = new String("useRedir");
   /* STATIC  useRedir  */
   static final private Object useRedirDesc = "Utiliser les ressources partag\u00e9es du serveur de d\u00e9ploiement de fichiers";

   /**
    * File Distribution Server Manager window
    */
   static private Object fileDistSvrMgrTitle = "Gestionnaire de serveurs de d\u00e9ploiement de fichiers";
   /**
    * Paired with the title above under its own key, "fileDistSvrMgrTitleAccessibleDesc". For most
    * fields in this class the table key is the field name, so a new field needs a matching row in
    * contents before any lookup can find it.
    */
   static private Object fileDistSvrMgrTitleAccessibleDesc = "Cette fen\u00eatre vous permet de g\u00e9rer les serveurs de d\u00e9ploiement de fichiers pour le d\u00e9ploiement de logiciels.";

   /**
    * File Distribution Server tab names
    */
	static private Object shareNames = new String("Noms de ressource partag\u00e9e");
   /**
    * The value above is built with new String, which gives a separate String instance with the
    * same text. Lookup compares keys, not value identity, so callers see ordinary text either way.
    */
   static private Object shareNamesAccessibleDesc = "Ce panneau vous permet de g\u00e9rer la liste des serveurs de d\u00e9ploiement de fichiers pour le d\u00e9ploiement de logiciels.";

   /**
    * Registered in the table under the key "name", not "shareNameLabel". A lookup of
    * "shareNameLabel" therefore finds nothing in this bundle, and renaming the key would break
    * callers that ask for "name".
    */
   static private Object shareNameLabel =  "Nom :";
   /**
    * Accessible description that goes with the "name" label. Its key keeps the field name
    * "shareNameLabelAccessibleDesc", even though the label itself is registered under "name".
    */
   static private Object shareNameLabelAccessibleDesc = "Ressource partag\u00e9e dans laquelle le module sera copi\u00e9.";

   /**
    * Accessible description for the share-name combo box. It is plain text with no placeholders,
    * so its characters are returned exactly as written.
    */
   static private Object shareNameComboAccessibleDesc = "S\u00e9lectionnez un nom de ressource partag\u00e9e dans cette zone de liste.";

   /**
    * The list gets both a description (this field) and a shorter accessible name (next field),
    * each under its own key.
    */
   static private Object namesListAccessibleDesc = "Cette liste pr\u00e9sente les ressources partag\u00e9es pour le d\u00e9ploiement de logiciels.";

   /**
    * Short accessible name for the share-name list. A longer explanation belongs in
    * namesListAccessibleDesc.
    */
   static private Object namesListAccessibleName = "Liste Noms de ressource partag\u00e9e";

   /**
    * In Java source "\\\\" is two escaped backslashes, so at run time this hint ends with "ftp:"
    * followed by two backslashes and nom_serveur. Writing four backslashes in the source is what
    * shows two on screen.
    */
   static private Object nameTipFTP = "Doit \u00eatre au format ci-apr\u00e8s : ftp:\\\\nom_serveur";
   static private Object nameTipWithFTP = "Doit \u00eatre au format ci-apr\u00e8s : \\\\nom_serveur\\nom_ressource_partag\u00e9e ou ftp:\\\\nom_serveur\\nom_ressource_partag\u00e9e";
   /**
    * Like the previous hint, but its FTP form stops at the server name, with no share path after
    * it.
    */
   static private Object nameTipWithFTPV3 = "Doit \u00eatre au format ci-apr\u00e8s : \\\\nom_serveur\\nom_ressource_partag\u00e9e ou ftp:\\\\nom_serveur";
   /**
    * Hint for the network-path form only, with no FTP alternative. The same escape rule applies:
    * four backslashes in the source give two at run time, and two give one.
    */
   static private Object nameTip = "Doit \u00eatre au format ci-apr\u00e8s : \\\\nom_serveur\\nom_ressource_partag\u00e9e";
   /**
    * Label for adding a share. addShareName on a later line is a separate key with text about
    * adding the file distribution server.
    */
   static private Object addShare =  "Ajouter une ressource partag\u00e9e";
   /**
    * Accessible description for the add button. It names the list by its visible title, "Noms de
    * ressource partagée", which matches the shareNames text.
    */
   static private Object addAccessibleDesc = "Cliquez sur ce bouton pour ajouter une nouvelle ressource partag\u00e9e \u00e0 la liste Noms de ressource partag\u00e9e.";
   /**
    * Kept under its own key "addShareName", separate from "addShare", so the two texts can be
    * changed independently.
    */
   static private Object addShareName =  "Ajouter le serveur de d\u00e9ploiement de fichiers";
   /**
    * Edit counterpart of addShare. It is registered under the key "editShare".
    */
   static private Object editShare =  "Editer une ressource partag\u00e9e";
   /**
    * Edit counterpart of addShareName, under the key "editShareName".
    */
   static private Object editShareName =  "Editer le serveur de d\u00e9ploiement de fichiers";
   /**
    * Short edit button caption, registered under the key "edit".
    */
   static private Object edit =  "Edition";
   /**
    * Accessible description for the edit button, under its field-name key "editAccessibleDesc".
    */
   static private Object editAccessibleDesc = "Cliquez sur ce bouton pour \u00e9diter une ressource partag\u00e9e s\u00e9lectionn\u00e9e dans la liste Noms de ressource partag\u00e9e.";
   /**
    * Label for removing a share, under the key "removeShare". A confirmation prompt follows on the
    * next line.
    */
   static private Object removeShare =  "Retirer un partage";
   /**
    * Confirmation question with no placeholder. It speaks of the selected shares in the plural, so
    * it reads correctly when one or more are selected.
    */
   static private Object removeShareWarn =  "Confirmez-vous le retrait des ressources partag\u00e9es s\u00e9lectionn\u00e9es ?";
   /**
    * Short remove button caption, under the key "remove".
    */
   static private Object remove =  "Retirer";
   /**
    * Accessible description for the remove button, under its field-name key.
    */
   static private Object removeAccessibleDesc = "Cliquez sur ce bouton pour supprimer une ressource partag\u00e9e s\u00e9lectionn\u00e9e de la liste Noms de ressource partag\u00e9e.";
   /**
    * Label for reloading cached data. The next field's description repeats this label word for
    * word.
    */
   static private Object refreshData =  "Recharger les donn\u00e9es";
   /**
    * Accessible description that quotes the refreshData label. If that label changes, this text
    * should be changed with it.
    */
   static private Object refreshDataAccessibleDesc = "S\u00e9lectionnez Recharger les donn\u00e9es pour recharger les donn\u00e9es mises en cache sur le serveur de d\u00e9ploiement de fichiers s\u00e9lectionn\u00e9.";

   /**
    * Heading for the details of the selected item. Its accessible description is
    * selDetailAccessibleDesc further down.
    */
   static private Object selDetail =  "D\u00e9tails des \u00e9l\u00e9ments s\u00e9lectionn\u00e9s";

   /**
    * Accessible description for the field that shows the selected share's address.
    */
   static private Object shareNameDisplayAccessibleDesc = "Adresse de la ressource partag\u00e9e s\u00e9lectionn\u00e9e";

   /**
    * Accessible description for the selected-item detail panel headed by selDetail.
    */
   static private Object selDetailAccessibleDesc = "Ce panneau pr\u00e9sente les informations sur une ressource partag\u00e9e s\u00e9lectionn\u00e9e dans la liste Noms de ressource partag\u00e9e.";

   /**
    * Accessible description for the mclall prompt, which is declared further down. The table
    * registers it under "mclallAccessibleDesc".
    */
   static private Object mclallAccessibleDesc = "Nombre maximal de syst\u00e8mes auxquels un module de d\u00e9ploiement de logiciels peut \u00eatre envoy\u00e9 simultan\u00e9ment \u00e0 l'aide d'une installation directe.";

   /**
    * Validation message for an invalid maximum number of managed systems. It carries no
    * placeholder, so the rejected value does not appear in the text.
    */
   static private Object invLimit =  "Valeur de nombre maximal de syst\u00e8mes g\u00e9r\u00e9s incorrecte";
   /**
    * Validation message for an invalid maximum disk space value, with no placeholder.
    */
   static private Object invSpace =  "Valeur d'espace disque maximal incorrecte";
   /**
    * Validation message for an invalid share name, with no placeholder.
    */
   static private Object invShare =  "Nom de ressource partag\u00e9e incorrect";
   /**
    * Label for the maximum number of managed systems per share. The three invalid-value messages
    * above use the same wording.
    */
   static private Object mcl =  "Nombre maximal de syst\u00e8mes g\u00e9r\u00e9s";
//--------------------------------------------------------------------------
   static private Object prefTopTitle =  "Pr\u00e9f\u00e9rences de d\u00e9ploiement du syst\u00e8me g\u00e9r\u00e9";
   /**
    * Short "Préférences" caption under the key "preferences".
    */
   static private Object preferences =  "Pr\u00e9f\u00e9rences";
   /**
    * First of seven numbered preference errors. The keys run from "prefError1" to "prefError7"; a
    * key built from any other number has no entry in this bundle.
    */
   static private Object prefError1 =  "Le syst\u00e8me g\u00e9r\u00e9 est occup\u00e9.";
   /**
    * prefError2 has no placeholder, so it does not name which properties file was not found.
    */
   static private Object prefError2 =  "Fichier de propri\u00e9t\u00e9s introuvable.";
   /**
    * Contains a single apostrophe and no placeholder. If it were ever passed through
    * MessageFormat, that apostrophe would open a quoted section and disappear, so it must be shown
    * as plain text.
    */
   static private Object prefError3 =  "Echec de l'ouverture du fichier de propri\u00e9t\u00e9s.";
   /**
    * prefError4, plain text with no placeholder.
    */
   static private Object prefError4 =  "Fichier de propri\u00e9t\u00e9s endommag\u00e9.";
   /**
    * prefError5, plain text with a single apostrophe. The same MessageFormat caution as for
    * prefError3 applies.
    */
   static private Object prefError5 =  "Echec de l'\u00e9criture dans le fichier de propri\u00e9t\u00e9s.";
   /**
    * prefError6, a general communication failure.
    */
   static private Object prefError6 =  "Echec de la communication.";
   /**
    * prefError7, the most severe communication failure in the numbered set.
    */
   static private Object prefError7 =  "Incident grave de communication.";
   /**
    * A sentence fragment with no final period and no placeholder. It is kept under its own key
    * "prefMessagePrefix".
    */
   static private Object prefMessagePrefix =  "Le syst\u00e8me g\u00e9r\u00e9";
   /**
    * Begins in lower case and has no subject, so on its own it is not a full sentence. It is
    * stored under the key "prefMessage5500".
    */
   static private Object prefMessage5500 =  "ne prend pas en charge toutes les propri\u00e9t\u00e9s affich\u00e9es \u00e0 l'\u00e9cran.";
   /**
    * gotReadyMsg and gotReadyMsg2 differ only in that the second drops "géré" (managed). Each has
    * its own key.
    */
   static private Object gotReadyMsg =  "Veuillez mettre \u00e0 jour les pr\u00e9f\u00e9rences de d\u00e9ploiement du syst\u00e8me g\u00e9r\u00e9 puis sauvegarder.";
   /**
    * Variant of gotReadyMsg without "géré".
    */
   static private Object gotReadyMsg2 =  "Veuillez mettre \u00e0 jour les pr\u00e9f\u00e9rences de d\u00e9ploiement du syst\u00e8me puis sauvegarder.";
   /**
    * Ends with a comma and has no placeholder, so the text is incomplete on its own.
    */
   static private Object gotResultMsg =  "R\u00e9ponse re\u00e7ue,";
   /**
    * Wait message shown while data is being retrieved, under "gotRetrievingDataMsg".
    */
   static private Object gotRetrievingDataMsg =  "Extraction des donn\u00e9es, veuillez patienter.";
   /**
    * Message for duplicate share names, under "noDupShares". A separate "duplicate" key further
    * down holds a shorter message about a duplicate list element.
    */
   static private Object noDupShares =  "Les noms de ressource partag\u00e9e en double ne sont pas autoris\u00e9s.";
   /**
    * dataSent and dataSent2 differ the same way as gotReadyMsg and gotReadyMsg2: the second omits
    * "géré".
    */
   static private Object dataSent =  "Pr\u00e9f\u00e9rences de d\u00e9ploiement du syst\u00e8me g\u00e9r\u00e9 envoy\u00e9es, veuillez patienter pour l'affichage de messages d'\u00e9tat.";
   /**
    * Variant of dataSent without "géré".
    */
   static private Object dataSent2 =  "Pr\u00e9f\u00e9rences de d\u00e9ploiement du syst\u00e8me envoy\u00e9es, veuillez patienter pour l'affichage de messages d'\u00e9tat.";
   /**
    * Yes/no question about closing with unsent changes. It has no placeholder.
    */
   static private Object closeAnyway  = "Les modifications de d\u00e9ploiement du syst\u00e8me g\u00e9r\u00e9 n'ont pas \u00e9t\u00e9 envoy\u00e9es, confirmez-vous la fermeture ?";
   /**
    * Registered under the lower-case key "err". A separate upper-case key "Err" holds "Erreur :"
    * with a trailing colon. ResourceBundle keys are case-sensitive, so the two never collide.
    */
   static private Object err =  "Erreur";
   /**
    * Caption for status messages, under "statusMsgs".
    */
   static private Object statusMsgs =  "Messages d'\u00e9tat";
   /**
    * Action label for refreshing a package on the file distribution server. The patterns that
    * follow all take the package as {0} and the server as {1}.
    */
   static private Object refreshPackage = "R\u00e9g\u00e9n\u00e9rer le module sur le serveur de d\u00e9ploiement de fichiers";
   /**
    * MessageFormat pattern. With arguments "P" and "S", it reads "Envoi de la demande de
    * régénération du module logiciel P sur le serveur de déploiement de fichiers S."
    */
   static private Object refreshPackageStatus = "Envoi de la demande de r\u00e9g\u00e9n\u00e9ration du module logiciel {0} sur le serveur de d\u00e9ploiement de fichiers {1}.";
   /**
    * Title of the refresh confirmation dialog that goes with refreshPackageConfirmMessage.
    */
   static private Object refreshPackageConfirmTitle = "Confirmation de r\u00e9g\u00e9n\u00e9ration du module";
   /**
    * Confirmation pattern with package {0} and server {1}. It ends in "?" with no space before it.
    */
   static private Object refreshPackageConfirmMessage = "Confirmez-vous la r\u00e9g\u00e9n\u00e9ration du module logiciel {0} sur le serveur de d\u00e9ploiement de fichiers {1}?";
   /**
    * Completion notice with no placeholders, so it does not name the package.
    */
   static private Object refreshPackageComplete = "Demande de r\u00e9g\u00e9n\u00e9ration termin\u00e9e.";
   /**
    * Failure pattern with a third argument. With "P", "S" and "8" it ends "...serveur de
    * déploiement de fichiers S a échoué avec le code retour 8."
    */
   static private Object refreshFail = "La r\u00e9g\u00e9n\u00e9ration du module logiciel {0} sur le serveur de d\u00e9ploiement de fichiers {1} a \u00e9chou\u00e9 avec le code retour {2}.";
   /**
    * Success counterpart of refreshFail. It uses only {0} and {1}.
    */
   static private Object refreshSuccess = "La r\u00e9g\u00e9n\u00e9ration du module logiciel {0} sur le serveur de d\u00e9ploiement de fichiers {1} a abouti.";
   /**
    * Action label for removing a package from the server. It follows the same {0}=package,
    * {1}=server scheme as the refresh texts.
    */
   static private Object removePackage = "Supprimer le module du serveur de d\u00e9ploiement de fichiers";
   /**
    * Accessible description that quotes the removePackage label word for word.
    */
   static private Object removePackageAccessibleDesc = "S\u00e9lectionnez Supprimer le module du serveur de d\u00e9ploiement de fichiers pour supprimer le module de d\u00e9ploiement de logiciels s\u00e9lectionn\u00e9 de la ressource partag\u00e9e.";
   /**
    * Status pattern. With "P" and "S" it reads "...retrait du module logiciel P du serveur de
    * déploiement de fichiers S."
    */
   static private Object removePackageStatus = "Envoi de la demande de retrait du module logiciel {0} du serveur de d\u00e9ploiement de fichiers {1}.";
   /**
    * Title of the remove confirmation dialog that goes with removePackageConfirmMessage.
    */
   static private Object removePackageConfirmTitle = "Confirmation de retrait de module";
   /**
    * Confirmation pattern with package {0} and server {1}.
    */
   static private Object removePackageConfirmMessage = "Confirmez-vous le retrait du module logiciel {0} du serveur de d\u00e9ploiement de fichiers {1}?";
   /**
    * Completion notice with no placeholders.
    */
   static private Object removePackageComplete = "Demande de retrait termin\u00e9e.";
   /**
    * The doubled apostrophes in "n''a" and "d''une" each become one apostrophe under
    * MessageFormat. With "S" and "P" it reads "La ressource partagée S n'a pas pu être supprimée
    * en raison d'une opération sur le module P."
    */
   static private Object removeErrorMsg = "La ressource partag\u00e9e {0} n''a pas pu \u00eatre supprim\u00e9e en raison d''une op\u00e9ration sur le module {1}.";
   /**
    * Edit counterpart of removeErrorMsg. It uses the same arguments and the same apostrophe
    * doubling.
    */
   static private Object editErrorMsg = "La ressource partag\u00e9e {0} n''a pas pu \u00eatre \u00e9dit\u00e9e en raison d''une op\u00e9ration sur le module {1}.";
   /**
    * Close button caption, under the key "fClose".
    */
   static private Object fClose =  "Fermer";
   /**
    * Save button caption, under the key "fSave".
    */
   static private Object fSave =  "Enregistrer";
   /**
    * Upper-case key "Err" with a trailing colon, separate from the lower-case "err" entry.
    */
   static private Object Err =  "Erreur :";

   /**
    * Label for available physical space on a share, paired with shareFreeSpaceLabelAccessibleDesc.
    */
   static private Object shareFreeSpaceLabel = "Espace physique disponible";
   /**
    * Accessible description for the free-space value, under its field-name key.
    */
   static private Object shareFreeSpaceLabelAccessibleDesc = "Cette valeur indique l'espace disque disponible sur la ressource partag\u00e9e du serveur.";

   /**
    * Checkbox label that limits share selection to the listed shares.
    */
   static private Object limit2list =  "Limiter la s\u00e9lection de ressources partag\u00e9es \u00e0 la liste";
   /**
    * Accessible description for the limit2list checkbox.
    */
   static private Object limit2listAccessibleDesc = "Cochez cette case afin de limiter les ressources partag\u00e9es pour ce syst\u00e8me ou ce groupe \u00e0 la liste indiqu\u00e9e.";
   /**
    * Accessible description for the "useRedir" checkbox. That checkbox's own text is registered
    * under the key "useRedir" through the useRedirData field.
    */
   static private Object useRedirAccessibleDesc = "S\u00e9lectionnez cette option pour indiquer que la liste suivante des ressources partag\u00e9es du serveur est utilis\u00e9e pour tenter les d\u00e9ploiements redirig\u00e9s sur ce syst\u00e8me ou ce groupe.";
   /**
    * Short caption "Partages", under the key "filedistservshares".
    */
   static private Object filedistservshares =  "Partages";
   /**
    * Accessible description for the filedistservshares list.
    */
   static private Object filedistservsharesAccessibleDesc = "Cette liste pr\u00e9sente les ressources partag\u00e9es utilis\u00e9es par ce syst\u00e8me ou ce groupe pour le d\u00e9ploiement redirig\u00e9.";

   /**
    * Software Distribution tab
    */
   static private Object agenttab = new String("D\u00e9ploiement de logiciels");

   /**
    * Maintenance Log Panel
    */
   static private Object maintLog = "Journal de maintenance";
   /**
    * Pattern whose {0} is inserted into the sentence; its apostrophe is doubled in "l''activité".
    * The two trailing spaces after the period are part of the value and are returned with it.
    */
   static private Object maintLogAccessibleDesc = "S\u00e9lectionnez Journal de maintenance pour afficher un historique de l''activit\u00e9 entre {0} et le serveur de d\u00e9ploiement de fichiers.  ";
   /**
    * Plain label with single apostrophes. Its accessible description on the next line quotes it
    * with doubled apostrophes because that one is a pattern.
    */
   static private Object checkShareAll = "Test d'acc\u00e8s \u00e0 tous les serveurs de d\u00e9ploiement de fichiers";
   /**
    * Pattern form of the checkShareAll label. Under MessageFormat, "d''accès" and "l''accès"
    * become single apostrophes, and {0} is inserted before "a accès".
    */
   static private Object checkShareAllAccessibleDesc = "S\u00e9lectionnez Test d''acc\u00e8s \u00e0 tous les serveurs de d\u00e9ploiement de fichiers pour tester l''acc\u00e8s \u00e0 toutes les ressources partag\u00e9es auxquelles {0} a acc\u00e8s.";
   /**
    * Plain label whose "(x)" and "(s)" markers cover one or more selected servers.
    */
   static private Object checkShare = "Test d'acc\u00e8s au(x) serveur(s) de d\u00e9ploiement de fichiers s\u00e9lectionn\u00e9(s)";
   /**
    * Pattern that quotes the checkShare label with doubled apostrophes and inserts {0} as the
    * subject of "peut accéder".
    */
   static private Object checkShareAccessibleDesc = "S\u00e9lectionnez Test d''acc\u00e8s au(x) serveur(s) de d\u00e9ploiement de fichiers s\u00e9lectionn\u00e9(s) pour d\u00e9terminer si {0} peut acc\u00e9der au fichier s\u00e9lectionn\u00e9.";
   /**
    * Label text "Le serveur peut accéder à". It has no placeholder, and the value it introduces is
    * shown separately.
    */
   static private Object shareAccessible = "Le serveur peut acc\u00e9der \u00e0";
   /**
    * Pattern with one argument {0}. It has no apostrophes, so no doubling is needed.
    */
   static private Object shareAccessibleValueAccessibleDesc = "Cette valeur indique si {0} a acc\u00e8s \u00e0 la ressource partag\u00e9e du serveur.";
   /**
    * Value text for an accessible share. It is paired with notAccessible on the next line.
    */
   static private Object accessible = "Accessible";
   /**
    * Value text for an inaccessible share.
    */
   static private Object notAccessible = "Inaccessible";
   /**
    * Singular start notice. checksStarted on the next line is the plural form.
    */
   static private Object checkStarted = "Test de l'acc\u00e8s au serveur de d\u00e9ploiement de fichiers";
   /**
    * Plural form of checkStarted, about several servers.
    */
   static private Object checksStarted = "Test de l'acc\u00e8s aux serveurs de d\u00e9ploiement de fichiers";
   /**
    * End notice for an access test. It has no plural counterpart in this class.
    */
   static private Object checkEnded = "Test d'acc\u00e8s au serveur de d\u00e9ploiement de fichiers termin\u00e9";
   /**
    * Lower-case "abouti", under "successful".
    */
   static private Object successful =  "abouti";
   /**
    * Upper-case "ECHEC", under "failed".
    */
   static private Object failed =  "ECHEC";
   /**
    * Validation message asking for a decimal value.
    */
   static private Object decInput =  "Entr\u00e9e d\u00e9cimale requise.";
   /**
    * Validation message asking for an integer. A separate "valIntGreaterThanZero" entry in the
    * table adds the greater-than-zero condition.
    */
   static private Object integerInput =  "La valeur doit \u00eatre un entier.";
   /**
    * Range message that states the bounds 1 and 1200 as literal text. If a caller's range check
    * changes, this text does not follow it.
    */
   static private Object clientRange =  "La valeur doit \u00eatre comprise entre 1 et 1200";
   /**
    * Accessible description for the per-share maximum managed systems field.
    */
   static private Object mclAccessibleDesc = "Entrez le nombre maximal de syst\u00e8mes g\u00e9r\u00e9s pour cette ressource partag\u00e9e dans cette zone.";
   /**
    * Prompt for the number of concurrent managed systems for direct installs. Its accessible
    * description, mclallAccessibleDesc, is declared further up.
    */
   static private Object mclall =  "Entrez les syst\u00e8mes g\u00e9r\u00e9s simultan\u00e9s pour les d\u00e9ploiements directs";
   /**
    * Accessible description for the read-only display of the selected share's maximum.
    */
   static private Object mclDisplayAccessibleDesc = "Nombre maximal de syst\u00e8mes g\u00e9r\u00e9s pour la ressource partag\u00e9e s\u00e9lectionn\u00e9e";
   /**
    * Short message about a duplicate list element. The longer noDupShares message is specifically
    * about share names.
    */
   static private Object duplicate =  "El\u00e9ment de liste en double";

   /**
    * Border title for server streaming bandwidth, under "sysstreamrateborder".
    */
   static private Object sysstreamrateborder = "Bande passante de lecture en continu du serveur";

   /**
    * Label for installing directly from the file distribution server, paired with
    * streamShareAccessibleDesc.
    */
   static private Object streamShare = "Installer directement \u00e0 partir du serveur de d\u00e9ploiement de fichiers";
   /**
    * Accessible description for the streamShare checkbox.
    */
   static private Object streamShareAccessibleDesc = "Cochez cette case pour installer directement les modules \u00e0 partir de la ressource partag\u00e9e avant de proc\u00e9der \u00e0 l'installation.";
   /**
    * "Prêt." with a final period, under the key "ready".
    */
   static private Object ready =  "Pr\u00eat.";
   /**
    * Validation message for an invalid bandwidth value.
    */
   static private Object invBw =  "Valeur de bande passante incorrecte";
   /**
    * Accessible description for the panel that sets a maximum streaming bandwidth for every
    * system.
    */
   static private Object streamRatePanelAccessibleDesc = "Ce panneau permet de sp\u00e9cifier une bande passante de lecture en continu maximale utilis\u00e9e pour installer directement les modules logiciels sur tous les syst\u00e8mes.";
   /**
    * Accessible description that names the maximum streaming bandwidth field by its label text.
    */
   static private Object streamRateCkBoxAccessibleDesc = "Cochez cette case pour activer la bande passante de lecture en continu maximale sp\u00e9cifi\u00e9e dans la zone Bande passante de lecture en continu maximale.";
   /**
    * Checkbox label for limiting the system's streaming bandwidth. Its accessible description is
    * streamratelabel2AccessibleDesc.
    */
   static private Object streamratelabel2 = "Limitez la bande passante de lecture en continu associ\u00e9e au syst\u00e8me";
   /**
    * Border title "Bande passante de lecture en continu". msstreamrateborder, further down, adds
    * "sur le système géré".
    */
   static private Object msstreamrateborder2 = "Bande passante de lecture en continu";
   /**
    * Accessible name for the maximum streaming bandwidth value field. It uses the same words the
    * streamRateCkBox description refers to.
    */
   static private Object streamRateValueAccessibleName = "Bande passante de lecture en continu maximale";
   /**
    * Spells out "kilobits par seconde", while the kbps field uses the short unit "kbit/s".
    */
   static private Object streamRateValueAccessibleDesc = "Entrez une bande passante de lecture en continu maximale en kilobits par seconde dans cette zone.";
   /**
    * Accessible description for the streamratelabel2 checkbox.
    */
   static private Object streamratelabel2AccessibleDesc = "Cochez cette case pour activer le r\u00e9glage d'une limite de bande passante afin d'installer directement les modules sur ce syst\u00e8me ou ce groupe.";
   /**
    * Border title specific to the managed system, under "msstreamrateborder".
    */
   static private Object msstreamrateborder = "Bande passante de lecture en continu sur le syst\u00e8me g\u00e9r\u00e9";
   /**
    * Accessible name of the streaming bandwidth field.
    */
   static private Object streamRateAccessibleName = "Zone Bande passante de lecture en continu";
   /**
    * Accessible description that writes the unit as "kbps", where the kbps field holds "kbit/s".
    */
   static private Object streamRateAccessibleDesc = "Entrez une bande passante de lecture en continu en kbps dans cette zone.";
   /**
    * Label with the megabyte unit "(Mo)" written into the text. The table also has a separate
    * "megaBytes" entry holding "(Mo)".
    */
   static private Object mds = "Espace disque maximal (Mo)";
   /**
    * Unit text "kbit/s", under the key "kbps". Its explanation is under "kbpsAccessibleDesc".
    */
   static private Object kbps = "kbit/s";
   /**
    * Accessible description for the concurrent-systems panel.
    */
   static private Object conSysPanelAccessibleDesc = "Ce panneau vous permet de sp\u00e9cifier le nombre maximal de syst\u00e8mes pouvant \u00eatre install\u00e9s simultan\u00e9ment et directement \u00e0 partir du serveur.";
   /**
    * Accessible description for the concurrent-systems spin field.
    */
   static private Object conSysSpinFieldAccessibleDesc = "Dans cette zone, entrez le nombre de syst\u00e8mes g\u00e9r\u00e9s simultan\u00e9s pour les d\u00e9ploiements directs.";
   /**
    * Prompt that puts the unit in parentheses as "(kbps)".
    */
   static private Object streamratelabel = "Entrez la bande passante de lecture en continu (kbps) pour les syst\u00e8mes g\u00e9r\u00e9s";
   
   /**
    * The single word "de", under the key "of". It has no placeholder and carries no meaning on its
    * own.
    */
   static private Object of = "de";

   /**
    * Accessible description for the bandwidth field. It depends on the maximum-bandwidth checkbox
    * being checked.
    */
   static private Object bwFieldAccessibleDesc = "Si la case Bande passante maximale est coch\u00e9e, entrez une limite de bande passante en kilobits par seconde dans cette zone.";
   /**
    * Accessible name that writes the unit as "kbits/s".
    */
   static private Object bwFieldAccessibleName = "Bande passante maximale (kbits/s)";
   /**
    * Accessible description for the maximum disk space entry field, in megabytes.
    */
   static private Object mdsAccessibleDesc = "Entrez l'espace disque maximal en m\u00e9gaoctets pour cette ressource partag\u00e9e dans cette zone.";
   /**
    * Accessible description for the read-only display of maximum disk space.
    */
   static private Object mdsDisplayAccessibleDesc = "Espace disque maximal en m\u00e9gaoctets pour la ressource partag\u00e9e";
   /**
    * Checkbox label for limiting bandwidth between the server and the share. The unit "kbps" is
    * written into the text.
    */
   static private Object lbw = "Bande passante maximale entre le serveur et la ressource partag\u00e9e (kbps)";
   /**
    * Accessible description for the lbw checkbox.
    */
   static private Object lbwAccessibleDesc = "Cochez cette case pour limiter la bande passante utilis\u00e9e entre le serveur et la ressource partag\u00e9e.";
   /**
    * Accessible description for the displayed bandwidth limit of the selected share.
    */
   static private Object lbwDisplayAccessibleDesc = "Limite de bande passante entre le serveur et la ressource partag\u00e9e s\u00e9lectionn\u00e9e";

   /**
    * Pattern with one argument for the file name. "s''est" becomes "s'est" under MessageFormat.
    */
   static private Object maintRemoveFileErr = "Une erreur s''est produite lors du retrait du fichier {0}.";

   /**
    * Heading for the package list, paired with packageListLabelAccessibleDesc.
    */
   static private Object packageListLabel = "Modules logiciels";
   /**
    * Accessible description for the package list panel.
    */
   static private Object packageListLabelAccessibleDesc = "Ce panneau contient la liste des modules logiciels d'un serveur de d\u00e9ploiement de fichiers s\u00e9lectionn\u00e9.";
   /**
    * Accessible description for the package list itself.
    */
   static private Object packageListAccessibleDesc = "Cette liste contient les modules logiciels install\u00e9s sur le serveur de d\u00e9ploiement de fichiers s\u00e9lectionn\u00e9.";
   /**
    * Heading for the package detail panel.
    */
   static private Object packageInfoLabel = "D\u00e9tails sur le module logiciel";
   /**
    * Accessible description for the package detail panel.
    */
   static private Object packageInfoLabelAccessibleDesc = "Ce panneau contient des informations sur un module logiciel s\u00e9lectionn\u00e9.";

   /**
    * Accessible description that quotes the refreshPackage label. It is plain text, so its single
    * apostrophes stay as written.
    */
   static private Object refreshPackageAccessibleDesc = "S\u00e9lectionnez R\u00e9g\u00e9n\u00e9rer le module sur le serveur de d\u00e9ploiement de fichiers pour r\u00e9\u00e9crire la totalit\u00e9 du contenu du module logiciel sur la ressource partag\u00e9e du serveur de d\u00e9ploiement de fichiers.";
   /**
    * Prompt ending with a colon, under the key "removeWarn".
    */
   static private Object removeWarn  = "Voulez-vous vraiment supprimer :";

   /**
    * Label for the package type, paired with packageTypeAccessibleDesc.
    */
   static private Object packageType    = "Type de module";
   /**
    * Label for the package size. Its accessible description says the size is in megabytes.
    */
   static private Object packageSize    = "Taille de module";
   /**
    * Label for last use, ending with " :".
    */
   static private Object packageAccessed = "Derni\u00e8re utilisation :";
   /**
    * Accessible description for the last-used value.
    */
   static private Object packageAccessedAccessibleDesc = "Indique la derni\u00e8re date \u00e0 laquelle le module a \u00e9t\u00e9 utilis\u00e9 par un agent de d\u00e9ploiement de logiciels \u00e0 des fins d'installation.";
   /**
    * Accessible description for the package type value.
    */
   static private Object packageTypeAccessibleDesc = "Affiche le format du module s\u00e9lectionn\u00e9.";
   /**
    * Accessible description stating that the size is in megabytes.
    */
   static private Object packageSizeAccessibleDesc = "Indique la taille en m\u00e9ga-octets du module s\u00e9lectionn\u00e9.";
   /**
    * Two-argument pattern that joins {0} and {1} with " à ". With "X" and "Y" it gives "X à Y".
    */
   static private Object packageTimeStamp = "{0} \u00e0 {1}";

   /**
    * Same text as prefsShareInfo, but stored under the separate key "ftpShareInfo". Changing one
    * leaves the other unchanged.
    */
   static private Object ftpShareInfo = "Informations sur le compte du serveur de d\u00e9ploiement de fichiers";

   /**
    * Same text as shareInfoPanel, but under its own key "shareInfo".
    */
   static private Object shareInfo = "Informations sur les serveurs de d\u00e9ploiement de fichiers";
   /**
    * Accessible description for the shareInfo panel.
    */
   static private Object shareInfoAccessibleDesc = "Ce panneau vous permet de sp\u00e9cifier une ressource partag\u00e9e ainsi que les informations associ\u00e9es.";
   /**
    * Same text as ftpShareInfo, under the key "prefsShareInfo".
    */
   static private Object prefsShareInfo = "Informations sur le compte du serveur de d\u00e9ploiement de fichiers";
   /**
    * Accessible description for the FTP account panel.
    */
   static private Object ftpShareInfoAccessibleDesc = "Si vous d\u00e9finissez une ressource partag\u00e9e FTP, ce panneau vous permet de sp\u00e9cifier les informations de compte qui lui sont associ\u00e9es.";
   /**
    * Heading for the server list. Its two accessible descriptions that follow take one argument
    * {0}.
    */
   static private Object shareListLabel = "Serveurs de d\u00e9ploiement de fichiers";
   /**
    * Pattern with {0} at the end, the place where the servers are defined.
    */
   static private Object shareListLabelAccessibleDesc = "Ce panneau contient une liste de serveurs de d\u00e9ploiement de fichiers d\u00e9finis sur {0}.";
   /**
    * Pattern with the same {0} as shareListLabelAccessibleDesc, describing the list rather than
    * the panel.
    */
   static private Object shareListAccessibleDesc = "Cette liste contient des serveurs de d\u00e9ploiement de fichiers d\u00e9finis sur {0}.";
   /**
    * Same text as shareInfo, but under the key "shareInfoPanel".
    */
   static private Object shareInfoPanel = "Informations sur les serveurs de d\u00e9ploiement de fichiers";
   /**
    * Accessible description for the shareInfoPanel panel.
    */
   static private Object shareInfoPanelAccessibleDesc = "Ce panneau contient des informations sur les serveurs de d\u00e9ploiement de fichiers pour le d\u00e9ploiement de logiciels.";
   /**
    * Heading for the package information panel.
    */
   static private Object packageInfoPanel = "Informations sur les modules logiciels";
   /**
    * Accessible description for the packageInfoPanel panel.
    */
   static private Object packageInfoPanelAccessibleDesc = "Ce panneau contient des informations sur les modules logiciels d'un serveur de d\u00e9ploiement de fichiers s\u00e9lectionn\u00e9.";

   /**
    * Success pattern with package {0} and server {1}. With "P" and "S" it reads "Le module
    * logiciel P a été stocké sur le serveur de déploiement de fichiers S."
    */
   static private Object preDeliveryToFDSSuccess = "Le module logiciel {0} a \u00e9t\u00e9 stock\u00e9 sur le serveur de d\u00e9ploiement de fichiers {1}.";
   /**
    * Dialog title for a deferred distribution error, under "preDeliveryFailTitle".
    */
   static private Object preDeliveryFailTitle = "Erreur de distribution diff\u00e9r\u00e9e";
   /**
    * Short failure text with only {0} and {1}.
    */
   static private Object preDeliveryToFDSFailPopup = "Le stockage du module logiciel {0} sur le serveur de d\u00e9ploiement de fichiers {1} a \u00e9chou\u00e9.";
   /**
    * Failure text that adds {2} as the return code.
    */
   static private Object preDeliveryToFDSFail = "Le stockage du module logiciel {0} sur le serveur de d\u00e9ploiement de fichiers {1} a \u00e9chou\u00e9 avec le code retour {2}.";
   /**
    * The argument indexes run {1} then {0}, so the order of the call's arguments differs from the
    * reading order. With arguments ("R", "P") it reads "Le retrait du module logiciel P de l'agent
    * de redirection R a abouti."
    */
   static private Object maintRemoveSuccess = "Le retrait du module logiciel {1} de l''agent de redirection {0} a abouti.";
   /**
    * Same {0}=agent, {1}=package order as maintRemoveSuccess, plus {2} for a number of seconds.
    * With ("R", "P", "30") it ends "...agent de redirection R. Nouvelle tentative dans environ 30
    * secondes."
    */
   static private Object maintRemoveFail = "Impossible de retirer le module logiciel {1} de l''agent de redirection {0}. Nouvelle tentative dans environ {2} secondes.";
   /**
    * Three arguments: {0} for the share, {1} for the package and {2} for the directory. Doubled
    * apostrophes in "s''est" become single ones, and the two spaces after the first period are
    * part of the value.
    */
   static private Object maintRemovePkgFail = "Une erreur s''est produite lors du retrait du module logiciel {1} de la ressource partag\u00e9e de d\u00e9ploiement de fichiers {0}.  Vous devez supprimer le r\u00e9pertoire {2} de la ressource partag\u00e9e.";
   /**
    * Option text mentioning managed systems. alwaysStream2 on the next line omits "gérés".
    */
   static private Object alwaysStream = "Toujours installer directement sur le ou les syst\u00e8mes g\u00e9r\u00e9s";
   /**
    * Variant of alwaysStream without "gérés". It is paired with alwaysStream2AccessibleDesc.
    */
   static private Object alwaysStream2 = "Toujours installer directement sur le ou les syst\u00e8mes";
   /**
    * Accessible description for the alwaysStream2 option.
    */
   static private Object alwaysStream2AccessibleDesc = "S\u00e9lectionnez cette option pour toujours installer les modules logiciels directement sur ce syst\u00e8me ou ce groupe.";

   /**
    * Checkbox label for not streaming when a redirected deployment fails.
    */
   static private Object doNotStreamLabel = "Ne pas installer directement le d\u00e9ploiement en cas d'\u00e9chec du d\u00e9ploiement redirig\u00e9";
   /**
    * Accessible description for the doNotStream checkbox.
    */
   static private Object doNotStreamCkBoxAccessibleDesc = "Cochez cette case pour d\u00e9sactiver l'installation directe en cas d'\u00e9chec du d\u00e9ploiement redirig\u00e9.";
   /**
    * Accessible description for the redirected-deployment options panel.
    */
   static private Object doNotStreamPanelAccessibleDesc = "Ce panneau vous permet de d\u00e9finir les options de d\u00e9ploiement redirig\u00e9.";
   /**
    * Border title for the redirected-deployment options panel.
    */
   static private Object doNotStreamBorder = "Options de d\u00e9ploiement redirig\u00e9";

   /* STATIC selectLabel */
   static final private Object selectLabel = "S\u00e9lectionner...";

   /**
    * Short caption "Max", under "shareAllocSpaceLabel".
    */
   static private Object shareAllocSpaceLabel = "Max";

   /**
    * Messages shown when shares are not defined on the server
    */
   static private Object noRedirectorsDefined_Edit = "Aucune ressource partag\u00e9e actuellement d\u00e9finie sur le serveur.\nVous devez ajouter une ressource partag\u00e9e au serveur pour pouvoir l'utiliser.";
   /**
    * Both noRedirectorsDefined texts contain "\n", a line break, between two sentences. The table
    * registers this one under "TWGSwDistPrefGUI.noRedirectorsDefined" and the _Edit variant above
    * under "TWGSwDistPrefGUI.noRedirectorsDefined_Edit".
    */
   static private Object noRedirectorsDefined = "Aucune ressource partag\u00e9e actuellement d\u00e9finie sur le serveur.\nVous devez ajouter une ressource partag\u00e9e au serveur pour pouvoir l'ajouter \u00e0 un agent.";
   /**
    * Registered under "TWGSwDistPrefGUI.redirectorNotDefined". Like the two messages above, it
    * splits into two sentences at "\n".
    */
   static private Object redirectorNotDefined = "La ressource partag\u00e9e n'est actuellement pas d\u00e9finie sur le serveur.\nAjouter cette ressource partag\u00e9e au serveur pour poursuivre.";

   /**
    * Titles of the messages above
    */
   static private Object noRedirectorsDefined_title = "Aucune ressource partag\u00e9e trouv\u00e9e";
   /**
    * Registered under "TWGSwDistPrefGUI.redirectorNotDefined.title", with a dot before "title".
    * The field name uses an underscore instead, so the key and the field name differ.
    */
   static private Object redirectorNotDefined_title = "Ressource partag\u00e9e non trouv\u00e9e";

/**
   This defines the object array that will be created. This consists
   of key value pairs separated by a comma with each pair enclosed in
   braces.
**/
   static final private Object contents[][] = {
       // Keys
       // Values
		{useRedirData,useRedirDesc},
      {"TWGSwDistTieredDistributor.rpd.130", "Echec d\u00fb \u00e0 une action non prise en charge."},
      {"conSysPanelAccessibleDesc", conSysPanelAccessibleDesc},
      {"shareInfoAccessibleDesc", shareInfoAccessibleDesc},
      {"shareAllocSpaceLabel", shareAllocSpaceLabel},
      {"checkShareAll", checkShareAll},

         {"TWGSwDistPrefGUI.noRedirectorsDefined_Edit", noRedirectorsDefined_Edit},

		{"streamratelabel",streamratelabel},
		{"ftpShareUidDisplayAccessibleDesc", "ID utilisateur de la ressource partag\u00e9e FTP s\u00e9lectionn\u00e9e"},
		{"gotReadyMsg",gotReadyMsg},
		{"servertab","Serveurs de d\u00e9ploiement de fichiers"},
		{"agentErrFFFF0191","Impossible de mettre \u00e0 jour le fichier d''\u00e9tat de d\u00e9ploiement de logiciels sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"ftpMKDReplyTO","Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande MKD de l''h\u00f4te {0}."},
		{"agentErrFFFF0190","Erreur d''E-S, le fichier ou le r\u00e9pertoire {1} sur le syst\u00e8me g\u00e9r\u00e9 {0}, n''a pas pu \u00eatre ouvert ou cr\u00e9\u00e9 en raison d''un argument incorrect."},
		{"corruptFile3","Pour plus d'informations, reportez-vous au Guide de l'utilisateur."},
		{"TWGSwDistTieredDistributor.rpd.80","Echec d\u00fb \u00e0 un fichier distant introuvable."},
		{"corruptFile2","la ressource partag\u00e9e endommag\u00e9e a \u00e9t\u00e9 supprim\u00e9e."},
		{"corruptFile1","Le fichier SwDistConfig.properties est endommag\u00e9 et"},
        {"streamRatePanelAccessibleDesc",streamRatePanelAccessibleDesc},
		{"completeSuccessReboot","R\u00e9amorcez le syst\u00e8me g\u00e9r\u00e9 {0} pour terminer l''installation du module logiciel {1}."},
		{"unsupportedDist","Le syst\u00e8me g\u00e9r\u00e9 {0} ne prend pas en charge le d\u00e9ploiement du module logiciel {1}."},
		{"TWGSwDistTieredDistributor.rpd.120","Echec du processeur IU."},
		{"packageType",packageType},
		{"shareName","Nom de partage"},
		{"maintRemoveFileErr",maintRemoveFileErr},
		{"lbwAccessibleDesc",lbwAccessibleDesc},
		{"packageAccessedAccessibleDesc",packageAccessedAccessibleDesc},
		{"TWGSwDistPrefGUI.noRedirectorsDefined",noRedirectorsDefined},
		{"ftpServer426","Connexion ferm\u00e9e ; transfert abandonn\u00e9."},
		{"ftpServer425","Impossible d'ouvrir une connexion de donn\u00e9es."},
		{"maintRemoveSuccess",maintRemoveSuccess},
		{"TWGSwDistTieredDistributor.noclose","Impossible de fermer la connexion : {0}"},
		{"distributionStart","Le processus de d\u00e9ploiement de logiciels a d\u00e9marr\u00e9."},
		{"agentErrFFFF0185","Connexion impossible au syst\u00e8me g\u00e9r\u00e9 {0} avant l''installation du module {1}. L''ID utilisateur {2} est inconnu ou ne dispose pas du contexte de s\u00e9curit\u00e9 requis, ou encore, le mot de passe est incorrect."},
		{"ftpServer421","Le service n'est pas disponible, fermeture de la connexion de contr\u00f4le."},
		{"agenttab", agenttab},
		{"agentErrFFFF0182","Erreur de ressource sur le syst\u00e8me g\u00e9r\u00e9 {0}, la m\u00e9moire tampon de donn\u00e9es du module ne contient aucune donn\u00e9e."},
		{"agentErrFFFF0180","Un arr\u00eat anormal de programme 16 bits potentiel a \u00e9t\u00e9 d\u00e9tect\u00e9 sur le syst\u00e8me {0} lors de l''installation du module {1}. Veuillez installer Service Pack 3 pour Windows NT V4.0 sur le syst\u00e8me afin d''\u00e9viter les incidents de programme 16 bits."},
		{"TWGSwDistTieredDistributor.rpd.70","Echec de la copie de fichiers."},
		{"redirShareClientUnsupported","Le syst\u00e8me g\u00e9r\u00e9 {0} ne prend pas en charge l''acc\u00e8s \u00e0 l''agent de redirection {1}."},
		{"sendServiceFailure","Incident de service lors de l''envoi au syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"TWGSwDistTieredDistributor.noip","Impossible d'extraire l'adresse IP..."},
		{"doNotStreamFailure","Impossible d''utiliser les agents de redirection, pas de tentative de d\u00e9ploiement direct du module logiciel {1} sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"refreshPackage",refreshPackage},
		{"preDeliveryToFDSFail",preDeliveryToFDSFail},
		{"TWGSwDistTieredDistributor.rpd.110","Echec d\u00fb \u00e0 un ID de fichier non valide."},
		{"maintLogAccessibleDesc",maintLogAccessibleDesc},
		{"agentErrFFFF0218","Le syst\u00e8me g\u00e9r\u00e9 {0} n''a pas pu ex\u00e9cuter la commande stat sur le r\u00e9pertoire {1}."},
		{"agentErrFFFF0217","Le syst\u00e8me g\u00e9r\u00e9 {0} n''a pas pu d\u00e9finir l''heure du r\u00e9pertoire {1}."},
		{"TWGSwDistTieredDistributor.execute","Ex\u00e9cution de l'installation..."},
		{"agentErrFFFF0216","Le syst\u00e8me g\u00e9r\u00e9 {0} n''a pas pu lire la valeur du lien symbolique {1}."},
		{"agentErrFFFF0215","Le syst\u00e8me g\u00e9r\u00e9 {0} n''a pas pu ex\u00e9cuter la commande stat sur le fichier {1}."},
		{"ftpSockCloseError","Erreur d''E-S lors de la fermeture du flot du socket de l''h\u00f4te {0} sur le port {1}."},
		{"agentErrFFFF0214","Le syst\u00e8me g\u00e9r\u00e9 {0} n''a pas pu d\u00e9finir l''heure du fichier {1}."},
		{"agentErrFFFF0213","Le syst\u00e8me g\u00e9r\u00e9 {0} n''a pas pu lire la valeur du lien symbolique {1}."},
		{"agentErrFFFF0212","Erreur de ressource d''E-S sur le syst\u00e8me g\u00e9r\u00e9 {0} ; d\u00e9passement des {3} Mo d''espace disque r\u00e9serv\u00e9 sur l''unit\u00e9 ou le volume {2}."},
		{"agentErrFFFF0211","Echec inattendu du client FTP sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"agentErrFFFF0210","Echec du chargement par FTP du fichier {1} sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"packageInfoLabelAccessibleDesc",packageInfoLabelAccessibleDesc},
		{"agentErrFFFF0172","La mise \u00e0 jour du fichier syst\u00e8me par le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9."},
		{"agentErrFFFF0171","La mise \u00e0 jour du fichier INI par le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9."},
		{"agentErrFFFF0170","La mise \u00e0 jour du registre syst\u00e8me par le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9."},
		{"errorStart", "Une activation de t\u00e2che inconnue a \u00e9t\u00e9 re\u00e7ue."},
		{"loadedFDSdata","Le chargement des donn\u00e9es depuis les serveurs de d\u00e9ploiement de fichiers est termin\u00e9."},
		{"mclall",mclall},
		{"TWGSwDistTieredDistributor.rpd.60","Echec de l'autorisation d'acc\u00e8s distant."},
		{"noDupShares",noDupShares},
		{"ftpPORTCommand","Demande de connexion de donn\u00e9es \u00e0 \u00e9tablir sur le port {0}."},
		{"ftpShareInfo",ftpShareInfo},
		{"refreshPackageAccessibleDesc",refreshPackageAccessibleDesc},
		{"dataSent2",dataSent2},
		{"ftpInterruptedReply","Erreur d'interruption pendant l'attente de la r\u00e9ponse FTP."},
		{"TWGSwDistTieredDistributor.rpd.100","Echec d\u00fb \u00e0 un support non valide."},
		{"mclAccessibleDesc",mclAccessibleDesc},
		{"packageInfoLabel",packageInfoLabel},
		{"redirPkgPutGood","Le placement du module logiciel {1} sur l''agent de redirection {0} par le serveur a abouti."},
		{"packageSizeAccessibleDesc",packageSizeAccessibleDesc},
		{"agentErrFFFF0204","Le syst\u00e8me g\u00e9r\u00e9 {0} n''a pas pu d\u00e9finir le propri\u00e9taire du fichier {1}."},
		{"agentErrFFFF0203","Le syst\u00e8me g\u00e9r\u00e9 {0} n''a pas pu d\u00e9finir le mode du r\u00e9pertoire {1}."},
		{"agentErrFFFF0201","Le syst\u00e8me g\u00e9r\u00e9 {0} n''a pas pu d\u00e9finir le propri\u00e9taire du fichier {1}."},
		{"doNotStreamBorder",doNotStreamBorder},
		{"agentErrFFFF0200","Le syst\u00e8me g\u00e9r\u00e9 {0} n''a pas pu d\u00e9finir le mode du fichier {1}."},
		{"completeSuccess", "Le d\u00e9ploiement du module logiciel {1} sur le syst\u00e8me g\u00e9r\u00e9 {0} a abouti apr\u00e8s {2},{3} secondes."},
		{"accessible",accessible},
      {"redirStreamResumeGood","Le serveur reprend le d\u00e9ploiement du module logiciel {1} sur le syst\u00e8me g\u00e9r\u00e9 {0} \u00e0 l''aide de l''agent de redirection {2}."},
      {"ftpFileCloseError","Erreur d''E-S \u00e0 la fermeture du fichier {0}."},
      {"TWGSwDistTieredDistributor.open","Ouverture de la connexion..."},
		{"completeFailed", "Le d\u00e9ploiement du module logiciel {1} sur le syst\u00e8me g\u00e9r\u00e9 {0} s''est termin\u00e9 avec des erreurs apr\u00e8s {2},{3} secondes."},
      {"ftpNLST2Command","Demande d'affichage du contenu du r\u00e9pertoire distant en cours."},
		{"streamShare",streamShare},
      {"TWGSwDistTieredDistributor.rpd.50","Aucune connexion \u00e9tablie."},
		{"agentErrFFFF015C","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. L''acc\u00e8s \u00e0 {1} a \u00e9t\u00e9 refus\u00e9."},
		{"agentErrFFFF015B","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. La d\u00e9pendance personnalis\u00e9e a \u00e9chou\u00e9."},
		{"agentErrFFFF015A","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. Une entr\u00e9e de registre syst\u00e8me exclue existe."},
		{"removeWarn",removeWarn},
		{"agentErrFFFF0159","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. L''entr\u00e9e de registre de syst\u00e8me requise n''existe pas."},
		{"agentErrFFFF0158","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. Une entr\u00e9e de fichier INI exclue existe."},
		{"restrictShareCheck","Limiter le contr\u00f4le d'acc\u00e8s au serveur."},
		{"agentErrFFFF0157","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. L''entr\u00e9e de fichier INI requise n''existe pas."},
		{"agentErrFFFF0156","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. Un fichier exclu existe."},
		{"agentErrFFFF0155","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. Le fichier requis ne satisfait pas aux crit\u00e8res de version."},
		{"agentErrFFFF0154","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. Le fichier requis n''existe pas."},
		{"agentErrFFFF0153","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. La version du syst\u00e8me d''exploitation n''est pas comprise dans la plage requise."},
		{"agentErrFFFF0152","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. L''espace disque disponible s''\u00e9l\u00e8ve \u00e0 {2} Mo, or, le module logiciel {1} requiert {3} Mo."},
		{"redirShareClientGood","Le syst\u00e8me g\u00e9r\u00e9 {0} peut acc\u00e9der \u00e0 l''agent de redirection {1}."},
		{"agentErrFFFF0151","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. La m\u00e9moire install\u00e9e s''\u00e9l\u00e8ve \u00e0 {2} Mo de RAM, or, le module logiciel {1} requiert {3} Mo de RAM."},
		{"agentErrFFFF0150","Le contr\u00f4le des conditions pr\u00e9alables du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. Le type de plateforme {2} est incorrect pour le module logiciel {1}."},
      {"ftpDELEReplyTO", "Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande DELE de l''h\u00f4te {0}."},
		{"addShare",addShare},
		{"ftpServer350","L'action demand\u00e9e sur les fichiers n\u00e9cessite des informations suppl\u00e9mentaires."},
      {"gotResultMsg", gotResultMsg},
		{"TWGSwDistTieredDistributor.rpd.40","D\u00e9faillance g\u00e9n\u00e9rale."},
		{"setPref","D\u00e9finir les pr\u00e9f\u00e9rences de d\u00e9ploiement du syst\u00e8me g\u00e9r\u00e9"},
		{"shareFreeSpaceLabelAccessibleDesc",shareFreeSpaceLabelAccessibleDesc},
		{"extension.name","Prise en charge du serveur de d\u00e9ploiement de logiciels"},
		{"refreshPackageComplete",refreshPackageComplete},
		{"shareInfoLabel","D\u00e9tails sur le serveur de d\u00e9ploiement de fichiers"},
		{"checkShareAccessibleDesc",checkShareAccessibleDesc},
		{"sendTimeoutFailure","Incident de d\u00e9passement de d\u00e9lai lors de l''envoi au syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"agentErrFFFF0149","La liste d''acc\u00e8s r\u00e9seau du syst\u00e8me g\u00e9r\u00e9 {0} est incorrecte."},
		{"agentErrFFFF0148","Le serveur de d\u00e9ploiement redirig\u00e9 {2} du syst\u00e8me g\u00e9r\u00e9 {0} est incorrect."},
		{"agentErrFFFF0147","Le syst\u00e8me g\u00e9r\u00e9 {0} ne peut plus acc\u00e9der \u00e0 la ressource partag\u00e9e {2}, car le serveur de d\u00e9ploiement de fichiers a provisoirement annul\u00e9 l''acc\u00e8s \u00e0 la ressource partag\u00e9e."},
		{"agentErrFFFF0146","Le fichier d''\u00e9tat de d\u00e9ploiement de logiciels sur le syst\u00e8me g\u00e9r\u00e9 {0} contient des informations d''\u00e9tat incorrectes."},
		{"agentErrFFFF0145","Impossible d''ouvrir le fichier d''\u00e9tat de d\u00e9ploiement de logiciels sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"agentErrFFFF0144","Le syst\u00e8me g\u00e9r\u00e9 {0} a d\u00e9tect\u00e9 que le module logiciel {1} est introuvable sur la ressource partag\u00e9e {2}."},
		{"prefsShareInfo",prefsShareInfo},
      {"agentErrFFFF0143","Les pr\u00e9f\u00e9rences de d\u00e9ploiement du syst\u00e8me g\u00e9r\u00e9 {0} pour l''installation redirig\u00e9e sont erron\u00e9es."},
      {"agentErrFFFF0142","Erreur de ressource sur le syst\u00e8me g\u00e9r\u00e9 {0}, impossible de lancer une unit\u00e9 d''ex\u00e9cution d''installation redirig\u00e9e du module logiciel."},
      {"agentErrFFFF0141","Erreur de ressource sur le syst\u00e8me g\u00e9r\u00e9 {0}, impossible de cr\u00e9er une unit\u00e9 d''ex\u00e9cution d''installation redirig\u00e9e du module logiciel."},
      {"agentErrFFFF0140","L''initialisation de l''installation redirig\u00e9e du syst\u00e8me g\u00e9r\u00e9 {0} contient un param\u00e8tre incorrect."},
		{"removeShare",removeShare},
      {"ftpMKDCommand","Cr\u00e9ation du r\u00e9pertoire distant {0}."},
		{"shareInfo",shareInfo},
		{"TWGSwDistTieredDistributor.rpd.30","D\u00e9faillance d'entr\u00e9e-sortie."},
		{"shareNameAccessibleDesc","Entrez l'adresse de la ressource partag\u00e9e dans cette zone."},
		{"mds", mds},
		{"reloadingFDSdata","Rechargement des donn\u00e9es depuis les serveurs de d\u00e9ploiement de fichiers."},
		{"prefMessage5500",prefMessage5500},
		{"redirOutOfSpace","L''espace disque de l''agent de redirection {0} est insuffisant."},
		{"agentStat80","Le syst\u00e8me g\u00e9r\u00e9 {0} traite une demande de d\u00e9ploiement pr\u00e9c\u00e9dente. Retard de l''installation du module logiciel {1}."},
		{"doNotStreamCkBoxAccessibleDesc",doNotStreamCkBoxAccessibleDesc},
		{"ftpSockReadError","Erreur d''E-S lors de la lecture du flot du socket, de l''h\u00f4te {0} sur le port {1}."},
		{"packageInfoPanelAccessibleDesc",packageInfoPanelAccessibleDesc},
		{"hContents","Table des mati\u00e8res"},
		{"msstreamrateborder",msstreamrateborder},
		{"redirShareAccessible","L''acc\u00e8s \u00e0 l''agent de redirection {0} par le serveur a abouti."},
		{"agentErrFFFF0135","L''installation du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. {1} a renvoy\u00e9 l''erreur {2}."},
		{"agentErrFFFF0134","Le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 car la requ\u00eate du r\u00e9pertoire OS/2 a \u00e9chou\u00e9."},
		{"statusMsgs",statusMsgs},
		{"agentErrFFFF0133","Erreur d''E-S, l''unit\u00e9 ou le volume {1} est incorrect sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"invSpace",invSpace},
		{"agentErrFFFF0131","L''installation du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. Le programme de validation {1} a renvoy\u00e9 l''erreur {2}."},
		{"agentErrFFFF0130","Le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 car la conversion linguistique a \u00e9chou\u00e9 sur une cha\u00eene."},

      {"limit2listAccessibleDesc", limit2listAccessibleDesc},
      {"removePackageComplete", removePackageComplete},
      {"ftpServer332", "Compte requis pour la connexion."},
      {"ftpServer331", "Nom d'utilisateur accept\u00e9, mot de passe requis."},

      {"TWGSwDistTieredDistributor.rpd.20","Echec d\u00fb \u00e0 un fichier introuvable."},
      {"failed", failed},
      {"agentErrFFFF012F","Le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 car la macro {1} n''est pas prise en charge."},
      {"agentErrFFFF012E","Le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 car la requ\u00eate du r\u00e9pertoire syst\u00e8me Windows a \u00e9chou\u00e9."},
      {"agentErrFFFF012D","Le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 car la requ\u00eate du r\u00e9pertoire Windows a \u00e9chou\u00e9."},
      {"agentErrFFFF012C","Le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 car le r\u00e9pertoire {1} n''a pas \u00e9t\u00e9 effac\u00e9."},
      {"agentErrFFFF012B","Le syst\u00e8me g\u00e9r\u00e9 {0} a d\u00e9tect\u00e9 que le module logiciel {1} est d\u00e9t\u00e9rior\u00e9."},
      {"agentErrFFFF012A","Le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 car la cr\u00e9ation du r\u00e9pertoire {1} n''est pas autoris\u00e9e."},
      {"mcl", mcl},
      {"valIntGreaterThanZero","La valeur doit \u00eatre un entier sup\u00e9rieur \u00e0 z\u00e9ro."},
      {"removePackageConfirmTitle",removePackageConfirmTitle},
	   {"add","Ajouter"},
      {"ftpShareBadPwMsg","Le mot de passe indiqu\u00e9 est incorrect. V\u00e9rifiez que le mot de passe et la confirmation de mot de passe correspondent."},
      {"TWGSwDistTieredDistributor.done","D\u00e9ploiement termin\u00e9"},
      {"duplicate",duplicate},
      {"agentErrFFFF0129","Le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 car l''enregistrement du fichier {1} n''a pas abouti."},
      {"streamRateAccessibleName", streamRateAccessibleName},
      {"agentErrFFFF0128","Le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 car l''enregistrement du fichier {1} n''a pas abouti."},
      {"agentErrFFFF0127","Le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 car le remplacement de fichiers n''est pas autoris\u00e9."},
      {"agentErrFFFF0126","L''installation du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. Le programme de post-d\u00e9ploiement {1} a renvoy\u00e9 l''erreur {2}."},
      {"cmdReceivedFail","L'erreur suivante a \u00e9t\u00e9 re\u00e7ue :"},
      {"agentErrFFFF0125","Le syst\u00e8me g\u00e9r\u00e9 {0} a d\u00e9tect\u00e9 que le type de module pour le module logiciel {1} est inconnu."},
      {"agentErrFFFF0124","Le syst\u00e8me g\u00e9r\u00e9 {0} a d\u00e9tect\u00e9 que le module logiciel {1} est d\u00e9t\u00e9rior\u00e9."},
      {"nameTipWithFTPV3",nameTipWithFTPV3},
      {"agentErrFFFF0123","Le syst\u00e8me g\u00e9r\u00e9 {0} a d\u00e9tect\u00e9 que le module logiciel {1} est d\u00e9t\u00e9rior\u00e9."},
      {"limitShareCheckCkBoxAccessibleDesc","Cochez cette case pour limiter le contr\u00f4le d'acc\u00e8s au serveur pour les ressources partag\u00e9es configur\u00e9 dans les pr\u00e9f\u00e9rences de d\u00e9ploiement pour le groupe ou le syst\u00e8me cible. "},
      {"shareListLabelAccessibleDesc",shareListLabelAccessibleDesc},
      {"agentErrFFFF0122","Le syst\u00e8me g\u00e9r\u00e9 {0} a d\u00e9tect\u00e9 que le module logiciel {1} est d\u00e9t\u00e9rior\u00e9."},
      {"agentErrFFFF0121","Le syst\u00e8me g\u00e9r\u00e9 {0} a d\u00e9tect\u00e9 que le module logiciel {1} est d\u00e9t\u00e9rior\u00e9."},
      {"agentErrFFFF0120","Le syst\u00e8me g\u00e9r\u00e9 {0} a d\u00e9tect\u00e9 que le module logiciel {1} est d\u00e9t\u00e9rior\u00e9."},
      {"maintLog",maintLog},
	   {"ftpRETRReplyTO","Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande RETR de l''h\u00f4te {0}."},
	   {"ftpSharePw","Mot de passe"},
      {"preferencesTitle","Pr\u00e9f\u00e9rences de d\u00e9ploiement"},
      {"useRedirAccessibleDesc",useRedirAccessibleDesc},
      {"TWGSwDistTieredDistributor.rpd.10","Echec de la connexion."},
      {"ftpCWDReplyTO", "Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande CWD de l''h\u00f4te {0} pour le r\u00e9pertoire {1}."},
      {"filedistservsharesAccessibleDesc", filedistservsharesAccessibleDesc},
		{"completeSuspend","Le d\u00e9ploiement du module logiciel {1} sur le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9t\u00e9 suspendu apr\u00e8s {2},{3} secondes."},
      {"agentErrFFFF011F","Le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 car {1} est un nom de fichier non autoris\u00e9."},
      {"agentErrFFFF011E","L''installation du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. Le programme de post-d\u00e9ploiement {1} a renvoy\u00e9 l''erreur {2}."},
      {"agentErrFFFF011D","La d\u00e9sinstallation du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. Le programme de post-d\u00e9ploiement {1} a renvoy\u00e9 l''erreur {2}."},
      {"agentErrFFFF011C","Le syst\u00e8me g\u00e9r\u00e9 {0} a d\u00e9tect\u00e9 que le module logiciel {1} est d\u00e9t\u00e9rior\u00e9."},
      {"agentErrFFFF011B","Le syst\u00e8me g\u00e9r\u00e9 {0} a d\u00e9tect\u00e9 que le module logiciel {1} est d\u00e9t\u00e9rior\u00e9."},
      {"agentErrFFFF011A","Le syst\u00e8me g\u00e9r\u00e9 {0} a d\u00e9tect\u00e9 que le module logiciel {1} est d\u00e9t\u00e9rior\u00e9."},
      {"redirShareClientSkip","Le syst\u00e8me g\u00e9r\u00e9 {0} ne prend pas en compte le test d''acc\u00e8s \u00e0 l''agent de redirection {1}."},
      {"ftpPASSReplyTO", "Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande PASS de l''h\u00f4te {0} pour l''utilisateur {1}."},
      {"invLimit",invLimit},
      {"agentErrFFFF0119","Installation refus\u00e9e sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
      {"agentErrFFFF0118","L''installation du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. Le programme de pr\u00e9-d\u00e9ploiement {1} a renvoy\u00e9 l''erreur {2}."},
      {"agentErrFFFF0117","La d\u00e9sinstallation du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9. Le programme de pr\u00e9-d\u00e9ploiement {1} a renvoy\u00e9 l''erreur {2}."},
      {"pkgLockErr","Impossible d''obtenir un acc\u00e8s exclusif au module logiciel {0}."},
      {"agentErrFFFF0116","La d\u00e9compression du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 sur le module logiciel {1}."},
      {"agentErrFFFF0115","Le contr\u00f4le de version du module logiciel {1} par le syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9."},
      {"agentErrFFFF0114","Le syst\u00e8me g\u00e9r\u00e9 {0} a d\u00e9tect\u00e9 que le module logiciel {1} est d\u00e9t\u00e9rior\u00e9."},
      {"agentErrFFFF0113","La d\u00e9compression du syst\u00e8me g\u00e9r\u00e9 {0} a \u00e9chou\u00e9 sur le module logiciel {1}."},
      {"refreshFail",refreshFail},
      {"agentErrFFFF0112","Erreur de ressource sur le syst\u00e8me g\u00e9r\u00e9 {0}, \u00e9chec d''allocation de m\u00e9moire."},
		{"ftpFileReadError","Erreur d''E-S \u00e0 la lecture du fichier {0}."},
		{"agentErrFFFF0111","Erreur de ressource sur le syst\u00e8me g\u00e9r\u00e9 {0}, \u00e9chec d''allocation de m\u00e9moire."},
		{"agentAbort2","Annulation du d\u00e9ploiement du module logiciel {1} vers le syst\u00e8me g\u00e9r\u00e9 {0} ; toutefois, le programme d''installation ne peut pas \u00eatre interrompu."},
      {"shareNameLabelAccessibleDesc",shareNameLabelAccessibleDesc},
		{"agentErrFFFF0110","Erreur d''E-S sur le syst\u00e8me g\u00e9r\u00e9 {0}, \u00e9criture du fichier {1}."},
		{"agentAbort1","Annulation du d\u00e9ploiement du module logiciel {1} vers le syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"agentErrFFFF010F","Erreur d''E-S sur le syst\u00e8me g\u00e9r\u00e9 {0}, lecture du fichier {1}."},
		{"agentErrFFFF010E","Erreur d''E-S sur le syst\u00e8me g\u00e9r\u00e9 {0}, type de fichier {1} inconnu."},
		{"agentErrFFFF010D","Erreur de ressource d''E-S sur le syst\u00e8me g\u00e9r\u00e9 {0}, espace disque satur\u00e9 sur l''unit\u00e9 ou le volume {1}."},
		{"TWGSwDistTieredDistributor.exip","Exception lors de l'extraction de l'adresse IP..."},
		{"agentErrFFFF010C","Erreur d''E-S, nom du fichier {1} incorrect sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"ftpSharePwAccessibleDesc","Dans cette zone, entrez le mot de passe pour l'ID utilisateur sp\u00e9cifi\u00e9."},
		{"agentErrFFFF010B","Erreur d''E-S, identificateur du fichier {1} incorrect sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"agentErrFFFF010A","Erreur d''E-S, fichier {1} introuvable sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"nameTipFTP",nameTipFTP},
		{"edit",edit},
      {"agentErrFFFF0109","Erreur de ressource d''E-S sur le syst\u00e8me g\u00e9r\u00e9 {0}, tous les identificateurs de fichiers sont \u00e9puis\u00e9s."},
		{"agentErrFFFF0108","Erreur d''E-S lors de l''acc\u00e8s au fichier {1} sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"of",of},
		{"agentErrFFFF0107","Erreur de ressource sur le syst\u00e8me g\u00e9r\u00e9 {0}, impossible de d\u00e9marrer l''unit\u00e9 d''ex\u00e9cution de traitement du module logiciel."},
		{"agentErrFFFF0106","Erreur de ressource sur le syst\u00e8me g\u00e9r\u00e9 {0}, impossible de cr\u00e9er une unit\u00e9 d''ex\u00e9cution de traitement du module logiciel."},
		{"agentErrFFFF0105","Erreur de ressource sur le syst\u00e8me g\u00e9r\u00e9 {0}, impossible de d\u00e9marrer l''unit\u00e9 d''ex\u00e9cution de transfert du module logiciel."},
		{"conSysSpinFieldAccessibleDesc",conSysSpinFieldAccessibleDesc},
		{"agentErrFFFF0104","Erreur de ressource sur le syst\u00e8me g\u00e9r\u00e9 {0}, impossible de cr\u00e9er une unit\u00e9 d''ex\u00e9cution de transfert du module logiciel."},
		{"invShare",invShare},
		{"agentErrFFFF0103","Erreur de ressource sur le syst\u00e8me g\u00e9r\u00e9 {0}, \u00e9chec d''allocation de m\u00e9moire."},
		{"agentErrFFFF0102","Erreur de module diff\u00e9rent sur le syst\u00e8me g\u00e9r\u00e9 {0} - nom de module logiciel en erreur : {1}."},
		{"agentErrFFFF0101","Erreur de serveur diff\u00e9rent sur le syst\u00e8me g\u00e9r\u00e9 {0} - nom de serveur en erreur : {1}."},
		{"agentErrFFFF0100","Le syst\u00e8me g\u00e9r\u00e9 {0} est d\u00e9j\u00e0 utilis\u00e9 par le serveur {1}."},
		{"refreshPackageStatus",refreshPackageStatus},
		{"ftpDELECommand","Suppression du fichier distant {0}."},
		{"TWGSwDistTieredDistributor.noosmatch","Ce module n'est pas un module SI destin\u00e9 au d\u00e9ploiement sur des syst\u00e8mes de niveau 0 ou 1, en raison d'une non-correspondance de syst\u00e8me d'exploitation entre le module et la cible."},
		{"resumeDist","Reprise du d\u00e9ploiement du module logiciel {1} vers le syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"TWGSwDistTieredDistributor.nolog","Impossible d''obtenir le journal distant : {0}"},
		{"ftpShareCPw","Confirmer le mot de passe"},
		{"ftpPASVReplyTO", "Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande PASV de l''h\u00f4te {0}."},
		{"prefTopTitle",prefTopTitle},
		{"nameTip",nameTip},
		{"name",shareNameLabel},
      {"kbpsAccessibleDesc","Les unit\u00e9s de la zone de la bande passante sont exprim\u00e9es en kilobits par seconde."},
      {"editAccessibleDesc",editAccessibleDesc},
      {"ftpShareHome","R\u00e9pertoire de base"},
      {"ftpDataUnknownError","Requ\u00eate de connexion de donn\u00e9es inconnue re\u00e7ue."},
      {"ftpServer257","Nom de chemin d'acc\u00e8s cr\u00e9\u00e9."},
      {"localPkgPut","Le serveur place le module logiciel {1} sur la destination {0}."},
      {"dataSent",dataSent},
      {"ftpShareBadPwTitle","Echec lors de la confirmation du mot de passe."},
      {"selDetail",selDetail},
      {"ftpServer250","L'action demand\u00e9e sur les fichiers a abouti, termin\u00e9."},
      {"fileDistSvrMgrTitle",fileDistSvrMgrTitle},
      {"initiateDist","Lancement du d\u00e9ploiement du module logiciel {1} vers le syst\u00e8me g\u00e9r\u00e9 {0}."},
      {"lbwDisplayAccessibleDesc",lbwDisplayAccessibleDesc},
		{"streamRateCkBoxAccessibleDesc", streamRateCkBoxAccessibleDesc},
      {"ready", ready},
      {"streamRateAccessibleDesc", streamRateAccessibleDesc},
      {"streamratelabel2AccessibleDesc", streamratelabel2AccessibleDesc},
      {"agentStat1000", "Une erreur standard du syst\u00e8me g\u00e9r\u00e9 {0} renvoie le(s) {2} message(s) suivant(s) :"},
      {"ftpShareNeedUidMsg","Entrez un ID utilisateur pour la connexion au serveur FTP."},
      {"bwFieldAccessibleName",bwFieldAccessibleName},
      {"redirShareClientLogonFailed","Le syst\u00e8me g\u00e9r\u00e9 {0} n''a pas pu se connecter \u00e0 l''agent de redirection {1}."},
      {"sendOfflineFailure","Incident hors ligne lors de l''envoi au syst\u00e8me g\u00e9r\u00e9 {0}."},
      {"ftpShareInfoAccessibleDesc",ftpShareInfoAccessibleDesc},
      {"preDeliveryToFDSSuccess",preDeliveryToFDSSuccess},
      {"remove",remove},
      {"serverStopErr","L''\u00e9tat d''avancement 0x{2} est inconnu. Le processus s''est termin\u00e9 apr\u00e8s {0},{1} secondes."},
      {"clientRange",clientRange},
      {"removePackageAccessibleDesc",removePackageAccessibleDesc},
      {"preDeliveryToLocalFail","Le stockage du module logiciel {0} sur la cible {1} a \u00e9chou\u00e9 avec le code retour {2}."},
      {"fClose",fClose},
      {"checkEnded",checkEnded},
		{"packageTimeStamp",packageTimeStamp},
	   {"redirShareClientBad","Le syst\u00e8me g\u00e9r\u00e9 {0} ne peut pas acc\u00e9der \u00e0 l''agent de redirection {1}."},
	   {"TWGSwDistTieredDistributor.start","Lancement du d\u00e9ploiement..."},
	   {"namesListAccessibleName",namesListAccessibleName},
		{"nowClose","Message(s) d'\u00e9tat re\u00e7u(s), s\u00e9lectionnez Fermer"},
	   {"sendingPackage","Envoi du module logiciel {0} au syst\u00e8me g\u00e9r\u00e9 {1}."},
	   {"doNotStreamLabel",doNotStreamLabel},
	   {"ftpRETRCommand","Extraction du fichier distant {0}."},
	   {"notAccessible",notAccessible},
	   {"ftpCWDCommand","Modification du r\u00e9pertoire distant en {0}."},
      {"agentStat13","Le syst\u00e8me g\u00e9r\u00e9 {0} red\u00e9marre pour terminer l''installation du module logiciel {1}."},
      {"agentStat12","L''installation du module logiciel {1} par le syst\u00e8me g\u00e9r\u00e9 {0} a abouti."},
      {"shareInfoLabelAccessibleDesc","Ce panneau contient des informations sur un serveur de d\u00e9ploiement de fichiers s\u00e9lectionn\u00e9."},
      {"agentStat11","Le traitement des conditions pr\u00e9alables par le syst\u00e8me g\u00e9r\u00e9 {0} pour le module logiciel {1} a abouti."},
      {"agentStat10","L''installation du syst\u00e8me g\u00e9r\u00e9 {0} sur Windows 3.11 a d\u00e9marr\u00e9."},
      {"dataReceived","Donn\u00e9es re\u00e7ues."},
      {"ftpServer230","Utilisateur connect\u00e9, veuillez poursuivre."},
      {"packageSize",packageSize},
		{"streamRateValueAccessibleName",streamRateValueAccessibleName},
      {"packageTypeAccessibleDesc",packageTypeAccessibleDesc},
      {"extension.vendor","IBM"},
      {"ftpPASSCommand","Envoi du mot de passe pour l''utilisateur {0}."},
      {"ftpShareCPwAccessibleDesc","Entrez de nouveau le mot de passe dans cette zone pour confirmation."},
      {"kbps",kbps},
      {"ftpServer227","Entr\u00e9e en mode passif avec le serveur."},
      {"removeShareWarn",removeShareWarn},
      {"ftpServer226","Fermeture de la connexion de donn\u00e9es. L'action demand\u00e9e sur les fichiers a abouti."},
      {"TWGSwDistTieredDistributor.exuidpwd","Exception lors de l'extraction de l'ID utilisateur et du mot de passe..."},
      {"ftpServer225","Connexion de donn\u00e9es ouverte ; aucun transfert en cours."},
      {"startServiceSuccess","Le d\u00e9marrage du service de d\u00e9ploiement de logiciels sur le syst\u00e8me g\u00e9r\u00e9 {0} a abouti."},
      {"prereqpending","Le syst\u00e8me g\u00e9r\u00e9 {0} d\u00e9marre le traitement des conditions pr\u00e9alables pour le module logiciel {1}."},
      {"ftpServer221","Le service ferme la connexion de contr\u00f4le."},
	   {"lbw",lbw},
	   {"ftpServer220","Service pr\u00eat pour nouvel utilisateur."},
      {"invBw",invBw},
      {"preDeliveryToLocalSuccess","Le module logiciel {0} a \u00e9t\u00e9 stock\u00e9 sur la cible {1}."},
      {"redirPkgPutBad","Le placement du module logiciel {1} sur l''agent de redirection {0} par le serveur a \u00e9chou\u00e9."},
      {"TWGSwDistTieredDistributor.rpd.270","Echec du transfert de fichier sauvegard\u00e9."},
      {"errorCategoryEmpty","La cat\u00e9gorie est vide. Il n'y a aucun \u00e9l\u00e9ment \u00e0 distribuer."},
      {"ftpQUITReplyTO","Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande QUIT de l''h\u00f4te {0}."},
      {"refreshData",refreshData},
      {"ftpServer215","R\u00e9ception de message du type syst\u00e8me."},
      {"ftpServer214","Message de r\u00e9ponse \u00e0 une demande d'aide."},
      {"ftpServer213","Etat des fichiers."},
      {"ftpTYPEReplyTO", "Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande TYPE de l''h\u00f4te {0}."},
      {"ftpServer212","Etat du r\u00e9pertoire."},
      {"redirPkgPut","Le serveur place le module logiciel {1} sur l''agent de redirection {0}."},
      {"ftpServer211","R\u00e9ponse \u00e0 la demande d'\u00e9tat du syst\u00e8me ou d'aide sur le syst\u00e8me."},
      {"checkStarted",checkStarted},
      {"TWGSwDistTieredDistributor.startDistribution","D\u00e9ploiement lanc\u00e9..."},
      {"refreshPackageConfirmMessage",refreshPackageConfirmMessage},
        { "TWGSwDistPrefGUI.redirectorNotDefined.title", redirectorNotDefined_title},
      {"sysstreamrateborder",sysstreamrateborder},
      {"maintRemoveAttempt","Tentative de retrait du module logiciel {1} de l''agent de redirection {0}."},
      {"TWGSwDistTieredDistributor.packiunotfound","Fichier packagedIU.xml introuvable dans {0}..."},
      {"validStreamRateInv","La valeur de la bande passante de lecture en continu doit \u00eatre au moins de 0,25 kbps."},
      {"ftpSockAcceptError","Erreur d''E-S lors de la validation de la connexion du socket de l''h\u00f4te {0} sur le port {1}."},
      {"ftpPASVCommand","Entr\u00e9e du serveur FTP en mode de connexion de donn\u00e9es passif."},
      {"packageActions","Actions du module"},
      {"preDeliveryToLocalFailPopup","Le stockage du module logiciel {0} sur la cible {1} a \u00e9chou\u00e9."},
      {"TWGSwDistTieredDistributor.rpd.260","Echec du syst\u00e8me OS/400."},
      {"bwFieldAccessibleDesc",bwFieldAccessibleDesc},
      {"TWGSwDistTieredDistributor.openwithkeypair","Ouverture de la connexion avec une autorisation bicl\u00e9"},
      {"gotReadyMsg2",gotReadyMsg2},
      {"removeAccessibleDesc",removeAccessibleDesc},
      {"editShareName",editShareName},
      {"shareAccessibleValueAccessibleDesc",shareAccessibleValueAccessibleDesc},
	   {"mdsDisplayAccessibleDesc",mdsDisplayAccessibleDesc},
	   {"ftpServer202","Commande non mise en oeuvre sur ce site."},
      {"saveto","Enregistrer dans"},
      {"ftpServer200","Commande : OK."},
      {"preDeliveryFailTitle",preDeliveryFailTitle},
      {"shareListAccessibleDesc",shareListAccessibleDesc},
      {"limit2list",limit2list},
      {"namesListAccessibleDesc",namesListAccessibleDesc},
	   {"TWGSwDistTieredDistributor.rpd.250", "Echec d\u00fb \u00e0 une commande OS/400 non valide."},
      {"shareInfoPanelAccessibleDesc",shareInfoPanelAccessibleDesc},
      {"kiloBytes","(Ko)"},
      {"actionMenu","Actions"},
      {"TWGSwDistPrefGUI.redirectorNotDefined",redirectorNotDefined},
      {"pkgFileIOErr","Erreur d''E-S \u00e0 la lecture d''un fichier associ\u00e9 au module logiciel {0}."},
      {"ftpOpenSocket","Ouverture de la connexion au serveur FTP {0} sur le port {1}."},
      {"ftpPASSNotReqd","Mot de passe non requis pour l''utilisateur {0}."},
      {"pkgFileNotFoundErr","Impossible de trouver le fichier associ\u00e9 au module logiciel."},
      {"ftpSockWriteError","Erreur d''E-S lors de l''\u00e9criture du flot du socket de l''h\u00f4te {0} sur le port {1}."},
      {"ftpServer553","Action demand\u00e9e non ex\u00e9cut\u00e9e. Nom de fichier non autoris\u00e9."},
      {"ftpServer552","Action demand\u00e9e sur les fichiers abandonn\u00e9e. D\u00e9passement de l'allocation m\u00e9moire."},
      {"ftpServer551","Action demand\u00e9e abandonn\u00e9e : type de page inconnu."},
      {"ftpServer550","Action demand\u00e9e non ex\u00e9cut\u00e9e."},
      {"shareNamesAccessibleDesc",shareNamesAccessibleDesc},
      {"streamRateValueAccessibleDesc",streamRateValueAccessibleDesc},
      {"alwaysStream",alwaysStream},
      {"gotRetrievingDataMsg",gotRetrievingDataMsg},
      {"addShareName",addShareName},
	   {"ftpShareHomeAccessibleDesc","Dans cette zone, entrez le r\u00e9pertoire de base pour la ressource partag\u00e9e FTP."},
      {"err",err},
      {"ftpWelcomeReplyTO","Erreur de d\u00e9passement de d\u00e9lai pendant l''attente du message de bienvenue du serveur FTP {0}."},
      {"ftpServer150","Etat des fichiers : OK ; la connexion de donn\u00e9es va \u00eatre ouverte."},
      {"ftpRMDReplyTO","Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande RMD de l''h\u00f4te {0}."},
      {"TWGSwDistTieredDistributor.packdirnoexist","Le r\u00e9pertoire du module n''existe pas... : {0} "},
      {"redirShareInaccessible","L''acc\u00e8s \u00e0 l''agent de redirection {0} par le serveur a \u00e9chou\u00e9."},
      {"streamratelabel2",streamratelabel2},
      {"TWGSwDistTieredDistributor.rpd.240","Echec d\u00fb \u00e0 un IUDD non valide."},
      {"packageListLabel",packageListLabel},
      {"errorNoActivation","Le serveur de d\u00e9ploiement de logiciels a \u00e9t\u00e9 d\u00e9marr\u00e9 mais l'activation d'une t\u00e2che n'a pas \u00e9t\u00e9 re\u00e7ue."},
      {"helpMenu","Aide"},
      {"fSave",fSave},
      {"completeOffline","Le d\u00e9ploiement du module logiciel {1} sur le syst\u00e8me g\u00e9r\u00e9 {0}, hors ligne, a \u00e9t\u00e9 ignor\u00e9 apr\u00e8s {2},{3} secondes."},
      {"TWGSwDistTieredDistributor.nosipackage","Ce module n'est pas un module SI destin\u00e9 au d\u00e9ploiement sur des syst\u00e8mes de niveau 0 ou 1"},
      {"prefMessagePrefix",prefMessagePrefix},
      {"TWGSwDistTieredDistributor.reboot","Le syst\u00e8me cible est en cours de red\u00e9marrage."},
	   {"alwaysStream2AccessibleDesc",alwaysStream2AccessibleDesc},
      {"TWGSwDistTieredDistributor.noarchmatch","Ce module n'est pas un module SI destin\u00e9 au d\u00e9ploiement sur des syst\u00e8mes de niveau 0 ou 1, en raison d'une non-correspondance d'architecture entre le module et la cible."},
		{"shareNames",shareNames},
		{"decInput",decInput},
      {"ftpFileOpenError","Erreur d''E-S \u00e0 l''ouverture du fichier {0}."},
      {"sendUnknownFailure","Code de communication inattendu {1} lors de l''envoi au syst\u00e8me g\u00e9r\u00e9 {0}."},
      {"mclDisplayAccessibleDesc",mclDisplayAccessibleDesc},
      {"ftpShareHomeDisplayAccessibleDesc","R\u00e9pertoire de base de la ressource partag\u00e9e FTP s\u00e9lectionn\u00e9e"},
      {"fileMenu","Fichier"},
		{"ftpFileWriteError","Erreur d''E-S \u00e0 l''\u00e9criture du fichier {0}."},
       {"preDeliveryToFDSFailPopup",preDeliveryToFDSFailPopup},
      {"TWGSwDistTieredDistributor.openwithnokeypair","Ouverture de la connexion avec les autorisations normales"},
      {"TWGSwDistTieredDistributor.invoke","Appel de l'API RPD..."},
      {"shareNameComboAccessibleDesc",shareNameComboAccessibleDesc},
	   {"ftpUSERReplyTO","Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande USER de l''h\u00f4te {0} pour l''utilisateur {1}."},
      {"maintenanceStart","Le processus de maintenance du d\u00e9ploiement de logiciels a d\u00e9marr\u00e9."},
      {"TWGSwDistTieredDistributor.rpd.230","Echec d\u00fb \u00e0 la non-sp\u00e9cification du fichier journal h\u00f4te."},
	   {"shareNameDisplayAccessibleDesc",shareNameDisplayAccessibleDesc},
      {"TWGHelpIndex","Index"},
      {"TWGSwDistTieredDistributor.rpd.190","Echec du d\u00e9ploiement de module."},
      {"ftpShareUidAccessibleDesc", "Dans cette zone, entrez l'ID utilisateur pour la ressource partag\u00e9e FTP."},
      {"sendFailed", "Echec de l'enregistrement sur le syst\u00e8me g\u00e9r\u00e9."},
      {"ftpServer532","Compte requis pour le stockage des fichiers."},
      {"removeErrorMsg",removeErrorMsg},
      {"ftpServer530","Non connect\u00e9."},
		{"filedistservshares",filedistservshares},
      {"integerInput",integerInput},
      {"editErrorMsg",editErrorMsg},
      {"TWGSwDistTieredDistributor.close","Fermeture de la connexion..."},
      {"megaBytes","(Mo)"},
      {"redirPkgClientGood","Le serveur attribue le syst\u00e8me g\u00e9r\u00e9 {0} au module logiciel d''installation {1} \u00e0 partir de l''agent de redirection {2}."},
      {"ftpSTORReplyTO","Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande STOR de l''h\u00f4te {0}."},
      {"ftpShareNeedUidTitle", "ID utilisateur obligatoire"},
      {"ftpNLST1Command","Demande d''affichage du contenu du r\u00e9pertoire distant {0}."},
      {"TWGSwDistTieredDistributor.rpd.220","Echec d\u00fb \u00e0 un fichier introuvable."},
      {"Err",Err},
      {"fileDistSvrMgrTitleAccessibleDesc",fileDistSvrMgrTitleAccessibleDesc},
      {"mclallAccessibleDesc",mclallAccessibleDesc},
      {"ftpQUITCommand","L''utilisateur {1} se d\u00e9connecte du serveur FTP {0}."},
      {"TWGSwDistTieredDistributor.rpd.180", "Echec SAX."},
      {"shareListLabel",shareListLabel},
		{"shareAccessible",shareAccessible},
      {"ftpTYPECommand","D\u00e9finition du mode de transfert de donn\u00e9es binaire."},
      {"checkShare",checkShare},
      {"packageInfoPanel",packageInfoPanel},
      {"ftpServer125","Connexion de donn\u00e9es d\u00e9j\u00e0 ouverte ; d\u00e9but du transfert."},
      {"packageListAccessibleDesc",packageListAccessibleDesc},
      {"reloadedFDSdata","Le rechargement des donn\u00e9es depuis les serveurs de d\u00e9ploiement de fichiers est termin\u00e9."},
		{"addAccessibleDesc",addAccessibleDesc},
      {"ftpServer120","Le service FTP n'est pas pr\u00eat actuellement."},
      {"ftpNLSTCommandTO","Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande NLST de l''h\u00f4te {0}."},
      {"checksStarted",checksStarted},
      {"unknown","Inconnu"},
      {"TWGSwDistTieredDistributor.noopen","Impossible d'ouvrir la connexion..."},
      {"TWGSwDistTieredDistributor.rpd.210","D\u00e9faillance d'entr\u00e9e-sortie."},
      {"doNotStreamPanelAccessibleDesc",doNotStreamPanelAccessibleDesc},
      {"packageAccessed",packageAccessed},
      {"refreshSuccess",refreshSuccess},
      {"TWGSwDistTieredDistributor.rpd.170","Echec de configuration de l'analyseur syntaxique."},
      {"shareFreeSpaceLabel",shareFreeSpaceLabel},
      {"maintRemoveFail",maintRemoveFail},
      {"startServiceFailed","Impossible de d\u00e9marrer le service de d\u00e9ploiement de logiciels sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
      {"prefError7",prefError7},
      {"prefError6",prefError6},
      {"prefError5",prefError5},
      {"prefError4",prefError4},
      {"prefError3",prefError3},
      {"prefError2",prefError2},
      {"prefError1",prefError1},
      {"ftpUnknownHost","Le nom d''h\u00f4te {0} est inconnu."},
      {"ftpServer110","R\u00e9ception de la r\u00e9ponse \u00e0 la demande de coordination de red\u00e9marrage."},
      {"TWGSwDistTieredDistributor.rpd.200","D\u00e9faillance impr\u00e9vue."},
	   {"ftpSockAccept","Validation de la connexion de donn\u00e9es de l''h\u00f4te {0} sur le port {1}."},
      {"removePackage",removePackage},
	   { "TWGSwDistPrefGUI.noRedirectorsDefined.title", noRedirectorsDefined_title},
	   {"ftpShareUid","ID utilisateur"},
      {"TWGSwDistTieredDistributor.rpd.160","Echec sur la syntaxe de l'URI."},
      {"TWGSwDistPrefGUI.select",selectLabel},
      {"ftpServer504","Commande non mise en oeuvre pour ce param\u00e8tre."},
      {"ftpServer503","S\u00e9quence incorrecte de commandes."},
      {"packageListLabelAccessibleDesc",packageListLabelAccessibleDesc},
      {"ftpServer502","Commande non mise en oeuvre."},
      {"ftpServer501","Erreur de syntaxe dans les param\u00e8tres ou la commande."},
      {"ftpSockError","Erreur d''E-S sur le flot du socket de l''h\u00f4te {0} sur le port {1}."},
      {"ftpServer500","Erreur de syntaxe, commande non reconnue."},
      {"TWGSwDistTieredDistributor.deployfail","Echec du d\u00e9ploiement du module : {0}"},
      {"refreshPackageConfirmTitle",refreshPackageConfirmTitle},
      {"TWGSwDistTieredDistributor.getresults","Obtention des r\u00e9sultats"},
      {"shareInfoPanel",shareInfoPanel},
      {"invalidCliState","Etat {1} incorrect renvoy\u00e9 par le syst\u00e8me g\u00e9r\u00e9 {0}. Contactez votre support."},
      {"ftpRMDCommand","Suppression du r\u00e9pertoire distant {0}."},
      {"securityCheckFailure","Le contr\u00f4le de s\u00e9curit\u00e9 du module logiciel {1} a \u00e9chou\u00e9 sur le syst\u00e8me g\u00e9r\u00e9 {0}."},
	   {"ftpPORTReplyTO","Erreur de d\u00e9passement de d\u00e9lai pendant l''attente de la r\u00e9ponse \u00e0 la commande PORT de l''h\u00f4te {0}."},
	   {"mdsAccessibleDesc",mdsAccessibleDesc},
		{"streamShareAccessibleDesc",streamShareAccessibleDesc},
		{"agentStat9","L''installation par le syst\u00e8me g\u00e9r\u00e9 {0} du module logiciel {1} requiert un r\u00e9amor\u00e7age."},
		{"loadingFDSdata","Chargement des donn\u00e9es depuis les serveurs de d\u00e9ploiement de fichiers."},
		{"agentStat8","Le syst\u00e8me g\u00e9r\u00e9 {0} copie le module logiciel \u00e0 partir de l''agent de redirection {1}."},
		{"agentStat7","L''installation redirig\u00e9e du syst\u00e8me g\u00e9r\u00e9 {0} est termin\u00e9e."},
		{"agentStat6","L''installation redirig\u00e9e du syst\u00e8me g\u00e9r\u00e9 {0} d\u00e9marre."},
		{"agentStat5","Le serveur du syst\u00e8me g\u00e9r\u00e9 {0} est disponible."},
		{"agentStat4","L''installation du module logiciel {1} par le syst\u00e8me g\u00e9r\u00e9 {0} a abouti."},
		{"TWGSwDistTieredDistributor.rpd.150","Echec d\u00fb \u00e0 des donn\u00e9es manquantes."},
		{"agentStat3","Le syst\u00e8me g\u00e9r\u00e9 {0} d\u00e9compresse le module logiciel {1}."},
		{"agentStat2","La r\u00e9ception du module logiciel {1} par le syst\u00e8me g\u00e9r\u00e9 {0} a abouti."},
		{"agentStat1","Le syst\u00e8me g\u00e9r\u00e9 {0} re\u00e7oit le module logiciel {1}."},
		{"TWGSwDistTieredDistributor.notempfile","Impossible de cr\u00e9er le fichier temporaire pour le journal..."},
            {"msstreamrateborder2",msstreamrateborder2},
		{"ftpSockOpenError","Erreur d''E-S lors de l''ouverture de la connexion du socket vers l''h\u00f4te {0} sur le port {1}."},
		{"removePackageStatus",removePackageStatus},
		{"maintRemovePkgFail",maintRemovePkgFail},
		{"successful",successful},
		{"checkShareAllAccessibleDesc",checkShareAllAccessibleDesc},
		{"ftpServer452","Action demand\u00e9e non ex\u00e9cut\u00e9e. Espace de stockage du syst\u00e8me insuffisant."},
		{"ftpServer451","Action demand\u00e9e abandonn\u00e9e : erreur locale de traitement."},
		{"ftpServer450","L'action demand\u00e9e sur les fichiers n'a pas \u00e9t\u00e9 ex\u00e9cut\u00e9e."},
		{"completeSuccessRebooting","Le syst\u00e8me g\u00e9r\u00e9 {0} red\u00e9marre pour terminer l''installation du module logiciel {1}."},
		{"ftpUSERCommand","Identification de l''utilisateur {1} sur le serveur FTP {0}."},
		{"nameTipWithFTP",nameTipWithFTP},
		{"shareActions","Actions du serveur de d\u00e9ploiement de fichiers"},
		{"editShare",editShare},
		{"alwaysStream2",alwaysStream2},
		{"TWGSwDistTieredDistributor.nouidpwd","Impossible d'extraire l'ID utilisateur et le mot de passe..."},
		{"preferences",preferences},
		{"TWGSwDistTieredDistributor.rpd.140","Echec d\u00fb \u00e0 des donn\u00e9es non valides."},
		{"selDetailAccessibleDesc",selDetailAccessibleDesc},
		{"refreshDataAccessibleDesc",refreshDataAccessibleDesc},
		{"redirPkgClientBad","Le serveur ne peut pas attribuer le syst\u00e8me g\u00e9r\u00e9 {0} \u00e0 un agent de redirection. Envoi du module logiciel {1} directement sur le syst\u00e8me g\u00e9r\u00e9."},
		{"maintPkgFound","Module logiciel {1} trouv\u00e9 sur l''agent de redirection {0}."},
		{"ftpSTORCommand","Stockage du fichier {0} sur le syst\u00e8me distant."},
		{"sendSecureFailure","Incident de s\u00e9curit\u00e9 lors de l''envoi au syst\u00e8me g\u00e9r\u00e9 {0}."},
		{"serverStop2","La maintenance de l''agent de redirection de d\u00e9ploiement de logiciels s''est termin\u00e9e apr\u00e8s {0} secondes."},
		{"serverStop1","Le processus de d\u00e9ploiement de logiciels s''est termin\u00e9 apr\u00e8s {0} secondes."},
	   {"removePackageConfirmMessage",removePackageConfirmMessage},
		{"TWGSwDistTieredDistributor.rpd.90","Echec d\u00fb \u00e0 des informations de support non valides."},
		{"closeAnyway",closeAnyway}
		} ;
}

/*
 * Supplies the French text for the file-transfer console: window and menu labels, accessibility
 * names and descriptions, status and progress messages, confirmation dialogs and error messages,
 * each found by a string key. ResourceBundle.getBundle selects this class for a French locale
 * because of the _fr suffix on the class name. The inherited ListResourceBundle lookup then calls
 * getContents to build its key map, so the only state is the static key/value table below. When a
 * key is absent here, the lookup falls through to the parent bundle, if one is set, before
 * getString throws MissingResourceException.
 */
package com.syrerio.twg.filetransfer.console;

import java.util.ListResourceBundle;

/**
 * The class must stay public and keep a public no-argument constructor (here the implicit
 * default), because getBundle creates the instance by reflection. Every value in the table is a
 * String, so callers can use getString, which casts the stored object to String. A non-String
 * value would make that cast throw ClassCastException. The inherited getObject would still return
 * such a value, but only as a plain Object.
 */
public class filetransferNLS_fr extends ListResourceBundle {

    private static final Object[][] contents = {
// Help menu
	{"menu.help", "Aide"},
	{"menu.help_task", "Transfert de fichiers"},

	{"menu.help_index", "Index"},

	{"file_editor.title", "Editeur de fichier"},

	{"FST_View.table_accessible_name", "Table {0}."},
	{"FST_View.table_accessible_desc", "Rechercher un fichier ou un dossier dans : {0}."},
	{"FST_View.list_accessible_name", "S\u00e9lecteur de {0}"},
	{"FST_View.list_accessible_desc", "S\u00e9lectionnez un(s) {0} dans cette liste."},
	{"FST_View.name_accessible_desc", "Entrez un filtre pour afficher uniquement certains fichiers dans la structure de r\u00e9pertoires de la vue {0}."},
	{"FST_View.localSystem", "Local"},
	{"FST_View.bossmanServer", "Serveur {0}"},
	{"FST_View.fileSystem", "Syst\u00e8me de fichiers"},


	{"FtmodifiedAccessibleDesc", "Date de la derni\u00e8re modification apport\u00e9e \u00e0 ce fichier."},
	{"FtsizeAccessibleDesc", "Taille du fichier s\u00e9lectionn\u00e9."},
	{"FtcreatedAccessibleDesc", "Date de cr\u00e9ation de ce fichier."},
	{"FtattributesAccessibleDesc", "Attributs du fichier s\u00e9lectionn\u00e9."},
	{"FtlinknameAccessibleDesc", "Valeur de la propri\u00e9t\u00e9 du lien du fichier s\u00e9lectionn\u00e9."},
	{"FtfilenameAccessibleDesc", "Nom du fichier s\u00e9lectionn\u00e9."},

	{"symlink.error", "Une erreur inconnue s'est produite lors de la cr\u00e9ation du lien :"},



// file editor
	{"file_editor.file_access_error", "Impossible d'acc\u00e9der au fichier s\u00e9lectionn\u00e9."},
	{"file_editor.file_save_error", "Impossible d'enregistrer ce fichier dans :"},
    	{"file_editor.help", "Editeur de fichier"},
	{"file_editor.codepage_dialog.title", "Modification du codage"},
	{"file_editor.codepage_dialog", "S\u00e9lection du codage :"},
    {"file_editor.custom_codepage_dialog", "Entrez correctement le nom de la cha\u00eene du codage \u00e0 essayer."},
    	{"file_editor.unknown_codepage", "Le codage s\u00e9lectionn\u00e9 est inconnu. Arr\u00eat en cours de la requ\u00eate."},
	{"file_editor.read_only.info", "Ce fichier est en lecture seule. L'acc\u00e8s en \u00e9criture est refus\u00e9."},
	{"file_editor.read_only.title", "Acc\u00e8s en lecture seule"},
	{"file_editor.editorPanelAccessibleName", "Panneau Editeur de fichier."},
	{"file_editor.editorPanelAccessibleDesc", "Affichez ou \u00e9ditez le fichier ouvert."},
	{"file_editor.codepage_list_accessible_name", "Liste des formats de langue (la page de codes)"},
	{"file_editor.codepage_list_accessible_desc", "S\u00e9lectionnez le codage voulu pour modifier le format de langue du fichier ouvert."},
	{"file_editor.codepage_dialog_accessible_desc", "S\u00e9lectionnez le format de langue (la page de codes) voulu dans la liste ci-dessous."},

// main console
    	{"main_console.title", "Transfert de fichiers"},
	{"TWGFtransTaskFrameTitle", "Transfert de fichiers"},
	{"main_console.src_title", "Syst\u00e8me de fichier source"},
	{"main_console.src_title_accessible_desc", "Syst\u00e8me contenant les fichiers \u00e0 transf\u00e9rer."},
	{"main_console.tgt_title", "Syst\u00e8me de fichier cible"},
	{"main_console.tgt_title_accessible_desc", "Syst\u00e8me recevant les fichiers transf\u00e9r\u00e9s."},
	{"main_console.backlevel", "Taille de fichiers sur 4 octets"},
	{"main_console.name_pnl_accessible_name", "Nom"},
	{"main_console.name_pnl_accessible_desc", "Acc\u00e9der \u00e0 un fichier ou \u00e0 un dossier ci-dessous."},
	{"main_console.file_type", "Type de fichier :"},

// file filter
	{"FST_View.name_filter_accessible_name", "Nom :"},
	{"FST_View.name_filter_accessible_desc", "S\u00e9lectionner un filtre."},
	{"FST_View.name_accessible_name", "Filtre de fichiers"},




	{"symlink.link_opt", "Transfert en tant que lien."},

	{"table.header_accessible_name", "Titre de la table de syst\u00e8me de fichiers"},
	{"table.header_accessible_desc", "Libell\u00e9s de la table : "},
    	{"extension.vendor", "IBM"},
    	{"extension.name", "Prise en charge du transfert de fichiers"},

// General strings


	{"agent_chooser.title", "Choix de la cible"},
	{"agent_chooser.source_title", "Choix de la source"},
	{"agent_chooser.text", "Choix du syst\u00e8me :"},
	{"agent_chooser.treePanelAccessibleDesc", "S\u00e9lectionnez un syst\u00e8me \u00e0 utiliser pour cette t\u00e2che."},
	{"agent_chooser.textAccessibleDesc", "Ci-dessous, s\u00e9lectionnez un syst\u00e8me \u00e0 utiliser pour ce transfert."},
	{"agent_chooser.treePanelAccessibleName", "Syst\u00e8mes"},
	{"other", "Autre..."},
    	{"TargetedMenu", "Transf\u00e9rer des fichiers \u00e0 partir de / vers {1}"},
    	{"UntargetedMenu", "Transf\u00e9rer des fichiers \u00e0 partir de / vers le serveur Director"},

// menu items
	{"menu.file", "Fichier"},
	{"menu.exit", "Fermer"},
	{"menu.edit", "Actions"},

	{"menu.options", "Options"},

	{"menu.details", "D\u00e9tails"},

	{"menu.refresh", "R\u00e9g\u00e9n\u00e9rer"},

// menu item tool tips

	{"menu.detailsAccessibleDesc", "Cliquez sur D\u00e9tails afin d'afficher les informations de fichier pour le syst\u00e8me de fichiers s\u00e9lectionn\u00e9."},

	{"menu.list", "Liste"},
	{"menu.listAccessibleDesc", "Cliquez sur Liste pour afficher le syst\u00e8me de fichiers s\u00e9lectionn\u00e9 dans un format hi\u00e9rarchique qui ne contient pas les informations de fichier."},

    	{"menu.refresh_node", "R\u00e9g\u00e9n\u00e9rer les objets s\u00e9lectionn\u00e9s"},
    	{"menu.refresh_nodeAccessibleDesc", "Cliquez sur R\u00e9g\u00e9n\u00e9rer les objets s\u00e9lectionn\u00e9s pour mettre \u00e0 jour le fichier, le r\u00e9pertoire ou l'unit\u00e9 s\u00e9lectionn\u00e9. "},

  	{"menu.refresh_tree", "Tout r\u00e9g\u00e9n\u00e9rer"},
    	{"menu.refresh_treeAccessibleDesc", "Cliquez sur Tout r\u00e9g\u00e9n\u00e9rer pour mettre \u00e0 jour tous les fichiers, r\u00e9pertoires et unit\u00e9s pr\u00e9sents dans la sous-fen\u00eatre Source. "},


// action items
	{"menu.rename", "Renommer"},

    	{"menu.encoding", "Modifier le codage..."},

    	{"menu.encodingAccessibleDesc", "Cliquez sur Modifier le codage... pour modifier le format de langue du fichier ouvert."},

// icon descriptions

	{"driveIconDesc", "Ic\u00f4ne Disque dur"},
	{"cdromIconDesc", "Ic\u00f4ne Unit\u00e9 de CD-ROM"},
	{"networkIconDesc", "Ic\u00f4ne Unit\u00e9 r\u00e9seau"},
	{"floppyIconDesc", "Ic\u00f4ne Lecteur de disquette"},
	{"fileIconDesc", "Ic\u00f4ne Fichier"},
	{"image.desc.com.tivoli.twg.filetransfer.images.fltrns16.gif", "Ic\u00f4ne Transfert de fichiers"},
	{"image.desc.com.tivoli.twg.filetransfer.images.fltrns24.gif", "Ic\u00f4ne Transfert de fichiers"},
	{"image.desc.com.tivoli.twg.filetransfer.images.fltrns32.gif", "Ic\u00f4ne Transfert de fichiers"},

// file properties

	{"Ftreadonly","Lecture seule"},
	{"Ftarchive","Archive"},

	{"Ftdirectory","R\u00e9pertoire"},
	{"Ftcompress","Condens\u00e9"},
	{"Ftsymlink","Lien symbolique"},
	{"Ftsystem","Syst\u00e8me"},
	{"Fthidden","Cach\u00e9"},

	{"Ftfilename","Nom :"},
	{"Ftlinkname","Lien :"},
	{"Ftattributes","Attributs :"},

	{"Ftmodified","Modifi\u00e9 :"},
	{"Ftcreated","Cr\u00e9ation :"},
	{"Ftsize","Taille :"},

	{"FtProperties","Propri\u00e9t\u00e9s"},

	{"MB","Mo"},
	{"KB","Ko"},
	{"GB","Go"},

// attribute flags
	{"flags.readonly", "R"},
	{"flags.readonly_long", "Lecture seule"},
	{"flags.archive", "A"},
	{"flags.archive_long", "Archive"},
	{"flags.system", "S"},
	{"flags.system_long", "Syst\u00e8me"},
	{"flags.hidden", "C"},
	{"flags.hidden_long", "Cach\u00e9"},
	{"flags.symlink", "L"},
	{"flags.symlink_long", "Lien symbolique"},

// details view columns
	{"details.name", "Nom"},
	{"details.size", "Taille"},
	{"details.date", "Modification"},
	{"details.attributes", "Attributs"},

	{"mbox.mkdir.title", "Cr\u00e9er un r\u00e9pertoire"},
	{"mbox.mkdir", "Cr\u00e9ation d'un r\u00e9pertoire intitul\u00e9 :"},
	{"mbox.rename.title", "Renommer"},
	{"mbox.rename", "Modification du nom pour :"},
	{"mbox.delete.title", "Confirmation de la suppression"},
	{"mbox.delete.text", "Confirmez-vous la suppression d\u00e9finitive des objets s\u00e9lectionn\u00e9s ?"},


	{"mbox.file_size", "Taille de fichier :"},
	{"mbox.file_sizeAccessibleDesc", "Taille du fichier transf\u00e9r\u00e9."},
	{"mbox.overwrite.title", "Confirmation du remplacement de fichier"},

	{"mbox.overwrite.text1", "Ce dossier contient d\u00e9j\u00e0 un fichier intitul\u00e9 :"},
	{"mbox.overwrite.text2", "Souhaitez-vous remplacer ce fichier ?"},


	{"mbox.bytes", "octets"},
	{"mbox.transfer_status.text1", "octets transf\u00e9r\u00e9s de"},
	{"mbox.transfer_status.text2", "octets."},
	{"mbox.transfer_status.text", "Pourcentage effectu\u00e9 :"},



	{"mbox.properties_file", "Fichier"},
	{"mbox.properties_location", "Emplacement"},
	{"mbox.properties_size", "Taille"},
	{"mbox.properties_attributes", "Attributs"},
	{"mbox.properties_date", "Cr\u00e9ation de date"},

	{"status.ready", "Pr\u00eat(e)"},
    	{"status.transfer", "Transfert..."},
	{"status.load_trees", "Chargement des informations du syst\u00e8me de fichiers..."},
	{"status.load_src", "Chargement des informations du syst\u00e8me de fichiers pour la source..."},
	{"status.load_tgt", "Chargement des informations du syst\u00e8me de fichiers pour la cible..."},
    	{"status.load_agent", "Chargement des informations du syst\u00e8me de fichiers pour l'agent..."},
    	{"status.file_editor.load", "Lecture du fichier..."},
    	{"status.file_editor.save", "Enregistrement du fichier..."},
    	{"status.delete", "Suppression de fichiers..."},

	{"progress.title", "Transfert de fichiers..."},
	{"progress.barAccessibleName", "Barre de progression"},
	{"progress.barAccessibleDesc", "Cette barre indique l'\u00e9tat du transfert de fichier en cours."},
	{"status.transfering_file", "Transfert du fichier nomm\u00e9 :"},
	{"status.transfering_fileAccessibleDesc", "Nom du fichier en cours de transfert."},

	{"button.ok", "OK"},
    	{"button.okAccessibleDesc", "Cliquez sur OK pour utiliser les s\u00e9lections en cours."},
    	{"button.okcloseAccessibleDesc", "Cliquez sur OK pour fermer cette fen\u00eatre."},
	{"button.cancel", "Annuler"},
    	{"button.cancelAccessibleDesc", "Cliquez sur Annuler pour annuler cette op\u00e9ration et fermer la bo\u00eete de dialogue."},
	{"button.yes", "Oui"},
    	{"button.yesAccessibleDesc", "Cliquez sur Oui pour que l'op\u00e9ration s'applique \u00e0 ce fichier."},
	{"button.no", "Non"},
    	{"button.noAccessibleDesc", "Cliquez sur Non afin de refuser l'op\u00e9ration pour ce fichier."},
	{"button.yesall", "Envoyer \u00e0 tous"},
    	{"button.yesallAccessibleDesc", "Cliquez sur Envoyer \u00e0 tous pour que l'op\u00e9ration s'applique \u00e0 tous les fichiers."},
	{"button.stop", "Arr\u00eater"},
    	{"button.stopAccessibleDesc", "Cliquez sur Arr\u00eater pour arr\u00eater le transfert de fichier en cours."},
    	{"button.other", "Autre"},
    	{"button.otherAccessibleDesc", "Cliquez sur ce bouton pour afficher la bo\u00eete de dialogue Choix de la cible et s\u00e9lectionner d'autres syst\u00e8mes prenant en charge le transfert de fichiers."},

	// Pop up menus
	{"menu.renameAccessibleDesc", "Cliquez sur Renommer pour ouvrir une bo\u00eete de dialogue permettant de changer le nom du fichier ou r\u00e9pertoire s\u00e9lectionn\u00e9."},
    	{"menu.properties", "Propri\u00e9t\u00e9s"},
    	{"menu.propertiesAccessibleDesc", "Cliquez sur Propri\u00e9t\u00e9s pour afficher en incrustation les informations concernant le fichier ou r\u00e9pertoire s\u00e9lectionn\u00e9."},
	{"menu.mkdir", "Cr\u00e9er un r\u00e9pertoire"},
	{"menu.mkdirAccessibleDesc", "Cliquez sur Cr\u00e9er un r\u00e9pertoire pour cr\u00e9er un sous-r\u00e9pertoire dans le r\u00e9pertoire s\u00e9lectionn\u00e9. "},
    	{"menu.delete", "Supprimer"},
    	{"menu.open", "Ouvrir"},
    	{"menu.save", "Enregistrer"},
    	{"menu.src_transfer", "Transf\u00e9rer le ou les fichiers vers la cible"},
    	{"menu.src_transferAccessibleDesc", "Cliquez sur Transf\u00e9rer le ou les fichiers vers la cible pour copier le fichier ou r\u00e9pertoire s\u00e9lectionn\u00e9 dans la sous-fen\u00eatre Source vers le r\u00e9pertoire s\u00e9lectionn\u00e9 dans la sous-fen\u00eatre Cible."},
    	{"menu.tgt_transfer", "Transf\u00e9rer le ou les fichiers vers la source"},
    	{"menu.tgt_transferAccessibleDesc", "Cliquez sur Transf\u00e9rer le ou les fichiers vers la source pour copier le fichier ou r\u00e9pertoire s\u00e9lectionn\u00e9 dans la sous-fen\u00eatre Cible vers le r\u00e9pertoire s\u00e9lectionn\u00e9 dans la sous-fen\u00eatre Source."},
    	{"menu.src_synch", "Synchroniser depuis la cible"},	
    	{"menu.src_synchAccessibleDesc", "Cliquez sur Synchroniser depuis la cible pour synchroniser le fichier, r\u00e9pertoire ou unit\u00e9 s\u00e9lectionn\u00e9 dans la sous-fen\u00eatre Source, par rapport au fichier, r\u00e9pertoire ou unit\u00e9 s\u00e9lectionn\u00e9 dans la sous-fen\u00eatre Cible."},
    	{"menu.tgt_synch", "Synchroniser depuis la source"},
    	{"menu.tgt_synchAccessibleDesc", "Cliquez sur Synchroniser depuis la source pour synchroniser le fichier, r\u00e9pertoire ou unit\u00e9 s\u00e9lectionn\u00e9 dans la sous-fen\u00eatre Cible, par rapport au fichier, r\u00e9pertoire ou unit\u00e9 s\u00e9lectionn\u00e9 dans la sous-fen\u00eatre Source."},

    	{"menu.compress.title", "Compression"},
    	{"menu.compress.5", "Rapide"},
    	{"menu.compress.4", "Elev\u00e9"},
    	{"menu.compress.3", "Par d\u00e9faut"},
    	{"menu.compress.2", "Hors fonction"},
    	{"menu.compress.1", "Hors fonction"},
    	{"menu.compress.0", "Hors fonction"},

    	{"menu.compressAccessibleDesc.5", "Cliquez sur Rapide pour s\u00e9lectionner le niveau de compression Rapide."},
    	{"menu.compressAccessibleDesc.4", "Cliquez sur Elev\u00e9 pour s\u00e9lectionner le niveau de compression Elev\u00e9."},
    	{"menu.compressAccessibleDesc.3", "Cliquez sur Par d\u00e9faut pour s\u00e9lectionner le niveau de compression Par d\u00e9faut."},
    	{"menu.compressAccessibleDesc.2", "Cliquez sur Hors fonction pour s\u00e9lectionner le niveau de compression Hors fonction."},
    	{"menu.compressAccessibleDesc.1", "Cliquez sur Hors fonction pour s\u00e9lectionner le niveau de compression Hors fonction."},
    	{"menu.compressAccessibleDesc.0", "Cliquez sur Hors fonction pour s\u00e9lectionner le niveau de compression Hors fonction."},

	// View Menu's item
	{"menu.view", "Affichage"},
	{"menu.horiz_view", "Horizontal"},
    	{"menu.horiz_viewAccessibleDesc", "Cliquez sur Horizontal pour disposer c\u00f4te \u00e0 c\u00f4te les sous-fen\u00eatres Source et Cible."},
	{"menu.vert_view", "Vertical"},
    	{"menu.vert_viewAccessibleDesc", "Cliquez sur Vertical pour disposer l'une au-dessus de l'autre les sous-fen\u00eatres Source et Cible. "},

	// Dialog descriptions for file_editor
    	{"file_editor.read_stopped", "Une erreur d'est produite lors du chargement du fichier. Arr\u00eat en cours."},

 // Dialog descriptions for symlink
	{"symlink.msg", "Vous avez choisi de transf\u00e9rer un ou plusieurs liens."},
	{"symlink.choose", "Choisissez l'une des op\u00e9rations suivantes :"},
	{"symlink.file_opt", "Transfert du fichier associ\u00e9 \u00e0 chaque lien."},
    	{"symlink.quest", "Souhaitez-vous transf\u00e9rer le fichier associ\u00e9 \u00e0 chaque lien ou le lien lui-m\u00eame ?"},


//  Dialog description of mbox.save
	{"mbox.save", "Souhaitez-vous enregistrer les modifications effectu\u00e9es sur ce document ?"},
	{"mbox.save_lose", "Si vous choisissez de ne pas enregistrer, toutes les modifications seront perdues."},
	{"mbox.save.title", "Enregistrer les modifications ?"},


// Errors
	{"error.title", "Erreur !"},
    	{"error.transport", "La communication avec le syst\u00e8me cible a \u00e9t\u00e9 perdue."},
    	{"error.read_file", "Impossible de lire le fichier :"},
    	{"error.reading_file", "Une erreur s'est produite lors de la lecture du fichier :"},
    	{"error.reading_file2", "La source est peut-\u00eatre hors ligne, ou le disque source a \u00e9t\u00e9 supprim\u00e9."},
    	{"error.writing_file", "Une erreur s'est produite lors de l'\u00e9criture de ce fichier :"},
    	{"error.write_file", "Impossible d'\u00e9crire ce fichier :"},
    	{"error.file_rename", "Impossible de renommer le fichier s\u00e9lectionn\u00e9"},
    	{"error.file_rename_reschars", "Les noms de fichier ne doivent pas contenir les caract\u00e8res suivants :"},
	{"error.writing_file2", "L'unit\u00e9 cible est peut-\u00eatre satur\u00e9e, prot\u00e9g\u00e9e en \u00e9criture, ou a \u00e9t\u00e9 supprim\u00e9e."},
	{"error.generic_copy_file", "Une erreur s'est produite lors de la copie du fichier :"},
	{"error.generic_copy_file2", "La copie de ce fichier n'est peut-\u00eatre pas termin\u00e9e."},
	{"error.synchfailed","Echec de la synchronisation. Impossible de supprimer un ou plusieurs r\u00e9pertoires ou fichiers ouverts."},


	{"error.access_server", "Echec de l'acc\u00e8s au serveur."},
	{"error.access_system", "Echec de l'acc\u00e8s au syst\u00e8me cible."},
	{"error.access_console", "Echec de l'acc\u00e8s au syst\u00e8me de fichier local."},
	{"error.server_user_access", "L'utilisateur courant n'a pas les droits d'acc\u00e8s au syst\u00e8me de fichier de serveur."},
	{"error.mkdir", "Impossible de cr\u00e9er le r\u00e9pertoire demand\u00e9."},
	{"error.file_delete", "Impossible de supprimer le fichier s\u00e9lectionn\u00e9."},
	{"error.properties", "Impossible d'obtenir les propri\u00e9t\u00e9s du fichier s\u00e9lectionn\u00e9."},


    	{"error.no_target", "Aucune cible n'a \u00e9t\u00e9 s\u00e9lectionn\u00e9e pour ce transfert."},
	{"error.invalid_source", "La source s\u00e9lectionn\u00e9e ne peut pas \u00eatre copi\u00e9e."},
	{"error.no_drive_delete", "Impossible de supprimer les unit\u00e9s."},
    	{"error.file_delete_exception", "Un erreur inconnue s'est produite lors de la suppression :"},
    	{"error.cancel_transfer", "Impossible d'annuler le transfert de :"},
    	{"error.outputstream_open_failed", "Impossible d'\u00e9crire sur la cible."},
    	{"error.inputstream_open_failed", "Impossible de lire depuis la source."},
    	{"error.overwrite_failed.text", "Impossible d'\u00e9craser le fichier existant avec le m\u00eame nom."},

	{"mbox.synch.title", "Confirmation de la synchronisation"},
	{"mbox.synch.text", "Cette action peut entra\u00eener la suppression de fichiers et de r\u00e9pertoires. Voulez-vous continuer ?"},
	{"mbox.synchdiff.text", "Les unit\u00e9s s\u00e9lectionn\u00e9es sont diff\u00e9rentes. Voulez-vous continuer ?"},
	{"mbox.synchdirdiff.text", "Les noms des r\u00e9pertoires s\u00e9lectionn\u00e9s sont diff\u00e9rents. Voulez-vous continuer ?"},
	{"mbox.synchfilediff.text", "Les noms de fichiers s\u00e9lectionn\u00e9s sont diff\u00e9rents. Voulez-vous continuer ?"},
	{"mbox.synchfile.text", "Cette action va entra\u00eener la suppression du fichier s\u00e9lectionn\u00e9. Voulez-vous continuer ?"}
    };

    /**
     * ListResourceBundle calls this method lazily, on the first lookup against a bundle instance,
     * and copies the pairs into its own hash map. Later lookups read that map and do not read this
     * array again. As an example of a lookup, menu.compress.3 yields "Par défaut", while
     * menu.compress.0, .1 and .2 all yield "Hors fonction". Keys such as flags.hidden return a
     * one-letter code ("C"), and the matching flags.hidden_long key returns the full word.
     */
    public Object[][] getContents() {
        // The static array itself is returned, not a copy, so every instance of this bundle hands
        // the same table to its loader. Returning it costs no allocation on any call.
        return contents;
    }
}

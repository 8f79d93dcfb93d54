/*
 * Supplies the French text for the filter and group editor screens as a ListResourceBundle. One
 * static table pairs each lookup key with its translated string, and getContents hands that table
 * to the ResourceBundle machinery. ResourceBundle.getBundle picks this class for a French locale
 * because of the _fr suffix on the family name, and callers then read text with getString(key). A
 * key that is not here is looked up along the parent bundle chain that the ResourceBundle rules
 * set up. If no bundle has it, MissingResourceException is thrown. The class holds no state beyond
 * the constant table.
 */
package com.syrerio.twg.filters;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle builds its key-to-value map from getContents on the first lookup and keeps
 * it, so the table is read once per bundle instance. ResourceBundle.getBundle creates and caches
 * instances through the implicit public no-argument constructor, so that constructor must stay
 * public and take no arguments. Text missing from this table falls through to the parent bundle
 * rather than failing here.
 */
public class TWGFilterResources_fr extends ListResourceBundle {
    /**
     * Each inner array must hold exactly a String key and then its value; ListResourceBundle
     * throws NullPointerException on a null key or value while it builds its map. Keys are
     * case-sensitive and matched whole, dots included, so "Remove", "RemoveButton" and "miRemove"
     * are three separate entries even though all read "Retirer". Similarly, "label.avlbltask" is
     * one literal key, not a path. If a key were listed twice, the later pair would overwrite the
     * earlier one when the map is filled. Every value is a String, so the cast inside getString
     * succeeds for every key.
     */
    private static final Object[][] contents = {
        {

            "badentryreal",
                    "Valeur num\u00e9rique incorrecte ; entrez une valeur r\u00e9elle."
        },
        {

            "badentrydouble",
                    "Valeur num\u00e9rique incorrecte ; entrez une valeur double."
        },

        {

            "badentrytitle",
                    "Valeur incorrecte"
        },

        {

            "badentrystring",
                    "Cha\u00eene incorrecte ; entrez une valeur de cha\u00eene autre qu'une valeur nulle."
        },

        {

            "Adding",
                    "Ajout de filtres..."
        },

        {

            "Removing",
                    "Suppression de filtres..."
        },

        {

            "Loading",
                    "R\u00e9g\u00e9n\u00e9ration depuis le serveur..."
        },

        {

            "Saving",
                    "Enregistrement..."
        },

        {

            "Closing",
                    "Fermeture de la console..."
        },

        {

            "Copying",
                    "Copie des filtres..."
        },

        {

            "smbios",
                    "SMBIOS"
        },

        {

            "windows",
                    "Windows"
        },

        {

            "linux",
                    "Linux"
        },

        {

            "aix",
                    "AIX"
        },

        {

            "os400",
                    "OS/400"
        },

        {

            "internal",
                    "Interne"
        },

        {

            "external",
                    "Externe"
        },

        {

            "chassis",
                    "Bo\u00eetier"
        },

        {

            "adapter",
                    "Carte"
        },

        {

            "cluster",
                    "Cluster"
        },

        {

            "storage",
                    "Stockage"
        },

        {

            "memory",
                    "M\u00e9moire"
        },

        {

            "custom",
                    "Personnalis\u00e9(s)"
        },

        {

            "snmp",
                    "SNMP"
        },

        {

            "list",
                    "Liste"
        },

        {

            "newseed",
                    "Nouvelle valeur de d\u00e9part"
        },

        {

            "alreadyseeded",
                    "D\u00e9j\u00e0 d\u00e9fini en tant que valeur de d\u00e9part"
        },

        {

            "filtermess",
                    "Cette colonne utilise des valeurs mapp\u00e9es pr\u00e9d\u00e9finies ; \nutilisez l'une des options d\u00e9finies."
        },

        {

            "type",
                    "Type"
        },

        {

            "category",
                    "Cat\u00e9gorie"
        },

        {

            "all",
                    "Tous"
        },

        {

            "basic",
                    "De base"
        },

        {

            "hardware",
                    "Mat\u00e9riel"
        },

        {

            "software",
                    "Logiciel"
        },

        {

            "os",
                    "Sp\u00e9cifique au syst\u00e8me d'exploitation"
        },

        {

            "settings",
                    "Param\u00e8tres"
        },

        {

            "miStartInv",
                    "D\u00e9marrer une nouvelle t\u00e2che d'inventaire"
        },

        {

            "miExpand",
                    "Extension"
        },

        {

            "device",
                    "Unit\u00e9"
        },

        {

            "seedval",
                    "Valeur de d\u00e9part :"
        },

        {

            "network",
                    "R\u00e9seau"
        },

        {

            "OKButton",
                    "OK"
        },

        {

            "CancelButton",
                    "Annuler"
        },

        {

            "AddButton",
                    "Ajouter"
        },

        {

            "Remove",
                    "Retirer"
        },

        {

            "miAdd",
                    "Ajouter"
        },

        {

            "miRemove",
                    "Retirer"
        },

        {

            "HelpMenuItem",
                    "Editeur de groupe dynamique"
        },

        {

            "TaskHelpMenuItem",
                    "Editeur de groupe en fonction de la t\u00e2che"
        },

        {

            "FilterMainHelpDialogText",
                    "Aide pas encore mise en oeuvre."
        },

        {

            "FilterMainHelpDialogTitle",
                    "Aide"
        },

        {

            "RemoveButton",
                    "Retirer"
        },

        {

            "createseed",
                    "Cr\u00e9er une valeur de d\u00e9part..."
        },

        {

            "addseed",
                    "Ajouter une valeur de d\u00e9part"
        },

        {

            "seedvalAccessibleDesc",
                    "Entrez la valeur de d\u00e9part souhait\u00e9e."
        },

        {

            "addseedAccessibleDesc",
                    "Utilisez ce panneau pour entrer une valeur de d\u00e9part."
        },

        {

            "HelpIndexMenuItem",
                    "Index"
        },
        {

            "mFile",
                    "Fichier"
        },
        {

            "mEdit",
                    "Edition"
        },

        {

            "view",
                    "Affichage"
        },

        {

            "mHelp",
                    "Aide"
        },

        {

            "HelpContentsAccessibleDesc",
                    "S\u00e9lectionnez cette option pour afficher l'aide de cette fen\u00eatre."
        },

        {

            "FilterSaveInputDialogText",
                    "Entrez un nom descriptif pour ce groupe :"
        },

        {
            "FilterSaveInputDialogTitle",
            "Enregistrer sous"
        },
        {
            "FilterSaveConfirmDialogText",
            "Ce groupe n'a pas \u00e9t\u00e9 enregistr\u00e9.  Souhaitez-vous l'enregistrer maintenant ?"
        },
        {
            "FilterSaveConfirmDialogTitle",
            "Groupe non enregistr\u00e9"
        },
        {

            "IconNameEntryLabel",
                    "D\u00e9finir le libell\u00e9 de l'ic\u00f4ne"
        },
        {

            "SaveAsDialogTitle",
                    "Enregistrer sous"
        },
        {

            "FilterNodeIsDescendentText",
                    "Impossible d'ajouter des noeuds parents \u00e0 leurs enfants."
        },
        {

            "FilterUnableToAddNodeDialogTitle",
                    "Impossible d'ajouter un noeud"
        },

        {

            "FilterNodeAlreadyAddedDialogText",
                    "Ce noeud a d\u00e9j\u00e0 \u00e9t\u00e9 ajout\u00e9."
        },

        {

            "FilterNodeTypesDifferDialogText",
                    "Impossible d'ajouter des noeuds de type diff\u00e9rent."
        },

        {

            "FilterNodeAlreadyAtLevelText",
                    "Ce noeud a d\u00e9j\u00e0 \u00e9t\u00e9 ajout\u00e9 \u00e0 ce niveau."
        },

        {

            "UnableToAddNonLeafNodesDialogText",
                    "Impossible d'ajouter des objets sans valeur."
        },
        {

            "FilterIsReadOnlyTitle",
                    "Impossible d'ouvrir le groupe"
        },

        {

            "FilterIsReadOnlyText",
                    "Il s'agit d'un groupe par d\u00e9faut qui ne peut pas \u00eatre ouvert sur la console."},

        {

            "NewFilter",
                    "Nouveau"
        },

        {

            "OpenMenuItem",
                    "Ouvrir..."
        },

        {

            "SaveMenuItem",
                    "Enregistrer"
        },

        {

            "SaveAsMenuItem",
                    "Enregistrer sous..."
        },

        {

            "CloseMenuItem",
                    "Fermer l'\u00e9diteur de groupe"
        },

        {

            "DeleteMenuItem",
                    "Supprimer le filtre s\u00e9lectionn\u00e9"
        },

        {

            "miExit",
                    "Quitter"
        },

        {

            "Done",
                    "Termin\u00e9"
        },

        {

            "HelpButton",
                    "Aide"
        },

        {

            "Save",
                    "Enregistrer"
        },

        {

            "SaveAsAccessibleDesc",
                    "S\u00e9lectionnez cette option pour enregistrer les s\u00e9lections en cours \u00e0 un emplacement sp\u00e9cifi\u00e9."
        },

        {

            "SaveAccessibleDesc",
                    "S\u00e9lectionnez cette option pour enregistrer les s\u00e9lections en cours."
        },

        {

            "AddDialogTitle",
                    "Choisir l'op\u00e9ration Ajouter"
        },

        {

            "UpdateValueDialogText",
                    "Modifier les crit\u00e8res"
        },

        {

            "UpdateValueDialogTextAccessibleDesc",
                    "Utilisez cette fen\u00eatre pour modifier un crit\u00e8re s\u00e9lectionn\u00e9."
        },

        {

            "UpdateValueDialogTitle",
                    "Mise \u00e0 jour de valeurs"
        },

        {

            "UpdateValueChangeValueText",
                    "Modifier la valeur :"
        },

        {

            "UpdateValueChangeValueTextAccessibleDesc",
                    "La valeur suivante peut \u00eatre modifi\u00e9e."
        },

        {
            "UpdateValueChangeOperatorText",
            "Modifier l'op\u00e9rateur :"
        },

        {
            "UpdateValueChangeOperatorTextAccessibleDesc",
            "L'op\u00e9rateur suivant peut \u00eatre modifi\u00e9."
        },

        {

            "UpdateValueChangeSpinValueAccessibleDesc",
                    "S\u00e9lectionnez une nouvelle valeur."
        },

        {

            "UpdateValueChangeOperatorAccessibleDesc",
                    "S\u00e9lectionnez l'op\u00e9rateur \u00e0 appliquer."
        },

        {

            "UpdateValueChangeTimeValueAccessibleDesc",
                    "S\u00e9lectionnez une nouvelle heure."
        },

        {

            "UpdateValueMenuItem",
                    "Modifier la valeur..."
        },

        {

            "UpdateValueMenuAccessibleDesc",
                    "S\u00e9lectionnez cette option pour modifier une valeur."
        },

        {

            "label.avlbltask",
                    "T\u00e2ches disponibles"
        },

        {

            "label.avlbltaskAccessibleDesc",
                    "Liste compl\u00e8te des t\u00e2ches disponibles."
        },

        {

            "label.slctdtask",
                    "T\u00e2ches prises en charge"
        },

        {

            "label.slctdtaskAccessibleDesc",
                    "Liste des t\u00e2ches actuellement s\u00e9lectionn\u00e9es."
        },

        {

            "tree.slctdtaskAccessibleDesc",
                    "S\u00e9lectionnez les \u00e9l\u00e9ments inutiles et cliquez sur Supprimer."
        },

        {

            "tree.avlbltaskAccessibleDesc",
                    "S\u00e9lectionnez les t\u00e2ches disponibles et cliquez sur Ajouter ou faites glisser les t\u00e2ches disponibles voulues vers la sous-fen\u00eatre T\u00e2ches prises en charge."
        },

        {

            "AvailableTreeTitle",
                    "Crit\u00e8res disponibles"
        },

        {

            "AvailableTreeAccessibleDesc",
                    "S\u00e9lectionnez les crit\u00e8res disponibles et cliquez sur Ajouter ou faites glisser les crit\u00e8res disponibles voulus vers la sous-fen\u00eatre Crit\u00e8res s\u00e9lectionn\u00e9s."
        },

        {

            "SelectedTreeTitle",
                    "Crit\u00e8res s\u00e9lectionn\u00e9s"
        },

        {

            "SelectedTreeTitleAccessibleDesc",
                    "Liste des crit\u00e8res actuellement s\u00e9lectionn\u00e9s."
        },

        {

            "SelectedTreeAccessibleDesc",
                    "S\u00e9lectionnez les \u00e9l\u00e9ments inutiles et cliquez sur Supprimer."
        },

        {

            "TWGDynamicFilterSelectButtonAccessibleDesc",
                    "S\u00e9lectionnez ce bouton si vous souhaitez ex\u00e9cuter cette op\u00e9ration."
        },

        {

            "TWGDynamicFilterAddButtonAccessibleDesc",
                    "Cliquez sur ce bouton pour ajouter les crit\u00e8res s\u00e9lectionn\u00e9s \u00e0 la nouvelle d\u00e9finition du groupe."
        },

        {

            "AvailableTreeTitleAccessibleDesc",
                    "Liste compl\u00e8te des crit\u00e8res disponibles."
        },

        {

            "TWGDynamicFilterRemoveButtonAccessibleDesc",
                    "Cliquez sur ce bouton pour retirer les crit\u00e8res s\u00e9lectionn\u00e9s de la nouvelle d\u00e9finition du groupe."
        },

        {

            "TWGDynamicFilterConsoleTitle",
                    "Editeur de groupe dynamique"
        },

        {

            "TWGTaskFilterConsoleTitle",
                    "Editeur de groupe en fonction de la t\u00e2che"
        },

        {

            "TWGStaticFilterConsoleTitle",
                    "Editeur de groupe statique"
        },

        {

            "TWGEditFiltersFrameTitle",
                    "Editer le groupe"
        },

        {

            "TWGAddFiltersFrameTitle",
                    "Ajouter un nouveau groupe"
        },

        {

            "TWGTaskFilterAddButtonAccessibleDesc",
                    "Cliquez sur ce bouton pour ajouter les t\u00e2ches disponibles s\u00e9lectionn\u00e9es aux nouvelles t\u00e2ches prises en charge du groupe."
        },

        {

            "TWGTaskFilterRemoveButtonAccessibleDesc",
                    "Cliquez sur ce bouton pour retirer les t\u00e2ches s\u00e9lectionn\u00e9es des nouvelles t\u00e2ches prises en charge du groupe."
        },

        {

            "CloseAccessibleDesc",
                    "S\u00e9lectionnez cette option pour fermer cet \u00e9diteur de groupe."
        },

        {

            "UpdateValueNoTimeSelectedAccessibleName",
                    "Bo\u00eete de s\u00e9lection de l'heure - aucune heure n'a \u00e9t\u00e9 s\u00e9lectionn\u00e9e."
        },

        {

            "UpdateValueTimeSelectedAccessibleName",
                    "S\u00e9lection de l''heure en cours : {0}."
        },

        {

            "timeComboAccessibleDesc",
                    "S\u00e9lectionnez l'heure souhait\u00e9e pour cette valeur de d\u00e9part."
        },

        {

            "image.desc.com.tivoli.twg.filters.images.ggdy16.gif",
                    "Ic\u00f4ne Filtre"
        }

    };

    public Object[][] getContents() {
        return contents;
    }
}

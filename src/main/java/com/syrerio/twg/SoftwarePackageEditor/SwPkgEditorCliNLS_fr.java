/*
 * Supplies the French text for the impuapkg command's usage line, manual page, status and error
 * messages, and exit-code summary, as a ListResourceBundle. ResourceBundle.getBundle picks this
 * class by the _fr suffix on the base name SwPkgEditorCliNLS when a French locale is requested. It
 * calls getContents to build its key lookup and falls back to the parent bundle for any key
 * missing here. Callers fetch a string by key and fill its numbered placeholders, such as {0} for
 * a package name, themselves.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import java.util.ListResourceBundle;

/**
 * This is the French translation of the Software Package Editor Command Line messages
 * resource file.
 */

public class SwPkgEditorCliNLS_fr extends ListResourceBundle
{
    /**
     * Hands back the shared static table rather than a fresh copy, so each call sees the same
     * rows, and the library reads it to build its lookup. Each row must be a two-element array of
     * a String key and its value, since a null key or value makes that loading throw
     * NullPointerException.
     */
    public Object[][] getContents()
    {
          return contents;
    }

    /**
     * Keys are matched exactly, so each must stay spelled as in the other locale bundles,
     * including those that begin with ibmuapkg rather than impuapkg. A key absent here is served
     * from the parent bundle instead. Values holding {0} or {1} are MessageFormat patterns, in
     * which a literal apostrophe is written doubled, as in l''assistant, because a single one
     * opens a quoted run that leaves later placeholders unfilled. The exit-code numbers in the
     * last entry are plain text and are not tied to anything in this class.
     */
    private static final Object[][] contents =
    {
        {"impuapkg.usage","\nSyntaxe : dircli impuapkg [-h | -? | --help] [-v] [-L langue]\n" +
         "-x | --nom fichier XML [-r | --nom fichier réponse]\n"},

        {"impuapkg.manpage.header","\nimpuapkg Commande\n\n" +
         "Action :\nimpuapkg - Importe un module de l''assistant de mise à jour {0}.\n\n" +
         " Syntaxe :\ndircli impuapkg [-h | -? | --help] [-v] [-L langue]\n" +
         "-x | --nom fichier XML [-r | --nom fichier réponse]\n\n" +
         "Description :\nLa commande impuapkg importe un module de l''assistant de mise à jour {0}.\n" +
         "Un module de l''assistant de mise à jour {0} est soit un module de mise à\n" +
         "jour xSeries soit un module d''installation de solution (Solution Install/SI).\n\n" +

         " Opérandes :\n" +
         "-x | --nom fichier XML\n" +
         "L''argument de cette commande est soit le nom du fichier XML du\n" +
         "module de mise à jour xSeries, soit le nom du descripteur de\n" +
         "de déploiement d''un module SI, soit le nom du fichier jar/zip\n" +
         " qui contient un module SI.\n" +
         "Vous pouvez entrer soit le nom de chemin complet du fichier\n" +
         "soit le nom relatif de l''emplacement où cette commande doit\n" +
         "être exécutée.\n\n" +

         "[-r | --nom fichier réponse]\n" +
         "Cette entrée optionnelle désigne un deuxième fichier de\n" +
         "réponse à utiliser lors de l''importation du module.\n" +
         "Vous pouvez entrer soit le nom de chemin complet du fichier\n" +
         "soit le nom relatif de l''emplacement où cette commande doit\n" +
         "être exécutée.\n\n" +
         
         "Options :"},

        {"impuapkg.error.noTargetOS","Erreur - Le module {0} ne définit pas le système d''exploitation pour lequel il est ciblé."},
        {"impuapkg.error.noSilentInstallCmd","Erreur - Le module {0} ne définit pas la commande d''installation automatique requise."},
        {"impuapkg.error.pkgImportFailure","Erreur - Erreur d'importation d'un ou plusieurs modules."},
        {"impuapkg.status.done","Terminé !!\n"},
        {"impuapkg.status.validatingInput", "Validation du fichier en entrée {0}"},
        {"impuapkg.error.genError", "Erreur - Une erreur générale s'est produite lors de l'importation du module."},
        {"impuapkg.status.importingPkg", "Importation du progiciel {0}"},
        {"impuapkg.error.duplicatePkg", "Erreur - Le module logiciel {0} a déjà été importé.\nLes doublons ne sont pas autorisés."},
        {"impuapkg.error.commError", "Erreur - Impossible de communiquer avec le serveur."},
        {"impuapkg.error.IOError", "Erreur - Une erreur d'E-S s'est produite lors de l'importation du module."},
        {"impuapkg.error.invalidInstallFile","Erreur - Fichier d''installation {0} introuvable pour le module {1}."},
        {"impuapkg.error.invalidRspFile","Erreur - Fichier de réponses {0} introuvable pour le module {1}."},
        {"impuapkg.status.creatingCat", "Création d''une catégorie de progiciel {0}"},
        {"impuapkg.status.checkForSIpkg", "Vérification de l'existence du module SI"},
        {"impuapkg.status.siPkgFound", "Module SI trouvé"},
        {"impuapkg.status.siPkgNotFound", "Le module SI est inexistant"},
        {"impuapkg.status.pkgImportSuccess","Tous les modules ont été importés avec succès."},
        {"ibmuapkg.error.noSeverityField", "Erreur - Le module {0} ne comporte aucune zone de severity définie dans le fichier XML."},
        {"ibmuapkg.error.noInstallDirectory", "Erreur - Le module {0} ne comporte aucun chemin d''accès à la charge utile (installDirectory) dans le fichier XML."},
        {"impuapkg.error.noApplicableMachineTypes", "Erreur - Le module {0} ne définit aucun type de machine applicable dans les données XML."},
        {"ibmuapkg.error.noRebootField","Erreur - Le module {0} ne comporte aucune zone de réamorçage définie dans le fichier XML."},
        {"ibmuapkg.error.noVersion","Erreur - Le module {0} ne comporte aucune zone de version définie dans le fichier XML."},


        /*
         * The following are the supporting strings that summarize the
         * exit status of the command (i.e. return values).
         */

        {"impuapkg.manpage.exitCodes","\nEtat de sortie :\n" +
         "Réussite = 0\n" +
         "Erreur de syntaxe = 1\n" +
         "Module non valide = 50\n" +
         "Contrôles de sécurité sur modules incorrects = 51\n" +
         "Fichier de données non valide = 52\n" +
         "Défaillance(s) d''importation de module = 53\n"}

    };
}

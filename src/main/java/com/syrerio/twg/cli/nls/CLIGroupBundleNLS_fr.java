/*
 * French-locale text for the group commands (lsgp, mkgp, chgp, rmgp) of a command-line tool,
 * supplied as a java.util.ListResourceBundle. ResourceBundle.getBundle selects this class by its
 * _fr suffix when French is requested. Lookups by key then return help pages, usage summaries,
 * verbose success messages and error or warning texts. Entries containing {0} or {1} are patterns
 * whose placeholders the caller fills in. Any key not defined here is resolved through whatever
 * parent bundle getBundle links to this one.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Each key is mapped to a localized String, and ResourceBundle.getString or getObject returns it.
 * The key prefixes group the entries: usage.display and usage.err for short help and syntax
 * errors, manpage for full help sections, msg.verbose for messages shown with -v, and exec.err and
 * exec.warn for runtime problems. Two keys are literally "\n\n" and "\n", so a lookup must pass
 * exactly those strings to reach their texts.
 */
public class CLIGroupBundleNLS_fr extends ListResourceBundle {

    /**
     * Returns the shared static array itself, not a copy, so any change a caller makes to it
     * alters the table for everyone. ListResourceBundle calls this method when it builds its
     * internal key-to-value map on the first lookup. Later lookups are served from that map, so
     * changes made after that point are not seen through the bundle. Keeping the signature public
     * and non-static lets the ListResourceBundle machinery call it as an override.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a two-element {key, value} pair, and the order of the rows has no effect on
     * lookup. Keys must be distinct: when ListResourceBundle loads the table into its map, a
     * repeated key silently replaces the earlier value, and a null key or value makes loading fail
     * with a NullPointerException. Values with placeholders are meant for java.text.MessageFormat.
     * With that class, a doubled apostrophe such as d''informations prints as one apostrophe. A
     * single apostrophe starts a quoted run, so a {0} after it is printed literally instead of
     * being replaced. Texts shown without formatting keep both apostrophes.
     */
    private static final Object[][] contents = {

            {"msg.verbose.MKGPSuccess", "Le groupe suivant a été " +
                    "créé avec succès : {0}\n"},

            {"manpage.chgp.header.operands", "\nOpérandes :\n"
                    + "La commande chgp peut accepter un ID ou un nom de groupe comme opérande. "
                    + "Requis\n"
                    + "si l'option -f | --file n'est pas spécifiée.\n" + "\nOptions :"},

            {"manpage.rmgp.trailer", "\nEtat de sortie :\n"
                    + "0  = Le groupe a été supprimé.\n"
                    + "1 = Une erreur de syntaxe s'est produite.\n"
                    + "10 = Le fichier est introuvable.\n"
                    + "21 = Un groupe est introuvable.\n"
                    + "25 = Une erreur de formatage de nombre s'est produite.\n"
                    + "50 = Le groupe est en lecture seule.\n"
                    + "52 = Le groupe ne peut pas être supprimé.\n"
                    + "\nExemples :\n"
                    + "1.  La commande suivante supprime groupe1 et groupe2 :\n"
                    + "dircli rmgp groupe1,groupe2\n " + "\n"
                    + "2.  La commande suivante supprime les groupes spécifiés dans le fichier\n"
                    + "file.txt :\n" + "dircli rmgp -f file.txt\n"},

            {"manpage.option.names.1", "\n"
                    + "-n | --names liste\n"
                    + "Lists the groups to which the specified managed objects belong.\n"},

            {"usage.err.CHGPFInvalidGroup", "Erreur de syntaxe : Le groupe " +
                    "suivant est introuvable : {0}\n " + "V" +
                    "érifiez le fichier en entrée.\n"
                    + "Pour plus d''informations, utilisez l''option --help.\n"},

            {"manpage.option.groups.1", "\n"
                    + "-N | --groups liste\n"
                    + "Affiche les informations sur les groupes spécifiés.\n"},

            {"manpage.chgp.header.main", "\nCommande chgp\n"
                    + "\nObjectif :\n" + "chgp - modifie des groupes\n"},

            {"manpage.rmgp.header.operands", "\n"
                    + "Opérandes :\n"
                    + "La commande rmgp utilise une liste en entrée comme opérande. Elle peut\n"
                    + "être utilisée comme argument de l'option -f ou -N.\n" + "\n"
                    + "Options :"},

            {"usage.err.CHGPCInvalidNumberOfGroups", "Erreur de syntaxe : "
                    + "Utilisez l'option -f pour modifier plusieurs groupes simultanément.\n"
                    + "Pour plus d'informations, utilisez l'option --help.\n"},

            {"manpage.lsgp.header", "\nCommnde lsgp\n"
                    + "\nObjectif :\n"
                    + "lsgp - répertorie les groupes {0}\n" + "\n"
                    + "Syntaxe :\n" + "dircli lsgp [-h | --help] [-L langue]\n"
                    + "\n"
                    + "dircli lsgp [-L langue] [-v] [-d symbole] [-o | -p]\n"
                    + "[-A clé_1,clé_2,...clé_n [-s] | -F | -l ]\n"
                    + "[-f fichier | -n liste | [-N] liste]\n" + "\n"
                    + "Description :\n"
                    + "La commande lsgp répertorie les groupes {0}. Si aucun opérande ou option\n"
                    + "n''est spécifié, cette commande répertorie tous les groupes actuellement définis.\n"
                    + "Si aucune option d''affichage n''est spécifiée, seul le nom du groupe\n"
                    + "est affiché. Notez que le nom du groupe peut ne pas être unique.\n"
                    + "Utilisez l''indicateur -o pour que l''ID groupe unique soit\n"
                    + "bien affiché.\n" + "\n" + "Opérandes :\n"
                    + "La commande lsgp accepte éventuellement une liste de groupes comme opérande.\n"
                    + "Cette liste de groupes peut également être précédée de l''indicateur -N.\n"
                    + "\n" + "Options :\n"},

            {"exec.err.GroupNotContain", "Erreur d'exécution : Le groupe ne " +
                    "contient pas tous les objets ciblés pour suppression.\n"
                    + "Seuls les objets du groupe seront supprimés.\n"},

            {"manpage.mkgp.header.main", "\nCommande mkgp\n"
                    + "\nObjectif :\n"
                    + "mkgp - crée un groupe {0}\n"},

            {"manpage.option.names.mkgp", "\n"
                    + "-n | --names liste\n" + "Crée un groupe statique. "
                    + "Il s'agit d'une liste d'ID objet uniques\n"
                    + "ou de noms d'objet géré délimités par des virgules.\n"},

            {"manpage.option.extend.chgp", "\n"
                    + "-e | --extend liste\n"
                    + "Ajoute des objets au groupe. "
                    + "Il s'agit d'une liste d'objets\n"
                    + "délimités par des virgules, qui dépend du type de groupe ciblé :\n"
                    + "o (Static) Liste d'ID ou de noms d'objet géré délimités par des\n"
                    + "virgules\n"
                    + "o (Task)   Liste de chaînes d'ID tâche, d'ID tâche ou de noms\n"
                    + "de tâche délimités par des virgules\n"
                    + "o (Group category) Liste d'ID groupe ou de noms de groupe\n"
                    + "délimités par des virgules\n"},

            {"manpage.option.remove.chgp", "\n"
                    + "-r | --remove liste\n"
                    + "Supprime des objets du groupe. "
                    + "Il s'agit d'une liste d'objets\n"
                    + "délimités par des virgules, qui dépend du type de groupe ciblé :\n"
                    + "o (Static) Liste d'ID ou de noms d'objet géré délimités par des\n"
                    + "virgules\n"
                    + "o (Task)   Liste de chaînes d'ID tâche, d'ID tâche ou de noms\n"
                    + "de tâche délimités par des virgules\n"
                    + "o (Group category) Liste d'ID groupe ou de noms de groupe\n"
                    + "délimités par des virgules\n"},

            {"manpage.rmgp.header.synopsis", "\n"
                    + "Synopsis :\n" + "dircli rmgp [-h | --help] [-L langue]\n"
                    + "\n" + "dircli rmgrp [-L langue] [-v] {-f fichier | [-N] liste}\n"
                    },

            {"exec.err.MkgpTypeInvalid", "Erreur d''exécution : " +
                    "Le type de groupe suivant est non valide : {0}\n"},

            {"msg.verbose.CHGPExtended", "Le groupe suivant a été étendu avec succès : {0}\n"},

            {"usage.display.rmgp", "\n" + "Syntaxe : dircli rmgp [-h | --help] [-L langue]\n"
                    + "\n" + "dircli rmgp [-L langue] [-v] {-f fichier | [-N] liste}\n"
                    + "\n"
                    + "-f | --file fichier\n"
                    + "Indique que les données sur les groupes sont fournies à l'aide\n"
                    + "d'un fichier d'entrée ou du canal d'entrée standard\n"
                    + "-h | -?\n"
                    + "Affiche une aide sommaire\n"
                    + "--help\n"
                    + "Affiche l'aide complète (équivalent à une page man)\n"
                    + "-L | --lang langue\n"
                    + "Spécifie l'environnement local sous lequel la commande est exécutée\n"
                    + "-N | --groups liste_groupes\n"
                    + "Indique que les données sur les groupes sont fournies à l'aide d'une\n"
                    + "liste de groupes délimités par des virgules\n"
                    + "-v | --verbose\n"
                    + "Génère des messages en mode prolixe dans la sortie standard\n"},

            {"usage.err.CHGPFInvalidNumberOfGroups", "Erreur de syntaxe : "
                    + "Plus de deux groupes ont été spécifiés"},

            {"manpage.mkgp.header.synopsis", "\n" + "Synopsis :\n"
                    + "dircli mkgp [-h | --help] [-L langue]\n" + "\n"
                    + "dircli mkgp [-L langue] [-v]\n"
                    + "{-f fichier | {-n liste | -T liste | -N liste} <nom_groupe>}\n"
                    },

            {"exec.err.ChgpDefInvalid", "Erreur d''exécution : Le " +
                    "format de données en entrée suivant est non valide : {0}\n"},

            {"manpage.option.tasks.mkgp", "\n"
                    + "-T | --tasks liste\n" + "Crée un groupe basé sur des tâches. "
                    + "Il s'agit d'une liste de chaînes d'ID\n"
                    + "tâche, d'ID tâche ou de noms de tâche délimités par des virgules.\n"},

            {"exec.err.FormatDupDefinitionV", "Les objets suivants ne sont " +
                    "pas uniques : {0}\n"},

            {"exec.err.GrpNotCreated", "Erreur d''exécution : Le " +
                    "groupe suivant n''a pas été créé car aucune définition valide " +
                    "n''a été spécifiée : {0}\n"},

            {"usage.err.GroupIsReadOnly", "Erreur de syntaxe : Le " +
                    "groupe est en lecture seule et ne peut pas être modifié.\n"
                    + "Pour plus d'informations, utilisez l'option --help.\n"},

            {"usage.err.TargetGroupCannotBeChanged", "Erreur de syntaxe : " +
                    "Vous ne pouvez pas ajouter ou supprimer des objets gérés d'un " +
                    "groupe dynamique.\n"
                    + "Pour plus d'informations, utilisez l'option --help.\n"},

            {"exec.err.GrpUndeletable", "Erreur d''exécution : Le " +
                    "groupe suivant ne peut pas être supprimé : {0}\n"},

            {"manpage.option.rename.chgp", "\n"
                    + "-m | --move nouveau_nom\n"
                    + "Renomme le groupe ciblé en nouveau_nom.\n"},

            {"manpage.option.file.chgp", "\n"
                    + "-f | --file nom_fichier\n"
                    + "Modifie des groupes en fonction de la définition spécifiée dans un fichier ou\n"
                    + "le canal d'entrée standard. Ce fichier doit correspondre :\n"
                    + "o  Au nom complet du fichier d'entrée.\n"
                    + "o  A un tiret (-). Les données sont lues dans le canal d'entrée standard\n"
                    + "et peuvent servir de sortie à la commande lsgp -F.\n" + "\n"
                    + "Les données en entrée doivent utiliser le format suivant :\n"
                    + "\n" + "<groupe>:<opération>:<liste>\n" + "\n"
                    + "où :\n" + "o <groupe> correspond au nom du groupe ou à l'ID unique.\n"
                    + "o <opération> correspond à l'une des chaînes suivantes :\n"
                    + "- extend\n"
                    + "- move\n"
                    + "- remove\n"
                    + "o <liste> dépend du type de groupe à modifier :\n"
                    + "- (Static) Liste d'ID ou de noms d'objet géré délimités par des\n"
                    + "virgules\n"
                    + "- (Task) Liste de chaînes d'ID tâche, d'ID tâche ou de noms\n"
                    + "de tâche délimités par des virgules\n"
                    + "- (Group category) Liste d'ID groupe ou de noms de groupe\n"
                    + "délimités par des virgules\n"
                    + "Chaque définition de modification du fichier d'entrée doit être séparée par\n"
                    + "un passage à la ligne.\n" + "\n" + "Exemple : \n"
                    + "groupe1:extend:id_objet_géré1,id_objet_géré2,...\n"
                    + "groupe2:remove:id_tâche1,id_tâche2,...\n"
                    + "0x300A:extend:id_groupe1,id_groupe2,...\n"
                    + "AncienNom:move:NouveauNom\n"},

            {"manpage.option.file.rmgp", "\n"
                    + "-f | --file liste\n"
                    + "Supprime les groupes spécifiés dans un fichier ou le canal d'entrée\n"
                    + "standard. Les groupes doivent être séparés par des virgules ou des " + "passages à la ligne.\n"},

            {"manpage.option.groups.mkgp", "\n-N | --groups liste\n"
                    + "Crée une catégorie de groupes. Il s'agit d'une liste d'ID groupe uniques\n"
                    + "ou de noms de groupe délimités par des virgules.\n"},

            {"manpage.option.attrib", "\n"
                    + "-A | --attribute cléAttr,cléAttr,...\n"
                    + "Spécifie les valeurs d'attribut de groupe affichées. Ces attributs\n"
                    + "de groupe doivent être séparés par des virgules. Les attributs de groupe\n"
                    + "valides sont les suivants :\n" + "\n"
                    + "GP.name\t\tNom du groupe\n"
                    + "GP.type\t\tType de groupe\n"
                    + "GP.readonly\tTrue ou false \n"
                    + "GP.deletable\tTrue ou false \n"
                    + "GP.members\tRépertorie tous les objets gérés appartenant\n"
                    + "\taux groupes ciblés\n"
                    + "GP.definition\tLes informations affichées dépendent de la valeur\n"
                    + "de GP.type :\n"
                    + "o (GP.type = Static) Répertorie tous les objets\n"
                    + "gérés appartenant aux groupes ciblés\n"
                    + "\t    o (GP.type = Task) Répertorie les tâches définies\n"
                    + "pour les groupes ciblées\n"
                    + "\t    o (GP.type = GroupCategory) Répertorie les groupes\n"
                    + "\t      appartenant à la catégorie de groupes\n"
                    + "\t    o (GP.type = ManagedObject) Répertorie les types d'objet\n"
                    + "géré des groupes ciblés\n"
                    + "\tLes autres types de groupe ne sont pas pris en charge.\n"},

            {"usage.display.lsgp", "\n" + "Syntaxe : dircli lsgp [-h | --help] [-L langue]\n"
                    + "\n"
                    + "dircli lsgp [-L langue] [-v] [-d symbole] [-o | -p]\n"
                    + "[-A clé_1,clé_2,...clé_n [-s] | -F | -l ]\n"
                    + "[-f fichier | -n liste | [-N] liste]\n" + "\n"
                    + "-A | --attribute clé_1,clé_2,...clé_n\n"
                    + "Spécifie les attributs de groupe affichés\n"
                    + "-d | --delimiter symbole\n"
                    + "Spécifie le délimiteur utilisé pour séparer les jeux de données\n"
                    + "-F | --format\n"
                    + "Indique que la sortie est affichée dans un format approprié\n"
                    + "pour le réacheminement\n"
                    + "-f | --file fichier\n"
                    + "Cible les objets spécifiés dans un fichier ou un canal d'entrée\n"
                    + "standard\n"
                    + "-h | -?\n"
                    + "Affiche une aide sommaire\n"
                    + "--help\n"
                    + "Affiche l'aide complète (équivalent à une page man)\n"
                    + "-i | --id\n"
                    + "Répertorie l'ID de la chaîne de tâche après le nom de la tâche\n"
                    + "-L | --lang langue\n"
                    + "Spécifie l'environnement local sous lequel la commande est exécutée\n"
                    + "-l | --long\n"
                    + "Affiche les informations sur la tâche au format long\n"
                    + "-N | --groups liste\n"
                    + "Cible les groupes spécifiés dans une liste de noms de groupe ou d'ID\n"
                    + "-n | --names liste\n"
                    + "Cible les objets gérés spécifiés dans une liste de noms d'objet\n"
                    + "géré ou d'ID\n"
                    + "-o | --oid\n"
                    + "Spécifie que l'ID d'objet est affiché en plus d'autres informations\n"
                    + "complémentaires\n"
                    + "-p | --pipe\n"
                    + "Spécifie que seul l'ID d'objet est affiché\n"
                    + "-s | --sort\n"
                    + "Trie la sortie à partir de la valeur du premier attribut\n"
                    + "spécifié\n"
                    + "-v | --verbose\n"
                    + "Génère des messages en mode prolixe dans la sortie standard\n"},

            {"manpage.option.format", "\n"
                    + "-F | --format\n"
                    + "Indique que la sortie est affichée au format suivant :\n" + "\n"
                    + "GP.name:GP.type:GP.definition\n" + "\n"
                    + "La sortie peut être sauvegardée comme fichier de définition de groupe ou être\n"
                    + "utilisée comme entrée de la commande mkgp. Les valeurs des clés des\n"
                    + "attributs de groupe sont, à une exception près, les mêmes que celles\n"
                    + "indiquées pour l'option -A. Ici, la valeur de GP.definition correspond\n"
                    + "à l'ID chaîne de la tâche."},

            {"manpage.mkgp.header.description", "\n" + "Description :\n"
                    + "La commande mkgp crée un groupe {0}. Vous pouvez créer les\n"
                    + "types de groupe suivants :\n" + "o Statique (Static)\n"
                    + "o Basé sur les tâches (Task)\n"
                    + "o Catégorie de groupes (GroupCategory)\n"
                    + "Le type de groupe créé est déterminé par les options spécifiées\n"
                    + "avec la commande mkgp.\n"},

            // Verbose messages to document chgp status
            {"msg.verbose.CHGPChanged", "Le groupe suivant a été modifié " +
                    "avec succès : {0}\n"},
            {"msg.verbose.CHGPReduced", "Le groupe suivant a été réuit " +
                    "avec succès : {0}\n"},
            {"exec.err.FormatDupDefinition", "Erreur d''exécution : Le " +
                    "groupe suivant contient des objets sans noms uniques : {0}\n"},

            {"manpage.option.oid", "\n"
                    + "-o | --oid\n"
                    + "Répertorie les ID objet en plus d'autres informations.\n"
                    + "L'option -o peut être utilisée avec les options -l et -A ; elle peut\n"
                    + "également être utilisée seule avec la commande lsgp.\n"},

            {"usage.err.NoOperandsSupportedWithFileOption", "Erreur de syntaxe : Les opérandes ne peuvent pas être utilisés avec l''option -f.\n"
                    + "Les arguments suivants ne sont pas valides : {0}\n " + "Pour plus d''informations, utilisez l''option --help.\n"},

            {"usage.err.ActionNotChosen", "Erreur de syntaxe : Vous " +
                    "devez spécifier une opération.\n"
                    + "Pour plus d'informations, utilisez l'option --help.\n"},

            {"manpage.option.file.2.mkgp", "\n"
                    + "Exemple : \n"
                    + "groupe1:Static:id_objet_géré1,id_objet_géré2,...\n"
                    + "groupe2:Task:id_tâche1,id_tâche2,..\n"
                    + "groupe3:GroupCategory:id_groupe1,id_groupe2,..\n"},

            {"manpage.option.file.1.mkgp", "\n"
                    + "-f | --file nom_fichier\n"
                    + "Crée des groupes en fonction de la définition spécifiée dans un fichier ou\n"
                    + "le canal d'entrée standard. Ce fichier doit correspondre :\n"
                    + "o  Au nom complet du fichier d'entrée.\n"
                    + "o  A un tiret (-). Les données sont lues dans le canal d'entrée standard\n"
                    + "et peuvent servir de sortie à la commande lsgp -F.\n" + "\n"
                    + "Les données en entrée doivent utiliser le format suivant :\n"
                    + "\n" + "<nom_groupe>:<type_groupe>:<liste>"},

            {"exec.warn.MKGPTaskInvisible", "Vous avez créé un groupe reposant sur une tâche "
                    + "pour laquelle aucune icône n''existe.\n"
                    + "Impossible d''afficher la définition de groupe via la console IBM Director : {0}\n"},

            {"msg.verbose.RMGPGrpCatSuccess", "La catégorie de groupe suivante a été "
                    + "supprimée avec succès : {0}\n"},

            {"manpage.option.long", "\n"
                    + "-l | --long\n"
                    + "Indique que la sortie est affichée au format suivant :"},

            {"msg.verbose.RMGPGrpSuccess", "Le groupe suivant a été supprimé avec succès : {0}\n"},

            {"usage.display.mkgp", "\n" + "Syntaxe : dircli mkgp [-h | --help] [-L langue]\n"
                    + "\n"
                    + "dircli mkgp [-L langue] [-v]\n"
                    + "{-f fichier | {-n liste | -T liste | -N liste} <nom_groupe>}\n"
                    + "\n"
                    + "-f | --file fichier\n"
                    + "Crée les groupes spécifiés dans le fichier ou le canal\n"
                    + "d'entrée standard.\n"
                    + "-h | -?\n"
                    + "Affiche une aide sommaire\n"
                    + "--help\n"
                    + "Affiche l'aide complète (équivalent à une page man)\n"
                    + "-L | --lang langue\n"
                    + "Spécifie l'environnement local sous lequel la commande est exécutée\n"
                    + "-N | --groups liste\n"
                    + "Crée une catégorie de groupe contenant les groupes spécifiés\n"
                    + "dans la liste\n"
                    + "-n | --names liste\n"
                    + "Crée un groupe statique contenant les objets gérés\n"
                    + "spécifiés dans la liste\n"
                    + "-T | --tasks liste\n"
                    + "Crée un groupe dynamique d'objets gérés qui prennent en charge\n"
                    + "les tâches spécifiées dans la liste\n"
                    + "-v | --verbose\n"
                    + "Génère des messages en mode prolixe dans la sortie standard\n"
                    + "nom_groupe\n"
                    + "Spécifie le nom du groupe créé\n"},

            {"exec.err.GrpCatFailure", "Erreur d''exécution : dircli n''a pas réussi à "
                    + "créer une catégorie de groupe et a généré l''erreur suivante : {0}\n"},

            {"manpage.chgp.header.description", "\n" + "Description :\n"
                    + "La commande chgp modifie les groupes {0}. Vous pouvez ajouter ou supprimer\n"
                    + "des objets gérés ; vous pouvez également renommer des groupes.\n"},

            {"manpage.lsgp.trailer", "\nEtat de sortie :\n"
                    + "0  = Les groupes ont été répertoriés.\n"
                    + "1 = Une erreur de syntaxe s''est produite.\n"
                    + "10 = Le fichier est introuvable.\n"
                    + "20 = Un objet géré est introuvable.\n"
                    + "21 = Un groupe est introuvable.\n"
                    + "25 = Une erreur de formatage de nombre s''est produite.\n"
                    + "\nExemples :\n"
                    + "1. La commande suivante répertorie les noms et les ID objet uniques des\n"
                    + "groupes {0} :\n"
                    + "dircli lsgp -o\n"
                    + "\n"
                    + "2. La commande suivante répertorie tous les attributs des groupes spécifiés\n"
                    + "dans le fichier /tmp/groups :\n"
                    + "dircli lsgp -l -f /tmp/groups\n"},

            {"manpage.mkgp.trailer", "\nEtat de sortie :\n"
                    + "0  = Le groupe a été créé.\n"
                    + "1 = Une erreur de syntaxe s'est produite.\n"
                    + "10 = Le fichier est introuvable.\n"
                    + "20 = Un objet géré est introuvable.\n"
                    + "21 = Un groupe est introuvable.\n"
                    + "22 = Une tâche est introuvable.\n"
                    + "25 = Une erreur de formatage de nombre s'est produite.\n"
                    + "50 = Une définition de groupe non valide a été spécifiée.\n"
                    + "51 = Aucune définition de groupe valide n'a été spécifiée.\n"
                    + "\nExemples :\n"
                    + "1. La commande suivante crée un groupe statique contenant deux\n"
                    + "objets gérés :\n"
                    + "dircli mkgp -n noeud1,noeud2 nomgroupe1\n"
                    + "\n"
                    + "2. La commande suivante a créé un groupe dynamique prenant en charge la\n"
                    + "tâche de navigateur CIM :\n"
                    + "dircli mkgp -T \"CIM Browser\" CIM\n"
                    + "\n"
                    + "3. La commande suivante crée un groupe à l'aide des données d'un\n"
                    + "fichier en entrée :\n"
                    + "dircli mkgp -f nomfichier1\n"},

            {"exec.err.MkmoDefInvalid", "Erreur d''exécution : "
                    + "Le groupe suivant est non valide : {0}\n"},

            {"\n\n", "où :\n"
                    + "o <nom_groupe> correspond au nom du groupe créé\n"
                    + "o <type_groupe> correspond à l'une des chaînes suivantes :\n"
                    + "- Static\n"
                    + "- Task\n"
                    + "- GroupCategory\n"
                    + "o <liste> dépend du type de groupe créé :\n"
                    + "- (Static) Liste d'ID ou de noms d'objet géré délimités par des\n"
                    + "virgules\n"
                    + "- (Task) Liste de chaînes d'ID tâche, d'ID tâche ou de noms\n"
                    + "de tâche délimités par des virgules\n"
                    + "- (Group category) Liste d'ID groupe ou de noms de groupe\n"
                    + "délimités par des virgules\n"
                    + "Chaque définition de groupe du fichier d'entrée doit être séparée par\n"
                    + "un passage à la ligne.\n"},

            {"usage.err.NoGrpName", "Erreur de syntaxe : Le nom du groupe n'a pas été spécifié.\n"
                    + "Pour plus d'informations, utilisez l'option --help.\n"},

            {"manpage.mkgp.header.operands", "\nOpérandes :\n"
                    + "La commande mkgp peut accepter un nom de groupe comme opérande. Le nom du groupe\n"
                    + "est requis si l'option -f | --file n'est pas spécifiée.\n" + "\nOptions :"},

            {"manpage.rmgp.header.main", "\nCommande rmgp\n"
                    + "\nObjectif :\n" + "rmgp - Supprime des groupes {0}\n"},

            {"usage.display.chgp", "\n" + "Syntaxe : dircli chgp [-h | --help] [-L langue]\n"
                    + "\n"
                    + "dircli [-L langue] [-v]\n"
                    + "{-f fichier | {-e liste | -r liste | -m nouveau_nom} <groupe>}\n"
                    + "\n"
                    + "-e | --extend liste\n"
                    + "Spécifie les objets gérés à ajouter\n"
                    + "-f | --file fichier\n"
                    + "Spécifie le fichier contenant la liste des groupes à modifier\n"
                    + "-h | -?\n"
                    + "Affiche une aide sommaire\n"
                    + "--help\n"
                    + "Affiche l'aide complète (équivalent à une page man)\n"
                    + "-L | --lang langue\n"
                    + "Spécifie l'environnement local sous lequel la commande est exécutée\n"
                    + "-m | --move nouveau_nom\n"
                    + "Spécifie le nom du nouveau groupe\n"
                    + "-r | --remove liste\n"
                    + "Spécifie les objets gérés à supprimer\n"
                    + "-v | --verbose\n"
                    + "Génère des messages en mode prolixe dans la sortie standard\n"
                    + "<groupe>\n"
                    + "Identifie le groupe à modifier\n"},

            {"exec.warn.NotTargetedGrpNotValidWithFV", "Avertissement d''exécution : "
                    + "Les types de groupe suivants ne sont pas pris en charge et n''ont pas été traités : {0}\n "
                    + "Les groupes suivants n''ont pas été traités : {1}\n"},

            {"exec.err.TargetedGrpNotValidWithF", "Erreur d''exécution : "
                    + "Les types de groupe suivants ne sont pas pris en charge et n''ont pas été traités : {0}\n "
                    + "Les groupes suivants n''ont pas été traités : {1}\n"},

            {"manpage.option.groups.rmgp", "\n-N | --groups liste\n"
                    + "Supprime les groupes spécifiés dans une liste délimitée par des virgules.\n"},

            {"manpage.chgp.header.synopsis", "\n" + "Synopsis :\n"
                    + "dircli chgp [-h | --help] [-L langue]\n" + "\n"
                    + "dircli chgp [-v] [-L langue]\n"
                    + "{-f fichier | {-e liste | -r liste | -m nouveau_nom} <groupe>}\n"},

            {"manpage.option.pipe", "\n"
                    + "-p | --pipe\n"
                    + "N'affiche que les ID objet (OID). Le nom de l'objet\n"
                    + "n'est pas affiché. L'option -p peut être associée aux options -l\n"
                    + "et -A ; elle peut également être utilisée seule avec la commande\n"
                    + "lsgp.\n"},

            {"\n", "GP.name =<chaîne>\n"
                    + "GP.type = ManagedObject | Static | GroupCategory | Task\n"
                    + "GP.readonly = true | false\n"
                    + "GP.deletable = true | false\n"
                    + "GP.members = {'nom_objet_géré1', 'nom_objet_géré2'...}\n"
                    + "GP.definition = {'nom_obj1','nom_obj2',...}\n"},

            {"manpage.chgp.trailer", "\nEtat de sortie :\n"
                    + "0  = Le groupe a été modifié.\n"
                    + "1 = Une erreur de syntaxe s'est produite.\n"
                    + "10 = Le fichier est introuvable.\n"
                    + "21 = Un groupe est introuvable.\n"
                    + "25 = Une erreur de formatage d'ID objet s'est produite.\n"
                    + "27 = Un attribut non valide a été spécifié.\n"
                    + "50 = Un groupe est en lecture seule.\n"
                    + "51 = Un groupe ne peut pas être modifié.\n"
                    + "\nExemples :\n"
                    + "1. La commande suivante supprime l'objet géré \"websrv1\"\n"
                    + "du groupe statique \"webgrp\" :\n"
                    + "dircli chgp -r websrv1 webgrp\n"
                    + "\n"
                    + "2. La commande suivante ajoute les tâches \"Contrôle à distance\" et \"Session\n"
                    + "à distance\" au groupe basé sur les tâches \"RemoteGroup\" :\n"
                    + "dircli chgp -e \"Remote Control\",\"Remote Session\" RemoteGroup\n"
                    + "\n"
                    + "3. La commande suivante change le nom de \"RemoteGroup\" en\n"
                    + "\"RemoteTaskGroup\" :\n"
                    + "dircli chgp -m RemoteTaskGroup RemoteGroup\n"},

            {"manpage.rmgp.header.description", "\n" + "Description :\n"
                    + "La commande rmgp supprime un groupe {0}. Les groupes ne peuvent\n"
                    + "pas tous être supprimés.\n"},
        };
}

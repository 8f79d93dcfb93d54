/*
 * Gives the French wording of the native-system command line bundle as pairs of lookup key and
 * text. ResourceBundle.getBundle chooses this class when the locale's language is French. The
 * class adds no logic of its own: ListResourceBundle reads the table once and then answers key
 * requests from it.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The _fr suffix ties the class to French locales under ResourceBundle's naming rules. The class
 * must stay public with a no-argument constructor so the loader can create it.
 */
public class NativeManagedObjectCliNLS_fr extends ListResourceBundle {

    /**
     * ListResourceBundle calls this when it first needs a key. It turns the rows into a map, so a
     * key listed twice keeps only one value.
     */
    public Object[][] getContents() {
	// Returns the one shared static array. A null key or value in it throws NullPointerException
	// when the bundle loads.
	return contents;
    }

    /**
     * Each key here also appears in the other locale tables, so a French lookup finds the same
     * forty entries. The dotted LISTING labels differ in length, so values printed after them
     * start at different columns.
     */
    private static final Object[][] contents = {
        {"TITLE", "Syntaxe de la solution logicielle de l'interface de ligne de commande système native"},
        {"USAGE.1", "Cette solution logicielle fournit des commandes natives de gestion de systèmes."},
        {"CLI_COMMANDS.1", "Liste de commandes de la solution logicielle native :"},
        {"CLI_COMMANDS.2", "\tHelp"},
        {"CLI_COMMANDS.3", "\tList"},
        {"CLI_COMMANDS.4", "\tStartDiscovery"},
        {"CLI_COMMANDS.5", "\tListSystems [-r|-report|-t|-terse]"},
        {"CLI_COMMANDS.6", "\tAddSystem <Nom_système> <Protocole> <Adresse>"},
        {"SUCCESS", "succès"},
        {"FAIL", "échec"},
        {"BOOLEAN_TRUE", "vrai"},
        {"BOOLEAN_FALSE", "faux"},

        {"MO_STATE.6", "Pas de licence"},
        {"MO_STATE.5", "En ligne"},
        {"MO_STATE.4", "En ligne (Erreur)"},
        {"MO_STATE.3", "Hors ligne"},
        {"MO_STATE.2", "Hors ligne (Erreur)"},
        {"MO_STATE.1", "Indéterminé"},
        {"MO_STATE.0", "Inconnu"},

        {"LISTING.NAME", "Nom du système .............."},
        {"LISTING.OID", "Type d'objet (oid) ............."},
        {"LISTING.UUID", "ID unique universel (uuid)..."},
        {"LISTING.UID", "ID unique (uid) ............."},
        {"LISTING.OS", "Système d'exploitation ......"},
        {"LISTING.AGTVER", "Version de l'agent .........."},
        {"LISTING.IP", "Adresse IP .................."},
        {"LISTING.HOSTNAME", "Nom d'hôte .................."},
        {"LISTING.MAC", "Adresse MAC ................."},
        {"LISTING.STATE", "Etat ............................."},
        {"LISTING.ACCESS", "Accès refusé ................"},
        {"LISTING.OSMAJOR", "Numéro de version ..........."},
        {"LISTING.OSMINOR", "Numéro d'édition ............"},

        {"ERROR.SYNTAX", "Erreur : Syntaxe de commande incorrecte"},
        {"ERROR.FAILED", "Erreur : Echec de la requête"},
        {"ERROR.SYS_NOT_FOUND", "Erreur : Système introuvable"},
        {"ERROR.DEL_EXP", "Erreur : Echec de la suppression pour le système"},
        {"ERROR.PROTOCOL_ADDR", "Erreur : Protocole ou adresse incorrect(e)"},
        {"ERROR.NOT_NMO", "Erreur : Le système n'est pas natif"},
        {"ERROR.NUMFORMAT", "Erreur : Format d'ID incorrect"},
        {"ERROR.RESULT_UNSUPPORTED", "Erreur : Requêtes d'accès non prises en charge par l'objet"}
    };
}

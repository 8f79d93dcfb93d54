/*
 * Supplies the French texts for the same status, warning and error message keys as a
 * ListResourceBundle. ResourceBundle lookup chooses it for a French locale under the
 * TWGDbUserTableFactoryResources base name. The class only exposes its key and pattern table and
 * leaves filling the placeholders to whoever formats the retrieved string.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The key set matches the Spanish, Japanese and Korean bundles entry for entry, so a message keeps
 * the same key in every language and only the text differs.
 */
public class TWGDbUserTableFactoryResources_fr extends ListResourceBundle {

    /**
     * Hands back the shared static table itself, which ListResourceBundle loads into its own map
     * when the bundle is first used.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Apostrophes are written doubled, as in n''a and d''arrêt, because in a MessageFormat pattern
     * a single quote starts a quoted section that would also hide any {0} placeholder after it;
     * once formatted, each pair prints as one apostrophe. Arguments are matched by index rather
     * than by position, so INVALID_TYPE_GIVEN_FOR_COLUMN still takes the type as {0} and the
     * column as {1}.
     */
    static private final Object[][] contents = {
        {"COLUMNS_PROCESSED"                                , "\n{0} colonnes ont été traitées."},
        {"COLUMN_DISPLAYNAME_NOT_FOUND"                     , "\nAvertissement : nom affiché de la colonne {0} introuvable dans le fichier des propriétés. " +
                                                              "Le nom réel {1} est utilisé comme nom affiché de la colonne."},
        {"PROPERTIES_MAY_BE_OUT_OF_ORDER"                   , "(les propriétés peuvent apparaître dans un ordre différent)"},
        {"INVALID_TYPE_GIVEN_FOR_COLUMN"                    , "\nErreur : type incorrect {0} indiqué pour la colonne {1}."},
        {"ERROR_PROCESSING_COLUMN"                          , "\nErreur lors du traitement de la colonne {0}."},
        {"TABLE_DISPLAYNAME_NOT_FOUND"                      , "\n Avertissement : nom affiché de la table introuvable dans le fichier des propriétés. " +
                                                              "Le nom réel {0} est utilisé comme nom affiché."},
        {"STATUS_FOR_USER_TABLE"                            , "Etat de la table des utilisateur {0} "},
        {"NO_TYPE_GIVEN_FOR_COLUMN"                         , "\n Erreur : aucun type indiqué pour la colonne {0}."},
        {"COLUMN_REALNAME_NOT_FOUND"                        , "\nAvertissement : nom réel de la colonne {0} introuvable dans le fichier des propriétés. " +
                                                              "Le jeton {1} est utilisé comme nom réel de la colonne."},
        {"PROPERTIES_READ_FROM_FILE"                        , "\n Lecture des propriétés depuis le fichier {0} : "},
        {"COULD_NOT_FIND_VALUE_DISPLAYNAME_FOR_VALUE_TOKEN" , "\nAvertissement : impossible de trouver le nom affiché de la valeur pour le jeton de valeur {0} (propriété : {1})."},
        {"TABLE_WAS_NOT_INITIALIZED"                        , "\n\n\nErreur fatale : la table n''a pas été initialisée. Le serveur est en cours d''arrêt. Exception (en anglais) : {0}"},
        {"TABLE_REALNAME_NOT_FOUND"                         , "\n Avertissement : nom réel de la table introuvable dans le fichier des propriétés. " +
                                                              "Le jeton {0} est utilisé comme nom réel."},
        {"NO_FILENAME_GIVEN_FOR_LOCALE"                     , "\n Avertissement : aucun nom de fichier NLS indiqué pour l''environnement local NLS {0}. " +
                                                              "Les noms réels par défaut sont utilisés."},
        {"COULD_NOT_READ_NUMBER_FROM_KEY"                   , "\nErreur : impossible de lire l''index à partir de la clé {0}. "},
        {"TABLE_TOKEN_NOT_FOUND"                            , "\n Avertissement : jeton de la table introuvable dans le fichier des propriétés. " + 
                                                              "Le nom de fichier {0} est utilisé comme jeton de table."},
        {"ERROR_OPENING_NLS_FILE"                           , "\nAvertissement : impossible d''ouvrir le fichier NLS {0}. " + 
                                                              "Les noms réels par défaut sont utilisés."},
        {"PROPERTY_CONTAINS_INVALID_CHARACTERS"             , "\nErreur : la propriété {0} contient des caractères incorrects : {1}. "},
    };
}

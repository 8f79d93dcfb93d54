package com.syrerio.twg.engine.slp;

import java.util.ListResourceBundle;

/**
 * The class name must remain the base name plus _fr with a public no-argument constructor, because
 * getBundle locates and creates it reflectively by that name.
 */
public class slpConfigNLS_fr extends ListResourceBundle
{
    /**
     * Returns the static array itself; ListResourceBundle copies it into its map on the first
     * lookup, where a null key or value throws NullPointerException and a repeated key keeps the
     * later value. Keys must match slpConfigNLS exactly for the French value to replace the base
     * text.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The contents of this
     * <code>ResourceBundle</code>.
     */
    private static final Object[][] contents = {{"slpScopesPanelAccessibleDesc", "Hi\u00e9rarchies SLP dans lesquelles ex\u00e9cuter la recherche lors de la reconnaissance"},
            {"slpDiscMaxTimeTextAccessibleDesc", "Temps d'attente maximal (en secondes) pour la reconnaissance"},
            {"slpScopesRemoveButtonAccessibleDesc", "Retirer une hi\u00e9rarchie SLP"},
            {"BadScopeStringMessage", "Une hi\u00e9rarchie incorrecte ou en double a \u00e9t\u00e9 entr\u00e9e. Pour plus d'informations, consultez votre administrateur SLP."},
            {"PredefinedDALabel", "Serveurs Directory Agent pr\u00e9d\u00e9finis"}, {"DiscoveryMaxtimeLabel", "Temps d'attente maximal en secondes :"}, {"slpAdd", "Ajouter"},
            {"SLPInfoTitle", "Param\u00e8tres SLP enregistr\u00e9s"}, {"DiscoveryBroadcastCheckbox", "Utiliser la diffusion"}, {"DiscoveryLabel", "Reconnaissance"},
            {"AddScopeTitle", "Ajouter une hi\u00e9rarchie"}, {"SLPConfirmEntryMade", "Les param\u00e8tres SLP ont \u00e9t\u00e9 enregistr\u00e9s."},
            {"slpDiscBroadcastCBAccessibleDesc", "Utiliser les diffusions pour la reconnaissance"}, {"DiscoveryMulticastCheckbox", "Utiliser la multidiffusion"},
            {"slpScopesAddButtonAccessibleDesc", "Ajouter une hi\u00e9rarchie SLP"},
            {"slpPredefinedDAPanelAccessibleDesc", "Liste des serveurs Directory Agent \u00e0 rechercher lors de la reconnaissance"},
            {"BadDAStringMessage", "Un nom de Directory Agent incorrect ou en double a \u00e9t\u00e9 entr\u00e9. Un nom de DA doit \u00eatre un nom d'h\u00f4te correct unique ou une adresse IP."},
            {"SLPPreferencesTitle", "Pr\u00e9f\u00e9rences SLP"}, {"slpDAAddButtonAccessibleDesc", "Ajouter un Directory Agent"},
            {"SLPCommunicationErrorTitle", "Erreur de communication"}, {"slpDARemoveButtonAccessibleDesc", "Supprimer un Directory Agent"},
            {"slpDiscoveryPanelAccessibleDesc", "Options de reconnaissance"}, {"InputErrorTitle", "Entr\u00e9e incorrecte"},
            {"SLPPreferencesToolTip", "Cet onglet permet de d\u00e9finir les pr\u00e9f\u00e9rences de reconnaissance SLP"}, {"ScopesLabel", "Hi\u00e9rarchie SLP"},
            {"AddDATitle", "Ajouter un Directory Agent"}, {"slpDiscMulticastCBAccessibleDesc", "Utiliser les multidiffusions pour la reconnaissance"},
            {"AddDAMessage", "Entrez un Directory Agent \u00e0 utiliser pour la reconnaissance :"},
            {"SLPCommunicationErrorMessage", "Une erreur de communication s'est produite lors de l'enregistrement des param\u00e8tres sur le serveur. Les param\u00e8tres n'ont pas \u00e9t\u00e9 enregistr\u00e9s."},
            {"DEFAULT", "PAR DEFAUT"}, {"slpRemove", "Retirer"}, {"AddScopeMessage", "Entrez une hi\u00e9rarchie dans laquelle ex\u00e9cuter la reconnaissance :"}};
}

/*
 * Supplies the French translations for the remote session user interface as a list resource
 * bundle. ResourceBundle.getBundle selects this class when the requested locale's language is
 * French. The base class reads the key and value table once, on the first lookup, and answers
 * later getString calls from the map it builds. Keys missing here fall back to the bundles above
 * it in the locale chain.
 */
package com.syrerio.twg.rsession;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means only getContents has to be written; the base class supplies
 * the lookups, key enumeration and parent fallback.
 */
public class RemoteSessionResources_fr extends ListResourceBundle
{
   
  /**
   * Each row holds a String key and then its text. A null key or value makes the first lookup
   * throw NullPointerException. If a key appears twice, the later row replaces the earlier one.
   * Row order does not affect lookups. Keyboard1 ends with an opening parenthesis and Keyboard2
   * starts with the closing one, so the two form one sentence when a keyboard name is placed
   * between them.
   */
  static private final Object[][] contents = 
  {
    {"UserName","Nom d'utilisateur"},
    {"FontTitle","Sélection de la police"},
    {"PasswordDesc","Entrez votre mot de passe."},
    {"Ok","OK"},
    {"FontSelector","Police :"},
    {"Password","Mot de passe"},
    {"UserNameDesc","Entrez votre nom d'utilisateur."},
    {"ItalicDesc","Cochez cette case pour activer les polices de caractères italiques."},
    {"TransportError","Une erreur de communication s'est produite."},
    {"extension.name","Prise en charge de session distante"},
    {"RemotePanelAccessibleName", "Panneau Session distante"},
    {"Edit","Editer"},
    {"File","Fichier"},
    {"SSHNotFound", "Serveur SSH introuvable"}, 
    {"image.desc.com.tivoli.twg.rsession.images.remote16.gif", "Icône de session distante"},
    {"Index", "Index"},
    {"F12", "F12"},
    {"Title", "Session distante"},
    {"F11", "F11"},
    {"SSHMode", "Mode SSH"},
    {"F10", "F10"},
    {"Login", "Connexion"},
    {"image.desc.com.tivoli.twg.rsession.images.remote24.gif", "Icône de session distante"},
    {"Help", "Aide"},
    {"BoldDesc", "Cochez cette case pour activer les polices de caractères gras."},
    {"image.desc.com.tivoli.twg.rsession.images.remote32.gif", "Icône de session distante"},
    {"F9", "F9"},
    {"F8", "F8"},
    {"F7", "F7"},
    {"extension.vendor", "IBM"},
    {"ConnectError", "Connexion impossible pour le service de session distante."},
    {"F6", "F6"},
    {"Tab", "Tabulation"},
    {"F5", "F5"},
    {"F4", "F4"},
    {"Cancel", "Annuler"},
    {"F3", "F3"},
    {"F2", "F2"},
    {"TelnetMode", "Mode Telnet"},
    {"F1", "F1"},
    {"Paste", "Coller"},
    {"Apply", "Appliquer"},
    {"RemotePanelAccessibleDesc", "Sélectionnez et collez le texte des commandes ou saisissez les commandes dans le panneau Session distante."},
    {"FontSelectorDesc", "Sélectionnez un paramètre de police dans cette zone de liste."},
    {"Font", "Police..."},
    {"LoginFailed", "Echec de la connexion"},
    {"FontSizeAccessibleDesc", "Entrez, augmentez ou diminuez la taille de police en cours."}, 
    {"DuplicateConnection","Une session distante est déjà active sur le système cible.  Une seule session distante peut être active pour un même système." },
    {"Keyboard2", ") sont introuvables sur le serveur.  Les informations du clavier FR101 par défaut seront utilisées." },
    {"Copy", "Copier" },
    {"FontSize", "Taille de police" },
    {"Keyboard1", "Les informations du clavier client (" },
    {"TelnetNotFound", "Serveur Telnet introuvable" },
    {"NoTelnetServerError", "Impossible de se connecter au système cible.  Aucun serveur SSH ou telnet n'a été trouvé."},
    {"TryingTelnet", "Tentative de connexion à Telnet..."},
    {"TryingSSH", "Tentative de connexion à SSH..."},
    {"Exit", "Fermer" },
    {"Bold", "Gras" },
    {"Italic", "Italique" },
    {"AgentClosed", "Le service de session distante a été fermé."}

  };

  /**
   * ListResourceBundle calls this method when it first loads its lookup map. It returns the static
   * array itself, so every instance and every call shares the same rows.
   */
  public Object[][] getContents()
  {
    return contents;
  }

}

/*
 * Holds the French strings for the DirEvent command-line tool as a ListResourceBundle.
 * ResourceBundle.getBundle returns this class for French locales because of its _fr suffix. On the
 * first key request the bundle pulls the full table through getContents and answers that request
 * and later ones from the resulting map. Keys are identical to those of the sibling
 * DirEventResources_ bundles, so the tool asks for the same names whatever the language.
 */
package com.syrerio.twg.alertmgr.cli;

import java.util.ListResourceBundle;

/**
 * connect_err writes its apostrophe as two quote characters because, as a MessageFormat pattern, a
 * lone apostrophe opens a quoted section and would hide {0}; formatted with the server name
 * "alpha", it reads Impossible d'établir la connexion avec le serveur alpha. The other entries
 * contain single apostrophes and no placeholder, so any entry that later gains a {n} needs its
 * apostrophes doubled the same way. The genericEvents.N values keep the leading Director.Director
 * Agent segments and translate the rest of each dotted path.
 */
public class DirEventResources_fr extends ListResourceBundle {

   /**
    * ListResourceBundle calls this to obtain the rows it turns into its key-to-value lookup; each
    * row must be a two-element key/value pair, and a null key or value makes that load throw
    * NullPointerException.
    */
   public Object[][] getContents() 
      {
      // Returns the static table itself, so every instance and every call share one array.
      return contents;
      }

   // The contents for French
   private static final Object[][] contents = {
        // Command-line args and messages...
        {"name", "Utilisateur :" },
        {"password", "Mot de passe :"},
        {"server", "Serveur :"},
        {"event_rtv_err","Echec de l'identification du type d'\u00e9v\u00e9nement"},
        {"title_help", "\nUtilitaire Director Event" },
        {"usage_help_1","Syntaxe :\n DirEvent [-s NomServeur] [-u utilisateur] [-p motdepasse] [-pe [FichierSortieEvenement]]\n"},
        {"usage_help_2", "Les s\u00e9lections possibles sont les suivantes :"},
        {"usage_help_3","\t -pe\tIdentifie les \u00e9v\u00e9nements publi\u00e9s"},
        {"usage_help_4","\t -? \tImprime ce message d'aide\n"},
        {"short_help","DirEvent: Vous devez pr\u00e9ciser une option '-pe'\nTapez 'DirEvent -?' pour plus d'informations.\n"},
        {"connect_err", "Impossible d''\u00e9tablir la connexion avec le serveur {0}. Le programme va \u00eatre ferm\u00e9."},
        {"input_err_help", "L'entr\u00e9e n'est pas reconnue ou bien une valeur devant \u00eatre associ\u00e9e \u00e0 une option est manquante : "},
        {"genericEvents.1", "Director.Director Agent.Contr\u00f4leurs CIM" },
        {"genericEvents.2", "Director.Director Agent.Contr\u00f4leurs d'unit\u00e9 centrale.Utilisation de l'unit\u00e9 centrale" },
        {"genericEvents.3", "Director.Director Agent.Contr\u00f4leurs d'unit\u00e9 centrale.Nombre de processus" },
        {"genericEvents.4", "Director.Director Agent.Contr\u00f4leurs de disque.Charge de l'unit\u00e9" },
        {"genericEvents.5", "Director.Director Agent.Contr\u00f4leurs de disque.% d'espace disque utilis\u00e9" },
      	{"genericEvents.6", "Director.Director Agent.Contr\u00f4leurs de disque.Espace disque restant" },
        {"genericEvents.7", "Director.Director Agent.Contr\u00f4leurs de disque.Espace disque utilis\u00e9" },
        {"genericEvents.8", "Director.Director Agent.Contr\u00f4leurs de fichiers.Contr\u00f4le d'int\u00e9grit\u00e9"},
        {"genericEvents.9", "Director.Director Agent.Contr\u00f4leurs de fichiers.Fichier existant" },
        {"genericEvents.10", "Director.Director Agent.Contr\u00f4leurs de fichiers.Taille de fichier" },
        {"genericEvents.11", "Director.Director Agent.Contr\u00f4leurs de fichiers.Date de derni\u00e8re modification" },
        {"genericEvents.12", "Director.Director Agent.Modification des tables MIB" },
        {"genericEvents.13", "Director.Director Agent.Contr\u00f4leurs de m\u00e9moire.M\u00e9moire verrouill\u00e9e" },
        {"genericEvents.14", "Director.Director Agent.Contr\u00f4leurs de m\u00e9moire.Utilisation de la m\u00e9moire"},
        {"genericEvents.15", "Director.Director Agent.Contr\u00f4leurs d'unit\u00e9 NT.Etat de l'unit\u00e9" },
        {"genericEvents.16", "Director.Director Agent.Contr\u00f4leurs de performances NT" },
        {"genericEvents.17", "Director.Director Agent.Contr\u00f4leurs de service NT.Etat du service" },
        {"genericEvents.18", "Director.Director Agent.Contr\u00f4leurs de processus.Echec du d\u00e9marrage du processus" },
        {"genericEvents.19", "Director.Director Agent.Contr\u00f4leurs de processus.Processus d\u00e9marr\u00e9" },
        {"genericEvents.20", "Director.Director Agent.Contr\u00f4leurs de processus.Processus termin\u00e9" },
        {"genericEvents.21", "Director.Director Agent.Modifications des valeurs de registre.Valeur de registre" },
        {"genericEvents.22", "Director.Director Agent.Contr\u00f4leurs TCP/IP" },
        {"event_count","Liste des types d'\u00e9v\u00e9nements : "},
        };

}

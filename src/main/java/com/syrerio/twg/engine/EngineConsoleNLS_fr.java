package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * French translations for the engine console panels, looked up by ResourceBundle.getBundle through
 * the "_fr" suffix on the class name. Renaming the class or moving it out of this package stops
 * French locales from finding it, and they then get the parent or default bundle instead. Every
 * key here should match a key the code asks for. A key that is absent falls back to the parent
 * bundle, or throws MissingResourceException if no bundle has it.
 */
public class EngineConsoleNLS_fr extends ListResourceBundle {
   
   /**
    * Hands back the shared static array itself rather than a copy. ListResourceBundle reads it
    * into its own lookup table on the first lookup, so callers should treat the array as
    * read-only.
    */
   public Object[][] getContents() { return contents; }
   private static final Object[][] contents  = {
      
	  /* accessibility label for the auto discovery period combo */
	  {"mofconfig.label.autodiscperiod.accessibleDesc",
	      "Nombre d'heures entre les tentatives de recherche automatique " +
	      "de p\u00e9riph\u00e9riques SNMP pour la gestion."},
	  
      /* title text for import panel when adding an object succeeded */
      {"addobject.goodrslt.title",
       "Ajout r\u00e9ussi"},
      
          /* label to denote required fields in window */
      {"addpanel.label.note",
       "* indique les zones obligatoires"},
      
   /* label for auto secure clients */
   {"mofconfig.label.autoclientsecure",
    "S\u00e9curisation automatique des syst\u00e8mes non s\u00e9curis\u00e9s"},
   
   /* label for auto add clients */
   {"mofconfig.label.autoadd",
    "Ajout automatique d'agents pour contacter le serveur"},
   
   /* accessibility description for the protocol combo box */
   { "addpanel.combo.protocol.AccDesc",
    "S\u00e9lectionnez un protocole r\u00e9seau dans cette zone de liste d\u00e9roulante." },

   /* accessibility description for the auto discovery period combo */
   { "mofconfig.accessibleDesc.autodiscperiod",
    "S\u00e9lectionnez dans cette zone de liste d\u00e9roulante \u00e0 quelle "+
    "fr\u00e9quence le serveur tente de reconna\u00eetre automatiquement "+
    "les autres {0} pour la gestion." }, 
   
   { "addpanel.indicator.searching",
     "Recherche en cours..." }, 
   
   /* Label for the Service-Link Control Prefs panel */
      { "servlinkprefs.title.border",
       "Connexions de la console" },
   
   /* accessibilty text for auto add clients checkbox */
   { "mofconfig.accessibleDesc.autoadd",
   "Cochez cette case pour que le serveur ajoute "+
   "automatiquement dans la sous-fen\u00eatre Contenu du groupe les {0} inconnus " +
   "qui contactent le serveur."},
      
   /* accessibility description for the network address field */
   { "addpanel.field.address.AccDesc",
    "Entrez l'adresse r\u00e9seau dans cette zone." },
   
   /* error message for auto detection of protocols */
   { "addpanel.err.msg",
    "Une erreur de communication s'est produite lors de la tentative\n"+
    "d'acc\u00e8s aux protocoles r\u00e9seau pris en charge." }, 
   
      /* used by mofconfig panel and others as label for disabled */
      { "mofconfig.label.disabled",
        "D\u00e9sactiv\u00e9" },
      
      /* indicator text for ready state */
      { "addpanel.indicator.ready",
        "Pr\u00eat" },
    
    { "servlinkprefs.label.tabtooltip", 
      "Cet onglet permet de configurer les connexions de la console."
    },
      
   /* accessibility text for auto secure clients checkbox */
   { "mofconfig.accessibleDesc.autoclientsecure",
   "Cochez cette case pour demander au serveur de s\u00e9curiser automatiquement " +
   "les {0} non s\u00e9curis\u00e9s qu''il a d\u00e9tect\u00e9s et peut g\u00e9rer."},
   
   /* accessibility description for selector for auto-ping period */
   { "mofconfig.accessibleDesc.autopingperiod",
    "S\u00e9lectionnez dans cette zone de liste d\u00e9roulante \u00e0 quelle "+
    "fr\u00e9quence le serveur contr\u00f4le l''\u00e9tat des {0} qu''il peut g\u00e9rer." },
   
      /* title text for import panel when adding an object failed */
      {"addobject.badothrrslt.title",
       "Ajout d'une erreur syst\u00e8me"},
      
    { "servlinkprefs.label.sslcon", 
      "Autoriser les connexions s\u00e9curis\u00e9es de la console SSL."
    },
    /* message for Restart required dialog */
    { "servprefs.message.restart", 
      "Les modifications apport\u00e9es aux param\u00e8tres des connexions de la console\n"
      + "ne seront appliqu\u00e9s qu'apr\u00e8s le red\u00e9marrage du serveur." },

      /* message text for import panel when adding an object failed */
      {"addobject.badaddrrslt.msg",
       "L'adresse fournie pour le nouveau syst\u00e8me n'est pas valide."},
      
   /* error dialog title for an error during auto detection of protocols */
   { "addpanel.err.title",
    "Erreur li\u00e9e aux communications du serveur" },

   /* label for auto discovery period field */
   {"mofconfig.label.autodiscperiod",
    "Intervalle de reconnaissance automatique (heures)"},
   
   
   { "addpanel.indicator.protocols",
     "D\u00e9termination des protocoles..." }, 
   
   /* label for protocol combo box */
   { "addpanel.label.protocol",
    "Protocole r\u00e9seau *" },
   
      /* label for system name field */
      { "addpanel.label.sysname",
        "Nom du syst\u00e8me" },
      
   /* label for auto ping period field */
   { "mofconfig.label.autopingperiod",
    "Intervalle de test de pr\u00e9sence (minutes)"},

    /* Label for the Service-Link Connection panel */
    { "servlinkprefs.title.panel",
    "Connexions" },
      
      /* title for required restart dialog */
      { "servprefs.title.restart", 
        "Red\u00e9marrage requis" },

      /* message text for import panel when adding an object succeeded */
      {"addobject.goodrslt.msg",
       "La demande d''ajout d''un syst\u00e8me est termin\u00e9e.\n"
       + "Il se peut que le nouveau syst\u00e8me n''apparaisse pas imm\u00e9diatement s''il n''est\n"
       + "pas en ligne et qu''il n''ex\u00e9cute pas l''agent {0}."},
      
   /* accessibility text for client manage panel */
   { "mofconfig.accessibleDesc.clientpanel",
   "Ce panneau permet de sp\u00e9cifier les pr\u00e9f\u00e9rences relatives \u00e0 la reconnaissance, " +
   "au test de pr\u00e9sence et \u00e0 la s\u00e9curit\u00e9 automatique de {0}."},

      /* title text for Add Objects panel when address to add not valid */
      { "addobject.badaddrrslt.title",
        "Erreur d'adresse non valide" },
      
   /* message text for import panel when adding an object failed */
   {"addobject.badothrrslt.msg",
    "Une erreur s'est produite lors d'une tentative d'ajout d'un syst\u00e8me.\n" +
    "Le syst\u00e8me n'a pas \u00e9t\u00e9 ajout\u00e9."},
      
  
      /* label for network address field */
      { "addpanel.label.address",
        "Adresse r\u00e9seau *" },
      
      { "servlinkprefs.label.tcpcon", 
    "Autoriser les connexions non s\u00e9curis\u00e9es de la console TCP."
      },
   
   /* accessibility text for the auto ping period field */
   {"mofconfig.label.autopingperiod.accessibleDesc",
    "Nombre de minutes entre les tentatives de contr\u00f4le du statut de chaque " +
    "p\u00e9riph\u00e9rique SNMP g\u00e9r\u00e9."},

      /* accessibility description for the system name field */
      { "addpanel.field.sysname.AccDesc",
        "Entrez le nom du syst\u00e8me dans cette zone." }           
        
};
}

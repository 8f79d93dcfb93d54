/*
 * Supplies the French strings for the process monitor command-line tool as a ListResourceBundle.
 * The static key/value table below is handed to the library through getContents, which indexes it
 * on the first lookup. Callers then fetch text by key, such as "ERROR.SYNTAX", and a key missing
 * here falls back to a parent bundle.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

public class ProcMonCliNLS_fr extends ListResourceBundle {

  /**
   * Each row is a {key, value} pair, and the keys must match the sibling locale bundles exactly.
   * The usage rows keep their leading tab and the command names and switches unchanged, so they
   * can be typed as shown in any locale.
   */
  static private final Object[][] contents = {
    {"TITLE", "Syntaxe de la solution logicielle de l'interface de ligne de commande du contrôleur de processus"},
    {"CLI_COMMANDS.1", "Liste de commandes :"},
    {"CLI_COMMANDS.2", "	Help"},
    {"CLI_COMMANDS.3", "	List"},
    {"CLI_COMMANDS.4", "	ListPMTasks [-r|-report|-t|-terse]"},
    {"CLI_COMMANDS.5", "	CreatePMTask <nom> <NomProgramme[+s][+e][+fN]> ... <Nomexe[+s][+e][+fN]>"},
    {"CLI_COMMANDS.6", "	ApplyPMTask <oid-tâche> <oid-système(1)> ... <oid-système(N)>"},
    {"EXP.CREATE","CreatePMTask Notepad.exe+f30 vs.exe+s+e+f45 sol.exe+s"},
    {"TIMEOUT","Délai d'expiration (sec) :"},
    {"ERROR.NUMFORMAT", "Erreur : Format d'ID incorrect"},
    {"ERROR.NO_DATA", "Erreur : la tâche est vide"},
    {"ERROR.TASK_CREATION_FAILED", "Erreur : échec de création de la tâche"},
    {"ERROR.NOT_PROCMON_TASK", "Erreur : la tâche n'est pas un contrôleur de processus"},    
    {"ERROR.RESOURCE_ERROR", "Erreur : propriété de ressource incorrecte"},
    {"ERROR.MISSING_RESOURCES", "Erreur : Fichier de ressources manquant ou incorrect"},
    {"ERROR.INVAILID_TASKID", "Erreur : ID tâche incorrect"},
    {"ERROR.APPLY_FAILED", "Erreur : échec de l'application de la tâche au système"},
    {"ERROR.OBJ", "Erreur : objet incorrect traité"},
    {"ERROR.SYS_TYPE_INVALID", "Erreur : Action incorrecte pour le système"},
    {"ERROR.ACCESS_DENIED", "Erreur : accès au système refusé"},
    {"ERROR.SYS_NOT_FOUND", "Erreur : Système introuvable"},
    {"ERROR.DEFAULT", "Erreur : Echec de l'action"},
    {"ERROR.UID_PWORD_FORMAT", "Erreur : Mot de passe indiqué sans ID utilisateur"},
    {"EMPTY_RTRV","Aucune tâche du contrôleur de processus disponible"},
    {"ERROR.SYNTAX", "Erreur : Syntaxe de commande incorrecte"},
    {"ERROR.SECTIME_FORMAT","Erreur : Erreur de format pour les secondes"},
    {"ERROR.ID","Erreur : ID incorrect"},    
    {"START", "Démarrage :"},
    {"NAME", "nom......."},
    {"ID", "oid-tâche..."},
    {"FALSE", "faux"},
    {"TRUE", "vrai"},
    {"STOP", "Arrêt :"},
    {"FAIL", "Echec :"},
    {"APPS", "Applications :"},
  };

  /**
   * ResourceBundle.getBundle creates bundle classes through a public no-argument constructor, so
   * this constructor has to stay.
   */
  public ProcMonCliNLS_fr() {
    super();
  }

  /**
   * Returns the shared static table, not a copy, for the library to index.
   */
  public Object[][] getContents() {
      return contents;
  }

}

/*
 * French messages for MonitorCli, chosen when the requested locale's language is French.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

public class MonitorCliNLS_fr extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Uses the same keys as the base table, including contiguous CLI_COMMANDS.1 to .7. Command
   * names, options and placeholders stay literal because they must match what users type. A key
   * missing here would come from the base bundle through the parent chain.
   */
  private static final Object[][] contents =
    {

      // LOCALIZE THIS

      {
        "ERROR.NUMFORMAT",
        "Erreur : Format d'ID non valide" },
      { "EMPTY_RTRV.RMT", 
          "Aucune tâche de seuil de contrôleur de ressources disponible" }, 
      { "NAME",
        "Nom........." }, 
      { "ERROR.SYNTAX", 
          "Erreur : Syntaxe de commande non valide"}, 
      { "ERROR.NO_GROUP",
        "Erreur : Groupe introuvable" }, 
      { "ID",
        "OID-tâche....." }, 
      {"CLI_COMMANDS.7",
        "\t               [-g group-oid(1)...group-oid(N)]"}, 
      { "CLI_COMMANDS.6",
        "\t               [-s system-oid(1)...system-oid(N)]"}, 
      {"CLI_COMMANDS.5",
       "\tApplyThreshold <task-oid>"}, 
      {"ERROR.SYS_NOT_FOUND",
       "Erreur : Système introuvable"}, 
      {"CLI_COMMANDS.4",
       "\tListThresholds [-r|-report|-t|-terse]"}, 
      { "CLI_COMMANDS.3",
        "\tList" }, 
      {"TITLE", 
       "Syntaxe de la solution logicielle de l'interface de ligne de commande du contrôleur"}, 
       {"CLI_COMMANDS.2", 
        "\tHelp"}, 
        { "CLI_COMMANDS.1",
          "Liste de commandes :" }, 
      { "ERROR.NOTHING_TO_DO",
        "Erreur : Rien à faire" }, 
      { "ERROR.NO_SYSTEM",
        "Erreur : Système introuvable" }, 
      { "ERROR.APPLY_FAILED",
        "Erreur : Echec de l'application du seuil" }, 
      {"ERROR.SYS_TYPE_INVALID",
        "Erreur : Action non valide pour le système" }, 
      {"ERROR.THRESH_ID",
         "Erreur : ID de seuil de contrôleur de ressources non valide" }    
      
     
     };
}

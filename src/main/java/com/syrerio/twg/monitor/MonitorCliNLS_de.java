/*
 * German messages for MonitorCli, chosen by ResourceBundle.getBundle when the requested locale's
 * language is German.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

public class MonitorCliNLS_de extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Uses the same keys as the base table. Command names, options and placeholders in the
   * CLI_COMMANDS lines stay literal because users type them, while titles and errors are German. A
   * key missing here would be taken from the base bundle through the parent chain.
   */
  private static final Object[][] contents =
    {

      // LOCALIZE THIS

      {
        "ERROR.NUMFORMAT",
        "Fehler: ID-Format ungültig" },
      { "EMPTY_RTRV.RMT", 
          "Keine Schwellenwerte für Ressourcenmonitor verfügbar" }, 
      { "NAME",
        "Name........." }, 
      { "ERROR.SYNTAX", 
          "Fehler: Ungültige Befehlssyntax"}, 
      { "ERROR.NO_GROUP",
        "Fehler: Gruppe nicht gefunden" }, 
      { "ID",
        "Task-OID....." }, 
      {"CLI_COMMANDS.7",
        "\t               [-g group-oid(1)...group-oid(N)]"}, 
      { "CLI_COMMANDS.6",
        "\t               [-s system-oid(1)...system-oid(N)]"}, 
      {"CLI_COMMANDS.5",
       "\tApplyThreshold <task-oid>"}, 
      {"ERROR.SYS_NOT_FOUND",
       "Fehler: System nicht gefunden"}, 
      {"CLI_COMMANDS.4",
       "\tListThresholds [-r|-report|-t|-terse]"}, 
      { "CLI_COMMANDS.3",
        "\tList" }, 
      {"TITLE", 
       "Verwendung des SNMP-CLI-Bündels für Monitor"}, 
       {"CLI_COMMANDS.2", 
        "\tHelp"}, 
        { "CLI_COMMANDS.1",
          "Befehlsliste:" }, 
      { "ERROR.NOTHING_TO_DO",
        "Fehler: Es kann nichts ausgeführt werden" }, 
      { "ERROR.NO_SYSTEM",
        "Fehler: System nicht gefunden" }, 
      { "ERROR.APPLY_FAILED",
        "Fehler: Anwendung des Schwellenwerts fehlgeschlagen" }, 
      {"ERROR.SYS_TYPE_INVALID",
        "Fehler: Aktion für System ungültig" }, 
      {"ERROR.THRESH_ID",
         "Fehler: Ungültige Schwellenwert-ID für Ressourcenmonitor" }    
      
     
     };
}

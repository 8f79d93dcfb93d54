/*
 * Spanish messages for MonitorCli, chosen when the requested locale's language is Spanish.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

public class MonitorCliNLS_es extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Uses the same keys as the base table. The ApplyThreshold usage line shows a Spanish
   * placeholder, but command names and the -g, -s, -r and -t options stay literal because users
   * type them. A key missing here would come from the base bundle.
   */
  private static final Object[][] contents =
    {

      // LOCALIZE THIS

      {
        "ERROR.NUMFORMAT",
        "Error: formato de ID no válido" },
      { "EMPTY_RTRV.RMT", 
          "No hay tareas de umbral de supervisor de recursos disponibles" }, 
      { "NAME",
        "Nombre........." }, 
      { "ERROR.SYNTAX", 
          "Error: sintaxis de mandato no válida"}, 
      { "ERROR.NO_GROUP",
        "Error: grupo no encontrado" }, 
      { "ID",
        "oid-tarea....." }, 
      {"CLI_COMMANDS.7",
        "\t               [-g group-oid(1)...group-oid(N)]"}, 
      { "CLI_COMMANDS.6",
        "\t               [-s system-oid(1)...system-oid(N)]"}, 
      {"CLI_COMMANDS.5",
       "\tApplyThreshold <oid-tarea>"}, 
      {"ERROR.SYS_NOT_FOUND",
       "Error: sistema no encontrado"}, 
      {"CLI_COMMANDS.4",
       "\tListThresholds [-r|-report|-t|-terse]"}, 
      { "CLI_COMMANDS.3",
        "\tList" }, 
      {"TITLE", 
       "Uso del paquete de CLI del supervisor"}, 
       {"CLI_COMMANDS.2", 
        "\tHelp"}, 
        { "CLI_COMMANDS.1",
          "Lista de mandatos:" }, 
      { "ERROR.NOTHING_TO_DO",
        "Error: no hay ninguna acción a efectuar" }, 
      { "ERROR.NO_SYSTEM",
        "Error: sistema no encontrado" }, 
      { "ERROR.APPLY_FAILED",
        "Error: ha fallado la aplicación de umbral" }, 
      {"ERROR.SYS_TYPE_INVALID",
        "Error: acción no válida para el sistema" }, 
      {"ERROR.THRESH_ID",
         "Error: id de umbral de supervisor de recursos no válido" }    
      
     
     };
}

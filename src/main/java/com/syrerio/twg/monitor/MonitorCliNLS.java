/*
 * Default message table for MonitorCli, used when no locale-specific class matches the requested
 * locale. Its keys pair with MonitorCli's getString calls.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

public class MonitorCliNLS extends ListResourceBundle
{
  /**
   * Returns the static table. ListResourceBundle looks entries up by key, so row order does not
   * matter.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every key MonitorCli reads must be present. CLI_COMMANDS.1 to .7 must stay contiguous, because
   * list stops at the first missing number. Adding CLI_COMMANDS.8 would print an eighth usage
   * line.
   */
  private static final Object[][] contents =
    {

      // LOCALIZE THIS

      {
        "ERROR.NUMFORMAT",
        "Error: id format invalid" },
      { "EMPTY_RTRV.RMT", 
          "No resource monitor threshold tasks available" }, 
      { "NAME",
        "Name........." }, 
      { "ERROR.SYNTAX", 
          "Error: invalid command syntax"}, 
      { "ERROR.NO_GROUP",
        "Error: group not found" }, 
      { "ID",
        "Task-oid....." }, 
      {"CLI_COMMANDS.7",
        "\t               [-g group-oid(1)...group-oid(N)]"}, 
      { "CLI_COMMANDS.6",
        "\t               [-s system-oid(1)...system-oid(N)]"}, 
      {"CLI_COMMANDS.5",
       "\tApplyThreshold <task-oid>"}, 
      {"ERROR.SYS_NOT_FOUND",
       "Error: system not found"}, 
      {"CLI_COMMANDS.4",
       "\tListThresholds [-r|-report|-t|-terse]"}, 
      { "CLI_COMMANDS.3",
        "\tList" }, 
      {"TITLE", 
       "Monitor CLI Bundle Usage"}, 
       {"CLI_COMMANDS.2", 
        "\tHelp"}, 
        { "CLI_COMMANDS.1",
          "Command List:" }, 
      { "ERROR.NOTHING_TO_DO",
        "Error: nothing to do" }, 
      { "ERROR.NO_SYSTEM",
        "Error: system not found" }, 
      { "ERROR.APPLY_FAILED",
        "Error: threshold apply failed" }, 
      {"ERROR.SYS_TYPE_INVALID",
        "Error: action invalid for system" }, 
      {"ERROR.THRESH_ID",
         "Error: invalid resource monitor threshold id" }    
      
     
     };
}

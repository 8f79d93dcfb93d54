/*
 * Provides the English texts for the event command-line tool; ResourceBundle.getBundle picks this
 * class for any locale whose language is English, so en_US resolves here. The entries match the
 * base EventCliNLS bundle. ResourceBundle sets that base bundle as this one's parent, so a key
 * dropped from here would still resolve through the parent.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Callers fetch strings by key with getString; a key found neither here nor in the parent raises
 * MissingResourceException.
 */
public class EventCliNLS_en extends ListResourceBundle
{
  /**
   * The help text uses CLI_COMMANDS.1 through CLI_COMMANDS.15; each LISTING label is padded with
   * dots to 12 characters, as in Category plus 4 dots, so the values printed after the labels line
   * up in one column.
   */
  private static final Object[][] contents = {
    {"TITLE", "Event CLI Bundle"},
    {"CLI_COMMANDS.1", "Bundle command List:"},
    {"CLI_COMMANDS.2", "\tHelp"},
    {"CLI_COMMANDS.3", "\tList"},
    {"CLI_COMMANDS.4", "\tListFilters [-r|-report|-t|-terse]"},
    {"CLI_COMMANDS.5", "\tListEventTypes"},
    {"CLI_COMMANDS.6", "\tListEvents [-r|-report|-t|-terse] [-f filterName]"},
    {"CLI_COMMANDS.7", "\t           [-h hours] [system-oid(1)...system-oid(N)]"},
    {"CLI_COMMANDS.8", "\tListEventActionPlans [-r|-report|-t|-terse]"},
    {"CLI_COMMANDS.9", "\tListEventActions [-r|-report|-t|-terse]"},
    {"CLI_COMMANDS.10", "\tCreateEventActionPlan <PlanName>"},
    {"CLI_COMMANDS.11", "\t                      [-f filterName(1) ActionName(1)...ActionName(N)]"},
    {"CLI_COMMANDS.12", "\t                      [-f filterName(N) ActionName(1)...ActionName(N)]"},
    {"CLI_COMMANDS.13", "\tApplyEventActionPlan <PlanName>"},
    {"CLI_COMMANDS.14", "\t                     [-s system-oid(1)...system-oid(N)]"},
    {"CLI_COMMANDS.15", "\t                     [-g group-oid(1)...group-oid(N)]"},
    {"ERROR.SYNTAX", "Error: command syntax incorrect"},
    {"ERROR.NUMFORMAT", "Error: number input format error"},
    {"ERROR.FILTER_RTRV", "Error: filter data error"},
    {"ERROR.NO_FILTER", "Error: filter not found"},
    {"ERROR.NO_ACTION", "Error: action not found"},
    {"ERROR.NO_SYSTEM", "Error: system not found"},
    {"ERROR.NO_GROUP", "Error: group not found"},
    {"ERROR.NO_PLAN", "Error: plan not found"},
    {"ERROR.DUP_EVENTACTIONPLAN", "Error: event action plan name is a duplicate"},
    {"ERROR.ACTION_NOT_RUNNABLE", "Error: action must be customized on console before use"},
    {"ERROR.NOTHING_TO_DO", "Error: nothing to do"},
    {"EMPTY_RTRV", "No available events"},
    {"LISTING.DATE", "Date........"},
    {"LISTING.TIME", "Time........"},
    {"LISTING.CATEGORY", "Category...."},
    {"LISTING.TYPE", "Event Type.."},
    {"LISTING.SEVERITY", "Severity...."},
    {"LISTING.SENDER", "Sender......"},
    {"LISTING.SYSNAME", "System......"},
    {"LISTING.GROUP", "Group......."},
    {"LISTING.TEXT", "Text........"},
    {"LISTING.EVT.NAME", "Name........"},
    {"LISTING.EVT.KEY", "Key........."},
    {"LISTING.EVT.LOG", "Logging....."},
    {"LISTING.EVT.READONLY", "Read Only..."},
    {"LISTING.EVT.RUN", "Runnable...."},
    {"LISTING.TRUE", "true"},
    {"LISTING.FALSE", "false"},
    {"LISTING.TIME_PM", "PM"},
    {"LISTING.TIME_AM", "AM"},
  };
  
  /**
   * ListResourceBundle calls this on the first lookup and copies the pairs into a map used for all
   * later lookups; a null key or value in the array makes that load throw NullPointerException.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
}

/*
 * Supplies the default text for the event command-line tool as a Java resource bundle: its title,
 * the help listing, error messages and the labels printed beside event fields.
 * ResourceBundle.getBundle finds this class by its base name and uses it when neither the
 * requested nor the default locale has a matching suffixed class. ResourceBundle also makes it the
 * parent of the locale-specific bundles, so any key they lack is looked up here.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * As the root of the chain, a key missing from this class and from the child bundle makes
 * getString throw MissingResourceException.
 */
public class EventCliNLS extends ListResourceBundle
{
  /**
   * Key and value pairs; the help text uses the numbered keys CLI_COMMANDS.1 to CLI_COMMANDS.15,
   * and each LISTING label is padded with dots to 12 characters, as in Date plus 8 dots, so the
   * printed values start in one column.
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
    {"ERROR.NO_FILTER",     "Error: filter not found"},
    {"ERROR.NO_ACTION",     "Error: action not found"},
    {"ERROR.NO_SYSTEM",     "Error: system not found"},
    {"ERROR.NO_GROUP",     "Error: group not found"},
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
   * ListResourceBundle calls this once, on the first lookup, and copies the pairs into a map that
   * serves every later lookup; a null key or value in the array makes that load throw
   * NullPointerException.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
}

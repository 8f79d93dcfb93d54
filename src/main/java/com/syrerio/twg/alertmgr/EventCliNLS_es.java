/*
 * Holds the Spanish texts for the event command-line tool; ResourceBundle.getBundle picks this
 * class for locales whose language is Spanish, such as es_ES, by adding the _es suffix to the base
 * name. Accented letters are written as Unicode escapes, which the compiler turns into the
 * characters before compiling. ResourceBundle makes the base EventCliNLS bundle this one's parent,
 * so any key missing here falls back to the English default text.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Strings are fetched by key with getString; a key missing here and in the parent raises
 * MissingResourceException.
 */
public class EventCliNLS_es extends ListResourceBundle
{
  /**
   * The help lines keep the command names and flags from the other bundles, since users type them
   * as shown; only the heading line CLI_COMMANDS.1 is translated. LISTING.TRUE and LISTING.FALSE
   * hold the Spanish words verdadero and falso, and the AM and PM markers stay as AM and PM.
   */
  private static final Object[][] contents = {
    {"TITLE", "Paquete de CLI de sucesos"},
    {"CLI_COMMANDS.1", "Lista de mandatos del paquete:"},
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
    {"CLI_COMMANDS.14", "\t               [-s system-oid(1)...system-oid(N)]"},
    {"CLI_COMMANDS.15", "\t               [-g group-oid(1)...group-oid(N)]"},
    {"ERROR.SYNTAX", "Error: sintaxis de mandato incorrecta"},
    {"ERROR.NUMFORMAT", "Error: error de formato de entrada de n\u00famero"},
    {"ERROR.FILTER_RTRV", "Error: error de datos de filtro"},
    {"ERROR.NO_FILTER", "Error: no se ha encontrado el filtro"},
    {"ERROR.NO_ACTION", "Error: no se ha encontrado la acci\u00f3n"},
    {"ERROR.NO_SYSTEM", "Error: sistema no encontrado"},
    {"ERROR.NO_GROUP", "Error: grupo no encontrado"},
    {"ERROR.NO_PLAN", "Error: no se ha encontrado el plan"},
    {"ERROR.DUP_EVENTACTIONPLAN", "Error: el nombre de plan de acci\u00f3n de suceso es un duplicado"},
    {"ERROR.ACTION_NOT_RUNNABLE", "Error: la acci\u00f3n debe personalizarse en la consola antes de usarse"},
    {"ERROR.NOTHING_TO_DO", "Error: no hay ninguna acci\u00f3n a efectuar"},
    {"EMPTY_RTRV", "Sucesos no disponibles"},
    {"LISTING.DATE", "Fecha........"},
    {"LISTING.TIME", "Hora........"},
    {"LISTING.CATEGORY", "Categor\u00eda...."},
    {"LISTING.TYPE", "Tipo de suceso.."},
    {"LISTING.SEVERITY", "Gravedad...."},
    {"LISTING.SENDER", "Remitente......"},
    {"LISTING.SYSNAME", "Sistema......"},
    {"LISTING.GROUP", "Grupo......."},
    {"LISTING.TEXT", "Texto........"},
    {"LISTING.EVT.NAME", "Nombre........"},
    {"LISTING.EVT.KEY", "Clave........."},
    {"LISTING.EVT.LOG", "Iniciando la sesi\u00f3n....."},
    {"LISTING.EVT.READONLY", "S\u00f3lo lectura..."},
    {"LISTING.EVT.RUN", "Ejecutable...."},
    {"LISTING.TRUE", "verdadero"},
    {"LISTING.FALSE", "falso"},
    {"LISTING.TIME_PM", "PM"},
    {"LISTING.TIME_AM", "AM"},
  };
  
  /**
   * ListResourceBundle reads this array once, on the first lookup, and keeps the pairs in a map
   * for every later lookup; a null key or value in the array makes that load throw
   * NullPointerException.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
}

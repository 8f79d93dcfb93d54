/*
 * Spanish message table for the scheduler command line, selected by ResourceBundle.getBundle for
 * Spanish locales. It covers the help text, the syntax error and the target-system and task status
 * tables. Other keys are resolved through the parent chain in the base SchedulerCliNLS table and
 * appear in English.
 */
package com.syrerio.twg.scheduler;

import java.util.ListResourceBundle;

/** 
 * Spanish NLS resource bundle 
 */
public class SchedulerCliNLS_es extends ListResourceBundle
{
  /**
   * Keys stay identical to the base table, including status codes such as CLIENT.STATUS.-1, and
   * only the values are translated. In the CLI_COMMANDS lines the command names are kept as typed,
   * and only some argument placeholders are localized. Accented characters appear literally, so
   * the compiler must read this source in the file's encoding.
   */
  private static final Object[][] contents = {
       {"TITLE",                       "Nombre del paquete de CLI de planificador"},
       {"USAGE.1",                     "Este paquete proporciona opciones de mandatos cli de planificador."},
       {"USAGE.2",                     "Lista de activaciones de trabajos, sus registros y cancelaciones de trabajos."},
       {"USAGE.3",                     "puede llevarse a cabo con estos mandatos cli."},
       {"CLI_COMMANDS.1",              "Lista de mandatos del paquete de planificador:"},
       {"CLI_COMMANDS.2",              "\tHelp"},
       {"CLI_COMMANDS.3",              "\tList"},
       {"CLI_COMMANDS.4",              "\tListJobs"},
       {"CLI_COMMANDS.5",              "\tListJobActivations <IDtrabajo> [moid]"},
       {"CLI_COMMANDS.6",              "\tListJobActivationsBySystem <moid>"},
       {"CLI_COMMANDS.7",              "\tGetJobActivationLog <JobID> <IDactivación> [moid]"},
       {"CLI_COMMANDS.8",              "\tCancelJobActivation <JobID> <IDactivación>"},
       {"CLI_COMMANDS.9",              "\tGetJobStatus <IDtrabajo>"},
	{"CLI_COMMANDS.10",              "\tCancelRDMTaskActivation <IDtrabajo> <IDactivación> <moid>"},

	   {"ERROR.SYNTAX",                       "Error: sintaxis de mandato no válida."},

	   {"CLIENT.STATUS.HDR","Estado de ejecución del sistema de destino:"},
	   {"CLIENT.STATUS.0","Pendiente"},
	   {"CLIENT.STATUS.1","Activo"},
	   {"CLIENT.STATUS.2","Completado"},
	   {"CLIENT.STATUS.3","Anómalo"},
	   {"CLIENT.STATUS.4","No disponible"},
	   {"CLIENT.STATUS.5","Incompleto"},
	   {"CLIENT.STATUS.6","Pendiente"},
	   {"CLIENT.STATUS.7","Omitido"},
	   {"CLIENT.STATUS.-1","Error no definido"},

	   {"TASK.STATUS.HDR","Estado de ejecución de tarea:"},
	   {"TASK.STATUS.0","En proceso"},
	   {"TASK.STATUS.1","En proceso"},
	   {"TASK.STATUS.2","En proceso (con errores)"},
	   {"TASK.STATUS.3","Desconocido"},
	   {"TASK.STATUS.4","Desconocido"},
	   {"TASK.STATUS.5","En espera de sistemas adicionales"},
	   {"TASK.STATUS.6","En espera (con errores) de sistemas adicionales"},
	   {"TASK.STATUS.-1","Completado"},
	   {"TASK.STATUS.-2","Completado (con errores)"},
	   {"TASK.STATUS.-3","Cerrado por la consola"},
	   {"TASK.STATUS.-4","Cerrado por el servidor"},

    };
  
/**
 * ListResourceBundle calls this once on the first lookup and builds its key map from the returned
 * rows. Keys that are not among these rows go on to the parent bundle.
 */
public Object[][] getContents() {
  return contents;
  }
}

/*
 * Supplies the Spanish text for the scheduler's user interface as a fixed table of key and value
 * pairs. When Spanish is the requested locale, the standard resource-bundle lookup finds this
 * class from the "_es" suffix on its name. It builds an instance through the public no-argument
 * constructor. On the first lookup, the inherited ListResourceBundle logic calls getContents and
 * turns the static table into a map. After that, each getString or getObject call is a map lookup
 * by exact key. Keys this table lacks fall through to the parent bundle that the lookup chain
 * attaches, so a missing translation shows the parent's text rather than failing outright.
 */
package com.syrerio.twg.scheduler;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the only thing a subclass has to provide is getContents. Key
 * lookup, the cached map and parent fallback all come from the base class. Instances hold no state
 * of their own. Every instance reads the one static table, so any number of bundle objects return
 * identical text.
 */
public class SchedulerResources_es extends ListResourceBundle
{

	/**
	 * Returns the key and value table that the base class reads when it first builds its lookup
	 * map. Each inner array must have exactly two elements: a String key at index 0 and its value
	 * at index 1. The base class casts the first element to String and stores the second as the
	 * value. Order inside the table does not affect lookups, because entries are hashed by key.
	 * The base class keeps the map it builds, so changes made to the table after the first lookup
	 * are not seen by an existing bundle instance.
	 */
	public Object[][] getContents()
	{
		// Hands back the static array itself, with no copy. Every call, and every instance,
		// receives the same reference. Because the field is static and final, class initialization
		// has already filled it before any constructor or getContents call can run, so this never
		// returns null.
		return contents;
	}

	/**
	 * Kept public and argument-free because the resource-bundle loader creates locale classes by
	 * reflection through a no-argument constructor. Making it private or adding required
	 * parameters would stop the loader from instantiating this bundle, and Spanish lookups would
	 * then fall back to another bundle.
	 */
	public SchedulerResources_es()
	{
	}

	/**
	 * Holds every Spanish string, keyed by the identifiers the scheduler screens ask for. Keys are
	 * matched exactly and case-sensitively, so the lowercase-initial "schedDayTreeAccessibleDesc"
	 * is a different key from any capitalised spelling. Values are returned unchanged. Escape
	 * sequences such as \n become real line breaks when the string literal is compiled, and the
	 * bundle itself never substitutes placeholders such as {0} and {1}. For example,
	 * "SchedExecution" comes back as "Ejecución planificada en {0} a las {1}" with both markers
	 * still present. The seven weekday names are keyed by their English day names. A null key or
	 * value here makes the base class throw NullPointerException when it builds its map.
	 */
	private static final Object contents[][] =
	{
		{
			"SchedJobFailedOfflineIcon", "Icono de Sistemas de destino no disponibles"
		}, {
			"SchedNoNextExecution", "Ninguna próxima ejecución planificada"
		}, {
			"nextWeekIconDesc", "Semana siguiente"
		}, {
			"SchedTargetsPanelAccessibleDesc", "Utilice este panel para seleccionar el destino o destinos para este trabajo."
		}, {
			"SchedHistoryAccessibleDesc", "Utilice este panel para configurar las Opciones de historial de ejecución."
		}, {
			"SchedDisabledActValueAccessibleDesc", "Muestra el número de trabajos suspendidos."
		}, {
			"SchedGotoHistory", "Ir al siguiente historial de ejecución"
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.schdjb32.gif", "Icono de trabajo planificado"
		}, {
			"SchedActiveSubtaskIDSlotID", "ID de subtarea actual de trabajo"
		}, {
			"SchedTimezoneAccessibleDesc", "Seleccione este recuadro si los trabajos deben ejecutarse en la zona horaria del cliente."
		}, {
			"SchedJobLabelAccessibleDesc", "El nombre de este trabajo planificado."
		}, {
			"SchedInvalidDelay", "La tarea especificada no da soporte a la ejecución retrasada \nen sistemas no disponibles.  Se omitirá esta opción."
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.schdjb16.gif", "Icono de trabajo planificado"
		}, {
			"exportFileExistsTitle", "Confirmar sustitución de archivo"
		}, {
			"SchedDeleteActivations", "Suprimir todos los historiales de ejecución"
		}, {
			"SchedRename", "Renombrar trabajo..."
		}, {
			"SchedHistory1AccessibleDesc", "Seleccione este recuadro para limitar el estado de ejecución al último número establecido de ejecuciones de trabajos."
		}, {
			"SchedAlert", "Sucesos"
		}, {
			"SchedJobCompleteIcon", "Icono de Sistemas de destino completados"
		}, {
			"SchedInvalidEndDate", "Se ha establecido una fecha u hora final para el trabajo.\nNo se puede guardar el trabajo."
		}, {
			"SchedAvailableSystemAccessibleDesc", "Todos los objetos gestionados que pueden seleccionarse para este trabajo."
		}, {
			"SchedSelectedGroupTreeAccessibleDesc", "Este panel contiene el grupo que se ha seleccionado para este trabajo."
		}, {
			"SchedClientCompleteAlert", "Generar un suceso cuando un sistema de destino se complete satisfactoriamente"
		}, {
			"SchedStatusLabelAccessibleDesc", "La activación seleccionada actualmente."
		}, {
			"exportHTML", "Página Web (.html)"
		}, {
			"SchedDeleteActivationsJobAccessibleDesc", "Active Suprimir todos los historiales de ejecución elimina todos los históricos de ejecución listados bajo el trabajo seleccionado."
		}, {
			"SchedCompleteAlertAccessibleDesc", "Seleccione este recuadro si debiera generarse un suceso cuando una ejecución de trabajo se completa satisfactoriamente."
		}, {
			"SchedConsoleNotebookAccessibleName", "Vistas de planificador"
		}, {
			"SchedMissingTargets", "La tarea seleccionada requiere que un grupo o \nuna lista de sistemas se seleccionen como destinos.  No se puede\nguardar el trabajo."
		}, {
			"SchedMultiTargetInvalid", "La tarea seleccionada no da soporte a grupos \no varios sistemas como destinos.  No se puede \nguardar el trabajo."
		}, {
			"SchedMonthly", "(repetición mensual)"
		}, {
			"SchedMissingTask", "Los trabajos planificados requieren que se\nseleccione una tarea no interactiva.  No se puede guardar el trabajo."
		}, {
			"SchedHelpAccessibleDesc", "Active Ayuda para ver la ayuda para esta ventana."
		}, {
			"SchedFailureAlert", "Generar un suceso cuando una ejecución de trabajo se complete con errores"
		}, {
			"SchedOpenRunHistory", "Abrir historial de ejecución..."
		}, {
			"SchedOk", "Aceptar"
		}, {
			"SchedInvalidTime", "La hora especificada no es válida."
		}, {
			"SchedBuildJobTitle", "Nuevo trabajo planificado"
		}, {
			"SchedExit", "Cerrar"
		}, {
			"SchedDeleteJobConfirm", "La supresión del trabajo suprimirá todos los historiales\nde ejecución y las ejecuciones pendientes.\n\n¿Desea suprimir el trabajo?"
		}, {
			"SchedOptions", "Opciones"
		}, {
			"SchedDownAccessibleDesc", "Active este botón para seleccionar la tarea planificada en el panel Tareas seleccionadas que está por debajo de la tarea seleccionada en la actualidad."
		}, {
			"SchedActCompleteErrorIcon", "Icono de error de ejecución de trabajo completada"
		}, {
			"SchedExport", "Exportar"
		}, {
			"Tuesday", "Martes"
		}, {
			"SchedCompleteActAccessibleDesc", "El número de veces que el trabajo seleccionado ha completado una ejecución sin generar errores."
		}, {
			"SchedSelectedGroupAccessibleDesc", "El Grupo que se ha seleccionado."
		}, {
			"SchedSaveAsAccessibleDesc", "Active Guardar como... para guardar los valores de trabajo actuales."
		}, {
			"SchedNo", "No"
		}, {
			"SchedCompleteErrorsJobValueAccessibleDesc", "Muestra si el trabajo/tarea se ha completado satisfactoriamente."
		}, {
			"SchedTimeAccessibleDesc", "La hora en que se ha iniciado el trabajo.."
		}, {
			"SchedEnableJobAccessibleDesc", "Active Reanudar trabajo para reanudar la ejecución automática del trabajo que se ha suspendido."
		}, {
			"Thursday", "Jueves"
		}, {
			"SchedTaskQuestion", "¿Desea crear un trabajo planificado para esta tarea o ejecutarla inmediatamente?"
		}, {
			"SchedTime", "Hora :"
		}, {
			"SchedActiveErrorsActAccessibleDesc", "El número de ejecuciones en proceso que han encontrado errores."
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.sched32.gif", "Icono de planificador"
		}, {
			"SchedActive", "En proceso"
		}, {
			"SchedTitleDelimiterAccessibleDesc", "dos puntos"
		}, {
			"SchedDayFormat", "{0}"
		}, {
			"SchedNextHistory", "Siguiente historial de ejecución"
		}, {
			"SchedUpdatingTasks", "Actualizando tareas..."
		}, {
			"SchedJobActiveIcon", "Icono de Sistemas de destino en proceso"
		}, {
			"SchedSelectedTaskTreeAccessibleDesc", "Efectúe una doble pulsación sobre una tarea o seleccione una tarea y active Eliminar para eliminar una tarea planificada."
		}, {
			"SchedActiveErrors", "En proceso (con errores)"
		}, {
			"SchedCalendarDayTitle", "Calendario del día"
		}, {
			"Wednesday", "Miércoles"
		}, {
			"SchedCompleteErrorsActAccessibleDesc", "El número de veces que el trabajo seleccionado ha completado una ejecución y que se han producido errores de ejecución."
		}, {
			"extension.name", "Soporte del planificador"
		}, {
			"SchedSaveAs", "Guardar como..."
		}, {
			"SchedYes", "Sí"
		}, {
			"SchedNA", "No aplicable"
		}, {
			"SchedAvailable", "Disponibles"
		}, {
			"exportHTMLFileDialogTitle", "Exportar en formato HTML"
		}, {
			"SchedWaitErrorJobAccessibleDesc", "Muestra que se han generado errores y que el trabajo está en espera de ejecutarse en sistemas que estaban fuera de línea cuando el trabajo se ejecutó por última vez o de que se añadan nuevos sistemas al grupo destino."
		}, {
			"SchedJobTargetTreeAccessibleName", "Tareas para el trabajo {0}"
		}, {
			"SchedReexecuteJobAccessibleDesc", "Active Volver a ejecutar ahora para iniciar inmediatamente una ejecución para el trabajo asociado con este registro histórico."
		}, {
			"SchedActiveJobAccessibleDesc", "El trabajo actualmente seleccionado tiene un estado de histórico de ejecución de trabajo de En proceso o En espera de sistemas adicionales."
		}, {
			"SchedBuildJobTitleAccessibleDesc", "Active Nuevo trabajo planificado para visualizar la información de ayuda."
		}, {
			"SchedHistoryDeleted", "Se ha suprimido el historial de ejecución de esta ventana.\n Ahora se cerrará la ventana."
		}, {
			"SchedConsoleNotebookAccessibleDesc", "Utilice este cuaderno para crear y ver trabajos planificados."
		}, {
			"SchedActiveActValueAccessibleDesc", "Muestra el número de ejecuciones en proceso que no han encontrado errores."
		}, {
			"SchedAvailableAccessibleDesc", "Las tareas disponibles que pueden seleccionarse para la planificación."
		}, {
			"SchedServerTimeAccessibleDesc", "La hora planificada en la ubicación del Servidor."
		}, {
			"SchedTaskQuestionAccessibleDesc", "Active Planificar para crear un trabajo planificado, Ejecutar ahora para realizar esta tarea inmediatamente o Cancelar para cerrar este diálogo."
		}, {
			"SchedReexecute", "Volver a ejecutar ahora"
		}, {
			"SchedGotoNext", "Ir a la siguiente ejecución pendiente"
		}, {
			"SchedSpecialExecution", "Opciones de ejecución especiales"
		}, {
			"SchedAddAccessibleDesc", "Active Añadir para añadir el elemento seleccionado al panel Seleccionado."
		}, {
			"SchedCancel", "Cancelar"
		}, {
			"SchedDetails", "Detalles"
		}, {
			"SchedHistory1JobAccessibleDesc", "Muestra el número máximo de ejecuciones de trabajos a comunicar."
		}, {
			"SchedAddTaskAccessibleDesc", "Active Añadir para añadir la tarea seleccionada al panel Tareas seleccionadas."
		}, {
			"SchedGoto", "Ir a"
		}, {
			"SchedViewSystemLogAccessibleDesc", "Active Ver registro del sistema... para abrir el registro y visualizar las entradas asociadas con este trabajo para el sistema destino seleccionado."
		}, {
			"SchedProperties", "Avanzadas"
		}, {
			"SchedTitleDelimiter", ":"
		}, {
			"SchedViewLog", "Ver registro..."
		}, {
			"SchedHelp", "Ayuda"
		}, {
			"SchedNoAutoExecution", "Este trabajo no se ejecutará automáticamente porque\nno está planificado para una fecha/hora."
		}, {
			"SchedWaitError", "En espera (con errores) de sistemas adicionales"
		}, {
			"SchedJobSaveOk", "Trabajo guardado."
		}, {
			"SchedCompleteAlert", "Generar un suceso cuando una ejecución de trabajo se complete satisfactoriamente"
		}, {
			"SchedDisabled", "Suspendido"
		}, {
			"SchedInvalidDate", "La fecha especificada no es válida."
		}, {
			"SchedDaily", "(repetición diaria)"
		}, {
			"SchedActActiveIcon", "Icono de Ejecución de trabajo en proceso"
		}, {
			"SchedDeleteHistoryActAccessibleDesc", "Active Suprimir historial de ejecución para suprimir el historial de ejecución de la activación seleccionado."
		}, {
			"SchedReady", "Preparado"
		}, {
			"SchedAdd", "Añadir"
		}, {
			"SchedRun", "Ejecutar ahora"
		}, {
			"SchedCompleteErrorsActValueAccessibleDesc", "Muestra el número de veces que el trabajo seleccionado ha completado una ejecución y que se han producido errores de ejecución."
		}, {
			"SchedFuture", "Esta característica no está disponible en el release beta actual."
		}, {
			"SchedClientFailureAlert", "Generar un suceso cuando un sistema de destino se complete con errores"
		}, {
			"SchedWizardDateAccessibleDesc", "La fecha en que se ha de iniciar el trabajo."
		}, {
			"SchedNoDateTime", "El trabajo no está planificado para una fecha/hora."
		}, {
			"SchedOpenDay", "Abrir día..."
		}, {
			"SchedDate", "Fecha :"
		}, {
			"SchedCancelledActAccessibleDesc", "El número de veces que el trabajo seleccionado no se ha ejecutado hasta finalizar."
		}, {
			"SchedJobFailedIcon", "Icono de Sistemas de destino anómalos"
		}, {
			"SchedOnlineAccessibleDesc", "Seleccione este recuadro si los trabajos no han de considerarse completos hasta la ejecución se haya completados en todos los sistemas que no estén disponibles a la hora de ejecución planificada."
		}, {
			"SchedExServer", "La Fecha del servidor ya se ha convertido a la zona horaria de la consola."
		}, {
			"SchedUpIconAccessibleDesc", "Icono de Arriba"
		}, {
			"SchedStatusJobAccessibleDesc", "El estado actual de la tarea o trabajo planificado seleccionado."
		}, {
			"SchedJobTargetTreeAccessibleDesc", "Visualiza las tareas asociadas con este trabajo."
		}, {
			"SchedJobID", "ID de trabajo"
		}, {
			"SchedSkippedActValueAccessibleDesc", "Muestra el número de tareas que se ha saltado porque el servidor estaba fuera de línea cuando ha pasado la zona horaria."
		}, {
			"SchedActActiveErrorIcon", "Icono de error de ejecución de trabajo en proceso"
		}, {
			"schedDayTreeAccessibleDesc", "Una vista de calendario para el día seleccionado."
		}, {
			"SchedOkAccessibleDesc", "Active Aceptar para guardar el trabajo."
		}, {
			"SchedWeekly", "(repetición semanal)"
		}, {
			"SchedJobDlgNbkAccessibleName", "Valores de trabajo"
		}, {
			"exportHTMLCompleteText", "Se han exportado los datos al archivo HTML {0}."
		}, {
			"SchedCancelBtnAccessibleDesc", "Active Cancelar para cancelar este diálogo."
		}, {
			"exportCSV", "Hoja de cálculo (.csv)"
		}, {
			"SchedAdvanced", "Avanzadas"
		}, {
			"SchedBuildJob", "Nuevo trabajo..."
		}, {
			"SchedSchedule", "Planificar"
		}, {
			"SchedTaskConfirm", "¿Desea ejecutar esta tarea:"
		}, {
			"SchedTaskSystemTreeAccessibleName", "Sistemas destino"
		}, {
			"SchedFailedOffline", "No disponible"
		}, {
			"SchedDelete", "Suprimir"
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.sched24r.gif", "Icono de planificador"
		}, {
			"SchedDateTime", "Fecha/Hora"
		}, {
			"SchedUpdatingSchedule", "Actualizando planificación..."
		}, {
			"SchedJobSaveText", "Escriba un nombre de trabajo descriptivo"
		}, {
			"SchedJobSaveConfirmation", "Guardar confirmación de trabajo"
		}, {
			"SchedJobActiveTimeSlotID", "Hora de activación de trabajo"
		}, {
			"SchedOpenRunHistoryActAccessibleDesc", "Active Abrir historial de ejecución... para visualizar un diálogo separado que contiene datos del historial para la activación seleccionada."
		}, {
			"SchedPendingActValueAccessibleDesc", "Muestra el número de trabajos a la espera de la siguiente hora y fecha especificadas para ejecutarse."
		}, {
			"SchedRepeatAccessibleDesc", "Active Repetir... para visualizar un diálogo en el que puede configurar una planificación repetitiva para este trabajo."
		}, {
			"SchedCompleteActValueAccessibleDesc", "Muestra el número de veces que el trabajo seleccionado ha completado una ejecución sin generar errores."
		}, {
			"SchedActCompleteIcon", "Icono de Ejecución de trabajo completada"
		}, {
			"SchedDisableJobAccessibleDesc", "Active Suspender trabajo para impedir que el trabajo se ejecute temporalmente."
		}, {
			"SchedClientFailureAlertAccessibleDesc", "Seleccione este recuadro si debiera generarse un suceso cuando un sistema destino se completa con errores."
		}, {
			"SchedOnline", "Retrasar ejecución en sistemas no disponibles"
		}, {
			"SchedTimezone", "Ejecutar en zona horaria del cliente"
		}, {
			"SchedJobTitle", "Trabajo planificado"
		}, {
			"SchedJobs", "Trabajos planificados"
		}, {
			"SchedDownIconAccessibleDesc", "Icono de Abajo"
		}, {
			"SchedSelectedTask", "Tarea seleccionada"
		}, {
			"SchedWaitForAct", "Esperando estado de ejecución del trabajo..."
		}, {
			"exportCSVAccessibleDesc", "Active Hoja de cálculo (.csv) para guardar las estadísticas del histórico de ejecución en un archivo de valor separado por comas (.CSV)."
		}, {
			"SchedRunJobAccessibleDesc", "Active Ejecutar ahora para iniciar inmediatamente el trabajo seleccionado."
		}, {
			"exportHTMLCompleteTitle", "Completada exportación HTML"
		}, {
			"SchedSpecialExecutionAccessibleDesc", "Utilice este panel para configurar las Opciones de ejecución especiales."
		}, {
			"Friday", "Viernes"
		}, {
			"exportHTMLAccessibleDesc", "Active Página Web (.html) para guardar las estadísticas del histórico de ejecución en un archivo formateado para Web (.HTML)."
		}, {
			"SchedFailureAlertAccessibleDesc", "Seleccione este recuadro si debiera generarse un suceso cuando una ejecución de trabajo se completa con errores."
		}, {
			"SchedNextExecution", "Siguiente ejecución pendiente"
		}, {
			"SchedGroupAddAccessibleDesc", "Seleccione este recuadro si los trabajos deben ejecutarse en sistemas que se han añadido al grupo destino con posterioridad."
		}, {
			"SchedDeleteJobAccessibleDesc", "Active Suprimir trabajo para eliminar el trabajo seleccionado."
		}, {
			"exportCSVErrorTitle", "Se ha producido un error al exportar datos al archivo CSV {0}."
		}, {
			"exportHTMLErrorText", "Se ha producido un error al exportar datos al archivo HTML {0}."
		}, {
			"SchedRenameJobAccessibleDesc", "Active Renombrar trabajo... para renombrar el trabajo seleccionado."
		}, {
			"SchedWaitActAccessibleDesc", "El número de trabajos que están en espera de ejecutarse en sistemas que estaban fuera de línea cuando el trabajo planificado se ejecutó por última vez o de que se añadan nuevos sistemas al grupo destino."
		}, {
			"SchedMenuTitle", "Abrir planificador"
		}, {
			"SchedJobSaveError", "No es posible guardar trabajo."
		}, {
			"SchedUpAccessibleName", "Activo"
		}, {
			"extension.vendor", "IBM"
		}, {
			"SchedJobTextAccessibleDesc", "Entre el nombre del trabajo planificado."
		}, {
			"SchedTaskPanelAccessibleName", "Panel Tareas"
		}, {
			"SchedFailedActValueAccessibleDesc", "Muestra el número de ejecuciones de este trabajo que han fallado."
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.acjbat32.gif", "Icono de Ejecución de trabajo en proceso"
		}, {
			"SchedSelectedGroup", "Grupo seleccionado"
		}, {
			"SchedExecutionHistory", "Historial de ejecución"
		}, {
			"SchedSelectedTreeAccessibleDesc", "Efectúe una doble pulsación en un sistema o seleccione un sistema y active Seleccionar para eliminar un destino de la lista de Seleccionados."
		}, {
			"SchedTargetGroup", "Utilizar un grupo como destino"
		}, {
			"Sunday", "Domingo"
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.acjbat16.gif", "Icono de Ejecución de trabajo en proceso"
		}, {
			"SchedWizardCancelAccessibleDesc", "Active Cancelar para cerrar este diálogo sin guardar datos - no se ha planificado ningún trabajo."
		}, {
			"SchedSelectTargetAccessibleDesc", "Active Seleccionar para añadir el destino disponible seleccionado al panel Seleccionadas."
		}, {
			"SchedJobDlgNbkAccessibleDesc", "Utilice este cuaderno para establecer parámetros para un trabajo."
		}, {
			"SchedCompleteJobAccessibleDesc", "El trabajo no se ejecutará en el futuro."
		}, {
			"SchedDisable", "Suspender trabajo"
		}, {
			"exportCSVCompleteText", "Se han exportado los datos al archivo CSV {0}."
		}, {
			"exportFileExists", "¿Desea sobregrabar el archivo existente?"
		}, {
			"SchedSelectTaskAccessibleDesc", "Active Seleccionar para añadir la tarea disponible seleccionada a la lista de tareas planificadas del panel Tareas seleccionadas."
		}, {
			"SchedActiveErrorsJobAccessibleDesc", "El trabajo se está ejecutando en la actualidad, sin embargo se han encontrado errores."
		}, {
			"SchedCompleteJobValueAccessibleDesc", "Muestra que el trabajo no se ejecutará en el futuro."
		}, {
			"SchedTaskSystemTreeAccessibleDesc", "La tarea se ha seleccionado para que se ejecute bajo estos sistemas."
		}, {
			"SchedCalendarTitle", "Calendario del mes"
		}, {
			"SchedJobLabel", "Trabajo planificado:"
		}, {
			"SchedIndex", "Índice"
		}, {
			"SchedNonTargeted", "La tarea seleccionada no da soporte a un grupo de destino \no una lista de sistemas.  Cualquier destino que \nhaya seleccionado no se utilizará para este trabajo."
		}, {
			"exportCSVErrorText", "Error de exportación de valores separados por coma"
		}, {
			"SchedPropertiesTreeAccessibleName", "Trabajos y activaciones"
		}, {
			"SchedEnabled", "Activos"
		}, {
			"SchedCancelledJobValueAccessibleDesc", "El trabajo seleccionado no se ha ejecutado hasta finalizar."
		}, {
			"SchedHourly", "(repetición cada hora)"
		}, {
			"SchedExServerAccessibleDesc", "La Fecha del servidor ya se ha convertido a la zona horaria de la consola."
		}, {
			"SchedNoBtnAccessibleDesc", "Active No para cerrar este diálogo y cancelar la tarea seleccionada."
		}, {
			"SchedJobUnscheduledIcon", "Icono de trabajo no planificado"
		}, {
			"SchedHistoryDeletedTitle", "Historial de ejecución suprimido"
		}, {
			"SchedSelectedTargetAccessibleDesc", "Los destinos seleccionados para este trabajo."
		}, {
			"SchedJob", "Trabajo"
		}, {
			"SchedNextRun", "La siguiente ejecución planificada del trabajo es"
		}, {
			"SchedDateTimeSpecsAccessibleName", "Resumen de Fecha/Hora de trabajo"
		}, {
			"SchedTaskConfirmAccessibleDesc", "Active Sí para realizar esta tarea o No para cancelar y cerrar este diálogo."
		}, {
			"SchedNotSaved", "¿Desea guardar los cambios?"
		}, {
			"SchedExecution", "Ejecución planificada en {0} a las {1}"
		}, {
			"SchedDeleteHistory", "Suprimir historial de ejecución"
		}, {
			"SchedStatus", "Estado"
		}, {
			"prevDayIconDesc", "Día anterior"
		}, {
			"SchedDuplicateJobName", "Ya existe un trabajo o una tarea con el nombre de trabajo especificado. \n¿Desea continuar?"
		}, {
			"SchedSave", "Guardar"
		}, {
			"SchedTargetSystemsAccessibleDesc", "Seleccione esta opción para especificar una lista de destinos"
		}, {
			"exportCSVFileDialogTitle", "Exportar en formato separado por comas"
		}, {
			"exportHTMLErrorTitle", "Error de exportación HTML"
		}, {
			"SchedWaitErrorJobValueAccessibleDesc", "Este trabajo está en espera de ejecutarse en sistemas que estaban fuera de línea cuando el trabajo planificado se ejecutó por última vez o de que se añadan nuevos sistemas al grupo destino - se han generado errores."
		}, {
			"SchedAvailableGroupAccessibleDesc", "Todos los grupos que pueden seleccionarse para este trabajo."
		}, {
			"SchedAvailableTreeAccessibleDesc", "Arrastre, efectúe una doble pulsación sobre una tarea o seleccione una tarea y active Seleccionar para planificar una tarea."
		}, {
			"SchedCalendarWeekTitle", "Calendario de la semana"
		}, {
			"SchedPendingActAccessibleDesc", "El número de trabajos a la espera de la siguiente hora y fecha especificadas para ejecutarse."
		}, {
			"SchedActFailedMessage", "Se ha producido un error inesperado al intentar ejecutar la tarea."
		}, {
			"SchedUpAccessibleDesc", "Active este botón para seleccionar la tarea planificada en el panel Tareas seleccionadas que está por encima de la tarea seleccionada en la actualidad."
		}, {
			"SchedComplete", "Completado"
		}, {
			"SchedMoid", "Sistema gestionado"
		}, {
			"SchedJobSaveTitle", "Guardar trabajo"
		}, {
			"SchedTaskPanelAccessibleDesc", "Utilice este panel para seleccionar y ordenar las tareas que deberían planificarse."
		}, {
			"SchedTaskConfirmSystem", "en el siguiente sistema:"
		}, {
			"SchedFindAccessibleDesc", "Active Buscar... para localizar la primera ocurrencia de texto."
		}, {
			"SchedYearly", "(repetición anual)"
		}, {
			"SchedBothTZandHourlySelected", "No se puede seleccionar Repetir CADA HORA y Ejecutar en zona horaria del cliente"
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.cmjbat32.gif", "Icono de Ejecución de trabajo completada"
		}, {
			"SchedHistory", "Historial de ejecución"
		}, {
			"SchedClientCompleteAlertAccessibleDesc", "Seleccione este recuadro si debiera generarse un suceso cuando un sistema destino se completa satisfactoriamente."
		}, {
			"SchedTaskConfirmTitle", "Realizar tarea"
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.cmjbat16.gif", "Icono de Ejecución de trabajo completada"
		}, {
			"SchedModify", "Abrir propiedades de trabajo..."
		}, {
			"SchedSelected", "Seleccionados"
		}, {
			"SchedServerDateFieldAccessibleDesc", "Muestra la fecha/hora planificada en la ubicación del Servidor."
		}, {
			"SchedRemoveTaskAccessibleDesc", "Active Eliminar para eliminar una tarea planificada del panel Tareas seleccionadas."
		}, {
			"SchedSkippedActAccessibleDesc", "El número de tareas que se ha saltado porque el servidor estaba fuera de línea cuando ha pasado la zona horaria."
		}, {
			"SchedYesBtnAccessibleDesc", "Active Sí para realizar la tarea seleccionada."
		}, {
			"SchedTitle", "Planificador"
		}, {
			"SchedTasks", "Tareas disponibles"
		}, {
			"SchedWaitJobValueAccessibleDesc", "Este trabajo está en espera de ejecutarse en sistemas que estaban fuera de línea cuando el trabajo planificado se ejecutó por última vez o de que se añadan nuevos sistemas al grupo destino."
		}, {
			"SchedCancelled", "Incompleto"
		}, {
			"SchedPending", "Pendiente"
		}, {
			"SchedDeleteHistoryJobAccessibleDesc", "Active Suprimir historial de ejecución para suprimir el historial de ejecución del trabajo seleccionado."
		}, {
			"SchedFailedActAccessibleDesc", "El número de ejecuciones de este trabajo que han fallado."
		}, {
			"SchedUpdatingTargets", "Actualizando grupos/sistemas..."
		}, {
			"SchedPropertiesTreeAccessibleDesc", "Visualiza todas las activaciones y trabajos planificados."
		}, {
			"SchedActTargetTreeAccessibleName", "Estado del destino"
		}, {
			"SchedDateAccessibleDesc", "La primera fecha planificada de ejecución del trabajo."
		}, {
			"SchedTargetGroupAccessibleDesc", "Seleccione utilizar un grupo como destino"
		}, {
			"SchedScheduleBtnAccessibleDesc", "Active Planificar para planificar esta tarea para el futuro."
		}, {
			"SchedServerTime", "Hora del servidor:"
		}, {
			"SchedWizard", "Escriba un nombre para el trabajo y seleccione una fecha y una hora para la ejecución."
		}, {
			"SchedRepeatExecutionAccessibleDesc", "Muestra si el trabajo/tarea se ejecutará o no de nuevo."
		}, {
			"SchedActFailedTitle", "Error de ejecución"
		}, {
			"SchedFailed", "Anómalo"
		}, {
			"SchedViewLogJobAccessibleDesc", "Active Ver registro... para ver el registro para un histórico de trabajo seleccionado."
		}, {
			"SchedBuildJobAccessibleDesc", "Active Nuevo trabajo... para crear el trabajo planificado nuevo."
		}, {
			"SchedAlertAccessibleDesc", "Utilice este panel para configurar Sucesos."
		}, {
			"SchedDateTimeSpecsAccessibleDesc", "El Resumen de trabajo muestra el resumen de ejecución de fecha y hora del trabajo seleccionado actualmente."
		}, {
			"SchedViewSystemLog", "Ver registro del sistema..."
		}, {
			"SchedCancelledActValueAccessibleDesc", "Muestra el número de veces que el trabajo seleccionado no se ha ejecutado hasta finalizar."
		}, {
			"SchedActiveTaskNameSlotID", "Nombre de tarea actual de trabajo"
		}, {
			"SchedMainTitle", "Trabajos"
		}, {
			"SchedWaitErrorActAccessibleDesc", "El número de trabajos que están en espera de ejecutarse en sistemas que estaban fuera de línea cuando el trabajo planificado se ejecutó por última vez o de que se añadan nuevos sistemas al grupo destino - se han generado errores."
		}, {
			"SchedWait", "En espera de sistemas adicionales"
		}, {
			"Saturday", "Sábado"
		}, {
			"SchedUpdatingCalendar", "Actualizando calendario..."
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.acjbae32.gif", "Icono de error de ejecución de trabajo en proceso"
		}, {
			"SchedFilterSystemsInvalid", "Al menos uno de los sistemas del grupo destinado \nno da soporte por lo menos a una tarea seleccionada.  ¿Desea \ncontinuar con la operación de guardar?"
		}, {
			"SchedRemoveAccessibleDesc", "Active Eliminar para eliminar el elemento seleccionado del panel Seleccionado."
		}, {
			"SchedAbout", "Acerca de"
		}, {
			"SchedTargetSystems", "Especificar una lista de destinos"
		}, {
			"Monday", "Lunes"
		}, {
			"SchedInvalidTrigger", "Se ha establecido una fecha o una hora para el trabajo.\nNo se puede guardar el trabajo."
		}, {
			"SchedActiveActAccessibleDesc", "El número de ejecuciones en proceso que no han encontrado errores."
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.acjbae16.gif", "Icono de error de ejecución de trabajo en proceso"
		}, {
			"SchedRepeat", "Repetir..."
		}, {
			"SchedSystemsInvalid", "Al menos uno de los sistemas destinados para esta tarea \nno da soporte por lo menos a una tarea seleccionada.  ¿Desea continuar \ncon la operación de guardar?"
		}, {
			"SchedSkipped", "Omitido"
		}, {
			"SchedDateTimePanelAccessibleName", "Panel de Fecha/Hora"
		}, {
			"SchedClientStatusID", "Estado de cliente"
		}, {
			"SchedDisabledActAccessibleDesc", "El número de trabajos suspendidos."
		}, {
			"SchedJobPendingIcon", "Icono de Sistemas de destino pendientes"
		}, {
			"SchedAdvancedAccessibleDesc", "Active Avanzadas para especificar fechas de repetición para varias ejecuciones del trabajo o si desea especificar otros parámetros, como por ejemplo, generar un suceso cuando finalice el trabajo."
		}, {
			"SchedNextRepeat", "Siguiente repetición"
		}, {
			"SchedModifyJobAccessibleDesc", "Active Abrir propiedades de trabajo... para visualizar los valores actuales para un trabajo seleccionado."
		}, {
			"prevWeekIconDesc", "Semana anterior"
		}, {
			"SchedFindTitle", "Buscar"
		}, {
			"nextDayIconDesc", "Día siguiente"
		}, {
			"SchedJobIcon", "Icono de trabajo planificado"
		}, {
			"SchedServerDateAccessibleDesc", "La fecha planificada en la ubicación del Servidor."
		}, {
			"SchedDeleteAllHistoryConfirm", "¿Desea suprimir todos los historiales de ejecución\nde este trabajo?"
		}, {
			"SchedTargetsPanelAccessibleName", "Panel de destinos"
		}, {
			"SchedWaitErrorActValueAccessibleDesc", "Muestra el número de trabajos que están en espera de ejecutarse en sistemas que estaban fuera de línea cuando el trabajo planificado se ejecutó por última vez o de que se añadan nuevos sistemas al grupo destino - se han generado errores."
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.sched24.gif", "Icono de planificador"
		}, {
			"SchedContents", "Contenido"
		}, {
			"SchedOpenRunHistoryJobAccessibleDesc", "Active Abrir historial de ejecución... para visualizar un diálogo separado que contiene datos del historial para el trabajo seleccionado."
		}, {
			"SchedStatusJobValueAccessibleDesc", "Muestra el estado actual de la tarea o trabajo planificado seleccionado."
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.sched16.gif", "Icono de planificador"
		}, {
			"SchedActiveErrorsActValueAccessibleDesc", "Muestra el número de ejecuciones en proceso que han encontrado errores."
		}, {
			"SchedFailedOfflineActAccessibleDesc", "El número de tareas que no se ha ejecutado en sistemas destino porque estaban fuera de línea."
		}, {
			"SchedDeleteJob", "Suprimir trabajo"
		}, {
			"SchedHistory3JobAccessibleDesc", "Suprimir estado de ejecución anterior al último número de días establecido."
		}, {
			"SchedActivations", "Activaciones"
		}, {
			"SchedSelectTriggerAccessibleDesc", "Seleccione este recuadro si desea planificar una fecha y hora para ejecutar este trabajo."
		}, {
			"SchedFind", "Buscar..."
		}, {
			"SchedSelectTrigger", "Planificar la tarea para ejecutarla en una fecha y hora"
		}, {
			"SchedJobRenameTitle", "Renombrar trabajo"
		}, {
			"SchedOpen", "Abrir..."
		}, {
			"SchedActTargetTreeAccessibleDesc", "Visualiza el estado de los destinos para esta activación."
		}, {
			"SchedDateFormat", "{0} a las {1}"
		}, {
			"SchedTaskConfirmGroup", "en el grupo siguiente:"
		}, {
			"SchedHistoryTitle", "Historial de ejecución"
		}, {
			"SchedWaitActValueAccessibleDesc", "Muestra el número de trabajos que están en espera de ejecutarse en sistemas que estaban fuera de línea cuando el trabajo planificado se ejecutó por última vez o de que se añadan nuevos sistemas al grupo destino."
		}, {
			"exportCSVCompleteTitle", "Completa exportación de valores separados por coma"
		}, {
			"SchedCancelJobAccessibleDesc", "Active Cancelar para cancelar el trabajo actual."
		}, {
			"SchedTask", "Tarea"
		}, {
			"SchedWaitJobAccessibleDesc", "Los trabajos están en espera de ejecutarse en sistemas que estaban fuera de línea cuando el trabajo planificado se ejecutó por última vez o de que se añadan nuevos sistemas al grupo destino."
		}, {
			"SchedCompleteErrors", "Completado (con errores)"
		}, {
			"SchedTargets", "Destinos"
		}, {
			"SchedHistory4", "días."
		}, {
			"SchedHistory3AccessibleDesc", "Seleccione este recuadro para suprimir el estado de ejecución anterior al último número de días establecido."
		}, {
			"SchedHistory3", "Suprimir estado de ejecución anterior a"
		}, {
			"SchedFailedOfflineActValueAccessibleDesc", "Muestra el número de tareas que no se ha ejecutado en sistemas destino porque estaban fuera de línea."
		}, {
			"SchedHistory2", "ejecuciones de trabajo."
		}, {
			"SchedHistory1", "Limitar estado de ejecución a las últimas"
		}, {
			"SchedServerDate", "Fecha del servidor:"
		}, {
			"SchedSelect", "Seleccionar"
		}, {
			"SchedStatusActAccessibleDesc", "Muestra el estado actual de la tarea o trabajo planificado seleccionado."
		}, {
			"SchedAvailableGroupTreeAccessibleDesc", "Este panel contiene un listado alfabético de todos los grupos que pueden seleccionarse como destino."
		}, {
			"SchedNextExecutionDate", "Siguiente ejecución planificada en {0} a las {1}"
		}, {
			"SchedDeleteHistoryConfirm", "¿Desea suprimir el historial de ejecución?"
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.cmjbae32.gif", "Icono de error de ejecución de trabajo completada"
		}, {
			"SchedActiveTaskIDSlotID", "ID de tarea actual de trabajo"
		}, {
			"SchedSelectedTaskAccessibleDesc", "La tarea o tareas que se han seleccionado para la planificación."
		}, {
			"SchedFile", "Archivo"
		}, {
			"SchedCustom", "(repetición personalizada)"
		}, {
			"SchedAvailableSystemTreeAccessibleDesc", "Arrastre, efectúe una doble pulsación sobre una tarea o seleccione un sistema o dispositivo y active Seleccionar para planificarla."
		}, {
			"image.desc.com.tivoli.twg.scheduler.images.cmjbae16.gif", "Icono de error de ejecución de trabajo completada"
		}, {
			"SchedDownAccessibleName", "Inactivo"
		}, {
			"SchedJobRenameText", "Escriba un nuevo nombre de trabajo descriptivo"
		}, {
			"SchedTaskConfirmSystems", "en los siguientes sistemas:"
		}, {
			"SchedRemove", "Eliminar"
		}, {
			"SchedWizardAccessibleDesc", "Utilice este diálogo para proporcionar la información necesaria para planificar este trabajo."
		}, {
			"SchedGroupAdd", "Ejecutar en sistemas que se añaden al grupo de destino"
		}, {
			"SchedDateTimePanelAccessibleDesc", "Utilice este panel para configurar la frecuencia, hora y fecha de ejecución."
		}, {
			"SchedEnable", "Reanudar trabajo"
		}
	};
}

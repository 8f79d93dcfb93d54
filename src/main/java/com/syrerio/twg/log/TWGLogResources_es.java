/*
 * Supplies the Spanish text for the log viewer labels and for the job, subtask, client and
 * system-action messages. Each key in the English table has a counterpart here, so
 * ResourceBundle.getBundle can return this class for Spanish locales. Callers then fetch and
 * format strings the same way whatever the language. Accented letters and the inverted question
 * mark are written as Unicode escape sequences, which the Java compiler turns into characters
 * before parsing. That keeps the source ASCII-only and unaffected by the source-encoding setting.
 * Strings with {0} or {1} are java.text.MessageFormat patterns that the caller fills in after
 * lookup.
 */
package com.syrerio.twg.log;

import java.util.ListResourceBundle;

/**
 * Like the English bundle, it overrides only getContents and leaves key lookup and key enumeration
 * to ListResourceBundle. Because getBundle chains bundles, a key absent from this table would fall
 * back to a parent bundle rather than failing at once. MissingResourceException comes from
 * getString only when no bundle in the chain has the key.
 */
public class TWGLogResources_es extends ListResourceBundle
{
    /**
     * Returns the contents of this ResourceBundle.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array directly, with no copy made per call. ListResourceBundle
        // consumes it once to build its internal map. If the table held the same key twice, the
        // later row would win, and a null entry would throw NullPointerException during that load.
        return contents;
    }

    /**
     * Rows keep the English keys and only translate the values, so status codes map to keys
     * exactly as they do in English. MessageFormat selects arguments by number, not by position in
     * the sentence, so some Spanish patterns reorder them safely. For newsubtaskActClientStop5
     * called with "srv1" then "backup", the English pattern gives "Task backup did not complete on
     * client srv1." The Spanish pattern places {1} first yet still puts "backup" in the task slot.
     * Embedded quotes are escaped with backslashes and reach the user as plain double quotes.
     */
    private static final Object[][] contents =
    {
        /**
         * Log viewer
         */
        { "LogTitle", "Visor de registros" },
        { "LogListAccessibleName", "Panel de registro" },
        { "LogListAccessibleDesc", "Este panel muestra una lista de entradas de registro para el trabajo actual." },
        { "LogHighAccessibleDesc", "Seleccione Alto para mostrar todos los detalles disponibles en este registro." },
        { "LogMediumAccessibleDesc", "Seleccione Medio para mostrar una cantidad media de detalles en este registro." },
        { "LogLowAccessibleDesc", "Seleccione Bajo para mostrar un m\u00EDnimo detalle en este registro." },
        { "LogDynamicAccessibleDesc", "Seleccione Actualizaci\u00F3n din\u00E1mica para que esta pantalla se renueve autom\u00E1ticamente con los mensajes actuales." },
        { "LogRefreshAccessibleDesc", "Pulse Renovar para actualizar la pantalla con los mensajes actuales." },
        { "LogClearAccessibleDesc", "Pulse Borrar todos los mensajes para borrar todos todos los mensajes y borrar el texto que hay en el \u00E1rea que hay a continuaci\u00F3n." },
        { "LogClearConfirm", "\u00BFDesea borrar todos los mensajes de este registro?" },
        { "LogIndex", "\u00CDndice" },
        { "LogDetail", "Detalle" },
        { "LogHigh", "Alto" },
        { "LogMedium", "Medio" },
        { "LogLow", "Bajo" },
        { "LogDynamicUpdate", "Actualizaci\u00F3n din\u00E1mica" },
        { "LogClear", "Borrar todos los mensajes" },
        { "LogRefresh", "Renovar" },
        { "LogExit", "Cerrar" },
        { "LogClose", "Cerrar" },
        { "LogEdit", "Editar" },
        { "LogCopy", "Copiar" },
        { "LogFile", "Archivo" },
        { "LogView", "Ver" },
        { "LogHelp", "Ayuda" },
        { "LogException", "Se ha producido un error inesperado.\nExcepci\u00F3n: {0}" },
        { "LogReady", "Preparada" },
        { "LogRefreshing", "Actualizando pantalla..." },
        { "LogCommunicationError", "Error en la comunicaci\u00F3n con el servidor." },

        // System and task specific messages

        // Task (job) messages
        { "jobActCreated", "Se ha activado el trabajo \"{0}\"." },
        { "jobActStatus-4", "Se ha cambiado el estado de activaci\u00F3n del trabajo a \"Cancelado\"." },
        { "jobActStatus-3", "Se ha cambiado el estado de activaci\u00F3n del trabajo a \"Cancelado\"." },
        { "jobActStatus-2", "Se ha cambiado el estado de activaci\u00F3n del trabajo a \"Completado con errores\"." },
        { "jobActStatus-1", "Se ha cambiado el estado de activaci\u00F3n del trabajo a \"Completado\"." },
        { "jobActStatus0", "Se ha cambiado el estado de activaci\u00F3n del trabajo \"Inici\u00E1ndose\"." },
        { "jobActStatus1", "Se ha cambiado el estado de activaci\u00F3n del trabajo \"Activo\"." },
        { "jobActStatus2", "Se ha cambiado el estado de activaci\u00F3n del trabajo a \"Activo con errores\"." },
        { "jobActStatus5", "Se ha cambiado el estado de activaci\u00F3n del trabajo a \"En espera de sistemas adicionales\"." },
        { "jobActStatus6", "Se ha cambiado el estado de activaci\u00F3n del trabajo a \"En espera (con errores) de sistemas adicionales\"." },
        { "jobActRestarted", "Se ha reiniciado la activaci\u00F3n del trabajo." },

        // Subtask messages
        { "subtaskActivation", "Se ha activado la subtarea \"[subtaskActivationLabel]\"." },
        { "subtaskDeactivation", "Se ha desactivado la subtarea \"[subtaskActivationLabel]\"." },
        { "newsubtaskActivation", "Se ha activado la subtarea \"{0}\"." },
        { "newsubtaskDeactivation", "Se ha desactivado la subtarea \"{0}\"." },
        { "subtaskActStatus-4", "Se ha cambiado el estado de activaci\u00F3n de la subtarea a \"Cancelado\"." },
        { "subtaskActStatus-3", "Se ha cambiado el estado de activaci\u00F3n de la subtarea a \"Cancelado\"." },
        { "subtaskActStatus-2", "Se ha cambiado el estado de activaci\u00F3n de la subtarea a \"Completado con errores\"." },
        { "subtaskActStatus-1", "Se ha cambiado el estado de activaci\u00F3n de la subtarea a \"Completado\"." },
        { "subtaskActStatus0", "Se ha cambiado el estado de activaci\u00F3n de la subtarea a \"Inici\u00E1ndose\"." },
        { "subtaskActStatus1", "Se ha cambiado el estado de activaci\u00F3n de la subtarea a \"Activo\"." },
        { "subtaskActStatus2", "Se ha cambiado el estado de activaci\u00F3n de la subtarea a \"Activo con errores\"." },
        { "subtaskActStatus5", "Se ha cambiado el estado de activaci\u00F3n de la subtarea a \"En espera de sistemas adicionales\"." },
        { "subtaskActStatus6", "Se ha cambiado el estado de activaci\u00F3n de la subtarea a \"En espera (con errores) de sistemas adicionales\"." },
        { "subtaskActTaskDeleted", "Ha fallado la activaci\u00F3n de la subtarea \"{0}\" - se ha suprimido la tarea." },
        { "subtaskActUnlicensedClient", "{0} no es un cliente con licencia; se ha cambiado el estado de la tarea del cliente a \"Error\"." },
        { "subtaskActStartClients", "Iniciando clientes" },
        { "subtaskActClientsStarted", "Los clientes se han iniciado" },
        { "newsubtaskActClientsStarted", "Los clientes se han iniciado para la tarea \"{0}\"" },
        { "subtaskActClientsStopped", "Los clientes se han detenido" },
        { "newsubtaskActClientsStopped", "Los clientes se han detenido para la tarea \"{0}\"" },
        { "subtaskActNoClients", "No hay clientes para iniciar." },
        { "subtaskActClientNoAccess", "Acceso denegado para el sistema {0}." },
        { "subtaskActClientStatus-1", "Se ha cambiado el estado del trabajo del cliente {0} a \"Indefinido\"." },
        { "subtaskActClientStatus0", "Se ha cambiado el estado del trabajo del cliente {0} a \"Pendiente\"." },
        { "subtaskActClientStatus1", "Se ha cambiado el estado del trabajo del cliente {0} a \"Activo\"." },
        { "subtaskActClientStatus2", "Se ha cambiado el estado del trabajo del cliente {0} a \"Completado\"." },
        { "subtaskActClientStatus3", "Se ha cambiado el estado del trabajo del cliente {0} a \"Error\"." },
        { "subtaskActClientStatus4", "Se ha cambiado el estado del trabajo del cliente {0} a \"Error fuera de l\u00EDnea\"." },
        { "subtaskActClientStatus6", "Se ha cambiado el estado del trabajo del cliente {0} a \"Pendiente (zona horaria)\"." },
        { "subtaskActClientStatus7", "Se ha cambiado el estado del trabajo del cliente {0} a \"Ignorado\"." },
        { "subtaskActClientStop-1", "Se ha cambiado el estado de la tarea del cliente {0} a \"Indefinido\"." },
        { "subtaskActClientStop0", "Se ha cambiado el estado de la tarea del cliente {0} a \"Pendiente\"." },
        { "subtaskActClientStop1", "Se ha cambiado el estado de la tarea del cliente {0} a \"Activo\"." },
        { "subtaskActClientStop2", "El cliente se ha detenido en {0}, la tarea se ha completado correctamente." },
        { "subtaskActClientStop3", "El cliente se ha detenido en {0}, la tarea ha fallado." },
        { "subtaskActClientStop4", "El cliente {0} no est\u00E1 en l\u00EDnea, la tarea ha fallado." },
        { "subtaskActClientStop5", "La tarea no se ha completado para el cliente {0}." },
        { "subtaskActClientStop6", "Se ha cambiado el estado de la tarea del cliente {0} a \"Pendiente (zona horaria)\"." },
        { "subtaskActClientStop7", "El cliente {0} se ha ignorado." },
        { "newsubtaskActClientStop-1", "Se ha cambiado el estado {1} de la tarea del cliente {0} a \"Indefinido\"." },
        { "newsubtaskActClientStop0", "La tarea del cliente {0} con estado {1} se ha cambiado a \"Pendiente\"." },
        { "newsubtaskActClientStop1", "Se ha cambiado el estado {1} de la tarea del cliente {0} a \"Activo\"." },
        { "newsubtaskActClientStop2", "El cliente se ha detenido en {0}, la tarea {1} se ha completado correctamente." },
        { "newsubtaskActClientStop3", "El cliente se ha detenido en {0}, la tarea {1} ha fallado." },
        { "newsubtaskActClientStop4", "El cliente {0} no est\u00E1 en l\u00EDnea, la tarea {1} ha fallado." },
        { "newsubtaskActClientStop5", "La tarea {1} no se ha completado para el cliente {0}." },
        { "newsubtaskActClientStop6", "Se ha cambiado el estado {1} de la tarea del cliente {0} a \"Pendiente (zona horaria)\"." },
        { "newsubtaskActClientStop7", "Se ha ignorado la tarea {1} del cliente {0}." },
        { "subtaskActClientNoService", "El servicio solicitado no est\u00E1 disponible en el sistema {0}." },
        { "TWGRebootManagedObject0", "El sistema {0} se ha reiniciado de manera satisfactoria." },
        { "TWGRebootManagedObject1", "El reinicio no est\u00E1 soportado en el sistema {0}." },
        { "TWGRebootManagedObject2", "El sistema {0} no est\u00E1 disponible para el reinicio." },
        { "TWGRebootManagedObject3", "El sistema {0} no est\u00E1 accesible para el reinicio." },
        { "TWGRebootManagedObject4", "No est\u00E1 autorizado a reiniciar el sistema {0}." },
        { "TWGRebootManagedObject5", "El reinicio del sistema {0} ha fallado." },
        { "TWGPowerdownManagedObject0", "El sistema {0} se ha apagado correctamente." },
        { "TWGPowerdownManagedObject1", "Apagado no soportado en el sistema {0}." },
        { "TWGPowerdownManagedObject2", "El sistema {0} no est\u00E1 disponible para el apagado." },
        { "TWGPowerdownManagedObject3", "El sistema {0} no est\u00E1 accesible para el apagado." },
        { "TWGPowerdownManagedObject4", "No est\u00E1 autorizado a apagar el sistema {0}." },
        { "TWGPowerdownManagedObject5", "El apagado del sistema {0} ha fallado." },
        { "TWGShutdownManagedObject0", "El sistema {0} se ha concluido correctamente." },
        { "TWGShutdownManagedObject1", "Conclusi\u00F3n no soportada en el sistema {0}." },
        { "TWGShutdownManagedObject2", "El sistema {0} no est\u00E1 disponible para la conclusi\u00F3n." },
        { "TWGShutdownManagedObject3", "El sistema {0} no est\u00E1 accesible para la conclusi\u00F3n." },
        { "TWGShutdownManagedObject4", "No est\u00E1 autorizado a concluir el sistema {0}." },
        { "TWGShutdownManagedObject5", "La conclusi\u00F3n del sistema {0} ha fallado." },
        { "TWGCompressDatabase0", "La base de datos no se ha compactado." },
        { "TWGCompressDatabase1", "La base de datos se ha compactado de manera satisfactoria." },
        { "TWGWakeOnLANManagedObject0", "El encendido remoto en LAN se ha ejecutado correctamente para el sistema {0}." },
        { "TWGWakeOnLANManagedObject1", "El encendido remoto en LAN no est\u00E1 soportado en el sistema {0}." },
        { "TWGWakeOnLANManagedObject2", "El sistema {0} no est\u00E1 disponible para su encendido remoto en LAN." },
        { "TWGWakeOnLANManagedObject3", "El sistema {0} no est\u00E1 accesible para su encendido remoto en LAN." },
        { "TWGWakeOnLANManagedObject4", "No est\u00E1 autorizado para el encendido remoto en LAN para el sistema {0}." },
        { "TWGWakeOnLANManagedObject5", "Ha fallado el encendido remoto en LAN del sistema {0}." }
        /**
         * End log viewer
         */
    };
}

/*
 * Supplies the Spanish text for the remote control console strings, again as a ListResourceBundle
 * table of key/value pairs. ResourceBundle.getBundle with base name
 * com.syrerio.twg.rcconsole.RCResources picks this class for a locale whose language is es. It
 * first tries a country-specific class such as RCResources_es_ES if one exists. The keys are
 * language-independent identifiers and only the values are translated. A key renamed in one
 * locale's table must therefore be renamed in every table and wherever it is looked up, or its
 * lookup falls through to a parent bundle or fails.
 */
package com.syrerio.twg.rcconsole;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class only because its name is the base name plus _es. Lookup behaves as
 * for any ListResourceBundle: getContents is read once into a hash map and getString is served
 * from that map. When neither this table nor a parent bundle holds the key, getString throws
 * MissingResourceException.
 */
public class RCResources_es extends ListResourceBundle {

    /**
     * Public override of the protected abstract ListResourceBundle method. It returns the shared
     * static array itself, so a caller that edits the array before the first lookup changes what
     * the bundle loads.
     */
    public Object[][] getContents() {
        // The non-ASCII letters in the values, such as á, ó, ¿ and Í, are compiled from source
        // text. javac must therefore read this file in the encoding it was saved in, for example
        // with -encoding UTF-8. With a mismatched encoding those characters reach the screen
        // garbled, while the ASCII keys still match and lookups still succeed.
        return contents;
    }

    /**
     * Each row is {key, value}, and a repeated key keeps only its later row. A translation may
     * move placeholders within the sentence. RCConsoleListTableAccessibleDesc reads "consolas de
     * {0} que tienen sesiones remotas con {1}", and MessageFormat.format with the arguments X and
     * host1 gives "Muestra una lista de todas las consolas de X que tienen sesiones remotas con
     * host1." The index, not the position, binds each argument, so one argument list fits both
     * languages. Keystroke labels are localized too: RCCtrlAltDel shows Control+Alt+Supr while its
     * key stays the same. The two RCKeyboard fragments still bracket a keyboard name with
     * parentheses.
     */
    private static final Object[][] contents = {

            {"RCFastAccessibleDesc", "Pulse en Rápida para seleccionar esta frecuencia de renovación."},
            {"RCKnockTimeout", "Se ha excedido el tiempo de espera para el acceso a la pantalla."},
            {"RCStopLog","Detener registro de sesión"},
            {"RCConsoleTimeoutSpinnerAccessibleName", "Configuración de tiempo de espera automático en minutos."},
            {"RCRequestControl", "Solicitando el control ..."},
            {"RCSession", "Sesión"},
            {"RCMedium", "Media"},
            {"RCMinutes", "minuto(s)"},
            {"RCMonitor", "Supervisión"},
            {"RCRequestBusy", "Otra consola está solicitando el control en este momento."},
            {"RCPauseAccessibleDesc" , "Pulse en Pausa para poner en pausa el registro."},
            {"RCStop", "Detener"},
            {"RCAltEscAccessibleDesc", "Pulse Alt+Esc para enviar esta combinación de teclas a la sesión de control remoto."},
            {"RCAbout", "Acerca de"},
            {"RCTimeout", "Tiempo de espera automático"},
            {"RCDefaultStateTitleComboAccessibleName", "Valores de Estado de sesión inicial."},
            {"RCConnectError", "No se ha podido conectar el servicio de control remoto."},
            {"RCDefaultState", "Estado por omisión de la sesión al conectarse a un agente"},
            {"RCClientEnded", "Se ha cancelado la sesión de control remoto."},
            {"RCConsolesAccessibleDesc", "Pulse en Lista de consolas para ver una lista de las consolas que tienen sesiones remotas con este sistema."},
            {"RCFastestAccessibleDesc", "Pulse en La más rápida para seleccionar esta frecuencia de renovación."},
            {"RCEdit", "Editar"},
            {"RCConsoleTimeout","Terminar la conexión cuando la consola de control remoto está inactiva"},
            {"RCRequestDenied", "Se ha rechazado la petición de control o bien el sistema destino ha forzado un cambio de sesión."},
            {"RCStartLogAccessibleDesc", "Pulse en Iniciar registro de sesión... para comenzar a registrar imágenes de pantalla para esta sesión."},
            {"RCDelete", "Suprimir"},
            {"RCTransportError", "Se ha producido un error de comunicaciones."},
            {"RCSuspendAccessibleDesc", "Pulse en Suspensión para invocar el estado de control de Suspensión."},
            {"RCCtrlEscAccessibleDesc", "Pulse Control+Esc para enviar esta combinación de teclas a la sesión de control remoto."},
            {"RCAltTab", "Alt+Tab"},
            {"RCRefresh", "Frecuencia de renovación"},
            {"RCAltTabAccessibleDesc", "Pulse Alt+Tab para enviar esta combinación de teclas a la sesión de control remoto."},
            {"RCCorruptFileError", "El archivo de registro está corrupto."},
            {"RCTimeoutExpired", "Ha caducado el tiempo de espera automático."},
            {"RCStateComboBoxAccessibleName", "Selector de estado de sesión."},
            {"RCConsoles", "Lista de consolas"},
            {"RCFastest", "La más rápida"},
            {"RCSlow", "Lenta"},
            {"RCActiveAccessibleDesc" , "Pulse en Activo para solicitar el control activo."},
            {"RCSaveSessionMessage" , "Entre un nombre descriptivo para el archivo de registro de sesión."},
            {"RCTimeoutAccessibleDesc", "Se utiliza para configurar los valores de Tiempo de espera automático."},
            {"image.desc.com.tivoli.twg.rcconsole.images.remwc24.gif", "Icono de control remoto"},
            {"RCContents", "Contenido"},
            {"RCKeyboard2", ") no se ha encontrado en el servidor.\nSe utilizará el valor por omisión, que es el teclado US101."},
            {"RCKeyboard1", "La información sobre el teclado del cliente ("},
            {"RCDefaultStateTitleAccessibleDesc","Se utiliza para configurar los valores de Estado de sesión inicial."},
            {"RCDuplicateError", "Ya existe un registro con ese nombre."},
            {"RCConnect", "Conectando ..."},
            {"RCPlayAccessibleDesc", "Pulse en Reproducir para iniciar el registro."},
            {"RCErrorTitle", "Error"},
            {"RCDefaultStateTitle", "Estado de sesión inicial"},
            {"RCLogSessionError", "El registro de sesión ha finalizado debido a un error de grabación en disco en el servidor.\nAsegúrese de que el servidor tiene mucho espacio de disco duro disponible."},
            {"RCConsoleTimeoutAccessibleDesc", "Seleccione este recuadro para terminar la conexión cuando la consola de control remoto esté inactiva."},
            {"RCCtrlAltDelAccessibleDesc", "Pulse Control+Alt+Supr para enviar esta combinación de teclas a la sesión de control remoto."},
            {"RCConsoleListTableAccessibleDesc", "Muestra una lista de todas las consolas de {0} que tienen sesiones remotas con {1}."},
            {"RCPlay", "Reproducir"},
            {"RCSlowAccessibleDesc", "Pulse en Lenta para seleccionar esta frecuencia de renovación."},
            {"RCPause", "Pausa"},
            {"RCClientFailed", "No se ha podido arrancar el servicio de control remoto en el sistema destino."},
            {"RCLogCreationError", "Error de creación de registro."},
            {"RCActions", "Acciones"},
            {"RCCtrlAltDel", "Control+Alt+Supr"},
            {"RCMediumAccessibleDesc", "Pulse en Media para seleccionar esta frecuencia de renovación."},
            {"RCExit", "Cerrar"},
            {"RCStopLogAccessibleDesc", "Pulse en Detener registro de sesión... para dejar de registrar imágenes de pantalla para esta sesión."},
            {"RCKnockReject", "Se ha denegado la autorización para el acceso a la pantalla."},
            {"RCTimeoutError", "Se ha excedido el tiempo de espera de comunicación."},
            {"RCSeconds", "segundo(s)."},
            {"RCStartLog", "Iniciar registro de sesión..."},
            {"RCRequestMessage", "Hay otro usuario que solicita el control.  ¿Acepta la petición?"},
            {"RCImagePanelAccessibleDesc", "Visualice una imagen del escritorio a partir del sistema gestionado: {0}."},
            {"extension.vendor", "Acme Systems"},
            {"RCFile", "Archivo"},
            {"RCSessionPlayerTitle", "Reproductor de sesión de control remoto"},
            {"RCFast", "Rápida"},
            {"RCStopAccessibleDesc", "Pulse en Detener para detener el registro."},
            {"RCJavaError", "La consola de control remoto no ha podido asignar un recurso de java necesario."},
            {"RCConsoleTitle", "Control remoto"},
            {"RCConsoleTimeoutSpinnerAccessibleDesc", "Seleccione o entre el valor de tiempo de espera en minutos."},
            {"extension.name", "Soporte para control remoto"},
            {"RCKeys", "Combinaciones de teclas"},
            {"RCSaveSessionTitle", "Guardar sesión como..."},
            {"RCHelp", "Ayuda"},
            {"RCAgentInUseError", "El agente solicitado ya lo está utilizando otro servidor."},
            {"RCDeleteError", "No se puede suprimir el registro."},
            {"RCUser", "Usuario"},
            {"RCAltEsc", "Alt+Esc"},
            {"RCConsoleList", "Lista de consolas de control remoto"},
            {"RCDefaultStateTitleComboAccessibleDesc", "Seleccione el Estado de sesión inicial que desee."},
            {"RCTransferAccessibleDesc", "Pulse en Área común de transferencia para efectuar una copia de la consola de gestión al sistema gestionado."},
            {"image.desc.com.tivoli.twg.rcconsole.images.remwc16.gif", "Icono de control remoto"},
            {"RCDeleteConfirm", "¿Está seguro de que desea suprimir el registro seleccionado?"},
            {"RCSelfControl", "El servicio de control remoto no soporta el control de sí mismo."},
            {"RCSuspend", "Suspensión"},
            {"RCIndex", "Índice"},
            {"RCActive", "Activo"},
            {"RCCtrlEsc", "Control+Esc"},
            {"RCImproperChars", "Algunos caracteres del nombre de registro están en conflicto con el sistema de archivos."},
            {"RCRefreshSettings", "Valores de intervalo de frecuencia de actualización"},
            {"image.desc.com.tivoli.twg.rcconsole.images.remwc32.gif", "Icono de control remoto"},
            {"RCTransfer", "Área común de transferencia"},
            {"RCMonitorAccessibleDesc", "Pulse en Supervisión para invocar el estado de control de Supervisión."},
            {"RCMinutesAccessibleDesc", "Las unidades de tiempo de espera se especifican en minuto(s)."},
            {"RCConfirmTitle", "Confirmación"},
            {"RCStateComboBoxAccessibleDesc","Seleccione el estado por omisión del inicio de sesión."},
            {"RCUnknown", "Desconocido"},
            {"RCDefaultStateAccessibleDesc","El estado por omisión de la sesión que se ha de utilizar al conectarse con un agente."}
    };

}

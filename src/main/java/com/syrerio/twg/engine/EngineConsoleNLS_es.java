/*
 * Provides the Spanish console texts for the address-entry dialog, the add-system results, the
 * managed-object configuration panel and the console-connection preference tabs, keyed identically
 * to the base bundle. ResourceBundle.getBundle chooses this class for Spanish locales through the
 * _es suffix. It falls back to the parent EngineConsoleNLS for any key absent here, so a missing
 * translation shows English rather than raising an error.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The ListResourceBundle superclass reads getContents once, on the first lookup, and serves later
 * getString calls from that cached mapping.
 */
public class EngineConsoleNLS_es extends ListResourceBundle
{
    /**
     * Returns the shared static array as is; callers must treat it as read-only.
     */
    public Object [][] getContents()
    {
        return m_contents;
    }

    /**
     * Each pair keeps the English key and supplies a Spanish value. The {0} markers are placed to
     * suit Spanish grammar, as in "agente de {0}" or "cualquier {0} no protegido", so the argument
     * lands after the noun it qualifies. The \n breaks fall at different points than in English
     * because the sentences differ in length. Accented letters and ñ are written directly in the
     * literals, so the source file must be read with an encoding that keeps them.
     */
    private static final Object[][] m_contents =
    {
        //  diálogo de entrada de direcciones
        {"addpanel.label.address", "Dirección de red *"},
        {"addpanel.label.protocol", "Protocolo de red *"},
        {"addpanel.label.note", "* denota campos obligatorios"},
        {"addpanel.label.sysname", "Nombre del sistema"},
        {"addpanel.field.address.AccDesc", "Escriba en este campo la dirección de red."},
        {"addpanel.field.sysname.AccDesc", "Escriba en este campo el nombre del sistema."},
        {"addpanel.combo.protocol.AccDesc", "Seleccione un protocolo de red en este cuadro combinado."},
        {"addpanel.indicator.ready", "Preparado"},
        {"addpanel.indicator.searching", "Buscando..."},
        {"addpanel.indicator.protocols", "Determinando protocolos..."},
        {"addpanel.err.title", "Error de comunicaciones del servidor"},
        {"addpanel.err.msg", "Se ha producido un error de comunicaciones al intentar\nacceder a los protocolos de red soportados."},
        {"addobject.goodrslt.title", "La operación de añadir ha resultado satisfactoria"},
        {"addobject.goodrslt.msg", "La petición de añadir un nuevo sistema se ha completado.\nEs posible que el sistema nuevo no aparezca de modo inmediato si en la\nen la actualidad no está en línea y ejecutando el agente de {0}."},
        {"addobject.badaddrrslt.title", "Error de dirección no válida"},
        {"addobject.badaddrrslt.msg", "La dirección proporcionada para el nuevo sistema no es válida."},
        {"addobject.badothrrslt.title", "Error en la adición del sistema"},
        {"addobject.badothrrslt.msg", "Se ha producido un error al intentar añadir el sistema nuevo.\nEl sistema no se ha añadido."},

        {"mofconfig.label.disabled", "Inhabilitado"},
        {"mofconfig.label.autoadd", "Añadir automáticamente agentes desconocidos que hayan contactado con el servidor"},
        {"mofconfig.label.autopingperiod", "Periodo de comprobación de presencia (en minutos)"},
        {"mofconfig.label.autoclientsecure", "Proteger de modo automático los sistemas no protegidos"},
        {"mofconfig.label.autopingperiod.accessibleDesc", "El número de minutos entre intentos de comprobar el estado de cada uno de los dispositivos SNMP gestionados."},
        {"mofconfig.label.autodiscperiod", "Periodo de descubrimiento automático (en horas)"},
        {"mofconfig.label.autodiscperiod.accessibleDesc", "El número de horas entre intentos de descubrir automáticamente dispositivos SNMP para la gestión."},
        {"mofconfig.accessibleDesc.autoadd", "Seleccione este recuadro para que el servidor añada automáticamente al panel Contenido de grupo todo {0} que haya contactado con el servidor."},
        {"mofconfig.accessibleDesc.autoclientsecure", "Seleccione este recuadro para indicar al servidor que proteja automáticamente cualquier {0} no protegido que haya encontrado y pueda gestionar."},
        {"mofconfig.accessibleDesc.autopingperiod", "Seleccione en este cuadro combinado la frecuencia con la que el servidor comprueba el estado del {0} que puede gestionar."},
        {"mofconfig.accessibleDesc.autodiscperiod", "Seleccione en este cuadro combinado la frecuencia con la que el servidor intenta descubrir automáticamente otro {0} para la gestión."},
       {"mofconfig.accessibleDesc.clientpanel", "Este panel le permite especificar las preferencias de descubrimiento, comprobación de presencia y seguridad automática para {0}."},

        {"servlinkprefs.label.tcpcon", "Permitir conexiones de consola de TCP no protegidas."},
        {"servlinkprefs.label.sslcon", "Permitir conexiones de consola de SSL protegidas."},
        {"servlinkprefs.title.border", "Conexiones de consola"},
        {"servlinkprefs.label.tabtooltip", "Esta pestaña le permite configurar conexiones de consola."},
        {"servlinkprefs.title.panel", "Conexiones"},
        
        {"servprefs.title.restart", "Es necesario reiniciar"},
        {"servprefs.message.restart", "Los cambios efectuados en los valores de Conexiones de consola\nno surtirán efecto hasta que se reinicie el servidor."},
    };
}

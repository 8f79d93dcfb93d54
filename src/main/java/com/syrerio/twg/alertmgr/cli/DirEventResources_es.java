/*
 * Provides the Spanish messages for the DirEvent command-line tool in a ListResourceBundle that
 * getBundle selects for Spanish locales by its _es suffix. The first lookup loads the whole
 * key/value table through getContents into the bundle's map, and later getString calls read from
 * that map. The keys match those of the other DirEventResources_ bundles here, and only the values
 * are translated.
 */
package com.syrerio.twg.alertmgr.cli;

import java.util.ListResourceBundle;

public class DirEventResources_es extends ListResourceBundle {

        /**
         * Called by ListResourceBundle when it builds its lookup map; every row must be exactly a
         * key followed by its value, and a null in either slot makes that load throw
         * NullPointerException.
         */
        public Object[][] getContents() {
                // Gives back the one static table instead of a copy, so all instances share it.
                return contents;
        }

      // The contents for Spanish
      private static final Object[][] contents = {
        // Command-line args and messages...
        {"name", "Usuario :" },
        {"password", "Contrase\u00F1a:"},
        {"server", "Servidor:"},
        {"event_rtv_err","Ha fallado la recuperaci\u00F3n del tipo de suceso"},
      	{"title_help", "\nPrograma de utilidad de sucesos de Director" },
      	{"usage_help_1","Uso:\n DirEvent [-s nombreServidor] [-u usuario] [-p contrase\u00F1a] [-pe [ArchivoSalidaSucesos]]\n"},
      	{"usage_help_2", "Las selecciones de operaci\u00F3n son:"},
      	{"usage_help_3","\t -pe\tRecupera sucesos publicados"},
      	{"usage_help_4","\t-? \tImprime este mensaje de ayuda\n"},
      	{"short_help","DirEvent: Debe especificar una de las opciones '-pe'\nEscriba 'DirEvent -?' para obtener m\u00E1s informaci\u00F3n\n"},
      	{"connect_err", "No se ha podido conectar al servidor de {0}. Saliendo"},
      	{"input_err_help", "Entrada no reconocida o valor al que le falta una opci\u00F3n: "},
      	{"genericEvents.1", "Director.Agente de Director.Supervisores CIM" },
      	{"genericEvents.2", "Director.Agente de Director.Supervisores de CPU.Utilizaci\u00F3n de CPU" },
      	{"genericEvents.3", "Director.Agente de Director.Supervisores de CPU.Recuento de procesos" },
      	{"genericEvents.4", "Director.Agente de Director.Supervisores de discos.Carga de la unidad" },
      	{"genericEvents.5", "Director.Agente de Director.Supervisores de discos.% de espacio usado en la unidad" },
      	{"genericEvents.6", "Director.Agente de Director.Supervisores de discos.Espacio restante en la unidad" },
      	{"genericEvents.7", "Director.Agente de Director.Supervisores de discos.Espacio utilizado en la unidad" },
      	{"genericEvents.8", "Director.Agente de Director.Supervisores de archivos.Suma de comprobaci\u00f3n de archivos"},
        {"genericEvents.9", "Director.Agente de Director.Supervisores de archivos.El archivo existe" },
        {"genericEvents.10", "Director.Agente de Director.Supervisores de archivos.Tama\u00f1o de archivo" },
        {"genericEvents.11", "Director.Agente de Director.Supervisores de archivos.\u00DAltima modificaci\u00f3n" },
        {"genericEvents.12", "Director.Agente de Director.Cambios en la tabla MIB" },
        {"genericEvents.13", "Director.Agente de Director.Supervisores de memoria.Memoria bloqueada" },
        {"genericEvents.14", "Director.Agente de Director.Supervisores de memoria.Uso de la memoria"},
        {"genericEvents.15", "Director.Agente de Director.Supervisores de dispositivos NT.Estado del dispositivo" },
        {"genericEvents.16", "Director.Agente de Director.Supervisores del rendimiento de NT" },
        {"genericEvents.17", "Director.Agente de Director.Supervisores de servicios de NT.Estado del servicio" },
        {"genericEvents.18", "Director.Agente de Director.Supervisores de procesos.El proceso no se ha podido iniciar" },
        {"genericEvents.19", "Director.Agente de Director.Supervisores de procesos.Proceso iniciado" },
        {"genericEvents.20", "Director.Agente de Director.Supervisores de procesos.Proceso finalizado" },
      	{"genericEvents.21", "Director.Agente de Director.Cambios en valores del registro.Valor del registro" },
        {"genericEvents.22", "Director.Agente de Director.Supervisores de TCP/IP" },
     	{"event_count","Recuento de tipos de sucesos: "},
};

}

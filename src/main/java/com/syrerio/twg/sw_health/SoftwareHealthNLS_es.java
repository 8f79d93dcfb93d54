/*
 * Provides the Spanish strings for the software health feature under the same keys as the
 * unsuffixed base class. getBundle picks this class for any Spanish locale. For example, es_MX
 * finds no SoftwareHealthNLS_es_MX and falls back to this class, with the base class chained as
 * its parent. A key left out here is answered in English by that parent rather than failing.
 */
package com.syrerio.twg.sw_health;

import java.util.ListResourceBundle;

/**
 * The _es suffix ties this class to the Spanish language code, and getBundle locates it by base
 * name plus that suffix.
 */
public class SoftwareHealthNLS_es extends ListResourceBundle {

	// Static array of message tag-key pairs.
	private static final Object[][] contents = {
			// Menu items and dialog titles
	        { "menu.file",  "Archivo" },
	        { "menu.close",  "Cerrar" },
	        { "menu.export",  "Exportar" },	 
	        { "menu.help",  "Ayuda" },
	        { "menu.help_index",  "Índice" },	 
	        { "error",  "Error" },
	        { "info",  "Información" },

	        // Extension messages
	        { "extension.name", "Soporte para el servidor de estado de software" },
	        { "extension.vendor", "IBM" },
	        { "AgentName", "Sistema" },
	        { "IPAddress", "Dirección IP" },
	        { "HostName", "Sistema principal de IP" },
	        { "BuildId", "ID de ensamblaje" },
	        { "Version", "Versión" },
	        { "Severity", "Gravedad" },
	        { "SWHReport", "Informe de estado actual" },
	        { "SWHLogTitle", "Registro de comprobación de estado de software" },
	        { "SWHCheckGroupCategory", "estado del software" },
	        { "SWHCheckTitle", "Soporte de estado de software" },
	        { "Ready", "Preparado" },
	        { "PerformingCheck", "Ejecutando comprobación de estado..." },
	        { "TimeRun", "Última comprobación de estado ejecutada en {0}." },
	        { "NoSystemsOutOfDate", "Ningún punto final está fuera de fecha para este paquete." },
	        { "SWHReportAccessibleDesc", "El informe de la comprobación de estado de software más actual." },
	        { "SystemsHeader", "Sistemas que requieren actualización:" },
	        { "SeverityCritical", "Crítico    " },
	        { "SeverityRecommended", "Recomendado" },
	        { "SeverityNonCritical", "No crítico" },
	        { "CheckFailed", "Ha fallado la comprobación de estado de software" },
	        { "DriverName", "Controlador" },
	        { "CurrentVersion", "Versión actual" },
	        { "DynamicGroupPrefix", "Estado:" },
	        { "NoUpdateNecessary", "No es necesaria ninguna actualización para {0}." },
	        { "FileExportFailed", "Se ha producido un error al intentar exportar este archivo.  Ha fallado la exportación." },
	        { "ExportMenuItemAccessibleDesc", "Guarde el registro en un archivo de la máquina local del servidor." },
	        { "GettingLog", "Recuperando registro de estado..." },
	        { "LogNotFound", "No se puede iniciar la sesión en el servidor." },
	        { "LogReadError", "No se puede leer el registro." },
	        { "DriverNotFoundMessage", "No se ha encontrado ninguna instancia del controlador {0} en el inventario." }
	};
	
	/**
	 * Must stay public with no parameters because getBundle builds bundle instances reflectively.
	 */
	public SoftwareHealthNLS_es() {
		super();
	}   
    
    /** Overrides parent class to provide an array of ID-Message tag/key pairs */
    public Object[][] getContents(){
    	// Handed to ListResourceBundle, which copies the rows into its map the first time a key is
    	// requested. Accented letters such as Í and ó are literal characters, so compiling with an
    	// encoding other than the file's own corrupts them. TimeRun, NoUpdateNecessary and
    	// DriverNotFoundMessage each keep a single {0} placeholder at index 0, matching the base
    	// strings, so the same argument works in every language.
    	return contents;
    }
}

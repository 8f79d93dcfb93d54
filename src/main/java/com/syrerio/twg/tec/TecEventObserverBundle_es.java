/*
 * Gives the Spanish text for the observer's log messages and labels under the same keys as the
 * default bundle. ResourceBundle.getBundle selects it for Spanish-language locales, with the
 * default bundle as parent for absent keys.
 */
package com.syrerio.twg.tec;

import java.util.ListResourceBundle;

public class TecEventObserverBundle_es extends ListResourceBundle {

	/**
	 * Returns the static table itself; the inherited handleGetObject looks keys up in a map built
	 * from it.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Keys must stay identical to the default bundle's, LOG_SEPERATOR spelling included, or
	 * lookups here miss and fall through to the English default text.
	 */
	static final private Object[][] contents = {

			// resource label notifications
			{ "LOG_RESOURCE_LABEL", "Falta un recurso" },
			{
					"LOG_MISSING_ITEM",
					"No se ha encontrado un archivo o directorio necesarios." },
			{ "LOG_PARSE_ERROR", "Anomalía de análisis de base de normas" },

			// Resource Detail Messages
			{ "RBDirLabel", "Directorio para la base de normas." },
			{ "LOG_FILENAME_LABEL", "Nombre de archivo" },
			{ "TEC_SERVER_PREF_TAB", "Observador de suceso TEC" },
			{ "LOG_DETAIL_LABEL", "Detalles de error" },
			{ "LOG_DIRECTORY_LABEL", "Directorio de la base de normas" },
			{
					"LOG_FIX_ACTION2",
					"Pruebe a volver a compilar la Base de normas y corrija cualquier error o condición de aviso." },
			{
					"LOG_FIX_ACTION1",
					"Compruebe si el servidor tiene los debidos derechos de acceso para todos los directorios y archivos." },
			{
					"LOG_MISSING_BAROC",
					"root.baroc or tec.baroc falta en .load_classes" },

			{ "PortsLabel",
					"Entre 1 o más puertos, están separados por espacios." },
			{ "LOG_TIME_LABEL", "Hora"},
			
			{ "RBNameLabel", "Nombre de la base de normas." },
			{
					"LOG_SEPERATOR",
					"--------------------------------------------------------------------------------" },
			{ "LOG_VALIDATION_ERROR", "Anomalía de validación de base de normas" },
			{ "RuleBase", "Base de normas" },
			{
					"LOG_PARSED_OKAY",
					"La Base de normas ha pasado la validación y las comprobaciones de análisis." },
			{ "Ports", "Puertos" } };

}

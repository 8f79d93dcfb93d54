/*
 * Carries the Spanish text for Genevent's messages and help screen. ResourceBundle.getBundle picks
 * it for a Spanish locale, with the base GeneventNLS bundle as its parent for any key not found
 * here. Strings are found by key only, so each key must be spelled as in the base bundle for the
 * Spanish text to be used instead of the base text.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/*****************************************************************************
 * 
 * Name: GeneventNLS_es
 *
 * Description:
 *		This class holds the language specific strings for Genevent
 *
 ****************************************************************************/
public class GeneventNLS_es extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this once to fill its lookup table from the pairs, and gets the
	 * same static array each time. A null key or value in the table would make that load throw
	 * NullPointerException.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The values keep the placeholders of the base messages. SEND_REM_FAIL, for example, still
	 * takes {0} for the address and {1} inside X''{1}'', which MessageFormat prints with single
	 * quotes, giving X'1F' for an argument "1F". In these failure messages, the code label before
	 * the equals sign is CR rather than RC. Keyword tokens such as /TYPE, /DEST and
	 * NETBIOS::TWGSVR1 appear unchanged while their descriptions are translated. HELP_TEXT15 and
	 * HELP_SEVDEF start their text further left than other continuation lines so the longer label
	 * "valor por omisión" fits. The /INTEGER:palabraclave=valor line pushes its description one
	 * space past the usual column.
	 */
	private static final Object[][] contents =
		{
			{
				"INVALID_KEYWORD",
				"{0} no se reconoce como palabra clave válida"},
			{
				"BAD_PARM",
				"El valor especificado para la palabra clave {0}:{1} no es válido"},
			{
				"OUT_RANGE",
				"El valor especificado para {0} está fuera del rango ({1})"},
			{
				"MISS_DATA",
				"{0} es un parámetro obligatorio"},
			{
				"MISS_DATA_TYPE",
				"tipo" },
			{
				"MISS_DATA_TEXT",
				"texto" },
			{
				"TERM",
				"¡Proceso terminado!" },
			{
				"STR_CANT_GET_SERVERS",
				"GENEVENT no ha podido solicitar la lista EventServer"},

			{
				"SEND_REM_SUCC",
				"Suceso enviado satisfactoriamente al servidor en {0}"},
			{
				"SEND_REM_FAIL",
				"Se ha producido un error de comunicaciones mientas se enviaba un suceso al servidor en {0}. (CR = X''{1}'')"},
			{
				"SEND_LOC_SUCC",
				"Suceso enviado satisfactoriamente al servidor"},
			{
				"SEND_LOC_FAIL",
				"Error de comunicaciones producido mientras se enviaba un suceso al servidor. (CR = X''{0}'')"},
			{
				"CMD_CONN_FAIL",
				"Conexión interrumpida mientras se enviaba el suceso a {0}" },

			{
				"SERV_NODE_CLSE_FAIL",
				"No se ha podido cerrar el nodo de servicio"},
			{
				"SERV_NODE_UNIQUE_ID",
				"Error grave: No se ha podido determinar el id exclusivo del sistema"},
			{
				"SERV_NODE_FACT_CLASS",
				"Clase de fábrica del nodo de servicio: no se ha podido encontrar {0}"},
			{
				"SERV_NODE_FACT_INST",
				"Fábrica de implementación del nodo de servicio: no se ha podido crear una instancia de {0}"},
			{
				"SERV_NODE_IMPL_ACC",
				"Fábrica de implementación del nodo de servicio: no se ha podido acceder a {0}"},
			{
				"SERV_NODE_CREATE_FAIL",
				"No se ha podido crear el nodo de servicio"},
			{
				"SERV_NODE_INIT_FAIL",
				"Error grave: No se puede inicializar el nodo de servicio"},
			{
				"SERV_NODE_CONN_FAIL",
				"Ha fallado la conexión mientras se enviaba un suceso a {0}" },
			{
				"SERV_NODE_CONN_DROP",
				"Conexión interrumpida mientras se enviaba el suceso a {0}" },
			{
				"COPYRIGHT",
				"(C) Copyright Example Corp. 1999, 2005. Reservados todos los derechos."},
			{
				"HELP_TEXT0",
				"Genevent"},
			{
				"HELP_TEXT1",
				""},
			{
				"HELP_TEXT2",
				"	Parámetros:                Descripción"},
			{
				"HELP_TEXT3",
				""},
			{
				"HELP_TEXT4",
				"	Parámetros necesarios:"},
			{
				"HELP_TEXT5",
				"	------------------------"},
			{
				"HELP_TEXT6",
				"	/TYPE:\"tipo\"               Serie delimitada por puntos (mínimo, nombre de nivel 2)"},
			{
				"HELP_TEXT7",
				"	                              (\"UserAppName.Database.Update Record\")"},
			{
				"HELP_TEXT8",
				"	/TEXT:\"texto\"              Serie entre comillas sin formato"},
			{
				"HELP_TEXT9",
				"	                              (\"La aplicación de usuario ha detectado un error\")"},
			{
				"HELP_TEXT12",
				"	------------------------"},
			{
				"HELP_TEXT13",
				"	/DEST:destino              Dirección del servidor"},
			{
				"HELP_TEXT14",
				"	                              formato: (protocolo::nombre)"},
			{
				"HELP_TEXT15",
				"	                 valor por omisión: el servidor de sucesos de esta estación"},
			{
				"HELP_TEXT16",
				"	                              ejemplo: NETBIOS::TWGSVR1" },
			{
				"HELP_TEXT11",
				"	Parámetros opcionales:"},
			{
				"HELP_TEXT10",
				""},
			{
				"HELP_SEV",
				"	/SEV:grav                  Gravedad del suceso"},
			{
				"HELP_SEVDEF",
				"	                 valor por omisión: {0}"},
			{
				"HELP_SEVTYPE",
				"	                              {0}"},
			{
				"HELP_TXT0",
				""},
			{
				"HELP_TXT1",
				"	Parámetros adicionales:"},
			{
				"HELP_TXT2",
				"	------------------------"},
			{
				"HELP_TXT3",
				"	/STRING:palabraclave=valor Datos detallados del suceso de serie"},
			{
				"HELP_TXT4",
				"	                              ejemplo: release=director2"},
			{
				"HELP_TXT5",
				"	/INTEGER:palabraclave=valor Datos detallados de suceso de entero"},
			{
				"HELP_TXT6",
				"	                              ejemplo: returnCode=16"},
			{
				"HELP_TXT7",
				"	/LONG:palabraclave=valor    Datos detallados de suceso largo"},
			{
				"HELP_TXT8",
				"	                              ejemplo: returnCode=70000"},
			{
				"HELP_TXT9",
				"	Nota: cada parámetro adicional puede incluir varios pares de palabras"},
			{
				"HELP_TXT10",
				"	      clave y valores separados por comas.  ejemplo: release=director2,build=BVT" }
			};
}

/*
 * Supplies the Spanish texts of the command-line service as a ListResourceBundle, so a
 * ResourceBundle lookup of this base name with a Spanish locale resolves here. One static key–text
 * table is handed to the bundle machinery through getContents, which turns it into a lookup map.
 * Keys missing here fall back to the parent bundle of the same base name.
 */
package com.syrerio.twg.engine.cli;

import java.util.ListResourceBundle;

/**
 * The _es suffix after the shared base name is what lets getBundle match this class to Spanish
 * locales.
 */
public class CliServiceNLS_es extends ListResourceBundle {

	/**
	 * Hands back the shared static array itself, not a copy, so any edit by a caller would change
	 * the texts for every later lookup.
	 */
	public Object[][] getContents() {

		// NLS_ENCODING=UTF8
		return contents;
	}

	/**
	 * Each row pairs a key with its text, and each key must appear only once; row order is
	 * irrelevant because the rows are loaded into a map. The numbered CLI_HELP pieces form the
	 * help paragraph when read in number order, and {0} marks where a value such as the server
	 * name is put in.
	 */
	private static final Object[][] contents = {
			{ "CLI_HELP.9", "PaqueteSeleccionado help" },
			{ "ERROR.RESULT_FAILED", "Error: petición errónea para objeto" },
			{ "CLI_HELP.8",
					"cada paquete seleccionando el paquete y ejecutando el siguiente mandato:" },
			{ "BNF_ERROR", "Error: paquete no encontrado->" },
			{ "SYNTAX_ERROR", "Error: sintaxis de mandato incorrecta" },
			{ "CLI_HELP.7",
					"Todos los paquetes proporcionan un uso que se puede visualizar para" },
			{ "CLI_HELP.6", "\n" },
			{ "CLI_HELP.5", "argumentos necesarios para el mandato." },
			{ "CLI_HELP.4", "seleccionando un paquete y un mandato junto con los" },
			{ "ERROR.RESULT_NOT_AUTHORIZED",
					"Error: petición de acceso no autorizada en objeto" },
			{ "CLI_HELP.3",
					"mandatos de paquetes por parte de un cliente remoto.  La ejecución se realiza" },
			{ "CLI_HELP.2", "El servidor {0} permite la ejecución de" },
			{ "CLI_HELP.1", "{0} Ayuda para la interfaz de línea de mandatos" },
			{
					"exec.err.InvalidCmd",
					"Error: Mandato no válido o combinación de mandatos y paquete no válida.\n" },
			{ "ERROR.RESULT_NOT_AVAIL", "Error: objeto no está disponible" },
			{
					"exec.err.InvalidCode",
					"Error: El mandato en ejecución ha utilizado un código de retorno reservado y no válido.\n" },
			{ "CLI_COMMANDS.6", "\tHistory [-s N]" },
			{ "GENERAL_FORMAT_ERROR",
					"Error: formato de argumento de cliente inesperado" },
			{ "CLI_COMMANDS.5", "\tHistory [-c]" },
			{ "CLI_COMMANDS.4", "\tHistory" },
			{ "CLI_COMMANDS.3", "\tList" },
			{ "CNF_ERROR.2",
					"Para obtener ayuda, intente el mandato de uso." },
			{ "CLI_COMMANDS.2", "\tHelp" },
			{ "CNF_ERROR.1", "Error: mandato de paquete no encontrado->" },
			{ "CLI_COMMANDS.1", "Mandatos de paquete de CLI:" },
			{ "exec.err.InvalidPkg",
					"Error: Comunicaciones de cliente CLI no válidas.\n" },
			{ "ERROR.RESULT_UNSUPPORTED",
					"Error: peticiones de acceso no soportadas por objeto" },
			{ "ERROR.RESULT_NOT_ACCESSABLE",
					"Error: objeto es inaccesible" },
			{
					"exec.err.CmdFailed",
					"Error: El mandato ha finalizado mientras se estaba ejecutando.\n" },
			{ "GENERAL_EXECUTION_ERROR", "Error: error de ejecución de mandato" },
			{ "ERROR.RESULT_ENCRYPT_FAILED",
					"Error: ha fallado el acceso para un objeto cifrado" },
			{ "BASE_LIST", "Los paquetes disponibles aparecen listados a continuación:" },
			{ "exec.err.InvalidUsr", "Error: Usuario no válido: {0}\n" },
			{ "EXECUTE_DENIED_ERROR",
					"Error: se ha seleccionado un mandato no permitido; acceso denegado" } };

}

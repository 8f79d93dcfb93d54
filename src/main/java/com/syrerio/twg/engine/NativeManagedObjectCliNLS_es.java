/*
 * Provides the Spanish texts of the native-system command line bundle as a fixed key-to-string
 * table. ResourceBundle.getBundle selects this class for a Spanish locale and answers each key
 * request from it. Nothing is computed; all behavior comes from ListResourceBundle using the table
 * below.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written. Key lookup, caching and
 * falling back to a parent bundle come from the superclass.
 */
public class NativeManagedObjectCliNLS_es extends ListResourceBundle{

    /**
     * The superclass reads this array the first time any key is requested. Every row must be a
     * two-element pair with a String key first.
     */
    public Object[][] getContents() {
	// Returns the static table without copying it. Any edit to its rows affects every lookup made
	// through this bundle.
	return contents;
    }

    /**
     * The command words in the CLI_COMMANDS rows stay in English, so typed commands are the same
     * in every language; only the AddSystem placeholders are translated. Lookups match keys
     * exactly, including case and the dot before the number.
     */
    private static final Object[][] contents = {
        {"TITLE", "Uso del paquete de CLI de sistema nativo"},
        {"USAGE.1", "Este paquete proporciona mandatos de gestión de sistemas nativos."},
        {"CLI_COMMANDS.1", "Lista de mandatos del paquete nativo:"},
        {"CLI_COMMANDS.2", "\tHelp"},
        {"CLI_COMMANDS.3", "\tList"},
        {"CLI_COMMANDS.4", "\tStartDiscovery"},
        {"CLI_COMMANDS.5", "\tListSystems [-r|-report|-t|-terse]"},
        {"CLI_COMMANDS.6", "\tAddSystem <Nombresistema> <Protocolo> <Address>"},
        {"SUCCESS", "satisfactorio"},
        {"FAIL", "error"},
        {"BOOLEAN_TRUE", "verdadero"},
        {"BOOLEAN_FALSE", "falso"},

		{"MO_STATE.6", "Sin licencia"},
		{"MO_STATE.5", "En línea"},
		{"MO_STATE.4", "En línea (Error)"},
		{"MO_STATE.3", "Fuera de línea"},
		{"MO_STATE.2", "Fuera de línea (Error)"},
		{"MO_STATE.1", "Indeterminado"},
		{"MO_STATE.0", "Desconocido"},
		   
		{"LISTING.NAME", "Nombre de sistema............"},
		{"LISTING.OID", "ID de objeto (oid)..........."},
		{"LISTING.UUID", "ID exclusivo universal(uuid)..."},
		{"LISTING.UID", "ID exclusivo (uid) ............."},
		{"LISTING.OS", "Sistema operativo............"},
		{"LISTING.AGTVER", "Versión de agente................"},
		{"LISTING.IP", "Dirección IP.................."},
		{"LISTING.HOSTNAME", "Nombre sistema princ...................."},
		{"LISTING.MAC", "Dirección MAC................."},
		{"LISTING.STATE", "Estado......................."},
		{"LISTING.ACCESS", "Acceso denegado..............."},
		{"LISTING.OSMAJOR", "Versión principal de SO............"},
		{"LISTING.OSMINOR", "Versión secundaria SO............"},

        {"ERROR.SYNTAX", "Error: sintaxis de mandato no válida"},
        {"ERROR.FAILED", "Error: ha fallado la petición"},
        {"ERROR.SYS_NOT_FOUND", "Error: sistema no encontrado"},
        {"ERROR.DEL_EXP", "Error: ha fallado supresión para el sistema"},
        {"ERROR.PROTOCOL_ADDR", "Error: dirección o protocolo no válidos"},
        {"ERROR.NOT_NMO", "Error: sistema no nativo"},
        {"ERROR.NUMFORMAT", "Error: formato de ID no válido"},
        {"ERROR.RESULT_UNSUPPORTED", "Error: peticiones de acceso no soportadas por objeto"}
    };
}

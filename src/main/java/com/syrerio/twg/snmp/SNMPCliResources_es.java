package com.syrerio.twg.snmp;

import java.util.ListResourceBundle;

/**
 * Spanish resource bundle for the SNMP command-line help, error and listing text.
 * ListResourceBundle finds it by the "_es" suffix on the base name SNMPCliResources, so renaming
 * the class or moving it out of com.syrerio.twg.snmp stops it from being found, and lookups fall
 * back to another locale or the base bundle. Keys must match the other locale bundles exactly,
 * because a key missing here is looked up in the parent bundle and a key missing everywhere throws
 * MissingResourceException. Numbered keys such as CLI_COMMANDS.n, USAGE.n and MO_STATE.n are
 * separate lines, so a gap or a renumbered entry changes what is shown without any compile error.
 */
public class SNMPCliResources_es extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this the first time a key is looked up on the bundle, then caches
	 * the result for later lookups. It walks the rows, taking element 0 as the key and element 1
	 * as the value, and builds a map from them. A null key or value in any row makes that load
	 * throw NullPointerException, and a key that appears twice keeps the value of its later row.
	 * For example, getString("TITLE") on the bundle loaded for Spanish returns "Uso del paquete de
	 * CLI de SNMP", while a key absent from the table is passed on to the parent bundle.
	 */
	public Object[][] getContents() {
		// Returns the single static array built when the class is initialized, so every instance
		// and every call yields the same table and no per-instance state exists. Within it, each
		// ERROR value begins with "Error: ", and the LISTING labels are padded with dots toward a
		// common width, as with "Nombre de sistema............", so a relabelled entry needs its
		// dots adjusted to keep that width. MO_STATE runs from 0 to 6 with no gap.
		return contents;
	}

	// LOCALIZE THIS
	private static final Object[][] contents = {
		{ "TITLE",									"Uso del paquete de CLI de SNMP"},
		{ "CLI_COMMANDS.1", 						"Lista de mandatos:"},
		{ "CLI_COMMANDS.2", 						"\tHelp"},
		{ "CLI_COMMANDS.3", 						"\tList"},
		{ "CLI_COMMANDS.4", 						"\tStartDiscovery"},
		{ "CLI_COMMANDS.5", 						"\tListSystems [-r|-report|-t|-terse]"},
		{ "CLI_COMMANDS.6", 						"\tAddSystem <address> <versi\u00f3n> <nombre-comunidad|nombre-perfil> <germen>"},
		{ "CLI_COMMANDS.7", 						"\tGet <oid-sistema> <oid(1)> .. <oid(n)>"},
		{ "CLI_COMMANDS.8", 						"\tGetNext <oid-sistema> <oid(1)> .. <oid(n)>"},
		{ "CLI_COMMANDS.9", 						"\tSet <oid-sistema> <oid(1)> <tipo(1)> <valor(1)> .."},
		{ "CLI_COMMANDS.10",						"\t   <oid(n)> <tipo(n)> <valor(n)>"},
		{ "CLI_COMMANDS.11",						"\tGetBulk <m\u00e1x-repeticiones> <no-repetidores> <oid-sistema> <oid(1)> .."},
		{ "CLI_COMMANDS.12",						"\t   <oid(n)>"},
		{ "CLI_COMMANDS.13",						"\tInform <oid-sistema> [<oid(1)> <tipo(1)> <valor(1)> .."},
		{ "CLI_COMMANDS.14",						"\t   <oid(n)> <tipo(n)> <valor(n)>]"},                                
		{ "CLI_COMMANDS.15",						"\tTrap <versi\u00f3n 1> <oid-sistema> <tiempo actividad> <id-agente> <tipo-condici\u00f3n-excepci\u00f3n>"},
		{ "CLI_COMMANDS.16",						"\t   <condici\u00f3n-excepci\u00f3n-espec\u00edfica> <oid-empresa>"},
		{ "CLI_COMMANDS.17",						"\t   [<oid(1)> <tipo(1)> <valor(1)> .. <oid(n)> <tipo(n)> <valor(n)>]"},
		{ "CLI_COMMANDS.18",						"\tTrap <versi\u00f3n 2> <oid-sistema> [<oid(1)> <tipo(1)> <valor(1)> .."},
		{ "CLI_COMMANDS.19",						"\t   <oid(n)> <tipo(n)> <valor(n)>]"},
		{ "CLI_COMMANDS.20",						"\tWalk <oid-sistema> <oid>"},
		{ "CLI_COMMANDS.21",						"\ndonde"},
		{ "CLI_COMMANDS.22", 						"\tdirecci\u00f3n       = nombre de sistema principal o direcci\u00f3n IP"},
		{ "CLI_COMMANDS.23", 						"\tversi\u00f3n         = versi\u00f3n de SNMP a utilizar: las opciones v\u00e1lidas son 1, 2 \u00f3 3"},
		{ "CLI_COMMANDS.24", 						"\tnombre-comunidad  = nombre de comunidad SNMPv1 o SNMPv2"},
		{ "CLI_COMMANDS.25", 						"\tnombre-perfil   = nombre de perfil SNMPv3"},
		{ "CLI_COMMANDS.26", 						"\t generaci\u00f3n      = \"verdadero\" si se utiliza como generaci\u00f3n de descubrimiento, \"falso\" si no se utiliza"},
		{ "CLI_COMMANDS.27", 						"\toid-sistema     = id de objeto del sistema a contactar"},
		{ "CLI_COMMANDS.28", 						"\toid             = identificador de objeto a solicitar"},
		{ "CLI_COMMANDS.29", 						"\ttipo            = tipo del identificador de objeto: bits, counter,"},
		{ "CLI_COMMANDS.30", 						"\t                  counter64, gauge, integer, ipaddress,"},
		{ "CLI_COMMANDS.31", 						"\t                  octets, oid, opaque, timeticks, unsigned32"},
		{ "CLI_COMMANDS.32", 						"\tvalue           = valor del identificador de objeto"},
		{ "CLI_COMMANDS.33", 						"\tm\u00e1x-repeticiones  = n\u00famero de repeticiones m\u00e1ximas"},
		{ "CLI_COMMANDS.34", 						"\tno-repetidores  = n\u00famero de no repetidores"},
		{ "CLI_COMMANDS.35", 						"\ttiempo actividad= tiempo de actividad del remitente de la ruptura"},
		{ "CLI_COMMANDS.36", 						"\tip-agente       = direcci\u00f3n IP de destino de ruptura"},
		{ "CLI_COMMANDS.37", 						"\ttipo-ruptura    = 0 = arranque en fr\u00edo, 1 = arranque en caliente, 2 = enlace inactivo,"},
		{ "CLI_COMMANDS.38", 						"\t                  3 = enlace activo, 4 = anomal\u00eda en autentificaci\u00f3n,"},
		{ "CLI_COMMANDS.39", 					    "\t                  5 = egpNeighborLoss, 6 = espec\u00edfico" },
		{ "CLI_COMMANDS.40", 						"\tcondici\u00f3n-excepci\u00f3n-espec\u00edfica = n\u00famero de ruptura espec\u00edfica; s\u00f3lo se utiliza si tipo-ruptura = 6"},
		{ "CLI_COMMANDS.41", 						"\toid-empresa        = oid de empresa de la ruptura"},
		{ "USAGE.1",								"Este paquete est\u00e1 pensado para utilizarse con los dispositivos SNMP." +
													"  Mediante los" },
		{ "USAGE.2",								"siguientes mandatos, un usuario puede a\u00f1adir, listar o iniciar un " +
													"descubrimiento de dispositivos SNMP." },
		{ "USAGE.3",								"Este paquete tambi\u00e9n proporciona funciones para ejecutar peticiones" +
													" de SNMP. Estas" },
		{ "USAGE.4",								"peticiones incluyen get, set, getnext, getbulk, inform, walk y " +
													"trap.  Cada una" },
		{ "USAGE.5",								"soporta SNMP versi\u00f3n 1, SNMP versi\u00f3n 2c o SNMP versi\u00f3n 3. " +
													"El destino de" },
		{ "USAGE.6",								"una petici\u00f3n debe ser un id de objeto del sistema.  La versi\u00f3n " +
													"de la petici\u00f3n es" },
		{ "USAGE.7",								"igual que la del dispositivo de destino.  Adem\u00e1s, la comunidad o " +
													"perfil utilizado es" },
		{ "USAGE.8",								"igual que la comunidad o perfil del dispositivo de destino." },
		{ "ERROR.NONREPEATS", 						"Error: no repetidores no v\u00e1lidos"},
		{ "ERROR.ARGUMENTS", 						"Error: n\u00famero incorrecto de argumentos"},
		{ "ERROR.DEFAULT", 							"Error: error de acci\u00f3n"},
		{ "ERROR.NUMFORMAT", 						"Error: oid del sistema no v\u00e1lido"},
		{ "ERROR.SYS_NOT_FOUND", 					"Error: sistema no encontrado"},
		{ "ERROR.SYNTAX", 							"Error: sintaxis de mandato no v\u00e1lida"},
		{ "ERROR.MISSING_RESOURCES", 		    	"Error: falta archivo de recursos o no es v\u00e1lido"},
		{ "ERROR.MAXREPS", 							"Error: n\u00famero m\u00e1ximo repeticiones no v\u00e1lidas"},
		{ "ERROR.UPTIME", 							"Error: tiempo de actividad no v\u00e1lido"},
		{ "ERROR.VALUE",							"Error: valor de oid no v\u00e1lido"},
		{ "ERROR.TYPE", 							"Error: tipo de oid no v\u00e1lido"},
		{ "ERROR.VERSION",		 					"Error: versi\u00f3n no v\u00e1lida"},
		{ "ERROR.SPECIFIC",							"Error: ruptura espec\u00edfica no v\u00e1lida"},
		{ "ERROR.TRAPTYPE",							"Error: tipo de ruptura no v\u00e1lida"},
		{ "ERROR.OID", 								"Error: oid no v\u00e1lido"},
		{ "ERROR.BADVALUE",							"Error: valor incorrecto"},
		{ "ERROR.TIMEOUT",							"Error: tiempo de espera excedido"},
		{ "ERROR.NOSUCHNAME",						"Error: no existe un nombre de este tipo"},
		{ "ERROR.NOWRITE",							"Error: no se puede grabar"},
		{ "ERROR.SETFAILED", 						"Error: error de establecimiento"},
		{ "ERROR.INTERNAL", 		   "Error: problema interno"},
 	   	{ "ERROR.FATAL",                            "Error: error muy grave"},
		{ "LISTING.NAME",  							"Nombre de sistema............"},
		{ "LISTING.STATE", 							"Estado......................."},
		{ "LISTING.IPS",   							"Direcciones TCP/IP..........."},
		{ "LISTING.HOSTNAMES",	 					"Sistemas principales TCP/IP.."},
		{ "LISTING.MACS",							"Direcciones MAC.............."},
		{ "LISTING.OID",							"ID de objeto (oid)..........."},
		{ "LISTING.MIB2SYSNAME",					"Nombre de sistema (MIB2)....."},
		{ "LISTING.MIB2SYSDESCRIPTION",				"Descripción del sistema (MIB2) ..."},
		{ "LISTING.MIB2SYSOBJECTID",				"ID de objeto de sistema (MIB2)"},
		{ "LISTING.MIB2SYSLOCATION",				"Ubicación del sistema (MIB2)."},
		{ "LISTING.MIB2SYSCONTACT",					"Contacto del sistema (MIB2).."},
		{ "LISTING.MIB2SYSUPTIME",					"Tiempo de trabajo sistema (MIB2)"},
        { "MO_STATE.0",             "Desconocido"},
        { "MO_STATE.1",             "Indeterminado"},
        { "MO_STATE.2",             "Fuera de línea (Error)"},
        { "MO_STATE.3",             "Fuera de línea"},
        { "MO_STATE.4",             "En línea (Error)"},
        { "MO_STATE.5",             "En línea"},
        { "MO_STATE.6",             "Sin licencia"},
		{ "TYPE.OCTETS",							"octets"},
		{ "TYPE.OID",								"oid"},
		{ "TYPE.IPADDRESS",							"ipaddress"},
		{ "TYPE.COUNTER",							"counter"},
		{ "TYPE.GAUGE",								"gauge"},
		{ "TYPE.TIMETICKS",							"timeticks"},
		{ "TYPE.OPAQUE",							"opaque"},
		{ "TYPE.INTEGER",							"integer"},
		{ "TYPE.UNSIGNED32",						"unsigned32"},
		{ "TYPE.COUNTER64",							"counter64"},
		{ "TYPE.EMPTY",								"vacío"},
		{ "TYPE.BITS",								"bits"},
		{ "TYPE.UNKNOWN",							"desconocido"},
		{ "TYPE.NOSUCHOBJECT",						"no existe tal objeto"},
		{ "TYPE.NOSUCHINSTANCE",					"no existe tal instancia"},
		{ "TYPE.ENDOFMIBVIEW",						"fin de vista mib"},
		{ "BOOLEAN_FALSE", 							"falso"},
		{ "BOOLEAN_TRUE",							"verdadero"},
		{ "VALUESET",								"establecer logro de valor"}
	};
}

/*
 * Supplies the Spanish text for the command-line tool's shared messages: usage errors, execution
 * errors and warnings, prompts, and the sections of help and man pages. It is a
 * java.util.ListResourceBundle whose class name ends in _es, so ResourceBundle.getBundle picks it
 * for a Spanish locale under the base name com.syrerio.twg.cli.nls.CLICommonNLS. Callers look up
 * text by key, and the key prefixes group it: usage.err, exec.err, exec.warn, msg and manpage.
 * Longer man page entries are split across numbered keys such as manpage.option.names.1 to .3.
 * Many values contain numbered placeholders like {0} and {1}, which the caller must fill in.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle calls getContents when the bundle is first searched and builds a hash table
 * of key to value from it. A null key or value in a row makes that load throw
 * NullPointerException. If a key appears twice, the later row replaces the earlier one. A key that
 * is absent here is passed to the parent bundle, if the loader set one; when no bundle in the
 * chain has it, getString throws MissingResourceException.
 */
public class CLICommonNLS_es extends ListResourceBundle {

	/**
	 * Returns the static table itself, not a copy. Any change a caller makes to the returned rows
	 * would therefore show up in later calls to getContents.
	 */
	public Object[][] getContents() {
		return contents;
	}

	private static final Object[][] contents = { 

	{ "manpage.option.verbose",
			"\n-v | --verbose\n" +
			"Graba mensajes detallados en la salida est\u00E1ndar.\n" },

	{ "usage.err.SelstrSpaceNoQuotes",
	        "Error de uso: Una serie que contiene espacios no estaba encerrada entre comillas simples: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "usage.err.OptsNotWithOpts",
			"Error de uso: Las opciones {0} no pueden utilizarse con las opciones siguientes: {1}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},

	{ "usage.err.OptsNotWithoutOpts",
			"Error de uso: Las opciones {0} requieren las opciones siguientes: {1}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "exec.err.CommaString",
			"Error de ejecuci\u00F3n: Debe utilizarse un car\u00E1cter de barra inclinada invertida para escapar de las comas del objeto destino.\n"},
			
	{ "usage.err.SelstrAttrWithSpace",
			"Error de uso: La serie de select contiene una palabra clave de atributo con uno o m\u00E1s espacios: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "usage.err.InvalidTrailingOperands",
			"Error de uso: Se ha especificado una opci\u00F3n despu\u00E9s del operando.\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "exec.err.WaitCompletion",
			"Error de ejecuci\u00F3n: Se ha excedido el tiempo de espera de la operaci\u00F3n.\n"},
			
	{ "usage.err.NoValueGivenToOption",
			"Error de uso: La opci\u00F3n siguiente requiere un argumento: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "manpage.option.names.3",			
			"\n" +
			"Tambi\u00E9n puede utilizar la opci\u00F3n -t | --type para seguir filtrando los\n" +
			"objetos gestionados seleccionados como destino.\n" },
			
	{ "manpage.option.names.2",			
			"\n" +
			"list debe ser una lista separada por comas de nombres de objetos gestionados\n" +
			"o de ID de objetos exclusivos.\n" +
			"\n" +
			"Si el nombre de objeto gestionado contiene una coma, sit\u00FAe una barra inclinada invertida (\\)\n" +
			"como prefijo para la misma. Si el nombre de objeto gestionado contiene espacios,\n" +
			"encierre el nombre entre comillas. No es necesario que los nombres de objetos\n" +
			"gestionados sean exclusivos. Puede utilizar la opci\u00F3n --verbose para\n" +
			"generar mensajes de aviso cuando un mandato dircli selecciona como destino varios\n" +
			"objetos gestionados con el mismo nombre. Para seleccionar como destino un objeto\n" +
			"gestionado que tenga un nombre no exclusivo, identifique el objeto gestionado especificando\n" +
			"el ID de objeto exclusivo.\n" +
			"\n" +
			"Los ID de objetos exclusivos deben especificarse en formato hexadecimal.\n" +
			"Para recuperar los ID de objetos, deber\u00E1 ejecutar el mandato dircli lsmo -o.\n" },
			
	{ "manpage.option.names.1",			
			"\n" +
			"-n | --names list\n" +
			"Selecciona como destino los objetos gestionados especificados en una lista.\n" },
			
	{ "exec.err.GRPNotFound",
			"Error de ejecuci\u00F3n: No se ha encontrado el grupo siguiente: {0}\n"},
			
	{ "usage.err.OptNotWithOpts",
			"Error de uso: La opci\u00F3n {0} no puede utilizarse con las opciones siguientes: {1}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "usage.err.MissingReqOpt",
			"Error de uso: El mandato requiere la opci\u00F3n siguiente: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "exec.err.MONotFound", 
			"Error de ejecuci\u00F3n: No se ha encontrado el siguiente objeto gestionado: {0}\n"},
			
	{ "exec.err.SubtaskNotUniqueV",
			"El siguiente ID de serie de subtarea es exclusivo: {0}\n"},
			
	{ "usage.err.ObjTypeNotFound",
			"Error de uso: No se ha encontrado el tipo de objeto siguiente: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "exec.err.GenFailure",
			"Error de ejecuci\u00F3n: La operaci\u00F3n ha fallado.\n"},
			
	{ "exec.err.SubtaskNotUnique",
			"Error de ejecuci\u00F3n: La subtarea siguiente no es exclusiva: {0}\n"},
			
	{ "manpage.option.file",
			"\n" +
			"-f | --file file\n" +
			"Selecciona como destino los objetos especificados en un archivo o en la conducci\u00F3n de entrada est\u00E1ndar.\n" +
			"file debe ser uno de los siguientes:\n" + 
			"o  El nombre calificado al completo del archivo de entrada.\n" +  
			"o  Un gui\u00F3n (-). Los datos se leen en la conducci\u00F3n de entrada\n" +   
			"est\u00E1ndar.\n" +
			"Los elementos del archivo de entrada deben estar separados por comas o saltos de l\u00EDnea.\n" },
			
	{ "usage.err.OptsNotWithoutOpt",
			"Error de uso: Las opciones {0} requieren la opci\u00F3n siguiente: {1}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "usage.err.NoActionSpecified",
			"Error de uso = No se ha especificado ninguna operaci\u00F3n de gesti\u00F3n de alimentaci\u00F3n.\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "manpage.option.delim",
			"\n" +
			"-d | --delimiter symbol\n" +
			"Especifica el car\u00E1cter o conjunto de caracteres que separa conjuntos\n" +
			"de datos:\n" +
			"o  Se utiliza sin opciones, -o u -p: Por omisi\u00F3n, {0} utiliza\n" +
			"un salto de l\u00EDnea para separar conjuntos de datos individuales, por \n" +
			"ejemplo, los datos que se devuelven para un determinado objeto. Cuando\n" +
			"se emite la opci\u00F3n -d, el salto de l\u00EDnea se sustituye por\n" +
			"el car\u00E1cter o conjunto de caracteres especificado. Los\n" +
			"elementos individuales de cada conjunto de datos, por ejemplo, el\n" +
			"nombre del objeto y el ID del objeto, permanecen separados por comas\n" +
			"seguidas de espacios.\n" +
			"o  Se usa con -A: Por omisi\u00F3n, {0} utiliza un salto de l\u00EDnea\n" +
			"para separar conjuntos de datos individuales, por ejemplo, los datos\n" +
			"que se devuelven para un determinado objeto. Dentro de cada\n" +
			"conjunto de datos, {0} utiliza una coma seguida de un espacio para \n" +
			"separar subconjuntos de datos, por ejemplo, los valores que se devuelven\n" +
			"para los atributos de objeto espec\u00EDficos. Cuando se emite la opci\u00F3n -d,\n" +
			"la coma seguida por un espacio es sustituida por el car\u00E1cter o conjunto\n" +
			"de caracteres especificados. Los elementos individuales de cada subconjunto\n" +
			"de datos, por ejemplo, los nombres de objeto siguen separados por comas\n" +
			"seguidas de espacios.\n" +
			"o  Se usa con -l o -F: La opci\u00F3n -d se ignora.\n" }, 
	
	{ "exec.warn.MultGRPResolvedFromSpecification",
			"Aviso de ejecuci\u00F3n: La especificaci\u00F3n de destino siguiente se ha resuelto en varios grupos: {0}\n"},	
			
	{ "manpage.option.groups.3",			
			"\n" +
			"Tambi\u00E9n puede utilizar la opci\u00F3n -t | --type para seguir filtrando los\n" +
			"objetos gestionados seleccionados como destino.\n" },
			
	{ "exec.warn.MultMOResolvedFromSpecification",
			"Aviso de ejecuci\u00F3n: La especificaci\u00F3n de destino siguiente se ha resuelto en varios objetos gestionados: {0}\n"},	
			
	{ "manpage.option.groups.2",			
			"\n" +
			"list debe ser una lista separada por comas de nombres de grupos o ID de grupos\n" +
			"exclusivos. Si un objeto gestionado pertenece a m\u00E1s de un grupo,\n" +
			"el objeto gestionado s\u00F3lo aparece como destino una vez.\n" +
			"\n" +
			"El nombre de grupo debe coincidir con el entorno local. Si el nombre de grupo contiene\n" +
			"una coma, sit\u00FAe una barra inclinada invertida (\\) como prefijo de la misma. Si\n" +
			"el nombre de grupo contiene espacios, encierre el nombre entre comillas.\n" +
			"No es necesario que los nombres de grupo sean exclusivos. Puede utilizar la opci\u00F3n --verbose\n" +
			"para generar mensajes de aviso cuando un mandato dircli selecciona como destino varios\n" +
			"grupos con el mismo nombre. Para seleccionar como destino un grupo que tenga un\n" +
			"nombre no exclusivo, identifique el grupo especificando el ID de grupo\n" +
			"exclusivo.\n" +
			"\n" +
			"Los ID de grupos exclusivos deben especificarse en formato hexadecimal. Para\n" +
			"recuperar los ID de grupos, deber\u00E1 ejecutar el mandato dircli lsgp -o.\n" },
			
	{ "manpage.option.groups.1",			
			"\n" +
			"-N | --groups list\n" +
			"Selecciona como destino los grupos especificados en una lista.\n" },
			
	{ "manpage.option.lang",
			"\n" +
		   "-L | --lang language\n" +
		   "Especifica el entorno local bajo el que se ejecuta el mandato. Esta opci\u00F3n\n" +
		   "altera temporalmente todos los mecanismos para especificar el entorno local, incluyendo\n" +
		   "la variable de entorno DIR_LANG y los valores del sistema operativo.\n" +
		   "language debe especificarse utilizando el formato siguiente: \n" +
		   "\n" +
		   "* <c\u00F3digo_iso-639>_<c\u00F3digo_iso-3166>\n" +
		   "\n" +
		   "donde <c\u00F3digo_iso-639> es el c\u00F3digo de dos letras en min\u00FAsculas que\n" +
		   "especifica el idioma e <c\u00F3digo_iso-3166> es el c\u00F3digo de dos letras\n" +
		   "en may\u00FAsculas que especifica el pa\u00EDs. Para localizar estos c\u00F3digos ISO,\n" +
		   "efect\u00FAe una b\u00FAsqueda en Internet utilizando las palabras clave ISO-639 e ISO-3166.\n" },
		   
	{ "exec.warn.MultTasksResolvedFromSpecification",
			"Aviso de ejecuci\u00F3n: La especificaci\u00F3n de destino siguiente se ha resuelto en varias tareas: {0}\n"}, 
			
	{ "manpage.option.sort",
			"\n" +
			"-s | --sort\n" +
			"Clasifica la salida bas\u00E1ndose en el valor del primer atributo que\n" +
			"se especifique.\n" },
			
	{ "manpage.option.help",
			"\n" +
			"--help\n" +
			"Lista informaci\u00F3n completa sobre el mandato. Equivale\n" +
			"a una p\u00E1gina man de UNIX.\n" },
			
    { "exec.err.InterruptedException", 
            "Error de ejecuci\u00F3n: El mandato ha fallado. Vuelva a intentarlo.\n"},
            	
    { "exec.err.NoResWhereString", 
            "Error de ejecuci\u00F3n: La serie select no se ha resuelto en ning\u00FAn destino.\n"},
            	
	{ "exec.err.IDFormat", 
            "Error de ejecuci\u00F3n: El valor num\u00E9rico siguiente no es v\u00E1lido: {0}\n"},
            	
	{ "usage.err.SelstrParensNoMatch", 
	        "Error de uso: El n\u00FAmero de par\u00E9ntesis de apertura y de cierre no coincide: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n" },
			
	{ "usage.err.SelstrUnescSingleQuote",
			"Error de uso: El valor de atributo contiene una comilla simple que no escapa con una barra inclinada invertida (\\): {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "usage.err.OptReqNumValue",
			"Error de uso: La opci\u00F3n {0} requiere un valor num\u00E9rico.\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "usage.err.NoAttributeSpecified",
			"Error de uso = Debe especificar los atributos obligatorios.\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "manpage.option.type", 
			"\n" +
			"-t | --type type\n" +
			"Filtra los objetos gestionados seleccionados como destino para seleccionar\n" +
			"s\u00F3lo un tipo espec\u00EDfico de objeto gestionado. type es una serie sensible\n" +
			"a las may\u00FAsculas/min\u00FAsculas. Si type incluye espacios, encierre la serie\n" +
			"entre comillas. Para obtener una lista de tipos de objetos actuales,\n" +
			"emita el mandato siguiente:\n" +
			"dircli lsmo -i\n" +
			"\n" +
			"Si especifica un tipo de objeto gestionado padre, por ejemplo, \n" +
			"\"Chassis,\" se incluir\u00E1 el hijo \"BladeCenter Chassis\". Para obtener\n" +
			"m\u00E1s informaci\u00F3n sobre tipos de objetos gestionados, consulte la\n" +
			"documentaci\u00F3n de {0}\n" }, 
	
	{ "usage.err.MultiFilesSpecified",
			"Error de uso: S\u00F3lo puede especificarse un archivo con este mandato.\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"}, 
	
	{ "exec.warn.LongNoDelim", 
			"Aviso de ejecuci\u00F3n: dircli ignora la opci\u00F3n -d cuando se emite la opci\u00F3n -l.\n"}, 
	
	{ "exec.err.MKMONoGoodDefs",
			"Error de ejecuci\u00F3n: No se han especificado definiciones de objeto v\u00E1lidas.\n"},
	
	{ "msg.prompt.password", 
            "Escriba la contrase\u00F1a:"}, 
    
    { "usage.err.NoTargetingOptions", 
            "Error de uso = Debe especificar una opci\u00F3n de destino.\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
	
	{ "usage.err.FileNotFound", 
			"Error de uso: No se ha encontrado el archivo siguiente: {0}\n" },
	
	{ "usage.err.FileNotLoaded",
			"Error de uso: No se ha podido cargar el archivo siguiente: {0}\n" },
	
	{ "exec.warn.FormatNoOid", 
	        "Aviso de ejecuci\u00F3n: dircli ignora las opciones -d, -o, u -p cuando se emite la opci\u00F3n -F.\n"},
			
	{ "manpage.option.h",
			"\n" +
			"-h     Lista informaci\u00F3n breve sobre el mandato. Es lo mismo que\n" +
			"la opci\u00F3n -?\n" },
	
	{ "usage.err.ActionNotSupported",
			"Error de uso: Esta operaci\u00F3n de gesti\u00F3n de alimentaci\u00F3n no est\u00E1 soportada: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "usage.err.MultTargetingOptions",
			"Error de uso: S\u00F3lo puede utilizarse una \u00FAnica opci\u00F3n de destino.\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "usage.display.lsbundle", 
			"\n" +
			"Uso: dircli lsbundle [-h | --help] [-L language]\n" +
			"\n" +
			"-h | -?\n" +
			"Lista la ayuda resumida\n" +
			"--help\n" +
			"Lista la ayuda completa (equivalente a una p\u00E1gina man)\n" +
			"-L | --lang language\n" +
			"Especifica el entorno local bajo el que se ejecuta el mandato.\n" },
	
	{ "manpage.lsbundle.trailer", 
			"\n" +  
			"Estado de salida:\n" +
			"0 = Los paquetes y mandatos se han listado satisfactoriamente.\n" +
			"1  =  Se ha producido un error de uso.\n" +
			"\n" +
			"Ejemplos:\n" +
			"1. Para listar los paquetes y mandatos definidos en {0}:\n" +
			"dircli lsbundle\n" },
			
	{ "usage.err.AttribSpecFormat",
			"Error de uso: La especificaci\u00F3n de atributo requiere un formato de atributo=valor.\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "msg.help.listbundle",
			"{0} CLI.\n" +
			"Est\u00E1n disponibles los mandatos siguientes:\n\t" },
			
	{ "usage.err.SelstrParensNoAndOr",
			"Error de uso: Un par\u00E9ntesis de cierre debe ir seguido de [AND | OR] y una expresi\u00F3n: {0}\n" +
			"De lo contrario, dircli asume que ha llegado al final de la serie select.\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "msg.prompt.userid", 
            "Escriba el ID de usuario:"}, 
    
    { "usage.err.InvalidAttr",
			"Error de uso: El atributo siguiente no es v\u00E1lido: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "msg.verbose.RMSuccess", 
            "Se ha eliminado el objeto siguiente: {0}\n"}, 
    
    { "usage.err.OptNotWithoutOpt", 
    		"Error de uso: La opci\u00F3n {0} requiere la opci\u00F3n siguiente: {1}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "exec.err.InvalidObject",
			"Error de ejecuci\u00F3n: Se ha especificado un ID de objeto no v\u00E1lido.\n"},
			
	{ "usage.err.NoOtherFlags",
			"Error de uso: La opci\u00F3n {0} s\u00F3lo puede utilizarse con las opciones siguientes: {1}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
	
	{ "usage.err.InvalidCmdOpt", 
	        "Error de uso: La opci\u00F3n siguiente no es v\u00E1lida: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "usage.err.NumberFormatError", 
	        "Error de uso = Se ha especificado un formato de n\u00FAmero no v\u00E1lido.\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"},
			
	{ "exec.warn.NoMOTargetsResolved",
			"Aviso de ejecuci\u00F3n: La especificaci\u00F3n de destino no se ha resuelto en un objeto gestionado. No se ha realizado ninguna operaci\u00F3n.\n"},
			
	{ "manpage.option.where.2",
			"\n" +
			"3. Para seleccionar como destino los sistemas gestionados de nivel 2 que est\u00E9n\n" +
			"en l\u00EDnea y tengan arquitectura POWER o IA32:\n" +
			"-w \"MO.MOFID='Level 2: IBM Director Agents' AND\n" +
			"(MO.ArchType=POWER OR MO.ArchType=IA32) AND\n" +
			"MO.state=Online\"\n" },
			
	{ "manpage.option.?",
			"\n" +
			"-?     Lista informaci\u00F3n breve sobre el mandato. Es lo mismo que\n" +
			"la opci\u00F3n -h.\n" },
			
	{ "manpage.option.where.1",
			"\n" +
			"-w | --where string\n" +
			"Selecciona como destino los objetos gestionados bas\u00E1ndose en los atributos\n" +
			"de objeto gestionado que se especifican en string. string es una sentencia select\n" +
			"que utiliza el formato siguiente:\n" +
			"\n" +
			"<clave1>=<valor1> [AND|OR] <clave2>=<valor2> ... [AND|OR] <clave_n>=<valor_n]\n" +
			"\n" +
			"Encierre la sentencia select entre comillas. Si los atributos de objetos\n" +
			"gestionados son series que incluyan espacios, encierre las series entre\n" +
			"comillas simples. Utilice par\u00E9ntesis para anidar las construcciones\n" +
			"l\u00F3gicas.\n" +
			"\n" +
			"No es necesario que los atributos de objetos gestionados sean exclusivos. Consulte\n" +
			"la documentaci\u00F3n de {0} para obtener m\u00E1s informaci\u00F3n sobre los atributos\n" +
			"de objetos gestionados.\n" +
			"\n" +
			"Ejemplos del modo de utilizar esta opci\u00F3n:\n" +
			"1. Para seleccionar como destino los objetos gestionados que no tengan una licencia {0}:\n" +
			"-w \"MO.hasLicense=False\"\n" +
			"\n" +
			"2. Para seleccionar como destino los objetos gestionados con arquitectura POWER o IA32:\n" +
			"-w \"MO.ArchType=POWER OR MO.ArchType=IA32\"\n" },
			
	{ "usage.err.SelstrNoAttrOrValue", 
	        "Error de uso: La serie select contiene una expresi\u00F3n sin un atributo o valor: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n" },
			
	{ "usage.err.SelstrSyntaxError", 
	        "Error de uso: La serie select contiene un error de sintaxis: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n" },
			
	{ "usage.err.SelstrNoAssignOp", 
	        "Error de uso: La serie select contiene una expresi\u00F3n que no contiene un s\u00EDmbolo igual (=): {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n" },
			
	{ "usage.err.SelstrNoSpaceAfterAndOr", 
	        "Error de uso: La serie select contiene un operador AND o bien OR que no est\u00E1 seguido de un espacio: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n" },
			
	{ "exec.err.TaskNotFound", 
			"Error de ejecuci\u00F3n: No se ha encontrado la tarea siguiente: {0}\n" },
			
	{ "usage.err.SelstrNoExpAfterAndOr", 
	        "Error de uso: La serie select contiene un operador AND o bien OR que no est\u00E1 seguido de una expresi\u00F3n: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n" },
			
	{ "manpage.lsbundle.header", 
			"\n" +
			"mandato lsbundle\n" +
			"\n" +
			"Finalidad:\n" +
			"lsbundle - lista los mandatos y paquetes de interfaz de l\u00EDnea de mandatos\n" +
			"definidos en {0}.\n" +
			"\n" +
			"Sinopsis:\n" +
			"dircli lsbundle [-h | --help] [-L <language>]\n" +
			"\n" +
			"Descripci\u00F3n:\n" +
			"El mandato lsbundle lista los mandatos y paquetes actualmente\n" +
			"definidos en {0}. Este mandato le permite determinar las\n" +
			"funciones que en la actualidad est\u00E1n disponibles en la l\u00EDnea de mandatos.\n" +
			"\n" +
			"Cada l\u00EDnea de la salida visualiza el nombre de un paquete y un\n" +
			"mandato que pertenece al paquete, separado por una barra inclinada:\n" +
			"Nombrepaquete/Nombremandato\n" +
			"Los mandatos de Director anteriores a IBM Director 5.10 se\n" +
			"listan en primer lugar, seguidos de una l\u00EDnea en blanco.  Los paquetes y\n" +
			"los mandatos que se listan despu\u00E9s de la l\u00EDnea en blanco son los mandatos\n" +
			"que a\u00F1ade IBM Director 5.10.\n" +
			"\n" +
			"Operandos:\n" +
			"Ninguno.\n" +
			"\n" +
			"Opciones:" },
			
	{ "usage.err.OnlyOneFlag", 
	        "Error de uso: S\u00F3lo puede utilizarse una de las opciones siguientes: {0}\n" +
			"Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n" },
			
	{ "exec.err.SubtaskNotFound", 
			"Error de ejecuci\u00F3n: No se ha encontrado la subtarea siguiente: {0}\n" },
			
	{ "exec.err.NotRenmable", 
			"Error de ejecuci\u00F3n: No se ha podido renombrar el siguiente objeto gestionado: {0}\n" } };
}

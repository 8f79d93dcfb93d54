/*
 * Supplies the Spanish text of a managed-object command-line tool as a ListResourceBundle. One
 * static table of key/value pairs holds every string, and getContents hands that table to the JDK
 * bundle machinery. ResourceBundle.getBundle loads this class for a Spanish locale because its
 * name is the base name plus the "_es" suffix. The keys fall into four families: manpage.* holds
 * the full help as separate pieces (header, synopsis, description, operands, one entry per option,
 * and a trailer listing exit statuses and examples), usage.display.* holds short help per command,
 * exec.err.* and exec.warn.* hold execution errors and warnings, and msg.verbose.* holds verbose
 * progress messages.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection, so it must stay public with the
 * implicit public no-argument constructor, and its simple name must keep the "_es" suffix.
 * ListResourceBundle supplies handleGetObject and getKeys. On the first lookup it reads
 * getContents once and builds a key-to-value map from the table. For a key not found here,
 * getBundle's parent chain decides what is returned, if a parent bundle exists. With no parent
 * holding the key, getString throws MissingResourceException.
 */
public class CLIManagedObjectBundleNLS_es extends ListResourceBundle {

	/**
	 * Each row is a two-element pair: the first element is the lookup key, and the second is the
	 * localized text. The order of rows does not affect lookup, because ListResourceBundle loads
	 * them into a map. If two rows repeat a key, the row read later replaces the earlier one. A
	 * null key or null value fails when the map is built. The braced numbers such as {0} and {1}
	 * are left as literal text here; filling them is up to the code that formats the message.
	 * Embedded "\n" sequences split help text into the lines it is printed as. A manpage.*.header
	 * entry ends with "Opciones:", and a trailer ends with examples; the separate manpage.option.*
	 * entries are meant to be printed between the two.
	 */
	private static final Object[][] contents = { 
							
		{"manpage.option.all.chmo", 
		 "\n-a | --all\n" +
		 "Cambia todos los objetos gestionados que dan soporte al atributo.\n"},
		
		{"exec.warn.NotTargetedMONotValidWithFV", 
		 "Aviso de ejecución: Los tipos de objeto gestionado siguientes contienen " + 
		 "objetos gestionados que no están soportados y no se han procesado: {0}." + 
		 "\nNo se han procesado los objetos gestionados siguientes: {1}.\n"},

		{"manpage.option.listtype", 
		 "\n-i | --listtype\n" +
		 "Lista todos los tipos de objetos gestionados. Esta opción lista los valores\n" +
		 "para la opción -t | --type. Esta opción no puede utilizarse con\n" +
		 "cualquier otra opción o argumento.\n"},

		{"manpage.option.return", 
		 "\n-r | --return\n" + 
		 "Devuelve el valor del atributo de MO.state después de 10 segundos.\n" +
		 "Para cambiar el tiempo que {0} espera antes de devolver el valor\n" +
		 "de MO.state, utilice la opción -d | --delay.\n"},

		{"msg.verbose.PINGSuccessStop", 
		 "Se ha detenido la operación de presencia en el siguiente objeto gestionado: {0}.\n"},
		 			  
		{"exec.err.discValMissing", 
		 "Error de ejecución: Falta la palabra clave {0}: {1}.\n"},

		{"exec.err.StartPingFailed", 
		 "Error de ejecución: No se ha podido iniciar la operación de sondeo (ping) para " +  
		 "el objeto gestionado siguiente: {0}.\n"},

		{"manpage.accessmo.header.operands", 
		 "Operandos:\n" +
		 "El mandato accessmo adopta opcionalmente una lista de objetos como operando.\n" +
		 "La lista de objetos puede ir asimismo precedida por la opción -n.\n\n" +
		 "Opciones:"},

		{"manpage.option.userid", 
		 "\n-u | --userid\n" +
		 "Especifica el ID de usuario. Si no se utiliza esta opción,\n" + 
		 "accessmo solicita que el usuario entre el ID de usuario.\n\n" +
		 "Nota: Especificar credenciales desde un indicador de mandatos presenta\n" +  
		 "un riesgo para la seguridad, ya que es posible que se registren\n" +
		 "en el shell o en otras áreas del sistema operativo.\n"},

		{"exec.err.WaitCompletion", 
		 "Error de ejecución: Se ha excedido el tiempo de espera de la operación.\n"},

		{"manpage.discover.header", 
		 "\nMandato discover\n\n" +
		 "Finalidad:\n" +
		 "discover - descubre objetos gestionados\n\n" +
		 "Sinopsis:\n" +
		 "dircli discover [-h | --help] [-L idioma]\n\n" +
		 "dircli discover [-L idioma] [-v] [-t tipo]\n\n" +
		 "Descripción: " +
		 "El mandato discover indica a {0} que descubra los objetos gestionados" +
		 "\nen las redes conectadas al servidor de gestión. Puede utilizarse para descubrir" + 
		 "\ntodos los objetos gestionados o bien puede utilizarse para descubrir sólo" + 
		 "\nun determinado tipo de objeto gestionado. Por omisión, el mandato discover" +
		 "\ndescubre todos los objetos gestionados.\n\n" +
		 "Operandos:\n" +
		 "Ninguno.\n\n" +
         "Opciones:"},

		{"usage.display.accessmo", 
		 "\nUsage: dircli accessmo [-h | --help] [-L idioma]\n\n" +
		 "dircli accessmo [-L idioma] [-v] [-t tipo] [-u idusuario] [-p contraseña]\n" +
		 "{-a | -wstring | -N lista | -f archivo | [-n] lista}\n\n" +
         "-a | --all\n" +
         "Solicita acceso a todos los objetos gestionados bloqueados\n" + 
         "Filtra los objetos gestionados seleccionados como destino para\n" +
         "seleccionar únicamente uno específico\n" +
         "-f | --file archivo\n" + 
		 "Selecciona como destino los objetos gestionados especificados\n" +  
		 "en un archivo o conducción de entrada estándar\n" +
		 "-h | -?\n" +
		 "Lista la ayuda resumida\n" +
		 "--help\n" +
		 "Lista la ayuda completa (equivalente a una página man)\n" +
		 "-L | --lang idioma\n" +
		 "Especifica el entorno local bajo el que se ejecuta el mandato\n" +
		 "-N | --groups lista\n" +
		 "Selecciona como destino los grupos especificados en una lista separada por comas de\n" +
		 "nombres de grupos o ID\n" +
		 "-n | --names lista\n" + 
		 "Selecciona como destino los objetos gestionados especificados en una lista separada por comas\n" +
		 "de nombres de objetos gestionados o ID\n" +		 
		 "-p | --password\n" +
		 "Especifica la contraseña\n" +		 
		 "-t | --type tipo\n" + 
		 "tipo de objeto gestionado\n" +
		 "-u | --user\n" + 
		 "Especifica el ID de usuario\n" +
		 "-v | --verbose\n" + 
		 "Graba mensajes detallados en salida estándar\n" +
		 "-w | --where serie\n" +	 
		 "Selecciona como destino los objetos gestionados basados en atributos de objetos gestionados\n" + 
		 "especificados en una sentencia select\n"},

		 {"msg.verbose.ACCESSMOAlreadyAvailable", 
		  "Los objetos gestionados siguientes ya están desbloqueados: {0}.\n"},

		{"manpage.pingmo.header.synopsis",
		 "\nSinopsis:\n" +
		 "dircli pingmo [-h | --help] [-L idioma]\n\n" +
		 "dircli pingmo [-L idioma] [-v] [-t Tipoobjeto] [-r [-d valor]]\n" +
		 "{-a | -w serie | -N lista | -f archivo | [-n] lista}\n"},

		{"manpage.pingmo.trailer", 
		 "\n\nEstado de salida:\n" +
		 "0  = La operación de sondeo se ha iniciado satisfactoriamente.\n" +
		 "1  =  Se ha producido un error de uso.\n" +
		 "10 = No se ha encontrado el archivo.\n" + 
		 "20 = No se ha encontrado un objeto gestionado.\n" +
		 "21 = No se ha encontrado un grupo.\n" +
		 "25 = Se ha producido un error de formato de número.\n" +
		 "26 = Se ha especificado un tipo de objeto no válido.\n" +
		 "27 =  Se ha especificado un atributo no válido.\n\n" +
		 "Ejemplos:\n" +
		 "1. El mandato siguiente sondea (ping) un objeto gestionado llamado \"websvr\":\n" +
		 "dircli pingmo websvr\n\n" +
		 "2. El mandato siguiente sondea (ping) los objetos gestionados especificados en\n" +
		 "/tmp/mobjects:\n" +
		 "dircli pingmo -f /tmp/mobjects\n"},

		 {"msg.verbose.DefinitionStarted", 
		 "Se ha creado el siguiente objeto gestionado: {0}.\n"},		  


		 {"exec.err.DiscoveryNotSup", 
		  "Error de ejecución: {0} no está soportado para el siguiente tipo de objeto: {0}.\n"},
		  		
		{"manpage.accessmo.header.description",
		 "\nDescripción:\n" +
		 "El mandato accessmo solicita acceso a un objeto gestionado bloqueado.\n" +
		 "{0} almacena credenciales válidas (ID de usuario y contraseña) y las usa\n" +
		 "para acceder al objeto. Si las credenciales no son válidas, el mandato\n" +
		 "falla.\n\n" +
		 "El mandato accessmo puede seleccionar como destino varios objetos gestionados\n" +
		 "a la vez; en este caso, se utilizan el mismo ID de usuario y contraseña para\n" +
		 "acceder a todos los objetos gestionados especificados.\n\n" +
		 "Nota: El mandato accessmo sólo establece las credenciales que {0}\n" +
		 "utiliza para acceder al objeto gestionado; no establece ni cambia el\n" +
		 "ID de usuario o contraseña real del objeto gestionado.\n"},

		{"manpage.chmo.header", 
		 "\nMandato chmo\n\n" +
		 "Finalidad:\n" +
		 "chmo - cambia atributos de objetos gestionados\n\n" +
		 "Sinopsis:\n" +
		 "dircli chmo [-h | --help] [-L idioma]\n\n" +
		 "dircli chmo [-L idioma] [-v] [-t tipo]\n" +
		 "{-a | -w serie | -N lista | -f archivo | -n lista}\n" +
		 "<clave1>=<valor1> <clave2>=<valor2> ...\n\n" +
         "Descripción:\n" +
		 "El mandato chmo cambia los atributos gestionados por el objeto. Sólo pueden\n" +
		 "cambiarse los atributos de objetos gestionados.\n\n" +
		 "Operandos:\n" +
         "<clave1>=<valor1> <clave2>=<valor2> ...\n\n" +
         "Esta acción establece los valores para los atributos de objetos gestionados. Si el\n" +
		 "valor es una serie que contenga espacios, encierre la serie entre comillas.\n" +
		 "Utilice el mandato lsmo -l para listar las definiciones de objetos gestionados,\n" +
         "incluyendo las sentencias type y los pares clave=valor.\n\n" +
         "Opciones:"},

		{"msg.verbose.PINGSuccessRestart", 
		 "Se ha reiniciado la operación de presencia en el siguiente objeto gestionado: {0}.\n"},
		  		
		{"manpage.option.attrib",
		 "\n-A | --attribute Claveatrib,Claveatrib,...\n" + 
		 "Lista los atributos de objeto gestionado especificados. Los atributos\n" + 
		 "deben estar separador por comas.\n"},

		{"manpage.discover.trailer",
		 "\nEstado de salida:\n" +
		 "0  = La operación de descubrimiento se ha iniciado satisfactoriamente.\n" +
		 "1  =  Se ha producido un error de uso.\n" +
		 "26 = Se ha especificado un tipo de objeto no válido.\n" +
		 "50 = El tipo de objeto especificado no da soporte al descubrimiento.\n\n" + 		 
		 "Ejemplos:\n" +
		 "1. El mandato siguiente descubre todos los objetos gestionados:\n" +
		 "dircli discover\n\n" +
		 "2. El mandato siguiente sólo descubre chasis BladeCenter:\n" +
		 "dircli discover -t \"BladeCenter Chassis\"\n"},

		{"exec.err.discValInvalid", 
		 "Error de ejecución: El objeto siguiente tiene una definición no válida: {0}.\n"},

		 {"exec.err.CreateDataValueErr", 
		 "Error de ejecución: {0} no está soportado para el siguiente objeto gestionado: {1}.\n"},

		{"manpage.option.format", 
		 "\n-F | --format\n"	 +
		 "Lista la salida en un formato apropiado para la redirección. La salida puede\n" +
		 "guardarse como archivo de definición o utilizarse como entrada para el\n" +
		 "mandato mkmo.\n\n" +
		 "Determinados tipos de objetos gestionados no están soportados con esta\n" +
		 "opción. Se visualiza un error de ejecución en el caso de que se seleccionen\n" +
		 "como destino tales objetos.  Utilice la opción verbose para listar los objetos\n" +
		 "que no se procesen.\n"},

		{"manpage.option.showtype", 
		 "\n-T | --showtype\n" + 
		 "Lista el tipo de objeto gestionado detrás del nombre del objeto gestionado.\n"},
		  		
 		{"manpage.pingmo.header.description",
 		 "\nDescripción:\n" +
 		 "El mandato pingmo sondea (ping) un objeto gestionado. Cuando finalice el sondeo\n" +
		 "(ping), los resultados se reflejarán en el atributo de estado de objeto\n" + 
		 "gestionado (MO.state). Éste es una comprobación de presencia {0} y no un sondeo\n" +
		 "(ping) ICMP. Tenga en cuenta que el estado de salida para el mandato pingmo no\n" +
		 "comunica ni el éxito ni el fallo de la operación de sondeo (ping); sólo comunica\n" +
		 "si la operación de sondeo (ping) se ha iniciado o no satisfactoriamente.\n"},

		{"msg.verbose.CHMONameChangeSuccess", 
		 "El siguiente objeto gestionado se ha renombrado satisfactoriamente: {0}.\n"},
		  		
		{"manpage.lsmo.trailer", 
		 "\nEstado de salida:\n" +
		 "0  = Los objetos gestionados se han listado satisfactoriamente.\n" +
		 "1  =  Se ha producido un error de uso.\n" +
		 "10 = No se ha encontrado el archivo.\n" + 
		 "20 = No se ha encontrado un objeto gestionado.\n" +
		 "21 = No se ha encontrado un grupo.\n" +
		 "25 = Se ha producido un error de formato de número.\n" +
		 "26 = Se ha especificado un tipo de objeto no válido.\n" +
		 "27 = Se ha especificado un atributo no válido.\n\n" +		 
		 "Ejemplos:\n" +
		 "1. El siguiente mandato lista los nombres de todos los objetos gestionados:\n" +
		 "dircli lsmo\n\n" + 
		 "La salida se parecerá a la siguiente:\n" +
		 "aixServer\n" +
		 "webServer\n" +
		 "mailServer\n\n" +
		 "2. El mandato siguiente lista todos los atributos para el objeto gestionado\n" +
		 "llamado \"websvr\":\n" +
		 "dircli lsmo -l websvr\n\n" + 
		 "3. El mandato siguiente lista los nombres de todos los sistemas gestionados con\n" + 
		 "arquitectura POWER o IA32:\n" + 
		 "dircli lsmo -w \"MO.ArchType=POWER OR MO.ArchType=IA32\"\n\n" +
		 "4. El mandato siguiente clasifica la salida por medio del primer atributo\n" +
		 "especificado (MO.name):\n" +
		 "dircli lsmo -sA MO.name,MO.status\n\n" + 
		 "La salida se parecerá a la siguiente: \n" +
		 "aixServer, Online\n" +
		 "mailServer, Online\n" +
		 "webServer, Offline\n"},

		{"msg.verbose.CHMOAttrChangeSuccess", 
		 "{0} se ha cambiado satisfactoriamente para el siguiente objeto gestionado: {1}.\n"},
		  		
		{"manpage.option.all", 
		 "\n-a | --all\n" +
		 "Se seleccionan como destino todos los objetos gestionados.\n"},

		{"usage.display.lsmo", 
		 "\nUso: dircli lsmo [-h | --help] [-L idioma]\n\n" +
		 "dircli lsmo -i\n\n" +		 
		 "dircli lsmo [-L idioma] [-v] [-t tipo] [-d símbolo] [-o | -p] [-T]\n" +
		 "[-A clave_1,clave_2,...clave_n [-s] | -F | -l [-e]]\n" +
		 "[-w serie | -N lista | -f archivo | [-n] lista]\n\n" +
         "-A | --attribute clave_1,clave_2,...clave_n\n" +
		 "Especifica los atributos de objetos gestionados que se visualizan.\n" +
         "-d | --delimiter símbolo\n" + 
		 "Especifica el delimitador utilizado para separar conjuntos de datos.\n" +
         "-e | --expand\n" + 
		 "Amplía los datos de atributo que se visualizan con el distintivo -l.\n" +
         "-F | --format\n" + 
		 "Especifica que la salida se visualice en un formato apropiado\n" +
         "para la redirección.\n" +
		 "-f | --file archivo\n" + 
		 "Se seleccionan como destino los objetos gestionados especificados en un archivo o en una conducción\n" +
		 "de entrada estándar.\n" + 
		 "-h | -?\n" +
		 "Lista la ayuda resumida.\n" +
		 "--help\n" +
		 "Lista la ayuda completa (equivalente a una página man).\n" +
         "-i | --listtype\n" + 
		 "Lista los tipos de objetos gestionados.\n" +
		 "-L | --lang idioma\n" +
		 "Especifica el entorno local bajo el que se ejecuta el mandato.\n" +
		 "-l | --long\n" +
		 "Especifica que la salida se visualice en formato largo.\n" +
         "-N | --groups lista\n" + 
		 "Se seleccionan como destino los grupos especificados en una lista de ID o nombres de grupos\n" +
		 "separados por comas.\n" + 
		 "-n | --names lista\n" + 
		 "Se seleccionan como destino los objetos gestionados especificados en una lista\n" +
		 "separada por comas de ID o nombres de objetos gestionados.\n" + 
		 "-o | --oid\n" +
		 "Especifica que se visualice el ID de objeto además del\n" +
		 "resto de la información.\n" + 
		 "-p | --pipe\n" +
		 "Especifica que sólo se visualice el ID de objeto.\n" +
         "-s | --sort\n" +
		 "Clasifica la salida basándose en el valor del primer atributo\n" +
		 "especificado.\n" +
		 "-T | --showtype\n" + 
		 "Lista el tipo de objeto gestionado detrás del nombre del objeto gestionado.\n" + 
		 "Esta opción no puede utilizarse con la opción de redirección -p | --.\n" +
         "-t | --type tipo\n" +
		 "Filtra los objetos gestionados seleccionados como destino para seleccionar\n" +
		 "sólo un tipo específico de objeto gestionado.\n" +
		 "-v | --verbose\n" + 
		 "Graba mensajes detallados en la salida estándar.\n" +
		 "-w | --where serie\n" +
		 "Se seleccionan como destino los objetos gestionados basándose en los atributos\n" +
		 "de objeto gestionado especificados en una sentencia select.\n"},

		{"manpage.mkmo.trailer", 
		 "\n\nEstado de salida:\n" +
		 "0  = El objeto gestionado se ha creado satisfactoriamente.\n" +
		 "1  =  Se ha producido un error de uso.\n" +
		 "10 = No se ha encontrado el archivo.\n" + 
		 "26 = Se ha especificado una plataforma no válida.\n" +
		 "27 =  Se ha especificado un atributo no válido.\n" +
		 "50 = Se ha especificado una definición de objeto gestionado no válida.\n" + 
		 "51 = Se ha excedido el tiempo de espera de una operación de descubrimiento.\n" +
		 "52 = Se ha especificado un tipo de objeto no válido.\n" +
		 "53 = No se da soporte al tipo de objeto especificado.\n" + 
		 "54 = La definición de objeto no tiene tipo especificado.\n" +		 
		 "55 = Se ha especificado una definición no válida.\n" +
		 "56 = No se ha especificado un valor obligatorio.\n" +
		 "57 = Se ha producido una condición de error específica del proveedor de objeto gestionado.\n\n" +		 
		 "Si se produce un error en la Capa del servidor de {0}, se devuelve el\n" +
		 "código de retorno {0} como estado de salida.\n\n" +
		 "Ejemplos:\n" +
		 "1. El mandato siguiente lista la información necesaria para crear\n" + 
		 "objetos gestionados:\n" +
		 "dircli mkmo\n\n" +
		 "2. El mandato siguiente crea un sistema gestionado de nivel 2:\n" + 
		 "dircli mkmo type=\"Systems\" name=WebServer\n" +
		 "network=TCPIP ip=192.168.1.100\n\n" +
		 "3. El mandato siguiente crea los objetos gestionados especificados en\n" +
		 "/tmp/modef:\n" +
		 "dircli mkmo -f /tmp/modef\n"},

		{"usage.display.discover", 
		 "\nUsage: dircli discover [-h | --help] [-L idioma]\n\n" +
		 "dircli discover [-L idioma] [-v] [-t tipo]\n\n" +
         "-h | -?\n" +
		 "Lista la ayuda resumida\n" +
		 "--help\n" +
		 "Lista la ayuda completa (equivalente a una página man)\n" +
		 "-L | --lang idioma\n" +
		 "Especifica el entorno local bajo el que se ejecuta el mandato\n" + 
		 "-t | --type tipo\n" + 
		 "Descubre únicamente un tipo específico de objeto gestionado\n" +
		 "-v | --verbose\n" + 
		 "Graba mensajes detallados en la salida estándar\n"},
		  		
		{"manpage.option.sort", 
		 "\n-s | --sort\n" +
		 "Clasifica la salida basándose en el valor del primer atributo\n" +
		 "especificado. Cada fila va precedida del nombre del objeto gestionado.\n"},

		{"manpage.accessmo.header.main",
		 "\nMandato accessmo\n\n" +
		 "Finalidad:\n" +
		 "accessmo - solicita acceso a los objetos gestionados protegidos\n"},

		{"manpage.option.oid", 
		 "\n-o | --oid\n" +
		 "Lista los ID de objeto gestionado además de otra información.\n"},

		 {"exec.err.discTypeInvalid", 
		  "Error de ejecución: El tipo especificado no es válido: {0}.\n"},

		{"exec.err.discTimeout", 
		 "Error de ejecución: Se ha excedido el tiempo de espera de la operación al intentar crear " +  
		 "el objeto siguiente: {0}.\n"},

		{"manpage.rmmo.trailer", 
		 "\nEstado de salida:\n" +
		 "0  = El objeto gestionado se ha suprimido satisfactoriamente.\n" +
		 "1  =  Se ha producido un error de uso.\n" +
		 "10 = No se ha encontrado el archivo.\n" + 
		 "20 = No se ha encontrado un objeto gestionado.\n" +
		 "21 = No se ha encontrado un grupo.\n" +
		 "25 = Se ha producido un error de formato de número.\n" +
		 "26 = Se ha especificado un tipo de objeto no válido.\n" +
		 "27 = Se ha especificado un tipo de atributo no válido.\n" +
		 "50 = El objeto gestionado no puede eliminarse.\n" +
		 "51 = La operación ha fallado.\n\n" +
		 "Ejemplos:\n" +
		 "1. El mandato siguiente suprime un objeto gestionado llamado websvr y\n" +
		 "un objeto gestionado con OID 0x9A5:\n" +
		 "dircli rmmo -n websvr,0x9A5\n\n" +
		 "2. El mandato siguiente ha suprimido los objetos gestionados especificados en\n" +
		 "/tmp/mobjects:\n" +
		 "dircli rmmo -f /tmp/mobjects\n"},

		{"exec.warn.UnsupportedAttrib", 
		 "Aviso de ejecución: Atributo no soportado por ninguno de los objetos gestionados en este listado: {0}.\n "},

		{"msg.verbose.ACCESSMOAccessGranted", 
         "Se han desbloqueado los objetos gestionados siguientes: {0}.\n"},

        {"manpage.pingmo.header.operands", 
		 "Operandos:\n" +
		 "El mandato pingmo adopta opcionalmente una lista de objetos como operando.\n" +
		 "La lista de objetos puede ir asimismo precedida por la opción -n.\n\n" +		 
		 "Opciones:"},

		 {"usage.display.chmo", 
		  "\nUso: dircli dircli chmo [-h | --help] [-L idioma]\n\n" +
		  "dircli chmo [-L idioma] [-v] [-t tipo]\n" + 
		  "{-a | -w serie | -N lista | -f archivo | -n lista}\n" +
		  "<clave1>=<valor1> <clave2>=<valor2> ...\n\n" +
 		  "-a | --all\n" +  
 		  "Cambia todos los objetos gestionados que dan soporte al atributo\n" + 
          "-f | --file archivo\n" + 
		  "Selecciona como destino los objetos gestionados especificados en un archivo o\n" +
		  "redirección de entrada estándar\n" + 		   
		  "-h | -?\n" +
		  "Lista la ayuda resumida\n" +
		  "--help\n" +
		  "Lista la ayuda completa (equivalente a una página man)\n" +
		  "-L | --lang idioma\n" +
		  "Especifica el entorno local bajo el que se ejecuta el mandato\n" + 
          "-N | --groups lista\n" + 
		  "Selecciona como destino los grupos especificados en una lista separada por comas de\n" +
		  "nombres de grupos o ID\n" + 		   
		  "-n | --names lista\n" + 
		  "Selecciona como destino los objetos gestionados especificados en una lista separada por comas\n" +
		  "de nombres de objetos gestionados o ID\n" +		   
          "-t | --type tipo\n" + 
		  "Filtra los objetos gestionados seleccionados como destino para seleccionar únicamente\n" +
		  "un específico tipo de objeto gestionado\n" +
		  "-v | --verbose\n" +
		  "Graba mensajes detallados en salida estándar\n" +		   
          "-w | --where serie\n" +  		 
		  "Selecciona como destino los objetos gestionados basados en atributos de objetos gestionados\n" + 
		  "especificados en una sentencia select\n" +
          "<clave1>=<valor1>,<clave2>=<valor2> ...\n" +
          "Identifica los atributos a modificar.\n"},

		  {"manpage.option.password", 
		  "\n-p | --password\n" +
		  "Especifica la contraseña. Si no se utiliza esta opción,\n" +
		  "accessmo solicita que el usuario entre un valor.\n" +
		  "Nota: Especificar credenciales desde un indicador de mandatos presenta\n" +  
		  "un riesgo para la seguridad, ya que es posible que se registren\n" +
		  "en el shell o en otras áreas del sistema operativo.\n"},

		{"exec.err.MONotRemovable", 
		 "Error de ejecución: No se ha podido eliminar el siguiente objeto gestionado: {0}"},
		  		
		{"exec.err.MORMFailed", 
		 "Error de ejecución: No se ha podido suprimir el siguiente objeto gestionado: {0}\n"},

		{"exec.err.MKMONoGoodDefs", 
		 "Error de ejecución: La definición de objeto gestionado no es válida. \n"},
		  		

		 {"manpage.option.delay", 
		  "\n-d | --delay\n" +		  
		  "Cambia el número de segundos que espera {0}\n" +
		  "antes de devolver el valor de MO.state.\n"},
		  		
		 {"manpage.pingmo.header.main",
		  "\nMandato pingmo\n\n" +
		  "Finalidad:\n" +
		  "pingmo - Sondea (ping) un objeto gestionado\n"},
		  			   
		 {"manpage.mkmo.option.file", 		   	  
		  "\n-f | --file archivo\n" +
          "Crea los objetos gestionados definidos en archivo. archivo contiene una\n" + 
		  "o más definiciones de objetos gestionados. Una definición de\n" + 
		  "objeto gestionado comienza por una sentencia type, por ejemplo, type = \"Level 1:\n" +  
          "Core Services Systems\" y continúa por los pares de clave=valor\n" +
          "necesarios para crear el objeto gestionado. La sentencia type y cada\n" + 
          "uno de los pares clave=valor deben estar separados por saltos de línea. Para\n" + 
          "determinar los tipos de objetos gestionados y los pares clave=valor,\n" +
          "emita el mandato mkmo sin ninguna opción.\n"},
		  		
		 {"manpage.lsmo.header", 
		  "\nMandato lsmo\n\n" +
		  "Finalidad:\n" +
		  "lsmo - lista los objetos gestionados y sus atributos\n\n" + 
	      "Sinopsis:\n" +
		  "dircli lsmo [-h | --help] [-L idioma]\n\n" + 
		  "dircli lsmo -i\n\n" +		  
		  "dircli lsmo [-L idioma] [-v] [-t tipo] [-d símbolo] [-o | -p] [-T]\n" +
		  "[-A clave_1,clave_2,...clave_n [-s] | -F | -l [-e] ]\n" +
		  "[-w serie | -N lista | -f archivo | [-n] lista]\n\n" +
		  "Descripción:\n" +	   
		  "El mandato lsmo lista los atributos de objetos gestionados. Si no se seleccionan como \n" +
		  "destino determinados objetos gestionados, el mandato lsmo lista todos los objetos gestionados.\n\n" + 
	      "Si no se especifica ninguna opción de visualización, sólo se visualiza el\n" + 
		  "nombre del objeto gestionado. No es necesario que el nombre del objeto gestionado sea exclusivo. Para\n" +
		  "listar el ID exclusivo para el objeto gestionado, utilice el distintivo -o. \n\n" +
		  "Operandos:\n" +
		  "El mandato lsmo adopta opcionalmente una lista de objetos como operando.\n" +
		  "La lista de objetos puede ir asimismo precedida por la opción -n | --names.\n\n" +
          "Opciones:"},
		  		
		 {"usage.display.mkmo", 
		  "\nUso: dircli mkmo [-h | --help] [-L idioma]\n\n" +
		  "dircli mkmo [-L idioma]\n\n" +
		  "dircli mkmo [-L idioma] [-v]\n" +
		  "{-f archivo | type=<tipo> <clave1>=<valor1> <clave2>=<valor2> ...}\n\n" +
          "-f | --file archivo\n" +
		  "Especifica un archivo que contiene una o más definiciones de\n" + 
		  "objeto gestionado\n" + 		   
		  "-h | -?\n" +
		  "Lista la ayuda resumida\n" +
		  "--help\n" +
		  "Lista la ayuda completa (equivalente a una página man)\n" +
		  "-L | --lang idioma\n" +
		  "Especifica el entorno local bajo el que se ejecute el mandato\n" + 
		  "-v | --verbose\n" + 
		  "Graba mensajes detallados en salida estándar\n" +		   
          "type=<tipo> <clave1>=<valor1> <clave2>=<valor2> ...\n" +  		 
		  "Especifica una definición de objeto gestionado\n"},

		{"msg.verbose.NewObjDisplayDelay", 
		 "Los nuevos objetos gestionados pueden no aparecer inmediatamente si no están\n" +
		 "actualmente en línea o ejecutando el Agente de Director.\n"},

		 {"exec.err.discTypeNotSpecified", 
		  "Error de ejecución: Falta el tipo de palabra clave: {0}.\n"},

		{"manpage.accessmo.header.synopsis",
		 "\nSinopsis:\n" +
		 "dircli accessmo [-h | --help] [-L idioma]\n\n" +
		 "dircli accessmo [-L idioma] [-v] [-t tipo] [-u idusuario] [-p contraseña]\n" +
		 "{-a | -wstring | -N lista | -f archivo | [-n] lista}\n"},

		{"usage.display.rmmo", 
		 "\nUso: dircli rmmo [-h | --help] [-L idioma]\n\n" +
		 "dircli rmmo [-L idioma] [-v] [-t tipo]\n" +
		 "{-w serie | -N lista | -f archivo | [-n] lista}\n\n" +		 
		 "-f | --file archivo\n" + 		 
		 "Selecciona como destino los objetos gestionados especificados en\n" + 
		 "un archivo o en una conducción de entrada estándar\n" + 		   
		 "-h | -?\n" +
		 "Lista la ayuda resumida\n" +
		 "--help\n" +
		 "Lista la ayuda completa (equivalente a una página man)\n" +
		 "-L | --lang idioma\n" +
		 "Especifica el entorno local bajo el que se ejecuta el mandato\n" + 
         "-N | --groups lista\n" +   
		 "Selecciona como destino los grupos especificados en una lista separada por comas de\n" +
		 "nombres de grupos o ID\n" + 		   
		 "-n | --names lista\n" + 
		 "Selecciona como destino los objetos gestionados especificados en una lista separada por comas de\n" +
		 "nombres de objetos gestionados o ID\n" +		   
         "-t | --type tipo\n" + 
		 "Filtra los objetos gestionados seleccionados como destino para seleccionar sólo un\n" +
		 "tipo específico de objeto gestionado\n" +
		 "-v | --verbose\n" +
		 "Graba mensajes detallados en salida estándar\n" +		   
         "-w | --where serieselect\n" +  		 
		 "Selecciona como destino los objetos gestionados basados en atributos de objetos gestionados\n" + 
		 "especificados en una sentencia select\n"},

		{"manpage.option.expand", 
		 "\n-e | --expand\n" +
		 "Amplía la salida de la opción l | long para incluir el nombre de\n" +
		 "atributo específico de entorno local y la serie de valor de atributo.\n" +
		 "La serie de valor de atributo es el valor que se visualiza en la\n" + 
		 "Consola de {0}.\n"},	
		  		
		 {"msg.verbose.CHMOPingChangeSuccess", 
		 "El intervalo de ping se ha cambiado satisfactoriamente para el siguiente objeto gestionado: {0}.\n"},

		{"manpage.rmmo.header", 
		 "\nMandato rmmo\n\n" +
		 "Finalidad:\n" +
		 "rmmo - suprime objetos gestionados\n\n" + 
	      "Sinopsis:\n" +
		  "dircli rmmo [-h | --help] [-L idioma]\n\n" + 
		  "dircli rmmo [-L idioma] [-v] [-t tipo]\n" +
		  "{-w serie | -N lista | -f archivo | [-n] lista}\n\n" +
		  "Descripción:\n" +	
		  "El mandato rmmo suprime objetos gestionados.\n\n" + 
		  "Operandos:\n" +
		  "El mandato rmmo adopta opcionalmente una lista de objetos como operando.\n" +
		  "La lista_de_objetos puede ir asimismo precedida por el distintivo -n.\n\n" +
          "Opciones:"},
		  		
		 {"manpage.option.all.accessmo", 
		  "\n-a | --all\n" +
		  "Solicita acceso a todos los objetos gestionados bloqueados.\n"},
		  		
		 {"manpage.mkmo.header", 
		  "\nMandato mkmo\n\n" +
		  "Finalidad:\n" +
		  "mkmo - crea un objeto gestionado\n\n" + 
	      "Sinopsis:\n" +
		  "dircli mkmo [-h | --help] [-L idioma]\n\n" + 
		  "dircli mkmo [-L idioma]\n\n" + 
		  "dircli mkmo [-L idioma] [-v]\n" +
		  "{-f archivo | tipo=<tipo> <clave1>=<valor1> <clave2>=<valor2> ...}\n\n" + 
		  "Descripción:\n" +	
		  "El mandato mkmo crea un objeto gestionado manualmente. El mandato mkmo\n" +
		  "puede llamarse con una o más definiciones de objeto gestionado.\n" +
		  "Las definiciones de objeto gestionado pueden ubicarse en un archivo\n" +
		  "o especificarse en la línea de mandatos. Una definición de objeto gestionado\n" +
		  "consta de una sentencia type seguida de los pares de clave=valor aplicables.\n\n" +
		  "Si mkmo se ejecuta sin opciones o argumentos, se visualizan los objetos\n" +
		  "gestionados que pueden crearse manualmente y los pares de clave=valor\n" +
		  "necesarios.\n\n" + 		  
		  "Operandos:\n" +
		  "type=<tipo> <clave1>=<valor1> <clave2>=<valor2> ...\n\n" +
		  "Un tipo de objeto seguido de pares clave=valor es una sola definición de\n" +
		  "objeto gestionado.\n" +
		  "Para determinar los tipos de objetos gestionados y los pares clave=valor,\n" +
		  "emita el mandato mkmo sin ninguna opción.\n" +
		  "Se puede especificar más de una definición de objeto. Cada definición de\n" +
		  "objeto debe empezar por la palabra clave de tipo o de lo contrario el resultado\n" +
		  "del mandato es imprevisible.\n\n" +
          "Opciones:"},
		  		
		 {"manpage.chmo.trailer",
		  "\nEstado de salida:\n" +
		  "0  = El atributo se ha cambiado satisfactoriamente.\n" +
		  "1  =  Se ha producido un error de uso.\n" +
		  "10 = No se ha encontrado el archivo.\n" + 
		  "20 = No se ha encontrado un objeto gestionado.\n" +
		  "21 = No se ha encontrado un grupo.\n" +
		  "25 = Se ha producido un error de formato de número.\n" +
		  "26 = Se ha especificado un tipo de objeto no válido.\n" +
		  "27 =  Se ha especificado un atributo no válido.\n" +
		  "28 = Un atributo no estaba soportado.\n" +		  
		  "61 = Un atributo es de sólo lectura.\n" +
		  "62 = No se ha especificado ningún atributo.\n" +
		  "63 = El objeto gestionado no puede renombrarse.\n\n" +		  
		  "Ejemplos:\n" +
		  "1. El mandato siguiente cambia el nombre del objeto gestionado llamado\n" + 
		  "\"websvr\":\n" +         
		  "dircli chmo -n websvr MO.name=SMTPsvr\n\n" +
		  "2. El mandato siguiente selecciona como destino todos los objetos gestionados con un intervalo\n" +
		  "de sondeo (ping) de 15 minutos y cambia el intervalo de sondeo (ping) a 30 minutos:\n" +		  
		  "dircli chmo -w MO.ping=15 MO.ping=30\n\n" +
		  "3. El mandato siguiente selecciona como destino todos los objetos gestionados especificados en\n" +
		  "/tmp/modef y cambia el intervalo de sondeo (ping) a 120 minutos:\n" +
		  "dircli chmo -f /tmp/modef MO.ping=120\n"},

		{"exec.err.MORequestNotSupported", 
		 "Error de ejecución: El objeto gestionado siguiente no da soporte a las peticiones de acceso: {0}.\n"},
		  
		{"exec.err.MOReadOnly", 
		  "Error de ejecución: El siguiente atributo de objeto gestionado es de sólo lectura: {0}.\n"},

		  {"exec.err.discTypeNotSupported", 
		   "Error de ejecución: El tipo especificado de objeto gestionado no está soportado: {0}.\n"},

		 {"exec.err.TargetedMONotValidWithF", 
		  "Error de ejecución: Los tipos de objeto gestionado siguientes contienen objetos gestionados que no están soportados y no se han procesado: {0}.\nNo se han procesado los objetos gestionados siguientes: {1}.\n"},

		 {"usage.display.pingmo", 
		  "\nUso: dircli pingmo [-h | --help] [-L idioma]\n\n" +
		  "dircli pingmo [-L idioma] [-v] [-t tipo] [-r [-d valor]]\n" + 
		  "{-a | -w serie | -N lista | -f archivo | [-n] lista}\n\n" + 		   
 		  "-a | --all\n" +  
		  "Selecciona como destino todos los objetos gestionados\n" +
		  "-d | --delay valor\n" +
		  "Establece el espacio de tiempo que {0} espera para devolver\n" +
		  "el valor del atributo MO.state\n" +
          "-f | --file archivo\n" + 
		  "Selecciona como destino los objetos gestionados especificados\n" +
		  "en un archivo o conducción de entrada estándar\n" + 		   
		  "-h | -?\n" +
		  "Lista la ayuda resumida\n" +
		  "--help\n" +
		  "Lista la ayuda completa (equivalente a una página man)\n" +
		  "-L | --lang idioma\n" +
		  "Especifica el entorno local bajo el que se ejecuta el mandato\n" + 
          "-N | --groups lista\n" + 
		  "Selecciona como destino los grupos especificados en una lista separada por comas de grupos\n" +
          "-n | --names lista\n" +  		 
		  "Selecciona como destino los objetos gestionados especificados en una lista separada por comas\n" +
		  "de nombres de objetos gestionados o ID\n" +
		  "-r | --return\n" +  
		  "Devuelve el valor del atributo MO.state para los\n" + 
                  "objetos gestionados seleccionados como destino\n" + 
          "-t | --type tipo\n" + 
		  "Filtra los objetos gestionados seleccionados como destino para seleccionar sólo un\n" +
		  "tipo específico de objeto gestionado\n" +
		  "-v | --verbose\n" + 
		  "Graba mensajes detallados en salida estándar\n" +
          "-w | --where serieselect\n" +  		 
		  "Selecciona como destino los objetos gestionados basados en atributos de objetos gestionados\n" + 
		  "especificados en una sentencia select\n"},

		 {"manpage.accessmo.trailer", 
		  "\n\nEstado de salida:\n" +
		  "0  = Se ha accedido al objeto gestionado satisfactoriamente.\n" +
		  "1  =  Se ha producido un error de uso.\n" +
		  "10 = No se ha encontrado el archivo.\n" + 
		  "20 = No se ha encontrado un objeto gestionado.\n" +
		  "21 = No se ha encontrado un grupo.\n" +
		  "25 = Se ha producido un error de formato de número.\n" +
		  "26 = Se ha especificado un tipo de objeto no válido.\n" +
		  "27 =  Se ha especificado un atributo no válido.\n" +
		  "51 = Un objeto gestionado no está bloqueado.\n" +
		  "60 = Solicitar acceso no está soportado.\n" +
		  "61 = El objeto gestionado no está disponible.\n" +
		  "62 = No puede accederse al objeto gestionado.\n" +
		  "63 = No se ha autorizado una petición de acceso.\n" +
		  "64 = Ha fallado la operación de petición de acceso.\n" +
		  "65 = No se ha accedido a un objeto gestionado cifrado.\n" +
		  "66 = La petición de acceso no ha finalizado.\n\n" + 		  
		  "Ejemplos:\n" +
		  "1. El mandato siguiente hace que {0} solicite al\n" +
		  "usuario el ID de usuario y la contraseña {0} para\n" +
		  "acceder al objeto gestionado llamado \"websvr\":\n" +
		  "dircli accessmo websvr\n\n" +
		  "2. El mandato siguiente desbloquea el objeto gestionado llamado \"websvr\":\n" +
		  "dircli accessmo -u userA -p passwordA websvr\n\n" +
		  "        Nota: Este método de acceder a un objeto gestionado presenta un\n" +
		  "riesgo para la seguridad, ya que es posible que las credenciales se\n" +
		  "registren en el shell o en otras áreas del sistema operativo.\n"},

		{"msg.verbose.DiscoveryStarted", 
		 "La operación de descubrimiento se ha iniciado satisfactoriamente.\n"},		  
		  		
		{"manpage.option.pipe", 
		 "\n-p | --pipe\n" +
		 "Lista únicamente los ID de objeto gestionado. Esta acción permite\n" +
		 "que la salida se conduzca a otros mandatos dircli.\n"},

		{"manpage.option.long", 
		 "\n-l | --long\n" +
		 "Lista todos los atributos de objeto gestionado utilizando el formato largo.\n"}

	};
	
	/**
	 * ListResourceBundle calls this method to get the whole table, and it does so once per bundle
	 * instance. The method returns the static array itself, not a copy, so every instance of this
	 * bundle reads the same rows. Any change made through the returned array would be seen by all
	 * of them. Overriding this method is the only hook needed; getString, getObject and getKeys
	 * all draw on the map built from this result.
	 */
	public Object[][] getContents() {
		// The table is fully built during static initialization of the class, so it is never null
		// or partially filled when this returns.
		return contents;
	}
}

/*
 * Supplies the Spanish text for the dircli group commands lsgp, mkgp, chgp and rmgp: man-page
 * sections, short usage screens, usage and execution errors, warnings and verbose success
 * messages. The class extends ListResourceBundle, so the only behaviour it adds is handing back
 * one static table of key/value pairs. ResourceBundle.getBundle picks this class for Spanish
 * locales by its _es suffix. Any key that has no entry here is looked up in the parent bundle of
 * the same family. Callers fetch each string by key and fill its numbered placeholders, such as
 * {0} or {1}, before printing.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * This class contains the Spanish messages for the dircli group commands.
 */
public class CLIGroupBundleNLS_es extends ListResourceBundle
{
    private static final Object[][] contents = {
        {"\n\n", "donde:\n" + //$NON-NLS-1$
            "o <nombregrupo> es el nombre del grupo creado\n" + //$NON-NLS-1$
            "o <tipo_grupo> es una de las series siguientes:\n" + //$NON-NLS-1$
            "- Static\n" + //$NON-NLS-1$
            "- Task\n" + //$NON-NLS-1$
            "- GroupCategory\n" + //$NON-NLS-1$
            "o <lista> depende del tipo de grupo creado:\n" + //$NON-NLS-1$
            "- (Static) Una lista separada por comas de los ID o\n" + //$NON-NLS-1$
            "nombres de objetos gestionados\n" + //$NON-NLS-1$
            "- (Task)   Una lista separada por comas de los nombres de\n" + //$NON-NLS-1$
            "tareas, ID de tareas o series de ID de tareas\n" + //$NON-NLS-1$
            "- (Group category) Una lista separada por comas de los\n" + //$NON-NLS-1$
            "nombres de grupos o ID de grupo \n" + //$NON-NLS-1$
            "Cada definici\u00F3n de grupo del archivo de entrada debe estar\n" + //$NON-NLS-1$
            "separada por medio de un salto de l\u00EDnea.\n"}, //$NON-NLS-1$
        {"exec.err.ChgpDefInvalid", //$NON-NLS-1$
            "Error de ejecuci\u00F3n: El formato de datos de entrada" + //$NON-NLS-1$
            " siguiente no es v\u00E1lido: {0}\n"}, //$NON-NLS-1$
        {"exec.err.FormatDupDefinition", //$NON-NLS-1$
            "Error de ejecuci\u00F3n: El siguiente grupo contiene" + //$NON-NLS-1$
            " objetos sin nombres exclusivos: {0}\n"}, //$NON-NLS-1$
        {"exec.err.FormatDupDefinitionV", //$NON-NLS-1$
            "Los objetos siguientes no son exclusivos: {0}\n"}, //$NON-NLS-1$
        {"exec.err.GrpCatFailure", //$NON-NLS-1$
            "Error de ejecuci\u00F3n: dircli no ha podido crear una categor\u00EDa" + //$NON-NLS-1$
            " de grupo y ha generado el error siguiente: {0}\n"}, //$NON-NLS-1$
        {"exec.err.GrpNotCreated", //$NON-NLS-1$
            "Error de ejecuci\u00F3n: No se ha creado el grupo siguiente, ya" + //$NON-NLS-1$
            " que no se ha especificado ninguna definici\u00F3n v\u00E1lida:" + //$NON-NLS-1$
            " {0}\n"}, //$NON-NLS-1$
        {"exec.err.GrpUndeletable", //$NON-NLS-1$
            "Error de ejecuci\u00F3n: No se ha podido suprimir el" + //$NON-NLS-1$
            " siguiente grupo: {0}\n"}, //$NON-NLS-1$
        {"exec.err.GroupNotContain", //$NON-NLS-1$
            "Error de ejecuci\u00F3n: El grupo no contiene todos los objetos" + //$NON-NLS-1$
            " que se ha previsto eliminar.\n" + //$NON-NLS-1$
            "S\u00F3lo se eliminar\u00E1n los objetos que est\u00E9n en el grupo.\n"}, //$NON-NLS-1$
        {"exec.err.MkgpTypeInvalid", //$NON-NLS-1$
            "Error de ejecuci\u00F3n: El tipo de grupo siguiente no es" + //$NON-NLS-1$
            " v\u00E1lido: {0}\n"}, //$NON-NLS-1$
        {"exec.err.MkmoDefInvalid", //$NON-NLS-1$
            "Error de ejecuci\u00F3n: El grupo siguiente no es" + //$NON-NLS-1$
            " v\u00E1lido: {0}\n"}, //$NON-NLS-1$
        {"exec.err.TargetedGrpNotValidWithF", //$NON-NLS-1$
        "Error de ejecuci\u00F3n: Los tipos de grupo siguientes no " + //$NON-NLS-1$
        "est\u00E1n soportados y no se han procesado: {0}\n" + //$NON-NLS-1$
        "Los grupos siguientes no se han procesado: {1}\n"}, //$NON-NLS-1$
        {"exec.warn.NotTargetedGrpNotValidWithFV", //$NON-NLS-1$
        "Error de ejecuci\u00F3n: Los tipos de grupo siguientes no " + //$NON-NLS-1$
        "est\u00E1n soportados y no se han procesado: {0}\n" + //$NON-NLS-1$
        "Los grupos siguientes no se han procesado: {1}\n"}, //$NON-NLS-1$
        {"exec.warn.MKGPTaskInvisible", //$NON-NLS-1$
        "Ha creado un grupo basado en la tarea que utiliza la" + //$NON-NLS-1$
	        " tarea sin un icono.\n" + //$NON-NLS-1$
        "No puede visualizar la definici\u00F3n de grupo" + //$NON-NLS-1$
	        " utilizando la Consola de IBM Director: {0}\n"}, //$NON-NLS-1$
        {"manpage.chgp.header.description", //$NON-NLS-1$
            "\nDescripci\u00F3n:\n" + //$NON-NLS-1$
            "El mandato chgp modifica grupos {0}. Puede a\u00F1adir o eliminar\n" + //$NON-NLS-1$
            "objetos gestionados; tambi\u00E9n puede renombrar grupos.\n"}, //$NON-NLS-1$
        {"manpage.chgp.header.main", //$NON-NLS-1$
            "\nMandato chgp\n" + //$NON-NLS-1$
            "\nFinalidad:\n" + //$NON-NLS-1$
            "chgp - modifica grupos\n"}, //$NON-NLS-1$
        {"manpage.chgp.header.operands", //$NON-NLS-1$
            "\nOperandos:\n" + //$NON-NLS-1$
            "El mandato chgp puede asumir un nombre de grupo o ID como operando. Esto\n" + //$NON-NLS-1$
            "es obligatorio en el caso de que no se emita la opci\u00F3n -f | --file.\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "Opciones:"}, //$NON-NLS-1$
        {"manpage.chgp.header.synopsis", //$NON-NLS-1$
            "\nSinopsis:\n" + //$NON-NLS-1$
            "dircli chgp [-h | --help] [-L idioma]\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "dircli chgp [-v] [-L idioma]\n" + //$NON-NLS-1$
            "{-f archivo | {-e lista | -r lista | -m nombre_nuevo} <grupo>}\n"}, //$NON-NLS-1$
        {"manpage.chgp.trailer", //$NON-NLS-1$
            "\nEstado de salida:\n" + //$NON-NLS-1$
            "0  = El grupo se ha modificado satisfactoriamente.\n" + //$NON-NLS-1$
            "1  = Se ha producido un error de uso.\n" + //$NON-NLS-1$
            "10 = No se ha encontrado el archivo.\n" + //$NON-NLS-1$
            "21 = No se ha encontrado un grupo.\n" + //$NON-NLS-1$
            "25 = Se ha producido un error de formato de OID.\n" + //$NON-NLS-1$
            "27 = Se ha especificado un atributo no v\u00E1lido.\n" + //$NON-NLS-1$
            "50 = Un grupo es de s\u00F3lo lectura.\n" + //$NON-NLS-1$
            "51 = Un grupo no puede modificarse.\n" + //$NON-NLS-1$
            "\nEjemplos:\n" + //$NON-NLS-1$
            "1. El mandato siguiente elimina un objeto gestionado llamado \"websrv1\"\n" + //$NON-NLS-1$
            "del grupo est\u00E1tico llamado \"webgrp\":\n" + //$NON-NLS-1$
            "dircli chgp -r websrv1 webgrp\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "2. El mandato siguiente a\u00F1ade las tareas \"Remote Control\" y \"Remote\n" + //$NON-NLS-1$
            "Session\" al grupo basado en la tarea llamado \"RemoteGroup\":\n" + //$NON-NLS-1$
            "dircli chgp -e \"Remote Control\",\"Remote Session\" RemoteGroup\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "3. El mandato siguiente cambia el nombre de \"RemoteGroup\" por\n" + //$NON-NLS-1$
            "\"RemoteTaskGroup\":\n" + //$NON-NLS-1$
            "dircli chgp -m RemoteTaskGroup RemoteGroup\n"}, //$NON-NLS-1$
        {"manpage.lsgp.header", //$NON-NLS-1$
            "\nlsgp Command\n" + //$NON-NLS-1$
            "\nFinalidad:\n" + //$NON-NLS-1$
            "lsgp - lista los grupos de {0}\n" + //$NON-NLS-1$
            "\nSinopsis:\n" + //$NON-NLS-1$
            "dircli lsgp [-h | --help] [-L idioma]\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "dircli lsgp [-L idioma] [-v] [-d s\u00EDmbolo] [-o | -p]\n" + //$NON-NLS-1$
            "[-A clave_1,clave_2,...clave_n [-s] | -F | -l ]\n" + //$NON-NLS-1$
            "[-f archivo | -n lista | [-N] lista]\n" + //$NON-NLS-1$
            "\nDescripci\u00F3n:\n" + //$NON-NLS-1$
            "El mandato lsgp lista los grupos {0}. Si no se emiten opciones u\n" + //$NON-NLS-1$
            "operandos, el mandato lista todos los grupos definidos en la actualidad.\n" + //$NON-NLS-1$
            "Si no se especifica ninguna opci\u00F3n de visualizaci\u00F3n, s\u00F3lo se visualiza el\n" + //$NON-NLS-1$
            "nombre de grupo. Tenga en cuenta que es posible que el nombre de grupo\n" + //$NON-NLS-1$
            "no sea exclusivo.\n" + //$NON-NLS-1$
            "Utilice el distintivo -o para asegurarse de que se visualiza el ID de\n" + //$NON-NLS-1$
            "grupo exclusivo.\n" + //$NON-NLS-1$
            "\nOperandos:\n" + //$NON-NLS-1$
            "El mandato lsgp adopta opcionalmente una lista de grupos como operando.\n" + //$NON-NLS-1$
            "La lista de grupos tambi\u00E9n puede ir precedida del distintivo -N.\n" + //$NON-NLS-1$
            "\nOpciones:\n"}, //$NON-NLS-1$
        {"manpage.lsgp.trailer", //$NON-NLS-1$
            "\nEstado de salida:\n" + //$NON-NLS-1$
            "0  = Los grupos se han listado satisfactoriamente.\n" + //$NON-NLS-1$
            "1  = Se ha producido un error de uso.\n" + //$NON-NLS-1$
            "10 = No se ha encontrado el archivo.\n" + //$NON-NLS-1$
            "20 = No se ha encontrado un objeto gestionado.\n" + //$NON-NLS-1$
            "21 = No se ha encontrado un grupo.\n" + //$NON-NLS-1$
            "25 = Se ha producido un error de formato de n\u00FAmero.\n" + //$NON-NLS-1$
            "\nEjemplos:\n" + //$NON-NLS-1$
            "1. El mandato siguiente lista los nombres e ID de objeto exclusivos\n" + //$NON-NLS-1$
            "para los grupos {0}:\n" + //$NON-NLS-1$
            "dircli lsgp -o\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "2. El mandato siguiente lista todos los atributos para los grupos especificados\n" + //$NON-NLS-1$
            "en el archivo /tmp/groups:\n" + //$NON-NLS-1$
            "dircli lsgp -l -f /tmp/groups\n"}, //$NON-NLS-1$
        {"manpage.mkgp.header.description", //$NON-NLS-1$
            "\nDescripci\u00F3n:\n" + //$NON-NLS-1$
            "El mandato mkgp crea un grupo {0}. Puede crear los\n" + //$NON-NLS-1$
            "tipos de grupos siguientes:\n" + //$NON-NLS-1$
            "o Est\u00E1tico (Static)\n" + //$NON-NLS-1$
            "o Basado en tareas (Task)\n" + //$NON-NLS-1$
            "o Categor\u00EDa de grupos (GroupCategory)\n" + //$NON-NLS-1$
            "El tipo de grupo creado est\u00E1 determinado por las opciones emitidas\n" + //$NON-NLS-1$
            "con el mandato mkgp.\n"}, //$NON-NLS-1$
        {"manpage.mkgp.header.main", //$NON-NLS-1$
            "\nMandato mkgp\n" + //$NON-NLS-1$
            "\nFinalidad:\n" + //$NON-NLS-1$
            "mkgp - crea un grupo {0}\n"}, //$NON-NLS-1$
        {"manpage.mkgp.header.operands", //$NON-NLS-1$
            "\nOperandos:\n" + //$NON-NLS-1$
            "El mandato mkgp puede asumir un nombre de grupo como operando. El\n" + //$NON-NLS-1$
            "nombre de grupo es obligatorio en el caso de que no se emita la\n" + //$NON-NLS-1$
            "opci\u00F3n -f | --file.\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "Opciones:"}, //$NON-NLS-1$
        {"manpage.mkgp.header.synopsis", //$NON-NLS-1$
            "\nSinopsis:\n" + //$NON-NLS-1$
            "dircli mkgp [-h | --help] [-L idioma]\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "dircli mkgp [-L idioma] [-v]\n" + //$NON-NLS-1$
            "{-f archivo | {-n lista | -T lista | -N lista} <nombre_grupo>}\n"}, //$NON-NLS-1$
        {"manpage.mkgp.trailer", //$NON-NLS-1$
            "\nEstado de salida:\n" + //$NON-NLS-1$
            "0  = El grupo se ha creado satisfactoriamente.\n" + //$NON-NLS-1$
            "1  = Se ha producido un error de uso.\n" + //$NON-NLS-1$
            "10 = No se ha encontrado el archivo.\n" + //$NON-NLS-1$
            "20 = No se ha encontrado un objeto gestionado.\n" + //$NON-NLS-1$
            "21 = No se ha encontrado un grupo.\n" + //$NON-NLS-1$
            "22 = No se ha encontrado una tarea.\n" + //$NON-NLS-1$
            "25 = Se ha producido un error de formato de n\u00FAmero.\n" + //$NON-NLS-1$
            "50 = Se ha especificado una definici\u00F3n de grupo no v\u00E1lida.\n" + //$NON-NLS-1$
            "51 = No se han especificado definiciones de grupo v\u00E1lidas.\n" + //$NON-NLS-1$
            "\nEjemplos:\n" + //$NON-NLS-1$
            "1. El mandato siguiente crea un grupo est\u00E1tico que contiene dos\n" + //$NON-NLS-1$
            "objetos gestionados:\n" + //$NON-NLS-1$
            "dircli mkgp -n nodo1,nodo2 nombregrupo1\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "2. El mandato siguiente ha creado un grupo din\u00E1mico que da soporte a\n" + //$NON-NLS-1$
            "la tarea de Navegador CIM:\n" + //$NON-NLS-1$
            "dircli mkgp -T \"Navegador CIM\" CIM\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "3. El mandato siguiente crea un grupo que utiliza los datos de un\n" + //$NON-NLS-1$
            "archivo de entrada:\n" + //$NON-NLS-1$
            "dircli mkgp -f nombrearchivo1\n"}, //$NON-NLS-1$
        {"manpage.rmgp.header.description", //$NON-NLS-1$
            "\nDescripci\u00F3n:\n" + //$NON-NLS-1$
            "El mandato rmgp suprime un grupo {0}. No se pueden suprimir todo los\n" + //$NON-NLS-1$
            "grupos.\n"}, //$NON-NLS-1$
        {"manpage.rmgp.header.main", //$NON-NLS-1$
            "\nMandato rmgp\n" + //$NON-NLS-1$
            "\nFinalidad:\n" + //$NON-NLS-1$
            "rmgp - Suprime grupos {0}\n"}, //$NON-NLS-1$
        {"manpage.rmgp.header.operands", //$NON-NLS-1$
            "\nOperandos:\n" + //$NON-NLS-1$
            "El mandato rmgp adopta una lista de entrada como operando. \u00C9sta puede\n" + //$NON-NLS-1$
            "ser un argumento para la opci\u00F3n -f o -N.\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "Opciones:"}, //$NON-NLS-1$
        {"manpage.rmgp.header.synopsis", //$NON-NLS-1$
            "\nSinopsis:\n" + //$NON-NLS-1$
            "dircli rmgp [-h | --help] [-L idioma]\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "dircli rmgrp [-L idioma] [-v] {-f archivo | [-N] lista}\n"}, //$NON-NLS-1$
        {"manpage.rmgp.trailer", //$NON-NLS-1$
            "\nEstado de salida:\n" + //$NON-NLS-1$
            "0  = El grupo se ha suprimido satisfactoriamente.\n" + //$NON-NLS-1$
            "1  = Se ha producido un error de uso.\n" + //$NON-NLS-1$
            "10 = No se ha encontrado el archivo.\n" + //$NON-NLS-1$
            "21 = No se ha encontrado un grupo.\n" + //$NON-NLS-1$
            "25 = Se ha producido un error de formato de n\u00FAmero.\n" + //$NON-NLS-1$
            "50 = El grupo es de s\u00F3lo lectura.\n" + //$NON-NLS-1$
            "52 = El grupo no se puede suprimir.\n" + //$NON-NLS-1$
            "\nEjemplos:\n" + //$NON-NLS-1$
            "1.  El mandato siguiente suprime grupo1 y grupo2:\n" + //$NON-NLS-1$
            "dircli rmgp grupo1,grupo2\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "2.  El mandato siguiente suprime los grupos especificados en\n" + //$NON-NLS-1$
            "file.txt :\n" + //$NON-NLS-1$
            "dircli rmgp -f file.txt\n"}, //$NON-NLS-1$
        {"manpage.option.attrib", //$NON-NLS-1$
            "\n-A | --attribute\u0020Claveatrib,Claveatrib,...\n" + //$NON-NLS-1$
            "Especifica los valores de atributo de grupo que se muestran. Los\n" + //$NON-NLS-1$
            "atributos de grupo deben estar separados por comas. Entre los\n" + //$NON-NLS-1$
            "atributos de grupo v\u00E1lidos est\u00E1n los siguientes:\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "GP.name\t\tEl nombre de grupo\n" + //$NON-NLS-1$
            "GP.type\t\tEl tipo de grupo\n" + //$NON-NLS-1$
            "GP.readonly\tVerdadero o falso \n" + //$NON-NLS-1$
            "GP.deletable\tVerdadero o falso \n" + //$NON-NLS-1$
            "GP.members\tLista todos los objetos gestionados que pertenecen a\n"+ //$NON-NLS-1$
            "los\tgrupos de destino\n" + //$NON-NLS-1$
            "GP.definition\tLa informaci\u00F3n que se visualiza var\u00EDa\n" + //$NON-NLS-1$
            "en funci\u00F3n del valor de GP.type:\n" + //$NON-NLS-1$
		    "o (GP.type = Static) Lista todos los objetos\n" + //$NON-NLS-1$
		    "gestionados que pertenecen a los grupos\n" + //$NON-NLS-1$
		    "de destino\n" + //$NON-NLS-1$
		    "\t    o (GP.type = Task) Lista las tareas definidas\n" + //$NON-NLS-1$
		    "para los grupos de destino\n" + //$NON-NLS-1$
			"\t   o (GP.type = GroupCategory) Lista los grupos\n" + //$NON-NLS-1$
			"\t         que pertenecen a la categor\u00EDa de grupo\n" + //$NON-NLS-1$
			"\t    o (GP.type = ManagedObject) Lista los tipos de\n" + //$NON-NLS-1$
		    "objetos gestionados para los grupos de destino\n" + //$NON-NLS-1$
			"\tOtros tipos de grupos no est\u00E1n soportados.\n"}, //$NON-NLS-1$
        {"manpage.option.extend.chgp", //$NON-NLS-1$
            "\n-e | --extend lista\n" + //$NON-NLS-1$
            "A\u00F1ade objetos al grupo. lista es una lista separada por comas de\n" + //$NON-NLS-1$
            "objetos y depende del tipo de grupo que se selecciona como destino:\n" + //$NON-NLS-1$
            "o (Static) Una lista separada por comas de los ID o nombres de objetos\n" + //$NON-NLS-1$
            "gestionados\n" + //$NON-NLS-1$
            "o (Task)   Una lista separada por comas de los nombres de tareas, ID de tareas\n" + //$NON-NLS-1$
            "o series de ID de tareas\n" + //$NON-NLS-1$
            "o (Group category) Una lista separada por comas de los nombres de grupos\n" + //$NON-NLS-1$
            "o ID de grupos\n"}, //$NON-NLS-1$
        {"manpage.option.file.1.mkgp", //$NON-NLS-1$
            "\n-f | --file nombre_archivo\n" + //$NON-NLS-1$
            "Crea grupos basados en la definici\u00F3n especificada en un archivo o\n" + //$NON-NLS-1$
            "conducci\u00F3n de entrada est\u00E1ndar. nombre_archivo debe ser uno de los siguientes:\n" + //$NON-NLS-1$
            "o  El nombre calificado al completo del archivo de entrada.\n" + //$NON-NLS-1$
            "o  Un gui\u00F3n (-). Los datos se leen en la conducci\u00F3n de entrada\n" + //$NON-NLS-1$
            "est\u00E1ndar y pueden ser la salida del mandato lsgp -F.\n\n" + //$NON-NLS-1$
            "Los datos de entrada deben usar el formato siguiente:\n\n" +  //$NON-NLS-1$
            "<nombre_grupo>:<tipo_grupo>:<lista>"}, //$NON-NLS-1$
        {"\n", //$NON-NLS-1$
            "GP.name =<serie>\n" + //$NON-NLS-1$
            "GP.type = ManagedObject | Static | GroupCategory | Task\n" + //$NON-NLS-1$
            "GP.readonly = true | false\n" + //$NON-NLS-1$
            "GP.deletable = true | false\n" + //$NON-NLS-1$
            "GP.members = {'mo_name1', 'mo_name2'...}\n" + //$NON-NLS-1$
            "GP.definition = {'obj_name1','obj_name2',...}\n"}, //$NON-NLS-1$
        {"manpage.option.file.2.mkgp", //$NON-NLS-1$
            "\nEjemplo:\n" + //$NON-NLS-1$
            "group1:Static:mo_id1,mo_id2,...\n" + //$NON-NLS-1$
            "group2:Task:tarea_id1,tarea_id2,..\n" + //$NON-NLS-1$
            "group3:GroupCategory:grupo_id1,grupo_id2,..\n"}, //$NON-NLS-1$
        {"manpage.option.file.chgp", //$NON-NLS-1$
            "\n-f | --file nombre_archivo\n" + //$NON-NLS-1$
            "Modifica grupos basados en la definici\u00F3n especificada en un archivo o\n" + //$NON-NLS-1$
            "conducci\u00F3n de entrada est\u00E1ndar. nombre_archivo debe ser uno de los siguientes:\n" + //$NON-NLS-1$
            "o  El nombre calificado al completo del archivo de entrada.\n" + //$NON-NLS-1$
            "o  Un gui\u00F3n (-). Los datos se leen en la conducci\u00F3n de entrada\n" + //$NON-NLS-1$
            "est\u00E1ndar y pueden ser la salida del mandato lsgp -F.\n\n" + //$NON-NLS-1$
            "Los datos de entrada debe usar el formato siguiente:\n\n" +  //$NON-NLS-1$
            "<grupo>:<operaci\u00F3n>:<list>\n\n" + //$NON-NLS-1$
            "donde:\n" + //$NON-NLS-1$
            "o <grupo> es el nombre del grupo o ID exclusivo.\n" + //$NON-NLS-1$
            "o <operaci\u00F3n> es una de las series siguientes:\n" + //$NON-NLS-1$
            "- extend\n" + //$NON-NLS-1$
            "- move\n" + //$NON-NLS-1$
            "- remove\n" + //$NON-NLS-1$
            "o <lista> depende del tipo de grupo a modificar:\n" + //$NON-NLS-1$
            "- (Static) Una lista separada por comas de los ID o\n" + //$NON-NLS-1$
            "nombres de objetos gestionados\n" + //$NON-NLS-1$
            "- (Task) Una lista separada por comas de los nombres de\n" + //$NON-NLS-1$
            "tareas, ID de tareas o series de ID de tareas\n" + //$NON-NLS-1$
            "- (Group category) Una lista separada por comas de los\n" + //$NON-NLS-1$
            "nombres de grupos o ID de grupo\n" + //$NON-NLS-1$
            "Cada definici\u00F3n de grupo del archivo de entrada debe estar\n" + //$NON-NLS-1$
            "separada por medio de un salto de l\u00EDnea.\n\n" + //$NON-NLS-1$
            "Ejemplo: \n" + //$NON-NLS-1$
            "group1:extend:mo_id1,mo_id2,...\n" + //$NON-NLS-1$
            "group2:remove:tarea_id1,tarea_id2,...\n" + //$NON-NLS-1$
            "0x300A:extend:grupo_id1,grupo_id2,...\n" + //$NON-NLS-1$
            "OldName:move:NuevoNombre\n"}, //$NON-NLS-1$
        {"manpage.option.file.rmgp", //$NON-NLS-1$
            "\n-f | --file lista\n" + //$NON-NLS-1$
            "Suprime los grupos especificados en un archivo o en una conducci\u00F3n\n" + //$NON-NLS-1$
            "de entrada est\u00E1ndar. Los grupos deben estar separados por comas o\n" + //$NON-NLS-1$
            "saltos de l\u00EDnea.\n"}, //$NON-NLS-1$
        {"manpage.option.format", //$NON-NLS-1$
            "\n-F | --format\n" + //$NON-NLS-1$
            "Especifica que la salida se visualice en el siguiente formato:\n\n" + //$NON-NLS-1$
            "GP.nombre:GP.tipo:GP.definici\u00F3n\n\n" +  //$NON-NLS-1$
            "La salida puede guardarse como archivo de definici\u00F3n de grupo o\n" + //$NON-NLS-1$
            "utilizarse como entrada para el mandato mkgp. Los valores para\n" + //$NON-NLS-1$
            "las claves de atributos de grupo son, con una excepci\u00F3n, las\n" + //$NON-NLS-1$
            "mismas que se listan para la opci\u00F3n -A.\n" + //$NON-NLS-1$
            " Aqu\u00ED el valor de GP.definition es el ID de serie de tarea."}, //$NON-NLS-1$
        {"manpage.option.groups.mkgp", //$NON-NLS-1$
            "\n-N | --groups lista\n" + //$NON-NLS-1$
            "Crea una categor\u00EDa de grupo. lista es una lista separada por\n" + //$NON-NLS-1$
            "comas de nombres de grupos o ID de grupos exclusivos.\n"}, //$NON-NLS-1$
        {"manpage.option.groups.1", //$NON-NLS-1$
            "\n-N | --groups lista\n" + //$NON-NLS-1$
            "Lista informaci\u00F3n para los grupos especificados.\n"}, //$NON-NLS-1$
        {"manpage.option.groups.rmgp", //$NON-NLS-1$
            "\n-N | --groups lista\n" + //$NON-NLS-1$
            "Suprime los grupos especificados en una lista separada por comas.\n"}, //$NON-NLS-1$ 
        {"manpage.option.long", //$NON-NLS-1$
            "\n-l | --long\n" + //$NON-NLS-1$
            "Especifica que la salida se visualice en el siguiente formato:"}, //$NON-NLS-1$
        {"manpage.option.names.1", //$NON-NLS-1$
            "\n-n | --names lista\n" + //$NON-NLS-1$
            "Lista los grupos a los que pertenecen los objetos gestionados\n" + //$NON-NLS-1$
            "especificados.\n"}, //$NON-NLS-1$
        {"manpage.option.names.mkgp", //$NON-NLS-1$
            "\n-n | --names lista\n" + //$NON-NLS-1$
            "Crea un grupo est\u00E1tico. lista es una lista separada por comas\n" + //$NON-NLS-1$
            "de nombres de objetos gestionados o ID de objetos exclusivos.\n"}, //$NON-NLS-1$
        {"manpage.option.oid", //$NON-NLS-1$
            "\n-o | --oid\n" + //$NON-NLS-1$
            "Lista los ID de objeto (OID) adem\u00E1s de otra informaci\u00F3n.\n" + //$NON-NLS-1$
            "La opci\u00F3n -o puede utilizarse con las opciones -l y -A; tambi\u00E9n\n" + //$NON-NLS-1$
            "puede utilizarse s\u00F3lo con el mandato lsgp.\n"}, //$NON-NLS-1$
        {"manpage.option.pipe", //$NON-NLS-1$
            "\n-p | --pipe\n" + //$NON-NLS-1$
            "Lista \u00FAnicamente los ID de objeto (OID). El nombre de objeto\n" + //$NON-NLS-1$
            "no se visualiza. La opci\u00F3n -p puede combinarse con las opciones -l\n" + //$NON-NLS-1$
            "y -A; tambi\u00E9n puede utilizarse \u00FAnicamente con el mandato\n" + //$NON-NLS-1$
            "lsgp.\n"}, //$NON-NLS-1$
        {"manpage.option.remove.chgp", //$NON-NLS-1$
            "\n-r | --remove lista\n" + //$NON-NLS-1$
            "Elimina objetos del grupo. lista es una lista separada por comas de\n" + //$NON-NLS-1$
            "objetos y depende el tipo de grupo que se selecciona como destino:\n" + //$NON-NLS-1$
            "o (Static) Una lista separada por comas de los ID o nombres de objetos\n" + //$NON-NLS-1$
            "gestionados\n" + //$NON-NLS-1$
            "o (Task)   Una lista separada por comas de los nombres de tareas, ID de tareas\n" + //$NON-NLS-1$
            "o series de ID de tareas\n" + //$NON-NLS-1$
            "o (Group category) Una lista separada por comas de los nombres de grupos\n" + //$NON-NLS-1$
            "o ID de grupos\n"}, //$NON-NLS-1$            
        {"manpage.option.rename.chgp", //$NON-NLS-1$
            "\n-m | --move nombre_nuevo\n" + //$NON-NLS-1$
            "Renombra el grupo de destino como nombre_nuevo.\n"}, //$NON-NLS-1$
        {"manpage.option.tasks.mkgp", //$NON-NLS-1$
            "\n-T | --tasks lista\n" + //$NON-NLS-1$
            "Crea un grupo basado en tarea. lista es una lista separada por\n" + //$NON-NLS-1$
            "comas de nombres de tarea, ID de tarea o series de ID de tarea.\n"}, //$NON-NLS-1$
        {"msg.verbose.CHGPChanged", //$NON-NLS-1$
            "El siguiente grupo se ha modificado satisfactoriamente:" + //$NON-NLS-1$
            " {0}\n"}, //$NON-NLS-1$
        {"msg.verbose.CHGPExtended", //$NON-NLS-1$
            "El siguiente grupo se ha ampliado satisfactoriamente: {0}\n"}, //$NON-NLS-1$
        {"msg.verbose.CHGPReduced", //$NON-NLS-1$
            "El siguiente grupo se ha reducido satisfactoriamente: {0}\n"}, //$NON-NLS-1$
        {"msg.verbose.MKGPSuccess", //$NON-NLS-1$
            "El siguiente grupo se ha creado satisfactoriamente: {0}\n"}, //$NON-NLS-1$
        {"msg.verbose.RMGPGrpSuccess", //$NON-NLS-1$
            "El siguiente grupo se ha eliminado satisfactoriamente:" + //$NON-NLS-1$
            " {0}\n"}, //$NON-NLS-1$
        {"msg.verbose.RMGPGrpCatSuccess", //$NON-NLS-1$
             "La siguiente categor\u00EDa de grupo se ha eliminado satisfactoriamente: {0}\n"}, //$NON-NLS-1$
        {"usage.display.chgp", //$NON-NLS-1$
            "\nUso: dircli chgp [-h | --help] [-L idioma]\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "dircli [-L idioma] [-v]\n" + //$NON-NLS-1$
            "{-f archivo | {-e lista | -r lista | -m nombre_nuevo} <grupo>}\n\n" + //$NON-NLS-1$
            "-e | --extend lista\n" + //$NON-NLS-1$
            "Especifica los objetos gestionados a a\u00F1adir\n" + //$NON-NLS-1$
            "-f | --file archivo\n" + //$NON-NLS-1$
            "Especifica el archivo que contiene la lista de grupos a cambiar\n" + //$NON-NLS-1$
            "-h | -?\n" + //$NON-NLS-1$
            "Lista la ayuda resumida\n" + //$NON-NLS-1$
            "--help\n" + //$NON-NLS-1$
            "Lista la ayuda completa (equivalente a una p\u00E1gina man)\n" + //$NON-NLS-1$
            "-L | --lang idioma\n" + //$NON-NLS-1$
            "Especifica el entorno local bajo el que se ejecuta el mandato\n" + //$NON-NLS-1$
            "-m | --move nombre_nuevo\n" + //$NON-NLS-1$
            "Especifica el nombre de grupo nuevo\n" + //$NON-NLS-1$
            "-r | --remove lista\n" + //$NON-NLS-1$
            "Especifica los objetos gestionados a eliminar\n" + //$NON-NLS-1$
            "-v | --verbose\n" + //$NON-NLS-1$
            "Graba mensajes detallados en la salida est\u00E1ndar\n" + //$NON-NLS-1$
            "<grupo>\n" + //$NON-NLS-1$
            "Identifica el grupo a modificar\n"}, //$NON-NLS-1$
        {"usage.display.lsgp", //$NON-NLS-1$
            "\nUso: dircli lsgp [-h | --help] [-L idioma]\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "dircli lsgp [-L idioma] [-v] [-d s\u00EDmbolo] [-o | -p]\n" + //$NON-NLS-1$
            "[-A clave_1,clave_2,...clave_n [-s] | -F | -l ]\n" + //$NON-NLS-1$
            "[-f archivo | -n lista | [-N] lista]\n\n" + //$NON-NLS-1$
            "-A | --attribute clave_1,clave_2,...clave_n\n" + //$NON-NLS-1$
            "Especifica los atributos de grupo que se visualizan\n" + //$NON-NLS-1$
            "-d | --delimiter s\u00EDmbolo\n" + //$NON-NLS-1$
            "Especifica el delimitador utilizado para separar conjuntos\n" + //$NON-NLS-1$
            "de datos\n" + //$NON-NLS-1$
            "-F | --format\n" + //$NON-NLS-1$
            "Especifica que la salida se visualiza en formato adecuado\n" + //$NON-NLS-1$
            "para la redirecci\u00F3n\n" + //$NON-NLS-1$
            "-f | --file archivo\n" + //$NON-NLS-1$
            "Utiliza como destino los objetos especificados en un archivo\n" + //$NON-NLS-1$
            "o en la conducci\u00F3n de entrada est\u00E1ndar\n" + //$NON-NLS-1$
            "-h | -?\n" + //$NON-NLS-1$
            "Lista la ayuda resumida\n" + //$NON-NLS-1$
            "--help\n" + //$NON-NLS-1$
            "Lista la ayuda completa (equivalente a una p\u00E1gina man)\n" + //$NON-NLS-1$
            "-L | --lang idioma\n" + //$NON-NLS-1$
            "Especifica el entorno local bajo el que se ejecuta el mandato\n" + //$NON-NLS-1$
            "-l | --long\n" + //$NON-NLS-1$
            "Especifica que la salida se visualice en formato largo\n" + //$NON-NLS-1$
            "-N | --groups lista\n" + //$NON-NLS-1$
            "Selecciona como destino los grupos especificados en la lista de nombres de grupo o ID\n" + //$NON-NLS-1$
            "-n | --names lista\n" + //$NON-NLS-1$
            "Selecciona como destino los objetos gestionados especificados en la lista de\n" + //$NON-NLS-1$
            "nombres de objetos gestionados o ID\n" + //$NON-NLS-1$
            "-o | --oid\n" + //$NON-NLS-1$
            "Especifica que se visualice el ID de objeto adem\u00E1s de\n" + //$NON-NLS-1$
            "otra informaci\u00F3n\n" + //$NON-NLS-1$
            "-p | --pipe\n" + //$NON-NLS-1$
            "Especifica que s\u00F3lo se visualice el ID de objeto\n" + //$NON-NLS-1$
            "-s | --sort\n" + //$NON-NLS-1$
            "Clasifica la salida bas\u00E1ndose en el valor del primer atributo\n" + //$NON-NLS-1$
            "especificado\n" + //$NON-NLS-1$
            "-v | --verbose\n" + //$NON-NLS-1$
            "Graba mensajes detallados en la salida est\u00E1ndar\n"}, //$NON-NLS-1$
        {"usage.display.mkgp", //$NON-NLS-1$
            "\nUsage: dircli mkgp [-h | --help] [-L idioma]\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "dircli mkgp [-L idioma] [-v]\n" + //$NON-NLS-1$
            "{-f archivo | {-n lista | -T lista | -N lista} <nombre_grupo>}\n\n" + //$NON-NLS-1$
            "-f | --file archivo\n" + //$NON-NLS-1$
            "Crea los grupos que se especifican en el archivo\n" + //$NON-NLS-1$
            "o en la conducci\u00F3n de entrada est\u00E1ndar\n" + //$NON-NLS-1$
            "-h | -?\n" + //$NON-NLS-1$
            "Lista la ayuda resumida\n" + //$NON-NLS-1$
            "--help\n" + //$NON-NLS-1$
            "Lista la ayuda completa (equivalente a una p\u00E1gina man)\n" + //$NON-NLS-1$
            "-L | --lang idioma\n" + //$NON-NLS-1$
            "Especifica el entorno local bajo el que se ejecuta el mandato\n" + //$NON-NLS-1$
            "-N | --groups lista\n" + //$NON-NLS-1$
            "Crea una categor\u00EDa de grupos que contiene los grupos especificados\n" + //$NON-NLS-1$
            "en la lista\n" + //$NON-NLS-1$
            "-n | --names lista\n" + //$NON-NLS-1$
            "Crea un grupo est\u00E1tico que contiene los objetos gestionados\n" + //$NON-NLS-1$
            "especificados en la lista\n" + //$NON-NLS-1$
            "nombres de objetos gestionados o ID\n" + //$NON-NLS-1$
            "-T | --tasks lista\n" + //$NON-NLS-1$
            "Crea un grupo din\u00E1mico de objetos gestionados que da soporte a las\n" + //$NON-NLS-1$
            "tareas especificadas en la lista\n" + //$NON-NLS-1$
            "-v | --verbose\n" + //$NON-NLS-1$
            "Graba mensajes detallados en salida est\u00E1ndar\n" + //$NON-NLS-1$
            "nombre_grupo\n" + //$NON-NLS-1$
            "Especifica el nombre del grupo creado\n"}, //$NON-NLS-1$
        {"usage.display.rmgp", //$NON-NLS-1$
            "\nUso: dircli rmgp [-h | --help] [-L idioma]\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "dircli rmgp [-L idioma] [-v] {-f archivo | [-N] lista}\n\n" + //$NON-NLS-1$
            "-f | --file archivo\n" + //$NON-NLS-1$
            "Especifica que los datos sobre los grupos se facilitan usando\n" + //$NON-NLS-1$
            "un archivo de entrada o la conducci\u00F3n de entrada est\u00E1ndar\n" + //$NON-NLS-1$
            "-h | -?\n" + //$NON-NLS-1$
            "Lista la ayuda resumida\n" + //$NON-NLS-1$
            "--help\n" + //$NON-NLS-1$
            "Lista la ayuda completa (equivalente a una p\u00E1gina man)\n" + //$NON-NLS-1$
            "-L | --lang idioma\n" + //$NON-NLS-1$
            "Especifica el entorno local bajo el que se ejecuta el mandato\n" + //$NON-NLS-1$
            "-N | --groups lista_grupos\n" + //$NON-NLS-1$
            "Especifica que los datos sobre los grupos se facilitan usando\n" + //$NON-NLS-1$
            "una lista separada por comas\n" + //$NON-NLS-1$
            "-v | --verbose\n" + //$NON-NLS-1$
            "Graba mensajes detallados en la salida est\u00E1ndar\n"}, //$NON-NLS-1$
        {"usage.err.ActionNotChosen", //$NON-NLS-1$
            "Error de uso: Debe especificar una operaci\u00F3n.\n" + //$NON-NLS-1$
            "Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"}, //$NON-NLS-1$
        {"usage.err.CHGPCInvalidNumberOfGroups", //$NON-NLS-1$
            "Error de uso: Utilice la opci\u00F3n -f para modificar m\u00E1s" + //$NON-NLS-1$
            " de un grupo a la vez.\n" + //$NON-NLS-1$
            "Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"}, //$NON-NLS-1$
        {"usage.err.CHGPFInvalidGroup", //$NON-NLS-1$
            "Error de uso: No se ha podido encontrar el grupo siguiente:" + //$NON-NLS-1$
            " {0}\n" + //$NON-NLS-1$
            "Consulte el archivo de entrada.\n" + //$NON-NLS-1$
            "Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"}, //$NON-NLS-1$
        {"usage.err.CHGPFInvalidNumberOfGroups", //$NON-NLS-1$
            "Error de uso: Se han especificado dos o m\u00e1s grupos."}, //$NON-NLS-1$           
        {"usage.err.GroupIsReadOnly", //$NON-NLS-1$
            "Error de uso: El grupo es de s\u00F3lo lectura y no" + //$NON-NLS-1$
            " puede modificarse.\n" + //$NON-NLS-1$
            "Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"}, //$NON-NLS-1$
        {"usage.err.NoOperandsSupportedWithFileOption", //$NON-NLS-1$
            "Error de uso: Los operandos no pueden utilizarse con la" + //$NON-NLS-1$
            " opci\u00F3n -f.\n" + //$NON-NLS-1$
            "Los argumentos siguientes no son v\u00E1lidos: {0}\n" + //$NON-NLS-1$
            "Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"}, //$NON-NLS-1$
        {"usage.err.NoGrpName", //$NON-NLS-1$
            "Error de uso: No se ha especificado el nombre de grupo.\n" + //$NON-NLS-1$
            "Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"}, //$NON-NLS-1$
        {"usage.err.TargetGroupCannotBeChanged", //$NON-NLS-1$
            "Error de uso: No pueden a\u00F1adirse ni eliminarse objetos" + //$NON-NLS-1$
            " gestionados de un grupo din\u00E1mico.\n" + //$NON-NLS-1$
            "Utilice la opci\u00F3n --help para obtener m\u00E1s informaci\u00F3n.\n"} //$NON-NLS-1$
    };

    /**
     * Called by ListResourceBundle the first time a key is looked up on this bundle instance, to
     * fill its internal lookup map. After that, lookups go to the map and not to this array. The
     * array's row order does not affect lookup, except that a later row wins when two rows share a
     * key.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy, so every call and every bundle
        // instance sees the same rows.
        return contents;
    }
}

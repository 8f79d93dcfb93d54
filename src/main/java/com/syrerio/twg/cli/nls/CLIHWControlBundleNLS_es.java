/*
 * Supplies the Spanish texts of the rpower command as key/value pairs for
 * java.util.ListResourceBundle: its short usage, the man-page sections, and the per-object
 * progress and error messages. ResourceBundle.getBundle chooses this class by its _es suffix when
 * the requested locale's language is Spanish. A lookup by key then reads the table that
 * ListResourceBundle builds from getContents on first use. The keys are the same as in the German,
 * English and French classes, so one key gives the matching text in each language.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Must stay public with a no-argument constructor, here the implicit one, because
 * ResourceBundle.getBundle creates the instance by reflection. A key absent from this table is
 * looked up in the parent bundle that getBundle links in. A key found nowhere makes getString
 * throw MissingResourceException.
 */
public class CLIHWControlBundleNLS_es extends ListResourceBundle
{

	private static final Object contents[][] =
		{
			 { "usage.display.rpower",
					"\nUso:\n" + 
					"rpower [-h |--help] [-L idioma]\n" + 
					"\n" + 
					"rpower [-v] [-t tipo]  [-L idioma]\n" + 
					"{-a | -w serie | -n lista | -N lista | -f archivo} [-t tipo]\n" + 
					"<operaci\u00f3n_alimentaci\u00f3n>\n" + 
					"\n" + 
					"-a | --all\n" + 
					"Selecciona como destino todos los objetos gestionados.\n" + 
					"-f | --file archivo\n" + 
					"Se seleccionan como destino los objetos gestionados especificados en un archivo o en una conducci\u00f3n\n" + 
					"de entrada est\u00e1ndar.\n" + 
					"-h | -?\n" + 
					"Lista la ayuda resumida.\n" + 
					"--help\n" + 
					"Lista la ayuda completa (equivalente a una p\u00e1gina man).\n" + 
					"-L | --lang idioma\n" + 
					"Especifica el entorno local bajo el que se ejecuta el mandato.\n" + 
					"-N | --groups lista\n" + 
					"Se seleccionan como destino los grupos especificados en una lista de ID o nombres de grupos.\n" + 
					"-n | --names lista\n" + 
					"Se seleccionan como destino los objetos gestionados especificados en una lista de\n" + 
					"ID o nombres de objetos gestionados.\n" + 
					"-t | --type tipo\n" + 
					"Filtra los objetos gestionados de destino para que s\u00f3lo incluyan\n" + 
					"un tipo espec\u00edfico de objeto gestionado.\n" + 
					"-v | --verbose\n" + 
					"Graba mensajes detallados en la salida est\u00e1ndar.\n" + 
					"-w | --where serie\n" + 
					"Se seleccionan como destino los objetos gestionados bas\u00e1ndose en los atributos especificados en\n" + 
					"una sentencia select.\n" + 
					"<operaci\u00f3n_alimentaci\u00f3n>\n" + 
					"Identifica la operaci\u00f3n de gesti\u00f3n de alimentaci\u00f3n. Debe ser uno de los\n" + 
					"siguientes valores: PowerOffNow, PowerOn, PowerOnHold,\n" + 
					"PowerOnRelease, Restart, RestartNow, Resume, ShutDown,\n" + 
					"ShutDownAndPowerOff, Support, Suspend\n" 
					
			 },
			 
			 { "manpage.rpower.header.synopsis",
					"\nSinopsis:\n" + 
					"rpower [-h |--help] [-L idioma]\n" + 
					"\n" + 
					"rpower [-v] [-t tipo] [-L idioma]\n" + 
					"{-a | -w serie | -n lista | -N lista | -f archivo} [-t tipo]\n" + 
					"<operaci\u00f3n_alimentaci\u00f3n>\n" 
			 },
			 
			 { "msg.verbose.RunningCmd",
					"Ejecutando {0} en el siguiente objeto gestionado: {1}\n"
			 },
			 
			 { "exec.error.CommandFailed",
					"Error de ejecuci\u00f3n: {0} ha fallado en el siguiente objeto gestionado: {1}\n"
			 },
			 
			 { "manpage.rpower.header.main",
					"\nMandato rpower\n" + 
					"\n" + 
					"Finalidad:\n" + 
					"rpower - operaciones de de gesti\u00f3n de alimentaci\u00f3n\n" 
			 },
			 
			 { "manpage.rpower.header.description",
					"\nDescription:\n" + 
					"El mandato rpower realiza operaciones de gesti\u00f3n de alimentaci\u00f3n sobre\n" + 
					"objetos gestionados. Este mandato s\u00f3lo puede ejecutarse contra objetos\n" + 
					"gestionados desbloqueados.\n" 
			 },
			 
			 { "manpage.rpower.header.operands",
					"\nOperandos:\n" + 
					"<operaci\u00f3n_alimentaci\u00f3n> es un operando y debe ser uno de los valores\n" + 
					"siguientes:\n" + 
					"o  PowerOffNow - Apaga el sistema\n" + 
					"o  PowerOn - Enciende el sistema\n" + 
					"o  PowerOnHold - Encender y mantener la inicializaci\u00f3n.\n" + 
					"o  PowerOnRelease - Reanudar el encendido desde una retenci\u00f3n\n" + 
					"del encendido.\n" + 
					"o  Restart - Reinicia el sistema operativo\n" + 
					"o  RestartNow - Fuerza el reinicio del sistema operativo\n" + 
					"(equivalente a Control+Alt+Supr)\n" + 
					"o  Resume - Reanuda el sistema operativo\n" + 
					"o  ShutDown - Concluye el sistema operativo\n" + 
					"o  ShutDownAndPowerOff - Concluye el sistema operativo y despu\u00e9s\n" + 
					"apaga el sistema\n" + 
					"o  Support - Lista las operaciones de alimentaci\u00f3n a los que dan soporte\n" + 
					"los sistemas de destino\n" + 
					"o  Suspend - Suspende el sistema operativo\n" + 
					"Los valores no son sensibles a las may\u00fasculas/min\u00fasculas.\n" + 
					"\n" + 
					"Opciones:" 
			 },
			 
			 { "manpage.rpower.trailer",
					"\nEstado de salida:\n" + 
					"0  = La operaci\u00f3n de gesti\u00f3n de alimentaci\u00f3n se ha iniciado satisfactoriamente.\n" + 
					"1  = Se ha producido un error de uso.\n" + 
					"10 = No se ha encontrado un archivo.\n" + 
					"20 = No se ha encontrado un objeto gestionado.\n" + 
					"21 = No se ha encontrado un grupo.\n" + 
					"25 = Se ha producido un error de formato de n\u00famero.\n" + 
					"27 = Se ha especificado un atributo no v\u00e1lido.\n" + 
					"50 = Se ha especificado una operaci\u00f3n de gesti\u00f3n de alimentaci\u00f3n no v\u00e1lido.\n" + 
					"51 = La operaci\u00f3n de gesti\u00f3n de alimentaci\u00f3n ha fallado.\n" + 
					"52 = Uno o m\u00e1s objetos gestionados estaban bloqueados.\n" + 
					"\n" + 
					"Ejemplos:\n" + 
					"1. El mandato siguiente reinicia (rearranca) todos los objetos gestionados\n" + 
					"en el grupo llamado \"bladecenter1\":\n" + 
					"dircli rpower -N bladecenter1 restart\n" 
			 },
			 
			 { "manpage.option.all.rpower",
					"\n" + 
					"-a | --all\n" + 
					"Se seleccionan como destino todos los objetos gestionados." 
			 },
			 
			 { "msg.verbose.CommandComplete",
					"{0} se ha completado en el siguiente objeto gestionado: {1}\n"
			 } 
		};

	/**
	 * Returns the shared static array itself, not a copy. ListResourceBundle calls this once, when
	 * it builds its lookup map, and serves every later getString or getObject from that map. So a
	 * change to the rows after the first lookup is never visible to callers.
	 */
	public Object[][] getContents() {
		return contents;
	}
}

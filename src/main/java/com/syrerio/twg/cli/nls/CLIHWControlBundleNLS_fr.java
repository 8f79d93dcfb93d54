/*
 * Supplies the French texts of the rpower command as key/value pairs for
 * java.util.ListResourceBundle: its short usage, the man-page sections, and the per-object
 * progress and error messages. ResourceBundle.getBundle picks this class by its _fr suffix when
 * the requested locale's language is French. A lookup by key then reads the table that
 * ListResourceBundle builds from getContents on first use. The keys are the same as in the German,
 * English and Spanish classes, so one key gives the matching text in each language.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Has to remain public with a no-argument constructor, here the implicit one, because
 * ResourceBundle.getBundle instantiates it by reflection. A key missing here is looked up in the
 * parent bundle that getBundle links in. A key found in no bundle makes getString throw
 * MissingResourceException.
 */
public class CLIHWControlBundleNLS_fr extends ListResourceBundle
{

	/**
	 * Each row is exactly a String key followed by its text. ListResourceBundle copies the ten
	 * rows into a hash map on first lookup, so a repeated key keeps only its later value, and a
	 * null key or value throws NullPointerException. The three templates with {0} and {1} write
	 * l''objet and d''exécution with doubled apostrophes, which java.text.MessageFormat turns into
	 * one apostrophe. The entries without placeholders keep single apostrophes, as in
	 * l'alimentation. An edit must keep that split, or the printed text gains or loses
	 * apostrophes. The space before each colon follows French typography.
	 */
	private static final Object contents[][] =
		{
			 { "usage.display.rpower",
					"\n" + 
					"Syntaxe :\n" + 
					"rpower [-h |--help] [-L langue]\n" + 
					"\n" + 
					"rpower [-v] [-t type]  [-L langue]\n" + 
					"{-a | -w cha\u00eene | -n liste | -N liste | -f fichier} [-t type]\n" + 
					"<op\u00e9ration_alimentation>\n" + 
					"\n" + 
					"-a | --all\n" + 
					"Cible tous les objets g\u00e9r\u00e9s.\n" + 
					"-f | --file fichier\n" + 
					"Cible les objets g\u00e9r\u00e9s sp\u00e9cifi\u00e9s dans un fichier ou un canal\n" + 
					"d'entr\u00e9e standard.\n" + 
					"-h | -?\n" + 
					"Affiche l'aide sommaire.\n" + 
					"--help\n" + 
					"Affiche l'aide compl\u00e8te (\u00e9quivalent \u00e0 une page man).\n" + 
					"-L | --lang langue\n" + 
					"Sp\u00e9cifie l'environnement local sous lequel la commande est ex\u00e9cut\u00e9e. \n" + 
					"-N | --groups liste\n" + 
					"Cible les groupes sp\u00e9cifi\u00e9s dans une liste de noms de groupe ou d'ID.\n" + 
					"-n | --names liste\n" + 
					"Cible les objets g\u00e9r\u00e9s sp\u00e9cifi\u00e9s dans une liste de noms\n" + 
					"d'objet g\u00e9r\u00e9 ou d'ID.\n" + 
					"-t | --type type\n" + 
					"Filtre les objets g\u00e9r\u00e9s cibl\u00e9s pour n'inclure qu'un type\n" + 
					"sp\u00e9cifique d'objet g\u00e9r\u00e9.\n" + 
					"-v | --verbose\n" + 
					"G\u00e9n\u00e8re des messages en mode prolixe dans la sortie standard.\n" + 
					"-w | --where cha\u00eene\n" + 
					"Cible les objets g\u00e9r\u00e9s en fonction des attributs sp\u00e9cifi\u00e9s dans\n" + 
					"une instruction Select.\n" + 
					"<op\u00e9ration_alimentation>\n" + 
					"Identifie l'op\u00e9ration de gestion de l'alimentation. Seules les\n" + 
					"valeurs suivantes sont admises : PowerOffNow, PowerOn, PowerOnHold,\n" + 
					"PowerOnRelease, Restart, RestartNow, Resume, ShutDown,\n" + 
					"ShutDownAndPowerOff, Support, Suspend\n" 
					
			 },
			 
			 { "manpage.rpower.header.synopsis",
					"\n" + 
					"Synopsis :\n" + 
					"rpower [-h |--help] [-L langue]\n" + 
					"\n" + 
					"rpower [-v] [-t type] [-L langue]\n" + 
					"{-a | -w cha\u00eene | -n liste | -N liste | -f fichier} [-t type]\n" + 
					"<op\u00e9ration_alimentation>\n" 
			 },
			 
			 { "msg.verbose.RunningCmd",
					"Ex\u00e9cution de {0} sur l''objet g\u00e9r\u00e9 suivant : {1}\n"
			 },
			 
			 { "exec.error.CommandFailed",
					"Erreur d''ex\u00e9cution : {0} a \u00e9chou\u00e9 sur l''objet g\u00e9r\u00e9 suivant : {1}\n"
			 },
			 
			 { "manpage.rpower.header.main",
					"\n" + 
					"Commande rpower\n" + 
					"\n" + 
					"Objectif :\n" + 
					"rpower - Op\u00e9rations de gestion de l'alimentation\n" 
			 },
			 
			 { "manpage.rpower.header.description",
					"\n" + 
					"Description :\n" + 
					"La commande rpower effectue des op\u00e9rations de gestion de l'alimentation sur\n" + 
					"des objets g\u00e9r\u00e9s. Cette commande ne peut \u00eatre ex\u00e9cut\u00e9e que sur des objets g\u00e9r\u00e9s\n" + 
					"non verrouill\u00e9s.\n" 
			 },
			 
			 { "manpage.rpower.header.operands",
					"\n" + 
					"Op\u00e9randes :\n" + 
					"L'op\u00e9rande <op\u00e9ration_alimentation> doit adopter l'une des valeurs\n" + 
					"suivantes :\n" + 
					"o  PowerOffNow - Met le syst\u00e8me hors tension\n" + 
					"o  PowerOn - Met le syst\u00e8me sous tension\n" + 
					"o  PowerOnHold - Met le syst\u00e8me sous tension et bloque l'initialisation.\n" + 
					"o  PowerOnRelease - R\u00e9tablit l'alimentation suite \u00e0 une interruption de cette derni\u00e8re.\n" + 
					"o  Restart - Red\u00e9marre le syst\u00e8me d'exploitation\n" + 
					"o  RestartNow - Force le syst\u00e8me d'exploitation \u00e0 red\u00e9marrer\n" + 
					"(\u00e9quivalent \u00e0 Ctrl+Alt+Suppr)\n" + 
					"o  Resume - Reprend le d\u00e9marrage du syst\u00e8me d'exploitation\n" + 
					"o  ShutDown - Arr\u00eate le syst\u00e8me d'exploitation\n" + 
					"o  ShutDownAndPowerOff - Arr\u00eate le syst\u00e8me d'exploitation, puis met\n" + 
					"le syst\u00e8me hors tension\n" + 
					"o  Support - R\u00e9pertorie les op\u00e9rations d'alimentation prises en charge\n" + 
					"pour les syst\u00e8mes cibl\u00e9s\n" + 
					"o  Suspend - Interrompt l'ex\u00e9cution du syst\u00e8me d'exploitation\n" + 
					"La casse doit \u00eatre respect\u00e9e pour toutes les valeurs.\n" + 
					"\n" + 
					"Options :" 
			 },
			 
			 { "manpage.rpower.trailer",
					"\n" + 
					"Etat de sortie :\n" + 
					"0 = L'op\u00e9ration de gestion de l'alimentation a d\u00e9marr\u00e9.\n" + 
					"1 = Une erreur de syntaxe s'est produite.\n" + 
					"10 =  Un fichier est introuvable.\n" + 
					"20 = Un objet g\u00e9r\u00e9 est introuvable.\n" + 
					"21 = Un groupe est introuvable.\n" + 
					"25 = Une erreur de formatage de nombre s'est produite.\n" + 
					"27 = Un attribut non valide a \u00e9t\u00e9 sp\u00e9cifi\u00e9.\n" + 
					"50 =  Une op\u00e9ration de gestion de l'alimentation non valide a \u00e9t\u00e9 sp\u00e9cifi\u00e9e.\n" + 
					"51 =  L'op\u00e9ration de gestion de l'alimentation a \u00e9chou\u00e9.\n" + 
					"52 =  Un ou plusieurs objets g\u00e9r\u00e9s \u00e9taient verrouill\u00e9s.\n" + 
					"\n" + 
					"Exemples :\n" + 
					"1. La commande suivante red\u00e9marre (r\u00e9initialise) tous les objets g\u00e9r\u00e9s\n" + 
					"du groupe \"bladecenter1\" :\n" + 
					"dircli rpower -N bladecenter1 restart\n" 
			 },
			 
			 { "manpage.option.all.rpower",
					"\n" + 
					"-a | --all\n" + 
					"Cible tous les objets g\u00e9r\u00e9s." 
			 },
			 
			 { "msg.verbose.CommandComplete",
					"Fin de {0} sur l''objet g\u00e9r\u00e9 suivant : {1}\n"
			 } 
		};

	/**
	 * Returns the shared static array itself, not a copy. ListResourceBundle calls this once, when
	 * it builds its lookup map, and answers each later getString or getObject from that map. So a
	 * change to the rows after the first lookup has no effect on what callers receive.
	 */
	public Object[][] getContents() {
		return contents;
	}
}

/*
 * Supplies the French text for a command-line tool's managed-object commands (accessmo, chmo,
 * pingmo, rmmo, lsmo, discover and mkmo), stored as key/value pairs in one static table. The table
 * holds manual-page headers and trailers, short usage screens, option descriptions, runtime error
 * and warning messages, and verbose progress messages. The standard ResourceBundle machinery picks
 * this class by its _fr suffix for a French locale and reads the table through getContents. There
 * is no state beyond the constant table.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass, its only job is to hand over the key/value array. Lookup by
 * key, caching, and falling back to a parent bundle for keys missing here are all done by the
 * ResourceBundle base class. Keys must match the ones the calling code asks for, or the lookup
 * fails with MissingResourceException.
 */
public class CLIManagedObjectBundleNLS_fr extends ListResourceBundle 
{

	private static final Object[][] contents = { 
		
		/* ACCESSMO Manual Page */
		
		{"manpage.accessmo.header.main", "\n" + 
				   "Commande accessmo\n" + 
				   "\n" + 
				   "Objectif :\n" + 
				   "accessmo - demande l'acc\u00E8s aux objets g\u00E9r\u00E9s s\u00E9curis\u00E9s\n"},

				  {"manpage.accessmo.header.synopsis", "\n" +  
				   "Synopsis :\n" + 
				   "dircli accessmo [-h | --help] [-L langue]\n" + 
				   " \n" + 
				   "dircli accessmo [-L langue] [-v] [-t type] [-u ID_utilisateur] [-p motdepasse]\n" + 
				   "{-a | -wstring | -N liste | -f fichier | [-n] liste}\n"},

				  {"manpage.accessmo.header.description", "\n" + 
				   "Description :\n" + 
				   "La commande accessmo demande l''acc\u00E8s \u00E0 un objet g\u00E9r\u00E9 verrouill\u00E9.\n" +
				   "{0} stocke les autorisations d''acc\u00E8s valides (ID utilisateur et mot de passe) et\n" +
				   "les utilise pour acc\u00E9der \u00E0 l''objet. Si ces autorisations ne sont pas valides,\n" +
				   "la commande \u00E9choue.\n" + 
				   "\n" + 
				   "La commande accessmo peut cibler simultan\u00E9ment plusieurs objets g\u00E9r\u00E9s ;\n" +
				   "dans ce cas, les m\u00EAmes ID utilisateur et mot de passe sont utilis\u00E9s\n" +
				   "pour acc\u00E9der \u00E0 l''ensemble des objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s.\n" +
				   "\n" + 
				   "Remarque : La commande accessmo ne d\u00E9finit que les autorisations d''acc\u00E8s\n" +
				   "utilis\u00E9es par {0} pour acc\u00E9der \u00E0 l''objet g\u00E9r\u00E9 ; elle ne d\u00E9finit ou ne modifie\n" +
				   "pas l''ID utilisateur et le mot de passe sur l''objet g\u00E9r\u00E9.\n"},

				  {"manpage.accessmo.header.operands", "\n" + 
				   "Op\u00E9randes :\n" +
				   "La commande accessmo accepte \u00E9ventuellement une liste d'objets comme op\u00E9rande.\n" +
				   "Cette liste d'objets peut \u00E9galement \u00EAtre pr\u00E9c\u00E9d\u00E9e de l'option -n.\n" +
				   "\n" + 
				   "Options :" },

                  /* ACCESSMO options */
        {"manpage.option.all.accessmo", "\n" +
			"-a | --all\n" +
			"Demande l'acc\u00E8s \u00E0 tous les objets g\u00E9r\u00E9s verrouill\u00E9s.\n"},

		{"manpage.option.userid", "\n" +
			"-u | --userid\n" +
			"Sp\u00E9cifie l'ID utilisateur. Si cette option n'est pas utilis\u00E9e,\n" +
			"accessmo invite l'utilisateur \u00E0 entrer l'ID utilisateur.\n" +
			"\n" + 
			"Remarque : La sp\u00E9cification d'autorisations d'acc\u00E8s \u00E0 partir d'une invite de\n" +
			"commande est risqu\u00E9e en mati\u00E8re de s\u00E9curit\u00E9 car ces autorisations risquent\n" + 
			"d'\u00EAtre enregistr\u00E9es dans le Shell ou d'autres zones du syst\u00E8me d'exploitation.\n"},

		  {"manpage.option.password", "\n" +
			   "-p | --password\n" + 
			   "Sp\u00E9cifie le mot de passe. Si cette option n'est pas utilis\u00E9e,\n" +
			   "accessmo invite l'utilisateur \u00E0 entrer une valeur.\n" +
			   "Remarque : La sp\u00E9cification d'autorisations d'acc\u00E8s \u00E0 partir d'une invite de\n" +
			   "commande est risqu\u00E9e en mati\u00E8re de s\u00E9curit\u00E9 car ces autorisations risquent\n"+ 
			   "d'\u00EAtre enregistr\u00E9es dans le Shell ou d'autres zones du syst\u00E8me d'exploitation.\n"},

		  {"manpage.accessmo.trailer", "\n\n" + 
			   "Etat de sortie :\n" +
			   "0  = L''acc\u00E8s \u00E0 l''objet g\u00E9r\u00E9 a r\u00E9ussi.\n" +
			   "1 = Une erreur de syntaxe s''est produite.\n" +
			   "10 = Le fichier est introuvable.\n" +
			   "20 = Un objet g\u00E9r\u00E9 est introuvable.\n" +
			   "21 = Un groupe est introuvable.\n" +
			   "25 = Une erreur de formatage de nombre s''est produite.\n" +
			   "26 = Un type d''objet non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +       
			   "27 = Un attribut non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			   "51 = Un objet g\u00E9r\u00E9 n''est pas verrouill\u00E9.\n" +
			   "60 = Les demandes d''acc\u00E8s ne sont pas prises en charge.\n" +
			   "61 = L''objet g\u00E9r\u00E9 n''est pas disponible.\n" +
			   "62 = Impossible d''acc\u00E9der \u00E0 l''objet g\u00E9r\u00E9.\n" +
			   "63 = Une demande d''acc\u00E8s n''est pas autoris\u00E9e.\n" +
			   "64 = L''op\u00E9ration de demande d''acc\u00E8s a \u00E9chou\u00E9.\n" +
			   "65 = L''acc\u00E8s \u00E0 un objet g\u00E9r\u00E9 chiffr\u00E9 n''a pas abouti.\n" +
			   "66 = La demande d''acc\u00E8s n''est pas termin\u00E9e.\n" +
			   "\n" +
			   "Exemples :\n" +
			   "1. La commande suivante indique \u00E0 {0} d''inviter\n" +
			   "l''utilisateur \u00E0 entrer l''ID utilisateur et le mot de passe \u00E0 utiliser par {0}\n" +
			   "pour acc\u00E9der \u00E0 l''objet g\u00E9r\u00E9 \"websvr\" :\n" +
			   "dircli accessmo websvr\n" +
			   "\n" +      
			   "2. La commande suivante d\u00E9verrouille l''objet g\u00E9r\u00E9 \"websvr\" :\n" +
			   "dircli accessmo -u userA -p passwordA websvr\n" +
			   "\n        Remarque : Cette m\u00E9thode d''acc\u00E8s \u00E0 un objet g\u00E9r\u00E9 est risqu\u00E9e en\n" + 
			   "mati\u00E8re de s\u00E9curit\u00E9 car les autorisations d''acc\u00E8s risquent d''\u00EAtre\n" +
			   "enregistr\u00E9es dans le Shell ou d''autres zones du syst\u00E8me d''exploitation.\n"},

         		  /* CHMO Manual Page */

		  {"manpage.chmo.header", "\n" +
			   "Commande chmo\n" +
			   "\n" +
			   "Objectif :\n" +
			   "chmo - modifie les attributs des objets g\u00E9r\u00E9s\n" +
			   "\n" +
			   "Syntaxe :\n" +
			   "dircli chmo [-h | --help] [-L langue]\n" +
			   "\n" +
			   "dircli chmo [-L langue] [-v] [-t type]\n" +
			   "{-a | -w cha\u00EEne | -N liste | -f fichier | -n liste}\n" + 
			   "<cl\u00E9_1>=<valeur_1> <cl\u00E9_2>=<valeur_2> ...\n" +
			   "\n Description :\n" +
			   "La commande chmo modifie les attributs des objets g\u00E9r\u00E9s. Seuls les\n" +
			   "attributs d'objet g\u00E9r\u00E9 accessibles en \u00E9criture peuvent \u00EAtre modifi\u00E9s.\n" +
			   "\n" +
			   "Op\u00E9randes :\n" + 
			   "<cl\u00E9_1>=<valeur_1> <cl\u00E9_2>=<valeur_2> ...\n" + 
			   "\n" +
			   "D\u00E9finit les valeurs des attributs d'objet g\u00E9r\u00E9. Si la valeur correspond\n" + 
			   "\u00E0 une cha\u00EEne contenant des espaces, placez-la entre guillemets.\n" + 
			   "La commande lsmo -l permet de r\u00E9pertorier les d\u00E9finitions d'objet g\u00E9r\u00E9,\n" + 
                           "y compris les instructions type et les paires cl\u00E9=valeur.\n" + 
			   "\n" +
			   "Options :" },

         {"manpage.chmo.trailer", "\n" +
			 "Etat de sortie :\n" +
			 "0  = L'attribut a \u00E9t\u00E9 modifi\u00E9.\n" +
			 "1 = Une erreur de syntaxe s'est produite.\n" +
			 "10 = Le fichier est introuvable.\n" +
			 "20 = Un objet g\u00E9r\u00E9 est introuvable.\n" +
			 "21 = Un groupe est introuvable.\n" +
			 "25 = Une erreur de formatage de nombre s'est produite.\n" +
			 "26 = Un type d'objet non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			 "27 = Un attribut non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			 "28 = Un attribut n'est pas pris en charge.\n" +
			 "61 = Un attribut est en lecture seule.\n" +
			 "62 = Aucun attribut n'a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			 "63 = L'objet g\u00E9r\u00E9 ne peut pas \u00EAtre renomm\u00E9.\n" +
			 "\n" +
			 "Exemples :\n" +
			 "1. La commande suivante modifie le nom de l'objet g\u00E9r\u00E9\n" +
			 "\"websvr\" :\n" +
			 "dircli chmo -n websvr MO.name=SMTPsvr\n" +
			 "\n" +
			 "2. La commande suivante cible tous les objets g\u00E9r\u00E9s avec un intervalle entre\n" +
			 "ping de 15 minutes et remplace cet intervalle par un intervalle de 30 minutes :\n" +
			 "dircli chmo -w MO.ping=15 MO.ping=30\n" +
			 "\n" +
			 "3. La commande suivante cible tous les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans\n" +
			 "/tmp/modef et d\u00E9finit un intervalle entre ping de 120 minutes :\n" +
			 "dircli chmo -f /tmp/modef MO.ping=120\n"},

         		  /* CHMO options */
         {"manpage.option.all.chmo", "\n" +
			"-a | --all\n" + 
			"Modifie tous les objets g\u00E9r\u00E9s qui prennent en charge l'attribut.\n"},

		 /* PINGMO Manual Page */
         {"manpage.pingmo.header.main", "\n" +
			 "Commande pingmo \n" +
			 "\n" +
			 "Objectif :\n" +
			 "pingmo - Lance une commande ping sur un objet g\u00E9r\u00E9\n"},

		 {"manpage.pingmo.header.synopsis", "\n" +
			 "Synopsis :\n" +
			 "dircli pingmo [-h | --help] [-L langue]\n" +
			 " \n" +
			 "dircli pingmo [-L langue] [-v] [-t typeObjet] [-r [-d valeur]]\n" +
			 "{-a | -w cha\u00EEne | -N liste | -f fichier | [-n] liste}\n"},

		 {"manpage.pingmo.header.description", "\n" +
			 "Description :\n" +
			 "La commande pingmo ex\u00E9cute une commande ping sur un objet g\u00E9r\u00E9. Une fois la\n" +
			 "commande ping ex\u00E9cut\u00E9e, les r\u00E9sultats sont refl\u00E9t\u00E9s dans l''attribut d''\u00E9tat\n" +
			 "de l''objet g\u00E9r\u00E9 (MO.state). Il s''agit d''un test de pr\u00E9sence {0} et non d''un\n" +
			 "ping ICMP. Notez que l''\u00E9tat de sortie de la commande pingmo ne signale pas\n" +
			 "si l''op\u00E9ration ping a abouti ou \u00E9chou\u00E9 ; elle n''indique que si l''op\u00E9ration\n" +
			 "ping a d\u00E9marr\u00E9.\n"},

		 {"manpage.pingmo.header.operands", "\n" +
			 "Op\u00E9randes :\n" +
			 "La commande pingmo accepte \u00E9ventuellement une liste d'objets comme op\u00E9rande.\n" +
			 "Cette liste d'objets peut \u00E9galement \u00EAtre pr\u00E9c\u00E9d\u00E9e de l'option -n.\n" +
			 "\n" +
			 "Options :"},

         {"manpage.pingmo.trailer", "\n\n" +
			 "Etat de sortie :\n" +
			 "0 = L'op\u00E9ration ping a \u00E9t\u00E9 d\u00E9marr\u00E9e avec succ\u00E8s.\n" +
			 "1 = Une erreur de syntaxe s'est produite.\n" +
			 "10 = Le fichier est introuvable.\n" +
			 "20 = Un objet g\u00E9r\u00E9 est introuvable.\n" +
			 "21 = Un groupe est introuvable.\n" +
			 "25 = Une erreur de formatage de nombre s'est produite.\n" +
			 "26 = Un type d'objet non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			 "27 = Un attribut non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			 "\n" +
			 "Exemples :\n" +
			 "1. La commande suivante ex\u00E9cute une commande ping sur l'objet g\u00E9r\u00E9 \"websvr\" :\n" +
			 "dircli pingmo websvr\n" +
			 "\n" +
			 "2. La commande suivante ex\u00E9cute une commande ping sur les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans\n" +
			 "/tmp/mobjects :\n" +
			 "dircli pingmo -f /tmp/mobjects\n"},


     		  /* RMMO Manual Page */

		  {"manpage.rmmo.header", "\n" +
			   "Commande rmmo\n" +
			   "\n" +
			   "Objectif :\n" +
			   "rmmo - Supprime des objets g\u00E9r\u00E9s\n" +
			   "\n" +
			   "Syntaxe :\n" +
			   "dircli rmmo [-h | --help] [-L langue]\n" +
			   "\n" +
			   "dircli rmmo [-L langue] [-v] [-t type]\n" +
			   "{-w cha\u00EEne | -N liste | -f fichier | [-n] liste}\n" + 
			   "\n" +
			   "Description :\n" +
			   "La commande rmmo supprime les objets g\u00E9r\u00E9s.\n" +
			   "\n" +
			   " Op\u00E9randes :\n" + 
			   "La commande rmmo accepte \u00E9ventuellement une liste d'objets comme op\u00E9rande.\n" +
			   "Cette liste d'objets peut \u00E9galement \u00EAtre pr\u00E9c\u00E9d\u00E9e de l'indicateur -n.\n" +
			   "\n" +
			   "Options :" },


         {"manpage.rmmo.trailer", "\n" +
			 "Etat de sortie :\n" +
			 "0  = L'objet g\u00E9r\u00E9 a \u00E9t\u00E9 supprim\u00E9.\n" +
			 "1 = Une erreur de syntaxe s'est produite.\n" +
			 "10 = Le fichier est introuvable.\n" +
			 "20 = Un objet g\u00E9r\u00E9 est introuvable.\n" +
			 "21 = Un groupe est introuvable.\n" +
			 "25 = Une erreur de formatage de nombre s'est produite.\n" +
			 "26 = Un type d'objet non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			 "27 = Un type d'attribut non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			 "50 = L'objet g\u00E9r\u00E9 ne peut pas \u00EAtre supprim\u00E9.\n" +
			 "51 = L'op\u00E9ration a \u00E9chou\u00E9.\n" +
			 "\n" +
			 "Exemples :\n" +
			 "1. La commande suivante supprime l'objet g\u00E9r\u00E9 websvr et un objet\n" +
			 "g\u00E9r\u00E9 dont l'ID est 0x9A5 :\n" +
			 "dircli rmmo -n websvr,0x9A5\n" +
			 "\n" +
			 "2. La commande suivante supprime les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans\n" +
			 "/tmp/mobjects :\n" +
			 "dircli rmmo -f /tmp/mobjects\n"},

         		  /* LSMO Manual Page */

		  {"manpage.lsmo.header", "\n" +  
			   "Commande lsmo\n" +  
			   "\n" + 
			   "Objectif :\n" + 
			   "lsmo - r\u00E9pertorie les objets g\u00E9r\u00E9s et leurs attributs\n" +  
			   "\n" +  
			   "Syntaxe :\n" +  
			   "dircli lsmo [-h | --help] [-L langue]\n" +  
			   "\n" + 
			   "dircli lsmo -i\n" +  
			   "\n" + 
			   "dircli lsmo [-L langue] [-v] [-t type] [-d symbole] [-o | -p] [-T]\n" +  
			   "[-A cl\u00E9_1,cl\u00E9_2,...cl\u00E9_n [-s] | -F | -l [-e] ]\n" + 
			   "[-w cha\u00EEne | -N liste | -f fichier | [-n] liste]\n" +  
			   "\n" + 
			   "Description :\n" + 
			   "La commande lsmo r\u00E9pertorie les attributs des objets g\u00E9r\u00E9s. Si aucun objet\n" +
			   "g\u00E9r\u00E9 sp\u00E9cifique n'est cibl\u00E9, la commande lsmo r\u00E9pertorie tous les objets g\u00E9r\u00E9s.\n" +
			   "\n" +
			   "Si aucune option d'affichage n'est sp\u00E9cifi\u00E9e, seul le nom de l'objet g\u00E9r\u00E9\n" +
			   "est affich\u00E9. Le nom de l'objet g\u00E9r\u00E9 peut ne pas \u00EAtre unique. Pour afficher\n" +
			   "l'ID unique de l'objet g\u00E9r\u00E9, utilisez l'indicateur -o. \n" +
			   "\n" +
			   "Op\u00E9randes :\n" +
			   "La commande lsmo accepte \u00E9ventuellement une liste d'objets comme op\u00E9rande.\n" +
			   "Cette liste d'objets peut \u00E9galement \u00EAtre pr\u00E9c\u00E9d\u00E9e de l'option -n | --names.\n" +
			   "\n" +
			   "Options :" },

		  {"manpage.lsmo.trailer", "\n" +
			   "Etat de sortie :\n" +
			   "0  = Les objets g\u00E9r\u00E9s ont \u00E9t\u00E9 r\u00E9pertori\u00E9s.\n" +
			   "1 = Une erreur de syntaxe s'est produite.\n" +
			   "10 = Le fichier est introuvable.\n" +
			   "20 = Un objet g\u00E9r\u00E9 est introuvable.\n" +
			   "21 = Un groupe est introuvable.\n" +
			   "25 = Une erreur de formatage de nombre s'est produite.\n" +
			   "26 = Un type d'objet non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			   "27 = Un attribut non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			   "\n" +
			   "Exemples :\n" +
			   "1. La commande suivante r\u00E9pertorie les noms de tous les objets g\u00E9r\u00E9s :\n" +
			   "dircli lsmo\n" +
			   "\n" +
			   "La sortie est similaire \u00E0 la suivante :\n" +
			   "aixServer\n" +
			   "webServer\n" +
			   "mailServer\n" +
			   "\n" +
			   "2. La commande suivante r\u00E9pertorie tous les attributs de l'objet g\u00E9r\u00E9\n" +
			   "\"websvr\" :\n" +
			   "dircli lsmo -l websvr\n" +
			   "\n" +
			   "3. La commande suivante r\u00E9pertorie les noms de tous les syst\u00E8mes\n" +
			   "g\u00E9r\u00E9s dont l'architecture est Power ou IA32 :\n" +
			   "dircli lsmo -w \"MO.ArchType=POWER OU MO.ArchType=IA32\"\n" +
			   "\n" +
			   "4. La commande suivante trie la sortie en fonction du premier attribut\n" +
			   "sp\u00E9cifi\u00E9 (MO.name) :\n" +
			   "dircli lsmo -sA MO.name,MO.status\n" +
			   "\n" +
			   "La sortie est similaire \u00E0 la sortie suivante : \n" +
			   "aixServer, Online\n" +
			   "mailServer, Online\n" +
			   "webServer, Offline\n"},
         	     
         		  /* DISCOVER Manual Page */
 
		  {"manpage.discover.header", "\n" +
			   "Commande discover\n" +
			   "\n" +
			   "Objectif :\n" +
			   "discover - Effectue la d\u00E9couverte des objets g\u00E9r\u00E9s\n" +
			   "\n" +
			   "Syntaxe :\n" +
			   "dircli discover [-h | --help] [-L langue]\n" +
			   "\n" +
			   "dircli discover [-L langue] [-v] [-t type]\n" +
			   "\n" +
			   "Description :\n" +
			   "La commande discover demande \u00E0 {0} de rechercher les syst\u00E8mes et les\n" +
			   "p\u00E9riph\u00E9riques sur les r\u00E9seaux connect\u00E9s au serveur de gestion. Elle permet\n" +
			   "\u00E9galement de rechercher tous les objets g\u00E9r\u00E9s ou de ne rechercher\n" +
			   "qu''un certain type d''objets g\u00E9r\u00E9s. Par d\u00E9faut, la commande discover\n" +
			   "recherche tous les objets g\u00E9r\u00E9s.\n" +
			   "\n" +
			   "Op\u00E9randes :\n" +
			   "Aucun.\n" +
			   "\n" +
			   "Options :" },          
         
         {"manpage.discover.trailer", "\n" +
			 "Etat de sortie :\n" +
			 "0  = L'op\u00E9ration de reconnaissance a \u00E9t\u00E9 d\u00E9marr\u00E9e.\n" +
			 "1 = Une erreur de syntaxe s'est produite.\n" +
			 "26 = Un type d'objet non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			 "50 = Le type d'objet sp\u00E9cifi\u00E9 ne prend pas en charge la reconnaissance.\n" +
			 "\n" +
			 "Exemples :\n" +
			 "1. La commande suivante recherche tous les objets g\u00E9r\u00E9s :\n" +
			 "dircli discover\n" +
			 "\n" +
			 "2. La commande suivante ne recherche que le bo\u00EEtier BladeCenter :\n" +
			 "dircli discover -t \"Bo\u00EEtier BladeCenter\"\n"},
 
     		  /* MKMO Manual Page */ 

		  {"manpage.mkmo.header", "\n" +
			   "Commande mkmo\n" +
			   "\n" +
			   "Objectif :\n" +
			   "mkmo - cr\u00E9e un objet g\u00E9r\u00E9\n" +
			   "\n" +
			   "Syntaxe :\n" +
			   "dircli mkmo [-h | --help] [-L langue]\n" +
			   "\n" +
			   "dircli mkmo [-L langue]\n" +
			   "\n" +
			   "dircli mkmo [-L langue] [-v]\n" +
			   "{-f file | type=<type> <cl\u00E9_1>=<valeur_1>,<cl\u00E9_2>=<valeur_2> ...}\n" +
			   "\n" +
			   "Description :\n" +
			   "La commande mkmo cr\u00E9e un objet g\u00E9r\u00E9 manuellement. La commande mkmo\n" +
			   "peut \u00EAtre appel\u00E9e avec une ou plusieurs d\u00E9finitions d'objet g\u00E9r\u00E9.\n" +
			   "Ces d\u00E9finitions d'objet g\u00E9r\u00E9 peuvent se trouver dans un fichier ou\n" +
			   "\u00EAtre sp\u00E9cifi\u00E9es \u00E0 partir de la ligne de commande. Une d\u00E9finition d'objet\n" +
			   "g\u00E9r\u00E9 comprend une instruction type suivie des paires cl\u00E9=valeur applicables.\n" +
			   "\n" +
			   "Si la commande mkmo est ex\u00E9cut\u00E9e sans option ni argument, les objets g\u00E9r\u00E9s\n" +
			   "pouvant \u00EAtre cr\u00E9\u00E9s manuellement et les paires cl\u00E9=valeur sont\n" +
			   "affich\u00E9es.\n" +
			   "\n" +
			   "Op\u00E9randes :\n" +
			   "type=<type> <cl\u00E9_1>=<valeur_1>,<cl\u00E9_2>=<valeur_2> ...\n" +
			   "\n" +
			   "Un type d'objet suivi de couples cl\u00E9=valeur repr\u00E9sente une seule d\u00E9finition\n" +
			   "d'objet g\u00E9r\u00E9.\n" +
			   "Pour d\u00E9terminer les types d'objet g\u00E9r\u00E9 et les paires cl\u00E9=valeur, ex\u00E9cutez la\n" +
			   "commande mkmo sans option.\n" +
			   "Il est possible de sp\u00E9cifier plusieurs d\u00E9finitions d'objet. Chaque d\u00E9finition d'objet\n" +
			   "doit commencer par le mot cl\u00E9 'type'. Si tel n'est pas le cas, les r\u00E9sultats de la\n" +
			   "commande sont impr\u00E9visibles.\n" +
			   "\n" +  
			   "Options :" },


          {"manpage.mkmo.option.file", "\n" + 
			  "-f | --file fichier\n" + 
			  "Cr\u00E9e les objets g\u00E9r\u00E9s d\u00E9finis dans le fichier. Ce fichier contient une\n" + 
			  "ou plusieurs d\u00E9finitions d'objet g\u00E9r\u00E9. Une d\u00E9finition d'objet g\u00E9r\u00E9\n" + 
			  "commence par une instruction type (par exemple, type = \"Niveau 1 :\n" + 
			  "Syst\u00E8mes Core Services\" et se poursuit par les paires cl\u00E9=valeur\n" + 
			  "requises pour cr\u00E9er l'objet g\u00E9r\u00E9. L'instruction type et chaque\n" + 
			  "paire cl\u00E9=valeur doivent \u00EAtre s\u00E9par\u00E9es par des passages \u00E0 la ligne. Pour\n" + 
			  "d\u00E9terminer les types d'objet g\u00E9r\u00E9 et les paires cl\u00E9=valeur,\n" + 
			  "ex\u00E9cutez la commande mkmo sans option.\n"},

          {"manpage.mkmo.trailer", "\n\n" + 
			   "Etat de sortie :\n" +
			   "0  = L''objet g\u00E9r\u00E9 a \u00E9t\u00E9 cr\u00E9\u00E9 avec succ\u00E8s.\n" +
			   "1 = Une erreur de syntaxe s''est produite.\n" +
			   "10 = Le fichier est introuvable.\n" +
			   "26 = Une plateforme non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9e.\n" +
			   "27 = Un attribut non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			   "50 = Une d\u00E9finition d''objet g\u00E9r\u00E9 non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9e.\n" +
			   "51 = Le d\u00E9lai d''attente d''une op\u00E9ration de reconnaissance a expir\u00E9.\n" +
			   "52 = Un type d''objet non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9.\n" +
			   "53 = Le type d''objet sp\u00E9cifi\u00E9 n''est pas pris en charge.\n" +
			   "54 = Aucun type n''est sp\u00E9cifi\u00E9 pour la d\u00E9finition d''objet.\n" +
			   "55 = Une d\u00E9finition non valide a \u00E9t\u00E9 sp\u00E9cifi\u00E9e.\n" +
			   "56 = Une valeur requise n''a pas \u00E9t\u00E9 d\u00E9finie.\n" +
			   "57 = Une condition d''erreur sp\u00E9cifique au fournisseur d''objet g\u00E9r\u00E9 s''est produite.\n" +
			   "\n" +
			   "Si une erreur se produit dans la couche du serveur {0}, le code\n" +
			   "retour {0} est renvoy\u00E9 comme \u00E9tat de sortie.\n" +
			   "\n" +
			   "Exemples :\n" +
			   "1. La commande suivante r\u00E9pertorie les informations requises pour cr\u00E9er\n" +
			   "des objets g\u00E9r\u00E9s :\n" +
			   "dircli mkmo\n" +
			   "\n" +
			   "2. La commande suivante cr\u00E9e un syst\u00E8me g\u00E9r\u00E9 de niveau 2 :\n" +
			   "dircli mkmo type=\"Systems\" name=WebServer\n" +
			   "network=TCPIP ip=192.168.1.100\n" +
			   "\n" +
			   "3. La commande suivante cr\u00E9e les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans\n" +
			   "/tmp/modef :\n" +
			   "dircli mkmo -f /tmp/modef\n"},

         /* DISPLAY USAGES */

		  {"usage.display.lsmo", "\n" + 
			   "Syntaxe : dircli lsmo [-h | --help] [-L langue]\n" +
			   "\n" +
			   "dircli lsmo -i\n" +
			   "\n" +
			   "dircli lsmo [-L langue] [-v] [-t type] [-d symbole] [-o | -p] [-T]\n" + 
			   "[-A cl\u00E9_1,cl\u00E9_2,...cl\u00E9_n [-s] | -F | -l [-e]]\n" +
			   "[-w cha\u00EEne | -N liste | -f fichier | [-n] liste]\n" + 
			   "\n" + 
			   "-A | --attribute cl\u00E9_1,cl\u00E9_2,...cl\u00E9_n\n" + 
			   "D\u00E9finit les attributs d'objet g\u00E9r\u00E9 affich\u00E9s.\n" +  
			   "-d | --delimiter symbole\n" + 
			   "Sp\u00E9cifie le d\u00E9limiteur utilis\u00E9 pour s\u00E9parer les jeux de donn\u00E9es.\n" + 
			   "-e | --expand\n" +  
			   "D\u00E9veloppe les donn\u00E9es d'attribut affich\u00E9es avec l'indicateur -l.\n" +
			   "-F | --format\n" + 
			   "Indique que la sortie est affich\u00E9e dans un format appropri\u00E9\n" + 
			   "pour le r\u00E9acheminement.\n" + 
			   "-f | --file fichier\n" +  
			   "Cible les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans un fichier ou un canal\n" + 
			   "d'entr\u00E9e standard.\n" +  
			   "-h | -?\n" +  
			   "Affiche l'aide sommaire.\n" +  
			   "--help\n" +
			   "Affiche l'aide compl\u00E8te (\u00E9quivalent \u00E0 une page man).\n" + 
			   "-i | --listtype\n" + 
               "R\u00E9pertorie les types d'objet g\u00E9r\u00E9.\n" +
			   "-L | --lang langue\n" +
			   "Sp\u00E9cifie l'environnement local sous lequel la commande est ex\u00E9cut\u00E9e.\u0020\n" +   
			   "-l | --long\n" +  
			   "Indique que la sortie est affich\u00E9e au format long.\n" +   
			   "-N | --groups liste\n" +  
			   "Cible les groupes sp\u00E9cifi\u00E9s dans une liste de noms de groupe ou d'ID\n" +
			   "d\u00E9limit\u00E9s par des virgules.\n" +   
			   "-n | --names liste\n" +  
			   "Cible les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans une liste de noms\n" + 
			   "d'objet g\u00E9r\u00E9 ou d'ID d\u00E9limit\u00E9s par des virgules.\n" + 
			   "-o | --oid\n" +  
			   "Indique que l'ID objet est affich\u00E9 en plus des\n" +    
			   "autres informations.\n" + 
			   "-p | --pipe\n" +  
			   "Indique que seul l'ID objet est affich\u00E9.\n" +
			   "-s | --sort\n" + 
			   "Trie la sortie en fonction de la valeur du premier attribut\n" +
			   "sp\u00E9cifi\u00E9.\n" +
			   "-T | --showtype\n" +
			   "Affiche le type d'objet g\u00E9r\u00E9 apr\u00E8s le nom de l'objet g\u00E9r\u00E9.\n" +
			   "Cette option ne peut pas \u00EAtre utilis\u00E9e avec l'option -p | -- pipe.\n" +
			   "-t | --type type\n" +
			   "Filtre les objets g\u00E9r\u00E9s cibl\u00E9s pour ne s\u00E9lectionner qu'un type sp\u00E9cifique\n" +
			   "d'objet g\u00E9r\u00E9.\n" +
			   "-v | --verbose\n" +  
			   "G\u00E9n\u00E8re des messages en mode prolixe dans la sortie standard.\n" + 
			   "-w | --where string\n" + 
			   "Cible les objets g\u00E9r\u00E9s en fonction des attributs d'objet g\u00E9r\u00E9\n" + 
			   "sp\u00E9cifi\u00E9s dans une instruction Select.\n" },  


         {"usage.display.mkmo", "\n" +
			 "Syntaxe : dircli mkmo [-h | --help] [-L langue]\n" +
			 "\n" +
			 "dircli mkmo [-L langue]\n" +
			 "\n" +
			 "dircli mkmo [-L langue] [-v]\n" +
			 "{-f fichier | type=<type> <cl\u00E9_1>=<valeur_1> <cl\u00E9_2>=<valeur_2> ...}\n" +
			 "\n" +
			 "-f | --file fichier\n" +
			 "D\u00E9finit un fichier contenant une ou plusieurs d\u00E9finitions d'objet\n" +
			 "g\u00E9r\u00E9\n" +
			 "-h | -?\n" +
			 "Affiche une aide sommaire\n" +
			 "--help\n" +
			 "Affiche l'aide compl\u00E8te (\u00E9quivalent \u00E0 une page man)\n" +
			 "-L | --lang langue\n" +
			 "Sp\u00E9cifie l'environnement local sous lequel la commande est ex\u00E9cut\u00E9e\n" +
			 "-v | --verbose\n" +
			 "G\u00E9n\u00E8re des messages en mode prolixe dans la sortie standard\n" +
			 "type=<type> <cl\u00E9_1>=<valeur_1> <cl\u00E9_2>=<valeur_2> ...\n" +
			 "Sp\u00E9cifie une d\u00E9finition d'objet g\u00E9r\u00E9\n" },


			{"usage.display.discover",	 "\n" +
			 "Syntaxe : dircli discover [-h | --help] [-L langue]\n" +
			 "\n" +
			 "dircli discover [-L langue] [-v] [-t type]\n" +
			 "\n" +
			 "-h | -?\n" +
			 "Affiche une aide sommaire\n" +
			 "--help\n" +
			 "Affiche l'aide compl\u00E8te (\u00E9quivalent \u00E0 une page man)\n" +
			 "-L | --lang langue\n" +
			 "Sp\u00E9cifie l'environnement local sous lequel la commande est ex\u00E9cut\u00E9e\n" +
			 "-t | --type type\n" +
			 
			 "Ne reconna\u00EEt qu'un type sp\u00E9cifique d'objet g\u00E9r\u00E9\n" +
			 "-v | --verbose\n" +
			 "G\u00E9n\u00E8re des messages en mode prolixe dans la sortie standard\n"},



         {"usage.display.pingmo",	 "\n" +
			 "Syntaxe : dircli pingmo [-h | --help] [-L langue]\n" +
			 "\n" +
			 "dircli pingmo [-L langue] [-v] [-t type] [-r [-d valeur]]\n" +
			 "{-a | -w cha\u00EEne | -N liste | -f fichier | [-n] liste}\n" +
			 "\n" +
			 "-a | --all\n" +
			 "Cible tous les objets g\u00E9r\u00E9s\n" +
			 "-d | --delay valeur\n" +
			 "D\u00E9finit la dur\u00E9e pendant laquelle {0} attend avant de renvoyer la valeur\n" +
			 "de l''attribut MO.state\n" +
			 "-f | --file fichier\n" +
			 "Cible les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans un fichier ou un canal\n" +
			 "d''entr\u00E9e standard\n" +
			 "-h | -?\n" +
			 "Affiche une aide sommaire\n" +
			 "--help\n" +
			 "Affiche l''aide compl\u00E8te (\u00E9quivalent \u00E0 une page man)\n" + 
			 "-L | --lang langue\n" +
			 "Sp\u00E9cifie l''environnement local sous lequel la commande est ex\u00E9cut\u00E9e\n" +
			 "-N | --groups liste\n" +
			 "Cible les groupes sp\u00E9cifi\u00E9s dans une liste de noms de groupe ou d''ID\n" +
			 "d\u00E9limit\u00E9s par des virgules\n" +
			 "-n | --names liste\n" +
			 "Cible les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans une liste de noms d''objet\n" +
			 "g\u00E9r\u00E9 ou d''ID d\u00E9limit\u00E9s par des virgules\n" +
			 "-t | --type type\n" +
			 "Filtre les objets g\u00E9r\u00E9s cibl\u00E9s pour n''en s\u00E9lectionner qu''un\n" +
			 "type sp\u00E9cifique\n" +
			 "-v | --verbose\n" +
			 "G\u00E9n\u00E8re des messages en mode prolixe dans la sortie standard\n" +
			 "-w | --where cha\u00EEne\n" +
			 "Cible les objets g\u00E9r\u00E9s en fonction des attributs d''objet g\u00E9r\u00E9\n" +
			 "sp\u00E9cifi\u00E9s dans une instruction Select\n"},

                  {"usage.display.accessmo",	   "\n" +
			   "Syntaxe : dircli accessmo [-h | --help] [-L langue]\n" +
			   "\n" + 
			   "dircli accessmo [-L langue] [-v] [-t type] [-u ID_util] [-p mot_de_passe]\n" +
			   "{-a | -w cha\u00EEne | -N liste | -f fichier | [-n] liste}\n" +
			   "\n" +
			   "-a | --all\n" +
			   "Demande l'acc\u00E8s \u00E0 tous les objets g\u00E9r\u00E9s verrouill\u00E9s\n" +
			   "Filtre les objets g\u00E9r\u00E9s cibl\u00E9s pour ne s\u00E9lectionner qu'un type sp\u00E9cifique\n" +
			   "d'objet g\u00E9r\u00E9\n" +
			   "-f | --file fichier\n" +
			   "Cible les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans un fichier ou un canal\n" +
			   "d'entr\u00E9e standard\n" +
			   "-h | -?\n" +
			   "Affiche une aide sommaire\n" +
			   "--help\n" +
			   "Affiche l'aide compl\u00E8te (\u00E9quivalent \u00E0 une page man)\n" + 
			   "-L | --lang langue\n" +
			   "Sp\u00E9cifie l'environnement local sous lequel la commande est ex\u00E9cut\u00E9e\n" +
			   "-N | --groups liste\n" +
			   "Cible les groupes sp\u00E9cifi\u00E9s dans une liste de noms de groupe ou d'ID\n" +
			   "d\u00E9limit\u00E9s par des virgules\n" +
			   "-n | --names liste\n" +
			   "Cible les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans une liste de noms d'objet\n" +
			   "g\u00E9r\u00E9 ou d'ID d\u00E9limit\u00E9s par des virgules\n" +
			   "-p | --password\n" +
			   "D\u00E9finit le mot de passe\n" +
			   "-t | --type type\n" +
			   "Type de l'objet g\u00E9r\u00E9\n" +
			   "-u | --user\n" +  
			   "D\u00E9finit l'ID utilisateur\n" +
			   "-v | --verbose\n" +
			   "G\u00E9n\u00E8re des messages en mode prolixe dans la sortie standard\n" +
			   "-w | --where cha\u00EEne\n" +
			   "Cible les objets g\u00E9r\u00E9s en fonction des attributs d'objet g\u00E9r\u00E9\n" +
			   "sp\u00E9cifi\u00E9s dans une instruction Select\n" },



         {"usage.display.chmo", "\n" +
			 "Syntaxe : dircli dircli chmo [-h | --help] [-L langue]\n" +
			 "\n" +
			 "dircli chmo [-L langue] [-v] [-t type]\n" +
			 "{-a | -w cha\u00EEne | -N liste | -f fichier | -n liste}\n" +
			 "<cl\u00E9_1>=<valeur_1> <cl\u00E9_2>=<valeur_2> ...\n" +
			 "\n" +
			 "-a | --all\n" +
			 "Modifie tous les objets g\u00E9r\u00E9s qui prennent en charge l'attribut\n" +
			 "-f | --file fichier\n" +
			 "Cible les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans un fichier ou un canal\n" +
			 "d'entr\u00E9e standard.\n" +
			 "-h | -?\n" +
			 "Affiche une aide sommaire\n" +
			 "--help\n" +
			 "Affiche l'aide compl\u00E8te (\u00E9quivalent \u00E0 une page man)\n" +
			 "-L | --lang langue\n" +
			 "Sp\u00E9cifie l'environnement local sous lequel la commande est ex\u00E9cut\u00E9e\n" +
			 "-N | --groups liste\n" +
			 "Cible les groupes sp\u00E9cifi\u00E9s dans une liste de noms de groupe ou d'ID\n" +
			 "d\u00E9limit\u00E9s par des virgules\n" +
			 "-n | --names liste\n" +
			 "Cible les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans une liste de noms d'objet\n" +
			 "g\u00E9r\u00E9 ou d'ID d\u00E9limit\u00E9s par des virgules\n" +
			 "-t | --type type\n" +
			 "Filtre les objets g\u00E9r\u00E9s cibl\u00E9s pour n'en s\u00E9lectionner qu'un\n" +
			 "type sp\u00E9cifique\n" +
			 "-v | --verbose\n" +
			 "G\u00E9n\u00E8re des messages en mode prolixe dans la sortie standard\n" +
			 "-w | --where cha\u00EEne\n" +
			 "Cible les objets g\u00E9r\u00E9s en fonction des attributs d'objet g\u00E9r\u00E9\n" +
			 "sp\u00E9cifi\u00E9s dans une instruction Select\n" +
			 "<cl\u00E9_1>=<valeur_1>,<cl\u00E9_2>=<valeur_2> ...\n" +
			 "Identifie les attributs \u00E0 modifier.\n" },


         {"usage.display.rmmo", "\n" +
			  "Syntaxe : dircli rmmo [-h | --help] [-L langue]\n" +
			  "\n" +
			  "dircli rmmo [-L langue] [-v] [-t type]\n" +
			  "{-w cha\u00EEne | -N liste | -f fichier | [-n] liste}\n" +
			  "\n" +
			  "-f | --file fichier\n" +
			  "Cible les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans un fichier ou un canal\n" +
			  "d'entr\u00E9e standard.\n" +
			  "-h | -?\n" +
			  "Affiche une aide sommaire\n" +
			  "--help\n" +
			  "Affiche l'aide compl\u00E8te (\u00E9quivalent \u00E0 une page man)\n" +
			  "-L | --lang langue\n" +
			  "Sp\u00E9cifie l'environnement local sous lequel la commande est ex\u00E9cut\u00E9e\n" +
			  "-N | --groups liste\n" +
			  "Cible les groupes sp\u00E9cifi\u00E9s dans une liste de noms de groupe ou d'ID\n" +
			  "d\u00E9limit\u00E9s par des virgules\n" +
			  "-n | --names liste\n" +
			  "Cible les objets g\u00E9r\u00E9s sp\u00E9cifi\u00E9s dans une liste de noms d'objet\n" +
			  "g\u00E9r\u00E9 ou d'ID d\u00E9limit\u00E9s par des virgules\n" +
			  "-t | --type type\n" +
			  "Filtre les objets g\u00E9r\u00E9s cibl\u00E9s pour n'en s\u00E9lectionner qu'un\n" +
			  "type sp\u00E9cifique\n" +
			  "-v | --verbose\n" +
			  "G\u00E9n\u00E8re des messages en mode prolixe dans la sortie standard\n" +
			  "-w | --where cha\u00EEne\n" +
			  "Cible les objets g\u00E9r\u00E9s en fonction des attributs d'objet g\u00E9r\u00E9\n" +
			  "sp\u00E9cifi\u00E9s dans une instruction Select\n" },


         /* COMMON OPTIONS (USED IN MULTIPLE USAGES) */

         {"manpage.option.all", "\n" +
			"-a | --all\n" +
			"Cible tous les objets g\u00E9r\u00E9s.\n"},

		 {"manpage.option.attrib", "\n" +
			 "-A | --attribute cl\u00E9Attr,cl\u00E9Attr,...\n" +
			 "R\u00E9pertorie les attributs d'objet g\u00E9r\u00E9 sp\u00E9cifi\u00E9s. Ces attributs\n" +
			 "doivent \u00EAtre s\u00E9par\u00E9s par des virgules.\n"},

		 {"manpage.option.delay", "\n" +
			 "-d | --delay\n" +
			 "Modifie le nombre de secondes pendant lequel {0} attend\n" +
			 "avant de renvoyer la valeur de MO.state.\n"},

         {"manpage.option.expand", "\n" + 
			  "-e | --expand\n" + 
			  "D\u00E9veloppe la sortie de l''option l | long pour inclure la cha\u00EEne de la\n" + 
			  "valeur d''attribut et le nom de l''attribut sp\u00E9cifique \u00E0 l''environnement local.\n" + 
			  "La cha\u00EEne de la valeur d''attribut correspond \u00E0 la valeur affich\u00E9e dans \n" + 
			  "la console {0}.\n"},

		 {"manpage.option.format", "\n" +
			 "-F | --format\n" +
			 "Affiche la sortie dans un format appropri\u00E9 pour le r\u00E9acheminement. La\n" +
			 "sortie peut \u00EAtre sauvegard\u00E9e comme fichier de d\u00E9finition ou \u00EAtre utilis\u00E9e\n" +
			 "comme entr\u00E9e de la commande mkmo.\n" +
			 "\n" +
			 "Certains types d'objet g\u00E9r\u00E9 ne sont pas pris en charge avec cette\n" +
			 "option. Une erreur d'ex\u00E9cution est affich\u00E9e si ces objets sont\n" +
			 "cibl\u00E9s.  Utilisez l'option prolixe pour r\u00E9pertorier les objets\n" +
			 "non trait\u00E9s.\n"},

		 {"manpage.option.listtype", "\n" +
			 "-i | --listtype\n" +
			 "R\u00E9pertorie tous les types d'objet g\u00E9r\u00E9. Cette option r\u00E9pertorie les valeurs\n" +
			 "de l'option -t | --type. Cette option ne peut pas \u00EAtre utilis\u00E9e avec\n" +
			 "une autre option ou un autre argument.\n"},

		 {"manpage.option.long", "\n" +
			 "-l | --long\n" +
			 "R\u00E9pertorie tous les attributs d'objet g\u00E9r\u00E9 au format long.\n"},

		 {"manpage.option.oid", "\n" +
			 "-o | --oid\n" +
			 "Affiche l'ID objet g\u00E9r\u00E9 en plus d'autres informations.\n"},

		 {"manpage.option.pipe", "\n" +
			 "-p | --pipe\n" +
			 "N'affiche que l'ID objet g\u00E9r\u00E9. La sortie peut ainsi \u00EAtre\n" +
			 "dirig\u00E9e vers d'autres commandes dircli.\n"},


         {"manpage.option.return", "\n" +
			 "-r | --return\n" +
			 "Renvoie la valeur de l''attribut MO.state apr\u00E8s 10 secondes.\n" +
			 "Pour modifier la dur\u00E9e pendant laquelle {0} attend avant de renvoyer\n" +
			 "la valeur de MO.state, utilisez l''option -d | --delay.\n"},

         {"manpage.option.showtype", "\n" +
			 "-T | --showtype\n" +
			 "Affiche le type d'objet g\u00E9r\u00E9 apr\u00E8s le nom de l'objet g\u00E9r\u00E9.\n"},

         {"manpage.option.sort", "\n" +
			"-s | --sort\n" +
			"Trie la sortie en fonction de la valeur du premier attribut\n" +
			"sp\u00E9cifi\u00E9. Chaque ligne est pr\u00E9c\u00E9d\u00E9e du nom de l'objet g\u00E9r\u00E9.\n"},


         /* EXECUTION ERRORS AND WARNINGS */

         {"exec.warn.NotTargetedMONotValidWithFV", "Erreur d''ex\u00E9cution : Les types d''objet g\u00E9r\u00E9 suivants contiennent des objets g\u00E9r\u00E9s non pris en charge qui n''ont pas \u00E9t\u00E9 trait\u00E9s : {0}.\n" +
			 "Les objets g\u00E9r\u00E9s suivants n''ont pas \u00E9t\u00E9 trait\u00E9s : {1}.\n"},
         {"exec.err.TargetedMONotValidWithF", "Erreur d''ex\u00E9cution : Les types d''objet g\u00E9r\u00E9 suivants contiennent des objets g\u00E9r\u00E9s non pris en charge qui n''ont pas \u00E9t\u00E9 trait\u00E9s : {0}.\n" +
			 "Les objets g\u00E9r\u00E9s suivants n''ont pas \u00E9t\u00E9 trait\u00E9s : {1}.\n"},
         {"exec.warn.UnsupportedAttrib", "Avertissement d''ex\u00E9cution : Attribut n''\u00E9tant pris en charge par aucun des objets g\u00E9r\u00E9s de cette liste : {0}.\n "},
         {"exec.err.discValMissing", "Erreur d''ex\u00E9cution : Le mot cl\u00E9 {0} est manquant : {1}.\n"},
         {"exec.err.discValInvalid", "Erreur d''ex\u00E9cution : L''objet suivant contient une d\u00E9finition non valide : {0}.\n"},
         {"exec.err.discTypeInvalid", "Erreur d''ex\u00E9cution : Le type sp\u00E9cifi\u00E9 est non valide : {0}.\n"},
         {"exec.err.discTypeNotSpecified", "Erreur d''ex\u00E9cution : Le type de mot cl\u00E9 est manquant : {0}.\n"},
         {"exec.err.discTypeNotSupported", "Erreur d''ex\u00E9cution : Le type d''objet g\u00E9r\u00E9 suivant n''est pas pris en charge : {0}.\n"},
         {"exec.err.discTimeout", "Erreur d''ex\u00E9cution : Le d\u00E9lai imparti pour l''op\u00E9ration a \u00E9t\u00E9 d\u00E9pass\u00E9 lors de la tentative de cr\u00E9ation de l''objet suivant : {0}.\n"},
         {"exec.err.StartPingFailed", "Erreur d''ex\u00E9cution : L''op\u00E9ration ping n''a pas r\u00E9ussi \u00E0 d\u00E9marrer l''objet g\u00E9r\u00E9 suivant : {0}.\n"},
         {"exec.err.WaitCompletion", "Erreur d'ex\u00E9cution : Le d\u00E9lai de l'op\u00E9ration est d\u00E9pass\u00E9.\n"},
         {"exec.err.DiscoveryNotSup", "Erreur d''ex\u00E9cution : La reconnaissance n''est pas prise en charge pour le type d''objet suivant : {0}.\n"},
         {"exec.err.CreateDataValueErr", "Erreur d''ex\u00E9cution : {0} n''est pas pris en charge pour l''objet g\u00E9r\u00E9 suivant : {1}.\n"},
         {"exec.err.MONotRemovable", "Erreur d''ex\u00E9cution : Impossible de supprimer l''objet g\u00E9r\u00E9 suivant : {0}.\n"},
         {"exec.err.MORMFailed", "Erreur d''ex\u00E9cution : L''objet g\u00E9r\u00E9 suivant n''a pas \u00E9t\u00E9 supprim\u00E9 : {0}"},
         {"exec.err.MKMONoGoodDefs", "Erreur d'ex\u00E9cution : La d\u00E9finition d'objet g\u00E9r\u00E9 est non valide.\n"},
         {"exec.err.MORequestNotSupported", "Erreur d''ex\u00E9cution : L''objet g\u00E9r\u00E9 suivant ne prend pas en charge les demandes d''acc\u00E8s : {0}.\n"},
         {"exec.err.MOReadOnly", "Erreur d''ex\u00E9cution : L''attribut d''objet g\u00E9r\u00E9 suivant est en lecture seule : {0}.\n"},


         /* VERBOSE MESSAGES */

         {"msg.verbose.PINGSuccessStop", "Le test de pr\u00E9sence a \u00E9t\u00E9 arr\u00EAt\u00E9 sur l''objet g\u00E9r\u00E9 suivant : {0}.\n"},
         {"msg.verbose.PINGSuccessRestart", "Le test de pr\u00E9sence a \u00E9t\u00E9 red\u00E9marr\u00E9 sur l''objet g\u00E9r\u00E9 suivant : {0}.\n"},
         {"msg.verbose.ACCESSMOAlreadyAvailable", "Les objets g\u00E9r\u00E9s suivants sont d\u00E9j\u00E0 d\u00E9verrouill\u00E9s : {0}.\n"},
         {"msg.verbose.ACCESSMOAccessGranted", "Les objets g\u00E9r\u00E9s suivants ont \u00E9t\u00E9 d\u00E9verrouill\u00E9s : {0}.\n"},
         {"msg.verbose.DefinitionStarted", "L''objet g\u00E9r\u00E9 suivant a \u00E9t\u00E9 cr\u00E9\u00E9 : {0}.\n"},
         {"msg.verbose.CHMONameChangeSuccess", "L''objet g\u00E9r\u00E9 suivant a \u00E9t\u00E9 renomm\u00E9 ave succ\u00E8s : {0}.\n"},
         {"msg.verbose.CHMOAttrChangeSuccess", "{0} a \u00E9t\u00E9 modifi\u00E9 avec succ\u00E8s pour l''objet g\u00E9r\u00E9 suivant : {1}.\n"},
         {"msg.verbose.CHMOPingChangeSuccess", "L''intervalle entre ping a \u00E9t\u00E9 modifi\u00E9 avec succ\u00E8s pour l''objet g\u00E9r\u00E9 suivant : {0}.\n"},
         {"msg.verbose.NewObjDisplayDelay", "Les nouveaux objets g\u00E9r\u00E9s n'apparaissent pas tous imm\u00E9diatement si s'ils ne sont pas\n" +
			 "en ligne ou ex\u00E9cut\u00E9s sur l'Agent IBM Director.\n"},
         {"msg.verbose.DiscoveryStarted", "L'op\u00E9ration de reconnaissance a d\u00E9marr\u00E9.\n"},

		};

	        /**
	         * ListResourceBundle calls this method when it builds its key lookup. Each call
	         * returns the same static array, not a copy, so changing a row through the returned
	         * reference changes it for every user of the class.
	         */
	        public Object[][] getContents() {
			        // The field is final, so the array reference never changes, but its rows can
			        // still be changed.
			        return contents;
                }
}

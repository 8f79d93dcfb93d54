/*
 * French text for a command-line tool's shared messages, served through the Java ResourceBundle
 * mechanism: usage (syntax) errors, execution errors and warnings, password and user ID prompts,
 * verbose notices, and man-page sections for common options and the lsbundle command. The
 * inherited ResourceBundle lookup methods call getContents, which hands back one static table of
 * key/value rows. Callers look a message up by key and, where it has {0} or {1} placeholders, fill
 * them in with their own arguments. The class keeps no other state, and the table itself is never
 * changed after class initialization.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * The _fr suffix is the ResourceBundle naming convention that lets ResourceBundle.getBundle pick
 * this class for French locales. For a requested locale of fr_FR, getBundle tries a class with the
 * _fr_FR suffix first, then this one. Any key not found in this table is looked up in the parent
 * bundle, if the lookup chain loaded one. Extending ListResourceBundle means the superclass does
 * all key handling; this subclass only supplies the data.
 */
public class CLICommonNLS_fr extends ListResourceBundle
{

	/**
	 * ListResourceBundle calls this lazily on the first key lookup and copies the rows into an
	 * internal hash map, then answers later lookups from that map. A null key or value in any row
	 * makes that first lookup fail with a NullPointerException. If a key appeared twice, the row
	 * placed later would overwrite the earlier one in the map.
	 */
	public Object[][] getContents()
	{
		// Returns the static array itself, so every instance of this bundle and every external
		// caller of this public method share the same row objects.
		return contents;
	}

	private static final Object[][] contents =
	{
		{"manpage.option.verbose", "\n-v | --verbose\nG\u00e9n\u00e8re des messages en mode prolixe dans la sortie standard.\n"},

		{"usage.err.SelstrSpaceNoQuotes", "Erreur de syntaxe : Une cha\u00eene contenant des espaces n''a pas \u00e9t\u00e9 plac\u00e9e entre apostrophes : {0}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"usage.err.OptsNotWithOpts", "Erreur de syntaxe : Les options {0} ne peuvent pas \u00eatre utilis\u00e9es avec les options suivantes : {1}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"usage.err.OptsNotWithoutOpts", "Erreur de syntaxe : Les options {0} requi\u00e8rent l''option suivante : {1}\nPour plus d''informations, utilisez l''option --help.\n"},

		{"exec.err.CommaString", "Erreur d'ex\u00e9cution : Les virgules de l'objet cible doivent \u00eatre d\u00e9sactiv\u00e9es par une barre oblique invers\u00e9e.\n"},

		{"usage.err.SelstrAttrWithSpace", "Erreur de syntaxe : La cha\u00eene s\u00e9lectionn\u00e9e contient un mot cl\u00e9 d''attribut comportant un plusieurs espaces : {0}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"usage.err.InvalidTrailingOperands", "Erreur de syntaxe : Une option a \u00e9t\u00e9 sp\u00e9cifi\u00e9e apr\u00e8s l'op\u00e9rande.\nPour plus d'informations, utilisez l'option --help.\n"},
		{"exec.err.WaitCompletion", "Erreur d'ex\u00e9cution : Le d\u00e9lai de l'op\u00e9ration est d\u00e9pass\u00e9.\n"},
		{"usage.err.NoValueGivenToOption", "Erreur de syntaxe : L''option suivante requiert un argument : {0}\nPour plus d''informations, utilisez l''option --help.\n"},

		{"manpage.option.names.3", "\nVous pouvez \u00e9galement utiliser l'option -t | --type pour filtrer davantage\nles objets g\u00e9r\u00e9s cibl\u00e9s.\n"},
		{"manpage.option.names.2", "\nCette liste doit correspondre \u00e0 une liste d'ID objet uniques\nou de noms d'objet g\u00e9r\u00e9 d\u00e9limit\u00e9s par des virgules.\n\nSi le nom de l'objet g\u00e9r\u00e9 contient une virgule, pr\u00e9c\u00e9dez-la\nd'une barre oblique invers\u00e9e (\\). Si le nom de l'objet g\u00e9r\u00e9 contient des espaces,\nplacez-le entre guillemets. Les noms d'objet g\u00e9r\u00e9 peuvent\nne pas \u00eatre unique. Vous pouvez utiliser l'option --verbose pour\ng\u00e9n\u00e9rer des messages d'avertissement lorsqu'une commande dircli cible plusieurs\nobjets g\u00e9r\u00e9s de m\u00eame nom. Pour cibler un objet g\u00e9r\u00e9 dont le nom n'est pas\nunique, identifiez l'objet g\u00e9r\u00e9 en sp\u00e9cifiant\nl'ID objet unique.\n\nLes ID objet uniques doivent \u00eatre sp\u00e9cifi\u00e9s au format hexad\u00e9cimal.\nPour extraire les ID objet, vous devez ex\u00e9cuter la commande dircli lsmo -o.\n"},
		{"manpage.option.names.1", "\n-n | --names liste\nCible les objets g\u00e9r\u00e9s sp\u00e9cifi\u00e9s dans une liste.\n"},
		{"exec.err.GRPNotFound", "Erreur d''ex\u00e9cution : Le groupe suivant est introuvable : {0}\n"},
		{"usage.err.OptNotWithOpts", "Erreur de syntaxe : L''option {0} ne peut pas \u00eatre utilis\u00e9e avec les options suivantes : {1}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"usage.err.MissingReqOpt", "Erreur de syntaxe : Cette commande requiert l''option suivante : {0}\nPour plus d''informations, utilisez l''option --help.\n"},

		{"exec.err.MONotFound", "Erreur d''ex\u00e9cution : L''objet g\u00e9r\u00e9 suivant est introuvable : {0}\n"},
		{"exec.err.SubtaskNotUniqueV", "L''ID cha\u00eene de sous-t\u00e2che suivant est unique : {0}\n"},
		{"usage.err.ObjTypeNotFound", "Erreur de syntaxe : Le type d''objet suivant est introuvable : {0}\nPour plus d''informations, utilisez l''option --help.\n"},

		{"exec.err.GenFailure", "Erreur d'ex\u00e9cution : L'op\u00e9ration a \u00e9chou\u00e9.\n"},

		{"exec.err.SubtaskNotUnique", "Erreur d''ex\u00e9cution : La sous-t\u00e2che suivante n''est pas unique : {0}\n"},

		{"manpage.option.file", "\n-f | --file fichier\nCible les objets sp\u00e9cifi\u00e9s dans un fichier ou le canal d'entr\u00e9e standard.\nCe fichier doit correspondre :\no  Au nom complet du fichier d'entr\u00e9e.\no  A un tiret (-). Les donn\u00e9es sont lues dans le canal d'entr\u00e9e\nstandard.\nLes \u00e9l\u00e9ments du fichier d'entr\u00e9e doivent \u00eatre s\u00e9par\u00e9s par des virgules ou des passages \u00e0 la ligne.\n"},
		{"usage.err.OptsNotWithoutOpt", "Erreur de syntaxe : Les options {0} requi\u00e8rent l''option suivante : {1}\nPour plus d''informations, utilisez l''option --help.\n"},

		{"usage.err.NoActionSpecified", "Erreur de syntaxe : Aucune op\u00e9ration de gestion de l'alimentation n'a \u00e9t\u00e9 sp\u00e9cifi\u00e9e.\nPour plus d'informations, utilisez l'option --help.\n"},

		{"manpage.option.delim", "\n-d | --delimiter symbole\nSp\u00e9cifie le caract\u00e8re ou l''ensemble de caract\u00e8res qui s\u00e9pare les\njeux de donn\u00e9es :\no  Utilis\u00e9e sans option ou avec les options s, -o ou -p: Par d\u00e9faut, {0} utilise\nun passage \u00e0 la ligne pour s\u00e9parer chaque jeu de donn\u00e9es (par exemple, les \ndonn\u00e9es renvoy\u00e9es pour un objet sp\u00e9cifique. Si vous\nsp\u00e9cifiez l''option -d, le passage \u00e0 la ligne est remplac\u00e9 par\nle caract\u00e8re ou l''ensemble de caract\u00e8res sp\u00e9cifi\u00e9. Les \u00e9l\u00e9ments\nde chaque jeu de donn\u00e9es (par exemple, le nom de l''objet et l''ID\nobjet), restent d\u00e9limit\u00e9s par des virgules, suivies\nd''espaces.\no  Utilis\u00e9e avec l''option -A : Par d\u00e9faut, {0} utilise un passage \u00e0 la ligne pour\ns\u00e9parer chaque jeu de donn\u00e9es (par exemple, les donn\u00e9es\nrenvoy\u00e9es pour un objet sp\u00e9cifique). Dans chaque jeu de donn\u00e9es,\n{0} utilise une virgule suivie d''un espace pour s\u00e9parer \nles jeux de donn\u00e9es secondaires (par exemple, les valeurs renvoy\u00e9es\npour des attributs d''objet sp\u00e9cifiques). Lorsque vous sp\u00e9cifiez\nl''option -d, la virgule et l''espace qui suit sont remplac\u00e9s par le\ncaract\u00e8re ou l''ensemble de caract\u00e8res sp\u00e9cifi\u00e9. Les \u00e9l\u00e9ments de chaque\njeu de donn\u00e9es secondaires (par exemple, les noms d''objet),\nrestent d\u00e9limit\u00e9s par des virgules, suivies d''espaces.\no  Utilis\u00e9e avec l''option -l ou -F : L''option -d est ignor\u00e9e.\n"},

		{"exec.warn.MultGRPResolvedFromSpecification", "Avertissement d''ex\u00e9cution : La sp\u00e9cification de cible suivante est convertie en plusieurs groupes : {0}\n"},
		{"manpage.option.groups.3", "\nVous pouvez \u00e9galement utiliser l'option -t | --type pour filtrer davantage\nles objets g\u00e9r\u00e9s cibl\u00e9s.\n"},

		{"exec.warn.MultMOResolvedFromSpecification", "Avertissement d''ex\u00e9cution : La sp\u00e9cification de cible suivante est convertie en plusieurs objets g\u00e9r\u00e9s : {0}\n"},
		{"manpage.option.groups.2", "\nCette liste doit correspondre \u00e0 une liste d'ID groupe uniques ou de noms de\ngroupe d\u00e9limit\u00e9s par des virgules. Si un objet g\u00e9r\u00e9 appartient \u00e0 plusieurs groupes,\nil n'est cibl\u00e9 qu'une seule fois.\n\nLe nom du groupe doit correspondre \u00e0 l'environnement local. Si le nom du groupe contient\nune virgule, pr\u00e9c\u00e9dez-le d'une barre oblique invers\u00e9e (\\). Si le nom du groupe\ncontient des espaces, placez-le entre guillemets.\nLes noms de groupe peuvent ne pas \u00eatre uniques. Vous pouvez utiliser l'option --verbose\npour g\u00e9n\u00e9rer des messages d'avertissement lorsqu'une commande dircli cible plusieurs\ngroupes de m\u00eame nom. Pour cibler un groupe dont le nom n'est pas\nunique, identifiez le groupe en sp\u00e9cifiant l'ID groupe\nunique.\n\nLes ID groupe uniques doivent \u00eatre sp\u00e9cifi\u00e9s au format hexad\u00e9cimal. Pour\nextraire les ID groupe, vous devez ex\u00e9cuter la commande dircli lsgp -o.\n"},
		{"manpage.option.groups.1", "\n-N | --groups liste\nCible les groupes sp\u00e9cifi\u00e9s dans une liste.\n"},
		{"manpage.option.lang", "\n-L | --lang langue\nSp\u00e9cifie l'environnement local sous lequel la commande est ex\u00e9cut\u00e9e. Cette option\n\u00e9crase tous les m\u00e9canismes de sp\u00e9cification de l'environnement local, y compris\nla variable d'environnement DIR_LANG et les param\u00e8tres du syst\u00e8me d'exploitation.\nLa langue doit \u00eatre sp\u00e9cifi\u00e9e en respectant le format suivant : \n\n* <code_iso-639>_<code_iso-3166>\n\n<code_iso-639> correspondant au code de deux lettres en minuscules\nqui sp\u00e9cifie la langue et <code_iso-3166>, au code de deux lettres\nen majuscules qui sp\u00e9cifie le pays. Pour rechercher ces codes ISO,\neffectuez une recherche sur Internet avec les mots cl\u00e9s ISO-639 et ISO-3166.\n"},

		{"exec.warn.MultTasksResolvedFromSpecification", "Avertissement d''ex\u00e9cution : La sp\u00e9cification de t\u00e2che suivante est convertie en plusieurs t\u00e2ches : {0}\n"},
		{"manpage.option.sort", "\n-s | --sort\nTrie la sortie en fonction de la valeur du premier attribut\nsp\u00e9cifi\u00e9.\n"},
		{"manpage.option.help", "\n--help\nAffiche les informations compl\u00e8tes sur la commande. Identique\n\u00e0 une page man UNIX.\n"},

		{"exec.err.InterruptedException", "Erreur d'ex\u00e9cution : La commande a \u00e9chou\u00e9. Ex\u00e9cutez-la \u00e0 nouveau.\n"},
		{"exec.err.NoResWhereString", "Erreur d'ex\u00e9cution : La cha\u00eene de s\u00e9lection n'a \u00e9t\u00e9 convertie en aucune cible.\n"},
		{"exec.err.IDFormat", "Erreur d''ex\u00e9cution : La valeur num\u00e9rique suivante n''est pas valide : {0}\n"},

		{"usage.err.SelstrParensNoMatch", "Erreur de syntaxe : Le nombre de parenth\u00e8ses ouvrantes et fermantes ne correspond pas : {0}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"usage.err.SelstrUnescSingleQuote", "Erreur de syntaxe : La valeur de l''attribut contient une apostrophe non pr\u00e9c\u00e9d\u00e9e d''une barre oblique invers\u00e9e (\\) : {0}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"usage.err.OptReqNumValue", "Erreur de syntaxe : L''option {0} requiert une valeur num\u00e9rique.\nPour plus d''informations, utilisez l''option --help.\n"},
		{"usage.err.NoAttributeSpecified", "Erreur de syntaxe : Vous devez sp\u00e9cifier les attributs requis.\nPour plus d'informations, utilisez l'option --help.\n"},

		{"manpage.option.type", "\n-t | --type type\nFiltre les objets g\u00e9r\u00e9s cibl\u00e9s pour ne s\u00e9lectionner qu''un type sp\u00e9cifique\nd''objet g\u00e9r\u00e9. Le type est une cha\u00eene dont la casse doit \u00eatre respect\u00e9e. Si le type\ninclut des espaces, placez la cha\u00eene entre guillemets. Pour une \nliste des types d''objet en cours, ex\u00e9cutez la commande suivante :\ndircli lsmo -i\n\nSi vous sp\u00e9cifiez un type d''objet g\u00e9r\u00e9 parent (par exemple, \n\"Bo\u00eetier\"), le \"bo\u00eetier BladeCenter\" enfant est inclus. Pour \nplus d''informations sur les types d''objet g\u00e9r\u00e9, reportez-vous \u00e0 la\ndocumentation de {0}.\n"},
		{"usage.err.MultiFilesSpecified", "Erreur de syntaxe : Vous ne pouvez sp\u00e9cifier qu'un fichier avec cette commande.\nPour plus d'informations, utilisez l'option --help.\n"},

		{"exec.warn.LongNoDelim", "Avertissement d'ex\u00e9cution : dircli ignore l'option -d si l'option -l est sp\u00e9cifi\u00e9e.\n"},
		{"exec.err.MKMONoGoodDefs", "Erreur d'ex\u00e9cution : Aucune d\u00e9finition d'objet valide n'a \u00e9t\u00e9 sp\u00e9cifi\u00e9e.\n"},
		{"msg.prompt.password", "Entrez le mot de passe :"},
		{"usage.err.NoTargetingOptions", "Erreur de syntaxe : Vous devez sp\u00e9cifier une option d'affectation.\nPour plus d'informations, utilisez l'option --help.\n"},
		{"usage.err.FileNotFound", "Erreur de syntaxe : Le fichier suivant est introuvable : {0}\n"},
		{"usage.err.FileNotLoaded", "Erreur de syntaxe : Le fichier suivant n''a pas pu \u00eatre charg\u00e9 : {0}\n"},
		{"exec.warn.FormatNoOid", "Avertissement d'ex\u00e9cution : dircli ignore les options -d, -o et -p si l'option -F est sp\u00e9cifi\u00e9e.\n"},
		{"manpage.option.h", "\n-h     Affiche de br\u00e8ves informations sur la commande. Identique \u00e0\nl'option -?.\n## Common option [help]"},

		{"usage.err.ActionNotSupported", "Erreur de syntaxe : Cette op\u00e9ration de gestion de l''alimentation n''est pas prise en charge : {0}\nPour plus d''informations, utilisez l''option --help.\n"},

		{"usage.err.MultTargetingOptions", "Erreur de syntaxe : Vous ne pouvez utiliser qu'une option d'affectation.\nPour plus d'informations, utilisez l'option --help.\n"},
		{"usage.display.lsbundle", "\n Syntaxe : dircli lsbundle [-h | --help] [-L langue]\n \n-h | -?\nAffiche une aide sommaire\n--help\nAffiche l'aide compl\u00e8te (\u00e9quivalent \u00e0 la page man)\n-L | --lang langue\nSp\u00e9cifie l'environnement local sous lequel la commande est ex\u00e9cut\u00e9e\n"},
		{"manpage.lsbundle.trailer", "\nEtats de sortie :\n0 = Les regroupements et les commandes ont \u00e9t\u00e9 r\u00e9pertori\u00e9s.\n1 = Une erreur de syntaxe s''est produite.\n\nExemples :\n1. Pour r\u00e9pertorier les regroupements et les commandes d\u00e9finis dans {0}, entrez :\ndircli lsbundle\n"},

		{"usage.err.AttribSpecFormat", "Erreur de syntaxe : La sp\u00e9cification d'attribut exige le format attribut=valeur.\nPour plus d'informations, utilisez l'option --help.\n"},
		{"msg.help.listbundle", "{0} CLI.\nLes commandes suivantes sont disponibles :\n\t"},
		{"usage.err.SelstrParensNoAndOr", "Erreur de syntaxe : Une parenth\u00e8se fermante doit \u00eatre suivie de [AND | OR] et d''une expression : {0}\nSinon, dircli consid\u00e8re avoir atteint la fin de la cha\u00eene de s\u00e9lection.\nPour plus d''informations, utilisez l''option --help.\n"},

		{"msg.prompt.userid", "Entrez l'ID utilisateur :"},
		{"usage.err.InvalidAttr", "Erreur de syntaxe : L''attribut suivant n''est pas valide : {0}\n Pour plus d''informations, utilisez l''option --help.\n"},
		{"msg.verbose.RMSuccess", "L''objet suivant a \u00e9t\u00e9 supprim\u00e9 : {0}\n"},
		{"usage.err.OptNotWithoutOpt", "Erreur de syntaxe : L''option {0} requiert l''option suivante : {1}\nPour plus d''informations, utilisez l''option --help.\n"},

		{"exec.err.InvalidObject", "Erreur d'ex\u00e9cution : Un ID objet non valide a \u00e9t\u00e9 sp\u00e9cifi\u00e9.\n"},
		{"usage.err.NoOtherFlags", "Erreur de syntaxe : L''option {0} ne peut \u00eatre utilis\u00e9e qu''avec les options suivantes : {1}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"usage.err.InvalidCmdOpt", "Erreur de syntaxe : L''option suivante n''est pas valide : {0}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"usage.err.NumberFormatError", "Erreur de syntaxe : Un format de num\u00e9ro non valide a \u00e9t\u00e9 sp\u00e9cifi\u00e9.\nPour plus d'informations, utilisez l'option --help.\n"},
		{"exec.warn.NoMOTargetsResolved", "Avertissement d'ex\u00e9cution : La sp\u00e9cification de cible n'a pas \u00e9t\u00e9 convertie en objet g\u00e9r\u00e9. Aucune op\u00e9ration n'a \u00e9t\u00e9 effectu\u00e9e.\n"},
		{"manpage.option.where.2", "\n3. Pour cibler les syst\u00e8mes g\u00e9r\u00e9s de niveau 2 en ligne et\nposs\u00e9dant une architecture Power ou IA32, entrez :\n-w \"MO.MOFID='Level 2: IBM Director Agents' AND\n(MO.ArchType=POWER OU MO.ArchType=IA32) AND\nMO.state=Online\"\n"},
		{"manpage.option.?", "\n-?     Affiche de br\u00e8ves informations sur la commande. Identique \u00e0\nl'option -h.\n"},
		{"manpage.option.where.1", "\n-w | --where cha\u00eene\nCible les objets g\u00e9r\u00e9s en fonction des attributs d''objet g\u00e9r\u00e9\nsp\u00e9cifi\u00e9s dans la cha\u00eene. Cette cha\u00eene correspond \u00e0 une instruction Select\nqui utilise le format suivant :\n\n<cl\u00e9_1>=<valeur_1> [AND|OR] <cl\u00e9_2>=<valeur_2> ... [AND|OR] <cl\u00e9_n>=<valeur_n]\n\nPlacez l''instruction Select entre guillemets. Si une cha\u00eene\nd''attribut d''objet g\u00e9r\u00e9 contient des espaces, placez-la\nentre guillemets. Utilisez des parenth\u00e8ses pour imbriquer\nles constructions logiques.\n\nLes attributs d''objet g\u00e9r\u00e9 peuvent ne pas \u00eatre uniques. Reportez-vous\n\u00e0 la documentation de {0} pour plus d''informations sur les attributs\nd''objet g\u00e9r\u00e9.\n\nExemples d''utilisation de cette option :\n1. Pour cibler les objets g\u00e9r\u00e9s ne poss\u00e9dant pas de licence {0}, entrez :\n-w \"MO.hasLicense=False\"\n\n2. Pour cibler les objets g\u00e9r\u00e9s poss\u00e9dant une architecture\nPower ou IA32, entrez :\n-w \"MO.ArchType=POWER OU MO.ArchType=IA32\"\n"},

		{"usage.err.SelstrNoAttrOrValue", "Erreur de syntaxe : La cha\u00eene de s\u00e9lection comprend une expression d\u00e9pourvue d''attribut ou de valeur : {0}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"usage.err.SelstrSyntaxError", "Erreur de syntaxe : La cha\u00eene select contient une erreur de syntaxe : {0}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"usage.err.SelstrNoAssignOp", "Erreur de syntaxe : La cha\u00eene de s\u00e9lection comprend une expression ne contenant pas de signe \u00e9gal (=) : {0}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"usage.err.SelstrNoSpaceAfterAndOr", "Erreur de syntaxe : La cha\u00eene de s\u00e9lection contient un op\u00e9rateur AND ou OR non suivi d''un espace : {0}\nPour plus d''informations, utilisez l''option --help.\n"},

		{"exec.err.TaskNotFound", "Erreur d''ex\u00e9cution : La t\u00e2che suivante est introuvable : {0}\n"},
		{"usage.err.SelstrNoExpAfterAndOr", "Erreur de syntaxe : La cha\u00eene de s\u00e9lection contient un op\u00e9rateur AND ou OR non suivi d''une expression : {0}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"manpage.lsbundle.header", "\nCommande lsbundle\n\nObjectif :\nlsbundle - r\u00e9pertorie les commandes et regroupements de l''interface de\nligne de commande d\u00e9finis dans {0}.\n\nSyntaxe :\ndircli lsbundle [-h | --help] [-L <langue>]\n\nDescription :\nLa commande lsbundle r\u00e9pertorie les regroupements et les commandes\nd\u00e9finis dans {0}. Cette commande permet de d\u00e9terminer les\nfonctions disponibles \u00e0 partir de la ligne de commande.\n\nChaque ligne de la sortie affiche le nom d''un regroupement et d''une commande\ncontenus dans celui-ci, s\u00e9par\u00e9s par une barre oblique :\nbundleName/commandName\nLes commandes IBM Director ant\u00e9rieures \u00e0 IBM Director 5.10 sont r\u00e9pertori\u00e9es\nen premier, suivies d''une ligne vide.  Les regroupements et commandes\nr\u00e9pertori\u00e9s apr\u00e8s la ligne vide correspondent aux commandes introduites\ndans IBM Director 5.10.\n\nOp\u00e9randes :\nAucun.\n\nOptions :"},
		{"usage.err.OnlyOneFlag", "Erreur de syntaxe : Seules les options suivantes peuvent \u00eatre utilis\u00e9es : {0}\nPour plus d''informations, utilisez l''option --help.\n"},
		{"exec.err.SubtaskNotFound", "Erreur d''ex\u00e9cution : La sous-t\u00e2che suivante est introuvable : {0}\n"},
		{"exec.err.NotRenmable", "Erreur d''ex\u00e9cution : L''objet g\u00e9r\u00e9 suivant ne peut pas \u00eatre renomm\u00e9 : {0}\n"},
	};

}

/*
 * Gives the German text for the same message keys as the root bundle SwPkgEditorCliNLS.
 * ResourceBundle.getBundle picks this class by its _de suffix when a German locale is requested.
 * The root bundle is its parent, so a key absent here is answered in English from there. The usage
 * row in this table carries only the two synopsis lines, not the per-option descriptions the root
 * bundle lists.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import java.util.ListResourceBundle;

/**
 * Stays public with the implicit public no-argument constructor, because getBundle instantiates
 * the bundle reflectively from the class name.
 */
public class SwPkgEditorCliNLS_de extends ListResourceBundle {

	/**
	 * Returns the shared static table that ListResourceBundle reads to build its lookup. No copy
	 * is made.
	 */
	public Object[][] getContents() {
		return contents;
	}


	/**
	 * Keys must stay identical to those in the root bundle, character for character, or lookups
	 * fall through to the English text. Placeholder numbers must match the root bundle's meaning
	 * too. For example, invalidInstallFile takes the file as {0} and the package as {1}, so with
	 * setup.exe and pkgA the German sentence reads "Installationsdatei setup.exe für Paket pkgA
	 * wurde nicht gefunden." Unlike the root bundle, the help lines here have no leading
	 * indentation.
	 */
	private static final Object[][] contents = {
		{"impuapkg.error.duplicatePkg", "Fehler - Softwarepaket {0} wurde bereits importiert.\nDoppelt vorhandene Softwarepakete sind nicht zulässig."},
		{"impuapkg.error.noSilentInstallCmd", "Fehler - Im Paket {0} ist der Befehl für die automatische Deinstallation nicht angegeben, der für die Installation des Pakets erforderlich ist."},
		{"ibmuapkg.error.noSeverityField", "Fehler - Im Paket {0} ist in der XML-Datei kein Wertigkeitsfeld angegeben."},
		{"impuapkg.error.invalidInstallFile", "Fehler - Installationsdatei {0} für Paket {1} wurde nicht gefunden."},
		{"impuapkg.status.validatingInput", "Eingabedatei {0} wird überprüft"},
		{"impuapkg.usage", 
			"\nSyntax: dircli impuapkg [-h | -? | --help] [-v] [-L language]\n"+
			"-x | --XML filename [-r | --response filename]\n"
			},
		{"impuapkg.error.commError", "Fehler - Keine Kommunikation mit dem Server möglich."},
		{"impuapkg.status.siPkgNotFound", "SI-Paket nicht vorhanden"},
		{"impuapkg.error.genError", "Fehler - Allgemeiner Fehler beim Versuch, das Paket zu importieren"},
		{"impuapkg.status.pkgImportSuccess", "Alle Pakete wurden erfolgreich importiert"},		
		{"ibmuapkg.error.noInstallDirectory", "Fehler - Im Paket {0} ist in der XML-Datei kein Pfad zu den Nutzdaten (installDirectory) angegeben."},
		{"impuapkg.status.importingPkg", "Softwarepaket {0} wird importiert"},
		{"impuapkg.status.creatingCat", "Softwarepaketkategorie {0} wird erstellt"},
		{"impuapkg.status.checkForSIpkg", "Vorhandensein eines SI-Pakets wird überprüft"},
		{"ibmuapkg.error.noVersion", "Fehler - Im Paket {0} ist in der XML-Datei kein Versionsfeld angegeben."},
		{"impuapkg.error.invalidRspFile", "Fehler - Antwortdatei {0} für Paket {1} wurde nicht gefunden."},
		{"impuapkg.manpage.header",
			"\nimpuapkg-Befehl\n\n"+
			"Zweck:\n"+
			"impuapkg - Ein {0} Paket für den Update-Assistenten importieren.\n\n"+
			"Zusammenfassung:\n"+
			"dircli impuapkg [-h | -? | --help] [-v] [-L Sprache]\n"+
			"-x | --XML Dateiname [-r | --response Dateiname]\n\n"+
			"Beschreibung:\n"+
			"Der impuapkg-Befehl importiert ein {0}-Paket für den Update-Assistenten.\n"+
			"Ein {0}-Paket für den Update-Assistenten ist entweder eine xSeries-Aktualisierungspaket\n"+
			"oder ein SI-Paket (Solution Install).\n\n"+
			"Operanden:\n"+
			"-x | --XML Dateiname\n"+
			"Als Eingabe für diesen Befehl ist entweder der Name der XML-Datei des\n"+
			"xSeries-Aktualisierungspakets, der Name des Deploymentdeskriptors eines SI-Pakets\n"+
			"oder der Name der Jar-/Zip-Datei, die ein\n"+
			"SI-Paket enthält, erforderlich.\n"+
			"Diese Eingabe kann als vollständig qualifizierter Pfad zur Datei oder\n"+
			"als relativer Pfad zu der Position erfolgen, von der aus dieser Befehl\n"+
			"ausgeführt wird.\n\n"+			
			"[-r | --response Dateiname]\n"+
			"Diese optionale Eingabe ist die alternative Antwortdatei, die beim\n"+
			"Importieren des Pakets verwendet wird.\n"+
			"Diese Eingabe kann als vollständig qualifizierter Pfad zur Datei oder\n"+
			"als relativer Pfad zu der Position erfolgen, von der aus dieser Befehl\n"+
			"ausgeführt wird.\n\n"+			
			"Optionen:"
			},
		{"ibmuapkg.error.noRebootField", "Fehler - Im Paket {0} ist in der XML-Datei kein Warmstartfeld angegeben."},
		{"impuapkg.error.pkgImportFailure", "Fehler - Fehler beim Importieren von einem oder mehreren Paketen."},
		{"impuapkg.status.siPkgFound", "SI-Paket wurde gefunden"},
		{"impuapkg.status.done", "Fertig!\n"},
		{"impuapkg.error.noApplicableMachineTypes", "Fehler - Im Paket {0} sind in der XML-Datei keine gültigen Systemtypen angegeben."},
		{"impuapkg.manpage.exitCodes", "\nEndstatus:\n"+
			"Erfolg = 0\n"+
			"Syntaxfehler = 1\n"+
			"Ungültiges Paket = 50\n"+
			"Sicherheitsprüfung von Paket nicht bestanden = 51\n"+
			"Ungültige Eingabedatei = 52\n"+
			"Fehler beim Paketimport = 53\n"			
			},
		{"impuapkg.error.noTargetOS", "Fehler - Im Paket {0} ist das als Ziel vorgesehene Betriebssystem nicht angegeben."},
		{"impuapkg.error.IOError", "Fehler - E/A-Fehler beim Versuch, das Paket zu importieren"}
   };
}

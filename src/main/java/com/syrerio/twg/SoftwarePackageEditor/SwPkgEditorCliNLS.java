/*
 * Supplies the command's user-visible text as key and message pairs through the standard
 * ListResourceBundle mechanism. Because the class name has no locale suffix, it is the root bundle
 * that ResourceBundle.getBundle falls back to. Locale variants in the same package, named with
 * suffixes such as _de or _es, are found by that same lookup, and a key missing from a variant is
 * then answered from here. Messages are patterns with numbered placeholders that the caller fills
 * in before printing.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates the bundle by reflection from its class name, so the class must
 * stay public and keep a public no-argument constructor, here the implicit one.
 */
public class SwPkgEditorCliNLS extends ListResourceBundle {

	/**
	 * Hands ListResourceBundle the static table it turns into its key lookup. The same array
	 * object is returned on every call rather than a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}


	/**
	 * Each row is a two-element pair of key, then message. Keys are matched exactly, so a caller
	 * must use the spelling and prefix written here, including the ibmuapkg prefix on some rows.
	 * Row order has no effect on lookup. Placeholders use the numbered {0}, {1} form that
	 * java.text.MessageFormat fills. For example, formatting invalidInstallFile with setup.exe and
	 * pkgA gives "Error - Could not find Install file setup.exe for package pkgA." In
	 * manpage.header every {0} takes the same first argument. The header text stops at "Options:"
	 * with no trailing newline, so whatever is printed next continues on that line.
	 */
	private static final Object[][] contents = {
		{"impuapkg.error.duplicatePkg", "Error - Software Package {0} has already been imported.\nDuplicates are not allowed."},
		{"impuapkg.error.noSilentInstallCmd", "Error - Package {0} does not specify the Unattended Install command required to install it."},
		{"ibmuapkg.error.noSeverityField", "Error - Package {0} does not have the severity field specified in the XML."},
		{"impuapkg.error.invalidInstallFile", "Error - Could not find Install file {0} for package {1}."},
		{"impuapkg.status.validatingInput", "Validating Input file {0}"},
		{"impuapkg.usage", 
			"\nUsage: dircli impuapkg [-h | -? | --help] [-v] [-L language]\n"+
			"                       -x | --XML filename [-r | --response filename]\n\n"+
			"       -x | --XML\n"+
			"              The required input which is an XML file\n"+
			"       -r | --response\n"+
			"              Optional input which is the alternate response file\n"+
			"       -v | --verbose\n"+		
			"              Writes verbose messages to standard output\n"+			
			"       -L | --lang language\n"+
			"              Specifies the locale under which the command is run\n"+
			"       -h | -?\n"+
			"              Lists short help\n"+
			"       --help\n"+
			"              Lists full help (equivalent to a man page)\n"
			},
		{"impuapkg.error.commError", "Error - Could not communicate with the Server."},
		{"impuapkg.status.siPkgNotFound", "SI package does not exist"},
		{"impuapkg.error.genError", "Error - General error attempting to import the package."},
		{"impuapkg.status.pkgImportSuccess", "All packages were imported successfully"},		
		{"ibmuapkg.error.noInstallDirectory", "Error - Package {0} does not have the path to the payload specified (installDirectory) in the XML file."},
		{"impuapkg.status.importingPkg", "Importing Software package {0}"},
		{"impuapkg.status.creatingCat", "Creating Software Package Category {0}"},
		{"impuapkg.status.checkForSIpkg", "Checking for existence of SI package"},
		{"ibmuapkg.error.noVersion", "Error - Package {0} does not have the version field specified in the XML."},
		{"impuapkg.error.invalidRspFile", "Error - Could not find Response file {0} for package {1}."},
		{"impuapkg.manpage.header",
			"\nimpuapkg Command\n\n"+
			"Purpose:\n"+
			"       impuapkg - Import a {0} Update Assistant package.\n\n"+
			"Synopsis:\n"+
			"       dircli impuapkg [-h | -? | --help] [-v] [-L language]\n"+
			"                       -x | --XML filename [-r | --response filename]\n\n"+
			"Description:\n"+
			"       The impuapkg command imports a {0} Update Assistant package.\n"+
			"       A {0} Update Assistant package is either an xSeries Update\n"+
			"       package or a Solution Install (SI) package.\n\n"+
			"Operands:\n"+
			"       -x | --XML filename\n"+
			"       The required input to this command is either the name of the xSeries\n"+
			"       Update package XML file, or the name of the Deployment Descriptor of\n"+
			"       an SI package, or the name of the jar/zip file that comprises an SI\n"+
			"       package.\n"+
			"       This input may be either the fully qualified path to the file or the\n"+
			"       path relative to the location from where this command is being\n"+
			"       executed.\n\n"+			
			"       [-r | --response filename]\n"+
			"       This optional input is the alternate response file that will be used\n"+
			"       when importing the package.\n"+
			"       This input may be either the fully qualified path to the file or the\n"+
			"       path relative to the location from where this command is being\n"+
			"       executed.\n\n"+			
			"Options:"
			},
		{"ibmuapkg.error.noRebootField", "Error - Package {0} does not have the reboot field specified in the XML."},
		{"impuapkg.error.pkgImportFailure", "Error - Error importing one or more packages."},
		{"impuapkg.status.siPkgFound", "Found SI package"},
		{"impuapkg.status.done", "Done!!\n"},
		{"impuapkg.error.noApplicableMachineTypes", "Error - Package {0} does not specify Applicable Machine types in the XML."},
		{"impuapkg.manpage.exitCodes", "\nExit status:\n"+
			"       Success = 0\n"+
			"       Usage error = 1\n"+
			"       Invalid package = 50\n"+
			"       Package failed security check(s) = 51\n"+
			"       Invalid input file = 52\n"+
			"       Failure(s) importing package = 53\n"
			},
		{"impuapkg.error.noTargetOS", "Error - Package {0} does not specify the Operating System for which it is targeted."},
		{"impuapkg.error.IOError", "Error - I/O error attempting to import the package."}
   };
}

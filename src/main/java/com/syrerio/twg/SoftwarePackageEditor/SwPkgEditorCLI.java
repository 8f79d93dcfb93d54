/*
 * Runs the impuapkg command, which imports a software package. It parses the options and resolves
 * the input and response paths against the client's working directory. It then drives an importer
 * helper through file validation, optional package processing, tree building and package creation.
 * Listeners registered on the helper echo its error messages, and its status messages under -v, to
 * the output writer. Creation uses a shared lock object that the command waits on until the helper
 * reports the CLI stopped; the outcome then becomes the exit code.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.cli.CLIClientUtilities;
import com.syrerio.twg.cli.CLIGetOpts;
import com.syrerio.twg.cli.CLIInvalidArgumentException;
import com.syrerio.twg.cli.CLINoValueGivenToOptionException;
import com.syrerio.twg.cli.CLIOptionNotInUsageException;
import com.syrerio.twg.cli.CLIOptionNotSpecifiedInArgvException;
import com.syrerio.twg.cli.CLIUtilities;
import com.syrerio.twg.cli.TWGCLIBundle;
import com.syrerio.twg.engine.BaseOEMProductInfo;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;

/**
 * The class provides implementation for CLI commands
 * impuapkg.
 *  
 */
public class SwPkgEditorCLI implements TWGCLIBundle {

	public static final String CLI_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.SoftwarePackageEditor.SwPkgEditorCliNLS";
	/**
	 * Exit codes returned by impuapkg besides 0 for success and 1 for a usage problem.
	 */
	private static final int INVALID_PKG = 50;
	private static final int PKG_SECURITY_CHECK_FAILED = 51;
	private static final int INVALID_INPUT_FILE = 52;
	private static final int PKG_CREATE_FAILURE = 53;
	/**
	 * Monitor handed to the helper before finish(); impuapkg waits on it until the helper's
	 * isCliStopped() returns true.
	 */
	private Object lockObj = new Object();

	/**
	 * Parser exceptions are caught and turned into exit codes, so bad options never escape as
	 * exceptions; only write failures on the writers propagate as IOException.
	 */
	public int impuapkg(Locale loc, String[] argv, String[] env, Writer out, Writer err, Reader in) throws IOException {
		// x|XML= and r|response= are the options whose values are read later with argumentValue;
		// the others are only tested for presence.
		String[] usage = { "h|?", "help", "v|verbose", "x|XML=", "r|response=" };
		CLIGetOpts parser;
		int rc = 0;
		try {
			if (argv != null && argv.length > 0) {
				parser = new CLIGetOpts(usage);
				// Parsing must run before any argumentGiven query and may throw the CLI exceptions
				// handled at the end of the method.
				argv = parser.parseCommandLine(argv);

				// --help is tested before -h, so the long form prints the full man page while -h
				// or -? prints only the usage text; both exit with 0.
				if (parser.argumentGiven("help")) {
					out.write(impuapkgManPage(loc));
					out.flush();
					return rc;
				}
				if (parser.argumentGiven("h")) {
					out.write(CLIUtilities.getString(CLI_RESOURCE_BUNDLE_NAME, "impuapkg.usage", loc));
					out.flush();
					return rc;
				}
				// Without -x there is nothing to import, so usage is printed and 1 returned.
				if (!parser.argumentGiven("x|XML")) {
					out.write(CLIUtilities.getString(CLI_RESOURCE_BUNDLE_NAME, "impuapkg.usage", loc));
					out.flush();
					return (rc = 1);
				}
				else {
					String rspFile = null;
					String uaInput = parser.argumentValue("x|XML");
					// An empty -x value skips all work and falls to the usage branch with code 1.
					if (uaInput.length() > 0) {
						if (parser.argumentGiven("r|response")) {
							rspFile = parser.argumentValue("r|response");
							// Check if the response file name is file path
							//  or file name only.
							rspFile = getFilePath(rspFile);
						}

						int siPkgCode;
						// Instantiating IBMUpdateImporterHelper class.
						uaInput = getFilePath(uaInput);
						// rspFile stays null when -r is absent.
						IBMUpdateImporterHelper updateImpHlpr = new IBMUpdateImporterHelper(loc, uaInput, rspFile);
						// Initialize instance of ErrorMsgListener.
						new ErrorMsgListener(out, updateImpHlpr);
						// Initialize instance of StatusMsgListener if -v option was given
						if(parser.argumentGiven("v|verbose")){
							new StatusMsgListener(out, updateImpHlpr);
						}
						String uxXML = null;
						String xSeriesXML = null;
						boolean xmlFileValidationStatus = false;
						// A failed validation skips all further processing and yields 52.
						xmlFileValidationStatus = updateImpHlpr.validateXMLFile(uaInput, false);
						if (xmlFileValidationStatus) { //File validation passed for import.
							// The lowercased name picks the route: a packagediu.xml descriptor,
							// .jar or .zip goes through package processing, installartifact.xml is
							// refused with 50, and any other file is built directly; for example
							// "Update.ZIP" lowercases to "update.zip" and takes the package route.
							if (uaInput.toLowerCase().endsWith("packagediu.xml") || uaInput.toLowerCase().endsWith(".jar")
									|| uaInput.toLowerCase().endsWith(".zip")) {
								// Package processing returns 0 for a good package, -2 for an
								// invalid one and -1 for a failed security check.
								siPkgCode = updateImpHlpr.processSIpkg();
								///////Security check//////////////
								if (siPkgCode == 0) {
									out.write("SI pkg is good\n");
									out.flush();
									// The path of the XML the helper writes becomes the source for
									// buildTree below.
									uxXML = updateImpHlpr.createxSeriesDOM();
									out.write("xSeries XML written to " + uxXML + "\n");
									out.flush();
								}
								else if (siPkgCode == -2) {
									// package is invalid
									err.write(CLIUtilities.getString("com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
											"siPkg.invalid", loc)
											+ "\n");
									rc = INVALID_PKG;
									return rc;

								}
								else if (siPkgCode == -1) {
									// SI security check failed.
									err.write(CLIUtilities.getString("com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
											"siPkg.failedSecurityCheck", loc)
											+ "\n");

									rc = PKG_SECURITY_CHECK_FAILED;
									return rc;
								}

							}
							else if (uaInput.toLowerCase().endsWith("installartifact.xml")) {
								err.write(CLIUtilities.getString("com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
										"siPkg.needIUDDnotArtifact", loc)
										+ "\n");
								rc = INVALID_PKG;
								return rc;

							}
							else {
								// Any other validated file is used as the tree source as given.
								uxXML = uaInput;
							}
							// The CLI offers no option to mark the package as public or
							// private, so the category is not marked private.
							updateImpHlpr.setCategoryPrivate(false);
							// Build the tree of importable items from the XML.
							short bomRC = updateImpHlpr.buildTree(uxXML);
							// buildTree returns 1 for a failed XML security check (exit 51); any
							// other non-zero code is a load failure (exit 50), and 0 goes on to
							// creation.
							if (bomRC == 1) {
								err.write(CLIUtilities.getString("com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
										"ibmUpdate.failedXMLSecurityCheck", loc)
										+ "\n");
								rc = PKG_SECURITY_CHECK_FAILED;
								return rc;
							}
							else if (bomRC != 0) {
								err.write(CLIUtilities.getString("com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
										"ibmUpdate.BOMLoadFailed", loc)
										+ "\n");
								rc = INVALID_PKG;
								return rc;
							}
							else {
								// The lock is handed over before finish(), so it is in place when
								// creation starts.
								updateImpHlpr.setLockObject(lockObj);
								updateImpHlpr.finish();

								// Wait for package creation to complete
								if (updateImpHlpr.getPkgCreateResult()) {
									out.write("Wait for pkg creation....\n");
									out.flush();
									synchronized (lockObj) {
										try {
											while (!updateImpHlpr.isCliStopped())
												lockObj.wait();
										}
										catch (InterruptedException ie) {
											//just go to the next statement to check the return code
										}
									}
								}

								// The result is read again after the wait, so a failure reported
								// during creation still yields 53.
								if (updateImpHlpr.getPkgCreateResult()) {
									out.write(CLIUtilities.getString(CLI_RESOURCE_BUNDLE_NAME,
											"impuapkg.status.pkgImportSuccess", loc) + "\n");
								}
								else {
									err.write(CLIUtilities.getString(CLI_RESOURCE_BUNDLE_NAME,
											"impuapkg.error.pkgImportFailure", loc) + "\n");
									rc = PKG_CREATE_FAILURE;
								}

							}
						}
						else {
							err.write(CLIUtilities.getString("com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
									"ibmUpdate.invalidFileMsg", loc)
									+ "\n");
							rc = INVALID_INPUT_FILE;

						}
					}
					else {
						out.write(CLIUtilities.getString(CLI_RESOURCE_BUNDLE_NAME,
								"impuapkg.usage", loc));
						rc = 1;
					}
				}
			}
			else {
				// Calling with no arguments at all prints usage and returns 1.
				out.write(CLIUtilities.getString(CLI_RESOURCE_BUNDLE_NAME, "impuapkg.usage", loc));
				rc = 1;
			}
		}
		catch (CLIInvalidArgumentException e) {
			err.write(CLIUtilities.getString(CLI_RESOURCE_BUNDLE_NAME, "impuapkg.usage", loc));
			TWGRas.error(262144L,
					"CLIInvalidArgumentException in cmd impuapkg: " + e.getInvalidArg());
			rc = 1;
		}
		catch (CLINoValueGivenToOptionException e) {
			err.write(CLIUtilities.getString(CLI_RESOURCE_BUNDLE_NAME, "impuapkg.usage", loc));
			TWGRas.error(262144L,
					"CLINoValueGivenToOptionException in cmd impuapkg: " + e.getInvalidArg());
			rc = 1;
		}
		catch (CLIOptionNotSpecifiedInArgvException e) {
			err.write(CLIUtilities.getString(CLI_RESOURCE_BUNDLE_NAME, "impuapkg.usage", loc));
			TWGRas.error(262144L, "CLIOptionNotSpecifiedInArgvException in cmd impuapkg: "
					+ e);
			rc = 1;
		}
		catch (CLIOptionNotInUsageException e) {
			TWGRas.error(262144L, "CLIOptionNotInUsageException in cmd impuapkg: " + e);
			// An option not in the usage gives 122 (127 - 5) and, unlike the other parser errors,
			// writes no usage text.
			rc = 127 - 5;
		}
		return rc;
	}

	
	/**
	 * Wraps the shared option entries between the command's own header and exit-code sections; the
	 * full product name is filled into the header, the lang entry and the exit-code section.
	 */
	private String impuapkgManPage(Locale loc) {
		String prodName = BaseOEMProductInfo.getFullProductName(loc);
		StringBuffer sb = new StringBuffer();
		sb.append(CLIUtilities.getString(CLI_RESOURCE_BUNDLE_NAME, "impuapkg.manpage.header", prodName, loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.?", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.h", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.help", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.lang",
				new String[] { prodName }, loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.verbose", loc));
		sb.append(CLIUtilities.getString(CLI_RESOURCE_BUNDLE_NAME, "impuapkg.manpage.exitCodes", prodName, loc));
		sb.append("\n");
		return sb.toString();

	}

	/**
	 * Makes a relative name absolute against the client's working directory; if that directory
	 * cannot be read or is empty, the name comes back unchanged. For example, cwd /home/u with
	 * pkg.zip gives /home/u/pkg.zip, and cwd /home/u/ adds no second separator.
	 */
	private String getFilePath(String fileName) {
		String cwd = null;
		String filePath = fileName;
		try {
			cwd = CLIClientUtilities.getClientCWD();
		}
		catch (IOException e) {
			// Unable to resolve the file path. So send the file name.
			return filePath;
		}
		if (cwd == null || cwd.length() <= 0) {
			return filePath;
		}
		if (TWGEnvironment.isWindows() && (fileName.length() > 1) && (fileName.charAt(1) == ':')) {
			// Windows - File has a drive letter.  Ignore CWD because
			// the client/server might not have the same mapping.
			return filePath;
		}
		// For example, cwd C:\work with \pkgs\a.xml gives C:\pkgs\a.xml.
		if (TWGEnvironment.isWindows() && fileName.startsWith("\\")) {
			// Windows - File name starts with a path seperator (no drive letter).
			// Use the drive letter (first 2 chars) of the CWD.
			filePath = cwd.substring(0, 2) + fileName;
		}
		else if (!fileName.startsWith("/")) {
			if (cwd.endsWith(File.separator)) {
				filePath = cwd + fileName;
			}
			else {
				filePath = cwd + File.separator + fileName;
			}
		}
		// Else file name already contains the full path
		return filePath;
	}

	/**
	 * Class for StatusMsgListener
	 * 
	 */
	private class StatusMsgListener implements IBMUpdateImporterHelper.StatusMsgListener {
		/**
		 * Writer that receives the helper's status messages; only set up when -v is given.
		 */
		private Writer _out;

		StatusMsgListener(Writer wrt, IBMUpdateImporterHelper hlpr) {
			_out = wrt;
			hlpr.addStatusMsgListener(this);
		}

		/**
		 * Each message gets its own line and is flushed at once; write errors are swallowed, so
		 * they never propagate back into the helper.
		 */
		public void statusMsg(String msg) {
			try {
				_out.write(msg + "\n");
				_out.flush();
			}
			catch (IOException ioe) {
			}
		}
	}

	/**
	 * Class for ErrorMsgListener
	 * 
	 */
	private class ErrorMsgListener implements IBMUpdateImporterHelper.ErrorMsgListener {
		private Writer _out;

		/**
		 * impuapkg passes the out writer here, not err, so the helper's error messages appear on
		 * standard output.
		 */
		ErrorMsgListener(Writer wrt, IBMUpdateImporterHelper hlpr) {
			_out = wrt;
			hlpr.addErrorMsgListener(this);
		}

		/**
		 * Write errors are swallowed here too, so echoing an error message never throws into the
		 * helper.
		 */
		public void errorMsg(String msg) {
			try {
				_out.write(msg + "\n");
				_out.flush();
			}
			catch (IOException ioe) {
			}
		}
	}
}

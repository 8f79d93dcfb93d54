package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.SoftwarePackageEditor.BlockExtractor;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgAIXInstallP;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgCustom;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFile;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgInstallShield;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgRPM;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class TWGPackageTaskServer implements TWGTaskServer {
	/**
	 * PackageTaskServiceNode, the service node that writes the package-specific stanzas of a
	 * software package definition (OS/400 restore parts, AIX, RPM and InstallShield packages).
	 */
	static class PackageTaskServiceNode extends ServiceNode implements BlockExtractor.Listener
	{

		/**
		 * Writes an OS/400 licensed-program restore stanza. Its fields are parsed from the
		 * RSTLICPGM command held by the package's post program, and the package temp directory
		 * stanza follows it.
		 */
		private void writeSPD_OS400RestoreLicPgmPart(BufferedWriter out, TWGPkgCfg pkgCfg, Vector pkgFiles, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPD_OS400RestoreLicPgmPart()");
			}

			TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
			PkgCustom _pkg = new PkgCustom(11);
			_pkg.load(def);

			//                      condition = "$(os_name) == OS400"
			out.write("   condition = \"$(os_name) == OS400\"\n");

			//                      add_os400_licpgm
			out.write("\n   add_os400_licpgm\n");
			out.write("      remote = y\n");

			// Only the first element of pkgFiles is used, so the vector must hold at least one
			// file. Forward slashes in its source path become backslashes, so "a/b/c" is written
			// as "a\b\c".
			String s = ((new PkgFile(pkgFiles.elementAt(0).toString()).getSrc()).replace('/', '\\'));
			out.write("      source = \"" + s + "\"\n");

			//                      pull out fields from command
			PkgProgram p = (PkgProgram) _pkg.getOS(32).getPostPrograms().get(1);
			String args = p.getArgs();

			//                      parse
			String parm = null;
			int i = 0, j = 0;

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPD_OS400RestoreLicPgmPart() - " + args);
			}

			//                      licpgm_ID
			parm = "RSTLICPGM LICPGM(";
			i = args.lastIndexOf(parm);
			// Each value is the text after the last occurrence of the keyword, up to the next ')'.
			// For example "RSTLICPGM LICPGM(ABC) OPTION(1)" gives licpgm_ID = "ABC". Because
			// lastIndexOf is used, only the last occurrence of a repeated keyword counts.
			out.write("      licpgm_ID = \"" + args.substring(i + parm.length(), args.indexOf(')', i)) + "\"\n");

			//                      licpgm_option (may not be present, default is *BASE)
			parm = " OPTION(";
			j = args.lastIndexOf(parm);
			// Values found in the command are written quoted, but the *BASE default is written
			// unquoted.
			if (j != -1)
			{
				out.write("      licpgm_option = \"" + args.substring(j + parm.length(), args.indexOf(')', j)) + "\"\n");
				i = j;
			}
			else
			{
				out.write("      licpgm_option = *BASE\n");
			}

			//                      restore_object
			parm = " RSTOBJ(";
			i = args.lastIndexOf(parm);
			out.write("      restore_object = \"" + args.substring(i + parm.length(), args.indexOf(')', i)) + "\"\n");

			//                      language (may not be present, default is *PRIMARY)
			parm = " LNG(";
			j = args.lastIndexOf(parm);
			// As with OPTION, a missing LNG keyword writes the unquoted default *PRIMARY.
			if (j != -1)
			{
				out.write("      language = \"" + args.substring(j + parm.length(), args.indexOf(')', j)) + "\"\n");
				i = j;
			}
			else
			{
				out.write("      language = *PRIMARY\n");
			}

			//                      release (may not be present, nothing is written then)
			parm = " RLS(";
			j = args.lastIndexOf(parm);
			// If RLS is missing, no release line is written at all and no default is supplied.
			if (j != -1)
			{
				out.write("      release = \"" + args.substring(j + parm.length(), args.indexOf(')', j)) + "\"\n");
				i = j;
			}

			//                      replace_release
			parm = " REPLACERLS(";
			j = args.lastIndexOf(parm);
			if (j != -1)
			{
				// The REPLACERLS value is written under the key target_release, not
				// replace_release.
				out.write("      target_release = \"" + args.substring(j + parm.length(), args.indexOf(')', j)) + "\"\n");
				i = j;
			}

			//                      end it
			out.write("   end\n");

			// The directory stanza comes after the closing "end", so it is a sibling of
			// add_os400_licpgm rather than nested in it.
			addOS400FilesStanza(out, pkgTempDir);

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPD_OS400RestoreLicPgmPart()");
			}
		}

		/**
		 * Write the Custom package information in distribution engine format
		 *
		 * @param out   <code>BufferedWriter</code> to write the processed package info to.
		 * @param pkgCfg <code>TWGPkgCfg</code> pkg config.
		 * @param pkgFiles <code>Vector</code> containing the files to be added.
		 * @param pkgTempDir <code>String</code> variable containing the pkg temp dir.
		 *
		 * @exception IOException Writing out package information would fail for any reason.
		 */
		private void writeSPD_OS400RestoreLibPart(BufferedWriter out, TWGPkgCfg pkgCfg, Vector pkgFiles, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPD_OS400RestoreLibPart()");
			}

			TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
			PkgCustom _pkg = new PkgCustom(10);
			_pkg.load(def);

			//                      condition = "$(os_name) == OS400"
			out.write("   condition = \"$(os_name) == OS400\"\n");

			//                      add_os400_lib
			out.write("\n   add_os400_lib\n");

			//                      prefix with and embedded defaults
			out.write("      remote = y\n");
			out.write("      descend = y\n");
			out.write("      changed_obj_only = n\n");
			out.write("      target_release = *CURRENT\n");
			out.write("      replace_option = *ALL\n");

			//                      pull out fields from command
			PkgProgram p = (PkgProgram) _pkg.getOS(32).getPostPrograms().get(1);
			String args = p.getArgs();

			//                      parse them
			String parm = null;
			int i = 0;

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPD_OS400RestoreLibPart() - " + args);
			}

			//                      location and name
			parm = "RSTLIB SAVLIB(";
			i = args.lastIndexOf(parm);
			out.write("      location = \"" + args.substring(i + parm.length(), args.indexOf(')', i)) + "\"\n");
			// location and name both take the same SAVLIB value. For example "RSTLIB
			// SAVLIB(MYLIB)" writes location = "MYLIB" and name = "MYLIB".
			out.write("      name = \"" + args.substring(i + parm.length(), args.indexOf(')', i)) + "\"\n");

			//                      end the operation
			out.write("   end\n");

			addOS400FilesStanza(out, pkgTempDir);

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPD_OS400RestoreLibPart()");
			}
		}

		/**
		 * Write the Custom package information in distribution engine format
		 *
		 * @param out   <code>BufferedWriter</code> to write the processed package info to.
		 * @param pkgCfg <code>TWGPkgCfg</code> pkg config.
		 * @param pkgFiles <code>Vector</code> containing the files to be added.
		 * @param pkgTempDir <code>String</code> variable containing the pkg temp dir.
		 *
		 * @exception IOException Writing out package information would fail for any reason.
		 */
		private void writeSPD_OS400RestoreObjPart(BufferedWriter out, TWGPkgCfg pkgCfg, Vector pkgFiles, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPD_OS400RestoreObjPart()");
			}

			TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
			PkgCustom _pkg = new PkgCustom(12);
			_pkg.load(def);

			//                      condition = "$(os_name) == OS400"
			out.write("   condition = \"$(os_name) == OS400\"\n");

			//                      add_os400_lib
			out.write("\n   add_os400_lib\n");

			//                      prefix with and embedded defaults
			out.write("      remote = y\n");
			out.write("      descend = y\n");
			out.write("      changed_obj_only = n\n");
			out.write("      target_release = *CURRENT\n");
			out.write("      replace_option = *ALL\n");

			//                      pull out fields from the command
			PkgProgram p = (PkgProgram) _pkg.getOS(32).getPostPrograms().get(1);
			String args = p.getArgs();

			//                      parse the command string
			String parm = null;
			String restoreObj = null;
			int i = 0, j = 0;

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPD_OS400RestoreObjPart() - " + args);
			}

			parm = "RSTOBJ OBJ(";
			i = args.lastIndexOf(parm);
			// The object name is read before i is reused for the SAVLIB search. It is written
			// later, inside the nested add_os400_obj block.
			restoreObj = args.substring(i + parm.length(), args.indexOf(')', i));

			//                      location and name
			parm = "SAVLIB(";
			// This keyword has no leading space, unlike the others. It matches wherever "SAVLIB("
			// last appears in the command.
			i = args.lastIndexOf(parm);
			out.write("      location = \"" + args.substring(i + parm.length(), args.indexOf(')', i)) + "\"\n");
			out.write("      name = \"" + args.substring(i + parm.length(), args.indexOf(')', i)) + "\"\n");

			//                      restore the object
			out.write("\n      add_os400_obj\n");
			out.write("         name = \"" + restoreObj + "\"\n");
			// The object is restored under its own name, so name and destination are the same.
			out.write("         destination = \"" + restoreObj + "\"\n");
			out.write("         remote = y\n");
			out.write("         target_release = *CURRENT\n");

			//                      replace option needs to be set
			parm = " OBJTYPE(";
			j = args.lastIndexOf(parm);
			// If the command has an OBJTYPE value, that value becomes replace_option. Otherwise
			// *ALL is used, the same default as the enclosing library stanza.
			if (j != -1)
			{
				out.write("         replace_option = \"" + args.substring(j + parm.length(), args.indexOf(')', j)) + "\"\n");
				i = j;
			}
			else
			{
				out.write("         replace_option = *ALL\n");
			}

			// The first "end" closes add_os400_obj and the second closes add_os400_lib.
			out.write("      end\n");
			out.write("   end\n");

			addOS400FilesStanza(out, pkgTempDir);

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPD_OS400RestoreObjPart()");
			}
		}

		/**
		 * Write the AIX installp package information in distribution engine format
		 *
		 * @param out   <code>BufferedWriter</code> to write the processed package info to.
		 * @param pkgCfg <code>TWGPkgCfg</code> pkg config.
		 * @param pkgFiles <code>Vector</code> containing the files to be added.
		 * @param pkgTempDir <code>String</code> variable containing the pkg temp dir.
		 *
		 * @exception IOException Writing out package information would fail for any reason.
		 */
		private void writeSPD_InstallPPart(BufferedWriter out, TWGPkgCfg pkgCfg, Vector pkgFiles, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPD_InstallPPart()");
			}

			TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
			PkgAIXInstallP pkg = new PkgAIXInstallP(def);

			//                      condition = "$(os_name) == AIX"
			out.write("   condition = \"$(os_name) == AIX\"\n");

			//                      install_aix_package
			out.write("\n   install_aix_package\n");
			out.write("      caption = \"Install AIX packages\"\n");
			out.write("      image_dir = $(sw_pkg_inst_dir)\n");
			out.write("      source_dir = \"" + pkgTempDir + "\"\n");
			out.write("      keep_images = n\n");
			out.write("      compression_method = deflated\n");

			// The package flags map to differently named keys: commit sets override_files, forced
			// installation sets is_update, and extend file systems sets expand_fs.
			if (pkg.isCommit())
			{
				out.write("      override_files = y\n");
			}
			else
			{
				out.write("      override_files = n\n");
			}

			if (pkg.isForcedInstallation())
			{
				out.write("      is_update = y\n");
			}
			else
			{
				out.write("      is_update = n\n");
			}

			if (pkg.isExtendFileSystems())
			{
				out.write("      expand_fs = y\n");
			}
			else
			{
				out.write("      expand_fs = n\n");
			}

			// for each bff file, write out the filesets
			ArrayList fileSets = pkg.getNativePkgs();
			int numFileSets = fileSets.size();

			for (int i = 0; i < numFileSets; i++)
			{
				//                      fileset
				out.write("\n      fileset\n");
				String fileSetPath = (String) fileSets.get(i);

				// The name is taken after the last '/'. If there is no '/', lastIndexOf returns -1
				// and the whole path is used.
				String fileSetName = fileSetPath.substring(fileSetPath.lastIndexOf("/") + 1, fileSetPath.length());
				if (TWGRas.isTraceSW_DIST)
				{
					TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPD_InstallPPart() - adding file set - " + fileSetName);
				}
				int index = fileSetName.lastIndexOf(".bff");
				if (index == -1)
				{
					// if the fileset does not end with .bff, just use it as the name, no levels
					out.write("         name = " + fileSetName + "\n");
				}
				else
				{
					// remove the .bff and parse for the file set levels
					String tmp = fileSetName.substring(0, index);
					index = tmp.lastIndexOf("-");
					if (index == -1)
					{
						// if the fileset does not have the - for levels, use everything before .bff for the name
						out.write("         name = " + tmp + "\n");
					}
					else
					{
						out.write("         name = " + tmp.substring(0, index) + "\n");
						out.write("         level = " + tmp.substring(index + 1) + "\n");
					}
				}

				//                      end the file set
				out.write("      end\n");
			}

			//                      end it
			out.write("   end\n");

			addFPFileStanza(out, pkgTempDir);
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPD_InstallPPart()");
			}
		}

		/**
		 * Writes a Linux RPM install stanza with one rpm_file block per native package, then the
		 * stanza for the package definition file.
		 */
		private void writeSPD_RPMPart(BufferedWriter out, TWGPkgCfg pkgCfg, Vector pkgFiles, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPD_RPMPart()");
			}

			TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
			PkgRPM pkg = new PkgRPM(def);

			//                      condition = "$(os_name) == Linux"
			out.write("   condition = \"$(os_name) == Linux\"\n");

			//                      install_rpm_package
			out.write("\n   install_rpm_package\n");
			out.write("      caption = \"Install RPM packages\"\n");
			out.write("      rpm_install_type = install\n");

			// for each rpm file, write out the rpm
			ArrayList rpmPkgs = pkg.getNativePkgs();
			int numRPMs = rpmPkgs.size();

			for (int i = 0; i < numRPMs; i++)
			{
				//                      rpm_file
				out.write("\n      rpm_file\n");
				out.write("         image_dir = $(sw_pkg_inst_dir)\n");
				out.write("         source_dir = \"" + pkgTempDir + "\"\n");
				out.write("         keep_images = n\n");
				out.write("         compression_method = deflated\n");

				String rpmFullPath = (String) rpmPkgs.get(i);

				String rpmFileName = rpmFullPath.substring(rpmFullPath.lastIndexOf("/") + 1, rpmFullPath.length());
				// ".i386.rpm" is tried first so the architecture suffix is dropped. For example
				// "foo-1.0-1.i386.rpm" gives "foo-1.0-1". Other architectures only lose ".rpm", so
				// "foo-1.0-1.noarch.rpm" gives "foo-1.0-1.noarch".
				int index = rpmFileName.lastIndexOf(".i386.rpm"); // index in case rpm is i386
				if (index == -1)
				{
					index = rpmFileName.lastIndexOf(".rpm"); // otherwise, index should be at the end w/o any sub-segments
				}
				if (index == -1)
				{
					// if the rpm is in a really bizarre format
					out.write("         rpm_package_name = " + rpmFileName + "\n");
				}
				else
				{
					out.write("         rpm_package_name = " + rpmFileName.substring(0, index) + "\n");
				}

				// The full file name is always written as the package file, whichever way the
				// package name was derived.
				out.write("         rpm_package_file = " + rpmFileName + "\n");

				if (TWGRas.isTraceSW_DIST)
				{
					TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPD_RPMPart() - adding RPM - " + rpmFileName);
				}

				//                      end the rpm file
				out.write("      end\n");
			}

			//                      end it
			out.write("   end\n");

			addFPFileStanza(out, pkgTempDir);

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPD_RPMPart()");
			}
		}

		/**
		 * Writes an add_directory stanza that copies PackDef.fp from the package temp directory to
		 * $(sw_pkg_inst_dir). Subdirectories are not descended.
		 */
		private void addFPFileStanza(BufferedWriter out, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.addFPFileStanza()");
			}

			String path = pkgTempDir;
			String name = null;

			// The path is split at its last separator into location and name. For example
			// "/tmp/pkg" gives location "/tmp" and name "pkg". If the path has no separator at
			// all, index is -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
			int index = path.lastIndexOf(File.separator);
			int firstIndex = path.indexOf(File.separator);

			out.write("\n   add_directory\n");
			// If this is on the first index of the pkgTempPath and the separator is first add a /

			if (index == firstIndex && index == 0)
				out.write("      location = \"" + File.separator + "\"\n");
			else
				out.write("      location = \"" + path.substring(0, index) + "\"\n");
			out.write("      name = " + path.substring(index + 1, path.length()) + "\n");
			out.write("      destination = $(sw_pkg_inst_dir)\n");
			out.write("      descend_dirs = n\n");
			out.write("      delta_compressible = n\n");

			//                      add the file
			out.write("\n      add_file\n");
			out.write("         replace_if_newer = y\n");
			name = "PackDef.fp";

			out.write("         name = " + name + "\n");
			out.write("         destination = " + name + "\n");
			out.write("         remove_empty_dirs = n\n");
			out.write("         delta_compressible = n\n");
			out.write("      end\n");

			//                      end it
			out.write("   end\n");
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.addFPFileStanza()");
			}
		}

		/**
		 * This is the same as addFPFileStanza, except descend_dirs = y, so the whole temp
		 * directory tree is copied.
		 */
		private void addOS400FilesStanza(BufferedWriter out, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.addOS400FPFileStanza()");
			}

			String path = pkgTempDir;
			String name = null;

			int index = path.lastIndexOf(File.separator);
			int firstIndex = path.indexOf(File.separator);

			// If this is the only separator from the beginning add a /
			out.write("\n   add_directory\n");
			// Unlike addFPFileStanza, there is no check that the separator is at position 0. Any
			// path with exactly one separator gets the bare separator as its location. For example
			// "C:\pkg" with a '\' separator gives location "\" and name "pkg".
			if (index == firstIndex)
				out.write("      location = \"" + File.separator + "\"\n");
			else
				out.write("      location = \"" + path.substring(0, index) + "\"\n");
			out.write("      name = " + path.substring(index + 1, path.length()) + "\n");
			out.write("      destination = $(sw_pkg_inst_dir)\n");
			out.write("      descend_dirs = y\n");
			out.write("      delta_compressible = n\n");

			//                      add the file
			out.write("\n      add_file\n");
			out.write("         replace_if_newer = y\n");
			name = "PackDef.fp";

			out.write("         name = " + name + "\n");
			out.write("         destination = " + name + "\n");
			out.write("         remove_empty_dirs = n\n");
			out.write("         delta_compressible = n\n");
			out.write("      end\n");

			//                      end it
			out.write("   end\n");
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.addOS400FPFileStanza()");
			}
		}

		//Write the InstallShield part of the package
		private void writeSPDInstallshieldPart(BufferedWriter out, TWGPkgCfg pkgCfg, Vector pkgFiles, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPDInstallshieldPart()");
			}

			TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
			PkgInstallShield pkg = new PkgInstallShield(def);

			// condition = "$(os_name) LIKE 'Win*'"
			out.write("   condition = \"$(os_name) LIKE 'Win*'\"\n");

			//                      add_directory
			out.write("\n      add_directory\n");
			out.write("         descend_dirs = y\n");
			// The whole temp directory, with name *, is copied under $(sw_pkg_inst_dir) before the
			// installer runs there.
			out.write("         location = \"" + pkgTempDir + "\"\n");
			out.write("         name = *\n");
			out.write("         destination = $(sw_pkg_inst_dir)\n");
			out.write("      end\n");

			out.write("\n   execute_installshield_program\n");
			out.write("      automatic_uninstall = y\n\n");

			out.write("      during_install\n");
			// The first and last characters of the executable and response file values are
			// dropped, which assumes they are enclosed in quotes. For example "\"setup.exe\""
			// becomes "$(sw_pkg_inst_dir)\setup.exe" on Windows. Each value must be at least two
			// characters long, or substring throws.
			out.write("         path = \"" + "$(sw_pkg_inst_dir)" + File.separator + pkg.getExecutable().substring(1, pkg.getExecutable().length() - 1)
					+ "\"" + "\n");
			out.write("         response_file_path =  \"" + "$(sw_pkg_inst_dir)" + File.separator
					+ pkg.getResponseFile().substring(1, pkg.getResponseFile().length() - 1) + "\"" + "\n");
			out.write("         timeout = -1\n");
			out.write("         silent = y\n");
			out.write("      end\n");

			//                      end it
			out.write("   end\n\n");

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPDInstallshieldPart()");
			}

		}
	}
}

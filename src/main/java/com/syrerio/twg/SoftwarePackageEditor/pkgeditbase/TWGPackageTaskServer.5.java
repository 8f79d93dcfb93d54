package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.SoftwarePackageEditor.BlockExtractor;
import com.syrerio.twg.SoftwarePackageEditor.DumpStackTrace;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCategory;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.FileSysFuncs;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class TWGPackageTaskServer implements TWGTaskServer {

    private static TWGSwPackageAccessManager twgAccessManager = null;
    private static ActiveConsoles activeConsoles = new ActiveConsoles();

	private static String pkgStoreDirectory = null;
    
    static Class class$com$tivoli$twg$engine$TWGTaskCategory;

	static class PackageTaskServiceNode
		extends ServiceNode
		implements BlockExtractor.Listener {

	private void removeDeletedPkgFromCategoryData(String taskIdRemoved) {
		if (TWGRas.isTraceSW_DIST){
			TWGRas.entry(262144L,
					"Entering TWGPackageTaskServer.removeDeletedPkgFromCategoryData() taskId = "
						+ taskIdRemoved);		//$NON-NLS-1$

		}
		Enumeration enumeration =		
			TWGObject.AllObjects(
				(TWGPackageTaskServer.class$com$tivoli$twg$engine$TWGTaskCategory == null)				? (TWGPackageTaskServer.class$com$tivoli$twg$engine$TWGTaskCategory =					TWGPackageTaskServer.class$(							"com.syrerio.twg.engine.TWGTaskCategory"))//$NON-NLS-1$
					: TWGPackageTaskServer.class$com$tivoli$twg$engine$TWGTaskCategory);
		if (TWGRas.isTraceSW_DIST){
			TWGRas.debug(262144L,
				"TWGPackageTaskServer.removeDeletedPkgFromCategoryData() - enum.hasMoreElements() = " //$NON-NLS-1$
					+ enumeration.hasMoreElements());
		}
		TWGTaskCategory cat = null;
		while (enumeration.hasMoreElements()) {
			cat = (TWGTaskCategory) enumeration.nextElement();
			if (cat.isDefault()) {
				continue;
			}
			int execTOID = cat.getExecutableTaskID();
			TWGTask task = TWGTask.getTask(execTOID);
			byte[] buf = task.getTaskData();
			IntelByteBuffer buffer = new IntelByteBuffer(buf);
			if (buffer == null) {
				TWGRas.error(262144L,
					"TWGPackageTaskServer.removeDeletedPkgFromCategoryData() - Error null task buffer"); //$NON-NLS-1$
			}
			String catID = buffer.ReadCompUnicode();
			int numPkgs = buffer.ReadLONG();
			int catReboot = buffer.ReadSHORT();
			if (TWGRas.isTraceSW_DIST){
				TWGRas.debug(262144L,
					"TWGPackageTaskServer.removeDeletedPkgFromCategoryData() - Looking at cat ID = " //$NON-NLS-1$
						+ catID
						+ " numPkgs = " //$NON-NLS-1$
						+ numPkgs);
			}
			// Loop through category looking for the removed package
			for (int j = 0; j < numPkgs; j++) {
				String pkgTaskId = buffer.ReadCompUnicode();
				int pkgRebootOptions = buffer.ReadUSHORT();
				if (TWGRas.isTraceSW_DIST){ 
					TWGRas.debug(262144L,
						"TWGPackageTaskServer.removeDeletedPkgFromCategoryData() - pkgTaskdId = " //$NON-NLS-1$
							+ pkgTaskId);
				}
				// if the task to be removed, remove from category data buffer
				// and stored the task data with the removed pkg
				//
				if (taskIdRemoved.equals(pkgTaskId)) {
					if (TWGRas.isTraceSW_DIST){ 
						TWGRas.debug(262144L,
							"TWGPackageTaskServer.removeDeletedPkgFromCategoryData() - Found pkg in category. Remove from category and rebuild task data"); //$NON-NLS-1$
					}
					int delDataSize = IntelByteBuffer.GetCompUnicodeLength(pkgTaskId) + 2;
					int newBufSize = buf.length - delDataSize;
					IntelByteBuffer newBuffer = new IntelByteBuffer(newBufSize);
					buffer.ResetStart(0);
					catID = buffer.ReadCompUnicode();
					newBuffer.WriteCompUnicode(catID);
					numPkgs = buffer.ReadLONG();
					newBuffer.WriteLONG(numPkgs - 1);
					catReboot = buffer.ReadSHORT();
					newBuffer.WriteSHORT(catReboot);
					for (int x = 0; x < numPkgs; x++) {
						pkgTaskId = buffer.ReadCompUnicode();
						pkgRebootOptions = buffer.ReadUSHORT();
						if (!taskIdRemoved.equals(pkgTaskId)) {
							newBuffer.WriteCompUnicode(pkgTaskId);
							newBuffer.WriteUSHORT(pkgRebootOptions);
						}
					}
					int catOID = buffer.ReadLONG();
					newBuffer.WriteLONG(catOID);
					task.setTaskData(newBuffer.GetBuffer());
					break;
				}
			}
		}
		if (TWGRas.isTraceSW_DIST){
			TWGRas.exit(262144L,
				"Exiting TWGPackageTaskServer.removeDeletedPkgFromCategoryData()"); //$NON-NLS-1$
		}
	}

		private String stripDoubleQuotes(String str) {
			if (TWGRas.isTraceSW_DIST){		    
				TWGRas.entry(262144L,
					new StringBuffer()
						.append("TWGPackageTaskServer.stripDoubleQuotes() ") //$NON-NLS-1$
						.append(str)
						.toString());
			}
			StringTokenizer tokens = new StringTokenizer(str, "\""); //$NON-NLS-1$
			StringBuffer retStr = new StringBuffer();
			if (str.startsWith("\"")) { //$NON-NLS-1$
				retStr.append("\""); //$NON-NLS-1$
			}
			while (tokens.hasMoreTokens()) {
				retStr.append(tokens.nextToken());
			}
			if (str.endsWith("\"")) { //$NON-NLS-1$
				retStr.append("\""); //$NON-NLS-1$
			}
			if (TWGRas.isTraceSW_DIST){
				TWGRas.exit(262144L,
					new StringBuffer()
						.append("TWGPackageTaskServer.stripDoubleQuotes() ") //$NON-NLS-1$
						.append(new String(retStr))
						.toString());
			}
			return new String(retStr);
		}
		
		/**
		 *  Checks that a package id names a single entry inside a directory.
		 */
		private boolean isSinglePathComponent(String name) {
			if (name == null || name.length() == 0 || name.equals(".") || name.equals("..")) { //$NON-NLS-1$ //$NON-NLS-2$
				return false;
			}
			if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf(File.separatorChar) >= 0
					|| name.indexOf(File.pathSeparatorChar) >= 0 || name.indexOf('\0') >= 0) {
				return false;
			}
			return new File(name).getName().equals(name);
		}

		/**
		 *  Used to signal extraction completion to the exportPkgInTivoliFmt() method
		 */
        private Object LOCK;
        private volatile boolean extractComplete = false;

		private void exportPkgInTivoliFmt(Command cmd) 
		{
		    if (TWGRas.isTraceSW_DIST){
		        TWGRas.entry(262144L, "Entering TWGPackageTaskServer.exportPkgInTivoliFmt()");
		    }
			activeConsoles.addConsole(cmd.DestinationAddress());
			String pkgId = "";
			String exportFilename = "";
			String pkgTempDir = "";
			try {
				pkgId = (String)cmd.GetObjectFromInputParm( 0 );
				exportFilename = (String)cmd.GetObjectFromInputParm( 1 );
			} catch(ObjectStreamException e) {
			    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error ObjectStreamException: " + e);
			    e.printStackTrace();
			    cleanUp(cmd, 7,pkgId, exportFilename, pkgTempDir);
			    return;
			}
			catch(ClassNotFoundException e) {
			    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error ClassNotFoundException: " + e);
			    e.printStackTrace();
			    cleanUp(cmd, 7,pkgId, exportFilename, pkgTempDir);
			    return;
			}
			if (!isSinglePathComponent(pkgId)) {
			    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error, invalid package id " + pkgId); //$NON-NLS-1$
			    cleanUp(cmd, 7,pkgId, exportFilename, pkgTempDir);
			    return;
			}
			exportFilename = FSTObject.toDisplay(exportFilename); // convert back to display
			int pathendLoc = exportFilename.lastIndexOf(File.separator);
			pkgTempDir = exportFilename.substring(0, pathendLoc) + File.separator + pkgId;
			String pkgBlkFile = pkgStoreDirectory + pkgId + ".blk"; //$NON-NLS-1$
			String pkgFpFile = pkgStoreDirectory + pkgId + ".fp"; //$NON-NLS-1$
			if (TWGRas.isTraceSW_DIST){ 
			    TWGRas.debug(262144L,
			        "TWGPackageTaskServer.exportPkgInTivoliFmt() "  //$NON-NLS-1$
				    + "- blk pkg = " //$NON-NLS-1$
				    + pkgBlkFile
				    + "\n\t fp file = " //$NON-NLS-1$
				    + pkgFpFile);
			}
			File fp = new File(pkgFpFile);
			FileInputStream  fis = null;
			BufferedReader br = null;
			TWGPkgCfg pc = null;
			Vector pkgFiles = new Vector();
			try {
				fis = new FileInputStream(fp);
				pc = new TWGPkgCfg(fis);
				fis.close();
				fis = null;
				br = new BufferedReader(new InputStreamReader(new FileInputStream(fp), "UTF8"));
				// skip pkg cfg to get the complete file list
				String tmp = br.readLine();
				while (tmp != null && !tmp.equals("%")) { //$NON-NLS-1$
					tmp = br.readLine();
				}
				tmp = br.readLine();
				while (tmp != null && !tmp.equals("%")) { //$NON-NLS-1$
					pkgFiles.addElement(tmp);
					tmp = br.readLine();
				}
			} catch (FileNotFoundException e) {
			    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error, FileNoFoundException - could not find the .fp file " + e); //$NON-NLS-1$
			    cleanUp(cmd, 6,pkgId, exportFilename, pkgTempDir);
			    return;
			} catch (IOException e) {
			    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error IOException loading fp file. " + e); //$NON-NLS-1$
			    cleanUp(cmd, 6,pkgId, exportFilename, pkgTempDir);
			    return;
			} finally {
				try{
					if (fis != null) fis.close();
					if (br != null) br.close();
				} catch (IOException e) {
				    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error\n" //$NON-NLS-1$
				            + DumpStackTrace.getStackTraceAsString(e)); 
				}
			}
			
			// get the packages type
			int pkgType = ((Integer) pc.get("package_type")).intValue(); //$NON-NLS-1$

			if (TWGRas.isTraceSW_DIST){
			    TWGRas.debug(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - package type = " + pkgType); //$NON-NLS-1$			
			}
			
			// open the package for read and extract the blk pkg so that
			// all of the pkg files can be added
			if (!TWGPackageTaskServer.twgAccessManager.lockForRead(pkgId, cmd.DestinationAddress())) {
			    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error, could not get lock for read for package " + pkgId);  //$NON-NLS-1$
				cleanUp(cmd, 5,pkgId, exportFilename, pkgTempDir); 
				return;
			} 
			
			// extract the package on a separate thread; the listener callback reports completion
			BlockExtractor unpacker = new BlockExtractor(pkgBlkFile, pkgTempDir);
			unpacker.setName("export"+ pkgId); //$NON-NLS-1$
			unpacker.setDaemon(true);		
			unpacker.addListener(this);
			unpacker.setPriority(4);
			extractComplete = false;
			unpacker.start();

			// wait for extraction until the listener tells us its complete.
			synchronized(LOCK) {
				try{
					while (!extractComplete){
						LOCK.wait();
					}
				} catch (InterruptedException e) {
				}
			}
			// copy the fp file
			String exportFpFile = pkgTempDir + File.separator + "PackDef.fp"; //$NON-NLS-1$
			if (!FileSysFuncs.CopyFile(pkgFpFile, exportFpFile, false)) {
				TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error copying .fp file - from: " //$NON-NLS-1$
					+ pkgFpFile 
					+ " to: " //$NON-NLS-1$
					+ exportFpFile); 
				TWGPackageTaskServer.twgAccessManager.releaseLockForRead(pkgId, cmd.DestinationAddress());
				cleanUp(cmd, 6, pkgId, exportFilename, pkgTempDir); 
				return;
			}
			// copy the .xml (if it exists)
			String pkgXMLFile = pkgStoreDirectory + pkgId + ".xml"; 
			File xmlFile = new File(pkgXMLFile);
			if (xmlFile.exists()) {
				String exportXMLFile = pkgTempDir + File.separator + "PackXML.xml";
				if (!FileSysFuncs.CopyFile(pkgXMLFile, exportXMLFile, false)) {
					TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error copying .xml file - from: " //$NON-NLS-1$
						+ pkgXMLFile 
						+ " to: " //$NON-NLS-1$
						+ exportXMLFile); 
					TWGPackageTaskServer.twgAccessManager.releaseLockForRead(pkgId, cmd.DestinationAddress());
					cleanUp(cmd, 6, pkgId, exportFilename, pkgTempDir); 
					return;
				}
            }
			// copy the .jar (if it exists)
			String pkgJarFile = pkgStoreDirectory + pkgId + ".jar"; 
			File jarFile = new File(pkgJarFile);
			if (jarFile.exists()) {
				String exportJarFile = pkgTempDir + File.separator + "PackJAR.jar";
				if (!FileSysFuncs.CopyFile(pkgJarFile, exportJarFile, false)) {
					TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error copying .jar file - from: " //$NON-NLS-1$
						+ pkgJarFile 
						+ " to: " //$NON-NLS-1$
						+ exportJarFile); 
					TWGPackageTaskServer.twgAccessManager.releaseLockForRead(pkgId, cmd.DestinationAddress());
					cleanUp(cmd, 6, pkgId, exportFilename, pkgTempDir); 
					return;
				}
            }
			// add pkg files to SPD
			writeSPD(pc, pkgFiles, pkgId, pkgTempDir);
			// Create the SPB file from the files in the package directory
			createSPB(pkgTempDir, pkgId, exportFilename);
			// release the package lock
			TWGPackageTaskServer.twgAccessManager.releaseLockForRead(pkgId, cmd.DestinationAddress());
			cleanUp(cmd, 1,pkgId, exportFilename, pkgTempDir);
			if (TWGRas.isTraceSW_DIST){
			    TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.exportPkgInTivoliFmt()");
			}
		}


		/**
		 * method writeSPD:
		 *  write the spd file (eliminates need for user to write .spd)
		 * @param pkgCfg - package configuration
		 * @param pkgFiles - vector of the package's file entries
		 * @param pkgId - package id, also used as the spd file name
		 * @param pkgTempDir - directory the spd file is written to
		 * @return true if the spd file was written without an IOException
		 */
		private boolean writeSPD(
			TWGPkgCfg pkgCfg,
			Vector pkgFiles,
			String pkgId,
			String pkgTempDir) {

			if (TWGRas.isTraceSW_DIST){ 	
			    TWGRas.entry(262144L,
					new StringBuffer()
						.append("Entering TWGPackageTaskServer.writeSPD()") //$NON-NLS-1$
						.append(" pkg ID = ") //$NON-NLS-1$
						.append(pkgId)
						.append(" pkg Temp Dir = ") //$NON-NLS-1$
						.append(pkgTempDir)
						.toString());
			}

			boolean rc = true;
			String spdFilename = pkgTempDir + File.separator + pkgId + ".spd"; 
			BufferedWriter out = null;
			String pkgTitle = pkgCfg.getStringValue("package_title");
			int packageType  = ((Integer) pkgCfg.get("package_type")).intValue(); //$NON-NLS-1$		
	
		    if (TWGRas.isTraceSW_DIST){ 	
			    TWGRas.debug(262144L,
			        "TWGPackageTaskServer.writeSPD() - " //$NON-NLS-1$
				        + "Package Type = " //$NON-NLS-1$
				        + packageType
				        + " Package Title = " //$NON-NLS-1$
				        + pkgTitle);
		    }
		
			try {
				out =
					new BufferedWriter(
						new FileWriter(spdFilename));

				out.write("\"TIVOLI Software Package v4.2 - SPDF\"\n\n");	 //$NON-NLS-1$
				out.write("#--------------------------------------------------------------------\n"); //$NON-NLS-1$
				out.write("# SPD generated from IBM Director.\n"); //$NON-NLS-1$
				out.write("#--------------------------------------------------------------------\n"); //$NON-NLS-1$
				out.write("package\n"); //$NON-NLS-1$
				out.write(new StringBuffer().append("   name = ").append(pkgId).append("\n").toString()); 				
				out.write(new StringBuffer().append("   title = ").append(stripDoubleQuotes(pkgTitle)).append("\n").toString()); //$NON-NLS-1$
				out.write("   version = 1.0\n"); //$NON-NLS-1$
				out.write("   move_removing_host = n\n"); //$NON-NLS-1$
				out.write("   lenient_distribution = y\n"); //$NON-NLS-1$
				out.write("   default_operation = install\n"); //$NON-NLS-1$
					out.write("   versioning_type = none\n"); //$NON-NLS-1$
				out.write("   stop_on_failure = y\n"); //$NON-NLS-1$

				out.write("#--------------------------------------------------------------------\n"); //$NON-NLS-1$
				out.write("# The following variables may be in the SPD:\n"); //$NON-NLS-1$
				out.write("#    $(sw_pkg_inst_dir)   - full path to installation directory\n"); //$NON-NLS-1$
				out.write("#    $(sw_pkg_inst_dirve) - drive or volume to check for disk space\n"); //$NON-NLS-1$
				out.write("#\n"); //$NON-NLS-1$
				out.write("# Defaults will be defined but generally they should overridden at\n"); //$NON-NLS-1$
				out.write("# the command line. For example:\n"); //$NON-NLS-1$
				out.write("#      winstsp @smartFTP.1.0  -D sw_pkg_inst_dir = c:\\image .....\n"); //$NON-NLS-1$
				out.write("#--------------------------------------------------------------------\n"); //$NON-NLS-1$
				out.write("   default_variables\n"); //$NON-NLS-1$
				out.write("      sw_pkg_inst_dir=c:\\target_image\n");  //$NON-NLS-1$
				out.write("      sw_pkg_inst_drive=c\n"); //$NON-NLS-1$
				out.write("   end\n"); //$NON-NLS-1$
			
				switch(packageType ) {
				case 16: // Microsoft Installer 
				{
					writeSPD_MSIPkgPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				case 1: // InstallShield Package
				{
					writeSPDInstallshieldPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				case 9: // RPM (Redhat Package Manager) Package
				{
					writeSPD_RPMPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				case 13: // OS/400 Install
				{
					writeSPD_InstallPPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				case 12: // OS/400 Restore Objects
				{
					writeSPD_OS400RestoreObjPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				case 10: // OS/400 Restore Library
				{
					writeSPD_OS400RestoreLibPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				case 11: // OS/400 Restore Licensed Program
				{
					writeSPD_OS400RestoreLicPgmPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				default: 				// Custom Package
				{
					writeSPDCustomPkgPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				}
				out.write("end\n"); //$NON-NLS-1$
			} catch (IOException e) {
			    
			    TWGRas.error(262144L, "TWGPackageTaskServer.writeSPD() - Error IOException: " + e); //$NON-NLS-1$
				rc = false;
		
			} finally {
				if (out != null) {
					try {
						out.flush();
						out.close();
						out = null;
					} catch (IOException e) {
					    TWGRas.error(262144L, "TWGPackageTaskServer.writeSPD() - Error\n" //$NON-NLS-1$
					            + DumpStackTrace.getStackTraceAsString(e)); 
					}
				}
			}
		    if (TWGRas.isTraceSW_DIST){
		        TWGRas.exit(262144L,
					new StringBuffer()
						.append("Exiting TWGPackageTaskServer.writeSPD()") //$NON-NLS-1$
						.append(" rc = ") //$NON-NLS-1$
						.append(rc)
						.toString());
		    }
			return rc;
		}
}
}

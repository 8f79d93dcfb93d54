package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.Tokenizer;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageMisc;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.console.TWGProductInfo;
import com.syrerio.twg.engine.RemoteTaskActivatorListener;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConServer;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.FileSysFuncs;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Static helpers shared by the package editor for task lookup, quoting, temporary files, file
 * dialogs and jar or zip packing on the console or the server. The class is final and cannot be
 * instantiated.
 */
public final class PkgUtilities {

	private static final ResourceBundle _bundle = ResourceBundle.getBundle("com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS");
	public static final int EOF = -1;
	private static final File TEMP_DIR = new File(PackageMisc.getConTempDir());

	/**
	 * This starts the subtask and blocks the calling thread until lock receives a completion or
	 * end callback. The results are then read from lock.
	 */
	public static void activateSubtaskAndWait(ServiceNode sn, long localId, String taskId, String subtaskId, ActivatorListener lock)
	{
		TWGRemoteTaskManager.activateSubtask(sn, localId, taskId, subtaskId, null, null, lock);
		lock.waitForTaskActComplete();

	}

	public static void activateSubtaskAndWait(ServiceNode sn, String taskId, String subtaskId, ActivatorListener lock)
	{
		activateSubtaskAndWait(sn, 49374L, taskId, subtaskId, lock);
	}

	/**
	 * A new listener is created and returned so the caller can read rc, remoteId and toid after
	 * the wait.
	 */
	public static ActivatorListener activateSubtaskAndWait(ServiceNode sn, long localId, String taskId, String subtaskId)
	{
		ActivatorListener lock = new ActivatorListener();
		activateSubtaskAndWait(sn, localId, taskId, subtaskId, lock);
		return lock;
	}

	public static ActivatorListener activateSubtaskAndWait(ServiceNode sn, String taskId, String subtaskId)
	{
		ActivatorListener lock = new ActivatorListener();
		activateSubtaskAndWait(sn, 49374L, taskId, subtaskId, lock);
		return lock;
	}

	public static Image getImage(String filename)
	{
		return new ImageIcon(UFImageLoader.getImage(filename)).getImage();

	}

	public static ImageIcon getImageIcon(String filename) {

		return getImageIcon(filename, null);
	}

	public static ImageIcon getImageIcon(String filename, String iconDesc)

	{

		ImageIcon imageicon = new ImageIcon(UFImageLoader.getImage(filename));

		if (iconDesc != null) {

			imageicon.setDescription(iconDesc);

		}

		return imageicon;

	}

	public static String getProductString(ResourceBundle bundle, String msg) {
		return TWGProductInfo.formatMessage(bundle.getString(msg), 1);
	}

	public static String getProductString(String msg) {
		return TWGProductInfo.formatMessage(msg, 1);
	}

	private PkgUtilities() {
	}

	/**
	 * This reports whether another software package task, whose id starts with Tivoli|TWGSwPkg|,
	 * already uses pkgName. On the server side the name is compared with the task title in the
	 * default locale, and deleted tasks are skipped. On the console side it is compared with the
	 * task name. The task identified by taskId is not counted as a clash.
	 */
	public static boolean pkgNameExists(String taskId, String pkgName, boolean server) {
		boolean retVal = false;
		Enumeration tasks;
		if (server) {
			tasks = TWGObject.AllObjects(com.syrerio.twg.engine.TWGTask.class);
			TWGTask task = null;
			while (tasks.hasMoreElements()) {
				task = (TWGTask) tasks.nextElement();
				if (task.getID().startsWith("Tivoli|TWGSwPkg|")) {
					if (!task.getID().equals(taskId)) {
						if (pkgName.equals(task.getTitle(Locale.getDefault())) && !task.isTaskDeleted()) {
							retVal = true;
							break;
						}
					}
				}
			}
		} else {
			tasks = TWGConObject.AllObjects(com.syrerio.twg.engine.TWGConTask.class);
			TWGConTask task = null;
			while (tasks.hasMoreElements()) {
				task = (TWGConTask) tasks.nextElement();
				if (task.getID().startsWith("Tivoli|TWGSwPkg|")) {
					if (!task.getID().equals(taskId)) {
						if (pkgName.equals(task.getName())) {
							retVal = true;
							break;
						}
					}
				}
			}
		}
		return retVal;
	}

	/**
	 * Looks up a console software package task by name.
	 * 
	 * @param pkgName, The name of the package to look for
	 * @return the task Id of the matching package or null if one isn't found
	 */
	public static String getPkgTaskId(String pkgName) {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L, "PkgUtilities.getPkgTaskId() pkgName = " + pkgName);
		}
		String retVal = null;
		TWGConTask task = null;

		Enumeration tasks = TWGConObject.AllObjects(com.syrerio.twg.engine.TWGConTask.class);

		while (tasks.hasMoreElements()) {
			task = (TWGConTask) tasks.nextElement();
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.debug(262144L,
						"PkgUtilities.getPkgTaskId() - " + "\ntask ID = " + task.getID() + "\ntask name = " + task.getName());
			}
			if (task.getID().startsWith("Tivoli|TWGSwPkg|")) {
				if (pkgName.equals(task.getName())) {
					retVal = task.getID(); //just return the task Id
					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L,
								"PkgUtilities.getPkgTaskId() - " + "match found, return task ID ");
					}
					break;
				}
			}
		}
		if (TWGRas.isTraceSW_DIST) {
			if (retVal == null) {
				TWGRas.exit(262144L, "PkgUtilities.getPkgTaskId() - " + "no match found");
			}
		}
		return retVal;
	}

	public static String escape(String s) {
		return escape(s, true);
	}

	/**
	 * Each of backslash, double quote, single quote, percent, hash and comma gets a backslash in
	 * front of it. The loop walks from the end so that an inserted backslash never shifts a
	 * character that has not been visited yet. For example, a,b becomes a\,b and is then wrapped
	 * as "a\,b" because the input held a comma.
	 */
	public static String escape(String s, boolean quotes) {
		s = s.trim();
		StringBuffer buf = new StringBuffer(s);
		for (int i = buf.length() - 1; i >= 0; i--) {
			char ch = buf.charAt(i);
			if (ch == '\\' || ch == '"' || ch == '\'' || ch == '%' || ch == '#' || ch == ',') {
				buf.insert(i, '\\');
			}
		}
		// The decision to add quotes looks at the trimmed input, not at the escaped buffer. A
		// value with no space and no comma is never quoted, even when it was escaped.
		if (quotes && (s.indexOf(' ') != -1 || s.indexOf(',') != -1)) {
			buf.insert(0, '"');
			buf.append('"');
		}
		return buf.toString();
	}

	/**
	 * This reverses escape(). A leading double quote is dropped. A trailing double quote is
	 * dropped only when the character before it is not a backslash. Each unescaped backslash is
	 * removed and the character after it is kept as written. For example, "a\,b" becomes a,b and
	 * a\\b becomes a\b.
	 */
	public static String unescape(String s) {
		s = s.trim();
		if (s.length() == 0) {
			return s;
		}
		int i = 0;
		int len = s.length();
		StringBuffer buf = new StringBuffer(len);
		boolean inEscape = false;
		if (s.charAt(0) == '"') {
			i++;
		}
		// A quote preceded by a backslash is escaped text, so it is kept as part of the value.
		if (len > 1 && s.charAt(len - 2) != '\\' && s.charAt(len - 1) == '"') {
			len--;
		}
		for (; i < len; i++) {
			if (s.charAt(i) == '\\' && !inEscape) {
				inEscape = true;
				continue;
			}
			buf.append(s.charAt(i));
			inEscape = false;
		}

		return buf.toString();
	}

	/**
	 * This wraps the value in double quotes only when it contains a comma or a space. It does not
	 * escape anything. For example, a b becomes "a b", while ab comes back unchanged.
	 */
	public static String quotes(String s) {
		s = s.trim();
		if (s.length() == 0) {
			return s;
		}
		if (s.indexOf(',') != -1 || s.indexOf(' ') != -1) {
			if (s.charAt(0) != '"') {
				s = new StringBuffer().append('"').append(s).toString();
			}
			int i = s.length() - 1;
			// A closing quote is still needed when the last quote is escaped by a backslash,
			// because that quote belongs to the text.
			if (s.charAt(i - 1) == '\\' && s.charAt(i) == '"' || s.charAt(i) != '"') {
				s = new StringBuffer().append(s).append('"').toString();
			}
		}
		return s;
	}

	/**
	 * At most one double quote is removed from each end, and each end is handled on its own. For
	 * example, "abc becomes abc and "a" becomes a. The text is not unescaped.
	 */
	public static String trim(String s) {
		s = s.trim();
		if (s.length() == 0) {
			return s;
		}
		int last = s.length() - 1;
		if (s.charAt(0) == '"') {
			if (s.charAt(last) == '"') {
				s = s.substring(1, last);
			} else {
				s = s.substring(1);
			}
		} else if (s.charAt(last) == '"') {
			s = s.substring(0, last);
		}
		return s;
	}

	/**
	 * The result holds the tokens in the order Tokenizer returns them. An input with no tokens
	 * gives an empty array, not null.
	 */
	public synchronized static String[] getTokens(String str, char delim) {
		Tokenizer tokenizer = new Tokenizer(str, delim);
		ArrayList tokens = new ArrayList();
		while (tokenizer.hasMoreTokens()) {
			tokens.add(tokenizer.nextToken());
		}

		return (String[]) tokens.toArray(new String[tokens.size()]);
	}

	/**
	 * This picks the first directory named swd0, swd1, and so on that does not exist yet, creates
	 * it, and returns its path. The method is synchronized so two callers in this JVM cannot
	 * choose the same index.
	 */
	public synchronized static String getTempSwdDir() {
		int i = 0;

		while (true) {
			String fileStr = new StringBuffer().append(TWGEnvironment.getTempDataDirectory()).append(File.separator).append("swd").append(i).toString();

			File file = new File(fileStr);
			if (!file.exists()) {
				file.mkdirs();
				return fileStr;
			}
			i++;
		}
	}

	/**
	 * This creates the first free SI<n> directory under the server or console temp data directory.
	 * It returns null when the first free name cannot be created or the file source throws. It
	 * stops at that first free name and does not try further indexes.
	 */
	public synchronized static String makeTempSIdir(boolean isServer) {
		String retStr = null;
		FileSource fs = null;

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L, "PkgUtilities.makeTempSIdir. isServer=" + isServer);
		}

		try {
			String initStr = null;

			int i = 0;
			if (isServer) {
				fs = new FSServer();
				initStr = new StringBuffer().append(TWGConServer.getTempDataDirectory()).append(TWGConServer.getSeparator()).append("SI").toString();
			} else {
				fs = new FSConsole();
				initStr = new StringBuffer().append(TWGEnvironment.getTempDataDirectory()).append(File.separator).append("SI").toString();
			}

			while (true) {
				String fileStr = new StringBuffer().append(initStr).append(i).toString();

				// exists() and mkdir() go through the FileSource, so the same code works against
				// the server file system or the console file system.
				if (!fs.exists(fileStr)) {
					if (fs.mkdir(fileStr)) {
						retStr = new String(fileStr);
					}
					break;
				}
				i++;
			}
		}

		catch (UserNotAuthorizedException noAuthExc) {
			TWGRas.error(262144L, "PkgUtilities.makeTempSIdir. UserNotAuthorizedException " + noAuthExc.getMessage());
		}

		catch (FTException ftExc) {
			TWGRas.error(262144L, "PkgUtilities.makeTempSIdir. FTException " + ftExc.getMessage());
		}

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L, "PkgUtilities.makeTempSIdir. returning " + retStr);
		}
		return retStr;
	}

	/**
	 * The counter is inserted at character position pos of fileName. For example, fileName si.jar
	 * with pos 2 tries si0.jar, then si1.jar, and so on. When pos is at or beyond the length, the
	 * counter is appended, so abc with pos 5 gives abc0. The method returns the full path, or null
	 * on any error.
	 */
	public synchronized static String createUniqueTempFile(boolean isServer, String fileName, int pos) {
		String tmpFile = null;
		FileSource fs = null;

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L, "PkgUtilities.createUniqueTempFile. " + isServer + ", " + fileName + ", " + pos);
		}

		try {
			String initStr = null;

			int i = 0;

			String part1, part2;

			if (pos >= fileName.length()) {
				part1 = fileName;
				part2 = "";
			} else {
				part1 = fileName.substring(0, pos);
				part2 = fileName.substring(pos);
			}

			if (isServer) {
				fs = new FSServer();
				initStr = new StringBuffer().append(TWGConServer.getTempDataDirectory()).append(TWGConServer.getSeparator()).toString();
			} else {
				fs = new FSConsole();
				initStr = new StringBuffer().append(TWGEnvironment.getTempDataDirectory()).append(File.separator).toString();
			}

			while (true) {
				String tmpStr = new StringBuffer().append(initStr).append(part1).append(i).append(part2).toString();

				// An empty file is created at once to reserve the name. Without it, a later call
				// would find the same name still free.
				if (!fs.exists(tmpStr)) {
					OutputStream os = fs.getOutputStream(tmpStr);
					os.close();

					tmpFile = new String(tmpStr);
					break;
				}
				i++;
			}
		}

		catch (UserNotAuthorizedException noAuthExc) {
			TWGRas.error(262144L, "PkgUtilities.createUniqueTempFile. UserNotAuthorizedException " + noAuthExc.getMessage());
		}
		catch (FTException ftExc) {
			TWGRas.error(262144L, "PkgUtilities.createUniqueTempFile. FTException " + ftExc.getMessage());
		}
		catch (IOException ioExc) {
			TWGRas.error(262144L, "PkgUtilities.createUniqueTempFile. IOException " + ioExc.getMessage());
		}

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L, "PkgUtilities.createUniqueTempFile. returning " + tmpFile);
		}

		return tmpFile;
	}

	public synchronized static File getTempDirectory() {
		return TEMP_DIR;
	}

	/**
	 * This returns a base path tmp<n> in TEMP_DIR with no extension, and creates no file. A name
	 * counts as free only when neither <base>.blk nor <base>.fp exists, because callers write
	 * both.
	 */
	public synchronized static String getTempFile() {
		if (!TEMP_DIR.exists()) {
			TEMP_DIR.mkdirs();
		}
		int i = 0;
		String file;
		do {
			file = new StringBuffer().append(TEMP_DIR.toString()).append(File.separator).append("tmp").append(i).toString();
			i++;
		} while (new File(new StringBuffer().append(file).append(".blk").toString()).exists() || new File(new StringBuffer().append(file).append(".fp").toString()).exists());
		return file;
	}

	/**
	 * For example, package id abc maps to Tivoli|TWGSwPkg|abc.blk. taskIdToPkgId reverses this
	 * mapping.
	 */
	public static String pkgIdToTaskId(String pkgId) {
		if (pkgId == null) {
			return null;
		} else {
			StringBuffer buf = new StringBuffer(32);
			buf.append("Tivoli|TWGSwPkg|");
			buf.append(pkgId);
			buf.append(".blk");
			return buf.toString();
		}
	}

	/**
	 * The id is the text between the last '|' and the last ".blk". For example,
	 * Tivoli|TWGSwPkg|abc.blk gives abc. An id missing either marker throws
	 * IllegalArgumentException. A null id returns null.
	 */
	public static String taskIdToPkgId(String taskId) {
		if (taskId == null) {
			return null;
		}

		int a = taskId.lastIndexOf('|');
		int b = taskId.lastIndexOf(".blk");
		if (a == -1 || b == -1) {
			throw new IllegalArgumentException(new StringBuffer().append("Invalid software package taskId: ").append(taskId).toString());
		} else {
			return taskId.substring(a + 1, b);
		}
	}

	/**
	 * The frame ancestor of parent becomes the dialog owner. OS type 6 is handled with '/'
	 * separators and every other type with '\'. When a ':' sits at index 1, as in C:\pkgs\a.spb,
	 * the drive is set to C and the initial directory to \pkgs\. The file name part is used only
	 * to position the dialog.
	 */
	public static TWGFileDialog newFileDialog(Component parent, String title, int mode, int srcLoc, String ext, String file) {
		TWGFileDialog fd = new TWGFileDialog((Frame) SwingUtilities.getAncestorOfClass(java.awt.Frame.class, parent), title, mode);

		if (file != null && file.length() > 0) {
			boolean isLinux = TWGEnvironment.getOSType() == 6;
			if (isLinux) {
				file = file.replace('\\', '/');
			} else {
				file = file.replace('/', '\\');
			}

			if (file.indexOf(":") == 1) {
				fd.setInitialDrive(file.charAt(0));
				if (isLinux) {
					fd.setInitialDirectory(file.substring(2, file.lastIndexOf('/') + 1));
				} else {
					fd.setInitialDirectory(file.substring(2, file.lastIndexOf('\\') + 1));
				}
			} else {
				if (isLinux) {
					fd.setInitialDirectory(file.substring(0, file.lastIndexOf('/') + 1));
				} else {
					fd.setInitialDirectory(file.substring(0, file.lastIndexOf('\\') + 1));
				}
			}
		}

		// The file source is fixed by srcLoc because location changes are turned off.
		fd.setFileFilterChangeable(true);
		fd.setInitialFileFilter(new StringBuffer().append("*.").append(ext).toString());
		fd.setLocationChangeable(false);
		fd.setInitialFileSource(srcLoc);
		return fd;
	}

	/**
	 * exts must hold at least one extension, because exts[0] becomes the initial filter. The
	 * dialog is shown modally here. The method returns the chosen directory and file joined with
	 * '/' and converted for display, or null when nothing was chosen. The initial path is always
	 * converted to backslash form.
	 */
	public static String showFileDialog(Component parent, String title, int mode, int srcLoc, String exts[], String file) {
		TWGFileDialog fd = new TWGFileDialog((Frame) SwingUtilities.getAncestorOfClass(java.awt.Frame.class, parent), title, mode);
		fd.setInitialFileSource(srcLoc);

		if (file != null && file.length() > 0) {
			file = file.replace('/', '\\');
			if (file.indexOf(":") == 1) {
				fd.setInitialDrive(file.charAt(0));
				fd.setInitialDirectory(file.substring(2, file.lastIndexOf('\\') + 1));
			} else {
				fd.setInitialDirectory(file.substring(0, file.lastIndexOf('\\') + 1));
			}
		}

		for (int i = 0; i < exts.length; i++) {
			fd.addFileFilter(new StringBuffer().append("*.").append(exts[i]).toString());
		}
		fd.setInitialFileFilter(new StringBuffer().append("*.").append(exts[0]).toString());
		fd.setFileFilterChangeable(true);
		fd.setLocationChangeable(false);
		fd.setVisible(true);
		if (fd.getFile() != null) {
			return FSTObject.toDisplay(new StringBuffer().append(fd.getDirectory()).append('/').append(fd.getFile()).toString());
		}
		return null;
	}

	public static String showFileDialog(Component parent, String title, int mode, int srcLoc, String ext, String file) {
		return showFileDialog(parent, title, mode, srcLoc, new String[] { ext }, file);
	}

	/**
	 * isFileExists -- This routine is invoked to
	 * determine if a specific file is present in
	 * the local or user environment.  This
	 * routine calls FS* methods, which use
	 * user authorization logic to determine
	 * if the file can be accessed.
	 *
	 * @param   file     The name of the file to
	 *                   be checked.
	 * @param   isServer &quot;true&quot; if
	 *                   the file is to be checked
	 *                   in user environment.
	 *                   &quot;false&quot; if the
	 *                   file is to be checked
	 *                   locally.
	 * @return           A value for whether or not
	 *                   the file exists and the
	 *                   user is authorized to 
	 *                   access the file.  
	 *                   &quot;true&quot; if file
	 *                   exists and the user is 
	 *                   authorized to access the
	 *                   file.  &quot;false&quot;
	 *                   if there was a problem
	 *                   accessing the file or if
	 *                   the user is not authorized
	 *                   to access the file.
	 */
	public static boolean isFileExists(String file, boolean isServer) {
		FileSource fs = null;
		boolean rc = false;

		try {
			if (isServer) {
				fs = new FSServer();
			} else {
				fs = new FSConsole();
			}
			rc = fs.isFile(file);
		}
		catch (UserNotAuthorizedException e) {
			TWGRas.error(262144L, "PkgUtilites.isFileExists() - Error \n" + DumpStackTrace.getStackTraceAsString(e));
		}
		catch (FTException e) {
			TWGRas.error(262144L, "PkgUtilites.isFileExists() - Error \n" + DumpStackTrace.getStackTraceAsString(e));
		}
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.debug(262144L, "PkgUtilities.isFileExists. rc = " + rc);
		}
		return rc;
	}

	/**
	 * Validate the package name
	 * 
	 * @param pkgName Package name
	 * @return true if valid
	 */
	public static boolean validatePkgName(Component parent, String pkgName) {
		boolean rc = true;
		pkgName = pkgName.trim();
		if (pkgName.length() == 0) {
			JOptionPane.showMessageDialog(parent, _bundle.getString("noNameMessage"), _bundle.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			rc = false;
		} else if (!TWGPackageDefinition.validateStringValue(pkgName)) {
			JOptionPane.showMessageDialog(parent, _bundle.getString("invalidNameCharacter"), _bundle.getString("alertTitle"), JOptionPane.WARNING_MESSAGE);
			rc = false;
		}
		return rc;
	}

	/*
	 *  void unzip(String zipPath, String tempPath)
	 *  
	 *  Unzips the zipPath file into the tempPath directory.  Each packaged file is unpacked
	 *  into its perspective location.
	 * 
	 * @param	zipPath	The zip file to unpack
	 * @param	tempPath	Location where the zip file is to be upacked to
	 * @throws	IOException	If I/O operation fails
	 * @throws	ZipException	If pkg zip file is not a valid Zip format
	 */
	public static void unzip(String zipPath, String tempPath)
		throws IOException, ZipException {

		final int EOF = -1;

		File tempDir = new File(tempPath);
		if (!tempDir.exists()) {
			tempDir.mkdir();
		}

		ZipFile zipfile = new ZipFile(zipPath);
		try {
		for (Enumeration enumeration = zipfile.entries(); enumeration.hasMoreElements();) {

			ZipEntry entry = (ZipEntry) enumeration.nextElement();
			if (entry.isDirectory()) {
				continue;
			}

			int c;
			String fileName = entry.getName();

			// Absolute entry names are made relative by dropping a leading '/' or the
			// three-character drive prefix such as x:\. Otherwise the entry would resolve outside
			// tempPath.
			if (fileName.startsWith("/")) {
				fileName = fileName.substring(1);
			} else if (fileName.startsWith(":", 1)) {
				// If file path starts with an x:, strip drive and backslash
				fileName = fileName.substring(3);
			}

			System.out.print(fileName + " .");

			// The PackDef is placed directly in the tempPath; remove any relative/qualifying path info to it.
			if (fileName.endsWith("PackDef.fp")) {
				// Every entry ending in PackDef.fp is flattened to tempPath/PackDef.fp. If the
				// archive holds more than one, the last one written wins.
				fileName = "PackDef.fp";
			}

			File entryFile = new File(new StringBuffer().append(tempPath).append(File.separator).append(fileName.replace('/', File.separatorChar)).toString());
			// The canonical path check rejects entries such as ../x that would land outside
			// tempPath. It runs before any file is opened.
			if (!isWithinDirectory(tempDir, entryFile)) {
				throw new IOException("PkgUtilities.unzip() - Error: entry path outside of target directory: " + entry.getName());
			}

			InputStream is = null;
			BufferedInputStream bis = null;
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;

			try {
				is = zipfile.getInputStream(entry);
				bis = new BufferedInputStream(is);

				// Make sure a subdirectory exists to avoid IOException resulting from file creation for
				// cases where the subdirectory doesn't exist
				int i = fileName.lastIndexOf('/');
				if (i != -1) {
					File entryPath = new File(new StringBuffer().append(tempPath).append(File.separator).append(fileName.substring(0, i)).toString());
					if (! entryPath.exists() && ! entryPath.mkdirs()) {
						throw new IOException("PkgUtilities.unzip() - Error: subdirectory creation failed");
					}
				}

				// Convert file names to OS notation.
				fileName = fileName.replace('/', File.separatorChar);

				// Unpack the zipEntry into fileName
				// Note: fileName could be a single file path or single file path with subdirectory(ies)
				fos = new FileOutputStream(new StringBuffer().append(tempPath).append(File.separator).append(fileName).toString());

				bos = new BufferedOutputStream(fos);

				// The copy goes byte by byte through buffered streams. Any I/O failure aborts the
				// whole unzip and propagates to the caller.
				while ((c = bis.read()) != EOF) {
					bos.write((byte) c);
				}

			} catch (ZipException ze) {
				throw ze;
			} catch (IOException ioe) {
				throw ioe;
			} finally {
				try {
					if (bos != null) {
						bos.flush();
						bos.close();
					}
					if (is != null) {
						is.close();
					}
					if (bis != null) {
						bis.close();
					}
					if (fos != null) {
						fos.close();
					}

				} catch (IOException e) {
					throw e;
				}
			}
			System.out.println(". unpacked");
		}
		} finally {
			zipfile.close();
		}

	}

	/**
	 * Both paths are made canonical, so '..' segments and symbolic links are resolved before the
	 * comparison. The separator is added to the prefix so that a sibling such as /tmp/ab is not
	 * taken to be inside /tmp/a.
	 */
	private static boolean isWithinDirectory(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	/**
	 * Only '/' is treated as a separator here. Callers convert backslashes to '/' before calling.
	 */
	private static boolean hasParentSegment(String name) {
		StringTokenizer tokens = new StringTokenizer(name, "/");
		while (tokens.hasMoreTokens()) {
			if (tokens.nextToken().equals("..")) {
				return true;
			}
		}
		return false;
	}

	// Deletes all files and subdirectories under dir.
	// Returns true if all deletions were successful.
	// If a deletion fails, the method stops attempting to delete and returns false.
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return dir.delete();
	}

	/**
	 * Each file entry's source is pointed at the temp directory copy taken from the archive. The
	 * last path segment of the source is matched case-insensitively as a suffix of an archive
	 * entry name, and the first match wins. For example, source C:\x\setup.exe with entry
	 * /disk1/setup.exe gives <temp>/disk1/setup.exe. With no match, the file is expected directly
	 * under <temp>/.
	 */
	public static TWGPackageDefinition adjustFPSourcePaths(TWGPackageDefinition theFP, ZipFile spb) {

		String temp = PackageMisc.getConTempDir().replace('\\', '/');

		ArrayList spbStrings = new ArrayList();
		Enumeration e = spb.entries();
		while (e.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) e.nextElement();
			if (entry.isDirectory()) {
				continue;
			}
			String name = entry.getName();
			// The SoftwarePackage and PackDef.fp entries are package metadata, not payload, so
			// they never serve as a source match.
			if (!name.equals("SoftwarePackage") && (!name.equals("PackDef.fp"))) {
				spbStrings.add(name);
			}
		}

		for (Iterator i = theFP.getFiles().iterator(); i.hasNext();) {
			TWGPackageDefinition.FileEntry fileEntry = (TWGPackageDefinition.FileEntry) i.next();

			int srcI;
			char[] srcA = fileEntry.source.toCharArray();
			String srcFileName = "";
			// The scan stops at '/', '\' or the platform separator, whichever comes last, so a
			// source written in any notation yields its bare file name.
			for (srcI = srcA.length - 1; srcI >= 0 && srcA[srcI] != '/' && srcA[srcI] != '\\' && srcA[srcI] != File.separatorChar; srcI--) {
				;
			}
			srcFileName = fileEntry.source.substring(srcI + 1);

			StringBuffer destPath = new StringBuffer("/");
			for (Iterator spbStringsIterator = spbStrings.iterator(); spbStringsIterator.hasNext();) {
				String s = (String) spbStringsIterator.next();
				if (s.toLowerCase().endsWith(srcFileName.toLowerCase())) {

					if (s.startsWith("/")) {
						s = s.substring(1);
					} else if (s.startsWith(":", 1)) {
						// If file path starts with an x:, strip drive and backslash
						s = s.substring(3);
					}

					destPath.append(s.substring(0, s.length() - srcFileName.length()));
					break;
				}
			}

			theFP.replaceFile(temp + destPath.toString() + srcFileName, fileEntry.dest);
		}

		return theFP;
	}

	/** jarItUp
	 *  
	 *  Jars up the bundle contained in the <B>inPath</B> directory
	 *  and writes it to the <B>jarFile</B> file.
	 *  
	 * @param	inPath	The directory containing the files to be jarred
	 * @param	jarFile	The file which is written with the files contained in the inPath directory
	 * @param	isServerIn	flag indicating that the input path is on the server
	 * @param	isServerJar	flag indicating that the output jar file is to be written to the server
	 * 
	 *  This function returns true IF the bundle was successfully jarred up.  Otherwise, 
	 *  a value of false is returned.
	*/
	public synchronized static boolean jarItUp(String inPath, String jarFile, boolean isServerIn, boolean isServerJar) {

		boolean rc = true;
		byte[] buf = new byte[1024];
		FileSource fsIn = null;
		FileSource fsOut = null;

		JarOutputStream out;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;

		if (TWGRas.isTraceSW_DIST)
			TWGRas.debug(262144L, "PkgUtilities.jarItUp. " + inPath + ", " + jarFile + ", Input on Server " + isServerIn + ", Jar file on Server " + isServerJar);

		// When both the input directory and the jar live on the server, the server performs the
		// work through a command. Return code 1 means success. cmdRc starts at 2, so a command
		// that is never sent or that throws counts as failure.
		if (isServerIn && isServerJar) {
			// The server-side command does all of the work.
			long cmdRc = 2L;

			try {
				Command cmd = new Command(PackageTaskConstants.CREATE_JAR);
				cmd.SetDestinationAddress("TWGPackageTaskServer");
				cmd.SetTimeOut(60000);
				cmd.AddObjectAsInputParm((Object) jarFile);
				cmd.AddObjectAsInputParm((Object) inPath);
				ServiceNode sn = new ServiceNode();

				if (sn.SendCommand(cmd)) {
					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L, "PkgUtilities.jarItUp. CREATE_JAR cmd sent");
					}
					cmdRc = cmd.ReturnCode();
					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L, "PkgUtilities.jarItUp. CREATE_JAR cmd rc = " + cmdRc);
					}
				}
				sn.Close();
			}

			catch (NotSerializableException nseExc) {
				TWGRas.error(262144L, "PkgUtilities.jarItUp. NotSerializableException " + nseExc.getMessage());
			}

			catch (ServiceNodeClosedException snClExc) {
				TWGRas.error(262144L, "PkgUtilities.jarItUp. ServiceNodeClosedException " + snClExc.getMessage());
			}

			catch (ServiceNodeException snExc) {
				TWGRas.error(262144L, "PkgUtilities.jarItUp. ServiceNodeException " + snExc.getMessage());
			}

			catch (InterruptedException intExc) {
				TWGRas.error(262144L, "PkgUtilities.jarItUp. InterruptedException " + intExc.getMessage());
			}

			if (cmdRc == 1L) {
				rc = true;
			} else {
				rc = false;
			}
		} else {

			try {

				// Get handles to the appropriate FSServer and/or
				// FSConsole objects to perform the required function.
				if (isServerIn) {
					fsIn = new FSServer();
				} else {
					fsIn = new FSConsole();
				}

				if (isServerJar) {
					fsOut = new FSServer();
				} else {
					fsOut = new FSConsole();
				}

				// type 1 = directory
				FSTObject parent = new FSTObject("", inPath, 1);

				// An empty input directory writes no jar at all, yet the method still reports
				// true.
				if (parent != null && !parent.isEmpty()) {
					Vector files = new Vector();
					listFiles(parent, files, isServerIn, false);

					out = new JarOutputStream(fsOut.getOutputStream(jarFile));
					for (int i = 0; i < files.size(); i++) {
						String fName = files.elementAt(i).toString();
						if (TWGRas.isTraceSW_DIST) {
							TWGRas.debug(262144L, "PkgUtilities.jarItUp. " + fName);
						}
						bis = new BufferedInputStream(fsIn.getInputStream((FSTObject) files.elementAt(i)), buf.length);
						// Entry names are made relative to inPath by dropping the parent path and
						// one separator. For example, <in>/sub/a.txt becomes sub/a.txt.
						out.putNextEntry(new JarEntry(fName.substring(parent.getFileSystemPath().length() + 1)));

						int len;
						while ((len = bis.read(buf)) > 0) {
							out.write(buf, 0, len);
						}
						out.closeEntry();
						bis.close();
					}
					out.close();
				}
			} catch (UserNotAuthorizedException noAuthExc) {
				TWGRas.error(262144L, "PkgUtilities.jarItUp. UserNotAuthorizedException\n" + DumpStackTrace.getStackTraceAsString(noAuthExc));
				rc = false;
			} catch (IOException ioExc) {
				TWGRas.error(262144L, "PkgUtilities.jarItUp. IOException\n" + DumpStackTrace.getStackTraceAsString(ioExc));
				rc = false;
			} finally {
				try {
					if (bos != null) {
						bos.flush();
						bos.close();
					}
					if (bis != null) {
						bis.close();
					}
				} catch (IOException ioExc) {
					TWGRas.error(262144L, "PkgUtilities.jarItUp. IOException " + ioExc.getMessage());
				}
			}
		}

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.debug(262144L, "PkgUtilities.jarItUp. rc=" + rc);
		}
		return rc;
	}

	/** jarItUpLocal
	 *  
	 *  Jars up the local files contained in the <B>inPath</B> directory 
	 *  and writes it to the <B>jarFile</B> file.  All of the files contained in
	 *  the inpath subdirectories will be packaged into the JAR file.
	 *  
	 * @param	inPath	The directory containing the files to be jarred
	 * @param	jarFile	The file which is written with the files contained in the inPath directory
	 * 
	 *  This function returns true IF inPath was successfully jarred up.  Otherwise, 
	 *  a value of false is returned.
	 */
	public static boolean jarItUpLocal(String inPath, String jarFile) {

		boolean rc = true;

		JarOutputStream out;

		if (TWGRas.isTraceSW_DIST)
			TWGRas.debug(262144L, "PkgUtilities.jarItUpLocal. path is " + inPath + ", jar file is " + jarFile);

		try {
			byte[] buf = new byte[1024];

			// Collect the list of files to be packaged and jar the files.
			StringBuffer sbuf = new StringBuffer();
			File f = new File(inPath);
			listLocalFiles(f, sbuf, false);
			String fileList = sbuf.toString();

			out = new JarOutputStream(new FileOutputStream(jarFile));
			StringTokenizer tokens = new StringTokenizer(fileList, "\n");

			while (tokens.hasMoreTokens()) {
				String fName = tokens.nextToken();
				if (TWGRas.isTraceSW_DIST) {
					TWGRas.debug(262144L, "PkgUtilities.jarItUpLocal. " + fName);
				}
				FileInputStream in = new FileInputStream(fName);

				out.putNextEntry(new JarEntry(fName.substring(inPath.length() + 1)));

				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.closeEntry();
				in.close();
			}
			out.close();
		} catch (IOException ioExc) {
			TWGRas.error(262144L, "PkgUtilities.jarItUpLocal. IOException\n" + DumpStackTrace.getStackTraceAsString(ioExc));
			rc = false;
		}

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.debug(262144L, "PkgUtilities.jarItUpLocal. rc=" + rc);
		}

		return rc;
	}

	/** listFiles
	 *  
	 *  Fills the vector <B>v</B> with the files and/or
	 *  directories (depending upon the <B>dir</B> argument value) 
	 *  contained in the <B>f</B> directory and its subdirectories.
	 *  
	 * @param	f	The directory whose contents is being returned
	 * @param	v	The vector which will contain the files or directories
	 * @param	isServer	true if f is located on the server, false if f is located on the console
	 * @param	dir	Boolean value indicating dir names are to be returned in the vector (true -> dir)
	 */

	public synchronized static void listFiles(FSTObject f, Vector v, boolean isServer, boolean dir) {

		FSTObject fst;
		FileSource fs = null;

		try {
			if (isServer) {
				fs = new FSServer();
			} else {
				fs = new FSConsole();
			}

			fs.getDirectoryTree(f);
			for (int i = 0; i < f.getChildCount(); i++) {
				fst = (FSTObject) f.getChildAt(i);
				if (TWGRas.isTraceSW_DIST) {
					TWGRas.debug(262144L, "PkgUtilities.listFiles. " + fst.toString());
				}
				if (dir) {
					v.addElement(fst);
				} else {
					// type 0 = file
					if (fst.getType() == 0) {
						v.addElement(fst);
					}
				}

				// type 1 = directory
				if (fst.getType() == 1) {
					if (!fst.isEmpty()) {
						listFiles(fst, v, isServer, dir);
					}
				}
			}
		} catch (UserNotAuthorizedException noAuthExc) {
			TWGRas.error(262144L, "PkgUtilities.listFiles. UserNotAuthorizedException\n" + DumpStackTrace.getStackTraceAsString(noAuthExc));
		} catch (IOException ioExc) {
			TWGRas.error(262144L, "PkgUtilities.listFiles. IOException\n" + DumpStackTrace.getStackTraceAsString(ioExc));
		}
	}

	/** listLocalFiles
	 *  
	 *  Appends to a string buffer the file names and/or
	 *  directory names (depending upon the <B>dir</B> argument value) 
	 *  for the files contained in the <B>f</B> directory and its subdirectories.
	 *  The names are separated by a newline character.
	 *  
	 * @param	f	The directory whose contents is being returned
	 * @param	sb	The string buffer which will contain the file or directory names
	 * @param	dir	Boolean value indicating dir names are to be returned in the buffer (true -> dir)
	 */
	public static void listLocalFiles(File f, StringBuffer sb, boolean dir) {
		File[] fileList = f.listFiles();

		for (int i = 0; i < fileList.length; i++) {
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.debug(262144L, "PkgUtilities.listLocalFiles. " + fileList[i].getAbsolutePath());
			}
			if (dir) {
				sb.append(fileList[i].getPath()).append("\n");
			} else {
				if (!fileList[i].isDirectory()) {
					sb.append(fileList[i].getPath()).append("\n");
				}
			}
			if (fileList[i].isDirectory()) {
				listLocalFiles(fileList[i], sb, dir);
			}
		}
	}

	/** enumerateZipFileContents
	 *  
	 *  Returns an enumeration of the entry names 
	 *  contained within the <B>zipFile</B> archive file. 
	 *  
	 * @param	zipFile	The zip file to have its contents enumerated.
	 * @param	fileOnServer	Flag indicating whether the zip file is located on the server (true) or console (false).
	 * 
	 * If an error occurs, the names read up to that point are returned.
	 */
	public synchronized static Enumeration enumerateZipFileContents(String zipFile, boolean fileOnServer) {

		ZipInputStream zis = null;
		FileSource fs = null;
		Vector files = new Vector();

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L, "PkgUtilities.enumerateZipFileContents. " + zipFile + ", " + fileOnServer);
		}

		try {
			if (fileOnServer) {
				fs = new FSServer();
			} else {
				fs = new FSConsole();
			}
			zis = new ZipInputStream(fs.getInputStream(zipFile));
			ZipEntry zipEntry = null;

			while ((zipEntry = zis.getNextEntry()) != null) {
				String fileName = zipEntry.getName();
				if (TWGRas.isTraceSW_DIST) {
					TWGRas.debug(262144L, "PkgUtilities.enumerateZipFileContents. Zip Entry: " + fileName);
				}

				files.add(fileName);
			}

		}

		catch (UserNotAuthorizedException noAuthExc) {
			TWGRas.error(262144L, "PkgUtilities.enumerateZipFileContents. UserNotAuthorizedException\n" + DumpStackTrace.getStackTraceAsString(noAuthExc));
		}

		catch (ZipException zipExc) {
			TWGRas.error(262144L, "PkgUtilities.enumerateZipFileContents. ZipException\n" + DumpStackTrace.getStackTraceAsString(zipExc));
		}

		catch (IOException ioExc) {
			TWGRas.error(262144L, "PkgUtilities.enumerateZipFileContents. IOException\n" + DumpStackTrace.getStackTraceAsString(ioExc));
		}

		finally {
			try {
				if (zis != null) {
					zis.closeEntry();
					zis.close();
				}
			} catch (IOException ioExc) {
				// empty body
			}
		}

		return files.elements();
	}

	/** 
	 * unJar()
	 *  Unpacks the <B>inJar</B> JAR file to the <B>outPath</B> directory.  
	 * The files extracted will be placed into the <B>outPath</B> directory
	 * or a subdirectory below it.
	 *  
	 * @param	inJar	The file to unjar
	 * @param	outPath	The directory wherein the jarred files are placed
	 * @param	isServerIn	flag indicating that the inJar file is located on the server
	 * @param	isServerOut	flag indicating that the files contained within the JAR file are to be written to the server
	 */
	public synchronized static boolean unJar(String inJar, String outPath, boolean isServerIn, boolean isServerOut) {
		boolean rc = true;
		byte[] buf = new byte[1024];

		BufferedInputStream bis = null;
		OutputStream os = null;
		BufferedOutputStream bos = null;
		JarInputStream jis = null;
		FileSource fs = null;
		FileSource fsOut = null;

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L, "PkgUtilities.unJar " + inJar + " to " + outPath);
		}

		if (isServerIn && isServerOut) {
			// The server-side command does all of the work.
			long cmdRc = 2L;

			try {
				Command cmd = new Command(PackageTaskConstants.UNJAR);
				cmd.SetDestinationAddress("TWGPackageTaskServer");
				cmd.SetTimeOut(60000);
				cmd.AddObjectAsInputParm((Object) inJar);
				cmd.AddObjectAsInputParm((Object) outPath);
				ServiceNode sn = new ServiceNode();

				if (sn.SendCommand(cmd)) {
					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L, "PkgUtilities.unJar. UNJAR cmd sent");
					}
					cmdRc = cmd.ReturnCode();
					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L, "PkgUtilities.unJar. UNJAR cmd rc = " + cmdRc);
					}
				}
				sn.Close();
			}

			catch (NotSerializableException nseExc) {
				TWGRas.error(262144L, "PkgUtilities.unJar. NotSerializableException " + nseExc.getMessage());
			}

			catch (ServiceNodeClosedException snClExc) {
				TWGRas.error(262144L, "PkgUtilities.unJar. ServiceNodeClosedException " + snClExc.getMessage());
			}

			catch (ServiceNodeException snExc) {
				TWGRas.error(262144L, "PkgUtilities.unJar. ServiceNodeException " + snExc.getMessage());
			}

			catch (InterruptedException intExc) {
				TWGRas.error(262144L, "PkgUtilities.unJar. InterruptedException " + intExc.getMessage());
			}

			if (cmdRc == 1L) {
				rc = true;
			} else {
				rc = false;
			}
		} else {

			try {

				if (isServerIn) {
					fs = new FSServer(true);
				} else {
					fs = new FSConsole();
				}

				if (isServerOut) {
					fsOut = new FSServer(true);
				} else {
					fsOut = new FSConsole();
				}

				jis = new JarInputStream(fs.getInputStream(inJar));

				JarEntry jarEntry = null;

				while ((jarEntry = jis.getNextJarEntry()) != null) {

					String fileName = jarEntry.getName().replace('\\', '/');

					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L, "PkgUtilities.unJar. Jar Entry: " + fileName);
					}

					if (!jarEntry.isDirectory()) {

						try {

							if (hasParentSegment(fileName)) {
								throw new IOException("PkgUtilities.unJar. Invalid jar entry path: " + fileName);
							}

							// bis wraps jis itself, so each read stops at the end of the current
							// entry. closeEntry() in the finally block moves the stream on to the
							// next entry.
							bis = new BufferedInputStream(jis, buf.length);

							if (fileName.indexOf('/') >= 0) {
								int i = fileName.lastIndexOf('/');
								if (i >= 0) {
									String jarPath = new StringBuffer().append(outPath).append('/').append(fileName.substring(0, i)).toString();

									if (!fsOut.exists(jarPath)) {
										// Missing parent directories are created one segment at a
										// time, because FileSource.mkdir creates only a single
										// level.
										StringTokenizer tokens = new StringTokenizer(fileName.substring(0, i), "/");
										String dir = new String(outPath);
										boolean b;

										while (tokens.hasMoreTokens()) {
											dir = new StringBuffer().append(dir).append("/").append(tokens.nextToken()).toString();
											if (!fsOut.exists(dir)) {
												b = fsOut.mkdir(dir);
												if (TWGRas.isTraceSW_DIST) {
													TWGRas.debug(262144L, "PkgUtilities.unJar. mkdir " + dir + "=" + b);
												}
											} else {
												if (TWGRas.isTraceSW_DIST) {
													TWGRas.debug(262144L, "PkgUtilities.unJar. dir, " + dir + " already exists");
												}
											}
										}
									}
								}
							}

							os = fsOut.getOutputStream(new StringBuffer().append(outPath).append('/').append(fileName).toString());
							bos = new BufferedOutputStream(os, buf.length);

							int len;
							while ((len = bis.read(buf)) > 0) {
								bos.write(buf, 0, len);
							}
						} catch (IOException ioExc) {
							TWGRas.error(262144L, "PkgUtilities.unJar. IOException\n" + DumpStackTrace.getStackTraceAsString(ioExc));
							rc = false;
						} finally {
							try {
								if (bos != null) {
									bos.flush();
									bos.close();
								}

								if (os != null) {
									os.close();
								}

								jis.closeEntry();
							} catch (IOException ioExc) {
								TWGRas.error(262144L, "PkgUtilities.unJar. IOException\n" + DumpStackTrace.getStackTraceAsString(ioExc));
							}
						}
					}
				}
			} catch (UserNotAuthorizedException noAuthExc) {
				TWGRas.error(262144L, "PkgUtilities.unJar. UserNotAuthorizedException\n" + DumpStackTrace.getStackTraceAsString(noAuthExc));
				rc = false;
			} catch (IOException ioExc) {
				TWGRas.error(262144L, "PkgUtilities.unJar. IOException\n" + DumpStackTrace.getStackTraceAsString(ioExc));
				rc = false;
			} finally {
				try {
					if (bis != null) {
						bis.close();
					}
					if (jis != null) {
						jis.close();
					}
				} catch (IOException ioExc) {
					TWGRas.error(262144L, "PkgUtilities.unJar. IOException " + ioExc.getMessage());
				}
			}
		}

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.debug(262144L, "PkgUtilities.unJar. rc=" + rc);
		}
		return rc;
	}

	/** 
	 *  unJarLocal
	 *  
	 *  Unpacks the <B>inJar</B> JAR file to the <B>outPath</B> directory.  
	 * All of the files will be placed in the outpath directory or a 
	 * subdirectory below the <B>outPath</B> directory.
	 *  
	 * @param	inJar	The file to unjar
	 * @param	outPath	The directory wherein the jarred files are placed
	 */
	public static boolean unJarLocal(String inJar, String outPath) {
		boolean rc = true;
		byte[] buf = new byte[1024];

		InputStream is = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		JarFile jarFile = null;

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L, "PkgUtilities.unJarLocal " + inJar + " to " + outPath);
		}

		try {
			jarFile = new JarFile(inJar);
		} catch (IOException ioExc) {
			TWGRas.error(262144L, "PkgUtilities.unJarLocal. IOException\n" + DumpStackTrace.getStackTraceAsString(ioExc));
			rc = false;
			return rc;
		}

		// Extract contents of jar file.
		Enumeration e = jarFile.entries();
		while (e.hasMoreElements()) {
			JarEntry jarEntry = (JarEntry) e.nextElement();
			String fileName = jarEntry.getName().replace('\\', '/');

			if (TWGRas.isTraceSW_DIST) {
				TWGRas.debug(262144L, "PkgUtilities.unJarLocal. Jar Entry: " + fileName);
			}

			if (!jarEntry.isDirectory()) {

				try {

					if (!isWithinDirectory(new File(outPath), new File(new StringBuffer().append(outPath).append('/').append(fileName).toString()))) {
						throw new IOException("PkgUtilities.unJarLocal. Invalid jar entry path: " + fileName);
					}

					is = jarFile.getInputStream(jarEntry);

					bis = new BufferedInputStream(is, buf.length);

					// Find the subdirectory path within which the extracted file is to be located
					// and make sure the subdirectory exists.
					if (fileName.indexOf('/') >= 0) {

						int i = fileName.lastIndexOf('/');
						if (i >= 0) {
							File dir = new File(new StringBuffer().append(outPath).append('/').append(fileName.substring(0, i)).toString());
							if (!dir.exists()) {
								dir.mkdirs();
							}
						}
					}

					// Create the extracted file ...
					fos = new FileOutputStream(new StringBuffer().append(outPath).append('/').append(fileName).toString());

					bos = new BufferedOutputStream(fos, buf.length);

					// ... and write the entry.
					int len;
					while ((len = bis.read(buf)) > 0) {
						bos.write(buf, 0, len);
					}
				}

				catch (IOException ioExc) {
					TWGRas.error(262144L, "PkgUtilities.unJarLocal. IOException\n" + DumpStackTrace.getStackTraceAsString(ioExc));
					rc = false;
				}

				finally {
					try {
						if (bos != null) {
							bos.flush();
							bos.close();
						}

						if (is != null) {
							is.close();
						}

						if (bis != null) {
							bis.close();
						}

						if (fos != null) {
							fos.close();
						}

					} catch (IOException ioExc) {
						TWGRas.error(262144L, "PkgUtilities.unJarLocal. IOException " + ioExc.getMessage());
					}
				}
			}
		}

		try {
			jarFile.close();
		} catch (IOException ioExc) {
			TWGRas.error(262144L, "PkgUtilities.unJarLocal. IOException " + ioExc.getMessage());
		}

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.debug(262144L, "PkgUtilities.unJarLocal. rc=" + rc);
		}

		return rc;
	}

	/**
	 * The jar is unpacked into a fresh SI directory, the response file ending in oldRspFile's name
	 * is overwritten with newRspFile, and the files are jarred again under a new unique name. The
	 * method returns that new jar path, or null when no match was found or an error occurred. The
	 * three branches choose where each file lives: everything on the console for a command line
	 * call, everything on the server, or the old side on the server and the new file on the
	 * console.
	 */
	public synchronized static String replaceSIaltRspFile(String jarFile, String oldRspFile, String newRspFile, boolean cliCall, boolean isServer) {

		String siJar = null;
		String tmpData = null;
		FileSource fsRspOld = null;
		FileSource fsRspNew = null;
		byte[] buf = new byte[1024];
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;

		try {
			if (cliCall) {
				fsRspOld = new FSConsole();
				fsRspNew = new FSConsole();
				tmpData = new StringBuffer().append(TWGEnvironment.getTempDataDirectory()).append(File.separator).toString();
			} else if (isServer && !cliCall) {
				fsRspOld = new FSServer();
				fsRspNew = new FSServer();
				tmpData = new StringBuffer().append(TWGConServer.getTempDataDirectory()).append(TWGConServer.getSeparator()).toString();
			} else if (!isServer && !cliCall) {
				fsRspOld = new FSServer();
				fsRspNew = new FSConsole();
				tmpData = new StringBuffer().append(TWGConServer.getTempDataDirectory()).append(TWGConServer.getSeparator()).toString();
			}

			if (TWGRas.isTraceSW_DIST) {
				TWGRas.debug(262144L, "PkgUtilities.replaceSIaltRspFile. jarFile " + jarFile + ", tmpData " + tmpData);
			}

			String tmpUnjarPath = PkgUtilities.makeTempSIdir(!cliCall);

			// now unjar the jar file and change the specified .rsp file
			if (PkgUtilities.unJar(jarFile, tmpUnjarPath, !cliCall, !cliCall)) {
				// delete the old jar file
				if (jarFile.startsWith(tmpData)) {
					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L, "PkgUtilities.replaceSIaltRspFile. deleting jarFile");
					}
					fsRspOld.deleteFile(jarFile);
				}
				// type 1 = directory
				FSTObject dir = new FSTObject("", tmpUnjarPath, 1);
				Vector ls = new Vector();
				PkgUtilities.listFiles(dir, ls, !cliCall, false);
				if (ls.size() > 0) {

					// Everything up to and including the first '/' is dropped. For example,
					// disk1/setup.rsp is matched as setup.rsp.
					String curRspFile = oldRspFile.substring(oldRspFile.indexOf("/") + 1);
					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L, "PkgUtilities.replaceSIaltRspFile. curRspFile = " + curRspFile);
					}

					for (int v = 0; v < ls.size(); v++) {
						String file = ls.elementAt(v).toString();
						if (TWGRas.isTraceSW_DIST) {
							TWGRas.debug(262144L, "PkgUtilities.replaceSIaltRspFile. file in jar = " + file);
						}

						if (file.endsWith(curRspFile)) {

							// Both paths are rewritten to the delimiter of the file source that
							// holds them before the copy.
							String src = newRspFile.replace('\\', fsRspNew.getPathDelimiter().charAt(0));
							src = src.replace('/', fsRspNew.getPathDelimiter().charAt(0));

							String dest = file.replace('\\', fsRspOld.getPathDelimiter().charAt(0));
							dest = dest.replace('/', fsRspOld.getPathDelimiter().charAt(0));

							if (TWGRas.isTraceSW_DIST) {
								TWGRas.debug(262144L, "PkgUtilities.replaceSIaltRspFile. src = " + src);
							}
							if (TWGRas.isTraceSW_DIST) {
								TWGRas.debug(262144L, "PkgUtilities.replaceSIaltRspFile. dest = " + dest);
							}
							// now copy the new rsp file over the old rsp file
							if (cliCall) {
								FileSysFuncs.CopyFile(src, dest, true);
							} else if (isServer && !cliCall) {
								try {
									Command cmd = new Command(PackageTaskConstants.COPY_FILE);
									cmd.SetDestinationAddress("TWGPackageTaskServer");
									cmd.SetTimeOut(60000);
									cmd.AddObjectAsInputParm((Object) src);
									cmd.AddObjectAsInputParm((Object) dest);
									ServiceNode sn = new ServiceNode();

									if (sn.SendCommand(cmd)) {
										if (TWGRas.isTraceSW_DIST) {
											TWGRas.debug(262144L, "PkgUtilities.replaceSIaltRspFile. COPY_FILE cmd sent");
										}
										long cmdRc = cmd.ReturnCode();
										if (TWGRas.isTraceSW_DIST) {
											TWGRas.debug(262144L, "PkgUtilities.replaceSIaltRspFile. COPY_FILE cmd rc = " + cmdRc);
										}
									}
									sn.Close();
								}

								catch (NotSerializableException nseExc) {
									TWGRas.error(262144L, "PkgUtilities.replaceSIaltRspFile. NotSerializableException " + nseExc.getMessage());
								}

								catch (ServiceNodeClosedException snClExc) {
									TWGRas.error(262144L, "PkgUtilities.replaceSIaltRspFile. ServiceNodeClosedException " + snClExc.getMessage());
								}

								catch (ServiceNodeException snExc) {
									TWGRas.error(262144L, "PkgUtilities.replaceSIaltRspFile. ServiceNodeException " + snExc.getMessage());
								}

								catch (InterruptedException intExc) {
									TWGRas.error(262144L, "PkgUtilities.replaceSIaltRspFile. InterruptedException " + intExc.getMessage());
								}
							} else if (!isServer && !cliCall) {
								bis = new BufferedInputStream(fsRspNew.getInputStream(src), buf.length);
								bos = new BufferedOutputStream(fsRspOld.getOutputStream(dest), buf.length);

								int len;
								while ((len = bis.read(buf)) > 0) {
									bos.write(buf, 0, len);
								}
								bos.flush();
								bos.close();
								bos = null;
							}

							// now rebuild the jar file
							siJar = PkgUtilities.createUniqueTempFile(!cliCall, SIPackageProcessor.SI_JAR_FILE, 2);
							PkgUtilities.jarItUp(tmpUnjarPath, siJar, !cliCall, !cliCall);
							break;
						}
					}
				}
				fsRspOld.deleteFile(dir);
			}
		} catch (UserNotAuthorizedException noAuthExc) {
			TWGRas.error(262144L, "PkgUtilities.replaceSIaltRspFile. UserNotAuthorizedException\n" + DumpStackTrace.getStackTraceAsString(noAuthExc));
			siJar = null;
		} catch (IOException ioExc) {
			TWGRas.error(262144L, "PkgUtilities.replaceSIaltRspFile. IOException\n" + DumpStackTrace.getStackTraceAsString(ioExc));
			siJar = null;
		} finally {
			try {
				if (bos != null) {
					bos.flush();
					bos.close();
				}
				if (bis != null) {
					bis.close();
				}
			} catch (IOException ioExc) {
				TWGRas.error(262144L, "PkgUtilities.replaceSIaltRspFile. IOException " + ioExc.getMessage());
			}
		}

		return siJar;
	}

	/**
	 * The package store path is asked from the server. The jar path is formed as store path +
	 * pkgId + .jar with no separator added. The method returns null when the command fails or the
	 * jar does not exist on the server.
	 */
	public static String getSIpkgJar(String pkgId) {

		String jarFile = null;
		String pkgStorePath = null;

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L, "PkgUtilities.getSIpkgJar. " + pkgId);
		}

		try {
			Command cmd = new Command(PackageTaskConstants.GET_PKG_STORE_PATH);
			cmd.SetDestinationAddress("TWGPackageTaskServer");
			cmd.SetTimeOut(60000);
			ServiceNode sn = new ServiceNode();

			if (sn.SendCommand(cmd)) {
				if (TWGRas.isTraceSW_DIST) {
					TWGRas.debug(262144L, "PkgUtilities.getSIpkgJar. GET_PKG_STORE_PATH cmd sent");
				}
				long cmdRc = cmd.ReturnCode();
				if (TWGRas.isTraceSW_DIST) {
					TWGRas.debug(262144L, "PkgUtilities.getSIpkgJar. GET_PKG_STORE_PATH cmd rc = " + cmdRc);
				}
				if (cmdRc == 1L) {
					pkgStorePath = (String) cmd.GetObjectFromOutputParm(0);
				}
				if (TWGRas.isTraceSW_DIST) {
					TWGRas.debug(262144L, "PkgUtilities.getSIpkgJar. pkg store path = " + pkgStorePath);
				}
			}
			sn.Close();
		}

		catch (NotSerializableException nseExc) {
			TWGRas.error(262144L, "PkgUtilities.getSIpkgJar. NotSerializableException " + nseExc.getMessage());
		}

		catch (ObjectStreamException nseExc) {
			TWGRas.error(262144L, "PkgUtilities.getSIpkgJar. ObjectStreamException " + nseExc.getMessage());
		}

		catch (ClassNotFoundException nseExc) {
			TWGRas.error(262144L, "PkgUtilities.getSIpkgJar. ClassNotFoundException " + nseExc.getMessage());
		}

		catch (ServiceNodeClosedException snClExc) {
			TWGRas.error(262144L, "PkgUtilities.getSIpkgJar. ServiceNodeClosedException " + snClExc.getMessage());
		}

		catch (ServiceNodeException snExc) {
			TWGRas.error(262144L, "PkgUtilities.getSIpkgJar. ServiceNodeException " + snExc.getMessage());
		}

		catch (InterruptedException intExc) {
			TWGRas.error(262144L, "PkgUtilities.getSIpkgJar. InterruptedException " + intExc.getMessage());
		}

		if (pkgStorePath != null) {
			String pkgJar = new StringBuffer().append(pkgStorePath).append(pkgId).append(".jar").toString();

			try {

				FileSource fs = new FSServer(true);

				if (fs.exists(pkgJar)) {
					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L, "PkgUtilities.getSIpkgJar. pkg jar exists");
					}
					jarFile = new String(pkgJar);
				}
			} catch (UserNotAuthorizedException noAuthExc) {
				TWGRas.error(262144L, "PkgUtilities.getSIpkgJar. UserNotAuthorizedException");
			} catch (IOException ioExc) {
				TWGRas.error(262144L, "PkgUtilities.getSIpkgJar. IOException");
			}
		}
		return jarFile;
	}

	/**
	 * CJK default locales get their legacy encodings. Chinese is matched only for the CN and TW
	 * countries, and every other locale falls back to ISO-8859-1.
	 */
	public static String getXMLencodingString() {

		// Get the current Locale & determine the proper encoding value to use
		String lang = Locale.getDefault().getLanguage();
		String ctry = Locale.getDefault().getCountry();

		String contentString = null;

		if (lang.equals("ja")) {
			contentString = "shift_jis";
		} else if (lang.equals("ko")) {
			contentString = "euc-kr";
		} else if (lang.equals("zh") && ctry.equals("CN")) {
			contentString = "GB2312";
		} else if (lang.equals("zh") && ctry.equals("TW")) {
			contentString = "big5";
		}

		// For other languages, modify the encoding string as needed.
		if (contentString == null) {
			contentString = "ISO-8859-1";
		}

		return contentString;
	}

	/**
	 * This is a one-shot latch for a remote subtask activation. rc, remoteId and toid keep -1
	 * until a callback arrives, and one instance is not reset for reuse.
	 */
	public static class ActivatorListener implements RemoteTaskActivatorListener
	{

		private boolean done = false;
		public long rc = -1L;
		public long remoteId = -1L;
		public long toid = -1L;

		public void waitForTaskActComplete()
		{
			synchronized (this) {
				try {
					// The loop guards against spurious wakeups. An interrupt ends the wait
					// silently, so rc may still be -1 on return.
					while (!done) {
						wait();
					}
				} catch (InterruptedException e) {
					//empty body
				}
			}
		}

		/** 
		 * @see RemoteTaskActivatorListener
		 * 
		 * taskActivationComplete()
		 */
		public void taskActivationComplete(long rc, long localId, long remoteId, String taskId, long toid, String subtaskId, LongValueSet moid, LongValueSet foid)
		{
			this.rc = rc;
			this.remoteId = remoteId;
			this.toid = toid;
			// done is set before notifyAll so that a waiter re-checking the loop sees completion.
			done = true;
			synchronized (this) {
				notifyAll();
			}
		}

		/** 
		 * 
		 * taskActivationEnded()
		 * 
		 * Records the return code and wakes up any thread waiting
		 * for the task activation to complete.
		 */
		public void taskActivationEnded(int rc, long localId)
		{
			this.rc = (long) rc;
			done = true;
			synchronized (this) {
				notifyAll();
			}
			return;
		}

	}
}

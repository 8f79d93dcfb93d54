package com.syrerio.twg.engine;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class TWGDbUserTableFindFiles {

	private static final String USER_TABLE_FILENAME_EXTENSION = ".TWGdbt";
	private static final String USER_TABLE_STATUS_FILENAME_EXTENSION = ".status";
	private static final String USER_DEFAULT_BUNDLE_FILENAME_EXTENSION = ".defbundle";
	private static final String USER_TABLE_SUBDIRECTORY = "UserTables";

	public static boolean configPropertiesInitialized = false;

	private static Hashtable mapTableFilenamesToTokens = null; // a map of table
																// filenames
																// (keys) to
																// table tokens
																// (values)
	private static Hashtable mapTableTokensToFilenames = null; // a map of table
																// tokens (keys)
																// to table
																// filenames
																// (values)
	private static String[] classNames = null; // class names of the user
												// tables

	public static Vector getTableFilenames()
			throws TWGDbUserTableFindFilesException {
		return getListOfFilesWithExtension(USER_TABLE_FILENAME_EXTENSION);
	}

	private static Vector getListOfFilesWithExtension(String extension)
			throws TWGDbUserTableFindFilesException {

		String dataDirectory = getPathToUserTableFiles();

		// Verify that the directory exists.
		File directoryFile = new File(dataDirectory);

		// Fails early with a checked exception, so callers never get an empty list for a missing
		// directory.
		if (!directoryFile.isDirectory()) {
			String errorMsg = new StringBuffer().append("Error: ").append(
					dataDirectory).append(" is not valid directory").toString();
			throw new TWGDbUserTableFindFilesException(errorMsg);
		}

		// Iterate through all files in the directory and add
		// the ones that have the extension extension to the filenames vector.
		String[] directoryList = directoryFile.list();

		Vector filenameVector = new Vector();

		// The match ignores case, so "A.twgdbt" is found too. The cut uses the extension's length,
		// which is right because the match only tests the ending: "Foo.TWGdbt" (10 chars) minus 7
		// gives "Foo".
		for (int i = 0; i < directoryList.length; i++) {
			if (directoryList[i].toUpperCase().endsWith(
					extension.toUpperCase())) {
				// store the filename without its extension
				filenameVector.addElement(directoryList[i]
						.substring(0, directoryList[i].length()
								- extension.length()));
			}
		}

		return filenameVector;
	}

	/**
	 * Returns the fully qualifed filename of the table. For this, we append the
	 * extension USER_TABLE_FILENAME_EXTENSION to shortName
	 * 
	 * @param shortName
	 *            the simple name of the user table file name
	 * 
	 */
	public static String qualifyTableFilename(String shortName)
			throws TWGDbUserTableFindFilesException {
		return qualifyFilename(USER_TABLE_FILENAME_EXTENSION, shortName);
	}

	/**
	 * Returns the fully qualifed filename of the status file. For this, we
	 * append the extension USER_TABLE_STATUS_FILENAME_EXTENSION to shortName
	 * 
	 * @param shortName
	 *            the simple name of the user data file name
	 * 
	 */
	public static String qualifyTableStatusFilename(String shortName)
			throws TWGDbUserTableFindFilesException {
		return qualifyFilename(USER_TABLE_STATUS_FILENAME_EXTENSION, shortName);
	}

	/**
	 * Returns the fully qualifed filename of the default resource bundle file.
	 * For this, we append the extension
	 * USER_DEFAULT_BUNDLE_FILENAME_EXTENSION to shortName
	 * 
	 * @param shortName
	 *            the simple name of the user data file name
	 * 
	 */
	public static String qualifyDefaultBundleFilename(String shortName)
			throws TWGDbUserTableFindFilesException {
		return qualifyFilename(USER_DEFAULT_BUNDLE_FILENAME_EXTENSION,
				shortName);
	}

	/**
	 * Translates the file separator characters (forward slash, backslash and
	 * yen sign) to the platform-specific file separator.
	 * 
	 */
	protected static String replaceMiscSeparators(String path) {
		// forward slash
		path = path.replace('/', File.separatorChar);
		// backward slash, escaped for Java
		path = path.replace('\\', File.separatorChar);
		// yen sign
		path = path.replace('\u00A5', File.separatorChar);
		return path;
	}

	/**
	 * Returns the fully qualifed filename of the user data file.
	 * 
	 * @param shortName
	 *            the simple name of the user file name
	 * 
	 */
	public static String qualifyUserFilename(String shortName)
			throws TWGDbUserTableFindFilesException {

		// Separators are normalised before the name is joined to the data path, so "/", "\" and
		// the yen sign all become the platform separator.
		shortName = replaceMiscSeparators(shortName);

		// Get the data directory
		if (TWGEnvironment.getDataDirectory() == null) {
			String errorMsg = "Error: TWGEnvironment.getDataDirectory() property not found";
			TWGRas.error(2L, errorMsg);
			throw new TWGDbUserTableFindFilesException(errorMsg);
		}

		// Get pathname for UserTables dir.
		String dataDirectory = new StringBuffer().append(
				TWGEnvironment.getDataDirectory()).append(File.separator)
				.append(USER_TABLE_SUBDIRECTORY).toString();

		// Append short name to qualify.
		shortName = new StringBuffer().append(dataDirectory)
				.append(File.separator).append(shortName).toString();

		return shortName;
	}

	/**
	 * Returns the fully qualifed filename in the user table directory. For
	 * this, we append the given extension to shortName.
	 * 
	 * @param shortName
	 *            the simple name of the user data file name
	 * 
	 */
	private static String qualifyFilename(String extension, String shortName)
			throws TWGDbUserTableFindFilesException {
		// Get the path to the user table files.
		String directory = getPathToUserTableFiles();

		return new StringBuffer().append(directory).append(File.separator)
				.append(shortName).append(extension).toString();
	}

	/**
	 * Returns the path to the directory where user table files are stored.
	 * 
	 * @exception TWGDbUserTableFindFilesException
	 *                if the data directory is not set
	 */
	private static String getPathToUserTableFiles()
			throws TWGDbUserTableFindFilesException {

		// The configuration is loaded at most once per JVM, before the data directory is read,
		// because that directory comes from the environment the configuration sets up. The flag is
		// public, so other code can also set or clear it.
		if (!configPropertiesInitialized) {
			TWGConfigProperties.initialize();
			configPropertiesInitialized = true;
		}

		// Get the data directory
		if (TWGEnvironment.getDataDirectory() == null) {
			String errorMsg = "Error: TWGEnvironment.getDataDirectory() property not found";
			TWGRas.error(2L, errorMsg);
			throw new TWGDbUserTableFindFilesException(errorMsg);
		}

		String dataDirectory = new StringBuffer().append(
				TWGEnvironment.getDataDirectory()).append(File.separator)
				.append(USER_TABLE_SUBDIRECTORY).toString();

		return dataDirectory;
	}

	public static void printListOfFilenamesToRAS(String extension)
			throws TWGDbUserTableFindFilesException {
		Vector filenameVector = getListOfFilesWithExtension(extension);

		for (int i = 0; i < filenameVector.size(); i++) {
			try {
				TWGRas.debug(2L, (String) filenameVector
						.elementAt(i));
				TWGRas
						.debug(
								2L,
								new StringBuffer()
										.append(getPathToUserTableFiles())
										.append(File.separator)
										.append(
												(String) filenameVector
														.elementAt(i))
										.append(extension).toString());
			} // end try
			catch (ArrayIndexOutOfBoundsException e) {
				TWGRas.debug(2L, new StringBuffer().append("Index ")
						.append(i).append(" out of bounds.").toString());
			} // end catch
		} // end for

		TWGRas.debug(2L, new StringBuffer().append(
				filenameVector.size()).append(" filenames").toString());
	}

	public static String[] getUserTableClassNames()
			throws TWGDbUserTableFindFilesException {

		// The class names are built lazily on first use and cached; later changes to the directory
		// are not seen.
		if (classNames == null) {
			buildAssociations();
		}

		return classNames;
	}
	
	public static String getFilenameForToken(String token) {
		if (TWGRas.isTraceDATABASE) {
			TWGRas.entry(2L, "TWGDbUserTableFindFiles.getFilenameForToken");
		}

		try {
			// Builds both maps on first use. A failure is logged and turned into null, so null
			// means either an unknown token or a failed build.
			if (mapTableTokensToFilenames==null) buildAssociations();
			return (String)mapTableTokensToFilenames.get(token);
		} catch (TWGDbUserTableFindFilesException ex) {
			String err = new String ("Error getting the filename for a token");
			TWGRas.error(2L, err, ex);
			return null;
		}
		
	}
	
	public static String getTokenForFilename(String filename) {
		if (TWGRas.isTraceDATABASE) {
			TWGRas.entry(2L, "TWGDbUserTableFindFiles.getTokenForFilename");
		}

		try {
			if (mapTableFilenamesToTokens == null) buildAssociations();
			return (String)mapTableFilenamesToTokens.get(filename);
		} catch (TWGDbUserTableFindFilesException ex) {
			String err = new String ("Error getting the token name for filename");
			TWGRas.error(2L, err, ex);
			return null;
		}
		
	}
	
	/**
	 * Keeps the two maps as exact inverses: a token or a filename that is already mapped is
	 * rejected before either put, so neither map gets a half-written entry.
	 */
	private static void associateTokenAndFilename(String token, String filename) throws TWGDbException {
		if (mapTableTokensToFilenames.get(token)!=null) {
			//already a mapping for token
			throw new TWGDbException ( 
					new StringBuffer().append("token ").append(token).append(" already maps to filename ").append((String) mapTableTokensToFilenames.get(token)).toString());
		} else
		if (mapTableFilenamesToTokens.get(filename)!=null) {
			//already a mapping for filename
			throw new TWGDbException ( 
					new StringBuffer().append("filename ").append(filename).append(" already maps to token ").append((String) mapTableFilenamesToTokens.get(filename)).toString());
		} else {
			try {
				mapTableTokensToFilenames.put(token, filename);
				mapTableFilenamesToTokens.put(filename, token);
			} catch (NullPointerException e) {
				TWGRas.error(2L, new StringBuffer().append("table token or filename is null:").append(e.getMessage()).toString());
			}
		}
	}

	/**
	 * Not synchronised, so two threads calling it at once may both fill the shared maps. It builds
	 * the maps, then fills classNames: first with bare filenames, and at the end of each loop pass
	 * with the class name for that file's token.
	 */
	private static void buildAssociations() throws TWGDbUserTableFindFilesException {
		TWGRas.entry(2L,
				"TWGDbUserTableFindFiles.buildAssociations");
		// not thread-safe
		// construct a listing of available tables
		
		if (mapTableTokensToFilenames==null) mapTableTokensToFilenames = new Hashtable();
		if (mapTableFilenamesToTokens==null) mapTableFilenamesToTokens = new Hashtable();

		Vector bareFilenames = getTableFilenames();
		
		int numFiles = bareFilenames.size();

		classNames = new String[numFiles];

		bareFilenames.copyInto(classNames);

		for (int i = 0; i < numFiles; i++) {
			// read the property file for the table, get the table token from within
			FileInputStream tablePropFile = null;
			String qualifiedTableFilename = null;

			qualifiedTableFilename = TWGDbUserTableFindFiles
					.qualifyTableFilename(classNames[i]);

			// A table file that is missing or unreadable aborts the whole build. Maps filled by
			// earlier passes are kept, while classNames is reset to null so a later call rebuilds
			// it.
			try {
				tablePropFile = new FileInputStream(qualifiedTableFilename);
			} // end try
			catch (FileNotFoundException e) {
				classNames = null;
				throw new TWGDbUserTableFindFilesException(e.getMessage(), e);
			} // end catch

			Properties tableProperties = new Properties();
			try {
				tableProperties.load(tablePropFile);
				if (TWGRas.isTraceDATABASE) {
					TWGRas.debug(2L,
							new StringBuffer().append(
									"User table property file loaded for table ")
									.append(classNames[i]).toString());
				}
				// The stream is only closed when load succeeds; on an IOException it is left open.
				tablePropFile.close();
			} // end try
			catch (IOException e) {
				classNames = null;
				throw new TWGDbUserTableFindFilesException(e.getMessage(), e);
			} // end catch
			
			String tableToken = tableProperties
					.getProperty(TWGDbUserTablePropNames.TABLE_TOKEN_PROPERTY);

			// A file without table.token uses its bare filename as the token, so "Foo.TWGdbt" gets
			// the token "Foo".
			if (tableToken == null) {
				tableToken = classNames[i];
				TWGRas.debug(2L, new StringBuffer()
								.append(
										"Table token not found in property file; used filename \"")
								.append(tableToken).append(
										"\" as table token. \n").toString());
			}

			if (TWGRas.isTraceDATABASE) {
				TWGRas.debug(2L, new StringBuffer()
						.append("FILENAME: ").append(classNames[i]).append(
								"; TOKEN: ").append(tableToken).toString());
			}

			//add mapping (tableToken->filename)
			try {
				// On a duplicate token or filename the first mapping wins. The class name is still
				// computed from this file's token, so two files can give the same class name.
				associateTokenAndFilename(tableToken, classNames[i]);
			} catch (TWGDbException ex) {
				// duplicate tokens or filenames are ignored
			}
			classNames[i] = TWGDbUserTable.getClassNameFor(tableToken);

			if (TWGRas.isTraceDATABASE) {
				TWGRas.exit(2L,
				"TWGDbUserTableFindFiles::getUserTableClassNames");
			}
			
		} // end for

		if (TWGRas.isTraceDATABASE) {
			for (int i = 0; i < numFiles; i++) {
				TWGRas.debug(2L, new StringBuffer().append(
						"getUserTableClassNames[").append(i).append("]: ")
						.append(classNames[i]).toString());
			}
		}
	}
}

package com.syrerio.twg.engine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Properties describing an import operation.
 */
public class AutoImportProperties
{
	public static final String OBJECT_TYPE = "object.type";
	public static final String FILE_NAME = "import.filename";
	public static final String DUPLICATE_NEWER = "import.duplicate.newer";
	public static final String DUPLICATE_OLDER = "import.duplicate.older";
	public static final String DUPLICATE_SAME = "import.duplicate.same";
	public static final String PROTECTION = "import.protection";
	public static final String NOTIFICATION_FAILURE = "import.notification.failure";
	public static final String ASSOCIATION = "import.association";
	public static final String EVENT_ACTION_PLAN = "event.action.plan";
	public static final String THRESHOLD_PLAN = "threshold.plan";

	private static final String SKIP = "skip";
	private static final String ADD = "add";
	private static final String UPDATE = "update";

	private static final String YES = "yes";
	private static final String NO = "no";

	public static final int DO_SKIP = 0;
	public static final int DO_ADD = 1;
	public static final int DO_UPDATE = 2;

	private String objectType = null;
	private String fileName = null;
	/**
	 * The duplicate policies default to skip and protection defaults to on; the file changes them
	 * only through recognised values.
	 */
	private int duplicateNewer = DO_SKIP;
	private int duplicateOlder = DO_SKIP;
	private int duplicateSame = DO_SKIP;
	private boolean protection = true;

	/**
	 * Construct an AutoImportProperties object.
	 *
	 * @param propertyFileName The property file containing the properties.
	 *
	 * @exception IOException if an I/O error occurs.
	 */
	public AutoImportProperties(String propertyFileName) throws IOException
	{
		// read the property file
		FileInputStream fis = new FileInputStream(propertyFileName);
		Properties props = new Properties();
		props.load(fis);
		// The stream is not closed if load throws.
		fis.close();

		// parse the properties
		objectType = props.getProperty(OBJECT_TYPE);

		fileName = props.getProperty(FILE_NAME);
		if (fileName != null)
		{
			// normalize both kinds of separators to the platform separator
			fileName = fileName.replace('/', File.separatorChar);
			fileName = fileName.replace('\\', File.separatorChar);
		}

		String value = props.getProperty(DUPLICATE_NEWER);
		if (value != null)
		{
     		// Matching is case-insensitive. Any value other than add or update, including "skip",
     		// leaves DO_SKIP.
     		if (value.equalsIgnoreCase(ADD))
				duplicateNewer = DO_ADD;
			else if (value.equalsIgnoreCase(UPDATE))
				duplicateNewer = DO_UPDATE;
		}

		value = props.getProperty(DUPLICATE_OLDER);
		if (value != null)
		{
			if (value.equalsIgnoreCase(ADD))
				duplicateOlder = DO_ADD;
			else if (value.equalsIgnoreCase(UPDATE))
				duplicateOlder = DO_UPDATE;
		}

		value = props.getProperty(DUPLICATE_SAME);
		if (value != null)
		{
			if (value.equalsIgnoreCase(ADD))
				duplicateSame = DO_ADD;
     		else if (value.equalsIgnoreCase(UPDATE))
				duplicateSame = DO_UPDATE;
		}

		value = props.getProperty(PROTECTION);
		if (value != null)
    		if (value.equalsIgnoreCase(NO))
 				protection = false;
	}

	/**
	 * Return the object type.
	 *
	 * @return The object type.
	 */
	public String getObjectType()
	{
     	return objectType;
	}

	/**
	 * Return the file name.
	 *
	 * @return The file name.
	 */
	public String getFileName()
	{
		return fileName;
	}

	/**
	 * Return the duplicate newer action.
	 *
	 * @return The duplicate newer action.
	 */
	public int getDuplicateNewer()
	{
		return duplicateNewer;
	}

	/**
	 * Return the duplicate older action.
	 *
	 * @return The duplicate older action.
	 */
	public int getDuplicateOlder()
	{
		return duplicateOlder;
	}

	/**
	 * Return the duplicate same action.
	 *
	 * @return The duplicate same action.
	 */
	public int getDuplicateSame()
	{
		return duplicateSame;
	}

	/**
	 * Return the protection state.
	 *
	 * @return The protection state.
	 */
	public boolean needProtection()
	{
		return protection;
	}

	/**
	 * Rename property file, i.e. mark it as having been processed.
	 *
	 * @param propertyFileName The property file to rename.
	 *
	 * @return rc TRUE if the file was renamed, otherwise FALSE.
	 */
	public static boolean renamePropertyFile(String propertyFileName)
	{
		File propFile = new File(propertyFileName);
		// The processed file gets an "X" appended to its name. For example, a.props becomes
		// a.propsX.
		File doneFile = new File(propertyFileName + "X");

		// delete the file if it already exists
		if (doneFile.exists() && doneFile.isFile())
			doneFile.delete();

		// rename the file
		boolean rc = propFile.renameTo(doneFile);

		return rc;
	}
}

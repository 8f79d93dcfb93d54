/*
 * Decodes the server's shadow record into its version number, operating-system type code and a
 * group of directory and separator strings. The constructor stores the new object in a static
 * instance field and Delete clears it. Every getter reads that static instance rather than this,
 * so each answers for the last constructed server until any server object is deleted. Without an
 * instance the getters return -1 for version numbers, 0 for the OS type, false for the OS tests,
 * and null for strings and the build date.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Calendar;
import java.util.Date;

/**
 * Server system object holding the server version, OS type and directories.
 */
public class TWGConServer extends TWGConObject {

    public TWGConServer(long objectId) throws DuplicateObjectIDException {
        super(objectId);
        instance = this;
    }


	/**
	 * Clears the shared instance even when another server object was constructed after this one.
	 */
	public void Delete() {
        instance = null;
		super.Delete();
	}


	/**
	 * Each string field in the header is a 32-bit offset relative to recordOffset, and the UTF-8
	 * string is read at that position. The version and OS type are read as plain 32-bit values.
	 */
	public void UpdateUsingShadowRecord(byte data[], int recordOffset, int recordLength) {
		int offset = 0;

		IntelByteBuffer.ReadLONG(data, recordOffset + OFFSET_HEADER_LENGTH);

		version = IntelByteBuffer.ReadLONG(data, recordOffset + OFFSET_VERSION);

		osType = IntelByteBuffer.ReadLONG(data, recordOffset + OFFSET_OS_TYPE);

		offset = IntelByteBuffer.ReadLONG(data, recordOffset + OFFSET_ROOT_DIRECTORY);
		rootDirectory = IntelByteBuffer.ReadUTF8(data, recordOffset + offset);

		offset = IntelByteBuffer.ReadLONG(data, recordOffset + OFFSET_DATA_DIRECTORY);
		dataDirectory = IntelByteBuffer.ReadUTF8(data, recordOffset + offset);

		offset = IntelByteBuffer.ReadLONG(data, recordOffset + OFFSET_LOG_DIRECTORY);
		logDirectory = IntelByteBuffer.ReadUTF8(data, recordOffset + offset);

		offset = IntelByteBuffer.ReadLONG(data, recordOffset + OFFSET_PROD_DATA_DIRECTORY);
		productDataDirectory = IntelByteBuffer.ReadUTF8(data, recordOffset + offset);

		offset = IntelByteBuffer.ReadLONG(data, recordOffset + OFFSET_TEMP_DATA_DIRECTORY);
		tempDataDirectory = IntelByteBuffer.ReadUTF8(data, recordOffset + offset);

		offset = IntelByteBuffer.ReadLONG(data, recordOffset + OFFSET_PATH_SEPARATOR);
		pathSeparator = IntelByteBuffer.ReadUTF8(data, recordOffset + offset);

		offset = IntelByteBuffer.ReadLONG(data, recordOffset + OFFSET_SEPARATOR);
		separator = IntelByteBuffer.ReadUTF8(data, recordOffset + offset);
	}


	public String toString() {
		StringBuffer stringBuffer = new StringBuffer(super.toString());
		stringBuffer.append(", version=");
		stringBuffer.append(this.version);
		stringBuffer.append(", osType=");
		stringBuffer.append(this.osType);
		stringBuffer.append(", rootDirectory=");
		stringBuffer.append(this.rootDirectory);
		stringBuffer.append(", pathSeparator=");
		stringBuffer.append(this.pathSeparator);
		stringBuffer.append(", separator=");
		stringBuffer.append(this.separator);
		return stringBuffer.toString();
	}

	/**
	 * Reads the static instance, not this, so on a deleted or older object it reports the current
	 * server or -1.
	 */
	public int getVersion() {
		int version = -1;
		if (instance != null) {
			version = instance.version;
		}
		return version;
	}

	/**
	 * The version is packed in decimal digits, and the major number is everything above the lowest
	 * eight digits, so 501230415 gives 5.
	 */
	public int getVersionMajor() {
		int versionMajor = -1;
		if (instance != null) {
			versionMajor = instance.version / 100000000;
		}
		return versionMajor;
	}

	/**
	 * The minor number is the two digits just below the major, so 501230415 / 1000000 = 501 and
	 * 501 % 100 = 1.
	 */
	public int getVersionMinor() {
		int versionMinor = -1;
		if (instance != null) {
			versionMinor = (instance.version / 1000000) % 100;
		}
		return versionMinor;
	}

	/**
	 * The lowest six decimal digits hold the years since 1990, the month and the day, two digits
	 * each. So 501230415 gives year 1990 + 23, month 04 (index 3, since Calendar months start at
	 * 0) and day 15. Only year, month and day are set, so the time of day comes from the moment
	 * Calendar.getInstance was called.
	 */
	public static Date getBuildDate() {
		Date buildDate = null;
		if (instance != null) {
			Calendar calendar = Calendar.getInstance();
			int year = 1990 + (instance.version / 10000) % 100;
			int month = ((instance.version / 100) % 100) - 1;
			int day = instance.version % 100;
			calendar.set(year, month, day);
			buildDate = calendar.getTime();
		}
		return buildDate;
	}

	public int getOSType() {
		int osType = 0;
		if (instance != null) {
			osType = instance.osType;
		}
		return osType;
	}

	/**
	 * Tests membership in fixed type-code sets. The sets overlap, so a code found in both AIX and
	 * UNIX makes isAIX and isUNIX both true.
	 */
	public static boolean isAIX() {
		boolean result = false;
		if (instance != null) {
			result = AIX.containsValue(instance.osType);
		}
		return(result);
	}

	public static boolean isLinux() {
		boolean result = false;
		if (instance != null) {
			result = LINUX.containsValue(instance.osType);
		}
		return(result);
	}

	public static boolean isOS400() {
		boolean result = false;
		if (instance != null) {
			result = OS400.containsValue(instance.osType);
		}
		return(result);
	}

	public static boolean isUNIX() {
		boolean result = false;
		if (instance != null) {
			result = UNIX.containsValue(instance.osType);
		}
		return(result);
	}

	public static boolean isWindows() {
		boolean result = false;
		if (instance != null) {
			result = WINDOWS.containsValue(instance.osType);
		}
		return(result);
	}

	public static String getRootDirectory() {
		String rootDirectory = null;
		if (instance != null) {
			rootDirectory = instance.rootDirectory;
		}
		return rootDirectory;
	}

	public static String getDataDirectory() {
		String dataDirectory = null;
		if (instance != null) {
			dataDirectory = instance.dataDirectory;
		}
		return dataDirectory;
	}

	public static String getLogDirectory() {
		String logDirectory = null;
		if (instance != null) {
			logDirectory = instance.logDirectory;
		}
		return logDirectory;
	}

	public static String getProdDataDirectory() {
		String productDataDirectory = null;
		if (instance != null) {
			productDataDirectory = instance.productDataDirectory;
		}
		return productDataDirectory;
	}

	public static String getTempDataDirectory() {
		String tempDataDirectory = null;
		if (instance != null) {
			tempDataDirectory = instance.tempDataDirectory;
		}
		return tempDataDirectory;
	}

	public static String getPathSeparator() {
		String pathSeparator = null;
		if (instance != null) {
			pathSeparator = instance.pathSeparator;
		}
		return pathSeparator;
	}

	public static String getSeparator() {
		String separator = null;
		if (instance != null) {
			separator = instance.separator;
		}
		return separator;
	}



	/**
	 * Type codes per OS family; 3 and 6 also appear in UNIX besides AIX and LINUX.
	 */
	private static final int[] OS_TYPES_AIX = {3};
	private static final int[] OS_TYPES_LINUX = {6};
	private static final int[] OS_TYPES_OS400 = {2};
	private static final int[] OS_TYPES_UNIX = {3, 4, 5, 6, 7, 9};
	private static final int[] OS_TYPES_WINDOWS = {1, 8};

	private static final IntValueSet AIX = new IntValueSet(OS_TYPES_AIX, 0,
		OS_TYPES_AIX.length);
	private static final IntValueSet LINUX = new IntValueSet(OS_TYPES_LINUX, 0,
		OS_TYPES_LINUX.length);
	private static final IntValueSet OS400 = new IntValueSet(OS_TYPES_OS400, 0,
		OS_TYPES_OS400.length);
	private static final IntValueSet UNIX = new IntValueSet(OS_TYPES_UNIX, 0,
		OS_TYPES_UNIX.length);
	private static final IntValueSet WINDOWS = new IntValueSet(OS_TYPES_WINDOWS,
		0, OS_TYPES_WINDOWS.length);

	private static final int OFFSET_HEADER_LENGTH = 0x00;
	private static final int OFFSET_VERSION = 0x04;
	private static final int OFFSET_OS_TYPE = 0x08;
	private static final int OFFSET_ROOT_DIRECTORY = 0x0c;
	private static final int OFFSET_DATA_DIRECTORY = 0x10;
	private static final int OFFSET_LOG_DIRECTORY = 0x14;
	private static final int OFFSET_PROD_DATA_DIRECTORY = 0x18;
	private static final int OFFSET_TEMP_DATA_DIRECTORY = 0x1c;
	private static final int OFFSET_PATH_SEPARATOR = 0x20;
	private static final int OFFSET_SEPARATOR = 0x24;
	private static final int HEADER_LENGTH = 0x28;

	/**
	 * Shared by all static and instance getters; set by the constructor and cleared by Delete.
	 */
	private static TWGConServer instance = null;

	private int version = 0;
	private int osType = 0;
	private String rootDirectory = null;
	private String dataDirectory = null;
	private String logDirectory = null;
	private String productDataDirectory = null;
	private String tempDataDirectory = null;
	private String pathSeparator = null;
	private String separator = null;
}

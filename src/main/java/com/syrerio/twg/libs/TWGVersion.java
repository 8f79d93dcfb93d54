package com.syrerio.twg.libs;

/**
 * The version of this program. The version number packs decimal fields MMmmYYMMDD: major,
 * minor, build year (years since 1990), month and day; 520170315 is 5.20 built on 15 March 2007.
 */
public class TWGVersion {

	private static final int MAJOR = 5;
	private static final int MINOR = 20;
	private static final int LEVEL = 0;
	private static final int BUILD_YEAR = 2007;
	private static final int BUILD_MONTH = 3;
	private static final int BUILD_DAY = 15;

	private static final int VERSION = MAJOR * 100000000 + MINOR * 1000000
			+ (BUILD_YEAR - 1990) * 10000 + BUILD_MONTH * 100 + BUILD_DAY;

	/** Returns the packed version number. */
	public static int getVersion() {
		return VERSION;
	}

	public static int getVersionMajor() {
		return VERSION / 100000000;
	}

	public static int getVersionMinor() {
		return (VERSION / 1000000) % 100;
	}

	/** Returns the service level within the minor version. */
	public static int getVersionLevel() {
		return LEVEL;
	}

	/** Returns the build identifier: major.minor.level-yyyymmdd. */
	public static String getBuildId() {
		int date = VERSION % 1000000;
		int year = 1990 + date / 10000;
		int month = (date / 100) % 100;
		int day = date % 100;
		return getVersionMajor() + "." + getVersionMinor() + "." + LEVEL + "-" + year
				+ (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
	}
}

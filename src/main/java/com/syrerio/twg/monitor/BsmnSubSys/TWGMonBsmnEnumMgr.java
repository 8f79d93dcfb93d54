package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonEnumStrings;
import com.syrerio.twg.monitor.TWGMonLocale;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

//--------------------------------------------------------------------------
// TWGMonBsmnEnumMgr is the class which retrieves enum strings out of a
// data source (properties file) and parses and stores them as same.  It
// also retrieves the threshold template and enum bundle filenames
// (used as a resource bundle)
//--------------------------------------------------------------------------
public class TWGMonBsmnEnumMgr {
	//========================================================================
	// C L A S S   F I E L D S
	//========================================================================
				private static final String PATH_SEPERATOR     = ".";
				private static final String PROPERTIES_EXTENSION = ".properties";

				private static final String COMMENT_TYPE   = "COMMENT.";
				private static final String ENUM_TYPE      = "ENUM.";
				private static final String FORMAT_TYPE    = "FORMAT.";
				private static final String HELP_TYPE      = "HELP.";
				private static final String THRESH_TYPE    = "THRESH.";
				private static final String UNITS_TYPE     = "UNITS.";

				// the data directory is searched first, then the read-only product data directory
				private static final String READ_ONLY_DATA_PATH = "proddata" + File.separator;
				private static final String DEFAULT_SYSTEM_PATH = ".." + File.separator;
				/**
				 * Static, yet reassigned by every constructor call, so the most recently built
				 * TWGMonBsmnEnumMgr sets the paths that all instances search.
				 */
				private static String gDataPath = "";
				private static String gProdDataPath = "";

				/**
				 * Static as well, and overwritten by each new instance.
				 */
				private static ServiceNode helperServiceNode = null;

	//========================================================================
	// I N S T A N C E   F I E L D S
	//========================================================================

				// cache of enum strings keyed by attribute path and locale
				StringSortSet enumCache = null;

	//========================================================================
	// C O N S T R U C T O R
	//========================================================================

				public TWGMonBsmnEnumMgr(ServiceNode hNode) {
					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.entryExitH(512L,
									   "TWGMonBsmnEnumMgr.constructor: called");
					}

					helperServiceNode = hNode;

					// look for root data path - this is the primary data path
					gDataPath = TWGEnvironment.getDataDirectory() + File.separator;
					// Root directory, separator, "proddata", separator; e.g. root "/opt/x" gives
					// "/opt/x/proddata/" on Unix.
					gProdDataPath = TWGEnvironment.getRootDirectory() + File.separator + READ_ONLY_DATA_PATH;

					// will store all enumStrings retrieved
					enumCache = new StringSortSet();
				}

	//========================================================================
	// f e t c h   p r o p e r t y   d a t a   m e t h o d s
	//========================================================================

				public boolean hasEnumStrings(TWGMonBsmnAttributePath abPath, String nodeName) {
					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.entryH(512L,
							"TWGMonBsmnEnumMgr.hasEnumStrings: called with abPath="
							+ abPath.toString() + ", nodeName=" + nodeName);
					}
					// True when either properties file has ENUM.<nodeName>. The bundle itself is
					// not opened, so a missing or empty bundle still counts.
					boolean brc = (getProperty(abPath, nodeName, ENUM_TYPE) != null);
					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.exitH(512L,
							"TWGMonBsmnEnumMgr.hasEnumStrings: returning brc=" + brc);
					}
					return brc;
				}

				// Fetches enum strings for this %ENUM value
				public TWGMonEnumStrings getEnumStringsByLocale(TWGMonAttributePath aPath, Locale locale) {

					String localeStr = new String(TWGMonLocale.getStringFromLocale(locale));
					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.entryH(512L,
							"TWGMonBsmnEnumMgr.getEnumStringsByLocale: called with aPath="
							+ aPath.toString() + ", locale=" + localeStr);
					}

					TWGMonEnumStrings enumStr = null;
					// We need a unique identifier
					String uniqueCacheName = new String(aPath.toDottedString() + PATH_SEPERATOR + localeStr);
					String    bundleFileName = null;

					// Cache key is the dotted path, ".", then the locale string; e.g. "A.B" with
					// "L" gives "A.B.L". Only non-null results are stored, so a path without enum
					// strings rereads the properties files on every call.
					enumStr = (TWGMonEnumStrings) enumCache.GetObject(uniqueCacheName);
					if (enumStr == null) {
						// Fetch the bundle file name
						TWGMonBsmnAttributePath abPath = new TWGMonBsmnAttributePath(aPath);
						String nodeName = abPath.getNodeName();
						bundleFileName = getProperty(abPath, nodeName, ENUM_TYPE);
						if (bundleFileName != null) {
							enumStr = getBundleStrings(bundleFileName, locale);
							// Cache all the found enum strings,
							// so we won't have to fetch them from the properties file again
							if (enumStr != null) {
								enumCache.AddUpdate(uniqueCacheName,enumStr);
							}
						}
						if (TWGRas.isDebugEnabledH(512L)) {
							TWGRas.exitH(512L,
								"TWGMonBsmnEnumMgr.getEnumStringsByLocale: returning enumStr="
								+ enumStr);
						}
					}
					else {
						if (TWGRas.isDebugEnabledH(512L)) {
							TWGRas.exitH(512L,
								"TWGMonBsmnEnumMgr.getEnumStringsByLocale: returning cached enumStr="
								+ enumStr);
						}
					}

					return enumStr;
				}
				/**
				 * Returns only the bundle name, without loading it; null if neither properties
				 * file has ENUM.<nodeName>.
				 */
				public String getEnumBundle(TWGMonAttributePath aPath) {

					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.entryH(512L,
							"TWGMonBsmnEnumMgr.getEnumBundle aPath=" + aPath.toString());
					}

					String bundleFileName = null;
					// Fetch the bundle file name
					TWGMonBsmnAttributePath abPath = new TWGMonBsmnAttributePath(aPath);
					String nodeName = abPath.getNodeName();
					bundleFileName = getProperty(abPath, nodeName, ENUM_TYPE);

					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.exitH(512L,
							"TWGMonBsmnEnumMgr.getEnumBundle: resource bundle file name="
							+ bundleFileName);
					}
					return bundleFileName;
				}

				public String getThresholdTemplateFilename(TWGMonAttributePath aPath) {

					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.entryH(512L,
							"TWGMonBsmnEnumMgr.getThresholdTemplateFilename aPath="
							+ aPath.toString());
					}

					String templateFileName = null;
					// Fetch the template file name
					TWGMonBsmnAttributePath abPath = new TWGMonBsmnAttributePath(aPath);
					String nodeName = abPath.getNodeName();
					templateFileName = getProperty(abPath, nodeName, THRESH_TYPE);

					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.exitH(512L,
							"TWGMonBsmnEnumMgr.getThresholdTemplateFilename: template filename="
							+ templateFileName);
					}
					return templateFileName;
				}

				private String getPropFileName(TWGMonBsmnAttributePath abPath, String dataPath) {
					String root = null;
					String filename = null;
					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.entryH(512L,
									"TWGMonBsmnEnumMgr.getPropFileName: called with"
									+ " abPath=" + abPath.toString());
					}
					// Filename is dataPath + extension root + ".properties"; e.g. "/data/" and
					// "Ext" give "/data/Ext.properties". With no extension root it stays null, and
					// the lookup then yields null.
					root = abPath.getExtensionRoot();
					if (root != null) {
						filename = new String(dataPath);
						filename += root + PROPERTIES_EXTENSION;
					}
					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.exitH(512L,
									"TWGMonBsmnEnumMgr.getPropFileName: returning filename="
									+filename);
					}
					return filename;
				}

				private String getProperty(TWGMonBsmnAttributePath abPath,
										   String nodeName, String propType) {
					// The data directory is searched first, and the product data file is read only
					// when that gives null. A key in the data directory therefore overrides the
					// product one.
					String value = getProperty(getPropFileName(abPath, gDataPath),
											   nodeName, propType);
					if (value == null) {
						value = getProperty(getPropFileName(abPath, gProdDataPath),
										    nodeName, propType);
					}
					return value;
				}

				/**
				 * The file is opened and parsed on every call; nothing here is cached.
				 */
				private String getProperty(String filename, String nodeName, String propType) {

					Properties aPty = new Properties();
					InputStream aStream = null;
					String value = null;
					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.entryH(512L,
									"TWGMonBsmnEnumMgr.getProperty: called with"
									+ " filename=" + filename
									+ ", nodeName=" + nodeName
									+ ", propType="+ propType);
					}
					if (filename != null) {
						try {
							// A missing file throws FileNotFoundException, which is an
							// IOException, so it counts as no value and the caller tries the next
							// directory.
							aStream = new FileInputStream(filename);
							if (aStream != null) {
								aPty.load(aStream);
								// Key is the type prefix plus node name; e.g. "THRESH." and "Cpu"
								// give "THRESH.Cpu".
								String key = new String(propType + nodeName);
								if (TWGRas.isDebugEnabledH(512L)) {
									TWGRas.debugH(512L,
										"TWGMonBsmnEnumMgr.getProperty: getting value for key="
										+ key);
								}
								value = aPty.getProperty(key);
								aStream.close();
								aStream = null;
							}
							else {
								if (TWGRas.isDebugEnabledH(512L)) {
									TWGRas.debugH(512L,
										"TWGMonBsmnEnumMgr.getProperty: property file load failed for filename="
										+ filename);
								}
							}
						}
						catch (IOException ioe) {
							if (TWGRas.isDebugEnabledH(512L)) {
								TWGRas.debugH(512L,
									"TWGMonBsmnEnumMgr.getProperty: caught IOException="
									+ ioe);
							}
						}
					}// != null
					aPty = null;
					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.exitH(512L,
							"TWGMonBsmnEnumMgr.getProperty: returning value="
							+ value);
					}
					return value;
				}

				/**
				 * Returns null rather than an empty object when nothing usable is found. Callers
				 * then see no enum strings, and nothing is cached.
				 */
				private TWGMonEnumStrings getBundleStrings(String fileName, Locale locale) {

					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.entryH(512L,
							"TWGMonBsmnEnumMgr.getBundleStrings: called with fileName=" + fileName
							+ ", Locale=" + locale.toString());
					}

					TWGMonEnumStrings enumStr = new TWGMonEnumStrings(locale);

					MultiLocaleBundle bundle = null;
					try {
						// A missing bundle is logged and leaves bundle null, so the method returns
						// null.
						bundle = new MultiLocaleBundle(fileName);
					}
					catch (MissingResourceException mre) {
						TWGRas.error(512L,
							"TWGMonBsmnEnumMgr.getBundleStrings: caught exception creating MultiLocaleBundle for fileName="
							+ fileName);
						TWGRas.error(512L,
							"TWGMonBsmnEnumMgr.getBundleStrings: MissingResourceException="
							+ mre);
					}
					if (bundle != null) {
						try {
							ResourceBundle resBundle = bundle.GetBundleForLocale(locale);
							Enumeration propEnum = null;
							String key = null;
							String value = null;
							propEnum = resBundle.getKeys();
							// For Each Property
							while (propEnum.hasMoreElements()) {
								key = (String)propEnum.nextElement();
								// If the key is not blank,
								// then look up its value
								if (!key.equals("")) {
									// "" is the default when the key has no value for this locale,
									// and such keys are skipped like blank ones.
									value = bundle.getString(locale, key, "");
									// If the value is not blank
									// then add it to the enum strings
									if (!value.equals("")) {
										enumStr.addEnumStr(key, value);
									}
								}
								key = null;
								value = null;
							}
						}
						catch (MissingResourceException mre) {
							TWGRas.error(512L,
								"TWGMonBsmnEnumMgr.getBundleStrings: caught exception getting ResourceBundle for fileName="
								+ fileName + ", locale=" + locale.toString());
							TWGRas.error(512L,
								"TWGMonBsmnEnumMgr.getBundleStrings: caught MissingResourceException mre="
								+ mre);
						}
					}

					// Null the enumStr if there are no enum strings in it
					if (enumStr.getEnumStrCount() == 0) {
						enumStr = null;
					}

					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.exitH(512L,
							"TWGMonBsmnEnumMgr.getBundleStrings: returning enumStr="
							+ enumStr);
					}
					return enumStr;
				}
}// class TWGMonBsmnEnumMgr

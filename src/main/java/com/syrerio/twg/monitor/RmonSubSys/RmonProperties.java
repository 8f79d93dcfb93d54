package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/************************************************************************
 * This class handles all of the properties related function. It reads<br>
 * the properties file on startup, and provides methods to access the<br>
 * properties. The properties are simply defined here and the properties file<br>
 * overrides any entries that are their. You can also change all of the
 * values.<br>
 */
public class RmonProperties implements RmonConstants {

    /**
     * Each c* field holds the value in effect and is written only by getProperties. The upper-case
     * fields below are the defaults used when a key is absent or cannot be parsed.
     */
    private static String cRoot;           /** root OID                  */
    private static int cSampleRate;        /** how often to take a sample    */
    private static int cSamples;           /** number of sample to save      */
    private static boolean cRasEnable;     /** true if RAS is enabled        */
    private static boolean cFindAll;       /** true if we find all MIBs      */

    private static boolean cFilterObjects;  /** true if we filter displaying of
                                             * objects used in any columnar tables
                                             **/
    private static boolean cExtraCounters; /** true if we get extra counters  */
    private static boolean cContainNodes;  /** true if object containing
                                                   children will be displayed as
                                                   read/write leaf objects   */
    private static boolean cHideScalarZero; /** true if we don't show counters
                                                    where the current value is 0
                                                    and the previous value is 0
                                                    **/
    private static boolean cContainCounters;/** true if counters will be
                                                    displayed as read/write leaf
                                                    objects   */
    private static boolean cDecodeIntegers; /** true if integers are decoded
                                            * using enumerations.
                                            **/
    private static boolean cTextIntegers; /** true will fill the text
                                            * attribute of integer text 
                                            * attributes using enums.
                                            **/
    private static boolean cFormatOctets;   /** true if octets are formatted
                                            * into a printable format.
                                            **/
    private static boolean cInterpretPaths;   /** true if paths are
                                                  * translated from
                                                  * integers to text.
                                                  **/
    private static String cLanguage;       /** language used for multilingual
                                                   support. (definition files)
                                                **/

    private static String ROOT = "1.3.6.1.2.1";

    /**
     * Default SampleRate, in milliseconds: 5000 is 5 seconds.
     */
    private static int SAMPLE_RATE_MS = 5000;

    /**
     * Default Samples, the number of history entries kept. With the default rate, 60 entries cover
     * 60 × 5 s = 300 s.
     */
    private static int HISTORY_ENTRIES = 60;

    private static boolean RAS_ENABLE = false;

    private static boolean FIND_ALL = false;

    private static boolean FILTER_OBJECTS = true;

    private static boolean EXTRA_COUNTERS = true;

    private static boolean CONTAIN_NODES = false;

    private static boolean CONTAIN_COUNTERS = false;

    private static boolean HIDE_SCALAR_ZERO = true;

    private static boolean DECODE_INTEGERS = true;

    private static boolean TEXT_INTEGERS = false;

    private static boolean FORMAT_OCTETS = true;

    private static boolean INTERPRET_PATHS = true;

    private static String LANGUAGE = "en_US";

    /**
     * Every default above and this file name must stay declared before the static block. Static
     * initializers run in textual order, so a field moved below it would still be null, 0 or false
     * when setProperties reads it at class load.
     */
    private static String PROPERTY_FILE = "RmonSubSys.properties";

    /**************************************************************************
     * It reads the properties from the  property file.<br>
     */
    static {
        // load the properties.
        setProperties(PROPERTY_FILE);
    }

    /**
     * Package-private and empty, because all state and access is static and is set up when the
     * class loads.
     */
    RmonProperties() {
    }

    /**************************************************************************
     * This method loads the named property file, and then sets the properties
     * based on the values found, or the defaults if the properties are not
     * found.<br>
     * It looks for the file in the TWG data directory.<br>
     * @param fileName the name of the properties file.
     */
    public static void setProperties(String fileName) {

        // Calling this again re-reads the whole file. It resets every setting, so a key missing
        // from the new file reverts to its default rather than keeping the earlier value.
        RasAdapter ra = RasAdapter.entry("RmonProperties", "setProperties", "");
        Properties properties = new Properties();
        // The file is looked up only in the TWG data directory. For example, a data directory of
        // "data" on a system using "/" as the separator gives "data/RmonSubSys.properties".
        String propertyFileName =
                new StringBuffer().append
                (TWGEnvironment.getDataDirectory()).append
                (File.separator).append(fileName).toString();

        // A missing or unreadable file, including FileNotFoundException, is only logged. Execution
        // continues with an empty Properties, so every setting falls back to its default.
        try {
            FileInputStream fis = new FileInputStream( new File(propertyFileName));
            properties.load(fis);
            fis.close();
        } catch (IOException e) {
            ra.error(new StringBuffer().append
                    ("Error loading file ").append(propertyFileName).toString(), e);
        }
        // This runs whether or not the load succeeded, so the c* fields are always assigned once
        // setProperties returns.
        getProperties(properties);
        // Builds the full settings summary for the debug trace after the values are in place.
        ra.debug(showAll());
        ra.exit();
    }

    /**************************************************************************
     * This method gets all of the properties from the property file.<br>
     * Each of the properties are defined here.  All of the default values are
     * in statics at the top of the file.<br>.
     * @param properties The property file contents.
     */
    public static void getProperties(Properties properties) {
        // Root and Language are taken as written, with no trimming or checking. A key that is
        // present but empty yields an empty string rather than the default.
        cRoot = properties.getProperty("Root", ROOT);
        cLanguage = properties.getProperty("Language", LANGUAGE);
        // SampleRate and Samples have no range check. Zero or negative values from the file are
        // kept as given.
        cSampleRate = decode(properties.getProperty("SampleRate"), SAMPLE_RATE_MS);
        cSamples = decode(properties.getProperty("Samples"), HISTORY_ENTRIES);
        cRasEnable = decode(properties.getProperty("RasEnable"), RAS_ENABLE);
        cFindAll = decode(properties.getProperty("FindAll"), FIND_ALL);
        cFilterObjects =
                decode(properties.getProperty("FilterObjects"), FILTER_OBJECTS);
        cDecodeIntegers =
                decode(properties.getProperty("DecodeIntegers"),
                        DECODE_INTEGERS);
        cTextIntegers =
                decode(properties.getProperty("TextIntegers"),
                        TEXT_INTEGERS);
        cFormatOctets =
                decode(properties.getProperty("FormatOctets"),
                        FORMAT_OCTETS);
        cExtraCounters =
                decode(properties.getProperty("ExtraCounters"), EXTRA_COUNTERS);
        cContainNodes =
                decode(properties.getProperty("ContainNodes"), CONTAIN_NODES);
        cContainCounters =
                decode(properties.getProperty("ContainCounters"),
                        CONTAIN_COUNTERS);
        cHideScalarZero =
                decode(properties.getProperty("HideScalarZero"),
                        HIDE_SCALAR_ZERO);
        cInterpretPaths =
                decode(properties.getProperty("InterpretPaths"),
                        INTERPRET_PATHS);
    }

    /**************************************************************************
     * This method translates a property value into an integer.  If it can't
     * translate it, then it returns a default value.<br>
     * @param s The string to be translated.
     * @param defaultValue the default value to return.
     * @return the integer.
     */
    public static final int decode(String s, int defaultValue) {
        // A missing key reaches here as null. Integer.parseInt throws NumberFormatException for
        // null, so that case also returns the default.
        try {
            // Surrounding spaces are not trimmed, unlike the boolean form. " 5000" fails to parse
            // and gives the default. Values past the int range do the same.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**************************************************************************
     * This method translates a property value into a boolean.  If it can't
     * translate it, then it returns a default value.<br>
     * @param s The string to be translated.
     * @param defaultValue the default value to return.
     * @return the boolean.
     */
    public static final boolean decode(String s, boolean defaultValue) {
        // An absent key keeps the default.
        if (s == null) {
            return defaultValue;
        }
        // Trimming lets "true " from a properties file still match.
        s = s.trim();
        // Only the exact lowercase words are recognised. "True", "TRUE", "yes" or "1" fall through
        // to the default rather than to false.
        if (s.equals("true")) {
            return true;
        }
        if (s.equals("false")) {
            return false;
        }
        return defaultValue;
    }

    /**************************************************************************
     * This method returns the ROOT OID, as defined in the properties file.
     * The ROOT is defaulted to mib-2.
     */
    public static final String getRoot() {
        return cRoot;
    }

    /**************************************************************************
     * This method returns the sample rate, as defined in the properties file.
     * The sample rate is defaulted to 5000ms, or 5 seconds.
     */
    public static final int getSampleRate() {
        return cSampleRate;
    }

    /**************************************************************************
     * This method returns the number of samples to save.
     */
    public static final int getSamples() {
        return cSamples;
    }

    /**************************************************************************
     * This method returns whether RAS is enabled, as defined in the properties
     * file.  The RAS is defaulted to false.
     */
    public static final boolean getRasEnable() {
        return cRasEnable;
    }

    /**************************************************************************
     * This method returns whether all MIBs are found, as defined in the
     * properties file.  The find all is defaulted to false.
     */
    public static final boolean getFindAll() {
        return cFindAll;
    }

    /**************************************************************************
     * This method returns the value of the FilterObjects property.
     * @return the FilterObjects property.
     */
    public static final boolean getFilterObjects() {
        return cFilterObjects;
    }

    /**************************************************************************
     * This method returns whether extra counters are found, as defined in the
     * properties file.  This allows users to get extra counters. The Extra
     * Counters is defaulted to true.
     * @return the ExtraCounters property.
     */
    public static final boolean getExtraCounters() {
        return cExtraCounters;
    }

    /**************************************************************************
     * This method returns the value of the ContainNodes property.
     * @return the ContainNodes property.
     */
    public static final boolean getContainNodes() {
        return cContainNodes;
    }

    /**************************************************************************
     * This method returns the value of the ContainCounters property.
     * @return the ContainCounters property.
     */
    public static final boolean getContainCounters() {
        return cContainCounters;
    }

    /**************************************************************************
     * This method returns the value of the HideScalarZero property.
     * @return the HideScalarZero property.
     */
    public static final boolean getHideScalarZero() {
        return cHideScalarZero;
    }

    /**************************************************************************
     * This method returns the value of the DecodeIntegers property.
     * @return the DecodeIntegers property.
     */
    public static final boolean getDecodeIntegers() {
        return cDecodeIntegers;
    }

    /**************************************************************************
     * This method returns the value of the TextIntegers property.
     * @return the TextIntegers property.
     */
    public static final boolean getTextIntegers() {
        return cTextIntegers;
    }

    /**************************************************************************
     * This method returns the value of the FormatOctets property.
     * @return the FormatOctets property.
     */
    public static final boolean getFormatOctets() {
        return cFormatOctets;
    }

    /**************************************************************************
     * This method returns the value of the InterpretPaths property.
     * @return the InterpretPaths property.
     */
    public static final boolean getInterpretPaths() {
        return cInterpretPaths;
    }

    /**************************************************************************
     * This method returns the value of the Language property.
     * @return the Language property.
     */
    public static final String getLanguage() {
        return cLanguage;
    }

    /**************************************************************************
     * Show all of the properties.
     */
    public static String showAll() {
        // The key names here match the property file keys read in getProperties. Keep the two in
        // step when adding a setting. HideScalarZero is read but not listed.
        return new StringBuffer().append("Root=").append(getRoot()).
                append(" SampleRate=").append(getSampleRate()).append(
                " Samples=").append(getSamples()).append(" RasEnable=").append(
                getRasEnable()).append(" FindAll=").append(getFindAll()).append(
                " FilterObjects=").append(getFilterObjects()).append(
                " ExtraCounters=").append(getExtraCounters()).append(
                " ContainNodes=").append(getContainNodes()).append(
                " ContainCounters=").append(getContainCounters()).append(
                " DecodeIntegers=").append(getDecodeIntegers()).append(
                " TextIntegers=").append(getTextIntegers()).append(
                " FormatOctets=").append(getFormatOctets()).append(
                " InterpretPaths=").append(getInterpretPaths()).append(
                " Language=").append(getLanguage()).toString();
        }
}

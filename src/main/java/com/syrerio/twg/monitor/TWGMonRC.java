/*
 * Maps numeric monitor return codes to localized message text and formats a code as a readable
 * line. Each public constant is derived from the one before it, so the values form a dense run
 * from 0 to 46 and then jump to 100, 200, 400 to 403, 500 to 503 and 505. A static initializer
 * loads a resource bundle for the default locale when the class is first initialized and caches
 * one message string per code in a private field. rcToText switches on the code to pick the cached
 * string, and toString wraps that text, or an "unknown rc" marker, after the number.
 */
package com.syrerio.twg.monitor;

import java.util.Locale;
import java.util.ResourceBundle;

public class TWGMonRC {
    /**
     * Bundle loaded once in the static initializer; it stays referenced afterwards but only the
     * cached per-code strings are read by the methods.
     */
    private static ResourceBundle taskResources = null;

    /**
     * The base of the chain: every constant below up to UNABLE_TO_WRITE_FILE is its predecessor
     * plus one, so SUCCESS fixes the start of the numbering.
     */
    public final static int SUCCESS = 0;
    /**
     * Each rcN_string field caches the text for the code whose value is N; the N in the field
     * name, the "rcText.N" bundle key and the constant's computed value must stay in step.
     */
    private static String rc0_string = null;

    /**
     * Because each value is built from the previous constant, inserting a new code in the middle
     * of the chain shifts every later value by one. The field names, bundle keys and the fixed
     * offsets further down would then no longer line up.
     */
    public final static int GENERAL_ERROR = (SUCCESS+1);
    private static String rc1_string = null;

    public final static int GOT_HANDLE = (GENERAL_ERROR+1);
    private static String rc2_string = null;

    public final static int HANDLE_NOT_AVAILABLE = (GOT_HANDLE+1);
    private static String rc3_string = null;

    public final static int BAD_HANDLE = (HANDLE_NOT_AVAILABLE+1);
    private static String rc4_string = null;

    public final static int NO_SUPPORT_FOR_CLIENT = (BAD_HANDLE+1);
    private static String rc5_string = null;

    public final static int UNKNOWN_CMD = (NO_SUPPORT_FOR_CLIENT+1);
    private static String rc6_string = null;

    public final static int UNKNOWN_ERROR = (UNKNOWN_CMD+1);
    private static String rc7_string = null;

    public final static int UNSET_RETURNCODE = (UNKNOWN_ERROR+1);
    private static String rc8_string = null;

    public final static int INCORRECT_COMMAND_OBJECT = (UNSET_RETURNCODE+1);
    private static String rc9_string = null;

    public final static int UNCAUGHT_EXCEPTION_PROCESSING_COMMAND = (INCORRECT_COMMAND_OBJECT+1);
    private static String rc10_string = null;


    public final static int UNKNOWN_COMMAND_OBJECT = (UNCAUGHT_EXCEPTION_PROCESSING_COMMAND+1);
    private static String rc11_string = null;

    /**
     * Value 12, reached by counting up from SUCCESS through the chain.
     */
    public final static int ERROR_DESERIALIZING_COMMAND_OBJECT = (UNKNOWN_COMMAND_OBJECT+1);
    private static String rc12_string = null;

    public final static int TIMEOUT = (ERROR_DESERIALIZING_COMMAND_OBJECT+1);
    private static String rc13_string = null;

    public final static int PERMANENT_ERROR = (TIMEOUT+1);
    private static String rc14_string = null;

    public final static int SOURCE_OFFLINE = (PERMANENT_ERROR+1);
    private static String rc15_string = null;

    public final static int INVALID_HANDLE = (SOURCE_OFFLINE+1);
    private static String rc16_string = null;

    public final static int INVALID_DATA = (INVALID_HANDLE+1);
    private static String rc17_string = null;

    public final static int THRESHOLD_NOT_FOUND = (INVALID_DATA+1);
    private static String rc18_string = null;


    /**
     * Value 19; the run of consecutive codes continues unchanged past the blank line above.
     */
    public final static int INVALID_PATH = (THRESHOLD_NOT_FOUND+1);
    private static String rc19_string = null;

    public final static int INVALID_MOID = (INVALID_PATH+1);
    private static String rc20_string = null;

    public final static int INVALID_VERSION = (INVALID_MOID+1);
    private static String rc21_string = null;

    public final static int BAD_ALIAS_ROOT = (INVALID_VERSION+1);
    private static String rc22_string = null;

    public final static int BAD_ALIAS_MULTI = (BAD_ALIAS_ROOT+1);
    private static String rc23_string = null;

    public final static int UNKNOWN_ALIAS = (BAD_ALIAS_MULTI+1);
    private static String rc24_string = null;

    public final static int BAD_SYSTEM_LIST = (UNKNOWN_ALIAS+1);
    private static String rc25_string = null;

    public final static int WRONG_ALIAS_TYPE = (BAD_SYSTEM_LIST+1);
    private static String rc26_string = null;

    public final static int BAD_TREE_ALIAS = (WRONG_ALIAS_TYPE+1);
    private static String rc27_string = null;

    public final static int ALREADY_STARTED = (BAD_TREE_ALIAS+1);
    private static String rc28_string = null;

    public final static int ALREADY_STOPPED = (ALREADY_STARTED+1);
    private static String rc29_string = null;

    public final static int SECURITY_FAILURE = (ALREADY_STOPPED+1);
    private static String rc30_string = null;

    public final static int INVALID_TYPE = (SECURITY_FAILURE+1);
    private static String rc31_string = null;

    /**
     * Value 32, the last code before the session-related group that follows.
     */
    public final static int LICENSE_FAILURE = (INVALID_TYPE+1);
    private static String rc32_string = null;

     /* Failure_NoSession */
    public final static int NO_SESSION = (LICENSE_FAILURE+1);
    private static String rc33_string = null;

    /**
     * Value 34, one past NO_SESSION, which is 33.
     */
    public final static int NULL_THRESHOLD = (NO_SESSION+1);
    private static String rc34_string = null;

    public final static int MISSING_POLICY_SPACE = (NULL_THRESHOLD+1);
    private static String rc35_string = null;

    public final static int MISSING_NUMERIC_STRING_THRESHOLD_DATA_STRUCTURE = (MISSING_POLICY_SPACE+1);
    private static String rc36_string = null;

    public final static int MISSING_THRESHOLD_NAME = (MISSING_NUMERIC_STRING_THRESHOLD_DATA_STRUCTURE+1);
    private static String rc37_string = null;

    public final static int THRESHOLD_ALREADY_DEFINED = (MISSING_THRESHOLD_NAME+1);
    private static String rc38_string = null;

    public final static int GROUP_OPERATIONS_DISABLED = (THRESHOLD_ALREADY_DEFINED+1);
    private static String rc39_string = null;

    public final static int UNABLE_TO_READ_FILE = (GROUP_OPERATIONS_DISABLED+1);
    private static String rc40_string = null;

    public final static int UNSUPPORTED_FILE_VERSION = (UNABLE_TO_READ_FILE+1);
    private static String rc41_string = null;

    public final static int WRONG_FILE_TYPE = (UNSUPPORTED_FILE_VERSION+1);
    private static String rc42_string = null;

    public final static int INVALID_TASK_NAME = (WRONG_FILE_TYPE+1);
    private static String rc43_string = null;

    public final static int TASK_NAME_NOT_UNIQUE = (INVALID_TASK_NAME+1);
    private static String rc44_string = null;

    public final static int INSTRUMENTATION_FAILURE = (TASK_NAME_NOT_UNIQUE+1);
    private static String rc45_string = null;

    /**
     * Value 46, the last of the consecutive codes; the next constant leaves a gap of unused
     * values.
     */
    public final static int UNABLE_TO_WRITE_FILE = (INSTRUMENTATION_FAILURE+1);
    private static String rc46_string = null;

    /**
     * 46 + 54 = 100, so codes 47 to 99 have no constant and rcToText returns null for them. If a
     * code is inserted earlier in the chain, this offset must shrink to keep NO_UPDATES at 100 and
     * match rcText.100.
     */
    public final static int NO_UPDATES = (UNABLE_TO_WRITE_FILE+54);
    private static String rc100_string = null;

    /**
     * 100 + 100 = 200; the values in between are unassigned.
     */
    public final static int SERVER_WARNING_SUBSYS_LOAD_FAILED = (NO_UPDATES+100);
    private static String rc200_string = null;

    /**
     * 200 + 200 = 400, which starts a run of consecutive codes 400 to 403.
     */
    public final static int SYSTEM_ERROR_BAD_AGENT_RESPONSE = (SERVER_WARNING_SUBSYS_LOAD_FAILED+200);
    private static String rc400_string = null;

    public final static int SYSTEM_ERROR_ALIAS_NOT_RESTORED = (SYSTEM_ERROR_BAD_AGENT_RESPONSE+1);
    private static String rc401_string = null;

    public final static int SYSTEM_ERROR_ALIAS_RESTORE_EXCEPTION = (SYSTEM_ERROR_ALIAS_NOT_RESTORED+1);
    private static String rc402_string = null;

    public final static int SYSTEM_ERROR_COMMAND_EXCEPTION = (SYSTEM_ERROR_ALIAS_RESTORE_EXCEPTION+1);
    private static String rc403_string = null;


    /**
     * 403 + 97 = 500, which starts the next run of codes 500 to 503.
     */
    public final static int SYSTEM_EXIT_OBJECT_HANDLE = (SYSTEM_ERROR_COMMAND_EXCEPTION+97);
    private static String rc500_string = null;

    public final static int SYSTEM_EXIT_INVALID_NODE_MERGE = (SYSTEM_EXIT_OBJECT_HANDLE+1);
    private static String rc501_string = null;

    public final static int SYSTEM_EXIT_SERVER_INIT_ERROR = (SYSTEM_EXIT_INVALID_NODE_MERGE+1);
    private static String rc502_string = null;

    public final static int SYSTEM_EXIT_PERSISTENT_DATASTORE_ERROR = (SYSTEM_EXIT_SERVER_INIT_ERROR+1);
    private static String rc503_string = null;

    /**
     * 503 + 2 = 505, so 504 is skipped and falls to the default branch of rcToText.
     */
    public final static int SYSTEM_EXIT_SERVER_RUN_ERROR = (SYSTEM_EXIT_PERSISTENT_DATASTORE_ERROR+2);
    private static String rc505_string = null;

    static {
        // Runs once, during class initialization, which the JVM serializes, so the cached fields
        // are filled before any thread can call rcToText. Locale.getDefault() is read only here;
        // changing the default locale later does not change the texts. If the bundle cannot be
        // found, getBundle throws MissingResourceException and class initialization fails.
        taskResources = ResourceBundle.getBundle("com.syrerio.twg.monitor.TWGMonitorResources",Locale.getDefault());
        // getString throws MissingResourceException when a key is absent, so one missing entry in
        // the bundle makes the whole class unusable rather than leaving just that text null.
        rc0_string              = taskResources.getString("rcText.0");
        rc1_string              = taskResources.getString("rcText.1");
        rc2_string              = taskResources.getString("rcText.2");
        rc3_string              = taskResources.getString("rcText.3");
        rc4_string              = taskResources.getString("rcText.4");
        rc5_string              = taskResources.getString("rcText.5");
        rc6_string              = taskResources.getString("rcText.6");
        rc7_string 	    = 	  taskResources.getString("rcText.7");
        rc8_string              = taskResources.getString("rcText.8");
        rc9_string              = taskResources.getString("rcText.9");
        rc10_string              = taskResources.getString("rcText.10");
        rc11_string              = taskResources.getString("rcText.11");
        rc12_string              = taskResources.getString("rcText.12");
        rc13_string              = taskResources.getString("rcText.13");
        rc14_string              = taskResources.getString("rcText.14");
        rc15_string              = taskResources.getString("rcText.15");
        rc16_string              = taskResources.getString("rcText.16");
        rc17_string              = taskResources.getString("rcText.17");
        rc18_string              = taskResources.getString("rcText.18");
        rc19_string              = taskResources.getString("rcText.19");
        rc20_string              = taskResources.getString("rcText.20");
        rc21_string              = taskResources.getString("rcText.21");
        rc22_string              = taskResources.getString("rcText.22");
        rc23_string 	    = 	  taskResources.getString("rcText.23");
        rc24_string              = taskResources.getString("rcText.24");
        rc25_string              = taskResources.getString("rcText.25");
        rc26_string              = taskResources.getString("rcText.26");
        rc27_string              = taskResources.getString("rcText.27");
        rc28_string              = taskResources.getString("rcText.28");
        rc29_string              = taskResources.getString("rcText.29");
        rc30_string              = taskResources.getString("rcText.30");
        rc31_string              = taskResources.getString("rcText.31");
        rc32_string              = taskResources.getString("rcText.32");
        rc33_string              = taskResources.getString("rcText.33");
        rc34_string              = taskResources.getString("rcText.34");
        rc35_string              = taskResources.getString("rcText.35");
        rc36_string              = taskResources.getString("rcText.36");
        rc37_string              = taskResources.getString("rcText.37");
        rc38_string              = taskResources.getString("rcText.38");
        rc39_string              = taskResources.getString("rcText.39");
        rc40_string              = taskResources.getString("rcText.40");
        rc41_string              = taskResources.getString("rcText.41");
        rc42_string              = taskResources.getString("rcText.42");
        rc43_string              = taskResources.getString("rcText.43");
        rc44_string              = taskResources.getString("rcText.44");
        rc45_string              = Integer.toString(45);
        rc46_string              = taskResources.getString("rcText.46");
        // Keys jump from 46 to 100 and onward to match the gaps in the code values, so the bundle
        // needs entries only for the codes that have constants.
        rc100_string              = taskResources.getString("rcText.100");
        rc200_string              = taskResources.getString("rcText.200");
        rc400_string              = taskResources.getString("rcText.400");
        rc401_string              = taskResources.getString("rcText.401");
        rc402_string              = taskResources.getString("rcText.402");
        rc403_string              = taskResources.getString("rcText.403");
        // The 500 range keys end with 505; there is no rcText.504 because no constant has that
        // value.
        rc500_string              = taskResources.getString("rcText.500");
        rc501_string              = taskResources.getString("rcText.501");
        rc502_string              = taskResources.getString("rcText.502");
        rc503_string 	    = 	  taskResources.getString("rcText.503");
        rc505_string              = taskResources.getString("rcText.505");
    }


    /**
     * Returns the cached text for a known code or null for any other int, including negatives and
     * values in the gaps such as 47 or 504. Callers that print the result should go through
     * toString, which handles the null case.
     */
    public static String rcToText(int rc)
    {
        // The case labels are compile-time constants, so two constants ending up with the same
        // value would stop this switch from compiling; this catches numbering collisions from
        // edits to the chain.
        switch(rc)
        {
            case SUCCESS:
                return rc0_string;
            case GENERAL_ERROR:
                return rc1_string;
            case GOT_HANDLE:
                return rc2_string;
            case HANDLE_NOT_AVAILABLE:
                return rc3_string;
	    case BAD_HANDLE:
		return rc4_string;
            case NO_SUPPORT_FOR_CLIENT:
                return rc5_string;
            case UNKNOWN_CMD:
                return rc6_string;
            case UNKNOWN_ERROR:
                return rc7_string;
            case UNSET_RETURNCODE:
                return rc8_string;
            case INCORRECT_COMMAND_OBJECT:
                return rc9_string;
            case UNCAUGHT_EXCEPTION_PROCESSING_COMMAND:
                return rc10_string;
            case UNKNOWN_COMMAND_OBJECT:
                return rc11_string;
            case ERROR_DESERIALIZING_COMMAND_OBJECT:
                return rc12_string;
            case TIMEOUT:
                return rc13_string;
            case PERMANENT_ERROR:
                return rc14_string;
            case SOURCE_OFFLINE:
                return rc15_string;
            case INVALID_HANDLE:
                return rc16_string;
            case INVALID_DATA:
                return rc17_string;
            case THRESHOLD_NOT_FOUND:
                    // Code 18 maps to rc18_string; the deeper indentation does not change the
                    // control flow, since every case returns directly and none falls through.
                    return rc18_string;
	    case INVALID_PATH:
		return rc19_string;
	    case INVALID_MOID:
		return rc20_string;
	    case INVALID_VERSION:
		return rc21_string;
	    case BAD_ALIAS_ROOT:
		return rc22_string;
	    case BAD_ALIAS_MULTI:
		return rc23_string;
	    case UNKNOWN_ALIAS:
		return rc24_string;
            case BAD_SYSTEM_LIST:
                return rc25_string;
            case WRONG_ALIAS_TYPE:
                return rc26_string;
            case BAD_TREE_ALIAS:
                return rc27_string;
	    case ALREADY_STARTED:
		return rc28_string;
            case ALREADY_STOPPED:
                return rc29_string;
	    case SECURITY_FAILURE:
		return rc30_string;
	    case INVALID_TYPE:
		return rc31_string;
            case LICENSE_FAILURE:
                return rc32_string;
            case NO_SESSION:
                return rc33_string;
            case NULL_THRESHOLD:
                return rc34_string;
            case MISSING_POLICY_SPACE:
                return rc35_string;
            case MISSING_NUMERIC_STRING_THRESHOLD_DATA_STRUCTURE:
                return rc36_string;
            case MISSING_THRESHOLD_NAME:
                return rc37_string;
             case THRESHOLD_ALREADY_DEFINED:
                return rc38_string;
             case GROUP_OPERATIONS_DISABLED:
                return rc39_string;
             case UNABLE_TO_READ_FILE:
                return rc40_string;
             case UNSUPPORTED_FILE_VERSION:
                return rc41_string;
             case WRONG_FILE_TYPE:
                return rc42_string;
            case INVALID_TASK_NAME:
                return rc43_string;
            case TASK_NAME_NOT_UNIQUE:
                return rc44_string;
            case INSTRUMENTATION_FAILURE:
                return rc45_string;
            case UNABLE_TO_WRITE_FILE:
                return rc46_string;
	    // The case labels jump to the sparse codes here; for example NO_UPDATES, value 100,
	    // returns rc100_string.
	    case NO_UPDATES:
                return rc100_string;
	     case SERVER_WARNING_SUBSYS_LOAD_FAILED:
                return rc200_string;
	     case SYSTEM_ERROR_BAD_AGENT_RESPONSE:
                return rc400_string;

	    case SYSTEM_ERROR_ALIAS_NOT_RESTORED:
                return rc401_string;
	     case SYSTEM_ERROR_ALIAS_RESTORE_EXCEPTION:
                return rc402_string;
	     case SYSTEM_ERROR_COMMAND_EXCEPTION:
                return rc403_string;
	     case SYSTEM_EXIT_OBJECT_HANDLE:
                return rc500_string;
	     case SYSTEM_EXIT_INVALID_NODE_MERGE:
                return rc501_string;
	     case SYSTEM_EXIT_SERVER_INIT_ERROR:
                return rc502_string;
	     case SYSTEM_EXIT_PERSISTENT_DATASTORE_ERROR:
                return rc503_string;
	     case SYSTEM_EXIT_SERVER_RUN_ERROR:
                return rc505_string;
            // Any int without a constant lands here; there is no exception, only a null result.
            default:
                return null;
        }
    }

    /**
     * Builds a line such as "TWGMonRC: rc=13 (text)" where text is the cached message for code 13.
     * An unrecognized code like 504 yields "TWGMonRC: rc=504 (unknown rc)". Because it is static
     * and takes an int, it does not override Object.toString.
     */
    public static String toString(int rc) {
        // Looked up first so the null check below can choose between the message and the unknown
        // marker.
        String rcText = rcToText(rc);
        // The numeric code is always included, so the output still identifies the code when no
        // text exists for it.
        String infoStr = "TWGMonRC: rc="+rc;
        // Only a null result counts as unknown; a message that was loaded from the bundle is
        // placed in the parentheses exactly as stored.
        if (rcText != null)
            infoStr = infoStr + " ("+rcText+")";
        else
            infoStr = infoStr + " (unknown rc)";

        // Never returns null, unlike rcToText, so it is usable directly in log or display output.
        return infoStr;
    }
}

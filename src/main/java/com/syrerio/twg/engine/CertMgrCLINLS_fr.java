/*
 * Provides the certmgr command-line strings (short usage, manual-page headers and trailer, verbose
 * progress messages, usage errors and one execution error) as a java.util.ListResourceBundle
 * chosen for French locales. ResourceBundle.getBundle finds the class by appending _fr to the base
 * name, instantiates it, and builds its lookup from the rows getContents returns. Lookups for keys
 * absent here continue into any parent bundle, and a key absent everywhere makes getString throw
 * MissingResourceException. Nothing here changes after class initialization; the single static
 * array is the whole state.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Must remain a public class with a public no-argument constructor, which Java supplies
 * implicitly, since the bundle loader creates it reflectively by its package-qualified name ending
 * in _fr. Its 23 keys match those of the _es, _ja and _ko classes, so any caller lookup succeeds
 * under each of these locales. When a key is added or renamed, each of these classes needs the
 * same change, or the lookup for the other locales falls back to a parent bundle or fails.
 */
public class CertMgrCLINLS_fr extends ListResourceBundle {

    /**
     * Hands back the same static array on every call rather than building a new one.
     * ListResourceBundle uses the returned rows to fill its internal map, and getString, getObject
     * and getKeys work from that map. Overriding the protected abstract parent method with public
     * access is permitted by Java. Each row is read as a key, which must be a String, followed by
     * its value. All values here are Strings, so getString can return any of them without a cast
     * failure.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Contains 23 rows with no repeated key: one usage text, five manual-page pieces, one trailer,
     * eight verbose messages, six usage errors, one execution error, and an entry mapping the key
     * made of a single newline to an empty string. Values with {0} or {1} are patterns the caller
     * fills. Passed to MessageFormat.format with Restart and host1, exec.error.CommandFailed gives
     * Execution error: Restart failed on the following managed object: host1 and a newline. None
     * contains a single quote, which MessageFormat would treat specially. The exit codes in the
     * trailer are plain text and drive nothing. The trailing comma after the last row is legal
     * Java.
     */
    private static final Object[][] contents = {
        // LOCALIZE THIS ... can use as many lines as needed

        {"usage.display.certmgr", 
        "\nUsage:\n" +
        "       certmgr [-h |--help] [-L language]\n\n" +
        "       certmgr [-v] [-t type]  [-L language]\n" +
        "              {-a | -w string | -n list | -N list | -f file} [-t type]\n" +
        "              <power_operation>\n\n" +
        "       -a | --all\n" +
        "              Targets all managed objects.\n" +
        "       -f | --file file\n" +
        "              Targets the managed objects specified in a file or standard\n" +
        "              input pipe.\n" +
        "       -g | --generate\n" +
        "              Generate a self-signed certificate to be applied to the specified managed objects.\n" +
        "       -h | -?\n" +
        "              Lists short help.\n" +
        "       --help\n" +
        "              Lists full help (equivalent to a man page).\n" +
        "       -i | --import\n" +
        "              Import a certificate signed by a customer or third-party CA to be used by all specified managed objects.\n" +
        "       -L | --lang language\n" +
        "              Specifies the locale under which the command is run.\n" +
        "       -N | --groups list\n" +
        "              Targets the groups specified in a list of group names or IDs.\n" +
        "       -n | --names list\n" +
        "              Targets the managed objects specified in a list of\n" +
        "              managed-object names or IDs.\n" +
        "       -p | --push\n" +
        "              Push the Director Server certificate onto the specified managed objects.\n" +
        "              This option should be used whenever the Director Server certificate is updated,\n" +
        "              for example, after a -g or -i request.\n" +
        "       -r | --revoke\n"+
        "              Revoke the Director Server certificate on the specified managed objects.\n" +
        "       -t | --type type\n" +
        "              Filters the targeted managed objects to include only a\n" +
        "              specific type of managed object.\n" +
        "       -v | --verbose\n" +
        "              Writes verbose messages to standard output.\n" +
        "       -w | --where string\n" +
        "              Targets managed objects based on attributes specified in\n" +
        "              a select statement.\n" +
        "       <power_operation>\n" +
        "              Identifies the power-management operation. It must be one of\n" +
        "              the following values: PowerOffNow, PowerOn, PowerOnHold,\n" +
        "              PowerOnRelease, Restart, RestartNow, Resume, ShutDown,\n" +      
        "              ShutDownAndPowerOff, Support, Suspend\n"
        },

        {"manpage.certmgr.trailer",
        "\nExit status:\n" +
        "       0  =  The power-management operation started successfully.\n" +
        "       1  =  A usage error occurred.\n" +
        "       10 =  A file was not found.\n" +
        "       20 =  A managed object was not found.\n" +
        "       21 =  A group was not found.\n" +
        "       25 =  A number-formatting error occurred.\n" +
        "       27 =  An invalid attribute was specified.\n" +
        "       50 =  An invalid power-management operation was specified.\n" +
        "       51 =  The power-management operation failed.\n" +
        "       52 =  One or more managed objects were locked.\n\n" +
        "Examples:\n"
        },

        {"manpage.certmgr.header.synopsis", 
        "\nSynopsis:\n" +
        "       certmgr [-h |--help] [-L language]\n\n" +
        "       certmgr [-v] [-t type] [-L language]\n" +
        "              {-a | -w string | -n object list | -N group list | -f file} [-t type]\n" +
        "              <-g | -i | -r | -p> [-c certificate file]\n"
        },

        {"manpage.certmgr.header.operands",
        "\nOperands:\n" +
        "       <power_operation> is an operand and must be one of the following\n" +
        "        values:\n" +
        "           o  PowerOffNow - Powers the system off\n" +
        "           o  PowerOn - Powers on the system\n" + 
        "           o  PowerOnHold - Power on and hold initializing.\n" + 
        "           o  PowerOnRelease - Resume power on from a power-on-hold.\n" +
        "           o  Restart - Restarts the operating system\n" +
        "           o  RestartNow - Forces the operating system to restart\n" +
        "                           (equivalent to Ctrl+Alt+Delete)\n" +
        "           o  Resume - Resumes the operating system\n" +
        "           o  ShutDown - Shuts down the operating system\n" +
        "           o  ShutDownAndPowerOff - Shuts down the operating system and then\n" +
        "                                    powers off the system\n" +
        "           o  Support - Lists the power operations supported for the\n" +
        "                        targeted systems\n" +
        "           o  Suspend - Suspends the operating system\n" +
        "       All  values are case insensitive.\n\nOptions:" 
        },

        {"manpage.certmgr.header.main", 
        "\ncertmgr command\n\nPurpose:\n" +
        "       certmgr - Director Server certificate management utility\n"
        },

        // Miscellaneous stuff 
        {  "\n",            "",
        },
        {  "manpage.certmgr.header.description",
      "\nDescription:\n       The certmgr command provides a way to manage the Director Server certificate."
        },


        { "manpage.option.all.certmgr",
      "\n       -a | --all\n              Targets all managed objects."
        },

        /***** Command Action Strings *****/
        {  "msg.verbose.RunningCmd",
        "Running {0} on the following managed object: {1}\n" 
        },
        {  "msg.verbose.CommandComplete",
        "{0} was completed on the following managed object: {1}\n" 
        },

        {  "msg.verbose.moip",
        "The IP of the managed object is {0}.\n" 
        },
        { "msg.verbose.mocmdmatches",
        "There are {0} managed objects that are compatible with the specified operation.\n" 
        },
        { "msg.verbose.motargetmatches",
        "There are {0} managed objects that match the input targets.\n" 
        },
        { "msg.verbose.motostring",
        "Managed Object : {0}\n" 
        },
        { "msg.verbose.mofailure",
        "The new certificate was not successfully registered with {0}.\n" 
        },
        { "msg.verbose.mosuccess",
        "The new certificate was successfully registered with {0}.\n" 
        },

        /***** Command Error/Usage Strings *****/
        { "usage.nomo.certmgr", 
        "No Managed Object Targetting may be used with the -e export command.\n"
        },
        { "usage.missingcertarg.certmgr", 
        "A file -c must be specified with the -i import or -e export commands.\n"
        },
        { "usage.invalidcertarg.certmgr", 
        "The -c option can only be specified with the -i import or -e export commands.\n"
        },
        {  "usage.filenotfound.certmgr",  
        "The file {0} could not be found.\n" 
        },
        {  "usage.filenotabs.certmgr",  
        "The file parameter for -c must be an absolute path.\n" 
        },
        {  "usage.fileexists.certmgr",  
        "The file {0} already exists.\n" 
        },
        /* errors */
        {  "exec.error.CommandFailed",
        "Execution error: {0} failed on the following managed object: {1}\n" 
        },
    };
      
}

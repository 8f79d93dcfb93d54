/*
 * Holds the shared constants of the package editor: integer subtask codes, result codes, importer
 * and platform identifiers and file-transfer packet types, plus strings for service names, task
 * IDs, subtask names, path tokens, file extensions, archive entry names and configuration property
 * keys. The class declares no methods and no instance fields; each member is a public static final
 * value initialised with a constant, so the compiler inlines it into the classes that use it, and
 * changing a value here means recompiling those classes too. Several integer groups reuse the same
 * numbers, so a code only has meaning within the group it was taken from.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

/*
 * Title         : PackageTaskConstants
 *
 * Dependencies  :  -  none
 * 
 * Description   : This is a class that holds various
 *                 constants for the Software Distribution Editor
 * 
 */

public class PackageTaskConstants {

    //
    // Software Package Task Subtask defines
    // 

    // subtasks
    public static final int ADD_SW_PACKAGE = 1;
    public static final int ADD_SW_PACKAGE_BLK_SM = 2;
    public static final int ADD_SW_PACKAGE_BLK_LG = 3;
    /**
     * Subtask codes are not declared in numeric order (24 and 28 sit before 25, and a later block
     * uses 48 to 53), so check the whole set before picking a value for a new code. Two equal
     * codes used as case labels in one switch would not compile.
     */
    public static final int ADD_SW_UNINSTALL_BLK = 24;
    public static final int EDIT_SAVE_UNINSTALL_BLK = 28;
    public static final int GET_UNINSTALL_INFO = 25;
    public static final int GET_NATV_EXPORT_INFO = 26;
    public static final int IMPORT_NATV_EXPORT = 27;
    public static final int OPEN_SW_PKG_FOR_EDIT = 4;
    public static final int EDIT_SAVE_SW_PKG = 5;
    public static final int EDIT_SAVE_SW_PKG_BLK_SM = 6;
    public static final int EDIT_SAVE_SW_PKG_BLK_LG = 7;
    public static final int CLOSE_SW_PKG_FOR_EDIT = 8;
    public static final int DELETE_SW_PACKAGE = 10;
    public static final int SW_DIST_SERVER_CONFIG = 11;
    public static final int ADD_FILE_DIST_SERVER = 12;
    public static final int LIST_FILE_DIST_SERVERS = 13;
    public static final int MODIFY_FILE_DIST_SERVER = 14;
    public static final int DELETE_FILE_DIST_SERVER = 15;
    public static final int FILE_DIST_CONSOLE_SHUTDOWN = 17;
    public static final int VALIDATE_RESPONSE_FILE = 18;
    public static final int VALIDATE_INST_SHIELD_SETUP_FILE = 19;
    public static final int PARSE_RESPONSE_FILE = 23;
    public static final int LOCK_PACKAGE_FOR_READ = 29;
    public static final int UNLOCK_PACKAGE_FOR_READ = 30;
    public static final int EXPORT_PACKAGE_SERVER = 33;
    public static final int EXPORT_PACKAGE_LOCAL = 34;
    public static final int EXPORT_PACKAGE_LOCAL_SB = 35;
    public static final int RENAME_PACKAGE = 36;
    public static final int GET_FP_FILE = 37;
    public static final int VALIDATE_XML_FILE = 38;
    public static final int UA_VALIDATE_FILE = 39;
    public static final int ADD_JAR_TO_PACKAGE = 40;
    public static final int MOVE_FILE = 41;
    public static final int COPY_FILE = 54;
    public static final int CREATE_JAR = 55;
    public static final int GET_PKG_STORE_PATH = 56;
    public static final int UNJAR = 57;
    
    public static final int CREATE_SW_PKG_CAT = 48;
    public static final int UPDATE_SW_PKG_CAT = 49;
    public static final int DELETE_SW_PKG_CAT = 50;
    public static final int RENAME_SW_PKG_CAT = 51;
    public static final int EXPORT_TIVOLI_PACKAGE_SERVER = 52;
    public static final int GET_BLK_FILE = 53;
    
    
    /**
     * This value lies far above every other subtask code (all below 60), so it can never coincide
     * with one of them even though it is declared in the same group.
     */
    public static final int ENGINE_PROPERTY_CHANGE = 12345;

    // service names
    public static final String SERVER_SN_NAME = "TWGPackageTaskServer";
    public static final String CONSOLE_SN_NAME = "TWGPackageTaskConsole";
    public static final String SWDIST_SRV_NAME = "TWGBossmanSwDistServer";

    /*
       The following are used internally for inter-method communications
       and error checking
    */
    public final static int COMMAND_SUCCESS = 1;
    /**
     * Result codes 1 to 14 reuse numbers that subtask codes also use; for example 5 is both
     * CANNOT_ACCESS_PACKAGE and EDIT_SAVE_SW_PKG. A returned int must therefore be compared only
     * against this group.
     */
    public final static int COMMAND_FAILURE = 2;
    public final static int FILE_VALID = 3;
    public final static int FILE_INVALID = 4;
    public final static int CANNOT_ACCESS_PACKAGE = 5;
    public final static int IO_ERROR = 6;
    public final static int ERROR_READING_PARMS = 7;
    public final static int ERROR_CREATING_BLK = 8;
    public final static int REGISTRATION_ERROR = 9;
    public final static int ERROR_WRITING_PARMS = 10;
    public final static int PACKAGE_SIGNATURE_INVALID = 11;
    public final static int FILE_SIGNATURE_INVALID = 12;
    public final static int FILE_SIZE_LIMIT_EXCEEDED = 13;
    public final static int ERROR_CREATING_SW_PKG_CAT = 14;

    /**
     * Importer kinds start at 0 for none, so an int field that was never assigned reads as
     * NO_IMPORTER.
     */
    public static final int NO_IMPORTER = 0;
    public static final int INSTALLSHIELD_IMPORTER = 1;

    /**
     * Install importers use 1 and 4 through 16, and the uninstall variants below continue at 17
     * through 20. Every value in this importer group is distinct, so all of them can appear as
     * labels in one switch.
     */
    public static final int OTHER_IMPORT = 4;
    public static final int UNINSTALL_NO_IMPORT = 5;
    public static final int UNINSTALL_IMPORTED = 6;
    public static final int DIRECTOR_NATIVE_BORG = 7;
    public static final int DIRECTOR_AGENT_CSD = 8;

    public static final int LINUX_RPM_IMPORTER = 9;

    public static final int OS400_RSTLIB_IMPORTER = 10;
    public static final int OS400_RSTLICPGM_IMPORTER = 11;
    public static final int OS400_RSTOBJ_IMPORTER = 12;

    public static final int AIX_INSTALLP_IMPORTER = 13;
    public static final int SOLARIS_PKGDFILES_IMPORTER = 14;
    public static final int HPUX_DEPOT_FILES_IMPORTER = 15;
    public static final int MSI_IMPORTER = 16;

    // uninstall importers
    public static final int AIX_INSTALLP_IMPORTER_UNINSTALL = 17;
    /**
     * Each uninstall variant matches an install importer with the same name stem: 13 to 17, 15 to
     * 18, 9 to 19 and 14 to 20. The pairs are not a fixed offset apart, so map between them
     * explicitly rather than by arithmetic.
     */
    public static final int HPUX_DEPOT_FILES_IMPORTER_UNINSTALL = 18;
    public static final int LINUX_RPM_IMPORTER_UNINSTALL = 19;
    public static final int SOLARIS_PKGDFILES_IMPORTER_UNINSTALL = 20;

    /**
     * Platform values other than NO_PLATFORM are single bits (2, 4, 16 up to 1024), so several can
     * be ORed into one mask and tested with &. For example, WINNT_PLATFORM | LINUX_PLATFORM is 4 |
     * 256 = 260; 260 & LINUX_PLATFORM is nonzero, while 260 & AIX_PLATFORM is 0. NO_PLATFORM is
     * the empty mask.
     */
    public static final int NO_PLATFORM = 0;
    public static final int WIN9X_PLATFORM = 2;
    public static final int WINNT_PLATFORM = 4;
    public static final int UNIX_PLATFORM = 16;
    public static final int OS400_PLATFORM = 32;
    public static final int AIX_PLATFORM = 64;
    public static final int HPUX_PLATFORM = 128;
    public static final int LINUX_PLATFORM = 256;
    public static final int SOLARIS_PLATFORM = 512;
    public static final int WIN32_PLATFORM = 1024;

    /**
     * The file-transfer message codes 1 to 5 overlap the result codes above, so compare a received
     * value only against this group.
     */
    public static final int PACKET_FOR_FILE = 1;
    public static final int FILE_SEND_COMPLETE = 2;
    public static final int ABORTING_FILE_SEND = 3;
    public static final int RESTARTING_FILE_SEND = 4;
    public static final int CLOSE_FILE_WRITER = 5;
    public static final String BASE_PACKAGE_FILE_NAME = "twgfp";

    // Bossman Directory
    public static final String BOSSMAN_DIRECTORY_TOKEN = "&BOSSDIR";

    // Package Install Directory
    public static final String PACKAGE_INSTALL_DIRECTORY_TOKEN = "&SWPKINST";

    // Windows Directory
    public static final String WINDOWS_DIRECTORY_TOKEN = "&WINDIR";

    // System Directory
    public static final String WIN_SYSTEM_DIRECTORY_TOKEN = "&SYSDIR";

    // Argument Work Directory Path
    public static final String WORKDIR_PATH_TOKEN = "$(WORKDIR_PATH)";

    // Registry key and value name of the package location
    public static final String PACKAGE_LOCATION_REG_KEY = "CurrentVersion";
    public static final String PACKAGE_LOCATION_REG_VALUE_NAME = "SwDistPk";

    // Package Task IDs
    public static final String SWDIST_SERV_TASK_ID = "Tivoli|TWGSwDistribution|TWGSwDistServer";
    public static final String PACKAGE_TASK_ID = "Tivoli|TWGSwPackageTask";
    /**
     * The prefix ends with the | separator used inside the task IDs above, so a name appended
     * directly to it needs no extra separator. For example, PKG_TASK_PREFIX + "X" yields three
     * |-separated parts, the same layout as SWDIST_SERV_TASK_ID.
     */
    public static final String PKG_TASK_PREFIX = "Tivoli|TWGSwPkg|";

    // Subtask names
    public static final String CHECK_SHARE_SUBTASK = "checkFDSSubtask";

    public static final String DELETE_SUBTASK = "deleteSubtask";
    public static final String DELETE_SRV_SUBTASK = "deleteSrvSubtask";
    public static final String DIST_HIST_SUBTASK =
        "distributeHistorySubtask";
    public static final String DISTRIBUTE_SUBTASK = "distributeSubtask";
    public static final String DISTRIBUTE_CAT_TASK = "distributeCatTask";
    public static final String EDIT_SUBTASK = "editSubtask";
    public static final String EXPORT_SUBTASK = "exportSubtask";
    public static final String EXPORT_TIVOLI_FMT_SUBTASK = "exportTivoliFmtSubtask";
    public static final String REFRESH_PKG_SUBTASK = "refreshPkgSubtask";
    public static final String RENAME_SUBTASK = "renameSubtask";
    public static final String SECURITY_SUBTASK = "securitySubtask";
    public static final String SUMMARY_SUBTASK = "summarySubtask";
    public static final String UNINSTALL_SUBTASK = "uninstallSubtask";
    public static final String PRE_DELIVERY_SUBTASK = "preDeliverySubtask";
    public static final String UPDATE_REDIR_PROPS_SUBTASK =
        "updateRedirPropsSubtask";
    /**
     * These subtask names are plain strings compared whole. The health-check pair,
     * LAUNCH_PACKAGE_SERVER and DUMMY_SUBTASK do not follow the Subtask-suffix pattern of most of
     * the others, so do not derive the names from a pattern.
     */
    public static final String SW_HEALTH_CHK_SUBTASK = "swhCheck";
    public static final String SW_HEALTH_CHK_RPT_SUBTASK =
        "swhCheckReport";
    public static final String LAUNCH_PACKAGE_SERVER = "StartServ";
    
    public static final String DUMMY_SUBTASK            = "DummySubtask";

    // file extensions
    public static final String FP_EXT = ".fp"; // deploy file
    /**
     * These are the extensions of the separate files on disk. FP_NAME_ZIP and BLK_NAME_ZIP below
     * give the fixed names that the same kinds of file take when zipped.
     */
    public static final String BLK_EXT = ".blk"; // blob file

    // file extension for exported packages
    public static final String EXPORTED_FILE_EXT = ".spb";
    /**
     * EXPORTED_FILE_EXT and EXPORTED_TIVOLI_FILE_EXT are the same string, so a file's extension
     * alone cannot tell the two export formats apart.
     */
    public static final String XML_EXT = ".xml";

    // file extension for to export tivoli format.
    public static final String EXPORTED_TIVOLI_FILE_EXT = ".spb";

    // file extension for software package catalog
    public static final String SPD_EXT = ".spd";

    /**
     * Block kinds are byte values. UNINSTALL_BLK is 0, which is also the default of an unassigned
     * byte field, so an unset field reads as uninstall.
     */
    public static final byte UNINSTALL_BLK = 0;
    public static final byte INSTALL_BLK = 1;

    /**
     * The zipped entry names are fixed strings that do not depend on a package's own name. Code
     * reading an archive can therefore find each part by its exact entry name.
     */
    public static final String FP_NAME_ZIP = "PackDef.fp"; // deploy file name when zipped
    public static final String BLK_NAME_ZIP = "PackCont.blk"; // blob file name when zipped
    public static final String XML_NAME_ZIP = "PackXML.xml"; // xml file name when zipped
    public static final String JAR_NAME_ZIP = "PackJAR.jar"; // jar file name when zipped
    public static final String ZIP_COMMENT = "Tivoli IT Director Exported File Pack";

    public static final String CMS_CRC = "070702";
    public static final String IGNORE_CMS_CRC = "030308";
    public static final String CNTL_FILE_ID = "TivoliCntlDir";

    // Windows Registry Data Types
    public static final int REG_STRING = 1;
    /**
     * These match the Windows registry type codes REG_SZ (1) and REG_DWORD (4), so they can be
     * passed where those native type codes are expected.
     */
    public static final int REG_DWORD = 4;

    // Append flags
    public static final int APPEND_TO_START = 0;
    /**
     * APPEND_TO_START is 0, so an int flag left at its default value selects adding at the start.
     */
    public static final int APPEND_TO_END = 1;

    public static final String SW_PKG_AUDIT_LOG = "SwPAudit";

    public static final int DDF_FILE_OBJECT = 9271999;

    /**
     * Every property key in this block shares the prefix "Application.SoftwareDistribution."
     * followed by a distinct feature name, and each is compared as a complete string.
     */
    public static final String WIZARDS_FOLDER_ENABLED =
        "Application.SoftwareDistribution.WizardsFolderEnabled";
    public static final String AIX_INSTALLP_WIZARD_ENABLED =
        "Application.SoftwareDistribution.AIXInstallPWizardEnabled";
    public static final String DIRECTOR_FILE_PKG_WIZARD_ENABLED =
        "Application.SoftwareDistribution.DirectorFilePkgWizardEnabled";
    public static final String DIRECTOR_UPDATE_ASSIST_WIZARD_ENABLED =
        "Application.SoftwareDistribution.DirectorUpdateAssistWizardEnabled";
    public static final String HPUX_DEPOT_WIZARD_ENABLED =
        "Application.SoftwareDistribution.HPUXDepotWizardEnabled";
    public static final String INSTALLSHIELD_WIZARD_ENABLED =
        "Application.SoftwareDistribution.InstallShieldWizardEnabled";
    public static final String MSI_WIZARD_ENABLED =
        "Application.SoftwareDistribution.MSIWizardEnabled";
    public static final String OS400_RESTORE_LIBRARY_WIZARD_ENABLED =
        "Application.SoftwareDistribution.OS400RestoreLibraryWizardEnabled";
    public static final String OS400_LICENSED_PROG_WIZARD_ENABLED =
        "Application.SoftwareDistribution.OS400LicensedProgWizardEnabled";
    public static final String OS400_RESTORE_OBJECT_WIZARD_ENABLED =
        "Application.SoftwareDistribution.OS400RestoreObjectWizardEnabled";
    public static final String RPM_WIZARD_ENABLED =
        "Application.SoftwareDistribution.RPMWizardEnabled";
    public static final String SOLARIS_PKGADD_WIZARD_ENABLED =
        "Application.SoftwareDistribution.SolarisPkgAddWizardEnabled";
    public static final String CUSTOM_PKG_EDITOR_ENABLED =
        "Application.SoftwareDistribution.CustomPkgEditorEnabled";
    public static final String CUSTOM_PKG_EDITOR_AIX_TAB_ENABLED =
        "Application.SoftwareDistribution.CustomPkgEditorAIXTabEnabled";
    public static final String CUSTOM_PKG_EDITOR_HPUX_TAB_ENABLED =
        "Application.SoftwareDistribution.CustomPkgEditorHPUXTabEnabled";
    public static final String CUSTOM_PKG_EDITOR_LINUX_TAB_ENABLED =
        "Application.SoftwareDistribution.CustomPkgEditorLinuxTabEnabled";
    public static final String CUSTOM_PKG_EDITOR_OS400_TAB_ENABLED =
        "Application.SoftwareDistribution.CustomPkgEditorOS400TabEnabled";
    public static final String CUSTOM_PKG_EDITOR_SOLARIS_TAB_ENABLED =
        "Application.SoftwareDistribution.CustomPkgEditorSolarisTabEnabled";
    public static final String CUSTOM_PKG_EDITOR_WIN9X_TAB_ENABLED =
        "Application.SoftwareDistribution.CustomPkgEditorWin9XTabEnabled";
    public static final String CUSTOM_PKG_EDITOR_WINNT_TAB_ENABLED =
        "Application.SoftwareDistribution.CustomPkgEditorWinNTTabEnabled";
    /**
     * This key is followed by the two value strings declared for it, "signed" and "all".
     */
    public static final String DIRECTOR_FILE_PKG_TYPE_ACCEPTED =
        "Application.SoftwareDistribution.DirectorFilePkgTypeAccepted";
    public static final String DIRECTOR_FILE_PKG_TYPE_SIGNED = "signed";
    public static final String DIRECTOR_FILE_PKG_TYPE_ALL = "all";

    /**
     * 99 lies outside the 0 to 20 range of the importer values, so it cannot equal any of them.
     */
    public static final int DIRECTOR_INSTALL_PKG = 99;
    
    // private vs public categories
    public static final int PRIVATE_CAT = 1;
    /**
     * PUBLIC_CAT is 0, so a category int left at its default value reads as public.
     */
    public static final int PUBLIC_CAT = 0;
    
    
    // indicates whether or not a given package supports software health check
    public static final int NO_SW_HEALTH_CHECK = 0;
	public static final int CAN_PERFORM_SW_HEALTH_CHECK = 1;
	
	/*
	  Delimits the program path and its command line parms when both
	  are given as a single string
	*/
	public static final String PROG_PATH_AND_PARAM_DELIMITER_STR = "\006";
	/**
	 * The String and char forms hold the same single character (octal escape 006), so searching
	 * with indexOf on either form finds the same position. For example, "a.exe" +
	 * PROG_PATH_AND_PARAM_DELIMITER_STR + "-q" has the delimiter at index 5, giving the path
	 * "a.exe" and the parameters "-q".
	 */
	public static final char PROG_PATH_AND_PARAM_DELIMITER_CHAR = '\006';
    
    // UNIX pre-execution environment
    public static final String UNIX_PRE_EXEC_ENV = "export LD_ASSUME_KERNEL=";
    
    // Package server extension class
    public static final String PKG_SERVER_EXTENSION_CLASS = "com.syrerio.twg.SoftwarePackageEditor.TWGSwPackageExtension";
    
}

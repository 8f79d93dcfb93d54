/*
 * Defines the fixed values that the software distribution code shares: log and service names,
 * message and command codes, keys and relative paths for configuration and preference property
 * files, version numbers, state and status codes, error codes and timeouts. It has one path
 * helper, addTrailingSeparator. It holds no changeable state. Most fields are literal compile-time
 * constants, and the Java compiler copies those into every class that reads them. A few fields are
 * built from File.separator or from TWGEnvironment, and those are worked out once, when this class
 * is initialized.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;

/**
 * The class has no instance state, and every field is public static final, so all callers read the
 * same values. Changing a literal here takes effect in other classes only after they are
 * recompiled, because the compiler inlines compile-time constants.
 */
public class TWGSwDistConstants
{
   
   public static final String RAS_LOG_FILE                 = "SwDstRAS";
   public static final String LOG_FILE_NAME                = "SwDistLOG";
   public static final String SW_DIST_SERVER_SN_NAME       = "TWGSwDistServer";
   public static final String SW_DIST_FDS_SVC_SN_NAME      = "FDSServiceJob_";
   public static final String DCF_DIST_PREF_KEY            = "SwDistPref";
   public static final String UNC_SUPPORTED_KEY            = "twg.swdist.server.uncsupport";
   /**
    * Holds a fully qualified class name as plain text, so the compiler won't flag it if that class
    * is renamed or moved; this string has to be edited by hand to match.
    */
   public static final String SERVER_EXTENSION_CLASS       = "com.syrerio.twg.softwaredist.TWGSwDistServerExtension";

   /**
    * 32768 is 32 × 1024.
    */
   public static final int CONTROL_FILE_BUFFER_SIZE        = 32768;
   public static final int PACKAGE_READ_COUNT_MAX          = 10;
   
   /**
    * Server message codes in the range 80 to 92. The declaration order isn't numeric (89 sits
    * between 83 and 84, and 86 comes after 90), so before adding a code, check it against the
    * whole group rather than the neighbouring lines.
    */
   public static final int SERVER_DISTRIBUTE_PACKAGE              = 80;
   public static final int SERVER_REDIRECTOR_DELETE_PACKAGE       = 81;
   public static final int SERVER_CHECK_FILE_DIST_SERVER          = 82;
   public static final int SERVER_CHECK_FILE_DIST_RESULT          = 83;
   public static final int REDIR_MAINT_RESULT                     = 89;
   public static final int SERVER_REDIRECTOR_REFRESH_PACKAGE      = 84;
   public static final int SERVER_REDIRECTOR_STORE_PACKAGE        = 85;
   public static final int SERVER_REDIRECTOR_STORE_PACKAGE_LOCAL  = 87;
   public static final int SERVER_CHECK_SHARE_IN_USE              = 90;
   public static final int SERVER_DISTRIBUTE_PACKAGE_CATEGORY     = 86;
   public static final int SERVER_UPDATE_REDIR_PROPS              = 91;
   public static final int SERVER_UPDATED_REDIR_PROPS             = 92;

   /**
    * A fully qualified name held as a string, like SERVER_EXTENSION_CLASS, so moving the named
    * resource class won't update it.
    */
   public static final String        RESOURCE_BUNDLE           = "com.syrerio.twg.softwaredist.TWGSwDistTaskResources";

   /**
    * Detail levels form three bands of 100: 0 to 99, 100 to 199 and 200 to 299. Each band has a
    * low point (x00), a middle point (x50) and a top point (x99), so a level can be placed in a
    * band by dividing it by 100.
    */
   public static final int    LOG_DETAIL_LOW                 = 0;
   public static final int    LOG_DETAIL_LOW_MED             = 50;
   public static final int    LOG_DETAIL_LOW_HIGH            = 99;
   public static final int    LOG_DETAIL_MED                 = 100;
   public static final int    LOG_DETAIL_MED_MED             = 150;
   public static final int    LOG_DETAIL_MED_HIGH            = 199;
   public static final int    LOG_DETAIL_HIGH                = 200;
   public static final int    LOG_DETAIL_HIGH_MED            = 250;
   public static final int    LOG_DETAIL_HIGH_HIGH           = 299;
   
   // Software Distribution User Registry Information
   public static final String MO_DISTRIBUTOR_MAP_FILE        = "SwDistMapping.properties";

   // Software Distribution Agent Version Information
   public static final int    SW_DIST_AGENT_V1_MAJOR         = 1;
   /**
    * Each agent version is a major number plus one or more minor numbers. V1 lists minors 0 and 2,
    * V2 lists minors 1 and 2, and V3 lists only minor 1.
    */
   public static final int    SW_DIST_AGENT_V1_MINOR_1       = 0;  
   public static final int    SW_DIST_AGENT_V1_MINOR_2       = 2;
   public static final int    SW_DIST_AGENT_V2_MAJOR         = 2;
   public static final int    SW_DIST_AGENT_V2_MINOR_1       = 1;  
   public static final int    SW_DIST_AGENT_V2_MINOR_2       = 2;
   public static final int    SW_DIST_AGENT_V3_MAJOR         = 3;
   public static final int    SW_DIST_AGENT_V3_MINOR_1       = 1;

    // Software Distribution Server version, kept apart from the Agent version.
   public static final int SW_DIST_SERVER_MAJOR_VERSION = 3;
   public static final int SW_DIST_SERVER_MINOR_VERSION = 1;

   // Software Distribution Configuration Information
   public static final String CONFIG_TITLE         = " Software Distribution configuration file.";

   /**
    * Each version is given as a property key name followed by its int value, so the configuration
    * file version here reads as 2.1.
    */
   public static final String      CONFIG_MAJ_VER_KEY   = "SwDistConfigMajorVersion";
   public static final int    CONFIG_MAJ_VER         = 2;  
   public static final String      CONFIG_MIN_VER_KEY   = "SwDistConfigMinorVersion";
   public static final int    CONFIG_MIN_VER         = 1;

   // Software Distribution Redirector Package Contents File Values
   public static final String      REDIR_CONTENTS_MAJ_VER_KEY      = "SwDistRedirContentsMajorVersion";
   /**
    * Same key-then-value layout as the configuration version, giving redirector contents version
    * 2.1.
    */
   public static final int    REDIR_CONTENTS_MAJ_VER         = 2;  
   public static final String      REDIR_CONTENTS_MIN_VER_KEY      = "SwDistRedirContentsMinorVersion";
   public static final int    REDIR_CONTENTS_MIN_VER         = 1;
   /**
    * REDIR_MAX_SPACE_DEFAULT and REDIR_SPACE_UNITS are longs while the user limit and bandwidth
    * defaults are ints, so arithmetic on the space values is done in 64 bits.
    */
   public static final long   REDIR_MAX_SPACE_DEFAULT        = 500;
   public static final int    REDIR_USER_LIMIT_DEFAULT       = 10;
   public static final int    REDIR_ACCESS_BW_DEFAULT        = 0;
   public static final long   REDIR_SPACE_UNITS              = 1024;
   public static final String REDIR_TOKEN_FILE               = "qiviut";
   public static final String REDIR_TOKEN_FILE_CONTENT       = "867-5309";
   /**
    * Unlike most fields, this is not a compile-time constant. It calls
    * TWGEnvironment.getTempDataDirectory() once, when this class is initialized, and keeps that
    * result for the life of the class. If that call throws, initialization of the whole class
    * fails.
    */
   public static final String REDIR_TOKEN_FILE_LOCAL         = TWGEnvironment.getTempDataDirectory() +File.separator + "qiviut";
   public static final String FTP_ID                         = "FTP:";   

   // Software Distribution Configuration values
   public static final String CONFIG_PROPERTIES            = "com" + File.separator + "tivoli" + File.separator 
                                         + "twg" + File.separator + "softwaredist" + File.separator + "SwDistConfig.properties";
    /**
     * File.separator is read at run time, so this and the other path fields are built when the
     * class loads and differ by platform. For example, this one is
     * "softwaredist/SwDistConfig.properties" on a system whose separator is "/". The V3 form is
     * the longer path with its four leading directory names removed.
     */
    public static final String CONFIG_PROPERTIES_V3         = "softwaredist" + File.separator + "SwDistConfig.properties";     

   // Software Distribution preference values
   public static final String PREF_TITLE                   = " Software Distribution preferences file.";

   /**
    * Each preference key name is followed by its default value: at most 3 active clients, and
    * delays of 0 after a distribution with or without a reboot.
    */
   public static final String SERVER_MAX_ACTIVE_CLIENT_COUNT   = "ServerMaxActiveClientCount";
   public static final int    SERVER_MAX_ACTIVE_CLIENTS_DEFAULT  = 3;
   public static final String SERVER_DELAY_AFTER_REBOOT        = "ServerDelayAfterDistributionReboot";
   public static final int    SERVER_DELAY_AFTER_REBOOT_DEFAULT  = 0;
   public static final String SERVER_DELAY_NON_REBOOT          = "ServerDelayAfterDistribution";
   public static final int    SERVER_DELAY_NON_REBOOT_DEFAULT    = 0;
   public static final String REDIR_COUNT_KEY                  = "RedirectorCount";
   public static final String REDIR_UNC_BASE_KEY               = "RedirectorUNC_";
   public static final String REDIR_UNC_MAX_SPACE_KEY          = "RedirectorMaxSpace_";
   public static final String REDIR_UNC_USER_LIMIT_KEY         = "RedirectorUserLimit_";
   public static final String REDIR_UNC_ACCESS_BW_KEY          = "RedirectorAccessBW_";
   public static final String REDIR_FTP_USER_KEY               = "RedirectorUser_";
   public static final String REDIR_FTP_PASS_KEY               = "RedirectorKey_";
   public static final String REDIR_FTP_USER_HOME_DIR_KEY      = "RedirectorUserHomeDir_";
   public static final String STREAM_RATE_ENABLE_KEY           = "ServerStreamRateEnable";
   public static final String STREAM_RATE_VALUE_KEY            = "ServerStreamRate";
   public static final String DO_NOT_REVERT_STREAMING_KEY      = "DoNotRevertToStream";
   public static final String LIMIT_SHARE_CHECK                = "LimitShareCheck";

   // Software Distribution preferences file locations
   public static final String PREF_PROPERTIES            = "com" + File.separator + "tivoli" + File.separator +
                                      "twg" + File.separator + "softwaredist" + File.separator + "SwDistRedirPrefs.properties";
   /**
    * Same relative V3 form as CONFIG_PROPERTIES_V3, here for the redirector preferences file.
    */
   public static final String PREF_PROPERTIES_V3         = "softwaredist" + File.separator + "SwDistRedirPrefs.properties";
   
   // Software Distribution redirector preference keys
   public static final String PREF_NAME_KEY                = "Redirectors.List_";
   /**
    * Each preference key is followed by an int in ascending order from 1 to 7. PREF_USERID_KEY,
    * PREF_PASSWORD_KEY, PREF_USER_HOME_DIR_KEY and STREAMING_BANDWIDTH have no number of their
    * own.
    */
   public static final int    REDIR_LIST                   = 1;
   public static final String PREF_USERID_KEY              = "Redirectors.UserID_";               
   public static final String PREF_PASSWORD_KEY            = "Redirectors.Password_";                
   public static final String PREF_USER_HOME_DIR_KEY       = "Redirectors.UserHomeDir_";    
   public static final String PREF_ALWAYS_STREAM           = "Always.Use.Streaming";
   public static final int    ALWAYS_STREAM                = 2;
   public static final String PREF_ATTEMPT_REDIR           = "Attempt.redirectors";
   public static final int    ATTEMPT_REDIR                = 3;
   public static final String PREF_RESTR_TO_LIST           = "Restrict.Redirectors.To.List";
   public static final int    RESTR_TO_LIST                = 4;
   public static final String PREF_USE_OTHER               = "Use.Other.Redirectors";
   public static final int    USE_OTHER                    = 5;
   public static final String LIMIT_STREAMING_BANDWIDTH    = "Limit.Streaming.Bandwidth";
   public static final int    LIMIT_STREAM                 = 6;
   public static final String STREAMING_BANDWIDTH          = "Streaming.Bandwidth";
   public static final String STREAM_FROM_REDIRECTOR       = "Stream.From.Redirector";
   public static final int    REDIR_STREAM                 = 7;                         
   
   // Software Distribution client preference locations on client
   public static final String AGNT_REDIR_USERS_PROPERTIES  = File.separator + "softwaredist" + File.separator +
                                                                   "AgentRedirectorUsers.properties";

   // Software Distribution Redirector Package Contents file values
   public static final String REDIRECTOR_CONTENTS_PROPERTIES   = "com" + File.separator + "tivoli" + File.separator +
                     "twg" + File.separator + "softwaredist" + File.separator + "SwDistRedirContents.properties";
   public static final String REDIRECTOR_CONTENTS_PROPERTIES_V3 = "softwaredist" + File.separator + "SwDistRedirPrefs.properties";
   /**
    * PACKAGE_IDENTIFIERS_KEY only starts with an underscore, while each of the other package keys
    * both starts and ends with one.
    */
   public static final String PACKAGE_IDENTIFIERS_KEY          = "_PackageIDs";
   public static final String PACKAGE_SIZE_KEY                 = "_PackageSize_";
   public static final String PACKAGE_FILE_KEY                 = "_PackageFile_";
   public static final String PACKAGE_TITLE_KEY                = "_PackageTitle_";
   public static final String PACKAGE_LAST_USED_KEY            = "_PackageLastUsedTime_";
   public static final String PACKAGE_TYPE_KEY                 = "_PackageType_";

   // Software Distribution preferences constants and keys
   public static final int CLIENT_PREF_GUI_READY         = 96;
   /**
    * Client preference exchange codes. SET_CLIENT_PREF (50) and CLIENT_PREF_GUI_READY (96) sit
    * apart from the run 4 to 12, and within 4 to 12 each value is used once.
    */
   public static final String SET_CLIENT_PREF_SUBTASK    = "preferencesSubtask";
   public static final int SET_CLIENT_PREF               = 50;
   public static final int DISTRIBUTOR_GET_CLIENT_PREFS  = 4;
   public static final int DISTRIBUTOR_SET_CLIENT_PREFS  = 5;
   public static final int CLIENT_PREF_GUI_DATA          = 6;
   public static final int TELL_GUI_RETRIEVING_DATA      = 7;
   public static final int TELL_GUI_READY                = 8;
   public static final int TELL_GUI_DATA                 = 9;
   public static final int TELL_GUI_RESULT               = 10;
   public static final int TELL_GUI_ERROR                = 11;
   public static final int TELL_GUI_MESSAGE              = 12;
   /**
    * 0x5500 is 21760 in decimal, well clear of the small codes 1 to 12 around it.
    */
   public static final int DIST_PREFS_OLD_AGENT          = 0x5500;
   /**
    * The UNC preference results run 1 to 7 and share values with DISTRIBUTOR_GET_CLIENT_PREFS and
    * the codes that follow it. Read a value against this group only where it came from a UNC
    * preference operation.
    */
   public static final int UNC_PREFS_CLIENT_BUSY         = 1;
   public static final int UNC_PREFS_NOT_FOUND           = 2;
   public static final int UNC_PREFS_OPEN_FAILED         = 3;
   public static final int UNC_PREFS_FILE_CORRUPTED      = 4;
   public static final int UNC_PREFS_WRITE_FAILED        = 5;
   public static final int UNC_PREFS_COMM_FAILURE        = 6;
   public static final int UNC_PREFS_COMM_ERR            = 7;
   public static final String AGENT_ERR_STATUS           = "agentErr";
   public static final String AGENT_STATUS               = "agentStat";
                                
   //Redirector Package Contents File package status values
   public static final int REDIR_PACKAGE_CREATING         = 1;
   public static final int REDIR_PACKAGE_READY            = 2;
   public static final int REDIR_PACKAGE_STALE            = 2;
   public static final int REDIR_PACKAGE_INUSE            = 3;
   public static final int REDIR_PACKAGE_DELETING         = 4;
   public static final int REDIR_PACKAGE_FAILED           = 5;
   public static final int REDIR_PACKAGE_UNKNOWN          = 6;

   // Software Distribution general job types
   public static final int JOB_TYPE_DIST             = 0x0001;
   /**
    * Job kinds use 0x0001 to 0x0003, job lifecycle states use 0x1001 to 0x1005, and job statuses
    * start at 0x1100.
    */
   public static final int JOB_TYPE_MAINT            = 0x0002;
   public static final int JOB_TYPE_CLIPREF          = 0x0003;
   public static final int JOB_INITIAL               = 0x1001;
   public static final int JOB_INPROCESS             = 0x1002;
   public static final int JOB_COMPLETE              = 0x1003;
   public static final int JOB_SUSPENDED             = 0x1004;
   public static final int JOB_CANCELLED             = 0x1005;
   /**
    * JOB_INITIAL_STATUS is the base (0x1100), and each failure status after it adds 1, from 0x1101
    * to 0x1109.
    */
   public static final int JOB_INITIAL_STATUS        = 0x1100;
   public static final int JOB_CLASS_NOT_FOUND       = 0x1101;
   public static final int JOB_SN_ACCESS_EXCPT       = 0x1102;
   public static final int JOB_SN_CLOSED_EXCPT       = 0x1103;
   public static final int JOB_SN_EXCPT              = 0x1104;
   public static final int JOB_SN_INST_EXCPT         = 0x1105;
   public static final int JOB_REG_INIT_FAILED       = 0x1106;
   public static final int JOB_REG_VALUE_NOT_FOUND   = 0x1107;
   public static final int JOB_REG_NULL_POINTER      = 0x1108;
   public static final int JOB_FP_FILE_IO_EXCPT      = 0x1109;

   // Software Distribution Server states, statuses, callback statuses, commands and SUBTASK names
   public static final int DISTRIBUTOR_INITIAL             = 0x2001;
   /**
    * The server states run without a gap from 0x2001 to 0x2013. The values are hexadecimal, so
    * DISTRIBUTOR_COMPLETE_SUCCESS at 0x200A is 8202 in decimal and follows 0x2009 directly.
    */
   public static final int DISTRIBUTOR_STARTED             = 0x2002;
   public static final int DISTRIBUTOR_SUSPENDED           = 0x2003;
   public static final int DISTRIBUTOR_RESUMED             = 0x2004;
   public static final int DISTRIBUTOR_INPROCESS           = 0x2005;
   public static final int DISTRIBUTOR_PROCESSING          = 0x2006;
   public static final int DISTRIBUTOR_CANCEL_REQUEST      = 0x2007;
   public static final int DISTRIBUTOR_CANCEL_COMPLETE     = 0x2008;
   public static final int DISTRIBUTOR_CANCEL_REJECT       = 0x2009;
   public static final int DISTRIBUTOR_COMPLETE_SUCCESS    = 0x200A;
   public static final int DISTRIBUTOR_COMPLETE_SUSPENDED  = 0x200B;
   public static final int DISTRIBUTOR_COMPLETE_FAIL       = 0x200C;
   public static final int DISTRIBUTOR_NOOP                = 0x200D;
   public static final int DISTRIBUTOR_OFFLINE_IGNORE      = 0x200E;
   public static final int DISTRIBUTOR_REVERT_TO_STREAM    = 0x200F;
   public static final int DISTRIBUTOR_GLITCHED            = 0x2010;
   public static final int DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT  = 0x2011;
   public static final int DISTRIBUTOR_SECURITY_CHECK           = 0x2012;
   public static final int DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING = 0x2013;

   // Software Distribution Agent SUBTASKs, states, statuses, callback statuses, commands and constants
   public static final int COMMANDCOMPLETE_SUCCESS         = 0x0000;
   /**
    * Numbers repeat across groups: 0x1001 is COMMANDCOMPLETE_PREREQ_PENDING,
    * SWDIST_AGENT_STREAM_INIT and JOB_INITIAL alike. Compare a code only with constants of the
    * group that produced it.
    */
   public static final int COMMANDCOMPLETE_PREREQ_PENDING  = 0x1001;
   public static final int COMMANDCOMPLETE_SECURE_FAIL     = 0x053C;
   public static final int SWDIST_AGENT_STREAM_INIT        = 0x1001;
   public static final int SWDIST_AGENT_STREAM_DIST        = 0x1002;
   public static final int SWDIST_AGENT_STREAM_END         = 0x1003;
   public static final int SWDIST_AGENT_STREAM_RESUME      = 0x1004;
   public static final int SWDIST_INSTALLING_PACKAGE       = 0x0001;
   public static final int SWDIST_REMOVING_PACKAGE         = 0x0002;
   public static final int SWDIST_AGENT_REDIR_INIT         = 0x1005;
   public static final int SWDIST_AGENT_REDIR_DIST         = 0x1006;
   public static final int SWDIST_AGENT_ABORT              = 0x100D;
   public static final int SWDIST_AGENT_STATUS             = 0x1008;
   public static final int SWDIST_AGENT_GET_INFO           = 0x1009;
   public static final int SWDIST_AGENT_POING              = 0x100A;
   public static final int SWDIST_AGENT_GET_UNC_PREFS      = 0x100B;
   public static final int SWDIST_AGENT_SET_UNC_PREFS      = 0x100C;
   public static final int SWDIST_AGENT_SECURITY           = 0x100E;
   public static final int SWDIST_RUN_PHASE_QUERY          = 0x1020;
   /**
    * The resume codes 0x2001 to 0x2005 have the same values as DISTRIBUTOR_INITIAL to
    * DISTRIBUTOR_INPROCESS, so the group rule applies here as well.
    */
   public static final int SWDIST_RESUME_START_OVER        = 0x2001;
   public static final int SWDIST_RESUME_START_HERE        = 0x2002;
   public static final int SWDIST_RESUME_START_IMPOSSIBLE  = 0x2003;
   public static final int SWDIST_RESUME_REDIR_STREAMING   = 0x2004;
   public static final int SWDIST_RESUME_UNPACK_INSTALL    = 0x2005;
   /**
    * ABORT_NIL (0) stands apart, and the phases that follow count up from 1 (init) to 5 (cleanup)
    * in declaration order.
    */
   public static final int ABORT_NIL                       = 0;
   public static final int ABORT_INIT_PHASE                = 1;
   public static final int ABORT_ACCUMULATE_PHASE          = 2;
   public static final int ABORT_RUN_LOCAL_PHASE           = 3;
   public static final int ABORT_RUN_REMOTE_PHASE          = 4;
   public static final int ABORT_CLEANUP_PHASE             = 5;
   public static final int REDIR_FORCE_STREAMING           = 0x3003;
   public static final int REDIR_LISTS_NO_MATCH            = 0x3004;
   /**
    * Both values are small positive ints, unlike the 0xFFFF error codes, so a sign test can tell
    * them apart from those error codes.
    */
   public static final int UNC_REACHABLE                   = 0x600D;
   public static final int UNC_UNREACHABLE                 = 0xBAD;
   public static final int SWDIST_REDIR_RES_SKIPPING       = 0x3000;
   public static final int SWDIST_REDIR_RES_UNSUPPORTED    = 0x3001;
   public static final int SWDIST_REDIR_LOGON_FAILED       = 0x3005;

   // Software Distribution Agent recent events
   public static final int CREATING_SW_PACKAGE            = 0x0001;
   /**
    * The event codes are written in hexadecimal, so after FINISHED_REBOOT_REQUIRED (0x0009 = 9)
    * the next code, 0x0010, is 16.
    */
   public static final int RECEIVED_SW_PACKAGE            = 0x0002;
   public static final int UNPACKING_SW_PACKAGE           = 0x0003;
   public static final int FINISHED_SW_PACKAGE            = 0x0004;
   public static final int SERVER_AVAILABLE               = 0x0005;
   public static final int STARTING_REDIR_INSTALL         = 0x0006;
   public static final int FINISHED_REDIR_INSTALL         = 0x0007;
   public static final int REDIR_STREAMING_INSTALL        = 0x0008;
   public static final int FINISHED_REBOOT_REQUIRED       = 0x0009;
   public static final int UNPACKING_ON_WIN16_CLIENT      = 0x0010;
   public static final int PREREQ_PROCESSING_COMPLETE     = 0x0011;
   public static final int NATIVE_BORG_FINISHED           = 0x0012;
   public static final int FINISHED_REBOOT_INITIATED      = 0x0013;
   /**
    * 0x0020, 0x0040 and 0x0080 are 32, 64 and 128, each a single bit, while 0x0011 to 0x0013 have
    * more than one bit set.
    */
   public static final int SYSTEM_REBOOTING               = 0x0020;
   public static final int SYSTEM_RESTARTING              = 0x0040;
   public static final int AGENT_ABORT_RUN_PHASE          = 0x0080;
   
   // Software Distribution specific errors
   public static final int STD_ERR_OUTPUT         = 0x1000;  
   /**
    * Every 0xFFFF-prefixed literal has its top bit set, so as a Java int it is negative. For
    * example, 0xFFFF0100 is -65280, and only the low 16 bits (0x0100 here) tell these codes apart.
    */
   public static final int SERVER_ALREADY_INUSE   = 0xFFFF0100;
   public static final int NOT_SAME_SERVER_ERROR  = 0xFFFF0101;
   public static final int NOT_SAME_PACKAGE_ERROR = 0xFFFF0102;
   public static final int MEMORY_ALLOCATION_FAILED    = 0xFFFF0103;
   public static final int STREAM_THREAD_CREATE_FAILED = 0xFFFF0104;
   public static final int STREAM_THREAD_START_FAILED  = 0xFFFF0105;
   public static final int PKGENG_THREAD_CREATE_FAILED = 0xFFFF0106;
   public static final int PKGENG_THREAD_START_FAILED  = 0xFFFF0107;
   public static final int FILE_ACCESS_ERROR           = 0xFFFF0108;
   public static final int FILE_HANDLES_EXHAUSTED      = 0xFFFF0109;
   public static final int FILE_NOT_FOUND              = 0xFFFF010A;
   public static final int FILE_HANDLE_INVALID         = 0xFFFF010B;   
   public static final int FILE_NAME_INVALID           = 0xFFFF010C;
   public static final int FILE_DISKSPACE_EXHAUSTED    = 0xFFFF010D;
   public static final int FILE_UNKNOWN_TYPE           = 0xFFFF010E;
   public static final int FILE_STREAM_READ_ERROR      = 0xFFFF010F;
   public static final int FILE_BAD_WRITE_ERROR        = 0xFFFF0110;   
   /**
    * This lies at 0x0190, outside the 0x0100 to 0x0110 run it is declared with, as
    * REDIR_STATUS_UPDATE_FAILED at 0x0191 does too. Scan the whole 0xFFFF01xx range before
    * choosing a new value.
    */
   public static final int FILE_INVALID_ARGUMENT       = 0xFFFF0190;   
   /**
    * Package processing failures cover 0xFFFF0111 to 0xFFFF0135.
    */
   public static final int FP_CONTEXT_CREATE_FAILED              = 0xFFFF0111;
   public static final int FP_INPUTCHANNEL_INIT_FAILED           = 0xFFFF0112;
   public static final int FP_UNPACK_OPERATION_FAILED            = 0xFFFF0113;
   public static final int FP_BAD_PKG_HEADER                     = 0xFFFF0114;
   public static final int FP_UNSUPPORTED_PKG_VERSION            = 0xFFFF0115;
   public static final int FP_HEADERS_ONLY_INSTALL               = 0xFFFF0116;
   public static final int FP_BEFORE_REMOVE_SCRIPT_ERR           = 0xFFFF0117;
   public static final int FP_BEFORE_SCRIPT_ERR                  = 0xFFFF0118;
   public static final int FP_PKG_REFUSED_WIN16                  = 0xFFFF0119;
   public static final int FP_BAD_READ_MAGIC_NUM                 = 0xFFFF011A;
   public static final int FP_BAD_READ_FILE_HEADER               = 0xFFFF011B;
   public static final int FP_HEADER_OUT_OF_PHASE                = 0xFFFF011C;
   public static final int FP_AFTER_REMOVE_SCRIPT_ERR            = 0xFFFF011D;
   public static final int FP_AFTER_SCRIPT_ERR                   = 0xFFFF011E;
   public static final int FP_ILLEGAL_FILENAME                   = 0xFFFF011F;
   public static final int FP_CNTL_FILES_NOT_FOUND               = 0xFFFF0120;
   public static final int FP_BAD_READ_CNTL_FILE                 = 0xFFFF0121;
   public static final int FP_SCRIPT_PATH_TOO_LONG                 = 0xFFFF0122;
   public static final int FP_SCRIPT_TEMP_FAILED                   = 0xFFFF0123;
   public static final int FP_SCRIPT_PATH_NOT_FOUND                = 0xFFFF0124;
   public static final int FP_UNKNOWN_PKG_TYPE                   = 0xFFFF0125;
   public static final int FP_INSTALLER_FAILED_TO_RUN          = 0xFFFF0126;
   public static final int FP_OVERWRITE_NOT_ALLOWED             = 0xFFFF0127;
   public static final int FP_BACKUP_MULTIPLE_VERSIONS          = 0xFFFF0128;
   public static final int FP_NO_SPACE_FOR_BACKUP                = 0xFFFF0129;
   public static final int FP_CREATE_DIR_NOT_ALLOWED             = 0xFFFF012A;
   public static final int FP_BAD_PACKAGE                        = 0xFFFF012B;
   public static final int FP_CLEAR_DIR_FAILED                   = 0xFFFF012C;
   public static final int FP_GET_WIN_DIR_FAILED                 = 0xFFFF012D;
   public static final int FP_GET_SYS_DIR_FAILED                 = 0xFFFF012E;
   public static final int FP_UNSUPPORTED_MACRO                  = 0xFFFF012F;
   public static final int FP_UTF8_CONVERSION_FAILED             = 0xFFFF0130;
   public static final int FP_COMMIT_SCRIPT_ERR                  = 0xFFFF0131;
   public static final int FP_MKDIR_ON_INVALID_DRIVE             = 0xFFFF0133;
   public static final int FP_OS400_PROGRAM_FAILED               = 0xFFFF0135;
   /**
    * Redirector failures cover 0xFFFF0140 to 0xFFFF0149, and prerequisite failures start at
    * 0xFFFF0150.
    */
   public static final int REDIR_INIT_BAD_PARM              = 0xFFFF0140;
   public static final int REDIR_THREAD_CREATE_FAILED       = 0xFFFF0141;
   public static final int REDIR_THREAD_START_FAILED        = 0xFFFF0142;
   public static final int REDIR_INIT_PREFS_CORRUPTED       = 0xFFFF0143;
   public static final int REDIR_PACKAGE_NOT_FOUND          = 0xFFFF0144;
   public static final int REDIR_STATUS_OPEN_FAILED         = 0xFFFF0145;
   public static final int REDIR_STATUS_STATE_UNKNOWN       = 0xFFFF0146;
   public static final int REDIR_SESSION_CANCELLED          = 0xFFFF0147;
   public static final int REDIR_DIST_INVALID_SERVER        = 0xFFFF0148;
   public static final int REDIR_DIST_NO_NETACC_LIST        = 0xFFFF0149;
   public static final int REDIR_STATUS_UPDATE_FAILED       = 0xFFFF0191;   
   public static final int PREREQ_PLATFORM_TYPE_FAILED      = 0xFFFF0150;
   public static final int PREREQ_MEMORY_FAILED             = 0xFFFF0151;
   public static final int PREREQ_DISK_SPACE_FAILED         = 0xFFFF0152;
   public static final int PREREQ_OS_VERSION_FAILED         = 0xFFFF0153;
   public static final int PREREQ_FILE_EXISTS_FAILED        = 0xFFFF0154;
   public static final int PREREQ_FILE_VERSION_FAILED       = 0xFFFF0155;
   public static final int PREREQ_FILE_EXCLUDED_FAILED      = 0xFFFF0156;
   public static final int PREREQ_INI_EXISTS_FAILED         = 0xFFFF0157;
   public static final int PREREQ_INI_EXCLUDED_FAILED       = 0xFFFF0158;
   public static final int PREREQ_REG_EXISTS_FAILED         = 0xFFFF0159;
   public static final int PREREQ_REG_EXCLUDED_FAILED       = 0xFFFF015A;
   public static final int PREREQ_CUSTOM_DEPEND_FAILED      = 0xFFFF015B;
   public static final int PREREQ_DISK_ACCESS_DENIED        = 0xFFFF015C;
   public static final int UPDATE_REGISTRY_ENTRY_FAILED     = 0xFFFF0170;
   public static final int UPDATE_INI_FILE_ENTRY_FAILED     = 0xFFFF0171;
   public static final int UPDATE_SYS_FILE_ENTRY_FAILED     = 0xFFFF0172;
   /**
    * The codes from here on run 0xFFFF0180 to 0xFFFF0185, and at 0x0180 they don't overlap the
    * prerequisite or update ranges above.
    */
   public static final int W16INST_AND_NT4_NOT_SP3          = 0xFFFF0180; 
   public static final int SERVER_REQUESTED_ABORT           = 0xFFFF0181;   
   public static final int STREAM_DATA_BUFFER_EMPTY         = 0xFFFF0182;
   public static final int UNKNOWN_USERID_OR_PASSWORD       = 0xFFFF0185;
   
   // Software Distribution Borg specific errors, along with common UNIX specific errors
   public static final int UNIX_CHG_MODE_FILE_FAILED        = 0xFFFF0200;   
   /**
    * The 0xFFFF02xx codes here share values with the UNC share copy codes below. For example,
    * UNIX_CHG_MODE_FILE_FAILED and UNC_SHARE_ACC_FILE_MISSING are both 0xFFFF0200, so a result
    * must be read against the operation that returned it.
    */
   public static final int UNIX_CHG_OWNER_FILE_FAILED       = 0xFFFF0201;   
   public static final int UNIX_CHG_MODE_DIR_FAILED         = 0xFFFF0203;   
   public static final int UNIX_CHG_OWNER_DIR_FAILED        = 0xFFFF0204;   
   public static final int UNIX_MAKE_LINK_FAILED            = 0xFFFF0206;  
   public static final int FTP_GET_FAILURE                  = 0xFFFF0210; 
   public static final int FTP_UNEXPECTED_FAILURE           = 0xFFFF0211;
   public static final int VOL_RESERVE_EXCEEDED             = 0xFFFF0212;   
   public static final int UNIX_READLINK_FILE_FAILED        = 0xFFFF0213; 
   public static final int UNIX_SET_TIME_FILE_FAILED        = 0xFFFF0214; 
   public static final int UNIX_STAT_FILE_FAILED            = 0xFFFF0215; 
   public static final int UNIX_READLINK_DIR_FAILED         = 0xFFFF0216; 
   public static final int UNIX_SET_TIME_DIR_FAILED         = 0xFFFF0217; 
   public static final int UNIX_STAT_DIR_FAILED             = 0xFFFF0218; 

   // Software Distribution time constants (milliseconds).
   // General command timeout is the Status timeout*7/10. SN_CALLBACK is the SN send/receive timeout.
   public static final int GENERAL_CMD_TIMEOUT = 168000;
   /**
    * GENERAL_CMD_TIMEOUT is a literal (168000, which is 240000 × 7 / 10) and not an expression, so
    * changing STATUS_CMD_TIMEOUT leaves it as it is. UNC_ACCESS_TIMEOUT, by contrast, is computed
    * from STATUS_CMD_TIMEOUT.
    */
   public static final int STATUS_CMD_TIMEOUT  = 240000;
   public static final int SN_CALLBACK        = 30000;
   public static final int REQUEST_TO_STREAM_POLL_TIME = 30000;
   /**
    * In int arithmetic this is 240000 × 3 = 720000, then / 2 = 360000 ms, which is 6 minutes. The
    * multiply comes first, so the division loses nothing, and 720000 fits easily in an int.
    */
   public static final int UNC_ACCESS_TIMEOUT  = STATUS_CMD_TIMEOUT * 3 / 2;
   /**
    * 3333 ms is about 3.3 seconds and 33333 ms is about 33.3 seconds, while WAIT_FOR_CONFIG_READ
    * is 1 second.
    */
   public static final int REDIR_QUEUE_WAIT    = 3333;
   public static final int REDIR_MAINT_WAIT    = 33333;
   public static final int WAIT_FOR_CONFIG_READ = 1000;
   
   // Software Distribution UNC share copy codes
   public static final int UNC_SHARE_COPY_SUCCESSFUL       = 0;
   /**
    * A successful copy is 0, and every failure is a negative 0xFFFF02xx value, so a check for
    * below zero catches all failures in this group.
    */
   public static final int UNC_SHARE_ACC_FILE_MISSING      = 0xFFFF0200;
   public static final int UNC_SHARE_ACC_READ_ONLY         = 0xFFFF0201;
   public static final int UNC_SHARE_DIR_EXISTS            = 0xFFFF0202;
   public static final int UNC_SHARE_DIR_CREATE_FAILED     = 0xFFFF0203;
   public static final int UNC_SHARE_UNKNOWN_FILE_MODE     = 0xFFFF0204;
   public static final int UNC_SHARE_FILE_IO_ERROR         = 0xFFFF0205;
   public static final int UNC_SHARE_THREAD_INTERRUPTED    = 0xFFFF0206;
   public static final int UNC_SHARE_INACCESSIBLE          = 0xFFFF0207;

   // Platform differences
   public final static int NATIVE = 0;
   /**
    * Platform selectors: NATIVE is 0 and QSHELL is 1.
    */
   public final static int QSHELL = 1;


    /**
     * Returns dir with exactly one File.separator at its end, adding one only when it is missing.
     * A null dir makes the endsWith call throw NullPointerException, and an empty string returns
     * the separator alone.
     */
    public static String addTrailingSeparator(String dir)
    {
       String endOfDir = null;
       String separator = File.separator;
       // The check compares only against the current platform's separator. On a system whose
       // separator is "\", a dir ending in "/" doesn't match and gets "\" appended.
       if(dir.endsWith(separator))
       {
          endOfDir = dir;
       }
       else
       {
          // For example, with separator "/", "/opt/app" becomes "/opt/app/", and "/opt/app/" takes
          // the branch above and comes back unchanged.
          endOfDir = dir + separator;  
       }
       
       return endOfDir;
    }


}

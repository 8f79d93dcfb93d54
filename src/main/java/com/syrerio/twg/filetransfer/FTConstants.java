/*
 * Defines the shared constants of the file transfer code: node roles, request and task codes,
 * compression and chunk markers, buffer and delimiter defaults, and several families of return and
 * error codes. Classes get them by implementing the interface, as FTException and
 * FTProgressHandler do, so the names are used unqualified. Small values such as 0 to 6 recur in
 * several families, so an int only has meaning together with the family its sender used.
 */
package com.syrerio.twg.filetransfer;

/**
 * This interface describes the constants used by the file
 * transfer capability.
 */

public interface FTConstants
{

	// the following defines the levels of the TWG Server
	public static final float VERSION_121=(float) 1.21;

	/* Startup constants */

    public static final String TASK_ID="Tivoli|TWGFtransTask";
    public static final String START_AGENT_TASK_NAME="StartFTClient";


	/* Initialization constants */
	public static final int CONSOLE=0;
	public static final int AGENT=1;
	public static final int SERVER=2;
	public static final int V1_SERVER=3;


	/* Source System Type */
	public static final int DIRECTORY_SYSTEM=0;
	public static final int DRIVE_SYSTEM=1;


	/* File source status mask */

	public static final int UNINITIALIZED_FILE_SOURCE=0;
	/**
	 * These are plain sequential values, not bit flags, despite the heading:
	 * FILE_SOURCE_UNAVAILABLE (3) & INITIALIZING_FILE_SOURCE (1) is nonzero, so test them with ==
	 * and never with a mask.
	 */
	public static final int INITIALIZING_FILE_SOURCE=1;
	public static final int FILE_SOURCE_READY=2;
	public static final int FILE_SOURCE_UNAVAILABLE=3;


    /* Request types */

	public static final int STATELESS_INIT=0x100;
	/**
	 * Request codes are hexadecimal, starting at 0x100 (256); each one in this block has a
	 * distinct value.
	 */
	public static final int STATELESS_NEGOTIATE=0x101;
	public static final int STATELESS_DIR_LIST=0x102;
	public static final int STATELESS_FILE_LIST=0x103;
	public static final int STATELESS_SEND_FILE=0x104;
	public static final int STATELESS_RECV_FILE=0x105;
	public static final int STATELESS_DELETE_FILE=0x106;
	public static final int STATELESS_GET_ATTRIBS=0x107;
	public static final int STATELESS_GET_DRIVE_INFO=0x108;
	public static final int STATELESS_MKDIR=0x109;
    /**
     * 0x110 is 272 and does not follow 0x109 (265) in decimal; 0x10a and 0x10b go to
     * STATELESS_GET_REG and STATELESS_GET_ENV below, and 0x10c to 0x10f are not assigned.
     */
    public static final int STATELESS_RMDIR=0x110;
    public static final int STATELESS_CLEANUP_SCAN=0x111;
    public static final int STATELESS_DIRECTED_SEND=0x112;
    public static final int STATELESS_CANCEL_DIRECTED=0x113;
    public static final int STATELESS_DIRECTED_GET_SIZE=0x114;
    public static final int STATELESS_RENAME_FILE=0x115;
    public static final int STATELESS_GET_REG=0x10a;
    public static final int STATELESS_GET_ENV=0x10b;
    public static final int STATELESS_DIRECTED_GET=0x116;
    public static final int REQUEST_ACCESS=0x117;
    public static final int CLEANUP=0x118;

    /**
     * The "2" request variants form their own block, 0x120 to 0x126, and none of them overlaps the
     * codes above.
     */
    public static final int STATELESS_SEND_FILE2=0x120;
	public static final int STATELESS_RECV_FILE2=0x121;
	public static final int STATELESS_DIRECTED_GET_SIZE2=0x122;
	public static final int STATELESS_GET_ATTRIBS2=0x123;
	public static final int STATELESS_CLEANUP_SCAN2=0x124;
    public static final int STATELESS_DIRECTED_GET2=0x125;
    public static final int STATELESS_DIRECTED_SEND2=0x126;


	/* Compression Types */
	public static final short BC_TYPE_UNCOMP=0;
	public static final int BC_TYPE_DEFAULT_COMPRESSION=3;
	public static final int BC_TYPE_BEST_COMPRESSION=4;
	public static final int BC_TYPE_BEST_SPEED=5;

	/* V1 Client Constants */

	/* Return Codes */
	public static final int V1_SUCCESS=0;
	public static final int V1_FAILURE=1;
	/**
	 * V1 failure codes other than 1 start at 4096 (0x1000) and run up to 4099.
	 */
	public static final int V1_FILE_TOO_LARGE=4096;
	public static final int V1_FILE_NOT_FOUND=4097;
	public static final int V1_IO_EXCEPTION=4098;
	public static final int V1_REGISTRY_ERROR=4099;


	/**
	 * 49152 is 48 × 1024.
	 */
	public static final long V1_MAX_READ_WRITE_FILE_SIZE=49152;
    /**
     * V1 marks a drive system with byte 0, the opposite of DRIVE_SYSTEM (int 1) above, so the two
     * encodings must not be mixed.
     */
    public static final byte V1_SOURCE_IS_DRIVE_SYSTEM=0;
	public static final byte V1_SOURCE_NOT_DRIVE_SYSTEM=1;
	public static final String V1_CLIENT_SN_NAME="FSClientNode";
	public static final String V1_SERVER_SN_NAME="TWGNewFtransTaskServer";

 	/* Task Type */
 	public static final int V1_PUT_LOCAL_FILES=0x201;
	/**
	 * Task codes run from 0x201 to 0x20a and then jump to 0x20e; 0x20b to 0x20d are not assigned.
	 */
	public static final int V1_GET_REMOTE_FILES=0x202;
	public static final int V1_MAKE_LOCAL_DIRECTORY=0x203;
	public static final int V1_GET_LOCAL_PROPERTIES=0x204;
	public static final int V1_DELETE_LOCAL_FILES=0x205;
	public static final int V1_DOES_DIR_EXIST=0x206;
	public static final int V1_IS_DRIVE_SYSTEM=0x207;
	public static final int V1_GET_DRIVES=0x208;
	public static final int V1_FILL_DIRECTORY=0x209;
	public static final int V1_DOES_FILE_EXIST=0x20a;
	public static final int V1_IS_DIRECTORY=0x20e;
	public static final int V1_IS_ABSOLUTE=0x20f;
	public static final int V1_CAN_WRITE=0x210;


	/**
	 * These two are longs, unlike the int codes around them.
	 */
	public static final long V1_READ_FILE=4;
	public static final long V1_WRITE_FILE=5;


	/* TWG Client Constants */

	/* Buffer Sizes */
	public static final int DEFAULT_MAXIMUM_BUFFER_SIZE=64000;
	/**
	 * All three buffer sizes are 64000, which is slightly less than 65536.
	 */
	public static final int DEFAULT_BUFFER_SIZE=64000;
	public static final int MAXIMUM_BUFFER_SIZE=64000;
	public static final int DEFAULT_TIMEOUT=120000;
	public static final int NUMBER_SEND_RETRIES=1;

 	/* Delimiters */
	public static final String  ADDRESS_DELIMITER="::";
	/**
	 * "\\" in Java source is a single backslash, so the name, path and root delimiters are each
	 * that one character; ADDRESS_DELIMITER is two colons, and splitting it on the one-colon drive
	 * delimiter would give an empty piece between them.
	 */
	public static final String  DEFAULT_DRIVE_DELIMITER=":";
	public static final String  DEFAULT_NAME_DELIMITER="\\";
	public static final String	DEFAULT_PATH_DELIMITER="\\";
	public static final String  DEFAULT_ROOT="\\";
	public static final String  DEFAULT_SEARCH_STRING="*.*";


    /* FTRANSBASE Messages */

    public static final String TWG_FILE_TRANSFER_BASE="FileBase";
    public static final String TWG_SERVICE_MANAGER="SvcMgr";

    /* Chunk Markers */

    public static final short FIRST_CHUNK=0x0001;
    /**
     * FIRST_CHUNK (1) and LAST_CHUNK (2) act as separate bits: ONLY_CHUNK (3) is FIRST_CHUNK |
     * LAST_CHUNK, and MIDDLE_CHUNK (0) sets neither.
     */
    public static final short MIDDLE_CHUNK=0x0000;
    public static final short LAST_CHUNK=0x0002;
    public static final short ONLY_CHUNK=0x0003;

	/* REGEDIT Constants */
	public static final int REG_NONE=0;
	public static final int REG_SZ=1;
	public static final int REG_EXPAND_SZ=2;
	public static final int REG_BINARY=3;
	public static final int REG_DWORD=4;
	/**
	 * REG_DWORD and REG_DWORD_LITTLE_ENDIAN both equal 4, so one switch cannot hold case labels
	 * for both.
	 */
	public static final int REG_DWORD_LITTLE_ENDIAN=4;
	public static final int REG_DWORD_BIG_ENDIAN=5;

	public static final int DRIVE_SIZE=64;

	/* File Transfer Base return codes */
	public static final int FILE_TRANSFER_BASE_SUCCESS=0;
	/**
	 * Base return codes are declared out of numeric order (3, 19, 17, 42, ...), so look a value up
	 * by searching rather than by position.
	 */
	public static final int FILE_TRANSFER_BASE_INSUFFICIENT_STORAGE=3;
	public static final int FILE_TRANSFER_BASE_SYSTEM_NOT_AVAILABLE=19;
	public static final int FILE_TRANSFER_BASE_INVALID_PARAMETER=17;
	public static final int FILE_TRANSFER_BASE_TIME_OUT=42;
	public static final int FILE_TRANSFER_BASE_FILE_NOT_FOUND=21;
	public static final int FILE_TRANSFER_BASE_UNEXPECTED_ERROR=2;
	public static final int FILE_TRANSFER_BASE_NOT_AUTHORIZED=18;
	public static final int FILE_TRANSFER_BASE_DIRECTORY_ALREADY_EXISTS=20;
	public static final int FILE_TRANSFER_BASE_DIRECTORY_DOES_NOT_EXIST=22;
	public static final int FILE_TRANSFER_BASE_DIRECTORY_NOT_EMPTY=47;
	public static final int FILE_TRANSFER_BASE_RMDIR_FAILED=48;
	public static final int FILE_TRANSFER_BASE_OPEN_FAILED=49;
	public static final int FILE_TRANSFER_BASE_MKDIR_FAILED=50;


	/**
	 * The INVALID_DIR sets overlap other families: SET1 (2) equals
	 * FILE_TRANSFER_BASE_UNEXPECTED_ERROR and SET2 (3) equals
	 * FILE_TRANSFER_BASE_INSUFFICIENT_STORAGE.
	 */
	public static final int INVALID_DIR_QUERY1=15;
	public static final int INVALID_DIR_QUERY2=26;
	public static final int INVALID_DIR_QUERY3=108;
	public static final int INVALID_DIR_QUERY4=111;

	public static final int INVALID_DIR_SET1=2;
	public static final int INVALID_DIR_SET2=3;
	public static final int INVALID_DIR_SET3=5;
	public static final int INVALID_DIR_SET4=8;
	public static final int INVALID_DIR_SET5=87;
	public static final int INVALID_DIR_SET6=206;


	// Code that indicates a timeout has occured
	public static final int TIMEOUT=-65534;

	// Internal Server specific error codes

	public static final int BASE_DEAD=1000;
	/**
	 * Server codes span 1000 to 1062, with 1043 to 1049 not assigned.
	 */
	public static final int DISK_ACCESS=1001;
	public static final int DOSOPENS_ERR=1002;
	public static final int DOSWRITE_ERR=1003;
	public static final int TRANSFER_SIZE_MISMATCH=1004;
	public static final int DOSCLOSE_ERR=1005;
	public static final int DOSREAD_ERR=1006;
	public static final int NO_FILESIZE=1007;
	public static final int DOSOPENS_FAIL=1008;
	public static final int DOSWRITE_FAIL=1009;
	public static final int DOSREAD_FAIL=1010;
	public static final int NO_FILESIZE_FAIL=1011;
	public static final int INIT_FAIL=1012;
	public static final int QUERY_DISK_FAIL=1013;
	public static final int SET_DISK_FAIL=1014;
	public static final int FILE_QUERY_FAIL=1015;
	public static final int FILE_SET_FAIL=1016;
	public static final int DOSDELETE_FAIL=1017;
	public static final int INVALID_COMMAND=1018;
	public static final int DIR_DELETE_ERROR=1019;
	public static final int FILE_DELETE_ERROR=1020;
	public static final int SUB_DELETE_ERROR=1021;
	public static final int ATSET_ERR=1022;
	public static final int DOSREADONLY_ERR=1023;
	public static final int DOSCREATEDIR_FAIL=1024;
	public static final int DOSSETCURRENT_FAIL=1025;
	public static final int FILE_PTR_ERR=1026;
	public static final int FILE_SIZE_MISMATCH=1027;
	public static final int REMXCOPY_FAIL=1028;
	public static final int SEM_FAIL=1029;
	public static final int RECEIVE_DIR_ERR=1030;
	public static final int SEM_TIMEOUT=1031;
	public static final int DOSFINDDIRS_FAIL=1032;
	public static final int FS_QUERY_FAIL=1033;
	public static final int NOT_ENOUGH_ROOM=1034;
	public static final int ATTRIBUTE_ERR=1035;
	public static final int PREATTRIBUTE_ERR=1038;
	public static final int POSTATTRIBUTE_ERR=1039;
	/**
	 * 1036 and 1037 are declared after 1038 and 1039 but lie between ATTRIBUTE_ERR (1035) and
	 * PREATTRIBUTE_ERR (1038) in value.
	 */
	public static final int  DOSOPENT_ERR=1036;
	public static final int  DOSOPENT_FAIL=1037;
	public static final int SORRY_IN_USE=1040;
	public static final int COMPRESSION_FAILED=1041;
	public static final int DECOMPRESSION_FAILED=1042;
	public static final int NEED_MORE_INFO=1050;
	public static final int MKDIR_FAILED=1051;
	public static final int RMDIR_FAILED=1052;
	public static final int REMOVE_FILE_FAILED=1053;
	public static final int FILE_NOT_FOUND=1054;
	public static final int AMBIGUOUS=1055;
	public static final int OPEN_FAILED=1056;
	public static final int MEMORY_CONSTRAINED=1057;
	public static final int SEEK_FAILED=1058;
	public static final int INSUFFICIENT_INPUT_PARMS=1059;
	public static final int INVALID_INPUT_PARM=1060;
	public static final int TOO_MANY=1061;
	public static final int GENERIC_FAILURE=1062;

//	Client specific error codes

	public static final int GENERAL_EXCEPTION=8192;
	/**
	 * Client codes start at 8192 (0x2000), and 8192 is the default type of an FTException; the
	 * call-failure code 8448 below is 0x2100.
	 */
	public static final int IO_EXCEPTION=8193;
	public static final int COMMUNICATION_EXCEPTION=8194;
	public static final int SERVICENODE_EXCEPTION=8195;
	public static final int SERVICE_ACTIVATION_EXCEPTION=8196;
	public static final int SECURITY_EXCEPTION=8197;
	public static final int INVALID_PARM_EXCEPTION=8198;
	public static final int INTERRUPTED_EXCEPTION=8199;
	public static final int SYSTEM_SECURED=8200;

	// The following codes indicate client specific call failure messages


	public static final int CANCEL_TRANSFER_FAILED=8448;

	/* Result Blocks, these require a further action by the issuer */

	public static final int RESULT_OK=0;
	/**
	 * Result codes are the sequence 0 to 6, so RESULT_OK shares 0 with V1_SUCCESS and
	 * FILE_TRANSFER_BASE_SUCCESS.
	 */
	public static final int RESULT_UNSUPPORTED=1;
	public static final int RESULT_NOT_AVAIL=2;
	public static final int RESULT_NOT_ACCESSABLE=3;
	public static final int RESULT_NOT_AUTHORIZED=4;
	public static final int RESULT_FAILED=5;
	public static final int RESULT_BAD_PWD_LEN=6;

}

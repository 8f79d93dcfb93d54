/*
 * Defines the request codes, flag bits and control-code encodings used to talk to a cluster agent
 * endpoint, plus helpers that pack request parameters and unpack reply parameters. A caller builds
 * an instance from one of the MSCSAGT_* request codes and an IPC path, and the constructor points
 * the inherited Command at the agent endpoint under that path. The protected helpers then attach
 * input parameters as 4-byte values or encoded strings, and read output parameters by index and
 * byte offset. The derived control-code constants are computed during class initialization by the
 * static encoder methods, in declaration order, so each one relies on the base codes declared
 * above it. The readers return -1 or null instead of reading when a parameter is shorter than the
 * requested offset plus the value size.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Holds its constants as long fields, so values with bit 31 set are written as negative numbers
 * and are sign-extended to 64 bits; mask with 0xFFFFFFFFL when the 32-bit pattern is needed.
 */
public class MSCSAgentCommand extends Command
{

    /**
     * Service node name that the constructor appends to an IPC path; the constructor spells the
     * same text as a literal, so a change here must be mirrored there.
     */
    public static final String CLUSTAGT_SVCNODE_NAME = "MSCS_Agent";
    /**
     * Kept apart from the request codes below, which start at 17409, so it cannot collide with any
     * of them.
     */
    public static final long MSCSAGT_ERROR_NOT_CLUSTER = 10L;
    /**
     * Request codes run consecutively from 17409 here to 17460 at MSCSAGT_GET_FULL_CONFIG_INFO,
     * each one greater than the line before; one of them is passed to the constructor as cmd_code
     * and forwarded to Command. The sequence stays unbroken only if new codes are appended after
     * 17460.
     */
    public static final long MSCSAGT_ENUM_CLUSTER = 17409L;
    public static final long MSCSAGT_GET_CLUSTER_INFO = 17410L;
    public static final long MSCSAGT_GET_CLUSTER_QUORUM_RES = 17411L;
    public static final long MSCSAGT_SET_CLUSTER_NAME = 17412L;
    public static final long MSCSAGT_SET_CLUSTER_QUORUM_RES = 17413L;
    public static final long MSCSAGT_ENUM_NODE_CLUSTER = 17414L;
    public static final long MSCSAGT_EVICT_NODE = 17415L;
    public static final long MSCSAGT_GET_NODE_ID = 17416L;
    public static final long MSCSAGT_GET_NODE_STATE = 17417L;
    public static final long MSCSAGT_GET_NODE_CLUSTER_STATE = 17418L;
    public static final long MSCSAGT_PAUSE_NODE = 17419L;
    public static final long MSCSAGT_RESUME_NODE = 17420L;
    public static final long MSCSAGT_ENUM_NETWORKS = 17421L;
    public static final long MSCSAGT_GET_NETWORK_ID = 17422L;
    public static final long MSCSAGT_GET_NETWORK_STATE = 17423L;
    public static final long MSCSAGT_SET_NETWORK_NAME = 17424L;
    public static final long MSCSAGT_SET_NETWORK_PRIORITY_ORDER = 17425L;
    public static final long MSCSAGT_GET_NET_INTERFACE = 17426L;
    public static final long MSCSAGT_GET_NET_INTERFACE_STATE = 17427L;
    public static final long MSCSAGT_ENUM_CLUSTER_GROUP = 17428L;
    public static final long MSCSAGT_CREATE_GROUP = 17429L;
    public static final long MSCSAGT_DELETE_GROUP = 17430L;
    public static final long MSCSAGT_GET_GROUP_STATE = 17431L;
    public static final long MSCSAGT_MOVE_GROUP = 17432L;
    public static final long MSCSAGT_ONLINE_GROUP = 17433L;
    public static final long MSCSAGT_OFFLINE_GROUP = 17434L;
    public static final long MSCSAGT_SET_GROUP_NAME = 17435L;
    public static final long MSCSAGT_SET_GROUP_NODE_LIST = 17436L;
    public static final long MSCSAGT_ENUM_RESOURCES = 17437L;
    public static final long MSCSAGT_ADD_RESOURCE_DEPEND = 17438L;
    public static final long MSCSAGT_ADD_RESOURCE_NODE = 17439L;
    public static final long MSCSAGT_CAN_RESOURCE_BE_DEPEND = 17440L;
    public static final long MSCSAGT_CHANGE_RESOURCE_GROUP = 17441L;
    public static final long MSCSAGT_CREATE_RESOURCE = 17442L;
    public static final long MSCSAGT_DELETE_RESOURCE = 17443L;
    public static final long MSCSAGT_FAIL_RESOURCE = 17444L;
    public static final long MSCSAGT_ONLINE_RESOURCE = 17445L;
    public static final long MSCSAGT_OFFLINE_RESOURCE = 17446L;
    public static final long MSCSAGT_REMOVE_RESOURCE_DEPEND = 17447L;
    public static final long MSCSAGT_REMOVE_RESOURCE_NODE = 17448L;
    public static final long MSCSAGT_GET_RESOURCE_NET_NAME = 17449L;
    public static final long MSCSAGT_GET_RESOURCE_STATE = 17450L;
    public static final long MSCSAGT_SET_RESOURCE_NAME = 17451L;
    public static final long MSCSAGT_GET_NOTIFIES = 17452L;
    public static final long MSCSAGT_EXIT = 17453L;
    public static final long MSCSAGT_NODE_CONTROL = 17454L;
    public static final long MSCSAGT_NETWORK_CONTROL = 17455L;
    public static final long MSCSAGT_NETINTERFACE_CONTROL = 17456L;
    public static final long MSCSAGT_GROUP_CONTROL = 17457L;
    public static final long MSCSAGT_RESOURCE_CONTROL = 17458L;
    public static final long MSCSAGT_RESOURCE_TYPE_CONTROL = 17459L;
    public static final long MSCSAGT_GET_FULL_CONFIG_INFO = 17460L;
    /**
     * Three distinct version values in increasing order, 1 to 3, so they can be compared by size
     * as well as for equality.
     */
    public static final long NT4_MAJOR_VERSION = 1L;
    public static final long NT4SP4_MAJOR_VERSION = 2L;
    public static final long NT5_MAJOR_VERSION = 3L;
    /**
     * Two independent bits of a cluster state value, 1 and 16, which the composite states below
     * combine.
     */
    public static final long CLUSTER_INSTALLED = 1L;
    public static final long CLUSTER_RUNNING = 16L;
    /**
     * Composite states built from the bits above: NotInstalled has neither bit, NotRunning is the
     * installed bit alone (1), and Running is 1 | 16 = 17.
     */
    public static final long ClusterStateNotInstalled = 0L;
    public static final long ClusterStateNotRunning = 1L;
    public static final long ClusterStateRunning = 17L;
    /**
     * Change-notification flags, each a single bit from 1 up to 1073741824 (bit 30), so any set of
     * them can be OR'd into one mask; bits 18 and 19 (262144 and 524288) appear in none of them.
     */
    public static final long CLUSTER_CHANGE_NODE_STATE = 1L;
    public static final long CLUSTER_CHANGE_NODE_DELETED = 2L;
    public static final long CLUSTER_CHANGE_NODE_ADDED = 4L;
    public static final long CLUSTER_CHANGE_NODE_PROPERTY = 8L;
    public static final long CLUSTER_CHANGE_REGISTRY_NAME = 16L;
    public static final long CLUSTER_CHANGE_REGISTRY_ATTRIBUTES = 32L;
    public static final long CLUSTER_CHANGE_REGISTRY_VALUE = 64L;
    public static final long CLUSTER_CHANGE_REGISTRY_SUBTREE = 128L;
    public static final long CLUSTER_CHANGE_RESOURCE_STATE = 256L;
    public static final long CLUSTER_CHANGE_RESOURCE_DELETED = 512L;
    public static final long CLUSTER_CHANGE_RESOURCE_ADDED = 1024L;
    public static final long CLUSTER_CHANGE_RESOURCE_PROPERTY = 2048L;
    public static final long CLUSTER_CHANGE_GROUP_STATE = 4096L;
    public static final long CLUSTER_CHANGE_GROUP_DELETED = 8192L;
    public static final long CLUSTER_CHANGE_GROUP_ADDED = 16384L;
    public static final long CLUSTER_CHANGE_GROUP_PROPERTY = 32768L;
    public static final long CLUSTER_CHANGE_RESOURCE_TYPE_DELETED = 65536L;
    public static final long CLUSTER_CHANGE_RESOURCE_TYPE_ADDED = 131072L;
    public static final long CLUSTER_CHANGE_NETWORK_STATE = 1048576L;
    public static final long CLUSTER_CHANGE_NETWORK_DELETED = 2097152L;
    public static final long CLUSTER_CHANGE_NETWORK_ADDED = 4194304L;
    public static final long CLUSTER_CHANGE_NETWORK_PROPERTY = 8388608L;
    public static final long CLUSTER_CHANGE_NETINTERFACE_STATE = 16777216L;
    public static final long CLUSTER_CHANGE_NETINTERFACE_DELETED = 33554432L;
    public static final long CLUSTER_CHANGE_NETINTERFACE_ADDED = 67108864L;
    public static final long CLUSTER_CHANGE_NETINTERFACE_PROPERTY = 134217728L;
    public static final long CLUSTER_CHANGE_QUORUM_STATE = 268435456L;
    public static final long CLUSTER_CHANGE_CLUSTER_STATE = 536870912L;
    public static final long CLUSTER_CHANGE_CLUSTER_PROPERTY = 1073741824L;
    /**
     * Bit 31 written as the negative long -2147483648, so its upper 32 bits are also set; masking
     * with 0xFFFFFFFFL yields 2147483648.
     */
    public static final long CLUSTER_CHANGE_HANDLE_CLOSE = -2147483648L;
    /**
     * -786433 is the bitwise complement of 786432, which is 262144 + 524288, so this sets every
     * bit except 18 and 19, the two gaps in the list above; as a long it also sets all upper 32
     * bits.
     */
    public static final long CLUSTER_CHANGE_ALL = -786433L;
    /**
     * Object-kind flags for a cluster enumeration, one bit each, combinable with OR.
     */
    public static final long CLUSTER_ENUM_NODE = 1L;
    public static final long CLUSTER_ENUM_RESTYPE = 2L;
    public static final long CLUSTER_ENUM_RESOURCE = 4L;
    public static final long CLUSTER_ENUM_GROUP = 8L;
    public static final long CLUSTER_ENUM_NETWORK = 16L;
    public static final long CLUSTER_ENUM_NETINTERFACE = 32L;
    /**
     * Bit 31 as a sign-extended negative long, like CLUSTER_CHANGE_HANDLE_CLOSE.
     */
    public static final long CLUSTER_ENUM_INTERNAL_NETWORK = -2147483648L;
    /**
     * 63 is 1 | 2 | 4 | 8 | 16 | 32, the six single-bit flags above; CLUSTER_ENUM_INTERNAL_NETWORK
     * is not part of it.
     */
    public static final long CLUSTER_ENUM_ALL = 63L;
    /**
     * With a single flag defined, the ALL value on the next line equals that flag.
     */
    public static final long CLUSTER_NODE_ENUM_NETINTERFACES = 1L;
    public static final long CLUSTER_NODE_ENUM_ALL = 1L;
    /**
     * Node states are plain enumerated values from -1 to 3, not bits, so compare them for equality
     * rather than masking.
     */
    public static final long ClusterNodeStateUnknown = -1L;
    public static final long ClusterNodeUp = 0L;
    public static final long ClusterNodeDown = 1L;
    public static final long ClusterNodePaused = 2L;
    public static final long ClusterNodeJoining = 3L;
    /**
     * Group enumeration flags; CLUSTER_GROUP_ENUM_ALL is 1 | 2 = 3.
     */
    public static final long CLUSTER_GROUP_ENUM_CONTAINS = 1L;
    public static final long CLUSTER_GROUP_ENUM_NODES = 2L;
    public static final long CLUSTER_GROUP_ENUM_ALL = 3L;
    /**
     * Group states are enumerated values from -1 to 3; the failback values after them reuse 0 and
     * 1, so the two sets must not be mixed.
     */
    public static final long ClusterGroupStateUnknown = -1L;
    public static final long ClusterGroupOnline = 0L;
    public static final long ClusterGroupOffline = 1L;
    public static final long ClusterGroupFailed = 2L;
    public static final long ClusterGroupPartialOnline = 3L;
    public static final long ClusterGroupPreventFailback = 0L;
    public static final long ClusterGroupAllowFailback = 1L;
    /**
     * Equals the number of failback values declared just before it, 0 and 1.
     */
    public static final long ClusterGroupFailbackTypeCount = 2L;
    /**
     * Resource states are enumerated values, apart from the pending group at 128 and above.
     */
    public static final long ClusterResourceStateUnknown = -1L;
    public static final long ClusterResourceInherited = 0L;
    public static final long ClusterResourceInitializing = 1L;
    public static final long ClusterResourceOnline = 2L;
    public static final long ClusterResourceOffline = 3L;
    public static final long ClusterResourceFailed = 4L;
    /**
     * The two pending states are 128 | 1 and 128 | 2, so a test for bit 128 matches both; their
     * low bits coincide with Initializing and Online, so a full comparison is needed to tell a
     * pending state from those.
     */
    public static final long ClusterResourcePending = 128L;
    public static final long ClusterResourceOnlinePending = 129L;
    public static final long ClusterResourceOfflinePending = 130L;
    /**
     * Restart actions 0 to 2; the count constant equals the number of actions declared before it.
     */
    public static final long ClusterResourceDontRestart = 0L;
    public static final long ClusterResourceRestartNoNotify = 1L;
    public static final long ClusterResourceRestartNotify = 2L;
    public static final long ClusterResourceRestartActionCount = 3L;
    /**
     * The valid-flags mask equals the only defined flag, 1.
     */
    public static final long CLUSTER_RESOURCE_SEPARATE_MONITOR = 1L;
    public static final long CLUSTER_RESOURCE_VALID_FLAGS = 1L;
    /**
     * Property type numbers, combined with a format by CLUSPROP_SYNTAX_VALUE into a syntax value.
     */
    public static final long CLUSPROP_TYPE_ENDMARK = 0L;
    public static final long CLUSPROP_TYPE_LIST_VALUE = 1L;
    public static final long CLUSPROP_TYPE_RESCLASS = 2L;
    public static final long CLUSPROP_TYPE_RESERVED1 = 3L;
    public static final long CLUSPROP_TYPE_NAME = 4L;
    public static final long CLUSPROP_TYPE_SIGNATURE = 5L;
    public static final long CLUSPROP_TYPE_SCSI_ADDRESS = 6L;
    public static final long CLUSPROP_TYPE_DISK_NUMBER = 7L;
    public static final long CLUSPROP_TYPE_PARTITION_INFO = 8L;
    public static final long CLUSPROP_TYPE_FTSET_INFO = 9L;
    /**
     * 32768 is 1 << 15, placed above every fixed type number; the format list uses the same value
     * for its user entry.
     */
    public static final long CLUSPROP_TYPE_USER = 32768L;
    /**
     * Property format numbers, which occupy the low 16 bits of a syntax value.
     */
    public static final long CLUSPROP_FORMAT_UNKNOWN = 0L;
    public static final long CLUSPROP_FORMAT_BINARY = 1L;
    public static final long CLUSPROP_FORMAT_DWORD = 2L;
    public static final long CLUSPROP_FORMAT_SZ = 3L;
    public static final long CLUSPROP_FORMAT_EXPAND_SZ = 4L;
    public static final long CLUSPROP_FORMAT_MULTI_SZ = 5L;
    public static final long CLUSPROP_FORMAT_ULARGE_INTEGER = 6L;
    public static final long CLUSPROP_FORMAT_LONG = 7L;
    public static final long CLUSPROP_FORMAT_USER = 32768L;

    /**
     * Packs a property type into the bits from 16 upward and a format into the low 16 bits; the
     * two fields don't overlap as long as the format is below 65536. Example: type 4 and format 3
     * give 262144 | 3 = 262147.
     */
    public static long CLUSPROP_SYNTAX_VALUE(long type, long format)
    {
        return type << 16 | format;
    }

    /**
     * Syntax values built at class initialization from literal type and format numbers that match
     * the CLUSPROP_TYPE_* and CLUSPROP_FORMAT_* fields; ENDMARK is 0 and LIST_VALUE_SZ is 65536 |
     * 3 = 65539.
     */
    public static final long CLUSPROP_SYNTAX_ENDMARK = CLUSPROP_SYNTAX_VALUE(0L, 0L);
    public static final long CLUSPROP_SYNTAX_NAME = CLUSPROP_SYNTAX_VALUE(4L, 3L);
    public static final long CLUSPROP_SYNTAX_RESCLASS = CLUSPROP_SYNTAX_VALUE(2L, 2L);
    public static final long CLUSPROP_SYNTAX_LIST_VALUE_SZ = CLUSPROP_SYNTAX_VALUE(1L, 3L);
    public static final long CLUSPROP_SYNTAX_LIST_VALUE_EXPAND_SZ = CLUSPROP_SYNTAX_VALUE(1L, 4L);
    public static final long CLUSPROP_SYNTAX_LIST_VALUE_DWORD = CLUSPROP_SYNTAX_VALUE(1L, 2L);
    public static final long CLUSPROP_SYNTAX_LIST_VALUE_BINARY = CLUSPROP_SYNTAX_VALUE(1L, 1L);
    public static final long CLUSPROP_SYNTAX_LIST_VALUE_MULTI_SZ = CLUSPROP_SYNTAX_VALUE(1L, 5L);
    public static final long CLUSPROP_SYNTAX_LIST_VALUE_LONG = CLUSPROP_SYNTAX_VALUE(1L, 7L);
    public static final long CLUSPROP_SYNTAX_DISK_SIGNATURE = CLUSPROP_SYNTAX_VALUE(5L, 2L);
    public static final long CLUSPROP_SYNTAX_SCSI_ADDRESS = CLUSPROP_SYNTAX_VALUE(6L, 2L);
    public static final long CLUSPROP_SYNTAX_DISK_NUMBER = CLUSPROP_SYNTAX_VALUE(7L, 2L);
    public static final long CLUSPROP_SYNTAX_PARTITION_INFO = CLUSPROP_SYNTAX_VALUE(8L, 1L);
    public static final long CLUSPROP_SYNTAX_FTSET_INFO = CLUSPROP_SYNTAX_VALUE(9L, 1L);
    /**
     * Access modes that fill the two lowest bits of a control code; read is 1 and write is 2.
     */
    public static final long CLUS_ACCESS_ANY = 0L;
    public static final long CLUS_ACCESS_READ = 1L;
    public static final long CLUS_ACCESS_WRITE = 2L;
    /**
     * Modify flag placed at bit 22 of a control code by the encoder methods below.
     */
    public static final long CLUS_NO_MODIFY = 0L;
    public static final long CLUS_MODIFY = 1L;
    /**
     * Global flag; the code only ever sets the matching bit 23 directly through the literal
     * 0x800000.
     */
    public static final long CLUS_NOT_GLOBAL = 0L;
    public static final long CLUS_GLOBAL = 1L;
    /**
     * Object kinds 1 to 6; each equals the number that the matching CLUSCTL_*_CODE method places
     * at bit 24, for example 3 for groups from 0x3000000.
     */
    public static final long CLUS_OBJECT_INVALID = 0L;
    public static final long CLUS_OBJECT_RESOURCE = 1L;
    public static final long CLUS_OBJECT_RESOURCE_TYPE = 2L;
    public static final long CLUS_OBJECT_GROUP = 3L;
    public static final long CLUS_OBJECT_NODE = 4L;
    public static final long CLUS_OBJECT_NETWORK = 5L;
    public static final long CLUS_OBJECT_NETINTERFACE = 6L;
    public static final long CLUS_OBJECT_USER = 128L;
    /**
     * Bit layout of a control code: access in bits 0-1, function from bit 2, internal flag at 20,
     * user flag at 21, modify at 22, global at 23, and the object number from bit 24.
     */
    public static final long CLUSCTL_ACCESS_SHIFT = 0L;
    public static final long CLUSCTL_FUNCTION_SHIFT = 2L;
    public static final long CLCTL_INTERNAL_SHIFT = 20L;
    public static final long CLCTL_USER_SHIFT = 21L;
    public static final long CLCTL_MODIFY_SHIFT = 22L;
    public static final long CLCTL_GLOBAL_SHIFT = 23L;
    public static final long CLUSCTL_OBJECT_SHIFT = 24L;
    /**
     * Each mask is 1 shifted left by the matching shift above, for example 1 << 22 = 4194304 for
     * modify.
     */
    public static final long CLCTL_INTERNAL_MASK = 1048576L;
    public static final long CLCTL_USER_MASK = 2097152L;
    public static final long CLCTL_MODIFY_MASK = 4194304L;
    public static final long CLCTL_GLOBAL_MASK = 8388608L;
    /**
     * 4194303 is 2^22 - 1, covering bits 0 to 21, so it keeps access, function, internal and user
     * bits and drops the modify, global and object fields.
     */
    public static final long CLUSCTL_CONTROL_CODE_MASK = 4194303L;
    public static final long CLUSCTL_OBJECT_MASK = 255L;
    public static final long CLUSCTL_ACCESS_MODE_MASK = 3L;
    public static final long CLCTL_CLUSTER_BASE = 0L;
    /**
     * Same value as CLCTL_USER_MASK; CLUSCTL_USER_CODE adds it to the function number.
     */
    public static final long CLCTL_USER_BASE = 2097152L;

    /**
     * Builds an object-independent control code from a function number, an access mode and a
     * modify flag; the CLUSCTL_*_CODE methods add the object number afterwards.
     */
    public static long CLCTL_EXTERNAL_CODE(long Function, long Access, long Modify)
    {
        // Java applies + before << and << before |, so this evaluates as ((0 + Function) << 2) |
        // Access | (Modify << 22); Access is not masked and must stay within 0 to 3, or it
        // overlaps the function bits.
        return 0L + Function << 2 | Access << 0 | Modify << 22;
    }

    /**
     * Same layout as CLCTL_EXTERNAL_CODE, with the internal flag bit 20 (0x100000 =
     * CLCTL_INTERNAL_MASK) added.
     */
    public static long CLCTL_INTERNAL_CODE(long Function, long Access, long Modify)
    {
        // Example: function 1, access 2, modify 1 gives 1048576 | 4 | 2 | 4194304 = 5242886, the
        // value of CLCTL_DELETE.
        return 0x100000L | 0L + Function << 2 | Access << 0 | Modify << 22;
    }

    /**
     * Computed at class initialization in declaration order; for example GET_CHARACTERISTICS is (1
     * << 2) | 1 = 5 and GET_NAME is (10 << 2) | 1 = 41. The getters here pass access 1 and modify
     * 0, the setters access 2 and modify 1.
     */
    public static final long CLCTL_UNKNOWN = CLCTL_EXTERNAL_CODE(0L, 0L, 0L);
    public static final long CLCTL_GET_CHARACTERISTICS = CLCTL_EXTERNAL_CODE(1L, 1L, 0L);
    public static final long CLCTL_GET_FLAGS = CLCTL_EXTERNAL_CODE(2L, 1L, 0L);
    public static final long CLCTL_GET_CLASS_INFO = CLCTL_EXTERNAL_CODE(3L, 1L, 0L);
    public static final long CLCTL_GET_REQUIRED_DEPENDENCIES = CLCTL_EXTERNAL_CODE(4L, 1L, 0L);
    public static final long CLCTL_GET_NAME = CLCTL_EXTERNAL_CODE(10L, 1L, 0L);
    public static final long CLCTL_GET_RESOURCE_TYPE = CLCTL_EXTERNAL_CODE(11L, 1L, 0L);
    public static final long CLCTL_GET_NODE = CLCTL_EXTERNAL_CODE(12L, 1L, 0L);
    public static final long CLCTL_GET_NETWORK = CLCTL_EXTERNAL_CODE(13L, 1L, 0L);
    public static final long CLCTL_GET_ID = CLCTL_EXTERNAL_CODE(14L, 1L, 0L);
    public static final long CLCTL_ENUM_COMMON_PROPERTIES = CLCTL_EXTERNAL_CODE(20L, 1L, 0L);
    public static final long CLCTL_GET_RO_COMMON_PROPERTIES = CLCTL_EXTERNAL_CODE(21L, 1L, 0L);
    public static final long CLCTL_GET_COMMON_PROPERTIES = CLCTL_EXTERNAL_CODE(22L, 1L, 0L);
    /**
     * Worked value: (23 << 2) | 2 | (1 << 22) = 92 | 2 | 4194304 = 4194398.
     */
    public static final long CLCTL_SET_COMMON_PROPERTIES = CLCTL_EXTERNAL_CODE(23L, 2L, 1L);
    public static final long CLCTL_VALIDATE_COMMON_PROPERTIES = CLCTL_EXTERNAL_CODE(24L, 1L, 0L);
    public static final long CLCTL_ENUM_PRIVATE_PROPERTIES = CLCTL_EXTERNAL_CODE(30L, 1L, 0L);
    public static final long CLCTL_GET_RO_PRIVATE_PROPERTIES = CLCTL_EXTERNAL_CODE(31L, 1L, 0L);
    public static final long CLCTL_GET_PRIVATE_PROPERTIES = CLCTL_EXTERNAL_CODE(32L, 1L, 0L);
    public static final long CLCTL_SET_PRIVATE_PROPERTIES = CLCTL_EXTERNAL_CODE(33L, 2L, 1L);
    public static final long CLCTL_VALIDATE_PRIVATE_PROPERTIES = CLCTL_EXTERNAL_CODE(34L, 1L, 0L);
    public static final long CLCTL_ADD_REGISTRY_CHECKPOINT = CLCTL_EXTERNAL_CODE(40L, 2L, 1L);
    public static final long CLCTL_DELETE_REGISTRY_CHECKPOINT = CLCTL_EXTERNAL_CODE(41L, 2L, 1L);
    public static final long CLCTL_GET_REGISTRY_CHECKPOINTS = CLCTL_EXTERNAL_CODE(42L, 1L, 0L);
    public static final long CLCTL_GET_LOADBAL_PROCESS_LIST = CLCTL_EXTERNAL_CODE(50L, 1L, 0L);
    public static final long CLCTL_STORAGE_GET_DISK_INFO = CLCTL_EXTERNAL_CODE(100L, 1L, 0L);
    public static final long CLCTL_STORAGE_GET_AVAILABLE_DISKS = CLCTL_EXTERNAL_CODE(101L, 1L, 0L);
    public static final long CLCTL_STORAGE_IS_PATH_VALID = CLCTL_EXTERNAL_CODE(102L, 1L, 0L);
    /**
     * Adds bit 23 (0x800000 = CLCTL_GLOBAL_MASK) on top of the encoded function, giving 413 |
     * 8388608 = 8389021.
     */
    public static final long CLCTL_STORAGE_GET_ALL_AVAILABLE_DISKS = CLCTL_EXTERNAL_CODE(103L, 1L, 0L) | 0x800000L;
    /**
     * Every code in this block passes access 2 and modify 1 to the internal encoder, so each has
     * bits 1, 20 and 22 set.
     */
    public static final long CLCTL_DELETE = CLCTL_INTERNAL_CODE(1L, 2L, 1L);
    public static final long CLCTL_INSTALL_NODE = CLCTL_INTERNAL_CODE(2L, 2L, 1L);
    public static final long CLCTL_EVICT_NODE = CLCTL_INTERNAL_CODE(3L, 2L, 1L);
    public static final long CLCTL_ADD_DEPENDENCY = CLCTL_INTERNAL_CODE(4L, 2L, 1L);
    public static final long CLCTL_REMOVE_DEPENDENCY = CLCTL_INTERNAL_CODE(5L, 2L, 1L);
    public static final long CLCTL_ADD_OWNER = CLCTL_INTERNAL_CODE(6L, 2L, 1L);
    public static final long CLCTL_REMOVE_OWNER = CLCTL_INTERNAL_CODE(7L, 2L, 1L);
    public static final long CLCTL_SET_NAME = CLCTL_INTERNAL_CODE(9L, 2L, 1L);
    public static final long CLCTL_CLUSTER_NAME_CHANGED = CLCTL_INTERNAL_CODE(10L, 2L, 1L);
    public static final long CLCTL_CLUSTER_VERSION_CHANGED = CLCTL_INTERNAL_CODE(11L, 2L, 1L);

    /**
     * Places object 1 at bit 24 (0x1000000 = 1 << 24) and ORs in an encoded function; CLCTL codes
     * use bits 0 to 23, so the two parts don't overlap.
     */
    public static final long CLUSCTL_RESOURCE_CODE(long Function)
    {
        return 0x1000000L | Function;
    }

    /**
     * Same pattern as CLUSCTL_RESOURCE_CODE with object 2 (0x2000000 = 2 << 24).
     */
    public static final long CLUSCTL_RESOURCE_TYPE_CODE(long Function)
    {
        return 0x2000000L | Function;
    }

    /**
     * Same pattern with object 3 (0x3000000 = 3 << 24).
     */
    public static final long CLUSCTL_GROUP_CODE(long Function)
    {
        return 0x3000000L | Function;
    }

    /**
     * Same pattern with object 4 (0x4000000 = 4 << 24).
     */
    public static final long CLUSCTL_NODE_CODE(long Function)
    {
        return 0x4000000L | Function;
    }

    /**
     * Same pattern with object 5 (0x5000000 = 5 << 24).
     */
    public static final long CLUSCTL_NETWORK_CODE(long Function)
    {
        return 0x5000000L | Function;
    }

    /**
     * Same pattern with object 6 (0x6000000 = 6 << 24).
     */
    public static final long CLUSCTL_NETINTERFACE_CODE(long Function)
    {
        return 0x6000000L | Function;
    }

    /**
     * Builds a control code in the user range with any object number; unlike the other encoders,
     * the function is neither shifted nor given an access mode.
     */
    public static final long CLUSCTL_USER_CODE(long Function, long Object)
    {
        // Precedence makes this (2097152 + Function) | (Object << 24); the user base is added
        // rather than OR'd, so Function must stay below 2097152 to keep bit 21 intact. Example:
        // Function 1, Object 128 gives 2097153 | 2147483648 = 2149580801.
        return 2097152L + Function << 0 | Object << 24;
    }

    /**
     * Recovers the low 22 bits; >> binds tighter than &, and the shift by 0 changes nothing.
     * Example: CLUSCTL_RESOURCE_SET_COMMON_PROPERTIES, 20971614, yields 94, which is function 23
     * shifted by 2 plus access 2, with the modify and object bits dropped.
     */
    public static final long CLUSCTL_GET_CONTROL_FUNCTION(long ControlCode)
    {
        return 0x3fffffL & ControlCode >> 0;
    }

    /**
     * Keeps only bits 0-1; for 20971614 this gives 94 & 3 = 2, the write access mode.
     */
    public static final long CLUSCTL_GET_ACCESS_MODE(long ControlCode)
    {
        return 3L & ControlCode >> 0;
    }

    /**
     * Shifts the object field down from bit 24 and keeps 8 bits; for 20971614 this gives 1, the
     * resource object kind.
     */
    public static final long CLUSCTL_GET_CONTROL_OBJECT(long ControlCode)
    {
        return 255L & ControlCode >> 24;
    }

    /**
     * Each resource control code is 16777216 OR'd with the matching CLCTL code, for example
     * 16777216 | 5 = 16777221 for GET_CHARACTERISTICS. They are valid only because the CLCTL_*
     * fields are declared, and so initialized, above them.
     */
    public static final long CLUSCTL_RESOURCE_UNKNOWN = CLUSCTL_RESOURCE_CODE(CLCTL_UNKNOWN);
    public static final long CLUSCTL_RESOURCE_GET_CHARACTERISTICS = CLUSCTL_RESOURCE_CODE(CLCTL_GET_CHARACTERISTICS);
    public static final long CLUSCTL_RESOURCE_GET_FLAGS = CLUSCTL_RESOURCE_CODE(CLCTL_GET_FLAGS);
    public static final long CLUSCTL_RESOURCE_GET_CLASS_INFO = CLUSCTL_RESOURCE_CODE(CLCTL_GET_CLASS_INFO);
    public static final long CLUSCTL_RESOURCE_GET_REQUIRED_DEPENDENCIES = CLUSCTL_RESOURCE_CODE(CLCTL_GET_REQUIRED_DEPENDENCIES);
    public static final long CLUSCTL_RESOURCE_GET_NAME = CLUSCTL_RESOURCE_CODE(CLCTL_GET_NAME);
    public static final long CLUSCTL_RESOURCE_GET_ID = CLUSCTL_RESOURCE_CODE(CLCTL_GET_ID);
    public static final long CLUSCTL_RESOURCE_GET_RESOURCE_TYPE = CLUSCTL_RESOURCE_CODE(CLCTL_GET_RESOURCE_TYPE);
    public static final long CLUSCTL_RESOURCE_ENUM_COMMON_PROPERTIES = CLUSCTL_RESOURCE_CODE(CLCTL_ENUM_COMMON_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_GET_RO_COMMON_PROPERTIES = CLUSCTL_RESOURCE_CODE(CLCTL_GET_RO_COMMON_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_GET_COMMON_PROPERTIES = CLUSCTL_RESOURCE_CODE(CLCTL_GET_COMMON_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_SET_COMMON_PROPERTIES = CLUSCTL_RESOURCE_CODE(CLCTL_SET_COMMON_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_VALIDATE_COMMON_PROPERTIES = CLUSCTL_RESOURCE_CODE(CLCTL_VALIDATE_COMMON_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_ENUM_PRIVATE_PROPERTIES = CLUSCTL_RESOURCE_CODE(CLCTL_ENUM_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_GET_RO_PRIVATE_PROPERTIES = CLUSCTL_RESOURCE_CODE(CLCTL_GET_RO_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_GET_PRIVATE_PROPERTIES = CLUSCTL_RESOURCE_CODE(CLCTL_GET_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_SET_PRIVATE_PROPERTIES = CLUSCTL_RESOURCE_CODE(CLCTL_SET_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_VALIDATE_PRIVATE_PROPERTIES = CLUSCTL_RESOURCE_CODE(CLCTL_VALIDATE_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_ADD_REGISTRY_CHECKPOINT = CLUSCTL_RESOURCE_CODE(CLCTL_ADD_REGISTRY_CHECKPOINT);
    public static final long CLUSCTL_RESOURCE_DELETE_REGISTRY_CHECKPOINT = CLUSCTL_RESOURCE_CODE(CLCTL_DELETE_REGISTRY_CHECKPOINT);
    public static final long CLUSCTL_RESOURCE_GET_REGISTRY_CHECKPOINTS = CLUSCTL_RESOURCE_CODE(CLCTL_GET_REGISTRY_CHECKPOINTS);
    public static final long CLUSCTL_RESOURCE_GET_LOADBAL_PROCESS_LIST = CLUSCTL_RESOURCE_CODE(CLCTL_GET_LOADBAL_PROCESS_LIST);
    public static final long CLUSCTL_RESOURCE_STORAGE_GET_DISK_INFO = CLUSCTL_RESOURCE_CODE(CLCTL_STORAGE_GET_DISK_INFO);
    public static final long CLUSCTL_RESOURCE_STORAGE_IS_PATH_VALID = CLUSCTL_RESOURCE_CODE(CLCTL_STORAGE_IS_PATH_VALID);
    public static final long CLUSCTL_RESOURCE_DELETE = CLUSCTL_RESOURCE_CODE(CLCTL_DELETE);
    public static final long CLUSCTL_RESOURCE_INSTALL_NODE = CLUSCTL_RESOURCE_CODE(CLCTL_INSTALL_NODE);
    public static final long CLUSCTL_RESOURCE_EVICT_NODE = CLUSCTL_RESOURCE_CODE(CLCTL_EVICT_NODE);
    public static final long CLUSCTL_RESOURCE_ADD_DEPENDENCY = CLUSCTL_RESOURCE_CODE(CLCTL_ADD_DEPENDENCY);
    public static final long CLUSCTL_RESOURCE_REMOVE_DEPENDENCY = CLUSCTL_RESOURCE_CODE(CLCTL_REMOVE_DEPENDENCY);
    public static final long CLUSCTL_RESOURCE_ADD_OWNER = CLUSCTL_RESOURCE_CODE(CLCTL_ADD_OWNER);
    public static final long CLUSCTL_RESOURCE_REMOVE_OWNER = CLUSCTL_RESOURCE_CODE(CLCTL_REMOVE_OWNER);
    public static final long CLUSCTL_RESOURCE_SET_NAME = CLUSCTL_RESOURCE_CODE(CLCTL_SET_NAME);
    public static final long CLUSCTL_RESOURCE_CLUSTER_NAME_CHANGED = CLUSCTL_RESOURCE_CODE(CLCTL_CLUSTER_NAME_CHANGED);
    public static final long CLUSCTL_RESOURCE_CLUSTER_VERSION_CHANGED = CLUSCTL_RESOURCE_CODE(CLCTL_CLUSTER_VERSION_CHANGED);
    /**
     * Resource-type codes use object 2 and cover a subset of the CLCTL functions, with no name,
     * ID, delete or dependency entries.
     */
    public static final long CLUSCTL_RESOURCE_TYPE_UNKNOWN = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_UNKNOWN);
    public static final long CLUSCTL_RESOURCE_TYPE_GET_CHARACTERISTICS = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_GET_CHARACTERISTICS);
    public static final long CLUSCTL_RESOURCE_TYPE_GET_FLAGS = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_GET_FLAGS);
    public static final long CLUSCTL_RESOURCE_TYPE_GET_CLASS_INFO = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_GET_CLASS_INFO);
    public static final long CLUSCTL_RESOURCE_TYPE_GET_REQUIRED_DEPENDENCIES = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_GET_REQUIRED_DEPENDENCIES);
    public static final long CLUSCTL_RESOURCE_TYPE_ENUM_COMMON_PROPERTIES = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_ENUM_COMMON_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_TYPE_GET_RO_COMMON_PROPERTIES = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_GET_RO_COMMON_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_TYPE_GET_COMMON_PROPERTIES = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_GET_COMMON_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_TYPE_VALIDATE_COMMON_PROPERTIES = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_VALIDATE_COMMON_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_TYPE_SET_COMMON_PROPERTIES = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_SET_COMMON_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_TYPE_ENUM_PRIVATE_PROPERTIES = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_ENUM_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_TYPE_GET_RO_PRIVATE_PROPERTIES = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_GET_RO_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_TYPE_GET_PRIVATE_PROPERTIES = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_GET_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_TYPE_SET_PRIVATE_PROPERTIES = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_SET_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_TYPE_VALIDATE_PRIVATE_PROPERTIES = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_VALIDATE_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_RESOURCE_TYPE_GET_REGISTRY_CHECKPOINTS = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_GET_REGISTRY_CHECKPOINTS);
    public static final long CLUSCTL_RESOURCE_TYPE_STORAGE_GET_AVAILABLE_DISKS = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_STORAGE_GET_AVAILABLE_DISKS);
    public static final long CLUSCTL_RESOURCE_TYPE_INSTALL_NODE = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_INSTALL_NODE);
    public static final long CLUSCTL_RESOURCE_TYPE_EVICT_NODE = CLUSCTL_RESOURCE_TYPE_CODE(CLCTL_EVICT_NODE);
    /**
     * Group codes use object 3; for example GET_NAME is 50331648 | 41 = 50331689.
     */
    public static final long CLUSCTL_GROUP_UNKNOWN = CLUSCTL_GROUP_CODE(CLCTL_UNKNOWN);
    public static final long CLUSCTL_GROUP_GET_CHARACTERISTICS = CLUSCTL_GROUP_CODE(CLCTL_GET_CHARACTERISTICS);
    public static final long CLUSCTL_GROUP_GET_FLAGS = CLUSCTL_GROUP_CODE(CLCTL_GET_FLAGS);
    public static final long CLUSCTL_GROUP_GET_NAME = CLUSCTL_GROUP_CODE(CLCTL_GET_NAME);
    public static final long CLUSCTL_GROUP_GET_ID = CLUSCTL_GROUP_CODE(CLCTL_GET_ID);
    public static final long CLUSCTL_GROUP_ENUM_COMMON_PROPERTIES = CLUSCTL_GROUP_CODE(CLCTL_ENUM_COMMON_PROPERTIES);
    public static final long CLUSCTL_GROUP_GET_RO_COMMON_PROPERTIES = CLUSCTL_GROUP_CODE(CLCTL_GET_RO_COMMON_PROPERTIES);
    public static final long CLUSCTL_GROUP_GET_COMMON_PROPERTIES = CLUSCTL_GROUP_CODE(CLCTL_GET_COMMON_PROPERTIES);
    public static final long CLUSCTL_GROUP_SET_COMMON_PROPERTIES = CLUSCTL_GROUP_CODE(CLCTL_SET_COMMON_PROPERTIES);
    public static final long CLUSCTL_GROUP_VALIDATE_COMMON_PROPERTIES = CLUSCTL_GROUP_CODE(CLCTL_VALIDATE_COMMON_PROPERTIES);
    public static final long CLUSCTL_GROUP_ENUM_PRIVATE_PROPERTIES = CLUSCTL_GROUP_CODE(CLCTL_ENUM_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_GROUP_GET_RO_PRIVATE_PROPERTIES = CLUSCTL_GROUP_CODE(CLCTL_GET_RO_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_GROUP_GET_PRIVATE_PROPERTIES = CLUSCTL_GROUP_CODE(CLCTL_GET_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_GROUP_SET_PRIVATE_PROPERTIES = CLUSCTL_GROUP_CODE(CLCTL_SET_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_GROUP_VALIDATE_PRIVATE_PROPERTIES = CLUSCTL_GROUP_CODE(CLCTL_VALIDATE_PRIVATE_PROPERTIES);
    /**
     * Node codes use object 4; for example GET_NAME is 67108864 | 41 = 67108905.
     */
    public static final long CLUSCTL_NODE_UNKNOWN = CLUSCTL_NODE_CODE(CLCTL_UNKNOWN);
    public static final long CLUSCTL_NODE_GET_CHARACTERISTICS = CLUSCTL_NODE_CODE(CLCTL_GET_CHARACTERISTICS);
    public static final long CLUSCTL_NODE_GET_FLAGS = CLUSCTL_NODE_CODE(CLCTL_GET_FLAGS);
    public static final long CLUSCTL_NODE_GET_NAME = CLUSCTL_NODE_CODE(CLCTL_GET_NAME);
    public static final long CLUSCTL_NODE_GET_ID = CLUSCTL_NODE_CODE(CLCTL_GET_ID);
    public static final long CLUSCTL_NODE_ENUM_COMMON_PROPERTIES = CLUSCTL_NODE_CODE(CLCTL_ENUM_COMMON_PROPERTIES);
    public static final long CLUSCTL_NODE_GET_RO_COMMON_PROPERTIES = CLUSCTL_NODE_CODE(CLCTL_GET_RO_COMMON_PROPERTIES);
    public static final long CLUSCTL_NODE_GET_COMMON_PROPERTIES = CLUSCTL_NODE_CODE(CLCTL_GET_COMMON_PROPERTIES);
    public static final long CLUSCTL_NODE_SET_COMMON_PROPERTIES = CLUSCTL_NODE_CODE(CLCTL_SET_COMMON_PROPERTIES);
    public static final long CLUSCTL_NODE_VALIDATE_COMMON_PROPERTIES = CLUSCTL_NODE_CODE(CLCTL_VALIDATE_COMMON_PROPERTIES);
    public static final long CLUSCTL_NODE_ENUM_PRIVATE_PROPERTIES = CLUSCTL_NODE_CODE(CLCTL_ENUM_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_NODE_GET_RO_PRIVATE_PROPERTIES = CLUSCTL_NODE_CODE(CLCTL_GET_RO_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_NODE_GET_PRIVATE_PROPERTIES = CLUSCTL_NODE_CODE(CLCTL_GET_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_NODE_SET_PRIVATE_PROPERTIES = CLUSCTL_NODE_CODE(CLCTL_SET_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_NODE_VALIDATE_PRIVATE_PROPERTIES = CLUSCTL_NODE_CODE(CLCTL_VALIDATE_PRIVATE_PROPERTIES);
    /**
     * Network codes use object 5 and cover the same functions as the group and node families.
     */
    public static final long CLUSCTL_NETWORK_UNKNOWN = CLUSCTL_NETWORK_CODE(CLCTL_UNKNOWN);
    public static final long CLUSCTL_NETWORK_GET_CHARACTERISTICS = CLUSCTL_NETWORK_CODE(CLCTL_GET_CHARACTERISTICS);
    public static final long CLUSCTL_NETWORK_GET_FLAGS = CLUSCTL_NETWORK_CODE(CLCTL_GET_FLAGS);
    public static final long CLUSCTL_NETWORK_GET_NAME = CLUSCTL_NETWORK_CODE(CLCTL_GET_NAME);
    public static final long CLUSCTL_NETWORK_GET_ID = CLUSCTL_NETWORK_CODE(CLCTL_GET_ID);
    public static final long CLUSCTL_NETWORK_ENUM_COMMON_PROPERTIES = CLUSCTL_NETWORK_CODE(CLCTL_ENUM_COMMON_PROPERTIES);
    public static final long CLUSCTL_NETWORK_GET_RO_COMMON_PROPERTIES = CLUSCTL_NETWORK_CODE(CLCTL_GET_RO_COMMON_PROPERTIES);
    public static final long CLUSCTL_NETWORK_GET_COMMON_PROPERTIES = CLUSCTL_NETWORK_CODE(CLCTL_GET_COMMON_PROPERTIES);
    public static final long CLUSCTL_NETWORK_SET_COMMON_PROPERTIES = CLUSCTL_NETWORK_CODE(CLCTL_SET_COMMON_PROPERTIES);
    public static final long CLUSCTL_NETWORK_VALIDATE_COMMON_PROPERTIES = CLUSCTL_NETWORK_CODE(CLCTL_VALIDATE_COMMON_PROPERTIES);
    public static final long CLUSCTL_NETWORK_ENUM_PRIVATE_PROPERTIES = CLUSCTL_NETWORK_CODE(CLCTL_ENUM_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_NETWORK_GET_RO_PRIVATE_PROPERTIES = CLUSCTL_NETWORK_CODE(CLCTL_GET_RO_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_NETWORK_GET_PRIVATE_PROPERTIES = CLUSCTL_NETWORK_CODE(CLCTL_GET_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_NETWORK_SET_PRIVATE_PROPERTIES = CLUSCTL_NETWORK_CODE(CLCTL_SET_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_NETWORK_VALIDATE_PRIVATE_PROPERTIES = CLUSCTL_NETWORK_CODE(CLCTL_VALIDATE_PRIVATE_PROPERTIES);
    /**
     * Network-interface codes use object 6; the node and network lookups on the next lines appear
     * in this family only.
     */
    public static final long CLUSCTL_NETINTERFACE_UNKNOWN = CLUSCTL_NETINTERFACE_CODE(CLCTL_UNKNOWN);
    public static final long CLUSCTL_NETINTERFACE_GET_CHARACTERISTICS = CLUSCTL_NETINTERFACE_CODE(CLCTL_GET_CHARACTERISTICS);
    public static final long CLUSCTL_NETINTERFACE_GET_FLAGS = CLUSCTL_NETINTERFACE_CODE(CLCTL_GET_FLAGS);
    public static final long CLUSCTL_NETINTERFACE_GET_NAME = CLUSCTL_NETINTERFACE_CODE(CLCTL_GET_NAME);
    public static final long CLUSCTL_NETINTERFACE_GET_ID = CLUSCTL_NETINTERFACE_CODE(CLCTL_GET_ID);
    public static final long CLUSCTL_NETINTERFACE_GET_NODE = CLUSCTL_NETINTERFACE_CODE(CLCTL_GET_NODE);
    public static final long CLUSCTL_NETINTERFACE_GET_NETWORK = CLUSCTL_NETINTERFACE_CODE(CLCTL_GET_NETWORK);
    public static final long CLUSCTL_NETINTERFACE_ENUM_COMMON_PROPERTIES = CLUSCTL_NETINTERFACE_CODE(CLCTL_ENUM_COMMON_PROPERTIES);
    public static final long CLUSCTL_NETINTERFACE_GET_RO_COMMON_PROPERTIES = CLUSCTL_NETINTERFACE_CODE(CLCTL_GET_RO_COMMON_PROPERTIES);
    public static final long CLUSCTL_NETINTERFACE_GET_COMMON_PROPERTIES = CLUSCTL_NETINTERFACE_CODE(CLCTL_GET_COMMON_PROPERTIES);
    public static final long CLUSCTL_NETINTERFACE_SET_COMMON_PROPERTIES = CLUSCTL_NETINTERFACE_CODE(CLCTL_SET_COMMON_PROPERTIES);
    public static final long CLUSCTL_NETINTERFACE_VALIDATE_COMMON_PROPERTIES = CLUSCTL_NETINTERFACE_CODE(CLCTL_VALIDATE_COMMON_PROPERTIES);
    public static final long CLUSCTL_NETINTERFACE_ENUM_PRIVATE_PROPERTIES = CLUSCTL_NETINTERFACE_CODE(CLCTL_ENUM_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_NETINTERFACE_GET_RO_PRIVATE_PROPERTIES = CLUSCTL_NETINTERFACE_CODE(CLCTL_GET_RO_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_NETINTERFACE_GET_PRIVATE_PROPERTIES = CLUSCTL_NETINTERFACE_CODE(CLCTL_GET_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_NETINTERFACE_SET_PRIVATE_PROPERTIES = CLUSCTL_NETINTERFACE_CODE(CLCTL_SET_PRIVATE_PROPERTIES);
    public static final long CLUSCTL_NETINTERFACE_VALIDATE_PRIVATE_PROPERTIES = CLUSCTL_NETINTERFACE_CODE(CLCTL_VALIDATE_PRIVATE_PROPERTIES);
    /**
     * Resource class values; the user class starts at 32768, as the user property types do.
     */
    public static final long CLUS_RESCLASS_UNKNOWN = 0L;
    public static final long CLUS_RESCLASS_STORAGE = 1L;
    public static final long CLUS_RESCLASS_USER = 32768L;
    /**
     * Bit 31 as a negative long, sign-extended like the other bit-31 constants in this class.
     */
    public static final long CLUS_RESSUBCLASS_SHARED = -2147483648L;
    /**
     * Characteristic bits 1 and 2, combinable with OR; 0 means none are known.
     */
    public static final long CLUS_CHAR_UNKNOWN = 0L;
    public static final long CLUS_CHAR_QUORUM = 1L;
    public static final long CLUS_CHAR_DELETE_REQUIRES_ALL_NODES = 2L;
    public static final long CLUS_FLAG_CORE = 1L;
    /**
     * Resource enumeration flags; CLUSTER_RESOURCE_ENUM_ALL is 1 | 2 | 4 = 7.
     */
    public static final long CLUSTER_RESOURCE_ENUM_DEPENDS = 1L;
    public static final long CLUSTER_RESOURCE_ENUM_PROVIDES = 2L;
    public static final long CLUSTER_RESOURCE_ENUM_NODES = 4L;
    public static final long CLUSTER_RESOURCE_ENUM_ALL = 7L;
    /**
     * With one network enumeration flag, the ALL value equals it.
     */
    public static final long CLUSTER_NETWORK_ENUM_NETINTERFACES = 1L;
    public static final long CLUSTER_NETWORK_ENUM_ALL = 1L;
    /**
     * Network states are enumerated values from -1 to 3.
     */
    public static final long ClusterNetworkStateUnknown = -1L;
    public static final long ClusterNetworkUnavailable = 0L;
    public static final long ClusterNetworkDown = 1L;
    public static final long ClusterNetworkPartitioned = 2L;
    public static final long ClusterNetworkUp = 3L;
    /**
     * Roles 1 and 2 act as bits, so the combined role is 1 | 2 = 3.
     */
    public static final long ClusterNetworkRoleNone = 0L;
    public static final long ClusterNetworkRoleInternalUse = 1L;
    public static final long ClusterNetworkRoleClientAccess = 2L;
    public static final long ClusterNetworkRoleInternalAndClient = 3L;
    /**
     * Interface states are enumerated values from -1 to 3, reusing the numbers of the network
     * states.
     */
    public static final long ClusterNetInterfaceStateUnknown = -1L;
    public static final long ClusterNetInterfaceUnavailable = 0L;
    public static final long ClusterNetInterfaceFailed = 1L;
    public static final long ClusterNetInterfaceUnreachable = 2L;
    public static final long ClusterNetInterfaceUp = 3L;

    /**
     * Creates a request for one agent command code and computes where it is sent from ipc_path,
     * which may be null.
     */
    public MSCSAgentCommand(long cmd_code, String ipc_path)
    {
        // Must come first in a Java constructor; the command code is handed to Command unchanged.
        super(cmd_code);
        // A null path falls back to the bare service node name, which the suffix check below then
        // leaves alone.
        if(ipc_path == null)
            ipc_path = "MSCS_Agent";
        // Appends "::" and the node name only when the path doesn't already end with it: "host"
        // becomes "host::MSCS_Agent", while "host::MSCS_Agent", or any other path ending in that
        // text, is kept unchanged.
        if(!ipc_path.endsWith("MSCS_Agent"))
            ipc_path = (new StringBuffer()).append(ipc_path).append("::").append("MSCS_Agent").toString();
        SetDestinationAddress(ipc_path);
    }

    /**
     * Appends one 4-byte input parameter holding val, written by IntelByteBuffer.WriteULONG at
     * offset 0; parameters are attached in call order, so callers must add them in the order the
     * command expects.
     */
    protected void addDWORDInputParam(long val)
    {
        byte v[] = new byte[4];
        IntelByteBuffer.WriteULONG(v, val, 0);
        AttachInputParm(v);
    }

    /**
     * Reads a 4-byte value from output parameter index starting at byte off.
     */
    protected long readDWORDOutputParam(int index, int off)
    {
        // Guard against reading past the parameter: for a 4-byte parameter, off 0 passes (4 >= 4)
        // but off 1 fails (4 < 5), returning -1, so callers must treat -1 as "too short".
        if(OutputParmLength(index) < off + 4)
            return -1L;
        return IntelByteBuffer.ReadULONG(OutputParm(index), off);
    }

    /**
     * Reads a 2-byte value, returning -1 when fewer than off + 2 bytes are present; for example a
     * 3-byte parameter allows off 0 or 1 only.
     */
    protected int readWORDOutputParam(int index, int off)
    {
        if(OutputParmLength(index) < off + 2)
            return -1;
        return IntelByteBuffer.ReadUSHORT(OutputParm(index), off);
    }

    /**
     * Shortcut for a 4-byte value at the start of the parameter.
     */
    protected long readDWORDOutputParam(int index)
    {
        return readDWORDOutputParam(index, 0);
    }

    /**
     * Reads one string in IntelByteBuffer's compact Unicode encoding from the given offset, or
     * returns null.
     */
    protected String readCompUnicodeOutputParam(int index, int off)
    {
        // This guard only requires one byte at off; the full string length is left to
        // IntelByteBuffer.ReadCompUnicode.
        if(OutputParmLength(index) < off + 1)
            return null;
        else
            return IntelByteBuffer.ReadCompUnicode(OutputParm(index), off);
    }

    /**
     * Shortcut for a string at the start of the parameter.
     */
    protected String readCompUnicodeOutputParam(int index)
    {
        return readCompUnicodeOutputParam(index, 0);
    }

    /**
     * Encodes val in the compact Unicode form and attaches it as the next input parameter.
     */
    protected void addCompUnicodeInputParam(String val)
    {
        // The buffer is sized by GetCompUnicodeLength for this same string, so writing at offset 0
        // fills it for the attached parameter.
        byte v[] = new byte[IntelByteBuffer.GetCompUnicodeLength(val)];
        IntelByteBuffer.WriteCompUnicode(v, val, 0);
        AttachInputParm(v);
    }

    /**
     * Reads len compact Unicode strings stored back to back in one output parameter, starting at
     * byte off; returns null if the guard fails.
     */
    protected String[] readCompUnicodeListOutputParam(int index, int len, int off)
    {
        // The guard requires at least len bytes after off, one per string; each read then depends
        // on its own encoded length.
        if(OutputParmLength(index) < off + len)
            return null;
        // len of 0 passes the guard and returns an empty array.
        String v[] = new String[len];
        byte buf[] = OutputParm(index);
        // Each iteration advances off by the encoded length of the string just read, so the next
        // read starts right after it; for example a first string of encoded length 6 read at 0
        // puts the second read at 6.
        for(int i = 0; i < len; i++)
        {
            v[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
            off += IntelByteBuffer.GetCompUnicodeLength(v[i]);
        }

        return v;
    }

    /**
     * Shortcut for a list that starts at the beginning of the parameter.
     */
    protected String[] readCompUnicodeListOutputParam(int index, int len)
    {
        return readCompUnicodeListOutputParam(index, len, 0);
    }

    /**
     * Reads a zero-terminated string of 2-byte units from output parameter index starting at byte
     * off, or returns null when the parameter has no byte at off.
     */
    protected String readUnicodeOutputParam(int index, int off)
    {
        // Fetched before the length check, but only used once the check has passed.
        byte v[] = OutputParm(index);
        if(OutputParmLength(index) < off + 1)
            return null;
        int cnt;
        // count UTF-16 characters up to the terminating NUL
        for(cnt = 0; IntelByteBuffer.ReadUnicode(v, off + 2 * cnt) != 0; cnt++);
        // Second pass copies the cnt units counted above into a char array, leaving out the
        // terminator; for three units and a zero unit, units are read at off, off + 2 and off + 4.
        char buf[] = new char[cnt];
        for(int i = 0; i < cnt; i++)
            buf[i] = IntelByteBuffer.ReadUnicode(v, off + 2 * i);

        // A zero unit right at off gives cnt 0 and so an empty string, which differs from the null
        // returned for a parameter that is too short.
        return new String(buf);
    }
}

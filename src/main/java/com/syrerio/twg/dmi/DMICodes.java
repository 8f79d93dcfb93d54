/*
 * Defines the integer status codes a DMI response can carry and turns any of them back into its
 * constant name. The codes sit in numeric blocks by kind, and ErrorString maps a code to text with
 * one switch over the same constants. The two halves must be kept in step: a constant with no case
 * in the switch yields null. DMICommand reads the code from a response header into its RC field.
 * It compares RC with two of these constants when deciding validity, and passes it to ErrorString
 * for its string form.
 */
package com.syrerio.twg.dmi;

/**
 * A class that interfaces the DMI error codes to the Java
 * side of this library.
 * <P>
 *
 */
public class DMICodes {

        /**
         * Read as a signed Java int this is -65536, with the top sixteen bits set and the low
         * sixteen clear. That puts it far from every other code here, since all of them are
         * non-negative and below 0x10010. Only this exact value maps to its name; 0xFFFF0001, for
         * example, falls to the default branch and gives null.
         */
        static final public int        GENERAL_ERROR                   = 0xFFFF0000;

        /**
         * Zero is also the starting value of DMICommand's RC field. DMICommand.Pack writes that
         * field into every outgoing header, so a request built for sending carries this code
         * unless RC was changed first.
         */
        static final public int        DMIERR_NO_ERROR                 = 0x0;
        /**
         * DMICommand's decoding constructor marks a response valid for every RC other than
         * DMIERR_SP_INACTIVE and DMIERR_ILLEGAL_HANDLE. So these three non-zero codes, like the
         * error codes below, still leave GoodPacket returning true, and telling them apart is left
         * to whoever reads GetDMIErrorStatus.
         */
        static final public int        DMIERR_NO_ERROR_MORE_DATA       = 0x1;
        static final public int        DMIERR_DEFAULT_LANGUAGE_RETURNED = 0x2;
        static final public int        DMIERR_SDMI_NO_ERROR_DEFAULT_ROLE = 0x3;

/* Database	Errors */
        static final public int        DMIERR_ATTRIBUTE_NOT_FOUND        = 0x100;
        static final public int        DMIERR_VALUE_EXCEEDS_MAXSIZE      = 0x101;
        static final public int        DMIERR_COMPONENT_NOT_FOUND        = 0x102;
        static final public int        DMIERR_ENUM_ERROR                 = 0x103;
        static final public int        DMIERR_GROUP_NOT_FOUND            = 0x104;
        static final public int        DMIERR_ILLEGAL_KEYS               = 0x105;
        static final public int        DMIERR_ILLEGAL_TO_SET             = 0x106;
        static final public int        DMIERR_OVERLAY_NAME_NOT_FOUND     = 0x107;
        static final public int        DMIERR_ILLEGAL_TO_GET             = 0x108;
        static final public int        DMIERR_NO_DESCRIPTION             = 0x109;
        /**
         * From here on the values use hex digits a to f, so 0x10a is 266 decimal and still sits
         * inside the 0x100 block.
         */
        static final public int        DMIERR_ROW_NOT_FOUND              = 0x10a;
        static final public int        DMIERR_DIRECT_INTERFACE_NOT_REGISTERED = 0x10b;
        static final public int        DMIERR_DATABASE_CORRUPT           = 0x10c;
        static final public int        DMIERR_ATTRIBUTE_NOT_SUPPORTED    = 0x10d;
        static final public int        DMIERR_NO_PRAGMA                  = 0x10e;
        /**
         * Last code of the 0x100 block, which runs from 0x100 without gaps. A new code appended
         * here would take 0x110, and it needs a matching case in ErrorString or that method
         * returns null for it.
         */
        static final public int        DMIERR_VALUE_UNKNOWN              = 0x10f;

/* Service Layer Errors */
        static final public int        DMIERR_BUFFER_FULL                = 0x200;
        /**
         * The service block started on the line above runs without gaps up to 0x21c, twenty-nine
         * codes in all.
         */
        static final public int        DMIERR_ILL_FORMED_COMMAND         = 0x201;
        static final public int        DMIERR_ILLEGAL_COMMAND            = 0x202;
        /**
         * One of the two codes that DMICommand's decoding constructor singles out. When a response
         * header carries this RC, Valid stays false even though the header version matched, so
         * GoodPacket reports the packet as bad.
         */
        static final public int        DMIERR_ILLEGAL_HANDLE             = 0x203;
        static final public int        DMIERR_OUT_OF_MEMORY              = 0x204;
        static final public int        DMIERR_NULL_COMPLETION_FUNCTION   = 0x205;
        static final public int        DMIERR_NULL_RESPONSE_BUFFER       = 0x206;
        static final public int        DMIERR_CMD_HANDLE_IN_USE          = 0x207;
        static final public int        DMIERR_ILLEGAL_DMI_LEVEL          = 0x208;
        static final public int        DMIERR_UNKNOWN_CI_REGISTRY        = 0x209;
        static final public int        DMIERR_COMMAND_CANCELED           = 0x20a;
        static final public int        DMIERR_INSUFFICIENT_PRIVILEGES    = 0x20b;
        static final public int        DMIERR_NULL_ACCESS_FUNCTION       = 0x20c;
        static final public int        DMIERR_FILE_ERROR                 = 0x20d;
        static final public int        DMIERR_EXEC_FAILURE               = 0x20e;
        static final public int        DMIERR_BAD_SCHEMA_DESCRIPTION_FILE = 0x20f;
        static final public int        DMIERR_INVALID_FILE_TYPE          = 0x210;
        /**
         * The second code DMICommand's decoding constructor singles out. With this RC, Valid is
         * left false, so the subclasses here, which all test Valid first, skip decoding their
         * payload parameters.
         */
        static final public int        DMIERR_SP_INACTIVE                = 0x211;
        static final public int        DMIERR_UNICODE_NOT_SUPPORTED      = 0x212;
        static final public int        DMIERR_CANT_UNINSTALL_SP_COMPONENT = 0x213;
        static final public int        DMIERR_NULL_CANCEL_FUNCTION       = 0x214;
        static final public int        DMIERR_INVALID_POOL               = 0x215;
        static final public int        DMIERR_INVALID_PTR                = 0x216;
        static final public int        DMIERR_NO_POOL                    = 0x217;
        static final public int        DMIERR_FILE_TYPE_NOT_SUPPORTED    = 0x218;
        static final public int        DMIERR_CANT_UNINSTALL_COMPONENT_LANGUAGE = 0x219;
        static final public int        DMIERR_CANT_UNINSTALL_GROUP =      0x21a;
        static final public int        DMIERR_UNABLE_TO_ADD_ROW =         0x21b;
        /**
         * Last of the service block; the next free value in it is 0x21d. No constant lies between
         * 0x21d and 0x3ff, so ErrorString returns null for those values.
         */
        static final public int        DMIERR_UNABLE_TO_DELETE_ROW =      0x21c;

/* Direct Attach Interface errors */
        static final public int        DMIERR_RAP_COMM_INIT              = 0x400;
        /**
         * The 0x400 block holds only five codes, 0x400 to 0x404, and values 0x405 up to 0x4ff have
         * no name and map to null.
         */
        static final public int        DMIERR_RAP_CONNTABLE_FULL         = 0x401;
        static final public int        DMIERR_RAP_COMM_FAILURE           = 0x402;
        static final public int        DMIERR_RAP_ADDRESS_UNKNOWN        = 0x403;
        static final public int        DMIERR_RAP_TARGET_LOCAL           = 0x404;

/* Remote Procedure Call Error codes */
        static final public int        DMIERR_RPC_COMM_FAILURE           = 0x500;
        /**
         * The 0x500 block holds eight codes, 0x500 through 0x507, so ErrorString(0x508) returns
         * null.
         */
        static final public int        DMIERR_RPC_INVALID_ADDRESS        = 0x501;
        static final public int        DMIERR_RPC_TRANSPORT_UNAVAILABLE  = 0x502;
        static final public int        DMIERR_RPC_SERVER_UNAVAILABLE     = 0x503;
        static final public int        DMIERR_RPC_LOW_RESOURCES          = 0x504;
        static final public int        DMIERR_RPC_ACCESS_DENIED          = 0x505;
        static final public int        DMIERR_RPC_GENERAL_FAILURE        = 0x506;
        static final public int        DMIERR_RPC_SERVER_TOO_BUSY        = 0x507;

        /*
        * Client
        * File
        * Errors
        */
        static final public int        DMIERR_CFE_NO_RPC_CLIENTS_LOADED = 0x800;
        /**
         * The client file codes start at 0x800 on the line above and run to 0x804. The numbering
         * then continues straight into the memory codes rather than starting a new block.
         */
        static final public int        DMIERR_CFE_CANT_LOAD_RPC_CLIENT  = 0x801;
        static final public int        DMIERR_CFE_INVALID_RPC_CLIENT    = 0x802;
        static final public int        DMIERR_CFE_RPC_NOT_SUPPORTED     = 0x803;
        static final public int        DMIERR_CFE_LOW_RESOURCES         = 0x804;

/* Memory error codes */
        static final public int        DMIERR_MEM_INVALID_PARAMETER     = 0x805;
        /**
         * With the line above, the memory codes take 0x805 to 0x807, right after the last client
         * file code, and the client file codes resume at 0x808. Any new code in either group must
         * avoid the whole run 0x800 to 0x80b.
         */
        static final public int        DMIERR_MEM_INIT_FAILURE          = 0x806;
        static final public int        DMIERR_MEM_NO_BLOCK_IN_POOL      = 0x807;

/* Client File Errors */
        static final public int        DMIERR_CFE_FUNCTION_NOT_SUPPORTED = 0x808;
        /**
         * The client file numbering picks up here after the memory codes and ends at 0x80b.
         */
        static final public int        DMIERR_CFE_ALREADY_LISTENING      = 0x809;
        static final public int        DMIERR_CFE_CLIENT_NOT_STARTED     = 0x80a;
        static final public int        DMIERR_CFE_GENERAL_FAILURE        = 0x80b;

/* Component command and security error codes */
        static final public int        DMIERR_COULDNT_PIPE_COMMAND_TO_COMPONENT = 0x6000;
        /**
         * The 0x6000 block (24576 decimal) runs from 0x6000 to 0x6005. It is well apart from the
         * 0x800 run and from the two codes at 0x6080.
         */
        static final public int        DMIERR_SL_CALLED_WITH_CALLBACK_THREADID   = 0x6001;
        static final public int        DMIERR_COULDNT_CREATE_COMPONENT_THREAD    = 0x6002;
        static final public int        DMIERR_COULDNT_CREATE_COMPONENT_HANDLES   = 0x6003;
        static final public int        DMIERR_COMMAND_FAILED_SECURITY            = 0x6004;
        static final public int        DMIERR_TOO_MANY_KEYS_IN_GROUP             = 0x6005;

/* Error codes for SP */
        static final public int        DMIERR_SP_LOW_RESOURCES          = 0x6080;
        /**
         * Only two codes sit here, at 0x6080 and 0x6081, 128 above the start of the 0x6000 block.
         */
        static final public int        DMIERR_SP_TOO_BUSY               = 0x6081;

        /* CI Interface Errors */

        static final public int        DMIERR_CI_MODULE_REMOVED        = 0x10000;
        /**
         * The block begun on the line above starts at 0x10000, which is 65536. That is the first
         * value here that does not fit in sixteen bits, and the block runs to 0x1000c, thirteen
         * codes.
         */
        static final public int        DMIERR_CI_CANCEL_ERROR          = 0x10001;
        static final public int        DMIERR_CI_INVALID_OVERLAY       = 0x10002;
        static final public int        DMIERR_CI_TERMINATED            = 0x10003;
        static final public int        DMIERR_CI_GET_ERROR             = 0x10004;
        static final public int        DMIERR_CI_KEY_ERROR             = 0x10005;
        static final public int        DMIERR_CI_RELEASE_ERROR         = 0x10006;
        static final public int        DMIERR_CI_RESERVE_ERROR         = 0x10007;
        static final public int        DMIERR_CI_ROW_ERROR             = 0x10008;
        static final public int        DMIERR_CI_SET_ERROR             = 0x10009;
        static final public int        DMIERR_CI_COMPONENT_UNREGISTERED= 0x1000a;
        static final public int        DMIERR_CI_CANT_LOAD_COMPONENT   = 0x1000b;
        /**
         * Highest non-negative code. Any larger value, and any negative value other than
         * GENERAL_ERROR, reaches the default branch of ErrorString.
         */
        static final public int        DMIERR_CI_CANT_FIND_PROC_ADDR   = 0x1000c;

/**
 * All members of this class are static; the constructor does nothing.
 */
public DMICodes()
{
        //Does Nothing
}
/**
 * Converts an error code returned from the Programmatic interface
 * into a readable string.
 * @param ErrCode Input value.
 * The error code numeric value to convert to text.
 * @return Error Value
 * Error code as text, or null for an unknown code.
 */
static public String ErrorString(int ErrCode)
{

        // The lookup is a single int switch whose case labels are the constants above. Each label
        // must therefore be a compile-time constant, and no two constants may share a value, or
        // the switch will not compile. Each branch returns the constant's own identifier as text;
        // for example, ErrorString(0x10a) returns DMIERR_ROW_NOT_FOUND.
        switch (ErrCode)
        {
                // Matches only -65536 exactly; other codes with some of the same high bits set are
                // not grouped under this name.
                case GENERAL_ERROR                                : return "GENERAL_ERROR";

                // Zero has its own case, so a successful RC still yields a non-null string.
                case DMIERR_NO_ERROR                              : return "DMIERR_NO_ERROR";
                case DMIERR_NO_ERROR_MORE_DATA                    : return "DMIERR_NO_ERROR_MORE_DATA";
                case DMIERR_DEFAULT_LANGUAGE_RETURNED             : return "DMIERR_DEFAULT_LANGUAGE_RETURNED";
                case DMIERR_SDMI_NO_ERROR_DEFAULT_ROLE            : return "DMIERR_SDMI_NO_ERROR_DEFAULT_ROLE";
                case DMIERR_ATTRIBUTE_NOT_FOUND                   : return "DMIERR_ATTRIBUTE_NOT_FOUND";
                case DMIERR_VALUE_EXCEEDS_MAXSIZE                 : return "DMIERR_VALUE_EXCEEDS_MAXSIZE";
                case DMIERR_COMPONENT_NOT_FOUND                   : return "DMIERR_COMPONENT_NOT_FOUND";
                case DMIERR_ENUM_ERROR                            : return "DMIERR_ENUM_ERROR";
                case DMIERR_GROUP_NOT_FOUND                       : return "DMIERR_GROUP_NOT_FOUND";
                case DMIERR_ILLEGAL_KEYS                          : return "DMIERR_ILLEGAL_KEYS";
                case DMIERR_ILLEGAL_TO_SET                        : return "DMIERR_ILLEGAL_TO_SET";
                case DMIERR_OVERLAY_NAME_NOT_FOUND                : return "DMIERR_OVERLAY_NAME_NOT_FOUND";
                case DMIERR_ILLEGAL_TO_GET                        : return "DMIERR_ILLEGAL_TO_GET";
                case DMIERR_NO_DESCRIPTION                        : return "DMIERR_NO_DESCRIPTION";
                case DMIERR_ROW_NOT_FOUND                         : return "DMIERR_ROW_NOT_FOUND";
                case DMIERR_DIRECT_INTERFACE_NOT_REGISTERED       : return "DMIERR_DIRECT_INTERFACE_NOT_REGISTERED";
                case DMIERR_DATABASE_CORRUPT                      : return "DMIERR_DATABASE_CORRUPT";
                case DMIERR_ATTRIBUTE_NOT_SUPPORTED               : return "DMIERR_ATTRIBUTE_NOT_SUPPORTED";
                case DMIERR_NO_PRAGMA                             : return "DMIERR_NO_PRAGMA";
                case DMIERR_VALUE_UNKNOWN                         : return "DMIERR_VALUE_UNKNOWN";


                // Every constant from 0x200 to 0x21c has a branch in this run of cases, in the
                // same order as the declarations.
                case DMIERR_BUFFER_FULL                           : return "DMIERR_BUFFER_FULL";
                case DMIERR_ILL_FORMED_COMMAND                    : return "DMIERR_ILL_FORMED_COMMAND";
                case DMIERR_ILLEGAL_COMMAND                       : return "DMIERR_ILLEGAL_COMMAND";
                case DMIERR_ILLEGAL_HANDLE                        : return "DMIERR_ILLEGAL_HANDLE";
                case DMIERR_OUT_OF_MEMORY                         : return "DMIERR_OUT_OF_MEMORY";
                case DMIERR_NULL_COMPLETION_FUNCTION              : return "DMIERR_NULL_COMPLETION_FUNCTION";
                case DMIERR_NULL_RESPONSE_BUFFER                  : return "DMIERR_NULL_RESPONSE_BUFFER";
                case DMIERR_CMD_HANDLE_IN_USE                     : return "DMIERR_CMD_HANDLE_IN_USE";
                case DMIERR_ILLEGAL_DMI_LEVEL                     : return "DMIERR_ILLEGAL_DMI_LEVEL";
                case DMIERR_UNKNOWN_CI_REGISTRY                   : return "DMIERR_UNKNOWN_CI_REGISTRY";
                case DMIERR_COMMAND_CANCELED                      : return "DMIERR_COMMAND_CANCELED";
                case DMIERR_INSUFFICIENT_PRIVILEGES               : return "DMIERR_INSUFFICIENT_PRIVILEGES";
                case DMIERR_NULL_ACCESS_FUNCTION                  : return "DMIERR_NULL_ACCESS_FUNCTION";
                case DMIERR_FILE_ERROR                            : return "DMIERR_FILE_ERROR";
                case DMIERR_EXEC_FAILURE                          : return "DMIERR_EXEC_FAILURE";
                case DMIERR_BAD_SCHEMA_DESCRIPTION_FILE           : return "DMIERR_BAD_SCHEMA_DESCRIPTION_FILE";
                case DMIERR_INVALID_FILE_TYPE                     : return "DMIERR_INVALID_FILE_TYPE";
                case DMIERR_SP_INACTIVE                           : return "DMIERR_SP_INACTIVE";
                case DMIERR_UNICODE_NOT_SUPPORTED                 : return "DMIERR_UNICODE_NOT_SUPPORTED";
                case DMIERR_CANT_UNINSTALL_SP_COMPONENT           : return "DMIERR_CANT_UNINSTALL_SP_COMPONENT";
                case DMIERR_NULL_CANCEL_FUNCTION                  : return "DMIERR_NULL_CANCEL_FUNCTION";
                case DMIERR_INVALID_POOL                          : return "DMIERR_INVALID_POOL";
                case DMIERR_INVALID_PTR                           : return "DMIERR_INVALID_PTR";
                case DMIERR_NO_POOL                               : return "DMIERR_NO_POOL";
                case DMIERR_FILE_TYPE_NOT_SUPPORTED               : return "DMIERR_FILE_TYPE_NOT_SUPPORTED";
                case DMIERR_CANT_UNINSTALL_COMPONENT_LANGUAGE     : return "DMIERR_CANT_UNINSTALL_COMPONENT_LANGUAGE";
                case DMIERR_CANT_UNINSTALL_GROUP                  : return "DMIERR_CANT_UNINSTALL_GROUP";
                case DMIERR_UNABLE_TO_ADD_ROW                     : return "DMIERR_UNABLE_TO_ADD_ROW";
                case DMIERR_UNABLE_TO_DELETE_ROW                  : return "DMIERR_UNABLE_TO_DELETE_ROW";


                // Case order has no effect on which branch runs. The cases follow the declaration
                // order, which makes a constant without a branch easier to spot.
                case DMIERR_RAP_COMM_INIT                         : return "DMIERR_RAP_COMM_INIT";
                case DMIERR_RAP_CONNTABLE_FULL                    : return "DMIERR_RAP_CONNTABLE_FULL";
                case DMIERR_RAP_COMM_FAILURE                      : return "DMIERR_RAP_COMM_FAILURE";
                case DMIERR_RAP_ADDRESS_UNKNOWN                   : return "DMIERR_RAP_ADDRESS_UNKNOWN";
                case DMIERR_RAP_TARGET_LOCAL                      : return "DMIERR_RAP_TARGET_LOCAL";


                case DMIERR_RPC_COMM_FAILURE                      : return "DMIERR_RPC_COMM_FAILURE";
                case DMIERR_RPC_INVALID_ADDRESS                   : return "DMIERR_RPC_INVALID_ADDRESS";
                case DMIERR_RPC_TRANSPORT_UNAVAILABLE             : return "DMIERR_RPC_TRANSPORT_UNAVAILABLE";
                case DMIERR_RPC_SERVER_UNAVAILABLE                : return "DMIERR_RPC_SERVER_UNAVAILABLE";
                case DMIERR_RPC_LOW_RESOURCES                     : return "DMIERR_RPC_LOW_RESOURCES";
                case DMIERR_RPC_ACCESS_DENIED                     : return "DMIERR_RPC_ACCESS_DENIED";
                case DMIERR_RPC_GENERAL_FAILURE                   : return "DMIERR_RPC_GENERAL_FAILURE";
                case DMIERR_RPC_SERVER_TOO_BUSY                   : return "DMIERR_RPC_SERVER_TOO_BUSY";


                // The client file and memory cases follow the declarations, so values 0x800 to
                // 0x80b appear here in two separated groups as well.
                case DMIERR_CFE_NO_RPC_CLIENTS_LOADED             : return "DMIERR_CFE_NO_RPC_CLIENTS_LOADED";
                case DMIERR_CFE_CANT_LOAD_RPC_CLIENT              : return "DMIERR_CFE_CANT_LOAD_RPC_CLIENT";
                case DMIERR_CFE_INVALID_RPC_CLIENT                : return "DMIERR_CFE_INVALID_RPC_CLIENT";
                case DMIERR_CFE_RPC_NOT_SUPPORTED                 : return "DMIERR_CFE_RPC_NOT_SUPPORTED";
                case DMIERR_CFE_LOW_RESOURCES                     : return "DMIERR_CFE_LOW_RESOURCES";


                case DMIERR_MEM_INVALID_PARAMETER                 : return "DMIERR_MEM_INVALID_PARAMETER";
                case DMIERR_MEM_INIT_FAILURE                      : return "DMIERR_MEM_INIT_FAILURE";
                case DMIERR_MEM_NO_BLOCK_IN_POOL                  : return "DMIERR_MEM_NO_BLOCK_IN_POOL";


                case DMIERR_CFE_FUNCTION_NOT_SUPPORTED            : return "DMIERR_CFE_FUNCTION_NOT_SUPPORTED";
                case DMIERR_CFE_ALREADY_LISTENING                 : return "DMIERR_CFE_ALREADY_LISTENING";
                case DMIERR_CFE_CLIENT_NOT_STARTED                : return "DMIERR_CFE_CLIENT_NOT_STARTED";
                case DMIERR_CFE_GENERAL_FAILURE                   : return "DMIERR_CFE_GENERAL_FAILURE";


                case DMIERR_COULDNT_PIPE_COMMAND_TO_COMPONENT     : return "DMIERR_COULDNT_PIPE_COMMAND_TO_COMPONENT";
                case DMIERR_SL_CALLED_WITH_CALLBACK_THREADID      : return "DMIERR_SL_CALLED_WITH_CALLBACK_THREADID";
                case DMIERR_COULDNT_CREATE_COMPONENT_THREAD       : return "DMIERR_COULDNT_CREATE_COMPONENT_THREAD";
                case DMIERR_COULDNT_CREATE_COMPONENT_HANDLES      : return "DMIERR_COULDNT_CREATE_COMPONENT_HANDLES";
                case DMIERR_COMMAND_FAILED_SECURITY               : return "DMIERR_COMMAND_FAILED_SECURITY";
                case DMIERR_TOO_MANY_KEYS_IN_GROUP                : return "DMIERR_TOO_MANY_KEYS_IN_GROUP";


                case DMIERR_SP_LOW_RESOURCES                      : return "DMIERR_SP_LOW_RESOURCES";
                case DMIERR_SP_TOO_BUSY                           : return "DMIERR_SP_TOO_BUSY";





                // These cases, like every case above, compare the whole int. No high bits are
                // masked before the lookup, so 0x10000 and GENERAL_ERROR stay distinct even though
                // both have their low sixteen bits clear.
                case DMIERR_CI_MODULE_REMOVED                     : return "DMIERR_CI_MODULE_REMOVED";
                case DMIERR_CI_CANCEL_ERROR                       : return "DMIERR_CI_CANCEL_ERROR";
                case DMIERR_CI_INVALID_OVERLAY                    : return "DMIERR_CI_INVALID_OVERLAY";
                case DMIERR_CI_TERMINATED                         : return "DMIERR_CI_TERMINATED";
                case DMIERR_CI_GET_ERROR                          : return "DMIERR_CI_GET_ERROR";
                case DMIERR_CI_KEY_ERROR                          : return "DMIERR_CI_KEY_ERROR";
                case DMIERR_CI_RELEASE_ERROR                      : return "DMIERR_CI_RELEASE_ERROR";
                case DMIERR_CI_RESERVE_ERROR                      : return "DMIERR_CI_RESERVE_ERROR";
                case DMIERR_CI_ROW_ERROR                          : return "DMIERR_CI_ROW_ERROR";
                case DMIERR_CI_SET_ERROR                          : return "DMIERR_CI_SET_ERROR";
                case DMIERR_CI_COMPONENT_UNREGISTERED             : return "DMIERR_CI_COMPONENT_UNREGISTERED";
                case DMIERR_CI_CANT_LOAD_COMPONENT                : return "DMIERR_CI_CANT_LOAD_COMPONENT";
                case DMIERR_CI_CANT_FIND_PROC_ADDR                : return "DMIERR_CI_CANT_FIND_PROC_ADDR";



                // Any code without a branch, including values in the gaps between blocks, yields
                // null rather than a placeholder text. DMICommand.GetDMIErrorStatusString passes
                // this null straight to its caller, so callers that print or compare the string
                // must check for it.
                default: return null;

        }
}
}

package com.syrerio.twg.cli;

public interface TWGCLIBundle 
{

    /** Generic-Success return code */
    int RC_SUCCESS       =   0;
    /** Generic-Usage return code */
    int RC_USAGE         =   1;
    /** Generic-Unable to locate requested item (eg. Managed Object) */
    int RC_NOTFOUND      =   2;
    /** Generic-Not enough priviledges to execute command */
    int RC_SECURITY      =   3;
    /** Generic-reserved */
    int RC_RESERVED_4    =   4;
    /** Generic-reserved */
    int RC_RESERVED_5    =   5;
    /** Generic-reserved */
    int RC_RESERVED_6    =   6;
    /** Generic-reserved */
    int RC_RESERVED_7    =   7;
    /** Generic-Command return with invalid return code */
    int RC_INVALID_CMD_RC=   8;
    /** Generic-Specified locale is invalid */
    int RC_INVALID_LOCALE=   9;
    /** Command file was not found */
    int RC_FILE_NOTFOUND =  10;
    /** Managed Object was not found */
    int RC_MO_NOTFOUND   =  20;
    int RC_GP_NOTFOUND   =  21;
    /** Generic-Task was not found */
    int RC_TASK_NOTFOUND =  22;
    /** Generic-Number format is invalid. */
    int RC_NUMBER_FORMAT =  25;
    /** Generic-ID is not valid. */
    int RC_ID_INVALID    =  26;
    /** Generic-Attribute is invalid */
    int RC_ATR_INVALID   =  27;
    /** Internal error */
    int RC_INTERNAL_120  = 120;
    /** Internal error */
    int RC_INTERNAL_121  = 121;
    /** Internal error */
    int RC_INTERNAL_122  = 122;
    /** Internal error */
    int RC_INTERNAL_123  = 123;
    /** Internal error */
    int RC_INTERNAL_124  = 124;
    /** Command Terminated. */
    int RC_CMD_TERMINATED= 125;

}// End of class TWGCLIBundle

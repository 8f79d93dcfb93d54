/*
 * Declares the callback that SNMPRemoteRequest calls with the outcome of a request, along with the
 * constants it uses. The request types identify the operation, and the error codes are zero or
 * negative: SNMP protocol errors from -1 down, local failures from -100, and a version mismatch at
 * -200. The send methods return one of these negative codes instead of a positive correlator ID
 * when they fail.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.snmputils.VariableBinding;

public interface SNMPRemoteResponse {

    /*
     * Request types
     */
    int GET = 0;

    int GETNEXT = 1;

    int SET = 2;

    int GETBULK = 3;

    int INFORM = 4;

    /*
     * Error codes
     */
    long NO_ERROR = 0, TOO_BIG = -1, NO_SUCH_NAME = -2, BAD_VALUE = -3,
                    READ_ONLY = -4, GENERAL_ERROR = -5, NO_ACCESS = -6,
                    WRONG_TYPE = -7, WRONG_LENGTH = -8, WRONG_ENCODING = -9,
                    WRONG_VALUE = -10, NO_CREATION = -11,
                    INCONSISTENT_VALUE = -12, RESOURCE_UNAVAILABLE = -13,
                    COMMIT_FAILED = -14, UNDO_FAILED = -15,
                    AUTHORIZATION_ERROR = -16, NOT_WRITEABLE = -17,
                    INCONSISTENT_NAME = -18;

    long TIMEOUT = -100, SEND_ERROR = -101, SESSION_CLOSED = -102,
                    DECODE_ERROR = -103;

    /*
     * Protocol errors
     */
    long WRONG_VERSION = -200;

    /**
     * vbl is null when SNMPRemoteRequest reports GENERAL_ERROR for a reply it could not decode.
     */
    public void response(SNMPRemoteRequest caller, long moid, int requestType,
                    long correlatorId, VariableBinding[] vbl, long errorCode);

}

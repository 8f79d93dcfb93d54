/*
 * Turns numeric SNMP error codes into readable text for logging. Two fixed tables are filled once
 * in the static initializer and only read afterwards: one for error-status codes carried in a
 * response PDU, and one for return codes from SNMP stack calls. The two lookup methods format a
 * code together with its text, and SnmpAdapter.check uses the stack form whenever a stack call
 * does not return success.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import java.util.Hashtable;

/**
 * Information on SNMP packet error codes and SNMP stack error codes.
 *
 * This also  establishes the use of controlled vocabulary to be maintained
 * consistent in all the reporting
 */
public class SnmpMessage 
{
    /**
     * Keys are boxed Integer codes, so every lookup must box the int the same way; 19 is only the
     * initial capacity, matching the nineteen codes 0 to 18.
     */
    private static final Hashtable PDU_ERRORS = new Hashtable(19);
    private static final Hashtable STACK_ERRORS;

    static // the error messages are held here rather than taken from the stack
    {
        PDU_ERRORS.put(new Integer(0), "No error");
        PDU_ERRORS.put(new Integer(1), "Too big");
        PDU_ERRORS.put(new Integer(2), "No such name");
        PDU_ERRORS.put(new Integer(3), "Bad value");
        PDU_ERRORS.put(new Integer(4), "Read only");
        PDU_ERRORS.put(new Integer(5), "General error");
        PDU_ERRORS.put(new Integer(6), "No access");
        PDU_ERRORS.put(new Integer(7), "Wrong type");
        PDU_ERRORS.put(new Integer(8), "Wrong length");
        PDU_ERRORS.put(new Integer(9), "Wrong encoding");
        PDU_ERRORS.put(new Integer(10), "Wrong value");
        PDU_ERRORS.put(new Integer(11), "No creation");
        PDU_ERRORS.put(new Integer(12), "Inconsistent value");
        PDU_ERRORS.put(new Integer(13), "Resource unavailable");
        PDU_ERRORS.put(new Integer(14), "Commit failed");
        PDU_ERRORS.put(new Integer(15), "Undo Failed");
        PDU_ERRORS.put(new Integer(16), "Authorization Error");
        PDU_ERRORS.put(new Integer(17), "Not Writable");
        PDU_ERRORS.put(new Integer(18), "Inconsistent Name");

        // Stack codes mean different things from PDU codes: here 1 is success and 0 is an API
        // error, so a code must be looked up in the table for its own source; codes 21 to 98 have
        // no entry.
        STACK_ERRORS = new Hashtable(23);
        STACK_ERRORS.put(
                      new Integer(0), 
                      "Error concerning the API");
        STACK_ERRORS.put(
                      new Integer(1),
                      "Success");
        STACK_ERRORS.put(
                      new Integer(2),
                      "Allocation error");
        STACK_ERRORS.put(
                      new Integer(3),
                      "Context invalid");
        STACK_ERRORS.put(
                      new Integer(4),
                      "Context unknown");
        STACK_ERRORS.put(
                      new Integer(5),
                      "Entity invalid");
        STACK_ERRORS.put(
                      new Integer(6),
                      "Entity unknown");
        STACK_ERRORS.put(
                      new Integer(7),
                      "Index invalid");
        STACK_ERRORS.put(
                      new Integer(8),
                      "Noop");
        STACK_ERRORS.put(
                      new Integer(9),
                      "OID invalid");
        STACK_ERRORS.put(
                      new Integer(10),
                      "Operation invalid");
        STACK_ERRORS.put(
                      new Integer(11),
                     "Output truncated");
        STACK_ERRORS.put(
                      new Integer(12),
                     "PDU invalid");
        STACK_ERRORS.put(
                      new Integer(13),
                     "Session invalid");
        STACK_ERRORS.put(
                      new Integer(14),
                     "Syntax invalid");
        STACK_ERRORS.put(
                      new Integer(15),
                     "VBL invalid");
        STACK_ERRORS.put(
                      new Integer(16),
                     "Mode invalide");
        STACK_ERRORS.put(
                      new Integer(17),
                     "Size invalid");
        STACK_ERRORS.put(
                      new Integer(18),
                     "Not initialized");
        STACK_ERRORS.put(
                      new Integer(19),
                     "Message invalid");
        STACK_ERRORS.put(
                      new Integer(20),
                     "HWND invalid");
        // 99 is a catch-all entry outside the contiguous 0 to 20 range.
        STACK_ERRORS.put(
                      new Integer(99),
                     "Other error");
    }

    public static final String getPduMessage(int code)
    {
        // A code with no entry still formats, because Hashtable.get returns null and string
        // concatenation prints it: getPduMessage(2) gives "2 (No such name)", while
        // getPduMessage(40) gives "40 (null)".
        return code + " (" + PDU_ERRORS.get(new Integer(code)) + ")";
    }

    public static final String getStackMessage(int code)
    {
        // Uses the same format for stack codes, so 1 gives "1 (Success)" and 21 gives "21 (null)".
        return code + " (" + STACK_ERRORS.get(new Integer(code)) + ")";
    }

}

package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.cim.JACACimDataUtils;

/**
 * Turns the stack trace of an exception into a string, so that it can be written to the trace.
 */
public class DumpStackTrace {

    private DumpStackTrace() {
    }

    /**
     * @param t an exception (null gives an empty string)
     * @return the stack trace of the exception, as printStackTrace would print it
     */
    public static String getStackTraceAsString(Throwable t) {
        if (t == null)
            return "";
        return JACACimDataUtils.getStackTrace(t);
    }
}

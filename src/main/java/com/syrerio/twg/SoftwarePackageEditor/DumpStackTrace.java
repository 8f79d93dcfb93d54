package com.syrerio.twg.SoftwarePackageEditor;

import java.io.PrintWriter;
import java.io.StringWriter;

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
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}

package com.syrerio.tec.eif;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Utility class used by EIF for debugging and tracing.
*/

class EIFDbg {

    /**
     * Null means no trace output. tr checks it, so every method writes nothing until a stream is
     * set.
     */
    private static OutputStream trFile = null;
    private static String trFileName = null;
    private static int traceLevel = -1;
    
    static {
        trFileName = System.getProperty("com.syrerio.tec.eif.logfile", trFileName);
        // Defaults to -1, so only err and the NOT_IMPLEMENTED methods write until a level is
        // configured. Each level also enables the lower ones.
        traceLevel = Integer.getInteger("com.syrerio.tec.eif.traceLevel", traceLevel);
        
        if (trFileName != null) {
            // The value "stderr" selects the standard error stream instead of a file.
            if(trFileName.equals("stderr")) {
                trFile = System.err;
            }else{
                try {
                    // FileOutputStream truncates an existing file of that name.
                    trFile = new FileOutputStream(trFileName);
                }
                catch(Exception e) {
                    System.err.println("Caught exception trying to open '" + trFileName + "'. Details:");
                    System.err.println("Exception message: " + e.getMessage());
                    e.printStackTrace(System.err);
                    // A trace file that cannot be opened ends the JVM with status 1 while this
                    // class is loading.
                    System.exit(1);
                }
            }    
        }
    }
    
    /**
     * Places an "unknown(0): Code not implemented" message in the debug log 
     * file and causes a runtime exception.
    */

    final static void NOT_IMPLEMENTED() 
        throws RuntimeException 
    {
        tr("unknown", 0, "Code not implemented!");
        // Traced first, so the message reaches the log even if the exception is caught.
        throw new RuntimeException("unknown(0): Code not implemented");
    }

    /**
     * Always writes the specified message to the tracing file.
    */

    final static void err(String msg) {
        // Written regardless of traceLevel, but only when a trace stream is open.
        tr("unknown", 0, msg);
    }
    
    /**
     * Writes the specified message to the tracing file if the global trace 
     * level flag is >= 0 
    */

    final static void tr0(String msg) {
        if (traceLevel >= 0)
            tr("unknown", 0, msg);
    }
    
    /**
     * Writes the specified message to the tracing file if the global trace 
     * level flag is >= 1
    */
    
    final static void tr1(String msg) {
        if (traceLevel >= 1)
            tr("unknown", 0, msg);
    }

    /**
     * Writes the specified message to the tracing file if the global trace 
     * level flag is >= 2
    */
    
    final static void tr2(String msg) {
        if (traceLevel >= 2)
            tr("unknown", 0, msg);
    }

    /**
     * Writes the specified message to the tracing file if the global trace 
     * level flag is >= 0 
    */
    
    final static void dbg0(String msg) {
        if (traceLevel >= 0)
            tr("unknown", 0, msg);
    }
    /**
     * Writes the specified message to the tracing file if the global trace 
     * level flag is >= 1
    */
    
    final static void dbg1(String msg) {
        if (traceLevel >= 1)
            tr("unknown", 0, msg);
    }

    /**
     * Writes the specified message to the tracing file if the global trace 
     * level flag is >= 2
    */
    
    final static void dbg2(String msg) {
        if (traceLevel >= 2)
            tr("unknown", 0, msg);
    }
    /**
     * Places a <tt><i>file</i>(<i>line</i>): Code not implemented</tt> message 
     * in the debug log file and causes a runtime exception.
    */

    final static void NOT_IMPLEMENTED(String file, int line) 
        throws RuntimeException 
    {
        tr(file, line, "Code not implemented!");
        throw new RuntimeException(file + "(" + line + "): Code not implemented");
    }

    /**
     * Always writes the specified message to the tracing file.
    */

    final static void err(String file, int line, String msg) {
        tr(file, line, msg);
    }

    /**
     * Writes the specified message to the tracing file if the global trace 
     * level flag is >= 0
    */
    
    final static void tr0(String file, int line, String msg) {
        if (trFile != null && traceLevel >= 0)
            tr(file, line, msg);
    }
    
    /**
     * Writes the specified message to the tracing file if the global trace 
     * level flag is >= 1
    */
    
    final static void tr1(String file, int line, String msg) {
        if (trFile != null && traceLevel >= 1)
            tr(file, line, msg);
    }

    /**
     * Writes the specified message to the tracing file if the global trace 
     * level flag is >= 2
    */
    
    final static void tr2(String file, int line, String msg) {
        if (trFile != null && traceLevel >= 2)
            tr(file, line, msg);
    }

    /**
     * Writes the specified message to the tracing file if the global debugging
     * level flag is >= 0
    */
    
    final static void dbg0(String file, int line, String msg) {
        if (trFile != null && traceLevel >= 0)
            tr(file, line, msg);
    }
    /**
     * Writes the specified message to the tracing file if the global debugging
     * level flag is >= 1
    */
    
    final static void dbg1(String file, int line, String msg) {
        if (traceLevel >= 1)
            tr(file, line, msg);
    }

    /**
     * Writes the specified message to the tracing file if the global debugging
     * level flag is >= 2
    */
    
    final static void dbg2(String file, int line, String msg) {
        if (traceLevel >= 2)
            tr(file, line, msg);
    }

    private final static void tr(String file, int line, String msg) {
        if (trFile != null) {
            try {
                trFile.write(
                    (file + "(" + line + "): " + msg + "\n").getBytes()
                    );
                trFile.flush();
            } catch (Exception e) {
                System.err.println("Caught exception trying to write to EIF debug log. Details:");
                System.err.println("Exception message: " + e.getMessage());
                e.printStackTrace(System.err);
                // A failed trace write also ends the JVM with status 1.
                System.exit(1);
            }
        }
    }

    /**
     * Sets the debugging log file to <code>System.err</code> and the trace
     * level to 2
    */
    
    public static void setTraceFileToOut(){
    	trFileName = "stderr";
    	traceLevel = 2;
    	// Closes the previous file before switching, but never System.err itself.
    	if(trFile != null &&  trFile != System.err){
    		try{
    			trFile.close();
    		}
    		catch(IOException e){
    			//don't care
    		}
    	}
    	trFile = System.err;
    }
};

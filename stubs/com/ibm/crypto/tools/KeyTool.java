/*
 * Replacement (stubs/) for the key and certificate tool the code imports, written from its callers.
 * It hands the work on to the JDK's own keytool program, run with the same arguments.
 */
package com.ibm.crypto.tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages key stores and certificates, as the JDK's keytool does: it runs that
 * tool with the caller's arguments. The tool reads this program's standard
 * input (e.g. for "Trust this certificate?") and its output and messages go to
 * this program's System.out and System.err.
 */
public class KeyTool
{
    private KeyTool()
    {
    }

    /**
     * Runs keytool with the given arguments and waits for it to end.
     *
     * @param args the keytool arguments, e.g. {"-export", "-alias", a, "-keystore", f, "-rfc"}
     */
    public static void main(String[] args)
    {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        for (int i = 0; i < args.length; i++)
        {
            command.add(args[i]);
        }
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.redirectInput(ProcessBuilder.Redirect.INHERIT);
        try
        {
            Process process = builder.start();
            Thread err = copy(process.getErrorStream(), System.err);
            copy(process.getInputStream(), System.out).join();
            err.join();
            // keytool reports its own errors on its output
            process.waitFor();
        }
        catch (IOException e)
        {
            System.err.println("keytool error: " + e);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            System.err.println("keytool error: " + e);
        }
    }

    /**
     * Copies a stream of the tool into one of this program on a thread of its own.
     */
    private static Thread copy(final InputStream from, final PrintStream to)
    {
        Thread thread = new Thread("keytool output")
        {
            public void run()
            {
                byte[] buf = new byte[4096];
                try
                {
                    int n;
                    while ((n = from.read(buf)) >= 0)
                    {
                        to.write(buf, 0, n);
                        to.flush();
                    }
                }
                catch (IOException e)
                {
                    // the tool has ended
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}

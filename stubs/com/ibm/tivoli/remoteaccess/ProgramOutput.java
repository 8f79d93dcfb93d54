/*
 * Plain stand-in (stubs/) for the Windows remote-access library the code imports, written from its
 * callers. Remote access to Windows hosts cannot be had here: no host is ever reached, every log-on
 * is refused with RemoteAccessAuthException, and every remote request fails with ConnectException.
 */
package com.ibm.tivoli.remoteaccess;

/**
 * What a program run on a host returned: its exit code and standard output.
 */
public class ProgramOutput
{
    private final int returnCode;
    private final byte[] stdout;

    /**
     * @param returnCode the program's exit code
     * @param stdout its standard output
     */
    public ProgramOutput(int returnCode, byte[] stdout)
    {
        this.returnCode = returnCode;
        this.stdout = stdout;
    }

    public int getReturnCode()
    {
        return returnCode;
    }

    public byte[] getStdoutBytes()
    {
        return stdout;
    }

    /**
     * @return the standard output as text in the platform charset
     */
    public String getStdout()
    {
        return (stdout == null) ? null : new String(stdout);
    }
}

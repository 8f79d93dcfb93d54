package com.syrerio.twg.cli;

/**
 * Thrown by CLIGetOpts while parsing command line arguments
 */
public class CLIInvalidArgumentException extends Exception
{
    /**
     * The offending option text, e.g. "--foo" or a single "x".
     */
    String invalidArg;
    public CLIInvalidArgumentException( String message, String arg) {
        super( message );
        invalidArg=arg;
    }

    public String getInvalidArg()
    {
        return invalidArg;
    }
}

package com.syrerio.twg.cli;

/**
 * Thrown by CLIGetOpts while parsing command line arguments
 */
public class CLINoValueGivenToOptionException extends Exception
{
    /**
     * The option whose value was missing, as its usage key.
     */
    String invalidArg;
    public CLINoValueGivenToOptionException( String message, String arg) {
        super( message );
        invalidArg=arg;
    }

    public String getInvalidArg()
    {
        return invalidArg;
    }
}

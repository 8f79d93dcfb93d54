package com.syrerio.twg.cli;

/**
 * Thrown by argumentValue and argumnetGiven if there was a programmign errorand that option was not specified in the usage  
 */
public class CLIOptionNotInUsageException extends Exception
{
    /**
     * Signals a lookup of an option absent from the usage array.
     */
    public CLIOptionNotInUsageException( String message) {
        super( message );
    }
}

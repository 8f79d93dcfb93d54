/*
 * Checked exception signalling that a queried option was absent from the parsed arguments.
 */
package com.syrerio.twg.cli;

/**
 * Thrown by argumentValue() 
 */
public class CLIOptionNotSpecifiedInArgvException extends Exception
{
    public CLIOptionNotSpecifiedInArgvException( String message) {
        super( message );
    }
}

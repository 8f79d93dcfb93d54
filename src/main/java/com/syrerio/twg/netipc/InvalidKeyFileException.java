package com.syrerio.twg.netipc;

/**
 * The exception raised for a key file whose contents are not a valid key file.
 */
public class InvalidKeyFileException extends Exception
{
    public InvalidKeyFileException(String message)
    {
        super(message);
    }
}

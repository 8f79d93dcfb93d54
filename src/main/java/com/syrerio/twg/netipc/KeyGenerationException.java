package com.syrerio.twg.netipc;

/**
 * A symmetric key could not be generated (the cipher is unknown or its algorithm is not available).
 */
public class KeyGenerationException extends Exception
{
    public KeyGenerationException(String message)
    {
        super(message);
    }
}

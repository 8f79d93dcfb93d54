package com.syrerio.twg.netipc;

/**
 * The exception raised for a key file that already exists.
 */
public class DuplicateKeyFileException extends Exception
{
    /**
     * Constructor for creating an exception with no detail message.
     */
    public DuplicateKeyFileException()
    {
        super();
    }
    
    /**
     * Constructor for creating an exception with a detail message.
     * 
     * @param message Detailed description of the exception
     */
    public DuplicateKeyFileException(String message)
    {
        super(message);
    }
    
    /**
     * Constructor for creating an exception with a detail message and a chained
     * exception.
     * 
     * @param message Detailed description of the exception
     * @param cause Chained exception
     */
    public DuplicateKeyFileException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    /**
     * Constructor for creating an exception with a chained exception.
     * 
     * @param cause Chained exception
     */
    public DuplicateKeyFileException(Throwable cause)
    {
        super(cause);
    }
}

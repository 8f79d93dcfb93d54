package com.syrerio.twg.tools;

/**
 * Checked failure raised while processing TOC properties, separate from I/O errors.
 */
public class GenerateTOCException extends java.lang.Exception
{
    /**
     * Construct a GenerateTOCException with no detailed message
     **/
    public GenerateTOCException()
    {
    }

    /**
     * Construct a GenerateTOCException with the specified detail message
     * @param message the detail message, saved for later retrieval
     *                by the getMessage() method
     **/
    public GenerateTOCException(String message)
    {
        super(message);
    }

    /**
     * Construct a GenerateTOCException with the specified detail message
     * and cause
     * @param message the detail message, saved for later retrieval
     *          by the getMessage() method
     * @param cause the cause (can be retrieved later by the getCause() method)
     * (A null value is permitted, and indicates that the cause is nonexistent
     * or unknown.)
     **/
    public GenerateTOCException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Construct a GenerateTOCException with the specified cause
     * @param cause the cause (can be retrieved later by the getCause() method)
     * (A null value is permitted, and indicates that the cause is nonexistent
     * or unknown.)
     **/
    public GenerateTOCException(Throwable cause)
    {
        super(cause);
    }
}

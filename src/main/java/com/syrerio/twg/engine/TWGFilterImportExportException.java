package com.syrerio.twg.engine;

/** Exception specifies that an exception with the filter's import or 
 * export processing was found.
 */
public class TWGFilterImportExportException
    extends Exception
{
     /**
     * Constructs a TWGFilterImportExportException with no detail message.
     */
    public TWGFilterImportExportException()
    {
        // Thrown when import or export processing of filters fails.
        super();
    }
    
     /**
     * Constructs a TWGFilterImportExportException with the specified detail message.
     * @param messageDetail the detail message.
     */
    
    public TWGFilterImportExportException(String messageDetail)
    {
        super(messageDetail);
    }
    
     /**
     * Constructs a TWGFilterImportExportException with the specified detail message 
     * and cause.
     * <p>
     * Note that the detail message associated with <code>cause</code> is 
     * <I>not</I> automatically incorporated in this exception's detail 
     * message.
     *
     * @param  message the detail message.
     * @param  cause the cause (which is saved for later retrieval).
     */
    
    public TWGFilterImportExportException(String message, Throwable cause)
    {
        // Keeps the cause for later retrieval without copying its message into this one.
        super(message, cause);
    }
    
     /**
     * Constructs a TWGFilterImportExportException with the specified cause and a 
     * detail message of (cause==null ? null : cause.toString()) (which 
     * typically contains the class and detail method of <tt>cause</tt>).
     *
     * @param  cause the cause (which is saved for later retrieval).
     */
    
    public TWGFilterImportExportException(Throwable cause)
    {
        // With a cause only, the detail message comes from the cause's toString, or is null when
        // the cause is null.
        super(cause);
    }
}

package com.syrerio.twg.engine;

/**
 * Filter not found exceptions indicate that a specified filter
 * could not be found.
 */

public class TWGFilterNotFoundException
    extends TWGFilterException
{
    
     /**
     * Constructs a TWGFilterNotFoundException with no detail message.
     */
    public TWGFilterNotFoundException()
    {
        // Thrown when a filter looked up by ID does not exist; catchable as a TWGFilterException.
        super();
    }
    
     /**
     * Constructs a TWGFilterNotFoundException with the specified detail message.
     * @param messageDetail the detail message.
     */
    
    public TWGFilterNotFoundException(String messageDetail)
    {
        super(messageDetail);
    }
    
     /**
     * Constructs a TWGFilterNotFoundException with the specified detail message 
     * and cause.
     * <p>
     * Note that the detail message associated with <code>cause</code> is 
     * <I>not</I> automatically incorporated in this exception's detail 
     * message.
     *
     * @param  message the detail message.
     * @param  cause the cause (which is saved for later retrieval).
     */
    
    public TWGFilterNotFoundException(String message, Throwable cause)
    {
        // Keeps the cause separately; its message is not merged into this one.
        super(message, cause);
    }
    
     /**
     * Constructs a TWGFilterNotFoundException with the specified cause and a 
     * detail message of (cause==null ? null : cause.toString()) (which 
     * typically contains the class and detail method of <tt>cause</tt>).
     *
     * @param  cause the cause (which is saved for later retrieval).
     */
    
    public TWGFilterNotFoundException(Throwable cause)
    {
        // The message comes from the cause's toString, or is null when the cause is null.
        super(cause);
    }
}

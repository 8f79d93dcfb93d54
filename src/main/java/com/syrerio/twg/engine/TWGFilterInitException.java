package com.syrerio.twg.engine;

/**
 * Filter Initialization Exception to specify that a bad
 * filter initialization was found.
 */
public class TWGFilterInitException
    extends TWGFilterException
{
    
     /**
     * Constructs a TWGFilterInitException with no detail message.
     */
    public TWGFilterInitException()
    {
        // A failed filter initialization; callers can catch it as a TWGFilterException.
        super();
    }
    
     /**
     * Constructs a TWGFilterInitException with the specified detail message.
     * @param messageDetail the detail message.
     */
    public TWGFilterInitException(String messageDetail)
    {
        super(messageDetail);
    }
    
     /**
     * Constructs a TWGFilterInitException with the specified detail message 
     * and cause.
     * <p>
     * Note that the detail message associated with <code>cause</code> is 
     * <I>not</I> automatically incorporated in this exception's detail 
     * message.
     *
     * @param  message the detail message.
     * @param  cause the cause (which is saved for later retrieval).
     */
    public TWGFilterInitException(String message, Throwable cause)
    {
        // Keeps the cause for later retrieval; its message is not added to this one.
        super(message, cause);
    }
    
     /**
     * Constructs a TWGFilterInitException with the specified cause and a 
     * detail message of (cause==null ? null : cause.toString()) (which 
     * typically contains the class and detail method of <tt>cause</tt>).
     *
     * @param  cause the cause (which is saved for later retrieval).
     */
    public TWGFilterInitException(Throwable cause)
    {
        // The detail message is taken from the cause's toString, or null when the cause is null.
        super(cause);
    }
}

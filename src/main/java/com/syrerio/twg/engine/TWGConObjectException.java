package com.syrerio.twg.engine;

/**
 * Base custom object exception.
 */
public class TWGConObjectException
	extends Exception
{
		// ---------------------------------------------------------------------------------------
	/**
	 * Constructs a TWGConObjectException with no detail message.
	 */
	public TWGConObjectException()
	{
		super();
	}

		// ---------------------------------------------------------------------------------------
	/**
	 * Constructs a TWGConObjectException with the specified detail message. A
	 * detail message is a String that describes this particular exception.
	 */
	public TWGConObjectException(String s)
	{
		super(s);
	}
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Constructs a <code>TWGConObjectException</code> with the specified detail message and
	 * cause.
	 * <p>
	 * Note that the detail message associated with <code>rootCause</code> is <i>not</i> automatically 
	 * incorporated in this exception's detail message.
	 *
	 * @param s the detail message (which is saved for later retrieval by the 
	 * {@link #getMessage()} method).
	 * @param rootCause the cause (which is saved for later retrieval by the {@link
	 * #getCause()} method). (A <tt>null</tt> value is permitted, and indicates that the cause
	 * is nonexistent or unknown.)
	 */
	public TWGConObjectException(String s, Throwable rootCause)
	{
		super(s, rootCause);
	}	

		// ---------------------------------------------------------------------------------------
	/**
	 * Constructs a <code>TWGConObjectException</code> with the specified cause and a detail 
	 * message of (cause==null ? null : cause.toString()) (which typically contains the class and 
	 * detail message of <tt>cause</tt>).
	 *
	 * @param rootCause the cause (which is saved for later retrieval by the
	 * {@link #getCause()} method). (A <tt>null</tt> value is permitted, and indicates that the
	 * cause is nonexistent or unknown.)
	 */
	public TWGConObjectException(Throwable rootCause)
	{
		super(rootCause);
	}
}

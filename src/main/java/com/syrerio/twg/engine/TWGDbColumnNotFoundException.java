package com.syrerio.twg.engine;

/**
 * Thrown when a named column is missing from a database table.
 */
public class TWGDbColumnNotFoundException extends TWGDbException
{

	/**
	 *  TWGDbColumnNotFoundException is thrown when a specified column
	 *  cannot be found in a Database table.
	 */
	public TWGDbColumnNotFoundException()
    {
        super();
    }
    
    public TWGDbColumnNotFoundException(String message)
    {
        super(message);
    }
    
    public TWGDbColumnNotFoundException(String message, Throwable cause)
    {
        super(message, cause);
    }       
    
    public TWGDbColumnNotFoundException(Throwable cause)
    {
        super(cause);
    }    

}

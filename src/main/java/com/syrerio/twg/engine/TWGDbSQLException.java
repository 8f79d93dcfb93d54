package com.syrerio.twg.engine;

/**
 * Signals a database failure that came from JDBC, usually wrapping the SQLException as cause.
 */
public class TWGDbSQLException extends TWGDbException
{

	public TWGDbSQLException()
	{
		super();
	} // end default constructor

	public TWGDbSQLException(String message)
	{
		super(message);
	} // end one-arg constructor

	public TWGDbSQLException(String message, Throwable cause)
	{
		super(message, cause);
	} // end two-arg constructor

	public TWGDbSQLException(Throwable cause)
	{
		super(cause);
	} // end one-arg constructor
} // end TWGDbSQLException class

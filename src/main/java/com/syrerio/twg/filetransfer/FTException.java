/*
 * An IOException that also carries an int error type, read through getExceptionType();
 * constructors that take no type keep GENERAL_EXCEPTION (8192).
 */
package com.syrerio.twg.filetransfer;

import java.io.IOException;

public class FTException extends IOException implements FTConstants
{
    private int type=GENERAL_EXCEPTION;

	/**
	 *  constructor
	 */
	public FTException()
	{
		super();
	}


	/**
	 *  constructor
	 */
	public FTException(String message)
	{
		super(message);
	}

	/**
	 *  constructor
	 */
	public FTException(String message,Throwable cause)
	{
		super(message);
		// IOException(String) sets no cause, so the cause is attached here; initCause can be
		// called only once per throwable.
		initCause(cause);
	}

	/**
	 *  constructor
	 */
	public FTException(int type)
	{
		super();
		this.type=type;
	}


	/**
	 *  constructor
	 */
	public FTException(int type,Throwable cause)
	{
		super();
		initCause(cause);
		this.type=type;
	}


	/**
	 *  constructor
	 */
	public FTException(String message,int type)
	{
		super(message);
		this.type=type;
	}


	/**
	 *  constructor
	 */
	public FTException(String message,int type,Throwable cause)
	{
		super(message);
		initCause(cause);
		this.type=type;
	}

    /**
	 *  get the type
	 */
    public int getExceptionType()
    {
        return type;
    }

	/**
	 *  returns a string representation of the object
	 */
	public String toString()
	{
		// Puts a fixed header line before the standard class-name and message text.
		return "FTException thrown\n"+super.toString();
	}

}

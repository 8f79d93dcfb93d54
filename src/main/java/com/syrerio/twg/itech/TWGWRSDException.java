package com.syrerio.twg.itech;

/**
 * Generic web remote software distribution exceptions
 */
public class TWGWRSDException extends Exception
{

  /* constructors */

  public TWGWRSDException()
  {
      super();

  }


  public TWGWRSDException(final String s)
  {
      super(s);

  }


  public TWGWRSDException(final String s, final Throwable cause)
  {
      super(s, cause);

  }


  public TWGWRSDException(final Throwable cause)
  {
      super(cause);

  }


} // end TWGWRSDException class

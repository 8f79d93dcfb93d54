package com.syrerio.twg.engine;

/**
 * Indicates use of an object ID which already identifies an existing object.
 */
public class DuplicateObjectIDException extends TWGObjectException
{
  /**
   * The four constructors only pass their arguments to TWGObjectException.
   */
  public DuplicateObjectIDException()
  {
    super();
  }

  public DuplicateObjectIDException(String message)
  {
    super(message);
  }

  public DuplicateObjectIDException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public DuplicateObjectIDException(Throwable cause)
  {
    super(cause);
  }
}

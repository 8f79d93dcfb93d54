package com.syrerio.twg.engine;

/**
 * Subtype of TWGDbException with no state of its own. Every constructor only delegates, so callers
 * can catch this case apart from other database errors.
 */
public class TWGDbRealTableNameNotUniqueException extends TWGDbException
{
   public TWGDbRealTableNameNotUniqueException()
   {
      super();
   }

   /**
    * Constructor that accepts an exception message, for use when the
    * exception does not have an Exception that caused it.
    * @param message explanatory text displayed when exception is thrown
    */
   public TWGDbRealTableNameNotUniqueException(String message)
   {
      super(message);
   }

   /**
    * Constructor that accepts an exception message and an Exception
    * that caused this exception.
    * @param message explanatory text displayed when exception is thrown
    * @param cause the Exception object that caused this exception
    */
   public TWGDbRealTableNameNotUniqueException(String message, Throwable cause)
   {
      super(message, cause);
   }

   /**
    * Constructor that accepts an Exception that caused this exception.
    * @param cause the Exception object that caused this exception
    */
   public TWGDbRealTableNameNotUniqueException(Throwable cause)
   {
      super(cause);
   }
}

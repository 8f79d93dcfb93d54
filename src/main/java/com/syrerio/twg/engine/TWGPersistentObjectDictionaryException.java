package com.syrerio.twg.engine;

/**
 * Signals that a dictionary could not be read from or written to a byte array.
 */
public class TWGPersistentObjectDictionaryException extends Exception
{
   public TWGPersistentObjectDictionaryException()
   {
      //
      //                         Public constructor.
      //

      super();
   }

   /**
    * Used for a missing saved buffer or a mismatched class dictionary.
    */
   public TWGPersistentObjectDictionaryException(String reason)
   {
      //
      //                         Public constructor.
      //
      //    Arguments
      //    String reason         The reason for the failure.
      //

      super(reason);
   }

   /**
    * Keeps the underlying cause, such as a class dictionary error raised during toByteArray.
    */
   public TWGPersistentObjectDictionaryException(String reason, Throwable cause)
   {
      //
      //                         Public constructor.
      //
      //    Arguments
      //    String reason         The reason for the failure.
      //    Throwable cause       The underlying cause.
      //

      super(reason, cause);
   }

   /**
    * Wraps another failure without giving a separate reason.
    */
   public TWGPersistentObjectDictionaryException(Throwable cause)
   {
      //
      //                         Public constructor.
      //
      //    Arguments
      //    Throwable cause       The underlying cause.
      //

      super(cause);
   }
}

package com.syrerio.twg.engine;

/**
 * Base exception for persistent object failures; the save and restore exceptions extend it.
 */
public class TWGPersistentObjectException extends Exception
{
   public TWGPersistentObjectException()
   {
      //
      //                         Public constructor.
      //

      super();
   }

   /**
    * Describes the failure with a reason only.
    */
   public TWGPersistentObjectException(String reason)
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
    * Keeps the underlying cause together with the reason.
    */
   public TWGPersistentObjectException(String reason, Throwable cause)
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
   public TWGPersistentObjectException(Throwable cause)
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

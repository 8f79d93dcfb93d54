package com.syrerio.twg.engine;

/**
 * Signals that a persistent object could not be saved.
 */
public class TWGPersistentObjectSaveException extends TWGPersistentObjectException
{
   public TWGPersistentObjectSaveException()
   {
      //
      //                         Public constructor.
      //

      super();
   }

   /**
    * Describes the save failure with a reason only.
    */
   public TWGPersistentObjectSaveException(String reason)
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
    * Keeps the underlying cause together with the reason for the save failure.
    */
   public TWGPersistentObjectSaveException(String reason, Throwable cause)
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
   public TWGPersistentObjectSaveException(Throwable cause)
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

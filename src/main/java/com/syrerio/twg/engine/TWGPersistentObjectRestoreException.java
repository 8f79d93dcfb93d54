package com.syrerio.twg.engine;

/**
 * Signals that a persistent object could not be restored.
 */
public class TWGPersistentObjectRestoreException extends TWGPersistentObjectException
{
   public TWGPersistentObjectRestoreException()
   {
      //
      //                         Public constructor.
      //

      super();
   }

   /**
    * Describes the restore failure with a reason only.
    */
   public TWGPersistentObjectRestoreException(String reason)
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
    * Keeps the underlying cause together with the reason for the restore failure.
    */
   public TWGPersistentObjectRestoreException(String reason, Throwable cause)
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
   public TWGPersistentObjectRestoreException(Throwable cause)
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

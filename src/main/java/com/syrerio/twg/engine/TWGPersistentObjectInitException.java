package com.syrerio.twg.engine;

/**
 * This class is used to signify that an exception occurred during the
 * initialization of the TWGPersistentObject class.
 */

public class TWGPersistentObjectInitException extends com.syrerio.twg.engine.TWGClassInitException
{
   /**
    *  Default constructor.
    */

   public TWGPersistentObjectInitException()
   {
      // No reason or cause is recorded.
      super();
   }

   /**
    *  Standard constructor including reason.
    *
    * @param reason The reason for the exception.
    */

   public TWGPersistentObjectInitException(String reason)
   {
      // The reason is passed on unchanged to TWGClassInitException.
      super(reason);
   }

   /**
    * Keeps the underlying cause together with the reason for the initialization failure.
    */
   public TWGPersistentObjectInitException(String reason, Throwable cause)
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
   public TWGPersistentObjectInitException(Throwable cause)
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

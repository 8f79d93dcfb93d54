package com.syrerio.uif.core;

/**
 * Thrown by a listener or context to refuse adding, removing, selecting or deselecting children.
 */
public class ChildVetoException extends Exception
{

   /** Constructs a ChildVetoException with no detail message. */
   public ChildVetoException()
   {
      super();
   }


   /** Constructs a ChildVetoException with the specified detail message. */
   public ChildVetoException(String message)
   {
      super(message);
   }


   /** Constructs a ChildVetoException with the specified detail message, cause. */
   public ChildVetoException(String message, Throwable cause)
   {
      super(message, cause);
   }


   /** Constructs a ChildVetoException with the specified cause. */
   public ChildVetoException(Throwable cause)
   {
      super(cause);
   }


}

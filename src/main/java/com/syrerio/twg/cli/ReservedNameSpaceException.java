/*
 * Checked exception with a no-argument form and a message-carrying form.
 */
package com.syrerio.twg.cli;

public class ReservedNameSpaceException extends Exception
{

  public ReservedNameSpaceException()
  {
  }

  public ReservedNameSpaceException(String message)
  {
    super(message);
  }
}

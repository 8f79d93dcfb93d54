/*
 * Checked exception for a scheduling failure that cannot be recovered; its four constructors take
 * an optional message and an optional cause, as Exception does.
 */
package com.syrerio.twg.engine;

/**
  * <p>Non-recoverable exception in task scheduling</p>
  */
public class TWGSchedulerException extends Exception {
  public TWGSchedulerException() {
  }

  public TWGSchedulerException(String message) {
        super(message);
  }

  public TWGSchedulerException(String message, Throwable cause) {
        super(message, cause);
  }

  public TWGSchedulerException(Throwable cause) {
        super(cause);
  }
}

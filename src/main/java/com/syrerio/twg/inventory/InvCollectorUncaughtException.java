/*
 * Uncaught-exception listener that logs an error naming the thread at level 16, then passes both
 * the thread and the throwable to TWGInv.handleUncaughtException.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.UncaughtExceptionListener;
import com.syrerio.twg.log.TWGRas;

public class InvCollectorUncaughtException implements UncaughtExceptionListener {

  public InvCollectorUncaughtException() {}

  public void uncaughtException(Thread thread, Throwable throwable) {
    TWGRas.error( 16L, "InvCollectorUncaughtException for thread " + thread );
    TWGInv.handleUncaughtException(thread, throwable);
  }

}

/*
 * Callbacks to start or stop a status indicator and set its text.
 */
package com.syrerio.twg.filetransfer;

public interface TWGStatusListener
  {
  public abstract void startStatusIndicator();
  public abstract void stopStatusIndicator();
  public abstract void setStatusText(String text);
  }

/*
 * Lets progress code reach a frame and cancel all transfers.
 */
package com.syrerio.twg.filetransfer;

import java.awt.Frame;

public interface ProgressHandler
  {
  public Frame getFrame();
  public void cancelAllTransfers();
  }

package com.syrerio.twg.softwaredist;

/**
 * Implemented by classes that run the software distributor.
 */
public interface SwDistWorker {
  /**
   * Entry point called to run the software distributor.
   */
  public void SwDistDistributor();
}

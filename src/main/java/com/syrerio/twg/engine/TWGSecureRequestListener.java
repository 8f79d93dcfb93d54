package com.syrerio.twg.engine;

/**
  * Event consumer interface for receiving client object secure/unsecure completion events
  */
public interface TWGSecureRequestListener
{

  /**
   * Result codes passed to clientSecureCompleted, also used per object by
   * TWGSecureUnsecureObjectsCmd.
   */
  int SUCCESS       = 0;
  int UNSUPPORTED   = 1;
  int NOT_ALLOWED   = 2;
  int NOT_AVAILABLE = 3;
  int FAILED        = 4;
  int IN_PROGRESS   = 5;
  int INVALID       = 6;

  /**
   * Called once per object when its secure or unsecure request finishes, with one of the codes
   * above.
   */
  public void clientSecureCompleted(TWGManagedObject obj, int result);
}

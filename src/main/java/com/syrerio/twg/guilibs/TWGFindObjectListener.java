package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFEventListener;

import java.awt.Point;

/**
 * TWGFindObjectListener interface is used to call back any listeners interested in the find object events
 *
 */
public interface TWGFindObjectListener extends UFEventListener
{
  /** This method is called when the TWGFindObjectDialog's Find Next is pressed
   */
  public void findObject(TWGFindObjectEvent evt);

  /** This method is called when the TWGFindObjectDialog's Cancel button is pressed
   */
  public void findCancelled();
  
  /** This method is called as the dialog is closing, and it saves the location of
   *  the find dialog so that it can be reopened on the same place on the screen.
   *  
   *  @param loc - location of the Find Dialog
   */
  public void lastFindPosition(Point loc);
}

package com.syrerio.twg.softwaredist;

import java.io.Serializable;

/** 
 * Data structure to hold msg and flag values
 *
 */
public class TWGSwDistMsgData implements Serializable{

  /**
   * Constructor for TWGSwDistMsgData
   *
   * @param Message	 Message string.
   * @param Finished Flag.
   */
  public TWGSwDistMsgData(String Message, boolean Finished)
  {
    // Simple serializable holder for a message and a done flag; both fields are public and can be
    // changed.
    super();
	this.Message = Message;
	this.Finished = Finished;
  }
  
  
  public String Message = null;
  public boolean Finished = false;
}

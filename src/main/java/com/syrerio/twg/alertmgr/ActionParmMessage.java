package com.syrerio.twg.alertmgr;

/**
 * Container class that provides a string array index to a key set to
 * a string array of replacement values.
 */
public class ActionParmMessage
{
  private int index;
  private TWGMessage message = null;
  
  /**
   * Holds a parameter index paired with a message; the message is copied so later changes to the
   * caller's instance do not show here.
   */
  public ActionParmMessage (int idx, TWGMessage msg)
  {
    setIndex(idx);
    setMessage(msg);
  }
  
  public int getIndex()
  {
    return index;
  }
  
  private void setIndex(int i)
  {
    index = i;
  }
  
  public TWGMessage getMessage()
  {
    return message;
  }
  
  private void setMessage(TWGMessage msg)
  {
    if (msg != null)
      message = new TWGMessage(msg);
    else
      message = null;
  }
}

package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

/**
 * TWGFindObjectEvent class is used to create an event when a request 
 * is made to do a find on an object.
 *
 */
public class TWGFindObjectEvent extends UFEvent
{
  /**
   * TFOE_FIND_ITEM event constant 
   */
  public static final int TFOE_FIND_ITEM = 1;

  /**
   * TWGFindObjectEvent - class constructor
   * 
   * @param source the Object source of the event
   * 
   * @param parms the parameters for the find set through the dialog
   */
  public TWGFindObjectEvent(Object source, TWGFindParameters parms)
  {
    super(source);
    // The parameters ride as the event topic; getFindParameters casts them back.
    setInfo(TFOE_FIND_ITEM, "Request find item", parms);
  }

  /**
   * getFindParameters - method to retrieve the parameter object associated with this event
   * 
   * @return the parameters for the search
   */
  public TWGFindParameters getFindParameters()
  {
    // Valid only for events built by this constructor, where the topic is a TWGFindParameters.
    return (TWGFindParameters)getTopic();
  }

  /**
   * delivery handler for this event
   *
   * @param listener
   */
  public void deliver(UFEventListener listener)
  {
    ((TWGFindObjectListener)listener).findObject(this);
  }
}

package com.syrerio.uif.core;

import java.beans.PropertyChangeEvent;

/**
 * Receives property change events when a bean context changes.
 */
public interface BeanContextListener extends UFEventListener
{


   /** Notifies <i>all</i> related children and context that the context has changed. */
   public void beanContextChanged(PropertyChangeEvent event);



}

/*
 * Callback interface whose one method receives a List of located attributes.
 */
package com.syrerio.twg.engine.slp;

import java.util.List;

public interface LocateAttributesListener
{
  void attributesLocated(List attributes);
  
}
